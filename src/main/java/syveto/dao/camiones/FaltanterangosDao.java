/*
 * Reads and writes rows of the camiones.faltanterangos table, where each row is identified by the
 * pair valorinicio/valorfinal and carries a porcentaje, all handled as doubles. Each public method
 * gets a connection for the injected server from persistencia and runs one prepared statement. It
 * closes the result set, statement and connection in a finally block. SQL errors are logged and
 * turned into -1 or null instead of being thrown. Most methods reset lastQuery and store the
 * rendered SQL there, so getLastQuery describes the most recent call on this instance. edit
 * depends on find, and the join variant of findBy delegates each row to the recursive getMapFromRS
 * chain.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Faltanterangos;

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
 * Dao para la tabla: camiones.faltanterangos
 * Entidad asociada: {@link Faltanterangos}
 *
 */
public class FaltanterangosDao implements GenericDao<Faltanterangos>
{
    /**
     * Source of connections, used together with server on every call; both are set once by the
     * injector through the "Server13" binding.
     */
    protected         Persistencia persistencia;
    protected         String       server;
    /**
     * Holds the text of the last statement with its values substituted. Every method except
     * getCurrentDate clears it first, so if a call fails before rendering, it stays empty.
     */
    protected         String       lastQuery = "";
    private static final String GET_COUNT  = "SELECT COUNT(*) FROM camiones.faltanterangos";
    private static final String FIND_BY_BASE  = "SELECT * FROM camiones.faltanterangos";
    /**
     * The key match uses exact equality on doubles, so callers must pass exactly the values stored
     * in the row.
     */
    private static final String FIND_BY_ID    = "SELECT * FROM camiones.faltanterangos WHERE valorinicio = ? AND valorfinal = ? ";
    /**
     * Has no column list, so it depends on the table's column order matching the order create
     * binds: valorinicio, valorfinal, porcentaje.
     */
    private static final String INSERT        = "INSERT INTO camiones.faltanterangos VALUES (?,?,?)";
    private static final String DELETE        = "DELETE FROM camiones.faltanterangos WHERE valorinicio = ? AND valorfinal = ? ";
    /**
     * Only porcentaje is written; the key columns appear only in the WHERE clause, so edit can
     * never move a row to a different range.
     */
    private static final String UPDATE        = "UPDATE camiones.faltanterangos SET porcentaje = ? WHERE valorinicio = ? AND valorfinal = ?";

    @Inject
    public FaltanterangosDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery()
    {
        return lastQuery;
    }

    @Override
    public long create(Faltanterangos o)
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

            pp.setDouble(i++, o.getValorinicio());
            pp.setDouble(i++, o.getValorfinal());
            pp.setDouble(i++, o.getPorcentaje());

            // Rendered before execution so that the catch block can log the full statement with
            // its values.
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

