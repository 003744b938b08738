/*
 * Reads and writes rows of the talones.cargasdescargas table, where a row is identified by the
 * three columns idoficina, idcargasdescargas and cla_talon. Each public operation opens its own
 * connection from the injected Persistencia for the configured server, binds parameters into a
 * prepared statement, runs it and closes the result set, statement and connection in a finally
 * block. Most operations first clear the shared lastQuery field and then store the SQL text with
 * its values filled in, which is logged on failure and can be read back afterwards. SQL errors are
 * logged and reported as -1 or null instead of being thrown. getMapFromRS is the exception: it
 * throws, and it hands later joins on to their own DAOs so that several DAOs can fill one ModelMap
 * from a single joined row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Cargasdescargas;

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
 * GenericDao implementation for Cargasdescargas. The same interface lets other DAOs pass control
 * into getMapFromRS when a join chain reaches this table.
 */
public class CargasdescargasDao implements GenericDao<Cargasdescargas> {

    /**
     * Source of connections. connect(server) is called once per operation, and the resulting
     * connection is closed in that operation's finally block.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call.
     */
    protected String server;
    /**
     * Holds the last SQL text built by this instance. It is shared mutable state, so concurrent
     * calls on one instance overwrite each other's value.
     */
    protected String lastQuery = "";
// Get Count
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.cargasdescargas";
// Find All
    private static final String FIND_BY_BASE = "SELECT * FROM talones.cargasdescargas";
// Find
    private static final String FIND_BY_ID = "SELECT * FROM talones.cargasdescargas WHERE idoficina = ? AND idcargasdescargas = ? AND cla_talon = ? ";
// Create
    private static final String INSERT = "INSERT INTO talones.cargasdescargas VALUES (?,null,?,?,?,?,?)";
// Remove
    private static final String DELETE = "DELETE FROM talones.cargasdescargas WHERE idoficina = ? AND idcargasdescargas = ? AND cla_talon = ? ";
// Update
    private static final String UPDATE = "UPDATE talones.cargasdescargas SET importe = ?, tipo_importe = ?, no_importe = ?, estatus = ? WHERE idoficina = ? AND idcargasdescargas = ? AND cla_talon = ?";

