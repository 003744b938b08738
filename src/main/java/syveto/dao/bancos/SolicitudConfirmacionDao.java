package syveto.dao.bancos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bancos.SolicitudConfirmacion;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Esta clase dao contiene todos los metodos necesarios para realizar operaciones en la clase solicitud_confirmacion dentro de la base de datos.
 */
public class SolicitudConfirmacionDao implements GenericDao<SolicitudConfirmacion> {

	/** Persistencia dentro de la base de datos, este objeto se encarga de generar los objetos necesarios para realizar
	 * la conexion a la base de datos */
	protected Persistencia persistencia;
	/** String con la informacion necesaria para realizar la conexion a la base de datos */
	protected String server;
	/** Almacena el ultimo query utilizado por este objeto, con los valores en lugar de las interrogaciones del
	 * prepareStatement. */
	protected String lastQuery = "";

	/** Query que obtiene el numero de datos (filas) totales en la base de datos */
	private static final String SELECT_COUNT =
			"SELECT COUNT(*) FROM bancos.solicitud_confirmacion";
	/** Query que genera todos los datos en la tabla */
	private static final String SELECT_ALL =
			"SELECT * FROM bancos.solicitud_confirmacion";
	/** Query que genera un dato en especifico a la tabla */
	private static final String SELECT =
			"SELECT * FROM bancos.solicitud_confirmacion WHERE idsolicitud = ? ";
	/** Query que inserta un nuevo dato en la tabla */
	private static final String INSERT =
			"INSERT INTO bancos.solicitud_confirmacion VALUES (?,?)";
	/** Query que elimina un dato de la tabla */
	private static final String DELETE =
			"DELETE FROM bancos.solicitud_confirmacion WHERE idsolicitud = ? ";
	/** Query que actualiza un dato en la tabla */
	private static final String UPDATE =
			"UPDATE bancos.solicitud_confirmacion SET estatus = ? WHERE idsolicitud = ?";
	
