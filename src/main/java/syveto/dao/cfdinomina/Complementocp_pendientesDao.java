/*
 * Reads and writes rows of the cfdinomina.complementocp_pendientes table, which is keyed by
 * idper_fac and has six columns, and maps them to Complementocp_pendientes objects or to ModelMap
 * entries for joined queries. Each operation opens its own connection through persistencia for the
 * injected server name and prepares a statement. It records the SQL with its values filled in as
 * lastQuery and closes the statement, result set and connection in a finally block. SQL failures
 * are logged and reported as -1 or null instead of being thrown. edit first calls find to load the
 * stored row, runs the full UPDATE, then replaces lastQuery with a statement that lists only the
 * changed columns. getMapFromRS chains into the DAOs named by a JoinBuilder so that one result row
 * fills one ModelMap.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Complementocp_pendientes;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Complementocp_pendientesDao implements GenericDao<Complementocp_pendientes> 
{

    /**
     * Hands out a connection per call for the given server name; no connection is kept between
     * method calls.
     */
    protected Persistencia persistencia;
    /**
     * Injected from the binding named Server13 and passed to every persistencia.connect call.
     */
    protected String server;
    /**
     * Most operations reset this to empty and then set it to the executed SQL with its values
     * substituted; it feeds the error log and getLastQuery, so it only reflects the latest call on
     * this instance.
     */
    protected String lastQuery = "";
    /**
     * Chooses between INSERT and INSERT IGNORE in create; the constructor starts it as false.
     */
    protected boolean IGNORE = false;
    private final static String GET_COUNT =
            "SELECT COUNT(*) FROM cfdinomina.complementocp_pendientes";
    private final static String FIND_BY_BASE =
            "SELECT * FROM cfdinomina.complementocp_pendientes";        
    private final static String FIND_BY_ID =
            "SELECT * FROM cfdinomina.complementocp_pendientes WHERE idper_fac = ? ";
        /**
         * No column list is given, so the six placeholders follow the table's column order:
         * idper_fac, cons_ccp, instruccion, estatus, fechamod, horamod, which is the order create
         * binds them in.
         */
        private final static String INSERT =
            "INSERT INTO cfdinomina.complementocp_pendientes VALUES (?,?,?,?,?,?)";        
    private final static String INSERT_IGNORE =
            "INSERT IGNORE INTO cfdinomina.complementocp_pendientes VALUES (?,?,?,?,?,?)";        
    private final static String DELETE =
            "DELETE FROM cfdinomina.complementocp_pendientes WHERE idper_fac = ? ";        
    /**
     * idper_fac is the sixth placeholder, after the five SET values, so edit binds it last.
     */
    private final static String UPDATE =
            "UPDATE cfdinomina.complementocp_pendientes SET cons_ccp = ?, instruccion = ?, estatus = ?, fechamod = ?, horamod = ? WHERE idper_fac = ?";
    
    @Inject
    public Complementocp_pendientesDao(Persistencia persistencia, @Named("Server13") String server){        
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Complementocp_pendientes o) {
        lastQuery = "";
        long key = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {	
            if (isIGNORE()) {
                    ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                    ps = conn.prepareStatement(INSERT);
            }	    
            PreparedParams pp = new PreparedParams(ps);
            int i=1;    
            pp.setString(i++, o.getIdper_fac());
            pp.setInt(i++, o.getCons_ccp());
            pp.setString(i++, o.getInstruccion());
            pp.setInt(i++, o.getEstatus());
            // The java.util values are converted through their epoch milliseconds into
            // java.sql.Date and java.sql.Time; a null field is bound as null.
            pp.setDate(i++, o.getFechamod()!= null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod()!= null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // lastQuery is filled in before executing, so a failed insert logs the statement that
            // was attempted.
            if (isIGNORE()) {
                    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }	        
            key = ps.executeUpdate();
         } catch (SQLException ex) {
            key = -1;
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
         }
        return key;
    }

    @Override
    public int edit(Complementocp_pendientes obj) {
        lastQuery = "";
        int key = 0;        
        // Loads the stored row on a separate connection to serve as the before-image for
        // getShortUpdate; find also resets lastQuery.
        Complementocp_pendientes o1 = find(obj);        
        if (o1 != null) { 
            
            Complementocp_pendientes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {	
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getCons_ccp());
                pp.setString(i++, o.getInstruccion());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFechamod()!= null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod()!= null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // The key goes last to match the WHERE placeholder in UPDATE; the key itself is
                // never changed by this statement.
                pp.setString(i++, o.getIdper_fac());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();        
                // A completed executeUpdate never returns a negative count, so on success
                // lastQuery becomes the diff statement, or empty when no column changed. For
                // example, with estatus going from 1 to 2 and all else equal, only estatus = ? is
                // listed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(o1, o);
                }
             } catch (SQLException ex) {
                key = -1;
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
             } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
             }
             
             
            return key;
        }
        return -1;
    }

    @Override
    public int remove(Complementocp_pendientes o) {
        lastQuery = "";
        int key = 0;        
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
         try {	
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i=1;    
            pp.setString(i++, o.getIdper_fac());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();            
         } catch (SQLException ex) {
            key = -1;
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
         }
	return key;     
    }   
    
    @Override
    public Complementocp_pendientes find(Complementocp_pendientes o) {
        lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
        try {	
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;    
            pp.setString(i++, o.getIdper_fac());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);

            } else {
                // Returning inside the try still runs the finally block, so the resources are
                // closed on the not-found path too.
                return null;
            }
         } catch (SQLException ex) {
             o = null;
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
         }
	return o;	       
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;

	List<ModelMap> list = new ArrayList<ModelMap>();
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);

	try {
            // There are three statement shapes. No criteria runs the bare join SQL. Criteria with
            // no bound values have their text appended as is, so that text has to carry its own
            // spacing and keywords. Criteria with values get " WHERE " inserted first.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if ( cb.getValuesList() == null || cb.getValuesList().isEmpty() ) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());                
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());                        
            }

            int i = 1;
            if (cb != null) {
                if ( cb.getValuesList() != null ){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }        
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());                                                                                          
                } else{
                   lastQuery = jb.toString() + cb.getPreparedCriteria();  
                }
            } else {
                lastQuery = jb.toString();                  
                   
            }
                  
            rs = ps.executeQuery();
            while (rs.next()) {     
                // Each row starts at column index 1 with a fresh iterator over the join list, so
                // the first join supplies the alias for this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
	} catch (Exception ex) {
            list = null;
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	} finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
	}
	return list;        
    }        
        
    @Override
    public List<Complementocp_pendientes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
	Complementocp_pendientes o = null;
	List<Complementocp_pendientes> list = new ArrayList<Complementocp_pendientes>();
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);

	try {
            if (cb == null) {
                ps = conn.prepareStatement(Complementocp_pendientesDao.FIND_BY_BASE);
            } else if ( cb.getValuesList() == null || cb.getValuesList().isEmpty() ) {
                ps = conn.prepareStatement(Complementocp_pendientesDao.FIND_BY_BASE + cb.getPreparedCriteria());                
            } else {
                ps = conn.prepareStatement(Complementocp_pendientesDao.FIND_BY_BASE +  " WHERE " + cb.getPreparedCriteria());                        
            }

            int i = 1;
            if (cb != null) {
                if ( cb.getValuesList() != null ){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }        
                    lastQuery = DBUtils.getQueryFromprepareStatement(Complementocp_pendientesDao.FIND_BY_BASE +  " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());                                                                                          
                } else{
                   lastQuery = Complementocp_pendientesDao.FIND_BY_BASE + cb.getPreparedCriteria();  
                }
            } else {
                lastQuery = Complementocp_pendientesDao.FIND_BY_BASE;                  
                   
            }
                  
            rs = ps.executeQuery();
            while (rs.next()) {    		                
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }

	    }
	} catch (SQLException ex) {
            list = null;
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	} finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
	}
	return list;        
    	      
    }

    @Override
    public List<Complementocp_pendientes> findAll() {
	// Null criteria makes findBy run FIND_BY_BASE unchanged, which returns the whole table.
	return findBy(null);
    }

    
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
        int rows = 0;
	try {
            
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if ( cb.getValuesList() == null || cb.getValuesList().isEmpty() ) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());                
            } else {
                ps = conn.prepareStatement(query +  " WHERE " + cb.getPreparedCriteria());                        
            }
            
            int i = 1;
            if (cb != null) {
                if ( cb.getValuesList() != null ){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }        
                    lastQuery = DBUtils.getQueryFromprepareStatement(query +  " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());                                                                                          
                } else{
                   lastQuery = query + cb.getPreparedCriteria();  
                }
            } else {
                lastQuery = query;                  
                   
            }
            
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }

            
         } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
         } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
         }
         return rows;        
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table only, using the COUNT(*) base statement.
        return getCount(cb, Complementocp_pendientesDao.GET_COUNT);   
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	java.util.Date o = null;
	try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
	} catch (SQLException ex) {
            o = null;
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
	} finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
	}
	return o;        
    }
            
    @Override
    public Complementocp_pendientes getEntityFromRS(ResultSet rs) throws SQLException {
        Complementocp_pendientes o = null;
        if (rs != null) {
            o = new Complementocp_pendientes();
            o.setIdper_fac(rs.getString("idper_fac"));
            o.setCons_ccp(rs.getInt("cons_ccp"));
            o.setInstruccion(rs.getString("instruccion"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Complementocp_pendientes o = null;
        if (rs != null && join != null) {
            GenericDao gdao;
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
             } else if (join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();

            }             
            o = new Complementocp_pendientes();
            // Columns are read by alias-qualified label, not by position. index only counts the
            // six columns and is passed down the chain.
            o.setIdper_fac(rs.getString( alias + ".idper_fac"));index++;
            o.setCons_ccp(rs.getInt( alias + ".cons_ccp"));index++;
            o.setInstruccion(rs.getString( alias + ".instruccion"));index++;
            o.setEstatus(rs.getInt( alias + ".estatus"));index++;
            o.setFechamod(rs.getDate( alias + ".fechamod"));index++;
            o.setHoramod(rs.getTime( alias + ".horamod"));index++;            
            if (join.hasNext()){
                Join j = join.next();
                if (j.getDao() != null) {
                    gdao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = gdao.getMapFromRS(rs, index, join, j);
                } else {
                    // This aborts the whole row mapping; findBy(cb, jb) catches it, logs it and
                    // returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }        
        return mc;
    }

    /**
     * Builds an UPDATE that lists only the columns whose values differ between the two objects,
     * with values substituted, for display in lastQuery; it is never executed here. It returns an
     * empty string when nothing differs.
     */
    private String getShortUpdate(Complementocp_pendientes before, Complementocp_pendientes after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE cfdinomina.complementocp_pendientes SET ";
        if(!before.getIdper_fac().equals(after.getIdper_fac())){
            temp +="idper_fac = ?, ";
            lista.add(after.getIdper_fac());
        }
        if(before.getCons_ccp() != after.getCons_ccp()){
            temp +="cons_ccp = ?, ";
            lista.add(after.getCons_ccp());
        }
        if(!before.getInstruccion().equals(after.getInstruccion())){
            temp +="instruccion = ?, ";
            lista.add(after.getInstruccion());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp +="estatus = ?, ";
            lista.add(after.getEstatus());
        }    
        // The first branch covers a non-null before that differs, including an after of null. The
        // else-if catches a null before with a non-null after, since the references differ and one
        // is null. When both are null they compare equal and the column is skipped.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp +="fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()){
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp +="fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }                
        // Uses the same null-aware comparison as fechamod, applied to the time column.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp +="horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()){
            if (before.getHoramod() == null || after.getHoramod() == null) {
                temp +="horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }  
        // When anything was listed, the trailing ", " is cut by removing two characters. The WHERE
        // clause is keyed on the new idper_fac, and that value is added last to match the final
        // placeholder.
        if(!temp.equals("UPDATE cfdinomina.complementocp_pendientes SET ")){
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE idper_fac = ?";
            lista.add(after.getIdper_fac());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";            
        }
    }      

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * The setting stays in effect for every later create on this instance until it is changed
     * again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
