package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Oficinas_difhorarios;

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
 * Clase no utilizada de manera normal, unicamente utilizada por aplicaciones
 * que necesiten uso directo de recursos de base de datos. Utiliza la clase
 * Persistencia. Contiene mapeos directos con el objeto de
 * syveto.model.syveto.Oficinas_difhorarios y uno ligero con la clase
 * syveto.model.syveto.Oficinas_difhorarios para los casos de uso en que se
 * necesite mediante el uso de CriteriaBuilder
 */
public class Oficinas_difhorariosDao implements GenericDao<Oficinas_difhorarios> {

	/**
	 * Mediador con la base de datos
	 */
	protected Persistencia persistencia;

	/**
	 * Servidor que es utilizado para determinar a que base de datos conectarse
	 */
	protected String server;

	/**
	 * Variable que permite conocer la ultima query que se ejecuto
	 */
	protected String lastQuery = "";

	/* SERVER 13 */
	/**
	 * SELECT con todo el prefijo necesario para generar la query para calcular
	 * el count con base en un <i>criteria</i>
	 */
	private final static String GET_COUNT = "SELECT COUNT(*) FROM syveto.oficinas_difhorarios";

	/**
	 * SELECT base con todos los campos, incluye el prefijo necesario para
	 * generar el query necesario para realizar una busqueda por campos dados de
	 * una clase syveto.model.syveto.Oficinas_difhorarios con la clase
	 * CriteriaBuilder
	 */
	private final static String FIND_BY_BASE = "SELECT * FROM syveto.oficinas_difhorarios";

	/**
	 * SELECT de un registro mediante los llaves primarias y compuestas, incluye
	 * el prefijo necesario para generar el query necesario para realizar una
	 * busqueda de un objeto de la clase
	 * syveto.model.syveto.Oficinas_difhorarios
	 */
	private final static String FIND_BY_ID = "SELECT * FROM syveto.oficinas_difhorarios WHERE "
			+ "idoficina = ? ";

	/**
	 * Query para generar el PreparedStatement con el fin de insertar un objeto
	 * de la clase syveto.model.syveto.Oficinas_difhorarios en la base de
	 * datos
	 */
	private final static String INSERT = "INSERT INTO syveto.oficinas_difhorarios VALUES (?,?,?,?,?)";

	/**
	 * Query para generar el PreparedStatement con el fin de borrar un objeto de
	 * la clase syveto.model.syveto.Oficinas_difhorarios de la base de
	 * datos, eliminandolo fisicamente de la misma
	 */
	private final static String DELETE = "DELETE FROM syveto.oficinas_difhorarios WHERE "
			+ "idoficina = ? ";

	/**
	 * Query para generar el PreparedStatement con el fin de editar un objeto de
	 * la clase syveto.model.syveto.Oficinas_difhorarios en la base de datos
	 */
	private final static String UPDATE = "UPDATE syveto.oficinas_difhorarios SET "
			+ "horas_diferencia = ?, idpersonal = ?, fechamod = ?, horamod = ? "
			+ "WHERE idoficina = ?";

