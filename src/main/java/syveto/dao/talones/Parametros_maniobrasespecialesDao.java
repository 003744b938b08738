package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Parametros_maniobrasespeciales;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Clase DAO de la tabla 'talones.parametros_maniobrasespeciales'.<br/>
 */
public class Parametros_maniobrasespecialesDao implements GenericDao<Parametros_maniobrasespeciales> {

	/**
	 * Objeto con los metodos para trabajar con la bd.
	 */
	protected Persistencia persistencia;

	/**
	 * String con el server al que se va a conectar.
	 */
	protected String server;

	/**
	 * Instancia con la ultima query ejecutada.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.parametros_maniobrasespeciales";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.parametros_maniobrasespeciales";
	private static final String FIND_BY_ID = "SELECT * FROM talones.parametros_maniobrasespeciales WHERE idtipo_maniobra_especial = ?";

	private static final String INSERT = "INSERT INTO talones.parametros_maniobrasespeciales VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

	private static final String DELETE = "DELETE FROM talones.parametros_maniobrasespeciales WHERE idtipo_maniobra_especial = ?";

	private static final String UPDATE = "UPDATE talones.parametros_maniobrasespeciales SET "
			+ "idtipo_maniobra_especial = ?, idtipovalidacion = ?, conautorizacion = ?, hechapor = ?, " + "metodo_pago = ?, cantidad_vales = ?, auxiliarbodega_a = ?, auxiliarbodega_b = ?, " + "auxiliarbodega_c = ?, tarifa_estandar = ?, tarifa_CEDIS = ?, tabla = ?, idtipotarjeta = ? " + "WHERE idtipo_maniobra_especial = ?";

	/**
	 * Constructor del dao
	 * @param persistencia <code>Persistencia</code> objeto que hace la conexion fisica a la bd
	 * @param server <code>String</code> con el nombre del server al que se conectara.
	 **/
	@Inject
	public Parametros_maniobrasespecialesDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * metodo para obtener la ultima query generada por el objeto dao.
	 * @return <code>String</code> con la ultima query generada por el objeto dao.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Inserta una nueva entidad a la db.
	 * @param o objeto con los datos.
	 * @return <code>long</code> con el numero de registros insertados.
	 */
	@Override
	public long create(Parametros_maniobrasespeciales o) {
		// lastQuery is reset so a failure before it is built logs an empty query and not the
		// previous call's.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			// INSERT has no column list, so these 13 values must follow the table's column order.
			// The count must match the 13 placeholders.
			int i = 1;
			pp.setInt(i++, o.getIdtipo_maniobra_especial());
			pp.setInt(i++, o.getIdtipovalidacion());
			pp.setInt(i++, o.getConautorizacion());
			pp.setInt(i++, o.getHechapor());
			pp.setInt(i++, o.getMetodo_pago());
			pp.setInt(i++, o.getCantidad_vales());
			pp.setInt(i++, o.getAuxiliarbodega_a());
			pp.setInt(i++, o.getAuxiliarbodega_b());
			pp.setInt(i++, o.getAuxiliarbodega_c());
			pp.setDouble(i++, o.getTarifa_estandar());
			pp.setDouble(i++, o.getTarifa_CEDIS());
			pp.setString(i++, o.getTabla());
			pp.setInt(i++, o.getIdtipotarjeta());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// The value returned is the affected row count from executeUpdate. -1 means an
			// SQLException occurred.
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			// Failures are logged with the last built query and reported as -1 rather than thrown.
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Actualiza una entidad a la db.
	 * @param obj objeto con los datos a modificar.
	 * @return <code>int</code> con el numero de registros modificados.
	 */
	@Override
	public int edit(Parametros_maniobrasespeciales obj) {
		lastQuery = "";
		// The current row is read first. If it is not found, nothing is updated and -1 is
		// returned. If it is found, it is the "before" side of getShortUpdate.
		Parametros_maniobrasespeciales original = find(obj);
		if (original != null) {
			Parametros_maniobrasespeciales o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdtipo_maniobra_especial());
				pp.setInt(i++, o.getIdtipovalidacion());
				pp.setInt(i++, o.getConautorizacion());
				pp.setInt(i++, o.getHechapor());
				pp.setInt(i++, o.getMetodo_pago());
				pp.setInt(i++, o.getCantidad_vales());
				pp.setInt(i++, o.getAuxiliarbodega_a());
				pp.setInt(i++, o.getAuxiliarbodega_b());
				pp.setInt(i++, o.getAuxiliarbodega_c());
				pp.setDouble(i++, o.getTarifa_estandar());
				pp.setDouble(i++, o.getTarifa_CEDIS());
				pp.setString(i++, o.getTabla());
				pp.setInt(i++, o.getIdtipotarjeta());
				pp.setInt(i++, original.getIdtipo_maniobra_especial());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if (key >= 0) {
					// executeUpdate returns a row count, so this branch runs whenever the update
					// returns normally. lastQuery then holds only the changed columns instead of
					// the full statement.
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		// -1 covers both a missing original row and an SQLException during the update.
		return -1;
	}

	/**
	 * Elimina un elemento de la base de datos.
	 * @param o objeto con los valores para identificar registro a eliminar.
	 * @return <code>int</code> con el numero de regsitros eliminados.
	 */
	@Override
	public int remove(Parametros_maniobrasespeciales o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdtipo_maniobra_especial());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
	 * Busca un una entidad en la base de datos.
	 * @param o objeto con los valores para el query.
	 * @return <code>Parametros_maniobrasespeciales</code> con la entidad o null en caso de que no exista.
	 */
	@Override
	public Parametros_maniobrasespeciales find(Parametros_maniobrasespeciales o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdtipo_maniobra_especial());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Busca varias entidades en la base de datos pero con sus relaciones de Joins.
	 * @param cb criteria con los filtros adicionales para el query.
	 * @param jb objeto <code>JoinBuilder</code> con los joins que se desean realizar.
	 * @return <code>List<ModelMap></code> con la lista de entidades o null en caso de error.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list without opening a connection.
		if (jb == null) {
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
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
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts a fresh iterator over the join list at index 1 with no current
				// join, so the first join's alias is applied to this table.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
		// null here means an exception occurred, as distinct from an empty list when no rows
		// matched.
		return null;
	}

	/**
	 * Busca varias entidades en la base de datos.
	 * @param cb criteria con los filtros adicionales para el query.
	 * @return <code>List<Parametros_maniobrasespeciales></code> con la lista de entidades o null en caso de error.
	 */
	@Override
	public List<Parametros_maniobrasespeciales> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Parametros_maniobrasespeciales o = null;
		List<Parametros_maniobrasespeciales> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Busca todas las entidades en la tabla correspondiente a la base de datos.
	 * @return <code>List<Parametros_maniobrasespeciales></code> con las entidades existentes.
	 */
	@Override
	public List<Parametros_maniobrasespeciales> findAll() {
		// A null criteria makes findBy run the base SELECT with no filter or bound values.
		return findBy(null);
	}

	/**
	 * Obtiene el total de registros de acuerdo a los filtros de las criterias.
	 * @param cb objeto <code>CriteriaBuilder</code> con los filtros a agregar al query.
	 * @param query <code>String</code> query a ejecutar para obtener el total.
	 * @return <code>int</code> con el total de registros que coinciden con los filtros.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// rows stays 0 if the count query returns no row.
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		// -1 is returned only after an SQLException, which keeps it distinct from a count of 0.
		return -1;
	}

	/**
	 * Obtiene el total de registros de acuerdo a los filtros de las criterias.
	 * @param cb objeto <code>CriteriaBuilder</code> con los filtros a agregar al query.
	 * @return <code>int</code> con el total de registros que coinciden con los filtros.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts over the whole table, with the criteria applied the same way as in findBy.
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Obtiene el total de registros de la tabla.
	 * @return <code>int</code> con el total de registros que coinciden con los filtros.
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Obtiene el la fecha actual de la base de datos.
	 * @return <code>Date</code> con la fecha actual de la base de datos.
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The timestamp comes from the database clock, not the JVM's. null is returned when no
			// row comes back or on error.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Obtiene los datos de la entidad del resultset.
	 * @param rs resultset con el cursor en el registro correspondiente.
	 * @return <code>Parametros_maniobrasespeciales</code> con los datos del resultset o null si no se pudo obtener
	 * @throws SQLException
	 */
	@Override
	public Parametros_maniobrasespeciales getEntityFromRS(ResultSet rs) throws SQLException {
		Parametros_maniobrasespeciales o = null;
		// Columns are read by name, so the result set must contain all 13 unqualified column
		// names. A null result set gives null.
		if (rs != null) {
			o = new Parametros_maniobrasespeciales();
			o.setIdtipo_maniobra_especial(rs.getInt("idtipo_maniobra_especial"));
			o.setIdtipovalidacion(rs.getInt("idtipovalidacion"));
			o.setConautorizacion(rs.getInt("conautorizacion"));
			o.setHechapor(rs.getInt("hechapor"));
			o.setMetodo_pago(rs.getInt("metodo_pago"));
			o.setCantidad_vales(rs.getInt("cantidad_vales"));
			o.setAuxiliarbodega_a(rs.getInt("auxiliarbodega_a"));
			o.setAuxiliarbodega_b(rs.getInt("auxiliarbodega_b"));
			o.setAuxiliarbodega_c(rs.getInt("auxiliarbodega_c"));
			o.setTarifa_estandar(rs.getDouble("tarifa_estandar"));
			o.setTarifa_CEDIS(rs.getDouble("tarifa_CEDIS"));
			o.setTabla(rs.getString("tabla"));
			o.setIdtipotarjeta(rs.getInt("idtipotarjeta"));
			return o;
		}
		return null;
	}

	/**
	 * Obtiene los datos de la entidad del resultset, pero adaptado al manejo de la lista de joins.
	 * @param rs resultset con el cursor en el registro correspondiente.
	 * @param index posicion inicial de donde empezar a obtener los datos.
	 * @param join <code>Iterator<Join></code> con los objetos en el orden que se requiere buscar.
	 * @param actual con el join actual que se desee armar.
	 * @return <code>ModelMap</code> con los datos del resultset o null si no se pudo obtener
	 * @throws SQLException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Parametros_maniobrasespeciales o = null;
		// Builds this table's model from the alias-qualified columns, then hands the remaining
		// joins to the next dao in the chain. The last dao creates the ModelMap, and each level
		// adds its model under its own alias.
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
			o = new Parametros_maniobrasespeciales();
			o.setIdtipo_maniobra_especial(rs.getInt(alias + ".idtipo_maniobra_especial"));
			// index moves past each of the 13 columns read, so a start of 1 reaches 14 before the
			// next join's dao runs.
			index++;
			o.setIdtipovalidacion(rs.getInt(alias + ".idtipovalidacion"));
			index++;
			o.setConautorizacion(rs.getInt(alias + ".conautorizacion"));
			index++;
			o.setHechapor(rs.getInt(alias + ".hechapor"));
			index++;
			o.setMetodo_pago(rs.getInt(alias + ".metodo_pago"));
			index++;
			o.setCantidad_vales(rs.getInt(alias + ".cantidad_vales"));
			index++;
			o.setAuxiliarbodega_a(rs.getInt(alias + ".auxiliarbodega_a"));
			index++;
			o.setAuxiliarbodega_b(rs.getInt(alias + ".auxiliarbodega_b"));
			index++;
			o.setAuxiliarbodega_c(rs.getInt(alias + ".auxiliarbodega_c"));
			index++;
			o.setTarifa_estandar(rs.getDouble(alias + ".tarifa_estandar"));
			index++;
			o.setTarifa_CEDIS(rs.getDouble(alias + ".tarifa_CEDIS"));
			index++;
			o.setTabla(rs.getString(alias + ".tabla"));
			index++;
			o.setIdtipotarjeta(rs.getInt(alias + ".idtipotarjeta"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					// Every join after the first must name a dao class, because that class is
					// looked up in the injector to read its columns.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			// The model is added after the recursive call returns, so the map already holds every
			// later join when this alias is added.
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Se hace la comparacion de las instancias para generar la sentencia update.
	 * Solo se actualizan loes campos que tengan diferente valor.
	 * @param before objeto con los datos originales.
	 * @param after objeto con los datos posteriores.
	 * @return
	 * <code>String</code> con el update optimizado.
	 * @throws SQLException
	 */
	private String getShortUpdate(Parametros_maniobrasespeciales before, Parametros_maniobrasespeciales after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.parametros_maniobrasespeciales SET ";
		if (before.getIdtipo_maniobra_especial() != after.getIdtipo_maniobra_especial()) {
			temp += "idtipo_maniobra_especial = ?, ";
			lista.add(after.getIdtipo_maniobra_especial());
		}
		if (before.getIdtipovalidacion() != after.getIdtipovalidacion()) {
			temp += "idtipovalidacion = ?, ";
			lista.add(after.getIdtipovalidacion());
		}
		if (before.getConautorizacion() != after.getConautorizacion()) {
			temp += "conautorizacion = ?, ";
			lista.add(after.getConautorizacion());
		}
		if (before.getHechapor() != after.getHechapor()) {
			temp += "hechapor = ?, ";
			lista.add(after.getHechapor());
		}
		if (before.getMetodo_pago() != after.getMetodo_pago()) {
			temp += "metodo_pago = ?, ";
			lista.add(after.getMetodo_pago());
		}
		if (before.getCantidad_vales() != after.getCantidad_vales()) {
			temp += "cantidad_vales = ?, ";
			lista.add(after.getCantidad_vales());
		}
		if (before.getAuxiliarbodega_a() != after.getAuxiliarbodega_a()) {
			temp += "auxiliarbodega_a = ?, ";
			lista.add(after.getAuxiliarbodega_a());
		}
		if (before.getAuxiliarbodega_b() != after.getAuxiliarbodega_b()) {
			temp += "auxiliarbodega_b = ?, ";
			lista.add(after.getAuxiliarbodega_b());
		}
		if (before.getAuxiliarbodega_c() != after.getAuxiliarbodega_c()) {
			temp += "auxiliarbodega_c = ?, ";
			lista.add(after.getAuxiliarbodega_c());
		}
		if (before.getTarifa_estandar() != after.getTarifa_estandar()) {
			temp += "tarifa_estandar = ?, ";
			lista.add(after.getTarifa_estandar());
		}
		if (before.getTarifa_CEDIS() != after.getTarifa_CEDIS()) {
			temp += "tarifa_CEDIS = ?, ";
			lista.add(after.getTarifa_CEDIS());
		}
		// tabla is compared with Objects.equals, so two null values count as equal and a null on
		// one side counts as a change.
		if (!Objects.equals(before.getTabla(), after.getTabla())) {
			temp += "tabla = ?, ";
			lista.add(after.getTabla());
		}
		if (before.getIdtipotarjeta() != after.getIdtipotarjeta()) {
			temp += "idtipotarjeta = ?, ";
			lista.add(after.getIdtipotarjeta());
		}
		// No column differed when temp still equals the bare prefix, so "" is returned and the log
		// gets no UPDATE text. Any change to the prefix string on line 549 must be mirrored here.
		if (!temp.equals("UPDATE talones.parametros_maniobrasespeciales SET ")) {
			// Every added column ends in ", ", so the last two characters are cut. For example, if
			// only hechapor changed, "... SET hechapor = ?, " becomes "... SET hechapor = ?"
			// before " WHERE " is appended.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idtipo_maniobra_especial = ?";
			lista.add(after.getIdtipo_maniobra_especial());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

}
