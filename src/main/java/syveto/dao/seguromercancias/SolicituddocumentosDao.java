/*
 * JDBC access for the seguromercancias.solicituddocumentos table: create, update, delete, lookup
 * by key, filtered lists, counts and the database clock. Each public operation opens its own
 * connection through persistencia.connect(server), runs one statement, and closes the result set,
 * statement and connection in finally. Before running, most operations store the statement with
 * its values filled in as lastQuery, which goes to the error log on failure. Write and count
 * methods report failure as -1, and read methods report it as null. edit reads the stored row
 * first with find so it can describe only the changed columns, and the join variant of findBy maps
 * each row through getMapFromRS, which hands later joins to other DAOs taken from the injector.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Solicituddocumentos;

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

public class SolicituddocumentosDao implements GenericDao<Solicituddocumentos>
{
    protected Persistencia persistencia;
    /**
     * Connection target passed to persistencia.connect on every call; supplied by injection under
     * the name Server13.
     */
    protected String server;
    /**
     * Statement text of the most recent operation with parameters filled in; reset to empty at the
     * start of each operation. Being one field per instance, calls running at the same time on a
     * shared instance overwrite each other's value.
     */
    protected String lastQuery;

    /**
     * Default base statement for getCount(cb); criteria text is appended to it the same way findBy
     * appends to FIND_BY_BASE.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.solicituddocumentos";
    private final static String FIND_BY_BASE = "SELECT * FROM seguromercancias.solicituddocumentos";
    private final static String FIND_BY_ID = "SELECT * FROM seguromercancias.solicituddocumentos WHERE iddocumento = ? ";
    /**
     * The first column gets null and the generated key is read back in create; the nine
     * placeholders are bound in create in the same order as the columns written by UPDATE.
     */
    private final static String INSERT = "INSERT INTO seguromercancias.solicituddocumentos VALUES (null,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM seguromercancias.solicituddocumentos WHERE iddocumento = ? ";
    /**
     * The tenth placeholder is the key in the WHERE clause, which is why edit binds getIddocumento
     * last.
     */
    private final static String UPDATE = "UPDATE seguromercancias.solicituddocumentos SET cla_talon = ?, nombredocumento = ?, fechasolicitud = ?, horasolicitud = ?, fechaalta = ?, horaalta = ?, idpersonalsolicitud = ?, idpersonalalta = ?, urlarchivo = ? WHERE iddocumento = ?";

    @Inject
    public SolicituddocumentosDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery()
    {
        return lastQuery;
    }

    /**
     * Returns the generated key of the new row, or -1 on SQLException. key first holds the update
     * count and keeps that count only when the driver returns no generated-key row.
     */
    @Override
    public long create(Solicituddocumentos o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key = -1;
        Connection conn = persistencia.connect(this.server);
        try
        {
            // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to return the new
            // iddocumento.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS); 
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getNombredocumento());
            // java.util values are converted to SQL Date/Time through their epoch milliseconds; a
            // null field binds SQL NULL instead of failing on getTime.
            pp.setDate(i++, o.getFechasolicitud() != null ? new java.sql.Date(o.getFechasolicitud().getTime()) : null);
            pp.setTime(i++, o.getHorasolicitud() != null ? new java.sql.Time(o.getHorasolicitud().getTime()) : null);
            pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
            pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalsolicitud());
            pp.setInt(i++, o.getIdpersonalalta());
            pp.setString(i++, o.getUrlarchivo());
            // Set before execution so the log in the catch block shows the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next())
            {
                key = rs.getLong(1);
            }
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Only the iddocumento of obj selects the row. If find returns null (no such row or a failed
     * lookup), returns -1 without issuing the update; otherwise returns the update count, or -1 on
     * SQLException.
     */
    @Override
    public int edit(Solicituddocumentos obj)
    {
        this.lastQuery = "";
        Solicituddocumentos original = this.find(obj);
        if(original != null)
        {
            Solicituddocumentos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key = -1;
            Connection conn = persistencia.connect(this.server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getCla_talon());
                pp.setString(i++, o.getNombredocumento());
                pp.setDate(i++, o.getFechasolicitud() != null ? new java.sql.Date(o.getFechasolicitud().getTime()) : null);
                pp.setTime(i++, o.getHorasolicitud() != null ? new java.sql.Time(o.getHorasolicitud().getTime()) : null);
                pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
                pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
                pp.setInt(i++, o.getIdpersonalsolicitud());
                pp.setInt(i++, o.getIdpersonalalta());
                pp.setString(i++, o.getUrlarchivo());
                pp.setInt(i++, o.getIddocumento());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // After the update, lastQuery is replaced by a statement listing only the columns
                // that differ from the row read before. Example: only idpersonalalta changed from
                // 3 to 5, giving UPDATE ... SET idpersonalalta = 5 WHERE iddocumento = id. When
                // nothing differs it becomes the empty string.
                if(key >= 0)
                {
                    lastQuery = getShortUpdate(original, o);
                }
            }
            catch (SQLException ex)
            {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                key = -1;
            }
            finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key;
        }
        return -1;
    }

    /**
     * Deletes by iddocumento alone; other fields of o are ignored. Returns the rows removed (0
     * when no row matches) or -1 on SQLException.
     */
    @Override
    public int remove(Solicituddocumentos o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        Connection conn = persistencia.connect(this.server);
        try
        {
            ps = conn.prepareStatement(DELETE); 
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddocumento());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Uses only o.getIddocumento() as the key and returns a new entity built from the first row,
     * not the argument. Returns null when no row matches (finally still closes everything) or on
     * SQLException.
     */
    @Override
    public Solicituddocumentos find(Solicituddocumentos o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try
        {   
            ps = conn.prepareStatement(FIND_BY_ID); 
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddocumento());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next())
            {
                return null;
            }
            o = getEntityFromRS(rs);
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            o = null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }
    
    /**
     * A null JoinBuilder yields an empty list with no query. The string form of jb is the
     * statement prefix. When cb has values, " WHERE " goes between the prefix and the prepared
     * criteria. When cb's value list is null or empty, the criteria text is appended with no
     * separator. Returns null on any exception, including a failure raised while mapping joins.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        if(jb == null)
        {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try
        {   
            if(cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(jb + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(jb + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    // Values bind to placeholders in list order, starting at index 1.
                    for(Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = jb + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next())
            {
                // Every row restarts at column index 1 with a fresh iterator over the join list,
                // so each row passes through the same chain of DAOs. A null mapping is skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                {
                    list.add(mm);
                }
            }
        }
        catch(Exception ex)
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
        return list;
    }
       
    /**
     * Same criteria rules as the join variant, applied to FIND_BY_BASE; a null cb reads every row.
     * Returns an empty list when nothing matches and null on SQLException.
     */
    @Override
    public List<Solicituddocumentos> findBy(CriteriaBuilder cb)
    {
        this.lastQuery = "";
        Solicituddocumentos o = null;
        List<Solicituddocumentos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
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
                    for(Object value : cb.getValuesList())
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
            while(rs.next())
            {
                o = getEntityFromRS(rs);
                if(o != null)
                {
                    list.add(o);
                }
            }
        }
        catch(SQLException ex)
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
        return list;
    }

    @Override
    public List<Solicituddocumentos> findAll()
    {
       // A null criteria builder means no WHERE clause, so this reads the whole table.
       return this.findBy(null);
    }

    /**
     * query is the base SELECT; criteria are attached exactly as in findBy. Returns the first
     * column of the first row, 0 if the query returns no row, and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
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
                    for(Object value : cb.getValuesList())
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
            if(rs.next())
            {
                rows = rs.getInt(1);
            }
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount()
    {
        // getCount(null) runs GET_COUNT unfiltered, counting all rows of the table.
        return getCount(null);
    }

    /**
     * Takes the time from the database server rather than the JVM clock. The Timestamp returned is
     * a java.util.Date subclass; returns null if no row comes back or on SQLException. lastQuery
     * is left unchanged here.
     */
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
            {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }
        catch (SQLException ex)
        {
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
     * Reads the current row by plain column names, so the caller must already have moved rs with
     * next(). The int columns come back as 0 when the SQL value is NULL, per JDBC getInt. A null
     * rs gives null.
     */
    @Override
    public Solicituddocumentos getEntityFromRS(ResultSet rs) throws SQLException
    {
        Solicituddocumentos o = null;
        if(rs != null)
        {
            o = new Solicituddocumentos();
            o.setIddocumento(rs.getInt("iddocumento"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setNombredocumento(rs.getString("nombredocumento"));
            o.setFechasolicitud(rs.getDate("fechasolicitud"));
            o.setHorasolicitud(rs.getTime("horasolicitud"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setIdpersonalsolicitud(rs.getInt("idpersonalsolicitud"));
            o.setIdpersonalalta(rs.getInt("idpersonalalta"));
            o.setUrlarchivo(rs.getString("urlarchivo"));
            return o;
        }
        return null;
    }

    /**
     * Maps one joined row into a ModelMap keyed by alias. The alias comes from actual when another
     * DAO called in, otherwise from the next Join in the iterator. Columns are read by
     * alias-qualified labels. index moves forward once per column, ten in all, and is passed on
     * but not used for reading. Models are added on the way back out of the recursion. Example
     * with joins a then b: b's DAO creates the map and adds its model, then this method adds its
     * entity under a.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Solicituddocumentos o = null;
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
            o = new Solicituddocumentos();
            o.setIddocumento(rs.getInt(alias + ".iddocumento"));
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setNombredocumento(rs.getString(alias + ".nombredocumento"));
            index++;
            o.setFechasolicitud(rs.getDate(alias + ".fechasolicitud"));
            index++;
            o.setHorasolicitud(rs.getTime(alias + ".horasolicitud"));
            index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias + ".horaalta"));
            index++;
            o.setIdpersonalsolicitud(rs.getInt(alias + ".idpersonalsolicitud"));
            index++;
            o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta"));
            index++;
            o.setUrlarchivo(rs.getString(alias + ".urlarchivo"));
            index++;
            // Another Join remaining means the row continues with that join's columns. That join's
            // DAO receives the same iterator, so it consumes any further joins itself.
            if(join.hasNext())
            {
                 Join j = join.next();
                 if(j.getDao() == null)
                 {
                     // A Join without a DAO class cannot be mapped. This aborts the whole row, and
                     // findBy(cb, jb) catches it and returns null.
                     throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                 }
                 // The DAO class named by the Join is built by the injector, so it must be
                 // constructible there. The map it returns then also receives this entity.
                 GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                 mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
            {
                // End of the chain: the first empty map is created here and filled by each level
                // as the calls return.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    
    /**
     * Builds a statement text naming only the columns whose values differ, with values filled in
     * by DBUtils. edit stores it in lastQuery and never executes it. Int fields compare with !=,
     * and string fields compare with equals called on the before value.
     */
    private String getShortUpdate(Solicituddocumentos before, Solicituddocumentos after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.solicituddocumentos SET ";
        if(before.getIddocumento() != after.getIddocumento())
        {
            temp += "iddocumento = ?, ";
            lista.add(after.getIddocumento());
        }
        if(!before.getCla_talon().equals(after.getCla_talon()))
        {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if(!before.getNombredocumento().equals(after.getNombredocumento()))
        {
            temp += "nombredocumento = ?, ";
            lista.add(after.getNombredocumento());
        }
        // The first branch compares by equals when before has a value. The second branch catches a
        // change between null and non-null. Example: before null and after set, so the first is
        // skipped and the second matches because before == null. When both are null, before !=
        // after is false and the column is left out.
        if(before.getFechasolicitud() != null && !before.getFechasolicitud().equals(after.getFechasolicitud()))
        {
            temp += "fechasolicitud = ?, ";
            lista.add(after.getFechasolicitud());
        }
        else if(before.getFechasolicitud() != after.getFechasolicitud() && (before.getFechasolicitud() == null || after.getFechasolicitud() == null))
        {
            temp += "fechasolicitud = ?, ";
            lista.add(after.getFechasolicitud());
        }
        if(before.getHorasolicitud() != null && !before.getHorasolicitud().equals(after.getHorasolicitud()))
        {
            temp += "horasolicitud = ?, ";
            lista.add(after.getHorasolicitud());
        }
        else if(before.getHorasolicitud() != after.getHorasolicitud() && (before.getHorasolicitud() == null || after.getHorasolicitud() == null))
        {
            temp += "horasolicitud = ?, ";
            lista.add(after.getHorasolicitud());
        }
        if(before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta()))
        {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        else if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null))
        {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        if(before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta()))
        {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        else if(before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null))
        {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        if(before.getIdpersonalsolicitud() != after.getIdpersonalsolicitud())
        {
            temp += "idpersonalsolicitud = ?, ";
            lista.add(after.getIdpersonalsolicitud());
        }
        if(before.getIdpersonalalta() != after.getIdpersonalalta())
        {
            temp += "idpersonalalta = ?, ";
            lista.add(after.getIdpersonalalta());
        }
        if(!before.getUrlarchivo().equals(after.getUrlarchivo()))
        {
            temp += "urlarchivo = ?, ";
            lista.add(after.getUrlarchivo());
        }
        // At least one column was listed. The trailing ", " is cut, and the key condition is added
        // using after's iddocumento as its value. With no change the result is the empty string.
        if(!temp.equals("UPDATE seguromercancias.solicituddocumentos SET "))
        {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE iddocumento = ?";
            lista.add(after.getIddocumento());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
