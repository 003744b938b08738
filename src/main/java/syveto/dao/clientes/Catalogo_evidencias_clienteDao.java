/*
 * Reads and writes rows of the clientes.catalogo_evidencias_cliente table, where a row is
 * identified by five key columns: idevidencias, idCliente, idoficina, idcliente_dest and
 * idoficina_dest. Each database method opens its own connection with persistencia.connect(server),
 * binds values through PreparedParams or setObject, stores the SQL with its values filled in as
 * lastQuery, and closes the result set, statement and connection in finally. An SQLException is
 * logged together with lastQuery and turned into -1 or null instead of being thrown. edit first
 * loads the stored row with find, and afterwards replaces lastQuery with an UPDATE naming only the
 * columns that changed. getMapFromRS walks a JoinBuilder's join list, handing the shared ResultSet
 * and iterator to each joined table's DAO so that every model lands in one ModelMap.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Catalogo_evidencias_cliente;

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

/**
 * The Class Catalogo_evidencias_clienteDao.
 */
public class Catalogo_evidencias_clienteDao implements GenericDao<Catalogo_evidencias_cliente>
{

	/* ------------ CONEXIONES A BD ------------ */

	protected Persistencia persistencia;

	/** The server */
	protected String server;

	/* ------------ VARIABLE PUBLICA PARA OBTENER EL SQL-------------- */

	/** The last query. */
	protected String lastQuery = "";

	/* ------------ QUERIES BASE ------------ */

	/** The Constant GET_COUNT. */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.catalogo_evidencias_cliente";

	/** The Constant FIND_BY_BASE. */
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.catalogo_evidencias_cliente";

	/** The Constant FIND_BY_ID. */
	private static final String FIND_BY_ID = "SELECT * FROM clientes.catalogo_evidencias_cliente" +
		" WHERE idevidencias = ? AND idCliente = ? AND idoficina = ? AND idcliente_dest = ? AND idoficina_dest = ? ";

	/** The Constant INSERT. */
	private static final String INSERT = "INSERT INTO clientes.catalogo_evidencias_cliente VALUES (?,?,?,?,?,?,?,?,?,?)";

	/** The Constant DELETE. */
	private static final String DELETE = "DELETE FROM clientes.catalogo_evidencias_cliente" +
		" WHERE idevidencias = ? AND idCliente = ? AND idoficina = ? AND idcliente_dest = ? AND idoficina_dest = ? ";

	/** The Constant UPDATE. */
	private static final String UPDATE = "UPDATE clientes.catalogo_evidencias_cliente SET" + " url = ?, idPersonal = ?, "
								+ "fechaMod = ?, horaMod = ?, estatus = ? WHERE idevidencias = ? AND idCliente = ? "
								+ "AND idoficina = ? AND idcliente_dest = ? AND idoficina_dest = ?";

