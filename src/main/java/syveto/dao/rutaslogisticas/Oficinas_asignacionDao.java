/*
 * Data access for the rutaslogisticas.oficinas_asignacion table, whose only column mapped here is
 * idoficina. Every operation opens its own connection through Persistencia on the injected server
 * name, runs one prepared statement, and closes the result set, statement and connection in a
 * finally block. Before each statement runs, the text of the SQL with its parameters filled in is
 * stored in lastQuery, so that the log entry written on failure shows what ran. Failures are
 * logged rather than thrown, and callers see -1 or null instead. Join queries are built by
 * chaining getMapFromRS across the DAOs named in a JoinBuilder.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Oficinas_asignacion;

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

public class Oficinas_asignacionDao implements GenericDao<Oficinas_asignacion> {
    
    /**
     * Source of connections; a new connection is requested per method call and never kept between
     * calls.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the most recent statement with its parameters substituted, used in error logs and
     * exposed by getLastQuery; being one field per instance, each call overwrites it.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.oficinas_asignacion";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.oficinas_asignacion";
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.oficinas_asignacion WHERE idoficina = ? ";
    private static final String INSERT = "INSERT INTO rutaslogisticas.oficinas_asignacion VALUES (?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.oficinas_asignacion WHERE idoficina = ? ";
    private static final String UPDATE = "UPDATE rutaslogisticas.oficinas_asignacion SET idoficina = idoficina WHERE idoficina = ?";

    /**
     * Guice supplies both arguments; the server string is the binding named "Server23" and picks
     * which database persistencia connects to.
     */
    @Inject
    public Oficinas_asignacionDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Inserts one row with the object's idoficina as its only value and returns the row count
     * executeUpdate reports, or -1 if an SQLException is caught.
     */
    @Override
    public long create(Oficinas_asignacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate yields the number of affected rows, not a generated key, so a
            // successful single insert gives 1.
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

    
    /**
     * Runs only if find locates an existing row for obj's idoficina; otherwise returns -1 without
     * touching the table. On success lastQuery ends up holding the reduced statement from
     * getShortUpdate rather than the UPDATE actually executed.
     */
    @Override
    public int edit(Oficinas_asignacion obj) {
        lastQuery = "";
        // find resets and rewrites lastQuery itself, so the value set just above is replaced here.
        Oficinas_asignacion original = find(obj);
        if (original != null) {
            Oficinas_asignacion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns zero or more when it does not throw, so this branch runs
                // after every update that completes.
                if(key >= 0){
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

     /**
      * Deletes by idoficina and returns the affected row count: 0 when no row matched, -1 on
      * SQLException.
      */
     @Override
     public int remove(Oficinas_asignacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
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

    /**
     * Looks up the row whose idoficina equals o's and returns a new object built from it, or null
     * when there is no match or the query fails; the argument itself is not modified.
     */
    @Override
    public Oficinas_asignacion find(Oficinas_asignacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Runs the SELECT that jb renders, optionally filtered by cb, and turns each row into a
     * ModelMap holding one model per join alias. Returns an empty list when jb is null and null
     * when anything throws, since all exceptions are caught here, including the RuntimeException
     * from getMapFromRS.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when the criteria carry bound values; with no values
                // the criteria text is appended as is, so it must supply its own leading space and
                // keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Parameters are bound in the order of the values list, starting at index 1,
                    // so that list must match the order of the placeholders in
                    // getPreparedCriteria.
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
                // A fresh iterator is taken for every row, so each row walks the whole join chain
                // from the first join.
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

    /**
     * Same filtering rules as the join version, but against the plain table SELECT, mapping each
     * row with getEntityFromRS; returns null if an SQLException occurs.
     */
    @Override
    public List<Oficinas_asignacion> findBy(CriteriaBuilder cb) {
       lastQuery = "";
       Oficinas_asignacion o = null;
       List<Oficinas_asignacion> list = new ArrayList<Oficinas_asignacion>();
       PreparedStatement ps = null;
       ResultSet rs = null;
       Connection conn = persistencia.connect(server);
       try {
           if(cb == null){
            ps = conn.prepareStatement(FIND_BY_BASE);
           } else{
              if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
               ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
              }else{
               ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
              }
           }
           int i = 1;
           if(cb != null){
              if(cb.getValuesList() != null){
                 for(Object value: cb.getValuesList()){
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

    /**
     * A null criteria selects every row with FIND_BY_BASE.
     */
    @Override
    public List<Oficinas_asignacion> findAll() {
        return findBy(null);
    }

    /**
     * Runs the given counting query, optionally filtered by cb, and returns the first column of
     * the first row. It returns 0 if the query yields no row and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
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

    /**
     * Counts matching rows in this table using GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database server rather
     * than the JVM clock; the Timestamp returned is a Date subclass.
     */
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
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads idoficina from the row the cursor is on, so the caller must already have advanced it
     * with next(); null is returned only for a null result set.
     */
    @Override
    public Oficinas_asignacion getEntityFromRS(ResultSet rs) throws SQLException {
       Oficinas_asignacion o = null;
       if (rs != null) {
           o = new Oficinas_asignacion();
           o.setIdoficina(rs.getString("idoficina"));
           return o;
       }
       return null;
    }
    
    /**
     * Recursive step of a join mapping: reads this table's column under its alias, advances the
     * shared iterator, and hands the same row to the DAO of the next join. The last DAO in the
     * chain creates the ModelMap, and each level adds its model on the way back. For joins aliased
     * a then b, the map is created at b, b's model is added, then a's.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Oficinas_asignacion o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from a previous DAO, actual is the join that chose this DAO; on the
            // first call the alias comes from the iterator's first join instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Oficinas_asignacion();
            // Columns are looked up as alias.column, e.g. "a.idoficina" for alias a, so the SELECT
            // built by JoinBuilder must label its columns that way.
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            // index is only passed along to the next DAO; it is not used for column access here.
            index++;
            
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the Guice injector by the class stored in the
                // join, so it must be a GenericDao with an injectable constructor.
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
     * Builds a display UPDATE listing only the columns whose values differ between before and
     * after. If before has idoficina "A" and after has "B", it yields "UPDATE
     * rutaslogisticas.oficinas_asignacion SET idoficina = ? WHERE idoficina = ?" with both
     * placeholders filled with "B". When nothing differs it returns an empty string.
     */
    private String getShortUpdate(Oficinas_asignacion before, Oficinas_asignacion after) throws SQLException{
       
       ArrayList<Object> lista = new ArrayList<Object>();
       String temp = "UPDATE rutaslogisticas.oficinas_asignacion SET ";
       // before.getIdoficina() is dereferenced directly, so a null idoficina on the found row
       // would throw NullPointerException here.
       if(!before.getIdoficina().equals(after.getIdoficina())){
          temp += "idoficina = ?, ";
          lista.add(after.getIdoficina());
       }
       if(!temp.equals("UPDATE rutaslogisticas.oficinas_asignacion SET ")){
          // Strips the trailing ", " left by the last SET fragment before the WHERE clause is
          // appended.
          temp = temp.substring(0, temp.length()-2);
          temp += " WHERE idoficina = ?";
          lista.add(after.getIdoficina());
          return DBUtils.getQueryFromprepareStatement(temp, lista);
       }
       return "";
    }
}
