package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Evidenciasconvenio_tyc;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * This DAO serves the table clientes.evidenciasconvenio_tyc. Every method opens and closes its own
 * connection. lastQuery is shared instance state, so concurrent calls on one instance overwrite
 * each other's query text.
 */
public class Evidenciasconvenio_tycDao implements GenericDao<Evidenciasconvenio_tyc> {

	/**
	 * Variables de clase necesarias para poder realizar todas las operaciones de
	 * persistencia.
	 * 
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * This holds the last statement with its values substituted, for logging. Each operation
	 * resets it to "" except getCurrentDate, which leaves it untouched.
	 */
	protected String lastQuery = "";
	private final static String GET_COUNT = "SELECT COUNT(*) FROM clientes.evidenciasconvenio_tyc";
	private final static String FIND_BY_BASE = "SELECT * FROM clientes.evidenciasconvenio_tyc";
	private final static String FIND_BY_ID = "SELECT * FROM clientes.evidenciasconvenio_tyc WHERE idevidencia = ? ";
	/**
	 * The first column is given as null, so the seven placeholders follow the remaining columns of
	 * the table. The setter order in create must match that column order.
	 */
	private final static String INSERT = "INSERT INTO clientes.evidenciasconvenio_tyc VALUES (null,?,?,?,?,?,?,?)";
	private final static String DELETE = "DELETE FROM clientes.evidenciasconvenio_tyc WHERE idevidencia = ? ";
	/**
	 * The seven SET values come first and idevidencia comes last, so edit must bind its parameters
	 * in that same order.
	 */
	private final static String UPDATE = "UPDATE clientes.evidenciasconvenio_tyc SET idconvenio = ?, versionconv = ?, url = ?, idpersonal = ?, fechamod = ?, horamod = ?, consecutivo = ? WHERE idevidencia = ?";

