/*
 * Reads and writes rows of the documentos.personal_tipo_solicitud_proceso table over JDBC, turning
 * each row into a Personal_tipo_solicitud_proceso and back. Every public operation opens its own
 * connection from persistencia for the configured server and closes it, its statement and its
 * result set in a finally block, so calls share no open resources. The one piece of state they do
 * share is lastQuery, which each operation resets and then fills with the SQL it ran, parameters
 * substituted, for logging and for callers. Failures are logged and reported as -1 or null rather
 * than thrown.
 */
package syveto.dao.documentos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.documentos.Personal_tipo_solicitud_proceso;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Data access object for one table, instantiated through Guice injection; lastQuery and IGNORE are
 * per-instance state, so concurrent callers on one instance see each other's values.
 */
public class Personal_tipo_solicitud_procesoDao implements GenericDao<Personal_tipo_solicitud_proceso>
{

    /**
     * Source of connections; each method calls connect(server) once and closes the result itself.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect to select which database connection to open.
     */
    protected String server;
    /**
     * Text of the most recent statement with parameters filled in; empty after a method that
     * reached no query and after an edit that changed no column.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE instead of INSERT; reset to false by the constructor.
     */
    protected boolean IGNORE = false;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM documentos.personal_tipo_solicitud_proceso";
    private static final String FIND_BY_BASE = "SELECT * FROM documentos.personal_tipo_solicitud_proceso";
    private static final String FIND_BY_ID = "SELECT * FROM documentos.personal_tipo_solicitud_proceso WHERE id_personal_tipo_solicitud_proceso = ? ";
    /**
     * The leading null fills the first column so the database assigns the id, which create reads
     * back as a generated key; the eight placeholders follow the table's remaining column order,
     * so the setter order in create must match the table definition.
     */
    private static final String INSERT = "INSERT INTO documentos.personal_tipo_solicitud_proceso VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO documentos.personal_tipo_solicitud_proceso VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM documentos.personal_tipo_solicitud_proceso WHERE id_personal_tipo_solicitud_proceso = ? ";
    /**
     * SET placeholders are bound in the order listed here, with the id for the WHERE clause bound
     * last.
     */
    private static final String UPDATE = "UPDATE documentos.personal_tipo_solicitud_proceso SET id_correo_oficina_puesto = ?, estatus = ?, nivel_autorizacion = ?, permiso = ?, id_personal_mod = ?, fecha_mod = ?, hora_mod = ?, id_tipo_solicitud_proceso = ? WHERE id_personal_tipo_solicitud_proceso = ?";

    /**
     * Guice supplies both arguments; the named string selects the server handed to every connect
     * call.
     */
    @Inject
    public Personal_tipo_solicitud_procesoDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery()
    {
        return lastQuery;
    }

