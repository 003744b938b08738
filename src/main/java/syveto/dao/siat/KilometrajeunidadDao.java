/*
 * Maps rows of the siat.kilometrajeunidad table to Kilometrajeunidad objects over JDBC: insert,
 * update and delete by a five-column key, lookup by that key, criteria searches, counts and
 * multi-table join reads. Each public method asks Persistencia for its own connection to the
 * injected server, prepares one statement and closes the result set, statement and connection in
 * its finally block. lastQuery is shared state: most calls reset it and then fill it with a
 * readable rendering of the statement, which is logged on failure and exposed through
 * getLastQuery. Failures are logged and turned into -1 or null instead of being thrown; only the
 * two ResultSet mapping methods throw. getMapFromRS passes one ResultSet row along a chain of DAOs
 * to build a ModelMap for joined queries.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Kilometrajeunidad;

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
import java.util.Objects;
import java.util.logging.Level;

public class KilometrajeunidadDao implements GenericDao<Kilometrajeunidad>
{
  protected Persistencia  persistencia;
  protected String        server;
  /**
   * Starts empty and is overwritten by every method except getCurrentDate, so it only describes
   * the most recent call on this instance.
   */
  protected String          lastQuery = "";
  private static final String    GET_COUNT = "SELECT COUNT(*) FROM siat.kilometrajeunidad";
  private static final String    FIND_BY_BASE = "SELECT * FROM siat.kilometrajeunidad";
  /**
   * The key is five columns, both dates included; a null date binds SQL NULL, and "= NULL" matches
   * no row, so find, remove and edit need both dates set.
   */
  private static final String    FIND_BY_ID = "SELECT * FROM siat.kilometrajeunidad WHERE idkilometraje = ? AND unidad = ? AND idtipounidad = ? AND fechadescargapasada = ? AND fechadescargaactual = ? ";
  /**
   * The first value is null for the first column, and create reads its value back through the
   * generated keys; the 14 placeholders follow the table's column order, which create's binding
   * order must match.
   */
  private static final String    INSERT = "INSERT INTO siat.kilometrajeunidad VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  private static final String    DELETE = "DELETE FROM siat.kilometrajeunidad WHERE idkilometraje = ? AND unidad = ? AND idtipounidad = ? AND fechadescargapasada = ? AND fechadescargaactual = ? ";
  /**
   * The ten SET placeholders come first and the five key placeholders last, and edit binds them in
   * exactly that order.
   */
  private static final String    UPDATE = "UPDATE siat.kilometrajeunidad SET kminicial = ?, kmfinal = ?, kmdelviaje = ?, diesel = ?, tiporegistro = ?, idoficina = ?, odometro = ?, fechamod = ?, horamod = ?, observacion = ? WHERE idkilometraje = ? AND unidad = ? AND idtipounidad = ? AND fechadescargapasada = ? AND fechadescargaactual = ?";
  
  /**
   * Guice supplies the server name bound as "Server205"; every method passes it to
   * persistencia.connect.
   */
  @Inject
  public KilometrajeunidadDao( Persistencia persistencia, @Named("Server205") String server)
  {
    this.persistencia = persistencia;
    this.server = server;
  }
  public String getLastQuery()
  {
    return this.lastQuery;
  }
  
  /**
   * Metodo para crear un nuevo registro en la base de datos.
   * @param o objeto a insertar
   * @return clave del objeto creado
   */
  @Override
  public long create( Kilometrajeunidad o )
  {
    // The connection is opened before the try block, so an exception thrown by connect skips the
    // finally block.
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
      PreparedParams pp = new PreparedParams(ps);
      // Placeholders are numbered from 1 and bound in INSERT column order, unidad first and
      // observacion last; i reaches 15 after the last bind.
      int i = 1;
      pp.setInt(i++, o.getUnidad());
      pp.setInt(i++, o.getIdtipounidad());
      // java.util.Date values are turned into java.sql.Date through their epoch milliseconds, and
      // null is bound as null.
      pp.setDate(i++, o.getFechadescargapasada()!= null ? new java.sql.Date( o.getFechadescargapasada().getTime()) : null);
      pp.setDate(i++, o.getFechadescargaactual()!= null ? new java.sql.Date( o.getFechadescargaactual().getTime()) : null);
      pp.setDouble(i++, o.getKminicial());
      pp.setDouble(i++, o.getKmfinal());
      pp.setDouble(i++, o.getKmdelviaje());
      pp.setDouble(i++, o.getDiesel());
      pp.setInt(i++, o.getTiporegistro());
      pp.setString(i++, o.getIdoficina());
      pp.setDouble(i++, o.getOdometro());
      pp.setDate(i++, o.getFechamod()!= null ? new java.sql.Date( o.getFechamod().getTime()) : null);
      pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time( o.getHoramod().getTime()) : null);
      pp.setString(i++, o.getObservacion());
      
      // The text is rendered before execution so that a failing insert is logged with its actual
      // values.
      this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());

      // key first holds the affected-row count and is replaced only if the driver returns a
      // generated key. For example, with id 57 generated the method returns 57; with no key row it
      // returns 1.
      long key = ps.executeUpdate();
      rs = ps.getGeneratedKeys();
      if (rs.next()) 
      {
        key = rs.getLong(1);
      }
      return key;
    }
    catch ( SQLException ex )
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      // -1 is the error signal, and it cannot collide with a generated key or a row count.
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
   * Metodo para modificar un registro en la base de datos.
   * @param obj objeto a modificar
   * @return numero de filas modificadas
   */
  @Override
  public int edit( Kilometrajeunidad obj )
  {
    this.lastQuery = "";
    // Reads the stored row through obj's key. If no row exists or the read fails, the method
    // returns -1 without running the update. find also overwrites lastQuery.
    Kilometrajeunidad original = find(obj);
    if ( original != null )
    {
      Kilometrajeunidad o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try
      {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        // Binds SET values 1 to 10 and then key values 11 to 15, mirroring the UPDATE constant;
        // the key columns themselves are never changed by this statement.
        pp.setDouble(i++, o.getKminicial());
        pp.setDouble(i++, o.getKmfinal());
        pp.setDouble(i++, o.getKmdelviaje());
        pp.setDouble(i++, o.getDiesel());
        pp.setInt(i++, o.getTiporegistro());
        pp.setString(i++, o.getIdoficina());
        pp.setDouble(i++, o.getOdometro());
        pp.setDate(i++, o.getFechamod()!= null ? new java.sql.Date( o.getFechamod().getTime()) : null);
        pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time( o.getHoramod().getTime()) : null);
        pp.setString(i++, o.getObservacion());
        pp.setLong(i++, o.getIdkilometraje());
        pp.setInt(i++, o.getUnidad());
        pp.setInt(i++, o.getIdtipounidad());
        pp.setDate(i++, o.getFechadescargapasada()!= null ? new java.sql.Date( o.getFechadescargapasada().getTime()) : null);
        pp.setDate(i++, o.getFechadescargaactual()!= null ? new java.sql.Date( o.getFechadescargaactual().getTime()) : null);
        
        this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());

        int key = ps.executeUpdate();
        // executeUpdate reports a non-negative count on success, so a completed update replaces
        // lastQuery with the diff-only text built by comparing the stored row with obj.
        if ( key >= 0 )
        {
          this.lastQuery = getShortUpdate(original, o);
        }
        // Returns the number of rows changed, which is 0 if the key matched nothing between the
        // find and the update.
        return key;
      }
      catch ( SQLException ex )
      {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        return -1;
      }
      finally
      {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }
    else
    {
      return -1;
    }
  }

  /**
   * Metodo para eliminar un registro en la base de datos.
   * @param o objeto a eliminar
   * @return numero de filas eliminadas
   */
  @Override
  public int remove( Kilometrajeunidad o )
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      // Only the five key values are bound, in the DELETE constant's WHERE order.
      pp.setLong(i++, o.getIdkilometraje());
      pp.setInt(i++, o.getUnidad());
      pp.setInt(i++, o.getIdtipounidad());
      pp.setDate(i++, o.getFechadescargapasada()!= null ? new java.sql.Date( o.getFechadescargapasada().getTime()) : null);
      pp.setDate(i++, o.getFechadescargaactual()!= null ? new java.sql.Date( o.getFechadescargaactual().getTime()) : null);
      
      this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());

      // Returns the number of rows deleted; a key that matches nothing gives 0, and -1 comes only
      // from an SQL error.
      int key = ps.executeUpdate();
      return key;
    }
    catch ( SQLException ex )
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
   * Metodo para encontrar registro en la base de datos.
   * @param o objeto a buscar
   * @return objeto encontrado o null
   */
  @Override
  public Kilometrajeunidad find( Kilometrajeunidad o )
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      // Binds the same five key values, in the same order, as remove.
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setLong(i++, o.getIdkilometraje());
      pp.setInt(i++, o.getUnidad());
      pp.setInt(i++, o.getIdtipounidad());
      pp.setDate(i++, o.getFechadescargapasada()!= null ? new java.sql.Date( o.getFechadescargapasada().getTime()) : null);
      pp.setDate(i++, o.getFechadescargaactual()!= null ? new java.sql.Date( o.getFechadescargaactual().getTime()) : null);
      
      this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());

      rs = ps.executeQuery();
      // A missing row and an SQL error both return null, so callers can tell them apart only from
      // the log.
      if ( ! rs.next() )
      {
        return null;
      }
      // Only the first matching row is read. The parameter is reassigned to a new object, so the
      // caller's instance is not filled in.
      o = this.getEntityFromRS(rs);
      return o; 
    }
    catch ( SQLException ex )
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
   * Metodo para encontrar registros en la base de datos.
   * @param cb condicion de busqueda
   * @param jb consulta a ejecutar
   * @return lista de mapas de modelos encontrados o null en caso de error
   */
  @Override
  public List<ModelMap> findBy( CriteriaBuilder cb, JoinBuilder jb )
  {
    // A null join builder returns an empty list at once, without resetting lastQuery or opening a
    // connection.
    if (jb == null)
    {
      return new ArrayList<ModelMap>();
    }
    this.lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<ModelMap>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      // Three statement shapes: no criteria runs the join text alone; criteria with values gets "
      // WHERE " plus the prepared criteria; criteria with a null or empty value list is appended
      // directly, so its text must supply its own spacing and keywords. For example, values [5]
      // with criteria "unidad = ?" give "<join> WHERE unidad = ?".
      if (cb == null)
      {
        ps = conn.prepareStatement(jb.toString());
      }
      else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
      {
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      }
      else
      {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      }
      int i=1;
      if ( cb != null)
      {
        if ( cb.getValuesList() != null)
        {
          // Values are bound in list order to placeholders 1, 2, 3 and so on, so their order must
          // match the order of the ? marks in the criteria.
          for ( Object value : cb.getValuesList())
          {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
        {
          this.lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      }
      else
      {
        this.lastQuery = jb.toString();
      }
      rs = ps.executeQuery();
      while ( rs.next() )
      {
        // Each row starts a new join chain, with a fresh iterator, column index 1 and no current
        // join, so the first join in the list supplies this table's alias.
        mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if ( mm != null )
        {
          list.add(mm);
        }
      }
      return list;
    }
    catch ( Exception ex )
    {
      // Catches every Exception because getMapFromRS can also throw reflection errors and the
      // RuntimeException for a join with no DAO; all of them give null.
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
   * Metodo para buscar registros en la base de datos.
   * @param cb condicion de busqueda
   * @return lista de objetos encontrados
   */
  @Override
  public List<Kilometrajeunidad> findBy( CriteriaBuilder cb )
  {
    this.lastQuery = "";
    Kilometrajeunidad o = null;
    List<Kilometrajeunidad> list = new ArrayList<Kilometrajeunidad>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      if (cb == null)
      {
        // The same three-way choice as the join version, built on the plain SELECT of this table.
        ps = conn.prepareStatement( FIND_BY_BASE );
      }
      else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
      {
        ps = conn.prepareStatement( FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria());
      }
      else
      {
        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      }
      int i=1;
      if ( cb != null)
      {
        if ( cb.getValuesList() != null)
        {
          for ( Object value : cb.getValuesList())
          {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
        {
          this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        }
      }
      else
      {
        this.lastQuery = FIND_BY_BASE;
      }
      rs = ps.executeQuery();
      while ( rs.next() )
      {
        // Each row is mapped by unqualified column names, so a criteria text that changes the
        // select list could break the mapping.
        o = this.getEntityFromRS(rs);
        if ( o != null )
        {
          list.add(o);          
        }
      }
      return list; 
    }
    catch ( SQLException ex )
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
   * Metodo que regresa una lista con todos los objetos registrados en la base de datos.
   * @return lista con todos los objetos de la base de datos o null en caso de ocurrir un error.
   */
  @Override
  public List<Kilometrajeunidad> findAll()
  {
    // Null criteria select the whole table; the result is null, not an empty list, when the query
    // fails.
    return this.findBy(null);
  }

  /**
   * Metodo para obtener el total de resultados de una consulta select.
   * @param cb condicion de busqueda
   * @param query consulta sql
   * @return filas encontradas
   */
  @Override
  public int getCount( CriteriaBuilder cb, String query )
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    // Stays 0 when the query returns no row.
    int rows = 0;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      if (cb == null)
      {
        // query may be any SELECT whose first column is numeric; the same three-way WHERE rule as
        // in findBy appends the criteria to it.
        ps = conn.prepareStatement( query );
      }
      else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty() )
      {
        ps = conn.prepareStatement( query + " WHERE "+ cb.getPreparedCriteria());
      }
      else
      {
        ps = conn.prepareStatement( query + cb.getPreparedCriteria());
      }
      int i=1;
      if ( cb != null)
      {
        if ( cb.getValuesList() != null)
        {
          for ( Object value : cb.getValuesList())
          {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
        {
          this.lastQuery = query + cb.getPreparedCriteria();
        }
      }
      else
      {
        this.lastQuery = query;
      }
      rs = ps.executeQuery();
      if ( rs.next() )
      {
        // Only the first column of the first row is read, which is the COUNT(*) value for
        // GET_COUNT.
        rows = rs.getInt(1);
      }
      return rows; 
    }
    catch ( SQLException ex )
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      // -1 marks an error, so it cannot be mistaken for an empty table, which counts 0.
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
   * Metodo que regresa el total de resultados de una consulta.
   * @param cb cb: condicion de busqueda
   * @return numero total de registro
   */
  @Override
  public int getCount( CriteriaBuilder cb )
  {
    // Counts table rows with GET_COUNT as the base, filtered by cb when it is given.
    return this.getCount(cb, GET_COUNT);
  }

  /**
   * Metodo que regresa el total de registros de una tabla o vista.
   * @return numero total de registro
   */
  @Override
  public int getCount()
  {
    // Null criteria count every row of the table.
    return this.getCount(null);
  }

  /**
   * Metodo para obtener la fecha actual del servidor de base de datos.
   * @return Date
   */
  @Override
  public java.util.Date getCurrentDate()
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      // Asks the database for its clock rather than the JVM's; lastQuery is neither reset nor set
      // here.
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if ( ! rs.next() )
      {
        return null;
      }
      // A Timestamp is a java.util.Date, so it is returned without conversion.
      java.util.Date o = rs.getTimestamp(1); 
      return o; 
    }
    catch ( SQLException ex )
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
   * Metodo que regresa una entidad armada a partir de un resultSet.
   * @param rs resultset de donde se obtendran los datos.
   * @return Object con los datos obtenidos del resultset.
   * @throws SQLException si falla la lectura del resultset
   */
  @Override
  public Kilometrajeunidad getEntityFromRS( ResultSet rs ) throws SQLException
  {
    // Reads the row the cursor is on now, so the caller must already have called next(); a null
    // ResultSet gives null.
    Kilometrajeunidad o = null;
    if ( rs != null )
    {
      o = new Kilometrajeunidad();
      o.setIdkilometraje( rs.getLong("idkilometraje") );
      // JDBC getInt, getLong and getDouble return 0 for SQL NULL, so null numeric columns show up
      // as 0 in the entity.
      o.setUnidad( rs.getInt("unidad") );
      o.setIdtipounidad( rs.getInt("idtipounidad") );
      o.setFechadescargapasada( rs.getDate("fechadescargapasada") );
      o.setFechadescargaactual( rs.getDate("fechadescargaactual") );
      o.setKminicial( rs.getDouble("kminicial") );
      o.setKmfinal( rs.getDouble("kmfinal") );
      o.setKmdelviaje( rs.getDouble("kmdelviaje") );
      o.setDiesel( rs.getDouble("diesel") );
      o.setTiporegistro( rs.getInt("tiporegistro") );
      o.setIdoficina( rs.getString("idoficina") );
      o.setOdometro( rs.getDouble("odometro") );
      o.setFechamod( rs.getDate("fechamod") );
      o.setHoramod( rs.getTime("horamod") );
      o.setObservacion( rs.getString("observacion") );
      
      return o;
    }
    else
    {
      return null;
    }
  }
  
  /**
   * Metodo para obtener los datos de la base de datos apartir de la consulta creada por un JoinBuilder.
   * @param rs datos planos de la base de datos
   * @param index posicion de la columna a leer
   * @param join lista de join a implementar
   * @param actual join a implementar
   * @return mapa con los modelos armados o null
   */
  @Override
  public ModelMap getMapFromRS( ResultSet rs, int index, Iterator<Join> join, Join actual  ) throws SQLException, InstantiationException, IllegalAccessException
  {
    ModelMap mc = null;
    Kilometrajeunidad o  = null;
    // A null ResultSet or a null iterator returns null, and findBy then skips the row.
    if (rs != null && join!=null ) 
    {
      String alias = null;
      // A caller further up the chain passes the join it has already taken from the iterator; the
      // first call takes the next join itself, so each level consumes exactly one join.
      if(actual!=null)
      {
        alias = actual.getAlias();
      }
      else if(join.hasNext())
      {
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Kilometrajeunidad();
      // Columns are read by labels of the form alias.column, so the join query must expose those
      // labels. index counts the 15 columns read here, so a call starting at 1 passes 16 to the
      // next DAO.
      o.setIdkilometraje( rs.getLong(alias+".idkilometraje") );
      index++;
      o.setUnidad( rs.getInt(alias+".unidad") );
      index++;
      o.setIdtipounidad( rs.getInt(alias+".idtipounidad") );
      index++;
      o.setFechadescargapasada( rs.getDate(alias+".fechadescargapasada") );
      index++;
      o.setFechadescargaactual( rs.getDate(alias+".fechadescargaactual") );
      index++;
      o.setKminicial( rs.getDouble(alias+".kminicial") );
      index++;
      o.setKmfinal( rs.getDouble(alias+".kmfinal") );
      index++;
      o.setKmdelviaje( rs.getDouble(alias+".kmdelviaje") );
      index++;
      o.setDiesel( rs.getDouble(alias+".diesel") );
      index++;
      o.setTiporegistro( rs.getInt(alias+".tiporegistro") );
      index++;
      o.setIdoficina( rs.getString(alias+".idoficina") );
      index++;
      o.setOdometro( rs.getDouble(alias+".odometro") );
      index++;
      o.setFechamod( rs.getDate(alias+".fechamod") );
      index++;
      o.setHoramod( rs.getTime(alias+".horamod") );
      index++;
      o.setObservacion( rs.getString(alias+".observacion") );
      index++;
      // The next join's DAO class is instantiated through the injector and called with the same
      // iterator and row. The deepest DAO creates the ModelMap, and each level adds its model
      // under its alias as the calls return.
      if(join.hasNext())
      {
        Join j = join.next();
        if(j.getDao()==null)
        {
          // A join without a DAO class stops the whole row read; findBy catches this and returns
          // null.
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      }
      else
      {
        mc = new ModelMap(new HashMap<String,Object>());
      }
      mc.addModel(alias, o);
    }
    return mc;
  } 

  /**
   * Builds only a readable UPDATE text listing the columns whose values differ; it is used for
   * lastQuery and is never executed.
   */
  private String getShortUpdate(Kilometrajeunidad before, Kilometrajeunidad after) throws SQLException
  {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE siat.kilometrajeunidad SET ";
        // Integer, long and double fields are compared with !=, so doubles must be exactly equal
        // to count as unchanged.
        if (before.getIdkilometraje()!= after.getIdkilometraje())
        {
            temp += "idkilometraje = ?, ";
            lista.add(after.getIdkilometraje());
        }
        if (before.getUnidad()!= after.getUnidad())
        {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (before.getIdtipounidad()!= after.getIdtipounidad())
        {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        // The first branch catches a non-null old date that differs from the new one, including a
        // new null. The second catches a null old date with a non-null new one. Two nulls are the
        // same reference and are skipped.
        if(before.getFechadescargapasada()!=null && !before.getFechadescargapasada().equals(after.getFechadescargapasada()))
        {
          temp += "fechadescargapasada = ?, ";
          lista.add(after.getFechadescargapasada());
        }
        else if(before.getFechadescargapasada()!=after.getFechadescargapasada() && (before.getFechadescargapasada()==null || after.getFechadescargapasada()==null))
        {
          temp += "fechadescargapasada = ?, ";
          lista.add(after.getFechadescargapasada());
        }
        if(before.getFechadescargaactual()!=null && !before.getFechadescargaactual().equals(after.getFechadescargaactual()))
        {
          temp += "fechadescargaactual = ?, ";
          lista.add(after.getFechadescargaactual());
        }
        else if(before.getFechadescargaactual()!=after.getFechadescargaactual() && (before.getFechadescargaactual()==null || after.getFechadescargaactual()==null))
        {
          temp += "fechadescargaactual = ?, ";
          lista.add(after.getFechadescargaactual());
        }
        if (before.getKminicial()!= after.getKminicial())
        {
            temp += "kminicial = ?, ";
            lista.add(after.getKminicial());
        }
        if (before.getKmfinal()!= after.getKmfinal())
        {
            temp += "kmfinal = ?, ";
            lista.add(after.getKmfinal());
        }
        if (before.getKmdelviaje()!= after.getKmdelviaje())
        {
            temp += "kmdelviaje = ?, ";
            lista.add(after.getKmdelviaje());
        }
        if (before.getDiesel()!= after.getDiesel())
        {
            temp += "diesel = ?, ";
            lista.add(after.getDiesel());
        }
        if (before.getTiporegistro()!= after.getTiporegistro())
        {
            temp += "tiporegistro = ?, ";
            lista.add(after.getTiporegistro());
        }
        // Objects.equals treats two nulls as equal and never dereferences null.
        if (!Objects.equals(before.getIdoficina(), after.getIdoficina()))
        {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getOdometro()!= after.getOdometro())
        {
            temp += "odometro = ?, ";
            lista.add(after.getOdometro());
        }
        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod()))
        {
          temp += "fechamod = ?, ";
          lista.add(after.getFechamod());
        }
        else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null))
        {
          temp += "fechamod = ?, ";
          lista.add(after.getFechamod());
        }
        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod()))
        {
          temp += "horamod = ?, ";
          lista.add(after.getHoramod());
        }
        else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null))
        {
          temp += "horamod = ?, ";
          lista.add(after.getHoramod());
        }
        if (!Objects.equals(before.getObservacion(), after.getObservacion()))
        {
            temp += "observacion = ?, ";
            lista.add(after.getObservacion());
        }
        // No differing field leaves only the prefix, and the result is an empty string. For
        // example, if only kmfinal changed from 100.0 to 120.5, the text becomes "...SET kmfinal =
        // ? WHERE ..." rendered with 120.5 and the five key values.
        if (!temp.equals("UPDATE siat.kilometrajeunidad SET "))
        {
            // Removes the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idkilometraje = ? AND unidad = ? AND idtipounidad = ? AND fechadescargapasada = ? AND fechadescargaactual = ?";
            // The key values are taken from the new object and appended after the SET values,
            // matching the placeholder order of the text.
            lista.add(after.getIdkilometraje());
            lista.add(after.getUnidad());
            lista.add(after.getIdtipounidad());
            lista.add(after.getFechadescargapasada());
            lista.add(after.getFechadescargaactual());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
        {
            return "";
        }
  }

}
