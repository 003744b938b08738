/*
 * Reads and writes rows of the contabilidad.autorizacion_requisicion table, whose rows are
 * identified by the pair idrequisicion and idautorizacion. Each method opens its own connection
 * through Persistencia for the injected server name, runs a single prepared statement, and closes
 * the result set, statement and connection in a finally block. SQLExceptions are logged and turned
 * into -1 or null rather than thrown. Most methods reset lastQuery at the start and then store the
 * SQL with its values filled in; this text is used for logging and can be read through
 * getLastQuery. edit replaces it with a shorter UPDATE that lists only the columns that changed.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Autorizacion_requisicion;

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

public class Autorizacion_requisicionDao implements GenericDao<Autorizacion_requisicion>{
    //Conexion a la BD
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect by every operation; Guice injects the value bound
     * under the name "Server13".
     */
    protected String server;
    /* Query de ultima ejecucion.*/
    protected String lastQuery;
    /* Queries */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.autorizacion_requisicion";
    /**
     * Base SELECT that findBy(CriteriaBuilder) extends with criteria; FIND_BY_ID adds the
     * two-column key condition to it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.autorizacion_requisicion";
    private static final String FIND_BY_ID = FIND_BY_BASE+" WHERE idrequisicion = ? AND idautorizacion = ? ";
    /**
     * No column list is given, so the four values are bound in the table's column order:
     * idrequisicion, idautorizacion, orden, idpermisoautoriza.
     */
    private static final String INSERT = "INSERT INTO contabilidad.autorizacion_requisicion VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.autorizacion_requisicion WHERE idrequisicion = ? AND idautorizacion = ? ";
    /**
     * Only orden and idpermisoautoriza can be changed here, because the key columns appear only in
     * the WHERE clause. getShortUpdate takes its prefix from this string up to and including
     * "SET".
     */
    private static final String UPDATE = "UPDATE contabilidad.autorizacion_requisicion SET orden = ?, idpermisoautoriza = ? WHERE idrequisicion = ? AND idautorizacion = ?";
    
    /**
     * Inyeccion de dependencias. Google Guice instanciará el servicio de forma automática.
     * @param persistencia Inyección de dependencia.
     * @param server Inyección de dependencia.
     */
    @Inject
    public Autorizacion_requisicionDao(Persistencia persistencia, @Named(value = "Server13") String server){
        // Starts empty so that getLastQuery returns an empty string rather than null before any
        // operation has run.
        this.lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the row count reported by executeUpdate (1 for a successful insert), not a generated
     * key, or -1 when an SQLException is caught.
     */
    @Override
    public long create(Autorizacion_requisicion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrequisicion());
            pp.setInt(i++, o.getIdautorizacion());
            pp.setInt(i++, o.getOrden());
            pp.setInt(i++, o.getIdpermisoautoriza());
            // Built before execution so that a failing insert is logged with its actual values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    /**
     * Looks up the current row first with find, using obj's key; if no row is found, or the lookup
     * fails, it returns -1 without updating. The lookup runs on its own connection, separate from
     * the one used for the UPDATE.
     */
    @Override
    public int edit(Autorizacion_requisicion obj) {
        lastQuery = "";
        Autorizacion_requisicion original = find(obj);
        if(original!=null){
            Autorizacion_requisicion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Values are bound in placeholder order: first the two SET columns, then the two
                // WHERE key columns.
                pp.setInt(i++, o.getOrden());
                pp.setInt(i++, o.getIdpermisoautoriza());	
                pp.setInt(i++, o.getIdrequisicion());
                pp.setInt(i++, o.getIdautorizacion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success the full statement is replaced by a diff against the row read
                // earlier. For example, if orden goes from 1 to 2 and idpermisoautoriza is
                // unchanged, lastQuery becomes an UPDATE that sets only orden. If nothing differs,
                // lastQuery ends up empty.
                if(key>=0){
                    lastQuery = getShortUpdate(original, o);
                }
                // Returns 0 when the row no longer matches the key at update time, even though
                // find saw it a moment earlier.
                return key;
            }catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
            finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    
    /**
     * Deletes by the key pair only, so the other fields of o are ignored. Returns the number of
     * rows deleted (0 when none match), or -1 on an SQLException.
     */
    @Override
    public int remove(Autorizacion_requisicion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrequisicion());
            pp.setInt(i++, o.getIdautorizacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    /**
     * Only o's two key fields are used for the lookup. On a hit a fresh entity is built from the
     * row; null means either no row was found or an error occurred.
     */
    @Override
    public Autorizacion_requisicion find(Autorizacion_requisicion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrequisicion());
            pp.setInt(i++, o.getIdautorizacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Returning from inside the try still runs the finally block, so the resources are
            // closed on this path too.
            if(!rs.next()) return null;
            o = getEntityFromRS(rs);
            return o;
        }catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * jb.toString() supplies the SELECT with its joins, and each row is turned into one ModelMap
     * by the getMapFromRS chain. A null jb yields an empty list without touching lastQuery. This
     * method catches Exception, not just SQLException, so a missing join DAO also ends in a logged
     * error and a null result.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            if(cb==null)
                ps = conn.prepareStatement(jb.toString());
            else{
                // " WHERE " is inserted only when there are values to bind. Otherwise the criteria
                // text is appended directly after the base query, with nothing in between.
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            int i=1;
            if(cb!=null){
                // Values are bound in list order starting at parameter 1, so their order must
                // match the placeholders in getPreparedCriteria.
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
            }else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while(rs.next()){
                // A fresh iterator is created for every row, because getMapFromRS advances it as
                // it walks the joins.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm!=null)
                    list.add(mm);
            }
            return list;
        }catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * With a null cb every row of the table is returned. An empty list means no match, while null
     * means an SQLException was caught.
     */
    @Override
    public List<Autorizacion_requisicion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Autorizacion_requisicion o = null;
        List<Autorizacion_requisicion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            if(cb==null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
            }else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o!=null)
                    list.add(o);
            }
            return list;
        }catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Delegates with null criteria, which selects the whole table through FIND_BY_BASE.
     */
    @Override
    public List<Autorizacion_requisicion> findAll() {
        return findBy(null);
    }
    
    /**
     * query must return the count in column 1, and the criteria are appended to it the same way
     * findBy does. Returns 0 if no row comes back and -1 on an SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(server);
        try {
            if(cb==null)
                ps = conn.prepareStatement(query);
            else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = query+cb.getPreparedCriteria();
            }else
                lastQuery = query;
            rs = ps.executeQuery();
            if(rs.next()) rows = rs.getInt(1);
            return rows;
        }catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    /**
     * For example, with a CriteriaBuilder holding one value, this runs GET_COUNT + " WHERE " + the
     * prepared criteria, with that value bound to parameter 1.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, Autorizacion_requisicionDao.GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Reads the database server's clock, not the JVM's. The Timestamp it returns is a subclass of
     * Date. lastQuery is left unchanged, and the literal SQL is logged on failure.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) return null;
            Date o = rs.getTimestamp(1);
            return o;
        }catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Reads the row the cursor is already on, using unprefixed column names, so the caller must
     * have called next() first. Per JDBC, getInt gives 0 for an SQL NULL.
     */
    @Override
    public Autorizacion_requisicion getEntityFromRS(ResultSet rs) throws SQLException {
        Autorizacion_requisicion o = null;
        if(rs!=null){
            o = new Autorizacion_requisicion();
            o.setIdrequisicion(rs.getInt("idrequisicion"));
            o.setIdautorizacion(rs.getInt("idautorizacion"));
            o.setOrden(rs.getInt("orden"));
            o.setIdpermisoautoriza(rs.getInt("idpermisoautoriza"));
            return o;
        }
        return null;
    }
    
    /**
     * Acts as one link in a chain over the join list. The alias comes from actual when a previous
     * DAO passed its Join, otherwise from the first Join in the iterator, and columns are read as
     * alias.column. index is advanced by the four columns consumed and passed on. For joins a then
     * b, this DAO reads a.*, hands b to b's DAO, which builds an empty map and adds its model
     * under "b"; this method then adds its own model under "a".
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Autorizacion_requisicion o = null;
        // Returns null when rs or join is null, and findBy skips null maps.
        if(rs!=null && join!=null){
            String alias = null;
            if(actual!=null)
                alias = actual.getAlias();
            else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Autorizacion_requisicion();
            o.setIdrequisicion(rs.getInt(alias+".idrequisicion"));index++;
            o.setIdautorizacion(rs.getInt(alias+".idautorizacion"));index++;
            o.setOrden(rs.getInt(alias+".orden"));index++;
            o.setIdpermisoautoriza(rs.getInt(alias+".idpermisoautoriza"));index++;
            if(join.hasNext()){
                Join j = join.next();
                // The next Join must name its DAO class, because that class is instantiated
                // through the Guice injector to continue the chain.
                if(j.getDao()==null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else
                mc = new ModelMap(new HashMap<>());
            mc.addModel(alias, o);
        }
        return mc;
    }
    /**
     * Builds text only for lastQuery; nothing is executed here. Each field of the row read before
     * the update is compared with the new object, and a "column = ?" clause and its value are
     * appended only when they differ. Because find matched on the key, the two key comparisons
     * normally find them equal.
     */
    private String getShortUpdate(Autorizacion_requisicion before, Autorizacion_requisicion after) throws SQLException{
        ArrayList<Object> lista = new ArrayList();
        String temp = UPDATE.substring(0, UPDATE.indexOf("SET")+3)+" ";
        
        if(before.getIdrequisicion()!=after.getIdrequisicion()){
            temp += "idrequisicion = ?, ";
            lista.add(after.getIdrequisicion());
        }
        
        if(before.getIdautorizacion()!=after.getIdautorizacion()){
            temp += "idautorizacion = ?, ";
            lista.add(after.getIdautorizacion());
        }
        
        if(before.getOrden()!=after.getOrden()){
            temp += "orden = ?, ";
            lista.add(after.getOrden());
        }
        
        if(before.getIdpermisoautoriza()!=after.getIdpermisoautoriza()){
            temp += "idpermisoautoriza = ?, ";
            lista.add(after.getIdpermisoautoriza());
        }
        
        // If nothing was appended, the text still equals the bare prefix, and an empty string is
        // returned.
        if(!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET")+3)+" ")){
            // Removes the trailing ", " left by the last clause. For example, "... SET orden = ?,
            // " becomes "... SET orden = ?" before the WHERE clause is added.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idrequisicion = ? AND idautorizacion = ?";
            lista.add(after.getIdrequisicion());
            lista.add(after.getIdautorizacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
