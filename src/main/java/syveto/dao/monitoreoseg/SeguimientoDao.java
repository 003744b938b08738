/*
 * Persists and queries rows of the monitoreoseg.seguimiento table as Seguimiento objects over
 * plain JDBC, covering insert, update, delete, lookup by idseg, criteria listing, counting and
 * multi-table join reads. Each public operation opens its own connection from persistencia for the
 * injected server name and binds values through PreparedParams or setObject. It records a readable
 * copy of the SQL with its values in lastQuery and closes the result set, statement and connection
 * in finally. SQL errors are logged together with lastQuery and reported as -1 or null rather than
 * thrown. edit calls find first to load the stored row, and after updating it replaces lastQuery
 * with a statement naming only the columns that changed. getMapFromRS hands each joined row on to
 * the DAOs of later joins, so that one ModelMap per row collects every model under its alias.
 */
package syveto.dao.monitoreoseg;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreoseg.Seguimiento;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class SeguimientoDao implements GenericDao<Seguimiento> 
{
    /**
     * Connection source; every operation calls connect(server) itself and closes what it gets back
     * in its own finally block.
     */
    protected Persistencia persistencia;
    /**
     * Connection name handed to persistencia.connect, injected from the binding named "Server13".
     */
    protected String server;
    /**
     * SQL text of the most recent operation with values filled in, kept for error logs and
     * getLastQuery; each data method resets it to "" at the start, while getCurrentDate leaves it
     * untouched.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreoseg.seguimiento";
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreoseg.seguimiento";
    private static final String FIND_BY_ID = "SELECT * FROM monitoreoseg.seguimiento WHERE idseg = ? ";
    /**
     * The first column gets null and is read back through the generated keys; the seven
     * placeholders follow the table's column order, so create must bind idsol, uubicacion, ufecha,
     * estatus, idunidadsol, clvamago, idconvoy in exactly that order.
     */
    private static final String INSERT = "INSERT INTO monitoreoseg.seguimiento VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM monitoreoseg.seguimiento WHERE idseg = ? ";
    /**
     * Seven data placeholders followed by idseg in the WHERE clause, so edit binds idseg last.
     */
    private static final String UPDATE = "UPDATE monitoreoseg.seguimiento SET idsol = ?, uubicacion = ?, ufecha = ?, estatus = ?, idunidadsol = ?, clvamago = ?, idconvoy = ? WHERE idseg = ?";

    /**
     * Guice supplies the Persistencia binding and the string bound under the name "Server13".
     */
    @Inject
    public SeguimientoDao(Persistencia persistencia, @Named("Server13") String server) 
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this holds the changed-columns statement, or "" when nothing
     * differed, rather than the full UPDATE that ran.
     */
    public String getLastQuery() 
    {
        return lastQuery;
    }

    @Override
    public long create(Seguimiento o) 
    {
        // Returns the generated idseg, or -1 on SQLException; the idseg of o is ignored.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdsol());
            pp.setString(i++, o.getUubicacion());
            // A null date is bound as SQL NULL; otherwise the milliseconds become a Timestamp, so
            // the time of day is kept.
            pp.setTimestamp(i++, o.getUfecha() != null ? new Timestamp((o.getUfecha()).getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            pp.setLong(i++, o.getIdunidadsol());
            pp.setString(i++, o.getClvamago());
            pp.setInt(i++, o.getIdconvoy());
            // Set before executing so that a failure log shows the statement that was attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Holds the affected row count (normally 1) until a generated key replaces it, so a
            // driver that returns no key makes create return the count.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) 
            {
                key = rs.getLong(1);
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
    
    //AL EDITAR, BUSCAR PRIMERO SI SE ENCUENTRA EN BASE DE DATOS, y compara sus datos
    @Override
    public int edit(Seguimiento obj) 
    {
        // Returns the executeUpdate count, or -1 when no row with obj's idseg exists or the update
        // fails.
        lastQuery = "";
        // find resets lastQuery and opens and closes its own connection before this method opens a
        // second one; the loaded row is kept for the comparison in getShortUpdate.
        Seguimiento original = find(obj);
        if (original != null) 
        {
            Seguimiento o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIdsol());
                pp.setString(i++, o.getUubicacion());
                pp.setTimestamp(i++, o.getUfecha() != null ? new Timestamp((o.getUfecha()).getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                pp.setLong(i++, o.getIdunidadsol());
                pp.setString(i++, o.getClvamago());
                pp.setInt(i++, o.getIdconvoy());
                pp.setLong(i++, o.getIdseg());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate gives a count of zero or more, so this runs after every update
                // that does not throw, including one that matched no row.
                if (key >= 0) 
                {
                    // Example: if only estatus went from 1 to 2, lastQuery becomes the rendered
                    // form of UPDATE monitoreoseg.seguimiento SET estatus = ? WHERE idseg = ? with
                    // 2 and the idseg filled in.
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
        return -1;
    }

    @Override
    public int remove(Seguimiento o) 
    {
        // Deletes by idseg alone; the other fields of o play no part. Returns the rows deleted (0
        // when none matched) or -1 on error.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdseg());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public Seguimiento find(Seguimiento o) 
    {
        // Only o.getIdseg() is used; the result is a new object read from the row, not the
        // argument, and null when no row matches or the query fails.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdseg());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) 
            {
                o = getEntityFromRS(rs);
            } 
            else 
            {
                return null;
            }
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
        return o;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) 
    {
        // Without a JoinBuilder there is nothing to select, so an empty list is returned without
        // connecting or resetting lastQuery.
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
            // jb.toString() supplies the SELECT with its joins; criteria get " WHERE " only when
            // they carry values, otherwise their text is appended directly and must bring its own
            // leading space or keyword.
            if (cb == null) 
            {
                ps = conn.prepareStatement(jb.toString());
            } 
            else
            {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) 
                {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } 
                else 
                {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            // Values are bound in list order, so their count and order must match the placeholders
            // in getPreparedCriteria.
            int i = 1;
            if (cb != null) 
            {
                if (cb.getValuesList() != null) 
                    for (Object value : cb.getValuesList()) 
                    {
                        ps.setObject(i++, value);
                    }
            }
            if (cb != null) 
            {
                if (cb.getValuesList() != null) 
                {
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
                // Each row gets a fresh iterator over jb's joins starting at column index 1; this
                // DAO takes its alias from the first join and hands any later joins on to their
                // own DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) 
                {
                    list.add(mm);
                }
            }
        } 
        catch (Exception ex) 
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
        return list;
    }

    @Override
    public List<Seguimiento> findBy(CriteriaBuilder cb) 
    {
        // Same statement building as the join variant but on FIND_BY_BASE; a null cb selects every
        // row, a SQLException gives null, and zero matches give an empty list.
        lastQuery = "";
        Seguimiento o = null;
        List<Seguimiento> list = new ArrayList<>();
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
            if (cb != null) {
                if (cb.getValuesList() != null) 
                {
                    for (Object value : cb.getValuesList()) 
                    {
                        ps.setObject(i++, value);
                    }
                }
            }
            if (cb != null) 
            {
                if (cb.getValuesList() != null) 
                {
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
        return list;
    }

    @Override
    public List<Seguimiento> findAll() 
    {
        // Null criteria means no WHERE clause, so every row of the table is loaded.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) 
    {
        // query must be a complete SELECT; the first column of the first row is returned, 0 when
        // there is no row and -1 on error, with criteria appended the same way as in findBy.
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
                }
            }
            if (cb != null) 
            {
                if (cb.getValuesList() != null)
                {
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
        return rows;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) 
    {
        // Counts seguimiento rows that match cb.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() 
    {
        // A null cb leaves COUNT(*) unfiltered, counting the whole table.
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() 
    {
        // Reads the time from the database server's clock, not the JVM's; returns null when no row
        // comes back or the query fails.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            Date o = null;
            if (rs.next()) 
            {
                o = rs.getTimestamp(1);
            } 
            else 
            {
                return null;
            }
            return o;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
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
    public Seguimiento getEntityFromRS(ResultSet rs) throws SQLException 
    {
        // Reads the current row by plain column names, so the caller must already have called
        // rs.next(); numeric columns that are SQL NULL arrive as 0 through getLong and getInt.
        Seguimiento o = null;
        if (rs != null) 
        {
            o = new Seguimiento();
            o.setIdseg(rs.getLong("idseg"));
            o.setIdsol(rs.getLong("idsol"));
            o.setUubicacion(rs.getString("uubicacion"));
            o.setUfecha(rs.getTimestamp("ufecha"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdunidadsol(rs.getLong("idunidadsol"));
            o.setClvamago(rs.getString("clvamago"));
            o.setIdconvoy(rs.getInt("idconvoy"));
        } 
        else 
        {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException 
    {
        // Builds this table's model for one joined row and gets the map from the next join's DAO.
        // When called first, actual is null and the alias comes from the next join; when
        // delegated, the caller passes the join it just consumed. Columns are read by
        // "alias.column" labels.
        ModelMap mc = null;
        Seguimiento o = null;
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
            o = new Seguimiento();
            o.setIdseg(rs.getLong(alias + ".idseg"));
            // index moves forward by one for each of the eight columns read, and the caller passes
            // it to the next DAO.
            index++;
            o.setIdsol(rs.getLong(alias + ".idsol"));
            index++;
            o.setUubicacion(rs.getString(alias + ".uubicacion"));
            index++;
            o.setUfecha(rs.getTimestamp(alias + ".ufecha"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdunidadsol(rs.getLong(alias + ".idunidadsol"));
            index++;
            o.setClvamago(rs.getString(alias + ".clvamago"));
            index++;
            o.setIdconvoy(rs.getInt(alias + ".idconvoy"));
            index++;
            // The DAO of the last join creates the empty map, and each caller adds its own model
            // on the way back. With joins A then B, B's DAO adds B first and this DAO then adds A.
            if (join.hasNext())
            {
                Join j = join.next();
                if (j.getDao() == null) 
                {
                    // A join needs a DAO class, since the next model can only be read by
                    // instantiating that class.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The class is only known at run time, so the instance comes from the injector and
                // is used through the raw GenericDao type.
                GenericDao dao = (GenericDao<?>) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else 
            {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
        
    }

    private String getShortUpdate(Seguimiento before, Seguimiento after) throws SQLException 
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreoseg.seguimiento SET ";
        // before was loaded by after's idseg, so after a normal find this column matches.
        if (before.getIdseg() != after.getIdseg()) 
        {
            temp += "idseg = ?, ";
            lista.add(after.getIdseg());
        }
        if (before.getIdsol() != after.getIdsol()) 
        {
            temp += "idsol = ?, ";
            lista.add(after.getIdsol());
        }
        // The stored value's equals is called, so a different value or a null on the after side
        // marks the column as changed.
        if (!before.getUubicacion().equals(after.getUubicacion())) 
        {
            temp += "uubicacion = ?, ";
            lista.add(after.getUubicacion());
        }
        // The first branch covers a non-null before that differs from after, including a null
        // after; the second covers only a null before with a non-null after, and both null counts
        // as unchanged.
        if (before.getUfecha() != null && !before.getUfecha().equals(after.getUfecha())) 
        {
            temp += "ufecha = ?, ";
            lista.add(after.getUfecha());
        } 
        else if (before.getUfecha() != after.getUfecha() && (before.getUfecha() == null || after.getUfecha() == null)) 
        {
            temp += "ufecha = ?, ";
            lista.add(after.getUfecha());
        }
        if (before.getEstatus() != after.getEstatus()) 
        {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdunidadsol() != after.getIdunidadsol()) 
        {
            temp += "idunidadsol = ?, ";
            lista.add(after.getIdunidadsol());
        }
        // Compared the same way as uubicacion, with the stored value's equals.
        if (!before.getClvamago().equals(after.getClvamago())) 
        {
            temp += "clvamago = ?, ";
            lista.add(after.getClvamago());
        }
        if (before.getIdconvoy() != after.getIdconvoy()) 
        {
            temp += "idconvoy = ?, ";
            lista.add(after.getIdconvoy());
        }
        // Still equal to the bare prefix means no column was appended, so "" is returned.
        if (!temp.equals("UPDATE monitoreoseg.seguimiento SET ")) 
        {
            // Drops the trailing ", " of the last assignment: "SET estatus = ?, idconvoy = ?, "
            // becomes "SET estatus = ?, idconvoy = ?" before the WHERE clause.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idseg = ?";
            // Appended last to match the WHERE placeholder, after the changed values in column
            // order.
            lista.add(after.getIdseg());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
