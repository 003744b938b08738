/*
 * Maps rows of the rutaslogisticas.distribucion_viernes table to Distribucion_viernes objects and
 * back using JDBC. Each database method opens its own connection from Persistencia for the
 * injected server name, binds values through a prepared statement, and closes the result set,
 * statement and connection in its finally block. Most methods record a readable copy of the SQL
 * with its values filled in, which is logged on failure and returned by getLastQuery. Errors are
 * logged and returned as -1 or null instead of being thrown. edit calls find to load the stored
 * row first, and getMapFromRS passes a shared join iterator along to other DAOs to build one
 * ModelMap per row of a joined query.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Distribucion_viernes;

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
import java.util.Objects;
import java.util.logging.Level;

public class Distribucion_viernesDao implements GenericDao<Distribucion_viernes>{
    /**
     * Supplies a new connection for each call; the connection is closed by the method that opened
     * it.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect, injected under the name Server23.
     */
    protected String server;
    /**
     * Text of the most recent statement on this instance. Every method except getCurrentDate
     * resets it to "" first, so after an error it holds whatever was built before the failure.
     */
    protected String lastQuery = "";
    /**
     * Read only by create, where it picks INSERT IGNORE over INSERT. It stays set for later create
     * calls until it is changed.
     */
    protected boolean IGNORE = false;
    private static final String GET_COUNT= "SELECT COUNT(*) FROM rutaslogisticas.distribucion_viernes";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.distribucion_viernes";	        
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.distribucion_viernes WHERE id_carga = ? ";	        
    /**
     * There is no column list, so the values follow the table's column order. The leading null
     * leaves the first column for the database to fill, and create reads that generated value
     * back. The nine placeholders are bound in the order used in create.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.distribucion_viernes VALUES (null,?,?,?,?,?,?,?,?,?)";	
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO rutaslogisticas.distribucion_viernes VALUES (null,?,?,?,?,?,?,?,?,?)";		        
    private static final String DELETE = "DELETE FROM rutaslogisticas.distribucion_viernes WHERE id_carga = ? ";		        
    /**
     * id_carga is the tenth and last placeholder, so edit binds it after the nine data columns.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.distribucion_viernes SET tipo_unidad = ?, quimico = ?, hora_salida = ?, orden = ?, estatus = ?, observaciones = ?, motivos = ?, id_personal = ?, id_oficina = ? WHERE id_carga = ?";		        
   
    @Inject
    public Distribucion_viernesDao(Persistencia persistencia, @Named("Server23") String server){
    this.persistencia = persistencia;
    this.server = server;
    IGNORE = false;
    }
    
    /**
     * After a successful edit this holds the short update listing only the changed columns, or ""
     * when nothing differed.
     */
    public String getLastQuery(){
        return lastQuery;
    }
    
    @Override
    public long create(Distribucion_viernes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            // The same flag is checked again below so that lastQuery matches the statement that
            // was prepared.
            if (this.isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE,Statement.RETURN_GENERATED_KEYS);	
            } else {
                ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);	       	                
            }             
           
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getTipo_unidad());
            pp.setInt(i++, o.getQuimico());
            // Only the millisecond value of hora_salida is carried into java.sql.Time, and a null
            // time is bound as SQL NULL.
            pp.setTime(i++, o.getHora_salida() !=null?(new java.sql.Time(o.getHora_salida().getTime())):null);
            pp.setInt(i++, o.getOrden());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getMotivos());
            pp.setInt(i++, o.getId_personal());
            pp.setString(i++, o.getId_oficina());
            
            // Built after binding so the logged text shows the actual values.
            if (this.isIGNORE()) {                            
            	lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {         
              	lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }     
                      
            // key starts as the affected-row count and is replaced by the generated key when the
            // driver returns one. If no key row comes back, the count is returned instead, for
            // example 0 when INSERT IGNORE skipped the row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()){
            	key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks a failure; a new key is never compared against it here.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }    
     
    }

    @Override
    public int edit(Distribucion_viernes obj) {
    	lastQuery = "";
        // Loads the stored row by id_carga. If there is no such row, or the lookup fails, the
        // method returns -1 without running the update.
        Distribucion_viernes original = find(obj);
        if ( original != null) {
            Distribucion_viernes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getTipo_unidad());
            	pp.setInt(i++, o.getQuimico());	
            	pp.setTime(i++, o.getHora_salida() !=null?(new java.sql.Time(o.getHora_salida().getTime())):null);
            	pp.setInt(i++, o.getOrden());	
            	pp.setInt(i++, o.getEstatus());	
            	pp.setString(i++, o.getObservaciones());
            	pp.setInt(i++, o.getMotivos());	
            	pp.setInt(i++, o.getId_personal());	
            	pp.setString(i++, o.getId_oficina());
            	// Binds the WHERE key last, matching the placeholder order in UPDATE.
            	pp.setInt(i++, o.getId_carga());	
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Replaces the full statement with one that lists only the columns that differ
                // between the stored and submitted objects, which makes lastQuery describe the
                // real change.
                if (key >= 0) {
                	lastQuery = getShortUpdate(original, o);                   
                }
                return key;
            } catch (SQLException ex) {
            	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached only when find returned null.
        return -1;
    }

    @Override
    public int remove(Distribucion_viernes o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);	            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only id_carga of the argument is used. The result is the number of rows deleted,
            // which is 0 when no row has that id.
            pp.setInt(i++, o.getId_carga());	  
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Distribucion_viernes find(Distribucion_viernes o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);	            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only id_carga of the argument is used for the lookup.
            pp.setInt(i++, o.getId_carga());	      
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
              // Returns a newly built object, so the caller's argument is not filled in.
              o = getEntityFromRS(rs);
            }else{
            	o = null;
            }
            return o;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Both a missing row and an error produce null, so callers cannot tell them apart from
            // the result alone.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is nothing to select, so an empty list is returned before
        // any connection is opened.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
            	ps = conn.prepareStatement(jb.toString());
            } else {
            	// " WHERE " is added only when the criteria carries bound values. Otherwise the
            	// criteria text is appended directly to the join SQL and must supply its own
            	// spacing and keywords.
            	if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
            		ps = conn.prepareStatement(jb.toString()+ " WHERE "+cb.getPreparedCriteria());
            	}else{
            		ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            	}
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, starting at parameter 1, so they must match
                    // the order of the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);                        
                    }                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                	lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            
            rs = ps.executeQuery();
            while (rs.next()) {                
                // Each row gets a fresh iterator over the joins and starts at index 1, so the
                // first join supplies this table's alias and each later join is read by its own
                // DAO.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    

    @Override
    public List<Distribucion_viernes> findBy(CriteriaBuilder cb) {
    	lastQuery = "";
        Distribucion_viernes o = null;
        List<Distribucion_viernes> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            // A null criteria selects every row of the table.
            if (cb == null) {
            	ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
            	if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
            		ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE "+cb.getPreparedCriteria());
            	}else{
            		ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            	}
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+ " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                	lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();
            while (rs.next()) {                
                // Columns are read by plain name, so this works only on FIND_BY_BASE results and
                // not on aliased join results.
                o = getEntityFromRS(rs);
                if (o !=null ) {
                    list.add(o);                    
                }                
            }
             return list;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }    
      
    }

    @Override
    public List<Distribucion_viernes> findAll() {
        // Delegates to findBy with no criteria, so it also returns null on error.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
       	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
            	ps = conn.prepareStatement(query);
            } else {
            	if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
            		ps = conn.prepareStatement(query+ " WHERE "+cb.getPreparedCriteria());
            	}else{
            		ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            	}
            }            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);                        
                    }                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+ " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                	lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            
            rs = ps.executeQuery();
            // rows stays 0 if the query returns no row; -1 is returned only when an SQLException
            // occurs.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }    
    
    }
    
    

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table using the fixed COUNT(*) query as the base.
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
        Connection conn = persistencia.connect(this.server);
        try {	
            // Reads the database server's clock rather than the JVM's.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");     
            rs = ps.executeQuery();
            if (rs.next()) {
            	// The Timestamp is a java.util.Date subclass and is returned as is.
            	java.util.Date o = rs.getTimestamp(1);                    
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Distribucion_viernes getEntityFromRS(ResultSet rs) throws SQLException {
    	Distribucion_viernes o = null;
        if (rs != null) {	
            o = new Distribucion_viernes();									
                        o.setId_carga(rs.getInt("id_carga"));
                        o.setTipo_unidad(rs.getInt("tipo_unidad"));
                        o.setQuimico(rs.getInt("quimico"));
                        o.setHora_salida(rs.getTime("hora_salida"));
                        o.setOrden(rs.getInt("orden"));
                        o.setEstatus(rs.getInt("estatus"));
                        o.setObservaciones(rs.getString("observaciones"));
                        o.setMotivos(rs.getInt("motivos"));
                        o.setId_personal(rs.getInt("id_personal"));
                        o.setId_oficina(rs.getString("id_oficina"));
                        
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Distribucion_viernes o = null;        
        // A null result set or iterator gives null, and findBy then skips the row.
        if (rs != null && join != null) {
        	String alias = null;
            if (actual != null) {
            	alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Distribucion_viernes();		
            o.setId_carga(rs.getInt(alias+".id_carga"));
            // index moves forward by one per column, ten in all, so a call that starts at 1 passes
            // 11 to the next DAO. The columns themselves are read by label, not by this position.
            index ++;
            o.setTipo_unidad(rs.getInt(alias+".tipo_unidad"));
            index ++;
            o.setQuimico(rs.getInt(alias+".quimico"));
            index ++;
            o.setHora_salida(rs.getTime(alias+".hora_salida"));
            index ++;
            o.setOrden(rs.getInt(alias+".orden"));
            index ++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index ++;
            o.setObservaciones(rs.getString(alias+".observaciones"));
            index ++;
            o.setMotivos(rs.getInt(alias+".motivos"));
            index ++;
            o.setId_personal(rs.getInt(alias+".id_personal"));
            index ++;
            o.setId_oficina(rs.getString(alias+".id_oficina"));
            index ++;
           
            // If more joins remain, the next join's DAO is fetched from the injector and called
            // with the same iterator and that join as actual. That DAO consumes the rest of the
            // chain and returns the map, and this model is added to it afterwards.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // The RuntimeException is caught by the Exception handler in findBy, which
                    // logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The last DAO in the chain creates the map that every earlier DAO adds its model
                // to.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

     /**
      * Compares the stored row with the submitted one field by field. Each differing field appends
      * "column = ?, " to the statement and its new value to the list, so only changed columns
      * appear.
      */
     private String getShortUpdate(Distribucion_viernes before, Distribucion_viernes after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE rutaslogisticas.distribucion_viernes SET ";        
        if(before.getId_carga()!= after.getId_carga() ) {
        	temp = temp + "id_carga = ?, ";
        	lista.add(after.getId_carga());
        }
        if(before.getTipo_unidad()!= after.getTipo_unidad() ) {
        	temp = temp + "tipo_unidad = ?, ";
        	lista.add(after.getTipo_unidad());
        }
        if(before.getQuimico()!= after.getQuimico() ) {
        	temp = temp + "quimico = ?, ";
        	lista.add(after.getQuimico());
        }
        // When the old time is set, equals decides. The else branch covers an old null with a new
        // non-null time. Two nulls match neither branch, so nothing is added.
        if(before.getHora_salida()!= null && ! before.getHora_salida().equals(after.getHora_salida()) ) {
        	temp = temp + "hora_salida = ?, ";
        	lista.add(after.getHora_salida());
        }else if(before.getHora_salida() != after.getHora_salida() && (before.getHora_salida() == null || after.getHora_salida() == null)){
        	temp = temp + "hora_salida = ?, ";
        	lista.add(after.getHora_salida());
        }
        if(before.getOrden()!= after.getOrden() ) {
        	temp = temp + "orden = ?, ";
        	lista.add(after.getOrden());
        }
        if(before.getEstatus()!= after.getEstatus() ) {
        	temp = temp + "estatus = ?, ";
        	lista.add(after.getEstatus());
        }
        // Objects.equals treats two null strings as equal and does not throw on a null.
        if(! Objects.equals(before.getObservaciones(), after.getObservaciones()) ) {
        	temp = temp + "observaciones = ?, ";
        	lista.add(after.getObservaciones());
        }
        if(before.getMotivos()!= after.getMotivos() ) {
        	temp = temp + "motivos = ?, ";
        	lista.add(after.getMotivos());
        }
        if(before.getId_personal()!= after.getId_personal() ) {
        	temp = temp + "id_personal = ?, ";
        	lista.add(after.getId_personal());
        }
        if(! Objects.equals(before.getId_oficina(), after.getId_oficina()) ) {
        	temp = temp + "id_oficina = ?, ";
        	lista.add(after.getId_oficina());
        }
        
        // Example: if only estatus changed from 1 to 2, temp ends with "estatus = ?, ". The
        // trailing ", " is cut, giving "SET estatus = ? WHERE id_carga = ?" with values [2, id],
        // which DBUtils then renders with the values filled in.
        if(!temp.equals("UPDATE rutaslogisticas.distribucion_viernes SET ")){
        	temp = temp.substring(0, temp.length()-2);
        	temp = temp +" WHERE id_carga = ?";
        	lista.add(after.getId_carga());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }
	/**
	 * When true, create uses INSERT IGNORE, the MySQL form that skips rows the database would
	 * reject, such as duplicate keys, instead of raising an error.
	 */
	public boolean isIGNORE() {
		return IGNORE;
	}
	
	public void setIGNORE(boolean iGNORE) {
		IGNORE = iGNORE;
	}

}
