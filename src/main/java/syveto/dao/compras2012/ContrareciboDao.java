/*
 * Maps rows of the compras2012.contrarecibo table to Contrarecibo objects and back through plain
 * JDBC, implementing GenericDao for insert, update, delete, lookup by id, criteria searches,
 * counts and join-based reads. Every database method opens its own connection from the injected
 * Persistencia for the configured server, binds parameters positionally through PreparedParams,
 * and closes result set, statement and connection in its finally block. Before executing, most
 * methods store the SQL with its values filled in as lastQuery, which callers read afterwards
 * through getLastQuery. SQL errors are logged with that text and become -1 or null results. Join
 * reads chain across DAOs: getMapFromRS fills this entity from aliased columns, then passes the
 * shared join iterator to the next join's DAO.
 */
package syveto.dao.compras2012;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.compras2012.Contrarecibo;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * One instance keeps one lastQuery, so its value always reflects only the most recent call that
 * set it on that instance.
 */
public class ContrareciboDao implements GenericDao<Contrarecibo>{

    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect on every call; it is injected from the binding
     * named Server13.
     */
    protected String server;
    /**
     * Holds the executed SQL with its bound values for the last call. Each data method resets it
     * to "" first, so a failure before rendering leaves it empty.
     */
    protected String lastQuery = "";
    private final static String GET_COUNT = "SELECT COUNT(*) FROM compras2012.contrarecibo";
    private final static String FIND_BY_BASE = "SELECT * FROM compras2012.contrarecibo";
    private final static String FIND_BY_ID = FIND_BY_BASE + " WHERE idcontrarecibo = ? ";
    /**
     * No column list is given, so the 18 values are bound in the table's own column order and
     * create must bind in exactly that order.
     */
    private final static String INSERT = "INSERT INTO compras2012.contrarecibo VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM compras2012.contrarecibo WHERE idcontrarecibo = ? ";
    /**
     * Sets 17 columns and takes the id as the 18th placeholder, which is why edit binds
     * getIdcontrarecibo last.
     */
    private final static String UPDATE = "UPDATE compras2012.contrarecibo SET idfacturaorden = ?, folio = ?, fechaemision = ?, idproveedor = ?, fecha = ?, hora = ?, idpersonal = ?, subtotal = ?, iva = ?, retencion = ?, descuento = ?, total = ?, idestatus = ?, fechaparapago = ?, pagoanticipado = ?, tipo = ?, idmoneda = ? WHERE idcontrarecibo = ?";

