/*
 * Reads and writes rows of the webmexic_monitor.ctg_vehiculos table as Ctg_vehiculos objects
 * through plain JDBC. Every database method opens its own connection from persistencia for the
 * configured server, prepares one statement, binds values in placeholder order and stores the
 * rendered SQL in lastQuery. It then closes its resources in finally and signals failure by
 * logging and returning -1 or null. A row is identified by four columns together: veh_nserie,
 * veh_grpa, veh_dat0 and veh_zriesgo. Join queries map each row by reading this table's 47 columns
 * by position and handing the remaining columns to the next DAO named in the JoinBuilder.
 */
package syveto.serversf.dao.webmexic_monitor;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.serversf.model.webmexic_monitor.Ctg_vehiculos;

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
 * GenericDao implementation for Ctg_vehiculos that keeps no connection between calls. Its only
 * mutable state is lastQuery, which each method except getCurrentDate overwrites, so it must be
 * read right after the call whose SQL is wanted.
 */
public class Ctg_vehiculosDao implements GenericDao<Ctg_vehiculos> {

	// <editor-fold desc="INSTANCE VAR, CONST, GETTER">
	/**
	 * Objeto de la clase persistencia que se ocupa para abir una
	 * conexi&oacute;n con la base de datos
	 */
	protected Persistencia persistencia;
	/**
	 * String que hace referencia a la persistencia que se quiere utlizar.
	 */
	protected String server;

	/**
	 * Every method except getCurrentDate resets this to "" first, so it stays empty if a call
	 * fails before its SQL is rendered. After edit it holds only the changed-columns statement, or
	 * "" when no field differed.
	 */
	protected String lastQuery = "";

	/**
	 * Devuelve la &uacute;ltima sentencia SQL ejecutada.
	 * @return String, Que contiene la &uacute;ltima sentencia
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Sentencia para obtener la longitud de la tabla Ctg_vehiculos
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM webmexic_monitor.ctg_vehiculos";
	/**
	 * Sentencia para obtener por base la lista de Ctg_vehiculos
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM webmexic_monitor.ctg_vehiculos";
	/**
	 * Sentencia para encontrar la Llave Primaria Ctg_vehiculos
	 */
	private static final String FIND_BY_ID = "SELECT * FROM webmexic_monitor.ctg_vehiculos WHERE veh_nserie = ? AND veh_grpa = ? AND veh_dat0 = ? AND veh_zriesgo = ? ";
	/**
	 * Sentencia para Insertar en la tabla Ctg_vehiculos
	 */
	private static final String INSERT = "INSERT INTO webmexic_monitor.ctg_vehiculos "
			+ "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Sentencia para borrar en la tabla Ctg_vehiculos
	 */
	private static final String DELETE = "DELETE FROM webmexic_monitor.ctg_vehiculos WHERE "
			+ "veh_nserie = ? AND veh_grpa = ? AND veh_dat0 = ? AND veh_zriesgo = ? ";
	/**
	 * Sentencia para actualizar en la tabla Ctg_vehiculos
	 */
	private static final String UPDATE = "UPDATE webmexic_monitor.ctg_vehiculos SET veh_eco = ?, veh_grpb = ?, "
			+ "veh_operador = ?, veh_operacion = ?, veh_ruta = ?, veh_controlador = ?, veh_uposicion = ?, veh_posicion = ?, "
			+ "veh_latitud = ?, veh_longitud = ?, veh_ignicion = ?, veh_pseguro = ?, veh_visible = ?, "
			+ "veh_icono = ?, veh_status = ?, veh_orientacion = ?, veh_alerta = ?, veh_iorientacion = ?, "
			+ "veh_imfijado = ?, veh_latd = ?, veh_lond = ?, veh_vprom = ?, veh_fpartida = ?, veh_hpartida = ?, "
			+ "veh_pron = ?, veh_sleyenda = ?, veh_radar = ?, veh_tolerancia = ?, veh_tperdida = ?, "
			+ "veh_dperdida = ?, veh_proveedor = ?, veh_id_viaje = ?, veh_mentrante = ?, veh_uleido = ?, "
			+ "veh_uacceso = ?, veh_indicadores = ?, veh_dat1 = ?, veh_dat2 = ?, veh_upsmart = ?, "
			+ "veh_combtot = ?, veh_odometro = ?, veh_descolgada = ?, veh_zpinteres = ? "
			+ "WHERE veh_nserie = ? AND veh_grpa = ? AND veh_dat0 = ? AND veh_zriesgo = ?";
	// </editor-fold>

