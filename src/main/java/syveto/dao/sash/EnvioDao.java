/*
 * Reads and writes rows of the sash.envio table as Envio objects over JDBC. Each method that runs
 * SQL opens its own connection from persistencia for the injected server name, prepares one
 * statement, binds values in column order, and closes the result set, statement and connection in
 * a finally block. Apart from getCurrentDate, these methods store a readable form of their SQL in
 * lastQuery before executing, so the error log and getLastQuery can show it. Failures are logged
 * and reported as -1 or null instead of thrown. edit first loads the stored row through find and
 * afterwards replaces lastQuery with a shorter UPDATE that names only the columns that changed.
 */
package syveto.dao.sash;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sash.Envio;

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
 * Methods are independent of one another except that edit calls find, and getCount, findAll and
 * the one-argument findBy delegate to their fuller overloads.
 */
public class EnvioDao implements GenericDao<Envio>
{
  /**
   * Supplies a new connection on every call to connect; server is the name passed to it and is
   * injected under the name "Server13".
   */
  protected Persistencia persistencia;
	protected String server;
  /**
   * Instance-wide, not per call: it holds the text written by whichever operation on this object
   * ran last, and each operation resets it to "" when it starts.
   */
  protected String lastQuery = "";
	
  private static final String GET_COUNT = "SELECT COUNT(*) FROM sash.envio";
  private static final String FIND_BY_BASE = "SELECT * FROM sash.envio";
  private static final String FIND_BY_ID = "SELECT * FROM sash.envio WHERE idenvio = ? ";
  /**
   * The leading null lets the database assign idenvio; the eight placeholders follow the table's
   * column order, which create binds from idequipo through horamod.
   */
  private static final String INSERT = "INSERT INTO sash.envio VALUES (null,?,?,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM sash.envio WHERE idenvio = ? ";
  /**
   * Nine placeholders: the eight data columns in the same order as INSERT, then idenvio for the
   * WHERE clause.
   */
  private static final String UPDATE = "UPDATE sash.envio SET idequipo = ?, fechaenvio = ?, idoficina = ?, iddepartamento = ?, idpuesto = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idenvio = ?";
  
  /**
   * Built by Guice, which supplies the Persistencia and the server name bound to "Server13".
   */
  @Inject
  public EnvioDao(Persistencia persistencia, @Named("Server13") String server)
  {
    this.persistencia = persistencia;
    this.server = server;
  }

	/**
	 * After a successful edit this is the diff-only UPDATE from getShortUpdate, and it is "" when
	 * no column differed.
	 */
	public String getLastQuery()
	{
		return lastQuery;
	}
  
