/*
 * Provides JDBC access to the monitoreo.consultas_avl table: insert, update, delete, lookup by id,
 * criteria-filtered listing and counting, and mapping of joined rows into a ModelMap. Each method
 * that runs SQL opens its own connection from persistencia for the injected server name, binds
 * values through a prepared statement, records a rendered copy of the SQL in lastQuery, and closes
 * the result set, statement and connection in finally. SQL errors are logged and turned into -1 or
 * null rather than thrown. edit first calls find to read the stored row, and afterwards replaces
 * lastQuery with an UPDATE listing only the changed columns. getMapFromRS walks a join list,
 * handing the same row and iterator on to the DAO of each following join.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Consultas_avl;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * lastQuery is instance state overwritten by every operation, so it only ever describes the most
 * recent call made on this object.
 */
public class Consultas_avlDao implements GenericDao<Consultas_avl> {

    /**
     * Supplies a new Connection for each operation through connect(server); this class closes
     * every connection it gets.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, bound by the injector under the name Server13.
     */
    protected String server;
    /**
     * Reset to "" at the start of each operation, so a failure before the SQL is rendered leaves
     * it empty in the log.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.consultas_avl";
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.consultas_avl";
    private static final String FIND_BY_ID = "SELECT * FROM monitoreo.consultas_avl WHERE id = ? ";
    /**
     * The leading null fills the id column so the database assigns it; the four placeholders
     * follow the table's column order idpersonal, fecha, Modulo, idunidad, since no column list is
     * given.
     */
    private static final String INSERT = "INSERT INTO monitoreo.consultas_avl VALUES (null,?,?,?,?)";
    private static final String DELETE = "DELETE FROM monitoreo.consultas_avl WHERE id = ? ";
    /**
     * The id placeholder comes last, so edit binds it fifth, after the four data columns.
     */
    private static final String UPDATE = "UPDATE monitoreo.consultas_avl SET idpersonal = ?, fecha = ?, Modulo = ?, idunidad = ? WHERE id = ?";

    
    @Inject
    public Consultas_avlDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this holds the reduced UPDATE from getShortUpdate, or "" when no
     * field differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated id when the driver reports one, otherwise the affected-row count from
     * executeUpdate; -1 on SQLException.
     */
    @Override
    public long create(Consultas_avl o) {        
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;        
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(
                    INSERT, Statement.RETURN_GENERATED_KEYS);
            
            PreparedParams pp = new PreparedParams(ps);
            
            // Placeholder index advanced after each bind, so bind order must match the placeholder
            // order in INSERT.
            int i = 1;                                  
            
            pp.setInt(i++, o.getIdpersonal());
            
            // A java.util.Date is converted through its millisecond value; a missing date binds
            // SQL NULL.
            pp.setTimestamp(i++, (o.getFecha() != null) ? new Timestamp(o.getFecha().getTime()) : null);
            
            pp.setString(i++, o.getModulo());
            
            pp.setInt(i++, o.getIdunidad());
            

            // Rendered before execution so the log entry in the catch block shows the statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(
                    INSERT, pp.getParamLIst());                        
                                            
            // Starts as the row count, normally 1, and is replaced by the generated key if the
            // driver returns one.
            long key = ps.executeUpdate();  
            rs = ps.getGeneratedKeys();
              
            if(rs.next()) {           
                key = rs.getLong(1);
            }                   

