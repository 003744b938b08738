/*
 * Reads and writes rows of the webmexic_monitor.ctg_grupos table, whose only mapped column is
 * grp_nombre, over JDBC connections that the injected Persistencia opens for the named server.
 * Each database call opens its own connection, prepares one of the fixed SQL strings or text built
 * from a CriteriaBuilder or JoinBuilder, stores the rendered SQL in lastQuery, and closes
 * statement, result set and connection in finally. The CRUD and count methods log a caught
 * exception together with lastQuery and return -1 or null instead of rethrowing. edit reuses find
 * to load the stored row first, and getEntityFromRS and getMapFromRS turn result rows into
 * Ctg_grupos objects, the latter chaining into other DAOs for joined queries.
 */
package syveto.serversf.dao.webmexic_monitor;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.serversf.model.webmexic_monitor.Ctg_grupos;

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

/**
 * Holds no connection between calls; the only per-instance state that changes is lastQuery, which
 * each call overwrites.
 */
public class Ctg_gruposDao implements GenericDao<Ctg_grupos> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * SQL of the latest call with its parameters filled in by DBUtils, used in error logs and
     * returned by getLastQuery; most methods reset it to "" on entry, but getCurrentDate leaves it
     * untouched.
     */
    protected String lastQuery = "";

    private final static String GET_COUNT = "SELECT COUNT(*) FROM webmexic_monitor.ctg_grupos";

    private final static String FIND_BY_BASE = "SELECT * FROM webmexic_monitor.ctg_grupos";

    /**
     * grp_nombre serves as the lookup key here, in DELETE and in UPDATE.
     */
    private final static String FIND_BY_ID = "SELECT * FROM webmexic_monitor.ctg_grupos WHERE grp_nombre = ? ";

    /**
     * Binds a single value by position, with no column list.
     */
    private final static String INSERT = "INSERT INTO webmexic_monitor.ctg_grupos VALUES (?)";

    private final static String DELETE = "DELETE FROM webmexic_monitor.ctg_grupos WHERE grp_nombre = ? ";

    /**
     * The only placeholder is in the WHERE clause, so callers bind just the name; getShortUpdate
     * reuses this text up to SET and from WHERE onward.
     */
    private final static String UPDATE = "UPDATE webmexic_monitor.ctg_grupos SET grp_nombre = grp_nombre WHERE grp_nombre = ?";

    @Inject
    public Ctg_gruposDao(Persistencia persistencia, @Named("ServerSF") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }      

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Ctg_grupos o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection con = this.persistencia.connect(this.server);
        try {
            ps = con.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getGrp_nombre());
            // lastQuery is set before executing so that the log in the catch block shows the
            // statement that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1; 
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(con);
        }
    }

    @Override
    public int edit(Ctg_grupos obj) {
        this.lastQuery = "";
        Ctg_grupos o = obj;
        // find also resets and overwrites lastQuery, which is set again below.
        Ctg_grupos original = find(o);
        if (original != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection con = this.persistencia.connect(this.server);
            try {
                ps = con.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getGrp_nombre());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate yields a row count of zero or more, so after any update that does
                // not throw, lastQuery becomes the short form from getShortUpdate, which is ""
                // when the stored and given names are equal.
                if (key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;            
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(con);
            }    
        }
        return -1;
    }              

    @Override
    public int remove(Ctg_grupos o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection con = this.persistencia.connect(this.server);
        try {
            ps = con.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getGrp_nombre());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(con);
        }
    }    
    
    @Override
    public Ctg_grupos find(Ctg_grupos o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection con = this.persistencia.connect(this.server);
        try {
            ps = con.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getGrp_nombre());
           
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()) {
                return getEntityFromRS(rs);
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(con);
        }
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) return new ArrayList<>();
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection con = this.persistencia.connect(this.server);
        try {
            // No criteria runs the join SQL alone; criteria without values are appended with no
            // WHERE added; criteria with values get " WHERE " in between, so values [5] with
            // criteria "id = ?" run as "... WHERE id = ?".
            if (cb == null) {
                ps = con.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = con.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = con.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Placeholders are bound 1-based in the order of the values list.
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
                // A fresh iterator per row makes every row walk the join chain from its first
                // join, and passing null as the current join makes this DAO take the first join's
                // alias.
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
            DBUtils.close(con);
        }
    }
    
    @Override
    public List<Ctg_grupos> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Ctg_grupos o = null;
        List<Ctg_grupos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection con = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = con.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = con.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = con.prepareStatement(FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(con);
        }
    }

    @Override
    public List<Ctg_grupos> findAll() {
        // Null criteria make findBy run the unfiltered SELECT *.
        return findBy(null);
    }        

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection con = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = con.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = con.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = con.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(con);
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
        Connection con = this.persistencia.connect(this.server);
        try {
            ps = con.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(con);
        }
    }
    
    @Override
    public Ctg_grupos getEntityFromRS(ResultSet rs) throws SQLException {
        Ctg_grupos o = null;
        if (rs != null) {
            o = new Ctg_grupos();
            o.setGrp_nombre(rs.getString("grp_nombre"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Ctg_grupos o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Ctg_grupos();
            o.setGrp_nombre(rs.getString(alias + ".grp_nombre"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class stops the whole mapping; findBy catches this and
                    // returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO comes from the Guice injector, so it gets its own Persistencia and
                // server through its constructor.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE listing only changed columns, for lastQuery. If the stored name is
     * "A" and the new one "B", the prefix "UPDATE webmexic_monitor.ctg_grupos SET " gains
     * "grp_nombre = ?, ", and the WHERE clause and values [B, B] are added. The stored name must
     * be non-null, since equals is called on it.
     */
    private String getShortUpdate(Ctg_grupos before, Ctg_grupos after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();

        String query = UPDATE;
        String temp = query.substring(0, query.indexOf("SET") + 3) + " ";

        if (!before.getGrp_nombre().equals(after.getGrp_nombre())) {
            temp += "grp_nombre = ?, ";
            lista.add(after.getGrp_nombre());
        }

        // Comparing with the bare prefix tells whether any column was added; if none was, the
        // method returns "".
        if (!temp.equals(query.substring(0, query.indexOf("SET") + 3) + " ")) {
            // Cuts the ", " left after the last column.
            temp = temp.substring(0, temp.length() - 2) + " ";

            temp += query.substring(query.indexOf("WHERE"));
            // The WHERE value is the new name, matching how edit binds the executed UPDATE.
            lista.add(after.getGrp_nombre()); 

            temp = DBUtils.getQueryFromprepareStatement(temp, lista);

        } else {
            temp = "";
        }
        return temp;

    }
}
