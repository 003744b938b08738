/*
 * Reads and writes rows of the contasucursales.calc_ejecucion table, whose rows are identified by
 * idoficina, fecha and hora and carry idsistema as their only other column. Each public method
 * opens its own connection through persistencia for the injected server name, prepares one
 * statement, binds parameters, renders the filled-in SQL into lastQuery, executes it and closes
 * the statement, result set and connection in a finally block. SQL errors are logged with
 * lastQuery and turned into -1 or null instead of being thrown. lastQuery is per-instance state
 * that every call overwrites, so getLastQuery reports only the most recent call, and concurrent
 * calls on one instance overwrite each other's value.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Calc_ejecucion;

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
 * A DAO class that interacts with the DB for obtaining data
 * about Calc_ejecucion objects.
 */
public class Calc_ejecucionDao implements GenericDao<Calc_ejecucion> {

    /**
     * Supplies a fresh connection to every method; nothing here keeps a connection open between
     * calls.
     */
    protected Persistencia persistencia;
    /**
     * Name bound to "Server13" by injection and passed to connect on every call.
     */
    protected String server;
    /**
     * Text of the last statement built, with parameters filled in; methods reset it to empty
     * first, so a failure before rendering logs an empty query rather than a stale one.
     */
    protected String lastQuery = "";

    /**
     * When true, create uses INSERT IGNORE; the flag persists across calls until changed with
     * setIGNORE.
     */
    protected boolean IGNORE = false;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.calc_ejecucion";
    private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.calc_ejecucion";
    private static final String FIND_BY_ID = "SELECT * FROM contasucursales.calc_ejecucion WHERE "
            + "idoficina = ? AND "
            + "fecha = ? AND "
            + "hora = ? ";
    /**
     * No column list is given, so the four values are bound in the table's column order:
     * idsistema, idoficina, fecha, hora.
     */
    private static final String INSERT = "INSERT INTO contasucursales.calc_ejecucion VALUES (?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO contasucursales.calc_ejecucion VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM contasucursales.calc_ejecucion WHERE "
            + "idoficina = ? AND "
            + "fecha = ? AND "
            + "hora = ? ";
    /**
     * idsistema is the only column set; the three key columns are bound after it.
     */
    private static final String UPDATE = "UPDATE contasucursales.calc_ejecucion SET idsistema = ? WHERE "
            + "idoficina = ? AND "
            + "fecha = ? AND "
            + "hora = ?";

    /**
     * Guice injection; the constructor resets IGNORE, so every new instance starts with plain
     * INSERT.
     */
    @Inject
    public Calc_ejecucionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    /**
     * @return the lastQuery
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Creates a new Calc_ejecucion record.
     * @param o The object to be created.
     * @return The number of rows affected, -1 otherwise.
     */
    @Override
    public long create(Calc_ejecucion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            // The flag is read again when rendering lastQuery, so it should not change between
            // these two checks.
            if(isIGNORE()){
                ps = conn.prepareStatement(INSERT_IGNORE);
            }else{
                ps = conn.prepareStatement(INSERT);
            }
            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsistema());
            pp.setInt(i++, o.getIdoficina());
            pp.setString(i++, o.getFecha());
            pp.setString(i++, o.getHora());

            // lastQuery is rendered before execution so that a failing insert is logged with the
            // statement that was sent.
            if(isIGNORE()){
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            }else{
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            
            // executeUpdate returns the affected row count, not a generated key; with INSERT
            // IGNORE a row skipped for a duplicate key gives 0.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only when a SQLException was caught and logged.
        return -1;
    }

