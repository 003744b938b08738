/*
 * Reads and writes rows of the sash.envio_historico table as Envio_historico objects over JDBC.
 * Every public call opens its own connection to the injected server through Persistencia and
 * closes the result set, statement and connection in finally. Each operation first clears
 * lastQuery and then stores the rendered SQL with its bound values, so getLastQuery reports the
 * most recent statement. SQL errors are logged and returned as -1 or null rather than thrown.
 * Plain queries map rows with getEntityFromRS, while join queries use getMapFromRS, which hands
 * each further join to another DAO taken from the injector.
 */
package syveto.dao.sash;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sash.Envio_historico;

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

public class Envio_historicoDao implements GenericDao<Envio_historico> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Shared by every method of one instance and overwritten on each call, so it reflects only the
	 * latest operation on that instance.
	 */
	protected String lastQuery = "";

	//<editor-fold defaultstate="collapsed" desc="Consultas">
	private static final String GET_COUNT = "SELECT COUNT(*) FROM sash.envio_historico";
	/**
	 * Has no WHERE clause, so findBy can append criteria text directly to it.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM sash.envio_historico";
	private static final String FIND_BY_ID = "SELECT * FROM sash.envio_historico WHERE idenvio_historico = ? ";
	/**
	 * The first column gets null and create asks for generated keys to learn the new id; the eight
	 * placeholders must stay in the order create binds them.
	 */
	private static final String INSERT = "INSERT INTO sash.envio_historico VALUES (null,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM sash.envio_historico WHERE idenvio_historico = ? ";
	/**
	 * Eight column placeholders followed by the key; edit binds values in exactly this order, with
	 * the id last.
	 */
	private static final String UPDATE = "UPDATE sash.envio_historico SET idenvio = ?, fechaenvio = ?, idoficina = ?, idpuesto = ?, idequipo = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idenvio_historico = ?";
	//</editor-fold>

	@Inject
	public Envio_historicoDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}


	/**
	 * Returns the first generated key when the driver supplies one, otherwise the update count
	 * from executeUpdate (for example 1), and -1 on SQLException.
	 */
	@Override
	public long create(Envio_historico o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdenvio());
			// The java.util.Date is copied into a java.sql.Date through its millisecond value; a
			// null date is bound as null.
			pp.setDate(i++, (o.getFechaenvio() != null) ? new Date(o.getFechaenvio().getTime()) : null);
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdpuesto());
			pp.setInt(i++, o.getIdequipo());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
			// Rendered before execution so that the catch block logs the statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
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

	/**
	 * Loads the stored row through find first and returns -1 without updating if it is missing. On
	 * success it returns the update count and replaces lastQuery with a statement listing only the
	 * changed columns, which is empty when nothing differed.
	 */
	@Override
	public int edit(Envio_historico obj) {
		lastQuery = "";
		Envio_historico original = find(obj);
		if (original == null) {
			return -1;
		}
		Envio_historico o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdenvio());
			pp.setDate(i++, (o.getFechaenvio() != null) ? new Date(o.getFechaenvio().getTime()) : null);
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdpuesto());
			pp.setInt(i++, o.getIdequipo());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
			// The key binds the ninth placeholder in the WHERE clause.
			pp.setInt(i++, o.getIdenvio_historico());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			int key = ps.executeUpdate();
			// A count of zero also passes this test, so lastQuery is replaced even when no row
			// matched.
			if (key >= 0) {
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

	/**
	 * Matches on idenvio_historico alone and ignores the other fields; returns rows deleted, 0
	 * when none match, -1 on error.
	 */
	@Override
	public int remove(Envio_historico o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdenvio_historico());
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
	 * Uses only the argument's id and returns a newly built object rather than the argument, or
	 * null when no row or an error occurs.
	 */
	@Override
	public Envio_historico find(Envio_historico o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdenvio_historico());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
			return null;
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
	 * A null JoinBuilder returns an empty list without touching the database. With criteria but no
	 * values, the criteria text is appended without WHERE, so it must carry its own clause
	 * keyword.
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
			} else {
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order starting at index 1, matching the placeholder
					// order in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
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
				// A fresh iterator is taken for each row, so every row walks the join chain from
				// its first alias, starting at column index 1.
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
	 * A null builder selects every row; an error yields null rather than an empty list.
	 */
	@Override
	public List<Envio_historico> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Envio_historico o = null;
		List<Envio_historico> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}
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
	public List<Envio_historico> findAll() {
		// Passing null makes findBy run FIND_BY_BASE with no criteria.
		return findBy(null);
	}

	/**
	 * The query's first column must hold the count; the result is 0 when no row comes back and -1
	 * on error.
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
			} else {
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}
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
	 * Takes the time from the database rather than the JVM clock and leaves lastQuery unchanged.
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

	/**
	 * Reads the current row by unqualified column names without moving the cursor, so the caller
	 * must call next first; SQL NULL integers come back as 0 through getInt.
	 */
	@Override
	public Envio_historico getEntityFromRS(ResultSet rs) throws SQLException {
		Envio_historico o = null;
		if (rs != null) {
			o = new Envio_historico();
			o.setIdenvio_historico(rs.getInt("idenvio_historico"));
			o.setIdenvio(rs.getInt("idenvio"));
			o.setFechaenvio(rs.getDate("fechaenvio"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setIdpuesto(rs.getInt("idpuesto"));
			o.setIdequipo(rs.getInt("idequipo"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}

	/**
	 * Takes its alias from actual when given, otherwise from the next join, and reads columns as
	 * alias.column. If joins remain, the next DAO is created from the injector and recurses; the
	 * last level creates the ModelMap, and each level adds its model under its alias on return.
	 * Example: joins h then e; this reads h.*, the e DAO reads e.*, finds no more joins, creates
	 * the map and adds e, then this level adds h.
	 */
	@Override
	@SuppressWarnings({"static-access", "unchecked"})
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Envio_historico o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Envio_historico();
			o.setIdenvio_historico(rs.getInt(alias + ".idenvio_historico"));
			// The index is not used for reading here, since columns are read by name; it only
			// advances by nine, one per column, before being passed on.
			index++;
			o.setIdenvio(rs.getInt(alias + ".idenvio"));
			index++;
			o.setFechaenvio(rs.getDate(alias + ".fechaenvio"));
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setIdpuesto(rs.getInt(alias + ".idpuesto"));
			index++;
			o.setIdequipo(rs.getInt(alias + ".idequipo"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The raw cast lets any DAO class registered with the injector continue the chain,
				// which is why unchecked warnings are suppressed.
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
	 * Builds a log-only UPDATE naming only the fields that differ between before and after; it is
	 * never executed. Integers are compared with !=, and dates and times with equals plus null
	 * checks. Example: only idpuesto changes from 3 to 5, giving "UPDATE sash.envio_historico SET
	 * idpuesto = ? WHERE idenvio_historico = ?" rendered with 5 and the id.
	 */
	private String getShortUpdate(Envio_historico before, Envio_historico after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE sash.envio_historico SET ";
		if (before.getIdenvio_historico() != after.getIdenvio_historico()) {
			temp += "idenvio_historico = ?, ";
			lista.add(after.getIdenvio_historico());
		}
		if (before.getIdenvio() != after.getIdenvio()) {
			temp += "idenvio = ?, ";
			lista.add(after.getIdenvio());
		}
		// The first branch covers a non-null old value that differs, including a new null; the
		// else-if covers an old null with a new value; both null counts as unchanged.
		if (before.getFechaenvio() != null && !before.getFechaenvio().equals(after.getFechaenvio())) {
			temp += "fechaenvio = ?, ";
			lista.add(after.getFechaenvio());
		} else if (before.getFechaenvio() != after.getFechaenvio() && (before.getFechaenvio() == null || after.getFechaenvio() == null)) {
			temp += "fechaenvio = ?, ";
			lista.add(after.getFechaenvio());
		}
		if (!before.getIdoficina().equals(after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if (before.getIdpuesto() != after.getIdpuesto()) {
			temp += "idpuesto = ?, ";
			lista.add(after.getIdpuesto());
		}
		if (before.getIdequipo() != after.getIdequipo()) {
			temp += "idequipo = ?, ";
			lista.add(after.getIdequipo());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// Unchanged text means no field differed, so an empty string is returned; otherwise the
		// trailing ", " (two characters) is cut before the WHERE clause is added.
		if (!temp.equals("UPDATE sash.envio_historico SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idenvio_historico = ?";
			lista.add(after.getIdenvio_historico());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
}
