package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Clientes_especiales;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * DAO for contasucursales.clientes_especiales, keyed by idcliente plus idoficina_cliente. Each
 * method opens its own connection to server and closes it in finally. SQL errors are logged and
 * reported as -1 or null instead of being thrown.
 */
public class Clientes_especialesDao implements GenericDao<Clientes_especiales> {

	protected Persistencia persistencia;
	protected String server;
	
	// Requerido para debugging 
	protected String lastQuery = "";

	/**
	 * This is a single field per instance, so it reflects whichever call wrote it last.
	 */
	public String getLastQuery() {
		return lastQuery;
	}
	
	// Query para obtener el numero de registros
	private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.clientes_especiales";
	// Query para obtener un listado con todas las columnas
	private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.clientes_especiales";
	// Query para obtener un registro por su llave primaria
	private static final String FIND_BY_ID = "SELECT * FROM contasucursales.clientes_especiales WHERE idcliente = ? AND idoficina_cliente = ? ";
	// Query para insertar un registro
	private static final String INSERT = "INSERT INTO contasucursales.clientes_especiales VALUES (?,?,?,?,?,?,?)";
	// Query para eliminar un registro por su llave primaria
	private static final String DELETE = "DELETE FROM contasucursales.clientes_especiales WHERE idcliente = ? AND idoficina_cliente = ? ";
	// Query para actualizar un registro
	private static final String UPDATE = "UPDATE contasucursales.clientes_especiales SET estatus = ?, observaciones = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcliente = ? AND idoficina_cliente = ?";

	/**
	 * Constructor que recibe la persistencia y el servidor
	 * 
	 * @param persistencia
	 *            Instancia de clase que conecta a la base de datos
	 * @param server
	 *            Servidor en el que se quiere conectar
	 */
	@Inject
	public Clientes_especialesDao(Persistencia persistencia,
			@Named("Server13") String server) {
		this.persistencia = persistencia;
		// Every connect in this class uses this server, injected under the name "Server13".
		this.server = server;
	}

	/**
	 * Inserta la entidad como registro de la base de datos
	 * 
	 * @param o
	 *            Entidad a insertar
	 * @return Numero de registros insertados
	 */
	@Override
	public long create(Clientes_especiales o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// INSERT has no column list, so the seven values must follow the table's column order:
			// idcliente, idoficina_cliente, estatus, observaciones, idpersonal, fechamod, horamod.
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficina_cliente());
			pp.setInt(i++, o.getEstatus());
			pp.setString(i++, o.getObservaciones());
			pp.setInt(i++, o.getIdpersonal());
			// Converts the entity's date to java.sql types through its millisecond value; null
			// stays null.
			pp.setDate(i++,	o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);

			// The rendered statement is stored before executing, so the failure log shows the SQL
			// with its values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
			// executeUpdate returns the affected row count, not a generated key.
			long key = ps.executeUpdate();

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
	 * Actualiza la entidad que se recibe como parámetro
	 * 
	 * @param obj
	 *            Entidad a actualizar
	 * @return Numero de registros actualizados
	 */
	@Override
	public int edit(Clientes_especiales obj) {
		lastQuery = "";
		// The row is read before updating, for two reasons: a missing key returns -1 without
		// running UPDATE, and the old values feed getShortUpdate. A failed read also returns -1.
		// find overwrites lastQuery.
		Clientes_especiales original = find(obj);
		if (original != null) {
			Clientes_especiales o = obj;

			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				// The binding order follows the UPDATE placeholders: the five SET columns, then
				// the two key columns. The key itself is never changed here.
				pp.setInt(i++, o.getEstatus());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++,	o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getIdcliente());
				pp.setString(i++, o.getIdoficina_cliente());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
				int key = ps.executeUpdate();

				// After the update ran, lastQuery is replaced by a statement listing only the
				// changed columns. It becomes an empty string when nothing differed.
				if (key >= 0)
					lastQuery = getShortUpdate(original, o);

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
		return -1;
	}

