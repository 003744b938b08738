/*
 * Reads and writes rows of the talones.maniobra_portuaria table as Maniobra_portuaria objects over
 * JDBC. Each public operation opens its own connection through Persistencia for the injected
 * server name, runs one statement, and closes the result set, statement and connection in its
 * finally block. Every operation except getCurrentDate resets the shared lastQuery field and then
 * records the SQL with its parameters filled in. That text goes to the error log, and edit
 * replaces it afterwards with an UPDATE listing only the changed columns. SQL errors are logged
 * and reported through sentinel returns (-1 or null) rather than thrown, and getMapFromRS chains
 * into other DAOs to read one joined row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Maniobra_portuaria;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements the generic DAO contract for one table; callers detect failure by the -1 or null
 * return, not by exceptions, and read getLastQuery for the statement text.
 */
public class Maniobra_portuariaDao implements GenericDao<Maniobra_portuaria> {

	/**
	 * Connection source; every method asks it for a fresh connection and closes it before
	 * returning.
	 */
	protected Persistencia persistencia;

	/**
	 * Name passed to persistencia.connect on every call, bound by the injector under the
	 * "Server23" name.
	 */
	protected String server;

	/**
	 * Holds the statement of the most recent call only; all calls on one instance write the same
	 * field, so it is meaningful only right after the call that set it.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.maniobra_portuaria";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.maniobra_portuaria";
	private static final String FIND_BY_ID = "SELECT * FROM talones.maniobra_portuaria WHERE idmaniobra_portuaria = ? ";
	/**
	 * The first column receives null and create reads the new id back through the generated keys;
	 * the placeholders follow the table's column order, so the bind calls in create must keep
	 * exactly that order.
	 */
	private static final String INSERT = "INSERT INTO talones.maniobra_portuaria VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.maniobra_portuaria WHERE idmaniobra_portuaria = ? ";
	/**
	 * The id placeholder comes last, after the data columns, so edit binds the id after every
	 * other field; getShortUpdate also reuses this string's " WHERE ..." tail.
	 */
	private static final String UPDATE = "UPDATE talones.maniobra_portuaria SET idmaniobras_especiales = ?, idtransportistas_portuarias = ?, folio = ?, tipo_portuaria = ?, cla_talon = ?, idoficina = ?, no_guia = ?, hechapor = ?, realizadaen = ?, metodo_pago = ?, estatus = ?, estatus_sustitucion = ?, idvale = ?, importe_maniobra = ?, quimico = ?, idviaje = ?, idoficinaviaje = ?, noeconomico = ?, idoperador = ?, cla_talon_traslado = ?, no_guia_traslado = ?, noeconomico_traslado = ?, idoperador_traslado = ?, observaciones = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idmaniobra_portuaria = ?";
	/**
	 * getShortUpdate compares its built string against this one to tell whether any column was
	 * added.
	 */
	private static final String SHORT_UPDATE_BASE = "UPDATE talones.maniobra_portuaria SET ";

	/**
	 * Constructed by the injector; no connection is opened here, only at each method call.
	 */
	@Inject
	public Maniobra_portuariaDao(Persistencia persistencia,
			@Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;

	}

