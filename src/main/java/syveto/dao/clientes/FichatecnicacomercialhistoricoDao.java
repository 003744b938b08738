/*
 * Reads and writes rows of the clientes.fichatecnicacomercialhistorico table over JDBC, mapping
 * each row to a Fichatecnicacomercialhistorico by column name. Each method that reaches the
 * database opens its own connection from persistencia for the injected server, runs one prepared
 * statement, and closes statement, result set and connection in a finally block, so no connection
 * is kept between calls. Failures are logged and turned into sentinel results: -1 for counts and
 * writes, null for lookups and lists. Most calls reset lastQuery and then store the SQL with its
 * values filled in; edit then narrows it to just the changed columns. Joined queries pass one
 * result-set row down a chain of DAOs, each adding its own entity to one ModelMap.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Fichatecnicacomercialhistorico;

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
import java.util.Objects;
import java.util.logging.Level;

public class FichatecnicacomercialhistoricoDao implements GenericDao<Fichatecnicacomercialhistorico> {

	/**
	 * Source of connections: connect is called with server at the start of every database method,
	 * and that method closes the connection in its finally block.
	 */
	protected Persistencia persistencia;
	/**
	 * Server name bound under "Server13" by the injector and passed unchanged to every connect
	 * call.
	 */
	protected String server;

	/**
	 * SQL text of the latest call, with values inlined by DBUtils; it is used in error logs and
	 * returned by getLastQuery. Every database method except getCurrentDate clears it first. If a
	 * call fails before the statement is rendered, the log gets an empty string.
	 */
	protected String lastQuery = "";

	/**
	 * Base text for getCount(cb) and getCount(). Criteria are appended after it, so it carries no
	 * WHERE of its own.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.fichatecnicacomercialhistorico";

	private static final String FIND_BY_BASE = "SELECT * FROM clientes.fichatecnicacomercialhistorico";

	/**
	 * Both key columns must match, so a lookup needs the history id and the technical-sheet id
	 * together. DELETE, UPDATE and getShortUpdate bind the same pair.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM clientes.fichatecnicacomercialhistorico WHERE "
			+ "idfichatecnicacomercialhistorico = ? AND " + "idfichatecnica = ? ";

	/**
	 * The VALUES list names no columns, so placeholders bind by the table's column order, and the
	 * leading null fills the first column with no bound value. Reordering the table's columns
	 * means reordering the setters in create.
	 */
	private static final String INSERT = "INSERT INTO clientes.fichatecnicacomercialhistorico VALUES "
			+ "(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	private static final String DELETE = "DELETE FROM clientes.fichatecnicacomercialhistorico WHERE "
			+ "idfichatecnicacomercialhistorico = ? AND " + "idfichatecnica = ? ";

	/**
	 * Sets 27 columns and binds the two key columns last, 29 placeholders in all, in exactly the
	 * order edit binds them. The key columns are only matched, never changed.
	 */
	private static final String UPDATE = "UPDATE clientes.fichatecnicacomercialhistorico SET "
			+ "inplan = ?, polizaseguro = ?, " + "fechatermino = ?, aseguradora = ?, " + "maniobrasespeciales = ?, "
			+ "entregasespeciales = ?, " + "recolecciondevoluciones = ?, " + "empaqueembalaje = ?, "
			+ "protocoloseguridad = ?, " + "citasdiurno = ?, " + "citasnocturno = ?, " + "segmercanciasimplex = ?, "
			+ "segmercanciastradicional = ?, " + "tsconsolidado = ?, " + "tspaqueteria = ?, " + "tscompleto = ?, "
			+ "ttpaqueteria = ?, " + "ttcompleto = ?, " + "fechamod = ?, " + "horamod = ?, " + "idpersonal = ?, "
			+ "tipoconvenio = ?, " + "demora = ?, " + "dobleoperador = ?, " + "poliza = ?, " + "estatus = ?, "
			+ "idpersonalMod = ? " + "WHERE "
			+ "idfichatecnicacomercialhistorico = ? AND idfichatecnica = ?";

	/**
	 * Built by the Guice injector, which supplies the Persistencia binding and the string bound
	 * under the name "Server13".
	 */
	@Inject
	public FichatecnicacomercialhistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * After a successful edit this is the change-only statement, or empty when no column differed.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Inserts the entity and returns the generated key when the driver reports one. Otherwise it
	 * returns executeUpdate's row count as is, and -1 after an SQLException. The entity's own
	 * history id is never bound.
	 */
	@Override
	public long create(Fichatecnicacomercialhistorico entity) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// The connection is opened before the try, and the finally closes it whether the insert
		// succeeds or fails.
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);

			// JDBC parameter indexes start at 1, and i++ keeps each setter on its placeholder.
			// Adding or moving a column means putting its setter at the same position.
			int i = 1;
			pp.setInt(i++, entity.getIdfichatecnica());
			pp.setInt(i++, entity.getInplan());
			pp.setInt(i++, entity.getPolizaseguro());
			// A java.util.Date is converted to java.sql.Date through its millisecond time; null
			// passes through as null instead of being dereferenced.
			pp.setDate(i++, entity.getFechatermino() != null ? new Date(entity.getFechatermino().getTime()) : null);
			pp.setString(i++, entity.getAseguradora());
			pp.setInt(i++, entity.getManiobrasespeciales());
			pp.setInt(i++, entity.getEntregasespeciales());
			pp.setInt(i++, entity.getRecolecciondevoluciones());
			pp.setInt(i++, entity.getEmpaqueembalaje());
			pp.setInt(i++, entity.getProtocoloseguridad());
			pp.setInt(i++, entity.getCitasdiurno());
			pp.setInt(i++, entity.getCitasnocturno());
			pp.setInt(i++, entity.getSegmercanciasimplex());
			pp.setInt(i++, entity.getSegmercanciastradicional());
			pp.setInt(i++, entity.getTsconsolidado());
			pp.setInt(i++, entity.getTspaqueteria());
			pp.setInt(i++, entity.getTscompleto());
			pp.setInt(i++, entity.getTtpaqueteria());
			pp.setInt(i++, entity.getTtcompleto());
			pp.setDate(i++, entity.getFechamod() != null ? new Date(entity.getFechamod().getTime()) : null);
			pp.setTime(i++, entity.getHoramod() != null ? new Time(entity.getHoramod().getTime()) : null);
			pp.setInt(i++, entity.getIdpersonal());
			pp.setInt(i++, entity.getTipoconvenio());
			pp.setInt(i++, entity.getDemora());
			pp.setInt(i++, entity.getDobleoperador());
			pp.setString(i++, entity.getPoliza());
			pp.setInt(i++, entity.getEstatus());
			pp.setInt(i++, entity.getIdpersonalMod());

			// Rendered before executing, so a failing execute still logs the full statement with
			// its values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			// Holds the row count first (1 for this single-row insert) and is replaced only if a
			// generated key row comes back.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();

			// Only the first generated key is read; one inserted row yields one key.
			if (rs.next())
				key = rs.getLong(1);

			return key;

		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

			// Callers get -1 instead of the exception; the cause appears only in the log.
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Updates an existing row and returns the affected-row count. It returns -1 when the row is
	 * not found or the update throws. On success, lastQuery is replaced by a statement listing
	 * only the columns that differ from the stored row.
	 */
	@Override
	public int edit(Fichatecnicacomercialhistorico obj) {
		lastQuery = "";

		// Reads the stored row first. If it is missing, edit returns -1 without running the
		// update; otherwise the stored copy is the baseline for getShortUpdate. find resets
		// lastQuery itself, which is why it is assigned again below.
		Fichatecnicacomercialhistorico original = this.find(obj);

		if (original != null) {
			Fichatecnicacomercialhistorico entity = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);

				int i = 1;
				pp.setInt(i++, entity.getInplan());
				pp.setInt(i++, entity.getPolizaseguro());
				pp.setDate(i++, entity.getFechatermino() != null ? new Date(entity.getFechatermino().getTime()) : null);
				pp.setString(i++, entity.getAseguradora());
				pp.setInt(i++, entity.getManiobrasespeciales());
				pp.setInt(i++, entity.getEntregasespeciales());
				pp.setInt(i++, entity.getRecolecciondevoluciones());
				pp.setInt(i++, entity.getEmpaqueembalaje());
				pp.setInt(i++, entity.getProtocoloseguridad());
				pp.setInt(i++, entity.getCitasdiurno());
				pp.setInt(i++, entity.getCitasnocturno());
				pp.setInt(i++, entity.getSegmercanciasimplex());
				pp.setInt(i++, entity.getSegmercanciastradicional());
				pp.setInt(i++, entity.getTsconsolidado());
				pp.setInt(i++, entity.getTspaqueteria());
				pp.setInt(i++, entity.getTscompleto());
				pp.setInt(i++, entity.getTtpaqueteria());
				pp.setInt(i++, entity.getTtcompleto());
				pp.setDate(i++, entity.getFechamod() != null ? new Date(entity.getFechamod().getTime()) : null);
				pp.setTime(i++, entity.getHoramod() != null ? new Time(entity.getHoramod().getTime()) : null);
				pp.setInt(i++, entity.getIdpersonal());
				pp.setInt(i++, entity.getTipoconvenio());
				pp.setInt(i++, entity.getDemora());
				pp.setInt(i++, entity.getDobleoperador());
				pp.setString(i++, entity.getPoliza());
				pp.setInt(i++, entity.getEstatus());
				pp.setInt(i++, entity.getIdpersonalMod());
				// Keys are bound last to match the WHERE clause of UPDATE.
				pp.setInt(i++, entity.getIdfichatecnicacomercialhistorico());
				pp.setInt(i++, entity.getIdfichatecnica());

				// The full statement is kept until the update succeeds, so a failure logs every
				// bound value.
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				int key = ps.executeUpdate();

				// executeUpdate returns zero or more whenever it does not throw, so every
				// completed update gets the short form. For example, if only inplan changed from 0
				// to 1, lastQuery becomes an UPDATE setting inplan = 1 for the two keys.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, entity);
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
		} else
			return -1;
	}

	/**
	 * Deletes by the composite key and returns the number of rows removed: 0 when nothing matches,
	 * -1 when the delete throws. Only the entity's two key getters are read.
	 */
	@Override
	public int remove(Fichatecnicacomercialhistorico entity) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, entity.getIdfichatecnicacomercialhistorico());
			pp.setInt(i++, entity.getIdfichatecnica());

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

	/**
	 * Looks up a row by its two key values and returns a new entity built from it; the argument
	 * supplies only the keys. A missing row and an SQLException both return null, so only the log
	 * tells them apart.
	 */
	@Override
	public Fichatecnicacomercialhistorico find(Fichatecnicacomercialhistorico entity) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, entity.getIdfichatecnicacomercialhistorico());
			pp.setInt(i++, entity.getIdfichatecnica());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();

			// Only the first row is read; any further rows with the same key pair are ignored.
			if (!rs.next())
				return null;

			entity = getEntityFromRS(rs);

			return entity;

		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

	}

	/**
	 * Runs a query whose base text is jb.toString() and returns one ModelMap per row. A null jb
	 * gives an empty list without touching the database. Any failure gives null, including a join
	 * that has no DAO class.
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
			// Criteria are appended only when cb is given. " WHERE " is inserted only if there are
			// values to bind; otherwise getPreparedCriteria is concatenated directly.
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

			// Values bind in list order from 1, so their order must match the ? marks in
			// getPreparedCriteria.
			if (cb != null) {

				if (cb.getValuesList() != null) {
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
				// A fresh iterator is taken for every row because getMapFromRS consumes joins from
				// it; otherwise later rows would find no joins left. Column counting starts at 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}

			return list;
		} catch (Exception ex) {
			// Exception, not only SQLException, is caught here because mapping can also throw
			// reflection exceptions and the RuntimeException for a join without a DAO.
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Handles criteria the same way as the joined findBy, but runs FIND_BY_BASE on the single
	 * table and maps rows by plain column names. It returns an empty list when nothing matches and
	 * null after an SQLException.
	 */
	@Override
	public List<Fichatecnicacomercialhistorico> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Fichatecnicacomercialhistorico entity = null;
		List<Fichatecnicacomercialhistorico> list = new ArrayList<>();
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

					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
							+ cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}

			rs = ps.executeQuery();

			// getEntityFromRS returns null only for a null result set, so every row read here is
			// added.
			while (rs.next()) {
				entity = getEntityFromRS(rs);
				if (entity != null) {
					list.add(entity);
				}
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

	/**
	 * Passing null skips all criteria, so every row of the table is loaded into the list.
	 */
	@Override
	public List<Fichatecnicacomercialhistorico> findAll() {
		return findBy(null);
	}

	/**
	 * Runs the caller's query plus optional criteria and returns the first column of the first
	 * row. A query with no row gives 0 and an SQLException gives -1, so callers must check the two
	 * cases separately. Example: if getPreparedCriteria returned "idfichatecnica = ?" with values
	 * [5], the query gets " WHERE idfichatecnica = ?" appended and binds 5.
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

					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}

			rs = ps.executeQuery();

			// A plain COUNT(*) yields a single row; this check covers query text that returns
			// none.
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

	/**
	 * Uses the table's COUNT query as the base.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	/**
	 * No criteria, so this counts every row.
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Reads the time from the database server, not the JVM clock. lastQuery is neither cleared nor
	 * set here; errors log the literal query text.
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

			// java.sql.Timestamp extends java.util.Date, so it is returned without conversion.
			java.util.Date date = rs.getTimestamp(1);

			return date;

		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());

			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Maps the current row by unqualified column labels, so it fits queries on this table alone;
	 * joined rows go through getMapFromRS instead. JDBC getInt returns 0 for SQL NULL, so null
	 * integer columns arrive as 0, while dates and strings stay null.
	 */
	@Override
	public Fichatecnicacomercialhistorico getEntityFromRS(ResultSet rs) throws SQLException {

		Fichatecnicacomercialhistorico entity = null;

		// The cursor is not moved here; callers must call next() first. A null result set gives
		// null.
		if (rs != null) {
			entity = new Fichatecnicacomercialhistorico();

			entity.setIdfichatecnicacomercialhistorico(rs.getInt("idfichatecnicacomercialhistorico"));
			entity.setIdfichatecnica(rs.getInt("idfichatecnica"));
			entity.setInplan(rs.getInt("inplan"));
			entity.setPolizaseguro(rs.getInt("polizaseguro"));
			entity.setFechatermino(rs.getDate("fechatermino"));
			entity.setAseguradora(rs.getString("aseguradora"));
			entity.setManiobrasespeciales(rs.getInt("maniobrasespeciales"));
			entity.setEntregasespeciales(rs.getInt("entregasespeciales"));
			entity.setRecolecciondevoluciones(rs.getInt("recolecciondevoluciones"));
			entity.setEmpaqueembalaje(rs.getInt("empaqueembalaje"));
			entity.setProtocoloseguridad(rs.getInt("protocoloseguridad"));
			entity.setCitasdiurno(rs.getInt("citasdiurno"));
			entity.setCitasnocturno(rs.getInt("citasnocturno"));
			entity.setSegmercanciasimplex(rs.getInt("segmercanciasimplex"));
			entity.setSegmercanciastradicional(rs.getInt("segmercanciastradicional"));
			entity.setTsconsolidado(rs.getInt("tsconsolidado"));
			entity.setTspaqueteria(rs.getInt("tspaqueteria"));
			entity.setTscompleto(rs.getInt("tscompleto"));
			entity.setTtpaqueteria(rs.getInt("ttpaqueteria"));
			entity.setTtcompleto(rs.getInt("ttcompleto"));
			entity.setFechamod(rs.getDate("fechamod"));
			entity.setHoramod(rs.getTime("horamod"));
			entity.setIdpersonal(rs.getInt("idpersonal"));
			entity.setTipoconvenio(rs.getInt("tipoconvenio"));
			entity.setDemora(rs.getInt("demora"));
			entity.setDobleoperador(rs.getInt("dobleoperador"));
			entity.setPoliza(rs.getString("poliza"));
			entity.setEstatus(rs.getInt("estatus"));
			entity.setIdpersonalMod(rs.getInt("idpersonalMod"));

			return entity;
		} else {
			return null;
		}
	}

	/**
	 * Maps this table's columns from one joined row, then hands the same row to the next join's
	 * DAO, building one ModelMap for the whole row. All DAOs share one iterator, and each consumes
	 * one Join. actual is null only on the first call, where this DAO takes its alias from the
	 * first join itself.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Fichatecnicacomercialhistorico entity = null;

		if (rs != null && join != null) {
			String alias = null;
			// Recursive calls pass in the join they were created for, so its alias is used instead
			// of taking another join from the iterator.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}

			// index goes up once per column read and is handed to the next DAO. Columns are
			// fetched by label, not by index. Example: starting at 1, the 29 columns leave it at
			// 30.
			entity = new Fichatecnicacomercialhistorico();

			// Each column is read by the label alias + "." + column name, so the joined query must
			// expose it under that label.
			entity.setIdfichatecnicacomercialhistorico(rs.getInt(alias + ".idfichatecnicacomercialhistorico"));
			index++;
			entity.setIdfichatecnica(rs.getInt(alias + ".idfichatecnica"));
			index++;
			entity.setInplan(rs.getInt(alias + ".inplan"));
			index++;
			entity.setPolizaseguro(rs.getInt(alias + ".polizaseguro"));
			index++;
			entity.setFechatermino(rs.getDate(alias + ".fechatermino"));
			index++;
			entity.setAseguradora(rs.getString(alias + ".aseguradora"));
			index++;
			entity.setManiobrasespeciales(rs.getInt(alias + ".maniobrasespeciales"));
			index++;
			entity.setEntregasespeciales(rs.getInt(alias + ".entregasespeciales"));
			index++;
			entity.setRecolecciondevoluciones(rs.getInt(alias + ".recolecciondevoluciones"));
			index++;
			entity.setEmpaqueembalaje(rs.getInt(alias + ".empaqueembalaje"));
			index++;
			entity.setProtocoloseguridad(rs.getInt(alias + ".protocoloseguridad"));
			index++;
			entity.setCitasdiurno(rs.getInt(alias + ".citasdiurno"));
			index++;
			entity.setCitasnocturno(rs.getInt(alias + ".citasnocturno"));
			index++;
			entity.setSegmercanciasimplex(rs.getInt(alias + ".segmercanciasimplex"));
			index++;
			entity.setSegmercanciastradicional(rs.getInt(alias + ".segmercanciastradicional"));
			index++;
			entity.setTsconsolidado(rs.getInt(alias + ".tsconsolidado"));
			index++;
			entity.setTspaqueteria(rs.getInt(alias + ".tspaqueteria"));
			index++;
			entity.setTscompleto(rs.getInt(alias + ".tscompleto"));
			index++;
			entity.setTtpaqueteria(rs.getInt(alias + ".ttpaqueteria"));
			index++;
			entity.setTtcompleto(rs.getInt(alias + ".ttcompleto"));
			index++;
			entity.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			entity.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			entity.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			entity.setTipoconvenio(rs.getInt(alias + ".tipoconvenio"));
			index++;
			entity.setDemora(rs.getInt(alias + ".demora"));
			index++;
			entity.setDobleoperador(rs.getInt(alias + ".dobleoperador"));
			index++;
			entity.setPoliza(rs.getString(alias + ".poliza"));
			index++;
			entity.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			entity.setIdpersonalMod(rs.getInt(alias + ".idpersonalMod"));
			index++;

			// The recursion ends when the iterator runs out: the last DAO creates the empty map,
			// and each level adds its entity on the way back.
			if (join.hasNext()) {

				Join j = join.next();
				// A join without a DAO class cannot be mapped, so the whole row fails and the
				// calling findBy returns null.
				if (j.getDao() == null) {
					throw new RuntimeException(
							"Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The DAO is fetched from the injector by class as a raw GenericDao. Any DAO can
				// continue the chain with the same row, index and iterator.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			// Added after the recursive call returns, so the deeper joins' models are already in
			// the map.
			mc.addModel(alias, entity);
		}
		return mc;
	}

	/**
	 * Builds an UPDATE that names only the columns whose values differ between the stored row and
	 * the edited entity, with values inlined. Here it is only returned as text for lastQuery, and
	 * it is "" when nothing differs.
	 */
	private String getShortUpdate(Fichatecnicacomercialhistorico before, Fichatecnicacomercialhistorico after)
			throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE clientes.fichatecnicacomercialhistorico SET ";

		// int fields compare by value with !=. Each difference appends "column = ?, " and adds the
		// new value to lista in the same order.
		if (before.getIdfichatecnicacomercialhistorico() != after.getIdfichatecnicacomercialhistorico()) {
			temp += "idfichatecnicacomercialhistorico = ?, ";
			lista.add(after.getIdfichatecnicacomercialhistorico());
		}
		if (before.getIdfichatecnica() != after.getIdfichatecnica()) {
			temp += "idfichatecnica = ?, ";
			lista.add(after.getIdfichatecnica());
		}
		if (before.getInplan() != after.getInplan()) {
			temp += "inplan = ?, ";
			lista.add(after.getInplan());
		}
		if (before.getPolizaseguro() != after.getPolizaseguro()) {
			temp += "polizaseguro = ?, ";
			lista.add(after.getPolizaseguro());
		}
		// Dates need two branches because equals cannot be called on a null stored value. Stored
		// set, new null: equals is false, so the first branch lists it. Stored null, new set: the
		// inner check lists it. Both null: the references are equal, so nothing is listed.
		if (before.getFechatermino() != null && !before.getFechatermino().equals(after.getFechatermino())) {
			temp += "fechatermino = ?, ";
			lista.add(after.getFechatermino());
		} else {
			// Reached only when the stored value is null or equals the new one. The inner null
			// test keeps two distinct but equal dates from being listed.
			if (before.getFechatermino() != after.getFechatermino()) {
				if (before.getFechatermino() == null || after.getFechatermino() == null) {
					temp += "fechatermino = ?, ";
					lista.add(after.getFechatermino());
				}
			}
		}
		// Strings use Objects.equals, so null on either side compares without a
		// NullPointerException.
		if (!Objects.equals(before.getAseguradora(), after.getAseguradora())) {
			temp += "aseguradora = ?, ";
			lista.add(after.getAseguradora());
		}
		if (before.getManiobrasespeciales() != after.getManiobrasespeciales()) {
			temp += "maniobrasespeciales = ?, ";
			lista.add(after.getManiobrasespeciales());
		}
		if (before.getEntregasespeciales() != after.getEntregasespeciales()) {
			temp += "entregasespeciales = ?, ";
			lista.add(after.getEntregasespeciales());
		}
		if (before.getRecolecciondevoluciones() != after.getRecolecciondevoluciones()) {
			temp += "recolecciondevoluciones = ?, ";
			lista.add(after.getRecolecciondevoluciones());
		}
		if (before.getEmpaqueembalaje() != after.getEmpaqueembalaje()) {
			temp += "empaqueembalaje = ?, ";
			lista.add(after.getEmpaqueembalaje());
		}
		if (before.getProtocoloseguridad() != after.getProtocoloseguridad()) {
			temp += "protocoloseguridad = ?, ";
			lista.add(after.getProtocoloseguridad());
		}
		if (before.getCitasdiurno() != after.getCitasdiurno()) {
			temp += "citasdiurno = ?, ";
			lista.add(after.getCitasdiurno());
		}
		if (before.getCitasnocturno() != after.getCitasnocturno()) {
			temp += "citasnocturno = ?, ";
			lista.add(after.getCitasnocturno());
		}
		if (before.getSegmercanciasimplex() != after.getSegmercanciasimplex()) {
			temp += "segmercanciasimplex = ?, ";
			lista.add(after.getSegmercanciasimplex());
		}
		if (before.getSegmercanciastradicional() != after.getSegmercanciastradicional()) {
			temp += "segmercanciastradicional = ?, ";
			lista.add(after.getSegmercanciastradicional());
		}
		if (before.getTsconsolidado() != after.getTsconsolidado()) {
			temp += "tsconsolidado = ?, ";
			lista.add(after.getTsconsolidado());
		}
		if (before.getTspaqueteria() != after.getTspaqueteria()) {
			temp += "tspaqueteria = ?, ";
			lista.add(after.getTspaqueteria());
		}
		if (before.getTscompleto() != after.getTscompleto()) {
			temp += "tscompleto = ?, ";
			lista.add(after.getTscompleto());
		}
		if (before.getTtpaqueteria() != after.getTtpaqueteria()) {
			temp += "ttpaqueteria = ?, ";
			lista.add(after.getTtpaqueteria());
		}
		if (before.getTtcompleto() != after.getTtcompleto()) {
			temp += "ttcompleto = ?, ";
			lista.add(after.getTtcompleto());
		}
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else {
			if (before.getFechamod() != after.getFechamod()) {
				if (before.getFechamod() == null || after.getFechamod() == null) {
					temp += "fechamod = ?, ";
					lista.add(after.getFechamod());
				}
			}
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else {
			if (before.getHoramod() != after.getHoramod()) {
				if (before.getHoramod() == null || after.getHoramod() == null) {
					temp += "horamod = ?, ";
					lista.add(after.getHoramod());
				}
			}
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if (before.getTipoconvenio() != after.getTipoconvenio()) {
			temp += "tipoconvenio = ?, ";
			lista.add(after.getTipoconvenio());
		}
		if (before.getDemora() != after.getDemora()) {
			temp += "demora = ?, ";
			lista.add(after.getDemora());
		}
		if (before.getDobleoperador() != after.getDobleoperador()) {
			temp += "dobleoperador = ?, ";
			lista.add(after.getDobleoperador());
		}
		if (!Objects.equals(before.getPoliza(), after.getPoliza())) {
			temp += "poliza = ?, ";
			lista.add(after.getPoliza());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if (before.getIdpersonalMod() != after.getIdpersonalMod()) {
			temp += "idpersonalMod = ?, ";
			lista.add(after.getIdpersonalMod());
		}

		// If no column was appended, temp still equals the bare prefix. Example: a single change
		// to inplan leaves "...SET inplan = ?, "; substring drops the trailing ", " and the WHERE
		// clause follows.
		if (!temp.equals("UPDATE clientes.fichatecnicacomercialhistorico SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE " + "idfichatecnicacomercialhistorico = ? AND idfichatecnica = ?";
			// Key values go after the changed-column values, matching the order of the ? marks now
			// in temp.
			lista.add(after.getIdfichatecnicacomercialhistorico());
			lista.add(after.getIdfichatecnica());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			// edit stores this empty string in lastQuery when the update changed no column.
			return "";
		}
	}

}
