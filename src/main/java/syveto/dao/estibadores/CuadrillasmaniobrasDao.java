package syveto.dao.estibadores;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.estibadores.Cuadrillasmaniobras;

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
import java.util.Objects;
import java.util.logging.Level;

/**
*   Representa el DAO <code>cuadrillasmaniobras<code> en la base de datos:<br /> * estibadores
**/
public class CuadrillasmaniobrasDao implements GenericDao<Cuadrillasmaniobras> {

  /**
  * Unidad de persistencia para peticiones a base de datos
  **/
  protected Persistencia persistencia; // Injectada
  
  /**
  * Servidor de base de datos en el cual acceder
  **/
  protected String server; // Injectado
  
  /**
  * Muestra la ultima query ejecutada en el DAO
  **/
  protected String lastQuery = "";
  
  /**
  * Consulta de conteo de registros SQL
  **/
  private static final String GET_COUNT = "SELECT COUNT(*) FROM estibadores.cuadrillasmaniobras";
  
  /**
  * Consulta por defecto SQL
  **/
  private static final String FIND_BY_BASE = "SELECT * FROM estibadores.cuadrillasmaniobras";

  /**
  * Consulta por índice primario SQL
  **/
  private static final String FIND_BY_ID = 
      "SELECT * FROM estibadores.cuadrillasmaniobras WHERE idcuadrilla = ? "; 
  
  /**
  * Inserta un nuevo registro
  **/
  private static final String INSERT = 
      "INSERT INTO estibadores.cuadrillasmaniobras VALUES (null,?,?,?,?,?)";
  
  /**
  * Elimina un registro
  **/
  private static final String DELETE = 
      "DELETE FROM estibadores.cuadrillasmaniobras WHERE idcuadrilla = ? "; 
  
  /**
  * Actualiza un registro 
  **/
  private static final String UPDATE = 
      "UPDATE estibadores.cuadrillasmaniobras SET idoficina = ?, nombre = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE idcuadrilla = ?"; 

  /**
  * Constructor por defecto con inyeccion de dependencias.<br />
  * <b>NOTA:</b> No se usar el contructor como tal<br />
  * 
  * @param persistencia Instancia de <code>Persistencia</code>, utilizada para conectarse a la base de datos
  * @param server Servidor al cual se desea conectar.
  **/
  @Inject
  public CuadrillasmaniobrasDao(Persistencia persistencia, @Named("Server13") String server) {
    // Every method opens its own connection to this server and closes it in its finally block, so
    // no connection is kept between calls.
    this.persistencia = persistencia;
    this.server = server;
  }

  /**
  * Devuelve la ultima consulta ejecutada por el DAO
  * 
  * @return Cadena con la ultima consulta
  **/
  public String getLastQuery() {
    return this.lastQuery;
  }
    
  @Override
  public long create(Cuadrillasmaniobras o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement(CuadrillasmaniobrasDao.INSERT, PreparedStatement.RETURN_GENERATED_KEYS);

      PreparedParams pp = new PreparedParams(ps);

      /**
      * Iindex que controla los parametros del PreparedStament
      */
      int i = 1;

      // INSERT has no column list, so these five values must follow the table's column order after
      // the first column, which is sent as null.
      pp.setString(i++, o.getIdoficina());

      pp.setString(i++, o.getNombre());

      pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null );

      pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null );

      pp.setInt(i++,  o.getIdpersonal());

      this.lastQuery = DBUtils.getQueryFromprepareStatement(CuadrillasmaniobrasDao.INSERT, pp.getParamLIst());
      // This holds the affected row count until a generated key replaces it. If the driver returns
      // no key, the count, normally 1, is returned instead of an id. -1 means the insert failed.
      long key = ps.executeUpdate();

      rs = ps.getGeneratedKeys();
      if (rs.next()) {
        key = rs.getLong(1);        
      }
      return key;
    }
    catch(SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }
    finally {
      // Result set, statement and connection are released on every path, including early returns
      // and errors.
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }  

 
  @Override
  public int edit(Cuadrillasmaniobras obj) {
    this.lastQuery = "";
    // The stored row is read first. It is the "before" side for getShortUpdate, and when the id
    // does not exist it makes the method return -1 without running the UPDATE.
    Cuadrillasmaniobras original = this.find(obj);
    if (original != null) {
      Cuadrillasmaniobras o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(this.server);
      try {
        ps = conn.prepareStatement(CuadrillasmaniobrasDao.UPDATE);
        PreparedParams pp = new PreparedParams(ps);

        /**
        * Iindex que controla los parametros del PreparedStament
        */
        int i = 1;

        // Bind order must match the UPDATE placeholders: five data columns, then idcuadrilla for
        // the WHERE.
        pp.setString(i++, o.getIdoficina());

        pp.setString(i++, o.getNombre());

        pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null );

        pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null );

        pp.setInt(i++,  o.getIdpersonal());

        pp.setLong(i++, o.getIdcuadrilla());

        this.lastQuery = DBUtils.getQueryFromprepareStatement(CuadrillasmaniobrasDao.UPDATE, pp.getParamLIst());
        // After the update, lastQuery holds only the changed columns from getShortUpdate, not the
        // full UPDATE. It is empty when nothing differed from the stored row.
        int key = ps.executeUpdate();
        if (key >= 0) {
          this.lastQuery = this.getShortUpdate(original, o);
        }
        return key;
      }
      catch(SQLException ex) {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        return -1;
      }
      finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }
    return -1;
  }  

  @Override
  public int remove(Cuadrillasmaniobras o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement(CuadrillasmaniobrasDao.DELETE);
      PreparedParams pp = new PreparedParams(ps);

      /**
      * Iindex que controla los parametros del PreparedStament
      */
      int i = 1;

      pp.setLong(i++, o.getIdcuadrilla());

      this.lastQuery = DBUtils.getQueryFromprepareStatement(CuadrillasmaniobrasDao.DELETE, pp.getParamLIst());
      int key = ps.executeUpdate();
      return key;
    }
    catch(SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }
    finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }  

  /**
  * Busca un objeto en la base de datos por su llave primaria<br />
  * <br />
  * 
  * @param o Instancia de la clase <code>Cuadrillasmaniobras</code> a buscarse
  * @return Objeto de tipo <code>Cuadrillasmaniobras</code>
  **/
  @Override
  public Cuadrillasmaniobras find(Cuadrillasmaniobras o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement(CuadrillasmaniobrasDao.FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);

      /**
      * Iindex que controla los parametros del PreparedStament
      */
      int i = 1;

      pp.setLong(i++, o.getIdcuadrilla());

      this.lastQuery = DBUtils.getQueryFromprepareStatement(CuadrillasmaniobrasDao.FIND_BY_ID, pp.getParamLIst());
      // Only the first matching row is used. The argument is replaced by a new instance, so the
      // caller's object is left unchanged. Null means not found or a database error.
      rs = ps.executeQuery();
      if (!rs.next()) {
        return null;
      }

      o = this.getEntityFromRS(rs);
      return o;
    }
    catch(SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }  
  
  /**
  * Busca un objeto en la base de datos por un criterio (CriteriaBuilder) y crea el join de dependencias (JoinBuilder)<br />
  * <br />
  * 
  * @param cb Criterios de busqueda
  * @param jb Join de dependencias
  * @return Lista de objetos de tipo <code>ModelMap</code>
  **/
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
      // Without a JoinBuilder there is no SELECT to run, so an empty list is returned and no
      // connection is opened.
      if (jb == null) {
      return new ArrayList<ModelMap>();
    }
    this.lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<ModelMap>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(this.server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      }
      else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      }

      /**
      * Iindex que controla los parametros del PreparedStament
      */
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          this.lastQuery = jb.toString() + cb.getPreparedCriteria(); 
        }
      } else {
        this.lastQuery = jb.toString();
      }

      rs = ps.executeQuery();
      while(rs.next()) {
        // A fresh iterator is built for every row because getMapFromRS consumes joins from it as
        // it walks the chain. Rows that map to null are skipped, not added as empty entries.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) {
          list.add(mm);
        }
      } // fin while
      return list;
    }
    catch(Exception ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }  
  
  /**
  * Busca un objeto en la base de datos por un criterio (CriteriaBuilder)<br />
  * <br />
  * 
  * @param cb Criterios de busqueda
  * @return Lista de objetos de tipo <code>Cuadrillasmaniobras</code>
  **/
  @Override
  public List<Cuadrillasmaniobras> findBy(CriteriaBuilder cb) {
    this.lastQuery = "";
    Cuadrillasmaniobras o = null;
    List<Cuadrillasmaniobras> list = new ArrayList<Cuadrillasmaniobras>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(this.server);
    try {
      if (cb == null) {
        // A null CriteriaBuilder returns every row. findAll relies on this.
        ps = conn.prepareStatement(CuadrillasmaniobrasDao.FIND_BY_BASE);
      }
      else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(CuadrillasmaniobrasDao.FIND_BY_BASE + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(CuadrillasmaniobrasDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
      }

      /**
      * Iindex que controla los parametros del PreparedStament
      */
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(CuadrillasmaniobrasDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          this.lastQuery = CuadrillasmaniobrasDao.FIND_BY_BASE + cb.getPreparedCriteria(); 
        }
      } else {
        this.lastQuery = CuadrillasmaniobrasDao.FIND_BY_BASE;
      }

      rs = ps.executeQuery();
      while(rs.next()) {
        o = this.getEntityFromRS(rs);
        if (o != null) {
          list.add(o);
        }
      } // fin while
      return list;
    }
    catch(SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      // Null signals a database error, and an empty list signals no matches.
      return null;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }  
  
  /**
  * Busca todos los objetos de este DAO
  * 
  * @return Lista parametrizada de tipo <code>Cuadrillasmaniobras</code>
  **/
  @Override
  public List<Cuadrillasmaniobras> findAll() {
    return this.findBy(null);
  }  
  
  /**
  * Obtiene un conteo de registros en base de datos por un criterio (CriteriaBuilder)<br />
  * Este metodo es flexible ya que se puede modificar la consulta base para hacer consultas mas complejas
  * con joins y otras sentencias, por el contrario este metodo es menos amigable debido a que la consulta generada
  * depende de la forma en como se inserto la consulta base
  * <br />
  * 
  * @param cb Criterios de busqueda (importante incluir el WHERE en esta clausula)
  * @param query Consulta base
  * @return int indicando el conteo de registros
  **/
  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = persistencia.connect(this.server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(query);
      }
      else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      }

      /**
      * Iindex que controla los parametros del PreparedStament
      */
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          this.lastQuery = query + cb.getPreparedCriteria(); 
        }
      } else {
          this.lastQuery = query;
      }

      rs = ps.executeQuery();
      if(rs.next()) {
        rows = rs.getInt(1);
      }
      return rows;
    }
    catch(SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }  

  /**
  * Obtiene un conteo de registros en base de datos por un criterio (CriteriaBuilder)<br />
  * Este metodo esta orientado a obtener conteos en una sola tabla y no es compatible con joins,
  * si fuera necesario el uso de joins en la consulta consultar el metodo:<br />
  * <br />
  * <b>public int getCount(CriteriaBuilder cb, String query)</b>
  * <br />
  * 
  * @param cb Criterios de busqueda
  * @return int indicando el conteo de registros
  **/
  @Override
   public int getCount(CriteriaBuilder cb) {
    // GET_COUNT already selects from the table, so a CriteriaBuilder with values gets " WHERE "
    // added by the general getCount.
    return this.getCount(cb, CuadrillasmaniobrasDao.GET_COUNT);
  }
  
  /**
  * Obtiene un conteo de registros en base de datos por un criterio (CriteriaBuilder)<br />
  * Este metodo esta orientado a obtener conteos en una sola tabla y no es compatible con joins,
  * si fuera necesario el uso de joins en la consulta consultar el metodo:<br />
  * <br />
  * <b>public int getCount(CriteriaBuilder cb, String query)</b>
  * <br />
  * 
  * @return int indicando el conteo de registros
  **/
  @Override
  public int getCount() {
    return this.getCount(null);
  }
  
  /**
  * Obtiene la fecha actual (NOW) de la base de datos
  * 
  * @return Objeto de tipo java.util.Date
  **/
  @Override
   public java.util.Date getCurrentDate() {
    /**
    * Consulta SQL
    **/
    String q = "SELECT CURRENT_TIMESTAMP";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement(q);
      rs = ps.executeQuery();
      if (!rs.next()) {
        return null;
      }
      // The database clock is used, not the JVM clock. The Timestamp is returned as a
      // java.util.Date.
      java.util.Date o = rs.getTimestamp(1);
      return o;
    }
    catch(SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, q, Thread.currentThread().getStackTrace());
      return null;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }
  
  /**
  * Obtiene una instancia de <code>Cuadrillasmaniobras</code> apartir de un <code>ResultSet</code>
  * 
  * @param rs 
  * @return Cuadrillasmaniobras
  **/
  @Override
  public Cuadrillasmaniobras getEntityFromRS(ResultSet rs) throws SQLException {
    Cuadrillasmaniobras o = null;
    if (rs != null) {
      o = new Cuadrillasmaniobras();

      // getLong and getInt return 0 for SQL NULL, so a null idpersonal reads back as 0.
      o.setIdcuadrilla(rs.getLong("idcuadrilla"));

      o.setIdoficina(rs.getString("idoficina"));

      o.setNombre(rs.getString("nombre"));

      // Columns are read by name, so the order of the SELECT * columns does not matter here.
      o.setFechamod(rs.getDate("fechamod"));

      o.setHoramod(rs.getTime("horamod"));

      o.setIdpersonal(rs.getInt("idpersonal"));

      return o;
    }
    return null;

  }

  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Cuadrillasmaniobras o = null;
    if (rs != null && join != null) {
      String alias = null;
      // A non-null actual means a previous DAO already took this join from the iterator. Without
      // it, the first join is taken here to get the alias that prefixes every column label.
      if(actual != null) {
        alias = actual.getAlias();
      }
      else if(join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }

      o = new Cuadrillasmaniobras();

      o.setIdcuadrilla(rs.getLong(alias + ".idcuadrilla"));
      // index advances once per column read, six here, so the next DAO gets the position after
      // this entity's columns. For example, called with 1, it passes 7 on.
      index++;
      
      o.setIdoficina(rs.getString(alias + ".idoficina"));
      index++;
      
      o.setNombre(rs.getString(alias + ".nombre"));
      index++;

      o.setFechamod(rs.getDate(alias + ".fechamod"));
      index++;

      o.setHoramod(rs.getTime(alias + ".horamod"));
      index++;

      o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
      index++;

      // El siguiente join continua armando el mapa con su propio DAO
      if(join.hasNext()) {
        Join j = join.next();
        if (j.getDao() == null) {
            throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      }
      else {
        mc = new ModelMap(new HashMap());
      }

      mc.addModel(alias, o);
    }
    return mc;
  }

  private String getShortUpdate(Cuadrillasmaniobras before, Cuadrillasmaniobras after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<Object>();
    String temp = "UPDATE estibadores.cuadrillasmaniobras SET ";
    
    if (before.getIdcuadrilla() != after.getIdcuadrilla()) {
      temp += "idcuadrilla = ?, ";
      lista.add(after.getIdcuadrilla());
    }

    if (!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
      temp += "idoficina = ?, ";
      lista.add(after.getIdoficina());
    }
    
    if (!Objects.equals(before.getNombre(), after.getNombre())) {
      temp += "nombre = ?, ";
      lista.add(after.getNombre());
    }

    // Dates are compared in two steps. The first catches a non-null old value that differs from
    // the new one. The second catches null on one side only, including null replaced by a value.
    if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    }

    if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
      temp += "horamod = ?, ";
      lista.add(after.getHoramod());
    } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
      temp += "horamod = ?, ";
      lista.add(after.getHoramod());
    }

    if (before.getIdpersonal() != after.getIdpersonal()) {
     temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }

    // If no column changed, the result is an empty string. Otherwise the trailing ", " is cut and
    // the id is bound last. For example, a change only to nombre gives "UPDATE ... SET nombre = ?
    // WHERE idcuadrilla = ?" with the values [nombre, id].
    if (!temp.equals("UPDATE estibadores.cuadrillasmaniobras SET ")) {
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE idcuadrilla = ?";
      lista.add(after.getIdcuadrilla());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }
  
}
