/*
 * Moves rows of the th.patologias table to and from Patologias objects through JDBC. Each method
 * opens its own connection from the injected Persistencia for the named server and closes it in a
 * finally block. Nearly every method first clears lastQuery and then stores a readable copy of its
 * SQL with the values bound, so getLastQuery describes the latest call on this instance. Errors
 * are logged and turned into a sentinel: -1 for writes and counts, null for lookups and lists. The
 * join variant of findBy builds one ModelMap per row by letting a chain of DAOs each read their
 * own aliased columns.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Patologias;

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
 * 
 *         Clase para entidad : th.patologias
 * 
 *         DAO Patologias.
 */
public class PatologiasDao implements GenericDao<Patologias> {

	/**
	 * Supplies a fresh Connection on each connect(server) call; no connection is kept between
	 * method calls.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Shared by all methods and overwritten on each call, except in getCurrentDate, so it only
	 * reflects the most recent call on this instance.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM th.patologias";
	private static final String FIND_BY_BASE = "SELECT * FROM th.patologias";
	private static final String FIND_BY_ID = "SELECT * FROM th.patologias WHERE idpatologia = ? ";
	/**
	 * The first column is passed as null and the other seven are bound by position, so the table's
	 * column order must match the binding order in create. The generated id is read back through
	 * getGeneratedKeys.
	 */
	private static final String INSERT = "INSERT INTO th.patologias VALUES (null,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM th.patologias WHERE idpatologia = ? ";
	/**
	 * Eight placeholders: seven values to set, then the id at position 8, which selects the row.
	 */
	private static final String UPDATE = "UPDATE th.patologias SET cod3 = ?, nombre = ?, observaciones = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idpatologia = ?";

