/*
 * Reads and writes rows of the camiones.estatus table over JDBC and maps them to Estatus objects
 * or, for join queries, to ModelMap entries. Each data method opens a connection through
 * persistencia for the injected server name, prepares and binds a statement, runs it, and closes
 * the result set, statement and connection in finally. SQL errors are logged and returned as -1 or
 * null instead of being thrown. Most methods first reset the shared lastQuery field and then store
 * a readable rendering of the SQL they built, so getLastQuery reports only the most recent call on
 * this instance. Join results are built by getMapFromRS, which hands the same join iterator on to
 * the next join's DAO.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Estatus;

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
 * Clase <code>EstatusDao</code>.
 *
 * @see         GenericDao
 */
public class EstatusDao implements GenericDao<Estatus>{
    
    /**
     * Connection source; connect(server) is called once per operation, and that connection is
     * closed before the method returns.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the name "Server13" and passed to every connect call.
     */
    protected String server;
    /**
     * Readable text of the last statement built, used for logging on failure and exposed through
     * getLastQuery; it is overwritten by each call that resets it.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.estatus";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.estatus";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.estatus WHERE idstatus = ? ";
    /**
     * Has no column list, so the six values fill the table's columns in its own order; create
     * binds idstatus, nombre, fecha, status, tipo, idpersonal, so that must match the table.
     */
    private static final String INSERT = "INSERT INTO camiones.estatus VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.estatus WHERE idstatus = ? ";
    /**
     * idstatus is bound last as the key of the WHERE clause, so this statement never changes the
     * id itself.
     */
    private static final String UPDATE = "UPDATE camiones.estatus SET "
                                        + "nombre = ?, fecha = ?, status = ?, tipo = ?, idpersonal = ? "
                                        + "WHERE idstatus = ?";
    
