/*
 * Reads and writes rows of the camiones.formapagooperadores table through JDBC, mapping each row
 * to a Formapagooperadores model or, for join queries, into a ModelMap keyed by alias. Every
 * public method that touches the database opens its own connection with
 * persistencia.connect(server), binds parameters, and closes statement, result set and connection
 * in finally. Before running, methods store the parameter-substituted SQL in lastQuery, which
 * feeds the SEVERE log on failure and getLastQuery afterwards. Failures are logged and turned into
 * -1 or null rather than thrown. For join queries, getMapFromRS walks a shared join iterator,
 * handing each later join to the DAO that the injector resolves for it.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Formapagooperadores;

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

public class FormapagooperadoresDao implements GenericDao<Formapagooperadores>{    
    protected Persistencia persistencia;    
    /**
     * Server key handed to persistencia.connect on every call, bound through the injection name
     * "Server13".
     */
    protected String server;
    /**
     * SQL text of the latest call with its parameters filled in. Methods reset it to "" on entry,
     * so it reflects only the call in progress or the last one finished.
     */
    protected String lastQuery = "";
    /**
     * Default base for getCount(cb). Criteria text is appended after it, so it must stay free of
     * its own WHERE clause.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.formapagooperadores";        
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.formapagooperadores";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.formapagooperadores WHERE idformapago = ? ";
    /**
     * Carries no column list, so the seven placeholders bind in table column order: idformapago,
     * nombre, generatransferencia, estatus, idpersonal, fechamod, horamod, which is the order
     * create uses.
     */
    private static final String INSERT = "INSERT INTO camiones.formapagooperadores VALUES (?,?,?,?,?,?,?)" ;
    private static final String DELETE = "DELETE FROM camiones.formapagooperadores WHERE idformapago = ? ";
    /**
     * The key is the seventh placeholder, so edit binds idformapago last.
     */
    private static final String UPDATE = "UPDATE camiones.formapagooperadores SET nombre = ?, generatransferencia = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idformapago = ?"; 
    
    @Inject
    public FormapagooperadoresDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Formapagooperadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {            
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdformapago());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getGeneratransferencia());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Converts the model's java.util.Date to java.sql.Date through getTime(). A null date
            // stays null, so the column is bound as null instead of failing on getTime.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Set before execution so the catch block can log exactly the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Formapagooperadores obj) {
        lastQuery = "";
        // find resets lastQuery and uses its own connection. The loaded row is kept as the
        // "before" image for getShortUpdate.
        Formapagooperadores original = find(obj);
        if (original != null) {
            Formapagooperadores o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {   
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getGeneratransferencia());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Bound last to match the WHERE placeholder at the end of UPDATE.
            pp.setInt(i++, o.getIdformapago());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a non-negative count for DML, so this holds whenever no
                // exception occurred. It holds even with 0 rows matched, in which case lastQuery
                // still becomes the diff.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Formapagooperadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {            
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdformapago());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Formapagooperadores find(Formapagooperadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdformapago());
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
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }    

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){                
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // " WHERE " is inserted only when cb has a non-empty values list. Otherwise
            // getPreparedCriteria() is appended as is and must bring its own leading space or
            // clause. Example: criteria "idformapago = ?" with values [3] runs "<join sql> WHERE
            // idformapago = ?" with 3 bound at index 1.
            if(cb == null){
               ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
               ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            }else{
               ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }                
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList()); 
                }else{
                    lastQuery = jb.toString()+cb.getPreparedCriteria();                    
                }
            }else{
                lastQuery = jb.toString();
            } 
            rs = ps.executeQuery();
            while (rs.next()) {                
                // Each row gets a fresh iterator over the join list, so the first join supplies
                // this table's alias and the chain restarts per row. The index starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Formapagooperadores> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Formapagooperadores o = null;
        List<Formapagooperadores> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
               ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
               ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            }else{
               ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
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
                // getEntityFromRS reads unqualified column names, matching the SELECT * of
                // FIND_BY_BASE.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Formapagooperadores> findAll() {
        // A null criteria runs FIND_BY_BASE with no WHERE, returning every row.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
               ps = conn.prepareStatement(query);
            }else if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty()){
               ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            }else{
               ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList()!= null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }                
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList()); 
                }else{
                    lastQuery = query+cb.getPreparedCriteria();                    
                }
            }else{
                lastQuery = query;
            } 
            rs = ps.executeQuery();                        
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {            
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);            
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with criteria against the table's default COUNT(*) statement.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Null criteria means the unfiltered GET_COUNT.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        final String query = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();                        
            if(!rs.next()){
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {            
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Formapagooperadores getEntityFromRS(ResultSet rs) throws SQLException {
        Formapagooperadores o = null;
        if (rs != null) {
            o = new Formapagooperadores();
            o.setIdformapago(rs.getInt("idformapago"));
            o.setNombre(rs.getString("nombre"));
            o.setGeneratransferencia(rs.getInt("generatransferencia"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }    

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{        
        ModelMap mc = null;
        Formapagooperadores o = null;
        // Returns null when rs or join is null, and findBy then skips that row.
        if(rs != null && join != null){
            String alias = null;
            // Inside a chain, the caller passes the current join as actual. At the head, the first
            // join is taken from the iterator. If the iterator is empty, alias stays null and
            // string concatenation produces labels such as "null.idformapago".
            if(actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    Join j = join.next(); 
                    alias = j.getAlias();
                }   
            }
            o = new Formapagooperadores();
            o.setIdformapago(rs.getInt(alias+".idformapago"));
            index++;
            o.setNombre(rs.getString(alias+".nombre"));
            index++;
            o.setGeneratransferencia(rs.getInt(alias+".generatransferencia"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            // The iterator is shared, so the next DAO keeps consuming the same join list. The
            // ModelMap is created at the end of the chain, and each level adds its model on the
            // way back. Example: joins [a, b] means this DAO reads a.*, b's DAO starts at index 8
            // and builds the map, then a's model is added.
            if(join.hasNext()){
                Join j = join.next(); 
                GenericDao dao = null;
                // A join without a DAO class aborts the whole query. findBy catches the exception,
                // logs it and returns null.
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }else{
                    dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());    
                }
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);            
        }        
        return mc;
    }

    /**
     * Builds, for logging only, an UPDATE that lists just the columns whose values differ between
     * before and after. before.getNombre() is dereferenced, so the stored row must have a non-null
     * nombre. Primitive fields are compared with !=.
     */
    private String getShortUpdate(Formapagooperadores before, Formapagooperadores after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE camiones.formapagooperadores SET ";
        if(before.getIdformapago() != after.getIdformapago()){
            temp += "idformapago = ?, ";
            lista.add(after.getIdformapago());
        }
        if(!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(before.getGeneratransferencia() != after.getGeneratransferencia()){
            temp += "generatransferencia = ?, ";
            lista.add(after.getGeneratransferencia());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old date that differs from the new one, including a
        // new null. The else-if covers an old null with a new non-null date. Example: before null,
        // after set makes the first test false, but the references differ and one is null, so
        // fechamod is listed.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same null-aware comparison as fechamod, applied to horamod.
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // An unchanged prefix means nothing differed, and "" is returned. Otherwise the trailing
        // ", " (2 characters) is cut and the key added. Example: only estatus changing 1→0 gives
        // "UPDATE camiones.formapagooperadores SET estatus = ? WHERE idformapago = ?" rendered
        // with [0, id].
        if(!temp.equals("UPDATE camiones.formapagooperadores SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idformapago = ?";
            lista.add(after.getIdformapago());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }        
}
