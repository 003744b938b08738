/*
 * Data access for the talones.permisos table, whose rows tie a staff id and a program id to an
 * integer permission. Each operation opens its own connection to the injected server through
 * Persistencia, binds parameters with PreparedParams or setObject, and closes the statement,
 * result set and connection in a finally block. Every data method records its statement text in
 * lastQuery before running it, so the logged text matches what failed. Failures are logged and
 * turned into -1 or null rather than thrown, except that getEntityFromRS and getMapFromRS let
 * SQLException escape to their callers. findBy with a JoinBuilder builds a ModelMap per row by
 * chaining getMapFromRS across the DAOs of each join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Permisos;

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
 * Implements GenericDao for Permisos; a row is identified by the pair idpersonal and idprograma,
 * which every keyed statement uses in its WHERE clause.
 */
public class PermisosDao implements GenericDao<Permisos>
{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Overwritten by each data method and read back through getLastQuery; the field is shared by
     * all calls on this instance.
     */
    protected String lastQuery = "";
    /**
     * getCount(cb, query) appends criteria to this text, so a CriteriaBuilder passed to
     * getCount(cb) filters the count the same way findBy filters rows.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.permisos";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.permisos";
    private static final String FIND_BY_ID = "SELECT * FROM talones.permisos WHERE idpersonal = ? AND idprograma = ? ";
    /**
     * The VALUES list is positional, so create binds idpersonal, idprograma and permiso in the
     * table's column order.
     */
    private static final String INSERT = "INSERT INTO talones.permisos VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM talones.permisos WHERE idpersonal = ? AND idprograma = ? ";
    private static final String UPDATE = "UPDATE talones.permisos SET permiso = ? WHERE idpersonal = ? AND idprograma = ?";

