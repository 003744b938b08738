/*
 * Reads and writes rows of the clientes.codigo_campania table, keyed by idpromocion plus codigo,
 * mapping each row to a Codigo_campania with five fields. Each database operation opens its own
 * connection through Persistencia for the injected server name, binds values into a
 * PreparedStatement, and closes the result set, statement and connection in finally. Before
 * executing, every operation except getCurrentDate stores the SQL with its values filled in into
 * lastQuery, which the error log receives and callers can read afterwards through getLastQuery.
 * SQL errors in the query methods are logged instead of thrown, so failures reach callers as -1 or
 * null. Joined queries rebuild one ModelMap per row by chaining getMapFromRS through the DAO named
 * by each join.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Codigo_campania;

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

public class Codigo_campaniaDao implements GenericDao<Codigo_campania>
{
    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance-wide state overwritten by every operation, so it only describes the most recent
     * call on this DAO; it is reset to empty first so a failure before binding logs nothing stale.
     */
    protected String lastQuery = "";

    public String getLastQuery()
    {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.codigo_campania";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.codigo_campania";
    /**
     * Both placeholders form the composite key, bound as idpromocion then codigo by find, remove
     * and edit.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.codigo_campania " + "WHERE idpromocion = ? AND codigo = ? ";
    /**
     * Positional insert with no column list, so the five values must follow the table's column
     * order: idpromocion, codigo, idfolio, estatus, cla_talon.
     */
    private static final String INSERT = "INSERT INTO clientes.codigo_campania VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.codigo_campania " + "WHERE idpromocion = ? AND codigo = ? ";
    /**
     * Only the three non-key columns are set; the key columns in the WHERE clause cannot be
     * changed through edit.
     */
    private static final String UPDATE = "UPDATE clientes.codigo_campania " + "SET idfolio = ?, estatus = ?, cla_talon = ? " + "WHERE idpromocion = ? AND codigo = ?";

    /**
     * The server string comes from the injector binding named "Server13" and is passed to
     * persistencia.connect on every call.
     */
    @Inject
    public Codigo_campaniaDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the affected row count from executeUpdate (1 for a single inserted row), not a
     * generated key; -1 means the insert threw and was logged.
     */
    @Override
    public long create(Codigo_campania o)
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

            pp.setInt(i++, o.getIdpromocion());
            pp.setString(i++, o.getCodigo());
            pp.setInt(i++, o.getIdfolio());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getCla_talon());

            // The rendered SQL is captured before executing, so if executeUpdate fails the log
            // shows the exact statement that was attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1;
    }

    @Override
    public int edit(Codigo_campania obj)
    {
        lastQuery = "";
        // Loads the stored row first; if no row matches the key, no UPDATE runs and -1 is
        // returned. This call also overwrites lastQuery with the SELECT.
        Codigo_campania original = find(obj);
        if (original != null)
        {
            Codigo_campania o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                // Order must match the UPDATE placeholders: the three SET values first, then the
                // two WHERE key values.
                pp.setInt(i++, o.getIdfolio());
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getCla_talon());
                pp.setInt(i++, o.getIdpromocion());
                pp.setString(i++, o.getCodigo());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by a diff of only the changed columns, which is
                // an empty string when nothing differed from the stored row.
                if (key >= 0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            }
            catch (SQLException ex)
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
            finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }

        return -1;
    }

    @Override
    public int remove(Codigo_campania o)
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

            pp.setInt(i++, o.getIdpromocion());
            pp.setString(i++, o.getCodigo());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Row count deleted: 0 when no row has this key, 1 when one matched.
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1;
    }

    @Override
    public Codigo_campania find(Codigo_campania o)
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

            pp.setInt(i++, o.getIdpromocion());
            pp.setString(i++, o.getCodigo());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            // A missing row returns null, the same value returned after a logged SQL error, so
            // callers cannot tell the two apart.
            if (!rs.next())
                return null;

            // The parameter is reassigned to a new entity built from the row; the caller's object
            // is not modified.
            o = getEntityFromRS(rs);
            return o;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // Without a JoinBuilder there is no base SQL, since jb.toString() supplies the SELECT with
        // its joins.
        if (jb == null)
            return new ArrayList<>();

        lastQuery = "";

        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            // " WHERE " is added only when the criteria carry bound values; otherwise the criteria
            // text is appended as is, which lets it hold clauses such as ORDER BY without a WHERE.
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        // JDBC parameters are 1-based and bound in list order, which must match
                        // the order of "?" in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }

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
                // Each row starts a fresh iterator over the joins, with index 1 and no current
                // join, so getMapFromRS begins from the first join's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
            }

            return list;
        }
        catch (Exception ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public List<Codigo_campania> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";

        Codigo_campania o = null;
        List<Codigo_campania> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            // Same WHERE rule as the join version, applied to the plain SELECT of all columns.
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
                    {
                        ps.setObject(i++, value);
                    }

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
                // Columns are read by unqualified name here, unlike getMapFromRS, which needs
                // alias-qualified labels.
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }

            return list;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public List<Codigo_campania> findAll()
    {
        // A null builder selects every row with FIND_BY_BASE and binds no parameters.
        return findBy(null);
    }

    /**
     * The query argument supplies the SELECT COUNT base that the criteria are appended to; the
     * count is read from the first column of the first row.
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
                    {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            }
            else
                lastQuery = query;

            rs = ps.executeQuery();

            // Stays 0 if the query returns no row; -1 is returned only after a logged SQL error.
            if (rs.next())
                rows = rs.getInt(1);

            return rows;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return -1;
    }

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

    @Override
    public Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        // Asks the database for its clock, so the value follows the server's time, not the JVM's.
        String query =  "SELECT CURRENT_TIMESTAMP";
        try
        {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();

            if (!rs.next())
                return null;

            // A java.sql.Timestamp is a java.util.Date subclass, so it is returned directly.
            Date o = rs.getTimestamp(1);
            return o;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public Codigo_campania getEntityFromRS(ResultSet rs) throws SQLException
    {
        Codigo_campania o = null;

        // Reads the row the cursor is on; the caller must already have called rs.next().
        if (rs != null)
        {
            o = new Codigo_campania();
            o.setIdpromocion(rs.getInt("idpromocion"));
            o.setCodigo(rs.getString("codigo"));
            o.setIdfolio(rs.getInt("idfolio"));
            o.setEstatus(rs.getInt("estatus"));
            o.setCla_talon(rs.getString("cla_talon"));

            return o;
        }

        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Codigo_campania o = null;

        if (rs != null && join != null)
        {
            String alias = null;
            // A recursive call passes its join as actual, whose alias is used directly; only the
            // top-level call takes the first join from the iterator.
            if (actual != null)
                alias = actual.getAlias();
            else if (join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Codigo_campania();
            o.setIdpromocion(rs.getInt(alias + ".idpromocion"));
            // index counts the five columns this entity consumes so the next DAO gets the
            // following position, though values here are read by alias-qualified label.
            index++;
            o.setCodigo(rs.getString(alias + ".codigo"));
            index++;
            o.setIdfolio(rs.getInt(alias + ".idfolio"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;

            if (join.hasNext())
            {
                Join j = join.next();
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

                // The next join's DAO class is instantiated through the Guice injector, so it must
                // be bound there and implement GenericDao.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap(new HashMap<>());

            // Models are added as the recursion unwinds, so the deepest join goes into the map
            // first and this alias last.
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds, for lastQuery only, an UPDATE listing just the columns whose values differ between
     * the stored row and the edited object. Example: estatus 1 in before and 2 in after with all
     * else equal gives "UPDATE clientes.codigo_campania SET estatus = ?" plus the WHERE clause,
     * with parameters [2, idpromocion, codigo].
     */
    private String getShortUpdate(Codigo_campania before, Codigo_campania after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.codigo_campania SET ";

        if (before.getIdpromocion() != after.getIdpromocion())
        {
            temp += "idpromocion = ?, ";
            lista.add(after.getIdpromocion());
        }

        // Strings are compared with equals, so before.getCodigo() and before.getCla_talon() must
        // be non-null here.
        if (!before.getCodigo().equals(after.getCodigo()))
        {
            temp += "codigo = ?, ";
            lista.add(after.getCodigo());
        }

        if (before.getIdfolio() != after.getIdfolio())
        {
            temp += "idfolio = ?, ";
            lista.add(after.getIdfolio());
        }

        if (before.getEstatus() != after.getEstatus())
        {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        if (!before.getCla_talon().equals(after.getCla_talon()))
        {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }

        // An unchanged prefix means no column differed, and the method returns an empty string.
        if (!temp.equals("UPDATE clientes.codigo_campania SET "))
        {
            // Drops the trailing ", " left by the last appended column before the WHERE clause is
            // added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpromocion = ? AND codigo = ?";
            lista.add(after.getIdpromocion());
            lista.add(after.getCodigo());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }

}
