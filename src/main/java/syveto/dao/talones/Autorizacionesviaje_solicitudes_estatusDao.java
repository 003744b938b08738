/*
 * Reads and writes rows of talones.autorizacionesviaje_solicitudes_estatus, each holding three int
 * columns keyed by idautorizacionesviaje. create, edit, remove, find, both findBy methods,
 * getCount and getCurrentDate each open their own connection through persistencia for the injected
 * server name, run one prepared statement, and close the result set, statement and connection in
 * finally. Most of them first store a rendered copy of the SQL with its bound values in lastQuery,
 * which is logged when a SQLException occurs and can be read back through getLastQuery. Errors are
 * caught and turned into -1 or null rather than thrown. findBy with a JoinBuilder builds one
 * ModelMap per row by chaining getMapFromRS through the DAO of each join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Autorizacionesviaje_solicitudes_estatus;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public  class Autorizacionesviaje_solicitudes_estatusDao implements GenericDao<Autorizacionesviaje_solicitudes_estatus>{

    /**
     * Source of connections; connect is given the server name on every call.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance state shared by all calls: each query method resets it to "" and then sets it, so
     * it describes only the most recent call on this object.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE instead of INSERT; it stays set across calls until
     * setIGNORE changes it.
     */
    protected boolean IGNORE = false;

    /**
     * Default base query for getCount(cb) and getCount(); the criteria text is appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.autorizacionesviaje_solicitudes_estatus";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.autorizacionesviaje_solicitudes_estatus";
    private static final String FIND_BY_ID = "SELECT * FROM talones.autorizacionesviaje_solicitudes_estatus WHERE idautorizacionesviaje = ? ";
    /**
     * Positional insert, so create binds idautorizacionesviaje, estatus and idaprobacion in that
     * order and that order must match the table's column order.
     */
    private static final String INSERT = "INSERT INTO talones.autorizacionesviaje_solicitudes_estatus VALUES (?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO talones.autorizacionesviaje_solicitudes_estatus VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM talones.autorizacionesviaje_solicitudes_estatus WHERE idautorizacionesviaje = ? ";
    private static final String UPDATE = "UPDATE talones.autorizacionesviaje_solicitudes_estatus SET estatus = ?, idaprobacion = ? WHERE idautorizacionesviaje = ?";

    /**
     * Guice supplies the server name bound as "Server23", and every connection this DAO opens uses
     * it.
     */
    @Inject
    public Autorizacionesviaje_solicitudes_estatusDao(Persistencia persistencia,
            @Named("Server23")String server) {
        this.persistencia = persistencia;
        this.server= server;
        IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Autorizacionesviaje_solicitudes_estatus o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(isIGNORE())
                ps = conn.prepareStatement(INSERT_IGNORE);
            else
                ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdautorizacionesviaje());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdaprobacion());
            // The SQL text is rendered before execution so that a failed statement still appears
            // in the log.
            if(isIGNORE())
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else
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
    public int edit(Autorizacionesviaje_solicitudes_estatus obj) {
        lastQuery = "";
        // find resets lastQuery as well, so the value at the end reflects the UPDATE and not the
        // lookup.
        Autorizacionesviaje_solicitudes_estatus original = find(obj);
        if(original != null){
            Autorizacionesviaje_solicitudes_estatus o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdaprobacion());
                pp.setInt(i++, o.getIdautorizacionesviaje());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery becomes the changed-columns form: for example, with stored
                // estatus 1 and idaprobacion 5, and new values 2 and 5, only "estatus = ?" with
                // the value 2 appears. When nothing differs it is "".
                if(key>=0)
                    lastQuery = getShortUpdate(original,o);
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
    public int remove(Autorizacionesviaje_solicitudes_estatus o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdautorizacionesviaje());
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
    public Autorizacionesviaje_solicitudes_estatus find(Autorizacionesviaje_solicitudes_estatus o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdautorizacionesviaje());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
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
        if(jb==null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null)
                ps = conn.prepareStatement(jb.toString());
            else{
                // " WHERE " is added only when cb has a non-empty values list; otherwise the
                // criteria text is appended directly, with no WHERE.
                if(cb.getValuesList() !=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null && cb.getValuesList() != null) {
                // Placeholders are filled 1-based in the order of cb.getValuesList().
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());                    
            }else if((cb!=null && cb.getValuesList()==null)){
                 lastQuery =jb.toString()+cb.getPreparedCriteria();
            }else if(cb==null){
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list with no current join, so this
                // table's columns are read under the first join's alias.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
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
    public List<Autorizacionesviaje_solicitudes_estatus> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Autorizacionesviaje_solicitudes_estatus o = null;
        List<Autorizacionesviaje_solicitudes_estatus> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else{
                if(cb.getValuesList() !=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null && cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());                    
            }else if((cb!=null && cb.getValuesList()==null)){
                lastQuery =FIND_BY_BASE + cb.getPreparedCriteria();
            }else if(cb==null){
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
    public List<Autorizacionesviaje_solicitudes_estatus> findAll() {
        // A null CriteriaBuilder adds no WHERE and no criteria, so every row is returned.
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
            if(cb==null)
                ps = conn.prepareStatement(query);
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query+" WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null && cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());                    
            }else if((cb!=null && cb.getValuesList()==null)){
                lastQuery =query + cb.getPreparedCriteria();
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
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
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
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
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Autorizacionesviaje_solicitudes_estatus getEntityFromRS(ResultSet rs) throws SQLException {
        Autorizacionesviaje_solicitudes_estatus o = null;
        if (rs != null) {
            o = new Autorizacionesviaje_solicitudes_estatus();
            o.setIdautorizacionesviaje(rs.getInt("idautorizacionesviaje"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdaprobacion(rs.getInt("idaprobacion"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Autorizacionesviaje_solicitudes_estatus o = null;
        if (rs != null && join!=null) {
            String alias = null;
            // actual is set when a previous DAO in the chain has already taken this join from the
            // iterator; otherwise this call takes the next join itself.
            if(actual!=null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Autorizacionesviaje_solicitudes_estatus();
            // Columns are read by "alias.column" labels, so the JoinBuilder SQL must expose them
            // under those names. index advances by one per column read and is passed to the next
            // DAO.
            o.setIdautorizacionesviaje(rs.getInt(alias+".idautorizacionesviaje"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setIdaprobacion(rs.getInt(alias+".idaprobacion"));
            index++;
            // With joins [a, b], this DAO reads a's columns, takes b and calls b's DAO with
            // actual=b. That DAO reads b's columns, finds the iterator empty, creates the map and
            // adds b. This DAO then adds a to the returned map.
            if(join.hasNext()){
                Join j = join.next();
                // Every join after the first needs a DAO class so that one can be obtained from
                // the injector.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds an UPDATE that lists only the fields that differ between before and after, each bound
     * to after's value. It cuts the trailing ", ", keys the statement on after's id, and renders
     * it with DBUtils.
     */
    private String getShortUpdate(Autorizacionesviaje_solicitudes_estatus before, Autorizacionesviaje_solicitudes_estatus after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.autorizacionesviaje_solicitudes_estatus SET ";
        if ( before.getIdautorizacionesviaje() != after.getIdautorizacionesviaje()) {
            temp += "idautorizacionesviaje = ?, ";
            lista.add(after.getIdautorizacionesviaje());
        }
        if ( before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if ( before.getIdaprobacion() != after.getIdaprobacion()) {
            temp += "idaprobacion = ?, ";
            lista.add(after.getIdaprobacion());
        }
        // Returns "" when no field differs, so edit leaves lastQuery empty for an update that
        // changed nothing.
        if(!temp.equals("UPDATE talones.autorizacionesviaje_solicitudes_estatus SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idautorizacionesviaje = ?";
            lista.add(after.getIdautorizacionesviaje());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
