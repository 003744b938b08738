/*
 * Reads and writes rows of the contabilidad.motivosrequisicion table, where a row is identified by
 * the pair idmotivo and iddepto. Each method opens its own connection from the injected
 * Persistencia for the configured server, binds parameters by position, and closes the statement,
 * result set and connection in a finally block. Most SQLExceptions are logged together with the
 * rendered SQL and reported as -1 or null instead of being thrown. lastQuery holds a readable copy
 * of the statement most recently built on this instance. edit calls find first and, after
 * updating, replaces lastQuery with a statement that lists only the changed columns.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Motivosrequisicion;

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

public class MotivosrequisicionDao implements GenericDao<Motivosrequisicion> {
	/**
	 * Supplies a new Connection on every call through connect(server); no connection is kept
	 * between calls.
	 */
	protected Persistencia persistencia;
	/**
	 * Server name handed to connect, injected under the "Server13" binding.
	 */
	protected String server;
	/**
	 * Reset to empty at the start of most methods and filled before execution, so a failure log
	 * still carries the statement; getCurrentDate never touches it.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.motivosrequisicion";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.motivosrequisicion";
    /**
     * Both key columns are needed to match a single row.
     */
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.motivosrequisicion WHERE idmotivo = ? AND iddepto = ? ";
    /**
     * The seven placeholders are bound positionally in the order idmotivo, iddepto, nombre,
     * idpersonal, fechamod, horamod, estatus, so that order must match the table's column order.
     */
    private static final String INSERT = "INSERT INTO contabilidad.motivosrequisicion VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.motivosrequisicion WHERE idmotivo = ? AND iddepto = ? ";
    /**
     * Key columns come last, and edit binds them after the five data columns in this exact order.
     */
    private static final String UPDATE = "UPDATE contabilidad.motivosrequisicion SET nombre = ?, idpersonal = ?, fechamod = ?, horamod = ?, estatus = ? WHERE idmotivo = ? AND iddepto = ?";
	
	@Inject
	public MotivosrequisicionDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	/**
	 * After edit this holds the short update built by getShortUpdate, or an empty string when no
	 * column changed.
	 */
	public String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create(Motivosrequisicion o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdmotivo());
			pp.setString(i++, o.getIddepto());
			pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getIdpersonal());
			// The stored date keeps the millisecond value of fechamod; a null fechamod is bound as
			// null rather than dereferenced.
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getEstatus());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long rows = ps.executeUpdate();
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
    @Override
    public int edit(Motivosrequisicion obj) {
		this.lastQuery = "";
        // If no row exists for the key, no UPDATE is attempted and -1 is returned; find also
        // overwrites lastQuery, which is why it is set again below.
        Motivosrequisicion original = find(obj);
        if (original != null) {
            Motivosrequisicion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
				pp.setString(i++, o.getNombre());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdmotivo());
				pp.setString(i++, o.getIddepto());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int rows = ps.executeUpdate();
                // The stored row and the requested one are compared so lastQuery shows only real
                // changes; for example, if only nombre differs it becomes an UPDATE setting just
                // nombre for that key.
                if (rows >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
                }
                return rows;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
	}
	
	@Override
	public int remove(Motivosrequisicion o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdmotivo());
			pp.setString(i++, o.getIddepto());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int rows = ps.executeUpdate();
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Motivosrequisicion find(Motivosrequisicion o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdmotivo());
			pp.setString(i++, o.getIddepto());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				// The argument is replaced by the freshly read entity, so the caller's object is
				// not filled in.
				o = getEntityFromRS(rs);
			} else {
				return null;
			}
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
			return new ArrayList<ModelMap>();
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
				// " WHERE " is inserted only when there are values to bind; with no values the
				// criteria text is appended as is, so it must carry its own leading keyword or be
				// empty.
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound with setObject from index 1 in list order, so their order
					// must match the placeholders in the criteria.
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
				// Each row gets a fresh iterator over the join list, starting at column index 1
				// with no current join, so every row is mapped through all joins from the first.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
				    list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<Motivosrequisicion> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Motivosrequisicion o = null;
		List<Motivosrequisicion> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			if (cb == null) {
			    ps = conn.prepareStatement(FIND_BY_BASE);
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
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
			// An empty list means nothing matched, whereas null means an SQLException occurred.
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
    public List<Motivosrequisicion> findAll() {
		// A null criteria selects every row without a filter.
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
	
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
		    rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}	
	
	@Override
	public Motivosrequisicion getEntityFromRS(ResultSet rs) throws SQLException {
		Motivosrequisicion o = null;
	    if (rs != null) {
        	o = new Motivosrequisicion();
	        o.setIdmotivo(rs.getInt("idmotivo"));
	        o.setIddepto(rs.getString("iddepto"));
	        o.setNombre(rs.getString("nombre"));
	        o.setIdpersonal(rs.getInt("idpersonal"));
	        o.setFechamod(rs.getDate("fechamod"));
	        o.setHoramod(rs.getTime("horamod"));
	        o.setEstatus(rs.getInt("estatus"));
	        return o;
	    } else {
			return null;
		}
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
	        InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Motivosrequisicion o = null;
        if (rs != null && join != null) {
			String alias = null;
			// In a recursive call the alias comes from the join passed in; on the first call it
			// comes from the first join taken from the iterator.
			if (actual != null) {
			    alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
        	o = new Motivosrequisicion();
	        o.setIdmotivo(rs.getInt(alias + ".idmotivo"));
			// index counts the seven columns consumed and is passed on, but columns here are read
			// by alias name, not by index.
			index++;
	        o.setIddepto(rs.getString(alias + ".iddepto"));
			index++;
	        o.setNombre(rs.getString(alias + ".nombre"));
			index++;
	        o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
	        o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
	        o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
	        o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			if (join.hasNext()) {
			    Join j = join.next();
				// A join without a DAO class cannot be resolved, so the whole row fails; findBy
				// with joins catches this and returns null.
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
			    mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// The last join in the chain creates the empty map that the earlier ones fill.
				mc = new ModelMap(new HashMap<>());
			}
			// Models are added as the recursion unwinds, so the deepest join is stored first.
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds, for lastQuery only, an UPDATE that lists just the columns whose value differs
	 * between before (stored) and after (requested); ints are compared with !=, strings with
	 * equals.
	 */
	private String getShortUpdate(Motivosrequisicion before, Motivosrequisicion after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE contabilidad.motivosrequisicion SET ";
		if (before.getIdmotivo() != after.getIdmotivo()) {
			temp += "idmotivo = ?, ";
			lista.add(after.getIdmotivo());
		}
		if (!before.getIddepto().equals(after.getIddepto())) {
			temp += "iddepto = ?, ";
			lista.add(after.getIddepto());
		}
		if (!before.getNombre().equals(after.getNombre())) {
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a non-null stored value that differs, including after being
		// null; the else-if covers a null stored value with a non-null new one, while two nulls
		// add nothing.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		// When no column was appended the text still equals the bare prefix, and an empty string
		// is returned.
		if (!temp.equals("UPDATE contabilidad.motivosrequisicion SET ")) {
			// Strips the trailing ", " left by the last appended column.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idmotivo = ? AND iddepto = ?";
			// The WHERE values are taken from after, matching the key bound in edit.
			lista.add(after.getIdmotivo());
			lista.add(after.getIddepto());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}	
}
