/*
 * Reads and writes rows of the clientes.log_erroresconvenios_tyc table over JDBC, one row per
 * Log_erroresconvenios_tyc keyed by idoficina, indice and tipoerror. Each query method takes a
 * fresh connection from Persistencia for the injected server name, binds parameters through
 * PreparedParams, and closes statement, result set and connection in its finally block. Before
 * executing, most methods store the SQL with its values filled in into lastQuery, so a failure can
 * be logged with it. Failures are logged and reported as -1 or null rather than thrown. edit runs
 * find first and then swaps lastQuery for a statement listing only changed columns; the join-aware
 * findBy chains getMapFromRS across DAOs resolved through the injector.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Log_erroresconvenios_tyc;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Holds per-instance mutable state in lastQuery that every public query method overwrites, so the
 * value read back belongs to whichever call on this instance ran last.
 */
public class Log_erroresconvenios_tycDao implements GenericDao<Log_erroresconvenios_tyc> {

    /**
     * Source of connections; every query method calls connect with server and owns the connection
     * it gets until its finally block closes it.
     */
    protected Persistencia persistencia;

    /**
     * Connection target injected under the name "Server13" and handed unchanged to each connect
     * call.
     */
    protected String server;

    /**
     * Reset to "" at the start of most query methods, so a failure before rendering logs an empty
     * query; getCurrentDate never touches it.
     */
    protected String lastQuery = "";

    /**
     * Default base for getCount(cb); criteria text is appended directly to this string.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM clientes.log_erroresconvenios_tyc";

    private final static String FIND_BY_BASE = "SELECT * FROM clientes.log_erroresconvenios_tyc";

    /**
     * The three key columns here are the same ones used by DELETE, UPDATE and the short update
     * built in getShortUpdate.
     */
    private final static String FIND_BY_ID = "SELECT * FROM clientes.log_erroresconvenios_tyc WHERE idoficina = ? AND indice = ? AND tipoerror = ? ";

    /**
     * Positional insert with eight placeholders, so create must bind in table column order:
     * idoficina, indice, tipoerror, instruccion, error, fecha_actual, hora_actual, estatus.
     */
    private final static String INSERT = "INSERT INTO clientes.log_erroresconvenios_tyc VALUES (?,?,?,?,?,?,?,?)";

    private final static String DELETE = "DELETE FROM clientes.log_erroresconvenios_tyc WHERE idoficina = ? AND indice = ? AND tipoerror = ? ";

    /**
     * Only the five non-key columns are set; the key columns appear solely in WHERE, so edit can
     * never change a row's key.
     */
    private final static String UPDATE = "UPDATE clientes.log_erroresconvenios_tyc SET instruccion = ?, error = ?, fecha_actual = ?, hora_actual = ?, estatus = ? WHERE idoficina = ? AND indice = ? AND tipoerror = ?";

