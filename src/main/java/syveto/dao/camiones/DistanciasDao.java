/*
 * Maps rows of camiones.distancias to Distancias objects and back over JDBC, covering insert,
 * lookup by id, update, delete, criteria searches, counts and join mapping for the generic DAO
 * contract. Each public method that touches the database opens its own connection for the injected
 * server name, prepares a statement, and closes the result set, statement and connection in a
 * finally block. The query-building methods first store the SQL rendered with its parameter values
 * in lastQuery; that text goes to the logger when a SQLException is caught and can be read through
 * getLastQuery. Failures come back as sentinel values instead of exceptions: -1 from writes and
 * counts, null from lookups, searches and the server date. Join searches pass the same result row
 * along a chain of DAOs, and each one fills the shared ModelMap with its own alias-prefixed
 * columns.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Distancias;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Holds no per-call connection state, but lastQuery is overwritten by every query-building call,
 * so one instance shared across threads can report another thread's statement.
 */
public class DistanciasDao implements GenericDao<Distancias>{

    /**
     * Source of connections; connect(server) is called once per operation and the connection is
     * closed before the method returns.
     */
    protected Persistencia persistencia;
    /**
     * Name of the target database handed to persistencia.connect; the constructor fills it from
     * the value injected under the name Server13.
     */
    protected String server;
    
    /**
     * Reset to the empty string at the start of each query-building method, then set to the
     * rendered statement before execution, so after a failure it holds the statement that failed.
     */
    protected String lastQuery = "";
    
    /**
     * Default base for getCount(cb) and getCount(); criteria text is appended to it by
     * getCount(cb, query).
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.distancias";
    
    /**
     * Base for findBy(cb) and findAll; criteria text is appended to it, with or without a WHERE
     * keyword depending on the criteria's value list.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.distancias";
    
    private static final String FIND_BY_ID = "SELECT * FROM camiones.distancias WHERE iddistancia = ? ";
    
    /**
     * Positional insert with no column list, so the twelve placeholders must follow the table's
     * column order, and create binds them in that same order.
     */
    private static final String INSERT = "INSERT INTO camiones.distancias VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    
    private static final String DELETE = "DELETE FROM camiones.distancias WHERE iddistancia = ? ";
    
    /**
     * Eleven SET placeholders followed by the key in the WHERE clause; edit binds them in exactly
     * this order, with iddistancia last.
     */
    private static final String UPDATE = "UPDATE camiones.distancias "
                                    + "SET idorigen = ?, iddestino = ?, distancia = ?, ferry = ?, idpersonal = ?, fecha = ?, hora = ?, fechamod = ?, horamod = ?, modificaciones = ?, "
                                    + "tiemporecorrido = ? WHERE iddistancia = ?";

    /**
     * Guice constructor injection; the server string is bound by name, so the DAO can only be
     * built where a Server13 binding exists.
     */
    @Inject
    public DistanciasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the rendered SQL of the most recent call, the changed-columns form after a
     * successful edit, or an empty string when edit found nothing to change.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Writes all twelve columns, including iddistancia from the object, and returns the affected
     * row count from executeUpdate, not a generated key; it returns -1 after a logged
     * SQLException.
     */
    @Override
    public long create(Distancias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Obtained outside the try block, so the finally block only closes a connection that
        // connect actually returned.
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            //iddistancia
            pp.setInt(i++, o.getIddistancia());
                                               
            //idorigen
            pp.setInt(i++, o.getIdorigen());
                                               
            //iddestino
            pp.setInt(i++, o.getIddestino());
                                               
            //distancia
            pp.setDouble(i++, o.getDistancia());
                                               
            //ferry
            pp.setInt(i++, o.getFerry());
                                               
            //idpersonal
            pp.setInt(i++, o.getIdpersonal());
                                               
            //fecha
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                                               
            //hora
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                                               
            //fechamod
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                                               
            //horamod
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                                               
            //modificaciones
            pp.setString(i++, o.getModificaciones());
                                               
            //tiemporecorrido
            pp.setInt(i++, o.getTiemporecorrido());
                       
            
            // Rendered before execution, so the log entry in the catch block shows the exact
            // values that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            // The exception is logged and swallowed; control then falls through the finally block
            // to the -1 return.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after a caught SQLException, because the try block returns on success.
        return -1;
    }