	@Inject
	public Evidenciasconvenio_tycDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return this.lastQuery;
	}

	/**
	 * Metodo para la inserción de datos hacia la tabla de
	 * clientes.evidenciasconvenio_tyc. Si ocurre un error en la inserción se
	 * escribe el error y retorna un -1, en caso contrario retorna la llave
	 * autogenerada correspondiente al insert.
	 * 
	 * @param o Objeto de tipo Evidenciasconvenio_tyc con los datos que se insertaran
	 *          a tabla.
	 */
	public long create(Evidenciasconvenio_tyc o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdconvenio());
			pp.setInt(i++, o.getVersionconv());
			pp.setString(i++, o.getUrl());
			pp.setInt(i++, o.getIdpersonal());
			// A null date or time is bound as SQL NULL. Any other value is narrowed to
			// java.sql.Date or java.sql.Time from its millisecond value.
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getConsecutivo());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key starts as the affected row count. If the driver returns no generated key row,
			// that count is what the caller gets back instead of the new id.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
			// -1 can never be a row count or a generated key, so callers can use it to detect
			// failure.
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Metodo para la actualización de datos hacia la tabla de
	 * clientes.evidenciasconvenio_tyc. Si el registro no existe o si ocurre un
	 * error en la actualización se escribe el error y retorna un -1, en caso
	 * contrario retorna el número de filas actualizadas.
	 * 
	 * @param obj Objeto de tipo Evidenciasconvenio_tyc con los datos que se
	 *            actualizaran a tabla.
	 */
	public int edit(Evidenciasconvenio_tyc obj) {
		this.lastQuery = "";
		// The stored row is read first. It serves both as an existence check and as the "before"
		// image for getShortUpdate. If the row is missing, -1 is returned without running the
		// UPDATE.
		Evidenciasconvenio_tyc original = this.find(obj);
		if (original != null) {
			Evidenciasconvenio_tyc o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(this.server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdconvenio());
				pp.setInt(i++, o.getVersionconv());
				pp.setString(i++, o.getUrl());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getConsecutivo());
				pp.setInt(i++, o.getIdevidencia());
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if (key >= 0) {
					// After a successful update, lastQuery shows only the changed columns rather
					// than the full UPDATE. It becomes "" if no column differed from the stored
					// row.
					this.lastQuery = this.getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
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
	 * Metodo para la eliminación de datos de la tabla de
	 * clientes.evidenciasconvenio_tyc. Si ocurre un error en la consulta se escribe
	 * el error y retorna un -1, en caso contrario retorna el número de filas
	 * eliminadas.
	 * 
	 * @param o Objeto de tipo Evidenciasconvenio_tyc con los datos que se
	 *          eliminaran de tabla.
	 */
	public int remove(Evidenciasconvenio_tyc o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdevidencia());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Metodo para regresar por llave primaria un objeto de tipo
	 * Evidenciasconvenio_tyc. Si ocurre un error en la consulta se escribe el error
	 * y retorna un null; también retorna null si no existe el registro.
	 * 
	 * @param o Objeto de tipo Evidenciasconvenio_tyc que contiene la llave primaria
	 *          con la cual se realizará la consulta.
	 */
	public Evidenciasconvenio_tyc find(Evidenciasconvenio_tyc o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdevidencia());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				// The result is a new object built from the row. The argument is only read for its
				// idevidencia.
				o = this.getEntityFromRS(rs);
			} else {
				o = null;
			}
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Metodo para regresar una o más filas de acuerdo con los parametros del
	 * CriteriaBuilder y JoinBuilder de la tabla clientes.evidenciasconvenio_tyc.
	 * Si ocurre un error en la consulta se escribe el error y retorna un null en
	 * caso de haber algún error.
	 * 
	 * @param cb CriteriaBuilder con los criterios de consulta en el SQL.
	 * @param jb JoinBuilder con los joins que se realizaran en el SQL.
	 */
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a JoinBuilder there is no SELECT to run, so an empty list is returned. A null
		// return is kept for query errors.
		if (jb == null) {
			return new ArrayList<>();
		}
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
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
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					this.lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	/**
	 * Metodo para regresar una o más filas de acuerdo con los parametros del
	 * CriteriaBuilder de la tabla clientes.evidenciasconvenio_tyc. Si ocurre un
	 * error en la consulta se escribe el error y retorna un null en caso de haber
	 * algún error.
	 * 
	 * @param cb CriteriaBuilder con los criterios de consulta en el SQL.
	 */
	public List<Evidenciasconvenio_tyc> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Evidenciasconvenio_tyc o = null;
		List<Evidenciasconvenio_tyc> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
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
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = this.getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	/**
	 * Metodo para regresar todas las filas de la tabla
	 * clientes.evidenciasconvenio_tyc. Si ocurre un error en la consulta se
	 * escribe el error y retorna un null en caso de haber algún error.
	 */
	public List<Evidenciasconvenio_tyc> findAll() {
		// With null criteria the plain SELECT runs with no filter. The result is null on error,
		// never on an empty table.
		return this.findBy(null);
	}

	/**
	 * Metodo para regresar un contador aplicando el criteria builder que se le
	 * envia. Si ocurre un error en la consulta se escribe el error y regresa -1 en
	 * caso de alguna excepción.
	 * 
	 * @param cb   CriteriaBuilder para filtrar los datos a contar.
	 * @param base String donde se indica el query base, que puede llegar a ser una
	 *             fragmento de SQL el cual mandaremos a contar.
	 */
	public int getCount(CriteriaBuilder cb, String base) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(this.server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(base);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(base + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(base + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(base + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					this.lastQuery = base + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = base;
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Metodo para regresar un contador de filas de la tabla
	 * clientes.evidenciasconvenio_tyc aplicando el criteria builder que se le
	 * envia. Si ocurre un error en la consulta se escribe el error y regresa -1 en
	 * caso de alguna excepción.
	 * 
	 * @param cb CriteriaBuilder para filtrar los datos a contar.
	 */
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Metodo para regresar el total de filas en la tabla
	 * clientes.evidenciasconvenio_tyc. Si ocurre un error en la consulta se
	 * escribe el error y regresa -1 en caso de alguna excepción.
	 */
	public int getCount() {
		// Counts every row using GET_COUNT with no filter. The result is -1 on error.
		return getCount(null);
	}

	/**
	 * Metodo para regresar la fecha actual del servidor. Si ocurre un error en la
	 * consulta se escribe el error y regresa un objeto nulo en caso de alguna
	 * excepción.
	 */
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		final String SQL = "SELECT CURRENT_TIMESTAMP";
		try {
			ps = conn.prepareStatement(SQL);
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, SQL, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Metodo para formar un Objeto de tipo Evidenciasconvenio_tyc que será llenado
	 * con un ResultSet. Si el ResultSet es nulo se regresa un objeto nulo.
	 * 
	 * @param rs ResultSet con el que se llenara el objeto a regresar.
	 */
	public Evidenciasconvenio_tyc getEntityFromRS(ResultSet rs) throws SQLException {
		// Columns are read by unqualified name, so this suits only plain SELECT * results. Joined
		// results go through getMapFromRS.
		Evidenciasconvenio_tyc o = null;
		if (rs != null) {
			o = new Evidenciasconvenio_tyc();
			o.setIdevidencia(rs.getInt("idevidencia"));
			o.setIdconvenio(rs.getInt("idconvenio"));
			o.setVersionconv(rs.getInt("versionconv"));
			o.setUrl(rs.getString("url"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setConsecutivo(rs.getInt("consecutivo"));
			return o;
		}
		return null;
	}

	/**
	 * Metodo para formar un Objeto de tipo ModelMap que será llenado con una fila
	 * del ResultSet, existe un método recursivo que arma la cadena de ModelMap, de
	 * acuerdo con Join agregado a la consulta SQL. Si el ResultSet o el iterador
	 * de joins son nulos se regresa un objeto nulo.
	 * 
	 * @param rs     ResultSet con el que se llenara el objeto a regresar.
	 * @param index  Column index en el que se empiezan a mapear las columnas del
	 *               dao.
	 * @param join   Iterator que se podra almacenar los join que necesita el
	 *               ResulSet para llenar las columnas del objeto dao mas los joins
	 *               a utilizar.
	 * @param actual Join que se esta utilizando en datos de tipo ModelMap.
	 */
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		String alias;
		Join j;
		Evidenciasconvenio_tyc o = null;
		if (rs != null && join != null) {
			alias = null;
			// On a nested call the caller has already taken this entity's Join from the iterator
			// and passes it as actual. Only the outermost call takes the first Join itself.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				j = join.next();
				alias = j.getAlias();
			}
			o = new Evidenciasconvenio_tyc();
			o.setIdevidencia(rs.getInt(alias + ".idevidencia"));
			index++;
			o.setIdconvenio(rs.getInt(alias + ".idconvenio"));
			index++;
			o.setVersionconv(rs.getInt(alias + ".versionconv"));
			index++;
			o.setUrl(rs.getString(alias + ".url"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			o.setConsecutivo(rs.getInt(alias + ".consecutivo"));
			index++;
			if (join.hasNext()) {
				j = join.next();
				// A Join without a DAO class cannot be mapped, so the whole findBy fails.
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				// Each joined DAO continues from the same iterator, so it takes the next Join in
				// order. The deepest call creates the ModelMap, and every level adds its own
				// entity on the way back. The index is only counted here: it grows by 8 per
				// entity, so starting at 1 the next DAO receives 9. Columns are read by
				// alias-qualified label, not by index.
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// The innermost level of the chain creates the map that all outer levels fill.
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Metodo para encontrar los datos modificados entre un objeto Evidenciasconvenio_tyc para poder crear 
	 * un update específico de los datos. Si no hubo campos modificados se regresa un valor vacío.
	 * 
	 * @param before Objeto de tipo Evidenciasconvenio_tyc con los datos originales de la fila en la tabla
	 *               clientes.evidenciasconvenio_tyc.
	 * @param after  Objeto de tipo Evidenciasconvenio_tyc con los datos modificados de la fila en la tabla
	 *               clientes.evidenciasconvenio_tyc.
	 */
	private String getShortUpdate(Evidenciasconvenio_tyc before, Evidenciasconvenio_tyc after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE clientes.evidenciasconvenio_tyc SET ";
		if (before.getIdevidencia() != after.getIdevidencia()) {
			temp = temp + "idevidencia = ?, ";
			lista.add(after.getIdevidencia());
		}
		if (before.getIdconvenio() != after.getIdconvenio()) {
			temp = temp + "idconvenio = ?, ";
			lista.add(after.getIdconvenio());
		}
		if (before.getVersionconv() != after.getVersionconv()) {
			temp = temp + "versionconv = ?, ";
			lista.add(after.getVersionconv());
		}
		if (!Objects.equals(before.getUrl(), after.getUrl())) {
			temp = temp + "url = ?, ";
			lista.add(after.getUrl());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp = temp + "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// Dates and times are compared in two branches. The first catches a non-null value that
		// changed or became null. The second catches a null value that became non-null, because a
		// reference mismatch with one side null means exactly one side is null.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp = temp + "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod()
				&& (before.getFechamod() == null || after.getFechamod() == null)) {
			temp = temp + "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp = temp + "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod()
				&& (before.getHoramod() == null || after.getHoramod() == null)) {
			temp = temp + "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if (before.getConsecutivo() != after.getConsecutivo()) {
			temp = temp + "consecutivo = ?, ";
			lista.add(after.getConsecutivo());
		}
		// Si al final no hubo una actualización de campos regresar vacía.
		if (!temp.equals("UPDATE clientes.evidenciasconvenio_tyc SET ")) {
			// This strips the trailing ", " from the last column. For example, if only url
			// changed, the result is "UPDATE clientes.evidenciasconvenio_tyc SET url = ? WHERE
			// idevidencia = ?" with the values [url, idevidencia].
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE idevidencia = ?";
			lista.add(after.getIdevidencia());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
