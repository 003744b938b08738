/*
 * Maps rows of personal.parametrosporvale, keyed by idparametro plus id_gasto and holding a text
 * valor, to Parametrosporvale objects over JDBC. Every public method that queries opens its own
 * connection from Persistencia for the injected server name, runs one prepared statement and
 * closes the result set, statement and connection in finally. Errors are logged and returned as -1
 * or null rather than thrown. Most methods reset lastQuery and then fill it with the statement
 * text with its values inlined, so getLastQuery reports only the latest call on this instance.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Parametrosporvale;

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

public class ParametrosporvaleDao implements GenericDao<Parametrosporvale> { 

	protected Persistencia persistencia;

	protected String server;

	/**
	 * Shared mutable state across all calls on this instance; it is set before execution so the
	 * logger can include the failing statement.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.parametrosporvale";

	private static final String FIND_BY_BASE = "SELECT * FROM personal.parametrosporvale";

	private static final String FIND_BY_ID = "SELECT * FROM personal.parametrosporvale WHERE idparametro = ? AND id_gasto = ? ";

	/**
	 * Relies on the table's column order matching the bind order in create: idparametro, id_gasto,
	 * valor.
	 */
	private static final String INSERT = "INSERT INTO personal.parametrosporvale VALUES (?,?,?)";

	private static final String DELETE = "DELETE FROM personal.parametrosporvale WHERE idparametro = ? AND id_gasto = ? ";

	/**
	 * Only valor is written; the two key columns appear only in the WHERE clause, so edit can
	 * never move a row to another key.
	 */
	private static final String UPDATE = "UPDATE personal.parametrosporvale SET valor = ? WHERE idparametro = ? AND id_gasto = ?";

	@Inject
	public ParametrosporvaleDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Parametrosporvale o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdparametro());
			pp.setInt(i++, o.getId_gasto());
			pp.setString(i++, o.getValor());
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
	public int edit(Parametrosporvale obj) {
		lastQuery = ""; 
		Parametrosporvale o = null;
		// This find call overwrites lastQuery with the SELECT, which is why the UPDATE text is
		// assigned again below.
		Parametrosporvale original = find(obj);
		if(original != null) {
			o = obj;
		}else{
			return -1;
		}
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getValor());
			pp.setInt(i++, o.getIdparametro());
			pp.setInt(i++, o.getId_gasto());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			int key = ps.executeUpdate();
			// On success lastQuery is replaced by a diff-style UPDATE; since find matched on both
			// keys, only valor can differ, e.g. stored "5" and new "7" gives a SET valor clause,
			// while an unchanged valor leaves lastQuery as "".
			if(key >= 0){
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

	@Override
	public int remove(Parametrosporvale o) {
		lastQuery = ""; 
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdparametro());
			pp.setInt(i++, o.getId_gasto());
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
	public Parametrosporvale find(Parametrosporvale o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdparametro());
			pp.setInt(i++, o.getId_gasto());
			lastQuery =  DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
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
		if(jb == null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// " WHERE " is inserted only when there are bound values; otherwise the criteria
				// text is appended as is.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			Iterator<Object> iter = null;
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					iter = cb.getValuesList().iterator();
					while (iter.hasNext()) {
						Object o = iter.next();
						ps.setObject(i++, o);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row is mapped from column index 1 with a fresh iterator over the joins, so
				// every row walks the same chain of joined DAOs.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Parametrosporvale> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Parametrosporvale o = null;
		List<Parametrosporvale> list = new ArrayList<Parametrosporvale>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			Iterator<Object> iter = null;
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					iter = cb.getValuesList().iterator();
					while (iter.hasNext()) {
						Object o2 = iter.next();
						ps.setObject(i++, o2);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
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
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Parametrosporvale> findAll() {
		// Delegates with null criteria, so the result is the unfiltered FIND_BY_BASE query.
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
			} else {
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			Iterator<Object> iter = null;
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					iter = cb.getValuesList().iterator();
					while (iter.hasNext()) {
						Object o = iter.next();
						ps.setObject(i++, o);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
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
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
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
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			Date o = rs.getTimestamp(1);
			return o;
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
	public Parametrosporvale getEntityFromRS(ResultSet rs) throws SQLException {
		Parametrosporvale o = null;
		if (rs != null) {
			o = new Parametrosporvale();
			o.setIdparametro(rs.getInt("idparametro"));
			o.setId_gasto(rs.getInt("id_gasto"));
			o.setValor(rs.getString("valor"));
			return o;
		} else {
			return null;
		}
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Parametrosporvale o = null;
		if(rs != null && join != null){
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			}else{
				if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Parametrosporvale();
			o.setIdparametro(rs.getInt(alias + ".idparametro"));
			index++;
			o.setId_gasto(rs.getInt(alias + ".id_gasto"));
			index++;
			o.setValor(rs.getString(alias + ".valor"));
			index++;
			// Each remaining join is resolved by fetching its DAO from the injector and recursing
			// with the shared iterator, so the innermost call creates the ModelMap and each level
			// adds its own model on the way back.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null){
					// A join without a DAO class cannot be mapped, so the whole row mapping fails
					// here.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder."); 
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds the text of an UPDATE that lists only changed columns; it is used for lastQuery and
	 * is never executed.
	 */
	private String getShortUpdate(Parametrosporvale before, Parametrosporvale after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE personal.parametrosporvale SET ";
		if(before.getIdparametro() != after.getIdparametro()){
			temp += "idparametro = ?, ";
			lista.add(after.getIdparametro());
		}
		if(before.getId_gasto() != after.getId_gasto()){
			temp += "id_gasto = ?, ";
			lista.add(after.getId_gasto());
		}
		if(!Objects.equals(before.getValor(), after.getValor())){
			temp += "valor = ?, ";
			lista.add(after.getValor());
		}
		if(temp.equals("UPDATE personal.parametrosporvale SET ")){
			return "";
		}else{
			// Removes the trailing ", " left by the last appended column.
			temp = temp.substring(0, temp.length() - 2); 
			temp += " WHERE idparametro = ? AND id_gasto = ?";
			// The WHERE values come from the new object, matching the keys that edit bound in the
			// real UPDATE.
			lista.add(after.getIdparametro());
			lista.add(after.getId_gasto());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
	}
}
