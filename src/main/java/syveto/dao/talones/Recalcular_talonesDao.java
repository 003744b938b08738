/*
 * Reads and writes rows of the talones.recalcular_talones table, whose only mapped column is
 * cla_talon. Each public method opens its own connection from persistencia for the injected server
 * name, runs one prepared statement, and closes the statement, result set and connection in
 * finally. Failures are logged and turned into sentinel results (-1 or null) instead of
 * exceptions. The rendered SQL of the last call is kept in the shared lastQuery field for logging
 * and getLastQuery, so concurrent calls on one instance overwrite each other's value. The
 * JoinBuilder variant of findBy hands each row to getMapFromRS, which chains through the DAO of
 * each join to fill one ModelMap per row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Recalcular_talones;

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

public class Recalcular_talonesDao implements GenericDao<Recalcular_talones> {

    /**
     * Supplies a new connection on every call; no connection is kept between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under "Server23" and passed to connect on every call.
     */
    protected String server;
    /**
     * Most methods reset this to "" first, so it stays empty if a call fails before the statement
     * text is built; getCurrentDate never touches it.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.recalcular_talones";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.recalcular_talones";
    private static final String FIND_BY_ID = "SELECT * FROM talones.recalcular_talones WHERE cla_talon = ? ";
    /**
     * Supplies one value without a column list, so it matches only while the table has a single
     * column.
     */
    private static final String INSERT = "INSERT INTO talones.recalcular_talones VALUES (?)";
    private static final String DELETE = "DELETE FROM talones.recalcular_talones WHERE cla_talon = ? ";
    /**
     * Assigns the key to itself, so no data changes; the row count only shows whether the key
     * matched.
     */
    private static final String UPDATE = "UPDATE talones.recalcular_talones SET cla_talon = cla_talon WHERE cla_talon = ?";

    @Inject
    public Recalcular_talonesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    @Override
    public long create(Recalcular_talones o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setString(i++, o.getCla_talon());
            // Built before execution so that the failure log shows the statement with its value.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,this.lastQuery,
                    Thread.currentThread().getStackTrace());
            
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Recalcular_talones obj) {
        this.lastQuery = "";
        // find resets lastQuery and opens and closes its own connection, so edit uses two
        // connections; a missing row returns -1 without running UPDATE.
        Recalcular_talones original = find(obj);
        if(original != null){
            Recalcular_talones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try {             
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setString(i++, o.getCla_talon());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Row counts from executeUpdate are never negative, so on any success lastQuery
                // becomes the changed-columns text from getShortUpdate, which is "" when the keys
                // are equal.
                if (key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                  LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,this.lastQuery,
                          Thread.currentThread().getStackTrace());
                  
                return -1;
            } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Recalcular_talones o) {
        // Returns the number of deleted rows: 0 when no row has the key, -1 after a logged
        // SQLException.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setString(i++, o.getCla_talon());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key; 
        } catch (SQLException ex) {
             LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,this.lastQuery,
                     Thread.currentThread().getStackTrace());
             
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Recalcular_talones find(Recalcular_talones o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setString(i++, o.getCla_talon());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
             	LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,this.lastQuery,
                        Thread.currentThread().getStackTrace());
                
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
       
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list at once, without connecting or changing
        // lastQuery.
        if (jb == null){
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
                // With values, criteria follow " WHERE ": values [5] and criteria "a.x = ?" give
                // "<join text> WHERE a.x = ?"; without values the criteria text is appended
                // directly, so it must bring its own leading space and keyword.
                if(cb == null){
                    ps = conn.prepareStatement(jb.toString());
                }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
                int i = 1;
                // Values are bound in list order from index 1, so their count must match the
                // placeholders in the criteria.
                if (cb != null){
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                } else {
                    this.lastQuery = jb.toString();
                }
              
                rs = ps.executeQuery();
                while (rs.next()) {
                    // A fresh iterator per row makes every row start mapping from the first join;
                    // null maps are skipped.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }
            return list;
        } catch (Exception ex) {
             	LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,this.lastQuery,
                        Thread.currentThread().getStackTrace());
                
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
    }
    
    @Override
    public List<Recalcular_talones> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Recalcular_talones o = null;
        List<Recalcular_talones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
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
             	LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,this.lastQuery,
                        Thread.currentThread().getStackTrace());
                
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Recalcular_talones> findAll() {
        // A null builder takes the plain SELECT * branch.
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }      
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
             	LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,this.lastQuery,
                        Thread.currentThread().getStackTrace());
                
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
       // Counts over the whole table, filtered by cb when it is not null.
       return this.getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
             LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",
                     Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Recalcular_talones getEntityFromRS(ResultSet rs) throws SQLException {
        Recalcular_talones o =  null;
        if (rs != null) {
            o =  new Recalcular_talones();
            o.setCla_talon(rs.getString("cla_talon"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc =  null;
        Recalcular_talones o =  null;
        // A null result set or iterator returns null, which findBy skips.
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o =  new Recalcular_talones();
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            // Advanced and passed along for the next DAO; this method does not read it otherwise.
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Thrown when a Join has no DAO class; findBy's catch turns it into a null
                    // result.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO comes from the injector, so its class must be bindable there; it
                // shares the same result set and iterator.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a log-only UPDATE naming just the changed columns, with values filled in; only
     * cla_talon is compared, and a null key in before throws NullPointerException.
     */
    private String getShortUpdate(Recalcular_talones before, Recalcular_talones after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.recalcular_talones SET ";
        if(!before.getCla_talon().equals(after.getCla_talon())){
            temp = temp + "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        // Still equal to the prefix means nothing changed, so "" is returned below.
        if(!temp.equals("UPDATE talones.recalcular_talones SET ")){
            // Drops the trailing ", " left by the last column clause.
            temp = temp.substring(0, temp.length()-2);
            temp = temp + " WHERE cla_talon = ?";
            lista.add(after.getCla_talon());
            return  DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        
        return "";
    }
}
