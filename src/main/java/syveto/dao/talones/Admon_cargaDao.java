package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Admon_carga;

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
 * Each method opens its own connection to the server given at construction and closes it in
 * finally. On SQLException the error is logged with lastQuery, and -1 or null is returned instead
 * of an exception.
 */
public class Admon_cargaDao implements GenericDao<Admon_carga> {

	protected Persistencia persistencia;
	protected String server;
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM "
			+ "talones.admon_carga";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.admon_carga";
	private static final String FIND_BY_ID = "SELECT * FROM talones.admon_carga WHERE "
			+ "idoficina_sucursal = ? ";
	private static final String INSERT = "INSERT INTO talones.admon_carga VALUES (?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.admon_carga WHERE "
			+ "idoficina_sucursal = ? ";
	private static final String UPDATE = "UPDATE talones.admon_carga SET efectividad_carga = ?, "
			+ "tiempo_carga = ?, tiempoentrega_preguia = ?, fecha_mod = ? WHERE "
			+ "idoficina_sucursal = ?";

	/**
	 * Clase de acceso a datos para la tabla de admon_carga
	 */
	@Inject
	public Admon_cargaDao(Persistencia persistencia,
			@Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	/** Se obtiene la ultima consulta en forma de String.
        @return retorna la ultima consulta ejecutada.
     */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Realiza el insert de Admon_carga.
	 * @param o objeto a insertar en db.
	 * @return devuelve -1 si truena y el numero de registros insertados si tuvo exito.
	 */
	@Override
	public long create(Admon_carga o) {
		// Cleared so that a failure before the query text is built does not log an earlier
		// statement.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// INSERT lists no columns, so these five binds must follow the table's column order.
			pp.setString(i++, o.getIdoficina_sucursal());
			pp.setInt(i++, o.getEfectividad_carga());
			pp.setInt(i++, o.getTiempo_carga());
			pp.setInt(i++, o.getTiempoentrega_preguia());
			pp.setTimestamp(i++, o.getFecha_mod() != null ? new java.sql.Timestamp(o.getFecha_mod().getTime()) : null);
			// The query text is built before execution so the log entry in the catch shows the
			// statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,
					pp.getParamLIst());
			// This is the count of affected rows, not a generated key.
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1L;
	}

	/**
	 * Realiza el update de Admon_carga en base a la llave primaria.
	 * @param obj es el objeto a editar en db.
	 * @return devuelve -1 si truena y mayor que 0 si tiene exito.
	 */
	@Override
	public int edit(Admon_carga obj) {
        lastQuery = "";
        // The stored row is read first so getShortUpdate can compare against it. If no row has
        // this key, -1 is returned and the UPDATE is never run.
        Admon_carga original = find(obj);
        if (original != null) {
            Admon_carga o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getEfectividad_carga());
                pp.setInt(i++, o.getTiempo_carga());
                pp.setInt(i++, o.getTiempoentrega_preguia());
                pp.setTimestamp(i++, o.getFecha_mod() != null ? new java.sql.Timestamp(o.getFecha_mod().getTime()) : null);
                // The key is the fifth placeholder, after the four SET columns, so the bind order
                // must follow UPDATE.
                pp.setString(i++, o.getIdoficina_sucursal());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,
                        pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery holds only the changed columns, or an empty string if none
                // changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                        lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
}