    /** Creates a new instance of EstatusDao
     * @param persistencia The <code>Persistencia</code> class anotated with Guice to the inject.
     */
    @Inject
    public EstatusDao(Persistencia persistencia, @Named("Server13") String server )
    {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Meaningful only right after a call on the same instance, since every later call replaces the
     * value.
     */
    public String getLastQuery()
    {
        return lastQuery;
    }
    
    @Override
    public long create(Estatus o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        // Stays -1 on failure; otherwise holds the row count from executeUpdate rather than a
        // generated key, e.g. 1 when the row is inserted.
        long key = -1;
        try
        {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setDouble(i++, o.getIdstatus());
            pp.setString(i++, o.getNombre());
            // A null fecha is bound as SQL NULL; otherwise a java.sql.Date is built from the same
            // millisecond value.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null );
            pp.setInt(i++, o.getStatus());
            pp.setInt(i++, o.getTipo());
            pp.setDouble(i++, o.getIdpersonal());
            // Rendered before execution, so a failing executeUpdate is logged with the full
            // statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }
    
    @Override
    public int edit(Estatus obj)
    {
        lastQuery = "";
        // Loads the current row by the incoming id; if it does not exist or the lookup failed,
        // edit returns -1 without running the update. This call also overwrites lastQuery, which
        // the next steps replace.
        Estatus original = find(obj);
        if (original == null)
            return -1;
        Estatus o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key = -1;
        try
        {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null );
            pp.setInt(i++, o.getStatus());
            pp.setInt(i++, o.getTipo());
            pp.setDouble(i++, o.getIdpersonal());
            pp.setDouble(i++, o.getIdstatus());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            key = ps.executeUpdate();
            // executeUpdate never returns a negative count, so on success lastQuery becomes the
            // short form listing only the changed columns, or "" when nothing differs, even if 0
            // rows were updated.
            if (key >= 0)
                lastQuery = getShortUpdate(original, o);
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Any SQL failure is reported as -1, the same value as a missing row.
            key = -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }
    
    @Override
    public int remove(Estatus o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key = -1;
        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setDouble(i++, o.getIdstatus());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Number of rows deleted: 0 when no row has that id, -1 only on failure.
            key = ps.executeUpdate();
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            key = -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }
    
    @Override
    public Estatus find(Estatus o)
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
            pp.setDouble(i++, o.getIdstatus());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // An empty result gives null; the finally block still closes everything. Null also
            // comes back on SQLException, so callers cannot tell a missing row from a failed
            // query.
            if(!rs.next())
                return null;
            // A new object is built from the row, so the argument passed in is never modified.
            o = getEntityFromRS(rs);
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // A null join builder returns an empty list without connecting or touching lastQuery.
        if (jb == null)
            return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // With no criteria the join SQL runs as is; with bound values the criteria follow "
            // WHERE "; otherwise the criteria text is appended directly, so it must carry its own
            // separator.
            if (cb == null)
                ps = conn.prepareStatement( jb.toString());
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    // Values are bound positionally from 1 in list order, so the placeholders in
                    // the criteria must appear in that same order.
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

            while (rs.next())
            {
                // Each row starts at column index 1 with a fresh iterator over the join list, so
                // the first join supplies this entity's alias and each later join is mapped by its
                // own DAO.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
            }
        }
        catch (Exception ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Any exception, including reflection or runtime errors raised while mapping, gives
            // null, unlike the empty list returned when no row matches.
            list = null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    @Override
    public List<Estatus> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Estatus o = null;
        List<Estatus> list = new ArrayList<Estatus>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // Same three-way choice as the join variant, applied to the plain SELECT over the
            // whole table.
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();

            while (rs.next())
            {
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    @Override
    public List<Estatus> findAll()
    {
        // A null criteria builder selects every row with no filter.
        return findBy(null);
    }
    
    /**
     * query is caller-supplied COUNT SQL, extended with the criteria exactly as findBy does; the
     * result is the first column of the first row, 0 when there is no row, and -1 on failure.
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
                ps = conn.prepareStatement(query);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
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
            if (rs.next())
                rows = rs.getInt(1);
        }
        catch(SQLException ex)
        {
            rows = -1;
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        // Counts over the whole table, narrowed by cb when given.
        return getCount(cb, GET_COUNT);
    }
    
    
    @Override
    public int getCount()
    {
        return getCount(null);
    }
    
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        // Asks the database server for its clock; lastQuery is neither reset nor set here. Returns
        // the timestamp, or null when there is no row or the query fails.
        String query = "SELECT CURRENT_TIMESTAMP";
        try
        {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            return (rs.getTimestamp(1));
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,query,Thread.currentThread().getStackTrace());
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
     * Reads the row the cursor is already on and does not advance it, so the caller must call next
     * first. Following JDBC, SQL NULL in the numeric columns is read as 0.
     */
    @Override
    public Estatus getEntityFromRS(ResultSet rs)
            throws SQLException
    {
        Estatus o = null;
        if (rs != null)
        {
            o = new Estatus();
            o.setIdstatus(rs.getDouble("idstatus"));
            o.setNombre(rs.getString("nombre"));
            o.setFecha(rs.getDate("fecha"));
            o.setStatus(rs.getInt("status"));
            o.setTipo(rs.getInt("tipo"));
            o.setIdpersonal(rs.getDouble("idpersonal"));
            return o;
        }
        return null;
    }

    /**
     * The alias comes from actual when a previous DAO passes it in; otherwise the next join is
     * taken from the iterator. Columns are read by label, e.g. alias "e" reads "e.idstatus". index
     * goes up by one per column and is handed to the next DAO. Example with joins [A, B]: this
     * call takes A, reads the six A columns (index 1 to 7), takes B, and calls B's DAO with index
     * 7 and actual B. That DAO builds the map, and this entity is added to it under A's alias.
     * Each join is consumed exactly once.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Estatus o = null;
        if (rs != null && join != null)
        {
            String alias = null;
            if (actual != null)
                alias = actual.getAlias();
            else if (join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Estatus();
            o.setIdstatus(rs.getDouble(alias + ".idstatus"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setStatus(rs.getInt(alias + ".status"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setIdpersonal(rs.getDouble(alias + ".idpersonal"));
            index++;
            if (join.hasNext())
            {
                Join j = join.next();
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO for the next join is created through the injector, so it gets its own
                // persistence and server bindings.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap(new HashMap<String, Object>());
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that names only the columns that differ between before and after,
     * for logging. Example: only status changes from 1 to 2, giving "UPDATE camiones.estatus SET
     * status = ? WHERE idstatus = ?" rendered with 2 and the id.
     */
    private String getShortUpdate(Estatus before, Estatus after)
            throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.estatus SET ";
        if (before.getIdstatus() != after.getIdstatus())
        {
            temp += "idstatus = ?, ";
            lista.add(after.getIdstatus());
        }
        if (before.getNombre() == null ? after.getNombre() != null : !before.getNombre().equals(after.getNombre()))
        {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        // The first branch covers a non-null old date that differs from the new one. The else-if
        // covers exactly one side being null, since two nulls are the same reference and count as
        // no change.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha()))
        {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null))
        {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getStatus() != after.getStatus())
        {
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }
        if (before.getTipo() != after.getTipo())
        {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if (before.getIdpersonal() != after.getIdpersonal())
        {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // When at least one column was added, the trailing ", " (two characters) is cut and the
        // WHERE on after's id is appended; otherwise "" signals that nothing changed.
        if (!temp.equals("UPDATE camiones.estatus SET "))
        {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idstatus = ?";
            lista.add(after.getIdstatus());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
