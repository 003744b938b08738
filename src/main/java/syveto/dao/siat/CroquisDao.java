/*
 * Data access for the siat.croquis table: insert, update, delete, lookup by id, criteria-filtered
 * lists, counts, the database clock, and mapping rows into Croquis objects or join maps. Each
 * public method opens its own connection through persistencia using the injected server name and
 * closes it in a finally block. SQL errors are logged with the rendered statement and reported as
 * -1 or null rather than thrown. lastQuery is instance state that each data method resets and then
 * fills with the SQL it ran, so getLastQuery reflects only the most recent call on this instance.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Croquis;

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

/**
 * Implements the generic DAO contract for Croquis. Column names and order are hard-coded, so
 * changes to the table must be mirrored in every statement and mapper here.
 */
public class CroquisDao implements GenericDao<Croquis> {

    /**
     * Source of JDBC connections; each call receives a new connection and owns it until its
     * finally block closes it.
     */
    protected Persistencia persistencia;
    /**
     * Name of the database target passed to every connect call.
     */
    protected String server;
    /**
     * Readable text of the last statement, with parameter values substituted, kept for logging and
     * for callers; empty until a method sets it.
     */
    protected String lastQuery = "";

    /**
     * Guice supplies the server name bound under the name "Server205".
     */
    @Inject
    public CroquisDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns "" after a call that ran nothing or failed before rendering; after a successful edit
     * it holds only the changed columns.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated idcroquis, or -1 on SQLException. The null first value lets the
     * database assign the id, and the two parameters must follow the table's column order:
     * numllantasrefaccion, then nombre.
     */
    @Override
    public long create(Croquis o) {
        lastQuery = "";
        final String INSERT = "INSERT INTO siat.croquis VALUES (null,?,?)";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getNumllantasrefaccion());
            pp.setString(i++, o.getNombre());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key first holds the affected row count and is replaced by the generated id when the
            // driver returns one.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row through find before updating, which also opens and closes its own
     * connection and rewrites lastQuery. When no row matches obj's id, nothing is updated and -1
     * is returned.
     */
    @Override
    public int edit(Croquis obj) {
        lastQuery = "";
        Croquis original = find(obj);
        if (original != null) {
            Croquis o = obj;
            final String UPDATE = "UPDATE siat.croquis SET numllantasrefaccion = ?, nombre = ? WHERE idcroquis = ?";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getNumllantasrefaccion());
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getIdcroquis());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Replaces the full statement with one listing only the changed columns. For
                // example, original nombre "A" and new nombre "B" on id 5, with
                // numllantasrefaccion unchanged, renders "UPDATE siat.croquis SET nombre = ? WHERE
                // idcroquis = ?" with the values B and 5. If nothing changed, lastQuery becomes
                // "".
                if (key >= 0)
                    lastQuery = getShortUpdate(original, o);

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
     * Deletes by idcroquis alone and returns the affected row count: 0 when the id is absent, -1
     * on error.
     */
    @Override
    public int remove(Croquis o) {
        lastQuery = "";
        final String DELETE = "DELETE FROM siat.croquis WHERE idcroquis = ? ";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcroquis());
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
     * Only the id of the argument is read. The result is a new object built from the row, or null
     * when no row matches or the query fails.
     */
    @Override
    public Croquis find(Croquis o) {
        lastQuery = "";
        final String FIND_BY_ID = "SELECT * FROM siat.croquis WHERE idcroquis = ? ";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcroquis());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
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
     * Runs the join SELECT text produced by jb, optionally filtered by cb, and maps each row
     * through the join chain starting at column index 1. A null jb yields an empty list, while any
     * exception, including the reflection exceptions from getMapFromRS, is logged and yields null.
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With criteria values present, " WHERE " is inserted before the prepared
                // criteria. Without values, the criteria text is appended directly with no
                // separator added.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else
                lastQuery = jb.toString();

            rs = ps.executeQuery();
            while (rs.next()) {
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        }  catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same composition as the join variant, but against SELECT * on the table alone, mapped
     * through getEntityFromRS. A null cb lists every row, and an SQLException returns null rather
     * than an empty list.
     */
    @Override
    public List<Croquis> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        final String FIND_BY_BASE = "SELECT * FROM siat.croquis";
        Croquis o = null;
        List<Croquis> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else
                lastQuery = FIND_BY_BASE;

            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }

            return list;
        }  catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passes null criteria, so every row is returned unfiltered.
     */
    @Override
    public List<Croquis> findAll() {
        return findBy(null);
    }

    /**
     * query must put the count in the first column. Criteria are joined exactly as in findBy.
     * Returns 0 when the result has no row and -1 on SQLException.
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
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = query + cb.getPreparedCriteria();
            } else
                lastQuery = query;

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
     * Counts rows of siat.croquis matching cb, or all rows when cb is null.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        final String GET_COUNT = "SELECT COUNT(*) FROM siat.croquis";
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the time from the database server rather than the local clock. It does not reset or
     * set lastQuery, and returns null on failure or an empty result.
     */
    @Override
    public Date getCurrentDate() {
        final String GET_DATE = "SELECT CURRENT_TIMESTAMP";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(GET_DATE);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, GET_DATE, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by unqualified column names, so the caller must already have advanced
     * the cursor. A null rs yields null.
     */
    @Override
    public Croquis getEntityFromRS(ResultSet rs) throws SQLException {
        Croquis o = null;
        if (rs != null) {
            o = new Croquis();
            o.setIdcroquis(rs.getInt("idcroquis"));
            o.setNumllantasrefaccion(rs.getInt("numllantasrefaccion"));
            o.setNombre(rs.getString("nombre"));
            return o;
        }
        return null;
    }

    /**
     * Builds one link of a join mapping. The alias comes from actual when an earlier DAO in the
     * chain passes its Join, or from the first Join of the iterator at the head. Columns are read
     * by qualified name, so index is advanced by one per column only to hand on to the next DAO.
     * For joins aliased "c" then "x", this call takes "c", reads c.idcroquis and the rest, and
     * delegates "x" to its DAO. The map returned by that DAO gets the "c" model added, so one
     * ModelMap ends up holding one model per alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Croquis o = null;

        if (rs != null && join != null) {
            String alias = null;

            if (actual != null)
                alias = actual.getAlias();
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Croquis();
            o.setIdcroquis(rs.getInt(alias + ".idcroquis"));
            index++;
            o.setNumllantasrefaccion(rs.getInt(alias + ".numllantasrefaccion"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class cannot continue the chain. The RuntimeException
                // reaches findBy, which logs it and returns null.
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

                // The next DAO is resolved from the shared injector, so it is built with its own
                // injected connection settings.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else
                mc = new ModelMap(new HashMap<>());

            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds a display UPDATE listing only the columns whose values differ. ids and spare-tire
     * counts are compared with !=, and nombre with equals on the stored value.
     */
    private String getShortUpdate(Croquis before, Croquis after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.croquis SET ";
        if (before.getIdcroquis() != after.getIdcroquis()) {
            temp += "idcroquis = ?, ";
            lista.add(after.getIdcroquis());
        }
        if (before.getNumllantasrefaccion() != after.getNumllantasrefaccion()) {
            temp += "numllantasrefaccion = ?, ";
            lista.add(after.getNumllantasrefaccion());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        // If any column was added, the trailing ", " (two characters) is cut and the WHERE clause
        // is added using after's id. When no field differs, "" is returned.
        if (!temp.equals("UPDATE siat.croquis SET ")) {
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idcroquis = ?";
            lista.add(after.getIdcroquis());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
