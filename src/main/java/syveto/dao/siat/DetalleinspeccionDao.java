/*
 * Reads and writes rows of siat.detalleinspeccion over JDBC. Each row is identified by four
 * columns together: idinspeccion, idllanta, posicion and eje. Each method opens its own connection
 * for the injected server, binds values by position, runs one statement and closes what it opened
 * in a finally block. lastQuery is shared state: most methods reset it and then fill it with a
 * readable form of the SQL, so callers should read getLastQuery right after the call they care
 * about. Errors are logged and come back as -1 or null instead of being thrown.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Detalleinspeccion;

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

public class DetalleinspeccionDao implements GenericDao<Detalleinspeccion>{
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Overwritten by nearly every call. After a failure it still holds the rendered statement,
	 * because the rendering happens before execution.
	 */
	protected String lastQuery = "";
	private final static String GET_COUNT = "SELECT COUNT(*) FROM siat.detalleinspeccion";
	private final static String FIND_BY_BASE = "SELECT * FROM siat.detalleinspeccion";
	/**
	 * The placeholders are the four key columns, in the same order that find and remove bind them.
	 */
	private final static String FIND_BY_ID = "SELECT * FROM siat.detalleinspeccion WHERE idinspeccion = ? AND idllanta = ? AND posicion = ? AND eje = ? ";
	/**
	 * There is no column list, so create must bind values in the table's own column order, which
	 * the code takes as idinspeccion, idllanta, posicion, idmotivo, seriesistema,
	 * serieactualizada, eje.
	 */
	private final static String INSERT = "INSERT INTO siat.detalleinspeccion VALUES (?,?,?,?,?,?,?)";
	private final static String DELETE = "DELETE FROM siat.detalleinspeccion WHERE idinspeccion = ? AND idllanta = ? AND posicion = ? AND eje = ? ";
	/**
	 * Only the three non-key columns are changed. The key columns appear only in the WHERE clause,
	 * so edit cannot move a row to another key.
	 */
	private final static String UPDATE = "UPDATE siat.detalleinspeccion SET "
			+ "idmotivo = ?, "
			+ "seriesistema = ?, "
			+ "serieactualizada = ? "
			+ "WHERE "
			+ "idinspeccion = ? AND idllanta = ? AND posicion = ? AND eje = ?";

	//Datos para conexión
	@Inject
	public DetalleinspeccionDao(Persistencia persistencia, @Named("Server205") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery(){
		return lastQuery;
	}

	//Método que inserta un objeto NO COMPUESTO en la base de datos y devuelve el número de filas afectadas
	@Override
	public long create(Detalleinspeccion o) {
		// Cleared first so that a failure in connecting or preparing does not leave the previous
		// call's query behind.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Holds the affected-row count from executeUpdate, not a generated key. It is -1 when an
		// SQLException occurs.
		long key = -1;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;			
			pp.setInt(i++, o.getIdinspeccion());
			pp.setInt(i++, o.getIdllanta());
			pp.setInt(i++, o.getPosicion());
			pp.setInt(i++, o.getIdmotivo());
			pp.setString(i++, o.getSeriesistema());
			pp.setString(i++, o.getSerieactualizada());
			pp.setInt(i++, o.getEje());
			// Rendered before execution so that the log entry in the catch block shows the
			// statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			key = ps.executeUpdate();
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			key = -1;
		}finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}
	
	//Método EDIT; al terminar, lastQuery contiene solo los campos modificados
	
	@Override
	public int edit(Detalleinspeccion obj) {
		lastQuery = "";
		// Looks up the stored row by obj's key first. If the row is missing or the lookup fails,
		// -1 is returned and no UPDATE runs. find also overwrites lastQuery, which is set again
		// below.
		Detalleinspeccion original = find(obj);
		if(original != null) {
			Detalleinspeccion o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			int key = -1;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;	
				pp.setInt(i++, o.getIdmotivo());
				pp.setString(i++, o.getSeriesistema());
				pp.setString(i++, o.getSerieactualizada());

				pp.setInt(i++, o.getIdinspeccion());
				pp.setInt(i++, o.getIdllanta());
				pp.setInt(i++, o.getPosicion());
				pp.setInt(i++, o.getEje());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				key = ps.executeUpdate();
				// executeUpdate returns zero or more on success, so this branch runs on every
				// successful update. Example: if only idmotivo changed from 3 to 5, lastQuery
				// becomes an UPDATE of just idmotivo with 5 filled in. If nothing changed, it
				// becomes an empty string.
				if(key>=0) {
					lastQuery = getShortUpdate(original, o);
				}
			}catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				key = -1;
			}finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
			return key;
		}
		return -1;
	}
	
	//Método REMOVE que elimina un registro a través de su llave primaria
	
	@Override
	public int remove(Detalleinspeccion o) {
		// Returns the number of rows deleted, 0 when no row has that key, or -1 on error.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int key = -1;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;			
			pp.setInt(i++, o.getIdinspeccion());
			pp.setInt(i++, o.getIdllanta());
			pp.setInt(i++, o.getPosicion());
			pp.setInt(i++, o.getEje());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			key = ps.executeUpdate();
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			key = -1;
		}finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}
	
	//Método FIND para obtener un objeto NO COMPUESTO a través de SU LLAVE PRIMARIA
	
	@Override
	public Detalleinspeccion find(Detalleinspeccion o) {
		// The parameter is only used as a key holder. It is reassigned to a new entity, so the
		// caller's object is left unchanged.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;			
			pp.setInt(i++, o.getIdinspeccion());
			pp.setInt(i++, o.getIdllanta());
			pp.setInt(i++, o.getPosicion());
			pp.setInt(i++, o.getEje());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first row is read. A missing row and an SQL error both give null, so
			// callers can tell them apart only through the log.
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return o;
	}
	
	//Método que regresa una lista de objetos NO COMPUESTOS con base en un criterio con Objetos en campos relacionados 1 a 1
	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A missing JoinBuilder yields an empty list, while an error later yields null.
		if(jb == null) {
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
				// " WHERE " is added only when the criteria has bound values. Otherwise its
				// prepared text is appended as is, so it must bring its own spacing and keywords.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						// Values are bound in list order from index 1, so they must line up with
						// the placeholders in getPreparedCriteria.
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
				// Every row gets a fresh iterator over the join list, starting at index 1. The
				// first join supplies this table's alias.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null) {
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
	
	//Método que regresa una lista de objetos NO COMPUESTOS con base en un criterio sin Objetos en campos relacionados 1 a 1
	
	@Override
	public List<Detalleinspeccion> findBy(CriteriaBuilder cb) {		
		lastQuery = "";
		Detalleinspeccion o = null;
		List<Detalleinspeccion> list = new ArrayList<Detalleinspeccion>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Builds the SQL the same way as the join variant, but on the plain base select, so
			// columns are read by their unqualified names.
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
				if(o != null) {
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
	
	//Método que encuentra todos los objetos NO COMPUESTOS de la tabla
	

	@Override
	public List<Detalleinspeccion> findAll() {
		// A null criteria selects every row with no WHERE clause.
		return findBy(null);
	}
	
	//Método que obtiene la cantidad de datos retornados con base en el criterio y la instrucción select-from-where.

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		// query must be a select whose first column is an integer count. Zero is returned when no
		// row comes back, and -1 on an SQL error.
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
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			}else {
				lastQuery = query; 
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			rows = -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
	}
	
	//Método que obtiene la cantidad de datos que regresará una consulta con un criterio
	//La instrucción select-from-where es la estándar para esta tabla
	
	@Override
	public int getCount(CriteriaBuilder cb) {
		// Uses the plain COUNT(*) over the whole table, narrowed by cb when it is given.
		return getCount(cb, GET_COUNT);
	}
	
	//Método que obtiene la cantidad TOTAL de todos los datos en la tabla
	///La instrucción select-from-where es la estándar para esta tabla y sin criterio
	
	@Override
	public int getCount() {
		return getCount(null);
	}
	
	//Método que obtiene la fecha actual
	
	@Override
	public Date getCurrentDate() {
		// Leaves lastQuery untouched. The value comes from the database clock, read as a
		// java.sql.Timestamp, which is a Date subclass.
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next()) {
				Date o = rs.getTimestamp(1);
				return o;
			}
			return null;
		} catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	//Método que obtiene el objeto NO COMPUESTO SIN OBJETOS ANIDADOS en sus campos relacionados 1 a 1

	@Override
	public Detalleinspeccion getEntityFromRS(ResultSet rs) throws SQLException {
		// Reads by bare column name, which suits SELECT * results. By JDBC rules, a SQL NULL in an
		// int column is read as 0.
		Detalleinspeccion o = null;
		if (rs != null) {
			o = new Detalleinspeccion();
			o.setIdinspeccion(rs.getInt("idinspeccion"));
			o.setIdllanta(rs.getInt("idllanta"));
			o.setPosicion(rs.getInt("posicion"));
			o.setIdmotivo(rs.getInt("idmotivo"));
			o.setSeriesistema(rs.getString("seriesistema"));
			o.setSerieactualizada(rs.getString("serieactualizada"));
			o.setEje(rs.getInt("eje"));
			return o;
		}
		return null;
	}
	
	//Método que obtiene los datos que se usan en joins 1 a 1
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Detalleinspeccion o = null;
		Join j;
		// Builds this table's model from columns qualified as alias.column, then passes the same
		// ResultSet and iterator to the next join's DAO.
		if(rs != null && join != null) {
			String alias = null;
			// A caller DAO passes its own Join as actual. On the first call, actual is null and
			// the alias is taken from the next join in the iterator.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				j = join.next();
				 alias = j.getAlias();
			}
			o = new Detalleinspeccion();
			o.setIdinspeccion(rs.getInt(alias + ".idinspeccion"));
			// index is not used for reading here. It only advances by the seven columns read, from
			// 1 to 8 on the first call, and is handed to the next DAO.
			index++;
			o.setIdllanta(rs.getInt(alias + ".idllanta"));
			index++;
			o.setPosicion(rs.getInt(alias + ".posicion"));
			index++;
			o.setIdmotivo(rs.getInt(alias + ".idmotivo"));
			index++;
			o.setSeriesistema(rs.getString(alias + ".seriesistema"));
			index++;
			o.setSerieactualizada(rs.getString(alias + ".serieactualizada"));
			index++;
			o.setEje(rs.getInt(alias + ".eje"));
			index++;
			// If joins remain, the next DAO comes from the injector and builds the rest of the map
			// recursively. The last DAO in the chain creates the ModelMap, and each DAO adds its
			// model under its alias on the way back.
			if (join.hasNext()) {
				j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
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
	 * Builds a readable UPDATE that lists only the columns whose values differ between before and
	 * after. When called from edit, the key columns always match, because original was found by
	 * them.
	 */
	private String getShortUpdate(Detalleinspeccion before, Detalleinspeccion after) throws SQLException {
		
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE siat.detalleinspeccion SET ";
				
			if (before.getIdinspeccion() != (after.getIdinspeccion())) {
				temp += "idinspeccion = ?, ";
				lista.add(after.getIdinspeccion());
			}
			
			if (before.getIdllanta() != (after.getIdllanta())) {
				temp += "idllanta = ?, ";
				lista.add(after.getIdllanta());
			}
			
			if (before.getPosicion() != (after.getPosicion())) {
				temp += "posicion = ?, ";
				lista.add(after.getPosicion());
			}
			
			if (before.getIdmotivo() != (after.getIdmotivo())) {
				temp += "idmotivo = ?, ";
				lista.add(after.getIdmotivo());
			}
			
			// The string columns use Objects.equals, so a null on either side compares without
			// error.
			if (!Objects.equals(before.getSeriesistema(), after.getSeriesistema())) {
				temp += "seriesistema = ?, ";
				lista.add(after.getSeriesistema());
			}
			
			if (!Objects.equals(before.getSerieactualizada(), after.getSerieactualizada())) {
				temp += "serieactualizada = ?, ";
				lista.add(after.getSerieactualizada());
			}
			
			if (before.getEje() != (after.getEje())) {
				temp += "eje = ?, ";
				lista.add(after.getEje());
			}
			
			// Each changed column adds "col = ?, ". The last two characters are cut off, so with
			// only seriesistema changed the SET clause ends "seriesistema = ?".
			if (!temp.equals("UPDATE siat.detalleinspeccion SET ")) {
				temp = temp.substring(0, temp.length() - 2);
				temp+=" WHERE "
						+ "idinspeccion = ? AND idllanta = ? AND posicion = ? AND eje = ?";
				// The key values are added last so that they fill the four WHERE placeholders
				// after the SET values.
				lista.add(after.getIdinspeccion());
				lista.add(after.getIdllanta());
				lista.add(after.getPosicion());
				lista.add(after.getEje());
				return DBUtils.getQueryFromprepareStatement(temp, lista);
			}
			// An empty string means that no column changed.
			return "";
	}

}
