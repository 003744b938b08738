/*
 * Reads and writes rows of the seguromercancias.catalogoincidencias table over JDBC, mapping each
 * row to a Catalogoincidencias and back. Every database method opens its own connection from
 * persistencia for the injected server name and builds a PreparedStatement. It closes statement,
 * result set and connection in a finally block. Before executing, each method except
 * getCurrentDate records the SQL with its bound values in lastQuery, which callers can read
 * through getLastQuery and which is passed to the logger when an error is caught. SQL failures are
 * logged and turned into -1 or null rather than thrown, and join queries chain getMapFromRS calls
 * across the daos named in a JoinBuilder.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Catalogoincidencias;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class CatalogoincidenciasDao
    implements GenericDao<Catalogoincidencias>
{

    /**
     * Source of connections; connect(server) is called once per operation, and that connection is
     * closed again before the method returns.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call, fixed at construction.
     */
    protected String server;
    /**
     * Text of the most recent statement with its values filled in. Each data method resets it to
     * an empty string first, so it stays empty when a call fails before binding. Shared by all
     * calls on this instance, so it reflects only the latest one.
     */
    protected String lastQuery;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.catalogoincidencias";
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.catalogoincidencias";
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.catalogoincidencias WHERE idincidencia = ? ";
    private static final String INSERT = "INSERT INTO seguromercancias.catalogoincidencias VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.catalogoincidencias WHERE idincidencia = ? ";
    /**
     * The id is the last marker, after the five updatable columns.
     */
    private static final String UPDATE = "UPDATE seguromercancias.catalogoincidencias SET nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idincidencia = ?";

    @Inject
    public CatalogoincidenciasDao(Persistencia persistencia, @Named("Server13") String server)
    {
        lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery()
    {
        return lastQuery;
    }

    @Override
    public long create(Catalogoincidencias o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // RETURN_GENERATED_KEYS is needed for getGeneratedKeys below. The leading
            // null in VALUES leaves the id to the database, so the five parameters follow
            // the table's remaining column order.
            ps = conn.prepareStatement("INSERT INTO seguromercancias.catalogoincidencias VALUES (null,?,?,?,?,?)", PreparedStatement.RETURN_GENERATED_KEYS);
            // PreparedParams wraps ps; the values set through it are later read back by
            // getParamLIst to build lastQuery.
            PreparedParams pp = new PreparedParams(ps);
            int parameterIndex = 1;
            pp.setString(parameterIndex++, o.getNombre());
            pp.setInt(parameterIndex++, o.getEstatus());
            pp.setInt(parameterIndex++, o.getIdpersonal());
            // java.util.Date values are narrowed to java.sql.Date and Time through their
            // millisecond value; a null field stays null instead of failing on getTime.
            pp.setDate(parameterIndex++, o.getFechamod() == null ? null : new Date(o.getFechamod().getTime()));
            pp.setTime(parameterIndex++, o.getHoramod() == null ? null : new Time(o.getHoramod().getTime()));
            lastQuery = DBUtils.getQueryFromprepareStatement("INSERT INTO seguromercancias.catalogoincidencias VALUES (null,?,?,?,?,?)", pp.getParamLIst());
            long key = ps.executeUpdate();
            // Return the generated id when available, otherwise the affected row count
            rs = ps.getGeneratedKeys();
            if(rs.next())
                key = rs.getLong(1);
            return key;
        }
        catch(SQLException ex)
        {
            // The error is logged with whatever lastQuery held when it was thrown, which is empty
            // if prepareStatement itself failed.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Catalogoincidencias obj)
    {
        lastQuery = "";
        // The stored copy is needed after the update to work out which columns changed; find opens
        // and closes its own connection, so edit uses two connections in sequence.
        Catalogoincidencias original = find(obj);
        if(original != null)
        {
            Catalogoincidencias o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement("UPDATE seguromercancias.catalogoincidencias SET nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idincidencia = ?");
                PreparedParams pp = new PreparedParams(ps);
                int parameterIndex = 1;
                pp.setString(parameterIndex++, o.getNombre());
                pp.setInt(parameterIndex++, o.getEstatus());
                pp.setInt(parameterIndex++, o.getIdpersonal());
                pp.setDate(parameterIndex++, o.getFechamod() == null ? null : new Date(o.getFechamod().getTime()));
                pp.setTime(parameterIndex++, o.getHoramod() == null ? null : new Time(o.getHoramod().getTime()));
                // Bound last because idincidencia sits in the WHERE clause after the five SET
                // markers; this statement never changes the id itself.
                pp.setInt(parameterIndex++, o.getIdincidencia());
                lastQuery = DBUtils.getQueryFromprepareStatement("UPDATE seguromercancias.catalogoincidencias SET nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idincidencia = ?", pp.getParamLIst());
                int key = ps.executeUpdate();
                // lastQuery is replaced by the change-only statement from getShortUpdate, which is
                // an empty string when obj equals the stored row in every column.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            }
            catch(SQLException ex)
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
        } else
        {
            return -1;
        }
    }

    @Override
    public int remove(Catalogoincidencias o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement("DELETE FROM seguromercancias.catalogoincidencias WHERE idincidencia = ? ");
            PreparedParams pp = new PreparedParams(ps);
            int parameterIndex = 1;
            pp.setInt(parameterIndex++, o.getIdincidencia());
            lastQuery = DBUtils.getQueryFromprepareStatement("DELETE FROM seguromercancias.catalogoincidencias WHERE idincidencia = ? ", pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex)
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
    public Catalogoincidencias find(Catalogoincidencias o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement("SELECT * FROM seguromercancias.catalogoincidencias WHERE idincidencia = ? ");
            PreparedParams pp = new PreparedParams(ps);
            int parameterIndex = 1;
            pp.setInt(parameterIndex++, o.getIdincidencia());
            lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM seguromercancias.catalogoincidencias WHERE idincidencia = ? ", pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next())
            {
                o = getEntityFromRS(rs);
                return o;
            } else
            {
                return null;
            }
        }
        catch(SQLException ex)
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
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // When cb has values, its criteria text becomes a WHERE clause; otherwise it is
            // appended as is, so it must carry its own leading space. Example: values [5] with
            // criteria "estatus = ?" give jb's text + " WHERE estatus = ?", with 5 bound to the
            // first marker.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else
            if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int parameterIndex = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    // Values are bound by position in list order, so that order must match the
                    // markers in getPreparedCriteria.
                    for(Object value : cb.getValuesList())
                        ps.setObject(parameterIndex++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else
            {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next())
            {
                // Each row starts at column 1 with a fresh iterator over the joins and actual
                // null, so the first join's alias names this table's entity.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        }
        catch(Exception ex)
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
    public List<Catalogoincidencias> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Catalogoincidencias o = null;
        List<Catalogoincidencias> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if(cb == null)
                ps = conn.prepareStatement("SELECT * FROM seguromercancias.catalogoincidencias");
            else
            if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement("SELECT * FROM seguromercancias.catalogoincidencias WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement("SELECT * FROM seguromercancias.catalogoincidencias" + cb.getPreparedCriteria());
            int parameterIndex = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList())
                        ps.setObject(parameterIndex++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM seguromercancias.catalogoincidencias WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                {
                    lastQuery = "SELECT * FROM seguromercancias.catalogoincidencias" + cb.getPreparedCriteria();
                }
            } else
            {
                lastQuery = "SELECT * FROM seguromercancias.catalogoincidencias";
            }
            rs = ps.executeQuery();
            while(rs.next())
            {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        }
        catch(SQLException ex)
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
     * Delegates with null criteria, so the result is every row, or null on an SQLException.
     */
    @Override
    public List<Catalogoincidencias> findAll()
    {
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
            if(cb == null)
                ps = conn.prepareStatement(query);
            else
            if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int parameterIndex = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList())
                        ps.setObject(parameterIndex++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else
            {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        }
        catch(SQLException ex)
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
        return getCount(cb, "SELECT COUNT(*) FROM seguromercancias.catalogoincidencias");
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
            if(!rs.next())
                return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }
        catch(SQLException ex)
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
    public Catalogoincidencias getEntityFromRS(ResultSet rs)
        throws SQLException
    {
        Catalogoincidencias o = null;
        if(rs != null)
        {
            o = new Catalogoincidencias();
            o.setIdincidencia(rs.getInt("idincidencia"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        } else
        {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
        throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Catalogoincidencias o = null;
        if(rs != null && join != null)
        {
            String alias = null;
            // A caller further up the chain has already taken this table's join from the iterator
            // and passes it as actual; with actual null the join is taken here instead.
            if(actual != null)
                alias = actual.getAlias();
            else
            if(join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Catalogoincidencias();
            // The order id, nombre, estatus, idpersonal, fechamod, horamod must match the columns
            // the join select returns for this table.
            o.setIdincidencia(rs.getInt(index++));
            o.setNombre(rs.getString(index++));
            o.setEstatus(rs.getInt(index++));
            o.setIdpersonal(rs.getInt(index++));
            o.setFechamod(rs.getDate(index++));
            o.setHoramod(rs.getTime(index++));
            // Delegate the remaining columns to the dao of the next join
            if(join.hasNext())
            {
                Join j = join.next();
                // Without a dao class the following columns cannot be mapped, so the whole row
                // mapping is aborted; findBy catches this and returns null.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The dao is obtained from the injector by class, so it gets its own injected
                // dependencies; it reads from the same row and continues the same iterator.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else
            {
                // The last join in the chain creates the map that every earlier level then adds
                // its own entity to.
                mc = new ModelMap(new HashMap<>());
            }
            // If no join was available, alias is still null and the entity is passed to addModel
            // with a null alias.
            mc.addModel(alias, o);
        } else
        {
            return null;
        }
        return mc;
    }

    // Builds a readable UPDATE containing only the columns that changed
    private String getShortUpdate(Catalogoincidencias before, Catalogoincidencias after)
        throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.catalogoincidencias SET ";
        // edit finds the stored row by after's id, so on that path the two ids are equal and this
        // column is not listed.
        if(before.getIdincidencia() != after.getIdincidencia())
        {
            temp = (new StringBuilder()).append(temp).append("idincidencia = ?, ").toString();
            lista.add(Integer.valueOf(after.getIdincidencia()));
        }
        if(!before.getNombre().equals(after.getNombre()))
        {
            temp = (new StringBuilder()).append(temp).append("nombre = ?, ").toString();
            lista.add(after.getNombre());
        }
        if(before.getEstatus() != after.getEstatus())
        {
            temp = (new StringBuilder()).append(temp).append("estatus = ?, ").toString();
            lista.add(Integer.valueOf(after.getEstatus()));
        }
        if(before.getIdpersonal() != after.getIdpersonal())
        {
            temp = (new StringBuilder()).append(temp).append("idpersonal = ?, ").toString();
            lista.add(Integer.valueOf(after.getIdpersonal()));
        }
        // Dates need two tests: the first catches a stored non-null value that differs, including
        // a change to null; the second catches a stored null replaced by a value. Both null counts
        // as unchanged.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
        {
            temp = (new StringBuilder()).append(temp).append("fechamod = ?, ").toString();
            lista.add(after.getFechamod());
        } else
        if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
        {
            temp = (new StringBuilder()).append(temp).append("fechamod = ?, ").toString();
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
        {
            temp = (new StringBuilder()).append(temp).append("horamod = ?, ").toString();
            lista.add(after.getHoramod());
        } else
        if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
        {
            temp = (new StringBuilder()).append(temp).append("horamod = ?, ").toString();
            lista.add(after.getHoramod());
        }
        // If any column was listed, the trailing ", " is cut off and the id condition appended.
        // Example: only nombre changed gives "... SET nombre = ? WHERE idincidencia = ?", with the
        // new name and the id as the values.
        if(!temp.equals("UPDATE seguromercancias.catalogoincidencias SET "))
        {
            temp = temp.substring(0, temp.length() - 2);
            temp = (new StringBuilder()).append(temp).append(" WHERE idincidencia = ?").toString();
            lista.add(Integer.valueOf(after.getIdincidencia()));
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else
        {
            // With no differences the result is an empty string, which edit stores as lastQuery.
            return "";
        }
    }

}
