/*
 * Reads and writes rows of the camiones.zonasinfluenciaoperativa table over JDBC and maps them to
 * Zonasinfluenciaoperativa objects or, for join queries, to ModelMap entries keyed by alias. Each
 * data-access method opens its own connection with persistencia.connect(server), prepares and
 * binds a statement, stores a readable copy of the SQL in lastQuery, and closes everything in
 * finally. A SQLException is logged together with lastQuery and turned into a -1 or null result
 * instead of being thrown. Plain selects map rows with getEntityFromRS, and join selects go
 * through getMapFromRS, which hands the same row on to the other DAOs. edit reads the stored row
 * through find first, then after the update swaps lastQuery for a diff-only UPDATE built by
 * getShortUpdate.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Zonasinfluenciaoperativa;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implements GenericDao, so other DAOs can obtain it through the injector and call getMapFromRS on
 * it while mapping a join.
 */
public class ZonasinfluenciaoperativaDao implements GenericDao<Zonasinfluenciaoperativa>{

	/**
	 * Supplies a new connection for each operation; no connection is kept between calls.
	 */
	protected Persistencia persistencia;
	/**
	 * Connection target, injected under the name "Server13" and passed to connect on every call.
	 */
	protected String server;
	/**
	 * Overwritten by almost every call, so getLastQuery only reflects the most recent operation on
	 * this instance. It is set before execution, so a failure log shows the statement that failed,
	 * with its values.
	 */
	protected String lastQuery = "";
        
        
	/**
	 * Used by getCount(cb); any criteria are appended after it.
	 */
	private final static String GET_COUNT = "SELECT COUNT(*) FROM camiones.zonasinfluenciaoperativa";
	/**
	 * Base select for findBy(cb); criteria are appended with or without a WHERE, depending on
	 * whether they carry values.
	 */
	private final static String FIND_BY_BASE = "SELECT * FROM camiones.zonasinfluenciaoperativa";
	private final static String FIND_BY_ID = "SELECT * FROM camiones.zonasinfluenciaoperativa WHERE idzonaoperativa = ? ";
	/**
	 * The first column gets a literal null and create binds the remaining placeholders in order.
	 * Because VALUES is positional, the bind order must follow the table's column order.
	 */
	private final static String INSERT = "INSERT INTO camiones.zonasinfluenciaoperativa VALUES "
			+ "(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private final static String DELETE = "DELETE FROM camiones.zonasinfluenciaoperativa WHERE idzonaoperativa = ? ";
	/**
	 * Rewrites every non-key column. Its SET list, followed by the key, must match the order of
	 * the binds in edit.
	 */
	private final static String UPDATE = "UPDATE camiones.zonasinfluenciaoperativa SET "
			+ "nombre = ?, idoficina = ?, por_man_carga = ?, por_man_descarga = ?, maximotor = ?, maximotra = ?, esquemapago = ?, "
			+ "plantillaaut = ?, observaciones = ?, estatus = ?, fechamod = ?, fechaaplicacion = ?, horamod = ?, "
			+ "idpersonal = ?, limite_inf_talonesreparto = ?, limite_sup_talonesreparto = ?, capacidad_kgTorton = ?, "
			+ "capacidad_kgTrailer = ?, bono_repartoinf1 = ?, bono_repartosup1 = ?, bono_repartoinf2 = ?, "
			+ "bono_repartosup2 = ?, porcentaje_mcompleto = ?, mintalones_AE = ?, maxtalones_AE = ?, minbultos_AE = ?, "
			+ "maxbultos_AE = ?, minpesokg_AE = ?, maxpesokg_AE = ?, minflete_AE = ?, importe_AE = ? WHERE "
			+ "idzonaoperativa = ?";	
        
