/*
 * Reads and writes rows of the clientes.solicitudcredito_dias table over JDBC and maps them to and
 * from Solicitudcredito_dias objects or join-based ModelMaps. Each method that runs SQL opens its
 * own connection through persistencia for the injected server name, binds parameters in a fixed
 * order, and executes. It then closes the result set, statement and connection in finally. Before
 * executing, it stores a readable copy of the statement in lastQuery, which is logged when a
 * SQLException occurs; errors come back as -1 or null instead of being thrown. edit depends on
 * find to load the stored row first, so it can afterwards describe only the changed columns.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Solicitudcredito_dias;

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

public class Solicitudcredito_diasDao implements GenericDao<Solicitudcredito_dias> {

	// Connection info
	protected Persistencia persistencia;
	/**
	 * Connection name handed to persistencia.connect on every call; it is bound through the
	 * injector under the name given in the constructor.
	 */
	protected String server;
	/**
	 * Shared by all calls on this instance: most methods reset it to "" and then overwrite it, so
	 * getLastQuery reflects only the most recent call.
	 */
	protected String lastQuery = "";

	// Sentencias preparadas
	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.solicitudcredito_dias";
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.solicitudcredito_dias";
	private static final String FIND_BY_ID = "SELECT * FROM clientes.solicitudcredito_dias WHERE idsolicitudcredito_dias = ? ";
	/**
	 * No column list is given, so the eight placeholders must follow the table's physical column
	 * order after the key. The leading null lets the database assign the key.
	 */
	private static final String INSERT = "INSERT INTO clientes.solicitudcredito_dias VALUES (null,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM clientes.solicitudcredito_dias WHERE idsolicitudcredito_dias = ? ";
	/**
	 * The ninth placeholder is the key in the WHERE clause, so edit binds the id last.
	 */
	private static final String UPDATE = "UPDATE clientes.solicitudcredito_dias SET idsolicitudcredito = ?, tipo = ?, dia = ?, estatus = ?, fechamod = ?, horamod = ?, idcliente = ?, idoficinacliente = ? WHERE idsolicitudcredito_dias = ?";

	@Inject
	public Solicitudcredito_diasDao(Persistencia persistencia,
			@Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Solicitudcredito_dias o) {
		// Parameter order below must match the column order of INSERT; inserting or reordering a
		// setter shifts every later column.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdsolicitudcredito());
			pp.setInt(i++, o.getTipo());
			pp.setInt(i++, o.getDia());
			pp.setInt(i++, o.getEstatus());
			// Converts the java.util.Date to java.sql.Date for the driver; a null value is bound
			// as SQL NULL.
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficinacliente());

			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			// The affected-row count serves as a fallback: if the driver returns no generated key,
			// the method returns this count (normally 1) rather than an id.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}

			return key;
		} catch (SQLException ex) {

			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// -1 marks failure; callers tell it apart from a real generated key.
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Solicitudcredito_dias obj) {
		lastQuery = "";
		// find opens and closes its own connection and resets lastQuery. If no row has this id,
		// nothing is updated and -1 is returned.
		Solicitudcredito_dias original = find(obj);
		if (original != null) {
			Solicitudcredito_dias o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);

				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

				pp.setInt(i++, o.getIdsolicitudcredito());
				pp.setInt(i++, o.getTipo());
				pp.setInt(i++, o.getDia());
				pp.setInt(i++, o.getEstatus());
				pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getIdcliente());
				pp.setString(i++, o.getIdoficinacliente());
				pp.setInt(i++, o.getIdsolicitudcredito_dias());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				int key = ps.executeUpdate();
				// executeUpdate reports a non-negative count, so after any successful run
				// lastQuery is replaced by the diff from getShortUpdate. That diff is "" when no
				// field changed.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}

				// Returns the affected-row count, which is 0 if the row vanished between find and
				// the update.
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
	public int remove(Solicitudcredito_dias o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			// Only the id is used; every other field of o is ignored.
			pp.setInt(i++, o.getIdsolicitudcredito_dias());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

			int key = ps.executeUpdate();

			// 0 means no row had that id; -1 means a SQLException.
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
	public Solicitudcredito_dias find(Solicitudcredito_dias o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Looks up by id alone. It returns a new object, or null both when no row matches and
			// when the query fails.
			ps = conn.prepareStatement(FIND_BY_ID);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdsolicitudcredito_dias());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();
			if (!rs.next()) {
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
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

		// Without a join builder there is nothing to select, so an empty list is returned before
		// any connection is opened.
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
			// Criteria text is appended verbatim: " WHERE " is inserted only when there are bound
			// values. Without values, any keyword or leading space must already be in
			// getPreparedCriteria.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() == null
					|| cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}

			int i = 1;
			if (cb != null) {

				if (cb.getValuesList() != null) {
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
				// Each row starts over with a fresh iterator and a null current join, so the first
				// join's alias names this table's columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}

		} catch (Exception ex) {

			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Solicitudcredito_dias> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Solicitudcredito_dias o = null;
		List<Solicitudcredito_dias> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() == null
					|| cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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

			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Solicitudcredito_dias> findAll() {
		// A null criteria makes findBy run the bare SELECT with no filter or ordering.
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
			} else if (cb.getValuesList() == null
					|| cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + " WHERE "
						+ cb.getPreparedCriteria());
			}

			int i = 1;
			if (cb != null) {

				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query
							+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
			// Uses the database clock, not the JVM's. lastQuery is left untouched.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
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
	public Solicitudcredito_dias getEntityFromRS(ResultSet rs)
			throws SQLException {
		// Reads the current row by column label. getInt returns 0 for SQL NULL, so nullable
		// integer columns arrive as 0.
		Solicitudcredito_dias o = null;
		if (rs != null) {
			o = new Solicitudcredito_dias();

			o.setIdsolicitudcredito_dias(rs.getInt("idsolicitudcredito_dias"));
			o.setIdsolicitudcredito(rs.getInt("idsolicitudcredito"));
			o.setTipo(rs.getInt("tipo"));
			o.setDia(rs.getInt("dia"));
			o.setEstatus(rs.getInt("estatus"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setIdcliente(rs.getInt("idcliente"));
			o.setIdoficinacliente(rs.getString("idoficinacliente"));

			return o;
		} else {
			return null;
		}

	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index,
			Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException,
			IllegalAccessException {
		ModelMap mc = null;
		@SuppressWarnings("rawtypes")
		GenericDao dao;
		Solicitudcredito_dias o = null;
		// When called recursively, actual supplies this table's alias. At the top level the first
		// join is consumed from the iterator instead.
		if (rs != null && join != null) {

			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Solicitudcredito_dias();

			o.setIdsolicitudcredito_dias(rs.getInt(alias + ".idsolicitudcredito_dias"));
			// index advances once per column, nine in all, so a call entering with 1 passes 10 to
			// the next DAO. The columns here are still read by label, not by position.
			index++;
			o.setIdsolicitudcredito(rs.getInt(alias + ".idsolicitudcredito"));
			index++;
			o.setTipo(rs.getInt(alias + ".tipo"));
			index++;
			o.setDia(rs.getInt(alias + ".dia"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			o.setIdcliente(rs.getInt(alias + ".idcliente"));
			index++;
			o.setIdoficinacliente(rs.getString(alias + ".idoficinacliente"));
			index++;

			// The next join, if any, is consumed here, and its DAO is created through the
			// injector. That DAO continues the recursion on the same row and iterator. The deepest
			// level creates the empty ModelMap, and each level adds its own model under its alias
			// as the calls return.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					// Every join after the first must name a DAO class, or mapping fails with this
					// exception, which findBy(cb, jb) logs before returning null.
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
	 * Builds a readable UPDATE listing only the fields that differ between before and after; the
	 * text is only logged through lastQuery and is never executed.
	 */
	private String getShortUpdate(Solicitudcredito_dias before, Solicitudcredito_dias after)
			throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE clientes.solicitudcredito_dias SET ";
		// In edit, before was loaded by this same id, so this branch does not fire from there.
		if (before.getIdsolicitudcredito_dias() != after
				.getIdsolicitudcredito_dias()) {
			temp = temp + "idsolicitudcredito_dias = ?, ";
			lista.add(after.getIdsolicitudcredito_dias());
		}
		if (before.getIdsolicitudcredito() != after.getIdsolicitudcredito()) {
			temp = temp + "idsolicitudcredito = ?, ";
			lista.add(after.getIdsolicitudcredito());
		}
		if (before.getTipo() != after.getTipo()) {
			temp = temp + "tipo = ?, ";
			lista.add(after.getTipo());
		}
		if (before.getDia() != after.getDia()) {
			temp = temp + "dia = ?, ";
			lista.add(after.getDia());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp = temp + "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		// Dates are compared by equals with null handling. Example: before null and after set
		// skips the first test but passes the second, since the references differ and one is null.
		// Both null adds nothing.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp = temp + "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp = temp + "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp = temp + "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp = temp + "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if (before.getIdcliente() != after.getIdcliente()) {
			temp = temp + "idcliente = ?, ";
			lista.add(after.getIdcliente());
		}
		// Null-safe string comparison: null to null counts as unchanged, null to any value as
		// changed.
		if (before.getIdoficinacliente() == null ? after.getIdoficinacliente() != null
				: !before.getIdoficinacliente().equals(after.getIdoficinacliente())) {
			temp = temp + "idoficinacliente = ?, ";
			lista.add(after.getIdoficinacliente());
		}

		// If no column was added, the text still equals the prefix and "" is returned. Otherwise
		// the trailing ", " is cut off and the id is appended as the last parameter.
		if (!temp.equals("UPDATE clientes.solicitudcredito_dias SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE idsolicitudcredito_dias = ?";
			lista.add(after.getIdsolicitudcredito_dias());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}

}
