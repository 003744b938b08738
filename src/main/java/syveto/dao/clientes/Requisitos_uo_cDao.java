/*
 * Reads and writes rows of the clientes.requisitos_uo_c table over JDBC, mapping each row to a
 * Requisitos_uo_c. Each public method asks persistencia for its own connection to the injected
 * server, runs one prepared statement, and closes the result set, statement and connection in
 * finally. Most methods clear lastQuery first and then record the SQL with its bound values, so
 * the log and callers can see the statement last tried. Errors are logged and turned into -1 or
 * null instead of being thrown. The join variant of findBy builds one ModelMap per row by chaining
 * getMapFromRS through the DAO of each join.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Requisitos_uo_c;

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
import java.util.logging.Level;

public class Requisitos_uo_cDao implements GenericDao<Requisitos_uo_c>
{
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Shared by every call on this instance and overwritten by each one, so it only shows the
	 * statement of whichever call wrote it last.
	 */
	protected String lastQuery = "";
	/* Prepared Statements */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.requisitos_uo_c";
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.requisitos_uo_c";
	private static final String FIND_BY_ID = "SELECT * FROM clientes.requisitos_uo_c WHERE id = ? ";
	/**
	 * Depends on the table's column order: the first column gets null and the two parameters fill
	 * id_cliente and nombre_requisito in that order.
	 */
	private static final String INSERT = "INSERT INTO clientes.requisitos_uo_c VALUES (null,?,?)";
	private static final String DELETE = "DELETE FROM clientes.requisitos_uo_c WHERE id = ? ";
	private static final String UPDATE = "UPDATE clientes.requisitos_uo_c SET id_cliente = ?, nombre_requisito = ? WHERE id = ?";

	/**
	 * The server name bound as "Server13" is passed to persistencia.connect by every method.
	 */
	@Inject
	public Requisitos_uo_cDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the generated key when the driver reports one; otherwise it returns the
	 * executeUpdate row count. It returns -1 on SQLException. For example, a one-row insert that
	 * gets key 57 returns 57, and returns 1 if no key comes back.
	 */
	@Override
	public long create(Requisitos_uo_c o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(  i++,o.getId_cliente());
			pp.setString(  i++,o.getNombre_requisito());
			// Set before execution so that the failure log in the catch block shows the statement
			// that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
	            key = rs.getLong(1);
	        }
			return key;
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Returns -1 without running an UPDATE when no row has obj's id. On success it returns the
	 * executeUpdate row count.
	 */
	@Override
	public int edit(Requisitos_uo_c obj) {
		lastQuery = "";
		// find resets lastQuery and uses and closes its own connection before the update opens a
		// second one.
		Requisitos_uo_c original = find(obj);
		if (original != null) {

			Requisitos_uo_c o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(  i++,o.getId_cliente());
				pp.setString(  i++,o.getNombre_requisito());
				// The id is bound last because it fills the WHERE placeholder, which is the third
				// one in UPDATE.
				pp.setInt(  i++,o.getId());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if (key >= 0) {
                    //get short update
                    lastQuery = getShortUpdate(original, o);
                }				
				return key;
			}
			catch (SQLException ex) {
				LoggerUtils.printLog(getClass(),Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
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

	/**
	 * Only o.getId() is used. The method returns the number of rows deleted (0 when the id is
	 * absent) or -1 on error.
	 */
	@Override
	public int remove(Requisitos_uo_c o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(  i++,o.getId());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Returns a new object built from the row. The argument is only read for its id and is not
	 * filled in. Returns null both when no row matches and on error.
	 */
	@Override
	public Requisitos_uo_c find(Requisitos_uo_c o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(  i++,o.getId());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
                return null;
            }
			o = getEntityFromRS(rs);
			return o;
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * A null JoinBuilder gives an empty list, and lastQuery keeps its old value. Criteria are
	 * added after " WHERE " only when there are values to bind. Otherwise the criteria text is
	 * appended directly, so it must carry its own spacing and clause. For example, "SELECT … FROM
	 * x" with criteria "x.id = ?" and values [5] runs "SELECT … FROM x WHERE x.id = ?".
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
			return new ArrayList();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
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
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery =  jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// A fresh iterator for each row makes every chain start again at the first join
				// with column index 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Requisitos_uo_c> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Requisitos_uo_c o = null;
		List<Requisitos_uo_c> list = new ArrayList();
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
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Requisitos_uo_c> findAll() {
		return this.findBy(null);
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
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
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
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) return null;
			Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Requisitos_uo_c getEntityFromRS(ResultSet rs) throws SQLException {
		Requisitos_uo_c o = null;
		if (rs != null) {
			o = new Requisitos_uo_c();
			o.setId(rs.getInt("id"));
			o.setId_cliente(rs.getInt("id_cliente"));
			o.setNombre_requisito(rs.getString("nombre_requisito"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Requisitos_uo_c o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Requisitos_uo_c();
			o.setId(rs.getInt(alias+".id"));
			index++;
			o.setId_cliente(rs.getInt(alias+".id_cliente"));
			index++;
			o.setNombre_requisito(rs.getString(alias+".nombre_requisito"));
			index++;
			if(join.hasNext()) {
				Join j = join.next();
				if(j.getDao() == null){
					// Each join after the first must name a DAO class, because that class is
					// looked up in the injector to read its columns.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else {
				mc = new ModelMap(new HashMap());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Compares the loaded row with the new values and builds an UPDATE with only the changed
	 * columns. For example, if only the name changed it gives "UPDATE clientes.requisitos_uo_c SET
	 * nombre_requisito = ? WHERE id = ?" with [newName, id]. When nothing changed it returns "".
	 */
	private String getShortUpdate(Requisitos_uo_c before, Requisitos_uo_c after) throws SQLException {
		ArrayList lista = new ArrayList();
		String temp = "UPDATE clientes.requisitos_uo_c SET ";
		if(before.getId() != after.getId()){
			temp += "id = ?, ";
			lista.add(after.getId());
		}
		if(before.getId_cliente() != after.getId_cliente()){
			temp += "id_cliente = ?, ";
			lista.add(after.getId_cliente());
		}
		if(!before.getNombre_requisito().equals(after.getNombre_requisito())){
			temp += "nombre_requisito = ?, ";
			lista.add(after.getNombre_requisito());
		}
		if(!temp.equals("UPDATE clientes.requisitos_uo_c SET ")){
			// Removes the trailing ", " left by the last column added.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE id = ?";
			lista.add(after.getId());
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		}
		return "";
	}
}
