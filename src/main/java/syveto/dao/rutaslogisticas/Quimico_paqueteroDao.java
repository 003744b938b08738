/*
 * Reads and writes rows of the rutaslogisticas.quimico_paquetero table over JDBC. Each database
 * method asks Persistencia for a new connection to the injected server name, binds values through
 * PreparedParams or setObject, and closes the result set, statement and connection in its finally
 * block. Almost every operation first clears lastQuery and then stores a rendered copy of its SQL,
 * so getLastQuery reports only the latest call on this instance. SQL errors are logged and turned
 * into -1 or null instead of being thrown. edit depends on find, and getMapFromRS hands off to
 * other DAOs to build joined results.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Quimico_paquetero;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Holds mutable state (lastQuery, IGNORE) that every call on the same instance shares, so
 * concurrent callers would overwrite each other's lastQuery.
 */
public class Quimico_paqueteroDao  implements GenericDao<Quimico_paquetero>{

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Rendered SQL of the latest call, used as log context when an error is caught; edit replaces
	 * it with a changes-only UPDATE.
	 */
	protected String lastQuery = "";
	/**
	 * When true, create uses INSERT IGNORE instead of INSERT; the constructor starts it as false.
	 */
	protected boolean IGNORE = false;

	private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.quimico_paquetero";
	private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.quimico_paquetero";
	private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.quimico_paquetero WHERE id = ? ";
	/**
	 * The leading null lets the database assign id; the eight placeholders must be bound in the
	 * same column order that create uses.
	 */
	private static final String INSERT = "INSERT INTO rutaslogisticas.quimico_paquetero VALUES (null,?,?,?,?,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO rutaslogisticas.quimico_paquetero VALUES (null,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM rutaslogisticas.quimico_paquetero WHERE id = ? ";
	/**
	 * Nine placeholders: the eight data columns in table order, then the id for the WHERE clause,
	 * which edit binds last.
	 */
	private static final String UPDATE = "UPDATE rutaslogisticas.quimico_paquetero SET unidad = ?, tipo_unidad = ?, estatus = ?, id_viaje_asignado = ?, hora_mod = ?, fecha_mod = ?, id_personal = ?, id_oficina = ? WHERE id = ?";

