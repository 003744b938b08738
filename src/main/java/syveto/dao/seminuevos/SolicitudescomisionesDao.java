package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Solicitudescomisiones;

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
 * DAO de solicitudes de comisiones.
 */
public class SolicitudescomisionesDao implements GenericDao<Solicitudescomisiones> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Ultima consulta ejecutada
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.solicitudescomisiones";
	private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.solicitudescomisiones";
	private static final String FIND_BY_ID = "SELECT * FROM seminuevos.solicitudescomisiones WHERE idsolicitud = ? ";
	/**
	 * The leading null leaves idsolicitud to the database. The seven placeholders take, in order,
	 * fechageneracion, concepto, totalcomisiones, firmas, idpersonal, fechamod and horamod, so the
	 * set calls in create must keep that order.
	 */
	private static final String INSERT = "INSERT INTO seminuevos.solicitudescomisiones VALUES (null,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM seminuevos.solicitudescomisiones WHERE idsolicitud = ? ";
	/**
	 * The key comes last, so edit binds idsolicitud as the eighth parameter, after the seven SET
	 * values.
	 */
	private static final String UPDATE = 
					"UPDATE seminuevos.solicitudescomisiones SET fechageneracion = ?, "
					+ "concepto = ?, totalcomisiones = ?, firmas = ?, idpersonal = ?, "
					+ "fechamod = ?, horamod = ? "
					+ "WHERE idsolicitud = ?";

	/**
	 * Constructor
	 * @param persistencia
	 */
	@Inject
	public SolicitudescomisionesDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Crea y persiste un solicitudescomisiones nuevo en la base de datos.
	 * @param o Objeto con datos necesarios para la creaci&oacute;n del objeto en la BD
	 * @return El id del objeto creado o -1 si ocurri&oacute; un error durante el proceso.
	 */
	@Override
	public long create(Solicitudescomisiones o) {
		// lastQuery is cleared first so that a failure before binding logs an empty query rather
		// than the query of the previous call.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Generated keys are requested so the new idsolicitud can be returned to the caller.
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Null dates and times are bound as SQL NULL. Non-null ones are rebuilt from the
			// millisecond value of the date.
			pp.setDate(i++, ((o.getFechageneracion() != null) ? new java.sql.Date(o.getFechageneracion().getTime()) : null));
			pp.setString(i++, o.getConcepto());
			pp.setDouble(i++, o.getTotalcomisiones());
			pp.setString(i++, o.getFirmas());
			//Relations
			//Join ForeignKey: id_personal
			//getRelationsEntityPrimaryKeys
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, ((o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null));
			pp.setTime(i++, ((o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null));
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key holds the affected row count until the generated key, if one comes back,
			// replaces it.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next())
				key = rs.getLong(1);
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Actualiza en la base de datos el objeto solicitudescomisiones proporcionado.
	 * @param obj Objeto con datos nuevos.
	 * @return Estado del proceso que actualiz&oacute; los registro del objeto en la Base de Datos.
	 */
	@Override
	public int edit(Solicitudescomisiones obj) {
		lastQuery = "";
		// The current row is read first. It is both the existence check (with no row, -1 is
		// returned and no UPDATE runs) and the baseline for the short update text.
		Solicitudescomisiones original = find(obj);
		if(original != null) {
			Solicitudescomisiones o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setDate(i++, ((o.getFechageneracion() != null) ? new java.sql.Date(o.getFechageneracion().getTime()) : null));					
				pp.setString(i++, o.getConcepto());					
				pp.setDouble(i++, o.getTotalcomisiones());					
				pp.setString(i++, o.getFirmas());
				//Relations						
				//Join ForeignKey: id_personal
				//getRelationsEntityPrimaryKeys				
				pp.setInt(i++, o.getIdpersonal());					
				pp.setDate(i++, ((o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null));					
				pp.setTime(i++, ((o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null));					
				pp.setInt(i++, o.getIdsolicitud());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After the update, lastQuery is replaced by a statement that names only the
				// changed columns. It is an empty string when nothing differs.
				if(key >= 0)
					lastQuery = getShortUpdate(original, o);
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
						Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return  -1;
	}

	/**
	 * Elimina el solicitudescomisiones proporcionado de la Base de Datos.
	 * @param o Objeto con datos de registro a eliminar
	 * @return Estado del proceso que elimin&oacute; el registro de la Base de Datos.
	 */
	@Override
	public int remove(Solicitudescomisiones o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only the id is used. The result is the number of affected rows, so 0 means no row
			// matched.
			pp.setInt(i++, o.getIdsolicitud());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Obtiene de la base de datos los datos del registro de solicitudescomisiones con el id solicitado.
	 * @param o Objeto con id del registro a recuperar de la Base de Datos, se usar&aacute; 
	 * para guardar los campos del registro recuperado, si se encuentra un registro.
	 * @return Objeto con campos recuperados de la Base de Datos o null si ocurri&oacute; un error.
	 */
	@Override
	public Solicitudescomisiones find(Solicitudescomisiones o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only the id of the argument is read. A found row gives a new instance, and the
			// argument is not filled in.
			pp.setInt(i++, o.getIdsolicitud());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(rs.next())
				o = getEntityFromRS(rs);
			else
				return null;
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Obtiene de la base de datos los registro de solicitudescomisiones que cumplan los criterios proporcionados.
	 * @param cb Filtros basados en la clase CriteriaBuilder
	 * @param jb Join a realizar, listado con las clases correctas, null para ninguno
	 * @return Lista de objetos solicitudescomisiones que se encontraron en la Base de Datos.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null join list gives an empty list without any query. A query failure gives null, so
		// callers can tell the two apart.
		if(jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {				
			// WHERE is added only when there are values to bind. Otherwise the criteria text is
			// appended as it is and must carry its own keyword and spacing.
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					// Values bind in list order starting at 1, matching the placeholders in
					// getPreparedCriteria.
					for(Object value: cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + 
									cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			} else
				lastQuery = jb.toString();
			rs = ps.executeQuery();
			while(rs.next()) {
				// Each row starts at column 1 with a new iterator over the join list, so the first
				// join always describes this table.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)
					list.add(mm);
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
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
	 * Obtiene de la base de datos los registro de solicitudescomisiones que cumplan los criterios proporcionados.
	 * @param cb Filtros basados en la clase CriteriaBuilder
	 * @return Lista de objetos solicitudescomisiones que se encontraron en la Base de Datos.
	 */
	@Override
	public List<Solicitudescomisiones> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Solicitudescomisiones o = null;
		List<Solicitudescomisiones> list = new ArrayList<Solicitudescomisiones>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {				
			// This uses the same WHERE rule as the join variant. A null cb reads the whole table,
			// which is how findAll works.
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for(Object value: cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + 
									cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			} else
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while(rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			// Failure returns null, while no matching rows returns an empty list.
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	/**
	 * Obtiene de la base de datos los registro de solicitudescomisiones.
	 * @return Lista de objetos solicitudescomisiones que se encontraron en la Base de Datos.
	 */
	@Override
	public List<Solicitudescomisiones> findAll() {
		return findBy(null);
	}

	/**
	 * query is the base SELECT that the criteria are appended to. The result is 0 when no row
	 * comes back and -1 on error.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for(Object value: cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + 
									cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = query + cb.getPreparedCriteria();
			} else
				lastQuery = query;
			rs = ps.executeQuery();
			if(rs.next())
				rows = rs.getInt(1);
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {		
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
	}
	
	/**
	 * Obtiene de la base de datos la cantidad de registro de solicitudescomisiones.
	 * @param cb Filtros basados en la clase CriteriaBuilder
	 * @return Cantidad de registros de solicitudescomisiones que se encontraron en la Base de Datos.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);						
	}

	/**
	 * Obtiene de la base de datos la cantidad de registro de solicitudescomisiones.
	 * @return Cantidad de registros de solicitudescomisiones que se encontraron en la Base de Datos.
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}
	
	/**
	 * Obtiene de la base de datos la fecha actual del sistema
	 * @return Fecha y hora actual de la Base de Datos o null si ocurri&oacute; un error.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {				
			// The time comes from the database clock, not from the JVM.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next()) {
				// The Timestamp is returned as a java.util.Date, its supertype.
				java.util.Date o = rs.getTimestamp(1);
				return o;
			} else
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
	 * Obtiene los campos del registro actual del ResultSet.
	 * @param rs ResultSet con el registro actual con campos a recuperar.
	 * @return El objeto con los campos recuperados del ResultSet.
	 * @throws SQLException
	 */
	@Override
	public Solicitudescomisiones getEntityFromRS(ResultSet rs) throws SQLException {
		Solicitudescomisiones o = null;
		// Reads the current row by plain column names, so the result set must come from an
		// unaliased query such as FIND_BY_ID or FIND_BY_BASE.
		if(rs != null) {			
			o = new Solicitudescomisiones();
			o.setIdsolicitud(rs.getInt("idsolicitud"));
			o.setFechageneracion(rs.getDate("fechageneracion"));
			o.setConcepto(rs.getString("concepto"));
			o.setTotalcomisiones(rs.getDouble("totalcomisiones"));
			o.setFirmas(rs.getString("firmas"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		} else
			return null;
	}

	/**
	 * Arma un ModelMap con los campos del objeto presente en el registro actual del ResultSet.
	 * @param rs El ResultSet con el registro actual para obtener los campos del objeto.
	 * @param index El indice de la columna para recuperar datos del ResultSet.
	 * @param join El Iterator con el Join actual a realizar para poder recuperar los datos de la consulta.
	 * @param actual El Join actual desde el cual se obtendra el nombre de tabla y un nuevo join a realizar.
	 * @return El ModelMap con los campos del objeto recuperados del ResultSet.
	 * @throws SQLException
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Solicitudescomisiones o = null;
		// Without a result set or an iterator, null is returned and no column is read.
		if(rs != null && join != null) {
			String alias = null;
			// Nested calls pass in the join to use. The first call takes the first join from the
			// iterator instead.
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Solicitudescomisiones();
			// Columns are read by label with the join alias as prefix. The index advances once per
			// column, eight in all, so the next dao gets the position after this table's columns;
			// starting at 1, it receives 9.
			o.setIdsolicitud(rs.getInt(alias + ".idsolicitud"));index++;
			o.setFechageneracion(rs.getDate(alias + ".fechageneracion"));index++;
			o.setConcepto(rs.getString(alias + ".concepto"));index++;
			o.setTotalcomisiones(rs.getDouble(alias + ".totalcomisiones"));index++;
			o.setFirmas(rs.getString(alias + ".firmas"));index++;
			//Relations
			//Join ForeignKey: id_personal
			//getRelationsEntityPrimaryKeys
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));index++;
			// The last join in the chain creates the map. Each level adds its own model, keyed by
			// its alias, as the calls return.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() != null){
					GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				} else
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			} else		
				mc = new ModelMap(new HashMap<String,Object>());
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds the text of an UPDATE that lists only the columns whose values differ between the two
	 * objects. It is used only for lastQuery and runs nothing.
	 */
	private String getShortUpdate(Solicitudescomisiones before, Solicitudescomisiones after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();					
		String temp = "UPDATE seminuevos.solicitudescomisiones SET ";
		if(before.getIdsolicitud() != after.getIdsolicitud()) {
			temp += "idsolicitud = ?, ";					
			lista.add(after.getIdsolicitud());
		}					
		// The first branch uses equals when the old value is not null. The else branch catches a
		// change from null to a value, and two nulls add nothing.
		if(before.getFechageneracion() != null && !before.getFechageneracion().equals(after.getFechageneracion())) {
			temp += "fechageneracion = ?, ";					
			lista.add(after.getFechageneracion());
		}else if(before.getFechageneracion() != after.getFechageneracion() && (before.getFechageneracion() == null
				|| after.getFechageneracion() == null)) {					
			temp += "fechageneracion = ?, ";					
			lista.add(after.getFechageneracion());
		}					
		if(!before.getConcepto().equals(after.getConcepto())) {
			temp += "concepto = ?, ";					
			lista.add(after.getConcepto());
		}					
		if(before.getTotalcomisiones() != after.getTotalcomisiones()) {
			temp += "totalcomisiones = ?, ";					
			lista.add(after.getTotalcomisiones());
		}					
		if(!before.getFirmas().equals(after.getFirmas())) {
			temp += "firmas = ?, ";					
			lista.add(after.getFirmas());
		}
		//Relations					
		//Join ForeignKey: id_personal
		//setRelationsEntityPrimaryKeys(only ForeignKeys with unique=false)			
		if(before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";					
			lista.add(after.getIdpersonal());
		}					
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";					
			lista.add(after.getFechamod());
		}else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null
				|| after.getFechamod() == null)) {					
			temp += "fechamod = ?, ";					
			lista.add(after.getFechamod());
		}					
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";					
			lista.add(after.getHoramod());
		}else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null
				|| after.getHoramod() == null)) {					
			temp += "horamod = ?, ";					
			lista.add(after.getHoramod());
		}					
		// If any column was added, the trailing ", " is cut off and the id is bound last. For
		// example, if only concepto changed, this gives "UPDATE seminuevos.solicitudescomisiones
		// SET concepto = ? WHERE idsolicitud = ?" with the values concepto and id.
		if(!temp.equals("UPDATE seminuevos.solicitudescomisiones SET ")) {
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idsolicitud = ?";					
			lista.add(after.getIdsolicitud());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
					
}
