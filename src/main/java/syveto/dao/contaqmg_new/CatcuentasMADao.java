/*
 * Reads and writes rows of the contaqmg_new.catcuentas table, whose name carries a suffix chosen
 * at run time, and maps each row to a CatcuentasMA with 62 columns: five text fields, a date, a
 * time, two ints and 53 doubles. setTabla must be called first, because the SQL constants hold a
 * "#&tabla&#" token that the table-bound methods replace with the stored suffix, and those methods
 * throw while it is null. Each operation opens its own connection through Persistencia for the
 * injected server name, binds parameters in column order and closes everything in finally. Each
 * also rewrites lastQuery with the filled-in SQL, which is logged when an SQLException occurs.
 * getMapFromRS reads aliased columns and hands the rest of a joined row to the next DAO.
 */
package syveto.dao.contaqmg_new;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contaqmg_new.CatcuentasMA;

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

/**
 * La clase CatcuentasMADao contiene las operaciones minimas para manipular la
 * base de datos para la tabla "catcuentas". El nombre de la tabla lleva un
 * sufijo que se especifica por medio de setTabla().
 */

public class CatcuentasMADao implements GenericDao<CatcuentasMA> {

	/**
	 * Supplies connections; each method asks it for a fresh one via connect(server) and closes it
	 * itself in finally, so no connection outlives a call.
	 */
	protected Persistencia persistencia;

	/**
	 * Name handed to persistencia.connect on every call; injected from the binding named
	 * "ServerQm".
	 */
	protected String server;

	/**
	 * Last SQL text built with its parameters filled in; each table method resets it to "" at the
	 * start, and it is passed to LoggerUtils when a statement fails. Callers can read it through
	 * getLastQuery after a call returns.
	 */
	protected String lastQuery = "";

	/**
	 * Suffix appended to "catcuentas" to form the table name; it stays null until setTabla is
	 * called, and create, edit, remove, find, findBy(cb) and getCount throw a RuntimeException
	 * while it is null.
	 */
	protected String tabla;

	/**
	 * The "#&tabla&#" token in this and the following statements is swapped for tabla with
	 * String.replaceFirst just before preparing, so tabla is read as a regex replacement string
	 * and a "$" or "\" in it gets special meaning. getCount(cb) passes this text to getCount(cb,
	 * query), which accepts any query text carrying the same token.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM contaqmg_new.catcuentas#&tabla&#";

	/**
	 * Base SELECT used by findBy(cb); criteria are appended after it, with or without a WHERE.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM contaqmg_new.catcuentas#&tabla&#";

	/**
	 * find binds idcuenta as the only parameter and reads just the first row returned.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM contaqmg_new.catcuentas#&tabla&# WHERE idcuenta = ? ";

	/**
	 * The INSERT names no columns, so the binding order in create must match the table's column
	 * order exactly: idcuenta first, then the remaining fields in the same order as the UPDATE
	 * below.
	 */
	private static final String INSERT = "INSERT INTO contaqmg_new.catcuentas#&tabla&# VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	/**
	 * remove binds only idcuenta here; no other field of the passed object affects which rows are
	 * deleted.
	 */
	private static final String DELETE = "DELETE FROM contaqmg_new.catcuentas#&tabla&# WHERE idcuenta = ? ";

	/**
	 * Sets all 61 non-key columns and filters by idcuenta, so edit binds idcuenta last, as
	 * parameter 62; the key itself is never changed through this statement.
	 */
	private static final String UPDATE = "UPDATE contaqmg_new.catcuentas#&tabla&# SET "
			+ "idoficina = ?, nivelcuenta = ?, tipocuenta = ?, nombrecuenta = ?, fechaalta = ?, horaalta = ?, "
			+ "idusuario = ?, tamnivdet = ?, saldoinicial1 = ?, saldoinicial2 = ?, saldoinicial3 = ?, "
			+ "saldoinicial4 = ?, saldoinicial5 = ?, saldoinicial6 = ?, saldoinicial7 = ?, saldoinicial8 = ?, "
			+ "saldoinicial9 = ?, saldoinicial10 = ?, saldoinicial11 = ?, saldoinicial12 = ?, "
			+ "saldoinicial13 = ?, cargos1 = ?, abonos1 = ?, cargos2 = ?, abonos2 = ?, cargos3 = ?, abonos3 = ?, "
			+ "cargos4 = ?, abonos4 = ?, cargos5 = ?, abonos5 = ?, cargos6 = ?, abonos6 = ?, cargos7 = ?, abonos7 = ?, "
			+ "cargos8 = ?, abonos8 = ?, cargos9 = ?, abonos9 = ?, cargos10 = ?, abonos10 = ?, cargos11 = ?, abonos11 = ?, "
			+ "cargos12 = ?, abonos12 = ?, cargos13 = ?, abonos13 = ?, presupuesto1 = ?, presupuesto2 = ?, "
			+ "presupuesto3 = ?, presupuesto4 = ?, presupuesto5 = ?, presupuesto6 = ?, presupuesto7 = ?, "
			+ "presupuesto8 = ?, presupuesto9 = ?, presupuesto10 = ?, presupuesto11 = ?, presupuesto12 = ?, "
			+ "presupuesto13 = ?, preanual = ? WHERE idcuenta = ?";

