package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Cat_tipo_merc_checklist;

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
import java.util.logging.Level;

/**
 * DAO for talones.cat_tipo_merc_checklist. Every method opens its own connection from persistencia
 * and closes it in finally. lastQuery and IGNORE are instance fields, so calls on one instance see
 * each other's values.
 */
public class Cat_tipo_merc_checklistDao implements GenericDao<Cat_tipo_merc_checklist> {
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Reset at the start of each call and set before execution, so the error log shows the
	 * statement that failed.
	 */
	protected String lastQuery = "";
	protected boolean IGNORE = false;
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.cat_tipo_merc_checklist";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.cat_tipo_merc_checklist";
	private static final String FIND_BY_ID = "SELECT * FROM talones.cat_tipo_merc_checklist WHERE id_tipo_mercancia = ? ";
	/**
	 * The leading null lets the database assign id_tipo_mercancia. The five placeholders follow
	 * the table's column order and must match the five setter calls in create.
	 */
	private static final String INSERT = "INSERT INTO talones.cat_tipo_merc_checklist VALUES (null,?,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO talones.cat_tipo_merc_checklist VALUES (null,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.cat_tipo_merc_checklist WHERE id_tipo_mercancia = ? ";
	private static final String UPDATE = "UPDATE talones.cat_tipo_merc_checklist SET tipo_mercancia = ?, fecha_alta = ?, hora_alta = ?, fechamod = ?, horamod = ? WHERE id_tipo_mercancia = ?";

