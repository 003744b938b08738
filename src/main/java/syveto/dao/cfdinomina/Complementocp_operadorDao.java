/*
 * Maps Complementocp_operador objects to rows of cfdinomina.complementocp_operador, keyed by
 * idper_fac, through JDBC. Each public method opens its own connection for the injected server
 * name and builds a PreparedStatement. It stores the SQL text with its values filled in in
 * lastQuery, runs the statement and closes everything in a finally block. Errors are logged and
 * reported as -1 or null rather than thrown. edit reads the current row with find before updating,
 * then uses getShortUpdate to leave only the changed columns in lastQuery. The join query hands
 * each row to getMapFromRS, which calls the DAO of each joined table in turn.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Complementocp_operador;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implements GenericDao for this one entity. All methods on an instance share the lastQuery and
 * IGNORE fields.
 */
public class Complementocp_operadorDao implements GenericDao<Complementocp_operador> {

    protected Persistencia persistencia;
    /**
     * server is only passed to persistencia.connect. lastQuery keeps the rendered SQL of the
     * latest call so callers and the error log can see what ran.
     */
    protected String server, lastQuery = "";
    /**
     * Read only by create, where true switches INSERT to INSERT IGNORE.
     */
    protected boolean IGNORE = false;
    /**
     * INSERT and INSERT_IGNORE fill columns by position, so create must bind values in the table's
     * column order. UPDATE puts idper_fac last because it is the WHERE key.
     */
    private static final String
        GET_COUNT                 = "SELECT COUNT(*) FROM cfdinomina.complementocp_operador",
        FIND_BY_BASE              = "SELECT * FROM cfdinomina.complementocp_operador",
        FIND_BY_ID                = "SELECT * FROM cfdinomina.complementocp_operador WHERE idper_fac = ? ",
        INSERT                    = "INSERT INTO cfdinomina.complementocp_operador VALUES (?,?,?,?,?)",
        INSERT_IGNORE             = "INSERT IGNORE INTO cfdinomina.complementocp_operador VALUES (?,?,?,?,?)",
        DELETE                    = "DELETE FROM cfdinomina.complementocp_operador WHERE idper_fac = ? ",
        UPDATE                    = "UPDATE cfdinomina.complementocp_operador SET cons_ccp = ?, rfcoperador = ?, numlicencia = ?, " +
                                      "nombreoperador = ? WHERE idper_fac = ?"
;
    
    /**
     * Built by Guice, with the server name taken from the binding named "Server13".
     */
    @Inject
    public Complementocp_operadorDao(final Persistencia persistencia, final @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
        // Starts with plain INSERT until setIGNORE(true) is called.
        this.IGNORE = false;
    }

