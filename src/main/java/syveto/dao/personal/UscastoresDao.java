/*
 * Maps rows of the personal.uscastores table to Uscastores objects and back using plain JDBC.
 * Every public method asks persistencia for a fresh connection to the configured server, runs one
 * prepared statement and closes the statement, result set and connection in its finally block. The
 * lastQuery field is the only state shared across calls: each operation clears it and then records
 * the SQL it ran with its values filled in. Joined reads go through getMapFromRS, which hands each
 * row to the next DAO in the JoinBuilder chain.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Uscastores;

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

public class UscastoresDao implements GenericDao<Uscastores> {
	// Propiedades
	protected Persistencia persistencia;
	/**
	 * Connection name passed to persistencia.connect on every call; injected under the "Server13"
	 * binding.
	 */
	protected String server;
	/**
	 * Text of the most recent statement with values inlined, for callers to read after an
	 * operation; it stays empty if a call fails before the statement is built.
	 */
	protected String lastQuery = "";

	// Queries
	private static final String GET_COUNT = "SELECT COUNT(*) FROM " + "personal.uscastores";
	private static final String FIND_BY_BASE =  "SELECT * FROM " + "personal.uscastores";
	private static final String FIND_BY_ID = "SELECT * " + "FROM " + "personal.uscastores " +"WHERE idpersonal = ? ";
	/**
	 * No column list is given, so the five parameters must follow the table's physical column
	 * order: idpersonal, nombre, password, pregunta, respuesta.
	 */
	private static final String INSERT = "INSERT INTO " + "personal.uscastores" + " VALUES (?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM " + "personal.uscastores" + " WHERE idpersonal = ? ";
	/**
	 * The key comes last here, so edit binds the four text columns first and idpersonal fifth.
	 */
	private static final String UPDATE = "UPDATE " + "personal.uscastores" + " SET nombre = ?, password = ?, pregunta = ?, respuesta = ? "
			+ "WHERE idpersonal = ?";

	// Constructor
	@Inject
	public UscastoresDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * Returns the statement recorded by the last create, edit, remove, find, findBy or getCount
	 * call on this instance.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the row count reported by executeUpdate, not a generated key, or -1 when an
	 * SQLException is caught.
	 */
	@Override
	public long create(Uscastores o) {
		lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		PreparedParams pp = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(INSERT);
			pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpersonal());
			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getPassword());
			pp.setString(i++, o.getPregunta());
			pp.setString(i++, o.getRespuesta());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;

		} catch (SQLException ex) {
			// Se registra la sentencia sin valores para no exponer la contraseña
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, INSERT, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Returns the updated row count, or -1 when the row does not exist or the update fails, so
	 * callers cannot tell those two cases apart.
	 */
	@Override
	public int edit(Uscastores obj) {
		lastQuery = "";
		// The stored row is loaded first so that getShortUpdate can compare old and new values
		// after the write.
		Uscastores original = this.find(obj);
		
		if (original != null) {
			Uscastores o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		PreparedParams pp = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(UPDATE);
			pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getPassword());
			pp.setString(i++, o.getPregunta());
			pp.setString(i++, o.getRespuesta());
			pp.setInt(i++, o.getIdpersonal());

			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			int key = ps.executeUpdate();
			
			if (key >= 0) {
				// lastQuery is replaced by the diff-only form, which is an empty string when no
				// column changed.
				lastQuery = getShortUpdate(original, o);
			}
			return key;

		} catch (SQLException ex) {
			// Se registra la sentencia sin valores para no exponer la contraseña
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, UPDATE, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		}
		// Reached only when find returned null, either because no row matched or because the
		// lookup failed.
		return -1;
	}

	/**
	 * Deletes by idpersonal alone and returns the affected row count: 0 if nothing matched, -1 on
	 * SQLException.
	 */
	@Override
	public int remove(Uscastores o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		PreparedParams pp = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(DELETE);
			pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpersonal());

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
	 * Only idpersonal is read from the argument; a new object is built from the row. Returns null
	 * both when no row matches and when the query fails.
	 */
	@Override
	public Uscastores find(Uscastores o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		PreparedParams pp = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpersonal());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			if (rs.next()) {
				o = this.getEntityFromRS(rs);
				return o;
			} else {
				return null;
			}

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
	 * Runs the SELECT produced by the JoinBuilder, optionally filtered, and returns one ModelMap
	 * per row holding one model per join alias.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a join there is no SELECT to run, so an empty list comes back without opening a
		// connection.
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

			// " WHERE " is added only when the criteria has bound values; otherwise the criteria
			// text is appended as it is.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}

			// Seteando valores.
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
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
				// A fresh iterator is taken for each row so the join chain starts again at its
				// first alias; index starts at 1.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;

		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// Failure returns null, which differs from the empty list returned when no rows match.
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Same clause-building rules as the join variant, applied to SELECT * on this table only.
	 */
	@Override
	public List<Uscastores> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Uscastores o = null;
		List<Uscastores> list = new ArrayList<Uscastores>();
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

			// Seteando valores.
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
				o = this.getEntityFromRS(rs);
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
	public List<Uscastores> findAll() {
		// A null criteria selects every row without a WHERE clause.
		return findBy(null);
	}

	/**
	 * Runs the given count query with the optional criteria appended and returns the first column
	 * of the first row. It returns 0 if there is no row and -1 on SQLException.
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
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			// Seteando valores.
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
		// Counts rows of this table using the COUNT(*) base query.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Asks the database rather than the JVM clock for the time; returns null if there is no row or
	 * on error.
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			String query = "SELECT " + "CURRENT_TIMESTAMP";
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();

			if (rs.next()) {
				Date o = rs.getTimestamp(1);
				return o;
			} else {
				return null;
			}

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
	public Uscastores getEntityFromRS(ResultSet rs) throws SQLException {
		Uscastores o = null;
		if (rs != null) {

			o = new Uscastores();
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setNombre(rs.getString("nombre"));
			o.setPassword(rs.getString("password"));
			o.setPregunta(rs.getString("pregunta"));
			o.setRespuesta(rs.getString("respuesta"));
		} else {
			return null;
		}
		return o;
	}

	/**
	 * Reads this DAO's columns from the current row under its alias, then recurses into the next
	 * join's DAO. On the way back each level adds its model to the map built by the last DAO in
	 * the chain. Example: joins [u, p] read u.* here, then p.* in p's DAO, which creates the map;
	 * p is added first, then u.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Uscastores o = null;

		if (rs != null && join != null) {
			// Nombre de la clase para el mapa, si el join actual es nulo,
			// tomar el primero de la cola.
			String alias = null;
			// The first call passes actual as null and takes the first join from the iterator;
			// later calls receive their own Join from the previous DAO.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}

			// Propiedades
			o = new Uscastores();
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			// index advances once per column read, so a caller starting at 1 passes 6 to the next
			// DAO, although columns here are looked up by name.
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setPassword(rs.getString(alias + ".password"));
			index++;
			o.setPregunta(rs.getString(alias + ".pregunta"));
			index++;
			o.setRespuesta(rs.getString(alias + ".respuesta"));
			index++;

			// Invocar el siguiente dao del join
			if (join.hasNext()) {
				Join j = join.next();

				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}

				// The next DAO is created through the injector from the class stored on the Join,
				// so it gets its own connection settings.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// The last DAO in the chain creates the empty map that every earlier level fills.
				mc = new ModelMap(new HashMap<String, Object>());
			}

			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds an UPDATE that lists only the columns whose values differ, for logging. It is keyed
	 * by the new idpersonal. The text columns are compared with equals on the stored values.
	 */
	private String getShortUpdate(Uscastores before, Uscastores after) throws SQLException {
		
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE " + "personal.uscastores" + " SET ";
		
		if(before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, "; 
			lista.add(after.getIdpersonal());
		}
		
		if(!before.getNombre().equals(after.getNombre())) {
			temp += "nombre = ?, "; 
			lista.add(after.getNombre());
		}
		
		if(!before.getPassword().equals(after.getPassword())) {
			temp += "password = ?, "; 
			lista.add(after.getPassword());
		}
		
		if(!before.getPregunta().equals(after.getPregunta())) {
			temp += "pregunta = ?, "; 
			lista.add(after.getPregunta());
		}
		
		if(!before.getRespuesta().equals(after.getRespuesta())) {
			temp += "respuesta = ?, "; 
			lista.add(after.getRespuesta());
		}
		

		// Example: if only nombre changes to "B", temp is "...SET nombre = ?, ". The trailing ", "
		// is cut and " WHERE idpersonal = ?" is added, with values [B, id].
		if(!temp.equals("UPDATE " + "personal.uscastores" + " SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idpersonal = ?";
			lista.add(after.getIdpersonal());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}

}