	/**
	* Instantiates a new catalogo_evidencias_cliente dao
	* @param persistencia the persistencia
	* @param server the server
	*/
	@Inject
	public Catalogo_evidencias_clienteDao(Persistencia persistencia, @Named("Server13") String server) {
		// The server name, injected under "Server13", is passed to persistencia.connect at the
		// start of every query method, so each call works on a fresh connection.
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * Obtener el ultimo SQL
	 *
	 * @return last query
	 */
	public String getLastQuery() {
		// Holds the text of the most recent call; most methods reset it to "" first,
		// getCurrentDate leaves it untouched, and after a successful edit it holds the shortened
		// update, which is "" when no column changed.
		return lastQuery;
	}

	/**
	 * Creates the catalogo_evidencias_cliente
	 *
	 * @param o the catalogo_evidencias_cliente
	 * @return the number of affected rows, or -1 on error
	 */
	@Override
	public long create(Catalogo_evidencias_cliente o) {
		// Resetting first means that a failure before the values are bound logs an empty query
		// rather than the previous call's text.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		PreparedParams pp;
		try {
			ps = conn.prepareStatement(INSERT);
			pp = new PreparedParams(ps);
			// INSERT names no columns, so these ten bindings must follow the table's column order
			// exactly, keys first and estatus last.
			int i = 1;
			pp.setInt(i++, o.getIdevidencias());
			pp.setInt(i++, o.getIdCliente());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdcliente_dest());
			pp.setString(i++, o.getIdoficina_dest());
			pp.setString(i++, o.getUrl());
			pp.setInt(i++, o.getIdPersonal());
			// The model's dates are converted through their millisecond value into JDBC Date and
			// Time; a null field is bound as null.
			pp.setDate(i++, o.getFechaMod() != null ? new java.sql.Date(o.getFechaMod().getTime()) : null);
			pp.setTime(i++, o.getHoraMod() != null ? new java.sql.Time(o.getHoraMod().getTime()) : null);
			pp.setInt(i++, o.getEstatus());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the affected row count, so a successful insert yields 1 rather
			// than a generated key.
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			// The exception is logged and swallowed; the caller only sees the -1 returned after
			// finally.
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Edits the catalogo_evidencias_cliente
	 *
	 * @param obj the catalogo_evidencias_cliente
	 * @return the int
	 */
	@Override
	public int edit(Catalogo_evidencias_cliente obj) {
		lastQuery = "";
		// The stored row is loaded by the same key; when none is found, or find fails, nothing is
		// updated and -1 is returned. The loaded copy is kept for the comparison done by
		// getShortUpdate.
		Catalogo_evidencias_cliente original = find(obj);
		if (original != null) {
			Catalogo_evidencias_cliente o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			PreparedParams pp;
			try {
				ps = conn.prepareStatement(UPDATE);
				pp = new PreparedParams(ps);
				// The five data columns are bound first and the five key columns last, matching
				// the UPDATE placeholders; the key columns only select the row and are never
				// changed by this statement.
				int i = 1;
				pp.setString(i++, o.getUrl());
				pp.setInt(i++, o.getIdPersonal());
				pp.setDate(i++, o.getFechaMod() != null ? new java.sql.Date(o.getFechaMod().getTime()) : null);
				pp.setTime(i++, o.getHoraMod() != null ? new java.sql.Time(o.getHoraMod().getTime()) : null);
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdevidencias());
				pp.setInt(i++, o.getIdCliente());
				pp.setString(i++, o.getIdoficina());
				pp.setInt(i++, o.getIdcliente_dest());
				pp.setString(i++, o.getIdoficina_dest());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// A row count is never negative, so any statement that runs without an exception
				// swaps lastQuery for the shortened form. For example, if only url changed, it
				// becomes "UPDATE ... SET url = '...' WHERE ..." with the key values filled in.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 * Removes the catalogo_evidencias_cliente
	 *
	 * @param o the catalogo_evidencias_cliente
	 * @return the int
	 */
	@Override
	public int remove(Catalogo_evidencias_cliente o) {
		// Deletes by exact match on all five key columns; returns the number of rows removed, 0
		// when nothing matched, or -1 after a logged SQLException.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		PreparedParams pp;
		try {
			ps = conn.prepareStatement(DELETE);
			pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdevidencias());
			pp.setInt(i++, o.getIdCliente());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdcliente_dest());
			pp.setString(i++, o.getIdoficina_dest());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Find the catalogo_evidencias_cliente given the id
	 *
	 * @param o the catalogo_evidencias_cliente
	 * @return the catalogo_evidencias_cliente
	 */
	@Override
	public Catalogo_evidencias_cliente find(Catalogo_evidencias_cliente o) {
		// Only the five key getters of the argument are read. The argument is not modified: the
		// result is a new instance built from the first matching row, or null when there is no
		// match or an error occurs.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		PreparedParams pp;
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdevidencias());
			pp.setInt(i++, o.getIdCliente());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdcliente_dest());
			pp.setString(i++, o.getIdoficina_dest());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
			return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Find list of catalogo_evidencias_cliente
	 *
	 * @param cb the CriteriaBuilder
	 * @param jb the JoinBuilder
	 * @return the list
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list at once without touching the database or
		// lastQuery, whereas a failure further down returns null.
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
			// When the criteria carry values, " WHERE " is inserted before the criteria text;
			// otherwise the criteria text is appended directly, so it must carry its own leading
			// space and keywords.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound with setObject from index 1 in list order, so the
					// placeholders in the criteria text must appear in that same order.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
									+ cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Every row starts at position 1 with a fresh iterator over the join list, so the
				// first join's alias names this table's columns and each later join is filled by
				// its own DAO.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Find list of catalogo_evidencias_cliente
	 *
	 * @param cb the CriteriaBuilder
	 * @return the list
	 */
	@Override
	public List<Catalogo_evidencias_cliente> findBy(CriteriaBuilder cb) {
		// Builds the WHERE text the same way as the join variant but over FIND_BY_BASE, and maps
		// each row by unqualified column name with getEntityFromRS. A null criteria reads the
		// whole table.
		lastQuery = "";
		Catalogo_evidencias_cliente o = null;
		List<Catalogo_evidencias_cliente> list = new ArrayList<Catalogo_evidencias_cliente>();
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
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Catalogo_evidencias_cliente> findAll() {
		// Passing null selects every row with no filter; like findBy it returns null if the query
		// fails.
		return findBy(null);
	}

	/**
	 * Gets the count using the criteria
	 *
	 * @param cb the criteria
	 * @param query the base count query
	 * @return the count
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		// The caller supplies the base COUNT query, and the criteria are appended as in findBy.
		// The result is the first column of the first row, 0 if no row comes back, and -1 after a
		// logged SQLException.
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
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Gets the count using the criteria
	 *
	 * @param cb the criteria
	 * @return the count
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts rows of this table only, using GET_COUNT as the base query.
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Gets the count of all catalogo_evidencias_cliente
	 *
	 * @return the count
	 */
	@Override
	public int getCount() {
		// A null criteria counts every row in the table.
		return getCount(null);
	}

	/**
	 * Gets the current date from database
	 *
	 * @return the current date
	 */
	@Override
	public java.util.Date getCurrentDate() {
		// The time comes from the database server's clock, not the JVM's; the returned value is a
		// Timestamp. It returns null if no row is read or the query fails, and lastQuery is left
		// unchanged.
		String query = "SELECT CURRENT_TIMESTAMP";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Gets the catalogo_evidencias_cliente from ResultSet
	 *
	 * @param rs the ResultSet
	 * @return the catalogo_evidencias_cliente
	 */
	@Override
	public Catalogo_evidencias_cliente getEntityFromRS(ResultSet rs) throws SQLException {
		// Reads the row the cursor is already on, so the caller must have called next(). Columns
		// are read by plain name, and SQL NULL in an int column arrives as 0 through getInt.
		Catalogo_evidencias_cliente o = null;
		if (rs != null) {
			o = new Catalogo_evidencias_cliente();
			o.setIdevidencias(rs.getInt("idevidencias"));
			o.setIdCliente(rs.getInt("idCliente"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setIdcliente_dest(rs.getInt("idcliente_dest"));
			o.setIdoficina_dest(rs.getString("idoficina_dest"));
			o.setUrl(rs.getString("url"));
			o.setIdPersonal(rs.getInt("idPersonal"));
			o.setFechaMod(rs.getDate("fechaMod"));
			o.setHoraMod(rs.getTime("horaMod"));
			o.setEstatus(rs.getInt("estatus"));
			return o;
		}
		return null;
	}

	/**
	 * Gets the ModelMap of catalogo_evidencias_cliente and the following joins
	 *
	 * @param rs the ResultSet
	 * @return the ModelMap
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int i, Iterator<Join> join, Join actual)
					throws SQLException, InstantiationException, IllegalAccessException {
		// When called from another DAO in a join chain, the alias comes from the Join it passed
		// in; on the first call it is taken from the next Join in the iterator. Columns are then
		// read by labels such as "alias.url", so the join SQL must expose them under those
		// qualified names.
		ModelMap mc = null;
		Catalogo_evidencias_cliente o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Catalogo_evidencias_cliente();
			// i is not used to read columns here; it only advances by one per column, ten in all,
			// so a chain started at 1 hands 11 to the next DAO.
			o.setIdevidencias(rs.getInt(alias + ".idevidencias")); i++;
			o.setIdCliente(rs.getInt(alias + ".idCliente")); i++;
			o.setIdoficina(rs.getString(alias + ".idoficina")); i++;
			o.setIdcliente_dest(rs.getInt(alias + ".idcliente_dest")); i++;
			o.setIdoficina_dest(rs.getString(alias + ".idoficina_dest")); i++;
			o.setUrl(rs.getString(alias + ".url")); i++;
			o.setIdPersonal(rs.getInt(alias + ".idPersonal")); i++;
			o.setFechaMod(rs.getDate(alias + ".fechaMod")); i++;
			o.setHoraMod(rs.getTime(alias + ".horaMod")); i++;
			o.setEstatus(rs.getInt(alias + ".estatus")); i++;
			// If more joins remain, the next Join's DAO class is obtained from the injector and
			// handed the same ResultSet and iterator. That DAO returns the ModelMap that collects
			// the remaining models, and this model is added to it afterwards under its alias. The
			// last DAO in the chain creates the empty map.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, i, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds, for logging only, an UPDATE that lists just the columns whose value differs between
	 * before (the stored row) and after (the object given to edit), with the values filled in by
	 * DBUtils. Int columns are compared with !=. String columns are compared by calling equals on
	 * the before value.
	 */
	private String getShortUpdate(Catalogo_evidencias_cliente before, Catalogo_evidencias_cliente after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE clientes.catalogo_evidencias_cliente SET ";
		if (before.getIdevidencias() != after.getIdevidencias()) {
			temp = temp + "idevidencias = ?, ";
			lista.add(after.getIdevidencias());
		}
		if (before.getIdCliente() != after.getIdCliente()) {
			temp = temp + "idCliente = ?, ";
			lista.add(after.getIdCliente());
		}
		if (!before.getIdoficina().equals(after.getIdoficina())) {
			temp = temp + "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if (before.getIdcliente_dest() != after.getIdcliente_dest()) {
			temp = temp + "idcliente_dest = ?, ";
			lista.add(after.getIdcliente_dest());
		}
		if (!before.getIdoficina_dest().equals(after.getIdoficina_dest())) {
			temp = temp + "idoficina_dest = ?, ";
			lista.add(after.getIdoficina_dest());
		}
		if (!before.getUrl().equals(after.getUrl())) {
			temp = temp + "url = ?, ";
			lista.add(after.getUrl());
		}
		if (before.getIdPersonal() != after.getIdPersonal()) {
			temp = temp + "idPersonal = ?, ";
			lista.add(after.getIdPersonal());
		}
		// The first branch covers a non-null old date that differs, including a new value of null;
		// the else branch covers an old null with a new non-null value. When both are null, the
		// column is left out.
		if (before.getFechaMod() != null && !before.getFechaMod().equals(after.getFechaMod())) {
			temp += "fechaMod = ?, ";
			lista.add(after.getFechaMod());
		} else if (before.getFechaMod() != after.getFechaMod() && (before.getFechaMod() == null || after.getFechaMod() == null)) {
			temp += "fechaMod = ?, ";
			lista.add(after.getFechaMod());
		}

		if (before.getHoraMod() != null && !before.getHoraMod().equals(after.getHoraMod())) {
			temp += "horaMod = ?, ";
			lista.add(after.getHoraMod());
		} else if (before.getHoraMod() != after.getHoraMod() && (before.getHoraMod() == null || after.getHoraMod() == null)) {
			temp += "horaMod = ?, ";
			lista.add(after.getHoraMod());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp = temp + "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		// If at least one column was added, the trailing ", " is cut and the five key values of
		// after are appended to the list. Those values equal before's, because find loaded before
		// by that same key. For example, estatus changing from 1 to 2 gives "SET estatus = ? WHERE
		// ..." with the list [2, followed by the five keys].
		if (!temp.equals("UPDATE clientes.catalogo_evidencias_cliente SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE idevidencias = ? AND idCliente = ? AND idoficina = ? AND idcliente_dest = ? AND idoficina_dest = ?";
			lista.add(after.getIdevidencias());
			lista.add(after.getIdCliente());
			lista.add(after.getIdoficina());
			lista.add(after.getIdcliente_dest());
			lista.add(after.getIdoficina_dest());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// An empty string means no column differed, and edit stores it as lastQuery.
		return "";
	}

}
