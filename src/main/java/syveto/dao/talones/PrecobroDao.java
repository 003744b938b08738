/*
 * Reads and writes rows of the talones.precobro table through JDBC, turning each row into a
 * Precobro and back. Every public method opens its own connection from the injected Persistencia
 * for the configured server, binds values by position, and closes the result set, statement and
 * connection in a finally block. Each call resets lastQuery and then stores the SQL text with its
 * values filled in, so that error logs and getLastQuery can show it. edit runs find before
 * updating and, once the update has run, replaces lastQuery with an UPDATE naming only the columns
 * that changed, built by getShortUpdate. The join variant of findBy builds one ModelMap per row by
 * passing the same result set along a chain of DAOs through getMapFromRS.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Precobro;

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

public class PrecobroDao implements GenericDao<Precobro>
{

    /**
     * Source of connections; every method asks it for a new connection to server and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, injected under the name "Server23".
     */
    protected String server;
    /**
     * Text of the most recent statement with its parameter values substituted, used in the SEVERE
     * log on failure and returned by getLastQuery.
     */
    protected String lastQuery = "";
    /**
     * Base for getCount(cb); the criteria text is appended to it the same way as in findBy.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.precobro";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.precobro";
    /**
     * The key is composite, so find, remove and edit all bind idprecobro first and idoficina
     * second.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.precobro WHERE idprecobro = ? AND idoficina = ? ";
    /**
     * The leading null lets the database assign idprecobro; the 11 placeholders follow in the
     * order create binds them, from idoficina through idsesion.
     */
    private static final String INSERT = "INSERT INTO talones.precobro VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.precobro WHERE idprecobro = ? AND idoficina = ? ";
    /**
     * Ten SET placeholders are followed by the two key placeholders, 12 in all; the key columns
     * themselves are never rewritten by this statement.
     */
    private static final String UPDATE = "UPDATE talones.precobro SET idpersonal = ?, nombre = ?, apepaterno = ?, apematerno = ?, identificacion = ?, numero_id = ?, fecha = ?, hora = ?, estatus = ?, idsesion = ? WHERE idprecobro = ? AND idoficina = ?";

    @Inject
    public PrecobroDao(Persistencia persistencia, @Named("Server23") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery()
    {
        return lastQuery;
    }

    @Override
    public long create(Precobro o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Holds the affected row count from executeUpdate first and is overwritten by the
        // generated key when the driver returns one, so the caller usually gets the new
        // idprecobro; on SQLException it is -1.
        long key;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getApepaterno());
            pp.setString(i++, o.getApematerno());
            pp.setString(i++, o.getIdentificacion());
            pp.setString(i++, o.getNumero_id());
            // The java.util.Date from the model is copied into a java.sql.Date with the same
            // millisecond value; a null fecha is bound as null, and hora is treated the same way
            // with Time.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdsesion());
            // The filled-in text is built before execution so that the catch block can log the
            // statement that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next())
            {
                key = rs.getLong(1);
            }
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                                 this.lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int edit(Precobro obj)
    {
        this.lastQuery = "";
        // find resets lastQuery and uses its own connection; when no row matches the key, or the
        // lookup fails, edit returns -1 without running the update. The row it returns is kept as
        // the "before" state for getShortUpdate.
        Precobro original = find(obj);
        if (original != null)
        {
            Precobro o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getApepaterno());
                pp.setString(i++, o.getApematerno());
                pp.setString(i++, o.getIdentificacion());
                pp.setString(i++, o.getNumero_id());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdsesion());
                // The key values are bound last because they fill the WHERE placeholders at the
                // end of UPDATE.
                pp.setInt(i++, o.getIdprecobro());
                pp.setString(i++, o.getIdoficina());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate does not return a negative count, so once the update runs,
                // lastQuery is replaced by the short form; if no field differed, getShortUpdate
                // returns "" and lastQuery ends up empty.
                if (key >= 0)
                {
                    this.lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex)
            {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                                     lastQuery, Thread.currentThread().getStackTrace());
                key = -1;
            } finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key;
        }
        return -1;
    }

    @Override
    public int remove(Precobro o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdprecobro());
            pp.setString(i++, o.getIdoficina());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Number of rows deleted; 0 when no row has this idprecobro and idoficina, and -1 on
            // SQLException.
            key = ps.executeUpdate();
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                                 lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Precobro find(Precobro o)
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
            pp.setInt(i++, o.getIdprecobro());
            pp.setString(i++, o.getIdoficina());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // An absent row and a failed query both give null, so callers cannot tell the two
            // apart from the return value.
            if (!rs.next())
            {
                return null;
            }
            // Only the first matching row is mapped; the cursor has already been moved onto it by
            // rs.next().
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                                 lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // A null JoinBuilder gives an empty list without connecting and without touching
        // lastQuery.
        if (jb == null)
        {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            } else
            {
                // " WHERE " is inserted only when the criteria carry bound values; otherwise the
                // criteria text is appended directly, so it must begin with its own space, as in "
                // ORDER BY fecha".
                if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty()))
                {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else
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
                        // Values are bound in list order, so their order must match the
                        // placeholders in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else
            {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next())
            {
                // Every row starts at column index 1 with a fresh iterator over the join list, so
                // the first Join always supplies this DAO's alias for that row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                {
                    list.add(mm);
                }
            }
        } catch (Exception ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                                 lastQuery, Thread.currentThread().getStackTrace());
            // On failure the result is null, not an empty list.
            return null;
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Precobro> findBy(CriteriaBuilder cb)
    {
        this.lastQuery = "";
        Precobro o = null;
        List<Precobro> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // With no criteria, every row of talones.precobro is selected.
            if (cb == null)
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else
            {
                if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty()))
                {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else
            {
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next())
            {
                // getEntityFromRS reads the row the cursor is on; rows are added in the order the
                // database returns them.
                o = getEntityFromRS(rs);
                if (o != null)
                {
                    list.add(o);
                }
            }
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                                 lastQuery, Thread.currentThread().getStackTrace());
            // As in the join variant, a failure yields null instead of a partial list.
            return null;
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Precobro> findAll()
    {
        // Passes null criteria, so every row of the table is returned.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null)
            {
                ps = conn.prepareStatement(query);
            } else
            {
                if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty()))
                {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else
            {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next())
            {
                // Only the first column of the first row is read; if no row comes back, the count
                // stays 0, while an SQLException yields -1.
                rows = rs.getInt(1);
            }
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                                 lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally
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
        // Counts talones.precobro rows that match cb, or all rows when cb is null.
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
        java.util.Date o;
        Connection conn = persistencia.connect(server);
        try
        {
            // Asks the database for its clock rather than the JVM's, and leaves lastQuery
            // unchanged.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next())
            {
                return null;
            }
            o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                                 "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Precobro getEntityFromRS(ResultSet rs) throws SQLException
    {
        Precobro o = null;
        if (rs != null)
        {
            o = new Precobro();
            o.setIdprecobro(rs.getInt("idprecobro"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setNombre(rs.getString("nombre"));
            o.setApepaterno(rs.getString("apepaterno"));
            o.setApematerno(rs.getString("apematerno"));
            o.setIdentificacion(rs.getString("identificacion"));
            o.setNumero_id(rs.getString("numero_id"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdsesion(rs.getInt("idsesion"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Precobro o = null;
        if ((rs != null) && (join != null))
        {
            String alias = null;
            // A non-null actual means this call came from an earlier DAO in the chain, which has
            // already taken this Join from the iterator.
            if (actual != null)
            {
                alias = actual.getAlias();
            } else if (join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Precobro();
            o.setIdprecobro(rs.getInt(alias + "." + "idprecobro"));
            // index counts the 12 columns read, one per step, and is handed on to the next DAO;
            // the columns themselves are looked up by name, not by this index.
            index++;
            o.setIdoficina(rs.getString(alias + "." + "idoficina"));
            index++;
            o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
            index++;
            o.setNombre(rs.getString(alias + "." + "nombre"));
            index++;
            o.setApepaterno(rs.getString(alias + "." + "apepaterno"));
            index++;
            o.setApematerno(rs.getString(alias + "." + "apematerno"));
            index++;
            o.setIdentificacion(rs.getString(alias + "." + "identificacion"));
            index++;
            o.setNumero_id(rs.getString(alias + "." + "numero_id"));
            index++;
            o.setFecha(rs.getDate(alias + "." + "fecha"));
            index++;
            o.setHora(rs.getTime(alias + "." + "hora"));
            index++;
            o.setEstatus(rs.getInt(alias + "." + "estatus"));
            index++;
            o.setIdsesion(rs.getInt(alias + "." + "idsesion"));
            index++;
            if (join.hasNext())
            {
                Join j = join.next();
                // A Join without a DAO class cannot be continued, so the whole findBy call fails
                // and returns null.
                if (j.getDao() == null)
                {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else
            {
                // The end of the chain creates the map, and every earlier level adds its own model
                // to it while the calls return.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    private String getShortUpdate(Precobro before, Precobro after) throws SQLException
    {

        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.precobro SET ";
        if (before.getIdprecobro() != after.getIdprecobro())
        {
            temp += "idprecobro = ?, ";
            lista.add(after.getIdprecobro());
        }
        if (!before.getIdoficina().equals(after.getIdoficina()))
        {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdpersonal() != after.getIdpersonal())
        {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (!before.getNombre().equals(after.getNombre()))
        {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getApepaterno().equals(after.getApepaterno()))
        {
            temp += "apepaterno = ?, ";
            lista.add(after.getApepaterno());
        }
        if (!before.getApematerno().equals(after.getApematerno()))
        {
            temp += "apematerno = ?, ";
            lista.add(after.getApematerno());
        }
        if (!before.getIdentificacion().equals(after.getIdentificacion()))
        {
            temp += "identificacion = ?, ";
            lista.add(after.getIdentificacion());
        }
        if (!before.getNumero_id().equals(after.getNumero_id()))
        {
            temp += "numero_id = ?, ";
            lista.add(after.getNumero_id());
        }
        // The two branches together cover null dates. When before has a date that differs from
        // after, including a null after, the first branch applies. When before is null and after
        // is not, the second applies because before != after. When both are null, neither applies.
        if ((before.getFecha() != null) && (!before.getFecha().equals(after.getFecha())))
        {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if ((before.getFecha() != after.getFecha()) && ((before.getFecha() == null) || (after.getFecha() == null)))
        {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same null handling as fecha, applied to hora.
        if ((before.getHora() != null) && (!before.getHora().equals(after.getHora())))
        {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if ((before.getHora() != after.getHora()) && ((before.getHora() == null) || (after.getHora() == null)))
        {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getEstatus() != after.getEstatus())
        {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdsesion() != after.getIdsesion())
        {
            temp += "idsesion = ?, ";
            lista.add(after.getIdsesion());
        }
        // If no column was appended, the text still equals the bare prefix, and "" is returned so
        // that edit leaves lastQuery empty.
        if (!temp.equals("UPDATE talones.precobro SET "))
        {
            // Removes the ", " left after the last changed column before the WHERE clause is
            // added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idprecobro = ? AND idoficina = ?";
            // The key values are added after the changed values, matching the order of the
            // placeholders in the final text.
            lista.add(after.getIdprecobro());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
