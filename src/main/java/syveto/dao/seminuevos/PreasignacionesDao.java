/*
 * Reads and writes rows of the seminuevos.preasignaciones table, which are identified by idstock.
 * Each database method opens its own connection through Persistencia for the injected server name,
 * binds values by position, and closes the statement, result set and connection in a finally
 * block. The query methods reset lastQuery and then store the rendered SQL in it, so the failure
 * log shows the statement that failed. Errors are signalled by -1 or null rather than thrown. The
 * join variant of findBy builds ModelMap rows by handing one shared join iterator through
 * getMapFromRS of each joined DAO in turn.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Preasignaciones;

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

public class PreasignacionesDao implements GenericDao<Preasignaciones> {

    /**
     * Supplies a fresh connection on every call; no connection is kept between methods.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the rendered SQL of the most recent call. It is overwritten by the next call on this
     * instance, so read it right after the call you care about.
     */
    protected String lastQuery = "";
    /**
     * Default base for getCount. Criteria text is appended to it in the same way findBy appends
     * criteria.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.preasignaciones";
    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.preasignaciones";
    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.preasignaciones WHERE idstock = ? ";
    /**
     * Names no columns, so the table's column order must match the binding order in create:
     * idstock, idzona, idpuntoventa, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO seminuevos.preasignaciones VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seminuevos.preasignaciones WHERE idstock = ? ";
    /**
     * idstock only selects the row and is never changed by this statement.
     */
    private static final String UPDATE = "UPDATE seminuevos.preasignaciones SET idzona = ?, " +
                                         "idpuntoventa = ?, " +
                                         "fechamod = ?, " +
                                         "horamod = ? " +
                                         "WHERE idstock = ?";

    @Inject
    public PreasignacionesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this returns the short update built by getShortUpdate, or "" if no
     * column changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Preasignaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;                    
            pp.setInt(i++, o.getIdstock());
            pp.setInt(i++, o.getIdzona());
            pp.setInt(i++, o.getIdpuntoventa());
            // Rebuilds the value as java.sql.Date from the same millisecond count. A null date is
            // passed on as null instead of failing on getTime.
            pp.setDate(i++, o.getFechamod() != null? new java.sql.Date(o.getFechamod().getTime()): null);
            pp.setTime(i++, o.getHoramod() != null? new java.sql.Time(o.getHoramod().getTime()): null);                       
            // Rendered before execution so that the catch block can log the exact statement.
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
    public int edit(Preasignaciones obj) {
        lastQuery = "";
        // Loads the stored row by idstock first. If there is no such row, or the lookup fails, the
        // method returns -1 without running the update. The stored row is also the "before" image
        // for getShortUpdate.
        Preasignaciones original = find(obj);
        if(original!= null) {
            Preasignaciones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;           
                pp.setInt(i++, o.getIdzona());
                pp.setInt(i++, o.getIdpuntoventa());
                pp.setDate(i++, o.getFechamod() != null? new java.sql.Date(o.getFechamod().getTime()): null);
                pp.setTime(i++, o.getHoramod() != null? new java.sql.Time(o.getHoramod().getTime()): null);
                // The key is bound last because it fills the WHERE placeholder that follows the
                // four SET placeholders.
                pp.setInt(i++, o.getIdstock());            
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());            
                int key = ps.executeUpdate();
                // executeUpdate returns 0 or more on success, so lastQuery is replaced even when
                // no row matched. For example, if the stored idzona is 3 and the new one is 5 with
                // nothing else changed, lastQuery becomes an update that sets only idzona to 5 for
                // that idstock.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);            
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
    public int remove(Preasignaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {            
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdstock());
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
    public Preasignaciones find(Preasignaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdstock());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null join builder yields an empty list without opening a connection.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {            
            // " WHERE " is inserted only when the criteria carry values. Otherwise the criteria
            // text is appended as it is, for example a clause that needs no bound values.
            if(cb == null) ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString()+ " WHERE "  + cb.getPreparedCriteria());
            else ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
            if(cb.getValuesList() != null){
                // Values are bound in list order, so they must match the order of the placeholders
                // in getPreparedCriteria.
                for(Object value : cb.getValuesList()) ps.setObject(i++, value);
                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE "  + cb.getPreparedCriteria(), cb.getValuesList());
            }else lastQuery = jb.toString() + cb.getPreparedCriteria();
            }else lastQuery = jb.toString();  
            
            rs = ps.executeQuery();
            while (rs.next()) {  
                // Each row starts at index 1 with a new iterator over the join list, so every row
                // consumes the joins from the first one on.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }    
    
    @Override
    public List<Preasignaciones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Preasignaciones o = null;
        List<Preasignaciones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {            
            if(cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
            if(cb.getValuesList() != null){
                for(Object value : cb.getValuesList()) ps.setObject(i++, value);
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }else lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }else lastQuery = FIND_BY_BASE;
            
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null, not an empty list, tells the caller that the query failed.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Preasignaciones> findAll() {
        // A null criteria object selects the plain base query with no filter.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(server);
        try {
            if(cb == null) ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE "  + cb.getPreparedCriteria());
            else ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
            if(cb.getValuesList() != null){
                for(Object value : cb.getValuesList()) ps.setObject(i++, value);
                lastQuery = DBUtils.getQueryFromprepareStatement(query+ " WHERE "  + cb.getPreparedCriteria(), cb.getValuesList());
            }else lastQuery = query + cb.getPreparedCriteria();
            }else lastQuery = query;
            
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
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
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");            
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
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
    public Preasignaciones getEntityFromRS(ResultSet rs) throws SQLException {
        Preasignaciones o = null;
        if (rs != null) {
            o = new Preasignaciones();
            o.setIdstock(rs.getInt("idstock"));
            o.setIdzona(rs.getInt("idzona"));
            o.setIdpuntoventa(rs.getInt("idpuntoventa"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc  = null;
        Preasignaciones o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Preasignaciones();
            o.setIdstock(rs.getInt(alias + ".idstock"));
            index++;
            o.setIdzona(rs.getInt(alias + ".idzona"));
            index++;
            o.setIdpuntoventa(rs.getInt(alias + ".idpuntoventa"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            if(join.hasNext()){
                Join j  = join.next();
                // Every join after the first must name a DAO class, because the chain cannot
                // continue without one.
                if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO is resolved through the Guice injector, so it gets its own
                // Persistencia and server name.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join,j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    private String getShortUpdate(Preasignaciones before, Preasignaciones after) throws SQLException {
        // Builds a log form of the update that lists only the columns whose values changed between
        // before and after. int fields are compared by value.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seminuevos.preasignaciones SET ";
        if (before.getIdstock() != after.getIdstock()) {
            temp += "idstock = ?, ";            
            lista.add(after.getIdstock());
        }
        if (before.getIdzona() != after.getIdzona()) {
            temp += "idzona = ?, ";            
            lista.add(after.getIdzona());
        }
        if (before.getIdpuntoventa() != after.getIdpuntoventa()) {
            temp += "idpuntoventa = ?, ";            
            lista.add(after.getIdpuntoventa());
        }
        // This branch covers a non-null before value that differs, including the case where after
        // is null. The else-if covers a null before with a non-null after. When both are null,
        // nothing is added.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";            
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";            
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";            
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";            
            lista.add(after.getHoramod());
        }
        // The text still equals its starting prefix only when no column was appended. In that case
        // "" is returned.
        if (!temp.equals("UPDATE seminuevos.preasignaciones SET ")) {
            // Removes the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);            
            temp += " WHERE idstock = ?";            
            lista.add(after.getIdstock());            
            // The result is only rendered text for lastQuery; the statement is not executed.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }    
}