    /**
     * Built by Guice; the server name comes from the named binding, so the target database depends
     * on the injector's configuration.
     */
    @Inject
    public ContrareciboDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Contrarecibo o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcontrarecibo());
            pp.setInt(i++, o.getIdfacturaorden());
            pp.setString(i++, o.getFolio());
            // java.util.Date values are converted through getTime to java.sql.Date or
            // java.sql.Time, and a null field stays null so the column receives NULL.
            pp.setDate(i++, (o.getFechaemision() != null ? new java.sql.Date(o.getFechaemision().getTime()) : null));
            pp.setInt(i++, o.getIdproveedor());
            pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
            pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));
            pp.setInt(i++, o.getIdpersonal());
            pp.setDouble(i++, o.getSubtotal());
            pp.setDouble(i++, o.getIva());
            pp.setDouble(i++, o.getRetencion());
            pp.setDouble(i++, o.getDescuento());
            pp.setDouble(i++, o.getTotal());
            pp.setInt(i++, o.getIdestatus());
            pp.setDate(i++, (o.getFechaparapago() != null ? new java.sql.Date(o.getFechaparapago().getTime()) : null));
            pp.setInt(i++, o.getPagoanticipado());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getIdmoneda());
            // Rendered before execution so the log in the catch block shows the failing statement
            // with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        } 
        return -1;
    }

    @Override
    public int edit(Contrarecibo obj){
        lastQuery = "";
        // Reads the stored row first. It acts both as an existence check and as the baseline that
        // getShortUpdate compares against. Note that find also resets lastQuery.
        Contrarecibo original = this.find(obj);
        if(original != null){
            Contrarecibo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                // Binding order mirrors the SET list of UPDATE. Moving a line shifts every later
                // value into the wrong column.
                pp.setInt(i++, o.getIdfacturaorden());
                pp.setString(i++, o.getFolio());
                pp.setDate(i++, (o.getFechaemision() != null ? new java.sql.Date(o.getFechaemision().getTime()) : null));
                pp.setInt(i++, o.getIdproveedor());
                pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
                pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));
                pp.setInt(i++, o.getIdpersonal());
                pp.setDouble(i++, o.getSubtotal());
                pp.setDouble(i++, o.getIva());
                pp.setDouble(i++, o.getRetencion());
                pp.setDouble(i++, o.getDescuento());
                pp.setDouble(i++, o.getTotal());
                pp.setInt(i++, o.getIdestatus());
                pp.setDate(i++, (o.getFechaparapago() != null ? new java.sql.Date(o.getFechaparapago().getTime()) : null));
                pp.setInt(i++, o.getPagoanticipado());
                pp.setInt(i++, o.getTipo());
                pp.setInt(i++, o.getIdmoneda());
                // The id fills the WHERE placeholder, the last one in UPDATE.
                pp.setInt(i++, o.getIdcontrarecibo());

                // executeUpdate never returns a negative count, so each successful update replaces
                // lastQuery with the short form naming only the changed columns. If nothing
                // differs from the stored row, lastQuery ends as "".
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());                int key = ps.executeUpdate();                if(key >= 0){                    lastQuery = getShortUpdate(original, o);
                }return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Contrarecibo o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcontrarecibo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        } 
        return -1;
    }

    @Override
    public Contrarecibo find(Contrarecibo o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcontrarecibo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row yields null, the same result as a logged SQLException, so callers
            // cannot tell the two apart.
            if(!rs.next())
                return null;
            o = this.getEntityFromRS(rs);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        // A null join builder returns an empty list at once, without opening a connection or
        // resetting lastQuery.
        if(jb == null)
            return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // With values, the criteria follow " WHERE ". Without values, the criteria text is
            // appended directly, so it must carry its own leading keyword or spacing. Example:
            // values [5] and criteria "c.idproveedor = ?" give jb's SQL + " WHERE c.idproveedor =
            // ?".
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order from index 1, so the placeholders in the
                    // criteria must appear in the same order as the values list.
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++,value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            // Each row gets a fresh iterator over the join list, a starting index of 1 and no
            // current join, so the first join in the builder supplies this DAO's alias for every
            // row.
            while(rs.next()){
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Contrarecibo> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Contrarecibo o = null;
        List<Contrarecibo> list = new ArrayList<Contrarecibo>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++,value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while(rs.next()){
                // Rows are mapped by unqualified column names, which fits the single-table SELECT
                // * used here.
                o = this.getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Contrarecibo> findAll(){
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb,String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++,value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                }else
                    lastQuery = query + cb.getPreparedCriteria();
            }else
                lastQuery = query;
            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb){
        // Counts rows of contrarecibo matching cb.
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount(){
        // Null criteria count the whole table.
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
            if(!rs.next())
                return null;
            // The Timestamp is returned as its java.util.Date supertype.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Contrarecibo getEntityFromRS(ResultSet rs) throws SQLException{
        Contrarecibo o = null;
        if(rs != null){
            o = new Contrarecibo();
            o.setIdcontrarecibo(rs.getInt("idcontrarecibo"));
            o.setIdfacturaorden(rs.getInt("idfacturaorden"));
            o.setFolio(rs.getString("folio"));
            o.setFechaemision(rs.getDate("fechaemision"));
            o.setIdproveedor(rs.getInt("idproveedor"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setSubtotal(rs.getDouble("subtotal"));
            o.setIva(rs.getDouble("iva"));
            o.setRetencion(rs.getDouble("retencion"));
            o.setDescuento(rs.getDouble("descuento"));
            o.setTotal(rs.getDouble("total"));
            o.setIdestatus(rs.getInt("idestatus"));
            o.setFechaparapago(rs.getDate("fechaparapago"));
            o.setPagoanticipado(rs.getInt("pagoanticipado"));
            o.setTipo(rs.getInt("tipo"));
            o.setIdmoneda(rs.getInt("idmoneda"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
            InstantiationException,IllegalAccessException {
        ModelMap mc = null;
        Contrarecibo o = null;
        if(rs != null && join != null){
            String alias = null;
            // A supplied current join gives the alias. Otherwise the next join is taken from the
            // shared iterator, which consumes it so later DAOs see only the joins after it.
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                    alias = j.getAlias();
                }
            o = new Contrarecibo();
            o.setIdcontrarecibo(rs.getInt(alias + ".idcontrarecibo"));
            // index rises once per column, 18 times in all. Starting at 1 it reaches 19 before
            // being handed on, but columns here are read by name, not by index.
            index++;
            o.setIdfacturaorden(rs.getInt(alias + ".idfacturaorden"));
            index++;
            o.setFolio(rs.getString(alias + ".folio"));
            index++;
            o.setFechaemision(rs.getDate(alias + ".fechaemision"));
            index++;
            o.setIdproveedor(rs.getInt(alias + ".idproveedor"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setSubtotal(rs.getDouble(alias + ".subtotal"));
            index++;
            o.setIva(rs.getDouble(alias + ".iva"));
            index++;
            o.setRetencion(rs.getDouble(alias + ".retencion"));
            index++;
            o.setDescuento(rs.getDouble(alias + ".descuento"));
            index++;
            o.setTotal(rs.getDouble(alias + ".total"));
            index++;
            o.setIdestatus(rs.getInt(alias + ".idestatus"));
            index++;
            o.setFechaparapago(rs.getDate(alias + ".fechaparapago"));
            index++;
            o.setPagoanticipado(rs.getInt(alias + ".pagoanticipado"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setIdmoneda(rs.getInt(alias + ".idmoneda"));
            index++;
            // More joins left means delegation: the next join's DAO reads its own columns from the
            // same row and advances the same iterator.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() != null){
                    // The DAO class named by the join is instantiated through the Guice injector,
                    // so it must be bound there.
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }else{
                    // A join without a DAO class cannot be mapped, so the whole row read is
                    // aborted.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }else{
                // The last DAO in the chain creates the empty map. Models are then added as the
                // recursion unwinds, so the first join's model is added last.
                mc = new ModelMap(new HashMap<String,Object>());
            }
            // The model is stored under its alias, so two joins sharing an alias would have their
            // models stored under the same key.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a log-only UPDATE naming just the columns whose values differ between the stored row
     * (before) and the edited object (after). Numbers are compared with !=, folio with a
     * null-aware equals, and dates and times are counted as changed when they differ by equals or
     * when exactly one is null. Since before was found by after's id, the id itself never counts
     * as changed. The trailing ", " is cut off, the WHERE id is appended and the values are
     * rendered into the text; if nothing changed, "" is returned. Example: only total changing
     * from 100.0 to 116.0 gives SET total = ? with values 116.0 and the id.
     */
    private String getShortUpdate(Contrarecibo before, Contrarecibo after) throws SQLException{        ArrayList<Object> lista = new ArrayList<Object>();        String temp = "UPDATE compras2012.contrarecibo SET ";        if(before.getIdcontrarecibo() != after.getIdcontrarecibo()){            temp += "idcontrarecibo = ?, ";            lista.add(after.getIdcontrarecibo());        }        if(before.getIdfacturaorden()!= after.getIdfacturaorden()){            temp += "idfacturaorden = ?, ";            lista.add(after.getIdfacturaorden());        }        if(before.getFolio() != null ? !before.getFolio().equals(after.getFolio()) : after.getFolio() != null){            temp += "folio = ?, ";            lista.add(after.getFolio());        }        if(before.getFechaemision() != null && !before.getFechaemision().equals(after.getFechaemision())){            temp += "fechaemision = ?, ";            lista.add(after.getFechaemision());        }else if(!(before.getFechaemision() == after.getFechaemision()) && (before.getFechaemision() == null || after.getFechaemision() == null)){            temp += "fechaemision = ?, ";            lista.add(after.getFechaemision());        }        if(before.getIdproveedor()!= after.getIdproveedor()){            temp += "idproveedor = ?, ";            lista.add(after.getIdproveedor());        }        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){            temp += "fecha = ?, ";            lista.add(after.getFecha());        }else if(!(before.getFecha() == after.getFecha()) && (before.getFecha() == null || after.getFecha() == null)){            temp += "fecha = ?, ";            lista.add(after.getFecha());        }        if(before.getHora() != null && !before.getHora().equals(after.getHora())){            temp += "hora = ?, ";            lista.add(after.getHora());        }else if(!(before.getHora() == after.getHora()) && (before.getHora() == null || after.getHora() == null)){            temp += "hora = ?, ";            lista.add(after.getHora());        }        if(before.getIdpersonal()!= after.getIdpersonal()){            temp += "idpersonal = ?, ";            lista.add(after.getIdpersonal());        }        if(before.getSubtotal() != after.getSubtotal()){            temp += "subtotal = ?, ";            lista.add(after.getSubtotal());        }        if(before.getIva() != after.getIva()){            temp += "iva = ?, ";            lista.add(after.getIva());        }        if(before.getRetencion() != after.getRetencion()){            temp += "retencion = ?, ";            lista.add(after.getRetencion());        }        if(before.getDescuento() != after.getDescuento()){            temp += "descuento = ?, ";            lista.add(after.getDescuento());        }        if(before.getTotal() != after.getTotal()){            temp += "total = ?, ";            lista.add(after.getTotal());        }        if(before.getIdestatus()!= after.getIdestatus()){            temp += "idestatus = ?, ";            lista.add(after.getIdestatus());        }        if(before.getFechaparapago() != null && !before.getFechaparapago().equals(after.getFechaparapago())){            temp += "fechaparapago = ?, ";            lista.add(after.getFechaparapago());        }else if(!(before.getFechaparapago() == after.getFechaparapago()) && (before.getFechaparapago() == null || after.getFechaparapago() == null)){            temp += "fechaparapago = ?, ";            lista.add(after.getFechaparapago());        }        if(before.getPagoanticipado()!= after.getPagoanticipado()){            temp += "pagoanticipado = ?, ";            lista.add(after.getPagoanticipado());        }        if(before.getTipo()!= after.getTipo()){            temp += "tipo = ?, ";            lista.add(after.getTipo());        }        if(before.getIdmoneda()!= after.getIdmoneda()){            temp += "idmoneda = ?, ";            lista.add(after.getIdmoneda());        }        if(!temp.equals("UPDATE compras2012.contrarecibo SET ")){            temp = temp.substring(0, temp.length()-2);            temp += " WHERE idcontrarecibo = ?";            lista.add(after.getIdcontrarecibo());            return DBUtils.getQueryFromprepareStatement(temp, lista);        }        return "";    }

}
