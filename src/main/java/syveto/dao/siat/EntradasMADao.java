/*
 * Reads and writes rows of a table named siat.entradas plus a run-time suffix set through
 * setTabla, mapping each row to and from an EntradasMA. Every SQL constant carries the marker
 * #&tabla&#, which each method swaps for the suffix before preparing the statement, so setTabla
 * must run before any method that checks tabla or a RuntimeException is thrown. A row is
 * identified by five columns together: identrada, idordencompra, idfacturaorden, idproveedor and
 * tipo. Each call opens its own connection from persistencia for the injected server name and
 * closes it in a finally block, and the query methods other than getCurrentDate record the SQL
 * text with bound values in lastQuery. The join form of findBy and getMapFromRS pass each result
 * row along a chain of DAOs resolved from the injector to build one ModelMap per row.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.EntradasMA;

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
 * Data methods report SQL failures by returning -1 or null after logging rather than by throwing,
 * apart from the missing-suffix guard.
 */
public class EntradasMADao implements GenericDao<EntradasMA>{
    
    /**
     * Supplies a new connection on each call; every connection obtained here is closed by the same
     * method.
     */
    protected Persistencia persistencia;    
    /**
     * Server name given to persistencia.connect on every call, injected under the name Server205.
     */
    protected String server;    
    /**
     * Statement text with parameters filled in, per instance and overwritten by each call; it is
     * reset to empty first so a call that fails before building its text logs an empty query
     * instead of an earlier one.
     */
    protected String lastQuery = "";    
    /**
     * Suffix appended to siat.entradas to form the table name; it is null until setTabla runs, and
     * that null is what the guards in the data methods test.
     */
    protected String tabla;
        
    /**
     * The #&tabla&# marker is replaced as plain text at call time because a table name cannot be a
     * bound parameter; getCount(cb) counts with this statement.
     */
    private static final String GET_COUNT = 
        "SELECT COUNT(*) FROM siat.entradas#&tabla&#";        
        
    private static final String FIND_BY_BASE = 
        "SELECT * FROM siat.entradas#&tabla&#";
    
    /**
     * Matches on the full five-column key, which find, remove and edit rely on to address a single
     * row.
     */
    private static final String FIND_BY_ID = 
        "SELECT * FROM siat.entradas#&tabla&# "
        + "WHERE identrada = ? AND idordencompra = ? "
        + "AND idfacturaorden = ? AND idproveedor = ? AND tipo = ?"
        + " ";
    
    /**
     * No column list is given, so the fourteen values bound in create must follow the table's own
     * column order.
     */
    private static final String INSERT = 
        "INSERT INTO siat.entradas#&tabla&# "
        + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        
    private static final String DELETE = 
        "DELETE FROM siat.entradas#&tabla&# "
        + "WHERE identrada = ? AND idordencompra = ? "
        + "AND idfacturaorden = ? AND idproveedor = ? AND tipo = ?"
        + " ";
    
    /**
     * Nine SET columns followed by the five key columns, so the statement never changes the key of
     * the row it updates.
     */
    private static final String UPDATE = 
        "UPDATE siat.entradas#&tabla&# SET claveentrada = ?, cantidad = ?, "
        + "idestatus = ?, idpersonal = ?, observaciones = ?, "
        + "fecha = ?, hora = ?, idmotivo = ?, idalmacen = ? "
        + "WHERE identrada = ? AND idordencompra = ? AND idfacturaorden = ?"
        + " AND idproveedor = ? AND tipo = ?";
            
    
    /**
     * Guice supplies both values; no table is chosen yet, so setTabla must be called before the
     * guarded methods.
     */
    @Inject
    public EntradasMADao(Persistencia persistencia, @Named("Server205") String server){

        this.persistencia = persistencia;
        this.server = server;

    }
    
    public String getLastQuery(){
        return this.lastQuery;
    }

    /**
     * Null or empty input stores the text NULL rather than null, so the guards pass after any
     * call; for example setTabla("") makes every statement target siat.entradasNULL.
     */
    public void setTabla(String tabla){
        if(tabla != null && !tabla.equals("")){
            this.tabla = tabla;
        }else{
            this.tabla = "NULL";
        }
    }
    