	/**
	 * Constructor con par&aacute;metros
	 *
	 * @param persistencia - Objeto de la clase persistencia que se ocupa para
	 * abir una conexi&oacute;n con la base de datos
	 * @param server - String que hace referencia a la persistencia que se
	 * quiere utlizar.
	 */
	@Inject
	public Ctg_vehiculosDao(Persistencia persistencia, @Named(value = "ServerSF") String server) {
		// The connection source is kept here and asked for a fresh connection on every call rather
		// than once at construction.
		this.persistencia = persistencia;
		// Named "ServerSF" by the injector; passed to persistencia.connect on every call to choose
		// the database.
		this.server = server;
	}

	// <editor-fold desc="CRUD">
	@Override
	public long create(Ctg_vehiculos o) {
		// Clears the previous call's SQL so a failure before rendering does not log stale text.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// INSERT lists 47 placeholders and no column names, so the values below must be bound
			// in the table's physical column order; adding or reordering a column breaks this
			// method silently.
			ps = conn.prepareStatement(INSERT);

			PreparedParams pp = new PreparedParams(ps);
			// JDBC parameter indexes start at 1, and each i++ consumes exactly one placeholder,
			// ending at 47 after veh_zpinteres.
			int i = 1;
			pp.setString(i++, o.getVeh_nserie());
			pp.setString(i++, o.getVeh_eco());
			pp.setString(i++, o.getVeh_grpa());
			pp.setString(i++, o.getVeh_grpb());
			pp.setString(i++, o.getVeh_operador());
			pp.setString(i++, o.getVeh_operacion());
			pp.setString(i++, o.getVeh_ruta());
			pp.setString(i++, o.getVeh_controlador());
			pp.setString(i++, o.getVeh_uposicion());
			pp.setString(i++, o.getVeh_posicion());
			pp.setDouble(i++, o.getVeh_latitud());
			pp.setDouble(i++, o.getVeh_longitud());
			pp.setInt(i++, o.getVeh_ignicion());
			pp.setInt(i++, o.getVeh_pseguro());
			pp.setInt(i++, o.getVeh_visible());
			pp.setString(i++, o.getVeh_icono());
			pp.setInt(i++, o.getVeh_status());
			pp.setString(i++, o.getVeh_orientacion());
			pp.setInt(i++, o.getVeh_alerta());
			pp.setString(i++, o.getVeh_iorientacion());
			pp.setString(i++, o.getVeh_imfijado());
			pp.setDouble(i++, o.getVeh_latd());
			pp.setDouble(i++, o.getVeh_lond());
			pp.setInt(i++, o.getVeh_vprom());
			pp.setString(i++, o.getVeh_fpartida());
			pp.setString(i++, o.getVeh_hpartida());
			pp.setString(i++, o.getVeh_pron());
			pp.setString(i++, o.getVeh_sleyenda());
			pp.setInt(i++, o.getVeh_radar());
			pp.setInt(i++, o.getVeh_tolerancia());
			pp.setString(i++, o.getVeh_tperdida());
			pp.setDouble(i++, o.getVeh_dperdida());
			pp.setString(i++, o.getVeh_proveedor());
			pp.setInt(i++, o.getVeh_id_viaje());
			pp.setString(i++, o.getVeh_mentrante());
			pp.setString(i++, o.getVeh_uleido());
			pp.setString(i++, o.getVeh_uacceso());
			pp.setString(i++, o.getVeh_indicadores());
			// The key column veh_dat0 sits between veh_indicadores and veh_dat1 in the table
			// order, not at the front, so key columns are interleaved with data columns here.
			pp.setString(i++, o.getVeh_dat0());
			pp.setString(i++, o.getVeh_dat1());
			pp.setString(i++, o.getVeh_dat2());
			// veh_zriesgo is the only integer key column and is bound with setInt, matching the
			// int comparison used in the WHERE clauses elsewhere.
			pp.setInt(i++, o.getVeh_zriesgo());
			pp.setString(i++, o.getVeh_upsmart());
			pp.setString(i++, o.getVeh_combtot());
			pp.setString(i++, o.getVeh_odometro());
			pp.setString(i++, o.getVeh_descolgada());
			pp.setString(i++, o.getVeh_zpinteres());
			// The SQL is rendered with its values before execution so that the log in the catch
			// block shows the exact statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the number of affected rows, not a generated key, so a
			// successful one-row insert returns 1.
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		// Reached only after a caught SQLException; any other exception propagates to the caller.
		return -1;
	}

