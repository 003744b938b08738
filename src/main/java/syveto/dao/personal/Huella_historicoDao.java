package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Huella_historico;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Clase que implementa el patron de diseño DAO para la Entidad Huella_historico. Implementa GenericDao, asi
 * normaliza sus metodos
 *
 */
public class Huella_historicoDao implements GenericDao<Huella_historico> {

	/**
	 * objeto persistencia que maneja la creacion de los objetos jdbc.
	 */
	protected Persistencia persistencia;
	/**
	 * El servidor donde es serán las operaciones.
	 */
	protected String server;
	/**
	 * Ultima sentencia que se ejecuto en la BD
	 */
	protected String lastQuery = "";
	/**
	 * Consultas SQL
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.huella_historico";
	private static final String FIND_BY_BASE = "SELECT * FROM personal.huella_historico";
	private static final String FIND_BY_ID = "SELECT * FROM personal.huella_historico WHERE idhuella_historico = ? AND idpersonal = ? ";
	/**
	 * The first column receives null, so the id comes from the database. The five placeholders
	 * follow the order idpersonal, capturo, fecha, hora, sinhuella.
	 */
	private static final String INSERT = "INSERT INTO personal.huella_historico VALUES (null,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM personal.huella_historico WHERE idhuella_historico = ? AND idpersonal = ? ";
	/**
	 * SET values are bound first and the two keys last, so this statement can never change
	 * idhuella_historico or idpersonal.
	 */
	private static final String UPDATE = "UPDATE personal.huella_historico SET capturo = ?, fecha = ?, hora = ?, sinhuella = ? WHERE idhuella_historico = ? AND idpersonal = ?";

