/*
 * Reads and writes rows of camiones.resumenliquida, whose key is the pair idliquidacion and anio,
 * over plain JDBC. Each public method opens its own connection from persistencia for the injected
 * server name, binds parameters in column order through PreparedParams, records a readable copy of
 * the statement in lastQuery, and closes everything in finally. SQL errors are logged and turned
 * into -1 or null rather than thrown. edit first reads the stored row through find and, after
 * updating, swaps lastQuery for a statement listing only the changed columns. The join variant of
 * findBy builds one ModelMap per row by walking a join list and handing the rest of each row to
 * other GenericDao instances taken from the injector.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Resumenliquida;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Stateless apart from lastQuery, which every call except getCurrentDate resets and overwrites, so
 * it only describes the most recent call on this instance.
 */
public class ResumenliquidaDao implements GenericDao<Resumenliquida> {

	/**
	 * Source of connections; each method asks it for a new connection and closes that connection
	 * before returning.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Readable SQL text of the last statement, built before execution so that the catch blocks can
	 * log the statement that failed.
	 */
	protected String lastQuery = "";
	/**
	 * Used as the base query by getCount(cb); criteria are appended to it in the same way as in
	 * findBy.
	 */
	private final static String GET_COUNT = "SELECT COUNT(*) FROM camiones.resumenliquida";
	private final static String FIND_BY_BASE = "SELECT * FROM camiones.resumenliquida";
	private final static String FIND_BY_ID = "SELECT * FROM camiones.resumenliquida WHERE idliquidacion = ? AND anio = ? ";
	/**
	 * Has no column list, so values bind by table column position, and create must set its 28
	 * values in exactly the table's column order.
	 */
	private final static String INSERT = "INSERT INTO camiones.resumenliquida VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private final static String DELETE = "DELETE FROM camiones.resumenliquida WHERE idliquidacion = ? AND anio = ? ";
	/**
	 * The 26 SET placeholders come first and the two key placeholders last, which is why edit
	 * binds idliquidacion and anio at the end.
	 */
	private final static String UPDATE = "UPDATE camiones.resumenliquida SET fecha = ?, dias = ?, unidad = ?, idoperador = ?, idliquidador = ?, idsocio = ?, mcarga = ?, mdescarga = ?, flete = ?, iva_flete = ?, recman = ?, iva_recman = ?, porcentaje = ?, iva_porcentaje = ?, seguro = ?, iva_seguro = ?, toneladas = ?, gast_prop = ?, gast_ofic = ?, litros = ?, km = ?, imss = ?, isr = ?, gastossiniva = ?, noeconomico = ?, cdp = ? WHERE idliquidacion = ? AND anio = ?";

	/**
	 * Guice supplies the persistence helper and the connection name bound as "Server13".
	 */
	@Inject
	public ResumenliquidaDao(Persistencia persistencia, @Named("Server13") String server) {
	    this.persistencia = persistencia;
	    this.server = server;
	}

public String getLastQuery() {
        return lastQuery;
    }

