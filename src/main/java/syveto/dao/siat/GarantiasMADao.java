/*
 * Reads and writes rows of a garantias table in the siat schema whose full name ends in a suffix
 * set at run time through setTabla, mapping each row to a GarantiasMA and back. Every statement is
 * a template carrying the #&tabla&# marker, which each method swaps for the current suffix before
 * preparing it on a new connection from Persistencia for the injected server; that connection is
 * closed in a finally block. The create, edit, remove, find, single-argument findBy and getCount
 * methods throw while tabla is still null, so setTabla must be called first. Those methods, and
 * the join-based findBy, record the SQL they built, with values filled in, in lastQuery.
 * getMapFromRS lets this DAO act as one link in a chain of DAOs that together fill one ModelMap
 * per joined row.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.GarantiasMA;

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
 * Implements GenericDao so that another DAO in a join chain can call getMapFromRS on it without
 * knowing its concrete type.
 */
public class GarantiasMADao  implements GenericDao<GarantiasMA> {   
    /**
     * Supplies a new Connection for each call through connect(server); every method closes the
     * connection it gets.
     */
    protected Persistencia persistencia;
    /**
     * Name of the server passed to persistencia.connect; Guice injects it from the binding named
     * Server205.
     */
    protected String server;
    /**
     * Text of the last statement built, with its parameters filled in, so it can be written to the
     * log on failure and read back through getLastQuery. Each method that sets it clears it to ""
     * first, so after a failure it never holds an earlier call's SQL.
     */
    protected String lastQuery = "";
    /**
     * Suffix added to "siat.garantias" to name the table. It is null only until setTabla is first
     * called, and that is the case the null guards in the methods catch.
     */
    protected String tabla;
    /**
     * Default count template used by getCount(cb) and getCount(). Any custom template passed to
     * getCount(cb, query) may use the same #&tabla&# marker.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.garantias#&tabla&#";
    /**
     * Base select for the single-argument findBy. Criteria from a CriteriaBuilder are appended
     * after it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM siat.garantias#&tabla&#";
    private static final String FIND_BY_ID = "SELECT * FROM siat.garantias#&tabla&# WHERE idgarantia = ? ";
    /**
     * The column list is omitted, so the values must follow the table's column order. The first
     * column is sent as NULL and the other 32 placeholders get the values bound in create, from
     * folio through estatus.
     */
    private static final String INSERT = "INSERT INTO siat.garantias#&tabla&# VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.garantias#&tabla&# WHERE idgarantia = ? ";
    /**
     * Has 32 SET placeholders plus the idgarantia in the WHERE clause. That makes 33 parameters,
     * bound in this order by edit.
     */
    private static final String UPDATE = "UPDATE siat.garantias#&tabla&# SET folio = ?, idordenservicio = ?, folioactividad = ?, idrefaccion = ?, cantidad = ?, idunidad = ?, idtipounidad = ?, idsocio = ?, fecharetiro = ?, horaretiro = ?, fechaentrega = ?, idtipogarantia = ?, idproveedor = ?, idalmacen = ?, porcentaje = ?, aplicogarantia = ?, autorizogarantia = ?, motivosm = ?, motivodes = ?, dictamen = ?, formatoSM = ?, formatoD = ?, fechamod = ?, horamod = ?, idpersonal = ?, idauditor = ?, idp1 = ?, idp2 = ?, idp3 = ?, KM_aplico = ?, PER_aplico = ?, estatus = ? WHERE idgarantia = ?";
    /**
     * Guice builds the DAO through this constructor. It stores only the injected collaborators, so
     * tabla stays null until setTabla is called.
     */
    @Inject
    public GarantiasMADao(Persistencia persistencia,@Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    public String getLastQuery() { return lastQuery; }
    public void setTabla(String tabla)
    {
        // A null or empty suffix does not leave tabla null. It becomes the literal text NULL, so
        // the table name turns into siat.garantiasNULL and the null guards in the other methods no
        // longer throw.
        if (tabla != null && !tabla.equals(""))
            this.tabla = tabla;
        else
            this.tabla = "NULL";
    }
    /**
     * Inserts o as a new row and returns the key generated for it. If the driver returns no
     * generated key, it returns the update count instead. It returns -1 if an SQLException is
     * raised.
     */
    public long create(GarantiasMA o)
    {
        if(tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        // Cleared first so that a failure before the statement text is built logs an empty query,
        // not the previous call's SQL.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Each call opens its own connection, so separate calls share no transaction.
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS makes getGeneratedKeys below return the new idgarantia.
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#",this.tabla),PreparedStatement.RETURN_GENERATED_KEYS);
            // PreparedParams wraps the statement and also records each bound value. getParamLIst
            // later uses those values to build the readable text for lastQuery.
            PreparedParams pp = new PreparedParams(ps);
            // Parameter index starting at 1, as JDBC requires. It is post-incremented so each
            // setter moves to the next placeholder in INSERT's column order.
            int i = 1;
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getIdordenservicio());
            pp.setString(i++, o.getFolioactividad());
            pp.setInt(i++, o.getIdrefaccion());
            pp.setInt(i++, o.getCantidad());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdsocio());
            // java.util dates are converted to java.sql.Date and java.sql.Time through their epoch
            // milliseconds. A null date or time is passed on as null.
            pp.setDate(i++, o.getFecharetiro() != null ? new java.sql.Date(o.getFecharetiro().getTime()) : null);
            pp.setTime(i++, o.getHoraretiro() != null ? new java.sql.Time(o.getHoraretiro().getTime()) : null);
            pp.setDate(i++, o.getFechaentrega() != null ? new java.sql.Date(o.getFechaentrega().getTime()) : null);
            pp.setInt(i++, o.getIdtipogarantia());
            pp.setInt(i++, o.getIdproveedor());
            pp.setInt(i++, o.getIdalmacen());
            pp.setDouble(i++, o.getPorcentaje());
            pp.setInt(i++, o.getAplicogarantia());
            pp.setInt(i++, o.getAutorizogarantia());
            pp.setString(i++, o.getMotivosm());
            pp.setString(i++, o.getMotivodes());
            pp.setInt(i++, o.getDictamen());
            pp.setInt(i++, o.getFormatoSM());
            pp.setInt(i++, o.getFormatoD());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdauditor());
            pp.setInt(i++, o.getIdp1());
            pp.setInt(i++, o.getIdp2());
            pp.setInt(i++, o.getIdp3());
            pp.setDouble(i++, o.getKM_aplico());
            pp.setInt(i++, o.getPER_aplico());
            pp.setInt(i++, o.getEstatus());
            // The statement text is rebuilt here only for logging. The SQL actually executed is
            // the one prepared above.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#",this.tabla),pp.getParamLIst());
            // Holds the affected-row count at first. It is replaced by the generated key on the
            // next lines when the driver returns one.
            long key = ps.executeUpdate();
            // The first column of the generated-keys result is the new idgarantia, requested by
            // RETURN_GENERATED_KEYS when the statement was prepared.
            rs = ps.getGeneratedKeys();
            if(rs.next())
               key = rs.getLong(1);
            return key;
        } catch (SQLException ex) {
            // Logs the exception together with the SQL text recorded so far and the current stack
            // trace. The method then returns -1 in place of a key.
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
  }
    /**
     * Overwrites every column of the row whose idgarantia matches obj with obj's values. It
     * returns the update count, or -1 if no row with that id exists or an SQLException is raised.
     */
    public int edit(GarantiasMA obj)
    {
        if(tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        // Loads the stored row first, with its own connection, both to confirm the id exists and
        // to hold the old values for getShortUpdate. Because find opens and closes a separate
        // connection, this read and the update below are not one atomic step.
        GarantiasMA original = find(obj);
        if(original == null)
            return -1;
        GarantiasMA o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Every column is written, including those that did not change. Only the logged text
            // later shows the changed subset.
            ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#",this.tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getIdordenservicio());
            pp.setString(i++, o.getFolioactividad());
            pp.setInt(i++, o.getIdrefaccion());
            pp.setInt(i++, o.getCantidad());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdsocio());
            pp.setDate(i++, o.getFecharetiro() != null ? new java.sql.Date(o.getFecharetiro().getTime()) : null);
            pp.setTime(i++, o.getHoraretiro() != null ? new java.sql.Time(o.getHoraretiro().getTime()) : null);
            pp.setDate(i++, o.getFechaentrega() != null ? new java.sql.Date(o.getFechaentrega().getTime()) : null);
            pp.setInt(i++, o.getIdtipogarantia());
            pp.setInt(i++, o.getIdproveedor());
            pp.setInt(i++, o.getIdalmacen());
            pp.setDouble(i++, o.getPorcentaje());
            pp.setInt(i++, o.getAplicogarantia());
            pp.setInt(i++, o.getAutorizogarantia());
            pp.setString(i++, o.getMotivosm());
            pp.setString(i++, o.getMotivodes());
            pp.setInt(i++, o.getDictamen());
            pp.setInt(i++, o.getFormatoSM());
            pp.setInt(i++, o.getFormatoD());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdauditor());
            pp.setInt(i++, o.getIdp1());
            pp.setInt(i++, o.getIdp2());
            pp.setInt(i++, o.getIdp3());
            pp.setDouble(i++, o.getKM_aplico());
            pp.setInt(i++, o.getPER_aplico());
            pp.setInt(i++, o.getEstatus());
            // The 33rd parameter, the idgarantia of the WHERE clause, so the row to change is
            // picked by obj's id.
            pp.setInt(i++, o.getIdgarantia());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#",this.tabla),pp.getParamLIst());
            int key = ps.executeUpdate();
            // lastQuery is replaced by a statement naming only the columns that differ from the
            // stored row. For example, if only cantidad went from 3 to 5, it becomes an UPDATE
            // setting cantidad to 5 for that id. If nothing differs, it becomes "".
            if(key >= 0)
               lastQuery = this.getShortUpdate(original,o);
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
  }
    /**
     * Deletes by o.getIdgarantia() alone, ignoring o's other fields. It returns the number of rows
     * deleted, which is 0 when the id is absent, or -1 on an SQLException.
     */
    public int remove(GarantiasMA o)
    {
        if(tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#",this.tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdgarantia());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#",this.tabla),pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
  }
    /**
     * Looks up the row whose idgarantia equals o's id. It returns a new GarantiasMA built from
     * that row, not the object passed in, or null when there is no match or an SQLException is
     * raised.
     */
    public GarantiasMA find(GarantiasMA o)
    {
        if(tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#",this.tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdgarantia());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#",this.tabla),pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read. Since idgarantia is compared with equality, at most one
            // match is expected.
            if(rs.next())
            {
                // Reassigning o replaces only the local reference. The caller's object is left as
                // it was.
                o = this.getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
  }
    /**
     * Runs the select that jb renders, optionally filtered by cb, and turns each row into a
     * ModelMap holding one model per joined alias. It does not use tabla, so setTabla is not
     * needed here. It returns an empty list when jb is null and null when any exception is raised.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        if(jb == null)
            return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // When cb has bound values, its criteria follow an inserted " WHERE ". When it has
            // none, its criteria text is appended as is, so it must bring its own leading keyword
            // and spacing.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else
            if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            // The values are bound in the order cb.getValuesList returns them, which must match
            // the order of the ? marks in getPreparedCriteria.
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                  lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else
            lastQuery = jb.toString();
            rs = ps.executeQuery();
            while(rs.next())
            {
                // A new iterator over the join list is passed for every row, so each row's mapping
                // starts again at the first join. getMapFromRS consumes the iterator as it moves
                // along the chain.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            // The list may be empty when nothing matches. Only the failure path below ends in
            // null.
            return list;
        } catch(Exception ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
  }
    /**
     * Selects whole GarantiasMA rows from the current table, filtered by cb if one is given. It
     * returns an empty list when nothing matches and null after an SQLException.
     */
    public List<GarantiasMA> findBy(CriteriaBuilder cb)
    {
        if(this.tabla == null)throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        lastQuery = "";
        GarantiasMA o = null;
        List<GarantiasMA> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The WHERE clause is built with the same rule as the join-based findBy: " WHERE " is
            // inserted only when cb has values; otherwise cb's criteria text is appended directly
            // to the base select.
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#",this.tabla));
            else
            if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#",this.tabla)+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#",this.tabla) + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#",this.tabla)+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                  lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#",this.tabla) + cb.getPreparedCriteria();
            }
            else
            lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#",this.tabla);
            // Each row is mapped by column name through getEntityFromRS, so the column order of
            // the table does not matter here.
            rs = ps.executeQuery();
            while(rs.next())
            {
                o = this.getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
  }
    /**
     * Passing a null CriteriaBuilder makes findBy run the bare FIND_BY_BASE select, returning
     * every row of the current table.
     */
    public List<GarantiasMA> findAll()
    {
        return this.findBy(null);
  }
    /**
     * Runs query, a count template that may carry the #&tabla&# marker, with the same criteria
     * handling as findBy. It returns the first column of the first row, 0 when no row comes back,
     * and -1 on an SQLException.
     */
    public int getCount(CriteriaBuilder cb, String query)
    {
        if(tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        int rows = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Marker replacement happens here as well, so a caller-supplied query may name the
            // table through the marker instead of a fixed name.
            if(cb == null)
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#",this.tabla));
            else
            if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
               ps = conn.prepareStatement(query.replaceFirst("#&tabla&#",this.tabla)+" WHERE "+cb.getPreparedCriteria());
            else
               ps = conn.prepareStatement(query.replaceFirst("#&tabla&#",this.tabla)+cb.getPreparedCriteria());
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#",this.tabla)+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                lastQuery = query.replaceFirst("#&tabla&#",this.tabla) + cb.getPreparedCriteria();
            }
            else
            lastQuery = query.replaceFirst("#&tabla&#",this.tabla);
            rs = ps.executeQuery();
            // A COUNT query yields exactly one row, so reading column 1 of the first row gives the
            // total.
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
  }
    /**
     * Counts rows of the current table that match cb, using the GET_COUNT template.
     */
    public int getCount(CriteriaBuilder cb)
    {
        return this.getCount(cb,GET_COUNT);
  }
    /**
     * Counts all rows of the current table. A null criteria adds no WHERE clause.
     */
    public int getCount()
    {
        return this.getCount(null);
  }
    /**
     * Asks the database server, not the local JVM, for its current timestamp. It does not use
     * tabla, so setTabla is not needed. It returns null if the query fails or yields no row.
     */
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next())
            {
                // The returned java.sql.Timestamp is a subclass of java.util.Date, so it is
                // returned directly as the declared type.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
  }
    /**
     * Builds a GarantiasMA from the row the cursor is on now; the caller must already have called
     * next(). Columns are read by bare name. By JDBC rules, a SQL NULL in an int or double column
     * arrives as 0, and a NULL date or time arrives as null.
     */
    public GarantiasMA getEntityFromRS(ResultSet rs) throws SQLException
    {
        GarantiasMA o = null;
        if(rs != null)
        {
            o = new GarantiasMA();
            o.setIdgarantia(rs.getInt("idgarantia"));
            o.setFolio(rs.getString("folio"));
            o.setIdordenservicio(rs.getInt("idordenservicio"));
            o.setFolioactividad(rs.getString("folioactividad"));
            o.setIdrefaccion(rs.getInt("idrefaccion"));
            o.setCantidad(rs.getInt("cantidad"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setIdsocio(rs.getInt("idsocio"));
            o.setFecharetiro(rs.getDate("fecharetiro"));
            o.setHoraretiro(rs.getTime("horaretiro"));
            o.setFechaentrega(rs.getDate("fechaentrega"));
            o.setIdtipogarantia(rs.getInt("idtipogarantia"));
            o.setIdproveedor(rs.getInt("idproveedor"));
            o.setIdalmacen(rs.getInt("idalmacen"));
            o.setPorcentaje(rs.getDouble("porcentaje"));
            o.setAplicogarantia(rs.getInt("aplicogarantia"));
            o.setAutorizogarantia(rs.getInt("autorizogarantia"));
            o.setMotivosm(rs.getString("motivosm"));
            o.setMotivodes(rs.getString("motivodes"));
            o.setDictamen(rs.getInt("dictamen"));
            o.setFormatoSM(rs.getInt("formatoSM"));
            o.setFormatoD(rs.getInt("formatoD"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdauditor(rs.getInt("idauditor"));
            o.setIdp1(rs.getInt("idp1"));
            o.setIdp2(rs.getInt("idp2"));
            o.setIdp3(rs.getInt("idp3"));
            o.setKM_aplico(rs.getDouble("KM_aplico"));
            o.setPER_aplico(rs.getInt("PER_aplico"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
  }
    /**
     * Fills one link of a join chain from the current row. It reads this table's columns as
     * alias.column, then either hands the rest of the iterator to the next join's DAO or, at the
     * end of the chain, creates the ModelMap. Each link then adds its own model under its alias,
     * so the map is filled from the last join back to the first.
     */
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException,InstantiationException,IllegalAccessException
    {
        ModelMap mc = null;
        GarantiasMA o = null;
        // With no result set or no iterator it returns null, and the join-based findBy skips null
        // maps.
        if(rs != null && join != null)
        {
            String alias = null;
            // actual is supplied when a preceding DAO in the chain already took this join off the
            // iterator. Only the first call, from findBy, takes its own join here.
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            // Every column is looked up by the name alias plus "." plus the column name, so the
            // select that JoinBuilder renders must expose its columns under those labels.
            o = new GarantiasMA();
            o.setIdgarantia(rs.getInt(alias+".idgarantia"));
            // index counts the columns this link has consumed. It rises by 33, one per field, and
            // is then passed to the next DAO. The lookups in this method do not use it.
            index++;
            o.setFolio(rs.getString(alias+".folio"));
            index++;
            o.setIdordenservicio(rs.getInt(alias+".idordenservicio"));
            index++;
            o.setFolioactividad(rs.getString(alias+".folioactividad"));
            index++;
            o.setIdrefaccion(rs.getInt(alias+".idrefaccion"));
            index++;
            o.setCantidad(rs.getInt(alias+".cantidad"));
            index++;
            o.setIdunidad(rs.getInt(alias+".idunidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias+".idtipounidad"));
            index++;
            o.setIdsocio(rs.getInt(alias+".idsocio"));
            index++;
            o.setFecharetiro(rs.getDate(alias+".fecharetiro"));
            index++;
            o.setHoraretiro(rs.getTime(alias+".horaretiro"));
            index++;
            o.setFechaentrega(rs.getDate(alias+".fechaentrega"));
            index++;
            o.setIdtipogarantia(rs.getInt(alias+".idtipogarantia"));
            index++;
            o.setIdproveedor(rs.getInt(alias+".idproveedor"));
            index++;
            o.setIdalmacen(rs.getInt(alias+".idalmacen"));
            index++;
            o.setPorcentaje(rs.getDouble(alias+".porcentaje"));
            index++;
            o.setAplicogarantia(rs.getInt(alias+".aplicogarantia"));
            index++;
            o.setAutorizogarantia(rs.getInt(alias+".autorizogarantia"));
            index++;
            o.setMotivosm(rs.getString(alias+".motivosm"));
            index++;
            o.setMotivodes(rs.getString(alias+".motivodes"));
            index++;
            o.setDictamen(rs.getInt(alias+".dictamen"));
            index++;
            o.setFormatoSM(rs.getInt(alias+".formatoSM"));
            index++;
            o.setFormatoD(rs.getInt(alias+".formatoD"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setIdauditor(rs.getInt(alias+".idauditor"));
            index++;
            o.setIdp1(rs.getInt(alias+".idp1"));
            index++;
            o.setIdp2(rs.getInt(alias+".idp2"));
            index++;
            o.setIdp3(rs.getInt(alias+".idp3"));
            index++;
            o.setKM_aplico(rs.getDouble(alias+".KM_aplico"));
            index++;
            o.setPER_aplico(rs.getInt(alias+".PER_aplico"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            // Any remaining join is handled next. Calling next() here advances the shared
            // iterator, so the next DAO receives that join as its actual argument and does not
            // take it again.
            if(join.hasNext())
            {
                Join j = join.next();
                // Each Join must name its DAO class, since the next link is created from that
                // class.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO is obtained from the Guice injector by class, so it receives the
                // same kind of injected Persistencia and server settings as this one.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join,j);
           }
            else
            {
              // The last link of the chain creates the empty map that every earlier link then adds
              // to.
              mc = new ModelMap(new HashMap());
          }
                // The model is added after the recursive call returns. For example, with joins a
                // then b, b's DAO creates the map and adds its model under "b", and this DAO then
                // adds its own under "a".
                mc.addModel(alias, o);
      }
      return mc;
  }
    /**
     * Builds a readable UPDATE naming only the columns whose value in after differs from before,
     * with after's values filled in. It returns "" when no column differs. It is used only to
     * produce the logged text in lastQuery; the SQL executed by edit is the full UPDATE.
     */
    private String getShortUpdate(GarantiasMA before, GarantiasMA after) throws SQLException
    {
        java.util.ArrayList lista = new ArrayList();
        // The table suffix is concatenated here directly instead of through the #&tabla&# marker.
        // The same prefix is rebuilt on the final check to detect that no column was added.
        String temp = "UPDATE siat.garantias"+tabla+" SET ";
        // Primitive fields are compared with != on their values. Strings and dates use equals, so
        // two distinct objects with the same content count as unchanged.
        if(before.getIdgarantia() != after.getIdgarantia()) {
            temp+= "idgarantia = ?, ";
            lista.add(after.getIdgarantia());
      }
        if(!before.getFolio().equals(after.getFolio()))
        {
            temp+= "folio = ?, ";
            lista.add(after.getFolio());
      }
        if(before.getIdordenservicio() != after.getIdordenservicio()) {
            temp+= "idordenservicio = ?, ";
            lista.add(after.getIdordenservicio());
      }
        if(!before.getFolioactividad().equals(after.getFolioactividad()))
        {
            temp+= "folioactividad = ?, ";
            lista.add(after.getFolioactividad());
      }
        if(before.getIdrefaccion() != after.getIdrefaccion()) {
            temp+= "idrefaccion = ?, ";
            lista.add(after.getIdrefaccion());
      }
        if(before.getCantidad() != after.getCantidad()) {
            temp+= "cantidad = ?, ";
            lista.add(after.getCantidad());
      }
        if(before.getIdunidad() != after.getIdunidad()) {
            temp+= "idunidad = ?, ";
            lista.add(after.getIdunidad());
      }
        if(before.getIdtipounidad() != after.getIdtipounidad()) {
            temp+= "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
      }
        if(before.getIdsocio() != after.getIdsocio()) {
            temp+= "idsocio = ?, ";
            lista.add(after.getIdsocio());
      }
        // Dates and times handle nulls in two branches. The first catches a non-null old value
        // that differs, including a change to null. The else-if catches null becoming non-null.
        // Both null counts as unchanged.
        if(before.getFecharetiro() != null && !before.getFecharetiro().equals(after.getFecharetiro())) {
            temp+= "fecharetiro = ?, ";
            lista.add(after.getFecharetiro());
      }
        else if(before.getFecharetiro() != after.getFecharetiro() && (before.getFecharetiro() == null || after.getFecharetiro() == null))
        {
            temp+= "fecharetiro = ?, ";
            lista.add(after.getFecharetiro());
      }
        if(before.getHoraretiro() != null && !before.getHoraretiro().equals(after.getHoraretiro())) {
            temp+= "horaretiro = ?, ";
            lista.add(after.getHoraretiro());
      }
        else if(before.getHoraretiro() != after.getHoraretiro() && (before.getHoraretiro() == null || after.getHoraretiro() == null))
        {
            temp+= "horaretiro = ?, ";
            lista.add(after.getHoraretiro());
      }
        if(before.getFechaentrega() != null && !before.getFechaentrega().equals(after.getFechaentrega())) {
            temp+= "fechaentrega = ?, ";
            lista.add(after.getFechaentrega());
      }
        else if(before.getFechaentrega() != after.getFechaentrega() && (before.getFechaentrega() == null || after.getFechaentrega() == null))
        {
            temp+= "fechaentrega = ?, ";
            lista.add(after.getFechaentrega());
      }
        if(before.getIdtipogarantia() != after.getIdtipogarantia()) {
            temp+= "idtipogarantia = ?, ";
            lista.add(after.getIdtipogarantia());
      }
        if(before.getIdproveedor() != after.getIdproveedor()) {
            temp+= "idproveedor = ?, ";
            lista.add(after.getIdproveedor());
      }
        if(before.getIdalmacen() != after.getIdalmacen()) {
            temp+= "idalmacen = ?, ";
            lista.add(after.getIdalmacen());
      }
        // porcentaje and KM_aplico are doubles compared exactly, so any difference in the stored
        // value, however small, lists the column.
        if(before.getPorcentaje() != after.getPorcentaje()) {
            temp+= "porcentaje = ?, ";
            lista.add(after.getPorcentaje());
      }
        if(before.getAplicogarantia() != after.getAplicogarantia()) {
            temp+= "aplicogarantia = ?, ";
            lista.add(after.getAplicogarantia());
      }
        if(before.getAutorizogarantia() != after.getAutorizogarantia()) {
            temp+= "autorizogarantia = ?, ";
            lista.add(after.getAutorizogarantia());
      }
        if(!before.getMotivosm().equals(after.getMotivosm()))
        {
            temp+= "motivosm = ?, ";
            lista.add(after.getMotivosm());
      }
        if(!before.getMotivodes().equals(after.getMotivodes()))
        {
            temp+= "motivodes = ?, ";
            lista.add(after.getMotivodes());
      }
        if(before.getDictamen() != after.getDictamen()) {
            temp+= "dictamen = ?, ";
            lista.add(after.getDictamen());
      }
        if(before.getFormatoSM() != after.getFormatoSM()) {
            temp+= "formatoSM = ?, ";
            lista.add(after.getFormatoSM());
      }
        if(before.getFormatoD() != after.getFormatoD()) {
            temp+= "formatoD = ?, ";
            lista.add(after.getFormatoD());
      }
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp+= "fechamod = ?, ";
            lista.add(after.getFechamod());
      }
        else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
        {
            temp+= "fechamod = ?, ";
            lista.add(after.getFechamod());
      }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp+= "horamod = ?, ";
            lista.add(after.getHoramod());
      }
        else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
        {
            temp+= "horamod = ?, ";
            lista.add(after.getHoramod());
      }
        if(before.getIdpersonal() != after.getIdpersonal()) {
            temp+= "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
      }
        if(before.getIdauditor() != after.getIdauditor()) {
            temp+= "idauditor = ?, ";
            lista.add(after.getIdauditor());
      }
        if(before.getIdp1() != after.getIdp1()) {
            temp+= "idp1 = ?, ";
            lista.add(after.getIdp1());
      }
        if(before.getIdp2() != after.getIdp2()) {
            temp+= "idp2 = ?, ";
            lista.add(after.getIdp2());
      }
        if(before.getIdp3() != after.getIdp3()) {
            temp+= "idp3 = ?, ";
            lista.add(after.getIdp3());
      }
        if(before.getKM_aplico() != after.getKM_aplico()) {
            temp+= "KM_aplico = ?, ";
            lista.add(after.getKM_aplico());
      }
        if(before.getPER_aplico() != after.getPER_aplico()) {
            temp+= "PER_aplico = ?, ";
            lista.add(after.getPER_aplico());
      }
        if(before.getEstatus() != after.getEstatus()) {
            temp+= "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // If the text is longer than the bare prefix, at least one column changed and the clause
        // can be closed.
        if(!temp.equals("UPDATE siat.garantias"+tabla+" SET "))
        {
                // Removes the trailing ", " left by the last column added. For example, "SET folio
                // = ?, cantidad = ?, " becomes "SET folio = ?, cantidad = ?".
                temp=temp.substring(0, temp.length()-2);
                // The id is added to the value list last, so it fills the WHERE placeholder after
                // all the SET values.
                temp+=" WHERE idgarantia = ?";    lista.add(after.getIdgarantia());
                return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        else
           return "";
    }
}
