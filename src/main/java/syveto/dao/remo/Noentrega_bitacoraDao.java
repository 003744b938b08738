/*
 * Reads and writes rows of the remo.noentrega_bitacora table over JDBC, and maps them to
 * Noentrega_bitacora objects or, for joined queries, to ModelMap entries keyed by alias. Each
 * public method opens its own connection through persistencia.connect(server), binds values with
 * PreparedParams or setObject, and closes everything in finally. Before executing, it stores the
 * SQL text with its values filled in as lastQuery. SQL failures are logged with that text and
 * returned as -1 or null instead of being thrown. lastQuery is instance state that each call
 * overwrites, and the IGNORE flag decides which INSERT create runs.
 */
package syveto.dao.remo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remo.Noentrega_bitacora;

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

public class Noentrega_bitacoraDao implements GenericDao<Noentrega_bitacora>{
	protected  Persistencia persistencia;
	protected String server;
	/**
	 * Holds the filled-in SQL of the most recent call, or "" before it is built. edit replaces it
	 * with the changed-columns statement, and getCurrentDate leaves it untouched.
	 */
	protected String lastQuery = "";
	/**
	 * When true, create sends INSERT IGNORE instead of INSERT. It starts false and persists across
	 * calls on this instance.
	 */
	protected boolean IGNORE = false;
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM remo.noentrega_bitacora";
	private static final String FIND_BY_BASE = "SELECT * FROM remo.noentrega_bitacora";
	private static final String FIND_BY_ID= "SELECT * FROM remo.noentrega_bitacora WHERE idno_entrega_por = ? ";
	/**
	 * There is no column list, so the four values bind by table column order, which must match
	 * create's order: idno_entrega_por, nombre, estatus, motivoasmys.
	 */
	private static final String INSERT = "INSERT INTO remo.noentrega_bitacora VALUES (?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO remo.noentrega_bitacora VALUES (?,?,?,?)";
	private static final String DELETE = "DELETE FROM remo.noentrega_bitacora WHERE idno_entrega_por = ? ";
	/**
	 * The key is bound last, after the three SET values, which edit mirrors.
	 */
	private static final String UPDATE ="UPDATE remo.noentrega_bitacora SET nombre = ?, estatus = ?, motivoasmys = ? WHERE idno_entrega_por = ?";

	@Inject
	public Noentrega_bitacoraDao(Persistencia persistencia, @Named("Server13")String server) {
		this.persistencia = persistencia;
		this.server = server;
		this.IGNORE = false;
	}

	public String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create(Noentrega_bitacora o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (isIGNORE() ) {
				ps = conn.prepareStatement(INSERT_IGNORE);
			} else {
				ps = conn.prepareStatement(INSERT);
			}
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIdno_entrega_por());
			pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getMotivoasmys());
			// The text is rendered before execution, so the catch block can log the exact
			// statement that failed.
			if (isIGNORE()) {
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			} else {
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			}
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
	public int edit(Noentrega_bitacora obj) {
		lastQuery = "";
		// Loads the stored row by the same id first. If find returns null because no row exists or
		// the read failed, no UPDATE is sent and -1 is returned. This call also resets lastQuery.
		Noentrega_bitacora original = find(obj);
		if (original != null) {
			Noentrega_bitacora o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
	            PreparedParams pp = new PreparedParams(ps);
	            int i=1;
				pp.setString(i++, o.getNombre());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getMotivoasmys());
				pp.setInt(i++, o.getIdno_entrega_por());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns a non-negative count on success, even 0 rows. lastQuery
				// then becomes the shorter statement that lists only the changed columns, or "" if
				// every value matched the stored row.
				if (key >= 0) {
					lastQuery = getShortUpdate(original,o);
				}			
				return key;
			} catch(SQLException ex) {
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
	public int remove(Noentrega_bitacora o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIdno_entrega_por());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;	
		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Noentrega_bitacora find(Noentrega_bitacora o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIdno_entrega_por());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
			return null;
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
		if (jb == null) {
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}
			int i=1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value: cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = (jb.toString() + cb.getPreparedCriteria());
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {	
				// Each row gets a fresh iterator over the join list, so mapping always restarts
				// from the first join's alias.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}	
			}
			return list;
		} catch(Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Noentrega_bitacora> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Noentrega_bitacora o = null;
		List<Noentrega_bitacora> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}
			int i=1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value: cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = (FIND_BY_BASE + cb.getPreparedCriteria());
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
		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Noentrega_bitacora> findAll() {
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
			} else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}
			int i=1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value: cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = (query + cb.getPreparedCriteria());
				}
			} else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
			return null;
		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Noentrega_bitacora getEntityFromRS(ResultSet rs) throws SQLException {
		Noentrega_bitacora o = null;
		if (rs != null) {
			o = new Noentrega_bitacora();
			o.setIdno_entrega_por(rs.getInt("idno_entrega_por"));
			o.setNombre(rs.getString("nombre"));
			o.setEstatus(rs.getInt("estatus"));
			o.setMotivoasmys(rs.getInt("motivoasmys"));
			return o;
		}
		return null;
	}
	
	// Reads this table's columns under its alias, then hands the row to the DAO of the next join
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Noentrega_bitacora o = null;
		if (rs != null && join != null) {
			String alias = null;
			// When called from a previous DAO in the chain, actual supplies this table's alias. On
			// the first call this DAO consumes the first join itself. For joins [a, b], the top
			// call takes a, reads a.idno_entrega_por and the other columns, then takes b below and
			// passes it as actual, so b's DAO does not advance the iterator again.
			if (actual != null) {
				alias =	actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Noentrega_bitacora();
			o.setIdno_entrega_por(rs.getInt(alias + ".idno_entrega_por"));
			// index advances by this table's four columns and is handed on, though the columns
			// here are read by name.
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setMotivoasmys(rs.getInt(alias + ".motivoasmys"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next table's DAO is fetched from the injector by its class and fills the map
				// for the rest of the chain. This alias is added after that call returns.
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// The last table in the chain creates the map that all earlier tables add to.
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	// Builds an UPDATE text with only the columns that changed, or "" when nothing changed
	private String getShortUpdate(Noentrega_bitacora before, Noentrega_bitacora after) throws SQLException{
		// Example: stored {7,"X",1,3} and new {7,"Y",1,4} give "UPDATE remo.noentrega_bitacora SET
		// nombre = ?, motivoasmys = ? WHERE idno_entrega_por = ?" with ["Y",4,7], which DBUtils
		// renders. In edit, before is found by after's id, so the id branch does not add a column
		// there.
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE remo.noentrega_bitacora SET ";
		if(before.getIdno_entrega_por() != after.getIdno_entrega_por()){
			temp += "idno_entrega_por = ?, ";
			lista.add(after.getIdno_entrega_por());
		}
		if(!before.getNombre().equals(after.getNombre())){
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getMotivoasmys() != after.getMotivoasmys()){
			temp += "motivoasmys = ?, ";
			lista.add(after.getMotivoasmys());
		}
		if(!temp.equals("UPDATE remo.noentrega_bitacora SET ")){
			// Drops the trailing ", " left by the last changed column.
			temp = temp.substring(0,temp.length() - 2);
			temp += " WHERE idno_entrega_por = ?";
			lista.add(after.getIdno_entrega_por());
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		}
		return "";
	}

	public boolean isIGNORE() {
		return IGNORE;
	}

	public void setIGNORE(boolean iGNORE) {
		// Affects only later create calls on this same instance.
		IGNORE = iGNORE;
	}
}