	/**
	 * Returns the affected-row count from executeUpdate, for example 1 for one inserted row, and
	 * not a generated key, or -1 after a logged SQLException.
	 */
	@Override
	public long create(Resumenliquida o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			long key = -1;
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdliquidacion());
			pp.setInt(i++, o.getAnio());
			// A null fecha is passed on as null; otherwise the java.util.Date is rebuilt as
			// java.sql.Date from its millisecond value.
			pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
			pp.setInt(i++, o.getDias());
			pp.setInt(i++, o.getUnidad());
			pp.setInt(i++, o.getIdoperador());
			pp.setInt(i++, o.getIdliquidador());
			pp.setInt(i++, o.getIdsocio());
			pp.setDouble(i++, o.getMcarga());
			pp.setDouble(i++, o.getMdescarga());
			pp.setDouble(i++, o.getFlete());
			pp.setDouble(i++, o.getIva_flete());
			pp.setDouble(i++, o.getRecman());
			pp.setDouble(i++, o.getIva_recman());
			pp.setDouble(i++, o.getPorcentaje());
			pp.setDouble(i++, o.getIva_porcentaje());
			pp.setDouble(i++, o.getSeguro());
			pp.setDouble(i++, o.getIva_seguro());
			pp.setDouble(i++, o.getToneladas());
			pp.setDouble(i++, o.getGast_prop());
			pp.setDouble(i++, o.getGast_ofic());
			pp.setDouble(i++, o.getLitros());
			pp.setDouble(i++, o.getKm());
			pp.setDouble(i++, o.getImss());
			pp.setDouble(i++, o.getIsr());
			pp.setDouble(i++, o.getGastossiniva());
			pp.setString(i++, o.getNoeconomico());
			pp.setDouble(i++, o.getCdp());
			// Set before executeUpdate so that a failing insert is logged with its parameter
			// values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			key = ps.executeUpdate();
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
	 * Returns the updated row count, or -1 when no stored row matches the key or the update fails.
	 */
	@Override
	public int edit(Resumenliquida obj) {
		lastQuery = "";
		// find resets lastQuery to its own SELECT, so when no row matches, lastQuery is left
		// holding that SELECT and not an UPDATE.
		Resumenliquida original = find(obj);
		if (original != null) {
			Resumenliquida o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				int key = -1;
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
				pp.setInt(i++, o.getDias());
				pp.setInt(i++, o.getUnidad());
				pp.setInt(i++, o.getIdoperador());
				pp.setInt(i++, o.getIdliquidador());
				pp.setInt(i++, o.getIdsocio());
				pp.setDouble(i++, o.getMcarga());
				pp.setDouble(i++, o.getMdescarga());
				pp.setDouble(i++, o.getFlete());
				pp.setDouble(i++, o.getIva_flete());
				pp.setDouble(i++, o.getRecman());
				pp.setDouble(i++, o.getIva_recman());
				pp.setDouble(i++, o.getPorcentaje());
				pp.setDouble(i++, o.getIva_porcentaje());
				pp.setDouble(i++, o.getSeguro());
				pp.setDouble(i++, o.getIva_seguro());
				pp.setDouble(i++, o.getToneladas());
				pp.setDouble(i++, o.getGast_prop());
				pp.setDouble(i++, o.getGast_ofic());
				pp.setDouble(i++, o.getLitros());
				pp.setDouble(i++, o.getKm());
				pp.setDouble(i++, o.getImss());
				pp.setDouble(i++, o.getIsr());
				pp.setDouble(i++, o.getGastossiniva());
				pp.setString(i++, o.getNoeconomico());
				pp.setDouble(i++, o.getCdp());
				// Key values go last to match the WHERE clause placeholders of UPDATE.
				pp.setInt(i++, o.getIdliquidacion());
				pp.setInt(i++, o.getAnio());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				key = ps.executeUpdate();
				// executeUpdate never returns a negative count, so after any successful run
				// lastQuery becomes the diff-only statement, or "" when no column changed, even
				// when zero rows were updated.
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
	 * Deletes by key only; returns 0 when no row matches and -1 after a logged error.
	 */
	@Override
	public int remove(Resumenliquida o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			int key = -1;
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdliquidacion());
			pp.setInt(i++, o.getAnio());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			key = ps.executeUpdate();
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
	 * Only idliquidacion and anio of the argument are read; the result is a new object. It returns
	 * null both when no row exists and when the query fails, so callers cannot tell the two apart.
	 */
	@Override
	public Resumenliquida find(Resumenliquida o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdliquidacion());
			pp.setInt(i++, o.getAnio());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// The key pair is expected to match at most one row; only the first row is read.
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			} else {
				return null;
			}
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
	 * Returns an empty list when jb is null and null on any failure, while a query that matches no
	 * rows gives an empty list.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null)
			return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// WHERE is inserted only when the criteria carry bound values; otherwise the prepared
			// criteria text is appended directly, with no WHERE added.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() != null) {
					// Values bind in list order starting at 1, so their order must match the ?
					// marks in the criteria text.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString() ;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts with index 1, a fresh iterator over the joins and no current
				// join, so the first join supplies this table's alias.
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