	/**
	 * Constructor que incluye la inyeccion de las persistencias que 'pudiera'
	 * necesitar la clase
	 * 
	 * @param persistencia Objeto que me permite interactuar con la infraestructura
	 *                     de base de datos
	 * @param server       Servidor que es utilizado para determinar a que base de
	 *                     datos conectarse
	 */
	@Inject
	public Oficinas_difhorariosDao(Persistencia persistencia, @Named("Server13") String server) {
		// server selects which database persistencia connects to for every method of this DAO.
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * Metodo que regresa la ultima query que se ejecuto
	 * 
	 * @return la ultima query que se ejecuto
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Metodo que permite insertar en la base de datos un objeto de la clase
	 * syveto.model.syveto.Oficinas_difhorarios
	 * 
	 * @param o Objeto a ser insertado en la base de datos
	 * @return numero de registros afectados, -1 en caso de excepcion
	 */
	@Override
	public long create(final Oficinas_difhorarios o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(Oficinas_difhorariosDao.INSERT);
			PreparedParams pp = new PreparedParams(ps);
			// INSERT has no column list, so the bind order here must follow the table's column
			// order: idoficina, horas_diferencia, idpersonal, fechamod, horamod.
			int i = 1;
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getHoras_diferencia());
			pp.setInt(i++, o.getIdpersonal());
			// Converts java.util.Date to the JDBC date and time types with the same millisecond
			// value; a null value is bound as null.
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			// lastQuery is filled before executing so that the log written in the catch block
			// shows the statement that failed.
			this.lastQuery = DBUtils.getQueryFromprepareStatement(Oficinas_difhorariosDao.INSERT, pp.getParamLIst());
			// executeUpdate returns the number of affected rows, not a generated key.
			long key = ps.executeUpdate();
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
	 * Metodo que permite editar en la base de datos un objeto de la clase
	 * syveto.model.syveto.Oficinas_difhorarios
	 * 
	 * @param old Objeto a editar de la base de datos
	 * @return numero de registros afectados, -1 en caso de excepcion o no se
	 *         encontro el registro en base de datos antes de editarlo
	 */
	@Override
	public int edit(final Oficinas_difhorarios old) {
		this.lastQuery = "";
		// The record is read first so that a missing row returns -1 without running the UPDATE,
		// and so that the stored values can be compared afterwards.
		final Oficinas_difhorarios original = find(old);
		if (original != null) {
			final Oficinas_difhorarios o = old;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(this.server);
			try {
				ps = conn.prepareStatement(Oficinas_difhorariosDao.UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getHoras_diferencia());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
				// idoficina is bound last because it fills the WHERE placeholder that follows the
				// four SET placeholders in UPDATE.
				pp.setString(i++, o.getIdoficina());
				this.lastQuery = DBUtils.getQueryFromprepareStatement(Oficinas_difhorariosDao.UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if (key >= 0) {
					// Replaces the full statement text with the short one that lists only changed
					// columns; it becomes an empty string when nothing changed.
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
	 * Metodo que permite remover (borrado fisico) en la base de datos un objeto de
	 * la clase syveto.model.syveto.Oficinas_difhorarios
	 * 
	 * @param o Objeto a remover de la base de datos
	 * @return numero de registros afectados, -1 en caso de excepcion
	 */
	@Override
	public int remove(final Oficinas_difhorarios o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(Oficinas_difhorariosDao.DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdoficina());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(Oficinas_difhorariosDao.DELETE, pp.getParamLIst());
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
	 * Metodo que permite encontrar en la base de datos un objeto de la clase
	 * syveto.model.syveto.Oficinas_difhorarios
	 * 
	 * @param oficinas_difhorarios Objeto base para extraer la informacion a utilizar
	 *                     en el query
	 * @return objeto encontrado en la base de datos, null en caso de no
	 *         encontrarlo o generarse una excepcion
	 */
	@Override
	public Oficinas_difhorarios find(final Oficinas_difhorarios oficinas_difhorarios) {
		this.lastQuery = "";
		Oficinas_difhorarios o = oficinas_difhorarios;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(Oficinas_difhorariosDao.FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdoficina());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(Oficinas_difhorariosDao.FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first row is used; idoficina is the single key in FIND_BY_ID.
			if (rs.next()) {
				// getEntityFromRS reads columns by plain name, which works here because FIND_BY_ID
				// selects from one table without aliases.
				o = getEntityFromRS(rs);
			} else {
				o = null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
			o = null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return o;
	}

	/**
	 * Metodo que permite una consulta especifica con resultados de multiples objetos
	 * de la clase syveto.model.syveto.Oficinas_difhorarios
	 * 
	 * @param cb Objeto para crear el criteria que se utilizara para generar el
	 *           PreparedStatement
	 * @param jb Objeto para crear los joins que se utilizara para generar el
	 *           PreparedStatement
	 * @return lista de objetos encontrados en la base de datos, lista vacia si jb
	 *         es nulo, null en caso de excepcion
	 */
	@Override
	public List<ModelMap> findBy(final CriteriaBuilder cb, final JoinBuilder jb) {
		// Returns before lastQuery is reset, so a null jb leaves the previous query in lastQuery.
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
			} else {
				// " WHERE " is added only when the criteria has bound values; otherwise the
				// criteria text is appended as is, so it must carry its own leading space or
				// keyword.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order, so their count and order must match the
					// placeholders in getPreparedCriteria().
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
				// A null map, which getMapFromRS returns when it receives no iterator, is skipped
				// so the list holds only complete rows.
				if (mm != null) {
					list.add(mm);
				}
			}
		} catch (Exception ex) {
			// Catches Exception, not only SQLException, because getMapFromRS can also throw
			// reflection errors and the RuntimeException raised for a join without a DAO class.
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
			list = null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	/**
	 * Metodo que permite una consulta especifica con resultados de multiples objetos
	 * de la clase syveto.model.syveto.Oficinas_difhorarios
	 * 
	 * @param cb Objeto para crear el criteria que se utilizara para generar el
	 *           PreparedStatement
	 * @return lista de objetos encontrados en la base de datos, null en caso de
	 *         excepcion
	 */
	@Override
	public List<Oficinas_difhorarios> findBy(final CriteriaBuilder cb) {
		this.lastQuery = "";
		Oficinas_difhorarios o = null;
		List<Oficinas_difhorarios> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(Oficinas_difhorariosDao.FIND_BY_BASE);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					// The same WHERE rule as in the join version applies: without bound values the
					// criteria text is appended to FIND_BY_BASE directly.
					ps = conn.prepareStatement(Oficinas_difhorariosDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(Oficinas_difhorariosDao.FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(Oficinas_difhorariosDao.FIND_BY_BASE + " WHERE "
							+ cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					this.lastQuery = Oficinas_difhorariosDao.FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = Oficinas_difhorariosDao.FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
			list = null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	/**
	 * Metodo que permite una consulta general con resultados de todos los objetos de
	 * la clase syveto.model.syveto.Oficinas_difhorarios
	 * 
	 * @return lista de todos los objetos encontrados en la base de datos, null en
	 *         caso de excepcion
	 */
	@Override
	public List<Oficinas_difhorarios> findAll() {
		// A null criteria makes findBy run FIND_BY_BASE with no filter and return every row.
		return findBy(null);
	}

	/**
	 * Metodo que obtiene el numero de registros de una tabla en base a la query y
	 * criteria que se le envien por parametro a este metodo
	 * 
	 * @param cb    Objeto para crear el criteria que se utilizara para generar el
	 *              PreparedStatement
	 * @param query query para obtener el count de todos los campos, mediante un
	 *              criteria. Dependiendo de la clase syveto.model se debe manejar
	 *              el prefijo para generar una correcta query
	 * @return numero de registros obtenido de la consulta; -1 en caso de excepcion
	 */
	@Override
	public int getCount(final CriteriaBuilder cb, final String query) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Stays 0 when the count query returns no row, and becomes -1 only on an SQLException.
		int rows = 0;
		Connection conn = persistencia.connect(this.server);
		try {
			if (cb == null) {
				// query is supplied by the caller and must be a complete SELECT COUNT prefix such
				// as GET_COUNT, since the criteria is appended to it.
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
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					this.lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = query;
			}

			rs = ps.executeQuery();
			if (rs.next()) {
				// The count is read from the first column of the first row.
				rows = rs.getInt(1);
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
			rows = -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
	}

	/**
	 * Metodo que obtiene el numero de registros de la clase
	 * syveto.model.syveto.Oficinas_difhorarios en base a un criteria
	 * 
	 * @param cb Objeto para crear el criteria que se utilizara para generar el
	 *           PreparedStatement
	 * @return numero de registros obtenido de la consulta; -1 en caso de excepcion
	 */
	@Override
	public int getCount(final CriteriaBuilder cb) {
		return getCount(cb, Oficinas_difhorariosDao.GET_COUNT);
	}

	/**
	 * Metodo que obtiene el numero de registros de la tabla asociada a la clase
	 * syveto.model.syveto.Oficinas_difhorarios
	 * 
	 * @return numero de registros obtenido de la consulta; -1 en caso de excepcion
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Metodo que obtiene la fecha y hora actual
	 * 
	 * @return fecha actual con base en el servidor de base da datos
	 */
	@Override
	public java.util.Date getCurrentDate() {
		java.util.Date o;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		// The time comes from the database server named by server, not from the JVM clock.
		String query = "SELECT CURRENT_TIMESTAMP";
		try {
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			if (rs.next()) {
				// The Timestamp is returned as a java.util.Date and keeps the date and the time of
				// day.
				o = rs.getTimestamp(1);
			} else {
				o = null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
			o = null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return o;
	}

	/**
	 * Metodo que permite convertir un registro del ResultSet en un objeto de la
	 * clase syveto.model.syveto.Oficinas_difhorarios
	 * 
	 * @param rs ResultSet con el registro que se desea convertir
	 * @return Un objeto con todos los datos del registro extraido del ResultSet
	 * @throws SQLException
	 */
	@Override
	public Oficinas_difhorarios getEntityFromRS(ResultSet rs) throws SQLException {
		Oficinas_difhorarios o = null;
		if (rs != null) {
			o = new Oficinas_difhorarios();
			o.setIdoficina(rs.getString("idoficina"));
			o.setHoras_diferencia(rs.getString("horas_diferencia"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			// fechamod is read as a date and horamod as a time, matching the two columns written
			// separately in create and edit.
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
		}
		return o;
	}

	/**
	 * Metodo que permite convertir un registro del ResultSet en un objeto de la
	 * clase syveto.model.syveto.Oficinas_difhorarios
	 * 
	 * @param rs    ResultSet con el registro que se desea convertir
	 * @param index indice para colocar el ResultSet en el registro que se desea
	 *              extraer
	 * @param join  Objeto para crear los joins que se utilizara para generar el
	 *              PreparedStatement
	 * @param actual join de la tabla en la que se esta realizando la busqueda
	 * 
	 * @return Un objeto con todos los datos del registro extraido del ResultSet
	 * @throws SQLException
	 * @throws IllegalAccessException 
	 * @throws InstantiationException 
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
			InstantiationException, IllegalAccessException {
		// Walks the join list recursively: every DAO reads its own columns, hands the same
		// iterator to the DAO of the next join, and the last one creates the ModelMap that all
		// levels then fill on the way back.
		ModelMap mc = null;
		Oficinas_difhorarios o = null;
		if (rs != null && join != null) {
			String alias = null;
			// A null actual means this is the first table of the join, so its alias comes from the
			// first Join in the iterator; later levels get their alias from the Join passed by the
			// caller.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Oficinas_difhorarios();
			// Columns are read by "alias.column" label, not by position, so the SELECT built by
			// JoinBuilder must expose these labels for every joined table.
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			// index advances once per column read, five in all, so a call that starts at 1 passes
			// 6 to the next DAO.
			index++;
			o.setHoras_diferencia(rs.getString(alias + ".horas_diferencia"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			// The next DAO consumes the following Join from the same iterator, so each Join is
			// visited exactly once across the whole chain.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The DAO class is resolved through the injector, so it must be bound there and
				// implement GenericDao.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			// Models are added after the recursive call returns, so the innermost table is added
			// to the map first and this one last.
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a readable UPDATE listing only the columns that differ between before and after, used
	 * as the logged query after an edit; it is never executed.
	 */
	private String getShortUpdate(Oficinas_difhorarios before, Oficinas_difhorarios after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE syveto.oficinas_difhorarios SET ";
		if (!before.getIdoficina().equals(after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if (!before.getHoras_diferencia().equals(after.getHoras_diferencia())) {
			temp += "horas_diferencia = ?, ";
			lista.add(after.getHoras_diferencia());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch handles a non-null before value that changed, including a change to
		// null; the second covers before being null and after non-null, e.g. before null and after
		// set gives "fechamod = ?".
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod()
				&& (before.getFechamod() == null || after.getFechamod() == null)) {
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
		// When no column changed, the SQL text still equals the bare prefix, and an empty string
		// is returned instead of a statement.
		if (!temp.equals("UPDATE syveto.oficinas_difhorarios SET ")) {
			// Drops the trailing ", " left by the last added column before appending the WHERE
			// clause.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idoficina = ?";
			lista.add(after.getIdoficina());
		} else
			return "";
		return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
}
