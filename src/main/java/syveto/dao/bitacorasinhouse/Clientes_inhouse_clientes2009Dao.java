/*
 * Data access for the table bitacorasinhouse.clientes_inhouse_clientes2009, turning rows into
 * Clientes_inhouse_clientes2009 objects and back through prepared statements. Each public method
 * opens its own connection with persistencia.connect(server) and closes it in finally. Most of
 * them store the SQL text with its bound values in lastQuery, which getLastQuery returns
 * afterwards. SQL errors are logged and become -1 or null instead of being thrown. edit loads the
 * stored row through find first so that lastQuery ends up holding only the changed columns, and
 * the join variant of findBy chains getMapFromRS across DAOs to build one ModelMap per row.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Clientes_inhouse_clientes2009;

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

/**
 * lastQuery and IGNORE are per-instance fields shared by every call made on the same object.
 */
public class Clientes_inhouse_clientes2009Dao implements GenericDao<Clientes_inhouse_clientes2009> {
	
	protected Persistencia persistencia;
	protected String server;

	/**
	 * Reset to "" at the start of each method except getCurrentDate, then set to the rendered SQL
	 * before the statement runs, so the log shows it if execution fails.
	 */
	protected String lastQuery = "";
	/**
	 * When true, create runs INSERT_IGNORE instead of INSERT.
	 */
	protected boolean IGNORE = false ;

