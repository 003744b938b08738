/*
 * Maps the monitoreoseg.usuarios table to Usuarios objects through plain JDBC, covering insert,
 * update, delete, lookup by id, criteria queries, counts and multi-table join reads. Every public
 * operation opens its own connection from the injected Persistencia for the configured server and
 * closes the result set, statement and connection in its finally block. Each one first clears
 * lastQuery and then stores the SQL it ran with its values filled in, so callers can read it back
 * through getLastQuery. The recorded text never holds the real password. SQL failures are logged
 * and turned into -1 or null instead of being thrown.
 */
package syveto.dao.monitoreoseg;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreoseg.Usuarios;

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
 * Holds no connection between calls, only the provider, the server id and the last recorded query,
 * so the one piece of state shared across methods is lastQuery.
 */
public class UsuariosDao implements GenericDao<Usuarios>{
    /**
     * Source of a new Connection for every call, always requested with the server field.
     */
    protected Persistencia persistencia;
    /**
     * Server id injected under the name "Server13" and passed on every persistencia.connect call.
     */
    protected String server;
    /**
     * Shared by all operations and overwritten by each one, so it only describes the most recent
     * call; edit overwrites what its inner find call stored here.
     */
    protected String lastQuery = "";
    
    /**Querie to count all the records in the table*/
    private static final String GET_COUNT 
                  = "SELECT COUNT(*) FROM monitoreoseg.usuarios";
    /**Querie to retrieve all the records in the table. Like find all*/
    private static final String FIND_BY_BASE 
                  = "SELECT * FROM monitoreoseg.usuarios";
    /**Querie to find a record by its primary key*/
    private static final String FIND_BY_ID 
                  = "SELECT * FROM monitoreoseg.usuarios WHERE id = ? ";
    /**Querie to insert a record in the database*/
    private static final String INSERT 
                  = "INSERT INTO monitoreoseg.usuarios VALUES (null,?,?,?,?,?,?)";
    /**Querie to delete a record in the database by its primary key*/
    private static final String DELETE 
                  = "DELETE FROM monitoreoseg.usuarios WHERE id = ? ";
    /**Querie to update a record in the database. Useful for edit method*/
    private static final String UPDATE 
                  = "UPDATE monitoreoseg.usuarios SET usuario = ?, password = ?, nombre = ?, tipo = ?, estatus = ?, idempresa = ? "
                  + "WHERE id = ?";
    /**Value shown in place of the password in the recorded queries*/
    private static final String HIDDEN_PASSWORD = "********";
    
    /**
     * Guice constructor
     * @param persistencia Connection provider
     * @param server Id of the server to retrieve the database
    */
    @Inject
    public UsuariosDao(
              Persistencia persistencia,
              @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server; 
    }

