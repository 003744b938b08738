/*
 * Maps rows of the camiones.gasolineras table to Gasolineras objects and back over plain JDBC,
 * implementing the generic DAO contract for insert, update, delete, lookup by id, filtered
 * listing, counting and joined queries. Every public database method opens its own connection from
 * persistencia for the injected server name, binds parameters through PreparedParams or setObject,
 * and closes result set, statement and connection in a finally block. The rendered SQL of the
 * latest call is kept in lastQuery, which is logged when an exception is caught; caught failures
 * come back as -1 or null rather than as exceptions. getEntityFromRS reads plain column names,
 * while getMapFromRS reads alias-qualified names and hands off to the next DAO in a join chain to
 * assemble one ModelMap per joined row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Gasolineras;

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
 * Stateless apart from lastQuery, so each call overwrites the query text left by the previous call
 * on the same instance.
 */
public class GasolinerasDao implements GenericDao<Gasolineras> {

    /**
     * Source of connections; each method asks it for a fresh connection and closes that connection
     * itself before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect on every call, fixed at construction.
     */
    protected String server;
    /**
     * Human-readable SQL with parameter values filled in, used for logging and exposed through
     * getLastQuery; after a successful edit it holds only the changed columns.
     */
    protected String lastQuery;

    /**
     * Base count query; getCount appends the criteria text to it, with or without a WHERE keyword.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.gasolineras";
    /**
     * Base select for findBy and findAll; criteria are appended the same way as for the count
     * query.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.gasolineras";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.gasolineras WHERE idgasolinera = ? ";
    /**
     * Positional insert with 25 placeholders and no column list, so the bind order in create must
     * match the table's physical column order exactly.
     */
    private static final String INSERT = "INSERT INTO camiones.gasolineras VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.gasolineras WHERE idgasolinera = ? ";
    /**
     * Sets 24 columns and binds the id last as the 25th parameter; edit must bind in exactly this
     * order.
     */
    private static final String UPDATE = "UPDATE camiones.gasolineras SET nofranquicia = ?, nombre = ?, rfc = ?, calle = ?, noexterior = ?, colonia = ?, delegacion = ?, cp = ?, telefono = ?, e_mail = ?, idciudad = ?, entrecalles = ?, status = ?, idpersonal = ?, fechalta = ?, idbanco = ?, cuenta = ?, sucursal = ?, clabe = ?, idproveedor = ?, efectivo = ?, divisa = ?, modificado = ?, centrobeneficio = ? WHERE idgasolinera = ?";

