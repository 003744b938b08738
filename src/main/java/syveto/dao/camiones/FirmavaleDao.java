/*
 * Reads and writes rows of the camiones.firmavale table, which pairs an idVale key with a firma
 * value, mapping them to and from Firmavale objects. Each database method opens its own connection
 * through persistencia with the injected server name, prepares one statement, and closes the
 * statement, result set and connection in its finally block. Each such call first resets
 * lastQuery, then stores the rendered SQL there, and passes it to the log when an SQLException
 * occurs. Failures come back as -1 or null rather than as exceptions. findBy with a JoinBuilder
 * hands each row to getMapFromRS, which can pass the same row on to the DAOs of later joins.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Firmavale;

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

/**
 *
 * Dao de entidades vale de camiones
 *
 */
public class FirmavaleDao implements GenericDao<Firmavale> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL text of the most recent call on this instance, with its parameters filled in;
	 * every call that sets it overwrites it.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.firmavale";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.firmavale";
	private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idVale = ? ";
	/**
	 * The parameters are positional, so create binds idVale first and firma second, following the
	 * table's column order.
	 */
	private static final String INSERT = "INSERT INTO camiones.firmavale VALUES (?,?)";
	private static final String DELETE = "DELETE FROM camiones.firmavale WHERE idVale = ? ";
	private static final String UPDATE = "UPDATE camiones.firmavale SET firma = ? WHERE idVale = ?";

	/**
	 * Guice supplies the persistence helper and the server name bound under "Server13"; that name
	 * is passed to every connect call.
	 */
	@Inject
	public FirmavaleDao(Persistencia persistencia, @Named("Server13")String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Firmavale o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		PreparedParams pp;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(INSERT);
			pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdVale());
			pp.setString(i++, o.getFirma());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the number of affected rows, not a generated key, so a
			// successful insert normally gives 1.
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
	public int edit(Firmavale obj) {
		lastQuery = "";
		// Loads the stored row first; if no row has this idVale, the method returns -1 without
		// running the UPDATE, and the loaded copy is later compared with obj to shorten lastQuery.
		Firmavale original = find(obj);
		if (original != null) {
			Firmavale o = obj;
			PreparedStatement ps = null;
			PreparedParams pp;
			ResultSet rs = null;
			Connection conn = persistencia.connect(this.server);
			try {
				ps = conn.prepareStatement(UPDATE);
				pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getFirma());
				pp.setString(i++, o.getIdVale());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// On success, lastQuery is replaced by an UPDATE that names only the changed
				// columns. It becomes "" when nothing changed.
				if (key >= 0)
					lastQuery = getShortUpdate(original, o);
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
	public int remove(Firmavale o) {
		lastQuery = "";
		PreparedStatement ps = null;
		PreparedParams pp;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(DELETE);
			pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdVale());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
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
	public Firmavale find(Firmavale o) {
		lastQuery = "";
		PreparedStatement ps = null;
		PreparedParams pp;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			pp = new PreparedParams(ps);
			int i = 1;

			pp.setString(i++, o.getIdVale());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// No matching row and a failed query both return null, so callers cannot tell them
			// apart.
			if (!rs.next())
				return null;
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
		// A null JoinBuilder returns an empty list without opening a connection.
		if (jb == null)
			return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			// " WHERE " is added only when there are values to bind; otherwise the criteria text
			// is appended unchanged.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order starting at index 1, so the list must match
					// the order of the placeholders in getPreparedCriteria.
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			} else
				lastQuery = jb.toString();
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts at column index 1 with a fresh iterator over the joins, so every
				// row is mapped through the whole join chain; null maps are skipped.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Firmavale> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Firmavale o = null;
		List<Firmavale> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			} else
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null)
					list.add(o);
			}
			return list;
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
	public List<Firmavale> findAll() {
		// A null criteria selects every row with the plain base query.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(this.server);
		try {
			if (cb == null)
				ps = conn.prepareStatement(query);
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = query + cb.getPreparedCriteria();
			} else
				lastQuery = query;
			rs = ps.executeQuery();
			if (rs.next())
				rows = rs.getInt(1);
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
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			// Takes the time from the database server, not from the JVM clock.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			Date o = rs.getTimestamp(1);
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
	public Firmavale getEntityFromRS(ResultSet rs) throws SQLException {
		Firmavale o = null;
		if (rs != null) {
			o = new Firmavale();

			o.setIdVale(rs.getString("idVale"));
			o.setFirma(rs.getString("firma"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Firmavale o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null)
				alias = actual.getAlias();
			else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Firmavale();

			o.setIdVale(rs.getString(alias + ".idVale"));
			index++;
			o.setFirma(rs.getString(alias + ".firma"));
			index++;

			// logica de join
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else
				mc = new ModelMap(new HashMap<>());
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a log-only UPDATE naming only the fields that differ. Example: if firma changes from
	 * "X" to "Y", the result is "UPDATE camiones.firmavale SET firma = ? WHERE idVale = ?" with
	 * "Y" and the id filled in.
	 */
	private String getShortUpdate(Firmavale before, Firmavale after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE camiones.firmavale SET ";
		if (!before.getIdVale().equals(after.getIdVale())) {
			temp += "idVale = ?, ";
			lista.add(after.getIdVale());
		}
		if (!before.getFirma().equals(after.getFirma())) {
			temp += "firma = ?, ";
			lista.add(after.getFirma());
		}
		if (!temp.equals("UPDATE camiones.firmavale SET ")) {
			// Drops the trailing ", " left by the last added column before the WHERE clause is
			// appended.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idVale = ?";
			lista.add(after.getIdVale());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

}
