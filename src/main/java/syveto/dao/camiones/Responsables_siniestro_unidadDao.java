/*
 * Reads and writes rows of the camiones.responsables_siniestro_unidad table over JDBC. Each row
 * has an id, a responsible person's name, a status, the id of the staff member who last changed
 * it, and the change timestamp. Every public method opens its own connection through
 * persistencia.connect(server), binds parameters, runs one statement and closes the result set,
 * statement and connection in a finally block. SQL errors are logged with the text in lastQuery
 * and returned as -1 or null instead of being thrown. getMapFromRS lets joined reads chain into
 * other GenericDao implementations resolved from the injector.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Responsables_siniestro_unidad;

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

/**
 * Implements GenericDao so that other DAOs in a join chain can call getMapFromRS on it through
 * that interface.
 */
public class Responsables_siniestro_unidadDao implements GenericDao<Responsables_siniestro_unidad> {
         
    
    /**
     * Source of connections; each method asks it for a new connection and closes that connection
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server key passed to every connect call, supplied by the binding named "Server13".
     */
    protected String server;
    /**
     * Readable text of the most recent statement, used in error logs and exposed through
     * getLastQuery. Each call overwrites it, so it only reflects the latest call on this instance.
     */
    protected String lastQuery = "";

    /**
     * Default base query for getCount(cb); criteria are appended to it the same way findBy appends
     * them to FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.responsables_siniestro_unidad";    
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.responsables_siniestro_unidad";    
    private static final String FIND_BY_ID = "SELECT * FROM camiones.responsables_siniestro_unidad WHERE idresponsable_siniestro_unidad = ? ";    
    /**
     * Positional insert with no column list, so the bind order in create (id, nombre_responsable,
     * estatus, idpersonalmod, fechahoramod) must match the table's column order.
     */
    private static final String INSERT = "INSERT INTO camiones.responsables_siniestro_unidad VALUES (?,?,?,?,?)";    
    private static final String DELETE = "DELETE FROM camiones.responsables_siniestro_unidad WHERE idresponsable_siniestro_unidad = ? ";    
    /**
     * The id is the fifth placeholder, so edit binds it last, after the four SET values.
     */
    private static final String UPDATE = "UPDATE camiones.responsables_siniestro_unidad SET nombre_responsable = ?, estatus = ?, idpersonalmod = ?, fechahoramod = ? WHERE idresponsable_siniestro_unidad = ?";    
    
