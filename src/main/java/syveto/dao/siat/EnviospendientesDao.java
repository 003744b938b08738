/*
 * Reads and writes rows of the siat.enviospendientes table, keyed by idfactura, as
 * Enviospendientes objects for the GenericDao contract. Every database method opens its own
 * connection from persistencia for the injected server name, binds parameters in column order,
 * records the rendered SQL in lastQuery, executes, and closes statement, result set and connection
 * in a finally block. SQL failures are logged together with lastQuery and returned as -1 or null
 * rather than thrown. Plain queries map rows through getEntityFromRS, while joined queries go
 * through getMapFromRS, where each DAO in the join chain reads its own alias-qualified columns and
 * hands the row on to the next one.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Enviospendientes;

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

public class EnviospendientesDao implements GenericDao<Enviospendientes> {
    

    /**
     * Source of connections; every method asks it for a fresh connection with connect(server) and
     * closes that connection itself in its finally block.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the most recent statement with its parameter values inlined, used in failure logs.
     * Each query method resets and overwrites it, so it only describes the last call made on this
     * instance, whichever caller made it.
     */
    protected String lastQuery = "";

    
    private static final String GET_COUNT   = "SELECT COUNT(*) FROM siat.enviospendientes";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.enviospendientes";
    private static final String FIND_BY_ID  = "SELECT * FROM siat.enviospendientes WHERE idfactura = ? ";
    
    /**
     * Positional insert with no column list, so the five placeholders must follow the table's own
     * column order: idfactura, xml, pdf, correoaenviar, idpersonal.
     */
    private static final String INSERT      = "INSERT INTO siat.enviospendientes VALUES (?,?,?,?,?)";
    private static final String DELETE      = "DELETE FROM siat.enviospendientes WHERE idfactura = ? ";
    /**
     * idfactura only appears as the WHERE key, so this statement can never change a row's id.
     */
    private static final String UPDATE      = "UPDATE siat.enviospendientes SET xml = ?, pdf = ?, correoaenviar = ?, idpersonal = ? WHERE idfactura = ?";

    /**
     * The server string comes from the Guice binding named Server205 and is passed to every
     * connect call.
     */
    @Inject
    public EnviospendientesDao(Persistencia persistencia, @Named("Server205")String server){
        this.persistencia   = persistencia;
        this.server         = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the row count reported by executeUpdate, not a generated key; -1 means the insert
     * threw an SQLException, which is logged rather than propagated.
     */
    @Override
    public long create(Enviospendientes o){
        
        lastQuery = "";
        
        PreparedStatement ps    = null;
        ResultSet         rs    = null;
        // The connection is obtained before the try, so anything thrown by connect itself is
        // neither logged nor answered with -1 here.
        Connection        conn  = persistencia.connect(server);
        try {
            
            ps = conn.prepareStatement(INSERT);
            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfactura());
            pp.setString(i++, o.getXml());
            pp.setBlob(i++, o.getPdf());
            pp.setString(i++, o.getCorreoaenviar());
            pp.setInt(i++, o.getIdpersonal());
            // lastQuery is filled before execution so that a failure log shows the statement with
            // its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
        
    }
    
    @Override
    public int edit(Enviospendientes obj){
    
        lastQuery = "";
        
        // The current row is loaded first, on its own connection: when it is missing, -1 is
        // returned without touching the table, and when present it is kept to diff old against new
        // values after the update.
        Enviospendientes original   = find(obj);
        if (original != null) {
            
            Enviospendientes o          = obj;
            PreparedStatement ps        = null;
            ResultSet         rs        = null;
            Connection        conn      = persistencia.connect(server);
            try {
                    ps = conn.prepareStatement(UPDATE);

                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setString(i++, o.getXml());
                    pp.setBlob(i++, o.getPdf());
                    pp.setString(i++, o.getCorreoaenviar());
                    pp.setInt(i++, o.getIdpersonal());
                    // idfactura is bound last because it fills the WHERE placeholder of UPDATE.
                    pp.setInt(i++, o.getIdfactura());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                    int key = ps.executeUpdate();
                    // After the update runs, lastQuery is replaced by the shorter statement that
                    // names only the columns that differ between original and o, or by an empty
                    // string when nothing changed.
                    if (key >= 0) {
                        lastQuery = getShortUpdate(original, o);
                    }
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                } finally {
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
                }
                return -1;
        }
        return -1;
    
    }
    
    /**
     * Deletes by idfactura alone; the other fields of o are ignored. Returns the number of rows
     * removed, 0 when no row had that id, or -1 on SQLException.
     */
    @Override
    public int remove(Enviospendientes o){
        
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
                ps = conn.prepareStatement(DELETE);
                
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getIdfactura());

                lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
                
                int key = ps.executeUpdate();
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return -1;
        
    }
    
    /**
     * Uses only o's idfactura and returns a new object built from the matching row, or null when
     * the id is absent or the query fails; the argument itself is not filled in.
     */
    @Override
    public Enviospendientes find(Enviospendientes o) {
        
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet         rs = null;
        Connection        conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfactura());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }

            o = this.getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return null;
    
    }
    
    /**
     * Runs a query whose SELECT and FROM text comes from jb.toString() and returns one ModelMap
     * per row, keyed by join alias. A null jb yields an empty list, while any failure yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        
        if (jb == null) {
            return new ArrayList();
        }
        
        lastQuery = "";
        
        ModelMap                mm = null;
        List<ModelMap>          list = new ArrayList<>();
        PreparedStatement       ps = null;
        ResultSet               rs = null;
        Connection              conn = persistencia.connect(server);
        
        try {
            // Criteria with bound values get a WHERE prefix; criteria without values are appended
            // verbatim, so their text must supply its own leading space or keyword.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria()); 
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            
            int     i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order starting at 1, so they must match the order
                    // of the ? marks in getPreparedCriteria().
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator from getJoinList() is passed for every row, because
                // getMapFromRS consumes it while walking the join chain.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
            
        } catch (Exception ex) {
                // The broad catch also logs the InstantiationException and IllegalAccessException
                // that getMapFromRS declares, and the RuntimeException it throws for a join
                // without a DAO class.
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return null;
        
    }
    
    /**
     * Same criteria composition as the join variant, but over SELECT * of this table and mapped
     * with getEntityFromRS; a null cb returns every row.
     */
    @Override
    public List<Enviospendientes> findBy(CriteriaBuilder cb){

        lastQuery = "";
        
        Enviospendientes        o = null;
        List<Enviospendientes>  list = new ArrayList<>();
        PreparedStatement       ps = null;
        ResultSet               rs = null;
        Connection              conn = persistencia.connect(server);
        
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()); 
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            
            int     i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return null;
    
    }
    
    /**
     * Delegates with null criteria, so it returns all rows, or null if the query fails.
     */
    @Override
    public List<Enviospendientes> findAll(){
        return findBy(null);
    }
    
    /*
    En caso de tener un query especial, por ejemplo cuando se tiene 
    que aplicar una funcion de agregado entonces se necesita enviar 
    el query base para la generación del COUNT, el parametro puede enviarse 
    como lo indica el metodo getCount() o se puede pasar la variable GET_COUNT
    definida en la parte superior de esta clase.
    */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        // rows stays 0 when the query returns no row; otherwise the first column of the first row
        // is returned, and -1 signals an SQLException.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {

            // query receives WHERE and the criteria exactly as in findBy, so a query that already
            // has its own WHERE clause would get a second one when cb carries values.
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria()); 
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            
            int     i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();
            
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            
            return rows;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        
        // Counts the rows of siat.enviospendientes that match cb, using the plain COUNT(*) base.
        return getCount(cb, GET_COUNT);
        
    }
    
    @Override
    public int getCount() {
        
        // Counts every row of the table, with no criteria.
        return getCount(null);
        
    }
    
    @Override
    public Date getCurrentDate(){
    
        PreparedStatement ps = null;
        ResultSet         rs = null;
        Connection        conn = persistencia.connect(server);
        
        try {
            
            // The time comes from the database server, not the JVM clock.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            
            // getTimestamp yields a java.sql.Timestamp, returned here as a java.util.Date; null
            // comes back when no row is returned or the query fails.
            Date o = rs.getTimestamp(1);
            return o;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return null;
        
    }
    
    /**
     * Reads the row the cursor already points at by plain column names, so callers must call
     * rs.next() first; it does not advance the cursor. Returns null only for a null rs.
     */
    @Override
    public Enviospendientes getEntityFromRS(ResultSet rs) throws SQLException{
    
        Enviospendientes o = null;
        if(rs != null){
            
            o = new Enviospendientes();
            o.setIdfactura(rs.getInt("idfactura"));
            o.setXml(rs.getString("xml"));
            o.setPdf(rs.getBlob("pdf"));
            o.setCorreoaenviar(rs.getString("correoaenviar"));
            o.setIdpersonal(rs.getInt("idpersonal"));

            return o;
            
        }
        
        return null;
    
    }
    
    /**
     * Builds one ModelMap for the current row by recursing over the join chain. The alias is
     * actual's when given, otherwise the next join's, and this entity's columns are read as
     * alias.column. For joins aliased e then p, the first call reads e.*, fetches p's DAO, which
     * reads p.*, creates the empty map and adds p; on return, e is added to the same map.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        
        ModelMap           mc = null;
        Enviospendientes o  = null;
        if (rs != null && join != null) {
            String   alias = null;
            if(actual != null){
                alias = actual.getAlias();
            } else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Enviospendientes();
            o.setIdfactura(rs.getInt(alias + ".idfactura"));
            // index grows by one per column read, five in all, and is handed to the next DAO; the
            // reads themselves use column labels, not index.
            index++;
            o.setXml(rs.getString(alias + ".xml"));
            index++;
            o.setPdf(rs.getBlob(alias + ".pdf"));
            index++;
            o.setCorreoaenviar(rs.getString(alias + ".correoaenviar"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            
            if(join.hasNext()){
            Join j = join.next();
                // A join without a DAO class aborts the whole row mapping with a RuntimeException.
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the shared injector and receives the same
                // iterator, so each level consumes at most one more join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc  = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc  = new ModelMap(new HashMap());
            }
            
            mc.addModel(alias, o);
            
        }
        return mc;
    }
    
    /**
     * Builds a log-ready UPDATE listing only the columns whose values differ, with values inlined
     * by DBUtils. If only correoaenviar changed to b, the result renders UPDATE
     * siat.enviospendientes SET correoaenviar = ? WHERE idfactura = ? with b and the id filled in.
     */
    private String getShortUpdate(Enviospendientes before, Enviospendientes after) throws SQLException {
            ArrayList lista = new ArrayList();
            String temp = "UPDATE siat.enviospendientes SET ";
            // In edit, before was fetched by after's idfactura, so this branch is not taken from
            // that caller.
            if (before.getIdfactura() != after.getIdfactura()) {
                temp = temp + "idfactura = ?, ";
                lista.add(after.getIdfactura());
            }
            // pdf is a Blob compared with !=, so any two distinct Blobs count as a change even when
            // their contents match. xml and correoaenviar are compared with equals.
            if (!java.util.Objects.equals(before.getXml(), after.getXml())) {
                temp = temp + "xml = ?, ";
                lista.add(after.getXml());
            }
            if (before.getPdf() != after.getPdf()) {
                temp = temp + "pdf = ?, ";
                lista.add(after.getPdf());
            }
            if (!before.getCorreoaenviar().equals(after.getCorreoaenviar())) {
                temp = temp + "correoaenviar = ?, ";
                lista.add(after.getCorreoaenviar());
            }
            if (before.getIdpersonal()!= after.getIdpersonal()) {
                temp = temp + "idpersonal = ?, ";
                lista.add(after.getIdpersonal());
            }
            
            
        // Equality with the bare prefix means no column was appended, and the empty string is
        // returned.
        if (!temp.equals("UPDATE siat.enviospendientes SET ")) {
            // Drops the trailing ", " left by the last appended column before the WHERE key is
            // added.
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idfactura = ?";
            lista.add(after.getIdfactura());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }

    }

}
