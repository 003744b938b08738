package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Gastosdiesel_liquidacion_historico;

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
 * DAO Clase para el modelo gastosdiesel_liquidacion_historico
 *
 */
public class Gastosdiesel_liquidacion_historicoDao implements GenericDao<Gastosdiesel_liquidacion_historico> {

	/**
	 * Referencia a persistencia
	 */
	protected Persistencia persistencia;

	/**
	 * Propiedad server para catalogo de conexiones
	 */
	protected String server;

	/**
	 * Propiedad que almacena el último SQL utilizado
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.gastosdiesel_liquidacion_historico";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.gastosdiesel_liquidacion_historico";
	/**
	 * The key is the three columns noeconomico, fechamod and horamod; a null date or time is bound
	 * as SQL NULL, and "= NULL" matches no row.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM camiones.gastosdiesel_liquidacion_historico WHERE noeconomico = ? AND fechamod = ? AND horamod = ? ";
	/**
	 * The values are positional with no column list, so create must bind all thirteen in the
	 * table's own column order: idunidad, idtipounidad, noeconomico, and so on through fechamod
	 * and horamod.
	 */
	private static final String INSERT = "INSERT INTO camiones.gastosdiesel_liquidacion_historico VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.gastosdiesel_liquidacion_historico WHERE noeconomico = ? AND fechamod = ? AND horamod = ? ";
	/**
	 * The ten SET placeholders come before the three key placeholders, so edit binds noeconomico
	 * eleventh, not third as in create; the key columns themselves are never changed by this
	 * statement.
	 */
	private static final String UPDATE = "UPDATE camiones.gastosdiesel_liquidacion_historico SET idunidad = ?, idtipounidad = ?, idliquidacion = ?, tabla = ?, idvale = ?, no_litros = ?, idprecio_diesel = ?, importetotal = ?, estatus = ?, idpersonal = ? WHERE noeconomico = ? AND fechamod = ? AND horamod = ?";

