/*
 * Reads and writes rows of the contabilidad.admonconta table, whose four integer columns are anio,
 * cerrado, creados and pcerrado, and which is looked up by anio alone. Each executor opens its own
 * connection through persistencia.connect(server), binds parameters in placeholder order, stores
 * the filled-in SQL in lastQuery, runs the statement and closes everything in finally. SQL errors
 * are logged with lastQuery and reported as -1 or null rather than thrown. edit depends on find to
 * load the stored row first and then rewrites lastQuery through getShortUpdate. The join variant
 * of findBy chains getMapFromRS across the DAOs listed in the JoinBuilder, each one resolved
 * through the injector.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Admonconta;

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
 * Esta clase contiene 
 * métodos para consultar y modificar registros en la tabla contabilidad.admonconta.
 *
 */
public class AdmoncontaDao implements GenericDao<Admonconta>{
	
	
/*                             Variables de instancia                         */
    
    protected Persistencia persistencia;
    /**
     * Name of the database target handed to persistencia.connect on every call; it comes from the
     * "Server13" injection binding.
     */
    protected String server;
    /**
     * Reset to "" at the start of most executors and filled with the SQL text, parameters inlined,
     * before execution, so a failure log shows the statement; as a plain field it only reflects
     * the latest call on this instance.
     */
    protected String lastQuery = ""; 


/*                            Queries de la clase                             */
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.admonconta";
    /**
     * Base for findBy(cb), which appends either " WHERE " plus the criteria or the criteria text
     * as-is.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.admonconta";
    /**
     * anio is the only column used to identify a row here, in the DELETE and in the UPDATE's
     * WHERE.
     */
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.admonconta WHERE anio = ?";
    /**
     * No column list, so values go in table column order; create binds anio, cerrado, creados,
     * pcerrado in that order.
     */
    private static final String INSERT = "INSERT INTO contabilidad.admonconta VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.admonconta WHERE anio = ?";
    /**
     * Five placeholders: four new values, then the anio that selects the row to change.
     */
    private static final String UPDATE = "UPDATE contabilidad.admonconta SET anio = ?, cerrado = ?, creados = ?, pcerrado = ? WHERE anio = ?";
    
    
/*                                Constructores                               */
    @Inject
    public AdmoncontaDao(Persistencia persistencia, @Named("Server13") String server) {
        // Called by Guice because of @Inject; no connection is opened until a method runs.
        this.persistencia = persistencia;
        this.server = server;
    }

    
/*                                  Getters                                   */

    public String getLastQuery() {
        // Still "" if the last call failed before its SQL text was built, for example inside
        // prepareStatement.
        return lastQuery;
    }

    
/*                                  Ejecutores                                */

    /**
     * Este método ejecuta la sentencia INSERT.
     * 
     * @param o Informacion a insertar en la db.
     * @return Cantidad de registros insertados.
     */
    @Override
    public long create(Admonconta o) { 
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;  
        // A fresh connection per call, closed in finally, so no transaction spans two method
        // calls.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;   
            pp.setInt(i++, o.getAnio());
            pp.setInt(i++, o.getCerrado());
            pp.setInt(i++, o.getCreados());
            pp.setInt(i++, o.getPcerrado());
            // Built before executeUpdate so that the log in the catch block carries the full
            // statement.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the number of affected rows, not a generated key, so a
            // successful insert returns 1.
            long key = ps.executeUpdate();            
            return key;            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // -1 lets callers tell an SQL failure apart from a result of 0 rows.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }        
    }


