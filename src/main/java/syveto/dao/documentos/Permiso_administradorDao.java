/*
 * Reads and writes rows of documentos.permiso_administrador through JDBC prepared statements. Each
 * database method opens its own connection with persistencia.connect(server), binds values through
 * PreparedParams, stores the rendered SQL in lastQuery and closes everything in finally. An
 * SQLException is logged together with lastQuery and turned into -1 or null. edit loads the stored
 * row through find before updating, so that getShortUpdate can diff it against the new values.
 * getMapFromRS chains through other GenericDao implementations, following a Join iterator, to turn
 * one joined row into a ModelMap.
 */
package syveto.dao.documentos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.documentos.Permiso_administrador;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements GenericDao so that another DAO's getMapFromRS can get this class from the injector
 * and continue a join chain through it.
 */
public class Permiso_administradorDao implements GenericDao<Permiso_administrador>{
	/**
	 * Connection source; a fresh connection is requested for every operation and closed at the end
	 * of it.
	 */
	protected Persistencia persistencia;
	/**
	 * Server name injected under "Server13" and passed to every connect call.
	 */
	protected String server;
	/**
	 * Rendered SQL of the most recent operation; most methods reset it to "" first, so one
	 * instance only ever holds the latest statement.
	 */
	protected String lastQuery = "";
	
	@Inject
	public Permiso_administradorDao(Persistencia persistencia,@Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
		this.IGNORE = false;
	}

	public String getLastQuery() {
		return lastQuery;
	}
	
