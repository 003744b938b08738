/*
 * Runs JDBC insert, lookup, update, delete, criteria search, counting and join-row mapping against
 * the personal.operadoresefectivo table. Each call opens its own connection from the injected
 * Persistencia for the configured server and closes the result set, statement and connection in a
 * finally block. Most methods write a readable form of the SQL they ran, with parameters filled
 * in, into lastQuery, which callers read through getLastQuery afterwards. An SQLException is
 * logged with that text and turned into -1 or null rather than thrown. edit reads the stored row
 * through find before updating it, and getMapFromRS chains through the join list, handing each
 * joined table to its own DAO.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Operadoresefectivo;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * lastQuery is a plain instance field overwritten by nearly every call, so when one instance is
 * shared across threads, getLastQuery reports whichever call wrote last.
 */
public class OperadoresefectivoDao implements GenericDao<Operadoresefectivo>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Starts empty, so getLastQuery before any call returns "".
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.operadoresefectivo";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.operadoresefectivo";
    private static final String FIND_BY_ID = "SELECT * FROM personal.operadoresefectivo WHERE idpersonalOperador = ? ";
    /**
     * No column list is given, so the seven placeholders must follow the table's column order;
     * create binds them as id, nombre, unidad, status, idpersona, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO personal.operadoresefectivo VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.operadoresefectivo WHERE idpersonalOperador = ? ";
    /**
     * The key is the seventh placeholder, so edit binds the six data columns first and
     * idpersonalOperador last.
     */
    private static final String UPDATE = "UPDATE personal.operadoresefectivo SET nombre = ?, unidad = ?, status = ?, idpersona = ?, fechamod = ?, horamod = ? WHERE idpersonalOperador = ?";


    /**
     * server is the value bound under that name and is passed to connect on every call.
     */
    @Inject
    public OperadoresefectivoDao(
              Persistencia persistencia,
              @Named("Server13") String server
              )
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return this.lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate, normally 1 for the single inserted row,
     * or -1 after an SQLException.
     */
    @Override
    public long create(Operadoresefectivo o){
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is obtained before the try block, so anything connect throws escapes this
        // method instead of reaching the catch.
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt( i++, o.getIdpersonalOperador() );
            pp.setString( i++, o.getNombre() );
            pp.setInt( i++, o.getUnidad() );
            pp.setLong( i++, o.getStatus() );
            pp.setInt( i++, o.getIdpersona() );
            // Converts java.util.Date to java.sql.Date through its epoch milliseconds; a null date
            // is bound as null.
            pp.setDate( i++, (o.getFechamod()!=null)?new Date(o.getFechamod().getTime()):null );
            pp.setTime( i++, (o.getHoramod()!=null)?new Time(o.getHoramod().getTime()):null );

            // Set before execution, so if executeUpdate fails, the log in the catch shows the
            // exact statement that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
                                                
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

    /**
     * Returns -1 both when no row has the object's id and on an SQLException; otherwise it returns
     * the updated-row count.
     */
    @Override
    public int edit(Operadoresefectivo obj ){
        this.lastQuery = "";
        // find overwrites lastQuery with its SELECT; the steps below replace it again.
        Operadoresefectivo original = find( obj );
        if ( original != null ){
            Operadoresefectivo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                pp.setString( i++, o.getNombre() );
                pp.setInt( i++, o.getUnidad() );
                pp.setLong( i++, o.getStatus() );
                pp.setInt( i++, o.getIdpersona() );
                pp.setDate( i++, (o.getFechamod()!=null)?new Date(o.getFechamod().getTime()):null );
                pp.setTime( i++, (o.getHoramod()!=null)?new Time(o.getHoramod().getTime()):null );
                pp.setInt( i++, o.getIdpersonalOperador() );
                
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a non-negative count whenever it completes, so lastQuery
                // ends as the diff-only UPDATE from getShortUpdate, or "" when no field changed.
                if (key >= 0){
                    this.lastQuery = getShortUpdate(original, o);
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
        return -1;
    }

    /**
     * Only the id of the argument is used; the result is 0 when no row has that id and -1 on an
     * SQLException.
     */
    @Override
    public int remove(Operadoresefectivo o){
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt( i++, o.getIdpersonalOperador() );
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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

    /**
     * Only getIdpersonalOperador of the argument is read; the result is a freshly built object,
     * and reassigning o leaves the caller's instance untouched.
     */
    @Override
    public Operadoresefectivo find(Operadoresefectivo o){
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt( i++, o.getIdpersonalOperador() );
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is mapped; null here means no row matched, while null
            // from the catch means the query failed.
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
     * A null JoinBuilder returns an empty list without touching the database; any Exception,
     * including the reflective ones from getMapFromRS, yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if ( jb == null ){
            return new ArrayList<>();
        }
        int i = 1;
        ModelMap mm = null;
        this.lastQuery = "";
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {      
            // Three cases. A null cb runs the join SQL as is, and non-empty criteria values add "
            // WHERE " before the criteria. Otherwise the criteria text is appended with no
            // separator, so it must carry its own leading space and keyword.
            if (cb == null){
                ps = conn.prepareStatement(jb.toString());
            } else if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            i = 1;
            if (cb == null){
                this.lastQuery = jb.toString();            
            } else if ( cb.getValuesList() != null ){
                    // Values are bound in list order from index 1, so they must line up with the ?
                    // marks in getPreparedCriteria.
                    for ( Object value : cb.getValuesList() ){
                            ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts at index 1 with a fresh iterator, so the first Join's alias
                // always names this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if ( mm != null ){
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return null;
        } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
        }
    }
    
    /**
     * Uses the same three-way criteria handling as the join variant, but against FIND_BY_BASE. No
     * matches gives an empty list, while an SQLException gives null.
     */
    @Override
    public List<Operadoresefectivo> findBy( CriteriaBuilder cb ){
        this.lastQuery = "";
        Operadoresefectivo o = null;
        List<Operadoresefectivo> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {         
            if (cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb == null){
                this.lastQuery = FIND_BY_BASE;            
            } else if ( cb.getValuesList() != null ){
                    for ( Object value : cb.getValuesList() ){
                            ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if ( o != null ){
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
    public List<Operadoresefectivo> findAll() {
        // A null criteria takes the branch that runs FIND_BY_BASE unchanged, returning every row.
        return findBy(null);
    }

    /**
     * query is the base count statement that criteria are appended to. The result is column 1 of
     * the first row, 0 if no row comes back, and -1 on an SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null){
                ps = conn.prepareStatement(query);
            } else if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb == null){
                this.lastQuery = query;            
            } else if ( cb.getValuesList() != null ){
                    for ( Object value : cb.getValuesList() ){
                            ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                    rows = rs.getInt(1);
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

    @Override
    public int getCount(CriteriaBuilder cb){
        // Counts over this table through GET_COUNT; the no-argument overload below passes null
        // criteria and so counts all rows.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount(){
        return getCount(null);
    }

    /**
     * Leaves lastQuery unchanged. It returns the database's CURRENT_TIMESTAMP as a
     * java.sql.Timestamp, a subclass of java.util.Date, or null on failure.
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
                ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
                rs = ps.executeQuery();
                if (!rs.next()) {
                    return null;
                }

                java.util.Date o = rs.getTimestamp(1);                                      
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
     * Reads the current row by unqualified column label, so the caller must already have moved rs
     * forward with next; by JDBC rules, SQL NULL in an int or long column comes back as 0.
     */
    @Override
    public Operadoresefectivo getEntityFromRS(ResultSet rs) throws SQLException{
        Operadoresefectivo o = null;
        if ( rs != null ) {
            o = new Operadoresefectivo();
            
            o.setIdpersonalOperador(rs.getInt("idpersonalOperador"));
            o.setNombre(rs.getString("nombre"));
            o.setUnidad(rs.getInt("unidad"));
            o.setStatus(rs.getLong("status"));
            o.setIdpersona(rs.getInt("idpersona"));
            // getDate returns java.sql.Date, which already extends java.util.Date, so this cast
            // only widens the type.
            o.setFechamod((java.util.Date)rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            
            return o;
        } else 
            return null;    
    }

    /**
     * Builds one ModelMap per result row across a chain of joined tables. Each DAO reads its own
     * columns as alias.column and passes the shared iterator on. index advances by one per column
     * read, seven here, before being handed to the next DAO.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual ) 
            throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Operadoresefectivo o = null;
        if ( rs != null && join != null ) {
            String alias = null;
            // A non-null actual means a previous DAO already took this table's Join from the
            // iterator; otherwise this is the head of the chain and takes the first Join itself.
            if ( actual != null ){
                alias = actual.getAlias();
            } else if ( join.hasNext() ){
                Join j = join.next();
                alias = j.getAlias();         
            }
            o = new Operadoresefectivo();            
            o.setIdpersonalOperador(rs.getInt(alias + ".idpersonalOperador"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setUnidad(rs.getInt(alias + ".unidad"));
            index++;
            o.setStatus(rs.getLong(alias + ".status"));
            index++;
            o.setIdpersona(rs.getInt(alias + ".idpersona"));
            index++;
            o.setFechamod((java.util.Date)rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            
            // If joins remain, the next Join's DAO class is instantiated through the injector and
            // recursion continues. The innermost DAO creates the map, and each level adds its
            // model on the way back. Example: for joins [a, b], this reads a, the next DAO reads
            // b, creates the map and adds b, then this adds a.
            if ( join.hasNext() ){
                Join j = join.next();
                // This RuntimeException propagates up to findBy's catch of Exception, which logs
                // it and returns null.
                if ( j.getDao() == null ){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>() );
            }                        
            mc.addModel(alias, o);
        } 
        return mc;
    }

    /**
     * Builds an UPDATE string listing only the columns whose values differ between the stored row
     * and the edited one, for use as edit's lastQuery. Ints and longs are compared with !=, nombre
     * with equals, and the date and time fields through null-aware branches.
     */
    private String getShortUpdate(Operadoresefectivo before, Operadoresefectivo after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.operadoresefectivo SET ";
        
        if ( before.getIdpersonalOperador() != after.getIdpersonalOperador()){
            temp += "idpersonalOperador = ?, ";
            lista.add(after.getIdpersonalOperador());
        }
        if ( ! before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if ( before.getUnidad() != after.getUnidad()){
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if ( before.getStatus() != after.getStatus()){
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }
        if ( before.getIdpersona() != after.getIdpersona()){
            temp += "idpersona = ?, ";
            lista.add(after.getIdpersona());
        }
        // The first branch covers a non-null before that differs from after, including a null
        // after. The second covers a null before with a non-null after. When both are null,
        // nothing is added.
        if ( before.getFechamod() != null && !(before.getFechamod().equals(after.getFechamod()))){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if ( before.getFechamod() != after.getFechamod() && ( before.getFechamod() == null || after.getFechamod() == null ) ){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if ( before.getHoramod() != null && !(before.getHoramod().equals(after.getHoramod()))){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if ( before.getHoramod() != after.getHoramod() && ( before.getHoramod() == null || after.getHoramod() == null ) ){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // When no field was appended, the result is "", and edit then stores that as lastQuery.
        if (temp.equals("UPDATE personal.operadoresefectivo SET ") ){
            return "";
        } else {
            // Drops the trailing ", " left by the last column added; for example, "SET nombre = ?,
            // unidad = ?, " becomes "SET nombre = ?, unidad = ?".
            temp = temp.substring(0, temp.length() - 2);            
            temp += " WHERE idpersonalOperador = ?";
            // The id is added last so it fills the WHERE placeholder after all SET values.
            lista.add(after.getIdpersonalOperador());
        }
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }

    
}
