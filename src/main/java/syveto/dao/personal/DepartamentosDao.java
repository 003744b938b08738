/*
 * Reads and writes rows of the personal.departamentos table over JDBC. Each operation opens a
 * connection through Persistencia for the injected server name, binds values into a fixed or
 * criteria-built statement and runs it. It then closes the result set, statement and connection in
 * finally. SQL errors are logged and turned into -1 or null rather than thrown. edit first loads
 * the stored row through find and, after updating, logs only the changed columns. getMapFromRS
 * walks a join list, handing each further join to the DAO that the injector supplies for it.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Departamentos;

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

/** 
 * DAO Class:syveto.dao.personal.DepartamentosDao
 */
public class DepartamentosDao implements GenericDao<Departamentos> {
    
    protected Persistencia persistencia;
    protected String server;
    /**
     * SQL text of this instance's most recent statement with its values written in, used for the
     * error log and getLastQuery. Most operations reset it to empty first, so it only reflects the
     * latest call.
     */
    protected String lastQuery;
    
    /**
     * The server name bound as "Server13" is handed to persistencia.connect on every operation, so
     * all statements of this instance go to that one server.
     */
    @Inject
    public DepartamentosDao(Persistencia persistencia, @Named("Server13") String Server){
        this.lastQuery = "";
        this.persistencia = persistencia;
        this.server = Server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Default base query for getCount(cb), so criteria are appended to a count over the whole
     * table.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.departamentos";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.departamentos";
    private static final String FIND_BY_ID = "SELECT * FROM personal.departamentos WHERE iddepto = ? ";
    /**
     * Positional insert without a column list, so the five values must follow the table's column
     * order: iddepto, nombre, fechaalta, estatus, idpersonal, as bound in create.
     */
    private static final String INSERT = "INSERT INTO personal.departamentos VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.departamentos WHERE iddepto = ? ";
    /**
     * iddepto is the last placeholder and only appears in WHERE, so this statement can change
     * every column except the key.
     */
    private static final String UPDATE = "UPDATE personal.departamentos SET nombre = ?, fechaalta = ?, estatus = ?, idpersonal = ? WHERE iddepto = ?";
    
    /**
     * Returns the row count reported by executeUpdate, not a generated key, or -1 when an
     * SQLException is caught and logged.
     */
    @Override
    public long create(Departamentos o) {
        
        this.lastQuery ="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            
            ps = conn.prepareStatement(INSERT);
            
            PreparedParams pp = new PreparedParams(ps);
            int i =1;
            pp.setString( i++, o.getIddepto());
            pp.setString( i++, o.getNombre());
            // The entity's java.util.Date is rebuilt as java.sql.Date from its millisecond value;
            // a null date is passed to PreparedParams as null.
            pp.setDate( i++, o.getFechaalta()!=null?new Date(o.getFechaalta().getTime()):null );
            pp.setInt( i++, o.getEstatus());
            pp.setInt( i++, o.getIdpersonal());
            
            // lastQuery is filled before execution so that, if executeUpdate fails, the catch
            // block logs the exact statement that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            
            long key = ps.executeUpdate();
            
            return key;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
    }

    /**
     * Returns -1 without touching the table when find yields null, which happens both for a
     * missing row and for a failed lookup. Otherwise it returns the update's row count, or -1 on
     * error.
     */
    @Override
    public int edit(Departamentos obj) {
        this.lastQuery ="";
        // This lookup overwrites lastQuery with the SELECT; the UPDATE text replaces it below.
        Departamentos original = this.find(obj);
        if( null != original ){
            Departamentos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {

                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i =1;
                pp.setString( i++, o.getNombre());
                pp.setDate( i++, o.getFechaalta()!=null?new Date(o.getFechaalta().getTime()):null );
                pp.setInt( i++, o.getEstatus());
                pp.setInt( i++, o.getIdpersonal());
                // The key bound last fills the WHERE placeholder, matching the UPDATE constant's
                // order.
                pp.setString( i++, o.getIddepto());
            
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());

                int key = ps.executeUpdate();
                // After a successful update the log text becomes the shorter form listing only
                // columns that differ from the stored row. It becomes an empty string when nothing
                // differed.
                if( key >= 0 )
                    this.lastQuery = getShortUpdate( original, o );

                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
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
     * Deletes by iddepto alone and ignores the other fields. Returns the number of rows removed, 0
     * when none matched, or -1 on error.
     */
    @Override
    public int remove(Departamentos o) {
        this.lastQuery ="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            
            ps = conn.prepareStatement(DELETE);
            
            PreparedParams pp = new PreparedParams(ps);
            int i =1;
            pp.setString( i++, o.getIddepto());
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            
            int key = ps.executeUpdate();
            
            return key;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only o's iddepto is used. The result is a new entity built from the row, and the caller's
     * object is left unchanged. Returns null when no row matches or on error.
     */
    @Override
    public Departamentos find(Departamentos o) {
        this.lastQuery ="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            
            ps = conn.prepareStatement(FIND_BY_ID);
            
            PreparedParams pp = new PreparedParams(ps);
            int i =1;
            pp.setString( i++, o.getIddepto());
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            
            rs = ps.executeQuery();
            if( !rs.next() )
                return null;
            
            o = this.getEntityFromRS(rs); 
            return o;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
    }

    /**
     * A null JoinBuilder returns an empty list at once, without connecting or resetting lastQuery.
     * The builder's text serves as the SELECT and FROM part.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
        
        if(jb==null)
            return new ArrayList<>();
        
        this.lastQuery ="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            
            // " WHERE " is inserted only when the criteria carry values. Otherwise
            // getPreparedCriteria is appended as is, so criteria without values supply their own
            // leading text.
            if(cb==null)
                ps = conn.prepareStatement(jb.toString());
            else
                if(null != cb.getValuesList() && !cb.getValuesList().isEmpty() )
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            
            int i = 1;
            if(null != cb ){
            
                if( null != cb.getValuesList() ){
                    
                    // Values are bound in list order starting at parameter 1, so they must match
                    // the placeholders' order in getPreparedCriteria.
                    for(Object value: cb.getValuesList()) 
                        ps.setObject(i++,value);
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                
            }else
                this.lastQuery = jb.toString();
            
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row starts at index 1 with a fresh iterator over the join list, so the
                // first join's alias names this table's columns in every row.
                mm = this.getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if( mm != null) list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
    }

    /**
     * Same criteria composition as the join variant but over FIND_BY_BASE. A null builder selects
     * every row, no match gives an empty list and an SQLException gives null.
     */
    @Override
    public List<Departamentos> findBy(CriteriaBuilder cb) {
        this.lastQuery ="";
        Departamentos o = null;
        List<Departamentos> list = new ArrayList<>();
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            
            if(cb==null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else
                if(null != cb.getValuesList() && !cb.getValuesList().isEmpty() )
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            
            int i = 1;
            if(null != cb ){
            
                if( null != cb.getValuesList() ){
                    
                    for(Object value: cb.getValuesList()) 
                        ps.setObject(i++,value);
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                
            }else
                this.lastQuery = FIND_BY_BASE;
            
            rs = ps.executeQuery();
            while(rs.next()){
                o = this.getEntityFromRS(rs);
                if( o != null) list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
    }

    /**
     * Delegates with null criteria, so it runs the plain SELECT over the whole table.
     */
    @Override
    public List<Departamentos> findAll() {
        return this.findBy(null);
    }

    /**
     * The query argument is the base statement to which criteria are appended. The result is
     * column 1 of the first row, 0 if the query returns no row, or -1 on error.
     */
    @Override
    public int getCount(CriteriaBuilder cb,String query){
        this.lastQuery ="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        
        try {
            
            if(cb==null)
                ps = conn.prepareStatement(query);
            else
                if(null != cb.getValuesList() && !cb.getValuesList().isEmpty() )
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            
            int i = 1;
            if(null != cb ){
            
                if( null != cb.getValuesList() ){
                    
                    for(Object value: cb.getValuesList()) 
                        ps.setObject(i++,value);
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    this.lastQuery = query + cb.getPreparedCriteria();
                
            }else
                this.lastQuery = query;
            
            rs = ps.executeQuery();
            if(rs.next())
            	rows = rs.getInt(1);
            
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }    
    }
    
    /**
     * Counts with GET_COUNT as the base.
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        return this.getCount(cb,GET_COUNT);
    }
    
    /**
     * Null criteria, so the count covers the whole table.
     */
    @Override
    public int getCount(){
        return this.getCount(null);
    }
    
    /**
     * The timestamp comes from the database server's clock, not the JVM's. lastQuery is neither
     * reset nor set here; the error log receives the literal query.
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        String query = "SELECT CURRENT_TIMESTAMP";
        Connection conn = persistencia.connect(this.server);
        
        try {
            
            ps = conn.prepareStatement(query);
        
            rs = ps.executeQuery();
            if( !rs.next() )
                return null;
            java.util.Date o = rs.getTimestamp(1);
            
            return o;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query,  Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
    }
    
    /**
     * Reads the row the cursor is already on by unqualified column names, so the caller must have
     * called next. Per JDBC, getInt yields 0 for SQL NULL in estatus or idpersonal.
     */
    @Override
    public Departamentos getEntityFromRS(ResultSet rs) throws SQLException {
        Departamentos o = null;
        if( null != rs ){
            o = new Departamentos();
            o.setIddepto(rs.getString("iddepto"));
            o.setNombre(rs.getString("nombre"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            
        }else
            return null;
        return o;
    }
    
    /**
     * The alias comes from actual when given, otherwise from the next join in the iterator, and
     * columns are read as alias.column. index rises by one per column read, five in all, and is
     * passed on.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Departamentos o = null;
        if( null != rs && null != join ){
            String alias=null;
            if(actual!=null)
                alias = actual.getAlias();
            else
            if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Departamentos();
            o.setIddepto(rs.getString(alias+".iddepto"));
            index++;
            o.setNombre(rs.getString(alias+".nombre"));
            index++;
            o.setFechaalta(rs.getDate(alias+".fechaalta"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            
            // When another join remains, that join's DAO builds the map recursively from the same
            // row and iterator, and this entity is added under its alias on return. Example: joins
            // [d, p] read d.* here, then p's DAO reads p.*, finds the iterator empty, starts a new
            // ModelMap and adds p; d is added afterwards.
            if(join.hasNext()){
                Join j = join.next();
                
                // A join without a DAO class aborts the whole row mapping with an unchecked
                // exception.
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join,j);
                
            }
            else
                mc = new ModelMap(new HashMap<>());
            mc.addModel(alias,o);
            return mc;
        }
        return null;
    }
    
    /**
     * Builds an UPDATE naming only the fields where after differs from before, with values written
     * in, for logging only. before's iddepto and nombre must be non-null because equals is called
     * on them.
     */
    private String getShortUpdate(Departamentos before,Departamentos after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp ="UPDATE personal.departamentos SET ";
        
        if( !before.getIddepto().equals(after.getIddepto()) ){
            temp += "iddepto = ?, ";
            lista.add(after.getIddepto());
        }
        
        if( !before.getNombre().equals(after.getNombre()) ){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        
        // First branch: the stored date is non-null and differs. Second branch: exactly one side
        // is null. When both dates are null, the identity check is false and no column is added.
        if( null != before.getFechaalta() && !before.getFechaalta().equals(after.getFechaalta()) ){
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }else
        if( before.getFechaalta() != after.getFechaalta() && (null == before.getFechaalta() || null == after.getFechaalta()))
        {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        
        if( before.getEstatus() != after.getEstatus() ){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        
        if( before.getIdpersonal() != after.getIdpersonal() ){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        
        // Example: if only estatus changed from 1 to 2, the text is "UPDATE personal.departamentos
        // SET estatus = ? WHERE iddepto = ?" with values [2, iddepto]. The substring drops the
        // trailing ", " left by the last column.
        if( !temp.equals("UPDATE personal.departamentos SET ") ){
            temp = temp.substring(0 , temp.length() - 2);
            temp += " WHERE iddepto = ?";
            lista.add(after.getIddepto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else
            return "";
    }
}
