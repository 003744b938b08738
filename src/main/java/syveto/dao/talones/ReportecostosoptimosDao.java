package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Reportecostosoptimos;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * ReportecostosoptimosDao Data Access Object para entidad Reportecostosoptimos
 *
 * @see Reportecostosoptimos
 * @see GenericDao
 */
public class ReportecostosoptimosDao implements GenericDao<Reportecostosoptimos> {

	/**
	 * Objeto Persistencia
	 */
	protected Persistencia persistencia;
	/**
	 * Nombre del servidor
	 */
	protected String server;
	/**
	 * Ultima consulta ejecutada
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.reportecostosoptimos";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.reportecostosoptimos";
	private static final String FIND_BY_ID = "SELECT * FROM talones.reportecostosoptimos WHERE idreportecostos = ? ";
	private static final String INSERT = "INSERT INTO talones.reportecostosoptimos "
			+ "VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.reportecostosoptimos WHERE idreportecostos = ? ";
	private static final String UPDATE = "UPDATE talones.reportecostosoptimos SET "
			+ "idruta = ?, "
			+ "serie = ?, "
			+ "tipounidad = ?, "
			+ "esquemapago = ?, "
			+ "optimo = ?, "
			+ "utilidad = ?, "
			+ "rentabilidad = ?, "
			+ "rendimientodiario = ?, "
			+ "ajusteestablecido = ?, "
			+ "fechainicio = ?, "
			+ "fechafin = ?, "
			+ "idpersonal = ?, "
			+ "tipocosto = ?, "
			+ "sueldoayudantemensual = ?, "
			+ "ajustesueldooperador = ?, "
			+ "noayudantes = ?, "
			+ "nooperadores = ?, "
			+ "sueldooperadormensual = ?, "
			+ "importepeaje = ?, "
			+ "diasporviaje = ?, "
			+ "idtipounidad = ? "
			+ "WHERE idreportecostos = ?";

	/**
	 * Constructor
	 *
	 * @param persistencia Objeto Persistencia
	 * @param server Nombre del servidor
	 */
	@Inject
	public ReportecostosoptimosDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * Regresa la última consulta ejecutada.
	 *
	 * @return Última consulta ejecutada.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Crea un Reportecostosoptimos en la base de datos.
	 *
	 * @param o Objeto Reportecostosoptimos a agregar.
	 * @return Identificador del objeto Reportecostosoptimos agregado.
	 */
	@Override
	public long create(Reportecostosoptimos o) {
		// lastQuery is a shared field that every call resets, so with concurrent use of one
		// instance it shows whichever call wrote it last.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Each operation opens its own connection to the injected server and closes it in finally,
		// so no connection is held between calls.
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdruta());
			pp.setString(i++, o.getSerie());
			pp.setInt(i++, o.getTipounidad());
			pp.setInt(i++, o.getEsquemapago());
			pp.setDouble(i++, o.getOptimo());
			pp.setDouble(i++, o.getUtilidad());
			pp.setDouble(i++, o.getRentabilidad());
			pp.setDouble(i++, o.getRendimientodiario());
			pp.setDouble(i++, o.getAjusteestablecido());
			// A null date is passed on as SQL NULL. Otherwise the java.util.Date is wrapped in
			// java.sql.Date, which setDate requires.
			pp.setDate(i++, (o.getFechainicio() != null) ? new Date(o.getFechainicio().getTime()) : null);
			pp.setDate(i++, (o.getFechafin() != null) ? new Date(o.getFechafin().getTime()) : null);
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getTipocosto());
			pp.setDouble(i++, o.getSueldoayudantemensual());
			pp.setDouble(i++, o.getAjustesueldooperador());
			pp.setInt(i++, o.getNoayudantes());
			pp.setInt(i++, o.getNooperadores());
			pp.setDouble(i++, o.getSueldooperadormensual());
			pp.setDouble(i++, o.getImportepeaje());
			pp.setDouble(i++, o.getDiasporviaje());
			pp.setInt(i++, o.getIdtipounidad());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// The row count is kept as the result unless the driver returns a generated key.
			// Without a generated key, the caller gets the count, not the new id.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// -1 marks an SQL error. Any non-negative value is either the new id or the
			// affected-row count.
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Actualiza los atributos de un Reportecostosoptimos en la base de datos
	 * según la llave primaria del objeto.
	 *
	 * @param obj Objeto Reportecostosoptimos a actualizar.
	 * @return Resultado de la actualización, 1 indica éxito, 0 indica fracaso,
	 * -1 indica error.
	 */
	@Override
	public int edit(Reportecostosoptimos obj) {
		lastQuery = "";
		// The current row is read first, on its own connection, so the changes can be described
		// after the update. A missing row returns -1, the same value as an SQL error.
		Reportecostosoptimos original = find(obj);
		if (original != null) {
			Reportecostosoptimos o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdruta());
				pp.setString(i++, o.getSerie());
				pp.setInt(i++, o.getTipounidad());
				pp.setInt(i++, o.getEsquemapago());
				pp.setDouble(i++, o.getOptimo());
				pp.setDouble(i++, o.getUtilidad());
				pp.setDouble(i++, o.getRentabilidad());
				pp.setDouble(i++, o.getRendimientodiario());
				pp.setDouble(i++, o.getAjusteestablecido());
				pp.setDate(i++, (o.getFechainicio() != null) ? new Date(o.getFechainicio().getTime()) : null);
				pp.setDate(i++, (o.getFechafin() != null) ? new Date(o.getFechafin().getTime()) : null);
				pp.setInt(i++, o.getIdpersonal());
				pp.setInt(i++, o.getTipocosto());
				pp.setDouble(i++, o.getSueldoayudantemensual());
				pp.setDouble(i++, o.getAjustesueldooperador());
				pp.setInt(i++, o.getNoayudantes());
				pp.setInt(i++, o.getNooperadores());
				pp.setDouble(i++, o.getSueldooperadormensual());
				pp.setDouble(i++, o.getImportepeaje());
				pp.setDouble(i++, o.getDiasporviaje());
				pp.setInt(i++, o.getIdtipounidad());
				// The key is bound last because the WHERE placeholder follows the 21 SET
				// placeholders in UPDATE.
				pp.setInt(i++, o.getIdreportecostos());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if (key >= 0) {
					// After execution, lastQuery holds only the changed columns instead of the
					// full statement.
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
		} else {
			return -1;
		}
	}

	/**
	 * Elimina un Reportecostosoptimos de la base de datos.
	 *
	 * @param o Objeto Reportecostosoptimos a eliminar.
	 * @return Resultado de la eliminación, 1 indica éxito, 0 indica fracaso, -1
	 * indica error.
	 */
	@Override
	public int remove(Reportecostosoptimos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdreportecostos());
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
	 * Consulta un Reportecostosoptimos según su llave primaria.
	 *
	 * @param o Objeto Reportecostosoptimos a buscar.
	 * @return Objeto Reportecostosoptimos encontrada.
	 */
	@Override
	public Reportecostosoptimos find(Reportecostosoptimos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdreportecostos());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			} else {
				// null means no row had this key. An SQL error also returns null.
				return null;
			}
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
	 * Consulta varias entidades según un JoinBuilder, además de un
	 * CriteriaBuilder.
	 *
	 * @param cb Objeto CriteriaBuilder con los criterios necesarios.
	 * @param jb Objeto JoinBuilder con el o los join necesarios.
	 * @return Lista de ModelMap encontrados.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a JoinBuilder there is no query to run, so an empty list is returned without
		// connecting.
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
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order starting at 1, so their order must match the
					// placeholders in the criteria text.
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
			rs = ps.executeQuery();
			while (rs.next()) {
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				// A row whose map could not be built is skipped instead of being added as null.
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// null signals an error, while a query that matches nothing gives an empty list.
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Consulta varias entidades según un CriteriaBuilder.
	 *
	 * @param cb Objeto CriteriaBuilder con los criterios necesarios.
	 * @return Lista de Reportecostosoptimos encontradas.
	 */
	@Override
	public List<Reportecostosoptimos> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Reportecostosoptimos o = null;
		List<Reportecostosoptimos> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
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
			// Returns null on error and an empty list when no row matches.
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Consulta todas las entidades.
	 *
	 * @return Lista de Reportecostosoptimos encontradas.
	 */
	@Override
	public List<Reportecostosoptimos> findAll() {
		// A null CriteriaBuilder runs FIND_BY_BASE with no filter, so every row is returned.
		return findBy(null);
	}

	/**
	 * Regresa el número de registros contenidos con base en un CriteriaBuilder
	 * y una consulta.
	 *
	 * @param cb Objeto CriteriaBuilder con los criterios necesarios.
	 * @param query Consulta a ejecutar.
	 * @return Número de registros que coinciden con los criterios y consulta.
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
				// With a null CriteriaBuilder the query is run exactly as given.
				ps = conn.prepareStatement(query);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
			// A result with no row leaves the count at 0. -1 is returned only on an SQL error.
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Regresa el número de registros contenidos con base en un CriteriaBuilder.
	 *
	 * @param cb Objeto CriteriaBuilder con los criterios necesarios.
	 * @return Número de registros que coinciden con los criterios.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Regresa el número total de registros de la tabla.
	 *
	 * @return Número total de registros.
	 */
	@Override
	public int getCount() {
		// A null CriteriaBuilder counts every row using GET_COUNT as it stands.
		return getCount(null);
	}

	/**
	 * Regresa el día y hora actual del servidor.
	 *
	 * @return Día y hora actual del servidor.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		// The timestamp comes from the database server's clock, not from the JVM's clock.
		final String CURRENT_DATE = "SELECT CURRENT_TIMESTAMP";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(CURRENT_DATE);
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, CURRENT_DATE, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Regresa un objeto Reportecostosoptimos a partir de un ResultSet
	 *
	 * @param rs Cada línea del ResultSet contiene una Reportecostosoptimos.
	 * @return Objeto Reportecostosoptimos de la línea actual del ResultSet.
	 * @throws SQLException
	 */
	@Override
	public Reportecostosoptimos getEntityFromRS(ResultSet rs) throws SQLException {
		Reportecostosoptimos o = null;
		// A null ResultSet gives null instead of an empty entity. Otherwise the caller must
		// already have moved the cursor to a row.
		if (rs != null) {
			o = new Reportecostosoptimos();
			o.setIdreportecostos(rs.getInt("idreportecostos"));
			o.setIdruta(rs.getInt("idruta"));
			o.setSerie(rs.getString("serie"));
			o.setTipounidad(rs.getInt("tipounidad"));
			o.setEsquemapago(rs.getInt("esquemapago"));
			o.setOptimo(rs.getDouble("optimo"));
			o.setUtilidad(rs.getDouble("utilidad"));
			o.setRentabilidad(rs.getDouble("rentabilidad"));
			o.setRendimientodiario(rs.getDouble("rendimientodiario"));
			o.setAjusteestablecido(rs.getDouble("ajusteestablecido"));
			o.setFechainicio(rs.getDate("fechainicio"));
			o.setFechafin(rs.getDate("fechafin"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setTipocosto(rs.getInt("tipocosto"));
			o.setSueldoayudantemensual(rs.getDouble("sueldoayudantemensual"));
			o.setAjustesueldooperador(rs.getDouble("ajustesueldooperador"));
			o.setNoayudantes(rs.getInt("noayudantes"));
			o.setNooperadores(rs.getInt("nooperadores"));
			o.setSueldooperadormensual(rs.getDouble("sueldooperadormensual"));
			o.setImportepeaje(rs.getDouble("importepeaje"));
			o.setDiasporviaje(rs.getDouble("diasporviaje"));
			o.setIdtipounidad(rs.getInt("idtipounidad"));
			return o;
		} else {
			return null;
		}
	}

	/**
	 * Regresa un ModelMap con varios objetos según un ResultSet y una lista de
	 * join.
	 *
	 * @param rs Cada línea del ResultSet contiene los objetos a buscar.
	 * @param index Índice de inicio.
	 * @param join Lista de join para generar el ModelMap.
	 * @param actual Join actual, o null para tomar el siguiente de la lista.
	 * @return ModelMap de la línea actual del ResultSet.
	 * @throws SQLException
	 * @throws java.lang.InstantiationException
	 * @throws java.lang.IllegalAccessException
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Reportecostosoptimos o = null;
		if (rs != null && join != null) {
			String alias = null;
			// When called from another DAO, actual already holds this entity's join and the
			// iterator has moved past it. Only the first call, with actual null, takes the join
			// from the iterator.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Reportecostosoptimos();
			// Columns are read by the label "alias.column", so the join query must expose every
			// column under that qualified name.
			o.setIdreportecostos(rs.getInt(alias + ".idreportecostos"));
			// The index moves once per column read, 22 in all, although reads here go by alias
			// label and not by position. Starting at 1, the next DAO receives 23.
			index++;
			o.setIdruta(rs.getInt(alias + ".idruta"));
			index++;
			o.setSerie(rs.getString(alias + ".serie"));
			index++;
			o.setTipounidad(rs.getInt(alias + ".tipounidad"));
			index++;
			o.setEsquemapago(rs.getInt(alias + ".esquemapago"));
			index++;
			o.setOptimo(rs.getDouble(alias + ".optimo"));
			index++;
			o.setUtilidad(rs.getDouble(alias + ".utilidad"));
			index++;
			o.setRentabilidad(rs.getDouble(alias + ".rentabilidad"));
			index++;
			o.setRendimientodiario(rs.getDouble(alias + ".rendimientodiario"));
			index++;
			o.setAjusteestablecido(rs.getDouble(alias + ".ajusteestablecido"));
			index++;
			o.setFechainicio(rs.getDate(alias + ".fechainicio"));
			index++;
			o.setFechafin(rs.getDate(alias + ".fechafin"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setTipocosto(rs.getInt(alias + ".tipocosto"));
			index++;
			o.setSueldoayudantemensual(rs.getDouble(alias + ".sueldoayudantemensual"));
			index++;
			o.setAjustesueldooperador(rs.getDouble(alias + ".ajustesueldooperador"));
			index++;
			o.setNoayudantes(rs.getInt(alias + ".noayudantes"));
			index++;
			o.setNooperadores(rs.getInt(alias + ".nooperadores"));
			index++;
			o.setSueldooperadormensual(rs.getDouble(alias + ".sueldooperadormensual"));
			index++;
			o.setImportepeaje(rs.getDouble(alias + ".importepeaje"));
			index++;
			o.setDiasporviaje(rs.getDouble(alias + ".diasporviaje"));
			index++;
			o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
			index++;
			// The recursion ends when the iterator runs out; an empty ModelMap is then created to
			// collect the models.
			if (join.hasNext()) {
				Join j = join.next();
				// Every join after the first must name a DAO class, or the whole map cannot be
				// built.
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// Each remaining join is handed to its own DAO, built through the injector,
				// together with the same iterator and the advanced index. So the last join creates
				// the ModelMap, and every level adds its own model on the way back up.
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
	 * Regresa una cadena de texto para imprimir las propiedades que han sido
	 * actualizadas. Solo incluye las propiedades que cambiaron, con su valor
	 * nuevo.
	 *
	 * @param before Objeto Reportecostosoptimos antes de modificar
	 * @param after Objeto Reportecostosoptimos después de modificar
	 * @return Cadena con la descripción de los cambios realizados en la
	 * modificación, o cadena vacía si no hubo cambios.
	 * @throws SQLException
	 */
	private String getShortUpdate(Reportecostosoptimos before, Reportecostosoptimos after) throws SQLException {
		// Builds a loggable UPDATE that lists only the columns whose values differ, with the new
		// values filled in. It is used only for lastQuery and is never executed.
		ArrayList lista = new ArrayList();
		String temp = "UPDATE talones.reportecostosoptimos SET ";
		if (before.getIdreportecostos() != after.getIdreportecostos()) {
			temp += "idreportecostos = ?, ";
			lista.add(after.getIdreportecostos());
		}
		if (before.getIdruta() != after.getIdruta()) {
			temp += "idruta = ?, ";
			lista.add(after.getIdruta());
		}
		if (before.getSerie() == null ? after.getSerie() != null : !before.getSerie().equals(after.getSerie())) {
			temp += "serie = ?, ";
			lista.add(after.getSerie());
		}
		if (before.getTipounidad() != after.getTipounidad()) {
			temp += "tipounidad = ?, ";
			lista.add(after.getTipounidad());
		}
		if (before.getEsquemapago() != after.getEsquemapago()) {
			temp += "esquemapago = ?, ";
			lista.add(after.getEsquemapago());
		}
		if (before.getOptimo() != after.getOptimo()) {
			temp += "optimo = ?, ";
			lista.add(after.getOptimo());
		}
		if (before.getUtilidad() != after.getUtilidad()) {
			temp += "utilidad = ?, ";
			lista.add(after.getUtilidad());
		}
		if (before.getRentabilidad() != after.getRentabilidad()) {
			temp += "rentabilidad = ?, ";
			lista.add(after.getRentabilidad());
		}
		if (before.getRendimientodiario() != after.getRendimientodiario()) {
			temp += "rendimientodiario = ?, ";
			lista.add(after.getRendimientodiario());
		}
		if (before.getAjusteestablecido() != after.getAjusteestablecido()) {
			temp += "ajusteestablecido = ?, ";
			lista.add(after.getAjusteestablecido());
		}
		// This branch covers a non-null old date that differs from the new one, including a new
		// value of null. The else branch only adds the case where the old date is null and the new
		// one is not. Two nulls count as unchanged.
		if (before.getFechainicio() != null && !before.getFechainicio().equals(after.getFechainicio())) {
			temp += "fechainicio = ?, ";
			lista.add(after.getFechainicio());
		} else if (before.getFechainicio() != after.getFechainicio()
				&& (before.getFechainicio() == null || after.getFechainicio() == null)) {
			temp += "fechainicio = ?, ";
			lista.add(after.getFechainicio());
		}
		if (before.getFechafin() != null && !before.getFechafin().equals(after.getFechafin())) {
			temp += "fechafin = ?, ";
			lista.add(after.getFechafin());
		} else if (before.getFechafin() != after.getFechafin()
				&& (before.getFechafin() == null || after.getFechafin() == null)) {
			temp += "fechafin = ?, ";
			lista.add(after.getFechafin());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if (before.getTipocosto() != after.getTipocosto()) {
			temp += "tipocosto = ?, ";
			lista.add(after.getTipocosto());
		}
		if (before.getSueldoayudantemensual() != after.getSueldoayudantemensual()) {
			temp += "sueldoayudantemensual = ?, ";
			lista.add(after.getSueldoayudantemensual());
		}
		if (before.getAjustesueldooperador() != after.getAjustesueldooperador()) {
			temp += "ajustesueldooperador = ?, ";
			lista.add(after.getAjustesueldooperador());
		}
		if (before.getNoayudantes() != after.getNoayudantes()) {
			temp += "noayudantes = ?, ";
			lista.add(after.getNoayudantes());
		}
		if (before.getNooperadores() != after.getNooperadores()) {
			temp += "nooperadores = ?, ";
			lista.add(after.getNooperadores());
		}
		if (before.getSueldooperadormensual() != after.getSueldooperadormensual()) {
			temp += "sueldooperadormensual = ?, ";
			lista.add(after.getSueldooperadormensual());
		}
		if (before.getImportepeaje() != after.getImportepeaje()) {
			temp += "importepeaje = ?, ";
			lista.add(after.getImportepeaje());
		}
		if (before.getDiasporviaje() != after.getDiasporviaje()) {
			temp += "diasporviaje = ?, ";
			lista.add(after.getDiasporviaje());
		}
		if (before.getIdtipounidad() != after.getIdtipounidad()) {
			temp += "idtipounidad = ?, ";
			lista.add(after.getIdtipounidad());
		}
		// With no changed column the text is still the bare prefix, and an empty string is
		// returned. That empty string then becomes lastQuery in edit.
		if (!temp.equals("UPDATE talones.reportecostosoptimos SET ")) {
			// Drops the trailing ", " left by the last changed column. For example, "...SET idruta
			// = ?, " becomes "...SET idruta = ?".
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idreportecostos = ?";
			// The key from after is added last so that it matches the final placeholder in the
			// WHERE clause.
			lista.add(after.getIdreportecostos());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}

}
