/*
 * Maps rows of the syveto.addenda table to Addenda objects and back through JDBC prepared
 * statements, covering insert, update, delete, lookup by id, criteria queries, counts and the
 * database clock. Values are bound through PreparedParams in the placeholder order of the SQL
 * constants, and the filled SQL is rendered into lastQuery before execution so a failure can be
 * logged with it. edit first reads the stored row with find, runs the full UPDATE, then replaces
 * lastQuery with a diff-only statement from getShortUpdate. Criteria queries append the
 * CriteriaBuilder fragment to a base SELECT and bind its values in list order. Join queries build
 * one ModelMap per row by chaining getMapFromRS through the DAOs named in the JoinBuilder.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Addenda;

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
 * DAO for syveto.addenda. Each public method opens its own connection through persistencia for
 * the injected server name and closes it in finally, so no connection outlives a call. lastQuery
 * keeps the SQL of the latest call for logging.
 */
public class AddendaDao implements GenericDao<Addenda>
    {
    /**
     * Supplies a fresh connection on each call, selected by the server name below.
     */
    protected Persistencia persistencia;
    /**
     * Name bound under "Server13" by the injector, passed to persistencia.connect in every method
     * that touches the database.
     */
    protected String server;
    /**
     * Instance state shared by all calls; most data methods reset it to empty on entry, and
     * getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    /**
     * Base for getCount(cb); the criteria fragment is appended to it the same way as in the find
     * queries.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.addenda";
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.addenda";
    private static final String FIND_BY_ID = "SELECT * FROM syveto.addenda WHERE idaddenda = ? ";
    /**
     * No column list, so the six values bind to the table columns in their declared order; create
     * binds idaddenda, nombre, descripcion, idpersonal, fechamod, horamod in that order.
     */
    private static final String INSERT = "INSERT INTO syveto.addenda VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM syveto.addenda WHERE idaddenda = ? ";
    /**
     * idaddenda comes last because it fills the WHERE placeholder, so edit binds it sixth after
     * the five SET values.
     */
    private static final String UPDATE = "UPDATE syveto.addenda SET nombre = ?, descripcion = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idaddenda = ?";

    /**
     * Built by Guice, which supplies the Persistencia and the named server string.
     */
    @Inject
    public AddendaDao(Persistencia persistencia, @Named("Server13")String server)
        {
        this.persistencia = persistencia;
        this.server = server;
        }

    public String getLastQuery()
        {
        return lastQuery;
        }

    /**
     * Returns the row count from executeUpdate, 1 when one row is inserted, or -1 when an
     * SQLException is caught and logged.
     */
    @Override
    public long create(Addenda o)
        {
        lastQuery = "";
        long key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
            {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            //Setting values
            int i = 1;
            pp.setInt(i++, o.getIdaddenda());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getIdpersonal());
            // A null date binds SQL NULL; otherwise the millisecond value from getTime becomes a
            // java.sql.Date, and horamod below is converted to java.sql.Time the same way.
            pp.setDate(i++, (o.getFechamod() != null)?new java.sql.Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, (o.getHoramod() != null)?new java.sql.Time(o.getHoramod().getTime()):null);

            // Rendered before execution so the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            key = ps.executeUpdate();

            return key;
            }
        catch (SQLException ex)
            {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
            }
        finally
            {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
            }
        }

    /**
     * Returns -1 when no stored row has obj's id or when the update throws; otherwise the count
     * from executeUpdate.
     */
    @Override
    public int edit(Addenda obj)
        {
        lastQuery = "";
        int key = -1;
        // find runs on its own connection, which it closes before the update opens a second one;
        // it also sets lastQuery, which the update overwrites.
        Addenda original = find(obj);

        if (original != null)
            {
            Addenda o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
                {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                //Setting values
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null)?new java.sql.Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, (o.getHoramod() != null)?new java.sql.Time(o.getHoramod().getTime()):null);
                // Sixth placeholder is the WHERE id, matching the UPDATE constant.
                pp.setInt(i++, o.getIdaddenda());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                key = ps.executeUpdate();
                // executeUpdate returns zero or more after success, so lastQuery always becomes
                // the diff form here, which is empty when no field changed, even when zero rows
                // matched.
                if(key >= 0)
                    {
                    lastQuery = getShortUpdate(original, o);
                    }

                return key;
                }
            catch (SQLException ex)
                {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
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

    /**
     * Only the id of o is read; other fields are ignored, and the result is the number of rows
     * deleted, 0 when none matched.
     */
    @Override
    public int remove(Addenda o)
        {
        lastQuery = "";
        int key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
            {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            //Setting values
            int i = 1;
            pp.setInt(i++, o.getIdaddenda());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            key = ps.executeUpdate();

            return key;
            }
        catch (SQLException ex)
            {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
            }
        finally
            {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
            }
        }

    /**
     * Only o's id is used; the return value is a new Addenda built from the row, or null when no
     * row matches or the query fails.
     */
    @Override
    public Addenda find(Addenda o)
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
            pp.setInt(i++, o.getIdaddenda());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // Only the first row is mapped, which is enough because idaddenda is the single
            // filter.
            if (!rs.next())
                {
                return null;
                }
            o = this.getEntityFromRS(rs);

            return o;
            }
        catch (SQLException ex)
            {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * jb.toString() supplies the SELECT with its joins; a null jb returns an empty list without
     * opening a connection.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
        {
        if(jb == null)
            {
            return new ArrayList<ModelMap>();
            }

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
            {
            try
                {
                // Three statement shapes: no criteria runs the join SQL as is; a non-empty value
                // list inserts " WHERE " before the fragment; otherwise the fragment is appended
                // directly and must carry its own leading keyword and spacing. Example: fragment
                // "idpersonal = ?" with values [5] becomes "<join SQL> WHERE idpersonal = ?".
                if(cb == null)
                    {
                    ps = conn.prepareStatement(jb.toString());
                    }
                else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                    }
                else
                    {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    }

                int i = 1;
                if(cb != null)
                    {
                    if(cb.getValuesList() != null)
                        {
                        // Values bind from index 1 in list order, so the order of the ? marks in
                        // the fragment must match the list.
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
                    // A new iterator per row restarts the chain at the first join; passing null as
                    // actual makes getMapFromRS take that first join's alias.
                    mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null)
                        {
                        list.add(mm);
                        }
                    }

                return list;
                }
            catch(Exception ex)
                {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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

    /**
     * Same three statement shapes and binding as the join variant, but on FIND_BY_BASE; an empty
     * list means no rows, null means the query failed.
     */
    @Override
    public List<Addenda> findBy(CriteriaBuilder cb)
        {
        lastQuery = "";
        Addenda o = null;
        List<Addenda> list = new ArrayList<Addenda>();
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
                else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                    }
                else
                    {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                    }

                int i = 1;
                if(cb != null)
                    {
                    if(cb.getValuesList() != null)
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
                    o = this.getEntityFromRS(rs);
                    if (o != null)
                        {
                        list.add(o);
                        }
                    }

                return list;
                }
            catch (SQLException ex)
                {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public List<Addenda> findAll()
        {
        // A null builder takes the plain FIND_BY_BASE branch, returning every row.
        return findBy(null);
        }

    /**
     * query is the base SELECT whose first column of the first row is read as the count; 0 if it
     * yields no row, -1 on an SQLException.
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
            try
                {
                if(cb == null)
                    {
                    ps = conn.prepareStatement(query);
                    }
                else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                    }
                else
                    {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                    }

                int i = 1;
                if(cb != null)
                    {
                    if(cb.getValuesList() != null)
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
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
        // Counts addenda rows matching cb, using GET_COUNT as the base.
        return getCount(cb, GET_COUNT);
        }

    @Override
    public int getCount()
        {
        // A null builder counts the whole table.
        return getCount(null);
        }

    /**
     * Reads the database server's clock rather than the JVM's; returns null if no row comes back
     * or the query fails.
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
                }
            java.util.Date o = rs.getTimestamp(1);
            return o;
            }
        catch (SQLException ex)
            {
            // lastQuery is not set in this method, so the literal SQL is logged instead.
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

    /**
     * Reads the row the cursor is on by unqualified column name, so the caller must have called
     * next() first; a null ResultSet yields null.
     */
    @Override
    public Addenda getEntityFromRS(ResultSet rs) throws SQLException
        {
        Addenda o = null;
        if(rs != null)
            {
            o = new Addenda();
            o.setIdaddenda(rs.getInt("idaddenda"));
            o.setNombre(rs.getString("nombre"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
            }
        return null;
        }

    /**
     * Reads the Addenda columns qualified by the current join alias, for example alias "a" reads
     * "a.idaddenda". The alias comes from actual when given, otherwise from the next join on the
     * iterator. If more joins remain, the next join's DAO is fetched from the injector and
     * continues with the same row and iterator; the map it returns then gets this Addenda added
     * under its alias, so the map is filled from the last join back to the first.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
        {
        ModelMap mc = null;
        Addenda o = null;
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
            o = new Addenda();
            o.setIdaddenda(rs.getInt(alias + ".idaddenda"));
            // index advances once per column read, six in total, and the updated value is handed
            // to the next DAO in the chain.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            if(join.hasNext())
                {
                Join j = join.next();
                if(j.getDao() != null)
                    {
                    GenericDao dao = InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                    }
                else
                    {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                }
            else
                {
                // Last join in the chain: creates the map that the earlier DAOs in the chain add
                // their models to on return.
                mc = new ModelMap(new HashMap<String, Object>());
                }
            mc.addModel(alias, o);
            }
        return mc;
        }

    /**
     * Builds a readable UPDATE naming only the columns that differ between the stored row and the
     * edited object. Used only for lastQuery, never executed. Example: if only nombre changed, it
     * returns the filled form of "UPDATE syveto.addenda SET nombre = ? WHERE idaddenda = ?" with
     * [nombre, id].
     */
    private String getShortUpdate(Addenda before, Addenda after) throws SQLException
        {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE syveto.addenda SET ";
        // In edit, before was loaded by after's id, so this branch does not fire there.
        if (before.getIdaddenda() != after.getIdaddenda())
            {
            temp += "idaddenda = ?, ";
            lista.add(after.getIdaddenda());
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
        if (before.getIdpersonal() != after.getIdpersonal())
            {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
            }
        // The first branch covers a non-null stored date that differs, including after being null;
        // the else branch covers a null stored date with a non-null new one. Example: before null
        // and after set takes the second branch, while both null takes neither.
        if (before.getFechamod() != null &&  !before.getFechamod().equals(after.getFechamod()))
            {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
            }
        else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
            {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
            }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
            {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
            }
        else if(before.getHoramod() != after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null))
            {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
            }
        // An unchanged prefix means no column differed, so "" is returned and no WHERE is built.
        if (!temp.equals("UPDATE syveto.addenda SET "))
            {
            // Drops the trailing ", " left by the last SET entry before appending the WHERE
            // clause.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idaddenda = ?";
            // The id is added last so it fills the WHERE placeholder after all the SET values.
            lista.add(after.getIdaddenda());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
            }
        return "";
        }

    }