	/**
	 * Updates every non-key column of the row whose four key columns match obj, and returns the
	 * affected row count. It returns -1 when no such row exists or the update fails.
	 */
	@Override
	public int edit(Ctg_vehiculos obj) {
		lastQuery = "";
		// Loads the stored row first, both to refuse editing a row that does not exist and to keep
		// the old values for the change log built after the update.
		Ctg_vehiculos original = find(obj);
		if (original != null) {
			Ctg_vehiculos o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			// A second connection is opened here because find already closed its own.
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);

				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				// The first 43 placeholders are the SET columns in UPDATE's order, skipping the
				// four key columns, which therefore cannot be changed through this method.
				pp.setString(i++, o.getVeh_eco());
				pp.setString(i++, o.getVeh_grpb());
				pp.setString(i++, o.getVeh_operador());
				pp.setString(i++, o.getVeh_operacion());
				pp.setString(i++, o.getVeh_ruta());
				pp.setString(i++, o.getVeh_controlador());
				pp.setString(i++, o.getVeh_uposicion());
				pp.setString(i++, o.getVeh_posicion());
				pp.setDouble(i++, o.getVeh_latitud());
				pp.setDouble(i++, o.getVeh_longitud());
				pp.setInt(i++, o.getVeh_ignicion());
				pp.setInt(i++, o.getVeh_pseguro());
				pp.setInt(i++, o.getVeh_visible());
				pp.setString(i++, o.getVeh_icono());
				pp.setInt(i++, o.getVeh_status());
				pp.setString(i++, o.getVeh_orientacion());
				pp.setInt(i++, o.getVeh_alerta());
				pp.setString(i++, o.getVeh_iorientacion());
				pp.setString(i++, o.getVeh_imfijado());
				pp.setDouble(i++, o.getVeh_latd());
				pp.setDouble(i++, o.getVeh_lond());
				pp.setInt(i++, o.getVeh_vprom());
				pp.setString(i++, o.getVeh_fpartida());
				pp.setString(i++, o.getVeh_hpartida());
				pp.setString(i++, o.getVeh_pron());
				pp.setString(i++, o.getVeh_sleyenda());
				pp.setInt(i++, o.getVeh_radar());
				pp.setInt(i++, o.getVeh_tolerancia());
				pp.setString(i++, o.getVeh_tperdida());
				pp.setDouble(i++, o.getVeh_dperdida());
				pp.setString(i++, o.getVeh_proveedor());
				pp.setInt(i++, o.getVeh_id_viaje());
				pp.setString(i++, o.getVeh_mentrante());
				pp.setString(i++, o.getVeh_uleido());
				pp.setString(i++, o.getVeh_uacceso());
				pp.setString(i++, o.getVeh_indicadores());
				pp.setString(i++, o.getVeh_dat1());
				pp.setString(i++, o.getVeh_dat2());
				pp.setString(i++, o.getVeh_upsmart());
				pp.setString(i++, o.getVeh_combtot());
				pp.setString(i++, o.getVeh_odometro());
				pp.setString(i++, o.getVeh_descolgada());
				pp.setString(i++, o.getVeh_zpinteres());

				// Key values fill placeholders 44 to 47 in the same order as the WHERE clause;
				// they must stay last.
				pp.setString(i++, o.getVeh_nserie());
				pp.setString(i++, o.getVeh_grpa());
				pp.setString(i++, o.getVeh_dat0());
				pp.setInt(i++, o.getVeh_zriesgo());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				// A count of 0 still counts as success below, for example when the row vanished
				// between find and this update.
				int key = ps.executeUpdate();
				if (key >= 0) {
					// Replaces the full rendered UPDATE with one that lists only the differing
					// columns. Because String fields are compared with equals on the stored row's
					// values, those values must be non-null for this step.
					lastQuery = getShortUpdate(original, o);
				}
				// Normally 1, since the four key columns are the whole WHERE clause.
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		// Returned both when find returned null and after a caught SQLException.
		return -1;
	}

