/*
 * Reads and writes rows of the bitacorasinhouse.flota_unidades table over JDBC: insert, update,
 * delete, lookup by id, criteria-filtered listing, counting, and mapping of joined result sets
 * into a ModelMap. Each data method opens its own connection through persistencia.connect(server),
 * binds parameters, stores the filled-in SQL in lastQuery, and closes the result set, statement
 * and connection in a finally block. lastQuery is one field per instance, overwritten by each call
 * and read afterwards through getLastQuery. edit calls find before updating so it can record only
 * the changed columns. getMapFromRS hands a shared join iterator on to the DAO of each later join.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Flota_unidades;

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

public class Flota_unidadesDao implements GenericDao<Flota_unidades> {

        protected Persistencia persistencia;
        protected String server;
        
/**
 * SQL text of the latest statement with its parameters filled in; most methods reset it to ""
 * first, and getCurrentDate leaves it untouched.
 */
protected String lastQuery = "";

            /**
             * Chosen by create between INSERT and INSERT_IGNORE; the constructor starts it at
             * false.
             */
            protected boolean IGNORE = false;
            
    @Inject
    public Flota_unidadesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
            	this.IGNORE = false;
            
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    	/**
    	 * Base for getCount(cb); criteria text is appended after it.
    	 */
    	private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.flota_unidades";
	
	
	private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.flota_unidades";
	
	
	private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.flota_unidades WHERE id_flota_unidad = ? ";
	
	
	/**
	 * The VALUES list is positional, so it must follow the table's column order; the leading null
	 * fills the first column, whose generated value create reads back.
	 */
	private static final String INSERT = "INSERT INTO bitacorasinhouse.flota_unidades VALUES (null,?,?,?)";
            	/**
            	 * MySQL INSERT IGNORE skips a row that would cause a duplicate-key error instead
            	 * of failing.
            	 */
            	private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.flota_unidades VALUES (null,?,?,?)";
            
	
	private static final String DELETE = "DELETE FROM bitacorasinhouse.flota_unidades WHERE id_flota_unidad = ? ";
	
	
	/**
	 * The id is bound last for the WHERE clause. getShortUpdate cuts the first 43 characters,
	 * "UPDATE bitacorasinhouse.flota_unidades SET ", so changing this prefix breaks it.
	 */
	private static final String UPDATE = "UPDATE bitacorasinhouse.flota_unidades SET id_bitacora_asistencias = ?, id_unidad = ?, estatus_activo = ? WHERE id_flota_unidad = ?";
	
	
	@Override
	 public long create(Flota_unidades o)
	 {
	  lastQuery = "";
	  
  	  PreparedStatement ps = null;
	  ResultSet rs = null;
	  Connection conn = persistencia.connect(server);
	  try
	  {
	   if (isIGNORE()){
	    ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
	   }else{
	    ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
	   }
	   
			  PreparedParams pp = new PreparedParams(ps);
	  int i = 1;

			   // Binding order must match the three placeholders of INSERT.
			   pp.setInt(i++, o.getId_bitacora_asistencias());
     pp.setInt(i++, o.getId_unidad());
     pp.setInt(i++, o.getEstatus_activo());
     
			  
			  // lastQuery is filled before execution, so the catch block can log the statement
			  // that failed.
			  if (isIGNORE()){
	   lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
	  }else{
	   lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
	  }
			  
	   // key first holds the row count and is replaced only if a generated key row exists.
	   long key = ps.executeUpdate();
	   rs = ps.getGeneratedKeys();
	   if(rs.next())
	   {
			   key = rs.getLong(1);
			  }
			  
	   return key;
	  }
	  catch(SQLException ex)
	  {
	   LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	  }
	  finally
	  {
	   DBUtils.close(rs);
	   DBUtils.close(ps);
	   DBUtils.close(conn);
	  }
	  return -1L;
	 }
	

			
	@Override
	public int edit(Flota_unidades obj)
	{
		lastQuery = "";
		Flota_unidades original = this.find(obj);
		if(original != null) {
			Flota_unidades o = obj;
		
  	  PreparedStatement ps = null;
	  ResultSet rs = null;
	  Connection conn = persistencia.connect(server);
	  try
	  {
	   ps = conn.prepareStatement(UPDATE);
	   
			  PreparedParams pp = new PreparedParams(ps);
	  int i = 1;

			   pp.setInt(i++, o.getId_bitacora_asistencias());
     pp.setInt(i++, o.getId_unidad());
     pp.setInt(i++, o.getEstatus_activo());
     // The id fills the final WHERE placeholder.
     pp.setInt(i++, o.getId_flota_unidad());
     
			  
			  lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
	  
	   // executeUpdate returns zero or more, so after every successful update lastQuery holds the
	   // shorter diff query, or "" when nothing changed.
	   int key = ps.executeUpdate();
	   if(key >= 0) {
   	    lastQuery = getShortUpdate(original, o);
   	   }
	   return key;
	  }
	  catch(SQLException ex)
	  {
	   LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	   return -1;
	  }
	  finally
	  {
	   DBUtils.close(rs);
	   DBUtils.close(ps);
	   DBUtils.close(conn);
	  }
		}
	  return -1;
	 }


 
 @Override
	  public int remove(Flota_unidades o)
	  {
  lastQuery = "";
  
  	  PreparedStatement ps = null;
	  ResultSet rs = null;
	  Connection conn = persistencia.connect(server);
	  try
	  {
	   ps = conn.prepareStatement(DELETE);
	   
			  PreparedParams pp = new PreparedParams(ps);
	  int i = 1;

			   pp.setInt(i++, o.getId_flota_unidad());
     
			  
			  lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
	  
	   int key = ps.executeUpdate();
	   
			  return key;
	  }
	  catch(SQLException ex)
	  {
	   LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	  }
	  finally
	  {
	   DBUtils.close(rs);
	   DBUtils.close(ps);
	   DBUtils.close(conn);
	  }
	  return -1;
	 }
 
 
	@Override
	 public Flota_unidades find(Flota_unidades o)
	 {
	  lastQuery = "";
	  
	   PreparedStatement ps = null;
	  ResultSet rs = null;
	  Connection conn = persistencia.connect(server);
	  try
	  {
	   ps = conn.prepareStatement(FIND_BY_ID);
	   
			  PreparedParams pp = new PreparedParams(ps);
	  int i = 1;

		   pp.setInt(i++, o.getId_flota_unidad());
     
			  
			  lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
	  
	   
	   rs = ps.executeQuery();
	   if (rs.next()){
	    o = getEntityFromRS(rs);
			   return o;
	   }
	  }
	  catch(SQLException ex)
	  {
	   LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	  }
	  finally
	  {
	   DBUtils.close(ps);
	   DBUtils.close(rs);
	   DBUtils.close(conn);
	  }
	  return null;
	 }
	
	
	
 @Override
	 public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	 {
  if( jb == null ) {
   return new ArrayList<>();
  }

		
  lastQuery = "";
  ModelMap mm = null;
  List<ModelMap> list = new ArrayList<>();
 
 	 PreparedStatement ps = null;
  ResultSet rs = null;
  Connection conn = persistencia.connect(server);
  try
  {
   if (cb == null)
   {
		    ps = conn.prepareStatement(jb.toString());
    } else {
    // " WHERE " is inserted only when there are bound values; otherwise the criteria text is
    // appended as it stands.
    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
     ps = conn.prepareStatement(jb.toString()
						    + " WHERE " + cb.getPreparedCriteria());
     } else {
     ps = conn.prepareStatement(jb.toString()
						    + cb.getPreparedCriteria());
    }
   }
   
			  int i = 1;

	  if (cb != null){
	   if (cb.getValuesList() != null){
    for (Object value : cb.getValuesList()) {
     ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
	   } else {
	    lastQuery = jb.toString() + cb.getPreparedCriteria();
	   }
   }else{
    lastQuery = jb.toString();
   }
   rs = ps.executeQuery();
   
			      
	  while (rs.next()){
	    // Each row gets a fresh iterator starting at the first join, with no current join, so the
	    // first join's alias is used for this table.
	    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
	    if (mm != null)
	     list.add(mm);
			    }
   return list;
  }catch(Exception ex)
  {
   LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
   return null;
  }
  finally
  {
   DBUtils.close(ps);
   DBUtils.close(rs);
   DBUtils.close(conn);
  }
 }
 
 
 @Override
 public List<Flota_unidades> findBy(CriteriaBuilder cb){
  lastQuery = "";
  Flota_unidades o = null;
  List<Flota_unidades> list = new ArrayList<>();
  PreparedStatement ps = null;
  ResultSet rs = null;
  Connection conn = persistencia.connect(server);
  try
  {
   if (cb == null)
   {
    ps = conn.prepareStatement(FIND_BY_BASE);
   } else {
    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
     ps = conn.prepareStatement(FIND_BY_BASE
						    + " WHERE " + cb.getPreparedCriteria());
    } else {
     ps = conn.prepareStatement(FIND_BY_BASE
			    + cb.getPreparedCriteria());
    }
			 }
			 
			 int i = 1;

	  if (cb != null){
	   if (cb.getValuesList() != null){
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
   
			      
	  while (rs.next()){
	    o = getEntityFromRS(rs);
	   if(o != null)
	    list.add(o);
			    }
   return list;
  }
  catch(SQLException ex)
  {
   LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
  }
  finally
  {
   DBUtils.close(ps);
   DBUtils.close(rs);
   DBUtils.close(conn);
  }
  return null;
 }
 
 @Override
 public List<Flota_unidades> findAll()
	 {
  // A null builder runs FIND_BY_BASE with no filter.
  return findBy(null);
 }
 
 @Override
 
	 public int getCount(CriteriaBuilder cb, String query)
	 {
  lastQuery = "";
  
 	 PreparedStatement ps = null;
  ResultSet rs = null;
  int rows = 0;
  Connection conn = persistencia.connect(server);
  try
  {
   if (cb == null)
   {
    ps = conn.prepareStatement(query);
   } else {
    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
     ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
    } else{
     ps = conn.prepareStatement(query + cb.getPreparedCriteria());
    }
   }
   
			  int i = 1;

	  if (cb != null){
	   if (cb.getValuesList() != null){
    for (Object value : cb.getValuesList()) {
     ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
	   }else{
	    lastQuery = query + cb.getPreparedCriteria();
	   }
	  }else{
	   lastQuery = query;
	  }
   rs = ps.executeQuery();
   
			      
	  if (rs.next()){
	   rows = rs.getInt(1);
   }
   return rows;
  }
  catch(SQLException ex)
  {
   LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
  }
  finally
  {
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
	 public Date getCurrentDate()
	 {
	  PreparedStatement ps = null;
	  ResultSet rs = null;
	  Connection conn = persistencia.connect(server);
	  try
	  {
	   ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
	   
			  rs = ps.executeQuery();
	   
			  if (rs.next()){
	    Date o = rs.getTimestamp(1);
			   return o;
			  }
	  }
	  catch(SQLException ex)
	  {
	   LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
	  }
	  finally
	  {
	   DBUtils.close(ps);
	   DBUtils.close(rs);
	   DBUtils.close(conn);
	  }
	  return null;
	 }
	
	@Override
	public Flota_unidades getEntityFromRS(ResultSet rs) throws SQLException {
		Flota_unidades o = null;
		if (rs!=null)
		{
			o = new Flota_unidades();
			o.setId_flota_unidad(rs.getInt("id_flota_unidad"));
			o.setId_bitacora_asistencias(rs.getInt("id_bitacora_asistencias"));
			o.setId_unidad(rs.getInt("id_unidad"));
			o.setEstatus_activo(rs.getInt("estatus_activo"));
			return o;
		}
		return null;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Flota_unidades o = null;
		if (rs != null && join != null)
		{
			String alias = null;
			if (actual != null){
				alias = actual.getAlias();
			} else {
				if (join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Flota_unidades();
			o.setId_flota_unidad(rs.getInt(alias + ".id_flota_unidad"));
			// index advances once per column and is only passed on; the reads themselves use
			// labels.
			index ++;
			o.setId_bitacora_asistencias(rs.getInt(alias + ".id_bitacora_asistencias"));
			index ++;
			o.setId_unidad(rs.getInt(alias + ".id_unidad"));
			index ++;
			o.setEstatus_activo(rs.getInt(alias + ".estatus_activo"));
			index ++;
			// The iterator is shared, so each DAO in the chain consumes the next join.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The DAO class from the Join is resolved through the Guice injector.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
			return mc;
		}
		return null;
	}
	
			
		/**
		 * Builds an UPDATE with only the columns whose values differ. Example: a changed
		 * estatus_activo alone gives "UPDATE bitacorasinhouse.flota_unidades SET estatus_activo =
		 * ? WHERE id_flota_unidad = ?", bound with the new status and the id.
		 */
		private String getShortUpdate(Flota_unidades before, Flota_unidades after)
		throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = UPDATE.substring(0, 43);
		if (before.getId_flota_unidad() != after.getId_flota_unidad()) {
			temp = temp + "id_flota_unidad = ?, ";
			lista.add(after.getId_flota_unidad());
		}
		if (before.getId_bitacora_asistencias() != after.getId_bitacora_asistencias()) {
			temp = temp + "id_bitacora_asistencias = ?, ";
			lista.add(after.getId_bitacora_asistencias());
		}
		if (before.getId_unidad() != after.getId_unidad()) {
			temp = temp + "id_unidad = ?, ";
			lista.add(after.getId_unidad());
		}
		if (before.getEstatus_activo() != after.getEstatus_activo()) {
			temp = temp + "estatus_activo = ?, ";
			lista.add(after.getEstatus_activo());
		}
		if (!temp.equals(UPDATE.substring(0, 43))){
			// Drops the trailing ", " left after the last changed column.
			temp = temp.substring(0, temp.length() - 2);
			// Reuses the WHERE clause of UPDATE, whose id is added as the last parameter.
			temp = temp + UPDATE.substring(UPDATE.indexOf(" WHERE"));
			lista.add(after.getId_flota_unidad());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// "" means no column changed.
		return "";
	}
	
	
		public boolean isIGNORE() {
		return IGNORE;
		}
	
	/**
	 * Affects every later create call on this instance.
	 */
	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
		}
	}