    /**
     * Binds the fourteen fields in INSERT column order and returns the row count from
     * executeUpdate, not a generated key, or -1 after logging an SQLException.
     */
    @Override
    public long create(EntradasMA o) {
        
        if(this.tabla == null){

            throw new RuntimeException("Debe especificar el mes y año de la "
                    + "consulta usando el metodo setTaba()");
        }
        
        this.lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try{
            int i =1;
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", this.tabla));
            PreparedParams pp = new PreparedParams(ps);
            pp.setInt(i++, o.getIdentrada());
            pp.setInt(i++, o.getIdordencompra());
            pp.setInt(i++, o.getIdfacturaorden());
            pp.setInt(i++, o.getIdproveedor());
            pp.setString(i++, o.getClaveentrada());
            pp.setDouble(i++, o.getCantidad());
            pp.setInt(i++, o.getIdestatus());
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getTipo());
            // fecha and hora are rewrapped as java.sql Date and Time with the same millisecond
            // value; a null field is handed on as null.
            pp.setDate(i++, o.getFecha()!=null?new Date(o.getFecha().getTime()):null);
            pp.setTime(i++, o.getHora()!=null?new Time(o.getHora().getTime()):null);
            pp.setInt(i++, o.getIdmotivo());
            pp.setInt(i++, o.getIdalmacen());

            // lastQuery is built before executing so the log written on failure shows the
            // statement that was attempted.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", this.tabla ), pp.getParamLIst());

            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }
    
    /**
     * Loads the current row first; if find returns null, whether because no row matches or because
     * the lookup failed, nothing is updated and -1 is returned. Otherwise every non-key column is
     * written from obj, not only the ones that changed.
     */
    @Override
    public int edit(EntradasMA obj) {

        if(this.tabla == null){
            throw new RuntimeException("Debe especificar el mes y año de la "
                    + "consulta usando el metodo setTaba()");
        }
        this.lastQuery = "";
        // find resets lastQuery and uses and closes its own connection before this method opens
        // another.
        EntradasMA original = find(obj);
        if(original!=null){
            EntradasMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try{
                int i =1;
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", this.tabla));
                PreparedParams pp = new PreparedParams(ps);
                pp.setString(i++, o.getClaveentrada());
                pp.setDouble(i++, o.getCantidad());
                pp.setInt(i++, o.getIdestatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getObservaciones());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getIdmotivo());
                pp.setInt(i++, o.getIdalmacen());
                pp.setInt(i++, o.getIdentrada());
                pp.setInt(i++, o.getIdordencompra());
                pp.setInt(i++, o.getIdfacturaorden());
                pp.setInt(i++, o.getIdproveedor());
                pp.setInt(i++, o.getTipo());

                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", this.tabla ), pp.getParamLIst());

                int key = ps.executeUpdate();
                // On a row count of zero or more, lastQuery is replaced by the shorter UPDATE from
                // getShortUpdate, which is empty text when no column differs from the loaded row.
                if(key>=0){
                    this.lastQuery = getShortUpdate(original,o);
                }
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }else{
            return -1;
        }

    }
    