            return key;            

        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(), 
                    Level.SEVERE, 
                    ex, 
                    lastQuery, 
                    Thread.currentThread().getStackTrace());
            
            return -1;
        } finally {
            DBUtils.close(rs);            
            DBUtils.close(ps);      
            DBUtils.close(conn);
        }
    }

    /**
     * Returns the number of rows updated, or -1 when the row does not exist, the lookup failed, or
     * the update raised SQLException.
     */
    @Override
    public int edit(Consultas_avl obj) {
        lastQuery = "";
        
        // Only obj.getId() is used for the lookup; the returned copy is the "before" state for
        // getShortUpdate.
        Consultas_avl original = find(obj);
        
        if(original != null) {

            Consultas_avl o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            // A separate connection from the one find used, so the read and the write are not in
            // one transaction.
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(
                        UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                
                int i = 1;                                  
                
                pp.setInt(i++, o.getIdpersonal());
                
                pp.setTimestamp(i++, (o.getFecha() != null) ? new Timestamp(o.getFecha().getTime()) : null);
                
                pp.setString(i++, o.getModulo());
                
                pp.setInt(i++, o.getIdunidad());
                
                pp.setInt(i++, o.getId());
                

                lastQuery =
                        DBUtils.getQueryFromprepareStatement(
                                UPDATE, pp.getParamLIst());

                // Per JDBC, executeUpdate returns zero or more on success, so the check below
                // passes on every successful update, including one that matched no row.
                int key = ps.executeUpdate();            
                
                if(key >= 0) {
                    // Example: id 5 with only Modulo changed from "A" to "B" gives UPDATE
                    // monitoreo.consultas_avl SET Modulo = ? WHERE id = ? rendered with B and 5.
                    lastQuery = getShortUpdate(original, o);
                }

                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(
                        this.getClass(), 
                        Level.SEVERE, 
                        ex, 
                        lastQuery, 
                        Thread.currentThread().getStackTrace());
                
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
     * Deletes by id only; returns rows deleted (0 when no row has that id) or -1 on SQLException.
     */
    @Override
    public int remove(Consultas_avl o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(
                    DELETE);
            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;                                  
            pp.setInt(i++, o.getId());            

            lastQuery = 
                    DBUtils.getQueryFromprepareStatement(
                            DELETE, pp.getParamLIst());                        
                      
            int key = ps.executeUpdate();            
            
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(), 
                    Level.SEVERE, 
                    ex, 
                    lastQuery, 
                    Thread.currentThread().getStackTrace());
            
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * The argument only supplies the id; a new object built from the row is returned, or null when
     * no row matches or a SQLException occurs.
     */
    @Override
    public Consultas_avl find(Consultas_avl o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(
                    FIND_BY_ID);
            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;                                  
            pp.setInt(i++, o.getId());            

            lastQuery = DBUtils.getQueryFromprepareStatement(
                    FIND_BY_ID, pp.getParamLIst());                    
        
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            // rs.next() above already positioned the cursor on the row that getEntityFromRS reads.
            o = getEntityFromRS(rs);

            return o;

        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(), 
                    Level.SEVERE, 
                    ex, 
                    lastQuery, 
                    Thread.currentThread().getStackTrace());
            
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * With a null JoinBuilder an empty list is returned without connecting. Catches Exception
     * rather than only SQLException because getMapFromRS also throws reflective exceptions and a
     * RuntimeException for a join with no DAO class; any of these yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        
        if(jb == null) {
            return new ArrayList<ModelMap>();
        }
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try{
            
            // No criteria: the join SQL runs as is and every joined row is returned.
            if(cb == null) {
                ps = conn.prepareStatement(
                        jb.toString());               
            }else if(
                cb.getValuesList() != null && 
                !cb.getValuesList().isEmpty()) {                
                // When values are present, " WHERE " is inserted before the criteria text;
                // otherwise the criteria text is appended directly and must carry its own spacing
                // and keywords.
                ps = conn.prepareStatement(
                        jb.toString() + " " + 
                        "WHERE " + cb.getPreparedCriteria());                
            }else {                
                ps = conn.prepareStatement(
                        jb.toString() + cb.getPreparedCriteria());
            }
            
            int i = 1;        
            
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, matching the placeholders
                    // produced by getPreparedCriteria.
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }        
                    
                    lastQuery = 
                        DBUtils.getQueryFromprepareStatement(
                                jb.toString() + " " + 
                                "WHERE " + cb.getPreparedCriteria(),
                                cb.getValuesList());                    
                }else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }   
            }else {
                lastQuery = jb.toString();
            }
                        
            rs = ps.executeQuery();
                                    
            while (rs.next()) {                
                // A fresh iterator is taken for every row, so each row's mapping starts again at
                // the first join with index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;


        } catch (Exception ex) {
            LoggerUtils.printLog(
                    this.getClass(), 
                    Level.SEVERE, 
                    ex, 
                    lastQuery, 
                    Thread.currentThread().getStackTrace());
            
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Same three-way WHERE handling as the join variant, against SELECT * of this table; rows are
     * mapped by unaliased column names.
     */
    @Override
    public List<Consultas_avl> findBy(CriteriaBuilder cb) {

        lastQuery = "";
        Consultas_avl o = null;
        List<Consultas_avl> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try{
            
            if(cb == null) {
                ps = conn.prepareStatement(
                        FIND_BY_BASE);                                
            }else if(
                cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                
                ps = conn.prepareStatement(
                        FIND_BY_BASE + " " + 
                        "WHERE " + cb.getPreparedCriteria());
                
            }else {
                
                
                ps = conn.prepareStatement(
                        FIND_BY_BASE + cb.getPreparedCriteria());
            }
            
            int i = 1;
            
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                            
                    lastQuery = 
                        DBUtils.getQueryFromprepareStatement(
                                FIND_BY_BASE + " " + 
                                "WHERE " + cb.getPreparedCriteria(),
                                cb.getValuesList());                    
                }else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }  
            }else {
                lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();
            
            while (rs.next()) {
                
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }

            return list;

        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(), 
                    Level.SEVERE, 
                    ex, 
                    lastQuery, 
                    Thread.currentThread().getStackTrace());
            
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Null criteria selects the base query without WHERE, returning every row.
     */
    @Override
    public List<Consultas_avl> findAll() {
        return findBy(null);
    }    

    /**
     * query must return the count in its first column; criteria are appended exactly as in findBy.
     * Returns 0 when no row comes back and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            
            if(cb == null) {
                ps = conn.prepareStatement(query);   
            }else if(
                cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(
                        query + " WHERE " + cb.getPreparedCriteria());
            }else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;            
            
            if(cb != null) {
                if(cb.getValuesList() != null) {                    
                    
                   for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                   
                   lastQuery = 
                            DBUtils.getQueryFromprepareStatement(
                                    query + " WHERE " + cb.getPreparedCriteria(),
                                    cb.getValuesList());  
                }else {
                   lastQuery = query + cb.getPreparedCriteria();
                }   
            }else {
                lastQuery = query;                
            }
            
            rs = ps.executeQuery();
            if (rs.next()) {

                // Only the first row's first column is read; further rows are ignored.
                rows = rs.getInt(1);
            }

            return rows;

        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(), 
                    Level.SEVERE, 
                    ex, 
                    lastQuery, 
                    Thread.currentThread().getStackTrace());
            
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }    
    
    /**
     * Counts rows of this table matching the criteria.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the time from the database server, not the JVM clock; lastQuery is left untouched.
     */
    @Override
    public Date getCurrentDate() {

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            // java.sql.Timestamp is a subclass of Date, so it is returned directly.
            Date o = rs.getTimestamp(1);

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", 
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }    
    
    /**
     * Reads the row the cursor is already on, using plain column labels; per JDBC, getInt returns
     * 0 for SQL NULL, so null ids map to 0.
     */
    @Override
    public Consultas_avl getEntityFromRS(ResultSet rs) throws SQLException {
        Consultas_avl o = null;
        if (rs != null) {
            o = new Consultas_avl();
            o.setId(rs.getInt("id"));
            
            o.setIdpersonal(rs.getInt("idpersonal"));
            
            o.setFecha(rs.getTimestamp("fecha"));
            
            o.setModulo(rs.getString("Modulo"));
            
            o.setIdunidad(rs.getInt("idunidad"));
            

            return o;
        }
        return null;
    }

    /**
     * Builds one ModelMap for a joined row by chaining DAOs. The first call takes its alias from
     * the iterator's first join; nested calls receive their join as actual. Columns are read as
     * alias.column, so the join SQL must expose those labels.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, 
            Join actual) throws SQLException, InstantiationException, 
            IllegalAccessException {
                
        ModelMap mc = null;
        Consultas_avl o = null;
        
        if (rs != null && join != null) {    
            
            String alias = null;
            
            // When called from another DAO, actual is the join that was already taken from the
            // iterator, so it is not consumed again.
            if(actual != null) {
                alias = actual.getAlias();
            }else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Consultas_avl();
            
            o.setId(rs.getInt(alias + ".id"));
    
            // Each column read advances index by one; called with 1 it reaches 6 and is passed on
            // to the next DAO in the chain.
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
    
            index++;
            o.setFecha(rs.getTimestamp(alias + ".fecha"));
    
            index++;
            o.setModulo(rs.getString(alias + ".Modulo"));
    
            index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
    

            index++;        
            
            // The next join's DAO is obtained from the injector and given the same row and
            // iterator, so it consumes the remaining joins; the last DAO in the chain creates the
            // ModelMap and each level adds its model as the calls return.
            if(join.hasNext()) {
                Join j = join.next();              
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede "
                            + "ser nula al armar un join, verificar JoinBuilder.");
                }
                
                GenericDao dao = 
                        (GenericDao)InjectorContainer.getInject().getInstance(
                                j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else {
                
                mc = new ModelMap(new HashMap<>());                
            }

            // Models are keyed by alias, so two joins with the same alias would overwrite each
            // other in the map.
            mc.addModel(alias, o);
            
            return mc;

        }
        return null;
    }    
    
    /**
     * Builds a reduced UPDATE containing only columns whose values differ between before and
     * after, binding the new values in column order and the id last; returns "" when nothing
     * differs.
     */
    private String getShortUpdate(Consultas_avl before, Consultas_avl after)
            throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.consultas_avl SET ";

        if (before.getId() != after.getId()) {
            temp += "id = ?, ";
            lista.add(after.getId());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Covers a non-null old date that differs from the new one, including a new date of null.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (!before.getModulo().equals(after.getModulo())) {
            temp += "Modulo = ?, ";
            lista.add(after.getModulo());
        }
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }

        // temp still equals the bare prefix only when no column was appended.
        if (!temp.equals("UPDATE monitoreo.consultas_avl SET ")) {
            // Drops the trailing ", " left by the last appended column, e.g. "SET idunidad = ?, "
            // becomes "SET idunidad = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id = ?";
            lista.add(after.getId());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }    
    
}
