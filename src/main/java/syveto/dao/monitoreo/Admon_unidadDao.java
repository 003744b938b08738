/*
 * Reads and writes rows of the monitoreo.admon_unidad table, whose rows are identified by the pair
 * idunidad and tipounidad. Each public method opens its own connection through persistencia for
 * the injected server name, binds values through PreparedParams, records a readable copy of the
 * SQL in lastQuery, runs it, and closes the result set, statement and connection in its finally
 * block. SQL errors are logged and returned as -1 or null rather than thrown. edit calls find
 * first and, after the update, replaces lastQuery with a text from getShortUpdate that names only
 * the changed columns. The join variant of findBy passes one ResultSet along a chain of DAOs
 * through getMapFromRS.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Admon_unidad;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Admon_unidadDao implements GenericDao<Admon_unidad> {

	protected Persistencia persistencia;
	/**
	 * Server name handed to persistencia.connect on every call; it is injected from the binding
	 * named "Server13".
	 */
	protected String server;

	/**
	 * Text of the statement built by the latest call on this instance, readable through
	 * getLastQuery; most methods reset it to "" first, but getCurrentDate never changes it, and
	 * concurrent calls on one instance overwrite each other's value.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT =
			"SELECT COUNT(*) "
			+ "FROM monitoreo.admon_unidad";

	private static final String FIND_BY_BASE =
			"SELECT * "
			+ "FROM monitoreo.admon_unidad";

	private static final String FIND_BY_ID =
			"SELECT * "
			+ "FROM monitoreo.admon_unidad "
			+ "WHERE idunidad = ? "
			+ "AND tipounidad = ? ";

	/**
	 * There is no column list, so the eight placeholders are matched to table columns by position,
	 * and the binding order in create must follow the table's column order.
	 */
	private static final String INSERT =
			"INSERT INTO monitoreo.admon_unidad "
			+ "VALUES (?,?,?,?,?,?,?,?)";

	private static final String DELETE =
			"DELETE FROM monitoreo.admon_unidad "
			+ "WHERE idunidad = ? "
			+ "AND tipounidad = ? ";

	/**
	 * The two key columns come last, so edit binds the six data values first and the key last.
	 */
	private static final String UPDATE =
			"UPDATE monitoreo.admon_unidad "
			+ "SET idpersonal = ?, "
			+ "idaltapersonal = ?, "
			+ "estatus = ?, "
			+ "fecha = ?, "
			+ "hora = ?, "
			+ "noeconomico = ? "
			+ "WHERE idunidad = ? "
			+ "AND tipounidad = ?";

	@Inject
	public Admon_unidadDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Admon_unidad o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getTipounidad());
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getIdaltapersonal());
			pp.setInt(i++, o.getEstatus());
			// A null fecha or hora is bound as SQL NULL; otherwise its millisecond value is
			// wrapped in the java.sql type the driver expects.
			pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
			pp.setString(i++, o.getNoeconomico());

			// Set before execution so that the log written in the catch block shows the statement
			// that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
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
	public int edit(Admon_unidad obj) {
		lastQuery = "";
		// find also resets lastQuery, which is why lastQuery is only assigned after this call.
		Admon_unidad original = find(obj);
		if (original != null) {
			Admon_unidad o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdpersonal());
				pp.setInt(i++, o.getIdaltapersonal());
				pp.setInt(i++, o.getEstatus());
				pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
				pp.setString(i++, o.getNoeconomico());
				pp.setInt(i++, o.getIdunidad());
				pp.setInt(i++, o.getTipounidad());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate does not return a negative count, so the diff text also replaces
				// lastQuery when 0 rows were updated, for example if the row was deleted after
				// find.
				if (key >= 0) {
					// When no field differs from the stored row, getShortUpdate returns "", so a
					// successful edit can leave lastQuery empty.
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
		} else {
			return -1;
		}
	}

	@Override
	public int remove(Admon_unidad o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getTipounidad());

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
	public Admon_unidad find(Admon_unidad o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getTipounidad());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}

			o = getEntityFromRS(rs);
			return o;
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
				// WHERE is added only when the criteria carry bound values; otherwise the criteria
				// text is appended directly and has to supply its own leading space and keyword.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object v : cb.getValuesList()) {
						ps.setObject(i++, v);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts the chain at index 1 with a fresh iterator, so the first join
				// gives the alias under which this table's columns are read.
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
	public List<Admon_unidad> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Admon_unidad o = null;
		List<Admon_unidad> list = new ArrayList<>();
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
					for (Object v : cb.getValuesList()) {
						ps.setObject(i++, v);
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
	public List<Admon_unidad> findAll() {
		// With null criteria the query is the unfiltered table; on error this returns null, not an
		// empty list.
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
					for (Object v : cb.getValuesList()) {
						ps.setObject(i++, v);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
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
			}
			// Timestamp extends java.util.Date, so the value is returned without conversion.
			java.util.Date o = rs.getTimestamp(1);
			return o;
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
	public Admon_unidad getEntityFromRS(ResultSet rs) throws SQLException {
		Admon_unidad o = null;
		if (rs != null) {
			o = new Admon_unidad();
			o.setIdunidad(rs.getInt("idunidad"));
			o.setTipounidad(rs.getInt("tipounidad"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setIdaltapersonal(rs.getInt("idaltapersonal"));
			o.setEstatus(rs.getInt("estatus"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setNoeconomico(rs.getString("noeconomico"));
			return o;
		} else {
			return null;
		}
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
			InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Admon_unidad o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Admon_unidad();
			o.setIdunidad(rs.getInt(alias + ".idunidad"));
			// index counts the eight columns read and is passed on to the next DAO, although this
			// method reads by label, not by position.
			index++;
			o.setTipounidad(rs.getInt(alias + ".tipounidad"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setIdaltapersonal(rs.getInt(alias + ".idaltapersonal"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			o.setNoeconomico(rs.getString(alias + ".noeconomico"));
			index++;

			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					// Stops the chain when a join has no DAO class; findBy with a JoinBuilder
					// catches this and returns null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	// Builds an UPDATE statement text holding only the columns that changed, for the last-query log.
	private String getShortUpdate(Admon_unidad before, Admon_unidad after) throws SQLException {
		// Holds the new values in the same order as the placeholders appended to temp.
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE monitoreo.admon_unidad SET ";

		if (before.getIdunidad() != after.getIdunidad()) {
			temp += "idunidad = ?, ";
			lista.add(after.getIdunidad());
		}

		if (before.getTipounidad() != after.getTipounidad()) {
			temp += "tipounidad = ?, ";
			lista.add(after.getTipounidad());
		}

		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}

		if (before.getIdaltapersonal() != after.getIdaltapersonal()) {
			temp += "idaltapersonal = ?, ";
			lista.add(after.getIdaltapersonal());
		}

		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}

		// Two non-null dates are compared with equals. The else branch covers a null before value:
		// before null and after set means the column is listed, while both null gives equal
		// references, so it is skipped.
		if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		} else if (before.getFecha() != after.getFecha()) {
			if (before.getFecha() == null || after.getFecha() == null) {
				temp += "fecha = ?, ";
				lista.add(after.getFecha());
			}
		}

		if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		} else if (before.getHora() != after.getHora()) {
			if (before.getHora() == null || after.getHora() == null) {
				temp += "hora = ?, ";
				lista.add(after.getHora());
			}
		}

		// Objects.equals treats two nulls as equal and handles a null on either side.
		if (!Objects.equals(before.getNoeconomico(), after.getNoeconomico())) {
			temp += "noeconomico = ?, ";
			lista.add(after.getNoeconomico());
		}

		if (!temp.equals("UPDATE monitoreo.admon_unidad SET ")) {
			// Cuts the trailing ", " left by the last column. Example: only estatus changed gives
			// "SET estatus = ?" followed by the WHERE clause, with lista holding [estatus,
			// idunidad, tipounidad].
			temp = temp.substring(0, (temp.length() - 2));
			temp += " WHERE idunidad = ? AND tipounidad = ?";
			// The key values come from after; edit found the original row by this same key, so
			// they match the stored row.
			lista.add(after.getIdunidad());
			lista.add(after.getTipounidad());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
}
