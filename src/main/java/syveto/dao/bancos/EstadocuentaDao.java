/*
 * Reads and writes rows of the bancos.estadocuenta table as Estadocuenta objects, identifying a
 * row by nine columns: idbanco, nocuenta, referencia, fecha, hora, concepto, operacion, importe
 * and moneda. Methods that touch the database take a fresh connection from persistencia for the
 * injected server name, bind parameters through PreparedParams or setObject, store the filled-in
 * SQL in lastQuery and close everything in finally. edit has two paths: for idpoliza 9996 to 9999
 * it sets only three columns, and otherwise it reads the stored row through find before a full
 * update. The join variant of findBy hands each row to getMapFromRS, which chains through other
 * DAOs so that each one reads its own aliased columns.
 */
package syveto.dao.bancos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bancos.Estadocuenta;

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
import java.util.logging.Level;
import java.util.logging.Logger;

public class EstadocuentaDao implements GenericDao<Estadocuenta>{
	protected Persistencia persistencia;
	/**
	 * Server name passed to persistencia.connect on every database call; it is injected under the
	 * name "Server13".
	 */
	protected String server;
	/**
	 * Holds the SQL of the latest call with its parameter values written in, for logging and for
	 * getLastQuery; most methods clear it first, so after a failure it holds the statement that
	 * failed.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM bancos.estadocuenta";
	private static final String FIND_BY_BASE = "SELECT * FROM bancos.estadocuenta";
	/**
	 * The key columns here appear in the same order as in DELETE and in the WHERE part of UPDATE,
	 * and find, remove and edit bind the nine key values in exactly this order.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM bancos.estadocuenta WHERE idbanco = ? AND nocuenta = ? AND referencia = ? AND fecha = ? AND hora = ? AND concepto = ? AND operacion = ? AND importe = ? AND moneda = ? ";
	/**
	 * There is no column list, so the 21 values bound in create (the nine key columns, then the
	 * twelve others) must follow the table's own column order.
	 */
	private static final String INSERT = "INSERT INTO bancos.estadocuenta "
			+ "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM bancos.estadocuenta WHERE idbanco = ? AND nocuenta = ? AND referencia = ? AND fecha = ? AND hora = ? AND concepto = ? AND operacion = ? AND importe = ? AND moneda = ? ";
	/**
	 * There are twelve SET parameters followed by nine key parameters, 21 in all; the key columns
	 * are only matched, never changed.
	 */
	private static final String UPDATE = "UPDATE bancos.estadocuenta SET "
			+ "nuevo = ?, valido = ?, idpersonal = ?, fechaalta = ?, horaalta = ?, manual = ?, idlayout = ?, "
			+ "idsolicitud = ?, idvalido = ?, idresolvio = ?, idpoliza = ?, tipo = ? "
			+ "WHERE idbanco = ? AND nocuenta = ? AND referencia = ? AND fecha = ? AND hora = ? AND concepto = ? AND operacion = ? AND importe = ? AND moneda = ?";

	/**
	 * Guice supplies the Persistencia instance and the server name bound as "Server13".
	 */
	@Inject
	public EstadocuentaDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery(){ return lastQuery; }

