/*
 * Reads and writes rows of the rutaslogisticas.rutalogistica table over plain JDBC and maps them
 * to Rutalogistica objects or, for join queries, to ModelMap entries. Each method that runs SQL
 * gets its own connection from persistencia for the injected server name, binds values through
 * PreparedParams, stores the rendered statement in lastQuery, and closes statement, result set and
 * connection in finally. SQLExceptions are logged with lastQuery and turned into -1 or null rather
 * than thrown. edit calls find first, and after updating it replaces lastQuery with a statement
 * built by getShortUpdate that lists only the changed columns. Join queries go through
 * getMapFromRS, which hands each further join to another DAO taken from the injector.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Rutalogistica;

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
 * Implements the GenericDao contract for Rutalogistica; no transaction spans two calls, since
 * every database call opens and closes its own connection.
 */
public class RutalogisticaDao implements GenericDao<Rutalogistica>{
    
    protected Persistencia persistencia;
    protected String server;
    /**
     * Overwritten by each call that records a statement, so it only ever shows the most recent
     * statement built by this instance; getLastQuery exposes it.
     */
    protected String lastQuery="";
    
    private static final String GET_COUNT    = "SELECT COUNT(*) FROM rutaslogisticas.rutalogistica";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.rutalogistica";
    private static final String FIND_BY_ID   = "SELECT * FROM rutaslogisticas.rutalogistica WHERE idrutalogistica = ? ";
    /**
     * The seven placeholders follow the table's column order, bound by create as id, nombre,
     * estatus, numero_vueltas, idpersonal, fechamod, horamod, so a column change in the table must
     * be mirrored in the bind order.
     */
    private static final String INSERT       = "INSERT INTO rutaslogisticas.rutalogistica VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE       = "DELETE FROM rutaslogisticas.rutalogistica WHERE idrutalogistica = ? ";
    /**
     * The id goes last here, so edit binds it after the six data columns.
     */
    private static final String UPDATE       = "UPDATE rutaslogisticas.rutalogistica SET nombre = ?, estatus = ?, numero_vueltas = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idrutalogistica = ?";
    
