/*
 * Reads and writes rows of the remo.parametros table as Parametros objects through plain JDBC.
 * Every call opens its own connection from the injected Persistencia for the configured server
 * name, and closes the statement, result set and connection in its finally block. Each operation
 * first clears lastQuery and then stores the SQL with its parameters filled in, so getLastQuery
 * right after a call shows what ran. SQL failures are logged and reported through return values:
 * -1 for writes and counts, null for lookups and lists. edit reads the stored row through find
 * before updating, and getMapFromRS chains into other DAOs to build one ModelMap per joined row.
 */
package syveto.dao.remo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remo.Parametros;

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

public class ParametrosDao implements GenericDao<Parametros> {

    protected Persistencia persistencia;
    /**
     * Server name handed to Persistencia.connect on every call; injected under the name Server13.
     */
    protected String server;

    /**
     * Holds the SQL of the most recent call with its values substituted. It is reset to empty at
     * the start of each operation and overwritten by every call on this instance, so it reflects
     * only the latest one.
     */
    protected String lastQuery = "";

    /**
     * Base query for getCount(cb); criteria text is appended after it, so the count uses the same
     * filtering rules as findBy.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM remo.parametros";
    /**
     * Base query for findBy(cb) and findAll; filtered results are built by appending criteria to
     * this string.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM remo.parametros";

    private static final String FIND_BY_ID = "SELECT * FROM remo.parametros WHERE id_parametro = ? ";

    /**
     * No column names are listed, so values map by position: the null goes to the id column for
     * the database to assign, and the three placeholders take name, description and value in that
     * order.
     */
    private static final String INSERT = "INSERT INTO remo.parametros VALUES (null,?,?,?)";

    private static final String DELETE = "DELETE FROM remo.parametros WHERE id_parametro = ? ";

    /**
     * Placeholders are bound as name, description, value, then the id of the row to change.
     */
    private static final String UPDATE = "UPDATE remo.parametros SET nombre_parametro = ?, desc_parametro = ?, valor_parametro = ? WHERE id_parametro = ?";