    /**
     * Inserts one row and returns its generated id, or -1 when the statement fails.
     */
    @Override
    public long create(Personal_tipo_solicitud_proceso o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        // Stays -1 only on failure; otherwise it ends as the generated id or, when no key comes
        // back, the affected-row count.
        long key = -1;

        Connection conn = persistencia.connect(server);
        try
        {
            // The statement text is chosen before binding so the same eight parameters serve both
            // variants.
            if (isIGNORE())
            {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            }
            else
            {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_correo_oficina_puesto());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getNivel_autorizacion());
            pp.setInt(i++, o.getPermiso());
            pp.setInt(i++, o.getId_personal_mod());
            // The entity holds java.util values; they are converted through epoch milliseconds to
            // the JDBC types, and a null date or time is bound as SQL NULL.
            pp.setDate(i++, o.getFecha_mod() != null ? new Date(o.getFecha_mod().getTime()) : null);
            pp.setTime(i++, o.getHora_mod() != null ? new Time(o.getHora_mod().getTime()) : null);
            pp.setInt(i++, o.getId_tipo_solicitud_proceso());

            // The logged text must use the same statement that was prepared, so the IGNORE check
            // is repeated here.
            if (isIGNORE())
            {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            }
            else
            {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // With INSERT IGNORE, a row that would break a unique key is skipped and this returns
            // 0; no key is generated then, so create returns 0 rather than an id.
            key = ps.executeUpdate();
            // Available only because the statement was prepared with RETURN_GENERATED_KEYS; the
            // first column of the first row is the new id.
            rs = ps.getGeneratedKeys();
            if (rs.next())
            {
                key = rs.getLong(1);
            }
        }
        catch (SQLException ex)
        {
            // The logged query is whatever lastQuery held when the error occurred, which is empty
            // if preparing the statement failed.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        }
        finally
        {
            // Closing in reverse order of opening; each close is reached even after an exception.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Updates the row whose id matches obj and returns the affected-row count, or -1 when the row
     * does not exist or the update fails.
     */
    @Override
    public int edit(Personal_tipo_solicitud_proceso obj)
    {
        lastQuery = "";
        // Loads the stored row first; it both proves the id exists and serves as the before image
        // for the change summary built after the update.
        Personal_tipo_solicitud_proceso original = find(obj);
        if (original != null)
        {
            // All eight columns are written from obj, so any field left unset on obj overwrites
            // the stored value.
            Personal_tipo_solicitud_proceso o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;

            int key = -1;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getId_correo_oficina_puesto());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getNivel_autorizacion());
                pp.setInt(i++, o.getPermiso());
                pp.setInt(i++, o.getId_personal_mod());
                pp.setDate(i++, o.getFecha_mod() != null ? new Date(o.getFecha_mod().getTime()) : null);
                pp.setTime(i++, o.getHora_mod() != null ? new Time(o.getHora_mod().getTime()) : null);
                pp.setInt(i++, o.getId_tipo_solicitud_proceso());

                // The id goes last because it fills the WHERE placeholder after the eight SET
                // values.
                pp.setInt(i++, o.getId_personal_tipo_solicitud_proceso());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                key = ps.executeUpdate();
                // On success the full statement in lastQuery is replaced by a shorter one naming
                // only the columns whose values differ from the stored row.
                if (key >= 0)
                {
                    lastQuery = getShortUpdate(original, o);
                }

            }
            catch (SQLException ex)
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
        // Reached when find returned null, meaning no row has that id or the lookup itself failed.
        return -1;
    }

    /**
     * Deletes by id only; the other fields of o are ignored.
     */
    @Override
    public int remove(Personal_tipo_solicitud_proceso o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getId_personal_tipo_solicitud_proceso());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of deleted rows: 1 for an existing id, 0 for an unknown one, -1
            // on error.
            key = ps.executeUpdate();
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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

    /**
     * Looks up a row by the id in o and returns a new entity built from it; the argument itself is
     * not filled in.
     */
    @Override
    public Personal_tipo_solicitud_proceso find(Personal_tipo_solicitud_proceso o)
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

            pp.setInt(i++, o.getId_personal_tipo_solicitud_proceso());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read; the id is the table's key column, so a second
            // row is not expected.
            if (rs.next())
            {
                o = getEntityFromRS(rs);
            }

            else
            {
                return null;
            }

            return o;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            // The finally block runs after the return value is computed, so the entity is built
            // before the result set closes.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the joined SELECT produced by jb with optional criteria and returns one ModelMap per
     * result row, or null when anything fails.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // Without a join description there is no SQL to run, so an empty list comes back and
        // lastQuery is left untouched.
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
            // Three shapes: no criteria runs the join alone; criteria with values get a WHERE
            // prefix; criteria without values are appended as is, so getPreparedCriteria must then
            // carry its own leading text.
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
                // Values are bound positionally in list order, so they must match the order of the
                // placeholders in getPreparedCriteria.
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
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
                // A fresh iterator per row restarts the walk at the first join, whose alias names
                // this table's columns; the chain of DAOs then reads the joined tables from the
                // same row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                {
                    list.add(mm);
                }
            }
        }
        catch (Exception ex)
        {
            // Catches Exception, not only SQLException, because getMapFromRS can throw reflection
            // errors and a RuntimeException for a join without a DAO class.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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

    /**
     * Same criteria handling as the join variant but against the plain table, returning entities;
     * a null list signals an error, an empty list no matches.
     */
    @Override
    public List<Personal_tipo_solicitud_proceso> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Personal_tipo_solicitud_proceso o = null;
        List<Personal_tipo_solicitud_proceso> list = new ArrayList();

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try
        {
            // A null criteria object selects every row of the table.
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
            // Each row is mapped by column name through getEntityFromRS.
            rs = ps.executeQuery();
            while (rs.next())
            {
                o = getEntityFromRS(rs);
                if (o != null)
                {
                    list.add(o);
                }
            }
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Returning null here lets callers tell a failed query apart from an empty result.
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

    /**
     * Passing null criteria makes findBy run the base SELECT with no WHERE clause.
     */
    @Override
    public List<Personal_tipo_solicitud_proceso> findAll()
    {
        return findBy(null);
    }

    /**
     * Appends the criteria to the caller-supplied count query and returns the first column of the
     * first row; query must be a SELECT whose first column is the count.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the query returns no row at all.
        int rows = 0;

        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null)
            {
                // With null criteria the query text runs unchanged, so it must be complete SQL by
                // itself.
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
            // COUNT(*) without GROUP BY yields exactly one row, so only the first row is read.
            if (rs.next())
            {
                rows = rs.getInt(1);
            }
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 distinguishes a failed count from a real count of 0.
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

    /**
     * Counts rows of this table that match the criteria, using the fixed COUNT(*) statement.
     */
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Null criteria counts every row in the table.
     */
    @Override
    public int getCount()
    {
        return getCount(null);
    }

    /**
     * Returns the database server's current timestamp, so the time comes from the database clock
     * rather than the JVM's; returns null on error. lastQuery is not changed here.
     */
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o = null;

        Connection conn = persistencia.connect(server);
        try
        {
            // CURRENT_TIMESTAMP is read through getTimestamp, keeping both date and time in the
            // result.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next())
            {
                o = rs.getTimestamp(1);
            }
            else
            {
                return null;
            }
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
        return o;
    }

    /**
     * Builds an entity from the row the cursor is currently on, by column name; the caller must
     * already have advanced rs with next().
     */
    @Override
    public Personal_tipo_solicitud_proceso getEntityFromRS(ResultSet rs) throws SQLException
    {
        Personal_tipo_solicitud_proceso o = null;
        // A null result set yields null instead of an exception.
        if (rs != null)
        {
            o = new Personal_tipo_solicitud_proceso();
            // getInt returns 0 for SQL NULL under JDBC, so a NULL integer column becomes 0 in the
            // entity, while getDate and getTime return null.
            o.setId_personal_tipo_solicitud_proceso(rs.getInt("id_personal_tipo_solicitud_proceso"));
            o.setId_correo_oficina_puesto(rs.getInt("id_correo_oficina_puesto"));
            o.setEstatus(rs.getInt("estatus"));
            o.setNivel_autorizacion(rs.getInt("nivel_autorizacion"));
            o.setPermiso(rs.getInt("permiso"));
            o.setId_personal_mod(rs.getInt("id_personal_mod"));
            o.setFecha_mod(rs.getDate("fecha_mod"));
            o.setHora_mod(rs.getTime("hora_mod"));
            o.setId_tipo_solicitud_proceso(rs.getInt("id_tipo_solicitud_proceso"));
        }

        else
        {
            return null;
        }

        return o;
    }

    /**
     * Reads this table's columns for one join step and recurses into the DAO of the next join, so
     * each DAO in the chain adds its own entity to one shared ModelMap.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Personal_tipo_solicitud_proceso o = null;
        // Both the row and the join iterator are needed; without either the method returns null.
        if (rs != null && join != null)
        {
            String alias = null;
            /**
             * Obtiene el alias de un join si no se proporciona como parametro
             */
            if (actual != null)
            {
                // A join passed in by the previous DAO already names this table's alias, so the
                // iterator is not advanced for it.
                alias = actual.getAlias();
            }
            else if (join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }

            // Columns are fetched as alias.column, so the SELECT built by the JoinBuilder must
            // expose names in that form.
            o = new Personal_tipo_solicitud_proceso();
            o.setId_personal_tipo_solicitud_proceso(rs.getInt(alias + ".id_personal_tipo_solicitud_proceso"));
            // index counts the nine columns read here and is passed on to the next DAO; it is not
            // used for reading. Called with index 1, the next DAO receives 10.
            index++;
            o.setId_correo_oficina_puesto(rs.getInt(alias + ".id_correo_oficina_puesto"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setNivel_autorizacion(rs.getInt(alias + ".nivel_autorizacion"));
            index++;
            o.setPermiso(rs.getInt(alias + ".permiso"));
            index++;
            o.setId_personal_mod(rs.getInt(alias + ".id_personal_mod"));
            index++;
            o.setFecha_mod(rs.getDate(alias + ".fecha_mod"));
            index++;
            o.setHora_mod(rs.getTime(alias + ".hora_mod"));
            index++;
            o.setId_tipo_solicitud_proceso(rs.getInt(alias + ".id_tipo_solicitud_proceso"));
            index++;

            // The iterator is shared across the chain, so each DAO consumes the next join for its
            // successor and the last one in line creates the map.
            if (join.hasNext())
            {
                Join j = join.next();
                if (j.getDao() != null)
                {
                    // The DAO class stored in the join is looked up through the Guice injector, so
                    // it needs an injectable constructor like this one.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
                else
                {
                    // Unchecked so it can pass through the checked signature; findBy(cb, jb)
                    // catches it as a general Exception.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }
            else
            {
                // Only the last DAO in the chain creates the map; earlier ones receive it back
                // from the recursion.
                mc = new ModelMap(new HashMap());
            }
            // Added after the recursive call returns, so the entity is stored under its alias once
            // the map exists.
            mc.addModel(alias, o);
        }
        else
        {
            return null;
        }
        return mc;
    }

    /**
     * Builds an UPDATE naming only the columns whose values differ between before and after, for
     * use as lastQuery. If only estatus changes from 1 to 2, the result is the SET estatus = 2
     * statement with the row id in its WHERE clause.
     */
    private String getShortUpdate(Personal_tipo_solicitud_proceso before, Personal_tipo_solicitud_proceso after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE documentos.personal_tipo_solicitud_proceso SET ";
        // In edit, before is loaded by after's id, so this branch does not fire there.
        if (before.getId_personal_tipo_solicitud_proceso() != after.getId_personal_tipo_solicitud_proceso())
        {
            temp += "id_personal_tipo_solicitud_proceso = ?, ";
            lista.add(after.getId_personal_tipo_solicitud_proceso());
        }
        if (before.getId_correo_oficina_puesto() != after.getId_correo_oficina_puesto())
        {
            temp += "id_correo_oficina_puesto = ?, ";
            lista.add(after.getId_correo_oficina_puesto());
        }
        if (before.getEstatus() != after.getEstatus())
        {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getNivel_autorizacion() != after.getNivel_autorizacion())
        {
            temp += "nivel_autorizacion = ?, ";
            lista.add(after.getNivel_autorizacion());
        }
        if (before.getPermiso() != after.getPermiso())
        {
            temp += "permiso = ?, ";
            lista.add(after.getPermiso());
        }
        if (before.getId_personal_mod() != after.getId_personal_mod())
        {
            temp += "id_personal_mod = ?, ";
            lista.add(after.getId_personal_mod());
        }
        // This branch covers before set and after different, including after null, since
        // equals(null) is false.
        if (before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod()))
        {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        else if (before.getFecha_mod() != after.getFecha_mod()
                && (before.getFecha_mod() == null || after.getFecha_mod() == null))
        {
            // Reached when before is null and after is not; two nulls match neither branch and add
            // nothing.
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        // Same null-aware comparison as for the date: a set value against null, or null against a
        // set value, counts as a change.
        if (before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod()))
        {
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        }
        else if (before.getHora_mod() != after.getHora_mod()
                && (before.getHora_mod() == null || after.getHora_mod() == null))
        {
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        }
        if (before.getId_tipo_solicitud_proceso() != after.getId_tipo_solicitud_proceso())
        {
            temp += "id_tipo_solicitud_proceso = ?, ";
            lista.add(after.getId_tipo_solicitud_proceso());
        }
        // Comparing with the bare prefix tells whether any column was added; if none differ, the
        // empty string is returned.
        if (!temp.equals("UPDATE documentos.personal_tipo_solicitud_proceso SET "))
        {
            // Drops the trailing comma and space left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);

            temp += " WHERE id_personal_tipo_solicitud_proceso = ?";
            lista.add(after.getId_personal_tipo_solicitud_proceso());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // Empty means no stored column changed, so edit leaves lastQuery empty even though the
        // UPDATE ran.
        return "";
    }

    /**
     * @return the IGNORE
     */
    public boolean isIGNORE()
    {
        // Read by create both when choosing and when logging the statement, so it should not
        // change between those two points.
        return IGNORE;
    }

    /**
     * @param IGNORE the IGNORE to set
     */
    public void setIGNORE(boolean IGNORE)
    {
        // Remains in effect for every later create on this instance until set back to false.
        this.IGNORE = IGNORE;
    }
}
