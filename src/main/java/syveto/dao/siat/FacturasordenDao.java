/*
 * Reads and writes rows of the siat.facturasorden table over JDBC, mapping each row to a
 * Facturasorden with 23 fields. Every database method opens its own connection through
 * persistencia.connect(server), binds values in column order, executes, and closes the statement,
 * result set and connection in a finally block, so no connection outlives a call. Before
 * executing, most methods store a readable copy of the statement with its values inlined in
 * lastQuery, which getLastQuery exposes and the next call overwrites. edit replaces that copy
 * afterwards with a diff-only UPDATE from getShortUpdate. SQL errors are logged with lastQuery and
 * turned into sentinels: -1 for counts and writes, null for lookups. Joined queries chain through
 * getMapFromRS, which hands the same result set to the DAO of each following join.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Facturasorden;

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
 * Implements GenericDao for Facturasorden. The only state kept between calls is lastQuery, and
 * each call on the instance overwrites it.
 */
public class FacturasordenDao implements GenericDao<Facturasorden> {
    
    /**
     * Source of connections: each method asks it for a fresh connection and closes that connection
     * itself.
     */
    protected Persistencia persistencia;
    /**
     * Connection identifier injected under the name Server205 and passed unchanged to
     * persistencia.connect on every call.
     */
    protected String server;
    
    /**
     * Text of the last statement this instance prepared, with bound values inlined by DBUtils.
     * Most methods reset it to an empty string at their start, and it is passed to the logger on
     * SQLException.
     */
    protected String lastQuery = "";
    
    /**
     * Base of the count query. getCount appends criteria to it the same way findBy appends
     * criteria to FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.facturasorden";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.facturasorden";
    private static final String FIND_BY_ID = FIND_BY_BASE+" WHERE idfacturaorden = ? ";
    /**
     * There is no column list, so the 23 placeholders map to the table's columns in their declared
     * order. create binds them in exactly that order, starting with idfacturaorden, and any change
     * to the table's columns must be mirrored there.
     */
    private static final String INSERT = "INSERT INTO siat.facturasorden VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.facturasorden WHERE idfacturaorden = ? ";
    /**
     * 22 SET placeholders are followed by the key in the WHERE clause, giving 23 parameters; edit
     * binds the key last to match.
     */
    private static final String UPDATE = "UPDATE siat.facturasorden SET idordencompra = ?, factura = ?, "
            + "subtotal = ?, descuento = ?, iva = ?, retencion = ?, total = ?, idproveedor = ?, observaciones = ?, "
            + "idestatus = ?, idpersonal = ?, fecha = ?, hora = ?, esfactura = ?, fechavencimiento = ?, contrarecibo = ?, "
            + "repuestocon = ?, sepagara = ?, idmonedafactura = ?, idmonedacontrarecibo = ?, tipocambio = ?, fechamod = ? "
            + "WHERE idfacturaorden = ?";
    
    /**
     * Built by Guice, which supplies the Persistencia binding and the string bound under the name
     * Server205.
     */
    @Inject
    public FacturasordenDao(Persistencia persistencia, @Named("Server205") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Returns the query text recorded by the most recent call on this instance; getCurrentDate
     * never updates it.
     */
    public String getLastQuery(){
        return lastQuery;
    }
    
    @Override
    public long create(Facturasorden o){
        
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            
            // Positions are counted with i++, so each setter takes the next placeholder; adding or
            // removing a setter shifts every later column.
            int i = 1;
            pp.setInt(i++, o.getIdfacturaorden());
            pp.setInt(i++, o.getIdordencompra());
            pp.setString(i++, o.getFactura());
            pp.setDouble(i++, o.getSubtotal());
            pp.setDouble(i++, o.getDescuento());
            pp.setDouble(i++, o.getIva());
            pp.setDouble(i++, o.getRetencion());
            pp.setDouble(i++, o.getTotal());
            pp.setInt(i++, o.getIdproveedor());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdestatus());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values become java.sql.Date or java.sql.Time through their
            // millisecond value, and a null date is passed on as null.
            pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getEsfactura());
            pp.setDate(i++, (o.getFechavencimiento() != null) ? new Date(o.getFechavencimiento().getTime()) : null);
            pp.setInt(i++, o.getContrarecibo());
            pp.setInt(i++, o.getRepuestocon());
            pp.setInt(i++, o.getSepagara());
            pp.setInt(i++, o.getIdmonedafactura());
            pp.setInt(i++, o.getIdmonedacontrarecibo());
            pp.setDouble(i++, o.getTipocambio());
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
            
