/*
 * Reads and writes rows of the rutaslogisticas.bitacora table, each row keyed by idbitacora
 * together with idrutalogistica, through connections that persistencia opens for one configured
 * server. Every method opens its own connection, runs one prepared statement and closes the
 * connection in a finally block, so no connection is held between calls. SQL errors are logged
 * with the statement text and turned into -1 or null instead of being thrown. Each method except
 * getCurrentDate first clears lastQuery, then stores the statement with its values filled in.
 * getMapFromRS lets several DAOs share one joined result row, each reading its own alias.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Bitacora;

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

public class BitacoraDao implements GenericDao<Bitacora> {

    /**
     * Source of connections; connect is called with the server name at the start of every method,
     * and nothing is pooled here.
     */
    protected Persistencia persistencia;
    /**
     * Server name, injected from the binding named Server23, passed to every connect call.
     */
    protected String server;
    /**
     * Text of the last statement built on this instance, with its parameters inlined, for logging;
     * it is state on the instance, not local to a call.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.bitacora";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.bitacora";
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.bitacora WHERE idbitacora = ? AND idrutalogistica = ? ";
    /**
     * No column list, so the seven values bound in create must follow the table's own column
     * order.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.bitacora VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.bitacora WHERE idbitacora = ? AND idrutalogistica = ? ";
    /**
     * The key columns sit last in the WHERE clause, so edit binds the five data columns first and
     * the two keys after them.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.bitacora SET fechainicio = ?, idpersonal = ?, fechamod = ?, horamod = ?, estatus = ? WHERE idbitacora = ? AND idrutalogistica = ?";


    /**
     * Guice builds the DAO; the Named qualifier picks which configured server string is used.
     */
    @Inject
    public BitacoraDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }


    /**
     * Returns the row count from executeUpdate, 1 for a stored row, or -1 when the insert throws,
     * for example on a duplicate key pair.
     */
    @Override
    public long create(Bitacora o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdbitacora());
            pp.setInt(i++,o.getIdrutalogistica());
            // java.util.Date values become java.sql.Date through their millisecond value; a null
            // field is passed through as null.
            pp.setDate(i++,o.getFechainicio() != null ? new java.sql.Date(o.getFechainicio().getTime()) : null);
            pp.setInt(i++,o.getIdpersonal());
            pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++,o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++,o.getEstatus());

            // Built before execution, so the failure log in the catch block shows the exact
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row first; -1 means either no row with that key pair or a failed update,
     * and the two cases return the same value.
     */
    @Override
    public int edit(Bitacora obj)
    {
        lastQuery = "";
        // find also sets lastQuery, which this method overwrites below with the UPDATE text.
        Bitacora original = this.find(obj);
        if(original != null)
        {
            Bitacora o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDate(i++,o.getFechainicio() != null ? new java.sql.Date(o.getFechainicio().getTime()) : null);
                pp.setInt(i++,o.getIdpersonal());
                pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++,o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++,o.getEstatus());
                // Keys come from obj itself, so edit can change only the five data columns and
                // never moves a row to another key.
                pp.setInt(i++,o.getIdbitacora());
                pp.setInt(i++,o.getIdrutalogistica());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if(key >= 0){
                    // On success lastQuery holds only the changed columns; it is the empty string
                    // when the new values equal the stored ones.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        else{
            return -1;
        }
    }

    /**
     * Deletes by the two keys only; other fields of o are ignored. It returns 0 when no row
     * matched and -1 on an SQL error.
     */
    @Override
    public int remove(Bitacora o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {

            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdbitacora());
            pp.setInt(i++,o.getIdrutalogistica());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses only the two key fields of o and returns a new object built from the row, so the
     * caller's argument is not filled in.
     */
    @Override
    public Bitacora find(Bitacora o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdbitacora());
            pp.setInt(i++,o.getIdrutalogistica());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The key pair identifies at most one row, so only the first result is read.
            if (rs.next())
            {
                o = getEntityFromRS(rs);
            }
            else
            {
                o = null;
            }
            return o;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the query text produced by JoinBuilder, optionally filtered, and maps each row into a
     * ModelMap that holds one model per join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned before any
        // connection is opened.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else
            {
                // WHERE is added only when the criteria carry values to bind; otherwise the
                // criteria text is appended as is, so it must hold its own leading keyword or be
                // empty.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
                else
                {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    // Placeholders are bound in list order, so the i-th value fills the i-th
                    // question mark of getPreparedCriteria.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next())
            {
                // Each row starts a fresh iterator over the join list, and field position 1, so
                // every row is mapped from the first join onward.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        }
        catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Catches Exception, not only SQLException, so a RuntimeException thrown by
            // getMapFromRS for a join without a DAO class also ends here as null.
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same statement building as the join variant but over FIND_BY_BASE; a null cb selects every
     * row, which is how findAll works.
     */
    @Override
    public List<Bitacora> findBy(CriteriaBuilder cb)
{
        lastQuery = "";
        Bitacora o = null;
        List<Bitacora> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            if (cb == null)
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else
            {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
                else
                {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();

            while (rs.next())
            {
                o = getEntityFromRS(rs);
                if(o != null)
                {
                    list.add(o);
                }
            }
            // An empty list means the query ran and matched nothing; null means it failed.
            return list;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Bitacora> findAll()
    {
        return this.findBy(null);
    }

    /**
     * query is the base SELECT, normally a COUNT, and criteria are attached exactly as in findBy;
     * only column 1 of the first row is read.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null)
            {
                ps = conn.prepareStatement(query);
            }
            else
            {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
                else
                {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // With no row the count stays 0; -1 signals an SQL error.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of the bitacora table, filtered by cb when it is not null.
     */
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Asks the database, not the JVM, for the time, so every caller gets the server's clock.
     */
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next())
            {
                // A java.sql.Timestamp is returned under its java.util.Date supertype, keeping its
                // nanosecond field.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            else
            {
                return null;
            }
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is already on, by plain column name; the caller must have called
     * next. It returns null only when rs is null.
     */
    @Override
    public Bitacora getEntityFromRS(ResultSet rs) throws SQLException
    {
        Bitacora o;
        if (rs != null)
        {
            o = new Bitacora();
            // getInt gives 0 for an SQL NULL, so a missing integer cannot be told apart from zero
            // here.
            o.setIdbitacora(rs.getInt("idbitacora"));
            o.setIdrutalogistica(rs.getInt("idrutalogistica"));
            o.setFechainicio(rs.getDate("fechainicio"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setEstatus(rs.getInt("estatus"));


            return o;
        }
        else
        {
            return null;
        }
    }

    /**
     * Maps one joined row by recursion over a shared Join iterator: each DAO reads its own alias,
     * consumes the next join and hands it to that join's DAO, and models are added to the map as
     * the calls return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Bitacora o = null;
        if ((rs != null) && (join != null))
        {
            String alias = null;
            // When called from another DAO, actual is the join that caller already took from the
            // iterator; on the first call it is null and this DAO takes the first join itself.
            if (actual != null)
            {
                alias = actual.getAlias();
            }
            else
            {
                if (join.hasNext())
                {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Bitacora();
            o.setIdbitacora(rs.getInt(alias + "." + "idbitacora"));
            // index counts the seven columns read and reaches the next DAO as its start position,
            // e.g. 1 on entry becomes 8; the reads themselves use alias-qualified names, not
            // index.
            index++;
            o.setIdrutalogistica(rs.getInt(alias + "." + "idrutalogistica"));
            index++;
            o.setFechainicio(rs.getDate(alias + "." + "fechainicio"));
            index++;
            o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + "." + "fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + "." + "horamod"));
            index++;
            o.setEstatus(rs.getInt(alias + "." + "estatus"));
            index++;

            // Delegate the next joined table to its own DAO
            if (join.hasNext())
            {
                Join j = join.next();
                if (j.getDao() != null)
                {
                    // The next DAO comes from the Guice injector by the class stored on the join
                    // and continues with the same iterator, so the joins are consumed in order.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
                else
                {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }
            else
            {
                // The last join in the chain creates the shared map; every DAO back up the chain
                // adds its model to that same instance.
                mc = new ModelMap(new HashMap());
            }
            // The model is stored under its alias, so two joins of the same table stay apart only
            // if their aliases differ.
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds a loggable UPDATE containing only the columns that changed
    private String getShortUpdate(Bitacora before, Bitacora after) throws SQLException{
        // Values are collected in the same order as the placeholders appended to temp, so DBUtils
        // fills each question mark with the matching value.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE rutaslogisticas.bitacora SET ";
        if(before.getIdbitacora() != after.getIdbitacora())
        {
            temp += "idbitacora = ?, ";
            lista.add(after.getIdbitacora());
        }
        if(before.getIdrutalogistica() != after.getIdrutalogistica())
        {
            temp += "idrutalogistica = ?, ";
            lista.add(after.getIdrutalogistica());
        }
        // Dates compare by equals when the old value exists; an old value with a null new value
        // also lands here, because equals(null) is false.
        if(before.getFechainicio() != null && !before.getFechainicio().equals(after.getFechainicio()))
        {
            temp += "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        }
        else if(before.getFechainicio() != after.getFechainicio() && (before.getFechainicio() == null || after.getFechainicio() == null))
        {
            // Reached when the old date is null and the new one is not; two nulls are the same
            // reference and add nothing.
            temp += "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        }
        if(before.getIdpersonal() != after.getIdpersonal())
        {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getEstatus() != after.getEstatus())
        {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // temp still equal to the bare prefix means no column differed, and the empty string then
        // becomes lastQuery.
        if(temp.equals("UPDATE rutaslogisticas.bitacora SET ")){
            return "";
        }
        else{
            // Drops the trailing comma and space. Example: only estatus changed from 1 to 2 gives
            // SET estatus = ? followed by the WHERE clause.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idbitacora = ? AND idrutalogistica = ?";

            // The key values are appended last to match the two WHERE placeholders, so the list in
            // the example is 2 then the two keys.
            lista.add(after.getIdbitacora());
            lista.add(after.getIdrutalogistica());

            // The text is only rendered for logging and is never executed; the real update has
            // already run in edit.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
    }
}