    /**
     * Este metodo ejecuta la sentencia UPDATE
     * 
     * @param obj Infromacion nueva para el registro.
     * @return Cantidad de registros actualizados.
     */    
    @Override
    public int edit(Admonconta obj) {
    	this.lastQuery = "";
    	// find opens and closes its own connection and resets lastQuery; it looks up by obj's
    	// anio, so original.getAnio() equals obj.getAnio() and both anio binds below carry the
    	// same value.
    	Admonconta original = find(obj);
    	
    	if(original!=null){
    		Admonconta o = obj; 
	        PreparedStatement ps = null; 
	        ResultSet rs = null;  
	        Connection conn = persistencia.connect(server);
	        try {
	            ps = conn.prepareStatement(UPDATE);
	            PreparedParams pp = new PreparedParams(ps);
	            int i = 1; 
	            // The order must match the placeholders in UPDATE: anio, cerrado, creados,
	            // pcerrado, then the stored anio for the WHERE.
	            pp.setInt(i++, o.getAnio());
	            pp.setInt(i++, o.getCerrado());
	            pp.setInt(i++, o.getCreados());
	            pp.setInt(i++, o.getPcerrado());
	            pp.setInt(i++, original.getAnio());
	            this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
	            int key = ps.executeUpdate();
	            if(key>=0){
	    			// executeUpdate never returns a negative count, so after every successful run
	    			// lastQuery becomes the diff-only form; when no column changed it becomes "".
	    			this.lastQuery = getShortUpdate(original, o);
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
    	// Reached when find returned null, either because no row has this anio or because the
    	// lookup failed; the database is not touched.
    	return -1;
    }
        
    
    /**
     * Eliminar un registro.
     * 
     * @param o
     * @return Cantidad de registros eliminados.
     */
    @Override
    public int remove(Admonconta o) {
        this.lastQuery = "";
        PreparedStatement ps = null; 
        ResultSet rs = null;  
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; 
            // Only anio is bound, so the other fields of o have no effect on which row is deleted.
            pp.setInt(i++, o.getAnio());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst()); 
            // 0 when no row has that anio.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;            
        }finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }


    /**
     * Este metodo ejecuta la sentencia SELECT con las llaves primarias.
     *
     * @param o
     * @return Busqueda del registro.
     */
    @Override
    public Admonconta find(Admonconta o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; 
            // Only o's anio is read; the other fields of the argument are ignored.
            pp.setInt(i++, o.getAnio());
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            // Only the first row is mapped; with anio as the lookup column a single match is
            // expected.
            if (rs.next()) {
                // A new object built from the row replaces the local reference; the caller's
                // argument is not modified.
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // Callers get null both for a failed query and for a missing row.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
            
        }
    }

    
    /**
     * Obtiene registros con relaciones (join).
     * 
     * @param cb Criterio de busqueda
     * @param jb Configuración JOIN
     * @return {@code List<ModelMap>}
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without opening a connection.
        if(jb==null)
            return new ArrayList<ModelMap>();
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With no criteria the join SQL runs unfiltered; with bound values the criteria follow
            // " WHERE "; otherwise the criteria text is appended directly and must carry its own
            // leading spacing and keyword.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }                
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound with setObject in list order, so the list order must
                        // match the placeholders in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList()); 
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();

            while (rs.next()) { 
                // Each row starts with a fresh iterator and a null current join, so the first join
                // entry supplies this DAO's alias and the rest of the chain is walked again for
                // every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null); 

                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // null on failure, as opposed to an empty list when the query matched nothing.
            return null;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn); 
        }  
        return list;
    }

    
    /**
     * Obtener registros en la tabla.
     * 
     * @param cb Criterio de busqueda
     * @return {@code List<Admonconta>}
     */
    @Override
    public List<Admonconta> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Admonconta o = null;
        List<Admonconta> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);        
        try {
            // Same three cases as the join variant: unfiltered, " WHERE " plus criteria when
            // values exist, or criteria appended as-is.
            if(cb==null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList() !=null && !cb.getValuesList().isEmpty()){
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());                 
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery(); 
            while (rs.next()) {
            	o = getEntityFromRS(rs);

                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) { 
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // The list is discarded so the caller receives null instead of a partial result.
            list = null;            
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }  
        return list;
    }


    /**
     * Obtener todos los registros en la tabla.
     * 
     * @return
     */
    @Override
    public List<Admonconta> findAll() {
        
         // A null builder makes findBy run FIND_BY_BASE with no filter and no bound values.
         return findBy(null);
    }

    /**
     * Obtener el total de registros.
     * 
     * @param cb Criterio de busqueda.
     * @param query Un query personalizado para el count.
     * @return Numero de registros.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // query is supplied by the caller and, with no criteria, runs exactly as given.
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());  
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery(); 
            if (rs.next()) {
                // Reads the first column of the first row; rows stays 0 if the query returns no
                // row.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks a failed count so it is not confused with an empty table.
            return -1;            
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }  
    }

          
    /**
     * Obtener el total de registros en la tabla.
     * 
     * @param cb Criterio de busqueda.
     * @return Numero de registros.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the table's own COUNT(*) statement, filtered by cb when given.
        return getCount(cb, GET_COUNT);
    }

    
    /**
     * Obtener el total de registros en la tabla.
     * 
     * @return Numero de registros.
     */
    @Override
    public int getCount() {
        // Null criteria means the plain COUNT(*) over the whole table.
        return getCount(null);
    }
    
    
    /**
     * Obtener la fecha actual desde la db.
     * 
     * @return Fecha actual.
     */
    @Override
    public Date getCurrentDate() {
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
                // The time comes from the database server's clock rather than the JVM's; lastQuery
                // is not touched here.
                ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
                rs = ps.executeQuery();
                
                if (rs.next()) {
                        // java.sql.Timestamp extends java.util.Date, so it is returned directly.
                        Date o = rs.getTimestamp(1);
                        return o;
                }
        } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
        }
        
        // null both on an SQL error and when the query yields no row.
        return null;
    }
    
    
