/*
 * Maps rows of the talones.viajes table to Viajes objects and back through JDBC prepared
 * statements, using connections that Persistencia opens for the injected server name. Each public
 * operation opens its own connection, binds values through PreparedParams in a fixed column order,
 * stores a readable copy of the SQL in lastQuery, and closes its resources in finally. An
 * SQLException is logged and turned into -1 or null rather than thrown. edit reads the stored row
 * first and, after updating, replaces lastQuery with a statement listing only the columns that
 * changed. The join search passes each result row along a chain of DAOs, and every DAO in the
 * chain adds its model to one shared ModelMap.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Viajes;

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
import java.util.Map;
import java.util.logging.Level;

/**
 * ViajesDao para el manejo de los objetos de tipo Viajes.
 */
public class ViajesDao implements GenericDao<Viajes> {

	/**
	 * Source of a new connection on every call; no connection is kept between calls.
	 */
	protected Persistencia persistencia;
	/**
	 * Key passed to persistencia.connect, so every statement of this DAO goes to the same
	 * database.
	 */
	protected String server;
	/**
	 * Shared instance state that most methods reset at entry and fill before executing, so the log
	 * and getLastQuery show the statement with its values; concurrent calls on one instance
	 * overwrite each other's text.
	 */
	protected String lastQuery = "";

	/**
	 * Base text for getCount(cb); the criteria are appended directly after it.
	 */
	private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.viajes";

	/**
	 * Base text for findBy(cb) and findAll; rows are mapped by unqualified column names.
	 */
	private final static String FIND_BY_BASE = "SELECT * FROM talones.viajes";

	/**
	 * The key is composite, so find, remove and edit bind idviaje first and idoficina second.
	 */
	private final static String FIND_BY_ID = "SELECT * FROM talones.viajes WHERE idviaje = ? AND idoficina = ? ";

	/**
	 * There is no column list, so the 34 placeholders follow the table's own column order, and
	 * create must bind in exactly that order.
	 */
	private final static String INSERT = "INSERT INTO talones.viajes VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	private final static String DELETE = "DELETE FROM talones.viajes WHERE idviaje = ? AND idoficina = ? ";

	/**
	 * The 32 SET columns are bound first and the two key columns last, matching the WHERE clause
	 * at the end.
	 */
	private final static String UPDATE = "UPDATE talones.viajes SET folio = ?, idcatalogo_viajes = ?, idruta = ?, idoficinaorigen = ?, idoficinadestino = ?, serecogera = ?, seentregara = ?, idunidad = ?, tipounidad = ?, idremolque = ?, idoperador = ?, idcliente = ?, idoficinacliente = ?, estatus = ?, idautorizo = ?, observaciones = ?, idpersonal = ?, fechamod = ?, horamod = ?, fechaviaje = ?, horaviaje = ?, tiporuta = ?, gdiesel = ?, viaticos = ?, excedente = ?, casetas = ?, numerocircuito = ?, serie = ?, fechacarga = ?, horacarga = ?, gdieselporofidest = ?, casetasporofidest = ? WHERE idviaje = ? AND idoficina = ?";

