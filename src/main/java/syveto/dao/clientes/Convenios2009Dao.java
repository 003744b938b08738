/*
 * Maps rows of the clientes.convenios2009 table to Convenios2009 objects and back, through plain
 * JDBC statements on a connection that Persistencia opens for the named server on every call and
 * closes before the call returns. Each operation resets lastQuery, builds a prepared statement,
 * binds values in a fixed column order, records the rendered SQL in lastQuery, and runs it.
 * Failures are logged together with that query text, and the method then returns -1 or null
 * instead of throwing. The edit path reads the stored row with find first, and afterwards rewrites
 * lastQuery as an UPDATE holding only the columns that changed. getMapFromRS chains through the
 * DAOs of a JoinBuilder, so that each row of a join becomes one ModelMap keyed by alias.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Convenios2009;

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
 * Implements the GenericDao contract for Convenios2009, where a row is identified by the pair
 * idconvenio and oficinaconvenio rather than by a single column.
 */
public class Convenios2009Dao implements GenericDao<Convenios2009> {

    /**
     * Source of connections; connect(server) is called once per operation, and the connection is
     * closed in that operation's finally block.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect; it is injected under the name Server13 and never
     * changes after construction.
     */
    protected String server;
    /**
     * SQL text of the most recent call on this instance; each operation overwrites it, so read it
     * right after the call you care about.
     */
    protected String lastQuery = "";
    /**
     * Base text for getCount(cb); criteria, when given, are appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.convenios2009";
    /**
     * Base SELECT for findBy(cb) and FIND_BY_ID; criteria or a key filter are appended to it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.convenios2009";
    /**
     * Filters on both key columns; the first placeholder takes idconvenio, the second takes
     * oficinaconvenio.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idconvenio = ? AND oficinaconvenio = ? ";
    /**
     * The statement has no column list, so the 24 values bound in create must follow the table's
     * own column order, ending with oficinaconvenio.
     */
    private static final String INSERT =
            "INSERT INTO clientes.convenios2009 VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE =
            "DELETE FROM clientes.convenios2009 WHERE idconvenio = ? AND oficinaconvenio = ? ";
    /**
     * Twenty-two SET placeholders followed by the two key placeholders in the WHERE clause, 24 in
     * all; edit binds them in this exact order.
     */
    private static final String UPDATE =
            "UPDATE clientes.convenios2009" + " SET"
                    + " idcliente = ?,"
                    + " idoficina = ?,"
                    + " fechaini = ?,"
                    + " fechafin = ?,"
                    + " importecliente = ?,"
                    + " foliocastores = ?,"
                    + " foliooficina = ?,"
                    + " idautoriza = ?,"
                    + " saludorepcliente = ?,"
                    + " repcliente = ?,"
                    + " puestorepcliente = ?,"
                    + " saludorepcastores = ?,"
                    + " idrepcastores = ?,"
                    + " idpuestorepcastores = ?,"
                    + " encabezado = ?,"
                    + " piedepagina = ?,"
                    + " porcseguro = ?,"
                    + " estatus = ?,"
                    + " observaciones = ?,"
                    + " idpersonal = ?,"
                    + " fechamod = ?,"
                    + " horamod = ?"
                    + " WHERE idconvenio = ? AND oficinaconvenio = ?";

