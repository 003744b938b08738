/*
 * JDBC data access for the siat.croquisunidad table, whose rows are keyed by the pair idunidad and
 * idtipounidad. Each database method opens its own connection through persistencia for the
 * injected server name, binds parameters, stores a readable copy of the SQL with values inlined in
 * lastQuery, and closes the result set, the statement and the connection in finally. When an
 * SQLException occurs, it is logged together with lastQuery, and the method returns -1 or null
 * instead of throwing. edit first reads the stored row through find and, after updating, replaces
 * lastQuery with an UPDATE text listing only the changed fields. getMapFromRS follows a join
 * iterator, passing each row on to the other DAOs so that one ModelMap is built per row.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Croquisunidad;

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
 * lastQuery is instance state written by every database call except getCurrentDate, so its value
 * reflects whichever call on this instance wrote it last.
 */
public class CroquisunidadDao implements GenericDao<Croquisunidad>
{
    /**
     * Source of connections; a fresh connection is requested on every database call and closed
     * before the call returns.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, injected from the binding named "Server205".
     */
    protected String server;
    /**
     * SQL text with parameter values inlined, used in error logs and exposed through getLastQuery;
     * it holds the diff-only UPDATE after a completed edit.
     */
    protected String lastQuery = "";
    /**
     * Default base for getCount; criteria text is appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.croquisunidad";
    /**
     * Base for findBy(CriteriaBuilder); criteria text is appended to it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM siat.croquisunidad";
    /**
     * Composite key lookup; callers bind idunidad first, then idtipounidad.
     */
    private static final String FIND_BY_ID =
        "SELECT * FROM siat.croquisunidad WHERE idunidad = ? AND idtipounidad = ? ";
    /**
     * No column list is given, so the six values bound in create must follow the table's own
     * column order.
     */
    private static final String INSERT = "INSERT INTO siat.croquisunidad VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.croquisunidad WHERE idunidad = ? AND idtipounidad = ? ";
    /**
     * Key columns come last, as parameters 5 and 6, so this statement never changes idunidad or
     * idtipounidad.
     */
    private static final String UPDATE =
        "UPDATE siat.croquisunidad SET idcroquis = ?, idpersonal = ?, fechamod = ?, horamod = ? " +
        "WHERE idunidad = ? AND idtipounidad = ?";

    @Inject
    public CroquisunidadDao(Persistencia persistencia, @Named("Server205") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns "" when the last call failed before building its text, or when a completed edit
     * found no changed fields.
     */
    public String getLastQuery()
    {
        return lastQuery;
    }

    @Override
    public long create(Croquisunidad entity)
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
            pp.setInt(i++, entity.getIdunidad());
            pp.setInt(i++, entity.getIdtipounidad());
            pp.setInt(i++, entity.getIdcroquis());
            pp.setInt(i++, entity.getIdpersonal());
            // A null fechamod binds SQL NULL; otherwise its milliseconds are copied into a
            // java.sql.Date, and horamod is handled the same way with java.sql.Time.
            pp.setDate(i++, entity.getFechamod() != null ? new java.sql.Date(entity.getFechamod().getTime()) : null);
            pp.setTime(i++, entity.getHoramod() != null ? new java.sql.Time(entity.getHoramod().getTime()) : null);
            // lastQuery is built before execution, so a failing insert is logged with its full
            // statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only when the insert threw an SQLException.
        return -1;
    }