    /**
     * Deletes by the five key fields only; returns the deleted row count, zero when nothing
     * matches, or -1 on SQLException.
     */
    @Override
    public int remove(EntradasMA o) {
        
        if(this.tabla == null){
            throw new RuntimeException("Debe especificar el mes y año de la "
                    + "consulta usando el metodo setTaba()");
        }
        this.lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try{
            int i =1;
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", this.tabla ));
            PreparedParams pp = new PreparedParams(ps);
            pp.setInt(i++, o.getIdentrada());
            pp.setInt(i++, o.getIdordencompra());
            pp.setInt(i++, o.getIdfacturaorden());
            pp.setInt(i++, o.getIdproveedor());
            pp.setInt(i++, o.getTipo());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", this.tabla ), pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }
    
    /**
     * Only the key fields of o are read. The result is a new EntradasMA from the first matching
     * row, or null both when no row matches and when an SQLException was logged, so callers cannot
     * tell those cases apart.
     */
    @Override
    public EntradasMA find(EntradasMA o) {
        
        if(this.tabla == null){
            throw new RuntimeException("Debe especificar el mes y año de la "
                    + "consulta usando el metodo setTaba()");
        }
        this.lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try{
            int i =1;
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", this.tabla));
            PreparedParams pp = new PreparedParams(ps);
            pp.setInt(i++, o.getIdentrada());
            pp.setInt(i++, o.getIdordencompra());
            pp.setInt(i++, o.getIdfacturaorden());
            pp.setInt(i++, o.getIdproveedor());
            pp.setInt(i++, o.getTipo());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", this.tabla ), pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            }else{
                return null;
            }
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }
    
    /**
     * The SELECT and FROM text come from jb rather than tabla, so this form needs no setTabla. A
     * null jb yields an empty list, while any exception yields null after logging, which separates
     * failure from no rows.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        if(jb == null){
            return new ArrayList<>();
        }
        this.lastQuery = "";

        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try{

            // Three query shapes: no criteria runs jb as is; criteria with values get " WHERE "
            // before them; criteria without values are appended with no separator, so that text
            // must carry its own keyword and spacing.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());

            }else if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            // Values are bound in list order from index 1, matching the ? placeholders of
            // getPreparedCriteria from left to right.
            int i =1;
            if(cb!=null){
                if(cb.getValuesList()!= null){
                    for(Object value: cb.getValuesList()){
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
                // A fresh iterator over the join list for every row restarts the chain, so the
                // first join supplies the alias for this DAO's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        
    }
    
    /**
     * Uses the same three query shapes as the join form but against siat.entradas plus tabla,
     * mapping each row with getEntityFromRS; a null cb returns every row of the table.
     */
    @Override
    public List<EntradasMA> findBy(CriteriaBuilder cb) {

        if(this.tabla == null){
            throw new RuntimeException("Debe especificar el mes y año de la "
                    + "consulta usando el metodo setTabla()");
        }
        this.lastQuery = "";

        EntradasMA o = null;
        List<EntradasMA> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try{

            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla ));

            }else if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla ) + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla ) + cb.getPreparedCriteria());
            }

            int i =1;
            if(cb!=null){
                if(cb.getValuesList()!= null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla ) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla ) + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla );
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Delegates with no criteria, returning every row of the current table, or null on failure.
     */
    @Override
    public List<EntradasMA> findAll() {
        return findBy(null);

    }
    
    /**
     * query must contain the #&tabla&# marker for the suffix to be inserted; without it
     * replaceFirst leaves the text unchanged. Returns the first column of the first row as an int,
     * 0 if no row comes back, and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        
        if(this.tabla == null){
            throw new RuntimeException("Debe especificar el mes y año de la "
                    + "consulta usando el metodo setTaba()");
        }
        this.lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
        
        try{

            if(cb == null){
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", this.tabla));

            }else if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria());
            }

            int i =1;
            if(cb != null){
                if(cb.getValuesList()!= null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = query.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria();
                }

            }else{
                this.lastQuery = query.replaceFirst("#&tabla&#", this.tabla);
            }

            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of the current table that match cb, using GET_COUNT as the base statement.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
    }
    
    /**
     * Counts every row of the current table.
     */
    @Override
    public int getCount(){
        return getCount(null);
    }
    
    
    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the server's clock rather
     * than the JVM's; it needs no tabla, leaves lastQuery alone and returns null on failure.
     */
    @Override
    public java.util.Date getCurrentDate() {

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }else{
                return null;
            }

        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }
    
    /**
     * Reads the row the cursor is on by plain column name, so the caller must have advanced rs
     * first; a null rs gives null. Per JDBC, an SQL NULL in a numeric column reads as 0.
     */
    @Override
    public EntradasMA getEntityFromRS(ResultSet rs) throws SQLException{
        
        EntradasMA o = null;
        if (rs != null) {
                
            o = new EntradasMA();
            o.setIdentrada(rs.getInt("identrada"));
            o.setIdordencompra(rs.getInt("idordencompra"));
            o.setIdfacturaorden(rs.getInt("idfacturaorden"));
            o.setIdproveedor(rs.getInt("idproveedor"));
            o.setClaveentrada(rs.getString("claveentrada"));
            o.setCantidad(rs.getDouble("cantidad"));
            o.setIdestatus(rs.getInt("idestatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setTipo(rs.getInt("tipo"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdmotivo(rs.getInt("idmotivo"));
            o.setIdalmacen(rs.getInt("idalmacen"));

            return o;
        }else{
            return null;
        }
        
    }
    
    /**
     * Builds one EntradasMA from columns labelled alias.column, then passes the same row, the
     * advanced index and the shared iterator to the DAO of the next join. The last DAO in the
     * chain creates the ModelMap, and each DAO adds its model under its alias on the way back.
     */
    @Override
     public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        
        ModelMap mc = null;
        EntradasMA o = null;
        // A null rs or iterator returns null, which findBy skips.
        if (rs != null && join != null) {
            String alias = null;
            // Called from another DAO, actual carries this table's join; at the start of a chain
            // the next join from the iterator is used. If neither exists, alias stays null and the
            // labels read null.identrada and so on.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new EntradasMA();
            o.setIdentrada(rs.getInt(alias + ".identrada"));
            // index counts the columns consumed but is not used to read them here; starting at 1,
            // it leaves at 15 after the fourteen fields and goes on to the next DAO.
            index++;
            o.setIdordencompra(rs.getInt(alias + ".idordencompra"));
            index++;
            o.setIdfacturaorden(rs.getInt(alias + ".idfacturaorden"));
            index++;
            o.setIdproveedor(rs.getInt(alias + ".idproveedor"));
            index++;
            o.setClaveentrada(rs.getString(alias + ".claveentrada"));
            index++;
            o.setCantidad(rs.getDouble(alias + ".cantidad"));
            index++;
            o.setIdestatus(rs.getInt(alias + ".idestatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setIdmotivo(rs.getInt(alias + ".idmotivo"));
            index++;
            o.setIdalmacen(rs.getInt(alias + ".idalmacen"));
            index++;

            // Taking the next join here moves the chain forward; its DAO class is resolved through
            // InjectorContainer and must be set on the join, or a RuntimeException is thrown.
            if(join.hasNext()){

                Join j = join.next();
                if(j.getDao()!=null){
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs,index,join,j);
                }else{
                    throw new RuntimeException("Clase dao no puede ser "
                                    + "nula al armar un join, verificar JoinBuilder.");
                }

            }else{
                mc = new ModelMap(new HashMap<>());
            }

            // The model is added only after the rest of the chain has returned, so the model of
            // the deepest join is stored first.
            mc.addModel(alias, o);
            return mc;

        }
        return null;
    }
    
    /**
     * Builds text for lastQuery only, not for execution: an UPDATE that lists only the columns
     * whose values differ between before and after, with values filled in. If only cantidad goes
     * from 5.0 to 7.5, the text is SET cantidad = ? followed by the five-key WHERE, with 7.5 and
     * then the keys as values. Returns empty text when nothing differs.
     */
    private String getShortUpdate(EntradasMA before, EntradasMA after) throws SQLException{
        
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.entradas" + this.tabla + " SET ";
        
        // When called from edit, before was loaded with the same five key values, so these key
        // comparisons find no difference there.
        if(before.getIdentrada()!=after.getIdentrada()){
            temp += "identrada = ?, ";
            lista.add(after.getIdentrada());
        }
        
        if(before.getIdordencompra()!=after.getIdordencompra()){
            temp += "idordencompra = ?, ";
            lista.add(after.getIdordencompra());
        }
        
        if(before.getIdfacturaorden()!=after.getIdfacturaorden()){
            temp += "idfacturaorden = ?, ";
            lista.add(after.getIdfacturaorden());
        }
        
        if(before.getIdproveedor()!=after.getIdproveedor()){
            temp += "idproveedor = ?, ";
            lista.add(after.getIdproveedor());
        }
        
        if(!Objects.equals(before.getClaveentrada(), after.getClaveentrada())){
            temp += "claveentrada = ?, ";
            lista.add(after.getClaveentrada());
        }
        
        if(before.getCantidad()!=after.getCantidad()){
            temp += "cantidad = ?, ";
            lista.add(after.getCantidad());
        }
        
        if(before.getIdestatus()!=after.getIdestatus()){
            temp += "idestatus = ?, ";
            lista.add(after.getIdestatus());
        }
        
        if(before.getIdpersonal()!=after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        
        if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        
        if(before.getTipo()!=after.getTipo()){
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        
        // fecha needs two branches. The first covers a non-null before that differs from after,
        // including a null after; the second covers a null before with a non-null after. When both
        // are null, the column is left out.
        if(before.getFecha()!=null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha()!=after.getFecha() 
                && (before.getFecha()==null || after.getFecha()==null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        
        // hora uses the same two-branch null handling as fecha.
        if(before.getHora()!=null && !before.getHora().equals(after.getHora())){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }else if(before.getHora()!=after.getHora() 
                && (before.getHora()==null || after.getHora()==null)){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        
        if(before.getIdmotivo()!=after.getIdmotivo()){
            temp += "idmotivo = ?, ";
            lista.add(after.getIdmotivo());
        }
        
        if(before.getIdalmacen()!=after.getIdalmacen()){
            temp += "idalmacen = ?, ";
            lista.add(after.getIdalmacen());
        }
        
        // Comparing against the bare prefix detects that no column changed; otherwise the trailing
        // ", " is cut off before the WHERE clause is added.
        if(!temp.equals("UPDATE siat.entradas"+this.tabla+" SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE identrada = ? "
                    + "AND idordencompra = ? AND idfacturaorden = ? "
                    + "AND idproveedor = ? AND tipo = ?";
            // Key values go after the SET values so the list order matches the placeholders from
            // left to right.
            lista.add(after.getIdentrada());
            lista.add(after.getIdordencompra());
            lista.add(after.getIdfacturaorden());
            lista.add(after.getIdproveedor());
            lista.add(after.getTipo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
