/*
 * Maps rows of the personal.nominas table to Nominas objects and back through plain JDBC
 * statements. Each method that touches the database asks Persistencia for a connection to the
 * injected server name, prepares a fixed or composed SQL string, binds values in column order,
 * runs it, and closes the result set, statement and connection in a finally block. Most methods
 * clear and then refill lastQuery with a readable rendering of the statement; that text goes to
 * the logger on failure and callers can read it through getLastQuery. Failures come back as return
 * values rather than exceptions: -1 for counts and writes, null for lookups and lists. Joined
 * queries go through getMapFromRS, which reads one entity per join alias and hands the same row on
 * to the next join's DAO.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Nominas;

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

/**
 * Implements GenericDao for Nominas, so the join machinery can obtain it from the injector and
 * call getMapFromRS on it polymorphically.
 */
public class NominasDao  implements GenericDao<Nominas> {

    /**
     * Connection source; each operation takes a fresh connection from it and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call. It is fixed at construction from the
     * named injection binding.
     */
    protected String server;
    /**
     * Readable text of the most recent statement this instance prepared, with parameters filled
     * in. It is a plain instance field, so it holds only the latest call's text, and it is reset
     * to "" at the start of most operations.
     */
    protected String lastQuery = "";

    /**
     * SQL templates shared by the methods. INSERT has 34 placeholders filled in table column
     * order. UPDATE sets 33 columns and takes idnomina as its 34th parameter. FIND_BY_BASE and
     * GET_COUNT are the prefixes that criteria from a CriteriaBuilder are appended to.
     */
    private final static String 
        GET_COUNT = "SELECT COUNT(*) FROM personal.nominas",
        FIND_BY_BASE = "SELECT * FROM personal.nominas",
        FIND_BY_ID = "SELECT * FROM personal.nominas WHERE idnomina = ? ",
        INSERT = "INSERT INTO personal.nominas VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
        DELETE = "DELETE FROM personal.nominas WHERE idnomina = ? ",
        UPDATE = "UPDATE personal.nominas SET razonsocial = ?, apepaterno = ?, apematerno = ?, nombre = ?, calle = ?, noexterior = ?, nointerior = ?, colonia = ?, delegacion = ?, ciudad = ?, regimss = ?, rfc = ?, reginfona = ?, nomreplegal = ?, rfcreplegal = ?, factorisr = ?, idzona = ?, status = ?, cuenta = ?, impnomina = ?, impnominaa = ?, iscas = ?, idoficina = ?, cp = ?, contestado = ?, tipolayout = ?, omitevalidacionprestamos = ?, cuentatransferencia = ?, cuentacargofiscal = ?, cuentacargocontestado = ?, tipopolizafiscal = ?, fichascontestado = ?, idpuesto = ? WHERE idnomina = ?";

    /**
     * Constructed by Guice, which supplies the Persistencia instance and the String bound under
     * the given name.
     */
    @Inject
    public NominasDao (Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
    }

    /**
     * Returns the text set by the last operation, or "" if that operation cleared it and failed
     * before preparing a statement.
     */
    public String getLastQuery(){
        return this.lastQuery;
    }

