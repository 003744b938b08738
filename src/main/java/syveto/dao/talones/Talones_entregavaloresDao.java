/*
 * Data access for the talones.talones_entregavalores table, whose rows are keyed by the integer
 * consecutivo and carry the no_guia and cla_talon strings. Each method opens its own connection
 * through the injected Persistencia and server name, binds parameters, and closes the statement,
 * result set and connection in finally. On SQLException each method logs and returns a marker (-1
 * or null) instead of throwing. The instance field lastQuery is shared by all methods and holds
 * the text of the most recent statement, which is useful for logging and auditing. Joined reads go
 * through getMapFromRS, which passes one join iterator along a chain of DAOs.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Talones_entregavalores;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Talones_entregavaloresDao implements GenericDao<Talones_entregavalores>{

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Each data method resets this to "" first, so after a call it reflects only that call; if
	 * that call failed, it holds the statement being run when the error occurred.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.talones_entregavalores";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.talones_entregavalores";
	private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE consecutivo = ? ";
	private static final String INSERT = "INSERT INTO talones.talones_entregavalores VALUES (?,?,?)";
	private static final String DELETE = "DELETE FROM talones.talones_entregavalores WHERE consecutivo = ? ";
	private static final String UPDATE = "UPDATE talones.talones_entregavalores SET no_guia = ?, cla_talon = ? WHERE consecutivo = ?";
	private static final String CURRENT_DATE_QUERY = "SELECT CURRENT_TIMESTAMP";

	/**
	 * The server name comes from the injection binding named "Server23". It is passed to
	 * persistencia.connect on every call, so no connection is held between calls.
	 */
	@Inject
	public Talones_entregavaloresDao(Persistencia persistencia, @Named("Server23") String server) {
		super();
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the number of rows the INSERT affected, not a generated key, or -1 on SQLException.
	 */
	@Override
	public long create(Talones_entregavalores o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The VALUES list binds consecutivo, no_guia and cla_talon by position, so the table's
			// column order must match that sequence.
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getConsecutivo());
			pp.setString(i++, o.getNo_guia());
			pp.setString(i++, o.getCla_talon());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = (long)ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Returns the update count. It returns -1 when find does not locate a row with the same
	 * consecutivo, when find itself fails, or when the update throws.
	 */
	@Override
	public int edit(Talones_entregavalores obj) {
		lastQuery = "";
		// find uses its own connection, so the lookup and the update run as separate statements.
		Talones_entregavalores original = find(obj);
		if (original != null) {
			Talones_entregavalores o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getNo_guia());
				pp.setString(i++, o.getCla_talon());
				// consecutivo is only used in the WHERE clause, so this method cannot change the
				// key.
				pp.setInt(i++, o.getConsecutivo());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// For the UPDATE, executeUpdate returns a non-negative row count, so this branch
				// runs whenever no exception was thrown. When no column differs from the stored
				// row, getShortUpdate returns "", and lastQuery ends up as "".
				if (key >= 0) {
					// keep only the columns that actually changed as the recorded query
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
			return -1;
		} else {
			return -1;
		}
	}

	/**
	 * Deletes by consecutivo alone and returns the affected row count, which is 0 if no row
	 * matched, or -1 on SQLException.
	 */
	@Override
	public int remove(Talones_entregavalores o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getConsecutivo());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public Talones_entregavalores find(Talones_entregavalores o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getConsecutivo());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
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
		if (jb == null) {
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// " WHERE " is inserted only when there are bound values. Otherwise the criteria text
			// is appended as is, which suits criteria that carry their own clause, such as an
			// ordering.
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());			
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = jb.toString()+cb.getPreparedCriteria();
			} else
				lastQuery = jb.toString();
			rs = ps.executeQuery();
			while (rs.next()) {
				// A fresh iterator is passed for each row, so every row walks the join chain from
				// its first entry.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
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
	public List<Talones_entregavalores> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Talones_entregavalores o = null;
		List<Talones_entregavalores> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());			
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
			} else
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null)
					list.add(o);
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
	public List<Talones_entregavalores> findAll() {
		// A null CriteriaBuilder takes the unfiltered FIND_BY_BASE path.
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
			if(cb == null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query+cb.getPreparedCriteria());			
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = query+cb.getPreparedCriteria();
			} else
				lastQuery = query;
			rs = ps.executeQuery();
			if (rs.next())
				rows = rs.getInt(1);
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(CURRENT_DATE_QUERY);
			rs = ps.executeQuery();
			if (rs.next()) {
				Date o = rs.getTimestamp(1);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, CURRENT_DATE_QUERY, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public Talones_entregavalores getEntityFromRS(ResultSet rs) throws SQLException {
		Talones_entregavalores o = null;
		if (rs != null) {
			o = new Talones_entregavalores();
			o.setConsecutivo(rs.getInt("consecutivo"));
			o.setNo_guia(rs.getString("no_guia"));
			o.setCla_talon(rs.getString("cla_talon"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Talones_entregavalores o = null;
		if (rs != null && join != null) {
			String alias = null;
			// The first DAO in the chain receives actual as null and takes its alias from the
			// iterator. Later DAOs receive their Join directly because the caller already consumed
			// it.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Talones_entregavalores();
			o.setConsecutivo(rs.getInt(alias + ".consecutivo"));
			// index counts the columns consumed so far, advancing by one per column of this table,
			// so the next DAO receives the position after them.
			index++;
			o.setNo_guia(rs.getString(alias + ".no_guia"));
			index++;
			o.setCla_talon(rs.getString(alias + ".cla_talon"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next DAO class is resolved through the injector and may belong to another
				// table; the raw GenericDao type allows any model.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds an audit text of the UPDATE listing only the columns whose values differ. For
	 * example, if no_guia changes from "A" to "B" and cla_talon is unchanged, it builds "UPDATE
	 * talones.talones_entregavalores SET no_guia = ? WHERE consecutivo = ?" with the values [B,
	 * consecutivo]. If nothing differs, it returns "".
	 */
	private String getShortUpdate(Talones_entregavalores before, Talones_entregavalores after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.talones_entregavalores SET ";
		// When called from edit, before was found by the same consecutivo, so this branch does not
		// fire there.
		if(before.getConsecutivo() != after.getConsecutivo()){
			temp+="consecutivo = ?, ";
			lista.add(after.getConsecutivo());
		}
		if(!Objects.equals(before.getNo_guia(), after.getNo_guia())){
			temp+="no_guia = ?, ";
			lista.add(after.getNo_guia());
		}
		if(!Objects.equals(before.getCla_talon(), after.getCla_talon())){
			temp+="cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		if(!temp.equals("UPDATE talones.talones_entregavalores SET ")){
			// Drops the trailing ", " left by the last SET entry.
			temp = temp.substring(0, temp.length()-2);
			temp+=" WHERE consecutivo = ?";
			lista.add(after.getConsecutivo());
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		}
		return "";
	}

}