    /**
     * Updates the Calc_ejecucion record found by its id atributes.
     * @param o The object to be edited.
     * @return The number of RS affected; -1 otherwise.
     */
    @Override
    public int edit(Calc_ejecucion o) {
        lastQuery = "";
        // The current row is loaded first so the short update text can be built from it; a missing
        // row or a failed lookup both give -1 without running the UPDATE. find also overwrites
        // lastQuery here.
        Calc_ejecucion original = find(o);
        if (original == null) {
            return -1;
        }
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Binding order must match UPDATE: the new idsistema first, then the key columns taken
            // from o.
            pp.setInt(i++, o.getIdsistema());

            pp.setInt(i++, o.getIdoficina());
            pp.setString(i++, o.getFecha());
            pp.setString(i++, o.getHora());


            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            if (key >= 0) {
                // Replaces the full statement with one listing only the changed columns, or an
                // empty string when nothing changed.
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
        return -1;
    }

    /**
     * Deletes a Calc_ejecucion record found by its id atributes.
     * @param o The object to be removed.
     * @return The number of RS affected; -1 otherwise.
     */
    @Override
    public int remove(Calc_ejecucion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the key columns are bound; idsistema in o is not used for matching.
            pp.setInt(i++, o.getIdoficina());
            pp.setString(i++, o.getFecha());
            pp.setString(i++, o.getHora());


            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // A failed delete reports -1, which callers can tell apart from 0 rows deleted.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Find a Calc_ejecucion unique record by its id atributes.
     * @param o The object holding the id atributes to search for.
     * @return The object found, null otherwise.
     */
    @Override
    public Calc_ejecucion find(Calc_ejecucion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdoficina());
            pp.setString(i++, o.getFecha());
            pp.setString(i++, o.getHora());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first row is read, and a new object is returned; the argument passed in
                // is left unchanged.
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        // A null join builder returns an empty list before any connection is opened, leaving
        // lastQuery as it was.
        if(jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                // With bound values, " WHERE " is placed before the criteria; otherwise the
                // criteria text is appended with no separator, so it must carry its own leading
                // spacing and keywords.
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else  {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A new join iterator is taken for each row, so every row walks the join chain
                // from the first join again.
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

    /**
     * Find a list of Calc_ejecucion objects.
     * @return The list with the objects.
     */
    @Override
    public List<Calc_ejecucion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Calc_ejecucion o = null;
        List<Calc_ejecucion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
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
                // Values are bound in list order starting at parameter 1, matching the
                // placeholders in the prepared criteria.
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null signals an error; a successful query with no matching rows returns an empty
            // list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Find all Calc_ejecucion records on the DB.
     * @return The list with the objects.
     */
    @Override
    public List<Calc_ejecucion> findAll() {
        // A null builder selects every row with no WHERE clause.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Get a count of total records for the specified criteria.
     * @param cb The criteria used to filter the records.
     * @return The number of records found for the query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows in calc_ejecucion, filtered by the builder's criteria when it is non-null.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Get count of all the records on the DB.
     * @return The number of records in the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Get the date on the DB.
     * @return The date on the database.
     */
    @Override
    public Date getCurrentDate() {
        // Uses the database clock rather than the JVM's and does not touch lastQuery.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // The JDBC Timestamp is a java.util.Date subclass, so it is returned as is.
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
     * Create the object from the RS received.
     * @param rs The RS value obtained from the DB.
     * @return The complete object validated.
     */
    @Override
    public Calc_ejecucion getEntityFromRS(ResultSet rs) throws SQLException {

        // Reads the current row by column name; the caller must already have advanced the result
        // set with next().
        Calc_ejecucion o = null;
        if (rs != null) {
            o = new Calc_ejecucion();
            o.setIdsistema(rs.getInt("idsistema"));
            o.setIdoficina(rs.getInt("idoficina"));
            o.setFecha(rs.getString("fecha"));
            o.setHora(rs.getString("hora"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Builds one map per row by recursion along the join chain: each level reads its own model
        // under its alias, hands the rest of the chain to the next join's DAO and then adds its
        // model to the map that comes back.
        ModelMap mc = null;
        Calc_ejecucion o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A caller in the chain passes the join it resolved as actual, so this level reuses
            // that alias instead of taking another join from the iterator; only the first level,
            // called with null, takes its join from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Calc_ejecucion();
            // Columns are read as alias.column; index grows by four per model and is passed down
            // the chain but is not used to read columns here.
            o.setIdsistema(rs.getInt(alias + ".idsistema"));index++;
            o.setIdoficina(rs.getInt(alias + ".idoficina"));index++;
            o.setFecha(rs.getString(alias + ".fecha"));index++;
            o.setHora(rs.getString(alias + ".hora"));index++;

            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class stops the whole row with an exception, which findBy
                // logs and turns into a null result.
                if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next join's DAO is obtained from the injector and continues the chain with
                // that join as its actual. Example: joins ce then x give ce read here, then x's
                // DAO reads x, creates the map and adds x, and ce is added on return.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last join in the chain creates the empty map; models are added on the way
                // back, deepest join first.
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE naming only the columns whose values differ, with the WHERE clause
     * taken from after. Example: before idsistema 3, after 5 with the same key gives SET idsistema
     * = ? WHERE idoficina = ? AND fecha = ? AND hora = ?, rendered with 5 and the key values.
     * Since edit loads before by after's key, the key columns normally match and only idsistema
     * can appear.
     */
    private String getShortUpdate(Calc_ejecucion before, Calc_ejecucion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contasucursales.calc_ejecucion SET ";
        if (before.getIdsistema() != after.getIdsistema()) {
            temp += "idsistema = ?, ";
            lista.add(after.getIdsistema());
        }
        if (before.getIdoficina() != after.getIdoficina()) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // fecha and hora are compared with equals on before, so before must have non-null values
        // for both.
        if (!before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (!before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (!temp.equals("UPDATE contasucursales.calc_ejecucion SET ")) {
            // Removes the trailing ", " left after the last column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE " + "idoficina = ? AND fecha = ? AND hora = ?";
            lista.add(after.getIdoficina());
            lista.add(after.getFecha());
            lista.add(after.getHora());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // An empty string means no column changed.
            return "";
        }
    }

    /**
     * Read twice by create: once to pick the statement and once to render lastQuery.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
