/*
 * Reads and writes rows of the monitoreoseg.entradas table over JDBC, covering insert, update,
 * delete, lookup by identrada, criteria searches, joined searches and counts. Each public query
 * method opens its own connection with persistencia.connect(server) and binds values in column
 * order. It closes the result set, statement and connection in finally and turns an exception into
 * a logged error plus a sentinel return (-1 or null). Most methods store the executed SQL, with
 * values filled in, in lastQuery for callers and for the error log. edit depends on find to load
 * the stored row, and getMapFromRS hands off to the DAOs of a JoinBuilder so one row of a joined
 * query becomes one ModelMap.
 */
package syveto.dao.monitoreoseg;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreoseg.Entradas;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements GenericDao so that other DAOs can call getMapFromRS on it when this table appears in
 * a join chain, and it can call them the same way.
 */
public class EntradasDao implements GenericDao<Entradas> {
    
    
    protected Persistencia persistencia;
    /**
     * Connection key given to persistencia.connect on every call; it is injected from the binding
     * named Server13.
     */
    protected String server;
    /**
     * Overwritten by every method except getCurrentDate, so it only reflects the most recent call
     * on this instance.
     */
    protected String lastQuery = "";
    
    
    @Inject
    public EntradasDao(Persistencia persistencia, @Named ("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery(){
        return lastQuery;
    }
    
    /**
     * Default count query for getCount(cb); criteria text is appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreoseg.entradas";
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreoseg.entradas";
    private static final String FIND_BY_ID = "SELECT * FROM monitoreoseg.entradas " + 
                                              "WHERE identrada = ? ";
    /**
     * The leading null fills the first column so the database assigns identrada; the eight
     * placeholders must be bound in the same column order that create uses.
     */
    private static final String INSERT = "INSERT INTO monitoreoseg.entradas " + 
                                         "VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM monitoreoseg.entradas " + 
                                         "WHERE identrada = ? ";
    /**
     * Nine placeholders, with identrada bound last for the WHERE clause.
     */
    private static final String UPDATE = "UPDATE monitoreoseg.entradas " + 
                                         "SET idseg = ?, observacion = ?, estatus = ?, ubicacion = ?, fecha = ?, idobs = ?, idusuario = ?, postergaciones = ? " + 
                                         "WHERE identrada = ?";
    
    @Override
    public long create(Entradas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdseg());
            pp.setString(i++, o.getObservacion());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getUbicacion());
            // A null fecha is bound as SQL NULL instead of failing on getTime().
            pp.setTimestamp(i++, o.getFecha() != null ? new Timestamp(o.getFecha().getTime()) : null);
            pp.setLong(i++, o.getIdobs());
            pp.setInt(i++, o.getIdusuario());
            pp.setInt(i++, o.getPostergaciones());
            // Set before execution so that a failure log shows the statement that was attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate yields the row count, so if the driver returns no generated key the
            // method returns that count (1) instead of an id. With a generated key of 57 it
            // returns 57.
            long key =  ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) key = rs.getLong(1);
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1L;
    }
    
    @Override
    public int edit(Entradas obj) {
        lastQuery = "";
        // Loads the stored row first; it is needed for the existence check and as the "before"
        // side of getShortUpdate.
        Entradas original = find(obj);
        if (original != null){
            Entradas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIdseg());
                pp.setString(i++, o.getObservacion());
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getUbicacion());
                pp.setTimestamp(i++, o.getFecha() != null ? new Timestamp(o.getFecha().getTime()) : null);
                pp.setLong(i++, o.getIdobs());
                pp.setInt(i++, o.getIdusuario());
                pp.setInt(i++, o.getPostergaciones());
                // identrada is bound last to match the WHERE placeholder of UPDATE.
                pp.setLong(i++, o.getIdentrada());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key =  ps.executeUpdate();
                // After a normal return the count is never negative, so lastQuery is replaced by
                // the diff-only statement, or by "" when no column changed.
                if (key >= 0) lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    
    @Override
    public int remove(Entradas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdentrada());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key =  ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    @Override
    public Entradas find(Entradas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdentrada());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // " WHERE " is inserted only when there are bound values. Otherwise the criteria text
            // is appended as is, so a criteria string with no values must carry its own keywords
            // or start with a space.
            if (cb == null) ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null){
                if (cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else lastQuery = jb.toString() + cb.getPreparedCriteria(); 
            }else lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()){
                // Each row starts at column index 1 with a fresh iterator over the join list, so
                // the first Join supplies this table's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Entradas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Entradas o = null;
        List<Entradas> list = new ArrayList<Entradas>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With no criteria, the query selects every row of the table.
            if (cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null){
                if (cb.getValuesList() != null){
                    // Values are bound in list order, so they must match the order of the ? marks
                    // in getPreparedCriteria().
                    for (Object value : cb.getValuesList()) ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else lastQuery = FIND_BY_BASE + cb.getPreparedCriteria(); 
            }else lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()){
                o = getEntityFromRS(rs);
                if (o != null) list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Entradas> findAll() {
        // A null criteria makes findBy select every row unfiltered.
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
            if (cb == null) ps = conn.prepareStatement(query);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null){
                if (cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else lastQuery = query + cb.getPreparedCriteria(); 
            }else lastQuery = query;
            rs = ps.executeQuery();
            // Only the first column of the first row is read.
            if (rs.next()) rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount(){
        return getCount(null);
    }
    
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()){
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public Entradas getEntityFromRS(ResultSet rs) throws SQLException {
        Entradas o = null;
        if (rs != null){
            o = new Entradas();
            o.setIdentrada(rs.getLong("identrada"));
            o.setIdseg(rs.getLong("idseg"));
            o.setObservacion(rs.getString("observacion"));
            o.setEstatus(rs.getInt("estatus"));
            o.setUbicacion(rs.getString("ubicacion"));
            o.setFecha( rs.getTimestamp("fecha") );
            o.setIdobs(rs.getLong("idobs"));
            o.setIdusuario(rs.getInt("idusuario"));
            o.setPostergaciones(rs.getInt("postergaciones"));
            return o;
        }else return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Entradas o = null;
        if (rs != null && join != null){
            String alias = null;
            // When called from another DAO, actual is the Join that selected this class. On the
            // first call the alias comes from the next Join in the list.
            if (actual != null) alias = actual.getAlias();
            else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Entradas();
            // Columns are read as alias.column. index is advanced once per column so the next DAO
            // receives the position after these nine columns.
            o.setIdentrada(rs.getLong(alias + ".identrada")); index++;
            o.setIdseg(rs.getLong(alias + ".idseg")); index++;
            o.setObservacion(rs.getString(alias + ".observacion")); index++;
            o.setEstatus(rs.getInt(alias + ".estatus")); index++;
            o.setUbicacion(rs.getString(alias + ".ubicacion")); index++;
            o.setFecha(rs.getTimestamp(alias + ".fecha")); index++;
            o.setIdobs(rs.getLong(alias + ".idobs")); index++;
            o.setIdusuario(rs.getInt(alias + ".idusuario")); index++;
            o.setPostergaciones(rs.getInt(alias + ".postergaciones")); index++;
            // Joins [e, s]: this DAO reads e.*, then s's DAO reads s.*, finds the iterator empty,
            // creates the ModelMap and adds its model under "s". Control comes back here, and this
            // entity is added under "e".
            if (join.hasNext()){
                Join j = join.next();
                if (j.getDao() != null){
                    // The next DAO class is resolved through the Guice injector so it receives its
                    // own injected dependencies.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }else throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            } else mc = new ModelMap(new HashMap<String, Object>());
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a logging-only UPDATE holding just the columns whose values differ between the stored
     * row and the edited one; edit does not execute this string.
     */
    private String getShortUpdate(Entradas before, Entradas after)throws SQLException {

        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE monitoreoseg.entradas SET ";
        if(before.getIdentrada() != after.getIdentrada()) {
            temp += "identrada = ?, ";
            lista.add(after.getIdentrada());
        }
        if(before.getIdseg() != after.getIdseg()) {
            temp += "idseg = ?, ";
            lista.add(after.getIdseg());
        }
        // String columns are compared with equals, so equal text in different String objects
        // counts as unchanged.
        if(!before.getObservacion().equals(after.getObservacion())) {
            temp += "observacion = ?, ";
            lista.add(after.getObservacion());
        }
        if(before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(!before.getUbicacion().equals(after.getUbicacion())) {
            temp += "ubicacion = ?, ";
            lista.add(after.getUbicacion());
        }
        // fecha needs two branches: equals is used when the old date is present, and the second
        // branch catches a change to or from null. null to null counts as unchanged.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(before.getIdobs() != after.getIdobs()) {
            temp += "idobs = ?, ";
            lista.add(after.getIdobs());
        }
        if(before.getIdusuario() != after.getIdusuario()) {
            temp += "idusuario = ?, ";
            lista.add(after.getIdusuario());
        }
        if(before.getPostergaciones() != after.getPostergaciones()) {
            temp += "postergaciones = ?, ";
            lista.add(after.getPostergaciones());
        }
        // A SET clause that is still bare means nothing changed.
        if(!temp.equals("UPDATE monitoreoseg.entradas SET ")) {
            // Strips the trailing ", " left by the last column added. If only estatus changed to 2
            // on id 10, this gives "UPDATE monitoreoseg.entradas SET estatus = ? WHERE identrada =
            // ?" with values [2, 10].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE identrada = ?";
            lista.add(after.getIdentrada());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
