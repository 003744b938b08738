package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Oficina_zonacdp;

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

public class Oficina_zonacdpDao implements GenericDao<Oficina_zonacdp> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the last statement text of this instance. Each call overwrites it, and concurrent
	 * calls on the same instance overwrite each other.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT
			= "SELECT COUNT(*) FROM camiones.oficina_zonacdp";
	private static final String FIND_BY_BASE
			= "SELECT * FROM camiones.oficina_zonacdp";
	private static final String FIND_BY_ID
			= "SELECT * FROM camiones.oficina_zonacdp WHERE idoficina = ? AND idzona = ? ";
	private static final String INSERT
			= "INSERT INTO camiones.oficina_zonacdp VALUES (?,?,?,?,?)";
	private static final String DELETE
			= "DELETE FROM camiones.oficina_zonacdp WHERE idoficina = ? AND idzona = ? ";
	private static final String UPDATE
			= "UPDATE camiones.oficina_zonacdp SET idpersonal = ?, fechamod = ?, horamod = ?"
			+ " WHERE idoficina = ? AND idzona = ?";

	/**
	 * Every method opens its own connection to the injected server name and closes it in finally.
	 */
	@Inject
	public Oficina_zonacdpDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Crea un nuevo registro en base de datos.
	 *
	 * @param o Información del registro a insertar.
	 * @return Número de filas insertadas. -1 En caso de error al efectuar el
	 * registro.
	 */
	@Override
	public long create(Oficina_zonacdp o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			// INSERT names no columns, so values must follow the table's column order: idoficina,
			// idzona, idpersonal, fechamod, horamod.
			int i = 1;
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdzona());
			pp.setInt(i++, o.getIdpersonal());
			// java.util.Date values are converted through their milliseconds. A null date or time
			// is bound as null.
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the row count, not a generated key, so a one-row insert
			// returns 1.
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Modifica el registro en base de datos con la nueva información.
	 *
	 * @param obj Objeto con la nueva información a guardar
	 * @return Número de filas afectadas. -1 En caso de no encontrar el
	 * registro o de error al efectuar los cambios.
	 */
	@Override
	public int edit(Oficina_zonacdp obj) {
		lastQuery = "";
		// The row is read first so that edit returns -1 when the key does not exist, and so the
		// reduced UPDATE can be built from the old values.
		Oficina_zonacdp original = find(obj);
		if (original != null) {

			Oficina_zonacdp o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				// Placeholders are bound in statement order: the three SET columns first, then
				// idoficina and idzona for the WHERE.
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
				pp.setString(i++, o.getIdoficina());
				pp.setInt(i++, o.getIdzona());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After the update, lastQuery holds only the changed columns, or an empty string
				// if nothing changed.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	 * Elimina el registro en base de datos con la llave especificada.
	 *
	 * @param o Objeto con la información a eliminar
	 * @return Número de filas afectadas. 0 En caso de no encontrar un registro
	 * con los mismos valores. -1 En caso de error al eliminar en la BD.
	 */
	@Override
	public int remove(Oficina_zonacdp o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdzona());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Consulta el registro con la llave especificada.
	 *
	 * @param o Objeto con la llave del registro a buscar.
	 * @return Instancia del objeto encontrado. null Si no se encontró el
	 * registro.
	 */
	@Override
	public Oficina_zonacdp find(Oficina_zonacdp o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdzona());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first matching row is used. No row, or an SQL error, yields null.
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
		return null;
	}

	/**
	 * Realiza una consulta, la cual puede contener un Join con otras tablas.
	 *
	 * @param cb Objeto que define el criterio de filtrado.
	 * @param jb Objeto que define la relación entre tablas.
	 *
	 * @return Lista con los registros en base de datos que cumplan con el
	 * criterio al realizar el Join
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a join definition there is nothing to select from, so an empty list is returned
		// without opening a connection.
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
			// When the criteria has no values, its text is appended as is with no WHERE, so it
			// must carry its own clause if it needs one.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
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
			// Any exception from here on, including those thrown by getMapFromRS, is logged and
			// the method returns null.
			rs = ps.executeQuery();
			while (rs.next()) {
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
		return null;
	}

	/**
	 * Realiza una consulta en la base de datos.
	 *
	 * @param cb Objeto que define el criterio de filtrado.
	 * @return Lista con los registros en base de datos que cumplan con el
	 * criterio
	 */
	@Override
	public List<Oficina_zonacdp> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Oficina_zonacdp o = null;
		List<Oficina_zonacdp> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Same rule as the join variant: WHERE is added only when the criteria has values to
			// bind.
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
	 * Obtiene la información de todos los registros en la base de datos.
	 *
	 * @return Lista con los registros. null En caso de un error en la base de
	 * datos.
	 */
	@Override
	public List<Oficina_zonacdp> findAll() {
		// A null criteria selects every row with FIND_BY_BASE. The result is null on a database
		// error.
		return findBy(null);
	}

	/**
	 * Obtiene el número de registros que cumplen con los criterios de la
	 * consulta.
	 *
	 * @param cb Objeto que define el criterio de filtrado.
	 * @param query Sentencia a ejecutar
	 *
	 * @return Número de registros que cumplen con el criterio de la consulta,
	 * -1 en caso de error.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			// query must return the count in its first column. The criteria is appended following
			// the same WHERE rule as findBy.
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
			// If no row is returned the count is 0. An SQL error gives -1.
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

	/**
	 * Obtiene el número de registros que cumplen con los criterios de la
	 * consulta.
	 *
	 * @param cb Objeto que define el criterio de filtrado.
	 *
	 * @return Número de registros que cumplen con el criterio de la consulta,
	 * -1 en caso de error.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Obtiene el número a todos los registros en la base de datos.
	 *
	 * @return Número de registros, -1 en caso de error.
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Obtiene la fecha actual del motor de la base de datos.
	 *
	 * @return Fecha actual de la base de datos en formato Date. Null en caso de
	 * error.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The date comes from the database server's clock, not from the local JVM.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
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
	 * Genera una instancia a partir de un ResultSet.
	 *
	 * @param rs Result Set a cargar en el objeto
	 *
	 * @return Instancia con los valores que se le cargaron. null en caso de que
	 * el ResultSet sea nulo
	 */
	@Override
	public Oficina_zonacdp getEntityFromRS(ResultSet rs) throws SQLException {
		Oficina_zonacdp o = null;
		// Reads the current row by column name. The caller must already have positioned the cursor
		// with next().
		if (rs != null) {

			o = new Oficina_zonacdp();
			o.setIdoficina(rs.getString("idoficina"));
			o.setIdzona(rs.getInt("idzona"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}

	/**
	 * Genera una instancia ModelMap a partir de un ResultSet.
	 *
	 * @param rs Result Set a cargar en la instancia.
	 * @param index Número de columna que se cargará
	 * @param join Iterador con las definiciones de cada Join que se realizó.
	 * @param actual Join que define la clase que se cargará en el ModelMap.
	 *
	 * @return ModelMap con todas las entidades cargadas. null en caso de que el
	 * ResultSet o el iterador sean nulos
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		// Walks the join list recursively. Each DAO reads its own columns under its alias and
		// passes the same iterator to the DAO of the next join. The last DAO in the chain creates
		// the ModelMap. Models are added on the way back, so the entity of the last join is added
		// first and this one last.
		ModelMap mc = null;
		Oficina_zonacdp o = null;
		if (rs != null && join != null) {

			// With no current join, the first join in the iterator supplies the alias used for
			// this table's columns.
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Oficina_zonacdp();
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			// index grows by one for each column read, five in all, so the next DAO receives the
			// position after these columns. The reads themselves go by alias and column name, not
			// by index.
			index++;
			o.setIdzona(rs.getInt(alias + ".idzona"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;

			if (join.hasNext()) {

				Join j = join.next();
				if (j.getDao() == null) {
					// A join without a DAO class cannot be mapped, so the whole query fails here
					// instead of returning a partial row.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Obtiene una cadena que describe el UPDATE realizado efectivamente.
	 *
	 * @param before Entidad con los valores que se modificarán
	 * @param after Entidad con los valores nuevos para actualizar
	 *
	 * @return Cadena con el UPDATE que se ejecutó
	 * @throws SQLException
	 */
	private String getShortUpdate(Oficina_zonacdp before, Oficina_zonacdp after) throws SQLException {
		// Lists only the columns whose values differ, so the logged UPDATE shows the effective
		// change. The key columns are appended for the WHERE clause.
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE camiones.oficina_zonacdp SET ";

		if (!before.getIdoficina().equals(after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if (before.getIdzona() != after.getIdzona()) {
			temp += "idzona = ?, ";
			lista.add(after.getIdzona());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// When the old date exists, equals decides. The else branch covers a null old value
		// against a set new one, and the reverse. Both null counts as unchanged. For example, if
		// the old value is null and the new one is set, the second branch adds "fechamod = ?".
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}

		// Drops the trailing ", " of the last assignment. If no column changed, the result is an
		// empty string.
		if (!temp.equals("UPDATE camiones.oficina_zonacdp SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idoficina = ? AND idzona = ?";
			lista.add(after.getIdoficina());
			lista.add(after.getIdzona());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

}