/*                         Metodos de mapeo de objeto                         */

    /**
     * Vuelca los datos del registro actual a un
     * objeto Admonconta para su manejo.
     *
     * @param rs
     * @return Resultado de los registros.
     */
    @Override
    public Admonconta getEntityFromRS(ResultSet rs) throws SQLException {
    	Admonconta o = null;
    	// Reads the row the cursor is on, so the caller must already have called next(); JDBC
    	// getInt turns SQL NULL into 0.
    	if(rs!=null){
	        o = new Admonconta(); 
	        o.setAnio(rs.getInt("anio"));
	        o.setCerrado(rs.getInt("cerrado"));
	        o.setCreados(rs.getInt("creados"));
	        o.setPcerrado(rs.getInt("pcerrado"));
    	} else {
    		return null;
    	}       
 		return o;
    }
    

    /*
     * Crea el objeto ModelMap que contiene el map y los objetos (modelos).
     * 
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
        throws SQLException, InstantiationException, IllegalAccessException {
        
        ModelMap mc = null;
        Admonconta o = null;
        // With a null ResultSet or iterator the result is null, and findBy skips null results.
        if(rs!=null && join !=null){
            String alias = null;
            // A non-null actual means this DAO was reached as a later link of the chain and its
            // Join was already taken from the iterator; otherwise the next entry is consumed here.
            // With alias "a" the first column read is "a.anio".
            if(actual != null){
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Admonconta(); 
            o.setAnio(rs.getInt(alias + ".anio"));
            // Columns are read by label, so index does not pick them; it counts the four columns
            // and is passed to the next DAO in the chain.
            index++; 
            o.setCerrado(rs.getInt(alias + ".cerrado"));
            index++; 
            o.setCreados(rs.getInt(alias + ".creados"));
            index++; 
            o.setPcerrado(rs.getInt(alias + ".pcerrado"));
            index++; 
            // The iterator is shared along the chain, so each DAO consumes one Join entry and
            // hands the next one to that entry's DAO.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao()==null){
                    // Every link after the first needs a DAO class to build its part of the row.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO instance comes from the injector, so it receives its own Persistencia
                // and server the same way this one does.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // The last link creates the ModelMap; every level then adds its model on the way
                // back, so the models are added from the last join to the first.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            
            // Each model is keyed by its join alias, so two joins sharing an alias would write to
            // the same key.
            mc.addModel(alias, o);
        }
        
        return mc;
    }
    
    
    /**
    * Metodo que compara que atributos han sido alterados y compone el update.
    * 
     * @param before Objeto original.
     * @param after Nuevos cambios.
    * @return Query para debug.
    */
    private String getShortUpdate(Admonconta before, Admonconta after) throws SQLException{
    	
		// Builds a log string that lists only the columns whose values differ. For example, if
		// cerrado goes from 0 to 1 in 2021 and nothing else changes, the result is "UPDATE
		// contabilidad.admonconta SET cerrado = ? WHERE anio = ?" with the parameter list [1, 2021].
		ArrayList<Object> lista = new ArrayList<Object>();      	
 		String temp = "UPDATE contabilidad.admonconta SET ";	 		

		// Each check adds one "column = ?, " fragment and its new value, so the fragments and the
		// values stay in the same order.
		if(before.getAnio() != after.getAnio()){
			temp+="anio = ?, ";
			lista.add(after.getAnio());  
		}
		
		if(before.getCerrado() != after.getCerrado()){
			temp+="cerrado = ?, ";
			lista.add(after.getCerrado());  
		}
		
		if(before.getCreados() != after.getCreados()){
			temp+="creados = ?, ";
			lista.add(after.getCreados());  
		}
		
		if(before.getPcerrado() != after.getPcerrado()){
			temp+="pcerrado = ?, ";
			lista.add(after.getPcerrado());  
		}
		
		// If no column differs the prefix is unchanged and the method returns "", which edit
		// stores as lastQuery.
		if(!temp.equals("UPDATE contabilidad.admonconta SET ")){
			//quitar la ultima coma.
			temp= temp.substring(0, temp.length()-2);
			temp+=" WHERE anio = ?";
			// The WHERE value comes from after; in edit it is the same anio as before, because
			// find looked the row up by after's anio.
			lista.add(after.getAnio());
			
	        // The result is only log text with parameters inlined; it is never executed.
	        return DBUtils.getQueryFromprepareStatement(temp, lista);
	        
		}

    	return "";
    }
    
}
