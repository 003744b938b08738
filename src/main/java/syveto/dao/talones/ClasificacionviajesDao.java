/*
 * Reads and writes rows of the talones.clasificacionviajes table through JDBC. Each method opens
 * its own connection from Persistencia for the injected server name, and closes the statement,
 * result set and connection in a finally block. Single-row operations bind values through
 * PreparedParams, while the criteria-based queries append the SQL fragment from a CriteriaBuilder
 * and bind its values in order. The query and update methods reset lastQuery and then store the
 * executed SQL with parameters inlined, so callers read getLastQuery right after a call. SQL
 * failures in those public methods are logged with that text and turned into -1 or null instead of
 * exceptions.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Clasificacionviajes;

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

public class ClasificacionviajesDao implements GenericDao<Clasificacionviajes>{
    
    /**
     * Source of connections; each method asks it for a fresh connection to server and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the binding Server23 and passed to every connect call.
     */
    protected String server;
    /**
     * Text of the most recent statement with its parameters filled in; shared by all methods of
     * this instance and overwritten on each call, so it only describes the call that just set it.
     */
    protected String lastQuery = "";
    
    @Inject
    public ClasificacionviajesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Base for getCount(cb); criteria are appended after it, with or without a WHERE as decided in
     * getCount.
     */
    private static final String GET_COUNT =
        "SELECT COUNT(*) FROM talones.clasificacionviajes";
    
    private static final String FIND_BY_BASE =
        "SELECT * FROM talones.clasificacionviajes";
    
    private static final String FIND_BY_ID =
        "SELECT * FROM talones.clasificacionviajes WHERE idclasificacion = ? ";
    
    /**
     * Six positional values with no column list, so the binding order in create is taken as the
     * table's column order: idclasificacion, descripcion, estatus, idpersonal, fechamod, horamod.
     */
    private static final String INSERT =
        "INSERT INTO talones.clasificacionviajes VALUES (?,?,?,?,?,?)";
    
    private static final String DELETE =
        "DELETE FROM talones.clasificacionviajes WHERE idclasificacion = ? ";
    
    /**
     * getShortUpdate cuts this text at the last "descripcion" and at "WHERE", so both words must
     * stay in it; the id placeholder comes last.
     */
    private static final String UPDATE =
        "UPDATE talones.clasificacionviajes SET descripcion = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idclasificacion = ?";
    
    /**
     * Inserts one row and returns the affected-row count from executeUpdate, not a generated key;
     * -1 means the insert failed and was logged.
     */
    @Override
    public long create(Clasificacionviajes o) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdclasificacion());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // java.util values are converted to java.sql.Date and Time through their millisecond
            // value; a null field is passed on as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            
            // Built before executing so the logged text is available if executeUpdate throws.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            
            return key;
        }
        catch(SQLException ex){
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
     * Loads the stored row first; if no row has the id, nothing is written and -1 is returned.
     * After the update runs, lastQuery holds only the changed columns, or an empty string when the
     * new values equal the stored ones.
     */
    @Override
    public int edit(Clasificacionviajes obj) {
        lastQuery = "";
        
        // find resets lastQuery and uses its own connection, which is closed before this method
        // opens another.
        Clasificacionviajes original = this.find(obj);
        if(original != null){
            Clasificacionviajes o = obj;
            
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;

                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                
                // The id fills the WHERE placeholder, so this statement never changes the id
                // itself.
                pp.setInt(i++, o.getIdclasificacion());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if(key >= 0){
                    // Replaces the full statement text with the shorter diff built against the row
                    // as it was before the update.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }
            catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
            finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            } 
        }else return -1;
        return -1;
    }

    /**
     * Deletes by idclasificacion only; other fields of o are ignored. Returns the deleted-row
     * count, 0 when no row has that id, or -1 on failure.
     */
    @Override
    public int remove(Clasificacionviajes o) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getIdclasificacion());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        } return -1;
    }

    /**
     * Looks up by id alone and returns a new entity from the first matching row, or null when none
     * matches or the query fails; the passed object is not changed.
     */
    @Override
    public Clasificacionviajes find(Clasificacionviajes o) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdclasificacion());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        }
        catch(SQLException ex){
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
     * Runs the joined select built by jb and maps each row to a ModelMap holding one model per
     * join alias. A null jb yields an empty list without touching the database; any exception,
     * including the RuntimeException from a join without a DAO, yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb == null) return new ArrayList<>();
        
        lastQuery = "";
        
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // Three shapes: no criteria runs the join as is; criteria with no values are appended
            // directly with no WHERE, so their text supplies any keyword itself; otherwise WHERE
            // plus the placeholder text is appended and the values are bound in list order from
            // index 1.
            if(cb == null) ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            else ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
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
            while (rs.next()) {
                // A fresh iterator is taken for each row, so the join chain is walked from its
                // first alias every time.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            
        }
        catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same three query shapes as the joined findBy, over SELECT * of this table only; returns an
     * empty list when nothing matches and null when the query fails.
     */
    @Override
    public List<Clasificacionviajes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        
        Clasificacionviajes o = null;
        List<Clasificacionviajes> list = new ArrayList<>();
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if(cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            else ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Clasificacionviajes> findAll() {
        // A null criteria selects the whole table without a WHERE clause.
        return findBy(null);
    }

    /**
     * Runs a caller-supplied count query with optional criteria and returns the first column of
     * the first row, 0 if the query returns no row, or -1 if it fails; the query must put the
     * count in column 1.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        
        try{
            if(cb == null) ps = conn.prepareStatement(query);
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            else ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            
            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Asks the database for CURRENT_TIMESTAMP so the time comes from the database server rather
     * than the JVM clock; returns the Timestamp as a java.util.Date, or null on failure. lastQuery
     * is not touched.
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            
            rs = ps.executeQuery();
            if(rs.next()){
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        }
        catch(SQLException ex){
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
     * Maps the current row by plain column names, so it suits results without table aliases such
     * as FIND_BY_ID and FIND_BY_BASE; the cursor must already be on a row.
     */
    @Override
    public Clasificacionviajes getEntityFromRS(ResultSet rs) throws SQLException{
        Clasificacionviajes o = null;
        
        if(rs != null){
            o = new Clasificacionviajes();
            o.setIdclasificacion(rs.getInt("idclasificacion"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }
    
    /**
     * Reads this table's six columns qualified by a join alias, then hands the same result set and
     * iterator to the DAO of the next join, recursively. The last DAO in the chain creates the
     * ModelMap, and each level adds its model while returning, so the map ends with one entry per
     * alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        
        ModelMap mc = null;
        Clasificacionviajes o = null;
        
        if(rs != null && join != null){
            String alias = null;
            // When called from a previous DAO, actual is the join already taken from the iterator;
            // at the head of the chain the first join is taken here instead.
            if(actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            
            o = new Clasificacionviajes();
            o.setIdclasificacion(rs.getInt(alias + "." + "idclasificacion"));
            // index advances once per column read, from 1 to 7 for a chain starting at 1, and is
            // passed on to the next DAO; the reads here use alias names, not this index.
            index++;
            o.setDescripcion(rs.getString(alias + "." + "descripcion"));
            index++;
            o.setEstatus(rs.getInt(alias + "." + "estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + "." + "fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + "." + "horamod"));
            index++;
            
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                else{
                    // The DAO class named by the join is resolved through the Guice injector, so
                    // it must be bound there.
                    GenericDao dao = InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the logged form of an update that lists only the columns that differ. Example: if
     * only estatus changed from 1 to 2 for id 5, temp becomes the prefix up to SET plus "estatus =
     * ?, ", is trimmed of the trailing comma and space, gets " WHERE idclasificacion = ?" and the
     * values [2, 5].
     */
    private String getShortUpdate(Clasificacionviajes before, Clasificacionviajes after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        // Prefix up to and including "SET ", also used below to detect that no column changed.
        String temp = UPDATE.substring(0, UPDATE.lastIndexOf("descripcion"));
        if(before.getIdclasificacion() != after.getIdclasificacion()){
            temp += "idclasificacion = ?, ";
            lista.add(after.getIdclasificacion());
        }
        if(!before.getDescripcion().equals(after.getDescripcion())){
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old date that differs; the else branch catches a null
        // old date with a non-null new one. Two equal non-null dates, or two nulls, pass neither.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod()){
            if(before.getFechamod() == null || after.getFechamod() == null){
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod()){
            if(before.getHoramod() == null || after.getHoramod() == null){
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        // An unchanged prefix means no column differs, and an empty string is returned.
        if(!temp.equals(UPDATE.substring(0, UPDATE.lastIndexOf("descripcion")))){
            temp = temp.substring(0, temp.length()-2);
            temp += " " + UPDATE.substring(UPDATE.lastIndexOf("WHERE"), UPDATE.length());
            lista.add(after.getIdclasificacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else return "";
    }
}
