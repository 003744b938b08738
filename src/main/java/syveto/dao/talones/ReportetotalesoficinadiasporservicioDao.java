/*
 * Data access for rows of the talones.reportetotalesoficinadiasporservicio table: each operation
 * opens its own connection from the injected Persistencia for the configured server name, binds
 * values through PreparedParams or setObject, runs one statement and closes the result set,
 * statement and connection in finally. The six-column key (idlugar, tipolugar, fecha, idreporte,
 * tiporeporte, tiposervicio) selects rows for find, edit and remove, and edit calls find first so
 * it can log only the columns that changed. Every public query method stores a parameter-filled
 * copy of its SQL in lastQuery for logging, so that field describes only the most recent call on
 * this instance. getMapFromRS chains with other GenericDao implementations to turn joined rows
 * into a ModelMap keyed by alias.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Reportetotalesoficinadiasporservicio;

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
 * Implements the shared GenericDao contract, so failures are reported through return values (-1 or
 * null) after logging rather than thrown SQLExceptions.
 */
public class ReportetotalesoficinadiasporservicioDao implements GenericDao<Reportetotalesoficinadiasporservicio> {

    /*Querys*/
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.reportetotalesoficinadiasporservicio";

    /**
     * Shared prefix for find and findBy; criteria text is appended after it, with or without "
     * WHERE ".
     */
    private static final String FIND_BY_BASE = "SELECT *"
            + " FROM talones.reportetotalesoficinadiasporservicio";

    /**
     * Placeholder order here must match the bind order in find(): idlugar, tipolugar, fecha,
     * idreporte, tiporeporte, tiposervicio.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idlugar = ? AND tipolugar = ? "
            + "AND fecha = ? AND idreporte = ? AND tiporeporte = ? AND tiposervicio = ? ";

    /**
     * No column list is given, so the 24 values in create() are bound by table column position,
     * which puts tiporeporte and tiposervicio last, after otros.
     */
    private static final String INSERT = "INSERT INTO talones.reportetotalesoficinadiasporservicio VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Same key order as FIND_BY_ID, so remove() binds the six key values exactly as find() does.
     */
    private static final String DELETE = "DELETE FROM talones.reportetotalesoficinadiasporservicio"
            + " WHERE idlugar = ? AND tipolugar = ? AND fecha = ? AND idreporte = ? AND tiporeporte = ? "
            + "AND tiposervicio = ? ";

    
    /**
     * The 18 amount columns come first and the six key columns last; edit() binds in exactly this
     * order, 24 parameters in all.
     */
    private static final String UPDATE = "UPDATE talones.reportetotalesoficinadiasporservicio SET "
            + "recoleccion = ?, maniobras = ?, cdp = ?, flete = ?, talones = ?, total = ?, seguro = ?, capufe = ?, "
            + "entrega = ?, ferry = ?, descuento = ?, olrvc = ?, gps = ?, subtotal = ?, iva = ?, "
            + "retenciones = ?, otraslineas = ?, otros = ? "
            + "WHERE idlugar = ? AND tipolugar = ? AND fecha = ? AND idreporte = ? AND tiporeporte = ? "
            + "AND tiposervicio = ?";

     /**
      * Supplies a new Connection per call for the name held in server; each method closes it in
      * finally.
      */
     protected Persistencia persistencia;

    /**
     * Connection name passed to persistencia.connect(), injected under the name "Server23".
     */
    protected String server;

    /**
     * Text of the last statement with its parameters filled in, used in log messages and exposed
     * through getLastQuery(); each method resets it to "" first.
     */
    protected String lastQuery = "";

