/*
 * Maps rows of the camiones.tipocaseta table to Tipocaseta objects and back, using plain JDBC.
 * Each public method opens its own connection from persistencia for the injected server name,
 * prepares one statement and binds its parameters. It then closes the result set, statement and
 * connection in a finally block. Before executing, every method except getCurrentDate records a
 * rendered copy of its SQL in lastQuery, which getLastQuery exposes and the logger receives on
 * failure. Because lastQuery is shared by the instance, it reflects only the latest call. Errors
 * are logged and returned as -1 or null instead of being thrown.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Tipocaseta;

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

public class TipocasetaDao implements GenericDao<Tipocaseta>
{
    /**
     * Source of connections; every method asks it for a fresh connection per call rather than
     * holding one open.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, bound through the named injection in the
     * constructor.
     */
    protected String server;
    /**
     * Rendered text of the most recent statement; reset to "" at the start of each data method, so
     * it is empty if a call fails before rendering.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.tipocaseta";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.tipocaseta";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.tipocaseta WHERE idtipocaseta = ? ";
    /**
     * Values are positional, so the bind order in create (idtipocaseta, nombre, idparent) must
     * match the table's column order.
     */
    private static final String INSERT = "INSERT INTO camiones.tipocaseta VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.tipocaseta WHERE idtipocaseta = ? ";
    /**
     * Parameter order is nombre, idparent, then the key; edit binds in exactly this order.
     */
    private static final String UPDATE = "UPDATE camiones.tipocaseta SET nombre = ?, idparent = ? WHERE idtipocaseta = ?";

    @Inject
    public TipocasetaDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery()
    {
        return lastQuery;
    }

    /**
     * The returned number is the row count from executeUpdate (1 for a single inserted row), not a
     * generated key; the caller supplies idtipocaseta. -1 means an SQLException was logged.
     */
    @Override
    public long create(Tipocaseta o)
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

            pp.setInt(i++, o.getIdtipocaseta());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getIdparent());

            // Rendered before executing so that a failure log shows the statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();

            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Loads the stored row first so it can both reject missing rows and describe which columns
     * changed; -1 is returned both when the row is absent and on SQLException.
     */
    @Override
    public int edit(Tipocaseta obj)
    {
        lastQuery = "";
        // find opens and closes its own connection, so the lookup and the update run on two
        // separate connections and not in one transaction.
        Tipocaseta original = find(obj);
        if (original != null)
        {
            Tipocaseta o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;

            Connection conn = persistencia.connect(server);

            try
            {

                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getIdparent());
                pp.setInt(i++, o.getIdtipocaseta());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate returns a row count of zero or more, so after a successful update
                // lastQuery is replaced by the short form from getShortUpdate, or "" when no field
                // differed.
                if (key >= 0)
                {
                    lastQuery = getShortUpdate(original, o);
                }

                return key;
            }
            catch (SQLException ex)
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        else
        {
            return -1;
        }
    }

    /**
     * Only the argument's idtipocaseta is used; the result is the number of rows deleted, 0 when
     * none matched.
     */
    @Override
    public int remove(Tipocaseta o)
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

            pp.setInt(i++, o.getIdtipocaseta());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();

            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Only the id of the argument is read; a new object is built from the first row, and null is
     * returned both when no row matches and on SQLException.
     */
    @Override
    public Tipocaseta find(Tipocaseta o)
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

            pp.setInt(i++, o.getIdtipocaseta());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if (!rs.next())
            {
                return null;
            }

            o = getEntityFromRS(rs);

            return o;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Runs the join SQL produced by jb and turns each row into a ModelMap holding one model per
     * join alias; a null jb returns an empty list without connecting.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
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

            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else
            {
                // WHERE is added only when there are bound values; otherwise the criteria text is
                // appended as-is and must supply any keyword and spacing itself.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            // Values are bound in list order starting at parameter 1, matching the placeholders in
            // the criteria text.
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else
                lastQuery = jb.toString();

            rs = ps.executeQuery();

            while (rs.next())
            {
                // Each row gets a fresh iterator over the join list and starts at column index 1,
                // so the first join supplies the alias of this DAO's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                {
                    list.add(mm);
                }
            }
            return list;
        }
        catch (Exception ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Same criteria composition as the join variant, but against the plain table select, reading
     * each row by unqualified column names; a null cb selects every row.
     */
    @Override
    public List<Tipocaseta> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Tipocaseta o = null;
        List<Tipocaseta> list = new ArrayList<Tipocaseta>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        
        try
        {
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else
            {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            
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
                {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else
                lastQuery = FIND_BY_BASE;
            
            rs = ps.executeQuery();
            
            while (rs.next())
            {
                o = getEntityFromRS(rs);
                
                if (o != null)
                {
                    list.add(o);
                }
            }
            return list;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Delegates with null criteria, which selects the whole table.
     */
    @Override
    public List<Tipocaseta> findAll()
    {
        return findBy(null);
    }

    /**
     * Appends criteria to the given count query the same way findBy does and reads column 1 of the
     * first row; returns 0 if no row comes back and -1 on SQLException.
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
            else
            {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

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
                {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else
                lastQuery = query;

            rs = ps.executeQuery();

            if (rs.next())
            {
                rows = rs.getInt(1);
            }
            return rows;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Counts over this table's base COUNT query.
     */
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount()
    {
        return getCount(null);
    }

    /**
     * Reads the clock of the database server rather than the JVM, returned as a Timestamp;
     * lastQuery is left untouched here.
     */
    @Override
    public Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next())
                return null;

            Date o = rs.getTimestamp(1);

            return o;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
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
     * Reads the current row by plain column names, so the caller must already have moved rs onto a
     * row; a null rs yields null.
     */
    @Override
    public Tipocaseta getEntityFromRS(ResultSet rs) throws SQLException
    {
        Tipocaseta o = null;

        if (rs != null)
        {
            o = new Tipocaseta();

            o.setIdtipocaseta(rs.getInt("idtipocaseta"));
            o.setNombre(rs.getString("nombre"));
            o.setIdparent(rs.getInt("idparent"));

            return o;
        }
        else
            return null;
    }

    /**
     * Builds one joined row recursively: each DAO reads its own columns, hands the rest of the
     * iterator to the next join's DAO, then adds its model to the map that comes back.
     */
    @SuppressWarnings(
    {"rawtypes", "unchecked"})
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Tipocaseta o = null;

        if (rs != null && join != null)
        {
            String alias = null;

            // A call from another DAO passes its Join as actual; a top-level call has none and
            // consumes the first join from the iterator to get the alias.
            if (actual != null)
                alias = actual.getAlias();
            else if (join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Tipocaseta();

            // Columns are read by alias-qualified name, so index is only advanced by three and
            // passed on, not used for reading.
            o.setIdtipocaseta(rs.getInt(alias + ".idtipocaseta"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setIdparent(rs.getInt(alias + ".idparent"));
            index++;

            // Example with joins [t, p]: this DAO reads t.*, takes p, and calls p's DAO with
            // actual p; that DAO, finding no more joins, creates the map and adds p, then this
            // call adds t.
            if (join.hasNext())
            {
                Join j = join.next();

                // A join without a DAO class aborts the whole row; the join findBy logs this and
                // returns null.
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

                // The next DAO is created through the shared injector from the class stored on the
                // join.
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
     * Renders an UPDATE that lists only fields differing between before and after, keyed by
     * after's id. Example: only nombre changed gives "UPDATE camiones.tipocaseta SET nombre = ?"
     * plus " WHERE idtipocaseta = ?" with values [new nombre, id].
     */
    private String getShortUpdate(Tipocaseta before, Tipocaseta after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.tipocaseta SET ";

        if (before.getIdtipocaseta() != after.getIdtipocaseta())
        {
            temp += "idtipocaseta = ?, ";
            lista.add(after.getIdtipocaseta());
        }
        if (!before.getNombre().equals(after.getNombre()))
        {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getIdparent() != after.getIdparent())
        {
            temp += "idparent = ?, ";
            lista.add(after.getIdparent());
        }

        // Still equal to the bare prefix means no field differed, so "" is returned.
        if (!temp.equals("UPDATE camiones.tipocaseta SET "))
        {
            // Drops the trailing ", " left by the last added column.
            temp = temp.substring(0, temp.length() - 2);

            temp += " WHERE idtipocaseta = ?";
            lista.add(after.getIdtipocaseta());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
            return "";
    }

}
