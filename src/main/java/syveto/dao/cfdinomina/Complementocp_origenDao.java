/*
 * Maps rows of cfdinomina.complementocp_origen to Complementocp_origen entities and back through
 * JDBC, with idper_fac, cons_ccp and cons_domicilio as the three-part key for find, edit and
 * remove. Each public operation opens its own connection from the injected Persistencia for the
 * configured server, binds values by position, and closes statement, result set and connection in
 * finally. SQL failures are logged with the rendered query and reported as -1 or null instead of
 * thrown. lastQuery holds the SQL text of the latest call on this instance, and edit reads the
 * stored row through find first so it can replace that text with an UPDATE naming only the changed
 * columns. getMapFromRS chains into other GenericDao instances to build one ModelMap per joined
 * row.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Complementocp_origen;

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
 * Implementacion de dao para Complementocp_origen
 */
public class Complementocp_origenDao implements GenericDao<Complementocp_origen> {

	/**
	 * Persistencia inyectada
	 */
	protected Persistencia persistencia;

	/**
	 * Nombre del servidor
	 */
	protected String server;

	/**
	 * El ultimo query ejecutado
	 */
	protected String lastQuery = "";

	/**
	 * Indica si usa INSERT IGNORE o no
	 */
	protected boolean IGNORE = false;

	/**
	 * Base statement for getCount(CriteriaBuilder); getCount(cb, query) appends the criteria to
	 * it.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.complementocp_origen";

	/**
	 * Criteria are appended to this text in findBy, with or without a " WHERE " depending on
	 * whether the criteria carry values.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.complementocp_origen";

	/**
	 * Placeholders go in key order idper_fac, cons_ccp, cons_domicilio, and find binds them in
	 * that same order.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.complementocp_origen WHERE idper_fac = ? AND cons_ccp = ? AND cons_domicilio = ? ";
	/**
	 * There is no column list, so create binds the eight values by position and their order must
	 * match the table's column order.
	 */
	private static final String INSERT = "INSERT INTO cfdinomina.complementocp_origen VALUES (?,?,?,?,?,?,?,?)";
	/**
	 * Same positional binding as INSERT; create picks this statement when IGNORE is true.
	 */
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO cfdinomina.complementocp_origen VALUES (?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM cfdinomina.complementocp_origen WHERE idper_fac = ? AND cons_ccp = ? AND cons_domicilio = ? ";
	/**
	 * The five non-key columns come first and the keys last, so edit binds in that order; this
	 * statement never changes key columns.
	 */
	private static final String UPDATE = "UPDATE cfdinomina.complementocp_origen SET idorigen = ?, rfcremitente = ?, nombreremitente = ?, residenciafiscal = ?, fechahorasalida = ? WHERE idper_fac = ? AND cons_ccp = ? AND cons_domicilio = ?";

	/**
	 * server is the named value passed to every persistencia.connect call; IGNORE starts false, so
	 * create uses plain INSERT until setIGNORE(true).
	 */
	@Inject
	public Complementocp_origenDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
		this.IGNORE = false;
	}

	/**
	 * Devuelve el ultimo query ejecutado
	 * 
	 * @return El ultimo query ejecutado
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Crea la instancia en la base de datos de un objeto de tipo
	 * Complementocp_origen
	 * 
	 * @param o
	 *            Entidad de Complementocp_origen
	 * @return Valor numerico que representa la entidad creada
	 */
	@Override
	public long create(Complementocp_origen o) {
		// Resetting first means a failure during prepare logs an empty string rather than the
		// previous call's query.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			// The flag is read again below to choose the logged text, so lastQuery names the same
			// statement that runs.
			if (this.isIGNORE()) {
				ps = conn.prepareStatement(INSERT_IGNORE);
			} else {
				ps = conn.prepareStatement(INSERT);

			}

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdper_fac());
			pp.setInt(i++, o.getCons_ccp());
			pp.setInt(i++, o.getCons_domicilio());
			pp.setInt(i++, o.getIdorigen());
			pp.setString(i++, o.getRfcremitente());
			pp.setString(i++, o.getNombreremitente());
			pp.setString(i++, o.getResidenciafiscal());
			// A null date binds SQL NULL; otherwise the Date's milliseconds become a Timestamp.
			pp.setTimestamp(i++,
					o.getFechahorasalida() != null ? new Timestamp(o.getFechahorasalida().getTime()) : null);

