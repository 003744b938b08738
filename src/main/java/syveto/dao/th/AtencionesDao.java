/*
 * Maps rows of th.atenciones to Atenciones objects and back with plain JDBC prepared statements.
 * Each public operation opens its own connection from persistencia for the injected server name,
 * runs one statement, and closes the result set, statement and connection in finally. An
 * SQLException is logged rather than thrown, and failure is reported as -1 or null. lastQuery is
 * state shared by all calls: every call except getCurrentDate resets it and then fills it with the
 * rendered SQL, so getLastQuery must be read right after the call of interest. The join overload
 * of findBy chains getMapFromRS through the DAOs named in a JoinBuilder.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Atenciones;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO para la tabla th.atenciones.
 */
public class AtencionesDao implements GenericDao<Atenciones> {
	/**
	 * Connection source; every method calls connect(server) once and closes that connection itself
	 * before returning.
	 */
	protected Persistencia persistencia;
	protected String server;

	/**
	 * Rendered text of the latest statement, with parameters substituted by DBUtils. It is logged
	 * on failure and exposed by getLastQuery, and concurrent calls on one instance overwrite it.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM th.atenciones";

	private static final String FIND_BY_BASE = "SELECT * FROM th.atenciones";

	private static final String FIND_BY_ID = "SELECT * FROM th.atenciones WHERE idatencion = ? ";

	/**
	 * The first column is sent as null and read back in create through the generated keys. The six
	 * placeholders are bound as nombre, observaciones, estatus, idpersonal, fecha, hora, so they
	 * must follow the table's column order.
	 */
	private static final String INSERT = "INSERT INTO th.atenciones VALUES (null,?,?,?,?,?,?)";

	private static final String DELETE = "DELETE FROM th.atenciones WHERE idatencion = ? ";

	/**
	 * Seven placeholders: the six data columns, then idatencion last for the WHERE clause, which
	 * is the order edit binds them in.
	 */
	private static final String UPDATE = "UPDATE th.atenciones SET nombre = ?, observaciones = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idatencion = ?";

