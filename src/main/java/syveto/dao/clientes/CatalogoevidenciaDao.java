/*
 * Reads and writes rows of the clientes.catalogoevidencia table (integer id, name, integer status)
 * through JDBC and turns them into Catalogoevidencia objects or ModelMaps. Each public method
 * opens its own connection with persistencia.connect(server), runs one prepared statement and
 * closes the statement, result set and connection in finally. Failures are logged, not thrown:
 * they come back as -1, null or an empty list, depending on the method. The instance field
 * lastQuery is overwritten by nearly every call with the SQL text and its bound values, so it has
 * to be read right after the call it describes. The join method chains DAOs obtained from the
 * Guice injector, each adding its own model to one shared ModelMap.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Catalogoevidencia;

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
 * Data access component for <i>Clientes</i>.<i>catalogoevidencia</i> table.
 */
public class CatalogoevidenciaDao implements GenericDao<Catalogoevidencia>{

	/**
	 * Source of connections; each method asks it for a new one and closes it before returning.
	 */
	protected Persistencia persistencia;
	/**
	 * Key of the database to connect to, injected from the "Server13" binding and passed to
	 * connect on every call.
	 */
	protected String server;
	/**
	 * 
	 * ultima consulta realizada, util para depuracion.
	 */
	protected String lastQuery = "";