	/**
	 * Guice supplies both arguments; the string is whatever the binding named "Server13" holds.
	 */
	@Inject
	public ZonasinfluenciaoperativaDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	/**
	 * After a successful edit this holds the diff-only UPDATE, or an empty string if no field
	 * differed from the stored row.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Binds the 31 fields in INSERT order and returns the generated key when the driver reports
	 * one. If no generated key row comes back, the executeUpdate row count is returned instead.
	 * Returns -1 after a SQLException.
	 */
	@Override
	public long create(Zonasinfluenciaoperativa o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// RETURN_GENERATED_KEYS is what lets getGeneratedKeys below return the new key.
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			// The index advances with each bind, so the order of these lines is the placeholder
			// order. A new column must be added at the same position here, in INSERT and in edit.
			int i = 1;
			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getIdoficina());
			pp.setDouble(i++, o.getPor_man_carga());
			pp.setDouble(i++, o.getPor_man_descarga());
			pp.setDouble(i++, o.getMaximotor());
			pp.setDouble(i++, o.getMaximotra());
			pp.setInt(i++, o.getEsquemapago());
			pp.setInt(i++, o.getPlantillaaut());
			pp.setString(i++, o.getObservaciones());
			pp.setInt(i++, o.getEstatus());
			// JDBC needs java.sql types. The millisecond value is carried over, and null is passed
			// through as a SQL NULL.
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setDate(i++, o.getFechaaplicacion() != null ? new java.sql.Date(o.getFechaaplicacion().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getLimite_inf_talonesreparto());
			pp.setInt(i++, o.getLimite_sup_talonesreparto());
			pp.setDouble(i++, o.getCapacidad_kgTorton());
			pp.setDouble(i++, o.getCapacidad_kgTrailer());
			pp.setDouble(i++, o.getBono_repartoinf1());
			pp.setDouble(i++, o.getBono_repartosup1());
			pp.setDouble(i++, o.getBono_repartoinf2());
			pp.setDouble(i++, o.getBono_repartosup2());
			pp.setInt(i++, o.getPorcentaje_mcompleto());
			pp.setInt(i++, o.getMintalones_AE());
			pp.setInt(i++, o.getMaxtalones_AE());
			pp.setInt(i++, o.getMinbultos_AE());
			pp.setInt(i++, o.getMaxbultos_AE());
			pp.setInt(i++, o.getMinpesokg_AE());
			pp.setInt(i++, o.getMaxpesokg_AE());
			pp.setDouble(i++, o.getMinflete_AE());
			pp.setDouble(i++, o.getImporte_AE());
			
                    // The query text is built before execution so that the catch block can log the
                    // bound values.
                    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                    long key = ps.executeUpdate();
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
		// Reached only through the catch path, since the try block always returns.
		return -1;/* No generó LLave */
	}