	/**
	 * Returns "" after a call that failed before building its statement, and also after an edit
	 * that changed no column.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Binds every field except the id in INSERT order, with dates and times converted through
	 * getTime and nulls passed through. It returns the generated key, the affected row count if
	 * the driver reports no key, or -1 if any SQLException occurs.
	 */
	@Override
	public long create(Maniobra_portuaria o) {
		lastQuery = "";
		Persistencia p = this.persistencia;

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = p.connect(this.server);

		try {
			ps = conn.prepareStatement(INSERT,
					Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setLong(i++, o.getIdmaniobras_especiales());
			pp.setInt(i++, o.getIdtransportistas_portuarias());
			pp.setString(i++, o.getFolio());
			pp.setInt(i++, o.getTipo_portuaria());
			pp.setString(i++, o.getCla_talon());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getNo_guia());
			pp.setInt(i++, o.getHechapor());
			pp.setInt(i++, o.getRealizadaen());
			pp.setInt(i++, o.getMetodo_pago());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getEstatus_sustitucion());
			pp.setString(i++, o.getIdvale());
			pp.setDouble(i++, o.getImporte_maniobra());
			pp.setInt(i++, o.getQuimico());
			pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficinaviaje());
			pp.setString(i++, o.getNoeconomico());
			pp.setInt(i++, o.getIdoperador());
			pp.setString(i++, o.getCla_talon_traslado());
			pp.setString(i++, o.getNo_guia_traslado());
			pp.setString(i++, o.getNoeconomico_traslado());
			pp.setInt(i++, o.getIdoperador_traslado());
			pp.setString(i++, o.getObservaciones());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(
					o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o
					.getHoramod().getTime()) : null);

			// Built before execution so that the catch block logs the exact statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,
					pp.getParamLIst());

			// Starts as the affected row count (normally 1) and is overwritten only when a
			// generated key row is present.
			long key = ps.executeUpdate();

			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Loads the stored row first through find, which uses its own connection. If no row has this
	 * id, or find fails, nothing is updated and -1 is returned. Otherwise all columns are written
	 * from obj, and the stored copy is used only to build the change-only text kept in lastQuery.
	 * Returns the affected row count, or -1 on SQLException.
	 */
	@Override
	public int edit(Maniobra_portuaria obj) {
		lastQuery = "";
		// find resets lastQuery itself; edit sets it again below, so the text left afterwards
		// belongs to the update.
		Maniobra_portuaria original = find(obj);
		if (original != null) {
			Maniobra_portuaria o = obj;

			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = this.persistencia.connect(this.server);

			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

				pp.setLong(i++, o.getIdmaniobras_especiales());
				pp.setInt(i++, o.getIdtransportistas_portuarias());
				pp.setString(i++, o.getFolio());
				pp.setInt(i++, o.getTipo_portuaria());
				pp.setString(i++, o.getCla_talon());
				pp.setString(i++, o.getIdoficina());
				pp.setString(i++, o.getNo_guia());
				pp.setInt(i++, o.getHechapor());
				pp.setInt(i++, o.getRealizadaen());
				pp.setInt(i++, o.getMetodo_pago());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getEstatus_sustitucion());
				pp.setString(i++, o.getIdvale());
				pp.setDouble(i++, o.getImporte_maniobra());
				pp.setInt(i++, o.getQuimico());
				pp.setLong(i++, o.getIdviaje());
				pp.setString(i++, o.getIdoficinaviaje());
				pp.setString(i++, o.getNoeconomico());
				pp.setInt(i++, o.getIdoperador());
				pp.setString(i++, o.getCla_talon_traslado());
				pp.setString(i++, o.getNo_guia_traslado());
				pp.setString(i++, o.getNoeconomico_traslado());
				pp.setInt(i++, o.getIdoperador_traslado());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(
						o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o
						.getHoramod().getTime()) : null);

				// Binds the WHERE placeholder, which must stay after the SET placeholders.
				pp.setLong(i++, o.getIdmaniobra_portuaria());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,
						pp.getParamLIst());

				// A result of 0 means the row vanished between find and this update; that still
				// counts as success below.
				int key = ps.executeUpdate();

				// Replaces the full UPDATE text with the change-only version; for example, if only
				// folio changed from "A" to "B", lastQuery ends up as the folio-only UPDATE with
				// "B" and the id as parameters.
				if (key >= 0)
					lastQuery = getShortUpdate(original, o);

				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
						Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 * Deletes by id alone, ignoring every other field of o. Returns the deleted row count (0 when
	 * the id does not exist), or -1 on SQLException.
	 */
	@Override
	public int remove(Maniobra_portuaria o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = this.persistencia.connect(this.server);

		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setLong(i++, o.getIdmaniobra_portuaria());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,
					pp.getParamLIst());

			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Uses only the id of o and returns a new object built from the row; the argument itself is
	 * not changed. Returns null both when no row matches and when the query fails.
	 */
	@Override
	public Maniobra_portuaria find(Maniobra_portuaria o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setLong(i++, o.getIdmaniobra_portuaria());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
					pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			// Reading happens while rs still sits on the row that next() just positioned.
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Runs the join query text produced by jb, optionally filtered by cb, and turns each row into
	 * a ModelMap holding one model per join alias. A null jb returns an empty list without
	 * touching the database or lastQuery. Any exception, including the RuntimeException for a join
	 * without a DAO class, is logged and yields null, not an empty list.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null)
			return new ArrayList<ModelMap>();

		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// " WHERE " is inserted only when there are values to bind; otherwise the criteria
				// text is appended directly, so it must supply its own leading spacing and
				// keyword.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE "
							+ cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString()
							+ cb.getPreparedCriteria());
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values bind positionally from 1, so their order must match the ? marks in
					// the prepared criteria.
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);

					lastQuery = DBUtils.getQueryFromprepareStatement(
							jb.toString()
									+ " WHERE "
									+ cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString()
							+ cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a fresh iterator over the join list and starts at column index 1;
				// the first join taken from it supplies this table's alias.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	/**
	 * Same clause building as the join variant, but over SELECT * of this table alone, with rows
	 * mapped by plain column names. Returns an empty list when nothing matches and null on
	 * SQLException.
	 */
	@Override
	public List<Maniobra_portuaria> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Maniobra_portuaria o = null;
		List<Maniobra_portuaria> list = new ArrayList<Maniobra_portuaria>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "
							+ cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE
							+ cb.getPreparedCriteria());
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);

					lastQuery = DBUtils.getQueryFromprepareStatement(
							FIND_BY_BASE
									+ " WHERE "
									+ cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE
							+ cb.getPreparedCriteria();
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Passing null criteria runs FIND_BY_BASE unfiltered, loading every row of the table.
	 */
	@Override
	public List<Maniobra_portuaria> findAll() {
		return findBy(null);
	}

	/**
	 * query must be a SELECT whose first column is an integer count; cb is appended with the same
	 * WHERE rule as findBy. Returns 0 when the query yields no row and -1 on SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = this.persistencia.connect(this.server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE "
							+ cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query
							+ cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);

					lastQuery = DBUtils.getQueryFromprepareStatement(query
							+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query
							+ cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next())
				rows = rs.getInt(1);
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Counts this table's rows matching cb using GET_COUNT as the base query.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Null criteria count the whole table.
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Asks the database for its current timestamp, so the value follows the database clock, not
	 * the JVM's. Returns null if no row comes back or the query fails, and leaves lastQuery
	 * untouched.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		Connection conn;
		PreparedStatement ps = null;
		ResultSet rs = null;

		conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
					"SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public Maniobra_portuaria getEntityFromRS(ResultSet rs) throws SQLException {
		Maniobra_portuaria o = null;
		if (rs != null) {
			o = new Maniobra_portuaria();
			o.setIdmaniobra_portuaria(rs.getLong("idmaniobra_portuaria"));
			o.setIdmaniobras_especiales(rs.getLong("idmaniobras_especiales"));
			o.setIdtransportistas_portuarias(rs
					.getInt("idtransportistas_portuarias"));
			o.setFolio(rs.getString("folio"));
			o.setTipo_portuaria(rs.getInt("tipo_portuaria"));
			o.setCla_talon(rs.getString("cla_talon"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setNo_guia(rs.getString("no_guia"));
			o.setHechapor(rs.getInt("hechapor"));
			o.setRealizadaen(rs.getInt("realizadaen"));
			o.setMetodo_pago(rs.getInt("metodo_pago"));
			o.setEstatus(rs.getInt("estatus"));
			o.setEstatus_sustitucion(rs.getInt("estatus_sustitucion"));
			o.setIdvale(rs.getString("idvale"));
			o.setImporte_maniobra(rs.getDouble("importe_maniobra"));
			o.setQuimico(rs.getInt("quimico"));
			o.setIdviaje(rs.getLong("idviaje"));
			o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
			o.setNoeconomico(rs.getString("noeconomico"));
			o.setIdoperador(rs.getInt("idoperador"));
			o.setCla_talon_traslado(rs.getString("cla_talon_traslado"));
			o.setNo_guia_traslado(rs.getString("no_guia_traslado"));
			o.setNoeconomico_traslado(rs.getString("noeconomico_traslado"));
			o.setIdoperador_traslado(rs.getInt("idoperador_traslado"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));

			return o;
		}
		return null;
	}

	/**
	 * Reads this table's columns from a joined row using the alias of actual, or of the next join
	 * when actual is null. Then it passes rs, the advanced index and the same iterator to the DAO
	 * of the following join. The last DAO in the chain creates the ModelMap, and each level adds
	 * its model under its alias as the calls return. For joins [a, b], this DAO reads a.*, b's DAO
	 * reads b.* and creates the map, b is added first and then a.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
			Join actual) throws SQLException, InstantiationException,
			IllegalAccessException {
		ModelMap mc = null;
		Maniobra_portuaria o = null;
		GenericDao dao = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null)
				alias = actual.getAlias();
			else if (join.hasNext())
				alias = join.next().getAlias();

			o = new Maniobra_portuaria();
			// Columns are looked up by alias-qualified label, so the join query must expose them
			// as alias.column.
			o.setIdmaniobra_portuaria(rs.getLong(alias
					+ ".idmaniobra_portuaria"));
			// Each increment counts one column read, 28 in all, so an index of 1 leaves as 29 for
			// the next DAO; the reads here go by label, not by index.
			index++;
			o.setIdmaniobras_especiales(rs.getLong(alias
					+ ".idmaniobras_especiales"));
			index++;
			o.setIdtransportistas_portuarias(rs.getInt(alias
					+ ".idtransportistas_portuarias"));
			index++;
			o.setFolio(rs.getString(alias + ".folio"));
			index++;
			o.setTipo_portuaria(rs.getInt(alias + ".tipo_portuaria"));
			index++;
			o.setCla_talon(rs.getString(alias + ".cla_talon"));
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setNo_guia(rs.getString(alias + ".no_guia"));
			index++;
			o.setHechapor(rs.getInt(alias + ".hechapor"));
			index++;
			o.setRealizadaen(rs.getInt(alias + ".realizadaen"));
			index++;
			o.setMetodo_pago(rs.getInt(alias + ".metodo_pago"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setEstatus_sustitucion(rs.getInt(alias + ".estatus_sustitucion"));
			index++;
			o.setIdvale(rs.getString(alias + ".idvale"));
			index++;
			o.setImporte_maniobra(rs.getDouble(alias + ".importe_maniobra"));
			index++;
			o.setQuimico(rs.getInt(alias + ".quimico"));
			index++;
			o.setIdviaje(rs.getLong(alias + ".idviaje"));
			index++;
			o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
			index++;
			o.setNoeconomico(rs.getString(alias + ".noeconomico"));
			index++;
			o.setIdoperador(rs.getInt(alias + ".idoperador"));
			index++;
			o.setCla_talon_traslado(rs.getString(alias + ".cla_talon_traslado"));
			index++;
			o.setNo_guia_traslado(rs.getString(alias + ".no_guia_traslado"));
			index++;
			o.setNoeconomico_traslado(rs.getString(alias
					+ ".noeconomico_traslado"));
			index++;
			o.setIdoperador_traslado(rs.getInt(alias + ".idoperador_traslado"));
			index++;
			o.setObservaciones(rs.getString(alias + ".observaciones"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;

			if (join.hasNext()) {
				Join j = join.next();
				// Thrown rather than skipped so that a badly built JoinBuilder stops the whole
				// read; findBy's catch logs it and returns null.
				if (j.getDao() == null)
					throw new RuntimeException(
							"Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

				// The next DAO class is created through the injector so it gets its own injected
				// dependencies.
				dao = (GenericDao) InjectorContainer.getInject().getInstance(
						j.getDao());

				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// Only the last DAO in the chain creates the map, and the callers above it add
				// their models into this same instance.
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);

		}
		return mc;
	}

	/**
	 * Builds an UPDATE holding only the columns whose values differ between the stored row and the
	 * edited object, with the new values as parameters, rendered through DBUtils. Numeric fields
	 * compare with != (the amount is an exact double comparison) and strings with equals on the
	 * stored side. Returns "" when nothing differs.
	 */
	private String getShortUpdate(Maniobra_portuaria before,
			Maniobra_portuaria after) throws SQLException {
		Maniobra_portuaria o = after;
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = SHORT_UPDATE_BASE;

		// When called from edit, the ids are equal, because the stored row was fetched by this
		// same id.
		if (before.getIdmaniobra_portuaria() != after.getIdmaniobra_portuaria()) {
			temp += "idmaniobra_portuaria = ?, ";
			lista.add(o.getIdmaniobra_portuaria());
		}
		if (before.getIdmaniobras_especiales() != after
				.getIdmaniobras_especiales()) {
			temp += "idmaniobras_especiales = ?, ";
			lista.add(o.getIdmaniobras_especiales());
		}
		if (before.getIdtransportistas_portuarias() != after
				.getIdtransportistas_portuarias()) {
			temp += "idtransportistas_portuarias = ?, ";
			lista.add(o.getIdtransportistas_portuarias());
		}
		if (!before.getFolio().equals(after.getFolio())) {
			temp += "folio = ?, ";
			lista.add(o.getFolio());
		}
		if (before.getTipo_portuaria() != after.getTipo_portuaria()) {
			temp += "tipo_portuaria = ?, ";
			lista.add(o.getTipo_portuaria());
		}
		if (!before.getCla_talon().equals(after.getCla_talon())) {
			temp += "cla_talon = ?, ";
			lista.add(o.getCla_talon());
		}
		if (!before.getIdoficina().equals(after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(o.getIdoficina());
		}
		if (!before.getNo_guia().equals(after.getNo_guia())) {
			temp += "no_guia = ?, ";
			lista.add(o.getNo_guia());
		}
		if (before.getHechapor() != after.getHechapor()) {
			temp += "hechapor = ?, ";
			lista.add(o.getHechapor());
		}
		if (before.getRealizadaen() != after.getRealizadaen()) {
			temp += "realizadaen = ?, ";
			lista.add(o.getRealizadaen());
		}
		if (before.getMetodo_pago() != after.getMetodo_pago()) {
			temp += "metodo_pago = ?, ";
			lista.add(o.getMetodo_pago());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(o.getEstatus());
		}
		if (before.getEstatus_sustitucion() != after.getEstatus_sustitucion()) {
			temp += "estatus_sustitucion = ?, ";
			lista.add(o.getEstatus_sustitucion());
		}
		if (!before.getIdvale().equals(after.getIdvale())) {
			temp += "idvale = ?, ";
			lista.add(o.getIdvale());
		}
		if (before.getImporte_maniobra() != after.getImporte_maniobra()) {
			temp += "importe_maniobra = ?, ";
			lista.add(o.getImporte_maniobra());
		}
		if (before.getQuimico() != after.getQuimico()) {
			temp += "quimico = ?, ";
			lista.add(o.getQuimico());
		}
		if (before.getIdviaje() != after.getIdviaje()) {
			temp += "idviaje = ?, ";
			lista.add(o.getIdviaje());
		}
		if (!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
			temp += "idoficinaviaje = ?, ";
			lista.add(o.getIdoficinaviaje());
		}
		if (!before.getNoeconomico().equals(after.getNoeconomico())) {
			temp += "noeconomico = ?, ";
			lista.add(o.getNoeconomico());
		}
		if (before.getIdoperador() != after.getIdoperador()) {
			temp += "idoperador = ?, ";
			lista.add(o.getIdoperador());
		}
		if (!before.getCla_talon_traslado().equals(
				after.getCla_talon_traslado())) {
			temp += "cla_talon_traslado = ?, ";
			lista.add(o.getCla_talon_traslado());
		}
		if (!before.getNo_guia_traslado().equals(after.getNo_guia_traslado())) {
			temp += "no_guia_traslado = ?, ";
			lista.add(o.getNo_guia_traslado());
		}
		if (!before.getNoeconomico_traslado().equals(
				after.getNoeconomico_traslado())) {
			temp += "noeconomico_traslado = ?, ";
			lista.add(o.getNoeconomico_traslado());
		}
		if (before.getIdoperador_traslado() != after.getIdoperador_traslado()) {
			temp += "idoperador_traslado = ?, ";
			lista.add(o.getIdoperador_traslado());
		}
		if (!before.getObservaciones().equals(after.getObservaciones())) {
			temp += "observaciones = ?, ";
			lista.add(o.getObservaciones());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(o.getIdpersonal());
		}
		// The first branch handles a stored non-null date that differs from the new one, including
		// a new null. The else-if covers a stored null with a new non-null value. Two nulls add
		// nothing.
		if (before.getFechamod() != null
				&& !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(o.getFechamod());
		} else if (before.getFechamod() != after.getFechamod()
				&& (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(o.getFechamod());
		}
		// Same null rules as fechamod: any change from null, to null or between values adds the
		// column once.
		if (before.getHoramod() != null
				&& !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(o.getHoramod());
		} else if (before.getHoramod() != after.getHoramod()
				&& (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(o.getHoramod());
		}

		// The base string is unchanged only when no comparison above matched.
		if (!temp.equals(SHORT_UPDATE_BASE)) {
			// drop the trailing ", " before appending the WHERE clause
			temp = temp.substring(0, temp.length() - 2);
			// Copies the WHERE clause from UPDATE so both statements always target the row the
			// same way.
			temp += UPDATE.substring(UPDATE.indexOf(" WHERE "), UPDATE.length());

			// The id is added last to match the ? in the copied WHERE clause; for example, changes
			// to estatus and observaciones give three parameters in that order.
			lista.add(after.getIdmaniobra_portuaria());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// Empty result means edit leaves lastQuery empty even though the full UPDATE ran.
		return "";
	}

}
