/*
 * Reads and writes rows of the talones.guias table, keyed by no_guia, for the connection that
 * persistencia opens under the injected server name. Each public method opens its own connection,
 * prepares and binds one statement, and closes the statement, result set and connection in its
 * finally block. Before running anything, a method stores a rendered copy of its SQL in lastQuery,
 * so that getLastQuery and the failure log can show it. SQL errors are logged and come back as -1
 * or null rather than being thrown. The join form of findBy builds one ModelMap per row by passing
 * each row through a chain of getMapFromRS calls, one per DAO that the JoinBuilder names.
 */
package syveto.serveroficina.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.serveroficina.model.talones.Guias;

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

public class GuiasDao  implements GenericDao<Guias> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL of the most recent call on this instance. Each method resets it to "" first,
	 * and edit may replace it with the shorter statement from getShortUpdate.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.guias";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.guias";
	private static final String FIND_BY_ID = "SELECT * FROM talones.guias WHERE no_guia = ? ";
	/**
	 * The values are positional, with no column list, so create must bind its six values in the
	 * table's own column order.
	 */
	private static final String INSERT = "INSERT INTO talones.guias VALUES (?,?,?,?,?,?)";
	/**
	 * In UPDATE the key comes last, so edit binds no_guia as the sixth parameter, after the five
	 * columns it sets.
	 */
	private static final String DELETE = "DELETE FROM talones.guias WHERE no_guia = ? ";	private static final String UPDATE = "UPDATE talones.guias SET tabla = ?, status = ?, idoficina = ?, fechamod = ?, horamod = ? WHERE no_guia = ?";

	/**
	 * The server name bound as "ServerOficina" is what persistencia.connect is given on every
	 * call.
	 */
	@Inject
	public GuiasDao(Persistencia persistencia, @Named("ServerOficina") String server) 
	{
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the row count from executeUpdate (1 when the row is inserted), or -1 when an
	 * SQLException is caught and logged.
	 */
	@Override
	public long create(Guias o) {

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try { 
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNo_guia());
			pp.setString(i++, o.getTabla());
			pp.setInt(i++, o.getStatus());
			pp.setString(i++, o.getIdoficina());
			// The date and time fields are turned into java.sql types, and a null field is bound
			// as null.
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()): null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()): null);
			// lastQuery is set before execution so that, if executeUpdate throws, the log gets the
			// statement with its values filled in.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key= ps.executeUpdate();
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
	 * Loads the current row through find first; if no row matches no_guia, or find fails, it
	 * returns -1 and does not update. The UPDATE sets every non-key column from obj, not only the
	 * ones that changed.
	 */
	@Override
	public int edit(Guias obj) {
		lastQuery = "";
		Guias original = find(obj);
		if(original != null){
			Guias o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try { 
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getTabla());
				pp.setInt(i++, o.getStatus());
				pp.setString(i++, o.getIdoficina());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()): null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()): null);
				pp.setString(i++, o.getNo_guia());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();	
				// After a successful update, lastQuery holds only the columns that differ from the
				// stored row, or "" when none differ.
				if (key >= 0) {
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
		}	
		return -1;
	}
	/**
	 * Deletes by no_guia alone and returns the number of rows removed, which is 0 when nothing
	 * matched.
	 */
	@Override
	public int remove(Guias o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try { 
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNo_guia());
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
	/**
	 * Uses only the argument's no_guia. Returns a new Guias built from the row, or null both when
	 * no row matches and when the query fails.
	 */
	@Override
	public Guias find(Guias o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try { 
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNo_guia());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();    
			if (!rs.next()) return null;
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
	/**
	 * A null JoinBuilder gives an empty list, while any exception, including one from building a
	 * joined DAO, gives null. jb.toString() supplies the SELECT with its joins.
	 */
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
			if(cb == null) {
				// When cb has bound values, " WHERE " goes before the criteria. Otherwise the
				// criteria text is appended directly, so it must supply its own leading space and
				// keywords.
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria()); 	
			}else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null){
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts at column index 1 with a fresh iterator over the join list, so
				// the first Join supplies this table's alias.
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
	 * Example: with the criteria "status = ?" and values [5], the statement is "SELECT * FROM
	 * talones.guias WHERE status = ?" with 5 bound to parameter 1. A null cb returns every row.
	 */
	@Override
	public List<Guias> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Guias o = null;
		List<Guias> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try { 
			if(cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()); 	
			}else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null){
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else {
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	@Override
	public List<Guias> findAll() {
		// Passing null makes findBy run FIND_BY_BASE with no criteria.
		return findBy(null);
	}
	/**
	 * query must be a SELECT whose first column of the first row holds the count. The result is 0
	 * when no row comes back and -1 on an SQLException.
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
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria()); 	
			}else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null){
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else {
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
	 * Reads the time from the database server rather than from the JVM clock. This method leaves
	 * lastQuery unchanged.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try { 
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) return null;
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
	/**
	 * Reads the row the cursor is on, so the caller must already have called next(). A SQL NULL in
	 * status becomes 0 through getInt.
	 */
	@Override
	public Guias getEntityFromRS(ResultSet rs) throws SQLException {
		Guias o = null;
		if (rs != null) {
			o = new Guias();
			o.setNo_guia(rs.getString("no_guia"));
			o.setTabla(rs.getString("tabla"));
			o.setStatus(rs.getInt("status"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}
	/**
	 * The alias comes from actual when another DAO called this one in the chain; otherwise this
	 * call takes the first Join itself. Columns are read by "alias.column" labels, so the joined
	 * SQL must expose those labels. index moves past this table's six columns before it is passed
	 * on.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Guias o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Guias();
			o.setNo_guia(rs.getString(alias + ".no_guia"));
			index++;
			o.setTabla(rs.getString(alias + ".tabla"));
			index++;
			o.setStatus(rs.getInt(alias + ".status"));
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			// If another Join remains, its DAO class is looked up in the Guice injector and fills
			// the rest of the map first; this model is added after it. Example: with joins [g, o],
			// this DAO reads g.*, hands o to its DAO, and the final map holds o and then g. The
			// last DAO in the chain creates the empty ModelMap.
			if (join.hasNext()) {
				Join j = join.next();

				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}

				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap());
			}			
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a readable UPDATE that names only the columns that differ, taking the values from
	 * after. It is only stored in lastQuery and is never executed. before's no_guia, tabla and
	 * idoficina must be non-null, because equals is called on them.
	 */
	private String getShortUpdate(Guias before, Guias after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.guias SET ";
		if (!before.getNo_guia().equals(after.getNo_guia())) {
			temp += "no_guia = ?, ";
			lista.add(after.getNo_guia());
		}
		if (!before.getTabla().equals(after.getTabla())) {
			temp += "tabla = ?, ";
			lista.add(after.getTabla());
		}
		if (before.getStatus() != after.getStatus()) {
			temp += "status = ?, ";
			lista.add(after.getStatus());
		}
		if (!before.getIdoficina().equals(after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		// The first branch covers a non-null before value that differs. The second covers the case
		// where exactly one side is null. Example: before null, after set: the first test fails,
		// the references differ, so fechamod is listed. When both are null, the references are
		// equal and the column is skipped.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod()) {
			if (before.getFechamod() == null || after.getFechamod() == null) {
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod()) {
			if (before.getHoramod() == null || after.getHoramod() == null) {
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}
		}
		// Strips the trailing ", " (two characters). Example: "UPDATE talones.guias SET status =
		// ?, " becomes "... SET status = ?", and then " WHERE no_guia = ?" is added with after's
		// key. When nothing changed, the result is "".
		if (!temp.equals("UPDATE talones.guias SET ")) {
			temp = (temp.substring(0, (temp.length() - 2)));
			temp += " WHERE no_guia = ?";
			lista.add(after.getNo_guia());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
}
