/*
 * Maps rows of seminuevos.solicitudevidencias (idsolicitud, URL, fechamod, horamod) to
 * Solicitudevidencias objects and back through JDBC. Each public operation opens its own
 * connection from the injected Persistencia for the configured server, runs one prepared
 * statement, and closes the result set, statement and connection in finally. Criteria-based reads
 * and counts follow one pattern: the base SQL plus the CriteriaBuilder's prepared criteria, with
 * its values bound by position from 1. Most operations also store a readable rendering of their
 * SQL in lastQuery, which callers read afterwards through getLastQuery. Joined reads pass through
 * other DAOs obtained from the injector, and each DAO adds its own entity to a shared ModelMap.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Solicitudevidencias;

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
import java.util.logging.Level;

public class SolicitudevidenciasDao implements GenericDao<Solicitudevidencias> {

    //<editor-fold defaultstate="collapsed" desc="Definicion de constantes">
    
    protected Persistencia persistencia;
    /**
     * Connection target passed to Persistencia.connect on every call; it is injected from the
     * binding named "Server13".
     */
    protected String server;
    /**
     * Shared mutable state: most operations reset it and then overwrite it before executing, so it
     * reflects only the latest call on this instance, and concurrent calls on the same DAO
     * overwrite each other's value. getCurrentDate never touches it, so the previous value
     * survives that call.
     */
    protected String lastQuery = "";
    
    //<editor-fold defaultstate="collapsed" desc="Selects">
    private static final String GET_COUNT = 
            "SELECT COUNT(*) FROM seminuevos.solicitudevidencias";
    
    /**
     * Also the prefix for criteria reads. Criteria text is appended directly to it, so criteria
     * that carry no values must supply their own leading clause, because no WHERE is inserted in
     * that case.
     */
    private static final String FIND_BY_BASE = 
            "SELECT * FROM seminuevos.solicitudevidencias";
    private static final String FIND_BY_ID =
            FIND_BY_BASE + " WHERE  ";
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="Inserts">
    private static final String INSERT =  "INSERT INTO seminuevos.solicitudevidencias VALUES (?,?,?,?)";
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="Deletes">
    private static final String DELETE =  "DELETE FROM seminuevos.solicitudevidencias WHERE  ";
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="Updates">
    private static final String UPDATE = "UPDATE seminuevos.solicitudevidencias SET idsolicitud = ?, URL = ?, fechamod = ?, horamod = ? WHERE ";
    //</editor-fold>
    //</editor-fold>
        
    //<editor-fold defaultstate="collapsed" desc="Constructores">
    @Inject
    public SolicitudevidenciasDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    //</editor-fold>
    
    /**
     * Recupera la última sentencia ejecutada en la base de datos.
     * @return última sentencia ejecutada.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Binds the four columns in table order. Returns the row count from executeUpdate (1 for one
     * inserted row) rather than a generated key, and -1 when an SQLException is logged.
     */
    @Override
    public long create(Solicitudevidencias o) {
		this.lastQuery = "";
                        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            
            // INSERT names no columns, so the placeholder order must match the table's column
            // order.
            int i = 1; //get values
            pp.setInt(i++, o.getIdsolicitud());
            pp.setString(i++, o.getURL());
            // Dates are converted from java.util values through their epoch milliseconds; a null
            // date or time is bound as SQL NULL instead of being dereferenced.
            pp.setDate(i++, o.getFechamod() != null? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null? new java.sql.Time(o.getHoramod().getTime()) : null);
            
            // The SQL is rendered before execution so that the catch block logs the text of the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Loads the stored row first through find. When that row is absent or the lookup fails,
     * returns -1 without running the update. After a successful update, lastQuery is replaced by
     * getShortUpdate's text, which lists only the columns that differ between the stored row and
     * obj.
     */
    @Override
    public int edit(Solicitudevidencias obj) {
		this.lastQuery = "";
        Solicitudevidencias original = find(obj);
        
        if (original == null) return -1;
        Solicitudevidencias o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1; //get values
            // Uses the same four-value binding order as create, matching the SET list of UPDATE.
            pp.setInt(i++, o.getIdsolicitud());
            pp.setString(i++, o.getURL());
            pp.setDate(i++, o.getFechamod() != null? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null? new java.sql.Time(o.getHoramod().getTime()) : null);
            
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
			// On success executeUpdate returns a count of 0 or more, so the full rendering is
			// swapped for the shorter diff; the diff is "" when no column changed.
			if (key >= 0) lastQuery = getShortUpdate(original, o);
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Returns the affected row count from executeUpdate, or -1 when an SQLException is logged.
     */
    @Override
    public int remove(Solicitudevidencias o) {
		this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Returns an entity built from the first result row, or null when there is no row or an
     * SQLException is logged. Only the local reference o is replaced; the caller's object is not
     * modified.
     */
    @Override
    public Solicitudevidencias find(Solicitudevidencias o) {
		this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()) return null;
            o = getEntityFromRS(rs);
            
            return o;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return null;
    }
    
    /**
     * Returns an empty list when jb is null, but null when any exception is logged, so callers
     * must tell the two apart. Each row becomes a ModelMap built by getMapFromRS, which starts at
     * column index 1 with a fresh iterator over the join list.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) return new ArrayList<>();
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Handles three cases: with no criteria the join SQL runs as is; criteria without
            // values are appended with no WHERE; criteria with values get " WHERE " inserted
            // before them.
            if(cb == null) ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if(cb!= null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order from 1, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }else
                lastQuery = jb.toString();
                
            rs = ps.executeQuery();
            while(rs.next()){
                // A new iterator is needed for each row because getMapFromRS consumes it while
                // walking the join chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) list.add(mm);
            }
            return list;
        }
        catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Builds the query from FIND_BY_BASE the same way as the join variant and maps each row with
     * getEntityFromRS. Returns an empty list when nothing matches and null when an SQLException is
     * logged.
     */
    @Override
    public List<Solicitudevidencias> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Solicitudevidencias o = null;
        List<Solicitudevidencias> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if(cb!= null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }else
                lastQuery = FIND_BY_BASE;
                
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null) list.add(o);
            }
            return list;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Calls findBy with null criteria, which runs FIND_BY_BASE unfiltered.
     */
    @Override
    public List<Solicitudevidencias> findAll() {
        return findBy(null);
    }
    
    /**
     * query must return the count in the first column of its first row, as GET_COUNT does;
     * criteria are appended the same way as in findBy. Returns 0 when no row comes back and -1
     * when an SQLException is logged.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) ps = conn.prepareStatement(query);
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if(cb!= null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = query + cb.getPreparedCriteria();
            }else
                lastQuery = query;
                
            rs = ps.executeQuery();
            if (rs.next()) rows = rs.getInt(1);
            
            return rows;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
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
     * Reads CURRENT_TIMESTAMP, so the value comes from the database server's clock rather than the
     * JVM's. The result is a java.sql.Timestamp typed as java.util.Date, and null is returned when
     * there is no row or an SQLException is logged.
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) return null;
            java.util.Date o = rs.getTimestamp(1);
            
            return o;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, 
                    "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return null;
    }
    
    /**
     * Reads the row the cursor currently points to, using unqualified column labels, and does not
     * advance the cursor. Returns null only when rs is null.
     */
    @Override
    public Solicitudevidencias getEntityFromRS(ResultSet rs) throws SQLException{
        Solicitudevidencias o = null;
        if(rs!=null){
           o = new Solicitudevidencias();
           o.setIdsolicitud(rs.getInt("idsolicitud"));
           o.setURL(rs.getString("URL"));
           o.setFechamod(rs.getDate("fechamod"));
           o.setHoramod(rs.getTime("horamod"));
        }
        return o;
    }
        
    /**
     * Walks a join chain recursively. With actual null it takes the first Join from the iterator
     * for its alias; otherwise it uses actual's alias. It reads its four columns by
     * alias-qualified labels such as alias + ".URL". If joins remain, it asks the next Join's DAO,
     * obtained from the injector, to continue with the same iterator. The last DAO in the chain
     * creates the ModelMap, and each level adds its entity under its alias as the calls return.
     * Returns null when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, 
            Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Solicitudevidencias o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            } else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }            
            o = new Solicitudevidencias();
            o.setIdsolicitud(rs.getInt(alias + ".idsolicitud"));
            // index advances once per column, so the next DAO receives start + 4 (1 becomes 5 for
            // the first join). The reads themselves use labels, not index.
            index = index+1;
            o.setURL(rs.getString(alias + ".URL"));
            index = index+1;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index = index+1;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index = index+1;
            if(join.hasNext()){
                Join j = join.next();
                // A Join without a DAO class cannot continue the chain, so this fails fast instead
                // of asking the injector for a null class.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar"
                            + " un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else
                mc = new ModelMap(new HashMap());
            // For example, with joins A then B and actual null: A takes its alias from the
            // iterator and recurses into B's DAO with index 5. B finds the iterator empty, creates
            // the map and adds its entity under B's alias. Back in A, A's entity is then added
            // under A's alias.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE for lastQuery that lists only the changed columns. Each differing
     * column appends "col = ?, " and adds its new value; then the trailing ", " is cut and " WHERE
     * " is appended. For example, if only URL differs, the text is "UPDATE
     * seminuevos.solicitudevidencias SET URL = ? WHERE " with the new URL as its one value,
     * rendered by DBUtils.
     */
    private String getShortUpdate(Solicitudevidencias before, Solicitudevidencias after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE seminuevos.solicitudevidencias SET ";
		if(before.getIdsolicitud() != after.getIdsolicitud()){
            temp = temp + "idsolicitud = ?, ";
            lista.add(after.getIdsolicitud());
        }
		if(!before.getURL().equals(after.getURL())){
            temp = temp + "URL = ?, ";
            lista.add(after.getURL());
        }
		// The first branch covers a non-null old date that differs, including a new value of null.
		// The XOR branch catches an old null paired with a new non-null value. When both are null,
		// the column is left out.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
			temp = temp + "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if(before.getFechamod() != null ^ after.getFechamod() != null){
            temp = temp + "fechamod = ?, ";
			lista.add(after.getFechamod());
        }
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
			temp = temp + "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if(before.getHoramod() != null ^ after.getHoramod() != null){
            temp = temp + "horamod = ?, ";
			lista.add(after.getHoramod());
        }
		// If the text still equals the bare prefix, no column was added, and "" is returned.
		if(!temp.equals("UPDATE seminuevos.solicitudevidencias SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp = temp + " WHERE ";
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
    }
    
}