	@Override
	public long create(Estadocuenta o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {	
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdbanco());
			pp.setString(i++, o.getNocuenta());
			pp.setString(i++, o.getReferencia());
			// java.util.Date values are rebuilt as java.sql.Date or java.sql.Time from their
			// millisecond value; a null date is passed on as null.
			pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
			pp.setString(i++, o.getConcepto());
			pp.setString(i++, o.getOperacion());
			pp.setDouble(i++, o.getImporte());
			pp.setInt(i++, o.getMoneda());
			pp.setInt(i++, o.getNuevo());
			pp.setInt(i++, o.getValido());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
			pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
			pp.setInt(i++, o.getManual());
			pp.setInt(i++, o.getIdlayout());
			pp.setLong(i++, o.getIdsolicitud());
			pp.setInt(i++, o.getIdvalido());
			pp.setInt(i++, o.getIdresolvio());
			pp.setInt(i++, o.getIdpoliza());
			pp.setInt(i++, o.getTipo());

			// lastQuery is filled before execution so that the log call in catch can show the
			// statement that failed.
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
	public int edit(Estadocuenta obj) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		// Estos valores de idpoliza indican que la llamada viene de Armapolizas
		if(obj.getIdpoliza() == 9999 || obj.getIdpoliza() == 9998 || obj.getIdpoliza() == 9997 || obj.getIdpoliza() == 9996){
		
			System.out.println("________________Armapolizas lo esta ocupando________________");		
			
			Estadocuenta ec = obj;
			
			try {	
				// This path does not read the row first and writes only nuevo, idsolicitud and
				// idresolvio; every other non-key field of obj is ignored.
				lastQuery = "UPDATE bancos.estadocuenta SET nuevo =?, idsolicitud =?, idresolvio =? WHERE idbanco = ? AND nocuenta = ? AND referencia = ? AND fecha = ? AND hora = ? AND concepto = ? AND operacion = ? AND importe = ? AND moneda = ?";
				ps = conn.prepareStatement(lastQuery);		
				PreparedParams pp = new PreparedParams(ps);
				
				int i = 1;
				pp.setInt(i++, ec.getNuevo());
				pp.setLong(i++, ec.getIdsolicitud());
				pp.setInt(i++, ec.getIdresolvio());
				pp.setInt(i++, ec.getIdbanco());
				pp.setString(i++, ec.getNocuenta());
				pp.setString(i++, ec.getReferencia());
				pp.setDate(i++, ec.getFecha() != null ? new java.sql.Date(ec.getFecha().getTime()) : null);
				pp.setTime(i++, ec.getHora() != null ? new java.sql.Time(ec.getHora().getTime()) : null);
				pp.setString(i++, ec.getConcepto());
				pp.setString(i++, ec.getOperacion());
				pp.setDouble(i++, ec.getImporte());
				pp.setInt(i++, ec.getMoneda());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(lastQuery, pp.getParamLIst());
				int key = ps.executeUpdate();
				if(key >= 0)
					lastQuery = getShortUpdate(obj, ec);
				return key;

			} catch (SQLException ex) {
				// Failures on this path go to the java.util.logging logger for this class, and the
				// query text is not passed to the log.
				Logger.getLogger(EstadocuentaDao.class.getName()).log(Level.SEVERE, null, ex);
			return -1;
	        } finally {
	        	DBUtils.close(rs);
	        	DBUtils.close(ps);
	        	DBUtils.close(conn);
	        }
		}
		// find opens and closes its own connection and clears lastQuery; it returns null both when
		// no row matches the key and when its query fails.
		Estadocuenta original = find(obj);
		// The finally block below is reached only inside the non-null branch, so the connection is
		// closed here when no stored row exists.
		if(original == null)
			DBUtils.close(conn);
		if(original != null){
			Estadocuenta o = obj;
			try {	
				// The key values come from obj itself, so this statement can change only the
				// twelve non-key columns of the row that obj identifies.
				ps = conn.prepareStatement(UPDATE);		
				PreparedParams pp = new PreparedParams(ps);
				int i =1;
				pp.setInt(i++, o.getNuevo());
				pp.setInt(i++, o.getValido());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
				pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
				pp.setInt(i++, o.getManual());
				pp.setInt(i++, o.getIdlayout());
				pp.setLong(i++, o.getIdsolicitud());
				pp.setInt(i++, o.getIdvalido());
				pp.setInt(i++, o.getIdresolvio());
				pp.setInt(i++, o.getIdpoliza());
				pp.setInt(i++, o.getTipo());
				pp.setInt(i++, o.getIdbanco());
				pp.setString(i++, o.getNocuenta());
				pp.setString(i++, o.getReferencia());
				pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
				pp.setString(i++, o.getConcepto());
				pp.setString(i++, o.getOperacion());
				pp.setDouble(i++, o.getImporte());
				pp.setInt(i++, o.getMoneda());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After success, lastQuery is replaced by an UPDATE that lists only the columns
				// differing between the stored row and obj, or by "" when none differ.
				if(key >= 0)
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

	@Override
	public int remove(Estadocuenta o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {	
			ps = conn.prepareStatement(DELETE);		
			PreparedParams pp = new PreparedParams(ps);
			int i =1;
			pp.setInt(i++, o.getIdbanco());
			pp.setString(i++, o.getNocuenta());
			pp.setString(i++, o.getReferencia());
			pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
			pp.setString(i++, o.getConcepto());
			pp.setString(i++, o.getOperacion());
			pp.setDouble(i++, o.getImporte());
			pp.setInt(i++, o.getMoneda());
			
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
	public Estadocuenta find(Estadocuenta o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);			
			PreparedParams pp = new PreparedParams(ps);
			int i =1;
			pp.setInt(i++, o.getIdbanco());
			pp.setString(i++, o.getNocuenta());
			pp.setString(i++, o.getReferencia());
			pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
			pp.setString(i++, o.getConcepto());
			pp.setString(i++, o.getOperacion());
			pp.setDouble(i++, o.getImporte());
			pp.setInt(i++, o.getMoneda());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				// Reassigning o changes only the local variable; the caller's argument is left as
				// it was.
				o = getEntityFromRS(rs);
				return o;
			}
		} catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) return new ArrayList<>();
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
				// text is appended right after the join SQL with no separator, so it has to carry
				// its own leading space.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound by position from 1 in list order, which must match the
					// order of the ? marks in getPreparedCriteria.
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + 
							cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a fresh iterator over the join list, index 1 and no current join,
				// so getMapFromRS always starts from the first join's alias.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) list.add(mm);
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
	public List<Estadocuenta> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Estadocuenta o = null;
		List<Estadocuenta> list = new ArrayList<>();		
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
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + 
							cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) list.add(o);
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
	public List<Estadocuenta> findAll() {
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
			}	
			else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + 
							cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts over the whole table, with the criteria in cb added when cb is not null.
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
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
		} catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
		return null;
	}

	@Override
	public Estadocuenta getEntityFromRS(ResultSet rs) throws SQLException {
		Estadocuenta o = null;
		if (rs != null) {
			o = new Estadocuenta();
			o.setIdbanco(rs.getInt("idbanco"));
			o.setNocuenta(rs.getString("nocuenta"));
			o.setReferencia(rs.getString("referencia"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setConcepto(rs.getString("concepto"));
			o.setOperacion(rs.getString("operacion"));
			o.setImporte(rs.getDouble("importe"));
			o.setMoneda(rs.getInt("moneda"));
			o.setNuevo(rs.getInt("nuevo"));
			o.setValido(rs.getInt("valido"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechaalta(rs.getDate("fechaalta"));
			o.setHoraalta(rs.getTime("horaalta"));
			o.setManual(rs.getInt("manual"));
			o.setIdlayout(rs.getInt("idlayout"));
			o.setIdsolicitud(rs.getLong("idsolicitud"));
			o.setIdvalido(rs.getInt("idvalido"));
			o.setIdresolvio(rs.getInt("idresolvio"));
			o.setIdpoliza(rs.getInt("idpoliza"));
			o.setTipo(rs.getInt("tipo"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Estadocuenta o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null)
				alias = actual.getAlias();
			else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Estadocuenta();
			o.setIdbanco(rs.getInt(alias + ".idbanco"));
				index++;
			o.setNocuenta(rs.getString(alias + ".nocuenta"));
				index++;
			o.setReferencia(rs.getString(alias + ".referencia"));
				index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
				index++;
			o.setHora(rs.getTime(alias + ".hora"));
				index++;
			o.setConcepto(rs.getString(alias + ".concepto"));
				index++;
			o.setOperacion(rs.getString(alias + ".operacion"));
				index++;
			o.setImporte(rs.getDouble(alias + ".importe"));
				index++;
			o.setMoneda(rs.getInt(alias + ".moneda"));
				index++;
			o.setNuevo(rs.getInt(alias + ".nuevo"));
				index++;
			o.setValido(rs.getInt(alias + ".valido"));
				index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
				index++;
			o.setFechaalta(rs.getDate(alias + ".fechaalta"));
				index++;
			o.setHoraalta(rs.getTime(alias + ".horaalta"));
				index++;
			o.setManual(rs.getInt(alias + ".manual"));
				index++;
			o.setIdlayout(rs.getInt(alias + ".idlayout"));
				index++;
			o.setIdsolicitud(rs.getLong(alias + ".idsolicitud"));
				index++;
			o.setIdvalido(rs.getInt(alias + ".idvalido"));
				index++;
			o.setIdresolvio(rs.getInt(alias + ".idresolvio"));
				index++;
			o.setIdpoliza(rs.getInt(alias + ".idpoliza"));
				index++;
			o.setTipo(rs.getInt(alias + ".tipo"));
				index++;
			// The next DAO shares the same iterator, so each DAO in the chain uses up exactly one
			// join.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The DAO class of the join is resolved through the Guice injector, and its
				// getMapFromRS reads that join's aliased columns from the same row.
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
/**
 * Builds readable SQL that lists only the columns whose values differ, using after's values, with
 * a WHERE on after's key values; the result is only stored in lastQuery and never executed.
 */
private String getShortUpdate(Estadocuenta before, Estadocuenta after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE bancos.estadocuenta SET ";
		if (before.getIdbanco() !=after.getIdbanco()) {
			temp += "idbanco = ?, ";
			lista.add(after.getIdbanco());
			}
		// nocuenta, referencia, concepto and operacion of before are read with equals, so before
		// must hold non-null values in them.
		if (!before.getNocuenta().equals(after.getNocuenta())) {
			temp += "nocuenta = ?, ";
			lista.add(after.getNocuenta());
			}
		if (!before.getReferencia().equals(after.getReferencia())) {
			temp += "referencia = ?, ";
			lista.add(after.getReferencia());
			}
		// There are two tests so that a null on either side counts as a change. With before null
		// and after set, the first test is false and the second is true. With before set and after
		// null, equals(null) is false, so the first test matches. When both are null, neither test
		// matches.
		if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
			} else if (before.getFecha() !=after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
				temp += "fecha = ?, ";
				lista.add(after.getFecha());
			}
		if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
			} else if (before.getHora() !=after.getHora() && (before.getHora() == null || after.getHora() == null)) {
				temp += "hora = ?, ";
				lista.add(after.getHora());
			}
		if (!before.getConcepto().equals(after.getConcepto())) {
			temp += "concepto = ?, ";
			lista.add(after.getConcepto());
			}
		if (!before.getOperacion().equals(after.getOperacion())) {
			temp += "operacion = ?, ";
			lista.add(after.getOperacion());
			}
		// importe is a double compared exactly, so 100.0 and 100.00 count as equal, while 0.1 +
		// 0.2 and 0.3 count as different.
		if (before.getImporte() !=after.getImporte()) {
			temp += "importe = ?, ";
			lista.add(after.getImporte());
			}
		if (before.getMoneda() !=after.getMoneda()) {
			temp += "moneda = ?, ";
			lista.add(after.getMoneda());
			}
		if (before.getNuevo() !=after.getNuevo()) {
			temp += "nuevo = ?, ";
			lista.add(after.getNuevo());
			}
		if (before.getValido() !=after.getValido()) {
			temp += "valido = ?, ";
			lista.add(after.getValido());
			}
		if (before.getIdpersonal() !=after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
			}
		if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
			temp += "fechaalta = ?, ";
			lista.add(after.getFechaalta());
			} else if (before.getFechaalta() !=after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)) {
				temp += "fechaalta = ?, ";
				lista.add(after.getFechaalta());
			}
		if (before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())) {
			temp += "horaalta = ?, ";
			lista.add(after.getHoraalta());
			} else if (before.getHoraalta() !=after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)) {
				temp += "horaalta = ?, ";
				lista.add(after.getHoraalta());
			}
		if (before.getManual() !=after.getManual()) {
			temp += "manual = ?, ";
			lista.add(after.getManual());
			}
		if (before.getIdlayout() !=after.getIdlayout()) {
			temp += "idlayout = ?, ";
			lista.add(after.getIdlayout());
			}
		if (before.getIdsolicitud() !=after.getIdsolicitud()) {
			temp += "idsolicitud = ?, ";
			lista.add(after.getIdsolicitud());
			}
		if (before.getIdvalido() !=after.getIdvalido()) {
			temp += "idvalido = ?, ";
			lista.add(after.getIdvalido());
			}
		if (before.getIdresolvio() !=after.getIdresolvio()) {
			temp += "idresolvio = ?, ";
			lista.add(after.getIdresolvio());
			}
		if (before.getIdpoliza() !=after.getIdpoliza()) {
			temp += "idpoliza = ?, ";
			lista.add(after.getIdpoliza());
			}
		if (before.getTipo() !=after.getTipo()) {
			temp += "tipo = ?, ";
			lista.add(after.getTipo());
			}
		// Cutting the last two characters removes the trailing ", "; for example "SET nuevo = ?, "
		// becomes "SET nuevo = ?" before the WHERE part is added.
		if (!temp.equals("UPDATE bancos.estadocuenta SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idbanco = ? AND nocuenta = ? AND referencia = ? AND fecha = ? AND hora = ? AND concepto = ? AND operacion = ? AND importe = ? AND moneda = ?";
			// The nine key values are added after the SET values, in the same order as the ? marks
			// in the WHERE part, so that getQueryFromprepareStatement fills each mark correctly.
			lista.add(after.getIdbanco());
			lista.add(after.getNocuenta());
			lista.add(after.getReferencia());
			lista.add(after.getFecha());
			lista.add(after.getHora());
			lista.add(after.getConcepto());
			lista.add(after.getOperacion());
			lista.add(after.getImporte());
			lista.add(after.getMoneda());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
			}
		return "";
	}

}
