/*
 * Maps rows of monitoreo.siniestro_gestor, whose key is the pair idsiniestro_unidad and
 * idpersonal, to Siniestro_gestor objects and back. Each database method opens its own connection
 * from persistencia using the injected server name, runs one prepared statement, and closes the
 * statement, result set and connection in finally. Most methods first clear lastQuery and then
 * store the SQL with its values filled in, so a caller can read it after the call. SQL errors are
 * logged and turned into -1 or null rather than thrown. Join reads chain through other DAOs
 * obtained from the injector, each one adding its model to a shared ModelMap.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Siniestro_gestor;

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

/**
 * Clase de acceso a datos para la tabla siniestro_gestor.
 * 
 * <p>
 * <b>Tabla:</b> siniestro_gestor<br>
 * <b>Pk:</b> <i>idsiniestro_unidad-idpersonal</i><br>
 * </p>
 */
public class Siniestro_gestorDao implements GenericDao<Siniestro_gestor> {

	/**
	 * Instancia de la clase que contiene los metodos para
	 * obtener y devolver conexiones a la base de datos.
	 * 
	 */
	protected Persistencia persistencia;
	
	/**
	 * Nombre de la conexion.
	 * 
	 */
	protected String server;
	
	/**
	 * Contiene el sql ultimo ejecutado.
	 * 
	 */
	protected String lastQuery = "";
	
	/**
	 * Retorna el ultimo sql ejecutado.
	 * 
	 * @return
	 * 		: ultimo sql ejecutado.
	 */
	public String getLastQuery() {
		// Holds whatever the latest call on this instance stored; it stays empty when a call fails
		// before its SQL text is built.
		return lastQuery;
	}
	
	//Querys
	private final static String GET_COUNT=""
			+ "SELECT COUNT(*) "
			+ "FROM monitoreo.siniestro_gestor";
	/**
	 * Base for findBy(cb): criteria text is appended after it, with " WHERE " only when the
	 * criteria has values.
	 */
	private final static String FIND_BY_BASE=""
			+ "SELECT * "
			+ "FROM monitoreo.siniestro_gestor";
	/**
	 * Parameter 1 is idsiniestro_unidad and parameter 2 is idpersonal; find and remove bind in
	 * this order.
	 */
	private final static String FIND_BY_ID=""
			+ "SELECT * "
			+ "FROM monitoreo.siniestro_gestor "
			+ "WHERE idsiniestro_unidad = ? "
			+ "AND idpersonal = ? ";
	/**
	 * Has no column list, so the two bound values land in the table's columns by position:
	 * idsiniestro_unidad first, then idpersonal.
	 */
	private final static String INSERT=""
			+ "INSERT INTO monitoreo.siniestro_gestor VALUES (?,?)";
	private final static String DELETE=""
			+ "DELETE FROM monitoreo.siniestro_gestor "
			+ "WHERE idsiniestro_unidad = ? "
			+ "AND idpersonal = ? ";
	
	/**
	 * Assigns idsiniestro_unidad to itself, so running it leaves the row as it is and its count
	 * only tells how many rows match the key pair.
	 */
	private final static String UPDATE=""
			+ "UPDATE monitoreo.siniestro_gestor "
			+ "SET idsiniestro_unidad = idsiniestro_unidad WHERE idsiniestro_unidad = ? "
			+ "AND idpersonal = ?";

