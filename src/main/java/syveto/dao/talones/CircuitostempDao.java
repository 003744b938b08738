/*
 * Reads and writes rows of the talones.circuitostemp table, keyed by the pair idcircuitostemp and
 * idpersonal, and maps them to Circuitostemp objects or, for joined queries, to ModelMap entries.
 * Each method that runs SQL opens its own connection through persistencia for the injected server
 * name, binds values by position, runs one statement and closes statement, result set and
 * connection in finally. SQL errors are logged with the statement text and turned into -1 or null
 * rather than thrown. The field lastQuery is shared by all methods of an instance and overwritten
 * by each call, so it describes only the most recent one; edit first calls find, then stores a
 * reduced UPDATE built by getShortUpdate.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Circuitostemp;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements GenericDao for Circuitostemp, so other DAOs can reach this one through getMapFromRS
 * when it appears later in a join chain.
 */
public class CircuitostempDao implements GenericDao<Circuitostemp> {
    /**
     * Connection source; connect(server) is called once per SQL-running method and the result is
     * closed in that method's finally block.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect; injected from the binding named "Server23".
     */
    protected String server;
    /**
     * Last SQL text with parameter values filled in by DBUtils, kept for logging and for callers
     * via getLastQuery. Most methods reset it to "" first, so if preparing the statement fails it
     * is logged as an empty string.
     */
    protected String lastQuery = "";

    /**
     * Used by getCount(cb); it has no WHERE, so criteria text can be appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.circuitostemp";
    /**
     * Base for findBy(cb) and findAll; criteria are appended after it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.circuitostemp";
    /**
     * Lookup by the composite key; idcircuitostemp binds first and idpersonal second.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.circuitostemp WHERE idcircuitostemp = ? AND " +
            "idpersonal = ? ";
    /**
     * Has no column list, so its 21 placeholders are filled in the table's own column order;
     * create binds fields in exactly that order, and any change to the table's columns needs a
     * matching change in create.
     */
    private static final String INSERT = "INSERT INTO talones.circuitostemp VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?," +
            "?,?,?,?)";
    /**
     * Same two-part key and bind order as FIND_BY_ID.
     */
    private static final String DELETE = "DELETE FROM talones.circuitostemp WHERE idcircuitostemp = ? AND " +
            "idpersonal = ? ";
    /**
     * Sets the 19 non-key columns; the two key placeholders in WHERE come last, so edit binds
     * idcircuitostemp and idpersonal after numerocircuito, 21 values in all.
     */
    private static final String UPDATE = "UPDATE talones.circuitostemp SET idruta = ?, serie = ?, nombre = ?, dia = " +
            "?, conminimo = ?, horasalida = ?, conmaximo = ?, horallegada = ?, diasalida = ?, diallegada = ?, " +
            "nocircuito = ?, fechasalestipulada = ?, fechallegadaestipulada = ?, noeconomico = ?, fechasalreal = ?, " +
            "horasalreal = ?, fechallegreal = ?, horallegreal = ?, numerocircuito = ? WHERE idcircuitostemp = ? AND " +
            "idpersonal = ?";

