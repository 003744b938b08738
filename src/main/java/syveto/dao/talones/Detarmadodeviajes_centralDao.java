/*
 * Reads and writes rows of talones.detarmadodeviajes_central, keyed by the pair idarmado and
 * cla_talon, and runs two freight reports that sum its fleteajustado column by route and day. Each
 * method takes its own connection from Persistencia for the injected server name and closes it,
 * with the statement and result set, in a finally block. Before executing, most methods store the
 * statement rendered with its values in lastQuery, where the logger and getLastQuery can see it;
 * edit afterwards replaces that text with a changed-columns-only UPDATE built by getShortUpdate.
 * Rows become models through getEntityFromRS, or through getMapFromRS, which chains across other
 * DAOs for join queries. SQL errors are logged and reported as -1 or null instead of being thrown.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Detarmadodeviajes_central;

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
import java.util.Map;
import java.util.logging.Level;

/**
 * Generic DAO for the talones.detarmadodeviajes_central model. Apart from the injected connection
 * source and server name, the only state is lastQuery. It is a plain instance field that every
 * CRUD and query method writes, so it reflects whichever call on this instance wrote it last.
 */
public class Detarmadodeviajes_centralDao implements GenericDao<Detarmadodeviajes_central> {

	/**
	 * Source of connections. Every method calls connect(server) once and closes that connection in
	 * its own finally block, so no connection outlives a call.
	 */
	protected Persistencia persistencia;
	/**
	 * Name handed to persistencia.connect on every call. It is injected from the binding named
	 * "Server23", so all DAO operations go to that one target.
	 */
	protected String server;
	/**
	 * Text of the most recent statement, with parameters filled in by
	 * DBUtils.getQueryFromprepareStatement. It is set before execution so that a failure logs the
	 * exact SQL. getCurrentDate leaves it untouched, and the two report methods reset it to ""
	 * without assigning their SQL.
	 */
	protected String lastQuery = "";

	/**
	 * Base text for getCount(cb). Criteria are appended by getCount(cb, query), with or without "
	 * WHERE " depending on whether the builder has values.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.detarmadodeviajes_central";
	/**
	 * Base text for findBy(cb). Criteria text is appended after it in the same way as for the
	 * count query.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM talones.detarmadodeviajes_central";
	/**
	 * The row key is the pair idarmado (bound with setInt) and cla_talon (bound with setString),
	 * always in that order. find and remove both use this order.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM talones.detarmadodeviajes_central WHERE idarmado = ? AND cla_talon = ? ";
	/**
	 * Has no column list, so the values bound positionally in create must follow the table's
	 * column order exactly, starting with idoficina, idarmado and cla_talon. Adding a column to
	 * the table or moving a bind line in create shifts every value after it.
	 */
	private static final String INSERT = "INSERT INTO talones.detarmadodeviajes_central VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.detarmadodeviajes_central WHERE idarmado = ? AND cla_talon = ? ";
	/**
	 * Sets the 50 non-key columns in the order edit binds them, then takes the two key values last
	 * for the WHERE clause. The SET list and the bind sequence in edit must change together.
	 */
	private static final String UPDATE = "UPDATE talones.detarmadodeviajes_central SET idoficina = ?, fechadoc = ?, oficinadoc = ?, remitente = ?, destinatario = ?, destinotalon = ?, bultos = ?, peso = ?, contiene = ?, esocurre = ?, suma_flete = ?, recoleccion = ?, maniobras = ?, cdp = ?, total = ?, fleteajustado = ?, recoleccionajustado = ?, maniobrasajustado = ?, cdpajustado = ?, totalajustado = ?, no_guia = ?, tipoguia = ?, unidad = ?, idtipounidad = ?, oficinaguia = ?, fechaingresobodega = ?, idzona = ?, oficinazona = ?, ciudadzona = ?, idzonaviaje = ?, oficinazonaviaje = ?, ciudadzonaviaje = ?, almacen = ?, estatusviaje = ?, deptocapturo = ?, deptocapturoviaje = ?, idpersonal = ?, fechamod = ?, horamod = ?, coloniadestino = ?, cpdestino = ?, conquimico = ?, idbahia = ?, tipozona = ?, tipozonaviaje = ?, idsubzona = ?, idsubzonaviaje = ?, coordenada = ?, enalmacen = ?, tipo_guia = ? WHERE idarmado = ? AND cla_talon = ?";