	/**
	 * Realiza el delete de Admon_carga en base a la llave primaria.
	 * @param o es el objeto a eliminar en db
	 * @return devuelve -1 si truena o resultado del query.
	 */
	@Override
	public int remove(Admon_carga o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdoficina_sucursal());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,
					pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Se obtiene por llave primaria el admon_carga que se requiera, solo hay que enviar la
	 * informacion necesaria en la llave primaria y se retornara el admon_carga consultado en
	 * la base de datos.
	 * @param o endidad que se requiere consultar.
	 * @return regresa la entidad encontrada o null.
	 */
	@Override
	public Admon_carga find(Admon_carga o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdoficina_sucursal());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
					pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first matching row is used. No match, or an SQL error, returns null.
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Retorna una lista de mas objetos dependiendo de los criteria requeridos.
	 * @param cb criteria para armar el query.
	 * @param jb joins para armar el query.
	 * @return regresa una lista de objetos.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without joins there is no SELECT to run, so an empty list is returned. A failing query
		// returns null instead.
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
				// WHERE is added only when there are values to bind; otherwise the criteria text
				// is appended as is.
				if (cb.getValuesList() != null
						&& !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE "
							+ cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString()
							+ cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order from placeholder 1, so they must match the
					// order of the placeholders in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
				}
			}
			if (cb != null) {
				if (cb.getValuesList() != null) {
					lastQuery = DBUtils
							.getQueryFromprepareStatement(jb.toString()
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
				// Each row is read from a fresh iterator, so every row walks the join list from
				// its start.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Retorna una lista de mas objetos dependiendo de los criteria requeridos.
	 * @param cb criteria para armar el query.
	 * @return regresa una lista de objetos.
	 */
	@Override
	public List<Admon_carga> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Admon_carga o = null;
		List<Admon_carga> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() != null
						&& !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "
							+ cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE
							+ cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
				}
			}
			if (cb != null) {
				if (cb.getValuesList() != null) {
					lastQuery = DBUtils
							.getQueryFromprepareStatement(FIND_BY_BASE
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Retorna una lista de todos los objetos.
	 * @return regresa una lista de objetos.
	 */
	@Override
	public List<Admon_carga> findAll() {
		return findBy(null);
	}

	/**
	 * Realiza la cuanta de todos los registros dependiendo de un criteria y una consulta.
	 * @param cb criterio para query.
	 * @param query base del query.
	 * @return regresa el resultado de la cuenta.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			// query must be a full SELECT whose first column is the count.
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + " WHERE "
							+ cb.getPreparedCriteria());
				} else {
					ps = conn
							.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
				}
			}
			if (cb != null) {
				if (cb.getValuesList() != null) {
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
			// No row yields 0 and a failure yields -1.
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Realiza la cuanta de todos los registros dependiendo de un criteria.
	 * @param cb criterio para query.
	 * @return regresa el resultado de la cuenta.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Realiza la cuanta de todos los registros.
	 * @return regresa el resultado de la cuenta.
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}

	/** Se obtiene la fecha actual del servidor de base de datos.
        @return Retorna la fecha actual del servidor de base de datos.
     */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Uses the database clock rather than the JVM's. Returns null on failure or when no
			// row comes back.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				Date o = rs.getTimestamp(1);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					"SELECT CURRENT_TIMESTAMP", Thread.currentThread()
					.getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Obtiene el resultado del query y lo asigna a un objeto.
	 * @param rs modelo que hara match con el objeto.
	 * @return objeto ya con informacion.
	 */
	@Override
	public Admon_carga getEntityFromRS(ResultSet rs) throws SQLException {
		// Reads the row the cursor is on, so the caller must already have advanced it with next().
		// By JDBC rules an SQL NULL in the int columns arrives as 0.
		Admon_carga o = null;
		if (rs != null) {
			o = new Admon_carga();
			o.setIdoficina_sucursal(rs.getString("idoficina_sucursal"));
			o.setEfectividad_carga(rs.getInt("efectividad_carga"));
			o.setTiempo_carga(rs.getInt("tiempo_carga"));
			o.setTiempoentrega_preguia(rs.getInt("tiempoentrega_preguia"));
			o.setFecha_mod(rs.getTimestamp("fecha_mod"));
			return o;
		}
		return null;
	}

	/**
	 * Reads this entity's columns by "alias.column" label, then hands the same row to the DAO of
	 * the next join, which does the same. The last level creates the ModelMap, and every level
	 * adds its model under its own alias on the way back, so one map holds one model per join.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index,
			Iterator<Join> join, Join actual) throws SQLException,
			InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Admon_carga o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				// On the first call, actual is null and the first join describes this table and
				// supplies its alias.
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Admon_carga();
			o.setIdoficina_sucursal(rs.getString(alias + ".idoficina_sucursal"));
			// index advances once per column read, five in all, and is passed on to the next DAO.
			// Columns here are read by label, not by index.
			index++;
			o.setEfectividad_carga(rs.getInt(alias + ".efectividad_carga"));
			index++;
			o.setTiempo_carga(rs.getInt(alias + ".tiempo_carga"));
			index++;
			o.setTiempoentrega_preguia(rs.getInt(alias + ".tiempoentrega_preguia"));
			index++;
			o.setFecha_mod(rs.getTimestamp(alias + ".fecha_mod"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next DAO is taken from the injector by the class the join names.
				GenericDao dao = (GenericDao) InjectorContainer
						.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a copy of the UPDATE for the log only, never executed, naming just the columns whose
	 * values differ between the stored row and the new one. If only tiempo_carga went from 10 to
	 * 15, the result sets "tiempo_carga = 15" and keeps the key in the WHERE. It returns an empty
	 * string when nothing differs.
	 */
	private String getShortUpdate(Admon_carga before, Admon_carga after)
			throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.admon_carga SET ";
		if (!before.getIdoficina_sucursal().equals(after.getIdoficina_sucursal())) {
			temp += "idoficina_sucursal = ?, ";
			lista.add(after.getIdoficina_sucursal());
		}
		if (before.getEfectividad_carga() != after.getEfectividad_carga()) {
			temp += "efectividad_carga = ?, ";
			lista.add(after.getEfectividad_carga());
		}
		if (before.getTiempo_carga() != after.getTiempo_carga()) {
			temp += "tiempo_carga = ?, ";
			lista.add(after.getTiempo_carga());
		}
		if (before.getTiempoentrega_preguia() != after.getTiempoentrega_preguia()) {
			temp += "tiempoentrega_preguia = ?, ";
			lista.add(after.getTiempoentrega_preguia());
		}
		// This branch covers a stored fecha_mod that is not null and differs from the new one,
		// including a new value of null.
		if (before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())) {
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		} else if (before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)) {
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		}
		if (!temp.equals("UPDATE talones.admon_carga SET ")) {
			// Drops the trailing ", " left after the last column appended.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idoficina_sucursal = ?";
			lista.add(after.getIdoficina_sucursal());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
}
