/*
 * Maps rows of personal.relacion_gasto_tipo_documentos_comprobacion to entity objects and back
 * over JDBC. Every database call opens its own connection from persistencia for the configured
 * server and closes it in a finally block. Most methods first clear lastQuery, then store a
 * rendered copy of the SQL they run, which getLastQuery exposes and the error log uses. Failures
 * are logged and reported as -1 or null rather than thrown. For joined reads, getMapFromRS hands
 * each row down a chain of DAOs taken from the injector, and each DAO takes one alias from a
 * shared Join iterator.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Relacion_gasto_tipo_documentos_comprobacion;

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

public class Relacion_gasto_tipo_documentos_comprobacionDao implements GenericDao<Relacion_gasto_tipo_documentos_comprobacion>
{

    /**
     * Supplies a new connection on each call; the server key is passed to it every time.
     */
    protected Persistencia persistencia;
    /**
     * Key handed to persistencia.connect; Guice binds it by the name Server13.
     */
    protected String server;
    /**
     * Mutable per-instance state, so two threads sharing one instance overwrite each other's
     * value; starts empty and holds the last statement text with its parameters filled in.
     */
    protected String lastQuery = "";

    /**
     * Default count statement used by getCount(cb) when no other query is given; criteria text is
     * appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.relacion_gasto_tipo_documentos_comprobacion";
    /**
     * Base select with no WHERE; the findBy methods append criteria to it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM personal.relacion_gasto_tipo_documentos_comprobacion";
    private static final String FIND_BY_ID = "SELECT * FROM personal.relacion_gasto_tipo_documentos_comprobacion WHERE idrelacion = ? ";
    /**
     * Four positional values, bound in create in the order idrelacion, idgasto, idtipo_documento,
     * estatus.
     */
    private static final String INSERT = "INSERT INTO personal.relacion_gasto_tipo_documentos_comprobacion VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.relacion_gasto_tipo_documentos_comprobacion WHERE idrelacion = ? ";            
    /**
     * idrelacion comes last because it is the WHERE parameter; the binding order in edit must
     * match these placeholders.
     */
    private static final String UPDATE = "UPDATE personal.relacion_gasto_tipo_documentos_comprobacion SET idgasto = ?, idtipo_documento = ?, estatus = ? WHERE idrelacion = ?";        

    /**
     * Guice calls this constructor and supplies the persistence object and the named server key.
     */
    @Inject
    public Relacion_gasto_tipo_documentos_comprobacionDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery()
    {
        return lastQuery;
    }

    //CREATE
    @Override
    public long create(Relacion_gasto_tipo_documentos_comprobacion o)
    {
        // Cleared first, so a failure before rendering logs an empty query rather than the
        // previous one.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrelacion());
            pp.setInt(i++, o.getIdgasto());
            pp.setInt(i++, o.getIdtipo_documento());
            pp.setInt(i++, o.getEstatus());

            // Rendered before execution, so the log in the catch block shows the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT ,pp.getParamLIst());
            // executeUpdate returns a count of affected rows, not a generated key, so a one-row
            // insert yields 1 and the catch block yields -1.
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
    
    //UPDATE
    @Override
    public int edit(Relacion_gasto_tipo_documentos_comprobacion obj)    
    {
        lastQuery = "";
        // find reads the current row by idrelacion over its own connection and overwrites
        // lastQuery; no transaction spans this read and the update below. When find returns null,
        // either because no row matched or because the lookup failed, nothing is updated.
        Relacion_gasto_tipo_documentos_comprobacion original = find(obj);
        if (original != null)
        {
            Relacion_gasto_tipo_documentos_comprobacion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Order matches the UPDATE placeholders: the three SET columns first, then the
                // key.
                pp.setInt(i++, o.getIdgasto());
                pp.setInt(i++, o.getIdtipo_documento());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdrelacion());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A successful executeUpdate returns zero or more, so lastQuery is replaced by the
                // short form, which is empty when no column changed. Example: stored idgasto 5 and
                // new idgasto 7 with other fields equal gives an UPDATE that sets only idgasto,
                // followed by the WHERE on idrelacion.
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

        // Reached only when find returned null.
        return -1;
    }

    @Override
    public int remove(Relacion_gasto_tipo_documentos_comprobacion o)
    {
        // Only idrelacion of the argument is used. The result is the number of rows deleted, 0
        // when none matched, or -1 on SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrelacion());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE ,pp.getParamLIst());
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
    
    //FIND BY PRIMARY KEY
    @Override
    public Relacion_gasto_tipo_documentos_comprobacion find(Relacion_gasto_tipo_documentos_comprobacion o)
    {
        // Only the argument's idrelacion is read; o is reassigned to a new object, so the caller's
        // instance is not modified. A null result means either no match or an error.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrelacion());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            // Only the first row returned is mapped.
            if (!rs.next())
            {
                return null;
            }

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
        // Without a join builder there is nothing to select from, so an empty list is returned
        // before connecting and lastQuery is left unchanged.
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
            // With no criteria, the join builder's SQL runs as is.
            if (cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else
            {
                // WHERE is inserted only when there are values to bind; otherwise the criteria
                // text is appended directly, so it must supply its own leading space or keyword.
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
                    // Values are bound from position 1 in list order, so the placeholder order in
                    // getPreparedCriteria must follow the values list.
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
                // Each row gets a fresh iterator over the join list and column index 1, so the
                // first join's alias names this table's columns.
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
            // Failure gives null, while a query with no rows gives an empty list.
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
     * Same criteria handling as the joined findBy, but over FIND_BY_BASE, with each row mapped
     * through getEntityFromRS.
     */
    @Override
    public List<Relacion_gasto_tipo_documentos_comprobacion> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Relacion_gasto_tipo_documentos_comprobacion o = null;
        List<Relacion_gasto_tipo_documentos_comprobacion> list = new ArrayList<>();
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

    /**
     * Null criteria select every row with no filter.
     */
    @Override
    public List<Relacion_gasto_tipo_documentos_comprobacion> findAll()
    {
        return findBy(null);
    }

    /**
     * query is caller-supplied SQL, and the criteria are appended to it as in findBy. The result
     * is the integer in the first column of the first row, 0 if no row comes back, or -1 on
     * SQLException.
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
        // Counts the rows of this table that match cb.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount()
    {
        // Counts the whole table, because null criteria leave GET_COUNT unchanged.
        return getCount(null);
    }

    /**
     * Returns the database server's clock, not the JVM's. It does not touch lastQuery, so the
     * error log uses the literal statement.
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

            // The Timestamp is returned through its Date supertype.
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

    //OBTENER ENTIDAD DE ResultSet
    @Override
    public Relacion_gasto_tipo_documentos_comprobacion getEntityFromRS(ResultSet rs) throws SQLException
    {
        // Columns are read by label from the current row, so the caller must already have called
        // next(). A SQL NULL reads as 0 through getInt, and a null ResultSet yields null.
        Relacion_gasto_tipo_documentos_comprobacion o = null;
        if (rs != null)
        {
            o = new Relacion_gasto_tipo_documentos_comprobacion();
            //SE OBTIENEN LAS COLUMNAS EN EL MISMO ORDEN DEL SELECT
            o.setIdrelacion(rs.getInt("idrelacion"));
            o.setIdgasto(rs.getInt("idgasto"));
            o.setIdtipo_documento(rs.getInt("idtipo_documento"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        }

        return null;
    }

    /**
     * Builds one link of a joined row. The alias comes from actual when another DAO passed its
     * Join in; otherwise this DAO is first in the chain and takes the next Join from the iterator.
     * The resulting map holds one model per alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Relacion_gasto_tipo_documentos_comprobacion o = null;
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

            o = new Relacion_gasto_tipo_documentos_comprobacion();

            //SE OBTIENEN LAS COLUMNAS EN EL MISMO ORDEN DEL SELECT
            o.setIdrelacion(rs.getInt(alias + ".idrelacion"));
            // index counts the columns consumed; starting from 1 it reaches 5 after these four
            // reads. It is only passed to the next DAO, since columns here are read by
            // alias-qualified label.
            index++;
            o.setIdgasto(rs.getInt(alias + ".idgasto"));
            index++;
            o.setIdtipo_documento(rs.getInt(alias + ".idtipo_documento"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;

            // If more joins remain, the next Join names a DAO class, and its instance is taken
            // from the Guice injector. That DAO reads its own alias, continues down the same
            // iterator and returns the map built at the end of the chain.
            if (join.hasNext())
            {
               Join j = join.next();
               // A join without a DAO class cannot be mapped, so the whole read fails and findBy
               // logs it and returns null.
               if (j.getDao() == null)
               {
                   throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
               }
               GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
               mc = dao.getMapFromRS(rs, index, join, j);                
            }
            else
            {
               // The last DAO in the chain creates the empty map that every earlier level adds to.
               mc = new ModelMap(new HashMap<>());
            }

            // This level's entity is added after the deeper DAOs have added theirs, keyed by this
            // alias.
            mc.addModel(alias, o);
        }

        return mc;
    }

    //GET LAST SQL SENTENCE FOR JUST UPDATE COLUMNS VALUES
    private String getShortUpdate(Relacion_gasto_tipo_documentos_comprobacion before, Relacion_gasto_tipo_documentos_comprobacion after) throws SQLException
    {
        // Builds an UPDATE that lists only the columns whose values differ between before and
        // after, for logging by edit; it returns an empty string when nothing differs.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.relacion_gasto_tipo_documentos_comprobacion SET ";
        // When called from edit, before was loaded by after's idrelacion, so this branch does not
        // fire there.
        if(before.getIdrelacion()!= after.getIdrelacion())
        {
            temp = temp + "idrelacion = ?, ";
            lista.add(after.getIdrelacion());
        }
        if(before.getIdgasto()!= after.getIdgasto())
        {
            temp = temp + "idgasto = ?, ";
            lista.add(after.getIdgasto());
        }
        if(before.getIdtipo_documento()!= after.getIdtipo_documento())
        {
            temp = temp + "idtipo_documento = ?, ";
            lista.add(after.getIdtipo_documento());
        }
        if(before.getEstatus()!= after.getEstatus())
        {
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        // If the text still equals the bare prefix, no column was added and no statement is
        // produced.
        if (!temp.equals("UPDATE personal.relacion_gasto_tipo_documentos_comprobacion SET "))
        {
            // Removes the trailing ", " left by the last column added. For example, "SET idgasto =
            // ?, estatus = ?, " becomes "SET idgasto = ?, estatus = ?" before the WHERE is
            // appended.
            temp = temp.substring(0, temp.length() -2);
            temp = temp + " WHERE idrelacion = ?";
            // The key value is added last so that it fills the final placeholder, the one in the
            // WHERE clause.
            lista.add(after.getIdrelacion());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }
}
