/*
 * Reads and writes rows of the colgate.bitacorashipment table, keyed by the shipment column,
 * through plain JDBC on a connection that Persistencia opens for the injected server name on every
 * call. Each operation opens a connection, binds parameters in placeholder order, renders the
 * bound statement into lastQuery, executes it and closes result set, statement and connection in a
 * finally block. The public query and update methods log SQL errors and answer -1 or null instead
 * of throwing. Plain rows are mapped by getEntityFromRS, and joined rows by getMapFromRS, which
 * hands the rest of the row to the DAOs of the following joins. edit calls find to load the stored
 * row first, then getShortUpdate to cut lastQuery down to the columns that actually changed.
 */
package syveto.dao.colgate;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.colgate.Bitacorashipment;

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
 * Each instance stays bound to one server name, and every method opens and closes its own
 * connection, so no transaction spans two calls, not even the find and the update inside edit.
 */
public class BitacorashipmentDao implements GenericDao<Bitacorashipment>{

    /**
     * Source of connections; connect(server) is called once per method, and the finally blocks
     * close what it returns.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to Persistencia.connect, injected from the binding named "Server23".
     */
    protected String server;
    /**
     * Holds the most recent statement with its parameter values filled in, for logging and for
     * callers through getLastQuery. Every method except getCurrentDate resets it to "" first, so
     * read it right after the call it should describe.
     */
    protected String lastQuery = "";

    /**
     * Default base for getCount(cb); criteria text is appended straight after it, with " WHERE "
     * added only when the criteria carry values.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM colgate.bitacorashipment";
    /**
     * Base select for findBy(cb) and findAll; criteria are appended the same way as for GET_COUNT.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM colgate.bitacorashipment";

    @Inject
    public BitacorashipmentDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    
    /**
     * One placeholder, the shipment key; used by find and, through find, by edit.
     */
    private static final String FIND_BY_ID = "SELECT * FROM " +
            "colgate.bitacorashipment WHERE shipment = ? ";
        
    /**
     * Has 19 placeholders and no column list, so the values bound in create must follow the
     * table's declared column order: shipment, 13 timestamps, estatus, then four more timestamps.
     */
    private static final String INSERT = "INSERT INTO colgate.bitacorashipment VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        
    /**
     * Deletes by key only; remove reads no other field of its argument.
     */
    private static final String DELETE = "DELETE FROM colgate.bitacorashipment WHERE "
            + "shipment = ? ";
         
    /**
     * Sets 18 columns with shipment only in the WHERE clause, so edit can never change a row's
     * key; the binding order in edit must match this SET list.
     */
    private static final String UPDATE = "UPDATE colgate.bitacorashipment SET "
            + "fcitacarga = ?, fllegadacarga = ?, fcitaentrega = ?, fllegadacliente = ?, "
            + "fsalidacedis = ?, fenrampecarga = ?, finiciocarga = ?, fincarga = ?, fentregadoctos = ?, "
            + "fenrampedesc = ?, finiciodesc = ?, ffindesc = ?, fliberaciondoc = ?, estatus = ?, "
            + "mesacontrol = ?, iniciorecibo = ?, finrecibo = ?, fechamod = ? WHERE shipment = ?";
           
    /**
     * Returns the row count from executeUpdate (1 when the row is inserted) rather than a
     * generated key, since none is requested; -1 means an SQLException was caught and logged.
     */
    @Override
    public long create (Bitacorashipment o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key = -1;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);

            // Placeholder positions are 1-based and advance with each bind, so moving one bind
            // line shifts every value after it into the wrong column.
            int i = 1;

