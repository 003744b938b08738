/*
 * Reads and writes rows of camiones.camionescompletos, whose rows are addressed by the triple
 * idorigen, iddestino and idtipounidad, and maps them to and from Camionescompletos objects
 * through JDBC prepared statements. Each public operation opens its own connection from
 * Persistencia for the injected server name, binds values through PreparedParams and closes the
 * result set, statement and connection in finally. Failures are logged and reported as -1 or null
 * rather than thrown. The edit method first reads the stored row with find and afterwards replaces
 * lastQuery with an UPDATE naming only the changed columns. The getMapFromRS method walks a Join
 * iterator, handing each later joined table to that table's DAO so that a single ModelMap per row
 * is built.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Camionescompletos;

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

public class CamionescompletosDao implements GenericDao<Camionescompletos> {

	/**
	 * Source of connections; each operation calls connect(server) once and closes the returned
	 * connection itself.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Readable text of the most recent statement with its values filled in, used in error logs and
	 * exposed by getLastQuery. Most operations reset it to "" first; getCurrentDate leaves it
	 * untouched.
	 */
	protected String lastQuery = "";
	/**
	 * When true, create issues INSERT IGNORE instead of INSERT; the flag stays on this instance
	 * until it is changed again.
	 */
	protected boolean IGNORE = false;

	private final static String GET_COUNT = "SELECT COUNT(*) FROM camiones.camionescompletos";
	private final static String FIND_BY_BASE = "SELECT * FROM camiones.camionescompletos";
	/**
	 * FIND_BY_ID, DELETE and UPDATE all filter on the three key columns in the same order, and
	 * every caller binds idorigen, iddestino and idtipounidad in that order.
	 */
	private final static String FIND_BY_ID = "SELECT * FROM camiones.camionescompletos WHERE idorigen = ? AND iddestino = ? AND idtipounidad = ? ";
	/**
	 * No column list is given, so the nine values must follow the table's column order; create
	 * binds them from idorigen through estatus.
	 */
	private final static String INSERT = "INSERT INTO camiones.camionescompletos VALUES (?,?,?,?,?,?,?,?,?)";
	private final static String INSERT_IGNORE = "INSERT IGNORE INTO camiones.camionescompletos VALUES (?,?,?,?,?,?,?,?,?)";
	private final static String DELETE = "DELETE FROM camiones.camionescompletos WHERE idorigen = ? AND iddestino = ? AND idtipounidad = ? ";
	/**
	 * The six non-key columns come first and the three key columns last, which is the order edit
	 * binds them in.
	 */
	private final static String UPDATE = "UPDATE camiones.camionescompletos SET importeminimo = ?, importemaximo = ?, idpersonal = ?, fechamod = ?, horamod = ?, estatus = ? WHERE idorigen = ? AND iddestino = ? AND idtipounidad = ?";

	@Inject
	public CamionescompletosDao(Persistencia persistencia,
			@Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
		this.IGNORE = false;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the affected row count from executeUpdate, not a generated key, or -1 after a logged
	 * SQLException.
	 */
	public long create(Camionescompletos o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			if (this.isIGNORE()) {
				ps = conn.prepareStatement(INSERT_IGNORE);
			} else {
				ps = conn.prepareStatement(INSERT);
			}

			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdorigen());
			pp.setInt(i++, o.getIddestino());
			pp.setInt(i++, o.getIdtipounidad());
			pp.setDouble(i++, o.getImporteminimo());
			pp.setDouble(i++, o.getImportemaximo());
			pp.setInt(i++, o.getIdpersonal());
			// The date is rebuilt as java.sql.Date from its milliseconds; a null fechamod is bound
			// as null instead of failing.
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(
					o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o
					.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getEstatus());

			// lastQuery is filled in before execution so that a failing insert is logged together
			// with its actual values.
			if (this.isIGNORE()) {
				this.lastQuery = DBUtils.getQueryFromprepareStatement(
						INSERT_IGNORE, pp.getParamLIst());
			} else {
				this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,
						pp.getParamLIst());
			}

			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Returns -1 without touching the database when find returns null, which covers both a missing
	 * row and a failed lookup. The key comes from obj and is used only in the WHERE clause, so
	 * edit cannot move a row to another key.
	 */
	public int edit(Camionescompletos obj) {
		this.lastQuery = "";
		Camionescompletos original = find(obj);

		if (original != null) {
			Camionescompletos o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);

				int i = 1;
				pp.setDouble(i++, o.getImporteminimo());
				pp.setDouble(i++, o.getImportemaximo());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(
						o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o
						.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdorigen());
				pp.setInt(i++, o.getIddestino());
				pp.setInt(i++, o.getIdtipounidad());

				// This full statement is what gets logged if executeUpdate throws; after success
				// it is replaced below.
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,
						pp.getParamLIst());
				int key = ps.executeUpdate();

				// Any successful executeUpdate returns zero or more, so lastQuery becomes the
				// short form. Because original was found by obj's own key, the key fields always
				// compare equal, and only non-key changes appear. If nothing changed, lastQuery
				// becomes "".
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}

				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
						this.lastQuery, Thread.currentThread().getStackTrace());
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
	 * Deletes by the key fields of o only; returns 1 or more rows removed, 0 if no row matched, -1
	 * on error.
	 */
	public int remove(Camionescompletos o) {

		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdorigen());
			pp.setInt(i++, o.getIddestino());
			pp.setInt(i++, o.getIdtipounidad());

			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,
					pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Only the three key fields of o are read; the result is a new object built from the stored
	 * row. A missing row and an SQL error both give null, so callers cannot tell them apart.
	 */
	public Camionescompletos find(Camionescompletos o) {

		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdorigen());
			pp.setInt(i++, o.getIddestino());
			pp.setInt(i++, o.getIdtipounidad());

			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
					pp.getParamLIst());
			rs = ps.executeQuery();

			if (!rs.next()) {
				return null;
			}

			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Without a JoinBuilder there is nothing to select from, so an empty list is returned and no
	 * connection is opened. On error null is returned instead, so callers must check for both.
	 */
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
			return new ArrayList<ModelMap>();
		}

		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			// Three shapes of SQL: no criteria at all; criteria text with no values appended
			// directly without " WHERE "; or criteria with values placed after " WHERE ".
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() == null
					|| cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString()
						+ cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + " WHERE "
						+ cb.getPreparedCriteria());
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order starting at parameter 1, so their order must
					// match the placeholders in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}

					this.lastQuery = DBUtils.getQueryFromprepareStatement(
							jb.toString() + " WHERE "
									+ cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					this.lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = jb.toString();
			}

			rs = ps.executeQuery();

			while (rs.next()) {
				// A fresh iterator is taken for every row so that each row starts mapping again
				// from the first join, with column index 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}

			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Same three-way SQL composition as the join variant, on a plain SELECT * of this table;
	 * returns null after a logged SQLException.
	 */
	public List<Camionescompletos> findBy(CriteriaBuilder cb) {

		this.lastQuery = "";
		Camionescompletos o = null;
		List<Camionescompletos> list = new ArrayList<Camionescompletos>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() == null
					|| cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE
						+ cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "
						+ cb.getPreparedCriteria());
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}

					this.lastQuery = DBUtils.getQueryFromprepareStatement(
							FIND_BY_BASE + " WHERE "
									+ cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = FIND_BY_BASE;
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	public List<Camionescompletos> findAll() {
		// A null CriteriaBuilder takes the first branch, so this selects every row of the table.
		return findBy(null);
	}

	/**
	 * The query must select the count in its first column; the criteria are appended exactly as in
	 * findBy. Returns 0 if no row comes back and -1 on a logged SQLException.
	 */
	public int getCount(CriteriaBuilder cb, String query) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);

		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else if (cb.getValuesList() == null
					|| cb.getValuesList().isEmpty()) {
				ps = conn
						.prepareStatement(query + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + " WHERE "
						+ cb.getPreparedCriteria());
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {

					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}

					this.lastQuery = DBUtils.getQueryFromprepareStatement(
							query + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					this.lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = query;
			}

			rs = ps.executeQuery();

			if (rs.next()) {
				rows = rs.getInt(1);
			}

			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	public int getCount() {
		return getCount(null);
	}

	/**
	 * Reads the database server's clock, not the JVM's; the returned Timestamp is a java.util.Date
	 * subclass. Returns null on an empty result or an error.
	 */
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			String qry = "SELECT CURRENT_TIMESTAMP";
			ps = conn.prepareStatement(qry);
			rs = ps.executeQuery();

			if (!rs.next()) {
				return null;
			}

			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					"SELECT CURRENT_TIMESTAMP", Thread.currentThread()
							.getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads the row the cursor is already on, by column name, so the caller must call next first.
	 * SQL NULL in a numeric column becomes 0 under JDBC getInt and getDouble.
	 */
	public Camionescompletos getEntityFromRS(ResultSet rs) throws SQLException {
		Camionescompletos o = null;
		if (rs != null) {
			o = new Camionescompletos();
			o.setIdorigen(rs.getInt("idorigen"));
			o.setIddestino(rs.getInt("iddestino"));
			o.setIdtipounidad(rs.getInt("idtipounidad"));
			o.setImporteminimo(rs.getDouble("importeminimo"));
			o.setImportemaximo(rs.getDouble("importemaximo"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setEstatus(rs.getInt("estatus"));
			return o;
		}
		return null;
	}

	/**
	 * Column labels are read as alias plus column name, for example "c.idorigen" when the alias is
	 * "c". The alias comes from actual when a previous DAO passed it in, otherwise from the next
	 * join in the iterator. The index only counts up by nine per table and is passed on; the reads
	 * here do not use it.
	 */
	public ModelMap getMapFromRS(ResultSet rs, int index,
			Iterator<Join> join, Join actual) throws SQLException,
			InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Camionescompletos o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Camionescompletos();
			o.setIdorigen(rs.getInt(alias + ".idorigen"));
			index++;
			o.setIddestino(rs.getInt(alias + ".iddestino"));
			index++;
			o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
			index++;
			o.setImporteminimo(rs.getDouble(alias + ".importeminimo"));
			index++;
			o.setImportemaximo(rs.getDouble(alias + ".importemaximo"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			// Recursion builds the map from the last join backward. With joins c then d: this DAO
			// reads c's columns, takes d, and calls d's DAO with index 10. That DAO finds no more
			// joins, creates the ModelMap and adds d, and on return this DAO adds c.
			if (join.hasNext()) {
				// Delegate the next joined table to its own DAO
				Join j = join.next();
				// The RuntimeException propagates to findBy, whose catch logs it and returns null.
				if (j.getDao() == null) {
					throw new RuntimeException(
							"Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The DAO class named on the join is instantiated through the injector, so it must
				// be bindable there and implement GenericDao.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(
						j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	// Builds an UPDATE statement containing only the columns that changed
	private String getShortUpdate(Camionescompletos before,
			Camionescompletos after) throws SQLException {
		// Collects the new value of every column whose value differs between before and after, in
		// column order, and binds the key of after in the WHERE clause.
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE camiones.camionescompletos SET ";
		if (before.getIdorigen() != after.getIdorigen()) {
			temp += "idorigen = ?, ";
			lista.add(after.getIdorigen());
		}
		if (before.getIddestino() != after.getIddestino()) {
			temp += "iddestino = ?, ";
			lista.add(after.getIddestino());
		}
		if (before.getIdtipounidad() != after.getIdtipounidad()) {
			temp += "idtipounidad = ?, ";
			lista.add(after.getIdtipounidad());
		}
		// Doubles are compared with !=, so any difference in the stored value, however small,
		// counts as a change.
		if (before.getImporteminimo() != after.getImporteminimo()) {
			temp += "importeminimo = ?, ";
			lista.add(after.getImporteminimo());
		}
		if (before.getImportemaximo() != after.getImportemaximo()) {
			temp += "importemaximo = ?, ";
			lista.add(after.getImportemaximo());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first test catches a non-null before that differs from after, including an after of
		// null. The else branch catches a null before with a non-null after. For example, before
		// null and after set adds fechamod, while both null adds nothing.
		if (before.getFechamod() != null
				&& !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else {
			if (before.getFechamod() != after.getFechamod()
					&& (before.getFechamod() == null || after.getFechamod() == null)) {
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		}
		// Same null-aware comparison as for fechamod, applied to the time of modification.
		if (before.getHoramod() != null
				&& !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else {
			if (before.getHoramod() != after.getHoramod()
					&& (before.getHoramod() == null || after.getHoramod() == null)) {
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		// An unchanged prefix means no column differed, and "" is returned in place of an UPDATE.
		if (!temp.equals("UPDATE camiones.camionescompletos SET ")) {
			// Drops the trailing ", " left by the last added column before appending WHERE.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idorigen = ? AND iddestino = ? AND idtipounidad = ?";
			lista.add(after.getIdorigen());
			lista.add(after.getIddestino());
			lista.add(after.getIdtipounidad());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}

	/**
	 * Read by create both when preparing the statement and when building lastQuery, so both use
	 * the same INSERT form.
	 */
	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * Setting true makes every later create on this instance use INSERT IGNORE until it is set
	 * back to false.
	 */
	public void setIGNORE(boolean iGNORE) {
		IGNORE = iGNORE;
	}

}
