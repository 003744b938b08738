/*
 * Reads and writes rows of the seguromercancias.catalogomotivosprofeco table through JDBC, mapping
 * each row to a Catalogomotivosprofeco. Every public database operation opens its own connection
 * from persistencia for server, runs one prepared statement, and closes the statement, the result
 * set and the connection in finally. Most operations store the parameter-filled SQL in lastQuery
 * before executing so that failures are logged with it; SQL errors are logged and returned as -1
 * or null instead of being thrown. edit calls find first and then replaces lastQuery with a
 * statement naming only the changed columns, while getMapFromRS chains through other DAOs to
 * assemble joined rows.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Catalogomotivosprofeco;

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

public class CatalogomotivosprofecoDao implements GenericDao<Catalogomotivosprofeco> {

	/**
	 * Supplies a fresh Connection for server on each call, and every method closes that connection
	 * before returning.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Text of the last statement built, with its parameters filled in; it is shared by all methods
	 * of one instance, so concurrent calls on the same DAO overwrite each other's value.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.catalogomotivosprofeco";
	private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.catalogomotivosprofeco";
	private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.catalogomotivosprofeco WHERE idmotivoprofeco = ? ";
	/**
	 * The leading null fills idmotivoprofeco so the database assigns the key; the eight
	 * placeholders follow the table's column order and must match the setter order in create.
	 */
	private static final String INSERT = "INSERT INTO seguromercancias.catalogomotivosprofeco VALUES (null,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM seguromercancias.catalogomotivosprofeco WHERE idmotivoprofeco = ? ";
	/**
	 * Nine placeholders: the eight data columns in the same order as INSERT, then the key for the
	 * WHERE clause.
	 */
	private static final String UPDATE = "UPDATE seguromercancias.catalogomotivosprofeco SET criterio = ?, estatus = ?, idpersonalalta = ?, fechaalta = ?, horaalta = ?, fechamod = ?, horamod = ?, idpersonalmod = ? WHERE idmotivoprofeco = ?";

	/**
	 * Guice supplies both values, taking the server name from the binding named Server13.
	 */
	@Inject
	public CatalogomotivosprofecoDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the generated idmotivoprofeco when the driver reports one, otherwise the
	 * affected-row count from executeUpdate, and -1 on SQLException. Null date and time fields are
	 * bound as SQL NULL, while the int fields are always bound as numbers.
	 */
	@Override
	public long create(Catalogomotivosprofeco o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;pp.setString(i++, o.getCriterio());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonalalta());
			// Each java.util.Date value is converted to java.sql.Date or Time through its epoch
			// milliseconds; a null stays null.
			pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
			pp.setTime(i++, o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null);
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getIdpersonalmod());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
	 * Returns -1 without running the UPDATE when find(obj) yields no row or fails, so the row must
	 * already exist. On success lastQuery ends up as getShortUpdate's text rather than the full
	 * UPDATE, and that text is the empty string when no column differs.
	 */
	@Override
	public int edit(Catalogomotivosprofeco obj) {
		lastQuery = "";
		Catalogomotivosprofeco original = find(obj);
		if (original != null) {
			Catalogomotivosprofeco o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
								pp.setString(i++, o.getCriterio());
								pp.setInt(i++, o.getEstatus());
								pp.setInt(i++, o.getIdpersonalalta());
								pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
								pp.setTime(i++, o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null);
								pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
								pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
								pp.setInt(i++, o.getIdpersonalmod());
								// The key is bound last because it fills the WHERE placeholder.
								pp.setInt(i++, o.getIdmotivoprofeco());
								lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if (key >= 0) {
					// original was read before the UPDATE, so the diff compares the stored row
					// with obj.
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
	 * Only the id of o is used; returns the number of deleted rows, 0 when no row matched, or -1
	 * on error.
	 */
	@Override
	public int remove(Catalogomotivosprofeco o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdmotivoprofeco());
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
	 * Looks up by o's id only and returns a new instance built from the row; null means either no
	 * match or an SQLException, and the return value alone cannot tell them apart.
	 */
	@Override
	public Catalogomotivosprofeco find(Catalogomotivosprofeco o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdmotivoprofeco());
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
	 * Runs the SELECT produced by jb, optionally narrowed by cb, and returns one ModelMap per row
	 * that holds every joined entity under its alias. Returns an empty list for a null jb and null
	 * on any exception, including those thrown while mapping.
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
			} else {
				// WHERE is inserted only when cb carries bound values; with an empty or null list
				// the criteria text is appended as is, so it must supply its own leading space or
				// keyword.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Placeholders are bound in list order starting at index 1, so the order of
					// values in cb must match the order of the ? marks in getPreparedCriteria.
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
				// A fresh iterator per row lets each row walk the whole join chain from the first
				// Join.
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

	/**
	 * Same statement assembly as the join variant, but against the plain table and mapped through
	 * getEntityFromRS; a null cb returns every row.
	 */
	@Override
	public List<Catalogomotivosprofeco> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Catalogomotivosprofeco o = null;
		List<Catalogomotivosprofeco> list = new ArrayList<>();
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
	public List<Catalogomotivosprofeco> findAll() {
		// A null cb makes findBy run FIND_BY_BASE unfiltered.
		return findBy(null);
	}

	/**
	 * query must be a SELECT whose first column holds the count; returns 0 when no row comes back
	 * and -1 on error.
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
		// For example, a cb with one value produces SELECT COUNT(*) FROM the table followed by
		// WHERE and the criteria text.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		// Counts every row through GET_COUNT with no criteria.
		return getCount(null);
	}

	/**
	 * Asks the database rather than the JVM for the time, so the result follows the database
	 * server's clock; lastQuery is left untouched here.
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
		 * Reads the current row by unqualified column names and does not move the cursor; per
		 * JDBC, SQL NULL in an int column comes back as 0. Returns null only for a null rs.
		 */
		@Override
	public Catalogomotivosprofeco getEntityFromRS(ResultSet rs) throws SQLException {
		if (rs != null) {
			Catalogomotivosprofeco o = new Catalogomotivosprofeco();
			o.setIdmotivoprofeco(rs.getInt("idmotivoprofeco"));
			o.setCriterio(rs.getString("criterio"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonalalta(rs.getInt("idpersonalalta"));
			o.setFechaalta(rs.getDate("fechaalta"));
			o.setHoraalta(rs.getTime("horaalta"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setIdpersonalmod(rs.getInt("idpersonalmod"));
			return o;
		}
		return null;
	}

	/**
	 * Builds this table's entity from alias-qualified columns, then hands the same row to the DAO
	 * of the next Join, which recurses until the iterator is exhausted. The last level creates the
	 * empty ModelMap, and each level adds its model while unwinding. The first call passes actual
	 * as null, so the alias comes from the first Join. index advances once per column: called with
	 * 1, it passes 10 to the next DAO.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Catalogomotivosprofeco o = null;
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
			o = new Catalogomotivosprofeco();
			// Columns are read by alias-qualified labels, such as t1.criterio for alias t1, so the
			// join's result set must expose labels in that form.
			o.setIdmotivoprofeco(rs.getInt(alias + ".idmotivoprofeco"));
			index++;o.setCriterio(rs.getString(alias + ".criterio"));
			index++;o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta"));
			index++;o.setFechaalta(rs.getDate(alias + ".fechaalta"));
			index++;o.setHoraalta(rs.getTime(alias + ".horaalta"));
			index++;o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				// Each Join after the first must name its DAO class, which the injector
				// instantiates to map that table's own columns.
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<>());
			}
			// The model is added after the recursion returns, so the map fills from the last join
			// back to this one.
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a loggable UPDATE that lists only the columns whose values differ between before and
	 * after, each set to after's value, and returns an empty string when nothing differs. For
	 * example, if only estatus changed from 1 to 2, temp becomes the prefix plus "estatus = ?, ",
	 * the trailing comma and space are cut, the WHERE is added, and the list becomes [2, id].
	 */
	private String getShortUpdate(Catalogomotivosprofeco before, Catalogomotivosprofeco after) throws SQLException {
		ArrayList<Object> lista =  new ArrayList<>();
		String temp = "UPDATE seguromercancias.catalogomotivosprofeco SET ";
						if (before.getIdmotivoprofeco() != after.getIdmotivoprofeco()) { temp += "idmotivoprofeco = ?, "; lista.add(after.getIdmotivoprofeco());}
				if (before.getCriterio() != null ? !before.getCriterio().equals(after.getCriterio()) : after.getCriterio() != null) { temp += "criterio = ?, "; lista.add(after.getCriterio());}
				if (before.getEstatus() != after.getEstatus()) { temp += "estatus = ?, "; lista.add(after.getEstatus());}
				if (before.getIdpersonalalta() != after.getIdpersonalalta()) { temp += "idpersonalalta = ?, "; lista.add(after.getIdpersonalalta());}
				// Date and time columns are compared with equals when before is non-null; the else
				// branch covers before being null while after is non-null.
				if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) { temp += "fechaalta = ?, "; lista.add(after.getFechaalta());} else if (before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)) { temp += "fechaalta = ?, "; lista.add(after.getFechaalta());}
				if (before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())) { temp += "horaalta = ?, "; lista.add(after.getHoraalta());} else if (before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)) { temp += "horaalta = ?, "; lista.add(after.getHoraalta());}
				if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) { temp += "fechamod = ?, "; lista.add(after.getFechamod());} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) { temp += "fechamod = ?, "; lista.add(after.getFechamod());}
				if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) { temp += "horamod = ?, "; lista.add(after.getHoramod());} else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) { temp += "horamod = ?, "; lista.add(after.getHoramod());}
				if (before.getIdpersonalmod() != after.getIdpersonalmod()) { temp += "idpersonalmod = ?, "; lista.add(after.getIdpersonalmod());}
		// Comparing against the bare prefix detects that no column was added.
		if (!temp.equals("UPDATE seguromercancias.catalogomotivosprofeco SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idmotivoprofeco = ?";
			lista.add(after.getIdmotivoprofeco());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
