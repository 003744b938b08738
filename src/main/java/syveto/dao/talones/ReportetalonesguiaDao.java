/*
 * Data access object for the talones.reportetalonesguia table, keyed by the pair cla_talon and
 * no_guia. Each public method opens its own connection from the injected Persistencia and closes
 * it in its finally block, so no connection or transaction spans two calls. create, edit and
 * remove run fixed prepared statements. The findBy and getCount variants append criteria from a
 * CriteriaBuilder, and getMapFromRS walks a JoinBuilder's join list, handing off to the DAO of the
 * next join. Every method that builds a statement records its rendered SQL in lastQuery, so
 * callers can read it with getLastQuery after the call.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Reportetalonesguia;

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
import java.util.logging.Level;

/**
 * Implements the generic DAO contract for Reportetalonesguia. Rows map to objects through
 * getEntityFromRS for plain selects and through getMapFromRS for joined selects.
 */
public class ReportetalonesguiaDao implements GenericDao<Reportetalonesguia> {

    /**
     * Source of connections. Each method calls connect(server) once and closes the result in its
     * own finally block.
     */
    protected Persistencia persistencia;
    /**
     * Name of the server handed to persistencia.connect, bound by Guice under the name Server23.
     */
    protected String server;
    /**
     * Rendered SQL of the most recent statement built on this instance. Methods reset it to an
     * empty string at entry, and edit replaces it with the changed-columns update from
     * getShortUpdate. It is plain instance state shared by every call on the same object.
     */
    protected String lastQuery = "";

    // Queries
    private static final String GET_COUNT = 
            "SELECT COUNT(*) FROM talones.reportetalonesguia";
    /**
     * Base select that findBy(CriteriaBuilder) extends with a WHERE clause or with raw criteria
     * text.
     */
    private static final String FIND_BY_BASE = 
            "SELECT * FROM talones.reportetalonesguia";
    /**
     * Lookup by the composite key; the parameters are cla_talon first, then no_guia.
     */
    private static final String FIND_BY_ID = 
            "SELECT * FROM talones.reportetalonesguia WHERE cla_talon = ? AND no_guia = ? ";
    /**
     * The insert has no column list, so its 33 placeholders bind by position to the table's column
     * order; create must set values in exactly that order.
     */
    private static final String INSERT = 
            "INSERT INTO talones.reportetalonesguia VALUES (?,?,?,?,?,?,?,?,?,?,"
            + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Deletes the single row matching both key columns.
     */
    private static final String DELETE = 
            "DELETE FROM talones.reportetalonesguia WHERE cla_talon = ? AND no_guia = ? ";
    /**
     * Sets the 31 non-key columns and uses the two key columns only in the WHERE clause, so this
     * statement never changes a row's key.
     */
    private static final String UPDATE = 
            "UPDATE talones.reportetalonesguia SET bultos = ?, fechadoc = ?, horadoc = ?, "
            + "idremitente = ?, idoficinarte = ?, idconsignatario = ?, idoficinaconsignatario = ?, "
            + "iddestino = ?, tipodestino = ?, valor = ?, seguro = ?, otraslineas = ?, recoleccion = ?, "
            + "maniobras = ?, totalreal = ?, totalcalculado = ?, flete = ?, cdp = ?, peso = ?, "
            + "contiene = ?, entrega = ?, otros = ?, ferry = ?, iva = ?, ivaret = ?, ocurre = ?, "
            + "descuento = ?, capufe = ?, revac = ?, gps = ?, subtotal = ? WHERE cla_talon = ? AND no_guia = ?";

