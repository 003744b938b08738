/*
 * Maps rows of the camiones.oficina_zonacdp_historico table to Oficina_zonacdp_historico objects
 * and back, with rows keyed by idoficina, fechamod and horamod together. Each public method opens
 * its own connection via persistencia.connect(server), binds parameters through PreparedParams or
 * setObject, and closes statement, result set and connection in finally. Most methods record the
 * SQL they ran, with values filled in, in lastQuery; this is the text passed to the logger when a
 * SQLException occurs. Failures are logged and turned into -1 or null rather than thrown. Joined
 * queries chain getMapFromRS calls across the DAOs named in a JoinBuilder to build one ModelMap
 * per row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Oficina_zonacdp_historico;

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

public class Oficina_zonacdp_historicoDao implements GenericDao<Oficina_zonacdp_historico> {

	/**
	 * Supplies connections; the server name given to connect selects the database.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Shared per instance and overwritten by most calls, so it only reflects the query of the most
	 * recent call on this object.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.oficina_zonacdp_historico";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.oficina_zonacdp_historico";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.oficina_zonacdp_historico WHERE idoficina = ? AND fechamod = ? AND horamod = ? ";
	private static final String INSERT = "INSERT INTO camiones.oficina_zonacdp_historico VALUES (?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.oficina_zonacdp_historico WHERE idoficina = ? AND fechamod = ? AND horamod = ? ";
	private static final String UPDATE = "UPDATE camiones.oficina_zonacdp_historico SET idzona = ?, idpersonal = ? WHERE idoficina = ? AND fechamod = ? AND horamod = ?";

	/**
	 * Guice supplies the server name from the binding named "Server13".
	 */
	@Inject
	public Oficina_zonacdp_historicoDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the row count reported by executeUpdate, normally 1, or -1 when the insert fails.
	 * Values are bound in table column order because INSERT lists no columns.
	 */
	@Override
	public long create(Oficina_zonacdp_historico o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdzona());
			pp.setInt(i++, o.getIdpersonal());
			// java.util.Date values are converted through their millisecond time; a null date or
			// time is bound as null.
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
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

	/**
	 * Returns -1 without updating when find sees no row with the same three key values. Only
	 * idzona and idpersonal are written, so the key columns never change here.
	 */
	@Override
	public int edit(Oficina_zonacdp_historico obj) {
		lastQuery = "";
		// find opens and closes its own connection and overwrites lastQuery before the update
		// runs.
		Oficina_zonacdp_historico original = find(obj);
		if (original == null) {
			return -1;
		}
		Oficina_zonacdp_historico o = obj;

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Parameter order follows UPDATE: the two SET columns first, then the three key
			// columns for the WHERE clause.
			pp.setInt(i++, o.getIdzona());
			pp.setInt(i++, o.getIdpersonal());
			pp.setString(i++, o.getIdoficina());
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			int key = ps.executeUpdate();
			if (key >= 0) {
				// On success lastQuery is replaced by a statement naming only the columns that
				// differ from the stored row, or by "" when nothing differs.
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
	}

	/**
	 * Deletes by the full three-part key and returns the number of rows removed, 0 when none
	 * matched, or -1 on error.
	 */
	@Override
	public int remove(Oficina_zonacdp_historico o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdoficina());
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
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
	 * Looks up one row by the key fields of o and returns a new object built from it; the argument
	 * itself is not filled in. Returns null both when no row matches and when the query fails.
	 */
	@Override
	public Oficina_zonacdp_historico find(Oficina_zonacdp_historico o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdoficina());
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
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
	 * An empty list means jb was null, while null means the query or the row mapping threw.
	 * Exception is caught, not just SQLException, because getMapFromRS can also throw reflection
	 * exceptions.
	 */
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
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						// Values are bound positionally from 1, in the order of getValuesList.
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
				// Each row starts a fresh iterator over the join list, so the first join's alias
				// belongs to this entity.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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

	/**
	 * Same three ways to build the SQL as the joined variant, but against the plain table, and
	 * each row is mapped with getEntityFromRS.
	 */
	@Override
	public List<Oficina_zonacdp_historico> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Oficina_zonacdp_historico o = null;
		List<Oficina_zonacdp_historico> list = new ArrayList<>();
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
	public List<Oficina_zonacdp_historico> findAll() {
		return findBy(null);
	}

	/**
	 * Returns 0 when the query yields no row and -1 on error; otherwise the first column of the
	 * first row.
	 */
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
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
	 * Reads the row the cursor already points at by unqualified column names and does not move the
	 * cursor. Returns null only when rs is null.
	 */
	@Override
	public Oficina_zonacdp_historico getEntityFromRS(ResultSet rs) throws SQLException {
		Oficina_zonacdp_historico o;
		if (rs != null) {
			o = new Oficina_zonacdp_historico();
			o.setIdoficina(rs.getString("idoficina"));
			o.setIdzona(rs.getInt("idzona"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Oficina_zonacdp_historico o = null;
		if (rs != null && join != null) {
			// Extract objects from resultset
			String alias = null;
			// Get the alias of the current class, needed by the recursive call.
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			// Create entity.
			o = new Oficina_zonacdp_historico();
			// Columns are read by alias-qualified label, so the result set must expose them under
			// names such as alias.idoficina.
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setIdzona(rs.getInt(alias + ".idzona"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				// Each following join needs a DAO class, because the next level of mapping is done
				// by an instance of that class.
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next DAO gets the same iterator, so every level consumes exactly one join.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// Only the last entity in the chain creates the map; the earlier levels add their
				// models to it as the calls return.
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a display-only UPDATE naming the changed columns, with values filled in. Example:
	 * before idzona 3, idpersonal 7; after idzona 5, idpersonal 7 gives "UPDATE ... SET idzona =
	 * ?" followed by the key WHERE clause, with values 5 and then the three key values.
	 */
	private String getShortUpdate(Oficina_zonacdp_historico before, Oficina_zonacdp_historico after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE camiones.oficina_zonacdp_historico SET ";
		if (!before.getIdoficina().equals(after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if (before.getIdzona() != after.getIdzona()) {
			temp += "idzona = ?, ";
			lista.add(after.getIdzona());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch handles a non-null old value compared by equals; the second catches a
		// change from null to a value.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// No column changed, so the method returns "" instead of an UPDATE with an empty SET.
		if (temp.equals("UPDATE camiones.oficina_zonacdp_historico SET ")) {
			return "";
		}
		// Removes the trailing ", " left by the last column added.
		temp = temp.substring(0, temp.length() - 2);
		temp += " WHERE idoficina = ? AND fechamod = ? AND horamod = ?";
		lista.add(after.getIdoficina());
		lista.add(after.getFechamod());
		lista.add(after.getHoramod());
		return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
}
