/*
 * Reads and writes rows of the talones.eliminados_almacen table, keyed by the pair cla_talon and
 * idoficina_eliminado, through plain JDBC. Every database method opens its own connection from
 * persistencia for the injected server name and binds parameters through PreparedParams. It
 * records the rendered SQL in lastQuery and closes the statement, result set and connection in
 * finally. Failures are logged and returned as -1 or null instead of thrown. edit calls find
 * before updating, and findBy with a JoinBuilder hands each row to getMapFromRS, which chains
 * through the other DAOs named in the join list.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Eliminados_almacen;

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

public class Eliminados_almacenDao implements GenericDao<Eliminados_almacen> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Rendered SQL of the most recent call on this instance, with parameter values substituted;
	 * each method except getCurrentDate clears it first and every later call overwrites it.
	 */
	protected String lastQuery = "";

	/**
	 * Default base query for getCount(cb); criteria are appended to it the same way findBy appends
	 * them to FIND_BY_BASE.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.eliminados_almacen";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.eliminados_almacen";
	private static final String FIND_BY_ID = FIND_BY_BASE + " " + "WHERE cla_talon = ? AND idoficina_eliminado = ? ";
	/**
	 * Has no column list, so the five placeholders follow the table's column order: create binds
	 * cla_talon, idoficina_eliminado, fecha_eliminacion, hora_eliminacion, tipo_eliminacion in
	 * that sequence.
	 */
	private static final String INSERT = "INSERT INTO talones.eliminados_almacen VALUES (?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.eliminados_almacen " + "WHERE cla_talon = ? AND idoficina_eliminado = ? ";
	/**
	 * The key columns come last here, so edit binds the three data columns before the two key
	 * values.
	 */
	private static final String UPDATE = "UPDATE talones.eliminados_almacen " + "SET fecha_eliminacion = ?, hora_eliminacion = ?, tipo_eliminacion = ? " + "WHERE cla_talon = ? AND idoficina_eliminado = ?";

	/**
	 * Guice supplies both arguments; the string bound under the name Server23 is what
	 * persistencia.connect uses to pick the database for every call.
	 */
	@Inject
	public Eliminados_almacenDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Eliminados_almacen o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setString(i++, o.getCla_talon());
			pp.setString(i++, o.getIdoficina_eliminado());
			// Converts the model's java.util.Date values to the JDBC date and time types; a null
			// date or time is bound as SQL NULL.
			pp.setDate(i++, o.getFecha_eliminacion() != null ? new java.sql.Date(o.getFecha_eliminacion().getTime()) : null);
			pp.setTime(i++, o.getHora_eliminacion() != null ? new java.sql.Time(o.getHora_eliminacion().getTime()) : null);
			pp.setInt(i++, o.getTipo_eliminacion());

			// lastQuery is set before execution so that a failing insert is logged with the
			// statement that caused it.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();

			return key;

		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public int edit(Eliminados_almacen obj) {
		lastQuery = "";
		Eliminados_almacen original = find(obj);
		if (original != null) {
			Eliminados_almacen o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setDate(i++, o.getFecha_eliminacion() != null ? new java.sql.Date(o.getFecha_eliminacion().getTime()) : null);
				pp.setTime(i++, o.getHora_eliminacion() != null ? new java.sql.Time(o.getHora_eliminacion().getTime()) : null);
				pp.setInt(i++, o.getTipo_eliminacion());
				pp.setString(i++, o.getCla_talon());
				pp.setString(i++, o.getIdoficina_eliminado());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();

				// executeUpdate never returns a negative count, so after any successful run
				// lastQuery is replaced by the shortened statement from getShortUpdate. When
				// nothing differs from the stored row, lastQuery becomes an empty string.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}

				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Eliminados_almacen o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setString(i++, o.getCla_talon());
			pp.setString(i++, o.getIdoficina_eliminado());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();

			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public Eliminados_almacen find(Eliminados_almacen o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setString(i++, o.getCla_talon());
			pp.setString(i++, o.getIdoficina_eliminado());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				return null;
			}
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Con join
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list without connecting, while a failure later
		// returns null.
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
			// With values present the criteria follow a WHERE. With an empty or null value list,
			// getPreparedCriteria is appended as is, so it must supply its own leading text, such
			// as an ORDER BY clause.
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
						// Values are bound in list order to placeholders numbered from 1.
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

				// A fresh iterator is created for each row, so every row walks the join list from
				// the first join again.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}

			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Sin join
	 */
	@Override
	public List<Eliminados_almacen> findBy(CriteriaBuilder cb) {
		// Same three-way query building as the join variant, but over FIND_BY_BASE; each row
		// becomes an entity through getEntityFromRS.
		lastQuery = "";
		Eliminados_almacen o = null;
		List<Eliminados_almacen> list = new ArrayList<>();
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Eliminados_almacen> findAll() {
		// A null CriteriaBuilder selects the base query with no filter, so every row of the table
		// is returned.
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
			} else {
				return rows;
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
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

			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
			return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public Eliminados_almacen getEntityFromRS(ResultSet rs) throws SQLException {
		Eliminados_almacen o = null;
		if (rs != null) {
			o = new Eliminados_almacen();

			o.setCla_talon(rs.getString("cla_talon"));
			o.setIdoficina_eliminado(rs.getString("idoficina_eliminado"));
			o.setFecha_eliminacion(rs.getDate("fecha_eliminacion"));
			o.setHora_eliminacion(rs.getTime("hora_eliminacion"));
			o.setTipo_eliminacion(rs.getInt("tipo_eliminacion"));

			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Eliminados_almacen o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Eliminados_almacen();

			o.setCla_talon(rs.getString(alias + ".cla_talon"));
			// index advances by one per column read, five in total, and is passed on to the next
			// DAO; the columns themselves are looked up by label.
			index++;
			o.setIdoficina_eliminado(rs.getString(alias + ".idoficina_eliminado"));
			index++;
			o.setFecha_eliminacion(rs.getDate(alias + ".fecha_eliminacion"));
			index++;
			o.setHora_eliminacion(rs.getTime(alias + ".hora_eliminacion"));
			index++;
			o.setTipo_eliminacion(rs.getInt(alias + ".tipo_eliminacion"));
			index++;

			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					// Stops mapping the row; in findBy this is caught and the whole result becomes
					// null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next join's DAO class is obtained from the Guice injector, so it must be
				// bound there.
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
	 * Builds a statement that lists only the columns whose values differ between the stored row
	 * and the edited one. It is rendered for lastQuery and never executed. Both key values of
	 * before must be non-null because they are compared with equals.
	 */
	private String getShortUpdate(Eliminados_almacen before, Eliminados_almacen after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.eliminados_almacen SET ";

		if (!before.getCla_talon().equals(after.getCla_talon())) {
			temp += "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		if (!before.getIdoficina_eliminado().equals(after.getIdoficina_eliminado())) {
			temp += "idoficina_eliminado = ?, ";
			lista.add(after.getIdoficina_eliminado());
		}
		// The first branch covers a stored date that differs from the new one. The second covers
		// the remaining case where exactly one side is null, such as null before and a date after.
		// When both are null, neither branch adds the column.
		if (before.getFecha_eliminacion() != null && !before.getFecha_eliminacion().equals(after.getFecha_eliminacion())) {
			temp += "fecha_eliminacion = ?, ";
			lista.add(after.getFecha_eliminacion());
		} else if (before.getFecha_eliminacion() != after.getFecha_eliminacion() && (before.getFecha_eliminacion() == null || after.getFecha_eliminacion() == null)) {
			temp += "fecha_eliminacion = ?, ";
			lista.add(after.getFecha_eliminacion());
		}
		if (before.getHora_eliminacion() != null && !before.getHora_eliminacion().equals(after.getHora_eliminacion())) {
			temp += "hora_eliminacion = ?, ";
			lista.add(after.getHora_eliminacion());
		} else if (before.getHora_eliminacion() != after.getHora_eliminacion() && (before.getHora_eliminacion() == null || after.getHora_eliminacion() == null)) {
			temp += "hora_eliminacion = ?, ";
			lista.add(after.getHora_eliminacion());
		}
		if (before.getTipo_eliminacion() != after.getTipo_eliminacion()) {
			temp += "tipo_eliminacion = ?, ";
			lista.add(after.getTipo_eliminacion());
		}

		if (!temp.equals("UPDATE talones.eliminados_almacen SET ")) {
			// Removes the trailing ", " left by the last column added; for example "SET
			// tipo_eliminacion = ?, " becomes "SET tipo_eliminacion = ?".
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE cla_talon = ? AND idoficina_eliminado = ?";
			lista.add(after.getCla_talon());
			lista.add(after.getIdoficina_eliminado());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// An empty string means no column changed.
		return "";
	}
}