    /**
     * @return Returns the latest query
     * */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * @see syveto.core.GenericDao#create(java.lang.Object)
     * */
    @Override
    public long create(Usuarios o) {
        // Cleared first so that a failure before the query is recorded does not leave the previous
        // call's SQL behind.
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try{
            // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to return the id the
            // database assigns to the null first column of INSERT.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //setea cada campo exepto auto increment
            pp.setString(i++, o.getUsuario());
            pp.setString(i++, o.getPassword());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdempresa());
            // Recorded before execution from getRecordedParams, so the stored query shows
            // HIDDEN_PASSWORD in place of the real password.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, getRecordedParams(o, false));
            
            // Holds the affected-row count until a generated key is read, so if the driver returns
            // no key row the method returns the count instead, for example 1.
            long key = ps.executeUpdate();
            
            rs = ps.getGeneratedKeys();//get the autoIncrementKey
            //get the generated key
            if(rs.next()){
                key = rs.getLong(1);
            }
            // The generated id, such as 42, is returned, but it is never set on the Usuarios
            // passed in.
            return key;
         }catch(SQLException ex){
             // the filled query carries the password, so only the template is logged
             LoggerUtils.printLog(getClass(), Level.SEVERE, ex, INSERT, Thread.currentThread().getStackTrace());
             // -1 tells callers the insert failed, while a normal result is either a generated id
             // or a row count.
             return -1;
         }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * @see syveto.core.GenericDao#edit(java.lang.Object)
     * */
    @Override
    public int edit(Usuarios obj) {
        lastQuery = "";
        // Reads the stored row by o.getId() before writing, both to check that it exists and to
        // compare it against the new values; find also overwrites lastQuery with its own SELECT.
        Usuarios original = find(obj);//stored values, used to build the short update
        
        if(original != null){
            Usuarios o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            
            try{
                // Every column except id is rewritten, so any field left unset on obj overwrites
                // the stored value.
                ps = conn.prepareStatement(UPDATE);// no toca los campos auto increment
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getUsuario());
                pp.setString(i++, o.getPassword());
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getTipo());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdempresa());
                // The id binds to the seventh placeholder, the WHERE clause, after the six SET
                // values.
                pp.setLong(i++, o.getId());//primary key
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, getRecordedParams(o, true));
                
                int key = ps.executeUpdate();
                
                if(key >= 0){
                    // The full UPDATE recorded just before is replaced by a query listing only the
                    // changed columns. For example, if only nombre differs, it becomes UPDATE ...
                    // SET nombre = 'x' WHERE id = 5, and it becomes an empty string when nothing
                    // differs.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }catch(SQLException ex){
                // the filled query carries the password, so only the template is logged
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, UPDATE, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached when no row has obj's id, so a missing record and a SQL failure both yield -1.
        return -1;
    }
    
    /**
     * @see syveto.core.GenericDao#remove(java.lang.Object)
     * */
    @Override
    public int remove(Usuarios o) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try{
            // Only the id of o is used, so the other fields may hold any value.
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //PRIMARY KEY
                pp.setLong(i++, o.getId());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
            
            // The affected-row count is returned as is, so 0 means no row had that id.
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }        
    }    

    /**
     * @see syveto.core.GenericDao#find(java.lang.Object)
     * */
    @Override
    public Usuarios find(Usuarios o) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{ 
            // Only the id of the argument is read. A matching row replaces it with a new object
            // built by getEntityFromRS.
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //PRIMARY KEY
                pp.setLong(i++, o.getId());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            
            if(rs.next()){
               o = getEntityFromRS(rs);//convert the result set in the object
            }else{
                // A missing row returns null, the same value a SQL failure returns.
                return null;
            }
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * @see syveto.core.GenericDao#findBy(CriteriaBuilder, JoinBuilder)
     * */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
        
        // Without a JoinBuilder there is no SELECT text or alias list, so an empty list is
        // returned before any connection is opened.
        if(jb == null){
            return new ArrayList<>();
        }
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // WHERE is added only when the criteria carry values. With no values,
            // getPreparedCriteria is appended directly, so that text must bring its own leading
            // space.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            
            //Get Data from criteriaBuilder
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values bind in list order to placeholders 1, 2 and so on, so they must
                        // follow the order of the ? marks in getPreparedCriteria.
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

            while(rs.next()){
                // Each row gets a fresh iterator over the joins, so every row is read starting
                // with the first join alias and column position 1.
                mm = getMapFromRS(rs,1, jb.getJoinList().iterator(), null);
                if(mm != null){
                   list.add(mm);
                }
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null here means failure, which is distinct from the empty list that means no rows or
            // no JoinBuilder.
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * @see syveto.core.GenericDao#findBy(com.syveto.criteriaapi.core.CriteriaBuilder)
     * */
    @Override
    public List<Usuarios> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Usuarios o = null;
        List<Usuarios> list = new ArrayList<>();
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // This follows the same building rules as the join variant, but uses FIND_BY_BASE and
            // fills whole Usuarios objects from the unprefixed column names.
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            
            //Get Data from criteriaBuilder
            if(cb != null){
                if(cb.getValuesList() != null){
                    
                    for(Object value : cb.getValuesList()){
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
           
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null){
                   list.add(o);
                }
            }
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * @see syveto.core.GenericDao#findAll()
     * */
    @Override
    public List<Usuarios> findAll() {
        // A null criteria skips both the WHERE clause and the value binding, so every row in the
        // table is returned.
        return findBy(null);
    }

    /**
     * The count query is taken as a parameter so other SELECT COUNT texts can reuse the same
     * criteria handling as GET_COUNT.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                // For example, values [3] with criteria "idempresa = ?" prepare SELECT COUNT(*)
                // FROM monitoreoseg.usuarios WHERE idempresa = ? and bind 3 to it.
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            
            if(cb != null){
                if(cb.getValuesList() != null){
                    
                    for(Object value : cb.getValuesList()){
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
               // Only the first column of the first row is read, and rows stays 0 if the query
               // returns no rows.
               rows = rs.getInt(1);
            }
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 separates a failure from a real count of 0.
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * @see syveto.core.GenericDao#getCount(com.syveto.criteriaapi.core.CriteriaBuilder) 
     * */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // This counts over the usuarios table with the given criteria, and a null cb counts every
        // row.
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * @see syveto.core.GenericDao#getCount() 
     * */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * @see syveto.core.GenericDao#getCurrentDate() 
     * */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // The time comes from the database's CURRENT_TIMESTAMP, not the JVM clock. This is the
            // one public query that leaves lastQuery unchanged.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            
            if(rs.next()){
               Date o = rs.getTimestamp(1);
               return o;
            }else{
                return null;
            }
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
    }

    /**
     * @see syveto.core.GenericDao#getEntityFromRS(java.sql.ResultSet)
     * */
    @Override
    public Usuarios getEntityFromRS(ResultSet rs) throws SQLException {
        Usuarios o = null;
        
        // Reads the row the cursor already points at without moving it, so callers must call
        // rs.next first. Columns are read by their plain names, so this only fits unaliased
        // queries such as FIND_BY_BASE.
        if(rs != null){
            o = new Usuarios();
            o.setId(rs.getLong("id"));
                        o.setUsuario(rs.getString("usuario"));
                        o.setPassword(rs.getString("password"));
                        o.setNombre(rs.getString("nombre"));
                        o.setTipo(rs.getInt("tipo"));
                        o.setEstatus(rs.getInt("estatus"));
                        o.setIdempresa(rs.getInt("idempresa"));
                        return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        
        ModelMap mc = null;
        Usuarios o = null;
        
        // A null iterator or result set makes the method return null, and the caller then skips
        // that row.
        if(rs != null && join != null){
            
            //usar ModelMap, devolver
            
            String alias = null;
            
            // A DAO reached from an earlier join receives its Join as actual; the first call
            // passes null and takes the first alias from the iterator.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Usuarios();
            
            // Columns are read by the label alias.column, so the join SELECT must expose them
            // under those exact labels.
            o.setId(rs.getLong(alias + "." + "id") );
            index ++;
                        o.setUsuario(rs.getString(alias + "." + "usuario") );
            index ++;
                        o.setPassword(rs.getString(alias + "." + "password") );
            index ++;
                        o.setNombre(rs.getString(alias + "." + "nombre") );
            index ++;
                        o.setTipo(rs.getInt(alias + "." + "tipo") );
            index ++;
                        o.setEstatus(rs.getInt(alias + "." + "estatus") );
            index ++;
                        o.setIdempresa(rs.getInt(alias + "." + "idempresa") );
            // index moves forward by the seven columns of this table, so a call that starts at 1
            // hands 8 to the next DAO. The reads above use labels rather than this number.
            index ++;
            
            
            // The same iterator is handed to the next DAO, so each DAO consumes one Join and the
            // chain ends when the joins run out.
            if(join.hasNext()){
                Join j = join.next();
                
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                // The next table's DAO comes from the Guice injector by the class stored in the
                // Join.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());

                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // The last DAO in the chain creates the map, and each earlier call adds its own
                // model as the recursion unwinds.
                mc = new ModelMap(new HashMap<>());
            }
            // The key is the alias, so two joins sharing an alias would write to the same entry.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an update query holding only the fields that changed between both objects.
     * @return the query with its values, or an empty string if nothing changed
     * */
    private String getShortUpdate(Usuarios before, Usuarios after) throws SQLException{
        
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreoseg.usuarios SET ";
        
        // Each changed column adds its "col = ?, " text and appends its value in the same order,
        // so the text and the value list stay aligned.
        if(before.getId() != after.getId()){
            temp += "id = ?, ";
            lista.add(after.getId());
        }
        
        if(!before.getUsuario().equals(after.getUsuario())){
            temp += "usuario = ?, ";
            lista.add(after.getUsuario());
        }
        
        if(!before.getPassword().equals(after.getPassword())){
            temp += "password = ?, ";
            // A changed password appears in the recorded query only as HIDDEN_PASSWORD.
            lista.add(HIDDEN_PASSWORD);
        }
        
        if(!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        
        if(before.getTipo() != after.getTipo()){
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        
        if(before.getIdempresa() != after.getIdempresa()){
            temp += "idempresa = ?, ";
            lista.add(after.getIdempresa());
        }
        
        // The text still equals the prefix only when no field changed.
        if(!temp.equals("UPDATE monitoreoseg.usuarios SET ")){
            // The trailing ", " is removed before WHERE is added. For example, "SET tipo = ?, "
            // becomes "SET tipo = ? WHERE id = ?", with lista holding [tipo, id].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id = ?";
            lista.add(after.getId());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }

    /**
     * Builds the values of the insert or update query as they are recorded, with the password hidden.
     * */
    private ArrayList<Object> getRecordedParams(Usuarios o, boolean withId){
        // The list mirrors the placeholder order of INSERT and UPDATE, so DBUtils fills the
        // recorded text just as the real statement was bound, apart from the masked password.
        ArrayList<Object> lista = new ArrayList<>();
        lista.add(o.getUsuario());
        lista.add(HIDDEN_PASSWORD);
        lista.add(o.getNombre());
        lista.add(o.getTipo());
        lista.add(o.getEstatus());
        lista.add(o.getIdempresa());
        // UPDATE has a seventh placeholder for the id in its WHERE clause, while INSERT has only
        // six values.
        if(withId){
            lista.add(o.getId());
        }
        return lista;
    }
}
