/*
 * Reads and writes rows of the talones.ajusteporguias table, where a row is identified by
 * cla_talon together with idoficina. Each public method opens its own connection through
 * persistencia for the injected server name, prepares a statement, stores the rendered SQL in
 * lastQuery and closes everything in finally. A SQLException is logged with lastQuery and turned
 * into -1 or null instead of being thrown. edit first calls find to load the stored row, and after
 * updating it replaces lastQuery with a statement listing only the changed columns. The join
 * variant of findBy builds one ModelMap per row by chaining getMapFromRS through the DAO of each
 * join, and lastQuery holds only the most recent call's SQL because every method writes to it.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Ajusteporguias;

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

public class AjusteporguiasDao implements GenericDao<Ajusteporguias>{

    /**
     * Source of connections; each call asks it for a new connection and closes that connection
     * itself.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect, injected from the binding named "Server23".
     */
    protected String server;
    /**
     * Rendered SQL of the latest call, used in error logs and exposed through getLastQuery; most
     * methods reset it to "" first, but getCurrentDate leaves it untouched.
     */
    protected String lastQuery= "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.ajusteporguias";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.ajusteporguias";
    private static final String FIND_BY_ID = "SELECT * FROM talones.ajusteporguias WHERE cla_talon = ? AND idoficina = ? ";
    /**
     * No column list, so the five placeholders fill the table's columns by position, and create
     * must bind its values in that same column order.
     */
    private static final String INSERT = "INSERT INTO talones.ajusteporguias VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.ajusteporguias WHERE cla_talon = ? AND idoficina = ? ";
    /**
     * The key columns are not updated; they come last and only select the row.
     */
    private static final String UPDATE = "UPDATE talones.ajusteporguias SET no_guia = ?, ajusteprevio = ?, importeajustado = ? WHERE cla_talon = ? AND idoficina = ?";
            
    
    @Inject
    public AjusteporguiasDao(Persistencia persistencia, @Named("Server23")String server) {
        this.persistencia= persistencia;
        this.server= server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the row count from executeUpdate (1 when the row is inserted), not a generated key,
     * or -1 when the insert throws SQLException.
     */
    @Override
    public long create( Ajusteporguias o) {
        lastQuery= "";
        long key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn= persistencia.connect(server);
        try {
            
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp= new PreparedParams(ps);
            int i= 1;
            
            pp.setString(i++, o.getNo_guia());
            pp.setString(i++, o.getCla_talon());
            pp.setDouble(i++, o.getAjusteprevio());
            pp.setDouble(i++, o.getImporteajustado());
            pp.setString(i++, o.getIdoficina());
            
            
            // Set before executing so that, if executeUpdate fails, the catch block logs the exact
            // statement that failed.
            lastQuery= DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
            
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Returns the updated row count, or -1 when no row matches the key or the update throws
     * SQLException.
     */
    @Override
    public int edit( Ajusteporguias obj) {
        lastQuery= "";
        int key;
        //Obtiene el objeto original
        Ajusteporguias original= find(obj);
        // find also returns null when its own query fails, so a lookup error and a missing row
        // both end here without running the UPDATE.
        if(original==null)
            return -1;
        final Ajusteporguias o= obj;
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn= persistencia.connect(server);
        try {
            
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp= new PreparedParams(ps);
            int i= 1;
            
            pp.setString(i++, o.getNo_guia());
            pp.setDouble(i++, o.getAjusteprevio());
            pp.setDouble(i++, o.getImporteajustado());
            // Key values go after the three SET values to match the placeholder order in UPDATE.
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getIdoficina());
            
            
            lastQuery= DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            key = ps.executeUpdate();
            // executeUpdate never returns a negative count, so after every successful update
            // lastQuery holds the short form; when no field changed it becomes "". Example: stored
            // ajusteprevio 10.0 and new 12.5, other fields equal, gives only "ajusteprevio = ?" in
            // the SET clause plus the key.
            if(key>=0){
                lastQuery= getShortUpdate(original,o);
            }
            
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Deletes by key only; returns 0 when nothing matched, the deleted count otherwise, or -1 on
     * SQLException.
     */
    @Override
    public int remove( Ajusteporguias o) {
        lastQuery= "";
        int key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn= persistencia.connect(server);
        try {
            
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp= new PreparedParams(ps);
            int i= 1;
            
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getIdoficina());
            
            
            lastQuery= DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Only cla_talon and idoficina of the argument are used; the result is a new object read from
     * the database, or null when no row matches or the query fails.
     */
    @Override
    public Ajusteporguias find( Ajusteporguias o) {
        lastQuery= "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn= persistencia.connect(server);
        try {
            
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp= new PreparedParams(ps);
            int i= 1;
            
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getIdoficina());
            
            
            lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The early return still passes through finally, so the statement, result set and
            // connection are closed.
            if (!rs.next()) return null;
            o = getEntityFromRS(rs);
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            o = null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Returns an empty list without connecting when jb is null, null on any error, otherwise one
     * map per row of the join query that jb renders.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null){
            return new ArrayList<>();
        }
        lastQuery= "";
        ModelMap mm= null;
        List<ModelMap> list= new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn= persistencia.connect(server);
        try {
            if(cb == null){
                ps= conn.prepareStatement(jb.toString());
            }else{
                // WHERE is added only when the criteria carry values; otherwise the criteria text
                // is appended as it stands, so it must begin with any keyword or space it needs.
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps= conn.prepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria());
                }else{
                    ps= conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            
            
            int i= 1;
            if(cb != null){
                if(cb.getValuesList()!=null){
                    // Values bind in list order from position 1, so they must follow the order of
                    // the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery= DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{ //No requiere mandar valores. Aún así la construcción de la consulta si lelga a necesitar
                    lastQuery= jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery= jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row starts at index 1 with a new iterator over the join list and no current
                // join, so the first join supplies this table's alias.
                mm= getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) list.add(mm);
            }
        }catch(Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list=null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same flow as the join variant but against FIND_BY_BASE, with each row mapped by
     * getEntityFromRS; returns null when the query fails.
     */
    @Override
    public List<Ajusteporguias> findBy( CriteriaBuilder cb) {
        lastQuery= "";
        Ajusteporguias o= null;
        List<Ajusteporguias> list= new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn= persistencia.connect(server);
        try {
            if(cb == null){
                ps= conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps= conn.prepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria());
                }else{
                    ps= conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            
            
            int i= 1;
            if(cb != null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{ //No requiere mandar valores. Aún así la construcción de la consulta si lelga a necesitar
                    lastQuery= FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery= FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null) list.add(o);
               
            }
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list=null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Ajusteporguias> findAll() {
        // With null criteria the base SELECT runs unfiltered.
        return findBy(null);
    }

    /**
     * query is the base COUNT statement that the criteria are appended to; returns the first
     * column of the first row, 0 when no row comes back, or -1 on SQLException.
     */
    @Override
    public int getCount( CriteriaBuilder cb, String query) {
        lastQuery= "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows= 0;
        Connection conn= persistencia.connect(server);
        try {
            if(cb == null){
                // Without criteria the given query runs unchanged.
                ps= conn.prepareStatement(query);
            }else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps= conn.prepareStatement(query + " WHERE "+cb.getPreparedCriteria());
                }else{
                    ps= conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            
            int i= 1;
            if(cb != null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery= DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{//No requiere mandar valores. Aún así la construcción de la consulta si lelga a necesitar
                    lastQuery= query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery= query;
            }
            rs = ps.executeQuery();
            if(rs.next()){
                rows= rs.getInt(1);
            }
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows= -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount( CriteriaBuilder cb) {
        // Counts with GET_COUNT as the base statement.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Takes the time from the database server's CURRENT_TIMESTAMP instead of the JVM clock; the
     * Timestamp returned is a Date subclass, and null is returned on error or an empty result.
     */
    @Override
    public java.util.Date getCurrentDate() {
        Date o= null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn= persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) return null;
            o = rs.getTimestamp(1);
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            o = null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Reads the row the cursor is on by column name, so the caller must already have called
     * next(); a null result set gives null.
     */
    @Override
    public Ajusteporguias getEntityFromRS(ResultSet rs) throws SQLException {
        Ajusteporguias o= null;
        if (rs != null) {
            o = new Ajusteporguias();
            o.setNo_guia(rs.getString("no_guia"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setAjusteprevio(rs.getDouble("ajusteprevio"));
            o.setImporteajustado(rs.getDouble("importeajustado"));
            o.setIdoficina(rs.getString("idoficina"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc= null;
        Ajusteporguias o= null;
        if(rs != null && join!=null){
            String alias= null;
            // A caller that already pulled this join from the iterator passes it as actual; at the
            // top level it is pulled here instead.
            if(actual!=null){
                alias= actual.getAlias();
            }else if(join.hasNext()){
                Join j= join.next();
                alias= j.getAlias();
            }
            o = new Ajusteporguias();
            // Columns are read as alias.column, so the join query must expose the columns under
            // those names.
            o.setNo_guia(rs.getString(alias+".no_guia"));
            // index is not used for reading here; it only advances by one per column so the next
            // DAO gets the next column position.
            index++;
            o.setCla_talon(rs.getString(alias+".cla_talon"));
            index++;
            o.setAjusteprevio(rs.getDouble(alias+".ajusteprevio"));
            index++;
            o.setImporteajustado(rs.getDouble(alias+".importeajustado"));
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            
            // The iterator is shared across the recursion, so every level consumes one join, and
            // the last join creates the map that earlier levels add to.
            if(join.hasNext()){
                Join j= join.next();
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // Gets the next table's DAO from the injector by the class stored in the join, so
                // that DAO must be bound there.
                GenericDao dao=(GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc= dao.getMapFromRS(rs, index, join, j);
            }else{
                mc= new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE with only the fields whose values differ between before and after,
     * or "" when none differ; the result goes only into lastQuery and is never executed.
     */
    private String getShortUpdate(Ajusteporguias before, Ajusteporguias after) throws SQLException {
        ArrayList<Object> lista= new ArrayList();
        String temp= "UPDATE talones.ajusteporguias SET ";

        if(!before.getNo_guia().equals(after.getNo_guia())){
            temp+= "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }

        if(!before.getCla_talon().equals(after.getCla_talon())){
            temp+= "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }

        // Doubles are compared exactly, so any difference in the stored value counts as a change.
        if(before.getAjusteprevio()!=after.getAjusteprevio()){
            temp+= "ajusteprevio = ?, ";
            lista.add(after.getAjusteprevio());
        }

        if(before.getImporteajustado()!=after.getImporteajustado()){
            temp+= "importeajustado = ?, ";
            lista.add(after.getImporteajustado());
        }

        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp+= "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }

        // The text still equals the bare prefix only when no field was added.
        if(!temp.equals("UPDATE talones.ajusteporguias SET ")){
            // Drops the trailing ", " left by the last SET entry.
            temp= temp.substring(0, temp.length()-2);
            temp+= " WHERE cla_talon = ? AND idoficina = ?";
            // The WHERE clause takes the key from after, matching the row edit updated.
            lista.add(after.getCla_talon());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return ""; 
    }   
}
