/*
 * Provides JDBC access to the cfdinomina.percepcionesdeduccionesnomina table. It can insert,
 * update and delete rows, look one up by an eight-column composite key, run criteria or join
 * queries, count rows and read the database clock. Each data method opens its own connection
 * through persistencia.connect(server), binds parameters through PreparedParams, and renders the
 * SQL into lastQuery before running it. The statement, result set and connection are closed in
 * finally. SQLExceptions are logged with that rendered SQL and returned as -1 or null.
 * getMapFromRS passes the current result-set row along a chain of other DAOs from the injector, so
 * one join row becomes one ModelMap.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Percepcionesdeduccionesnomina;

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
 * Each public method opens and closes its own connection, so no connection or transaction spans
 * two calls. edit runs find and then the update on two separate connections.
 */
public class PercepcionesdeduccionesnominaDao implements GenericDao<Percepcionesdeduccionesnomina>{

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Shared by every data method. Each one resets it to "" on entry and then fills it with the
	 * rendered SQL, so it only describes the latest call. getCurrentDate never touches it.
	 */
	protected String lastQuery = "";
	
	/**
	 * Base query for getCount(cb). Criteria text is appended to it the same way findBy appends it.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.percepcionesdeduccionesnomina";

	private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.percepcionesdeduccionesnomina";

	/**
	 * Placeholders follow the key order idper_fac, idempresa, tabla, idtipo, idnomina_liq,
	 * idtipoper_ded, tipo, clave. find and remove bind in exactly this order.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.percepcionesdeduccionesnomina WHERE "
			+ "idper_fac = ? AND "
			+ "idempresa = ? AND "
			+ "tabla = ? AND "
			+ "idtipo = ? AND "
			+ "idnomina_liq = ? AND "
			+ "idtipoper_ded = ? AND "
			+ "tipo = ? AND "
			+ "clave = ? ";

	/**
	 * No column list is given, so the eleven values bind by position and must match the table's
	 * physical column order: the eight key columns, then concepto, importegravado and
	 * importeexcento.
	 */
	private static final String INSERT = "INSERT INTO cfdinomina.percepcionesdeduccionesnomina VALUES "
			+ "(?,?,?,?,?,?,?,?,?,?,?)";

	private static final String DELETE = "DELETE FROM cfdinomina.percepcionesdeduccionesnomina WHERE "
			+ "idper_fac = ? AND "
			+ "idempresa = ? AND "
			+ "tabla = ? AND "
			+ "idtipo = ? AND "
			+ "idnomina_liq = ? AND "
			+ "idtipoper_ded = ? AND "
			+ "tipo = ? AND "
			+ "clave = ? ";

	/**
	 * Only the three non-key columns appear in SET. The key columns appear only in WHERE, so edit
	 * can never change a row's key.
	 */
	private static final String UPDATE = "UPDATE cfdinomina.percepcionesdeduccionesnomina SET "
			+ "concepto = ?, "
			+ "importegravado = ?, "
			+ "importeexcento = ? "
			+ "WHERE idper_fac = ? AND "
			+ "idempresa = ? AND "
			+ "tabla = ? AND "
			+ "idtipo = ? AND "
			+ "idnomina_liq = ? AND "
			+ "idtipoper_ded = ? AND "
			+ "tipo = ? AND "
			+ "clave = ?";

	@Inject
	public PercepcionesdeduccionesnominaDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery(){
		return lastQuery;
	}

	/**
	 * Regresa el número de filas insertadas, -1 si falló
	 * @param o
	 * @return long
	 */
	@Override
	public long create(Percepcionesdeduccionesnomina o) {
		// Reset first, so that a failure in prepareStatement logs an empty query rather than a
		// stale one from an earlier call.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdper_fac());
			pp.setInt(i++, o.getIdempresa());
			pp.setString(i++, o.getTabla());
			pp.setInt(i++, o.getIdtipo());
			pp.setInt(i++, o.getIdnomina_liq());
			pp.setString(i++, o.getIdtipoper_ded());
			pp.setInt(i++, o.getTipo());
			pp.setString(i++, o.getClave());
			pp.setString(i++, o.getConcepto());
			pp.setDouble(i++, o.getImportegravado());
			pp.setDouble(i++, o.getImporteexcento());
			// Rendered before executeUpdate, so the SQLException log carries the exact statement
			// with its values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the affected-row count, not a generated key. A successful
			// single insert gives 1.
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		// Reached only when an SQLException was caught, because the try block always returns.
		return -1;
	}

