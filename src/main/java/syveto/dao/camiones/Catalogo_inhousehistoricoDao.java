/*
 * Reads and writes rows of the camiones.catalogo_inhousehistorico table over JDBC: insert, update,
 * delete, lookup by idhistorico, criteria searches, row counts, join mapping and the database
 * clock. Each public operation opens its own connection with persistencia.connect(server), runs
 * one prepared statement and closes the result set, statement and connection in a finally block.
 * The lastQuery field is shared by all operations and holds the SQL text of the most recent call
 * with its values filled in; edit swaps it for an UPDATE that lists only the changed columns. SQL
 * errors are logged and turned into -1 or null rather than thrown, and joined results are built by
 * handing a shared Join iterator from DAO to DAO through getMapFromRS.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Catalogo_inhousehistorico;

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

/**
 * Mutable per-instance state (lastQuery, IGNORE) persists between calls, so a value set by one
 * caller is seen by the next caller on the same instance.
 */
public class Catalogo_inhousehistoricoDao implements GenericDao<Catalogo_inhousehistorico> {
    
    protected Persistencia persistencia;
    protected String server;
    /**
     * Most operations reset this to "" before doing anything, so after a call it reflects only
     * that call; getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    /**
     * Starts false; when true, create sends INSERT IGNORE instead of INSERT.
     */
    protected boolean IGNORE;

    @Inject
    public Catalogo_inhousehistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.catalogo_inhousehistorico";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.catalogo_inhousehistorico";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.catalogo_inhousehistorico WHERE idhistorico = ? ";
    /**
     * No column list is given, so values follow the table's column order; the leading null lets
     * the database assign idhistorico, and create binds its 17 values in that same order.
     */
    private static final String INSERT = "INSERT INTO camiones.catalogo_inhousehistorico VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.catalogo_inhousehistorico VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.catalogo_inhousehistorico WHERE idhistorico = ? ";
    /**
     * idhistorico is the last placeholder, after the 17 SET values, so edit must bind it last.
     */
    private static final String UPDATE = "UPDATE camiones.catalogo_inhousehistorico SET idinhouse = ?, idoficina = ?, nombre = ?, idcliente = ?, idoficinacliente = ?, estatusih = ?, estatusrend = ?, idpersonalalta = ?, fechaalta = ?, horaalta = ?, idpersonalmod = ?, fechamod = ?, horamod = ?, fecha_historico = ?, hora_historico = ?, ip_instruccion = ?, tipomovimiento = ? WHERE idhistorico = ?";

    //Generic Operations

