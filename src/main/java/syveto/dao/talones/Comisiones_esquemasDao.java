/*
 * Reads and writes rows of the talones.comisiones_esquemas table through JDBC, mapping each row to
 * a Comisiones_esquemas object with seven integer, date and time fields. Each database operation
 * opens its own connection from the injected Persistencia for the configured server, binds
 * parameters, runs one statement and closes result set, statement and connection in a finally
 * block. SQL failures in the query and update methods are logged and reported as -1 or null
 * instead of being thrown. Most operations record the rendered SQL in lastQuery; edit replaces it
 * with a statement naming only the changed columns, and getMapFromRS chains through other DAOs to
 * assemble rows of a join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Comisiones_esquemas;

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

public class Comisiones_esquemasDao implements GenericDao<Comisiones_esquemas> {

	/**
	 * Source of connections; each method asks it for a fresh one with the server name and closes
	 * it before returning.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Rendered SQL of the most recent call, reset to empty at the start of each method that sets
	 * it, so a failed call before binding leaves it empty; getCurrentDate leaves it unchanged.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.comisiones_esquemas";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.comisiones_esquemas";
	private static final String FIND_BY_ID = "SELECT * FROM talones.comisiones_esquemas WHERE idcomisiones_esquemas = ? ";
	/**
	 * Positional insert, so the bind order in create must match the table's column order: id,
	 * porcentaje_inicial, tipo, desglose, fechamod, horamod, idpersonalmod.
	 */
	private static final String INSERT = "INSERT INTO talones.comisiones_esquemas VALUES (?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.comisiones_esquemas WHERE idcomisiones_esquemas = ? ";
	/**
	 * The id is the last placeholder here, so edit binds it after the six data columns.
	 */
	private static final String UPDATE = "UPDATE talones.comisiones_esquemas SET porcentaje_inicial = ?, tipo = ?, desglose = ?, fechamod = ?, horamod = ?, idpersonalmod = ? WHERE idcomisiones_esquemas = ?";

	/**
	 * The server name comes from the injector binding named Server23 and is passed unchanged to
	 * every connect call.
	 */
	@Inject
	public Comisiones_esquemasDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Comisiones_esquemas o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
