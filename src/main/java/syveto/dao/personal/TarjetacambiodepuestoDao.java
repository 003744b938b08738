/*
 * Reads and writes rows of personal.tarjetacambiodepuesto as Tarjetacambiodepuesto objects over
 * JDBC. Each public method opens its own connection through persistencia for the injected server
 * name, binds values in placeholder order, records the rendered SQL in lastQuery, and closes the
 * result set, statement and connection in finally. Database errors in the public query methods are
 * logged and reported as -1 or null rather than thrown. edit reads the stored row through find
 * before updating, then swaps lastQuery for a statement naming only the changed columns.
 * getMapFromRS chains across DAOs for joined queries, one alias per DAO.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Tarjetacambiodepuesto;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class TarjetacambiodepuestoDao implements GenericDao<Tarjetacambiodepuesto>
{
    /**
     * Supplies a fresh Connection on every call; each method closes the connection it gets, so
     * none is kept between calls.
     */
    protected Persistencia persistencia;

    /**
     * Name handed to persistencia.connect on every call; it comes from the binding named
     * "Server13".
     */
    protected String server;

    /**
     * Rewritten at the start of most calls on this instance, so it always describes whichever call
     * ran last here; getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

    /**
     * Base statement for getCount(cb); any criteria text is appended to it as is.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM personal.tarjetacambiodepuesto";

    private final static String FIND_BY_BASE = "SELECT * FROM personal.tarjetacambiodepuesto";

    private final static String FIND_BY_ID = "SELECT * FROM personal.tarjetacambiodepuesto " +
                                             "WHERE idtarjetacambiodepuesto = ? ";

    /**
     * No column list is given, so the seven placeholders must follow the table's column order
     * exactly; the first column, the key, is sent as null and create reads the assigned value back
     * through getGeneratedKeys.
     */
    private final static String INSERT = "INSERT INTO personal.tarjetacambiodepuesto " +
                                         "VALUES " +
                                         "(null,?,?,?,?,?,?,?)";

    private final static String DELETE = "DELETE FROM personal.tarjetacambiodepuesto " +
                                         "WHERE idtarjetacambiodepuesto = ? ";

    /**
     * Seven value placeholders followed by the key in the WHERE clause; edit binds them in this
     * same order, so reordering columns here means reordering the setters there.
     */
    private final static String UPDATE = "UPDATE personal.tarjetacambiodepuesto " +
                                         "SET " +
                                         "idtarjeta = ?, " +
                                         "idpersonal = ?, " +
                                         "puesto = ?, " +
                                         "fechapuesto = ?, " +
                                         "idpersonalautoriza = ?, " +
                                         "fechamodificacion = ?, " +
                                         "horamodificacion = ? " +
                                         "WHERE idtarjetacambiodepuesto = ?";

    @Inject
    public TarjetacambiodepuestoDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL text rendered with bound values by the most recent call, or "" when that
     * call reset it and set nothing else, as edit does when no column changed.
     */
    public String getLastQuery()
    {
        return lastQuery;
    }

    @Override
    public long create(Tarjetacambiodepuesto o)
    {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(this.server);
    
        try
        {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            // Placeholder positions are 1-based and advance once per bound value, so the setter
            // order below must match the column order in INSERT.
            int i = 1;

            pp.setInt(i++, o.getIdtarjeta());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getPuesto());
            pp.setString(i++, o.getFechapuesto());
            pp.setInt(i++, o.getIdpersonalautoriza());
            // java.util.Date values are converted to java.sql.Date and java.sql.Time through their
            // millisecond value; a null date is passed on as null instead of being converted.
            pp.setDate(i++, o.getFechamodificacion() != null ? new java.sql.Date(o.getFechamodificacion().getTime()) : null);
            pp.setTime(i++, o.getHoramodificacion() != null ? new java.sql.Time(o.getHoramodificacion().getTime()) : null);

            // Set before execution so a failing executeUpdate is logged with the full statement
            // text.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // Starts as the affected-row count and is replaced only if the driver returns a
            // generated key row; with no key row the caller gets the count back.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if (rs.next())
            {
                key = rs.getLong(1);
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

    @Override
    public int edit(Tarjetacambiodepuesto obj)
    {
        lastQuery = "";

        // The stored row is loaded first so getShortUpdate can compare it with the requested
        // values; this opens and closes its own connection before the update's connection is
        // opened.
        Tarjetacambiodepuesto original = this.find(obj);

        if (original != null)
        {
            Tarjetacambiodepuesto o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;

            Connection conn = persistencia.connect(this.server);

            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;

                pp.setInt(i++, o.getIdtarjeta());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getPuesto());
                pp.setString(i++, o.getFechapuesto());
                pp.setInt(i++, o.getIdpersonalautoriza());
                pp.setDate(i++, o.getFechamodificacion() != null ? new java.sql.Date(o.getFechamodificacion().getTime()) : null);
                pp.setTime(i++, o.getHoramodificacion() != null ? new java.sql.Time(o.getHoramodificacion().getTime()) : null);

                // The eighth placeholder is the WHERE key, so the row to change is chosen by obj's
                // id.
                pp.setInt(i++, o.getIdtarjetacambiodepuesto());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // executeUpdate returns a count of zero or more, so this runs after every
                // successful update, even one that matched no row, and leaves lastQuery as the
                // diff statement, or "" when nothing differed.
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
        return -1;
    }

    @Override
    public int remove(Tarjetacambiodepuesto o)
    {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(this.server);

        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getIdtarjetacambiodepuesto());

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

    @Override
    public Tarjetacambiodepuesto find(Tarjetacambiodepuesto o)
    {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(this.server);

        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getIdtarjetacambiodepuesto());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if (!rs.next())
            {
                return null;
            }

            // Reads only the first row; the id is the key, so at most one row is expected.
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        if (jb == null)
        {
            return new ArrayList();
        }

        lastQuery = "";

        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(this.server);

        try
        {
            if (cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else
            {
                // " WHERE " is inserted only when there are values to bind; otherwise the criteria
                // text is appended directly, so it must carry its own leading space and keywords,
                // e.g. " ORDER BY ...".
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
                    // Values are bound from position 1 in list order, so the criteria text must
                    // contain exactly as many placeholders as the list has values.
                    for (Object value : cb.getValuesList())
                    {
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
                // Each row starts from a fresh iterator over the join list with no current join,
                // so the first join supplies this DAO's alias and later joins are handed on down
                // the chain.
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

    @Override
    public List<Tarjetacambiodepuesto> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";

        Tarjetacambiodepuesto o = null;
        List<Tarjetacambiodepuesto> list = new ArrayList();

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(this.server);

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

    @Override
    public List<Tarjetacambiodepuesto> findAll()
    {
        // A null criteria skips binding and WHERE, so this returns every row of the table.
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;

        Connection conn = persistencia.connect(this.server);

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
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(this.server);

        try
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next())
            {
                return null;
            }

            java.util.Date o = rs.getTimestamp(1);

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
    public Tarjetacambiodepuesto getEntityFromRS(ResultSet rs) throws SQLException
    {
        Tarjetacambiodepuesto o = null;

        if (rs != null)
        {
            o = new Tarjetacambiodepuesto();

            o.setIdtarjetacambiodepuesto(rs.getInt("idtarjetacambiodepuesto"));
            o.setIdtarjeta(rs.getInt("idtarjeta"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setPuesto(rs.getInt("puesto"));
            o.setFechapuesto(rs.getString("fechapuesto"));
            o.setIdpersonalautoriza(rs.getInt("idpersonalautoriza"));
            o.setFechamodificacion(rs.getDate("fechamodificacion"));
            o.setHoramodificacion(rs.getTime("horamodificacion"));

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
        Tarjetacambiodepuesto o = null;

        if (rs != null && join != null)
        {
            String alias = null;
            // A join passed in by the previous DAO gives the alias; on the first call it is null
            // and the alias is taken by consuming the iterator's next element.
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

            o = new Tarjetacambiodepuesto();

            o.setIdtarjetacambiodepuesto(rs.getInt(alias + ".idtarjetacambiodepuesto"));
            // index advances once per column read, so after eight columns it points where the next
            // DAO's columns begin, even though reads here go by name.
            index++;

            o.setIdtarjeta(rs.getInt(alias + ".idtarjeta"));
            index++;

            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;

            o.setPuesto(rs.getInt(alias + ".puesto"));
            index++;

            o.setFechapuesto(rs.getString(alias + ".fechapuesto"));
            index++;

            o.setIdpersonalautoriza(rs.getInt(alias + ".idpersonalautoriza"));
            index++;

            o.setFechamodificacion(rs.getDate(alias + ".fechamodificacion"));
            index++;

            o.setHoramodificacion(rs.getTime(alias + ".horamodificacion"));
            index++;

            // Example with joins a then b: this DAO reads a.*, takes b from the iterator, resolves
            // b's DAO class through the injector and lets it read b.*; that call builds the map,
            // adds b, and returns so a is added here.
            if (join.hasNext())
            {
                Join j = join.next();
                // Every join after the first must name a DAO class; a missing one stops the whole
                // row build with an unchecked exception.
                if (j.getDao() == null)
                {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                else
                {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            }
            else
            {
                mc = new ModelMap(new HashMap());
            }

            mc.addModel(alias, o);
        }
        return mc;
    }

/**
 * Builds an UPDATE listing only the columns whose values differ between the stored row and the
 * requested one, and renders it with the new values. Example: only puesto changes from 3 to 5,
 * giving "UPDATE personal.tarjetacambiodepuesto SET puesto = ? WHERE idtarjetacambiodepuesto = ?"
 * rendered with 5 and the id. Returns "" when nothing differs.
 */
private String getShortUpdate(Tarjetacambiodepuesto before, Tarjetacambiodepuesto after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<Object>();

        String temp = "UPDATE personal.tarjetacambiodepuesto SET ";

        // Primitive ints are compared with !=, and each changed column adds its own "col = ?, "
        // fragment and value, keeping text and value list in step.
        if (before.getIdtarjetacambiodepuesto() != after.getIdtarjetacambiodepuesto())
        {
            temp += "idtarjetacambiodepuesto = ?, ";
            lista.add(after.getIdtarjetacambiodepuesto());
        }

        if (before.getIdtarjeta() != after.getIdtarjeta())
        {
            temp += "idtarjeta = ?, ";
            lista.add(after.getIdtarjeta());
        }

        if (before.getIdpersonal() != after.getIdpersonal())
        {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        if (before.getPuesto() != after.getPuesto())
        {
            temp += "puesto = ?, ";
            lista.add(after.getPuesto());
        }

        // Objects.equals treats two nulls as equal and a single null as different, so no null
        // check is needed for this string.
        if (!Objects.equals(before.getFechapuesto(), after.getFechapuesto()))
        {
            temp += "fechapuesto = ?, ";
            lista.add(after.getFechapuesto());
        }

        if (before.getIdpersonalautoriza() != after.getIdpersonalautoriza())
        {
            temp += "idpersonalautoriza = ?, ";
            lista.add(after.getIdpersonalautoriza());
        }

        // When before has a date, equals decides, and a null after also counts as a change.
        // Otherwise, before is null or the two are equal; then the inner check catches null before
        // and non-null after, and both null is skipped.
        if (before.getFechamodificacion() != null && !before.getFechamodificacion().equals(after.getFechamodificacion()))
        {
            temp += "fechamodificacion = ?, ";
            lista.add(after.getFechamodificacion());
        }
        else if (before.getFechamodificacion() != after.getFechamodificacion())
            {
                if (before.getFechamodificacion() == null || after.getFechamodificacion() == null)
                {
                    temp += "fechamodificacion = ?, ";
                    lista.add(after.getFechamodificacion());
                }
            }

        // Same null handling as the date above: a change is recorded when the values differ or
        // exactly one side is null.
        if (before.getHoramodificacion() != null && !before.getHoramodificacion().equals(after.getHoramodificacion()))
        {
            temp += "horamodificacion = ?, ";
            lista.add(after.getHoramodificacion());
        }
        else if (before.getHoramodificacion() != after.getHoramodificacion())
            {
                if (before.getHoramodificacion() == null || after.getHoramodificacion() == null)
                {
                    temp += "horamodificacion = ?, ";
                    lista.add(after.getHoramodificacion());
                }
            }

        // The text still equal to its prefix means no column differed, so no statement is built.
        if (!temp.equals("UPDATE personal.tarjetacambiodepuesto SET "))
        {
            // Drops the trailing ", " left by the last fragment before the WHERE clause, whose key
            // comes from the requested object.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtarjetacambiodepuesto = ?";
            lista.add(after.getIdtarjetacambiodepuesto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
        {
            return "";
        }
    }
}
