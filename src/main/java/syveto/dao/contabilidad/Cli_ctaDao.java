/*
 * Maps rows of contabilidad.cli_cta to Cli_cta objects and back over JDBC, keyed by the triple
 * idcliente, idcuenta, idoficina. Each public method opens its own connection from the injected
 * Persistencia for the configured server, binds values through PreparedParams or setObject, runs
 * one statement and closes statement, result set and connection in finally. SQL errors are logged
 * and turned into -1 or null instead of being thrown. lastQuery is instance state overwritten by
 * most calls, so it only reflects the latest one. The join variant of findBy hands each row
 * through a chain of getMapFromRS calls across DAOs resolved from the injector.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Cli_cta;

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

public class Cli_ctaDao implements GenericDao<Cli_cta>
{
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call, injected from the binding named
     * "Server13".
     */
    protected String server;
    /**
     * Interpolated SQL text of the latest statement, for logging and callers. Most methods reset
     * it to "" first; getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT                     = "SELECT COUNT(*) FROM contabilidad.cli_cta";
    private static final String FIND_BY_BASE                  = "SELECT * FROM contabilidad.cli_cta";
    /**
     * The three key columns identify one row. find, remove and edit all bind them in this same
     * order.
     */
    private static final String FIND_BY_ID                    = "SELECT * FROM contabilidad.cli_cta WHERE idcliente = ? AND idcuenta = ? AND idoficina = ? ";
    /**
     * No column list is given, so the table's column order must match the order create binds:
     * idcliente, idcuenta, idoficina, nocliente.
     */
    private static final String INSERT                        = "INSERT INTO contabilidad.cli_cta VALUES (?,?,?,?)";
    private static final String DELETE                        = "DELETE FROM contabilidad.cli_cta WHERE idcliente = ? AND idcuenta = ? AND idoficina = ? ";
    /**
     * Only nocliente is written. The key columns appear only in the WHERE clause, so edit cannot
     * change them.
     */
    private static final String UPDATE                        = "UPDATE contabilidad.cli_cta SET nocliente = ? WHERE idcliente = ? AND idcuenta = ? AND idoficina = ?";

    @Inject
    public Cli_ctaDao(Persistencia persistencia,@Named("Server13")String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery()
    {
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate, normally 1, not a generated key. Returns
     * -1 when the insert throws SQLException.
     */
    @Override
    public long create(Cli_cta o)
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
            pp.setString(i++, o.getIdcliente());
            pp.setString(i++, o.getIdcuenta());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getNocliente());

            // lastQuery is set before execution, so the log written in the catch block shows the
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
     * Looks the row up first, using a separate connection, so that the old values are available
     * for getShortUpdate. Returns -1 if no row matches the key or the lookup failed.
     */
    @Override
    public int edit(Cli_cta obj)
    {
        lastQuery = "";
        final Cli_cta original = find(obj);
        if (original == null)
        {
            return -1;
        }
        final Cli_cta o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {

            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Parameter order follows UPDATE: the new nocliente first, then the three key values
            // for the WHERE clause.
            pp.setInt(i++, o.getNocliente());

            pp.setString(i++, o.getIdcliente());
            pp.setString(i++, o.getIdcuenta());
            pp.setString(i++, o.getIdoficina());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            if(key >= 0)
            {
                // On success lastQuery is replaced by a shorter statement naming only the changed
                // columns. If nothing differs it becomes "". For example, when nocliente goes from
                // 5 to 7 it lists just nocliente, with 7 and the key bound.
                lastQuery = getShortUpdate(original, o);
            }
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
     * Deletes by the key fields of o and returns the number of rows removed: 0 if none matched, -1
     * on SQLException.
     */
    @Override
    public int remove(Cli_cta o)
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

            pp.setString(i++, o.getIdcliente());
            pp.setString(i++, o.getIdcuenta());
            pp.setString(i++, o.getIdoficina());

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
     * Only the three key getters of o are read. The result is a new object built from the first
     * matching row. It returns null both when no row exists and when the query fails, so callers
     * cannot tell the two apart.
     */
    @Override
    public Cli_cta find(Cli_cta o)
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

            pp.setString(i++, o.getIdcliente());
            pp.setString(i++, o.getIdcuenta());
            pp.setString(i++, o.getIdoficina());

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
     * Uses the JoinBuilder's text as the SELECT in place of FIND_BY_BASE. A null jb yields an
     * empty list without touching the database, and any exception, including ones raised while
     * building the join chain, yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        if (jb == null)
        {
            return new ArrayList<>();
        }

        lastQuery = "";

        ModelMap mm = null;

        List<ModelMap> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {


            if (cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;

            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        // Values are bound in list order from index 1, so they must match the
                        // order of the ? marks in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }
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
                // A fresh iterator over the join list is created per row, so every row walks the
                // whole chain from the first join. Rows for which the chain yields null are
                // skipped.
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
     * Same clause-building rules as the join variant, but over FIND_BY_BASE. A null cb selects
     * every row. Returns an empty list when nothing matches and null on SQLException.
     */
    @Override
    public List<Cli_cta> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Cli_cta o = null;
        List<Cli_cta> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {

            if (cb == null)
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
                if (o != null)
                {
                    list.add(o);
                }
            }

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
    public List<Cli_cta> findAll()
    {
        // Passing null makes findBy run FIND_BY_BASE with no WHERE clause.
        return findBy(null);
    }

    /**
     * query is the base statement and its first column of the first row is returned. For example,
     * COUNT(*) over 12 matching rows gives 12. No row gives 0, and a failure gives -1.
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
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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

            if (rs.next())
            {
                rows = rs.getInt(1);
            }

            return rows;
        }
        catch (SQLException ex)
        {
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

    @Override
    public int getCount(CriteriaBuilder cb)
    {
        // Counts with the table's own COUNT statement, narrowed by the criteria when cb is
        // non-null.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount()
    {
        return getCount(null);
    }

    /**
     * Reads the database server's clock rather than the JVM's. getTimestamp returns a
     * java.sql.Timestamp, a subclass of Date, so the cast only widens. Yields null on no row or
     * error.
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
            {
                return null;
            }

            Date o = (java.util.Date) rs.getTimestamp(1);


            return o;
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
     * Reads the current row by unqualified column labels, so the caller must already have advanced
     * rs with next(). A null rs gives null.
     */
    @Override
    public Cli_cta getEntityFromRS(ResultSet rs) throws SQLException
    {
        Cli_cta o = null;
        if (rs != null)
        {
            o = new Cli_cta();
            o.setIdcliente(rs.getString("idcliente"));
            o.setIdcuenta(rs.getString("idcuenta"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setNocliente(rs.getInt("nocliente"));

            return o;
        }
        return null;
    }

    /**
     * Builds this DAO's model from columns qualified by a join alias and then delegates to the
     * next join's DAO. The shared iterator is what advances the chain. Models are added to the
     * ModelMap on the way back out, last join first.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Cli_cta o = null;
        if (rs != null && join != null)
        {
            String alias = null;
            // actual is non-null when a previous DAO consumed the join for this one. Only the
            // first DAO in the chain takes its own join from the iterator.
            if (actual != null)
            {
                alias = actual.getAlias();
            }
            else if (join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Cli_cta();
            // With alias "c", labels become "c.idcliente" and so on. A null alias would produce
            // "null.idcliente".
            o.setIdcliente(rs.getString(alias + ".idcliente"));
            // index grows by one per column read, four in total, and is passed on to the next DAO.
            // The reads here go by label, not by index.
            index++;
            o.setIdcuenta(rs.getString(alias + ".idcuenta"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setNocliente(rs.getInt(alias + ".nocliente"));
            index++;

            if (join.hasNext())
            {
                // The next join is consumed here and handed to its DAO as actual, so that DAO
                // reuses it instead of taking another. For joins [a, b], this DAO reads a, b's DAO
                // creates the map and adds b, then a is added here.
                Join j = join.next();
                // The RuntimeException is not caught in this method. In findBy(cb, jb) it is
                // caught by the general catch and the call returns null.
                if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
            {
                // The last DAO in the chain creates the map that every earlier DAO adds its model
                // to as the recursion unwinds.
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds a readable UPDATE containing only the columns whose values differ between before and
     * after. The key getters of before must be non-null, because equals is called on them.
     */
    private String getShortUpdate(Cli_cta before, Cli_cta after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();

        String temp = "UPDATE contabilidad.cli_cta SET ";
        if (!before.getIdcliente().equals(after.getIdcliente()))
        {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (!before.getIdcuenta().equals(after.getIdcuenta()))
        {
            temp += "idcuenta = ?, ";
            lista.add(after.getIdcuenta());
        }
        if (!before.getIdoficina().equals(after.getIdoficina()))
        {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if ( before.getNocliente() != after.getNocliente() )
        {
            temp += "nocliente = ?, ";
            lista.add(after.getNocliente());
        }

        if (!temp.equals("UPDATE contabilidad.cli_cta SET "))
        {
            // Each changed column appends "col = ?, ", so the last two characters drop the
            // trailing comma and space. For example, "SET nocliente = ?, " becomes "SET nocliente
            // = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcliente = ? AND idcuenta = ? AND idoficina = ?";
            // The WHERE values come from after and are appended after the changed values, matching
            // the order of the ? marks built above.
            lista.add(after.getIdcliente());
            lista.add(after.getIdcuenta());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        // An empty string means no column changed, which edit stores as lastQuery.
        return "";
    }
}