	/**
	 * Deletes by the four key columns only; every other field of the argument is ignored.
	 */
	@Override
	public int remove(Ctg_vehiculos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getVeh_nserie());
			pp.setString(i++, o.getVeh_grpa());
			pp.setString(i++, o.getVeh_dat0());
			pp.setInt(i++, o.getVeh_zriesgo());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// Returns 0 when no row matched, which callers must tell apart from the -1 that
			// signals an error.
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
	 * Fetches the row whose key columns equal those of the argument; only those four getters are
	 * read from it.
	 */
	@Override
	public Ctg_vehiculos find(Ctg_vehiculos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getVeh_nserie());
			pp.setString(i++, o.getVeh_grpa());
			pp.setString(i++, o.getVeh_dat0());
			pp.setInt(i++, o.getVeh_zriesgo());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first row is mapped, with if rather than while, because the full key is
			// expected to match at most one row.
			if (rs.next()) {
				// Reassigns the parameter to a new object built from the row; the caller's object
				// is not modified.
				o = getEntityFromRS(rs);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		// Returned when no row matched and also after a SQLException, so null alone does not tell
		// the two apart.
		return null;
	}

	// </editor-fold>
	// <editor-fold desc="FIND BY MAP">
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// With no JoinBuilder there is no SQL to run, so an empty list is returned without opening
		// a connection.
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
			// Three query shapes. With no criteria the join SQL runs as is. With criteria but no
			// values, the criteria text is appended with no separator, so it must carry any WHERE
			// it needs. Otherwise " WHERE " is inserted, for example base SQL plus " WHERE
			// veh_status = ?" for criteria "veh_status = ?".
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				// Values are bound in list order starting at 1, so their order must match the
				// order of the ? marks in getPreparedCriteria.
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			// Every row is mapped from column 1 with a fresh iterator over the join list. The
			// first join names this model's alias, and each later join's DAO consumes the next
			// block of columns.
			while (rs.next()) {
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				// A null map is skipped rather than added, so the list can be shorter than the
				// number of rows.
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
		// Null signals failure, unlike the empty list returned for a null JoinBuilder or a query
		// with no rows.
		return null;
	}
	// </editor-fold>
	// <editor-fold desc="FIND BY">

	@Override
	public List<Ctg_vehiculos> findBy(CriteriaBuilder cb) {
		// Same criteria handling as the join variant, but against the whole table with SELECT *,
		// and each row is mapped by column name through getEntityFromRS.
		lastQuery = "";
		Ctg_vehiculos o = null;
		List<Ctg_vehiculos> list = new ArrayList<Ctg_vehiculos>();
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
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					// Criteria without values are appended with no separator, so the text must
					// supply its own WHERE or other clause.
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
			// Empty when nothing matches; null is returned only after a SQLException.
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
	public List<Ctg_vehiculos> findAll() {
		// Null criteria selects the base query unchanged, so every row of the table is returned.
		return findBy(null);
	}

	// </editor-fold>
	// <editor-fold desc="CATALOG">
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		// Counts with any caller-supplied SELECT whose first column of the first row is the count,
		// using the same three criteria shapes as findBy.
		lastQuery = "";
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
				// rows stays 0 if the query returns no row, while -1 below means a SQLException
				// occurred.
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

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Applies the criteria to COUNT(*) over this table.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		// Chains to getCount(null, GET_COUNT), which counts every row with no WHERE.
		return getCount(null);
	}

