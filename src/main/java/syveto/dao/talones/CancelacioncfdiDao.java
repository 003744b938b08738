/*
 * Reads and writes rows of talones.cancelacioncfdi over JDBC, opening a connection from
 * persistencia for the injected server name on each call and closing it in a finally block. Each
 * query method stores its SQL with the bound values in lastQuery, which getLastQuery exposes.
 * Failures are logged and reported as -1 or null instead of being thrown. edit first calls find to
 * load the stored row, then replaces lastQuery with an UPDATE naming only the changed columns. The
 * two-argument findBy builds ModelMaps by chaining getMapFromRS across the DAOs of a JoinBuilder's
 * joins, in join order.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Cancelacioncfdi;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Between calls, the only state kept is lastQuery, so it reflects the most recent call on this
 * instance.
 */
public class CancelacioncfdiDao implements GenericDao<Cancelacioncfdi> {
	// /////////////////////////////////////////// ATRIBUTOS
	// ////////////////////////////////////////
	protected Persistencia persistencia;
	/**
	 * Connection name handed to persistencia.connect on every call; it is injected under the name
	 * "Server23".
	 */
	protected String server;
	/**
	 * Reset to "" at the start of most methods, so a failure before the values are bound leaves it
	 * empty; getCurrentDate never changes it.
	 */
	protected String lastQuery = "";
	private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.cancelacioncfdi";
	private final static String FIND_BY_BASE = "SELECT * FROM talones.cancelacioncfdi";
	private final static String FIND_BY_ID = "SELECT * FROM talones.cancelacioncfdi WHERE cla_talon = ? ";
	/**
	 * Values are bound by position with no column list, so the order set in create has to follow
	 * the table's column order.
	 */
	private final static String INSERT = "INSERT INTO talones.cancelacioncfdi VALUES (?,?,?,?,?,?)";
	private final static String DELETE = "DELETE FROM talones.cancelacioncfdi WHERE cla_talon = ? ";
	/**
	 * cla_talon is the last placeholder because it only selects the row; the key itself is never
	 * changed by this statement.
	 */
	private final static String UPDATE = "UPDATE talones.cancelacioncfdi SET observaciones = ?, fechamod = ?, horamod = ?, idpersonal = ?, estatus = ? WHERE cla_talon = ?";