	/**
	 * Constructor del dao el cual necesita un objeto persistencia y el nombre del servidor para realizar las acciones
	 * correspondientes.
	 * @param persistencia - Objeto que se encarga de la conexion con la base de datos.
	 * @param server - Nombre del servidor al cual realizar la conexion.
	 */
	@Inject
	public SolicitudConfirmacionDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	/**
	 * Regresa el ultimo query realizado por este objeto.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Inserta el objeto en la tabla y regresa el valor del id autogenerado.
	 * @param o - Objeto que debe de ser definido con los valores nuevos del dato.
	 * @return El id autogenerado del objeto insertado.
	 */
	@Override
	public long create(SolicitudConfirmacion o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Each call opens its own connection and closes it in finally, so no connection is shared
		// between calls.
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			/** Esta parte se debe definir con todos los valores a insertar en el nuevo registro.*/
			pp.setLong(i++, o.getIdsolicitud()); // idsolicitud
			pp.setInt(i++, o.getEstatus()); // estatus
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// Holds the row count first. If the driver returns no generated key, that count is
			// what gets returned, e.g. 1 for one inserted row.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			// -1 marks a failed insert. Callers must check for it before using the value as an id.
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Regresa el numero de datos afectados tras realizar la actualizacion del objeto en la base de datos.
	 * @param obj - Objeto que en su interior contiene todos los datos que se deberan de actualizar.
	 * @return Numero de filas afectadas al actualizar el objeto.
	 */
	@Override
	public int edit(SolicitudConfirmacion obj) {
		lastQuery = "";
		// The record must already exist. If it does not, or the lookup fails, the method returns
		// -1 and no UPDATE is sent.
		SolicitudConfirmacion original = find(obj);
		if (original != null) {
			SolicitudConfirmacion o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				/** Esta parte se debe definir solo con los valores que se deberan de actualizar en el registro. */
				pp.setInt(i++, o.getEstatus()); // estatus
				/** Al igual que en el insert se debe definir el id del campo que se debe de actualizar lo que nunca se debe de modificar. */
				pp.setLong(i++, o.getIdsolicitud()); // id
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if (key >= 0) {
					// After the update, lastQuery shows only the columns that actually changed. It
					// is an empty string when estatus was already equal.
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
	 * Regresa el numero de datos eliminados tras realizar el borrado del objeto en la base de datos.
	 * @param o - Objeto que en su interior contiene todos los valores que se utilizaran como parametros para realizar la busqueda del dato a eliminar.
	 * @return Numero de filas eliminadas de la tabla.
	 */
	@Override
	public int remove(SolicitudConfirmacion o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			/**
			 *  Esta parte se debe deifnir con los valores que se comparan para encontrar el dato a eliminar, se pueden definir mas de un valor.
			 *  Sin embargo si se define mas de uno estos deben de ser unicos para evitar eliminar mas de un dato al mismo tiempo */
			pp.setLong(i++, o.getIdsolicitud());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			// -1 means an SQL error, while 0 means no row had that idsolicitud.
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Regresa el primer dato encontrado en la base de datos y regresa el objeto.
	 * @param o - Objeto que en su interior contiene todos los datos que se utilizaran como parametros para realizar la busqueda del dato.
	 * @return El objeto encontrado con parametro definidos dentro del parametro objeto.
	 */
	@Override
	public SolicitudConfirmacion find(SolicitudConfirmacion o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(SELECT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			/**
			 *  Esta parte se debe deifnir con los valores que se comparan para encontrar el dato, se pueden definir mas de un valor.
			 *  Sin embargo si se define mas de uno estos deben de ser unicos estos valores seran utilizados en el where */
			pp.setLong(i++, o.getIdsolicitud());
			lastQuery = DBUtils.getQueryFromprepareStatement(SELECT, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first matching row is used. Both no match and an SQL error return null, so
			// callers cannot tell the two apart.
			if (!rs.next()) {
				return null;
			}
			// The argument is replaced by a new object built from the row. The caller's instance
			// is not filled in.
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Regresa una lista con todos los valores encontrados en la base de datos, se puede definir una ccriteria para filtrar los resultados
	 * y un join en la base de datos para JOIN con otras tablas en la base de datos.
	 * @param cb - Criteria para definir el where de la busqueda.
	 * @param jb -JoinBuilder que contiene todas las tablas a JOIN dentro de la consulta.
	 * @return Lista con todos los valores que satisfagan la consulta.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		/** Se necesita definir un join para encontrar datos en un join. */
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
				// With a non-empty value list the criteria text becomes a WHERE clause. With an
				// empty or null list it is appended exactly as given, so it must start with its
				// own separator.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE "
							+ cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
							+ cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a new iterator from the join list, so the join chain starts again
				// at the first join for every row.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Regresa los datos encontrados en la base de datos, se puede definir un cb para poder realizar un filtro
	 * para obtener los datos necesarios en una busqueda en la base de datos.
	 * @param cb - Criteria para realizar el filtro de busqeda de la base de datos.
	 * @return Lista con todos los resultados arrojados en la consulta a la base de datos.
	 */
	@Override
	public List<SolicitudConfirmacion> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		SolicitudConfirmacion o = null;
		List<SolicitudConfirmacion> list = new ArrayList<SolicitudConfirmacion>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(SELECT_ALL);
			} else {
				// With values, a WHERE is added before the criteria. Without values, the criteria
				// text is appended as is and must bring its own leading space or keyword.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(SELECT_ALL + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(SELECT_ALL + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(SELECT_ALL + " WHERE "
							+ cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = SELECT_ALL + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = SELECT_ALL;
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Regresa todos los datos arrojados por la base de datos.
	 * @return Lista con todos los datos encontrados en la tabla.
	 */
	@Override
	public List<SolicitudConfirmacion> findAll() {
		// Passing null for the criteria runs SELECT_ALL with no filter.
		return findBy(null);
	}
	
	/**
	 * Regresa la cantidad de todos los resultados que satisfagan el criteria con el queryInicial definido para la busqueda.
	 * @param cb - Criteria con los filtros escogidos por el usuario
	 * @param queryInicial - query que incicia la busqueda del COUNT.
	 * @return Numero de datos arrojados por la consulta.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String queryInicial) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				// queryInicial is sent as given, so it must be complete SQL that returns the count
				// in its first column.
				ps = conn.prepareStatement(queryInicial);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(queryInicial + " WHERE "
							+ cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(queryInicial + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(queryInicial + " WHERE "
							+ cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = queryInicial + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = queryInicial;
			}
			rs = ps.executeQuery();
			// The query must return the count in its first column. No row gives 0, and an SQL
			// error gives -1.
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Regresa el numero de datos definidos en el criteria añadido como parametro.
	 * @param cb - Criteria con el filtro definido por el usuario.
	 * @return Cantidad de datos arrojados por la consulta en la base de datos.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, SELECT_COUNT);
	}
	
	/**
	 * Regresa el numero de datos de toda la tabla en la base de datos.
	 * @return Cantidad de todos los datos contenidos dentro de la tabla en la base de datos.
	 */
	@Override
	public int getCount() {
		// A null criteria counts every row in the table.
		return getCount(null);
	}
	
	/**
	 * Regresa la fecha actual en la base de datos.
	 * @return La fecha en la que se encuentra el servidor en ese momento.
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The timestamp comes from the database server's clock, not from the JVM.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			Date o = rs.getTimestamp(1);
			return o;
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
	 * Regresa el objeto obtenido del cursor result set obtenido de la busqueda en la base de datos.
	 * @param rs - Result set obtenido de la busqueda en la base de datos.
	 * @return Objeto con los valores que el result set tenga dentro de los registros.
	 * @throws SQLException - Excepcion sql en caso de no ser posible obtener alguno de los datos del objeto
	 */
	@Override
	public SolicitudConfirmacion getEntityFromRS(ResultSet rs) throws SQLException {
		SolicitudConfirmacion o = null;
		// Only the current row is read and the cursor is not moved. Callers advance it with next()
		// first.
		if (rs != null) {
			o = new SolicitudConfirmacion();
			o.setIdsolicitud(rs.getLong("idsolicitud")); // idsolicitud
			o.setEstatus(rs.getInt("estatus")); // estatus
			return o;
		}
		return null;
	}
	
	/**
	 * Regresa el objeto actual obtenido del result set y lo une con los join obtenidos de la base de datos para
	 * crear un nodo del objeto final existente en la base de datos.
	 * @param rs - Result set obtenido de la busqueda en la base de datos
	 * @param index - Columna en la que se encuentra el cursor del result set
	 * @param join - Informacion del join requerido en la consulta
	 * @param actual - Join al cual es necesario crear.
	 * @return Objeto creado con los valores obtenidos del result set en el nodo indicado por el join.
	 * @throws SQLException - Excepcion en caso de ser insuficientes los datos obtenidos en el result set.
	 * @throws InstantiationException - Excepcion en caso de no ser posible instanciar el objeto mostrado
	 * @throws IllegalAccessException - Excepcion en caso de no tener acceso al metodo o variables requeridas.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		SolicitudConfirmacion o = null;
		if (rs != null && join != null) {
			String alias = null;
			// On the first call actual is null, so this level takes the first join from the
			// iterator and uses that join's alias. Deeper calls receive the join that was already
			// taken for them.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new SolicitudConfirmacion();
			// Columns are read by the label "alias.column", so the query must expose them with
			// those labels.
			o.setIdsolicitud(rs.getLong(alias + ".idsolicitud")); // idsolicitud
			// Each entity takes two columns, so index moves by two before it is passed on. The
			// next dao in the chain then knows where its own columns start, e.g. a call with index
			// 1 hands on 3.
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus")); // estatus
			index++;
			// The remaining joins are built by recursion through each join's dao, starting from
			// the same iterator. The last level creates the empty ModelMap, and every level adds
			// its own model under its alias as the calls return, so one map holds one entity per
			// alias.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException(
							"Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				} else {
					@SuppressWarnings("unchecked")
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(
							j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Regresa la consulta con los nuevos valores del update para guardar la ultima version del query completo.
	 * @param before - Registro con los valores originales.
	 * @param after - Registro con los valores actualizados.
	 * @return Query con los valores reales de la consulta enviada.
	 * @throws SQLException - Excepcion en caso de no poder armar la consulta.
	 */
	private String getShortUpdate(SolicitudConfirmacion before, SolicitudConfirmacion after)
			throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE bancos.solicitud_confirmacion SET ";
		// idsolicitud
		if (before.getIdsolicitud() != after.getIdsolicitud()) {
			temp += "idsolicitud = ?, ";
			lista.add(after.getIdsolicitud());
		} 
		// estatus
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		} 
		// If no column was added, the text is unchanged and the method returns an empty string.
		// Otherwise the trailing ", " is cut before the WHERE clause is appended.
		if (!temp.equals("UPDATE bancos.solicitud_confirmacion SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idsolicitud = ?";
			lista.add(after.getIdsolicitud());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}


}
