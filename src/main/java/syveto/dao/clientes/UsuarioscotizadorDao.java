/*
 * Reads and writes rows of the clientes.usuarioscotizador table. Every public method opens its own
 * connection from the injected Persistencia for the configured server, runs one prepared
 * statement, and closes the statement, result set and connection in finally. create, edit, remove
 * and find work on one row keyed by uid, while the findBy overloads and getCount append the
 * clauses of a CriteriaBuilder to a base SELECT. Each call resets lastQuery and then stores a
 * readable form of its SQL with the bound values, for logging and for getLastQuery. SQL errors are
 * logged rather than thrown, and callers see -1 or null instead.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Usuarioscotizador;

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

public class UsuarioscotizadorDao implements GenericDao<Usuarioscotizador> {
    
         
    /**
     * Supplies connections: every method calls connect(server) and closes the result itself, so no
     * connection outlives a single call.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect, injected from the binding named Server13.
     */
    protected String server;
    /**
     * Holds the SQL of the most recent call on this instance, with its parameters filled in by
     * DBUtils. A call that fails before building its SQL leaves it empty. It is instance state, so
     * the last call made on a shared instance decides its content.
     */
    protected String lastQuery = "";
    
    /**
     * Default base query for getCount(cb); the criteria text is appended after it.
     */
    private static final String GET_COUNT =
            "SELECT COUNT(*) FROM clientes.usuarioscotizador";
    
    
    
    /**
     * Shared base for FIND_BY_ID and findBy(cb), which append a WHERE clause or the raw criteria
     * text to it.
     */
    private static final String FIND_BY_BASE =
        "SELECT * FROM clientes.usuarioscotizador";
    
    private static final String FIND_BY_ID =
            FIND_BY_BASE + " WHERE uid = ? ";
    
    /**
     * No column list is given, so the eight values bind by table column order: uid, contacto,
     * email, empresa, lada, telefono, plataforma, estatus, the same order create uses.
     */
    private static final String INSERT =
            "INSERT INTO clientes.usuarioscotizador VALUES (?,?,?,?,?,?,?,?)";
    
    private static final String DELETE =
            "DELETE FROM clientes.usuarioscotizador WHERE uid = ? ";
    
    /**
     * uid is the eighth and last placeholder, so edit binds it after the seven data columns.
     */
    private static final String UPDATE =
            "UPDATE clientes.usuarioscotizador SET contacto = ?, email = ?, empresa = ?, lada = ?, telefono = ?, plataforma = ?, estatus = ? WHERE uid = ?";
    
    @Inject
    public UsuarioscotizadorDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
     public String getLastQuery() {
        return lastQuery;
    }
     
    /**
     * Returns the affected row count from executeUpdate, normally 1, not a generated key. Returns
     * -1 when an SQLException occurs.
     */
    @Override
    public long create(Usuarioscotizador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter indexes start at 1, and each i++ walks the INSERT placeholders in
            // order.
            int i = 1;
            pp.setString(i++,o.getUid()); //Setting Varchar
            pp.setString(i++,o.getContacto()); //Setting Varchar
            pp.setString(i++,o.getEmail()); //Setting Varchar
            pp.setString(i++,o.getEmpresa()); //Setting Varchar
            pp.setString(i++,o.getLada()); //Setting Varchar
            pp.setString(i++,o.getTelefono()); //Setting Varchar
            pp.setString(i++,o.getPlataforma()); //Setting Varchar
            pp.setInt(i++,o.getEstatus()); //Setting Integer
            // Built before execution, so that a failing statement is logged together with the SQL
            // it attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1L;
    }
   
    
    
    
    
    
    /**
     * First loads the stored row through find, which uses its own connection and resets lastQuery.
     * If no row has obj's uid, or the lookup fails, it returns -1 without running the UPDATE.
     * Otherwise it returns the number of rows updated.
     */
    @Override
    public int edit(Usuarioscotizador obj) {
        lastQuery = "";
        Usuarioscotizador original = find(obj);
        if (original != null) {
            Usuarioscotizador o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++,o.getContacto()); //Setting Varchar
                pp.setString(i++,o.getEmail()); //Setting Varchar
                pp.setString(i++,o.getEmpresa()); //Setting Varchar
                pp.setString(i++,o.getLada()); //Setting Varchar
                pp.setString(i++,o.getTelefono()); //Setting Varchar
                pp.setString(i++,o.getPlataforma()); //Setting Varchar
                pp.setInt(i++,o.getEstatus()); //Setting Integer
                
                
                pp.setString(i++,o.getUid()); //Setting Varchar
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count on success, so a successful
                // update replaces the full UPDATE text with the diff built by getShortUpdate. For
                // example, if only email changed, lastQuery becomes an UPDATE that sets only
                // email, with the uid in the WHERE clause.
                if(key >= 0){
                    lastQuery = getShortUpdate(original,o);
                }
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
     * Deletes by uid alone and ignores every other field. Returns 0 when no row matches and -1 on
     * SQLException.
     */
    @Override
    public int remove(Usuarioscotizador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++,o.getUid()); //Setting Varchar
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
     * Reads only the uid of the argument. It returns a new entity built from the row, and returns
     * null when there is no row or an error occurs. Reassigning o does not change the caller's
     * object.
     */
    @Override
    public Usuarioscotizador find(Usuarioscotizador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++,o.getUid()); //Setting Varchar
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is mapped; any further rows are not read.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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
     * jb.toString() supplies the SELECT with its joins, and each row becomes a ModelMap through
     * the getMapFromRS chain. Returns an empty list when jb is null and null on any exception,
     * including the RuntimeException thrown for a join without a DAO.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {return new ArrayList<>();}
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // WHERE is put in front only when the criteria carries values. With a null or
                // empty list the criteria text is appended as it stands, so any needed space or
                // keyword must come from that text.
                if(cb.getValuesList()!= null &&!cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                }else{
                 ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList()!= null){
                    // Values bind in list order from index 1, so the list order must match the
                    // order of the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{ lastQuery = jb.toString()+cb.getPreparedCriteria();}
            }else{
                lastQuery = jb.toString();
            }
           
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is made for each row, so every row walks the joins from the
                // first one, starting at column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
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
     * Applies the same clause rules as the join overload, using FIND_BY_BASE; a null cb selects
     * every row. Returns an empty list when nothing matches and null on SQLException.
     */
    @Override
    public List<Usuarioscotizador> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Usuarioscotizador o = null;
        List<Usuarioscotizador> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                }
                
            }
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList()!= null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }else{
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    
   
    
    
    /**
     * Passes null criteria, so the unfiltered SELECT * runs.
     */
    @Override
    public List<Usuarioscotizador> findAll() {
        return findBy(null);
    }
    
    
    
    
    
    /**
     * query must return the count in the first column of its first row. Returns 0 when no row
     * comes back and -1 on SQLException. query is joined into the SQL text as given, with no
     * binding.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null){
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                }
            }
                // The same binding and lastQuery rules as findBy apply, with query as the base in
                // place of FIND_BY_BASE.
                int i = 1;
                if (cb != null) {
                    if(cb.getValuesList()!= null){
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                    }else{ lastQuery = query+cb.getPreparedCriteria();}
                }else{
                    lastQuery = query;
                }
                
                rs = ps.executeQuery();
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
     * Counts over the whole table, narrowed by cb when cb is given.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
    }
    
    
    
    
    
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    
    
    
    
    /**
     * Takes the time from the database server's clock rather than the JVM's. The value is a
     * java.sql.Timestamp returned as a Date. This method does not touch lastQuery and logs the
     * literal SQL instead.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            Date o;
            if(rs.next()){
                o = rs.getTimestamp(1);
            }else{
                return null;
            }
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
     * Reads the current row by column label, so the caller must already have moved the cursor with
     * next(). As JDBC defines, getInt yields 0 for a NULL estatus.
     */
    @Override
    public Usuarioscotizador getEntityFromRS(ResultSet rs) throws SQLException{
        Usuarioscotizador o = null;
        if(rs != null){
            o = new Usuarioscotizador();
            o.setUid(rs.getString("uid"));
            o.setContacto(rs.getString("contacto"));
            o.setEmail(rs.getString("email"));
            o.setEmpresa(rs.getString("empresa"));
            o.setLada(rs.getString("lada"));
            o.setTelefono(rs.getString("telefono"));
            o.setPlataforma(rs.getString("plataforma"));
            o.setEstatus(rs.getInt("estatus"));
            
            return o;
        }
        return null;
    }
    
    
    /**
     * Works as a recursive chain across DAOs. It reads this table's columns under the labels
     * alias.column, takes the next Join from the shared iterator and asks the Guice injector for
     * that join's DAO, which continues with the same iterator. The deepest call creates the
     * ModelMap, and each level adds its entity under its own alias as the calls return. For
     * example, with joins A (this DAO) and B, B's DAO builds the map holding B's model, then this
     * call adds A's model.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Usuarioscotizador o = null;
        if(rs != null && join != null){
            String alias = null;
            // actual is non-null when an earlier DAO in the chain hands over control. At the top
            // of the chain, the first join is consumed to get this DAO's alias.
            if(actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Usuarioscotizador();
            o.setUid(rs.getString(alias+".uid"));
            // index counts the columns consumed, 8 per entity, so it starts at 1 and reaches 9
            // when passed on. The reads here use labels, not index.
            index++;
            o.setContacto(rs.getString(alias+".contacto"));
            index++;
            o.setEmail(rs.getString(alias+".email"));
            index++;
            o.setEmpresa(rs.getString(alias+".empresa"));
            index++;
            o.setLada(rs.getString(alias+".lada"));
            index++;
            o.setTelefono(rs.getString(alias+".telefono"));
            index++;
            o.setPlataforma(rs.getString(alias+".plataforma"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() != null){
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                    
                }else{
                    // A join with no DAO class aborts mapping of the row. findBy(cb, jb) catches
                    // the exception and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds text for logging only and executes nothing. It lists just the columns whose values
     * differ between before and after, using the new values, and ends with the uid in the WHERE
     * clause. It returns an empty string when nothing changed.
     */
    private String getShortUpdate(Usuarioscotizador before, Usuarioscotizador after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();String temp = "UPDATE clientes.usuarioscotizador SET ";
        // before comes from the database row found by after's uid, so this branch adds uid only
        // when the stored text differs from the given one.
        if(!before.getUid().equals(after.getUid())){
            temp += "uid = ?, ";
    lista.add(after.getUid());
        }
        if(!before.getContacto().equals(after.getContacto())){
            temp += "contacto = ?, ";
    lista.add(after.getContacto());
        }
        if(!before.getEmail().equals(after.getEmail())){
            temp += "email = ?, ";
    lista.add(after.getEmail());
        }
        if(!before.getEmpresa().equals(after.getEmpresa())){
            temp += "empresa = ?, ";
    lista.add(after.getEmpresa());
        }
        if(!before.getLada().equals(after.getLada())){
            temp += "lada = ?, ";
    lista.add(after.getLada());
        }
        if(!before.getTelefono().equals(after.getTelefono())){
            temp += "telefono = ?, ";
    lista.add(after.getTelefono());
        }
        if(!before.getPlataforma().equals(after.getPlataforma())){
            temp += "plataforma = ?, ";
    lista.add(after.getPlataforma());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
    lista.add(after.getEstatus());
        }
        
        // Matching the untouched prefix means no column was added, so no statement text is
        // produced.
        if(!temp.equals("UPDATE clientes.usuarioscotizador SET ")){
            // Removes the trailing ", " left by the last column added. For example, "SET email =
            // ?, " becomes "SET email = ?" before the WHERE clause is appended.
            temp = temp.substring(0, temp.length() -2);
    temp += " WHERE uid = ?";
    lista.add(after.getUid());
    return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
