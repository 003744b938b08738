/*
 * Data access for rows of the sash.tipo_equipo table, mapped to and from Tipo_equipo objects over
 * plain JDBC. Each public method opens its own connection through persistencia for the injected
 * server name, runs one statement and closes the result set, statement and connection in its
 * finally block. Filtered reads and counts share one pattern: base SQL plus the CriteriaBuilder's
 * prepared criteria, with its values bound in order. Before running, each method stores the
 * statement text with its values filled in as lastQuery, and that text is passed to the logger on
 * failure. Join queries hand each row along a chain of DAOs through getMapFromRS.
 */
package syveto.dao.sash;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sash.Tipo_equipo;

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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Tipo_equipoDao implements GenericDao<Tipo_equipo> {

	protected Persistencia persistencia;

	protected String server;

	/**
	 * Per-instance and overwritten by every call, so with concurrent callers on one instance it
	 * reflects whichever call wrote last.
	 */
	protected String lastQuery = "";

	@Inject
	public Tipo_equipoDao(Persistencia persistencia,@Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	private final static String GET_COUNT = "SELECT COUNT(*) FROM sash.tipo_equipo";
	
	private final static String FIND_BY_BASE = "SELECT * FROM sash.tipo_equipo";
	
	private final static String FIND_BY_ID = "SELECT * FROM sash.tipo_equipo WHERE idtipo_equipo = ? ";

	/**
	 * The null first value leaves the key column to the database, and the two placeholders follow
	 * the table's column order: idcatalogo_equipo, then idcategoria.
	 */
	private final static String INSERT = "INSERT INTO sash.tipo_equipo VALUES (null,?,?)";
	
	private final static String DELETE = "DELETE FROM sash.tipo_equipo WHERE idtipo_equipo = ? ";
	
	private final static String UPDATE = "UPDATE sash.tipo_equipo SET idcatalogo_equipo = ?, idcategoria = ? WHERE idtipo_equipo = ?";
	
	@Override
	public long create(Tipo_equipo o) {
		lastQuery = "";
		long key = -1;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			var pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdcatalogo_equipo());
			pp.setInt(i++, o.getIdcategoria());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// The affected-row count is kept as a fallback, so if the driver returns no generated
			// key row, the caller gets the count instead of the new id.
			key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1L;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

	@Override
	public int edit(Tipo_equipo obj) {
		lastQuery = "";
		int key = -1;
		// The current row is loaded first so that, after the update, only the changed columns are
		// recorded; if no row has this id, the method returns -1 without opening a connection.
		Tipo_equipo original = find(obj);
		if (original != null) {
			Tipo_equipo o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				var pp = new PreparedParams(ps);
				int i = 1;

				pp.setInt(i++, o.getIdcatalogo_equipo());
				pp.setInt(i++, o.getIdcategoria());
				pp.setInt(i++, o.getIdtipo_equipo());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				key = ps.executeUpdate();
				if (key >= 0) {
					// Replaces the full UPDATE text with one listing only the changed columns,
					// which is an empty string when nothing differed.
					lastQuery = getShortUpdate(original, o);
				}
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return key;
	}

	@Override
	public int remove(Tipo_equipo o) {
		lastQuery = "";
		int key = -1;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			var pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdtipo_equipo());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			key = ps.executeUpdate();
			// Returns the deleted-row count, which is 0 when the id did not exist; on
			// SQLException, key is still -1 and is returned after the finally block.
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

	@Override
	public Tipo_equipo find(Tipo_equipo o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			var pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdtipo_equipo());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			// Builds a new object from the row rather than filling the argument, so the caller's
			// instance is left unchanged.
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a JoinBuilder there is no SELECT to run, so an empty list is returned; any
		// exception later in the method returns null instead.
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
			if(cb == null) {
				ps = conn.prepareStatement(jb.toString());
			}
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				// With no values, the criteria text is appended directly, without a WHERE keyword.
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			else {
				ps = conn.prepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()) {
						// JDBC parameters are 1-based and are bound in the same order as the
						// values list, which must match the order of the ? marks in the criteria.
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria(),cb.getValuesList());
				}
				else {
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			}
			else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts the chain at column index 1, with a fresh iterator over the
				// joins; null maps are skipped.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}
	
	@Override
	public List<Tipo_equipo> findBy(CriteriaBuilder cb) {
		lastQuery="";
		Tipo_equipo o = null;
		List<Tipo_equipo> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			else {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria(),cb.getValuesList());
				}
				else {
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}
			else {
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Tipo_equipo> findAll() {
		// A null criteria runs the bare FIND_BY_BASE, so every row of the table is returned.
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
			if(cb == null) {
				ps = conn.prepareStatement(query);
			}
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			else {
				ps = conn.prepareStatement(query + " WHERE " +cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " +cb.getPreparedCriteria(),cb.getValuesList());
				}
				else {
					lastQuery = query+cb.getPreparedCriteria();
				}
			}
			else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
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
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The time is read from the database server's clock rather than the JVM's, and null is
			// returned on failure.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public Tipo_equipo getEntityFromRS(ResultSet rs) throws SQLException {
		if (rs != null) {
			Tipo_equipo o = new Tipo_equipo();

			o.setIdtipo_equipo(rs.getInt("idtipo_equipo"));
			o.setIdcatalogo_equipo(rs.getInt("idcatalogo_equipo"));
			o.setIdcategoria(rs.getInt("idcategoria"));

			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Tipo_equipo o = null;
		if (rs != null && join != null) {
			String alias = null;
			if(actual != null) {
				alias = actual.getAlias();
			}
			else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Tipo_equipo();
			o.setIdtipo_equipo(rs.getInt(alias + ".idtipo_equipo"));
			// index is advanced once per column read and passed down the chain; the columns
			// themselves are read by label, not by position.
			index++;
			o.setIdcatalogo_equipo(rs.getInt(alias + ".idcatalogo_equipo"));
			index++;
			o.setIdcategoria(rs.getInt(alias + ".idcategoria"));
			index++;
			if(join.hasNext()) {
				Join j = join.next();

				if (j.getDao() == null) {
					// The chain cannot continue without a DAO class for the next join.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}

				@SuppressWarnings({ "unchecked" })
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else {
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds a SET clause from only the fields that differ between before and after. For example,
	 * before (catalog 3, category 5) and after (catalog 4, category 5) produce "UPDATE
	 * sash.tipo_equipo SET idcatalogo_equipo = ? WHERE idtipo_equipo = ?" with values [4, id]. The
	 * id comparison matches in edit, because original was loaded by that same id.
	 */
	private String getShortUpdate(Tipo_equipo before,Tipo_equipo after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		
		String temp = "UPDATE sash.tipo_equipo SET ";		
		if(before.getIdtipo_equipo() != after.getIdtipo_equipo()) {
			temp += "idtipo_equipo = ?, ";
			lista.add(after.getIdtipo_equipo());
		}		
		if(before.getIdcatalogo_equipo() != after.getIdcatalogo_equipo()) {
			temp += "idcatalogo_equipo = ?, ";
			lista.add(after.getIdcatalogo_equipo());
		}		
		if(before.getIdcategoria() != after.getIdcategoria()) {
			temp += "idcategoria = ?, ";
			lista.add(after.getIdcategoria());
		}
		if(!temp.equals("UPDATE sash.tipo_equipo SET ")) {
			// Drops the trailing ", " left by the last appended column.
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idtipo_equipo = ?";
			lista.add(after.getIdtipo_equipo());
			return DBUtils.getQueryFromprepareStatement(temp, lista); 
		}
		// Returned when no column changed, so the stored lastQuery is empty.
		return "";
	}
	
}
