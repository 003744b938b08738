/*
 * Reads and writes rows of the contasucursales.talones_incidencias table. Each operation opens its
 * own connection from the injected Persistencia for the configured server, binds parameters
 * through PreparedParams, runs one statement, and closes the statement, result set and connection
 * in finally. Plain queries map rows to Talones_incidencias through getEntityFromRS; JoinBuilder
 * queries go through getMapFromRS, which splits a joined row into one model per alias and passes
 * the rest to the next join's DAO. Most operations clear lastQuery first and then store the SQL
 * with its values filled in, for the failure log and for getLastQuery. Failures are logged and
 * returned as -1 or null instead of being thrown.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Talones_incidencias;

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

public class Talones_incidenciasDao implements GenericDao<Talones_incidencias>
{

    /**
     * Source of connections; connect(server) is called once per operation, and that operation's
     * finally block closes the connection.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect, injected under the name Server13.
     */
    protected String server;
    /**
     * Text of the most recent statement with its parameters substituted. Most operations reset it
     * to empty first, so if a call fails before binding, it stays empty. There is one field per
     * instance, so it shows whichever call ran last on this object.
     */
    protected String lastQuery = "";

    /**
     * Constructor donde se inyecta la persistencia y se define el nombre del
     * servidor donde se va a trabajar.
     *
     * @param persistencia
     * @param server
     */
    @Inject
    public Talones_incidenciasDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Obtiene el último query ejecutado por el DAO.
     *
     * @return último query ejecutado.
     */
    public String getLastQuery()
    {
        // The next operation on this instance overwrites the value, so read it right after the
        // call of interest.
        return lastQuery;
    }

    /**
     * The leading and trailing spaces let it sit directly between a base query and the criteria
     * text.
     */
    private static final String WHERE = " WHERE ";
    /**
     * Base count statement used by the one- and zero-argument getCount overloads, which append
     * criteria to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.talones_incidencias";
    /**
     * Unfiltered select that findBy(CriteriaBuilder), and so findAll, uses as its base.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.talones_incidencias";

    /**
     * Devuelve un select donde se indica la cláusula "where".
     */
    private static final String FIND_BY_ID = "SELECT * "
            + "FROM contasucursales.talones_incidencias "
            + "WHERE cla_talon = ? ";
    /**
     * Sixteen positional values with no column list, so create must bind them in the table's own
     * column order, starting with cla_talon.
     */
    private static final String INSERT = "INSERT "
            + "INTO contasucursales.talones_incidencias VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE "
            + "FROM contasucursales.talones_incidencias "
            + "WHERE cla_talon = ? ";
    /**
     * Fifteen SET placeholders followed by the key; edit binds them in exactly this order, with
     * cla_talon last as parameter 16. cla_talon itself is not among the SET columns.
     */
    private static final String UPDATE = "UPDATE contasucursales.talones_incidencias "
            + "SET "
            + "idcliente = ?, "
            + "idoficinacliente = ?, "
            + "idmotivo = ?, "
            + "idcdorigen = ?, "
            + "idcddestino = ?, "
            + "observaciones = ?, "
            + "fecha_ingreso = ?, "
            + "fecha_liberado = ?, "
            + "idestatus = ?, "
            + "proviene = ?, "
            + "idpersonal = ?, "
            + "fechamod = ?, "
            + "horamod = ?, "
            + "idpersonal_solicita = ?, "
            + "idoficina_solicita = ? "
            + "WHERE cla_talon = ?";


    /*--------------------- MÉTODOS SOBREESCRITOS ---------------------*/
    @Override
    public long create(Talones_incidencias o)
    {
        // Inserts one row built from every field of o and returns the affected row count, or -1
        // after logging an SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try
        {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // The binding order must follow the table's column order, because INSERT has no column
            // list; adding or moving a column means shifting every setter after it.
            int i = 1; //índice para agregar parámetros.
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficinacliente());
            pp.setInt(i++, o.getIdmotivo());
            pp.setInt(i++, o.getIdcdorigen());
            pp.setInt(i++, o.getIdcddestino());
            pp.setString(i++, o.getObservaciones());
            // java.util.Date values are wrapped as java.sql.Date from their millisecond value so
            // they bind as SQL DATE; a null date is passed through as null.
            pp.setDate(i++, o.getFecha_ingreso() != null ? new java.sql.Date(o.getFecha_ingreso().getTime()) : null);
            pp.setDate(i++, o.getFecha_liberado() != null ? new java.sql.Date(o.getFecha_liberado().getTime()) : null);
            pp.setInt(i++, o.getIdestatus());
            pp.setInt(i++, o.getProviene());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            // horamod is wrapped as java.sql.Time from the same millisecond value, so it binds as
            // SQL TIME.
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal_solicita());
            pp.setString(i++, o.getIdoficina_solicita());

            // Rendered before execution, so the log in the catch block shows the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // executeUpdate gives the affected row count, which is 1 for a single-row insert; the
            // variable is not a generated key.
            long key = ps.executeUpdate();

            return key;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Overwrites every non-key column of the row whose cla_talon matches obj, and returns the
     * affected row count or -1.
     */
    @Override
    public int edit(Talones_incidencias obj)
    {
        lastQuery = "";
        // Reads the stored row first. If no row has this cla_talon, or the lookup fails, nothing
        // runs and -1 is returned. The stored copy is also the before state for getShortUpdate.
        Talones_incidencias original = find(obj);
        if (original != null)
        {
            Talones_incidencias o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;

            Connection conn = persistencia.connect(server);

            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                // Parameters 1 to 15 follow the SET list of UPDATE, so all columns are written,
                // not only the ones that changed.
                int i = 1; //índice para agregar parámetros.
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficinacliente());
                pp.setInt(i++, o.getIdmotivo());
                pp.setInt(i++, o.getIdcdorigen());
                pp.setInt(i++, o.getIdcddestino());
                pp.setString(i++, o.getObservaciones());
                pp.setDate(i++, o.getFecha_ingreso() != null ? new java.sql.Date(o.getFecha_ingreso().getTime()) : null);
                pp.setDate(i++, o.getFecha_liberado() != null ? new java.sql.Date(o.getFecha_liberado().getTime()) : null);
                pp.setInt(i++, o.getIdestatus());
                pp.setInt(i++, o.getProviene());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal_solicita());
                pp.setString(i++, o.getIdoficina_solicita());

                // The key is bound last, as parameter 16, for the WHERE clause.
                pp.setString(i++, o.getCla_talon());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the statement runs, lastQuery is replaced by an UPDATE naming only the
                // columns that differ from the stored row. When none differ it becomes empty, even
                // though the full UPDATE ran. For example, if only idestatus changed from 1 to 2,
                // it sets idestatus to 2 for that cla_talon.
                if (key >= 0)
                {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex)
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by cla_talon only, ignoring the other fields of o. Returns the deleted row count (0
     * when the key does not exist), or -1 on SQLException.
     */
    @Override
    public int remove(Talones_incidencias o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);


        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; //índice para agregar parámetros.
            pp.setString(i++, o.getCla_talon());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();

            return key;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up the row whose cla_talon matches o's and returns a new entity built from it; o
     * itself is not filled in. Returns null both when no row matches and when the query fails, so
     * the result alone does not tell these apart.
     */
    @Override
    public Talones_incidencias find(Talones_incidencias o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; //índice para agregar parámetros.
            pp.setString(i++, o.getCla_talon());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            // next() must move onto the first row before getEntityFromRS reads columns by name; at
            // most one row is used.
            if (!rs.next())
            {
                return null;
            } else
            {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the join query built by jb, optionally filtered by cb, and returns one ModelMap per
     * row, with one model per join alias. A null jb gives an empty list without touching the
     * database. Any exception, including the reflective ones getMapFromRS declares, is logged and
     * gives null.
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
            // Three shapes of SQL: with no criteria the join runs as it is; criteria with values
            // get WHERE put before the criteria text; criteria without values are appended
            // directly, so their text must carry any clause keyword it needs.
            if (cb == null)//si no se mando criterio significan todos.
            {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())//si no es nulo y tiene valores.
            {
                ps = conn.prepareStatement(jb.toString() + WHERE + cb.getPreparedCriteria());
            } else
            {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    // Values are bound by position in list order, so the list must match the order
                    // of the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + WHERE + cb.getPreparedCriteria(), cb.getValuesList());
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
                // Each row gets a fresh iterator over the join list and a starting index of 1, so
                // every row is split from the first join onward.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses the same three SQL shapes as the join variant, but over FIND_BY_BASE and mapped with
     * getEntityFromRS. A null cb returns every row, no match gives an empty list, and an
     * SQLException gives null.
     */
    @Override
    public List<Talones_incidencias> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Talones_incidencias o = null;
        List<Talones_incidencias> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null)//si no se mando criterio significan todos.
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())//si no es nulo y tiene valores.
            {
                ps = conn.prepareStatement(FIND_BY_BASE + WHERE + cb.getPreparedCriteria());
            } else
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + WHERE + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else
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
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passes null criteria, so FIND_BY_BASE runs unfiltered.
     */
    @Override
    public List<Talones_incidencias> findAll()
    {
        return findBy(null);
    }

    /**
     * Runs query, expected to be a count statement, with the same criteria handling as findBy, and
     * returns the first column of the first row. Returns 0 if no row comes back and -1 on
     * SQLException, so check for a negative result before using it as a count.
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
            if (cb == null)//si no se mando criterio significan todos.
            {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())//si no es nulo y tiene valores.
            {
                ps = conn.prepareStatement(query + WHERE + cb.getPreparedCriteria());
            } else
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + WHERE + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else
            {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next())
            {
                // A COUNT(*) query yields exactly one row, so only the first is read.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table that match cb, using GET_COUNT as the base.
     */
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row of the table, since null criteria append nothing.
     */
    @Override
    public int getCount()
    {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database server's clock,
     * not the JVM's. It leaves lastQuery alone, and the catch block logs the literal query
     * instead.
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

            if (!rs.next())
            {
                return null;
            } else
            {
                // The Timestamp is returned typed as java.util.Date.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the current row by plain column name, so the caller must already have moved rs with
     * next(). Per JDBC getInt, an SQL NULL in an int column becomes 0. Returns null only when rs
     * is null.
     */
    @Override
    public Talones_incidencias getEntityFromRS(ResultSet rs) throws SQLException
    {
        Talones_incidencias o = null;
        if (rs != null)
        {
            o = new Talones_incidencias();
            o.setCla_talon(rs.getString("cla_talon"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficinacliente(rs.getString("idoficinacliente"));
            o.setIdmotivo(rs.getInt("idmotivo"));
            o.setIdcdorigen(rs.getInt("idcdorigen"));
            o.setIdcddestino(rs.getInt("idcddestino"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setFecha_ingreso(rs.getDate("fecha_ingreso"));
            o.setFecha_liberado(rs.getDate("fecha_liberado"));
            o.setIdestatus(rs.getInt("idestatus"));
            o.setProviene(rs.getInt("proviene"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal_solicita(rs.getInt("idpersonal_solicita"));
            o.setIdoficina_solicita(rs.getString("idoficina_solicita"));
            return o;
        } else
        {
            return null;
        }
    }

    /**
     * Builds this table's model from a joined row and chains to the next join's DAO. The alias
     * comes from actual when an earlier DAO passed it, otherwise from the next join in the
     * iterator, and columns are read as alias.column. index grows once per column, 16 in all, and
     * is passed on: a first call with 1 hands 17 to the next DAO, although this method itself
     * reads by name.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Talones_incidencias o = null;
        if (rs != null && join != null)
        {
            String alias = null;
            if (actual != null)
            {
                alias = actual.getAlias();
            } else if (join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Talones_incidencias();
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            index++;
            o.setIdoficinacliente(rs.getString(alias + ".idoficinacliente"));
            index++;
            o.setIdmotivo(rs.getInt(alias + ".idmotivo"));
            index++;
            o.setIdcdorigen(rs.getInt(alias + ".idcdorigen"));
            index++;
            o.setIdcddestino(rs.getInt(alias + ".idcddestino"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setFecha_ingreso(rs.getDate(alias + ".fecha_ingreso"));
            index++;
            o.setFecha_liberado(rs.getDate(alias + ".fecha_liberado"));
            index++;
            o.setIdestatus(rs.getInt(alias + ".idestatus"));
            index++;
            o.setProviene(rs.getInt(alias + ".proviene"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonal_solicita(rs.getInt(alias + ".idpersonal_solicita"));
            index++;
            o.setIdoficina_solicita(rs.getString(alias + ".idoficina_solicita"));
            index++;
            // If joins remain, the next Join's DAO class is resolved through the injector and
            // called with the same iterator, so each DAO uses up one join. The last DAO creates
            // the ModelMap, and each model is added as the calls return, this one under its own
            // alias.
            if (join.hasNext())
            {
                Join j = join.next();
                if (j.getDao() == null)
                {
                    // A Join with no DAO class stops the whole row mapping with an unchecked
                    // exception; findBy(cb, jb) catches it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else
            {
                // Last join in the chain: starts the map that the earlier DAOs add their models
                // to.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds, for lastQuery, an UPDATE that lists only the columns whose values differ between
     * before and after, with values filled in by DBUtils. Ints are compared with !=, strings with
     * equals called on the before value, and dates by a two-step test that also catches a change
     * to or from null. Returns an empty string when nothing differs.
     */
    private String getShortUpdate(Talones_incidencias before, Talones_incidencias after) throws SQLException
    {

        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contasucursales.talones_incidencias SET ";

        if (!before.getCla_talon().equals(after.getCla_talon()))
        {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (before.getIdcliente() != after.getIdcliente())
        {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (!before.getIdoficinacliente().equals(after.getIdoficinacliente()))
        {
            temp += "idoficinacliente = ?, ";
            lista.add(after.getIdoficinacliente());
        }
        if (before.getIdmotivo() != after.getIdmotivo())
        {
            temp += "idmotivo = ?, ";
            lista.add(after.getIdmotivo());
        }
        if (before.getIdcdorigen() != after.getIdcdorigen())
        {
            temp += "idcdorigen = ?, ";
            lista.add(after.getIdcdorigen());
        }
        if (before.getIdcddestino() != after.getIdcddestino())
        {
            temp += "idcddestino = ?, ";
            lista.add(after.getIdcddestino());
        }
        if (!before.getObservaciones().equals(after.getObservaciones()))
        {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // The first branch catches a non-null before that differs from after, including an after
        // of null; the second catches a null before with a non-null after. When both are null
        // there is no change.
        if (before.getFecha_ingreso() != null && !before.getFecha_ingreso().equals(after.getFecha_ingreso()))
        {
            temp += "fecha_ingreso = ?, ";
            lista.add(after.getFecha_ingreso());
        } else if (before.getFecha_ingreso() != after.getFecha_ingreso() && (before.getFecha_ingreso() == null || after.getFecha_ingreso() == null))
        {
            temp += "fecha_ingreso = ?, ";
            lista.add(after.getFecha_ingreso());
        }
        if (before.getFecha_liberado() != null && !before.getFecha_liberado().equals(after.getFecha_liberado()))
        {
            temp += "fecha_liberado = ?, ";
            lista.add(after.getFecha_liberado());
        } else if (before.getFecha_liberado() != after.getFecha_liberado() && (before.getFecha_liberado() == null || after.getFecha_liberado() == null))
        {
            temp += "fecha_liberado = ?, ";
            lista.add(after.getFecha_liberado());
        }
        if (before.getIdestatus() != after.getIdestatus())
        {
            temp += "idestatus = ?, ";
            lista.add(after.getIdestatus());
        }
        if (before.getProviene() != after.getProviene())
        {
            temp += "proviene = ?, ";
            lista.add(after.getProviene());
        }
        if (before.getIdpersonal() != after.getIdpersonal())
        {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getIdpersonal_solicita() != after.getIdpersonal_solicita())
        {
            temp += "idpersonal_solicita = ?, ";
            lista.add(after.getIdpersonal_solicita());
        }
        if (!before.getIdoficina_solicita().equals(after.getIdoficina_solicita()))
        {
            temp += "idoficina_solicita = ?, ";
            lista.add(after.getIdoficina_solicita());
        }

        // Something was added, so the trailing comma and space are dropped and the key condition
        // is appended. For example, if only observaciones changed, the result is SET observaciones
        // = ? WHERE cla_talon = ?, with the new text and the key as values.
        if (!temp.equals("UPDATE contasucursales.talones_incidencias SET "))
        {
            temp = temp.substring(0, temp.length() - 2);
            temp += WHERE + "cla_talon = ?";
            // The key comes from after; edit looked up before by the same key, so both share it.
            lista.add(after.getCla_talon());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else
        {
            return "";
        }
    }
}
