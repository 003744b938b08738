package syveto.dao.bancos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bancos.Parametros;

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
import java.util.logging.Level;

/**
 * DAO for bancos.parametros. Every method opens its own connection to the server named "Server13"
 * and closes it before returning. lastQuery keeps the last statement with its values filled in,
 * for logging and for callers.
 */
public class ParametrosDao implements GenericDao<Parametros> {

	protected Persistencia persistencia;
	protected String server;
	protected String lastQuery = "";

	// Constantes GET_COUNT
	private static final String GET_COUNT = "SELECT COUNT(*) FROM bancos.parametros";

	// Constantes FIND_BY_BASE
	private static final String FIND_BY_BASE = "SELECT * FROM bancos.parametros";

	// Constantes FIND_BY_ID
	private static final String FIND_BY_ID = "SELECT * FROM bancos.parametros WHERE idparametro = ? ";

	// Constantes INSERT
	private static final String INSERT = "INSERT INTO bancos.parametros VALUES (?,?,?)";

	// Constantes DELETE
	private static final String DELETE = "DELETE FROM bancos.parametros WHERE idparametro = ? ";

	// Constantes UPDATE
	private static final String UPDATE = "UPDATE bancos.parametros SET nombre = ?, valor = ? WHERE idparametro = ?";

	// region Constructor

	@Inject
	public ParametrosDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	// endregion

