/*
 * Reads and writes rows of the facturacionelectronica.parametros table, each holding an integer
 * id, a name and a value, as Parametros objects. Every public data method opens its own connection
 * through persistencia.connect(server), binds values to a prepared statement and records a
 * readable form of the SQL in lastQuery before it runs the statement. It then closes the
 * statement, result set and connection in a finally block. SQL failures are logged together with
 * lastQuery and reported as -1 or null rather than thrown. edit runs find before its UPDATE, and
 * the join variant of findBy chains getMapFromRS calls across DAOs obtained from the injector.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Parametros;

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

public class ParametrosDao implements GenericDao<Parametros>{
    
    /**
     * Supplies the connection for each call; it is used only through connect(server) at the start
     * of every data method.
     */
    protected Persistencia persistencia;
    /**
     * Connection name handed to persistencia.connect; the constructor receives it from the binding
     * named "Server13".
     */
    protected String server;
    /**
     * Shared by all methods and overwritten by each call except getCurrentDate, so getLastQuery
     * reports only the most recent statement this instance prepared.
     */
    protected String lastQuery = "";
    
    /**
     * Default base query for getCount(cb); any criteria text is appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM facturacionelectronica.parametros";
    /**
     * Base query for findBy(cb) and therefore findAll; with no criteria it returns every row.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM facturacionelectronica.parametros";
        private static final String FIND_BY_ID ="SELECT * FROM facturacionelectronica.parametros WHERE idparametro = ? ";
        /**
         * Has no column list, so the three values bind in the table's own column order, which
         * create fills as idparametro, nombre, valor.
         */
        private static final String INSERT = "INSERT INTO facturacionelectronica.parametros VALUES (?,?,?)";
        private static final String DELETE ="DELETE FROM facturacionelectronica.parametros WHERE idparametro = ? ";
        /**
         * The id is the third placeholder, so edit binds nombre and valor first and the id last.
         */
        private static final String UPDATE = "UPDATE facturacionelectronica.parametros SET nombre = ?, valor = ? WHERE idparametro = ?";
        
        
       
    
    
    @Inject
    public ParametrosDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
            }
    
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    
    /**
     * Returns the row count from executeUpdate (1 when the row is inserted), not a generated key,
     * or -1 on SQLException.
     */
    @Override
    public long create(Parametros o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            final PreparedParams pp = new PreparedParams(ps);
              int i = 1;
                pp.setInt(i++, o.getIdparametro());
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getValor());
                
            // Set before execution so that the log written in the catch block shows the exact
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
    
    
    /**
     * Returns -1 without issuing an UPDATE when find returns null, which happens when no row has
     * the id and also when the lookup itself fails.
     */
    @Override
    public int edit(Parametros obj) {
        lastQuery = "";
        // find replaces lastQuery with its own SELECT, so on the -1 path the caller sees the
        // lookup query rather than an UPDATE.
        Parametros original = find(obj);
        
        if(original != null){
            Parametros o = obj;        
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);     
                final PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getValor());
                
              pp.setInt(i++, o.getIdparametro());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
               
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after any successful run
                // lastQuery is replaced by the diff produced by getShortUpdate. That string is
                // empty when no field differs.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    
        
    /**
     * Deletes by id alone and ignores the other fields; returns 0 when no row matches and -1 on
     * error.
     */
    @Override
    public int remove(Parametros o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            
            final PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparametro());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Only the id of the argument is read; the result is a new object built from the first
     * matching row. It is null when no row matches or the query fails.
     */
    @Override
    public Parametros find(Parametros o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            
            final PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setInt(i++, o.getIdparametro());
     
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            if (!rs.next()) {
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
    
    /**
     * A null JoinBuilder short-circuits to an empty list before any connection is opened.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
            if (cb == null) {
                // Without criteria the join builder's text is executed as it stands, so it must be
                // a complete SELECT.
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    // WHERE is inserted only when the criteria carries bound values. When the list
                    // is empty the criteria text is appended as-is, so any keyword it needs must
                    // come from that text.
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Placeholders are filled in list order starting at 1, so getPreparedCriteria
                    // must contain exactly as many ? as getValuesList has entries.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, with index 1 and no current
                // join, so the first join's alias selects this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Follows the same criteria handling as the join variant, but maps rows through
     * getEntityFromRS using unqualified column names.
     */
    @Override
    public List<Parametros> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Parametros o = null;
        List<Parametros> list = new ArrayList<>();
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());           
                else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());           
                }
            }
            
            int i = 1;
            if(cb != null){
                if(cb.getValuesList()!= null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();
            
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o!= null){
                    list.add(o);
                }
            }
            return list;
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
    public List<Parametros> findAll() {
        return findBy(null);
    }
    
    /**
     * query is the base SELECT, typically a COUNT. The result is the first column of the first
     * row, 0 when no row comes back and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps=null;
        ResultSet rs = null;
        int rows=0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null)
                ps=conn.prepareStatement(query);
            else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());           
                else{
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());           
                }
            }
            
            int i = 1;
            if(cb != null){
                if(cb.getValuesList()!= null){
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
            if(rs.next()){
                rows=rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Counts parametros rows matching cb; for example, criteria on nombre with one value counts
     * only the rows that match that value.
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
     * Takes the time from the database server's clock rather than the JVM's; lastQuery is not
     * touched.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps=null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // java.sql.Timestamp is a subclass of java.util.Date, so it is returned directly.
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is currently on; the caller must already have called next().
     */
    @Override
    public Parametros getEntityFromRS(ResultSet rs) throws SQLException {
        Parametros o = null;
        if (rs != null) {
            o = new Parametros();
               
            o.setIdparametro(rs.getInt("idparametro"));
            o.setNombre(rs.getString("nombre"));
            o.setValor(rs.getString("valor"));
            
            return o;
        }
        return null;
    }

    /**
     * Fills one model per join from a single joined row and passes the same iterator down the
     * chain, so each DAO consumes one Join.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc=null;
        Parametros o = null;
        if(rs!= null && join != null){
            String alias = null;
            
            // A non-null actual means another DAO already took this join from the iterator and
            // passed it on. Otherwise this is the first link and it takes its own join from the
            // iterator.
            if(actual != null){
                alias=actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                 alias=j.getAlias();
            }
            o = new Parametros();
            
            // Columns are read by alias-qualified labels, so the joined SELECT must expose them as
            // alias.idparametro, alias.nombre and alias.valor.
            o.setIdparametro(rs.getInt(alias +".idparametro"));
                        // index moves past this table's three columns before being handed on; this
                        // method reads by label and not by position.
                        index++;
                        o.setNombre(rs.getString(alias +".nombre"));
                        index++;
                        o.setValor(rs.getString(alias +".valor"));
                        index++;
            if(join.hasNext()){
                Join j = join.next();                
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO is created through the injector from the class stored on the Join
                // and continues the chain with that Join as its actual.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc=dao.getMapFromRS(rs, index, join, j);
            }else{
                // The last link in the chain creates the shared map. Each level then adds its own
                // model on the way back, so with joins p then x, x is added first and p last.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds a readable UPDATE containing only the columns that changed
    private String getShortUpdate(Parametros before, Parametros after) throws SQLException{
        // Holds the new values in the same order as the ? markers appended to temp.
        ArrayList<Object> lista=new ArrayList<>();
        String temp = "UPDATE facturacionelectronica.parametros SET ";
    
                // Each field is compared between the stored row and the edited object, and only
                // changed fields become SET entries.
                if(before.getIdparametro() != after.getIdparametro()){
                    temp += "idparametro = ?, " ;
                    lista.add(after.getIdparametro());
                }
    
                if(!before.getNombre().equals(after.getNombre())){
                    temp += "nombre = ?, " ;
                    lista.add(after.getNombre());
                }
    
                if(!before.getValor().equals(after.getValor())){
                    temp += "valor = ?, " ;
                    lista.add(after.getValor());
                }
            
        
        // If temp still equals the bare prefix, no field changed and the method returns an empty
        // string.
        if(!temp.equals("UPDATE facturacionelectronica.parametros SET ")) {
            // Drops the trailing ", ". For example, "SET nombre = ?, valor = ?, " becomes "SET
            // nombre = ?, valor = ?", which then gets the WHERE clause.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idparametro = ?" ;
            // The id is added last to match the WHERE placeholder. With only nombre changed to "B"
            // for id 5, the values are ["B", 5].
            lista.add(after.getIdparametro());
                
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        
        return "";
    }
    
}
