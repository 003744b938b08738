/*
 * Data access for the contabilidad.departamento_requisicion table, whose rows link a requisition
 * number to a department code through the composite key (idrequisicion, iddepto). Each public
 * method opens its own connection from persistencia for the configured server, binds values
 * through PreparedParams or setObject, and closes the result set, statement and connection in
 * finally. Every query method first resets the shared lastQuery and then stores the rendered SQL,
 * which failures log and getLastQuery exposes. The two findBy variants and getCount share one
 * scheme for adding criteria. edit calls find first, then records a diff statement built by
 * getShortUpdate.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Departamento_requisicion;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.io.Serializable;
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

public class Departamento_requisicionDao implements GenericDao<Departamento_requisicion>, Serializable
{
    /**
     * Source of connections; connect(server) is called once per operation, and the connection is
     * closed when that operation ends.
     */
    protected Persistencia persistencia;
    /**
     * Server identifier injected under the "Server13" name and passed unchanged to
     * persistencia.connect.
     */
    protected String server;
    /**
     * Per-instance record of the last SQL run with its values filled in; each call overwrites it,
     * so after edit it holds getShortUpdate's text rather than the UPDATE that ran.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.departamento_requisicion";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.departamento_requisicion";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.departamento_requisicion WHERE idrequisicion = ? AND iddepto = ? ";
    /**
     * Gives no column list, so values bind in the table's column order; create sets idrequisicion
     * first and iddepto second to match.
     */
    private static final String INSERT = "INSERT INTO contabilidad.departamento_requisicion VALUES (?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.departamento_requisicion WHERE idrequisicion = ? AND iddepto = ? ";
    /**
     * Both placeholders sit in the WHERE clause; the SET part assigns idrequisicion to itself, so
     * no bound value reaches SET.
     */
    private static final String UPDATE = "UPDATE contabilidad.departamento_requisicion SET idrequisicion = idrequisicion WHERE idrequisicion = ? AND iddepto = ?";

    @Inject
    public Departamento_requisicionDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery()
    {
        return this.lastQuery;
    }

    @Override
    public long create(Departamento_requisicion o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try
        {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrequisicion());
            pp.setString(i++, o.getIddepto());
            // Rendered before execution so the logger in the catch block can show the failing
            // statement with its values.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = (long)ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
    public int edit(Departamento_requisicion obj)
    {
        this.lastQuery = "";
        // find opens and closes its own connection and overwrites lastQuery; it also supplies the
        // before-image that getShortUpdate compares against.
        Departamento_requisicion original = find(obj);
        if (original == null)
            return -1;
        Departamento_requisicion o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try
        {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrequisicion());
            pp.setString(i++, o.getIddepto());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate returns a non-negative count, so after any successful update lastQuery
            // is replaced by the diff statement, which is "" when no column changed.
            if (key >= 0)
                this.lastQuery = getShortUpdate(original, o);
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(Departamento_requisicion o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrequisicion());
            pp.setString(i++, o.getIddepto());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
    public Departamento_requisicion find(Departamento_requisicion o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrequisicion());
            pp.setString(i++, o.getIddepto());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            o = getEntityFromRS(rs);
            return o;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
        // A null join builder gives an empty list without opening a connection.
        if (jb == null)
            return new ArrayList<ModelMap>();
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try
        {
            // With no bound values the criteria text is appended with no separator, so any leading
            // space or keyword must come from getPreparedCriteria; with values, " WHERE " is
            // inserted first.
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty()))
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        // Placeholders are bound 1-based in the order of getValuesList, which must
                        // match their order in the criteria text.
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    this.lastQuery = (jb.toString() + cb.getPreparedCriteria());
            }
            else
            {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next())
            {
                // A fresh iterator is made for each row because getMapFromRS consumes Join entries
                // as it walks down the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
            }
        }
        catch (Exception ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // Catches Exception, not just SQLException, so the RuntimeException from a join
            // without a DAO class also ends here; callers get null rather than an empty list.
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
    public List<Departamento_requisicion> findBy(CriteriaBuilder cb)
    {
        this.lastQuery = "";
        Departamento_requisicion o = null;
        List<Departamento_requisicion> list = new ArrayList<Departamento_requisicion>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try
        {
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty()))
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Iterator valueIterator = cb.getValuesList().iterator(); valueIterator.hasNext();)
                    {
                        Object value = valueIterator.next();

                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    this.lastQuery = (FIND_BY_BASE+ cb.getPreparedCriteria());
                }
            }
            else
            {
                this.lastQuery = FIND_BY_BASE;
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
    public List<Departamento_requisicion> findAll() {
        // Passing null criteria runs FIND_BY_BASE unchanged.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
        try
        {
            if (cb == null)
                ps = conn.prepareStatement(query);
            else if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty()))
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    this.lastQuery = (query + cb.getPreparedCriteria());
                }
            }
            else
            {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next())
                rows = rs.getInt(1);
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount()
    {
        // Goes through getCount(null) to getCount(null, GET_COUNT), counting every row in the
        // table.
        return getCount(null);
    }

    @Override
    public Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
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

    @Override
    public Departamento_requisicion getEntityFromRS(ResultSet rs)
            throws SQLException
    {
        Departamento_requisicion o = null;
        if (rs != null)
        {
            o = new Departamento_requisicion();
            o.setIdrequisicion(rs.getInt("idrequisicion"));
            o.setIddepto(rs.getString("iddepto"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Departamento_requisicion o = null;
        if ((rs != null) && (join != null))
        {
            String alias = null;
            // A non-null actual means the caller has already consumed this level's Join, so its
            // alias is used instead of taking another from the iterator.
            if (actual != null)
                alias = actual.getAlias();
            else if (join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Departamento_requisicion();
            o.setIdrequisicion(rs.getInt(alias+".idrequisicion"));
            index++;o.setIddepto(rs.getString(alias+".iddepto"));
            // index rises once per column read, so the next DAO receives the position just after
            // this table's columns.
            index++;  if (join.hasNext())
            {
                Join j = join.next();
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO is taken from the Guice injector by the class the Join names, so
                // each joined table is mapped by its own DAO.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
            {
                // The deepest level creates the empty map, and each level above adds its model as
                // the recursion unwinds.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE naming only the columns that differ. Example: before (5,"A"), after
     * (5,"B") yields SET iddepto = ? WHERE idrequisicion = ? AND iddepto = ?, with values B, 5, B
     * filled in. Returns "" when nothing differs; before's iddepto must be non-null because equals
     * is called on it.
     */
    private String getShortUpdate(Departamento_requisicion before, Departamento_requisicion after)
            throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE contabilidad.departamento_requisicion SET ";
        if (before.getIdrequisicion() != after.getIdrequisicion()) {
            temp = temp + "idrequisicion = ?, ";
            lista.add(after.getIdrequisicion());
        }
        if (!before.getIddepto().equals(after.getIddepto())) {
            temp = temp + "iddepto = ?, ";
            lista.add(after.getIddepto());
        }
        if (!temp.equals("UPDATE contabilidad.departamento_requisicion SET "))
        {
            // Drops the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idrequisicion = ? AND iddepto = ?";
            // The WHERE values come from after, not before, so they describe the key as it stands
            // after the change.
            lista.add(after.getIdrequisicion());lista.add(after.getIddepto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
