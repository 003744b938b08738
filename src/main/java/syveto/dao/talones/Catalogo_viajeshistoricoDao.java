/*
 * Reads and writes rows of talones.catalogo_viajeshistorico as Catalogo_viajeshistorico objects
 * over plain JDBC. Each public method opens its own connection through persistencia for the
 * injected server name, binds values with PreparedParams or setObject, stores the rendered SQL in
 * lastQuery and closes its resources in finally. SQL errors are logged and become -1 or null
 * instead of being thrown. Rows are keyed by the triple idcatalogo_viajes, fechamod and horamod.
 * edit calls find before updating, and findBy with a JoinBuilder chains getMapFromRS through one
 * DAO per join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Catalogo_viajeshistorico;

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

public class Catalogo_viajeshistoricoDao implements GenericDao<Catalogo_viajeshistorico> {

	/**
	 * Source of connections; connect(server) is called once per operation, and the connection is
	 * closed again before the method returns.
	 */
	protected Persistencia persistencia;
	/**
	 * Connection name handed to persistencia.connect, taken from the injected binding named
	 * Server23.
	 */
	protected String server;
	/**
	 * Per-instance text of the most recent statement, shared by all methods, so concurrent calls
	 * on one instance overwrite each other's value. Most methods reset it to "" first;
	 * getCurrentDate leaves it untouched.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.catalogo_viajeshistorico";

	private static final String FIND_BY_BASE = "SELECT * FROM talones.catalogo_viajeshistorico";

	/**
	 * The three placeholders are the composite key used by find, remove and both UPDATE forms,
	 * always bound in the order id, date, time.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM talones.catalogo_viajeshistorico WHERE idcatalogo_viajes = ? AND fechamod = ? AND horamod = ? ";

	/**
	 * No column list is given, so the thirteen values bound in create must follow the table's own
	 * column order exactly.
	 */
	private static final String INSERT = "INSERT INTO talones.catalogo_viajeshistorico VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

	private static final String DELETE = "DELETE FROM talones.catalogo_viajeshistorico WHERE idcatalogo_viajes = ? AND fechamod = ? AND horamod = ? ";

	/**
	 * The key columns appear only in the WHERE clause, so this statement cannot change
	 * idcatalogo_viajes, fechamod or horamod.
	 */
	private static final String UPDATE = "UPDATE talones.catalogo_viajeshistorico SET nombre = ?, estatus = ?, observaciones = ?, idpersonal = ?, idestatusunidad = ?, maximoplazas = ?, clase = ?, connocircuito = ?, obligacita = ?, obligacandado = ? WHERE idcatalogo_viajes = ? AND fechamod = ? AND horamod = ?";

	@Inject
	public Catalogo_viajeshistoricoDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Catalogo_viajeshistorico o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdcatalogo_viajes());
			pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getEstatus());
			pp.setString(i++, o.getObservaciones());
			pp.setInt(i++, o.getIdpersonal());
			// java.util.Date values are narrowed to java.sql.Date and Time, and null passes
			// through so the column is set to NULL.
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getIdestatusunidad());
			pp.setInt(i++, o.getMaximoplazas());
			pp.setInt(i++, o.getClase());
			pp.setInt(i++, o.getConnocircuito());
			pp.setInt(i++, o.getObligacita());
			pp.setInt(i++, o.getObligacandado());
			// The rendered text is built before execution, so the error log shows the statement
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
	public int edit(Catalogo_viajeshistorico obj) {
		lastQuery = "";
		// find resets lastQuery itself and leaves its own SELECT there; this is replaced below
		// once the UPDATE parameters are bound.
		Catalogo_viajeshistorico original = find(obj);

		if (original != null) {

			// The key values come from obj itself, so the row that is updated is the same one find
			// just loaded.
			Catalogo_viajeshistorico o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);

				int i = 1;
				pp.setString(i++, o.getNombre());
				pp.setInt(i++, o.getEstatus());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getIdpersonal());
				pp.setInt(i++, o.getIdestatusunidad());
				pp.setInt(i++, o.getMaximoplazas());
				pp.setInt(i++, o.getClase());
				pp.setInt(i++, o.getConnocircuito());
				pp.setInt(i++, o.getObligacita());
				pp.setInt(i++, o.getObligacandado());
				pp.setInt(i++, o.getIdcatalogo_viajes());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate yields a count of zero or more, so after any successful update
				// lastQuery holds the short form, or "" when no column differs from the stored
				// row.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}

				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
						Thread.currentThread().getStackTrace());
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
	public int remove(Catalogo_viajeshistorico o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdcatalogo_viajes());
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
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
	public Catalogo_viajeshistorico find(Catalogo_viajeshistorico o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdcatalogo_viajes());
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			if (!rs.next())
				return null;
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
		if (jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// With values present the criteria are placed after " WHERE ". Without values the
			// criteria text is appended as is, so it must supply its own leading keyword and
			// spacing.
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			} else
				lastQuery = jb.toString();
			rs = ps.executeQuery();
			while (rs.next()) {
				// A fresh iterator is made for each row because getMapFromRS consumes it; the
				// starting index is 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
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
	public List<Catalogo_viajeshistorico> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Catalogo_viajeshistorico o = null;
		List<Catalogo_viajeshistorico> list = new ArrayList<Catalogo_viajeshistorico>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			} else
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null)
					list.add(o);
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
	public List<Catalogo_viajeshistorico> findAll() {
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
			if (cb == null)
				ps = conn.prepareStatement(query);
			else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else
					lastQuery = query + cb.getPreparedCriteria();
			} else
				lastQuery = query;
			rs = ps.executeQuery();
			if (rs.next())
				rows = rs.getInt(1);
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

			if (!rs.next())
				return null;
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Catalogo_viajeshistorico getEntityFromRS(ResultSet rs) throws SQLException {
		Catalogo_viajeshistorico o = null;
		if (rs != null) {
			o = new Catalogo_viajeshistorico();
			o.setIdcatalogo_viajes(rs.getInt("idcatalogo_viajes"));
			o.setNombre(rs.getString("nombre"));
			o.setEstatus(rs.getInt("estatus"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setIdestatusunidad(rs.getInt("idestatusunidad"));
			o.setMaximoplazas(rs.getInt("maximoplazas"));
			o.setClase(rs.getInt("clase"));
			o.setConnocircuito(rs.getInt("connocircuito"));
			o.setObligacita(rs.getInt("obligacita"));
			o.setObligacandado(rs.getInt("obligacandado"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join jn)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Catalogo_viajeshistorico o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (jn != null)
				alias = jn.getAlias();
			else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Catalogo_viajeshistorico();
			// Values are read by alias-qualified label. index is only advanced, once per column,
			// and passed on to the next DAO.
			o.setIdcatalogo_viajes(rs.getInt(alias + ".idcatalogo_viajes"));
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setObservaciones(rs.getString(alias + ".observaciones"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			o.setIdestatusunidad(rs.getInt(alias + ".idestatusunidad"));
			index++;
			o.setMaximoplazas(rs.getInt(alias + ".maximoplazas"));
			index++;
			o.setClase(rs.getInt(alias + ".clase"));
			index++;
			o.setConnocircuito(rs.getInt(alias + ".connocircuito"));
			index++;
			o.setObligacita(rs.getInt(alias + ".obligacita"));
			index++;
			o.setObligacandado(rs.getInt(alias + ".obligacandado"));
			index++;
			// The next join's DAO class is resolved through the injector and continues the chain
			// with the same iterator.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// The last DAO in the chain creates the map; every level then adds its own entity
				// under its alias as the calls return.
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds an UPDATE naming only the fields whose values differ between before and after, and
	 * renders it with the values filled in. Returns "" when nothing differs.
	 */
	private String getShortUpdate(Catalogo_viajeshistorico before, Catalogo_viajeshistorico after)
			throws SQLException {
		ArrayList<Object> lista = new ArrayList();
		String temp = "UPDATE talones.catalogo_viajeshistorico SET ";
		if (before.getIdcatalogo_viajes() != after.getIdcatalogo_viajes()) {
			temp += "idcatalogo_viajes = ?, ";
			lista.add(after.getIdcatalogo_viajes());
		}

		if (!Objects.equals(before.getNombre(), after.getNombre())) {
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}

		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}

		if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}

		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}

		// The date and time fields are compared with null handling. The first branch covers a
		// non-null before value that differs, including an after value of null. The else branch
		// catches before null with after set. Example: before null and after set gives references
		// that differ with before null, so the column is included; both null gives equal
		// references, so it is skipped.
		if ((before.getFechamod() != null) && (!before.getFechamod().equals(after.getFechamod()))) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else {
			if ((before.getFechamod() != after.getFechamod()) && ((before.getFechamod() == null) || (after.getFechamod() == null))) {
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		}

		if ((before.getHoramod() != null) && (!before.getHoramod().equals(after.getHoramod()))) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else {
			if ((before.getHoramod() != after.getHoramod()) && ((before.getHoramod() == null) || (after.getHoramod() == null))) {
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}
		}

		if (before.getIdestatusunidad() != after.getIdestatusunidad()) {
			temp += "idestatusunidad = ?, ";
			lista.add(after.getIdestatusunidad());
		}

		if (before.getMaximoplazas() != after.getMaximoplazas()) {
			temp += "maximoplazas = ?, ";
			lista.add(after.getMaximoplazas());
		}

		if (before.getClase() != after.getClase()) {
			temp += "clase = ?, ";
			lista.add(after.getClase());
		}

		if (before.getConnocircuito() != after.getConnocircuito()) {
			temp += "connocircuito = ?, ";
			lista.add(after.getConnocircuito());
		}

		if (before.getObligacita() != after.getObligacita()) {
			temp += "obligacita = ?, ";
			lista.add(after.getObligacita());
		}

		if (before.getObligacandado() != after.getObligacandado()) {
			temp += "obligacandado = ?, ";
			lista.add(after.getObligacandado());
		}

		if (!temp.equals("UPDATE talones.catalogo_viajeshistorico SET ")) {
			// Drops the trailing ", " (two characters) left by the last column that was added.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idcatalogo_viajes = ? AND fechamod = ? AND horamod = ?";
			// WHERE values come from after, in the same id, date, time order as the placeholders
			// in the clause above.
			lista.add(after.getIdcatalogo_viajes());
			lista.add(after.getFechamod());
			lista.add(after.getHoramod());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
