/*
 * Reads and writes rows of syveto.permiso and maps each row to a Permiso, either alone through
 * getEntityFromRS or as one link of a multi-table join through getMapFromRS, which hands off to
 * the next joined table's DAO. Every public method except getCurrentDate starts by clearing
 * lastQuery and then fills it with the rendered SQL before executing, so a failure logs the exact
 * statement and getLastQuery can report it afterwards. That field is shared by all calls on one
 * instance, so it holds whatever the latest call left there. edit depends on find running first to
 * load the stored row it compares against.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Permiso;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Data access for syveto.permiso. Every method opens its own connection through persistencia for
 * the injected server name and closes it in finally, so nothing is held between calls.
 */
public class PermisoDao implements GenericDao<Permiso> {

    /**
     * Supplies a fresh connection for the server name on each call; the DAO never keeps a
     * connection itself.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered SQL of the latest call. After a successful edit it holds the changed-columns-only
     * UPDATE, or "" when nothing changed.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.permiso";
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.permiso";
    private static final String FIND_BY_ID = "SELECT * FROM syveto.permiso WHERE idpermiso = ? ";
    /**
     * The leading null lets the database assign idpermiso. The six placeholders must follow the
     * table's column order after the id, which is the order create binds them in.
     */
    private static final String INSERT = "INSERT INTO syveto.permiso VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM syveto.permiso WHERE idpermiso = ? ";
    /**
     * Sets all six data columns; the seventh placeholder is the idpermiso key.
     */
    private static final String UPDATE
            = "UPDATE syveto.permiso SET descripcion = ?, idpermisopadre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idpermiso = ?";

