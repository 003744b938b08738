/*
 * Reads and writes rows of the camiones.relacion_unidadrenovacion table, keyed by noeconomico_act.
 * Every method except getMapFromRS opens its own connection through persistencia for the injected
 * server name, runs one prepared statement and closes its resources in finally. All methods except
 * getCurrentDate and getMapFromRS reset lastQuery and rebuild it from the statement and its bound
 * values, so it describes only the latest call on this instance. SQL errors are logged and
 * returned as -1 or null instead of being thrown. edit calls find before updating, and
 * getMapFromRS hands the rest of a join list to other DAOs taken from the injector.
 */
package syveto.dao.camiones;

import static com.syveto.datautilsapi.db.DBUtils.close;
import static com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement;
import static com.syveto.datautilsapi.log.LoggerUtils.printLog;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Relacion_unidadrenovacion;

import com.syveto.criteriaapi.core.CriteriaBuilder;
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

public class Relacion_unidadrenovacionDao implements GenericDao<Relacion_unidadrenovacion> {

	/**
	 * Hands out the connection for server at the start of each call; no connection is held between
	 * calls.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Filled before a statement runs, so an error log can show the statement with its values; it
	 * is "" if preparing the statement fails.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.relacion_unidadrenovacion";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.relacion_unidadrenovacion";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.relacion_unidadrenovacion WHERE noeconomico_act = ? ";
	/**
	 * Five positional values with no column list, so table column order must match the bind order
	 * in create: noeconomico_act, noeconomico_orig, idpersonal, fechamod, horamod.
	 */
	private static final String INSERT = "INSERT INTO camiones.relacion_unidadrenovacion VALUES (?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.relacion_unidadrenovacion WHERE noeconomico_act = ? ";
	/**
	 * The key is the last placeholder, so edit binds noeconomico_act last.
	 */
	private static final String UPDATE = "UPDATE camiones.relacion_unidadrenovacion SET noeconomico_orig = ?, idpersonal = ?, fechamod = ?, horamod = ? "
       + "WHERE noeconomico_act = ?";

	@Inject
	public Relacion_unidadrenovacionDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Relacion_unidadrenovacion o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNoeconomico_act());
			pp.setString(i++, o.getNoeconomico_orig());
			pp.setInt(i++, o.getIdpersonal());
			// Converts through epoch milliseconds into the JDBC date and time types; a null field
			// is bound as null.
			pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null)); // Date
			pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null)); // Time
			lastQuery = getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			close(rs);
			close(ps);
			close(conn);
		}
	}

	@Override
	public int edit(Relacion_unidadrenovacion obj) {
		lastQuery = "";
		// find also resets lastQuery, and the row it returns is kept for the diff built after the
		// update.
		Relacion_unidadrenovacion original = find(obj);
		if (original != null) {
			Relacion_unidadrenovacion o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getNoeconomico_orig());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setString(i++, o.getNoeconomico_act());
				lastQuery = getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After a successful update lastQuery holds only the changed columns; if nothing
				// differed from the stored row it becomes "".
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				close(rs);
				close(ps);
				close(conn);
			}
		} else {
			return -1;
		}
	}

	@Override
	public int remove(Relacion_unidadrenovacion o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNoeconomico_act());
			lastQuery = getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			close(rs);
			close(ps);
			close(conn);
		}
	}

	@Override
	public Relacion_unidadrenovacion find(Relacion_unidadrenovacion o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNoeconomico_act());
			lastQuery = getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				return null;
			}
			return o;
		} catch (SQLException ex) {
			printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			close(ps);
			close(rs);
			close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// With bound values the criteria follows " WHERE "; otherwise it is appended as
				// is, so it must carry its own leading space and keyword.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts at index 1 with a fresh iterator over the joins, so every row
				// resolves aliases from the first join again.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			close(ps);
			close(rs);
			close(conn);
		}
	}

	@Override
	public List<Relacion_unidadrenovacion> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Relacion_unidadrenovacion o = null;
		List<Relacion_unidadrenovacion> list = new ArrayList<Relacion_unidadrenovacion>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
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
			printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			close(ps);
			close(rs);
			close(conn);
		}
	}

	@Override
	public List<Relacion_unidadrenovacion> findAll() {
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
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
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
			printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			close(ps);
			close(rs);
			close(conn);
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
			} else {
				return null;
			}
		} catch (SQLException ex) {
			printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			close(ps);
			close(rs);
			close(conn);
		}
	}

	@Override
	public Relacion_unidadrenovacion getEntityFromRS(ResultSet rs) throws SQLException {
		Relacion_unidadrenovacion o = null;
		if (rs != null) {
			o = new Relacion_unidadrenovacion();
			o.setNoeconomico_act(rs.getString("noeconomico_act")); // String
			o.setNoeconomico_orig(rs.getString("noeconomico_orig")); // String
			o.setIdpersonal(rs.getInt("idpersonal")); // int
			o.setFechamod(rs.getDate("fechamod")); // Date
			o.setHoramod(rs.getTime("horamod")); // Date
			return o;
		} else {
			return null;
		}
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Relacion_unidadrenovacion o = null;
		if (rs != null && join != null) {
			String alias = null;
			// When another DAO called us, actual gives the alias; for the first table the first
			// join in the list supplies it.
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Relacion_unidadrenovacion();
			o.setNoeconomico_act(rs.getString(alias + ".noeconomico_act")); // String
			index++;
			o.setNoeconomico_orig(rs.getString(alias + ".noeconomico_orig")); // String
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal")); // int
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod")); // Date
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod")); // Date
			index++;

			// Recurses: the next join's DAO class comes from the injector and builds the map
			// first, then this model is added under its alias. For joins r then u, r reads its
			// columns and moves index from 1 to 6, u's DAO receives 6 and creates the ModelMap,
			// adds "u", and r is added last.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	// Builds the UPDATE text with only the columns that changed, for logging in lastQuery.
	private String getShortUpdate(Relacion_unidadrenovacion before, Relacion_unidadrenovacion after)
			throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE camiones.relacion_unidadrenovacion SET ";
		// The strings and idpersonal are compared by value; each column that differs adds a
		// placeholder and its new value.
		if (!before.getNoeconomico_act().equals(after.getNoeconomico_act())) {
			temp += "noeconomico_act = ?, ";
			lista.add(after.getNoeconomico_act());
		}
		if (!before.getNoeconomico_orig().equals(after.getNoeconomico_orig())) {
			temp += "noeconomico_orig = ?, ";
			lista.add(after.getNoeconomico_orig());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a stored date that differs from the new one; the else branch
		// catches a change between null and a value, e.g. a stored null fechamod and a new one
		// set.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod()) {
			if (before.getFechamod() == null || after.getFechamod() == null) {
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod()) {
			if (before.getHoramod() == null || after.getHoramod() == null) {
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}
		}
		// When nothing differs the SET clause stays empty and "" is returned. Otherwise the
		// trailing ", " is cut and the key clause added, e.g. only idpersonal going from 3 to 7
		// gives "SET idpersonal = ? WHERE noeconomico_act = ?" with values [7, key].
		if (!temp.equals("UPDATE camiones.relacion_unidadrenovacion SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE noeconomico_act = ?";
			lista.add(after.getNoeconomico_act());
			return getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}

}
