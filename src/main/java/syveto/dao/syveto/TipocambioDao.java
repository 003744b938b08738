/*
 * Maps rows of syveto.tipocambio to Tipocambio objects and back, through insert, update, delete,
 * lookup by id, criteria searches, joined searches and counts. Each method builds SQL from the
 * constant strings and binds values through PreparedParams or setObject. It stores the filled-in
 * statement in lastQuery for logging, runs it, and closes the result set, statement and connection
 * in finally. Failures are logged with lastQuery and come back as -1 or null instead of
 * propagating. edit calls find first to load the stored row. The joined search hands each row to
 * getMapFromRS, which passes the rest of the join chain to other DAOs taken from the injector.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Tipocambio;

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
 * Data access for the syveto.tipocambio table on the configured server. Each public call opens
 * and closes its own connection. Only lastQuery keeps state between calls, and each call
 * overwrites it.
 */
public class TipocambioDao implements GenericDao<Tipocambio>
{
    /**
     * Objeto para manejar las transacciones emtre el Dao y la BD, se debera
     * hacer un inject en el constructor donde se inicialice el dao.
     */
    protected Persistencia persistencia;

    /**
     * Nombre del server de connexion.
     */
    protected String server;

    /**
     * String con el ultimo query ejecutado con todos los valores agregados
     * en el o los prepareStatement.
     *
     * Util para el envio de logs y reportar errores.
     */
    protected String lastQuery = "";

    /**
     * Base for getCount(cb); the criteria text is appended to it, with or without " WHERE ".
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.tipocambio";
    /**
     * Base for findBy(cb). Columns are read by name in getEntityFromRS, so the select list order
     * does not matter.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.tipocambio";
    private static final String FIND_BY_ID = "SELECT * FROM syveto.tipocambio WHERE idtipocambio = ? ";
    /**
     * The five placeholders are bound in create in this order: tipocambio, tipocambiootraslienas,
     * estatus, fechamod, horamod. The statement names no columns, so this order must match the
     * table's column order. The first column gets null, and create reads the key back through
     * getGeneratedKeys.
     */
    private static final String INSERT = "INSERT INTO syveto.tipocambio VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM syveto.tipocambio WHERE idtipocambio = ? ";
    
    /**
     * Six placeholders with the id last; edit binds them in exactly this order.
     */
    private static final String UPDATE = "UPDATE syveto.tipocambio SET tipocambio = ?, tipocambiootraslienas = ?, estatus = ?, fechamod = ?, horamod = ? WHERE idtipocambio = ?";
    
