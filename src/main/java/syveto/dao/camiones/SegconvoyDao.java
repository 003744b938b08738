/*
 * Provides JDBC data access for the camiones.segconvoy table, whose rows hold an integer id and a
 * name, behind the GenericDao contract. Each database method opens its own connection from the
 * injected Persistencia for the configured server and runs one prepared statement. It then closes
 * the result set, statement and connection in a finally block. Most methods first store a rendered
 * copy of their SQL in lastQuery, which getLastQuery exposes and which is logged on failure. SQL
 * errors are logged and turned into -1 or null returns instead of being thrown, and getMapFromRS
 * chains through other DAOs taken from the injector to build joined rows.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Segconvoy;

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
 * Each public operation is self-contained, so the only state kept between calls is lastQuery.
 */
public class SegconvoyDao implements GenericDao<Segconvoy> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to "" at the start of every method except getCurrentDate, so after a call it holds
     * that call's query text. It is a plain shared field, so concurrent calls on one instance
     * overwrite each other's value.
     */
    protected String lastQuery = "";

    /**
     * Guice supplies the persistence provider and the server name bound as "Server13"; that name
     * is passed to connect on every call.
     */
    @Inject
    public SegconvoyDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){return lastQuery;}

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.segconvoy";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.segconvoy";
    private static final String FIND_BY_ID = FIND_BY_BASE+ " WHERE idsegconvoy = ? ";
    /**
     * The first column is given as null so the database assigns the id; this relies on the table's
     * column order being id, then nombre.
     */
    private static final String INSERT = "INSERT INTO camiones.segconvoy VALUES (null,?)";
    private static final String DELETE = "DELETE FROM camiones.segconvoy WHERE idsegconvoy = ? ";
    private static final String UPDATE = "UPDATE camiones.segconvoy SET nombre = ? WHERE idsegconvoy = ?";

    /**
     * Returns the generated id when the driver reports one. Otherwise it returns the executeUpdate
     * row count, typically 1, and it returns -1 on SQLException.
     */
    @Override
    public long create(Segconvoy o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
             lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count and is replaced below only if a generated key
            // row comes back.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Loads the stored row first and returns -1 without updating when no row has that id. After a
     * successful update, lastQuery is replaced by the getShortUpdate text. That text names only
     * the changed columns, or is "" if nothing changed. Otherwise the method returns the
     * affected-row count, or -1 on SQLException.
     */
    @Override
    public int edit(Segconvoy obj) {
        lastQuery = "";
        int key;
        // find resets lastQuery and uses its own connection, so an edit opens two connections one
        // after the other.
        Segconvoy original = find(obj);
        if (original != null) {
        Segconvoy o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getIdsegconvoy());
             lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            key = ps.executeUpdate();
            // The row count is zero or more, so this runs after every update that did not throw,
            // including one that matched zero rows.
            if (key>=0) 
            	lastQuery = getShortUpdate(original, o);
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
               DBUtils.close(rs);
               DBUtils.close(ps);
               DBUtils.close(conn);
            }
        return key;
    }
        // Reached only when find returned null, either because no row matched or because the
        // lookup failed.
        return -1;
    }

    /**
     * Deletes by id alone and returns the rows removed: 0 when none matched, -1 on SQLException.
     */
    @Override
    public int remove(Segconvoy o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsegconvoy());
             lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
               DBUtils.close(rs);
               DBUtils.close(ps);
               DBUtils.close(conn);
        }
        return key;
    }    

    /**
     * Only the argument's id is read. The result is a new object built from the row, or null when
     * no row matches or the query fails; the caller's object is left unchanged.
     */
    @Override
    public Segconvoy find(Segconvoy o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsegconvoy());
             lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            o = null;
        } finally {
               DBUtils.close(ps);
               DBUtils.close(rs);
               DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Returns an empty list when jb is null, without touching the database. Any exception,
     * including the reflective and runtime ones from getMapFromRS, yields null. Each result row
     * becomes one ModelMap keyed by join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try {
                // Three SQL shapes are used here. Without criteria, the join text runs alone. With
                // criteria values, " WHERE " goes before the prepared criteria. With null or empty
                // values, the criteria text is appended directly, so it must start with its own
                // separator.
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else if(cb.getValuesList()!=null&& !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
                int i = 1;
                if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in order from placeholder 1, so their count must match the ?
                    // marks in getPreparedCriteria.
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
                    // A fresh iterator is passed for each row so every row walks the join list
                    // from its first entry.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if(mm!=null)
                        list.add(mm);
                }
            } catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
               DBUtils.close(ps);
               DBUtils.close(rs);
               DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Builds the statement the same three ways as the join variant, on SELECT * of this table.
     * Only SQLException is caught, and it returns null; an unmatched query gives an empty list.
     */
    @Override
    public List<Segconvoy> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Segconvoy o = null;
        List<Segconvoy> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(FIND_BY_BASE);
                } else if(cb.getValuesList()!=null&& !cb.getValuesList().isEmpty()) {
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
                    if(o!=null)
                        list.add(o);}
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
               DBUtils.close(ps);
               DBUtils.close(rs);
               DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Null criteria selects every row with no WHERE clause.
     */
    @Override
    public List<Segconvoy> findAll() {
        return findBy(null);
    }

    /**
     * query is the base count statement, and criteria are appended to it as in findBy. The method
     * returns the first column of the first row, 0 when no row comes back, or -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(query);
                } else if(cb.getValuesList()!=null&& !cb.getValuesList().isEmpty()) {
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
                if (rs.next()) {
                    rows = rs.getInt(1);}

            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
                rows = -1;
            }
        } finally {
               DBUtils.close(ps);
               DBUtils.close(rs);
               DBUtils.close(conn);
            }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table matching cb; a null cb counts all rows.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database server for its time instead of using the JVM clock. It leaves lastQuery
     * untouched and returns null on failure.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Date o = null;
        Connection conn = persistencia.connect(server);
        try {
                ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
                rs = ps.executeQuery();
            if (rs.next()) {
            // A java.sql.Timestamp is a java.util.Date subclass, so it is returned as is.
            o = rs.getTimestamp(1);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            o = null;
        } finally {
               DBUtils.close(ps);
               DBUtils.close(rs);
               DBUtils.close(conn);
         }
        return o;
    }
    
    /**
     * Reads the row the cursor is already on using unqualified column names; the caller must have
     * called next first. A null result set gives null.
     */
    @Override
    public Segconvoy getEntityFromRS(ResultSet rs) throws SQLException {
        Segconvoy o = null;
        if (rs != null) {
            o = new Segconvoy();
       		o.setIdsegconvoy(rs.getInt("idsegconvoy"));   
   		o.setNombre(rs.getString("nombre"));   
        } else {
            o = null;
        }
        return o;
    }
    
     /**
      * The alias comes from actual when a parent DAO passes its join. Otherwise it comes from the
      * next join in the iterator, whose first entry stands for this table. Columns are read as
      * alias.column. With joins [a, b], it reads a.idsegconvoy and a.nombre, moving index from 1
      * to 3, then calls b's DAO with index 3 and b as actual.
      */
     @Override
     public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
         ModelMap mc = null;
         Segconvoy o = null;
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
            o = new Segconvoy();
       		o.setIdsegconvoy(rs.getInt(alias + ".idsegconvoy"));index++;   
   		o.setNombre(rs.getString(alias + ".nombre"));index++;   
            // The DAO of the last join creates the ModelMap. Each level then adds its own model on
            // the way back, so one map ends up holding every table's object under its alias.
            if (join.hasNext()) {
                Join j = join.next();
                // A join with no DAO class cannot be expanded, so the whole row fails. findBy
                // catches this and returns null.
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO class is resolved through the injector, so it gets its own injected
                // persistence and server.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        } 
        return mc;
    }

                             // Builds an UPDATE listing only the columns that changed, or "" if none did
                             private String getShortUpdate(Segconvoy before,Segconvoy after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.segconvoy SET ";
           // edit passes the object whose id was used to load the original, so on that path the
           // ids match and this branch adds nothing.
           if (before.getIdsegconvoy() != after.getIdsegconvoy()) {
             temp += "idsegconvoy = ?, ";
             lista.add(after.getIdsegconvoy());
           }  
           if (!before.getNombre().equals(after.getNombre())) {
             temp += "nombre = ?, ";
             lista.add(after.getNombre());
           }  
    // A changed text means at least one column was appended. Its trailing ", " is cut off and the
    // WHERE on the new id is added. For example, when only the name changes on id 7, the values
    // become [new name, 7].
    if (!temp.equals("UPDATE camiones.segconvoy SET ")) {
        temp = temp.substring(0,temp.length()-2);
        temp+= " WHERE idsegconvoy = ?";
        lista.add(after.getIdsegconvoy());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }             
    // Returned when no column differs, which leaves edit's lastQuery empty.
    return "";
                             }
}