    @Override
    public int edit(Faltanterangos obj)
    {
        lastQuery = "";
        // Looks up the stored row by the same key first. If there is no match, or the lookup
        // fails, edit returns -1 without running the UPDATE. The row found is later compared with
        // obj to build the short form of lastQuery.
        Faltanterangos original = this.find(obj);
        if (original != null)
        {
            Faltanterangos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                // Binding order follows the UPDATE placeholders: porcentaje first, then the two
                // key columns.
                pp.setDouble(i++, o.getPorcentaje());
                pp.setDouble(i++, o.getValorinicio());
                pp.setDouble(i++, o.getValorfinal());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success executeUpdate returns zero or more, so this branch replaces the full
                // query with the changed-columns version. Example: stored porcentaje 5.0 and new
                // 7.5 gives "UPDATE ... SET porcentaje = ? WHERE ..." rendered with 7.5. If
                // nothing differs, getShortUpdate returns "", and lastQuery ends up empty.
                if (key >= 0)
                {
                    lastQuery = this.getShortUpdate(original, o);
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
        return -1;
    }

    @Override
    public int remove(Faltanterangos o)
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

            pp.setDouble(i++, o.getValorinicio());
            pp.setDouble(i++, o.getValorfinal());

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

    @Override
    public Faltanterangos find(Faltanterangos o)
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

            pp.setDouble(i++, o.getValorinicio());
            pp.setDouble(i++, o.getValorfinal());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next())
            {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // Si no se asigna una lógica de union no pode realizarse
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
            // Three SQL shapes are built. With no criteria, the join SQL is used alone. With
            // criteria but no values, the criteria text is appended as is, with no WHERE, so it
            // must bring its own keyword. With values, " WHERE " is inserted. Example: jb "SELECT
            // ... FROM a" with criteria "x = ?" and values [3] gives "SELECT ... FROM a WHERE x =
            // ?", with parameter 1 bound to 3.
            if (cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        // Placeholders are bound in list order starting at 1, so the values list
                        // must follow the order of the ? marks in the criteria.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() +" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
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
                // A fresh iterator is taken for every row, so the alias chain restarts at the
                // first join each time, with the column index starting at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if (mm != null)
                    list.add(mm);
            }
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
        return list;
    }

    @Override
    public List<Faltanterangos> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Faltanterangos o = null;
        List<Faltanterangos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            if (cb == null)
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
                    list.add(o);
            }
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
        return list;
    }

    @Override
    public List<Faltanterangos> findAll()
    {
        // Null criteria selects the base query with no WHERE, so every row of the table is
        // returned.
        return this.findBy(null);
    }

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
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
                rows = rs.getInt(1);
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
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb)
    {
        // Counts with the table's own COUNT(*) query as the base.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount()
    {
        return this.getCount(null);
    }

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
            if (rs.next())
            {
                Date o = rs.getTimestamp(1);
                return  o;
            }
            return null;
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

    @Override
    public Faltanterangos getEntityFromRS(ResultSet rs) throws SQLException
    {
        Faltanterangos o = null;
        if (rs != null)
        {
            o = new Faltanterangos();
            o.setValorinicio(rs.getDouble("valorinicio"));
            o.setValorfinal(rs.getDouble("valorfinal"));
            o.setPorcentaje(rs.getDouble("porcentaje"));
            return o;
        }
        else
        {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Faltanterangos o = null;
        if (rs != null)
        {
            if (join != null)
            {
                String alias = null;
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
                o = new Faltanterangos();
                o.setValorinicio(rs.getDouble(alias + ".valorinicio"));
                index++;
                o.setValorfinal(rs.getDouble(alias + ".valorfinal"));
                index++;
                o.setPorcentaje(rs.getDouble(alias + ".porcentaje"));
                index++;
                // If more joins remain, the next one's DAO is fetched from the injector and
                // continues the chain on the same row. The last link creates the empty ModelMap
                // that all earlier links fill.
                if (join.hasNext())
                {
                    Join j = join.next();
                    if (j.getDao() == null)
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    // Injecting by the join's DAO class lets each table in the chain map its own
                    // columns with its own aliases.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join , j);

                }
                else
                {
                    mc = new ModelMap(new HashMap<>());
                }
                // Added after the recursive call returns, so the map is filled from the tail of
                // the chain back to the head, and each entity is stored under its own alias.
                mc.addModel(alias, o);
            }
        }
        return mc;
    }

    /**
     * Builds a logging-only UPDATE listing just the columns whose values differ, comparing doubles
     * with !=. It returns "" when nothing differs. Example: porcentaje 5.0 versus 7.5 adds only
     * "porcentaje = ?, " with 7.5 in the value list.
     */
    private String getShortUpdate(Faltanterangos before, Faltanterangos after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.faltanterangos SET ";
        if (before.getValorinicio() != after.getValorinicio())
        {
            temp += "valorinicio = ?, ";
            lista.add(after.getValorinicio());
        }
        if (before.getValorfinal() != after.getValorfinal())
        {
            temp += "valorfinal = ?, ";
            lista.add(after.getValorfinal());
        }
        if (before.getPorcentaje() != after.getPorcentaje())
        {
            temp += "porcentaje = ?, ";
            lista.add(after.getPorcentaje());
        }
        if (!temp.equals("UPDATE camiones.faltanterangos SET "))
        {
            // Drops the trailing ", " left by the last appended column before the WHERE clause is
            // added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE valorinicio = ? AND valorfinal = ?";
            // The WHERE values come from the new object, in the same order as the two key
            // placeholders.
            lista.add(after.getValorinicio());
            lista.add(after.getValorfinal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
        {
            return "";
        }
    }
}
