/*
 * Data access for the table personal.cuerpoaguinaldoestibadores, whose rows are identified by the
 * pair idaguinaldoestibadores and idpersonal. Every method that runs SQL gets a connection from
 * persistencia for the injected server name, binds parameters positionally, executes one statement
 * and closes the result set, statement and connection in its finally block. Before executing, most
 * of these methods store a parameter-filled copy of their SQL in lastQuery, so failures can be
 * logged with it and callers can read it afterwards. SQL errors are logged and turned into -1 or
 * null instead of being thrown. getMapFromRS passes one join iterator from DAO to DAO so each
 * fills its own aliased part of a shared ModelMap.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Cuerpoaguinaldoestibadores;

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

public class CuerpoaguinaldoestibadoresDao implements GenericDao<Cuerpoaguinaldoestibadores>{
    /**
     * Connection source; connect(server) is called once per operation and the connection is closed
     * in finally.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by all calls on this instance and overwritten by each one, so it holds the SQL of the
     * most recent operation only.
     */
    protected String lastQuery = "";
    
    /**
     * Base for getCount(cb); criteria text is appended to it exactly as in the find queries.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.cuerpoaguinaldoestibadores";
    /**
     * Has no WHERE of its own; findBy adds " WHERE " only when the criteria carries bound values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM personal.cuerpoaguinaldoestibadores";
    
    private static final String FIND_BY_ID = "SELECT * FROM personal.cuerpoaguinaldoestibadores WHERE idaguinaldoestibadores = ? AND idpersonal = ? ";
    /**
     * Binds four values positionally, so the order used in create (idaguinaldoestibadores,
     * idpersonal, idtarjeta, importe) must match the table's column order.
     */
    private static final String INSERT = "INSERT INTO personal.cuerpoaguinaldoestibadores VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.cuerpoaguinaldoestibadores WHERE idaguinaldoestibadores = ? AND idpersonal = ? ";
    /**
     * Only idtarjeta and importe are written; the key columns are matched in the WHERE, so edit
     * cannot change a row's key.
     */
    private static final String UPDATE = "UPDATE personal.cuerpoaguinaldoestibadores SET idtarjeta = ?, importe = ? WHERE idaguinaldoestibadores = ? AND idpersonal = ?";

    /**
     * The named String is passed to persistencia.connect on every operation.
     */
    @Inject
     public CuerpoaguinaldoestibadoresDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Cuerpoaguinaldoestibadores o) {
        // Cleared first so a failure before the SQL text is built logs an empty query rather than
        // the previous call's text.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdaguinaldoestibadores());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdtarjeta());
            pp.setDouble(i++, o.getImporte());
            // Built before execution so the catch block can log the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of affected rows, not a generated key: 1 for a
            // normal insert, -1 is returned only from the catch block.
            long key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int edit(Cuerpoaguinaldoestibadores obj) {
        lastQuery = "";
        // The current row is read first both to confirm it exists and to diff against it later;
        // find also overwrites lastQuery, which is replaced again below.
        Cuerpoaguinaldoestibadores original = find(obj);
        if(original != null){
            Cuerpoaguinaldoestibadores o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setInt(i++, o.getIdtarjeta());
                pp.setDouble(i++, o.getImporte());
                pp.setInt(i++, o.getIdaguinaldoestibadores());
                pp.setInt(i++, o.getIdpersonal());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update lastQuery is replaced by a statement listing only the
                // changed columns; if nothing differed, getShortUpdate returns "" and lastQuery
                // ends up empty.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }
            catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached when find returned null, which covers both a missing row and a failed lookup; no
        // UPDATE is sent.
        return -1;
    }
    
    @Override
    public int remove(Cuerpoaguinaldoestibadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdaguinaldoestibadores());
            pp.setInt(i++, o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Number of deleted rows; 0 when no row has this key pair, -1 only on SQLException.
            int key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Cuerpoaguinaldoestibadores find(Cuerpoaguinaldoestibadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdaguinaldoestibadores());
            pp.setInt(i++, o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The key pair matches at most one row, so only the first is read. The argument is not
            // modified; a new entity built from the row is returned.
            if(rs.next()){
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        }
        catch(SQLException ex){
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no join description nothing is queried and an empty list is returned, whereas a
        // failure below returns null.
        if(jb != null){
            lastQuery = "";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
             try {
                // Three shapes: no criteria runs the join SQL alone; criteria with no values is
                // appended as-is with no WHERE, so its text must be complete on its own; otherwise
                // " WHERE " is inserted before it.
                if(cb == null)
                    ps = conn.prepareStatement(jb.toString());
                 else if(cb.getValuesList() == null  || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() +" WHERE " + cb.getPreparedCriteria());
                int i=1;
                if(cb != null){
                    if(cb.getValuesList() != null){
                        // Values are bound in list order starting at index 1, matching the
                        // placeholders in getPreparedCriteria.
                        for(Object value : cb.getValuesList())
                            ps.setObject(i++, value);
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() +  " WHERE " +  cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
                else
                    lastQuery = jb.toString();
                rs = ps.executeQuery();
                while(rs.next()){
                    // Each row starts a fresh iterator over the joins with actual null, so this
                    // DAO takes the first join's alias for its own columns and the following joins
                    // are read by their DAOs.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if(mm != null)
                        list.add(mm);
                }
                return list;
            }
            catch(Exception ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
            finally{
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
        }
        return new ArrayList<>();
    }
    
    @Override
    public List<Cuerpoaguinaldoestibadores> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cuerpoaguinaldoestibadores o = null;
        List<Cuerpoaguinaldoestibadores> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same three query shapes as the join version, built on FIND_BY_BASE instead of the
            // join SQL.
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() == null  || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while(rs.next()){
                // Columns are read by plain names here, unlike getMapFromRS, which uses
                // alias-qualified labels.
                o = getEntityFromRS(rs);
                if(o!= null)
                    list.add(o);
            }
            return list;
        }
        catch(SQLException ex){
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
    public List<Cuerpoaguinaldoestibadores> findAll() {
        // A null criteria selects FIND_BY_BASE alone, so every row of the table is returned.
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
            if(cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() == null  || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            int i=1;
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
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }
    
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Cuerpoaguinaldoestibadores getEntityFromRS(ResultSet rs) throws SQLException{
        Cuerpoaguinaldoestibadores o = null;
        if(rs != null){
            o = new Cuerpoaguinaldoestibadores();
            o.setIdaguinaldoestibadores(rs.getInt("idaguinaldoestibadores"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdtarjeta(rs.getInt("idtarjeta")); 
            o.setImporte(rs.getDouble("importe"));
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual )throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Cuerpoaguinaldoestibadores o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Cuerpoaguinaldoestibadores();
            o.setIdaguinaldoestibadores(rs.getInt(alias + ".idaguinaldoestibadores"));
            // index grows by one per column read, four in all, and is only handed on to the next
            // DAO; the columns themselves are read by label, not position.
            index ++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index ++;
            o.setIdtarjeta(rs.getInt(alias + ".idtarjeta")); 
            index ++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index ++;
            // The same iterator is shared, so the next DAO sees only the joins not yet consumed;
            // the last DAO in the chain creates the ModelMap.
            if(join.hasNext()){
                Join j = join.next();
                // Aborts the whole row, and in findBy(cb, jb) the whole query, which then returns
                // null.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap( new HashMap<String, Object>());
            mc.addModel(alias, o);
            return mc;
        }
        return null;
    }
    
    /**
     * Builds a readable UPDATE naming only the fields that differ, for logging in lastQuery; it is
     * never executed. importe is compared with != on doubles, so any difference at all counts as a
     * change. Example: before idtarjeta 5, importe 10.0; after idtarjeta 7, importe 10.0 gives
     * "UPDATE ... SET idtarjeta = ? WHERE ..." filled with 7 and the key pair.
     */
    private String getShortUpdate(Cuerpoaguinaldoestibadores before, Cuerpoaguinaldoestibadores after) throws SQLException{
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE personal.cuerpoaguinaldoestibadores SET ";
        if(before.getIdaguinaldoestibadores() != after.getIdaguinaldoestibadores()){
            temp += "idaguinaldoestibadores = ?, ";
            lista.add(after.getIdaguinaldoestibadores());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getIdtarjeta() != after.getIdtarjeta()){
            temp += "idtarjeta = ?, ";
            lista.add(after.getIdtarjeta());
        }
        if(before.getImporte() != after.getImporte()){
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        // The text equals the bare prefix only when no field differed, in which case "" is
        // returned.
        if(!temp.equals("UPDATE personal.cuerpoaguinaldoestibadores SET ")){
            // Drops the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idaguinaldoestibadores = ? AND idpersonal = ?";
            // The WHERE uses the new object's keys, which equal the original's because edit found
            // the original by those same keys.
            lista.add(after.getIdaguinaldoestibadores());
            lista.add(after.getIdpersonal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