	/**
	 * Constructor de la clase
	 *
	 * @param persistencia la persistencia de esta clase
	 * @param server El servidor de la base de datos, se debe inyectar con el nombre: "Server13"
	 */
	@Inject
	public Huella_historicoDao(Persistencia persistencia, @Named("Server13") String server) {
		// server is the name handed to persistencia.connect on every call. Each method opens its
		// own connection and closes it in finally.
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * Obtiene la última sentencia(query o update) que se ejecuto
	 *
	 * @return El escript con los datos
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 *
	 * @param o El objeto a crear
	 * @return el la llave autogenerada o 0 o -1 si falla
	 */
	@Override
	public long create(Huella_historico o) {
		// lastQuery holds only the most recent call on this instance and is cleared at the start
		// of each one.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		long key;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getCapturo());
			pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
			pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));
			pp.setInt(i++, o.getSinhuella());
			// lastQuery is filled before execution so the log in the catch block shows the
			// statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the affected row count, not a key, so if the driver yields no
			// generated key row the method returns that count (usually 1) instead of an id.
			// Callers cannot tell the two apart.
			key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();

			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 *
	 * @param obj El objeto a modificar, este debe de tener como minimo todas sus llaves aparte de los que se piensan
	 * actualizar
	 * @return el número de registros modificados o -1 si falla
	 */
	@Override
	public int edit(Huella_historico obj) {
		lastQuery = "";
		// The current row is loaded first to compare against. If no row matches both keys, the
		// method returns -1 without touching the table.
		Huella_historico original = find(obj);
		if (original != null) {
			Huella_historico o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			int key;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getCapturo());
				pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
				pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));
				pp.setInt(i++, o.getSinhuella());
				pp.setInt(i++, o.getIdhuella_historico());
				pp.setInt(i++, o.getIdpersonal());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				key = ps.executeUpdate();
				if (key >= 0) {
					// On success lastQuery is replaced with the shorter text listing only the
					// columns that changed, rather than the full UPDATE.
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
						.getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 *
	 * @param o El objeto con el cual se buscará el registro a borrar, este debe contener sus llaves.
	 * @return el la número de registros que se borraron, en caso de fallor -1.
	 */
	@Override
	public int remove(Huella_historico o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int key;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdhuella_historico());
			pp.setInt(i++, o.getIdpersonal());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Busca la entidad comparando con las llaves primarias, aunque no necesariamente son todas las columnas de la BD
	 *
	 * @param o El objeto para sacar las llaves primarias, suele ser cualquier objeto pero con las llaves
	 * primarias rellenadas, a este objeto se le responde con el objeto completo.
	 * @return El objeto de la clase con todos los campos de la BD según su relación o null si fallo la función.
	 */
	@Override
	public Huella_historico find(Huella_historico o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdhuella_historico());
			pp.setInt(i++, o.getIdpersonal());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				// Returns a new object built from the row, not the argument. Null means either no
				// match or a SQLException.
				o = getEntityFromRS(rs);
			} else {
				return null;
			}
			return o;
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
	 *
	 * @param cb la lista de parametros.
	 * @param jb los join's a implementar
	 * @return Una lista con las entidades que coinciden con los valores de cb con los join's, ModelMap la
	 * clase es un Map con todas las respectivas entidades.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder gives an empty list, while any failure gives null, so callers must
		// handle both.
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
			} else {
				// With no bound values the criteria text is concatenated directly after the base
				// query, with no WHERE or space added.
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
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
				// A fresh iterator is taken for each row, so every row walks the joins from the
				// first one again.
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
	 *
	 * @param cb la lista de parametros
	 * @return La lista de entidades que cumplen con cb
	 */
	@Override
	public List<Huella_historico> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Huella_historico o = null;
		List<Huella_historico> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
							+ cb.getPreparedCriteria(), cb.getValuesList());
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
	 *
	 * @return El listado total de registros
	 */
	@Override
	public List<Huella_historico> findAll() {
		return findBy(null);
	}

	/**
	 *
	 * @param cb la lista de parametros. Si es null devuelve todos los registros
	 * @param query el query a implementar, de preferencia un SELECT COUNT
	 * @return El número de registros que cumple con cb y el query query o -1 en caso de error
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
				// The query text must still be valid after " WHERE " plus the criteria is appended
				// to it.
				ps = conn.prepareStatement(query);
			} else {
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			// With no result row the count stays 0. Only a SQLException gives -1.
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
	 * Devuelve el número de registros que cumplen con cb, si cb es null devuelve el número de todos los registros
	 *
	 * @param cb la lista de parametros.
	 * @return el número de registros
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Devuelve el número de todos los registros en la base de datos
	 *
	 * @return el número de registros
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 *
	 * @return La fecha y hora en la BD
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		java.util.Date o;
		Connection conn = persistencia.connect(server);
		try {
			// Unlike the other methods, this one leaves lastQuery untouched.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				o = rs.getTimestamp(1);
			} else {
				return null;
			}
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread
					.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 *
	 * @param rs El objeto resultSet
	 * @return El objeto con todos las propiedades del resultSet
	 * @throws SQLException cualquier error de lectura
	 */
	@Override
	public Huella_historico getEntityFromRS(ResultSet rs) throws SQLException {
		Huella_historico o = null;
		// Reads only the row the cursor is already on and never advances it. For SQL NULL in the
		// int columns, JDBC getInt yields 0.
		if (rs != null) {
			o = new Huella_historico();
			o.setIdhuella_historico(rs.getInt("idhuella_historico"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setCapturo(rs.getInt("capturo"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setSinhuella(rs.getInt("sinhuella"));
			return o;
		}
		return null;
	}

	/**
	 *
	 * @param rs El objeto result set
	 * @param index El indice de las columnas. Comunmente empieza por uno
	 * @param join el listado de join's.
	 * @param actual el join actual
	 * @return el map de modelos
	 * @throws SQLException problema de consulta en la bd
	 * @throws InstantiationException problema de instanciando los join dao from injector container's
	 * @throws IllegalAccessException problema de instanciando los join dao from injector container's
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
			InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Huella_historico o = null;
		if (rs != null && join != null) {
			String alias = null;
			// With no current join, the first Join in the list supplies this entity's alias.
			// findBy(cb, jb) relies on this by passing null.
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Huella_historico();
			o.setIdhuella_historico(rs.getInt(alias + ".idhuella_historico"));
			// Columns are read by "alias.column" label, not by position. index only advances by
			// six, once per column of this entity, so the next DAO receives the running offset.
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setCapturo(rs.getInt(alias + ".capturo"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			o.setSinhuella(rs.getInt(alias + ".sinhuella"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException(
							"Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// Each DAO in the chain takes the next Join from the same shared iterator and
				// recurses. The last one creates the empty ModelMap, and every level adds its own
				// model as the recursion unwinds.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Se arma hace el update con los cambios correspondientes.
	 *
	 * @param before el registro antes de modificarse
	 * @param after el registro modificado
	 * @return el update solo con las columnas cambiadas, o cadena vacia si no hubo cambios
	 * @throws java.sql.SQLException
	 */
	private String getShortUpdate(Huella_historico before, Huella_historico after) throws SQLException {
		// The text built here is only stored in lastQuery and is never executed. It returns an
		// empty string when no column differs.
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE personal.huella_historico SET ";
		if (before.getIdhuella_historico() != after.getIdhuella_historico()) {
			temp += "idhuella_historico = ?, ";
			lista.add(after.getIdhuella_historico());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if (before.getCapturo() != after.getCapturo()) {
			temp += "capturo = ?, ";
			lista.add(after.getCapturo());
		}
		// The two branches together flag a change when before is non-null and differs (including
		// after being null), or when before is null and after is not. Both null counts as no
		// change.
		if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		} else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		} else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		if (before.getSinhuella() != after.getSinhuella()) {
			temp += "sinhuella = ?, ";
			lista.add(after.getSinhuella());
		}
		if (!temp.equals("UPDATE personal.huella_historico SET ")) {
			// Drops the trailing ", " left by the last column added. For example, if capturo and
			// hora changed, the result is "... SET capturo = ?, hora = ? WHERE idhuella_historico
			// = ? AND idpersonal = ?" with four values.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idhuella_historico = ? AND idpersonal = ?";
			lista.add(after.getIdhuella_historico());
			lista.add(after.getIdpersonal());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
}
