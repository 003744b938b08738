/*
 * Reads and writes rows of the seminuevos.documentoventa table through JDBC, where a row is
 * identified by the triple idventa, idoctipoventa and numdocumento. Each database method gets a
 * fresh connection from persistencia for the injected server name, binds values through
 * PreparedParams, and closes the statement, result set and connection in finally. Before running,
 * each of these methods except getCurrentDate stores a readable copy of its SQL with the values
 * filled in, in lastQuery. SQL failures are logged together with that text and reported as -1 or
 * null rather than thrown. Joined queries are mapped into ModelMap entries, and the later aliases
 * in a join are passed on to other DAOs obtained from the injector.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Documentoventa;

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

public class DocumentoventaDao implements GenericDao<Documentoventa> {

	protected Persistencia persistencia;
	protected String server;
	
	/**
	 * Shared by every call on this instance and overwritten by each one, so getLastQuery only
	 * reflects the most recent operation. edit also calls find, which resets this field before
	 * edit sets it again.
	 */
	protected String lastQuery = "";

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Guice supplies the persistence helper and the server string bound under the name "Server13".
	 * Every connect call in this class uses that server string.
	 */
	@Inject 
	public DocumentoventaDao(Persistencia persistencia, @Named("Server13") String server) {
		super();
		this.persistencia = persistencia;
		this.server = server;
	}

	private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.documentoventa";
	private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.documentoventa";
	private static final String FIND_BY_ID = "SELECT * FROM seminuevos.documentoventa WHERE idventa = ? AND idoctipoventa = ? AND numdocumento = ?";
	/**
	 * The eight placeholders are positional, so create must bind them in the table's column order:
	 * idventa, idoctipoventa, numdocumento, URL, validado, idpersonal, fechamod, horamod.
	 */
	private static final String INSERT = "INSERT INTO seminuevos.documentoventa VALUES (?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM seminuevos.documentoventa WHERE idventa = ? AND idoctipoventa = ? AND numdocumento = ?";
	private static final String UPDATE = "UPDATE seminuevos.documentoventa SET URL = ?, validado = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idventa = ? AND idoctipoventa = ? AND numdocumento = ?";
	/**
	 * The WHERE clause has no numdocumento, so one call sets the validation fields on every
	 * document row of that sale and document type.
	 */
	private static final String UPDATE_VALIDACION = "UPDATE seminuevos.documentoventa SET validado = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idventa = ? AND idoctipoventa = ?";

	/**
	 * Returns the affected-row count from executeUpdate (normally 1), not a generated key, and
	 * returns -1 when the insert throws SQLException.
	 */
	@Override
	public long create(Documentoventa o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdventa());
			pp.setInt(i++, o.getIdoctipoventa());
			pp.setInt(i++, o.getNumdocumento());
			pp.setString(i++, o.getURL());
			pp.setInt(i++, o.getValidado());
			pp.setInt(i++, o.getIdpersonal());
			// java.util.Date values are converted to java.sql.Date and java.sql.Time through their
			// epoch milliseconds, and a null field is bound as null.
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			// The text is built before execution, so a failing insert is logged with the statement
			// that caused it.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Loads the stored row by key first and returns -1 without running the update when none
	 * exists, so -1 means either "not found" or "SQL error". Only URL, validado, idpersonal,
	 * fechamod and horamod are written, and the three key fields are used only to pick the row.
	 */
	@Override
	public int edit(Documentoventa obj) {
		lastQuery = "";
		Documentoventa original = find(obj);
		if (original != null) {
			Documentoventa o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getURL());
				pp.setInt(i++, o.getValidado());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getIdventa());
				pp.setInt(i++, o.getIdoctipoventa());
				pp.setInt(i++, o.getNumdocumento());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate does not return a negative count, so this branch runs after every
				// completed update, including one that matched 0 rows. It replaces the full
				// statement text with the list of changed columns.
				if(key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	 * Unlike edit, this does not read the row first. Because o is the same object as obj, every
	 * column compares equal in getShortUpdate, so lastQuery ends up empty once the update has run.
	 */
	public int editvalidacion(Documentoventa obj) {
		lastQuery = "";
			Documentoventa o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE_VALIDACION);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getValidado());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getIdventa());
				pp.setInt(i++, o.getIdoctipoventa());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE_VALIDACION,pp.getParamLIst());
				int key = ps.executeUpdate();
				if(key >= 0) {
					lastQuery = getShortUpdate(obj, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
	}

	/**
	 * Deletes by the full key and returns the number of rows removed: 0 when nothing matched, -1
	 * on SQLException.
	 */
	@Override
	public int remove(Documentoventa o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdventa());
			pp.setInt(i++, o.getIdoctipoventa());
			pp.setInt(i++, o.getNumdocumento());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Reads only the three key fields of the argument and returns a new object built from the row.
	 * It returns null both when no row matches and when the query fails.
	 */
	@Override
	public Documentoventa find(Documentoventa o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdventa());
			pp.setInt(i++, o.getIdoctipoventa());
			pp.setInt(i++, o.getNumdocumento());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * With no JoinBuilder it returns an empty list without touching the database. jb.toString()
	 * provides the SELECT with its joins, and cb adds the filter.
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
			// When cb has bound values, " WHERE " is inserted before the criteria. When it has
			// none, the criteria text is appended as is, so it must bring its own leading keyword
			// or spacing.
			if(cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if((cb.getValuesList() != null && !cb.getValuesList().isEmpty())) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a fresh iterator over the join list and starts at index 1, so the
				// first Join's alias is used for this table's columns. The remaining joins are
				// handled by the DAOs that getMapFromRS calls.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Uses the same rules for building criteria as the join version, applied to a plain SELECT *.
	 * It returns an empty list when nothing matches and null on SQLException.
	 */
	@Override
	public List<Documentoventa> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Documentoventa o = null;
		List<Documentoventa> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if((cb.getValuesList() != null && !cb.getValuesList().isEmpty())) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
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
			LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Documentoventa> findAll() {
		// A null criteria runs FIND_BY_BASE with no WHERE clause, so every row in the table is
		// loaded.
		return findBy(null);
	}

	/**
	 * The query must return the count in its first column. rows stays 0 if the result has no row,
	 * and -1 signals a failed query.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null) {
				ps = conn.prepareStatement(query);
			} else if((cb.getValuesList() != null && !cb.getValuesList().isEmpty())) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query+cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query+cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if(rs.next()) {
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
		return getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Reads the database server's clock rather than the JVM's, and returns the Timestamp as a
	 * java.util.Date. It is the only database method that leaves lastQuery untouched.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			String sql = "SELECT CURRENT_TIMESTAMP";
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			if (rs.next() == false) {
				return null;
			}
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads the current row by unqualified column name, so the caller must already have moved the
	 * cursor with next(). Following JDBC rules, an SQL NULL in an int column becomes 0 here.
	 */
	@Override
	public Documentoventa getEntityFromRS(ResultSet rs) throws SQLException {
		Documentoventa o = null;
		if (rs != null) {
			o = new Documentoventa();
			o.setIdventa(rs.getInt("idventa"));
			o.setIdoctipoventa(rs.getInt("idoctipoventa"));
			o.setNumdocumento(rs.getInt("numdocumento"));
			o.setURL(rs.getString("URL"));
			o.setValidado(rs.getInt("validado"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
		} else {
			return null;
		}
		return o;
	}
	
	
	/**
	 * Fills one Documentoventa from the columns labelled alias.column. If further joins follow, it
	 * hands the same result set and iterator to the next Join's DAO and adds its own model to the
	 * map that call returns. The innermost DAO creates the empty ModelMap, so each alias adds one
	 * entry as the calls return. It returns null when rs or join is null.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Documentoventa o = null;
		if (rs != null && join != null) {
			String alias = null;
			// A previous DAO passes its Join as actual. On the first call actual is null, so the
			// alias is taken from the iterator instead.
			if(actual != null) {
				alias = actual.getAlias();
			} else if(join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Documentoventa();
			o.setIdventa(rs.getInt(alias+".idventa"));
			// Columns are read by label, so index only counts columns read and is passed on. A
			// call that starts at 1 hands 9 to the next DAO after its eight columns.
			++ index;
			o.setIdoctipoventa(rs.getInt(alias+".idoctipoventa"));
			++ index;
			o.setNumdocumento(rs.getInt(alias+".numdocumento"));
			++ index;
			o.setURL(rs.getString(alias+".URL"));
			++ index;
			o.setValidado(rs.getInt(alias+".validado"));
			++ index;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			++ index;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			++ index;
			o.setHoramod(rs.getTime(alias+".horamod"));
			++ index;
			if(join.hasNext()) {
				Join j = join.next();
				if(j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The DAO class is created through the shared injector, so it must have a binding
				// that Guice can build.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs,index,join,j);
			} else {
				mc = new ModelMap(new HashMap());
			}
			mc.addModel(alias,o);
		}
		return mc;
	}

	/**
	 * Builds an UPDATE that lists only the columns whose values differ between before and after,
	 * with the values filled in. The result is used only as text for lastQuery. It returns "" when
	 * nothing differs. For example, if only validado changed from 0 to 1, the result sets validado
	 * to 1 and keeps the three key conditions.
	 */
	private String getShortUpdate(Documentoventa before, Documentoventa after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String UPDATE_BASE = "UPDATE seminuevos.documentoventa SET ";
		String temp = UPDATE_BASE;
		if(before.getIdventa() != after.getIdventa()) {
			temp += "idventa = ?, ";
			lista.add(after.getIdventa());
		}
		if(before.getIdoctipoventa() != after.getIdoctipoventa()) {
			temp += "idoctipoventa = ?, ";
			lista.add(after.getIdoctipoventa());
		}
		if(before.getNumdocumento() != after.getNumdocumento()) {
			temp += "numdocumento = ?, ";
			lista.add(after.getNumdocumento());
		}
		if(!java.util.Objects.equals(before.getURL(), after.getURL())) {
			temp += "URL = ?, ";
			lista.add(after.getURL());
		}
		if(before.getValidado() != after.getValidado()) {
			temp += "validado = ?, ";
			lista.add(after.getValidado());
		}
		if(before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch catches a non-null old date that changed, including a change to null.
		// The else branch catches a null old date that became non-null. When both are null, the
		// column is left out.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod() && ( before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		// Same null-aware comparison as fechamod, applied to horamod.
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if(!temp.equals(UPDATE_BASE)) {
			// Drops the trailing ", " left by the last changed column before the WHERE clause is
			// added. The key values come from after, which edit looks up with the same key as
			// before.
			temp = temp.substring(0, (temp.length() - 2));
			temp += " WHERE idventa = ? AND idoctipoventa = ? AND numdocumento = ?";
			lista.add(after.getIdventa());
			lista.add(after.getIdoctipoventa());
			lista.add(after.getNumdocumento());
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		}
		return "";
	}	
}
