package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Tokens;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO for syveto.tokens. Writes return -1 and reads return null when a SQLException is caught
 * and logged.
 */
public class TokensDao implements GenericDao<Tokens> {

	// region Fields

	protected Persistencia persistencia;

	protected String server;

	/**
	 * Holds the last SQL text with its values filled in, for logging. Each operation clears it
	 * first.
	 */
	protected String lastQuery = "";

	// endregion

	// region Queries

	private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.tokens";

	private static final String FIND_BY_BASE = "SELECT * FROM syveto.tokens";

	private static final String FIND_BY_ID = "SELECT * FROM syveto.tokens WHERE id = ? ";

	/**
	 * Values are positional: id is sent as null, and the four parameters follow the table's column
	 * order.
	 */
	private static final String INSERT = "INSERT INTO syveto.tokens VALUES (null,?,?,?,?)";

	private static final String DELETE = "DELETE FROM syveto.tokens WHERE id = ? ";

	private static final String UPDATE = "UPDATE syveto.tokens SET token = ?, fecha = ?, idsistema = ?, idpersonal = ? WHERE id = ?";

	// endregion

	// region Constructor

	@Inject
	public TokensDao(Persistencia persistencia, @Named("Server13") String server) {

		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {

		return lastQuery;
	}

	// endregion

	/**
	 * Guarda un nuevo registro en la base de datos.
	 * @param o Tokens - a insertar.
	 * @return long - con el ID del registro creado.
	 */
	@Override
	public long create(Tokens o) {

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Every call opens its own connection to the configured server and closes it in finally,
		// together with the statement and result set.
		Connection  conn = persistencia.connect(server);

		try {

			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setString(i++, o.getToken());//token
			// A null fecha is stored as SQL NULL. Otherwise the Date is turned into a Timestamp
			// with the same milliseconds.
			pp.setTimestamp(i++, o.getFecha() != null ? new Timestamp(o.getFecha().getTime()) : null);//fecha
			pp.setInt(i++, o.getIdsistema());//idsistema
			pp.setInt(i++, o.getIdpersonal());//idpersonal
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			// If the driver returns no generated key, the row count from executeUpdate is returned
			// in place of an ID.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();

			if (rs.next()) {

				key = rs.getLong(1);
			}

			// The error path below returns -1, so callers can tell a failure from a valid key.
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
	 * Actualiza registros de la base de datos.<br />
	 * Obtiene primero el registro original con el mismo ID para generar el query
	 * corto con los campos que cambiaron.
	 * @param obj Tokens - a actualizar.
	 * @return int - número de filas afectadas.
	 */
	@Override
	public int edit(Tokens obj) {

		lastQuery = "";

		// find resets lastQuery and uses its own connection. If the record does not exist, no
		// UPDATE runs and -1 is returned.
		Tokens original = find(obj);

		if (original != null) {

			Tokens o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection  conn = persistencia.connect(server);

			try {

				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

				pp.setString(i++, o.getToken());//token
				pp.setTimestamp(i++, o.getFecha() != null ? new Timestamp(o.getFecha().getTime()) : null);//fecha
				pp.setInt(i++, o.getIdsistema());//idsistema
				pp.setInt(i++, o.getIdpersonal());//idpersonal
				pp.setLong(i++, o.getId());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				int key = ps.executeUpdate();
				// executeUpdate returns a row count, so the short form replaces the full query
				// every time the update runs, even when 0 rows match.
				if (key >= 0) {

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

		return -1;
	}

	/**
	 * Elimina registros de la base de datos.
	 * @param o Tokens - a eliminar.
	 * @return int - número de filas afectadas.
	 */
	@Override
	public int remove(Tokens o) {

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection  conn = persistencia.connect(server);

		try {

			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setLong(i++, o.getId());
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
	 * Buscar un objeto especifico por su ID.
	 * @param o Tokens - con el ID del objeto a buscar.
	 * @return el objeto completo.
	 */
	@Override
	public Tokens find(Tokens o) {

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection  conn = persistencia.connect(server);

		try {

			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setLong(i++, o.getId());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();

			if (rs.next()) {

				o = getEntityFromRS(rs);
			} else {

				o = null;
			}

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
	 * Leer de la base de datos todos los objetos que concuerden con los criterios recibidos.
	 * @param cb CriteriaBuilder - criterios de búsqueda.
	 * @param jb JoinBuilder - para realizar el query con joins.
	 * @return List[ModelMap] - una lista con todos los objetos encontrados.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

		// Without a JoinBuilder there is no SELECT to run, so an empty list is returned without
		// opening a connection.
		if (jb == null) {

			return new ArrayList<ModelMap>();
		}

		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection  conn = persistencia.connect(server);

		try {

			if (cb == null) {

				ps = conn.prepareStatement(jb.toString());
			} else {

				// WHERE is added only when the criteria has bound values. Otherwise the criteria
				// text is appended directly to the base query, so it must carry its own leading
				// separator.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {

					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {

					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}

			int i = 1;

			if (cb != null) {

				if (cb.getValuesList() != null) {

					for (Object value : cb.getValuesList()) {

						// Values are bound in list order from index 1, which must match the order
						// of the ? placeholders in getPreparedCriteria.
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

		return null;
	}

	/**
	 * Leer de la base de datos todos los objetos que concuerden con los criterios recibidos.
	 * @param cb - Criterios de búsqueda.
	 * @return List[Tokens] - una lista con todos los objetos encontrados.
	 */
	@Override
	public List<Tokens> findBy(CriteriaBuilder cb) {

		lastQuery = "";
		Tokens o = null;
		List<Tokens> list = new ArrayList<Tokens>();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection  conn = persistencia.connect(server);

		try {

			if (cb == null) {

				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {

				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {

					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {

					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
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
	 * Obtener todos los registros de la base de datos.
	 * @return List[Tokens] - una lista con todos los objetos encontrados.
	 */
	@Override
	public List<Tokens> findAll() {

		return findBy(null);
	}

	/**
	 * Obtener el número de registros con los criterios de búsqueda recibidos.
	 * @param cb - Criterios de búsqueda.
	 * @param query - Query con el conteo.
	 * @return int - número de filas encontradas.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection  conn = persistencia.connect(server);

		try {

			if (cb == null) {

				// With no criteria, the given query is run as it is.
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

					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {

					lastQuery = query + cb.getPreparedCriteria();
				}
			} else {

				lastQuery = query;
			}

			rs = ps.executeQuery();

			// With no row returned the count stays 0. On SQLException it is -1.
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

		return -1;
	}

	/**
	 * Obtener el número de registros con los criterios de búsqueda recibidos.
	 * @param cb - Criterios de búsqueda.
	 * @return int - número de filas encontradas.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {

		return getCount(cb, GET_COUNT);
	}

	/**
	 * Obtener el número de registro total de la tabla.
	 * @return int - número de registros.
	 */
	@Override
	public int getCount() {

		return getCount(null);
	}

	@Override
	public Date getCurrentDate() {

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection  conn = persistencia.connect(server);
		// Asks the database for the time, so the value follows the server clock rather than the
		// JVM's.
		String query = "SELECT CURRENT_TIMESTAMP";

		try {

			ps = conn.prepareStatement(query);

			rs = ps.executeQuery();

			if (rs.next()) {

				Date o = rs.getTimestamp(1);

				return o;
			}
		} catch (SQLException ex) {

			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());

		} finally {

			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return null;
	}

	@Override
	public Tokens getEntityFromRS(ResultSet rs) throws SQLException {

		Tokens o = null;

		if (rs != null) {

			o = new Tokens();
			// Columns are read by name, so this works with SELECT * no matter the column order,
			// unlike getMapFromRS.
			o.setId(rs.getLong("id"));
			o.setToken(rs.getString("token"));
			o.setFecha(rs.getTimestamp("fecha"));
			o.setIdsistema(rs.getInt("idsistema"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			return o;
		}

		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws
				SQLException,
				InstantiationException,
				IllegalAccessException {

		ModelMap mc = null;
		Tokens o = null;

		if (rs != null && join != null) {

			String alias = null;

			// For the first table no Join is passed in, so its alias comes from the first element
			// of the iterator. Nested calls receive a Join that the caller already took.
			if (actual != null) {

				alias = actual.getAlias();
			} else {

				if (join.hasNext()) {

					Join j = join.next();
					alias = j.getAlias();
				}
			}

			// Reads five consecutive columns by position starting at index, so the joined SELECT
			// must list this table's columns in the order id, token, fecha, idsistema, idpersonal.
			// Starting at 1, the next DAO in the join continues at 6.
			o = new Tokens();
			o.setId(rs.getLong(index++));//Tokens.id
			o.setToken(rs.getString(index++));//Tokens.token
			o.setFecha(rs.getTimestamp(index++));//Tokens.fecha
			o.setIdsistema(rs.getInt(index++));//Tokens.idsistema
			o.setIdpersonal(rs.getInt(index++));//Tokens.idpersonal

			// Each further Join is taken from the same iterator and handled by its own DAO, which
			// receives the advanced index and that Join. The last DAO in the chain creates the
			// ModelMap, and each caller adds its model after the recursive call returns.
			if (join.hasNext()) {

				Join j = join.next();

				if (j.getDao() == null) {

					throw new RuntimeException(
							"Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}

				// The DAO for the joined table is resolved from the injector by the class given in
				// the Join.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {

				mc = new ModelMap(new HashMap<String, Object>());
			}

			mc.addModel(alias, o);
		}

		return mc;
	}

	// region Private Methods

	private String getShortUpdate(Tokens before, Tokens after) throws SQLException {

		ArrayList<Object> lista  = new ArrayList<Object>();

		String temp = "UPDATE syveto.tokens SET ";

		if (before.getId() != after.getId()) {

			temp += "id = ?, ";
			lista.add(after.getId());//id
		}

		if (!before.getToken().equals(after.getToken())) {

			temp += "token = ?, ";
			lista.add(after.getToken());//token
		}

		// This branch covers a non-null old fecha that differs, including a new null. The else
		// branch handles only a null old fecha with a non-null new one. When both are null, no
		// column is added.
		if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {//before no es null pero son diferente
		// entonces metemos el nuevo valor de after.

			temp += "fecha = ?, ";
			lista.add(after.getFecha());//fecha
		} else {

			if (before.getFecha() != after.getFecha()) {//referencias distintas

				if (before.getFecha() == null || after.getFecha() == null) {//uno de los dos es null

					temp += "fecha = ?, ";
					lista.add(after.getFecha());//fecha
				}
			}
		}

		if (before.getIdsistema() != after.getIdsistema()) {

			temp += "idsistema = ?, ";
			lista.add(after.getIdsistema());//idsistema
		}

		if (before.getIdpersonal() != after.getIdpersonal()) {

			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());//idpersonal
		}

		if (!temp.equals("UPDATE syveto.tokens SET ")) {

			// Drops the trailing ", " of the last column. Example: if token and idsistema changed,
			// this gives "UPDATE syveto.tokens SET token = ?, idsistema = ? WHERE id = ?" with
			// three values.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE id = ?";
			lista.add(after.getId());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {

			// Nothing changed, so the short query is empty.
			return "";
		}
	}
		// endregion
	}
