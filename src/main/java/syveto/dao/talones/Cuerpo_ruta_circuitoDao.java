/*
 * Reads and writes rows of talones.cuerpo_ruta_circuito, whose rows are identified by idruta, dia,
 * consecutivo and serie together. Each database method opens its own connection with
 * persistencia.connect(server), binds values in the positional order its SQL expects, and closes
 * the statement, result set and connection in finally. SQL errors are logged along with lastQuery
 * and turned into -1 or null instead of being thrown. edit reads the current row through find
 * before updating, then swaps lastQuery for a shorter statement listing only the changed columns.
 * getMapFromRS walks a JoinBuilder's join list, passing each row to the next joined DAO so one
 * ModelMap per row collects every joined entity under its alias.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Cuerpo_ruta_circuito;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Cuerpo_ruta_circuitoDao implements GenericDao<Cuerpo_ruta_circuito> {

	/**
	 * Source of connections; every query method asks it for a new connection by the server name
	 * below.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Rendered text of the most recent statement, with its values filled in. Most methods reset it
	 * to "" first, and the catch blocks log it.
	 */
	protected String lastQuery;
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.cuerpo_ruta_circuito";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.cuerpo_ruta_circuito";
	private static final String FIND_BY_ID = "SELECT * " +
			"FROM talones.cuerpo_ruta_circuito " +
			"WHERE idruta = ? " +
			"AND dia = ? " +
			"AND consecutivo = ? " +
			"AND serie = ? ";
	/**
	 * The nine positional values must follow the table's column order; create binds them as
	 * idruta, dia, consecutivo, horallegada, horasalida, fechahoramod, idpersonal, diafecha,
	 * serie.
	 */
	private static final String INSERT = "INSERT INTO talones.cuerpo_ruta_circuito VALUES (?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.cuerpo_ruta_circuito " +
										 "WHERE idruta = ? " +
										 "AND dia = ? " +
										 "AND consecutivo = ? " +
										 "AND serie = ? ";
	/**
	 * Only the five non-key columns are set; the four key columns fill the WHERE, so edit binds
	 * the SET values first and the key last.
	 */
	private static final String UPDATE = "UPDATE talones.cuerpo_ruta_circuito " +
										 "SET horallegada = ?, horasalida = ?, " +
										 "fechahoramod = ?, idpersonal = ?, " +
										 "diafecha = ? " +
										 "WHERE idruta = ? " +
										 "AND dia = ? " +
										 "AND consecutivo = ? " +
										 "AND serie = ?";
	/**
	 * Receives the server name bound under "Server23" and starts with an empty lastQuery.
	 */
	@Inject
	public Cuerpo_ruta_circuitoDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
		this.lastQuery = "";
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Cuerpo_ruta_circuito o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdruta());
			pp.setInt(i++, o.getDia());
			pp.setInt(i++, o.getConsecutivo());
			pp.setString(i++, o.getHorallegada());
			pp.setString(i++, o.getHorasalida());
			// A null modification date is bound as SQL NULL; any other value becomes a Timestamp
			// with the same milliseconds.
			pp.setTimestamp(i++, (o.getFechahoramod() != null) ? new Timestamp(o.getFechahoramod().getTime()) : null);
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getDiafecha());
			pp.setString(i++, o.getSerie());
			// lastQuery is filled before executing, so a failed insert logs the exact statement
			// that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// Returns the affected row count from executeUpdate, not a generated key.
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
	public int edit(Cuerpo_ruta_circuito obj) {
		lastQuery = "";
		// find looks up the stored row by obj's four key values and returns null both when no row
		// matches and on error; in either case no UPDATE runs and -1 is returned.
		Cuerpo_ruta_circuito original = find(obj);
		if (original != null) {
			final Cuerpo_ruta_circuito o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getHorallegada());
				pp.setString(i++, o.getHorasalida());
				pp.setTimestamp(i++, (o.getFechahoramod() != null) ? new Timestamp(o.getFechahoramod().getTime()) : null);
				pp.setInt(i++, o.getIdpersonal());
				pp.setInt(i++, o.getDiafecha());
				pp.setInt(i++, o.getIdruta());
				pp.setInt(i++, o.getDia());
				pp.setInt(i++, o.getConsecutivo());
				pp.setString(i++, o.getSerie());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After a successful update, lastQuery becomes the short diff form. If no column
				// differed from the stored row, getShortUpdate returns "" and lastQuery ends up
				// empty.
				if (key >= 0) {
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
		} else {
			return -1;
		}
	}

	@Override
	public int remove(Cuerpo_ruta_circuito o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdruta());
			pp.setInt(i++, o.getDia());
			pp.setInt(i++, o.getConsecutivo());
			pp.setString(i++, o.getSerie());
			// Deletes by the full four-column key, so at most the rows matching that exact key are
			// removed.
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
	public Cuerpo_ruta_circuito find(Cuerpo_ruta_circuito o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdruta());
			pp.setInt(i++, o.getDia());
			pp.setInt(i++, o.getConsecutivo());
			pp.setString(i++, o.getSerie());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			// The parameter is replaced with a new entity built from the first matching row; the
			// caller's object is left unchanged.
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
	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a JoinBuilder there is no SELECT to run, so an empty list is returned and no
		// connection is opened.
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
				// A non-empty value list puts " WHERE " before the prepared criteria. A null or
				// empty list appends the criteria text directly, with no WHERE keyword.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound with setObject in list order starting at 1, so they must
					// match the order of the placeholders in getPreparedCriteria.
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
				// Each row gets a fresh iterator over the join list, so the alias chain is walked
				// again from the first join for every row.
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

	@Override
	public List<Cuerpo_ruta_circuito> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Cuerpo_ruta_circuito o = null;
		List<Cuerpo_ruta_circuito> list = new ArrayList<Cuerpo_ruta_circuito>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				// Builds the WHERE the same way as the join variant, starting from a plain SELECT
				// * on the table.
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
	public List<Cuerpo_ruta_circuito> findAll() {
		// A null criteria builder selects FIND_BY_BASE unfiltered, which returns every row.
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
		// Counts table rows using GET_COUNT as the base query.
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
			String queryGetDate = "SELECT CURRENT_TIMESTAMP";
			ps = conn.prepareStatement(queryGetDate);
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
	
	@Override
	public Cuerpo_ruta_circuito getEntityFromRS(ResultSet rs) throws SQLException {
		Cuerpo_ruta_circuito o = null;
		if (rs != null) {
			o = new Cuerpo_ruta_circuito();
			o.setIdruta(rs.getInt("idruta"));
			o.setDia(rs.getInt("dia"));
			o.setConsecutivo(rs.getInt("consecutivo"));
			o.setHorallegada(rs.getString("horallegada"));
			o.setHorasalida(rs.getString("horasalida"));
			o.setFechahoramod(rs.getTimestamp("fechahoramod"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setDiafecha(rs.getInt("diafecha"));
			o.setSerie(rs.getString("serie"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Cuerpo_ruta_circuito o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Cuerpo_ruta_circuito();
			o.setIdruta(rs.getInt(alias + ".idruta")); index++;
			o.setDia(rs.getInt(alias + ".dia")); index++;
			o.setConsecutivo(rs.getInt(alias + ".consecutivo")); index++;
			o.setHorallegada(rs.getString(alias + ".horallegada")); index++;
			o.setHorasalida(rs.getString(alias + ".horasalida")); index++;
			o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod")); index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal")); index++;
			o.setDiafecha(rs.getInt(alias + ".diafecha")); index++;
			o.setSerie(rs.getString(alias + ".serie")); index++;
			
			// If another join follows, its DAO comes from the injector and builds the rest of the
			// map recursively. The last DAO in the chain creates the empty ModelMap, and each
			// level adds its own entity on the way back.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao<?> dao = (GenericDao<?>)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	// Builds a readable UPDATE containing only the columns that changed
	private String getShortUpdate(Cuerpo_ruta_circuito _before, Cuerpo_ruta_circuito _after) throws SQLException {
		// Holds the values for the placeholders, in the same order they are added to temp.
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.cuerpo_ruta_circuito SET ";
		if (_before.getIdruta() != _after.getIdruta()) {
			temp += "idruta = ?, ";
			lista.add(_after.getIdruta());
		}
		if (_before.getDia() != _after.getDia()) {
			temp += "dia = ?, ";
			lista.add(_after.getDia());
		}
		if (_before.getConsecutivo() != _after.getConsecutivo()) {
			temp += "consecutivo = ?, ";
			lista.add(_after.getConsecutivo());
		}
		// These string comparisons call equals on the stored value, so horallegada, horasalida and
		// serie are compared only when the stored row's value is not null.
		if (!_before.getHorallegada().equals(_after.getHorallegada())) {
			temp += "horallegada = ?, ";
			lista.add(_after.getHorallegada());
		}
		if (!_before.getHorasalida().equals(_after.getHorasalida())) {
			temp += "horasalida = ?, ";
			lista.add(_after.getHorasalida());
		}
		// The first branch covers a non-null stored date that differs from the new one, even when
		// the new one is null. The second is reached only when the stored date is null and the new
		// one is not. Two null dates match neither branch, so that column is not listed.
		if (_before.getFechahoramod() != null && !_before.getFechahoramod().equals(_after.getFechahoramod())) {
			temp += "fechahoramod = ?, ";
			lista.add(_after.getFechahoramod());
		} else if (_before.getFechahoramod() != _after.getFechahoramod() && (_before.getFechahoramod() == null || _after.getFechahoramod() == null)) {
			temp += "fechahoramod = ?, ";
			lista.add(_after.getFechahoramod());
		}
		if (_before.getIdpersonal() != _after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(_after.getIdpersonal());
		}
		if (_before.getDiafecha() != _after.getDiafecha()) {
			temp += "diafecha = ?, ";
			lista.add(_after.getDiafecha());
		}
		if (!_before.getSerie().equals(_after.getSerie())) {
			temp += "serie = ?, ";
			lista.add(_after.getSerie());
		}
		
		// Nothing changed when temp is still the bare prefix. Otherwise the trailing ", " is cut
		// off and the key is appended. Example: if only horasalida changed, the result is "... SET
		// horasalida = ? WHERE ..." with values [horasalida, idruta, dia, consecutivo, serie].
		if (!temp.equals("UPDATE talones.cuerpo_ruta_circuito SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idruta = ? AND dia = ? AND consecutivo = ? AND serie = ?";
			lista.add(_after.getIdruta());
			lista.add(_after.getDia());
			lista.add(_after.getConsecutivo());
			lista.add(_after.getSerie());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
