/*
 * Reads and writes rows of the facturacionelectronica.cfdi table, where each row is identified by
 * the pair idfacturaselectronicas and uuid. Each method that runs SQL opens its own connection on
 * the injected server through Persistencia, binds parameters through PreparedParams, and closes
 * the statement, result set and connection in a finally block. Most methods first record the SQL
 * they build, with its parameter values, in lastQuery, and they pass that text to the logger when
 * a statement fails. The join-based findBy and getMapFromRS chain several DAOs over one result
 * set: each DAO reads its own aliased columns and hands the remaining join list to the next one.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Cfdi;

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

public class CfdiDao implements GenericDao<Cfdi>{
    
    /**
     * Source of connections; every SQL-running method asks it for a fresh connection and closes
     * that connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect; it comes from the injection binding named
     * "Server13".
     */
    protected String server;

   /**
    * Text of the latest statement built by whichever method last ran on this instance; each method
    * resets it before building its own.
    */
   protected String lastQuery = "";
    
    /**
     * Called by Guice, which supplies the persistence object and the named server string.
     */
    @Inject
    public CfdiDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
        
    /**
     * Returns the statement recorded by the last call. After a successful edit this holds the
     * short update that lists only the changed columns, or "" when nothing changed.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    
    private static final String GET_COUNT = 
       "SELECT COUNT(*) FROM facturacionelectronica.cfdi";
    
    private static final String FIND_BY_BASE = 
        "SELECT * FROM facturacionelectronica.cfdi";
    
    private static final String FIND_BY_ID = 
        "SELECT * FROM facturacionelectronica.cfdi WHERE idfacturaselectronicas = ? AND uuid = ? ";

    
    /**
     * Has no column list, so the five values bind in the table's own column order; create binds
     * them in that same order.
     */
    private static final String INSERT =
        "INSERT INTO facturacionelectronica.cfdi VALUES (?,?,?,?,?)";
    
    private static final String DELETE =
        "DELETE FROM facturacionelectronica.cfdi WHERE idfacturaselectronicas = ? AND uuid = ? ";
    
    
    /**
     * Changes only the three non-key columns; the key pair appears in the WHERE clause, so edit
     * cannot move a row to a new key.
     */
    private static final String UPDATE =
        "UPDATE facturacionelectronica.cfdi SET nocertificadosat = ?, sellosat = ?, fechatimbrado = ? WHERE idfacturaselectronicas = ? AND uuid = ?";
    
    
    /**
     * Inserta el registro.
     * @param o
     * @return     
     */
    @Override
    public long create(Cfdi o) {
        // Cleared first so that a failure before the statement text is built logs an empty string
        // instead of the previous call's query.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {           
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
 
             // Parameters bind from index 1 in the column order the INSERT expects: id, uuid,
             // certificate number, seal, stamp date.
             int i = 1;
             pp.setLong( i++, o.getIdfacturaselectronicas()); 
             pp.setString( i++, o.getUuid()); 
             pp.setString( i++, o.getNocertificadosat()); 
             pp.setString( i++, o.getSellosat()); 
             // A null date is bound as SQL NULL; any other value becomes a Timestamp with the same
             // millisecond time.
             pp.setTimestamp( i++, o.getFechatimbrado()!=null ? new Timestamp(o.getFechatimbrado().getTime()):null); 
 
             
            // Built before execution so the log entry on failure shows the exact statement and
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of affected rows, so a single-row insert gives 1,
            // not a generated key. A SQLException gives -1.
            final long key = ps.executeUpdate();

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
    
    /**
     * Actualiza el registro.
     * @param obj
     * @return     
     */
    @Override
    public int edit(Cfdi obj) {
        lastQuery = "";
        // Loads the stored row on a separate connection. If no row has this key pair, the method
        // returns -1 without running UPDATE, and lastQuery keeps find's SELECT.
        Cfdi original = find(obj);
        if(original!=null){
            Cfdi o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {           
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
             // Placeholders take the three new values first, then the two key columns for the
             // WHERE clause.
             int i = 1;
             pp.setString( i++, o.getNocertificadosat()); 
             pp.setString( i++, o.getSellosat()); 
             pp.setTimestamp( i++, o.getFechatimbrado()!=null ? new Timestamp(o.getFechatimbrado().getTime()):null); 
             pp.setLong( i++, o.getIdfacturaselectronicas()); 
             pp.setString( i++, o.getUuid()); 
 
             
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                final int key = ps.executeUpdate();
                
                if(key>=0){
                    // Replaces the full UPDATE text with one that lists only the columns that
                    // differ from the stored row, e.g. only "sellosat = ?" when only the seal
                    // changed.
                    lastQuery = getShortUpdate(original, o);
                }

                // Row count from the database: 1 when the row was updated, 0 if it no longer
                // matched when UPDATE ran.
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Elimina el registro
     * @param o
     * @return      
     */
    @Override
    public int remove(Cfdi o) {
        // Deletes by key pair only and ignores the other fields. It returns the number of deleted
        // rows (0 when nothing matched), or -1 on SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {           
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
 
             int i = 1;
             pp.setLong( i++, o.getIdfacturaselectronicas()); 
             pp.setString( i++, o.getUuid()); 
 
             
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            final int key = ps.executeUpdate();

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

    /**
    * Busca por id: idfacturaselectronicas, uuid
    * @param o
    * @return 
    */    
    @Override
    public Cfdi find(Cfdi o) {
        // Only the two key fields of the argument are used. The argument is not filled in; a new
        // instance is returned.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
        
            int i = 1;
            pp.setLong( i++, o.getIdfacturaselectronicas()); 
            pp.setString( i++, o.getUuid()); 
 
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Maps the first row and returns it at once; any further rows are ignored. null is
            // returned when no row matches.
            while (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // A database error also yields null, so callers see the same result for "not found"
            // and "failed".
            return null;
        } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
        }
    }
    
    /**
     * The JoinBuilder's text supplies the SELECT with its joins. Each row is turned into a
     * ModelMap by starting the getMapFromRS chain at column index 1 with no current join.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join builder, no query runs and an empty list comes back.
        if(jb==null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " +  cb.getPreparedCriteria());
            } else{
                ps = conn.prepareStatement(jb.toString() +  cb.getPreparedCriteria());
            }
                     

            //parametros de busqueda
            int i = 1;
            if (cb != null) {
                //asignar valores si hay parametros
                if (cb.getValuesList() != null) {
                    // Values bind in list order from index 1, so their order must match the order
                    // of the placeholders in the prepared criteria.
                    Iterator<Object> iterator = cb.getValuesList().iterator();
                    while (iterator.hasNext()) {
                        Object value = iterator.next();
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()  + " WHERE " +  cb.getPreparedCriteria(),
                        cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // A fresh iterator for each row makes every row walk the full join list from its
                // first element.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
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
    
    /**
     * Busca todos los registros con los criterios.
     * @param cb
     * @return 
     */    
    @Override
    public List<Cfdi> findBy(CriteriaBuilder cb) {
        // Same criteria handling as the join variant, but it runs against FIND_BY_BASE and maps
        // each row with getEntityFromRS. A null builder selects every row.
        lastQuery = "";
        Cfdi o = null;
        List<Cfdi> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " +  cb.getPreparedCriteria());
            } else{
                ps = conn.prepareStatement(FIND_BY_BASE +  cb.getPreparedCriteria());
            }
                     

            //parametros de busqueda
            int i = 1;
            if (cb != null) {
                //asignar valores si hay parametros
                if (cb.getValuesList() != null) {
                    Iterator<Object> iterator = cb.getValuesList().iterator();
                    while (iterator.hasNext()) {
                        Object value = iterator.next();
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE  + " WHERE " +  cb.getPreparedCriteria(),
                        cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null on failure; an empty list means the query ran and matched nothing.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    
    /**
     * Obtiene todos los registros.
     * @return 
     */

    @Override
    public List<Cfdi> findAll() {
        // A null criteria builder makes findBy run the plain SELECT with no WHERE clause.
        return findBy(null);
       
    }
    
    //=========================
    //COUNT
    
    /**
     * Obtiene la cantidad de registros existentes
     * @param cb
     * @param query
     * @return 
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // Runs the caller's count query plus the optional criteria and reads column 1 of the first
        // row. It returns 0 when the query yields no row and -1 on SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int rows = 0;
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " +  cb.getPreparedCriteria());
            } else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
                     

            //parametros de busqueda
            int i = 1;
            if (cb != null) {
                //asignar valores si hay parametros
                if (cb.getValuesList() != null) {
                    Iterator<Object> iterator = cb.getValuesList().iterator();
                    while (iterator.hasNext()) {
                        Object value = iterator.next();
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query  + " WHERE " +  cb.getPreparedCriteria(),
                        cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();
            if(rs.next()){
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
    
    /**
     * Obtiene la cantidad de registros existentes
     * @param cb
     * @return 
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts the cfdi table itself by supplying GET_COUNT as the base query.
        return this.getCount(cb, GET_COUNT);
    }
    
    /**
     * Obtiene la cantidad de registros existentes
     * @return 
     */
    @Override
    public int getCount() {
        // No criteria, so the result is the total number of rows in the table.
        return this.getCount(null);
    }
    
    /**
     * Returns the database server's current timestamp, not the JVM's clock. It gives null when no
     * row comes back or the query fails.
     */
    @Override
    public Date getCurrentDate(){

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();
            while (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
        }
    }
    
    @Override
    public Cfdi getEntityFromRS(ResultSet rs) throws SQLException {

        // Maps the row the cursor is already on, using unqualified column names, and never moves
        // the cursor, so callers must call next first. Per JDBC, getLong gives 0 for a SQL NULL
        // id.
        Cfdi o = null;
        if (rs != null) {
            o = new Cfdi();
 
             o.setIdfacturaselectronicas( rs.getLong("idfacturaselectronicas") ); 
             o.setUuid( rs.getString("uuid") ); 
             o.setNocertificadosat( rs.getString("nocertificadosat") ); 
             o.setSellosat( rs.getString("sellosat") ); 
             o.setFechatimbrado( rs.getTimestamp("fechatimbrado") ); 
 

        } else {
            return null;
        }        
        return o;
    }
    
    /**
     * Builds one level of a joined row: it reads this table's columns under the current alias,
     * lets the next join's DAO build the rest, then adds this entity to the ModelMap that comes
     * back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual ) throws SQLException,
            InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cfdi o = null;

        if (rs != null && join != null) {
            String alias = null;
            // When a previous DAO in the chain calls this method, it passes its join as actual. On
            // the top-level call actual is null, and the first join is consumed here for its
            // alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                //Significa que es el primer elemento y no esta dentro 
                //del bucle de join
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Cfdi();
            // i starts at index and grows once per column read, so the next DAO receives index
            // plus five (1 becomes 6). The columns themselves are read by "alias.column" label,
            // not by position.
            int i = index;  
             
            o.setIdfacturaselectronicas( rs.getLong(alias + ".idfacturaselectronicas") ); 
            i++; 
            
            o.setUuid( rs.getString(alias + ".uuid") ); 
            i++; 
            
            o.setNocertificadosat( rs.getString(alias + ".nocertificadosat") ); 
            i++; 
            
            o.setSellosat( rs.getString(alias + ".sellosat") ); 
            i++; 
            
            o.setFechatimbrado( rs.getTimestamp(alias + ".fechatimbrado") ); 
            i++; 

            
            // Example with joins [c, x]: the top call takes c, reads the c.* columns, then takes x
            // and calls x's DAO with index 6. That DAO finds no further join, creates the ModelMap
            // and adds x. Control returns here and c is added.
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao()==null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is taken from the injector by the class the join names, so that
                // class must be bound there.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, i, join, j);
            } else {
                //significa que es el nivel mas alto, por lo que termina y se 
                //inicializa el retorno
                mc = new ModelMap(new HashMap<>());
            }
            // Each level adds its entity after the deeper levels return, giving one entry per
            // alias in the shared map.
            mc.addModel(alias, o);
            
        } else {
            return null;
        }
        return mc;
    }
    
    /**
     * Obtiene la sentencia de Update actualizando los campos modificados.
     * @param before
     * @param after
     * @return 
     */
    private String getShortUpdate(Cfdi before, Cfdi after) throws SQLException{
    
        // Builds a statement only for lastQuery and never runs it. The string fields are compared
        // with equals on the before object, so the stored row's uuid, certificate number and seal
        // must be non-null.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE facturacionelectronica.cfdi SET ";
        
        
            
            
            if(before.getIdfacturaselectronicas()!=after.getIdfacturaselectronicas()){
                temp+="idfacturaselectronicas = ?, ";
                lista.add(after.getIdfacturaselectronicas());
            }
        
            
            if(!before.getUuid().equals(after.getUuid())){
                temp+="uuid = ?, ";
                lista.add(after.getUuid());
            }
        
            
            if(!before.getNocertificadosat().equals(after.getNocertificadosat())){
                temp+="nocertificadosat = ?, ";
                lista.add(after.getNocertificadosat());
            }
        
            
            if(!before.getSellosat().equals(after.getSellosat())){
                temp+="sellosat = ?, ";
                lista.add(after.getSellosat());
            }
        
            
        // Null-aware date comparison: old set and new null counts as changed, old null and new set
        // counts as changed, and both null is skipped.
        if (before.getFechatimbrado() != null) {
            if(!before.getFechatimbrado().equals(after.getFechatimbrado())){
                temp+="fechatimbrado = ?, ";
                lista.add(after.getFechatimbrado());
                
            }
        } else if (before.getFechatimbrado() != after.getFechatimbrado()) {
            if(before.getFechatimbrado()==null || after.getFechatimbrado()==null){
                temp+="fechatimbrado = ?, ";
                lista.add(after.getFechatimbrado());
                
            }
        }
        
            
        // When at least one column was added, the trailing ", " (two characters) is cut off and
        // the key WHERE is appended. The key values go last to match its placeholders, e.g. a
        // changed seal and date give four values.
        if(!temp.equals("UPDATE facturacionelectronica.cfdi SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idfacturaselectronicas = ? AND uuid = ?";
            
            lista.add(after.getIdfacturaselectronicas());
        
            lista.add(after.getUuid());
        
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means the new values equal the stored row in every column.
        return "";
    }
}