    @Inject
    public Responsables_siniestro_unidadDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Responsables_siniestro_unidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;        
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);         
            int i = 1;  
            pp.setInt(i++, o.getIdresponsable_siniestro_unidad());        
            pp.setString(i++, o.getNombre_responsable());        
            pp.setInt(i++, o.getEstatus());        
            pp.setInt(i++, o.getIdpersonalmod());        
            pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);              
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate yields the number of inserted rows, normally 1, not a generated key.
            long key = ps.executeUpdate(); 
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    } 

    @Override
    public int edit(Responsables_siniestro_unidad obj) {
        lastQuery = "";
        Responsables_siniestro_unidad original = find(obj);
        if(original != null) {
            Responsables_siniestro_unidad o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);            
                int i = 1;
                pp.setString(i++, o.getNombre_responsable());            
                pp.setInt(i++, o.getEstatus());            
                pp.setInt(i++, o.getIdpersonalmod());            
                pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);              
                pp.setInt(i++, o.getIdresponsable_siniestro_unidad());             
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());  
                int key = ps.executeUpdate();  
                if(key >= 0) {
                    // On success, the full UPDATE text is replaced with a statement listing only
                    // the columns that differ from the stored row, or with "" if none differ.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;             
            } catch (SQLException ex) {            
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }            
        }
        // Reached when find returned null, either because no row has this id or because the lookup
        // failed; no UPDATE is sent.
        return -1;
    }

    @Override
    public int remove(Responsables_siniestro_unidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
             PreparedParams pp = new PreparedParams(ps);           
             int i = 1;
             pp.setInt(i++, o.getIdresponsable_siniestro_unidad());            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());  
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {            
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Responsables_siniestro_unidad find(Responsables_siniestro_unidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {  
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);            
            int i = 1; 
            pp.setInt(i++, o.getIdresponsable_siniestro_unidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()) { 
                return null; 
            }
            o = getEntityFromRS(rs); 
            return o; 
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
            
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {  
        // A null JoinBuilder gives an empty list, while a failure during the query gives null, so
        // callers can tell the two apart.
        if(jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The SQL is chosen three ways: with no criteria the join text runs as is; with bound
            // values " WHERE " is inserted before the criteria; otherwise the criteria text is
            // appended directly.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());                
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) { 
                ps = conn.prepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria());                
            } else { 
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());            
            }            
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null) {                   
                    // Values are bound in the order getValuesList returns them, starting at
                    // placeholder 1, so they must match the order of the ? marks in
                    // getPreparedCriteria.
                    for (Object value : cb.getValuesList()) { ps.setObject(i++, value); }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }            
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so every row walks the whole
                // join chain starting with this DAO's alias, at column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    @Override
    public List<Responsables_siniestro_unidad> findBy(CriteriaBuilder cb) {  
        lastQuery = "";
        Responsables_siniestro_unidad o = null;
        List<Responsables_siniestro_unidad> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {                     
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);                
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) { 
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());                
            } else { 
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());            
            }            
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null) {                   
                    for (Object value : cb.getValuesList()) { ps.setObject(i++, value); }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }            
            rs = ps.executeQuery();            
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    @Override
    public List<Responsables_siniestro_unidad> findAll() { return findBy(null); }    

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
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) { 
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());                    
            } else { 
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null) {                    
                    for (Object value : cb.getValuesList()) { ps.setObject(i++, value); }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // Returns 0 when the query yields no row, and -1 (from the catch) on an SQL error.
            if (rs.next()) {
                rows = rs.getInt(1);
            }                      
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) { return getCount(cb, GET_COUNT); }
    
    @Override
    public int getCount() { return getCount(null); }  
    
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {            
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);  
            return o;    
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Responsables_siniestro_unidad getEntityFromRS(ResultSet rs) throws SQLException {
        Responsables_siniestro_unidad o = null;
        if (rs!= null) {
            o = new Responsables_siniestro_unidad();
            o.setIdresponsable_siniestro_unidad(rs.getInt("idresponsable_siniestro_unidad"));
            o.setNombre_responsable(rs.getString("nombre_responsable"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));
            return o;
        } 
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Responsables_siniestro_unidad o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When this DAO is the first link in the chain, actual is null and the first Join is
            // taken from the iterator for the alias. Later links receive their Join as actual from
            // the previous DAO.
            if(actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Responsables_siniestro_unidad();
            // Columns are read by alias-qualified label, for example "r.estatus" for alias r, so
            // the join SQL must expose names in that form.
            o.setIdresponsable_siniestro_unidad(rs.getInt(alias +  ".idresponsable_siniestro_unidad"));              
            // index advances once per column read, so it grows by 5 per call. Starting from findBy
            // at 1, the next DAO receives 6.
            index++;            
            o.setNombre_responsable(rs.getString(alias +  ".nombre_responsable"));              
            index++;            
            o.setEstatus(rs.getInt(alias +  ".estatus"));              
            index++;            
            o.setIdpersonalmod(rs.getInt(alias +  ".idpersonalmod"));              
            index++;            
            o.setFechahoramod(rs.getTimestamp(alias +  ".fechahoramod"));              
            index++;            
            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next Join's DAO class is resolved through the shared injector and continues
                // reading from the same ResultSet and iterator.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // The model is added after the recursive call returns, so the map holds every link's
            // entity keyed by its alias.
            mc.addModel(alias, o);
        } 
        return mc;
    }
    
    /**
     * Builds a readable UPDATE with only the changed columns and the new values. Example: if only
     * estatus changed from 1 to 2 for id 7, the text is built from "UPDATE
     * camiones.responsables_siniestro_unidad SET estatus = ? WHERE idresponsable_siniestro_unidad
     * = ?" with values [2, 7].
     */
    private String getShortUpdate(Responsables_siniestro_unidad before, Responsables_siniestro_unidad after) throws SQLException {   
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.responsables_siniestro_unidad SET ";
        if(before.getIdresponsable_siniestro_unidad()!= after.getIdresponsable_siniestro_unidad()) {
            temp+="idresponsable_siniestro_unidad = ?, ";
            lista.add(after.getIdresponsable_siniestro_unidad());   
        }       
        if(!before.getNombre_responsable().equals(after.getNombre_responsable())) {
            temp+="nombre_responsable = ?, ";
            lista.add(after.getNombre_responsable());   
        }       
        if(before.getEstatus()!= after.getEstatus()) {
            temp+="estatus = ?, ";
            lista.add(after.getEstatus());   
        }       
        if(before.getIdpersonalmod()!= after.getIdpersonalmod()) {
            temp+="idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());   
        }       
        // The first branch covers a non-null old timestamp that differs from the new one,
        // including a new null. The else-if covers an old null with a new non-null value. Two
        // nulls add nothing.
        if(before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod())) {
            temp+="fechahoramod = ?, ";
            lista.add(after.getFechahoramod());   
        } else if(before.getFechahoramod() != after.getFechahoramod() 
                // Pueden ser NULL
                    // uno es nulo y el otro no
                        && (before.getFechahoramod() == null || after.getFechahoramod() == null)) {
            temp+="fechahoramod = ?, ";
            lista.add(after.getFechahoramod());   
        }        
        // If no column was added, temp still equals the prefix and "" is returned.
        if(!temp.equals("UPDATE camiones.responsables_siniestro_unidad SET ")) {
            // Removes the trailing ", " left by the last SET item before appending the WHERE
            // clause.
            temp = temp.substring(0, temp.length()-2);
            temp+=" WHERE idresponsable_siniestro_unidad = ?";
            lista.add(after.getIdresponsable_siniestro_unidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }  
    
    /**
     * Obtiene el siguiente idresponsable_siniestro_unidad disponible (máximo + 1).
     * @return El máximo idresponsable_siniestro_unidad más uno, o 0 si ocurre un error
   */
    public int getMax() {
        Connection conn = persistencia.connect(server);
        PreparedStatement ps = null;
        ResultSet rs = null;
        int idresponsable_siniestro_unidad = 0;
        try {
            // The if() turns the NULL that max returns on an empty table into 0, so an empty table
            // yields 1.
            ps = conn.prepareStatement("select if(max(idresponsable_siniestro_unidad) is null,0,max(idresponsable_siniestro_unidad)) registro from camiones.responsables_siniestro_unidad");
            rs = ps.executeQuery();
            // The aggregate returns exactly one row, so the loop runs once. For a stored maximum
            // of 41, the result is 42.
            while(rs.next()) {                                
                idresponsable_siniestro_unidad = rs.getInt("registro") + 1;                                
            }            
        } catch (Exception e) {
            idresponsable_siniestro_unidad = 0;            
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }                                       
        return idresponsable_siniestro_unidad;
    } 
    
}