    @Inject()
    public Log_erroresconvenios_tycDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Regresa el ultimo query generado con o sin error.
     *
     * @return El ultimo query generado.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * &lt;p&gt;Crea un nuevo registro com los datos del DTO.&lt;/p&gt;
     * &lt;p&gt;Records inserted in "clientes.log_erroresconvenios_tyc" table.&lt;/p&gt;
     *
     * @param o Objeto Log_erroresconvenios_tyc con los datos a insertar.
     * @return "long" Indicates how many rows were affected by this operation.
     */
    @Override()
    public long create(Log_erroresconvenios_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // connect runs before the try block, so the finally block only covers resources opened
        // after it succeeds.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; // Número de parámetros
            pp.setString(i++, o.getIdoficina());
            pp.setLong(i++, o.getIndice());
            pp.setString(i++, o.getTipoerror());
            pp.setString(i++, o.getInstruccion());
            pp.setString(i++, o.getError());
            // Converts the entity's date to java.sql.Date by epoch millis; a null date is bound as
            // SQL NULL. The time on the next line follows the same rule.
            pp.setDate(i++, o.getFecha_actual() != null ? new Date(o.getFecha_actual().getTime()) : null);
            pp.setTime(i++, o.getHora_actual() != null ? new Time(o.getHora_actual().getTime()) : null);
            pp.setString(i++, o.getEstatus());
            // Rendered before execution so the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate yields the affected-row count, 1 for a successful single-row insert,
            // not a generated key.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 can't be a real row count, so callers use it to tell a failed insert from one
            // that affected no rows.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * &lt;p&gt;Upadte all of the records in "clientes.log_erroresconvenios_tyc" matching the conditions passed in the DTO.&lt;/p&gt;
     *
     * @param obj The Log_erroresconvenios_tyc DTO with the information to update.
     * @return "int" The number of rows affected by the operation.
     */
    @Override()
    public int edit(Log_erroresconvenios_tyc obj) {
        lastQuery = "";
        // find loads the stored row by key and overwrites lastQuery; a null result, whether no
        // match or an error, skips the update and ends at the final return -1.
        Log_erroresconvenios_tyc original = find(obj);
        if (original != null) {
            Log_erroresconvenios_tyc o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1; // Número de parámetros
                    pp.setString(i++, o.getInstruccion());
                    pp.setString(i++, o.getError());
                    pp.setDate(i++, o.getFecha_actual() != null ? new Date(o.getFecha_actual().getTime()) : null);
                    pp.setTime(i++, o.getHora_actual() != null ? new Time(o.getHora_actual().getTime()) : null);
                    pp.setString(i++, o.getEstatus());
                    // Key values are bound last because they fill the WHERE placeholders that
                    // follow the five SET placeholders.
                    pp.setString(i++, o.getIdoficina());
                    pp.setLong(i++, o.getIndice());
                    pp.setString(i++, o.getTipoerror());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    // After a successful update, lastQuery is replaced by a statement naming only
                    // the columns that differ from the stored row. For example, changing estatus
                    // alone gives "UPDATE ... SET estatus = ? WHERE ..." rendered with values, and
                    // no changes give "".
                    if (key >= 0) {
                        lastQuery = getShortUpdate(original, o);
                    }
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                }
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached only when find returned null, so the caller gets the same -1 as for an SQL
        // failure.
        return -1;
    }

    /**
     * &lt;p&gt;Deletes the DTO from the DB.&lt;/p&gt;
     *
     * @param o The Log_erroresconvenios_tyc DTO to delete.
     * @return "int" Indicates how many records have been deleted.
     */
    @Override()
    public int remove(Log_erroresconvenios_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; // Número de parámetros
            pp.setString(i++, o.getIdoficina());
            pp.setLong(i++, o.getIndice());
            pp.setString(i++, o.getTipoerror());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns 0 when no row matches the key, distinguishing "nothing to delete" from the
            // -1 failure.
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
     * &lt;p&gt;Executes a SELECT in "clientes.log_erroresconvenios_tyc" table to bring the data that matches the DTO.&lt;/p&gt;
     *
     * @param o The Log_erroresconvenios_tyc DTO with the data to find.
     * @return "DTO Log_erroresconvenios_tyc" The data found in the DTO, null if not exist.
     */
    @Override()
    public Log_erroresconvenios_tyc find(Log_erroresconvenios_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; // Número de parámetros
            pp.setString(i++, o.getIdoficina());
            pp.setLong(i++, o.getIndice());
            pp.setString(i++, o.getTipoerror());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is mapped; any further rows with the same key are ignored.
            if (rs.next()) {
                // Reassigns the parameter to a new entity built from the row; the caller's object
                // is left unchanged.
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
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
     * &lt;p&gt;UnBuild the CriteriaBuilder and appends it as "WHERE..." to the query of the JoinBuilder, with the data
     * in the DB.&lt;/p&gt;
     *
     * @param cb The CriteriaBuilder with the criteria of consult.
     * @param jb The JoinBuilder with the base query and the joins.
     * @return "List of ModelMap" The data found in the dataSource.
     */
    @Override()
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list before any connection is opened or lastQuery is
        // reset.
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
            try {
                if (cb == null) {
                    ps = conn.prepareStatement((jb.toString()));
                } else {
                    // " WHERE " is inserted only when there are bound values; otherwise the
                    // criteria text is appended as-is. For example, values [5] with criteria
                    // "idoficina = ?" give "<join query> WHERE idoficina = ?".
                    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement((jb.toString()) + " WHERE " + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement((jb.toString())+ cb.getPreparedCriteria());
                    }
                }
                int i = 1; // Número de parámetros
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            // Values bind in list order starting at index 1, so the list order
                            // must match the placeholder order in the criteria.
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
                    // Each row gets a fresh iterator over the join list, so the first join's alias
                    // always applies to this table's columns; the column index starts at 1.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }
                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                // Failure yields null while no matches yield an empty list, so callers must check
                // for null.
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * &lt;p&gt;UnBuild the CriteriaBuilder and converts to "SELECT * FROM clientes.log_erroresconvenios_tyc WHERE..." with the data
     * in the DB.&lt;/p&gt;
     *
     * @param cb The CriteriaBuilder with the criteria of consult.
     * @return "List of Log_erroresconvenios_tyc" The data found in the dataSource.
     */
    @Override()
    public List<Log_erroresconvenios_tyc> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Log_erroresconvenios_tyc o;
        List<Log_erroresconvenios_tyc> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try {
                // A null CriteriaBuilder runs the unfiltered base query, which is how findAll
                // returns every row.
                if (cb == null) {
                    ps = conn.prepareStatement((FIND_BY_BASE));
                } else {
                    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement((FIND_BY_BASE) + " WHERE " + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement((FIND_BY_BASE) + cb.getPreparedCriteria());
                    }
                }
                int i = 1; // Número de parámetros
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
                    // Maps by unqualified column names, which fits the plain SELECT * over this
                    // single table.
                    o = getEntityFromRS(rs);
                    if (o != null) {
                        list.add(o);
                    }
                }
                return list;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                // As in the join variant, null marks an error and an empty list marks no matching
                // rows.
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * &lt;p&gt;UnBuild the CriteriaBuilder and converts to "SELECT * FROM clientes.log_erroresconvenios_tyc WHERE..." with the data
     * in the DB. With NULL values.&lt;/p&gt;
     *
     * @return "List of Log_erroresconvenios_tyc" The data found in the dataSource.
     */
    @Override()
    public List<Log_erroresconvenios_tyc> findAll() {
        // Passing null makes findBy run FIND_BY_BASE with no WHERE clause.
        return findBy(null);
    }

    /**
     * &lt;p&gt;UnBuild the CriteriaBuilder and converts to "SELECT COUNT(*) FROM clientes.log_erroresconvenios_tyc WHERE..." with the data
     * in the DB.&lt;/p&gt;
     *
     * @param cb The CriteriaBuilder with the criteria of consult.
     * @param query The query for quantity of elements.
     * @return Te count of elements.
     */
    @Override()
    public int getCount(CriteriaBuilder cb, String query) {
        // The base count query comes from the caller, and criteria are appended to it by the same
        // rules as findBy.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            try {
                if (cb == null) {
                    ps = conn.prepareStatement((query));
                } else {
                    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement((query) + " WHERE " + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement((query)+ cb.getPreparedCriteria());
                    }
                }
                int i = 1; // Número de parámetros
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
                // rows stays 0 if the query returns no row; only the first column of the first row
                // is read.
                if (rs.next()) {
                    rows = rs.getInt(1);
                }
                return rows;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                // -1 separates a failed count from a legitimate count of zero.
                return -1;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * &lt;p&gt;UnBuild the CriteriaBuilder and converts to "SELECT COUNT(*) FROM clientes.log_erroresconvenios_tyc WHERE..." with the
     * data
     * in the DB.&lt;/p&gt;
     *
     * @param cb The CriteriaBuilder with the criteria of consult.
     * @return Te count of elements.
     */
    @Override()
    public int getCount(CriteriaBuilder cb) {
        // Counts matching rows using the table's own COUNT(*) query as the base.
        return getCount(cb, GET_COUNT);
    }

    /**
     * &lt;p&gt;
     * Get the count of elements in Log_erroresconvenios_tycs with NULL conditions in the DB.&lt;/p&gt;
     *
     * @return Te count of elements.
     */
    @Override()
    public int getCount() {
        // A null CriteriaBuilder counts every row in the table.
        return getCount(null);
    }

    /**
     * &lt;p&gt;Get the currentTimestamp from the DataBase&lt;/p&gt;
     *
     * @return The current date.
     */
    @Override()
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        // The query has no parameters and is logged directly on failure, since lastQuery is not
        // used here.
        final String current = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(current);
            rs = ps.executeQuery();
            if (rs.next()) {
                // A java.sql.Timestamp is a java.util.Date subclass, so it is returned without
                // conversion.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, current, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Builds one entity from the row the cursor is on, so the caller must already have called
     * next(). A null ResultSet yields null, and under JDBC getLong returns 0 for a NULL indice.
     */
    @Override()
    public Log_erroresconvenios_tyc getEntityFromRS(ResultSet rs) throws SQLException {
        Log_erroresconvenios_tyc o = null;
        if (rs != null) {
            o = new Log_erroresconvenios_tyc();
            o.setIdoficina(rs.getString("idoficina"));
            o.setIndice(rs.getLong("indice"));
            o.setTipoerror(rs.getString("tipoerror"));
            o.setInstruccion(rs.getString("instruccion"));
            o.setError(rs.getString("error"));
            o.setFecha_actual(rs.getDate("fecha_actual"));
            o.setHora_actual(rs.getTime("hora_actual"));
            o.setEstatus(rs.getString("estatus"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Maps one row of a joined query. The alias comes from actual when another DAO calls this one,
     * otherwise from the next join. Columns are read as alias.column. If joins remain, the next
     * join's DAO maps the rest and returns the ModelMap, to which this level adds its entity. A
     * null join iterator returns null.
     */
    @Override()
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Log_erroresconvenios_tyc o = null;
        if (rs != null) {
            if (join != null) {
                String alias = null;
                if (actual != null) {
                    alias = actual.getAlias();
                } else if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
                o = new Log_erroresconvenios_tyc();
                o.setIdoficina(rs.getString(alias + ".idoficina"));
                // index advances once per column read, eight in all, so the next DAO in the chain
                // receives the position after this table's columns; reads here use names, not
                // index.
                index++;
                o.setIndice(rs.getLong(alias + ".indice"));
                index++;
                o.setTipoerror(rs.getString(alias + ".tipoerror"));
                index++;
                o.setInstruccion(rs.getString(alias + ".instruccion"));
                index++;
                o.setError(rs.getString(alias + ".error"));
                index++;
                o.setFecha_actual(rs.getDate(alias + ".fecha_actual"));
                index++;
                o.setHora_actual(rs.getTime(alias + ".hora_actual"));
                index++;
                o.setEstatus(rs.getString(alias + ".estatus"));
                index++;
                // The shared iterator moves forward across the recursive calls, so every join in
                // the list is visited once, in order, for each row.
                if (join.hasNext()) {
                    Join j = join.next();
                    if (j.getDao() != null) {
                        // Resolves the joined DAO class through the injector and passes it the
                        // same iterator and its own Join as actual, so it reads columns under that
                        // join's alias.
                        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                        mc = dao.getMapFromRS(rs, index, join, j);
                    } else {
                        // Thrown when a Join has no DAO class; findBy's catch block logs it and
                        // returns null.
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                } else {
                    // The last DAO in the chain creates the map; every earlier level adds its
                    // entity after the recursive call returns.
                    mc = new ModelMap(new HashMap<>());
                }
                // Each level stores its entity under its own alias, so the finished map holds one
                // model per join alias.
                mc.addModel(alias, o);
            }
        }
        return mc;
    }

    /**
     * Builds a logging-only UPDATE that lists the columns whose values differ between before and
     * after, rendered with the new values. The key columns are compared too, but edit passes a
     * stored row found by that same key.
     */
    private String getShortUpdate(Log_erroresconvenios_tyc before, Log_erroresconvenios_tyc after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.log_erroresconvenios_tyc SET ";
        if (!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
            temp = temp.concat("idoficina = ?, ");
            lista.add(after.getIdoficina());
        }
        if (before.getIndice() != after.getIndice()) {
            temp = temp.concat("indice = ?, ");
            lista.add(after.getIndice());
        }
        if (!Objects.equals(before.getTipoerror(), after.getTipoerror())) {
            temp = temp.concat("tipoerror = ?, ");
            lista.add(after.getTipoerror());
        }
        if (!Objects.equals(before.getInstruccion(), after.getInstruccion())) {
            temp = temp.concat("instruccion = ?, ");
            lista.add(after.getInstruccion());
        }
        if (!Objects.equals(before.getError(), after.getError())) {
            temp = temp.concat("error = ?, ");
            lista.add(after.getError());
        }
        // The first branch catches a non-null stored date that differs from the new one, including
        // a new null. The else-if catches a null stored date replaced by a value.
        if (before.getFecha_actual() != null && !before.getFecha_actual().equals(after.getFecha_actual())) {
            temp = temp.concat("fecha_actual = ?, ");
            lista.add(after.getFecha_actual());
        } else if (before.getFecha_actual() != after.getFecha_actual()) {
            // Needed because the else-if also fires for two equal but distinct Date objects;
            // requiring one side to be null keeps those from being listed as a change.
            if (before.getFecha_actual() == null || after.getFecha_actual() == null) {
                temp = temp.concat("fecha_actual = ?, ");
                lista.add(after.getFecha_actual());
            }
        }
        // Same two-branch comparison as the date above, applied to the time value.
        if (before.getHora_actual() != null && !before.getHora_actual().equals(after.getHora_actual())) {
            temp = temp.concat("hora_actual = ?, ");
            lista.add(after.getHora_actual());
        } else if (before.getHora_actual() != after.getHora_actual()) {
            if (before.getHora_actual() == null || after.getHora_actual() == null) {
                temp = temp.concat("hora_actual = ?, ");
                lista.add(after.getHora_actual());
            }
        }
        if (!Objects.equals(before.getEstatus(), after.getEstatus())) {
            temp = temp.concat("estatus = ?, ");
            lista.add(after.getEstatus());
        }
        // If the string still equals the bare prefix, no column differed and the method returns
        // "".
        if (!temp.equals("UPDATE clientes.log_erroresconvenios_tyc SET ")) {
            // Removes the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idoficina = ? AND indice = ? AND tipoerror = ?";
            // Key values are appended after the SET values so they line up with the three WHERE
            // placeholders when the query is rendered.
            lista.add(after.getIdoficina());
            lista.add(after.getIndice());
            lista.add(after.getTipoerror());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
