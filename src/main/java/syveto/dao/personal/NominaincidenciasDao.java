/*
 * Maps rows of the personal.nominaincidencias table to Nominaincidencias objects and back,
 * offering insert, update, delete, lookup by id, criteria and join queries, counts and the
 * database clock. Each public operation takes its own connection from persistencia for the
 * configured server, prepares a statement, binds values in placeholder order and closes the result
 * set, statement and connection in a finally block. SQL failures are logged and turned into -1 or
 * null return values instead of being thrown. The text of the latest statement, with values filled
 * in, is kept in lastQuery for callers to read afterwards. getMapFromRS walks a join list across
 * several DAOs so that one result row becomes one ModelMap.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Nominaincidencias;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class NominaincidenciasDao implements GenericDao<Nominaincidencias> {
    
    /**
     * Source of connections; every operation calls connect(server) and closes the connection it
     * gets before returning.
     */
    protected Persistencia persistencia;
    /**
     * Connection key bound through the injection name "Server13"; it is passed unchanged to
     * persistencia.connect on each call.
     */
    protected String server;
    
    /**
     * Instance-wide record of the last statement text, reset to empty at the start of most
     * operations, so it only reflects the most recent call made on this instance.
     */
    protected String lastQuery = "";
    
    /**
     * Default counting statement used by getCount(cb) and getCount(); criteria text is appended to
     * it the same way as for selects.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.nominaincidencias";

    /**
     * Base select that criteria text is appended to by findBy(cb) and that FIND_BY_ID extends.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM personal.nominaincidencias";
    
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idnominadeincidencias = ? ";
    /**
     * Positional insert without column names: the leading null is the id column, and the thirteen
     * placeholders must follow the table's column order, which is the order create binds them in.
     */
    private static final String INSERT = "INSERT INTO personal.nominaincidencias VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.nominaincidencias WHERE idnominadeincidencias = ? ";
    /**
     * Thirteen SET placeholders followed by the id in the WHERE clause as the fourteenth, matching
     * the binding order in edit.
     */
    private static final String UPDATE = "UPDATE personal.nominaincidencias SET nombrenomina = ?, sucursalcaptura = ?, formadepago = ?, fichasimprime = ?, generapoliza = ?, deduccioncaja = ?, deduccionextra = ?, layoutrh = ?, layouttesoreria = ?, idpersonalalta = ?, estatus = ?, fechamod = ?, horamod = ? WHERE idnominadeincidencias = ?";
                                            
                                
    @Inject
    public NominaincidenciasDao(Persistencia per, @Named("Server13") String serverParam){
        persistencia = per;
        server = serverParam;
    }

    /**
     * Lets a caller inspect the statement of the last call, including after a failure, since the
     * text is stored before execution.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the generated id when the driver reports one, otherwise the affected row count, and
     * -1 when an SQLException occurs.
     */
    @Override
    public long create(Nominaincidencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        Connection conn = persistencia.connect(server);
        
        try {
            
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            
            pp = new PreparedParams(ps);
            
            // Single running index so that each setter lands on the next placeholder; reordering
            // these calls would shift values into the wrong columns.
            int i = 1;
            
            pp.setString(i++, o.getNombrenomina());
            pp.setInt(i++, o.getSucursalcaptura());
            pp.setInt(i++, o.getFormadepago());
            pp.setInt(i++, o.getFichasimprime());
            pp.setInt(i++, o.getGenerapoliza());
            pp.setInt(i++, o.getDeduccioncaja());
            pp.setInt(i++, o.getDeduccionextra());
            pp.setInt(i++, o.getLayoutrh());
            pp.setInt(i++, o.getLayouttesoreria());
            pp.setInt(i++, o.getIdpersonalalta());
            pp.setInt(i++, o.getEstatus());
            // Converts to java.sql.Date while keeping the same millisecond value; a null date is
            // bound as null instead of causing an exception.
            pp.setDate(i++, (o.getFechamod()!= null)?new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, (o.getHoramod()!= null)?new Time(o.getHoramod().getTime()):null);
            
            // Recorded before execution so the logged text on failure shows the statement that was
            // attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            
            // Starts as the row count (normally 1) and is kept as the result only when no
            // generated key row comes back.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if(rs.next()){
                key = rs.getLong(1);
            }

            return key;
        } catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 when no stored row has obj's id or when the update fails; otherwise the row count
     * from the UPDATE.
     */
    @Override
    public int edit(Nominaincidencias obj) {
        lastQuery = "";
        // The stored row is read first so it can be compared against obj later; find replaces
        // lastQuery, so when the row is missing lastQuery holds that SELECT.
        Nominaincidencias original = find(obj);
        if(original != null){
            Nominaincidencias o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            PreparedParams pp;
            Connection conn = persistencia.connect(server);
            
            try {
                
                ps = conn.prepareStatement(UPDATE);
                
                pp = new PreparedParams(ps);
                
                int i = 1;
                
                pp.setString(i++, o.getNombrenomina());
                pp.setInt(i++, o.getSucursalcaptura());
                pp.setInt(i++, o.getFormadepago());
                pp.setInt(i++, o.getFichasimprime());
                pp.setInt(i++, o.getGenerapoliza());
                pp.setInt(i++, o.getDeduccioncaja());
                pp.setInt(i++, o.getDeduccionextra());
                pp.setInt(i++, o.getLayoutrh());
                pp.setInt(i++, o.getLayouttesoreria());
                pp.setInt(i++, o.getIdpersonalalta());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, (o.getFechamod() != null)?new Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, (o.getHoramod() != null)?new Time(o.getHoramod().getTime()):null);
                // The id is bound last because it fills the WHERE placeholder after the thirteen
                // SET columns.
                pp.setInt(i++, o.getIdnominadeincidencias());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                
                int key = ps.executeUpdate();
                
                // executeUpdate gives a count of zero or more, so after a successful update
                // lastQuery is swapped for the shorter statement naming only changed columns, or
                // for an empty string when nothing differed.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                
                return key;
            } catch(SQLException ex){
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            } finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        
        return -1;
    }

    @Override
    public int remove(Nominaincidencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        Connection conn = persistencia.connect(server);
        
        try {
            
            ps = conn.prepareStatement(DELETE);
            
            pp = new PreparedParams(ps);
            
            int i = 1;
            
            pp.setInt(i++, o.getIdnominadeincidencias());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            
            int key = ps.executeUpdate();

            return key;
        } catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Nominaincidencias find(Nominaincidencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            
            pp = new PreparedParams(ps);
            
            int i = 1;
            
            pp.setInt(i++, o.getIdnominadeincidencias());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            
            rs = ps.executeQuery();
            
            // Only the first row is read; the id is expected to identify at most one row.
            if(rs.next()){
                o = getEntityFromRS(rs);
            }else{
                o = null;
            }
            
            return o;
        } catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){return new ArrayList<ModelMap>();}
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try{
            // Three statement shapes: no criteria runs the join text alone; criteria with values
            // inserts " WHERE " before the criteria; criteria without values appends the criteria
            // text directly, so that text must supply its own leading space and keywords.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order from placeholder 1, so the list must follow
                    // the order of placeholders in the criteria text.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            
            while(rs.next()){
                // Each row gets a fresh iterator over the join list and no current join, so the
                // mapping starts from the first join's alias at column 1.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                // Rows that map to null are skipped rather than added as empty entries.
                if(mm != null){
                    list.add(mm);
                }
            }
            
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Nominaincidencias> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Nominaincidencias o = null;
        List<Nominaincidencias> list = new ArrayList<Nominaincidencias>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try{
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);    
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());                                
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()) {
                            ps.setObject(i++,value);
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
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Nominaincidencias> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        
        try{
            // Without criteria the given query runs as passed, with no WHERE added.
            if(cb == null){
                ps = conn.prepareStatement(query);    
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());                                
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()) {
                            ps.setObject(i++,value);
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
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb ,GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the time from the database server, not from the JVM, and returns it as a Timestamp, a
     * subclass of java.util.Date; null when no row or on error. lastQuery is not touched here.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        java.util.Date o;
        
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            
            o = rs.getTimestamp(1);
            
            return o;
        } catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
    }

    @Override
    public Nominaincidencias getEntityFromRS(ResultSet rs) throws SQLException {
        Nominaincidencias o = null;

        if (rs != null) {
            o = new Nominaincidencias();
            o.setIdnominadeincidencias(rs.getInt("idnominadeincidencias"));
            o.setNombrenomina(rs.getString("nombrenomina"));
            o.setSucursalcaptura(rs.getInt("sucursalcaptura"));
            o.setFormadepago(rs.getInt("formadepago"));
            o.setFichasimprime(rs.getInt("fichasimprime"));
            o.setGenerapoliza(rs.getInt("generapoliza"));
            o.setDeduccioncaja(rs.getInt("deduccioncaja"));
            o.setDeduccionextra(rs.getInt("deduccionextra"));
            o.setLayoutrh(rs.getInt("layoutrh"));
            o.setLayouttesoreria(rs.getInt("layouttesoreria"));
            o.setIdpersonalalta(rs.getInt("idpersonalalta"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Nominaincidencias o = null;
        if(rs != null && join != null){
            String alias=null;
            // A DAO called from a chain receives its join as actual and uses that alias without
            // advancing the shared iterator; the first DAO in the chain takes the first join from
            // the iterator instead.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Nominaincidencias();
            // Columns are read by name with the alias prefix; index is advanced once per column,
            // so starting from 1 it reaches 15 after these fourteen reads and is handed on as the
            // next table's starting position.
            o.setIdnominadeincidencias(rs.getInt(alias + ".idnominadeincidencias"));index++;
            o.setNombrenomina(rs.getString(alias + ".nombrenomina"));index++;
            o.setSucursalcaptura(rs.getInt(alias + ".sucursalcaptura"));index++;
            o.setFormadepago(rs.getInt(alias + ".formadepago"));index++;
            o.setFichasimprime(rs.getInt(alias + ".fichasimprime"));index++;
            o.setGenerapoliza(rs.getInt(alias + ".generapoliza"));index++;
            o.setDeduccioncaja(rs.getInt(alias + ".deduccioncaja"));index++;
            o.setDeduccionextra(rs.getInt(alias + ".deduccionextra"));index++;
            o.setLayoutrh(rs.getInt(alias + ".layoutrh"));index++;
            o.setLayouttesoreria(rs.getInt(alias + ".layouttesoreria"));index++;
            o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta"));index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));index++;
            
            // The iterator is shared by the whole chain, so each join is consumed once; the next
            // DAO instance is resolved from its class through the injector and receives the join
            // as its actual.
            if(join.hasNext()){
                Join j = join.next();
                // A join without a DAO class stops the mapping; findBy(cb, jb) catches this and
                // returns null.
                if(j.getDao() == null){throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");}
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index,join,j);
            }else{
                // The last DAO in the chain creates the map that every earlier DAO then adds its
                // model to while the recursion unwinds.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            
            // Each DAO stores its model under its own alias, so the map ends with one entry per
            // join, for example one for each of aliases a and b when the list holds two joins.
            mc.addModel(alias, o);
        }
        
        return mc;
    }
    
    // Builds an UPDATE statement containing only the columns that changed
    private String getShortUpdate(Nominaincidencias before, Nominaincidencias after) throws SQLException {
        // The text is used only as lastQuery and is not executed; each changed column adds "column
        // = ?, " and appends its new value to lista, keeping placeholders and values in the same
        // order.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE personal.nominaincidencias SET ";

        // Primitive ints are compared by value; since edit reads the stored row by obj's id, this
        // column is normally unchanged.
        if (before.getIdnominadeincidencias() != after.getIdnominadeincidencias()) {
            temp += "idnominadeincidencias = ?, ";
            lista.add(after.getIdnominadeincidencias());
        }
        // Null-safe string check: null to non-null counts as a change, while two nulls do not.
        if (before.getNombrenomina() == null ? after.getNombrenomina() != null : !before.getNombrenomina().equals(after.getNombrenomina())){
            temp +="nombrenomina = ?, ";
            lista.add(after.getNombrenomina());
        }
        if (before.getSucursalcaptura() != after.getSucursalcaptura()) {
            temp += "sucursalcaptura = ?, ";
            lista.add(after.getSucursalcaptura());
        }
        if (before.getFormadepago() != after.getFormadepago()) {
            temp += "formadepago = ?, ";
            lista.add(after.getFormadepago());
        }
        if (before.getFichasimprime() != after.getFichasimprime()) {
            temp += "fichasimprime = ?, ";
            lista.add(after.getFichasimprime());
        }
        if (before.getGenerapoliza() != after.getGenerapoliza()) {
            temp += "generapoliza = ?, ";
            lista.add(after.getGenerapoliza());
        }
        if (before.getDeduccioncaja() != after.getDeduccioncaja()) {
            temp += "deduccioncaja = ?, ";
            lista.add(after.getDeduccioncaja());
        }
        if (before.getDeduccionextra() != after.getDeduccionextra()) {
            temp += "deduccionextra = ?, ";
            lista.add(after.getDeduccionextra());
        }
        if (before.getLayoutrh() != after.getLayoutrh()) {
            temp += "layoutrh = ?, ";
            lista.add(after.getLayoutrh());
        }
        if (before.getLayouttesoreria() != after.getLayouttesoreria()) {
            temp += "layouttesoreria = ?, ";
            lista.add(after.getLayouttesoreria());
        }
        if (before.getIdpersonalalta() != after.getIdpersonalalta()) {
            temp += "idpersonalalta = ?, ";
            lista.add(after.getIdpersonalalta());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch catches a stored date that differs from the new one, including a new
        // null; the second catches a stored null replaced by a date. Two nulls match neither
        // branch.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same two-branch null handling as the date column, applied to the time column.
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }


        // When nothing changed, the text still equals the bare prefix and an empty string is
        // returned. Otherwise the trailing ", " is cut and the id added as the last value; for
        // example, estatus changed from 1 to 2 on id 7 gives "... SET estatus = ? WHERE
        // idnominadeincidencias = ?" rendered with [2, 7].
        if (!temp.equals("UPDATE personal.nominaincidencias SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idnominadeincidencias = ?";
            lista.add(after.getIdnominadeincidencias());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
}
