/*
 * Reads and writes rows of clientes.tarifascolor, which pairs an idpersonal key with an idcolor
 * value, through plain JDBC. Every database call opens its own connection to the injected server
 * through persistencia, binds parameters with a prepared statement, and closes result set,
 * statement and connection in its finally block. Before executing, each call renders the statement
 * with its values into lastQuery so the SEVERE log entry shows what failed; errors come back as -1
 * or null instead of being thrown. The filtered reads append CriteriaBuilder text to a base
 * SELECT, COUNT or join clause, and joined rows are assembled by chaining getMapFromRS through the
 * DAO of each Join. edit calls find first and, after a successful update, swaps lastQuery for a
 * statement listing only the changed columns.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Tarifascolor;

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
 * lastQuery is a single instance field overwritten by each call, so getLastQuery only reflects the
 * most recent call made on this instance.
 */
public class TarifascolorDao implements GenericDao<Tarifascolor> {
      
    /**
     * Conexion a la base de datos.
     */
    protected Persistencia persistencia;
    /**
     * Servidor remoto al cual se conectaran.
     */
    protected String server;
    /**
     * Ultimo query ejecutado con todo y parametros.
     */
    protected String lastQuery = "";
    
    /**
     * Inicializar TarifascolorDao.
     * @param persistencia Objeto para conexion a base de datos.
     * @param server Servidor donde se conectara
     */
    @Inject
    public TarifascolorDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        // server is handed to persistencia.connect on every call; no connection is held between
        // calls.
        this.server = server;
    }
    
    
    /**
     * Base for getCount(cb); criteria text is appended straight after it, so it must stay a bare
     * SELECT with no WHERE of its own.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM clientes.tarifascolor";    
             
    /**
     * Base del query findBy
     */
    private final static String FIND_BY_BASE = "SELECT * FROM clientes.tarifascolor";
            
    /**
     * Query para find.
     */
    private final static String FIND_BY_ID = "SELECT * FROM clientes.tarifascolor WHERE idpersonal = ? ";
                    
    /**
     * Query para create.
     */
    private final static String INSERT = "INSERT INTO clientes.tarifascolor VALUES (?,?)";
                    
    /**
     * Query delete.
     */
    private final static String DELETE = "DELETE FROM clientes.tarifascolor WHERE idpersonal = ? ";
                    
    /**
     * Query update.
     */
    private final static String UPDATE = "UPDATE clientes.tarifascolor SET idcolor = ? WHERE idpersonal = ?";    
    
        
    /**
     * Returns the rendered SQL of the last call, "" when that call failed before rendering, or the
     * short change-only UPDATE after a successful edit.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }
        
    /**
     * The returned long is the affected-row count from executeUpdate (normally 1), not a generated
     * key; -1 means the insert raised an SQLException.
     */
    @Override
    public long create(Tarifascolor o) {
        this.lastQuery = "";
        long key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);        
        try {
            ps = conn.prepareStatement(INSERT);                   
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; 
// INSERT names no columns, so binding order must match the table's column order: idpersonal first,
// then idcolor.
pp.setInt(i++, o.getIdpersonal());
pp.setInt(i++, o.getIdcolor());

            // Rendered before executing so the log written in the catch block carries the full
            // statement with values.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());          
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());           
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
                    
    /**
     * Returns -1 both when no row exists for obj's idpersonal (no update is attempted) and when
     * the UPDATE fails; otherwise the updated row count.
     */
    @Override
    public int edit(Tarifascolor obj) {
        this.lastQuery = "";
        // find also resets lastQuery and opens and closes its own connection before the update
        // connection is opened.
        Tarifascolor original = find(obj);
        int key;
        if (original != null) {
            Tarifascolor o = obj;         
            PreparedStatement ps = null;
            ResultSet rs = null;        
            Connection conn = this.persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1; 
// idcolor fills the SET placeholder and idpersonal the WHERE placeholder, so the key itself can
// never be changed through edit.
pp.setInt(i++, o.getIdcolor());
pp.setInt(i++, o.getIdpersonal());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // JDBC returns a non-negative count for an UPDATE, so on success lastQuery is
                // always replaced; if idcolor did not change it becomes "".
                if(key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());           
                return -1;
            } finally {                
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    
    /**
     * Deletes by idpersonal alone; returns the number of rows removed, 0 when none matched, or -1
     * on SQLException.
     */
    @Override
    public int remove(Tarifascolor o) {
        this.lastQuery = "";
        int key;
        PreparedStatement ps = null;
        ResultSet rs = null;        
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; 
pp.setInt(i++, o.getIdpersonal());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());           
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }    
    
    /**
     * Only the argument's idpersonal is used; a new entity is built from the first row, and null
     * is returned when no row matches or the query fails.
     */
    @Override
    public Tarifascolor find(Tarifascolor o) {        
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;      
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; 
pp.setInt(i++, o.getIdpersonal());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());           
            
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
            
    
    /**
     * Returns an empty list without touching the database when jb is null, and null when any
     * exception, including a missing join DAO, occurs.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) return new ArrayList<>();                         
        this.lastQuery = "";      
        ModelMap mm = null;    
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;      
        Connection conn = this.persistencia.connect(this.server);
        try {  
            try {
                // Three shapes: no criteria runs the join text alone; criteria with values gets "
                // WHERE " inserted; criteria without values is appended with no separator, so its
                // own spacing and keywords must be part of its text.
                if(cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {                
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }                                  
                int i = 1;       
                if(cb != null) {
                    if(cb.getValuesList() != null) {
                        // Placeholders are bound by position from 1 in the order of the values
                        // list.
                        for(Object value : cb.getValuesList()) {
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
                    // Each row gets a fresh iterator and starts at index 1, so the join chain is
                    // walked from its first entry for every row.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);                    
                    if (mm != null) list.add(mm);                    
                }  
            } catch (Exception ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());           
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    

    /**
     * Same query building as the join variant but over FIND_BY_BASE; only SQLException is caught,
     * returning null.
     */
    @Override
    public List<Tarifascolor> findBy(CriteriaBuilder cb) {        
        this.lastQuery = "";      
        Tarifascolor o = null;    
        List<Tarifascolor> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;      
        Connection conn = this.persistencia.connect(this.server);
        try {  
            try {
                if(cb == null) {
                    ps = conn.prepareStatement(FIND_BY_BASE);
                } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {                
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }                     
                int i = 1;              
                if(cb != null) { 
                    if(cb.getValuesList() != null) {
                        for(Object value : cb.getValuesList()) {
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
                    if(o != null) list.add(o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());           
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;        
    }
    @Override
    public List<Tarifascolor> findAll() {
        // A null criteria selects every row with no WHERE clause.
        return findBy(null);
    } 

    /**
     * query can be any SELECT whose first column of the first row holds the count; 0 is returned
     * if no row comes back, -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
        try {
            try {
                if(cb == null) {
                    ps = conn.prepareStatement(query);
                } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {                
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }   
                int i = 1;
                if(cb != null) {
                    if(cb.getValuesList() != null) {
                        for(Object value : cb.getValuesList()) {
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
                if (rs.next()){
                    rows = rs.getInt(1);
                }
                return rows;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());           
                return -1;
            }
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
    public int getCount() {
        return getCount(null); 
    }
    
    /**
     * Takes the time from the database server, not the JVM clock, and leaves lastQuery untouched;
     * null when no row is returned or the query fails.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;        
        Connection conn = this.persistencia.connect(this.server);         
        try { 
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");                   
            rs = ps.executeQuery();
            if(rs.next()) {
                Date o = rs.getTimestamp(1);       
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());           
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);    
        }             
        return null;
    }        
    
    /**
     * Reads the current row by unqualified column labels without moving the cursor; per JDBC,
     * getInt yields 0 for an SQL NULL.
     */
    @Override
    public Tarifascolor getEntityFromRS(ResultSet rs) throws SQLException {
        Tarifascolor o = null;
        if(rs != null) {
            o = new Tarifascolor();            
o.setIdpersonal(rs.getInt("idpersonal"));
o.setIdcolor(rs.getInt("idcolor"));

            return o;
        }
        return null;
    }
    
    /**
     * Builds the map for one row recursively: this DAO reads its columns as alias.column, then
     * hands the same iterator to the DAO of the next Join, whose result is returned up the chain
     * with this model added under its alias.
     */
    @Override
    public ModelMap getMapFromRS (ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tarifascolor o = null;
        if(rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO in the chain called in; the first call instead
            // takes the first Join from the iterator as its own.
            if(actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Tarifascolor();                        
o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
// Columns are read by label, so index is only counted and passed on; with two columns a call
// entered at 1 passes 3 to the next DAO.
index++;
o.setIdcolor(rs.getInt(alias + "." + "idcolor"));
index++;

            // Example with joins [t, c]: this reads t.idpersonal and t.idcolor, fetches c's DAO
            // from the injector, which at the end of the iterator creates the empty ModelMap and
            // adds its entry under c; then this adds its entity under t.
            if (join.hasNext()) {
                Join j = join.next();
                // The unchecked exception escapes to findBy(cb, jb), whose catch of Exception logs
                // it and returns null.
                if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");   
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);               
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }    
    
    /**
     * Used only as the log text after edit; values are inlined through DBUtils, and "" means
     * nothing changed.
     */
    private String getShortUpdate(Tarifascolor before, Tarifascolor after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.tarifascolor SET ";
        
        // From edit both objects share idpersonal, since find loaded the row by it, so in practice
        // only the idcolor branch fires.
        if(before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Example: before idcolor 3, after idcolor 5, idpersonal 10 gives "UPDATE
        // clientes.tarifascolor SET idcolor = ? WHERE idpersonal = ?" rendered with 5 and 10.
        if(before.getIdcolor() != after.getIdcolor()) {
            temp += "idcolor = ?, ";
            lista.add(after.getIdcolor());
        }
        // An unchanged prefix means no column differed.
        if(!temp.equals("UPDATE clientes.tarifascolor SET ")) {
            // Strips the trailing ", " left by the last SET entry before the WHERE is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpersonal = ?";
            lista.add(after.getIdpersonal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";        
    }   
    
}
