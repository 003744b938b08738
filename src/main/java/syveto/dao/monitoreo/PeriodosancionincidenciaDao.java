/*
 * Reads and writes rows of the monitoreo.periodosancionincidencia table as
 * Periodosancionincidencia objects, keyed by idsanciones_incidencias, and supports
 * criteria-filtered selects and counts. It also supports join queries, where each joined DAO fills
 * its own alias into one shared ModelMap. Every method that queries opens a connection from
 * Persistencia for the injected server name and closes its statement, result set and connection in
 * finally. Each query method except getCurrentDate overwrites lastQuery with the SQL text it
 * rendered, and edit then swaps in a shorter UPDATE that lists only the changed columns. SQL
 * failures in the public query methods are logged and reported as -1 or null, not thrown.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Periodosancionincidencia;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class PeriodosancionincidenciaDao implements syveto.core.GenericDao<Periodosancionincidencia> {

	/**
	 * Source of connections; every call asks it for a new connection to the database named by
	 * server.
	 */
	protected Persistencia persistencia;
	/**
	 * Name passed to persistencia.connect, injected from the binding named "Server13".
	 */
	protected String server;
	/**
	 * Shared by all calls on this instance, so with concurrent calls one call can overwrite the
	 * text another just set.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.periodosancionincidencia";
	private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.periodosancionincidencia";
	private static final String FIND_BY_ID = "SELECT * FROM monitoreo.periodosancionincidencia WHERE idsanciones_incidencias = ? ";
	/**
	 * The statement has no column list, so the nine values bound in create must follow the table's
	 * own column order.
	 */
	private static final String INSERT = "INSERT INTO monitoreo.periodosancionincidencia VALUES (?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM monitoreo.periodosancionincidencia WHERE idsanciones_incidencias = ? ";
	/**
	 * The key is the last placeholder, so edit binds the eight data columns first and the id
	 * ninth.
	 */
	private static final String UPDATE = "UPDATE monitoreo.periodosancionincidencia SET fechahorainicio = ?, fechahoratermino = ?, estatus = ?, generavale = ?, cantidad = ?, periodotiempo = ?, dias = ?, idvale = ? WHERE idsanciones_incidencias = ?";

	@Inject
	public PeriodosancionincidenciaDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}
	
	/**
	 * Returns the affected-row count from executeUpdate rather than a generated key: 1 for a
	 * stored row, -1 when an SQLException is caught.
	 */
	@Override
	public long create(Periodosancionincidencia o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);						
			int i = 1;			
			pp.setInt(i++, o.getIdsanciones_incidencias());
			// A null date is bound as SQL NULL. Otherwise it is converted to a Timestamp with the
			// same millisecond value.
			pp.setTimestamp((i++), (o.getFechahorainicio() != null ? new Timestamp(o.getFechahorainicio().getTime()) : null));
			pp.setTimestamp((i++), (o.getFechahoratermino() != null ? new Timestamp(o.getFechahoratermino().getTime()) : null));
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getGeneravale());
			pp.setDouble(i++, o.getCantidad());
			pp.setInt(i++, o.getPeriodotiempo());
			pp.setInt(i++, o.getDias());
			pp.setString(i++, o.getIdvale());
			// The text is rendered before executing, so the catch block can log the exact
			// statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Loads the stored row first so changes can be diffed afterwards. If no row matches or the
	 * lookup fails, nothing is updated and -1 is returned.
	 */
	@Override
	public int edit(Periodosancionincidencia obj) {
		lastQuery = "";
		Periodosancionincidencia original = find(obj);
		if (original != null) {
			Periodosancionincidencia o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setTimestamp((i++), (o.getFechahorainicio() != null ? new Timestamp(o.getFechahorainicio().getTime()) : null));	
				pp.setTimestamp((i++), (o.getFechahoratermino() != null ? new Timestamp(o.getFechahoratermino().getTime()) : null));	
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getGeneravale());
				pp.setDouble(i++, o.getCantidad());
				pp.setInt(i++, o.getPeriodotiempo());
				pp.setInt(i++, o.getDias());
				pp.setString(i++, o.getIdvale());
				// Bound last to fill the WHERE placeholder of UPDATE.
				pp.setInt(i++, o.getIdsanciones_incidencias());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns zero or more, so on success lastQuery becomes the
				// changed-columns text, or "" when no column differs.
				if(key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace());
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
	 * Only the id of the argument is used. Returns the number of deleted rows, so 0 means no row
	 * had that id.
	 */
	@Override
	public int remove(Periodosancionincidencia o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdsanciones_incidencias());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Returns a new entity built from the row, not the argument. Null covers both "no row" and
	 * "SQL error", which callers cannot tell apart.
	 */
	@Override
	public Periodosancionincidencia find(Periodosancionincidencia o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdsanciones_incidencias());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * A null JoinBuilder yields an empty list. Otherwise jb.toString() supplies the SELECT with
	 * its joins.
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
			} else {
				// " WHERE " is inserted only when the criteria has bound values. Otherwise
				// getPreparedCriteria() is appended directly, so it must carry its own spacing and
				// keyword.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + (cb.getPreparedCriteria()));
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + (cb.getPreparedCriteria());
				}
			} else {
				lastQuery = jb.toString();
			}
			
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a fresh iterator starting at the first join, and that first join
				// supplies this table's alias.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Builds the statement from FIND_BY_BASE the same way the join variant does. It returns an
	 * empty list when no row matches and null on an SQL error.
	 */
	@Override
	public List<Periodosancionincidencia> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Periodosancionincidencia o = null;
		List<Periodosancionincidencia> list = new ArrayList<>();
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
					ps = conn.prepareStatement(FIND_BY_BASE + (cb.getPreparedCriteria()));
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
					lastQuery = FIND_BY_BASE + (cb.getPreparedCriteria());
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Periodosancionincidencia> findAll() {
		// A null criteria selects every row of the table.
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace());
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
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,  "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Periodosancionincidencia getEntityFromRS(ResultSet rs) throws SQLException {
		Periodosancionincidencia o = null;
		if (rs != null) {
			o = new Periodosancionincidencia();
			o.setIdsanciones_incidencias(rs.getInt("idsanciones_incidencias"));					
			o.setFechahorainicio(rs.getTimestamp("fechahorainicio"));				
			o.setFechahoratermino(rs.getTimestamp("fechahoratermino"));				
			o.setEstatus(rs.getInt("estatus"));					
			o.setGeneravale(rs.getInt("generavale"));					
			o.setCantidad(rs.getDouble("cantidad"));					
			o.setPeriodotiempo(rs.getInt("periodotiempo"));					
			o.setDias(rs.getInt("dias"));					
			o.setIdvale(rs.getString("idvale"));				
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
			InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Periodosancionincidencia o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Periodosancionincidencia();
			o.setIdsanciones_incidencias(rs.getInt(alias + ".idsanciones_incidencias"));					
			index++;					
			o.setFechahorainicio(rs.getTimestamp(alias + ".fechahorainicio"));				
			index++;				
			o.setFechahoratermino(rs.getTimestamp(alias + ".fechahoratermino"));				
			index++;				
			o.setEstatus(rs.getInt(alias + ".estatus"));					
			index++;					
			o.setGeneravale(rs.getInt(alias + ".generavale"));					
			index++;					
			o.setCantidad(rs.getDouble(alias + ".cantidad"));					
			index++;					
			o.setPeriodotiempo(rs.getInt(alias + ".periodotiempo"));					
			index++;					
			o.setDias(rs.getInt(alias + ".dias"));					
			index++;					
			o.setIdvale(rs.getString(alias + ".idvale"));				
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				// Every join after the first must name its DAO class, because that class is
				// resolved through the injector to read its own columns.
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				@SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				// Passes the same iterator on, so the next DAO continues from the following join
				// instead of restarting.
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds a readable UPDATE that lists only the columns whose values differ between the stored
	 * row and the edited object. It is used only as lastQuery text and is never executed.
	 */
	private String getShortUpdate(Periodosancionincidencia before, Periodosancionincidencia after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE monitoreo.periodosancionincidencia SET ";
		// edit loads before by after's id, so these normally match and the key column is rarely
		// listed.
		if(before.getIdsanciones_incidencias() != after.getIdsanciones_incidencias()) {
			temp += "idsanciones_incidencias = ?, ";
			lista.add(after.getIdsanciones_incidencias());
		}
		// Covers a stored date that differs from the new one, including a new value of null.
		if(before.getFechahorainicio() != null && !before.getFechahorainicio().equals(after.getFechahorainicio())) {
			temp += "fechahorainicio = ?, ";
			lista.add(after.getFechahorainicio());
		}
		else if(before.getFechahorainicio() != after.getFechahorainicio()) {
			if(before.getFechahorainicio() == null || after.getFechahorainicio() == null) {
				temp += "fechahorainicio = ?, ";
				lista.add(after.getFechahorainicio());
			}			
		}
		if(before.getFechahoratermino() != null && !before.getFechahoratermino().equals(after.getFechahoratermino())) {
			temp += "fechahoratermino = ?, ";
			lista.add(after.getFechahoratermino());
		}
		else if(before.getFechahoratermino() != after.getFechahoratermino()) {
			if(before.getFechahoratermino() == null || after.getFechahoratermino() == null) {
				temp += "fechahoratermino = ?, ";
				lista.add(after.getFechahoratermino());
			}			
		}
		if(before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getGeneravale() != after.getGeneravale()) {
			temp += "generavale = ?, ";
			lista.add(after.getGeneravale());
		}
		// Compared with != on the primitive values, so any numeric difference in cantidad is
		// listed.
		if(before.getCantidad() != after.getCantidad()) {
			temp += "cantidad = ?, ";
			lista.add(after.getCantidad());
		}
		if(before.getPeriodotiempo() != after.getPeriodotiempo()) {
			temp += "periodotiempo = ?, ";
			lista.add(after.getPeriodotiempo());
		}
		if(before.getDias() != after.getDias()) {
			temp += "dias = ?, ";
			lista.add(after.getDias());
		}
		// Objects.equals treats two nulls as equal and a null against a value as a change.
		if(!Objects.equals(before.getIdvale(), after.getIdvale())) {
			temp += "idvale = ?, ";
			lista.add(after.getIdvale());
		}
		// If any column was appended, the trailing ", " (two characters) is removed and the key
		// condition added. Example: only estatus changed from 1 to 2 gives "SET estatus = ? WHERE
		// idsanciones_incidencias = ?", rendered with 2 and the id.
		if(!temp.equals("UPDATE monitoreo.periodosancionincidencia SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idsanciones_incidencias = ?";
			lista.add(after.getIdsanciones_incidencias());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// No column differs, so there is nothing to report.
		return "";
	}

}
