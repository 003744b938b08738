/*
 * Reads and writes rows of the siat.facturacion table over JDBC and maps them to and from
 * Facturacion objects. Each public method gets its own connection from Persistencia for the
 * injected server name, binds parameters through PreparedParams or setObject, and closes the
 * result set, statement and connection in a finally block. Filtered reads and counts build their
 * SQL from a CriteriaBuilder. Joined reads pass one shared Join iterator down a chain of DAOs that
 * each add their model to one ModelMap. SQL errors are logged with the last query text and
 * reported as -1 or null rather than thrown; edit relies on find and getShortUpdate.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Facturacion;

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
 * Implements the generic DAO contract for Facturacion; the instance holds mutable lastQuery state,
 * so the text it returns belongs to whichever call on this instance set it last.
 */
public class FacturacionDao implements GenericDao<Facturacion>{

    /**
     * Source of JDBC connections; every method calls connect(server) itself and closes the
     * connection it got before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name bound through the "Server205" injection name; it selects which database
     * connect() returns.
     */
    protected String server;
    /**
     * SQL text of the most recent statement with its parameter values filled in, used for logging
     * and exposed by getLastQuery; each operation resets it to an empty string before building a
     * new statement.
     */
    protected String lastQuery = "";


    /**
     * Base count query; getCount(cb) appends criteria to it, and getCount() runs it with no
     * criteria.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM siat.facturacion";
    /**
     * Base select for entity reads; findBy(cb) appends criteria to it and findAll runs it as is.
     */
    private final static String FIND_BY_BASE = "SELECT * FROM siat.facturacion";
    private final static String FIND_BY_ID = "SELECT * FROM siat.facturacion WHERE " + " ";
    /**
     * Has 23 placeholders and no column list, so the bind order in create must follow the table's
     * own column order, from idordenservicio through accidentado.
     */
    private final static String INSERT = "INSERT INTO siat.facturacion VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM siat.facturacion WHERE " + " ";
    /**
     * Sets all 23 columns in the same order create uses, so edit can bind its values with the same
     * sequence of setters.
     */
    private final static String UPDATE =  "UPDATE siat.facturacion SET idordenservicio = ?, idordenactividad = ?, idrefaccion = ?, nomovimiento = ?, tipomovimiento = ?, cantidad = ?, idsocio = ?, facturada = ?, costo = ?, iva = ?, retencion = ?, idestatusorden = ?, idestatusactividad = ?, idunidad = ?, idtipounidad = ?, idpersonal = ?, fecha = ?, hora = ?, tipoorden = ?, fechafinorden = ?, idfactura = ?, idactividad = ?, accidentado = ?" + " WHERE ";

    /**
     * Guice fills both arguments: the Persistencia binding and the String bound under the name
     * "Server205".
     */
    @Inject
    public FacturacionDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the text set by the last operation on this instance, or an empty string if that
     * operation reset it and failed before building a statement.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Inserts one row built from every field of o and returns the executeUpdate row count,
     * normally 1, or -1 when a SQLException occurs.
     */
    @Override
    public long create(Facturacion o) {


        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Connection comes from Persistencia for the configured server and is closed in the
        // finally block whether or not the insert succeeds.
        Connection conn = persistencia.connect(server);



        try {

            // Statement preparation is inside the try, so a failure here is also logged and turned
            // into -1.
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Parameter indexes start at 1, as JDBC requires, and i advances once per column so
            // that the 23rd setter binds index 23.
            int i = 1;
                    pp.setInt( i++, o.getIdordenservicio());
                    pp.setInt( i++, o.getIdordenactividad());
                    pp.setInt( i++, o.getIdrefaccion());
                    pp.setInt( i++, o.getNomovimiento());
                    pp.setInt( i++, o.getTipomovimiento());
                    pp.setDouble( i++, o.getCantidad());
                    pp.setInt( i++, o.getIdsocio());
                    pp.setInt( i++, o.getFacturada());
                    pp.setDouble( i++, o.getCosto());
                    pp.setDouble( i++, o.getIva());
                    pp.setDouble( i++, o.getRetencion());
                    pp.setInt( i++, o.getIdestatusorden());
                    pp.setInt( i++, o.getIdestatusactividad());
                    pp.setInt( i++, o.getIdunidad());
                    pp.setInt( i++, o.getIdtipounidad());
                    pp.setInt( i++, o.getIdpersonal());
                    // A null java.util.Date is bound as null; any other value is copied by its
                    // millisecond time into a java.sql.Date, and the same pattern gives a
                    // java.sql.Time for hora below.
                    pp.setDate(i++, ((o.getFecha()) == null ? null :  new java.sql.Date(((o.getFecha()).getTime()))));
                    pp.setTime(i++, ((o.getHora()) == null ? null :  new java.sql.Time(((o.getHora()).getTime()))));
                    pp.setInt( i++, o.getTipoorden());
                    pp.setDate(i++, ((o.getFechafinorden()) == null ? null :  new java.sql.Date(((o.getFechafinorden()).getTime()))));
                    pp.setInt( i++, o.getIdfactura());
                    pp.setInt( i++, o.getIdactividad());
                    pp.setInt( i++, o.getAccidentado());
    

            // Builds the logged query text from the SQL and the values PreparedParams recorded,
            // before executing, so a failing insert still logs its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key =  ps.executeUpdate();

            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks failure because a successful executeUpdate never returns a negative count.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }



    }

