/*
 * Maps rows of the bancos.solicitudtotalaccess_confirmacion table to
 * Solicitudtotalaccess_confirmacion objects and back over plain JDBC. Each data method asks
 * persistencia for a connection to the injected server, prepares one statement, binds values
 * through PreparedParams or setObject, and closes statement, result set and connection in its
 * finally block. Most methods first reset lastQuery and then store the SQL rendered with its bound
 * values, which is logged if the statement fails and stays readable afterwards through
 * getLastQuery. Failures are logged and reported as -1 or null instead of being thrown. Because
 * lastQuery and IGNORE are instance fields, every caller of one instance shares them.
 */
package syveto.dao.bancos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bancos.Solicitudtotalaccess_confirmacion;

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
 * Implements the generic CRUD contract for one table whose key is idsolicitud; joined reads go
 * through getMapFromRS so other DAOs can be chained in one result set.
 */
public class Solicitudtotalaccess_confirmacionDao implements GenericDao<Solicitudtotalaccess_confirmacion>{
    /**
     * Source of connections; each public data method calls connect(server) once and closes what it
     * gets back.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under "Server13" and passed to every connect call.
     */
    protected String server;
    /**
     * Rendered text of the most recent statement; edit overwrites it with a diff-only UPDATE, and
     * getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

    /**
     * When true, create sends INSERT IGNORE so the database skips a conflicting row instead of
     * raising an error.
     */
    protected boolean IGNORE = false;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM bancos.solicitudtotalaccess_confirmacion";
    private static final String FIND_BY_BASE = "SELECT * FROM bancos.solicitudtotalaccess_confirmacion";
    private static final String FIND_BY_ID = "SELECT * FROM bancos.solicitudtotalaccess_confirmacion WHERE idsolicitud = ? ";
    /**
     * Positional insert: the eight placeholders rely on the table's column order matching the
     * binding order in create, from idsolicitud through horamod.
     */
    private static final String INSERT = "INSERT INTO bancos.solicitudtotalaccess_confirmacion VALUES (?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO bancos.solicitudtotalaccess_confirmacion VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM bancos.solicitudtotalaccess_confirmacion WHERE idsolicitud = ? ";
    /**
     * The key is the last placeholder, so edit binds idsolicitud eighth after the seven data
     * columns.
     */
    private static final String UPDATE = "UPDATE bancos.solicitudtotalaccess_confirmacion SET idoficina = ?, idtotalaccess = ?, estatus = ?, fechaalta = ?, horaalta = ?, fechamod = ?, horamod = ? WHERE idsolicitud = ?";
    
