/*
 * Data access for the clientes.sucursales2009 table, whose rows are keyed by the triple idcliente,
 * idsucursal and idoficina. Each public method opens its own connection from the injected
 * persistence layer, runs a single prepared statement, maps rows into Sucursales2009 objects or
 * ModelMap groups, and closes everything in a finally block. Before executing, each method except
 * getCurrentDate records the SQL with its parameters filled in, so the text appears in the log on
 * failure and can be read back afterwards. Failures are logged and not thrown: they come back as
 * -1 for counts and writes and as null for lookups. edit first calls find to load the stored row,
 * then replaces the recorded text with an UPDATE that names only the changed columns.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Sucursales2009;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements the generic DAO contract for Sucursales2009, so join queries built elsewhere can
 * create this DAO through the injector and chain into it.
 */
public class Sucursales2009Dao implements GenericDao<Sucursales2009> {

    /**
     * Supplies connections by server name; every method asks it for a fresh connection and closes
     * that connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call; it comes from the binding named
     * "Server13".
     */
    protected String server;
    /**
     * Ultimo query ejecutado, con sus parametros
     */
    protected String lastQuery = "";

    ////////////////////////////////////////////////////////////////////////////
    // SQL
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Query para obtener el count sin criterios
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.sucursales2009";
    /**
     * Query para obtener todos los registros de la tabla clientes.sucursales2009
     */
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.sucursales2009";
    /**
     * Query para obtener un unico registro por las llaves de la tabla clientes.sucursales2009
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.sucursales2009 WHERE idcliente = ? AND idsucursal = ? AND idoficina = ? ";
    /**
     * Query para guardar un registro a la tabla clientes.sucursales2009
     */
    private static final String INSERT = "INSERT INTO clientes.sucursales2009 VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Query para borrar un registro por las llaves de la tabla clientes.sucursales2009
     */
    private static final String DELETE = "DELETE FROM clientes.sucursales2009 WHERE idcliente = ? AND idsucursal = ? AND idoficina = ? ";
    /**
     * Query para actualizar un registro de la tabla clientes.sucursales2009
     */
    private static final String UPDATE = "UPDATE clientes.sucursales2009 SET nombre = ?, calle = ?, noexterior = ?, nointerior = ?, colonia = ?, delegacion = ?, cp = ?, idciudad = ?, telefono = ?, fechaalta = ?, altapor = ? WHERE idcliente = ? AND idsucursal = ? AND idoficina = ?";

