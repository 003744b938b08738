/*
 * Reads and writes rows of the rutaslogisticas.motivos_asignacion_disponible table over plain
 * JDBC, and maps result rows either to Motivos_asignacion_disponible entities or, for multi-table
 * joins, into a ModelMap keyed by alias. Every method that runs SQL opens its own connection
 * through persistencia.connect(server), binds parameters positionally, stores the filled-in SQL in
 * lastQuery for logging, and closes the result set, statement and connection in a finally block.
 * SQL errors are logged and turned into -1 or null instead of being thrown. The instance keeps
 * mutable state: lastQuery reflects only the most recent call, and the IGNORE flag decides which
 * insert statement create uses. edit depends on find to load the stored row first, then rewrites
 * lastQuery to a diff-only UPDATE built by getShortUpdate.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Motivos_asignacion_disponible;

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

public class Motivos_asignacion_disponibleDao implements GenericDao<Motivos_asignacion_disponible> {
    
    /**
     * Supplies a new connection for the server name held in server; each operation asks for one
     * and closes it before returning.
     */
    protected  Persistencia persistencia;
    protected  String       server;
    /**
     * Text of the last executed statement with its values filled in; most operations reset it to
     * an empty string first, so it stays empty if a failure happens before parameters are bound.
     */
    protected  String       lastQuery   = "";
    /**
     * When true, create issues INSERT IGNORE instead of INSERT; the constructor always starts it
     * as false.
     */
    protected  boolean      IGNORE      = false;
    
    private static final String GET_COUNT   = "SELECT COUNT(*) FROM rutaslogisticas.motivos_asignacion_disponible";
    private static final String FIND_BY_BASE= "SELECT * FROM rutaslogisticas.motivos_asignacion_disponible";
    private static final String FIND_BY_ID  = "SELECT * FROM rutaslogisticas.motivos_asignacion_disponible WHERE id = ? ";
    /**
     * Values are positional, so the table's column order must be id, nombre, descripcion, estatus,
     * id_personal, id_oficina, fecha_mod; null is passed for id so the database generates it.
     */
    private static final String INSERT      = "INSERT INTO rutaslogisticas.motivos_asignacion_disponible VALUES (null,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE= "INSERT IGNORE INTO rutaslogisticas.motivos_asignacion_disponible VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE      = "DELETE FROM rutaslogisticas.motivos_asignacion_disponible WHERE id = ? ";
    /**
     * Seven placeholders: the six data columns in the same order create binds them, then the id
     * for the WHERE clause.
     */
    private static final String UPDATE      = "UPDATE rutaslogisticas.motivos_asignacion_disponible SET nombre = ?, descripcion = ?, estatus = ?, id_personal = ?, id_oficina = ?, fecha_mod = ? WHERE id = ?";

    @Inject
    public Motivos_asignacion_disponibleDao(Persistencia persistencia,@Named("Server23") String server){
                // The server value comes from the Guice binding named Server23 and is the key
                // handed to persistencia.connect.
                this.persistencia = persistencia;
                this.server = server;
                this.IGNORE = false;
    }
    
    public String getLastQuery() {
            return lastQuery;
    }
    
    @Override
    public long create(Motivos_asignacion_disponible o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays -1 only when an SQLException is caught; otherwise it is overwritten below.
        long key = -1;
        Connection conn = null;
            conn =persistencia.connect(server);
            try {
                if(isIGNORE()){
                    ps = conn.prepareStatement(INSERT_IGNORE,PreparedStatement.RETURN_GENERATED_KEYS);
                }
                else{
                    ps = conn.prepareStatement(INSERT,PreparedStatement.RETURN_GENERATED_KEYS);
                }
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                        pp.setString(i++, o.getNombre());
                        pp.setString(i++, o.getDescripcion());
                        pp.setInt(i++, o.getEstatus());
                        pp.setInt(i++, o.getId_personal());
                        pp.setString(i++, o.getId_oficina());
                        
                        // A null date is bound as SQL NULL; otherwise the java.util.Date is
                        // converted to a Timestamp through its millisecond value.
                        pp.setTimestamp(i++, (o.getFecha_mod() != null ? new java.sql.Timestamp(o.getFecha_mod().getTime()) : null));
                // Built after all six values are bound so the logged text shows the actual
                // parameters.
                if(isIGNORE()){
                    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE,pp.getParamLIst());
                }
                else{
                    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
                }
                // First holds the affected row count, then is replaced by the generated id when
                // the driver returns one; for example inserting one row yields 1, and if the
                // generated key row reads 42 the method returns 42. With no generated key row the
                // row count is returned, which can be 0 when INSERT IGNORE skips a row.
                key = ps.executeUpdate();
                rs = ps.getGeneratedKeys();
                if(rs.next()){
                    key = rs.getLong(1);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                // The finally block still runs after this return, so resources are closed on the
                // error path too.
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        return key;
    }
    
    @Override
    public int edit(Motivos_asignacion_disponible obj) {
        lastQuery = "";
        // Loads the stored row by id before updating; when no row matches, nothing is executed and
        // -1 is returned.
        Motivos_asignacion_disponible original = find(obj);
        int key = -1;
        if(original!=null){
            Motivos_asignacion_disponible o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = null;
                conn =persistencia.connect(server);
                try {
                    
                    ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                        pp.setString(i++, o.getNombre());
                        pp.setString(i++, o.getDescripcion());
                        pp.setInt(i++, o.getEstatus());
                        pp.setInt(i++, o.getId_personal());
                        pp.setString(i++, o.getId_oficina());
                        
                        pp.setTimestamp(i++, (o.getFecha_mod() != null ? new java.sql.Timestamp(o.getFecha_mod().getTime()) : null)); 
                        // The id is bound last to match the WHERE placeholder of UPDATE.
                        pp.setInt(i++, o.getId()); 
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                    key = ps.executeUpdate();
                    // After a successful update, lastQuery is replaced with an UPDATE listing only
                    // the columns that differ from the stored row, or an empty string when nothing
                    // changed.
                    if(key>=0&&original!=null){
                        lastQuery = getShortUpdate(original, o);
                    }
                } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                }finally{
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
                }
        }
        return key;
    }
    
    @Override
    public int remove(Motivos_asignacion_disponible o) {
        // Deletes only by the object's id; returns the number of rows removed, 0 when no row had
        // that id, and -1 on an SQL error.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        Connection conn = null;
            conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(DELETE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                        pp.setInt(i++, o.getId());
                lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
                key = ps.executeUpdate();
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        return key;
    }

    @Override
    public Motivos_asignacion_disponible find(Motivos_asignacion_disponible o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        conn = persistencia.connect(server);
        try {
            // Only the id of the argument is used; on a match the argument is replaced by a new
            // entity read from the row.
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                    pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                // No matching row yields null; the finally block still closes the resources.
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
        // A null JoinBuilder returns an empty list at once, before lastQuery is reset and before
        // any connection is opened.
        if(jb==null){return new ArrayList<ModelMap>();}
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
            conn = persistencia.connect(server);
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else {
                    // " WHERE " is inserted only when the criteria carry bound values; otherwise
                    // the prepared criteria text is appended to the join SQL as is.
                    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    }
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        // Values are bound in list order starting at placeholder 1, so their order
                        // must match the placeholders in the prepared criteria.
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+ cb.getPreparedCriteria(),cb.getValuesList());
                    }
                    else{lastQuery = jb.toString() + cb.getPreparedCriteria();}
                }
                else{lastQuery = jb.toString();}
                
                rs = ps.executeQuery();
                while (rs.next()) {
                    // Each row is mapped with a fresh iterator over the join list starting at
                    // column index 1, so the first join gives this table's alias and later joins
                    // are handed to their own DAOs.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }
            } catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }finally{
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
        return list;
    }
    
    @Override
    public List<Motivos_asignacion_disponible> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Motivos_asignacion_disponible o = null;
        List<Motivos_asignacion_disponible> list = new ArrayList<Motivos_asignacion_disponible>();
        PreparedStatement ps = null;
        ResultSet rs = null; 
        Connection conn = null;
        conn = persistencia.connect(server);
        try {
            if(cb==null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                }
                }
                int i = 1;
            if(cb!=null){    
                if(cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{lastQuery = FIND_BY_BASE+ cb.getPreparedCriteria();}
            }
            else{lastQuery = FIND_BY_BASE;}
            
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o!=null){list.add(o);}
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * A null criteria selects every row of the table with no filter.
     */
    @Override
    public List<Motivos_asignacion_disponible> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null; 
        int rows = 0;
        Connection conn = null;
        conn = persistencia.connect(server);
        try {
            if(cb==null){
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                }
            }
                int i = 1;
            if(cb!=null){    
                if(cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{lastQuery = query;}
            
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table only, filtered by the criteria.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
            return getCount(null);
    }
    
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null; 
        Connection conn = null;
        conn = persistencia.connect(server);
        try {
            // The time comes from the database server's clock rather than the JVM's; this method
            // leaves lastQuery untouched.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                    java.util.Date o = rs.getTimestamp(1);
                    return o;
            } else {
                    return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Motivos_asignacion_disponible getEntityFromRS(ResultSet rs) throws SQLException {
        Motivos_asignacion_disponible o = null;
        if(rs!=null){
            o = new Motivos_asignacion_disponible();
            o.setId(rs.getInt("id"));
            o.setNombre(rs.getString("nombre"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setEstatus(rs.getInt("estatus"));
            o.setId_personal(rs.getInt("id_personal"));
            o.setId_oficina(rs.getString("id_oficina"));
            o.setFecha_mod(rs.getTimestamp("fecha_mod"));
            
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Motivos_asignacion_disponible o = null;
        if(rs!=null&&join!=null){
            String alias = null;
            if(actual!=null){
                alias=actual.getAlias();    
            }
            else if(join.hasNext()){
                Join j = join.next();
                alias=j.getAlias();
            }
            o = new Motivos_asignacion_disponible();
                // Columns are read by alias-qualified label; index advances by one per column
                // read, seven for this table, and is passed on to the next DAO.
                o.setId(rs.getInt(alias + ".id"));index++;
                o.setNombre(rs.getString(alias + ".nombre"));index++;
                o.setDescripcion(rs.getString(alias + ".descripcion"));index++;
                o.setEstatus(rs.getInt(alias + ".estatus"));index++;
                o.setId_personal(rs.getInt(alias + ".id_personal"));index++;
                o.setId_oficina(rs.getString(alias + ".id_oficina"));index++;
                o.setFecha_mod(rs.getTimestamp(alias + ".fecha_mod"));index++

;
            if(join.hasNext()){
                Join j = join.next();
                // A join without a DAO class stops the whole mapping; the RuntimeException reaches
                // the Exception catch in findBy.
                if(j.getDao()==null){throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");}
                // The next DAO is obtained from the Guice injector by class, so it receives its
                // own injected Persistencia and server.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index, join,j);
            }
            else{
               mc = new ModelMap(new HashMap<String,Object>());
            }
            // The entity is added after the recursive call returns, so tables later in the chain
            // are added to the map before earlier ones.
            mc.addModel(alias, o);
        }
        return mc;
   }
    
    /**
     * Builds an UPDATE holding only the columns whose value in after differs from before, with
     * after's values bound, for logging. Integer fields are compared with != and strings with
     * equals called on before's value, so a null nombre, descripcion or id_oficina in before
     * raises NullPointerException. Example: before and after differ only in estatus, 1 versus 2,
     * with id 5, giving the UPDATE with SET estatus = 2 WHERE id = 5.
     */
    private String getShortUpdate(Motivos_asignacion_disponible before, Motivos_asignacion_disponible after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE rutaslogisticas.motivos_asignacion_disponible SET ";
                    if(before.getId() != after.getId() ){
                        temp += "id = ?, ";
                        lista.add(after.getId());
                    }
                    
                    if(!(before.getNombre().equals(after.getNombre()))){
                        temp += "nombre = ?, ";
                        lista.add(after.getNombre());
                    }
                    
                    if(!(before.getDescripcion().equals(after.getDescripcion()))){
                        temp += "descripcion = ?, ";
                        lista.add(after.getDescripcion());
                    }
                    
                    if(before.getEstatus() != after.getEstatus() ){
                        temp += "estatus = ?, ";
                        lista.add(after.getEstatus());
                    }
                    
                    if(before.getId_personal() != after.getId_personal() ){
                        temp += "id_personal = ?, ";
                        lista.add(after.getId_personal());
                    }
                    
                    if(!(before.getId_oficina().equals(after.getId_oficina()))){
                        temp += "id_oficina = ?, ";
                        lista.add(after.getId_oficina());
                    }
                    
                    // The first branch covers a non-null before date that differs; the second
                    // covers exactly one side being null, so two null dates add nothing.
                    if(before.getFecha_mod() != null && !(before.getFecha_mod().equals(after.getFecha_mod()))){
                        temp += "fecha_mod = ?, ";
                        lista.add(after.getFecha_mod());
                    }
                    else if(before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null) ){
                        temp += "fecha_mod = ?, ";
                        lista.add(after.getFecha_mod());
                    }
                    
                // Still equal to the bare prefix means no column differed, and an empty string is
                // returned instead of an invalid statement.
                if(!temp.equals("UPDATE rutaslogisticas.motivos_asignacion_disponible SET ")){
                    // Drops the trailing comma and space left by the last added column.
                    temp = temp.substring(0, temp.length()-2);
                    temp+=" WHERE id = ?";
                    // The WHERE value uses after's id, which is bound last to match the
                    // placeholder order.
                    lista.add(after.getId());
                    return DBUtils.getQueryFromprepareStatement(temp, lista);
                }
                else{
                    return "";
                }
                }
    
    /**
     * @return the IGNORE
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * @param IGNORE the IGNORE to set
     */
    public void setIGNORE(boolean IGNORE) {
        // The flag stays set on this instance for every later create call until it is set again.
        this.IGNORE = IGNORE;
    }

}
