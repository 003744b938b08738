/*
 * JDBC access to the monitoreoseg.seguimientoestatus table, whose rows map to Seguimientoestatus
 * objects with an int id and a nombre string. Every method that runs SQL opens a connection with
 * persistencia.connect(server), prepares one statement, reads or updates, and closes the
 * statement, result set and connection in finally. The mutable lastQuery field keeps a readable
 * copy of the last statement for logging and for getLastQuery. SQL errors are logged through
 * LoggerUtils and turned into -1 or null rather than thrown. edit calls find first, and
 * getMapFromRS can hand the same result set to other DAOs to build joined rows.
 */
package syveto.dao.monitoreoseg;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreoseg.Seguimientoestatus;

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

public class SeguimientoestatusDao implements GenericDao<Seguimientoestatus> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by all calls on this instance: most methods reset it to "" on entry and set it before
     * executing, so a failure log shows the statement. After edit it holds only the changed
     * columns, or "".
     */
    protected String lastQuery = "";

    @Inject
    public SeguimientoestatusDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreoseg.seguimientoestatus";
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreoseg.seguimientoestatus";

    private static final String FIND_BY_ID = "SELECT * FROM monitoreoseg.seguimientoestatus WHERE id = ? ";

    /**
     * Positional VALUES with no column list: create binds id then nombre, so this relies on the
     * table declaring its columns in that order.
     */
    private static final String INSERT = "INSERT INTO monitoreoseg.seguimientoestatus VALUES (?,?)";

    private static final String DELETE = "DELETE FROM monitoreoseg.seguimientoestatus WHERE id = ? ";

    /**
     * Parameter order is nombre first and id second, matching the bindings in edit.
     */
    private static final String UPDATE = "UPDATE monitoreoseg.seguimientoestatus SET nombre = ? WHERE id = ?";

    /**
     * Returns the row count from executeUpdate, for example 1 after a successful insert. It
     * returns -1 when a SQLException is caught. No generated key is read.
     */
    @Override
    public long create(Seguimientoestatus o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId());
            pp.setString(i++, o.getNombre());
            // Built before executeUpdate so that the log call in the catch block gets the
            // filled-in statement if execution fails.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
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
     * Returns -1 without running UPDATE when find gets no row for obj's id, or when find itself
     * fails and returns null. Otherwise it returns the updated row count, or -1 on SQLException.
     */
    @Override
    public int edit(Seguimientoestatus obj) {
        lastQuery = "";
        Seguimientoestatus original = find(obj);
        if (original != null) {
            Seguimientoestatus o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getId());

                // find has already overwritten lastQuery, so it is set again here for the UPDATE.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // executeUpdate never returns a negative count, so after a successful update
                // lastQuery is always replaced by the shorter form from getShortUpdate. Because
                // original was looked up by the same id, only a nombre change can show up in that
                // form.
                if (key >= 0) {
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
        } else {
            return -1;
        }
    }

    /**
     * Deletes by id only, ignoring the other fields. It returns 0 when no row matched and -1 on
     * SQLException.
     */
    @Override
    public int remove(Seguimientoestatus o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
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
     * Only o.getId() is used. The result is a new object built from the first matching row, or
     * null both for no match and for a SQL error.
     */
    @Override
    public Seguimientoestatus find(Seguimientoestatus o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null JoinBuilder gives an empty list without touching the database. The SELECT text comes
     * from jb.toString(). " WHERE " is inserted only when the criteria carry at least one value;
     * otherwise getPreparedCriteria() is appended as is. The result is null on any exception,
     * which lets callers tell an error from an empty result.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            // Values are bound in list order starting at parameter 1, so they must follow the
            // placeholder order of getPreparedCriteria().
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
                // Each row gets a fresh iterator over the join list and a starting index of 1, so
                // the join chain is walked from its first entry for every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Builds its SELECT the same way as the join version, on FIND_BY_BASE, but maps each row to a
     * Seguimientoestatus. It returns null on SQLException and an empty list when nothing matches.
     */
    @Override
    public List<Seguimientoestatus> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Seguimientoestatus o = null;
        List<Seguimientoestatus> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null builder takes the cb == null branch, so this runs the plain SELECT over the whole
     * table.
     */
    @Override
    public List<Seguimientoestatus> findAll() {
        return findBy(null);
    }

    /**
     * query is the base COUNT statement, and the criteria are appended to it with the same WHERE
     * rule as findBy. It returns the first column of the first row, 0 if no row comes back, and -1
     * on SQLException.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time follows the database server's clock,
     * not the JVM's. lastQuery is left untouched, and the log names the literal statement.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Seguimientoestatus getEntityFromRS(ResultSet rs) throws SQLException {
        Seguimientoestatus o = null;
        if (rs != null) {
            o = new Seguimientoestatus();
            o.setId(rs.getInt("id"));
            o.setNombre(rs.getString("nombre"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Seguimientoestatus o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Seguimientoestatus();
            o.setId(rs.getInt(alias + ".id"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A Join with no DAO class cannot be followed, so building the row stops with
                    // an unchecked exception instead of returning a partial map.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        // Stays null when rs or join is null, and findBy(cb, jb) then skips the row.
        return mc;
    }

// Builds a readable UPDATE containing only the columns that changed
private String getShortUpdate(Seguimientoestatus before, Seguimientoestatus after) throws SQLException {
        // Collects values in the same order as the placeholders appended to temp, with the WHERE
        // id value added last.
        ArrayList lista = new ArrayList();
        String temp = "UPDATE monitoreoseg.seguimientoestatus SET ";
        if (before.getId() != after.getId()) {
            temp = temp + "id = ?, ";
            lista.add(after.getId());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp = temp + "nombre = ?, ";
            lista.add(after.getNombre());
        }
        // If temp still equals the bare prefix, no column differed and the method returns "".
        // Otherwise the trailing ", " is cut off. For a nombre change alone, "SET nombre = ?, "
        // becomes "SET nombre = ? WHERE id = ?" with values [nombre, id].
        if (!temp.equals("UPDATE monitoreoseg.seguimientoestatus SET ")) {
        temp = temp.substring(0, temp.length() - 2);
        temp = temp + " WHERE id = ?";
        lista.add(after.getId());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