	/**
	 * Same criteria handling as the join variant, but over FIND_BY_BASE, mapping each row with
	 * getEntityFromRS; null on error, empty list when nothing matches.
	 */
	@Override
	public List<Resumenliquida> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Resumenliquida o = null;
		List<Resumenliquida> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE ;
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
            return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Resumenliquida> findAll() {
		// A null criteria skips every WHERE branch, so this returns every row of the table.
		return findBy(null);
	}

	/**
	 * query is a SELECT COUNT-style prefix; the method returns the first column of the first row,
	 * 0 if the query yields no row, and -1 on error.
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
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query ;
			}			
			rs = ps.executeQuery();
			if (rs.next())
				rows = rs.getInt(1);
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
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Asks the database for its own clock, so the value follows the server and not the JVM; the
	 * Timestamp returned is a java.util.Date subclass. lastQuery is left untouched.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		java.util.Date o;
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				o = rs.getTimestamp(1);
				return o;
			} else {
				return null;
			}
		} catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads the current row by unqualified column names, so callers must already have moved the
	 * cursor with next(). SQL NULL in a numeric column comes back as 0 through getInt and
	 * getDouble.
	 */
	@Override
	public Resumenliquida getEntityFromRS(ResultSet rs) throws SQLException {
		Resumenliquida o = null;
		if (rs != null) {
			o = new Resumenliquida();
			o.setIdliquidacion(rs.getInt("idliquidacion"));
			o.setAnio(rs.getInt("anio"));
			o.setFecha(rs.getDate("fecha"));
			o.setDias(rs.getInt("dias"));
			o.setUnidad(rs.getInt("unidad"));
			o.setIdoperador(rs.getInt("idoperador"));
			o.setIdliquidador(rs.getInt("idliquidador"));
			o.setIdsocio(rs.getInt("idsocio"));
			o.setMcarga(rs.getDouble("mcarga"));
			o.setMdescarga(rs.getDouble("mdescarga"));
			o.setFlete(rs.getDouble("flete"));
			o.setIva_flete(rs.getDouble("iva_flete"));
			o.setRecman(rs.getDouble("recman"));
			o.setIva_recman(rs.getDouble("iva_recman"));
			o.setPorcentaje(rs.getDouble("porcentaje"));
			o.setIva_porcentaje(rs.getDouble("iva_porcentaje"));
			o.setSeguro(rs.getDouble("seguro"));
			o.setIva_seguro(rs.getDouble("iva_seguro"));
			o.setToneladas(rs.getDouble("toneladas"));
			o.setGast_prop(rs.getDouble("gast_prop"));
			o.setGast_ofic(rs.getDouble("gast_ofic"));
			o.setLitros(rs.getDouble("litros"));
			o.setKm(rs.getDouble("km"));
			o.setImss(rs.getDouble("imss"));
			o.setIsr(rs.getDouble("isr"));
			o.setGastossiniva(rs.getDouble("gastossiniva"));
			o.setNoeconomico(rs.getString("noeconomico"));
			o.setCdp(rs.getDouble("cdp"));
			return o;
		} else
			return null;
	}

