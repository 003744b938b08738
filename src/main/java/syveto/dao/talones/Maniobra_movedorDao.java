/*
 * Maps rows of talones.maniobra_movedor to Maniobra_movedor objects and back over JDBC, with
 * insert, update, delete, lookup by key, criteria searches, counts and joined reads. Every method
 * opens its own connection from the injected Persistencia for the injected server name and closes
 * the statement, result set and connection in a finally block, so no connection outlives a call.
 * Before executing, methods store the statement text with its parameters filled in into lastQuery,
 * which failure logging and getLastQuery both read. SQL failures are logged rather than thrown and
 * show up as -1 or null return values. Joined reads chain through getMapFromRS of other DAOs,
 * which share one join iterator and result set.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Maniobra_movedor;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * GenericDao for Maniobra_movedor; the only per-instance mutable state is lastQuery, so callers
 * sharing one instance see whichever call ran last.
 */
public class Maniobra_movedorDao implements GenericDao<Maniobra_movedor> {

	/**
	 * Supplies a fresh Connection on each connect(server) call; this class never keeps one between
	 * calls.
	 */
	protected Persistencia persistencia;
	/**
	 * Injected under the name Server23 and passed to every connect call, choosing which database
	 * this table is read from and written to.
	 */
	protected String server;
	/**
	 * Each method that builds SQL resets this to empty first, so afterwards it holds that call's
	 * SQL, or stays empty if the failure came before the text was built.
	 */
	protected String lastQuery = "";

	/**
	 * Base for getCount(cb); criteria text is appended to it the same way findBy extends
	 * FIND_BY_BASE.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.maniobra_movedor";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.maniobra_movedor";
	private static final String FIND_BY_ID = "SELECT * FROM talones.maniobra_movedor WHERE idmaniobra_movedor = ? ";
	/**
	 * The leading null leaves the first column, the key, to the database. Because no columns are
	 * named, the 20 placeholders follow the table's column order, and create binds them in exactly
	 * that order.
	 */
	private static final String INSERT = "INSERT INTO talones.maniobra_movedor VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.maniobra_movedor WHERE idmaniobra_movedor = ? ";
	/**
	 * Twenty SET placeholders and then the key in the WHERE clause, so edit binds 21 values with
	 * idmaniobra_movedor last.
	 */
	private static final String UPDATE = "UPDATE talones.maniobra_movedor SET idmaniobras_especiales = ?, folio = ?, cla_talon = ?, idoficina = ?, no_guia = ?, hechapor = ?, realizadaen = ?, metodo_pago = ?, estatus = ?, estatus_sustitucion = ?, idvale = ?, importe_maniobra = ?, idviaje = ?, idoficinaviaje = ?, noeconomico = ?, idoperador = ?, observaciones = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idmaniobra_movedor = ?";