    /**
     * Built by Guice, which supplies the Persistencia and the named server string.
     */
    @Inject
    public ReportetotalesoficinadiasporservicioDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }


    @Override
    public long create(Reportetotalesoficinadiasporservicio o) {
        // Cleared before binding so a failure while preparing logs an empty query instead of a
        // previous call's SQL.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getIdlugar());
            pp.setInt(i++, o.getTipolugar());
            // The model holds a java.util.Date; it is narrowed to java.sql.Date (date only) for
            // the DATE parameter, and a null fecha is passed through as null.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getIdreporte());
            pp.setDouble(i++, o.getRecoleccion());
            pp.setDouble(i++, o.getManiobras());
            pp.setDouble(i++, o.getCdp());
            pp.setDouble(i++, o.getFlete());
            pp.setInt(i++, o.getTalones());
            pp.setDouble(i++, o.getTotal());
            pp.setDouble(i++, o.getSeguro());
            pp.setDouble(i++, o.getCapufe());
            pp.setDouble(i++, o.getEntrega());
            pp.setDouble(i++, o.getFerry());
            pp.setDouble(i++, o.getDescuento());
            pp.setDouble(i++, o.getOlrvc());
            pp.setDouble(i++, o.getGps());
            pp.setDouble(i++, o.getSubtotal());
            pp.setDouble(i++, o.getIva());
            pp.setDouble(i++, o.getRetenciones());
            pp.setDouble(i++, o.getOtraslineas());
            pp.setDouble(i++, o.getOtros());
            pp.setInt(i++, o.getTiporeporte());
            pp.setInt(i++, o.getTiposervicio());

            // Captured before execution so the log in the catch block shows the exact values that
            // failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // executeUpdate returns the number of inserted rows (1 on success), not a generated
            // key, since the statement asks for no keys.
            long key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        // Reached only after an SQLException has been logged.
        return -1;
    }

    @Override
    public int edit(Reportetotalesoficinadiasporservicio obj) {
        this.lastQuery = "";
        // Loads the current row by its six key fields; find() also resets lastQuery, and the row
        // it returns is later compared with obj to build the logged change summary.
        Reportetotalesoficinadiasporservicio original = find(obj);

        // When no row matches the key, nothing is updated and -1 is returned, the same value as a
        // database error.
        if (original != null) {
            Reportetotalesoficinadiasporservicio o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setDouble(i++, o.getRecoleccion());
                pp.setDouble(i++, o.getManiobras());
                pp.setDouble(i++, o.getCdp());
                pp.setDouble(i++, o.getFlete());
                pp.setInt(i++, o.getTalones());
                pp.setDouble(i++, o.getTotal());
                pp.setDouble(i++, o.getSeguro());
                pp.setDouble(i++, o.getCapufe());
                pp.setDouble(i++, o.getEntrega());
                pp.setDouble(i++, o.getFerry());
                pp.setDouble(i++, o.getDescuento());
                pp.setDouble(i++, o.getOlrvc());
                pp.setDouble(i++, o.getGps());
                pp.setDouble(i++, o.getSubtotal());
                pp.setDouble(i++, o.getIva());
                pp.setDouble(i++, o.getRetenciones());
                pp.setDouble(i++, o.getOtraslineas());
                pp.setDouble(i++, o.getOtros());
                pp.setString(i++, o.getIdlugar());
                pp.setInt(i++, o.getTipolugar());
                // Key values come last because UPDATE lists the SET columns before the WHERE
                // clause.
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setInt(i++, o.getIdreporte());
                pp.setInt(i++, o.getTiporeporte());
                pp.setInt(i++, o.getTiposervicio());
                              
                // Holds the full UPDATE until execution succeeds; if it throws, this is the text
                // that gets logged.
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                if (key >= 0) {
                    // On success the full statement is replaced by one listing only changed
                    // columns; with no differences getShortUpdate returns "" so lastQuery ends up
                    // empty.
                    this.lastQuery = getShortUpdate(original, o);
                }
                
                // Number of rows updated, 0 if the row vanished between find() and this update.
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,
                        Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

        @Override
    public int remove(Reportetotalesoficinadiasporservicio o) {

        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            // Binds the six key columns in the order of the DELETE placeholders.
            pp.setString(i++, o.getIdlugar());
            pp.setInt(i++, o.getTipolugar());
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getIdreporte());
            pp.setInt(i++, o.getTiporeporte());
            pp.setInt(i++, o.getTiposervicio());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // Returns the count of deleted rows, 0 when no row matched the key.
            int key = ps.executeUpdate();

            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1;
    }


    @Override
    public Reportetotalesoficinadiasporservicio find(Reportetotalesoficinadiasporservicio o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

        try {
            // Only the key fields of o are read; its other fields are ignored.
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getIdlugar());
            pp.setInt(i++, o.getTipolugar());
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getIdreporte());
            pp.setInt(i++, o.getTiporeporte());
            pp.setInt(i++, o.getTiposervicio());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (rs.next()) {
                // The argument is not filled in: a new object built from the row is returned, so
                // the caller must use the return value.
                o = getEntityFromRS(rs);
                return o;
            }

            // No row with that key yields null, the same result as an SQLException.
            return null;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned
        // without opening a connection.
        if (jb == null) {
            return new ArrayList<>();
        }

        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            // Three cases: no criteria runs the join SQL as is; criteria with no values are
            // appended directly, with no " WHERE " added; criteria with values are appended after
            // " WHERE ".
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }

            // Values are bound with setObject in list order, so their order must match the
            // placeholders produced by getPreparedCriteria().
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(
                            jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // A fresh iterator is taken for each row because getMapFromRS consumes the Join
                // entries while walking the chain; reusing one would leave later rows with no
                // joins.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // Returns null rather than a partial list, so callers can tell an error from an empty
            // result.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }


    @Override
    public List<Reportetotalesoficinadiasporservicio> findBy(CriteriaBuilder cb){

        this.lastQuery = "";
        Reportetotalesoficinadiasporservicio o = null;
        List<Reportetotalesoficinadiasporservicio> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            // Same three-way criteria handling as the join version, using FIND_BY_BASE as the
            // SELECT text.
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(
                            FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // Maps by column name through getEntityFromRS, so SELECT * works whatever the
                // physical column order.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // Null on error versus an empty list when nothing matches.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;

    }


    @Override
    public List<Reportetotalesoficinadiasporservicio> findAll() {
        // Passing null criteria runs FIND_BY_BASE unfiltered and returns every row.
        return findBy(null);
    }

    /**
     * Obtener el numero de filas con el CriteriaBuilder de cb
     *
     * @param cb : CriteriaBuilder
     * @param query : Query
     * @return : int (filas)
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 when the query yields no row.
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);

        try {
            // Whatever query is passed is used as the base text, so it must be a SELECT whose
            // first column is the count.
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(
                            query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }

            rs = ps.executeQuery();

            if (rs.next()) {
                // Reads only the first column of the first row, e.g. 42 from "SELECT COUNT(*)".
                rows = rs.getInt(1);
            }

            return rows;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        // -1 marks a failed query, distinct from a real count of 0.
        return -1;

    }


    @Override
    public int getCount(CriteriaBuilder cb){
        // Counts rows in this table matching cb, using GET_COUNT as the base.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount(){
        // Null criteria counts every row in the table.
        return getCount(null);
    }


    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (rs.next()) {
                // java.sql.Timestamp is a subclass of java.util.Date, so it is returned directly.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }

            return null;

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
     * Construir un objeto de tipo Reportetotalesoficinadiasporservicio a partir del resultset
     *
     * @param rs
     * @return Reportetotalesoficinadiasporservicio
     * @throws SQLException
     */
    @Override
    public Reportetotalesoficinadiasporservicio getEntityFromRS(ResultSet rs) throws SQLException {

        Reportetotalesoficinadiasporservicio o = null;

        // A null ResultSet gives null; otherwise the caller must have already moved the cursor to
        // a row with next().
        if (rs != null) {

            o = new Reportetotalesoficinadiasporservicio();

            o.setIdlugar(rs.getString("idlugar"));
            o.setTipolugar(rs.getInt("tipolugar"));
            // getDate returns java.sql.Date, which keeps the date only.
            o.setFecha(rs.getDate("fecha"));
            o.setIdreporte(rs.getInt("idreporte"));
            o.setRecoleccion(rs.getDouble("recoleccion"));
            o.setManiobras(rs.getDouble("maniobras"));
            o.setCdp(rs.getDouble("cdp"));
            o.setFlete(rs.getDouble("flete"));
            o.setTalones(rs.getInt("talones"));
            o.setTotal(rs.getDouble("total"));
            o.setSeguro(rs.getDouble("seguro"));
            o.setCapufe(rs.getDouble("capufe"));
            o.setEntrega(rs.getDouble("entrega"));
            o.setFerry(rs.getDouble("ferry"));
            o.setDescuento(rs.getDouble("descuento"));
            o.setOlrvc(rs.getDouble("olrvc"));
            o.setGps(rs.getDouble("gps"));
            o.setSubtotal(rs.getDouble("subtotal"));
            o.setIva(rs.getDouble("iva"));
            o.setRetenciones(rs.getDouble("retenciones"));
            o.setOtraslineas(rs.getDouble("otraslineas"));
            o.setOtros(rs.getDouble("otros"));
            o.setTiporeporte(rs.getInt("tiporeporte"));
            o.setTiposervicio(rs.getInt("tiposervicio"));

            return o;
        }

        return null;
    }

    /**
     * Construir un map relacional a partir de un ResultSet joineado con otra tabla.
     *
     * @param rs
     * @param index indica el indice numerico con el que comienza el resultset que corresponde a este objeto.
     * @param join
     * @return hash_map
     * @throws SQLException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
            InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Reportetotalesoficinadiasporservicio o = null;

        // Both the ResultSet and the Join iterator are required; if either is null the method
        // returns null and adds nothing.
        if (rs != null && join != null) {
            String alias = null;

            // When called from another DAO in the chain, actual is the Join already taken for this
            // table; on the first call the first entry of the iterator is consumed to get this
            // table's alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Reportetotalesoficinadiasporservicio();

            // Columns are read by alias-qualified name such as "a.idlugar", so the join SQL must
            // expose column labels in that form.
            o.setIdlugar(rs.getString(alias + ".idlugar")); 
            index++;
            o.setTipolugar(rs.getInt(alias + ".tipolugar"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setIdreporte(rs.getInt(alias + ".idreporte"));
            index++;
            o.setRecoleccion(rs.getDouble(alias + ".recoleccion"));
            index++;
            o.setManiobras(rs.getDouble(alias + ".maniobras"));
            index++;
            o.setCdp(rs.getDouble(alias + ".cdp"));
            index++;
            o.setFlete(rs.getDouble(alias + ".flete"));
            index++;
            o.setTalones(rs.getInt(alias + ".talones"));
            index++;
            o.setTotal(rs.getDouble(alias + ".total"));
            index++;
            o.setSeguro(rs.getDouble(alias + ".seguro"));
            index++;
            o.setCapufe(rs.getDouble(alias + ".capufe"));
            index++;
            o.setEntrega(rs.getDouble(alias + ".entrega"));
            index++;
            o.setFerry(rs.getDouble(alias + ".ferry"));
            index++;
            o.setDescuento(rs.getDouble(alias + ".descuento"));
            index++;
            o.setOlrvc(rs.getDouble(alias + ".olrvc"));
            index++;
            o.setGps(rs.getDouble(alias + ".gps"));
            index++;
            o.setSubtotal(rs.getDouble(alias + ".subtotal"));
            index++;
            o.setIva(rs.getDouble(alias + ".iva"));
            index++;
            o.setRetenciones(rs.getDouble(alias + ".retenciones"));
            index++;
            o.setOtraslineas(rs.getDouble(alias + ".otraslineas"));
            index++;
            o.setOtros(rs.getDouble(alias + ".otros"));
            index++;
            o.setTiporeporte(rs.getInt(alias + ".tiporeporte"));
            index++;
            o.setTiposervicio(rs.getInt(alias + ".tiposervicio"));
            // After the 24 columns, index has moved past this table's block, e.g. from 1 to 25,
            // and that value is passed to the next DAO in the chain.
            index++;

            // The iterator is shared along the chain: each DAO takes one Join, so the last table
            // creates the empty ModelMap and each level adds its model while the calls return.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next table's DAO is obtained from the Guice injector by the class stored in
                // the Join, so that class must be bound for injection.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // End of the join chain: the map that all earlier levels will add to is created
                // here.
                mc = new ModelMap(new HashMap<>());
            }
            // Registers this table's object under its alias; with joins A then B, B's model is
            // added first and A's last.
            mc.addModel(alias, o);
        }
        return mc;
    }

     /**
      * Builds a readable UPDATE listing only the fields that differ between before and after, for
      * lastQuery; the text is never executed.
      */
     private String getShortUpdate(Reportetotalesoficinadiasporservicio before, Reportetotalesoficinadiasporservicio after) 
            throws SQLException 
    {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.reportetotalesoficinadiasporservicio SET ";
        // String comparison calls equals on before's idlugar, so that value must be non-null.
        if (!before.getIdlugar().equals(after.getIdlugar())) {
            temp += "idlugar = ?, ";
            lista.add(after.getIdlugar());
        }
        if (before.getTipolugar() != after.getTipolugar()) {
            temp += "tipolugar = ?, ";
            lista.add(after.getTipolugar());
        }

        // First branch covers a non-null old date that differs, including a new null; the else
        // branch covers an old null with a new non-null date, so equal or both-null dates add
        // nothing.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getIdreporte() != after.getIdreporte()) {
            temp += "idreporte = ?, ";
            lista.add(after.getIdreporte());
        }
        // Amounts are compared with != on the values, so any difference, however small, lists the
        // column.
        if (before.getRecoleccion() != after.getRecoleccion()) {
            temp += "recoleccion = ?, ";
            lista.add(after.getRecoleccion());
        }
        if (before.getManiobras() != after.getManiobras()) {
            temp += "maniobras = ?, ";
            lista.add(after.getManiobras());
        }
        if (before.getCdp() != after.getCdp()) {
            temp += "cdp = ?, ";
            lista.add(after.getCdp());
        }
        if (before.getFlete() != after.getFlete()) {
            temp += "flete = ?, ";
            lista.add(after.getFlete());
        }
        if (before.getTalones() != after.getTalones()) {
            temp += "talones = ?, ";
            lista.add(after.getTalones());
        }
        if (before.getTotal() != after.getTotal()) {
            temp += "total = ?, ";
            lista.add(after.getTotal());
        }
        if (before.getSeguro() != after.getSeguro()) {
            temp += "seguro = ?, ";
            lista.add(after.getSeguro());
        }
        if (before.getCapufe() != after.getCapufe()) {
            temp += "capufe = ?, ";
            lista.add(after.getCapufe());
        }
        if (before.getEntrega() != after.getEntrega()) {
            temp += "entrega = ?, ";
            lista.add(after.getEntrega());
        }
        if (before.getFerry() != after.getFerry()) {
            temp += "ferry = ?, ";
            lista.add(after.getFerry());
        }
        if (before.getDescuento() != after.getDescuento()) {
            temp += "descuento = ?, ";
            lista.add(after.getDescuento());
        }
        if (before.getOlrvc() != after.getOlrvc()) {
            temp += "olrvc = ?, ";
            lista.add(after.getOlrvc());
        }
        if (before.getGps() != after.getGps()) {
            temp += "gps = ?, ";
            lista.add(after.getGps());
        }
        if (before.getSubtotal() != after.getSubtotal()) {
            temp += "subtotal = ?, ";
            lista.add(after.getSubtotal());
        }
        if (before.getIva() != after.getIva()) {
            temp += "iva = ?, ";
            lista.add(after.getIva());
        }
        if (before.getRetenciones() != after.getRetenciones()) {
            temp += "retenciones = ?, ";
            lista.add(after.getRetenciones());
        }
        if (before.getOtraslineas() != after.getOtraslineas()) {
            temp += "otraslineas = ?, ";
            lista.add(after.getOtraslineas());
        }
        if (before.getOtros() != after.getOtros()) {
            temp += "otros = ?, ";
            lista.add(after.getOtros());
        }
        if (before.getTiporeporte() != after.getTiporeporte()) {
            temp += "tiporeporte = ?, ";
            lista.add(after.getTiporeporte());
        }
        if (before.getTiposervicio() != after.getTiposervicio()) {
            temp += "tiposervicio = ?, ";
            lista.add(after.getTiposervicio());
        }
        
        
        // Comparing with the bare prefix tells whether any column changed; e.g. if only iva went
        // from 16.0 to 8.0, temp is the prefix plus "iva = ?, ".
        if (!temp.equals("UPDATE talones.reportetotalesoficinadiasporservicio SET ")) {
            // Drops the trailing ", " left by the last SET entry, giving "... SET iva = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idlugar = ? AND tipolugar = ? AND fecha = ? AND idreporte = ? AND tiporeporte = ? "
            + "AND tiposervicio = ?";
            // Key values are taken from after and added last, matching the WHERE placeholders
            // appended above, so the list in the example becomes 8.0 followed by the six key
            // values.
            lista.add(after.getIdlugar());
            lista.add(after.getTipolugar());
            lista.add(after.getFecha());
            lista.add(after.getIdreporte());
            lista.add(after.getTiporeporte());
            lista.add(after.getTiposervicio());

            // Fills each ? with the matching list value to produce the text stored in lastQuery.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No differing fields yields an empty string, so edit leaves lastQuery empty.
        return "";
    }
}
