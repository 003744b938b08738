/*
 * Maps rows of the clientes.correoscliente table to Correoscliente objects and back through JDBC,
 * with one method per operation: insert, lookup, criteria and join queries, counts, delete and
 * update. Every database method takes a fresh connection from Persistencia for the injected server
 * name and closes the statement, result set and connection in its finally block, so no connection
 * outlives a call. SQL errors are logged with the current lastQuery text and turned into -1 or
 * null rather than thrown. lastQuery is the only state shared across calls; most methods reset it
 * and then fill it with the statement text. Join queries build one ModelMap per row by handing a
 * shared iterator of Join entries from DAO to DAO through getMapFromRS.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;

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

public class CorreosclienteDao implements syveto.core.GenericDao<syveto.model.clientes.Correoscliente>  {
	protected Persistencia persistencia;
	/**
	 * Name of the target server, passed to persistencia.connect on every call.
	 */
	protected String server;
	/**
	 * Text of the most recent statement with its parameter values filled in, used for logging and
	 * read back through getLastQuery; methods reset it to an empty string before they run.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.correoscliente";
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.correoscliente";
	private static final String FIND_BY_ID = "SELECT * FROM clientes.correoscliente WHERE  ";
	/**
	 * The INSERT has no column list, so the six values must be bound in the table's own column
	 * order; create binds them in exactly that order.
	 */
	private static final String INSERT = "INSERT INTO clientes.correoscliente VALUES (?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM clientes.correoscliente WHERE  ";
	private static final String UPDATE = "UPDATE clientes.correoscliente SET "+
			"idcliente = ?, "+