    /**
     * Loads the stored row first so it can report only what changed; returns -1 with no update
     * issued when no row has this iddistancia, and otherwise returns the updated row count or -1
     * on a SQL error.
     */
    @Override
    public int edit(Distancias obj) {
        lastQuery = "";
        Distancias o, original;
        // find resets lastQuery and opens and closes its own connection, so the stored row is read
        // before the update connection is opened.
        original = find(obj);
        if(original != null){
            o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                //idorigen
                pp.setInt(i++, o.getIdorigen());
                
                //iddestino
                pp.setInt(i++, o.getIddestino());
                
                //distancia
                pp.setDouble(i++, o.getDistancia());
                
                //ferry
                pp.setInt(i++, o.getFerry());
                
                //idpersonal
                pp.setInt(i++, o.getIdpersonal());
                
                //fecha
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                                            
                //hora
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                                            
                //fechamod
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                                            
                //horamod
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                                            
                //modificaciones
                pp.setString(i++, o.getModificaciones());
                
                //tiemporecorrido
                pp.setInt(i++, o.getTiemporecorrido());
                
                //WHERE
                pp.setInt(i++, o.getIddistancia());
                
                // Holds the full update text until execution succeeds; if executeUpdate throws,
                // the log shows this version.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate reports a count of zero or more, so after any successful execution
                // lastQuery is swapped for the changed-columns form, which is empty when nothing
                // differs.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Returned both when the original row is missing and after a logged SQLException.
        return -1;
    }

    /**
     * Deletes by iddistancia alone and ignores every other field; returns the deleted row count, 0
     * if no row matched, or -1 on a SQL error.
     */
    @Override
    public int remove(Distancias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            //iddistancia
            int i = 1;
            pp.setInt(i++, o.getIddistancia());
            
            // Set before execution so a failed delete is logged with the bound id.
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Looks up one row by the argument's iddistancia and returns a new Distancias built from it,
     * or null when no row matches or a SQLException is logged.
     */
    @Override
    public Distancias find(Distancias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //iddistancia
            pp.setInt(i++, o.getIddistancia());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The cursor starts before the first row; next() moves onto it, which getEntityFromRS
            // needs because it does not move the cursor.
            if(!rs.next())
                return null;
            o = getEntityFromRS(rs);
            return o;
        } catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no JoinBuilder there is no SELECT text to run, so an empty list is returned without
        // opening a connection.
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // jb.toString() supplies the SELECT and join text; criteria are appended after WHERE
            // only when they carry bound values, and otherwise appended as they are, for example
            // an ORDER BY clause.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else{
                // For a criteria with values [5, 7] and prepared text "a.idorigen = ? AND
                // a.iddestino = ?", the statement becomes the join text plus " WHERE " plus that
                // text, and the loop below binds 5 at position 1 and 7 at position 2.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    // Logs the text with " WHERE " whenever the value list is non-null, so for a
                    // non-null empty list this logged text and the prepared statement differ by
                    // that keyword.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
            }
            else{
                lastQuery = jb.toString();
            }
            
            rs = ps.executeQuery();
            
            while(rs.next()){
                // A new iterator is taken for each row so the chain of joins restarts at the first
                // join; index 1 is the starting column position.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }
        } catch(Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Any exception, including a missing DAO class in the join chain or a failed
            // instantiation, yields null rather than a partial list.
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    /**
     * Same criteria handling as the join variant, but against FIND_BY_BASE, mapping each row by
     * column name into Distancias; returns null on a SQLException.
     */
    @Override
    public List<Distancias> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Distancias o = null;
        List<Distancias> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else{
                // A criteria with no values contributes text without a WHERE keyword, so only
                // value-bearing criteria turn into a filter here.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
            }
            else{
                lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
        } catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Distancias> findAll() {
        // A null criteria makes findBy run FIND_BY_BASE without any suffix, returning every row or
        // null on error.
        return findBy(null);
    }
    
    /**
     * Runs a caller-supplied count query with the same criteria suffix rules as findBy and returns
     * the first column of the first row, 0 when no row comes back, or -1 on a SQL error.
     */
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
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE "+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query+cb.getPreparedCriteria();
            }
            else{
                lastQuery = query;
            }
            
            
            rs = ps.executeQuery();
            // getInt reads column 1, so the query must put the count in its first column.
            if(rs.next())
                rows = rs.getInt(1);
        } catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of camiones.distancias that match the criteria; a null criteria counts every
        // row.
        return getCount(cb, GET_COUNT);
    }

    /**
     * get total of items in entity
     *
     * @return Number of items in entity, -1 if exception
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * get date from server
     *
     * @return Date from server
     */
    @Override
    public java.util.Date getCurrentDate() {
        // Does not touch lastQuery; failures are logged with the literal statement text instead.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            // The Timestamp from the driver is returned as a java.util.Date, since Timestamp is a
            // subclass.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Create object from the current row of a result set, reading columns by name
     *
     * @param rs Result from a query, must contain every column of the table
     * @return definited object or null if rs is null
     * @throws java.sql.SQLException
     */
    @Override
    public Distancias getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the current row only; the caller must have already positioned the cursor with
        // next(). Numeric columns holding SQL NULL come back as 0 from JDBC getInt and getDouble.
        Distancias o = null;
        if(rs != null){
            o = new Distancias();
            
            //iddistancia
            o.setIddistancia(rs.getInt("iddistancia"));
                             
            //idorigen
            o.setIdorigen(rs.getInt("idorigen"));
                             
            //iddestino
            o.setIddestino(rs.getInt("iddestino"));
                             
            //distancia
            o.setDistancia(rs.getDouble("distancia"));
                             
            //ferry
            o.setFerry(rs.getInt("ferry"));
                             
            //idpersonal
            o.setIdpersonal(rs.getInt("idpersonal"));
                             
            //fecha
            o.setFecha(rs.getDate("fecha"));
                             
            //hora
            o.setHora(rs.getTime("hora"));
                             
            //fechamod
            o.setFechamod(rs.getDate("fechamod"));
                             
            //horamod
            o.setHoramod(rs.getTime("horamod"));
                             
            //modificaciones
            o.setModificaciones(rs.getString("modificaciones"));
                             
            //tiemporecorrido
            o.setTiemporecorrido(rs.getInt("tiemporecorrido"));
            
            return o;
        }
        return null;
    }

    /**
     * Builds this table's object from columns named alias plus a dot, then hands the same row to
     * the DAO of the next join. The last DAO in the chain creates the ModelMap, and on the way
     * back each level adds its object under its alias. It returns null if rs or the iterator is
     * null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Distancias o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called as a later link, actual is the join chosen by the previous DAO; on the
            // first call the alias is taken from the first join in the iterator.
            if(actual != null)
                alias = actual.getAlias();
            else{
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            
            o = new Distancias();
            
            //iddistancia
            o.setIddistancia(rs.getInt(alias + ".iddistancia"));
            // Columns are read by name, so index serves only as a running position: starting at 1,
            // twelve increments pass 13 to the next DAO in the chain.
            index++;
                                
            //idorigen
            o.setIdorigen(rs.getInt(alias + ".idorigen"));
            index++;
                                
            //iddestino
            o.setIddestino(rs.getInt(alias + ".iddestino"));
            index++;
                                
            //distancia
            o.setDistancia(rs.getDouble(alias + ".distancia"));
            index++;
                                
            //ferry
            o.setFerry(rs.getInt(alias + ".ferry"));
            index++;
                                
            //idpersonal
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
                                
            //fecha
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
                                
            //hora
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
                                
            //fechamod
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
                                
            //horamod
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
                                
            //modificaciones
            o.setModificaciones(rs.getString(alias + ".modificaciones"));
            index++;
                                
            //tiemporecorrido
            o.setTiemporecorrido(rs.getInt(alias + ".tiemporecorrido"));
            index++;
            
            // The iterator is shared along the chain, so each DAO consumes exactly one join, and
            // the recursion stops when the iterator is exhausted.
            if (join.hasNext()) {
            
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next join's DAO comes from the Guice injector, so every DAO class named in a
                // JoinBuilder must be bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else{
                // Created only by the last link in the chain; every earlier link adds its model to
                // this same map as the calls return.
                mc = new ModelMap(new HashMap<>());
            }
            // Keyed by alias, so two joins with the same alias would replace each other's model.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds an UPDATE that lists only the columns whose values differ between before and after,
     * renders it with the after values, and returns "" when nothing differs.
     */
    private String getShortUpdate(Distancias before, Distancias after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.distancias SET ";
        
        //iddistancia
        if(before.getIddistancia() != after.getIddistancia()){
            temp += "iddistancia = ?, ";
            lista.add(after.getIddistancia());
        }
        //idorigen
        if(before.getIdorigen() != after.getIdorigen()){
            temp += "idorigen = ?, ";
            lista.add(after.getIdorigen());
        }
        //iddestino
        if(before.getIddestino() != after.getIddestino()){
            temp += "iddestino = ?, ";
            lista.add(after.getIddestino());
        }
        //distancia
        if(before.getDistancia() != after.getDistancia()){
            temp += "distancia = ?, ";
            lista.add(after.getDistancia());
        }
        //ferry
        if(before.getFerry() != after.getFerry()){
            temp += "ferry = ?, ";
            lista.add(after.getFerry());
        }
        //idpersonal
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        //fecha
        if(before.getFecha() != null){
            if(!before.getFecha().equals(after.getFecha())){
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        else if(before.getFecha() != after.getFecha()){
            if(before.getFecha() == null || after.getFecha() == null){
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        //hora
        if(before.getHora() != null){
            if(!before.getHora().equals(after.getHora())){
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }
        else if(before.getHora() != after.getHora()){
            if(before.getHora() == null || after.getHora() == null){
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }
        //fechamod
        if(before.getFechamod() != null){
            if(!before.getFechamod().equals(after.getFechamod())){
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        else if(before.getFechamod() != after.getFechamod()){
            if(before.getFechamod() == null || after.getFechamod() == null){
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        //horamod
        if(before.getHoramod() != null){
            if(!before.getHoramod().equals(after.getHoramod())){
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        else if(before.getHoramod() != after.getHoramod()){
            if(before.getHoramod() == null || after.getHoramod() == null){
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        //modificaciones
        if(!Objects.equals(before.getModificaciones(), after.getModificaciones())){
            temp += "modificaciones = ?, ";
            lista.add(after.getModificaciones());
        }
        //tiemporecorrido
        if(before.getTiemporecorrido() != after.getTiemporecorrido()){
            temp += "tiemporecorrido = ?, ";
            lista.add(after.getTiemporecorrido());
        }
        // The text is still the bare prefix only when no column differed, so there is nothing to
        // report.
        if(temp.equals("UPDATE camiones.distancias SET "))
            return "";
        // Drops the trailing ", " left by the last added column, for example "SET distancia = ?, "
        // becomes "SET distancia = ?".
        temp = temp.substring(0, temp.length()-2);
        temp += " WHERE iddistancia = ?";
        //iddistancia
        lista.add(after.getIddistancia());
        
        
        // The key value is added last so it fills the WHERE placeholder after all SET values in
        // the rendered text.
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