    /**
     * Inserts one row with every column taken from the object. The value returned is the
     * affected-row count from executeUpdate (normally 1), not a generated key; -1 means a
     * SQLException was logged.
     */
    public long create(Nominas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The bind order below must match the table's column order exactly, because INSERT
            // lists no column names; adding or reordering a column requires changing both.
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setString(i++,o.getIdnomina());
            pp.setString(i++,o.getRazonsocial());
            pp.setString(i++,o.getApepaterno());
            pp.setString(i++,o.getApematerno());
            pp.setString(i++,o.getNombre());
            pp.setString(i++,o.getCalle());
            pp.setInt(i++,o.getNoexterior());
            pp.setString(i++,o.getNointerior());
            pp.setString(i++,o.getColonia());
            pp.setString(i++,o.getDelegacion());
            pp.setInt(i++,o.getCiudad());
            pp.setString(i++,o.getRegimss());
            pp.setString(i++,o.getRfc());
            pp.setString(i++,o.getReginfona());
            pp.setString(i++,o.getNomreplegal());
            pp.setString(i++,o.getRfcreplegal());
            pp.setDouble(i++,o.getFactorisr());
            pp.setInt(i++,o.getIdzona());
            pp.setInt(i++,o.getStatus());
            pp.setString(i++,o.getCuenta());
            pp.setDouble(i++,o.getImpnomina());
            pp.setDouble(i++,o.getImpnominaa());
            pp.setDouble(i++,o.getIscas());
            pp.setString(i++,o.getIdoficina());
            pp.setInt(i++,o.getCp());
            pp.setInt(i++,o.getContestado());
            pp.setInt(i++,o.getTipolayout());
            pp.setInt(i++,o.getOmitevalidacionprestamos());
            pp.setString(i++,o.getCuentatransferencia());
            pp.setString(i++,o.getCuentacargofiscal());
            pp.setString(i++,o.getCuentacargocontestado());
            pp.setInt(i++,o.getTipopolizafiscal());
            pp.setInt(i++,o.getFichascontestado());
            pp.setInt(i++,o.getIdpuesto());
            // Renders the query before executing it, so the log entry written in the catch block
            // shows the values that were sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // rs is never assigned in this method; closing it is part of the shared cleanup
            // pattern.
            DBUtils.close(rs); 
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates every non-key column of the row whose idnomina matches obj. It returns the
     * affected-row count. It returns -1 when no such row exists (checked with find) or when a
     * SQLException occurs.
     */
    public int edit(Nominas obj) {
        lastQuery = "";
        // find both confirms the row exists and supplies the stored values. getShortUpdate later
        // compares these with obj. It also overwrites lastQuery, which is why the assignment below
        // comes after it.
        Nominas original = find(obj);
        if(original != null){
            Nominas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);        
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                // Parameters 1 to 33 follow the SET list of UPDATE in order. idnomina is bound
                // last, at position 34, for the WHERE clause.
                pp.setString(i++,o.getRazonsocial());
                pp.setString(i++,o.getApepaterno());
                pp.setString(i++,o.getApematerno());
                pp.setString(i++,o.getNombre());
                pp.setString(i++,o.getCalle());
                pp.setInt(i++,o.getNoexterior());
                pp.setString(i++,o.getNointerior());
                pp.setString(i++,o.getColonia());
                pp.setString(i++,o.getDelegacion());
                pp.setInt(i++,o.getCiudad());
                pp.setString(i++,o.getRegimss());
                pp.setString(i++,o.getRfc());
                pp.setString(i++,o.getReginfona());
                pp.setString(i++,o.getNomreplegal());
                pp.setString(i++,o.getRfcreplegal());
                pp.setDouble(i++,o.getFactorisr());
                pp.setInt(i++,o.getIdzona());
                pp.setInt(i++,o.getStatus());
                pp.setString(i++,o.getCuenta());
                pp.setDouble(i++,o.getImpnomina());
                pp.setDouble(i++,o.getImpnominaa());
                pp.setDouble(i++,o.getIscas());
                pp.setString(i++,o.getIdoficina());
                pp.setInt(i++,o.getCp());
                pp.setInt(i++,o.getContestado());
                pp.setInt(i++,o.getTipolayout());
                pp.setInt(i++,o.getOmitevalidacionprestamos());
                pp.setString(i++,o.getCuentatransferencia());
                pp.setString(i++,o.getCuentacargofiscal());
                pp.setString(i++,o.getCuentacargocontestado());
                pp.setInt(i++,o.getTipopolizafiscal());
                pp.setInt(i++,o.getFichascontestado());
                pp.setInt(i++,o.getIdpuesto());
                pp.setString(i++,o.getIdnomina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // On a non-negative count, lastQuery is replaced by an UPDATE that lists only the
                // columns whose values differ from the stored row. If nothing differed, lastQuery
                // becomes "".
                if(key >= 0){
                    lastQuery = getShortUpdate(original,o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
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
     * Deletes by idnomina only; other fields of o are ignored. Returns the number of rows deleted
     * (0 if none matched) or -1 after a logged SQLException.
     */
    public int remove(Nominas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);            
        try {                
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setString(i++,o.getIdnomina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs); 
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up a row by o's idnomina and returns a new Nominas built from it, or null when no row
     * matches or a SQLException is logged. The argument object itself is not filled in.
     */
    public Nominas find(Nominas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);         
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setString(i++,o.getIdnomina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; idnomina is used as a unique key here.
            if(!rs.next()){
                return null;
            }else{
                o = getEntityFromRS(rs);              
                return o;    
            }
        } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn); 
        }
    return null;
    }

    /**
     * Runs the join query produced by jb, optionally filtered by cb, and returns one ModelMap per
     * result row keyed by join alias. A null jb gives an empty list without touching the database.
     * Any exception, including the RuntimeException from getMapFromRS for a join without a DAO
     * class, is logged and yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Chooses how criteria attach to the join SQL. With no cb, jb's SQL runs as is. With
            // bound values, " WHERE " plus the prepared criteria is appended. Otherwise the
            // criteria text is appended directly with no WHERE keyword.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
        int i = 1;
        if(cb != null) {
            if(cb.getValuesList() != null){
                // Values are bound positionally starting at 1, so their order in cb must match the
                // order of the ? marks in getPreparedCriteria.
                for(Object value : cb.getValuesList()) {       
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
            }else{
                lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
        }else{
            lastQuery = jb.toString();
        }
        rs = ps.executeQuery();
        while(rs.next()) {            
            // Each row starts at index 1 with a fresh iterator over the join list, so the first
            // join's alias is read first and the chain restarts for every row.
            mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
            if(mm != null){
                list.add(mm);
            }
        }
        return list;            
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    return null;
    }    
    
    /**
     * Same criteria handling as the join version, but over FIND_BY_BASE, returning Nominas objects
     * built by column name. A null cb selects the whole table. Returns null after a logged
     * SQLException, and an empty list when nothing matches.
     */
    public List<Nominas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Nominas o = null;
        List<Nominas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
        int i = 1;
        if(cb != null) {
            if(cb.getValuesList() != null){
                for(Object value : cb.getValuesList()) {       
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
        while(rs.next()) {            
            o = getEntityFromRS(rs);              
            if(o != null){
              list.add(o);
            }
        }
        return list;            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    return null;
    }
    
    /**
     * A null criteria takes the branch that runs FIND_BY_BASE without any WHERE clause.
     */
    public List<Nominas> findAll(){
        return findBy(null);  
    }     
    
    /**
     * Counts rows using query as the base statement and cb for the filter, with the same three-way
     * WHERE handling as findBy. It reads column 1 of the first row and returns 0 if the query
     * yields no row. It returns -1 after a logged SQLException, so callers should not treat -1 as
     * a count.
     */
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows=0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()) {       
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
            if(rs.next()) {         
                rows = rs.getInt(1);
            }
            return rows;        
        } catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    return -1;    
    }

    /**
     * Counts rows of personal.nominas that match cb, using GET_COUNT as the base statement.
     */
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
    }
    
    /**
     * Counts every row, because a null cb sends GET_COUNT unmodified.
     */
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database server for its current timestamp, so the value follows the server clock,
     * not the JVM's. Returns the Timestamp (a Date subclass), or null if no row comes back or an
     * error is logged. lastQuery is not changed.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);            
        try {                
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }else{
                Date o = rs.getTimestamp(1);            
                return o;
            }  
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs); 
            DBUtils.close(conn);
        }
    return null;
    }
    
    /**
     * Builds a Nominas from the current row of rs by unqualified column name; the caller must
     * already have moved the cursor onto a row with next(). Numeric columns read with getInt or
     * getDouble come back as 0 when the column is SQL NULL, per JDBC. Returns null only when rs
     * itself is null.
     */
    public Nominas getEntityFromRS(ResultSet rs) throws SQLException{
        Nominas o = null;
        if(rs != null){
            o = new Nominas();
            o.setIdnomina(rs.getString("idnomina"));
            o.setRazonsocial(rs.getString("razonsocial"));
            o.setApepaterno(rs.getString("apepaterno"));
            o.setApematerno(rs.getString("apematerno"));
            o.setNombre(rs.getString("nombre"));
            o.setCalle(rs.getString("calle"));
            o.setNoexterior(rs.getInt("noexterior"));
            o.setNointerior(rs.getString("nointerior"));
            o.setColonia(rs.getString("colonia"));
            o.setDelegacion(rs.getString("delegacion"));
            o.setCiudad(rs.getInt("ciudad"));
            o.setRegimss(rs.getString("regimss"));
            o.setRfc(rs.getString("rfc"));
            o.setReginfona(rs.getString("reginfona"));
            o.setNomreplegal(rs.getString("nomreplegal"));
            o.setRfcreplegal(rs.getString("rfcreplegal"));
            o.setFactorisr(rs.getDouble("factorisr"));
            o.setIdzona(rs.getInt("idzona"));
            o.setStatus(rs.getInt("status"));
            o.setCuenta(rs.getString("cuenta"));
            o.setImpnomina(rs.getDouble("impnomina"));
            o.setImpnominaa(rs.getDouble("impnominaa"));
            o.setIscas(rs.getDouble("iscas"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setCp(rs.getInt("cp"));
            o.setContestado(rs.getInt("contestado"));
            o.setTipolayout(rs.getInt("tipolayout"));
            o.setOmitevalidacionprestamos(rs.getInt("omitevalidacionprestamos"));
            o.setCuentatransferencia(rs.getString("cuentatransferencia"));
            o.setCuentacargofiscal(rs.getString("cuentacargofiscal"));
            o.setCuentacargocontestado(rs.getString("cuentacargocontestado"));
            o.setTipopolizafiscal(rs.getInt("tipopolizafiscal"));
            o.setFichascontestado(rs.getInt("fichascontestado"));
            o.setIdpuesto(rs.getInt("idpuesto"));       
        return o;
        }
    return null;    
    }    

    /**
     * Reads this table's columns from a joined row, using labels qualified by the join alias, then
     * passes the row down the rest of the join chain. The last link creates the ModelMap, and each
     * link adds its own entity on the way back up. Returns null if rs or the iterator is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Nominas o = null;
        if(rs != null && join != null){
        String alias = null;
        // The alias comes from actual when a previous DAO in the chain passed this join along.
        // Only the first call in a chain takes the next element from the iterator itself. If
        // neither gives an alias, alias stays null and the labels become "null.idnomina" and so on
        // through string concatenation.
        if(actual != null){
            alias = actual.getAlias();
        }else if(join.hasNext()){
            Join j = join.next();
            alias = j.getAlias();
        }
        o = new Nominas();
        // index is advanced once per column (34 times), so a call that starts at 1 hands 35 to the
        // next DAO. The reads themselves go by label, not by index.
        o.setIdnomina(rs.getString(alias + ".idnomina"));index++;
        o.setRazonsocial(rs.getString(alias + ".razonsocial"));index++;
        o.setApepaterno(rs.getString(alias + ".apepaterno"));index++;
        o.setApematerno(rs.getString(alias + ".apematerno"));index++;
        o.setNombre(rs.getString(alias + ".nombre"));index++;
        o.setCalle(rs.getString(alias + ".calle"));index++;
        o.setNoexterior(rs.getInt(alias + ".noexterior"));index++;
        o.setNointerior(rs.getString(alias + ".nointerior"));index++;
        o.setColonia(rs.getString(alias + ".colonia"));index++;
        o.setDelegacion(rs.getString(alias + ".delegacion"));index++;
        o.setCiudad(rs.getInt(alias + ".ciudad"));index++;
        o.setRegimss(rs.getString(alias + ".regimss"));index++;
        o.setRfc(rs.getString(alias + ".rfc"));index++;
        o.setReginfona(rs.getString(alias + ".reginfona"));index++;
        o.setNomreplegal(rs.getString(alias + ".nomreplegal"));index++;
        o.setRfcreplegal(rs.getString(alias + ".rfcreplegal"));index++;
        o.setFactorisr(rs.getDouble(alias + ".factorisr"));index++;
        o.setIdzona(rs.getInt(alias + ".idzona"));index++;
        o.setStatus(rs.getInt(alias + ".status"));index++;
        o.setCuenta(rs.getString(alias + ".cuenta"));index++;
        o.setImpnomina(rs.getDouble(alias + ".impnomina"));index++;
        o.setImpnominaa(rs.getDouble(alias + ".impnominaa"));index++;
        o.setIscas(rs.getDouble(alias + ".iscas"));index++;
        o.setIdoficina(rs.getString(alias + ".idoficina"));index++;
        o.setCp(rs.getInt(alias + ".cp"));index++;
        o.setContestado(rs.getInt(alias + ".contestado"));index++;
        o.setTipolayout(rs.getInt(alias + ".tipolayout"));index++;
        o.setOmitevalidacionprestamos(rs.getInt(alias + ".omitevalidacionprestamos"));index++;
        o.setCuentatransferencia(rs.getString(alias + ".cuentatransferencia"));index++;
        o.setCuentacargofiscal(rs.getString(alias + ".cuentacargofiscal"));index++;
        o.setCuentacargocontestado(rs.getString(alias + ".cuentacargocontestado"));index++;
        o.setTipopolizafiscal(rs.getInt(alias + ".tipopolizafiscal"));index++;
        o.setFichascontestado(rs.getInt(alias + ".fichascontestado"));index++;
        o.setIdpuesto(rs.getInt(alias + ".idpuesto"));index++;
        // Whatever join follows in the iterator decides the next DAO. Its class is taken from the
        // Join and resolved through the injector container, and the shared iterator and row are
        // passed on so the recursion walks the whole list.
        if(join.hasNext()){
            Join j = join.next();
            // A join without a DAO class cannot be read, so the chain stops with an exception; in
            // findBy(cb, jb) this is caught, logged, and turns the result into null.
            if(j.getDao() == null){
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // End of the chain: an empty map is created here, and each enclosing call adds its
                // model to this same instance.
                mc = new ModelMap(new HashMap<>());
            }
            // Each entity is stored under its alias, so two joins sharing an alias would put two
            // entries under the same key.
            mc.addModel(alias, o);
        }
    return mc;
    }   
    
    /**
     * Builds, for logging only, an UPDATE that names just the fields whose values differ between
     * before and after. String fields are compared with equals and numeric fields with !=. The
     * result is rendered with its values already filled in and is never executed.
     */
    private String getShortUpdate(Nominas before, Nominas after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>(); 
        String temp = "UPDATE personal.nominas SET ";
        // Appends "column = ?, " and the new value for each changed field. Example: if only nombre
        // and status differ, temp becomes "UPDATE personal.nominas SET nombre = ?, status = ?, "
        // and lista becomes [nombre, status].
        if(!before.getIdnomina().equals(after.getIdnomina())){
            temp += "idnomina = ?, ";
            lista.add(after.getIdnomina());
        }
        if(!before.getRazonsocial().equals(after.getRazonsocial())){
            temp += "razonsocial = ?, ";
            lista.add(after.getRazonsocial());
        }
        if(!before.getApepaterno().equals(after.getApepaterno())){
            temp += "apepaterno = ?, ";
            lista.add(after.getApepaterno());
        }
        if(!before.getApematerno().equals(after.getApematerno())){
            temp += "apematerno = ?, ";
            lista.add(after.getApematerno());
        }
        if(!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(!before.getCalle().equals(after.getCalle())){
            temp += "calle = ?, ";
            lista.add(after.getCalle());
        }
        if(before.getNoexterior() != after.getNoexterior()){
            temp += "noexterior = ?, ";
            lista.add(after.getNoexterior());
        }
        if(!before.getNointerior().equals(after.getNointerior())){
            temp += "nointerior = ?, ";
            lista.add(after.getNointerior());
        }
        if(!before.getColonia().equals(after.getColonia())){
            temp += "colonia = ?, ";
            lista.add(after.getColonia());
        }
        if(!before.getDelegacion().equals(after.getDelegacion())){
            temp += "delegacion = ?, ";
            lista.add(after.getDelegacion());
        }
        if(before.getCiudad() != after.getCiudad()){
            temp += "ciudad = ?, ";
            lista.add(after.getCiudad());
        }
        if(!before.getRegimss().equals(after.getRegimss())){
            temp += "regimss = ?, ";
            lista.add(after.getRegimss());
        }
        if(!before.getRfc().equals(after.getRfc())){
            temp += "rfc = ?, ";
            lista.add(after.getRfc());
        }
        if(!before.getReginfona().equals(after.getReginfona())){
            temp += "reginfona = ?, ";
            lista.add(after.getReginfona());
        }
        if(!before.getNomreplegal().equals(after.getNomreplegal())){
            temp += "nomreplegal = ?, ";
            lista.add(after.getNomreplegal());
        }
        if(!before.getRfcreplegal().equals(after.getRfcreplegal())){
            temp += "rfcreplegal = ?, ";
            lista.add(after.getRfcreplegal());
        }
        if(before.getFactorisr() != after.getFactorisr()){
            temp += "factorisr = ?, ";
            lista.add(after.getFactorisr());
        }
        if(before.getIdzona() != after.getIdzona()){
            temp += "idzona = ?, ";
            lista.add(after.getIdzona());
        }
        if(before.getStatus() != after.getStatus()){
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }
        if(!before.getCuenta().equals(after.getCuenta())){
            temp += "cuenta = ?, ";
            lista.add(after.getCuenta());
        }
        if(before.getImpnomina() != after.getImpnomina()){
            temp += "impnomina = ?, ";
            lista.add(after.getImpnomina());
        }
        if(before.getImpnominaa() != after.getImpnominaa()){
            temp += "impnominaa = ?, ";
            lista.add(after.getImpnominaa());
        }
        if(before.getIscas() != after.getIscas()){
            temp += "iscas = ?, ";
            lista.add(after.getIscas());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getCp() != after.getCp()){
            temp += "cp = ?, ";
            lista.add(after.getCp());
        }
        if(before.getContestado() != after.getContestado()){
            temp += "contestado = ?, ";
            lista.add(after.getContestado());
        }
        if(before.getTipolayout() != after.getTipolayout()){
            temp += "tipolayout = ?, ";
            lista.add(after.getTipolayout());
        }
        if(before.getOmitevalidacionprestamos() != after.getOmitevalidacionprestamos()){
            temp += "omitevalidacionprestamos = ?, ";
            lista.add(after.getOmitevalidacionprestamos());
        }
        if(!before.getCuentatransferencia().equals(after.getCuentatransferencia())){
            temp += "cuentatransferencia = ?, ";
            lista.add(after.getCuentatransferencia());
        }
        if(!before.getCuentacargofiscal().equals(after.getCuentacargofiscal())){
            temp += "cuentacargofiscal = ?, ";
            lista.add(after.getCuentacargofiscal());
        }
        if(!before.getCuentacargocontestado().equals(after.getCuentacargocontestado())){
            temp += "cuentacargocontestado = ?, ";
            lista.add(after.getCuentacargocontestado());
        }
        if(before.getTipopolizafiscal() != after.getTipopolizafiscal()){
            temp += "tipopolizafiscal = ?, ";
            lista.add(after.getTipopolizafiscal());
        }
        if(before.getFichascontestado() != after.getFichascontestado()){
            temp += "fichascontestado = ?, ";
            lista.add(after.getFichascontestado());
        }
        if(before.getIdpuesto() != after.getIdpuesto()){
            temp += "idpuesto = ?, ";
            lista.add(after.getIdpuesto());
        }
        // If any column was added, the trailing ", " (two characters) is cut off and the key
        // condition is appended. Continuing the example, this gives "... SET nombre = ?, status =
        // ? WHERE idnomina = ?" with idnomina as the third value. An unchanged object yields "".
        if(!temp.equals("UPDATE personal.nominas SET ")){
            temp = temp.substring(0,temp.length()-2);
            temp = temp + " WHERE " + "idnomina = ?";
            lista.add(after.getIdnomina());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }else{
            return  "";
        }
    }    
}
