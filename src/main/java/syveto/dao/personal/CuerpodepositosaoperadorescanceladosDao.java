/*
 * Maps rows of the personal.cuerpodepositosaoperadorescancelados table to
 * Cuerpodepositosaoperadorescancelados objects and back through JDBC. Each query opens a fresh
 * connection from persistencia for the injected server key, runs one prepared statement and closes
 * the result set, statement and connection in finally, so nothing is held between calls. Most
 * methods clear lastQuery first and then store the SQL rendered with its values; the error log and
 * getLastQuery use it, and edit replaces it with an update that lists only the changed columns.
 * SQL errors are logged and returned as -1 or null rather than thrown. Joined searches chain row
 * decoding through getMapFromRS across the DAOs listed in a JoinBuilder.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Cuerpodepositosaoperadorescancelados;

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
import java.util.Objects;
import java.util.logging.Level;

public class CuerpodepositosaoperadorescanceladosDao implements GenericDao<Cuerpodepositosaoperadorescancelados> {

	/**
	 * Source of connections; each method asks it for a connection with the server key.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Per-instance state shared by all methods, overwritten on every call except getCurrentDate,
	 * so it only describes the most recent statement on this instance.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.cuerpodepositosaoperadorescancelados";
	private static final String FIND_BY_BASE = "SELECT * FROM personal.cuerpodepositosaoperadorescancelados";
	private static final String FIND_BY_ID = "SELECT * FROM personal.cuerpodepositosaoperadorescancelados WHERE idcuepodep = ? ";
	/**
	 * Positional VALUES with no column list, so the bind order in create must follow the table's
	 * column order exactly.
	 */
	private static final String INSERT = "INSERT INTO personal.cuerpodepositosaoperadorescancelados VALUES (?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM personal.cuerpodepositosaoperadorescancelados WHERE idcuepodep = ? ";
	/**
	 * The ninth parameter is the WHERE key, so edit binds tipo eighth and idcuepodep last, unlike
	 * the order used by create.
	 */
	private static final String UPDATE = "UPDATE personal.cuerpodepositosaoperadorescancelados SET iddepositosaoperadores = ?, idoperador = ?," +
							" idtarjeta = ?, importe = ?, idunidad = ?, tipounidad = ?, referencia = ?, tipo = ?" +
							" WHERE idcuepodep = ?";

	@Inject
	public CuerpodepositosaoperadorescanceladosDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the row count reported by executeUpdate (1 for a single inserted row), not a
	 * generated key, or -1 after an SQLException.
	 */
	@Override
	public long create(Cuerpodepositosaoperadorescancelados o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);

			PreparedParams pp = new PreparedParams(ps);

			int i = 1;

			pp.setInt(i++, o.getIddepositosaoperadores());
			pp.setInt(i++, o.getIdoperador());
			pp.setInt(i++, o.getIdtarjeta());
			pp.setDouble(i++, o.getImporte());
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getTipounidad());
			pp.setString(i++, o.getReferencia());
			// idcuepodep is bound eighth, between referencia and tipo, to match the VALUES order.
			pp.setLong(i++, o.getIdcuepodep());
			pp.setInt(i++, o.getTipo());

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

	/**
	 * Loads the stored row first; if find returns null (no row or an error) it returns -1 without
	 * opening a second connection.
	 */
	@Override
	public int edit(Cuerpodepositosaoperadorescancelados obj) {
		lastQuery = "";
		Cuerpodepositosaoperadorescancelados original = find(obj);
		if (original != null) {
			Cuerpodepositosaoperadorescancelados o = obj;

			PreparedStatement ps = null;
			ResultSet rs = null;

			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);

				PreparedParams pp = new PreparedParams(ps);

				int i = 1;

				pp.setInt(i++, o.getIddepositosaoperadores());
				pp.setInt(i++, o.getIdoperador());
				pp.setInt(i++, o.getIdtarjeta());
				pp.setDouble(i++, o.getImporte());
				pp.setInt(i++, o.getIdunidad());
				pp.setInt(i++, o.getTipounidad());
				pp.setString(i++, o.getReferencia());
				pp.setInt(i++, o.getTipo());
				pp.setLong(i++, o.getIdcuepodep());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				// The row count from executeUpdate; 0 means no row matched the id.
				int key = ps.executeUpdate();
				if (key >= 0) {
					// On success lastQuery becomes the shorter statement from getShortUpdate, or
					// an empty string when no field differed from the stored row.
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

	/**
	 * Deletes by idcuepodep only; every other field of o is ignored. Returns the affected row
	 * count, or -1 on error.
	 */
	@Override
		public int remove(Cuerpodepositosaoperadorescancelados o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
	
		try {
			ps = conn.prepareStatement(DELETE);

			PreparedParams pp = new PreparedParams(ps);

			int i = 1;

			pp.setLong(i++, o.getIdcuepodep());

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


	/**
	 * Only the id of o is read; a new entity is built from the row, and null covers both a missing
	 * row and an SQL error.
	 */
	@Override
	public Cuerpodepositosaoperadorescancelados find(Cuerpodepositosaoperadorescancelados o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);

			PreparedParams pp = new PreparedParams(ps);

			int i = 1;

			pp.setLong(i++, o.getIdcuepodep());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				return null;
			}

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

	/**
	 * Without a JoinBuilder there is no SELECT to run, so an empty list comes back. Catches
	 * Exception because getMapFromRS can also throw reflective and runtime exceptions; those
	 * return null, while no matching rows give an empty list.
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
						// Values are bound in list order, so the criteria's placeholders must
						// follow the same order.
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
				// Each row restarts the join chain with a new iterator, starting at index 1 and no
				// current join.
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

	/**
	 * Same flow as the joined findBy but over FIND_BY_BASE, decoding each row with
	 * getEntityFromRS; null criteria select every row.
	 */
	@Override
		public List<Cuerpodepositosaoperadorescancelados> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Cuerpodepositosaoperadorescancelados o = null;
		List<Cuerpodepositosaoperadorescancelados> list = new ArrayList<>();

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
		public List<Cuerpodepositosaoperadorescancelados> findAll() {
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
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Reads the database server's clock, not the JVM's; null if no row comes back or on error.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

			rs = ps.executeQuery();

			if (rs.next()) {
				Date o = rs.getTimestamp(1);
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
		public Cuerpodepositosaoperadorescancelados getEntityFromRS(ResultSet rs) throws SQLException {
		Cuerpodepositosaoperadorescancelados o = null;

		if (rs != null) {
			o = new Cuerpodepositosaoperadorescancelados();

			o.setIddepositosaoperadores(rs.getInt("iddepositosaoperadores"));
			o.setIdoperador(rs.getInt("idoperador"));
			o.setIdtarjeta(rs.getInt("idtarjeta"));
			o.setImporte(rs.getDouble("importe"));
			o.setIdunidad(rs.getInt("idunidad"));
			o.setTipounidad(rs.getInt("tipounidad"));
			o.setReferencia(rs.getString("referencia"));
			o.setIdcuepodep(rs.getLong("idcuepodep"));
			o.setTipo(rs.getInt("tipo"));

			return o;
		}

		return null;
	}

	@Override
	@SuppressWarnings({"rawtypes", "unchecked"})
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Cuerpodepositosaoperadorescancelados o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Cuerpodepositosaoperadorescancelados();
			o.setIddepositosaoperadores(rs.getInt(alias + ".iddepositosaoperadores"));
			// index counts the nine columns read here (1 becomes 10) and is passed on to the next
			// DAO in the chain.
			index++;
			o.setIdoperador(rs.getInt(alias + ".idoperador"));
			index++;
			o.setIdtarjeta(rs.getInt(alias + ".idtarjeta"));
			index++;
			o.setImporte(rs.getDouble(alias + ".importe"));
			index++;
			o.setIdunidad(rs.getInt(alias + ".idunidad"));
			index++;
			o.setTipounidad(rs.getInt(alias + ".tipounidad"));
			index++;
			o.setReferencia(rs.getString(alias + ".referencia"));
			index++;
			o.setIdcuepodep(rs.getLong(alias + ".idcuepodep"));
			index++;
			o.setTipo(rs.getInt(alias + ".tipo"));
			index++;

			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					// The DAO class is needed to fetch an instance from the injector; the message
					// tells the caller to check the JoinBuilder.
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

	/**
	 * Rebuilds the UPDATE with only the fields that differ between the stored and new entities,
	 * used only for lastQuery. The numbers are compared with !=; referencia uses Objects.equals,
	 * so two nulls count as equal. If only importe changed from 10.0 to 12.5, the result is the
	 * SET importe = ? WHERE idcuepodep = ? statement rendered with 12.5 and the id.
	 */
	private String getShortUpdate(Cuerpodepositosaoperadorescancelados before, Cuerpodepositosaoperadorescancelados after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE personal.cuerpodepositosaoperadorescancelados SET ";

		if (before.getIddepositosaoperadores() != after.getIddepositosaoperadores()) {
			temp = temp + "iddepositosaoperadores = ?, ";
			lista.add(after.getIddepositosaoperadores());
		}
		if (before.getIdoperador() != after.getIdoperador()) {
			temp = temp + "idoperador = ?, ";
			lista.add(after.getIdoperador());
		}
		if (before.getIdtarjeta() != after.getIdtarjeta()) {
			temp = temp + "idtarjeta = ?, ";
			lista.add(after.getIdtarjeta());
		}
		if (before.getImporte() != after.getImporte()) {
			temp = temp + "importe = ?, ";
			lista.add(after.getImporte());
		}
		if (before.getIdunidad() != after.getIdunidad()) {
			temp = temp + "idunidad = ?, ";
			lista.add(after.getIdunidad());
		}
		if (before.getTipounidad() != after.getTipounidad()) {
			temp = temp + "tipounidad = ?, ";
			lista.add(after.getTipounidad());
		}
		if (!Objects.equals(before.getReferencia(), after.getReferencia())) {
			temp = temp + "referencia = ?, ";
			lista.add(after.getReferencia());
		}
		if (before.getIdcuepodep() != after.getIdcuepodep()) {
			temp = temp + "idcuepodep = ?, ";
			lista.add(after.getIdcuepodep());
		}
		if (before.getTipo() != after.getTipo()) {
			temp = temp + "tipo = ?, ";
			lista.add(after.getTipo());
		}

		// Still equal to the prefix means no column was appended, so an empty string is returned.
		if (!temp.equals("UPDATE personal.cuerpodepositosaoperadorescancelados SET ")) {
			// Strips the trailing comma and space left by the last appended column.
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE idcuepodep = ?";
			// The WHERE value is the new entity's id, matching the id that edit bound.
			lista.add(after.getIdcuepodep());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