	/**
	 * Constructor, recibe por inyeccion 
	 * el nombre de la conexion y su respectiva implementacion
	 * para conexion, devolucion y demas tareas de 
	 * base de datos.
	 * 
	 * @param persistencia
	 * 		: implementacion de la clase 
	 * 		de base de datos.
	 * @param server
	 * 		: nombre de la conecion
	 */
	@Inject
	public Siniestro_gestorDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * Returns the row count from executeUpdate, not a generated key: 1 for an inserted row, -1
	 * after a logged SQLException.
	 */
	@Override
	public long create(Siniestro_gestor o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
		try {

			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
					
			pp.setInt(i++, o.getIdsiniestro_unidad());
			pp.setInt(i++, o.getIdpersonal());


			// Built before execution so that a failure is logged with the SQL and its values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;

		} catch (SQLException ex) {			
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Looks the row up by obj's two key fields first; if none exists it returns -1 without opening
	 * another connection.
	 */
	@Override
	public int edit(Siniestro_gestor obj) {
		lastQuery = "";
		Siniestro_gestor original = find(obj);		
		if (original != null) {
			Siniestro_gestor o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
	
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
	
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
							
				pp.setInt(i++, o.getIdsiniestro_unidad());
				pp.setInt(i++, o.getIdpersonal());
				
	
	
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				
				// executeUpdate never returns a negative count, so this branch runs whenever no
				// exception was thrown.
				if( key >= 0) {
					// original was found with the same two key values as o, so getShortUpdate sees
					// no changed field and returns "", leaving lastQuery empty after a successful
					// edit.
					lastQuery = getShortUpdate(original, o);
				}
				
				return key;
	
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 * Deletes by the key pair and returns the count: 0 when no row matches, at most 1 since the
	 * pair is the primary key, -1 on a logged SQLException.
	 */
	@Override
	public int remove(Siniestro_gestor o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;

			pp.setInt(i++, o.getIdsiniestro_unidad());
			pp.setInt(i++, o.getIdpersonal());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			
			return key;

		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Reads only the key fields of o and returns a new object built from the row, or null when no
	 * row matches or the query fails.
	 */
	@Override
	public Siniestro_gestor find(Siniestro_gestor o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;

			pp.setInt(i++, o.getIdsiniestro_unidad());
			pp.setInt(i++, o.getIdpersonal());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			if (!rs.next()) {
				return null;
			}

			o = getEntityFromRS(rs);

			return o;

		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Returns an empty list without touching the database when jb is null; jb.toString() supplies
	 * the SELECT with its joins.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null) return new ArrayList<>();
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
				// " WHERE " is inserted only when the criteria has values; with a null or empty
				// value list the criteria text is appended unchanged.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {					
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			
			int i = 1;
			
			//Obtener los parametros
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						// Values are bound in list order starting at parameter 1, so their order
						// must match the placeholders in getPreparedCriteria().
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
				// Each row gets a fresh iterator over the join list, so the first join's alias is
				// used to read this table's columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
	
			return list;
	
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	/**
	 * Same statement assembly as the join variant, over FIND_BY_BASE; a null cb selects every row.
	 */
	@Override
	public List<Siniestro_gestor> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Siniestro_gestor o = null;
		List<Siniestro_gestor> list = new ArrayList<Siniestro_gestor>();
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
			
			//Obtener los parametros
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	@Override
	public List<Siniestro_gestor> findAll() {
		return findBy(null);
	}

	/**
	 * The query must return the count in its first column; the result is 0 when no row comes back
	 * and -1 on a logged SQLException.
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
			
			//Obtener los parametros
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}
	
	/**
	 * Counts rows of the whole table, narrowed by cb when it is not null.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount() {
		return getCount(null);
	}
	
	/**
	 * Asks the database for its current timestamp, so the value follows the server clock, not the
	 * JVM's; lastQuery is left untouched.
	 */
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Reads the row the cursor is already on, by plain column name; the caller must have called
	 * rs.next() first.
	 */
	@Override
	public Siniestro_gestor getEntityFromRS(ResultSet rs) throws SQLException {
		Siniestro_gestor o = null;
		if (rs != null) {
			o = new Siniestro_gestor();
			o.setIdsiniestro_unidad(rs.getInt("idsiniestro_unidad"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			return o;
		}
		return null;
	}

	/**
	 * Builds one row's ModelMap by recursion over a shared join iterator: each DAO takes one join,
	 * reads its columns as alias.column, then hands the same iterator to the next join's DAO. The
	 * last DAO creates the empty map and each level adds its model on the way back. Example with
	 * joins [g, p]: this DAO reads g.idsiniestro_unidad and g.idpersonal, p's DAO fills the map,
	 * then g's model is added.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Siniestro_gestor o = null;
		if (rs != null && join != null) {			
			String alias = null;
			// actual is set when a previous DAO in the chain called this one; otherwise this is
			// the first level and takes the first join.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				//crear el modelo con sus datos
				Join j = join.next();
				alias = j.getAlias();
			}
			
			o = new Siniestro_gestor();
			o.setIdsiniestro_unidad(rs.getInt(alias + ".idsiniestro_unidad") );
			// index moves past this table's two columns for the next DAO, though the reads here go
			// by alias-qualified name.
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal") );
			index++;
			
			if (join.hasNext()) {
				//crear los datos del siguiente Join
				Join j = join.next();
				
				// A join without a DAO class cannot be read, so the whole row fails with this
				// exception.
				if (j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<>());
			}
			//devolver el resultado
			mc.addModel(alias, o);
			return mc;
		}
		return null;
	}
	
	/**
	 * Builds readable UPDATE text listing only the fields that differ, for lastQuery; returns ""
	 * when nothing differs. Example: idpersonal 3 to 7 gives "SET idpersonal = ?" with values 7,
	 * then the unidad, then 7.
	 */
	private String getShortUpdate(Siniestro_gestor before, Siniestro_gestor after) throws SQLException {

		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE monitoreo.siniestro_gestor SET ";

		if( before.getIdsiniestro_unidad() != after.getIdsiniestro_unidad() ) {
			temp += "idsiniestro_unidad = ?, ";
			lista.add(after.getIdsiniestro_unidad());
		}

		if( before.getIdpersonal() != after.getIdpersonal() ) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
			
		if (!temp.equals("UPDATE monitoreo.siniestro_gestor SET ")) {
			// Drops the trailing ", " left by the last SET clause.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idsiniestro_unidad = ? AND idpersonal = ?";
			lista.add(after.getIdsiniestro_unidad());
			lista.add(after.getIdpersonal());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