	// region Implementación de Generic Dao

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Creación de un nuevo registro
	 * 
	 * @param o Objeto a ingresar en la D. B.
	 * @return long con la cantidad de registros insertados o -1 en caso de un error
	 */
	@Override
	public long create(Parametros o) {
		// Cleared first so that a failure before the statement is rendered doesn't log a query
		// from an earlier call.
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// The INSERT names no columns, so this bind order must match the table's column order:
			// idparametro, nombre, valor.
			pp.setInt(i++, o.getIdparametro());
			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getValor());
			// Rendered before execution so that the error log below shows the statement with its
			// values.
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// This is the affected-row count, 1 when one row is inserted, not a generated key.
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}

	}

	/**
	 * Actualiza el registro identificado por el objeto obj
	 * 
	 * @param obj Objeto a Editar
	 * @return int con la cantidad de registros modificados o -1 si no existe o en
	 *         caso de un error
	 */
	@Override
	public int edit(Parametros obj) {
		this.lastQuery = "";
		// A missing id returns -1 without opening a second connection. The row read here also
		// serves as the "before" image for getShortUpdate.
		Parametros original = this.find(obj);
		if (original != null) {
			Parametros o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = this.persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				// Bind order follows the placeholders: nombre, valor, then the id in the WHERE
				// clause.
				pp.setString(i++, o.getNombre());
				pp.setString(i++, o.getValor());
				pp.setInt(i++, o.getIdparametro());
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if (key >= 0) {
					// On success lastQuery holds only the changed columns, or "" when nothing
					// differs.
					this.lastQuery = getShortUpdate(original, o);
				}

				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,
						Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		} else {
			return -1;
		}
	}

	/**
	 * Elimina el registro identificado por el Objeto obj
	 * 
	 * @param o Objeto ha eliminar
	 * @return int que representa la cantidad de registros eliminados o -1 en
	 *         caso de un error
	 */
	@Override
	public int remove(Parametros o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdparametro());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Busca el registro identificado por Objeto obj, regresa este objeto con
	 * información extra de la D.B. u nulo en caso de un error
	 * 
	 * @param o Objeto ha buscar en la D.B.
	 * @return Objeto en la D.B. identificado por el objeto obj, nulo en caso de un
	 *         error
	 */
	@Override
	public Parametros find(Parametros o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdparametro());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first row is read. A null result means both "not found" and "SQL error".
			if (!rs.next()) {
				return null;
			} else {
				o = getEntityFromRS(rs);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Busqueda de los Objetos en la D. B. que cumplan con los requisitos del
	 * CriteriaBuilder cb
	 * 
	 * @param cb CriteriaBuilder con los requisitos de la búsqueda del Objetos en la
	 *           D.B.
	 * @param jb JoinBuilder con los objetos anidados que se deseen recuperar
	 * @return Lista de ModelMap.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder yields an empty list without touching the database.
		if (jb == null) {
			return new ArrayList<>();
		}
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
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
					// Values are bound in list order starting at placeholder 1, so the list order
					// must match the placeholders in the criteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(
							jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					this.lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else
				this.lastQuery = jb.toString();
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts at column 1 with a fresh iterator, because getMapFromRS consumes
				// the joins as it recurses.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Busqueda de los Objetos en la D. B. que cumplan con los requisitos del
	 * CriteriaBuilder cb
	 * 
	 * @param cb CriteriaBuilder con los requisitos de la búsqueda del Objetos en la
	 *           D.B.
	 * @return Lista con los Objetos encontrados.
	 */
	@Override
	public List<Parametros> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Parametros o = null;
		List<Parametros> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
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
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else
				this.lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			// An error returns null, while no matching rows return an empty list.
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Regresa todos los Objetos almacenados en la D. B. para poder obtener un
	 * subconjunto
	 * 
	 * @return List con los tipos Objetos todos encontrados en la D.B.
	 */
	@Override
	public List<Parametros> findAll() {
		return findBy(null);
	}

	/**
	 * Número de registros encontrados en la Tabla de Objeto que cumplan con los
	 * requisitos del CriteriaBuilder cb
	 * 
	 * @param cb       CriteriaBuilder con los requisitos de la búsqueda de los
	 *                 registros en la D.B.
	 * @param getCount Cadena con el String a ejecutar para obtener el numero total
	 *                 de registros.
	 * @return int con la cantidad de registros o -1 en caso de un error
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String getCount) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Stays 0 if the count query returns no row. -1 is reserved for errors.
		int rows = 0;
		Connection conn = this.persistencia.connect(server);
		try {
			if (cb == null) {
				// getCount is the caller's count statement, and criteria are appended exactly as
				// in findBy.
				ps = conn.prepareStatement(getCount);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(getCount + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(getCount + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(getCount + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					this.lastQuery = getCount + cb.getPreparedCriteria();
				}
			} else
				this.lastQuery = getCount;
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Número de registros encontrados en la Tabla de Objeto que cumplan con los
	 * requisitos del CriteriaBuilder cb
	 * 
	 * @param cb CriteriaBuilder con los requisitos de la búsqueda de los registros
	 *           en la D.B.
	 * @return int con la cantidad de registros o -1 en caso de un error
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Número de registros en la Tabla de Objeto
	 * 
	 * @return int con la cantidad de registros o -1 en caso de un error
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Obtenemos la fecha actual del servidor de base de datos
	 * 
	 * @return Date con la fecha actual
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try {
			// Uses the database server's clock, not the JVM's.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			} else {
				Date o = rs.getTimestamp(1);
				return o;
			}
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
	 * Obtenemos el Objeto de rs
	 * 
	 * @param rs ResultSet posicionado en el registro a leer
	 * @return Objeto leído o nulo si rs es nulo
	 * @throws SQLException
	 */
	@Override
	public Parametros getEntityFromRS(ResultSet rs) throws SQLException {
		Parametros o = null;
		if (rs != null) {
			o = new Parametros();
			// Columns are read by name, so the column order of SELECT * doesn't matter here.
			o.setIdparametro(rs.getInt("idparametro"));
			o.setNombre(rs.getString("nombre"));
			o.setValor(rs.getString("valor"));

			return o;
		}
		return null;
	}

	/**
	 * Obtenemos el Map de rs tomando en cuenta los JOINS
	 *
	 * @param rs     ResultSet posicionado en el registro a leer
	 * @param index  índice de la columna actual
	 * @param join   iterador con los joins pendientes
	 * @param actual join del objeto actual o nulo para tomar el siguiente
	 * @return ModelMap con los objetos leídos, nulo si rs o join son nulos
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Parametros o = null;
		if (rs != null && join != null) {
			String alias = null;
			// actual is passed in by the previous DAO in the chain, which has already taken this
			// join from the iterator. On the first call the join is taken from the iterator.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Parametros();
			o.setIdparametro(rs.getInt(alias + ".idparametro"));
			// index moves one step per column read. Entering with 1, the next DAO receives 4.
			// Columns are read by alias, so index is only passed along.
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setValor(rs.getString(alias + ".valor"));
			index++;
			// Each remaining join is handled by its own DAO, obtained from the injector. The last
			// link creates the map, and each level adds its model under its alias on the way back.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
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

	// endregion

	private String getShortUpdate(Parametros before, Parametros after) throws SQLException {
		// Builds a readable UPDATE that lists only the fields that changed. For example, if only
		// nombre changed to "B" for id 7, the result renders "UPDATE bancos.parametros SET nombre
		// = ? WHERE idparametro = ?" with the values ["B", 7].
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE bancos.parametros SET ";
		if (before.getIdparametro() != after.getIdparametro()) {
			temp += "idparametro = ?, ";
			lista.add(after.getIdparametro());
		}
		if (!before.getNombre().equals(after.getNombre())) {
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if (!before.getValor().equals(after.getValor())) {
			temp += "valor = ?, ";
			lista.add(after.getValor());
		}

		if (!temp.equals("UPDATE bancos.parametros SET ")) {
			// Drops the trailing ", " left by the last SET item.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idparametro = ?";
			lista.add(after.getIdparametro());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}

		return "";
	}

}
