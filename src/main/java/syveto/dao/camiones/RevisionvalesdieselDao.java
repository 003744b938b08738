/*
 * Reads and writes rows of camiones.revisionvalesdiesel, each identified by the pair
 * idpreliquidacion and idvale, and maps them to Revisionvalesdiesel objects or, for joined
 * queries, to ModelMap entries keyed by table alias. Every public operation opens its own
 * connection through the injected Persistencia for the configured server name, runs one prepared
 * statement and closes statement, result set and connection in a finally block. SQL errors are
 * logged with the readable text of the failing statement and turned into -1 or null instead of
 * being thrown. The lastQuery field holds a parameter-filled copy of the statement just run, which
 * edit replaces with an UPDATE listing only the changed columns.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Revisionvalesdiesel;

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
 * Implements GenericDao for this one table; joined reads hand off to other GenericDao
 * implementations obtained from the injector, so each DAO in a join chain maps its own columns.
 */
public class RevisionvalesdieselDao implements GenericDao<Revisionvalesdiesel>{
          
    /**
     * Source of connections; a new one is requested per call and closed before the method returns.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call, fixed at construction.
     */
    protected String server;
    /**
     * Readable text of the last statement built by this instance; each call overwrites it, so it
     * reflects only whichever call ran last on the instance.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.revisionvalesdiesel";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.revisionvalesdiesel";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.revisionvalesdiesel WHERE idpreliquidacion = ? AND idvale = ? ";
    /**
     * Has no column list, so the eleven placeholders bind by the table's column order, which must
     * match the order create sets them in: idpreliquidacion, idvale, idgasto, idoperador, fecha,
     * tipovale, cantidad, factura, litros, promedio, diez.
     */
    private static final String INSERT = "INSERT INTO camiones.revisionvalesdiesel VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.revisionvalesdiesel WHERE idpreliquidacion = ? AND idvale = ? ";
    /**
     * The nine data columns come first and the two key columns last, so the binding order in edit
     * must follow this layout; the key columns themselves are never changed by this statement.
     */
    private static final String UPDATE = "UPDATE camiones.revisionvalesdiesel SET idgasto = ?, idoperador = ?, fecha = ?, tipovale = ?, cantidad = ?, factura = ?, litros = ?, promedio = ?, diez = ? WHERE idpreliquidacion = ? AND idvale = ?";
    
    /**
     * Built by Guice, which supplies the Persistencia and the string bound under the given name.
     */
    @Inject
    public RevisionvalesdieselDao(Persistencia p, @Named("Server13") String server){
        this.persistencia = p;
        this.server = server;
    }

    /**
     * Lets callers log or display what the previous operation sent, for example after a -1 or null
     * result.
     */
    public String getLastQuery() {
        return lastQuery;
    }
     
    /**
     * Returns the number of rows inserted as reported by executeUpdate, so 1 on success, and -1
     * after a logged SQLException such as a duplicate key.
     */
    @Override
    public long create(Revisionvalesdiesel o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);        
        try {            
            ps = conn.prepareStatement(INSERT);                                         
            PreparedParams pp = new PreparedParams(ps);                        
            int i = 1;
            pp.setInt(i++, o.getIdpreliquidacion());
            pp.setString(i++, o.getIdvale());
            pp.setInt(i++, o.getIdgasto());
            pp.setInt(i++, o.getIdoperador());
            // A null fecha is bound as SQL NULL; otherwise the java.util.Date is converted through
            // its millisecond value.
            pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setString(i++, o.getTipovale());
            pp.setDouble(i++, o.getCantidad());
            pp.setDouble(i++, o.getFactura());
            pp.setDouble(i++, o.getLitros());
            pp.setDouble(i++, o.getPromedio());
            pp.setDouble(i++, o.getDiez());           
            // Built before execution so the log in the catch block shows the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            long key = ps.executeUpdate();              
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1l;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the row matching obj's key pair; returns the affected row count, or -1 when the row
     * cannot be read first or the update fails.
     */
    @Override
    public int edit(Revisionvalesdiesel obj) {
        lastQuery = "";
        // Reading the current row first serves two purposes: a missing row stops the method with
        // -1 before any UPDATE runs, and the loaded values become the baseline for the change
        // summary stored in lastQuery.
        Revisionvalesdiesel original = find(obj);
        if(original != null){
            Revisionvalesdiesel o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);        
            try {            
                ps = conn.prepareStatement(UPDATE);                                         
                PreparedParams pp = new PreparedParams(ps);                        
                int i = 1;
                pp.setInt(i++, o.getIdgasto());
                pp.setInt(i++, o.getIdoperador());
                pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setString(i++, o.getTipovale());
                pp.setDouble(i++, o.getCantidad());
                pp.setDouble(i++, o.getFactura());
                pp.setDouble(i++, o.getLitros());
                pp.setDouble(i++, o.getPromedio());
                pp.setDouble(i++, o.getDiez());
                // Key values go in the WHERE clause after the nine SET values, matching the
                // placeholder order of UPDATE.
                pp.setInt(i++, o.getIdpreliquidacion());
                pp.setString(i++, o.getIdvale());            
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst()); 
                int key = ps.executeUpdate();                
                // executeUpdate returns a count of zero or more on success, so any completed
                // update replaces the full statement text with the changed-columns summary; if no
                // column differed, that summary is the empty string.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }        
        }
        // Reached only when find returned null, either because no row has this key or because the
        // lookup itself failed; when no row matched, lastQuery still holds the SELECT that find
        // built.
        return -1;
    }