"idoficina = ?, "+
"correo = ?, "+
"fechamod = ?, "+
"horamod = ?, "+
"idpersonalmod = ? WHERE ";

	/**
	 * Guice supplies the Persistencia instance and the server string bound under the given name.
	 */
	@Inject
	public CorreosclienteDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the row count from executeUpdate, normally 1, or -1 after a logged SQLException.
	 */
	public long create(syveto.model.clientes.Correoscliente correoscliente) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, correoscliente.getIdcliente());
			pp.setString(i++, correoscliente.getIdoficina());
			pp.setString(i++, correoscliente.getCorreo());
			// Converts java.util.Date values to JDBC date and time types through their millisecond
			// value, and passes null straight through so the column is set to NULL.
			pp.setDate(i++, correoscliente.getFechamod() != null ? new java.sql.Date(correoscliente.getFechamod().getTime()) : null);
			pp.setTime(i++, correoscliente.getHoramod() != null ? new java.sql.Time(correoscliente.getHoramod().getTime()) : null);
			pp.setInt(i++, correoscliente.getIdpersonalmod());
			// Recorded before execution, so a failing insert is logged with its full parameter
			// values.
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long rows = ps.executeUpdate();
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Returns the first matching row as a new object, or null when no row comes back or the query
	 * fails; edit treats null as "no existing row" and skips the update.
	 */
	public syveto.model.clientes.Correoscliente find(syveto.model.clientes.Correoscliente correoscliente) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				correoscliente = getEntityFromRS(rs);
			} else {
				correoscliente = null;
			}
			return correoscliente;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Returns an empty list without touching the database when jb is null, and null rather than a
	 * list on any exception, because the catch is for Exception and not only SQLException.
	 */
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
			return new ArrayList<>();
		}
		this.lastQuery = "";
		ModelMap modelMap = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			// With criteria values present, " WHERE " is inserted before the prepared criteria;
			// otherwise the criteria text is appended as it is, so it must carry any clause
			// keyword of its own.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Binds the criteria values to placeholders 1, 2, 3 in list order, so that
					// order must match the order of the ? marks in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					this.lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts a fresh walk of the join list at column index 1, with no current
				// join, so the first join supplies this table's alias.
				modelMap = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (modelMap != null) {
					list.add(modelMap);
				}
			}

		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	/**
	 * Same criteria handling as the join variant, but on the plain table and with entity mapping;
	 * a null cb selects every row.
	 */
	public List<syveto.model.clientes.Correoscliente> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		syveto.model.clientes.Correoscliente correoscliente = null;
		List<syveto.model.clientes.Correoscliente> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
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
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				correoscliente = getEntityFromRS(rs);
				if (correoscliente != null) {
					list.add(correoscliente);
				}
			}

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	/**
	 * Passes a null criteria, which prepares FIND_BY_BASE unchanged.
	 */
	public List<syveto.model.clientes.Correoscliente> findAll() {
		return findBy(null);
	}

	/**
	 * query is the base SELECT COUNT text that the criteria are appended to. Returns the first
	 * column of the first row, 0 if the query returns no row, or -1 on error.
	 */
	public int getCount(CriteriaBuilder cb, String query) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = this.persistencia.connect(this.server);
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
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					this.lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Counts rows of this table that match cb, using GET_COUNT as the base query.
	 */
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	public int getCount() {
		return getCount(null);
	}

	/**
	 * Returns the affected row count from executeUpdate, or -1 after a logged SQLException.
	 */
	public int remove(syveto.model.clientes.Correoscliente correoscliente) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
			int rows = ps.executeUpdate();
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads the database clock rather than the JVM clock; the Timestamp is returned as a
	 * java.util.Date. lastQuery is left untouched, and the literal query text is logged on
	 * failure.
	 */
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			java.util.Date currentDate = null;
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				currentDate = rs.getTimestamp(1);
			}
			return currentDate;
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
	 * Returns -1 without opening a second connection when find reports no existing row; lastQuery
	 * is then whatever find left there.
	 */
	public int edit(syveto.model.clientes.Correoscliente _new) {
		this.lastQuery = "";
		syveto.model.clientes.Correoscliente old = find(_new);
		if (old != null) {
			syveto.model.clientes.Correoscliente nuevo = _new;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = this.persistencia.connect(this.server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, nuevo.getIdcliente());
				pp.setString(i++, nuevo.getIdoficina());
				pp.setString(i++, nuevo.getCorreo());
				pp.setDate(i++, nuevo.getFechamod() != null ? new java.sql.Date(nuevo.getFechamod().getTime()) : null);
				pp.setTime(i++, nuevo.getHoramod() != null ? new java.sql.Time(nuevo.getHoramod().getTime()) : null);
				pp.setInt(i++, nuevo.getIdpersonalmod());
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int rows = ps.executeUpdate();
				// executeUpdate returns a count of zero or more, so after a normal run lastQuery
				// is replaced by the statement with only the changed columns, or by an empty
				// string when nothing differs.
				if (rows >= 0) {
					this.lastQuery = getShortUpdate(old, nuevo);
				}
				return rows;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
	 * Reads columns by name, so column order in the result does not matter; a SQL NULL integer
	 * comes back from getInt as 0.
	 */
	public syveto.model.clientes.Correoscliente getEntityFromRS(ResultSet rs) throws SQLException {
		syveto.model.clientes.Correoscliente correoscliente = null;
		if (rs != null) {
			correoscliente = new syveto.model.clientes.Correoscliente();
			correoscliente.setIdcliente(rs.getInt("idcliente"));
			correoscliente.setIdoficina(rs.getString("idoficina"));
			correoscliente.setCorreo(rs.getString("correo"));
			correoscliente.setFechamod(rs.getDate("fechamod"));
			correoscliente.setHoramod(rs.getTime("horamod"));
			correoscliente.setIdpersonalmod(rs.getInt("idpersonalmod"));
		} else {
			return null;
		}
		return correoscliente;
	}

	/**
	 * index counts result columns consumed so far and advances by six here, one for each field of
	 * this table. actual is the join to read for; when it is null, the next join in the iterator
	 * gives this table's alias.
	 */
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap modelMap = null;
		syveto.model.clientes.Correoscliente correoscliente = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			correoscliente = new syveto.model.clientes.Correoscliente();
			correoscliente.setIdcliente(rs.getInt(alias + ".idcliente"));
			// Example: the call from findBy starts with index 1, and after the six reads the next
			// DAO in the chain gets index 7.
			index++;
			correoscliente.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			correoscliente.setCorreo(rs.getString(alias + ".correo"));
			index++;
			correoscliente.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			correoscliente.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			correoscliente.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
			index++;
			// Hands the same iterator to the DAO class of the next join, taken from the Guice
			// injector. That DAO reads its own columns and continues the chain, and the last DAO
			// in the chain creates the ModelMap that every earlier DAO then adds its model to.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				modelMap = dao.getMapFromRS(rs, index, join, j);
			} else {
				modelMap = new ModelMap(new HashMap<>());
			}
			// Stored under the alias, so each table in a row is looked up in the ModelMap by the
			// alias given in the JoinBuilder.
			modelMap.addModel(alias, correoscliente);
		}
		return modelMap;
	}

	

	/**
	 * Builds a log-only UPDATE listing only the columns whose values differ between before and
	 * after, with after's values filled in. Example: if only correo changes, the result is the SET
	 * clause "correo = ?" followed by " WHERE ", with the new address substituted.
	 */
	private String getShortUpdate(syveto.model.clientes.Correoscliente before, syveto.model.clientes.Correoscliente after) throws SQLException {
		//UPDATE table SET a = ?, b = ?, .. WHERE
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE clientes.correoscliente SET ";
		if (before.getIdcliente() != after.getIdcliente()) {
			temp += "idcliente = ?, ";
			lista.add(after.getIdcliente());
		}
		if (!before.getIdoficina().equals(after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if (!before.getCorreo().equals(after.getCorreo())) {
			temp += "correo = ?, ";
			lista.add(after.getCorreo());
		}
		// Null-aware comparison for fechamod: if before has a value, the column is listed when
		// equals fails, which includes after being null; if before is null, it is listed only when
		// after is not null.
		if (before.getFechamod() != null) {
			if (!before.getFechamod().equals(after.getFechamod())) {
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		} else {
			if (before.getFechamod() != after.getFechamod()) {
				if (before.getFechamod() == null || after.getFechamod() == null) {
					temp += "fechamod = ?, ";
					lista.add(after.getFechamod());
				}
			}
		}
		if (before.getHoramod() != null) {
			if (!before.getHoramod().equals(after.getHoramod())) {
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}
		} else {
			if (before.getHoramod() != after.getHoramod()) {
				if (before.getHoramod() == null || after.getHoramod() == null) {
					temp += "horamod = ?, ";
					lista.add(after.getHoramod());
				}
			}
		}
		if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
			temp += "idpersonalmod = ?, ";
			lista.add(after.getIdpersonalmod());
		}
		//quitar la coma del final, y agregar el where
		if (!temp.equals("UPDATE clientes.correoscliente SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE ";
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