    /**
     * Guice supplies the value bound to the name "Server23" as the server argument.
     */
    @Inject
    public CargasdescargasDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns "" after a call that failed before its SQL was rendered. After a successful edit it
     * returns the reduced UPDATE built by getShortUpdate.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserta en base de datos.
     */
    @Override
    public long create(Cargasdescargas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS lets the key the database creates for the row be read back.
            // The INSERT sends null as its second value and binds the other six values in order.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getCla_talon());
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getTipo_importe());
            pp.setInt(i++, o.getNo_importe());
            pp.setInt(i++, o.getEstatus());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.
                    getParamLIst());
            // key first holds the affected-row count. If the driver returns no generated-key row,
            // that count (normally 1) is what the caller gets.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                                 Thread.currentThread().getStackTrace());
            // -1 marks failure. Callers cannot tell it apart from a real key only if the database
            // would ever generate -1.
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Actualiza registro.
     */
    @Override
    public int edit(Cargasdescargas obj) {
        lastQuery = "";
        // Loads the stored row first. A missing row, or a failed lookup, makes edit return -1
        // without running the UPDATE. The loaded row is later compared field by field to build the
        // short form of lastQuery. find also resets lastQuery, which is then overwritten here.
        Cargasdescargas original = find(obj);
        if (original != null) {
            Cargasdescargas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // The UPDATE changes only the four value columns. The three key columns appear
                // only in the WHERE clause, so edit can never move a row to a different key.
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getImporte());
                pp.setInt(i++, o.getTipo_importe());
                pp.setInt(i++, o.getNo_importe());
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdcargasdescargas());
                pp.setString(i++, o.getCla_talon());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.
                        getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a non-negative row count, so after a successful UPDATE
                // lastQuery is replaced by the changed-columns statement. That statement is ""
                // when no field differs.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                                     lastQuery,
                                     Thread.currentThread().getStackTrace());
                return -1;
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        else {
            return -1;
        }
    }

    /**
     * Elimina de base de datos.
     */
    @Override
    public int remove(Cargasdescargas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdcargasdescargas());
            pp.setString(i++, o.getCla_talon());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.
                    getParamLIst());
            // Returns the number of rows deleted: 0 when no row matches the three key values, -1
            // on an SQL error.
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                                 Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Consulta un registro de base de datos.
     */
    @Override
    public Cargasdescargas find(Cargasdescargas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdcargasdescargas());
            pp.setString(i++, o.getCla_talon());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.
                    getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read, because the three-column key is expected to select at
            // most one row.
            if (rs.next()) {
                // Replaces the local reference with a new entity built from the row. The caller's
                // object is left untouched.
                o = getEntityFromRS(rs);
                return o;
            }
            else {
                // null means no matching row. It is also returned on an SQL error, so callers
                // cannot distinguish the two cases.
                return null;
            }
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                                 Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Consulta una serie de registros, con un Criterio definido.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned and
        // lastQuery is left as it was.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }
            else {
                // " WHERE " is inserted only when the criteria carry bound values. Otherwise the
                // criteria text is appended exactly as getPreparedCriteria returns it, with no
                // keyword added.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.
                            getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(jb.toString() + cb.
                            getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                // Values are bound with setObject in list order, to positions 1 through n. They
                // must therefore match the placeholder order in getPreparedCriteria.
                if (cb.getValuesList() != null) {
                    Iterator it = cb.getValuesList().iterator();
                    while (it.hasNext()) {
                        ps.setObject(i++, it.next());
                    }
                    lastQuery = DBUtils.
                            getQueryFromprepareStatement(jb.toString() +
                            " WHERE " + cb.getPreparedCriteria(), cb.
                            getValuesList());
                }
                else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over jb's joins, a starting index of 1 and no
                // current join. This DAO therefore takes the first join's alias and passes the
                // remaining joins to their DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                // A null map is skipped, so the list may hold fewer entries than the result set
                // had rows.
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        }
        catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                                 Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Consulta una serie de registros, con un Criterio definido.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<Cargasdescargas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cargasdescargas o = null;
        List<Cargasdescargas> list = new ArrayList<Cargasdescargas>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // A null criteria selects every row. findAll relies on this.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.
                            getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.
                            getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    Iterator it = cb.getValuesList().iterator();
                    while (it.hasNext()) {
                        ps.setObject(i++, it.next());
                    }
                    lastQuery = DBUtils.
                            getQueryFromprepareStatement(FIND_BY_BASE +
                            " WHERE " + cb.getPreparedCriteria(), cb.
                            getValuesList());
                }
                else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else {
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
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                                 Thread.currentThread().getStackTrace());
            // null on failure, unlike the empty list returned when the query succeeds with no
            // rows.
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Retorna todos los elementos que se encuentren en la bd.
     */
    @Override
    public List<Cargasdescargas> findAll() {
        // Delegates to findBy(null), so it inherits the null-on-error result.
        return findBy(null);
    }

    /**
     * Obtiene el Número de registros, con un Criterio definido.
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
            }
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.
                            getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    Iterator it = cb.getValuesList().iterator();
                    while (it.hasNext()) {
                        ps.setObject(i++, it.next());
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query +
                            " WHERE " +
                            cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // rows stays 0 if the query returns no row at all.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                                 Thread.currentThread().getStackTrace());
            // -1 marks failure, which a real count can never be.
            return -1;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene el Número de registros, con un Criterio definido.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses the table's COUNT(*) statement as the base for the criteria.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Retorna el número de elementos que se encuentren en la bd.
     */
    @Override
    public int getCount() {
        // A null criteria counts the whole table.
        return getCount(null);
    }

    /**
     * Obtiene la fecha actual de la base de datos.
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
                // The Timestamp is returned as a java.util.Date, since Timestamp is a subclass of
                // it, so sub-second precision is kept.
                Date o = rs.getTimestamp(1);
                return o;
            }
            else {
                return null;
            }
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                                 "SELECT CURRENT_TIMESTAMP",
                                 Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads unqualified column names from the row the cursor is on, so it only suits queries on
     * this table alone, such as FIND_BY_ID and FIND_BY_BASE. It does not move the cursor, so the
     * caller must call next() first.
     */
    @Override
    public Cargasdescargas getEntityFromRS(ResultSet rs) throws SQLException {
        Cargasdescargas o = null;
        if (rs != null) {
            o = new Cargasdescargas();
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdcargasdescargas(rs.getInt("idcargasdescargas"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setImporte(rs.getDouble("importe"));
            o.setTipo_importe(rs.getInt("tipo_importe"));
            o.setNo_importe(rs.getInt("no_importe"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        else {
            return null;
        }
    }

    /**
     * Builds this table's entity from one joined row and recurses through the remaining joins. It
     * returns null when rs or join is null.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
                                 Join actual) throws SQLException,
            InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cargasdescargas o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A DAO that calls in passes its join as actual. On the first call actual is null, so
            // the next join on the iterator supplies the alias. If neither is available, alias
            // stays null and the column labels start with "null.".
            if (actual != null) {
                alias = actual.getAlias();
            }
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Cargasdescargas();
            // Columns are read by alias-qualified label such as "alias.idoficina", so the join's
            // SELECT must expose labels in that form.
            o.setIdoficina(rs.getString(alias + "." + "idoficina"));
            // index counts the columns this entity consumes, seven in all, and the final value is
            // passed to the next DAO. For example, entry with index 1 hands on index 8. The reads
            // here use labels, not index.
            index++;
            o.setIdcargasdescargas(rs.getInt(alias + "." + "idcargasdescargas"));
            index++;
            o.setCla_talon(rs.getString(alias + "." + "cla_talon"));
            index++;
            o.setImporte(rs.getDouble(alias + "." + "importe"));
            index++;
            o.setTipo_importe(rs.getInt(alias + "." + "tipo_importe"));
            index++;
            o.setNo_importe(rs.getInt(alias + "." + "no_importe"));
            index++;
            o.setEstatus(rs.getInt(alias + "." + "estatus"));
            index++;
            // Looks up the DAO class of the next join through the injector and recurses. The last
            // DAO in the chain creates the empty ModelMap, and each DAO adds its model on the way
            // back, so the map holds one model per join, keyed by alias.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be resolved. The exception reaches
                    // findBy(cb, jb), which logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao)InjectorContainer.getInject().
                        getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else {
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the recursion returns, because mc only exists once the end of the chain
            // has created it.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE that sets only the fields where after differs from before, with the values
     * filled in by DBUtils. For example, if importe changed from 100.0 to 150.0, estatus changed
     * from 1 to 2 and nothing else changed, the values list ends up as [150.0, 2, idoficina,
     * idcargasdescargas, cla_talon].
     */
    private String getShortUpdate(Cargasdescargas before,
                                  Cargasdescargas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.cargasdescargas SET ";
        // Key strings are compared with equals and numbers with !=. importe is a double, so any
        // exact difference counts, even a tiny rounding change.
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp = temp + "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdcargasdescargas() != after.getIdcargasdescargas()) {
            temp = temp + "idcargasdescargas = ?, ";
            lista.add(after.getIdcargasdescargas());
        }
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp = temp + "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (before.getImporte() != after.getImporte()) {
            temp = temp + "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (before.getTipo_importe() != after.getTipo_importe()) {
            temp = temp + "tipo_importe = ?, ";
            lista.add(after.getTipo_importe());
        }
        if (before.getNo_importe() != after.getNo_importe()) {
            temp = temp + "no_importe = ?, ";
            lista.add(after.getNo_importe());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // When the text is still just the prefix, no field changed and "" is returned.
        if (!temp.equals("UPDATE talones.cargasdescargas SET ")) {
            // Drops the trailing ", " left by the last appended column, so "importe = ?, " becomes
            // "importe = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp = temp +
                    " WHERE idoficina = ? AND idcargasdescargas = ? AND cla_talon = ?";
            // The WHERE values come from after, which matches the key that edit used in its
            // lookup. They are added last so that they line up with the three placeholders after
            // the SET list.
            lista.add(after.getIdoficina());
            lista.add(after.getIdcargasdescargas());
            lista.add(after.getCla_talon());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else {
            return "";
        }
    }
}
