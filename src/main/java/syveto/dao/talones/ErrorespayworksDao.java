/*
 * Maps rows of the talones.errorespayworks table, each an id with an error text and a description,
 * to Errorespayworks objects and back: insert, update, delete, lookup by id, criteria searches,
 * counts and the database clock. Every public method that queries opens its own connection from
 * persistencia for the injected server name and closes statement, result set and connection in
 * finally, so calls need no set order. SQL failures are logged with the rendered query and become
 * sentinels: -1 for writes and counts, null for lookups and lists. Joined searches walk a Join
 * iterator across DAOs, each reading its own alias-qualified columns into one ModelMap.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Errorespayworks;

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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ErrorespayworksDao implements GenericDao<Errorespayworks> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the latest call with its parameter values written in, for the log and for
     * callers of getLastQuery. Most methods clear it first; getCurrentDate never touches it, and
     * findBy with a null JoinBuilder returns before clearing it.
     */
    protected String lastQuery = "";

    /**
     * Criteria text is appended directly after this and FIND_BY_BASE, with " WHERE " added in
     * between when there are values, so these bases carry no WHERE of their own.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.errorespayworks";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.errorespayworks";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE Iderror = ? ";
    /**
     * The null in the first column leaves the id for the database to assign, and create reads it
     * back from the generated keys. The other values bind by position, error then descripcion.
     */
    private static final String INSERT = "INSERT INTO talones.errorespayworks VALUES (null,?,?)";
    private static final String DELETE = "DELETE FROM talones.errorespayworks WHERE Iderror = ? ";
    private static final String UPDATE = "UPDATE talones.errorespayworks SET error = ?, descripcion = ? WHERE Iderror = ?";

    /**
     * The injected server name goes to persistencia.connect on every call; no connection is kept
     * between calls.
     */
    @Inject
    public ErrorespayworksDao(final Persistencia persistencia, @Named("Server23") final String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Errorespayworks o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        long key;
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getError());
            pp.setString(i++, o.getDescripcion());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first takes the update count, 1 for one inserted row, and is replaced only if
            // the driver returns a generated-key row, so a caller can get 1 instead of an id; -1
            // means the insert threw.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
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
    public int edit(Errorespayworks o) {
        lastQuery = "";
        // The stored row is read first so the short UPDATE text can be built from the differences;
        // if no row has this id, or the lookup fails, nothing is written and -1 is returned.
        Errorespayworks original = find(o);
        if (original != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            int key;
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, o.getError());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getIderror());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // Any non-negative count, including 0 when no row matched, replaces the full
                // UPDATE text with one naming only the changed columns, or with an empty string
                // when nothing changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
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
    public int remove(Errorespayworks o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIderror());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of rows deleted, 0 when the id does not exist, and -1 if the
            // statement threw.
            key = ps.executeUpdate();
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
    public Errorespayworks find(Errorespayworks o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIderror());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; null is returned when no row has this id.
            if (rs.next()) {
                return getEntityFromRS(rs);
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
        // With no JoinBuilder there is no SELECT to run, so an empty list is returned without
        // touching the database.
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // A non-empty values list means the criteria hold placeholders, so " WHERE " is
                // inserted; otherwise the criteria text is appended with nothing between, so any
                // spacing or keywords come from that text.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order to placeholders 1, 2, 3 and so on, so their count
                    // must match the ? marks in getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list and starts at column index 1,
                // so it is read through the whole join chain from the first alias; rows that give
                // no map are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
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
    public List<Errorespayworks> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Errorespayworks o = null;
        List<Errorespayworks> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // Same placeholder test as the join search, but against the plain table SELECT,
                // with rows read by unqualified column names.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Errorespayworks> findAll() {
        // A null CriteriaBuilder makes findBy run the bare SELECT, returning every row of the
        // table.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, final String query) {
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
            // The first column of the first row is the count; if no row comes back, 0 is returned,
            // and -1 only on an SQL error.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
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
    public int getCount(CriteriaBuilder cb) {
        // getCount() passes null here, which runs GET_COUNT alone and counts every row.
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
        // The time comes from the database server's clock, not the local one; null is returned on
        // error or when no row comes back.
        final String query = "SELECT CURRENT_TIMESTAMP";
        Date o;
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Errorespayworks getEntityFromRS(ResultSet rs) throws SQLException {
        Errorespayworks o = null;
        if (rs != null) {
        o = new Errorespayworks();

            o.setIderror(rs.getInt("Iderror"));
            o.setError(rs.getString("error"));
            o.setDescripcion(rs.getString("descripcion"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Join j;
        Errorespayworks o;

        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO in the chain has already taken this Join from the
            // iterator; the first call takes its alias from the iterator itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else { 
                if(join.hasNext()){
                    j = join.next();
                    alias = j.getAlias();
                }
            }
        o = new Errorespayworks();
            // Columns are read by labels such as alias.Iderror, so the JoinBuilder SELECT must
            // expose labels of that form. index rises once per column, from 1 to 4 here, and is
            // passed on, though the labels choose the columns.
            o.setIderror(rs.getInt(alias + ".Iderror"));
            index++;
            o.setError(rs.getString(alias + ".error"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            // Example with joins e then x: this call takes e, reads e.*, then takes x and passes
            // rs, index 4, the iterator and x to the DAO for x. That DAO reads x.*, finds no more
            // joins, creates the ModelMap and adds its model under x; back here o is added under
            // e, so the map fills from the last join back to the first.
            if (join.hasNext()) {
                j = join.next();
                if (j.getDao() == null) {
                    // Without a DAO class there is no reader for the next alias's columns, so the
                    // whole row fails and findBy logs the error and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The injector builds the DAO for the class the Join names; the raw cast lets any
                // entity type continue the chain.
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
     * Builds an UPDATE that names only the fields that differ between before and after, with
     * values written in, for lastQuery only; it is never executed.
     */
    private String getShortUpdate(Errorespayworks before, Errorespayworks after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.errorespayworks SET ";

        if (before.getIderror() != after.getIderror()) {
            temp += "Iderror = ?, ";
            lista.add(after.getIderror());
        }

        if (!before.getError().equals(after.getError())) {
            temp += "error = ?, ";
            lista.add(after.getError());
        }

        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }

        // Example: before has error A, after has error B, descripcion equal. temp ends "SET error
        // = ?, ", the trailing ", " is cut and the WHERE added, giving "... SET error = ? WHERE
        // Iderror = ?" with values B and the id. If no field differs, temp still equals the prefix
        // and "" is returned.
        if (!temp.equals("UPDATE talones.errorespayworks SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE Iderror = ?";
            lista.add(after.getIderror());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
