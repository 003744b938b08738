package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Sanciones;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Data access for monitoreo.sanciones. Every method opens its own connection from persistencia on
 * the injected server and closes it before returning; lastQuery keeps the text of the most recent
 * statement run through this instance.
 */
public class SancionesDao implements GenericDao<Sanciones> {

   protected Persistencia persistencia;
   protected String server;
   protected String lastQuery = "";

   private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.sanciones";
   private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.sanciones";
   private static final String FIND_BY_ID = FIND_BY_BASE  + " WHERE idsancion = ? ";

   /**
    * There is no column list, so the seven values are bound by position and the binding order in
    * create must follow the table's column order exactly.
    */
   private static final String INSERT = "INSERT INTO monitoreo.sanciones VALUES (?,?,?,?,?,?,?)";
   private static final String DELETE = "DELETE FROM monitoreo.sanciones WHERE idsancion = ? ";
   /**
    * idsancion is bound last because it feeds the WHERE clause; the other six follow the SET
    * order.
    */
   private static final String UPDATE = "UPDATE monitoreo.sanciones SET descripcion = ?, idclasificacion_sancion = ?, tipo = ?, idpersonal = ?, fechahoramod = ?, estatus = ? WHERE idsancion = ?";

  	@Inject
  	public SancionesDao(Persistencia service, @Named("Server13") String server) {
      	this.persistencia = service;
        this.server = server;         
  	}
    
  	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Hace el guardado de un elemento dado.
	 *   Utilizar en caso de querer guardar uno o varios registros inmediatamente.
	 *
	 *
	 * @param	o
	 * 	Bean a guardar
	 * @return
	 * Numero de filas insertadas, -1 en caso de error
	 */
  	@Override
  	public long create(Sanciones o){

      	lastQuery = "";

	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);

	    try{
	        ps = conn.prepareStatement(SancionesDao.INSERT);
	        PreparedParams pp = new PreparedParams(ps);
	        int i = 1;

			pp.setInt(i++, o.getIdsancion());
			pp.setString(i++, o.getDescripcion());
			pp.setInt(i++, o.getIdclasificacion_sancion());
			pp.setInt(i++, o.getTipo());
			pp.setInt(i++, o.getIdpersonal());
			// A null date is bound as SQL NULL instead of failing on getTime.
			pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
			pp.setInt(i++, o.getEstatus());
        	
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,
                pp.getParamLIst());

	    	// Despite its name, key is the number of rows inserted, not a generated key.
	    	long key = ps.executeUpdate();

