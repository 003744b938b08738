/*
 * Reads and writes rows of siat.personalsocios, which are keyed by the pair idsocio/idpersonal and
 * carry a date (fecha) and a time (hora). Each public method opens its own connection through
 * persistencia using the injected server name, runs one prepared statement, and closes statement,
 * result set and connection in its finally block. SQL errors are logged together with lastQuery
 * and become a -1 or null return value. lastQuery is state shared by the methods of one instance:
 * each operation except getCurrentDate clears it and then stores the rendered statement. The
 * JoinBuilder variant of findBy chains getMapFromRS through other DAOs taken from the injector,
 * and each DAO adds its own model to one ModelMap per row.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Personalsocios;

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

public class PersonalsociosDao implements GenericDao<Personalsocios>{

	protected Persistencia persistencia;
	protected String server;

	/**
	 * Holds the statement text of the latest call on this instance, with its values filled in. It
	 * is set before execution, so after a failure it shows the statement that failed; callers
	 * sharing one instance overwrite each other's value.
	 */
	protected String lastQuery = "";
	public String getLastQuery() {
       return lastQuery;
    }

	private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.personalsocios";
	private static final String FIND_BY_BASE = "SELECT * FROM siat.personalsocios";
	/**
	 * Placeholders are bound in the order idsocio, then idpersonal, which together form the row
	 * key.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM siat.personalsocios WHERE idsocio = ? AND idpersonal = ? ";
	/**
	 * No column list is given, so the bind order in create must follow the table's column order:
	 * idsocio, idpersonal, fecha, hora.
	 */
	private static final String INSERT = "INSERT INTO siat.personalsocios VALUES (?,?,?,?)";
	private static final String DELETE = "DELETE FROM siat.personalsocios WHERE idsocio = ? AND idpersonal = ? ";
	/**
	 * Only fecha and hora are set; the key columns appear only in WHERE, so edit cannot move a row
	 * to another key.
	 */
	private static final String UPDATE = "UPDATE siat.personalsocios SET fecha = ?, hora = ? WHERE idsocio = ? AND idpersonal = ?";

	/**
	 * The Guice name "Server205" selects the server string, which is passed to
	 * persistencia.connect on every call.
	 */
	@Inject
	public PersonalsociosDao(Persistencia persistencia, @Named("Server205") String server){
		this.persistencia = persistencia;
		this.server = server;
	}

	@Override
	public long create(Personalsocios o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++,o.getIdsocio());
			pp.setInt(i++,o.getIdpersonal());
			// Converts through epoch milliseconds to the JDBC date type; a null date is handed to
			// PreparedParams as null.
			pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
			// Rendered before execution so that the catch block can log the statement with its
			// bound values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the number of affected rows, not a generated key, so a
			// single-row insert yields 1.
			long key = ps.executeUpdate();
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
	public int edit(Personalsocios obj) {
		lastQuery = "";
		// Loads the stored row first; if no row exists, or the lookup fails, edit returns -1
		// without updating. The loaded row is kept to work out which columns changed.
		Personalsocios original = this.find(obj);
		if (original == null ) {
			return -1;
		}
		Personalsocios o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
			// Key values bind last because the SET placeholders come first in UPDATE.
			pp.setInt(i++, o.getIdsocio());
			pp.setInt(i++, o.getIdpersonal());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			int key = ps.executeUpdate();
			// On success, lastQuery is replaced by the shorter statement that lists only the
			// changed columns; if nothing changed, getShortUpdate returns "" and lastQuery ends up
			// empty.
			if (key >= 0) {
				lastQuery = getShortUpdate(original, o);
			}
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
	public int remove(Personalsocios o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++,o.getIdsocio());
			pp.setInt(i++,o.getIdpersonal());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// Returns the number of rows deleted, which is 0 when no row matches the pair.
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
	public Personalsocios find(Personalsocios o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++,o.getIdsocio());
			pp.setInt(i++,o.getIdpersonal());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first row is read, since the composite key selects at most one row.
			if (rs.next()) {
				// The argument is replaced by a new entity built from the row, so the caller's
				// object is not modified.
				o = getEntityFromRS(rs);
			} else {
				return null;
			}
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
		// Without a JoinBuilder there is no base query text, so an empty list is returned before
		// any connection is opened.
		if ( jb == null ) {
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
				ps = conn.prepareStatement( jb.toString() );
			} else {
				// " WHERE " is added only when the criteria carries values; otherwise its text
				// follows the base query directly.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria() );
				} else {
					ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria() );
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound by position in list order and must match the order of the ?
					// marks in the criteria text.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// A fresh iterator is taken for each row, so every row walks the join list from
				// the first join, starting at column index 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		// Null means an error occurred, while an empty list means no rows matched.
		return null;
	}

	@Override
	public List<Personalsocios> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Personalsocios o = null;
		List<Personalsocios> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement( FIND_BY_BASE );
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
				} else {
					ps = conn.prepareStatement( FIND_BY_BASE + cb.getPreparedCriteria() );
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Personalsocios> findAll() {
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
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			if ( cb != null ) {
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
			// COUNT(*) returns one row; if no row comes back, rows stays 0.
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		// -1 is reached only after an SQLException, which keeps errors apart from a count of 0.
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
			// Takes the timestamp from the database server's clock, not from the JVM's.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				// Timestamp extends java.util.Date, so it is returned as it is.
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
	public Personalsocios getEntityFromRS(ResultSet rs) throws SQLException {
		Personalsocios o = null;
		if ( rs != null ){
			o = new Personalsocios();
			o.setIdsocio(rs.getInt("idsocio"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			return o;
		}
		return null;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Personalsocios o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Personalsocios();
			// Columns are read by label as alias.column; index only advances by this entity's four
			// columns and is passed on to the next DAO.
			o.setIdsocio(rs.getInt(alias + ".idsocio")); index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal")); index++;
			o.setFecha(rs.getDate(alias + ".fecha")); index++;
			o.setHora(rs.getTime(alias + ".hora")); index++;

			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");	
				}
				// The next DAO class is resolved through the Guice injector and called through the
				// raw GenericDao type.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// The last DAO in the chain creates the map, and each level adds its model as the
				// calls return, so the innermost model is added first.
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	// Builds an UPDATE with only the columns that changed, for logging
	private String getShortUpdate(Personalsocios before, Personalsocios after) throws SQLException{
		// Collects values in the same order as the placeholders appended to temp.
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE siat.personalsocios SET ";
		if (before.getIdsocio() != after.getIdsocio()) {
			temp += "idsocio = ?, ";
			lista.add(after.getIdsocio());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// Null-aware comparison: the first branch covers a non-null old value that differs, and
		// the else branch covers exactly one side being null. Example: old null and new set means
		// != is true and the column is listed; both null means != is false and it is skipped.
		if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		} else {
			if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
				temp += "fecha = ?, ";
				lista.add(after.getFecha());
			}
		}
		if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		} else {
			if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
				temp += "hora = ?, ";
				lista.add(after.getHora());
			}
		}
		// An unchanged prefix means no column differed, so "" is returned.
		if (!temp.equals("UPDATE siat.personalsocios SET ")) {
			// Removes the trailing ", " left by the last column added.
			temp = temp.substring(0,temp.length() - 2);
			temp += " WHERE idsocio = ? AND idpersonal = ?";
			// The WHERE values come from the new object, which holds the same pair used by the
			// UPDATE in edit.
			lista.add(after.getIdsocio());
			lista.add(after.getIdpersonal());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