	//Aqui se definen cada una de las consultas
	private static final String GET_COUNT = "SELECT COUNT(*) FROM documentos.permiso_administrador";
	/**
	 * The finders append " WHERE " plus the criteria only when the criteria has values; otherwise
	 * getPreparedCriteria() is concatenated directly, so that text must supply its own spacing.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM documentos.permiso_administrador";
	private static final String FIND_BY_ID = "SELECT * FROM documentos.permiso_administrador WHERE id_permiso_administrador = ? ";
	/**
	 * The first column gets null and create reads its generated value back; the five placeholders
	 * follow the table's column order: id_puesto, administrador, id_personal_mod, fecha_mod,
	 * hora_mod.
	 */
	private static final String INSERT = "INSERT INTO documentos.permiso_administrador VALUES (null,?,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO documentos.permiso_administrador VALUES (null,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM documentos.permiso_administrador WHERE id_permiso_administrador = ? ";
	/**
	 * Six placeholders; the id is bound last to match the WHERE clause.
	 */
	private static final String UPDATE = "UPDATE documentos.permiso_administrador SET id_puesto = ?, administrador = ?, id_personal_mod = ?, fecha_mod = ?, hora_mod = ? WHERE id_permiso_administrador = ?";
	
	
	/**
	 * Returns the generated id, -1 on SQLException, or the affected-row count if the driver
	 * returns no key row.
	 */
	public long create(Permiso_administrador o){
		 lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			if (isIGNORE()) {
				ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);				
			}
			else {
				ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);				
			}
	        PreparedParams pp = new PreparedParams(ps);
	        int i=1;
	        
	        pp.setInt(i++, o.getId_puesto());
	        pp.setInt(i++, o.getAdministrador());
	        pp.setInt(i++, o.getId_personal_mod());
	        // A null date or time is bound as SQL NULL; otherwise the millisecond value is copied
	        // into the java.sql type.
	        pp.setDate(i++, o.getFecha_mod() != null? new java.sql.Date(o.getFecha_mod().getTime()):null);
	        pp.setTime(i++, o.getHora_mod() != null? new java.sql.Time(o.getHora_mod().getTime()):null);
	        
	        // lastQuery is built before execution, so a failing insert is logged with the exact
	        // statement that failed.
	        if (isIGNORE()) {
	        	lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			}
			else {
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());				
			}
            // key first holds the row count and is replaced by the generated key: an insert given
            // id 57 returns 57, while with no key row it returns 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next())
                key = rs.getLong(1);

            return key;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally
		{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}
	
	/**
	 * find(obj) uses only obj's id; if no stored row exists, nothing is updated and -1 is
	 * returned.
	 */
	public int edit(Permiso_administrador obj){
		lastQuery = "";
		Permiso_administrador original = find(obj);
		
		if(original != null){
			// o is the same object as obj, not a copy.
			Permiso_administrador o = obj;
		
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try
			{
				ps = conn.prepareStatement(UPDATE);
		        PreparedParams pp = new PreparedParams(ps);
		        int i=1;
		        
	       	   //Aqui se indica como se actualizan cada uno de los datos
		        pp.setInt(i++, o.getId_puesto());
				  pp.setInt(i++, o.getAdministrador());
				  pp.setInt(i++, o.getId_personal_mod());
				  pp.setDate(i++, o.getFecha_mod() != null? new java.sql.Date(o.getFecha_mod().getTime()):null);
				  pp.setTime(i++, o.getHora_mod() != null? new java.sql.Time(o.getHora_mod().getTime()):null);
				  pp.setInt(i++, o.getId_permiso_administrador());
				  
	        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			int key = ps.executeUpdate();
			// After a successful update, lastQuery is replaced by getShortUpdate's statement,
			// which lists only the changed columns, or by "" when nothing changed.
			if(key >= 0)
				lastQuery = getShortUpdate(original, o);
			
			return key;
			}
			catch (SQLException ex)
			{
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				
			}
			finally
			{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
			// Reached when the row was not found or the update threw.
			return -1;
	
	}

	/**
	 * Only the id of o is used; returns rows deleted (0 when the id is absent) or -1 on
	 * SQLException.
	 */
	public int remove(Permiso_administrador o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(DELETE);
	        PreparedParams pp = new PreparedParams(ps);
	        int i=1;
	        
			pp.setInt(i++, o.getId_permiso_administrador());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
	        int key = ps.executeUpdate();
	        return key;
			
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			
		}
		finally
		{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	
	}

	/**
	 * Looks up by id only and returns a new object built from the row, not the argument; null when
	 * no row exists or on error.
	 */
	public Permiso_administrador find(Permiso_administrador o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
	        int i=1;
	        
			pp.setInt(i++, o.getId_permiso_administrador());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// The id is matched by equality, so only the first row is read.
			if(!rs.next()){
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * A null JoinBuilder returns an empty list without opening a connection; jb.toString()
	 * supplies the SELECT with its joins.
	 */
	public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
		if(jb == null){
			return new ArrayList<ModelMap>();
		}

		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			if(cb == null){
			  ps = conn.prepareStatement(jb.toString());
			}else{
			  if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				  ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			  }else{
				  ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			  }
			}
			int i=1;
			if(cb != null){
			  // Criteria values are bound positionally in list order, starting at parameter 1.
			  if(cb.getValuesList()!= null){
				  for(Object value : cb.getValuesList()){
					  ps.setObject(i++, value);
				  }  
				  
				  lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
			  }else{
				  lastQuery = jb.toString() + cb.getPreparedCriteria();
			  }
			}else{
			  lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while(rs.next())
			{
				// Each row starts with a fresh iterator over the join list and no current join, so
				// the first join's alias is taken as this table's alias.
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				if(mm != null){
				  list.add(mm);
				}
			}
			return list;
		}
		catch (Exception ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
	}
	
	/**
	 * A null criteria selects all rows; returns null on SQLException and an empty list when
	 * nothing matches.
	 */
	public List<Permiso_administrador> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Permiso_administrador o = null;
		List<Permiso_administrador> list = new ArrayList<Permiso_administrador>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
              if(cb == null){
				  ps = conn.prepareStatement(FIND_BY_BASE);                 
              }else{
				  if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					  ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				  }else{
					  ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				  }
			  }
              
             int i=1;
              if(cb != null){
            	  if(cb.getValuesList()!= null){
	            	  for(Object value : cb.getValuesList()){
	            		  ps.setObject(i++, value);
	            	  }
	            	  
	            	  lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
            	  }else{
            		  lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            	  }
              }else{
            	  lastQuery = FIND_BY_BASE;
              }            
			rs = ps.executeQuery();
			while(rs.next())
			{
				o = getEntityFromRS(rs);
				if(o != null){
				   list.add(o);
				}
			}
			return list;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	public List<Permiso_administrador> findAll(){
		return findBy(null);
	}

	@SuppressWarnings("resource")
	public int getCount(CriteriaBuilder cb,String query){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try
		{
			if(cb == null){
				  ps = conn.prepareStatement(query);                 
            }else{
				  if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					  ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				  }else{
					  ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				  }
			  }
              
	        int i=1;
              if(cb != null){
            	  if(cb.getValuesList()!= null){
	            	  for(Object value : cb.getValuesList()){
	            		  ps.setObject(i++, value);
	            	  }
	            	  lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
            	  }else{
            		  lastQuery = query + cb.getPreparedCriteria();
            	  }
              }else{
            	  lastQuery = query;
              }
			rs = ps.executeQuery();
			if(rs.next())
			{
				rows = rs.getInt(1);
			}
			return rows;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}
	
	/**
	 * Counts rows of this table that match cb; a null cb counts all rows.
	 */
	public int getCount(CriteriaBuilder cb){
		return getCount(cb,GET_COUNT);		
	}

	public int getCount()
	{
		return getCount(null);
	}
	
	/**
	 * Asks the database server, not the JVM, for CURRENT_TIMESTAMP and returns it as a Timestamp;
	 * lastQuery is left unchanged.
	 */
	public java.util.Date getCurrentDate(){
		java.util.Date o;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		try
		{
			String temp = "SELECT CURRENT_TIMESTAMP";  
				ps = conn.prepareStatement(temp);
			

			rs = ps.executeQuery();

			if(!rs.next()){
				return null;
			}				
			o = rs.getTimestamp(1);			
			return o;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	/**
	 * Reads the row the cursor is already on, using unaliased column names, so the caller must
	 * have called next(); SQL NULL integers come back as 0 under JDBC.
	 */
	public Permiso_administrador getEntityFromRS(ResultSet rs) throws SQLException{
		
				

			Permiso_administrador o = null;
			if(rs != null){
				  o = new Permiso_administrador();
		        
		  			o.setId_permiso_administrador(rs.getInt("id_permiso_administrador"));
		  			o.setId_puesto(rs.getInt("id_puesto"));
		  			o.setAdministrador(rs.getInt("administrador"));
		  			o.setId_personal_mod(rs.getInt("id_personal_mod"));
		  			o.setFecha_mod(rs.getDate("fecha_mod"));
		  			o.setHora_mod(rs.getTime("hora_mod"));
	      	  
			}else{
				return null;
			}
			return o;
	
		

	}

	public boolean isIGNORE() {
		return IGNORE;
	}

	public void setIGNORE(boolean iGNORE) {
		IGNORE = iGNORE;
	}
	
	/**
	 * Shared per instance: once set, every later create on this DAO uses INSERT IGNORE.
	 */
	protected boolean IGNORE;

	/**
	 * Permite convertir un Resultset a un mapa de modelos, por cada Join se agrega un elemento a ModelMap
	 * Los resultset deben de incluir el alias en su titulo
	 * installoips.expediente_activo.id_expediente_activo -> expediente_activo.id_expediente_activo
	 * jb Se utiliza solo para saber los que joins se realizaron y su alias
	 */
	 
	 public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		
			ModelMap mc = null;
	
			//It gets fields of base table Permiso_administrador
			Permiso_administrador o = null;
			// With a null ResultSet or iterator nothing is built and null is returned, which
			// findBy skips.
			if(rs != null && join  != null ){
				String alias = null;					
				// actual is set when a previous DAO in the chain passes the join it consumed; at
				// the start of the chain the first join from the iterator names this table.
				if(actual != null){
					alias = actual.getAlias();
				}else{
					if(join.hasNext()){
						Join j = join.next();
						alias = j.getAlias();
					}
				}
					o = new Permiso_administrador();
	         
					o.setId_permiso_administrador(rs.getInt(alias + ".id_permiso_administrador"));
					// index counts the six columns consumed and is handed to the next DAO, so a
					// start of 1 becomes 7; here columns are read by label, not by index.
					index++;
					o.setId_puesto(rs.getInt(alias + ".id_puesto"));
					index++;
					o.setAdministrador(rs.getInt(alias + ".administrador"));
					index++;
					o.setId_personal_mod(rs.getInt(alias + ".id_personal_mod"));
					index++;
					o.setFecha_mod(rs.getDate(alias + ".fecha_mod"));
					index++;
					o.setHora_mod(rs.getTime(alias + ".hora_mod"));
					index++;
					// The next join's DAO is fetched from the injector and continues with the same
					// iterator, so joins are consumed in order and the last DAO creates the empty
					// ModelMap.
					if(join.hasNext()){
						Join j = join.next();
						if(j.getDao() == null){
							// The exception propagates to findBy's catch block, which logs it and
							// returns null.
							throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
						}
						
						@SuppressWarnings("rawtypes")
						GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
						mc = dao.getMapFromRS(rs, index, join,j);
					}else{
						mc = new ModelMap(new HashMap<String, Object>());
					}
					// Models are added as the recursion unwinds, each under its own join alias.
					mc.addModel(alias, o);
					
					
				
			}
			return mc;
		
		} //End of The getMapFromRS function

	/**
	 * Builds an UPDATE for audit logging that holds only the fields whose values differ between
	 * before and after; integers are compared with != and dates or times with equals.
	 */
	private String getShortUpdate(Permiso_administrador before,Permiso_administrador after) throws SQLException{
		
				ArrayList<Object> lista = new ArrayList<Object>();
				String temp = "UPDATE documentos.permiso_administrador SET ";
				//<> verificar si se ocupa el not estricto
				//Aqui se indica como se actualiza cada uno de los datos
				
				if(before.getId_permiso_administrador() != after.getId_permiso_administrador()){
					temp += "id_permiso_administrador = ?, ";
					lista.add(after.getId_permiso_administrador());
				}
					
				if(before.getId_puesto() != after.getId_puesto()){
					temp += "id_puesto = ?, ";
					lista.add(after.getId_puesto());
				}
					
				if(before.getAdministrador() != after.getAdministrador()){
					temp += "administrador = ?, ";
					lista.add(after.getAdministrador());
				}
					
				if(before.getId_personal_mod() != after.getId_personal_mod()){
					temp += "id_personal_mod = ?, ";
					lista.add(after.getId_personal_mod());
				}
					
			
				// The first branch covers a non-null old value that differs; the second covers
				// exactly one side being null, so both null counts as no change: an old fecha_mod
				// of null and a new date gives "fecha_mod = ?".
				if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())){
					temp += "fecha_mod = ?, ";
					lista.add(after.getFecha_mod());
				}else if(before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)){
					temp += "fecha_mod = ?, ";
					lista.add(after.getFecha_mod());
					
				}

			
				if(before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod())){
					temp += "hora_mod = ?, ";
					lista.add(after.getHora_mod());
				}else if(before.getHora_mod() != after.getHora_mod() && (before.getHora_mod() == null || after.getHora_mod() == null)){
					temp += "hora_mod = ?, ";
					lista.add(after.getHora_mod());
					
				}

				
				
			
			// If no field differs, "" is returned. Otherwise the trailing ", " is cut and the id
			// is added as the last parameter, so a change of administrador alone on row 7 renders
			// SET administrador = ? WHERE id_permiso_administrador = ? with the new value and 7
			// filled in.
			if(!temp.equals("UPDATE documentos.permiso_administrador SET ")){
				temp = temp.substring(0,temp.length() - 2);
				temp += " WHERE id_permiso_administrador = ?";
				lista.add(after.getId_permiso_administrador());
				return DBUtils.getQueryFromprepareStatement(temp, lista);
			}else{
				return "";
			}
			
		}
	
}
