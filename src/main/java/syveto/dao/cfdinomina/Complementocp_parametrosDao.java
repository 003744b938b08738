/*
 * Maps the cfdinomina.complementocp_parametros table to Complementocp_parametros objects, with
 * insert, update, delete, lookup by idparametro, criteria searches, joined searches and row
 * counts. Each public operation opens its own connection on the configured server, binds values
 * through PreparedParams or setObject, and closes result set, statement and connection in a
 * finally block. Every operation resets lastQuery and then fills it with the SQL text and its
 * bound values, so getLastQuery reflects the most recent call on this instance. Failures are
 * logged with that text and reported as -1 or null rather than thrown, except where getMapFromRS
 * meets a join without a dao class.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Complementocp_parametros;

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
import java.util.logging.Level;

public class Complementocp_parametrosDao implements GenericDao<Complementocp_parametros>
{

    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect on every call; the injector supplies it under the
     * name "Server13".
     */
    protected String server;
    /**
     * Set to "" at the start of each operation and then to the SQL with values filled in, so after
     * a failure the log and getLastQuery show the statement that failed.
     */
    protected String lastQuery = "";
    /**
     * Instance-wide switch read by create only: when true, inserts use INSERT IGNORE; it stays set
     * for later calls until setIGNORE changes it.
     */
    protected boolean IGNORE = false;

    @Inject
    public Complementocp_parametrosDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery()
    {
        return lastQuery;
    }

    private static final String GET_COUNT =
            "SELECT COUNT(*) FROM cfdinomina.complementocp_parametros";

    private static final String FIND_BY_BASE =
            "SELECT * FROM cfdinomina.complementocp_parametros";

    private static final String FIND_BY_ID =
            "SELECT * FROM cfdinomina.complementocp_parametros WHERE idparametro = ? ";

    /**
     * The leading null fills the first column, letting the database assign idparametro; the six
     * placeholders follow the column order nombre, descripcion, valor, idpersonal, fechamod,
     * horamod.
     */
    private static final String INSERT =
            "INSERT INTO cfdinomina.complementocp_parametros VALUES (null,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE =
            "INSERT IGNORE INTO cfdinomina.complementocp_parametros VALUES (null,?,?,?,?,?,?)";

    private static final String DELETE =
            "DELETE FROM cfdinomina.complementocp_parametros WHERE idparametro = ? ";

    private static final String UPDATE =
            "UPDATE cfdinomina.complementocp_parametros SET nombre = ?, descripcion = ?, valor = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idparametro = ?";

    /**
     * Returns the generated idparametro when the driver reports one; otherwise it returns the
     * affected-row count from executeUpdate, and -1 after an SQLException.
     */
    @Override
    public long create(Complementocp_parametros o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // The IGNORE flag is checked twice, once to prepare and once to record lastQuery, so
            // both always use the same statement text.
            if (isIGNORE())
            {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else
            {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getDescripcion());
            pp.setString(i++, o.getValor());
            pp.setInt(i++, o.getIdpersonal());
            // The java.util.Date value is turned into java.sql.Date through its epoch
            // milliseconds; a null date is bound as null rather than dereferenced.
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);

            if (isIGNORE())
            {
                this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else
            {
                this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }

            // The update count is kept only as a fallback for when getGeneratedKeys returns no
            // row.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();

            if (rs.next())
            {
                key = rs.getLong(1);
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

    /**
     * Reads the stored row first, so the result is -1 without any update when no row has obj's
     * idparametro or that lookup fails; otherwise it returns the affected-row count, or -1 on an
     * SQLException.
     */
    @Override
    public int edit(Complementocp_parametros obj)
    {
        lastQuery = "";
        // find opens and closes its own connection, so the before-image is read on a separate
        // connection from the update below.
        Complementocp_parametros original = this.find(obj);
        if (original != null)
        {
            Complementocp_parametros o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getDescripcion());
                pp.setString(i++, o.getValor());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // The seventh placeholder is the WHERE key, so the update targets the row with the
                // same idparametro that find just read.
                pp.setInt(i++, o.getIdparametro());

                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                if (key >= 0)
                {
                    // After a successful update lastQuery is replaced by the shorter statement
                    // naming only the columns whose values changed, or by "" when none did.
                    this.lastQuery = getShortUpdate(original, o);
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
     * Deletes by idparametro alone; the other fields of o are ignored, and the result is the
     * number of rows removed, 0 when none matched, or -1 on an SQLException.
     */
    @Override
    public int remove(Complementocp_parametros o)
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
            pp.setInt(i++, o.getIdparametro());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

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
     * Returns a fresh object built from the row with o's idparametro, leaving o itself untouched;
     * null means either no such row or a logged SQLException.
     */
    @Override
    public Complementocp_parametros find(Complementocp_parametros o)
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
            pp.setInt(i++, o.getIdparametro());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (!rs.next())
            {
                return null;
            }

            o = getEntityFromRS(rs);

            return o;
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
     * Runs the SELECT text produced by the JoinBuilder, adds the criteria, and turns each row into
     * a ModelMap holding one model per joined table. A null JoinBuilder gives an empty list
     * without touching the database; a failure of any kind gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        if (jb == null)
        {
            return new ArrayList();
        }

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else    {
                // " WHERE " is inserted only when the criteria carry bound values; otherwise the
                // criteria text is appended unchanged.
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
                if ((cb.getValuesList() != null))
                {
                    for (Object value : cb.getValuesList())
                    {
                        // Criteria values are bound in list order starting at parameter 1, so
                        // their order must match the placeholders in getPreparedCriteria.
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
                // A new iterator is taken for every row so that each row's map starts again from
                // the first join.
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
     * Same criteria handling as the joined findBy, but over the plain table SELECT, building one
     * Complementocp_parametros per row; null criteria select every row, and an SQLException gives
     * null rather than an empty list.
     */
    @Override
    public List<Complementocp_parametros> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Complementocp_parametros o = null;
        List<Complementocp_parametros> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else    {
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
                if ((cb.getValuesList() != null))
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
     * Passing null criteria runs FIND_BY_BASE with no WHERE clause, so every row of the table is
     * returned.
     */
    @Override
    public List<Complementocp_parametros> findAll()
    {
        return findBy(null);
    }

    /**
     * Appends the criteria to the given query, with " WHERE " only when values are present, and
     * returns the first column of the first row: 0 when the query yields no row, -1 on an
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
            if(cb == null)
                ps = conn.prepareStatement(query);
            else    {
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
                 if ((cb.getValuesList() != null ))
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
     * Counts over this table using GET_COUNT as the base query.
     */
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

    /**
     * Reads the clock of the database server rather than the local JVM.
     */
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try
        {
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();

            if (!rs.next())
            {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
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
     * Reads columns by their unqualified names, so it suits result sets from this table's own
     * SELECT. Per JDBC, getInt returns 0 for an SQL NULL in idparametro or idpersonal; a null rs
     * yields null.
     */
    @Override
    public Complementocp_parametros getEntityFromRS(ResultSet rs) throws SQLException
    {
        Complementocp_parametros o = null;
        if (rs != null)
        {
            o = new Complementocp_parametros();
            o.setIdparametro(rs.getInt("idparametro"));
            o.setNombre(rs.getString("nombre"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setValor(rs.getString("valor"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        }
        return null;
    }

    /**
     * Builds the ModelMap for one joined row by reading this table's columns through the current
     * join alias and then passing on to the dao of the next join. The last dao in the chain
     * creates the map, and each level adds its own model as the calls return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
            Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Complementocp_parametros o = null;
        if (rs != null && join != null)
        {
            String alias = null;
            // The first call passes actual as null and takes its own join from the iterator; later
            // daos in the chain receive their join as actual, so it is not consumed twice.
            if (actual != null)
            {
                alias = actual.getAlias();
            } else if (join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Complementocp_parametros();

            // Columns are read by alias-qualified name; index does not pick columns here but is
            // advanced once per column read, seven in all, so a call starting at 1 hands 8 to the
            // next dao.
            o.setIdparametro(rs.getInt(alias + ".idparametro"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setValor(rs.getString(alias + ".valor"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            if (join.hasNext())
            {
                Join j = join.next();

                if (j.getDao() == null)
                {
                    // A join without a dao class cannot be mapped, so this aborts the whole search
                    // with a runtime exception instead of returning a partial map.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next dao comes from the injector by the class stored in the join and
                // receives the same iterator, so it continues with any joins after it.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else
            {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // This table's model is stored under its own alias, so a caller reads it from the map
            // by the alias used in the JoinBuilder.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE naming only the columns whose values differ between before and after, with
     * the values filled in, for use as lastQuery. For example, if only nombre changes from "A" to
     * "B" for idparametro 5, temp becomes "UPDATE ... SET nombre = ?, ", the trailing ", " is cut,
     * " WHERE idparametro = ?" is added, and the values bound are "B" and 5.
     */
    private String getShortUpdate(Complementocp_parametros before, Complementocp_parametros after) throws SQLException
    {
        java.util.ArrayList lista = new java.util.ArrayList();
        String temp = "UPDATE cfdinomina.complementocp_parametros SET ";
        if (before.getIdparametro() != after.getIdparametro())
        {
            temp += "idparametro = ?, ";
            lista.add(after.getIdparametro());
        }
        if (!before.getNombre().equals(after.getNombre()))
        {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getDescripcion().equals(after.getDescripcion()))
        {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if (!before.getValor().equals(after.getValor()))
        {
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }
        if (before.getIdpersonal() != after.getIdpersonal())
        {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch handles a non-null old date that differs from the new one; the else-if
        // handles the case where exactly one side is null. When both are null neither branch runs
        // and the column is left out.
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

        // Comparing with the bare prefix detects that no column changed; in that case "" is
        // returned and no WHERE clause is built.
        if (!temp.equals("UPDATE cfdinomina.complementocp_parametros SET "))
        {
            // Removes the ", " left after the last SET entry before the WHERE clause is appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idparametro = ?";
            lista.add(after.getIdparametro());

            return DBUtils.getQueryFromprepareStatement(temp, lista);

        } else
        {
            return "";
        }
    }

    public boolean isIGNORE()
    {
        return IGNORE;
    }

    /**
     * Affects only later calls to create on this instance; the other statements ignore the flag.
     */
    public void setIGNORE(boolean IGNORE)
    {
        this.IGNORE = IGNORE;
    }
}