	/**
	 * Built by Guice; the DAO keeps only the Persistencia and server name it was given, with no
	 * connection held between calls.
	 */
	@Inject
	public CatcuentasMADao(Persistencia persistencia, @Named("ServerQm") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * A null or empty argument stores the literal "NULL" rather than null, so after any call to
	 * setTabla the null checks in the other methods pass; an empty suffix therefore yields the
	 * table name "catcuentasNULL".
	 */
	public void setTabla(String tabla) {
		if (tabla != null && !tabla.equals("")) {
			this.tabla = tabla;
		} else {
			this.tabla = "NULL";
		}
	}

	/**
	 * Binds all 62 fields of o in table column order and runs the INSERT; the result is the row
	 * count from executeUpdate, not a generated key, and -1 when an SQLException is caught and
	 * logged.
	 */
	@Override
	public long create(CatcuentasMA o) {

		// Checked before opening a connection, so a missing suffix fails at once without touching
		// the database.
		if (tabla == null) {
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		}

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The suffix is substituted here and again when building lastQuery; both use the same
			// constant and tabla, so the logged text matches what runs.
			ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdcuenta());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getNivelcuenta());
			pp.setString(i++, o.getTipocuenta());
			pp.setString(i++, o.getNombrecuenta());
			// java.util.Date values are converted through their epoch milliseconds; a null date or
			// time is passed on as null rather than dereferenced.
			pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
			pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
			pp.setInt(i++, o.getIdusuario());
			pp.setInt(i++, o.getTamnivdet());
			pp.setDouble(i++, o.getSaldoinicial1());
			pp.setDouble(i++, o.getSaldoinicial2());
			pp.setDouble(i++, o.getSaldoinicial3());
			pp.setDouble(i++, o.getSaldoinicial4());
			pp.setDouble(i++, o.getSaldoinicial5());
			pp.setDouble(i++, o.getSaldoinicial6());
			pp.setDouble(i++, o.getSaldoinicial7());
			pp.setDouble(i++, o.getSaldoinicial8());
			pp.setDouble(i++, o.getSaldoinicial9());
			pp.setDouble(i++, o.getSaldoinicial10());
			pp.setDouble(i++, o.getSaldoinicial11());
			pp.setDouble(i++, o.getSaldoinicial12());
			pp.setDouble(i++, o.getSaldoinicial13());
			pp.setDouble(i++, o.getCargos1());
			pp.setDouble(i++, o.getAbonos1());
			pp.setDouble(i++, o.getCargos2());
			pp.setDouble(i++, o.getAbonos2());
			pp.setDouble(i++, o.getCargos3());
			pp.setDouble(i++, o.getAbonos3());
			pp.setDouble(i++, o.getCargos4());
			pp.setDouble(i++, o.getAbonos4());
			pp.setDouble(i++, o.getCargos5());
			pp.setDouble(i++, o.getAbonos5());
			pp.setDouble(i++, o.getCargos6());
			pp.setDouble(i++, o.getAbonos6());
			pp.setDouble(i++, o.getCargos7());
			pp.setDouble(i++, o.getAbonos7());
			pp.setDouble(i++, o.getCargos8());
			pp.setDouble(i++, o.getAbonos8());
			pp.setDouble(i++, o.getCargos9());
			pp.setDouble(i++, o.getAbonos9());
			pp.setDouble(i++, o.getCargos10());
			pp.setDouble(i++, o.getAbonos10());
			pp.setDouble(i++, o.getCargos11());
			pp.setDouble(i++, o.getAbonos11());
			pp.setDouble(i++, o.getCargos12());
			pp.setDouble(i++, o.getAbonos12());
			pp.setDouble(i++, o.getCargos13());
			pp.setDouble(i++, o.getAbonos13());
			pp.setDouble(i++, o.getPresupuesto1());
			pp.setDouble(i++, o.getPresupuesto2());
			pp.setDouble(i++, o.getPresupuesto3());
			pp.setDouble(i++, o.getPresupuesto4());
			pp.setDouble(i++, o.getPresupuesto5());
			pp.setDouble(i++, o.getPresupuesto6());
			pp.setDouble(i++, o.getPresupuesto7());
			pp.setDouble(i++, o.getPresupuesto8());
			pp.setDouble(i++, o.getPresupuesto9());
			pp.setDouble(i++, o.getPresupuesto10());
			pp.setDouble(i++, o.getPresupuesto11());
			pp.setDouble(i++, o.getPresupuesto12());
			pp.setDouble(i++, o.getPresupuesto13());
			pp.setDouble(i++, o.getPreanual());
			// lastQuery is set before executing so the log carries the full statement even when
			// executeUpdate throws.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		}