    @Inject
    public PermisosDao(Persistencia persistencia, @Named("Server23") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery()
    {
        return this.lastQuery;
    }

    @Override
    public long create(Permisos o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is opened before the try, so it is only closed through the finally block
        // once prepareStatement has been reached.
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdprograma());
            pp.setInt(i++, o.getPermiso());
            // The rendered statement is stored before execution so that the log call in the catch
            // block shows the values that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of rows inserted, not a generated key, so a
            // successful insert of one row returns 1.
            long key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // -1 tells the caller the insert raised an SQLException; a duplicate key would
            // normally surface here as such an exception.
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
    public int edit(Permisos obj)
    {
        this.lastQuery = "";
        // find looks the row up by obj's own idpersonal and idprograma, so original and obj always
        // share the same key and only permiso can differ between them.
        Permisos o, original = this.find(obj);

        // A row that does not exist is reported as -1 without opening a second connection, the
        // same value used for an SQL failure.
        if (original != null)
        {
            o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Parameter order follows UPDATE: the new permiso first, then the two key columns
                // for the WHERE clause.
                pp.setInt(i++, o.getPermiso());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdprograma());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0)
                {
                    // After a successful update lastQuery is replaced by a statement listing only
                    // the changed columns; for example, original permiso 1 and new permiso 3 gives
                    // an UPDATE that sets permiso alone, while an unchanged permiso leaves
                    // lastQuery empty.
                    this.lastQuery = this.getShortUpdate(original, o);
                }
                return key;
            }
            catch (SQLException ex)
            {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(Permisos o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdprograma());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of rows deleted; 0 means no row had that idpersonal and
            // idprograma pair.
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
    public Permisos find(Permisos o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdprograma());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; the key pair selects at most one row when it is the
            // table's key.
            if (rs.next())
            {
                // A new Permisos is built from the row, so the caller's object is not filled in;
                // the returned instance differs from the argument.
                o = this.getEntityFromRS(rs);
            }
            else
            {
                return null;
            }
            return o;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned
        // without connecting.
        if (jb == null)
        {
            return new ArrayList<ModelMap>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // Three cases build the SQL: no criteria runs the join query alone; criteria with
            // bound values add a WHERE; criteria without values are appended with no separator, so
            // that text must bring its own leading space and keywords.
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
                        // Values are bound in list order, so each placeholder in
                        // getPreparedCriteria must match the value at the same position.
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else
            {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next())
            {
                // Each row starts a fresh iterator over the join list, so getMapFromRS walks every
                // join from the first alias again; rows that yield no map are skipped.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                {
                    list.add(mm);
                }
            }
        }
        catch (Exception ex)
        {
            // Any exception, including the instantiation errors getMapFromRS can raise, is logged
            // and turned into null, which callers must tell apart from an empty list.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
    public List<Permisos> findBy(CriteriaBuilder cb)
    {
        this.lastQuery = "";
        Permisos o = null;
        List<Permisos> list = new ArrayList<Permisos>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // Same three-way SQL building as the join variant, but over every column of
            // talones.permisos.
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else
            {
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            // Every row is mapped by column name into a new Permisos; getEntityFromRS only yields
            // null for a null result set, so in practice each row is kept.
            while (rs.next())
            {
                o = this.getEntityFromRS(rs);
                if (o != null)
                {
                    list.add(o);
                }
            }
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
    public List<Permisos> findAll()
    {
        // A null CriteriaBuilder makes findBy run FIND_BY_BASE with no WHERE clause, returning
        // every row.
        return findBy(null);
    }

    /**
     * Ejecuta la consulta que se le mande y regresa el primer campo numerico
     * del resultado: - Regresa 0 si la consulta no regresa ningun resultado -
     * Regresa -1 si hubo un error - Regresa el resultado de lo contrario
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 when the query yields no row, matching the rule in the method's comment.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null)
            {
                // The caller's query is used as given, so it must already be a statement whose
                // first column is a number; criteria are attached with the same rules as findBy.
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else
            {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next())
            {
                // Only the first column of the first row is read, so a query returning several
                // rows counts only the first.
                rows = rs.getInt(1);
            }

            return rows;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
        // Counts the rows of talones.permisos that match cb, or all rows when cb is null.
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
            // The time comes from the database server, not from the JVM clock, so it matches the
            // timestamps the database itself records.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next())
            {
                // java.sql.Timestamp extends java.util.Date, so the value is returned directly
                // without conversion.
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
    public Permisos getEntityFromRS(ResultSet rs) throws SQLException
    {
        Permisos o = null;
        // Reads the current row without moving the cursor; callers must have already called next
        // and found a row.
        if (rs != null)
        {
            o = new Permisos();
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdprograma(rs.getInt("idprograma"));
            o.setPermiso(rs.getInt("permiso"));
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
        Permisos o = null;
        if (rs != null && join != null)
        {
            String alias = null;
            // When called from another DAO, actual is the Join already taken from the iterator for
            // this table; when starting the chain, the first Join is taken here.
            if (actual != null)
            {
                alias = actual.getAlias();
            }
            else if (join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Permisos();
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            // index advances once per column read and is passed down the chain; the columns
            // themselves are read by label, not by this position.
            index++;
            o.setIdprograma(rs.getInt(alias + ".idprograma"));
            index++;
            o.setPermiso(rs.getInt(alias + ".permiso"));
            index++;


            if (join.hasNext())
            {
                Join j = join.next();
                // The next Join must name a DAO class so it can be obtained from the Guice
                // injector; without it the chain cannot continue and an unchecked exception is
                // raised.
                if (j.getDao() == null)
                {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) (InjectorContainer.getInject().getInstance(j.getDao()));
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
            {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // The model is added after the recursive call returns, so the map gathers models from
            // the last join back to the first.
            mc.addModel(alias, o);
        }
        return mc;
    }

    private String getShortUpdate(Permisos before, Permisos after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.permisos SET ";

        // Each differing field adds a placeholder to the SET list and its new value to lista,
        // keeping values in placeholder order.
        if (before.getIdpersonal() != after.getIdpersonal())
        {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdprograma() != after.getIdprograma())
        {
            temp += "idprograma = ?, ";
            lista.add(after.getIdprograma());
        }
        if (before.getPermiso() != after.getPermiso())
        {
            temp += "permiso = ?, ";
            lista.add(after.getPermiso());
        }

        // Text still equal to the bare prefix means nothing changed, in which case the method
        // returns empty text.
        if (!temp.equals("UPDATE talones.permisos SET "))
        {
            // Removes the trailing comma and space left by the last SET entry, then adds the key
            // condition with its two values, so the list holds the changed values followed by
            // idpersonal and idprograma.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpersonal = ? AND idprograma = ?";
            lista.add(after.getIdpersonal());
            lista.add(after.getIdprograma());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
        {
            return "";
        }
    }

}
