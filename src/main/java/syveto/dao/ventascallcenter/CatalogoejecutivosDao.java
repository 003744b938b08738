/*
 * Reads and writes rows of the ventascallcenter.catalogoejecutivos table, one Catalogoejecutivos
 * per row keyed by idejecutivo, over a connection taken from persistencia for the injected server
 * and closed in the finally block of each method that opens one. Each statement method first
 * clears lastQuery and then stores the SQL with its bound values rendered in, so the catch blocks
 * can log it and callers can read it back through getLastQuery. SQL errors in these methods are
 * logged and turned into -1 or null instead of being thrown. The criteria finders and counters
 * append a CriteriaBuilder's prepared text to a base query and bind its values in order, and
 * getMapFromRS chains through other DAOs to turn one joined row into a ModelMap keyed by alias.
 */
package syveto.dao.ventascallcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.ventascallcenter.Catalogoejecutivos;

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

@SuppressWarnings("Duplicates")
public class CatalogoejecutivosDao implements GenericDao<Catalogoejecutivos> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the text of the most recent statement, or "" before any is built; it is a single
	 * instance field, so calls that overlap on one DAO overwrite each other's value.
	 */
	protected String lastQuery = "";
	private final static String GET_COUNT = "SELECT COUNT(*) FROM ventascallcenter.catalogoejecutivos";
	private final static String FIND_BY_BASE = "SELECT * FROM ventascallcenter.catalogoejecutivos";
	private final static String FIND_BY_ID = "SELECT * FROM ventascallcenter.catalogoejecutivos WHERE idejecutivo = ? ";
	/**
	 * Has no column list, so the four placeholders must line up with the table's own column order,
	 * which is the order create binds them in.
	 */
	private final static String INSERT = "INSERT INTO ventascallcenter.catalogoejecutivos VALUES (?,?,?,?)";
	private final static String DELETE = "DELETE FROM ventascallcenter.catalogoejecutivos WHERE idejecutivo = ? ";
	private final static String UPDATE = "UPDATE ventascallcenter.catalogoejecutivos SET marcacioncorta = ?, marcacionlarga = ?, correo = ? WHERE idejecutivo = ?";
	/**
	 * getShortUpdate uses this as the start of its summary and also as the marker that no column
	 * changed.
	 */
	private final static String UPDATE_PREFIX = "UPDATE ventascallcenter.catalogoejecutivos SET ";

	@Inject
	public CatalogoejecutivosDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

    /**
     * Returns the affected-row count from executeUpdate, normally 1, rather than a generated key,
     * and returns -1 after logging an SQLException.
     */
    @Override
    public long create(Catalogoejecutivos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdejecutivo());
            pp.setString(i++, o.getMarcacioncorta());
            pp.setString(i++, o.getMarcacionlarga());
            pp.setString(i++, o.getCorreo());
            // Built before execution so that a failing insert is logged with its full statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    /**
     * Updates the three non-key columns of the row whose idejecutivo matches obj, and returns -1
     * without writing if find reports no such row or fails.
     */
    @Override
    public int edit(Catalogoejecutivos obj) {
        lastQuery = "";
        // find resets and overwrites lastQuery itself, and the update below overwrites it again.
        Catalogoejecutivos original = find(obj);
        if (original != null) {
            Catalogoejecutivos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getMarcacioncorta());
                pp.setString(i++, o.getMarcacionlarga());
                pp.setString(i++, o.getCorreo());
                pp.setInt(i++, o.getIdejecutivo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if(key >= 0) {
                	// After the update, lastQuery holds only the columns whose values differ from
                	// the row read before it, or "" when nothing differed, so the log shows the
                	// actual change.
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

	@Override
	public int remove(Catalogoejecutivos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdejecutivo());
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

	@Override
	public Catalogoejecutivos find(Catalogoejecutivos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdejecutivo());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
			return null;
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
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null join builder returns an empty list before any connection is opened.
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
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				/*
                 * El criteria puede contener oder by ó limit, y el join
                 * tambien, investigar.
                 */
				if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
					// " WHERE " is inserted only when there are values to bind; with a null or
					// empty values list the criteria text is appended as is, so it has to supply
					// its own leading space and clause, for example an ORDER BY.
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
				// A new iterator is taken for each row so that every row walks the join list from
				// its first entry.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// Unlike the other finders this catches any Exception, including reflection failures
			// raised while building the join map.
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Catalogoejecutivos> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Catalogoejecutivos o = null;
		List<Catalogoejecutivos> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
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
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
								cb.getValuesList());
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Catalogoejecutivos> findAll() {
		// Passing null makes findBy run FIND_BY_BASE with no filter.
		return this.findBy(null);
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
			else {
				if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty()))
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			// Only the first row is read, and rows stays 0 if the query returns no rows at all.
			if (rs.next())
				rows = rs.getInt(1);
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

	/**
	 * Returns the database server's current timestamp rather than the JVM clock.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP"); rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
			return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace()); return null; }
		finally { DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn); }
	}

	@Override
	public Catalogoejecutivos getEntityFromRS(ResultSet rs) throws SQLException {
		Catalogoejecutivos o = null;
		if (rs != null) {
			o = new Catalogoejecutivos();
			o.setIdejecutivo(rs.getInt("idejecutivo"));
			o.setMarcacioncorta(rs.getString("marcacioncorta"));
			o.setMarcacionlarga(rs.getString("marcacionlarga"));
			o.setCorreo(rs.getString("correo"));
			return o;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Catalogoejecutivos o = null;
		if ((rs != null) && (join != null)) {
			String alias = null;
			// A caller further up the chain has already taken this DAO's Join off the iterator and
			// passes it in as actual; only the first call pulls its own Join.
			if (actual != null) { // ya traigo el join
				alias = actual.getAlias();
			} else if (join.hasNext()) { // Verifico si tiene el siguiente, solo por el primero, puedo tener n
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Catalogoejecutivos();
			o.setIdejecutivo(rs.getInt(alias + "." + "idejecutivo"));
			// index advances by one for each of the four columns read, and is handed on to the
			// next DAO unchanged.
			index++;
			o.setMarcacioncorta(rs.getString(alias + "." + "marcacioncorta"));
			index++;
			o.setMarcacionlarga(rs.getString(alias + "." + "marcacionlarga"));
			index++;
			o.setCorreo(rs.getString(alias + "." + "correo"));
			index++;
            if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() != null) {
					// The next DAO is resolved from the Guice injector using the class stored in
					// the Join.
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				} else {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			} else {
				// The last join in the chain starts the empty map that earlier levels add to.
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a log-only UPDATE that lists just the columns whose values differ between before and
	 * after; it is never executed.
	 */
	private String getShortUpdate(Catalogoejecutivos before, Catalogoejecutivos after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = UPDATE_PREFIX;

		if (before.getIdejecutivo() != after.getIdejecutivo()) {
			temp += "idejecutivo = ?, ";
			lista.add(after.getIdejecutivo());
		}
		if (!before.getMarcacioncorta().equals(after.getMarcacioncorta())) {
			temp += "marcacioncorta = ?, ";
			lista.add(after.getMarcacioncorta());
		}
		if (!before.getMarcacionlarga().equals(after.getMarcacionlarga())) {
			temp += "marcacionlarga = ?, ";
			lista.add(after.getMarcacionlarga());
		}
		if (!before.getCorreo().equals(after.getCorreo())) {
			temp += "correo = ?, ";
			lista.add(after.getCorreo());
		}
		if(!temp.equals(UPDATE_PREFIX)) {
			// Removes the trailing ", ". For example, if only correo changed, the result is
			// "UPDATE ... SET correo = ? WHERE idejecutivo = ?" rendered with [new correo, id].
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idejecutivo = ?";
			lista.add(after.getIdejecutivo());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}

}
