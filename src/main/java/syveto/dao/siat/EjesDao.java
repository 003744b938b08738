/*
 * Maps rows of the siat.ejes table to Ejes objects over plain JDBC, covering insert, full-row
 * update, delete, lookup by key, criteria and join queries, counts and the database clock. Each
 * public operation opens its own connection through Persistencia with the injected server name and
 * closes the result set, statement and connection in its finally block. Every operation except
 * getCurrentDate first resets lastQuery and then fills it with the SQL text and bound values,
 * which is what gets logged on failure. SQL errors are logged and turned into -1 or null rather
 * than thrown. Because lastQuery is instance state, getLastQuery reports only the most recent call
 * on this instance.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Ejes;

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

public class EjesDao implements GenericDao<Ejes> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the statement text with values filled in. After a successful edit it instead holds the
	 * changed-columns form built by getShortUpdate, or "" when nothing differed.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.ejes";
	private static final String FIND_BY_BASE = "SELECT * FROM siat.ejes";
	private static final String FIND_BY_ID = "SELECT * FROM siat.ejes WHERE ideje = ? ";
	/**
	 * No column list is given, so the leading null fills the first column and the five
	 * placeholders must follow the table's remaining column order. create binds them as
	 * numeroposiciones, tipoeje, tipollanta, descripcion, urlimagen.
	 */
	private static final String INSERT = "INSERT INTO siat.ejes VALUES (null,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM siat.ejes WHERE ideje = ? ";
	/**
	 * The key is the sixth placeholder, so edit must bind ideje last.
	 */
	private static final String UPDATE = "UPDATE siat.ejes SET numeroposiciones = ?, tipoeje = ?, tipollanta = ?, "
			+ "descripcion = ?, urlimagen = ? WHERE ideje = ?";

	/**
	 * The server name comes from the Guice binding named "Server205" and is passed to
	 * persistencia.connect on every call.
	 */
	@Inject
	public EjesDao(Persistencia persistencia, @Named("Server205") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return this.lastQuery;
	}

	@Override
	public long create(Ejes o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(INSERT,
					java.sql.Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getNumeroposiciones());
			pp.setString(i++, o.getTipoeje());
			pp.setInt(i++, o.getTipollanta());
			pp.setString(i++, o.getDescripcion());
			pp.setString(i++, o.getUrlimagen());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,
					pp.getParamLIst());
			// key starts as the affected-row count and is replaced only if a generated-key row is
			// present.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Ejes obj) {
		this.lastQuery = "";
		Ejes original = this.find(obj);
		if (original == null) {
			return -1;
		}
		Ejes o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getNumeroposiciones());
			pp.setString(i++, o.getTipoeje());
			pp.setInt(i++, o.getTipollanta());
			pp.setString(i++, o.getDescripcion());
			pp.setString(i++, o.getUrlimagen());
			pp.setInt(i++, o.getIdeje());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,
					pp.getParamLIst());
			int key = ps.executeUpdate();
			if (key >= 0) {
				this.lastQuery = getShortUpdate(original, o);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int remove(Ejes o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdeje());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,
					pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Ejes find(Ejes o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdeje());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
					pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				return null;
			}
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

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
		Connection conn = this.persistencia.connect(this.server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
					ps = conn.prepareStatement(
							jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(
							jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(
							jb.toString() + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					this.lastQuery = jb.toString()
							+ cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// A fresh iterator per row makes every row's alias chain start again from the
				// first join.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Ejes> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Ejes o = null;
		List<Ejes> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
					ps = conn.prepareStatement(
							FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(
							FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(
							FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = FIND_BY_BASE;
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Ejes> findAll() {
		return findBy(null);
	}

	@Override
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
				if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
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
					this.lastQuery = DBUtils.getQueryFromprepareStatement(
							query + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts siat.ejes rows, restricted by cb when cb is non-null.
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
		Connection conn = this.persistencia.connect(this.server);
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					"SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Ejes getEntityFromRS(ResultSet rs) throws SQLException {
		Ejes o = null;
		if (rs != null) {
			o = new Ejes();
			o.setIdeje(rs.getInt("ideje"));
			o.setNumeroposiciones(rs.getInt("numeroposiciones"));
			o.setTipoeje(rs.getString("tipoeje"));
			o.setTipollanta(rs.getInt("tipollanta"));
			o.setDescripcion(rs.getString("descripcion"));
			o.setUrlimagen(rs.getString("urlimagen"));
		} else {
			return null;
		}
		return o;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
								 Join actual) throws SQLException, InstantiationException,
			IllegalAccessException {
		ModelMap mc = null;
		Ejes o = null;
		if ((rs != null) && (join != null)) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Ejes();
			o.setIdeje(rs.getInt(alias + ".ideje"));
			// index advances once per column read, six in all. A call starting at 1 passes 7 to
			// the next DAO.
			index++;
			o.setNumeroposiciones(rs.getInt(alias
					+ ".numeroposiciones"));
			index++;
			o.setTipoeje(rs.getString(alias + ".tipoeje"));
			index++;
			o.setTipollanta(rs.getInt(alias + ".tipollanta"));
			index++;
			o.setDescripcion(rs.getString(alias + ".descripcion"));
			index++;
			o.setUrlimagen(rs.getString(alias + ".urlimagen"));
			index++;
			// When another join remains, its DAO class is resolved through the injector and called
			// recursively. The innermost call creates the ModelMap, and each level adds its model
			// on the way back, keyed by its alias.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException(
							"Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject()
						.getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a loggable UPDATE listing only the columns whose values differ, comparing ints with
	 * != and strings with equals. For example, if tipollanta goes from 2 to 4 on ideje 10, the
	 * result is UPDATE siat.ejes SET tipollanta = ? WHERE ideje = ? with [4, 10].
	 */
	private String getShortUpdate(Ejes before, Ejes after)
			throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE siat.ejes SET ";
		if (before.getIdeje() != after.getIdeje()) {
			temp = temp + "ideje = ?, ";
			lista.add(after.getIdeje());
		}
		if (before.getNumeroposiciones() != after.getNumeroposiciones()) {
			temp = temp + "numeroposiciones = ?, ";
			lista.add(after.getNumeroposiciones());
		}
		if (!before.getTipoeje().equals(after.getTipoeje())) {
			temp = temp + "tipoeje = ?, ";
			lista.add(after.getTipoeje());
		}
		if (before.getTipollanta() != after.getTipollanta()) {
			temp = temp + "tipollanta = ?, ";
			lista.add(after.getTipollanta());
		}
		if (!before.getDescripcion().equals(after.getDescripcion())) {
			temp = temp + "descripcion = ?, ";
			lista.add(after.getDescripcion());
		}
		if (!before.getUrlimagen().equals(after.getUrlimagen())) {
			temp = temp + "urlimagen = ?, ";
			lista.add(after.getUrlimagen());
		}
		// The text still equals the bare prefix only when no column changed, and then "" is
		// returned. Otherwise the trailing ", " is cut by trimming two characters before the key
		// clause is appended.
		if (!temp.equals("UPDATE siat.ejes SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE ideje = ?";
			lista.add(after.getIdeje());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
