/*
 * Reads and writes rows of the personal.extension_archivo table (id_extension_archivo, nombre,
 * estatus) as Extension_archivo objects through plain JDBC. Every public database operation opens
 * its own connection from the injected Persistencia using the server key, runs one prepared
 * statement and closes result set, statement and connection in a finally block. Before executing,
 * most operations record the statement with its parameters inlined in lastQuery, which the error
 * log uses and callers can read afterwards. Failures are logged and reported as -1 or null instead
 * of being thrown. findBy with a JoinBuilder hands each row to getMapFromRS, which chains through
 * the DAOs of the joined tables to build one ModelMap per row.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Extension_archivo;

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

public class Extension_archivoDao implements GenericDao<Extension_archivo> {

    /**
     * Source of connections; connect(server) is called once per operation, and the same method
     * closes the connection it got.
     */
    protected Persistencia persistencia;
    /**
     * Key passed to connect to choose the database; injected from the binding named Server13.
     */
    protected String server;
    /**
     * Text of the most recent statement with its parameters filled in, reset to empty at the start
     * of most operations; shared by every call on this instance, so it reflects only the latest
     * one.
     */
    protected String lastQuery = "";
    /**
     * When true, create prepares INSERT IGNORE instead of INSERT; the flag stays set for every
     * later create on this instance until changed.
     */
    protected boolean IGNORE = false;

    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.extension_archivo";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.extension_archivo";
    private static final String FIND_BY_ID = "SELECT * FROM personal.extension_archivo WHERE id_extension_archivo = ? ";
    /**
     * The VALUES list names no columns, so the placeholders must follow the table's column order:
     * id, nombre, estatus. Passing null for the id lets the database generate it, and create reads
     * it back as a generated key.
     */
    private static final String INSERT = "INSERT INTO personal.extension_archivo VALUES (null,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO personal.extension_archivo VALUES (null,?,?)";
    private static final String DELETE = "DELETE FROM personal.extension_archivo WHERE id_extension_archivo = ? ";
    private static final String UPDATE = "UPDATE personal.extension_archivo SET nombre = ?, estatus = ? WHERE id_extension_archivo = ?";
    /**
     * Prefix that getShortUpdate extends with only the columns that changed.
     */
    private static final String UPDATE_BASE = "UPDATE personal.extension_archivo SET ";
    
    /**
     * Guice supplies both arguments; IGNORE starts false, so the plain INSERT is used until
     * setIGNORE(true) is called.
     */
    @Inject
    public Extension_archivoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts o's nombre and estatus and returns the new id. If the driver returns no generated
     * key, the value returned is the affected-row count from executeUpdate, for example 0 when
     * INSERT IGNORE skipped the row; on SQLException it returns -1.
     */
    @Override
    public long create(Extension_archivo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            // The flag is checked again so the logged text matches the statement that was
            // prepared.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key starts as the row count and is overwritten only when a generated key comes back.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks the row up by obj's id first; when none exists it returns -1 without updating.
     * Otherwise it writes both columns and returns the affected-row count, or -1 after a logged
     * SQLException.
     */
    @Override
    public int edit(Extension_archivo obj) {
        lastQuery = "";
        Extension_archivo original = this.find(obj);
        if (original != null) {
            Extension_archivo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getId_extension_archivo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After a successful update, lastQuery is replaced by a shorter statement
                    // naming only the columns that differ between the stored row and obj; if
                    // nothing changed it becomes empty.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Deletes by id only; the other fields of o are ignored. Returns the affected-row count, such
     * as 0 when no row has that id, or -1 after a logged SQLException.
     */
    @Override
    public int remove(Extension_archivo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_extension_archivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Returns a new object built from the row with o's id, not o itself, or null when no row
     * matches or the query fails.
     */
    @Override
    public Extension_archivo find(Extension_archivo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_extension_archivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);

                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the SQL that jb renders, optionally filtered by cb, and returns one ModelMap per row. A
     * null jb yields an empty list without touching the database; any exception, including one
     * thrown while mapping a joined table, is logged and null is returned, so callers can tell a
     * failure from an empty result.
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
            // Three shapes: no criteria runs jb's SQL as is; criteria with bound values get WHERE
            // before cb's prepared text; criteria without values are appended unchanged.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Placeholders are numbered from 1 in the order of cb's values list, which
                    // must match the order of the ? marks in the prepared criteria.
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
                // Each row starts a fresh iterator over the join list, so mapping always begins at
                // the first join with column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Same three statement shapes as the join variant but over this single table; returns
     * entities, an empty list when nothing matches and null on SQLException.
     */
    @Override
    public List<Extension_archivo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Extension_archivo o = null;
        List<Extension_archivo> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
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
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Null criteria select every row with no WHERE clause.
     */
    @Override
    public List<Extension_archivo> findAll() {
        return findBy(null);
    }

    /**
     * query must return the count in the first column of its first row; criteria are appended as
     * in findBy. Returns that count, 0 if the query yields no row, or -1 on SQLException.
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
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
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts rows of this table that match cb, or all rows when cb is null.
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
     * Reads the current timestamp from the database server rather than the local clock; null if no
     * row comes back or the query fails. lastQuery is left untouched here.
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
            } 
    	} catch(SQLException ex) {
    		LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
    	} finally {
    		DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
    	}
        return null;
    }

    /**
     * Maps the cursor's current row by unqualified column names, so the caller must already have
     * moved it with next(). A null result set gives null.
     */
    @Override
    public Extension_archivo getEntityFromRS(ResultSet rs) throws SQLException {
        Extension_archivo o = null;
        if (rs != null) {
            o = new Extension_archivo();
            o.setId_extension_archivo(rs.getInt("id_extension_archivo"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));

            return o;
        }
        return null;
    }

    /**
     * Builds one row's ModelMap across a chain of joined tables. On the first call actual is null,
     * so this DAO takes the next Join from the shared iterator as its own; nested calls receive
     * their Join as actual. Columns are read as alias.column. If a join remains, the DAO class it
     * names comes from the injector and is called with the same iterator. For joins a then b, this
     * DAO reads a's columns, b's DAO finds no further join, creates the map and adds b, then this
     * level adds a under its alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Extension_archivo o = null;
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
            o = new Extension_archivo();
            o.setId_extension_archivo(rs.getInt(alias + ".id_extension_archivo"));
			// index advances once per column and is passed on to the next DAO; the columns
			// themselves are read by label, not by this index.
			index++;
            o.setNombre(rs.getString(alias + ".nombre"));
			index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be mapped; this exception reaches findBy,
                    // which logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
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
     * Builds a statement listing only changed columns, used as the logged text after edit.
     * Example: a stored row with nombre pdf and estatus 1 and a new object with nombre pdf and
     * estatus 0 give UPDATE personal.extension_archivo SET estatus = ? WHERE id_extension_archivo
     * = ? filled with 0 and the id.
     */
    private String getShortUpdate(Extension_archivo before, Extension_archivo after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = UPDATE_BASE;
        if (before.getId_extension_archivo() != after.getId_extension_archivo()) {
            temp += "id_extension_archivo = ?, ";
            lista.add(after.getId_extension_archivo());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        if (!temp.equals(UPDATE_BASE)) {
            // Drops the trailing comma and space left after the last added column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_extension_archivo = ?";
            lista.add(after.getId_extension_archivo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        // With no differences the text still equals the base prefix, so an empty string is
        // returned.
        return "";
    }

    /**
     * create checks this flag to choose between the plain and the INSERT IGNORE statement.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

    
}
