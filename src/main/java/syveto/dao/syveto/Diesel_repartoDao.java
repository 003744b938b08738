/*
 * Reads and writes rows of the camiones.diesel_reparto table over JDBC, mapping each row to a
 * Diesel_reparto and back. Every database method opens its own connection from persistencia for
 * the injected server name, binds values through a prepared statement and closes the result set,
 * statement and connection in finally. The lastQuery field is reset at the start of most calls and
 * then holds the SQL rendered with its values; it is passed to the logger on failure and can be
 * read back afterwards. SQL errors are logged and turned into -1 or null rather than thrown. edit
 * depends on find to load the stored row first, so that it can record only the columns that
 * changed.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Diesel_reparto;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements GenericDao for Diesel_reparto; callers tell failure from success by the sentinel
 * return values (-1 or null), because SQLExceptions are caught and logged here.
 */
public class Diesel_repartoDao implements GenericDao<Diesel_reparto>{
    
    /**
     * Supplies a new Connection per call for the given server name; each method closes the
     * connection it obtained.
     */
    protected Persistencia persistencia;
    /**
     * Name of the target server, injected under the "Server13" binding and passed to every connect
     * call.
     */
    protected String server;
    /**
     * A single field that every operation overwrites, so it reflects only the most recent call on
     * this instance.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.diesel_reparto";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.diesel_reparto";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.diesel_reparto WHERE iddiesel_reparto = ? ";
    /**
     * Passes null for the first column so the database assigns the key; the seven placeholders are
     * bound in create in the order noeconomico, litros, idoficina, totalgastos, idpersonal, fecha,
     * hora, which must match the table's column order.
     */
    private static final String INSERT = "INSERT INTO camiones.diesel_reparto VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.diesel_reparto WHERE iddiesel_reparto = ? ";
    /**
     * The eighth placeholder is the id in the WHERE clause, so edit binds it last.
     */
    private static final String UPDATE = "UPDATE camiones.diesel_reparto SET noeconomico = ?, litros = ?, idoficina = ?, totalgastos = ?, idpersonal = ?, fecha = ?, hora = ? WHERE iddiesel_reparto = ?";

