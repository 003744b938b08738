/*
 * Maps rows of siat.relacionactividadoperacion, a pair of integer ids idactividad and idoperacion
 * that also serve as the lookup key, to Relacionactividadoperacion objects and back through plain
 * JDBC. Each public method opens its own connection through persistencia for the injected server
 * name, binds parameters through PreparedParams, renders the bound SQL into lastQuery for logging,
 * and closes statement, result set and connection in finally. The public query and write methods
 * log failures and return -1 or null instead of throwing. The two findBy methods and getCount
 * share one pattern for appending CriteriaBuilder clauses, and edit reads the stored row with find
 * before writing.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Relacionactividadoperacion;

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

public class RelacionactividadoperacionDao implements GenericDao<Relacionactividadoperacion> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered text of the last statement built by this instance; create, edit, remove, find,
     * findBy and getCount reset it to empty first, so after a failure it holds whatever was
     * rendered before the exception. It is one field per instance, so calls sharing an instance
     * overwrite each other's value.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.relacionactividadoperacion";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.relacionactividadoperacion";
    /**
     * The placeholders take idactividad then idoperacion, and every method binds them in that
     * order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM siat.relacionactividadoperacion WHERE idactividad = ? AND idoperacion = ? ";
    /**
     * VALUES without a column list fills columns in the table's declared order, so create must
     * bind idactividad first and idoperacion second.
     */
    private static final String INSERT = "INSERT INTO siat.relacionactividadoperacion VALUES (?,?)";
    private static final String DELETE = "DELETE FROM siat.relacionactividadoperacion WHERE idactividad = ? AND idoperacion = ? ";
    private static final String UPDATE = "UPDATE siat.relacionactividadoperacion SET idactividad = idactividad WHERE idactividad = ? AND idoperacion = ?";

    /**
     * Guice supplies the Persistencia and the server name bound under Server205; every method
     * passes that name to persistencia.connect.
     */
    @Inject
    public RelacionactividadoperacionDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns the affected row count from executeUpdate, widened to long, or
     * -1 after a SQLException. lastQuery is rendered before execution, so the log shows the
     * statement that failed.
     */
    @Override
    public long create(Relacionactividadoperacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getIdoperacion());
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

    /**
     * Returns -1 without writing when find returns null for obj's key pair, so getShortUpdate
     * always receives a non-null original. Otherwise runs UPDATE bound to obj's ids and returns
     * the affected row count, or -1 on SQLException.
     */
    @Override
    public int edit(Relacionactividadoperacion obj) {
        lastQuery = "";
        Relacionactividadoperacion original = find(obj);
        if (original != null) {
            Relacionactividadoperacion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdactividad());
                pp.setInt(i++, o.getIdoperacion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful run lastQuery is replaced by the short form naming only the
                // columns that differ between original and obj, which is empty when both ids
                // agree.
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
    public int remove(Relacionactividadoperacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getIdoperacion());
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
     * Returns a new object built from the first matching row, or null when no row matches or the
     * query fails; the argument is used only for its two ids and is not modified.
     */
    @Override
    public Relacionactividadoperacion find(Relacionactividadoperacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getIdoperacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The loop returns on its first pass, so at most one row is read.
            while (rs.next()) {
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

    /**
     * Runs the SELECT text produced by jb.toString() with optional criteria and turns each row
     * into a ModelMap via getMapFromRS. A null jb yields an empty list without connecting; any
     * exception, including the RuntimeException for a join without a dao, is logged and yields
     * null.
     */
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
            // Three cases: no criteria uses the base text alone; criteria whose value list is null
            // or empty are appended as they are with no WHERE added; criteria with values are
            // placed after WHERE.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order to the placeholders of getPreparedCriteria,
                    // starting at index 1.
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
                // A new iterator is taken for every row, so each row walks the join list again
                // from its first entry.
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
     * Same criteria handling as the join variant but over FIND_BY_BASE, mapping rows with
     * getEntityFromRS; returns an empty list when no row matches and null on SQLException.
     */
    @Override
    public List<Relacionactividadoperacion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Relacionactividadoperacion o = null;
        List<Relacionactividadoperacion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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

    /**
     * Null criteria makes findBy run FIND_BY_BASE with no filter.
     */
    @Override
    public List<Relacionactividadoperacion> findAll() {
        return findBy(null);
    }

    /**
     * Executes query plus optional criteria and returns the integer in the first column of the
     * first row: 0 when no row comes back, -1 on SQLException. The query must put a count in
     * column 1, as GET_COUNT does.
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
     * Counts over the whole table with the given criteria, using GET_COUNT as the base.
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
     * Reads CURRENT_TIMESTAMP from the database, so the time comes from the database server rather
     * than the JVM clock; returns null on failure and leaves lastQuery unchanged.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            while (rs.next()) {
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
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by unqualified column names without moving the cursor, so callers must
     * call next first. Returns null only for a null ResultSet.
     */
    @Override
    public Relacionactividadoperacion getEntityFromRS(ResultSet rs) throws SQLException {
        Relacionactividadoperacion o = null;
        if (rs != null) {
            o = new Relacionactividadoperacion();
            o.setIdactividad(rs.getInt("idactividad"));
            o.setIdoperacion(rs.getInt("idoperacion"));
            return o;
        }
        return null;
    }

    /**
     * Builds one level of a joined row: takes the alias from actual or, on the first call, from
     * the next join, and reads alias-qualified columns. If joins remain, it gets the next join's
     * dao from the injector and recurses with the same iterator, so each join is handled by one
     * level. Example with joins a and b: the call for a reads a.idactividad and a.idoperacion,
     * moves index from 1 to 3, then calls b's dao with index 3 and actual b. Returns null when rs
     * or join is null, which findBy skips.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Relacionactividadoperacion o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Relacionactividadoperacion();
            o.setIdactividad(rs.getInt(alias+".idactividad"));
            // index counts the columns consumed so far; it advances by two here so the next dao
            // receives the position where its own columns start.
            index++;
            o.setIdoperacion(rs.getInt(alias+".idoperacion"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                	// A join with no dao class cannot be mapped, so the whole row fails instead of
                	// silently dropping that join.
                	throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The last level creates the map; each level then adds its own object on the way
                // back, so entries go in from the last alias to the first.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds a readable UPDATE listing only the changed columns, for lastQuery
    private String getShortUpdate(Relacionactividadoperacion before, Relacionactividadoperacion after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.relacionactividadoperacion SET ";
        // Example: before (1,2) and after (1,5) give "UPDATE siat.relacionactividadoperacion SET
        // idoperacion = ? WHERE idactividad = ? AND idoperacion = ?" with values 5, 1, 5.
        if(before.getIdactividad() != after.getIdactividad()){
            temp += "idactividad = ?, ";
            lista.add(after.getIdactividad());
        }
        if(before.getIdoperacion() != after.getIdoperacion()){
            temp += "idoperacion = ?, ";
            lista.add(after.getIdoperacion());
        }
        if(!temp.equals("UPDATE siat.relacionactividadoperacion SET ")){
            // Drops the trailing comma and space left by the last SET item.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idactividad = ? AND idoperacion = ?";
            // The WHERE values come from after, not before, so they show the new key pair.
            lista.add(after.getIdactividad());
            lista.add(after.getIdoperacion());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        // An empty string means neither id differs.
        return "";
    }
}
