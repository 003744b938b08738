/*
 * Stores and reads rows of the contasucursales.estatus table, keyed by the pair idestatus and
 * tipo, through JDBC prepared statements on connections obtained from Persistencia for the
 * injected server. Each public method opens its own connection, binds parameters, records the
 * rendered SQL in lastQuery before executing, and closes statement, result set and connection in
 * finally. Failures are logged and reported as -1 or null rather than thrown. getEntityFromRS maps
 * plain rows, getMapFromRS maps aliased join rows and passes the remaining joins to the next DAO,
 * and edit compares the stored row with the new one so lastQuery shows only the changed columns.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Estatus;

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

public class EstatusDao implements GenericDao<Estatus> {

	/**
	 * Source of connections; connect is called once per operation with server, and the connection
	 * is closed in that operation's finally block.
	 */
	protected Persistencia persistencia;
	/**
	 * Server name injected under the name Server13, passed to every connect call so all operations
	 * run against the same server.
	 */
	protected String server;
	/**
	 * Rendered SQL of the most recent operation, reset to empty at the start of most methods and
	 * overwritten by each call on this instance, so read it right after the call it describes.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.estatus";
	private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.estatus";
	private static final String FIND_BY_ID = "SELECT * FROM contasucursales.estatus WHERE idestatus = ? AND tipo = ? ";
	/**
	 * No column list is given, so the seven placeholders follow the table's column order; create
	 * binds them as idestatus, tipo, nombre, observaciones, idpersonal, fechamod, horamod.
	 */
	private static final String INSERT = "INSERT INTO contasucursales.estatus VALUES (?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM contasucursales.estatus WHERE idestatus = ? AND tipo = ? ";
	/**
	 * The SET values come first and the key pair last, so edit must bind in exactly that order.
	 */
	private static final String UPDATE = "UPDATE contasucursales.estatus SET nombre = ?, observaciones = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idestatus = ? AND tipo = ?";

	@Inject
	public EstatusDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Estatus o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdestatus());
			pp.setInt(i++, o.getTipo());
			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getObservaciones());
			pp.setInt(i++, o.getIdpersonal());
			// A null java.util.Date is bound as SQL NULL; otherwise its milliseconds are wrapped
			// in java.sql.Date, and in the next line in java.sql.Time.
			pp.setDate(i++, o.getFechamod() != null ? (new java.sql.Date(o.getFechamod().getTime())) : null);
			pp.setTime(i++, o.getHoramod() != null ? (new java.sql.Time(o.getHoramod().getTime())) : null);
			// Built before execution so the log entry in the catch block shows the failing
			// statement with its values filled in.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Estatus obj) {
		lastQuery = "";
		// Loads the stored row by the same idestatus and tipo; if no row exists, or the lookup
		// fails, no UPDATE is sent and -1 is returned.
		Estatus original = find(obj);
		if (original != null) {
			Estatus o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getNombre());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? (new java.sql.Date(o.getFechamod().getTime())) : null);
				pp.setTime(i++, o.getHoramod() != null ? (new java.sql.Time(o.getHoramod().getTime())) : null);
				pp.setInt(i++, o.getIdestatus());
				pp.setInt(i++, o.getTipo());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// On success lastQuery is replaced by a statement listing only the changed
				// columns; if nothing changed, getShortUpdate returns an empty string and
				// lastQuery ends up empty.
				if (key >= 0)
					lastQuery = getShortUpdate(original, o);
				return key;
			}
			catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}
			finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Estatus o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdestatus());
			pp.setInt(i++, o.getTipo());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Estatus find(Estatus o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdestatus());
			pp.setInt(i++, o.getTipo());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next())
				o = getEntityFromRS(rs);
			else
				o = null;
			return o;
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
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
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			}
			else {
				// WHERE is added only when the criteria carry bound values; with no values the
				// criteria text is appended unchanged, for example an ORDER BY clause.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}
				else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}
			else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts a fresh pass over the join list with index 1 and no current
				// join, so the first join's alias applies to this table.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
			}
			return list;
		}
		catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Estatus> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Estatus o = null;
		List<Estatus> list = new ArrayList<Estatus>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}
				else {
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
				}
				else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}
			else {
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null)
					list.add(o);
			}
			return list;
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Estatus> findAll() {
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
			}
			else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}
				else {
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
				}
				else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			}
			else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next())
				rows = rs.getInt(1);
			return rows;
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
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
			java.util.Date o = null;
			if (rs.next()) {
				o = rs.getTimestamp(1);
			}
			else
				return null;
			return o;
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Estatus getEntityFromRS(ResultSet rs) throws SQLException {
		Estatus o = null;
		if (rs != null) {
			o = new Estatus();
			o.setIdestatus(rs.getInt("idestatus"));
			o.setTipo(rs.getInt("tipo"));
			o.setNombre(rs.getString("nombre"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
		}
		else
			return null;
		return o;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Estatus o = null;
		if (rs != null && join != null) {
			String alias = null;
			// When called from a previous DAO, actual is the join already taken from the iterator;
			// on the first call the first join is taken here instead.
			if (actual != null) {
				alias = actual.getAlias();
			}
			else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Estatus();
			o.setIdestatus(rs.getInt(alias + ".idestatus"));
			// index ends seven higher than it came in and is passed on; columns are still read by
			// alias name. For example, entering with 1 passes 8 to the next DAO.
			index++;
			o.setTipo(rs.getInt(alias + ".tipo"));
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setObservaciones(rs.getString(alias + ".observaciones"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			// For joins [e, p], this call reads e.*, takes p, and asks p's DAO for its map; that
			// DAO reads p.*, finds no more joins, creates the ModelMap and adds p, then this call
			// adds e.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				@SuppressWarnings({ "rawtypes", "unchecked" })
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a readable UPDATE that lists only the fields whose values differ between before and
	 * after, with the values filled in for logging.
	 */
	private String getShortUpdate(Estatus before, Estatus after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE contasucursales.estatus SET ";
		// edit fetches before with the same idestatus and tipo as after, so from there these two
		// key checks do not add columns.
		if (before.getIdestatus() != after.getIdestatus()) {
			temp += "idestatus = ?, ";
			lista.add(after.getIdestatus());
		}
		if (before.getTipo() != after.getTipo()) {
			temp += "tipo = ?, ";
			lista.add(after.getTipo());
		}
		// Objects.equals treats two nulls as equal and avoids a NullPointerException when the
		// stored text is null.
		if (!Objects.equals(before.getNombre(), after.getNombre())) {
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a non-null old date that changed, including to null; the else
		// branch catches a null old date with a new value. Both null gives before != after false,
		// so the column is skipped.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else
			if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		// Same two-branch null handling as fechamod, applied to the time column.
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else
			if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}
		// If no column was added, the text still equals the prefix and an empty string is returned
		// instead of an UPDATE with an empty SET list.
		if (!temp.equals("UPDATE contasucursales.estatus SET ")) {
			// Removes the trailing comma and space left by the last appended assignment, for
			// example turning "nombre = ?, " into "nombre = ?".
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idestatus = ? AND tipo = ?";
			// The key values are appended after the SET values so their order matches the
			// placeholders in the final text.
			lista.add(after.getIdestatus());
			lista.add(after.getTipo());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else
			return "";
	}

}