	/**
	 * Looks the row up by obj's id first. If it is missing, or find failed, this returns -1
	 * without updating. Otherwise every column is overwritten from obj, so the caller must pass a
	 * fully populated object. Returns the number of rows updated, or -1 on error.
	 */
	@Override
	public int edit(Zonasinfluenciaoperativa obj) {
		lastQuery = "";
		// find uses its own connection and resets lastQuery. The read and the update below are
		// separate statements on separate connections.
		Zonasinfluenciaoperativa original = this.find(obj);
		if (original != null) {
			Zonasinfluenciaoperativa o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
                            ps = conn.prepareStatement(UPDATE);
                            PreparedParams pp = new PreparedParams(ps);
                            int i = 1;
                            pp.setString(i++, o.getNombre());
                            pp.setString(i++, o.getIdoficina());
                            pp.setDouble(i++, o.getPor_man_carga());
                            pp.setDouble(i++, o.getPor_man_descarga());
                            pp.setDouble(i++, o.getMaximotor());
                            pp.setDouble(i++, o.getMaximotra());
                            pp.setInt(i++, o.getEsquemapago());
                            pp.setInt(i++, o.getPlantillaaut());
                            pp.setString(i++, o.getObservaciones());
                            pp.setInt(i++, o.getEstatus());
                            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                            pp.setDate(i++, o.getFechaaplicacion() != null ? new java.sql.Date(o.getFechaaplicacion().getTime()) : null);
                            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                            pp.setInt(i++, o.getIdpersonal());
                            pp.setInt(i++, o.getLimite_inf_talonesreparto());
                            pp.setInt(i++, o.getLimite_sup_talonesreparto());
                            pp.setDouble(i++, o.getCapacidad_kgTorton());
                            pp.setDouble(i++, o.getCapacidad_kgTrailer());
                            pp.setDouble(i++, o.getBono_repartoinf1());
                            pp.setDouble(i++, o.getBono_repartosup1());
                            pp.setDouble(i++, o.getBono_repartoinf2());
                            pp.setDouble(i++, o.getBono_repartosup2());
                            pp.setInt(i++, o.getPorcentaje_mcompleto());
                            pp.setInt(i++, o.getMintalones_AE());
                            pp.setInt(i++, o.getMaxtalones_AE());
                            pp.setInt(i++, o.getMinbultos_AE());
                            pp.setInt(i++, o.getMaxbultos_AE());
                            pp.setInt(i++, o.getMinpesokg_AE());
                            pp.setInt(i++, o.getMaxpesokg_AE());
                            pp.setDouble(i++, o.getMinflete_AE());
                            pp.setDouble(i++, o.getImporte_AE());
			
                            // The key goes last to fill the WHERE placeholder after the SET list.
                            pp.setInt(i++, o.getIdzonaoperativa());
                            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                            int key = ps.executeUpdate();
                            // Row counts are never negative, so every successful execution
                            // replaces lastQuery with the diff from getShortUpdate, which logs
                            // only the changed columns.
                            if (key >= 0)
                                lastQuery = getShortUpdate(original, o);//Es solo para qué quede registrado en el log
                            return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Zonasinfluenciaoperativa o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdzonaoperativa());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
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

	@Override
	public Zonasinfluenciaoperativa find(Zonasinfluenciaoperativa o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdzonaoperativa());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) 
				o = getEntityFromRS(rs);
			else
				o = null;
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

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null)//jb NO debe ser nulo, asegurarse de crear al menos un join, revisar clase JoinBuilder
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm= null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// With values present, " WHERE " is put between the join text and the criteria.
			// Without values, the criteria text is appended directly, so it must carry its own
			// leading keyword and spacing. For a criteria text c with one value v, the statement
			// becomes jb + " WHERE " + c, and v is bound to position 1.
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());// Es la forma simple de armar el preparedStatement, colocar antes el getPreparedCriteria
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound by position in list order, so they must line up with the
					// placeholders in getPreparedCriteria.
					for (Object value : cb.getValuesList()) 
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// A fresh iterator for each row restarts the join chain. With actual null, this
				// DAO takes the first join's alias for its own columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				// getMapFromRS returns null only for a null result set or iterator, and such rows
				// are skipped.
				if (mm != null) 
					list.add(mm);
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
	
	@Override
	public List<Zonasinfluenciaoperativa> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Zonasinfluenciaoperativa o= null;
		List<Zonasinfluenciaoperativa> list = new ArrayList<Zonasinfluenciaoperativa>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());//Es la forma simple de armar el preparedStatement, colocar antes el getPreparedCriteria
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) 
						ps.setObject(i++, value);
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
				if (o != null) 
					list.add(o);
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
	
	@Override
	public List<Zonasinfluenciaoperativa> findAll() {
		return this.findBy(null);
	}
	
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null)
				ps = conn.prepareStatement(query);
			else
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());// Es la forma simple de armar el preparedStatement, colocar antes el getPreparedCriteria
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) 
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next()) 
				rows=rs.getInt(1);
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

	@Override
	public int getCount(CriteriaBuilder cb) {
		return this.getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount() {
		return this.getCount(null);
	}
	
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next()){
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
                
	@Override
	public Zonasinfluenciaoperativa getEntityFromRS(ResultSet rs) throws SQLException {
            Zonasinfluenciaoperativa o = null;
            if (rs != null) {                    
                o = new Zonasinfluenciaoperativa();
                o.setIdzonaoperativa(rs.getInt("idzonaoperativa"));
                o.setNombre(rs.getString("nombre"));
                o.setIdoficina(rs.getString("idoficina"));
                o.setPor_man_carga(rs.getDouble("por_man_carga"));
                o.setPor_man_descarga(rs.getDouble("por_man_descarga"));
                o.setMaximotor(rs.getDouble("maximotor"));
                o.setMaximotra(rs.getDouble("maximotra"));
                o.setEsquemapago(rs.getInt("esquemapago"));
                o.setPlantillaaut(rs.getInt("plantillaaut"));
                o.setObservaciones(rs.getString("observaciones"));
                o.setEstatus(rs.getInt("estatus"));
                o.setFechamod(rs.getDate("fechamod"));
                o.setFechaaplicacion(rs.getDate("fechaaplicacion"));
                o.setHoramod(rs.getTime("horamod"));
                o.setIdpersonal(rs.getInt("idpersonal"));
                o.setLimite_inf_talonesreparto(rs.getInt("limite_inf_talonesreparto"));
                o.setLimite_sup_talonesreparto(rs.getInt("limite_sup_talonesreparto"));
                o.setCapacidad_kgTorton(rs.getDouble("capacidad_kgTorton"));
                o.setCapacidad_kgTrailer(rs.getDouble("capacidad_kgTrailer"));
                o.setBono_repartoinf1(rs.getDouble("bono_repartoinf1"));
                o.setBono_repartosup1(rs.getDouble("bono_repartosup1"));
                o.setBono_repartoinf2(rs.getDouble("bono_repartoinf2"));
                o.setBono_repartosup2(rs.getDouble("bono_repartosup2"));
                o.setPorcentaje_mcompleto(rs.getInt("porcentaje_mcompleto"));
                o.setMintalones_AE(rs.getInt("mintalones_AE"));
                o.setMaxtalones_AE(rs.getInt("maxtalones_AE"));
                o.setMinbultos_AE(rs.getInt("minbultos_AE"));
                o.setMaxbultos_AE(rs.getInt("maxbultos_AE"));
                o.setMinpesokg_AE(rs.getInt("minpesokg_AE"));
                o.setMaxpesokg_AE(rs.getInt("maxpesokg_AE"));
                o.setMinflete_AE(rs.getDouble("minflete_AE"));
                o.setImporte_AE(rs.getDouble("importe_AE"));
            }
            return o;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Zonasinfluenciaoperativa o = null;
		if (rs != null && join != null){ 
                    String alias = null;
                    // Only the first DAO in the chain consumes an iterator entry for itself. Later
                    // DAOs receive their Join as actual, because the caller already consumed it.
                    if (actual == null) {
                        if(join.hasNext()){
                            Join j = join.next();					
                            alias = j.getAlias();
                        }
                    } else {
                        alias = actual.getAlias();
                    }
                    o = new Zonasinfluenciaoperativa();
                    // Columns are read by the label alias + ".column", so the join SQL must expose
                    // labels in that form. For alias z, this reads "z.idzonaoperativa".
                    o.setIdzonaoperativa(rs.getInt(alias + ".idzonaoperativa"));
                    // index goes up once for each column read and is passed on to the next DAO,
                    // but the reads here go by label, not by index.
                    index++;
                    o.setNombre(rs.getString(alias + ".nombre"));
                    index++;
                    o.setIdoficina(rs.getString(alias + ".idoficina"));
                    index++;
                    o.setPor_man_carga(rs.getDouble(alias + ".por_man_carga"));
                    index++;
                    o.setPor_man_descarga(rs.getDouble(alias + ".por_man_descarga"));
                    index++;
                    o.setMaximotor(rs.getDouble(alias + ".maximotor"));
                    index++;
                    o.setMaximotra(rs.getDouble(alias + ".maximotra"));
                    index++;
                    o.setEsquemapago(rs.getInt(alias + ".esquemapago"));
                    index++;
                    o.setPlantillaaut(rs.getInt(alias + ".plantillaaut"));
                    index++;
                    o.setObservaciones(rs.getString(alias + ".observaciones"));
                    index++;
                    o.setEstatus(rs.getInt(alias + ".estatus"));
                    index++;
                    o.setFechamod(rs.getDate(alias + ".fechamod"));
                    index++;
                    o.setFechaaplicacion(rs.getDate(alias + ".fechaaplicacion"));
                    index++;
                    o.setHoramod(rs.getTime(alias + ".horamod"));
                    index++;
                    o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                    index++;
                    o.setLimite_inf_talonesreparto(rs.getInt(alias + ".limite_inf_talonesreparto"));
                    index++;
                    o.setLimite_sup_talonesreparto(rs.getInt(alias + ".limite_sup_talonesreparto"));
                    index++;
                    o.setCapacidad_kgTorton(rs.getDouble(alias + ".capacidad_kgTorton"));
                    index++;
                    o.setCapacidad_kgTrailer(rs.getDouble(alias + ".capacidad_kgTrailer"));
                    index++;
                    o.setBono_repartoinf1(rs.getDouble(alias + ".bono_repartoinf1"));
                    index++;
                    o.setBono_repartosup1(rs.getDouble(alias + ".bono_repartosup1"));
                    index++;
                    o.setBono_repartoinf2(rs.getDouble(alias + ".bono_repartoinf2"));
                    index++;
                    o.setBono_repartosup2(rs.getDouble(alias + ".bono_repartosup2"));
                    index++;
                    o.setPorcentaje_mcompleto(rs.getInt(alias + ".porcentaje_mcompleto"));
                    index++;
                    o.setMintalones_AE(rs.getInt(alias + ".mintalones_AE"));
                    index++;
                    o.setMaxtalones_AE(rs.getInt(alias + ".maxtalones_AE"));
                    index++;
                    o.setMinbultos_AE(rs.getInt(alias + ".minbultos_AE"));
                    index++;
                    o.setMaxbultos_AE(rs.getInt(alias + ".maxbultos_AE"));
                    index++;
                    o.setMinpesokg_AE(rs.getInt(alias + ".minpesokg_AE"));
                    index++;
                    o.setMaxpesokg_AE(rs.getInt(alias + ".maxpesokg_AE"));
                    index++;
                    o.setMinflete_AE(rs.getDouble(alias + ".minflete_AE"));
                    index++;
                    o.setImporte_AE(rs.getDouble(alias + ".importe_AE"));
                    index++;
			// For joins [z, o], this DAO reads the z columns and takes o here. o's DAO then reads
			// o.*, finds the iterator empty, and creates the map holding o. Back here, z's model
			// is added, so the map ends up holding both.
			if(join.hasNext()){
				Join j = join.next();
				// A Join without a DAO class stops the mapping. findBy catches this and returns
				// null.
				if(j.getDao() == null){					
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// A DAO instance is fetched from the injector for every row and every join level.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());					
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else{
				// The end of the chain creates the shared map that every DAO back up the chain
				// adds to.
				mc = new ModelMap(new HashMap<String, Object>());
			}		
			// Added after the recursive call, so this model goes into the map that the deeper DAOs
			// created.
			mc.addModel(alias, o);
		}
		return mc;
	}
        
        /**
         * Compares the stored row (before) with the submitted object (after). For each column that
         * differs, it appends "col = ?, " and adds after's value to lista in the same order, so
         * placeholders and values line up. For example, if only nombre and estatus differ, the
         * result is "UPDATE ... SET nombre = ?, estatus = ? WHERE idzonaoperativa = ?" with values
         * [nombre, estatus, id], rendered by DBUtils. Returns "" when nothing differs.
         */
        private String getShortUpdate(Zonasinfluenciaoperativa before, Zonasinfluenciaoperativa after) throws SQLException{
            ArrayList<Object> lista = new ArrayList<Object>();
            String temp = "UPDATE camiones.zonasinfluenciaoperativa SET ";
            // When called from edit, before was looked up by after's id, so this branch does not
            // fire there.
            if(before.getIdzonaoperativa() != after.getIdzonaoperativa()){
                temp += "idzonaoperativa = ?, ";
                lista.add(after.getIdzonaoperativa());
            }
            // Objects.equals treats two nulls as equal and does not throw when either side is
            // null.
            if(!Objects.equals(before.getNombre(), after.getNombre())){
                temp += "nombre = ?, ";
                lista.add(after.getNombre());
            }
            if(!Objects.equals(before.getIdoficina(), after.getIdoficina())){
                temp += "idoficina = ?, ";
                lista.add(after.getIdoficina());
            }
            // Primitive numbers are compared directly with !=, because the getters return values,
            // not objects.
            if(before.getPor_man_carga() != after.getPor_man_carga()){
                temp += "por_man_carga = ?, ";
                lista.add(after.getPor_man_carga());
            }
            if(before.getPor_man_descarga() != after.getPor_man_descarga()){
                temp += "por_man_descarga = ?, ";
                lista.add(after.getPor_man_descarga());
            }
            if(before.getMaximotor()!= after.getMaximotor()){
                temp += "maximotor = ?, ";
                lista.add(after.getMaximotor());
            }
            if(before.getMaximotra()!= after.getMaximotra()){
                temp += "maximotra = ?, ";
                lista.add(after.getMaximotra());
            }
            if(before.getEsquemapago()!= after.getEsquemapago()){
                temp += "esquemapago = ?, ";
                lista.add(after.getEsquemapago());
            }
            if(before.getPlantillaaut()!= after.getPlantillaaut()){
                temp += "plantillaaut = ?, ";
                lista.add(after.getPlantillaaut());
            }
            if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
                temp += "observaciones = ?, ";
                lista.add(after.getObservaciones());
            }
            if(before.getEstatus()!= after.getEstatus()){
                temp += "estatus = ?, ";
                lista.add(after.getEstatus());
            }
            // The first branch covers a non-null before that differs, including an after that is
            // null. The else branch catches a null before with a non-null after. When both are
            // null, the references are equal and nothing is added.
            if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            } else {
                if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
                    temp += "fechamod = ?, ";
                    lista.add(after.getFechamod());
                }
            }
            if (before.getFechaaplicacion() != null && !before.getFechaaplicacion().equals(after.getFechaaplicacion())) {
                temp += "fechaaplicacion = ?, ";
                lista.add(after.getFechaaplicacion());
            } else {
                if (before.getFechaaplicacion() != after.getFechaaplicacion() && (before.getFechaaplicacion() == null || after.getFechaaplicacion() == null)) {
                    temp += "fechaaplicacion = ?, ";
                    lista.add(after.getFechaaplicacion());
                }
            }
            if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            } else {
                if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
                    temp += "horamod = ?, ";
                    lista.add(after.getHoramod());
                }
            }
            if(before.getIdpersonal()!= after.getIdpersonal()){
                temp += "idpersonal = ?, ";
                lista.add(after.getIdpersonal());
            }
            if(before.getLimite_inf_talonesreparto()!= after.getLimite_inf_talonesreparto()){
                temp += "limite_inf_talonesreparto = ?, ";
                lista.add(after.getLimite_inf_talonesreparto());
            }
            if(before.getLimite_sup_talonesreparto()!= after.getLimite_sup_talonesreparto()){
                temp += "limite_sup_talonesreparto = ?, ";
                lista.add(after.getLimite_sup_talonesreparto());
            }
            if(before.getCapacidad_kgTorton()!= after.getCapacidad_kgTorton()){
                temp += "capacidad_kgTorton = ?, ";
                lista.add(after.getCapacidad_kgTorton());
            }
            if(before.getCapacidad_kgTrailer()!= after.getCapacidad_kgTrailer()){
                temp += "capacidad_kgTrailer = ?, ";
                lista.add(after.getCapacidad_kgTrailer());
            }
            if(before.getBono_repartoinf1()!= after.getBono_repartoinf1()){
                temp += "bono_repartoinf1 = ?, ";
                lista.add(after.getBono_repartoinf1());
            }
            if(before.getBono_repartosup1()!= after.getBono_repartosup1()){
                temp += "bono_repartosup1 = ?, ";
                lista.add(after.getBono_repartosup1());
            }
            if(before.getBono_repartoinf2()!= after.getBono_repartoinf2()){
                temp += "bono_repartoinf2 = ?, ";
                lista.add(after.getBono_repartoinf2());
            }
            if(before.getBono_repartosup2()!= after.getBono_repartosup2()){
                temp += "bono_repartosup2 = ?, ";
                lista.add(after.getBono_repartosup2());
            }
            if(before.getPorcentaje_mcompleto()!= after.getPorcentaje_mcompleto()){
                temp += "porcentaje_mcompleto = ?, ";
                lista.add(after.getPorcentaje_mcompleto());
            }
            if(before.getMintalones_AE()!= after.getMintalones_AE()){
                temp += "mintalones_AE = ?, ";
                lista.add(after.getMintalones_AE());
            }
            if(before.getMaxtalones_AE()!= after.getMaxtalones_AE()){
                temp += "maxtalones_AE = ?, ";
                lista.add(after.getMaxtalones_AE());
            }
            if(before.getMinbultos_AE()!= after.getMinbultos_AE()){
                temp += "minbultos_AE = ?, ";
                lista.add(after.getMinbultos_AE());
            }
            if(before.getMaxbultos_AE()!= after.getMaxbultos_AE()){
                temp += "maxbultos_AE = ?, ";
                lista.add(after.getMaxbultos_AE());
            }
            if(before.getMinpesokg_AE()!= after.getMinpesokg_AE()){
                temp += "minpesokg_AE = ?, ";
                lista.add(after.getMinpesokg_AE());
            }
            if(before.getMaxpesokg_AE()!= after.getMaxpesokg_AE()){
                temp += "maxpesokg_AE = ?, ";
                lista.add(after.getMaxpesokg_AE());
            }
            if(before.getMinflete_AE()!= after.getMinflete_AE()){
                temp += "minflete_AE = ?, ";
                lista.add(after.getMinflete_AE());
            }
            if(before.getImporte_AE()!= after.getImporte_AE()){
                temp += "importe_AE = ?, ";
                lista.add(after.getImporte_AE());
            }
            // The text still equals the bare prefix only if no column was appended.
            if (!temp.equals("UPDATE camiones.zonasinfluenciaoperativa SET ")) {
                // Drops the trailing ", " (two characters) left by the last appended column before
                // the WHERE clause is added.
                temp = temp.substring(0, temp.length() -2);
                temp += " WHERE idzonaoperativa = ?";
                // The key is appended last to fill the placeholder in the WHERE clause just added.
                lista.add(after.getIdzonaoperativa());
                return DBUtils.getQueryFromprepareStatement(temp, lista);
            } else {
                temp = "";
            }
            return temp;
       }
        
    
}
