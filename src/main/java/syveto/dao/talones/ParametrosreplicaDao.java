/*
 * Data access for the talones.parametrosreplica table, keyed by idoficina, with descripcion and
 * cuentadecorreo_envio as its other columns. Each method opens its own connection through
 * persistencia for the configured server, binds a prepared statement, and stores a readable
 * rendering of the SQL in lastQuery. The connection, statement and result set are closed in
 * finally. On failure the error is logged with lastQuery, and the method returns -1 or null
 * instead of throwing. The join variant of findBy passes each row through getMapFromRS, which
 * hands off to the DAO of each later join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Parametrosreplica;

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

public class ParametrosreplicaDao implements GenericDao<Parametrosreplica> {
	
	protected Persistencia persistencia;
	protected String server;
	/**
	 * One field per instance, so each call replaces what the previous call left here; read it
	 * through getLastQuery right after the call of interest.
	 */
	protected String lastQuery;
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.parametrosreplica";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.parametrosreplica";
	private static final String FIND_BY_ID = "SELECT * FROM talones.parametrosreplica WHERE idoficina = ? ";
	/**
	 * Uses positional VALUES, so create binds idoficina, descripcion and cuentadecorreo_envio in
	 * that order, and the table's column order must match it.
	 */
	private static final String INSERT = "INSERT INTO talones.parametrosreplica VALUES (?,?,?)";
	private static final String DELETE = "DELETE FROM talones.parametrosreplica WHERE idoficina = ? ";
	/**
	 * idoficina is only used to pick the row here, so this statement never changes the key.
	 */
	private static final String UPDATE = "UPDATE talones.parametrosreplica SET descripcion = ?, cuentadecorreo_envio = ? WHERE idoficina = ?";
	
	/**
	 * The Server23 named binding supplies the server string that every persistencia.connect call
	 * in this class uses.
	 */
	@Inject
	public ParametrosreplicaDao(Persistencia persistencia, @Named("Server23") String server) {
		this.lastQuery = "";
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return this.lastQuery;
	}
	
	/**
	 * Returns the row count from executeUpdate, which is 1 for one inserted row, not a generated
	 * key; any SQLException gives -1.
	 */
	@Override
	public long create(Parametrosreplica o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getDescripcion());
			pp.setString(i++, o.getCuentadecorreo_envio());
			// lastQuery is set before execution so that the log in the catch block shows the
			// statement that failed.
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Returns -1 both when find sees no row for the idoficina and when the update throws. On
	 * success it returns the count of updated rows.
	 */
	@Override
	public int edit(Parametrosreplica obj) {
		this.lastQuery = "";
		// find resets and overwrites lastQuery, which is why the UPDATE rendering is assigned
		// again below.
		Parametrosreplica original = this.find(obj);
		if (original != null) {
			Parametrosreplica o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = this.persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getDescripcion());
				pp.setString(i++, o.getCuentadecorreo_envio());
				// idoficina goes into the third placeholder, the WHERE clause, after the two SET
				// values.
				pp.setString(i++, o.getIdoficina());
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After a successful update, lastQuery is replaced by a statement listing only the
				// changed columns. If nothing changed, it becomes the empty string.
				if (key >= 0) {
					this.lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
	 * Deletes by idoficina alone and ignores the other fields of o. A missing row gives 0, and an
	 * error gives -1.
	 */
	@Override
	public int remove(Parametrosreplica o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdoficina());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Only o's idoficina is read. The result is a new entity built from the first row, or null
	 * both when no row matches and on SQLException.
	 */
	@Override
	public Parametrosreplica find(Parametrosreplica o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdoficina());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = this.getEntityFromRS(rs);
				return o;
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * jb.toString() supplies the SELECT with its joins. A null jb returns an empty list, while a
	 * failure returns null.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
			return new ArrayList<>();
		}
		
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// WHERE is added only when there are bound values. Otherwise the criteria text is
				// appended unchanged, so it must begin with its own spacing or clause.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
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
				// A new iterator is made for every row, so each row walks the join chain from the
				// first join again.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
			
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * If cb has criteria idoficina = ? with values [A1], the SQL becomes FIND_BY_BASE + " WHERE
	 * idoficina = ?", with A1 bound to parameter 1. Rows come back as entities through
	 * getEntityFromRS.
	 */
	@Override
	public List<Parametrosreplica> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Parametrosreplica o = null;
		List<Parametrosreplica> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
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
				o = this.getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;
			
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * A null criteria selects every row with the bare FIND_BY_BASE.
	 */
	@Override
	public List<Parametrosreplica> findAll() {
		return this.findBy(null);
	}
	
	/**
	 * query must return the count in its first column. No row leaves the result at 0, and an
	 * SQLException gives -1.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = this.persistencia.connect(server);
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
		return this.getCount(null);
	}
	
	/**
	 * Reads the database server's clock, not the JVM's. lastQuery is left untouched, and the log
	 * is given the literal statement instead.
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				Date o = rs.getTimestamp(1);
				return o;
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Reads columns by plain name from the current row, so the caller must already have moved the
	 * cursor with next.
	 */
	@Override
	public Parametrosreplica getEntityFromRS(ResultSet rs) throws SQLException {
		Parametrosreplica o = null;
		if (rs != null) {
			o = new Parametrosreplica();
			o.setIdoficina(rs.getString("idoficina"));
			o.setDescripcion(rs.getString("descripcion"));
			o.setCuentadecorreo_envio(rs.getString("cuentadecorreo_envio"));
			return o;
		}
		return null;
	}
	
	/**
	 * With joins [p, o], this reads p.idoficina and the other p columns, then takes join o and
	 * resolves its DAO. That DAO reads the o columns with actual set to o. At the end of the chain
	 * a ModelMap is created, o's model is added, then p's, so the map holds one model per alias.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Parametrosreplica o = null;
		if (rs != null && join != null) {
			String alias = null;
			// actual is set when a previous DAO in the chain called this one. Otherwise this is
			// the head, and it takes the first join's alias from the iterator.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Parametrosreplica();
			// Columns are read by alias.column labels, so the join SQL must expose them under
			// exactly those labels.
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setDescripcion(rs.getString(alias + ".descripcion"));
			index++;
			o.setCuentadecorreo_envio(rs.getString(alias + ".cuentadecorreo_envio"));
			
			// index moves forward by one per column read, three in all, and is passed on to the
			// next DAO; it is not used for reads here.
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next join's DAO class is instantiated through the injector. That DAO
				// continues from the same iterator and row, which is why the class must be set on
				// the join.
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
	 * If only descripcion differs, this builds UPDATE talones.parametrosreplica SET descripcion =
	 * ? WHERE idoficina = ? with [new descripcion, idoficina] and renders it through DBUtils.
	 */
	private String getShortUpdate(Parametrosreplica before, Parametrosreplica after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.parametrosreplica SET ";
		if (!before.getIdoficina().equals(after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if (!before.getDescripcion().equals(after.getDescripcion())) {
			temp += "descripcion = ?, ";
			lista.add(after.getDescripcion());
		}
		if (!before.getCuentadecorreo_envio().equals(after.getCuentadecorreo_envio())) {
			temp += "cuentadecorreo_envio = ?, ";
			lista.add(after.getCuentadecorreo_envio());
		}
		// Still equal to the bare prefix means no column changed, so the empty string is returned.
		if (!temp.equals("UPDATE talones.parametrosreplica SET ")) {
			// Drops the trailing comma and space left by the last SET item.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idoficina = ?";
			lista.add(after.getIdoficina());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
	
}