    /**
     * Guice constructor injection supplies both the connection source and the server name.
     */
    @Inject
    public CircuitostempDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the statement text of the most recent call on this instance; after edit it is the
     * reduced update, not the full UPDATE.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row from all 21 fields of o and returns the count from executeUpdate, 1 for a
     * single inserted row, or -1 after a logged SQLException.
     */
    @Override
    public long create(Circuitostemp o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // i runs from 1 to 21 and must follow the column order of INSERT.
            int i = 1;
            pp.setInt(i++, o.getIdcircuitostemp());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdruta());
            pp.setString(i++, o.getSerie());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getDia());
            pp.setInt(i++, o.getConminimo());
            // java.util.Date values are converted to java.sql.Time or java.sql.Date through their
            // millisecond value; a null field stays null and is passed to PreparedParams as is.
            pp.setTime(i++, o.getHorasalida() != null ? new java.sql.Time(o.getHorasalida().getTime()) : null);
            pp.setInt(i++, o.getConmaximo());
            pp.setTime(i++, o.getHorallegada() != null ? new java.sql.Time(o.getHorallegada().getTime()) : null);
            pp.setInt(i++, o.getDiasalida());
            pp.setInt(i++, o.getDiallegada());
            pp.setString(i++, o.getNocircuito());
            pp.setDate(i++, o.getFechasalestipulada() != null ? new java.sql.Date(o.getFechasalestipulada().getTime()) : null);
            pp.setDate(i++, o.getFechallegadaestipulada() != null ? new java.sql.Date(o.getFechallegadaestipulada().getTime()) : null);
            pp.setString(i++, o.getNoeconomico());
            pp.setDate(i++, o.getFechasalreal() != null ? new java.sql.Date(o.getFechasalreal().getTime()) : null) ;
            pp.setTime(i++, o.getHorasalreal() != null ? new java.sql.Time(o.getHorasalreal().getTime()) : null);
            pp.setDate(i++, o.getFechallegreal() != null ? new java.sql.Date(o.getFechallegreal().getTime()) : null);
            pp.setTime(i++, o.getHorallegreal() != null ? new java.sql.Time(o.getHorallegreal().getTime()) : null);
            pp.setString(i++, o.getNumerocircuito());
            // Rendered before execution so the catch block logs the statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
     * Updates the row matching obj's key only if find can load it first; otherwise returns -1
     * without writing, leaving lastQuery as find set it. The loaded row is kept as the before
     * state for getShortUpdate.
     */
    @Override
    public int edit(Circuitostemp obj) {
        lastQuery = "";
        // find opens and closes its own connection, so the lookup and the UPDATE below run on
        // separate connections.
        Circuitostemp original = find(obj);
        if (original != null) {
            // o is the same object as obj; no copy is made.
            Circuitostemp o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                // Non-key columns bind at positions 1 through 19, matching UPDATE's SET order.
                int i = 1;
                pp.setInt(i++, o.getIdruta());
                pp.setString(i++, o.getSerie());
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getDia());
                pp.setInt(i++, o.getConminimo());
                pp.setTime(i++, o.getHorasalida() != null ? new java.sql.Time(o.getHorasalida().getTime()) : null);
                pp.setInt(i++, o.getConmaximo());
                pp.setTime(i++, o.getHorallegada() != null ? new java.sql.Time(o.getHorallegada().getTime()) : null);
                pp.setInt(i++, o.getDiasalida());
                pp.setInt(i++, o.getDiallegada());
                pp.setString(i++, o.getNocircuito());
                pp.setDate(i++, o.getFechasalestipulada() != null ? new java.sql.Date(o.getFechasalestipulada().getTime()) : null);
                pp.setDate(i++, o.getFechallegadaestipulada() != null ? new java.sql.Date(o.getFechallegadaestipulada().getTime()) : null);
                pp.setString(i++, o.getNoeconomico());
                pp.setDate(i++, o.getFechasalreal() != null ? new java.sql.Date(o.getFechasalreal().getTime()) : null);
                pp.setTime(i++, o.getHorasalreal() != null ? new java.sql.Time(o.getHorasalreal().getTime()) : null);
                pp.setDate(i++, o.getFechallegreal() != null ? new java.sql.Date(o.getFechallegreal().getTime()) : null);
                pp.setTime(i++, o.getHorallegreal() != null ? new java.sql.Time(o.getHorallegreal().getTime()) : null);
                pp.setString(i++, o.getNumerocircuito());
                // Key values bind at positions 20 and 21 for the WHERE clause.
                pp.setInt(i++, o.getIdcircuitostemp());
                pp.setInt(i++, o.getIdpersonal());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns zero or more here, so after any completed update lastQuery
                // becomes the reduced form, which is "" when no field differs from the stored row.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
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
     * Deletes by the two key fields only; the other fields of o are ignored. Returns the number of
     * rows removed, 0 when nothing matched, or -1 after a logged SQLException.
     */
    @Override
    public int remove(Circuitostemp o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcircuitostemp());
            pp.setInt(i++, o.getIdpersonal());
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
     * Only the key fields of o are read. The result is a new object built from the row, not o
     * updated; null means either no matching row or a logged SQLException, and callers cannot tell
     * these apart from the return value.
     */
    @Override
    public Circuitostemp find(Circuitostemp o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcircuitostemp());
            pp.setInt(i++, o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // A missing row returns before mapping; the finally block still closes everything.
            if (!rs.next())
                return null;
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
     * Runs the join query produced by jb.toString() and returns one ModelMap per row. A null jb
     * returns an empty list without connecting; any exception, including the RuntimeException
     * thrown from getMapFromRS, yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // SQL composition: no criteria gives the join query alone; criteria with no values are
            // appended directly, with no " WHERE ", so their text has to supply its own keyword if
            // it needs one; criteria with values get " WHERE " between query and criteria.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty()))
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order from position 1 with setObject, so the list must
                    // follow the order of the ? marks in the criteria text.
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +
                            cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator per row lets getMapFromRS take the first join's alias for this
                // table and walk the rest of the chain again for every row; column counting starts
                // at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                // getMapFromRS returns null only when its inputs are null; such rows are skipped.
                if (mm != null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same criteria composition as the join version, built on FIND_BY_BASE. Returns an empty list
     * when nothing matches and null after a logged SQLException.
     */
    @Override
    public List<Circuitostemp> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Circuitostemp o = null;
        List<Circuitostemp> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty()))
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +
                            cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()) {
                // Rows are mapped by column name, so the column order of SELECT * does not matter
                // here.
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Circuitostemp> findAll() {
        // Null criteria selects every row of the table with no filter.
        return findBy(null);
    }

    /**
     * Runs query plus optional criteria and reads the first column of the first row as an int, so
     * query must be a SELECT whose first column is the count. No row gives 0 and an SQLException
     * gives -1. For example, with GET_COUNT as query, if getPreparedCriteria returns "idruta = ?"
     * and the values are [5], it runs "SELECT COUNT(*) FROM talones.circuitostemp WHERE idruta =
     * ?" with 5 bound at position 1.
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
                // Same three-way composition as findBy: no criteria, criteria without values
                // appended bare, or criteria with values placed after " WHERE ".
                if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty()))
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " +
                            cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = query + cb.getPreparedCriteria();
            } else
                lastQuery = query;
            rs = ps.executeQuery();
            if (rs.next())
                rows = rs.getInt(1);
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of talones.circuitostemp matching cb, or all rows when cb is null.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Total row count of the table.
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database server's clock
     * rather than the JVM's. Returns null when no row comes back or after a logged SQLException,
     * and leaves lastQuery untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            // java.sql.Timestamp extends java.util.Date, so the driver's value is returned without
            // conversion.
            java.util.Date o = rs.getTimestamp(1);
            return o;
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
     * Maps the row the cursor is on, so the caller must have called next() first. Integer columns
     * that are SQL NULL come back as 0 under JDBC getInt, while string, date and time columns come
     * back as null. A null rs returns null.
     */
    @Override
    public Circuitostemp getEntityFromRS(ResultSet rs) throws SQLException {
        Circuitostemp o = null;
        if (rs != null) {
            o = new Circuitostemp();
            o.setIdcircuitostemp(rs.getInt("idcircuitostemp"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdruta(rs.getInt("idruta"));
            o.setSerie(rs.getString("serie"));
            o.setNombre(rs.getString("nombre"));
            o.setDia(rs.getInt("dia"));
            o.setConminimo(rs.getInt("conminimo"));
            o.setHorasalida(rs.getTime("horasalida"));
            o.setConmaximo(rs.getInt("conmaximo"));
            o.setHorallegada(rs.getTime("horallegada"));
            o.setDiasalida(rs.getInt("diasalida"));
            o.setDiallegada(rs.getInt("diallegada"));
            o.setNocircuito(rs.getString("nocircuito"));
            o.setFechasalestipulada(rs.getDate("fechasalestipulada"));
            o.setFechallegadaestipulada(rs.getDate("fechallegadaestipulada"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setFechasalreal(rs.getDate("fechasalreal"));
            o.setHorasalreal(rs.getTime("horasalreal"));
            o.setFechallegreal(rs.getDate("fechallegreal"));
            o.setHorallegreal(rs.getTime("horallegreal"));
            o.setNumerocircuito(rs.getString("numerocircuito"));
            return o;
        }
        return null;
    }

    /**
     * Maps this table's columns from a joined row into a Circuitostemp and places it in a ModelMap
     * under its join alias. The alias comes from actual when another DAO hands this one its Join,
     * or else from the next entry of join when this table starts the chain. Returns null when rs
     * or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
            InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Circuitostemp o = null;
        if ((rs != null) && (join != null)) {
            String alias = null;
            if (actual != null)
                alias = actual.getAlias();
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Circuitostemp();
            // Columns are read by the label alias.column, so the joined result set has to expose
            // them under that form.
            o.setIdcircuitostemp(rs.getInt(alias + ".idcircuitostemp"));
            // index advances once per column, 21 in all, so a call that starts at 1 hands 22 to
            // the next DAO in the chain; it is not used to read columns here.
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setIdruta(rs.getInt(alias + ".idruta"));
            index++;
            o.setSerie(rs.getString(alias + ".serie"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setDia(rs.getInt(alias + ".dia"));
            index++;
            o.setConminimo(rs.getInt(alias + ".conminimo"));
            index++;
            o.setHorasalida(rs.getTime(alias + ".horasalida"));
            index++;
            o.setConmaximo(rs.getInt(alias + ".conmaximo"));
            index++;
            o.setHorallegada(rs.getTime(alias + ".horallegada"));
            index++;
            o.setDiasalida(rs.getInt(alias + ".diasalida"));
            index++;
            o.setDiallegada(rs.getInt(alias + ".diallegada"));
            index++;
            o.setNocircuito(rs.getString(alias + ".nocircuito"));
            index++;
            o.setFechasalestipulada(rs.getDate(alias + ".fechasalestipulada"));
            index++;
            o.setFechallegadaestipulada(rs.getDate(alias + ".fechallegadaestipulada"));
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setFechasalreal(rs.getDate(alias + ".fechasalreal"));
            index++;
            o.setHorasalreal(rs.getTime(alias + ".horasalreal"));
            index++;
            o.setFechallegreal(rs.getDate(alias + ".fechallegreal"));
            index++;
            o.setHorallegreal(rs.getTime(alias + ".horallegreal"));
            index++;
            o.setNumerocircuito(rs.getString(alias + ".numerocircuito"));
            index++;
            // When more joins remain, the next Join's DAO class is resolved through the Guice
            // injector and continues on the same row and iterator; the last DAO in the chain
            // creates the ModelMap and each DAO adds its model as the calls return, so every alias
            // ends up in one map.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Caught by findBy(cb, jb) as a general Exception, which then returns null for
                    // the whole query.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else
                mc = new ModelMap(new HashMap<>());
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE listing only the columns that changed, used as the logged query.
    private String getShortUpdate(Circuitostemp before, Circuitostemp after) throws SQLException {
        // Holds the new values in the same order as the ? marks appended to temp, ready for
        // DBUtils to render.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.circuitostemp SET ";
        // When called from edit these two key checks find no difference, because before was loaded
        // by after's own key values.
        if (before.getIdcircuitostemp() != after.getIdcircuitostemp()) {
            temp += "idcircuitostemp = ?, ";
            lista.add(after.getIdcircuitostemp());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdruta() != after.getIdruta()) {
            temp += "idruta = ?, ";
            lista.add(after.getIdruta());
        }
        // String columns are compared with equals called on the stored value, so they expect a
        // non-null stored string.
        if (!before.getSerie().equals(after.getSerie())) {
            temp += "serie = ?, ";
            lista.add(after.getSerie());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getDia() != after.getDia()) {
            temp += "dia = ?, ";
            lista.add(after.getDia());
        }
        if (before.getConminimo() != after.getConminimo()) {
            temp += "conminimo = ?, ";
            lista.add(after.getConminimo());
        }
        // Null-aware comparison used for each date and time column: the first branch catches a
        // stored value that differs from the new one, including a new null; the else-if catches a
        // stored null replaced by a value. For example, before null and after 08:00 fails the
        // first test and passes the second; both null are the same reference and add nothing.
        if (before.getHorasalida() != null && !before.getHorasalida().equals(after.getHorasalida())) {
            temp += "horasalida = ?, ";
            lista.add(after.getHorasalida());
        } else if (before.getHorasalida() != after.getHorasalida() && (before.getHorasalida() == null || after.getHorasalida() == null)) {
            temp += "horasalida = ?, ";
            lista.add(after.getHorasalida());
        }
        if (before.getConmaximo() != after.getConmaximo()) {
            temp += "conmaximo = ?, ";
            lista.add(after.getConmaximo());
        }
        if (before.getHorallegada() != null && !before.getHorallegada().equals(after.getHorallegada())) {
            temp += "horallegada = ?, ";
            lista.add(after.getHorallegada());
        } else if (before.getHorallegada() != after.getHorallegada() && (before.getHorallegada() == null || after.getHorallegada() == null)) {
            temp += "horallegada = ?, ";
            lista.add(after.getHorallegada());
        }
        if (before.getDiasalida() != after.getDiasalida()) {
            temp += "diasalida = ?, ";
            lista.add(after.getDiasalida());
        }
        if (before.getDiallegada() != after.getDiallegada()) {
            temp += "diallegada = ?, ";
            lista.add(after.getDiallegada());
        }
        if (!before.getNocircuito().equals(after.getNocircuito())) {
            temp += "nocircuito = ?, ";
            lista.add(after.getNocircuito());
        }
        if (before.getFechasalestipulada() != null && !before.getFechasalestipulada().equals(after.getFechasalestipulada())) {
            temp += "fechasalestipulada = ?, ";
            lista.add(after.getFechasalestipulada());
        } else if (before.getFechasalestipulada() != after.getFechasalestipulada() && (before.getFechasalestipulada() == null || after.getFechasalestipulada() == null)) {
            temp += "fechasalestipulada = ?, ";
            lista.add(after.getFechasalestipulada());
        }
        if (before.getFechallegadaestipulada() != null && !before.getFechallegadaestipulada().equals(after.getFechallegadaestipulada())) {
            temp += "fechallegadaestipulada = ?, ";
            lista.add(after.getFechallegadaestipulada());
        } else if (before.getFechallegadaestipulada() != after.getFechallegadaestipulada() && (before.getFechallegadaestipulada() == null || after.getFechallegadaestipulada() == null)) {
            temp += "fechallegadaestipulada = ?, ";
            lista.add(after.getFechallegadaestipulada());
        }
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (before.getFechasalreal() != null && !before.getFechasalreal().equals(after.getFechasalreal())) {
            temp += "fechasalreal = ?, ";
            lista.add(after.getFechasalreal());
        } else if (before.getFechasalreal() != after.getFechasalreal() && (before.getFechasalreal() == null || after.getFechasalreal() == null)) {
            temp += "fechasalreal = ?, ";
            lista.add(after.getFechasalreal());
        }
        if (before.getHorasalreal() != null && !before.getHorasalreal().equals(after.getHorasalreal())) {
            temp += "horasalreal = ?, ";
            lista.add(after.getHorasalreal());
        } else if (before.getHorasalreal() != after.getHorasalreal() && (before.getHorasalreal() == null || after.getHorasalreal() == null)) {
            temp += "horasalreal = ?, ";
            lista.add(after.getHorasalreal());
        }
        if (before.getFechallegreal() != null && !before.getFechallegreal().equals(after.getFechallegreal())) {
            temp += "fechallegreal = ?, ";
            lista.add(after.getFechallegreal());
        } else if (before.getFechallegreal() != after.getFechallegreal() && (before.getFechallegreal() == null || after.getFechallegreal() == null)) {
            temp += "fechallegreal = ?, ";
            lista.add(after.getFechallegreal());
        }
        if (before.getHorallegreal() != null && !before.getHorallegreal().equals(after.getHorallegreal())) {
            temp += "horallegreal = ?, ";
            lista.add(after.getHorallegreal());
        } else if (before.getHorallegreal() != after.getHorallegreal() && (before.getHorallegreal() == null || after.getHorallegreal() == null)) {
            temp += "horallegreal = ?, ";
            lista.add(after.getHorallegreal());
        }
        if (!before.getNumerocircuito().equals(after.getNumerocircuito())) {
            temp += "numerocircuito = ?, ";
            lista.add(after.getNumerocircuito());
        }
        // Anything appended means at least one difference; otherwise "" is returned and edit
        // stores that as lastQuery. Example: only dia changed from 3 to 4 gives "UPDATE
        // talones.circuitostemp SET dia = ?, ", which is trimmed of its last ", " and given the
        // key WHERE, with lista [4, idcircuitostemp, idpersonal].
        if (!temp.equals("UPDATE talones.circuitostemp SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcircuitostemp = ? AND idpersonal = ?";
            // Key values go last to match the two ? marks in the WHERE just appended.
            lista.add(after.getIdcircuitostemp());
            lista.add(after.getIdpersonal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else
            return "";
    }
}
