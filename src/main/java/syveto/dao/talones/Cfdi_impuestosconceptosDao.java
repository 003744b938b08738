/*
 * Data access for the talones.cfdi_impuestosconceptos table: creating, updating, deleting and
 * looking up rows, counting them, and turning result rows into model objects. Every public
 * operation opens its own connection through persistencia on the injected server, binds values
 * positionally through PreparedParams or setObject, and closes the result set, statement and
 * connection in a finally block. A row is identified by seven key columns: idper_fac, idempresa,
 * tabla, idtipo, idnomina_liq, idconcepto and idimpuesto. Each method records the SQL text it ran,
 * with values filled in, in lastQuery for logging and for getLastQuery. Failures are logged and
 * reported as -1 or null instead of being thrown.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Cfdi_impuestosconceptos;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Cfdi_impuestosconceptosDao implements GenericDao<Cfdi_impuestosconceptos> {
    /**
     * Supplies connections; it is called once per operation with the server value, and the
     * connection is closed by the same method.
     */
    protected Persistencia persistencia;    
    /**
     * Server identifier passed to persistencia.connect on every call.
     */
    protected String server;
    /**
     * Every method writes to this field, so it only reflects the most recent call made on this
     * instance.
     */
    protected String lastQuery; 
    
    /**
     * Base for getCount(cb); criteria text is appended to it.
     */
    private static final String GET_COUNT   =   "SELECT COUNT(*) FROM talones.cfdi_impuestosconceptos";
    private static final String FIND_BY_BASE    =   "SELECT * FROM talones.cfdi_impuestosconceptos";	
/**
 * The seven placeholders follow the key order idper_fac, idempresa, tabla, idtipo, idnomina_liq,
 * idconcepto, idimpuesto, and find and remove bind values in that same order.
 */
private static final String FIND_BY_ID  =   "SELECT * FROM talones.cfdi_impuestosconceptos WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? AND idconcepto = ? AND idimpuesto = ? ";
/**
 * Thirteen columns, twelve placeholders: the seventh column gets a literal null, so create binds
 * twelve values and never binds getIdimpuesto.
 */
private static final String INSERT      =   "INSERT INTO talones.cfdi_impuestosconceptos VALUES (?,?,?,?,?,?,null,?,?,?,?,?,?)";
private static final String DELETE      =   "DELETE FROM talones.cfdi_impuestosconceptos WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? AND idconcepto = ? AND idimpuesto = ? ";    
/**
 * Six data columns come first, then the seven key columns, so edit must bind in exactly that order
 * (13 parameters).
 */