    /**
     * Guice supplies both arguments. The server string comes from the binding named Server23, and
     * every later connect call reuses it.
     */
    @Inject
    public ReportetalonesguiaDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns whatever the last method on this instance stored. Read it right after the call of
     * interest, because any later call resets it.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Inserts one row from the entity's 33 fields. Returns the affected-row count from
     * executeUpdate (1 for a normal single-row insert), not a generated key, or -1 after an
     * SQLException has been logged.
     */
    @Override
    public long create(Reportetalonesguia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is obtained outside the try, so an exception thrown by connect itself is
        // not caught here.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // The parameter index runs from 1 to 33 in table column order, starting with cla_talon
            // and no_guia.
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getNo_guia());
            pp.setInt(i++, o.getBultos());
            // Converts java.util.Date values to JDBC Date and Time through their millisecond value
            // and passes null when the field is unset. The same pattern is used for horadoc on the
            // next line.
            pp.setDate(i++, o.getFechadoc() != null ? new Date(o.getFechadoc().getTime()) : null);
            pp.setTime(i++, o.getHoradoc() != null ? new Time(o.getHoradoc().getTime()) : null);
            pp.setInt(i++, o.getIdremitente());
            pp.setString(i++, o.getIdoficinarte());
            pp.setInt(i++, o.getIdconsignatario());
            pp.setString(i++, o.getIdoficinaconsignatario());
            pp.setString(i++, o.getIddestino());
            pp.setInt(i++, o.getTipodestino());
            pp.setDouble(i++, o.getValor());
            pp.setDouble(i++, o.getSeguro());
            pp.setDouble(i++, o.getOtraslineas());
            pp.setDouble(i++, o.getRecoleccion());
            pp.setDouble(i++, o.getManiobras());
            pp.setDouble(i++, o.getTotalreal());
            pp.setDouble(i++, o.getTotalcalculado());
            pp.setDouble(i++, o.getFlete());
            pp.setDouble(i++, o.getCdp());
            pp.setDouble(i++, o.getPeso());
            pp.setString(i++, o.getContiene());
            pp.setDouble(i++, o.getEntrega());
            pp.setDouble(i++, o.getOtros());
            pp.setDouble(i++, o.getFerry());
            pp.setDouble(i++, o.getIva());
            pp.setDouble(i++, o.getIvaret());
            pp.setInt(i++, o.getOcurre());
            pp.setDouble(i++, o.getDescuento());
            pp.setDouble(i++, o.getCapufe());
            pp.setDouble(i++, o.getRevac());
            pp.setDouble(i++, o.getGps());
            pp.setDouble(i++, o.getSubtotal());
            // Renders the statement with its bound values before execution, so the log call in the
            // catch block has the SQL that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex) {
            // Logs at SEVERE with the rendered query and the current stack trace, then reports
            // failure to the caller as -1.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates an existing row only. It first loads the stored row through find, then runs the full
     * UPDATE. Returns -1 when no row has the key, or after an SQL error; otherwise it returns the
     * affected-row count.
     */
    @Override
    public int edit(Reportetalonesguia o) {
        lastQuery = "";
        // find opens and closes its own connection, and it overwrites lastQuery with the lookup
        // query. The stored row kept here is later compared field by field with o to build the
        // short update.
        Reportetalonesguia old = find(o);
        if(old != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                // The index order follows UPDATE: the 31 SET columns from bultos to subtotal, then
                // the two WHERE keys at positions 32 and 33.
                int i = 1;
                pp.setInt(i++, o.getBultos());
                pp.setDate(i++, o.getFechadoc() != null ? new Date(o.getFechadoc().getTime()) : null);
                pp.setTime(i++, o.getHoradoc() != null ? new Time(o.getHoradoc().getTime()) : null);
                pp.setInt(i++, o.getIdremitente());
                pp.setString(i++, o.getIdoficinarte());
                pp.setInt(i++, o.getIdconsignatario());
                pp.setString(i++, o.getIdoficinaconsignatario());
                pp.setString(i++, o.getIddestino());
                pp.setInt(i++, o.getTipodestino());
                pp.setDouble(i++, o.getValor());
                pp.setDouble(i++, o.getSeguro());
                pp.setDouble(i++, o.getOtraslineas());
                pp.setDouble(i++, o.getRecoleccion());
                pp.setDouble(i++, o.getManiobras());
                pp.setDouble(i++, o.getTotalreal());
                pp.setDouble(i++, o.getTotalcalculado());
                pp.setDouble(i++, o.getFlete());
                pp.setDouble(i++, o.getCdp());
                pp.setDouble(i++, o.getPeso());
                pp.setString(i++, o.getContiene());
                pp.setDouble(i++, o.getEntrega());
                pp.setDouble(i++, o.getOtros());
                pp.setDouble(i++, o.getFerry());
                pp.setDouble(i++, o.getIva());
                pp.setDouble(i++, o.getIvaret());
                pp.setInt(i++, o.getOcurre());
                pp.setDouble(i++, o.getDescuento());
                pp.setDouble(i++, o.getCapufe());
                pp.setDouble(i++, o.getRevac());
                pp.setDouble(i++, o.getGps());
                pp.setDouble(i++, o.getSubtotal());
                pp.setString(i++, o.getCla_talon());
                pp.setString(i++, o.getNo_guia());
                // The full update text is stored first, so that a failure during execution logs
                // all 33 bound values.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more on success, so after a successful
                // update lastQuery holds only the columns that differ between old and o. It holds
                // an empty string when nothing changed.
                if(key >= 0)
                    lastQuery = getShortUpdate(old, o);
                return key;
            }
            catch(SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        else
            return -1;
    }

    /**
     * Deletes by the two key fields of o; the other fields are ignored. Returns the number of rows
     * deleted (0 when the key does not exist), or -1 after a logged SQL error.
     */
    @Override
    public int remove(Reportetalonesguia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getNo_guia());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up one row by o's cla_talon and no_guia. It returns a new entity built from that row
     * rather than the object passed in, and it returns null both when no row matches and after an
     * SQL error.
     */
    @Override
    public Reportetalonesguia find(Reportetalonesguia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getNo_guia());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; the composite key is expected to match at most one row.
            if(!rs.next())
                return null;
            o = this.getEntityFromRS(rs);
            return o;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs a joined select and returns one ModelMap per row, holding one model per join alias. A
     * null JoinBuilder gives an empty list without touching the database. Any exception, including
     * the RuntimeException from a join without a DAO, is logged and turns into a null result.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // jb.toString() supplies the SELECT text. The word WHERE is inserted only when the
            // criteria carry bound values; otherwise the criteria text is appended as is, which
            // lets it hold clauses that need no parameters. A null builder runs the bare join.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            //Set parameters
            int i = 1;
            // Values bind in list order from index 1, matching the placeholders in
            // getPreparedCriteria.
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while(rs.next()) {
                // Starts the column mapping at index 1 with a fresh iterator over the join list on
                // every row. The first join therefore always maps to this DAO's entity, and later
                // joins pass to their own DAOs.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        }
        catch(Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same criteria handling as the joined variant, but over the base select, returning plain
     * entities. A null builder selects the whole table, and an SQL error gives null rather than an
     * empty list.
     */
    @Override
    public List<Reportetalonesguia> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Reportetalonesguia o = null;
        List<Reportetalonesguia> list = new ArrayList<Reportetalonesguia>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            //Set parameters
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;
            // Each row is mapped by column name through getEntityFromRS; that method only returns
            // null for a null result set, so every row is added.
            rs = ps.executeQuery();
            while(rs.next()) {
                o = this.getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passing null criteria runs FIND_BY_BASE with no WHERE, so this returns every row in the
     * table, or null on an SQL error.
     */
    @Override
    public List<Reportetalonesguia> findAll() {
        return this.findBy(null);
    }

    /**
     * Runs a count query with the same criteria rules as findBy and returns the integer in column
     * 1. It returns 0 when the query yields no row and -1 after a logged SQL error. The query text
     * is taken as given, so any select whose first column is an integer works.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            //Set parameters
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            }
            else
                lastQuery = query;
            rs = ps.executeQuery();
            // COUNT(*) always yields exactly one row, so the 0 default only matters for a custom
            // query that returns nothing.
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table matching cb, using GET_COUNT as the base.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    /**
     * Counts all rows of the table; with null criteria GET_COUNT runs unchanged.
     */
    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Reads the clock of the database server, not the JVM, so timestamps agree with the data
     * source. Returns null if the query yields no row or fails. lastQuery is not touched here.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // CURRENT_TIMESTAMP is standard SQL; the result comes back as a Timestamp, which is a
            // subclass of java.util.Date.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the row the cursor is on by bare column name. The caller must already have called next.
     * With standard JDBC, a SQL NULL in an int or double column reads as 0, and in a string, date
     * or time column as null.
     */
    @Override
    public Reportetalonesguia getEntityFromRS(ResultSet rs) throws SQLException {
        Reportetalonesguia o = null;
        // A null result set yields null. Any non-null set produces an entity, even if its columns
        // are all NULL.
        if(rs != null) {
            o = new Reportetalonesguia();
            o.setCla_talon(rs.getString("cla_talon"));
            o.setNo_guia(rs.getString("no_guia"));
            o.setBultos(rs.getInt("bultos"));
            o.setFechadoc(rs.getDate("fechadoc"));
            o.setHoradoc(rs.getTime("horadoc"));
            o.setIdremitente(rs.getInt("idremitente"));
            o.setIdoficinarte(rs.getString("idoficinarte"));
            o.setIdconsignatario(rs.getInt("idconsignatario"));
            o.setIdoficinaconsignatario(rs.getString("idoficinaconsignatario"));
            o.setIddestino(rs.getString("iddestino"));
            o.setTipodestino(rs.getInt("tipodestino"));
            o.setValor(rs.getDouble("valor"));
            o.setSeguro(rs.getDouble("seguro"));
            o.setOtraslineas(rs.getDouble("otraslineas"));
            o.setRecoleccion(rs.getDouble("recoleccion"));
            o.setManiobras(rs.getDouble("maniobras"));
            o.setTotalreal(rs.getDouble("totalreal"));
            o.setTotalcalculado(rs.getDouble("totalcalculado"));
            o.setFlete(rs.getDouble("flete"));
            o.setCdp(rs.getDouble("cdp"));
            o.setPeso(rs.getDouble("peso"));
            o.setContiene(rs.getString("contiene"));
            o.setEntrega(rs.getDouble("entrega"));
            o.setOtros(rs.getDouble("otros"));
            o.setFerry(rs.getDouble("ferry"));
            o.setIva(rs.getDouble("iva"));
            o.setIvaret(rs.getDouble("ivaret"));
            o.setOcurre(rs.getInt("ocurre"));
            o.setDescuento(rs.getDouble("descuento"));
            o.setCapufe(rs.getDouble("capufe"));
            o.setRevac(rs.getDouble("revac"));
            o.setGps(rs.getDouble("gps"));
            o.setSubtotal(rs.getDouble("subtotal"));
            return o;
        }
        return null;
    }

    /**
     * Maps one joined row into a ModelMap by recursion along the join iterator. This DAO reads its
     * 33 columns under its alias. It then asks the next join's DAO to read the rest of the row,
     * and finally adds its own entity to the map that comes back. With joins [A, B], for example:
     * A is read here, B's DAO reads B, finds no further join and creates the map with B, then A is
     * added on the way back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Reportetalonesguia o = null;
        // With a null result set or iterator, nothing is read and null is returned, which findBy
        // then skips.
        if(rs != null && join != null) {
            String alias = null;
            // At the top level actual is null, so the alias comes from the iterator's next join.
            // In a nested call the caller has already consumed that join and passes it in as
            // actual.
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            // Columns are read by the qualified label alias.column, so the select built by the
            // JoinBuilder must expose labels in that form.
            o = new Reportetalonesguia();
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            // index counts the columns consumed; it is never used to read here. Starting from 1,
            // it reaches 34 after the 33 fields and is passed to the next DAO as its starting
            // position.
            index++;
            o.setNo_guia(rs.getString(alias + ".no_guia"));
            index++;
            o.setBultos(rs.getInt(alias + ".bultos"));
            index++;
            o.setFechadoc(rs.getDate(alias + ".fechadoc"));
            index++;
            o.setHoradoc(rs.getTime(alias + ".horadoc"));
            index++;
            o.setIdremitente(rs.getInt(alias + ".idremitente"));
            index++;
            o.setIdoficinarte(rs.getString(alias + ".idoficinarte"));
            index++;
            o.setIdconsignatario(rs.getInt(alias + ".idconsignatario"));
            index++;
            o.setIdoficinaconsignatario(rs.getString(alias + ".idoficinaconsignatario"));
            index++;
            o.setIddestino(rs.getString(alias + ".iddestino"));
            index++;
            o.setTipodestino(rs.getInt(alias + ".tipodestino"));
            index++;
            o.setValor(rs.getDouble(alias + ".valor"));
            index++;
            o.setSeguro(rs.getDouble(alias + ".seguro"));
            index++;
            o.setOtraslineas(rs.getDouble(alias + ".otraslineas"));
            index++;
            o.setRecoleccion(rs.getDouble(alias + ".recoleccion"));
            index++;
            o.setManiobras(rs.getDouble(alias + ".maniobras"));
            index++;
            o.setTotalreal(rs.getDouble(alias + ".totalreal"));
            index++;
            o.setTotalcalculado(rs.getDouble(alias + ".totalcalculado"));
            index++;
            o.setFlete(rs.getDouble(alias + ".flete"));
            index++;
            o.setCdp(rs.getDouble(alias + ".cdp"));
            index++;
            o.setPeso(rs.getDouble(alias + ".peso"));
            index++;
            o.setContiene(rs.getString(alias + ".contiene"));
            index++;
            o.setEntrega(rs.getDouble(alias + ".entrega"));
            index++;
            o.setOtros(rs.getDouble(alias + ".otros"));
            index++;
            o.setFerry(rs.getDouble(alias + ".ferry"));
            index++;
            o.setIva(rs.getDouble(alias + ".iva"));
            index++;
            o.setIvaret(rs.getDouble(alias + ".ivaret"));
            index++;
            o.setOcurre(rs.getInt(alias + ".ocurre"));
            index++;
            o.setDescuento(rs.getDouble(alias + ".descuento"));
            index++;
            o.setCapufe(rs.getDouble(alias + ".capufe"));
            index++;
            o.setRevac(rs.getDouble(alias + ".revac"));
            index++;
            o.setGps(rs.getDouble(alias + ".gps"));
            index++;
            o.setSubtotal(rs.getDouble(alias + ".subtotal"));
            index++;
            // The same iterator is shared down the recursion, so each DAO consumes exactly one
            // join, and the chain ends when the iterator runs out.
            if(join.hasNext()) {
                Join j = join.next();
                // Without a DAO class there is no way to map the joined table's columns, so the
                // whole row fails. The error message says the DAO class cannot be null when
                // building a join and to check the JoinBuilder.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO is obtained from the Guice injector by class, so it receives its
                // own injected connection settings.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else {
                // The last DAO in the chain creates the map, and every earlier DAO adds its model
                // on the way back.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Models are stored under their alias. Two joins with the same alias would put both
            // entries under one key.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    ////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////
    ////////////////////////// Metodos internos  ///////////////////////////////
    ////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////
    
    private String getShortUpdate(Reportetalonesguia before, Reportetalonesguia after) throws SQLException {
        // Builds, for logging only, an UPDATE that lists just the columns whose values differ
        // between before and after. It is rendered with the new values through DBUtils, and an
        // empty string is returned when nothing differs. For example, if only bultos went from 3
        // to 5, the text is SET bultos = ? followed by the key WHERE clause, rendered with 5 and
        // the two keys.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.reportetalonesguia SET ";
        // Strings compare with equals on the before value. Primitive ints and doubles compare with
        // !=, so any change at all in a double, however small, is listed.
        if(!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if(!before.getNo_guia().equals(after.getNo_guia())) {
            temp += "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        if(before.getBultos() != after.getBultos()) {
            temp += "bultos = ?, ";
            lista.add(after.getBultos());
        }
        // Dates cover three cases. When before is non-null and differs, the first branch applies.
        // When before is null and after is not, the else-if applies. When both are null, neither
        // applies. For example, before null and after set gives before != after with before null,
        // so fechadoc is listed with the new value.
        if(before.getFechadoc() != null && before.getFechadoc().equals(after.getFechadoc()) == false) {
            temp += "fechadoc = ?, ";
            lista.add(after.getFechadoc());
        }
        else if(before.getFechadoc() != after.getFechadoc() && (before.getFechadoc() == null || after.getFechadoc() == null)) {
            temp += "fechadoc = ?, ";
            lista.add(after.getFechadoc());
        }
        if(before.getHoradoc() != null && before.getHoradoc().equals(after.getHoradoc()) == false) {
            temp += "horadoc = ?, ";
            lista.add(after.getHoradoc());
        }
        else if(before.getHoradoc() != after.getHoradoc() && (before.getHoradoc() == null || after.getHoradoc() == null)) {
            temp += "horadoc = ?, ";
            lista.add(after.getHoradoc());
        }
        if(before.getIdremitente() != after.getIdremitente()) {
            temp += "idremitente = ?, ";
            lista.add(after.getIdremitente());
        }
        if(!before.getIdoficinarte().equals(after.getIdoficinarte())) {
            temp += "idoficinarte = ?, ";
            lista.add(after.getIdoficinarte());
        }
        if(before.getIdconsignatario() != after.getIdconsignatario()) {
            temp += "idconsignatario = ?, ";
            lista.add(after.getIdconsignatario());
        }
        if(!before.getIdoficinaconsignatario().equals(after.getIdoficinaconsignatario())) {
            temp += "idoficinaconsignatario = ?, ";
            lista.add(after.getIdoficinaconsignatario());
        }
        if(!before.getIddestino().equals(after.getIddestino())) {
            temp += "iddestino = ?, ";
            lista.add(after.getIddestino());
        }
        if(before.getTipodestino() != after.getTipodestino()) {
            temp += "tipodestino = ?, ";
            lista.add(after.getTipodestino());
        }
        if(before.getValor() != after.getValor()) {
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }
        if(before.getSeguro() != after.getSeguro()) {
            temp += "seguro = ?, ";
            lista.add(after.getSeguro());
        }
        if(before.getOtraslineas() != after.getOtraslineas()) {
            temp += "otraslineas = ?, ";
            lista.add(after.getOtraslineas());
        }
        if(before.getRecoleccion() != after.getRecoleccion()) {
            temp += "recoleccion = ?, ";
            lista.add(after.getRecoleccion());
        }
        if(before.getManiobras() != after.getManiobras()) {
            temp += "maniobras = ?, ";
            lista.add(after.getManiobras());
        }
        if(before.getTotalreal() != after.getTotalreal()) {
            temp += "totalreal = ?, ";
            lista.add(after.getTotalreal());
        }
        if(before.getTotalcalculado() != after.getTotalcalculado()) {
            temp += "totalcalculado = ?, ";
            lista.add(after.getTotalcalculado());
        }
        if(before.getFlete() != after.getFlete()) {
            temp += "flete = ?, ";
            lista.add(after.getFlete());
        }
        if(before.getCdp() != after.getCdp()) {
            temp += "cdp = ?, ";
            lista.add(after.getCdp());
        }
        if(before.getPeso() != after.getPeso()) {
            temp += "peso = ?, ";
            lista.add(after.getPeso());
        }
        if(!before.getContiene().equals(after.getContiene())) {
            temp += "contiene = ?, ";
            lista.add(after.getContiene());
        }
        if(before.getEntrega() != after.getEntrega()) {
            temp += "entrega = ?, ";
            lista.add(after.getEntrega());
        }
        if(before.getOtros() != after.getOtros()) {
            temp += "otros = ?, ";
            lista.add(after.getOtros());
        }
        if(before.getFerry() != after.getFerry()) {
            temp += "ferry = ?, ";
            lista.add(after.getFerry());
        }
        if(before.getIva() != after.getIva()) {
            temp += "iva = ?, ";
            lista.add(after.getIva());
        }
        if(before.getIvaret() != after.getIvaret()) {
            temp += "ivaret = ?, ";
            lista.add(after.getIvaret());
        }
        if(before.getOcurre() != after.getOcurre()) {
            temp += "ocurre = ?, ";
            lista.add(after.getOcurre());
        }
        if(before.getDescuento() != after.getDescuento()) {
            temp += "descuento = ?, ";
            lista.add(after.getDescuento());
        }
        if(before.getCapufe() != after.getCapufe()) {
            temp += "capufe = ?, ";
            lista.add(after.getCapufe());
        }
        if(before.getRevac() != after.getRevac()) {
            temp += "revac = ?, ";
            lista.add(after.getRevac());
        }
        if(before.getGps() != after.getGps()) {
            temp += "gps = ?, ";
            lista.add(after.getGps());
        }
        if(before.getSubtotal() != after.getSubtotal()) {
            temp += "subtotal = ?, ";
            lista.add(after.getSubtotal());
        }
        // The prefix is unchanged only when no column differed. In that case the method returns an
        // empty string without building any WHERE clause.
        if(!temp.equals("UPDATE talones.reportetalonesguia SET ")) {
            // Drops the trailing comma and space left by the last appended assignment, for example
            // turning "bultos = ?, " into "bultos = ?".
            temp = temp.substring(0, temp.length()-2);
            // The key values for the WHERE clause come from after, and are added last to match the
            // order of the placeholders.
            temp += " WHERE cla_talon = ? AND no_guia = ?";
            lista.add(after.getCla_talon());
            lista.add(after.getNo_guia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
            return "";
    }
}
