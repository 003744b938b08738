/*
 * Reads and writes rows of the seguromercancias.parametros table over JDBC, keyed by the pair
 * idprograma and idparametro. Each public operation opens its own connection through persistencia
 * for the injected server name, binds values through PreparedParams, and closes the statement,
 * result set and connection in its finally block. Before executing, each operation that sets
 * lastQuery fills it with the SQL text with values substituted, so failures can be logged with the
 * query and callers can read it through getLastQuery. SQL errors are logged, not rethrown; callers
 * instead get -1 or null. getMapFromRS lets this DAO act as one link in a chain of DAOs that
 * together map a joined query row.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Parametros;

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

public class ParametrosDao implements GenericDao<Parametros>
{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the rendered SQL of the most recent operation; most operations reset it to "" first,
     * and a successful edit leaves the changed-columns-only update here.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.parametros";
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.parametros";
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.parametros WHERE idprograma = ? AND idparametro = ? ";
    /**
     * Binds four positional values with no column list, so the order set in create (idprograma,
     * idparametro, nombre, valor) must match the table's column order.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.parametros VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.parametros WHERE idprograma = ? AND idparametro = ? ";
    /**
     * Only nombre and valor are written; the two key columns appear only in the WHERE clause, so
     * binding order is nombre, valor, idprograma, idparametro.
     */
    private static final String UPDATE = "UPDATE seguromercancias.parametros "
            + "SET nombre = ?, valor = ? "
            + "WHERE idprograma = ? AND idparametro = ?";

    /**
     * Guice supplies the server name bound as "Server13"; it is passed to persistencia.connect on
     * every call.
     */
    @Inject
    public ParametrosDao(Persistencia persistencia,
            @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery()
    {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate, so a single successful insert gives 1, while any
     * SQLException gives -1.
     */
    @Override
    public long create(Parametros o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try
        {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            {
                int i = 1;
                pp.setInt(i++, o.getIdprograma());
                pp.setInt(i++, o.getIdparametro());
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getValor());
            }
            // Rendered before execution so that a failing insert is logged with its full SQL.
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
     * Loads the stored row first; if no row matches the keys, nothing is updated and -1 is
     * returned.
     */
    @Override
    public int edit(Parametros obj)
    {
        lastQuery = "";
        // find resets lastQuery and uses its own connection, so edit opens two connections one
        // after the other.
        Parametros original = find(obj);

        if (original == null)
        {
            return -1;
        }

        Parametros o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try
        {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            {
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getValor());

                pp.setInt(i++, o.getIdprograma());
                pp.setInt(i++, o.getIdparametro());
            }
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate returns a row count of zero or more, so this holds on every run
            // without an exception, including a match of 0 rows.
            if (key >= 0)
            {
                // Replaces the full UPDATE text with one listing only changed columns, or "" when
                // nothing differs from the stored row.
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

    /**
     * Returns the number of deleted rows, 0 when no row has these keys, or -1 on an SQL error.
     */
    @Override
    public int remove(Parametros o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            {
                int i = 1;

                pp.setInt(i++, o.getIdprograma());
                pp.setInt(i++, o.getIdparametro());
            }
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
     * Only the two key fields of o are read; the result is a new object built from the first
     * matching row, or null when there is no match or the query fails.
     */
    @Override
    public Parametros find(Parametros o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            {
                int i = 1;

                pp.setInt(i++, o.getIdprograma());
                pp.setInt(i++, o.getIdparametro());
            }
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next())
            {
                // Reassigns the local parameter, so the caller's object is left unchanged.
                o = getEntityFromRS(rs);
                return o;
            }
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

    /**
     * Maps each row of a join query into a ModelMap holding one model per join alias; a null
     * JoinBuilder yields an empty list, while an error yields null.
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

            // Three cases: no criteria runs the join SQL as is; criteria with values is joined by
            // " WHERE "; criteria without values is appended directly, so its text must carry its
            // own leading space and keyword.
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
                        ps.setObject(i++, value);
                    }
                    // Only the rendered text for logging; the statement itself was built and bound
                    // above.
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
                // A fresh iterator over the join list and a null current join are passed for each
                // row, so this DAO takes the first join's alias and the chain restarts on every
                // row.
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
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Builds the same three-way clause as the join variant, but over SELECT * and mapping each row
     * by unqualified column names.
     */
    @Override
    public List<Parametros> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Parametros o = null;
        List<Parametros> list = new ArrayList<>();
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

    /**
     * A null criteria runs the base SELECT with no clause, returning every row.
     */
    @Override
    public List<Parametros> findAll()
    {
        return this.findBy(null);
    }

    /**
     * The caller supplies the base count query; the result is the first column of the first row, 0
     * if no row comes back, or -1 on an SQL error.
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
            // Same clause selection as findBy: " WHERE " is inserted only when the criteria has
            // bound values.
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
        // Counts rows of this table using the shared clause-building logic.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount()
    {
        return getCount(null);
    }

    /**
     * Takes the time from the database server's clock via CURRENT_TIMESTAMP rather than from the
     * local JVM; returns null if the query fails.
     */
    @Override
    public Date getCurrentDate()
    {
        {
            PreparedStatement ps = null;
            ResultSet rs = null;

            Connection conn = persistencia.connect(server);

            try
            {
                ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
                rs = ps.executeQuery();
                // Returns on the first row, so the loop runs at most once.
                while (rs.next())
                {
                    Date o = rs.getTimestamp(1);
                    return o;
                }
            }
            catch (SQLException ex)
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            }
            finally
            {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
            return null;
        }
    }

    /**
     * Reads the row the cursor is on; the caller must have already advanced it with next().
     * Returns null for a null result set.
     */
    @Override
    public Parametros getEntityFromRS(ResultSet rs) throws SQLException
    {
        Parametros o = null;
        if (rs != null)
        {
            o = new Parametros();
            {
                o.setIdprograma(rs.getInt("idprograma"));
                o.setIdparametro(rs.getInt("idparametro"));
                o.setNombre(rs.getString("nombre"));
                o.setValor(rs.getString("valor"));
            }
            return o;
        }
        else
        {
            return null;
        }
    }

    /**
     * Builds one link of a join chain. The alias comes from actual when a previous DAO passed it,
     * otherwise from the next join in the iterator. Columns are read by alias-qualified name, so
     * alias "p" reads "p.idprograma". If joins remain, the next join's DAO is created through the
     * injector and continues with the same iterator; the last link creates the empty map and each
     * link adds its own model on the way back. With joins [p, x], p reads its columns, x's DAO
     * reads x's columns and creates the map holding x, then p adds itself.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Parametros o = null;
        if (rs != null && join != null)
        {
            String alias = null;

            if (actual != null)
            {
                alias = actual.getAlias();
            }
            else if (join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Parametros();
            {
                o.setIdprograma(rs.getInt(alias + ".idprograma"));
                // index advances by one per column, four in total, and is passed on to the next
                // DAO; columns here are still read by name, not by index.
                index++;
                o.setIdparametro(rs.getInt(alias + ".idparametro"));
                index++;
                o.setNombre(rs.getString(alias + ".nombre"));
                index++;
                o.setValor(rs.getString(alias + ".valor"));
                index++;
            }

            // Sharing one iterator means each DAO consumes its join, so every join in the list is
            // visited once per row.
            if (join.hasNext())
            {
                Join j = join.next();

                if (j.getDao() != null)
                {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
                else
                {
                    // A join without a DAO class cannot be mapped, so the whole row fails and the
                    // join findBy returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }
            else
            {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
            return mc;
        }
        else
        {
            return null;
        }
    }

    /**
     * Compares the stored and edited objects field by field and renders an UPDATE naming only the
     * changed columns, with the WHERE clause keyed on the edited object's keys. For example, if
     * only nombre changes from "A" to "B" for keys (3, 7), the result is the rendered form of
     * "UPDATE seguromercancias.parametros SET nombre = ? WHERE idprograma = ? AND idparametro = ?"
     * with values B, 3, 7.
     */
    private String getShortUpdate(Parametros before, Parametros after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.parametros SET ";

        // When called from edit, the stored row was found by the edited object's keys, so these
        // two key comparisons never differ there.
        if (before.getIdprograma() != after.getIdprograma())
        {
            temp += "idprograma = ?, ";
            lista.add(after.getIdprograma());
        }
        if (before.getIdparametro() != after.getIdparametro())
        {
            temp += "idparametro = ?, ";
            lista.add(after.getIdparametro());
        }
        if (!before.getNombre().equals(after.getNombre()))
        {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getValor().equals(after.getValor()))
        {
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }

        // An unchanged prefix means no column differed, so "" is returned instead of an UPDATE
        // with an empty SET list.
        if (!temp.equals("UPDATE seguromercancias.parametros SET "))
        {
            // Drops the trailing ", " left after the last changed column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idprograma = ? AND idparametro = ?";
            lista.add(after.getIdprograma());
            lista.add(after.getIdparametro());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }
}
