package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Inhouse;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Clase encargada de realizar el CRUD para Inhouse.
 * 
 * <b>Base de Datos:</b> rutaslogisticas.<br/>
 */

public class InhouseDao implements GenericDao<Inhouse> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Every method overwrites this field, so it reflects only the most recent call on this
	 * instance.
	 */
	protected String lastQuery = "";
	protected boolean IGNORE = false;
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.inhouse";
	private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.inhouse";
	private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE id = ? ";
	/**
	 * The insert is positional: null goes to the first column so the database assigns the id. The
	 * four parameters must follow the table's column order after it.
	 */
	private static final String INSERT = "INSERT INTO rutaslogisticas.inhouse VALUES (null,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO rutaslogisticas.inhouse VALUES (null,?,?,?,?)";
	private static final String DELETE = "DELETE FROM rutaslogisticas.inhouse WHERE id = ? ";
	private static final String UPDATE = "UPDATE rutaslogisticas.inhouse SET id_oficina = ?, inhousede = ?, id_personal = ?, fecha_mod = ? WHERE id = ?";

	/**
	 * Constructor de la clase InhouseDao.<br/>
	 * 
	 * @param persistencia
	 *            Clase Persistencia inyectada por Google Guice.
	 * @param server
	 *            String del servidor a utilizar, inyectado por Guice.
	 */
	@Inject
	public InhouseDao(Persistencia persistencia,
			@Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
		// New instances always start in plain INSERT mode.
		IGNORE = false;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Inserta un registro a la tabla Inhouse.
	 * 
	 * @param Inhouse
	 *            Objecto del tipo Inhouse a procesar.
	 * @return <b>Exito:</b> Id insertado.<br/>
	 *         <b>Error:</b> Valor negativo.<br/>
	 */
	@Override
	public long create(Inhouse o) {

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The flag is instance state, so a single setIGNORE(true) affects every later create
			// on this instance until it is reset.
			if (isIGNORE()) {
				ps = conn.prepareStatement(INSERT_IGNORE,
						Statement.RETURN_GENERATED_KEYS);
			} else {
				ps = conn.prepareStatement(INSERT,
						Statement.RETURN_GENERATED_KEYS);
			}
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getId_oficina());
			pp.setString(i++, o.getInhousede());
			pp.setInt(i++, o.getId_personal());
			// A missing fecha_mod is bound as SQL NULL rather than failing.
			pp.setTimestamp(i++, o.getFecha_mod() != null ? new Timestamp(o
					.getFecha_mod().getTime()) : null);

			if (isIGNORE()) {
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE,
						pp.getParamLIst());
			} else {
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,
						pp.getParamLIst());
			}

			// executeUpdate gives the affected-row count. If the driver returns no generated key,
			// that count is returned instead of an id, so 0 means nothing was inserted.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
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

	/**
	 * Actualiza la información del Inhouse especificado.<br/>
	 * 
	 * @param Inhouse
	 *            Objecto del tipo Inhouse a procesar.
	 * @return <b>Exito:</b> Número de registros modificados.<br/>
	 *         <b>Error:</b> Valor negativo.<br/>
	 */
	@Override
	public int edit(Inhouse obj) {

		lastQuery = "";
		// The current row is loaded first so getShortUpdate can log only the changed columns. A
		// missing row returns -1, the same value as an SQL error.
		Inhouse original = find(obj);
		if (original != null) {
			Inhouse o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getId_oficina());
				pp.setString(i++, o.getInhousede());
				pp.setInt(i++, o.getId_personal());
				pp.setTimestamp(i++, o.getFecha_mod() != null ? new Timestamp(o
						.getFecha_mod().getTime()) : null);
				// The id is bound last to match the WHERE placeholder that follows the four SET
				// columns.
				pp.setInt(i++, o.getId());

				lastQuery = DBUtils
						.getQueryFromprepareStatement(UPDATE,
								pp.getParamLIst());

				int key = ps.executeUpdate();
				if (key >= 0) {
					// After a successful update, lastQuery holds only the changed columns. It is
					// an empty string when the stored row already matched.
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
						lastQuery, Thread.currentThread().getStackTrace());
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
	 * Elimina el Inhouse de la base de datos.<br/>
	 * 
	 * @param Inhouse
	 *            Objecto del tipo Inhouse a procesar.
	 * @return <b>Exito:</b> Número de registros eliminados.<br/>
	 *         <b>Error:</b> Valor negativo.<br/>
	 */
	@Override
	public int remove(Inhouse o) {

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId());

			lastQuery = DBUtils
					.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

			int key = ps.executeUpdate();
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

	/**
	 * Localiza un Inhouse en la base de datos.<br/>
	 * 
	 * @param Inhouse
	 *            Objecto del tipo Inhouse a procesar.
	 * @return <b>Exito:</b> Objecto del tipo Inhouse solicitado.<br/>
	 *         <b>Error:</b> null.<br/>
	 */
	@Override
	public Inhouse find(Inhouse o) {

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
					pp.getParamLIst());

			rs = ps.executeQuery();
			// null covers both "no row with this id" and an SQL error, so callers cannot tell the
			// two apart.
			if (!rs.next()) {
				return null;
			}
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
	 * Busca un conjunto de Inhouse en la base de datos.<br/>
	 * 
	 * @param CriteriaBuilder
	 *            Objecto de tipo CriteriaBuilder que contiene el query a
	 *            ejecutar ya previamente formateado.<br/>
	 * @param JoinBuilder
	 *            Objecto de tipo JoinBuilder a inyectar, representa las clases
	 *            relacionadas con Inhouse a utilizar.
	 * @return <b>Exito:</b> ModelMap que contiene un conjunto de Inhouse.<br/>
	 *         <b>Error:</b> null.<br/>
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

		// A null JoinBuilder yields an empty list without touching the database. Errors later on
		// yield null.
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
			} else if (cb.getValuesList() != null
					&& !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE "
						+ cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString()
						+ cb.getPreparedCriteria());
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						// Values are bound in list order, starting at 1, so they must match the
						// order of the placeholders in the criteria.
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(
							jb.toString() + " WHERE "
									+ cb.getPreparedCriteria(),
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
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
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
	 * Busca un conjunto de Inhouse en la base de datos.<br/>
	 * 
	 * @param CriteriaBuilder
	 *            Objecto de tipo CriteriaBuilder que contiene el query a
	 *            ejecutar ya previamente formateado.<br/>
	 * @return <b>Exito:</b> Lista de Inhouse.<br/>
	 *         <b>Error:</b> null.<br/>
	 */
	@Override
	public List<Inhouse> findBy(CriteriaBuilder cb) {

		lastQuery = "";
		Inhouse o = null;
		List<Inhouse> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null
					&& !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "
						+ cb.getPreparedCriteria());
			} else {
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
							FIND_BY_BASE + " WHERE "
									+ cb.getPreparedCriteria(),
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
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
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
	 * Lista todo del tipo Inhouse que hay en la base de datos.<br/>
	 * 
	 * @return <b>Exito:</b> Lista de Inhouse.<br/>
	 *         <b>Error:</b> null.<br/>
	 */
	@Override
	public List<Inhouse> findAll() {

		return findBy(null);
	}

	/**
	 * Obtiene el número de registros de la tabla Inhouse.
	 * 
	 * @param CriteriaBuilder
	 *            Objeto de tipo CriteriaBuilder que contiene el query a
	 *            ejecutar ya previamente formateado.<br/>
	 * @param query
	 *            Custom query a realizar.
	 * @return <b>Exito:</b> Cantidad de registros.<br/>
	 *         <b>Error:</b> Valor negativo.<br/>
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
				ps = conn.prepareStatement(query);
			} else if (cb.getValuesList() != null
					&& !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE "
						+ cb.getPreparedCriteria());
			} else {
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
			if (rs.next()) {
				rows = rs.getInt(1);
			}

		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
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
	 * Obtiene el número de registros de la tabla Inhouse.
	 * 
	 * @param CriteriaBuilder
	 *            Objeto de tipo CriteriaBuilder que contiene el query a
	 *            ejecutar ya previamente formateado.<br/>
	 * @return <b>Exito:</b> Cantidad de registros.<br/>
	 *         <b>Error:</b> Valor negativo.<br/>
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {

		return getCount(cb, GET_COUNT);
	}

	/**
	 * Obtiene el número de registros existentes en base.
	 * 
	 * @return <b>Exito:</b> Cantidad de registros.<br/>
	 *         <b>Error:</b> Valor negativo.<br/>
	 */
	@Override
	public int getCount() {

		return getCount(null);
	}

	/**
	 * Obtiene la fecha actual del servidor.
	 * 
	 * @return <b>Exito:</b> Fecha.<br/>
	 *         <b>Error:</b> null.<br/>
	 */
	@Override
	public Date getCurrentDate() {

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The time comes from the database server, not from the JVM clock.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils
					.printLog(this.getClass(), Level.SEVERE, ex,
							"SELECT CURRENT_TIMESTAMP", Thread
									.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Obtiene un Inhouse, considerando el contenido del ResultSet proporcionado.<br/>
	 * 
	 * @param ResultSet
	 *            Contenido a utilizar.<br/>
	 * @return <b>Exito:</b> Objecto del tipo Inhouse.<br/>
	 *         <b>Error:</b> null.<br/>
	 */
	@Override
	public Inhouse getEntityFromRS(ResultSet rs) throws SQLException {

		Inhouse o = null;
		// This reads the current row by column name, so the caller must already have called
		// next(). Per JDBC, SQL NULL in id or id_personal comes back as 0.
		if (rs != null) {
			o = new Inhouse();
			o.setId(rs.getInt("id"));
			o.setId_oficina(rs.getString("id_oficina"));
			o.setInhousede(rs.getString("inhousede"));
			o.setId_personal(rs.getInt("id_personal"));
			o.setFecha_mod(rs.getTimestamp("fecha_mod"));
		}
		return o;
	}

	/**
	 * Obtiene un ModelMap a partir de un ResultSet proporcionado.<br/>
	 * 
	 * @param ResultSet
	 *            Contenido a utilizar.<br/>
	 * @param index
	 *            Índice de inicio, generalmente es 1.<br/>
	 * @param join
	 *            Iterator del tipo Join a procesar.<br/>
	 * @param actual
	 *            Join a procesar actualmente.<br/>
	 * @return <b>Exito:</b> ModelMap con Inhouse y las demás clases relacionadas.<br/>
	 *         <b>Error:</b> null.<br/>
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index,
			Iterator<Join> join, Join actual) throws SQLException, InstantiationException,
							IllegalAccessException {

		// Builds one entity per join, recursively: each level reads its five columns by
		// "alias.column" label, hands the rest of the iterator to the next join's dao, then adds
		// its own model to the map that comes back. The last level creates the empty ModelMap, so
		// every entity in the row ends up in one shared map under its alias.
		ModelMap mc = null;
		Inhouse o = null;
		if (rs != null && join != null) {
			String alias = null;
			// On the first call actual is null, so the alias comes from the first join in the
			// iterator. If the iterator is empty as well, alias stays null and the columns are
			// looked up as "null.id" and so on.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			
			o = new Inhouse();
			o.setId(rs.getInt(alias + ".id"));
			// index advances once per column read, so a call starting at 1 passes 6 to the next
			// dao. The reads themselves go by label, not by index.
			index++;
			o.setId_oficina(rs.getString(alias + ".id_oficina"));
			index++;
			o.setInhousede(rs.getString(alias + ".inhousede"));
			index++;
			o.setId_personal(rs.getInt(alias + ".id_personal"));
			index++;
			o.setFecha_mod(rs.getTimestamp(alias + ".fecha_mod"));
			index++;
			
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next dao is resolved through the injector from the join's class, so every
				// class named in the JoinBuilder must be bound there.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<java.lang.String, java.lang.Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	private String getShortUpdate(Inhouse before, Inhouse after) throws SQLException {
		
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE rutaslogisticas.inhouse SET ";
		if (before.getId() != after.getId()) {
			temp += "id = ?, ";
			lista.add(after.getId());
		}
		if (!Objects.equals(before.getId_oficina(), after.getId_oficina())) {
			temp += "id_oficina = ?, ";
			lista.add(after.getId_oficina());
		}
		if (!Objects.equals(before.getInhousede(), after.getInhousede())) {
			temp += "inhousede = ?, ";
			lista.add(after.getInhousede());
		}
		if (before.getId_personal() != after.getId_personal()) {
			temp += "id_personal = ?, ";
			lista.add(after.getId_personal());
		}
		// Both branches are needed for fecha_mod. The first one catches a non-null value that
		// changed. The second catches a change where exactly one side is null. When both are null,
		// neither adds the column.
		if (before.getFecha_mod() != null
				&& !before.getFecha_mod().equals(after.getFecha_mod())) {
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		} else if (before.getFecha_mod() != after.getFecha_mod()
				&& (before.getFecha_mod() == null || after.getFecha_mod() == null)) {
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		}

		// The string is unchanged only when no field differs, and then an empty string is
		// returned. The substring drops the trailing ", ", so "SET id_personal = ?, " becomes "SET
		// id_personal = ?".
		if (!temp.equals("UPDATE rutaslogisticas.inhouse SET ")) {
			temp = temp.substring(0, temp.length() - 2);

			temp += " WHERE id = ?";
			lista.add(after.getId());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}

	public boolean isIGNORE() {
		return IGNORE;
	}

	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}
}