    /**
     * Guice supplies both arguments; the server string is the named binding Server13.
     */
    @Inject
    public ParametrosDao(Persistencia persistencia,@Named("Server13")  String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Returns the id the database generated when the driver reports one, otherwise the update
     * count, and -1 on SQLException.
     */
    @Override
    public long create(Parametros o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to return the new id.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setString(i++, o.getNombre_parametro());
            pp.setString(i++, o.getDesc_parametro());
            pp.setString(i++, o.getValor_parametro());

            // lastQuery is filled before executing so that a failing insert is logged with its
            // full SQL.
            lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected-row count, 1 for this single-row insert, and is replaced
            // by the first generated key if there is one; if the database assigns id 42, create
            // returns 42, not 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns the number of rows changed, or -1 both when no row with the object's id exists and
     * when the update throws SQLException.
     */
    @Override
    public int edit(Parametros obj) {
        lastQuery = "";
        // find overwrites lastQuery with its SELECT, which is replaced below; the fetched row is
        // kept to compare against the new values.
        Parametros original = find(obj);
        if (original != null) {
            Parametros o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                pp.setString(i++, o.getNombre_parametro());
                pp.setString(i++, o.getDesc_parametro());
                pp.setString(i++, o.getValor_parametro());
                pp.setInt(i++, o.getId_parametro());

                lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate reports a count of zero or more, so this branch runs after every
                // successful update and swaps the full statement for one naming only the columns
                // that changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                com.syveto.datautilsapi.db.DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Only the id of the argument is used; returns the number of deleted rows, 0 when no row
     * matches, -1 on SQLException.
     */
    @Override
    public int remove(Parametros o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_parametro());

            lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up the row by the argument's id, ignoring its other fields. Returns a new Parametros,
     * or null both when no row exists and on error, so callers cannot tell those cases apart.
     */
    @Override
    public Parametros find(Parametros o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_parametro());

            lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // The caller's object is not modified; the local variable is pointed at a fresh
                // instance built from the row.
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * jb's toString supplies the SELECT with its joins. Returns an empty list when jb is null, one
     * ModelMap per result row on success, and null on any exception.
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
            // With no bound values the criteria text is appended without WHERE, so any keyword it
            // needs must be in the text itself; with values [5] and criteria "p.id_parametro = ?"
            // the statement becomes the join SQL plus " WHERE p.id_parametro = ?".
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
                    // Values are bound from index 1 in list order, so the list must line up with
                    // the placeholders in the criteria text.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A new iterator is taken for each row so every row walks the joins from the first
                // one; the column index starts at 1.
                if ((mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null)) != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same three ways of building the statement as the join variant, over the base SELECT; each
     * row is mapped by plain column names.
     */
    @Override
    public List<Parametros> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Parametros o = null;
        List<Parametros> list = new ArrayList<>();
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
                    lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                if ((o = getEntityFromRS(rs)) != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null builder takes the first branch in findBy, so the query is the unfiltered base SELECT.
     */
    @Override
    public List<Parametros> findAll() {
        return findBy(null);
    }

    /**
     * query is any statement whose first column is the count; returns that value from the first
     * row, 0 when there is no row, and -1 on SQLException.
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
                    lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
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
     * Asks the database for its own clock rather than the JVM's; lastQuery is left unchanged, and
     * null is returned when there is no row or on error.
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
                 // Timestamp extends java.util.Date, so the value is returned without conversion.
                 Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the current row only and does not move the cursor; the caller must call next first. A
     * null result set yields null.
     */
    @Override
    public Parametros getEntityFromRS(ResultSet rs) throws SQLException {
        Parametros o = null;
        if (rs != null) {
            o = new Parametros();
            
            o.setId_parametro(rs.getInt("id_parametro"));
            o.setNombre_parametro(rs.getString("nombre_parametro"));
            o.setDesc_parametro(rs.getString("desc_parametro"));
            o.setValor_parametro(rs.getString("valor_parametro"));

            return o;
        } else {
            return null;
        }
    }

    /**
     * Fills one Parametros from the current row and passes the rest of the join chain to the next
     * DAO. Columns are read by labels of the form alias.column, so the join SQL must expose them
     * that way.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Parametros o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO in the chain already took this join from the
            // iterator; otherwise this DAO is first and takes it itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Parametros();
            
            o.setId_parametro(rs.getInt(alias + ".id_parametro"));
            // index moves forward once per column read, four in all, and is passed on to the next
            // DAO, although the reads here use labels.
            index++;
            o.setNombre_parametro(rs.getString(alias + ".nombre_parametro"));
            index++;
            o.setDesc_parametro(rs.getString(alias + ".desc_parametro"));
            index++;
            o.setValor_parametro(rs.getString(alias + ".valor_parametro"));
            index++;
            // The last DAO in the chain creates the ModelMap, and each DAO adds its model under
            // its alias as the calls return. With joins [p, x], this reads p, x's DAO creates the
            // map and adds x, then p is added here.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the join is instantiated through the shared injector, so
                // it must be bound there.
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
     * Builds an UPDATE naming only the fields that differ, with values filled in, for use as
     * lastQuery. If only the value changed from "a" to "b" on id 7, the result is the SQL "SET
     * valor_parametro = ? WHERE id_parametro = ?" with "b" and 7 substituted.
     */
    private String getShortUpdate(Parametros before, Parametros after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE remo.parametros SET ";
        // When called from edit the ids are equal, since the original was fetched by that id, so
        // this clause is not added there.
        if (before.getId_parametro() != after.getId_parametro()) {
            temp += "id_parametro = ?, ";
            lista.add(after.getId_parametro());
        }
        if (!before.getNombre_parametro().equals(after.getNombre_parametro())) {
            temp += "nombre_parametro = ?, ";
            lista.add(after.getNombre_parametro());
        }
        if (!before.getDesc_parametro().equals(after.getDesc_parametro())) {
            temp += "desc_parametro = ?, ";
            lista.add(after.getDesc_parametro());
        }
        if (!before.getValor_parametro().equals(after.getValor_parametro())) {
            temp += "valor_parametro = ?, ";
            lista.add(after.getValor_parametro());
        }

        if (!temp.equals("UPDATE remo.parametros SET ")) {
            // Drops the trailing ", " left by the last added column before appending the WHERE
            // clause.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_parametro = ?";
            lista.add(after.getId_parametro());

            return com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // Reached when no field differs, so an edit that changes nothing leaves lastQuery empty.
        return "";
    }
}