	/**
	 * The server name is the named "Server23" binding and is passed to persistencia.connect on
	 * every call.
	 */
	@Inject
	public Quimico_paqueteroDao(Persistencia persistencia,@Named("Server23") String server){
		this.persistencia = persistencia;
		this.server = server;
		this.IGNORE = Boolean.FALSE;
	}


	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Quimico_paquetero o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(isIGNORE()) {
				ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
			}else {
				ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			}
			
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getUnidad());
			pp.setInt(i++, o.getTipo_unidad());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getId_viaje_asignado());
			// java.util.Date values become java.sql.Time and Date through their epoch
			// milliseconds, and a null stays null so the column is stored as NULL.
			pp.setTime(i++, o.getHora_mod()!=null?new Time(o.getHora_mod().getTime()):null);
			pp.setDate(i++, o.getFecha_mod()!=null?new Date(o.getFecha_mod().getTime()):null);
			pp.setInt(i++, o.getId_personal());
			pp.setString(i++, o.getId_oficina());
			
			// Rendered only after all eight parameters are bound, because the text is built from
			// pp's parameter list.
			if(isIGNORE()) {
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE,pp.getParamLIst());
			}else {
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			}
			
			// key first holds the row count and is replaced only if a generated-key row comes
			// back.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Quimico_paquetero obj) {
		lastQuery = "";
		Quimico_paquetero original = this.find(obj);
		if(original==null){
			return -1;
		}else{
			Quimico_paquetero o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
			pp.setInt(i++, o.getUnidad());
			pp.setInt(i++, o.getTipo_unidad());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getId_viaje_asignado());
			pp.setTime(i++, o.getHora_mod()!=null?new Time(o.getHora_mod().getTime()):null);
			pp.setDate(i++, o.getFecha_mod()!=null?new Date(o.getFecha_mod().getTime()):null);
			pp.setInt(i++, o.getId_personal());
			pp.setString(i++, o.getId_oficina());
			pp.setInt(i++, o.getId());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			int key = ps.executeUpdate();
			// A count of 0 also passes this check, so lastQuery shows the diff even when the
			// UPDATE matched no row.
			if(key>=0){
				lastQuery = this.getShortUpdate(original, o);
			}
			return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
						Thread.currentThread().getStackTrace());
				return -1;
			} finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}

	}

	@Override
	public int remove(Quimico_paquetero o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Quimico_paquetero find(Quimico_paquetero o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn =  persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}else{
				o = this.getEntityFromRS(rs);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null){
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}else{
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a fresh iterator over the join list, so every row walks the whole
				// join chain from the start.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Quimico_paquetero> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Quimico_paquetero o = null;
		List<Quimico_paquetero> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}else{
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
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Quimico_paquetero> findAll() {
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
			if(cb == null){
				ps = conn.prepareStatement(query);
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(query+cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}else{
					lastQuery = query+cb.getPreparedCriteria();
				}
			}else{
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
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		return this.getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return this.getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}else{
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Quimico_paquetero getEntityFromRS(ResultSet rs) throws SQLException {
		Quimico_paquetero o = null;
		if (rs != null) {
			o = new Quimico_paquetero();
			o.setId(rs.getInt("id"));
			o.setUnidad(rs.getInt("unidad"));
			o.setTipo_unidad(rs.getInt("tipo_unidad"));
			o.setEstatus(rs.getInt("estatus"));
			o.setId_viaje_asignado(rs.getInt("id_viaje_asignado"));
			o.setHora_mod(rs.getTime("hora_mod"));
			o.setFecha_mod(rs.getDate("fecha_mod"));
			o.setId_personal(rs.getInt("id_personal"));
			o.setId_oficina(rs.getString("id_oficina"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,  InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Quimico_paquetero o = null;
		if (rs != null && join != null) {
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Quimico_paquetero();
			// index grows by one per column, nine in all, and is passed on to the next DAO; the
			// lookups here go by name, not by index.
			o.setId(rs.getInt(alias+"."+"id"));index++;
			o.setUnidad(rs.getInt(alias+"."+"unidad"));index++;
			o.setTipo_unidad(rs.getInt(alias+"."+"tipo_unidad"));index++;
			o.setEstatus(rs.getInt(alias+"."+"estatus"));index++;
			o.setId_viaje_asignado(rs.getInt(alias+"."+"id_viaje_asignado"));index++;
			o.setHora_mod(rs.getTime(alias+"."+"hora_mod"));index++;
			o.setFecha_mod(rs.getDate(alias+"."+"fecha_mod"));index++;
			o.setId_personal(rs.getInt(alias+"."+"id_personal"));index++;
			o.setId_oficina(rs.getString(alias+"."+"id_oficina"));index++;
			//Next iteration
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null){
					// A Join without a DAO class cannot continue the chain; findBy catches this
					// and returns null.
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


	/*
	 * Obtiene la cadena de un update para los cambios que se hacen
	 */
	private String getShortUpdate(Quimico_paquetero before, Quimico_paquetero after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE rutaslogisticas.quimico_paquetero SET ";
		if(!(before.getId() == after.getId())){
			temp += "id = ?, ";
			lista.add(after.getId());
		}
		if(!(before.getUnidad() == after.getUnidad())){
			temp += "unidad = ?, ";
			lista.add(after.getUnidad());
		}
		if(!(before.getTipo_unidad() == after.getTipo_unidad())){
			temp += "tipo_unidad = ?, ";
			lista.add(after.getTipo_unidad());
		}
		if(!(before.getEstatus() == after.getEstatus())){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(!(before.getId_viaje_asignado() == after.getId_viaje_asignado())){
			temp += "id_viaje_asignado = ?, ";
			lista.add(after.getId_viaje_asignado());
		}
		if(before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod())){
			temp += "hora_mod = ?, ";
			lista.add(after.getHora_mod());
		}else if(before.getHora_mod() != after.getHora_mod() && (before.getHora_mod() == null || after.getHora_mod() == null)){
			temp += "hora_mod = ?, ";
			lista.add(after.getHora_mod());
		}
		if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())){
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		}else if(before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)){
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		}
		if(!(before.getId_personal() == after.getId_personal())){
			temp += "id_personal = ?, ";
			lista.add(after.getId_personal());
		}
		if(!Objects.equals(before.getId_oficina(), after.getId_oficina())){
			temp += "id_oficina = ?, ";
			lista.add(after.getId_oficina());
		}
		if(!temp.equals("UPDATE rutaslogisticas.quimico_paquetero SET ")){
			// Removes the trailing ", " left by the last appended column before the WHERE clause
			// is added.
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE id = ?";
			lista.add(after.getId());
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		}else{
			return "";
		}
	}


	public boolean isIGNORE() {
		return IGNORE;
	}


	/**
	 * The chosen mode stays in effect for every later create on this instance until it is set
	 * again.
	 */
	public void setIGNORE(boolean iGNORE) {
		IGNORE = iGNORE;
	}

}