	/**
	 * Regresa -1 si falló, 0 si no hubo cambios por ejecutar, >=0 si fue exitoso
	 * @param obj
	 * @return int
	 */
	@Override
	public int edit(Percepcionesdeduccionesnomina obj) {
		lastQuery = "";

		// Confirms that the row exists and keeps its current values for the logging diff. This
		// call overwrites lastQuery with the SELECT, and when no row matches, edit returns -1
		// without issuing an update.
		Percepcionesdeduccionesnomina original = find(obj);
		if (original != null) {
			Percepcionesdeduccionesnomina o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getConcepto());
				pp.setDouble(i++, o.getImportegravado());
				pp.setDouble(i++, o.getImporteexcento());
				pp.setString(i++, o.getIdper_fac());
				pp.setInt(i++, o.getIdempresa());
				pp.setString(i++, o.getTabla());
				pp.setInt(i++, o.getIdtipo());
				pp.setInt(i++, o.getIdnomina_liq());
				pp.setString(i++, o.getIdtipoper_ded());
				pp.setInt(i++, o.getTipo());
				pp.setString(i++, o.getClave());
					
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
	
				// On success the full UPDATE in lastQuery is replaced by the diff from
				// getShortUpdate. If no field differs, lastQuery becomes "" while the row count is
				// still returned. Example: if only concepto changed to "Bono", lastQuery becomes
				// an UPDATE that sets concepto to that value, followed by the key WHERE.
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
	}

