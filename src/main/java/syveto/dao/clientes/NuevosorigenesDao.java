/*
 * Reads and writes rows of clientes.nuevosorigenes, whose three columns are idoficina (the lookup
 * key), fechamod (a date) and horamod (a time). Each operation opens its own connection through
 * Persistencia for the injected server name, binds its parameters, and records a readable copy of
 * the SQL in lastQuery before running it. Resources are closed in finally blocks, and caught
 * failures are logged and returned as -1 or null instead of being thrown. edit first loads the
 * current row with find, and after a successful update it replaces lastQuery with a statement that
 * lists only the columns that changed. findBy with a JoinBuilder turns each joined row into a
 * ModelMap by passing one shared join iterator down a chain of getMapFromRS calls across several
 * DAOs.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Nuevosorigenes;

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

public class NuevosorigenesDao implements GenericDao<Nuevosorigenes> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the last statement with its values filled in, for logging and for callers. Most
	 * methods reset it to "" on entry, but getCurrentDate and the null-JoinBuilder path of findBy
	 * leave it as it was. It is instance state, so calls running at the same time on one instance
	 * overwrite each other's value.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.nuevosorigenes";
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.nuevosorigenes";
	private static final String FIND_BY_ID = "SELECT * FROM clientes.nuevosorigenes WHERE idoficina = ? ";
	/**
	 * There is no column list, so the INSERT depends on the table's column order matching the bind
	 * order in create: idoficina, then fechamod, then horamod.
	 */
	private static final String INSERT = "INSERT INTO clientes.nuevosorigenes VALUES (?,?,?)";
	private static final String DELETE = "DELETE FROM clientes.nuevosorigenes WHERE idoficina = ? ";
	/**
	 * Only the date and time columns are set. idoficina serves as the key in the WHERE clause, so
	 * edit cannot change it.
	 */
	private static final String UPDATE = "UPDATE clientes.nuevosorigenes SET fechamod = ?, horamod = ? WHERE idoficina = ?";

	@Inject
	public NuevosorigenesDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Nuevosorigenes o) {

		lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++,o.getIdoficina());
			// A java.util.Date is turned into a java.sql.Date through its epoch milliseconds, and
			// a null value is passed on as null.
			pp.setDate(i++,(o.getFechamod()!=null ? new java.sql.Date(o.getFechamod().getTime()):null));
			pp.setTime(i++,(o.getHoramod()!=null ? new java.sql.Time(o.getHoramod().getTime()):null));

			// lastQuery is set before execution, so if executeUpdate fails, the log shows the
			// statement that was attempted.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());

			long key = ps.executeUpdate();
			return key;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}

	}

	@Override
	public int edit(Nuevosorigenes obj) {

		lastQuery = "";

		// This lookup uses the incoming idoficina. If the row is missing or the lookup fails, the
		// method returns -1 and runs no UPDATE.
		Nuevosorigenes original = find(obj);
		if (original != null) {

			Nuevosorigenes o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;

			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
			pp.setDate(i++,(o.getFechamod()!=null ? new java.sql.Date(o.getFechamod().getTime()):null));
			pp.setTime(i++,(o.getHoramod()!=null ? new java.sql.Time(o.getHoramod().getTime()):null));
				// The key is bound last because its placeholder is the third one, in the WHERE
				// clause.
				pp.setString(i++,o.getIdoficina());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());

				int key = ps.executeUpdate();

				// executeUpdate does not report negative counts, so any update that does not throw
				// replaces lastQuery, even one that matched zero rows. If no field differed,
				// getShortUpdate returns "".
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}

				return key;

			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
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
	public int remove(Nuevosorigenes o) {

		lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++,o.getIdoficina());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());

			int key = ps.executeUpdate();
			return key;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Nuevosorigenes find(Nuevosorigenes o) {

		lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++,o.getIdoficina());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());

			rs = ps.executeQuery();
			// A missing id gives null. Only the first matching row is mapped.
			if (!rs.next()) {
				return null;
			}

			o = getEntityFromRS(rs);
			return o;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

		// A null JoinBuilder gives an empty list right away, before lastQuery is reset.
		if (jb==null) return new ArrayList<>();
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
				// WHERE is added only when there are bound values. Otherwise the criteria text is
				// appended as it is, with no keyword.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order to placeholders 1 through n, which must match
					// the order of the placeholders in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// A fresh iterator is made for each row. The root call takes the first Join, and
				// each nested DAO takes the next one.
				mm = getMapFromRS(rs,1, jb.getJoinList().iterator(),null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Nuevosorigenes> findBy(CriteriaBuilder cb) {

		lastQuery = "";

		Nuevosorigenes o = null;
		List<Nuevosorigenes> list = new ArrayList<>();

		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Nuevosorigenes> findAll() {

		// A null criteria runs FIND_BY_BASE with no filter.
		return findBy(null);

	}

	/**
	 * query is the base SELECT, and the criteria are joined to it by the same WHERE rules as
	 * findBy. The result is column 1 of the first row, 0 if no row comes back, and -1 on an
	 * SQLException.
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
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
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
			// The timestamp comes from the database clock, not the JVM clock.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Nuevosorigenes getEntityFromRS(ResultSet rs) throws SQLException {
		Nuevosorigenes o = null;
		if (rs != null) {
			o = new Nuevosorigenes();
			o.setIdoficina(rs.getString("idoficina"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
				return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Nuevosorigenes o = null;
		if (rs != null && join!=null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Nuevosorigenes();
			o.setIdoficina(rs.getString(alias+".idoficina"));
			index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias+".horamod"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				// Every Join after the first must carry a DAO class so the next entity can be
				// built.
				if (j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

				// The next DAO is resolved through the injector and continues with the same
				// iterator, which moves the chain forward by one Join.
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
	 * The method builds a readable UPDATE that lists only the columns that differ between before
	 * and after, with values filled in. The idoficina comparison calls equals on before's value,
	 * so that value must not be null.
	 */
	private String getShortUpdate(Nuevosorigenes before, Nuevosorigenes after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE clientes.nuevosorigenes SET ";
		if (!before.getIdoficina().equals(after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		// This branch covers a non-null old value that changed, including a change to null.
		if (((before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())))) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if (before.getFechamod()!=after.getFechamod() &&(before.getFechamod()==null || after.getFechamod()==null)){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (((before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())))) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}else if (before.getHoramod()!=after.getHoramod() &&(before.getHoramod()==null || after.getHoramod()==null)){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// If nothing changed, the string still equals the bare prefix and "" is returned.
		// Otherwise the trailing ", " is cut off and the WHERE uses after's idoficina, bound as
		// the last value.
		if (!temp.equals("UPDATE clientes.nuevosorigenes SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idoficina = ?";
			lista.add(after.getIdoficina());
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		}
		return "";
	}
	
}
