/*
 * Reads and writes rows of the siat.imagenesinventariounidades table through JDBC. Every public
 * method opens its own connection through persistencia for the injected server name, runs one
 * prepared statement, and closes the result set, statement and connection in finally. Most methods
 * reset lastQuery first and then fill it with the rendered SQL, so a failure can be logged with
 * the exact statement. SQL errors are logged and not thrown; callers see -1 or null instead.
 * getMapFromRS chains through other DAOs to build one ModelMap per row of a join.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Imagenesinventariounidades;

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

public class ImagenesinventariounidadesDao implements GenericDao<Imagenesinventariounidades> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Instance state that each call overwrites: it holds the rendered SQL of the most recent
	 * statement, or, after a successful edit, the shortened UPDATE from getShortUpdate.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.imagenesinventariounidades";
	private static final String FIND_BY_BASE = "SELECT * FROM siat.imagenesinventariounidades";
	private static final String FIND_BY_ID = "SELECT * FROM siat.imagenesinventariounidades WHERE idimagen = ? ";
	/**
	 * The first column is passed as null and create reads the key back from getGeneratedKeys. The
	 * three placeholders take idunidadinventario, urlimagen and tipoimagen, in that order.
	 */
	private static final String INSERT = "INSERT INTO siat.imagenesinventariounidades VALUES (null,?,?,?)";
	private static final String DELETE = "DELETE FROM siat.imagenesinventariounidades WHERE idimagen = ? ";
	/**
	 * The parameter order is the three SET columns, then idimagen for the WHERE clause, as edit
	 * binds them.
	 */
	private static final String UPDATE = "UPDATE siat.imagenesinventariounidades SET idunidadinventario = ?, urlimagen = ?, tipoimagen = ? WHERE idimagen = ?";

	/**
	 * Guice injects the connection source and the server name bound as "Server205"; every method
	 * passes that name to persistencia.connect.
	 */
	@Inject
	public ImagenesinventariounidadesDao(final Persistencia persistencia, @Named("Server205") final String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return this.lastQuery;
	}

        @Override
	public long create(Imagenesinventariounidades o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		long key;
		Connection conn = persistencia.connect(server);
		try {
			// RETURN_GENERATED_KEYS is required, or getGeneratedKeys below would have no key to
			// read.
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdunidadinventario());
			pp.setString(i++, o.getUrlimagen());
			pp.setInt(i++, o.getTipoimagen());
			// lastQuery is set before execution, so a failing insert is logged with its bound
			// values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

        @Override
	public int edit(final Imagenesinventariounidades obj) {
		lastQuery = "";
		Imagenesinventariounidades original = this.find(obj);
		if (original != null) {
			Imagenesinventariounidades o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			int key;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdunidadinventario());
				pp.setString(i++, o.getUrlimagen());
				pp.setInt(i++, o.getTipoimagen());
				pp.setInt(i++, o.getIdimagen());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				key = ps.executeUpdate();
				// On success, the full UPDATE text is replaced by one that lists only the changed
				// columns. It is "" when nothing differs.
				if (key >= 0) {
					lastQuery = this.getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
						Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

        @Override
	public int remove(Imagenesinventariounidades o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		int key;
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdimagen());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}

	}

        @Override
	public Imagenesinventariounidades find(Imagenesinventariounidades o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdimagen());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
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
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Object value;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());  
                                } else {
                                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                                }
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound by position from 1 in list order, so their order must match
					// the placeholders in getPreparedCriteria.
					for (Iterator it = cb.getValuesList().iterator(); it.hasNext();) {
						value = it.next();
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a fresh iterator over the join list starting at index 1. This DAO
				// takes the first join's alias, and later joins are handed to their own DAOs.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

        @Override
	public List<Imagenesinventariounidades> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Imagenesinventariounidades o = null;
		List<Imagenesinventariounidades> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Object value;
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
					for (Iterator it = cb.getValuesList().iterator(); it.hasNext();) {
						value = it.next();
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
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

        @Override
	public List<Imagenesinventariounidades> findAll() {
		// A null criteria means no WHERE clause, so every row of the table is returned.
		return findBy(null);
	}

        @Override
	public int getCount(CriteriaBuilder cb, final String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		Object value;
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
					for (Iterator it = cb.getValuesList().iterator(); it.hasNext();) {
						value = it.next();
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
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
	public Date getCurrentDate() {
		final String CURRENT_DATE = "SELECT CURRENT_TIMESTAMP";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Date o;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(CURRENT_DATE);
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, CURRENT_DATE,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

        @Override
	public Imagenesinventariounidades getEntityFromRS(ResultSet rs) throws SQLException {
		Imagenesinventariounidades o = null;
		if (rs != null) {
			o = new Imagenesinventariounidades();
			o.setIdimagen(rs.getInt("idimagen"));
			o.setIdunidadinventario(rs.getInt("idunidadinventario"));
			o.setUrlimagen(rs.getString("urlimagen"));
			o.setTipoimagen(rs.getInt("tipoimagen"));
			return o;
		}
		return null;
	}

        @Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Imagenesinventariounidades o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Imagenesinventariounidades();
			o.setIdimagen(rs.getInt(alias + ".idimagen"));
			++index;
			o.setIdunidadinventario(rs.getInt(alias + ".idunidadinventario"));
			++index;
			o.setUrlimagen(rs.getString(alias + ".urlimagen"));
			++index;
			o.setTipoimagen(rs.getInt(alias + ".tipoimagen"));
			++index;

			// Delegate the next join in the chain to its own DAO
			if (join.hasNext()) {
				Join j = join.next();
				// A join with no DAO class aborts the whole mapping; findBy(cb, jb) catches this
				// and returns null.
				if (j.getDao() == null) {
					throw new RuntimeException(
							"Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				} else {
					// The next DAO comes from the Guice injector by class, so it needs a binding
					// and may have its own injected server.
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}
			} else {
				// The last join in the chain creates the empty map that earlier levels fill.
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a readable UPDATE naming only the fields that differ between the stored row and the
	 * new values. Example: if urlimagen changes from "a.jpg" to "b.jpg" and nothing else differs,
	 * the result is the rendered "UPDATE siat.imagenesinventariounidades SET urlimagen = ? WHERE
	 * idimagen = ?" with 'b.jpg' and the id.
	 */
	private String getShortUpdate(Imagenesinventariounidades before, Imagenesinventariounidades after)
			throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE siat.imagenesinventariounidades SET ";
		if (before.getIdimagen() != after.getIdimagen()) {
			temp += "idimagen = ?, ";
			lista.add(after.getIdimagen());
		}
		if (before.getIdunidadinventario() != after.getIdunidadinventario()) {
			temp += "idunidadinventario = ?, ";
			lista.add(after.getIdunidadinventario());
		}
		if (!before.getUrlimagen().equals(after.getUrlimagen())) {
			temp += "urlimagen = ?, ";
			lista.add(after.getUrlimagen());
		}
		if (before.getTipoimagen() != after.getTipoimagen()) {
			temp += "tipoimagen = ?, ";
			lista.add(after.getTipoimagen());
		}
		// If temp still equals the bare prefix, no column changed, and "" is returned.
		if (!temp.equals("UPDATE siat.imagenesinventariounidades SET ")) {
			// Drops the trailing ", " left by the last SET entry before adding WHERE.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idimagen = ?";
			lista.add(after.getIdimagen());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
