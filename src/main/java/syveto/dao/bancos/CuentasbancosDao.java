/*
 * Data access for rows of bancos.cuentasbancos, keyed by the pair idbanco and cuentabanco and
 * mapped to and from Cuentasbancos entities. Each public operation opens its own connection
 * through persistencia for the injected server name, binds values through PreparedParams or
 * setObject, and releases the result set, statement and connection in a finally block. Before
 * executing, each operation except getCurrentDate stores a rendered copy of its SQL in lastQuery,
 * so that a failure log or a later getLastQuery call can show it. Errors are logged and returned
 * as -1 or null rather than thrown, except in getEntityFromRS and getMapFromRS, which leave
 * exceptions to their callers.
 */
package syveto.dao.bancos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bancos.Cuentasbancos;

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

public class CuentasbancosDao implements GenericDao<Cuentasbancos>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Overwritten by every operation except getCurrentDate, so it only describes the most recent
     * call made on this instance.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM bancos.cuentasbancos";
    private static final String FIND_BY_BASE = "SELECT * FROM bancos.cuentasbancos";
    private static final String FIND_BY_ID = "SELECT * FROM bancos.cuentasbancos WHERE idbanco = ? AND cuentabanco = ? ";
    /**
     * No column list is given, so the twelve placeholders must follow the table's own column
     * order, which create reproduces one value at a time.
     */
    private static final String INSERT = "INSERT INTO bancos.cuentasbancos "
            + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM bancos.cuentasbancos WHERE idbanco = ? AND cuentabanco = ? ";
    /**
     * The ten changeable columns come first and the two key columns last, and edit binds its
     * values in exactly that order.
     */
    private static final String UPDATE = "UPDATE bancos.cuentasbancos SET idcuentacastor = ?, "
            + "idoficina = ?, moneda = ?, idpersonal = ?, estatus = ?, "
            + "fechamod = ?, horamod = ?, idempresa = ?, cuenta_depositos = ?, "
            + "cuenta_pagos = ? WHERE idbanco = ? AND cuentabanco = ?";

    @Inject
    public CuentasbancosDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }


    /**
     * Returns the affected-row count from executeUpdate, which is held in a variable named key, or
     * -1 after a logged SQLException.
     */
    @Override
    public long create(Cuentasbancos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp= new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdbanco());
            pp.setString(i++, o.getCuentabanco());
            pp.setString(i++, o.getIdcuentacastor());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getMoneda());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEstatus());
            pp.setDate(i++, (o.getFechamod()!=null? new Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, (o.getHoramod()!=null? new Time(o.getHoramod().getTime()) : null));
            pp.setInt(i++, o.getIdempresa());
            pp.setString(i++, o.getCuenta_depositos());
            pp.setString(i++, o.getCuenta_pagos());
            // The query is rendered before execution so that the catch block can log the exact
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * The stored row is fetched first through find. If the row is missing, or the lookup fails,
     * the method returns -1 without preparing the UPDATE. The find call uses its own connection
     * and overwrites lastQuery before this method sets it again.
     */
    @Override
    public int edit(Cuentasbancos obj) {
        lastQuery = "";
        Cuentasbancos original = find(obj);
        if (original != null) {
            Cuentasbancos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp= new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getIdcuentacastor());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getMoneda());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, (o.getFechamod()!=null? new Date(o.getFechamod().getTime()) : null));
                pp.setTime(i++, (o.getHoramod()!=null? new Time(o.getHoramod().getTime()) : null));
                pp.setInt(i++, o.getIdempresa());
                pp.setString(i++, o.getCuenta_depositos());
                pp.setString(i++, o.getCuenta_pagos());
                // The key values are bound last because they fill the WHERE placeholders at the
                // end of UPDATE.
                pp.setInt(i++, o.getIdbanco());
                pp.setString(i++, o.getCuentabanco());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // A count of zero also passes this check, so on any successful execute lastQuery
                // is replaced by the shorter statement that lists only the changed columns.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original,o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by the composite key only, and returns the affected-row count, or -1 after a logged
     * SQLException.
     */
    @Override
    public int remove(Cuentasbancos o) {
        lastQuery  = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp= new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdbanco());
            pp.setString(i++, o.getCuentabanco());
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only idbanco and cuentabanco are read from the argument. On a match the result is a new
     * entity built from the row, not the argument; null is returned when there is no row or a
     * SQLException occurs.
     */
    @Override
    public Cuentasbancos find(Cuentasbancos o) {
        lastQuery  = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp= new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdbanco());
            pp.setString(i++, o.getCuentabanco());
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the SQL text produced by the JoinBuilder and turns each row into a ModelMap holding one
     * model per join alias. A null JoinBuilder yields an empty list, and any exception yields
     * null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null){
            return new ArrayList<>();
        }
        lastQuery  = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // " WHERE " is inserted only when there are bound values. Otherwise the criteria
                // text is appended directly, so it must carry its own leading space or keyword.
                if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+ cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb !=null){
                if(cb.getValuesList()!=null){
                    // Values are bound in list order starting at 1, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString()+ cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is requested for every row, because getMapFromRS consumes it
                // while walking the join chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same criteria handling as the join variant, but the SQL is based on FIND_BY_BASE and each
     * row maps directly to a Cuentasbancos; null is returned after a SQLException.
     */
    @Override
    public List<Cuentasbancos> findBy(CriteriaBuilder cb) {
        lastQuery  = "";
        Cuentasbancos o = null;
        List<Cuentasbancos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+ cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE+ cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Cuentasbancos> findAll() {
        // Passing null skips every criteria branch, so plain FIND_BY_BASE runs and every row is
        // returned.
        return findBy(null);
    }

    /**
     * The query must be a SELECT whose first column holds the count, because only rs.getInt(1) of
     * the first row is read. The method returns 0 when no row comes back and -1 after a
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb,String query) {
        lastQuery  = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null){
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query+" WHERE "+ cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query+ cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses GET_COUNT as the base query, so the criteria apply to bancos.cuentasbancos.
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Returns the database server's CURRENT_TIMESTAMP rather than the JVM clock; null on error or
     * when no row is returned.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
           ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
           rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);  
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Cuentasbancos getEntityFromRS(ResultSet rs) throws SQLException {
        Cuentasbancos o = null;
        if (rs != null) {
            o = new Cuentasbancos();
            o.setIdbanco(rs.getInt("idbanco"));
            o.setCuentabanco(rs.getString("cuentabanco"));
            o.setIdcuentacastor(rs.getString("idcuentacastor"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setMoneda(rs.getInt("moneda"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdempresa(rs.getInt("idempresa"));
            o.setCuenta_depositos(rs.getString("cuenta_depositos"));
            o.setCuenta_pagos(rs.getString("cuenta_pagos"));        
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cuentasbancos o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means a previous DAO has already consumed this join from the
            // iterator; only the first call pulls its own join.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Cuentasbancos();
            o.setIdbanco(rs.getInt(alias+".idbanco"));
            // The index is advanced once per column so that the next DAO receives the running
            // position, even though this method reads columns by label.
            index++;
            o.setCuentabanco(rs.getString(alias+".cuentabanco"));
            index++;
            o.setIdcuentacastor(rs.getString(alias+".idcuentacastor"));
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            o.setMoneda(rs.getInt(alias+".moneda"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            o.setIdempresa(rs.getInt(alias+".idempresa"));
            index++;
            o.setCuenta_depositos(rs.getString(alias+".cuenta_depositos"));
            index++;
            o.setCuenta_pagos(rs.getString(alias+".cuenta_pagos"));
            index++;
            // If joins remain, the DAO class of the next join is resolved through the Guice
            // injector and recursion continues. The last link in the chain creates the empty map.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao()==null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String,Object>());
            }
            // Each model is added after the recursive call returns, so the innermost join's model
            // goes into the map first and this alias is added on the way back.
            mc.addModel(alias, o);
        }
        return mc;
    }   
    
    /**
     * Builds a human-readable UPDATE that names only the fields that differ between before and
     * after. For example, if only moneda changes from 1 to 2, it renders "UPDATE
     * bancos.cuentasbancos SET moneda = 2 WHERE idbanco = ... AND cuentabanco = ...". It returns
     * an empty string when nothing differs.
     */
    private String getShortUpdate(Cuentasbancos before,Cuentasbancos after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE bancos.cuentasbancos SET ";
        if(before.getIdbanco() != after.getIdbanco()){
            temp += "idbanco = ?, ";
            lista.add(after.getIdbanco());
        }
        if(!before.getCuentabanco().equals(after.getCuentabanco())){
            temp += "cuentabanco = ?, ";
            lista.add(after.getCuentabanco());
        }
        if(!before.getIdcuentacastor().equals(after.getIdcuentacastor())){
            temp += "idcuentacastor = ?, ";
            lista.add(after.getIdcuentacastor());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getMoneda() != after.getMoneda()){
            temp += "moneda = ?, ";
            lista.add(after.getMoneda());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch covers a non-null before value that differs. The else branch covers a
        // null before value paired with a non-null after value; two null values record no change.
        if(before.getFechamod()!=null&& !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod()&&(before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod()!=null&& !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod()&&(before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getIdempresa() != after.getIdempresa()){
            temp += "idempresa = ?, ";
            lista.add(after.getIdempresa());
        }
        if(!before.getCuenta_depositos().equals(after.getCuenta_depositos())){
            temp += "cuenta_depositos = ?, ";
            lista.add(after.getCuenta_depositos());
        }
        if(!before.getCuenta_pagos().equals(after.getCuenta_pagos())){
            temp += "cuenta_pagos = ?, ";
            lista.add(after.getCuenta_pagos());
        }
        // Any change leaves the text different from the bare prefix. The trailing ", " is cut by
        // removing two characters, and the key values, taken from after, are added to fill the
        // WHERE placeholders.
        if(!temp.equals("UPDATE bancos.cuentasbancos SET ")){
            temp = temp.substring(0,temp.length()-2)+" WHERE idbanco = ? AND cuentabanco = ?";
            lista.add(after.getIdbanco());
            lista.add(after.getCuentabanco());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An edit that changes nothing therefore leaves lastQuery empty.
        return "";
    }
    
}
