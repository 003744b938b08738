package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Aplicaciones_oficina;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Data access for syveto.aplicaciones_oficina, whose rows are keyed by idaplicacion together
 * with idoficina. Every method opens its own connection on the injected server and closes it in
 * finally, so no connection is kept between calls.
 */
public class Aplicaciones_oficinaDao implements GenericDao<Aplicaciones_oficina>
{
    protected Persistencia persistencia;
    protected String server;
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.aplicaciones_oficina";
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.aplicaciones_oficina";
    private static final String FIND_BY_ID = "SELECT * FROM syveto.aplicaciones_oficina WHERE idaplicacion = ? AND idoficina = ? ";
    /**
     * Positional VALUES list: the eight parameters in create must follow the table's column order,
     * and a column added to the table breaks this statement.
     */
    private static final String INSERT = "INSERT INTO syveto.aplicaciones_oficina VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM syveto.aplicaciones_oficina WHERE idaplicacion = ? AND idoficina = ? ";
    /**
     * The key columns appear only in WHERE, so edit can never move a row to another idaplicacion
     * or idoficina.
     */
    private static final String UPDATE = "UPDATE syveto.aplicaciones_oficina SET version = ?, archivo = ?, fecha = ?, versionoficina = ?, nombreejecutable = ?, md5 = ? WHERE idaplicacion = ? AND idoficina = ?";

    @Inject
    public Aplicaciones_oficinaDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * SQL of the most recent call with its parameters inlined, for logging. It is reset to "" at
     * the start of each call except getCurrentDate. After a successful edit it holds the reduced
     * UPDATE from getShortUpdate, which is "" when no column changed.
     */
    public String getLastQuery()
    {
        return lastQuery;
    }

