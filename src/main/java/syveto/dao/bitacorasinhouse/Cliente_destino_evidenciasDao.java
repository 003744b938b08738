/*
 * Reads and writes rows of the bitacorasinhouse.cliente_destino_evidencias table over JDBC, one
 * prepared statement per call. Each public method opens its own connection from Persistencia for
 * the injected server name and closes the result set, statement and connection in its finally
 * block. SQL errors are logged with the rendered query and returned as -1 or null instead of being
 * thrown. The lastQuery field is shared state: each call except getCurrentDate clears and refills
 * it, so getLastQuery reports the latest call, and calls overlapping on one instance overwrite
 * each other's value.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Cliente_destino_evidencias;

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

public class Cliente_destino_evidenciasDao implements GenericDao<Cliente_destino_evidencias>{
	protected Persistencia persistencia;
	protected String server;
	protected String lastQuery = "";
	/**
	 * When true, create uses INSERT IGNORE instead of INSERT; the constructor starts it at false
	 * and only setIGNORE changes it.
	 */
	protected boolean IGNORE = false;

	private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.cliente_destino_evidencias";
	private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.cliente_destino_evidencias";
	private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.cliente_destino_evidencias WHERE id_cliente_destino_evidencia = ? ";
	/**
	 * The leading null fills the key column that create reads back through getGeneratedKeys; the
	 * three placeholders bind id_cliente_destino, id_evidencia and estatus_activo, so they depend
	 * on the table's column order.
	 */
	private static final String INSERT = "INSERT INTO bitacorasinhouse.cliente_destino_evidencias VALUES (null,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.cliente_destino_evidencias VALUES (null,?,?,?)";
	private static final String DELETE = "DELETE FROM bitacorasinhouse.cliente_destino_evidencias WHERE id_cliente_destino_evidencia = ? ";
	private static final String UPDATE = "UPDATE bitacorasinhouse.cliente_destino_evidencias SET id_cliente_destino = ?, id_evidencia = ?, estatus_activo = ? WHERE id_cliente_destino_evidencia = ?";

	@Inject
	public Cliente_destino_evidenciasDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
		this.IGNORE = false;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the generated key when the driver reports one, otherwise the update count, and -1 on
	 * SQLException.
	 */
	public long create(Cliente_destino_evidencias o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			if(this.isIGNORE()){
				ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
			}else{
				ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS); 
			}				
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId_cliente_destino());
			pp.setInt(i++, o.getId_evidencia());
			pp.setInt(i++, o.getEstatus_activo());

			if(this.isIGNORE()){
				this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			}else{
				this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			}
			// The update count is kept as a fallback: an INSERT IGNORE that skips a duplicate
			// yields a count of 0 and no generated key, so create returns 0.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Loads the stored row first through find, which also overwrites lastQuery; a missing row or a
	 * failed lookup returns -1 without updating. On success lastQuery holds only the changed
	 * columns, not the full UPDATE.
	 */
	public int edit(Cliente_destino_evidencias obj) {
		this.lastQuery = "";
		Cliente_destino_evidencias original = this.find(obj);
		if(original != null){
			Cliente_destino_evidencias o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = this.persistencia.connect(this.server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getId_cliente_destino());
				pp.setInt(i++, o.getId_evidencia());
				pp.setInt(i++, o.getEstatus_activo());
				
				// The fourth placeholder is the WHERE key, so the id binds after the three SET
				// values.
				pp.setInt(i++, o.getId_cliente_destino_evidencia());
				
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if(key >= 0){
					// For example, a stored row with estatus_activo 1 edited to 0 yields an UPDATE
					// that sets only estatus_activo, rendered with the values 0 and the row id; an
					// edit that changes nothing leaves lastQuery empty.
					this.lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}else{
			return -1;
		}
	}

	/**
	 * Only the object's id is used. The method returns the number of deleted rows, which is 0 when
	 * no row has that id, or -1 on error.
	 */
	public int remove(Cliente_destino_evidencias o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++, o.getId_cliente_destino_evidencia());
			
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Only the argument's id is read, and the argument itself is left as it was. The result is a
	 * new instance built from the row, or null when no row matches or the query fails.
	 */
	public Cliente_destino_evidencias find(Cliente_destino_evidencias o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++, o.getId_cliente_destino_evidencia());
			
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * A null JoinBuilder returns an empty list without touching the database. Otherwise the join
	 * text is the base statement and criteria are appended as in findBy(CriteriaBuilder).
	 */
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null){
			return new ArrayList<ModelMap>();
		}else{
			this.lastQuery = "";
			ModelMap mm = null;
			List<ModelMap> list = new ArrayList<ModelMap>();
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = this.persistencia.connect(this.server);
			try {
				if(cb == null){
					ps = conn.prepareStatement(jb.toString());
				}else{
					// " WHERE " is inserted only when there are bound values; otherwise the
					// criteria text is appended unchanged and must supply its own clause, such as
					// an ORDER BY.
					if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
						ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
					}else{
						ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
					}
				}

				int i=1;
				if(cb != null){
					if(cb.getValuesList() != null){
						for(Object value : cb.getValuesList()){
							ps.setObject(i++, value);
						}
						this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
					}else{
						this.lastQuery = jb.toString()+cb.getPreparedCriteria();
					}
				}else{
					this.lastQuery = jb.toString();
				}

				rs = ps.executeQuery();
				while (rs.next()) {
					// Each row starts a fresh iterator over the join list with index 1 and no
					// current join, so this DAO takes the first join's alias and hands the rest of
					// the chain to the other DAOs.
					mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
					if(mm != null){
						list.add(mm);
					}
				}				
				return list;
			} catch (Exception ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
				return null;
			} finally {
				DBUtils.close(ps);				
				DBUtils.close(rs);
				DBUtils.close(conn);
			}
		}
	}

	/**
	 * Returns an empty list when no rows match but null on SQLException, so callers can tell the
	 * two apart.
	 */
	public List<Cliente_destino_evidencias> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Cliente_destino_evidencias o = null;
		List<Cliente_destino_evidencias> list = new ArrayList<Cliente_destino_evidencias>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			// With null criteria the whole table is read; findAll relies on this.
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
				}
			}

			int i=1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					this.lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery = FIND_BY_BASE;
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null){
					list.add(o);
				}
			}				
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);			
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Delegates with null criteria, which reads every row through FIND_BY_BASE.
	 */
	public List<Cliente_destino_evidencias> findAll() {
		return findBy(null);
	}

	/**
	 * The query argument is the base count statement that the criteria are appended to. The result
	 * is the first column of the first row, 0 if no row comes back, or -1 on error.
	 */
	public int getCount(CriteriaBuilder cb, String query) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = this.persistencia.connect(this.server);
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

			int i=1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					this.lastQuery = query+cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery = query;
			}
			
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Counts every row, because null criteria leave GET_COUNT without a WHERE clause.
	 */
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Asks the database server for its current timestamp, so the value follows the server clock
	 * rather than the JVM's; lastQuery is not changed.
	 */
	public Date getCurrentDate(){
		String query = "SELECT CURRENT_TIMESTAMP";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			Date o =  rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads the row the cursor is already on, so the caller must have advanced it with next().
	 * Columns are read by name, and JDBC getInt turns SQL NULL into 0.
	 */
	public Cliente_destino_evidencias getEntityFromRS(ResultSet rs) throws SQLException {
		Cliente_destino_evidencias o = null;
		if(rs !=  null){
			o = new Cliente_destino_evidencias();
			o.setId_cliente_destino_evidencia(rs.getInt("id_cliente_destino_evidencia")); 
			o.setId_cliente_destino(rs.getInt("id_cliente_destino")); 
			o.setId_evidencia(rs.getInt("id_evidencia")); 
			o.setEstatus_activo(rs.getInt("estatus_activo")); 
			
		return o;
		}else{
			return null;
		}
	}

	/**
	 * Builds one link in a join chain. The alias comes from actual when another DAO passes this
	 * join in; otherwise the next entry is taken from the iterator. Columns are read by
	 * alias-qualified labels such as alias.id_evidencia, so the join query's result must carry
	 * those labels. For example, with joins a (this DAO) then b, this call reads the a.* columns,
	 * lets b's DAO build the map from the same row, and then adds its own model under "a".
	 */
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Cliente_destino_evidencias o = null;
				
		if(rs !=  null && join != null){
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();				
			}else{
				if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();    
				}
			}
			o = new Cliente_destino_evidencias();
			o.setId_cliente_destino_evidencia(rs.getInt(alias+".id_cliente_destino_evidencia")); 
			// The index grows by one for each of the four columns read and is passed down the
			// chain; this method itself reads by label, not by index.
			index++;
			o.setId_cliente_destino(rs.getInt(alias+".id_cliente_destino")); 
			index++;
			o.setId_evidencia(rs.getInt(alias+".id_evidencia")); 
			index++;
			o.setEstatus_activo(rs.getInt(alias+".estatus_activo")); 
			index++;
			
			// Delegate the next joined table to its own DAO, which builds the map
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The DAO class named by the join is resolved through the injector, so it must be
				// bound there.
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
			return mc;
		}else{
			return null;
		}
	}

	/**
	 * Renders an UPDATE that lists only the columns that differ between the two objects and is
	 * used for logging, not executed. In edit the id never differs, because before was loaded by
	 * after's id.
	 */
	private String getShortUpdate(Cliente_destino_evidencias before, Cliente_destino_evidencias after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();

		String temp = "UPDATE bitacorasinhouse.cliente_destino_evidencias SET ";

		if(before.getId_cliente_destino_evidencia() != after.getId_cliente_destino_evidencia()){
			temp+="id_cliente_destino_evidencia = ?, ";
			lista.add(after.getId_cliente_destino_evidencia());
		}
		if(before.getId_cliente_destino() != after.getId_cliente_destino()){
			temp+="id_cliente_destino = ?, ";
			lista.add(after.getId_cliente_destino());
		}
		if(before.getId_evidencia() != after.getId_evidencia()){
			temp+="id_evidencia = ?, ";
			lista.add(after.getId_evidencia());
		}
		if(before.getEstatus_activo() != after.getEstatus_activo()){
			temp+="estatus_activo = ?, ";
			lista.add(after.getEstatus_activo());
		}
		
		// The text still equal to the bare prefix means no column changed, and an empty string is
		// returned.
		if(!temp.equals("UPDATE bitacorasinhouse.cliente_destino_evidencias SET ")){
			// drop the trailing ", "
			temp=temp.substring(0, temp.length()-2);
			temp+=" WHERE id_cliente_destino_evidencia = ?";
			// The key bound to the WHERE clause comes from the edited object and is added last to
			// match the final placeholder.
			lista.add(after.getId_cliente_destino_evidencia());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else{
			return "";
		}	
	}
	
	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * Affects every later create call on this instance until it is changed again.
	 */
	public void setIGNORE(boolean iGNORE) {
		IGNORE = iGNORE;
	}
	
}
