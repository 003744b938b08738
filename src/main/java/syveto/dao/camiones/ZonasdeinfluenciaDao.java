/*
 * Reads and writes rows of the camiones.zonasdeinfluencia table over JDBC and maps them to
 * Zonasdeinfluencia models or to ModelMap entries for joined queries. Each public method opens its
 * own connection through persistencia with the injected server name, prepares a fixed or
 * criteria-built statement, and records the statement with its values filled in as lastQuery. It
 * then executes the statement and closes the statement, result set and connection in finally. SQL
 * failures are logged and reported as -1 or null instead of being thrown. edit first loads the
 * stored row through find, and after the update replaces lastQuery with a shorter statement from
 * getShortUpdate.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Zonasdeinfluencia;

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

public class ZonasdeinfluenciaDao implements GenericDao<Zonasdeinfluencia> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Shared mutable state between calls: every method except getCurrentDate resets it to "" on
	 * entry and sets it before executing, so the log in each catch block shows the statement that
	 * failed.
	 */
	protected String lastQuery = "";

	/**
	 * INSERT binds six values by position with no column list, so create's binding order must
	 * match the table's column order; UPDATE puts idzona last because it fills the WHERE
	 * placeholder.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.zonasdeinfluencia",
			FIND_BY_BASE = "SELECT * FROM camiones.zonasdeinfluencia",
			FIND_BY_ID = "SELECT * FROM camiones.zonasdeinfluencia WHERE idzona = ? ",
			INSERT = "INSERT INTO camiones.zonasdeinfluencia VALUES (?,?,?,?,?,?)",
			DELETE = "DELETE FROM camiones.zonasdeinfluencia WHERE idzona = ? ",
			UPDATE = "UPDATE camiones.zonasdeinfluencia SET idoficina = ?, " + "nombre = ?, idpersonal = ?, "
					+ "fechamod = ?, horamod = ? WHERE idzona = ?";

	@Inject
	public ZonasdeinfluenciaDao(Persistencia con, @Named("Server13") String server) {

		this.persistencia = con;
		this.server = server;

	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Zonasdeinfluencia o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int i;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			// prepare statement
			i = 1;
			pp.setInt(i++, o.getIdzona());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getIdpersonal());
			// Copies the model date into a java.sql.Date through its millisecond value; a null
			// date is bound as a null parameter.
			pp.setDate(i++, (o.getFechamod()!=null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, (o.getHoramod()!=null) ? new java.sql.Time(o.getHoramod().getTime()) : null);

			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			long key = ps.executeUpdate();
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

	@Override
	public int edit(Zonasdeinfluencia obj) {
		lastQuery = "";
		// Returns -1 without updating when no row has this idzona or the lookup fails; find also
		// overwrites lastQuery, which is set again below.
		Zonasdeinfluencia original = find(obj);

		if (original != null) {
			
			Zonasdeinfluencia o = obj;
			
			PreparedStatement ps = null;
			ResultSet rs = null;
			int i;

			Connection conn = persistencia.connect(server);
			try {

				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				// prepare statement
				i = 1;
				pp.setString(i++, o.getIdoficina());
				pp.setString(i++, o.getNombre());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, (o.getFechamod()!=null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, (o.getHoramod()!=null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
				// Bound sixth to fill the WHERE idzona placeholder, matching the parameter order
				// in UPDATE.
				pp.setInt(i++, o.getIdzona());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				int key = ps.executeUpdate();

				// A successful executeUpdate never returns a negative count, so after any update
				// lastQuery becomes the short form. For example, if only nombre changed, it
				// becomes the filled-in UPDATE camiones.zonasdeinfluencia SET nombre = ? WHERE
				// idzona = ?, and it becomes "" when nothing differed.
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
		} else {
			return -1;
		}
	}

	@Override
	public int remove(Zonasdeinfluencia o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int i;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			// prepare statement
			i = 1;
			pp.setInt(i++, o.getIdzona());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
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

	@Override
	public Zonasdeinfluencia find(Zonasdeinfluencia o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int i;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			// prepare statement
			i = 1;
			pp.setInt(i++, o.getIdzona());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();

			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				return null;
			}

			return o;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a join builder there is no base SELECT to run, so an empty list is returned
		// before any connection is opened.
		if (jb == null) {
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();

		PreparedStatement ps = null;
		ResultSet rs = null;
		int i;

		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}

			i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = (jb.toString() + cb.getPreparedCriteria());
				}
			} else {
				lastQuery = (jb.toString());
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts with index 1, a fresh iterator over the joins and no current
				// join, so the first join's alias labels this table's columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;

		} catch (Exception ex) {
			
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			// Any exception, including the RuntimeException from getMapFromRS, yields null, while
			// a query that finds no rows yields an empty list.
			return null;
			
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Zonasdeinfluencia> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Zonasdeinfluencia o = null;
		List<Zonasdeinfluencia> list = new ArrayList<>();

		PreparedStatement ps = null;
		ResultSet rs = null;
		int i;

		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}

			i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = (FIND_BY_BASE + cb.getPreparedCriteria());
				}
			} else {
				lastQuery = (FIND_BY_BASE);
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Zonasdeinfluencia> findAll() {
		// A null criteria runs FIND_BY_BASE unchanged, returning every row, or null on error.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int i;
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

			i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = (query + cb.getPreparedCriteria());
				}
			} else {
				lastQuery = (query);
			}

			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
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
			} else {
				return null;
			}

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Zonasdeinfluencia getEntityFromRS(ResultSet rs) throws SQLException {
		Zonasdeinfluencia o = null;
		if (rs != null) {
			o = new Zonasdeinfluencia();
			o.setIdzona(rs.getInt("idzona"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setNombre(rs.getString("nombre"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		} else {
			return null;
		}
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Zonasdeinfluencia o = null;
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
			o = new Zonasdeinfluencia();
			
			o.setIdzona(rs.getInt(alias + "." + "idzona"));
			index++;
			
			o.setIdoficina(rs.getString(alias + "." + "idoficina"));
			index++;
			
			o.setNombre(rs.getString(alias + "." + "nombre"));
			index++;
			
			o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
			index++;
			
			o.setFechamod(rs.getDate(alias + "." + "fechamod"));
			index++;
			
			o.setHoramod(rs.getTime(alias + "." + "horamod"));
			index++;

			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() != null) {
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				} else {
					// Stops the whole row mapping when a later join has no DAO class, since no
					// other code here can read that join's columns.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}

			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a log-only UPDATE listing just the columns whose values differ between the stored row
	 * and the new one; it is never executed.
	 */
	private String getShortUpdate(Zonasdeinfluencia before, Zonasdeinfluencia after)
			throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE camiones.zonasdeinfluencia SET ";

		if (before.getIdzona() != after.getIdzona()) {
			temp += "idzona = ?, ";
			lista.add(after.getIdzona());
		}
		if (!before.getIdoficina().equals(after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if (!before.getNombre().equals(after.getNombre())) {
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a non-null old date that differs from the new one, including a
		// new null. The else branch covers an old null with a new value. When both are null,
		// before != after is false and the column is skipped.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod()
				&& (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod()
				&& (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}

		// When at least one column was added, the trailing ", " is cut by dropping two characters
		// and the new idzona is bound for the WHERE; otherwise "" signals that nothing changed.
		if (!temp.equals("UPDATE camiones.zonasdeinfluencia SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idzona = ?";
			lista.add(after.getIdzona());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
}