	/**
	 * Elimina el registro representado por la entidad enviada
	 * 
	 * @param o
	 *            Entidad a eliminar como registro
	 * @return Numero de registros eliminados
	 */
	@Override
	public int remove(Clientes_especiales o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficina_cliente());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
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
	 * Obtiene la entidad en base a la llave primaria
	 * 
	 * @param o
	 *            Entidad ser usada como guia de busqueda
	 * @return La entidad encontrada en base a la llave primaria
	 */
	@Override
	public Clientes_especiales find(Clientes_especiales o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficina_cliente());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			// The key is the full primary key, so only the first row is read. Null is returned
			// both when nothing matches and on error.
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				return null;
			}

			return o;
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
	 * Obtiene un listado de entidades por medio de un JoinBuilder y un
	 * CriteriaBuilder
	 * 
	 * @param cb
	 *            CriteriaBuilder con el que recibe el filtro para realizar la
	 *            busqueda, si es nulo se ignora
	 * @param jb
	 *            JoinBuilder con el query que ejecuta como base con el que se
	 *            puede establecer un join
	 * @return Lista de ModelMap con la instancia de cada entidad, sus campos y
	 *         valores
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null)
			return new ArrayList<ModelMap>();

		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// There are three cases. Without criteria the base query runs alone. Criteria with no
			// values are appended verbatim, so they must carry their own leading space and
			// keyword. Criteria with values get " WHERE " inserted.
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());

			// Values are bound from index 1 in list order, so they must match the placeholders of
			// getPreparedCriteria one to one.
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();

			while (rs.next()) {
				// Each row restarts the join iterator from jb and the column index from 1. Rows
				// that map to null are skipped.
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
	 * Obtiene un listado de entidades en base a un CriteriaBuilder
	 * 
	 * @param cb
	 *            CriteriaBuilder con el que recibe el filtro para realizar la
	 *            busqueda, si es nulo se ignora
	 * @return Lista de entidades encontradas
	 */
	@Override
	public List<Clientes_especiales> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Clientes_especiales o = null;
		List<Clientes_especiales> list = new ArrayList<Clientes_especiales>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();

			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null)
					list.add(o);
			}

			return list;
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
	 * Obtiene un listado de todas las entidades
	 * 
	 * @return Lista de entidades encontradas
	 */
	@Override
	public List<Clientes_especiales> findAll() {
		return findBy(null);
	}

	/**
	 * Obtiene el número de registro que existen de esta entidad segun el query
	 * que se le envie
	 * 
	 * @param cb
	 *            CriteriaBuilder con el que recibe el filtro para realizar la
	 *            busqueda, si es nulo se ignora
	 * @param query
	 *            Sobreescribir el query de base
	 * @return Numero de registros
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		// query replaces the base statement and criteria attach to it by the same rules as findBy.
		// Returns 0 when no row comes back and -1 on error.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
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
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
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
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Obtiene el número de registro que existen de esta entidad
	 * 
	 * @param cb
	 *            CriteriaBuilder con el que recibe el filtro para realizar la
	 *            busqueda, si es nulo se ignora
	 * @return Número de registros
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Obtiene el número de registro que existen de esta entidad
	 * 
	 * @return Número de registros
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Obtiene la fecha y hora actual en la base de datos
	 * 
	 * @return Fecha y hora actual del servidor, o null si no se pudo obtener
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Uses the database clock, not the JVM's. lastQuery is left untouched.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();

			java.util.Date o = null;
			// Timestamp is a java.util.Date, so it is returned as is.
			if (rs.next())
				o = rs.getTimestamp(1);
			else
				return null;

			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread()
					.getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Obtiene la entidad del ResultSet que es recibido
	 * 
	 * @param rs
	 *            ResultSet que se va a usar para llenar la entidad
	 * @return Entidad creada con los datos existentes en el ResultSet
	 */
	@Override
	public Clientes_especiales getEntityFromRS(ResultSet rs) throws SQLException {
		Clientes_especiales o = null;
		if (rs != null) {
			o = new Clientes_especiales();
			// Columns are read by name from the current row. getInt yields 0 for SQL NULL.
			o.setIdcliente(rs.getInt("idcliente"));
			o.setIdoficina_cliente(rs.getString("idoficina_cliente"));
			o.setEstatus(rs.getInt("estatus"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}

		return null;
	}

	/**
	 * Crea un ModelMap con los campos y valores de la entidad existente en el
	 * ResultSet y sus Joins, tanto tablas anidadas como objetos embebibles
	 * 
	 * @param rs
	 *            ResultSet que se va a usar para llenar la entidad
	 * @param index
	 *            Indice de las columnas en base al orden de
	 *            la clase
	 * @param join
	 *            Iterador con los joins del query
	 * @param actual
	 *            Join actualmente parseado
	 * @return ModelMap con la instancia de cada entidad, sus campos y valores
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		// Column labels are qualified by the alias: with alias "ce" the first read is
		// "ce.idcliente". The alias comes from actual when this DAO is a nested join; otherwise
		// the next entry of the iterator describes this table. Returns null when rs or join is
		// null.
		ModelMap mc = null;
		Clientes_especiales o = null;

		if (rs != null) {
			if (join != null) {
				GenericDao dao;
				String alias = null;

				if (actual != null)
					alias = actual.getAlias();
				else if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}

				o = new Clientes_especiales();
				o.setIdcliente(rs.getInt(alias+".idcliente"));
				// index is not used for reading, since reads go by label. It still advances once
				// per column, seven in all, so a call starting at 1 hands 8 to the next join's
				// DAO. Keep the count equal to the column count.
				index++;
				o.setIdoficina_cliente(rs.getString(alias+".idoficina_cliente"));
				index++;
				o.setEstatus(rs.getInt(alias+".estatus"));
				index++;
				o.setObservaciones(rs.getString(alias+".observaciones"));
				index++;
				o.setIdpersonal(rs.getInt(alias+".idpersonal"));
				index++;
				o.setFechamod(rs.getDate(alias+".fechamod"));
				index++;
				o.setHoramod(rs.getTime(alias+".horamod"));
				index++;
				
				// The next join's DAO is resolved through the injector and fills the map first.
				// This entity is added under its own alias afterwards. The last DAO in the chain
				// starts the empty ModelMap.
				if (join.hasNext()) {
					Join j = join.next();
					// A join without a DAO class cannot be mapped, so this fails loudly.
					if (j.getDao() == null)
						throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
					dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				} else {
					mc = new ModelMap(new HashMap<String, Object>());
				}

				mc.addModel(alias, o);
			}
		}

		return mc;
	}

	/**
	 * Obtener un UPDATE con el formato:
	 * UPDATE tabla SET columna = valor WHERE condicion
	 * de los campos de un registro que fueron actualizados,
	 * con sus valores después de la actualización
	 * 
	 * @param before
	 *            Entidad con los valores originales antes de la modificación
	 * @param after
	 *            Entidad con los valores después de la modificación
	 * @return Cadena con el UPDATE de acuerdo a lo modificado
	 */
	private String getShortUpdate(Clientes_especiales before, Clientes_especiales after) throws SQLException {
		// Builds a readable UPDATE holding only the changed columns. If only estatus changed from
		// 1 to 2, the list becomes [2, idcliente, idoficina_cliente] for "SET estatus = ? WHERE
		// idcliente = ? AND idoficina_cliente = ?".
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE contasucursales.clientes_especiales SET ";
		if (before.getIdcliente() != after.getIdcliente()) {
			temp += "idcliente = ?, ";
			lista.add(after.getIdcliente());
		}
		if (!before.getIdoficina_cliente().equals(after.getIdoficina_cliente())) {
			temp += "idoficina_cliente = ?, ";
			lista.add(after.getIdoficina_cliente());
		}
		
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The two branches together compare fechamod null-safely. The first covers a non-null old
		// value that differs. The second covers exactly one side being null. Both null counts as
		// unchanged.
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
		
		// When nothing changed, an empty string is returned instead of an UPDATE with no SET
		// columns.
		if (!temp.equals("UPDATE contasucursales.clientes_especiales SET ")) {
			// Every column fragment ends in ", ", so two characters are cut.
			temp = temp.substring(0,temp.length() - 2); // Quita la última coma (,)
			temp += " WHERE idcliente = ? AND idoficina_cliente = ?";
			lista.add(after.getIdcliente());
			lista.add(after.getIdoficina_cliente());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else
			return "";
	}
}
