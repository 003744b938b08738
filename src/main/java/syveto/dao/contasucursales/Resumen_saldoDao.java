/*
 * Maps rows of the contasucursales.resumen_saldo table to Resumen_saldo objects over JDBC and
 * back. Each public operation asks persistencia for a new connection to the named server, binds
 * parameters by position, runs one statement, and closes the statement and connection in its
 * finally block. The instance keeps two pieces of state between calls: lastQuery, the rendered
 * text of the most recent statement, which is passed to the error log and can be read through
 * getLastQuery, and IGNORE, which makes create use INSERT IGNORE. edit reads the stored row
 * through find before it updates, so that getShortUpdate can describe only the columns that
 * changed. getMapFromRS walks a chain of joins and hands each joined alias to the DAO that the
 * Guice injector supplies for it, so several models are built from one result-set row.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Resumen_saldo;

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

/**
 * DAO for one table whose key is made of three string columns (cla_talon, cla_talonsust,
 * cla_talonmaestro). Operations return -1 or null on an SQLException instead of throwing it.
 */
public class Resumen_saldoDao implements GenericDao<Resumen_saldo> {

	/**
	 * Source of connections. connect(server) is called once per operation, and the result is
	 * closed at the end of that operation.
	 */
	protected Persistencia persistencia;
	/**
	 * Name passed to persistencia.connect on every call. It is injected under the binding name
	 * "Server13".
	 */
	protected String server;

	/**
	 * Each operation clears it first and fills it before execution, so a failure is logged with
	 * the statement that failed.
	 */
	protected String lastQuery = "";
	/**
	 * Read only by create. It stays set across calls until setIGNORE changes it.
	 */
	protected boolean IGNORE = false;

	// <editor-fold defaultstate="collapsed" desc="constantes de querys">
	private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.resumen_saldo";
	/**
	 * Has no WHERE clause. findBy appends the criteria text to it, with " WHERE " placed between
	 * them only when the criteria carry bound values.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.resumen_saldo";
	/**
	 * The three key placeholders are bound in this same order by find, remove and the tail of
	 * edit.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM contasucursales.resumen_saldo WHERE cla_talon = ? AND cla_talonsust = ? AND cla_talonmaestro = ? ";
	/**
	 * Has no column list, so the 16 placeholders follow the table's own column order, and create
	 * must bind in exactly that order.
	 */
	private static final String INSERT = "INSERT INTO contasucursales.resumen_saldo VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * MySQL INSERT IGNORE skips rows that would violate a unique key instead of failing, so
	 * executeUpdate reports 0 for a skipped row.
	 */
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO contasucursales.resumen_saldo VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM contasucursales.resumen_saldo WHERE cla_talon = ? AND cla_talonsust = ? AND cla_talonmaestro = ? ";
	/**
	 * The 13 non-key columns come first and the 3 key columns last, as WHERE conditions. The key
	 * itself is never changed by this statement.
	 */
	private static final String UPDATE = "UPDATE contasucursales.resumen_saldo SET movimiento = ?, idestatus = ?, saldo = ?, fecha_documentacion = ?, idpersonal = ?, fechamod = ?, horamod = ?, idcliente = ?, idoficinacliente = ?, idlimite_credito = ?, fecha_pago = ?, no_rel = ?, referencia = ? WHERE cla_talon = ? AND cla_talonsust = ? AND cla_talonmaestro = ?";
	// </editor-fold>

