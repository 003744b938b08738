package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Cli_cta;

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
 * DAO for contasucursales.cli_cta, whose key is idcliente, idoficina_cliente and idcuenta. Every
 * method opens its own connection to server and closes it before returning.
 */
public class Cli_ctaDao implements GenericDao<Cli_cta> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Set by every operation except getCurrentDate, so failure logs and getLastQuery show the last
	 * SQL with its values inlined.
	 */
	protected String lastQuery = "";

	/**
	 * Default query for getCount(cb). A query passed to getCount(cb, query) must likewise return
	 * the count in its first column.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.cli_cta";

	private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.cli_cta";

	private static final String FIND_BY_ID = "SELECT * FROM contasucursales.cli_cta WHERE idcliente = ? AND idoficina_cliente = ? AND idcuenta = ? ";

	/**
	 * Values are bound by position, so create must set idcliente, idoficina_cliente, nocliente and
	 * idcuenta in the same order as the table's columns.
	 */
	private static final String INSERT = "INSERT INTO contasucursales.cli_cta VALUES (?,?,?,?)";

	private static final String DELETE = "DELETE FROM contasucursales.cli_cta "
			+ "WHERE idcliente = ? AND idoficina_cliente = ? AND idcuenta = ? ";

	/**
	 * Only nocliente is written. The three key columns just select the row.
	 */
	private static final String UPDATE = "UPDATE contasucursales.cli_cta "
			+ "SET nocliente = ? "
			+ "WHERE idcliente = ? AND idoficina_cliente = ? AND idcuenta = ?";

	@Inject
	public Cli_ctaDao(Persistencia persistencia,
			@Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * Obtiene la ultima query
	 * 
	 * @return Regresa la última consulta hecha por operaciones con la base de datos.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Inserta una nueva entidad en la base de datos.
	 * 
	 * @param o La entidad con los datos a insertar
	 * 
	 * @return El numero de registros insertados, o -1 en caso de error
	 */
	@Override
	public long create(Cli_cta o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficina_cliente());
			pp.setInt(i++, o.getNocliente());
			pp.setString(i++, o.getIdcuenta());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// This is the count of inserted rows, not a generated key.
			long key = ps.executeUpdate();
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
	 * Actualiza el registro en la base de datos que tengan el mismo valor en el
	 * campo PK.
	 * 
	 * @param obj La entidad con los valores a actualizar.
	 * 
	 * @return El numero de registros actualizados, o -1 si no existe el
	 *         registro o hay error
	 */
	@Override
	public int edit(Cli_cta obj) {
		lastQuery = "";
		// The stored row is read first, both to return -1 when no row has this key and to build
		// the change log afterwards.
		Cli_cta original = this.find(obj);
		if (original != null) {
			Cli_cta o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getNocliente());
				pp.setString(i++, o.getIdcliente());
				pp.setString(i++, o.getIdoficina_cliente());
				pp.setString(i++, o.getIdcuenta());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,
						pp.getParamLIst());
				int key = ps.executeUpdate();
				if (key >= 0) {
					// On success lastQuery holds only the columns that differ between the stored
					// row and obj, or an empty string when nothing differed.
					lastQuery = getShortUpdate(original, o);
				}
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
		return -1;
	}

	/**
	 * Elimina el registro en la base de datos que tenga el mismo valor en el
	 * campo PK.
	 * 
	 * @param o La entidad con la llave primaria a eliminar.
	 * 
	 * @return El numero de registros eliminados, o -1 en caso de error
	 */
	@Override
	public int remove(Cli_cta o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficina_cliente());
			pp.setString(i++, o.getIdcuenta());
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
	 * Busca la entidad que tenga en el campo PK el mismo valor que se envia por
	 * parametro.
	 * 
	 * @param o La indentidad con la llave primaria.
	 * @return La entidad completa con el mismo valor en la llave primaria que la
	 *         entidad enviada como parametro.
	 */
	@Override
	public Cli_cta find(Cli_cta o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficina_cliente());
			pp.setString(i++, o.getIdcuenta());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
					pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Obtiene una lista de entidades segun los criterios y joins ingresados
	 * 
	 * @param cb Criteria con los criterios a aplicar
	 * @param jb Join con los joins
	 * @return La lista de objetos ModelMap de registros en la base de datos
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// With no join description there is nothing to select, so an empty list is returned. null
		// is returned only on failure.
		if (jb == null) {
			// Returned before any connection is opened.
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
					&& cb.getValuesList().isEmpty() == false) {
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
						ps.setObject(i++, value);
					}
					// lastQuery shows a WHERE whenever a values list exists, even an empty one, so
					// it can differ from the text that was prepared.
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()
							+ " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		// Callers must tell a failure (null) apart from no matching rows (empty list).
		return null;
	}

	/**
	 * Obtiene una lista de entidades segun los criterios ingresados
	 * 
	 * @param cb Criteria con los criterios a aplicar
	 * @return La lista de objetos de registros en la base de datos
	 */
	@Override
	public List<Cli_cta> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Cli_cta o = null;
		List<Cli_cta> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null
					&& cb.getValuesList().isEmpty() == false) {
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
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE
							+ " WHERE " + cb.getPreparedCriteria(),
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
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Busca todas las entidades
	 * 
	 * @return La lista de entidades con todos los valores obtenidos en la base de
	 *         datos
	 */
	@Override
	public List<Cli_cta> findAll() {
		return this.findBy(null);
	}

	/**
	 * Obtiene la cantidad de registros que cumplen con los criterios
	 * 
	 * @param cb    Criterios a aplicar
	 * @param query Query para obtener la cantidad
	 * @return La cantidad de registros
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
					&& cb.getValuesList().isEmpty() == false) {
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
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
							+ cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			// rows stays 0 when the count query returns no row. -1 is kept for SQL errors.
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Obtiene la cantidad de registros que cumplen con los criterios
	 * 
	 * @param cb Criterios a aplicar
	 * @return La cantidad de registros
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Obtiene la cantidad total de registros en la tabla
	 * 
	 * @return La cantidad total de registros en la tabla
	 */
	@Override
	public int getCount() {
		return this.getCount(null);
	}

	/**
	 * @return La fecha/hora actual del servidor de la base de datos
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
					"SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Obtiene el objeto a partir del ResultSet
	 * 
	 * @param rs Resultado en el que se encuentran los valores para un registro
	 * @return El valor de los campos en el registro
	 */
	@Override
	public Cli_cta getEntityFromRS(ResultSet rs) throws SQLException {
		Cli_cta o = null;
		// A null ResultSet gives null. A row with NULL nocliente gives 0 through getInt.
		if (rs != null) {
			o = new Cli_cta();
			o.setIdcliente(rs.getString("idcliente"));
			o.setIdoficina_cliente(rs.getString("idoficina_cliente"));
			o.setNocliente(rs.getInt("nocliente"));
			o.setIdcuenta(rs.getString("idcuenta"));
			return o;
		}
		return null;
	}

	/**
	 * Obtiene un ModelMap a partir de una fila en el ResultSet
	 * 
	 * @param rs    El resultSet a transformar
	 * @param index Index en que se encuentra el primer atributo del objeto Cli_cta
	 *              en el ResultSet
	 * @param join  Iterador con la información del join
	 * @param actual Join con la tabla actual del índice
	 * @return ModelMap con la representación del ModelMap en el ResultSet
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
			Join actual) throws SQLException, InstantiationException,
			IllegalAccessException {
		ModelMap mc = null;
		Cli_cta o = null;
		if (rs != null && join != null) {
			String alias = null;
			// actual is null only for the first table of the join. In that case its alias is taken
			// from the iterator, which advances it.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Cli_cta();
			o.setIdcliente(rs.getString(alias + ".idcliente"));
			// Each Cli_cta takes four columns, so index leaves one past idcuenta: 1 on entry
			// becomes 5 for the next joined table. Values here are read by alias label, so index
			// only matters to the DAOs further down the chain.
			index++;
			o.setIdoficina_cliente(rs.getString(alias + ".idoficina_cliente"));
			index++;
			o.setNocliente(rs.getInt(alias + ".nocliente"));
			index++;
			o.setIdcuenta(rs.getString(alias + ".idcuenta"));
			index++;
			// The same iterator is passed on, so each DAO consumes one Join. The last one in the
			// chain creates the ModelMap, and each caller adds its own model under its alias on
			// the way back.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					// A Join with no DAO class cannot be mapped, so the whole row fails rather
					// than skipping that table.
					throw new RuntimeException(
							"Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject()
						.getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	private String getShortUpdate(Cli_cta before, Cli_cta after)
			throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE contasucursales.cli_cta SET ";
		if (!before.getIdcliente().equals(after.getIdcliente())) {
			temp += "idcliente = ?, ";
			lista.add(after.getIdcliente());
		}
		if (!before.getIdoficina_cliente()
				.equals(after.getIdoficina_cliente())) {
			temp += "idoficina_cliente = ?, ";
			lista.add(after.getIdoficina_cliente());
		}
		if (before.getNocliente() != after.getNocliente()) {
			temp += "nocliente = ?, ";
			lista.add(after.getNocliente());
		}
		if (!before.getIdcuenta().equals(after.getIdcuenta())) {
			temp += "idcuenta = ?, ";
			lista.add(after.getIdcuenta());
		}
		// Nothing differed when the text is still the bare prefix.
		if (!temp.equals("UPDATE contasucursales.cli_cta SET ")) {
			// Drops the trailing ", " left by the last SET item.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idcliente = ? AND idoficina_cliente = ? AND idcuenta = ?";
			// The key values come from after, matching the WHERE that UPDATE used.
			lista.add(after.getIdcliente());
			lista.add(after.getIdoficina_cliente());
			lista.add(after.getIdcuenta());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

}