            // Recorded before executing, so the statement that failed is available to the logger
            // in the catch block.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            // Failures are logged with the recorded query and the current stack trace, then
            // reported as -1 instead of being rethrown.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int edit(Facturasorden obj){

        this.lastQuery = "";
        // This lookup opens and closes its own connection and overwrites lastQuery before the
        // update's connection is opened. original is kept for the diff at the end.
        Facturasorden original = find(obj);
        
        if(original != null){
            Facturasorden o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                
                int i = 1;
                pp.setInt(i++, o.getIdordencompra());
                pp.setString(i++, o.getFactura());
                pp.setDouble(i++, o.getSubtotal());
                pp.setDouble(i++, o.getDescuento());
                pp.setDouble(i++, o.getIva());
                pp.setDouble(i++, o.getRetencion());
                pp.setDouble(i++, o.getTotal());
                pp.setInt(i++, o.getIdproveedor());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdestatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getEsfactura());
                pp.setDate(i++, (o.getFechavencimiento() != null) ? new Date(o.getFechavencimiento().getTime()) : null);
                pp.setInt(i++, o.getContrarecibo());
                pp.setInt(i++, o.getRepuestocon());
                pp.setInt(i++, o.getSepagara());
                pp.setInt(i++, o.getIdmonedafactura());
                pp.setInt(i++, o.getIdmonedacontrarecibo());
                pp.setDouble(i++, o.getTipocambio());
                pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
                // The key is bound last because it fills the WHERE placeholder after the 22 SET
                // columns.
                pp.setInt(i++, o.getIdfacturaorden());
                
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                
                // executeUpdate reports zero or more rows, so after a successful execute lastQuery
                // becomes the shorter diff. If no field differs, getShortUpdate yields an empty
                // string.
                if(key >= 0){
                    this.lastQuery = getShortUpdate(original, o);
                }
                
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        
        return -1;
    }
    
    @Override
    public int remove(Facturasorden o){
        
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdfacturaorden());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Facturasorden find(Facturasorden o){

        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdfacturaorden());
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            
            // The cursor must be advanced here, because getEntityFromRS reads the current row
            // without moving it.
            if(!rs.next()){
                return null;
            }
            
            o = getEntityFromRS(rs);
            
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        
        if(jb == null){
            return new ArrayList<>();
        }
        
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try{
            // There are three shapes. Without criteria, the join text runs alone. Criteria with
            // values get " WHERE " before their prepared text. Criteria without values have their
            // text appended as is, so that text must begin with whatever separator it needs.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            
            int i = 1;
            
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound with setObject in list order from position 1, so their
                    // order must match the placeholders in getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = jb.toString();
            }
            
            rs = ps.executeQuery();
            
            while(rs.next()){
                // A fresh iterator per row makes the first join in the list the one this DAO
                // reads, and getMapFromRS consumes the rest while chaining to the other DAOs.
                // Index 1 is the starting column position.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                
                if(mm != null){
                    list.add(mm);
                }
            }
            
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Facturasorden> findBy(CriteriaBuilder cb){
        
        this.lastQuery = "";
        Facturasorden o = null;
        List<Facturasorden> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try{
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            
            int i = 1;
            
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();
            
            while(rs.next()){
                o = getEntityFromRS(rs);
                
                if(o != null){
                    list.add(o);
                }
            }
            
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Facturasorden> findAll(){
        // Passes null criteria, so it runs SELECT * FROM siat.facturasorden with no filter.
        return findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        
        try{
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            
            int i = 1;
            
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = query;
            }
            
            rs = ps.executeQuery();
            
            if(rs.next()){
                rows = rs.getInt(1);
            }
            
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb){
        // Uses GET_COUNT, so the count covers siat.facturasorden filtered by cb.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount(){
        // Counts every row, with no criteria.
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
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Facturasorden getEntityFromRS(ResultSet rs) throws SQLException{
        
        Facturasorden o = null;
        
        if(rs != null){
            o = new Facturasorden();
            o.setIdfacturaorden(rs.getInt("idfacturaorden"));
            o.setIdordencompra(rs.getInt("idordencompra"));
            o.setFactura(rs.getString("factura"));
            o.setSubtotal(rs.getDouble("subtotal"));
            o.setDescuento(rs.getDouble("descuento"));
            o.setIva(rs.getDouble("iva"));
            o.setRetencion(rs.getDouble("retencion"));
            o.setTotal(rs.getDouble("total"));
            o.setIdproveedor(rs.getInt("idproveedor"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdestatus(rs.getInt("idestatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha((rs.getDate("fecha")));
            o.setHora(rs.getTime("hora"));
            o.setEsfactura(rs.getInt("esfactura"));
            o.setFechavencimiento((rs.getDate("fechavencimiento")));
            o.setContrarecibo(rs.getInt("contrarecibo"));
            o.setRepuestocon(rs.getInt("repuestocon"));
            o.setSepagara(rs.getInt("sepagara"));
            o.setIdmonedafactura(rs.getInt("idmonedafactura"));
            o.setIdmonedacontrarecibo(rs.getInt("idmonedacontrarecibo"));
            o.setTipocambio(rs.getDouble("tipocambio"));
            o.setFechamod((rs.getDate("fechamod")));
            
            return o;
        }
        
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        
        ModelMap mc = null;
        Facturasorden o = null;
        
        if(rs != null && join != null){
            
            String alias = null;
            
            // actual is set when another DAO chained into this one and already took the Join from
            // the iterator. Otherwise this call is the head of the chain and takes the next join
            // itself.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Facturasorden();
            // Columns are read by alias-qualified label, such as f.total for alias f, so the
            // joined SELECT must make its columns readable under those labels.
            o.setIdfacturaorden(rs.getInt(alias + ".idfacturaorden"));
            // index advances once per column, 23 times in all, so a chain starting at 1 hands 24
            // to the next DAO. Reads here go by label and do not use it.
            index++;
            o.setIdordencompra(rs.getInt(alias + ".idordencompra"));
            index++;
            o.setFactura(rs.getString(alias + ".factura"));
            index++;
            o.setSubtotal(rs.getDouble(alias + ".subtotal"));
            index++;
            o.setDescuento(rs.getDouble(alias + ".descuento"));
            index++;
            o.setIva(rs.getDouble(alias + ".iva"));
            index++;
            o.setRetencion(rs.getDouble(alias + ".retencion"));
            index++;
            o.setTotal(rs.getDouble(alias + ".total"));
            index++;
            o.setIdproveedor(rs.getInt(alias + ".idproveedor"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setIdestatus(rs.getInt(alias + ".idestatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha((rs.getDate(alias + ".fecha")));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setEsfactura(rs.getInt(alias + ".esfactura"));
            index++;
            o.setFechavencimiento((rs.getDate(alias + ".fechavencimiento")));
            index++;
            o.setContrarecibo(rs.getInt(alias + ".contrarecibo"));
            index++;
            o.setRepuestocon(rs.getInt(alias + ".repuestocon"));
            index++;
            o.setSepagara(rs.getInt(alias + ".sepagara"));
            index++;
            o.setIdmonedafactura(rs.getInt(alias + ".idmonedafactura"));
            index++;
            o.setIdmonedacontrarecibo(rs.getInt(alias + ".idmonedacontrarecibo"));
            index++;
            o.setTipocambio(rs.getDouble(alias + ".tipocambio"));
            index++;
            o.setFechamod((rs.getDate(alias + ".fechamod")));
            index++;

            if(join.hasNext()){
                Join j = join.next();

                // A join without a DAO class stops the whole row with a RuntimeException, which
                // the join variant of findBy catches and turns into a null result.
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                // The next DAO is obtained from the Guice injector by its class. It continues from
                // the same iterator, so each join in the list is consumed once per row.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // This is the last link of the chain: it starts the empty map that the earlier
                // links add their entities to as the calls return.
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);
        }
        
        return mc;
    }
    
    // Builds an UPDATE that lists only the columns that changed, with their values filled in
    private String getShortUpdate(Facturasorden before, Facturasorden after) throws SQLException{
        
        // Column names are appended in table order, each followed by ", ", and their new values
        // are collected in the same order, so lista lines up with the placeholders.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.facturasorden SET ";
        
        // Unlike UPDATE, this also compares the key. Because edit loads original by obj's key, the
        // two normally match and the key is left out.
        if(before.getIdfacturaorden() != after.getIdfacturaorden()){
            temp += "idfacturaorden = ?, ";
            lista.add(after.getIdfacturaorden());
        }
        if(before.getIdordencompra() != after.getIdordencompra()){
            temp += "idordencompra = ?, ";
            lista.add(after.getIdordencompra());
        }
        // Strings go through Objects.equals, which treats two nulls as equal and a null against
        // text as a change.
        if(!Objects.equals(before.getFactura(), after.getFactura())){
            temp += "factura = ?, ";
            lista.add(after.getFactura());
        }
        // Doubles are compared with !=, so any difference in the stored value, however small,
        // lists the column.
        if(before.getSubtotal() != after.getSubtotal()){
            temp += "subtotal = ?, ";
            lista.add(after.getSubtotal());
        }
        if(before.getDescuento() != after.getDescuento()){
            temp += "descuento = ?, ";
            lista.add(after.getDescuento());
        }
        if(before.getIva() != after.getIva()){
            temp += "iva = ?, ";
            lista.add(after.getIva());
        }
        if(before.getRetencion() != after.getRetencion()){
            temp += "retencion = ?, ";
            lista.add(after.getRetencion());
        }
        if(before.getTotal() != after.getTotal()){
            temp += "total = ?, ";
            lista.add(after.getTotal());
        }
        if(before.getIdproveedor() != after.getIdproveedor()){
            temp += "idproveedor = ?, ";
            lista.add(after.getIdproveedor());
        }
        if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if(before.getIdestatus() != after.getIdestatus()){
            temp += "idestatus = ?, ";
            lista.add(after.getIdestatus());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Dates need two tests. The first catches a non-null old value that differs from the new
        // one, including a new null; the second catches an old null replaced by a value. For
        // example, null to a date fails the first test and passes the second, while null to null
        // fails both.
        if((before.getFecha() != null && !before.getFecha().equals(after.getFecha()))){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if((before.getHora() != null && !before.getHora().equals(after.getHora()))){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if(before.getEsfactura() != after.getEsfactura()){
            temp += "esfactura = ?, ";
            lista.add(after.getEsfactura());
        }
        if((before.getFechavencimiento() != null && !before.getFechavencimiento().equals(after.getFechavencimiento()))){
            temp += "fechavencimiento = ?, ";
            lista.add(after.getFechavencimiento());
        }else if(before.getFechavencimiento() != after.getFechavencimiento() && (before.getFechavencimiento() == null || after.getFechavencimiento() == null)){
            temp += "fechavencimiento = ?, ";
            lista.add(after.getFechavencimiento());
        }
        if(before.getContrarecibo() != after.getContrarecibo()){
            temp += "contrarecibo = ?, ";
            lista.add(after.getContrarecibo());
        }
        if(before.getRepuestocon() != after.getRepuestocon()){
            temp += "repuestocon = ?, ";
            lista.add(after.getRepuestocon());
        }
        if(before.getSepagara() != after.getSepagara()){
            temp += "sepagara = ?, ";
            lista.add(after.getSepagara());
        }
        if(before.getIdmonedafactura() != after.getIdmonedafactura()){
            temp += "idmonedafactura = ?, ";
            lista.add(after.getIdmonedafactura());
        }
        if(before.getIdmonedacontrarecibo() != after.getIdmonedacontrarecibo()){
            temp += "idmonedacontrarecibo = ?, ";
            lista.add(after.getIdmonedacontrarecibo());
        }
        if(before.getTipocambio() != after.getTipocambio()){
            temp += "tipocambio = ?, ";
            lista.add(after.getTipocambio());
        }
        if((before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        
        // If any column was added, dropping the last two characters removes the final ", ", and
        // the key is appended for the WHERE clause. For example, a change of total alone yields
        // UPDATE siat.facturasorden SET total = ? WHERE idfacturaorden = ? with the new total and
        // the key as values.
        if(!temp.equals("UPDATE siat.facturasorden SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idfacturaorden = ?";
            lista.add(after.getIdfacturaorden());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        
        // When no column differs, no statement is produced and edit records an empty query.
        return "";
    }
}