	@Inject
	public Resumen_saldoDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
		this.IGNORE = false;
	}
	
	/**
	 * After a successful edit this holds the shortened UPDATE built by getShortUpdate. If nothing
	 * changed, it holds "".
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Resumen_saldo resumen) {
		lastQuery = "";
		PreparedStatement ps = null; ResultSet rs = null; Connection conn = persistencia.connect(server);
		try {
			// The same flag is tested again where lastQuery is built, so the logged text matches
			// the statement that was prepared.
			if(isIGNORE()) ps = conn.prepareStatement(INSERT_IGNORE); else ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps); int i=1;
			//Iterar columnas e insertar el valor a "ps" utilizando el tipo de dato correcto
            pp.setString(i++, resumen.getCla_talon());
            pp.setString(i++, resumen.getCla_talonsust());
            pp.setString(i++, resumen.getCla_talonmaestro());
            pp.setInt(i++, resumen.getMovimiento());
            pp.setInt(i++, resumen.getIdestatus());
            pp.setDouble(i++, resumen.getSaldo());
			// java.util.Date is converted to java.sql.Date through epoch milliseconds. A null date
			// is passed on as null instead of being dereferenced.
			pp.setDate(i++, (resumen.getFecha_documentacion() != null) ? new java.sql.Date(resumen.getFecha_documentacion().getTime()) : null );
            pp.setInt(i++, resumen.getIdpersonal());
			pp.setDate(i++, (resumen.getFechamod() != null) ? new java.sql.Date(resumen.getFechamod().getTime()) : null );
			// The time of day is stored through java.sql.Time, built from the same milliseconds.
			pp.setTime(i++, (resumen.getHoramod() != null) ? new Time(resumen.getHoramod().getTime()) : null );
            pp.setInt(i++, resumen.getIdcliente());
            pp.setString(i++, resumen.getIdoficinacliente());
            pp.setInt(i++, resumen.getIdlimite_credito());
			pp.setDate(i++, (resumen.getFecha_pago() != null) ? new java.sql.Date(resumen.getFecha_pago().getTime()) : null );
            pp.setString(i++, resumen.getNo_rel());
            pp.setString(i++, resumen.getReferencia());
            // The query text is rendered before executeUpdate, so the catch block below can log it
            // if execution fails.
            if(isIGNORE()) lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst()); else lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();

			//Retorna filas afectadas, -1 si hay algún error
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Resumen_saldo resumen) {
		lastQuery = "";
		// The stored row is read first, before the update, so getShortUpdate can compare old and
		// new values afterwards.
		Resumen_saldo original = find(resumen);
		if(original != null) {
			PreparedStatement ps = null; ResultSet rs = null; Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps); int i=1;
				//Iterar columnas e insertar el valor a "ps" utilizando el tipo de dato correcto
	            pp.setInt(i++, resumen.getMovimiento());
	            pp.setInt(i++, resumen.getIdestatus());
	            pp.setDouble(i++, resumen.getSaldo());
				pp.setDate(i++, (resumen.getFecha_documentacion() != null) ? new java.sql.Date(resumen.getFecha_documentacion().getTime()) : null );
	            pp.setInt(i++, resumen.getIdpersonal());
				pp.setDate(i++, (resumen.getFechamod() != null) ? new java.sql.Date(resumen.getFechamod().getTime()) : null );
				pp.setTime(i++, (resumen.getHoramod() != null) ? new Time(resumen.getHoramod().getTime()) : null );
	            pp.setInt(i++, resumen.getIdcliente());
	            pp.setString(i++, resumen.getIdoficinacliente());
	            pp.setInt(i++, resumen.getIdlimite_credito());
				pp.setDate(i++, (resumen.getFecha_pago() != null) ? new java.sql.Date(resumen.getFecha_pago().getTime()) : null );
	            pp.setString(i++, resumen.getNo_rel());
	            pp.setString(i++, resumen.getReferencia());
				// Key values are bound last because they fill the WHERE placeholders that follow
				// the 13 SET placeholders.
				pp.setString(i++, resumen.getCla_talon());
				pp.setString(i++, resumen.getCla_talonsust());
				pp.setString(i++, resumen.getCla_talonmaestro());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();

				//Dejar en la query solo el cambio hecho
				if(key >= 0) lastQuery = this.getShortUpdate(original, resumen);

				//Retorna filas afectadas, -1 si hay error en la consulta
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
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
	public int remove(Resumen_saldo resumen) {
		lastQuery = "";
		PreparedStatement ps = null; ResultSet rs = null; Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps); int i=1;
			//Insertar valores que debe tener "ps" para la sentencia delete
            pp.setString(i++, resumen.getCla_talon());
            pp.setString(i++, resumen.getCla_talonsust());
            pp.setString(i++, resumen.getCla_talonmaestro());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();

			//Filas afectadas
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Resumen_saldo find(Resumen_saldo resumen) {
		lastQuery = "";
		PreparedStatement ps = null; ResultSet rs = null; Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps); int i=1;
			//Insertar valores que debe tener "ps" para la sentencia select
            pp.setString(i++, resumen.getCla_talon());
            pp.setString(i++, resumen.getCla_talonsust());
            pp.setString(i++, resumen.getCla_talonmaestro());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			//Transformar el primer registro del result set en un objeto del modelo
			if(rs.next()) {
				// Reassigning the parameter only changes the local reference; the caller's object
				// is left as it was.
				resumen = getEntityFromRS(rs);
			} else {
				resumen = null;
			}

			return resumen;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null) return new ArrayList<ModelMap>();
		lastQuery = ""; ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null; ResultSet rs = null; Connection conn = persistencia.connect(server);
		try {
			//jb.toString() da la base de la consulta con los joins
			if(cb == null) ps = conn.prepareStatement(jb.toString());
			else {
				// " WHERE " is inserted only when there are values to bind. Otherwise the criteria
				// text is appended as it is and must bring its own leading space and keyword.
				if(cb.getValuesList() != null && (!cb.getValuesList().isEmpty())) ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					//Los valores se asignan en el orden de cb -- IMPORTANTE: TENER CUIDADO EN EL ORDEN DE LAS COLUMNAS
					for (Object value : cb.getValuesList()) ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else lastQuery = jb.toString() + cb.getPreparedCriteria();
			} else lastQuery = jb.toString();

			rs = ps.executeQuery();

			//Iterar result set y transformarlo en un mapa de modelos; getMapFromRS recorre la cadena de joins empezando en el index 1
			while(rs.next()) {
				// A new iterator is taken for each row, so every row walks the full join chain
				// from its first alias.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				//Se valida que el MM sea distinto de null
				if(mm != null) list.add(mm);
			}

			return list;
		} catch (Exception ex) { //SQLException,InstantiationException,IllegalAccessException
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Resumen_saldo> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Resumen_saldo resumen = null;
		List<Resumen_saldo> list = new ArrayList<Resumen_saldo>();
		PreparedStatement ps = null; ResultSet rs = null; Connection conn = persistencia.connect(server);
		
		try {
			if(cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
			else {
				if(cb.getValuesList() != null && (!cb.getValuesList().isEmpty())) ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) { ps.setObject(i++, value); }
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else	lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			} else	lastQuery = FIND_BY_BASE;
			
			rs = ps.executeQuery();
			
			//Iterar result set y transformarlo en un objeto del modelo
			while(rs.next()) {
				// getEntityFromRS returns null only for a null ResultSet, so in practice every row
				// is added to the list.
				resumen = getEntityFromRS(rs);
				if(resumen != null) list.add(resumen);
			}

			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Resumen_saldo> findAll() {
		// Passing null criteria runs FIND_BY_BASE with no filter.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery = "";
		PreparedStatement ps = null; ResultSet rs = null; int rows = 0; Connection conn = persistencia.connect(server);
		
		try {
			if(cb == null) ps = conn.prepareStatement(query);
			else {
				if(cb.getValuesList() != null && (!cb.getValuesList().isEmpty())) ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else lastQuery = query + cb.getPreparedCriteria();
				
			} else lastQuery = query;
			
			rs = ps.executeQuery();
			// Only the first column of the first row is read, as COUNT(*) returns it.
			if(rs.next()) { rows = rs.getInt(1); }
			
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
		// Counts the rows of this table that match the criteria.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		// With no criteria, GET_COUNT runs unfiltered and counts the whole table.
		return getCount(null);
	}
	
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null; ResultSet rs = null; Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next()) { java.util.Date current = rs.getTimestamp(1); return current; }
			return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Resumen_saldo getEntityFromRS(ResultSet rs) throws SQLException {
		Resumen_saldo resumen = null;

		if(rs != null) {
			resumen = new Resumen_saldo();
            resumen.setCla_talon(rs.getString("cla_talon"));
            resumen.setCla_talonsust(rs.getString("cla_talonsust"));
            resumen.setCla_talonmaestro(rs.getString("cla_talonmaestro"));
            resumen.setMovimiento(rs.getInt("movimiento"));
            resumen.setIdestatus(rs.getInt("idestatus"));
            resumen.setSaldo(rs.getDouble("saldo"));
            resumen.setFecha_documentacion(rs.getDate("fecha_documentacion"));
            resumen.setIdpersonal(rs.getInt("idpersonal"));
            resumen.setFechamod(rs.getDate("fechamod"));
            resumen.setHoramod(rs.getTime("horamod"));
            resumen.setIdcliente(rs.getInt("idcliente"));
            resumen.setIdoficinacliente(rs.getString("idoficinacliente"));
            resumen.setIdlimite_credito(rs.getInt("idlimite_credito"));
            resumen.setFecha_pago(rs.getDate("fecha_pago"));
            resumen.setNo_rel(rs.getString("no_rel"));
            resumen.setReferencia(rs.getString("referencia"));

			return resumen;
		}

		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null; Resumen_saldo resumen = null;
		
		if(rs != null && join != null) {
			String alias = null;
			if(actual != null) alias = actual.getAlias(); else if(join.hasNext()) { Join j = join.next(); alias = j.getAlias(); }
			resumen = new Resumen_saldo();
			
			//Se leen las columnas con el formato "alias.columna"; si el resultset no la contiene se lanza SQLException
			resumen.setCla_talon(rs.getString(alias + ".cla_talon")); index++;
			resumen.setCla_talonsust(rs.getString(alias + ".cla_talonsust")); index++;
			resumen.setCla_talonmaestro(rs.getString(alias + ".cla_talonmaestro")); index++;
			resumen.setMovimiento(rs.getInt(alias + ".movimiento")); index++;
			resumen.setIdestatus(rs.getInt(alias + ".idestatus")); index++;
			resumen.setSaldo(rs.getDouble(alias + ".saldo")); index++;
			resumen.setFecha_documentacion(rs.getDate(alias + ".fecha_documentacion")); index++;
			resumen.setIdpersonal(rs.getInt(alias + ".idpersonal")); index++;
			resumen.setFechamod(rs.getDate(alias + ".fechamod")); index++;
			resumen.setHoramod(rs.getTime(alias + ".horamod")); index++;
			resumen.setIdcliente(rs.getInt(alias + ".idcliente")); index++;
			resumen.setIdoficinacliente(rs.getString(alias + ".idoficinacliente")); index++;
			resumen.setIdlimite_credito(rs.getInt(alias + ".idlimite_credito")); index++;
			resumen.setFecha_pago(rs.getDate(alias + ".fecha_pago")); index++;
			resumen.setNo_rel(rs.getString(alias + ".no_rel")); index++;
			resumen.setReferencia(rs.getString(alias + ".referencia")); index++;
			if(join.hasNext()) {
				Join j = join.next();
				if(j.getDao() != null) {
					// The joined DAO is created through the injector from the class the Join
					// names, so it gets its own persistencia and server.
					GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				} else throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			} else mc = new ModelMap(new HashMap<String, Object>());
			// The model is added after the deeper calls return, so the innermost join's model goes
			// into the map first.
			mc.addModel(alias, resumen);
			
			return mc;
		}
		
		return null;
	}
	
	/**
	 * Builds an UPDATE text listing only the columns whose values differ. Strings are compared
	 * with equals, numbers with == (saldo 0.1 and 0.1000001 count as different), and dates with a
	 * null-aware pair of tests. The result is only rendered for lastQuery and is never executed.
	 */
	private String getShortUpdate(Resumen_saldo before, Resumen_saldo after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE contasucursales.resumen_saldo SET ";

		if(!before.getCla_talon().equals(after.getCla_talon())) { temp += "cla_talon = ?, "; lista.add(after.getCla_talon()); }
		if(!before.getCla_talonsust().equals(after.getCla_talonsust())) { temp += "cla_talonsust = ?, "; lista.add(after.getCla_talonsust()); }
		if(!before.getCla_talonmaestro().equals(after.getCla_talonmaestro())) { temp += "cla_talonmaestro = ?, "; lista.add(after.getCla_talonmaestro()); }
		if(before.getMovimiento() != after.getMovimiento()) { temp += "movimiento = ?, "; lista.add(after.getMovimiento()); }
		if(before.getIdestatus() != after.getIdestatus()) { temp += "idestatus = ?, "; lista.add(after.getIdestatus()); }
		if(before.getSaldo() != after.getSaldo()) { temp += "saldo = ?, "; lista.add(after.getSaldo()); }
		// First branch: before is non-null and not equal to after, which includes after being
		// null. Else branch: before is null and after is not. For example, null then null gives
		// before != after as false, so the column is skipped.
		if(before.getFecha_documentacion() != null && !before.getFecha_documentacion().equals(after.getFecha_documentacion())) { temp += "fecha_documentacion = ?, "; lista.add(after.getFecha_documentacion()); }
		else if(before.getFecha_documentacion() != after.getFecha_documentacion() && (before.getFecha_documentacion() == null || after.getFecha_documentacion() == null) ) { temp += "fecha_documentacion = ?, "; lista.add(after.getFecha_documentacion());}
		if(before.getIdpersonal() != after.getIdpersonal()) { temp += "idpersonal = ?, "; lista.add(after.getIdpersonal()); }
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) { temp += "fechamod = ?, "; lista.add(after.getFechamod()); }
		else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null) ) { temp += "fechamod = ?, "; lista.add(after.getFechamod());}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) { temp += "horamod = ?, "; lista.add(after.getHoramod()); }
		else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null) ) { temp += "horamod = ?, "; lista.add(after.getHoramod());}
		if(before.getIdcliente() != after.getIdcliente()) { temp += "idcliente = ?, "; lista.add(after.getIdcliente()); }
		if(!before.getIdoficinacliente().equals(after.getIdoficinacliente())) { temp += "idoficinacliente = ?, "; lista.add(after.getIdoficinacliente()); }
		if(before.getIdlimite_credito() != after.getIdlimite_credito()) { temp += "idlimite_credito = ?, "; lista.add(after.getIdlimite_credito()); }
		if(before.getFecha_pago() != null && !before.getFecha_pago().equals(after.getFecha_pago())) { temp += "fecha_pago = ?, "; lista.add(after.getFecha_pago()); }
		else if(before.getFecha_pago() != after.getFecha_pago() && (before.getFecha_pago() == null || after.getFecha_pago() == null) ) { temp += "fecha_pago = ?, "; lista.add(after.getFecha_pago());}
		if(!before.getNo_rel().equals(after.getNo_rel())) { temp += "no_rel = ?, "; lista.add(after.getNo_rel()); }
		if(!before.getReferencia().equals(after.getReferencia())) { temp += "referencia = ?, "; lista.add(after.getReferencia()); }

		// If no column was appended, temp still equals the bare prefix and "" is returned.
		if(!temp.equals("UPDATE contasucursales.resumen_saldo SET ")) {
			// Removes the trailing ", " left by the last column. For example, "saldo = ?, "
			// becomes "saldo = ?".
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE cla_talon = ? AND cla_talonsust = ? AND cla_talonmaestro = ?";
			// The key values are added after the SET values so the list order matches the
			// placeholders: SET values first, then the WHERE values.
			lista.add(after.getCla_talon()); lista.add(after.getCla_talonsust()); lista.add(after.getCla_talonmaestro());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
	
	/**
	 * When true, create issues INSERT IGNORE.
	 */
	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * The flag stays on the instance and affects every later create call until it is changed.
	 */
	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}
}