            pp.setString(i++, o.getShipment());
            // Converts java.util.Date to java.sql.Timestamp through epoch milliseconds, keeping
            // the time of day; for example a Date at 1000 ms becomes Timestamp(1000). A null field
            // stays null, so the column is written as NULL.
            pp.setTimestamp(i++, o.getFcitacarga() != null ? new java.sql.Timestamp(o.getFcitacarga().getTime()) : null);
            pp.setTimestamp(i++, o.getFllegadacarga() != null ? new java.sql.Timestamp(o.getFllegadacarga().getTime()) : null);
            pp.setTimestamp(i++, o.getFcitaentrega() != null ? new java.sql.Timestamp(o.getFcitaentrega().getTime()) : null);
            pp.setTimestamp(i++, o.getFllegadacliente() != null ? new java.sql.Timestamp(o.getFllegadacliente().getTime()) : null);
            pp.setTimestamp(i++, o.getFsalidacedis() != null ? new java.sql.Timestamp(o.getFsalidacedis().getTime()) : null);
            pp.setTimestamp(i++, o.getFenrampecarga() != null ? new java.sql.Timestamp(o.getFenrampecarga().getTime()) : null);
            pp.setTimestamp(i++, o.getFiniciocarga() != null ? new java.sql.Timestamp(o.getFiniciocarga().getTime()) : null);
            pp.setTimestamp(i++, o.getFincarga() != null ? new java.sql.Timestamp(o.getFincarga().getTime()) : null);
            pp.setTimestamp(i++, o.getFentregadoctos() != null ? new java.sql.Timestamp(o.getFentregadoctos().getTime()) : null);
            pp.setTimestamp(i++, o.getFenrampedesc() != null ? new java.sql.Timestamp(o.getFenrampedesc().getTime()) : null);
            pp.setTimestamp(i++, o.getFiniciodesc() != null ? new java.sql.Timestamp(o.getFiniciodesc().getTime()) : null);
            pp.setTimestamp(i++, o.getFfindesc() != null ? new java.sql.Timestamp(o.getFfindesc().getTime()) : null);
            pp.setTimestamp(i++, o.getFliberaciondoc() != null ? new java.sql.Timestamp(o.getFliberaciondoc().getTime()) : null);
            // estatus is a primitive int and is always bound; it has no null case.
            pp.setInt(i++, o.getEstatus());
            pp.setTimestamp(i++, o.getMesacontrol() != null ? new java.sql.Timestamp(o.getMesacontrol().getTime()) : null);
            pp.setTimestamp(i++, o.getIniciorecibo() != null ? new java.sql.Timestamp(o.getIniciorecibo().getTime()) : null);
            pp.setTimestamp(i++, o.getFinrecibo() != null ? new java.sql.Timestamp(o.getFinrecibo().getTime()) : null);
            pp.setTimestamp(i++, o.getFechamod() != null ? new java.sql.Timestamp(o.getFechamod().getTime()) : null);


