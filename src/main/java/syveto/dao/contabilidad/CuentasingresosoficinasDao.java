/*
 * Reads and writes rows of the contabilidad.cuentasingresosoficinas table over JDBC, mapping each
 * row to a Cuentasingresosoficinas with five fields. Every public method opens its own connection
 * through persistencia.connect(server), binds parameters, runs one statement and closes everything
 * in a finally block. SQL failures are logged and turned into -1 or null instead of being thrown.
 * Each call except getCurrentDate first clears lastQuery and then fills it with the SQL text plus
 * values, so it shows the most recent call. edit calls find before updating, and the join variant
 * of findBy hands each row to getMapFromRS, which passes it along a chain of injected DAOs.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Cuentasingresosoficinas;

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

public class CuentasingresosoficinasDao implements GenericDao<Cuentasingresosoficinas> {

	protected Persistencia persistencia;
	/**
	 * Connection name given to persistencia.connect on every call; it is injected from the binding
	 * named "Server13".
	 */
	protected String server;
	/**
	 * SQL of the latest call with its values rendered by DBUtils. It is built before execution so
	 * error logs can include it. After a successful edit it holds only the changed columns, or ""
	 * when nothing changed.
	 */
	protected String lastQuery = "";

	@Inject
	public CuentasingresosoficinasDao(Persistencia persistencia, @Named("Server13") String server) {
		super();
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.cuentasingresosoficinas";
	private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.cuentasingresosoficinas";
	private static final String FIND_BY_ID = "SELECT * FROM contabilidad.cuentasingresosoficinas WHERE idcuentaingreso = ? ";
	/**
	 * The five placeholders are positional, so create must bind id, descripcion, cuenta, clabe and
	 * status in the table's column order.
	 */
	private static final String INSERT = "INSERT INTO contabilidad.cuentasingresosoficinas VALUES (?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM contabilidad.cuentasingresosoficinas WHERE idcuentaingreso = ? ";
	/**
	 * The key is the fifth placeholder, so edit binds it last.
	 */
	private static final String UPDATE = "UPDATE contabilidad.cuentasingresosoficinas SET descripcion = ?, cuenta = ?, clabe = ?, status = ? WHERE idcuentaingreso = ?";

	@Override
	public long create(Cuentasingresosoficinas o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcuentaingreso());
			pp.setString(i++, o.getDescripcion());
			pp.setString(i++, o.getCuenta());
			pp.setString(i++, o.getClabe());
			pp.setInt(i++, o.getStatus());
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
	public int edit(Cuentasingresosoficinas obj) {
		lastQuery = "";
		Cuentasingresosoficinas original = find(obj);
		if (original != null) {
			Cuentasingresosoficinas o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getDescripcion());
				pp.setString(i++, o.getCuenta());
				pp.setString(i++, o.getClabe());
				pp.setInt(i++, o.getStatus());
				pp.setInt(i++, o.getIdcuentaingreso());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// A successful executeUpdate never returns below zero, so this branch always swaps
				// lastQuery for the shorter changed-columns form.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
						Thread.currentThread().getStackTrace());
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
	public int remove(Cuentasingresosoficinas o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcuentaingreso());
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
	public Cuentasingresosoficinas find(Cuentasingresosoficinas o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcuentaingreso());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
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
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				// With bound values the criteria become a WHERE clause. With none they are
				// appended directly, so their text must bring its own leading space and keyword.
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			// SETEAMOS VALORES SI ES QUE EXISTEN
			int i = 1;
			if (cb == null) {
				lastQuery = jb.toString();
			} else if (cb.getValuesList() != null) {
				for (Object value : cb.getValuesList()) {
					ps.setObject(i++, value);
				}
				lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
						cb.getValuesList());
			} else {
				lastQuery = jb.toString() + cb.getPreparedCriteria();
			}
			// LLENAMOS LISTA
			rs = ps.executeQuery();
			while (rs.next()) {
				// A fresh iterator is taken for every row so the join chain restarts at its first
				// join. Passing null as actual makes the first join's alias apply to this table.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Cuentasingresosoficinas> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Cuentasingresosoficinas o = null;
		List<Cuentasingresosoficinas> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// CREAMOS CONSULTA
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			// SETEAMOS VALORES SI ES QUE EXISTEN
			int i = 1;
			if (cb == null) {
				lastQuery = FIND_BY_BASE;
			} else if (cb.getValuesList() != null) {
				for (Object value : cb.getValuesList()) {
					ps.setObject(i++, value);
				}
				lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
						cb.getValuesList());
			} else {
				lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}
			// LLENAMOS LISTA
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Cuentasingresosoficinas> findAll() {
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
			// CREAMOS CONSULTA
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			// SETEAMOS VALORES SI ES QUE EXISTEN
			int i = 1;
			if (cb == null) {
				lastQuery = query;
			} else if (cb.getValuesList() != null) {
				for (Object value : cb.getValuesList()) {
					ps.setObject(i++, value);
				}
				lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
						cb.getValuesList());
			} else {
				lastQuery = query + cb.getPreparedCriteria();
			}
			// SACAMOS CANTIDAD
			rs = ps.executeQuery();
			if (rs.next()) {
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
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				Date o = rs.getTimestamp(1);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public Cuentasingresosoficinas getEntityFromRS(ResultSet rs) throws SQLException {
		Cuentasingresosoficinas o = null;
		if (rs != null) {
			o = new Cuentasingresosoficinas();
			o.setIdcuentaingreso(rs.getInt("idcuentaingreso"));
			o.setDescripcion(rs.getString("descripcion"));
			o.setCuenta(rs.getString("cuenta"));
			o.setClabe(rs.getString("clabe"));
			o.setStatus(rs.getInt("status"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		GenericDao dao = null;
		ModelMap mc = null;
		Cuentasingresosoficinas o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			// OBJETO
			o = new Cuentasingresosoficinas();
			o.setIdcuentaingreso(rs.getInt(alias + ".idcuentaingreso"));
			index++;
			o.setDescripcion(rs.getString(alias + ".descripcion"));
			index++;
			o.setCuenta(rs.getString(alias + ".cuenta"));
			index++;
			o.setClabe(rs.getString(alias + ".clabe"));
			index++;
			o.setStatus(rs.getInt(alias + ".status"));
			index++;
			// JOIN
			if (join.hasNext()) {
				Join j = join.next();
				// Every join after the first must name a DAO class to instantiate, or the row
				// cannot be mapped.
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a SET clause only for fields whose value differs, using the values from after. In
	 * edit the original was fetched by after's id, so the id branch adds nothing there. For
	 * example, if only status changes from 1 to 0, the result is "UPDATE ... SET status = ? WHERE
	 * idcuentaingreso = ?" with 0 and the id filled in.
	 */
	private String getShortUpdate(Cuentasingresosoficinas before, Cuentasingresosoficinas after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE contabilidad.cuentasingresosoficinas SET ";
		if (before.getIdcuentaingreso()!=(after.getIdcuentaingreso())){
			temp += "idcuentaingreso = ?, ";
			lista.add(after.getIdcuentaingreso());
		}
		if (!before.getDescripcion().equals(after.getDescripcion())) {
			temp += "descripcion = ?, ";
			lista.add(after.getDescripcion());
		}
		if (!before.getCuenta().equals(after.getCuenta())) {
			temp += "cuenta = ?, ";
			lista.add(after.getCuenta());
		}
		if (!before.getClabe().equals(after.getClabe())) {
			temp += "clabe = ?, ";
			lista.add(after.getClabe());
		}
		if (before.getStatus()!=(after.getStatus())){
			temp += "status = ?, ";
			lista.add(after.getStatus());
		}
		// An unchanged prefix means no field differed, so "" is returned. Otherwise the trailing
		// ", " is cut with length - 2 before the WHERE clause is added.
		if (!temp.equals("UPDATE contabilidad.cuentasingresosoficinas SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idcuentaingreso = ?";
			lista.add(after.getIdcuentaingreso());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