    /**
     * Built by Guice; IGNORE always starts false and changes only through setIGNORE.
     */
    @Inject
    public Solicitudtotalaccess_confirmacionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery(){
        return lastQuery;
    }
    /**
     * Returns the row count from executeUpdate, not a generated key: 1 for an inserted row, 0 when
     * INSERT IGNORE skips it, -1 after an SQLException.
     */
    @Override
    public long create(Solicitudtotalaccess_confirmacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        // Parameter position; each bind post-increments it, so the eight values land at positions
        // 1 to 8 in column order.
        int i = 1;
        
        try {        
            if(isIGNORE()){
                ps = conn.prepareStatement(INSERT_IGNORE);
            }else{
                ps = conn.prepareStatement(INSERT);
            }
            
            PreparedParams pp = new PreparedParams(ps);
            pp.setLong(i++, (o.getIdsolicitud())); 
            pp.setLong(i++, (o.getIdoficina())); 
            pp.setString(i++, (o.getIdtotalaccess())); 
            pp.setInt(i++, (o.getEstatus())); 
            // Converts the entity's java.util.Date to java.sql.Date through its millisecond value;
            // a null field is bound as null.
            pp.setDate(i++, (o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null)); 
            pp.setTime(i++, (o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null)); 
            pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null)); 
            pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null)); 
              
            // Rendered after binding but before execution so that a failing insert is logged with
            // its actual values.
            if(isIGNORE()){
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            }else{
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            
            long key = ps.executeUpdate();
            return key;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Solicitudtotalaccess_confirmacion obj) {
        lastQuery = "";
        Solicitudtotalaccess_confirmacion original = find(obj); 
        if(original != null){
            Solicitudtotalaccess_confirmacion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            int i = 1;

            try {         
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                pp.setLong(i++, (o.getIdoficina())); 
                pp.setString(i++, (o.getIdtotalaccess())); 
                pp.setInt(i++, (o.getEstatus())); 
                pp.setDate(i++, (o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null)); 
                pp.setTime(i++, (o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null)); 
                pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null)); 
                pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null)); 
                // The id is only used in the WHERE clause, so edit can never change a row's key.
                pp.setLong(i++, (o.getIdsolicitud())); 

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after any successful run
                // lastQuery becomes the diff of original against obj, or "" when no column
                // changed.
                if(key >=0 ) lastQuery = getShortUpdate(original, o);
                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            
        }else return -1;
    }

    @Override
    public int remove(Solicitudtotalaccess_confirmacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i = 1;
        
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            pp.setLong(i++, (o.getIdsolicitud())); 
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Solicitudtotalaccess_confirmacion find(Solicitudtotalaccess_confirmacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i = 1;
        
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            pp.setLong(i++, (o.getIdsolicitud())); 
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()) return null;
            
            o = getEntityFromRS(rs);
            return o;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List <ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            // With values, criteria follow " WHERE "; without values, criteria are appended raw,
            // so they must carry their own leading keyword or space.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString() );
            else 
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) 
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else 
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order, so their order must match the placeholders
                    // in getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    // The log text adds " WHERE " whenever the value list is non-null, even when
                    // it is empty.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else
                lastQuery = jb.toString();
            
            rs = ps.executeQuery();
            
            while(rs.next()){
                // Each row starts with index 1 and a fresh iterator over the joins, so the first
                // join is taken as this table's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) list.add(mm);
            }
            
            return list;
            
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    @Override
    public List<Solicitudtotalaccess_confirmacion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Solicitudtotalaccess_confirmacion o = null;
        List <Solicitudtotalaccess_confirmacion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else 
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else
                lastQuery = FIND_BY_BASE;
            
            rs = ps.executeQuery();
            
            while(rs.next()){
                o = getEntityFromRS(rs);
                // getEntityFromRS only returns null for a null result set, so every fetched row is
                // added.
                if(o != null) list.add(o);
            }
            
            return list;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Solicitudtotalaccess_confirmacion> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else 
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());

            int i = 1;
            if(cb != null){
                if(cb.getValuesList()!= null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else 
                lastQuery = query;
            
            rs = ps.executeQuery();
            if(rs.next())rows = rs.getInt(1);            
            return rows;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) return null;
            
            java.util.Date o = rs.getTimestamp(1);
            return o;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Solicitudtotalaccess_confirmacion getEntityFromRS(ResultSet rs) throws SQLException{
        Solicitudtotalaccess_confirmacion o = null;
        if(rs != null) {
            o = new Solicitudtotalaccess_confirmacion();
            o.setIdsolicitud(rs.getLong("idsolicitud")); 
            o.setIdoficina(rs.getLong("idoficina")); 
            o.setIdtotalaccess(rs.getString("idtotalaccess")); 
            o.setEstatus(rs.getInt("estatus")); 
            o.setFechaalta(rs.getDate("fechaalta")); 
            o.setHoraalta(rs.getTime("horaalta")); 
            o.setFechamod(rs.getDate("fechamod")); 
            o.setHoramod(rs.getTime("horamod")); 
            return o;
        }
        return null;
    }
 
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Solicitudtotalaccess_confirmacion o = null;
        if(rs != null && join != null) {
            String alias = null;
            // A non-null actual means a previous DAO already consumed the Join for this table from
            // the iterator; otherwise this call takes it.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {                
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Solicitudtotalaccess_confirmacion();

            o.setIdsolicitud(rs.getLong(alias + "." + "idsolicitud")); 
            // index advances once per column read, eight in all, and is passed on to the next DAO
            // even though columns here are read by label.
            index++;
            o.setIdoficina(rs.getLong(alias + "." + "idoficina")); 
            index++;
            o.setIdtotalaccess(rs.getString(alias + "." + "idtotalaccess")); 
            index++;
            o.setEstatus(rs.getInt(alias + "." + "estatus")); 
            index++;
            o.setFechaalta(rs.getDate(alias + "." + "fechaalta")); 
            index++;
            o.setHoraalta(rs.getTime(alias + "." + "horaalta")); 
            index++;
            o.setFechamod(rs.getDate(alias + "." + "fechamod")); 
            index++;
            o.setHoramod(rs.getTime(alias + "." + "horamod")); 
            index++;

            //   relacion uno -> muchos
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null ) {
                    // The next join's DAO class is resolved through the Guice injector and
                    // receives the same iterator, so each DAO in the chain consumes exactly one
                    // Join.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }else{
                // Only the last DAO in the chain creates the map; each level adds its own model on
                // the way back.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
     
    
    /**
     * Builds a log-only UPDATE listing just the columns whose values differ, with after's values;
     * it is never executed. Primitives are compared with != and idtotalaccess with equals on
     * before's value.
     */
    private String  getShortUpdate(Solicitudtotalaccess_confirmacion before, Solicitudtotalaccess_confirmacion after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE bancos.solicitudtotalaccess_confirmacion SET ";

        if(before.getIdsolicitud() != after.getIdsolicitud() ) {temp += "idsolicitud = ?, "; lista.add(after.getIdsolicitud() );}
        if(before.getIdoficina() != after.getIdoficina() ) {temp += "idoficina = ?, "; lista.add(after.getIdoficina() );}
        if(!before.getIdtotalaccess().equals(after.getIdtotalaccess()) ){ temp += "idtotalaccess = ?, ";  lista.add(after.getIdtotalaccess() );}
        if(before.getEstatus() != after.getEstatus() ) {temp += "estatus = ?, "; lista.add(after.getEstatus() );}
        // The first test catches a changed value when before is set; the else branch catches
        // before null and after set. When both are null the references are equal and the column is
        // skipped.
        if(before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta()) ){ temp += "fechaalta = ?, ";  lista.add(after.getFechaalta() );} else { if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)) {temp += "fechaalta = ?, "; lista.add(after.getFechaalta() );}}
        if(before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta()) ){ temp += "horaalta = ?, ";  lista.add(after.getHoraalta() );} else { if(before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)) {temp += "horaalta = ?, "; lista.add(after.getHoraalta() );}}
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()) ){ temp += "fechamod = ?, ";  lista.add(after.getFechamod() );} else { if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {temp += "fechamod = ?, "; lista.add(after.getFechamod() );}}
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()) ){ temp += "horamod = ?, ";  lista.add(after.getHoramod() );} else { if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {temp += "horamod = ?, "; lista.add(after.getHoramod() );}}

        // Equality with the bare prefix means no column was added, and then "" is returned.
        if(!temp.equals( "UPDATE bancos.solicitudtotalaccess_confirmacion SET ")){
            // Drops the trailing ", " left by the last column, e.g. "SET estatus = ?, " becomes
            // "SET estatus = ?" before the key clause is appended.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idsolicitud = ?";; lista.add(after.getIdsolicitud());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else return "";
    }
    
    public boolean isIGNORE() {
        return IGNORE;
    }
    /**
     * Changes the insert variant for every later create call on this instance.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
