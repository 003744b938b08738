/*
 * Reads and writes rows of the siat.versionvalessiat table (idregistro, fecha_hora, version) over
 * plain JDBC, implementing GenericDao for Versionvalessiat. Every public operation opens its own
 * connection from persistencia for the injected server name and runs one prepared statement. It
 * then closes the result set, statement and connection in a finally block. Operations reset
 * lastQuery and record the SQL they built, so getLastQuery reflects the most recent call; SQL
 * failures are logged with that text and returned as -1 or null rather than thrown. getMapFromRS
 * chains through other DAOs to assemble one joined row into a single ModelMap.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Versionvalessiat;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class VersionvalessiatDao implements GenericDao<Versionvalessiat> {
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Text of the most recent statement, used in error logs and exposed by getLastQuery; each call
	 * overwrites it, and edit replaces it with a changed-columns-only UPDATE.
	 */
	protected String lastQuery = "";
    /**
     * When true, create sends INSERT IGNORE instead of INSERT; the constructor starts it false.
     */
    protected boolean IGNORE = false;
	private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.versionvalessiat";
	private static final String FIND_BY_BASE = "SELECT * FROM siat.versionvalessiat";
	private static final String FIND_BY_ID = "SELECT * FROM siat.versionvalessiat WHERE idregistro = ? ";
	/**
	 * The first column receives null and the two placeholders take fecha_hora then version, in
	 * that order; the new id is read back through the generated keys.
	 */
	private static final String INSERT = "INSERT INTO siat.versionvalessiat VALUES (null,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO siat.versionvalessiat VALUES (null,?,?)";
	private static final String DELETE = "DELETE FROM siat.versionvalessiat WHERE idregistro = ? ";
	private static final String UPDATE = "UPDATE siat.versionvalessiat SET fecha_hora = ?, version = ? WHERE idregistro = ?";

	/**
	 * The server name comes from the Server205 binding and is passed to persistencia.connect on
	 * every call.
	 */
	@Inject
	public VersionvalessiatDao(Persistencia persistencia, @Named("Server205") String server){
		this.persistencia = persistencia;
		this.server = server;
        this.IGNORE = false;
	}

	public String getLastQuery() {
		return lastQuery;
	}


	/**
	 * Returns the first generated key when the driver supplies one, otherwise the affected-row
	 * count from executeUpdate, and -1 on SQLException.
	 */
	@Override
	public long create(Versionvalessiat o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
                        if(isIGNORE()){
                                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
                        }else{
                                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
                        }
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// A null fecha_hora is bound as SQL null; otherwise the Date becomes a Timestamp with
			// the same millisecond value.
			pp.setTimestamp(i++, o.getFecha_hora() != null ? new Timestamp(o.getFecha_hora().getTime()) : null);
			pp.setString(i++, o.getVersion());
                        if(isIGNORE()) lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
                        else lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key starts as the affected-row count and is overwritten by the generated id when one
			// comes back, so inserting a row that gets id 42 returns 42.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next()){
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Loads the stored row first; if no row has this idregistro it returns -1 without updating.
	 * Otherwise it updates both columns by id and returns the affected-row count, or -1 on
	 * SQLException.
	 */
	@Override
	public int edit(Versionvalessiat obj) {
		lastQuery = "";
		Versionvalessiat original = find(obj);
		if(original != null) {
			Versionvalessiat o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				
				int i = 1;
				pp.setTimestamp(i++, o.getFecha_hora() != null ? new Timestamp(o.getFecha_hora().getTime()) : null);
				pp.setString(i++, o.getVersion());
				pp.setLong(i++, o.getIdregistro());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After the update runs, lastQuery is replaced by an UPDATE naming only the
				// columns that differ from the stored row, which is empty text when nothing
				// changed.
				if(key >= 0){
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 * Deletes by idregistro only; returns the number of rows removed (0 if the id does not exist)
	 * or -1 on SQLException.
	 */
	@Override
	public int remove(Versionvalessiat o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdregistro());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace()); 
			return -1;
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Only the argument's idregistro is read; the result is a new entity built from the row, or
	 * null both when no row matches and when the query fails.
	 */
	@Override
	public Versionvalessiat find(Versionvalessiat o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdregistro());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next())
				o = getEntityFromRS(rs);
			else
				return null;
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Runs the JoinBuilder's SQL text, optionally filtered by cb, and turns each row into a
	 * ModelMap through getMapFromRS with a fresh iterator over the join list. A null jb yields an
	 * empty list, while any exception, including the RuntimeException for a join without a dao,
	 * yields null.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null) return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// With a null or empty values list the criteria text is appended as is, with no WHERE
			// inserted; otherwise WHERE joins it, and the values are bound to placeholders in list
			// order starting at 1.
			if(cb == null) ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			else ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else lastQuery = jb.toString() + cb.getPreparedCriteria();
			}else lastQuery = jb.toString();
			rs = ps.executeQuery();
			while (rs.next()) {
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Same criteria handling as the join variant but over the base SELECT, mapping each row with
	 * getEntityFromRS; returns an empty list when no rows match and null on SQLException.
	 */
	@Override
	public List<Versionvalessiat> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Versionvalessiat o = null;
		List<Versionvalessiat> list = new ArrayList<Versionvalessiat>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			else ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else lastQuery = FIND_BY_BASE + cb.getPreparedCriteria(); 
			}else lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null)
					list.add(o);
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Versionvalessiat> findAll() {
		// A null criteria skips filtering, so every row is returned.
		return findBy(null);
	}

	/**
	 * query must yield the count in the first column of its first row; criteria are appended as in
	 * findBy. Returns 0 when no row comes back and -1 on SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null) ps = conn.prepareStatement(query);
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			else ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else lastQuery = query + cb.getPreparedCriteria(); 
			}else lastQuery = query;
			rs = ps.executeQuery();
			if (rs.next())
				rows = rs.getInt(1);
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace()); 
			return -1;
		}finally{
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
		// A null criteria means no filter, so this counts the whole table.
		return getCount(null);
	}

	/**
	 * Takes the time from the database's CURRENT_TIMESTAMP rather than the JVM clock; returns null
	 * when no row or an error comes back, and leaves lastQuery unchanged.
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			Date o = null;
			if (rs.next())
				o = rs.getTimestamp(1);
			else
				return null;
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
	 * Reads columns by their plain names, matching rows from FIND_BY_BASE or FIND_BY_ID; a null
	 * result set gives null.
	 */
	@Override
	public Versionvalessiat getEntityFromRS(ResultSet rs) throws SQLException {
		Versionvalessiat o = null;
		if (rs != null) {
			o = new Versionvalessiat();
			o.setIdregistro(rs.getLong("idregistro"));
			o.setFecha_hora(rs.getTimestamp("fecha_hora"));
			o.setVersion(rs.getString("version"));
			return o;
		} else
			return null;
	}

	/**
	 * Builds one entity from columns prefixed with its join alias, taken from actual or, at the
	 * start of the chain, from the first join. If more joins remain, it gets that join's DAO from
	 * the injector and recurses; the last level creates the empty ModelMap and each level adds its
	 * entity under its alias as the calls return. With joins a and b, the map ends holding both
	 * entities, keyed a and b.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Versionvalessiat o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) alias = actual.getAlias();
			else if (join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Versionvalessiat();
			o.setIdregistro(rs.getLong(alias + ".idregistro"));
			// index grows by one per column read, three per entity, and is passed to the next DAO;
			// the reads here go by column name, not by index.
			index++;
			o.setFecha_hora(rs.getTimestamp(alias + ".fecha_hora"));
			index++;
			o.setVersion(rs.getString(alias + ".version"));
			index++;
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else mc = new ModelMap(new HashMap<String, Object>());
			mc.addModel(alias, o);
		}
		return mc;
	}


	/**
	 * Builds a readable UPDATE listing only the columns whose values differ between before and
	 * after, for lastQuery; it is never executed.
	 */
	private String getShortUpdate(Versionvalessiat before, Versionvalessiat after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE siat.versionvalessiat SET ";
					if(before.getIdregistro() == after.getIdregistro()){
			} else {
				temp += "idregistro = ?, ";
				lista.add(after.getIdregistro());
			}
					// The first branch catches a changed non-null value and the second a change to
					// or from null: before null and after set adds fecha_hora, while both null
					// adds nothing.
					if(before.getFecha_hora() != null && !before.getFecha_hora().equals(after.getFecha_hora())){
				temp += "fecha_hora = ?, ";
				lista.add(after.getFecha_hora());
			}else if(before.getFecha_hora() != after.getFecha_hora() && ((before.getFecha_hora() == null || after.getFecha_hora() == null))){
				temp += "fecha_hora = ?, ";
				lista.add(after.getFecha_hora());
			}
					// version is compared with equals when before is non-null; otherwise it counts
					// as changed only if after is non-null.
					if(before.getVersion() != null ? !before.getVersion().equals(after.getVersion()) : after.getVersion() != null){
				temp += "version = ?, ";
				lista.add(after.getVersion());
			}
					// If any column was added, the trailing comma and space are cut and the id
					// condition appended. A version change from 1.0 to 1.1 on id 7 gives UPDATE
					// siat.versionvalessiat SET version = ? WHERE idregistro = ? with values 1.1
					// and 7; with no change the result is empty text.
					if(!temp.equals("UPDATE siat.versionvalessiat SET ")){
		temp = temp.substring(0, temp.length() -2) + " WHERE idregistro = ?";
		lista.add(after.getIdregistro());
		return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else return "";
	}

    /**
     * @return the IGNORE
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * @param IGNORE the IGNORE to set
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
