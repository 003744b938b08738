package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Fichatecnicacorreos;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class FichatecnicacorreosDao implements GenericDao<Fichatecnicacorreos>{
	
	protected Persistencia persistencia;
	protected String server;
	
	/**
	 * Holds the rendered SQL of the last call on this instance, for logging. Each method resets
	 * it, so concurrent calls on one instance overwrite each other's value.
	 */
	protected String lastQuery = "";
	
	/* SQL QUERYS */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.fichatecnicacorreos";
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.fichatecnicacorreos";
	private static final String FIND_BY_ID = "SELECT * FROM clientes.fichatecnicacorreos WHERE idcorreo = ? ";
	/**
	 * Values are positional. The leading null fills idcorreo so the database generates it, and the
	 * five placeholders must follow the table's column order: nombre, correo, proceso, rol,
	 * estatus.
	 */
	private static final String INSERT = "INSERT INTO clientes.fichatecnicacorreos VALUES (null,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM clientes.fichatecnicacorreos WHERE idcorreo = ? ";
	private static final String UPDATE = "UPDATE clientes.fichatecnicacorreos SET nombre = ?, correo = ?, proceso = ?, rol = ?, "
			+ "estatus = ? WHERE idcorreo = ?";
	
	/**
	 * Every method opens its own connection to server and closes it in its finally block.
	 */
	@Inject
	public FichatecnicacorreosDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}

	
	/**
	 * Crea un registro con un objeto de tipo Fichatecnicacorreos
	 * @return el id del registro insertado
	 */
	@Override
	public long create(Fichatecnicacorreos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getCorreo());
			pp.setInt(i++, o.getProceso());
			pp.setInt(i++, o.getRol());
			pp.setInt(i++, o.getEstatus());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key starts as the affected-row count. It holds that value whenever the driver
			// returns no generated key.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Modifica en la base de datos un registro con el objeto de tipo Fichatecnicacorreos pasado en el parame
	 * @return Int |0| si no modificó ningun registro en la db, |1| si el registro si fue modificado
	 */
	@Override
	public int edit(Fichatecnicacorreos obj) {
		lastQuery = "";
		// The current row is loaded first so that a missing id returns -1 without running the
		// UPDATE. It also provides the "before" values for getShortUpdate.
		Fichatecnicacorreos original = find(obj);
		Fichatecnicacorreos o = null;
		if (original != null) {
			o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				
				pp.setString(i++, o.getNombre());
				pp.setString(i++, o.getCorreo());
				pp.setInt(i++, o.getProceso());
				pp.setInt(i++, o.getRol());
				pp.setInt(i++, o.getEstatus());
				// The sixth parameter binds the WHERE clause, after the five SET values.
				pp.setInt(i++, o.getIdcorreo());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if (key >= 0) {
					// On success, lastQuery holds only the changed columns, or "" when nothing
					// changed, instead of the full UPDATE.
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
	
	/**
	 * Elimina en la db un registro con el objeto de tipo Fichatecnicacorreos pasado en el param
	 * @return Int |0| si no eliminó algun registro en la db, |1| si el registro si fue eliminado
	 */
	@Override
	public int remove(Fichatecnicacorreos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			 ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Deletion is by idcorreo alone, and the other fields are ignored.
			pp.setInt(i++, o.getIdcorreo());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 *  Busca un registro en la db a partir del objeto de tipo Fichatecnicacorreos pasado en el param
	 * @return el objeto de tipo Fichatecnicacorreos con los nuevos datos o null si no encontro el registro en la db
	 */
	@Override
	public Fichatecnicacorreos find(Fichatecnicacorreos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			// Only idcorreo of the argument is used. A new object is returned, and null means no
			// row or an error.
			pp.setInt(i++, o.getIdcorreo());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				return null;
			}
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Busca en la db registros a partir de las condiciones pasadas en el param
	 * @param cb tipo CriteriaBuilder condiciones a buscar
	 * @param jb tipo JoinBuilder join a armar con las otras tablas
	 * @return lista de tipo ModelMap que contiene todos los registros encontrados o null en caso de error
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list without touching the database. A SQL or mapping
		// error returns null instead.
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
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// WHERE is added only when there are values to bind. Otherwise the criteria text
				// is appended unchanged.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Parameters are bound in the order of the values list, which must match the
					// placeholders in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString()+ cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row restarts the join chain with a fresh iterator and column index 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				// Rows that map to null are skipped.
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		}catch(Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Busca en la db registros a partir de las condiciones pasadas en el param
	 * @param cb tipo CriteriaBuilder condiciones a buscar
	 * @return lista de tipo Fichatecnicacorreos que contiene todos los registros encontrados o null en caso de error
	 */
	@Override
	public List<Fichatecnicacorreos> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Fichatecnicacorreos o = null;
		List<Fichatecnicacorreos> list = new ArrayList<Fichatecnicacorreos>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				// Same WHERE rule as the join variant: the keyword is added only when the values
				// list is non-empty.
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
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+ " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE+ cb.getPreparedCriteria();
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
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Recupera todos los registros en la db de tipo Fichatecnicacorreos
	 * @return lista de tipo Fichatecnicacorreos que contiene todos los registros encontrados en la db o null en caso de error
	 */
	@Override
	public List<Fichatecnicacorreos> findAll() {
		// A null criteria runs the bare SELECT with no WHERE.
		return findBy(null);
	}
	
	/**
	 * recupera la cantidad de registros a partir de un query generado por la clase CriteriaBuilder
	 * @param cb (Object CriteriaBuilder) clase para crear un query dinamicamente a partir de los parametros (cb) y (query)
	 * @param query (String query SQL)
	 * @return (Int) cantidad de registros o -1 en caso de error
	 * */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			// The caller's query is used as is, with the criteria appended under the same WHERE
			// rule as findBy.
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
					lastQuery = DBUtils.getQueryFromprepareStatement(query+ " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query+ cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			// Returns 0 when the query yields no row, and -1 only on a SQLException.
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * recupera la cantidad de registros a partir de un query generado por la clase CriteriaBuilder
	 * @param cb (Object CriteriaBuilder) clase para crear un query dinamicamente a partir de los parametros (cb)
	 * @return (Int) cantidad de registros o -1 en caso de error
	 * */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}
	
	/**
	 * Recupera la cantidad de registros de la tabla Fichatecnicacorreos
	 * @return Int con la cantidad de registros en la db
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}
	
	/**
	 * Recupera la fecha y hora actual desde la base de datos
	 * @return fecha y hora actual del servidor de base de datos o null en caso de un error
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The time comes from the database server's clock, not from the JVM.
			String SQL = "SELECT CURRENT_TIMESTAMP";
			ps = conn.prepareStatement(SQL);
			rs = ps.executeQuery();
			Date o = null;
			if (rs.next()) {
				o = rs.getTimestamp(1);
			} else {
				return null;
			}
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads columns by unqualified name from the current row only. It does not advance the cursor.
	 */
	@Override
	public Fichatecnicacorreos getEntityFromRS(ResultSet rs) throws SQLException {
		Fichatecnicacorreos o = null;
		if (rs != null) {
			o = new Fichatecnicacorreos();

			o.setIdcorreo(rs.getInt("idcorreo"));
			o.setNombre(rs.getString("nombre"));
			o.setCorreo(rs.getString("correo"));
			o.setProceso(rs.getInt("proceso"));
			o.setRol(rs.getInt("rol"));
			o.setEstatus(rs.getInt("estatus"));
			
			return o;
		} else {
			return null;
		}
	}
	
	/**
	 * Builds one ModelMap per result row by walking the join chain recursively. The same iterator
	 * is shared down the chain, so each DAO takes the next Join in turn. The map returned by the
	 * deepest DAO travels back up, and each level adds its own entity under its alias.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Fichatecnicacorreos o = null;
		if (rs != null && join != null) {
			String alias = null;
			// The root call passes actual as null and takes its alias from the first Join. Nested
			// calls receive the Join chosen by the caller.
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			
			o = new Fichatecnicacorreos();
			
			// Columns are read by alias-qualified name, not by position, so the SELECT built by
			// JoinBuilder must expose names like "alias.idcorreo".
			o.setIdcorreo(rs.getInt(alias+".idcorreo"));
			// index moves forward once per column read, six in all. Starting at 1, the next DAO
			// receives 7.
			index++;
			o.setNombre(rs.getString(alias+".nombre"));
			index++;
			o.setCorreo(rs.getString(alias+".correo"));
			index++;
			o.setProceso(rs.getInt(alias+".proceso"));
			index++;
			o.setRol(rs.getInt(alias+".rol"));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
			
			
			// Any remaining Join hands the same row to that Join's DAO, taken from the injector. A
			// Join without a DAO class stops the whole row with a RuntimeException.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// The last entity in the chain creates the map the others are added to.
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
			
		}
		return mc;
	}

	/**
	 * Compara el objeto before con el objeto after y crea un UPDATE SHORT
	 * @param before (Fichatecnicacorreos) objeto Fichatecnicacorreos antes del cambio
	 * @param after (Fichatecnicacorreos) objeto Fichatecnicacorreos despues del cambio
	 * @return (String) query preparado (UPDATE Fichatecnicacorreos WHERE ID (id))
	 */
	private String getShortUpdate(Fichatecnicacorreos before, Fichatecnicacorreos after) throws SQLException {
		// Renders an UPDATE that lists only the columns whose values differ, for logging. For
		// example, if only rol changed from 2 to 3 on id 10, the template is "UPDATE
		// clientes.fichatecnicacorreos SET rol = ? WHERE idcorreo = ?" with values [3, 10].
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE clientes.fichatecnicacorreos SET ";
		
		if (before.getIdcorreo() != after.getIdcorreo()) {
			temp += "idcorreo = ?, "; 
			lista.add(after.getIdcorreo());
		}
		if (!before.getNombre().equals(after.getNombre())) {
			temp += "nombre = ?, "; 
			lista.add(after.getNombre());
		}
		if (!before.getCorreo().equals(after.getCorreo())) {
			temp += "correo = ?, "; 
			lista.add(after.getCorreo());
		}
		if (before.getProceso() != after.getProceso()) {
			temp += "proceso = ?, "; 
			lista.add(after.getProceso());
		}
		if (before.getRol() != after.getRol()) {
			temp += "rol = ?, "; 
			lista.add(after.getRol());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, "; 
			lista.add(after.getEstatus());
		}
		
		// The SQL text is still the bare prefix only when no field changed, and then "" is
		// returned.
		if (!temp.equals("UPDATE clientes.fichatecnicacorreos SET ")) {
			// Drops the trailing ", " left by the last changed column.
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idcorreo = ?";
			lista.add(after.getIdcorreo());
		} else {
			return "";
		}
		return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
}
