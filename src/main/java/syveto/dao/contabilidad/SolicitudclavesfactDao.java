/*
 * Reads and writes rows of the table contabilidad.solicitudclavesfact over JDBC. Each public
 * method opens its own connection with persistencia.connect(server), runs one prepared statement,
 * and closes the result set, statement and connection in a finally block, so no connection
 * outlives a call. Most methods first store the rendered SQL, with its values filled in, in
 * lastQuery, and a failure is logged with that text and returned as -1 or null instead of being
 * thrown. edit reads the stored row through find before updating so it can replace lastQuery with
 * a statement that names only the changed columns. getMapFromRS walks a JoinBuilder's join list,
 * handing each later alias to that join's DAO so one row of a joined query fills one shared
 * ModelMap.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Solicitudclavesfact;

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

public class SolicitudclavesfactDao implements GenericDao<Solicitudclavesfact>
{
	/**
	 * Supplies a new connection on each call; the DAO never keeps a connection open between calls.
	 */
	protected Persistencia persistencia;
    /**
     * Server name injected under "Server13"; every method passes it to persistencia.connect.
     */
    protected String server;
    /**
     * SQL text of the latest statement with its parameters filled in, shared by all methods of
     * this instance; most methods reset it to "" on entry, but getCurrentDate does not.
     */
    protected String lastQuery = "";
    
	@Inject
    public SolicitudclavesfactDao(Persistencia persistencia, @Named("Server13")String server)
	{
    	this.persistencia = persistencia;
    	this.server = server;
	}
	
	 /**
	  * After edit this holds the shortened update from getShortUpdate, or "" when no column value
	  * changed.
	  */
	 public String getLastQuery()
	 {
		return lastQuery;
	 }
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.solicitudclavesfact";
	private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.solicitudclavesfact";
	private static final String FIND_BY_ID = "SELECT * FROM contabilidad.solicitudclavesfact WHERE idsolicitud = ? ";
	/**
	 * With no column list, the leading null and the five placeholders must follow the table's
	 * column order. Binding null to the first column lets the database supply the key that create
	 * reads back.
	 */
	private static final String INSERT = "INSERT INTO contabilidad.solicitudclavesfact VALUES (null,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM contabilidad.solicitudclavesfact WHERE idsolicitud = ? ";
	/**
	 * idsolicitud is the sixth and last placeholder, which binds the WHERE clause rather than SET.
	 */
	private static final String UPDATE = "UPDATE contabilidad.solicitudclavesfact SET idoficina = ?, idpersonal = ?, fecha = ?, hora = ?, clave = ? WHERE idsolicitud = ?";
	
    /**
     * Returns the generated key when the driver reports one, otherwise the affected-row count, and
     * -1 on SQLException.
     */
    @Override
    public long create(Solicitudclavesfact o)
    {
    	lastQuery = "";
    	PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
    	try
        {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            //Incluir todas las propiedades del objeto menos las llaves primarias si se incluye autoincrement
        	int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdpersonal());
            // The java.util.Date is converted through its millisecond value; a null date is bound
            // as null rather than failing.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null );
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null );
            pp.setString(i++, o.getClave());
            // Built before execution so the catch block can log the statement that failed.
            lastQuery  = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Holds the row count (normally 1) until a generated key replaces it.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next())
            {
                key = rs.getLong(1);
            }            
            return key;
        }
        catch(SQLException ex)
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
     * Returns the number of updated rows, or -1 when no row has obj's idsolicitud or when the
     * update throws SQLException.
     */
    @Override
    public int edit(Solicitudclavesfact obj)
    {
        lastQuery = "";
    	// find resets lastQuery and uses its own connection; the row it returns is the "before"
    	// state that getShortUpdate compares against.
    	Solicitudclavesfact original = find(obj);
    	if(original != null)
    	{
    		Solicitudclavesfact o = obj;
    		PreparedStatement ps = null;
        	ResultSet rs = null;
            Connection conn = persistencia.connect(server);
        	try
        	{
    	        ps = conn.prepareStatement(UPDATE);
    	        PreparedParams pp = new PreparedParams(ps);
    	        //Incluir todas las propiedades del objeto menos las llaves primarias
    	    	int i = 1;
    	        pp.setString(i++, o.getIdoficina());
    	        pp.setInt(i++, o.getIdpersonal());
    	        pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null );
    	        pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null );
    	        pp.setString(i++, o.getClave());
    	    	// Bound last because it fills the WHERE placeholder of UPDATE.
    	    	pp.setInt(i++, o.getIdsolicitud());
    	        lastQuery  = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
    	        int key = ps.executeUpdate();
    	        // An update count is zero or more, so this branch runs whenever executeUpdate
    	        // returns, including when zero rows matched.
    	        if(key >= 0)
    	        {
    	        	lastQuery = getShortUpdate(original, o);
    	        }            
            	return key;
        	}
	        catch(SQLException ex)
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
     * Only idsolicitud is read from o. Returns the deleted-row count, which is 0 when nothing
     * matched, or -1 on SQLException.
     */
    @Override
    public int remove(Solicitudclavesfact o)
    {
        lastQuery = "";
    	PreparedStatement ps = null;
    	ResultSet rs = null;
        Connection conn = persistencia.connect(server);
    	try
        {
	        ps = conn.prepareStatement(DELETE);
	        PreparedParams pp = new PreparedParams(ps);
	        //Incluir todas las llaves primarias del objeto
        	int i = 1;
        	pp.setInt(i++, o.getIdsolicitud());
	        lastQuery  = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
	        int key = ps.executeUpdate();
	        return key;
        }
	    catch(SQLException ex)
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
     * Only o's idsolicitud is used as the key. The result is a new object built from the first
     * row, or null when no row matches or an SQLException occurs.
     */
    @Override
    public Solicitudclavesfact find(Solicitudclavesfact o)
    {
    	lastQuery = "";
    	PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            //Incluir todas las llaves primarias del objeto
        	int i = 1;
        	pp.setInt(i++, o.getIdsolicitud());
            lastQuery  = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next())
            {
            	return null;
            }
            o = getEntityFromRS(rs);
        	return o;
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
    }

    /**
     * Returns an empty list without connecting when jb is null. Any exception, including the
     * RuntimeException from getMapFromRS, is logged and makes the method return null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
    	if(jb == null)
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
        	// Three statement shapes: jb's SQL alone; jb's SQL plus " WHERE " and the criteria
        	// when there are bound values; or the criteria appended directly with no WHERE
        	// keyword.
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
            		// Values are bound by position in list order, so they must match the order of
            		// the ? marks in getPreparedCriteria.
            		for(Object value : cb.getValuesList())
                    {
                        // setObject leaves the SQL type to the driver, based on each value's Java
                        // class.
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
            while(rs.next())
            {
            	// A fresh iterator on each row makes the mapping of every row start again at the
            	// first join, at column index 1.
            	mm = getMapFromRS(rs,1,jb.getJoinList().iterator(), null);
                if(mm != null)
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
        finally
        {
        	DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses the same three statement shapes as the join variant, over FIND_BY_BASE. Returns an
     * empty list when no rows match and null on SQLException.
     */
    @Override
    public List<Solicitudclavesfact> findBy(CriteriaBuilder cb)
    {
    	lastQuery = "";
    	
        Solicitudclavesfact o = null;
        List<Solicitudclavesfact> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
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
            return list;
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
    }

    @Override
    public List<Solicitudclavesfact> findAll()
    {
        // A null criteria selects FIND_BY_BASE alone, so this returns the whole table.
        return findBy(null);
    }
    
    /**
     * The caller supplies the base COUNT statement and the criteria are added as in findBy.
     * Returns the first column of the first row, 0 when no row comes back, or -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String GET_COUNT_BASE)
    {
    	lastQuery = "";
    	PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try
        {
            if(cb == null)
    	    {
            	ps = conn.prepareStatement(GET_COUNT_BASE);
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
		        ps = conn.prepareStatement(GET_COUNT_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
            	ps = conn.prepareStatement(GET_COUNT_BASE + cb.getPreparedCriteria());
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(GET_COUNT_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            	}
            	else
            	{
            		lastQuery = GET_COUNT_BASE + cb.getPreparedCriteria();
            	}
            }
        	else
        	{
        		lastQuery = GET_COUNT_BASE;
        	}
            rs = ps.executeQuery();
            if(rs.next())
            {
                rows = rs.getInt(1);
            }
            return rows;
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
    }
    
    @Override
    public int getCount(CriteriaBuilder cb)
    {
    	// Counts over this table using GET_COUNT as the base statement.
    	return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount()
    {
        return getCount(null);
    }
    
    /**
     * The time comes from the database server rather than the JVM clock. The result is null when
     * no row returns or an error occurs, and lastQuery is left unchanged.
     */
    @Override
    public java.util.Date getCurrentDate()
    {
    	PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
    	try
        {
    		String getCurrent = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(getCurrent);
            rs = ps.executeQuery();
            if(!rs.next())
            {
            	return null;
            }
            java.util.Date o = rs.getTimestamp(1);
        	return o;
        }
        catch(SQLException ex)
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
     * Reads the row the cursor is on and never calls next, so the caller must position it first.
     * Columns are read by name, so column order in the select does not matter.
     */
    @Override
    public Solicitudclavesfact getEntityFromRS(ResultSet rs) throws SQLException
    {
    	Solicitudclavesfact o = null;
        if(rs != null)
        {
        	o = new Solicitudclavesfact();
            o.setIdsolicitud(rs.getInt("idsolicitud"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setClave(rs.getString("clave"));
            return o;
        }
        return null;
    }
    
    /**
     * Columns are read by the label alias + ".column", so the join SQL must expose them under
     * those labels.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
    	ModelMap mc = null;
    	Solicitudclavesfact o = null;
        if(rs != null && join != null)
        {
        	String alias = null;
        	// actual is set when an earlier DAO in the chain delegates here; on the first call the
        	// alias comes from the first join in the iterator.
        	if(actual != null)
        	{
        		alias = actual.getAlias();
        	}
        	else if(join.hasNext())
        	{
        		Join j = join.next();
        		alias = j.getAlias();
        	}
            o = new Solicitudclavesfact();
            o.setIdsolicitud(rs.getInt(alias + ".idsolicitud"));
            // index is not used for reading; it counts this entity's six columns and is passed on.
            // For example, a call with index 1 hands 7 to the next DAO.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setClave(rs.getString(alias + ".clave"));
            index++;
            // The chain recurses until the joins run out. The last DAO creates the ModelMap, and
            // each DAO adds its own model as the calls return.
            if(join.hasNext())
            {
            	Join j = join.next();
            	if(j.getDao() != null)
            	{
            		// The DAO class named by the join is obtained from the Guice injector, and its
            		// getMapFromRS reads the next alias from the same row.
            		GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            		mc =  dao.getMapFromRS(rs, index, join, j);
            	}
            	else
            	{
            		// A join without a DAO class stops the mapping; findBy catches this and
            		// returns null.
            		throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            	}
            }
            else
            {
            	mc = new ModelMap(new HashMap<>());
            }
            // The model is stored under its join alias so callers can tell apart the entities of
            // one row.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds an UPDATE that lists only the columns whose values differ between before and after,
     * for display in lastQuery. It returns "" when nothing changed.
     */
    private String getShortUpdate(Solicitudclavesfact before, Solicitudclavesfact after) throws SQLException
    {
    	ArrayList<Object> lista = new ArrayList<>();
    	String temp = "UPDATE contabilidad.solicitudclavesfact SET ";
		// In edit, before was looked up by after's idsolicitud, so this branch does not fire
		// there.
		if(before.getIdsolicitud() != after.getIdsolicitud())
    	{
    		temp += "idsolicitud = ?, ";
    		lista.add(after.getIdsolicitud())  ;
    	}
		if(!before.getIdoficina().equals(after.getIdoficina()))
    	{
    		temp += "idoficina = ?, ";
    		lista.add(after.getIdoficina())  ;
    	}
		if(before.getIdpersonal() != after.getIdpersonal())
    	{
    		temp += "idpersonal = ?, ";
    		lista.add(after.getIdpersonal())  ;
    	}
		// This branch covers a non-null old date that differs from the new one, including a new
		// null. The else-if covers a null old date with a non-null new one. When both are null the
		// references are equal, so no column is added.
		if(before.getFecha() != null && !before.getFecha().equals(after.getFecha()))
    	{
    		temp += "fecha = ?, ";
    		lista.add(after.getFecha()) ;
    	}
    	else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null))
    	{
    		temp += "fecha = ?, ";
    		lista.add(after.getFecha())  ;
    	}
		if(before.getHora() != null && !before.getHora().equals(after.getHora()))
    	{
    		temp += "hora = ?, ";
    		lista.add(after.getHora()) ;
    	}
    	else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null))
    	{
    		temp += "hora = ?, ";
    		lista.add(after.getHora())  ;
    	}
		if(!before.getClave().equals(after.getClave()))
    	{
    		temp += "clave = ?, ";
    		lista.add(after.getClave())  ;
    	}
    	// The text still equal to the bare prefix means no column changed.
    	if(!temp.equals("UPDATE contabilidad.solicitudclavesfact SET "))
    	{
	    	// Drops the trailing ", " left by the last changed column. For example, when only
	    	// clave changes from "A" to "B", the text becomes "...SET clave = ? WHERE idsolicitud
	    	// = ?" with values [B, id].
	    	temp = temp.substring(0, temp.length()-2);
	    	temp += " WHERE idsolicitud = ?";
	    	lista.add(after.getIdsolicitud()) ;
    		return DBUtils.getQueryFromprepareStatement(temp, lista); 
    	}
    	return "";
    }
	
}
