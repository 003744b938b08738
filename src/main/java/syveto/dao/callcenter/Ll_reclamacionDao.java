package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Ll_reclamacion;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * <b>Descripción:</b> Esta clase permite acceder a todos los metodos de base de datos que esta conectada a la tabla callcenter.ll_reclamacion.
 * Para invocar los métodos de esta clase, se necesitan los siguientes Annotation:
 * 
 * <pre> @Inject Ll_reclamacionDao ll_reclamacionDao; </pre>
 */
public class Ll_reclamacionDao implements GenericDao<Ll_reclamacion>
{
    protected Persistencia persistencia;
    protected String server;
  
    /**
     * Each call overwrites this with the statement it built, so it describes the most recent call
     * only and is shared by all callers of this instance.
     */
    protected String lastQuery = "";
  
    private static final String GET_COUNT             = "SELECT COUNT(*) FROM callcenter.ll_reclamacion";
    private static final String FIND_BY_BASE          = "SELECT * FROM callcenter.ll_reclamacion";
    private static final String FIND_BY_ID            = "SELECT * FROM callcenter.ll_reclamacion WHERE idll_reclamacion = ? ";
   
    /**
     * The leading null fills idll_reclamacion and the six placeholders follow the table's column
     * order, so create must bind its values in that order.
     */
    private static final String INSERT                = "INSERT INTO callcenter.ll_reclamacion VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE                = "DELETE FROM callcenter.ll_reclamacion WHERE idll_reclamacion = ? ";
    /**
     * Seven placeholders: the six data columns in the order edit binds them, then the id in the
     * WHERE clause.
     */
    private static final String UPDATE                = "UPDATE callcenter.ll_reclamacion SET idservicioporllamada = ?, idestatus = ?, abreviacion = ?, talon = ?, procede = ?, observaciones = ? "
                                                      + "WHERE idll_reclamacion = ?";
                                                        
/**
 * <b>Descripción:</b> Constructor por default
 * @param persistencia
 * @param server
 */
 
    @Inject
    public Ll_reclamacionDao(Persistencia persistencia, @Named("Server13")  String server)
    {
      this.persistencia = persistencia;
      // Every method opens its own connection to this server through persistencia and closes it in
      // its finally block.
      this.server = server;
    }

    /**
     * <b>Descripción:</b> Metodo para para obtener la última sentencia SQL armada por el dao
     * @return tipo String que contiene la sentencia SQL armada.
     */
    public String getLastQuery(){
      return lastQuery;
    }
    