	// ///////////////////////////////////////// CONSTRUCTOR
	// ////////////////////////////////////////
	@Inject
	public CancelacioncfdiDao(Persistencia persistencia,
			@Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	// ////////////////////////////////////// MÉTODOS DAO
	// /////////////////////////////////
	public String getLastQuery() {
		return this.lastQuery;
	}

	/**
	 * Inserta un nuevo cancelacioncfdi
	 * 
	 * @return El número de registros afectados por la operacion
	 */
	@Override
	public long create(Cancelacioncfdi o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			int i = 1;
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			pp.setString(i++, o.getCla_talon());
			pp.setString(i++, o.getObservaciones());
			// The java.util.Date from the entity becomes a java.sql.Date or Time with the same
			// epoch milliseconds, and null is bound as null.
			pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null));
			pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null));
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getEstatus());
			// lastQuery is filled before executing, so the log for a failing executeUpdate shows
			// the statement with its values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,
					pp.getParamLIst());
			// executeUpdate gives the number of inserted rows, which is 1 on success, not a
			// generated key.
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			// -1 marks an error, so callers can tell it apart from 0 affected rows.
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Actualiza un cancelacioncfdi
	 * 
	 * @return El número de registros afectados por la operacion
	 */
	@Override
	public int edit(Cancelacioncfdi obj) {
		lastQuery = "";
		// If no row has this cla_talon, or find fails, no UPDATE is sent and the result is -1.
		Cancelacioncfdi original = find(obj);
		if (original == null) {
			return -1;
		}
		obj = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, obj.getObservaciones());
			pp.setDate(i++,
					(obj.getFechamod() != null ? new Date(obj.getFechamod()
							.getTime()) : null));
			pp.setTime(i++,
					(obj.getHoramod() != null ? new Time(obj.getHoramod()
							.getTime()) : null));
			pp.setInt(i++, obj.getIdpersonal());
			pp.setInt(i++, obj.getEstatus());
			// The key is bound last to match the WHERE placeholder of UPDATE.
			pp.setString(i++, obj.getCla_talon());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,
					pp.getParamLIst());
			int key = ps.executeUpdate();
			// executeUpdate never returns a negative count, so any successful update replaces
			// lastQuery with the short form. If no field differs from the stored row,
			// getShortUpdate returns "", and lastQuery ends empty.
			if (key >= 0) {
				lastQuery = this.getShortUpdate(original, obj);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Borra un cancelacioncfdi
	 * 
	 * @return El número de registros afectados por la operacion
	 */
	@Override
	public int remove(Cancelacioncfdi o) {
		// Only cla_talon of the argument is used, and 0 is returned when no row matches.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			int i = 1;
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			pp.setString(i++, o.getCla_talon());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,
					pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Cancelacioncfdi find(Cancelacioncfdi o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getCla_talon());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
					pp.getParamLIst());
			rs = ps.executeQuery();
			// No matching row gives null, and only the first row is read.
			if (!rs.next()) {
				return null;
			}
			// The result is a new object built from the row; the caller's argument is not filled
			// in.
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list without opening a connection.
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
			// With values, criteria follow " WHERE ". Without values, criteria are appended with
			// no separator, so they must carry their own leading space and keyword (for example an
			// ORDER BY).
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null
					&& !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE "
						+ cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString()
						+ cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Placeholders are bound in list order, starting at 1.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(
							jb.toString() + " WHERE "
									+ cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			// Aquí llamamos getMapFromRS!!!
			while (rs.next()) {
				// Each row gets a fresh iterator over the join list and a start index of 1, so
				// every row is mapped from the first join onward.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Cancelacioncfdi> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Cancelacioncfdi o = null;
		List<Cancelacioncfdi> list = new ArrayList<Cancelacioncfdi>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null
					&& !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "
						+ cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE
						+ cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(
							FIND_BY_BASE + " WHERE "
									+ cb.getPreparedCriteria(),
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Cancelacioncfdi> findAll() {
		// A null builder means the statement is FIND_BY_BASE alone, with no WHERE.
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
			} else if (cb.getValuesList() != null
					&& !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE "
						+ cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(
							query + " WHERE " + cb.getPreparedCriteria(),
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
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts over talones.cancelacioncfdi using GET_COUNT as the base query.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return this.getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The timestamp comes from the database clock, not the JVM clock.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			// Timestamp extends java.util.Date, so it is returned without conversion.
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					"SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Genera un objeto clase Cancelacioncfdi llenado con los datos obtenidos de
	 * un resultset de la BD
	 *
	 * @param rs
	 *            : Cancelacioncfdi ResultSet del cual se obtendran los datos
	 * @return Cancelacioncfdi: Objeto generado por el resultset
	 * @throws SQLException
	 */
	@Override
	public Cancelacioncfdi getEntityFromRS(ResultSet rs) throws SQLException {
		// Columns are read by plain name from the current row, so the caller must already have
		// called next(). A null ResultSet gives null.
		Cancelacioncfdi o = null;
		if (rs != null) {
			o = new Cancelacioncfdi();
			o.setCla_talon(rs.getString("cla_talon"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setEstatus(rs.getInt("estatus"));
			return o;
		}
		return null;

	}

	/**
	 * Método para recuperar el set de objetos seleccionados en la consulta
	 * dentro de un modelMap
	 * 
	 * @param rs
	 *            : ResuletSet con el resultado de la consulta
	 * @param index
	 *            : Número de columna con el cual se debe iniciar a mapear los
	 *            campos necesarios
	 * @param iterator
	 *            : Join faltante por darle un set
	 * @param join
	 *            : Join actual que esta recibiendo el o los elementos enviados
	 *            por el RS
	 * @return ModelMap: Objeto que contiene el o los elementos optenidos del
	 *         RS
	 * @throws SQLException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index,
			Iterator<Join> iterator, Join join) throws SQLException,
			InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Cancelacioncfdi o = null;
		// The alias comes from the join passed in by the previous DAO. On the first call, when
		// join is null, it comes from the next element of the iterator.
		if (rs != null && iterator != null) {
			String alias = null;
			if (join != null) {
				alias = join.getAlias();
			} else if (iterator.hasNext()) {
				Join j = iterator.next();
				alias = j.getAlias();
			}
			o = new Cancelacioncfdi();
			// Columns are read by label as alias.column, so the join SQL must expose them under
			// those qualified names.
			o.setCla_talon(rs.getString(alias + ".cla_talon"));
			// index moves forward once per column, six per entity, and the next DAO receives the
			// advanced value.
			index++;
			o.setObservaciones(rs.getString(alias + ".observaciones"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			// If more joins remain, that join's DAO, obtained from the injector, maps the rest of
			// the row and returns the map, and this entity is added to it. The last DAO in the
			// chain creates the empty map. For joins [c, t], this DAO reads c.*, the DAO for t
			// reads t.* and creates the map, and the map returned holds both "t" and "c".
			if (iterator.hasNext()) {
				Join j = iterator.next();
				// A join without a DAO class raises RuntimeException; findBy catches it and
				// returns null.
				if (j.getDao() == null) {
					throw new RuntimeException(
							"Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject()
						.getInstance(j.getDao());				
				mc = dao.getMapFromRS(rs, index, iterator, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	// //////////////////////////////////// MÉTODOS ENTITY DAO
	// ///////////////////////////////
	/**
	 * Genera un string con el update necesario para dejar la entidad del objeto
	 * anterior como la del objeto siguiente
	 * 
	 * @param before
	 *            : Cancelacioncfdi Objeto que funciona como el original, con el se
	 *            genera el filtro para obtener el registro a actualizar
	 * @param after
	 *            : Cancelacioncfdi Objeto modificado, genera el update con el cual se
	 *            dejara con estos valores el objeto en la BD
	 * @return String: contiene el UPDATE listo para su ejecución
	 * @throws SQLException
	 */
	private String getShortUpdate(Cancelacioncfdi before, Cancelacioncfdi after)
			throws SQLException {
		// Builds, but does not run, an UPDATE that sets only the columns whose values differ
		// between before and after, using after's values.
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.cancelacioncfdi SET ";
		// A changed key is listed too, although the WHERE uses after's cla_talon.
		if (!before.getCla_talon().equals(after.getCla_talon())) {
			temp += "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		// The first branch covers a non-null before that differs from after. The second covers
		// before null with after non-null, where the references differ and one of them is null.
		// Both null are the same reference and are skipped.
		if (before.getFechamod() != null
				&& !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod()
				&& (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		// Same null handling as fechamod: a non-null value changing to null is caught by the first
		// branch, null changing to a value by the second.
		if (before.getHoramod() != null
				&& !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod()
				&& (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// Primitive ints are compared by value.
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}

		// If no column was appended, the prefix is unchanged and "" is returned.
		if (temp.equals("UPDATE talones.cancelacioncfdi SET ")) {
			return "";
		}
		// Removes the trailing ", ". For example, "SET estatus = ?, " becomes "SET estatus = ?
		// WHERE cla_talon = ?" with values [2, "A1"].
		temp = temp.substring(0, temp.length() - 2);
		temp += " WHERE cla_talon = ?";
		lista.add(after.getCla_talon());
		// Returns the text with the values substituted, as used for lastQuery.
		return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
}
