/*
 * Maps rows of syveto.tipovariable to Tipovariable objects and back. create, remove and find bind
 * the id and the three text columns into fixed prepared statements. edit first loads the stored
 * row through find and then updates it. The findBy and getCount methods append a CriteriaBuilder
 * clause to a base query and bind its values in order. Most calls reset lastQuery, fill it once
 * parameters are bound, and pass it to the logger when an exception is caught, so SQL errors reach
 * callers only as -1 or null returns.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Tipovariable;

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
 * DAO for syveto.tipovariable. Every method opens its own connection on the server injected as
 * "Server13" and closes it in finally. lastQuery is one instance field shared by all calls and
 * holds the last statement with its values filled in, for logging.
 */
public class TipovariableDao implements GenericDao<Tipovariable> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Starts empty so getLastQuery returns "" rather than null before any call.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.tipovariable";
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.tipovariable";
    private static final String FIND_BY_ID = "SELECT * FROM syveto.tipovariable WHERE idtipovariable = ? ";
    /**
     * Values are bound by position, so the order in create (id, tipo, control, nombre) must match
     * the table's column order.
     */
    private static final String INSERT = "INSERT INTO syveto.tipovariable VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM syveto.tipovariable WHERE idtipovariable = ? ";
    /**
     * The id is the last placeholder here, so edit binds it after the three text columns.
     */
    private static final String UPDATE = "UPDATE syveto.tipovariable SET tipo = ?, control = ?, nombre = ? "
            + "WHERE idtipovariable = ?";
 

    /**
     * Guice supplies the persistence helper and the server name bound as "Server13"; every method
     * connects to that server.
     */
    @Inject
    public TipovariableDao(Persistencia persistencia,@Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Tipovariable o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipovariable());
            pp.setString(i++, o.getTipo());
            pp.setString(i++, o.getControl());
            pp.setString(i++, o.getNombre());
            // lastQuery is set before execution so that a failing insert is logged with its bound
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the affected row count, for example 1 for one inserted row, not
            // a generated key.
            long key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after a SQLException has been caught and logged.
        return -1;
    }

    @Override
    public int edit(Tipovariable o) {
        lastQuery = "";
        // find opens and closes its own connection and overwrites lastQuery; when no row has o's
        // id, edit returns -1 without running the update.
        Tipovariable original = find(o);
        if(original != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getTipo());
                pp.setString(i++, o.getControl());
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getIdtipovariable());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // Because original was loaded by o's id, the two ids are equal and getShortUpdate
                // never adds an id clause when called from here.
                int key = ps.executeUpdate();
                if(key >= 0) {
                    // On success lastQuery holds only the changed columns, or "" when nothing
                    // differed, instead of the full UPDATE.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }
            catch(SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Tipovariable o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipovariable());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns 0 when no row has the given id.
            int key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Tipovariable find(Tipovariable o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipovariable());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row gives null, the same value returned after a caught SQLException.
            if(!rs.next()) {
                return null;
            }
            // o now refers to a new object built from the row; the caller's argument is not
            // modified.
            o = getEntityFromRS(rs);
            return o;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null join builder returns an empty list without opening a connection.
        if(jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }
            else {
                // With no bound values the criteria text is appended as it is, with no WHERE
                // keyword; with values it follows " WHERE ".
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    // Placeholders are bound in list order starting at index 1, so the list must
                    // follow the order of the ? marks in the criteria.
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                // Each row gets a fresh iterator over the join list, so the first join's alias
                // applies to this table's columns and reading starts at index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) {
                    list.add(mm);
                }
            }
            return list;
        }
        catch(Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Failure returns null, unlike the empty list returned when jb is null.
        return null;
    }

    @Override
    public List<Tipovariable> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tipovariable o = null;
        List<Tipovariable> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else {
                // Same three query shapes as the join version: no criteria, criteria without
                // values, or criteria after " WHERE ".
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null) {
                    list.add(o);
                }
            }
            return list;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Tipovariable> findAll() {
        // A null builder runs FIND_BY_BASE with no filter.
        return findBy(null);
    }

    /**
     * query must return the count in its first column; rows stays 0 when no row comes back, and -1
     * means a SQLException was caught.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(query);
            }
            else {
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // For example, criteria "idtipovariable = ?" with value 5 runs "SELECT COUNT(*) FROM
        // syveto.tipovariable WHERE idtipovariable = ?" with 5 bound.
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
            // Reads the database server's clock, not the JVM's, so timestamps agree with values
            // the database writes.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            Date o;
            if(!rs.next()) {
                return null;
            }
            o = rs.getTimestamp(1);
            return o;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the current row by column name; the caller must already have moved the cursor with
     * next(). A null result set gives null.
     */
    @Override
    public Tipovariable getEntityFromRS(ResultSet rs) throws SQLException {
        Tipovariable o = null;
        if(rs != null) {
            o = new Tipovariable();
            o.setIdtipovariable(rs.getInt("idtipovariable"));
            o.setTipo(rs.getString("tipo"));
            o.setControl(rs.getString("control"));
            o.setNombre(rs.getString("nombre"));
            return o;
        }
        return null;
    }

    /**
     * Builds one entry of a join result. Each DAO in the chain reads its own columns from the
     * shared row, hands the rest of the iterator to the next DAO, and adds its model to the map
     * that comes back, so the last DAO creates the map and earlier ones fill it as the calls
     * return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tipovariable o = null;
        if(rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO has already taken this join from the iterator; the
            // first caller takes its join itself.
            if(actual != null) {
                alias = actual.getAlias();
            }
            else {
                if(join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Tipovariable();
            // Columns are read as alias.column; with alias "tv" this reads "tv.idtipovariable".
            o.setIdtipovariable(rs.getInt(alias + ".idtipovariable"));
            // index grows by one per column read, from 1 to 5 here, and is passed on to the next
            // DAO.
            index++;
            o.setTipo(rs.getString(alias + ".tipo"));
            index++;
            o.setControl(rs.getString(alias + ".control"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            // The next DAO shares this iterator, so the join list is walked only once per row.
            if(join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be resolved through the injector, so the chain
                // stops with a RuntimeException.
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else {
                // The last join in the chain creates the empty map that the earlier DAOs add to.
                mc = new ModelMap(new HashMap<>());
            }
            // The model is stored under its join alias, so callers look up each table's object by
            // that alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE statement containing only the columns that changed.
    private String getShortUpdate(Tipovariable before, Tipovariable after) throws SQLException {
        // Example: stored tipo "A", new tipo "B", other fields equal, gives "UPDATE
        // syveto.tipovariable SET tipo = ? WHERE idtipovariable = ?" with values ["B", id]. The
        // WHERE uses the new id.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE syveto.tipovariable SET ";
        // The ids are compared with != as primitive ints, while the text columns use equals.
        if(before.getIdtipovariable() != after.getIdtipovariable()) {
            temp = temp + "idtipovariable = ?, ";
            lista.add(after.getIdtipovariable());
        }
        if(!before.getTipo().equals(after.getTipo())) {
            temp = temp + "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if(!before.getControl().equals(after.getControl())) {
            temp = temp + "control = ?, ";
            lista.add(after.getControl());
        }
        if(!before.getNombre().equals(after.getNombre())) {
            temp = temp + "nombre = ?, ";
            lista.add(after.getNombre());
        }
        // If no column differs, temp is unchanged and the method returns "".
        if(!temp.equals("UPDATE syveto.tipovariable SET ")) {
            // Removes the trailing ", " left by the last clause that was added.
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idtipovariable = ?";
            // The id is added last to match the final placeholder in the WHERE clause.
            lista.add(after.getIdtipovariable());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
