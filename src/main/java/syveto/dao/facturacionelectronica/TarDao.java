/*
 * Reads and writes rows of the facturacionelectronica.tar table over JDBC, opening a fresh
 * connection from persistencia for the injected server name in each method and closing the
 * statement, result set and connection in finally. Each operation records a readable rendering of
 * its SQL with bound values in lastQuery, which getLastQuery exposes; on SQLException the method
 * logs that text and returns -1 or null. edit first calls find to load the stored row, runs the
 * full update, then replaces lastQuery with a statement naming only the changed columns.
 * getMapFromRS maps one joined row by table alias and passes the rest of the join chain to the
 * next DAO, so the chain fills a single ModelMap.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Tar;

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

public class TarDao implements GenericDao<Tar> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Instance state overwritten by every operation except getCurrentDate, so read it right after
	 * the call whose SQL you want.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM facturacionelectronica.tar";
	private static final String FIND_BY_BASE = "SELECT * FROM facturacionelectronica.tar";
	private static final String FIND_BY_ID = "SELECT * FROM facturacionelectronica.tar WHERE clave = ? ";
	/**
	 * No column list is named, so values bind by the table's column order; create sets clave,
	 * nombre, refineria, zona in that order.
	 */
	private static final String INSERT = "INSERT INTO facturacionelectronica.tar VALUES (?,?,?,?)";
	private static final String DELETE = "DELETE FROM facturacionelectronica.tar WHERE clave = ? ";
	/**
	 * clave is the last placeholder, so edit binds it fourth, after the three SET values.
	 */
	private static final String UPDATE = "UPDATE facturacionelectronica.tar SET nombre = ?, refineria = ?, zona = ? WHERE clave = ?";

	/**
	 * Guice supplies the string bound under the name Server13, which each method passes to
	 * persistencia.connect.
	 */
	@Inject
	public TarDao(Persistencia persistencia, @Named("Server13")String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Tar o) {
		lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {

			ps = conn.prepareStatement(TarDao.INSERT);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;

			pp.setInt(i++, o.getClave());
			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getRefineria());
			pp.setInt(i++, o.getZona());

			// Built before execution so that the catch block can log the exact statement that
			// failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(TarDao.INSERT, pp.getParamLIst());

			// executeUpdate returns the affected row count, not a generated key, so a one-row
			// insert returns 1.
			long key = ps.executeUpdate();

			return key;

		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	} //create

	@Override
	public int edit(Tar obj) {
		lastQuery = "";

		// Reloads the stored row by clave; when none exists the method returns -1 and no update is
		// sent. find also resets lastQuery.
		Tar original = find(obj);

		if (original != null) {

			Tar o = obj;

			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try {

				ps = conn.prepareStatement(TarDao.UPDATE);

				PreparedParams pp = new PreparedParams(ps);

				int i = 1;

				pp.setString(i++, o.getNombre());
				pp.setString(i++, o.getRefineria());
				pp.setInt(i++, o.getZona());
				pp.setInt(i++, o.getClave());

				lastQuery = DBUtils.getQueryFromprepareStatement(TarDao.UPDATE, pp.getParamLIst());
				
				int key = ps.executeUpdate();				

				// executeUpdate does not return a negative count, so any successful update swaps
				// lastQuery for the diff-only statement, which is empty when no field changed.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}

				return key;

			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
						Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}

		return -1;
	} //edit

	@Override
	public int remove(Tar o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);

		try {

			ps = conn.prepareStatement(TarDao.DELETE);

			PreparedParams pp = new PreparedParams(ps);

			int i = 1;

			pp.setInt(i++, o.getClave());

			lastQuery = DBUtils.getQueryFromprepareStatement(TarDao.DELETE, pp.getParamLIst());
			
			// Count of rows removed; 0 when no row has this clave.
			int key = ps.executeUpdate();
			return key;
			
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}

	} //remove


	@Override
	public Tar find(Tar o) {
		lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {

			ps = conn.prepareStatement(TarDao.FIND_BY_ID);

			PreparedParams pp = new PreparedParams(ps);

			int i = 1;

			pp.setInt(i++, o.getClave());
			lastQuery = DBUtils.getQueryFromprepareStatement(TarDao.FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			// No match yields null; only the first row is mapped.
			if (!rs.next()) {
				return null;
			}

			o = getEntityFromRS(rs);

			return o;

		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	} //find

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

		// Without a join description there is nothing to select, so an empty list is returned
		// before any connection is opened.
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
			// With no criteria the join SQL runs as is. Criteria with bound values are prefixed by
			// WHERE. Otherwise the criteria text is appended directly, so it must carry its own
			// leading space or keyword.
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
					// Values bind in list order starting at 1, matching the ? placeholders in
					// getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}

			rs = ps.executeQuery();

			while (rs.next()) {
				// A fresh iterator over the join list and column index 1 for each row, so every
				// row is mapped across the whole chain.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}

			return list;

		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

	} //findBy

	@Override
	public List<Tar> findBy(CriteriaBuilder cb) {

		lastQuery = "";

		Tar o = null;
		List<Tar> list = new ArrayList<Tar>();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			if (cb == null) {
				ps = conn.prepareStatement(TarDao.FIND_BY_BASE);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(TarDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(TarDao.FIND_BY_BASE + cb.getPreparedCriteria());
			}

			int i = 1;

			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(TarDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					lastQuery = TarDao.FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = TarDao.FIND_BY_BASE;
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	} //findBy

	@Override
	public List<Tar> findAll() {
		// A null criteria makes findBy run the plain SELECT of every row.
		return findBy(null);
	} //findAll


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
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}

			rs = ps.executeQuery();

			// rows stays 0 when the statement returns no row, while -1 is kept for errors.
			if (rs.next()) {
				rows = rs.getInt(1);
			}

			return rows;

		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	} //getCount

	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, TarDao.GET_COUNT);
	} //getCount

	@Override
	public int getCount() {
		return getCount(null);
	} //getCount


	@Override
	public Date getCurrentDate() {

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		// Asks the database for its clock rather than using the JVM's time.
		String SQL = "SELECT CURRENT_TIMESTAMP";

		try {

			ps = conn.prepareStatement(SQL);

			rs = ps.executeQuery();

			if (rs.next()) {
				Date o = rs.getTimestamp(1);
				return o;
			}

			return null;

		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, SQL,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	} //getCurrentDate


	@Override
	public Tar getEntityFromRS(ResultSet rs) throws SQLException {

		Tar o = null;

		// Reads by column name at the current cursor position; the caller must already have called
		// next.
		if (rs != null) {
			o = new Tar();
			o.setClave(rs.getInt("clave"));
			o.setNombre(rs.getString("nombre"));
			o.setRefineria(rs.getString("refineria"));
			o.setZona(rs.getInt("zona"));

			return o;
		}

		return null;
	} //getEntityFromRS

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

		/*
		 * Ordenar la informacion de acuerdo con el query
		 */
		
		ModelMap mc = null;
		Tar o = null;

		if (rs != null && join != null) {

			// When called from an earlier DAO in the chain, actual carries this table's alias.
			// Otherwise the first join in the iterator is taken as this table's.
			String alias = null;

			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}

			o = new Tar();
			// Columns are read by "alias.column" labels. index grows by one per Tar column, four
			// in all, so the next DAO learns where its columns begin, e.g. start 1 gives 5.
			o.setClave(rs.getInt(alias + ".clave"));
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setRefineria(rs.getString(alias + ".refineria"));
			index++;
			o.setZona(rs.getInt(alias + ".zona"));
			index++;

			// If joins remain, the next DAO is fetched from the injector by class and builds the
			// map recursively. This Tar is then added to the returned map under its alias, and
			// only the last DAO in the chain creates the empty ModelMap.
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

	} //getMapFromRS

	/**
	 * Compares the stored and new values field by field, appending "column = ?, " and the new
	 * value for each one that differs.
	 */
	private String getShortUpdate(Tar before, Tar after) throws SQLException {

		ArrayList<Object> lista = new ArrayList<Object>();

		String temp = "UPDATE facturacionelectronica.tar SET ";

		// From edit the two clave values match, because original was looked up by this clave, so
		// this branch adds nothing there.
		if (before.getClave() != after.getClave()) {
			temp += "clave = ?, ";
			lista.add(after.getClave());
		}

		if (!before.getNombre().equals(after.getNombre())) {
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}

		if (!before.getRefineria().equals(after.getRefineria())) {
			temp += "refineria = ?, ";
			lista.add(after.getRefineria());
		}

		if (before.getZona() != after.getZona()) {
			temp += "zona = ?, ";
			lista.add(after.getZona());
		}


		// An unchanged SET prefix means no field differed, and the empty string is returned.
		// Otherwise the trailing ", " is cut and WHERE clave is added. Example: only zona changed
		// from 3 to 5 gives "UPDATE facturacionelectronica.tar SET zona = ? WHERE clave = ?" with
		// values [5, clave].
		if (!temp.equals("UPDATE facturacionelectronica.tar SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE clave = ?";
			lista.add(after.getClave());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}

		return "";
	} //getShortUpdate
	
	
}