    /**
     * Returns the number of inserted rows, not a generated key, or -1 when the insert throws
     * SQLException.
     */
    @Override
    public long create(Aplicaciones_oficina o)
    {
        lastQuery = "";

        //Prepare objects for query
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            //Create query with connection and insert string
            ps = conn.prepareStatement(INSERT);

            //Set the values on the query
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdaplicacion());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getVersion());
            pp.setString(i++, o.getArchivo());
            // A null fecha is bound as SQL NULL instead of dereferencing getTime.
            pp.setTimestamp(i++, o.getFecha() != null ? new Timestamp(o.getFecha().getTime()) : null);
            pp.setString(i++, o.getVersionoficina());
            pp.setString(i++, o.getNombreejecutable());
            pp.setString(i++, o.getMd5());

            //Construct the last query string
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            //Execute query and return the number of affected rows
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
            //Close connection
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the stored row first so the logged statement can list only the changed columns.
     * Returns -1 when the row is absent or the lookup failed, since find returns null in both
     * cases.
     */
    @Override
    public int edit(Aplicaciones_oficina obj)
    {
        //Intialize lastQuery to empty string (no errors)
        lastQuery = "";

        //Find the original object to compare
        Aplicaciones_oficina original = find(obj);

        //If the original object doesn't exist, return an error
        if (original == null)
        {
            return -1;
        }

        //The passed object holds the new values
        Aplicaciones_oficina o = obj;

        //Prepare objects for query
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            //Create query with connection and update string
            ps = conn.prepareStatement(UPDATE);

            //Set the values on the query
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getVersion());
            pp.setString(i++, o.getArchivo());
            pp.setTimestamp(i++, o.getFecha() != null ? new Timestamp(o.getFecha().getTime()) : null);
            pp.setString(i++, o.getVersionoficina());
            pp.setString(i++, o.getNombreejecutable());
            pp.setString(i++, o.getMd5());
            // The key goes last to match the WHERE placeholders that follow the six SET columns.
            pp.setLong(i++, o.getIdaplicacion());
            pp.setString(i++, o.getIdoficina());

            //Construct the last query string
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

            //Execute query and return if it affected a record
            int key = ps.executeUpdate();

            //If query was successful, write new query on lastQuery
            if (key >= 0)
            {
                // executeUpdate never returns a negative count, so this runs on every update that
                // did not throw, including one that matched 0 rows.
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
            //Close connection
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns the number of deleted rows, 0 when no row had this key, or -1 on SQLException.
     */
    @Override
    public int remove(Aplicaciones_oficina o)
    {
        //Intialize lastQuery to empty string (no errors)
        lastQuery = "";

        //Prepare objects for query
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            //Create query with connection and delete string
            ps = conn.prepareStatement(DELETE);

            //Set the values on the query
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdaplicacion());
            pp.setString(i++, o.getIdoficina());

            //Construct the last query string
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            //Execute query and return if it affected a record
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
            //Close connection
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns a new entity built from the row, not the argument, or null both when no row matches
     * and when the query throws.
     */
    @Override
    public Aplicaciones_oficina find(Aplicaciones_oficina o)
    {
        //Intialize lastQuery to empty string (no errors)
        lastQuery = "";

        //Prepare objects for query
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            //Create query with connection and find by id string
            ps = conn.prepareStatement(FIND_BY_ID);

            //Set the values on the query
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdaplicacion());
            pp.setString(i++, o.getIdoficina());

            //Construct the last query string
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            //Execute query and if there are no results, return null
            rs = ps.executeQuery();
            if (!rs.next())
            {
                return null;
            }

            //Fill entity with ResultSet data
            o = getEntityFromRS(rs);

            //If everything was fine, return the generated entity
            return o;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

            return null;
        }
        finally
        {
            //Close connection
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    /**
     * The base SELECT comes from the JoinBuilder, so a null jb returns an empty list, while a
     * query error returns null. Each row starts a new iterator over the join list, so the alias
     * walk in getMapFromRS restarts at the first join.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        //If there's no JoinBuilder, you can't use this method
        if (jb == null)
        {
            return new ArrayList<>();
        }
        
        //Intialize lastQuery to empty string (no errors)
        lastQuery = "";

        //Prepare objects for query
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        //Open a try catch to get possible exceptions for ps and rs
        try
        {
            //Create query with connection and find by passed criteria string
            if (cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                // WHERE is added only when the criteria carry values. Otherwise the criteria text
                // is appended as it is and must bring its own leading space or keyword.
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            //Set the values on the query
            int i = 1;
            //Depending on the CriteriaBuilder, set query parameters or execute base query
            if (cb != null)
            {
                //If cb has params, execute query with params set
                if (cb.getValuesList() != null)
                {
                    //Add params to query
                    for (Object value : cb.getValuesList())
                    {
                        // Values are bound in list order, so they must match the order of the ?
                        // markers in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }

                    //Construct the last query string
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    //If no params are set, execute base query with criteria
                    //Construct the last query string
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else
            {
                //Construct the last query string
                lastQuery = jb.toString();
            }
            //Execute query
            rs = ps.executeQuery();

            //Get all returned values
            while (rs.next())
            {
                //Process resultset
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                //If there's an object generated, add it to return list
                if (mm != null)
                {
                    list.add(mm);
                }
            }

            return list;
        }
        catch (Exception ex)
        {
            // Exception, not only SQLException, is caught because building the map can raise
            // instantiation errors and the RuntimeException for a join without a DAO.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

            return null;
        }
        finally
        {
            //Close connection
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same criteria rules as the join variant over the plain table. It returns an empty list when
     * nothing matches and null on SQLException.
     */
    @Override
    public List<Aplicaciones_oficina> findBy(CriteriaBuilder cb)
    {
        //Intialize lastQuery to empty string (no errors)
        lastQuery = "";

        //Prepare objects for query
        Aplicaciones_oficina o = null;
        List<Aplicaciones_oficina> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        //Open a try catch to get possible SQLExceptions for ps and rs
        try
        {
            //Create query with connection and find by passed criteria string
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

            //Set the values on the query
            int i = 1;
            //Depending on the CriteriaBuilder, set query parameters or execute base query
            if (cb != null)
            {
                //If cb has params, execute query with params set
                if (cb.getValuesList() != null)
                {
                    //Add params to query
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }

                    //Construct the last query string
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    //If no params are set, execute base query with criteria
                    //Construct the last query string
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else
            {
                //Construct the last query string
                lastQuery = FIND_BY_BASE;
            }
            //Execute query
            rs = ps.executeQuery();

            //Get all returned values
            while (rs.next())
            {
                //Process resultset
                o = getEntityFromRS(rs);

                //If there's an object generated, add it to return list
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
            //Close connection
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * No criteria, so every row of the table is returned.
     */
    @Override
    public List<Aplicaciones_oficina> findAll()
    {
        return findBy(null);
    }

    /**
     * query must be a complete statement whose first column of the first row is the count, with
     * criteria appended under the same WHERE rules as findBy. Returns 0 when no row comes back and
     * -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        //Intialize lastQuery to empty string (no errors)
        lastQuery = "";

        //Prepare objects for query
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        //Open a try catch to get possible SQLExceptions for ps and rs
        try
        {
            //Create query with connection and find by passed criteria string
            if (cb == null)
            {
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

            //Set the values on the query
            int i = 1;
            //Depending on the CriteriaBuilder, set query parameters or execute base query
            if (cb != null)
            {
                //If cb has params, execute query with params set
                if (cb.getValuesList() != null)
                {
                    //Add params to query
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }

                    //Construct the last query string
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    //If no params are set, execute base query with criteria
                    //Construct the last query string
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else
            {
                //Construct the last query string
                lastQuery = query;
            }
            //Execute query
            rs = ps.executeQuery();

            //Get count value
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
            //Close connection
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
        return getCount(null);
    }

    /**
     * The time comes from the database server, not the JVM clock. This method leaves lastQuery
     * unchanged and logs its own query string.
     */
    @Override
    public Date getCurrentDate()
    {
        //Prepare objects for query
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        String query = "SELECT CURRENT_TIMESTAMP";

        try
        {
            //Create query with connection and current date string
            ps = conn.prepareStatement(query);

            //Execute query and if there are no results, return null
            rs = ps.executeQuery();
            if (!rs.next())
            {
                return null;
            }

            //Read the timestamp from the ResultSet
            Date o = rs.getTimestamp(1);

            //If everything was fine, return the current date
            return o;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());

            return null;
        }
        finally
        {
            //Close connection
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    /**
     * Reads the row the cursor is on by unprefixed column name, so the caller must have called
     * next. Returns null only when rs is null.
     */
    @Override
    public Aplicaciones_oficina getEntityFromRS(ResultSet rs) throws SQLException
    {
        //Create entity to return
        Aplicaciones_oficina o = null;

        //If there are results, get data from rs
        if (rs != null)
        {
            o = new Aplicaciones_oficina();
            // getLong yields 0 for SQL NULL.
            o.setIdaplicacion(rs.getLong("idaplicacion"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setVersion(rs.getString("version"));
            o.setArchivo(rs.getString("archivo"));
            o.setFecha(rs.getTimestamp("fecha"));
            o.setVersionoficina(rs.getString("versionoficina"));
            o.setNombreejecutable(rs.getString("nombreejecutable"));
            o.setMd5(rs.getString("md5"));

            return o;
        }
        else
        {
            return null;
        }
    }

    /**
     * Builds one entity from the current row, then hands the same ResultSet and iterator to the
     * DAO of the next join. Each level therefore consumes one Join. The innermost level creates
     * the ModelMap and every level adds its own model on the way back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join p) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Aplicaciones_oficina o = null;

        //If there are results, get data from rs
        if (rs != null && join != null)
        {
            //Resolve the alias of this entity in the join
            String alias = null;
            // p is set when another DAO called this one while walking the chain. On the first
            // call, this entity's alias is taken from the first join instead.
            if (p != null)
            {
                alias = p.getAlias();
            }
            else
            {
                if (join.hasNext())
                {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new Aplicaciones_oficina();
            // Columns are read as alias.column, so the join query must expose labels in that form,
            // for example "ao.idaplicacion" for alias "ao".
            o.setIdaplicacion(rs.getLong(alias + ".idaplicacion"));
            // index advances once per column, 8 in all, and is only passed on to the next DAO.
            // Reads here go by label, not by position.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setVersion(rs.getString(alias + ".version"));
            index++;
            o.setArchivo(rs.getString(alias + ".archivo"));
            index++;
            o.setFecha(rs.getTimestamp(alias + ".fecha"));
            index++;
            o.setVersionoficina(rs.getString(alias + ".versionoficina"));
            index++;
            o.setNombreejecutable(rs.getString(alias + ".nombreejecutable"));
            index++;
            o.setMd5(rs.getString(alias + ".md5"));
            index++;

            if (join.hasNext())
            {
                Join j = join.next();
                //Instance relation DAO
                if (j.getDao() == null)
                {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO comes from the Guice injector by the class stored in the Join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
            {
                // The last entity in the chain creates the map that all outer levels add to.
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds a log-only UPDATE listing just the columns that differ between the stored row and the
     * new values. Nothing here executes it. Because equals is called on the before values, the
     * after values may be null.
     */
    private String getShortUpdate(Aplicaciones_oficina before, Aplicaciones_oficina after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE syveto.aplicaciones_oficina SET ";

        // idaplicacion is a primitive comparison. Since edit looks the row up by the new object's
        // key, the key checks normally find no change.
        if (before.getIdaplicacion() != after.getIdaplicacion())
        {
            temp += "idaplicacion = ?, ";
            lista.add(after.getIdaplicacion());
        }

        if (!before.getIdoficina().equals(after.getIdoficina()))
        {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }

        if (!before.getVersion().equals(after.getVersion()))
        {
            temp += "version = ?, ";
            lista.add(after.getVersion());
        }

        if (!before.getArchivo().equals(after.getArchivo()))
        {
            temp += "archivo = ?, ";
            lista.add(after.getArchivo());
        }

        // A stored non-null fecha is compared by value. This also catches a new value of null.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha()))
        {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null))
        {
            // Reached when the stored fecha is null and the new one is not. Both null counts as
            // unchanged.
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }

        if (!before.getVersionoficina().equals(after.getVersionoficina()))
        {
            temp += "versionoficina = ?, ";
            lista.add(after.getVersionoficina());
        }

        if (!before.getNombreejecutable().equals(after.getNombreejecutable()))
        {
            temp += "nombreejecutable = ?, ";
            lista.add(after.getNombreejecutable());
        }

        if (!before.getMd5().equals(after.getMd5()))
        {
            temp += "md5 = ?, ";
            lista.add(after.getMd5());
        }

        // The prefix still being unchanged means no column differed.
        if (!temp.equals("UPDATE syveto.aplicaciones_oficina SET "))
        {
            // Drops the trailing ", ". For example, if version and md5 changed, the result is "...
            // SET version = ?, md5 = ? WHERE idaplicacion = ? AND idoficina = ?" with four values.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idaplicacion = ? AND idoficina = ?";
            lista.add(after.getIdaplicacion());
            lista.add(after.getIdoficina());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        // An empty string tells the caller that there was nothing to update.
        return "";
    }
}
