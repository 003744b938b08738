/*
 * JDBC data access for the colgate.incidenciasac table, whose rows are keyed by incidencia. Every
 * method opens its own connection through persistencia for the injected server name, binds
 * parameters through PreparedParams and closes the result set, statement and connection in
 * finally. Most methods store the rendered SQL in lastQuery before running it, and on failure they
 * log it and return -1 or null instead of throwing. edit first loads the stored row through find,
 * so it can record only the changed columns afterwards. The join variant of findBy builds one
 * ModelMap per row by chaining getMapFromRS across the DAOs named in the JoinBuilder.
 */
package syveto.dao.colgate;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.colgate.Incidenciasac;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class IncidenciasacDao implements GenericDao<Incidenciasac>{
protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL text of the latest call, or stays "" when that call failed before the SQL was
     * rendered. getCurrentDate never resets it, so after that call it still shows the previous
     * statement.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM colgate.incidenciasac";
    private static final String FIND_BY_BASE = "SELECT * FROM colgate.incidenciasac";
    private static final String FIND_BY_ID = "SELECT * FROM colgate.incidenciasac WHERE incidencia = ? ";
    /**
     * The eight placeholders are bound by position with no column list, so the order of the binds
     * in create must match the table's column order.
     */
    private static final String INSERT = "INSERT INTO colgate.incidenciasac VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM colgate.incidenciasac WHERE incidencia = ? ";
    /**
     * The key column is the eighth and last placeholder, so edit binds incidencia after the seven
     * data columns.
     */
    private static final String UPDATE = "UPDATE colgate.incidenciasac SET fechaenvio = ?, fecharespuesta = ?, foliosac = ?, fechafolio = ?, ordenrechazo = ?, codigorechazo = ?, fechaorden = ? WHERE incidencia = ?";

    /**
     * The server string comes from the Guice binding named Server23 and is passed to
     * persistencia.connect on every call.
     */
    @Inject
    public IncidenciasacDao(Persistencia persistencia, @Named("Server23") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }
    
    @Override
    public long create(Incidenciasac o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);  
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIncidencia());
            pp.setTimestamp(i++, o.getFechaenvio() != null ? new Timestamp(o.getFechaenvio().getTime()) : null);
            pp.setTimestamp(i++, o.getFecharespuesta() != null ? new Timestamp(o.getFecharespuesta().getTime()) : null);
            pp.setString(i++, o.getFoliosac());
            pp.setTimestamp(i++, o.getFechafolio() != null ? new Timestamp(o.getFechafolio().getTime()) : null);
            pp.setString(i++, o.getOrdenrechazo());
            pp.setInt(i++, o.getCodigorechazo());
            pp.setTimestamp(i++, o.getFechaorden() != null ? new Timestamp(o.getFechaorden().getTime()) : null);
            // lastQuery is set before the statement runs, so the severe log on failure shows the
            // statement with its values filled in.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int edit(Incidenciasac obj) {
        lastQuery = "";
        
        // Reloads the stored row by obj's incidencia. If no row exists or the lookup fails, find
        // returns null and edit returns -1 without running an UPDATE. find also resets lastQuery.
        Incidenciasac original = find(obj);
        if (original != null) {       
            Incidenciasac o = obj;        
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);   
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                        int i = 1;
        pp.setTimestamp(i++, o.getFechaenvio() != null ? new Timestamp(o.getFechaenvio().getTime()) : null);
        pp.setTimestamp(i++, o.getFecharespuesta() != null ? new Timestamp(o.getFecharespuesta().getTime()) : null);
        pp.setString(i++, o.getFoliosac());
        pp.setTimestamp(i++, o.getFechafolio() != null ? new Timestamp(o.getFechafolio().getTime()) : null);
        pp.setString(i++, o.getOrdenrechazo());
        pp.setInt(i++, o.getCodigorechazo());
        pp.setTimestamp(i++, o.getFechaorden() != null ? new Timestamp(o.getFechaorden().getTime()) : null);
        pp.setLong(i++, o.getIncidencia());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a normal return executeUpdate gives a count of zero or more, so lastQuery
                // is replaced by the short form holding only the changed columns. That form is ""
                // when nothing differs. An exception from getShortUpdate lands in the catch below
                // and makes edit return -1.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    
    @Override
    public int remove(Incidenciasac o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);  
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIncidencia());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Incidenciasac find(Incidenciasac o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);  
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIncidencia());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()){
            return null;
        }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }    

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";     
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);   
        try {
            // The join's toString is the base SELECT. " WHERE " is inserted only when the criteria
            // have values. When the value list is null or empty, the prepared criteria text is
            // appended with no separator at all.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;                    
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Criteria values are bound in list order starting at parameter 1, so they
                    // must match the order of the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {                               
                // A fresh iterator is taken for each row, so each row walks the join list from its
                // first entry. This table takes the alias of the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }


    @Override
    public List<Incidenciasac> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Incidenciasac o = null;
        List<Incidenciasac> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);   
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;                    
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {                               
                o = getEntityFromRS(rs);
                if (o != null) {                    
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Incidenciasac> findAll() {
        // Null criteria make findBy run the bare SELECT over the whole table.
        return findBy(null);
    }
    
    @Override
     public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);  
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;                    
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb){
        // Counts rows of this table by using COUNT(*) as the base query.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount(){
        return getCount(null);
    }
    
    @Override
    public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);  
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    } 
    
    @Override
    public Incidenciasac getEntityFromRS(ResultSet rs) throws SQLException {
       Incidenciasac o = null;
        if (rs != null) {
            o = new Incidenciasac();
            o.setIncidencia(rs.getLong("incidencia"));
            o.setFechaenvio(rs.getTimestamp("fechaenvio"));
            o.setFecharespuesta(rs.getTimestamp("fecharespuesta"));
            o.setFoliosac(rs.getString("foliosac"));
            o.setFechafolio(rs.getTimestamp("fechafolio"));
            o.setOrdenrechazo(rs.getString("ordenrechazo"));
            o.setCodigorechazo(rs.getInt("codigorechazo"));
            o.setFechaorden(rs.getTimestamp("fechaorden"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Incidenciasac o = null;
        if (rs != null && join != null) {            
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Incidenciasac();
                o.setIncidencia(rs.getLong(alias + ".incidencia"));
                // index rises once for each of the eight columns. A call entered with index 1
                // passes 9 to the next DAO, although this method reads by label.
                index++;
                o.setFechaenvio(rs.getTimestamp(alias + ".fechaenvio"));
                index++;
                o.setFecharespuesta(rs.getTimestamp(alias + ".fecharespuesta"));
                index++;
                o.setFoliosac(rs.getString(alias + ".foliosac"));
                index++;
                o.setFechafolio(rs.getTimestamp(alias + ".fechafolio"));
                index++;
                o.setOrdenrechazo(rs.getString(alias + ".ordenrechazo"));
                index++;
                o.setCodigorechazo(rs.getInt(alias + ".codigorechazo"));
                index++;
                o.setFechaorden(rs.getTimestamp(alias + ".fechaorden"));
                index++;
            // The shared iterator keeps its position, so each further join's DAO is resolved from
            // the injector by class and continues from the next entry. The last link creates the
            // empty ModelMap, and each link adds its own model under its alias as the recursion
            // unwinds.
            if (join.hasNext()){
                Join j = join.next();
                if (j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }     
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds an UPDATE that lists only the columns whose values differ between the stored row and
     * the new one, using the new values. The result is rendered to text through DBUtils, and edit
     * uses it only as lastQuery.
     */
    private String getShortUpdate(Incidenciasac before, Incidenciasac after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE colgate.incidenciasac SET ";
                if (before.getIncidencia() != after.getIncidencia()) {
            temp += "incidencia = ?, ";
            lista.add(after.getIncidencia());
        }
                // The first branch catches a non-null old date that differs, including a new null.
                // The else-if catches an old null with a new value. When both are null the
                // references are equal and the column is skipped.
                if (before.getFechaenvio() != null && !before.getFechaenvio().equals(after.getFechaenvio())) {
            temp += "fechaenvio = ?, ";
            lista.add(after.getFechaenvio());
        } else if (before.getFechaenvio() != after.getFechaenvio() && (before.getFechaenvio() == null || after.getFechaenvio() == null)) {
            temp += "fechaenvio = ?, ";
            lista.add(after.getFechaenvio());
        }
                if (before.getFecharespuesta() != null && !before.getFecharespuesta().equals(after.getFecharespuesta())) {
            temp += "fecharespuesta = ?, ";
            lista.add(after.getFecharespuesta());
        } else if (before.getFecharespuesta() != after.getFecharespuesta() && (before.getFecharespuesta() == null || after.getFecharespuesta() == null)) {
            temp += "fecharespuesta = ?, ";
            lista.add(after.getFecharespuesta());
        }
                // Objects.equals treats two nulls as equal, so a string column is listed only when
                // exactly one side is null or the texts differ.
                if (!Objects.equals(before.getFoliosac(), after.getFoliosac())) {
            temp += "foliosac = ?, ";
            lista.add(after.getFoliosac());
        }
                if (before.getFechafolio() != null && !before.getFechafolio().equals(after.getFechafolio())) {
            temp += "fechafolio = ?, ";
            lista.add(after.getFechafolio());
        } else if (before.getFechafolio() != after.getFechafolio() && (before.getFechafolio() == null || after.getFechafolio() == null)) {
            temp += "fechafolio = ?, ";
            lista.add(after.getFechafolio());
        }
                if (!Objects.equals(before.getOrdenrechazo(), after.getOrdenrechazo())) {
            temp += "ordenrechazo = ?, ";
            lista.add(after.getOrdenrechazo());
        }
                if (before.getCodigorechazo() != after.getCodigorechazo()) {
            temp += "codigorechazo = ?, ";
            lista.add(after.getCodigorechazo());
        }
                if (before.getFechaorden() != null && !before.getFechaorden().equals(after.getFechaorden())) {
            temp += "fechaorden = ?, ";
            lista.add(after.getFechaorden());
        } else if (before.getFechaorden() != after.getFechaorden() && (before.getFechaorden() == null || after.getFechaorden() == null)) {
            temp += "fechaorden = ?, ";
            lista.add(after.getFechaorden());
        }
                // If no column changed, temp still equals the bare prefix and "" is returned.
                // Otherwise the trailing ", " is cut. If only foliosac changed, the result is
                // "UPDATE colgate.incidenciasac SET foliosac = ? WHERE incidencia = ?" rendered
                // with two values.
                if (!temp.equals("UPDATE colgate.incidenciasac SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE incidencia = ?";
            lista.add(after.getIncidencia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
}