	/**
	 * Constructor de la clase
	 * 
	 * @param persistencia
	 *            Componente para administrar conexiones (Guice)
	 * @param server
	 *            Servidor de bases de datos
	 */
	@Inject
	public AtencionesDao(Persistencia persistencia,
			@Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Atenciones o) {
		// Reset first so that a failure during prepare logs an empty query rather than the
		// previous call's text.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// RETURN_GENERATED_KEYS is what lets getGeneratedKeys below return the new idatencion.
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getObservaciones());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			// The java.util values are converted to java.sql Date and Time; a null field is bound
			// as SQL NULL.
			pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha()
					.getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime())
					: null);

			// Rendered before executing, so the catch block logs the exact statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,
					pp.getParamLIst());
			// key first holds the affected row count. If the driver returns no key row, that count
			// (normally 1) is returned instead of an id. If the key row holds 57, create returns
			// 57.
			long key = ps.executeUpdate();

			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		// Reached only after a logged SQLException; -1 cannot be confused with a generated id.
		return -1;
	}

	@Override
	public int edit(Atenciones obj) {
		lastQuery = "";
		// Loads the stored row by idatencion. If there is none, or the lookup fails, nothing is
		// updated and -1 is returned. The loaded copy becomes the before side for getShortUpdate.
		Atenciones original = find(obj);

		if (original != null) {
			Atenciones o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);

				int i = 1;
				pp.setString(i++, o.getNombre());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha()
						.getTime()) : null);
				pp.setTime(i++, o.getHora() != null ? new Time(o.getHora()
						.getTime()) : null);

				// Bound seventh, matching the WHERE placeholder in UPDATE.
				pp.setInt(i++, o.getIdatencion());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,
						pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns a non-negative row count, so lastQuery is replaced by the
				// shortened UPDATE of changed columns, which is empty when nothing differs.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				// Returns 0 if the row disappeared between find and this update.
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
						lastQuery, Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Atenciones o) {
		// Only the idatencion of o is used. The result is 0 when no row matches and -1 on an SQL
		// error.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdatencion());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,
					pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public Atenciones find(Atenciones o) {
		// The argument o is never modified; reassigning o below only changes the local. null is
		// returned both when no row matches and when an error is logged.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdatencion());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
					pp.getParamLIst());

			rs = ps.executeQuery();

			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// With no JoinBuilder there is no SELECT to run, so an empty list is returned without
		// connecting.
		if (jb == null)
			return new ArrayList<>();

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
				// " WHERE " is inserted only when the criteria has bound values. Otherwise the
				// criteria text is appended as is.
				if (cb.getValuesList() != null
						&& !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE "
							+ cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString()
							+ cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb
							.toString()
							+ " WHERE "
							+ cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}

			rs = ps.executeQuery();

			while (rs.next()) {
				// Each row gets a fresh iterator over the joins, starting at column index 1 with
				// no current join, and yields one ModelMap.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		// null signals failure, while an empty list means no rows matched; callers must tell the
		// two apart.
		return null;
	}

	@Override
	public List<Atenciones> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Atenciones o = null;
		List<Atenciones> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				// A null criteria selects every row, which findAll relies on.
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() != null
						&& !cb.getValuesList().isEmpty()) {
					// For values [5] and criteria "idpersonal = ?", this prepares "SELECT * FROM
					// th.atenciones WHERE idpersonal = ?" and binds 5 at index 1 below.
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "
							+ cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE
							+ cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(
							FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}

			rs = ps.executeQuery();

			while (rs.next()) {
				// getEntityFromRS reads by column name, so the order of the SELECT * columns does
				// not matter.
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Atenciones> findAll() {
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
				if (cb.getValuesList() != null
						&& !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + " WHERE "
							+ cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query
							+ cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query
							+ " WHERE " + cb.getPreparedCriteria(),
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts over the whole table, narrowed only by the optional criteria.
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
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					"SELECT CURRENT_TIMESTAMP", Thread.currentThread()
							.getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public Atenciones getEntityFromRS(ResultSet rs) throws SQLException {
		Atenciones o = null;
		if (rs != null) {
			o = new Atenciones();

			o.setIdatencion(rs.getInt("idatencion"));
			o.setNombre(rs.getString("nombre"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));

			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index,
			Iterator<Join> join, Join actual) throws SQLException,
			InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Atenciones o = null;
		if (rs != null && join != null) {
			String alias = null;
			// A previous DAO in the chain passes its Join here. On the first call (actual is null)
			// the iterator's first entry supplies the alias, so that entry must describe this
			// table.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Atenciones();
			o.setIdatencion(rs.getInt(alias + "." + "idatencion"));
			// index counts the columns consumed, seven per table, though the reads themselves use
			// alias-qualified labels. A first call with index 1 hands 8 to the next DAO.
			index++;
			o.setNombre(rs.getString(alias + "." + "nombre"));
			index++;
			o.setObservaciones(rs.getString(alias + "." + "observaciones"));
			index++;
			o.setEstatus(rs.getInt(alias + "." + "estatus"));
			index++;
			o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
			index++;
			o.setFecha(rs.getDate(alias + "." + "fecha"));
			index++;
			o.setHora(rs.getTime(alias + "." + "hora"));
			index++;

			// The next Join names the DAO class of the next table. Guice supplies that DAO, which
			// continues on the same result set and iterator. The last DAO creates the empty map,
			// and each DAO adds its model under its alias on the way back. For joins [a, p], the
			// map already holds "p" when "a" is added.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					// Without a DAO class the chain cannot continue, so the whole findBy fails and
					// returns null.
					throw new RuntimeException("Clase dao no puede ser nula "
							+ "al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject()
						.getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}

		return mc;
	}

	/**
	 * Genera la sentencia UPDATE solo con los campos que cambiaron.
	 * 
	 * @param before
	 *            Objeto con los valores originales
	 * @param after
	 *            Objeto con los valores a actualizar
	 * @return Sentencia con los valores a actualizar, o cadena vacía si no hay
	 *         cambios
	 */
	private String getShortUpdate(Atenciones before, Atenciones after)
			throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE th.atenciones SET ";

		// When called from edit, before was loaded by after's id, so this branch adds nothing
		// there.
		if (before.getIdatencion() != after.getIdatencion()) {
			temp += "idatencion = ?, ";
			lista.add(after.getIdatencion());
		}
		if (!before.getNombre().equals(after.getNombre())) {
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if (!before.getObservaciones().equals(after.getObservaciones())) {
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a set value that changed, including one cleared to null. The
		// second covers null becoming set, for example a null fecha before and a set fecha after.
		// Both null adds nothing.
		if (before.getFecha() != null
				&& !before.getFecha().equals(after.getFecha())) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		} else if (before.getFecha() != after.getFecha()
				&& (before.getFecha() == null || after.getFecha() == null)) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		if (before.getHora() != null
				&& !before.getHora().equals(after.getHora())) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		} else if (before.getHora() != after.getHora()
				&& (before.getHora() == null || after.getHora() == null)) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		// Drops the trailing ", " (two characters) and adds the id as the last value. For id 12
		// with only estatus changed to 3, the result renders "UPDATE th.atenciones SET estatus = ?
		// WHERE idatencion = ?" with 3 and 12.
		if (!temp.equals("UPDATE th.atenciones SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idatencion = ?";
			lista.add(after.getIdatencion());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// An empty string means no column differed, so edit leaves lastQuery empty even though its
		// UPDATE ran.
		return "";
	}
}
