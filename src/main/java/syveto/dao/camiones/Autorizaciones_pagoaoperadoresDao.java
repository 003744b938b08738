/*
 * Reads and writes rows of the camiones.autorizaciones_pagoaoperadores table over JDBC and maps
 * them to Autorizaciones_pagoaoperadores objects or to ModelMap rows for join queries. Each method
 * that queries the table opens its own connection through Persistencia for the injected server
 * name, binds parameters, runs the statement and closes the result set, statement and connection
 * in a finally block. SQL failures are logged and returned as -1 or null instead of being thrown.
 * Join results are built by getMapFromRS, which hands each further join to the DAO named by that
 * join, fetched from the injector, and collects every model under its alias. Most calls overwrite
 * lastQuery with a readable copy of the SQL they ran, so it reflects only the latest call on this
 * instance.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Autorizaciones_pagoaoperadores;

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

public class Autorizaciones_pagoaoperadoresDao implements GenericDao<Autorizaciones_pagoaoperadores> {

    /**
     * Supplies a new connection on every call; nothing here keeps a connection open between calls.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Cleared at the start of most calls and set before execution, so the catch blocks log the
     * statement that failed.
     */
    protected String lastQuery = ""; 
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.autorizaciones_pagoaoperadores";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.autorizaciones_pagoaoperadores";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.autorizaciones_pagoaoperadores WHERE idautorizacion = ? ";
    /**
     * The leading null lets the database generate idautorizacion; the seven placeholders follow
     * the table's column order, so a change in that order silently misplaces values.
     */
    private static final String INSERT = "INSERT INTO camiones.autorizaciones_pagoaoperadores VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.autorizaciones_pagoaoperadores WHERE idautorizacion = ? ";
    /**
     * The eighth placeholder is the key, so the id is bound last.
     */
    private static final String UPDATE = "UPDATE camiones.autorizaciones_pagoaoperadores SET idliquidacion = ?, tablaliq = ?, tipo = ?, idpersonal = ?, fechamod = ?, horamod = ?, observaciones = ? WHERE idautorizacion = ?";

    /**
     * The server name comes from the binding named "Server13" and is passed to every connect call.
     */
    @Inject
    public Autorizaciones_pagoaoperadoresDao(Persistencia persistencia,
            @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL text with parameters filled in from the latest call, or "" if that call
     * cleared it and failed before setting it.
     */
    public String getLastQuery(){
        return this.lastQuery;
    }

    @Override
    public long create(Autorizaciones_pagoaoperadores o){
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdliquidacion());
            pp.setString(i++, o.getTablaliq());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getIdpersonal());
            // Converts java.util.Date values to the JDBC Date and Time types through their epoch
            // millis; a null field is bound as SQL NULL.
            pp.setDate(i++, ((o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, ((o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null));
            pp.setString(i++, o.getObservaciones());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected row count and is replaced only when a generated key row
            // exists, e.g. count 1 becomes key 57.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Autorizaciones_pagoaoperadores obj){
        this.lastQuery = "";
        Autorizaciones_pagoaoperadores original = find(obj);
        if (original != null) {
            Autorizaciones_pagoaoperadores o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdliquidacion());
                pp.setString(i++, o.getTablaliq());
                pp.setInt(i++, o.getTipo());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, ((o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null));
                pp.setTime(i++, ((o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null));
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdautorizacion());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // JDBC row counts are zero or more, so the short form replaces lastQuery whenever
                // the statement ran, even when no row matched.
                if(key >= 0){
                    // Keeps only the columns that differ from the stored row, giving a compact
                    // record of what this edit changed.
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            }
            catch (SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Autorizaciones_pagoaoperadores o){
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdautorizacion());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Autorizaciones_pagoaoperadores find(Autorizaciones_pagoaoperadores o){
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdautorizacion());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if (jb == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try{
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }
            else if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, which must match the order of the ? marks in
                    // the prepared criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } 
                else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else{
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is needed for each row because getMapFromRS consumes the join
                // list as it recurses.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }
            return list;
        }
        catch (Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Autorizaciones_pagoaoperadores> findBy(CriteriaBuilder cb){
        this.lastQuery = "";
        Autorizaciones_pagoaoperadores o = null;
        List<Autorizaciones_pagoaoperadores> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try{
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } 
                else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } 
            else{
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Autorizaciones_pagoaoperadores> findAll(){
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query){
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(server);
        try{
            if (cb == null) {
                ps = conn.prepareStatement(query);
            }
            else if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } 
                else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } 
            else{
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);        
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb){
        // With a null criteria this runs GET_COUNT unchanged and counts the whole table.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount(){
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);            
        }
    }

    @Override
    public Autorizaciones_pagoaoperadores getEntityFromRS(ResultSet rs) throws SQLException{
        Autorizaciones_pagoaoperadores o = null;
        if (rs != null) {
            o = new Autorizaciones_pagoaoperadores();
            o.setIdautorizacion(rs.getInt("idautorizacion"));
            o.setIdliquidacion(rs.getInt("idliquidacion"));
            o.setTablaliq(rs.getString("tablaliq"));
            o.setTipo(rs.getInt("tipo"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setObservaciones(rs.getString("observaciones"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,InstantiationException,IllegalAccessException{
        ModelMap mc = null;
        Autorizaciones_pagoaoperadores o = null;
        if ((rs != null) && (join != null)) {
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }
            else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Autorizaciones_pagoaoperadores();
            o.setIdautorizacion(rs.getInt(alias + ".idautorizacion"));
            index++;
            o.setIdliquidacion(rs.getInt(alias + ".idliquidacion"));
            index++;
            o.setTablaliq(rs.getString(alias + ".tablaliq"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            // Example with joins a and b: the top call takes a and reads a.*, then passes b to b's
            // DAO, which finds the iterator empty, creates the ModelMap and adds its model under
            // b; back here the model is added under a.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() != null){
                    // The next join's DAO is created by the injector from the class stored on the
                    // Join, so each joined table's mapping stays in its own DAO.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
                else{
                    // Thrown when a join has no DAO class; findBy catches it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }
            else{
                // Only the last DAO in the chain creates the map; every earlier DAO adds its model
                // to that same map as the recursion unwinds.
                mc = new ModelMap(new HashMap<String,Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds an UPDATE listing only the columns whose value differs between the stored row and the
     * edited object, rendered with the new values. For example, if only tipo changes from 1 to 2,
     * the result is the UPDATE with SET tipo = ? and WHERE idautorizacion = ? filled with 2 and
     * the id.
     */
    private String getShortUpdate(Autorizaciones_pagoaoperadores before, Autorizaciones_pagoaoperadores after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.autorizaciones_pagoaoperadores SET ";
        // ints are compared with != and strings with Objects.equals, so two null strings count as
        // unchanged.
        if(before.getIdautorizacion() != after.getIdautorizacion()){
            temp = temp + "idautorizacion = ?, ";
            lista.add(after.getIdautorizacion());
        }
        if(before.getIdliquidacion() != after.getIdliquidacion()){
            temp = temp + "idliquidacion = ?, ";
            lista.add(after.getIdliquidacion());
        }
        if(!Objects.equals(before.getTablaliq(), after.getTablaliq())){
            temp = temp + "tablaliq = ?, ";
            lista.add(after.getTablaliq());
        }
        if(before.getTipo() != after.getTipo()){
            temp = temp + "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // When before is non-null, Date.equals decides; the else branch catches a null before with
        // a non-null after, and two nulls count as unchanged.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
           temp = temp + "fechamod = ?, ";
           lista.add(after.getFechamod());
        }
        else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
           temp = temp + "horamod = ?, ";
           lista.add(after.getHoramod());
        }
        else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
            temp = temp + "observaciones = ?, ";
            lista.add(after.getObservaciones());
       }

        // An unchanged prefix means no column differed, so "" is returned; otherwise the trailing
        // ", " (two characters) is cut before the key condition is added.
        if(!temp.equals("UPDATE camiones.autorizaciones_pagoaoperadores SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp = temp + " WHERE idautorizacion = ?";
            lista.add(after.getIdautorizacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else{
            return "";
        }
    }
}
