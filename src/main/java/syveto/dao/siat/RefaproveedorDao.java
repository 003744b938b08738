/*
 * Reads and writes rows of the siat.refaproveedor table, identified by the pair idrefaccion and
 * idproveedor, and maps them to Refaproveedor objects or to ModelMap entries for joined queries.
 * Each public operation opens its own connection through Persistencia for the injected server
 * name. It binds parameters in column order, stores the rendered SQL in lastQuery, and closes the
 * statement, result set and connection in its finally block. SQL failures are logged together with
 * lastQuery and returned as -1 or null rather than thrown. edit reads the current row through find
 * first, and after updating it replaces lastQuery with a statement that lists only the changed
 * columns. The join variant of findBy builds one ModelMap per row by chaining getMapFromRS through
 * DAOs obtained from the injector.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Refaproveedor;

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

public class RefaproveedorDao implements GenericDao<Refaproveedor>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the latest call with its parameters filled in, used in error logs and
     * returned by getLastQuery. Most operations reset it to empty first, so it reflects only the
     * last call made on this instance.
     */
    protected String lastQuery="";

    /**
     * Default statement for getCount; criteria text is appended to it the same way as for the
     * finders.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.refaproveedor";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.refaproveedor";
    private static final String FIND_BY_ID = "SELECT * FROM siat.refaproveedor WHERE idrefaccion = ? AND idproveedor = ? ";
    /**
     * The eleven placeholders rely on the table's column order: idrefaccion, idproveedor,
     * existencia, dias, pcmn, pcd, opcion, estatus, idpersonal, fecha, hora.
     */
    private static final String INSERT = "INSERT INTO siat.refaproveedor VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.refaproveedor WHERE idrefaccion = ? AND idproveedor = ? ";
    /**
     * The key columns come last, so edit binds the nine data columns first and the two key values
     * at positions 10 and 11.
     */
    private static final String UPDATE = "UPDATE siat.refaproveedor SET existencia = ?, dias = ?, pcmn = ?, pcd = ?, opcion = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idrefaccion = ? AND idproveedor = ?";
    
    /**
     * Guice supplies the persistence helper and the server name bound as "Server205"; every
     * connection this DAO opens goes to that server.
     */
    @Inject
    public RefaproveedorDao (Persistencia persistencia, @Named("Server205") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the row count from executeUpdate (1 when the insert succeeds), not a generated key,
     * and -1 on SQLException.
     */
    @Override
    public long create(Refaproveedor o) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
        
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++,o.getIdrefaccion());
            pp.setInt(i++,o.getIdproveedor());
            pp.setDouble(i++,o.getExistencia());
            pp.setInt(i++,o.getDias());
            pp.setDouble(i++,o.getPcmn());
            pp.setDouble(i++,o.getPcd());
            pp.setInt(i++,o.getOpcion());
            pp.setInt(i++,o.getEstatus());
            pp.setInt(i++,o.getIdpersonal());
            // Converts the java.util.Date to java.sql.Date through its epoch milliseconds; a null
            // date stays null, so the column is written as SQL NULL.
            pp.setDate(i++,o.getFecha()!=null? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++,o.getHora()!=null? new java.sql.Time(o.getHora().getTime()) : null);
            
            // Set before execution so that the catch block logs the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            long key= ps.executeUpdate();
      
            return key;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Returns -1 when find reports no row for the key or on SQLException, and otherwise the number
     * of rows updated. The key fields of obj select the row and are not themselves changed.
     */
    @Override
    public int edit(Refaproveedor obj) {
        
        lastQuery = "";

        // Runs on a separate connection before the update, and the row it returns is the baseline
        // that getShortUpdate compares against.
        Refaproveedor original = find(obj);
        
        if(original != null){

            Refaproveedor o = obj;
            
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
        
            try {
       
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                
                int i = 1;
                pp.setDouble(i++,o.getExistencia());
                pp.setInt(i++,o.getDias());
                pp.setDouble(i++,o.getPcmn());
                pp.setDouble(i++,o.getPcd());
                pp.setInt(i++,o.getOpcion());
                pp.setInt(i++,o.getEstatus());
                pp.setInt(i++,o.getIdpersonal());
                pp.setDate(i++,o.getFecha()!=null? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++,o.getHora()!=null? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++,o.getIdrefaccion());
                pp.setInt(i++,o.getIdproveedor());
            
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
            
                // executeUpdate returns a count of zero or more for an UPDATE, so after a
                // successful run lastQuery always becomes the short form, which is empty when no
                // column differed.
                if(key>=0)
                    lastQuery = getShortUpdate(original,o);
            
                return key;
            
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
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
     * Deletes by the composite key only; returns 0 when no row matched and -1 on SQLException.
     */
    @Override
    public int remove(Refaproveedor o) {
        
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
        
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++,o.getIdrefaccion());
            pp.setInt(i++,o.getIdproveedor());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key= ps.executeUpdate();
        
            return key;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
    }
    
    /**
     * Uses only the key fields of o, and returns a new object built from the first matching row,
     * or null when nothing matches or the query fails. Reassigning o does not touch the caller's
     * object.
     */
    @Override
    public Refaproveedor find(Refaproveedor o) {
        
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++,o.getIdrefaccion());
            pp.setInt(i++,o.getIdproveedor());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            
            if (!rs.next())
                return null;
            
            // The key is the full composite key, so at most one row is read.
            o = getEntityFromRS(rs);

            return o;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * jb.toString() supplies the SELECT with its joins; a null jb gives an empty list without
     * opening a connection. Any exception, including the RuntimeException from getMapFromRS, is
     * logged and yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb , JoinBuilder jb){
        
        if(jb==null) return new ArrayList<>();
        lastQuery = "";

        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            
            // " WHERE " is added only when the criteria carry bound values. Otherwise the prepared
            // criteria text is appended directly, so it must start with its own space or keyword.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            
            // JDBC parameter indexes start at 1, and the values are bound in list order to match
            // the placeholders in the criteria text.
            int i = 1;

            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);

                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());

                }else
                    lastQuery = jb.toString()+cb.getPreparedCriteria();

            }else
                lastQuery = jb.toString();
            
            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row gets a fresh iterator, starting index 1 and no current join, so the
                // first Join in the list always supplies this DAO's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                
                if(mm != null)
                    list.add(mm);
            }
            
            return list;

        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Same assembly as the join variant but on FIND_BY_BASE. It returns an empty list when no row
     * matches and null on SQLException.
     */
    @Override
    public List<Refaproveedor> findBy(CriteriaBuilder cb){
        
        lastQuery = "";

        Refaproveedor o = null;
        List<Refaproveedor> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            
            int i = 1;

            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);

                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());

                }else
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();

            }else
                lastQuery = FIND_BY_BASE;
            
            rs = ps.executeQuery();

            while (rs.next()) {
                // Reads columns by their bare names, which works because FIND_BY_BASE selects from
                // this single table.
                o = getEntityFromRS(rs);
                
                if(o != null)
                    list.add(o);
            }
            
            return list;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Null criteria make findBy run FIND_BY_BASE with no filter.
     */
    @Override
    public List<Refaproveedor> findAll(){
        return findBy(null);
    }
        
    /**
     * query must be a statement whose first column in the first row is the count. The method
     * returns 0 if no row comes back and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        
        try {
            
            if(cb == null)
                ps = conn.prepareStatement(query);

            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            
            int i = 1;

            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);

                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());

                }else
                    lastQuery = query+cb.getPreparedCriteria();

            }else
                lastQuery = query;
            
            rs = ps.executeQuery();

            if (rs.next())
                rows = rs.getInt(1);

            return rows;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close( ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount(){
        return getCount(null);
    }
    
    /**
     * Asks the database for its own CURRENT_TIMESTAMP, so the time comes from the database clock
     * rather than the JVM's. It returns the java.sql.Timestamp as a java.util.Date and does not
     * change lastQuery.
     */
    @Override
    public java.util.Date getCurrentDate() {

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            
            rs = ps.executeQuery();
            
            if (!rs.next())
                return null;
            
            java.util.Date o = rs.getTimestamp(1);

            return o;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * The caller must already have positioned rs on a row with next(). Null is returned only for a
     * null rs. SQL NULL in the int and double columns reads as 0, as JDBC getInt and getDouble
     * define.
     */
    @Override
    public Refaproveedor getEntityFromRS(ResultSet rs) throws SQLException{
        
        Refaproveedor o = null;
        
        if(rs != null){
            o = new Refaproveedor();
            o.setIdrefaccion(rs.getInt("idrefaccion"));
            o.setIdproveedor(rs.getInt("idproveedor"));
            o.setExistencia(rs.getDouble("existencia"));
            o.setDias(rs.getInt("dias"));
            o.setPcmn(rs.getDouble("pcmn"));
            o.setPcd(rs.getDouble("pcd"));
            o.setOpcion(rs.getInt("opcion"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            
            return o;
        }
        
        return null;
    }
    
    /**
     * Reads the columns qualified by an alias, so alias "r" reads "r.idrefaccion". With no current
     * join it takes the next Join from the iterator as its own. If another Join remains, it
     * recurses into that join's DAO with the same iterator, so each DAO consumes one Join in
     * order. For joins [A, B], this DAO uses A's alias and calls B's DAO with actual B. The map B
     * returns then receives this entity under A's alias. index goes up by 11 and is passed on, but
     * it is not used to read columns here.
     */
    @Override //ojo verificar indices
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException
    {

        ModelMap mc = null;
        Refaproveedor o = null;

        if(rs != null && join != null){
            
            String alias = null;
            
            if(actual != null)
                alias = actual.getAlias();
            else
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }

            o = new Refaproveedor();

            
            //campos
            
            o.setIdrefaccion(rs.getInt(alias + ".idrefaccion"));
            index++;
            o.setIdproveedor(rs.getInt(alias + ".idproveedor"));
            index++;
            o.setExistencia(rs.getDouble(alias + ".existencia"));
            index++;
            o.setDias(rs.getInt(alias + ".dias"));
            index++;
            o.setPcmn(rs.getDouble(alias + ".pcmn"));
            index++;
            o.setPcd(rs.getDouble(alias + ".pcd"));
            index++;
            o.setOpcion(rs.getInt(alias + ".opcion"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            
            if(join.hasNext()){
                
                Join j = join.next();
                
                // A join without a DAO class aborts mapping of the row; findBy catches this and
                // returns null for the whole query.
                if(j.getDao()== null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                
                // The DAO class is resolved through the shared Guice injector, so it must be
                // bindable there, and the raw GenericDao type is needed because the joined entity
                // type is unknown here.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                                
                mc = dao.getMapFromRS(rs, index, join, j);
                
            }else
                mc = new ModelMap(new HashMap<>());
            
            // Added after the recursion returns, so models enter the map from the last join back
            // to the first.
            mc.addModel(alias,o);
        }
        
        return mc;
    }
    
    /**
     * Builds a readable UPDATE containing only the columns whose values differ between before and
     * after, taking the values from after, and DBUtils fills in the placeholders. If only dias
     * changes from 3 to 5, the result sets just dias to 5 under the key condition. It returns ""
     * when nothing differs. Numeric fields are compared by value with !=.
     */
    private String getShortUpdate(Refaproveedor before, Refaproveedor after)
            throws SQLException {
        
        ArrayList<Object> lista = new ArrayList();
        
        String temp = "UPDATE siat.refaproveedor SET ";
        
        if(before.getIdrefaccion() != after.getIdrefaccion()){
            temp += "idrefaccion = ?, ";
            lista.add(after.getIdrefaccion());
        }
        
        if(before.getIdproveedor() != after.getIdproveedor()){
            temp += "idproveedor = ?, ";
            lista.add(after.getIdproveedor());
        }
        
        if(before.getExistencia() != after.getExistencia()){
            temp += "existencia = ?, ";
            lista.add(after.getExistencia());
        }
        
        if(before.getDias() != after.getDias()){
            temp += "dias = ?, ";
            lista.add(after.getDias());
        }
        
        if(before.getPcmn() != after.getPcmn()){
            temp += "pcmn = ?, ";
            lista.add(after.getPcmn());
        }
        
        if(before.getPcd() != after.getPcd()){
            temp += "pcd = ?, ";
            lista.add(after.getPcd());
        }
        
        if(before.getOpcion() != after.getOpcion()){
            temp += "opcion = ?, ";
            lista.add(after.getOpcion());
        }
        
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        
        // Dates are compared with equals when before is non-null. The else branch catches before
        // being null while after is not; both null counts as unchanged.
        if ((before.getFecha() != null) && (!before.getFecha().equals(after.getFecha()))) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if ((before.getFecha() != after.getFecha()) && ((before.getFecha() == null) || (after.getFecha() == null))) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        
        // Same null-aware comparison as fecha, applied to hora.
        if ((before.getHora() != null) && (!before.getHora().equals(after.getHora()))) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if ((before.getHora() != after.getHora()) && ((before.getHora() == null) || (after.getHora() == null))) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        
        // The text still equals the bare prefix only when no column was added.
        if(!temp.equals("UPDATE siat.refaproveedor SET ")){
            
            // Removes the trailing ", " left by the last assignment.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idrefaccion = ? AND idproveedor = ?";
            // The key values come from after, which edit also used in the WHERE clause of the real
            // update.
            lista.add(after.getIdrefaccion());lista.add(after.getIdproveedor());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        
        return "";
    }

}