    /**
     * Built by Guice, which supplies the Persistencia and the server name bound as "Server13".
     */
    @Inject
    public Diesel_repartoDao(Persistencia persistencia, @Named("Server13")String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery(){
       return this.lastQuery;
    }
    
    /**
     * Returns the generated key when the driver reports one, otherwise the affected row count, and
     * -1 on SQLException.
     */
    @Override
    public long create(Diesel_reparto o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getLitros());
            pp.setString(i++, o.getIdoficina());
            pp.setDouble(i++, o.getTotalgastos());
            pp.setInt(i++, o.getIdpersonal());
            // Converts java.util dates to the JDBC types by their millisecond value, binding null
            // where the model field is null.
            pp.setDate(i++, (o.getFecha() != null ) ? new java.sql.Date(o.getFecha().getTime()) : null );
            pp.setTime(i++, (o.getHora() != null ) ? new java.sql.Time(o.getHora().getTime()) : null );
            // lastQuery is set before execution so that a failure log shows the statement with its
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            // Starts as the row count (normally 1) and is replaced below by the generated key, so
            // a driver without generated keys yields 1 rather than an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            
            if (rs.next()) {
                key = rs.getLong(1);
            }
            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);DBUtils.close(ps);DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Diesel_reparto obj) {
        
        lastQuery = "";
        // The stored row is kept so that getShortUpdate can compare it with the new values after
        // the update succeeds.
        Diesel_reparto original = this.find(obj);
        
        if(original == null){
            return -1;
        }
        
        Diesel_reparto o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getLitros());
            pp.setString(i++, o.getIdoficina());
            pp.setDouble(i++, o.getTotalgastos());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, (o.getFecha() != null ) ? new java.sql.Date(o.getFecha().getTime()) : null );
            pp.setTime(i++, (o.getHora() != null ) ? new java.sql.Time(o.getHora().getTime()) : null );
            // Binds the id last, into the WHERE placeholder of UPDATE.
            pp.setLong(i++, o.getIddiesel_reparto());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
            // executeUpdate returns a non-negative count, so on success lastQuery becomes the
            // statement listing only the changed columns, or "" when no value differs.
            if(key>=0)lastQuery = this.getShortUpdate(original, o);
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);DBUtils.close(ps);DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int remove(Diesel_reparto o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
             pp.setLong(i++, o.getIddiesel_reparto());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);DBUtils.close(ps);DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Diesel_reparto find(Diesel_reparto o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
             pp.setLong(i++, o.getIddiesel_reparto());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb == null){
            return new ArrayList<>();
        }
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The join text is the base query; " WHERE " is inserted only when the criteria has
            // bound values, otherwise the criteria text is appended directly and must supply its
            // own leading separator.
            if(cb == null){
                 ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                 ps = conn.prepareStatement(jb.toString() + " WHERE "+ cb.getPreparedCriteria());
            }else{
                 ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    // Values are bound positionally, so their order must match the ? markers in
                    // the prepared criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts from a fresh iterator over the join list and a null current
                // join, so the first join's alias names this DAO's columns and the rest of the
                // chain is mapped by the other DAOs.
                mm = this.getMapFromRS(rs,1,jb.getJoinList().iterator(),null); 
                if(mm != null)list.add(mm);
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Diesel_reparto> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Diesel_reparto o = null;
        List<Diesel_reparto> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                 ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                 ps = conn.prepareStatement(FIND_BY_BASE +" WHERE "+ cb.getPreparedCriteria());
            }else{
                 ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            
            
            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if(o != null)list.add(o);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn);
        }
        return list;
    }
    
    @Override
    public List<Diesel_reparto> findAll() {
        // A null criteria selects every row with the plain FIND_BY_BASE query.
        return this.findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                 ps = conn.prepareStatement(query);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                 ps = conn.prepareStatement(query + " WHERE "+ cb.getPreparedCriteria());
            }else{
                 ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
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
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {    
        // Counts with the criteria applied to GET_COUNT.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {    
        // A null criteria runs GET_COUNT as is, counting every row.
        return this.getCount(null);
    }
    
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public Diesel_reparto getEntityFromRS(ResultSet rs) throws SQLException{
        Diesel_reparto o = null;
        if (rs != null) {
            o = new Diesel_reparto();
             o.setIddiesel_reparto(rs.getLong("iddiesel_reparto"));
             o.setNoeconomico(rs.getString("noeconomico"));
             o.setLitros(rs.getInt("litros"));
             o.setIdoficina(rs.getString("idoficina"));
             o.setTotalgastos(rs.getDouble("totalgastos"));
             o.setIdpersonal(rs.getInt("idpersonal"));
             o.setFecha(rs.getDate("fecha"));
             o.setHora(rs.getTime("hora"));
             return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Diesel_reparto o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means another DAO already consumed this join from the iterator;
            // otherwise this is the head of the chain and takes the first join itself.
            if(actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Diesel_reparto();
            
            // Columns are read by "alias.column" label; index is advanced once per column only so
            // the next DAO receives the running position.
            o.setIddiesel_reparto(rs.getLong(alias + ".iddiesel_reparto"));index++;
            o.setNoeconomico(rs.getString( alias + ".noeconomico"));index++;
            o.setLitros(rs.getInt( alias + ".litros"));index++;
            o.setIdoficina(rs.getString( alias + ".idoficina"));index++;
            o.setTotalgastos(rs.getDouble( alias + ".totalgastos"));index++;
            o.setIdpersonal(rs.getInt( alias + ".idpersonal"));index++;
            o.setFecha(rs.getDate( alias + ".fecha"));index++;
            o.setHora(rs.getTime( alias + ".hora"));index++;
            
            // The last join in the chain creates the empty ModelMap that every earlier level
            // fills.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    // A join without a DAO class cannot be mapped, so the whole row mapping fails
                    // with this exception.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }else{
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE that sets only the columns whose values differ between the stored row and
     * the new one, each bound to the new value, and renders it with its values for lastQuery. For
     * a change of litros from 100 to 120 alone, the result is the text of "UPDATE
     * camiones.diesel_reparto SET litros = ? WHERE iddiesel_reparto = ?" with 120 and the id
     * filled in. equals is called on the stored noeconomico and idoficina, so those must be
     * non-null.
     */
    private String getShortUpdate(Diesel_reparto before, Diesel_reparto after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.diesel_reparto SET ";
        if(before.getIddiesel_reparto() != after.getIddiesel_reparto()){
            temp +=  "iddiesel_reparto = ?, ";
            lista.add(after.getIddiesel_reparto());
        }
        if(!before.getNoeconomico().equals(after.getNoeconomico())){
            temp +=  "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if(before.getLitros() != after.getLitros()){
            temp +=  "litros = ?, ";
            lista.add(after.getLitros());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp +=  "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // Compares the double values exactly, so any difference in totalgastos counts as a change.
        if(before.getTotalgastos() != after.getTotalgastos()){
            temp +=  "totalgastos = ?, ";
            lista.add(after.getTotalgastos());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp +=  "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // When the stored date is set, equals decides; the else branch covers a stored null,
        // adding the column only when the new date is set, so two nulls count as unchanged.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp +=  "fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp +=  "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same null handling as fecha: a stored value is compared with equals, and a stored null
        // counts as a change only when the new value is set.
        if(before.getHora() != null && !before.getHora().equals(after.getHora())){
            temp +=  "hora = ?, ";
            lista.add(after.getHora());
        }else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
            temp +=  "hora = ?, ";
            lista.add(after.getHora());
        }
        
        // An unchanged prefix means no column differed, and the method returns "" instead of an
        // UPDATE with an empty SET list.
        if(!temp.equals("UPDATE camiones.diesel_reparto SET ")){
            // drop the trailing ", " before appending the WHERE clause
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE iddiesel_reparto = ?";
            // The id is added last, after the changed values, to fill the WHERE placeholder.
            lista.add(after.getIddiesel_reparto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }
}