	/**
	 * Regresa -1 si falló, 0 si no hubo cambios por ejecutar, >=0 si fue exitoso
	 * @param o
	 * @return int
	 */
	@Override
	public int remove(Percepcionesdeduccionesnomina o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdper_fac());
			pp.setInt(i++, o.getIdempresa());
			pp.setString(i++, o.getTabla());
			pp.setInt(i++, o.getIdtipo());
			pp.setInt(i++, o.getIdnomina_liq());
			pp.setString(i++, o.getIdtipoper_ded());
			pp.setInt(i++, o.getTipo());
			pp.setString(i++, o.getClave());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// Number of rows deleted. It is 0 when no row has the given key, and -1 is returned
			// only after an SQLException.
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Regresa null si no encontró nada
	 * @param o
	 * @return Percepcionesdeduccionesnomina
	 */
	@Override
	public Percepcionesdeduccionesnomina find(Percepcionesdeduccionesnomina o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdper_fac());
			pp.setInt(i++, o.getIdempresa());
			pp.setString(i++, o.getTabla());
			pp.setInt(i++, o.getIdtipo());
			pp.setInt(i++, o.getIdnomina_liq());
			pp.setString(i++, o.getIdtipoper_ded());
			pp.setInt(i++, o.getTipo());
			pp.setString(i++, o.getClave());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first row is mapped. Any further rows with the same key would be ignored.
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}	
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		// Returned both when nothing matches and after an SQLException, so callers cannot tell the
		// two apart.
		return null;
	}

	/**
	 * Regresa lista vacía si no encontró nada
	 * Usualmente para listas no muy grandes
	 * @param cb
	 * @param jb
	 * @return list
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a JoinBuilder there is no SELECT text to run, so an empty list is returned and
		// no connection is opened.
		if(jb==null)
			return new ArrayList<>();
		
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// " WHERE " is inserted only when there are bound values. Otherwise the criteria
				// text is appended to the base SQL as-is.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values bind positionally from 1 in list order, so they must match the order
					// of the ? marks in getPreparedCriteria.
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

			while (rs.next()) {
				// Each row starts at column index 1 with a fresh iterator over the join list. The
				// first join's alias therefore labels this DAO's columns, and later joins go to
				// their own DAOs.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		// null signals a failure, while a query with no matching rows gives an empty list.
		return null;
	}

	/**
	 * Regresa lista vacía si no encontró nada
	 * Usualmente para listas no muy grandes
	 * @param cb
	 * @return list
	 */
	@Override
	public List<Percepcionesdeduccionesnomina> findBy(CriteriaBuilder cb) {
		// Builds the statement exactly like the join variant, but over FIND_BY_BASE, and maps each
		// row with getEntityFromRS by plain column names.
		lastQuery = "";
		Percepcionesdeduccionesnomina o = null;
		List<Percepcionesdeduccionesnomina> list = new ArrayList<>();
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
		
	}

	/**
	 * Regresa lista vacía si no encontró nada
	 * Usualmente para listas no muy grandes
	 * @return list
	 */
	@Override
	public List<Percepcionesdeduccionesnomina> findAll() {
		// A null criteria runs FIND_BY_BASE unchanged, so every row of the table is loaded into
		// memory.
		return findBy(null);
	}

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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
		return getCount((CriteriaBuilder) null);
	}

	/**
	 * Obtener la fecha actual del Servidor <Obtiene java.sql.Timestamp>
	 * @return Date
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The time comes from the database server's clock, not the JVM's. The returned Date is
			// really a java.sql.Timestamp.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				Date o = rs.getTimestamp(1);
				return o;
			}	
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Transforma ResultSet a Entity
	 * @return Model
	 */
   	@Override
	public Percepcionesdeduccionesnomina getEntityFromRS(ResultSet rs) throws SQLException {
		// Reads the current row by unaliased column name and never calls next, so the caller must
		// already have positioned the cursor. A null ResultSet gives null.
		Percepcionesdeduccionesnomina o = null;
		if(rs != null){
			o = new Percepcionesdeduccionesnomina();
			o.setIdper_fac(rs.getString("idper_fac"));
			o.setIdempresa(rs.getInt("idempresa"));
			o.setTabla(rs.getString("tabla"));
			o.setIdtipo(rs.getInt("idtipo"));
			o.setIdnomina_liq(rs.getInt("idnomina_liq"));
			o.setIdtipoper_ded(rs.getString("idtipoper_ded"));
			o.setTipo(rs.getInt("tipo"));
			o.setClave(rs.getString("clave"));
			o.setConcepto(rs.getString("concepto"));
			o.setImportegravado(rs.getDouble("importegravado"));
			o.setImporteexcento(rs.getDouble("importeexcento"));
			return o;
		}
		return null;
   	}

	/**
	 * Transforma ResultSet a Map para obtener los nombres de los joins
	 * @param rs
	 * @param index
	 * @param join
	 * @return ModelMap
	 * @throws java.sql.SQLException
	 * @throws java.lang.InstantiationException
	 * @throws java.lang.IllegalAccessException
	 */
   	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Percepcionesdeduccionesnomina o = null;
		if (rs != null && join != null) {
			String alias = null;
			// On a recursive call the caller passes in the join it already took from the iterator.
			// On the first call actual is null, so the next join is taken here. If the iterator is
			// empty at that point, alias stays null and the labels become "null.idper_fac" and so
			// on.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Percepcionesdeduccionesnomina();
			o.setIdper_fac(rs.getString(alias+".idper_fac"));
			// Columns are read by alias-qualified label, not by index. index only advances by one
			// per column, from 1 to 12 after the eleven columns, and is forwarded to the next DAO.
			index++;
			o.setIdempresa(rs.getInt(alias+".idempresa"));
			index++;
			o.setTabla(rs.getString(alias+".tabla"));
			index++;
			o.setIdtipo(rs.getInt(alias+".idtipo"));
			index++;
			o.setIdnomina_liq(rs.getInt(alias+".idnomina_liq"));
			index++;
			o.setIdtipoper_ded(rs.getString(alias+".idtipoper_ded"));
			index++;
			o.setTipo(rs.getInt(alias+".tipo"));
			index++;
			o.setClave(rs.getString(alias+".clave"));
			index++;
			o.setConcepto(rs.getString(alias+".concepto"));
			index++;
			o.setImportegravado(rs.getDouble(alias+".importegravado"));
			index++;
			o.setImporteexcento(rs.getDouble(alias+".importeexcento"));
			index++;

			// Recursion runs down the join list. The last DAO creates the empty ModelMap, and each
			// level adds its own model as the calls return, so the map fills from the last join
			// back to the first.
			if (join.hasNext()) {
				Join j = join.next();

				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}

				// The DAO class named on the join is instantiated through the injector and
				// continues reading the same row with the shared iterator.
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
	 * Builds a log-only UPDATE that lists just the columns whose values differ between before and
	 * after, then renders it with after's values. The String fields of before are compared with
	 * equals, so they are expected to be non-null.
	 */
	private String getShortUpdate(Percepcionesdeduccionesnomina before, Percepcionesdeduccionesnomina after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();

		String temp = "UPDATE cfdinomina.percepcionesdeduccionesnomina SET ";
		// Key columns are compared too. Because edit found before by after's key, these checks
		// only fire when the database matched values that differ in Java's equals.
		if (!before.getIdper_fac().equals(after.getIdper_fac())) {
			temp += "idper_fac = ?, ";
			lista.add(after.getIdper_fac());
		}
		if (before.getIdempresa() != after.getIdempresa()) {
			temp += "idempresa = ?, ";
			lista.add(after.getIdempresa());
		}
		if (!before.getTabla().equals(after.getTabla())) {
			temp += "tabla = ?, ";
			lista.add(after.getTabla());
		}
		if (before.getIdtipo() != after.getIdtipo()) {
			temp += "idtipo = ?, ";
			lista.add(after.getIdtipo());
		}
		if (before.getIdnomina_liq() != after.getIdnomina_liq()) {
			temp += "idnomina_liq = ?, ";
			lista.add(after.getIdnomina_liq());
		}
		if (!before.getIdtipoper_ded().equals(after.getIdtipoper_ded())) {
			temp += "idtipoper_ded = ?, ";
			lista.add(after.getIdtipoper_ded());
		}
		if (before.getTipo() != after.getTipo()) {
			temp += "tipo = ?, ";
			lista.add(after.getTipo());
		}
		if (!before.getClave().equals(after.getClave())) {
			temp += "clave = ?, ";
			lista.add(after.getClave());
		}
		if (!before.getConcepto().equals(after.getConcepto())) {
			temp += "concepto = ?, ";
			lista.add(after.getConcepto());
		}
		// Doubles are compared exactly, so even a tiny difference such as 100.0 against
		// 100.0000001 counts as a change.
		if (before.getImportegravado() != after.getImportegravado()) {
			temp += "importegravado = ?, ";
			lista.add(after.getImportegravado());
		}
		if (before.getImporteexcento() != after.getImporteexcento()) {
			temp += "importeexcento = ?, ";
			lista.add(after.getImporteexcento());
		}
		// If no column differed, temp is still only the prefix, and "" is returned to mean no
		// change.
		if (!temp.equals("UPDATE cfdinomina.percepcionesdeduccionesnomina SET ")) {
			// Drops the trailing ", " left by the last appended column. For example, "concepto =
			// ?, " becomes "concepto = ?".
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE "
				+ "idper_fac = ? AND "
				+ "idempresa = ? AND "
				+ "tabla = ? AND "
				+ "idtipo = ? AND "
				+ "idnomina_liq = ? AND "
				+ "idtipoper_ded = ? AND "
				+ "tipo = ? AND "
				+ "clave = ?";
			// WHERE values are appended after the SET values and in the same key order as the
			// placeholders, so the rendered text pairs each ? with the right value.
			lista.add(after.getIdper_fac());
			lista.add(after.getIdempresa());
			lista.add(after.getTabla());
			lista.add(after.getIdtipo());
			lista.add(after.getIdnomina_liq());
			lista.add(after.getIdtipoper_ded());
			lista.add(after.getTipo());
			lista.add(after.getClave());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}

		return "";
	}

}