private static final String UPDATE      =   "UPDATE talones.cfdi_impuestosconceptos SET tipoimpuesto = ?, impuesto = ?, tasa = ?, importe = ?, idtipofactor = ?, base = ? WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? AND idconcepto = ? AND idimpuesto = ?";    
    
    /**
     * Guice builds this DAO, injecting the server string bound under the name Server23.
     */
    @Inject
    public Cfdi_impuestosconceptosDao(Persistencia persistencia, @Named("Server23") String server){
        this.lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;        
    }
    
    public String getLastQuery(){
        return this.lastQuery;
    }
    
    /**
     * Returns the generated key if the driver supplies one, otherwise the executeUpdate row count;
     * -1 means the insert failed.
     */
    @Override
    public long create(Cfdi_impuestosconceptos o) {
        lastQuery = "";
        long key;
        PreparedStatement  ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed, or getGeneratedKeys below would have nothing to
            // read.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdper_fac());
            pp.setInt(i++, o.getIdempresa());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getIdtipo());
            pp.setInt(i++, o.getIdnomina_liq());
            pp.setInt(i++, o.getIdconcepto());
            pp.setInt(i++, o.getTipoimpuesto());
            pp.setInt(i++, o.getImpuesto());
            pp.setDouble(i++, o.getTasa());
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getIdtipofactor());
            pp.setDouble(i++, o.getBase());
            // Recorded before execution so the catch block can log the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                       
            // key first holds the affected row count, so if no generated key comes back the caller
            // gets that count (for example 1) instead.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next())
                key = rs.getLong(1);
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally{            
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);        
        }
        return -1;
    }
    
    /**
     * Returns the number of updated rows, or -1 when no row with this key exists or the update
     * fails.
     */
    @Override
    public int edit(Cfdi_impuestosconceptos obj){
        lastQuery = "";
        int key;
        PreparedStatement  ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        Cfdi_impuestosconceptos o;
        // find also overwrites lastQuery; if it returns null, the method stops and lastQuery keeps
        // the SELECT text.
        Cfdi_impuestosconceptos original = this.find(obj);
        if(original != null){
            // Only the data columns are updated; the key fields of obj pick the row, so key
            // columns can't be changed through this method.
            o = obj;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getTipoimpuesto());
                pp.setInt(i++, o.getImpuesto());
                pp.setDouble(i++, o.getTasa());
                pp.setDouble(i++, o.getImporte());
                pp.setInt(i++, o.getIdtipofactor());
                pp.setDouble(i++, o.getBase());
                pp.setString(i++, o.getIdper_fac());
                pp.setInt(i++, o.getIdempresa());
                pp.setString(i++, o.getTabla());
                pp.setInt(i++, o.getIdtipo());
                pp.setInt(i++, o.getIdnomina_liq());
                pp.setInt(i++, o.getIdconcepto());
                pp.setInt(i++, o.getIdimpuesto());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // After a successful update the logged query is replaced with one that lists only
                // the changed columns, and it is empty when nothing changed.
                if(key >=0)
                	lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);        
            }
        }
        // Reached when the row wasn't found or the SQLException was logged.
        return -1;
    }
    
    /**
     * Deletes the single row that matches all seven key fields of o; returns the deleted row count
     * (0 if none matched) or -1 on error.
     */
    @Override
    public int remove(Cfdi_impuestosconceptos o) {        
        lastQuery = "";
        int key;
        PreparedStatement  ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);            
            pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdper_fac());
            pp.setInt(i++, o.getIdempresa());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getIdtipo());
            pp.setInt(i++, o.getIdnomina_liq());
            pp.setInt(i++, o.getIdconcepto());
            pp.setInt(i++, o.getIdimpuesto());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            key = ps.executeUpdate();            
            return key;    
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally{     
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);        
        }
        return -1;
    }
    
    /**
     * Looks up by the seven key fields only; other fields of o are ignored, and a fresh object is
     * returned instead of o.
     */
    @Override
    public Cfdi_impuestosconceptos find(Cfdi_impuestosconceptos o) {
        lastQuery = "";
        PreparedStatement  ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdper_fac());
            pp.setInt(i++, o.getIdempresa());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getIdtipo());
            pp.setInt(i++, o.getIdnomina_liq());
            pp.setInt(i++, o.getIdconcepto());
            pp.setInt(i++, o.getIdimpuesto());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            // No match gives null, which edit reads as "row does not exist".
            if (!rs.next())
                return null;
            o = getEntityFromRS(rs);
            return o;   
        } catch (SQLException ex) {        
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally { 
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);        
        }
        return null;
    }

    /**
     * Runs the join SQL produced by jb, with optional criteria, and returns one ModelMap per row;
     * a null jb gives an empty list, and any exception gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();      
        PreparedStatement  ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With bound values the criteria are placed after " WHERE "; with none,
            // getPreparedCriteria is appended directly to the base text.
            if (cb == null) 
               ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
               ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());    
            else
               ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;           
            if (cb != null) {
               if (cb.getValuesList() != null) {
                  // Placeholders are filled in the order of getValuesList, starting at 1.
                  for (Object value : cb.getValuesList())
                     ps.setObject(i++, value);
                  lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
               } else
                  lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else
               lastQuery = jb.toString();
            
            rs = ps.executeQuery();
            while(rs.next()){
                // A fresh join iterator for each row lets getMapFromRS consume the joins from the
                // start, beginning at column 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);                    
                if(mm != null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        } 
        return null;
    }
    
    /**
     * Same criteria handling as the join version, but over FIND_BY_BASE, with each row mapped by
     * column name; a null cb selects every row, and null is returned on error.
     */
    @Override
    public List<Cfdi_impuestosconceptos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cfdi_impuestosconceptos o;
        List<Cfdi_impuestosconceptos> list = new ArrayList<>();      
        PreparedStatement  ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) 
               ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
               ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());    
            else
               ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;           
            if (cb != null) {
               if (cb.getValuesList() != null) {
                  for (Object value : cb.getValuesList())
                     ps.setObject(i++, value);
                  lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
               } else
                  lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else
               lastQuery = FIND_BY_BASE;
            
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);                    
                if(o != null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        } 
        return null;
    }
    
    /**
     * Every row of the table, through findBy with no criteria.
     */
    @Override
    public List<Cfdi_impuestosconceptos> findAll() {        
        return findBy(null);
    }
    
    /**
     * Runs query plus optional criteria and reads the first column of the first row; gives 0 when
     * no row comes back and -1 on error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            // A null cb runs query unchanged, so the caller's query must be complete on its own.
            if (cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else    
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;           
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            }
            else
               lastQuery = query;
            rs = ps.executeQuery();
            if (rs.next())
               rows = rs.getInt(1);
            return rows;    
        } catch (SQLException ex) {                 
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        } 
        return -1;        
    }
    
    /**
     * Counts through GET_COUNT, so cb only adds the filter.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * Counts every row of the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Asks the database for its current timestamp, so the value follows the database clock rather
     * than the JVM clock; null on error or if no row comes back.
     */
    @Override
    public Date getCurrentDate(){        
        PreparedStatement  ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {            
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();            
            if(!rs.next())
                return null;                        
            Date o = rs.getTimestamp(1);   
            return o;    
        } catch (SQLException ex) {       
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);        
        }
        return null;
    }
    
    /**
     * Maps the current row by column name, so column position doesn't matter here; a null result
     * set gives null.
     */
    @Override
    public Cfdi_impuestosconceptos getEntityFromRS(ResultSet rs) throws SQLException{
        Cfdi_impuestosconceptos o = null;
        if(rs != null){
              o = new Cfdi_impuestosconceptos();    
              o.setIdper_fac(rs.getString("idper_fac"));
              o.setIdempresa(rs.getInt("idempresa"));
              o.setTabla(rs.getString("tabla"));
              o.setIdtipo(rs.getInt("idtipo"));
              o.setIdnomina_liq(rs.getInt("idnomina_liq"));
              o.setIdconcepto(rs.getInt("idconcepto"));
              o.setIdimpuesto(rs.getInt("idimpuesto"));
              o.setTipoimpuesto(rs.getInt("tipoimpuesto"));
              o.setImpuesto(rs.getInt("impuesto"));
              o.setTasa(rs.getDouble("tasa"));
              o.setImporte(rs.getDouble("importe"));
              o.setIdtipofactor(rs.getInt("idtipofactor"));
              o.setBase(rs.getDouble("base"));
        }
        return o;
    }
    
    /**
     * Reads this table's thirteen columns by position starting at index, then hands the following
     * columns to the next join's DAO, and all of them add their models to one shared ModelMap.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Cfdi_impuestosconceptos o  = null;
        if(rs != null && join != null){
            // The alias comes from actual when a previous DAO passed it in; on the first call
            // actual is null, so the first join is taken from the iterator for this table.
            String alias = null;
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }                
            
            // Position order must match the table's column order: reading from index 1 consumes
            // columns 1 to 13, and index ends at 14.
            o = new Cfdi_impuestosconceptos();
            o.setIdper_fac(rs.getString(index++));
            o.setIdempresa(rs.getInt(index++));
            o.setTabla(rs.getString(index++));
            o.setIdtipo(rs.getInt(index++));
            o.setIdnomina_liq(rs.getInt(index++));
            o.setIdconcepto(rs.getInt(index++));
            o.setIdimpuesto(rs.getInt(index++));
            o.setTipoimpuesto(rs.getInt(index++));
            o.setImpuesto(rs.getInt(index++));
            o.setTasa(rs.getDouble(index++));
            o.setImporte(rs.getDouble(index++));
            o.setIdtipofactor(rs.getInt(index++));
            o.setBase(rs.getDouble(index++));
            // With another join, for example a second table, its DAO continues at column 14 with
            // the same iterator, so each DAO consumes exactly one join.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO class named by the join is resolved through the Guice injector, so it
                // must be bindable there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());                            
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap(new HashMap<>());
            // Added after the recursive call returns, so the models are stored from the last join
            // back to the first.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds an UPDATE with only the changed columns, used as the logged query
    private String getShortUpdate(Cfdi_impuestosconceptos before, Cfdi_impuestosconceptos after) throws SQLException{
    	// Values for the placeholders, collected in the same order the SET parts are added,
    	// followed by the seven key values.
    	ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.cfdi_impuestosconceptos SET ";        
        // String fields are compared with equals on before, so before's idper_fac and tabla must
        // not be null.
        if(!before.getIdper_fac().equals(after.getIdper_fac())){
            temp = temp + "idper_fac = ?, ";
    lista.add(after.getIdper_fac());
        }
        if(before.getIdempresa() != after.getIdempresa()){
            temp = temp + "idempresa = ?, ";
    lista.add(after.getIdempresa());
        }
        if(!before.getTabla().equals(after.getTabla())){
            temp = temp + "tabla = ?, ";
    lista.add(after.getTabla());
        }
        if(before.getIdtipo() != after.getIdtipo()){
            temp = temp + "idtipo = ?, ";
    lista.add(after.getIdtipo());
        }
        if(before.getIdnomina_liq() != after.getIdnomina_liq()){
            temp = temp + "idnomina_liq = ?, ";
    lista.add(after.getIdnomina_liq());
        }
        if(before.getIdconcepto() != after.getIdconcepto()){
            temp = temp + "idconcepto = ?, ";
    lista.add(after.getIdconcepto());
        }
        if(before.getIdimpuesto() != after.getIdimpuesto()){
            temp = temp + "idimpuesto = ?, ";
    lista.add(after.getIdimpuesto());
        }
        if(before.getTipoimpuesto() != after.getTipoimpuesto()){
            temp = temp + "tipoimpuesto = ?, ";
    lista.add(after.getTipoimpuesto());
        }
        if(before.getImpuesto() != after.getImpuesto()){
            temp = temp + "impuesto = ?, ";
    lista.add(after.getImpuesto());
        }
        // Doubles are compared exactly: 0.16 against 0.160000001 counts as a change.
        if(before.getTasa() != after.getTasa()){
            temp = temp + "tasa = ?, ";
    lista.add(after.getTasa());
        }
        if(before.getImporte() != after.getImporte()){
            temp = temp + "importe = ?, ";
    lista.add(after.getImporte());
        }
        if(before.getIdtipofactor() != after.getIdtipofactor()){
            temp = temp + "idtipofactor = ?, ";
    lista.add(after.getIdtipofactor());
        }
        if(before.getBase() != after.getBase()){
            temp = temp + "base = ?, ";
    lista.add(after.getBase());
        }
        // No column differs, so an empty string is returned, and edit then logs an empty query.
        if(temp.equals("UPDATE talones.cfdi_impuestosconceptos SET "))
            return "";        
        // Removes the trailing ", " left by the last SET part.
        temp = temp.substring(0,temp.length()-2);
        temp = temp +" WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? AND idconcepto = ? AND idimpuesto = ?";
    // Key values come from after, matching how UPDATE picks its row.
    lista.add(after.getIdper_fac());
    lista.add(after.getIdempresa());
    lista.add(after.getTabla());
    lista.add(after.getIdtipo());
    lista.add(after.getIdnomina_liq());
    lista.add(after.getIdconcepto());
    lista.add(after.getIdimpuesto());
    // Only text is produced here; this statement is never run, just substituted for logging.
    return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
