/*
 * Reads and writes rows of the talones.detatr table, keyed by cla_talon, mapping each row to a
 * Detatr and back through JDBC prepared statements. Each database operation gets a fresh
 * connection from the injected Persistencia for the configured server name, binds values through
 * PreparedParams by a running 1-based index, and closes result set, statement and connection in
 * finally. SQL errors are logged along with the rendered query and turned into a return of -1 or
 * null, so callers must check return values instead of catching. The lastQuery field is shared
 * state that most methods reset and then fill with their SQL text; edit first reads the stored row
 * through find and then overwrites lastQuery with a shorter UPDATE that lists only the changed
 * columns. The joined findBy builds one ModelMap per row by chaining getMapFromRS from DAO to DAO
 * along the JoinBuilder's join list.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Detatr;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * @see Detatr
 */
public class DetatrDao implements GenericDao<Detatr> {

	/**
	 * Supplies connections; every query method calls connect(server) itself and closes the result
	 * in its finally block.
	 */
	protected Persistencia persistencia;
	/**
	 * Passed unchanged to every connect call; Guice injects it under the name "Server23".
	 */
	protected String server;
	/**
	 * SQL text of the latest call with its parameters written in. Most methods reset it to ""
	 * first, so a failure before rendering leaves it empty; getCurrentDate does not touch it.
	 */
	protected String lastQuery = "";

