/*
 * Reads and writes rows of the talones.tiporuta table through JDBC and maps them to Tiporuta
 * objects or, for joined queries, to ModelMap entries. Each public method opens its own connection
 * for the injected server name, binds parameters in column order, stores the rendered SQL in
 * lastQuery, and closes the result set, statement and connection in finally. SQL failures are
 * logged and turned into -1 or null instead of being thrown. edit calls find first to load the
 * stored row; after the update, getShortUpdate rewrites lastQuery to list only the changed
 * columns. getMapFromRS hands the same row to the DAO of each further join, taken from the
 * injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Tiporuta;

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
import java.util.logging.Level;

public class TiporutaDao implements GenericDao<Tiporuta> {

	/**
	 * Supplies a connection for each call; no connection is kept between calls.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL text of the most recent statement; each method that sets it clears it first,
	 * so the log shows the statement of the current call, or an empty string if it failed before
	 * binding.
	 */
	protected String lastQuery = "";

	@Inject
	public TiporutaDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.tiporuta";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.tiporuta";
	private static final String FIND_BY_ID = "SELECT * FROM talones.tiporuta WHERE idtiporuta = ? ";
	/**
	 * The table has no column list here, so the eight placeholders follow table column order;
	 * create binds them as idtiporuta, nombre, tieneplazasadicionales, estatus, idpersonal,
	 * fechamod, horamod, tiporuta.
	 */
	private static final String INSERT = "INSERT INTO talones.tiporuta VALUES (?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.tiporuta WHERE idtiporuta = ? ";
	/**
	 * idtiporuta is the eighth and last placeholder; edit binds it after the seven SET values.
	 */
	private static final String UPDATE = "UPDATE talones.tiporuta SET nombre = ?, tieneplazasadicionales = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ?, tiporuta = ? WHERE idtiporuta = ?";

	@Override
	public long create(Tiporuta o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			// The id comes from the caller; the insert does not generate it.
			pp.setInt(i++, o.getIdtiporuta());
			pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getTieneplazasadicionales());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			// Converts java.util.Date to java.sql.Date and passes null through for a missing date;
			// horamod is converted to java.sql.Time the same way.
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getTiporuta());

			// Set before executing so that the log written on SQLException shows the bound
			// statement.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate gives the number of inserted rows (1 on success), not a generated key;
			// -1 means an SQLException.
			long key = ps.executeUpdate();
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
	public int edit(Tiporuta obj) {
		lastQuery = "";
		// Loads the stored row by id; if none exists, or find fails, edit returns -1 and runs no
		// update.
		Tiporuta original = find(obj);
		if (original != null) {
			Tiporuta o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);

				int i = 1;
				pp.setString(i++, o.getNombre());
				pp.setInt(i++, o.getTieneplazasadicionales());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getTiporuta());

				pp.setInt(i++, o.getIdtiporuta());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// An update count is never negative, so after any update that does not throw,
				// lastQuery holds the short diff from getShortUpdate instead of the full UPDATE.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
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
		return -1;
	}

	@Override
	public int remove(Tiporuta o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdtiporuta());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// Returns the number of deleted rows; 0 means no row had that id.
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
	public Tiporuta find(Tiporuta o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdtiporuta());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// No matching row and an SQLException both give null, so callers cannot tell them
			// apart.
			if (!rs.next())
				return null;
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
		// Without a JoinBuilder there is nothing to select or map, so an empty list is returned
		// without opening a connection.
		if (jb == null) {
			return new ArrayList<ModelMap>();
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
			}else{
				// WHERE is added only when the criteria has bound values; otherwise the criteria
				// text is appended directly, so any keyword and spacing it needs must come from
				// that text.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria());
				else 
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts at index 1 with a fresh iterator over the joins, so the first
				// join's alias names the Tiporuta columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Tiporuta> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Tiporuta o = null;
		List<Tiporuta> list = new ArrayList<Tiporuta>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else 
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(
							FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null)
					list.add(o);
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Tiporuta> findAll() {
		// A null criteria makes findBy run FIND_BY_BASE with no filter, returning every row.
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
			}else{
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else 
					ps = conn.prepareStatement(query+cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+ " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next())
				rows = rs.getInt(1);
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
		// Counts rows of talones.tiporuta, optionally filtered by cb.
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Tiporuta getEntityFromRS(ResultSet rs) throws SQLException {
		Tiporuta o = null;
		if (rs != null) {
			o = new Tiporuta();
			o.setIdtiporuta(rs.getInt("idtiporuta"));
			o.setNombre(rs.getString("nombre"));
			o.setTieneplazasadicionales(rs.getInt("tieneplazasadicionales"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setTiporuta(rs.getInt("tiporuta"));

			return o;
		} else {
			return null;
		}
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Tiporuta o = null;
		if (rs != null && join != null) {
			String alias = null;
			// actual is set when another DAO passed this join on; on the first call the alias
			// comes from the first join in the iterator.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Tiporuta();
			o.setIdtiporuta(rs.getInt(alias + ".idtiporuta"));
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setTieneplazasadicionales(rs.getInt(alias + ".tieneplazasadicionales"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			o.setTiporuta(rs.getInt(alias + ".tiporuta"));
			index++;
			// Further joins are resolved one by one through the shared iterator; the last level
			// creates the empty ModelMap, and each level adds its model to it on the way back, so
			// the map holds one model per alias.
			if (join.hasNext()) {
				Join j = join.next();
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next join names a DAO class, and the injector supplies the instance that
				// reads that join's columns from the same row.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a log form of the update that lists only the columns whose values differ between the
	 * stored row and the new object; ints are compared with != and strings and dates with equals.
	 */
	private String getShortUpdate(Tiporuta before, Tiporuta after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.tiporuta SET ";

		if (before.getIdtiporuta() != after.getIdtiporuta()) {
			temp += "idtiporuta = ?, ";
			lista.add(after.getIdtiporuta());
		}

		if (!before.getNombre().equals(after.getNombre())) {
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}

		if (before.getTieneplazasadicionales() != after.getTieneplazasadicionales()) {
			temp += "tieneplazasadicionales = ?, ";
			lista.add(after.getTieneplazasadicionales());
		}

		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}

		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}

		// The first branch catches a stored date that differs from the new one, including a new
		// null; the second catches a null stored date replaced by a value, e.g. before null and
		// after set means they differ and before is null, so the column is listed.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod()
				&& (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}

		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod()
				&& (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}

		if (before.getTiporuta() != after.getTiporuta()) {
			temp += "tiporuta = ?, ";
			lista.add(after.getTiporuta());
		}

		// If nothing changed, the SET list is empty and "" is returned. Otherwise the trailing ",
		// " is cut and the id is bound last; e.g. only estatus changing from 1 to 2 gives UPDATE
		// talones.tiporuta SET estatus = ? WHERE idtiporuta = ? with values [2, id].
		if (!temp.equals("UPDATE talones.tiporuta SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idtiporuta = ?";
			lista.add(after.getIdtiporuta());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
}
