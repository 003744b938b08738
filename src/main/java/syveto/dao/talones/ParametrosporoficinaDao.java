/*
 * Reads and writes rows of the talones.parametrosporoficina table, whose rows are identified by
 * the pair idparametro and idoficina. Each public method opens its own connection through
 * persistencia for the injected server, runs one prepared statement, and closes the statement,
 * result set and connection in finally. Before executing, most methods store a readable copy of
 * the SQL with its values in lastQuery, which the error log also receives. SQL failures are logged
 * and returned as -1 or null instead of being thrown. The join-aware findBy builds one ModelMap
 * per row by chaining getMapFromRS calls through the DAOs named in a JoinBuilder.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Parametrosporoficina;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class ParametrosporoficinaDao implements GenericDao<Parametrosporoficina> {

	/**
	 * lastQuery is overwritten by nearly every call, so a caller must read getLastQuery right
	 * after the call it is interested in.
	 */
	protected Persistencia persistencia;
	protected String server;
	protected String lastQuery = "";

	//QUERYS
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.parametrosporoficina";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.parametrosporoficina";
	/**
	 * Parameter order is idparametro first, then idoficina; find, remove and UPDATE all bind the
	 * key in that order.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM talones.parametrosporoficina WHERE idparametro = ? AND idoficina = ? ";
	/**
	 * There is no column list, so the four values must follow the table's column order:
	 * idparametro, idoficina, descripcion, valor.
	 */
	private static final String INSERT = "INSERT INTO talones.parametrosporoficina VALUES (?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.parametrosporoficina WHERE idparametro = ? AND idoficina = ? ";
	/**
	 * Only descripcion and valor can change here; the key columns appear solely in the WHERE
	 * clause.
	 */
	private static final String UPDATE = "UPDATE talones.parametrosporoficina SET descripcion = ?, valor = ? WHERE idparametro = ? AND idoficina = ?";

	/**
	 * The "Server23" name picks the server string that each method passes to persistencia.connect.
	 */
	@Inject
	public ParametrosporoficinaDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Parametrosporoficina o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdparametro());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getDescripcion());
			pp.setString(i++, o.getValor());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate gives the number of affected rows, not a generated key, so a
			// successful single insert returns 1.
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
	public int edit(Parametrosporoficina obj) {
		lastQuery = "";
		// find runs first to load the stored row; if no row has this key, edit returns -1 without
		// issuing the UPDATE. find also overwrites lastQuery, which the next lines replace.
		Parametrosporoficina original = find(obj);
		if (original != null) {
			Parametrosporoficina o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getDescripcion());
				pp.setString(i++, o.getValor());
				pp.setInt(i++, o.getIdparametro());
				pp.setString(i++, o.getIdoficina());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// On success the full UPDATE text is replaced by a statement listing only the
				// changed columns. For example, if only valor went from "10" to "12", lastQuery
				// holds an UPDATE that sets valor alone. If nothing differs, lastQuery becomes "".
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
		return -1;
	}

	@Override
	public int remove(Parametrosporoficina o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdparametro());
			pp.setString(i++, o.getIdoficina());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// Returns 0 when no row matches the key, and -1 only when an SQLException occurs.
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
	public syveto.model.talones.Parametrosporoficina find(Parametrosporoficina o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdparametro());
			pp.setString(i++, o.getIdoficina());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first row is read; null means that no row matched.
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

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// With no JoinBuilder there is no SELECT to run, so an empty list is returned without
		// opening a connection.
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
			// The SQL comes from one of three shapes. With no criteria it is the bare join SELECT.
			// When bound values exist, " WHERE " is inserted before the criteria text. When the
			// value list is empty or null, the criteria text is appended directly with nothing in
			// between.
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
					// Values are bound in list order from position 1, so they must match the order
					// of the ? marks in getPreparedCriteria.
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
				// Each row begins with a fresh iterator over the join list and column index 1, so
				// the first join always maps this table's model.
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

	@Override
	public List<Parametrosporoficina> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Parametrosporoficina o = null;
		List<Parametrosporoficina> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The same three-way SQL building as the join variant, with FIND_BY_BASE as the
			// SELECT.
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Parametrosporoficina> findAll() {
		// A null CriteriaBuilder runs FIND_BY_BASE with no filter.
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

	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The time is taken from the database server's clock, not the JVM's. The returned
			// Timestamp is a subclass of Date.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				Date o = rs.getTimestamp(1);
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

	@Override
	public Parametrosporoficina getEntityFromRS(ResultSet rs) throws SQLException {
		Parametrosporoficina o = null;
		// Columns are read by their plain names, which suits single-table queries. The join path
		// uses alias-qualified names instead.
		if (rs != null) {
			o = new Parametrosporoficina();
			o.setIdparametro(rs.getInt("idparametro"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setDescripcion(rs.getString("descripcion"));
			o.setValor(rs.getString("valor"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Parametrosporoficina o = null;
		if (rs != null && join != null) {
			String alias = null;
			// actual is non-null when an earlier DAO in the chain has already taken this join from
			// the iterator. Otherwise this call is the head of the chain and takes the first join
			// itself.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Parametrosporoficina();
			o.setIdparametro(rs.getInt(alias + ".idparametro"));
			// index advances by one for each of the four columns read. It is not used for reading
			// here, but it is passed on so the next DAO knows where its columns begin.
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setDescripcion(rs.getString(alias + ".descripcion"));
			index++;
			o.setValor(rs.getString(alias + ".valor"));
			index++;

			// Any remaining join is handed to its own DAO, obtained from the Guice injector. That
			// DAO fills the map first, and this model is added on the way back. For joins A then
			// B, B's DAO creates the ModelMap and A's model is added to it under alias A.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The raw GenericDao cast lets any entity's DAO continue the chain with the same
				// iterator.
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
	 * Builds an UPDATE listing only the columns whose values differ between before and after. The
	 * int key is compared with !=, and the strings are compared with Objects.equals so that null
	 * values count as equal.
	 */
	private String getShortUpdate(Parametrosporoficina before, Parametrosporoficina after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.parametrosporoficina SET ";
		if (before.getIdparametro() != after.getIdparametro()) {
			temp += "idparametro = ?, ";
			lista.add(after.getIdparametro());
		}
		if (!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if (!Objects.equals(before.getDescripcion(), after.getDescripcion())) {
			temp += "descripcion = ?, ";
			lista.add(after.getDescripcion());
		}
		if (!Objects.equals(before.getValor(), after.getValor())) {
			temp += "valor = ?, ";
			lista.add(after.getValor());
		}
		// The text still equals the bare prefix only when no column changed. Otherwise the
		// trailing ", " is cut, and the key from after is appended as the last two parameters.
		if (!temp.equals("UPDATE talones.parametrosporoficina SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idparametro = ? AND idoficina = ?";
			lista.add(after.getIdparametro());
			lista.add(after.getIdoficina());
			// DBUtils renders the text with its values for logging and lastQuery; this statement
			// is never executed.
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
