/*
 * Reads and writes rows of seguromercancias.responsable_traslado, where a row is identified by the
 * pair idfolio and idpersonal. Each operation opens its own connection through
 * persistencia.connect(server) and binds parameters to a prepared statement. Statement, result set
 * and connection are closed in finally blocks, and SQLExceptions are logged and turned into -1 or
 * null rather than thrown. The data operations reset lastQuery and then fill it with a readable
 * form of the SQL they run, so getLastQuery reflects only the latest call on this instance. Joined
 * queries build one ModelMap per row by chaining getMapFromRS through the DAO of each join.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Responsable_traslado;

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

// As there is nothing to set for this entity, this will not be function
public class Responsable_trasladoDao implements GenericDao<Responsable_traslado> {
	
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL with its values inlined, for the log message on failure and for getLastQuery;
	 * it stays empty until an operation reaches the point where it builds the query text.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.responsable_traslado";
	/**
	 * Has no WHERE clause, so the findBy methods can append criteria text after it.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.responsable_traslado";
	private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.responsable_traslado WHERE idfolio = ? AND idpersonal = ? ";
	/**
	 * Lists no columns, so the placeholders follow the table's column order: idfolio first, then
	 * idpersonal.
	 */
	private static final String INSERT = "INSERT INTO seguromercancias.responsable_traslado VALUES (?,?)";
	private static final String DELETE = "DELETE FROM seguromercancias.responsable_traslado WHERE idfolio = ? AND idpersonal = ? ";
	/**
	 * Assigns idfolio its own value, so running it changes no data; executeUpdate only reports how
	 * many rows match the key pair.
	 */
	private static final String UPDATE = "UPDATE seguromercancias.responsable_traslado SET idfolio = idfolio WHERE idfolio = ? AND idpersonal = ?";

	public String getLastQuery() {
		return lastQuery;
	}

	@Inject
	public Responsable_trasladoDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	@Override
	public long create(Responsable_traslado o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setString(i++, o.getIdfolio());
			pp.setInt(i++, o.getIdpersonal());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the affected row count, not a generated key, so a successful
			// insert yields 1 and an SQLException yields -1.
			long key = ps.executeUpdate();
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
	public int edit(Responsable_traslado obj) {
		lastQuery = "";
		// find opens and closes its own connection and resets lastQuery before this method
		// connects again. When no row matches, the method returns -1 without touching the
		// database.
		Responsable_traslado original = find(obj);
		if (original != null) {
			Responsable_traslado o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				try {
					ps = conn.prepareStatement(UPDATE);
					PreparedParams pp = new PreparedParams(ps);
					int i = 1;
					 pp.setString(i++, o.getIdfolio());
					 pp.setInt(i++, o.getIdpersonal());
					 lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
					int key = ps.executeUpdate();
					// executeUpdate never returns a negative count, so after a successful run
					// lastQuery is replaced by the column diff that getShortUpdate builds from
					// original and obj.
					if (key >= 0) {
						lastQuery = getShortUpdate(original, o);
					}
					return key;
				} catch (SQLException ex) {
					LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
					return -1;
				}
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}else {
			return -1;
		}
	}
	
	@Override
	public int remove(Responsable_traslado o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			 int i = 1;
			 pp.setString(i++, o.getIdfolio());
			 pp.setInt(i++, o.getIdpersonal());
			 lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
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
	public Responsable_traslado find(Responsable_traslado o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdfolio());
			pp.setInt(i++, o.getIdpersonal());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				o = null;
			}
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
		Connection conn = persistencia.connect(server);
		try {
			try {
				if (cb == null) {
					ps = conn.prepareStatement(jb.toString());
				} else {
					// Criteria without bound values are appended as is, with no WHERE inserted.
					if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
						ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
					} else {
						ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
					}
				}
				int i = 1;
				if (cb != null) {
					if (cb.getValuesList() != null) {
						// Values bind to the placeholders in list order, starting at index 1.
						for (Object value : cb.getValuesList()) {
							ps.setObject(i++, value);
						}
						lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria() , cb.getValuesList());
					} else {
						lastQuery = jb.toString() + cb.getPreparedCriteria();
					}
				} else {
					lastQuery = jb.toString();
				}
				rs = ps.executeQuery();
				while (rs.next()) {
					// Each row gets a fresh iterator over the join list, so the chain of
					// getMapFromRS calls always starts at the first join and column index 1.
					mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
					if (mm != null) {
						list.add(mm);
					}
				}
				return list;
			} catch (Exception ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return null;
			}
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Responsable_traslado> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Responsable_traslado o = null;
		List<Responsable_traslado> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			try {
				if (cb == null) {
					ps = conn.prepareStatement(FIND_BY_BASE );
				} else {
					if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
						ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
					} else {
						ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
					}
				}
				int i = 1;
				if (cb != null) {
					if (cb.getValuesList() != null) {
						for (Object value : cb.getValuesList()) {
							ps.setObject(i++, value);
						}
						lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() , cb.getValuesList());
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
				return null;
			}
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<Responsable_traslado> findAll() {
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
			try {
				if (cb == null) {
					ps = conn.prepareStatement(query);
				} else {
					if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
						ps = conn.prepareStatement(query + cb.getPreparedCriteria());
					} else {
						ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}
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
	
	@Override
    public Date getCurrentDate()
    {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next())
			{
				Date o = rs.getTimestamp(1);
		        return o;
			}
			else
			{
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
    }

	@Override
	public Responsable_traslado getEntityFromRS(ResultSet rs) throws SQLException {
		Responsable_traslado o = null;
		if (rs != null) {
			o = new Responsable_traslado();
			o.setIdfolio(rs.getString("idfolio"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			return o;
		} else {
			return null;
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Responsable_traslado o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Responsable_traslado();
			o.setIdfolio(rs.getString(alias + ".idfolio"));
			// index counts the columns consumed, two per entity, and is passed on to the next DAO.
			// This class reads by label, not by index.
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					// A join with no DAO class aborts the whole mapping, and findBy logs it and
					// returns null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next join's DAO is resolved through the injector, which allows the chain to
				// cross into other entity types.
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
	 * Builds a loggable UPDATE that lists only the columns whose values differ. For example, if
	 * the folio stays the same and idpersonal goes from 3 to 7, the values are bound in the order
	 * [7, folio, 7]. The WHERE clause uses the after values.
	 */
	private String getShortUpdate(Responsable_traslado before, Responsable_traslado after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE seguromercancias.responsable_traslado SET ";
		if (!before.getIdfolio().equals(after.getIdfolio())) {
			temp += "idfolio = ?, ";
			lista.add(after.getIdfolio());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// Comparing with the bare prefix detects the case where no column changed, which returns
		// "". Otherwise substring drops the trailing ", " left by the last column.
		if (!temp.equals("UPDATE seguromercancias.responsable_traslado SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idfolio = ? AND idpersonal = ?";
			lista.add(after.getIdfolio());
			lista.add(after.getIdpersonal());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
}