		catch (SQLException ex) {
			// The current thread's stack is logged with the statement text; the method then
			// reports failure through its return value instead of rethrowing.
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			// Runs on success and on failure alike, so the connection taken from persistencia is
			// closed after every call.
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Loads the stored row with find first; if none exists, or find fails, it returns -1 without a
	 * second statement, leaving lastQuery holding the SELECT that find ran. Otherwise it rewrites
	 * every non-key column from obj and returns the executeUpdate count, or -1 on SQLException.
	 */
	@Override
	public int edit(CatcuentasMA obj) {

		if (tabla == null) {
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		}

		lastQuery = "";
		// find opens and closes its own connection, so the read and the UPDATE below run on two
		// separate connections.
		CatcuentasMA original = find(obj);

		if (original != null) {

			CatcuentasMA o = obj;

			// Prepara e inicia las variables antes de empezar.
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
				// PreparedParams permite insertar las variables ordenadamente
				// sin batallar creando un control para cada entrada, se usa
				// solo llamando el metodo set<dataType>(int i, data d) donde i es el consecutivo
				// de cada interrogacion '?' en la consulta.
				PreparedParams pp = new PreparedParams(ps);

				int i = 1;

				// Parameters follow the SET list of UPDATE, starting at idoficina, because
				// idcuenta belongs to the WHERE clause and is bound last.
				pp.setString(i++, o.getIdoficina());
				pp.setString(i++, o.getNivelcuenta());
				pp.setString(i++, o.getTipocuenta());
				pp.setString(i++, o.getNombrecuenta());
				pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
				pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
				pp.setInt(i++, o.getIdusuario());
				pp.setInt(i++, o.getTamnivdet());
				pp.setDouble(i++, o.getSaldoinicial1());
				pp.setDouble(i++, o.getSaldoinicial2());
				pp.setDouble(i++, o.getSaldoinicial3());
				pp.setDouble(i++, o.getSaldoinicial4());
				pp.setDouble(i++, o.getSaldoinicial5());
				pp.setDouble(i++, o.getSaldoinicial6());
				pp.setDouble(i++, o.getSaldoinicial7());
				pp.setDouble(i++, o.getSaldoinicial8());
				pp.setDouble(i++, o.getSaldoinicial9());
				pp.setDouble(i++, o.getSaldoinicial10());
				pp.setDouble(i++, o.getSaldoinicial11());
				pp.setDouble(i++, o.getSaldoinicial12());
				pp.setDouble(i++, o.getSaldoinicial13());
				pp.setDouble(i++, o.getCargos1());
				pp.setDouble(i++, o.getAbonos1());
				pp.setDouble(i++, o.getCargos2());
				pp.setDouble(i++, o.getAbonos2());
				pp.setDouble(i++, o.getCargos3());
				pp.setDouble(i++, o.getAbonos3());
				pp.setDouble(i++, o.getCargos4());
				pp.setDouble(i++, o.getAbonos4());
				pp.setDouble(i++, o.getCargos5());
				pp.setDouble(i++, o.getAbonos5());
				pp.setDouble(i++, o.getCargos6());
				pp.setDouble(i++, o.getAbonos6());
				pp.setDouble(i++, o.getCargos7());
				pp.setDouble(i++, o.getAbonos7());
				pp.setDouble(i++, o.getCargos8());
				pp.setDouble(i++, o.getAbonos8());
				pp.setDouble(i++, o.getCargos9());
				pp.setDouble(i++, o.getAbonos9());
				pp.setDouble(i++, o.getCargos10());
				pp.setDouble(i++, o.getAbonos10());
				pp.setDouble(i++, o.getCargos11());
				pp.setDouble(i++, o.getAbonos11());
				pp.setDouble(i++, o.getCargos12());
				pp.setDouble(i++, o.getAbonos12());
				pp.setDouble(i++, o.getCargos13());
				pp.setDouble(i++, o.getAbonos13());
				pp.setDouble(i++, o.getPresupuesto1());
				pp.setDouble(i++, o.getPresupuesto2());
				pp.setDouble(i++, o.getPresupuesto3());
				pp.setDouble(i++, o.getPresupuesto4());
				pp.setDouble(i++, o.getPresupuesto5());
				pp.setDouble(i++, o.getPresupuesto6());
				pp.setDouble(i++, o.getPresupuesto7());
				pp.setDouble(i++, o.getPresupuesto8());
				pp.setDouble(i++, o.getPresupuesto9());
				pp.setDouble(i++, o.getPresupuesto10());
				pp.setDouble(i++, o.getPresupuesto11());
				pp.setDouble(i++, o.getPresupuesto12());
				pp.setDouble(i++, o.getPresupuesto13());
				pp.setDouble(i++, o.getPreanual());
				// Parameter 62, the WHERE key; this single value picks which row changes.
				pp.setString(i++, o.getIdcuenta());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla),
						pp.getParamLIst());
				int key = ps.executeUpdate();
				// After the update runs, lastQuery is replaced by a shorter UPDATE naming only the
				// columns that differ from original, or "" when nothing differed; the full
				// statement built above is what the catch block logs if executeUpdate throws.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			}

			catch (SQLException ex) {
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
	}

	/**
	 * Deletes by idcuenta alone and returns the number of rows removed, 0 when no row had that
	 * key, or -1 on SQLException.
	 */
	@Override
	public int remove(CatcuentasMA o) {

		if (tabla == null) {
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		}

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdcuenta());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla),
					pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}

		catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads only idcuenta from o and returns a new CatcuentasMA built from the first matching row;
	 * o itself is not filled in. It returns null both when no row matches and when an SQLException
	 * is caught, so only the log tells the two apart.
	 */
	@Override
	public CatcuentasMA find(CatcuentasMA o) {

		if (tabla == null) {
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		}

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdcuenta());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla),
					pp.getParamLIst());
			rs = ps.executeQuery();
			// next() moves onto the first row; getEntityFromRS reads the current row only, so this
			// call must come before it.
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		}

		catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Runs the SQL text produced by the JoinBuilder, not the tabla constants, so it does not
	 * require setTabla. A null jb yields an empty list; any exception, including those from
	 * building joined models, is logged and yields null. Each result row becomes one ModelMap
	 * holding one model per join alias.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
			return new ArrayList<>();
		}

		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();

		// Prepara e inicia las variables antes de empezar.
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Three shapes: no criteria runs the join text as is; criteria with values get " WHERE
			// " before them; criteria without values are appended directly. Example: values [5]
			// with criteria "a.idoficina = ?" give "<join text> WHERE a.idoficina = ?".
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				// En caso de solo ordenamiento no lleva la clausula WHERE
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound with setObject in list order, so they must appear in the
					// same order as the "?" marks in getPreparedCriteria.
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
				// A fresh iterator is taken for every row because getMapFromRS consumes it while
				// walking the joins; index starts at 1 and is advanced by each DAO as it reads its
				// columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		}

		catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Builds the same three query shapes as the join variant but over FIND_BY_BASE with the suffix
	 * substituted, turning each row into a CatcuentasMA. Example: tabla "X" and a cb with values
	 * [5] and criteria "idoficina = ?" give "SELECT * FROM contaqmg_new.catcuentasX WHERE
	 * idoficina = ?" bound with 5. Returns an empty list when nothing matches and null on
	 * SQLException.
	 */
	@Override
	public List<CatcuentasMA> findBy(CriteriaBuilder cb) {

		if (tabla == null) {
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
		}

		lastQuery = "";
		CatcuentasMA o = null;
		List<CatcuentasMA> list = new ArrayList<>();

		// Prepara e inicia las variables antes de empezar.
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(
							FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		}

		catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<CatcuentasMA> findAll() {
		// Null criteria select every row of the suffixed table with no WHERE or ordering; setTabla
		// is still required.
		return findBy(null);
	}

	/**
	 * query must contain the "#&tabla&#" token to target the suffixed table; the token is
	 * substituted and criteria are appended in the same three shapes as findBy. The first column
	 * of the first row is returned as an int, 0 when the query returns no rows, and -1 on
	 * SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {

		if (tabla == null) {
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		}

		lastQuery = "";

		// Prepara e inicia las variables antes de empezar.
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query.replaceFirst("#&tabla&#", tabla);
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				// With GET_COUNT the result has exactly one row, so this read is the count itself.
				rows = rs.getInt(1);
			}
			return rows;
		}

		catch (SQLException ex) {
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
		// Fixes the query text to GET_COUNT so callers only supply criteria.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		// Counts every row of the suffixed table with no criteria.
		return getCount(null);
	}

	/**
	 * Asks the database for CURRENT_TIMESTAMP, so the value comes from the server's clock rather
	 * than the JVM's, and no tabla is needed. Returns a java.sql.Timestamp typed as
	 * java.util.Date, or null when no row comes back or an SQLException is caught.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			java.util.Date o;
			if (!rs.next()) {
				return null;
			}
			o = rs.getTimestamp(1);
			return o;
		}

		catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Maps the row the cursor is on by plain column name; it neither advances nor closes rs. JDBC
	 * getInt and getDouble return 0 for SQL NULL, so null numeric columns come back as 0. A null
	 * rs gives null.
	 */
	@Override
	public CatcuentasMA getEntityFromRS(ResultSet rs) throws SQLException {
		CatcuentasMA o = null;
		if (rs != null) {
			o = new CatcuentasMA();
			o.setIdcuenta(rs.getString("idcuenta"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setNivelcuenta(rs.getString("nivelcuenta"));
			o.setTipocuenta(rs.getString("tipocuenta"));
			o.setNombrecuenta(rs.getString("nombrecuenta"));
			o.setFechaalta(rs.getDate("fechaalta"));
			o.setHoraalta(rs.getTime("horaalta"));
			o.setIdusuario(rs.getInt("idusuario"));
			o.setTamnivdet(rs.getInt("tamnivdet"));
			o.setSaldoinicial1(rs.getDouble("saldoinicial1"));
			o.setSaldoinicial2(rs.getDouble("saldoinicial2"));
			o.setSaldoinicial3(rs.getDouble("saldoinicial3"));
			o.setSaldoinicial4(rs.getDouble("saldoinicial4"));
			o.setSaldoinicial5(rs.getDouble("saldoinicial5"));
			o.setSaldoinicial6(rs.getDouble("saldoinicial6"));
			o.setSaldoinicial7(rs.getDouble("saldoinicial7"));
			o.setSaldoinicial8(rs.getDouble("saldoinicial8"));
			o.setSaldoinicial9(rs.getDouble("saldoinicial9"));
			o.setSaldoinicial10(rs.getDouble("saldoinicial10"));
			o.setSaldoinicial11(rs.getDouble("saldoinicial11"));
			o.setSaldoinicial12(rs.getDouble("saldoinicial12"));
			o.setSaldoinicial13(rs.getDouble("saldoinicial13"));
			o.setCargos1(rs.getDouble("cargos1"));
			o.setAbonos1(rs.getDouble("abonos1"));
			o.setCargos2(rs.getDouble("cargos2"));
			o.setAbonos2(rs.getDouble("abonos2"));
			o.setCargos3(rs.getDouble("cargos3"));
			o.setAbonos3(rs.getDouble("abonos3"));
			o.setCargos4(rs.getDouble("cargos4"));
			o.setAbonos4(rs.getDouble("abonos4"));
			o.setCargos5(rs.getDouble("cargos5"));
			o.setAbonos5(rs.getDouble("abonos5"));
			o.setCargos6(rs.getDouble("cargos6"));
			o.setAbonos6(rs.getDouble("abonos6"));
			o.setCargos7(rs.getDouble("cargos7"));
			o.setAbonos7(rs.getDouble("abonos7"));
			o.setCargos8(rs.getDouble("cargos8"));
			o.setAbonos8(rs.getDouble("abonos8"));
			o.setCargos9(rs.getDouble("cargos9"));
			o.setAbonos9(rs.getDouble("abonos9"));
			o.setCargos10(rs.getDouble("cargos10"));
			o.setAbonos10(rs.getDouble("abonos10"));
			o.setCargos11(rs.getDouble("cargos11"));
			o.setAbonos11(rs.getDouble("abonos11"));
			o.setCargos12(rs.getDouble("cargos12"));
			o.setAbonos12(rs.getDouble("abonos12"));
			o.setCargos13(rs.getDouble("cargos13"));
			o.setAbonos13(rs.getDouble("abonos13"));
			o.setPresupuesto1(rs.getDouble("presupuesto1"));
			o.setPresupuesto2(rs.getDouble("presupuesto2"));
			o.setPresupuesto3(rs.getDouble("presupuesto3"));
			o.setPresupuesto4(rs.getDouble("presupuesto4"));
			o.setPresupuesto5(rs.getDouble("presupuesto5"));
			o.setPresupuesto6(rs.getDouble("presupuesto6"));
			o.setPresupuesto7(rs.getDouble("presupuesto7"));
			o.setPresupuesto8(rs.getDouble("presupuesto8"));
			o.setPresupuesto9(rs.getDouble("presupuesto9"));
			o.setPresupuesto10(rs.getDouble("presupuesto10"));
			o.setPresupuesto11(rs.getDouble("presupuesto11"));
			o.setPresupuesto12(rs.getDouble("presupuesto12"));
			o.setPresupuesto13(rs.getDouble("presupuesto13"));
			o.setPreanual(rs.getDouble("preanual"));
			return o;
		}
		return null;
	}

	/**
	 * One step of a recursive walk over the joins of a single result row. The first DAO is called
	 * with actual null and takes the first Join from the shared iterator for its alias; after
	 * reading its columns it pulls the next Join, gets that Join's DAO from the injector and calls
	 * it with that Join as actual, so each DAO reads under its own alias. The deepest call creates
	 * the empty ModelMap and every level, unwinding, adds its model under its alias.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		CatcuentasMA o = null;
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
			o = new CatcuentasMA();
			// Columns are fetched by their alias-qualified label; index only counts them, one
			// increment per column, and is passed on to the next DAO. Example: arriving as 1 from
			// findBy, it leaves as 63 after the 62 columns here.
			o.setIdcuenta(rs.getString(alias + ".idcuenta"));
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setNivelcuenta(rs.getString(alias + ".nivelcuenta"));
			index++;
			o.setTipocuenta(rs.getString(alias + ".tipocuenta"));
			index++;
			o.setNombrecuenta(rs.getString(alias + ".nombrecuenta"));
			index++;
			o.setFechaalta(rs.getDate(alias + ".fechaalta"));
			index++;
			o.setHoraalta(rs.getTime(alias + ".horaalta"));
			index++;
			o.setIdusuario(rs.getInt(alias + ".idusuario"));
			index++;
			o.setTamnivdet(rs.getInt(alias + ".tamnivdet"));
			index++;
			o.setSaldoinicial1(rs.getDouble(alias + ".saldoinicial1"));
			index++;
			o.setSaldoinicial2(rs.getDouble(alias + ".saldoinicial2"));
			index++;
			o.setSaldoinicial3(rs.getDouble(alias + ".saldoinicial3"));
			index++;
			o.setSaldoinicial4(rs.getDouble(alias + ".saldoinicial4"));
			index++;
			o.setSaldoinicial5(rs.getDouble(alias + ".saldoinicial5"));
			index++;
			o.setSaldoinicial6(rs.getDouble(alias + ".saldoinicial6"));
			index++;
			o.setSaldoinicial7(rs.getDouble(alias + ".saldoinicial7"));
			index++;
			o.setSaldoinicial8(rs.getDouble(alias + ".saldoinicial8"));
			index++;
			o.setSaldoinicial9(rs.getDouble(alias + ".saldoinicial9"));
			index++;
			o.setSaldoinicial10(rs.getDouble(alias + ".saldoinicial10"));
			index++;
			o.setSaldoinicial11(rs.getDouble(alias + ".saldoinicial11"));
			index++;
			o.setSaldoinicial12(rs.getDouble(alias + ".saldoinicial12"));
			index++;
			o.setSaldoinicial13(rs.getDouble(alias + ".saldoinicial13"));
			index++;
			o.setCargos1(rs.getDouble(alias + ".cargos1"));
			index++;
			o.setAbonos1(rs.getDouble(alias + ".abonos1"));
			index++;
			o.setCargos2(rs.getDouble(alias + ".cargos2"));
			index++;
			o.setAbonos2(rs.getDouble(alias + ".abonos2"));
			index++;
			o.setCargos3(rs.getDouble(alias + ".cargos3"));
			index++;
			o.setAbonos3(rs.getDouble(alias + ".abonos3"));
			index++;
			o.setCargos4(rs.getDouble(alias + ".cargos4"));
			index++;
			o.setAbonos4(rs.getDouble(alias + ".abonos4"));
			index++;
			o.setCargos5(rs.getDouble(alias + ".cargos5"));
			index++;
			o.setAbonos5(rs.getDouble(alias + ".abonos5"));
			index++;
			o.setCargos6(rs.getDouble(alias + ".cargos6"));
			index++;
			o.setAbonos6(rs.getDouble(alias + ".abonos6"));
			index++;
			o.setCargos7(rs.getDouble(alias + ".cargos7"));
			index++;
			o.setAbonos7(rs.getDouble(alias + ".abonos7"));
			index++;
			o.setCargos8(rs.getDouble(alias + ".cargos8"));
			index++;
			o.setAbonos8(rs.getDouble(alias + ".abonos8"));
			index++;
			o.setCargos9(rs.getDouble(alias + ".cargos9"));
			index++;
			o.setAbonos9(rs.getDouble(alias + ".abonos9"));
			index++;
			o.setCargos10(rs.getDouble(alias + ".cargos10"));
			index++;
			o.setAbonos10(rs.getDouble(alias + ".abonos10"));
			index++;
			o.setCargos11(rs.getDouble(alias + ".cargos11"));
			index++;
			o.setAbonos11(rs.getDouble(alias + ".abonos11"));
			index++;
			o.setCargos12(rs.getDouble(alias + ".cargos12"));
			index++;
			o.setAbonos12(rs.getDouble(alias + ".abonos12"));
			index++;
			o.setCargos13(rs.getDouble(alias + ".cargos13"));
			index++;
			o.setAbonos13(rs.getDouble(alias + ".abonos13"));
			index++;
			o.setPresupuesto1(rs.getDouble(alias + ".presupuesto1"));
			index++;
			o.setPresupuesto2(rs.getDouble(alias + ".presupuesto2"));
			index++;
			o.setPresupuesto3(rs.getDouble(alias + ".presupuesto3"));
			index++;
			o.setPresupuesto4(rs.getDouble(alias + ".presupuesto4"));
			index++;
			o.setPresupuesto5(rs.getDouble(alias + ".presupuesto5"));
			index++;
			o.setPresupuesto6(rs.getDouble(alias + ".presupuesto6"));
			index++;
			o.setPresupuesto7(rs.getDouble(alias + ".presupuesto7"));
			index++;
			o.setPresupuesto8(rs.getDouble(alias + ".presupuesto8"));
			index++;
			o.setPresupuesto9(rs.getDouble(alias + ".presupuesto9"));
			index++;
			o.setPresupuesto10(rs.getDouble(alias + ".presupuesto10"));
			index++;
			o.setPresupuesto11(rs.getDouble(alias + ".presupuesto11"));
			index++;
			o.setPresupuesto12(rs.getDouble(alias + ".presupuesto12"));
			index++;
			o.setPresupuesto13(rs.getDouble(alias + ".presupuesto13"));
			index++;
			o.setPreanual(rs.getDouble(alias + ".preanual"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				// A Join without a DAO class stops the whole row with a RuntimeException, which
				// findBy(cb, jb) catches and turns into a null result.
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				@SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			// Adding after the recursive call means the ModelMap returned by the last DAO collects
			// models from the end of the chain back to the first alias.
			mc.addModel(alias, o);
		}

		return mc;
	}

	/**
	 * Builds, for logging, an UPDATE that lists only the columns whose values differ between
	 * before and after, bound with after's values and filtered by after's idcuenta. Strings go
	 * through Objects.equals and numbers through !=. Example: if only nombrecuenta and cargos3
	 * differ, it yields "UPDATE contaqmg_new.catcuentas<tabla> SET nombrecuenta = ?, cargos3 = ?
	 * WHERE idcuenta = ?" with three values filled in; it returns "" when nothing differs.
	 */
	private String getShortUpdate(CatcuentasMA before, CatcuentasMA after) throws SQLException {

		ArrayList<Object> lista = new ArrayList<Object>();
		// The table name is built here by plain concatenation instead of the token, and the final
		// check below compares against this exact prefix.
		String temp = "UPDATE contaqmg_new.catcuentas" + tabla + " SET ";
		if (!Objects.equals(before.getIdcuenta(), after.getIdcuenta())) {
			temp += "idcuenta = ?, ";
			lista.add(after.getIdcuenta());
		}
		if (!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if (!Objects.equals(before.getNivelcuenta(), after.getNivelcuenta())) {
			temp += "nivelcuenta = ?, ";
			lista.add(after.getNivelcuenta());
		}
		if (!Objects.equals(before.getTipocuenta(), after.getTipocuenta())) {
			temp += "tipocuenta = ?, ";
			lista.add(after.getTipocuenta());
		}
		if (!Objects.equals(before.getNombrecuenta(), after.getNombrecuenta())) {
			temp += "nombrecuenta = ?, ";
			lista.add(after.getNombrecuenta());
		}
		// The two branches together add fechaalta when both dates are set but unequal, or when
		// exactly one of them is null; two nulls add nothing.
		if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
			temp += "fechaalta = ?, ";
			lista.add(after.getFechaalta());
		} else if (before.getFechaalta() != after.getFechaalta() 
				&& (before.getFechaalta() == null || after.getFechaalta() == null)) {
			temp += "fechaalta = ?, ";
			lista.add(after.getFechaalta());
		}
		// Same null handling as fechaalta, applied to horaalta.
		if (before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())) {
			temp += "horaalta = ?, ";
			lista.add(after.getHoraalta());
		} else if (before.getHoraalta() != after.getHoraalta() 
				&& (before.getHoraalta() == null || after.getHoraalta() == null)) {
			temp += "horaalta = ?, ";
			lista.add(after.getHoraalta());
		}
		// Numeric fields compare by value with !=, so an unchanged number never appears in the
		// short statement.
		if (before.getIdusuario() != after.getIdusuario()) {
			temp += "idusuario = ?, ";
			lista.add(after.getIdusuario());
		}
		if (before.getTamnivdet() != after.getTamnivdet()) {
			temp += "tamnivdet = ?, ";
			lista.add(after.getTamnivdet());
		}
		if (before.getSaldoinicial1() != after.getSaldoinicial1()) {
			temp += "saldoinicial1 = ?, ";
			lista.add(after.getSaldoinicial1());
		}
		if (before.getSaldoinicial2() != after.getSaldoinicial2()) {
			temp += "saldoinicial2 = ?, ";
			lista.add(after.getSaldoinicial2());
		}
		if (before.getSaldoinicial3() != after.getSaldoinicial3()) {
			temp += "saldoinicial3 = ?, ";
			lista.add(after.getSaldoinicial3());
		}
		if (before.getSaldoinicial4() != after.getSaldoinicial4()) {
			temp += "saldoinicial4 = ?, ";
			lista.add(after.getSaldoinicial4());
		}
		if (before.getSaldoinicial5() != after.getSaldoinicial5()) {
			temp += "saldoinicial5 = ?, ";
			lista.add(after.getSaldoinicial5());
		}
		if (before.getSaldoinicial6() != after.getSaldoinicial6()) {
			temp += "saldoinicial6 = ?, ";
			lista.add(after.getSaldoinicial6());
		}
		if (before.getSaldoinicial7() != after.getSaldoinicial7()) {
			temp += "saldoinicial7 = ?, ";
			lista.add(after.getSaldoinicial7());
		}
		if (before.getSaldoinicial8() != after.getSaldoinicial8()) {
			temp += "saldoinicial8 = ?, ";
			lista.add(after.getSaldoinicial8());
		}
		if (before.getSaldoinicial9() != after.getSaldoinicial9()) {
			temp += "saldoinicial9 = ?, ";
			lista.add(after.getSaldoinicial9());
		}
		if (before.getSaldoinicial10() != after.getSaldoinicial10()) {
			temp += "saldoinicial10 = ?, ";
			lista.add(after.getSaldoinicial10());
		}
		if (before.getSaldoinicial11() != after.getSaldoinicial11()) {
			temp += "saldoinicial11 = ?, ";
			lista.add(after.getSaldoinicial11());
		}
		if (before.getSaldoinicial12() != after.getSaldoinicial12()) {
			temp += "saldoinicial12 = ?, ";
			lista.add(after.getSaldoinicial12());
		}
		if (before.getSaldoinicial13() != after.getSaldoinicial13()) {
			temp += "saldoinicial13 = ?, ";
			lista.add(after.getSaldoinicial13());
		}
		if (before.getCargos1() != after.getCargos1()) {
			temp += "cargos1 = ?, ";
			lista.add(after.getCargos1());
		}
		if (before.getAbonos1() != after.getAbonos1()) {
			temp += "abonos1 = ?, ";
			lista.add(after.getAbonos1());
		}
		if (before.getCargos2() != after.getCargos2()) {
			temp += "cargos2 = ?, ";
			lista.add(after.getCargos2());
		}
		if (before.getAbonos2() != after.getAbonos2()) {
			temp += "abonos2 = ?, ";
			lista.add(after.getAbonos2());
		}
		if (before.getCargos3() != after.getCargos3()) {
			temp += "cargos3 = ?, ";
			lista.add(after.getCargos3());
		}
		if (before.getAbonos3() != after.getAbonos3()) {
			temp += "abonos3 = ?, ";
			lista.add(after.getAbonos3());
		}
		if (before.getCargos4() != after.getCargos4()) {
			temp += "cargos4 = ?, ";
			lista.add(after.getCargos4());
		}
		if (before.getAbonos4() != after.getAbonos4()) {
			temp += "abonos4 = ?, ";
			lista.add(after.getAbonos4());
		}
		if (before.getCargos5() != after.getCargos5()) {
			temp += "cargos5 = ?, ";
			lista.add(after.getCargos5());
		}
		if (before.getAbonos5() != after.getAbonos5()) {
			temp += "abonos5 = ?, ";
			lista.add(after.getAbonos5());
		}
		if (before.getCargos6() != after.getCargos6()) {
			temp += "cargos6 = ?, ";
			lista.add(after.getCargos6());
		}
		if (before.getAbonos6() != after.getAbonos6()) {
			temp += "abonos6 = ?, ";
			lista.add(after.getAbonos6());
		}
		if (before.getCargos7() != after.getCargos7()) {
			temp += "cargos7 = ?, ";
			lista.add(after.getCargos7());
		}
		if (before.getAbonos7() != after.getAbonos7()) {
			temp += "abonos7 = ?, ";
			lista.add(after.getAbonos7());
		}
		if (before.getCargos8() != after.getCargos8()) {
			temp += "cargos8 = ?, ";
			lista.add(after.getCargos8());
		}
		if (before.getAbonos8() != after.getAbonos8()) {
			temp += "abonos8 = ?, ";
			lista.add(after.getAbonos8());
		}
		if (before.getCargos9() != after.getCargos9()) {
			temp += "cargos9 = ?, ";
			lista.add(after.getCargos9());
		}
		if (before.getAbonos9() != after.getAbonos9()) {
			temp += "abonos9 = ?, ";
			lista.add(after.getAbonos9());
		}
		if (before.getCargos10() != after.getCargos10()) {
			temp += "cargos10 = ?, ";
			lista.add(after.getCargos10());
		}
		if (before.getAbonos10() != after.getAbonos10()) {
			temp += "abonos10 = ?, ";
			lista.add(after.getAbonos10());
		}
		if (before.getCargos11() != after.getCargos11()) {
			temp += "cargos11 = ?, ";
			lista.add(after.getCargos11());
		}
		if (before.getAbonos11() != after.getAbonos11()) {
			temp += "abonos11 = ?, ";
			lista.add(after.getAbonos11());
		}
		if (before.getCargos12() != after.getCargos12()) {
			temp += "cargos12 = ?, ";
			lista.add(after.getCargos12());
		}
		if (before.getAbonos12() != after.getAbonos12()) {
			temp += "abonos12 = ?, ";
			lista.add(after.getAbonos12());
		}
		if (before.getCargos13() != after.getCargos13()) {
			temp += "cargos13 = ?, ";
			lista.add(after.getCargos13());
		}
		if (before.getAbonos13() != after.getAbonos13()) {
			temp += "abonos13 = ?, ";
			lista.add(after.getAbonos13());
		}
		if (before.getPresupuesto1() != after.getPresupuesto1()) {
			temp += "presupuesto1 = ?, ";
			lista.add(after.getPresupuesto1());
		}
		if (before.getPresupuesto2() != after.getPresupuesto2()) {
			temp += "presupuesto2 = ?, ";
			lista.add(after.getPresupuesto2());
		}
		if (before.getPresupuesto3() != after.getPresupuesto3()) {
			temp += "presupuesto3 = ?, ";
			lista.add(after.getPresupuesto3());
		}
		if (before.getPresupuesto4() != after.getPresupuesto4()) {
			temp += "presupuesto4 = ?, ";
			lista.add(after.getPresupuesto4());
		}
		if (before.getPresupuesto5() != after.getPresupuesto5()) {
			temp += "presupuesto5 = ?, ";
			lista.add(after.getPresupuesto5());
		}
		if (before.getPresupuesto6() != after.getPresupuesto6()) {
			temp += "presupuesto6 = ?, ";
			lista.add(after.getPresupuesto6());
		}
		if (before.getPresupuesto7() != after.getPresupuesto7()) {
			temp += "presupuesto7 = ?, ";
			lista.add(after.getPresupuesto7());
		}
		if (before.getPresupuesto8() != after.getPresupuesto8()) {
			temp += "presupuesto8 = ?, ";
			lista.add(after.getPresupuesto8());
		}
		if (before.getPresupuesto9() != after.getPresupuesto9()) {
			temp += "presupuesto9 = ?, ";
			lista.add(after.getPresupuesto9());
		}
		if (before.getPresupuesto10() != after.getPresupuesto10()) {
			temp += "presupuesto10 = ?, ";
			lista.add(after.getPresupuesto10());
		}
		if (before.getPresupuesto11() != after.getPresupuesto11()) {
			temp += "presupuesto11 = ?, ";
			lista.add(after.getPresupuesto11());
		}
		if (before.getPresupuesto12() != after.getPresupuesto12()) {
			temp += "presupuesto12 = ?, ";
			lista.add(after.getPresupuesto12());
		}
		if (before.getPresupuesto13() != after.getPresupuesto13()) {
			temp += "presupuesto13 = ?, ";
			lista.add(after.getPresupuesto13());
		}
		if (before.getPreanual() != after.getPreanual()) {
			temp += "preanual = ?, ";
			lista.add(after.getPreanual());
		}
		// An unchanged prefix means no column differed. Otherwise the trailing ", " (two
		// characters) is cut before the WHERE is added, and the key is appended as the last value
		// so it lines up with the final "?".
		if (!temp.equals("UPDATE contaqmg_new.catcuentas" + tabla + " SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idcuenta = ?";
			lista.add(after.getIdcuenta());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
}
