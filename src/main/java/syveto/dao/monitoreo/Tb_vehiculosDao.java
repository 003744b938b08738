/*
 * Maps rows of the monitoreo.tb_vehiculos table to and from Tb_vehiculos objects over JDBC, with
 * insert, update, delete, lookup by key, criteria searches, counts and join-aware row mapping.
 * Every public operation opens its own connection from the injected Persistencia for the
 * configured server, builds a PreparedStatement and closes the statement, result set and
 * connection in a finally block. Before executing, each operation renders its SQL with the bound
 * values into lastQuery, which the error log receives and callers can read afterwards through
 * getLastQuery. Failures are caught and logged rather than thrown, so callers see -1 or null
 * instead of an exception. getEntityFromRS and getMapFromRS turn result rows into entities, and
 * getMapFromRS passes control along a chain of join DAOs.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Tb_vehiculos;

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
import java.util.logging.Level;

public class Tb_vehiculosDao implements GenericDao<Tb_vehiculos>  {
    
    /**
     * Source of JDBC connections; every method asks it for a new connection and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name of the database target handed to persistencia.connect on each call; injected under the
     * "Server13" binding.
     */
    protected String server;
    /**
     * Rendered text of the most recent statement, with parameters filled in; each method resets it
     * at the start and sets it before executing, so a failed call still leaves the statement that
     * failed.
     */
    protected String lastQuery = "";
    
    /**
     * Guice constructor injection supplies both the connection source and the named server string.
     */
    @Inject
    public Tb_vehiculosDao(Persistencia persistencia,@Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Base text for getCount(cb); criteria text is appended to it the same way as in the searches.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.tb_vehiculos"; 

    /**
     * Unfiltered select; findBy(cb) appends criteria text to it, with " WHERE " only when the
     * criteria carries bound values.
     */
    private static final String FIND_BY_BASE
            = "SELECT * FROM monitoreo.tb_vehiculos"; 
    
    private static final String FIND_BY_ID
            = "SELECT * FROM monitoreo.tb_vehiculos WHERE pk_clave_veh = ? "; 
    
    /**
     * Positional insert with no column list, so the parameters bound in create must follow the
     * table's own column order, starting with pk_clave_veh.
     */
    private static final String INSERT 
            = "INSERT INTO monitoreo.tb_vehiculos VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"  
            ; 
    
    private static final String DELETE 
            = "DELETE FROM monitoreo.tb_vehiculos WHERE pk_clave_veh = ? "
            ; 
    
    /**
     * Writes every non-key column at once; pk_clave_veh appears only in the WHERE clause, so edit
     * binds it as the final parameter.
     */
    private static final String UPDATE 
            = "UPDATE monitoreo.tb_vehiculos SET num_serie_veh = ?, txt_economico_veh = ?, fec_posicion_veh = ?, txt_posicion_veh = ?, num_latitud_veh = ?, num_longitud_veh = ?, num_ignicion_veh = ?, txt_icono_veh = ?, num_status_veh = ?, txt_orientacion_veh = ?, num_alerta_veh = ?, txt_imagenorientacion_veh = ?, txt_tperdida_veh = ?, num_zonariesgo_veh = ?, txt_upsmart_veh = ?, txt_combtot_veh = ?, txt_odometro_veh = ?, txt_zonapinteres_veh = ?, fk_clave_cir = ?, num_seguimientoespecial_veh = ?, fk_clave_zon = ?, num_dat1_veh = ? "
            + "WHERE pk_clave_veh = ?"
            ; 
    
    /**
     * Inserts every field of the entity, key included, in table column order. The result is the
     * update count from executeUpdate (1 for a single inserted row), not a generated key, and -1
     * when a SQLException was logged.
     */
    @Override
    public long create(Tb_vehiculos o) {
        lastQuery = "";
        PreparedStatement ps = null;
    	ResultSet rs = null;
    	
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Parameter index counter; each setter consumes one position, so the call order below
            // is what ties a field to its column.
            int i = 1;
            
            pp.setLong(i++, o.getPk_clave_veh());
            
            pp.setString(i++, o.getNum_serie_veh());
            
            
            pp.setString(i++, o.getTxt_economico_veh());
            
            
            
                // java.util.Date is converted to java.sql.Timestamp through its millisecond value
                // so the time of day survives; a null date binds as SQL NULL.
                pp.setTimestamp(i++, o.getFec_posicion_veh() != null ? new Timestamp(o.getFec_posicion_veh().getTime()) : null);
                        
            
            
            pp.setString(i++, o.getTxt_posicion_veh());
            
            
            pp.setDouble(i++, o.getNum_latitud_veh());
            
            
            pp.setDouble(i++, o.getNum_longitud_veh());
            
            
            pp.setInt(i++, o.getNum_ignicion_veh());
            
            
            pp.setString(i++, o.getTxt_icono_veh());
            
            
            pp.setInt(i++, o.getNum_status_veh());
            
            
            pp.setString(i++, o.getTxt_orientacion_veh());
            
            
            pp.setInt(i++, o.getNum_alerta_veh());
            
            
            pp.setString(i++, o.getTxt_imagenorientacion_veh());
            
            
            pp.setString(i++, o.getTxt_tperdida_veh());
            
            
            pp.setInt(i++, o.getNum_zonariesgo_veh());
            
            
            pp.setString(i++, o.getTxt_upsmart_veh());
            
            
            pp.setString(i++, o.getTxt_combtot_veh());
            
            
            pp.setString(i++, o.getTxt_odometro_veh());
            
            
            pp.setString(i++, o.getTxt_zonapinteres_veh());
            
            
            pp.setInt(i++, o.getFk_clave_cir());
            
            
            pp.setInt(i++, o.getNum_seguimientoespecial_veh());
            
            
            pp.setLong(i++, o.getFk_clave_zon());
            
            
            pp.setString(i++, o.getNum_dat1_veh());
            
            
            // Rendered before execution so the log entry in the catch block shows the exact
            // statement and values that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            // executeUpdate returns how many rows were affected, which is what this method reports
            // back.
            long key = ps.executeUpdate();
            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
            
        }
        
        // Reached only after a logged SQLException; callers treat -1 as failure.
        return -1;
    }

    /**
     * Updates the row whose key matches obj, but only after find confirms it exists; a missing row
     * or a SQLException yields -1. On success lastQuery is replaced with a shorter UPDATE that
     * lists only the columns whose values differ from the stored row.
     */
    @Override
    public int edit(Tb_vehiculos obj) {
        lastQuery = "";
        // The stored row is loaded before the update so getShortUpdate can compare old and new
        // values afterwards; this lookup uses a connection of its own.
        Tb_vehiculos original = find(obj);
        
        if(original != null) {
        	Tb_vehiculos o = obj;
	        PreparedStatement ps = null;
	    	ResultSet rs = null;
	        Connection conn = persistencia.connect(server);
	        try {
	            ps = conn.prepareStatement(UPDATE);
	            PreparedParams pp = new PreparedParams(ps);
	            int i = 1;
	            
	            
                pp.setString(i++, o.getNum_serie_veh());
                
                
                pp.setString(i++, o.getTxt_economico_veh());
                
                
                
                pp.setTimestamp(i++, o.getFec_posicion_veh() != null ? new Timestamp(o.getFec_posicion_veh().getTime()) : null);
                                    
                
                
                pp.setString(i++, o.getTxt_posicion_veh());
                
                
                pp.setDouble(i++, o.getNum_latitud_veh());
                
                
                pp.setDouble(i++, o.getNum_longitud_veh());
                
                
                pp.setInt(i++, o.getNum_ignicion_veh());
                
                
                pp.setString(i++, o.getTxt_icono_veh());
                
                
                pp.setInt(i++, o.getNum_status_veh());
                
                
                pp.setString(i++, o.getTxt_orientacion_veh());
                
                
                pp.setInt(i++, o.getNum_alerta_veh());
                
                
                pp.setString(i++, o.getTxt_imagenorientacion_veh());
                
                
                pp.setString(i++, o.getTxt_tperdida_veh());
                
                
                pp.setInt(i++, o.getNum_zonariesgo_veh());
                
                
                pp.setString(i++, o.getTxt_upsmart_veh());
                
                
                pp.setString(i++, o.getTxt_combtot_veh());
                
                
                pp.setString(i++, o.getTxt_odometro_veh());
                
                
                pp.setString(i++, o.getTxt_zonapinteres_veh());
                
                
                pp.setInt(i++, o.getFk_clave_cir());
                
                
                pp.setInt(i++, o.getNum_seguimientoespecial_veh());
                
                
                pp.setLong(i++, o.getFk_clave_zon());
                
                
                pp.setString(i++, o.getNum_dat1_veh());
                
                
	             // The key is bound last because UPDATE names it in the WHERE clause after all 22
	             // SET columns.
	             pp.setLong(i++, o.getPk_clave_veh());
	            
	            
	            this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
	            
	            int key = ps.executeUpdate();
	            // The full statement is swapped for the changed-columns form; when no column
	            // changed, getShortUpdate returns an empty string and lastQuery ends up empty.
	            if (key >= 0)
	            	lastQuery = getShortUpdate(original, o);
	            return key;
	        } catch (SQLException ex) {
	        		LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	        } finally {
	            DBUtils.close(rs);
	            DBUtils.close(ps);
	            DBUtils.close(conn);
	        }
        }
        
        return -1;
    }

    /**
     * Deletes by primary key only; the other fields of obj are ignored. Returns the number of rows
     * deleted (0 when no row had that key) or -1 after a logged SQLException.
     */
    @Override
    public int remove(Tb_vehiculos obj) {
        lastQuery = "";
        Tb_vehiculos o = obj;
        PreparedStatement ps = null;
    	ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setLong(i++, o.getPk_clave_veh());
            
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
        return -1;
    }

    /**
     * Looks up one row by o's pk_clave_veh and returns a new entity built from it; the argument
     * itself is not filled in. Returns null both when no row matches and when a SQLException is
     * logged.
     */
    @Override
    public Tb_vehiculos find(Tb_vehiculos o) {
        lastQuery = "";
        PreparedStatement ps = null;
    	ResultSet rs = null;
    	
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setLong(i++, o.getPk_clave_veh());
            
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            
            // An empty result means no row has this key; null is returned and the finally block
            // still closes everything.
            if(!rs.next()) {
            	return null;
            }
            
            // Only the first row is read; the key lookup expects at most one.
            o = this.getEntityFromRS(rs);
            
            return o;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return null;
    }

    /**
     * Runs the select that the JoinBuilder renders, optionally filtered by cb, and maps each row
     * into a ModelMap holding one model per join alias. A null JoinBuilder gives an empty list
     * without touching the database, while a failure gives null, so callers can tell "no rows"
     * from "error".
     */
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
            // Three shapes of SQL: no criteria runs the join text as is; criteria without bound
            // values is appended directly with no WHERE keyword, so its text must begin with
            // whatever clause it needs; criteria with values gets " WHERE " inserted before it.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString()
                        + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so the placeholders in the
                    // criteria text must appear in the same order as the values list.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()
                            + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            
            rs = ps.executeQuery();
            
            while(rs.next()) {
            	// A fresh iterator over the join list is taken for every row, because getMapFromRS
            	// consumes it while walking the join chain; reusing one iterator would leave later
            	// rows with no joins.
            	mm = getMapFromRS(rs,1, jb.getJoinList().iterator(),null);
            	if (mm != null)
                    list.add(mm);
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
     * Same criteria handling as the join variant, but against FIND_BY_BASE and mapping each row
     * with getEntityFromRS. Returns an empty list when nothing matches and null after a logged
     * SQLException; a null cb selects every row.
     */
    @Override
    public List<Tb_vehiculos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tb_vehiculos o = null;
        List<Tb_vehiculos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE
                        + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE
                            + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();
            
            while(rs.next()) {
            	o = getEntityFromRS(rs);
            	if (o != null)
                    list.add(o);
            }
            
            return list;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return null;
    }
    
	/**
	 * Delegates with null criteria, so it runs the bare FIND_BY_BASE select.
	 */
	@Override
	public List<Tb_vehiculos> findAll() {
		return findBy(null);
	}

	/**
	 * Runs a count query given as text, optionally filtered by cb with the same three SQL shapes
	 * the searches use, and returns the integer in the first column of the first row. An empty
	 * result gives 0; a logged SQLException gives -1. For example, with GET_COUNT and criteria
	 * whose values list holds one value, the SQL becomes the count text, then " WHERE ", then the
	 * criteria text, with that value bound to parameter 1.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
	    lastQuery = "";
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    int rows = 0;
		Connection conn = persistencia.connect(server);
		
	        try {
	            if (cb == null) {
	                ps = conn.prepareStatement(query);
	            }else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
	                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
	            } else {
	                ps = conn.prepareStatement(query
	                        + " WHERE " + cb.getPreparedCriteria());
	            }
	            int i = 1;
	              if (cb != null) {
	                  if (cb.getValuesList() != null) {
	                      for (Object value : cb.getValuesList()) {
	                          ps.setObject(i++, value);
	                      }
	                      this.lastQuery = DBUtils.getQueryFromprepareStatement(query
	                              + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
	                  } else {
	                      this.lastQuery = query + cb.getPreparedCriteria();
	                  }
	              } else {
	                  this.lastQuery = query;
	              }
	            rs = ps.executeQuery();
		        // rows stays 0 when the query returns no row at all.
		        if (rs.next()) {
		            rows = rs.getInt(1);
		        }
	            return rows;
	        } catch (SQLException ex) {
	            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	        } finally {
	            DBUtils.close(ps);
	            DBUtils.close(rs);
	            DBUtils.close(conn);
	        }
	        
	        return -1;
	}

	/**
	 * Counts rows of tb_vehiculos using the fixed GET_COUNT text as the base query.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Unfiltered count of the whole table.
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}
    
    /**
     * Asks the database for its CURRENT_TIMESTAMP, so the result follows the server's clock rather
     * than the JVM's. Returns null when no row comes back or after a logged SQLException.
     */
    @Override
    public Date getCurrentDate() {
	    PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            
            if (!rs.next()) 
            	return null;
            
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Builds an entity from the result set's current row by reading each column by its plain name;
     * the caller must already have positioned the cursor with next(). A null result set yields
     * null. For numeric columns the JDBC getters return 0 when the column is SQL NULL, so such
     * fields read as 0.
     */
    @Override
    public Tb_vehiculos getEntityFromRS(ResultSet rs) throws SQLException {
        Tb_vehiculos o = null;
        if (rs != null) {
            o = new Tb_vehiculos();
	        o.setPk_clave_veh(rs.getLong("pk_clave_veh"));
	        
	        o.setNum_serie_veh(rs.getString("num_serie_veh"));
	        
	        o.setTxt_economico_veh(rs.getString("txt_economico_veh"));
	        
	        
	        o.setFec_posicion_veh(rs.getTimestamp("fec_posicion_veh"));
	                    
	        
	        o.setTxt_posicion_veh(rs.getString("txt_posicion_veh"));
	        
	        o.setNum_latitud_veh(rs.getDouble("num_latitud_veh"));
	        
	        o.setNum_longitud_veh(rs.getDouble("num_longitud_veh"));
	        
	        o.setNum_ignicion_veh(rs.getInt("num_ignicion_veh"));
	        
	        o.setTxt_icono_veh(rs.getString("txt_icono_veh"));
	        
	        o.setNum_status_veh(rs.getInt("num_status_veh"));
	        
	        o.setTxt_orientacion_veh(rs.getString("txt_orientacion_veh"));
	        
	        o.setNum_alerta_veh(rs.getInt("num_alerta_veh"));
	        
	        o.setTxt_imagenorientacion_veh(rs.getString("txt_imagenorientacion_veh"));
	        
	        o.setTxt_tperdida_veh(rs.getString("txt_tperdida_veh"));
	        
	        o.setNum_zonariesgo_veh(rs.getInt("num_zonariesgo_veh"));
	        
	        o.setTxt_upsmart_veh(rs.getString("txt_upsmart_veh"));
	        
	        o.setTxt_combtot_veh(rs.getString("txt_combtot_veh"));
	        
	        o.setTxt_odometro_veh(rs.getString("txt_odometro_veh"));
	        
	        o.setTxt_zonapinteres_veh(rs.getString("txt_zonapinteres_veh"));
	        
	        o.setFk_clave_cir(rs.getInt("fk_clave_cir"));
	        
	        o.setNum_seguimientoespecial_veh(rs.getInt("num_seguimientoespecial_veh"));
	        
	        o.setFk_clave_zon(rs.getLong("fk_clave_zon"));
	        
	        o.setNum_dat1_veh(rs.getString("num_dat1_veh"));
            
        }
        return o;
    }
    

    /**
     * Maps one row of a joined select into a ModelMap. It reads this table's columns under the
     * current alias, then hands the same row and iterator to the DAO of the next join, which does
     * the same, until the iterator runs out. At the top level actual is null and the first join is
     * taken from the iterator; in recursive calls the caller has already taken the Join and passes
     * it in as actual.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
                
        ModelMap mc = null;
        Tb_vehiculos o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO in the chain, the Join for this level has already been
            // consumed from the iterator and arrives as actual, so the iterator is advanced only
            // on the first call.
            if(actual != null){
                
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Tb_vehiculos();
            // Columns are read by the "alias.column" label, so the join select must expose its
            // columns under those qualified names.
            o.setPk_clave_veh(rs.getLong(alias + ".pk_clave_veh"));
            // index counts columns consumed and is passed to the next DAO in the chain; here each
            // read is by label, so the count only moves forward.
            index++;
            
            o.setNum_serie_veh(rs.getString(alias + ".num_serie_veh"));
            index++;
            
            o.setTxt_economico_veh(rs.getString(alias + ".txt_economico_veh"));
            index++;
            
            
            o.setFec_posicion_veh(rs.getTimestamp(alias + ".fec_posicion_veh"));
            index++;
                            
            
            o.setTxt_posicion_veh(rs.getString(alias + ".txt_posicion_veh"));
            index++;
            
            
            o.setNum_latitud_veh(rs.getDouble(alias + ".num_latitud_veh"));
            index++;
            
            
            o.setNum_longitud_veh(rs.getDouble(alias + ".num_longitud_veh"));
            index++;
            
            
            o.setNum_ignicion_veh(rs.getInt(alias + ".num_ignicion_veh"));
            index++;
            
            
            o.setTxt_icono_veh(rs.getString(alias + ".txt_icono_veh"));
            index++;
            
            
            o.setNum_status_veh(rs.getInt(alias + ".num_status_veh"));
            index++;
            
            
            o.setTxt_orientacion_veh(rs.getString(alias + ".txt_orientacion_veh"));
            index++;
            
            
            o.setNum_alerta_veh(rs.getInt(alias + ".num_alerta_veh"));
            index++;
            
            
            o.setTxt_imagenorientacion_veh(rs.getString(alias + ".txt_imagenorientacion_veh"));
            index++;
            
            
            o.setTxt_tperdida_veh(rs.getString(alias + ".txt_tperdida_veh"));
            index++;
            
            
            o.setNum_zonariesgo_veh(rs.getInt(alias + ".num_zonariesgo_veh"));
            index++;
            
            
            o.setTxt_upsmart_veh(rs.getString(alias + ".txt_upsmart_veh"));
            index++;
            
            
            o.setTxt_combtot_veh(rs.getString(alias + ".txt_combtot_veh"));
            index++;
            
            
            o.setTxt_odometro_veh(rs.getString(alias + ".txt_odometro_veh"));
            index++;
            
            
            o.setTxt_zonapinteres_veh(rs.getString(alias + ".txt_zonapinteres_veh"));
            index++;
            
            
            o.setFk_clave_cir(rs.getInt(alias + ".fk_clave_cir"));
            index++;
            
            
            o.setNum_seguimientoespecial_veh(rs.getInt(alias + ".num_seguimientoespecial_veh"));
            index++;
            
            
            o.setFk_clave_zon(rs.getLong(alias + ".fk_clave_zon"));
            index++;
            
            
            o.setNum_dat1_veh(rs.getString(alias + ".num_dat1_veh"));
            index++;
            
            // Any join left in the iterator belongs to a further table; its DAO class is resolved
            // and maps the rest of the same row.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO instance comes from the Guice injector, so every DAO class named in a
                // Join must be resolvable by it.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join,j);
            }else{
                // The last DAO in the chain creates the empty map, and each level then adds its
                // own model on the way back, so the outermost alias is added last.
                mc = new ModelMap(new HashMap<>());
            }
                mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE naming only the columns whose new value differs from the stored one,
     * rendered with its values, for use as the log text after a successful edit. Primitive fields
     * are compared with != and object fields with equals on the stored value. For example, if only
     * num_status_veh changes from 1 to 2 on key 7, the result is the UPDATE text with
     * "num_status_veh = ?" and " WHERE pk_clave_veh = ?" rendered with 2 and 7. If no column
     * differs, it returns an empty string.
     */
    private String getShortUpdate(Tb_vehiculos before, Tb_vehiculos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.tb_vehiculos SET ";

        // The key normally matches because edit found the stored row by that key, so this branch
        // adds nothing in that case.
        if(before.getPk_clave_veh()!= after.getPk_clave_veh()){
		            
		            temp += "pk_clave_veh = ?, ";
		            lista.add(after.getPk_clave_veh());
		        }  
        if (!before.getNum_serie_veh().equals(after.getNum_serie_veh())) {
            temp += "num_serie_veh = ?, ";
            lista.add(after.getNum_serie_veh());
        }
        if (!before.getTxt_economico_veh().equals(after.getTxt_economico_veh())){ 
            
            temp += "txt_economico_veh = ?, ";
            lista.add(after.getTxt_economico_veh());
        }
        // Dates need two branches: equals covers a non-null stored date, and the second condition
        // covers a change where exactly one of the two dates is null; both null adds nothing.
        if (before.getFec_posicion_veh() != null 
                 && !before.getFec_posicion_veh().equals(after.getFec_posicion_veh())){
            
            temp += "fec_posicion_veh = ?, ";
            lista.add(after.getFec_posicion_veh());
        }else if(before.getFec_posicion_veh() != after.getFec_posicion_veh() && 
                (before.getFec_posicion_veh() == null || after.getFec_posicion_veh() == null))
        {
            temp += "fec_posicion_veh = ?, ";
            lista.add(after.getFec_posicion_veh());
        }
        if (!before.getTxt_posicion_veh().equals(after.getTxt_posicion_veh())){ 
            
            temp += "txt_posicion_veh = ?, ";
            lista.add(after.getTxt_posicion_veh());
        }
        // Latitude and longitude are compared as exact doubles, so any difference at all counts as
        // a change.
        if (before.getNum_latitud_veh()!= after.getNum_latitud_veh()) {
            
            temp += "num_latitud_veh = ?, ";
            lista.add(after.getNum_latitud_veh());
        }
        if (before.getNum_longitud_veh()!= after.getNum_longitud_veh()) {
            
            temp += "num_longitud_veh = ?, ";
            lista.add(after.getNum_longitud_veh());
        }
        if (before.getNum_ignicion_veh()!= after.getNum_ignicion_veh()) {
            
            temp += "num_ignicion_veh = ?, ";
            lista.add(after.getNum_ignicion_veh());
        }
        if (!before.getTxt_icono_veh().equals(after.getTxt_icono_veh())){ 
            
            temp += "txt_icono_veh = ?, ";
            lista.add(after.getTxt_icono_veh());
        }
        if (before.getNum_status_veh()!= after.getNum_status_veh()) {
            
            temp += "num_status_veh = ?, ";
            lista.add(after.getNum_status_veh());
        }
        if (!before.getTxt_orientacion_veh().equals(after.getTxt_orientacion_veh())){ 
            
            temp += "txt_orientacion_veh = ?, ";
            lista.add(after.getTxt_orientacion_veh());
        }
        if (before.getNum_alerta_veh()!= after.getNum_alerta_veh()) {
            
            temp += "num_alerta_veh = ?, ";
            lista.add(after.getNum_alerta_veh());
        }
        if (!before.getTxt_imagenorientacion_veh().equals(after.getTxt_imagenorientacion_veh())){ 
            
            temp += "txt_imagenorientacion_veh = ?, ";
            lista.add(after.getTxt_imagenorientacion_veh());
        }
        if (!before.getTxt_tperdida_veh().equals(after.getTxt_tperdida_veh())){ 
            
            temp += "txt_tperdida_veh = ?, ";
            lista.add(after.getTxt_tperdida_veh());
        }
        if (before.getNum_zonariesgo_veh()!= after.getNum_zonariesgo_veh()) {
            
            temp += "num_zonariesgo_veh = ?, ";
            lista.add(after.getNum_zonariesgo_veh());
        }
        if (!before.getTxt_upsmart_veh().equals(after.getTxt_upsmart_veh())){ 
            
            temp += "txt_upsmart_veh = ?, ";
            lista.add(after.getTxt_upsmart_veh());
        }
        if (!before.getTxt_combtot_veh().equals(after.getTxt_combtot_veh())){ 
            
            temp += "txt_combtot_veh = ?, ";
            lista.add(after.getTxt_combtot_veh());
        }
        if (!before.getTxt_odometro_veh().equals(after.getTxt_odometro_veh())){ 
            
            temp += "txt_odometro_veh = ?, ";
            lista.add(after.getTxt_odometro_veh());
        }
        if (!before.getTxt_zonapinteres_veh().equals(after.getTxt_zonapinteres_veh())){ 
            
            temp += "txt_zonapinteres_veh = ?, ";
            lista.add(after.getTxt_zonapinteres_veh());
        }
        if (before.getFk_clave_cir()!= after.getFk_clave_cir()) {
            
            temp += "fk_clave_cir = ?, ";
            lista.add(after.getFk_clave_cir());
        }
        if (before.getNum_seguimientoespecial_veh()!= after.getNum_seguimientoespecial_veh()) {
            
            temp += "num_seguimientoespecial_veh = ?, ";
            lista.add(after.getNum_seguimientoespecial_veh());
        }
        if (before.getFk_clave_zon()!= after.getFk_clave_zon()) {
            
            temp += "fk_clave_zon = ?, ";
            lista.add(after.getFk_clave_zon());
        }
        if (!before.getNum_dat1_veh().equals(after.getNum_dat1_veh())){ 
            
            temp += "num_dat1_veh = ?, ";
            lista.add(after.getNum_dat1_veh());
        }

        // Unchanged text means no column differed, and the empty string tells edit there is
        // nothing shorter to log.
        if (temp.equals("UPDATE monitoreo.tb_vehiculos SET ")) {
            return "";
        }

        // Removes the trailing ", " left by the last added column before the WHERE clause is
        // appended.
        temp = temp.substring(0, temp.length() - 2);
        temp += " WHERE pk_clave_veh = ?";
        // The key value goes last to match the single placeholder in the WHERE clause.
        lista.add(after.getPk_clave_veh());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    
    
}
