/*
 * Reads and writes rows of the personal.consecutivocitibank table, keyed by cuenta, with the
 * columns fecha, prefijo and consecutivo. Each public method asks persistencia for its own
 * connection to the injected server, runs one statement, and closes the result set, statement and
 * connection in finally. Most methods first reset the shared lastQuery field and then store the
 * executed SQL in it, with parameters filled in, so getLastQuery reports the latest call on this
 * instance. SQL errors are logged and turned into -1 or null instead of being thrown. The join
 * variant of findBy uses getMapFromRS, which hands each row to other DAOs taken from the injector
 * to build one ModelMap per row.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Consecutivocitibank;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ConsecutivocitibankDao implements GenericDao<Consecutivocitibank>{
    protected Persistencia persistencia;
    protected String server;
    /**
     * Set by most methods to the SQL text with its values filled in, so the logger and
     * getLastQuery can show the exact statement; calls on the same instance overwrite it.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.consecutivocitibank";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.consecutivocitibank";
    private static final String FIND_BY_ID = "SELECT * FROM personal.consecutivocitibank WHERE cuenta = ? ";
    private static final String FIND_BY_prefijo = "SELECT * FROM personal.consecutivocitibank WHERE prefijo = ? ";
    /**
     * Has no column list, so the four values must follow the table's column order: cuenta, fecha,
     * prefijo, consecutivo.
     */
    private static final String INSERT = "INSERT INTO personal.consecutivocitibank VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.consecutivocitibank WHERE cuenta = ? ";
    /**
     * Sets every non-key column and matches on cuenta, so cuenta itself is never changed by edit.
     */
    private static final String UPDATE = "UPDATE personal.consecutivocitibank SET fecha = ?, prefijo = ?, consecutivo = ? WHERE cuenta = ?";

    /**
     * server is the name bound as "Server13"; every method passes it to persistencia.connect.
     */
    @Inject
    public ConsecutivocitibankDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    public String getLastQuery(){
        return lastQuery;
    }
    /**
     * Returns the row count from executeUpdate (1 for one inserted row), not a generated key, and
     * -1 when the insert throws SQLException.
     */
    public long create(Consecutivocitibank o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setString(i++, o.getCuenta());
            // fecha is turned from java.util.Date into java.sql.Date through its millisecond
            // value; a null fecha is bound as null.
            pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
            pp.setString(i++, o.getPrefijo());
            pp.setInt(i++, o.getConsecutivo());
            // Built before execution so that the catch block logs the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Checks that a row with this cuenta exists, updates it, and returns the affected row count,
     * or -1 when no row exists or the update fails. find uses its own connection, so the read and
     * the write are separate statements with no shared transaction.
     */
    public int edit(Consecutivocitibank obj) {
        lastQuery = "";
        // find also resets lastQuery; the row it returns is the "before" state passed to
        // getShortUpdate.
        Consecutivocitibank original = this.find(obj);
        if( original != null ){
            Consecutivocitibank o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
                pp.setString(i++, o.getPrefijo());
                pp.setInt(i++, o.getConsecutivo());
                pp.setString(i++, o.getCuenta());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a normal return, executeUpdate gives a count of zero or more, so lastQuery
                // is replaced with the shorter statement that lists only the changed columns.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }
            catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by cuenta alone and ignores the other fields; returns 0 when no row matches and -1
     * on SQLException.
     */
    public int remove(Consecutivocitibank o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setString(i++, o.getCuenta());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Only the first matching row is mapped. With no ORDER BY, which row comes first is up to the
     * database when several rows share the prefijo.
     */
    public Consecutivocitibank findByprefijo(String prefijo){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_prefijo);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setString(i++, prefijo);
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_prefijo,pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            Consecutivocitibank o = this.getEntityFromRS(rs);
            return o;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up the row by the cuenta of o and returns a new object built from it, not the
     * argument. null means either no row or an SQLException, and the caller cannot tell which.
     */
    public Consecutivocitibank find(Consecutivocitibank o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setString(i++, o.getCuenta());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            o = this.getEntityFromRS(rs);
            return o;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns an empty list when jb is null and null on any exception. Exception is caught because
     * getMapFromRS can also throw reflection exceptions and a RuntimeException.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb == null){
           return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }
            else{
                // " WHERE " is added only when the criteria has bound values. Otherwise the
                // criteria text is appended directly. Example: values ["A1"] and criteria "cuenta
                // = ?" give jb's SELECT followed by " WHERE cuenta = ?".
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
                else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        // Values are bound in list order starting at index 1, so the placeholders
                        // in getPreparedCriteria must appear in the same order.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while( rs.next() ){
                // Each row starts a fresh iterator over the join list, so the first join supplies
                // this table's alias. index starts at 1.
                mm = this.getMapFromRS(rs,1, jb.getJoinList().iterator(),null);
                if(mm != null){
                    list.add(mm);
                }
            }
            return list;
        }
        catch(Exception ex){
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same query building as the join variant, but based on FIND_BY_BASE and mapped to entities.
     * It returns null on SQLException and an empty list when nothing matches.
     */
    public List<Consecutivocitibank> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Consecutivocitibank o = null;
        List<Consecutivocitibank> list = new ArrayList<Consecutivocitibank>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
                else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while( rs.next() ){
                o = this.getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }
            return list;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null criteria runs the plain SELECT * with no filter.
     */
    public List<Consecutivocitibank> findAll(){
        return this.findBy(null);
    }

    /**
     * query is a base SELECT to which the criteria is appended in the same way as findBy. The
     * first column of the first row is the result; it is 0 when there are no rows and -1 on
     * SQLException.
     */
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(query);
            }
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
                else{
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if( rs.next() ){
                rows = rs.getInt(1);
            }
            return rows;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table, filtered by cb if it is given.
     */
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    public int getCount(){
        return this.getCount(null);
    }
    
    /**
     * Uses the database server's clock instead of the JVM's. The Timestamp is returned as a
     * java.util.Date, and lastQuery is left untouched.
     */
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    /**
     * Maps the row at the cursor by column name, so the caller must already have called next(). A
     * SQL NULL consecutivo becomes 0 through getInt.
     */
    public Consecutivocitibank getEntityFromRS(ResultSet rs) throws SQLException {
        Consecutivocitibank o = null;
        if(rs != null){
            o = new Consecutivocitibank();
            o.setCuenta(rs.getString("cuenta"));
            o.setFecha(rs.getDate("fecha"));
            o.setPrefijo(rs.getString("prefijo"));
            o.setConsecutivo(rs.getInt("consecutivo"));
           return o;
        }
        else{
            return null;
        }
    }
    /**
     * Builds this table's model from one joined row and chains to the next join's DAO. The alias
     * comes from actual when another DAO passed it, or else from the next join taken from the
     * iterator. Columns are read by "alias.column" labels.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Consecutivocitibank o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Consecutivocitibank();
            o.setCuenta(rs.getString(alias + "." + "cuenta"));
            // index goes up by one per column read, four in all, and is passed on to the next DAO
            // in the chain.
            index++;
            o.setFecha(rs.getDate(alias + "." + "fecha"));
            index++;
            o.setPrefijo(rs.getString(alias + "." + "prefijo"));
            index++;
            o.setConsecutivo(rs.getInt(alias + "." + "consecutivo"));
            index++;
            // Any remaining join is handed to its DAO with the same iterator, so the recursion
            // walks the whole join list in order. The last DAO creates the empty ModelMap, and
            // each level adds its model on the way back. Example: joins [a, b] mean this reads
            // a.*, b's DAO reads b.* and returns the map, and then "a" is added.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    // Thrown when a join has no DAO class. Inside findBy(cb, jb) it is caught and
                    // that method returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is looked up by class in the injector, so it receives its own injected
                // server and connection settings.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else{
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    /**
     * Builds, but never runs, an UPDATE text that lists only the columns that differ between
     * before and after, with after's values bound. Example: a consecutivo of 5 before and 6 after,
     * with nothing else changed, gives "UPDATE personal.consecutivocitibank SET consecutivo = ?
     * WHERE cuenta = ?" with [6, cuenta]. before's cuenta and prefijo must be non-null, because
     * equals is called on them.
     */
    private String getShortUpdate(Consecutivocitibank before, Consecutivocitibank after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE personal.consecutivocitibank SET ";
        if(!before.getCuenta().equals(after.getCuenta())){
            temp+="cuenta = ?, ";
            lista.add(after.getCuenta());
        }
        // The first branch handles a non-null old fecha that differs. The else-if catches a change
        // where exactly one side is null. When both are null, nothing is added.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp+="fecha = ?, ";
            lista.add(after.getFecha());
        }
        else if(before.getFecha() != after.getFecha() && ( before.getFecha() == null || after.getFecha() == null)){
            temp+="fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(!before.getPrefijo().equals(after.getPrefijo())){
            temp+="prefijo = ?, ";
            lista.add(after.getPrefijo());
        }
        // consecutivo is compared as a primitive int, so != compares values.
        if(before.getConsecutivo() != after.getConsecutivo()){
            temp+="consecutivo = ?, ";
            lista.add(after.getConsecutivo());
        }
        // If nothing was appended, the text still equals the bare prefix, and "" is returned for
        // an unchanged row.
        if(!temp.equals("UPDATE personal.consecutivocitibank SET ")){
            // Drops the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE cuenta = ?";
            lista.add(after.getCuenta());
         return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        return "";
    }
}
