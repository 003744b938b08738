/*
 * Reads and writes rows of the monitoreo.catalogo_decomiso table over JDBC as Catalogo_decomiso
 * objects or, for joined queries, as ModelMap entries keyed by table alias. Each public method
 * opens its own connection through Persistencia for the injected server name, binds a prepared
 * statement, stores a readable copy of the SQL in lastQuery, and closes everything in finally. An
 * SQLException is logged with that SQL and turned into -1 or null instead of being thrown. edit
 * first reads the stored row with find and, after the update, rewrites lastQuery so it names only
 * the columns that changed. Joined queries pass each result row along a chain of DAOs through
 * getMapFromRS.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Catalogo_decomiso;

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

public class Catalogo_decomisoDao implements GenericDao<Catalogo_decomiso>
{
    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance state shared by every method: most calls reset it to "" on entry and then fill it
     * before executing, so it reflects only the latest call on this instance, and getCurrentDate
     * leaves it untouched.
     */
    protected String lastQuery="";

    // For SELECT Clause
    private  static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.catalogo_decomiso";
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.catalogo_decomiso";
    private static final String FIND_BY_ID = "SELECT * FROM monitoreo.catalogo_decomiso WHERE idcatalogo_decomiso = ? ";

    // For INSERT Clause
    private static final String INSERT = "INSERT INTO monitoreo.catalogo_decomiso VALUES (?,?,?,?,?,?)";

    // For DELETE Clause
    private static final String DELETE = "DELETE FROM monitoreo.catalogo_decomiso WHERE idcatalogo_decomiso = ? ";

    // For UPDATE Clause
    private static final String UPDATE = "UPDATE monitoreo.catalogo_decomiso SET " +
            "nombre = ?, " +
            "estatus = ?, " +
            "fechamod = ?, " +
            "horamod = ?, " +
            "idpersonal = ? " +
            "WHERE idcatalogo_decomiso = ?";

    /**
     * Built by Guice; the server string is the binding named "Server13" and is handed to
     * persistencia.connect on every call, so each operation uses a fresh connection.
     */
    @Inject
    public Catalogo_decomisoDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate, so a successful insert gives 1; -1 means
     * an SQLException was caught and logged.
     */
    @Override
    public long create(Catalogo_decomiso o)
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
            pp.setInt    (i++, o.getIdcatalogo_decomiso());
            pp.setString    (i++, o.getNombre());
            pp.setInt    (i++, o.getEstatus());
            // java.util.Date values are converted to java.sql.Date through their epoch
            // milliseconds; a null value is passed on to PreparedParams as null.
            pp.setDate    (i++, o.getFechamod()!=null ? new Date(o.getFechamod().getTime()):null);
            pp.setTime    (i++, o.getHoramod()!=null ? new java.sql.Time(o.getHoramod().getTime()):null);
            pp.setInt    (i++, o.getIdpersonal());

            // Built before execution so that a failing statement is logged with its values
            // inlined.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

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
     * The stored row must exist: if find returns null (no row or a lookup error), -1 comes back
     * and no UPDATE is sent. Otherwise the result is the number of rows updated, or -1 on an
     * SQLException.
     */
    @Override
    public int edit(Catalogo_decomiso obj)
    {
        int key;
        Catalogo_decomiso original;
        lastQuery = "";
        original = find(obj);
        if (original != null)
        {
            Catalogo_decomiso o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString    (i++, o.getNombre());
                pp.setInt    (i++, o.getEstatus());
                pp.setDate    (i++, o.getFechamod()!=null ? new Date(o.getFechamod().getTime()):null);
                pp.setTime    (i++, o.getHoramod()!=null ? new java.sql.Time(o.getHoramod().getTime()):null);
                pp.setInt    (i++, o.getIdpersonal());
                pp.setInt    (i++, o.getIdcatalogo_decomiso());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so a successful run always swaps
                // the full UPDATE text in lastQuery for the shorter one listing only changed
                // columns.
                if (key >= 0)
                {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex)
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return (-1);
            } finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else
        {
            return (-1);
        }
    }

    /**
     * Only the id of o is used; the result is the number of rows deleted, so 0 means no row had
     * that id.
     */
    @Override
    public int remove(Catalogo_decomiso o)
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
            pp.setInt    (i++, o.getIdcatalogo_decomiso());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return (-1);
        } finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the id of o is read; the result is a new object built from the row, and null covers
     * both "no row" and "query failed".
     */
    @Override
    public Catalogo_decomiso find(Catalogo_decomiso o)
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
            pp.setInt    (i++, o.getIdcatalogo_decomiso());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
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
     * A null JoinBuilder yields an empty list without touching the database; otherwise
     * jb.toString() supplies the SELECT with its joins. Errors of any kind, including reflection
     * failures and the RuntimeException raised in getMapFromRS, are logged and produce null rather
     * than an empty list.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        if (jb == null)
        {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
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
                // " WHERE " is added only when the criteria carry values; with no values the
                // criteria text is appended as is, which suits clauses such as ordering that need
                // no WHERE.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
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
                        // Values are bound in list order to placeholders numbered from 1, so their
                        // order must match the placeholders in getPreparedCriteria().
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
                // A new iterator is taken for each row so that every row walks the join chain from
                // its first entry; mapping starts at column index 1.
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
     * Same criteria handling as the joined variant, but over the whole table, with each row mapped
     * by getEntityFromRS. An empty result gives an empty list, and an SQLException gives null.
     */
    @Override
    public List<Catalogo_decomiso> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Catalogo_decomiso o = null;
        List<Catalogo_decomiso> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null)
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else
            {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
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
     * A null criteria sends the bare SELECT, so every row of the table is returned.
     */
    @Override
    public List<Catalogo_decomiso> findAll()
    {
        return findBy(null);
    }

    /**
     * query is the base count statement, and criteria are appended the same way as in findBy. The
     * result is the first column of the first row, 0 if no row comes back, or -1 on an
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
            } else
            {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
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

    @Override
    public int getCount(CriteriaBuilder cb)
    {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount()
    {
        return getCount((CriteriaBuilder)null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP so the time comes from the database clock, not the
     * JVM's. Returns null if no row comes back or the query fails.
     */
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next())
            {
                return null;
            }
            o= rs.getTimestamp(1);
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
     * Reads the row the cursor is already on by plain column names, so the caller must have called
     * next() first. A null ResultSet gives null.
     */
    @Override
    public Catalogo_decomiso getEntityFromRS(ResultSet rs) throws SQLException
    {
        Catalogo_decomiso o = null;
        if (rs != null) {
            o= new Catalogo_decomiso();
            o.setIdcatalogo_decomiso(rs.getInt("idcatalogo_decomiso"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        }
        return null;
    }

    /**
     * Builds one link of a join chain for the current row. When called from findBy, actual is null
     * and this table's alias comes from the first join in the iterator; when called by another
     * DAO, actual is that DAO's next join. Columns are read by "alias.column" labels. If more
     * joins remain, the next join's DAO class is taken from the Guice injector and called with the
     * same iterator; the last DAO in the chain creates the ModelMap. Each DAO then adds its own
     * object under its alias on the way back. Example: joins [c, p] map c here, map p in p's DAO,
     * and return a map holding both.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Catalogo_decomiso o = null;
        if (rs != null) {
            if (join != null)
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
                o= new Catalogo_decomiso();
                o.setIdcatalogo_decomiso(rs.getInt( alias + ".idcatalogo_decomiso"));
                // index counts the six columns read here and is passed to the next DAO, though
                // this class itself reads by label, not by position.
                index++;
                o.setNombre(rs.getString( alias + ".nombre"));
                index++;
                o.setEstatus(rs.getInt( alias + ".estatus"));
                index++;
                o.setFechamod(rs.getDate( alias + ".fechamod"));
                index++;
                o.setHoramod(rs.getTime( alias + ".horamod"));
                index++;
                o.setIdpersonal(rs.getInt( alias + ".idpersonal"));
                index++;

                if (join.hasNext())
                {
                    Join j = join.next();
                    if (j.getDao() == null)
                    {
                        // Every join after the first must name its DAO class, or the DAO cannot be
                        // looked up.
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
                else
                {
                    mc = new ModelMap(new HashMap<>());
                }
                mc.addModel(alias, o);
            }
        }
        return mc;
    }

    /**
     * Compares the stored row with the new values field by field, collects a "col = ?" fragment
     * and the new value for each difference, and inlines them into a readable UPDATE. Example: if
     * only estatus changes from 1 to 0 for id 7, it yields the text for "SET estatus = ? WHERE
     * idcatalogo_decomiso = ?" with values [0, 7]. Returns "" when nothing differs.
     */
    private String getShortUpdate(Catalogo_decomiso before, Catalogo_decomiso after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.catalogo_decomiso SET ";
        if (before.getIdcatalogo_decomiso() != after.getIdcatalogo_decomiso()) {
            temp += "idcatalogo_decomiso = ?, ";
            lista.add(after.getIdcatalogo_decomiso());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // This branch covers a non-null old date that differs, including a new null. The else-if
        // covers a null old date with a non-null new one, so equal dates and two nulls add
        // nothing.
        if (before.getFechamod()!= null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if (before.getFechamod() != after.getFechamod() &&
                (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod()!= null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if (before.getHoramod() != after.getHoramod() &&
                (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // If the text still equals the bare prefix, no column changed. Otherwise the trailing ", "
        // is cut (length - 2) and the key from the new object is added as the last value.
        if (!temp.equals("UPDATE monitoreo.catalogo_decomiso SET "))
        {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcatalogo_decomiso = ?";
            lista.add(after.getIdcatalogo_decomiso());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