	/**
	 * Asks the database server, not the JVM, for its current timestamp; no table is read.
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// lastQuery is not reset or set here, so it keeps the SQL of the previous call.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				// The java.sql.Timestamp is returned as a java.util.Date, of which it is a
				// subclass.
				Date o = rs.getTimestamp(1);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		// Null both after an error and if the query returns no row.
		return null;
	}

	// </editor-fold>
	// <editor-fold desc="AUX METHODS">
	@Override
	public Ctg_vehiculos getEntityFromRS(ResultSet rs) throws SQLException {
		// Copies the current row by column name, so it works with SELECT * whatever the column
		// order. The caller must already have moved the cursor with next(). For SQL NULL in
		// numeric columns, getInt and getDouble yield 0, so NULL and 0 cannot be told apart
		// afterwards.
		Ctg_vehiculos o = null;
		if (rs != null) {
			o = new Ctg_vehiculos();

			o.setVeh_nserie(rs.getString("veh_nserie"));
			o.setVeh_eco(rs.getString("veh_eco"));
			o.setVeh_grpa(rs.getString("veh_grpa"));
			o.setVeh_grpb(rs.getString("veh_grpb"));
			o.setVeh_operador(rs.getString("veh_operador"));
			o.setVeh_operacion(rs.getString("veh_operacion"));
			o.setVeh_ruta(rs.getString("veh_ruta"));
			o.setVeh_controlador(rs.getString("veh_controlador"));
			o.setVeh_uposicion(rs.getString("veh_uposicion"));
			o.setVeh_posicion(rs.getString("veh_posicion"));
			o.setVeh_latitud(rs.getDouble("veh_latitud"));
			o.setVeh_longitud(rs.getDouble("veh_longitud"));
			o.setVeh_ignicion(rs.getInt("veh_ignicion"));
			o.setVeh_pseguro(rs.getInt("veh_pseguro"));
			o.setVeh_visible(rs.getInt("veh_visible"));
			o.setVeh_icono(rs.getString("veh_icono"));
			o.setVeh_status(rs.getInt("veh_status"));
			o.setVeh_orientacion(rs.getString("veh_orientacion"));
			o.setVeh_alerta(rs.getInt("veh_alerta"));
			o.setVeh_iorientacion(rs.getString("veh_iorientacion"));
			o.setVeh_imfijado(rs.getString("veh_imfijado"));
			o.setVeh_latd(rs.getDouble("veh_latd"));
			o.setVeh_lond(rs.getDouble("veh_lond"));
			o.setVeh_vprom(rs.getInt("veh_vprom"));
			o.setVeh_fpartida(rs.getString("veh_fpartida"));
			o.setVeh_hpartida(rs.getString("veh_hpartida"));
			o.setVeh_pron(rs.getString("veh_pron"));
			o.setVeh_sleyenda(rs.getString("veh_sleyenda"));
			o.setVeh_radar(rs.getInt("veh_radar"));
			o.setVeh_tolerancia(rs.getInt("veh_tolerancia"));
			o.setVeh_tperdida(rs.getString("veh_tperdida"));
			o.setVeh_dperdida(rs.getDouble("veh_dperdida"));
			o.setVeh_proveedor(rs.getString("veh_proveedor"));
			o.setVeh_id_viaje(rs.getInt("veh_id_viaje"));
			o.setVeh_mentrante(rs.getString("veh_mentrante"));
			o.setVeh_uleido(rs.getString("veh_uleido"));
			o.setVeh_uacceso(rs.getString("veh_uacceso"));
			o.setVeh_indicadores(rs.getString("veh_indicadores"));
			o.setVeh_dat0(rs.getString("veh_dat0"));
			o.setVeh_dat1(rs.getString("veh_dat1"));
			o.setVeh_dat2(rs.getString("veh_dat2"));
			o.setVeh_zriesgo(rs.getInt("veh_zriesgo"));
			o.setVeh_upsmart(rs.getString("veh_upsmart"));
			o.setVeh_combtot(rs.getString("veh_combtot"));
			o.setVeh_odometro(rs.getString("veh_odometro"));
			o.setVeh_descolgada(rs.getString("veh_descolgada"));
			o.setVeh_zpinteres(rs.getString("veh_zpinteres"));
			return o;
		}
		return null;
	}

	/**
	 * Reads this table's 47 columns by position starting at index; called with index 1, it reads
	 * columns 1 to 47 and passes 48 to the next DAO. It then returns the shared ModelMap with this
	 * model added under its alias.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Ctg_vehiculos o = null;
		if (rs != null && join != null) {
			String alias = null;
			// A DAO earlier in the chain passes the Join it consumed as actual. The first caller
			// passes null, so the alias comes from the first entry of the iterator. If both are
			// absent, the alias stays null.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Ctg_vehiculos();
			o.setVeh_nserie(rs.getString(index++));
			o.setVeh_eco(rs.getString(index++));
			o.setVeh_grpa(rs.getString(index++));
			o.setVeh_grpb(rs.getString(index++));
			o.setVeh_operador(rs.getString(index++));
			o.setVeh_operacion(rs.getString(index++));
			o.setVeh_ruta(rs.getString(index++));
			o.setVeh_controlador(rs.getString(index++));
			o.setVeh_uposicion(rs.getString(index++));
			o.setVeh_posicion(rs.getString(index++));
			o.setVeh_latitud(rs.getDouble(index++));
			o.setVeh_longitud(rs.getDouble(index++));
			o.setVeh_ignicion(rs.getInt(index++));
			o.setVeh_pseguro(rs.getInt(index++));
			o.setVeh_visible(rs.getInt(index++));
			o.setVeh_icono(rs.getString(index++));
			o.setVeh_status(rs.getInt(index++));
			o.setVeh_orientacion(rs.getString(index++));
			o.setVeh_alerta(rs.getInt(index++));
			o.setVeh_iorientacion(rs.getString(index++));
			o.setVeh_imfijado(rs.getString(index++));
			o.setVeh_latd(rs.getDouble(index++));
			o.setVeh_lond(rs.getDouble(index++));
			o.setVeh_vprom(rs.getInt(index++));
			o.setVeh_fpartida(rs.getString(index++));
			o.setVeh_hpartida(rs.getString(index++));
			o.setVeh_pron(rs.getString(index++));
			o.setVeh_sleyenda(rs.getString(index++));
			o.setVeh_radar(rs.getInt(index++));
			o.setVeh_tolerancia(rs.getInt(index++));
			o.setVeh_tperdida(rs.getString(index++));
			o.setVeh_dperdida(rs.getDouble(index++));
			o.setVeh_proveedor(rs.getString(index++));
			o.setVeh_id_viaje(rs.getInt(index++));
			o.setVeh_mentrante(rs.getString(index++));
			o.setVeh_uleido(rs.getString(index++));
			o.setVeh_uacceso(rs.getString(index++));
			o.setVeh_indicadores(rs.getString(index++));
			o.setVeh_dat0(rs.getString(index++));
			o.setVeh_dat1(rs.getString(index++));
			o.setVeh_dat2(rs.getString(index++));
			o.setVeh_zriesgo(rs.getInt(index++));
			o.setVeh_upsmart(rs.getString(index++));
			o.setVeh_combtot(rs.getString(index++));
			o.setVeh_odometro(rs.getString(index++));
			o.setVeh_descolgada(rs.getString(index++));
			o.setVeh_zpinteres(rs.getString(index++));
			// If more joins remain, the next DAO is created by the injector and recursion
			// continues with the advanced index and the same iterator. The last DAO in the chain
			// creates the empty ModelMap, and each level adds its own model on the way back.
			if (join.hasNext()) {
				Join j = join.next();
                                // A join without a DAO class aborts mapping of the whole row;
                                // findBy(cb, jb) catches this and returns null.
                                if(j.getDao()==null)
                                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			// Added after the deeper DAOs return, so models are added innermost first. An alias
			// repeated in the join list would map two models to the same key.
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a human-readable UPDATE listing only the columns whose values differ between before
	 * and after, with values inlined. The result is used only to replace lastQuery in edit and is
	 * never executed. Strings are compared with equals called on before's values, and numbers with
	 * !=.
	 */
	private String getShortUpdate(Ctg_vehiculos before, Ctg_vehiculos after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();

		String temp = "UPDATE webmexic_monitor.ctg_vehiculos SET ";

		// Key columns are compared too, although edit looks up the stored row by these same keys.
		if (!before.getVeh_nserie().equals(after.getVeh_nserie())) {
			temp += "veh_nserie = ?, ";
			lista.add(after.getVeh_nserie());
		}
		if (!before.getVeh_eco().equals(after.getVeh_eco())) {
			temp += "veh_eco = ?, ";
			lista.add(after.getVeh_eco());
		}
		if (!before.getVeh_grpa().equals(after.getVeh_grpa())) {
			temp += "veh_grpa = ?, ";
			lista.add(after.getVeh_grpa());
		}
		if (!before.getVeh_grpb().equals(after.getVeh_grpb())) {
			temp += "veh_grpb = ?, ";
			lista.add(after.getVeh_grpb());
		}
		if (!before.getVeh_operador().equals(after.getVeh_operador())) {
			temp += "veh_operador = ?, ";
			lista.add(after.getVeh_operador());
		}
		if (!before.getVeh_operacion().equals(after.getVeh_operacion())) {
			temp += "veh_operacion = ?, ";
			lista.add(after.getVeh_operacion());
		}
		if (!before.getVeh_ruta().equals(after.getVeh_ruta())) {
			temp += "veh_ruta = ?, ";
			lista.add(after.getVeh_ruta());
		}
		if (!before.getVeh_controlador().equals(after.getVeh_controlador())) {
			temp += "veh_controlador = ?, ";
			lista.add(after.getVeh_controlador());
		}
		if (!before.getVeh_uposicion().equals(after.getVeh_uposicion())) {
			temp += "veh_uposicion = ?, ";
			lista.add(after.getVeh_uposicion());
		}
		if (!before.getVeh_posicion().equals(after.getVeh_posicion())) {
			temp += "veh_posicion = ?, ";
			lista.add(after.getVeh_posicion());
		}
		// Doubles use exact != comparison, so any change in latitude, however small, is listed.
		if (before.getVeh_latitud() != after.getVeh_latitud()) {
			temp += "veh_latitud = ?, ";
			lista.add(after.getVeh_latitud());
		}
		if (before.getVeh_longitud() != after.getVeh_longitud()) {
			temp += "veh_longitud = ?, ";
			lista.add(after.getVeh_longitud());
		}
		if (before.getVeh_ignicion() != after.getVeh_ignicion()) {
			temp += "veh_ignicion = ?, ";
			lista.add(after.getVeh_ignicion());
		}
		if (before.getVeh_pseguro() != after.getVeh_pseguro()) {
			temp += "veh_pseguro = ?, ";
			lista.add(after.getVeh_pseguro());
		}
		if (before.getVeh_visible() != after.getVeh_visible()) {
			temp += "veh_visible = ?, ";
			lista.add(after.getVeh_visible());
		}
		if (!before.getVeh_icono().equals(after.getVeh_icono())) {
			temp += "veh_icono = ?, ";
			lista.add(after.getVeh_icono());
		}
		if (before.getVeh_status() != after.getVeh_status()) {
			temp += "veh_status = ?, ";
			lista.add(after.getVeh_status());
		}
		if (!before.getVeh_orientacion().equals(after.getVeh_orientacion())) {
			temp += "veh_orientacion = ?, ";
			lista.add(after.getVeh_orientacion());
		}
		if (before.getVeh_alerta() != after.getVeh_alerta()) {
			temp += "veh_alerta = ?, ";
			lista.add(after.getVeh_alerta());
		}
		if (!before.getVeh_iorientacion().equals(after.getVeh_iorientacion())) {
			temp += "veh_iorientacion = ?, ";
			lista.add(after.getVeh_iorientacion());
		}
		if (!before.getVeh_imfijado().equals(after.getVeh_imfijado())) {
			temp += "veh_imfijado = ?, ";
			lista.add(after.getVeh_imfijado());
		}
		if (before.getVeh_latd() != after.getVeh_latd()) {
			temp += "veh_latd = ?, ";
			lista.add(after.getVeh_latd());
		}
		if (before.getVeh_lond() != after.getVeh_lond()) {
			temp += "veh_lond = ?, ";
			lista.add(after.getVeh_lond());
		}
		if (before.getVeh_vprom() != after.getVeh_vprom()) {
			temp += "veh_vprom = ?, ";
			lista.add(after.getVeh_vprom());
		}
		if (!before.getVeh_fpartida().equals(after.getVeh_fpartida())) {
			temp += "veh_fpartida = ?, ";
			lista.add(after.getVeh_fpartida());
		}
		if (!before.getVeh_hpartida().equals(after.getVeh_hpartida())) {
			temp += "veh_hpartida = ?, ";
			lista.add(after.getVeh_hpartida());
		}
		if (!before.getVeh_pron().equals(after.getVeh_pron())) {
			temp += "veh_pron = ?, ";
			lista.add(after.getVeh_pron());
		}
		if (!before.getVeh_sleyenda().equals(after.getVeh_sleyenda())) {
			temp += "veh_sleyenda = ?, ";
			lista.add(after.getVeh_sleyenda());
		}
		if (before.getVeh_radar() != after.getVeh_radar()) {
			temp += "veh_radar = ?, ";
			lista.add(after.getVeh_radar());
		}
		if (before.getVeh_tolerancia() != after.getVeh_tolerancia()) {
			temp += "veh_tolerancia = ?, ";
			lista.add(after.getVeh_tolerancia());
		}
		if (!before.getVeh_tperdida().equals(after.getVeh_tperdida())) {
			temp += "veh_tperdida = ?, ";
			lista.add(after.getVeh_tperdida());
		}
		if (before.getVeh_dperdida() != after.getVeh_dperdida()) {
			temp += "veh_dperdida = ?, ";
			lista.add(after.getVeh_dperdida());
		}
		if (!before.getVeh_proveedor().equals(after.getVeh_proveedor())) {
			temp += "veh_proveedor = ?, ";
			lista.add(after.getVeh_proveedor());
		}
		if (before.getVeh_id_viaje() != after.getVeh_id_viaje()) {
			temp += "veh_id_viaje = ?, ";
			lista.add(after.getVeh_id_viaje());
		}
		if (!before.getVeh_mentrante().equals(after.getVeh_mentrante())) {
			temp += "veh_mentrante = ?, ";
			lista.add(after.getVeh_mentrante());
		}
		if (!before.getVeh_uleido().equals(after.getVeh_uleido())) {
			temp += "veh_uleido = ?, ";
			lista.add(after.getVeh_uleido());
		}
		if (!before.getVeh_uacceso().equals(after.getVeh_uacceso())) {
			temp += "veh_uacceso = ?, ";
			lista.add(after.getVeh_uacceso());
		}
		if (!before.getVeh_indicadores().equals(after.getVeh_indicadores())) {
			temp += "veh_indicadores = ?, ";
			lista.add(after.getVeh_indicadores());
		}
		if (!before.getVeh_dat0().equals(after.getVeh_dat0())) {
			temp += "veh_dat0 = ?, ";
			lista.add(after.getVeh_dat0());
		}
		if (!before.getVeh_dat1().equals(after.getVeh_dat1())) {
			temp += "veh_dat1 = ?, ";
			lista.add(after.getVeh_dat1());
		}
		if (!before.getVeh_dat2().equals(after.getVeh_dat2())) {
			temp += "veh_dat2 = ?, ";
			lista.add(after.getVeh_dat2());
		}
		if (before.getVeh_zriesgo() != after.getVeh_zriesgo()) {
			temp += "veh_zriesgo = ?, ";
			lista.add(after.getVeh_zriesgo());
		}
		if (!before.getVeh_upsmart().equals(after.getVeh_upsmart())) {
			temp += "veh_upsmart = ?, ";
			lista.add(after.getVeh_upsmart());
		}
		if (!before.getVeh_combtot().equals(after.getVeh_combtot())) {
			temp += "veh_combtot = ?, ";
			lista.add(after.getVeh_combtot());
		}
		if (!before.getVeh_odometro().equals(after.getVeh_odometro())) {
			temp += "veh_odometro = ?, ";
			lista.add(after.getVeh_odometro());
		}
		if (!before.getVeh_descolgada().equals(after.getVeh_descolgada())) {
			temp += "veh_descolgada = ?, ";
			lista.add(after.getVeh_descolgada());
		}
		if (!before.getVeh_zpinteres().equals(after.getVeh_zpinteres())) {
			temp += "veh_zpinteres = ?, ";
			lista.add(after.getVeh_zpinteres());
		}

		// The text differs from the bare prefix only if at least one column changed. The trailing
		// ", " of the last pair is cut off before the WHERE is appended.
		if (!temp.equals("UPDATE webmexic_monitor.ctg_vehiculos SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE veh_nserie = ? AND veh_grpa = ? AND veh_dat0 = ? AND veh_zriesgo = ?";
			// Key values come from after and are appended last to match the WHERE order. For
			// example, if only veh_eco and veh_status changed, the values are [eco, status,
			// nserie, grpa, dat0, zriesgo].
			lista.add(after.getVeh_nserie());
			lista.add(after.getVeh_grpa());
			lista.add(after.getVeh_dat0());
			lista.add(after.getVeh_zriesgo());
			temp = DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			// No differing column gives "", so lastQuery is empty after an edit that changed
			// nothing.
			temp = "";
		}
		return temp;
	}
    // </editor-fold>
}