	@Inject
	public ViajesDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * After edit this holds the shortened diff statement, which is empty when no column changed.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Viajes o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);

			// Placeholders are 1-based, and the post-increment moves i one column per call,
			// reaching 35 after the last bind.
			int i = 1;
			pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getFolio());
			pp.setInt(i++, o.getIdcatalogo_viajes());
			pp.setInt(i++, o.getIdruta());
			pp.setString(i++, o.getIdoficinaorigen());
			pp.setString(i++, o.getIdoficinadestino());
			pp.setInt(i++, o.getSerecogera());
			pp.setInt(i++, o.getSeentregara());
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getTipounidad());
			pp.setInt(i++, o.getIdremolque());
			pp.setInt(i++, o.getIdoperador());
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficinacliente());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdautorizo());
			pp.setString(i++, o.getObservaciones());
			pp.setInt(i++, o.getIdpersonal());
			// java.util.Date values become java.sql.Date or Time by copying the millisecond value;
			// a null field is bound as SQL NULL instead of being dereferenced.
			pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
			pp.setDate(i++, (o.getFechaviaje() != null) ? new Date(o.getFechaviaje().getTime()) : null);
			pp.setTime(i++, (o.getHoraviaje() != null) ? new Time(o.getHoraviaje().getTime()) : null);
			pp.setInt(i++, o.getTiporuta());
			pp.setDouble(i++, o.getGdiesel());
			pp.setDouble(i++, o.getViaticos());
			pp.setDouble(i++, o.getExcedente());
			pp.setDouble(i++, o.getCasetas());
			pp.setInt(i++, o.getNumerocircuito());
			pp.setString(i++, o.getSerie());
			pp.setDate(i++, (o.getFechacarga() != null) ? new Date(o.getFechacarga().getTime()) : null);
			pp.setTime(i++, (o.getHoracarga() != null) ? new Time(o.getHoracarga().getTime()) : null);
			pp.setDouble(i++, o.getGdieselporofidest());
			pp.setDouble(i++, o.getCasetasporofidest());

			// Built before execution so that a failing insert is logged together with its bound
			// values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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


	@Override
	public int edit(Viajes obj) {
		lastQuery = "";
		// find opens and closes its own connection, so the read of the old values and the update
		// run on separate connections.
		Viajes original = find(obj);
		if (original != null) {
			Viajes o = obj;
			// Se va a preguntar campo por campo donde son diferentes
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);

				// Order must mirror UPDATE: folio is placeholder 1, casetasporofidest is 32, and
				// the key takes 33 and 34.
				int i = 1;
				pp.setString(i++, o.getFolio());
				pp.setInt(i++, o.getIdcatalogo_viajes());
				pp.setInt(i++, o.getIdruta());
				pp.setString(i++, o.getIdoficinaorigen());
				pp.setString(i++, o.getIdoficinadestino());
				pp.setInt(i++, o.getSerecogera());
				pp.setInt(i++, o.getSeentregara());
				pp.setInt(i++, o.getIdunidad());
				pp.setInt(i++, o.getTipounidad());
				pp.setInt(i++, o.getIdremolque());
				pp.setInt(i++, o.getIdoperador());
				pp.setInt(i++, o.getIdcliente());
				pp.setString(i++, o.getIdoficinacliente());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdautorizo());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
				pp.setDate(i++, (o.getFechaviaje() != null) ? new Date(o.getFechaviaje().getTime()) : null);
				pp.setTime(i++, (o.getHoraviaje() != null) ? new Time(o.getHoraviaje().getTime()) : null);
				pp.setInt(i++, o.getTiporuta());
				pp.setDouble(i++, o.getGdiesel());
				pp.setDouble(i++, o.getViaticos());
				pp.setDouble(i++, o.getExcedente());
				pp.setDouble(i++, o.getCasetas());
				pp.setInt(i++, o.getNumerocircuito());
				pp.setString(i++, o.getSerie());
				pp.setDate(i++, (o.getFechacarga() != null) ? new Date(o.getFechacarga().getTime()) : null);
				pp.setTime(i++, (o.getHoracarga() != null) ? new Time(o.getHoracarga().getTime()) : null);
				pp.setDouble(i++, o.getGdieselporofidest());
				pp.setDouble(i++, o.getCasetasporofidest());
				// Key values go last because they fill the WHERE placeholders that follow the SET
				// list.
				pp.setLong(i++, o.getIdviaje());
				pp.setString(i++, o.getIdoficina());

				// Full text first, so that if the update throws, the log shows every bound value.
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate reports a count of zero or more, so this branch runs whenever the
				// update completes, even when no row matched.
				if (key >= 0) {	
					// For example, if only estatus went from 1 to 2, lastQuery becomes the SET
					// text for estatus alone, with 2 bound, plus the key clause.
					lastQuery = getShortUpdate(original, o);
				}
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
		// Reached only when find returned null, so no update was attempted.
		return -1;
	}

	@Override
	public int remove(Viajes o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			// Only the two key fields of the argument are used; its other fields are ignored.
			int i = 1;
			pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficina());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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

	@Override
	public Viajes find(Viajes o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficina());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// A missing row and an SQLException both give null; only the log tells them apart.
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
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
	 * Se buscan registros por criterio y joins por un CriteriaBuilder o
	 * JoinBuilder. Se regresan dentro de objetos ModelMap.
	 *
	 * @param cb CriteriaBuilder con los criterios para filtrar los registros.
	 * @param jb JoinBuilder con los joins a realizar.
	 * @return Lista de ModelMap, null en caso de error, lista vacia en caso de
	 * no encontrar coincidencias.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without joins there is no SELECT text to run, so an empty list comes back and no
		// connection is opened.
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
				// The JoinBuilder's string form is the SELECT and FROM text that receives the
				// criteria.
				ps = conn.prepareStatement(jb.toString());
			} else {
				// WHERE is added only when there are values to bind; otherwise the criteria text
				// is appended unchanged, so it needs its own keyword and leading space.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			// Values are bound 1..n in list order, so the placeholders in getPreparedCriteria must
			// appear in the same order.
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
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
				// Each row starts with a fresh iterator and no current join, so this DAO takes the
				// first join's alias and hands the remaining joins down the chain.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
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

	@Override
	public List<Viajes> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Viajes o = null;
		List<Viajes> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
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
				// getEntityFromRS reads the row the loop has just moved to, by unqualified column
				// names.
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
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

	@Override
	public List<Viajes> findAll() {
		return findBy(null);
	}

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
			// When no row comes back, the count stays 0; -1 is kept for SQLException.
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

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Fixes the base query to the COUNT over talones.viajes, so only the criteria vary.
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
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			// lastQuery is not set here, so the literal is passed to the log directly.
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Viajes getEntityFromRS(ResultSet rs) throws SQLException {
		Viajes o = null;
		if (rs != null) {
			o = new Viajes();
			o.setIdviaje(rs.getLong("idviaje"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setFolio(rs.getString("folio"));
			o.setIdcatalogo_viajes(rs.getInt("idcatalogo_viajes"));
			o.setIdruta(rs.getInt("idruta"));
			o.setIdoficinaorigen(rs.getString("idoficinaorigen"));
			o.setIdoficinadestino(rs.getString("idoficinadestino"));
			o.setSerecogera(rs.getInt("serecogera"));
			o.setSeentregara(rs.getInt("seentregara"));
			o.setIdunidad(rs.getInt("idunidad"));
			o.setTipounidad(rs.getInt("tipounidad"));
			o.setIdremolque(rs.getInt("idremolque"));
			o.setIdoperador(rs.getInt("idoperador"));
			o.setIdcliente(rs.getInt("idcliente"));
			o.setIdoficinacliente(rs.getString("idoficinacliente"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdautorizo(rs.getInt("idautorizo"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			// getDate and getTime return java.sql subclasses that go into the model as they are;
			// SQL NULL becomes a null field.
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setFechaviaje(rs.getDate("fechaviaje"));
			o.setHoraviaje(rs.getTime("horaviaje"));
			o.setTiporuta(rs.getInt("tiporuta"));
			o.setGdiesel(rs.getDouble("gdiesel"));
			o.setViaticos(rs.getDouble("viaticos"));
			o.setExcedente(rs.getDouble("excedente"));
			o.setCasetas(rs.getDouble("casetas"));
			o.setNumerocircuito(rs.getInt("numerocircuito"));
			o.setSerie(rs.getString("serie"));
			o.setFechacarga(rs.getDate("fechacarga"));
			o.setHoracarga(rs.getTime("horacarga"));
			o.setGdieselporofidest(rs.getDouble("gdieselporofidest"));
			o.setCasetasporofidest(rs.getDouble("casetasporofidest"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Viajes o = null;
		if (rs != null && join != null) {
			String alias = null;
			// actual is set when the previous DAO in the chain called this method; on the first
			// call the alias comes from the first join in the iterator.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Viajes();
			// Columns are read by alias-qualified label, for example v.idviaje when the alias is
			// v, so the JOIN text must expose the columns under those labels.
			o.setIdviaje(rs.getLong(alias + ".idviaje"));
			// index only counts the columns this DAO consumes; entering with 1 gives 35 after the
			// 34 reads, and that value goes to the next DAO while the reads here use labels.
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setFolio(rs.getString(alias + ".folio"));
			index++;
			o.setIdcatalogo_viajes(rs.getInt(alias + ".idcatalogo_viajes"));
			index++;
			o.setIdruta(rs.getInt(alias + ".idruta"));
			index++;
			o.setIdoficinaorigen(rs.getString(alias + ".idoficinaorigen"));
			index++;
			o.setIdoficinadestino(rs.getString(alias + ".idoficinadestino"));
			index++;
			o.setSerecogera(rs.getInt(alias + ".serecogera"));
			index++;
			o.setSeentregara(rs.getInt(alias + ".seentregara"));
			index++;
			o.setIdunidad(rs.getInt(alias + ".idunidad"));
			index++;
			o.setTipounidad(rs.getInt(alias + ".tipounidad"));
			index++;
			o.setIdremolque(rs.getInt(alias + ".idremolque"));
			index++;
			o.setIdoperador(rs.getInt(alias + ".idoperador"));
			index++;
			o.setIdcliente(rs.getInt(alias + ".idcliente"));
			index++;
			o.setIdoficinacliente(rs.getString(alias + ".idoficinacliente"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setIdautorizo(rs.getInt(alias + ".idautorizo"));
			index++;
			o.setObservaciones(rs.getString(alias + ".observaciones"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			o.setFechaviaje(rs.getDate(alias + ".fechaviaje"));
			index++;
			o.setHoraviaje(rs.getTime(alias + ".horaviaje"));
			index++;
			o.setTiporuta(rs.getInt(alias + ".tiporuta"));
			index++;
			o.setGdiesel(rs.getDouble(alias + ".gdiesel"));
			index++;
			o.setViaticos(rs.getDouble(alias + ".viaticos"));
			index++;
			o.setExcedente(rs.getDouble(alias + ".excedente"));
			index++;
			o.setCasetas(rs.getDouble(alias + ".casetas"));
			index++;
			o.setNumerocircuito(rs.getInt(alias + ".numerocircuito"));
			index++;
			o.setSerie(rs.getString(alias + ".serie"));
			index++;
			o.setFechacarga(rs.getDate(alias + ".fechacarga"));
			index++;
			o.setHoracarga(rs.getTime(alias + ".horacarga"));
			index++;
			o.setGdieselporofidest(rs.getDouble(alias + ".gdieselporofidest"));
			index++;
			o.setCasetasporofidest(rs.getDouble(alias + ".casetasporofidest"));
			index++;
			// Each remaining join is handled recursively by its own DAO on the same row, so the
			// DAO of the last join creates the map and earlier DAOs add their models as the calls
			// return.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The DAO class is resolved through the Guice injector, so it must be bound there
				// and implement GenericDao.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// Reached by the DAO for the last join, which creates the map that the whole chain
				// fills.
				mc = new ModelMap(new HashMap<String, Object>());
			}
			// Each model is stored under its join alias, so callers read results from the map by
			// alias.
			mc.addModel(alias, o);
		}

		return mc;
	}

	/**
	 * Builds text only, for lastQuery; it is never executed. Primitive fields are compared with !=
	 * (doubles exactly), and strings with equals called on the before value.
	 */
	private String getShortUpdate(Viajes before, Viajes after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.viajes SET ";
		// edit loads before by after's idviaje and idoficina, so these two columns normally match.
		if (before.getIdviaje() != after.getIdviaje()) {
			temp += "idviaje = ?, ";
			lista.add(after.getIdviaje());
		}
		if (!before.getIdoficina().equals(after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if (!before.getFolio().equals(after.getFolio())) {
			temp += "folio = ?, ";
			lista.add(after.getFolio());
		}
		if (before.getIdcatalogo_viajes() != after.getIdcatalogo_viajes()) {
			temp += "idcatalogo_viajes = ?, ";
			lista.add(after.getIdcatalogo_viajes());
		}
		if (before.getIdruta() != after.getIdruta()) {
			temp += "idruta = ?, ";
			lista.add(after.getIdruta());
		}
		if (!before.getIdoficinaorigen().equals(after.getIdoficinaorigen())) {
			temp += "idoficinaorigen = ?, ";
			lista.add(after.getIdoficinaorigen());
		}
		if (!before.getIdoficinadestino().equals(after.getIdoficinadestino())) {
			temp += "idoficinadestino = ?, ";
			lista.add(after.getIdoficinadestino());
		}
		if (before.getSerecogera() != after.getSerecogera()) {
			temp += "serecogera = ?, ";
			lista.add(after.getSerecogera());
		}
		if (before.getSeentregara() != after.getSeentregara()) {
			temp += "seentregara = ?, ";
			lista.add(after.getSeentregara());
		}
		if (before.getIdunidad() != after.getIdunidad()) {
			temp += "idunidad = ?, ";
			lista.add(after.getIdunidad());
		}
		if (before.getTipounidad() != after.getTipounidad()) {
			temp += "tipounidad = ?, ";
			lista.add(after.getTipounidad());
		}
		if (before.getIdremolque() != after.getIdremolque()) {
			temp += "idremolque = ?, ";
			lista.add(after.getIdremolque());
		}
		if (before.getIdoperador() != after.getIdoperador()) {
			temp += "idoperador = ?, ";
			lista.add(after.getIdoperador());
		}
		if (before.getIdcliente() != after.getIdcliente()) {
			temp += "idcliente = ?, ";
			lista.add(after.getIdcliente());
		}
		if (!before.getIdoficinacliente().equals(after.getIdoficinacliente())) {
			temp += "idoficinacliente = ?, ";
			lista.add(after.getIdoficinacliente());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if (before.getIdautorizo() != after.getIdautorizo()) {
			temp += "idautorizo = ?, ";
			lista.add(after.getIdautorizo());
		}
		if (!before.getObservaciones().equals(after.getObservaciones())) {
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a non-null old value that differs, including a new null; the
		// else-if covers a null old value with a new non-null one; two nulls add nothing.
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
		if (before.getFechaviaje() != null && !before.getFechaviaje().equals(after.getFechaviaje())) {
			temp += "fechaviaje = ?, ";
			lista.add(after.getFechaviaje());
		} else if (before.getFechaviaje() != after.getFechaviaje() && (before.getFechaviaje() == null || after.getFechaviaje() == null)) {
			temp += "fechaviaje = ?, ";
			lista.add(after.getFechaviaje());
		}
		if (before.getHoraviaje() != null && !before.getHoraviaje().equals(after.getHoraviaje())) {
			temp += "horaviaje = ?, ";
			lista.add(after.getHoraviaje());
		} else if (before.getHoraviaje() != after.getHoraviaje() && (before.getHoraviaje() == null || after.getHoraviaje() == null)) {
			temp += "horaviaje = ?, ";
			lista.add(after.getHoraviaje());
		}
		if (before.getTiporuta() != after.getTiporuta()) {
			temp += "tiporuta = ?, ";
			lista.add(after.getTiporuta());
		}
		if (before.getGdiesel() != after.getGdiesel()) {
			temp += "gdiesel = ?, ";
			lista.add(after.getGdiesel());
		}
		if (before.getViaticos() != after.getViaticos()) {
			temp += "viaticos = ?, ";
			lista.add(after.getViaticos());
		}
		if (before.getExcedente() != after.getExcedente()) {
			temp += "excedente = ?, ";
			lista.add(after.getExcedente());
		}
		if (before.getCasetas() != after.getCasetas()) {
			temp += "casetas = ?, ";
			lista.add(after.getCasetas());
		}
		if (before.getNumerocircuito() != after.getNumerocircuito()) {
			temp += "numerocircuito = ?, ";
			lista.add(after.getNumerocircuito());
		}
		if (!before.getSerie().equals(after.getSerie())) {
			temp += "serie = ?, ";
			lista.add(after.getSerie());
		}
		if (before.getFechacarga() != null && !before.getFechacarga().equals(after.getFechacarga())) {
			temp += "fechacarga = ?, ";
			lista.add(after.getFechacarga());
		} else if (before.getFechacarga() != after.getFechacarga() && (before.getFechacarga() == null || after.getFechacarga() == null)) {
			temp += "fechacarga = ?, ";
			lista.add(after.getFechacarga());
		}
		if (before.getHoracarga() != null && !before.getHoracarga().equals(after.getHoracarga())) {
			temp += "horacarga = ?, ";
			lista.add(after.getHoracarga());
		} else if (before.getHoracarga() != after.getHoracarga() && (before.getHoracarga() == null || after.getHoracarga() == null)) {
			temp += "horacarga = ?, ";
			lista.add(after.getHoracarga());
		}
		if (before.getGdieselporofidest() != after.getGdieselporofidest()) {
			temp += "gdieselporofidest = ?, ";
			lista.add(after.getGdieselporofidest());
		}
		if (before.getCasetasporofidest() != after.getCasetasporofidest()) {
			temp += "casetasporofidest = ?, ";
			lista.add(after.getCasetasporofidest());
		}

		// Still equal to the prefix means no column differed, so "" is returned.
		if (!temp.equals("UPDATE talones.viajes SET ")) {
			// Cuts the trailing ", " from the last column. For example, only casetas going from
			// 100.0 to 120.5 leaves "casetas = ?", with the list holding 120.5, idviaje and
			// idoficina.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idviaje = ? AND idoficina = ?";
			lista.add(after.getIdviaje());
			lista.add(after.getIdoficina());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
	
	/**
	 * Obtiene el ultimo viaje de la unidad con su estatus y la oficina
	 * actual, junto con la sucursal maestra y su plaza.
	 */
	public List<Map> ultimo_viaje(int id_unidad,String id_oficina,int id_viaje){
		// estatus 1 to 8 map to labels, and any other code, including 0, reads CANCELADO. The
		// current office is the origin when estatus is 0 and the destination otherwise, and the
		// subqueries look up its plaza, its agenciade and that office's plaza in
		// personal.oficinas.
		String sql = "SELECT "
				+ "v.fechamod fecha_ultimo_viaje, "
				+ "v.idviaje, "
				+ "v.estatus idestatusviaje, "
				+ "CASE v.estatus "
				+ "WHEN 1 THEN 'PRE-VIAJE' "
				+ "WHEN 2 THEN 'VIAJE' "
				+ "WHEN 3 THEN 'TERMINADO' "
				+ "WHEN 4 THEN 'RECARGA-DESCARGA' "
				+ "WHEN 5 THEN 'EN MODIFICACION' "
				+ "WHEN 6 THEN 'TERMINADO POR TRANSBORDO' "
				+ "WHEN 7 THEN 'TERMINADO PARCIALMENTE' "
				+ "WHEN 8 THEN 'EN RECOLECCION AGENCIA' "
				+ "ELSE 'CANCELADO' "
				+ "END as estatusactual, "
				+ "CASE v.estatus "
				+ "WHEN 0 "
				+ "THEN v.idoficinaorigen "
				+ "ELSE v.idoficinadestino "
				+ "END as idoficinaactual, ( "
				+ "SELECT "
				+ "plaza "
				+ "FROM personal.oficinas "
				+ "WHERE "
				+ "idoficina = idoficinaactual "
				+ ") oficinaactual, ( "
				+ "SELECT "
				+ "t_o.agenciade "
				+ "FROM "
				+ "personal.oficinas t_o "
				+ "WHERE "
				+ "idoficina = idoficinaactual "
				+ ") sucursal_maestra, ( "
				+ "SELECT "
				+ "plaza "
				+ "FROM "
				+ "personal.oficinas "
				+ "WHERE "
				+ "idoficina = sucursal_maestra "
				+ ") plaza_maestra"
				+ " FROM talones.viajes v"
				+ " WHERE v.idunidad = " + id_unidad + " AND v.idoficina = ? AND v.idviaje = "+id_viaje;
		// Newest fechamod first, with LIMIT 1, so at most one map is returned.
		sql += " ORDER BY v.fechamod DESC LIMIT 1";
		Connection cnn = persistencia.connect(server);
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		try{			
			ps = cnn.prepareStatement(sql);
			// Only the office id is a bound parameter; the two int arguments are already written
			// into the SQL text.
			ps.setString(1, id_oficina);
			rs = ps.executeQuery();			
			List<Map> lresp = new ArrayList<Map>();
			while(rs.next()){				
				Map m = new HashMap<String, Object>();
				// The columns come out in SELECT order: 1 fechamod, 2 idviaje, 3 estatus, 4 label,
				// 5 current office, 6 its plaza, 7 sucursal_maestra, 8 plaza_maestra.
				m.put("id_viaje", rs.getInt("v.idviaje"));
				m.put("fecha_ultimo_viaje", rs.getString(1));
				m.put("id_estatus_viaje", rs.getInt(3));
				m.put("estatus_actual", rs.getString(4));
				m.put("id_oficina_actual", rs.getInt(5));
				m.put("oficina_actual", rs.getString(6));
				m.put("id_sucursal_maestra", rs.getInt(7));
				if(rs.getInt(7) != 0){
					m.put("plaza_maestra", rs.getString(8));
				}else{
					m.put("plaza_maestra", rs.getString(8));
				}
				lresp.add(m);
			}
			// The list is empty when no trip matches and null on SQLException.
			return lresp;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(cnn);
			DBUtils.close(rs);
			DBUtils.close(ps);
		}
	}
}