	/**
	 * Constructor de clase, recibe un objeto @Persistencia que contiene las
	 * instancias de conexion a base de datos y recibe el id del servidor donde
	 * estan los objetos Connection.
	 * 
	 * @param persistencia
	 *            Objeto @Persistencia que contiene las conexiones.
	 * @param server
	 *            @String id del servidor donde está la conexion.
	 */
	@Inject
	public Cat_tipo_merc_checklistDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		// Id of the server that persistencia.connect opens for every call.
		this.server = server;
		IGNORE = false;
	}

	public String getLastQuery() {
		return this.lastQuery;
	}

	/**
	 * Ingresa un objeto completo en base de datos.
	 * 
	 * @param o
	 *            Objeto a crear.
	 * @return @long Llave primaria del registro insertado, -1 si existe error.
	 */
	@Override
	public long create(Cat_tipo_merc_checklist o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			if (this.isIGNORE()) {
				// The text passed here must match the text given to getQueryFromprepareStatement
				// below, so that lastQuery shows the statement that actually ran.
				ps = conn.prepareStatement("INSERT IGNORE INTO talones.cat_tipo_merc_checklist VALUES (null,?,?,?,?,?)",
						Statement.RETURN_GENERATED_KEYS);
			} else {
				ps = conn.prepareStatement("INSERT INTO talones.cat_tipo_merc_checklist VALUES (null,?,?,?,?,?)",
						Statement.RETURN_GENERATED_KEYS);
			}
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getTipo_mercancia());
			// A null date or time is bound as SQL NULL. Otherwise its millisecond value is
			// converted to the JDBC date or time type.
			pp.setDate(i++, o.getFecha_alta() != null ? new Date(o.getFecha_alta().getTime()) : null);
			pp.setTime(i++, o.getHora_alta() != null ? new Time(o.getHora_alta().getTime()) : null);
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			if (this.isIGNORE()) {
				this.lastQuery = DBUtils.getQueryFromprepareStatement(
						"INSERT IGNORE INTO talones.cat_tipo_merc_checklist VALUES (null,?,?,?,?,?)", pp.getParamLIst());
			} else {
				this.lastQuery = DBUtils.getQueryFromprepareStatement(
						"INSERT INTO talones.cat_tipo_merc_checklist VALUES (null,?,?,?,?,?)", pp.getParamLIst());
			}
			// When the driver returns no generated key, the method returns the row count from
			// executeUpdate instead of a key, e.g. 0 when INSERT IGNORE inserted nothing.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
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

	/**
	 * Actualiza un registro en la base de datos, la llave primaria que se
	 * utiliza es id_tipo_mercancia.
	 * 
	 * @param obj
	 *            Imagen modificada del objeto a actualizar.
	 * @return @int Cantidad de registros actualizados.
	 */
	@Override
	public int edit(Cat_tipo_merc_checklist obj) {
		this.lastQuery = "";
		Cat_tipo_merc_checklist o, original;
		// A row that does not exist is never updated and the method returns -1. The stored row is
		// also kept to build the short form of the update that is logged.
		original = this.find(obj);
		if (original != null) {
			o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = this.persistencia.connect(this.server);
			try {
				ps = conn.prepareStatement(
						"UPDATE talones.cat_tipo_merc_checklist SET tipo_mercancia = ?, fecha_alta = ?, hora_alta = ?, fechamod = ?, horamod = ? WHERE id_tipo_mercancia = ?");
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getTipo_mercancia());
				pp.setDate(i++, o.getFecha_alta() != null ? new Date(o.getFecha_alta().getTime()) : null);
				pp.setTime(i++, o.getHora_alta() != null ? new Time(o.getHora_alta().getTime()) : null);
				pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
				// The id is bound last because it fills the WHERE placeholder after the five SET
				// columns.
				pp.setInt(i++, o.getId_tipo_mercancia());
				this.lastQuery = DBUtils.getQueryFromprepareStatement(
						"UPDATE talones.cat_tipo_merc_checklist SET tipo_mercancia = ?, fecha_alta = ?, hora_alta = ?, fechamod = ?, horamod = ? WHERE id_tipo_mercancia = ?",
						pp.getParamLIst());
				int key = ps.executeUpdate();
				// After a successful update, lastQuery holds the short form with only the changed
				// columns, or "" when nothing changed.
				if (key >= 0)
					this.lastQuery = this.getShortUpdate(original, o);
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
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
	 * Borra un registro en base de datos, la llave primaria que se utiliza es
	 * id_tipo_mercancia.
	 * 
	 * @param o
	 *            Objeto a eliminar
	 * @return @int Cantidad de registros eliminados.
	 */
	@Override
	public int remove(Cat_tipo_merc_checklist o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement("DELETE FROM talones.cat_tipo_merc_checklist WHERE id_tipo_mercancia = ? ");
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Returns the number of rows deleted, 0 when no row has that id, and -1 on error.
			pp.setInt(i++, o.getId_tipo_mercancia());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(
					"DELETE FROM talones.cat_tipo_merc_checklist WHERE id_tipo_mercancia = ? ", pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Busca un registro en base de datos con los valores de consulta de la
	 * llave primaria, que es id_tipo_mercancia.
	 * 
	 * @param o
	 *            Objeto de busqueda.
	 * @return @Cat_tipo_merc_checklist encontrado.
	 */
	@Override
	public Cat_tipo_merc_checklist find(Cat_tipo_merc_checklist o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement("SELECT * FROM talones.cat_tipo_merc_checklist WHERE id_tipo_mercancia = ? ");
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId_tipo_mercancia());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(
					"SELECT * FROM talones.cat_tipo_merc_checklist WHERE id_tipo_mercancia = ? ", pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				// Returns a new instance read from the row; the object passed in is not filled in.
				// Null is returned both when no row matches and on error.
				o = this.getEntityFromRS(rs);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Búsqueda masiva en base de datos, recibe un objeto @CriteriaBuilder para
	 * armar la consulta, soporta joins y la clase dao para ejecutar la query de
	 * cada join, esto crea un objeto @ModelMap que contiene una lista de
	 * submodelos.
	 * 
	 * @param cb
	 *            objeto @CriteriaBuilder que recibe todos los parametros y
	 *            armar el query de busqueda.
	 * @param jb
	 *            objeto @JoinBuilder con la consulta base y la lista de joins.
	 * @return @List Lista de ModelMap.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list without opening a connection.
		if (jb == null)
			return new ArrayList<>();
		this.lastQuery = "";
		ModelMap mm;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			// A null cb runs the base query as is. An empty or null value list appends the
			// criteria directly, so it has to carry its own leading keyword. Otherwise " WHERE "
			// is placed before the criteria.
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound from position 1 in list order, so they must follow the
					// order of the ? marks in the prepared criteria.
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
				// A fresh iterator is taken for each row, so every row walks the joins from the
				// first one.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Búsqueda masiva en base de datos, recibe un objeto @CriteriaBuilder para
	 * armar la consulta, no soporta ejecución de joins, si hay llaves foraneas,
	 * devuelve únicamente id.
	 * 
	 * @param cb
	 *            objeto @CriteriaBuilder que recibe todos los parametros y
	 *            armar el query de busqueda.
	 * @return @List Lista de Cat_tipo_merc_checklist.
	 */
	@Override
	public List<Cat_tipo_merc_checklist> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Cat_tipo_merc_checklist o;
		List<Cat_tipo_merc_checklist> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			if (cb == null)
				ps = conn.prepareStatement("SELECT * FROM talones.cat_tipo_merc_checklist");
			else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement("SELECT * FROM talones.cat_tipo_merc_checklist" + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement("SELECT * FROM talones.cat_tipo_merc_checklist WHERE " + cb.getPreparedCriteria());
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(
							"SELECT * FROM talones.cat_tipo_merc_checklist WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					this.lastQuery = "SELECT * FROM talones.cat_tipo_merc_checklist" + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = "SELECT * FROM talones.cat_tipo_merc_checklist";
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = this.getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Busqueda de todos lo registros en base de datos.
	 * 
	 * @return @List List
	 */
	@Override
	public List<Cat_tipo_merc_checklist> findAll() {
		return this.findBy(null);
	}

	/**
	 * Obtiene los registros contados despues de la consulta.
	 * 
	 * @param cb
	 *            objeto @CriteriaBuilder que recibe todos los parametros y
	 *            armar el query de busqueda.
	 * @param query
	 *            Query de ejecución
	 * @return @int Cantidad de registros obtenidos.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = this.persistencia.connect(this.server);
		try {
			if (cb == null)
				ps = conn.prepareStatement(query);
			else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
			// The query's first column must be the count. When no row comes back the result is 0,
			// and it is -1 on error.
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Obtiene los registros contados despues de la consulta.
	 * 
	 * @param cb
	 *            objeto @CriteriaBuilder que recibe todos los parametros y
	 *            armar el query de busqueda.
	 * @return @int Cantidad de registros obtenidos.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		// Uses GET_COUNT as the base query, so the criteria apply to the whole table.
		return this.getCount(cb, Cat_tipo_merc_checklistDao.GET_COUNT);
	}

	/**
	 * Obtiene todos los registros contados.
	 * 
	 * @return @int Cantidad de registros encontrados.
	 */
	@Override
	public int getCount() {
		return this.getCount(null);
	}

	/**
	 * Obtiene la fecha y hora actual del servidor de base de datos.
	 * 
	 * @return @Date fecha actual, null si existe error.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			// Uses the database server's clock, not the JVM's.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Obtiene el resultado de la consulta y obtiene el registro actual.
	 * 
	 * @param rs
	 *            Información que será convertida al objeto.
	 * @return @Cat_tipo_merc_checklist
	 */
	@Override
	public Cat_tipo_merc_checklist getEntityFromRS(ResultSet rs) throws SQLException {
		// Reads the current row by column name, so the caller must already have moved rs onto a
		// row. Null is returned only when rs itself is null.
		Cat_tipo_merc_checklist o = null;
		if (rs != null) {
			o = new Cat_tipo_merc_checklist();
			o.setId_tipo_mercancia(rs.getInt("id_tipo_mercancia"));
			o.setTipo_mercancia(rs.getString("tipo_mercancia"));
			o.setFecha_alta(rs.getDate("fecha_alta"));
			o.setHora_alta(rs.getTime("hora_alta"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}

	/**
	 * Obtiene el resultado de la consulta y obtiene el registro actual en un
	 * objeto @ModelMap.
	 * 
	 * @param rs
	 *            Información que será convertida al objeto.
	 * @param index
	 *            Posición de columna actual en la consulta.
	 * @param join
	 *            lista de objetos @Join para armar el objeto recibido en la
	 *            consulta.
	 * @param actual
	 *            Objeto join actual a leer.
	 * @return @ModelMap
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		// Columns are read by "alias.column". The first call gets actual as null and takes the
		// first Join from the iterator as this table's alias. Later calls in the chain receive
		// that Join as actual.
		ModelMap mc = null;
		Cat_tipo_merc_checklist o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null)
				alias = actual.getAlias();
			else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Cat_tipo_merc_checklist();
			o.setId_tipo_mercancia(rs.getInt(alias + ".id_tipo_mercancia"));
			index++;
			o.setTipo_mercancia(rs.getString(alias + ".tipo_mercancia"));
			index++;
			o.setFecha_alta(rs.getDate(alias + ".fecha_alta"));
			index++;
			o.setHora_alta(rs.getTime(alias + ".hora_alta"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			// index advances once per column, so a call that starts at 1 hands 7 to the next dao.
			index++;
			// Each further Join is resolved through the injector and read recursively. This model
			// is then added to the map that the deepest call creates, so the map ends up with one
			// model per alias.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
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
	 * Builds the UPDATE text for logging only, listing just the columns that differ between before
	 * and after; it is never executed. If only tipo_mercancia changed, it yields "UPDATE
	 * talones.cat_tipo_merc_checklist SET tipo_mercancia = ? WHERE id_tipo_mercancia = ?" with
	 * both values filled in. It returns an empty string when no column changed.
	 */
	private String getShortUpdate(Cat_tipo_merc_checklist before, Cat_tipo_merc_checklist after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.cat_tipo_merc_checklist SET ";
		if (before.getId_tipo_mercancia() != after.getId_tipo_mercancia()) {
			temp += "id_tipo_mercancia = ?, ";
			lista.add(after.getId_tipo_mercancia());
		}
		if (before.getTipo_mercancia() == null ? after.getTipo_mercancia() != null
				: !before.getTipo_mercancia().equals(after.getTipo_mercancia())) {
			temp += "tipo_mercancia = ?, ";
			lista.add(after.getTipo_mercancia());
		}
		// The first branch catches a non-null before value that differs from after; the else-if
		// catches a change from null to a value. Two nulls are treated as unchanged.
		if (before.getFecha_alta() != null && !before.getFecha_alta().equals(after.getFecha_alta())) {
			temp += "fecha_alta = ?, ";
			lista.add(after.getFecha_alta());
		} else if (before.getFecha_alta() != after.getFecha_alta()
				&& (before.getFecha_alta() == null || after.getFecha_alta() == null)) {
			temp += "fecha_alta = ?, ";
			lista.add(after.getFecha_alta());
		}
		if (before.getHora_alta() != null && !before.getHora_alta().equals(after.getHora_alta())) {
			temp += "hora_alta = ?, ";
			lista.add(after.getHora_alta());
		} else if (before.getHora_alta() != after.getHora_alta()
				&& (before.getHora_alta() == null || after.getHora_alta() == null)) {
			temp += "hora_alta = ?, ";
			lista.add(after.getHora_alta());
		}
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
		if (!temp.equals("UPDATE talones.cat_tipo_merc_checklist SET ")) {
			// Removes the trailing ", " left by the last column that was added.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE id_tipo_mercancia = ?";
			lista.add(after.getId_tipo_mercancia());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else
			return "";
	}

	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * When true, every later create on this instance uses INSERT IGNORE.
	 */
	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}
}
