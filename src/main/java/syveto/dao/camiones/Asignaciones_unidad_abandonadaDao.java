/*
 * Reads and writes rows of camiones.asignaciones_unidad_abandonada over JDBC. Each call opens its
 * own connection from persistencia for the injected server and closes it in finally. The
 * data-access methods first clear lastQuery, then store a rendered copy of the statement with its
 * parameters filled in. getLastQuery returns that copy, and the logger receives it on failure.
 * Errors are caught and returned as -1 or null instead of being thrown. edit calls find to load
 * the stored row, then replaces lastQuery with a statement naming only the changed columns. The
 * JoinBuilder variant of findBy builds ModelMaps by chaining getMapFromRS through the DAO of each
 * join.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Asignaciones_unidad_abandonada;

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
import java.util.Objects;
import java.util.logging.Level;

public class Asignaciones_unidad_abandonadaDao implements GenericDao<Asignaciones_unidad_abandonada>{
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Shared per instance, so it always reflects whichever call last set it on this DAO, not
	 * necessarily the caller's own.
	 */
	protected String lastQuery = "";
	/**
	 * When true, create uses INSERT IGNORE instead of INSERT. The constructor starts it as false.
	 */
	protected boolean IGNORE = false;

	//camiones.asignaciones_unidad_abandonada
				private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.asignaciones_unidad_abandonada"; 
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.asignaciones_unidad_abandonada";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.asignaciones_unidad_abandonada WHERE id = ? ";
		/**
		 * The first column receives null. create binds the seven placeholders in the order
		 * id_unidad, id_personal_movedor, estatus, id_viaje, id_personal, id_oficina, fecha_mod,
		 * so the table's column order must match.
		 */
		private static final String INSERT = "INSERT INTO camiones.asignaciones_unidad_abandonada VALUES (null,?,?,?,?,?,?,?)";
		private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.asignaciones_unidad_abandonada VALUES (null,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.asignaciones_unidad_abandonada WHERE id = ? ";
	/**
	 * edit binds the seven SET values in this order, then binds id as the eighth placeholder.
	 */
	private static final String UPDATE = "UPDATE camiones.asignaciones_unidad_abandonada SET id_unidad = ?, id_personal_movedor = ?, estatus = ?, id_viaje = ?, id_personal = ?, id_oficina = ?, fecha_mod = ? WHERE id = ?";


	/**
	 * The server value, bound by the name "Server13", is the key passed to persistencia.connect on
	 * every call.
	 */
	@Inject
	public Asignaciones_unidad_abandonadaDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
		this.IGNORE =false;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Asignaciones_unidad_abandonada o) {
		this.lastQuery = ""; 
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try{
			if(this.isIGNORE())
				ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);			
			else
				ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId_unidad());
			pp.setInt(i++, o.getId_personal_movedor());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getId_viaje());
			pp.setInt(i++, o.getId_personal());
			pp.setString(i++, o.getId_oficina());
			// Keeps fecha_mod's milliseconds in a java.sql.Timestamp; a null date is bound as SQL
			// NULL.
			pp.setTimestamp(i++, o.getFecha_mod()!=null ? new java.sql.Timestamp(o.getFecha_mod().getTime()) : null);
			// The rendered text must come from the same statement chosen above, or lastQuery would
			// misreport what ran.
			if(this.isIGNORE())
				this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			else
				this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the row count and is replaced by the generated key if the driver
			// returns one. With no key row, for example when INSERT IGNORE skips a duplicate, the
			// count is returned instead, often 0. An SQLException returns -1.
			long key = ps.executeUpdate();
			rs  = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Asignaciones_unidad_abandonada obj) {
		this.lastQuery = "";
		// Loads the stored row by obj's id. If none exists, -1 is returned and no update runs. The
		// loaded copy is the "before" side passed to getShortUpdate.
		Asignaciones_unidad_abandonada original = find(obj);
		if (original != null) {
			Asignaciones_unidad_abandonada o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(this.server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getId_unidad());
				pp.setInt(i++, o.getId_personal_movedor());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getId_viaje());
				pp.setInt(i++, o.getId_personal());
				pp.setString(i++, o.getId_oficina());
				pp.setTimestamp(i++, o.getFecha_mod()!=null ? new java.sql.Timestamp(o.getFecha_mod().getTime()) : null);
				pp.setInt(i++, o.getId());
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns a non-negative count here, so after success lastQuery
				// holds the short form. That form is "" when the submitted values equal the stored
				// ones.
				if(key >= 0){
					this.lastQuery = this.getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		} else {
			return -1;
		}
	}

	@Override
	public int remove(Asignaciones_unidad_abandonada o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Deletes by id only. The result is the number of rows removed, 0 when no row has that
			// id, or -1 on SQLException.
			pp.setInt(i++, o.getId());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Asignaciones_unidad_abandonada find(Asignaciones_unidad_abandonada o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				// Returns a new entity built from the row, leaving the argument unchanged. No
				// matching row and an SQLException both give null.
				o = getEntityFromRS(rs);
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return o;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list without opening a connection.
		if (jb == null)
			return new ArrayList<>();
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			// WHERE is inserted only when the criteria carry values. Otherwise getPreparedCriteria
			// is appended as is, so it must bring any keyword it needs.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList()!=null &&  !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else{
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb!= null){
				if(cb.getValuesList()!=null){
					// Values are bound from index 1 in list order, which must match the
					// placeholder order in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils
							.getQueryFromprepareStatement(
									jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					this.lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a fresh iterator starting at column index 1 with no current join.
				// The first join's alias therefore qualifies this table's columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) 
					list.add(mm);		
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}
	@Override
	public List<Asignaciones_unidad_abandonada> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Asignaciones_unidad_abandonada o = null;
		List<Asignaciones_unidad_abandonada> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList()!=null &&  !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else{
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb!= null){
				if(cb.getValuesList()!=null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils
							.getQueryFromprepareStatement(
									FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) 
					list.add(o);
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Asignaciones_unidad_abandonada> findAll() {
		// Null criteria run the plain SELECT * with no clause.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(this.server);
		try{
				if(cb == null){
						ps = conn.prepareStatement(query);
				}else{
					if(cb.getValuesList()!=null &&  !cb.getValuesList().isEmpty()){
						ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
					}else{
						ps = conn.prepareStatement(query + cb.getPreparedCriteria());
					}
				}
				int i = 1;
				if(cb!= null){
					if(cb.getValuesList()!=null){
						for (Object value : cb.getValuesList()) {
								ps.setObject(i++, value);
						}
						this.lastQuery = DBUtils
							.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					}else{
						this.lastQuery = query + cb.getPreparedCriteria();
					}
				}else{	
					this.lastQuery = query;
				}
				rs = ps.executeQuery();
				if(rs.next())
						rows = rs.getInt(1);
				return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
		final String query = "SELECT CURRENT_TIMESTAMP";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try{
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			if (rs.next()) {
				Date o = rs.getTimestamp(1);
				return o;
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Asignaciones_unidad_abandonada getEntityFromRS(ResultSet rs) throws SQLException {
		Asignaciones_unidad_abandonada o = null;
		if (rs != null) {
			o = new Asignaciones_unidad_abandonada();
			o.setId(rs.getInt("id"));
			o.setId_unidad(rs.getInt("id_unidad"));
			o.setId_personal_movedor(rs.getInt("id_personal_movedor"));
			o.setEstatus(rs.getInt("estatus"));
			o.setId_viaje(rs.getInt("id_viaje"));
			o.setId_personal(rs.getInt("id_personal"));
			o.setId_oficina(rs.getString("id_oficina"));
			o.setFecha_mod(rs.getTimestamp("fecha_mod"));	
		} else {
			return null;
		}
		return o;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Asignaciones_unidad_abandonada o = null;
		if (rs != null && join!= null) {
			String alias = null;
			// On a later link of a chain, actual carries this table's join. On the first call, the
			// next join from the iterator supplies the alias.
			if(actual != null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
			}
			o = new Asignaciones_unidad_abandonada();
			// Columns are read by alias-qualified name; index only advances once per column, eight
			// here, and is passed on to the next DAO.
			o.setId(rs.getInt(alias + ".id"));index++;
			o.setId_unidad(rs.getInt(alias + ".id_unidad"));index++;
			o.setId_personal_movedor(rs.getInt(alias + ".id_personal_movedor"));index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));index++;
			o.setId_viaje(rs.getInt(alias + ".id_viaje"));index++;
			o.setId_personal(rs.getInt(alias + ".id_personal"));index++;
			o.setId_oficina(rs.getString(alias + ".id_oficina"));index++;
			o.setFecha_mod(rs.getTimestamp(alias + ".fecha_mod"));index++;
			// If joins remain, the injector supplies the next join's DAO, which maps the rest of
			// the chain recursively. The last DAO creates the ModelMap, and each DAO adds its
			// model under its alias as the calls return. A join without a DAO class throws.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() != null){
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}else{
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			}else{
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	
	/**
	 * Builds an UPDATE listing only the columns that differ between before and after, used as the
	 * logged form of an edit. Integers are compared with !=, and id_oficina with Objects.equals so
	 * nulls compare safely.
	 */
	private String getShortUpdate(Asignaciones_unidad_abandonada before, Asignaciones_unidad_abandonada after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE camiones.asignaciones_unidad_abandonada SET ";
		if(before.getId() != after.getId()){
			temp += "id = ?, ";
			lista.add(after.getId());
		}
		if(before.getId_unidad() != after.getId_unidad()){
			temp += "id_unidad = ?, ";
			lista.add(after.getId_unidad());
		}
		if(before.getId_personal_movedor() != after.getId_personal_movedor()){
			temp += "id_personal_movedor = ?, ";
			lista.add(after.getId_personal_movedor());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getId_viaje() != after.getId_viaje()){
			temp += "id_viaje = ?, ";
			lista.add(after.getId_viaje());
		}
		if(before.getId_personal() != after.getId_personal()){
			temp += "id_personal = ?, ";
			lista.add(after.getId_personal());
		}
		if(!Objects.equals(before.getId_oficina(), after.getId_oficina())){
			temp += "id_oficina = ?, ";
			lista.add(after.getId_oficina());
		}
		// The first branch covers a non-null before that differs from after, including a null
		// after. The second catches a null before with a non-null after. Two nulls add nothing.
		if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())){
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		}else if(before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null) ){
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		}

		// With no changes the result is "". Otherwise the trailing ", " is cut and after's id is
		// bound in the WHERE clause. For example, estatus changing from 1 to 2 gives "SET estatus
		// = ? WHERE id = ?" with the values 2 and the id.
		if(!temp.equals("UPDATE camiones.asignaciones_unidad_abandonada SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE id = ?";
			lista.add(after.getId());
			return DBUtils
						.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * Affects only later create calls on this instance.
	 */
	public void setIGNORE(boolean iGNORE) {
		IGNORE = iGNORE;
	}
}
