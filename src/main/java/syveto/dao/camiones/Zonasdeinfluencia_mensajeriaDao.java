/*
 * Reads and writes rows of the camiones.zonasdeinfluencia_mensajeria table over JDBC. Each public
 * operation opens a connection with persistencia.connect(server), binds values through
 * PreparedParams, keeps a readable copy of the SQL in lastQuery, and closes the result set,
 * statement and connection in its finally block. Rows become entities through getEntityFromRS, or
 * ModelMaps through getMapFromRS, which passes joined columns on to other DAOs taken from the
 * injector. edit calls find before it updates, then swaps lastQuery for a statement that lists
 * only the changed columns. Errors are logged and come back as -1 or null instead of being thrown,
 * and the IGNORE flag decides which insert statement create uses.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Zonasdeinfluencia_mensajeria;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Zonasdeinfluencia_mensajeriaDao implements GenericDao<Zonasdeinfluencia_mensajeria>
{
    
    /**
     * Supplies a new connection for every call; each method closes the connection it opened.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under "Server13" and passed to connect on every call.
     */
    protected String server;
    /**
     * Text of the last statement built on this instance. Every method except getCurrentDate sets
     * it to "" and overwrites it, so it only reflects the most recent call.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE instead of INSERT. The constructor sets it to false,
     * and no other method reads it.
     */
    protected boolean IGNORE = false;
    
    private static final String GET_COUNT      = "SELECT COUNT(*) FROM camiones.zonasdeinfluencia_mensajeria";
    private static final String FIND_BY_BASE   = "SELECT * FROM camiones.zonasdeinfluencia_mensajeria";
    private static final String FIND_BY_ID     = "SELECT * FROM camiones.zonasdeinfluencia_mensajeria WHERE id_zonasinfluencia_paqueteria = ? ";
    /**
     * No column list is given, so the values follow the table's column order. The first value is
     * null so the database assigns the key, and the six placeholders must be bound in the order
     * used by create.
     */
    private static final String INSERT         = "INSERT INTO camiones.zonasdeinfluencia_mensajeria VALUES (null,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE  = "INSERT IGNORE INTO camiones.zonasdeinfluencia_mensajeria VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE         = "DELETE FROM camiones.zonasdeinfluencia_mensajeria WHERE id_zonasinfluencia_paqueteria = ? ";
    /**
     * The key is the seventh placeholder, so edit binds it after the six data columns.
     */
    private static final String UPDATE         = "UPDATE camiones.zonasdeinfluencia_mensajeria SET idciudad_mensajeria = ?, idciudad = ?, idpersonal = ?, fechamod = ?, horamod = ?, estatus = ? WHERE id_zonasinfluencia_paqueteria = ?";
    
    @Inject
    public Zonasdeinfluencia_mensajeriaDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }
    
    /**
     * Returns the statement text from the most recent call; after edit this is the reduced form
     * from getShortUpdate.
     */
    public String getLastQuery()
    {
        return lastQuery;
    }
    
    @Override
    public long create(Zonasdeinfluencia_mensajeria o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // RETURN_GENERATED_KEYS is needed so that getGeneratedKeys below can return the id the
            // database assigned.
            if(isIGNORE()) ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            else ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameters are 1-based, and i advances once per bound value to keep the
            // placeholder order.
            int i = 1;
        
            {
                pp.setInt(i++, o.getIdciudad_mensajeria());
            } {
                pp.setInt(i++, o.getIdciudad());
            } {
                pp.setInt(i++, o.getIdpersonal());
            } {
                // Copies the java.util.Date into a java.sql.Date through its epoch milliseconds; a
                // null date is bound as SQL NULL.
                pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
            } {
                // Keeps only the time of day of horamod; null is bound as SQL NULL.
                pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
            } {
                pp.setInt(i++, o.getEstatus());
            }
        
            // lastQuery is filled before execution, so a failing insert is logged with its full
            // text.
            if(isIGNORE()) lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst()); 
            // key first holds the affected-row count and is replaced by the generated id if one
            // comes back. For example, an insert that gets id 57 returns 57, while a call with no
            // generated key returns the row count, such as 0.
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
            // -1 tells callers the insert failed; the error itself is only logged.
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
    public int edit(Zonasdeinfluencia_mensajeria obj)
    {
        lastQuery = "";
        // Loads the stored row by the same id. If find returns null (no row or a query error), no
        // update runs and edit returns -1.
        Zonasdeinfluencia_mensajeria original = find(obj);
        if(original != null)
        {
            Zonasdeinfluencia_mensajeria o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
            
                {
                    pp.setInt(i++, o.getIdciudad_mensajeria());
                } {
                    pp.setInt(i++, o.getIdciudad());
                } {
                    pp.setInt(i++, o.getIdpersonal());
                } {
                    pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
                } {
                    pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
                } {
                    pp.setInt(i++, o.getEstatus());
                }
            
                // The key is bound last to fill the WHERE placeholder of UPDATE.
                pp.setInt(i++, o.getId_zonasinfluencia_paqueteria());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // key is the number of rows the UPDATE changed, not an id.
                int key = ps.executeUpdate();
                
                // For a normal row count this replaces the full UPDATE text with the diff from
                // getShortUpdate, which is "" when the new values match the stored row.
                if(key >= 0) lastQuery = getShortUpdate(original, o);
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
    public int remove(Zonasdeinfluencia_mensajeria o)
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
            
            // Only the id of the argument is used to pick the row to delete.
            pp.setInt(i++,o.getId_zonasinfluencia_paqueteria());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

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
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Looks up a row by the id of the argument and returns a new entity built from it. It returns
     * null both when no row matches and when the query fails.
     */
    @Override
    public Zonasdeinfluencia_mensajeria find(Zonasdeinfluencia_mensajeria o)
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
            
            pp.setInt(i++, o.getId_zonasinfluencia_paqueteria());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next())
            {
                return null;
            }
            // The parameter is reassigned, so the caller's object is left unchanged.
            o = getEntityFromRS(rs);
            return o;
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
    }
    
    /**
     * Runs a joined SELECT and returns one ModelMap per row. A null JoinBuilder gives an empty
     * list, and any exception, including those thrown while mapping joins, gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        if(jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // WHERE is added only when the criteria carry values. Otherwise the criteria text is
            // appended directly, so it has to bring its own leading space and keyword, such as an
            // ORDER BY.
            if (cb == null) ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(jb.toString() + " WHERE " +  cb.getPreparedCriteria());
            }
            else ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    // Values are bound positionally, in list order, to the placeholders in the
                    // prepared criteria.
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +  cb.getPreparedCriteria(), cb.getValuesList());
                }
                else lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next())
            {
                // Each row starts a fresh iterator over the join list at index 1, so getMapFromRS
                // reads the first Join for this table's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                {
                    list.add(mm);
                }
            }
            return list;
        }
        catch (Exception ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Callers must tell null (failure) apart from an empty list (no matching rows).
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
     * Same building and binding as the joined findBy, but it uses FIND_BY_BASE and maps each row
     * with getEntityFromRS.
     */
    @Override
    public List<Zonasdeinfluencia_mensajeria> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Zonasdeinfluencia_mensajeria o = null;
        List<Zonasdeinfluencia_mensajeria> list = new ArrayList<Zonasdeinfluencia_mensajeria>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(FIND_BY_BASE  + " WHERE " + cb.getPreparedCriteria());
            }
            else ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
                else lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else lastQuery = FIND_BY_BASE;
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
    }
    
    /**
     * Null criteria make findBy run FIND_BY_BASE unchanged, so every row of the table is returned.
     */
    @Override
    public List<Zonasdeinfluencia_mensajeria> findAll()
    {
        return findBy(null);
    }
    
    /**
     * Treats query as a prefix and adds criteria the same way findBy does, then reads the first
     * column of the first row. It returns 0 when there is no row and -1 on an SQL error.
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
            if (cb == null) ps = conn.prepareStatement(query);
            else
            {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else lastQuery = query + cb.getPreparedCriteria();
            }
            else lastQuery = query;
            rs = ps.executeQuery();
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
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        // Counts rows of this table with COUNT(*) and any filter the criteria add.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount()
    {
        return getCount(null);
    }
    
    /**
     * Asks the database for its current timestamp, so the value follows the server's clock. It
     * returns null on error or when no row comes back, and leaves lastQuery untouched.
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
    
    /**
     * Reads the row the cursor is already on, by plain column name, so the caller must have called
     * next first. getInt turns SQL NULL into 0, while the date and time fields stay null.
     */
    @Override
    public Zonasdeinfluencia_mensajeria getEntityFromRS(ResultSet rs) throws SQLException
    {
        Zonasdeinfluencia_mensajeria o = null;
        if (rs != null)
        {
            o = new Zonasdeinfluencia_mensajeria();
            
            o.setId_zonasinfluencia_paqueteria(rs.getInt("id_zonasinfluencia_paqueteria"));
            o.setIdciudad_mensajeria(rs.getInt("idciudad_mensajeria"));
            o.setIdciudad(rs.getInt("idciudad"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
    }
    
    /**
     * Builds a ModelMap from one joined row. The alias comes from actual, or from the next Join
     * when this DAO starts the chain, and columns are read as "alias.column" labels, so the SELECT
     * must expose them under those labels.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Zonasdeinfluencia_mensajeria o = null;
        if (rs != null && join != null)
        {
            String alias = null;
            if(actual != null) alias = actual.getAlias();
            else if(join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Zonasdeinfluencia_mensajeria();
            
            // index goes up once per column read (seven here) and is passed to the next DAO; the
            // reads themselves use labels, not index.
            o.setId_zonasinfluencia_paqueteria(rs.getInt(alias + ".id_zonasinfluencia_paqueteria")); index++;
            o.setIdciudad_mensajeria(rs.getInt(alias + ".idciudad_mensajeria")); index++;
            o.setIdciudad(rs.getInt(alias + ".idciudad")); index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal")); index++;
            o.setFechamod(rs.getDate(alias + ".fechamod")); index++;
            o.setHoramod(rs.getTime(alias + ".horamod")); index++;
            o.setEstatus(rs.getInt(alias + ".estatus")); index++;
            
            // With joins [a, b]: this call reads a, then b's DAO reads b, creates the ModelMap,
            // adds b and returns, and this call adds a. The innermost DAO creates the map and each
            // level adds its entity as the recursion unwinds.
            if(join.hasNext())
            {
                Join j = join.next();
                // A Join without a DAO class stops mapping with a RuntimeException, which findBy
                // catches and turns into null.
                if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The injector resolves the DAO class named by the Join, and that DAO reads its
                // own columns from the same row.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
            {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Renders an UPDATE that lists only the columns whose values differ between the two entities,
     * with after's values bound. Int fields are compared with != and the date and time fields with
     * equals plus null checks.
     */
    private String getShortUpdate(Zonasdeinfluencia_mensajeria before, Zonasdeinfluencia_mensajeria after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.zonasdeinfluencia_mensajeria SET ";
    
        if(before.getId_zonasinfluencia_paqueteria() != after.getId_zonasinfluencia_paqueteria())
        {
            temp += "id_zonasinfluencia_paqueteria = ?, "; lista.add(after.getId_zonasinfluencia_paqueteria());
        }
        if(before.getIdciudad_mensajeria() != after.getIdciudad_mensajeria())
        {
            temp += "idciudad_mensajeria = ?, "; lista.add(after.getIdciudad_mensajeria());
        }
        if(before.getIdciudad() != after.getIdciudad())
        {
            temp += "idciudad = ?, "; lista.add(after.getIdciudad());
        }
        if(before.getIdpersonal() != after.getIdpersonal())
        {
            temp += "idpersonal = ?, "; lista.add(after.getIdpersonal());
        }
        // This branch covers a non-null before value that differs, including after being null; the
        // next branch covers before null and after non-null. When both are null, != is false and
        // nothing is added.
        if(before.getFechamod() !=null && !before.getFechamod().equals(after.getFechamod()))
        {
            temp += "fechamod = ?, "; lista.add(after.getFechamod());
        }
        else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
        {
            temp += "fechamod = ?, "; lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
        {
            temp += "horamod = ?, "; lista.add(after.getHoramod());
        }
        else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
        {
            temp += "horamod = ?, "; lista.add(after.getHoramod());
        }
        if(before.getEstatus() != after.getEstatus())
        {
            temp += "estatus = ?, "; lista.add(after.getEstatus());
        }
        
        // If the text still equals the bare prefix, no field changed and "" is returned.
        if(!temp.equals("UPDATE camiones.zonasdeinfluencia_mensajeria SET "))
        {
            // Drops the trailing ", " left by the last added column. Example: only estatus going
            // from 1 to 0 gives "... SET estatus = ? WHERE id_zonasinfluencia_paqueteria = ?" with
            // values [0, id].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_zonasinfluencia_paqueteria = ?"; lista.add(after.getId_zonasinfluencia_paqueteria());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE()
    {
        return IGNORE;
    }

    /**
     * Affects only later create calls; the constructor's false stays in place until this is
     * called.
     */
    public void setIGNORE(boolean IGNORE)
    {
        this.IGNORE = IGNORE;
    }
}