	/**
	 * Built by the Guice injector. The server string is resolved from the binding named
	 * "Server23", so every instance talks to the same named target.
	 */
	@Inject
	public Detarmadodeviajes_centralDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * Returns the rendered SQL of the last statement. After a successful edit this is the
	 * diff-only UPDATE text, or "" when no column differed from the stored row.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Binds every field of o in table column order. Dates are converted to java.sql.Date and the
	 * hour to java.sql.Time, and null values are kept as null. Returns executeUpdate's
	 * affected-row count widened to long (1 for a normal insert), not a generated key, and -1 when
	 * an SQLException is caught.
	 */
	@Override
	public long create(Detarmadodeviajes_central o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			// i is post-incremented on each bind, so the order of the following lines is the
			// placeholder order. Inserting or moving one line shifts every later column by one.
			int i = 1;
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdarmado());
			pp.setString(i++, o.getCla_talon());
			// Copies the millisecond value of the model date into a java.sql.Date, as the JDBC
			// setter needs. A null model date is passed through as null rather than dereferenced.
			pp.setDate(i++, o.getFechadoc() != null ? new Date(o.getFechadoc().getTime()) : null);
			pp.setString(i++, o.getOficinadoc());
			pp.setString(i++, o.getRemitente());
			pp.setString(i++, o.getDestinatario());
			pp.setInt(i++, o.getDestinotalon());
			pp.setInt(i++, o.getBultos());
			pp.setDouble(i++, o.getPeso());
			pp.setString(i++, o.getContiene());
			pp.setString(i++, o.getEsocurre());
			pp.setDouble(i++, o.getSuma_flete());
			pp.setDouble(i++, o.getRecoleccion());
			pp.setDouble(i++, o.getManiobras());
			pp.setDouble(i++, o.getCdp());
			pp.setDouble(i++, o.getTotal());
			pp.setDouble(i++, o.getFleteajustado());
			pp.setDouble(i++, o.getRecoleccionajustado());
			pp.setDouble(i++, o.getManiobrasajustado());
			pp.setDouble(i++, o.getCdpajustado());
			pp.setDouble(i++, o.getTotalajustado());
			pp.setString(i++, o.getNo_guia());
			pp.setInt(i++, o.getTipoguia());
			pp.setInt(i++, o.getUnidad());
			pp.setInt(i++, o.getIdtipounidad());
			pp.setString(i++, o.getOficinaguia());
			pp.setDate(i++, o.getFechaingresobodega() != null ? new Date(o.getFechaingresobodega().getTime()) : null);
			pp.setInt(i++, o.getIdzona());
			pp.setString(i++, o.getOficinazona());
			pp.setInt(i++, o.getCiudadzona());
			pp.setInt(i++, o.getIdzonaviaje());
			pp.setString(i++, o.getOficinazonaviaje());
			pp.setInt(i++, o.getCiudadzonaviaje());
			pp.setInt(i++, o.getAlmacen());
			pp.setInt(i++, o.getEstatusviaje());
			pp.setInt(i++, o.getDeptocapturo());
			pp.setInt(i++, o.getDeptocapturoviaje());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			// The hour of modification is bound as java.sql.Time from the same millisecond value.
			// This is the only time-of-day column in the row.
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			pp.setString(i++, o.getColoniadestino());
			pp.setString(i++, o.getCpdestino());
			pp.setInt(i++, o.getConquimico());
			pp.setInt(i++, o.getIdbahia());
			pp.setInt(i++, o.getTipozona());
			pp.setInt(i++, o.getTipozonaviaje());
			pp.setInt(i++, o.getIdsubzona());
			pp.setInt(i++, o.getIdsubzonaviaje());
			pp.setString(i++, o.getCoordenada());
			pp.setInt(i++, o.getEnalmacen());
			pp.setInt(i++, o.getTipo_guia());
			// Assigned before executeUpdate so that, if the insert fails, the catch block logs the
			// statement with its real values.
			lastQuery =  DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			// Logs at SEVERE with the rendered query and the current stack trace. Returning -1
			// lets callers tell a failure apart from a normal count of 0 or 1.
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Loads the stored row first, using obj's key. If no row comes back, it returns -1 without
	 * issuing the UPDATE. Otherwise it writes all 50 non-key columns from obj and returns the
	 * affected-row count, or -1 on SQLException. On success, lastQuery is replaced with the diff
	 * between the stored row and obj.
	 */
	@Override
	public int edit(Detarmadodeviajes_central obj) {
		lastQuery = "";
		// find opens and closes its own connection and overwrites lastQuery with its SELECT, so
		// the reset on the line above does not survive. The returned row is the "before" image
		// later passed to getShortUpdate.
		Detarmadodeviajes_central original = find(obj);
		if (original != null) {
			Detarmadodeviajes_central o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getIdoficina());
				pp.setDate(i++, o.getFechadoc() != null ? new Date(o.getFechadoc().getTime()) : null);
				pp.setString(i++, o.getOficinadoc());
				pp.setString(i++, o.getRemitente());
				pp.setString(i++, o.getDestinatario());
				pp.setInt(i++, o.getDestinotalon());
				pp.setInt(i++, o.getBultos());
				pp.setDouble(i++, o.getPeso());
				pp.setString(i++, o.getContiene());
				pp.setString(i++, o.getEsocurre());
				pp.setDouble(i++, o.getSuma_flete());
				pp.setDouble(i++, o.getRecoleccion());
				pp.setDouble(i++, o.getManiobras());
				pp.setDouble(i++, o.getCdp());
				pp.setDouble(i++, o.getTotal());
				pp.setDouble(i++, o.getFleteajustado());
				pp.setDouble(i++, o.getRecoleccionajustado());
				pp.setDouble(i++, o.getManiobrasajustado());
				pp.setDouble(i++, o.getCdpajustado());
				pp.setDouble(i++, o.getTotalajustado());
				pp.setString(i++, o.getNo_guia());
				pp.setInt(i++, o.getTipoguia());
				pp.setInt(i++, o.getUnidad());
				pp.setInt(i++, o.getIdtipounidad());
				pp.setString(i++, o.getOficinaguia());
				pp.setDate(i++, o.getFechaingresobodega() != null ? new Date(o.getFechaingresobodega().getTime()) : null);
				pp.setInt(i++, o.getIdzona());
				pp.setString(i++, o.getOficinazona());
				pp.setInt(i++, o.getCiudadzona());
				pp.setInt(i++, o.getIdzonaviaje());
				pp.setString(i++, o.getOficinazonaviaje());
				pp.setInt(i++, o.getCiudadzonaviaje());
				pp.setInt(i++, o.getAlmacen());
				pp.setInt(i++, o.getEstatusviaje());
				pp.setInt(i++, o.getDeptocapturo());
				pp.setInt(i++, o.getDeptocapturoviaje());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
				pp.setString(i++, o.getColoniadestino());
				pp.setString(i++, o.getCpdestino());
				pp.setInt(i++, o.getConquimico());
				pp.setInt(i++, o.getIdbahia());
				pp.setInt(i++, o.getTipozona());
				pp.setInt(i++, o.getTipozonaviaje());
				pp.setInt(i++, o.getIdsubzona());
				pp.setInt(i++, o.getIdsubzonaviaje());
				pp.setString(i++, o.getCoordenada());
				pp.setInt(i++, o.getEnalmacen());
				pp.setInt(i++, o.getTipo_guia());
				// The key values come last to match "WHERE idarmado = ? AND cla_talon = ?" at the
				// end of UPDATE.
				pp.setInt(i++, o.getIdarmado());
				pp.setString(i++, o.getCla_talon());
				lastQuery =  DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				// Affected-row count. It can be 0 if the row was deleted between the find above
				// and this update.
				int key = ps.executeUpdate();
				// executeUpdate reports a count of zero or more, so this runs after every update
				// that did not throw. Example: if only peso differs (10.0 stored, 12.5 in obj),
				// lastQuery becomes the UPDATE with just "peso = ?" filled with 12.5, plus the key
				// condition.
				if(key >= 0) {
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
		// Reached when find returned null, meaning either no row has this key or find itself
		// caught an SQLException. Both cases give the same -1 as an UPDATE failure.
		return -1;
	}

	/**
	 * Deletes by the composite key and reads no other field of o. Returns the number of rows
	 * deleted (0 when the key is absent), or -1 on SQLException.
	 */
	@Override
	public int remove(Detarmadodeviajes_central o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdarmado());
			pp.setString(i++, o.getCla_talon());
			lastQuery =  DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
	 * Only idarmado and cla_talon of the argument are read. The parameter is reassigned to a
	 * freshly built entity, so the caller's object is not filled in. Returns null when there is no
	 * match or on SQLException.
	 */
	@Override
	public Detarmadodeviajes_central find(Detarmadodeviajes_central o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdarmado());
			pp.setString(i++, o.getCla_talon());
			lastQuery =  DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first row is used; any further rows with the same key would be ignored.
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
	 * Runs the SQL text produced by jb.toString() with optional criteria and maps each row into a
	 * ModelMap through the join chain. A null JoinBuilder returns an empty list without connecting
	 * or touching lastQuery. A null return means an exception was caught and logged.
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
			// Three shapes: with no builder, the join SQL runs alone. With a builder but no
			// values, the criteria text is appended verbatim with no " WHERE ", so it must bring
			// its own keywords. With values, " WHERE " plus the prepared criteria is appended.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order starting at placeholder 1, so the value list
					// and the '?' marks in getPreparedCriteria must line up one for one.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery =  DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else {
					lastQuery =  jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery =  jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts a new chain: index 1, a fresh iterator over the join list and no
				// current Join. The first Join therefore supplies this DAO's alias, and the
				// remaining Joins are consumed by the DAOs they name.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// null signals failure; a query that matches nothing still returns the empty list
			// built above.
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	/**
	 * Same query assembly as the join variant, but over FIND_BY_BASE, with each row mapped by
	 * getEntityFromRS. For a non-null result set that method always returns an entity, so every
	 * row ends up in the list. Returns null on SQLException.
	 */
	@Override
	public List<Detarmadodeviajes_central> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Detarmadodeviajes_central o = null;
		List<Detarmadodeviajes_central> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// With cb null every row is read. Without values the criteria text is appended as is;
			// with values " WHERE " is inserted before it.
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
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
					lastQuery =  DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else {
					lastQuery =  FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery =  FIND_BY_BASE;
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

	/**
	 * findBy(null) runs FIND_BY_BASE with no criteria, so this loads every row of the table into
	 * memory.
	 */
	@Override
	public List<Detarmadodeviajes_central> findAll() {
		return findBy(null);
	}

	/**
	 * query must be a statement whose first column in the first row is the count, because only
	 * rs.getInt(1) of one row is read. Criteria are appended under the same three rules as findBy.
	 * Returns 0 when the query yields no row and -1 on SQLException.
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
			} else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery =  DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else {
					lastQuery =  query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery =  query;
			}
			rs = ps.executeQuery();
			// Only the first row is read. A grouped count query would return just the first
			// group's number.
			if (rs.next()) {
				rows = rs.getInt(1);
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
	}

	/**
	 * Counts with the table's COUNT(*) plus whatever criteria cb carries; a null cb counts all
	 * rows.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Delegates to getCount(null), which runs GET_COUNT unchanged and so counts every row.
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Returns the database's CURRENT_TIMESTAMP as a java.sql.Timestamp, which is a java.util.Date,
	 * so the time comes from the database rather than the JVM clock. Returns null if no row comes
	 * back or on SQLException. lastQuery is not changed, and the literal query is what gets
	 * logged.
	 */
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
	 * Maps the row the cursor is already on; the caller must have called rs.next() first. Columns
	 * are read by unqualified name. Under JDBC, SQL NULL in int and double columns becomes 0 or
	 * 0.0, while strings and dates stay null. Returns null only when rs itself is null.
	 */
	@Override
	public Detarmadodeviajes_central getEntityFromRS(ResultSet rs) throws SQLException {
		Detarmadodeviajes_central o = null;
		if (rs != null) {
			o = new Detarmadodeviajes_central();
			o.setIdoficina(rs.getString("idoficina"));
			o.setIdarmado(rs.getInt("idarmado"));
			o.setCla_talon(rs.getString("cla_talon"));
			o.setFechadoc(rs.getDate("fechadoc"));
			o.setOficinadoc(rs.getString("oficinadoc"));
			o.setRemitente(rs.getString("remitente"));
			o.setDestinatario(rs.getString("destinatario"));
			o.setDestinotalon(rs.getInt("destinotalon"));
			o.setBultos(rs.getInt("bultos"));
			o.setPeso(rs.getDouble("peso"));
			o.setContiene(rs.getString("contiene"));
			o.setEsocurre(rs.getString("esocurre"));
			o.setSuma_flete(rs.getDouble("suma_flete"));
			o.setRecoleccion(rs.getDouble("recoleccion"));
			o.setManiobras(rs.getDouble("maniobras"));
			o.setCdp(rs.getDouble("cdp"));
			o.setTotal(rs.getDouble("total"));
			o.setFleteajustado(rs.getDouble("fleteajustado"));
			o.setRecoleccionajustado(rs.getDouble("recoleccionajustado"));
			o.setManiobrasajustado(rs.getDouble("maniobrasajustado"));
			o.setCdpajustado(rs.getDouble("cdpajustado"));
			o.setTotalajustado(rs.getDouble("totalajustado"));
			o.setNo_guia(rs.getString("no_guia"));
			o.setTipoguia(rs.getInt("tipoguia"));
			o.setUnidad(rs.getInt("unidad"));
			o.setIdtipounidad(rs.getInt("idtipounidad"));
			o.setOficinaguia(rs.getString("oficinaguia"));
			o.setFechaingresobodega(rs.getDate("fechaingresobodega"));
			o.setIdzona(rs.getInt("idzona"));
			o.setOficinazona(rs.getString("oficinazona"));
			o.setCiudadzona(rs.getInt("ciudadzona"));
			o.setIdzonaviaje(rs.getInt("idzonaviaje"));
			o.setOficinazonaviaje(rs.getString("oficinazonaviaje"));
			o.setCiudadzonaviaje(rs.getInt("ciudadzonaviaje"));
			o.setAlmacen(rs.getInt("almacen"));
			o.setEstatusviaje(rs.getInt("estatusviaje"));
			o.setDeptocapturo(rs.getInt("deptocapturo"));
			o.setDeptocapturoviaje(rs.getInt("deptocapturoviaje"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setColoniadestino(rs.getString("coloniadestino"));
			o.setCpdestino(rs.getString("cpdestino"));
			o.setConquimico(rs.getInt("conquimico"));
			o.setIdbahia(rs.getInt("idbahia"));
			o.setTipozona(rs.getInt("tipozona"));
			o.setTipozonaviaje(rs.getInt("tipozonaviaje"));
			o.setIdsubzona(rs.getInt("idsubzona"));
			o.setIdsubzonaviaje(rs.getInt("idsubzonaviaje"));
			o.setCoordenada(rs.getString("coordenada"));
			o.setEnalmacen(rs.getInt("enalmacen"));
			o.setTipo_guia(rs.getInt("tipo_guia"));
			return o;
		}
		return null;
	}

	/**
	 * Fills one entity from columns qualified as "alias.column" and then hands the same iterator
	 * to the next Join's DAO. The recursion returns a ModelMap, and each DAO adds its own model on
	 * the way back, so the last DAO in the chain creates the map. Returns null if rs or the
	 * iterator is null.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Detarmadodeviajes_central o = null;
		if (rs != null && join != null) {
			String alias = null;
			// The first DAO in a chain gets actual == null and takes its alias by advancing the
			// iterator. Later DAOs receive the Join that the previous DAO already pulled for them.
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Detarmadodeviajes_central();
			o.setIdoficina(rs.getString(alias+".idoficina"));
			// index counts the columns this DAO consumes, one per field. It goes in as 1 for the
			// first DAO and leaves as 53 after the 52 columns. Reads here are by name; the count
			// is only passed on to the next DAO.
			index++;
			o.setIdarmado(rs.getInt(alias+".idarmado"));
			index++;
			o.setCla_talon(rs.getString(alias+".cla_talon"));
			index++;
			o.setFechadoc(rs.getDate(alias+".fechadoc"));
			index++;
			o.setOficinadoc(rs.getString(alias+".oficinadoc"));
			index++;
			o.setRemitente(rs.getString(alias+".remitente"));
			index++;
			o.setDestinatario(rs.getString(alias+".destinatario"));
			index++;
			o.setDestinotalon(rs.getInt(alias+".destinotalon"));
			index++;
			o.setBultos(rs.getInt(alias+".bultos"));
			index++;
			o.setPeso(rs.getDouble(alias+".peso"));
			index++;
			o.setContiene(rs.getString(alias+".contiene"));
			index++;
			o.setEsocurre(rs.getString(alias+".esocurre"));
			index++;
			o.setSuma_flete(rs.getDouble(alias+".suma_flete"));
			index++;
			o.setRecoleccion(rs.getDouble(alias+".recoleccion"));
			index++;
			o.setManiobras(rs.getDouble(alias+".maniobras"));
			index++;
			o.setCdp(rs.getDouble(alias+".cdp"));
			index++;
			o.setTotal(rs.getDouble(alias+".total"));
			index++;
			o.setFleteajustado(rs.getDouble(alias+".fleteajustado"));
			index++;
			o.setRecoleccionajustado(rs.getDouble(alias+".recoleccionajustado"));
			index++;
			o.setManiobrasajustado(rs.getDouble(alias+".maniobrasajustado"));
			index++;
			o.setCdpajustado(rs.getDouble(alias+".cdpajustado"));
			index++;
			o.setTotalajustado(rs.getDouble(alias+".totalajustado"));
			index++;
			o.setNo_guia(rs.getString(alias+".no_guia"));
			index++;
			o.setTipoguia(rs.getInt(alias+".tipoguia"));
			index++;
			o.setUnidad(rs.getInt(alias+".unidad"));
			index++;
			o.setIdtipounidad(rs.getInt(alias+".idtipounidad"));
			index++;
			o.setOficinaguia(rs.getString(alias+".oficinaguia"));
			index++;
			o.setFechaingresobodega(rs.getDate(alias+".fechaingresobodega"));
			index++;
			o.setIdzona(rs.getInt(alias+".idzona"));
			index++;
			o.setOficinazona(rs.getString(alias+".oficinazona"));
			index++;
			o.setCiudadzona(rs.getInt(alias+".ciudadzona"));
			index++;
			o.setIdzonaviaje(rs.getInt(alias+".idzonaviaje"));
			index++;
			o.setOficinazonaviaje(rs.getString(alias+".oficinazonaviaje"));
			index++;
			o.setCiudadzonaviaje(rs.getInt(alias+".ciudadzonaviaje"));
			index++;
			o.setAlmacen(rs.getInt(alias+".almacen"));
			index++;
			o.setEstatusviaje(rs.getInt(alias+".estatusviaje"));
			index++;
			o.setDeptocapturo(rs.getInt(alias+".deptocapturo"));
			index++;
			o.setDeptocapturoviaje(rs.getInt(alias+".deptocapturoviaje"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias+".horamod"));
			index++;
			o.setColoniadestino(rs.getString(alias+".coloniadestino"));
			index++;
			o.setCpdestino(rs.getString(alias+".cpdestino"));
			index++;
			o.setConquimico(rs.getInt(alias+".conquimico"));
			index++;
			o.setIdbahia(rs.getInt(alias+".idbahia"));
			index++;
			o.setTipozona(rs.getInt(alias+".tipozona"));
			index++;
			o.setTipozonaviaje(rs.getInt(alias+".tipozonaviaje"));
			index++;
			o.setIdsubzona(rs.getInt(alias+".idsubzona"));
			index++;
			o.setIdsubzonaviaje(rs.getInt(alias+".idsubzonaviaje"));
			index++;
			o.setCoordenada(rs.getString(alias+".coordenada"));
			index++;
			o.setEnalmacen(rs.getInt(alias+".enalmacen"));
			index++;
			o.setTipo_guia(rs.getInt(alias+".tipo_guia"));
			index++;
			// The iterator is shared along the chain, so each DAO consumes exactly one Join. Join
			// order must match the order in which the DAOs should run.
			if (join.hasNext()) {
				Join j = join.next();
				// A Join with no DAO class cannot be mapped. The RuntimeException propagates to
				// the caller's catch block, which in findBy(cb, jb) logs it and returns null.
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next DAO is obtained from the Guice injector by the class the Join names,
				// then continues reading the same current row from the advanced index.
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc =  dao.getMapFromRS(rs, index, join, j);
			} else {
				// End of the chain: the last DAO starts an empty ModelMap that every earlier DAO
				// fills as the recursion unwinds.
				mc = new ModelMap(new HashMap());
			}
			// Stored under this DAO's alias. With two joins, the second DAO's model is added first
			// and this one second, each under its own key.
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds an UPDATE query containing only the columns that changed.
	 */
	private String getShortUpdate(Detarmadodeviajes_central before, Detarmadodeviajes_central after) throws SQLException {
		// The diff is only rendered as text for lastQuery and is never executed. Strings are
		// compared with equals on the stored value, numbers with !=, and dates through a
		// two-branch null check. Each changed column appends "col = ?, " and pushes the new value,
		// so lista stays in placeholder order.
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.detarmadodeviajes_central SET ";
		
		if(!before.getIdoficina().equals(after.getIdoficina())){
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		// Both keys are compared like other columns. Because edit loaded "before" using after's
		// idarmado, this int check matches whenever the method is reached from edit.
		if(before.getIdarmado() != after.getIdarmado()){
			temp += "idarmado = ?, ";
			lista.add(after.getIdarmado());
		}
		if(!before.getCla_talon().equals(after.getCla_talon())){
			temp += "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		// The first branch covers a non-null stored date that differs from the new one, including
		// a new null. The second covers a stored null with a non-null new date. When both are
		// null, no clause is added.
		if (before.getFechadoc() != null && !before.getFechadoc().equals(after.getFechadoc())) {
			temp += "fechadoc = ?, ";
			lista.add(after.getFechadoc());
		} else if (before.getFechadoc() != after.getFechadoc() && (before.getFechadoc() == null || after.getFechadoc() == null)) {
			temp += "fechadoc = ?, ";
			lista.add(after.getFechadoc());
		}
		if(!before.getOficinadoc().equals(after.getOficinadoc())){
			temp += "oficinadoc = ?, ";
			lista.add(after.getOficinadoc());
		}
		if(!before.getRemitente().equals(after.getRemitente())){
			temp += "remitente = ?, ";
			lista.add(after.getRemitente());
		}
		if(!before.getDestinatario().equals(after.getDestinatario())){
			temp += "destinatario = ?, ";
			lista.add(after.getDestinatario());
		}
		if(before.getDestinotalon() != after.getDestinotalon()){
			temp += "destinotalon = ?, ";
			lista.add(after.getDestinotalon());
		}
		if(before.getBultos() != after.getBultos()){
			temp += "bultos = ?, ";
			lista.add(after.getBultos());
		}
		// Doubles are compared exactly with !=, so 12.5 against 12.5 adds nothing, but any tiny
		// difference in the stored value adds a clause.
		if(before.getPeso() != after.getPeso()){
			temp += "peso = ?, ";
			lista.add(after.getPeso());
		}
		if(!before.getContiene().equals(after.getContiene())){
			temp += "contiene = ?, ";
			lista.add(after.getContiene());
		}
		if(!before.getEsocurre().equals(after.getEsocurre())){
			temp += "esocurre = ?, ";
			lista.add(after.getEsocurre());
		}
		if(before.getSuma_flete() != after.getSuma_flete()){
			temp += "suma_flete = ?, ";
			lista.add(after.getSuma_flete());
		}
		if(before.getRecoleccion() != after.getRecoleccion()){
			temp += "recoleccion = ?, ";
			lista.add(after.getRecoleccion());
		}
		if(before.getManiobras() != after.getManiobras()){
			temp += "maniobras = ?, ";
			lista.add(after.getManiobras());
		}
		if(before.getCdp() != after.getCdp()){
			temp += "cdp = ?, ";
			lista.add(after.getCdp());
		}
		if(before.getTotal() != after.getTotal()){
			temp += "total = ?, ";
			lista.add(after.getTotal());
		}
		if(before.getFleteajustado() != after.getFleteajustado()){
			temp += "fleteajustado = ?, ";
			lista.add(after.getFleteajustado());
		}
		if(before.getRecoleccionajustado() != after.getRecoleccionajustado()){
			temp += "recoleccionajustado = ?, ";
			lista.add(after.getRecoleccionajustado());
		}
		if(before.getManiobrasajustado() != after.getManiobrasajustado()){
			temp += "maniobrasajustado = ?, ";
			lista.add(after.getManiobrasajustado());
		}
		if(before.getCdpajustado() != after.getCdpajustado()){
			temp += "cdpajustado = ?, ";
			lista.add(after.getCdpajustado());
		}
		if(before.getTotalajustado() != after.getTotalajustado()){
			temp += "totalajustado = ?, ";
			lista.add(after.getTotalajustado());
		}
		if(!before.getNo_guia().equals(after.getNo_guia())){
			temp += "no_guia = ?, ";
			lista.add(after.getNo_guia());
		}
		if(before.getTipoguia() != after.getTipoguia()){
			temp += "tipoguia = ?, ";
			lista.add(after.getTipoguia());
		}
		if(before.getUnidad() != after.getUnidad()){
			temp += "unidad = ?, ";
			lista.add(after.getUnidad());
		}
		if(before.getIdtipounidad() != after.getIdtipounidad()){
			temp += "idtipounidad = ?, ";
			lista.add(after.getIdtipounidad());
		}
		if(!before.getOficinaguia().equals(after.getOficinaguia())){
			temp += "oficinaguia = ?, ";
			lista.add(after.getOficinaguia());
		}
		// Same null handling as fechadoc: a change to or from null is listed, and null on both
		// sides is not.
		if (before.getFechaingresobodega() != null && !before.getFechaingresobodega().equals(after.getFechaingresobodega())) {
			temp += "fechaingresobodega = ?, ";
			lista.add(after.getFechaingresobodega());
		} else if (before.getFechaingresobodega() != after.getFechaingresobodega() && (before.getFechaingresobodega() == null || after.getFechaingresobodega() == null)) {
			temp += "fechaingresobodega = ?, ";
			lista.add(after.getFechaingresobodega());
		}
		if(before.getIdzona() != after.getIdzona()){
			temp += "idzona = ?, ";
			lista.add(after.getIdzona());
		}
		if(!before.getOficinazona().equals(after.getOficinazona())){
			temp += "oficinazona = ?, ";
			lista.add(after.getOficinazona());
		}
		if(before.getCiudadzona() != after.getCiudadzona()){
			temp += "ciudadzona = ?, ";
			lista.add(after.getCiudadzona());
		}
		if(before.getIdzonaviaje() != after.getIdzonaviaje()){
			temp += "idzonaviaje = ?, ";
			lista.add(after.getIdzonaviaje());
		}
		if(!before.getOficinazonaviaje().equals(after.getOficinazonaviaje())){
			temp += "oficinazonaviaje = ?, ";
			lista.add(after.getOficinazonaviaje());
		}
		if(before.getCiudadzonaviaje() != after.getCiudadzonaviaje()){
			temp += "ciudadzonaviaje = ?, ";
			lista.add(after.getCiudadzonaviaje());
		}
		if(before.getAlmacen() != after.getAlmacen()){
			temp += "almacen = ?, ";
			lista.add(after.getAlmacen());
		}
		if(before.getEstatusviaje() != after.getEstatusviaje()){
			temp += "estatusviaje = ?, ";
			lista.add(after.getEstatusviaje());
		}
		if(before.getDeptocapturo() != after.getDeptocapturo()){
			temp += "deptocapturo = ?, ";
			lista.add(after.getDeptocapturo());
		}
		if(before.getDeptocapturoviaje() != after.getDeptocapturoviaje()){
			temp += "deptocapturoviaje = ?, ";
			lista.add(after.getDeptocapturoviaje());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		// The hour is compared with equals on the stored Time object, so any difference down to
		// the millisecond counts as a change.
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if(!before.getColoniadestino().equals(after.getColoniadestino())){
			temp += "coloniadestino = ?, ";
			lista.add(after.getColoniadestino());
		}
		if(!before.getCpdestino().equals(after.getCpdestino())){
			temp += "cpdestino = ?, ";
			lista.add(after.getCpdestino());
		}
		if(before.getConquimico() != after.getConquimico()){
			temp += "conquimico = ?, ";
			lista.add(after.getConquimico());
		}
		if(before.getIdbahia() != after.getIdbahia()){
			temp += "idbahia = ?, ";
			lista.add(after.getIdbahia());
		}
		if(before.getTipozona() != after.getTipozona()){
			temp += "tipozona = ?, ";
			lista.add(after.getTipozona());
		}
		if(before.getTipozonaviaje() != after.getTipozonaviaje()){
			temp += "tipozonaviaje = ?, ";
			lista.add(after.getTipozonaviaje());
		}
		if(before.getIdsubzona() != after.getIdsubzona()){
			temp += "idsubzona = ?, ";
			lista.add(after.getIdsubzona());
		}
		if(before.getIdsubzonaviaje() != after.getIdsubzonaviaje()){
			temp += "idsubzonaviaje = ?, ";
			lista.add(after.getIdsubzonaviaje());
		}
		if(!before.getCoordenada().equals(after.getCoordenada())){
			temp += "coordenada = ?, ";
			lista.add(after.getCoordenada());
		}
		if(before.getEnalmacen() != after.getEnalmacen()){
			temp += "enalmacen = ?, ";
			lista.add(after.getEnalmacen());
		}
		if(before.getTipo_guia() != after.getTipo_guia()){
			temp += "tipo_guia = ?, ";
			lista.add(after.getTipo_guia());
		}

		// If nothing was appended, the text still equals the bare prefix and "" is returned.
		// Otherwise the trailing ", " is cut off and the key condition is added. Example: with
		// bultos and peso changed, this gives "...SET bultos = ?, peso = ? WHERE idarmado = ? AND
		// cla_talon = ?" with lista [bultos, peso, idarmado, cla_talon].
		if(!temp.equals("UPDATE talones.detarmadodeviajes_central SET ")){
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idarmado = ? AND cla_talon = ?";
			lista.add(after.getIdarmado());
			lista.add(after.getCla_talon());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
        
        /**
         * Returns one map per freight row for the office, with keys named after the 20 SQL
         * aliases. Rows come from two sources joined by UNION: same-day requirement records loaded
         * at the office, and routes leaving the office that run on the given day. Returns an empty
         * list when nothing matches and null on SQLException.
         */
        public List<Map> obtener_fletes_por_circuito ( String id_oficina, int dia ) {

            // Raw List and Map types are used. Each row map is new, so the maps in the returned
            // list are independent.
            List<Map> lstViajes = new ArrayList();
            Map m = null;

            // The first SELECT reads rutaslogisticas.requerimientos for today's fecha_carga with
            // estatus 1 and fills the route-sheet columns with literals. It sums fleteajustado
            // only when paqueteria = 1 and gives 'N/A' otherwise. The second SELECT reads
            // talones.ruta for crc.dia = dia and consecutivo 0, grouped by route and serie. dia is
            // concatenated into the text, and id_oficina fills the two placeholders.
            String sql = "SELECT " +
                        "    r.id_requerimiento id_ruta, " +
                        "    CONCAT( ( SELECT nombre FROM camiones.ciudades WHERE idciudad = oo.idciudad ), ' - ', ( SELECT nombre FROM camiones.ciudades WHERE idciudad = od.idciudad ) ) circuito, " +
                        "    r.lugar_carga id_oficina_origen, " +
                        "    r.destino id_oficina_destino, " +
                        "    0 consecutivo, " +
                        "    '' serie, " +
                        "    r.tipo_unidad tipo_unidad, " +
                        "    'N/A' flete_optimo, " +
                        "    'N/A' flete_minimo, " +
                        "    'N/A' flete_maximo, " +
                        "    1 talones_optimos, " +
                        "    CASE WHEN r.quimico = 1 THEN 'PAQUETERA' WHEN r.quimico = 0 THEN 'QU\u00cdMICA' END mercancia, " +
                        "    CASE WHEN r.paqueteria = 0 THEN ( SELECT nombre FROM talones.catalogo_viajes WHERE idcatalogo_viajes = 1 ) " +
                        "        ELSE ( SELECT nombre FROM talones.catalogo_viajes WHERE idcatalogo_viajes = 9 ) END tipo_viaje, " +
                        "    r.lugar_carga id_oficina, " +
                        "    oo.plaza plaza, " +
                        "    CASE WHEN r.paqueteria = 1 THEN ( SELECT COALESCE( SUM( t_dc.fleteajustado ), 0 ) FROM talones.detarmadodeviajes_central t_dc " +
                        "                                        WHERE t_dc.enalmacen = 1 AND t_dc.destinotalon = r.destino ) ELSE 'N/A' END flete_sucursal, " +
                        "    CASE WHEN r.paqueteria = 1 THEN ( SELECT COALESCE( SUM( t_dc.fleteajustado ), 0 ) FROM talones.detarmadodeviajes_central t_dc " +
                        "            WHERE t_dc.idoficina IN ( SELECT idoficina FROM personal.oficinas WHERE agenciade IN( r.lugar_carga, r.destino ) ) " +
                        "                AND t_dc.enalmacen = 1 AND t_dc.destinotalon = od.idciudad ) ELSE 'N/A' END flete_puntos_intermedios, " +
                        "    CASE WHEN r.paqueteria = 1 THEN ( SELECT COALESCE( SUM( t_dc.fleteajustado ), 0 ) FROM talones.detarmadodeviajes_central t_dc " +
                        "            WHERE t_dc.idoficina IN ( SELECT idoficina FROM personal.oficinas WHERE agenciade IN( r.lugar_carga, r.destino ) ) " +
                        "                AND t_dc.enalmacen = 2 AND t_dc.destinotalon = od.idciudad ) ELSE 'N/A' END flete_en_camino, " +
                        "    r.flete flete_de_completo, " +
                        "    CASE WHEN r.paqueteria = 1 THEN ( " +
                        "        SELECT ( COALESCE ( ( " +
                        "	    SELECT COALESCE ( " +
                        "		SUM( t_dc.fleteajustado ), 0 " +
                        "	    ) FROM talones.detarmadodeviajes_central t_dc WHERE t_dc.enalmacen = 1 " +
                        "		AND t_dc.destinotalon = r.destino ) " +
                        "	+ ( SELECT COALESCE ( " +
                        "		SUM( t_dc.fleteajustado ), 0 " +
                        "	    ) " +
                        "	    FROM talones.detarmadodeviajes_central t_dc " +
                        "	    WHERE t_dc.idoficina IN ( " +
                        "		SELECT idoficina FROM personal.oficinas WHERE agenciade IN( r.lugar_carga, r.destino ) ) " +
                        "		AND t_dc.enalmacen = 1 AND t_dc.destinotalon = od.idciudad ) " +
                        "	    + ( SELECT COALESCE ( " +
                        "		    SUM( t_dc.fleteajustado ), 0 " +
                        "		) FROM talones.detarmadodeviajes_central t_dc " +
                        "		WHERE t_dc.idoficina IN ( " +
                        "		    SELECT idoficina FROM personal.oficinas WHERE agenciade IN( r.lugar_carga, r.destino ) ) " +
                        "		    AND t_dc.enalmacen = 2 AND t_dc.destinotalon = od.idciudad ) " +
                        "		    +  r.flete, 0 " +
                        "	    ) ) ) ELSE r.flete END flete_total " +
                        "    FROM rutaslogisticas.requerimientos r " +
                        "	JOIN personal.oficinas oo ON oo.idoficina = r.lugar_carga " +
                        "	JOIN personal.oficinas od ON od.idoficina = r.destino " +
                        "	WHERE r.fecha_carga = DATE( NOW() ) AND r.estatus = 1 AND r.lugar_carga = ? " +
                        "	UNION SELECT " +
                        "	r.idruta id_ruta, " +
                        "	r.nombre circuito, " +
                        "	r.idoficinaorigen id_oficina_origen, " +
                        "	r.idoficinadestino id_oficina_destino, " +
                        "	crc.consecutivo consecutivo, " +
                        "	crc.serie serie, " +
                        "	ft.tipounidad tipo_unidad, " +
                        "	ft.fleteoptimo flete_optimo, " +
                        "	ft.fleteminimo flete_minimo, " +
                        "	ft.fletemaximo flete_maximo, " +
                        "	ft.talonesoptimos talones_optimos, " +
                        "	CASE WHEN ft.tipomercancia IN ( 1 ) THEN 'PAQUETERA' WHEN ft.tipomercancia IN ( 2, 3 ) THEN 'QU\u00cdMICA' END mercancia, " +
                        "	cv.nombre tipo_viaje, " +
                        "	CASE WHEN cr.valor IS NULL THEN r.idoficinaorigen ELSE cr.valor END id_oficina, " +
                        "	( SELECT plaza FROM personal.oficinas WHERE idoficina = id_oficina LIMIT 1 ) plaza, " +
                        "	( SELECT COALESCE( SUM( t_dc.fleteajustado ), 0 ) FROM talones.detarmadodeviajes_central t_dc " +
                        "		WHERE t_dc.idzona = r.idruta AND t_dc.enalmacen = 1 AND t_dc.destinotalon = o.idciudad ) flete_sucursal, " +
                        "	( SELECT COALESCE( SUM( t_dc.fleteajustado ), 0 ) FROM talones.detarmadodeviajes_central t_dc " +
                        "		WHERE t_dc.idoficina IN ( SELECT idoficina FROM personal.oficinas WHERE agenciade IN( " +
                        "	SELECT DISTINCT CASE WHEN t_cr.valor IS NULL THEN t_r.idoficinaorigen ELSE t_cr.valor END idoficina FROM talones.ruta t_r " +
                        "	JOIN talones.cuerpo_ruta_circuito t_crc ON t_r.idruta = t_crc.idruta LEFT JOIN talones.cuerpo_ruta t_cr ON t_crc.idruta = t_cr.idruta " +
                        "	AND t_crc.consecutivo = t_cr.consecutivo WHERE t_crc.idruta = r.idruta AND t_crc.serie = '' AND t_crc.dia = crc.dia " +
                        "	AND ( t_cr.tipo = 1 or t_cr.tipo IS NULL ) ORDER BY t_crc.consecutivo ) ) " +
                        "	AND t_dc.enalmacen = 1 AND t_dc.destinotalon = o.idciudad ) flete_puntos_intermedios, " +
                        "	( SELECT COALESCE( SUM( t_dc.fleteajustado ), 0 ) FROM talones.detarmadodeviajes_central t_dc " +
                        "		WHERE t_dc.idoficina IN ( SELECT idoficina FROM personal.oficinas WHERE agenciade IN( " +
                        "	SELECT DISTINCT CASE WHEN t_cr.valor IS NULL THEN t_r.idoficinaorigen ELSE t_cr.valor END idoficina FROM talones.ruta t_r " +
                        "	JOIN talones.cuerpo_ruta_circuito t_crc ON t_r.idruta = t_crc.idruta LEFT JOIN talones.cuerpo_ruta t_cr ON t_crc.idruta = t_cr.idruta " +
                        "	AND t_crc.consecutivo = t_cr.consecutivo WHERE t_crc.idruta = r.idruta AND t_crc.serie = '' AND t_crc.dia = crc.dia " +
                        "	AND ( t_cr.tipo = 1 or t_cr.tipo IS NULL ) ORDER BY t_crc.consecutivo ) ) " +
                        "	AND t_dc.enalmacen = 2 AND t_dc.destinotalon = o.idciudad ) flete_en_camino, " +
                        "	'N/A' flete_de_completo, " +
                        "	( " +
                        "	SELECT ( COALESCE ( SUM( " +
                        "		( " +
                        "			SELECT SUM( t_dc.fleteajustado ) " +
                        "			FROM talones.detarmadodeviajes_central t_dc " +
                        "			WHERE t_dc.idzona = r.idruta " +
                        "				AND t_dc.enalmacen = 1 AND t_dc.destinotalon = o.idciudad " +
                        "		) ) " +
                        "			+ SUM( ( " +
                        "			SELECT SUM( t_dc.fleteajustado ) " +
                        "			FROM talones.detarmadodeviajes_central t_dc " +
                        "			WHERE t_dc.idoficina IN ( " +
                        "				SELECT idoficina FROM personal.oficinas WHERE agenciade IN( " +
                        "				SELECT DISTINCT CASE WHEN t_cr.valor IS NULL THEN t_r.idoficinaorigen " +
                        "	ELSE t_cr.valor END idoficina FROM talones.ruta t_r JOIN talones.cuerpo_ruta_circuito t_crc " +
                        "	ON t_r.idruta = t_crc.idruta LEFT JOIN talones.cuerpo_ruta t_cr ON t_crc.idruta = t_cr.idruta AND t_crc.consecutivo = t_cr.consecutivo " +
                        "	WHERE t_crc.idruta = r.idruta AND t_crc.serie = '' AND t_crc.dia = crc.dia AND ( t_cr.tipo = 1 or t_cr.tipo IS NULL ) ORDER BY t_crc.consecutivo ) ) AND t_dc.enalmacen = 1 " +
                        "				AND t_dc.destinotalon = o.idciudad " +
                        "		) ) " +
                        "	+ SUM( ( " +
                        "		SELECT SUM( t_dc.fleteajustado ) " +
                        "		FROM talones.detarmadodeviajes_central t_dc " +
                        "		WHERE t_dc.idoficina IN ( " +
                        "				SELECT idoficina FROM personal.oficinas WHERE agenciade IN( " +
                        "					SELECT DISTINCT CASE WHEN t_cr.valor IS NULL THEN t_r.idoficinaorigen ELSE t_cr.valor " +
                        " END idoficina FROM talones.ruta t_r JOIN talones.cuerpo_ruta_circuito t_crc ON t_r.idruta = t_crc.idruta LEFT JOIN talones.cuerpo_ruta t_cr ON t_crc.idruta = t_cr.idruta" +
                        "					AND t_crc.consecutivo = t_cr.consecutivo WHERE t_crc.idruta = r.idruta AND t_crc.serie = '' AND t_crc.dia = crc.dia AND ( t_cr.tipo = 1 or t_cr.tipo IS NULL ) ORDER BY t_crc.consecutivo ) ) " +
                        "				AND t_dc.enalmacen = 2 " +
                        "			AND t_dc.destinotalon = o.idciudad " +
                        "	) ) " +
                        "	, 0 ) ) " +
                        "	) flete_total " +
                        "	FROM talones.ruta r JOIN talones.cuerpo_ruta_circuito crc ON r.idruta = crc.idruta " +
                        "	JOIN talones.fichatecnica ft ON r.idruta = ft.idruta JOIN talones.catalogo_viajes cv ON ft.idcatalogo_viajes = cv.idcatalogo_viajes " +
                        "	JOIN personal.oficinas o ON o.idoficina = r.idoficinadestino LEFT JOIN talones.cuerpo_ruta cr ON crc.idruta = cr.idruta " +
                        "	AND crc.consecutivo = cr.consecutivo LEFT JOIN talones.detarmadodeviajes_central dc ON dc.idzona = r.idruta " +
                        "	WHERE r.estatus = 1 AND ft.publicado = 1 AND ft.tipomercancia IN ( 1, 2, 3 ) AND crc.dia = " + dia + " AND r.idoficinaorigen = ? AND crc.consecutivo = 0 " +
                        "	AND ( cr.tipo = 1 OR cr.tipo IS NULL ) GROUP BY r.idruta, crc.serie;";
            
            // Prints the complete SQL to standard output on every call, in addition to any
            // logging.
            System.out.println(sql);

            Connection cnn = persistencia.connect(server);
            // lastQuery is cleared but never given this SQL, so a failure here is logged with an
            // empty query text.
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;

            try {

                ps = cnn.prepareStatement(sql);
                // The first placeholder is r.lugar_carga in the requerimientos half and the second
                // is r.idoficinaorigen in the route half. Both take the same office.
                ps.setString(1, id_oficina);
                ps.setString(2, id_oficina);

                rs = ps.executeQuery();

                while (rs.next()) {

                    m = new HashMap();
                    // Values are read by position 1 to 20, which is the select-list order shared
                    // by both union halves. Adding or moving a select column means renumbering
                    // these reads.
                    m.put("id_ruta", rs.getInt(1));
                    m.put("circuito", rs.getString(2));
                    m.put("id_oficina_origen", rs.getString(3));
                    m.put("id_oficina_destino", rs.getString(4));
                    m.put("consecutivo", rs.getInt(5));
                    m.put("serie", rs.getString(6));
                    m.put("tipo_unidad", rs.getInt(7));
                    // The first half returns the literal 'N/A' for the optimum, minimum and
                    // maximum freight, so these positions are read as strings even when the second
                    // half returns numbers.
                    m.put("flete_optimo", rs.getString(8));
                    m.put("flete_minimo", rs.getString(9));
                    m.put("flete_maximo", rs.getString(10));
                    m.put("talones_optimos", rs.getInt(11));
                    m.put("mercancia", rs.getString(12));
                    m.put("tipo_viaje", rs.getString(13));
                    m.put("id_oficina", rs.getString(14));
                    m.put("plaza", rs.getString(15));
                    // Columns 16 to 19 can also hold 'N/A' from the first half when paqueteria is
                    // not 1, so they too are read as strings.
                    m.put("flete_sucursal", rs.getString(16));
                    m.put("flete_puntos_intermedios", rs.getString(17));
                    m.put("flete_en_camino", rs.getString(18));
                    m.put("flete_de_completo", rs.getString(19));
                    m.put("flete_total", rs.getString(20));
                    lstViajes.add(m);

                }

                // The list is empty when neither union half matches; null is returned only after a
                // logged SQLException.
                return lstViajes;
            } catch( SQLException ex ) {

                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;

            } finally {

                // The finally block closes all three resources whether the query succeeded or
                // failed.
                DBUtils.close(cnn);
                DBUtils.close(rs);
                DBUtils.close(ps);
            }
        }
        
        /**
         * Returns the freight rows for a single route on a given day, using the same 20 aliases as
         * the route half of obtener_fletes_por_circuito. Both arguments are concatenated into the
         * SQL, so no parameters are bound. Returns an empty list when nothing matches and null on
         * SQLException.
         */
        public List<Map> obtener_fletes_circuito ( int id_ruta, int dia ) {

            List<Map> lstViajes = new ArrayList();
            Map m = null;

            // flete_sucursal sums fleteajustado for rows whose idzona is the route, with enalmacen
            // = 1, headed to the destination office's idciudad. flete_puntos_intermedios sums rows
            // from offices whose agenciade appears among the route's stops for that day with serie
            // '', using cuerpo_ruta.valor or the origin office when valor is null. flete_en_camino
            // repeats this with enalmacen = 2. flete_total adds the three, with COALESCE to 0.
            String sql = "SELECT  " +
                        "r.idruta id_ruta,  " +
                        "r.nombre circuito, " +
                        "r.idoficinaorigen id_oficina_origen,  " +
                        "r.idoficinadestino id_oficina_destino,  " +
                        "crc.consecutivo consecutivo,  " +
                        "crc.serie serie,  " +
                        "ft.tipounidad tipo_unidad,  " +
                        "ft.fleteoptimo flete_optimo,  " +
                        "ft.fleteminimo flete_minimo,  " +
                        "ft.fletemaximo flete_maximo,  " +
                        "ft.talonesoptimos talones_optimos, " +
                        "CASE  " +
                        "     WHEN ft.tipomercancia IN ( 1 ) THEN  " +
                        "          'PAQUETERA'  " +
                        "     WHEN ft.tipomercancia IN ( 2, 3 ) THEN  " +
                        "          'QU\u00cdMICA'  " +
                        "END mercancia,  " +
                        "cv.nombre tipo_viaje,  " +
                        "CASE  " +
                        "     WHEN cr.valor IS NULL THEN  " +
                        "          r.idoficinaorigen  " +
                        "     ELSE  " +
                        "          cr.valor  " +
                        "END id_oficina,  " +
                        "     ( SELECT plaza FROM personal.oficinas WHERE idoficina = id_oficina LIMIT 1 ) plaza,  " +
                        "(  " +
                        "     SELECT  " +
                        "          COALESCE( SUM( t_dc.fleteajustado ), 0 )  " +
                        "     FROM  " +
                        "          talones.detarmadodeviajes_central t_dc  " +
                        "     WHERE  " +
                        "          t_dc.idzona = r.idruta  " +
                        "          AND t_dc.enalmacen = 1  " +
                        "          AND t_dc.destinotalon = o.idciudad  " +
                        ") flete_sucursal,  " +
                        "  " +
                        "(  " +
                        "     SELECT  " +
                        "          COALESCE( SUM( t_dc.fleteajustado ), 0 )  " +
                        "     FROM  " +
                        "          talones.detarmadodeviajes_central t_dc  " +
                        "     WHERE  " +
                        "          t_dc.idoficina IN (  " +
                        "               SELECT  " +
                        "                    idoficina  " +
                        "               FROM  " +
                        "                    personal.oficinas  " +
                        "               WHERE  " +
                        "                    agenciade IN(  " +
                        "                         SELECT DISTINCT  " +
                        "                              CASE   " +
                        "                                   WHEN t_cr.valor IS NULL THEN  " +
                        "                                        t_r.idoficinaorigen  " +
                        "                                   ELSE  " +
                        "                                        t_cr.valor  " +
                        "                              END idoficina   " +
                        "                         FROM  " +
                        "                              talones.ruta t_r  " +
                        "                              JOIN talones.cuerpo_ruta_circuito t_crc ON t_r.idruta = t_crc.idruta  " +
                        "                              LEFT JOIN talones.cuerpo_ruta t_cr ON t_crc.idruta = t_cr.idruta AND t_crc.consecutivo = t_cr.consecutivo  " +
                        "                         WHERE t_crc.idruta = r.idruta AND t_crc.serie = '' AND t_crc.dia = crc.dia AND ( t_cr.tipo = 1 or t_cr.tipo IS NULL )  " +
                        "                         ORDER BY t_crc.consecutivo)  " +
                        "        ) AND t_dc.enalmacen = 1 AND t_dc.destinotalon = o.idciudad  " +
                        ") flete_puntos_intermedios,  " +
                        "  " +
                        "(  " +
                        "     SELECT  " +
                        "          COALESCE( SUM( t_dc.fleteajustado ), 0 )  " +
                        "     FROM  " +
                        "          talones.detarmadodeviajes_central t_dc  " +
                        "     WHERE  " +
                        "          t_dc.idoficina IN (  " +
                        "               SELECT  " +
                        "                    idoficina  " +
                        "               FROM  " +
                        "                    personal.oficinas  " +
                        "               WHERE  " +
                        "                    agenciade IN(  " +
                        "                         SELECT DISTINCT  " +
                        "                              CASE   " +
                        "                                   WHEN t_cr.valor IS NULL THEN  " +
                        "                                        t_r.idoficinaorigen  " +
                        "                                   ELSE  " +
                        "                                        t_cr.valor  " +
                        "                              END idoficina   " +
                        "                         FROM  " +
                        "                              talones.ruta t_r  " +
                        "                              JOIN talones.cuerpo_ruta_circuito t_crc ON t_r.idruta = t_crc.idruta  " +
                        "                              LEFT JOIN talones.cuerpo_ruta t_cr ON t_crc.idruta = t_cr.idruta AND t_crc.consecutivo = t_cr.consecutivo  " +
                        "                         WHERE t_crc.idruta = r.idruta AND t_crc.serie = '' AND t_crc.dia = crc.dia AND ( t_cr.tipo = 1 or t_cr.tipo IS NULL )  " +
                        "                         ORDER BY t_crc.consecutivo)  " +
                        "        ) AND t_dc.enalmacen = 2 AND t_dc.destinotalon = o.idciudad  " +
                        ") flete_en_camino,  " +
                        "'N/A' flete_de_completo,  " +
                        "(  " +
                        "     SELECT  " +
                        "          (  " +
                        "			COALESCE   " +
                        "				(  " +
                        "					SUM( (  " +
                        "						SELECT SUM( t_dc.fleteajustado )  " +
                        "						FROM talones.detarmadodeviajes_central t_dc  " +
                        "						WHERE t_dc.idzona = r.idruta   " +
                        "							AND t_dc.enalmacen = 1  " +
                        "							AND t_dc.destinotalon = o.idciudad  " +
                        "					) )  " +
                        "					+  " +
                        "					SUM( (  " +
                        "						SELECT SUM( t_dc.fleteajustado )  " +
                        "				FROM talones.detarmadodeviajes_central t_dc  " +
                        "				WHERE t_dc.idoficina IN  " +
                        "				(  " +
                        "				 SELECT  " +
                        "				  idoficina  " +
                        "				 FROM  " +
                        "				  personal.oficinas  " +
                        "				 WHERE  " +
                        "				  agenciade IN  " +
                        "				  (  " +
                        "				   SELECT DISTINCT  " +
                        "					CASE WHEN t_cr.valor IS NULL THEN  " +
                        "					 t_r.idoficinaorigen ELSE t_cr.valor  " +
                        "				   END idoficina  " +
                        "				   FROM talones.ruta t_r  " +
                        "				   JOIN talones.cuerpo_ruta_circuito t_crc ON t_r.idruta = t_crc.idruta  " +
                        "				   LEFT JOIN talones.cuerpo_ruta t_cr ON t_crc.idruta = t_cr.idruta  " +
                        "				   AND t_crc.consecutivo = t_cr.consecutivo  " +
                        "				   WHERE t_crc.idruta = r.idruta   " +
                        "					AND t_crc.serie = ''   " +
                        "					AND t_crc.dia = crc.dia   " +
                        "					AND ( t_cr.tipo = 1 or t_cr.tipo IS NULL ) ORDER BY t_crc.consecutivo  " +
                        "  )  " +
                        ") AND t_dc.enalmacen = 1   " +
                        "				AND t_dc.destinotalon = o.idciudad  " +
                        "		) )  " +
                        "		+  " +
                        "			SUM( (  " +
                        "				SELECT SUM( t_dc.fleteajustado )  " +
                        "				FROM talones.detarmadodeviajes_central t_dc  " +
                        "				WHERE t_dc.idoficina IN  " +
                        "				(  " +
                        "				 SELECT  " +
                        "				  idoficina  " +
                        "				 FROM  " +
                        "				  personal.oficinas  " +
                        "				 WHERE  " +
                        "				  agenciade IN  " +
                        "				  (  " +
                        "				   SELECT DISTINCT  " +
                        "					CASE WHEN t_cr.valor IS NULL THEN  " +
                        "					 t_r.idoficinaorigen ELSE t_cr.valor  " +
                        "				   END idoficina  " +
                        "				   FROM talones.ruta t_r  " +
                        "				   JOIN talones.cuerpo_ruta_circuito t_crc ON t_r.idruta = t_crc.idruta  " +
                        "				   LEFT JOIN talones.cuerpo_ruta t_cr ON t_crc.idruta = t_cr.idruta  " +
                        "				   AND t_crc.consecutivo = t_cr.consecutivo  " +
                        "				   WHERE t_crc.idruta = r.idruta   " +
                        "					AND t_crc.serie = ''   " +
                        "					AND t_crc.dia = crc.dia   " +
                        "					AND ( t_cr.tipo = 1 or t_cr.tipo IS NULL ) ORDER BY t_crc.consecutivo  " +
                        "  )  " +
                        ") AND t_dc.enalmacen = 2   " +
                        "			AND t_dc.destinotalon = o.idciudad  " +
                        "	) )  " +
                        "	, 0 )  " +
                        ")  " +
                        ") flete_total  " +
                        "  " +
                        "FROM talones.ruta r  " +
                        "JOIN talones.cuerpo_ruta_circuito crc ON r.idruta = crc.idruta  " +
                        "JOIN talones.fichatecnica ft ON r.idruta = ft.idruta  " +
                        "JOIN talones.catalogo_viajes cv ON ft.idcatalogo_viajes = cv.idcatalogo_viajes  " +
                        "JOIN personal.oficinas o ON o.idoficina = r.idoficinadestino  " +
                        "LEFT JOIN talones.cuerpo_ruta cr ON crc.idruta = cr.idruta AND crc.consecutivo = cr.consecutivo  " +
                        "LEFT JOIN talones.detarmadodeviajes_central dc ON dc.idzona = r.idruta  " +
                        "  " +
                        "WHERE r.estatus = 1 AND ft.publicado = 1  " +
                        "AND ft.tipomercancia IN ( 1, 2, 3 ) AND crc.dia = " + dia + " AND r.idruta = " + id_ruta + " AND crc.consecutivo = 0 AND ( cr.tipo = 1 OR cr.tipo IS NULL )  " +
                        "GROUP BY r.idruta, crc.serie;";

            // The connection is opened before the try block and closed in its finally block
            // together with the statement and result set.
            Connection cnn = persistencia.connect(server);
            
            // Cleared but not assigned the SQL, so getLastQuery returns "" after this call and a
            // failure is logged without query text.
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;

            try {

                // No placeholders exist because id_ruta and dia are already part of the text, so
                // the statement is executed right away.
                ps = cnn.prepareStatement(sql);

                rs = ps.executeQuery();

                while (rs.next()) {

                    m = new HashMap();
                    m.put("id_ruta", rs.getInt(1));
                    m.put("circuito", rs.getString(2));
                    m.put("id_oficina_origen", rs.getString(3));
                    m.put("id_oficina_destino", rs.getString(4));
                    m.put("consecutivo", rs.getInt(5));
                    m.put("serie", rs.getString(6));
                    m.put("tipo_unidad", rs.getInt(7));
                    // Here the freight columns are read with getDouble because this query has no
                    // 'N/A' branches. Under JDBC a SQL NULL (for example a null ft.fleteoptimo)
                    // becomes 0.0.
                    m.put("flete_optimo", rs.getDouble(8));
                    m.put("flete_minimo", rs.getDouble(9));
                    m.put("flete_maximo", rs.getDouble(10));
                    m.put("talones_optimos", rs.getInt(11));
                    m.put("mercancia", rs.getString(12));
                    m.put("tipo_viaje", rs.getString(13));
                    m.put("id_oficina", rs.getString(14));
                    m.put("plaza", rs.getString(15));
                    m.put("flete_sucursal", rs.getDouble(16));
                    m.put("flete_puntos_intermedios", rs.getDouble(17));
                    m.put("flete_en_camino", rs.getDouble(18));
                    // flete_de_completo is always the literal 'N/A' in this query, so it stays a
                    // string.
                    m.put("flete_de_completo", rs.getString(19));
                    m.put("flete_total", rs.getDouble(20));
                    lstViajes.add(m);

                }

                // The list is empty when the route has no matching published sheet or no entry for
                // that day; null is returned only after a logged SQLException.
                return lstViajes;
            } catch( SQLException ex ) {

                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;

            } finally {

                // The connection, result set and statement are closed here on both the success and
                // the failure path.
                DBUtils.close(cnn);
                DBUtils.close(rs);
                DBUtils.close(ps);
            }
        }
	
}
