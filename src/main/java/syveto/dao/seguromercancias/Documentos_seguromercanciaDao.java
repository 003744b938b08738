/*
 * Reads and writes rows of the seguromercancias.documentos_seguromercancia table through JDBC:
 * insert, update, delete, lookup by key, criteria searches, counts, the database clock and mapping
 * of joined result rows. Each public data method opens its own connection from Persistencia for
 * the injected server name, runs one prepared statement, and closes the result set, statement and
 * connection in its finally block. A SQLException is logged with the rendered query text and
 * becomes a sentinel return of -1 or null instead of being thrown. lastQuery is shared by every
 * method on the instance, so its value describes only the most recent call.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Documentos_seguromercancia;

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

/**
 * Column order matters throughout: INSERT has no column list, and getMapFromRS reads by position,
 * so both depend on the table's physical column order.
 */
public class Documentos_seguromercanciaDao 
implements GenericDao<Documentos_seguromercancia>
{
    protected Persistencia persistencia;
    protected String server;
    /**
     * Human-readable copy of the last statement with its parameter values filled in; most methods
     * reset it to "" first, and after a successful edit it holds only the changed columns.
     */
    protected String lastQuery = "";
    
    private final static String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.documentos_seguromercancia";
    private final static String FIND_BY_BASE = "SELECT * FROM seguromercancias.documentos_seguromercancia";
    private final static String FIND_BY_ID = "SELECT * FROM seguromercancias.documentos_seguromercancia WHERE iddocumento_seguromercancia = ? ";
    /**
     * The leading null lets the database assign the auto-increment key, and the seven placeholders
     * are bound by create in table column order.
     */
    private final static String INSERT = "INSERT INTO seguromercancias.documentos_seguromercancia VALUES (null,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM seguromercancias.documentos_seguromercancia WHERE iddocumento_seguromercancia = ? ";
    /**
     * Eight placeholders: seven data columns followed by the key used in the WHERE clause.
     */
    private final static String UPDATE = "UPDATE seguromercancias.documentos_seguromercancia SET" +
" idfolio = ?," +
" direccion_documento = ?," +
" idpersonal = ?," +
" fechamod = ?," +
" horamod = ?," +
" estatus = ?," +
" modulo_documento = ?" +
" WHERE iddocumento_seguromercancia = ?";


    /**
     * Guice supplies the server name bound as "Server13", and every method passes it to
     * persistencia.connect.
     */
    @Inject
    public Documentos_seguromercanciaDao(Persistencia persistencia, @Named("Server13")String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Documentos_seguromercancia o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameters start at 1, and the key column is not bound because the statement
            // already supplies null for it.
            int i = 1; //iddocumento_seguromercancia (PK, AI)
            pp.setString(i++, o.getIdfolio());
            pp.setString(i++, o.getDireccion_documento());
            pp.setInt(i++, o.getIdpersonal());
            // The java.util.Date is copied into a java.sql.Date by its millisecond value, and a
            // null date is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getModulo_documento());
            
            // lastQuery is set before execution so that a failure log shows the exact statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
        }
        finally 
        {
            DBUtils.close (rs);
            DBUtils.close (ps);
            DBUtils.close (conn);
        }
        return -1;
    }

    @Override
    public int edit(Documentos_seguromercancia obj)
    {
        lastQuery = "";
        // Loads the stored row by the same id first. If no row exists, or the lookup fails, no
        // UPDATE is issued and -1 is returned; the loaded row is later compared with obj to build
        // the short query.
        Documentos_seguromercancia original = find(obj);
        if (original != null)
        {
            Documentos_seguromercancia o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getIdfolio());
                pp.setString(i++, o.getDireccion_documento());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getModulo_documento());
                // The key is bound last to match the WHERE placeholder, so every column, including
                // unchanged ones, is written.
                pp.setInt(i++, o.getIddocumento_seguromercancia());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success, lastQuery is replaced by the diff-only statement from
                // getShortUpdate, which is "" when no field changed even though the UPDATE still
                // ran.
                if (key >= 0)
                {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }
            catch (SQLException ex)
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
            finally 
            {
                DBUtils.close (rs);
                DBUtils.close (ps);
                DBUtils.close (conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Documentos_seguromercancia o)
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
            pp.setInt(i++, o.getIddocumento_seguromercancia());
            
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
            DBUtils.close (rs);
            DBUtils.close (ps);
            DBUtils.close (conn);
        }
        return -1;        
    }

    @Override
    public Documentos_seguromercancia find(Documentos_seguromercancia o)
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
            pp.setInt(i++, o.getIddocumento_seguromercancia());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next())
            {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally 
        {
            DBUtils.close (ps);
            DBUtils.close (rs);
            DBUtils.close (conn);
        }
        return null;
    }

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
            if (cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else
            {
                // " WHERE " is added only when there are values to bind. Otherwise the criteria
                // text is appended as-is, which suits clauses without parameters or an empty
                // string.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
                else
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
                // A fresh iterator over the join list is used for each row so that alias
                // assignment and the column index restart at the first join and column 1.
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
        }
        finally 
        {
            DBUtils.close (ps);
            DBUtils.close (rs);
            DBUtils.close (conn);
        }
        return null;
    }
    
    @Override
    public List<Documentos_seguromercancia> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Documentos_seguromercancia o = null;
        List<Documentos_seguromercancia> list = new ArrayList<>();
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
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally 
        {
            DBUtils.close (ps);
            DBUtils.close (rs);
            DBUtils.close (conn);
        }
        return null;
    }
    
    @Override
    public List<Documentos_seguromercancia> findAll()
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally 
        {
            DBUtils.close (ps);
            DBUtils.close (rs);
            DBUtils.close (conn);
        }
        return -1;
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
        }
        finally 
        {
            DBUtils.close (ps);
            DBUtils.close (rs);
            DBUtils.close (conn);
        }
        return null;
    }

    @Override
    public Documentos_seguromercancia getEntityFromRS(ResultSet rs) throws SQLException
    {
        Documentos_seguromercancia o = null;
        if (rs != null)
        {
            o = new Documentos_seguromercancia();
            o.setIddocumento_seguromercancia(rs.getInt("iddocumento_seguromercancia"));
            o.setIdfolio(rs.getString("idfolio"));
            o.setDireccion_documento(rs.getString("direccion_documento"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setEstatus(rs.getInt("estatus"));
            o.setModulo_documento(rs.getInt("modulo_documento"));
            
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Documentos_seguromercancia o = null;
        if (rs != null && join != null)
        {
            String alias = null;
            // Called as the head of a chain, actual is null and the first join is taken from the
            // iterator for its alias; called from another DAO, the join that chose this DAO is
            // passed in as actual.
            if (actual != null)
            {
                alias = actual.getAlias();
            }
            else
            {
                if (join.hasNext())
                {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Documentos_seguromercancia();
            o.setIddocumento_seguromercancia(rs.getInt(index++));
            o.setIdfolio(rs.getString(index++));
            o.setDireccion_documento(rs.getString(index++));
            o.setIdpersonal(rs.getInt(index++));
            o.setFechamod(rs.getDate(index++));
            o.setHoramod(rs.getTime(index++));
            o.setEstatus(rs.getInt(index++));
            o.setModulo_documento(rs.getInt(index++));
            
            if (join.hasNext())
            {
                Join j = join.next();
                if (j.getDao() == null)
                {
                    // Stops the whole row mapping, and findBy then logs the error and returns
                    // null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
            {
                // The last DAO in the chain creates the map, and each caller adds its own model to
                // it on the way back up.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    private String getShortUpdate(Documentos_seguromercancia before, Documentos_seguromercancia after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.documentos_seguromercancia SET ";
        
        // edit loads before by the id of after, so the ids normally match and this column is
        // rarely listed.
        if (before.getIddocumento_seguromercancia() != after.getIddocumento_seguromercancia())
        {
            temp += "iddocumento_seguromercancia = ?, ";
            lista.add(after.getIddocumento_seguromercancia());
        }
        if (!before.getIdfolio().equals(after.getIdfolio()))
        {
            temp += "idfolio = ?, ";
            lista.add(after.getIdfolio());
        }
        if (!before.getDireccion_documento().equals(after.getDireccion_documento()))
        {
            temp += "direccion_documento = ?, ";
            lista.add(after.getDireccion_documento());
        }
        if (before.getIdpersonal() != after.getIdpersonal())
        {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // A non-null old date is compared with equals. Otherwise the old date is null, so the
        // reference test plus the null check lists the column only when the new date is set, and
        // two nulls are treated as equal.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if (before.getFechamod() != after.getFechamod())
        {
            if ((before.getFechamod() == null || after.getFechamod() == null))
            {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        // Same null-aware comparison as fechamod, applied to the time column.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if (before.getHoramod() != after.getHoramod())
        {
            if ((before.getHoramod() == null || after.getHoramod() == null))
            {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        if (before.getEstatus() != after.getEstatus())
        {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getModulo_documento() != after.getModulo_documento())
        {
            temp += "modulo_documento = ?, ";
            lista.add(after.getModulo_documento());
        }
        
        // Any change makes temp longer than the bare prefix. substring drops the trailing ", ", so
        // "SET estatus = ?, " becomes "SET estatus = ?".
        if (!temp.equals("UPDATE seguromercancias.documentos_seguromercancia SET "))
        {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE iddocumento_seguromercancia = ?";
            
            // The id is added last so that it fills the WHERE placeholder after all the changed
            // values.
            lista.add(after.getIddocumento_seguromercancia());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