			if (this.isIGNORE()) {
				this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			} else {
				this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			}
			// executeUpdate gives the affected row count, not a generated key; with INSERT IGNORE
			// a skipped duplicate row gives 0.
			long key = ps.executeUpdate();

			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// -1 separates an SQL failure from a statement that affected 0 rows.
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Actualiza una entidad del tipo
	 * Complementocp_origen
	 * 
	 * @param obj
	 *            Entidad de Complementocp_origen
	 * @return Numero de registros afectados
	 */
	@Override
	public int edit(Complementocp_origen obj) {
		lastQuery = "";
		// find opens its own connection and overwrites lastQuery; when it returns null, whether
		// from no matching row or from a lookup error, edit returns -1 and runs no UPDATE.
		Complementocp_origen original = find(obj);
		if (original != null) {
			Complementocp_origen o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				// Binding order follows UPDATE: the five SET columns first, then the three WHERE
				// keys.
				pp.setInt(i++, o.getIdorigen());
				pp.setString(i++, o.getRfcremitente());
				pp.setString(i++, o.getNombreremitente());
				pp.setString(i++, o.getResidenciafiscal());
				pp.setTimestamp(i++,
						o.getFechahorasalida() != null ? new Timestamp(o.getFechahorasalida().getTime()) : null);
				// The keys come from obj itself, so edit can change only non-key columns of the
				// row obj already identifies.
				pp.setString(i++, o.getIdper_fac());
				pp.setInt(i++, o.getCons_ccp());
				pp.setInt(i++, o.getCons_domicilio());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();

				// After the update, lastQuery is replaced by a shorter UPDATE listing only the
				// columns that differ from the row read before; if nothing differs it becomes "".
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}

				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}

		} else {
			return -1;
		}
	}

	/**
	 * Elimina una entidad del tipo
	 * Complementocp_origen
	 * 
	 * @param o
	 *            Entidad de Complementocp_origen
	 * @return Numero de registros eliminados
	 */
	@Override
	public int remove(Complementocp_origen o) {
		// Only the three key fields of o are bound; its other fields are ignored, and 0 is
		// returned when no row matches.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdper_fac());
			pp.setInt(i++, o.getCons_ccp());
			pp.setInt(i++, o.getCons_domicilio());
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
	 * Encuentra una entidad de Complementocp_origen por su Id
	 * 
	 * @param o
	 *            Entidad de Complementocp_origen
	 * @return Entidad de Complementocp_origen
	 */
	@Override
	public Complementocp_origen find(Complementocp_origen o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdper_fac());
			pp.setInt(i++, o.getCons_ccp());
			pp.setInt(i++, o.getCons_domicilio());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first row is mapped, into a new entity that replaces the local reference,
			// so the caller's argument is left unchanged; no row gives null.
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			} else {
				return null;
			}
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
	 * jb.toString() supplies the SELECT with its joins; a null jb returns an empty list without
	 * connecting or touching lastQuery.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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

			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// " WHERE " is inserted only when the criteria carry values; otherwise
				// getPreparedCriteria() is appended directly, so that text must bring its own
				// leading space or keyword.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			// Values bind from index 1 in list order, matching the order of the placeholders in
			// getPreparedCriteria().
			if (cb != null) {
				if (cb.getValuesList() != null) {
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
				// A fresh iterator for each row makes every row walk the joins from the first one,
				// with the column index starting at 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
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
	 * Encuentra todas las entidades de Complementocp_origen
	 * 
	 * @param cb
	 *            CriteriaBuilder, puede ser NULL
	 * @return Lista de Complementocp_origen
	 */
	@Override
	public List<Complementocp_origen> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Complementocp_origen o = null;
		List<Complementocp_origen> list = new ArrayList<Complementocp_origen>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);

		try {
			// Same criteria handling as the join version of findBy, but against FIND_BY_BASE and
			// mapped with getEntityFromRS.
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
				// getEntityFromRS returns a non-null entity for a non-null result set, so each row
				// adds one element.
				o = getEntityFromRS(rs);
				if (o != null)
					list.add(o);
			}

			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// null reports an SQL error, while no matching rows give an empty list.
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Encuentra todas las entidades de Complementocp_origen
	 * 
	 * @return Lista de Complementocp_origen
	 */
	@Override
	public List<Complementocp_origen> findAll() {
		// Null criteria run FIND_BY_BASE unchanged and return every row.
		return findBy(null);
	}

	/**
	 * Obtiene la cantidad de registros en la tabla complementocp_origen
	 * 
	 * @param cb
	 *            CriteriaBuilder
	 * @param query
	 *            Query base
	 * @return Valor numerico que representa la cantidad de registros en la
	 *         tabla
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			// query can be any SELECT whose first column is the count; criteria are appended the
			// same way as in findBy.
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
			// With no row rows stays 0; an SQL error returns -1 instead.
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

	/**
	 * Obtiene la cantidad de registros en la tabla
	 * Complementocp_origen
	 * 
	 * @param cb
	 *            CriterioBuilder
	 * @return Valor numerico que representa la cantidad de registros en la
	 *         tabla
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		// For example, getCount(null) runs GET_COUNT unchanged and counts every row.
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Obtiene la cantidad de registros en la tabla
	 * Complementocp_origen
	 * 
	 * @return Valor numerico que representa la cantidad de registros en la
	 *         tabla
	 */
	@Override
	public int getCount() {
		// Delegates with no criteria, so every row in the table is counted.
		return getCount((CriteriaBuilder) null);
	}

	/**
	 * Obtiene la fecha actual del servidor
	 * 
	 * @return Fecha actual
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Reads the database server's clock, not the JVM's; this method leaves lastQuery
			// unchanged and logs the literal statement on error.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				Date o = rs.getTimestamp(1);
				return o;
			}
			return null;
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

	/**
	 * Columns are read by label, so their order in the SELECT does not matter; SQL NULL in an int
	 * column comes back as 0 through getInt, and a null result set gives null.
	 */
	@Override
	public Complementocp_origen getEntityFromRS(ResultSet rs) throws SQLException {
		Complementocp_origen o = null;
		if (rs != null) {
			o = new Complementocp_origen();
			o.setIdper_fac(rs.getString("idper_fac"));
			o.setCons_ccp(rs.getInt("cons_ccp"));
			o.setCons_domicilio(rs.getInt("cons_domicilio"));
			o.setIdorigen(rs.getInt("idorigen"));
			o.setRfcremitente(rs.getString("rfcremitente"));
			o.setNombreremitente(rs.getString("nombreremitente"));
			o.setResidenciafiscal(rs.getString("residenciafiscal"));
			o.setFechahorasalida(rs.getTimestamp("fechahorasalida"));
			return o;
		}

		return null;
	}

	/**
	 * Devuelve el objeto ModelMapa a partir del resultset
	 * 
	 * @param rs
	 *            ResultSet
	 * @param index
	 *            Indice actual
	 * @param join
	 *            Enumerador con los Object para obtener el EntityName
	 * @param actual
	 *            Joins
	 * @return Objeto con todos los modelos obtenidos del resultset
	 * @throws SQLException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Complementocp_origen o = null;
		// A null result set or iterator returns null, and findBy then skips that row.
		if (rs != null && join != null) {
			String alias = null;

			// actual is set when a previous DAO in the chain has already taken this Join from the
			// iterator; the first call passes null, so it takes the next join itself.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Complementocp_origen();
			// Labels are qualified as alias.column; if neither actual nor the iterator yields an
			// alias, they become "null.idper_fac" and the like.
			o.setIdper_fac(rs.getString(alias + ".idper_fac"));
			// index advances once per column, eight in all, so a call starting at 1 passes 9 to
			// the next DAO, even though the columns here are read by label.
			index++;
			o.setCons_ccp(rs.getInt(alias + ".cons_ccp"));
			index++;
			o.setCons_domicilio(rs.getInt(alias + ".cons_domicilio"));
			index++;
			o.setIdorigen(rs.getInt(alias + ".idorigen"));
			index++;
			o.setRfcremitente(rs.getString(alias + ".rfcremitente"));
			index++;
			o.setNombreremitente(rs.getString(alias + ".nombreremitente"));
			index++;
			o.setResidenciafiscal(rs.getString(alias + ".residenciafiscal"));
			index++;
			o.setFechahorasalida(rs.getTimestamp(alias + ".fechahorasalida"));
			index++;

			// Any remaining join hands the same row and iterator to that join's DAO, which maps
			// its own columns and continues the chain.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}

				@SuppressWarnings("unchecked")
				GenericDao<Object> dao = (GenericDao<Object>) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// The last DAO in the chain creates the map, and each level adds its model while
				// the calls return, so the map ends up with one entity per alias.
				mc = new ModelMap(new HashMap<String, Object>());
			}

			mc.addModel(alias, o);
		}

		return mc;
	}

	/**
	 * Obtiene el UPDATE con los nombres de las propiedades que cambiaron
	 * 
	 * @param before
	 *            Objeto antes de editarlo
	 * @param after
	 *            Objeto despues de editarlo
	 * @return UPDATE con nombre de campos modificados
	 * @throws SQLException
	 */
	private String getShortUpdate(Complementocp_origen before, Complementocp_origen after) throws SQLException {
		// Compares the row read before with the edited object field by field; lista collects
		// values in the same order as the placeholders added to temp.
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE cfdinomina.complementocp_origen SET ";

		// Strings are compared with equals called on the stored value, and ints with !=.
		if (!before.getIdper_fac().equals(after.getIdper_fac())) {
			temp += "idper_fac = ?, ";
			lista.add(after.getIdper_fac());
		}
		if (before.getCons_ccp() != after.getCons_ccp()) {
			temp += "cons_ccp = ?, ";
			lista.add(after.getCons_ccp());
		}
		if (before.getCons_domicilio() != after.getCons_domicilio()) {
			temp += "cons_domicilio = ?, ";
			lista.add(after.getCons_domicilio());
		}
		if (before.getIdorigen() != after.getIdorigen()) {
			temp += "idorigen = ?, ";
			lista.add(after.getIdorigen());
		}
		if (!before.getRfcremitente().equals(after.getRfcremitente())) {
			temp += "rfcremitente = ?, ";
			lista.add(after.getRfcremitente());
		}
		if (!before.getNombreremitente().equals(after.getNombreremitente())) {
			temp += "nombreremitente = ?, ";
			lista.add(after.getNombreremitente());
		}
		if (!before.getResidenciafiscal().equals(after.getResidenciafiscal())) {
			temp += "residenciafiscal = ?, ";
			lista.add(after.getResidenciafiscal());
		}
		// A stored date counts as changed when it is not equal to the new value, including a new
		// value of null.
		if (before.getFechahorasalida() != null) {
			if (!before.getFechahorasalida().equals(after.getFechahorasalida())) {
				temp += "fechahorasalida = ?, ";
				lista.add(after.getFechahorasalida());
			}
		} else {
			// With no stored date, the field counts as changed only when the new date is non-null;
			// for example, null to null adds nothing.
			if ((before.getFechahorasalida() != after.getFechahorasalida())
					&& (before.getFechahorasalida() == null || after.getFechahorasalida() == null)) {
				temp += "fechahorasalida = ?, ";
				lista.add(after.getFechahorasalida());
			}
		}

		// If any column was added, the trailing ", " (two characters) is cut, the WHERE on after's
		// keys is appended, and the text is rendered with lista; otherwise "" is returned.
		if (!temp.equals("UPDATE cfdinomina.complementocp_origen SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idper_fac = ? AND cons_ccp = ? AND cons_domicilio = ?";
			lista.add(after.getIdper_fac());
			lista.add(after.getCons_ccp());
			lista.add(after.getCons_domicilio());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}

	/**
	 * create reads this flag to choose between INSERT and INSERT IGNORE.
	 */
	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * The setting stays on this instance for every later create call until it is changed again.
	 */
	public void setIGNORE(boolean iGNORE) {
		IGNORE = iGNORE;
	}
}
