/*
 * Maps rows of the seguromercancias.tipossiniestros table to Tipossiniestros objects and back
 * through plain JDBC, with a composite key of idtiposiniestro and siniestro. Each public operation
 * opens its own connection through persistencia.connect(server), prepares a statement, writes the
 * rendered SQL into lastQuery, and closes result set, statement and connection in its finally
 * block. SQL errors are logged with that query text, and the method returns -1 or null instead of
 * throwing. edit depends on find, and both findBy variants share the WHERE-building pattern used
 * by getCount, while getMapFromRS chains into other DAOs to assemble joined rows.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Tipossiniestros;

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

public class TipossiniestrosDao implements GenericDao<Tipossiniestros>{
        
    /**
     * Both are set once by the constructor; server is the name handed to persistencia.connect on
     * every database call.
     */
    protected Persistencia persistencia;
    protected String server;
    
    /**
     * Builds an UPDATE naming only the columns whose values differ between before and after, and
     * returns it as query text through DBUtils.getQueryFromprepareStatement rather than executing
     * it. Returns "" when no column changed.
     */
    private String getShortUpdate(Tipossiniestros before, Tipossiniestros after) throws SQLException{        
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.tipossiniestros SET ";
        if(before.getIdtiposiniestro() != after.getIdtiposiniestro()){
            temp += "idtiposiniestro = ?, ";
            lista.add(after.getIdtiposiniestro());
        }
        if(!before.getSiniestro().equals(after.getSiniestro())){
            temp += "siniestro = ?, ";
            lista.add(after.getSiniestro());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // True when before has a date that differs from after, or when exactly one side is null.
        // Before null and after set gives true through the second clause; both null gives false,
        // because the references are equal.
        if(before.getFechaalta()!=null && !before.getFechaalta().equals(after.getFechaalta())
                || before.getFechaalta()!=after.getFechaalta()
                        && (before.getFechaalta()==null || after.getFechaalta() == null)){
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        if(before.getHoraalta()!=null && !before.getHoraalta().equals(after.getHoraalta())
                || before.getHoraalta()!=after.getHoraalta()
                        && (before.getHoraalta()==null || after.getHoraalta() == null)){
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        if(before.getIdpersonalalta() != after.getIdpersonalalta()){
            temp += "idpersonalalta = ?, ";
            lista.add(after.getIdpersonalalta());
        }
        // A change has been appended only if the text grew past the bare prefix. The last two
        // characters are the trailing ", " of the final column, so they are cut before the WHERE
        // clause is added.
        if(!temp.equals("UPDATE seguromercancias.tipossiniestros SET ")){
            temp = temp.substring(0, temp.length()-2) + " WHERE idtiposiniestro = ? AND siniestro = ?";
            // The key values in the WHERE clause come from after, appended once all SET parameters
            // are in the list, so they line up with the last two placeholders.
            lista.add(after.getIdtiposiniestro());
            lista.add(after.getSiniestro());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }
    
    
    /**
     * Holds the text of the most recent statement for callers through getLastQuery. Most methods
     * reset it to "" on entry, so after a failure it holds whatever was rendered before the error.
     */
    protected String lastQuery="";

    
        
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.tipossiniestros";

    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.tipossiniestros";

    private static final String FIND_BY_ID =
            "SELECT * FROM seguromercancias.tipossiniestros WHERE " +
            "idtiposiniestro = ? AND " +
            "siniestro = ? ";

    /**
     * The first column receives SQL null, leaving its value to the database. The five placeholders
     * take siniestro, estatus, fechaalta, horaalta and idpersonalalta in that order.
     */
    private static final String INSERT =
            "INSERT INTO seguromercancias.tipossiniestros VALUES (" +
            "null," +
            "?,?,?,?,?)" ;

    private static final String DELETE =
            "DELETE FROM seguromercancias.tipossiniestros WHERE " +
            "idtiposiniestro = ? AND " +
            "siniestro = ? ";

    /**
     * Only the four non-key columns are written; the composite key appears only in the WHERE
     * clause, so edit cannot change idtiposiniestro or siniestro.
     */
    private static final String UPDATE =
            "UPDATE seguromercancias.tipossiniestros SET " +
            "estatus = ?, " +
            "fechaalta = ?, " +
            "horaalta = ?, " +
            "idpersonalalta = ? " +
            "WHERE " +
            "idtiposiniestro = ? AND " +
            "siniestro = ?";

    /**
     * Guice supplies the Persistencia instance and the string bound under the name "Server13".
     */
    @Inject
    public TipossiniestrosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery(){
        return lastQuery;
    }
    
        @Override
    public long create(Tipossiniestros o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setString(i++, o.getSiniestro());
            pp.setInt(i++, o.getEstatus());
            // java.util dates are converted to their java.sql forms; a null date or time is bound
            // as a null parameter.
            pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
            pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalalta());

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            // key starts as the affected-row count and is replaced by the first generated key if
            // the driver returns one. An insert reporting 1 row with generated key 57 returns 57;
            // with no key row it returns 1.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after a logged SQLException.
        return -1;
    }
        @Override
    public int edit(Tipossiniestros obj) {
        lastQuery = "";
        // The stored row is loaded first and later compared with obj to build the short update. A
        // missing row skips the update entirely and returns -1.
        Tipossiniestros original = find(obj);

        if (original != null) {
            // The parameters are bound in the placeholder order of UPDATE: four data columns, then
            // the two key columns.
            Tipossiniestros o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;

                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
                pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
                pp.setInt(i++, o.getIdpersonalalta());
                pp.setInt(i++, o.getIdtiposiniestro());
                pp.setString(i++, o.getSiniestro());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();

                // executeUpdate returns zero or more, so on success lastQuery is replaced by the
                // shorter change-only text, which is "" when nothing differed.
                if(key>=0)
                    lastQuery = getShortUpdate(original, o);
                    
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // -1 covers both a missing original row and a logged SQLException.
        return -1;
    }
        @Override
    public int remove(Tipossiniestros o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getIdtiposiniestro());
            pp.setString(i++, o.getSiniestro());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
                
            // Returns the number of deleted rows, which is 0 when no row matches the key pair.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);

        }
        return -1;
    }
        @Override
    public Tipossiniestros find(Tipossiniestros o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getIdtiposiniestro());
            pp.setString(i++, o.getSiniestro());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
                    
            // The key pair selects at most one row by design of the query; only the first row is
            // read.
            rs = ps.executeQuery();

            // null here means "not found"; the same null is returned after an SQL error, so
            // callers cannot tell the two apart.
            if (!rs.next()) {
                return null;
            }

            o = getEntityFromRS(rs);

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned
        // without opening a connection.
        if(jb==null){
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // No criteria runs the join text alone. Criteria with values get " WHERE " before the
            // prepared criteria. Criteria without values get their text appended directly, with no
            // WHERE added.
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb!=null && cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb!=null){
                if (cb.getValuesList() != null) {
                    // Values are bound by position starting at 1, in the order getValuesList
                    // returns them, which must match the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();

            while (rs.next()) {

                // Each row gets a fresh join iterator, so the mapping restarts at the first join
                // for every row; a null map is skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }


        @Override
    public List<Tipossiniestros> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Tipossiniestros o = null;
        List<Tipossiniestros> list = new ArrayList<Tipossiniestros>();
        PreparedStatement ps = null;
        ResultSet rs= null;
        Connection conn = persistencia.connect(server);
        
        try {
            // Uses the same three-way WHERE rule as the join variant, applied to the plain SELECT
            // over this table.
            if(cb==null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+ cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();

            // Each row is converted by column name through getEntityFromRS.
            while (rs.next()) {
                
                    o = getEntityFromRS(rs);
                
                if(o!=null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
        @Override
    public List<Tipossiniestros> findAll(){
        // A null criteria selects the base query with no WHERE clause, so every row of the table
        // is returned.
        return findBy(null);
    }
        @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null)
                ps = conn.prepareStatement(query);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb!=null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            
            rs = ps.executeQuery();

            if (rs.next()) {            
                rows = rs.getInt(1);
            }
            return rows;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
        @Override
    public int getCount(CriteriaBuilder cb){
        // Counts with the COUNT(*) statement for this table, filtered by cb.
        return getCount(cb, GET_COUNT);
    }
        @Override
    public int getCount(){
        return getCount(null);
    }
        /**
         * Asks the database for CURRENT_TIMESTAMP, so the time comes from the server, not the JVM.
         * lastQuery is left untouched; the query text is logged directly on error.
         */
        @Override
    public java.util.Date getCurrentDate(){
        String getCurrentDate = "SELECT CURRENT_TIMESTAMP";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(getCurrentDate);
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,getCurrentDate, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
       
    @Override
    public Tipossiniestros getEntityFromRS(ResultSet rs) throws SQLException {
        Tipossiniestros o = null;
        if (rs != null) {
            o = new Tipossiniestros();
            o.setIdtiposiniestro(rs.getInt("idtiposiniestro"));
            o.setSiniestro(rs.getString("siniestro"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setIdpersonalalta(rs.getInt("idpersonalalta"));
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS (ResultSet rs,int index,Iterator<Join> join,Join actual) 
            throws SQLException, InstantiationException, IllegalAccessException{
        
        ModelMap mc = null;
        Tipossiniestros o = null;
        if (rs != null && join!=null) {
        
            String alias = null;         
            
            // Calls from another DAO pass their join as actual; the first call passes null and
            // takes the first join from the iterator as this entity's alias.
            if(actual!=null){
                alias = actual.getAlias();
            }
            else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            
            o = new Tipossiniestros();
            // Columns are read by alias-qualified label such as alias.idtiposiniestro, so the
            // SELECT must expose them under those labels.
            o.setIdtiposiniestro(rs.getInt(alias+".idtiposiniestro"));
            // index is not used to read columns here; it advances by six, one per column of this
            // table, and is passed on to the next DAO in the chain.
            index++;
            o.setSiniestro(rs.getString(alias+".siniestro"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setFechaalta(rs.getDate(alias+".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias+".horaalta"));
            index++;
            o.setIdpersonalalta(rs.getInt(alias+".idpersonalalta"));
            index++;
            
            // If joins remain, the next join's DAO class is resolved through the Guice injector
            // and given the same iterator and that join as actual. The last DAO in the chain
            // starts an empty ModelMap instead.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao()==null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<String,Object>());
            }
            
            // This entity is added after the recursive call returns, so the map built further down
            // the chain also receives this table's model under its alias. For joins t then p, p is
            // added first and t last.
            mc.addModel(alias, o);
            
        }
        return mc;
    }
    
        
}
