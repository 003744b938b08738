/*
 * Data access for table talones.historico_vueltas_ruta, whose rows hold the columns idruta,
 * estatus, idpersonal, fechamod and horamod. Each public method opens its own connection with
 * persistencia.connect(server), prepares a fixed or assembled statement, and closes everything in
 * finally. The rendered SQL of the latest call goes into the shared field lastQuery, so concurrent
 * calls on one instance overwrite each other's value. Failures are logged together with lastQuery
 * and reported as -1 or null rather than thrown. edit calls find before updating, and the join
 * variant of findBy hands row decoding to getMapFromRS, which can chain into other DAOs.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Historico_vueltas_ruta;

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

public class Historico_vueltas_rutaDao implements GenericDao<Historico_vueltas_ruta> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Reset to "" at the start of most methods and filled before execution, so the log written in
	 * a catch block carries the failing statement; getCurrentDate leaves it untouched.
	 */
	protected String lastQuery = "";
	/**
	 * Read only by create, to choose between INSERT and INSERT IGNORE; it stays set for every
	 * later create on this instance.
	 */
	protected boolean IGNORE = false;
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.historico_vueltas_ruta";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.historico_vueltas_ruta";
	private static final String FIND_BY_ID = "SELECT * FROM talones.historico_vueltas_ruta WHERE idruta = ? ";
	/**
	 * No column list is given, so the five placeholders bind by table column order: idruta,
	 * estatus, idpersonal, fechamod, horamod.
	 */
	private static final String INSERT = "INSERT INTO talones.historico_vueltas_ruta VALUES (?,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO talones.historico_vueltas_ruta VALUES (?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.historico_vueltas_ruta WHERE idruta = ? ";
	/**
	 * idruta is the row key here, so it is bound last and is never itself changed by this
	 * statement.
	 */
	private static final String UPDATE = "UPDATE talones.historico_vueltas_ruta SET estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idruta = ?";

	/**
	 * The server name bound as "Server23" is passed to persistencia.connect on every call, so all
	 * methods hit the same database.
	 */
	@Inject
	public Historico_vueltas_rutaDao(Persistencia persistencia,
			@Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
		this.IGNORE = false;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the affected row count from executeUpdate, not a generated key, and -1 when an
	 * SQLException is caught.
	 */
	@Override
	public long create(Historico_vueltas_ruta o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(isIGNORE()) {
				ps = conn.prepareStatement(INSERT_IGNORE);
			} else {
				ps = conn.prepareStatement(INSERT);
			}
			
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdruta());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			// The java.util.Date values are copied into java.sql types through their millisecond
			// value, and a null field is bound as null.
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			
			// The same statement chosen at prepare time is rendered, so lastQuery matches what is
			// executed.
			if(isIGNORE()) {
				this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			} else {
				this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			}
			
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

	/**
	 * Requires an existing row with the same idruta; if find returns null (no row or a query
	 * error) nothing is updated and -1 is returned.
	 */
	@Override
	public int edit(Historico_vueltas_ruta obj) {
		lastQuery = "";
		Historico_vueltas_ruta o;
		Historico_vueltas_ruta original = find(obj);
		if (original == null) {
			return -1;
		} else {
			o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getIdruta());
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
				int key = ps.executeUpdate();
				// On success lastQuery is replaced by a statement naming only the changed columns,
				// or by "" when nothing differs. For example, if only estatus goes from 1 to 2, it
				// becomes an UPDATE that sets estatus to 2 for that idruta.
				if (key >= 0) {
					this.lastQuery = getShortUpdate(original, o);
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
	}

	/**
	 * Deletes by idruta only, ignoring the other fields; returns 0 when no row matches and -1 on
	 * error.
	 */
	@Override
	public int remove(Historico_vueltas_ruta o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdruta());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			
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

	/**
	 * Only the argument's idruta is read. The result is a new entity built from the first matching
	 * row, or null when there is no row or on error.
	 */
	@Override
	public Historico_vueltas_ruta find(Historico_vueltas_ruta o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdruta());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			} else {
				o = getEntityFromRS(rs);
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

	/**
	 * A null JoinBuilder yields an empty list without touching the database; otherwise
	 * jb.toString() supplies the SELECT and joins.
	 */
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
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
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
				// Each row gets a fresh iterator over the join list, so decoding restarts at the
				// first join with index 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
		} catch (Exception ex) {
			// Catching Exception also turns the RuntimeException from a join without a DAO class,
			// and reflection failures, into a null result.
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	/**
	 * Follows the same criteria rules as the join variant but reads plain entities. It returns an
	 * empty list when no rows match and null on an SQLException.
	 */
	@Override
	public List<Historico_vueltas_ruta> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Historico_vueltas_ruta o = null;
		List<Historico_vueltas_ruta> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Historico_vueltas_ruta> findAll() {
		// A null builder takes the branch that runs FIND_BY_BASE with no filter.
		return findBy(null);
	}

	/**
	 * The query must return the count in its first column. The result is 0 if no row comes back
	 * and -1 on error, with criteria joined as in findBy.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			} else {
				java.util.Date o = rs.getTimestamp(1);
				return o;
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
	 * Obtiene una entidad desde un ResultSet
	 * @param rs ResultSet
	 * @return Entidad
	 * @throws SQLException
	 */
	@Override
	public Historico_vueltas_ruta getEntityFromRS(ResultSet rs) throws SQLException {
		Historico_vueltas_ruta o = null;
		if (rs != null) {
			o = new Historico_vueltas_ruta();
			// Reads by column name from the row the caller already moved to with next(); SQL NULL
			// integers come back as 0 through getInt.
			o.setIdruta(rs.getInt("idruta"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		} else {
			return null;
		}
	}

	/**
	 * Obtiene un ModelMap desde un ResultSet
	 * @param rs ResultSet
	 * @param join Join
	 * @param actual Join actual
	 * @return ModelMap
	 * @throws SQLException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		// Uses actual's alias when it is given; otherwise it takes the alias from the next join in
		// the iterator.
		ModelMap mc = null;
		Historico_vueltas_ruta o = null;
		if (rs != null && join != null) {
		    String alias = null;
		    if (actual != null) {
			    alias = actual.getAlias();
		    } else {
		    	if(join.hasNext()) {
				    Join j = join.next();
				    alias = j.getAlias();
		    	} 
		    }
			o = new Historico_vueltas_ruta();
			// Columns are read by alias-qualified label, so the joined SELECT must expose names
			// like alias.idruta. index advances by one per column (five here) and is passed on to
			// the next DAO.
			o.setIdruta(rs.getInt(alias + ".idruta"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			// The iterator is shared down the chain, so each level consumes one join. With joins
			// [A, B], this DAO takes A and reads A's columns, then B's DAO reads B, finds no more
			// joins and creates the map; B adds its model, then this level adds A.
			if (join.hasNext()) {
				Join j = join.next();
				if(j.getDao() == null) {
				   throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next DAO is obtained from the injector by the class stored in the join, and
				// it continues decoding the same row.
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
	 * Builds a readable UPDATE containing only the columns whose values differ between before and
	 * after. Integers are compared with !=, and dates with equals or a null check.
	 */
	private String getShortUpdate(Historico_vueltas_ruta before, Historico_vueltas_ruta after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.historico_vueltas_ruta SET ";
		if (before.getIdruta() != after.getIdruta()) {
			temp += "idruta = ?, ";
			lista.add(after.getIdruta());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a non-null before that differs (including an after of null); the
		// else-if covers a before of null with a non-null after. Two nulls produce no clause.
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
		// Still equal to the prefix means no column changed, so "" is returned. Otherwise
		// substring drops the trailing ", " (two characters) before the WHERE clause is added.
		if (!temp.equals("UPDATE talones.historico_vueltas_ruta SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idruta = ?";
			lista.add(after.getIdruta());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}

	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * Affects only create calls made after this on the same instance; the constructor starts it as
	 * false.
	 */
	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}

}