	/**
	 * Constructor con persistencia inyectada con Guice
	 * 
	 * @param persistencia
	 */
	@Inject
	public DetatrDao(Persistencia persistencia, @Named("Server23") String server) {
		// Guice supplies both arguments; nothing else is set up, so the DAO holds no connection
		// between calls.
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * After a successful edit this holds the short, changed-columns-only UPDATE, or "" when no
	 * column differed, rather than the full statement that ran.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Base text for getCount(cb); criteria from a CriteriaBuilder are appended to it.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.detatr";
	/**
	 * Has no WHERE so findBy can append either " WHERE " plus criteria or the criteria alone.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM talones.detatr";
	private static final String FIND_BY_ID = "SELECT * FROM talones.detatr WHERE cla_talon = ? ";
	/**
	 * No column list is given, so the values bound in create must follow the table's own column
	 * order exactly.
	 */
	private static final String INSERT = "INSERT INTO talones.detatr VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.detatr WHERE cla_talon = ? ";
	/**
	 * The key is the last placeholder, so edit binds cla_talon after the 34 SET values, as
	 * position 35.
	 */
	private static final String UPDATE = "UPDATE talones.detatr SET idpersonalcotiza = ?, idpersonalrecibe = ?, porcentaje = ?, importeporcentaje = ?, idcotizacion = ?, fechacita = ?, motivocancelacion = ?, metodopago = ?, nocuentapago = ?, materialpeligroso = ?, tiposeguro = ?, moduloelaboracion = ?, km = ?, idtiporecorrido = ?, kmtiporecorrido = ?, facturado = ?, porcquimico = ?, etiseguro = ?, idseguro = ?, tiposervicio = ?, idtipomaniobra = ?, viajepasaliquidar = ?, especificacionescarga = ?, horariopaqueteria = ?, horariocompleto = ?, condicionesespeciales = ?, polizacautivo = ?, obsmaniobras = ?, otrosdatos = ?, coloniazonificacion = ?, cpzonificacion = ?, serviciotalon = ?, remision_electronica = ?, etiiva = ? WHERE cla_talon = ?";

	/**
	 * Binds cla_talon first and then the 34 other fields in column order, and returns
	 * executeUpdate's affected-row count widened to long, not a generated key. Returns -1 when an
	 * SQLException occurs.
	 */
	@Override
	public long create(Detatr o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// The connection is taken before the try block, so only the statement work is covered by
		// the catch; the finally block still closes it.
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			// Running parameter index; each setter post-increments it, so the order of these lines
			// is the column mapping, and inserting a bind in the middle shifts every later column.
			int i = 1;

			pp.setString(i++, o.getCla_talon());

			pp.setInt(i++, o.getIdpersonalcotiza());

			pp.setInt(i++, o.getIdpersonalrecibe());

			pp.setDouble(i++, o.getPorcentaje());

			pp.setDouble(i++, o.getImporteporcentaje());

			pp.setString(i++, o.getIdcotizacion());

			// The java.util.Date is turned into a Timestamp with the same milliseconds; a null
			// date is passed on as null.
			pp.setTimestamp(i++, o.getFechacita() != null ? new Timestamp(o.getFechacita().getTime()) : null);

			pp.setInt(i++, o.getMotivocancelacion());

			pp.setString(i++, o.getMetodopago());

			pp.setString(i++, o.getNocuentapago());

			pp.setInt(i++, o.getMaterialpeligroso());

			pp.setInt(i++, o.getTiposeguro());

			pp.setInt(i++, o.getModuloelaboracion());

			pp.setDouble(i++, o.getKm());

			pp.setInt(i++, o.getIdtiporecorrido());

			pp.setDouble(i++, o.getKmtiporecorrido());

			pp.setInt(i++, o.getFacturado());

			pp.setDouble(i++, o.getPorcquimico());

			pp.setString(i++, o.getEtiseguro());

			pp.setInt(i++, o.getIdseguro());

			pp.setInt(i++, o.getTiposervicio());

			pp.setInt(i++, o.getIdtipomaniobra());

			pp.setInt(i++, o.getViajepasaliquidar());

			pp.setString(i++, o.getEspecificacionescarga());

			pp.setString(i++, o.getHorariopaqueteria());

			pp.setString(i++, o.getHorariocompleto());

			pp.setString(i++, o.getCondicionesespeciales());

			pp.setString(i++, o.getPolizacautivo());

			pp.setString(i++, o.getObsmaniobras());

			pp.setString(i++, o.getOtrosdatos());

			pp.setString(i++, o.getColoniazonificacion());

			pp.setString(i++, o.getCpzonificacion());

			pp.setInt(i++, o.getServiciotalon());

			pp.setString(i++, o.getRemision_electronica());

			pp.setString(i++, o.getEtiiva());

			// Rendered before execution so the catch block can log the exact statement even when
			// executeUpdate fails.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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

	/**
	 * Updates every non-key column of the row named by obj's cla_talon. It first loads the stored
	 * row through find, which opens and closes its own connection; when no row comes back, or find
	 * fails, it returns -1 without touching the database. On success it returns the affected-row
	 * count, and lastQuery holds only the changed columns.
	 */
	@Override
	public int edit(Detatr obj) {
		lastQuery = "";
		Detatr original = find(obj);
		if (original != null) {
			Detatr o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

				pp.setInt(i++, o.getIdpersonalcotiza());

				pp.setInt(i++, o.getIdpersonalrecibe());

				pp.setDouble(i++, o.getPorcentaje());

				pp.setDouble(i++, o.getImporteporcentaje());

				pp.setString(i++, o.getIdcotizacion());

				pp.setTimestamp(i++, o.getFechacita() != null ? new Timestamp(o.getFechacita().getTime()) : null);

				pp.setInt(i++, o.getMotivocancelacion());

				pp.setString(i++, o.getMetodopago());

				pp.setString(i++, o.getNocuentapago());

				pp.setInt(i++, o.getMaterialpeligroso());

				pp.setInt(i++, o.getTiposeguro());

				pp.setInt(i++, o.getModuloelaboracion());

				pp.setDouble(i++, o.getKm());

				pp.setInt(i++, o.getIdtiporecorrido());

				pp.setDouble(i++, o.getKmtiporecorrido());

				pp.setInt(i++, o.getFacturado());

				pp.setDouble(i++, o.getPorcquimico());

				pp.setString(i++, o.getEtiseguro());

				pp.setInt(i++, o.getIdseguro());

				pp.setInt(i++, o.getTiposervicio());

				pp.setInt(i++, o.getIdtipomaniobra());

				pp.setInt(i++, o.getViajepasaliquidar());

				pp.setString(i++, o.getEspecificacionescarga());

				pp.setString(i++, o.getHorariopaqueteria());

				pp.setString(i++, o.getHorariocompleto());

				pp.setString(i++, o.getCondicionesespeciales());

				pp.setString(i++, o.getPolizacautivo());

				pp.setString(i++, o.getObsmaniobras());

				pp.setString(i++, o.getOtrosdatos());

				pp.setString(i++, o.getColoniazonificacion());

				pp.setString(i++, o.getCpzonificacion());

				pp.setInt(i++, o.getServiciotalon());

				pp.setString(i++, o.getRemision_electronica());

				pp.setString(i++, o.getEtiiva());

				// The key goes last to match the WHERE placeholder that follows the SET list.
				pp.setString(i++, o.getCla_talon());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns a count of zero or more, so lastQuery is replaced after
				// every successful run, including one that matched no rows.
				if (key >= 0) {
					// getShortUpdate returns "" when nothing differs, so lastQuery can end up
					// empty even though the full UPDATE ran.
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
		} else
			return -1;
	}

	/**
	 * Deletes by cla_talon alone and ignores the other fields of o. Returns the deleted-row count,
	 * which is 0 when no row matches, or -1 on SQLException.
	 */
	@Override
	public int remove(Detatr o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setString(i++, o.getCla_talon());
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
	 * Looks up by cla_talon only and returns a new Detatr built from the first row, not the
	 * argument. It returns null both when no row exists and when an SQLException occurs, so only
	 * the log tells the two apart.
	 */
	@Override
	public Detatr find(Detatr o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setString(i++, o.getCla_talon());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
			return null;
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
	 * Runs the JoinBuilder's SELECT, which jb.toString() supplies, with optional criteria, and
	 * returns one ModelMap per row. A null jb yields an empty list without connecting. It catches
	 * any Exception, so reflection errors and the missing-DAO RuntimeException from getMapFromRS
	 * also end in a null return.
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
		Connection conn = persistencia.connect(server);
		try {
			// Three cases: with no cb the join query runs as is. With values, for example [5] and
			// criteria "x = ?", the result is "<join> WHERE x = ?". With a null or empty value
			// list the criteria text is appended directly and no WHERE is inserted, so such
			// criteria must carry their own leading text.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			int i = 1;
			// Values are bound in list order, so the CriteriaBuilder's placeholder order must
			// match its value list.
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				}

				else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			} else
				lastQuery = jb.toString();
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts a fresh iterator over the join list at column index 1; this DAO
				// takes the first Join for its own alias, and later joins are handed down the
				// chain.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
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

	/**
	 * Same WHERE rule as the joined version, applied to FIND_BY_BASE. Each row is mapped by plain
	 * column names. The method returns an empty list when nothing matches and null on
	 * SQLException.
	 */
	@Override
	public List<Detatr> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Detatr o = null;
		List<Detatr> list = new ArrayList<Detatr>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				}

				else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			} else
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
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
	 * A null criteria builder makes findBy run the bare SELECT over the whole table.
	 */
	@Override
	public List<Detatr> findAll() {
		return findBy(null);
	}

	/**
	 * Wraps any count query given by the caller with the same criteria rule as findBy, and reads
	 * column 1 of the first row. It returns 0 when the query yields no row and -1 on SQLException,
	 * so -1 never means a real count.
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
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				}

				else
					lastQuery = query + cb.getPreparedCriteria();
			} else
				lastQuery = query;
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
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
	 * Counts the matching rows of talones.detatr.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	/**
	 * A null builder counts the whole table.
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Asks the database for its current timestamp, so times agree with the server clock rather
	 * than the JVM's. The value is a java.sql.Timestamp seen as a Date, and null comes back on
	 * error or when no row is returned.
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			String d = "SELECT CURRENT_TIMESTAMP";
			ps = conn.prepareStatement(d);
			rs = ps.executeQuery();
			if (rs.next()) {
				Date o = rs.getTimestamp(1);
				return o;
			}
			return null;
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
	 * Maps the row the cursor already points at, using plain column labels, so the caller must
	 * have called next(). A null ResultSet gives null. Per JDBC, SQL NULL in an int or double
	 * column reads as 0, so a missing number cannot be told apart from zero here.
	 */
	@Override
	public Detatr getEntityFromRS(ResultSet rs) throws SQLException {
		Detatr o = null;
		if (rs != null) {
			o = new Detatr();

			o.setCla_talon(rs.getString("cla_talon"));

			o.setIdpersonalcotiza(rs.getInt("idpersonalcotiza"));

			o.setIdpersonalrecibe(rs.getInt("idpersonalrecibe"));

			o.setPorcentaje(rs.getDouble("porcentaje"));

			o.setImporteporcentaje(rs.getDouble("importeporcentaje"));

			o.setIdcotizacion(rs.getString("idcotizacion"));

			o.setFechacita(rs.getTimestamp("fechacita"));

			o.setMotivocancelacion(rs.getInt("motivocancelacion"));

			o.setMetodopago(rs.getString("metodopago"));

			o.setNocuentapago(rs.getString("nocuentapago"));

			o.setMaterialpeligroso(rs.getInt("materialpeligroso"));

			o.setTiposeguro(rs.getInt("tiposeguro"));

			o.setModuloelaboracion(rs.getInt("moduloelaboracion"));

			o.setKm(rs.getDouble("km"));

			o.setIdtiporecorrido(rs.getInt("idtiporecorrido"));

			o.setKmtiporecorrido(rs.getDouble("kmtiporecorrido"));

			o.setFacturado(rs.getInt("facturado"));

			o.setPorcquimico(rs.getDouble("porcquimico"));

			o.setEtiseguro(rs.getString("etiseguro"));

			o.setIdseguro(rs.getInt("idseguro"));

			o.setTiposervicio(rs.getInt("tiposervicio"));

			o.setIdtipomaniobra(rs.getInt("idtipomaniobra"));

			o.setViajepasaliquidar(rs.getInt("viajepasaliquidar"));

			o.setEspecificacionescarga(rs.getString("especificacionescarga"));

			o.setHorariopaqueteria(rs.getString("horariopaqueteria"));

			o.setHorariocompleto(rs.getString("horariocompleto"));

			o.setCondicionesespeciales(rs.getString("condicionesespeciales"));

			o.setPolizacautivo(rs.getString("polizacautivo"));

			o.setObsmaniobras(rs.getString("obsmaniobras"));

			o.setOtrosdatos(rs.getString("otrosdatos"));

			o.setColoniazonificacion(rs.getString("coloniazonificacion"));

			o.setCpzonificacion(rs.getString("cpzonificacion"));

			o.setServiciotalon(rs.getInt("serviciotalon"));

			o.setRemision_electronica(rs.getString("remision_electronica"));

			o.setEtiiva(rs.getString("etiiva"));

		} else
			return null;
		return o;
	}

	/**
	 * Builds one link of a join chain. The alias comes from actual when a previous DAO passed its
	 * Join along, or else from the next Join in the iterator. Columns are read as "alias.column",
	 * and index advances once per column, so it enters as 1 and leaves as 36 for the next DAO. If
	 * another Join remains, that Join's DAO is fetched from Guice and called recursively. Null rs
	 * or join gives null.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Detatr o = null;
		if (rs != null && join != null) {
			String alias = null;
			// If actual is null and the iterator is empty, alias stays null and the labels become
			// "null.cla_talon" and so on.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Detatr();

			o.setCla_talon(rs.getString(alias + ".cla_talon"));
			// Columns are read by label, so index only tells the next DAO in the chain how many
			// columns came before it.
			index++;

			o.setIdpersonalcotiza(rs.getInt(alias + ".idpersonalcotiza"));
			index++;

			o.setIdpersonalrecibe(rs.getInt(alias + ".idpersonalrecibe"));
			index++;

			o.setPorcentaje(rs.getDouble(alias + ".porcentaje"));
			index++;

			o.setImporteporcentaje(rs.getDouble(alias + ".importeporcentaje"));
			index++;

			o.setIdcotizacion(rs.getString(alias + ".idcotizacion"));
			index++;

			o.setFechacita(rs.getTimestamp(alias + ".fechacita"));
			index++;

			o.setMotivocancelacion(rs.getInt(alias + ".motivocancelacion"));
			index++;

			o.setMetodopago(rs.getString(alias + ".metodopago"));
			index++;

			o.setNocuentapago(rs.getString(alias + ".nocuentapago"));
			index++;

			o.setMaterialpeligroso(rs.getInt(alias + ".materialpeligroso"));
			index++;

			o.setTiposeguro(rs.getInt(alias + ".tiposeguro"));
			index++;

			o.setModuloelaboracion(rs.getInt(alias + ".moduloelaboracion"));
			index++;

			o.setKm(rs.getDouble(alias + ".km"));
			index++;

			o.setIdtiporecorrido(rs.getInt(alias + ".idtiporecorrido"));
			index++;

			o.setKmtiporecorrido(rs.getDouble(alias + ".kmtiporecorrido"));
			index++;

			o.setFacturado(rs.getInt(alias + ".facturado"));
			index++;

			o.setPorcquimico(rs.getDouble(alias + ".porcquimico"));
			index++;

			o.setEtiseguro(rs.getString(alias + ".etiseguro"));
			index++;

			o.setIdseguro(rs.getInt(alias + ".idseguro"));
			index++;

			o.setTiposervicio(rs.getInt(alias + ".tiposervicio"));
			index++;

			o.setIdtipomaniobra(rs.getInt(alias + ".idtipomaniobra"));
			index++;

			o.setViajepasaliquidar(rs.getInt(alias + ".viajepasaliquidar"));
			index++;

			o.setEspecificacionescarga(rs.getString(alias + ".especificacionescarga"));
			index++;

			o.setHorariopaqueteria(rs.getString(alias + ".horariopaqueteria"));
			index++;

			o.setHorariocompleto(rs.getString(alias + ".horariocompleto"));
			index++;

			o.setCondicionesespeciales(rs.getString(alias + ".condicionesespeciales"));
			index++;

			o.setPolizacautivo(rs.getString(alias + ".polizacautivo"));
			index++;

			o.setObsmaniobras(rs.getString(alias + ".obsmaniobras"));
			index++;

			o.setOtrosdatos(rs.getString(alias + ".otrosdatos"));
			index++;

			o.setColoniazonificacion(rs.getString(alias + ".coloniazonificacion"));
			index++;

			o.setCpzonificacion(rs.getString(alias + ".cpzonificacion"));
			index++;

			o.setServiciotalon(rs.getInt(alias + ".serviciotalon"));
			index++;

			o.setRemision_electronica(rs.getString(alias + ".remision_electronica"));
			index++;

			o.setEtiiva(rs.getString(alias + ".etiiva"));
			index++;

			// The recursion shares the same iterator, so each later DAO consumes exactly the joins
			// that follow this one.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					// Every Join past the first must name a DAO class, because the next link of
					// the chain is built through it.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				} else {
					// The DAO class is resolved through the shared Guice injector, so it must be
					// bindable there.
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}
			} else {
				// The last link of the chain creates the map, and each earlier link adds its model
				// while the recursion unwinds.
				mc = new ModelMap(new HashMap<String, Object>());
			}
			// Added under this link's alias, so two joins with the same alias would share one key
			// in the map.
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a readable UPDATE holding only the columns that differ between before and after, with
	 * values written in by DBUtils, or "" if none differ. Primitives are compared with !=, and
	 * doubles exactly. Strings are compared by calling equals on the before value, so the string
	 * fields of before need to be non-null here.
	 */
	private String getShortUpdate(Detatr before, Detatr after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.detatr SET ";
		if (!before.getCla_talon().equals(after.getCla_talon())) {
			temp += "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		if (before.getIdpersonalcotiza() != after.getIdpersonalcotiza()) {
			temp += "idpersonalcotiza = ?, ";
			lista.add(after.getIdpersonalcotiza());
		}
		if (before.getIdpersonalrecibe() != after.getIdpersonalrecibe()) {
			temp += "idpersonalrecibe = ?, ";
			lista.add(after.getIdpersonalrecibe());
		}
		if (before.getPorcentaje() != after.getPorcentaje()) {
			temp += "porcentaje = ?, ";
			lista.add(after.getPorcentaje());
		}
		if (before.getImporteporcentaje() != after.getImporteporcentaje()) {
			temp += "importeporcentaje = ?, ";
			lista.add(after.getImporteporcentaje());
		}
		if (!before.getIdcotizacion().equals(after.getIdcotizacion())) {
			temp += "idcotizacion = ?, ";
			lista.add(after.getIdcotizacion());
		}
		// Null-aware date check. The first branch covers before set and differing, including after
		// being null. The second catches the remaining one-null case: with before null and after
		// set, it adds the column. With both null, neither branch adds it.
		if (before.getFechacita() != null && !before.getFechacita().equals(after.getFechacita())) {
			temp += "fechacita = ?, ";
			lista.add(after.getFechacita());
		} else if (before.getFechacita() != after.getFechacita()
				&& (before.getFechacita() == null || after.getFechacita() == null)) {
			temp += "fechacita = ?, ";
			lista.add(after.getFechacita());
		}

		if (before.getMotivocancelacion() != after.getMotivocancelacion()) {
			temp += "motivocancelacion = ?, ";
			lista.add(after.getMotivocancelacion());
		}

		if (!before.getMetodopago().equals(after.getMetodopago())) {
			temp += "metodopago = ?, ";
			lista.add(after.getMetodopago());
		}

		if (!before.getNocuentapago().equals(after.getNocuentapago())) {
			temp += "nocuentapago = ?, ";
			lista.add(after.getNocuentapago());
		}

		if (before.getMaterialpeligroso() != after.getMaterialpeligroso()) {
			temp += "materialpeligroso = ?, ";
			lista.add(after.getMaterialpeligroso());
		}

		if (before.getTiposeguro() != after.getTiposeguro()) {
			temp += "tiposeguro = ?, ";
			lista.add(after.getTiposeguro());
		}

		if (before.getModuloelaboracion() != after.getModuloelaboracion()) {
			temp += "moduloelaboracion = ?, ";
			lista.add(after.getModuloelaboracion());
		}

		if (before.getKm() != after.getKm()) {
			temp += "km = ?, ";
			lista.add(after.getKm());
		}

		if (before.getIdtiporecorrido() != after.getIdtiporecorrido()) {
			temp += "idtiporecorrido = ?, ";
			lista.add(after.getIdtiporecorrido());
		}

		if (before.getKmtiporecorrido() != after.getKmtiporecorrido()) {
			temp += "kmtiporecorrido = ?, ";
			lista.add(after.getKmtiporecorrido());
		}

		if (before.getFacturado() != after.getFacturado()) {
			temp += "facturado = ?, ";
			lista.add(after.getFacturado());
		}

		if (before.getPorcquimico() != after.getPorcquimico()) {
			temp += "porcquimico = ?, ";
			lista.add(after.getPorcquimico());
		}

		if (!before.getEtiseguro().equals(after.getEtiseguro())) {
			temp += "etiseguro = ?, ";
			lista.add(after.getEtiseguro());
		}

		if (before.getIdseguro() != after.getIdseguro()) {
			temp += "idseguro = ?, ";
			lista.add(after.getIdseguro());
		}

		if (before.getTiposervicio() != after.getTiposervicio()) {
			temp += "tiposervicio = ?, ";
			lista.add(after.getTiposervicio());
		}

		if (before.getIdtipomaniobra() != after.getIdtipomaniobra()) {
			temp += "idtipomaniobra = ?, ";
			lista.add(after.getIdtipomaniobra());
		}

		if (before.getViajepasaliquidar() != after.getViajepasaliquidar()) {
			temp += "viajepasaliquidar = ?, ";
			lista.add(after.getViajepasaliquidar());
		}

		if (!before.getEspecificacionescarga().equals(after.getEspecificacionescarga())) {
			temp += "especificacionescarga = ?, ";
			lista.add(after.getEspecificacionescarga());
		}

		if (!before.getHorariopaqueteria().equals(after.getHorariopaqueteria())) {
			temp += "horariopaqueteria = ?, ";
			lista.add(after.getHorariopaqueteria());
		}

		if (!before.getHorariocompleto().equals(after.getHorariocompleto())) {
			temp += "horariocompleto = ?, ";
			lista.add(after.getHorariocompleto());
		}

		if (!before.getCondicionesespeciales().equals(after.getCondicionesespeciales())) {
			temp += "condicionesespeciales = ?, ";
			lista.add(after.getCondicionesespeciales());
		}

		if (!before.getPolizacautivo().equals(after.getPolizacautivo())) {
			temp += "polizacautivo = ?, ";
			lista.add(after.getPolizacautivo());
		}

		if (!before.getObsmaniobras().equals(after.getObsmaniobras())) {
			temp += "obsmaniobras = ?, ";
			lista.add(after.getObsmaniobras());
		}

		if (!before.getOtrosdatos().equals(after.getOtrosdatos())) {
			temp += "otrosdatos = ?, ";
			lista.add(after.getOtrosdatos());
		}

		if (!before.getColoniazonificacion().equals(after.getColoniazonificacion())) {
			temp += "coloniazonificacion = ?, ";
			lista.add(after.getColoniazonificacion());
		}

		if (!before.getCpzonificacion().equals(after.getCpzonificacion())) {
			temp += "cpzonificacion = ?, ";
			lista.add(after.getCpzonificacion());
		}

		if (before.getServiciotalon() != after.getServiciotalon()) {
			temp += "serviciotalon = ?, ";
			lista.add(after.getServiciotalon());
		}

		if (!before.getRemision_electronica().equals(after.getRemision_electronica())) {
			temp += "remision_electronica = ?, ";
			lista.add(after.getRemision_electronica());
		}

		if (!before.getEtiiva().equals(after.getEtiiva())) {
			temp += "etiiva = ?, ";
			lista.add(after.getEtiiva());
		}

		// Anything beyond the bare prefix means at least one column changed. The trailing ", " (2
		// chars) is cut and the key condition is appended: with only km changed, the result is
		// "UPDATE talones.detatr SET km = ? WHERE cla_talon = ?" with values [km, key].
		if (!temp.equals("UPDATE talones.detatr SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE cla_talon = ?";
			lista.add(after.getCla_talon());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else
			return "";
	}

}