	private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.clientes_inhouse_clientes2009";
	private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.clientes_inhouse_clientes2009";
	
			
	private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.clientes_inhouse_clientes2009 WHERE id_cliente_inhouse_cliente2009 = ? ";
	/**
	 * No column list is given, so the first column receives null and the five placeholders must
	 * follow table column order: id_cliente_inhouse, id_cliente, id_oficina, rfc, estatus.
	 */
	private static final String INSERT = "INSERT INTO bitacorasinhouse.clientes_inhouse_clientes2009 VALUES (null,?,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.clientes_inhouse_clientes2009 VALUES (null,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM bitacorasinhouse.clientes_inhouse_clientes2009 WHERE id_cliente_inhouse_cliente2009 = ? ";
	/**
	 * Sets all five non-key columns, and the key goes in the sixth placeholder.
	 */
	private static final String UPDATE = "UPDATE bitacorasinhouse.clientes_inhouse_clientes2009 SET id_cliente_inhouse = ?, id_cliente = ?, id_oficina = ?, rfc = ?, estatus = ? WHERE id_cliente_inhouse_cliente2009 = ?";
			
					
	@Inject
	public Clientes_inhouse_clientes2009Dao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
		IGNORE = false ;
	}

	public String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create(Clientes_inhouse_clientes2009 o) {
		lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
		// The connection is taken before the try, so a failure here is neither caught nor logged
		// by this method.
		Connection conn = persistencia.connect(server);
		try {
			if(isIGNORE()){
				ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
			}else{
				ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			}			

			// PreparedParams records each bound value so that getParamLIst can render the full SQL
			// into lastQuery.
			PreparedParams pp= new PreparedParams(ps);
			
			int i = 1;
			pp.setInt(i++, o.getId_cliente_inhouse());	
			pp.setInt(i++, o.getId_cliente());	
			pp.setString(i++, o.getId_oficina());	
			pp.setString(i++, o.getRfc());	
			pp.setInt(i++, o.getEstatus());	
			
			if(isIGNORE()){
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			}else{
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			}
			
			// key starts as the affected-row count and is replaced by the generated key if one
			// comes back. For example, an insert that yields id 57 returns 57. If no key row is
			// returned, the count itself is returned, for instance 0.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()){
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		// Reached only after a logged SQLException.
		return -1;
	}

	@Override
	public int edit(Clientes_inhouse_clientes2009  obj) {
		lastQuery = "";
		// find reloads the stored row by id. If none exists, -1 is returned and no UPDATE runs.
		// find also resets lastQuery.
		Clientes_inhouse_clientes2009  original = find(obj);

		if(original != null){
			Clientes_inhouse_clientes2009 o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp= new PreparedParams(ps);
				
				int i = 1;

				pp.setInt(i++, o.getId_cliente_inhouse());	
				pp.setInt(i++, o.getId_cliente());	
				pp.setString(i++, o.getId_oficina());	
				pp.setString(i++, o.getRfc());	
				pp.setInt(i++, o.getEstatus());	
				// The key binds to the WHERE placeholder, so it selects the row and is never
				// changed by this UPDATE.
				pp.setInt(i++, o.getId_cliente_inhouse_cliente2009());	

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
				int key = ps.executeUpdate();
				// A JDBC update count is zero or more, so on success lastQuery is replaced by the
				// changed-columns form, which is "" when all values were equal.
				if (key>=0){
					lastQuery=getShortUpdate(original,o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
						Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Clientes_inhouse_clientes2009 o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp= new PreparedParams(ps);

			int i = 1;
			// Only the key of o is read, and the other fields play no part in the delete.
			pp.setInt(i++, o.getId_cliente_inhouse_cliente2009());	

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			
			int key = ps.executeUpdate();
			// Number of rows deleted, 0 when no row has that key.
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public Clientes_inhouse_clientes2009  find(Clientes_inhouse_clientes2009  o) {
		lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp= new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getId_cliente_inhouse_cliente2009());	
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// A missing row gives null here. null is also returned after a logged SQLException.
			if (!rs.next())
				return null;
			// Only the local variable is reassigned: the caller's object keeps its values and a
			// new instance is returned.
			o = getEntityFromRS(rs);
			return o;	
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}


	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

		// A null JoinBuilder returns an empty list without contacting the database.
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
						
			// Three forms are possible. With no criteria, the join SQL runs alone. With bound
			// values, " WHERE " is inserted before the criteria. Otherwise the criteria text is
			// appended directly, so it must supply its own leading space or clause.
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			
			int i = 1;
			
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order, so they must line up with the ? marks in
					// getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
			
			rs = ps.executeQuery();
			
			while (rs.next()) {
				// Each row restarts at index 1 with a fresh iterator, so the first join's alias
				// names this table's columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
				
		// null signals a failure, while a query that matches nothing returns an empty list.
		return null;
	}		

	@Override
	public List<Clientes_inhouse_clientes2009> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Clientes_inhouse_clientes2009 o = null;
		List<Clientes_inhouse_clientes2009> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {		
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			}
			
			int i = 1;
			
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}
			
			rs = ps.executeQuery();
			
			// getEntityFromRS returns null only for a null ResultSet, so every fetched row is
			// added.
			while (rs.next()){
				o = getEntityFromRS(rs);
				if (o != null){
					list.add(o);
				}	
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Clientes_inhouse_clientes2009> findAll() {
		// With null criteria the plain SELECT * runs unfiltered.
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
			
			if(cb == null){
				ps = conn.prepareStatement(query);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(query+cb.getPreparedCriteria());
			}
			
			int i = 1;
			
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				} else {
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return -1;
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
			// The time comes from the database clock, not the JVM, and is returned as a
			// java.sql.Timestamp typed as Date.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					"SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public Clientes_inhouse_clientes2009 getEntityFromRS(ResultSet rs) throws SQLException {
		Clientes_inhouse_clientes2009 o = null;
		if (rs != null){
			o = new Clientes_inhouse_clientes2009();

			o.setId_cliente_inhouse_cliente2009(rs.getInt("id_cliente_inhouse_cliente2009"));
			o.setId_cliente_inhouse(rs.getInt("id_cliente_inhouse"));
			o.setId_cliente(rs.getInt("id_cliente"));
			o.setId_oficina(rs.getString("id_oficina"));
			o.setRfc(rs.getString("rfc"));
			o.setEstatus(rs.getInt("estatus"));

			return o;
		}
		else
			return null;
	}


	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index,
			Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Clientes_inhouse_clientes2009 o = null;
		if (rs != null && join != null){

			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Clientes_inhouse_clientes2009();

			o.setId_cliente_inhouse_cliente2009(rs.getInt(alias+".id_cliente_inhouse_cliente2009"));index++;
			o.setId_cliente_inhouse(rs.getInt(alias+".id_cliente_inhouse"));index++;
			o.setId_cliente(rs.getInt(alias+".id_cliente"));index++;
			o.setId_oficina(rs.getString(alias+".id_oficina"));index++;
			o.setRfc(rs.getString(alias+".rfc"));index++;
			o.setEstatus(rs.getInt(alias+".estatus"));index++;
			
			// The next join's DAO comes from the injector and continues on the same row and
			// iterator. The innermost DAO creates the empty map, and each DAO adds its own model
			// under its alias on the way back.
			if(join.hasNext()){
				Join j  = join.next();
				if(j.getDao() == null){
					// One join without a DAO class aborts the whole query, and the join variant of
					// findBy then logs it and returns null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<String, Object>());
			}
			
			mc.addModel(alias,o);
		}
		return mc;
	}
	

	// Builds an UPDATE holding only the columns that changed, for logging; empty if nothing changed.
	private String getShortUpdate(Clientes_inhouse_clientes2009  before, Clientes_inhouse_clientes2009  after) throws SQLException {
		
		// Collects the new values in the same order as the placeholders appended to temp.
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE bitacorasinhouse.clientes_inhouse_clientes2009 SET ";
						
		// Numeric fields are compared with !=, while the string fields use equals.
		if(before.getId_cliente_inhouse_cliente2009() != after.getId_cliente_inhouse_cliente2009()){
			temp+="id_cliente_inhouse_cliente2009 = ?, ";
			lista.add(after.getId_cliente_inhouse_cliente2009());
		}
		
		if(before.getId_cliente_inhouse() != after.getId_cliente_inhouse()){
			temp+="id_cliente_inhouse = ?, ";
			lista.add(after.getId_cliente_inhouse());
		}
		
		if(before.getId_cliente() != after.getId_cliente()){
			temp+="id_cliente = ?, ";
			lista.add(after.getId_cliente());
		}
		
		// The stored id_oficina must be non-null, because a null throws NullPointerException out
		// of edit, which catches only SQLException. The same holds for rfc below.
		if(!before.getId_oficina().equals(after.getId_oficina())){
			temp+="id_oficina = ?, ";
			lista.add(after.getId_oficina());
		}
		
		if(!before.getRfc().equals(after.getRfc())){
			temp+="rfc = ?, ";
			lista.add(after.getRfc());
		}
		
		if(before.getEstatus() != after.getEstatus()){
			temp+="estatus = ?, ";
			lista.add(after.getEstatus());
		}
		
		
		// If temp still equals the bare prefix, nothing changed and "" is returned. For example,
		// with only rfc changed to "B", the trailing ", " is cut, giving "SET rfc = ? WHERE
		// id_cliente_inhouse_cliente2009 = ?" with values [B, key].
		if(!temp.equals("UPDATE bitacorasinhouse.clientes_inhouse_clientes2009 SET ")){
			temp = temp.substring(0, temp.length()-2) ;
			temp += " WHERE id_cliente_inhouse_cliente2009 = ?";
			lista.add(after.getId_cliente_inhouse_cliente2009());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}	
		return "";

	}

	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * Affects every later create call on this instance until it is set back.
	 */
	public void setIGNORE(boolean iGNORE) {
		IGNORE = iGNORE;
	}



}
