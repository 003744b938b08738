/*
 * Reads and writes rows of the talones.bahias table through JDBC prepared statements, mapping each
 * row to a Bahias object or, for join queries, to a ModelMap. Each data method opens its own
 * connection with persistencia.connect(server) and closes the statement, result set and connection
 * in a finally block, so no connection is held between calls. Most methods first reset lastQuery
 * and then store the rendered SQL they run, which both feeds the error log and lets callers read
 * it back through getLastQuery. SQL failures are logged and reported as -1 or null instead of
 * being thrown. edit reads the stored row through find before updating, then replaces lastQuery
 * with a statement that lists only the changed columns.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Bahias;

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

public class BahiasDao implements GenericDao<Bahias>
{
  protected  Persistencia persistencia;
  protected String server;
  /**
   * Text of the last statement with its values filled in; it starts empty and is cleared at the
   * start of every data call except getCurrentDate.
   */
  protected String lastQuery ="";
  
  
  private static final String GET_COUNT  = "SELECT COUNT(*) FROM talones.bahias";
  private static final String FIND_BY_BASE  = "SELECT * FROM talones.bahias";
  private static final String FIND_BY_ID  = FIND_BY_BASE + " WHERE idbahia = ? ";

  /**
   * Positional insert with no column list, so the eight values must follow the table's column
   * order; create binds them in that order, starting with idbahia.
   */
  private static final String INSERT = "INSERT INTO talones.bahias VALUES (?,?,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM talones.bahias WHERE idbahia = ? ";
  /**
   * idbahia is the eighth and last parameter here, so edit binds it after the seven SET values.
   */
  private static final String UPDATE = "UPDATE talones.bahias SET idcortina = ?, nombrebahia = ?, ocurre = ?, estatus_bahia = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idbahia = ?";

    /**
     * The injected server name is passed to persistencia.connect on every call, so all statements
     * from one instance go to the same server.
     */
    @Inject
    public BahiasDao(Persistencia persistencia, @Named("Server23") String server)
    {
        this.persistencia = persistencia;  
        this.server = server;
    }

  public String getLastQuery() {
    return lastQuery;
  }
  
  @Override
  public long create(Bahias o)
  {
    lastQuery ="";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    
    try
    {
      ps = conn.prepareStatement(INSERT);
      
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdbahia());
      pp.setInt(i++, o.getIdcortina());
      pp.setString(i++, o.getNombrebahia());
      pp.setInt(i++, o.getOcurre());
      pp.setInt(i++, o.getEstatus_bahia());
      pp.setInt(i++, o.getIdpersonal());
      // Null dates are bound as null; otherwise the millisecond value is copied into the java.sql
      // type that the driver expects.
      pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null );
      pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null );
      // lastQuery is set before execution, so a failing insert is logged with its full SQL text.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      
      long key = ps.executeUpdate();
      return key;
    }
    catch(SQLException ex)
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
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
  public int edit(Bahias obj)
  {
    lastQuery ="";
    // Only idbahia is used for the lookup. The row read here is the before-image for
    // getShortUpdate.
    Bahias original = find(obj);
    if(original != null)
    {
      Bahias o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);

      try
      {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setInt(i++, o.getIdcortina());
        pp.setString(i++, o.getNombrebahia());
        pp.setInt(i++, o.getOcurre());
        pp.setInt(i++, o.getEstatus_bahia());
        pp.setInt(i++, o.getIdpersonal());
        pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null );
        pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null );
        pp.setInt(i++, o.getIdbahia());
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

        int key = ps.executeUpdate();
        // For a DML statement JDBC returns a count of zero or more, so on success lastQuery
        // becomes the changed-columns statement. It becomes an empty string when no field differs.
        if( key >= 0)
        {   
          lastQuery = getShortUpdate(original, o); 
        }
        return key;
      }
      catch(SQLException ex)
      {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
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
  public int remove(Bahias o)
  {
    lastQuery ="";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try
    {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdbahia());
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

      int key = ps.executeUpdate();
      return key;
    }
    catch(SQLException ex)
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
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
	public Bahias find(Bahias o) 
	{
    lastQuery ="";
		PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
	    
	    try
	    {
	      ps = conn.prepareStatement(FIND_BY_ID);
	      PreparedParams pp = new PreparedParams(ps);
	      int i = 1;
	      pp.setInt(i++, o.getIdbahia());
	      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

	      rs = ps.executeQuery();
	      if(rs.next())
	      {
	        o = getEntityFromRS(rs);
	        return o;
	      }
	    }
	    catch(SQLException ex)
	    {
	      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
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
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		if(jb ==null)
			return new ArrayList<>();
		
		lastQuery ="";
		ModelMap mm =null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
	    ResultSet rs = null;	    
	    Connection conn = persistencia.connect(server);
	    try
	    {
	    	try
	    	{
				if(cb ==null)
					ps = conn.prepareStatement(jb.toString());
				else
				{
					// " WHERE " is inserted only when there are bound values. With no values, the
					// prepared criteria text is appended as it is and must carry its own leading
					// clause and spacing.
					if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
						ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
					else
						ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			    int i = 1;
			    if( cb !=null)
			    {
				    if(cb.getValuesList() != null)
				    {
				    	// Values are bound in list order from index 1, so they must match the
				    	// order of the ? marks in getPreparedCriteria.
				    	for(Object value: cb.getValuesList())
				    		ps.setObject(i++, value);
				    	lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				    }
				    else	lastQuery = jb.toString() + cb.getPreparedCriteria();
			    }
			    else	lastQuery = jb.toString();
			    
			    rs = ps.executeQuery();
				while(rs.next())
				{
					// A fresh iterator for each row makes every row walk the whole join chain from
					// the first alias. The index value 1 is handed down the chain.
					mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
					if(mm != null)
						list.add(mm);
				}
				return list;
			}
			catch (Exception ex)
			{
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
			}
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
	public List<Bahias> findBy(CriteriaBuilder cb)
	{
    lastQuery ="";
		Bahias o = null;
	    List<Bahias> list = new ArrayList<>();
	    PreparedStatement ps = null;
	    ResultSet rs = null;	    
	    Connection conn = persistencia.connect(server);
	    try
	    {
	    	try
	    	{
				if(cb ==null)
					ps = conn.prepareStatement(FIND_BY_BASE);
				else
				{
					if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
						ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
					else
						ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			    int i = 1;
			    if( cb !=null)
			    {
				    if(cb.getValuesList() != null)
				    {
				    	for(Object value: cb.getValuesList())
				    		ps.setObject(i++, value);
				    	lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				    }
				    else	lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			    }
			    else	lastQuery = FIND_BY_BASE;
			    
			    rs = ps.executeQuery();
				while(rs.next())
				{
					o = getEntityFromRS(rs);
					if(o != null)
						list.add(o);
				}
				return list;
			}
			catch (SQLException ex)
			{
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
			}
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
	public List<Bahias> findAll() 
	{
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) 
	{
		lastQuery ="";
		PreparedStatement ps = null;
	    ResultSet rs = null;
	    int rows =0;
	    Connection conn = persistencia.connect(server);
	    try
	    {
	      try
	      {
			if(cb ==null)
				ps = conn.prepareStatement(query);
			else
			{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
		    int i = 1;
		    if( cb !=null)
		    {
			    if(cb.getValuesList() != null)
			    {
			    	for(Object value: cb.getValuesList())
			    		ps.setObject(i++, value);
			    	lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
			    }
			    else	lastQuery = query + cb.getPreparedCriteria();
		    }
		    else	lastQuery = query;
		    
		    rs = ps.executeQuery();
			if(rs.next())
			{
				rows = rs.getInt(1);
			}
			return rows;
	      }
	      catch (SQLException ex)
	      {
	        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
	      }
	    }
	    finally
	    {
	      DBUtils.close(ps);
	      DBUtils.close(rs);
	      DBUtils.close(conn);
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
		  String query = "SELECT CURRENT_TIMESTAMP";
	      ps = conn.prepareStatement(query);
	      rs = ps.executeQuery();
	      if(rs.next())
	      {
	    	  java.util.Date o = rs.getTimestamp(1);
	    	  return o;
	      }
	    }
	    catch(SQLException ex)
	    {
	      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace() );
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
  public Bahias getEntityFromRS(ResultSet rs) throws SQLException
  {
    Bahias o = null;
    if(rs !=null)
    {
      o = new Bahias();
        o.setIdbahia(rs.getInt("idbahia"));
  		o.setIdcortina(rs.getInt("idcortina"));
  		o.setNombrebahia(rs.getString("nombrebahia"));
  		o.setOcurre(rs.getInt("ocurre"));
  		o.setEstatus_bahia(rs.getInt("estatus_bahia"));
  		o.setIdpersonal(rs.getInt("idpersonal"));
  		// java.sql.Date and java.sql.Time are subclasses of java.util.Date, so these casts only
  		// widen the type.
  		o.setFechamod((java.util.Date)rs.getDate("fechamod"));
  		o.setHoramod((java.util.Date)rs.getTime("horamod"));
      return o;
    }
    return null;
  }
  
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
  {
	  ModelMap mc=null;
	  Bahias o = null;
	  if(rs !=null && join != null )
	  {
		  String alias =null;
		  // actual is non-null when a previous DAO in the chain passed this join in. On the first
		  // call the alias comes from the next element of the iterator.
		  if(actual !=null)
		  {
			  alias = actual.getAlias();
		  }
		  else if(join.hasNext())
		  {
			  Join j = join.next();
			  alias = j.getAlias();
		  }
		  
		  o = new Bahias();
  			o.setIdbahia(rs.getInt(alias + ".idbahia"));
			// index counts the eight columns read here and is not used for reading. For example,
			// entering with 1 passes 9 to the next DAO.
			index++;
			o.setIdcortina(rs.getInt(alias + ".idcortina"));
			index++;
			o.setNombrebahia(rs.getString(alias + ".nombrebahia"));
			index++;
			o.setOcurre(rs.getInt(alias + ".ocurre"));
			index++;
			o.setEstatus_bahia(rs.getInt(alias + ".estatus_bahia"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod((java.util.Date)rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod((java.util.Date)rs.getTime(alias + ".horamod"));
			index++;
		  
		  if(join.hasNext())
		  {
			  Join j = join.next();
			  // Each join after the first must name a DAO class, because that class is resolved
			  // through the injector to read its own columns.
			  if(j.getDao() == null)
				  throw new RuntimeException( "Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			  
			  GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao()); 
			  mc = dao.getMapFromRS(rs, index, join, j);
		  }
		  else
			  mc = new ModelMap(new HashMap<String, Object>());
		  
		  // Models are added as the recursion unwinds, so the returned map holds one entry for
		  // each alias, keyed by alias.
		  mc.addModel(alias, o);
	  }
	  return mc;
  }
  
  private String getShortUpdate(Bahias before, Bahias after) throws SQLException
  {
    ArrayList<Object> lista = new ArrayList<Object>();
    String temp = "UPDATE talones.bahias SET ";
    if( before.getIdbahia() != after.getIdbahia())
    {
      temp += "idbahia = ?, ";
      lista.add(after.getIdbahia());
    }
    if( before.getIdcortina() != after.getIdcortina())
    {
      temp += "idcortina = ?, ";
      lista.add(after.getIdcortina());
    }
    if( !before.getNombrebahia().equals(after.getNombrebahia()))
    {
      temp += "nombrebahia = ?, ";
      lista.add(after.getNombrebahia());
    }
    if( before.getOcurre() != after.getOcurre())
    {
      temp += "ocurre = ?, ";
      lista.add(after.getOcurre());
    }
    if( before.getEstatus_bahia() != after.getEstatus_bahia())
    {
      temp += "estatus_bahia = ?, ";
      lista.add(after.getEstatus_bahia());
    }
    if( before.getIdpersonal() != after.getIdpersonal())
    {
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    // The first branch catches a non-null old value that differs, including when the new value is
    // null. The else branch catches a null old value replaced by a non-null one. Two nulls count
    // as unchanged.
    if( before.getFechamod() !=null && !before.getFechamod().equals(after.getFechamod()))
    {
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    }
    else
	if(before.getFechamod() != after.getFechamod() && (before.getFechamod() ==null || after.getFechamod() ==null) )
	{
	  temp += "fechamod = ?, ";
	  lista.add(after.getFechamod());
	}
    if( before.getHoramod() !=null && !before.getHoramod().equals(after.getHoramod()))
    {
      temp += "horamod = ?, ";
      lista.add(after.getHoramod());
    }
    else
	if(before.getHoramod() != after.getHoramod() && (before.getHoramod() ==null || after.getHoramod() ==null) )
	{
	  temp += "horamod = ?, ";
	  lista.add(after.getHoramod());
	}
    
    // When no column was appended the text still equals the bare prefix, and an empty string is
    // returned instead of an UPDATE with no SET list.
    if(!temp.equals("UPDATE talones.bahias SET "))
    {
      // Drops the trailing ", " left by the last appended column before adding the WHERE clause.
      temp = temp.substring(0, temp.length()-2);
      temp += " WHERE idbahia = ?";
      lista.add(after.getIdbahia());
      
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }
  
}