            // Rendered before executing, so when executeUpdate fails the log call below still
            // shows the statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            key = ps.executeUpdate();
            
        } catch (SQLException ex) {

            // The exception is logged, not rethrown; callers see only the -1 left in key.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

        }finally{
            // Runs on success and on failure alike, so the connection from connect(server) is
            // released on every path.
            DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
        }
            
        return key;
    }

    /**
     * Updates every non-key column from obj, but only when a row with obj's shipment already
     * exists. Returns the updated row count, or -1 when no row was found or the update failed.
     */
    @Override
    public int edit(Bitacorashipment obj) {
        lastQuery = "";
        // find resets lastQuery and uses its own connection. It returns null both for a missing
        // row and for an SQL error, and in either case edit returns -1 without issuing the update.
        Bitacorashipment original = find(obj);
        if(original != null){
            Bitacorashipment o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key = -1;
            Connection conn = persistencia.connect(server);
            try {

                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);

                int i = 1;

                // Binds the 18 SET values in UPDATE's order, then shipment last for the WHERE
                // placeholder.
                pp.setTimestamp(i++, o.getFcitacarga() != null ? new java.sql.Timestamp(o.getFcitacarga().getTime()) : null);
                pp.setTimestamp(i++, o.getFllegadacarga() != null ? new java.sql.Timestamp(o.getFllegadacarga().getTime()) : null);
                pp.setTimestamp(i++, o.getFcitaentrega() != null ? new java.sql.Timestamp(o.getFcitaentrega().getTime()) : null);
                pp.setTimestamp(i++, o.getFllegadacliente() != null ? new java.sql.Timestamp(o.getFllegadacliente().getTime()) : null);
                pp.setTimestamp(i++, o.getFsalidacedis() != null ? new java.sql.Timestamp(o.getFsalidacedis().getTime()) : null);
                pp.setTimestamp(i++, o.getFenrampecarga() != null ? new java.sql.Timestamp(o.getFenrampecarga().getTime()) : null);
                pp.setTimestamp(i++, o.getFiniciocarga() != null ? new java.sql.Timestamp(o.getFiniciocarga().getTime()) : null);
                pp.setTimestamp(i++, o.getFincarga() != null ? new java.sql.Timestamp(o.getFincarga().getTime()) : null);
                pp.setTimestamp(i++, o.getFentregadoctos() != null ? new java.sql.Timestamp(o.getFentregadoctos().getTime()) : null);
                pp.setTimestamp(i++, o.getFenrampedesc() != null ? new java.sql.Timestamp(o.getFenrampedesc().getTime()) : null);
                pp.setTimestamp(i++, o.getFiniciodesc() != null ? new java.sql.Timestamp(o.getFiniciodesc().getTime()) : null);
                pp.setTimestamp(i++, o.getFfindesc() != null ? new java.sql.Timestamp(o.getFfindesc().getTime()) : null);
                pp.setTimestamp(i++, o.getFliberaciondoc() != null ? new java.sql.Timestamp(o.getFliberaciondoc().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                pp.setTimestamp(i++, o.getMesacontrol() != null ? new java.sql.Timestamp(o.getMesacontrol().getTime()) : null);
                pp.setTimestamp(i++, o.getIniciorecibo() != null ? new java.sql.Timestamp(o.getIniciorecibo().getTime()) : null);
                pp.setTimestamp(i++, o.getFinrecibo() != null ? new java.sql.Timestamp(o.getFinrecibo().getTime()) : null);
                pp.setTimestamp(i++, o.getFechamod() != null ? new java.sql.Timestamp(o.getFechamod().getTime()) : null);
                pp.setString(i++, o.getShipment());


                // Full statement kept for the error log; it is replaced below once the update
                // succeeds.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                key = ps.executeUpdate(); 
                // A successful executeUpdate reports a count of zero or more, so after any
                // successful update lastQuery becomes the shorter statement listing only the
                // changed columns. It becomes "" when obj matches the stored row in every column.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {

                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                key = -1;

            }finally{
                DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
            }
                
            return key;
        }
        // Reached when find returned null.
        return -1;
    }

    /**
     * Returns the number of rows deleted: 0 when no row has that shipment, -1 when an SQLException
     * was caught.
     */
    @Override
    public int remove (Bitacorashipment o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setString(i++, o.getShipment());


            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            key = ps.executeUpdate(); 
        } catch (SQLException ex) {

            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

        }finally{
            DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
        }
            
        return key;
    }

    /**
     * Only the argument's shipment is read. The result is a new instance built from the first
     * matching row, not the argument itself, and null means either no row or a logged SQL error.
     */
    @Override
    public Bitacorashipment find(Bitacorashipment o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getShipment());


            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);
            }else{
                // Returning from inside try still runs the finally block, so the statement, result
                // set and connection are closed on this path too.
                return null;
            }
            
        } catch (SQLException ex) {

            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            o = null;

        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
            
        return o;
    }

        /**
         * Runs the SQL produced by jb.toString(), optionally filtered by cb, and turns each row
         * into a ModelMap holding one model per join alias.
         */
        @Override
        public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
           // With no join builder there is no SQL to run; the method returns an empty list without
           // connecting and leaves lastQuery holding its previous value.
           if(jb == null){
                return  new ArrayList<>();
           }
            lastQuery = "";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {

                if(cb == null){
                    ps = conn.prepareStatement(jb.toString());
                }else{
                    // " WHERE " is inserted only when the criteria carry bound values; otherwise
                    // the criteria text is appended as it stands. For example, values [5] with
                    // criteria "x = ?" give "<join sql> WHERE x = ?".
                    if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                    }else{
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    }
                }

                // Values are bound from position 1 in list order, so their order must match the
                // order of the ? marks in getPreparedCriteria().
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {

                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils
                                .getQueryFromprepareStatement(jb.toString()
                                        + " WHERE "
                                        + cb.getPreparedCriteria(),
                                        cb.getValuesList());
                    } else {
                        lastQuery = (jb.toString()
                                + cb.getPreparedCriteria());
                    }
                }else{
                    lastQuery = (jb.toString());
                }
                rs = ps.executeQuery();

                while (rs.next()) {
                    // Each row gets a fresh iterator over the join list, starting at index 1 with
                    // no current join, so the first join supplies the alias for this DAO's
                    // columns.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if(mm != null){
                        list.add(mm);
                    }
                }
            } catch (Exception ex) {

                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;

            }finally{
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
            return  list;
    }

    /**
     * Same clause building and binding as the join variant, but against FIND_BY_BASE, mapping each
     * row with getEntityFromRS; returns null after a logged SQLException.
     */
    @Override
    public List<Bitacorashipment> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Bitacorashipment o = null;
        List<Bitacorashipment> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {

                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils
                            .getQueryFromprepareStatement(FIND_BY_BASE
                                    + " WHERE "
                                    + cb.getPreparedCriteria(),
                                    cb.getValuesList());
                } else {
                    lastQuery = (FIND_BY_BASE
                            + cb.getPreparedCriteria());
                }
            }else{
                lastQuery = (FIND_BY_BASE);
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // getEntityFromRS returns null only for a null result set, so every row read here
                // is added.
                o = getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }

        } catch (SQLException ex) {

            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;

        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return  list;
    }

    /**
     * A null criteria builder makes findBy run FIND_BY_BASE with no clause and no parameters,
     * returning every row in whatever order the database gives.
     */
    @Override
    public List<Bitacorashipment> findAll() {
        return findBy(null);
    }

    /**
     * query must be a statement whose first column in the first row is the count, as GET_COUNT is.
     * Returns that value, 0 when the query yields no row, or -1 after a logged SQLException.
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
                    lastQuery = DBUtils.
                            getQueryFromprepareStatement(query
                                    + " WHERE "
                                    + cb.getPreparedCriteria(),
                                    cb.getValuesList());
                } else {
                    lastQuery = (query
                            + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = (query);
            }

            rs = ps.executeQuery();

            // Only the first row is read; with a grouped query, any further rows are ignored.
            if (rs.next()) {
                rows = rs.getInt(1);
            }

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

    /**
     * Counts table rows matching cb by using GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row: no criteria, so GET_COUNT runs as it stands.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Returns the database server's CURRENT_TIMESTAMP, so the time comes from the database clock
     * rather than the JVM's. Returns null when no row comes back or an SQLException is logged;
     * lastQuery is not touched.
     */
    @Override
    public Date getCurrentDate() {

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            Date o = null;

            if (rs.next()) {
                o = rs.getTimestamp(1);
            }else{
                return null;
            }
            return o;
        } catch (SQLException ex) {

            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    "SELECT CURRENT_TIMESTAMP", Thread.currentThread()
                            .getStackTrace());

        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Maps the row the cursor is on, using unqualified column labels, so the caller must already
     * have called next(). For a SQL NULL, getTimestamp yields null, while getInt yields 0 for
     * estatus. A null result set gives null.
     */
    @Override
    public Bitacorashipment getEntityFromRS(ResultSet rs) throws SQLException {
        Bitacorashipment o = null;

        if(rs != null){

            o = new Bitacorashipment();

            o.setShipment(rs.getString("shipment"));
            o.setFcitacarga(rs.getTimestamp("fcitacarga"));
            o.setFllegadacarga(rs.getTimestamp("fllegadacarga"));
            o.setFcitaentrega(rs.getTimestamp("fcitaentrega"));
            o.setFllegadacliente(rs.getTimestamp("fllegadacliente"));
            o.setFsalidacedis(rs.getTimestamp("fsalidacedis"));
            o.setFenrampecarga(rs.getTimestamp("fenrampecarga"));
            o.setFiniciocarga(rs.getTimestamp("finiciocarga"));
            o.setFincarga(rs.getTimestamp("fincarga"));
            o.setFentregadoctos(rs.getTimestamp("fentregadoctos"));
            o.setFenrampedesc(rs.getTimestamp("fenrampedesc"));
            o.setFiniciodesc(rs.getTimestamp("finiciodesc"));
            o.setFfindesc(rs.getTimestamp("ffindesc"));
            o.setFliberaciondoc(rs.getTimestamp("fliberaciondoc"));
            o.setEstatus(rs.getInt("estatus"));
            o.setMesacontrol(rs.getTimestamp("mesacontrol"));
            o.setIniciorecibo(rs.getTimestamp("iniciorecibo"));
            o.setFinrecibo(rs.getTimestamp("finrecibo"));
            o.setFechamod(rs.getTimestamp("fechamod"));

        }else{
            return null;
        }

        return o;
    }

    /**
     * Reads this table's columns under one join alias and builds the ModelMap for the rest of the
     * row by passing it to the DAO of the next join. The map comes back with one model per alias,
     * or null when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Bitacorashipment o = null;

        if(rs != null && join != null){

            String alias = null;

            // A non-null actual means an earlier DAO in the chain already took this join from the
            // iterator; otherwise the first call of a row takes it here.
            if (actual != null) {
                alias = actual.getAlias();

            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();

            }

            o = new Bitacorashipment();

            // Columns are looked up by the label "alias.column". index is not used for lookup; it
            // advances once per column (19 times, so 1 becomes 20) only to tell the next DAO where
            // this table's columns end.
            o.setShipment(rs.getString(alias + ".shipment"));
            index++;
            o.setFcitacarga(rs.getTimestamp(alias + ".fcitacarga"));
            index++;
            o.setFllegadacarga(rs.getTimestamp(alias + ".fllegadacarga"));
            index++;
            o.setFcitaentrega(rs.getTimestamp(alias + ".fcitaentrega"));
            index++;
            o.setFllegadacliente(rs.getTimestamp(alias + ".fllegadacliente"));
            index++;
            o.setFsalidacedis(rs.getTimestamp(alias + ".fsalidacedis"));
            index++;
            o.setFenrampecarga(rs.getTimestamp(alias + ".fenrampecarga"));
            index++;
            o.setFiniciocarga(rs.getTimestamp(alias + ".finiciocarga"));
            index++;
            o.setFincarga(rs.getTimestamp(alias + ".fincarga"));
            index++;
            o.setFentregadoctos(rs.getTimestamp(alias + ".fentregadoctos"));
            index++;
            o.setFenrampedesc(rs.getTimestamp(alias + ".fenrampedesc"));
            index++;
            o.setFiniciodesc(rs.getTimestamp(alias + ".finiciodesc"));
            index++;
            o.setFfindesc(rs.getTimestamp(alias + ".ffindesc"));
            index++;
            o.setFliberaciondoc(rs.getTimestamp(alias + ".fliberaciondoc"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setMesacontrol(rs.getTimestamp(alias + ".mesacontrol"));
            index++;
            o.setIniciorecibo(rs.getTimestamp(alias + ".iniciorecibo"));
            index++;
            o.setFinrecibo(rs.getTimestamp(alias + ".finrecibo"));
            index++;
            o.setFechamod(rs.getTimestamp(alias + ".fechamod"));
            index++;


            // Each DAO in the chain consumes exactly one join from the shared iterator, so the
            // chain is as long as the join list.
            if (join.hasNext()) {
                Join j = join.next();

                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                // Resolves the next join's DAO class through the Guice injector; that DAO reads
                // its columns from the same result set row.
                GenericDao dao = (GenericDao) InjectorContainer
                        .getInject().getInstance(j.getDao());

                // Passes j as actual, so the next DAO uses j's alias instead of taking another
                // join from the iterator.
                mc = dao.getMapFromRS(rs, index, join, j);

            } else {

                // The last DAO in the chain creates the map that every earlier DAO then adds to.
                mc = new ModelMap(new HashMap<>());

            }

            // Added after the recursive call returns, so the map fills from the last join back to
            // the first. For joins with aliases "b" then "c", this DAO reads b.* columns, the next
            // DAO reads c.* columns and creates the map with "c", and then "b" is added here.
            mc.addModel(alias, o);

        }

        return mc;
    }
    
    /**
     * Builds an UPDATE statement listing only the columns whose value differs between before and
     * after, with after's values and after's shipment in the WHERE clause. The result is only
     * rendered text assigned to lastQuery by edit; it is never executed.
     */
    private String getShortUpdate(Bitacorashipment before, Bitacorashipment after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        // shipment is compared with equals, so this branch needs a non-null before.getShipment().
        String temp = "UPDATE colgate.bitacorashipment SET ";        if(!before.getShipment().equals(after.getShipment())){
            temp+="shipment = ?, ";
            lista.add(after.getShipment());
        }
        // The first test catches a non-null old value that differs, including one changed to null.
        // The else-if catches null changed to a value. When both are null the references are
        // equal, so the column is skipped; for example, before null and after set fails the first
        // test and passes the second.
        if(before.getFcitacarga()!= null && !before.getFcitacarga().equals(after.getFcitacarga())){
            temp+="fcitacarga = ?, ";
            lista.add(after.getFcitacarga());
        }else if(before.getFcitacarga() != after.getFcitacarga() && (before.getFcitacarga() == null || after.getFcitacarga() == null)){
            temp+="fcitacarga = ?, ";
            lista.add(after.getFcitacarga());
        }
        if(before.getFllegadacarga()!= null && !before.getFllegadacarga().equals(after.getFllegadacarga())){
            temp+="fllegadacarga = ?, ";
            lista.add(after.getFllegadacarga());
        }else if(before.getFllegadacarga() != after.getFllegadacarga() && (before.getFllegadacarga() == null || after.getFllegadacarga() == null)){
            temp+="fllegadacarga = ?, ";
            lista.add(after.getFllegadacarga());
        }
        if(before.getFcitaentrega()!= null && !before.getFcitaentrega().equals(after.getFcitaentrega())){
            temp+="fcitaentrega = ?, ";
            lista.add(after.getFcitaentrega());
        }else if(before.getFcitaentrega() != after.getFcitaentrega() && (before.getFcitaentrega() == null || after.getFcitaentrega() == null)){
            temp+="fcitaentrega = ?, ";
            lista.add(after.getFcitaentrega());
        }
        if(before.getFllegadacliente()!= null && !before.getFllegadacliente().equals(after.getFllegadacliente())){
            temp+="fllegadacliente = ?, ";
            lista.add(after.getFllegadacliente());
        }else if(before.getFllegadacliente() != after.getFllegadacliente() && (before.getFllegadacliente() == null || after.getFllegadacliente() == null)){
            temp+="fllegadacliente = ?, ";
            lista.add(after.getFllegadacliente());
        }
        if(before.getFsalidacedis()!= null && !before.getFsalidacedis().equals(after.getFsalidacedis())){
            temp+="fsalidacedis = ?, ";
            lista.add(after.getFsalidacedis());
        }else if(before.getFsalidacedis() != after.getFsalidacedis() && (before.getFsalidacedis() == null || after.getFsalidacedis() == null)){
            temp+="fsalidacedis = ?, ";
            lista.add(after.getFsalidacedis());
        }
        if(before.getFenrampecarga()!= null && !before.getFenrampecarga().equals(after.getFenrampecarga())){
            temp+="fenrampecarga = ?, ";
            lista.add(after.getFenrampecarga());
        }else if(before.getFenrampecarga() != after.getFenrampecarga() && (before.getFenrampecarga() == null || after.getFenrampecarga() == null)){
            temp+="fenrampecarga = ?, ";
            lista.add(after.getFenrampecarga());
        }
        if(before.getFiniciocarga()!= null && !before.getFiniciocarga().equals(after.getFiniciocarga())){
            temp+="finiciocarga = ?, ";
            lista.add(after.getFiniciocarga());
        }else if(before.getFiniciocarga() != after.getFiniciocarga() && (before.getFiniciocarga() == null || after.getFiniciocarga() == null)){
            temp+="finiciocarga = ?, ";
            lista.add(after.getFiniciocarga());
        }
        if(before.getFincarga()!= null && !before.getFincarga().equals(after.getFincarga())){
            temp+="fincarga = ?, ";
            lista.add(after.getFincarga());
        }else if(before.getFincarga() != after.getFincarga() && (before.getFincarga() == null || after.getFincarga() == null)){
            temp+="fincarga = ?, ";
            lista.add(after.getFincarga());
        }
        if(before.getFentregadoctos()!= null && !before.getFentregadoctos().equals(after.getFentregadoctos())){
            temp+="fentregadoctos = ?, ";
            lista.add(after.getFentregadoctos());
        }else if(before.getFentregadoctos() != after.getFentregadoctos() && (before.getFentregadoctos() == null || after.getFentregadoctos() == null)){
            temp+="fentregadoctos = ?, ";
            lista.add(after.getFentregadoctos());
        }
        if(before.getFenrampedesc()!= null && !before.getFenrampedesc().equals(after.getFenrampedesc())){
            temp+="fenrampedesc = ?, ";
            lista.add(after.getFenrampedesc());
        }else if(before.getFenrampedesc() != after.getFenrampedesc() && (before.getFenrampedesc() == null || after.getFenrampedesc() == null)){
            temp+="fenrampedesc = ?, ";
            lista.add(after.getFenrampedesc());
        }
        if(before.getFiniciodesc()!= null && !before.getFiniciodesc().equals(after.getFiniciodesc())){
            temp+="finiciodesc = ?, ";
            lista.add(after.getFiniciodesc());
        }else if(before.getFiniciodesc() != after.getFiniciodesc() && (before.getFiniciodesc() == null || after.getFiniciodesc() == null)){
            temp+="finiciodesc = ?, ";
            lista.add(after.getFiniciodesc());
        }
        if(before.getFfindesc()!= null && !before.getFfindesc().equals(after.getFfindesc())){
            temp+="ffindesc = ?, ";
            lista.add(after.getFfindesc());
        }else if(before.getFfindesc() != after.getFfindesc() && (before.getFfindesc() == null || after.getFfindesc() == null)){
            temp+="ffindesc = ?, ";
            lista.add(after.getFfindesc());
        }
        if(before.getFliberaciondoc()!= null && !before.getFliberaciondoc().equals(after.getFliberaciondoc())){
            temp+="fliberaciondoc = ?, ";
            lista.add(after.getFliberaciondoc());
        }else if(before.getFliberaciondoc() != after.getFliberaciondoc() && (before.getFliberaciondoc() == null || after.getFliberaciondoc() == null)){
            temp+="fliberaciondoc = ?, ";
            lista.add(after.getFliberaciondoc());
        }
        // estatus is a primitive int, so plain != is enough and there is no null case.
        if(before.getEstatus() != after.getEstatus()){
            temp+="estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getMesacontrol()!= null && !before.getMesacontrol().equals(after.getMesacontrol())){
            temp+="mesacontrol = ?, ";
            lista.add(after.getMesacontrol());
        }else if(before.getMesacontrol() != after.getMesacontrol() && (before.getMesacontrol() == null || after.getMesacontrol() == null)){
            temp+="mesacontrol = ?, ";
            lista.add(after.getMesacontrol());
        }
        if(before.getIniciorecibo()!= null && !before.getIniciorecibo().equals(after.getIniciorecibo())){
            temp+="iniciorecibo = ?, ";
            lista.add(after.getIniciorecibo());
        }else if(before.getIniciorecibo() != after.getIniciorecibo() && (before.getIniciorecibo() == null || after.getIniciorecibo() == null)){
            temp+="iniciorecibo = ?, ";
            lista.add(after.getIniciorecibo());
        }
        if(before.getFinrecibo()!= null && !before.getFinrecibo().equals(after.getFinrecibo())){
            temp+="finrecibo = ?, ";
            lista.add(after.getFinrecibo());
        }else if(before.getFinrecibo() != after.getFinrecibo() && (before.getFinrecibo() == null || after.getFinrecibo() == null)){
            temp+="finrecibo = ?, ";
            lista.add(after.getFinrecibo());
        }
        if(before.getFechamod()!= null && !before.getFechamod().equals(after.getFechamod())){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }

        // When at least one column was added, the trailing ", " (2 characters) is cut off, so "...
        // SET estatus = ?, " becomes "... SET estatus = ?" before the WHERE clause is appended
        // with shipment as its last parameter.
        if(!temp.equals("UPDATE colgate.bitacorashipment SET ")){
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE shipment = ?";
            lista.add(after.getShipment());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            // No column differs, so edit's lastQuery ends up empty.
            return "";
        }
    }
}
