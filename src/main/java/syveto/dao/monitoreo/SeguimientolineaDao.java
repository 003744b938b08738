/*
 * Reads and writes rows of the monitoreo.seguimientolinea table over JDBC, using a connection that
 * Persistencia opens for the injected server name. Each method that runs SQL opens its own
 * connection and closes the statement, result set and connection in a finally block. Find, delete
 * and update match a row on the same 13 key columns. Every such call first clears lastQuery and
 * then stores the SQL text with its parameters filled in. Errors are logged and returned as -1 or
 * null rather than thrown. The join-based findBy walks a chain of DAOs through getMapFromRS to
 * assemble one ModelMap per result row.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Seguimientolinea;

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

public class SeguimientolineaDao implements GenericDao<Seguimientolinea >{

    /**
     * Source of connections; connect is called once per SQL method with the server name below.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, injected under the name "Server13".
     */
    protected String server;
    /**
     * Text of the most recent statement with parameters filled in; each call on this instance
     * overwrites it, so it only reflects the last call made.
     */
    protected String lastQuery = "";

    /**
     * Base for getCount(cb); criteria text is appended at runtime, with " WHERE " added only when
     * there are bound values.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.seguimientolinea";
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.seguimientolinea";
    /**
     * Placeholders follow the 13-column key order, and find binds its values in exactly this
     * sequence, so reordering one requires reordering the other.
     */
    private static final String FIND_BY_ID = "SELECT * FROM monitoreo.seguimientolinea WHERE " +
            "economico = ? AND " +
            "idruta = ? AND " +
            "fecha_viaje = ? AND " +
            "hora_viaje = ? AND " +
            "plaza_origen = ? AND " +
            "plaza_destino = ? AND " +
            "idviaje = ? AND " +
            "idoficinaviaje = ? AND " +
            "seentregara = ? AND " +
            "serecogera = ? AND " +
            "idoficinaorigen = ? AND " +
            "idoficinadestino = ? AND " +
            "unidad = ? ";
    /**
     * No column list is given, so the 25 values bind positionally in the table's own column order;
     * create's setter sequence must stay aligned with that order.
     */
    private static final String INSERT = "INSERT INTO monitoreo.seguimientolinea VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Same 13 key columns and order as FIND_BY_ID; remove binds in this sequence.
     */
    private static final String DELETE = "DELETE FROM monitoreo.seguimientolinea WHERE " +
            "economico = ? AND " +
            "idruta = ? AND " +
            "fecha_viaje = ? AND " +
            "hora_viaje = ? AND " +
            "plaza_origen = ? AND " +
            "plaza_destino = ? AND " +
            "idviaje = ? AND " +
            "idoficinaviaje = ? AND " +
            "seentregara = ? AND " +
            "serecogera = ? AND " +
            "idoficinaorigen = ? AND " +
            "idoficinadestino = ? AND " +
            "unidad = ? ";
    /**
     * The first 12 placeholders are the changeable columns and the last 13 are the key. Key
     * columns therefore cannot be changed through edit, since they only appear in the WHERE
     * clause.
     */
    private static final String UPDATE = "UPDATE monitoreo.seguimientolinea SET " +
            "ruta_logistica = ?, " +
            "circuito_ruta = ?, " +
            "estatusviaje = ?, " +
            "estatusunidad = ?, " +
            "diasliquidacion = ?, " +
            "fechasalida = ?, " +
            "horasalida = ?, " +
            "idcatalogo_viajes = ?, " +
            "tiempo_arribo = ?, " +
            "arribo_programado = ?, " +
            "fechamod = ?, " +
            "horamod = ? " +
            "WHERE " +
            "economico = ? AND " +
            "idruta = ? AND " +
            "fecha_viaje = ? AND " +
            "hora_viaje = ? AND " +
            "plaza_origen = ? AND " +
            "plaza_destino = ? AND " +
            "idviaje = ? AND " +
            "idoficinaviaje = ? AND " +
            "seentregara = ? AND " +
            "serecogera = ? AND " +
            "idoficinaorigen = ? AND " +
            "idoficinadestino = ? AND " +
            "unidad = ?";
    
    /**
     * Guice supplies both values; the named string selects which server every method connects to.
     */
    @Inject
	public SeguimientolineaDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}
    
    /**
     * Returns "" after a call that failed before any SQL was rendered; after a successful edit it
     * holds the changed-columns-only statement instead.
     */
    public String getLastQuery() {
        return lastQuery;
    }

	/**
	 * Returns the affected-row count from executeUpdate widened to long (normally 1), not a
	 * generated key; returns -1 on SQLException.
	 */
	@Override
	public long create(Seguimientolinea o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			// Parameter positions are 1-based in JDBC, and each i++ advances to the next of the 25
			// placeholders in table column order.
			int i = 1;
			pp.setString(i++, o.getEconomico());
			pp.setString(i++, o.getRuta_logistica());
			pp.setInt(i++, o.getIdruta());
			pp.setString(i++, o.getCircuito_ruta());
			// Converts java.util.Date to java.sql.Date through epoch milliseconds; a null date
			// binds SQL NULL instead of throwing.
			pp.setDate(i++, (o.getFecha_viaje() != null) ? new java.sql.Date(o.getFecha_viaje().getTime()) : null);
			pp.setTime(i++, (o.getHora_viaje() != null) ? new java.sql.Time(o.getHora_viaje().getTime()) : null);
			pp.setString(i++, o.getPlaza_origen());
			pp.setString(i++, o.getPlaza_destino());
			pp.setInt(i++, o.getEstatusviaje());
			pp.setString(i++, o.getEstatusunidad());
			pp.setInt(i++, o.getDiasliquidacion());
			pp.setString(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficinaviaje());
			pp.setDate(i++, (o.getFechasalida() != null) ? new java.sql.Date(o.getFechasalida().getTime()) : null);
			pp.setTime(i++, (o.getHorasalida() != null) ? new java.sql.Time(o.getHorasalida().getTime()) : null);
			pp.setInt(i++, o.getIdcatalogo_viajes());
			pp.setInt(i++, o.getSeentregara());
			pp.setInt(i++, o.getSerecogera());
			pp.setString(i++, o.getIdoficinaorigen());
			pp.setString(i++, o.getIdoficinadestino());
			pp.setInt(i++, o.getTiempo_arribo());
			pp.setTimestamp(i++, (o.getArribo_programado() != null) ? new java.sql.Timestamp(o.getArribo_programado().getTime()) : null);
			pp.setInt(i++, o.getUnidad());
			pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
			// Rendered before execution so that a failing executeUpdate is logged together with
			// the statement that caused it.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch (java.sql.SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Requires an existing row: find loads it by obj's key, and when no row matches, -1 is
	 * returned without issuing an UPDATE.
	 */
	@Override
	public int edit(Seguimientolinea obj) {
		lastQuery = "";
		// The loaded row serves both as the existence check and as the "before" state for the
		// changed-columns summary; find also resets lastQuery on its own.
		Seguimientolinea original = find(obj);
		if (original != null) {
			Seguimientolinea o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				// SET values come first in UPDATE's column order, then the 13 key values for the
				// WHERE clause, taken from obj itself.
				pp.setString(i++, o.getRuta_logistica());
				pp.setString(i++, o.getCircuito_ruta());
				pp.setInt(i++, o.getEstatusviaje());
				pp.setString(i++, o.getEstatusunidad());
				pp.setInt(i++, o.getDiasliquidacion());
				pp.setDate(i++, (o.getFechasalida() != null) ? new java.sql.Date(o.getFechasalida().getTime()) : null);
				pp.setTime(i++, (o.getHorasalida() != null) ? new java.sql.Time(o.getHorasalida().getTime()) : null);
				pp.setInt(i++, o.getIdcatalogo_viajes());
				pp.setInt(i++, o.getTiempo_arribo());
				pp.setTimestamp(i++, (o.getArribo_programado() != null) ? new java.sql.Timestamp(o.getArribo_programado().getTime()) : null);
				pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setString(i++, o.getEconomico());
				pp.setInt(i++, o.getIdruta());
				pp.setDate(i++, (o.getFecha_viaje() != null) ? new java.sql.Date(o.getFecha_viaje().getTime()) : null);
				pp.setTime(i++, (o.getHora_viaje() != null) ? new java.sql.Time(o.getHora_viaje().getTime()) : null);
				pp.setString(i++, o.getPlaza_origen());
				pp.setString(i++, o.getPlaza_destino());
				pp.setString(i++, o.getIdviaje());
				pp.setString(i++, o.getIdoficinaviaje());
				pp.setInt(i++, o.getSeentregara());
				pp.setInt(i++, o.getSerecogera());
				pp.setString(i++, o.getIdoficinaorigen());
				pp.setString(i++, o.getIdoficinadestino());
				pp.setInt(i++, o.getUnidad());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// On success the full statement in lastQuery is replaced by one listing only the
				// columns that differ from the loaded row, or by "" when nothing differs.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (java.sql.SQLException ex) {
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
	 * Returns the number of rows deleted, which is 0 when no row has this key, or -1 on
	 * SQLException.
	 */
	@Override
	public int remove(Seguimientolinea o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getEconomico());
			pp.setInt(i++, o.getIdruta());
			pp.setDate(i++, (o.getFecha_viaje() != null) ? new java.sql.Date(o.getFecha_viaje().getTime()) : null);
			pp.setTime(i++, (o.getHora_viaje() != null) ? new java.sql.Time(o.getHora_viaje().getTime()) : null);
			pp.setString(i++, o.getPlaza_origen());
			pp.setString(i++, o.getPlaza_destino());
			pp.setString(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficinaviaje());
			pp.setInt(i++, o.getSeentregara());
			pp.setInt(i++, o.getSerecogera());
			pp.setString(i++, o.getIdoficinaorigen());
			pp.setString(i++, o.getIdoficinadestino());
			pp.setInt(i++, o.getUnidad());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (java.sql.SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Returns a new entity built from the row, not the argument; returns null both when no row
	 * matches and on SQLException.
	 */
	@Override
	public Seguimientolinea find(Seguimientolinea o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getEconomico());
			pp.setInt(i++, o.getIdruta());
			pp.setDate(i++, (o.getFecha_viaje() != null) ? new java.sql.Date(o.getFecha_viaje().getTime()) : null);
			pp.setTime(i++, (o.getHora_viaje() != null) ? new java.sql.Time(o.getHora_viaje().getTime()) : null);
			pp.setString(i++, o.getPlaza_origen());
			pp.setString(i++, o.getPlaza_destino());
			pp.setString(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficinaviaje());
			pp.setInt(i++, o.getSeentregara());
			pp.setInt(i++, o.getSerecogera());
			pp.setString(i++, o.getIdoficinaorigen());
			pp.setString(i++, o.getIdoficinadestino());
			pp.setInt(i++, o.getUnidad());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first matching row is read; any further rows with the same key are ignored.
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		} catch (java.sql.SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * A null JoinBuilder yields an empty list, which differs from the null returned on any
	 * exception.
	 */
	@Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    	if(jb == null) {
    		return new ArrayList<>();
    	}
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The SELECT and its joins come from jb.toString(); the criteria text is appended,
            // with " WHERE " inserted only when there are values to bind.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values bind in list order starting at position 1, so their order must match
                    // the "?" order in getPreparedCriteria().
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for every row so that each row walks the join list
                // from its first entry, with the column index starting at 1.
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
	 * Example: criteria "idruta = ?" with values [5] prepares "SELECT * FROM
	 * monitoreo.seguimientolinea WHERE idruta = ?" and binds 5 at position 1.
	 */
	@Override
	public List<Seguimientolinea> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Seguimientolinea o = null;
		List<Seguimientolinea> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{
				// With a null or empty value list the criteria text is appended with no " WHERE ",
				// for example when it holds only ordering.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}
			
			rs = ps.executeQuery();
			// Each row is mapped by column name through getEntityFromRS, which reads whatever row
			// the cursor is currently on.
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (java.sql.SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Passing null criteria runs FIND_BY_BASE with no filter, so every row in the table is
	 * returned.
	 */
	@Override
	public List<Seguimientolinea> findAll() {
		return findBy(null);
	}

	/**
	 * query is the base SELECT; criteria are attached the same way as in findBy. Returns the first
	 * column of the first row, 0 when no row comes back, or -1 on SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(query);
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (java.sql.SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Counts matching rows in monitoreo.seguimientolinea by passing GET_COUNT as the base query.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Null criteria counts every row in the table.
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}
	
	/**
	 * Reads the database's clock rather than the JVM's and returns the Timestamp typed as
	 * java.util.Date; null when no row is returned or on SQLException. lastQuery is left
	 * untouched.
	 */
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
		} catch (java.sql.SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
    }
	
	@Override
	public Seguimientolinea getEntityFromRS(ResultSet rs) throws SQLException {
		Seguimientolinea o = null;
		if (rs != null) {
			o = new Seguimientolinea();
			o.setEconomico(rs.getString("economico"));
			o.setRuta_logistica(rs.getString("ruta_logistica"));
			o.setIdruta(rs.getInt("idruta"));
			o.setCircuito_ruta(rs.getString("circuito_ruta"));
			o.setFecha_viaje(rs.getDate("fecha_viaje"));
			o.setHora_viaje(rs.getTime("hora_viaje"));
			o.setPlaza_origen(rs.getString("plaza_origen"));
			o.setPlaza_destino(rs.getString("plaza_destino"));
			o.setEstatusviaje(rs.getInt("estatusviaje"));
			o.setEstatusunidad(rs.getString("estatusunidad"));
			o.setDiasliquidacion(rs.getInt("diasliquidacion"));
			o.setIdviaje(rs.getString("idviaje"));
			o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
			o.setFechasalida(rs.getDate("fechasalida"));
			o.setHorasalida(rs.getTime("horasalida"));
			o.setIdcatalogo_viajes(rs.getInt("idcatalogo_viajes"));
			o.setSeentregara(rs.getInt("seentregara"));
			o.setSerecogera(rs.getInt("serecogera"));
			o.setIdoficinaorigen(rs.getString("idoficinaorigen"));
			o.setIdoficinadestino(rs.getString("idoficinadestino"));
			o.setTiempo_arribo(rs.getInt("tiempo_arribo"));
			o.setArribo_programado(rs.getTimestamp("arribo_programado"));
			o.setUnidad(rs.getInt("unidad"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}

	@Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Seguimientolinea o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            // Each of the 25 reads advances index, so a call starting at 1 passes 26 to the next
            // DAO in the chain.
            o = new Seguimientolinea();
            o.setEconomico(rs.getString(alias + ".economico"));
			index++;
			o.setRuta_logistica(rs.getString(alias + ".ruta_logistica"));
			index++;
			o.setIdruta(rs.getInt(alias + ".idruta"));
			index++;
			o.setCircuito_ruta(rs.getString(alias + ".circuito_ruta"));
			index++;
			o.setFecha_viaje(rs.getDate(alias + ".fecha_viaje"));
			index++;
			o.setHora_viaje(rs.getTime(alias + ".hora_viaje"));
			index++;
			o.setPlaza_origen(rs.getString(alias + ".plaza_origen"));
			index++;
			o.setPlaza_destino(rs.getString(alias + ".plaza_destino"));
			index++;
			o.setEstatusviaje(rs.getInt(alias + ".estatusviaje"));
			index++;
			o.setEstatusunidad(rs.getString(alias + ".estatusunidad"));
			index++;
			o.setDiasliquidacion(rs.getInt(alias + ".diasliquidacion"));
			index++;
			o.setIdviaje(rs.getString(alias + ".idviaje"));
			index++;
			o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
			index++;
			o.setFechasalida(rs.getDate(alias + ".fechasalida"));
			index++;
			o.setHorasalida(rs.getTime(alias + ".horasalida"));
			index++;
			o.setIdcatalogo_viajes(rs.getInt(alias + ".idcatalogo_viajes"));
			index++;
			o.setSeentregara(rs.getInt(alias + ".seentregara"));
			index++;
			o.setSerecogera(rs.getInt(alias + ".serecogera"));
			index++;
			o.setIdoficinaorigen(rs.getString(alias + ".idoficinaorigen"));
			index++;
			o.setIdoficinadestino(rs.getString(alias + ".idoficinadestino"));
			index++;
			o.setTiempo_arribo(rs.getInt(alias + ".tiempo_arribo"));
			index++;
			o.setArribo_programado(rs.getTimestamp(alias + ".arribo_programado"));
			index++;
			o.setUnidad(rs.getInt(alias + ".unidad"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
            // Recursion runs down the join list. Example with joins [a, b]: this call consumes a
            // and reads a.*, then consumes b, resolves b's DAO through the injector and calls it
            // with actual = b and index 26.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() != null){
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }else{
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }else{
                // The last DAO in the chain creates the map, and each caller adds its own model on
                // the way back, so every alias ends up with one entry.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
	/**
	 * Builds text only and runs nothing. String columns are compared with equals on before's
	 * value, so before's string fields must be non-null. ints use !=, and dates use a null-aware
	 * pair of tests.
	 */
	private String getShortUpdate(Seguimientolinea before, Seguimientolinea after) throws java.sql.SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE monitoreo.seguimientolinea SET ";
		if (!before.getEconomico().equals(after.getEconomico())) {
			temp += "economico = ?, ";
			lista.add(after.getEconomico());
		}
		if (!before.getRuta_logistica().equals(after.getRuta_logistica())) {
			temp += "ruta_logistica = ?, ";
			lista.add(after.getRuta_logistica());
		}
		if (before.getIdruta() != after.getIdruta()) {
			temp += "idruta = ?, ";
			lista.add(after.getIdruta());
		}
		if (!before.getCircuito_ruta().equals(after.getCircuito_ruta())) {
			temp += "circuito_ruta = ?, ";
			lista.add(after.getCircuito_ruta());
		}
		// The first test covers a non-null before that differs, including an after of null. The
		// second covers a null before with a non-null after, since the references differ and
		// before is null. When both are null the references are equal and the column is skipped.
		if (before.getFecha_viaje() != null && !before.getFecha_viaje().equals(after.getFecha_viaje())) {
			temp += "fecha_viaje = ?, ";
			lista.add(after.getFecha_viaje());
		} else if(before.getFecha_viaje() != after.getFecha_viaje() && (before.getFecha_viaje() == null || after.getFecha_viaje() == null)) {
			temp += "fecha_viaje = ?, ";
			lista.add(after.getFecha_viaje());
		}
		if (before.getHora_viaje() != null && !before.getHora_viaje().equals(after.getHora_viaje())) {
			temp += "hora_viaje = ?, ";
			lista.add(after.getHora_viaje());
		} else if(before.getHora_viaje() != after.getHora_viaje() && (before.getHora_viaje() == null || after.getHora_viaje() == null)) {
			temp += "hora_viaje = ?, ";
			lista.add(after.getHora_viaje());
		}
		if (!before.getPlaza_origen().equals(after.getPlaza_origen())) {
			temp += "plaza_origen = ?, ";
			lista.add(after.getPlaza_origen());
		}
		if (!before.getPlaza_destino().equals(after.getPlaza_destino())) {
			temp += "plaza_destino = ?, ";
			lista.add(after.getPlaza_destino());
		}
		if (before.getEstatusviaje() != after.getEstatusviaje()) {
			temp += "estatusviaje = ?, ";
			lista.add(after.getEstatusviaje());
		}
		if (!before.getEstatusunidad().equals(after.getEstatusunidad())) {
			temp += "estatusunidad = ?, ";
			lista.add(after.getEstatusunidad());
		}
		if (before.getDiasliquidacion() != after.getDiasliquidacion()) {
			temp += "diasliquidacion = ?, ";
			lista.add(after.getDiasliquidacion());
		}
		if (!before.getIdviaje().equals(after.getIdviaje())) {
			temp += "idviaje = ?, ";
			lista.add(after.getIdviaje());
		}
		if (!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
			temp += "idoficinaviaje = ?, ";
			lista.add(after.getIdoficinaviaje());
		}
		// Example: before fechasalida null and after set, so the first test fails on null and the
		// second passes, and fechasalida is listed with after's value.
		if (before.getFechasalida() != null && !before.getFechasalida().equals(after.getFechasalida())) {
			temp += "fechasalida = ?, ";
			lista.add(after.getFechasalida());
		} else if(before.getFechasalida() != after.getFechasalida() && (before.getFechasalida() == null || after.getFechasalida() == null)) {
			temp += "fechasalida = ?, ";
			lista.add(after.getFechasalida());
		}
		if (before.getHorasalida() != null && !before.getHorasalida().equals(after.getHorasalida())) {
			temp += "horasalida = ?, ";
			lista.add(after.getHorasalida());
		} else if(before.getHorasalida() != after.getHorasalida() && (before.getHorasalida() == null || after.getHorasalida() == null)) {
			temp += "horasalida = ?, ";
			lista.add(after.getHorasalida());
		}
		if (before.getIdcatalogo_viajes() != after.getIdcatalogo_viajes()) {
			temp += "idcatalogo_viajes = ?, ";
			lista.add(after.getIdcatalogo_viajes());
		}
		if (before.getSeentregara() != after.getSeentregara()) {
			temp += "seentregara = ?, ";
			lista.add(after.getSeentregara());
		}
		if (before.getSerecogera() != after.getSerecogera()) {
			temp += "serecogera = ?, ";
			lista.add(after.getSerecogera());
		}
		if (!before.getIdoficinaorigen().equals(after.getIdoficinaorigen())) {
			temp += "idoficinaorigen = ?, ";
			lista.add(after.getIdoficinaorigen());
		}
		if (!before.getIdoficinadestino().equals(after.getIdoficinadestino())) {
			temp += "idoficinadestino = ?, ";
			lista.add(after.getIdoficinadestino());
		}
		if (before.getTiempo_arribo() != after.getTiempo_arribo()) {
			temp += "tiempo_arribo = ?, ";
			lista.add(after.getTiempo_arribo());
		}
		if (before.getArribo_programado() != null && !before.getArribo_programado().equals(after.getArribo_programado())) {
			temp += "arribo_programado = ?, ";
			lista.add(after.getArribo_programado());
		} else if(before.getArribo_programado() != after.getArribo_programado() && (before.getArribo_programado() == null || after.getArribo_programado() == null)) {
			temp += "arribo_programado = ?, ";
			lista.add(after.getArribo_programado());
		}
		if (before.getUnidad() != after.getUnidad()) {
			temp += "unidad = ?, ";
			lista.add(after.getUnidad());
		}
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// If no column was appended, temp still equals the bare prefix and "" is returned.
		// Otherwise the trailing ", " (2 characters) is cut before WHERE is appended.
		if (!temp.equals("UPDATE monitoreo.seguimientolinea SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE ";
			// The key values come from after. Because edit loaded before with after's key, these
			// match the row that was actually updated.
			temp += "economico = ? AND ";
			lista.add(after.getEconomico());
			temp += "idruta = ? AND ";
			lista.add(after.getIdruta());
			temp += "fecha_viaje = ? AND ";
			lista.add(after.getFecha_viaje());
			temp += "hora_viaje = ? AND ";
			lista.add(after.getHora_viaje());
			temp += "plaza_origen = ? AND ";
			lista.add(after.getPlaza_origen());
			temp += "plaza_destino = ? AND ";
			lista.add(after.getPlaza_destino());
			temp += "idviaje = ? AND ";
			lista.add(after.getIdviaje());
			temp += "idoficinaviaje = ? AND ";
			lista.add(after.getIdoficinaviaje());
			temp += "seentregara = ? AND ";
			lista.add(after.getSeentregara());
			temp += "serecogera = ? AND ";
			lista.add(after.getSerecogera());
			temp += "idoficinaorigen = ? AND ";
			lista.add(after.getIdoficinaorigen());
			temp += "idoficinadestino = ? AND ";
			lista.add(after.getIdoficinadestino());
			temp += "unidad = ?";
			lista.add(after.getUnidad());
			// Example: if only estatusviaje changed from 1 to 2, the result sets estatusviaje to
			// 2, followed by the 13 key conditions, with values filled in by DBUtils.
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