    @Inject
    public RutalogisticaDao(Persistencia persistencia,@Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Rutalogistica o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdrutalogistica());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getNumero_vueltas());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date is converted to java.sql.Date by epoch millis; a null date stays null
            // and is bound as SQL NULL by PreparedParams.
            pp.setDate(i++, o.getFechamod()!=null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod()!=null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Rendered before execution so a failing insert is logged with its full statement and
            // values.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
 
            long key = ps.executeUpdate();
            return key;
        
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }   
    }

    @Override
    public int edit(Rutalogistica obj) {
        lastQuery="";
        // find opens and closes its own connection, so this read and the update below use two
        // different connections.
        Rutalogistica original = find(obj);
        if (original != null) {
            Rutalogistica o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    
                    pp.setString(i++, o.getNombre());
                    pp.setInt(i++, o.getEstatus());
                    pp.setInt(i++, o.getNumero_vueltas());
                    pp.setInt(i++, o.getIdpersonal());
                    pp.setDate(i++, o.getFechamod()!=null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                    pp.setTime(i++, o.getHoramod()!=null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                    pp.setInt(i++, o.getIdrutalogistica());
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    // Every column is written, even unchanged ones; getShortUpdate is used only to
                    // rewrite the logged statement.
                    int key = ps.executeUpdate();
                    // executeUpdate never returns a negative count, so after any successful
                    // execution lastQuery becomes the diff-only statement, or "" when nothing
                    // differs from the stored row.
                    if (key >= 0) {
                        this.lastQuery = getShortUpdate(original,o);
                    }
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE,ex, this.lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                } 
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
     
        return -1;
    }

    @Override
    public int remove(Rutalogistica o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdrutalogistica());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
 
            int key = ps.executeUpdate();
            return key;
        
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }   
    }

    @Override
    public Rutalogistica find(Rutalogistica o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdrutalogistica());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
 
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) return new ArrayList<>();
        lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            
            try {
                
                if(cb==null){
                    ps = conn.prepareStatement(jb.toString());
                }else{
                    // " WHERE " is inserted only when there are bound values; otherwise the
                    // criteria text is appended directly with no keyword.
                    if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                    }else{
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    }
                }
                
                int i=1;
                if(cb!=null){
                    if(cb.getValuesList()!=null){
                        // Placeholders are bound from 1 in the order of the values list, so that
                        // order must match the ? marks in getPreparedCriteria.
                        for(Object value: cb.getValuesList()){
                            ps.setObject(i++,value);
                        }
                        this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }else{
                        this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                }else{
                    this.lastQuery = jb.toString();
                } 
                rs = ps.executeQuery();
                while (rs.next()){
                    
                    // Each row gets a fresh iterator over the join list and starts at column index
                    // 1 with no current join, so the first join's alias names this entity's
                    // columns.
                    mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                    if(mm!=null) list.add(mm);
                }
                
                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE,ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Rutalogistica> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Rutalogistica o = null;
        List<Rutalogistica> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            
            try {
                
                if(cb==null){
                    ps = conn.prepareStatement(FIND_BY_BASE);
                }else{
                    if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                    }else{
                        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                    }
                }
                
                int i=1;
                if(cb!=null){
                    if(cb.getValuesList()!=null){
                        for(Object value: cb.getValuesList()){
                            ps.setObject(i++,value);
                        }
                        this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }else{
                        this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                    }
                }else{
                    this.lastQuery = FIND_BY_BASE;
                } 
                rs = ps.executeQuery();
                while (rs.next()){
                    
                    o = getEntityFromRS(rs);
                    if(o!=null) list.add(o);
                }
                
                return list;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE,ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Rutalogistica> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            
            try {
                
                if(cb==null){
                    ps = conn.prepareStatement(query);
                }else{
                    if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                    }else{
                        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                    }
                }
                
                int i=1;
                if(cb!=null){
                    if(cb.getValuesList()!=null){
                        for(Object value: cb.getValuesList()){
                            ps.setObject(i++,value);
                        }
                        this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }else{
                        this.lastQuery = query + cb.getPreparedCriteria();
                    }
                }else{
                    this.lastQuery = query;
                } 
                
                rs = ps.executeQuery();
                if (rs.next()){
                    rows = rs.getInt(1);
                }
                
                return rows;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE,ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
        }
        finally {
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
            if (rs.next()){
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Rutalogistica getEntityFromRS(ResultSet rs) throws SQLException {
        Rutalogistica o = null;
        if(rs != null){
                o = new Rutalogistica();
                o.setIdrutalogistica(rs.getInt("idrutalogistica"));
                o.setNombre(rs.getString("nombre"));
                o.setEstatus(rs.getInt("estatus"));
                o.setNumero_vueltas(rs.getInt("numero_vueltas"));
                o.setIdpersonal(rs.getInt("idpersonal"));
                o.setFechamod(rs.getDate("fechamod"));
                o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Rutalogistica o = null;
        if(rs != null && join != null){
            String alias=null;
            if(actual!=null) alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Rutalogistica();
                o.setIdrutalogistica(rs.getInt(alias + ".idrutalogistica"));
                index++;
                o.setNombre(rs.getString(alias + ".nombre"));
                index++;
                o.setEstatus(rs.getInt(alias + ".estatus"));
                index++;
                o.setNumero_vueltas(rs.getInt(alias + ".numero_vueltas"));
                index++;
                o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                index++;
                o.setFechamod(rs.getDate(alias + ".fechamod"));
                index++;
                o.setHoramod(rs.getTime(alias + ".horamod"));
                index++;

            // The iterator is shared along the chain, so each DAO uses one join and passes the
            // rest on. The deepest call creates the empty map, and each level adds its own entity
            // under its alias as the recursion unwinds.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The join's DAO class is resolved through the injector, so it needs a binding
                // there; a null class stops the whole row mapping with a RuntimeException.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else mc = new ModelMap(new HashMap<>());

            mc.addModel(alias,o);
        }
        return mc;
    }
    
    /**
     * Builds the text of an UPDATE limited to the columns whose values differ between the stored
     * row and the new object, with values inlined by DBUtils. It is only stored in lastQuery and
     * never executed.
     */
    private String getShortUpdate(Rutalogistica before, Rutalogistica after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE rutaslogisticas.rutalogistica SET ";
        
        if(before.getIdrutalogistica() != after.getIdrutalogistica()){
            temp += "idrutalogistica = ?, ";
            lista.add(after.getIdrutalogistica());
        }
        if(!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getNumero_vueltas() != after.getNumero_vueltas()){
            temp += "numero_vueltas = ?, ";
            lista.add(after.getNumero_vueltas());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // When before has a value and the values differ, including an after that is null, the
        // column is listed. The else branch covers a null before with a non-null after, and both
        // null counts as unchanged.
        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // When at least one column changed, the trailing ", " is cut off and the id condition
        // added. For example, if estatus goes from 1 to 2 and horamod changes, the statement is
        // "SET estatus = ?, horamod = ? WHERE idrutalogistica = ?" with values [2, new time, id].
        if (!temp.equals("UPDATE rutaslogisticas.rutalogistica SET ")){
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE idrutalogistica = ?";
            lista.add(after.getIdrutalogistica());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }else{
            return "";
        }
    } 
}