    /**
     * Deletes by key pair only; other fields of o are ignored. Returns 0 when no row matched and
     * -1 after a logged SQLException.
     */
    @Override
    public int remove(Revisionvalesdiesel o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {                                  
            ps = conn.prepareStatement(DELETE);                                                     
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;           
            pp.setInt(i++, o.getIdpreliquidacion());
            pp.setString(i++, o.getIdvale());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst()); 
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {       
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
       }
    }

    /**
     * Looks up by the key pair of o and returns a new object built from the row, not the argument;
     * null means either no such row or a logged error, and callers cannot tell which.
     */
    @Override
    public Revisionvalesdiesel find(Revisionvalesdiesel o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {            
            ps = conn.prepareStatement(FIND_BY_ID);                        
            PreparedParams pp = new PreparedParams(ps);                        
            int i = 1;
            pp.setInt(i++, o.getIdpreliquidacion());
            pp.setString(i++, o.getIdvale());            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()){
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the join SQL produced by jb, optionally filtered by cb, and turns each result row into
     * a ModelMap with one model per join alias. A null jb yields an empty list without touching
     * the database, while an error yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {                          
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // WHERE is inserted only when there are bound values; with none, the criteria text
                // is appended as is, for criteria that carry no placeholders.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " +  cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() +  cb.getPreparedCriteria());
                }
            }                                          
            int i = 1;                    
            if(cb != null){
                if( cb.getValuesList() != null ){
                    // Placeholders are filled in the order cb lists its values, which must match
                    // the order of the ? marks in its prepared criteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }   
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList()); 
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }      
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // A fresh iterator per row restarts the join chain, and mapping begins at index 1
                // with no current join, so the first join's alias applies to this DAO's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }                   
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {   
            DBUtils.close(ps);     
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same flow as the join variant but over SELECT * of this table alone, mapping rows with
     * getEntityFromRS; a null cb lists every row.
     */
    @Override
    public List<Revisionvalesdiesel> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Revisionvalesdiesel o = null;
        List<Revisionvalesdiesel> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {                          
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }                                            
            int i = 1;                   
            if(cb != null){
                if( cb.getValuesList() != null ){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }   
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList()); 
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {        
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Delegates with no criteria, so the statement is plain SELECT * with no WHERE.
     */
    @Override
    public List<Revisionvalesdiesel> findAll() {
        return findBy(null);
    }

    /**
     * query must be a statement whose first column of the first row is the count, such as
     * GET_COUNT; cb adds a filter in the same way as findBy.
     */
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
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }        
            int i = 1;            
            if(cb != null){
                if( cb.getValuesList() != null ){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }   
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList()); 
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }      
            }else{
                lastQuery = query;
            }        
            rs = ps.executeQuery();
            // No row leaves rows at 0, while a failure returns -1, so -1 distinguishes errors from
            // an empty count.
            if(rs.next()){
                rows = rs.getInt(1);
            }    
            return rows;
        } catch (SQLException ex) {               
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace()); 
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Count over this table, with cb filtering in the same way as findBy.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the result is the database server's clock, not
     * the local JVM's; null after a logged error.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", 
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Reads the current row by unqualified column names, so it suits SELECT * on this table; the
     * caller positions the cursor. Per JDBC, SQL NULL in a numeric column comes back as 0 or 0.0.
     */
    @Override
    public Revisionvalesdiesel getEntityFromRS(ResultSet rs) throws SQLException {
        Revisionvalesdiesel o = null;
        if(rs != null){                
            o = new Revisionvalesdiesel();        
            o.setIdpreliquidacion (rs.getInt("idpreliquidacion"));
            o.setIdvale (rs.getString("idvale"));
            o.setIdgasto (rs.getInt("idgasto"));
            o.setIdoperador (rs.getInt("idoperador"));
            o.setFecha (rs.getDate("fecha"));
            o.setTipovale (rs.getString("tipovale"));
            o.setCantidad (rs.getDouble("cantidad"));
            o.setFactura (rs.getDouble("factura"));
            o.setLitros (rs.getDouble("litros"));
            o.setPromedio (rs.getDouble("promedio"));
            o.setDiez (rs.getDouble("diez"));
            return o;
        }
        return null;
    }

    /**
     * Maps this table's columns for one join alias, then recurses into the DAO of the next join,
     * so one result row becomes a ModelMap holding one model per alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Revisionvalesdiesel o = null;
        if(rs != null && join != null){                
            String alias = null;
            // actual is set when a previous DAO in the chain already took this join from the
            // iterator; otherwise this call takes the next join itself.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }                 
            o = new Revisionvalesdiesel();                                
            o.setIdpreliquidacion (rs.getInt(alias + ".idpreliquidacion"));         
            // index counts the columns consumed and is passed on to the next DAO; after this
            // table's eleven columns a chain started at 1 hands 12 onward, though values here are
            // read by alias-qualified label, not by position.
            index++;          
            o.setIdvale (rs.getString(alias + ".idvale"));         
            index++;          
            o.setIdgasto (rs.getInt(alias + ".idgasto"));         
            index++;          
            o.setIdoperador (rs.getInt(alias + ".idoperador"));         
            index++;          
            o.setFecha (rs.getDate(alias + ".fecha"));         
            index++;          
            o.setTipovale (rs.getString(alias + ".tipovale"));         
            index++;          
            o.setCantidad (rs.getDouble(alias + ".cantidad"));         
            index++;          
            o.setFactura (rs.getDouble(alias + ".factura"));         
            index++;          
            o.setLitros (rs.getDouble(alias + ".litros"));         
            index++;          
            o.setPromedio (rs.getDouble(alias + ".promedio"));         
            index++;          
            o.setDiez (rs.getDouble(alias + ".diez"));         
            index++;          
            // Example with joins a then b: this call reads alias a, takes b and calls b's DAO with
            // b as actual; that call finds no more joins, creates the map, adds its model under b
            // and returns, then this call adds its own under a.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() != null){
                    // The DAO class named by the join is resolved through the shared injector, so
                    // any GenericDao bound there can continue the chain.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }else{
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }                
            }else{
                // The last join in the chain creates the map that every earlier level adds to on
                // the way back.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE containing only the columns whose values differ between the row as
     * read and the object as sent, followed by the key condition, with parameters filled in by
     * DBUtils. Returns the empty string when nothing differs.
     */
    private String getShortUpdate(Revisionvalesdiesel before, Revisionvalesdiesel after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.revisionvalesdiesel SET ";
        if(before.getIdpreliquidacion()!= after.getIdpreliquidacion()){
            temp += "idpreliquidacion = ?, ";
            lista.add(new Integer(after.getIdpreliquidacion()));
        }
        if(!before.getIdvale().equals(after.getIdvale())){
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }
        if(before.getIdgasto()!= after.getIdgasto()){
            temp += "idgasto = ?, ";
            lista.add(new Integer(after.getIdgasto()));
        }
        if(before.getIdoperador()!= after.getIdoperador()){
            temp += "idoperador = ?, ";
            lista.add(new Integer(after.getIdoperador()));
        }
        // Covers a non-null old date that is changed or cleared; the next branch covers a null old
        // date that gains a value, and two nulls fall through both.
        if(before.getFecha() != null &&  !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(!before.getTipovale().equals(after.getTipovale())){
            temp += "tipovale = ?, ";
            lista.add(after.getTipovale());
        }
        // Doubles are compared exactly, so any difference in the stored value, however small,
        // lists the column.
        if(before.getCantidad() != after.getCantidad()){
            temp += "cantidad = ?, ";
            lista.add(new Double(after.getCantidad()));
        }
        if(before.getFactura() != after.getFactura()){
            temp += "factura = ?, ";
            lista.add(new Double(after.getFactura()));
        }
        if(before.getLitros() != after.getLitros()){
            temp += "litros = ?, ";
            lista.add(new Double(after.getLitros()));
        }
        if(before.getPromedio() != after.getPromedio()){
            temp += "promedio = ?, ";
            lista.add(new Double(after.getPromedio()));
        }
        if(before.getDiez() != after.getDiez()){
            temp += "diez = ?, ";
            lista.add(new Double(after.getDiez()));
        }
        // Example: if only litros changed from 40.0 to 45.5, temp ends in "litros = ?, ", the
        // trailing comma and space are cut, the key condition is appended and the values are 45.5
        // then the two keys.
        if(!temp.equals("UPDATE camiones.revisionvalesdiesel SET ")){
            // Removes the ", " left by the last added column.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idpreliquidacion = ? AND idvale = ?";
            lista.add(new Integer(after.getIdpreliquidacion()));
            lista.add(after.getIdvale());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }            
        return "";
    }
      
}
