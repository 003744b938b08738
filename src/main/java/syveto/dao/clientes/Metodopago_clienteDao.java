/*
 * Reads and writes rows of the clientes.metodopago_cliente table over JDBC, mapping each row to a
 * Metodopago_cliente identified by idcliente, idoficina, idmetodopago and idbanco together. Each
 * method that runs SQL opens its own connection from Persistencia for the injected server name,
 * binds parameters in placeholder order and closes statement, result set and connection in
 * finally. SQL failures are logged with the statement text and reported as -1 or null instead of
 * being thrown. edit runs find first and afterwards rewrites lastQuery as an UPDATE of only the
 * changed columns. Joined queries build one ModelMap per row by walking a Join iterator across
 * DAOs taken from the injector.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Metodopago_cliente;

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

public class Metodopago_clienteDao implements GenericDao<Metodopago_cliente> {
	/**
	 * Connection source; connect(server) is called once per operation, and each connection is
	 * closed before the method returns.
	 */
	protected Persistencia persistencia;
	/**
	 * Server key handed to persistencia.connect; Guice fills it from the binding named Server13.
	 */
	protected String server;
	/**
	 * Statement text with its parameters filled in, rebuilt by each query method and read back
	 * through getLastQuery or passed to the error log; every operation overwrites it, so read it
	 * right after the call of interest.
	 */
	protected String lastQuery;
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.metodopago_cliente";
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.metodopago_cliente";
	private static final String FIND_BY_ID = "SELECT * FROM clientes.metodopago_cliente WHERE idcliente = ? AND idoficina = ? AND idmetodopago = ? AND idbanco = ? ";
	/**
	 * No column list, so the eight placeholders follow the table's column order, and create must
	 * bind its values in that same order.
	 */
	private static final String INSERT = "INSERT INTO clientes.metodopago_cliente VALUES (?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM clientes.metodopago_cliente WHERE idcliente = ? AND idoficina = ? AND idmetodopago = ? AND idbanco = ? ";
	/**
	 * The four key columns are only used in WHERE, so edit can change nocuenta, idpersonal,
	 * fechamod and horamod but never the key itself.
	 */
	private static final String UPDATE = "UPDATE clientes.metodopago_cliente SET nocuenta = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcliente = ? AND idoficina = ? AND idmetodopago = ? AND idbanco = ?";

	@Inject
	public Metodopago_clienteDao(Persistencia persistencia, @Named("Server13") String server) {
		this.lastQuery = "";
		this.persistencia = persistencia;
		this.server = server;
	}		

	public String getLastQuery() {
		return lastQuery;
	}		

	@Override
	public long create(Metodopago_cliente o) {
		// Cleared first so that a failure before the statement is built logs an empty string
		// rather than the previous call's SQL.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getIdmetodopago());
			pp.setInt(i++, o.getIdbanco());
			pp.setString(i++, o.getNocuenta());
			pp.setInt(i++, o.getIdpersonal());
			// java.util dates become java.sql.Date and java.sql.Time by epoch milliseconds; a null
			// field is bound as null.
			pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			// executeUpdate returns the affected row count (1 for a single insert), not a
			// generated key; -1 is reserved for SQLException.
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
	public int edit(Metodopago_cliente obj) {
		lastQuery = "";
		// Loads the stored row by the same four keys; if none exists the update is skipped and -1
		// is returned. find resets lastQuery, so this call has to come before the UPDATE text is
		// built.
		Metodopago_cliente original = find(obj);
		if (original != null) {
			Metodopago_cliente o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getNocuenta());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getIdcliente());
				pp.setString(i++, o.getIdoficina());
				pp.setString(i++, o.getIdmetodopago());
				pp.setInt(i++, o.getIdbanco());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
				// A count of 0 means no row matched; the check still replaces lastQuery, which
				// then becomes the empty string when no column differs.
				int key = ps.executeUpdate();
				if (key >= 0) {
					// For example, if only nocuenta changed from "A" to "B", lastQuery becomes
					// "UPDATE clientes.metodopago_cliente SET nocuenta = 'B' WHERE ..." with the
					// four keys inlined, instead of the full eight-column statement.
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
		} else {
			return -1;
		}
	}

	@Override
	public int remove(Metodopago_cliente o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {			
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getIdmetodopago());
			pp.setInt(i++, o.getIdbanco());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			
			// Returns 0 when no row has those four keys and 1 when one was deleted.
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
	public Metodopago_cliente find(Metodopago_cliente o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getIdmetodopago());
			pp.setInt(i++, o.getIdbanco());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
			rs = ps.executeQuery();
			// Only the first row is read; the four key columns are expected to select at most one.
			if (!rs.next()) {
				return null;
			}
			// The argument is replaced by a fresh object, so the caller's instance is left
			// unchanged and the returned one holds the stored values.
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

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a JoinBuilder there is no SELECT to run, so an empty list is returned before any
		// connection is opened.
		if (jb == null) {
			return new ArrayList();
		}		
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// SQL choice: no criteria runs the join as built; criteria with bound values gets "
			// WHERE " before the criteria text; criteria with no values has its text appended as
			// is.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null && (!cb.getValuesList().isEmpty())) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound with setObject from index 1 in list order, which must match
					// the order of the ? marks in getPreparedCriteria.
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
			while (rs.next())  {
				// Each row starts a new pass over the join list with column index 1; getMapFromRS
				// consumes the iterator, which is why a fresh one is requested per row.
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
	public List<Metodopago_cliente> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Metodopago_cliente o = null;
		List<Metodopago_cliente> list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Same three-way SQL choice as the join version, but on SELECT * of this table alone.
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null && (!cb.getValuesList().isEmpty())) {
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
			while (rs.next())  {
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
	public List<Metodopago_cliente> findAll() {
		// A null criteria selects the whole table with no WHERE.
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
			} else if (cb.getValuesList() != null && (!cb.getValuesList().isEmpty())) {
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
			// Returns 0 when the query yields no row and -1 on SQLException, so callers can tell
			// an empty count from an error.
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
		return getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount() {
		// Chains to getCount(null, GET_COUNT), counting every row of the table.
		return getCount(null);
	}	
	
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Asks the database for its own clock, so the value reflects the server's time rather
			// than this JVM's.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			// The Timestamp is returned as its java.util.Date supertype, keeping the time part.
			java.util.Date o = rs.getTimestamp(1);
			return o;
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
	public Metodopago_cliente getEntityFromRS(ResultSet rs) throws SQLException {
		Metodopago_cliente o = null;
		if (rs != null) {
			o = new Metodopago_cliente();
			o.setIdcliente(rs.getInt("idcliente"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setIdmetodopago(rs.getString("idmetodopago"));
			o.setIdbanco(rs.getInt("idbanco"));
			o.setNocuenta(rs.getString("nocuenta"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));			
			return o;
		} else {
			return null;
		}       
	}
		
	@Override
	@SuppressWarnings("unchecked")
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Metodopago_cliente o = null;
		if (rs != null && join != null) {
			String alias = null;
			// At the head of the chain actual is null and the alias comes from the first Join;
			// deeper calls get their Join passed in as actual, because the caller already took it
			// from the iterator.
			if (actual != null) {
				alias = actual.getAlias();
			}else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Metodopago_cliente();
			// Columns are read by "alias.column" labels, so the join SQL must expose them that
			// way; index advances by eight per model, so the next DAO starts at 9, although the
			// lookups themselves use labels.
			o.setIdcliente(rs.getInt(alias + ".idcliente")); index++;
			o.setIdoficina(rs.getString(alias + ".idoficina")); index++;
			o.setIdmetodopago(rs.getString(alias + ".idmetodopago")); index++;
			o.setIdbanco(rs.getInt(alias + ".idbanco")); index++;
			o.setNocuenta(rs.getString(alias + ".nocuenta")); index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal")); index++;
			o.setFechamod(rs.getDate(alias + ".fechamod")); index++;
			o.setHoramod(rs.getTime(alias + ".horamod")); index++;
			
			if (join.hasNext()) {
				Join j = join.next();
				// The Join's DAO class is resolved through the injector, so it must be bound
				// there; a missing class fails the whole row.
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				} else {
					GenericDao dao = InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}
			} else {
				// Only the last DAO in the chain creates the map; the others add their model to it
				// as the calls return, so it ends up holding one model per alias.
				mc = new ModelMap(new HashMap());
			}
			
			// Agregar el modelo al mapa.
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds the UPDATE text for lastQuery listing only the columns whose values differ between
	 * the stored row and the new object; it is never executed.
	 */
	private String getShortUpdate(Metodopago_cliente before, Metodopago_cliente after) throws SQLException {
		ArrayList lista = new ArrayList();
		String temp = "UPDATE clientes.metodopago_cliente SET ";
		if (before.getIdcliente() != after.getIdcliente()) {
			temp += "idcliente = ?, ";
			lista.add(after.getIdcliente());
		}
		if (! before.getIdoficina().equals(after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if (! before.getIdmetodopago().equals(after.getIdmetodopago())) {
			temp += "idmetodopago = ?, ";
			lista.add(after.getIdmetodopago());
		}
		if (before.getIdbanco() != after.getIdbanco()) {
			temp += "idbanco = ?, ";
			lista.add(after.getIdbanco());
		}
		if (! before.getNocuenta().equals(after.getNocuenta())) {
			temp += "nocuenta = ?, ";
			lista.add(after.getNocuenta());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// Dates are compared with equals when the stored value exists; otherwise a column is
		// listed only when the new value is non-null, since two nulls are equal.
		if (before.getFechamod() != null) {
			if (!before.getFechamod().equals(after.getFechamod())) {
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		} else if (before.getFechamod() != after.getFechamod()) {
			if (before.getFechamod() == null || after.getFechamod() == null) {
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		}
		if (before.getHoramod() != null) {
			if (!before.getHoramod().equals(after.getHoramod())) {
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}
		} else if (before.getHoramod() != after.getHoramod()) {
			if (before.getHoramod() == null || after.getHoramod() == null) {
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}
		}
		// If nothing differs, temp still equals the bare prefix and the empty string is returned.
		if (!temp.equals("UPDATE clientes.metodopago_cliente SET ")) {
			// Drops the trailing ", " left by the last SET clause, then adds the four keys, taken
			// from the new object, as WHERE values.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idcliente = ? AND idoficina = ? AND idmetodopago = ? AND idbanco = ?";
			lista.add(after.getIdcliente());
			lista.add(after.getIdoficina());
			lista.add(after.getIdmetodopago());
			lista.add(after.getIdbanco());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
}