    @Override
    public int edit(Croquisunidad obj)
    {
        lastQuery = "";
        // find uses and closes its own connection, so the read and the update run on separate
        // connections; find also overwrites lastQuery with the lookup text.
        Croquisunidad original = find(obj);
        if(original != null)
        {
            Croquisunidad entity = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, entity.getIdcroquis());
                pp.setInt(i++, entity.getIdpersonal());
                pp.setDate(i++, entity.getFechamod() != null ? new java.sql.Date(entity.getFechamod().getTime()) : null);
                pp.setTime(i++, entity.getHoramod() != null ? new java.sql.Time(entity.getHoramod().getTime()) : null);
                pp.setInt(i++, entity.getIdunidad());
                pp.setInt(i++, entity.getIdtipounidad());
                // Set before execution so that a failed update is logged with the full UPDATE
                // text.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a non-negative count, so after any completed update
                // lastQuery is replaced with the diff text, and it becomes "" when nothing
                // differed.
                if(key >= 0)
                {
                    lastQuery = getShortUpdate(original,entity);
                }
                return key;
            }
            catch(SQLException ex)
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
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
    public int remove(Croquisunidad entity)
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
            pp.setInt(i++, entity.getIdunidad());
            pp.setInt(i++, entity.getIdtipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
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
    public Croquisunidad find(Croquisunidad entity)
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
            pp.setInt(i++, entity.getIdunidad());
            pp.setInt(i++, entity.getIdtipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next())
            {
                // Only the first row is read.
                entity = getEntityFromRS(rs);
                return entity;
            }
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        if(jb == null)
        {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap map = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            try
            {
                if(cb == null)
                {
                    ps = conn.prepareStatement(jb.toString());
                }
                else
                {
                    // " WHERE " is inserted only when the criteria carry bound values; otherwise
                    // the criteria text is appended as it is and must supply its own spacing and
                    // keywords. Example: values [5] and criteria "c.idunidad = ?" give jb + "
                    // WHERE c.idunidad = ?".
                    if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    {
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                    }
                    else
                    {
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    }
                }
                int i = 1;
                if(cb != null)
                {
                    if(cb.getValuesList() != null)
                    {
                        // Values are bound in list order, starting at index 1, so they must match
                        // the order of the placeholders in getPreparedCriteria.
                        for(Object value : cb.getValuesList())
                        {
                             ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                                    cb.getValuesList());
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
                    // getJoinList().iterator() is called again for each row, so every row restarts
                    // the join chain at the first join, with the column position starting at 1.
                    map = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                    if(map != null)
                    {
                        list.add(map);
                    }
                }
                return list;
            }
            catch (Exception ex)
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                return null;
            }
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Croquisunidad> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Croquisunidad entity = null;
        List<Croquisunidad> list = new ArrayList<Croquisunidad>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            try
            {
                if(cb == null)
                {
                    ps = conn.prepareStatement(FIND_BY_BASE);
                }
                else
                {
                    if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    {
                        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                    }
                    else
                    {
                        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                    }
                }
                int i = 1;
                if(cb != null)
                {
                    if(cb.getValuesList() != null)
                    {
                        for(Object value : cb.getValuesList())
                        {
                             ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                                    cb.getValuesList());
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
                    // Each row is read through getEntityFromRS, so the criteria must not rename
                    // the plain column labels.
                    entity = getEntityFromRS(rs);
                    if(entity != null)
                    {
                        list.add(entity);
                    }
                }
                return list;
            }
            catch (SQLException ex)
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                return null;
            }
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Croquisunidad> findAll()
    {
        // Passing null criteria selects the whole table without filtering.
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
            try
            {
                if(cb == null)
                {
                    ps = conn.prepareStatement(query);
                }
                else
                {
                    if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    {
                        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                    }
                    else
                    {
                        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                    }
                }
                int i = 1;
                if(cb != null)
                {
                    if(cb.getValuesList() != null)
                    {
                        for(Object value : cb.getValuesList())
                        {
                             ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
                                    cb.getValuesList());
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
                    // Only column 1 of the first row is read; any further rows are ignored.
                    rows = rs.getInt(1);
                }
                return rows;
            }
            catch (SQLException ex)
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            }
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
        // Counts rows of siat.croquisunidad that match the criteria, using the same WHERE rule as
        // findBy.
        return getCount(cb,GET_COUNT);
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
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next())
            {
                java.util.Date date = rs.getTimestamp(1);
                return date;
            }
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",
                                 Thread.currentThread().getStackTrace());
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
    public Croquisunidad getEntityFromRS(ResultSet rs) throws SQLException
    {
        Croquisunidad entity = null;
        if(rs != null)
        {
            entity = new Croquisunidad();
            entity.setIdunidad(rs.getInt("idunidad"));
            entity.setIdtipounidad(rs.getInt("idtipounidad"));
            entity.setIdcroquis(rs.getInt("idcroquis"));
            entity.setIdpersonal(rs.getInt("idpersonal"));
            entity.setFechamod(rs.getDate("fechamod"));
            entity.setHoramod(rs.getTime("horamod"));
            return entity;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual)
            throws SQLException,InstantiationException,IllegalAccessException
    {
        ModelMap map = null;
        Croquisunidad entity = null;
        if(rs != null && join != null)
        {
            String alias = null;
            if(actual != null)
            {
                alias = actual.getAlias();
            }
            else if(join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            entity = new Croquisunidad();
            entity.setIdunidad(rs.getInt(alias + ".idunidad"));
            // index is not used for reading here; it advances once per column, six in all, so the
            // next DAO receives the position after this entity's columns, for example 1 becoming
            // 7.
            index++;
            entity.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            entity.setIdcroquis(rs.getInt(alias + ".idcroquis"));
            index++;
            entity.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            entity.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            entity.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            if(join.hasNext())
            {
                Join j = join.next();
                if(j.getDao() != null)
                {
                    // The DAO is looked up by class through the injector for each row, so every
                    // join's DAO must be bindable there.
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    map = dao.getMapFromRS(rs, index, join, j);
                }
                else
                {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }
            else
            {
                // Only the last DAO in the chain creates the map; the earlier ones receive it and
                // add to it.
                map = new ModelMap(new HashMap<String,Object>());
            }
            map.addModel(alias, entity);
        }
        return map;
    }

    /**
     * Builds an UPDATE text naming only the fields where after differs from before, with the
     * values inlined, for use in lastQuery; it returns "" when nothing differs.
     */
    private String getShortUpdate(Croquisunidad before,Croquisunidad after) throws SQLException
    {
        ArrayList<Object> values = new ArrayList<Object>();
        String temp = "UPDATE siat.croquisunidad SET ";
        if(before.getIdunidad() != after.getIdunidad())
        {
            temp += "idunidad = ?, ";
            values.add(after.getIdunidad());
        }
        if(before.getIdtipounidad() != after.getIdtipounidad())
        {
            temp += "idtipounidad = ?, ";
            values.add(after.getIdtipounidad());
        }
        if(before.getIdcroquis() != after.getIdcroquis())
        {
            temp += "idcroquis = ?, ";
            values.add(after.getIdcroquis());
        }
        if(before.getIdpersonal() != after.getIdpersonal())
        {
            temp += "idpersonal = ?, ";
            values.add(after.getIdpersonal());
        }
        // The first branch covers a non-null before value that differs from after, including an
        // after of null; the else-if covers a null before with a non-null after. When both are
        // null, nothing is added.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
        {
            temp += "fechamod = ?, ";
            values.add(after.getFechamod());
        }
        else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
        {
            temp += "fechamod = ?, ";
            values.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
        {
            temp += "horamod = ?, ";
            values.add(after.getHoramod());
        }
        else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
        {
            temp += "horamod = ?, ";
            values.add(after.getHoramod());
        }
        // The text still equals the bare prefix only when no field was appended.
        if (!temp.equals("UPDATE siat.croquisunidad SET "))
        {
            // Drops the trailing ", " left by the last assignment, so "SET idcroquis = ?, "
            // becomes "SET idcroquis = ?".
            temp = temp.substring(0,temp.length() - 2);
            temp += " WHERE idunidad = ? AND idtipounidad = ?";
            // Key values are added last so that they line up with the two WHERE placeholders that
            // follow the SET values.
            values.add(after.getIdunidad());
            values.add(after.getIdtipounidad());
            return DBUtils.getQueryFromprepareStatement(temp, values);
        }
        return "";
    }
}