    /**
     * Constructor que se encarga de inicializar las variables necesarias
     * para crear las transacciones.
     *
     * @param persistencia Objeto tipo persistencia necesario para crear las
     * transacciones de BD
     * @param server Este parametro debe de ser uno de los valores definidos
     * en la configuracion modulo de persistencia, para indicar en que servidor
     * y/o BD se trabajara.
     */
    @Inject
    public TipocambioDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        // Passed to persistencia.connect on every call, so all methods work against the same
        // server.
        this.server = server;
    }

    public String getLastQuery()
    {
        // After edit this holds the shortened update text, which is empty when no column changed.
        return lastQuery;
    }

    @Override
    public long create(Tipocambio o)
    {
        // Cleared first so that a failure before binding logs an empty query instead of the
        // previous call's text.
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // RETURN_GENERATED_KEYS is needed for getGeneratedKeys below to return the new id.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setDouble(i++, o.getTipocambio());
            pp.setDouble(i++, o.getTipocambiootraslienas());
            pp.setInt(i++, o.getEstatus());
            // The model holds java.util.Date, so it is converted through getTime; a null date
            // binds as SQL NULL.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Built before executing so that a failing insert is logged with its actual values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key first holds the affected-row count and is replaced by the generated key when the
            // driver returns one. Example: an insert that creates id 42 returns 42; with no key
            // row it returns the count, 1.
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
            // The exception is swallowed; after finally runs, the method falls through to return
            // -1.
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
    public int edit(Tipocambio obj)
    {
        lastQuery = "";

        // find opens and closes its own connection before this method opens one. If the id is
        // absent or the lookup fails, nothing is updated and -1 is returned.
        Tipocambio original = find(obj);
        if (original != null)
        {
            Tipocambio o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setDouble(i++, o.getTipocambio());
                pp.setDouble(i++, o.getTipocambiootraslienas());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

                // The id is bound last to fill the WHERE placeholder of UPDATE.
                pp.setInt(i++, o.getIdtipocambio());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate returns a row count, so on success lastQuery is replaced by the
                // text listing only the changed columns. The return value is 0 if the row
                // disappeared between find and the update.
                if (key >= 0)
                {
                    lastQuery = getShortUpdate(original, o);
                }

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
        // Reached when the row was not found or the update threw; the caller cannot tell which.
        return -1;
    }

    @Override
    public int remove(Tipocambio o)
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
            // Only the id of the argument is used; the other fields are ignored.
            pp.setInt(i++, o.getIdtipocambio());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // Returns the number of rows deleted: 0 when the id does not exist, -1 after a
            // failure.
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
    public Tipocambio find(Tipocambio o)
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
            // Only idtipocambio of the argument is read.
            pp.setInt(i++, o.getIdtipocambio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (!rs.next())
            {
                return null;
            }

            // A new object is built from the row and returned; the argument is not modified.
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
        // Also null after a failure, so a null result does not always mean the row is missing.
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // Without a join builder there is no SELECT to run, so an empty list is returned without
        // connecting and lastQuery keeps its old value.
        if (jb == null)
        {
            return new ArrayList();
        }
        lastQuery = "";

        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null)
            {
                // jb.toString() supplies the whole SELECT with its joins.
                ps = conn.prepareStatement(jb.toString());
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                // " WHERE " is added only when the criteria carry values; otherwise the criteria
                // text is appended as-is. Example: values [5] with criteria "estatus = ?" gives
                // the join SELECT + " WHERE estatus = ?".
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
                        // Values are bound in list order starting at 1, so their order must match
                        // the placeholders in getPreparedCriteria.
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
                // A fresh iterator is passed for each row so that the first Join again names this
                // DAO's alias, and the column index starts at 1.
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
        // null on failure, as opposed to an empty list when no row matches.
        return null;
    }

    @Override
    public List<Tipocambio> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";

        Tipocambio o = null;
        List<Tipocambio> list = new ArrayList();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null)
            {
                // Without criteria the whole table is read.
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
                // The result set is already positioned on a row, as getEntityFromRS requires.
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

    @Override
    public List<Tipocambio> findAll()
    {
        // Null criteria makes findBy run FIND_BY_BASE alone, returning every row, or null on
        // failure.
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
                // query is the caller's base statement, which must return the count in its first
                // column.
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
                // rows stays 0 if the query returned no row.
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
        // -1 signals failure, which is distinct from a count of 0.
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb)
    {
        // Counts with the table's base COUNT query and the given criteria.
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
        try
        {
            // The time comes from the database server, not the JVM clock; lastQuery is not
            // touched.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next())
            {
                return null;
            }

            // Timestamp extends java.util.Date, so it is returned without conversion.
            java.util.Date o = rs.getTimestamp(1);
            return o;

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

    @Override
    public Tipocambio getEntityFromRS(ResultSet rs) throws SQLException
    {
        Tipocambio o = null;
        // Reads the row the cursor is currently on, by column name; the caller must already have
        // called next(). Per JDBC, SQL NULL becomes 0 for the int and double columns.
        if (rs != null)
        {
            o = new Tipocambio();
            o.setIdtipocambio(rs.getInt("idtipocambio"));
            o.setTipocambio(rs.getDouble("tipocambio"));
            o.setTipocambiootraslienas(rs.getDouble("tipocambiootraslienas"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
        InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Tipocambio o = null;
        // Returns null when either argument is null.
        if (rs != null && join != null)
        {
            String alias = null;
            // actual is the Join that the previous DAO in the chain already took from the
            // iterator. At the start of a chain it is null, so the first Join is taken here.
            if (actual != null)
            {
                alias = actual.getAlias();
            }
            else if (join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Tipocambio();
            // Columns are read by the label "alias.column", so the join SELECT must expose labels
            // in that form.
            o.setIdtipocambio(rs.getInt(alias + ".idtipocambio"));
            // Lookups use labels, but index still advances once per column and is handed to the
            // next DAO. Example: index 1 becomes 7 after these six columns.
            index++;
            o.setTipocambio(rs.getDouble(alias + ".tipocambio"));
            index++;
            o.setTipocambiootraslienas(rs.getDouble(alias + ".tipocambiootraslienas"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            // The next join is delegated to its DAO, which reads its own columns and continues the
            // chain recursively. The last DAO creates the ModelMap, and each DAO adds its model as
            // the calls return.
            if (join.hasNext())
            {
                Join j = join.next();
                if (j.getDao() == null)
                {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                // The DAO is built by the injector from the class held in the Join, so it gets its
                // own Persistencia and server.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
            {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Models are keyed by join alias, so every alias in a chain must be distinct or later
            // entries collide.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the text of an UPDATE that lists only the columns that differ between the stored row
     * and the new values, for logging. Example: if only estatus goes from 1 to 2 on id 7, the
     * statement is "UPDATE syveto.tipocambio SET estatus = ? WHERE idtipocambio = ?" with values
     * 2 and 7. Returns an empty string when nothing differs.
     */
    private String getShortUpdate(Tipocambio before, Tipocambio after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE syveto.tipocambio SET ";
        // Primitive fields are compared with !=, so doubles count as changed on any difference in
        // value.
        if (before.getIdtipocambio() != after.getIdtipocambio())
        {
            temp += "idtipocambio = ?, ";
            lista.add(after.getIdtipocambio());
        }
        if (before.getTipocambio() != after.getTipocambio())
        {
            temp += "tipocambio = ?, ";
            lista.add(after.getTipocambio());
        }
        if (before.getTipocambiootraslienas() != after.getTipocambiootraslienas())
        {
            temp += "tipocambiootraslienas = ?, ";
            lista.add(after.getTipocambiootraslienas());
        }
        if (before.getEstatus() != after.getEstatus())
        {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // This branch catches a non-null stored date that changed, including one changed to null.
        // The else branch catches the remaining case of null before and non-null after.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same two-branch test as fechamod: the first covers a non-null stored time, the else
        // covers null turning into a value.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // If no column differs the base text is unchanged, and an empty string is returned.
        if (!temp.equals("UPDATE syveto.tipocambio SET "))
        {
            // Removes the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtipocambio = ?";
            // The id is added last to fill the WHERE placeholder.
            lista.add(after.getIdtipocambio());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