	@Inject
	public Maniobra_movedorDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Maniobra_movedor o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdmaniobras_especiales());
			pp.setString(i++, o.getFolio());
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
			pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficinaviaje());
			pp.setString(i++, o.getNoeconomico());
			pp.setInt(i++, o.getIdoperador());
			pp.setString(i++, o.getObservaciones());
			pp.setInt(i++, o.getIdpersonal());
			// The java.util.Date values are converted to java.sql.Date and Time by their
			// millisecond value; a null date or time is bound as null instead of being
			// dereferenced.
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the affected-row count. It is replaced by the first generated key
			// when the driver returns one, so with no generated key the caller receives the count,
			// e.g. 1.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1L;
	}

	@Override
	public int edit(Maniobra_movedor obj) {
		this.lastQuery = "";
		// find overwrites lastQuery with its SELECT; the UPDATE text replaces it below.
		Maniobra_movedor original = find(obj);
		if (original != null) {
			Maniobra_movedor o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setLong(i++, o.getIdmaniobras_especiales());
				pp.setString(i++, o.getFolio());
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
				pp.setLong(i++, o.getIdviaje());
				pp.setString(i++, o.getIdoficinaviaje());
				pp.setString(i++, o.getNoeconomico());
				pp.setInt(i++, o.getIdoperador());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setLong(i++, o.getIdmaniobra_movedor());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After the update runs, lastQuery is replaced by a statement naming only the
				// columns that differ between the stored row and obj, or by an empty string when
				// none differ.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,
						Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Maniobra_movedor o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdmaniobra_movedor());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public Maniobra_movedor find(Maniobra_movedor o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdmaniobra_movedor());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
			return new ArrayList<ModelMap>();
		}

		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// No criteria runs jb's SQL unchanged. Criteria with a null or empty value list is
			// appended verbatim with no WHERE keyword, so its own text must form a valid clause.
			// Criteria with values gets " WHERE " inserted before it.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb + " WHERE " + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() == null) {
					this.lastQuery = jb + cb.getPreparedCriteria();
				} else {
					// Values bind to placeholders in list order starting at 1, so their order must
					// match the ? marks in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				}
			} else {
				this.lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a fresh iterator over jb's joins and starts at column index 1;
				// getMapFromRS consumes that iterator as it walks the join chain.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Maniobra_movedor> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Maniobra_movedor o = null;
		List<Maniobra_movedor> list = new ArrayList<Maniobra_movedor>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() == null) {
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				} else {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				}
			} else {
				this.lastQuery = FIND_BY_BASE;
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Maniobra_movedor> findAll() {
		// A null criteria takes the plain FIND_BY_BASE branch, so every row of the table is read.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() == null) {
					this.lastQuery = query + cb.getPreparedCriteria();
				} else {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				}
			} else {
				this.lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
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
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public Maniobra_movedor getEntityFromRS(ResultSet rs) throws SQLException {
		Maniobra_movedor o = null;
		if (rs != null) {
			o = new Maniobra_movedor();
			o.setIdmaniobra_movedor(rs.getLong("idmaniobra_movedor"));
			o.setIdmaniobras_especiales(rs.getLong("idmaniobras_especiales"));
			o.setFolio(rs.getString("folio"));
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
			o.setIdviaje(rs.getLong("idviaje"));
			o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
			o.setNoeconomico(rs.getString("noeconomico"));
			o.setIdoperador(rs.getInt("idoperador"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}

		return o;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
			InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Maniobra_movedor o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Maniobra_movedor();
			o.setIdmaniobra_movedor(rs.getLong(alias + ".idmaniobra_movedor"));
			// index is not used to read columns here. It only counts this table's 21 columns so
			// the next DAO receives the position after them, e.g. 1 on entry becomes 22.
			index++;
			o.setIdmaniobras_especiales(rs.getLong(alias + ".idmaniobras_especiales"));
			index++;
			o.setFolio(rs.getString(alias + ".folio"));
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
			o.setIdviaje(rs.getLong(alias + ".idviaje"));
			index++;
			o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
			index++;
			o.setNoeconomico(rs.getString(alias + ".noeconomico"));
			index++;
			o.setIdoperador(rs.getInt(alias + ".idoperador"));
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
				if (j.getDao() != null) {
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					// The same rs and iterator are passed on, so later links continue where this
					// one stopped. Passing j as actual keeps the next DAO from pulling another
					// element for its own alias.
					mc = dao.getMapFromRS(rs, index, join, j);
				} else {
					// A Join without a DAO class ends the chain with this exception, which
					// findBy(cb, jb) catches, logs and turns into a null result.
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
	 * Builds, for lastQuery only, an UPDATE naming just the columns whose values differ between
	 * before and after, with after's values inlined; it is never executed. Numbers compare with !=
	 * (so doubles must match exactly), strings with before's equals, and the date and time fields
	 * are compared null-aware.
	 */
	private String getShortUpdate(Maniobra_movedor before, Maniobra_movedor after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.maniobra_movedor SET ";
		// edit loads before by after's key, so from that caller the two keys match and this clause
		// adds nothing.
		if (before.getIdmaniobra_movedor() != after.getIdmaniobra_movedor()) {
			temp += "idmaniobra_movedor = ?, ";
			lista.add(after.getIdmaniobra_movedor());
		}
		if (before.getIdmaniobras_especiales() != after.getIdmaniobras_especiales()) {
			temp += "idmaniobras_especiales = ?, ";
			lista.add(after.getIdmaniobras_especiales());
		}
		if (!before.getFolio().equals(after.getFolio())) {
			temp += "folio = ?, ";
			lista.add(after.getFolio());
		}
		if (!before.getCla_talon().equals(after.getCla_talon())) {
			temp += "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		if (!before.getIdoficina().equals(after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if (!before.getNo_guia().equals(after.getNo_guia())) {
			temp += "no_guia = ?, ";
			lista.add(after.getNo_guia());
		}
		if (before.getHechapor() != after.getHechapor()) {
			temp += "hechapor = ?, ";
			lista.add(after.getHechapor());
		}
		if (before.getRealizadaen() != after.getRealizadaen()) {
			temp += "realizadaen = ?, ";
			lista.add(after.getRealizadaen());
		}
		if (before.getMetodo_pago() != after.getMetodo_pago()) {
			temp += "metodo_pago = ?, ";
			lista.add(after.getMetodo_pago());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if (before.getEstatus_sustitucion() != after.getEstatus_sustitucion()) {
			temp += "estatus_sustitucion = ?, ";
			lista.add(after.getEstatus_sustitucion());
		}
		if (!before.getIdvale().equals(after.getIdvale())) {
			temp += "idvale = ?, ";
			lista.add(after.getIdvale());
		}
		if (before.getImporte_maniobra() != after.getImporte_maniobra()) {
			temp += "importe_maniobra = ?, ";
			lista.add(after.getImporte_maniobra());
		}
		if (before.getIdviaje() != after.getIdviaje()) {
			temp += "idviaje = ?, ";
			lista.add(after.getIdviaje());
		}
		if (!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
			temp += "idoficinaviaje = ?, ";
			lista.add(after.getIdoficinaviaje());
		}
		if (!before.getNoeconomico().equals(after.getNoeconomico())) {
			temp += "noeconomico = ?, ";
			lista.add(after.getNoeconomico());
		}
		if (before.getIdoperador() != after.getIdoperador()) {
			temp += "idoperador = ?, ";
			lista.add(after.getIdoperador());
		}
		if (!before.getObservaciones().equals(after.getObservaciones())) {
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers before set and different from after, including after null. The
		// second covers before null and after set. Two nulls or equal values add nothing.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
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

		// Runs only when some column was added: the trailing ", " is cut and the key is appended
		// as the last value. Example: folio "A" to "B" and estatus 1 to 2 gives "UPDATE
		// talones.maniobra_movedor SET folio = ?, estatus = ? WHERE idmaniobra_movedor = ?" with
		// values B, 2 and the key. With no change it returns "".
		if (!temp.equals("UPDATE talones.maniobra_movedor SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idmaniobra_movedor = ?";
			lista.add(after.getIdmaniobra_movedor());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
