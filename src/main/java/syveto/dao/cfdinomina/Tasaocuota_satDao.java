/*
 * Maps rows of cfdinomina.tasaocuota_sat to Tasaocuota_sat objects over JDBC, offering insert,
 * update, delete, lookup by id, criteria searches, joined searches and counts. Each method that
 * runs SQL opens its own connection from persistencia for the configured server, binds values
 * positionally, and closes result set, statement and connection in a finally block. Before
 * executing, the statement-running methods other than getCurrentDate store a rendered copy of
 * their SQL in lastQuery, which is what gets logged on failure. SQL errors are logged and reported
 * as -1 for writes and counts and as null for reads instead of being thrown. Joined searches chain
 * getMapFromRS calls across the DAOs named in a JoinBuilder, each adding its own model to one
 * shared ModelMap.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Tasaocuota_sat;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Tasaocuota_satDao implements GenericDao<Tasaocuota_sat> {

	//region Constantes
	private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.tasaocuota_sat";
	/**
	 * Criteria are appended to this text by the findBy methods, either after " WHERE " or
	 * directly, so it must stay free of a WHERE clause of its own.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.tasaocuota_sat";
	private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.tasaocuota_sat WHERE idtasaocuota = ? ";
	/**
	 * No column list is given, so the first column receives null and the fourteen placeholders
	 * must follow the table's physical column order exactly; create binds them in that same order.
	 */
	private static final String INSERT = "INSERT INTO cfdinomina.tasaocuota_sat VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM cfdinomina.tasaocuota_sat WHERE idtasaocuota = ? ";
	/**
	 * Fifteen placeholders: the fourteen data columns in the same order create uses, then the id
	 * for the WHERE clause, which edit binds last.
	 */
	private static final String UPDATE = "UPDATE cfdinomina.tasaocuota_sat SET rangoofijo = ?, valorminimo = ?, valormaximo = ?, idimpuesto = ?, idtipofactor = ?, traslado = ?, retencion = ?, fechaini_vigencia = ?, fechafin_vigencia = ?, version_reg = ?, revision = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idtasaocuota = ?";
	//endregion

	protected Persistencia persistencia;
	/**
	 * Name of the target server, injected from the "Server13" binding and passed to
	 * persistencia.connect on every call.
	 */
	protected String server;
	/**
	 * Rendered SQL of the most recent operation, reset to empty at the start of each one; with one
	 * field per instance, each call overwrites the previous value.
	 */
	protected String lastQuery = "";

	@Inject
	public Tasaocuota_satDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
	    return lastQuery;
	}

	@Override
	public long create(Tasaocuota_sat o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// RETURN_GENERATED_KEYS is requested so the id the database assigns to the null first
			// column can be read back after the insert.
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getRangoofijo());
			pp.setDouble(i++, o.getValorminimo());
			pp.setDouble(i++, o.getValormaximo());
			pp.setInt(i++, o.getIdimpuesto());
			pp.setInt(i++, o.getIdtipofactor());
			pp.setInt(i++, o.getTraslado());
			pp.setInt(i++, o.getRetencion());
			pp.setDate(i++, (o.getFechaini_vigencia() != null) ? new java.sql.Date(o.getFechaini_vigencia().getTime()) : null);
			pp.setDate(i++, (o.getFechafin_vigencia() != null) ? new java.sql.Date(o.getFechafin_vigencia().getTime()) : null);
			pp.setString(i++, o.getVersion_reg());
			pp.setString(i++, o.getRevision());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
			// The query text is rendered before execution so that a failing statement is still
			// available to the logger in the catch block.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// Holds the affected-row count at first; it is replaced by the generated key only when
			// the driver returns one, so a row with no key reports 1 rather than an id.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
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

	@Override
	public int edit(Tasaocuota_sat obj) {
		lastQuery = "";
		// The current row is loaded first for two reasons: a missing id ends the edit with -1
		// without running UPDATE, and the loaded copy is later diffed against obj for the logged
		// query.
		Tasaocuota_sat original = find(obj);
		if (original != null) {
			Tasaocuota_sat o = obj;

			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getRangoofijo());
				pp.setDouble(i++, o.getValorminimo());
				pp.setDouble(i++, o.getValormaximo());
				pp.setInt(i++, o.getIdimpuesto());
				pp.setInt(i++, o.getIdtipofactor());
				pp.setInt(i++, o.getTraslado());
				pp.setInt(i++, o.getRetencion());
				pp.setDate(i++, (o.getFechaini_vigencia() != null) ? new java.sql.Date(o.getFechaini_vigencia().getTime()) : null);
				pp.setDate(i++, (o.getFechafin_vigencia() != null) ? new java.sql.Date(o.getFechafin_vigencia().getTime()) : null);
				pp.setString(i++, o.getVersion_reg());
				pp.setString(i++, o.getRevision());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
				// The id is bound last because it fills the WHERE placeholder that follows the
				// fourteen SET placeholders.
				pp.setInt(i++, o.getIdtasaocuota());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// On success, the full UPDATE text is swapped for a shorter one listing only the
				// columns whose values differ from the stored row; if nothing differs, lastQuery
				// becomes empty.
				if (key >= 0) {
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
	public int remove(Tasaocuota_sat o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only the id of the argument is read; the return value is the number of deleted rows,
			// so 0 means no row had that id.
			pp.setInt(i++, o.getIdtasaocuota());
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
	public Tasaocuota_sat find(Tasaocuota_sat o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(FIND_BY_ID);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdtasaocuota());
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
		if (jb == null) {
			return new ArrayList();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// With bound values the criteria follow " WHERE "; without them the criteria text
				// is appended as is, so it must supply its own leading space and keywords (for
				// example an ORDER BY).
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Placeholders are bound in list order starting at 1, so the value list must
					// line up with the ? marks in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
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
				// A fresh iterator is taken for every row because getMapFromRS consumes joins as
				// it walks them; index starts at 1 for the first column group.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}		
	}

	@Override
	public List<Tasaocuota_sat> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Tasaocuota_sat o = null;
		List<Tasaocuota_sat> list = new ArrayList<>();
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
	public List<Tasaocuota_sat> findAll() {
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
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts rows of cfdinomina.tasaocuota_sat that match cb, or all rows when cb is null.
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
				if (rs.next()) {
					java.util.Date o = rs.getTimestamp(1);
					return o;
				}
				return null;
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
	public Tasaocuota_sat getEntityFromRS(ResultSet rs) throws SQLException {
		Tasaocuota_sat o = null;
		if (rs != null) {
			o = new Tasaocuota_sat();
			o.setIdtasaocuota(rs.getInt("idtasaocuota"));
			o.setRangoofijo(rs.getInt("rangoofijo"));
			o.setValorminimo(rs.getDouble("valorminimo"));
			o.setValormaximo(rs.getDouble("valormaximo"));
			o.setIdimpuesto(rs.getInt("idimpuesto"));
			o.setIdtipofactor(rs.getInt("idtipofactor"));
			o.setTraslado(rs.getInt("traslado"));
			o.setRetencion(rs.getInt("retencion"));
			o.setFechaini_vigencia(rs.getDate("fechaini_vigencia"));
			o.setFechafin_vigencia(rs.getDate("fechafin_vigencia"));
			o.setVersion_reg(rs.getString("version_reg"));
			o.setRevision(rs.getString("revision"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Tasaocuota_sat o = null;
    	        
		if (rs != null && join != null) {
			String alias = null;
	        // A caller in the chain passes the join it just consumed as actual; only the first
	        // call, with actual null, takes its alias from the iterator.
	        if (actual != null) {
	            alias = actual.getAlias();
	        }
	        else {
	            if (join.hasNext()) {
	                 Join j = join.next();
	                 alias = j.getAlias();
	            }
	        }

		    o = new Tasaocuota_sat();
		    // Columns are read by alias-qualified label; index is advanced once per column only so
		    // the next DAO in the chain receives the position after this table's fifteen columns.
		    o.setIdtasaocuota(rs.getInt(alias + ".idtasaocuota"));
		    index++;
		    o.setRangoofijo(rs.getInt(alias + ".rangoofijo"));
		    index++;
		    o.setValorminimo(rs.getDouble(alias + ".valorminimo"));
		    index++;
		    o.setValormaximo(rs.getDouble(alias + ".valormaximo"));
		    index++;
		    o.setIdimpuesto(rs.getInt(alias + ".idimpuesto"));
		    index++;
		    o.setIdtipofactor(rs.getInt(alias + ".idtipofactor"));
		    index++;
		    o.setTraslado(rs.getInt(alias + ".traslado"));
		    index++;
		    o.setRetencion(rs.getInt(alias + ".retencion"));
		    index++;
		    o.setFechaini_vigencia(rs.getDate(alias + ".fechaini_vigencia"));
		    index++;
		    o.setFechafin_vigencia(rs.getDate(alias + ".fechafin_vigencia"));
		    index++;
		    o.setVersion_reg(rs.getString(alias + ".version_reg"));
		    index++;
		    o.setRevision(rs.getString(alias + ".revision"));
		    index++;
		    o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
		    index++;
		    o.setFechamod(rs.getDate(alias + ".fechamod"));
		    index++;
		    o.setHoramod(rs.getTime(alias + ".horamod"));
		    index++;
	    	if (join.hasNext()) {
	            Join j = join.next();
	            if (j.getDao() == null) {
	                // A join without a DAO class cannot be mapped, so the whole row is aborted;
	                // findBy catches this and returns null.
	                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
	            }
	            GenericDao dao = InjectorContainer.getInject().getInstance(j.getDao());
	            mc = dao.getMapFromRS(rs, index, join, j);
	        }
			else {
				// The last DAO in the chain creates the map that every earlier DAO then adds its
				// own model to.
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a readable UPDATE that lists only columns whose values differ between before and
	 * after, with the values rendered in by DBUtils, and returns "" when nothing differs. Example:
	 * before.rangoofijo 1, after.rangoofijo 2, id 7, everything else equal, gives the text "UPDATE
	 * cfdinomina.tasaocuota_sat SET rangoofijo = ? WHERE idtasaocuota = ?" rendered with values 2
	 * and 7.
	 */
	private String getShortUpdate(Tasaocuota_sat before, Tasaocuota_sat after) throws SQLException {
		String temp = "";
		ArrayList<Object> lista = new ArrayList<>();
		temp = "UPDATE cfdinomina.tasaocuota_sat SET ";
		if (before.getIdtasaocuota() != after.getIdtasaocuota()) {
			temp = temp + "idtasaocuota = ?, ";
			lista.add(after.getIdtasaocuota());
		}
		if (before.getRangoofijo() != after.getRangoofijo()) {
			temp = temp + "rangoofijo = ?, ";
			lista.add(after.getRangoofijo());
		}
		// Primitive fields, the doubles included, are compared with != so any numeric difference
		// counts as a change.
		if (before.getValorminimo() != after.getValorminimo()) {
			temp = temp + "valorminimo = ?, ";
			lista.add(after.getValorminimo());
		}
		if (before.getValormaximo() != after.getValormaximo()) {
			temp = temp + "valormaximo = ?, ";
			lista.add(after.getValormaximo());
		}
		if (before.getIdimpuesto() != after.getIdimpuesto()) {
			temp = temp + "idimpuesto = ?, ";
			lista.add(after.getIdimpuesto());
		}
		if (before.getIdtipofactor() != after.getIdtipofactor()) {
			temp = temp + "idtipofactor = ?, ";
			lista.add(after.getIdtipofactor());
		}
		if (before.getTraslado() != after.getTraslado()) {
			temp = temp + "traslado = ?, ";
			lista.add(after.getTraslado());
		}
		if (before.getRetencion() != after.getRetencion()) {
			temp = temp + "retencion = ?, ";
			lista.add(after.getRetencion());
		}
		// The first branch catches a non-null old date that differs from the new one, including a
		// new null; the second catches a null old date with a non-null new one; two nulls count as
		// unchanged.
		if (before.getFechaini_vigencia() != null && !before.getFechaini_vigencia().equals(after.getFechaini_vigencia())){
			temp = temp + "fechaini_vigencia = ?, ";
			lista.add(after.getFechaini_vigencia());
		} else if (before.getFechaini_vigencia() != after.getFechaini_vigencia() && (before.getFechaini_vigencia() == null || after.getFechaini_vigencia() == null)) {
			temp = temp + "fechaini_vigencia = ?, ";
			lista.add(after.getFechaini_vigencia());
		}
		if (before.getFechafin_vigencia() != null && !before.getFechafin_vigencia().equals(after.getFechafin_vigencia())){
			temp = temp + "fechafin_vigencia = ?, ";
			lista.add(after.getFechafin_vigencia());
		} else if (before.getFechafin_vigencia() != after.getFechafin_vigencia() && (before.getFechafin_vigencia() == null || after.getFechafin_vigencia() == null)) {
			temp = temp + "fechafin_vigencia = ?, ";
			lista.add(after.getFechafin_vigencia());
		}
		if (!before.getVersion_reg().equals(after.getVersion_reg())){
			temp = temp + "version_reg = ?, ";
			lista.add(after.getVersion_reg());
		} 
		if (!before.getRevision().equals(after.getRevision())){
			temp = temp + "revision = ?, ";
			lista.add(after.getRevision());
		} 
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp = temp + "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
			temp = temp + "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp = temp + "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
			temp = temp + "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp = temp + "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// Comparing with the bare prefix tells whether any column was added; the last two
		// characters removed are the trailing ", " left by the final SET entry.
		if (!temp.equals("UPDATE cfdinomina.tasaocuota_sat SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE idtasaocuota = ?";
			// The id is appended after the changed values so it fills the WHERE placeholder,
			// matching the order the placeholders appear in temp.
			lista.add(after.getIdtasaocuota());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
}