pp.setInt(i++, o.getIdcomisiones_esquemas());
pp.setInt(i++, o.getPorcentaje_inicial());
pp.setInt(i++, o.getTipo());
pp.setInt(i++, o.getDesglose());
// Converts the model's date and time to their java.sql forms by epoch milliseconds; a null field
// is bound as null rather than failing on getTime.
pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
pp.setInt(i++, o.getIdpersonalmod());
			// The SQL is rendered before execution so the log call in the catch block can show the
			// statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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

	@Override
	public int edit(Comisiones_esquemas obj) {
		lastQuery = "";
		Comisiones_esquemas original = find(obj);
		if (original != null) {
			Comisiones_esquemas o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);

				int i = 1;
				pp.setInt(i++, o.getPorcentaje_inicial());
				pp.setInt(i++, o.getTipo());
				pp.setInt(i++, o.getDesglose());
				pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
				pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
				pp.setInt(i++, o.getIdpersonalmod());
				pp.setInt(i++, o.getIdcomisiones_esquemas());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if (key >= 0) {
					// After a successful update lastQuery holds only the columns that differ from
					// the stored row, or an empty string when nothing changed.
					lastQuery = getShortUpdate(original, o);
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
		return -1;
	}

	@Override
	public int remove(Comisiones_esquemas o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdcomisiones_esquemas());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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

	@Override
	public Comisiones_esquemas find(Comisiones_esquemas o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdcomisiones_esquemas());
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
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// With criteria values present, WHERE is inserted before the prepared criteria;
			// without them the criteria text is appended as is, so it must carry any clause
			// keyword it needs.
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
					// When the values list is not null, the logged text always includes WHERE,
					// even if the list is empty.
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts at index 1 with a fresh iterator over the join list, so every
				// row walks the same chain of DAOs.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// Returns null, not an empty list, on any exception, including the RuntimeException
			// thrown for a join without a DAO.
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Comisiones_esquemas> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Comisiones_esquemas o = null;
		List<Comisiones_esquemas> list = new ArrayList<Comisiones_esquemas>();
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
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Comisiones_esquemas> findAll() {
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
			// Only the first column of the first row is read; an empty result gives 0, while -1
			// signals an error.
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
			return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Comisiones_esquemas getEntityFromRS(ResultSet rs) throws SQLException {
		Comisiones_esquemas o = null;
		if (rs != null) {
			o = new Comisiones_esquemas();
			o.setIdcomisiones_esquemas(rs.getInt("idcomisiones_esquemas"));
			o.setPorcentaje_inicial(rs.getInt("porcentaje_inicial"));
			o.setTipo(rs.getInt("tipo"));
			o.setDesglose(rs.getInt("desglose"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setIdpersonalmod(rs.getInt("idpersonalmod"));
			return o;
		}
		return null;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Comisiones_esquemas o = null;
		if (rs != null && join != null) {
			String alias = null;
			// On the first call no Join is given, so the first join in the iterator supplies this
			// table's alias; later calls receive their Join from the previous DAO.
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Comisiones_esquemas();
			o.setIdcomisiones_esquemas(rs.getInt(alias + ".idcomisiones_esquemas"));
			// The index advances once per column, seven in all, so a call starting at 1 passes 8
			// to the next DAO.
			index++;
			o.setPorcentaje_inicial(rs.getInt(alias + ".porcentaje_inicial"));
			index++;
			o.setTipo(rs.getInt(alias + ".tipo"));
			index++;
			o.setDesglose(rs.getInt(alias + ".desglose"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() != null) {
					// The next DAO is created by the injector from the class the Join names and
					// shares the same iterator, so each join is consumed once.
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				} else {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			} else {
				// The last table in the chain creates the empty map that every earlier DAO then
				// fills.
				mc = new ModelMap(new HashMap<String, Object>());
			}
			// Models are keyed by alias, so two joins with the same alias would leave only the one
			// added last.
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds an UPDATE naming only the columns whose values differ between the stored and new
	 * objects, then renders it with those values followed by the id.
	 */
	private String getShortUpdate(Comisiones_esquemas before, Comisiones_esquemas after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.comisiones_esquemas SET ";
		if (before.getIdcomisiones_esquemas() != (after.getIdcomisiones_esquemas())) {
			temp = temp + "idcomisiones_esquemas = ?, ";
			lista.add(after.getIdcomisiones_esquemas());
		}
		if (before.getPorcentaje_inicial() != (after.getPorcentaje_inicial())) {
			temp = temp + "porcentaje_inicial = ?, ";
			lista.add(after.getPorcentaje_inicial());
		}
		if (before.getTipo() != (after.getTipo())) {
			temp = temp + "tipo = ?, ";
			lista.add(after.getTipo());
		}
		if (before.getDesglose() != (after.getDesglose())) {
			temp = temp + "desglose = ?, ";
			lista.add(after.getDesglose());
		}
		// Catches a change when the old date is set and differs, including a new value of null;
		// the else-if covers an old null with a new value.
		if (before.getFechamod() != null && !before.getFechamod().equals((after.getFechamod()))) {
			temp = temp + "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != (after.getFechamod()) && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp = temp + "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (before.getHoramod() != null && !before.getHoramod().equals((after.getHoramod()))) {
			temp = temp + "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != (after.getHoramod()) && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp = temp + "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if (before.getIdpersonalmod() != (after.getIdpersonalmod())) {
			temp = temp + "idpersonalmod = ?, ";
			lista.add(after.getIdpersonalmod());
		}

		// Example: if only tipo changed from 1 to 2, the text becomes SET tipo = ?, the trailing
		// comma and space are cut, and the values are 2 then the id.
		if (!temp.equals("UPDATE talones.comisiones_esquemas SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE idcomisiones_esquemas = ?";
			lista.add(after.getIdcomisiones_esquemas());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// Nothing differed, so edit stores an empty string as lastQuery.
		return "";
	}

}
