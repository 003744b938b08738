/*
 * Reads and writes rows of the talones.comisiones_gerencias_detalle table as
 * Comisiones_gerencias_detalle objects through JDBC prepared statements, opening a new connection
 * from the injected persistence object on each call and closing it before returning. Rows are
 * keyed by the triple idcomisiones_gerencias, idoficina and cla_talon, which create, edit, remove
 * and find bind in that order. The findBy and getCount methods instead append the text and values
 * of a CriteriaBuilder. The query methods that build statements first reset lastQuery, then fill
 * it with the statement text and its values substituted, and log it if an SQLException occurs
 * before returning -1 or null. getMapFromRS lets several DAOs fill one ModelMap from a joined
 * query by handing on a shared Join iterator.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Comisiones_gerencias_detalle;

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

public class Comisiones_gerencias_detalleDao implements GenericDao<Comisiones_gerencias_detalle> {

	/** Objeto de persistencia. */
	protected Persistencia persistencia;
	
	/** Server al cual se conectara. */
	protected String server;
	
	/** Para almacenar el ultimo query. */
	protected String lastQuery = "";
	
	/**
	 * Used by getCount(cb), which appends the criteria; the result is read from the first column
	 * of the first row.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.comisiones_gerencias_detalle";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.comisiones_gerencias_detalle";
	/**
	 * The three placeholders take the key parts in this order, matching find's bindings.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM talones.comisiones_gerencias_detalle WHERE idcomisiones_gerencias = ? AND idoficina = ? AND cla_talon = ?";
	/**
	 * Has no column list, so the nine values must follow the table's column order, as bound in
	 * create.
	 */
	private static final String INSERT = "INSERT INTO talones.comisiones_gerencias_detalle VALUES (?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.comisiones_gerencias_detalle WHERE idcomisiones_gerencias = ? AND idoficina = ? AND cla_talon = ?";
	/**
	 * Sets all nine columns, including the key, and matches the old key in the WHERE, so an edit
	 * can move a row to a new key.
	 */
	private static final String UPDATE = "UPDATE talones.comisiones_gerencias_detalle SET idcomisiones_gerencias = ?, idoficina = ?, cla_talon = ?, tp_dc = ?, suma_flete = ?, cpac = ?, fecha = ?, hora = ?, idpersonal = ? WHERE idcomisiones_gerencias = ? AND idoficina = ? AND cla_talon = ?";
	
	/**
	 * Inyeccion para el objeto de persistencia.
	 * @param persistencia
	 */
	@Inject
	public Comisiones_gerencias_detalleDao(Persistencia persistencia, @Named("Server23") String server) {
		// Every later call connects to this server name through persistencia.
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the row count from executeUpdate (1 when the row is inserted), not a generated key,
	 * or -1 on an SQLException.
	 */
	@Override
	public long create(Comisiones_gerencias_detalle o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcomisiones_gerencias());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getCla_talon());
			pp.setInt(i++, o.getTp_dc());
			pp.setDouble(i++, o.getSuma_flete());
			pp.setDouble(i++, o.getCpac());
			// A java.util.Date is turned into java.sql.Date through its epoch milliseconds; a null
			// date is bound as a null parameter.
			pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
			pp.setInt(i++, o.getIdpersonal());
			// Set before execution so the failure log below shows the statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			long key = ps.executeUpdate();
			return key;
		}
		catch (SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Loads the stored row with find first; if none matches, or find fails, it returns -1 without
	 * sending an UPDATE.
	 */
	@Override
	public int edit(Comisiones_gerencias_detalle obj) {
		lastQuery = "";
		// find opens and closes its own connection, so an edit uses two connections one after the
		// other.
		Comisiones_gerencias_detalle original = this.find(obj);
		if (original != null) {
			Comisiones_gerencias_detalle o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Slots 1 to 9 take the new values, and slots 10 to 12 take the stored key, so a
			// changed key still locates the old row.
			pp.setInt(i++, o.getIdcomisiones_gerencias());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getCla_talon());
			pp.setInt(i++, o.getTp_dc());
			pp.setDouble(i++, o.getSuma_flete());
			pp.setDouble(i++, o.getCpac());
			pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, original.getIdcomisiones_gerencias());
			pp.setString(i++, original.getIdoficina());
			pp.setString(i++, original.getCla_talon());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			
			// The count is 0 if the row vanished after the find above.
			int key = ps.executeUpdate();
			// On success the full statement in lastQuery is replaced by the shorter one listing
			// only the changed columns.
			if (key >= 0)
				lastQuery = getShortUpdate(original, o);
				return key;
			}
			catch (SQLException ex){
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

	/**
	 * Reads only the three key fields of o and returns the number of deleted rows, 0 when none
	 * match, or -1 on error.
	 */
	@Override
	public int remove(Comisiones_gerencias_detalle o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcomisiones_gerencias());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getCla_talon());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			
			int key = ps.executeUpdate();
			return key;
		}
		catch (SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Only the key fields of the argument are read, and the caller's object is not changed. The
	 * result is a new object built from the first row, or null when there is no row or an
	 * SQLException occurs.
	 */
	@Override
	public Comisiones_gerencias_detalle find(Comisiones_gerencias_detalle o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcomisiones_gerencias());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getCla_talon());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Returns an empty list for a null JoinBuilder before any connection is opened, and null when
	 * any exception occurs.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null)
			return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Without criteria the join text runs as it is. With bound values, " WHERE " joins the
			// join text to the prepared criteria. With a null or empty values list, the criteria
			// text is appended directly.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						// Values bind to placeholders in list order, so values [5, "A"] fill
						// parameters 1 and 2.
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			} else 
				lastQuery = jb.toString();
			
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a fresh iterator over the join list, so the first join's alias
				// selects this DAO's columns again.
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

	/**
	 * Works the same way as the join variant over SELECT *, but builds plain entities and catches
	 * only SQLException.
	 */
	@Override
	public List<Comisiones_gerencias_detalle> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Comisiones_gerencias_detalle o = null;
		List<Comisiones_gerencias_detalle> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) {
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * With null criteria, findBy runs the base SELECT with no WHERE clause.
	 */
	@Override
	public List<Comisiones_gerencias_detalle> findAll() {
		return this.findBy(null);
	}

	/**
	 * The caller's query text comes first and the criteria are appended in the same way as in
	 * findBy. The result is 0 when no row comes back, or -1 on error.
	 */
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
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) {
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
				} else
					lastQuery = query + cb.getPreparedCriteria();
			} else 
				lastQuery = query;
			
			rs = ps.executeQuery();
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
		return this.getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return this.getCount(null);
	}

	/**
	 * Asks the database for CURRENT_TIMESTAMP, so the value follows the database server's clock
	 * and not the JVM's. lastQuery is left untouched.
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
				java.util.Date o = rs.getTimestamp(1);
				return o;
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads columns by name from the current row, so the caller must already have advanced the
	 * cursor. Under JDBC, SQL NULL in the int and double columns becomes 0. The result is null
	 * only for a null result set.
	 */
	@Override
	public Comisiones_gerencias_detalle getEntityFromRS(ResultSet rs) throws SQLException {
		Comisiones_gerencias_detalle o = null;
		if (rs != null) {
			o = new Comisiones_gerencias_detalle();
			o.setIdcomisiones_gerencias(rs.getInt("idcomisiones_gerencias"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setCla_talon(rs.getString("cla_talon"));
			o.setTp_dc(rs.getInt("tp_dc"));
			o.setSuma_flete(rs.getDouble("suma_flete"));
			o.setCpac(rs.getDouble("cpac"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			return o;
		}
		return null;
	}

	/**
	 * Columns are read as alias.column. The alias comes from actual when it is given; otherwise
	 * the next Join is taken from the iterator. If more joins remain, the next Join's DAO class is
	 * resolved through the injector and called with that Join, so the innermost call creates the
	 * ModelMap and each level adds its model on the way back. For joins [a, b], the first call
	 * reads a.*, then b's DAO reads b.*, creates the map and adds b, and the first call then adds
	 * a.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Comisiones_gerencias_detalle o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null)
				alias = actual.getAlias();
			else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Comisiones_gerencias_detalle();
			o.setIdcomisiones_gerencias(rs.getInt(alias + ".idcomisiones_gerencias"));
			// index advances by nine, one for each column read, before it is passed to the next
			// DAO.
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setCla_talon(rs.getString(alias + ".cla_talon"));
			index++;
			o.setTp_dc(rs.getInt(alias + ".tp_dc"));
			index++;
			o.setSuma_flete(rs.getDouble(alias + ".suma_flete"));
			index++;
			o.setCpac(rs.getDouble(alias + ".cpac"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				// This exception stops the whole row loop in findBy, whose catch logs it and
				// returns null.
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				@SuppressWarnings("unchecked")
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
	 * Builds text for lastQuery only and never executes it. It compares before and after column by
	 * column and puts after's value into the SET clause for each column that differs. For example,
	 * if only cpac changed from 1.5 to 2.0, it gives "UPDATE ... SET cpac = 2.0 WHERE ..." with
	 * the key values substituted. It returns "" when nothing differs.
	 */
	private String getShortUpdate(Comisiones_gerencias_detalle before, Comisiones_gerencias_detalle after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.comisiones_gerencias_detalle SET ";
		// int and double columns are compared with !=, and String columns with equals.
		if (before.getIdcomisiones_gerencias() != after.getIdcomisiones_gerencias()) {
			temp = temp + "idcomisiones_gerencias = ?, ";
			lista.add(after.getIdcomisiones_gerencias());
		}
		if (!before.getIdoficina().equals(after.getIdoficina())) {
			temp = temp + "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if (!before.getCla_talon().equals(after.getCla_talon())) {
			temp = temp + "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		if (before.getTp_dc() != after.getTp_dc()) {
			temp = temp + "tp_dc = ?, ";
			lista.add(after.getTp_dc());
		}
		if (before.getSuma_flete() != after.getSuma_flete()) {
			temp = temp + "suma_flete = ?, ";
			lista.add(after.getSuma_flete());
		}
		if (before.getCpac() != after.getCpac()) {
			temp = temp + "cpac = ?, ";
			lista.add(after.getCpac());
		}
		// The first branch covers a non-null old date that differs from the new one, including a
		// new null. The second branch covers a null old date with a non-null new one. When both
		// are null, nothing is added.
		if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
			temp = temp + "fecha = ?, ";
			lista.add(after.getFecha());
		} else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
			temp = temp + "fecha = ?, ";
			lista.add(after.getFecha());
		}
		// Uses the same null handling as fecha above.
		if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
			temp = temp + "hora = ?, ";
			lista.add(after.getHora());
		} else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
			temp = temp + "hora = ?, ";
			lista.add(after.getHora());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp = temp + "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The SET text is unchanged when no column differed.
		if (!temp.equals("UPDATE talones.comisiones_gerencias_detalle SET ")) {
			// Drops the trailing ", ", so "SET cpac = ?, " becomes "SET cpac = ?".
			temp = temp.substring(0, temp.length() - 2);
			// The WHERE values come from after's key fields, appended after the SET values in
			// placeholder order.
			temp = temp + " WHERE idcomisiones_gerencias = ? AND idoficina = ? AND cla_talon = ?";
			lista.add(after.getIdcomisiones_gerencias());
			lista.add(after.getIdoficina());
			lista.add(after.getCla_talon());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
