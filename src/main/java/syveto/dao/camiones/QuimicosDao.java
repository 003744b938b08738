/*
 * Reads and writes rows of the camiones.quimicos table, keyed by noeconomico, for the server name
 * injected at construction. Each database method takes its own connection from Persistencia, binds
 * values in column order, stores the rendered SQL in lastQuery before it runs, and closes the
 * statement, result set and connection in finally. SQL errors are logged with that text and
 * returned as -1 or null rather than thrown. edit first reads the stored row through find, and
 * after a successful update it replaces lastQuery with a statement that lists only the changed
 * columns. The JoinBuilder variant of findBy builds one ModelMap per row by chaining getMapFromRS
 * through the DAO of each join.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Quimicos;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class QuimicosDao implements GenericDao<Quimicos>{
    /**
     * Hands out the connections; server is the name passed to connect on every call and is bound
     * through the Named "Server13" injection.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered text of the most recent statement, kept on the instance, so the last call made on
     * it decides what getLastQuery returns.
     */
    protected String lastQuery = ""; 
    /**
     * When true, create runs INSERT IGNORE instead of INSERT; the constructor sets it back to
     * false.
     */
    protected boolean IGNORE = false;
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.quimicos";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.quimicos";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE noeconomico = ? ";
    /**
     * No column list is given, so the eight bind positions in create must follow the table's own
     * column order: noeconomico, observaciones, status, idunidad, idpersonal, fechamod, horamod,
     * tipounidad.
     */
    private static final String INSERT =  "INSERT INTO camiones.quimicos VALUES (?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE =  "INSERT IGNORE INTO camiones.quimicos VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE =  "DELETE FROM camiones.quimicos WHERE noeconomico = ? ";
    /**
     * noeconomico appears only in the WHERE clause, so edit can never change a row's key.
     */
    private static final String UPDATE =  "UPDATE camiones.quimicos SET observaciones = ?, status = ?, idunidad = ?, idpersonal = ?, fechamod = ?, horamod = ?, tipounidad = ? WHERE noeconomico = ?";

    @Inject
    public QuimicosDao(final Persistencia persistencia, @Named("Server13") final String server){
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }
    
    /**
     * After edit this holds the short changed-columns statement, or "" when nothing differed.
     */
    public String getLastQuery(){
        return lastQuery;
    }
    
		
    //create
    @Override
    public long create(final Quimicos o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {         
            // The flag is read again when lastQuery is built, so the logged text names the same
            // statement that was prepared.
            if(isIGNORE())
                ps = conn.prepareStatement(INSERT_IGNORE);
            else 
                ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i ++, o.getNoeconomico());
            pp.setString(i ++, o.getObservaciones());
            pp.setInt(i ++, o.getStatus());
            pp.setInt(i ++, o.getIdunidad());
            pp.setInt(i ++, o.getIdpersonal());
            // Dates are converted through their millisecond value, and a null getter is passed on
            // as null instead of being dereferenced.
            pp.setDate(i ++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i ++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i ++, o.getTipounidad());
            if(isIGNORE())
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the affected-row count, not a generated key: 1 for a new row,
            // and 0 when INSERT IGNORE skips a duplicate key.
            final long key = ps.executeUpdate();
            return key;
        }
        catch(final SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 separates a SQL failure from a legitimate count of 0.
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    //edit
    @Override
    public int edit(final Quimicos obj){
        lastQuery = "";
        // The lookup confirms the row exists and keeps its old values for getShortUpdate; when
        // find returns null, whether for no row or an error, edit returns -1 without updating.
        // find also resets lastQuery to its SELECT.
        final Quimicos original = this.find(obj);
        if(original != null)
        {
            Quimicos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {                   
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i ++, o.getObservaciones());
                pp.setInt(i ++, o.getStatus());
                pp.setInt(i ++, o.getIdunidad());
                pp.setInt(i ++, o.getIdpersonal());
                pp.setDate(i ++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i ++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i ++, o.getTipounidad());
                // The key goes last because it fills the WHERE placeholder after the seven SET
                // values.
                pp.setInt(i ++, o.getNoeconomico());
                // Set before executing so that a failure logs the full UPDATE.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                final int key = ps.executeUpdate();
                // A JDBC update count is never negative, so any completed update takes this
                // branch.
                if(key >= 0)
                {
                     // Example: with only status changed from 1 to 2 on noeconomico 15, this
                     // renders "UPDATE camiones.quimicos SET status = ? WHERE noeconomico = ?"
                     // with the values 2 and 15.
                     lastQuery = getShortUpdate(original, o);
                    return key;
                }
                return key;
            }
            catch(final SQLException ex){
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

    //remover
    @Override
    public int remove(final Quimicos o){
        // Deletes by noeconomico alone and returns the number of rows removed, which is 0 when no
        // row matches.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {         
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i ++, o.getNoeconomico());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            final int key = ps.executeUpdate();
            return key;
        }
        catch(final SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    //find
    @Override
    public Quimicos find(Quimicos o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            final PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i ++, o.getNoeconomico());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row and a SQL error both come back as null.
            if(!rs.next()) return null;
            // The parameter is rebound to a fresh object, so the caller's instance is left
            // unchanged.
            o = getEntityFromRS(rs);
            return o;
        }
        catch(final SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    
    @Override
    public List<ModelMap> findBy(final CriteriaBuilder cb, final JoinBuilder jb){
        // A missing JoinBuilder returns an empty list without opening a connection.
        if(jb==null) return new ArrayList<ModelMap>();
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        final List<ModelMap> list = new ArrayList();
        final Connection conn = persistencia.connect(server);
        ModelMap mm = null;
        try
        {
            // Without criteria the join text runs as is. " WHERE " is added only when there are
            // values to bind; otherwise the criteria text is appended directly and must carry its
            // own spacing and clause words.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString()); 
            }else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values bind in list order from position 1, so they must match the order of
                    // the placeholders in getPreparedCriteria.
                    for(final Object value : cb.getValuesList()){
                        ps.setObject(i ++, value);
                    } 
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = jb.toString() + cb.getPreparedCriteria(); 
                }
            }
            else
            {
                lastQuery = jb.toString(); 
            }
            rs = ps.executeQuery();
            while(rs.next())
            {
                // Each row starts a new chain with a fresh iterator, index 1 and no current join,
                // so the first join supplies this DAO's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)  
                {
                    list.add(mm);
                }
            }
            return list;
        }
        catch(final Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    
    @Override
    public List<Quimicos> findBy(final CriteriaBuilder cb){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = persistencia.connect(server);
        Quimicos o = null;
        final List<Quimicos> list = new ArrayList();
        try
        {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE); 
            }else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
               if(cb.getValuesList() != null){
                    for(final Object value: cb.getValuesList()){
                           ps.setObject(i ++, value);
                   }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
              }
               else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();  
            }
            else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while(rs.next())
            {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        }
        catch(final SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null marks an error, while a query with no matches returns an empty list.
            return null;
        } 
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Quimicos> findAll(){
        // Null criteria runs the bare SELECT over the whole table.
        return this.findBy(null);
    }

    @Override
    public int getCount(final CriteriaBuilder cb, final String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = persistencia.connect(server);
        int rows = 0;
        try
        {
            if(cb == null){
                ps = conn.prepareStatement(query); 
            }else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
               if(cb.getValuesList() != null){
                    for(final Object value : cb.getValuesList()){
                        ps.setObject(i ++, value);
                   }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();  
            }
            else
                lastQuery = query;
            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } 
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(final CriteriaBuilder cb){
        // Counts with the default COUNT(*) query over the table.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount(){
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = persistencia.connect(server);
        try{
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if(!rs.next()) return null;
            final java.util.Date o = rs.getTimestamp(1);
            return o;
        }
        catch(final SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    
    @Override
    public Quimicos getEntityFromRS(final ResultSet rs)throws SQLException{
        Quimicos o = null;
        if(rs != null){
            o = new Quimicos();
            o.setNoeconomico(rs.getInt("noeconomico"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setStatus(rs.getInt("status"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setTipounidad(rs.getInt("tipounidad"));
            return o;
        }
        return null;
    }
    
    
    @Override
    public ModelMap getMapFromRS(final java.sql.ResultSet rs, int index, final Iterator<Join> join, final Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Quimicos o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                final Join j = join.next();
                alias = j.getAlias();
            }
            o = new Quimicos();
            o.setNoeconomico(rs.getInt(alias+".noeconomico")); ++index;
            o.setObservaciones(rs.getString(alias+".observaciones")); ++index;
            o.setStatus(rs.getInt(alias+".status")); ++index;
            o.setIdunidad(rs.getInt(alias+".idunidad")); ++index;
            o.setIdpersonal(rs.getInt(alias+".idpersonal")); ++index;
            o.setFechamod(rs.getDate(alias+".fechamod")); ++index;
            o.setHoramod(rs.getTime(alias+".horamod")); ++index;
            o.setTipounidad(rs.getInt(alias+".tipounidad")); ++index;
            if(join.hasNext())
            {
                final Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO is taken from the injector, and its getMapFromRS receives j as actual,
                // so it reads under j's alias.
                final GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap(new HashMap());
            // Added after the recursive call returns, so deeper joins are in the map before this
            // one.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Compares the stored and new values: int fields with !=, observaciones with Objects.equals,
     * and dates with equals plus explicit null checks. Each differing field adds "col = ?, " and
     * its new value. In edit both objects share noeconomico, because find looked the row up by it,
     * so that column never appears there.
     */
    private String getShortUpdate(final Quimicos before, final Quimicos after)throws SQLException{
       final ArrayList lista = new ArrayList();
       String temp = "UPDATE camiones.quimicos SET "; 
        if(before.getNoeconomico() != after.getNoeconomico()){
            temp += "noeconomico = ?, "; 
            lista.add(after.getNoeconomico());
        }
        if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
            temp += "observaciones = ?, "; 
            lista.add(after.getObservaciones());
        }
        if(before.getStatus() != after.getStatus()){
            temp += "status = ?, "; 
            lista.add(after.getStatus());
        }
        if(before.getIdunidad() != after.getIdunidad()){
            temp += "idunidad = ?, "; 
            lista.add(after.getIdunidad());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, "; 
            lista.add(after.getIdpersonal());
        }
        // This branch covers a non-null old date that differs, including a new null; the else-if
        // covers only an old null with a new non-null value. Two nulls add nothing.
        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, "; 
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod() != after.getFechamod())
            if(before.getFechamod() == null || after.getFechamod() == null){
                temp += "fechamod = ?, "; 
                lista.add(after.getFechamod());
            }
        // Same null handling as fechamod, applied to the time field.
        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, "; 
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod() != after.getHoramod())
            if(before.getHoramod() == null || after.getHoramod() == null){
                temp += "horamod = ?, "; 
                lista.add(after.getHoramod());
            }
        if(before.getTipounidad() != after.getTipounidad()){
            temp += "tipounidad = ?, "; 
            lista.add(after.getTipounidad());
        }
        // The prefix alone means no field differed, and the method then returns "".
        if(!(temp.equals("UPDATE camiones.quimicos SET ")))
        {
            // Drops the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE noeconomico = ?";
            lista.add(after.getNoeconomico());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else return "";
    }

    /**
     * Read twice in create, for the statement and for the logged text.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * The flag stays on this instance and affects every later create until it is changed again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
    
    
}
