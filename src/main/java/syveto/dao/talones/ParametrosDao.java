/*
 * Maps rows of the talones.parametros table (an integer idparametro plus the nombre and valor
 * strings) to and from Parametros objects. Each public operation opens its own connection from the
 * injected Persistencia, binds values through a PreparedStatement, and closes everything in its
 * finally block. Before running, each operation that writes lastQuery stores the SQL text with its
 * values substituted, so that failures can be logged and callers can read the text back. Update
 * first reloads the stored row so it can record only the changed columns. Join queries are read
 * through getMapFromRS, which passes one shared join iterator from DAO to DAO.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Parametros;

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

public class ParametrosDao implements GenericDao<Parametros> 
{
    /**
     * Source of connections; every call asks it for a fresh one for the configured server.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the name given in the constructor and passed to every connect
     * call.
     */
    protected String server;
    /**
     * Per-instance text of the most recent statement, overwritten by nearly every call, so read it
     * right after the operation of interest.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.parametros";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.parametros";
	private static final String FIND_BY_ID = "SELECT * FROM talones.parametros WHERE idparametro = ? ";
	/**
	 * Positional insert with no column list, so the three values must follow the table's column
	 * order: idparametro, nombre, valor.
	 */
	private static final String INSERT = "INSERT INTO talones.parametros VALUES (?,?,?)";
	private static final String DELETE = "DELETE FROM talones.parametros WHERE idparametro = ? ";
	private static final String UPDATE = "UPDATE talones.parametros SET nombre = ?, valor = ? WHERE idparametro = ?";

    @Inject
    public ParametrosDao(Persistencia persistencia, @Named("Server23") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

	public String getLastQuery() //Getter para se devuelva la sentencia sql
	{
		return this.lastQuery;
	}

	/**
	 * Inserts the object with its own idparametro and returns the executeUpdate row count (1 on
	 * success), or -1 after logging an SQLException.
	 */
	@Override
	public long create(Parametros o) //Generar insert
	{
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
            
            // Parameter indexes must match the placeholder order in INSERT, so the post-increment
            // walks 1, 2, 3 in column order.
            int i = 1;
            pp.setInt(i++,o.getIdparametro());
            pp.setString(i++,o.getNombre());
            pp.setString(i++,o.getValor());
            // Logged text is built before execution so the catch block can report the exact
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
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
	 * Updates nombre and valor for the row whose id matches obj; returns -1 both when no such row
	 * exists and on an SQLException.
	 */
	@Override
	public int edit(Parametros obj) //Generar update
	{
		lastQuery = "";
		// This lookup uses its own connection and overwrites lastQuery; the stored values it
		// returns are later compared against obj.
		Parametros original = this.find(obj);
		if(original != null)
		{		
			Parametros o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try
			{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				
				int i = 1;
				pp.setString(i++,o.getNombre());
				pp.setString(i++,o.getValor());
				pp.setInt(i++,o.getIdparametro());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();			
				// executeUpdate never returns a negative count, so any update that does not throw
				// replaces lastQuery with the diff, which is "" when nothing changed.
				if(key >= 0)
				{
					lastQuery = this.getShortUpdate(original, o);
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
	 * Deletes by idparametro only; the other fields of o are ignored. Returns rows removed (0 if
	 * the id is absent) or -1 on error.
	 */
	@Override
	public int remove(Parametros o) //Generar delete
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
            pp.setInt(i++,o.getIdparametro());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
	 * Only the id of o is read; the result is a new object filled from the row, or null when no
	 * row matches and also on an SQLException.
	 */
	@Override
	public Parametros find(Parametros o) //Generar find by id 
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
            pp.setInt(i++,o.getIdparametro());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
           
            if (rs.next())
            {
				o = getEntityFromRS(rs);
				return o;
            }
            else
            {
                return null;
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
    }
    
	/**
	 * Runs the join query described by jb, optionally filtered by cb, and returns one ModelMap per
	 * row. A null jb gives an empty list, and any exception gives null, so callers must tell null
	 * (failure) from empty (no rows).
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) //Generar buscar 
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
			// " WHERE " is inserted only when there are values to bind; otherwise the criteria
			// text is appended to the base query with no separator.
			if (cb == null)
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
            if (cb != null)
            {
                if(cb.getValuesList() != null)
				{
                    // Values are bound in list order from index 1, so they must line up with the ?
                    // placeholders in getPreparedCriteria.
                    for(Object value : cb.getValuesList())
                    {
						ps.setObject(i++,value);
                    }
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria()
						, cb.getValuesList());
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
				// Each row starts a new pass over the join list with a fresh iterator; column
				// index 1 and a null current join tell the first DAO to take the next join for its
				// alias.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
	 * Same query-building rules as the join variant, but against the plain table, returning
	 * Parametros objects; null on SQLException.
	 */
	@Override
	public List<Parametros> findBy(CriteriaBuilder cb) //Generar buscar returna el modelo
	{
		lastQuery = "";
		Parametros o = null;
        List<Parametros> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
			if (cb == null)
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
            if (cb != null)
            {
                if(cb.getValuesList() != null)
				{
                    for(Object value : cb.getValuesList())
                    {
						ps.setObject(i++,value);
                    }
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()
						, cb.getValuesList());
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
    
	/**
	 * Passing null criteria runs FIND_BY_BASE without a filter.
	 */
	@Override
	public List<Parametros> findAll() //Generar buscar todo
	{
       return  findBy(null);
    }
	
	/**
	 * Runs a caller-supplied counting query, adding cb's criteria by the same rules as findBy. The
	 * first column of the first row is the result, 0 if no row comes back and -1 on an
	 * SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) //Generar getCount inicial de una consulta sql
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
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
			{
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
			
			int i = 1;
            if (cb != null)
            {
                if(cb.getValuesList() != null)
				{
                    for(Object value : cb.getValuesList())
                    {
						ps.setObject(i++,value);
                    }
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria()
						, cb.getValuesList());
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
    
	/**
	 * Counts rows of talones.parametros matching cb using GET_COUNT.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) //getCount para obtener el número de datos
	{
		return getCount(cb , GET_COUNT);
	}
	
	/**
	 * Unfiltered count of the whole table, through the null-criteria path.
	 */
	@Override
	public int getCount() //Inicializa getCount sin criterios
	{
		return getCount(null);	
	}
	
	/**
	 * Reads the time from the database server rather than the JVM clock, so callers share one time
	 * source with stored data. lastQuery is left untouched.
	 */
	@Override
	public Date getCurrentDate() //getCurrentDate obtener la fecha actual y esta quede estandar 
	{
        PreparedStatement ps = null;
        ResultSet rs = null;
        String query = "SELECT CURRENT_TIMESTAMP";
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next())
            {
               // A java.sql.Timestamp is a Date subclass, so it is returned as is with its
               // database precision.
               Date o = rs.getTimestamp(1);
               return o;
            }
            else
            {
                return null;
            }
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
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
	 * Reads the row at the cursor's current position using unqualified column names; the caller
	 * must already have called next(). A null rs yields null.
	 */
	@Override
	public Parametros getEntityFromRS(ResultSet rs) throws SQLException //Returna un Objeto lleno con los datos de la base de datos
	{
		Parametros o = null;
        if (rs != null)
        {
            o = new Parametros();
			o.setIdparametro(rs.getInt("idparametro"));
			o.setNombre(rs.getString("nombre"));
			o.setValor(rs.getString("valor"));
            return o;
        }
        else
        {
            return null;
        }
	}

	/**
	 * Builds one row of a join result through recursion. This DAO reads its columns under its
	 * alias, then hands the same iterator to the next join's DAO. The deepest call creates the
	 * ModelMap, and each level adds its model as the calls return, so the map holds one entry per
	 * alias.
	 */
	@Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Parametros o = null;
        if(rs != null && join != null)
        {
            String alias = null;
			// A caller passes actual when it has already taken this DAO's join from the iterator;
			// only the first DAO in the chain takes its own join.
			if(actual != null)
			{
				alias = actual.getAlias();
			}
			else if (join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Parametros();
			// Columns are read by alias-qualified name, for example alias p gives p.idparametro,
			// so the alias must match the one used in the generated SELECT.
			o.setIdparametro(rs.getInt(alias + ".idparametro"));
			// index counts the three columns consumed here and is only passed along to the next
			// DAO.
			++index;
			o.setNombre(rs.getString(alias + ".nombre"));
			++index;
			o.setValor(rs.getString(alias + ".valor"));
			++index;
            
            // Taking the next join here and passing it as actual is what keeps each DAO matched to
            // its own join in the list.
            if (join.hasNext())
            {
                Join j = join.next();
                if(j.getDao() != null)
                {
                    // The next DAO is created through the injector from the class stored on the
                    // join, so it gets the same kind of constructor wiring as this one.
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
                // The last join in the chain creates the map that every earlier level then adds
                // to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }

		return mc;
    }
    
	/**
	 * Builds the logged form of an update that lists only the columns that differ between before
	 * and after. For example, if only valor changed it yields "UPDATE talones.parametros SET valor
	 * = ? WHERE idparametro = ?" with the new valor and the id substituted.
	 */
	private String getShortUpdate(Parametros before, Parametros after) throws SQLException
	{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.parametros SET ";
		
		// The id is compared like the other fields, and when it differs the WHERE clause uses
		// after's id.
		if( before.getIdparametro() != after.getIdparametro())
		{
			temp += "idparametro = ?, ";
			lista.add(after.getIdparametro());
		}
		if( !before.getNombre().equals(after.getNombre()))
		{
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if( !before.getValor().equals(after.getValor()))
		{
			temp += "valor = ?, ";
			lista.add(after.getValor());
		}
        // An unchanged prefix means no column differed, so the method returns "" instead of an
        // update with an empty SET clause.
        if(!temp.equals("UPDATE talones.parametros SET "))
		{
            // Removes the trailing ", " (two characters) left by the last column added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idparametro = ?";
			lista.add(after.getIdparametro());
        }
        else
        {
            return "";
        }
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
