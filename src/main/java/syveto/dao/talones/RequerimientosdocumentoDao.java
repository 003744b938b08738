/*
 * Reads and writes rows of talones.requerimientosdocumento over JDBC, where each row is identified
 * by the triple iddocumentopendiente, idoficina and idtiporeq. Each public method opens its own
 * connection through persistencia for the injected server name, binds parameters in placeholder
 * order and runs a single statement. It then closes the statement, result set and connection in a
 * finally block. Most methods first clear lastQuery and then set it to the rendered SQL, so
 * getLastQuery reports the call that ran last on this instance. SQL failures are logged and turned
 * into -1 or null rather than thrown, and getMapFromRS hands off across other DAOs to build one
 * ModelMap per joined row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Requerimientosdocumento;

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

public class RequerimientosdocumentoDao implements GenericDao<Requerimientosdocumento> {
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Shared by all calls on this instance and overwritten by each method that resets it; edit may
	 * replace it with the reduced statement from getShortUpdate.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.requerimientosdocumento";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.requerimientosdocumento";
	private static final String FIND_BY_ID = "SELECT * FROM talones.requerimientosdocumento WHERE "
			+ "iddocumentopendiente = ? AND " + "idoficina = ? AND " + "idtiporeq = ? ";
	/**
	 * No column list is given, so the seven values must be bound in the table's own column order,
	 * which create follows.
	 */
	private static final String INSERT = "INSERT INTO talones.requerimientosdocumento VALUES (?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.requerimientosdocumento WHERE "
			+ "iddocumentopendiente = ? AND " + "idoficina = ? AND " + "idtiporeq = ? ";
	/**
	 * Non-key columns come first and the three key columns last, and edit binds its parameters in
	 * that same order.
	 */
	private static final String UPDATE = "UPDATE talones.requerimientosdocumento SET "
			+ "valor = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE " + "iddocumentopendiente = ? AND "
			+ "idoficina = ? AND " + "idtiporeq = ?";

	@Inject
	public RequerimientosdocumentoDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Requerimientosdocumento o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIddocumentopendiente());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdtiporeq());
			pp.setString(i++, o.getValor());
			// A null date or time is bound as SQL NULL; otherwise the java.util value's
			// milliseconds are wrapped in the matching java.sql type.
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getIdpersonal());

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
	public int edit(Requerimientosdocumento obj) {
		lastQuery = "";
		Requerimientosdocumento original = this.find(obj);
		if (original != null) {
			Requerimientosdocumento o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

				// The four SET values are bound first and the three key values last, which matches
				// the placeholders in UPDATE.
				pp.setString(i++, o.getValor());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getIdpersonal());
				pp.setInt(i++, o.getIddocumentopendiente());
				pp.setString(i++, o.getIdoficina());
				pp.setInt(i++, o.getIdtiporeq());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns a count of zero or more, so after any successful run
				// lastQuery becomes the changed-columns-only statement from getShortUpdate, or ""
				// when nothing differs.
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
	public int remove(Requerimientosdocumento o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIddocumentopendiente());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdtiporeq());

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
	public Requerimientosdocumento find(Requerimientosdocumento o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIddocumentopendiente());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdtiporeq());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			o = getEntityFromRS(rs);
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
		// A null JoinBuilder returns an empty list at once, before lastQuery is cleared or a
		// connection is opened.
		if (jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			// Three SQL shapes are built: the join SQL alone, the criteria appended directly when
			// there are no values, or the criteria appended after " WHERE " when values exist.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			int i = 1;

			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				}else lastQuery = jb.toString() + cb.getPreparedCriteria();
			}else lastQuery = jb.toString();
			
			rs = ps.executeQuery();

			while (rs.next()) {
				// Each row gets a new iterator over the join list starting at column index 1, so
				// the first Join names the alias this DAO reads.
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
	public List<Requerimientosdocumento> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Requerimientosdocumento o = null;
		List<Requerimientosdocumento> list = new ArrayList<Requerimientosdocumento>();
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
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				}else lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}else lastQuery = FIND_BY_BASE;
			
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
	public List<Requerimientosdocumento> findAll() {
		return this.findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		int rows = 0;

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
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				}else lastQuery = query + cb.getPreparedCriteria();
			}else lastQuery = query;
			
			rs = ps.executeQuery();
			if (rs.next())
				rows = rs.getInt(1);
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
		java.util.Date o;

		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			o = rs.getTimestamp(1);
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
	public Requerimientosdocumento getEntityFromRS(ResultSet rs) throws SQLException {
		Requerimientosdocumento o = null;
		if (rs != null) {
			o = new Requerimientosdocumento();

			o.setIddocumentopendiente(rs.getInt("iddocumentopendiente"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setIdtiporeq(rs.getInt("idtiporeq"));
			o.setValor(rs.getString("valor"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setIdpersonal(rs.getInt("idpersonal"));

			return o;
		} else
			return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Requerimientosdocumento o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null)
				alias = actual.getAlias();
			else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Requerimientosdocumento();
			o.setIddocumentopendiente(rs.getInt(alias + ".iddocumentopendiente"));
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setIdtiporeq(rs.getInt(alias + ".idtiporeq"));
			index++;
			o.setValor(rs.getString(alias + ".valor"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;

			// For joins [A, B], this DAO reads alias A and then calls B's DAO with the same
			// iterator. B finds no further join and creates the map, adds its model and returns,
			// and then A's model is added on the way back.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() != null) {
					// The DAO class named by the Join is resolved through the Guice injector at
					// run time, so that class must have an injector binding.
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				} else
					throw new RuntimeException(
							"Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			} else
				mc = new ModelMap(new HashMap());
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Renders an UPDATE with only the columns whose values differ between the two objects, with
	 * parameters already filled in. For example, a change of valor from "A" to "B" alone gives
	 * "SET valor = 'B' WHERE ..." plus the key.
	 */
	private String getShortUpdate(Requerimientosdocumento before, Requerimientosdocumento after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.requerimientosdocumento SET ";
		if (before.getIddocumentopendiente() != after.getIddocumentopendiente()) {
			temp += "iddocumentopendiente = ?, ";
			lista.add(after.getIddocumentopendiente());
		}
		if (!before.getIdoficina().equals(after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if (before.getIdtiporeq() != after.getIdtiporeq()) {
			temp += "idtiporeq = ?, ";
			lista.add(after.getIdtiporeq());
		}
		// Null-safe comparison: a change from null to a value, from a value to null, or between
		// two different values all count as changed.
		if (before.getValor() == null ? after.getValor() != null : !before.getValor().equals(after.getValor())) {
			temp += "valor = ?, ";
			lista.add(after.getValor());
		}
		// The first branch covers a non-null before that differs, including an after that is null.
		// The else branch catches a null before paired with a non-null after.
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
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}

		// If no column differs, the method returns "" instead of an UPDATE with an empty SET list.
		if (!temp.equals("UPDATE talones.requerimientosdocumento SET ")) {
			// Removes the trailing ", " left by the last SET clause added.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE iddocumentopendiente = ? AND idoficina = ? AND idtiporeq = ?";
			// The WHERE clause binds the key taken from after, the same key that edit used to find
			// and update the row.
			lista.add(after.getIddocumentopendiente());
			lista.add(after.getIdoficina());
			lista.add(after.getIdtiporeq());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