    /**
     * After a successful edit this holds the shorter change-only UPDATE from getShortUpdate rather
     * than the full statement.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
    *
    * @param o
    * @return Integer that indicates the number of rows affected by the query, -1 indicates an error
    */
    @Override
    public long create(Complementocp_operador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is opened before the try, so anything connect throws goes to the caller
        // instead of becoming -1.
        Connection conn = persistencia.connect(server);
        
        try{
            // The same IGNORE check is repeated below, so the logged text matches the prepared
            // statement.
            if(isIGNORE())
               ps = conn.prepareStatement(INSERT_IGNORE);
            else ps = conn.prepareStatement(INSERT);
            
            PreparedParams pp = new PreparedParams(ps);
            // JDBC placeholder positions start at 1. The five values follow the column order the
            // positional INSERT expects.
            int i=1;    
            pp.setString(i++, o.getIdper_fac());
            pp.setInt(i++, o.getCons_ccp());
            pp.setString(i++, o.getRfcoperador());
            pp.setString(i++, o.getNumlicencia());
            pp.setString(i++, o.getNombreoperador());

            // lastQuery is set before executing, so if executeUpdate fails the catch block logs
            // the statement that failed.
            if(isIGNORE())
               lastQuery = DBUtils.getQueryFromprepareStatement(
                   INSERT_IGNORE, pp.getParamLIst());
            else
                lastQuery = DBUtils.getQueryFromprepareStatement(
                    INSERT, pp.getParamLIst());
            
            // The result is the affected row count, not a generated key: 1 for a new row. Under
            // MySQL INSERT IGNORE a duplicate key gives 0.
            long key = (long) ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            // Runs on both success and error, so the connection is released whatever the outcome.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
    *
    * @param obj
    * @return Integer that indicates the number of rows affected by the query, -1 indicates an error
    */
    @Override
    public int edit(Complementocp_operador obj) {
        lastQuery = "";
        // find runs its own query and overwrites lastQuery. If no row has this idper_fac, edit
        // returns -1 without running the UPDATE.
        Complementocp_operador original = find(obj);
        if(original != null){
            Complementocp_operador o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
        
            try{
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i=1;    
               
                pp.setInt(i++, o.getCons_ccp());
pp.setString(i++, o.getRfcoperador());
pp.setString(i++, o.getNumlicencia());
pp.setString(i++, o.getNombreoperador());
// The key comes last to match the WHERE placeholder. The key itself is never changed by this
// statement.
pp.setString(i++, o.getIdper_fac());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(
                    UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after any successful run
                // lastQuery holds the change-only text. That text is empty when nothing changed.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);
                return key;
                }catch(SQLException ex){
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                        Thread.currentThread().getStackTrace());
                    return -1;
                }finally{
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
                }
        }else return -1;
    }

    /**
    * @param o
    * @return Integer that indicates the number of rows affected by the query, -1 indicates an error
    */
    @Override
    public int remove(Complementocp_operador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try{
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i=1;    
            // Only the key is used. The other fields of o are ignored, and the result is 0 when no
            // row matches.
            pp.setString(i++, o.getIdper_fac());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(
                DELETE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                Thread.currentThread().getStackTrace());
            return -1;
        }finally{
        
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
    *
    * @param o
    * @return Entity found or null if it doesn't exist
    */
    @Override
    public Complementocp_operador find(Complementocp_operador o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try{
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i=1;    
            // The lookup uses only idper_fac from the given object.
            pp.setString(i++, o.getIdper_fac());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(
                FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            // Only the first row is read. The result is a new object built from the database, not
            // the argument.
            if(rs.next()) 
                o = this.getEntityFromRS(rs);
            else return null;
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                Thread.currentThread().getStackTrace());
            // null here is the same as "not found", so callers cannot tell a failed query from a
            // missing row.
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
    *
    * @param cb Object of the CriteriaBuilder for use builtInCriteria
    * @param jb Object to specify the JOIN(s)
    * @return ArrayList of the type of the calling DAO that maps the result of the join with its entity
    * based on the object parameter of the Criteria constructor, the first fields corresponds to
    * this dao fields, the following are for the join dao fields
    */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        //JoinBuilder DEBE ESTAR INICIALIZADO
        if(jb == null) return new ArrayList<>();
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try{
            try{
                // There are three cases. No criteria uses the join text as it is. Criteria with
                // values get " WHERE " plus the prepared criteria. Criteria with no values are
                // appended directly, so that text must bring its own leading space and keyword.
                if(cb == null){
                    ps = conn.prepareStatement(jb.toString());
                }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                
                int i=1;//Posicion del ? o PreparedStament
                if(cb != null){
                    if(cb.getValuesList() != null){
                        // Values are bound in list order starting at position 1. The list must
                        // match the order of the ? marks in getPreparedCriteria.
                        for(Object value : cb.getValuesList()){
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + 
                            cb.getPreparedCriteria(), cb.getValuesList());
                    }else lastQuery = jb.toString() + cb.getPreparedCriteria();
                }else lastQuery = jb.toString();
                
                rs = ps.executeQuery();
                while(rs.next()){
                    // Each row gets a fresh iterator and a null current Join. This makes
                    // getMapFromRS take the first JoinBuilder entry as this table's alias, then
                    // walk the remaining joins in order.
                    mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    // getMapFromRS returns null only if rs or the iterator is null; such rows are
                    // skipped.
                    if(mm != null)
                        list.add(mm);
                }
                return list;
            }catch(Exception ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                    Thread.currentThread().getStackTrace());
                return null;
            }
        }finally{
        
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
    *
    * @param cb Object of the CriteriaBuilder for use builtInCriteria
    * @return ArrayList of the calling DAO type matching the criteria
    */
    @Override
    public List<Complementocp_operador> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Complementocp_operador o = null;
        List<Complementocp_operador> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try{
            try{
                if(cb == null){
                    // The three query cases are the same as in the join version, here based on the
                    // plain SELECT of the whole table.
                    ps = conn.prepareStatement(FIND_BY_BASE);
                }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                
                int i=1;//Posicion del ? o PreparedStament
                if(cb != null){
                    if(cb.getValuesList() != null){
                        for(Object value : cb.getValuesList()){
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + 
                            cb.getPreparedCriteria(), cb.getValuesList());
                    }else lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }else lastQuery = FIND_BY_BASE;
                
                rs = ps.executeQuery();
                // Every row becomes one entity through getEntityFromRS, which reads columns by
                // name.
                while(rs.next()){
                    o = this.getEntityFromRS(rs);
                    if(o != null)
                        list.add(o);
                }
                return list;
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                    Thread.currentThread().getStackTrace());
                return null;
            }
        }finally{
        
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
    *
    * @return ArrayList of the type of the calling DAO
    */
    @Override
    public List<Complementocp_operador> findAll(){
        // With no criteria, findBy runs the base SELECT, so this returns every row or null on
        // error.
        return this.findBy(null);
    }

    /**
    *
    * @param cb Object of the CriteriaBuilder for use builtInCriteria
    * @param query Query to count rows
    * @return The number of rows in the table, -1 indicates an error
    */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query is the base statement the criteria are appended to. It must return the count in
        // its first column.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        
        try{
            try{
                if(cb == null){
                    ps = conn.prepareStatement(query);
                }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE "  + cb.getPreparedCriteria());
                else ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                
                int i=1;//Posicion del ? o PreparedStament
                if(cb != null){
                    if(cb.getValuesList() != null){
                        for(Object value : cb.getValuesList()){
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + 
                            cb.getPreparedCriteria(), cb.getValuesList());
                    }else lastQuery = query + cb.getPreparedCriteria();
                }else lastQuery = query;
                
                rs = ps.executeQuery();
                // rows stays 0 if the query returns no row. -1 is returned only after an
                // SQLException.
                if(rs.next())
                    rows = rs.getInt(1);
                return rows;
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                    Thread.currentThread().getStackTrace());
                return -1;
            }
        }finally{
        
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }     
    }

    /**
    *
    * @param cb Object of the CriteriaBuilder for use builtInCriteria
    * @return The number of rows in the table
    */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses the table's COUNT(*) statement as the base for the criteria.
        return this.getCount(cb, GET_COUNT);
    }

    /**
    *
    * @return Number of rows in the table
    */
    @Override
    public int getCount() {
        // A null criteria counts every row of the table.
        return this.getCount(null);
    }

    /**
    * 
    * @return Current date and time of the database server
    */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try{
            // The time comes from the database server's clock, not the JVM's. This call does not
            // change lastQuery.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                // A java.sql.Timestamp is a Date subclass, so it is returned without conversion.
                Date o = rs.getTimestamp(1);
                return o;
            }else return null;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", 
                Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
    *
    * @param rs ResultSet returned by executeQuery
    * @return Entity of the type of the calling DAO
    */
    @Override
    public Complementocp_operador getEntityFromRS(ResultSet rs) throws SQLException {
        Complementocp_operador o = null;
        // Reads the row the cursor is on; the caller must already have called next. A null
        // ResultSet gives null.
        if(rs != null){
          o = new Complementocp_operador();
          o.setIdper_fac(rs.getString("idper_fac"));
            // getInt turns SQL NULL into 0, so a NULL cons_ccp cannot be told apart from 0 here.
            o.setCons_ccp(rs.getInt("cons_ccp"));
            o.setRfcoperador(rs.getString("rfcoperador"));
            o.setNumlicencia(rs.getString("numlicencia"));
            o.setNombreoperador(rs.getString("nombreoperador"));
       

        }else return null;
        
        return o;
    }

    /**
    *
    * @param rs ResultSet returned by executeQuery
    * @param index Column index of the current entityy
    * @param join Iterator of the Join object
    * @param actual Join object of the current entity
    * @return ModelMap containing the entities
    */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
        throws SQLException, InstantiationException, IllegalAccessException {
    
        ModelMap mc = null;
        Complementocp_operador o = null;
        
        
        // A null ResultSet or iterator returns null, which findBy then skips.
        if(rs != null && join != null){
            String alias = null;
            // actual is set when an earlier DAO in the chain passes its Join for this table. On
            // the first call it is null, so the next iterator element supplies this table's alias.
            if(actual != null)
                alias = actual.getAlias(); 
            else if(join.hasNext()){//El primer elemento del join entra aca
                Join j = join.next();
                alias = j.getAlias();
            }
        
            o =  new Complementocp_operador();
            // Columns are read by alias-qualified label. For alias "a" the label is "a.idper_fac",
            // so the join SQL must expose columns under those labels.
            o.setIdper_fac(rs.getString(alias + ".idper_fac"));
                // index goes up once per column, five in all. A call starting at 1 passes 6 to the
                // next DAO, but this method reads by label, not by index.
                index++;
            o.setCons_ccp(rs.getInt(alias + ".cons_ccp"));
                index++;
            o.setRfcoperador(rs.getString(alias + ".rfcoperador"));
                index++;
            o.setNumlicencia(rs.getString(alias + ".numlicencia"));
                index++;
            o.setNombreoperador(rs.getString(alias + ".nombreoperador"));
                index++;
            // If there is another join, its DAO class is built through the Guice injector. That
            // DAO gets the same iterator, so each level uses up exactly one Join.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // The deepest DAO, with no joins left, creates the ModelMap. Each level then adds
                // its own entity on the way back. Example: aliases "a","b" fill "b" first, then
                // "a".
                mc = dao.getMapFromRS(rs, index, join, j);
            }else mc = new ModelMap(new HashMap<>());
                // Runs for both branches, so the map always receives this table's entity under its
                // alias.
                mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * 
     * @param before original state of the entity
     * @param after State at the time of the action
     * @return String that represents the query with the PrepareStatement data
     */
    private String getShortUpdate(Complementocp_operador before, Complementocp_operador after)
        throws SQLException {
        
        // Builds an UPDATE text naming only the columns whose values differ between the stored row
        // and the edited object.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE cfdinomina.complementocp_operador SET ";
        // Objects.equals treats two nulls as equal and avoids a NullPointerException. From edit
        // the keys always match, because find looked the row up by the same idper_fac.
        if(!Objects.equals(before.getIdper_fac(), after.getIdper_fac())){
            temp += "idper_fac = ?, ";
            lista.add(after.getIdper_fac());
        }
            // cons_ccp is a primitive int in this comparison, so != compares values.
            if(before.getCons_ccp() != after.getCons_ccp()){
                temp += "cons_ccp = ?, ";
                lista.add(after.getCons_ccp());
            }
            if(!Objects.equals(before.getRfcoperador(), after.getRfcoperador())){
                temp += "rfcoperador = ?, ";
                lista.add(after.getRfcoperador());
            }
            if(!Objects.equals(before.getNumlicencia(), after.getNumlicencia())){
                temp += "numlicencia = ?, ";
                lista.add(after.getNumlicencia());
            }
            if(!Objects.equals(before.getNombreoperador(), after.getNombreoperador())){
                temp += "nombreoperador = ?, ";
                lista.add(after.getNombreoperador());
            }
        
        // If nothing differs, the text is still the bare prefix and the method returns "".
        if(!temp.equals("UPDATE cfdinomina.complementocp_operador SET ")){
            // Drops the trailing ", ". Example: only numlicencia changed gives "UPDATE
            // cfdinomina.complementocp_operador SET numlicencia = ? WHERE idper_fac = ?" with
            // values [new licence, key].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idper_fac = ?";
            // The key value comes last to fill the WHERE placeholder after all the SET values.
            lista.add(after.getIdper_fac());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Property to avoid the insertion of duplicate data only for MySQL
     * 
     * @param IGNORE True to enable IGNORE, false by default
     */
    public void setIGNORE(boolean IGNORE) {
        // Affects only later create calls on this instance.
        this.IGNORE = IGNORE;
    }
}
