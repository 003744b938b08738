package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Asignacion_es_dedicado;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Asignacion_es_dedicadoDao implements GenericDao<Asignacion_es_dedicado> {

	/**
	 * Every method opens its own connection from persistencia and closes it in finally.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Shared by all calls on this instance and overwritten by each one, so it only reflects the
	 * most recent call.
	 */
	protected String lastQuery = "";
	protected boolean IGNORE = false;

	private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.asignacion_es_dedicado";

	private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.asignacion_es_dedicado";

	private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.asignacion_es_dedicado WHERE id = ? ";

	/**
	 * Values go in by column position with no column list. The null lets the database assign id,
	 * and the four parameters must keep the table's column order.
	 */
	private static final String INSERT = "INSERT INTO rutaslogisticas.asignacion_es_dedicado VALUES (null,?,?,?,?)";

	private static final String INSERT_IGNORE = "INSERT IGNORE INTO rutaslogisticas.asignacion_es_dedicado VALUES (null,?,?,?,?)";

	private static final String DELETE = "DELETE FROM rutaslogisticas.asignacion_es_dedicado WHERE id = ? ";

	private static final String UPDATE = "UPDATE rutaslogisticas.asignacion_es_dedicado SET id_asignacion = ?, id_adicional = ?, id_personal = ?, fecha_mod = ? WHERE id = ?";

	@Inject
	public Asignacion_es_dedicadoDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
		IGNORE = false;
	}

	/**
	 * Regresa último query ejecutado para insert, update o delete.
	 * En caso de insert o delete regresa el query utilizado. En caso de update regresa only los 
	 * campos que fueron modificados para sincronizar.
	 * @return String con último query utilizado.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Método create utilizado para ejecutar un INSERT en la tabla asignacion_es_dedicado dentro de rutaslogisticas
	 * @param entity Asignacion_es_dedicado
	 * @return long El parámetro id opcional es regresado.
	 */
	public long create(Asignacion_es_dedicado entity) {
		lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			// With IGNORE set, rows the database rejects as duplicates are skipped without raising
			// SQLException.
			if(isIGNORE()) {
				ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
			} else {
				ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			}
			PreparedParams params = new PreparedParams(ps);
			int i=1;

			// Se establecen los parametros de manera dinámica para papulate, insert, and update.
			params.setInt(i++, entity.getId_asignacion());

			params.setInt(i++, entity.getId_adicional());

			params.setInt(i++, entity.getId_personal());

			params.setTimestamp(i++, entity.getFecha_mod() != null ? new Timestamp(entity.getFecha_mod().getTime()) : null);

			// lastQuery is filled before execution so a failure logs the exact statement.
			if(isIGNORE()) {
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, params.getParamLIst());
			} else {
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, params.getParamLIst());
			}
			// key first holds the affected-row count. If the driver returns no generated key, that
			// count (0 or 1) is returned instead of an id.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();

			if(rs.next()){
				key = rs.getLong(1);		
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

	/**
	 * Método edit utilizado para ejecutar un UPDATE en la tabla asignacion_es_dedicado dentro de rutaslogisticas
	 * @param obj Asignacion_es_dedicado
	 */
	public int edit(Asignacion_es_dedicado obj) {
		lastQuery = "";
		// Only the id of obj is used to look up the current row. With no such row nothing is
		// executed, -1 is returned and lastQuery stays "".
		Asignacion_es_dedicado original = this.find(obj);
		int key = -1;

		if(original != null){
			Asignacion_es_dedicado entity = obj;

			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams params = new PreparedParams(ps);
				int i=1;

				// Se establecen los parametros de manera dinámica para papulate, insert, and update.
				params.setInt(i++, entity.getId_asignacion());

				params.setInt(i++, entity.getId_adicional());

				params.setInt(i++, entity.getId_personal());

				params.setTimestamp(i++, entity.getFecha_mod() != null ? new Timestamp(entity.getFecha_mod().getTime()) : null);

				params.setInt(i++, entity.getId());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, params.getParamLIst());
				key =  ps.executeUpdate();
				if(key >= 0) {
					// The full UPDATE is replaced by one listing only the changed columns, which
					// is "" when nothing differed.
					lastQuery = this.getShortUpdate(original, entity);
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

		return key;
	}

	/**
	 * Método delete utilizado para ejecutar un DELETE en la tabla asignacion_es_dedicado dentro de rutaslogisticas
	 * @param entity Asignacion_es_dedicado
	 */
	public int remove(Asignacion_es_dedicado entity) {
		lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams params = new PreparedParams(ps);
			int i=1;

			params.setInt(i++, entity.getId());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, params.getParamLIst());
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
	 * Método find utilizado para ejecutar un SELECT en la tabla asignacion_es_dedicado dentro de rutaslogisticas
	 * @param entity Asignacion_es_dedicado
	 */
	public Asignacion_es_dedicado find(Asignacion_es_dedicado entity) {
		// A missing row and a failed query both return null.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams params = new PreparedParams(ps);
			int i = 1;

			// Se establecen los parametros de manera dinámica para papulate, insert, and update.
			params.setInt(i++, entity.getId());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, params.getParamLIst());
			rs = ps.executeQuery();
			if(!rs.next()) {
				return null;
			}
			entity = getEntityFromRS(rs);

			return entity;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally {
			//Se cierran los recursos utilizados

			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Método join utilizado para ejecutar un SELECT con JOIN en la tabla asignacion_es_dedicado dentro de rutaslogisticas
	 * @param cb CriteriaBuilder
	 * @param jb JoinBuilder
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a JoinBuilder there is no SELECT to run, so an empty list is returned instead of
		// null.
		if (jb == null) {
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap modelMap = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria());
			}
			int i=1;

			if(cb != null) {

				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value); 
					}

					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());

				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}

			}else {
				lastQuery = jb.toString();	
			}

			rs = ps.executeQuery();
			while (rs.next()) {

				// A fresh iterator is needed per row because the chain in getMapFromRS consumes
				// it.
				modelMap = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (modelMap != null) {
					list.add(modelMap);
				}
			}

			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			//Se cierran los recursos utilizados

			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Método findBy utilizado para ejecutar un SELECT con WHERE en la tabla asignacion_es_dedicado dentro de rutaslogisticas
	 * @param cb CriteriaBuilder
	 */
	public List<Asignacion_es_dedicado> findBy(CriteriaBuilder cb) {

		lastQuery = "";

		Asignacion_es_dedicado entity = null;
		List<Asignacion_es_dedicado> list = new ArrayList<Asignacion_es_dedicado>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria());
			}
			int i=1;

			if(cb != null) {

				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value); 
					}

					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());

				}else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}

			}else {
				lastQuery = FIND_BY_BASE;	
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				entity = getEntityFromRS(rs);
				if (entity != null) {
					list.add(entity);
				}
			}

			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;

		} finally {
			//Se cierran los recursos utilizados

			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Método findAll utilizado para ejecutar un SELECT * en la tabla asignacion_es_dedicado dentro de rutaslogisticas
	 */
	public List<Asignacion_es_dedicado> findAll() {
		return findBy(null);
	}

	/**
	 * Método getCount utilizado para ejecutar un SELECT COUNT en la tabla asignacion_es_dedicado dentro de rutaslogisticas
	 * @param cb CriteriaBuilder
	 * @param query String query utilizado para hacer el conteo.
	 */
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + " WHERE "+cb.getPreparedCriteria());
			}
			int i=1;

			if(cb != null) {

				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value); 
					}

					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());

				}else{
					lastQuery = query + cb.getPreparedCriteria();
				}

			}else {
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
			//Se cierran los recursos utilizados

			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Método getCount utilizado para ejecutar un SELECT COUNT en la tabla asignacion_es_dedicado dentro de rutaslogisticas
	 * @param cb CriteriaBuilder
	 */
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Método getCount utilizado para ejecutar un SELECT COUNT * en la tabla asignacion_es_dedicado dentro de rutaslogisticas
	 */
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Método getCurrenDate para obtener DateTime del servidor.
	 * @return Date fecha actual del servidor
	 */
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The time comes from the database server, not the JVM clock.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next()) {
				return null;
			}

			Date currentDate = rs.getTimestamp(1);

			return currentDate;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally {
			//Se cierran los recursos utilizados

			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

	}

	/**
	 * Método getEntityFromRS utilizado para crear objetos Asignacion_es_dedicado con 
			el ResultSet de un select con o sin JOIN.
	 * @return Asignacion_es_dedicado
	 */
	public Asignacion_es_dedicado getEntityFromRS(ResultSet rs) throws SQLException {
		Asignacion_es_dedicado entity = null;
		if (rs != null) {
			entity = new Asignacion_es_dedicado();

			// getInt yields 0 for SQL NULL, so a NULL id column reads back as 0.
			entity.setId(rs.getInt("id"));

			entity.setId_asignacion(rs.getInt("id_asignacion"));

			entity.setId_adicional(rs.getInt("id_adicional"));

			entity.setId_personal(rs.getInt("id_personal"));

			entity.setFecha_mod(rs.getTimestamp("fecha_mod"));

			return entity;
		}
		return null;
	}

	/**
	 * Método getMapFromRS utilizado para crear Mapas de objetos Asignacion_es_dedicado.
	 * @return ModelMap
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap modelMap = null;
		Asignacion_es_dedicado entity = null;
		if (rs != null && join != null) {
			String alias = null;
			if(actual != null) {
				alias = actual.getAlias();
			}else if(join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}

			entity = new Asignacion_es_dedicado();

			entity.setId(rs.getInt(alias + ".id"));
			// index advances by one per column read and is handed to the next dao. The reads here
			// go by "alias.column" label, not by index.
			index++;

			entity.setId_asignacion(rs.getInt(alias + ".id_asignacion"));
			index++;

			entity.setId_adicional(rs.getInt(alias + ".id_adicional"));
			index++;

			entity.setId_personal(rs.getInt(alias + ".id_personal"));
			index++;

			entity.setFecha_mod(rs.getTimestamp(alias + ".fecha_mod"));
			index++;


			// Joins form a chain over one shared iterator. Each dao takes the next Join and
			// recurses, the last one creates the ModelMap, and each level adds its own entity
			// under its alias as the calls return.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					// Se debe asignar una clase dao al momento de armar un join.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				modelMap = dao.getMapFromRS(rs, index, join, j);
			} else {
				modelMap = new ModelMap(new HashMap<String, Object>());
			}
			modelMap.addModel(alias, entity);

		}
		return modelMap;
	}

	/**
	 * Método getShortUpdate utilizado para crear un UPDATE con los campos modificados.
	 * @param before objeto anterior de la tabla asignacion_es_dedicado 
	 * @param after objeto con los nuevos valores de la tabla asignacion_es_dedicado
	 * @return String con el query a insertar.
	 */
	private String getShortUpdate(Asignacion_es_dedicado before, Asignacion_es_dedicado after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		// The first 50 characters of UPDATE are exactly "UPDATE
		// rutaslogisticas.asignacion_es_dedicado SET ", trailing space included. If the schema or
		// table name changes length, this count must change here and in the check below.
		String temp = UPDATE.substring(0, 50);

		// edit fetches before by after's id, so this branch does not fire when called from there.
		if(before.getId() != after.getId() ){
			temp += "id = ?, ";
			lista.add(after.getId());
		}

		if(before.getId_asignacion() != after.getId_asignacion() ){
			temp += "id_asignacion = ?, ";
			lista.add(after.getId_asignacion());
		}

		if(before.getId_adicional() != after.getId_adicional() ){
			temp += "id_adicional = ?, ";
			lista.add(after.getId_adicional());
		}

		if(before.getId_personal() != after.getId_personal() ){
			temp += "id_personal = ?, ";
			lista.add(after.getId_personal());
		}

		// This covers a changed value and a value changed to null. The else branch covers null
		// changed to a value. When both are null nothing is added.
		if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod()) ){
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		}else if(before.getFecha_mod() != after.getFecha_mod()){
			if(before.getFecha_mod() == null || after.getFecha_mod() == null){
				temp += "fecha_mod = ?, ";
				lista.add(after.getFecha_mod());
			}
		}

		// Nothing was added if temp still equals the bare prefix, so "" is returned. Otherwise the
		// trailing ", " is cut off and the id filter appended. For example, if only id_personal
		// went from 3 to 7 on id 12, the result is built from "UPDATE ... SET id_personal = ?
		// WHERE id = ?" with values [7, 12].
		if(!temp.equals(UPDATE.substring(0, 50))){
			temp = temp.substring(0, temp.length()-2);
			temp = temp + " WHERE id = ?";
			lista.add(after.getId());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else{
			return "";
		}
	}
	public boolean isIGNORE() {
		return IGNORE;
	}

	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}

}
