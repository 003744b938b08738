/*
 * Maps rows of the siat.solicitudesmantenimientoforaneo table family to
 * SolicitudesmantenimientoforaneoMA objects and back, using plain JDBC. The caller first picks the
 * concrete table with setTabla, whose value is appended to the base table name in every SQL
 * template by replacing the #&tabla&# marker. Each public operation opens its own connection from
 * the injected Persistencia, binds parameters through PreparedParams or setObject, and closes
 * result set, statement and connection in a finally block. The inlined SQL of the latest call is
 * kept in lastQuery so callers and the error log can see it. Join queries walk a shared Join
 * iterator through this and other GenericDao instances to build one ModelMap per row.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.SolicitudesmantenimientoforaneoMA;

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

public class SolicitudesmantenimientoforaneoMADao implements GenericDao<SolicitudesmantenimientoforaneoMA>
{

    /**
     * Supplies a new JDBC connection for the server name on every call; no connection is held
     * between calls.
     */
    protected Persistencia persistencia;

    /**
     * Server name passed to persistencia.connect, injected through the "Server205" named binding.
     */
    protected String server;

    /**
     * SQL of the latest operation with parameter values inlined. Each operation resets it to ""
     * before building SQL, so a failure logs whatever text was reached. After a successful edit it
     * holds only the changed columns.
     */
    protected String lastQuery = "";

    /**
     * Suffix appended to the table name. It stays null until setTabla is called, and every
     * operation that uses it throws a RuntimeException while it is null.
     */
    protected String tabla;

    /**
     * Each template carries the #&tabla&# marker, which is replaced with tabla through
     * String.replaceFirst. Because replaceFirst reads its second argument as a replacement
     * pattern, a '$' or '\' in tabla is not copied literally.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.solicitudesmantenimientoforaneo#&tabla&#";

    private static final String FIND_BY_BASE = "SELECT * FROM siat.solicitudesmantenimientoforaneo#&tabla&#";

    private static final String FIND_BY_ID
                                   = "SELECT * FROM siat.solicitudesmantenimientoforaneo#&tabla&# WHERE idsolicitud = ? ";

    /**
     * The leading null leaves idsolicitud for the database to assign. The 20 placeholders that
     * follow must match the table's column order, since no column list is given, and they must
     * match the bind order in create.
     */
    private static final String INSERT
                                    = "INSERT INTO siat.solicitudesmantenimientoforaneo#&tabla&# VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE
                                    = "DELETE FROM siat.solicitudesmantenimientoforaneo#&tabla&# WHERE idsolicitud = ? ";

    /**
     * Twenty SET placeholders followed by the idsolicitud key make 21 parameters. edit binds them
     * in exactly this order.
     */
    private static final String UPDATE
                                    = "UPDATE siat.solicitudesmantenimientoforaneo#&tabla&# SET noeconomico = ?, idunidad = ?, idtipounidad = ?, idoperador = ?, idestatussolicitud = ?, idubicacion = ?, observaciones = ?, idestadounidad = ?, fechaalta = ?, horaalta = ?, idpersonal = ?, idoficina = ?, idorigen = ?, iddestino = ?, fechamod = ?, hora = ?, idticket = ?, ubicacion = ?, fechaenproceso = ?, horaenproceso = ? WHERE idsolicitud = ?";

    /**
     * Guice builds the DAO with the persistence helper and the server name. tabla is left null, so
     * setTabla must be called before any table-bound operation.
     */
    @Inject
    public SolicitudesmantenimientoforaneoMADao(Persistencia persistencia, @Named("Server205") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the inlined SQL of the latest operation, or "" if that operation failed before its
     * SQL was built.
     */
    public String getLastQuery()
    {
        return lastQuery;
    }

    /**
     * A null or empty argument is stored as the literal text "NULL", not left as null. For
     * example, setTabla("") makes every query target siat.solicitudesmantenimientoforaneoNULL and
     * stops the null-table exception from firing. Any other value is appended as given.
     */
    public void setTabla(String tabla)
    {
        if ((tabla == null) || (tabla.equals("")))
        {
            this.tabla = "NULL";
        } else
        {
            this.tabla = tabla;
        }
    }

    /**
     * Inserts o and returns the generated idsolicitud. If the driver reports no generated key, it
     * returns the affected-row count from executeUpdate instead. On SQLException it logs and
     * returns -1.
     */
    @Override
    public long create(SolicitudesmantenimientoforaneoMA o)
    {
        if (tabla == null)
        {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // RETURN_GENERATED_KEYS is needed so getGeneratedKeys below can read the id the
            // database assigned to the null first column.
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getIdestatussolicitud());
            pp.setInt(i++, o.getIdubicacion());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdestadounidad());
            // Date and time fields are turned into java.sql.Date and java.sql.Time through their
            // epoch milliseconds. A null field is bound as null rather than throwing.
            pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
            pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getIdorigen());
            pp.setString(i++, o.getIddestino());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getIdticket());
            pp.setString(i++, o.getUbicacion());
            pp.setDate(i++,
                       o.getFechaenproceso() != null ? new java.sql.Date(o.getFechaenproceso().getTime()) : null);
            pp.setTime(i++, o.getHoraenproceso() != null ? new java.sql.Time(o.getHoraenproceso().getTime()) : null);
            // The log text is built from the same template and parameter list that were bound, so
            // it shows the values actually sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            // key first holds the row count (normally 1) and is replaced by the first generated
            // key when one exists.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next())
            {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the stored row whose idsolicitud matches obj. It first reads that row with find,
     * which also resets lastQuery. If no row is found it returns -1 without touching the database.
     * Otherwise it returns the executeUpdate count, or -1 on SQLException.
     */
    @Override
    public int edit(SolicitudesmantenimientoforaneoMA obj)
    {
        SolicitudesmantenimientoforaneoMA o;
        if (tabla == null)
        {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        // The stored copy is needed afterwards by getShortUpdate to find out which columns
        // changed. It also ensures the row exists before any update is sent.
        SolicitudesmantenimientoforaneoMA original = find(obj);
        if (original != null)
        {
            o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                // find closed its own connection, so this opens a second one just for the update.
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNoeconomico());
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getIdoperador());
                pp.setInt(i++, o.getIdestatussolicitud());
                pp.setInt(i++, o.getIdubicacion());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdestadounidad());
                pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
                pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getIdorigen());
                pp.setString(i++, o.getIddestino());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setString(i++, o.getIdticket());
                pp.setString(i++, o.getUbicacion());
                pp.setDate(i++,
                           o.getFechaenproceso() != null ? new java.sql.Date(o.getFechaenproceso().getTime()) : null);
                pp.setTime(i++,
                           o.getHoraenproceso() != null ? new java.sql.Time(o.getHoraenproceso().getTime()) : null);
                // idsolicitud is bound last because it fills the WHERE placeholder after the 20
                // SET values.
                pp.setInt(i++, o.getIdsolicitud());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla),
                                                                 pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0)
                {
                    // Swaps the full UPDATE text for one that lists only the changed columns. The
                    // result is "" when obj matches the stored row in every field compared there.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex)
            {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                                     Thread.currentThread().getStackTrace());
                return -1;
            } finally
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

    /**
     * Deletes by idsolicitud only; other fields of o are ignored. It returns the executeUpdate
     * count (0 when no row matched) or -1 on SQLException.
     */
    @Override
    public int remove(SolicitudesmantenimientoforaneoMA o)
    {
        if (tabla == null)
        {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsolicitud());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla),
                                                             pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up one row by o's idsolicitud and returns a new object built from it. It does not fill
     * in o. It returns null both when no row matches and when a SQLException is logged, so callers
     * cannot tell the two apart.
     */
    @Override
    public SolicitudesmantenimientoforaneoMA find(SolicitudesmantenimientoforaneoMA o)
    {
        if (tabla == null)
        {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsolicitud());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla),
                                                             pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next())
            {
                // Only the first matching row is read; idsolicitud is used as a unique key here.
                o = this.getEntityFromRS(rs);
            } else
            {
                return null;
            }
            return o;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs a join query whose FROM and column list come entirely from jb.toString(), so it does
     * not need tabla. Each row is split into one model per join alias through getMapFromRS. A null
     * jb gives an empty list. Any exception, including instantiation failures of joined DAOs, is
     * logged and gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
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
            // Three cases. With no criteria the join SQL runs as is. With bound values the
            // criteria text goes after " WHERE ". With an empty or null value list the criteria
            // text is appended as it stands, on the assumption that it carries its own clause such
            // as ORDER BY.
            if (cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            } else if ((cb.getValuesList() != null) && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else
            {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    // Values are bound positionally with setObject, so their order must match the
                    // ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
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
            while (rs.next())
            {
                // Every row starts at index 1 with a fresh iterator over the same join list. This
                // lets the first Join in jb be consumed by this DAO and the rest by the DAOs it
                // delegates to.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same three-way SQL assembly as the join variant, but over SELECT * of this table, mapped
     * with getEntityFromRS. A null cb returns every row. It returns an empty list when nothing
     * matches and null on SQLException.
     */
    @Override
    public List<SolicitudesmantenimientoforaneoMA> findBy(CriteriaBuilder cb)
    {
        if (tabla == null)
        {
            throw new RuntimeException(
                "Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        }
        lastQuery = "";
        SolicitudesmantenimientoforaneoMA o = null;
        List<SolicitudesmantenimientoforaneoMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null)
            {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            } else if ((cb.getValuesList() != null) && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE "
                                           + cb.getPreparedCriteria());
            } else
            {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla)
                                           + cb.getPreparedCriteria());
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla)
                                                                     + " WHERE "
                                                                     + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                {
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else
            {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            while (rs.next())
            {
                o = this.getEntityFromRS(rs);
                if (o != null)
                {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passes null criteria to findBy, so it needs tabla to be set and reads the whole table into
     * memory.
     */
    @Override
    public List<SolicitudesmantenimientoforaneoMA> findAll()
    {
        return findBy(null);
    }

    /**
     * Runs a count-style query template that must contain the #&tabla&# marker, with optional
     * criteria added by the same rules as findBy. It returns the int in the first column of the
     * first row, 0 if there is no row, or -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        if (tabla == null)
        {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null)
            {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            } else if ((cb.getValuesList() != null) && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE "
                                           + cb.getPreparedCriteria());
            } else
            {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            }
            // For example, a criteria of "idestatussolicitud = ?" with value 3 runs "SELECT
            // COUNT(*) FROM siat.solicitudesmantenimientoforaneo<tabla> WHERE idestatussolicitud =
            // ?" with 3 bound at position 1.
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla)
                                                                     + " WHERE "
                                                                     + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                {
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else
            {
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            if (rs.next())
            {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of the tabla-selected table that match cb, using GET_COUNT.
     */
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts all rows of the tabla-selected table.
     */
    @Override
    public int getCount()
    {
        return getCount(null);
    }

    /**
     * Returns the database server's current timestamp, not the JVM clock, so it does not need
     * tabla. It returns null if no row comes back or on SQLException.
     */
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
                // The java.sql.Timestamp is returned as a java.util.Date, its superclass, so
                // sub-millisecond precision is kept in the object but hidden by the declared type.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else
            {
                return null;
            }
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                                 Thread.currentThread().getStackTrace());
            return null;
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Builds one entity from the current row by bare column names, so it only fits queries where
     * those names are not prefixed or ambiguous, such as the SELECT * used here. It does not
     * advance the cursor. A null rs gives null.
     */
    @Override
    public SolicitudesmantenimientoforaneoMA getEntityFromRS(ResultSet rs) throws SQLException
    {
        SolicitudesmantenimientoforaneoMA o = null;
        if (rs != null)
        {
            o = new SolicitudesmantenimientoforaneoMA();
            o.setIdsolicitud(rs.getInt("idsolicitud"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setIdestatussolicitud(rs.getInt("idestatussolicitud"));
            o.setIdubicacion(rs.getInt("idubicacion"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdestadounidad(rs.getInt("idestadounidad"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdorigen(rs.getString("idorigen"));
            o.setIddestino(rs.getString("iddestino"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHora(rs.getTime("hora"));
            o.setIdticket(rs.getString("idticket"));
            o.setUbicacion(rs.getString("ubicacion"));
            o.setFechaenproceso(rs.getDate("fechaenproceso"));
            o.setHoraenproceso(rs.getTime("horaenproceso"));
            return o;
        } else
        {
            return null;
        }
    }

    /**
     * Recursive step of the join mapping. It reads this DAO's 21 columns using the labels
     * alias.column, then hands the same ResultSet and the shared join iterator to the DAO class of
     * the next Join. The last DAO in the chain creates the ModelMap, and each level adds its own
     * model under its alias as the calls return. It returns null when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
        throws SQLException, InstantiationException,
               IllegalAccessException
    {
        ModelMap mc = null;
        SolicitudesmantenimientoforaneoMA o = null;
        if (rs != null)
        {
            if (join != null)
            {
                String alias = null;
                // A delegating DAO passes its Join as actual. A top-level call passes null, so the
                // alias is taken by consuming the next Join from the iterator. If neither is
                // available, alias stays null and the labels become "null.idsolicitud" and so on.
                if (actual != null)
                {
                    alias = actual.getAlias();
                } else if (join.hasNext())
                {
                    Join j = join.next();
                    alias = j.getAlias();
                }
                o = new SolicitudesmantenimientoforaneoMA();
                // index moves once per column read, 21 in all, so a top-level call that starts at
                // 1 hands 22 to the next DAO. The reads themselves use column labels, not index.
                o.setIdsolicitud(rs.getInt(alias + ".idsolicitud"));
                ++index;
                o.setNoeconomico(rs.getString(alias + ".noeconomico"));
                ++index;
                o.setIdunidad(rs.getInt(alias + ".idunidad"));
                ++index;
                o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
                ++index;
                o.setIdoperador(rs.getInt(alias + ".idoperador"));
                ++index;
                o.setIdestatussolicitud(rs.getInt(alias + ".idestatussolicitud"));
                ++index;
                o.setIdubicacion(rs.getInt(alias + ".idubicacion"));
                ++index;
                o.setObservaciones(rs.getString(alias + ".observaciones"));
                ++index;
                o.setIdestadounidad(rs.getInt(alias + ".idestadounidad"));
                ++index;
                o.setFechaalta(rs.getDate(alias + ".fechaalta"));
                ++index;
                o.setHoraalta(rs.getTime(alias + ".horaalta"));
                ++index;
                o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                ++index;
                o.setIdoficina(rs.getString(alias + ".idoficina"));
                ++index;
                o.setIdorigen(rs.getString(alias + ".idorigen"));
                ++index;
                o.setIddestino(rs.getString(alias + ".iddestino"));
                ++index;
                o.setFechamod(rs.getDate(alias + ".fechamod"));
                ++index;
                o.setHora(rs.getTime(alias + ".hora"));
                ++index;
                o.setIdticket(rs.getString(alias + ".idticket"));
                ++index;
                o.setUbicacion(rs.getString(alias + ".ubicacion"));
                ++index;
                o.setFechaenproceso(rs.getDate(alias + ".fechaenproceso"));
                ++index;
                o.setHoraenproceso(rs.getTime(alias + ".horaenproceso"));
                ++index;
                // Because the iterator is shared, each DAO in the chain consumes exactly one Join.
                // The join order in JoinBuilder must therefore match the column groups in the
                // query.
                if (join.hasNext())
                {
                    Join j = join.next();
                    if (j.getDao() == null)
                    {
                        throw new RuntimeException(
                            "Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                    // The joined DAO is fetched from the Guice injector by its class, so it gets
                    // its own injected dependencies. Its tabla is not set here.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else
                {
                    mc = new ModelMap(new HashMap<String, Object>());
                }
                // With a single join, this adds one model to a fresh map. With two joins, the
                // second DAO's model is added first and this model second, both in the same map.
                mc.addModel(alias, o);
            }
        }
        return mc;
    }

    /**
     * Builds an UPDATE text that lists only the columns whose values differ between before and
     * after, with after's values inlined. It is used for the log after edit and is never executed.
     * It returns "" when no compared field differs.
     */
    private String getShortUpdate(SolicitudesmantenimientoforaneoMA before, SolicitudesmantenimientoforaneoMA after)
        throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.solicitudesmantenimientoforaneo" + tabla + " SET ";
        // Numeric fields are compared with !=, while string fields are compared with equals called
        // on the stored value.
        if (before.getIdsolicitud() != after.getIdsolicitud())
        {
            temp = temp + "idsolicitud = ?, ";
            lista.add(after.getIdsolicitud());
        }
        if (!before.getNoeconomico().equals(after.getNoeconomico()))
        {
            temp = temp + "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (before.getIdunidad() != after.getIdunidad())
        {
            temp = temp + "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad())
        {
            temp = temp + "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getIdoperador() != after.getIdoperador())
        {
            temp = temp + "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (before.getIdestatussolicitud() != after.getIdestatussolicitud())
        {
            temp = temp + "idestatussolicitud = ?, ";
            lista.add(after.getIdestatussolicitud());
        }
        if (before.getIdubicacion() != after.getIdubicacion())
        {
            temp = temp + "idubicacion = ?, ";
            lista.add(after.getIdubicacion());
        }
        if (!before.getObservaciones().equals(after.getObservaciones()))
        {
            temp = temp + "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdestadounidad() != after.getIdestadounidad())
        {
            temp = temp + "idestadounidad = ?, ";
            lista.add(after.getIdestadounidad());
        }
        // Date and time fields use two tests. The first catches a non-null stored value that
        // differs from, or is replaced by, null. The second catches a stored null replaced by a
        // value: before != after holds and before is null. When both are null, the reference
        // comparison is false and the column is skipped.
        if (((before.getFechaalta() != null) && !before.getFechaalta().equals(after.getFechaalta())))
        {
            temp = temp + "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else if (((before.getFechaalta() != after.getFechaalta()) && ((before.getFechaalta() == null)
                                                                        || (after.getFechaalta() == null))))
        {
            temp = temp + "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        if (((before.getHoraalta() != null) && !before.getHoraalta().equals(after.getHoraalta())))
        {
            temp = temp + "horaalta = ?, ";
            lista.add(after.getHoraalta());
        } else if (((before.getHoraalta() != after.getHoraalta()) && ((before.getHoraalta() == null) || (after.getHoraalta() == null))))
        {
            temp = temp + "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        if (before.getIdpersonal() != after.getIdpersonal())
        {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (!before.getIdoficina().equals(after.getIdoficina()))
        {
            temp = temp + "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getIdorigen().equals(after.getIdorigen()))
        {
            temp = temp + "idorigen = ?, ";
            lista.add(after.getIdorigen());
        }
        if (!before.getIddestino().equals(after.getIddestino()))
        {
            temp = temp + "iddestino = ?, ";
            lista.add(after.getIddestino());
        }
        if (((before.getFechamod() != null) && !before.getFechamod().equals(after.getFechamod())))
        {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (((before.getFechamod() != after.getFechamod()) && ((before.getFechamod() == null)
                                                                      || (after.getFechamod() == null))))
        {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (((before.getHora() != null) && !before.getHora().equals(after.getHora())))
        {
            temp = temp + "hora = ?, ";
            lista.add(after.getHora());
        } else if (((before.getHora() != after.getHora()) && ((before.getHora() == null) || (after.getHora() == null))))
        {
            temp = temp + "hora = ?, ";
            lista.add(after.getHora());
        }
        if (!before.getIdticket().equals(after.getIdticket()))
        {
            temp = temp + "idticket = ?, ";
            lista.add(after.getIdticket());
        }
        if (!before.getUbicacion().equals(after.getUbicacion()))
        {
            temp = temp + "ubicacion = ?, ";
            lista.add(after.getUbicacion());
        }
        if (((before.getFechaenproceso() != null) && !before.getFechaenproceso().equals(after.getFechaenproceso())))
        {
            temp = temp + "fechaenproceso = ?, ";
            lista.add(after.getFechaenproceso());
        } else if (((before.getFechaenproceso() != after.getFechaenproceso()) && ((before.getFechaenproceso() == null) || (after.getFechaenproceso() == null))))
        {
            temp = temp + "fechaenproceso = ?, ";
            lista.add(after.getFechaenproceso());
        }
        if (((before.getHoraenproceso() != null) && !before.getHoraenproceso().equals(after.getHoraenproceso())))
        {
            temp = temp + "horaenproceso = ?, ";
            lista.add(after.getHoraenproceso());
        } else if (((before.getHoraenproceso() != after.getHoraenproceso()) && ((before.getHoraenproceso() == null) || (after.getHoraenproceso() == null))))
        {
            temp = temp + "horaenproceso = ?, ";
            lista.add(after.getHoraenproceso());
        }
        // Trims the trailing ", " and adds the key. For example, if only noeconomico changed, the
        // result is "UPDATE siat.solicitudesmantenimientoforaneo<tabla> SET noeconomico = ? WHERE
        // idsolicitud = ?" with two values inlined.
        if (!temp.equals("UPDATE siat.solicitudesmantenimientoforaneo" + tabla + " SET "))
        {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsolicitud = ?";
            lista.add(after.getIdsolicitud());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else
        {
            return "";
        }
    }
}
