/*
 * Data access for rows of personal.autorizahorario, keyed by idpersonal plus fechaautorizada,
 * mapped to and from Autorizahorario entities. Each public method opens its own connection on the
 * injected server, runs one statement and closes everything in finally. Before each statement
 * runs, the SQL with its parameters filled in is kept in lastQuery, so logs and callers can see
 * it. Failures are logged and turned into -1 or null rather than thrown. edit reads the current
 * row through find before updating, and getMapFromRS hands each later join to its own DAO, which
 * the injector resolves, to build one ModelMap per row.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Autorizahorario;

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

public class AutorizahorarioDao implements GenericDao<Autorizahorario>{
    protected Persistencia persistencia;
    protected String server;
    /**
     * Per-instance record of the last statement built. Every method except getCurrentDate clears
     * it at the start and fills it before executing, so it describes only the most recent call on
     * this instance.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.autorizahorario";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.autorizahorario";
    /**
     * The two placeholders form the composite key: idpersonal first, then fechaautorizada. find,
     * remove and the WHERE part of UPDATE all bind in this order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM personal.autorizahorario WHERE idpersonal = ? AND fechaautorizada = ? ";
    /**
     * There is no column list, so the five values bind by table column order: idpersonal,
     * fechaautorizada, idautoriza, fecha, hora, exactly as create sets them.
     */
    private static final String INSERT = "INSERT INTO personal.autorizahorario VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.autorizahorario WHERE idpersonal = ? AND fechaautorizada = ? ";
    /**
     * The key columns appear only in the WHERE clause, so edit cannot move a row to another
     * idpersonal or fechaautorizada; it only rewrites the three data columns.
     */
    private static final String UPDATE = "UPDATE personal.autorizahorario SET idautoriza = ?, fecha = ?, hora = ? WHERE idpersonal = ? AND fechaautorizada = ?";
    
    /**
     * The connection target comes from the Guice binding named "Server13", and every query in this
     * class goes to that one server.
     */
    @Inject
    public AutorizahorarioDao(Persistencia persistencia
                            ,@Named("Server13") String server){
                    this.persistencia = persistencia;
                    this.server = server;
    }

    public String getLastQuery(){
            return lastQuery;
    } 

    @Override
    public long create(Autorizahorario o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // A new connection is taken per call and closed in finally together with the statement, so
        // no connection outlives a single method call.
        Connection conn = this.persistencia.connect(this.server);
        try{			
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);	
            int i = 1;

            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values become java.sql.Date through their millisecond value, and a
            // null date is passed through as null instead of being dereferenced.
            pp.setDate(i++, o.getFechaautorizada() != null ? new java.sql.Date(o.getFechaautorizada().getTime()) : null);
            pp.setInt(i++, o.getIdautoriza());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);

            // Built before executeUpdate so that, if the insert fails, the SQLException log
            // already has the full statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // The value returned is the affected-row count from executeUpdate, normally 1 for a
            // single insert, not a generated key.
            long key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Autorizahorario obj) {

        lastQuery = "";
        // The stored row is loaded first. It both confirms the key exists and gives the
        // before-image that getShortUpdate compares against after the update.
        Autorizahorario original = find(obj);
        if(original != null){
                Autorizahorario o = obj;
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = this.persistencia.connect(this.server);
                try{		
                        ps = conn.prepareStatement(UPDATE);
                        PreparedParams pp = new PreparedParams(ps);		
                        int i = 1;
                        pp.setInt(i++, o.getIdautoriza());
                        pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                        pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);

                        pp.setInt(i++, o.getIdpersonal());
                        pp.setDate(i++, o.getFechaautorizada() != null ? new java.sql.Date(o.getFechaautorizada().getTime()) : null);
                        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                        int key = ps.executeUpdate();
                        // On success the full UPDATE text is replaced by a statement listing only
                        // changed columns. If nothing differs from the original, lastQuery ends up
                        // as an empty string.
                        if(key>=0) lastQuery = getShortUpdate(original, o);
                        return key;
                }
                catch (SQLException ex) {
                        LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                        return -1;
                }
                finally{
                        DBUtils.close(rs);
                        DBUtils.close(ps);
                        DBUtils.close(conn);
                }
        }
        // Reached when find returned null, either because no row has this key or because the
        // lookup failed. In both cases no UPDATE is sent.
        return -1;
    }

    @Override
    public int remove(Autorizahorario o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try{		
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);		
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechaautorizada() != null ? new java.sql.Date(o.getFechaautorizada().getTime()) : null);			
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Autorizahorario find(Autorizahorario o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try{		
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechaautorizada() != null ? new java.sql.Date(o.getFechaautorizada().getTime()) : null);			

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();		

            // The result is a new entity built from the row, not the argument passed in. Only the
            // first row is read, since the composite key identifies at most one.
            if(rs.next()){
                o = getEntityFromRS(rs);
            }
            else return null;

            return o;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Null means both "not found" and "query failed". Only the log tells the two apart.
            return null;
        }		
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned at once
        // and no connection is opened.
        if(jb==null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try{
            if(cb == null){
                ps =  conn.prepareStatement(jb.toString());
            }else{
                // " WHERE " is inserted only when there are values to bind. Otherwise the prepared
                // criteria text is appended directly after the join SQL.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                        ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values bind positionally from 1 in list order, so getPreparedCriteria must
                    // place its placeholders in the same order as getValuesList.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value );
                    }				

                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }else lastQuery = jb.toString();

            rs = ps.executeQuery();
            while(rs.next()){
                // A fresh iterator over the join list is made for each row, because getMapFromRS
                // consumes it as it walks the chain of joins.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) list.add(mm);
            }			
            return list;
        }
        catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Autorizahorario> findBy(CriteriaBuilder cb) {

        lastQuery = "";
        Autorizahorario o = null;
        List<Autorizahorario> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try{
            if(cb == null){
                // A null criteria reads the whole table through FIND_BY_BASE, which is how findAll
                // gets every row.
                ps =  conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value );				

                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }else lastQuery = FIND_BY_BASE;

            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                // getEntityFromRS returns null only for a null ResultSet, so every row read here
                // adds one entity.
                if(o != null) list.add(o);
            }
            return list;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Autorizahorario> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the count query returns no row. The catch path returns -1 instead, so callers
        // can tell an error from an empty count.
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
        try{
            if(cb == null){
                ps =  conn.prepareStatement(query);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value );

                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            }else lastQuery = query;

            rs = ps.executeQuery();

            // Only the first column of the first row is read, so the query passed in must put its
            // count there, as GET_COUNT does.
            if(rs.next())
                rows = rs.getInt(1);

            return rows;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Plugs the table's own COUNT(*) into the generic overload, which then adds any criteria
        // from cb.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try{
            // Takes the time from the database clock, not the JVM. The Timestamp it reads is
            // returned as a java.util.Date because Timestamp extends it.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }else{
                return null;
            }
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }		
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Autorizahorario getEntityFromRS(ResultSet rs)
                throws SQLException {
                    Autorizahorario o = null;
                    // Maps the row the ResultSet is already positioned on; the caller must have
                    // called next() first. Columns are read by name, so their order in the SELECT
                    // does not matter.
                    if (rs != null) {
                        o = new Autorizahorario();
			// Per JDBC, getInt yields 0 for a SQL NULL, so a NULL id is not distinguishable from 0
			// here.
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechaautorizada(rs.getDate("fechaautorizada"));
			o.setIdautoriza(rs.getInt("idautoriza"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
                        return o;
                    }else
                        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
                InstantiationException, IllegalAccessException{
                    ModelMap mc = null;
                    Autorizahorario o = null;
                    // A null ResultSet or iterator skips all mapping and returns null, which
                    // findBy then leaves out of its list.
                    if (rs != null && join != null) {
                        String alias = null;
                        // When called from another DAO in a join chain, the caller passes its
                        // already-consumed Join as actual. At the head of the chain, the first
                        // Join in the iterator supplies the alias.
                        if(actual != null) {
                                alias = actual.getAlias();
                        } else if(join.hasNext()) {
                                Join j = join.next();
                                alias = j.getAlias();
                        }

                        o = new Autorizahorario();
			// Columns are read as alias-qualified names. index is moved on by one per column (five
			// here) and passed to the next DAO, but the reads themselves do not use it.
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));index++;
			o.setFechaautorizada(rs.getDate(alias + ".fechaautorizada"));index++;
			o.setIdautoriza(rs.getInt(alias + ".idautoriza"));index++;
			o.setFecha(rs.getDate(alias + ".fecha"));index++;
			o.setHora(rs.getTime(alias + ".hora"));index++;

                        // If another Join follows, its DAO class is resolved through the injector
                        // and continues mapping the same row with the same iterator. At the end of
                        // the chain, an empty ModelMap is created instead.
                        if(join.hasNext()) {
                                Join j = join.next();
                                if(j.getDao() == null) {
                                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                                } else {
                                        // The raw GenericDao type lets any injected DAO map its
                                        // part of the row. Each DAO then adds its entity under its
                                        // own alias to the one map passed back up.
                                        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                                        mc = dao.getMapFromRS(rs, index, join, j);
                                }
                        }
                        else
                            mc = new ModelMap(new HashMap());

                        // Added after the recursive call returns, so the last join in the chain
                        // puts its model in first and this entity goes in last, under its alias.
                        mc.addModel(alias, o);
                    }
                    return mc;
    } //metodo getMapFromRS

    /**
     * Builds a readable UPDATE listing only changed columns. For example, with idautoriza going
     * from 3 to 5 and nothing else changed, it yields "UPDATE personal.autorizahorario SET
     * idautoriza = ? WHERE idpersonal = ? AND fechaautorizada = ?" with values 5, the id and the
     * date filled in.
     */
    private String getShortUpdate(Autorizahorario before, Autorizahorario after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.autorizahorario SET ";

        // The int fields are compared by value. The object fields below use equals, plus a
        // separate check for the case where only one side is null.
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        if(before.getFechaautorizada() != null && !before.getFechaautorizada().equals(after.getFechaautorizada())){
            temp += "fechaautorizada = ?, ";
           lista.add(after.getFechaautorizada());
        } else if(before.getFechaautorizada() != after.getFechaautorizada() && (before.getFechaautorizada() == null || after.getFechaautorizada() == null)){
            temp += "fechaautorizada = ?, ";
           lista.add(after.getFechaautorizada());
        }
        
        if(before.getIdautoriza() != after.getIdautoriza()){
            temp += "idautoriza = ?, ";
            lista.add(after.getIdautoriza());
        }

        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
           lista.add(after.getFecha());
        } else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, ";
           lista.add(after.getFecha());
        }
        
        if(before.getHora() != null && !before.getHora().equals(after.getHora())){
            temp += "hora = ?, ";
           lista.add(after.getHora());
        } else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
            temp += "hora = ?, ";
           lista.add(after.getHora());
        }
        

        // If no column was appended, temp still equals the prefix, and the method returns an empty
        // string instead of an UPDATE with nothing to set.
        if(!temp.equals("UPDATE personal.autorizahorario SET ")){
                // Cuts the trailing ", " left by the last appended column before the WHERE clause
                // is added.
                temp = temp.substring(0, temp.length() - 2);
                temp += " WHERE idpersonal = ? AND fechaautorizada = ?";
                lista.add(after.getIdpersonal());
                lista.add(after.getFechaautorizada());

                return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty result tells edit's caller that the stored row already matched every field of
        // the new object.
        return "";
    }

}
