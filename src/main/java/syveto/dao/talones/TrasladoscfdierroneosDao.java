/*
 * Reads and writes rows of the talones.trasladoscfdierroneos table through JDBC, mapping the six
 * columns cla_talon, xml, error, codigo, fecha and hora to and from a Trasladoscfdierroneos
 * object. Each method that touches the database opens its own connection to the injected server,
 * runs one prepared statement and closes everything in finally. The statement text with its
 * parameters filled in is kept in lastQuery for logging and for callers. SQL errors are logged and
 * turned into -1 or null rather than thrown. edit depends on find to load the stored row first,
 * and getMapFromRS hands off to other DAOs to build one ModelMap per joined row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Trasladoscfdierroneos;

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

public class TrasladoscfdierroneosDao implements GenericDao<Trasladoscfdierroneos> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Reset to "" at the start of every database method except getCurrentDate, which leaves it
	 * unchanged; it is shared by all calls on this instance.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.trasladoscfdierroneos";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.trasladoscfdierroneos";
	private static final String FIND_BY_ID = "SELECT * FROM talones.trasladoscfdierroneos WHERE cla_talon = ? ";
	/**
	 * No column list is given, so the table's column order must match the binding order in create:
	 * cla_talon, xml, error, codigo, fecha, hora.
	 */
	private static final String INSERT = "INSERT INTO talones.trasladoscfdierroneos VALUES (?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.trasladoscfdierroneos WHERE cla_talon = ? ";
	/**
	 * The key cla_talon is the sixth and last parameter, so edit binds it after the five SET
	 * values.
	 */
	private static final String UPDATE = "UPDATE talones.trasladoscfdierroneos SET xml = ?, error = ?, codigo = ?, fecha = ?, hora = ? WHERE cla_talon = ?";

	@Inject
	public TrasladoscfdierroneosDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Trasladoscfdierroneos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getCla_talon());
			pp.setString(i++, o.getXml());
			pp.setString(i++, o.getError());
			pp.setString(i++, o.getCodigo());
			// fecha and hora are rebuilt as java.sql.Date and Time from their millisecond values;
			// a null field is passed on as null.
			pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null );
			pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null );
			// Built before execution so that the catch block can log the exact statement that
			// failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the number of affected rows, not a generated key, so a one-row
			// insert gives 1 and a logged SQLException gives -1.
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(),
					Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public int edit(Trasladoscfdierroneos obj) {
		lastQuery = "";
		// The stored row is looked up by cla_talon; if there is none, the method returns -1
		// without running the update.
		Trasladoscfdierroneos original = find(obj);
		if (original != null){
			Trasladoscfdierroneos o = obj ;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getXml());
				pp.setString(i++, o.getError());
				pp.setString(i++, o.getCodigo());
				pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null );
				pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null );
				pp.setString(i++, o.getCla_talon());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
	                // On success, including a count of 0, the full statement is replaced by the
	                // shorter one from getShortUpdate, which is "" when nothing differs.
	                if (key >= 0)
					lastQuery = getShortUpdate(original, o);
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
						lastQuery, Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Trasladoscfdierroneos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getCla_talon());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(),
					Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}	
	
	@Override
	public Trasladoscfdierroneos find(Trasladoscfdierroneos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getCla_talon());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list without opening a connection.
		if (jb == null) {
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// With no criteria, the join SQL runs alone. With bound values, " WHERE " and the
			// prepared criteria are added. With no values, the criteria text is appended with no
			// separator.
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() +  " WHERE " + cb.getPreparedCriteria());
			else 
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order starting at 1, so they must follow the order
					// of the '?' marks in getPreparedCriteria.
					for (Object value : cb.getValuesList()) 
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			} else
				lastQuery = jb.toString();
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row is read from column 1 with a fresh iterator over the join list, so this
				// table's six columns must come first in the joined select.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		// null, as opposed to an empty list, tells the caller that the query failed.
		return null;
	}

	@Override
	public List<Trasladoscfdierroneos> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Trasladoscfdierroneos o = null;
		List<Trasladoscfdierroneos> list = new ArrayList<Trasladoscfdierroneos>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE +  " WHERE " + cb.getPreparedCriteria());
			else 
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) 
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			} else
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Trasladoscfdierroneos> findAll() {
		// Null criteria make findBy run FIND_BY_BASE unfiltered.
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
			if (cb == null)
				ps = conn.prepareStatement(query);
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query +  " WHERE " + cb.getPreparedCriteria());
			else 
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) 
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = query + cb.getPreparedCriteria();
			} else
				lastQuery = query;
			rs = ps.executeQuery();
			if (rs.next())
				rows = rs.getInt(1);
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}
	
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount() {
		return getCount(null);
	}
	
	@Override
	public java.util.Date getCurrentDate() {
		// Takes the time from the database clock rather than the JVM; the Timestamp returned is a
		// java.util.Date.
		String query = "SELECT CURRENT_TIMESTAMP";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					query, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	@Override
	public Trasladoscfdierroneos getEntityFromRS(ResultSet rs)
			throws SQLException {
		Trasladoscfdierroneos o = null;
		if (rs != null) {
			o = new Trasladoscfdierroneos();
			o.setCla_talon(rs.getString("cla_talon"));
			o.setXml(rs.getString("xml"));
			o.setError(rs.getString("error"));
			o.setCodigo(rs.getString("codigo"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			return o;
		}
		return null;
	}


	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Trasladoscfdierroneos o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Trasladoscfdierroneos();
			o.setCla_talon(rs.getString(index++));
			o.setXml(rs.getString(index++));
			o.setError(rs.getString(index++));
			o.setCodigo(rs.getString(index++));
			o.setFecha(rs.getDate(index++));
			o.setHora(rs.getTime(index++));
			if (join.hasNext()) {
				Join j = join.next();
				// Every join after the first must name a DAO class, because that class is loaded
				// from the injector to read its columns.
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				@SuppressWarnings("unchecked")
				GenericDao dao = InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	

/**
 * Builds, for the log, an UPDATE text that lists only the columns whose values differ between the
 * stored row and the new object; it is never executed. String columns are compared with equals on
 * the stored value.
 */
private String getShortUpdate(Trasladoscfdierroneos before, Trasladoscfdierroneos after) throws SQLException {
	ArrayList<Object> lista = new ArrayList<Object>();
	String temp = "UPDATE talones.trasladoscfdierroneos SET ";
	if (!before.getCla_talon().equals(after.getCla_talon())) {
		temp += "cla_talon = ?, ";
		lista.add(after.getCla_talon());
	}
	if (!before.getXml().equals(after.getXml())) {
		temp += "xml = ?, ";
		lista.add(after.getXml());
	}
	if (!before.getError().equals(after.getError())) {
		temp += "error = ?, ";
		lista.add(after.getError());
	}
	if (!before.getCodigo().equals(after.getCodigo())) {
		temp += "codigo = ?, ";
		lista.add(after.getCodigo());
	}
	// The first branch covers a non-null stored fecha that differs, including a new null. The else
	// branch covers a null stored fecha with a new value. For example, null before and a date
	// after skips the first test and matches the second.
	if ((before.getFecha() != null && !before.getFecha().equals(after.getFecha()))) { 
		temp += "fecha = ?, ";
		lista.add(after.getFecha());
	} else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null )) {
		temp += "fecha = ?, ";
		lista.add(after.getFecha());
	}
	// Uses the same two-branch comparison as fecha, so a change between null and a value is caught
	// in either direction.
	if ((before.getHora() != null && !before.getHora().equals(after.getHora()))) { 
		temp += "hora = ?, ";
		lista.add(after.getHora());
	} else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null )) {
		temp += "hora = ?, ";
		lista.add(after.getHora());
	}
	// If nothing was appended the text still equals the prefix, and "" is returned.
	if (!temp.equals("UPDATE talones.trasladoscfdierroneos SET ")) {
		// Drops the trailing ", " left by the last column added.
		temp = temp.substring(0, temp.length()-2);
		// The key is added as the last value, so a change to error alone gives "UPDATE
		// talones.trasladoscfdierroneos SET error = ? WHERE cla_talon = ?" with two values, which
		// are then rendered into the text.
		temp = temp + " WHERE cla_talon = ?";		lista.add(after.getCla_talon());
		return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
	return "";
}
}