    /**
     * Built by the injector, which supplies the persistence helper and the server name bound under
     * the given name; lastQuery starts empty so getLastQuery never returns null.
     */
    @Inject
    public GasolinerasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the query text of the most recent call on this instance, or an empty string if that
     * call failed before building it.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts every field including the id, returning the number of rows the insert reports (1 on
     * success) or -1 if a SQLException was logged.
     */
    @Override
    public long create(Gasolineras o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is opened outside the try, so a failure inside connect is not caught
        // here.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            Gasolineras gasolinera = o;
            // The counter doubles as the placeholder index; with 25 fields it runs from 1 up to
            // 25.
            int i = 1;
            pp.setInt(i++, gasolinera.getIdgasolinera());
            pp.setString(i++, gasolinera.getNofranquicia());
            pp.setString(i++, gasolinera.getNombre());
            pp.setString(i++, gasolinera.getRfc());
            pp.setString(i++, gasolinera.getCalle());
            pp.setString(i++, gasolinera.getNoexterior());
            pp.setString(i++, gasolinera.getColonia());
            pp.setString(i++, gasolinera.getDelegacion());
            pp.setString(i++, gasolinera.getCp());
            pp.setString(i++, gasolinera.getTelefono());
            pp.setString(i++, gasolinera.getE_mail());
            pp.setInt(i++, gasolinera.getIdciudad());
            pp.setString(i++, gasolinera.getEntrecalles());
            pp.setInt(i++, gasolinera.getStatus());
            pp.setInt(i++, gasolinera.getIdpersonal());
            // Converts the java.util.Date to java.sql.Date by epoch milliseconds and binds null
            // when no date is set.
            pp.setDate(i++, gasolinera.getFechalta() != null ? new java.sql.Date(gasolinera.getFechalta().getTime()) : null);
            pp.setInt(i++, gasolinera.getIdbanco());
            pp.setString(i++, gasolinera.getCuenta());
            pp.setString(i++, gasolinera.getSucursal());
            pp.setString(i++, gasolinera.getClabe());
            pp.setInt(i++, gasolinera.getIdproveedor());
            pp.setDouble(i++, gasolinera.getEfectivo());
            pp.setInt(i++, gasolinera.getDivisa());
            pp.setInt(i++, gasolinera.getModificado());
            pp.setString(i++, gasolinera.getCentrobeneficio());
            // Built before execution so the log line in the catch block shows the exact values
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns an affected-row count, not a generated key; the value is
            // widened to long to fit the interface.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // Logs the exception with the rendered query and the current stack, then signals
            // failure with -1.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates a row only if it already exists: it loads the stored row first, runs the full
     * UPDATE, and on success swaps lastQuery for a shorter statement that lists only the changed
     * columns.
     */
    @Override
    public int edit(Gasolineras obj) {
        lastQuery = "";
        // Loads the stored row by the same id; find opens and closes its own connection, so this
        // method uses two connections in sequence.
        Gasolineras original = find(obj);
        if (original != null) {
            Gasolineras gasolinera = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                // Parameters follow the UPDATE string: 24 SET values in column order, then the id
                // for the WHERE clause.
                int i = 1;
                pp.setString(i++, gasolinera.getNofranquicia());
                pp.setString(i++, gasolinera.getNombre());
                pp.setString(i++, gasolinera.getRfc());
                pp.setString(i++, gasolinera.getCalle());
                pp.setString(i++, gasolinera.getNoexterior());
                pp.setString(i++, gasolinera.getColonia());
                pp.setString(i++, gasolinera.getDelegacion());
                pp.setString(i++, gasolinera.getCp());
                pp.setString(i++, gasolinera.getTelefono());
                pp.setString(i++, gasolinera.getE_mail());
                pp.setInt(i++, gasolinera.getIdciudad());
                pp.setString(i++, gasolinera.getEntrecalles());
                pp.setInt(i++, gasolinera.getStatus());
                pp.setInt(i++, gasolinera.getIdpersonal());
                pp.setDate(i++, gasolinera.getFechalta() != null ? new java.sql.Date(gasolinera.getFechalta().getTime()) : null);
                pp.setInt(i++, gasolinera.getIdbanco());
                pp.setString(i++, gasolinera.getCuenta());
                pp.setString(i++, gasolinera.getSucursal());
                pp.setString(i++, gasolinera.getClabe());
                pp.setInt(i++, gasolinera.getIdproveedor());
                pp.setDouble(i++, gasolinera.getEfectivo());
                pp.setInt(i++, gasolinera.getDivisa());
                pp.setInt(i++, gasolinera.getModificado());
                pp.setString(i++, gasolinera.getCentrobeneficio());
                // Binds the id as the WHERE value; changing the id itself is not possible through
                // this statement.
                pp.setInt(i++, gasolinera.getIdgasolinera());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A successful update reports zero or more rows; lastQuery is then rewritten so
                // the log shows only the differences from the stored row.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, gasolinera);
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
            // No stored row with that id (or the lookup failed), so nothing is sent to the
            // database.
            return -1;
        }
    }

    /**
     * Deletes by id only, ignoring all other fields; returns rows deleted (0 when the id is
     * absent) or -1 on a logged SQLException.
     */
    @Override
    public int remove(Gasolineras o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            Gasolineras gasolinera = o;
            int i = 1;
            pp.setInt(i++, gasolinera.getIdgasolinera());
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
     * Looks up a row by the id of the given object and returns a new populated instance, or null
     * when no row matches or the query fails.
     */
    @Override
    public Gasolineras find(Gasolineras o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            Gasolineras gasolinera = o;
            int i = 1;
            pp.setInt(i++, gasolinera.getIdgasolinera());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; the id is expected to identify at most one row.
            if (rs.next()) {
                gasolinera = getEntityFromRS(rs);
                return gasolinera;
            }
            // No matching row; callers such as edit treat null as "does not exist".
            return null;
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
     * Runs a joined select built by the JoinBuilder, optionally filtered, and turns each result
     * row into a ModelMap keyed by join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join description there is no query to run, so an empty list is returned and no
        // connection is opened.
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
            //Cargamos la consulta.
            if (cb == null) {
                // With no criteria, the join text is executed as is.
                ps = conn.prepareStatement(jb.toString());
            } else {
                //Si hay valores enviamos la consulta de esa manera, de lo contrario (filtros que no ocupan) lo otro
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    // When the criteria carry bound values, the prepared criteria text is treated
                    // as a condition list and a WHERE keyword is inserted before it.
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    // Without bound values the criteria text is appended directly, so it must
                    // already contain any keyword it needs, such as ORDER BY.
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // Values are bound in list order to placeholders 1, 2, 3 and so on, matching
                    // the order in which they appear in the criteria text.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts a fresh iterator over the join list with index 1, so the chain
                // of DAOs is walked again for every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Returns null rather than an empty list, so callers can tell a failed query from one
            // that matched nothing; any exception type is caught here, including the runtime error
            // raised for a join without a DAO class.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same query-building rules as the joined variant but against the plain table, returning
     * Gasolineras entities; null on a logged SQLException.
     */
    @Override
    public List<Gasolineras> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Gasolineras gasolinera = null;
        List<Gasolineras> list = new ArrayList<Gasolineras>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //Cargamos la consulta.
            if (cb == null) {
                // Null criteria select every row, which is what findAll relies on.
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                //Si hay valores enviamos la consulta de esa manera, de lo contrario (filtros que no ocupan) lo otro
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    // Example: values [5] and criteria text "status = ?" give "SELECT * FROM
                    // camiones.gasolineras WHERE status = ?" with 5 bound to the first
                    // placeholder.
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
                // Column values are read by name, so the order of columns in the result does not
                // matter.
                gasolinera = getEntityFromRS(rs);
                if (gasolinera != null) {
                    list.add(gasolinera);
                }
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Null signals failure, as distinct from an empty list for no matches.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Delegates with null criteria, so it returns every row, or null if the query fails.
     */
    @Override
    public List<Gasolineras> findAll() {
        return findBy(null);
    }

    /**
     * Runs a count-style query whose first column of the first row is the result; the criteria are
     * appended with the same WHERE rules as findBy.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            //MakeQuery
            if (cb == null) {
                // The caller's query text is used verbatim when there is no filter.
                ps = conn.prepareStatement(query);
            } else {
                //Si hay valores enviamos la consulta de esa manera, de lo contrario (filtros que no ocupan) lo otro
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
            // A query that returns no rows leaves the count at 0.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks failure, which cannot be confused with a real count of zero or more.
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Counts rows of the table matching the criteria, using the fixed COUNT(*) query as the base.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts all rows by passing null criteria down to the base count query.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database server for its current timestamp, so the time comes from the database
     * rather than the local clock; null if no row is returned or the query fails.
     */
    @Override
    public java.util.Date getCurrentDate() {
        java.util.Date fecha = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // This query takes no parameters and never touches lastQuery, so the log line uses the
            // literal text.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                fecha = rs.getTimestamp(1);
                return fecha;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Builds one entity from the current row of the result set without moving the cursor; callers
     * must have positioned it with next first.
     */
    @Override
    public Gasolineras getEntityFromRS(ResultSet rs) throws SQLException {
        Gasolineras gasolinera = null;
        // A null result set yields null instead of an exception.
        if (rs != null) {
            gasolinera = new Gasolineras();
            gasolinera.setIdgasolinera(rs.getInt("idgasolinera"));
            gasolinera.setNofranquicia(rs.getString("nofranquicia"));
            gasolinera.setNombre(rs.getString("nombre"));
            gasolinera.setRfc(rs.getString("rfc"));
            gasolinera.setCalle(rs.getString("calle"));
            gasolinera.setNoexterior(rs.getString("noexterior"));
            gasolinera.setColonia(rs.getString("colonia"));
            gasolinera.setDelegacion(rs.getString("delegacion"));
            gasolinera.setCp(rs.getString("cp"));
            gasolinera.setTelefono(rs.getString("telefono"));
            gasolinera.setE_mail(rs.getString("e_mail"));
            gasolinera.setIdciudad(rs.getInt("idciudad"));
            gasolinera.setEntrecalles(rs.getString("entrecalles"));
            gasolinera.setStatus(rs.getInt("status"));
            gasolinera.setIdpersonal(rs.getInt("idpersonal"));
            // getInt and getDouble return 0 for SQL NULL, while this date and the strings stay
            // null, which matters to the comparisons in getShortUpdate.
            gasolinera.setFechalta(rs.getDate("fechalta"));
            gasolinera.setIdbanco(rs.getInt("idbanco"));
            gasolinera.setCuenta(rs.getString("cuenta"));
            gasolinera.setSucursal(rs.getString("sucursal"));
            gasolinera.setClabe(rs.getString("clabe"));
            gasolinera.setIdproveedor(rs.getInt("idproveedor"));
            gasolinera.setEfectivo(rs.getDouble("efectivo"));
            gasolinera.setDivisa(rs.getInt("divisa"));
            gasolinera.setModificado(rs.getInt("modificado"));
            gasolinera.setCentrobeneficio(rs.getString("centrobeneficio"));
            return gasolinera;
        } else {
            return null;
        }
    }

    /**
     * Reads this table's columns under a join alias from the current row, then passes the same row
     * to the DAO of the next join, so the returned ModelMap holds one model per alias in the
     * chain.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Gasolineras gasolinera = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from the previous DAO in a chain, that DAO has already taken this join
            // from the iterator and passes it in; the first DAO in the chain takes its own join
            // from the iterator instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            // Columns are read by alias-qualified name, for example alias g gives g.idgasolinera,
            // so the select must expose names in that form.
            gasolinera = new Gasolineras();
            gasolinera.setIdgasolinera(rs.getInt(alias + ".idgasolinera"));
            // The index is not used for reading here; it counts the 25 columns of this table so
            // the next DAO receives the position after them, for example 1 becomes 26.
            index++;
            gasolinera.setNofranquicia(rs.getString(alias + ".nofranquicia"));
            index++;
            gasolinera.setNombre(rs.getString(alias + ".nombre"));
            index++;
            gasolinera.setRfc(rs.getString(alias + ".rfc"));
            index++;
            gasolinera.setCalle(rs.getString(alias + ".calle"));
            index++;
            gasolinera.setNoexterior(rs.getString(alias + ".noexterior"));
            index++;
            gasolinera.setColonia(rs.getString(alias + ".colonia"));
            index++;
            gasolinera.setDelegacion(rs.getString(alias + ".delegacion"));
            index++;
            gasolinera.setCp(rs.getString(alias + ".cp"));
            index++;
            gasolinera.setTelefono(rs.getString(alias + ".telefono"));
            index++;
            gasolinera.setE_mail(rs.getString(alias + ".e_mail"));
            index++;
            gasolinera.setIdciudad(rs.getInt(alias + ".idciudad"));
            index++;
            gasolinera.setEntrecalles(rs.getString(alias + ".entrecalles"));
            index++;
            gasolinera.setStatus(rs.getInt(alias + ".status"));
            index++;
            gasolinera.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            gasolinera.setFechalta(rs.getDate(alias + ".fechalta"));
            index++;
            gasolinera.setIdbanco(rs.getInt(alias + ".idbanco"));
            index++;
            gasolinera.setCuenta(rs.getString(alias + ".cuenta"));
            index++;
            gasolinera.setSucursal(rs.getString(alias + ".sucursal"));
            index++;
            gasolinera.setClabe(rs.getString(alias + ".clabe"));
            index++;
            gasolinera.setIdproveedor(rs.getInt(alias + ".idproveedor"));
            index++;
            gasolinera.setEfectivo(rs.getDouble(alias + ".efectivo"));
            index++;
            gasolinera.setDivisa(rs.getInt(alias + ".divisa"));
            index++;
            gasolinera.setModificado(rs.getInt(alias + ".modificado"));
            index++;
            gasolinera.setCentrobeneficio(rs.getString(alias + ".centrobeneficio"));
            index++;
            // More joins remain, so the next DAO reads its columns from the same row and builds
            // the map; otherwise this DAO is the last in the chain.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // Resolves an instance of the join's DAO type through the injector container; the
                // raw GenericDao type lets any entity DAO take part.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // The shared iterator is passed on, so each DAO in the chain consumes exactly one
                // join entry.
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map that all earlier DAOs add their models
                // to as the calls return.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Added after the recursive call returns, so the models of later joins are already in
            // the map when this alias is stored.
            mc.addModel(alias, gasolinera);
        }
        return mc;
    }

    /**
     * Builds a rendered UPDATE listing only the columns whose values differ between the stored row
     * and the new object; used for logging after a successful edit and empty when nothing changed.
     */
    private String getShortUpdate(Gasolineras before, Gasolineras after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.gasolineras SET ";
        // Each changed column appends "name = ?, " and its new value, keeping the text and the
        // value list in the same order.
        if (before.getIdgasolinera() != after.getIdgasolinera()) {
            temp += "idgasolinera = ?, ";
            lista.add(after.getIdgasolinera());
        }
        if (!before.getNofranquicia().equals(after.getNofranquicia())) {
            temp += "nofranquicia = ?, ";
            lista.add(after.getNofranquicia());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getRfc().equals(after.getRfc())) {
            temp += "rfc = ?, ";
            lista.add(after.getRfc());
        }
        if (!before.getCalle().equals(after.getCalle())) {
            temp += "calle = ?, ";
            lista.add(after.getCalle());
        }
        if (!before.getNoexterior().equals(after.getNoexterior())) {
            temp += "noexterior = ?, ";
            lista.add(after.getNoexterior());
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
        if (!before.getTelefono().equals(after.getTelefono())) {
            temp += "telefono = ?, ";
            lista.add(after.getTelefono());
        }
        if (!before.getE_mail().equals(after.getE_mail())) {
            temp += "e_mail = ?, ";
            lista.add(after.getE_mail());
        }
        if (before.getIdciudad() != after.getIdciudad()) {
            temp += "idciudad = ?, ";
            lista.add(after.getIdciudad());
        }
        if (!before.getEntrecalles().equals(after.getEntrecalles())) {
            temp += "entrecalles = ?, ";
            lista.add(after.getEntrecalles());
        }
        if (before.getStatus() != after.getStatus()) {
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // A stored date that differs from the new one, including a new null, counts as a change.
        if (before.getFechalta() != null && !before.getFechalta().equals(after.getFechalta())) {
            temp += "fechalta = ?, ";
            lista.add(after.getFechalta());
        } else if (before.getFechalta() != after.getFechalta() && (before.getFechalta() == null || after.getFechalta() == null)) {
            temp += "fechalta = ?, ";
            lista.add(after.getFechalta());
        }
        if (before.getIdbanco() != after.getIdbanco()) {
            temp += "idbanco = ?, ";
            lista.add(after.getIdbanco());
        }
        if (!before.getCuenta().equals(after.getCuenta())) {
            temp += "cuenta = ?, ";
            lista.add(after.getCuenta());
        }
        if (!before.getSucursal().equals(after.getSucursal())) {
            temp += "sucursal = ?, ";
            lista.add(after.getSucursal());
        }
        if (!before.getClabe().equals(after.getClabe())) {
            temp += "clabe = ?, ";
            lista.add(after.getClabe());
        }
        if (before.getIdproveedor() != after.getIdproveedor()) {
            temp += "idproveedor = ?, ";
            lista.add(after.getIdproveedor());
        }
        if (before.getEfectivo() != after.getEfectivo()) {
            temp += "efectivo = ?, ";
            lista.add(after.getEfectivo());
        }
        if (before.getDivisa() != after.getDivisa()) {
            temp += "divisa = ?, ";
            lista.add(after.getDivisa());
        }
        if (before.getModificado() != after.getModificado()) {
            temp += "modificado = ?, ";
            lista.add(after.getModificado());
        }
        if (!before.getCentrobeneficio().equals(after.getCentrobeneficio())) {
            temp += "centrobeneficio = ?, ";
            lista.add(after.getCentrobeneficio());
        }
        // Anything beyond the fixed prefix means at least one column changed.
        if (!temp.equals("UPDATE camiones.gasolineras SET ")) {
            // Drops the trailing ", " left by the last column; for example changing only nombre
            // gives "UPDATE camiones.gasolineras SET nombre = ? WHERE idgasolinera = ?" with the
            // new name and the id as values.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idgasolinera = ?";
            lista.add(after.getIdgasolinera());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // With no changes, edit leaves lastQuery empty even though the full update ran.
            return "";
        }
    }

}
