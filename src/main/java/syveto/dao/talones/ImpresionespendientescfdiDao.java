package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Impresionespendientescfdi;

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
 * 
 * Representa el objeto de acceso a la base de datos y las consultas realizadas
 * a la tabla impresionespendientescfdi .
 * 
 */
public class ImpresionespendientescfdiDao implements
		GenericDao<Impresionespendientescfdi> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Text of the last statement run by this instance with its parameters filled in, used for
	 * logging. Every method on this object overwrites it.
	 */
	protected String lastQuery = "";

	/**
	 * 
	 * @return Retorna la ultima query ejecutada.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.impresionespendientescfdi";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.impresionespendientescfdi";
	private static final String FIND_BY_ID = "SELECT * FROM talones.impresionespendientescfdi WHERE cla_talon = ? ";
	private static final String INSERT = "INSERT INTO talones.impresionespendientescfdi VALUES (?,?,?)";
	private static final String DELETE = "DELETE FROM talones.impresionespendientescfdi WHERE cla_talon = ? ";
	private static final String UPDATE = "UPDATE talones.impresionespendientescfdi SET fechamod = ?, horamod = ? WHERE cla_talon = ?";

	/**
	 * 
	 * Constructor base de la clase
	 */
	@Inject
	public ImpresionespendientescfdiDao(Persistencia persistencia,
			@Named("Server23") String server) {
		this.persistencia = persistencia;
		// Every method connects to this server and closes the connection before returning.
		this.server = server;
	}

	/**
	 * Método para dar de alta un registro en la tabla
	 * impresionespendientescfdi
	 * 
	 * @return
	 *         Regresa el número de registros insertados, -1 en caso de
	 *         error
	 */
	@Override
	public long create(Impresionespendientescfdi o) {
		// lastQuery is cleared first so that an error before the statement is built logs an empty
		// query rather than the previous one.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Values are bound by position into VALUES (?,?,?), so the order cla_talon, fechamod,
			// horamod must match the table's column order.
			pp.setString(i++, o.getCla_talon());
			// A null date or time is passed on as null. Other values are converted through their
			// millisecond value to the JDBC date and time types.
			pp.setDate(
					i++,
					o.getFechamod() != null ? new Date(o.getFechamod()
							.getTime()) : null);
			pp.setTime(
					i++,
					o.getHoramod() != null ? new Time(o.getHoramod().getTime())
							: null);
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,
					pp.getParamLIst());
			// Holds the affected row count, not a generated key.
			long key = ps.executeUpdate();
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
	 * Método para actualizar un registro en la tabla impresionespendientescfdi
	 * 
	 * @return Regresa el número de registros afectados, -1 en caso de no
	 *         encontrar el registro o encontrado un error
	 */
	@Override
	public int edit(Impresionespendientescfdi obj) {
		lastQuery = "";
		// The stored row is read first. If no row has this cla_talon, nothing is updated and -1 is
		// returned. The stored row is also the "before" side of the short log text.
		Impresionespendientescfdi original = find(obj);
		if (original != null) {
			Impresionespendientescfdi o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				// Parameters follow the placeholder order of UPDATE: fechamod, horamod, then
				// cla_talon in the WHERE clause.
				pp.setDate(
						i++,
						o.getFechamod() != null ? new Date(o.getFechamod()
								.getTime()) : null);
				pp.setTime(
						i++,
						o.getHoramod() != null ? new Time(o.getHoramod()
								.getTime()) : null);
				pp.setString(i++, o.getCla_talon());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,
						pp.getParamLIst());
				int key = ps.executeUpdate();
				// After the update runs, lastQuery holds only the changed columns, or an empty
				// string when none changed, instead of the full statement.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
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
		}
		return -1;
	}

	/**
	 * Método para eliminar un registro en la tabla impresionespendientescfdi.
	 * 
	 * @return Regresa el número de registros afectados, -1 en caso de
	 *         error
	 */
	@Override
	public int remove(Impresionespendientescfdi o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getCla_talon());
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
	 * Método para buscar un registro en la tabla impresionespendientescfdi.
	 * 
	 * @return Regresa un modelo DO cargado con los datos del registro
	 *         encontrado.
	 * 
	 */
	@Override
	public Impresionespendientescfdi find(Impresionespendientescfdi o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getCla_talon());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
					pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first matching row is used. Null is returned when no row matches or on
			// error.
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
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
	 * Método para buscar todos los registros en la base de datos.
	 * 
	 * @param cb
	 *            Criteria con los criterios para realizar la búsqueda, en caso
	 *            de null se realizara un select * de la base.
	 * 
	 * @param jb
	 *            Relación de tablas y el objeto mapa al que pertenecen
	 * 
	 * @return Regresa una lista de objetos Map
	 * 
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a join list there is nothing to select, so an empty list is returned without
		// opening a connection.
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
				// " WHERE " is put before the criteria only when it has bound values. Otherwise
				// the criteria is appended directly, so it must bring its own leading space and
				// keywords.
				if (cb.getValuesList() != null
						&& !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE "
							+ cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString()
							+ cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb
							.toString() + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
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
	 * Método para realizar la búsqueda de registros en la tabla impresionespendientescfdi.
	 * 
	 * @param cb
	 *            Criteria con los criterios para realizar la búsqueda, en caso
	 *            de null se realizara un select * de la base.
	 * 
	 * @return Regresa una lista de modelos DO con los campos cargados de los
	 *         registros de la base
	 * 
	 */
	@Override
	public List<Impresionespendientescfdi> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Impresionespendientescfdi o = null;
		List<Impresionespendientescfdi> list = new ArrayList<Impresionespendientescfdi>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() != null
						&& !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "
							+ cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE
							+ cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(
							FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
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
			// An empty list means no rows matched. An SQL error returns null instead.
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
	 * 
	 * Metodo para traer todos los registros de la tabla.
	 * 
	 * @return Regresa una lista con todos los registros
	 */
	@Override
	public List<Impresionespendientescfdi> findAll() {
		return findBy(null);
	}

	/**
	 * Regresa el número de registros contenidos en la tabla
	 * Impresionespendientescfdi.
	 * 
	 * @param cb
	 *            Criteria con los criterios para realizar la búsqueda, en caso
	 *            de null se realizara un select sin condición.
	 * @param query
	 *            String para complementar la query antes de agregar el criteria
	 * 
	 * @return Regresa el número de registros
	 * 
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
				// With no criteria, the query runs exactly as given.
				ps = conn.prepareStatement(query);
			} else {
				if (cb.getValuesList() != null
						&& !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE "
							+ cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query
							+ " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			// A query that yields no row counts as 0, while an SQL error returns -1.
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Regresa el número de registros contenidos en la tabla
	 * Impresionespendientescfdi.
	 * 
	 * @param cb
	 *            Criteria con los criterios para realizar la búsqueda, en caso
	 *            de null se realizara un select sin condición.
	 * 
	 * @return Regresa el número de registros
	 * 
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Regresa el número de registros contenidos en la tabla
	 * Impresionespendientescfdi.
	 * 
	 * @return Regresa el número de registros
	 * 
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Obtiene la fecha actual del gestor de la base de datos
	 * 
	 * @return Date
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Reads the database server's clock, not the JVM's. Returns null if the query fails.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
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

	/**
	 * Columns are mapped by name, so column order does not matter here, unlike getMapFromRS.
	 */
	@Override
	public Impresionespendientescfdi getEntityFromRS(ResultSet rs)
			throws SQLException {
		Impresionespendientescfdi o = null;
		if (rs != null) {
			o = new Impresionespendientescfdi();
			o.setCla_talon(rs.getString("cla_talon"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}

	/**
	 * Reads this table's three columns starting at index, then passes the following index to the
	 * DAO of the next join, so the joined SELECT must list columns in join order. For example,
	 * with index 1 this table reads columns 1 to 3 and the next DAO starts at 4.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
			Join actual) throws SQLException, InstantiationException,
			IllegalAccessException {
		ModelMap mc = null;
		Impresionespendientescfdi o = null;
		if (rs != null && join != null) {
			String alias = null;
			// On the first call no join is passed in, so the first join taken from the iterator
			// gives this table's alias; nested calls receive their own join as actual.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Impresionespendientescfdi();
			o.setCla_talon(rs.getString(index++));
			o.setFechamod(rs.getDate(index++));
			o.setHoramod(rs.getTime(index++));
			// The last table in the chain creates the empty map, and each level adds its model
			// under its alias as the calls return.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException(
							"Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject()
						.getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a log-only UPDATE text that lists just the columns whose values differ, bound with
	 * the new values and keyed by the new cla_talon. It returns an empty string when nothing
	 * changed.
	 */
	private String getShortUpdate(Impresionespendientescfdi before,
			Impresionespendientescfdi after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.impresionespendientescfdi SET ";
		if (!before.getCla_talon().equals(after.getCla_talon())) {
			temp += "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		if (before.getFechamod() != null
				&& !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod()
				&& (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (before.getHoramod() != null
				&& !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod()
				&& (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// Drops the trailing ", " left by the last added column.
		if (!temp.equals("UPDATE talones.impresionespendientescfdi SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE cla_talon = ?";
			lista.add(after.getCla_talon());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

}