    /**
     * Built by Guice, with the server name bound under "Server13".
     */
    @Inject
    public PermisoDao(
            Persistencia persistencia,
            @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated idpermiso when the driver reports one, or otherwise the update count.
     * For example, an insert that yields key 42 returns 42, while one whose driver reports no key
     * returns 1. On SQLException it logs lastQuery and returns -1.
     */
    @Override
    public long create(Permiso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getDescripcion());
            pp.setLong(i++, o.getIdpermisopadre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Converts java.util.Date to java.sql.Date so that only the date part is bound, and
            // keeps null as SQL NULL. The time on the next line is handled the same way.
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Rendered before executing so the catch block can log the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
     * Loads the stored row with find, then overwrites every data column with obj's values, matched
     * by obj's idpermiso. If no row exists or the lookup fails, it returns -1 without updating.
     * Otherwise it returns the number of rows updated, or -1 on SQLException. find clears
     * lastQuery on its own, and this method sets it again afterwards.
     */
    @Override
    public int edit(Permiso obj) {
        lastQuery = "";
        Permiso original = find(obj);
        if (original != null) {
            Permiso o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getDescripcion());
                pp.setLong(i++, o.getIdpermisopadre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setLong(i++, o.getIdpermiso());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Holds whenever executeUpdate returns without an exception, including when 0 rows
                // matched. lastQuery is then rewritten to show only the changed columns.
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
        }
        return -1;
    }

    /**
     * Deletes by idpermiso alone; the other fields of o are ignored. Returns the number of rows
     * deleted (0 when the id is absent), or -1 on SQLException.
     */
    @Override
    public int remove(Permiso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdpermiso());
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
     * Only o's idpermiso is used. The result is a new Permiso read from the row, not the argument.
     * Returns null when no row matches or when a SQLException is logged.
     */
    @Override
    public Permiso find(Permiso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdpermiso());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);

            return o;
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
     * jb.toString() supplies the SELECT with its joins, and cb adds the criteria. A null jb gives
     * an empty list, but a failure gives null. Exception is caught because getMapFromRS can also
     * throw reflection errors and the RuntimeException for a Join without a DAO.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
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
                // " WHERE " is inserted only when there are values to bind. Otherwise the criteria
                // text is appended as it is, for example an ordering clause or nothing at all.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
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
                // Each row starts a new iterator, so the first Join becomes the root entity and
                // index starts at 1.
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
     * With cb values [5] and criteria "estatus = ?", the prepared SQL is "SELECT * FROM
     * syveto.permiso WHERE estatus = ?" with 5 bound at position 1. A null cb selects every row.
     * Returns null after a logged SQLException.
     */
    @Override
    public List<Permiso> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Permiso o = null;
        List<Permiso> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // Same rule as the join variant: WHERE is added only when values exist, so
                // criteria without values must carry their own keywords or be empty.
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * A null criteria makes findBy run FIND_BY_BASE with no filter.
     */
    @Override
    public List<Permiso> findAll() {
        return findBy(null);
    }

    /**
     * query must be a SELECT whose first column of the first row is the count, and the criteria
     * are appended to it just as in findBy. Returns 0 when no row comes back and -1 on
     * SQLException.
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
     * Asks the database for its own clock and returns it as a Timestamp, a subclass of
     * java.util.Date. It leaves lastQuery unchanged and logs the literal query on failure.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the row the cursor is already on, so callers must call next() first. Columns are
     * looked up by unqualified name. The JDBC primitive getters give 0 for SQL NULL in the id,
     * parent, estatus and personal columns.
     */
    @Override
    public Permiso getEntityFromRS(ResultSet rs) throws SQLException {
        Permiso o = null;
        if (rs != null) {
            o = new Permiso();
            o.setIdpermiso(rs.getLong("idpermiso"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setIdpermisopadre(rs.getLong("idpermisopadre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        }
        return null;
    }

    /**
     * Builds one entry of a join result. The root call passes actual as null and takes the first
     * Join from the iterator as its own alias. It then reads the alias-qualified columns. If more
     * joins remain, it creates the next Join's DAO through the injector and passes the same
     * iterator down, so each DAO consumes one Join. The innermost call creates the empty map, and
     * each level adds its model under its alias on the way back. With joins [p, q], the result is
     * a map holding q's model and then p's.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Permiso o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Permiso();
            o.setIdpermiso(rs.getLong(alias + ".idpermiso"));
            // index advances once per column, 7 in all, and is passed to the next DAO. Columns
            // here are looked up by label, not by position.
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setIdpermisopadre(rs.getLong(alias + ".idpermisopadre"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                // Every Join after the first must name a DAO class, or the whole findBy call fails
                // with this exception.
                if (j.getDao() == null) {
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

    // Builds an UPDATE with only the columns that changed, used as the logged query.
    private String getShortUpdate(Permiso before, Permiso after) throws SQLException {
        // Holds the new values in the same order as the placeholders added to temp, with the key
        // appended last.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE syveto.permiso SET ";

        // Primitive fields are compared by value; descripcion is compared with equals.
        if (before.getIdpermiso() != after.getIdpermiso()) {
            temp += "idpermiso = ?, ";
            lista.add(after.getIdpermiso());
        }

        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }

        if (before.getIdpermisopadre() != after.getIdpermisopadre()) {
            temp += "idpermisopadre = ?, ";
            lista.add(after.getIdpermisopadre());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // The first branch catches a non-null old date that differs from the new one. The else
        // branch catches a null old date next to a non-null new one. When both are null the
        // references are equal, so no column is added. The time column below follows the same
        // rule.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()) {
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }

        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()) {
            if (before.getHoramod() == null || after.getHoramod() == null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }

        // If no column changed, temp still equals its prefix and "" is returned. Otherwise the
        // trailing ", " is cut off and the key clause is added. For example, if only estatus goes
        // from 1 to 2, the result is "UPDATE syveto.permiso SET estatus = ? WHERE idpermiso = ?"
        // rendered with [2, id].
        if (!temp.equals("UPDATE syveto.permiso SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpermiso = ?";
            lista.add(after.getIdpermiso());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
