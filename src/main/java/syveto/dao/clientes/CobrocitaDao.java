/*
 * Reads and writes rows of the clientes.cobrocita table, where a row is identified by four
 * columns: idclientecobro, idoficinacobro, horaini and horafin. Each public method opens its own
 * connection through persistencia for the injected server name, binds values through
 * PreparedParams and closes the statement, result set and connection in finally. Each method
 * stores a readable copy of its SQL in lastQuery before running it, so the log written on failure
 * shows that statement. The query and update methods log failures and return -1 or null instead of
 * throwing. edit reads the stored row with find first and then replaces lastQuery with a statement
 * that lists only the changed columns.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Cobrocita;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class CobrocitaDao implements GenericDao<Cobrocita>
{	protected Persistencia persistencia;	protected String server;
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.cobrocita";
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.cobrocita";
	/**
	 * FIND_BY_ID, DELETE and the WHERE part of UPDATE take the four key columns in the same order,
	 * so the same binding sequence serves all three.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM clientes.cobrocita WHERE idclientecobro = ? AND idoficinacobro = ? AND horaini = ? AND horafin = ? ";
	/**
	 * With no column list, the seven values must be bound in the table's own column order, which
	 * create follows: the four keys, then importe, idpersonal and fechamod.
	 */
	private static final String INSERT = "INSERT INTO clientes.cobrocita VALUES (?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM clientes.cobrocita WHERE idclientecobro = ? AND idoficinacobro = ? AND horaini = ? AND horafin = ? ";
	/**
	 * Only importe, idpersonal and fechamod are set here, and the key columns appear only in the
	 * WHERE clause, so edit can never move a row to a new key.
	 */
	private static final String UPDATE = "UPDATE clientes.cobrocita SET importe = ?, idpersonal = ?, fechamod = ? WHERE idclientecobro = ? AND idoficinacobro = ? AND horaini = ? AND horafin = ?";

    @Inject public CobrocitaDao(Persistencia persistencia, @Named(value="Server13") String server)
    {
        this.persistencia = persistencia;
        this.server=server;
    }
	public String getLastQuery()
	{
		return this.lastQuery;
	}
    /**
     * Returns the row count from executeUpdate, normally 1, rather than a generated key, and
     * returns -1 when an SQLException occurs.
     */
    public long create(Cobrocita o)
    {
        this.lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        
		Connection conn = this.persistencia.connect(this.server);				
        try
        {	ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;			pp.setInt(i++, o.getIdclientecobro());
			pp.setString(i++, o.getIdoficinacobro());
			// The dates are turned into java.sql.Time through their millisecond value, so only the
			// time of day is bound; a null date is passed as null.
			pp.setTime(i++, o.getHoraini()!=null?new Time(o.getHoraini().getTime()):null);
			pp.setTime(i++, o.getHorafin()!=null?new Time(o.getHorafin().getTime()):null);
			pp.setDouble(i++, o.getImporte());
			pp.setInt(i++, o.getIdpersonal());
			pp.setTimestamp(i++, o.getFechamod()!=null?new Timestamp(o.getFechamod().getTime()):null);
			// lastQuery is set before execution so that the catch block logs the exact statement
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
            DBUtils.close(conn );
        }
    }
    /**
     * If find returns null, whether because no row matches or because the lookup failed, the
     * method returns -1 and runs no update. Otherwise it returns the executeUpdate count, which is
     * 0 when the row disappeared after the lookup.
     */
    public int edit(Cobrocita obj)
    {	this.lastQuery = "";
		Cobrocita original = find(obj);
		if(original!=null)
		{	Cobrocita o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			
			Connection conn = this.persistencia.connect(this.server);
			try
			{	ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				// The binding order follows UPDATE's placeholders: the three SET values first,
				// then the four key values for the WHERE clause.
				int i=1;								pp.setDouble(i++, o.getImporte());
				pp.setInt(i++, o.getIdpersonal());
				pp.setTimestamp(i++, o.getFechamod()!=null?new Timestamp(o.getFechamod().getTime()):null);				pp.setInt(i++, o.getIdclientecobro());
				pp.setString(i++, o.getIdoficinacobro());
				pp.setTime(i++, o.getHoraini()!=null?new Time(o.getHoraini().getTime()):null);
				pp.setTime(i++, o.getHorafin()!=null?new Time(o.getHorafin().getTime()):null);
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());			
				int key = ps.executeUpdate();		
				// executeUpdate never returns a negative count, so after any successful update
				// lastQuery holds the difference query. That query is "" when nothing changed.
				if(key>=0)
					lastQuery = this.getShortUpdate(original, o);		
				return key;
			}
			catch(SQLException ex)
			{	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}
			finally
			{	DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;		
    }
    /**
     * Returns the number of rows deleted, which is 0 when no row has this key, or -1 on
     * SQLException.
     */
    public int remove(Cobrocita o)
    {	this.lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        
		Connection conn = this.persistencia.connect(this.server);
        try
        {	ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;			pp.setInt(i++, o.getIdclientecobro());
			pp.setString(i++, o.getIdoficinacobro());
			pp.setTime(i++, o.getHoraini()!=null?new Time(o.getHoraini().getTime()):null);
			pp.setTime(i++, o.getHorafin()!=null?new Time(o.getHorafin().getTime()):null);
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
     * Only the key fields of o are used. When a matching row exists, the method returns a new
     * object built from the first row. It returns null when no row matches or on error. Because
     * the key is compared with "= ?", a null horaini or horafin never matches in SQL.
     */
    public Cobrocita find(Cobrocita o) 
    {
		this.lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

		Connection conn = this.persistencia.connect(this.server);
        try
        {	ps= conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;			pp.setInt(i++, o.getIdclientecobro());
			pp.setString(i++, o.getIdoficinacobro());
			pp.setTime(i++, o.getHoraini()!=null?new Time(o.getHoraini().getTime()):null);
			pp.setTime(i++, o.getHorafin()!=null?new Time(o.getHorafin().getTime()):null);
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
				if(rs.next())
					o = getEntityFromRS(rs);
				else
					o = null;
        }
        catch(SQLException ex)
        {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * jb.toString() supplies the SELECT with its joins. A null jb gives an empty list, while any
     * failure, including reflection or injection errors from the join chain, gives null. Callers
     * must therefore tell null (failure) apart from an empty list (no rows).
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
    	if(jb==null)
    		return new ArrayList<ModelMap>();
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        
        PreparedStatement ps = null;
        ResultSet rs = null;

		Connection conn = this.persistencia.connect(this.server);
        try
        {
            // " WHERE " is added only when the criteria carries values. Criteria text without
            // values is appended as is, so that text must supply any keyword it needs.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());

            // Values are bound from position 1 in the order of getValuesList, matching the order
            // of the placeholders in getPreparedCriteria.
            int i = 1;
            if(cb != null)
            {   if(cb.getValuesList() != null)
                {	for(Object value : cb.getValuesList())
					    ps.setObject(i++, value); 
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();

            rs = ps.executeQuery();
            while(rs.next())
            {
	            // A new iterator over the join list is created for each row, so every row starts
	            // again at the first join, whose alias names this table's columns.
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
     * Uses the same criteria rules as the join variant, but over FIND_BY_BASE, and maps rows with
     * unqualified column names.
     */
    public List<Cobrocita> findBy(CriteriaBuilder cb)
    {
		this.lastQuery = "";
        Cobrocita o = null;
        List<Cobrocita> list = new ArrayList<Cobrocita>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        
		Connection conn = this.persistencia.connect(this.server);
        try
        {
	        if(cb == null)
    	        ps = conn.prepareStatement(FIND_BY_BASE);
        	else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
            	ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
        	else
            	ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());

            int i = 1;
            if(cb != null)
            {   if(cb.getValuesList() != null)
                {	for(Object value : cb.getValuesList())
					    ps.setObject(i++, value); 
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
	        while(rs.next())
            {
    	        o = getEntityFromRS(rs);
        	    if(o != null)
            	    list.add(o);
            }
        }
        catch(SQLException ex)
        {	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {	DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    /**
     * Passes a null criteria, so the query is the plain FIND_BY_BASE; returns null rather than an
     * empty list on failure.
     */
    public List<Cobrocita> findAll()
    {
        return this.findBy(null);
    }
    /**
     * query is the base statement that the criteria is appended to. The result is the integer in
     * the first column of the first row, 0 if no row comes back, or -1 on error. For example,
     * getCount() calls getCount(null, GET_COUNT), which runs "SELECT COUNT(*) FROM
     * clientes.cobrocita" unchanged.
     */
    public int getCount(CriteriaBuilder cb, String query)
	{	this.lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
		int rows = 0;
        
		Connection conn = this.persistencia.connect(this.server);
        try
        {	if(cb == null)
    	        ps = conn.prepareStatement(query);
        	else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
            	ps = conn.prepareStatement(query + cb.getPreparedCriteria());
        	else
            	ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            
            int i = 1;
            if(cb != null)
			{	if(cb.getValuesList() != null)
                {	for(Object value : cb.getValuesList())
					    ps.setObject(i++, value); 
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            }
            else
                lastQuery = query;
			rs = ps.executeQuery();
			if(rs.next())
				rows = rs.getInt(1);
		}
		catch(SQLException ex)
        {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			rows = -1;
		}
		finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
	}
	public int getCount(CriteriaBuilder cb)
	{
		return this.getCount(cb, GET_COUNT);
	}
	public int getCount()
	{
		return this.getCount(null);
	}
	/**
	 * Reads CURRENT_TIMESTAMP from the database, so the time comes from the database clock and not
	 * the JVM clock. Returns null on error and leaves lastQuery untouched.
	 */
	public Date getCurrentDate()
    {	PreparedStatement ps = null;
        ResultSet rs = null;
		Date o;
        
		Connection conn = this.persistencia.connect(this.server);
	    try
    	{	ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
	        rs = ps.executeQuery();
    	    if(rs.next())
        	    o = rs.getTimestamp(1);
	        else
				o=null;
	        return o;
    	}
        catch(SQLException ex)
        {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			o=null;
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
     * Reads the row under the cursor by plain column names, so the caller must already have called
     * rs.next(). Returns null only when rs is null.
     */
    public Cobrocita getEntityFromRS(ResultSet rs) throws SQLException
    {
		Cobrocita o=null;
        if (rs != null)
        {	o = new Cobrocita();
	        o.setIdclientecobro(rs.getInt("idclientecobro"));
    	    o.setIdoficinacobro(rs.getString("idoficinacobro"));
	        o.setHoraini(rs.getTime("horaini"));
    	    o.setHorafin(rs.getTime("horafin"));
	        o.setImporte(rs.getDouble("importe"));
    	    o.setIdpersonal(rs.getInt("idpersonal"));
	        o.setFechamod(rs.getTimestamp("fechamod"));
        	return o;
		}
        else
           return null;
    }
    /**
     * actual is the Join handed over by the previous DAO in a chain. When it is null, the first
     * join is taken from the shared iterator. The iterator is shared along the whole chain, so
     * each DAO consumes exactly one join.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {	ModelMap mc=null;
		Cobrocita o=null;
        if (rs != null && join != null)
	    {
			String alias=null;
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext())
			{	Join j = join.next();
				alias = j.getAlias();
			}
            // Columns are read by "alias.column" labels, so the join SQL must expose its columns
            // under those qualified names.
            o = new Cobrocita();	        o.setIdclientecobro(rs.getInt(alias + ".idclientecobro"));
			// index grows by one for each of the seven columns and is passed on, so a chain
			// entered with index 1 hands 8 to the next DAO.
			index++;
    	    o.setIdoficinacobro(rs.getString(alias + ".idoficinacobro"));
			index++;
	        o.setHoraini(rs.getTime(alias + ".horaini"));
			index++;
    	    o.setHorafin(rs.getTime(alias + ".horafin"));
			index++;
	        o.setImporte(rs.getDouble(alias + ".importe"));
			index++;
    	    o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
	        o.setFechamod(rs.getTimestamp(alias + ".fechamod"));
			index++;
								    
    	    // When joins remain, the DAO class of the next join is resolved through the injector
    	    // and that DAO fills the map first. The last DAO in the chain creates the empty
    	    // ModelMap. This object is then added under its own alias.
    	    if(join.hasNext())
			{	Join j = join.next();
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap(new HashMap<String, Object>());
            
            mc.addModel(alias, o);
        }
        return mc;
    }
    /**
     * Builds an UPDATE that lists only the columns whose values differ, using the values from
     * after and locating the row by after's key. It returns "" when nothing differs. before's
     * idoficinacobro must not be null, because equals is called on it.
     */
    private String getShortUpdate(Cobrocita before, Cobrocita after) throws SQLException
    {
		ArrayList lista = new ArrayList();
		String temp="UPDATE clientes.cobrocita SET ";
		if(before.getIdclientecobro() != after.getIdclientecobro())
		{	temp+="idclientecobro = ?, ";
			lista.add(after.getIdclientecobro());
		}
		if(!before.getIdoficinacobro().equals(after.getIdoficinacobro()))
		{	temp+="idoficinacobro = ?, ";
			lista.add(after.getIdoficinacobro());
		}
		// The first branch handles a non-null old value that has changed. The else branch handles
		// the case where the old value is null and the new one is not, so that change is also
		// listed.
		if(before.getHoraini() != null && !before.getHoraini().equals(after.getHoraini()))
		{	temp+="horaini = ?, ";
			lista.add(after.getHoraini());
		}
		else if(before.getHoraini() != after.getHoraini() && (before.getHoraini() == null || after.getHoraini() == null))
		{	temp+="horaini = ?, ";
			lista.add(after.getHoraini());
		}
		if(before.getHorafin() != null && !before.getHorafin().equals(after.getHorafin()))
		{	temp+="horafin = ?, ";
			lista.add(after.getHorafin());
		}
		else if(before.getHorafin() != after.getHorafin() && (before.getHorafin() == null || after.getHorafin() == null))
		{	temp+="horafin = ?, ";
			lista.add(after.getHorafin());
		}
		// For example, if importe goes from 10.0 to 12.5 and nothing else changes, the result is
		// "UPDATE clientes.cobrocita SET importe = ? WHERE ..." with 12.5 followed by the four key
		// values.
		if(before.getImporte() != after.getImporte())
		{	temp+="importe = ?, ";
			lista.add(after.getImporte());
		}
		if(before.getIdpersonal() != after.getIdpersonal())
		{	temp+="idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
		{	temp+="fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
		{	temp+="fechamod = ?, ";
			lista.add(after.getFechamod());
		}
				
		if(!temp.equals("UPDATE clientes.cobrocita SET "))
		{	temp = temp.substring(0, temp.length()-2);
			temp+=" WHERE idclientecobro = ? AND idoficinacobro = ? AND horaini = ? AND horafin = ?";
			lista.add(after.getIdclientecobro());
			lista.add(after.getIdoficinacobro());
			lista.add(after.getHoraini());
			lista.add(after.getHorafin());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
    }
}