	/**
	 * Returns the generated idenvio when the driver reports one; otherwise it returns the row
	 * count from executeUpdate; it returns -1 on SQLException. For example, an insert that
	 * produces id 42 returns 42, while one with no returned key returns 1.
	 */
	@Override
	public long create(Envio o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    
		try
		{
      ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdequipo());
      // The java.util.Date value is converted to java.sql.Date through its millisecond value, and
      // a null date is passed on to PreparedParams as null.
      pp.setDate(i++, o.getFechaenvio() != null ? new java.sql.Date(o.getFechaenvio().getTime()) : null);
      pp.setString(i++, o.getIdoficina());
      pp.setInt(i++, o.getIddepartamento());
      pp.setInt(i++, o.getIdpuesto());
      pp.setInt(i++, o.getIdpersonal());
      pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
      pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			
      // Set before executing so that, if executeUpdate throws, the catch block logs the statement
      // that failed.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      long key = ps.executeUpdate();
      rs = ps.getGeneratedKeys();
      if(rs.next()) key = rs.getLong(1);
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
   * Returns the number of rows updated, or -1 when no stored row has obj's idenvio or when the
   * update throws.
   */
  @Override
  public int edit(Envio obj)
  {
    lastQuery = "";
    // find uses only obj.getIdenvio(), opens and closes its own connection, and resets lastQuery
    // itself before this method overwrites it.
    Envio original = find(obj);
    if(original != null)
    {
			Envio o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try
      {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setInt(i++, o.getIdequipo());
        pp.setDate(i++, o.getFechaenvio() != null ? new java.sql.Date(o.getFechaenvio().getTime()) : null);
        pp.setString(i++, o.getIdoficina());
        pp.setInt(i++, o.getIddepartamento());
        pp.setInt(i++, o.getIdpuesto());
        pp.setInt(i++, o.getIdpersonal());
        pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
        pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				
        // The ninth parameter is the WHERE key, so every other field of obj, including unchanged
        // ones, is written back.
        pp.setInt(i++, o.getIdenvio());
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();

				// After the update runs, lastQuery is replaced by a statement naming only the
				// columns that differ. For example, if only idpuesto goes from 3 to 5 on idenvio
				// 7, it becomes the template "UPDATE sash.envio SET idpuesto = ? WHERE idenvio =
				// ?" filled with 5 and 7.
				if(key >= 0)
        lastQuery = getShortUpdate(original,o);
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
   * Only o's idenvio is read. Returns the number of rows deleted, which is 0 when no row matches,
   * or -1 on SQLException.
   */
  @Override
	public int remove(Envio o)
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
      pp.setInt(i++, o.getIdenvio());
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
   * Matches by idenvio alone and returns null both when no row exists and when the query fails, so
   * callers cannot tell the two cases apart.
   */
  @Override
  public Envio find(Envio obj)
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
      pp.setInt(i++, obj.getIdenvio());
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      // The cursor must be moved onto the row before getEntityFromRS reads the current row.
      if(!rs.next())
        return null;
      return getEntityFromRS(rs);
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
   * jb.toString() supplies the SELECT with its joins. A null jb returns an empty list without
   * opening a connection, and any failure returns null.
   */
  @Override
	public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb)
	{
    if(jb == null)
      return new ArrayList<>();
    lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    
		try
		{
			if (cb == null)
        ps = conn.prepareStatement(jb.toString());
			else
      {
        // " WHERE " is inserted only when there are values to bind; otherwise the criteria text is
        // appended directly after the join query.
        if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
          ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        else
          ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      }

			int i = 1;
			if(cb != null)
      {
        if(cb.getValuesList() != null)
        {
          // Values are bound in list order, so their order must match the placeholders in
          // getPreparedCriteria().
          for (Object value : cb.getValuesList())
            ps.setObject(i++, value);
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else lastQuery = jb.toString() + cb.getPreparedCriteria();
      }
      else lastQuery = jb.toString();
			rs = ps.executeQuery();
			while(rs.next())
      {
        // A new iterator is taken for every row, so the walk through aliases starts again at the
        // first join for each row, with the column counter starting at 1.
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
   * Builds on FIND_BY_BASE using the same rules for WHERE and binding as the join variant. A null
   * cb selects every row, and any SQLException returns null.
   */
  @Override
  public List<Envio> findBy(CriteriaBuilder cb)
  {
    lastQuery = "";
    Envio o = null;
    List<Envio> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    
    try
    {
      if (cb == null)
        ps = conn.prepareStatement(FIND_BY_BASE);
      else
      {
        if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
          ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
        else
          ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      }

      int i = 1;
      if(cb != null)
      {
        if(cb.getValuesList() != null)
        {
          for(Object value : cb.getValuesList())
            ps.setObject(i++, value);
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
      }
      else lastQuery = FIND_BY_BASE;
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
  public List<Envio> findAll()
  {
    // The null criteria makes findBy run FIND_BY_BASE with no filter.
    return findBy(null);
  }

  /**
   * query must return the count in its first column. The method returns 0 when the result has no
   * row and -1 on SQLException.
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
      if (cb == null)
        ps = conn.prepareStatement(query);
      else
      {
        if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
          ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
        else
          ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      }

      int i = 1;
      if(cb != null)
      {
        if(cb.getValuesList() != null)
        {
          for(Object value : cb.getValuesList())
            ps.setObject(i++, value);
          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else lastQuery = query + cb.getPreparedCriteria();
      }
      else lastQuery = query;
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
		// Counts rows of sash.envio, filtered by cb when cb is given.
		return getCount(cb,GET_COUNT);
	}

	@Override
	public int getCount()
	{
    return getCount(null);
  }
  
  /**
   * Reads the database clock instead of the JVM clock. Timestamp is a subclass of java.util.Date,
   * so it is returned as is. lastQuery is not touched here.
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
      if(!rs.next())
        return null;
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
   * Reads the row the cursor is already on, using unqualified column names, so the caller must
   * call next first. Integer columns that are SQL NULL come back as 0 under JDBC.
   */
  @Override
  public Envio getEntityFromRS(ResultSet rs) throws SQLException
  {
    Envio o = null;
    if(rs != null)
    {
      o = new Envio();
      o.setIdenvio(rs.getInt("idenvio"));
			o.setIdequipo(rs.getInt("idequipo"));
			o.setFechaenvio(rs.getDate("fechaenvio"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setIddepartamento(rs.getInt("iddepartamento"));
			o.setIdpuesto(rs.getInt("idpuesto"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
      return o;
    }
    return null;
  }

  /**
   * Recursive: each DAO in a join chain fills its own entity, then hands the same iterator to the
   * DAO of the next join. The map that comes back receives this Envio under its alias. With joins
   * [e, p], this method reads e's columns, p's DAO reads p's columns and finds no further join,
   * and both models end up in one ModelMap.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
  {
    ModelMap mc = null;
    Envio o = null;
    if(rs != null && join != null)
    {
      String alias = null; //Se utiliza alias para identificar unicamente la columna en join entre tablas
      
      // A non-null actual means a previous DAO already took this join from the iterator; otherwise
      // the first join is taken, so the first entry of the join list must describe this table.
      if(actual != null)
        alias = actual.getAlias();
      else if(join.hasNext())
      {
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Envio();
      
      // Columns are looked up by alias-qualified label. index only counts the nine columns read
      // and is passed on to the next DAO.
      o.setIdenvio(rs.getInt(alias+".idenvio"));
      index++;
      o.setIdequipo(rs.getInt(alias+".idequipo"));
      index++;
      o.setFechaenvio(rs.getDate(alias+".fechaenvio"));
      index++;
      o.setIdoficina(rs.getString(alias+".idoficina"));
      index++;
      o.setIddepartamento(rs.getInt(alias+".iddepartamento"));
      index++;
      o.setIdpuesto(rs.getInt(alias+".idpuesto"));
      index++;
      o.setIdpersonal(rs.getInt(alias+".idpersonal"));
      index++;
      o.setFechamod(rs.getDate(alias+".fechamod"));
      index++;
      o.setHoramod(rs.getTime(alias+".horamod"));
      index++;
        
      if(join.hasNext())
      {
        Join j = join.next();
        // Thrown as unchecked, so findBy's catch-all logs it and returns null.
        if(j.getDao() == null)
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        // The next DAO is obtained from the Guice injector, so it is built with its own injected
        // Persistencia and server.
        GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      }
      else mc = new ModelMap(new HashMap<String,Object>());
      mc.addModel(alias, o);
    }
    return mc;
  }
  
  /** Compara entre dos objetos para realizar un causal (llave) update
   * @param before de tipo Envio (before change)
   * @param after de tipo Envio (after change)
   * @return query final para ejecutar
   */
  private String getShortUpdate(Envio before, Envio after)throws SQLException
  {
    // Builds the SQL text only and never executes it. Integer fields are compared with !=. Because
    // edit loads original by obj's idenvio, the idenvio clause is normally left out.
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE sash.envio SET ";
    if(before.getIdenvio() != after.getIdenvio())
    {
      temp += "idenvio = ?, ";
      lista.add(after.getIdenvio());
    }
    if(before.getIdequipo() != after.getIdequipo())
    {
      temp += "idequipo = ?, ";
      lista.add(after.getIdequipo());
    }
    // The first branch covers a non-null stored date that differs, including a change to null. The
    // else-if covers a null stored date that is now set.
    if(before.getFechaenvio() != null && !before.getFechaenvio().equals(after.getFechaenvio()))
    {
      temp += "fechaenvio = ?, ";
      lista.add(after.getFechaenvio());
    }
    else if(before.getFechaenvio() != after.getFechaenvio() && (before.getFechaenvio() == null || after.getFechaenvio() == null))
    {
      temp += "fechaenvio = ?, ";
      lista.add(after.getFechaenvio());
    }
    // Compared by value using the stored idoficina as the receiver.
    if(!before.getIdoficina().equals(after.getIdoficina()))
    {
      temp += "idoficina = ?, ";
      lista.add(after.getIdoficina());
    }
    if(before.getIddepartamento() != after.getIddepartamento())
    {
      temp += "iddepartamento = ?, ";
      lista.add(after.getIddepartamento());
    }
    if(before.getIdpuesto() != after.getIdpuesto())
    {
      temp += "idpuesto = ?, ";
      lista.add(after.getIdpuesto());
    }
    if(before.getIdpersonal() != after.getIdpersonal())
    {
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
    {
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    }
    else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
    {
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    }
    if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
    {
      temp += "horamod = ?, ";
      lista.add(after.getHoramod());
    }
    else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
    {
      temp += "horamod = ?, ";
      lista.add(after.getHoramod());
    }
    /** Se debe cerrar esta sección de acuerdo a como corresponda en la condición causal (llave) del where, se cuentan de muestra la llave primaria */
    if(!temp.equals("UPDATE sash.envio SET "))
    {
      // Removes the trailing ", " left by the last assignment. For example, "SET idequipo = ?,
      // idpuesto = ?, " becomes "SET idequipo = ?, idpuesto = ?".
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE idenvio = ?";
      // The key is appended last, so it follows the changed values in the parameter list, matching
      // the placeholder order.
      lista.add(after.getIdenvio());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    // An empty string means no column differed; edit stores it as lastQuery.
    return "";
  }
}