    /**
     * Writes every column of obj with the UPDATE statement after confirming through find that a
     * stored row exists.
     */
    @Override
    public int edit(Facturacion obj) {

        lastQuery = "";
        // find returns a fresh object read from the database, which is later compared field by
        // field with obj to describe what changed.
        Facturacion original = find(obj);
        // Returns -1 for a null obj or when no stored row is found. Otherwise it returns the
        // affected row count, or -1 on a SQLException.
        if (obj == null || original == null) {
            return -1;
        }
        Facturacion o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // Binds the same 23 values in the same order as create; the order must match the SET
            // list in UPDATE.
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt( i++, o.getIdordenservicio());
            pp.setInt( i++, o.getIdordenactividad());
            pp.setInt( i++, o.getIdrefaccion());
            pp.setInt( i++, o.getNomovimiento());
            pp.setInt( i++, o.getTipomovimiento());
            pp.setDouble( i++, o.getCantidad());
            pp.setInt( i++, o.getIdsocio());
            pp.setInt( i++, o.getFacturada());
            pp.setDouble( i++, o.getCosto());
            pp.setDouble( i++, o.getIva());
            pp.setDouble( i++, o.getRetencion());
            pp.setInt( i++, o.getIdestatusorden());
            pp.setInt( i++, o.getIdestatusactividad());
            pp.setInt( i++, o.getIdunidad());
            pp.setInt( i++, o.getIdtipounidad());
            pp.setInt( i++, o.getIdpersonal());
            pp.setDate(i++, ((o.getFecha()) == null ? null :  new java.sql.Date(((o.getFecha()).getTime()))));
            pp.setTime(i++, ((o.getHora()) == null ? null :  new java.sql.Time(((o.getHora()).getTime()))));
            pp.setInt( i++, o.getTipoorden());
            pp.setDate(i++, ((o.getFechafinorden()) == null ? null :  new java.sql.Date(((o.getFechafinorden()).getTime()))));
            pp.setInt( i++, o.getIdfactura());
            pp.setInt( i++, o.getIdactividad());
            pp.setInt( i++, o.getAccidentado());
            
            // Full query text is stored first so that a failing execute logs every bound value.
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();

            // Once the update runs, lastQuery is replaced by a statement that lists only the
            // columns whose values differ between the stored row and obj, or by an empty string
            // when none differ.
            if(key>=0){
             lastQuery =  getShortUpdate(original, o);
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

    /**
     * Runs the DELETE statement and returns its executeUpdate row count, or -1 when a SQLException
     * occurs.
     */
    @Override
    public int remove(Facturacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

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
     * Runs the FIND_BY_ID statement and maps only the first row returned; the passed object is
     * replaced by the new one read from the database.
     */
    @Override
    public Facturacion find(Facturacion o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            // An empty result gives null, the same value a SQLException gives, so callers such as
            // edit cannot tell the two apart.
            if (!rs.next()) {
                return null;
            }

            // Columns are read by name, so the result must carry every column that getEntityFromRS
            // reads.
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
     * Runs a joined select whose SQL text comes from jb and whose filter comes from cb, and
     * returns one ModelMap per row.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no JoinBuilder there is no SQL to run, so an empty list is returned without opening
        // a connection.
        if(jb == null)
        {
           return new ArrayList<ModelMap>();
        }
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            int i = 1;
                            // Three cases choose the SQL: with no cb, the join SQL runs
                            // unfiltered; with bound values, " WHERE " and the criteria are added;
                            // otherwise the criteria text is appended as it is.
                            if (cb == null) {

                ps = conn.prepareStatement(jb.toString());

            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {

                // Here no " WHERE " is added, so any keyword the criteria text needs must come
                // from getPreparedCriteria itself.
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            // Values are bound in list order starting at index 1, so their order must match the
            // placeholders in the criteria text.
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = jb.toString() + " WHERE " + cb.getPreparedCriteria();
                    lastQuery = DBUtils.getQueryFromprepareStatement(lastQuery, cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            
            
                            
                rs = ps.executeQuery();
                while (rs.next()) {
                    // Each row starts at column index 1 with a new iterator over the join list, so
                    // every row walks the same chain of DAOs from the first join.
                    mm = getMapFromRS(rs,1,jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }

                return list;
            } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // The catch covers Exception, so reflection errors and the RuntimeException for a join
            // without a DAO also end here, get logged, and produce null instead of a list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    /**
     * Runs FIND_BY_BASE with optional criteria and maps every row to a Facturacion; returns an
     * empty list when no rows match and null when a SQLException occurs.
     */
    @Override
    public List<Facturacion> findBy(CriteriaBuilder cb) {

        lastQuery = "";
        Facturacion o = null;
        List<Facturacion> list = new ArrayList<Facturacion>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            int i = 1;
            // Uses the same three-way choice of SQL as the joined findBy: no cb, cb with values
            // bound after " WHERE ", or criteria text appended directly.
            if (cb == null) {

                ps = conn.prepareStatement(FIND_BY_BASE);

            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {

                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            if (cb != null) {
                // setObject leaves the SQL type to the driver, based on each value's Java class.
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria();
                    lastQuery = DBUtils.getQueryFromprepareStatement(lastQuery, cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }



            rs = ps.executeQuery();

            while (rs.next()) {
                // getEntityFromRS gives null only for a null result set, so in this loop every row
                // adds one entity.
                o = getEntityFromRS(rs);

                if (o != null) {
                    list.add(o);
                }

            }

            return list;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Callers must handle null here separately from an empty list, which means no rows
            // matched.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    /**
     * Passing a null CriteriaBuilder selects the unfiltered FIND_BY_BASE branch, so every row in
     * the table is returned.
     */
    @Override
    public List<Facturacion> findAll() {
        return findBy(null);
    }


    /**
     * Runs a caller-supplied query with optional criteria and reads column 1 of the first row as
     * an int.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);


        try {
            int i = 1;
            if (cb == null) {

                // The query is used as given, so it must produce its count in the first column.
                ps = conn.prepareStatement(query);

            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                // Bound values mean the criteria hold placeholders, so they are joined to the
                // query with " WHERE ".
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {

                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = query + " WHERE " + cb.getPreparedCriteria();
                    lastQuery = DBUtils.getQueryFromprepareStatement(lastQuery, cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();

            // A result with no rows leaves rows at 0, and any rows after the first are ignored.
            if (rs.next()) {
                rows = rs.getInt(1);

            }

            return rows;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 cannot be a real count, so it marks a SQL failure.
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    /**
     * Counts rows of siat.facturacion that match cb, or every row when cb is null.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row by passing a null CriteriaBuilder.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Asks the database for its current timestamp, so the value follows the database clock rather
     * than the JVM clock.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // This fixed statement has no parameters, and lastQuery is not changed; the log call
            // below passes the literal text instead.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }

            // A java.sql.Timestamp is a java.util.Date subclass and is returned without
            // conversion; null comes back if the database returns no row or a SQLException occurs.
            java.util.Date o =  rs.getTimestamp(1);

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
     * Maps the current row of rs to a new Facturacion by unqualified column names; a null rs gives
     * null, and a missing column throws SQLException to the caller.
     */
    @Override
    public Facturacion  getEntityFromRS(ResultSet rs) throws SQLException {
        Facturacion o = null;
        if (rs != null) {
            o = new Facturacion();
                        // getInt and getDouble return 0 for SQL NULL, so a null column and a
                        // stored zero give the same value here, while the date and time getters
                        // keep null.
                        o.setIdordenservicio(rs.getInt(("idordenservicio")));
                        o.setIdordenactividad(rs.getInt(("idordenactividad")));
                        o.setIdrefaccion(rs.getInt(("idrefaccion")));
                        o.setNomovimiento(rs.getInt(("nomovimiento")));
                        o.setTipomovimiento(rs.getInt(("tipomovimiento")));
                        o.setCantidad(rs.getDouble(("cantidad")));
                        o.setIdsocio(rs.getInt(("idsocio")));
                        o.setFacturada(rs.getInt(("facturada")));
                        o.setCosto(rs.getDouble(("costo")));
                        o.setIva(rs.getDouble(("iva")));
                        o.setRetencion(rs.getDouble(("retencion")));
                        o.setIdestatusorden(rs.getInt(("idestatusorden")));
                        o.setIdestatusactividad(rs.getInt(("idestatusactividad")));
                        o.setIdunidad(rs.getInt(("idunidad")));
                        o.setIdtipounidad(rs.getInt(("idtipounidad")));
                        o.setIdpersonal(rs.getInt(("idpersonal")));
                        o.setFecha(rs.getDate(("fecha")));
                        o.setHora(rs.getTime(("hora")));
                        o.setTipoorden(rs.getInt(("tipoorden")));
                        o.setFechafinorden(rs.getDate(("fechafinorden")));
                        o.setIdfactura(rs.getInt(("idfactura")));
                        o.setIdactividad(rs.getInt(("idactividad")));
                        o.setAccidentado(rs.getInt(("accidentado")));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Reads this table's columns under a join alias from the current row, then either passes the
     * shared iterator to the next join's DAO or starts a new ModelMap, and adds this model to the
     * map under its alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Facturacion o = null;
        GenericDao dao;

        // A null result set or iterator gives null with no model read.
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO in the chain already took this table's Join from
            // the iterator; at the top of the chain there is none, so this DAO takes the next Join
            // itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Facturacion();
                        // Columns are looked up as alias.column, so the joined SQL must expose
                        // names in that form, for example "f.idordenservicio" when the alias is f.
                        o.setIdordenservicio(rs.getInt(alias + "." + ("idordenservicio")));
                        // index counts the columns this table occupies and is not used in any
                        // lookup here; after 23 increments a call that started at 1 passes 24 to
                        // the next DAO.
                        index++;
                        o.setIdordenactividad(rs.getInt(alias + "." + ("idordenactividad")));
                        index++;
                        o.setIdrefaccion(rs.getInt(alias + "." + ("idrefaccion")));
                        index++;
                        o.setNomovimiento(rs.getInt(alias + "." + ("nomovimiento")));
                        index++;
                        o.setTipomovimiento(rs.getInt(alias + "." + ("tipomovimiento")));
                        index++;
                        o.setCantidad(rs.getDouble(alias + "." + ("cantidad")));
                        index++;
                        o.setIdsocio(rs.getInt(alias + "." + ("idsocio")));
                        index++;
                        o.setFacturada(rs.getInt(alias + "." + ("facturada")));
                        index++;
                        o.setCosto(rs.getDouble(alias + "." + ("costo")));
                        index++;
                        o.setIva(rs.getDouble(alias + "." + ("iva")));
                        index++;
                        o.setRetencion(rs.getDouble(alias + "." + ("retencion")));
                        index++;
                        o.setIdestatusorden(rs.getInt(alias + "." + ("idestatusorden")));
                        index++;
                        o.setIdestatusactividad(rs.getInt(alias + "." + ("idestatusactividad")));
                        index++;
                        o.setIdunidad(rs.getInt(alias + "." + ("idunidad")));
                        index++;
                        o.setIdtipounidad(rs.getInt(alias + "." + ("idtipounidad")));
                        index++;
                        o.setIdpersonal(rs.getInt(alias + "." + ("idpersonal")));
                        index++;
                        o.setFecha(rs.getDate(alias + "." + ("fecha")));
                        index++;
                        o.setHora(rs.getTime(alias + "." + ("hora")));
                        index++;
                        o.setTipoorden(rs.getInt(alias + "." + ("tipoorden")));
                        index++;
                        o.setFechafinorden(rs.getDate(alias + "." + ("fechafinorden")));
                        index++;
                        o.setIdfactura(rs.getInt(alias + "." + ("idfactura")));
                        index++;
                        o.setIdactividad(rs.getInt(alias + "." + ("idactividad")));
                        index++;
                        o.setAccidentado(rs.getInt(alias + "." + ("accidentado")));
                        index++;
            // The iterator is shared along the whole chain, so each DAO takes exactly one Join,
            // and the order of joins in the builder decides which DAO reads next.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Each join after the first must name a DAO class, since this DAO cannot read
                    // another table's columns.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO comes from the Guice injector, so it gets its own injected
                // Persistencia and server; only the shared rs is used for reading.
                dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // The last DAO in the chain creates the map, and each DAO adds its model as the
                // recursion returns.
                mc = new ModelMap(new HashMap<String,Object>());
            }
            // Models are stored under their alias, so two joins with the same alias would write
            // under the same key.
            mc.addModel(alias, o);

        }

        return mc;
    }


    /**
     * Builds an UPDATE text that lists only the columns whose values differ between before and
     * after, with the after values filled in; it is used only for lastQuery and is never executed.
     */
    private String getShortUpdate(Facturacion before, Facturacion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE siat.facturacion SET ";

        // Integer and double fields are compared by value with !=, and each changed column adds
        // "column = ?, " and its new value, in the same order as the UPDATE statement.
        if (before.getIdordenservicio() != after.getIdordenservicio()) {
            temp += "idordenservicio = ?, ";
            lista.add(after.getIdordenservicio());
        }
        if (before.getIdordenactividad() != after.getIdordenactividad()) {
            temp += "idordenactividad = ?, ";
            lista.add(after.getIdordenactividad());
        }
        if (before.getIdrefaccion() != after.getIdrefaccion()) {
            temp += "idrefaccion = ?, ";
            lista.add(after.getIdrefaccion());
        }
        if (before.getNomovimiento() != after.getNomovimiento()) {
            temp += "nomovimiento = ?, ";
            lista.add(after.getNomovimiento());
        }
        if (before.getTipomovimiento() != after.getTipomovimiento()) {
            temp += "tipomovimiento = ?, ";
            lista.add(after.getTipomovimiento());
        }
        // Doubles are compared exactly, so 0.1 and 0.10000000000000001 stored as different bits
        // count as a change.
        if (before.getCantidad() != after.getCantidad()) {
            temp += "cantidad = ?, ";
            lista.add(after.getCantidad());
        }
        if (before.getIdsocio() != after.getIdsocio()) {
            temp += "idsocio = ?, ";
            lista.add(after.getIdsocio());
        }
        if (before.getFacturada() != after.getFacturada()) {
            temp += "facturada = ?, ";
            lista.add(after.getFacturada());
        }
        if (before.getCosto() != after.getCosto()) {
            temp += "costo = ?, ";
            lista.add(after.getCosto());
        }
        if (before.getIva() != after.getIva()) {
            temp += "iva = ?, ";
            lista.add(after.getIva());
        }
        if (before.getRetencion() != after.getRetencion()) {
            temp += "retencion = ?, ";
            lista.add(after.getRetencion());
        }
        if (before.getIdestatusorden() != after.getIdestatusorden()) {
            temp += "idestatusorden = ?, ";
            lista.add(after.getIdestatusorden());
        }
        if (before.getIdestatusactividad() != after.getIdestatusactividad()) {
            temp += "idestatusactividad = ?, ";
            lista.add(after.getIdestatusactividad());
        }
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
         
        // The first branch handles a non-null before value that differs from after, including when
        // after is null.
        if (before.getFecha()!=null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora()!=null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getTipoorden() != after.getTipoorden()) {
            temp += "tipoorden = ?, ";
            lista.add(after.getTipoorden());
        }
         
        // Same two-branch null handling as fecha and hora, applied to fechafinorden.
        if (before.getFechafinorden()!=null && !before.getFechafinorden().equals(after.getFechafinorden())) {
            temp += "fechafinorden = ?, ";
            lista.add(after.getFechafinorden());
        } else if (before.getFechafinorden() != after.getFechafinorden() && (before.getFechafinorden() == null || after.getFechafinorden() == null)) {
            temp += "fechafinorden = ?, ";
            lista.add(after.getFechafinorden());
        }
        if (before.getIdfactura() != after.getIdfactura()) {
            temp += "idfactura = ?, ";
            lista.add(after.getIdfactura());
        }
        if (before.getIdactividad() != after.getIdactividad()) {
            temp += "idactividad = ?, ";
            lista.add(after.getIdactividad());
        }
        if (before.getAccidentado() != after.getAccidentado()) {
            temp += "accidentado = ?, ";
            lista.add(after.getAccidentado());
        }
        // If the text still equals the prefix, no field changed.
        if (!temp.equals("UPDATE siat.facturacion SET ")) {
            // Drops the trailing ", " left by the last column added; for example "SET iva = ?, "
            // becomes "SET iva = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE ";
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // An empty string reports that before and after match in every compared field.
            return "";
        }
    }


}
