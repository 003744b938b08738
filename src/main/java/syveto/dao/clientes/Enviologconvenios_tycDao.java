package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Enviologconvenios_tyc;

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

/**
 * Clase para acceso a base de datos para el modelo 
 * Enviologconvenios_tyc.
 */
public class Enviologconvenios_tycDao implements GenericDao<Enviologconvenios_tyc> {

  /**
   * Each method opens its own connection to server through persistencia and closes it in finally.
   */
  protected Persistencia persistencia;
  protected String server;
  /**
   * SQL text of the last call with its parameters inlined, kept for logging. It is one field for
   * the whole instance, and every method overwrites it.
   */
  protected String lastQuery = "";


  private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.enviologconvenios_tyc";

  private static final String FIND_BY_BASE = "SELECT * FROM clientes.enviologconvenios_tyc";

  private static final String FIND_BY_ID = "SELECT * FROM clientes.enviologconvenios_tyc WHERE "
    + "idoficina = ? ";

  private static final String INSERT = "INSERT INTO clientes.enviologconvenios_tyc VALUES (?,?,?)";
  private static final String DELETE = "DELETE FROM clientes.enviologconvenios_tyc WHERE "
    + "idoficina = ? ";
  private static final String UPDATE = "UPDATE clientes.enviologconvenios_tyc SET indice = ?, ip = ?"
    + " WHERE idoficina = ?";

