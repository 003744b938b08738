/*
 * Reads and writes rows of talones.reingresomercancia_agencia, where a row is identified by
 * cla_talon together with etiqueta. Every method that runs SQL opens its own connection through
 * persistencia for the injected server name, binds parameters in placeholder order, and closes the
 * statement, result set and connection in finally. Errors are logged with the rendered SQL held in
 * lastQuery, and the method then returns -1 or null instead of throwing. edit first reads the
 * stored row through find, and after updating it rewrites lastQuery to list only the changed
 * columns. The join variant of findBy builds one ModelMap per row through getMapFromRS, which
 * hands the same result set on to the DAO of each later join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Reingresomercancia_agencia;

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
import java.util.logging.Level;

public class Reingresomercancia_agenciaDao implements GenericDao<Reingresomercancia_agencia>{

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Shared by all methods: each SQL method except getCurrentDate resets it to empty and then
	 * fills it with the statement text and bound values, so getLastQuery reports only the most
	 * recent call on this instance.
	 */
	protected String lastQuery = "";


	/**
	 * The name bound as "Server13" is stored and passed to persistencia.connect on every call, so
	 * all statements of this DAO go to that one server.
	 */
	@Inject
	public Reingresomercancia_agenciaDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**********QUERYS BASICOS**********/

	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.reingresomercancia_agencia";

	private static final String FIND_BY_BASE = "SELECT * FROM talones.reingresomercancia_agencia";

	private static final String FIND_BY_ID = ""
	+ "SELECT * FROM talones.reingresomercancia_agencia WHERE cla_talon = ? AND etiqueta = ? ";

	/**
	 * No column list is given, so the table's column order must match the six values create binds:
	 * cla_talon, etiqueta, bahia, lectura, concepto, motivoreingreso.
	 */
	private static final String INSERT = "INSERT INTO talones.reingresomercancia_agencia VALUES (?,?,?,?,?,?)";

	private static final String DELETE = "DELETE FROM talones.reingresomercancia_agencia WHERE cla_talon = ? AND etiqueta = ? ";

	/**
	 * The key columns appear only in the WHERE clause, so edit can change the four other columns
	 * but never cla_talon or etiqueta.
	 */
	private static final String UPDATE = "UPDATE talones.reingresomercancia_agencia SET bahia = ?, lectura = ?, concepto = ?, motivoreingreso = ? WHERE cla_talon = ? AND etiqueta = ?";

	@Override
	//INSERT
	public long create(Reingresomercancia_agencia o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getCla_talon());
			pp.setInt(i++, o.getEtiqueta());
			pp.setInt(i++, o.getBahia());
			pp.setInt(i++, o.getLectura());
			pp.setString(i++, o.getConcepto());
			pp.setInt(i++, o.getMotivoreingreso());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the number of affected rows, so a successful insert returns
			// that count (normally 1) rather than a generated key; -1 signals a logged
			// SQLException.
			long key = ps.executeUpdate();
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
	//UPDATE
	public int edit(Reingresomercancia_agencia obj) {
		lastQuery = "";
		// The update runs only if the row already exists; when find returns null (no row or a
		// logged error), edit returns -1 without opening a connection of its own.
		Reingresomercancia_agencia original = find(obj);
		if(original != null) {
			Reingresomercancia_agencia o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getBahia());
				pp.setInt(i++, o.getLectura());
				pp.setString(i++, o.getConcepto());
				pp.setInt(i++, o.getMotivoreingreso());
				pp.setString(i++, o.getCla_talon());
				pp.setInt(i++, o.getEtiqueta());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate never returns a negative count, so after any successful update
				// lastQuery is replaced by the column diff, which is empty when no column changed.
				if (key >= 0) {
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
		}
		return -1;
	}

	@Override
	//DELETE
	public int remove(Reingresomercancia_agencia o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getCla_talon());
			pp.setInt(i++, o.getEtiqueta());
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
	//FIND WITH ID FIELDS
	public Reingresomercancia_agencia find(Reingresomercancia_agencia o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getCla_talon());
			pp.setInt(i++, o.getEtiqueta());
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
	//FIND WITH JOIN
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A missing JoinBuilder yields an empty list before any connection is opened.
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
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// " WHERE " is inserted only when there are values to bind; otherwise the criteria
				// text is appended directly, so any separator it needs must come from the criteria
				// itself.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order starting at index 1, so their order must
					// match the placeholders produced by getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(
							jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row restarts at column index 1 with a fresh iterator over the joins and no
				// current join, so this DAO takes the first join's alias for its own columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}	

	@Override
	//FIND WITH CRITERIA
	public List<Reingresomercancia_agencia> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Reingresomercancia_agencia o = null;
		List<Reingresomercancia_agencia> list = new ArrayList<Reingresomercancia_agencia>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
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
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
			// An empty list means no matching rows, while null (below) means the query failed and
			// was logged.
			return list;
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
	//FIND WITH NOTHING
	public List<Reingresomercancia_agencia> findAll() {
		// Null criteria make findBy run FIND_BY_BASE unfiltered.
		return findBy(null);
	}

	@Override
	//COUNT WITH QUERY CRITERIA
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
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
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
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	//COUNT
	public int getCount(CriteriaBuilder cb) {
		// Counts rows matching cb by appending its criteria to GET_COUNT; for example, one bound
		// value gives "SELECT COUNT(*) FROM talones.reingresomercancia_agencia WHERE " plus the
		// criteria text.
		return getCount(cb, GET_COUNT);
	}

	@Override
	//COUNT
	public int getCount() {
		return getCount(null);
	}

	@Override
	//DATE
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				Date o = rs.getTimestamp(1);
				return o;
			}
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
	//GET Entity FROM RESULT SET
	public Reingresomercancia_agencia getEntityFromRS(ResultSet rs) throws SQLException {
		Reingresomercancia_agencia o = null;
		if (rs != null) {
			o = new Reingresomercancia_agencia();
			o.setCla_talon(rs.getString("cla_talon"));
			o.setEtiqueta(rs.getInt("etiqueta"));
			o.setBahia(rs.getInt("bahia"));
			o.setLectura(rs.getInt("lectura"));
			o.setConcepto(rs.getString("concepto"));
			o.setMotivoreingreso(rs.getInt("motivoreingreso"));
			return o;
		}
		return null;
	}

	/**
	 * Reads this entity's six columns prefixed by its join alias, advances index by six, and
	 * either delegates to the DAO of the next join or, if none is left, creates the empty
	 * ModelMap. Each level adds its entity under its alias as the recursion unwinds. Example: with
	 * joins a (this table) and b, this reads a.cla_talon through a.motivoreingreso, index goes
	 * from 1 to 7, b's DAO builds the map with its model, and then a's entity is added.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	//GET MODELMAP FROM RESULT SET
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Reingresomercancia_agencia o = null;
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
			o = new Reingresomercancia_agencia();
			o.setCla_talon(rs.getString(alias +".cla_talon"));index++;
			o.setEtiqueta(rs.getInt(alias +".etiqueta"));index++;
			o.setBahia(rs.getInt(alias +".bahia"));index++;
			o.setLectura(rs.getInt(alias +".lectura"));index++;
			o.setConcepto(rs.getString(alias +".concepto"));index++;
			o.setMotivoreingreso(rs.getInt(alias +".motivoreingreso"));index++;
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() != null) {
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				} else {
					// A join without a DAO class cannot be continued, so the whole row mapping
					// stops with this unchecked exception.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			} else {
				mc = new ModelMap(new HashMap());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds an UPDATE that lists only the columns that differ between before and after, with the
	 * keys taken from after. It calls equals on before's cla_talon and concepto, so a null in
	 * either throws NullPointerException, which edit does not catch. Example: only bahia changes
	 * from 3 to 5, giving "UPDATE talones.reingresomercancia_agencia SET bahia = ? WHERE cla_talon
	 * = ? AND etiqueta = ?" with values 5, the talon and the etiqueta.
	 */
	private String getShortUpdate(Reingresomercancia_agencia before, Reingresomercancia_agencia after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String UPDATE_MAS = "UPDATE talones.reingresomercancia_agencia SET ";
		String temp = UPDATE_MAS;
		if (!before.getCla_talon().equals(after.getCla_talon())) {
			temp += "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}	
		if (before.getEtiqueta() != after.getEtiqueta()) {
			temp += "etiqueta = ?, ";
			lista.add(after.getEtiqueta());
		}	
		if (before.getBahia() != after.getBahia()) {
			temp += "bahia = ?, ";
			lista.add(after.getBahia());
		}	
		if (before.getLectura() != after.getLectura()) {
			temp += "lectura = ?, ";
			lista.add(after.getLectura());
		}	
		if (!before.getConcepto().equals(after.getConcepto())) {
			temp += "concepto = ?, ";
			lista.add(after.getConcepto());
		}	
		if (before.getMotivoreingreso() != after.getMotivoreingreso()) {
			temp += "motivoreingreso = ?, ";
			lista.add(after.getMotivoreingreso());
		}	
		// If temp still equals the bare prefix, no column changed, and the method returns an empty
		// string.
		if (!temp.equals(UPDATE_MAS)) {
			// Drops the trailing ", " left by the last appended column, so "bahia = ?, " becomes
			// "bahia = ?".
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE cla_talon = ? AND etiqueta = ?";
			lista.add(after.getCla_talon());
			lista.add(after.getEtiqueta());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

}
