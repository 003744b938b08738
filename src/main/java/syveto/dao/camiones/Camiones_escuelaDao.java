/*
 * Reads and writes rows of the camiones.camiones_escuela table through JDBC, mapping each row to a
 * Camiones_escuela keyed by noeconomico. Each data method opens its own connection from
 * persistencia for the configured server, binds parameters by position, and closes result set,
 * statement and connection in finally, so no connection outlives a call. Before executing, most
 * methods store a rendered copy of the statement in lastQuery, which getLastQuery exposes and
 * which is passed to the logger on failure; since it is one field per instance, concurrent calls
 * overwrite each other's value. Query failures are logged and reported as -1 or null rather than
 * thrown, while the two row-mapping methods let SQLException propagate.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Camiones_escuela;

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

public class Camiones_escuelaDao implements GenericDao<Camiones_escuela>
{

    /**
     * Source of connections; connect(server) is called afresh by each data method, and the
     * connection is closed again in that method's finally block.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect on every call, injected under the name given in
     * the constructor.
     */
    protected String server;
    /**
     * Reset to empty at the start of each query method other than getCurrentDate, so if
     * prepareStatement fails before rendering, the logged text is empty.
     */
    protected String lastQuery = "";

    /**
     * Built by Guice injection; both values are kept as given and used on every call.
     */
    @Inject
    public Camiones_escuelaDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this holds the shortened text from getShortUpdate, or an empty
     * string when no column changed, rather than the full UPDATE.
     */
    public String getLastQuery()
    {
        return lastQuery;
    }
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.camiones_escuela";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.camiones_escuela";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE noeconomico = ?";
    /**
     * Binds values by the table's column order, so create must set them as noeconomico, estatus,
     * fechamod, horamod, idoficina.
     */
    private static final String INSERT = "INSERT INTO camiones.camiones_escuela VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.camiones_escuela WHERE noeconomico = ?";
    /**
     * Takes six parameters: the five new values, then the stored noeconomico that selects the row,
     * so the key column itself is also in the SET list.
     */
    private static final String UPDATE = "UPDATE camiones.camiones_escuela SET noeconomico = ?, estatus = ?, fechamod = ?, horamod = ?, idoficina = ? WHERE noeconomico = ?";

    @Override
    public long create(Camiones_escuela o)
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
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getEstatus());
            // java.util.Date values are converted through their millisecond value to the SQL
            // types; a null date or time is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setString(i++, o.getIdoficina());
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
    public int edit(Camiones_escuela obj)
    {
        lastQuery = "";
        // The row must exist first; find looks it up by obj's noeconomico, and both a missing row
        // and a failed lookup end in -1 without running the update.
        Camiones_escuela original = this.find(obj);
        if (original != null)
        {
            Camiones_escuela o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNoeconomico());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getIdoficina());
                // The WHERE value comes from the stored row returned by find, not from obj.
                pp.setString(i++, original.getNoeconomico());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced with only the changed columns; if obj matches
                // the stored row in every column it becomes an empty string.
                if(key>=0){
                    lastQuery = getShortUpdate(original, obj);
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
        else
        {
            return -1;
        }
    }

    @Override
    public int remove(Camiones_escuela o)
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
            pp.setString(i++, o.getNoeconomico());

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
    public Camiones_escuela find(Camiones_escuela o)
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
            pp.setString(i++, o.getNoeconomico());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next())
            {
                o = getEntityFromRS(rs);
                return o;
            }
            else
            {
                return null;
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
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        if (jb == null)
        {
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
                // WHERE is inserted only when the criteria carry bound values; otherwise the
                // criteria text is appended as is, so it must bring its own leading space and
                // keywords. For example values [5] with criteria "a.estatus = ?" give the jb text
                // followed by " WHERE a.estatus = ?".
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
                        // Values bind in list order starting at 1, so they must follow the order
                        // of the ? marks in getPreparedCriteria.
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
                // A fresh iterator for each row lets getMapFromRS walk the whole join chain again,
                // starting at index 1 with no current join.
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

    @Override
    public List<Camiones_escuela> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Camiones_escuela o = null;
        List<Camiones_escuela> list = new ArrayList<Camiones_escuela>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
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
    public List<Camiones_escuela> findAll()
    {
        // Null criteria take the branch that runs the base select unfiltered, returning every row.
        return findBy(null);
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
        // Counts rows of this table matching cb, or all rows when cb is null.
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
        // Asks the database server for its time rather than reading the JVM clock; lastQuery is
        // left untouched and the literal statement is logged on failure. The value is a JDBC
        // Timestamp returned as java.util.Date.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next())
            {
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

    @Override
    public Camiones_escuela getEntityFromRS(ResultSet rs) throws SQLException
    {
        // Reads the current row by plain column names, so the cursor must already be on a row and
        // the select must expose these columns unaliased. By JDBC rules a SQL NULL estatus comes
        // back as 0.
        Camiones_escuela o = null;
        if (rs != null)
        {
            o = new Camiones_escuela();
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdoficina(rs.getString("idoficina"));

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
        // Recursively builds one ModelMap across a join chain that shares a single iterator. Each
        // call reads this table's five columns under its alias, then takes the next Join, asks the
        // injector for that join's dao and hands it the same result set, iterator and index. For
        // joins [A, B], the first call uses A's alias, takes B and calls B's dao with index 6 and
        // actual B; that call finds the iterator empty, creates the map, adds B's model, and on
        // return A's model is added.
        ModelMap mc = null;
        Camiones_escuela o = null;
        if (rs != null && join != null)
        {
            String alias = null;
            // From another dao in a chain, actual is the join already taken for this table; on the
            // first call the iterator supplies it.
            if (actual != null)
            {
                alias = actual.getAlias();
            }
            else if (join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Camiones_escuela();
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            // index rises by one per column, ending five higher, and is passed on to the next dao;
            // the columns here are read by label, not by this index.
            ++index;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            ++index;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            ++index;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            ++index;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            ++index;

            if (join.hasNext())
            {
                Join j = join.next();
                // A join without a dao class cannot be mapped, so the chain stops with an
                // exception that findBy catches and logs.
                if (j.getDao() == null)
                {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
            {
                // The last dao in the chain creates the map that every earlier level then fills.
                mc = new ModelMap(new HashMap<String, List<Object>>());
            }

            // Each level adds its model only after the deeper calls return, so the innermost
            // join's model goes in first.
            mc.addModel(alias, o);
        }
        return mc;
    }
	
	/**
	 * Builds a rendered UPDATE that lists only the columns whose values differ between before and
	 * after, for logging in place of the full statement. The trailing ", " of the last column is
	 * cut off, and an empty string is returned when nothing differs. For example, if only estatus
	 * goes from 1 to 2, the text is "UPDATE camiones.camiones_escuela SET estatus = ? WHERE
	 * noeconomico = ?" rendered with [2, noeconomico].
	 */
	private String getShortUpdate(Camiones_escuela before, Camiones_escuela after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.camiones_escuela SET ";

        if (!before.getNoeconomico().equals(after.getNoeconomico()))
        {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (before.getEstatus()!=after.getEstatus())
        {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Two branches cover each nullable column: the first catches a non-null before that
        // differs from after, including after being null; the second catches before null with
        // after non-null, since when both are null the references are equal and nothing is added.
        if (before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod()))
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else
        if (before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null||after.getFechamod()==null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod()))
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else
        if (before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null||after.getHoramod()==null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (!before.getIdoficina().equals(after.getIdoficina()))
        {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }

        // Comparing with the bare prefix tells whether any column was added.
        if (!temp.equals("UPDATE camiones.camiones_escuela SET "))
        {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE noeconomico = ?";
            // The WHERE value is after's noeconomico, so when the key changed the rendered text
            // names the new key.
            lista.add(after.getNoeconomico());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else
        return "";
    }

}
