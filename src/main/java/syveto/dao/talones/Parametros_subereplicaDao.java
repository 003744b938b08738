/*
 * Reads and writes rows of the talones.parametros_subereplica table, whose rows carry idparametro,
 * nombre and valor. Each public method opens its own connection through persistencia for the
 * injected server name, runs one prepared statement, and closes the statement, result set and
 * connection in a finally block. Most SQL failures are logged and turned into -1 or null rather
 * than thrown. The lastQuery field is shared instance state that most methods overwrite with the
 * statement text and its values filled in. Join queries build a ModelMap per row by chaining
 * getMapFromRS through the DAO of each join in turn.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Parametros_subereplica;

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

public class Parametros_subereplicaDao implements GenericDao<Parametros_subereplica> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the last statement with its bound values written in, for logging and getLastQuery;
	 * getCurrentDate leaves it untouched.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.parametros_subereplica";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.parametros_subereplica";
	private static final String FIND_BY_ID = "SELECT * FROM talones.parametros_subereplica WHERE idparametro = ? ";
	/**
	 * Binds values by position with no column list, in the order create sets them: idparametro,
	 * nombre, valor.
	 */
	private static final String INSERT = "INSERT INTO talones.parametros_subereplica VALUES (?,?,?)";
	private static final String DELETE = "DELETE FROM talones.parametros_subereplica WHERE idparametro = ? ";
	private static final String UPDATE = "UPDATE talones.parametros_subereplica SET nombre = ?, valor = ? WHERE idparametro = ?";

	/**
	 * The name bound as "Server23" is passed to persistencia.connect on every call to choose the
	 * connection.
	 */
	@Inject
	public Parametros_subereplicaDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the affected-row count from executeUpdate, not a generated key, or -1 on
	 * SQLException; lastQuery is set before execution so a failure log shows the statement.
	 */
	@Override
	public long create(Parametros_subereplica o) {
		lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);

		try {

			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;

			pp.setInt(i++, o.getIdparametro());
			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getValor());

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
	 * Loads the stored row first; when find returns null (no such id or a lookup error), no UPDATE
	 * runs and -1 is returned.
	 */
	@Override
	public int edit(Parametros_subereplica obj) {
		lastQuery = "";
		// find resets lastQuery to its own SELECT, which the UPDATE text then replaces.
		Parametros_subereplica original = find(obj);

		if (original != null) {
			Parametros_subereplica o = obj;

			PreparedStatement ps = null;
			ResultSet rs = null;

			Connection conn = persistencia.connect(server);

			try {

				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

				pp.setString(i++, o.getNombre());
				pp.setString(i++, o.getValor());
				pp.setInt(i++, o.getIdparametro());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();

				// executeUpdate never returns a negative count, so after any successful update
				// lastQuery becomes the shorter diff form, or "" when nothing changed. Because
				// original was fetched by obj's own id, the idparametro branch of getShortUpdate
				// does not fire here.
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
		}
		return -1;
	}

	/**
	 * Deletes by idparametro alone; other fields of o are ignored. Returns rows deleted, 0 when
	 * the id is absent, -1 on error.
	 */
	@Override
	public int remove(Parametros_subereplica o) {
		lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);

		try {

			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdparametro());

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
	 * Uses only o's idparametro. Null means either no row or an SQL error; the caller cannot tell
	 * the two apart from the result.
	 */
	@Override
	public Parametros_subereplica find(Parametros_subereplica o) {
		lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);

		try {

			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;

			pp.setInt(i++, o.getIdparametro());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			if (!rs.next()) {
				return null;
			}

			// Only the local reference is reassigned; the caller's object keeps its old values.
			o = this.getEntityFromRS(rs);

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
	 * Returns an empty list without connecting when jb is null, and null after any exception,
	 * since this overload catches Exception.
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
			// With cb null the join SQL runs as is; with a non-empty values list " WHERE " is
			// inserted; otherwise the criteria text is appended directly, so it must carry its own
			// spacing and keywords. Example: values [5] with criteria "x = ?" gives "<join SQL>
			// WHERE x = ?".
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
						ps.setObject(i++, value);
					}
					// The logged text uses the " WHERE " form whenever the values list is
					// non-null, including when it is empty.
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}

			rs = ps.executeQuery();
			// ix is the starting column index handed to getMapFromRS. A fresh join iterator is
			// made for each row, so every row walks all joins from the first.
			int ix = 1;

			while (rs.next()) {
				mm = getMapFromRS(rs, ix, jb.getJoinList().iterator(), null);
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
	 * Same statement-building rules as the join overload, with FIND_BY_BASE as the base; only
	 * SQLException is caught, and null is returned on it.
	 */
	@Override
	public List<Parametros_subereplica> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Parametros_subereplica o = null;
		List<Parametros_subereplica> list = new ArrayList<>();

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
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}

			rs = ps.executeQuery();

			while (rs.next()) {
				o = this.getEntityFromRS(rs);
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
	public List<Parametros_subereplica> findAll() {
		// Null criteria yield the plain SELECT * with no filter.
		return this.findBy(null);
	}

	/**
	 * query supplies the base SELECT. The result is column 1 of the first row, 0 when no row comes
	 * back, -1 on error.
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
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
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
		return this.getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return this.getCount(null);
	}

	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);

		try {

			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

			rs = ps.executeQuery();

			if (!rs.next()) {
				return null;
			}

			Date o = rs.getTimestamp(1);

			return o;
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
	public Parametros_subereplica getEntityFromRS(ResultSet rs) throws SQLException {
		Parametros_subereplica o = null;

		if (rs != null) {
			o = new Parametros_subereplica();
			o.setIdparametro(rs.getInt("idparametro"));
			o.setNombre(rs.getString("nombre"));
			o.setValor(rs.getString("valor"));

			return o;
		}

		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {

		ModelMap mc = null;
		Parametros_subereplica o = null;
		if (rs != null && join != null) {
			String alias = null;

			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Parametros_subereplica();
			o.setIdparametro(rs.getInt(alias + ".idparametro"));
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setValor(rs.getString(alias + ".valor"));
			index++;

			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					// A join after the first must name its DAO class, or the chain cannot
					// continue.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<>());
			}

			mc.addModel(alias, o);

		}

		return mc;
	}

	/**
	 * Lists only columns whose values differ and drops the trailing ", " with substring. Example:
	 * nombre "a" to "b", valor unchanged, id 7 gives "UPDATE talones.parametros_subereplica SET
	 * nombre = ? WHERE idparametro = ?" rendered with b and 7. If nothing changed, the text still
	 * equals the bare prefix and "" is returned.
	 */
	private String getShortUpdate(Parametros_subereplica before, Parametros_subereplica after) throws SQLException {

		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.parametros_subereplica SET ";

		if (before.getIdparametro() != after.getIdparametro()) {
			temp += "idparametro = ?, ";
			lista.add(after.getIdparametro());
		}

		if (!before.getNombre().equals(after.getNombre())) {
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}

		if (!before.getValor().equals(after.getValor())) {
			temp += "valor = ?, ";
			lista.add(after.getValor());
		}

		if (!temp.equals("UPDATE talones.parametros_subereplica SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idparametro = ?";
			lista.add(after.getIdparametro());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
}