	/**
	 * Constructor que define la inyección de dependencias con guice
	 *
	 * @param persistencia
	 *            Instancia de la clase de persistencia con sql
	 * @param server
	 *            Instancia del catalogo de servidores de conexiones
	 */
	@Inject
	public Gastosdiesel_liquidacion_historicoDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		// The server name selects which connection from the catalog every method in this DAO uses.
		this.server = server;
	}

	/**
	 * Obtiene el último SQL utilizado manejado en un String
	 *
	 * @return String con la última SQL enviada a la BD
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Método de inserción de un Gastosdiesel_liquidacion_historico
	 *
	 * @param o
	 *            Instancia del objeto a insertar
	 * @return Número de registros insertados, -1 en caso de error
	 */
	@Override
	public long create(Gastosdiesel_liquidacion_historico o) {
		// lastQuery is reset at the start of each call, so after an error it holds the statement
		// that failed or stays empty if building it did not finish.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getIdtipounidad());
			pp.setString(i++, o.getNoeconomico());
			pp.setInt(i++, o.getIdliquidacion());
			pp.setString(i++, o.getTabla());
			pp.setString(i++, o.getIdvale());
			pp.setDouble(i++, o.getNo_litros());
			pp.setInt(i++, o.getIdprecio_diesel());
			pp.setDouble(i++, o.getImportetotal());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
			pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the number of rows inserted, not a generated key.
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
	 * Método de modificación de un Gastosdiesel_liquidacion_historico
	 *
	 * @param o
	 *            Instancia del objeto a modificar
	 * @return Resultado de la modificación
	 */
	@Override
	public int edit(Gastosdiesel_liquidacion_historico o) {
		lastQuery = "";
		// The row must exist under the key of o; when find returns null, either because no row
		// matches or because the lookup failed, nothing is updated and the result is -1.
		Gastosdiesel_liquidacion_historico original = find(o);
		if (original != null) {
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {

				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdunidad());
				pp.setInt(i++, o.getIdtipounidad());
				pp.setInt(i++, o.getIdliquidacion());
				pp.setString(i++, o.getTabla());
				pp.setString(i++, o.getIdvale());
				pp.setDouble(i++, o.getNo_litros());
				pp.setInt(i++, o.getIdprecio_diesel());
				pp.setDouble(i++, o.getImportetotal());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal());
				pp.setString(i++, o.getNoeconomico());
				pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
				pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if (key >= 0) {
					// After a successful update, lastQuery holds only the changed columns; when
					// nothing differs it becomes an empty string.
					lastQuery = getShortUpdate(original, o);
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
		return -1;
	}

	/**
	 * Método de eliminación de una instancia específica
	 *
	 * @param o
	 *            Instancia del objeto a eliminar
	 * @return Resultado de la ejecución de la eliminación del elemento
	 */
	@Override
	public int remove(Gastosdiesel_liquidacion_historico o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNoeconomico());
			pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
			pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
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
	 * Método que obtiene de la base de datos una entidad específica y la transporta en una instancia
	 *
	 * @param o
	 *            Instancia con las llaves del objeto a obtener
	 * @return Si la llave es válida, retorna una instancia del objeto a obtener, en caso
	 *         contrario retorna null
	 */
	@Override
	public Gastosdiesel_liquidacion_historico find(Gastosdiesel_liquidacion_historico o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNoeconomico());
			pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
			pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first matching row is used.
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				return null;
			}
			return o;

		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Método para obtener un listado de elementos iterables de acuerdo al criterio recibido
	 *
	 * @param cb
	 *            Instancia del objeto criteria para la obtención del listado
	 * @param jb
	 *            Conjunto de objetos Join
	 * @return una lista con la información obtenida
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without joins there is nothing to select, so an empty list is returned rather than null.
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
				// " WHERE " is added only when there are values to bind; otherwise the criteria
				// text is appended as is and must carry its own leading space and keywords.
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
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils
							.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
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
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Método para obtener un listado de elementos iterables de acuerdo al criterio recibido
	 *
	 * @param cb
	 *            Instancia del objeto criteria para la obtención del listado
	 * @return una lista con la información obtenida
	 */
	@Override
	public List<Gastosdiesel_liquidacion_historico> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Gastosdiesel_liquidacion_historico o = null;
		List<Gastosdiesel_liquidacion_historico> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				// " WHERE " is added only when there are values to bind; otherwise the criteria
				// text is appended as is and must carry its own leading space and keywords.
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			// Null means the query failed; an empty list means it ran and matched nothing.
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
   }

  @Override
  public List<Gastosdiesel_liquidacion_historico> findAll() {
	// A null criteria selects every row with no WHERE clause.
	return this.findBy(null);
  }

  /**
   * Método que obtiene el número de registros devueltos según el criterio y
   * la sentencia SQL (con inner join) especificados
   *
   * @param cb objeto criteria que contiene los parámetros de busqueda
   * para el listado de resultados
   * @param query query principal (con sus join correspondientes) para su
   * posterior ejecución
   * @return el total de registros devueltos por la consulta con sus
   * respectivas joins y where (si aplica)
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
	  } else {
		// " WHERE " is added only when there are values to bind; otherwise the criteria text is
		// appended as is and must carry its own leading space and keywords.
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
		  lastQuery = DBUtils.getQueryFromprepareStatement(query
					+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
		} else {
		  lastQuery = query + cb.getPreparedCriteria();
		}
	  } else {
        lastQuery = query;
	  }
	  rs = ps.executeQuery();
	  // The query must return the count as an integer in its first column; with no row the result
	  // stays 0, and -1 means the query failed.
	  if(rs.next()) rows = rs.getInt(1);
	  return rows;
	} catch(SQLException ex) {
	  LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
				Thread.currentThread().getStackTrace());
	  return -1;
	} finally {
	  DBUtils.close(ps);
	  DBUtils.close(rs);
	  DBUtils.close(conn);
	}
  }

  @Override
  public int getCount(CriteriaBuilder cb) {
	// The default count runs over the whole table, narrowed only by the criteria.
	return getCount(cb, GET_COUNT);
  }

  @Override
  public int getCount() {
	return getCount(null);
  }

	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The time comes from the database server, not from the JVM clock.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}


	/**
	 * Método que obtiene una instancia de Gastosdiesel_liquidacion_historico con la información que se va a extraer de un ResultSet obtenido por consulta SQL
	 *
	 * @param rs
	 *           Contiene la consulta SQL ejecutada que contiene la información buscada
	 * @return El objeto de Gastosdiesel_liquidacion_historico con la información de ResultSet
	 * @throws SQLException
	 *            En caso de fallar la consulta SQL
	 */
	@Override
	public Gastosdiesel_liquidacion_historico getEntityFromRS(ResultSet rs) throws SQLException {
		Gastosdiesel_liquidacion_historico o = null;
		// Returns null only when no ResultSet is given; the caller must already have moved it to a
		// row.
		if (rs != null) {
			o = new Gastosdiesel_liquidacion_historico();

			// With JDBC getInt and getDouble, a SQL NULL is read as 0, so a null column and a
			// stored zero look the same here.
			o.setIdunidad(rs.getInt("idunidad"));
			o.setIdtipounidad(rs.getInt("idtipounidad"));
			o.setNoeconomico(rs.getString("noeconomico"));
			o.setIdliquidacion(rs.getInt("idliquidacion"));
			o.setTabla(rs.getString("tabla"));
			o.setIdvale(rs.getString("idvale"));
			o.setNo_litros(rs.getDouble("no_litros"));
			o.setIdprecio_diesel(rs.getInt("idprecio_diesel"));
			o.setImportetotal(rs.getDouble("importetotal"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));

			return o;
		}
		return null;
	}

  /**
   * Obtiene un mapa de modelos (información joins) a partir de la fila en la cual se encuentra en ese momento el ResultSet (rs)
   * @param rs resultset con información relacionada a un objeto con joins
   * @param index índice que indica el número de columna en la cual se empezara a leer del ResultSet
   * @param join iterador que contiene el objeto join que se va a utilizar para
   * crear el objeto ModelMap
   * @param actual nodo actual
   * @return mapa de modelos con información obtenida a partir de ResultSet
   * @throws SQLException sql exception
   * @throws InstantiationException instantiation exception
   * @throws IllegalAccessException illegal access
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
	ModelMap mc = null;
	Gastosdiesel_liquidacion_historico o = null;
	if (rs != null && join != null) {
      String alias = null;
	  // On the first call actual is null and the first Join supplies this table's alias; if the
	  // iterator is already empty the alias stays null and the column names start with "null.".
	  if (actual != null) {
        alias = actual.getAlias();
	  } else if(join.hasNext()) {
        Join j = join.next();
		alias = j.getAlias();
	  }
	  o = new Gastosdiesel_liquidacion_historico();
		// Columns are read by alias-qualified name, so index only counts columns; starting at 1,
		// the thirteen reads leave it at 14 for the next DAO in the join chain.
		o.setIdunidad(rs.getInt(alias+".idunidad"));index++;
		o.setIdtipounidad(rs.getInt(alias+".idtipounidad"));index++;
		o.setNoeconomico(rs.getString(alias+".noeconomico"));index++;
		o.setIdliquidacion(rs.getInt(alias+".idliquidacion"));index++;
		o.setTabla(rs.getString(alias+".tabla"));index++;
		o.setIdvale(rs.getString(alias+".idvale"));index++;
		o.setNo_litros(rs.getDouble(alias+".no_litros"));index++;
		o.setIdprecio_diesel(rs.getInt(alias+".idprecio_diesel"));index++;
		o.setImportetotal(rs.getDouble(alias+".importetotal"));index++;
		o.setEstatus(rs.getInt(alias+".estatus"));index++;
		o.setIdpersonal(rs.getInt(alias+".idpersonal"));index++;
		o.setFechamod(rs.getDate(alias+".fechamod"));index++;
		o.setHoramod(rs.getTime(alias+".horamod"));index++;
	  // The same iterator is handed down, so each DAO consumes one Join and the last one in the
	  // chain creates the map; every level then adds its own model on the way back, leaving one
	  // model per alias.
	  if (join.hasNext()) {
        Join j = join.next();
		if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
		// The DAO for the next join is resolved through the injector, so it gets its own
		// persistence and server bindings.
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
	 * Compara el objeto original con el objeto a actualizar, si existieran diferencias entre sus atributos, generaría un SQL con set de los atributos diferentes.
	 * @param before Objeto original de Gastosdiesel_liquidacion_historico
	 * @param after Objeto de Gastosdiesel_liquidacion_historico a comparar
	 * @return String con SQL con los atributos diferentes en set de UPDATE
	 * @throws SQLException en caso de fallar la generación del SQL
	 */
	private String getShortUpdate(Gastosdiesel_liquidacion_historico before, Gastosdiesel_liquidacion_historico after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE camiones.gastosdiesel_liquidacion_historico SET ";
		if (before.getIdunidad() != after.getIdunidad()) {
			temp += "idunidad = ?, ";
			lista.add(after.getIdunidad());
		}
		if (before.getIdtipounidad() != after.getIdtipounidad()) {
			temp += "idtipounidad = ?, ";
			lista.add(after.getIdtipounidad());
		}
		if (!before.getNoeconomico().equals(after.getNoeconomico())) {
			temp += "noeconomico = ?, ";
			lista.add(after.getNoeconomico());
		}
		if (before.getIdliquidacion() != after.getIdliquidacion()) {
			temp += "idliquidacion = ?, ";
			lista.add(after.getIdliquidacion());
		}
		if (!before.getTabla().equals(after.getTabla())) {
			temp += "tabla = ?, ";
			lista.add(after.getTabla());
		}
		if (!before.getIdvale().equals(after.getIdvale())) {
			temp += "idvale = ?, ";
			lista.add(after.getIdvale());
		}
		// Doubles are compared exactly, so any difference in the last bit counts as a change.
		if (before.getNo_litros() != after.getNo_litros()) {
			temp += "no_litros = ?, ";
			lista.add(after.getNo_litros());
		}
		if (before.getIdprecio_diesel() != after.getIdprecio_diesel()) {
			temp += "idprecio_diesel = ?, ";
			lista.add(after.getIdprecio_diesel());
		}
		if (before.getImportetotal() != after.getImportetotal()) {
			temp += "importetotal = ?, ";
			lista.add(after.getImportetotal());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a non-null original that differs, including an after value that
		// is null; the second only adds the column when the original was null and the new value is
		// not.
		if ((before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod()) {
			if (before.getFechamod() == null || after.getFechamod() == null) {
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		}
		if ((before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod()) {
			if (before.getHoramod() == null || after.getHoramod() == null) {
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}
		}

		if (!temp.equals("UPDATE camiones.gastosdiesel_liquidacion_historico SET ")) {
			// Removes the trailing ", " left by the last SET entry, e.g. "SET idunidad = ?, "
			// becomes "SET idunidad = ?".
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE noeconomico = ? AND fechamod = ? AND horamod = ?";
			// The WHERE values come from after, in the same key order as the UPDATE statement.
			lista.add(after.getNoeconomico());
			lista.add(after.getFechamod());
			lista.add(after.getHoramod());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

}