    @Override
    public long create(Catalogo_inhousehistorico o){
        // Cleared first so a failure before the query text is built does not log a previous call's
        // SQL.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // RETURN_GENERATED_KEYS is requested in both branches so the key assigned to the null
            // first column can be read back after the insert.
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            }
            // PreparedParams both binds to ps and keeps the bound values, which getParamLIst later
            // returns to render lastQuery.
            PreparedParams pp = new PreparedParams(ps);
            // Parameter positions start at 1 and advance once per bind, so the order of these
            // calls must match the column order of the table.
            int i = 1;
            pp.setInt(i++, o.getIdinhouse());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficinacliente());
            pp.setInt(i++, o.getEstatusih());
            pp.setInt(i++, o.getEstatusrend());
            pp.setInt(i++, o.getIdpersonalalta());
            // A null date is bound as SQL NULL; otherwise it is rebuilt as java.sql.Date from its
            // epoch milliseconds, and the times below become java.sql.Time the same way.
            pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
            pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalmod());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setDate(i++, o.getFecha_historico() != null ? new java.sql.Date(o.getFecha_historico().getTime()) : null);
            pp.setTime(i++, o.getHora_historico() != null ? new java.sql.Time(o.getHora_historico().getTime()) : null);
            pp.setString(i++, o.getIp_instruccion());
            pp.setInt(i++, o.getTipomovimiento());

            // The rendered text is built before executing so that, if executeUpdate fails, the
            // catch block logs the exact statement that was sent.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key starts as the affected-row count and is replaced by the generated id when one
            // comes back; if no key row is returned the count is returned instead, for example 0
            // when INSERT IGNORE skipped the row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        }
        catch (SQLException ex){
            // Any SQLException is logged with the statement text and stack, and the caller sees -1
            // instead of an exception.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Catalogo_inhousehistorico obj){
        lastQuery = "";
        // The stored row is loaded first, by obj's idhistorico, so it can be compared with obj
        // afterwards; find opens and closes its own connection and also resets lastQuery.
        Catalogo_inhousehistorico original = find(obj);
        // find returns null both when no row has that id and when the lookup failed, and either
        // way edit returns -1 without updating.
        if(original != null){
            Catalogo_inhousehistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdinhouse());
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficinacliente());
                pp.setInt(i++, o.getEstatusih());
                pp.setInt(i++, o.getEstatusrend());
                pp.setInt(i++, o.getIdpersonalalta());
                pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
                pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
                pp.setInt(i++, o.getIdpersonalmod());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setDate(i++, o.getFecha_historico() != null ? new java.sql.Date(o.getFecha_historico().getTime()) : null);
                pp.setTime(i++, o.getHora_historico() != null ? new java.sql.Time(o.getHora_historico().getTime()) : null);
                pp.setString(i++, o.getIp_instruccion());
                pp.setInt(i++, o.getTipomovimiento());
                // The key goes last to fill the WHERE placeholder of UPDATE.
                pp.setInt(i++, o.getIdhistorico());
                // The full UPDATE text is stored first so a failing execute logs every column that
                // was sent.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count, so after any successful update
                // lastQuery becomes the diff-only UPDATE from getShortUpdate, or "" when no column
                // differs from the stored row.
                if(key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                // Returns the number of rows the UPDATE matched, 0 or more, or -1 on error.
                return key;
            }
            catch (SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(Catalogo_inhousehistorico o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only idhistorico is read from o; the other fields play no part in the delete.
            pp.setInt(i++, o.getIdhistorico());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // The row count is returned as is, so 0 means no row had that id and -1 means an SQL
            // error.
            int key = ps.executeUpdate();
            return key;
        }

        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Catalogo_inhousehistorico find(Catalogo_inhousehistorico o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only o's idhistorico is used; the method returns a newly built object and does not
            // fill in the argument.
            pp.setInt(i++, o.getIdhistorico());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()){
                // No matching row gives null, the same value returned on an SQL error.
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
        // A null join builder short-circuits to an empty list without opening a connection.
        if(jb == null){
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // Three shapes: no criteria runs the join SQL alone; criteria with values is joined by
            // " WHERE "; criteria without values is appended as is, so that text must carry its
            // own spacing and keywords.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            } else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    // Values are bound positionally from 1 in list order, so they must line up
                    // with the placeholders inside getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row starts at index 1 with a fresh iterator over the join list and no
                // current join, so getMapFromRS takes the first join's alias itself and then walks
                // the rest.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }
            return list;
        }
        catch (Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null signals an error, while a query with no rows returns an empty list, so callers
            // can tell them apart.
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Catalogo_inhousehistorico> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Catalogo_inhousehistorico o = null;
        List<Catalogo_inhousehistorico> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // Same three-way query building as the join search, but over SELECT * of this table
            // only, with rows mapped by getEntityFromRS.
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else{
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
        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null on error, versus an empty list when nothing matched.
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Catalogo_inhousehistorico> findAll(){
        // Passing null criteria runs the bare SELECT * with no WHERE, returning every row.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 when the query returns no row; -1 is returned only on an SQL error.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(query);
            } else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
        // Counts over this table using the fixed COUNT(*) statement.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount(){
        // Null criteria counts every row of the table.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }
        catch (SQLException ex){
            // lastQuery is not used here, so the literal SQL is passed to the log directly.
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
    public Catalogo_inhousehistorico getEntityFromRS(ResultSet rs) throws SQLException{
        Catalogo_inhousehistorico o = null;
        if(rs != null){
            o = new Catalogo_inhousehistorico();
            // Under JDBC, getInt returns 0 for SQL NULL, so a NULL integer column comes back as 0,
            // while getString, getDate and getTime give null.
            o.setIdhistorico(rs.getInt("idhistorico"));
            o.setIdinhouse(rs.getInt("idinhouse"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setNombre(rs.getString("nombre"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficinacliente(rs.getString("idoficinacliente"));
            o.setEstatusih(rs.getInt("estatusih"));
            o.setEstatusrend(rs.getInt("estatusrend"));
            o.setIdpersonalalta(rs.getInt("idpersonalalta"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setFecha_historico(rs.getDate("fecha_historico"));
            o.setHora_historico(rs.getTime("hora_historico"));
            o.setIp_instruccion(rs.getString("ip_instruccion"));
            o.setTipomovimiento(rs.getInt("tipomovimiento"));
        }
        else{
            return null;
        }
        return o;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catalogo_inhousehistorico o = null;
        if(rs != null && join != null){
            String alias = null;
            // actual is set when a previous DAO in the chain passes this join in; on the first
            // call it is null, and this DAO pulls its own join from the iterator.
            if(actual != null){
                alias = actual.getAlias();
            } else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Catalogo_inhousehistorico();
            // Columns are read by their "alias.column" label, for example "h.idhistorico" when the
            // alias is h, so several tables can share column names in one row.
            o.setIdhistorico(rs.getInt(alias+".idhistorico"));
            // index advances once per column read, 18 in all; starting from 1 it reaches 19, and
            // that value is passed on to the next DAO.
            index++;
            o.setIdinhouse(rs.getInt(alias+".idinhouse"));
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            o.setNombre(rs.getString(alias+".nombre"));
            index++;
            o.setIdcliente(rs.getInt(alias+".idcliente"));
            index++;
            o.setIdoficinacliente(rs.getString(alias+".idoficinacliente"));
            index++;
            o.setEstatusih(rs.getInt(alias+".estatusih"));
            index++;
            o.setEstatusrend(rs.getInt(alias+".estatusrend"));
            index++;
            o.setIdpersonalalta(rs.getInt(alias+".idpersonalalta"));
            index++;
            o.setFechaalta(rs.getDate(alias+".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias+".horaalta"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias+".idpersonalmod"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            o.setFecha_historico(rs.getDate(alias+".fecha_historico"));
            index++;
            o.setHora_historico(rs.getTime(alias+".hora_historico"));
            index++;
            o.setIp_instruccion(rs.getString(alias+".ip_instruccion"));
            index++;
            o.setTipomovimiento(rs.getInt(alias+".tipomovimiento"));
            index++;
            // The iterator is shared, so each further join is consumed exactly once, in the order
            // the JoinBuilder lists them.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO class named by the join is instantiated through the Guice injector and
                // called with the same row, index, iterator and its own join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else{
                // The last DAO in the chain creates the empty map, and each DAO then adds its
                // model on the way back, so the first alias is added last.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds, for logging only and never executed, an UPDATE listing just the columns whose values
     * differ between before and after, with after's values rendered in.
     */
    private String getShortUpdate(Catalogo_inhousehistorico before, Catalogo_inhousehistorico after) throws SQLException{
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE camiones.catalogo_inhousehistorico SET ";
        // In edit, before was loaded by after's idhistorico, so this column normally matches and
        // is left out.
        if(before.getIdhistorico() != after.getIdhistorico()){
            temp += "idhistorico = ?, ";
            lista.add(after.getIdhistorico());
        }
        // Integer fields are compared with !=, strings with equals called on before's value.
        if(before.getIdinhouse() != after.getIdinhouse()){
            temp += "idinhouse = ?, ";
            lista.add(after.getIdinhouse());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(before.getIdcliente() != after.getIdcliente()){
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if(!before.getIdoficinacliente().equals(after.getIdoficinacliente())){
            temp += "idoficinacliente = ?, ";
            lista.add(after.getIdoficinacliente());
        }
        if(before.getEstatusih() != after.getEstatusih()){
            temp += "estatusih = ?, ";
            lista.add(after.getEstatusih());
        }
        if(before.getEstatusrend() != after.getEstatusrend()){
            temp += "estatusrend = ?, ";
            lista.add(after.getEstatusrend());
        }
        if(before.getIdpersonalalta() != after.getIdpersonalalta()){
            temp += "idpersonalalta = ?, ";
            lista.add(after.getIdpersonalalta());
        }
        // The first branch covers a non-null before value that differs from after; the else-if
        // catches the case where exactly one side is null, for example before null and after set;
        // both null counts as unchanged.
        if(before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())){
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        else if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        if(before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())){
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        else if(before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        if(before.getIdpersonalmod() != after.getIdpersonalmod()){
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getFecha_historico() != null && !before.getFecha_historico().equals(after.getFecha_historico())){
            temp += "fecha_historico = ?, ";
            lista.add(after.getFecha_historico());
        }
        else if(before.getFecha_historico() != after.getFecha_historico() && (before.getFecha_historico() == null || after.getFecha_historico() == null)) {
            temp += "fecha_historico = ?, ";
            lista.add(after.getFecha_historico());
        }
        if(before.getHora_historico() != null && !before.getHora_historico().equals(after.getHora_historico())){
            temp += "hora_historico = ?, ";
            lista.add(after.getHora_historico());
        }
        else if(before.getHora_historico() != after.getHora_historico() && (before.getHora_historico() == null || after.getHora_historico() == null)) {
            temp += "hora_historico = ?, ";
            lista.add(after.getHora_historico());
        }
        if(!before.getIp_instruccion().equals(after.getIp_instruccion())){
            temp += "ip_instruccion = ?, ";
            lista.add(after.getIp_instruccion());
        }
        if(before.getTipomovimiento() != after.getTipomovimiento()){
            temp += "tipomovimiento = ?, ";
            lista.add(after.getTipomovimiento());
        }
        // The text still equals the bare prefix only when no column differed, and then "" is
        // returned.
        if(!temp.equals("UPDATE camiones.catalogo_inhousehistorico SET ")) {
            // Drops the trailing ", " left by the last added column, for example "SET idinhouse =
            // ?, " becomes "SET idinhouse = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idhistorico = ?";
            // The key value goes last to match the placeholder in the WHERE clause just appended.
            lista.add(after.getIdhistorico());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * The flag stays set on this instance and applies to every later create call until changed
     * again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