	    	return key;
	    }
	    catch(SQLException ex){
	    	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());	
	    	
	    	return -1;
	    }
	    finally{
	        DBUtils.close(rs);
	        DBUtils.close(ps);
	        DBUtils.close(conn);
	    }
  	}

	/**
	 * Hace la edicion de un bean que se encuentra previamente en la base de datos
	 *
	 * @param	obj
	 * 	Bean a editar y guardar
	 * @return
	 * Numero de filas actualizadas, -1 en caso de error o de no existir el registro
	 */
  	@Override
  	public int edit(Sanciones obj) {

      	lastQuery = "";
         
      	// The current row is loaded first so a missing record returns -1 without running the
      	// UPDATE, and so getShortUpdate can compare old and new values.
      	Sanciones original = find(obj);

      	if (original != null) {

  			Sanciones o = obj;

	    	PreparedStatement ps = null;
	    	ResultSet rs = null;
         Connection conn = persistencia.connect(server);

	    	try{
	        	ps = conn.prepareStatement(SancionesDao.UPDATE);
	        	PreparedParams pp = new PreparedParams(ps);
	        	int i = 1;

				pp.setString(i++, o.getDescripcion());
				pp.setInt(i++, o.getIdclasificacion_sancion());
				pp.setInt(i++, o.getTipo());
				pp.setInt(i++, o.getIdpersonal());
				pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdsancion());
				

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,
					pp.getParamLIst());

	        	int key = ps.executeUpdate();
	        	// executeUpdate returns a row count of zero or more, so on success lastQuery is
	        	// swapped for the shorter statement that lists only the changed columns; it
	        	// becomes "" when nothing differs.
	        	if (key >= 0) {
	        		lastQuery = getShortUpdate(original, o);

	        	}
           
	        	return key;
	    	}
	    	catch(SQLException ex){
	    		LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());	
	        
	        	return -1;
 	  		}
         finally{
	        	DBUtils.close(rs);
	        	DBUtils.close(ps);
	        	DBUtils.close(conn);
	    	}
     	}

     	return -1;
  	}

	/**
	 * Hace el borrado de un bean dado.
   	 * Un bean a borrar puede o no estar previamente guardado en la base de datos
	 *
	 * @param	o
	 * Bean a borrar
	 * @return
	 * Retorna el numero de filas eliminadas
	 */
  	@Override
  	public int remove(Sanciones o){
      	lastQuery = "";

	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
	    try{
	        ps = conn.prepareStatement(SancionesDao.DELETE);
	        PreparedParams pp = new PreparedParams(ps);
	        int i = 1;

			pp.setInt(i++, o.getIdsancion());
        	
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,
                pp.getParamLIst());

	     	// Returns 0 when no row has that idsancion.
	     	int key = ps.executeUpdate();

	     	return key;
	    }
	    catch(SQLException ex){
	    	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());	
	
	    	return -1;
	    }
	    finally{
	        DBUtils.close(rs);
	        DBUtils.close(ps);
	        DBUtils.close(conn);
	    }
  	}

	/**
	 * Realiza una busqueda en la base de datos basada en los elementos de la llave primaria
   	 * del bean en cuestion
	 *
	 * @param	o
	 * Bean con los elementos clave datos
	 * @return
	 * Bean con todos los datos de la busqueda, null si no se encontro
	 */
	@Override
	public Sanciones find(Sanciones o){
      	lastQuery = "";

	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);

	    try {
	        ps = conn.prepareStatement(SancionesDao.FIND_BY_ID);
	        PreparedParams pp = new PreparedParams(ps);
	        int i = 1;

			pp.setInt(i++, o.getIdsancion());
        	
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
                pp.getParamLIst());

	        rs = ps.executeQuery();

	        // A missing row and an SQLException both end in null, so callers cannot tell them
	        // apart.
	        if (!rs.next()) {
	            return null;
	        }

	        o = getEntityFromRS(rs); 
	  			return o;
			} 
		catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());	
			} 
		finally {
	        DBUtils.close(ps);
	        DBUtils.close(rs);
            DBUtils.close(conn);
        }

      	return null;
  	}

	/**
	 * Hace una busqueda en base a un JoinBuilder
	 *
	 * @param	jb
	 * JoinBuilder a usar
	 * 	@param	cb
	 * Criteria a usar
	 *
	 * @return
	 * Lista con los resultados
	 * */
	@SuppressWarnings("Duplicates")
  	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){

		// Without a JoinBuilder there is no SELECT to run, so an empty list is returned; an error
		// while querying returns null instead.
		if (jb == null) {
			return new ArrayList<>();
		}

		lastQuery = "";

		ModelMap mm = null;
	    List<ModelMap> list = new ArrayList<>();

	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);

	    try {
        	int i = 1;

	        if (cb == null) {
	            ps = conn.prepareStatement(jb.toString());
	        }
		    else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
           		ps = conn.prepareStatement(jb.toString()  + cb.getPreparedCriteria());
		    }
		    else {
		    	ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
         }

        if (cb != null) {

        	if (cb.getValuesList() != null) {
		     	// Values are bound in list order, so they must match the order of the ? marks in
		     	// getPreparedCriteria.
		     	for (Object value : cb.getValuesList()) {
					ps.setObject(i++, value);
				}

	            lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+ cb.getPreparedCriteria(),
                cb.getValuesList());
	       }
	       else {
	       	lastQuery = jb.toString()  + cb.getPreparedCriteria();
	      	}
	 		
		}
		else {
			lastQuery = jb.toString();
		}

		rs = ps.executeQuery();

		while (rs.next()) {
			// Each row starts at column index 1 with a fresh iterator over the joins, so every row
			// is mapped through the whole join chain.
			mm = getMapFromRS(rs,1,jb.getJoinList().iterator(), null);

		    	if (mm != null) {
		    		list.add(mm);
		    	}
		}

	        return list;

	    } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());	
	    } finally {
	        DBUtils.close(ps);
	        DBUtils.close(rs);
            DBUtils.close(conn);
	    }

	    return null;
	}

	/**
	 * Hace una busqueda en base a un Criteria, regresa el bean mismo en vez de un ModelMap
	 *
	 * @param	cb
	 * Criteria a usar
	 *
	 * @return
	 * Lista con los resultados
	 * */
  	@Override
	public List<Sanciones> findBy(CriteriaBuilder cb){
  		
      	lastQuery = "";

	    Sanciones o = null;
	    List<Sanciones> list = new ArrayList<>();

	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);

	    try {
        	int i = 1;

	        if (cb == null) {
	            ps = conn.prepareStatement(SancionesDao.FIND_BY_BASE);
	        }
		    else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
           	ps = conn.prepareStatement(SancionesDao.FIND_BY_BASE   + cb.getPreparedCriteria());
		    }
		    else {
		    	ps = conn.prepareStatement(SancionesDao.FIND_BY_BASE  + " WHERE " + cb.getPreparedCriteria());
	            }
            
        if (cb != null) {

        	if (cb.getValuesList() != null) {
		     	for (Object value : cb.getValuesList()) {
					ps.setObject(i++, value);
				}

	            lastQuery = DBUtils.getQueryFromprepareStatement(SancionesDao.FIND_BY_BASE  + " WHERE "+ cb.getPreparedCriteria(),
                cb.getValuesList());
	       }
	       else {
	       	lastQuery = SancionesDao.FIND_BY_BASE   + cb.getPreparedCriteria();     
	      	}
	 		
		}
		else {
			lastQuery = SancionesDao.FIND_BY_BASE;
		}

	    	rs = ps.executeQuery();
            
	    	while (rs.next()) {
	    		o = getEntityFromRS(rs);

	    		if (o != null) {
		  			list.add(o);
		  		}
	    	}
            
	      	return list;
		}
     	catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());	
		} 
      finally{
	      DBUtils.close(ps);
	      DBUtils.close(rs);
         DBUtils.close(conn);
	   }

     	return null;
  	}

	/**
	 * Encuentra todos los beans storados en esta tabla
	 *
	 * @return
	 * Lista con los resultados
	 * */
  	@Override
	public List<Sanciones> findAll(){
        	// The cast picks the single-argument findBy; a bare null would be ambiguous between
        	// the two overloads.
        	return findBy((CriteriaBuilder) null);
  	}

	/**
	 * Obtiene el numero de rows basado en una seleccion cuyo primer campo es el conteo
	 *
	 * @param	cb
	 *	Criteria con el complemento del Where
	 *
	 * @param	query
	 *	Query necesario a usar
	 *
	 * @return
	 * Numero de rows afectados/regresados, -1 en caso de ser error
	 */
  	@Override
	public int getCount(CriteriaBuilder cb, String query){

      lastQuery = "";

      PreparedStatement ps = null;
      ResultSet rs = null;  

      int rows = 0;

      Connection conn = persistencia.connect(server);

      try{
        int i = 1;

        if (cb == null) {
              ps = conn.prepareStatement(query);
        } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
              ps = conn.prepareStatement(query  + cb.getPreparedCriteria());
        } else {
            ps = conn.prepareStatement(query  + " WHERE " + cb.getPreparedCriteria());
        }

        if (cb != null) {

              if (cb.getValuesList() != null) {
               for (Object value : cb.getValuesList()) {
                     ps.setObject(i++, value);
              }

               lastQuery = DBUtils.getQueryFromprepareStatement(query  + " WHERE "+ cb.getPreparedCriteria(),
               cb.getValuesList());
             } else {
               lastQuery = query  + cb.getPreparedCriteria();
             }
        } 
        else {
        	   lastQuery = query;
        }

        rs = ps.executeQuery();

        if (rs.next()){
           rows = rs.getInt(1);
        }

        return rows;

      } 
      catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());	
            
            return -1;
      }
      finally{
          DBUtils.close(ps);
          DBUtils.close(rs);
          DBUtils.close(conn);
      }
	}

	/**
	 * Obtiene el numero de rows estandar basado en el numero de COUNT(*)
	 *
	 * @param	cb
	 *	Criteria con el complemento del Where
	 *
	 * @return
	 * Numero de rows afectados/regresados, -1 en caso de ser error
	 */
   	@Override
	public int getCount(CriteriaBuilder cb){
   		return getCount(cb, SancionesDao.GET_COUNT);
   	}

	/**
	 * Obtiene el numero de rows estandar basado en el numero de COUNT(*)
	 *
	 * @return
	 * Numero de rows afectados/regresados, -1 en caso de ser error
	 */
   	@Override
  	public int getCount() {
       return getCount(null);
  	}

	/**
	 * Obtiene la fecha actual de la base de datos para evitar desfases
   	 *
	 * @return
	 * Fecha actual de la base de datos
	 */
  	@Override
	public Date getCurrentDate(){

    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	Connection conn = persistencia.connect(server);

    	try {
        	// The database clock is used so timestamps match the server rather than the JVM host;
        	// null is returned on error.
        	ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
        	rs = ps.executeQuery();

        	if (!rs.next()) {
            	return null;
         }
        	
        	Date o = rs.getTimestamp(1);

        	return o;
    	} 
    	catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());	
        
        	return null;
    	}
    	finally{
        	DBUtils.close(ps);
        	DBUtils.close(rs);
        	DBUtils.close(conn);
    	}
  	}

	/**
	 * Regresa un bean en base al ResultSet que se pase del exec de un query
   	 *
	 * @param	rs
	 * 	ResultSet del query con todos los datos de la tabla abordados
	 *
	 * @return
	 * Bean represetando un recurso en la tabla con los datos de la tabla
	 */
  	@Override
  	public Sanciones getEntityFromRS(ResultSet rs) throws SQLException{

	    Sanciones o = null;

	    if (rs != null) {
	        o = new Sanciones();

			// JDBC getInt returns 0 for SQL NULL, so null numeric columns become 0 in the bean.
			o.setIdsancion(rs.getInt("idsancion"));
			o.setDescripcion(rs.getString("descripcion"));
			o.setIdclasificacion_sancion(rs.getInt("idclasificacion_sancion"));
			o.setTipo(rs.getInt("tipo"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechahoramod(rs.getTimestamp("fechahoramod"));
			o.setEstatus(rs.getInt("estatus"));
	        return o;
	    }

	    return null;
  	}

	/**
	 * Regresa un ModelMap en base al ResultSet que se pase del exec de un query
   	 * Recursivamente obtiene un ModelMap de los elementos
	 *
	 * @param	rs
	 * 	ResultSet del query con todos los datos de la tabla abordados
	 *
	 * @return
	 * ModelMap que contiene los recursos como Beans, el nombre del recurso como String
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
				 	Join actual)	throws SQLException, InstantiationException, IllegalAccessException{
	    ModelMap mc = null;
	    Sanciones o = null;

	    // Each DAO in a join chain consumes one Join from the shared iterator. On the first call
	    // actual is null, so the first Join supplies this table's alias.
	    if(rs != null && join != null) {

	        String alias = null;

				if (actual != null) {
					alias = actual.getAlias();
				} else if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}

				o = new Sanciones();

				// Columns are read by "alias.column" label; index only counts the seven columns
				// consumed and is handed on to the next DAO.
				o.setIdsancion(rs.getInt(alias + ".idsancion"));
   	 		index++;
				o.setDescripcion(rs.getString(alias + ".descripcion"));
   	 		index++;
				o.setIdclasificacion_sancion(rs.getInt(alias + ".idclasificacion_sancion"));
   	 		index++;
				o.setTipo(rs.getInt(alias + ".tipo"));
   	 		index++;
				o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
   	 		index++;
				o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
   	 		index++;
				o.setEstatus(rs.getInt(alias + ".estatus"));
   	 		index++;

				// Recursion continues through the next Join's DAO; the last DAO in the chain
				// creates the ModelMap, and each level then adds its own bean under its alias on
				// the way back.
				if (join.hasNext()) {
					Join j = join.next();
					if (j.getDao() != null) {
	            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
               mc = dao.getMapFromRS(rs, index, join, j);
               }
               else {
               	// A Join without a DAO class cannot be mapped, so the whole row fails here.
               	throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
               }
				} 
				else {
	            mc = new ModelMap(new HashMap<>());
	            
	        }

				  mc.addModel(alias, o);
		}

		return mc;
	}

  	/**
	 * Regresa un query corto para ser logged en caso de haber updates
	 *
	 * @param	before
	 * 	bean original
	 *
	 * @param	after
	 * 	bean despuesde edicion
	 *
	 * @return
	 * String con el query corto para logging
	 */
	private String getShortUpdate(Sanciones before, Sanciones after) throws SQLException {

		ArrayList<Object> lista = new ArrayList<>();

		String temp = "UPDATE monitoreo.sanciones SET ";

		if (before.getIdsancion() != after.getIdsancion()) {
			temp += "idsancion = ?, ";

			lista.add(after.getIdsancion());

		}

		if (!Objects.equals(before.getDescripcion(), after.getDescripcion())) {
			temp += "descripcion = ?, ";

			lista.add(after.getDescripcion());

		}

		if (before.getIdclasificacion_sancion() != after.getIdclasificacion_sancion()) {
			temp += "idclasificacion_sancion = ?, ";

			lista.add(after.getIdclasificacion_sancion());

		}

		if (before.getTipo() != after.getTipo()) {
			temp += "tipo = ?, ";

			lista.add(after.getTipo());

		}

		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";

			lista.add(after.getIdpersonal());

		}

		// This branch covers a non-null old date that differs from the new one, including a new
		// null. The else branch covers the remaining case of a null old date and a non-null new
		// one. When both are null, neither branch adds the column.
		if (before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod())) {
			temp += "fechahoramod = ?, ";

			lista.add(after.getFechahoramod());

		}
		else if (before.getFechahoramod() != after.getFechahoramod() && (before.getFechahoramod() == null || after.getFechahoramod() == null)) {
			temp += "fechahoramod = ?, ";

			lista.add(after.getFechahoramod());

		}

		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";

			lista.add(after.getEstatus());

		}


		// The statement is built only if at least one column changed. Otherwise "" is returned.
		if (!temp.equals("UPDATE monitoreo.sanciones SET ")) {

			// Drops the trailing ", " left by the last SET entry.
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE idsancion = ?";

			// The id goes last so it binds to the WHERE marker after all the SET values.
			lista.add(after.getIdsancion());



         return DBUtils.getQueryFromprepareStatement(temp, lista);
		}

		return "";

	}
  	
}