    /**
     * Guice builds this DAO with the persistence layer and the named server string; nothing else
     * is set up, so the instance is ready to use once constructed.
     */
    @Inject
    public Sucursales2009Dao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns only the text from the most recent call, because every method resets lastQuery
     * before it runs, and edit's internal find also overwrites it. Read it immediately after the
     * call whose SQL you need.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns the number of rows affected by executeUpdate, not a generated
     * key, or -1 if the insert throws SQLException.
     */
    @Override
    public long create(Sucursales2009 o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // INSERT has no column list, so these fourteen bindings must follow the table's column
            // order exactly, with idoficina last; reordering them puts values in the wrong
            // columns.
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setInt(i++, o.getIdsucursal());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getCalle());
            pp.setString(i++, o.getNoexterior());
            pp.setString(i++, o.getNointerior());
            pp.setString(i++, o.getColonia());
            pp.setString(i++, o.getDelegacion());
            pp.setString(i++, o.getCp());
            pp.setInt(i++, o.getIdciudad());
            pp.setString(i++, o.getTelefono());
            // The entity's java.util.Date is converted to java.sql.Date, which drops the time of
            // day; a null date is bound as null.
            pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
            pp.setInt(i++, o.getAltapor());
            pp.setString(i++, o.getIdoficina());
            // Built before execution so that the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            final long key = ps.executeUpdate();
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
     * Updates the row that matches the entity's three key fields. It returns the affected row
     * count, or -1 when no stored row exists or the update fails.
     */
    @Override
    public int edit(Sucursales2009 obj) {
        lastQuery = "";
        // The stored row is needed twice: its absence stops the update early, and its values are
        // the "before" side of the short UPDATE text. This call also resets lastQuery.
        final Sucursales2009 original = find(obj);
        if (original != null) {
            Sucursales2009 o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getCalle());
                pp.setString(i++, o.getNoexterior());
                pp.setString(i++, o.getNointerior());
                pp.setString(i++, o.getColonia());
                pp.setString(i++, o.getDelegacion());
                pp.setString(i++, o.getCp());
                pp.setInt(i++, o.getIdciudad());
                pp.setString(i++, o.getTelefono());
                pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
                pp.setInt(i++, o.getAltapor());
                pp.setInt(i++, o.getIdcliente());
                pp.setInt(i++, o.getIdsucursal());
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                final int key = ps.executeUpdate();
                // A successful executeUpdate returns a count of zero or more, so after any
                // successful run lastQuery holds the short form, which is empty when no column
                // changed.
                if (key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
                }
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
     * Deletes by the three key fields and returns how many rows were removed, 0 when none matched,
     * or -1 on SQLException.
     */
    @Override
    public int remove(Sucursales2009 o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setInt(i++, o.getIdsucursal());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            final int key = ps.executeUpdate();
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
     * Loads one row by key. Only the three key fields of the argument are read, and the result is
     * a new object, or null when no row matches or the query fails.
     */
    @Override
    public Sucursales2009 find(Sucursales2009 o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setInt(i++, o.getIdsucursal());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is mapped; with a full key match there is at most one.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the join SQL produced by the JoinBuilder, with optional criteria, and turns each result
     * row into a ModelMap holding one model per join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list without touching the database.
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
                // With no bound values, the criteria text is appended as-is with no WHERE keyword.
                // With values, " WHERE " is inserted between the join SQL and the criteria.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Placeholders are filled in the order of the values list, starting at
                        // parameter 1, so that order must match the ? marks in
                        // getPreparedCriteria.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for every row, because getMapFromRS consumes it while
                // walking the chain of joined DAOs.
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
        // Reached only after a caught exception, so callers can tell failure (null) from no
        // matches (empty list).
        return null;
    }

    /**
     * Same criteria handling as the join variant, applied to SELECT * on this table and mapped
     * with getEntityFromRS. It returns an empty list when nothing matches and null on
     * SQLException.
     */
    @Override
    public List<Sucursales2009> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Sucursales2009 o = null;
        List<Sucursales2009> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
                if (o  != null) {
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

    /**
     * A null CriteriaBuilder makes findBy run the bare base query, returning every row.
     */
    @Override
    public List<Sucursales2009> findAll() {
        return findBy(null);
    }

    /**
     * Runs the given count query, optionally extended with criteria in the same way as findBy, and
     * returns the first column of the first row. The result is 0 if no row comes back and -1 on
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
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
            // COUNT(*) always yields one row; the guard matters only for a caller-supplied query
            // that returns none.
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

    /**
     * Counts rows of clientes.sucursales2009 that match the criteria; a null builder counts the
     * whole table.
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
     * Asks the database for CURRENT_TIMESTAMP, so the value reflects the server's clock rather
     * than the JVM's. It returns null on failure. lastQuery is not touched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                final java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Maps the current row by plain column names, so it works only for queries whose columns are
     * not alias-prefixed, such as SELECT * on this table. It returns null only when rs is null.
     */
    @Override
    public Sucursales2009 getEntityFromRS(final ResultSet rs) throws SQLException {
        Sucursales2009 o = null;
        if (rs != null) {
            o = new Sucursales2009();
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdsucursal(rs.getInt("idsucursal"));
            o.setNombre(rs.getString("nombre"));
            o.setCalle(rs.getString("calle"));
            o.setNoexterior(rs.getString("noexterior"));
            o.setNointerior(rs.getString("nointerior"));
            o.setColonia(rs.getString("colonia"));
            o.setDelegacion(rs.getString("delegacion"));
            o.setCp(rs.getString("cp"));
            o.setIdciudad(rs.getInt("idciudad"));
            o.setTelefono(rs.getString("telefono"));
            // getDate yields a java.sql.Date, which has no time of day; the same holds for rows
            // read by getMapFromRS.
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setAltapor(rs.getInt("altapor"));
            o.setIdoficina(rs.getString("idoficina"));
            return o;
        }
        return null;
    }

    /**
     * Maps this table's columns from a join row, looked up by alias-qualified labels, then hands
     * the rest of the join chain to the next DAO. Example with joins [s, c] and actual null: the
     * first join gives alias "s" and the s.* columns are read; join c's DAO is created and called
     * with c as actual; it reads c.*, finds no further join, and creates the ModelMap, adds model
     * "c", and returns; this call then adds model "s".
     */
    @Override
    public ModelMap getMapFromRS(final ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Sucursales2009 o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called by a previous DAO, the join is passed in as actual; only the first call
            // in a chain takes its alias from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Sucursales2009();
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            // index ends 14 higher than it started, one step per column of this table, and is
            // passed on to the next DAO. The lookups here use labels, not index.
            index++;
            o.setIdsucursal(rs.getInt(alias + ".idsucursal"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setCalle(rs.getString(alias + ".calle"));
            index++;
            o.setNoexterior(rs.getString(alias + ".noexterior"));
            index++;
            o.setNointerior(rs.getString(alias + ".nointerior"));
            index++;
            o.setColonia(rs.getString(alias + ".colonia"));
            index++;
            o.setDelegacion(rs.getString(alias + ".delegacion"));
            index++;
            o.setCp(rs.getString(alias + ".cp"));
            index++;
            o.setIdciudad(rs.getInt(alias + ".idciudad"));
            index++;
            o.setTelefono(rs.getString(alias + ".telefono"));
            index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index++;
            o.setAltapor(rs.getInt(alias + ".altapor"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            // The iterator is shared across the whole chain, so advancing it here is what tells
            // the next DAO which join it handles.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is resolved through the global injector from the class stored on
                // the Join; that class must implement GenericDao or the cast fails.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map, and every earlier DAO adds its model
                // to it while the calls return.
                mc = new ModelMap(new HashMap<>());
            }
            // The alias is the map key, so two joins with the same alias would overwrite each
            // other's model.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the columns whose values differ between before and
     * after. Example: if only nombre changes from "A" to "B", the result is the SET nombre = ?
     * WHERE idcliente = ? AND idsucursal = ? AND idoficina = ? statement with the parameters B and
     * the three keys filled in. It returns an empty string when nothing differs.
     */
    private String getShortUpdate(final Sucursales2009 before, final Sucursales2009 after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.sucursales2009 SET ";
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (before.getIdsucursal() != after.getIdsucursal()) {
            temp += "idsucursal = ?, ";
            lista.add(after.getIdsucursal());
        }
        // String columns are compared with equals on the stored value, so a null in the "before"
        // row throws NullPointerException for these fields.
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getCalle().equals(after.getCalle())) {
            temp += "calle = ?, ";
            lista.add(after.getCalle());
        }
        if (!before.getNoexterior().equals(after.getNoexterior())) {
            temp += "noexterior = ?, ";
            lista.add(after.getNoexterior());
        }
        if (!before.getNointerior().equals(after.getNointerior())) {
            temp += "nointerior = ?, ";
            lista.add(after.getNointerior());
        }
        if (!before.getColonia().equals(after.getColonia())) {
            temp += "colonia = ?, ";
            lista.add(after.getColonia());
        }
        if (!before.getDelegacion().equals(after.getDelegacion())) {
            temp += "delegacion = ?, ";
            lista.add(after.getDelegacion());
        }
        if (!before.getCp().equals(after.getCp())) {
            temp += "cp = ?, ";
            lista.add(after.getCp());
        }
        if (before.getIdciudad() != after.getIdciudad()) {
            temp += "idciudad = ?, ";
            lista.add(after.getIdciudad());
        }
        if (!before.getTelefono().equals(after.getTelefono())) {
            temp += "telefono = ?, ";
            lista.add(after.getTelefono());
        }
        // Covers both null cases. The first branch catches a non-null old date that differs,
        // including a new null. The second catches an old null replaced by a date. Both null
        // counts as unchanged.
        if ((before.getFechaalta() != null) && !before.getFechaalta().equals(after.getFechaalta())) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else if (before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        if (before.getAltapor() != after.getAltapor()) {
            temp += "altapor = ?, ";
            lista.add(after.getAltapor());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // The text still equals the bare prefix only when no column was added, which is how the
        // no-change case is detected.
        if (!temp.equals("UPDATE clientes.sucursales2009 SET ")) {
            // Drops the trailing ", " left by the last SET entry before adding the key condition.
            // The key parameters are appended after the SET values to match the placeholder order.
            temp = temp.substring(0, temp.length() - 2) + " WHERE idcliente = ? AND idsucursal = ? AND idoficina = ?";
            lista.add(after.getIdcliente());
            lista.add(after.getIdsucursal());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