    /**
     * <b>Descripci&oacute;n:</b> Inserta la propiedades del objeto Ll_reclamacion en la tabla callcenter.ll_reclamacion
     * @param o recibe la clase modelo Ll_reclamacion
     * @return regresa el id del objeto creado.
     */
    @Override
    public long create(Ll_reclamacion o)
    {
      lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {

        // RETURN_GENERATED_KEYS lets the new idll_reclamacion be read back after the insert.
        ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
      
        pp.setLong(i++,o.getIdservicioporllamada());
        pp.setInt(i++,o.getIdestatus());
        pp.setString(i++,o.getAbreviacion());
        pp.setString(i++,o.getTalon());
        pp.setInt(i++,o.getProcede());
        pp.setString(i++,o.getObservaciones());
        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
        
        // This starts as the affected row count and is replaced by the generated key when one is
        // returned; -1 is returned only on SQLException.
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
          LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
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
     * <b>Descripci&oacute;n:</b> Actualiza la propiedades del objeto Ll_reclamacion en la tabla callcenter.ll_reclamacion
     * @param obj Recibe el objeto a editar.
     * @return regresa el número de registros actualizados
     */
    @Override
    public int edit(Ll_reclamacion obj)
    {
      lastQuery = "";
      // The stored row is loaded first so getShortUpdate can compare old and new values; a missing
      // row returns -1, the same value as an SQL error.
      Ll_reclamacion original = find(obj);
      if(original==null)
      {
        return -1;
      }
      Ll_reclamacion o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null; 
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
      
        pp.setLong(i++,o.getIdservicioporllamada());
        pp.setInt(i++,o.getIdestatus());
        pp.setString(i++,o.getAbreviacion());
        pp.setString(i++,o.getTalon());
        pp.setInt(i++,o.getProcede());
        pp.setString(i++,o.getObservaciones());
        // The id is bound last because it is the WHERE parameter.
        pp.setInt(i++,o.getIdll_reclamacion());
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
      
        int key = ps.executeUpdate();
        //registramos el cambio
        if(key >= 0)
        {
          // After the update, lastQuery holds a statement with only the changed columns, or an
          // empty string when nothing changed.
          lastQuery = getShortUpdate(original,o);
        }
        return key;
        }
        catch(SQLException ex)
        {
          LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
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
     * <b>Descripci&oacute;n:</b> Elimina la propiedades del objeto Ll_reclamacion en la tabla callcenter.ll_reclamacion
     * @param o recibe la clase modelo Ll_reclamacion
     * @return regresa el número de registros eliminados.
     */
    @Override
    public int remove(Ll_reclamacion o)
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
          pp.setInt(i++,o.getIdll_reclamacion()); 
          
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
          // Returns the number of rows deleted: 0 when no row has that id, -1 on SQLException.
          int key = ps.executeUpdate();
          return key;
        }
        catch(SQLException ex)
        {
          LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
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
     * <b>Descripci&oacute;n:</b> Busca un objeto Ll_reclamacion en la tabla callcenter.ll_reclamacion
     * @param o recibe la clase modelo Ll_reclamacion
     * @return regresa el objeto Ll_reclamacion encontrado.
     */
    @Override
    public Ll_reclamacion find(Ll_reclamacion o)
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
        pp.setInt(i++,o.getIdll_reclamacion());
        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
        rs = ps.executeQuery();
        // No matching row gives null, which is also what an SQLException gives.
        if(!rs.next())
            {
        return null;
        }
        // The cursor already sits on the row, as getEntityFromRS requires.
        o = getEntityFromRS(rs);
        return o;
        }
        catch(SQLException ex)
        {
          LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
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
     * <b>Descripción:</b> Busca un conjunto de objetos indicados que coincidan con los parametros del join builder
     * @param cb recibe un CriteriaBuilder con los valores de la consulta o null si se quiere trae todos los registros
     * @param jb recibe un JoinBuilder con las condiciones del join de la consulta.
     * @return regresa una lista de ModelMap con la información de la consulta o null si algún error ocurre.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
      // A null JoinBuilder gives an empty list without touching the database, while errors give
      // null.
      if(jb == null)
      {
        return new ArrayList<ModelMap>();
      }
      lastQuery = "";
      ModelMap mm = null;
      List<ModelMap> list = new ArrayList<ModelMap>();
      PreparedStatement ps = null;
        ResultSet rs = null; 
        Connection conn = persistencia.connect(server);
        try
        {
          if(cb == null)
          {
            ps = conn.prepareStatement(jb.toString());
          }
          else
          {
            // With no bound values the criteria text is appended as is, so it must carry its own
            // leading space and keyword.
            if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
              ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria() );
            }
            else
            {
              ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
          }
          int i = 1;
          if(cb!=null)
          {
            if(cb.getValuesList()!=null)
            {
            Iterator it = cb.getValuesList().iterator();
            while(it.hasNext())
            {
              // Values are bound in list order, which must match the order of the ? marks in
              // getPreparedCriteria.
              ps.setObject(i++,it.next());
            }
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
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

          // Parsing starts at column index 1 with no previous join, so the first join in the list
          // supplies this table's alias.
          mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
          if(mm==null)
          {
            continue;
          }
          list.add(mm);
        }
        return list;
        }
        catch(Exception ex)
        {
          // Exception is caught here, not only SQLException, so the RuntimeException from
          // getMapFromRS for a join without a dao class, and reflection failures, are logged and
          // return null.
          LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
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
     * <b>Descripción:</b> Busca un conjunto de objetos Ll_reclamacion que coincidan con los parametros del criteria generador
     * @param cb recibe un CriteriaBuilder con los valores de la consulta o null si se quiere traer todos los registros
     * @return regresa una lista de objetos Ll_reclamacion o null si algún error ocurre.
     */
    @Override
    public List<Ll_reclamacion> findBy(CriteriaBuilder cb)
    {
      lastQuery = "";
        Ll_reclamacion o = null;
        List<Ll_reclamacion> list = new ArrayList<Ll_reclamacion>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        
      Connection conn = persistencia.connect(server);
      try
        {
      if(cb == null)
        {
        
                ps = conn.prepareStatement(FIND_BY_BASE);
        }
        else
        {
          if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
          {
              ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
          }
          else
          {
            ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
          }
        }
        int i = 1;
        if(cb!=null)
        {
          if(cb.getValuesList()!=null)
        {
          Iterator it = cb.getValuesList().iterator();
          while(it.hasNext())
          {
            ps.setObject(i++,it.next());
          }
        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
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
          if(o==null)
          {
            continue;
          }
          list.add(o);
        }
        return list;
        }
        catch(SQLException ex)
        {
          LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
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
     * <b>Descripci&oacute;n:</b> Busca todos los objetos Ll_reclamacion en la tabla callcenter.ll_reclamacion.
     * @return regresa la lista de objetos Ll_reclamacion o null si algún error ocurre.
     */
    @Override
    public List<Ll_reclamacion> findAll()
    {
      // A null criteria selects every row with FIND_BY_BASE.
      return this.findBy(null);
    }
    
    /**
     * <b>Descripción:</b> Regresa un número indicando el total de registros que cumple con la información enviada en CriteraBuilder
     * @param cb recibe un CriteriaBuilder con los valores de la consulta o null si se quiere traer todos los registros
     * @return Tipo entero con el total o -1 si algún error surge.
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
        {
        
                // The query must be a SELECT whose first column of the first row is the count;
                // other columns are ignored.
                ps = conn.prepareStatement(query);
              
        }
        else
        {
          if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
          {
              ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria() );
          }
          else
          {
            ps = conn.prepareStatement(query + cb.getPreparedCriteria());
          }
        }
        int i = 1;
        if(cb!=null)
        {
          
          if(cb.getValuesList()!=null)
        {
          Iterator it = cb.getValuesList().iterator();
          while(it.hasNext())
          {
            ps.setObject(i++,it.next());
          }
             lastQuery = DBUtils.getQueryFromprepareStatement(query+ " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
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
          // No row leaves rows at 0 rather than -1.
          rows =  rs.getInt(1);
        }

        return rows;
        }
      
        catch(SQLException ex)
        {
          LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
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
     * <b>Descripción:</b> Regresa un número indicando el total de registros que cumple con la información enviada en CriteraBuilder
     * @param cb recibe un CriteriaBuilder con los valores de la consulta o null si se quiere traer todos los registros de la tabla
     * @return Tipo entero con el total de registros o -1 si algún error surge.
     */
    @Override
    public int getCount(CriteriaBuilder cb)
    {
      return getCount(cb,GET_COUNT);
    }
    
    /**
     * <b>Descripción:</b> Regresa un número indicando el total de registros totales en la tabla
     * @return Tipo entero con el total o -1 si algún error surge.
     */
    @Override
    public int getCount()
    {
      return getCount(null);
    }
    
    /**
     * <b>Descripci&oacute;n:</b> Obtiene una fecha actualizada de la base de datos
     * @return Regresa fecha actual de la base de datos o null si algún error ocurre.
     */
    @Override
    public Date getCurrentDate()
    {
      PreparedStatement ps = null;
      ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
        // The date comes from the database server's clock, not the JVM's.
        ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
        rs = ps.executeQuery();
        if(!rs.next())
          {
        return null;
        }
        Date o = rs.getTimestamp(1);
        return o;
        }
        catch(SQLException ex)
        {
          LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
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
     * <b>Descripci&oacute;n:</b> Genera un objeto de la clase Ll_reclamacion apartir de un ResultSet enviado
     * @param rs recibe el ResultSet apuntando al registro a convertir. NO MOVER con next()
     * @return regresa un objeto Ll_reclamacion o null si no se envio el ResultSet con datos.
     */
    @Override
    public Ll_reclamacion getEntityFromRS(ResultSet rs) throws SQLException
    {
        Ll_reclamacion o;
    // The null check covers only a null ResultSet; a ResultSet with no current row makes the
    // column reads throw SQLException.
    if(rs==null)
      {
                return null;
            }
            o = new Ll_reclamacion();
    // Columns are read by name, so the order of columns in the SELECT does not matter here.
    o.setIdll_reclamacion(rs.getInt("idll_reclamacion"));
    o.setIdservicioporllamada(rs.getLong("idservicioporllamada"));
    o.setIdestatus(rs.getInt("idestatus"));
    o.setAbreviacion(rs.getString("abreviacion"));
    o.setTalon(rs.getString("talon"));
    o.setProcede(rs.getInt("procede"));
    o.setObservaciones(rs.getString("observaciones"));
            return o;
        }
        
    /**
     * <b>Descripción:</b> Procesa un ResultSet devuelto por un Join para la creación de objetos relacionados
     * @param rs recibe el ResulSet con los datos del join
     * @param index indica la posición actual a recorrer
     * @param join indica el join actual (solo para contar el numero de joins a procesar)
     * @param actual indica el join anterior en la cadena de joins
     * @return regresa un ModelMap con el objeto de origen y los asociados por el join
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws SQLException
     */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws InstantiationException, IllegalAccessException, SQLException
  {
    ModelMap mc = null;
    Ll_reclamacion o = null;
    // A null join iterator gives null, and findBy then skips that row.
    if(rs == null || join == null)
    {
      return null;
    }
    String alias = null;
    if(actual!=null)
    {
      alias = actual.getAlias();
    }
    else
    {
      // The first entity in a chain takes its own join from the shared iterator; later ones
      // receive theirs as actual.
      if(join.hasNext())
      {
        Join j = join.next();
        alias = j.getAlias();
      }
    }
          
       
        o = new Ll_reclamacion();
          // Column names are qualified with the join alias, so the join query must expose columns
          // under names such as alias.idll_reclamacion.
          o.setIdll_reclamacion(rs.getInt(alias + ".idll_reclamacion"));
        // index advances once per column of this table, seven in all; starting from 1 the next dao
        // receives 8.
        index++;
        o.setIdservicioporllamada(rs.getLong(alias + ".idservicioporllamada"));
        index++;
        o.setIdestatus(rs.getInt(alias + ".idestatus"));
        index++;
        o.setAbreviacion(rs.getString(alias + ".abreviacion"));
        index++;
        o.setTalon(rs.getString(alias + ".talon"));
        index++;
        o.setProcede(rs.getInt(alias + ".procede"));
        index++;
        o.setObservaciones(rs.getString(alias + ".observaciones"));
        index++;
        //ok procesamos el siguiente join
    if(join.hasNext())
        {
          Join j = join.next();
          // Each following join must name a dao class, which is built through the injector and
          // parses its own columns from the same row.
          if(j.getDao() == null)
          {
            throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
          }

         GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
         // The iterator is shared, so each dao in the chain consumes exactly one join before
         // passing it on.
         mc = dao.getMapFromRS(rs,index,join,j);
        }
        else
        {
          //finalizamos nuestro ciclo
          mc = new ModelMap(new HashMap<String, Object>());
        }
    mc.addModel(alias,o);
        return mc;
    }
    
  
  
  /**
   * Builds a readable UPDATE with only the columns that differ between before and after, with the
   * values written in; used only for lastQuery and never executed.
   */
  private String getShortUpdate(Ll_reclamacion before, Ll_reclamacion after) throws SQLException
  {
    ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE callcenter.ll_reclamacion SET ";
    // When called from edit this does not differ, since the original was looked up by the same id.
    if(before.getIdll_reclamacion() != after.getIdll_reclamacion())
    {
      temp += "idll_reclamacion = ?, ";
      lista.add(after.getIdll_reclamacion());
    }
    
    if(before.getIdservicioporllamada() != after.getIdservicioporllamada())
    {
      temp += "idservicioporllamada = ?, ";
      lista.add(after.getIdservicioporllamada());
    }
    
    if(before.getIdestatus() != after.getIdestatus())
    {
      temp += "idestatus = ?, ";
      lista.add(after.getIdestatus());
    }
    
    // Objects.equals treats two null strings as equal, so a column that stays null is not listed.
    if(!Objects.equals(before.getAbreviacion(), after.getAbreviacion()))
    {
      temp += "abreviacion = ?, ";
      lista.add(after.getAbreviacion());
    }
    
    if(!Objects.equals(before.getTalon(), after.getTalon()))
    {
      temp += "talon = ?, ";
      lista.add(after.getTalon());
    }
    
    if(before.getProcede() != after.getProcede())
    {
      temp += "procede = ?, ";
      lista.add(after.getProcede());
    }
    
    if(!Objects.equals(before.getObservaciones(), after.getObservaciones()))
    {
      temp += "observaciones = ?, ";
      lista.add(after.getObservaciones());
    }
    
    // No differing column gives an empty string rather than an UPDATE with an empty SET.
    if(temp.equals("UPDATE callcenter.ll_reclamacion SET "))
    {
      return "";
    }
    // Drops the trailing ", ". For example, when only talon changed the result is "UPDATE
    // callcenter.ll_reclamacion SET talon = ? WHERE idll_reclamacion = ?" with the new talon and
    // the id filled in.
    temp = temp.substring(0,temp.length()-2);
    temp += " WHERE idll_reclamacion = ?";
    // The id goes last to match the WHERE placeholder.
    lista.add(after.getIdll_reclamacion());
    return DBUtils.getQueryFromprepareStatement(temp,lista);
    
  }
}
