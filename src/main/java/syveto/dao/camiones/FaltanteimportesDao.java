/*
 * Maps rows of the camiones.faltanteimportes table to and from Faltanteimportes objects over JDBC.
 * Each row is identified by the pair idfaltante and idmotivo and carries an importe amount. Each
 * public operation opens its own connection from persistencia for the injected server name, binds
 * parameters, stores the rendered SQL in lastQuery, and closes statement, result set and
 * connection in its finally block. SQL failures are logged together with lastQuery and returned as
 * -1 or null rather than thrown. The join-aware findBy passes each row along a chain of DAOs
 * through getMapFromRS, collecting one model per join alias into a single ModelMap.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Faltanteimportes;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class FaltanteimportesDao implements GenericDao<Faltanteimportes>
{
    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered SQL of the latest call on this instance, reset to empty at the start of every
     * method except getCurrentDate; after a successful edit it holds the change-only UPDATE from
     * getShortUpdate instead of the full statement.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.faltanteimportes";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.faltanteimportes";
    /**
     * The key is the pair of columns, and every caller binds idfaltante first and idmotivo second
     * to match these placeholders.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.faltanteimportes"
	    + " WHERE idfaltante = ? AND idmotivo = ? ";
    /**
     * No column list is given, so the three values land by table column position; create binds
     * idfaltante, idmotivo, importe in that order.
     */
    private static final String INSERT = "INSERT INTO camiones.faltanteimportes"
            + " VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.faltanteimportes"
	    + " WHERE idfaltante = ? AND idmotivo = ? ";
    /**
     * Only importe is rewritten; the key columns come last, which is why edit binds importe before
     * the two keys.
     */
    private static final String UPDATE = "UPDATE camiones.faltanteimportes SET "
            + "importe = ?"
            + " WHERE idfaltante = ? AND idmotivo = ?";
    
    /**
     * Guice supplies both arguments; the server string comes from the binding named Server13 and
     * is passed to persistencia.connect on every call.
     */
    @Inject
    public FaltanteimportesDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Must be read right after the call of interest, because the next call on this instance clears
     * and replaces it.
     */
    public String getLastQuery()
    {
	return lastQuery;
    }
    
    /**
     * Returns the executeUpdate row count (1 for the inserted row), not a generated key, or -1
     * when the insert fails.
     */
    @Override
    public long create(Faltanteimportes o)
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
	    pp.setLong(i++, o.getIdfaltante());
	    pp.setInt(i++, o.getIdmotivo());
	    pp.setDouble(i++, o.getImporte());
	    
            // Rendered before execution so that the log in the catch block shows the statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex)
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
     * Reads the stored row by obj's key pair first; when none exists it returns -1 without issuing
     * the UPDATE, so -1 covers both a missing row and an SQL error. Keys select the row and cannot
     * themselves be changed here.
     */
    @Override
    public int edit(Faltanteimportes obj)
    {
        lastQuery = "";
        Faltanteimportes original = find(obj);
        
        if(original != null)
        {
            Faltanteimportes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
		int i = 1;
		pp.setDouble(i++, o.getImporte());
		pp.setLong(i++, o.getIdfaltante());
		pp.setInt(i++, o.getIdmotivo());
		
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                
                // On a normal return the update count is zero or more, so lastQuery is replaced by
                // the change-only form. Example: stored importe 100.0 and new 150.0 give an UPDATE
                // that sets only importe = 150.0 for the same keys; an unchanged importe leaves
                // lastQuery empty.
                if(key >= 0)
                {
                    lastQuery = getShortUpdate(original, o);
                }
                
                return key;
            }
            catch(SQLException ex)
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
    
    /**
     * Only the two key fields of o are read; the result is the number of rows deleted, 0 when no
     * row has that key pair, or -1 on error.
     */
    @Override
    public int remove(Faltanteimportes o)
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
	    pp.setLong(i++, o.getIdfaltante());
	    pp.setInt(i++, o.getIdmotivo());
	    
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex)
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
     * Uses only o's key fields and returns a new entity built from the first matching row rather
     * than filling in o; null means no row or an SQL error.
     */
    @Override
    public Faltanteimportes find(Faltanteimportes o)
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
	    pp.setLong(i++, o.getIdfaltante());
	    pp.setInt(i++, o.getIdmotivo());
	    
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next())
                o = getEntityFromRS(rs);
            else
                return null;
            return o;
        }
        catch(SQLException ex)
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
     * jb.toString() supplies the SELECT with its joins and cb adds the criteria. A null jb yields
     * an empty list, while any exception, including the reflection and missing-DAO errors from
     * getMapFromRS, yields null, so callers must tell empty apart from failed.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        if(jb == null)
            return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
	Connection conn = persistencia.connect(server);
        try
        {
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else
            {
                // WHERE is inserted only when there are values to bind; otherwise the criteria
                // text is appended right after the base query.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }	
	    int i = 1;
            // Values are bound positionally from 1 in list order, so that order must match the
            // placeholders in the prepared criteria.
            if(cb != null && cb.getValuesList() != null)
            {
                for(Object value : cb.getValuesList())
                {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }
	    else if(cb != null)
                lastQuery = jb.toString() + cb.getPreparedCriteria();
            else
                lastQuery = jb.toString();
	    
            rs = ps.executeQuery();
	    while(rs.next())
            {
                // Every row starts with a fresh iterator over the join list, so this DAO reads the
                // first join's alias and the later joins are read by their own DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        }
	catch(Exception ex)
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
     * Same criteria handling as the join variant, applied to a plain SELECT of this table; a null
     * cb returns every row, which findAll relies on.
     */
    @Override
    public List<Faltanteimportes> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Faltanteimportes o = null;
        List<Faltanteimportes> list = new ArrayList<Faltanteimportes>();
        PreparedStatement ps = null;
        ResultSet rs = null;
	Connection conn = persistencia.connect(server);
        try
        {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else
            {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }	
	    int i = 1;
            if(cb != null && cb.getValuesList() != null)
            {
                for(Object value : cb.getValuesList())
                {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }
	    else if(cb != null)
                lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            else
                lastQuery = FIND_BY_BASE;
	    
            rs = ps.executeQuery();
	    while(rs.next())
            {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        }
        catch(SQLException ex)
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
    
    @Override
    public List<Faltanteimportes> findAll()
    {
        return findBy(null);
    }
    
    /**
     * query is the base COUNT statement that the criteria are appended to; the first column of the
     * first row is the result, 0 if no row comes back, -1 on error.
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
            else
            {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null && cb.getValuesList() != null)
            {
                for(Object value : cb.getValuesList())
                {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }
	    else if(cb != null)
                lastQuery = query + cb.getPreparedCriteria();
            else
                lastQuery = query;
	    
            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        }
        catch(SQLException ex)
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
        // Counts rows of this table that match cb, or all rows when cb is null.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount()
    {
        return getCount(null); 
    }
    
    /**
     * Takes the time from the database server's clock, not the JVM's; the Timestamp returned is a
     * Date subclass. lastQuery is left untouched and the fixed SQL text is logged on failure.
     */
    @Override
    public Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
	Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            Date o;
            if(rs.next())
                o = rs.getTimestamp(1);
            else
                return null;
            return o;
        }
        catch(SQLException ex)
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
     * Reads the row the cursor is already on, by unqualified column names, so the caller must have
     * called next() first; a null result set gives null.
     */
    @Override
    public Faltanteimportes getEntityFromRS(ResultSet rs)
    throws SQLException
    {
        Faltanteimportes o = null;
        if(rs != null)
        {
            o = new Faltanteimportes();
            o.setIdfaltante(rs.getLong("idfaltante"));
            o.setIdmotivo(rs.getInt("idmotivo"));
            o.setImporte(rs.getDouble("importe"));
            
            return o;   
        }
        return null;
    }
    
    /**
     * Reads this table's columns under alias-qualified labels such as alias.idfaltante. The alias
     * comes from actual when a previous DAO passed its join, otherwise from the first join taken
     * off the iterator.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
	    throws SQLException, InstantiationException, IllegalAccessException
    {
	ModelMap mc = null;
        Faltanteimportes o = null;
        if(rs != null && join != null)
	{
	    String alias = null;
	    if(actual != null)
		alias = actual.getAlias();
	    else if(join.hasNext())
	    {
		Join j = join.next();
		alias = j.getAlias();
	    }
	    o = new Faltanteimportes();
            o.setIdfaltante(rs.getLong(alias+"."+"idfaltante"));
	    // index advances by one per column consumed, three in all, and is handed on to the next
	    // DAO, although the reads here go by label.
	    index++;
            o.setIdmotivo(rs.getInt(alias+"."+"idmotivo"));
	    index++;
            o.setImporte(rs.getDouble(alias+"."+"importe"));
	    index++;
	    // When joins remain, the next one's DAO class is resolved through the Guice injector and
	    // receives the same iterator, so each DAO in the chain consumes one join; this model is
	    // then added to the map it returns. The last DAO in the chain creates the empty map.
	    if(join.hasNext())
	    {
		Join j = join.next();
		if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
		GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
		mc = dao.getMapFromRS(rs, index, join, j);
	    }
	    else
		mc = new ModelMap(new HashMap<String, Object>());
	    mc.addModel(alias, o);
	}
        return mc;   
    }
    
    // Builds an UPDATE statement containing only the columns that changed, for logging.
    private String getShortUpdate(Faltanteimportes before, Faltanteimportes after)
    throws SQLException
    {
        // Fields are compared with !=, so importe must differ exactly to count as changed.
        // Example: only importe changed from 100.0 to 150.0, so lista holds 150.0 and the SET part
        // reads importe = ?, before trimming.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.faltanteimportes SET ";
        if(before.getIdfaltante()!= after.getIdfaltante())
        {
            temp += "idfaltante = ?, ";
            lista.add(after.getIdfaltante());
        }
        if(before.getIdmotivo()!= after.getIdmotivo())
        {
            temp += "idmotivo = ?, ";
            lista.add(after.getIdmotivo());
        }
        if(before.getImporte()!= after.getImporte())
        {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        // The header is unchanged only when no field differed; "" is then returned so that a no-op
        // edit leaves lastQuery empty.
        if(!temp.equals("UPDATE camiones.faltanteimportes SET "))
        {
            // Drops the trailing comma and space that the last SET item left behind.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idfaltante = ? AND idmotivo = ?";
            // The WHERE values use after's keys; in edit the original was found by those same
            // keys, so the key checks above do not differ in that flow.
            lista.add(after.getIdfaltante());
	    lista.add(after.getIdmotivo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    } 
}