	/**
	 * Guice supplies the Persistencia and the server name bound under "Server13".
	 */
	@Inject
	public PatologiasDao(	Persistencia persistencia,
							@Named("Server13") String server) {

		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the generated id. If the driver returns no key row, it returns the executeUpdate row
	 * count instead, and on SQLException it returns -1.
	 */
	@Override
	public long create(Patologias o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getCod3());
			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getObservaciones());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			// Converts the java.util.Date to java.sql.Date through its milliseconds; a null date
			// stays null and is bound as null.
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// Holds the affected-row count (normally 1) until a generated key replaces it.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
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
	 * Reads the stored row with find before writing. If none exists, it returns -1 without running
	 * UPDATE. find also rewrites lastQuery, which this method then overwrites.
	 */
	@Override
	public int edit(Patologias obj) {
		lastQuery = "";
		Patologias original = find(obj);
		if (original != null) {
			Patologias o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getCod3());
				pp.setString(i++, o.getNombre());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getIdpatologia());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// JDBC row counts are never negative, so any update that runs without an
				// exception, even one matching 0 rows, replaces lastQuery with the changed-columns
				// form from getShortUpdate.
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
		}
		return -1;
	}

	/**
	 * Deletes by id alone and returns the number of rows removed, which is 0 when no row matches.
	 */
	@Override
	public int remove(Patologias o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpatologia());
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
	 * Only the id of the argument is used. The result is a new object built from the row, or null
	 * if no row matches or the query fails.
	 */
	@Override
	public Patologias find(Patologias o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpatologia());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			} else {
				o = getEntityFromRS(rs);
			}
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
	 * A null JoinBuilder returns an empty list without touching the database. The broad catch also
	 * covers the reflection exceptions and RuntimeException that getMapFromRS can throw, and those
	 * cases return null.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
			return new ArrayList<ModelMap>();
		} else {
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
					if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
						// " WHERE " is inserted only when there are values to bind. Otherwise the
						// criteria text is appended as-is, for example an ordering clause.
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
						lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					} else {
						lastQuery = jb.toString() + cb.getPreparedCriteria();
					}
				} else {
					lastQuery = jb.toString();
				}
				rs = ps.executeQuery();
				while (rs.next()) {
					// Each row gets a fresh iterator over the join list, with a null actual join,
					// so getMapFromRS starts again from the first join.
					mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
					if (mm != null) {
						list.add(mm);
					}
				}
				return list;
			} catch (Exception ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return null;
			} finally {
				DBUtils.close(ps);
				DBUtils.close(rs);
				DBUtils.close(conn);
			}
		}
	}

	/**
	 * A null CriteriaBuilder selects every row. A SQLException returns null, which callers can
	 * tell apart from an empty list meaning no matches.
	 */
	@Override
	public List<Patologias> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Patologias o = null;
		List<Patologias> list = new ArrayList<Patologias>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					// For example, if getPreparedCriteria returned "estatus = ?" with values [1],
					// the query becomes "SELECT * FROM th.patologias WHERE estatus = ?" and 1 is
					// bound at index 1.
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order starting at index 1, so their order must
					// match the placeholders in the criteria text.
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
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Patologias> findAll() {
		return findBy(null);
	}

	/**
	 * The caller supplies the base SQL, and criteria are added the same way as in findBy. The
	 * result is the first column of the first row as an int: 0 if there is no row, -1 on
	 * SQLException.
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
		// Counts rows of th.patologias that match the criteria.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Reads the time from the database server rather than the JVM clock and returns a
	 * java.sql.Timestamp. lastQuery is left untouched.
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
			} else {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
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
	 * Reads the current row by unqualified column name. Under JDBC, SQL NULL in an int column
	 * comes back as 0. A null ResultSet yields null.
	 */
	@Override
	public Patologias getEntityFromRS(ResultSet rs) throws SQLException {
		Patologias o = null;
		if (rs != null) {
			o = new Patologias();
			o.setIdpatologia(rs.getInt("idpatologia"));
			o.setCod3(rs.getString("cod3"));
			o.setNombre(rs.getString("nombre"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}

	/**
	 * Reads columns by "alias.column" name. The alias comes from actual if given; otherwise the
	 * next join is taken from the shared iterator. index advances by 8, one per column, and is
	 * handed on to the next DAO. For joins [p, x], this DAO reads the p columns and moves index
	 * from 1 to 9. It then calls x's DAO with index 9; the last DAO in the chain creates the empty
	 * ModelMap, and each DAO adds its own entity under its alias as the calls return.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Patologias o = null;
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
			o = new Patologias();
			o.setIdpatologia(rs.getInt(alias + ".idpatologia"));
			index = index + 1;
			o.setCod3(rs.getString(alias + ".cod3"));
			index = index + 1;
			o.setNombre(rs.getString(alias + ".nombre"));
			index = index + 1;
			o.setObservaciones(rs.getString(alias + ".observaciones"));
			index = index + 1;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index = index + 1;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index = index + 1;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index = index + 1;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index = index + 1;
			if (join.hasNext()) {
				Join j = join.next();
				// A join that has no DAO class cannot be followed, so the whole findBy row fails
				// and findBy returns null.
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				@SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a text UPDATE that lists only the columns whose new value differs from the stored
	 * one, with the new values filled in. It returns "" when nothing differs. The result is only
	 * kept in lastQuery and is never executed.
	 */
	private String getShortUpdate(Patologias before, Patologias after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE th.patologias SET ";
		if (before.getIdpatologia() != after.getIdpatologia()) {
			temp += "idpatologia = ?, ";
			lista.add(after.getIdpatologia());
		}
		if (!before.getCod3().equals(after.getCod3())) {
			temp += "cod3 = ?, ";
			lista.add(after.getCod3());
		}
		if (!before.getNombre().equals(after.getNombre())) {
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if (!before.getObservaciones().equals(after.getObservaciones())) {
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// Marks the column changed when the old date is non-null and not equal to the new one, or
		// when exactly one of the two is null. Old null and new set triggers the second clause;
		// both null triggers neither.
		if ((before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) || (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if ((before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) || (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if (!temp.equals("UPDATE th.patologias SET ")) {
			// Removes the trailing ", ". For example, "SET nombre = ?, " becomes "SET nombre = ?"
			// followed by " WHERE idpatologia = ?", with values [new nombre, id].
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idpatologia = ?";
			lista.add(after.getIdpatologia());
		} else {
			return "";
		}
		return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
}