    /**
     * Construye objetos Convenios2009 enlazando la base de datos a través de la referencia
     * guardada en la variable persistencia.
     *
     * @param persistencia Objeto con el origen de datos.
     * @param server Base de datos en la cual estara el DAO.
     */
    @Inject
    public Convenios2009Dao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the text recorded by the last call; it is an empty string after a call that failed
     * before the statement was prepared.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Convenios2009 o) {
        // Cleared first so that a failure before binding is logged with an empty query rather than
        // one left over from an earlier call.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // A fresh connection is opened per call; no transaction spans create and any other method.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter indexes start at 1, and i++ advances one position per bound value.
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            // A null start date is bound as SQL NULL; otherwise the java.util.Date is converted
            // through its millisecond value to a java.sql.Date.
            pp.setDate(i++, (o.getFechaini() != null) ? new java.sql.Date(o.getFechaini().getTime()) : null);
            pp.setDate(i++, (o.getFechafin() != null) ? new java.sql.Date(o.getFechafin().getTime()) : null);
            pp.setDouble(i++, o.getImportecliente());
            pp.setString(i++, o.getFoliocastores());
            pp.setString(i++, o.getFoliooficina());
            pp.setInt(i++, o.getIdautoriza());
            pp.setInt(i++, o.getSaludorepcliente());
            pp.setString(i++, o.getRepcliente());
            pp.setString(i++, o.getPuestorepcliente());
            pp.setInt(i++, o.getSaludorepcastores());
            pp.setInt(i++, o.getIdrepcastores());
            pp.setInt(i++, o.getIdpuestorepcastores());
            pp.setString(i++, o.getEncabezado());
            pp.setString(i++, o.getPiedepagina());
            pp.setDouble(i++, o.getPorcseguro());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            // horamod is bound as a java.sql.Time, again through its millisecond value, and is SQL
            // NULL when unset.
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // The second key column is bound last, as the 24th parameter, matching its place at
            // the end of the column order.
            pp.setString(i++, o.getOficinaconvenio());
            // Recorded before execution so that the catch block can log the exact SQL that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // The value is the count of inserted rows from executeUpdate, for example 1 for a
            // single row; it is not a generated key.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // An SQLException is reported as -1, which callers must tell apart from a row count of
            // zero or more.
            return -1;
        } finally {
            // Resources are closed in reverse order of opening; rs stays null in this method.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Convenios2009 obj) {
        lastQuery = "";
        // Loads the stored row by the composite key of obj; it is used both as an existence check
        // and as the before image for getShortUpdate.
        Convenios2009 original = find(obj);
        if (original != null) {
            Convenios2009 o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Binding starts at idcliente because idconvenio and oficinaconvenio appear only
                // in the WHERE clause and are not rewritten here.
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficina());
                pp.setDate(i++, (o.getFechaini() != null) ? new java.sql.Date(o.getFechaini().getTime()) : null);
                pp.setDate(i++, (o.getFechafin() != null) ? new java.sql.Date(o.getFechafin().getTime()) : null);
                pp.setDouble(i++, o.getImportecliente());
                pp.setString(i++, o.getFoliocastores());
                pp.setString(i++, o.getFoliooficina());
                pp.setInt(i++, o.getIdautoriza());
                pp.setInt(i++, o.getSaludorepcliente());
                pp.setString(i++, o.getRepcliente());
                pp.setString(i++, o.getPuestorepcliente());
                pp.setInt(i++, o.getSaludorepcastores());
                pp.setInt(i++, o.getIdrepcastores());
                pp.setInt(i++, o.getIdpuestorepcastores());
                pp.setString(i++, o.getEncabezado());
                pp.setString(i++, o.getPiedepagina());
                pp.setDouble(i++, o.getPorcseguro());
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                //PKs
                pp.setInt(i++, o.getIdconvenio());
                pp.setString(i++, o.getOficinaconvenio());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // Holds the number of rows updated, which is 0 if the row vanished between find
                // and this update.
                int key = ps.executeUpdate();

                if (key >= 0) {
                    // Replaces the full statement in lastQuery with one listing only changed
                    // columns; if nothing differed, lastQuery becomes an empty string.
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
        } else {
            // The key was not found, or find failed; in both cases no UPDATE is run and lastQuery
            // holds the SELECT that find issued.
            return -1;
        }
    }

    @Override
    public int remove(Convenios2009 o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the two key columns are read from o; every other field is ignored.
            pp.setInt(i++, o.getIdconvenio());
            pp.setString(i++, o.getOficinaconvenio());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Rows deleted; 0 means no row had that key pair.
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

    @Override
    public Convenios2009 find(Convenios2009 o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Reuses the base SELECT with both key columns as the filter.
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setString(i++, o.getOficinaconvenio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first returned row is mapped; any further rows are not read.
            if (rs.next()) {
                // The argument is replaced by a new object built from the row, so the caller's
                // instance is not modified.
                o = getEntityFromRS(rs);
            } else {
                // Not found returns null, which is the same value returned on an SQLException.
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            // Same cleanup as the other methods, but the statement is closed before its result
            // set.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join description there is no SELECT to run, so an empty list is returned and
        // no connection is opened.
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
            // With no criteria the join text runs as is and no parameters are bound.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is added only when there are values to bind; with an empty or null list
                // the criteria text is appended as is, with no WHERE keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in list order, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // This branch is also taken with an empty, non-null value list, and in that
                    // case the recorded text contains WHERE even though the executed statement
                    // does not.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A new iterator is passed for each row because getMapFromRS consumes it while
                // walking the join chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Failure returns null, while a query with no matches returns an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Convenios2009> findBy(CriteriaBuilder cb) {
        // Same criteria handling as the join version, applied to FIND_BY_BASE and mapped with
        // getEntityFromRS.
        lastQuery = "";
        Convenios2009 o = null;
        List<Convenios2009> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    // Example: values [5] with criteria text idcliente = ? produce FIND_BY_BASE
                    // followed by WHERE idcliente = ?, with 5 bound at index 1.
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
                // getEntityFromRS returns null only for a null result set, so every row read here
                // is added.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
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
    public List<Convenios2009> findAll() {
        // Passing null criteria makes findBy run FIND_BY_BASE unfiltered, returning every row of
        // the table.
        return findBy(null);
    }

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
                // Reads the first column of the first row, which is the COUNT value for GET_COUNT.
                rows = rs.getInt(1);
            }
            // Stays 0 if the query returned no rows; -1 is reserved for an SQLException.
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows matching cb, or all rows when cb is null.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // The cast-free null selects the (CriteriaBuilder) overload, which uses GET_COUNT with no
        // filter.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Asks the database for its own current time, so the value follows the server clock rather
        // than the JVM clock.
        String query = "SELECT CURRENT_TIMESTAMP";
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                // A java.sql.Timestamp is a java.util.Date, so it is returned without conversion;
                // it is null if the database returned NULL.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            // The fixed query text is logged here, because this method does not use lastQuery.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Convenios2009 getEntityFromRS(ResultSet rs) throws SQLException {
        Convenios2009 o = null;
        if (rs != null) {
            o = new Convenios2009();
            o.setIdconvenio(rs.getInt("idconvenio"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficina(rs.getString("idoficina"));
            // getDate returns a java.sql.Date, or null for SQL NULL.
            o.setFechaini(rs.getDate("fechaini"));
            o.setFechafin(rs.getDate("fechafin"));
            // For a NULL column, getInt and getDouble return 0, so a missing number cannot be told
            // apart from a stored zero.
            o.setImportecliente(rs.getDouble("importecliente"));
            o.setFoliocastores(rs.getString("foliocastores"));
            o.setFoliooficina(rs.getString("foliooficina"));
            o.setIdautoriza(rs.getInt("idautoriza"));
            o.setSaludorepcliente(rs.getInt("saludorepcliente"));
            o.setRepcliente(rs.getString("repcliente"));
            o.setPuestorepcliente(rs.getString("puestorepcliente"));
            o.setSaludorepcastores(rs.getInt("saludorepcastores"));
            o.setIdrepcastores(rs.getInt("idrepcastores"));
            o.setIdpuestorepcastores(rs.getInt("idpuestorepcastores"));
            o.setEncabezado(rs.getString("encabezado"));
            o.setPiedepagina(rs.getString("piedepagina"));
            o.setPorcseguro(rs.getDouble("porcseguro"));
            o.setEstatus(rs.getInt("estatus"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setOficinaconvenio(rs.getString("oficinaconvenio"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Convenios2009 o = null;
        int i;
        if (rs != null && join != null) {
            String alias = null;
            // A recursive call passes its Join in actual, while the first call takes the first
            // Join from the iterator to learn its alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Convenios2009();
            // i tracks the column position only so that it can be passed to the next DAO; the
            // values themselves are read by label.
            i = index;
            // Columns are read by labels of the form alias.column, so the join SELECT must expose
            // its columns under those names.
            o.setIdconvenio(rs.getInt(alias + ".idconvenio"));
            i++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            i++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            i++;
            o.setFechaini(rs.getDate(alias + ".fechaini"));
            i++;
            o.setFechafin(rs.getDate(alias + ".fechafin"));
            i++;
            o.setImportecliente(rs.getDouble(alias + ".importecliente"));
            i++;
            o.setFoliocastores(rs.getString(alias + ".foliocastores"));
            i++;
            o.setFoliooficina(rs.getString(alias + ".foliooficina"));
            i++;
            o.setIdautoriza(rs.getInt(alias + ".idautoriza"));
            i++;
            o.setSaludorepcliente(rs.getInt(alias + ".saludorepcliente"));
            i++;
            o.setRepcliente(rs.getString(alias + ".repcliente"));
            i++;
            o.setPuestorepcliente(rs.getString(alias + ".puestorepcliente"));
            i++;
            o.setSaludorepcastores(rs.getInt(alias + ".saludorepcastores"));
            i++;
            o.setIdrepcastores(rs.getInt(alias + ".idrepcastores"));
            i++;
            o.setIdpuestorepcastores(rs.getInt(alias + ".idpuestorepcastores"));
            i++;
            o.setEncabezado(rs.getString(alias + ".encabezado"));
            i++;
            o.setPiedepagina(rs.getString(alias + ".piedepagina"));
            i++;
            o.setPorcseguro(rs.getDouble(alias + ".porcseguro"));
            i++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            i++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            i++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            i++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            i++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            i++;
            o.setOficinaconvenio(rs.getString(alias + ".oficinaconvenio"));
            // After the 24 fields, i equals index plus 24; for example, starting at 1, the next
            // DAO is called with 25.
            i++;
            // If another join follows, its DAO maps its own table from the same row and returns
            // the ModelMap, which this level then adds to.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The DAO class named by the Join is instantiated through the injector, so it
                    // must be bound there.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, i, join, j);
                } else {
                    // A join that has no DAO class stops the whole mapping; findBy catches this
                    // and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The last table in the chain creates the empty map that every earlier level adds
                // to as the recursion returns.
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the recursive call, so the map returned to findBy holds one model per
            // alias for the current row.
            mc.addModel(alias, o);
            return mc;
        } else {
            return null;
        }
    }

    /**
     * Builds, for logging only, an UPDATE text naming just the columns whose values differ between
     * before and after; the text is never executed.
     */
    private String getShortUpdate(Convenios2009 before, Convenios2009 after)
            throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();
        // This prefix is compared again at the end to detect that no column changed.
        String temp = "UPDATE clientes.convenios2009 SET ";
        //PKs
        if (before.getIdconvenio() != after.getIdconvenio()) {
            temp += "idconvenio = ?, ";
            lista.add(after.getIdconvenio());

        }
        //Fields
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());

        }
        // String fields are compared with equals called on the before value.
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());

        }
        // A date is listed when before is set and differs from after, or when exactly one side is
        // null; for example, null before and a date after is caught by the else branch, while both
        // null is skipped.
        if (before.getFechaini() != null && !before.getFechaini().equals(after.getFechaini())) {
            temp += "fechaini = ?, ";
            lista.add(after.getFechaini());

        } else if (before.getFechaini() != after.getFechaini()) {
            if (before.getFechaini() == null || after.getFechaini() == null) {
                temp += "fechaini = ?, ";
                lista.add(after.getFechaini());

            }
        }
        if (before.getFechafin() != null && !before.getFechafin().equals(after.getFechafin())) {
            temp += "fechafin = ?, ";
            lista.add(after.getFechafin());

        } else if (before.getFechafin() != after.getFechafin()) {
            if (before.getFechafin() == null || after.getFechafin() == null) {
                temp += "fechafin = ?, ";
                lista.add(after.getFechafin());

            }
        }
        // Doubles are compared with !=, so any difference in the stored value, however small,
        // lists the column.
        if (before.getImportecliente() != after.getImportecliente()) {
            temp += "importecliente = ?, ";
            lista.add(after.getImportecliente());

        }
        if (!before.getFoliocastores().equals(after.getFoliocastores())) {
            temp += "foliocastores = ?, ";
            lista.add(after.getFoliocastores());

        }
        if (!before.getFoliooficina().equals(after.getFoliooficina())) {
            temp += "foliooficina = ?, ";
            lista.add(after.getFoliooficina());

        }
        if (before.getIdautoriza() != after.getIdautoriza()) {
            temp += "idautoriza = ?, ";
            lista.add(after.getIdautoriza());

        }
        if (before.getSaludorepcliente() != after.getSaludorepcliente()) {
            temp += "saludorepcliente = ?, ";
            lista.add(after.getSaludorepcliente());

        }
        if (!before.getRepcliente().equals(after.getRepcliente())) {
            temp += "repcliente = ?, ";
            lista.add(after.getRepcliente());

        }
        if (!before.getPuestorepcliente().equals(after.getPuestorepcliente())) {
            temp += "puestorepcliente = ?, ";
            lista.add(after.getPuestorepcliente());

        }
        if (before.getSaludorepcastores() != after.getSaludorepcastores()) {
            temp += "saludorepcastores = ?, ";
            lista.add(after.getSaludorepcastores());

        }
        if (before.getIdrepcastores() != after.getIdrepcastores()) {
            temp += "idrepcastores = ?, ";
            lista.add(after.getIdrepcastores());

        }
        if (before.getIdpuestorepcastores() != after.getIdpuestorepcastores()) {
            temp += "idpuestorepcastores = ?, ";
            lista.add(after.getIdpuestorepcastores());

        }
        if (!before.getEncabezado().equals(after.getEncabezado())) {
            temp += "encabezado = ?, ";
            lista.add(after.getEncabezado());

        }
        if (!before.getPiedepagina().equals(after.getPiedepagina())) {
            temp += "piedepagina = ?, ";
            lista.add(after.getPiedepagina());

        }
        if (before.getPorcseguro() != after.getPorcseguro()) {
            temp += "porcseguro = ?, ";
            lista.add(after.getPorcseguro());

        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());

        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());

        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());

        }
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
        if (!before.getOficinaconvenio().equals(after.getOficinaconvenio())) {
            temp += "oficinaconvenio = ?, ";
            lista.add(after.getOficinaconvenio());

        }
        // If anything was appended, the text differs from the bare prefix.
        if (!temp.equals("UPDATE clientes.convenios2009 SET ")) {
            // Drops the trailing comma and space left by the last SET clause appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idconvenio = ? AND oficinaconvenio = ?";
            // The WHERE values come from after, and are appended last so they follow every SET
            // value in lista.
            lista.add(after.getIdconvenio());
            lista.add(after.getOficinaconvenio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No changed column means an empty string, which edit then stores in lastQuery.
        return "";
    }
}