	/**
	 * Builds one row's ModelMap recursively: this DAO reads its columns, then, if joins remain,
	 * the DAO of the next join reads its own and so on. The last level creates the map, and each
	 * level adds its model under its alias as the calls return. With joins [r, c], this reads r.*
	 * and c's DAO reads c.*, creating the map and adding c, after which r is added here.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Resumenliquida o = null;
		if (rs != null && join != null) {
			String alias = null;
			// A non-null actual means another DAO has already taken this table's join from the
			// iterator; otherwise this call takes the first join itself.
			if(actual != null) {
				alias = actual.getAlias();
			} else if(join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Resumenliquida();
			// Columns are read by alias-qualified label, so the SELECT built by the JoinBuilder
			// must expose labels such as "r.idliquidacion"; index is advanced once per column, 28
			// in all, and passed to the next DAO.
			o.setIdliquidacion(rs.getInt(alias + ".idliquidacion")); index++;
			o.setAnio(rs.getInt(alias + ".anio")); index++;
			o.setFecha(rs.getDate(alias + ".fecha")); index++;
			o.setDias(rs.getInt(alias + ".dias")); index++;
			o.setUnidad(rs.getInt(alias + ".unidad")); index++;
			o.setIdoperador(rs.getInt(alias + ".idoperador")); index++;
			o.setIdliquidador(rs.getInt(alias + ".idliquidador")); index++;
			o.setIdsocio(rs.getInt(alias + ".idsocio")); index++;
			o.setMcarga(rs.getDouble(alias + ".mcarga")); index++;
			o.setMdescarga(rs.getDouble(alias + ".mdescarga")); index++;
			o.setFlete(rs.getDouble(alias + ".flete")); index++;
			o.setIva_flete(rs.getDouble(alias + ".iva_flete")); index++;
			o.setRecman(rs.getDouble(alias + ".recman")); index++;
			o.setIva_recman(rs.getDouble(alias + ".iva_recman")); index++;
			o.setPorcentaje(rs.getDouble(alias + ".porcentaje")); index++;
			o.setIva_porcentaje(rs.getDouble(alias + ".iva_porcentaje")); index++;
			o.setSeguro(rs.getDouble(alias + ".seguro")); index++;
			o.setIva_seguro(rs.getDouble(alias + ".iva_seguro")); index++;
			o.setToneladas(rs.getDouble(alias + ".toneladas")); index++;
			o.setGast_prop(rs.getDouble(alias + ".gast_prop")); index++;
			o.setGast_ofic(rs.getDouble(alias + ".gast_ofic")); index++;
			o.setLitros(rs.getDouble(alias + ".litros")); index++;
			o.setKm(rs.getDouble(alias + ".km")); index++;
			o.setImss(rs.getDouble(alias + ".imss")); index++;
			o.setIsr(rs.getDouble(alias + ".isr")); index++;
			o.setGastossiniva(rs.getDouble(alias + ".gastossiniva")); index++;
			o.setNoeconomico(rs.getString(alias + ".noeconomico")); index++;
			o.setCdp(rs.getDouble(alias + ".cdp")); index++;
			if (join.hasNext()) {
				Join j = join.next();
				// The next join must name a DAO class, because the injector builds that DAO to
				// read its part of the row.
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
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
	 * Produces a readable UPDATE naming only the columns whose values differ between before and
	 * after, with after's values, for use as lastQuery; it returns "" when nothing differs.
	 */
	private String getShortUpdate(Resumenliquida before, Resumenliquida after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE camiones.resumenliquida SET ";
	// edit passes the row it found by these same key values, so on that path these two key checks
	// never add a column.
	if(before.getIdliquidacion() != after.getIdliquidacion()) {
			temp += "idliquidacion = ?, ";
			lista.add(after.getIdliquidacion());
		}
	if(before.getAnio() != after.getAnio()) {
			temp += "anio = ?, ";
			lista.add(after.getAnio());
		}
	// The first part catches a non-null before that differs from after, including after being
	// null; the second catches before null with after set. Example: null to a date is included,
	// and null to null is not.
	if((before.getFecha() != null && !before.getFecha().equals(after.getFecha())) 
								|| (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null))) {
		temp += "fecha = ?, ";
		lista.add(after.getFecha());
	}
if(before.getDias() != after.getDias()) {
			temp += "dias = ?, ";
			lista.add(after.getDias());
		}
	if(before.getUnidad() != after.getUnidad()) {
			temp += "unidad = ?, ";
			lista.add(after.getUnidad());
		}
	if(before.getIdoperador() != after.getIdoperador()) {
			temp += "idoperador = ?, ";
			lista.add(after.getIdoperador());
		}
	if(before.getIdliquidador() != after.getIdliquidador()) {
			temp += "idliquidador = ?, ";
			lista.add(after.getIdliquidador());
		}
	if(before.getIdsocio() != after.getIdsocio()) {
			temp += "idsocio = ?, ";
			lista.add(after.getIdsocio());
		}
	if(before.getMcarga() != after.getMcarga()) {
			temp += "mcarga = ?, ";
			lista.add(after.getMcarga());
		}
	if(before.getMdescarga() != after.getMdescarga()) {
			temp += "mdescarga = ?, ";
			lista.add(after.getMdescarga());
		}
	if(before.getFlete() != after.getFlete()) {
			temp += "flete = ?, ";
			lista.add(after.getFlete());
		}
	if(before.getIva_flete() != after.getIva_flete()) {
			temp += "iva_flete = ?, ";
			lista.add(after.getIva_flete());
		}
	if(before.getRecman() != after.getRecman()) {
			temp += "recman = ?, ";
			lista.add(after.getRecman());
		}
	if(before.getIva_recman() != after.getIva_recman()) {
			temp += "iva_recman = ?, ";
			lista.add(after.getIva_recman());
		}
	if(before.getPorcentaje() != after.getPorcentaje()) {
			temp += "porcentaje = ?, ";
			lista.add(after.getPorcentaje());
		}
	if(before.getIva_porcentaje() != after.getIva_porcentaje()) {
			temp += "iva_porcentaje = ?, ";
			lista.add(after.getIva_porcentaje());
		}
	if(before.getSeguro() != after.getSeguro()) {
			temp += "seguro = ?, ";
			lista.add(after.getSeguro());
		}
	if(before.getIva_seguro() != after.getIva_seguro()) {
			temp += "iva_seguro = ?, ";
			lista.add(after.getIva_seguro());
		}
	if(before.getToneladas() != after.getToneladas()) {
			temp += "toneladas = ?, ";
			lista.add(after.getToneladas());
		}
	if(before.getGast_prop() != after.getGast_prop()) {
			temp += "gast_prop = ?, ";
			lista.add(after.getGast_prop());
		}
	if(before.getGast_ofic() != after.getGast_ofic()) {
			temp += "gast_ofic = ?, ";
			lista.add(after.getGast_ofic());
		}
	if(before.getLitros() != after.getLitros()) {
			temp += "litros = ?, ";
			lista.add(after.getLitros());
		}
	if(before.getKm() != after.getKm()) {
			temp += "km = ?, ";
			lista.add(after.getKm());
		}
	if(before.getImss() != after.getImss()) {
			temp += "imss = ?, ";
			lista.add(after.getImss());
		}
	if(before.getIsr() != after.getIsr()) {
			temp += "isr = ?, ";
			lista.add(after.getIsr());
		}
	if(before.getGastossiniva() != after.getGastossiniva()) {
			temp += "gastossiniva = ?, ";
			lista.add(after.getGastossiniva());
		}
	// Objects.equals treats two nulls as equal and a null against a value as different.
	if(!Objects.equals(before.getNoeconomico(), after.getNoeconomico())) {
			temp += "noeconomico = ?, ";
			lista.add(after.getNoeconomico());
		}
	if(before.getCdp() != after.getCdp()) {
			temp += "cdp = ?, ";
			lista.add(after.getCdp());
		}
	 // The text still equals the prefix only when no column changed.
	 if(!temp.equals("UPDATE camiones.resumenliquida SET ")) {
		// Removes the trailing ", " left by the last SET entry before the key condition is
		// appended.
		temp = temp.substring(0,temp.length()-2);
		temp += " WHERE idliquidacion = ? AND anio = ?";
		// Key values are appended after the SET values so they fill the two WHERE placeholders in
		// order.
		lista.add(after.getIdliquidacion());
		lista.add(after.getAnio());
		return DBUtils.getQueryFromprepareStatement(temp, lista);
	 }
		return "";
	}
	
}