  /**
   * Constructor.
   */
  @Inject
  public Enviologconvenios_tycDao(Persistencia persistencia, @Named("Server13")
    String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  /**
   * Regresa una cadena con el ultimo query ejecutado.
   *
   */
  public String getLastQuery() {
    return this.lastQuery;
  }

  /**
   * Inserta un nuevo registro en la base de datos con
   * los datos del objeto enviologconvenios_tyc.
   * @return número de registros insertados, -1 si hay error.
   */
  @Override
  public long create(Enviologconvenios_tyc o) {
    // Cleared first so a failure before the query text is built logs "" rather than a previous
    // call's query.
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement(INSERT);

      PreparedParams pp = new PreparedParams(ps);
	  
      // INSERT has no column list, so values bind by table column position: indice, idoficina, ip.
      // This order must match the table definition.
      int i = 1;
      pp.setLong(i++, o.getIndice());
      pp.setString(i++, o.getIdoficina());
      pp.setString(i++, o.getIp());

      
      this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      
      long key;
      key = ps.executeUpdate();
      
      return key;
      
    } catch (SQLException ex) {
      // Errors are logged with the last query text and reported as -1 instead of being thrown.
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  /**
   * Edita un registro en la base de datos con
   * los datos del objeto enviologconvenios_tyc.
   * @return número de registros afectados.
   */
  @Override
  public int edit(Enviologconvenios_tyc obj) {
    this.lastQuery = "";
    Enviologconvenios_tyc o;
    // Reads the current row by idoficina first. If there is none, it returns -1 without running
    // the UPDATE. The row read is only used to build the diff for lastQuery.
    Enviologconvenios_tyc original = this.find(obj);
    if (original == null) {
      return -1;
    }
    else {
      o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try {
        ps = conn.prepareStatement(UPDATE);

      PreparedParams pp = new PreparedParams(ps);
      
      // Binding order must match the UPDATE placeholders: indice, then ip, then idoficina for the
      // WHERE. idoficina is the row key here, so edit never changes it.
      int i = 1;
      pp.setLong(i++, o.getIndice());
      pp.setString(i++, o.getIp());
      pp.setString(i++, o.getIdoficina());
      
      this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        
        int key;
        key = ps.executeUpdate();

        if (key >= 0) {

          // After the update runs, lastQuery holds the shorter diff against the row read before it
          // instead of the full UPDATE. It is "" when no column changed.
          this.lastQuery = this.getShortUpdate(original, o);
        }
        
        return key;
      } catch (SQLException ex) {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        return -1;
      } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }
    
  }

  /**
   * Borra un registro en la base de datos con los datos
   * del objeto enviologconvenios_tyc.
   * @return número de registros afecatados.
   */
  @Override
  public int remove(Enviologconvenios_tyc o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      
      int i = 1;
      pp.setString(i++, o.getIdoficina());
      
      this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      
      int key;
      // Returns the number of rows deleted, which is 0 when no row has that idoficina.
      key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  /**
   * Busca un registro en la base de datos con los datos
   * del objeto enviologconvenios_tyc.
   * @return regresa el objeto encontrado si existe, null si
   * no existe.
   */
  @Override
  public Enviologconvenios_tyc find(Enviologconvenios_tyc o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      
      PreparedParams pp = new PreparedParams(ps);
      
      int i = 1;
      pp.setString(i++, o.getIdoficina());

      this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      
      rs = ps.executeQuery();
      // Only the first row is mapped, and idoficina is the only key used for the lookup.
      if(!rs.next()) {
        return null;
      }
      o = this.getEntityFromRS(rs);
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }  finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }


  /**
   * Busca registros en la base de datos con los datos 
   * del objeto contenido en CriteriaBuilder y los join 
   * descritos en JoinBuilder.
   * @return ModelMap conteniendo el objeto de tipo Modelo y todos
   * los objetos de los modelos que tienen join con él, si no
   * existen regresa una lista vacía. Si JoinBuilder es nulo
   * regresa una lista vacía.
   */
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    // A null JoinBuilder gives an empty list. A SQL or mapping failure below gives null instead,
    // so callers can tell the two apart.
    if (jb == null) {
      return new ArrayList<>();
    }
    this.lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    
    try {
      if (cb == null)   {
        ps = conn.prepareStatement(jb.toString());
      } else {
        // " WHERE " is inserted only when the criteria carries values. Otherwise
        // getPreparedCriteria() is appended directly and must bring its own leading separator.
        if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
          ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        }
          
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          this.lastQuery = jb.toString()+cb.getPreparedCriteria();
        }

      } else {
        this.lastQuery = jb.toString();
      }   
        
        
      rs = ps.executeQuery();
      while(rs.next()) {
        // Column index starts at 1 and a fresh iterator is used per row, so each row maps every
        // join from the start.
        mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) {
          list.add(mm);
        }
      }
      return list;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }  catch (Exception ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }


  /**
   * Busca registros en la base de datos con los datos 
   * del objeto contenido en CriteriaBuilder.
   * @return lista de objetos de tipo modelo que cumplen con los criterios 
   * del objeto CriteriaBuilder, si no existen regresa una lista vacía. 
   */
  @Override
  public List<Enviologconvenios_tyc> findBy(CriteriaBuilder cb) {
    this.lastQuery = "";
    Enviologconvenios_tyc o = null;
    List<Enviologconvenios_tyc> list = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      if (cb == null)   {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else {
        // Same WHERE rule as findBy with joins. A null CriteriaBuilder runs FIND_BY_BASE
        // unfiltered.
        if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
          ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
        }
      }
      int i = 1;
      if (cb != null) {

        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          this.lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
        }

      } else {
        this.lastQuery = FIND_BY_BASE;
      }
        
      rs = ps.executeQuery();
      while(rs.next()) {
        o = this.getEntityFromRS(rs);
        if (o != null) {
          list.add(o);
        }
      }
      return list;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }


  /**
   * Regresa una lista con todos los registros de la tabla.
   * @return lista de objetos de tipo modelo con todos registros
   * de la tabla, si no existen regresa una lista vacía.
   */
  @Override
  public List<Enviologconvenios_tyc> findAll() {
  
    // Null criteria means every row of the table.
    return this.findBy(null);
  }


  /**
   * Regresa el numero de registros que retornaria el query.
   * @param cb contiene los criterios para realizar la busqueda.
   * @return  número de registros regresados por la búsqueda, si no hubo coincidencias regresa 0, si hay error regresa -1.
   */
  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = this.persistencia.connect(this.server);
    
    try {
      if (cb == null)   {
        // query is the base SELECT, and criteria are appended with the same WHERE rule as findBy.
        // rows stays 0 when the query returns no row.
        ps = conn.prepareStatement(query);
      } else {
        if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
          ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(query + cb.getPreparedCriteria());
        }
      }
      
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          this.lastQuery = query+cb.getPreparedCriteria();
        }
      } else {
        this.lastQuery = query;
      }
        
      rs = ps.executeQuery();
      if (rs.next()) {
        rows = rs.getInt(1);
      }
      return rows;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return -1;      
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }


  /**
   * Regresa el numero de registros que retornaria el query.
   * @param cb contiene los criterios para realizar la busqueda.
   * @return número de registros regresados por la busqueda, si no hubo coincidencias regresa 0, si hay error regresa -1.
   */
  @Override
  public int getCount(CriteriaBuilder cb) {

    // Counts over the whole table, narrowed only by cb.
    return this.getCount(cb, GET_COUNT);
  }

  /**
   * Regresa el numero de registros totales de la tabla.
   * @return número de registros totales.
   */
  @Override
  public int getCount() {

    return this.getCount(null);
  }


  /**
   * Regresa el timestamp del motor de base de datos.
   * @return null en caso de error, fecha del motor en el caso de éxito.
   */
  @Override
  public Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if(!rs.next()) {
        return null;
      }
      // The Timestamp from the database is returned as a Date without conversion.
      Date o = rs.getTimestamp(1); 
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * Recibe un ResultSet con un registro regresado por una consulta
   * a la base de datos. Crea y llena un objeto enviologconvenios_tyc.
   * @param rs Resultset con resultado.
   * @return Objeto enviologconvenios_tyc con los datos de un registro.
   */
  @Override
  public Enviologconvenios_tyc getEntityFromRS(ResultSet rs) throws SQLException {
    Enviologconvenios_tyc o = null;

    // Reads the row the ResultSet is already on, so the caller must have called next() first.
    if (rs != null) {
      o = new Enviologconvenios_tyc();
      o.setIndice(rs.getLong("indice"));
      o.setIdoficina(rs.getString("idoficina"));
      o.setIp(rs.getString("ip"));
      return o;
    }
    return null;
  }


  /**
   * Recibe un ResultSet con un registro regresado por una consulta
   * a la base de datos. Crea y llena un objeto enviologconvenios_tyc
   * y agrega los objetos de otras clase con los que tiene join.
   *
   * @param rs Resultset con resultado de la consulta con joins, en caso de no tener join, el join debe de estar vacío.
   * @param join Iterador con los joins necesarios.
   * @return Objeto ModelMap con mapeado y la llave es el alias de esta clase. Si rs o join son nulos regresa null.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

    ModelMap mc = null;
    Enviologconvenios_tyc o = null;
    GenericDao dao;
    Join j;
    String alias = null;
    if (rs != null && join != null) {
      if (actual != null) {
        alias = actual.getAlias();
      } else {
        if (join.hasNext()) {
          j = join.next();
          alias = j.getAlias();
        }
      }
      o = new Enviologconvenios_tyc();
      o.setIndice(rs.getLong(alias+".indice"));
      index = index + 1;
      o.setIdoficina(rs.getString(alias+".idoficina"));
      index = index + 1;
      o.setIp(rs.getString(alias+".ip"));
      index = index + 1;
      
      if (join.hasNext()) {
        j = join.next();
        if (j.getDao() == null) {
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      } else {
        // Only the last model in the chain creates the map. Each level then adds its own model
        // under its alias on the way back.
        mc = new ModelMap(new HashMap<>());
      }
      mc.addModel(alias, o);
    }
    
    return mc;
  }
  
  /**
   * Builds a log-only UPDATE that lists just the columns whose values differ between before and
   * after, keyed by the new idoficina. For example, if indice goes from 5 to 7 and nothing else
   * changes, it gives "UPDATE clientes.enviologconvenios_tyc SET indice = ? WHERE idoficina = ?"
   * with parameters [7, idoficina]. If nothing changed, it returns "".
   */
  private String getShortUpdate(Enviologconvenios_tyc before, Enviologconvenios_tyc after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE clientes.enviologconvenios_tyc SET ";
    
      if (before.getIndice() != (after.getIndice())) {
        temp += "indice = ?, ";
        lista.add(after.getIndice());
      }

      if (!before.getIdoficina().equals(after.getIdoficina())) {
        temp += "idoficina = ?, ";
        lista.add(after.getIdoficina());
      }

      if (!before.getIp().equals(after.getIp())) {
        temp += "ip = ?, ";
        lista.add(after.getIp());
      }
    

    if (!temp.equals("UPDATE clientes.enviologconvenios_tyc SET ")) {
      // Drops the trailing ", " left by the last column added, so the SET list has no dangling
      // comma.
      temp = temp.substring(0, temp.length()-2);
      temp += " WHERE idoficina = ?";
      lista.add(after.getIdoficina());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    } else {
      return "";
    }
  }
  
}