	@Inject
	public CatalogoevidenciaDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}
	
	/**
	 * The INSERT binds three values by position, so its parameters must follow the table's column
	 * order: idevidencia, nombre, status.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.catalogoevidencia";
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.catalogoevidencia";
	private static final String FIND_BY_ID = "SELECT * FROM clientes.catalogoevidencia WHERE idevidencia = ? ";
	private static final String INSERT = "INSERT INTO clientes.catalogoevidencia VALUES (?,?,?)";
	private static final String DELETE = "DELETE FROM clientes.catalogoevidencia WHERE idevidencia = ? ";
	private static final String UPDATE = "UPDATE clientes.catalogoevidencia SET nombre = ?, status = ? WHERE idevidencia = ?";
	
	@Override
	public Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Asks the database server for its clock, so the result follows the server's time and
			// not the JVM's.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			
			//Si no hay resultados regresamos nulo
			if (!rs.next()) return null;
			
			Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace() );
			return null;
		} 
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Crea un objeto de tipo Catalogoevidencia con la informacion insertada en un ResultSet
	 * @param rs
	 * @return
	 * @throws SQLException 
	 */
	@Override
	public Catalogoevidencia getEntityFromRS(ResultSet rs) throws SQLException{
		// Reads only the current row; callers must already have moved the cursor with next(), or
		// the getters throw.
		Catalogoevidencia o = null;
		if ( rs != null ){
			o = new Catalogoevidencia();  
			
			o.setIdevidencia(rs.getInt("idevidencia"));
			o.setNombre(rs.getString("nombre"));
			o.setStatus(rs.getInt("status"));
			
			return o;			
		}
		
		return null;
	}
	
	/**
	 * Arma un ModelMap con el modelo de esta tabla y los modelos de los joins restantes
	 * @param rs
	 * @param index
	 * @param join
	 * @param actual
	 * @return 
	 * @throws SQLException
	 */
	@Override
	@SuppressWarnings("unchecked")
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Catalogoevidencia o = null;
		if ( rs != null && join != null ){
			
			// The alias prefixes every column name, so the SELECT built by JoinBuilder must label
			// this table's columns as <alias>.idevidencia, <alias>.nombre and <alias>.status.
			String alias = null;
			
			// On the first call actual is null and the first join in the iterator supplies this
			// table's alias; nested calls receive their join as actual.
			if ( actual != null ){
				alias = actual.getAlias();
			} else if ( join.hasNext() ){
				Join j = join.next();
				alias = j.getAlias();
			}
			
			o = new Catalogoevidencia();
			//Columna asociada <alias>.<campo>
			
			o.setIdevidencia(rs.getInt(alias+".idevidencia"));			 index++;
			o.setNombre(rs.getString(alias+".nombre"));			 index++;
			o.setStatus(rs.getInt(alias+".status"));			 index++;
			

			// The chain recurses once per remaining join, and the innermost DAO creates the
			// ModelMap. Each level adds its model as the calls return, so with joins [a, b] the
			// map ends up with b's model first, then a's.
			if ( join.hasNext() ){
				Join j = join.next();
				
				if(j.getDao()==null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				
				//Obtenemos la instancia del Dao usando guice
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	@Override
	public long create(Catalogoevidencia o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			// Returns the count from executeUpdate, which for a single INSERT is 1, and not a
			// generated key; -1 means the insert failed.
			pp.setInt(i++, o.getIdevidencia());
			pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getStatus());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());  
        	long key = ps.executeUpdate();
        	
        	return key;

    	} catch (SQLException ex) {
    		LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
    		return -1;
	    } finally {
	    	DBUtils.close(rs);
	    	DBUtils.close(ps);
	    	DBUtils.close(conn);
	    }
	}

	@Override
 	public int edit(Catalogoevidencia obj) {
 		
		lastQuery = "";
 		// Reads the current row first: without it there would be nothing to diff against, and a
 		// missing row returns -1 before any UPDATE runs.
 		Catalogoevidencia original = find(obj);
 	
		if ( original != null ){
 			Catalogoevidencia o = obj;
 			
    		PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			
			try {
        		 
	            ps = conn.prepareStatement(UPDATE);
	            
	            PreparedParams pp = new PreparedParams(ps);
	            int i = 1;
	            		
	            pp.setString(i++, o.getNombre());
	            pp.setInt(i++, o.getStatus());
	            // The id is bound last because it fills the WHERE placeholder; it is never changed
	            // by this statement.
	            pp.setInt(i++, o.getIdevidencia());
	            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
	            		
	            	int key = ps.executeUpdate();
	            	
	            	// On success lastQuery is replaced by the shorter statement holding only the
	            	// columns that changed, or an empty string if none did.
	            	if(key >=0){
	            		lastQuery = getShortUpdate(original, o);
	            	}
	            	return key;
        	} catch (SQLException ex) {
	            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
	        	return -1;
	   		} finally {
	            DBUtils.close(rs);
	            DBUtils.close(ps);
	            DBUtils.close(conn);
	        }
        }
         
        return -1;
    }
	
	@Override
	public int remove(Catalogoevidencia o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdevidencia());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			
			// Returns the rows deleted: 0 if no row had that id, -1 if the statement failed.
			int key = ps.executeUpdate();
			
        	return key;
    	} catch (SQLException ex) {
    		LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
    		return -1;
		} finally {
			DBUtils.close(rs);
	    	DBUtils.close(ps);
	    	DBUtils.close(conn);
	    }

	}

	@Override
	public Catalogoevidencia find(Catalogoevidencia o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdevidencia());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
			rs = ps.executeQuery();
			
			//Si no hay ninguna coincidencia entonces no existe el objeto
			if(!rs.next()) return null;
			
			o = getEntityFromRS(rs);
					
			return o;
    	} catch (SQLException ex) {
    		LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
    		return null;
		} finally {
	    	DBUtils.close(ps);
	    	DBUtils.close(rs);
	    	DBUtils.close(conn);
	    }
	}
	
	/**
	 * 
	 * Busca una lista de objetos en la base de datos y obtiene el objeto modelo final correspondiente al join
	 * @param cb
	 * @param jb
	 * @return
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		// Without a JoinBuilder there is no SELECT to run, so an empty list is returned and no
		// connection is opened.
		if(jb==null){ return new ArrayList<>();}
		
		lastQuery = "";
		ModelMap mm = null;
		
		List<ModelMap> list = new ArrayList<ModelMap>();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			
			// Same three cases as the single-table findBy: no criteria runs the join SQL alone,
			// criteria without values are appended as-is, and criteria with values get a WHERE
			// prefix.
			if ( cb == null ){
				ps = conn.prepareStatement(jb.toString());
			} else if ( cb.getValuesList() == null || cb.getValuesList().isEmpty() ) {				
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}
			
			int i =1;
			
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
				
			while(rs.next()){
				
				// Each row restarts a new iterator over the join list at index 1, so every row
				// yields its own ModelMap.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				
				if ( mm != null ) list.add(mm);
			}
			
			return list;
			
    	} catch (Exception ex) {
    		LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
    		return null;
		} finally {
	    	DBUtils.close(ps);
	    	DBUtils.close(rs);
	    	DBUtils.close(conn);
	    }
	}

	@Override
	public List<Catalogoevidencia> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Catalogoevidencia o = null;
		List<Catalogoevidencia> list = new ArrayList<Catalogoevidencia>();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			
			if ( cb == null ){
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if ( cb.getValuesList() == null || cb.getValuesList().isEmpty() ) {				
				ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			}
			
			int i =1;
			
			if(cb!=null){
				// Values bind to placeholders 1..n in list order, so their order must match the ?
				// marks in getPreparedCriteria.
				if(cb.getValuesList()!=null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}
			
			rs = ps.executeQuery();
				
			while(rs.next()){
				o = getEntityFromRS(rs);
				if ( o != null ) list.add(o);
			}
			
			return list;
			
    	} catch (SQLException ex) {
    		LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
    		// null marks a failure, while an empty list means the query ran and matched no rows.
    		return null;
		} finally {
	    	DBUtils.close(ps);
	    	DBUtils.close(rs);
	    	DBUtils.close(conn);
	    }
	}

	@Override
	public List<Catalogoevidencia> findAll() {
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
			
			if ( cb == null ){
				ps = conn.prepareStatement(query);
			} else if ( cb.getValuesList() == null || cb.getValuesList().isEmpty() ) {				
				ps = conn.prepareStatement(query+cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
			}
			
			int i =1;
			
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}
			
			rs = ps.executeQuery();
				
			if(rs.next()){
				rows = rs.getInt(1);
			}else{
				return rows;
			}
			
			return rows;
			
    	} catch (SQLException ex) {
    		LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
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
	public int getCount(){
		return getCount(null);
	}
	
	//Retorna una cadena con la consulta realizada ligeramente cambiada, modificando las columnas actualizadas
 	// para ser usada en los eventos de persistencia
 	private String getShortUpdate(Catalogoevidencia before, Catalogoevidencia after) throws SQLException{
 		ArrayList<Object> lista = new ArrayList<>();
 		// This prefix is also the marker for "nothing changed" in the check below, so both strings
 		// must be kept identical.
 		String temp = "UPDATE clientes.catalogoevidencia SET ";
 		                      			
 		if(before.getIdevidencia() != after.getIdevidencia()){
 			temp = temp + "idevidencia = ?, ";
 			lista.add(after.getIdevidencia());
 		}
 		// Assumes before.getNombre() is not null, because equals is called on it.
 		if(!before.getNombre().equals( after.getNombre() ) ) {
 			temp = temp + "nombre = ?, ";
 			lista.add(after.getNombre());
 		}
 		if(before.getStatus() != after.getStatus()){
 			temp = temp + "status = ?, ";
 			lista.add(after.getStatus());
 		}
 	                      		
 		if(!temp.equals("UPDATE clientes.catalogoevidencia SET ")){
 			// Each SET entry ends in ", ", so cutting two characters drops the final separator.
 			// Example: only nombre changed from "A" to "B", giving "UPDATE
 			// clientes.catalogoevidencia SET nombre = ? WHERE idevidencia = ?" with values ["B",
 			// id].
 			temp = temp.substring(0, temp.length()-2); //removemos la coma final
 			temp = temp + " WHERE idevidencia = ?";
 			lista.add(after.getIdevidencia());
 			return DBUtils.getQueryFromprepareStatement(temp, lista);
 		}
 		// An empty string means no column differs, even though the UPDATE was still executed.
 		return "";
 	}
}
