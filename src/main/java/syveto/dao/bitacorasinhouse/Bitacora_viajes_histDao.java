/*
 * Reads and writes rows of the bitacorasinhouse.bitacora_viajes_hist table through JDBC, turning
 * each row into a Bitacora_viajes_hist with getEntityFromRS, or, for joined queries, into a
 * ModelMap built by getMapFromRS together with the DAOs of the other joined tables. Every method
 * that runs SQL takes its own connection from Persistencia for the injected server name, binds
 * values through PreparedParams or setObject, and closes the result set, statement and connection
 * in a finally block. SQL errors are logged with the text in lastQuery and turned into -1 or null
 * instead of being thrown. An instance keeps two pieces of state between calls: lastQuery, which
 * each call overwrites, and the IGNORE flag, which only create reads. edit first reloads the
 * stored row with find, runs the full UPDATE, then replaces lastQuery with a shorter statement
 * that lists only the changed columns.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Bitacora_viajes_hist;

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

/**
 * GenericDao implementation for Bitacora_viajes_hist; the instance is not stateless, because
 * lastQuery and IGNORE outlive each call, so callers that share one instance see each other's last
 * query and IGNORE setting.
 */
public class Bitacora_viajes_histDao implements GenericDao<Bitacora_viajes_hist> {

  /**
   * Source of connections; each SQL method asks it for a new connection to the server named by the
   * server field and closes that connection before returning.
   */
  protected Persistencia persistencia;
  /**
   * Name handed to persistencia.connect on every call; it comes from the Guice binding named in
   * the constructor and does not change afterwards.
   */
  protected String server;
  /**
   * SQL text of the latest statement with its parameter values filled in, kept for logging and for
   * getLastQuery; each SQL method except getCurrentDate resets it to "" first, so after a failure
   * it holds either "" or the statement that failed.
   */
  protected String lastQuery = "";
  // Variables y métodos para generar InsertIgnores
  protected boolean IGNORE = false;
  // Sentencias SELECT
  private static final String GET_COUNT = "SELECT COUNT(*) " + "FROM bitacorasinhouse.bitacora_viajes_hist"; 
  /**
   * Base SELECT for findBy(CriteriaBuilder); the criteria text is appended to it, with or without
   * " WHERE ", depending on whether the criteria carry values.
   */
  private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.bitacora_viajes_hist";  
  /**
   * Single-row lookup by primary key, used by find and, through find, by edit to load the stored
   * row before updating.
   */
  private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.bitacora_viajes_hist WHERE id_viaje_historico = ? ";
  // Sentencias INSERT
  private static final String INSERT = "INSERT INTO bitacorasinhouse.bitacora_viajes_hist VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  /**
   * Same statement as INSERT but with IGNORE, chosen by create when isIGNORE() is true; as with
   * INSERT there is no column list, so the leading null fills the first table column and the
   * placeholders must be bound in the table's column order.
   */
  private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.bitacora_viajes_hist VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  // Sentencia DELETE
  private static final String DELETE = "DELETE " + "FROM bitacorasinhouse.bitacora_viajes_hist WHERE id_viaje_historico = ? ";
  // Sentencia UPDATE
  private static final String UPDATE = "UPDATE bitacorasinhouse.bitacora_viajes_hist SET id_viaje = ?, "
  + "identificador = ?, "
  + "id_esquema = ?, "
  + "fecha_documentacion = ?, "
  + "id_cliente_inhouse = ?, "
  + "id_unidad = ?, "
  + "id_remolque = ?, "
  + "id_lugar_carga = ?, "
  + "id_ciudad_origen = ?, "
  + "id_cliente_destino = ?, "
  + "id_ciudad_destino = ?, "
  + "fecha_carga = ?, "
  + "hora_carga = ?, "
  + "fecha_descarga = ?, "
  + "hora_descarga = ?, "
  + "cla_talon = ?, "
  + "no_guia = ?, "
  + "suma_flete = ?, "
  + "id_negociacion_casetas = ?, "
  + "monto_casetas = ?, "
  + "distancia_kilometros = ?, "
  + "cla_talon_maniobras = ?, "
  + "id_vale_maniobras = ?, "
  + "id_estatus_viaje = ?, "
  + "observaciones = ?, "
  + "tiene_devoluciones = ?, "
  + "observaciones_devoluciones = ?, "
  + "ticket = ?, "
  + "cajas_reportadas = ?, "
  + "cajas_recibidas = ?, "
  + "piezas_reportadas = ?, "
  + "piezas_recibidas = ?, "
  + "id_estatus_libinterno = ?, "
  + "id_estatus_libexterno = ?, "
  + "estatus_liquidacion = ?, "
  + "fecha_mod = ?, "
  + "hora_mod = ?, "
  + "id_personal_mod = ? WHERE id_viaje_historico = ?";
  /**
   * Guice injects the connection source and the server name; IGNORE is set to false here, so every
   * new instance inserts with the plain INSERT until setIGNORE(true) is called.
   */
  @Inject
  public Bitacora_viajes_histDao(Persistencia persistencia,@Named("Server23")String server) {
    this.persistencia = persistencia;
    this.server = server;
    this.IGNORE = false;
  }

  /**
   * Returns the query text recorded by the most recent call on this instance, "" if that call
   * reset it and failed before recording anything.
   */
  public String getLastQuery(){
    return lastQuery;
  }
  /**
  * Permite guardar un objeto de tipo Bitacora_viajes_hist en la base de datos
  * @param o objeto Bitacora_viajes_hist a guardar
  * @return regresa long si el registro se pudo guardar en caso contrario -1
  */
  @Override
  public long create(Bitacora_viajes_hist o) {
    // Cleared first so that a failure while preparing the statement logs an empty query, not one
    // left over from an earlier call.
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    // The connection is obtained outside the try, so whatever connect does on failure happens
    // before any statement is prepared.
    Connection conn = this.persistencia.connect(server);
    try {
			// The IGNORE flag picks the statement; both variants ask for generated keys so the new
			// row's key can be returned.
			if(isIGNORE())
				ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
			else
				ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
      // PreparedParams wraps the statement and records each bound value, and getParamLIst later
      // uses those values to build the readable lastQuery.
      PreparedParams pp = new PreparedParams(ps);
      // Parameters are bound by position with a running counter, so their order must match the
      // table's column order after the first column; inserting or moving a setter shifts every
      // later column.
      int i = 1;
      pp.setInt(i++, o.getId_viaje());
      pp.setString(i++, o.getIdentificador());
      pp.setInt(i++, o.getId_esquema());
      // Date-type fields are converted by hand to the matching java.sql type, keeping null as
      // null; fecha_documentacion is stored as a full timestamp, while the fecha_* fields keep
      // only the date and the hora_* fields only the time of day.
      pp.setTimestamp(i++, (o.getFecha_documentacion()  !=null? new java.sql.Timestamp(o.getFecha_documentacion().getTime()):null));
      pp.setInt(i++, o.getId_cliente_inhouse());
      pp.setInt(i++, o.getId_unidad());
      pp.setString(i++, o.getId_remolque());
      pp.setInt(i++, o.getId_lugar_carga());
      pp.setInt(i++, o.getId_ciudad_origen());
      pp.setInt(i++, o.getId_cliente_destino());
      pp.setInt(i++, o.getId_ciudad_destino());
      // A java.sql.Date is built from the epoch milliseconds of the source value; null stays null
      // so the column is written as SQL NULL.
      pp.setDate(i++, (o.getFecha_carga() !=null ? new java.sql.Date(o.getFecha_carga().getTime()):null) );
      pp.setTime(i++, (o.getHora_carga() !=null ? new java.sql.Time(o.getHora_carga().getTime()):null) );
      pp.setDate(i++, (o.getFecha_descarga() !=null ? new java.sql.Date(o.getFecha_descarga().getTime()):null) );
      pp.setTime(i++, (o.getHora_descarga() !=null ? new java.sql.Time(o.getHora_descarga().getTime()):null) );
      pp.setString(i++, o.getCla_talon());
      pp.setString(i++, o.getNo_guia());
      pp.setDouble(i++, o.getSuma_flete());
      pp.setInt(i++, o.getId_negociacion_casetas());
      pp.setDouble(i++, o.getMonto_casetas());
      pp.setDouble(i++, o.getDistancia_kilometros());
      pp.setString(i++, o.getCla_talon_maniobras());
      pp.setString(i++, o.getId_vale_maniobras());
      pp.setInt(i++, o.getId_estatus_viaje());
      pp.setString(i++, o.getObservaciones());
      pp.setInt(i++, o.getTiene_devoluciones());
      pp.setString(i++, o.getObservaciones_devoluciones());
      pp.setInt(i++, o.getTicket());
      pp.setInt(i++, o.getCajas_reportadas());
      pp.setInt(i++, o.getCajas_recibidas());
      pp.setInt(i++, o.getPiezas_reportadas());
      pp.setInt(i++, o.getPiezas_recibidas());
      pp.setInt(i++, o.getId_estatus_libinterno());
      pp.setInt(i++, o.getId_estatus_libexterno());
      pp.setInt(i++, o.getEstatus_liquidacion());
      pp.setDate(i++, (o.getFecha_mod() !=null ? new java.sql.Date(o.getFecha_mod().getTime()):null) );
      pp.setTime(i++, (o.getHora_mod() !=null ? new java.sql.Time(o.getHora_mod().getTime()):null) );
      pp.setInt(i++, o.getId_personal_mod());
			// The logged text uses the same statement that was prepared, so lastQuery always
			// matches what is about to run.
			if(isIGNORE())
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			else
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      // key starts as the affected-row count from executeUpdate and is replaced below by the
      // generated key when the driver returns one.
      long key = ps.executeUpdate();
      // Reads the keys generated by the insert; with RETURN_GENERATED_KEYS the first column of the
      // first row is the new row's key.
      rs = ps.getGeneratedKeys();
      if (rs.next())
        key = rs.getLong(1);
        // This return runs whether or not a key row came back: with no key the caller receives the
        // affected-row count, for example 0 when no row was inserted.
        return key;
    } catch (SQLException ex) {
      // On any SQLException the error is logged together with lastQuery, and the method falls
      // through to return -1 after the finally block.
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      // The result set, statement and connection are closed in this order whether the method
      // returned normally or failed.
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    // Reached only after an exception, so -1 means the insert failed, as opposed to a key or a row
    // count.
    return -1;
  }
  /**
  * Permite actualizar un objeto de tipo Bitacora_viajes_hist en la base de datos
  * @param obj objeto Bitacora_viajes_hist a actualizar
  * @return regresa el número de filas actualizadas
  */
  @Override
  public int edit(Bitacora_viajes_hist obj) {
    // Reset here, though find overwrites lastQuery again with its own SELECT before the update is
    // prepared.
    lastQuery = "";
    // Loads the stored row by id_viaje_historico on a separate connection; the copy is needed
    // later by getShortUpdate to tell which columns changed.
    Bitacora_viajes_hist original = this.find(obj);
    // When no row has that id, or find failed and returned null, no UPDATE is run and the method
    // returns -1.
    if (original != null) {
      Bitacora_viajes_hist o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(server);
      try {
        // The full UPDATE writes every column from obj, not only the changed ones; the short
        // statement is built afterwards only for lastQuery.
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setInt(i++, o.getId_viaje());
        pp.setString(i++, o.getIdentificador());
        pp.setInt(i++, o.getId_esquema());
        pp.setTimestamp(i++, (o.getFecha_documentacion()  !=null? new java.sql.Timestamp(o.getFecha_documentacion().getTime()):null));
        pp.setInt(i++, o.getId_cliente_inhouse());
        pp.setInt(i++, o.getId_unidad());
        pp.setString(i++, o.getId_remolque());
        pp.setInt(i++, o.getId_lugar_carga());
        pp.setInt(i++, o.getId_ciudad_origen());
        pp.setInt(i++, o.getId_cliente_destino());
        pp.setInt(i++, o.getId_ciudad_destino());
        pp.setDate(i++, (o.getFecha_carga() !=null ? new java.sql.Date(o.getFecha_carga().getTime()):null) );
        pp.setTime(i++, (o.getHora_carga() !=null ? new java.sql.Time(o.getHora_carga().getTime()):null) );
        pp.setDate(i++, (o.getFecha_descarga() !=null ? new java.sql.Date(o.getFecha_descarga().getTime()):null) );
        pp.setTime(i++, (o.getHora_descarga() !=null ? new java.sql.Time(o.getHora_descarga().getTime()):null) );
        pp.setString(i++, o.getCla_talon());
        pp.setString(i++, o.getNo_guia());
        pp.setDouble(i++, o.getSuma_flete());
        pp.setInt(i++, o.getId_negociacion_casetas());
        pp.setDouble(i++, o.getMonto_casetas());
        pp.setDouble(i++, o.getDistancia_kilometros());
        pp.setString(i++, o.getCla_talon_maniobras());
        pp.setString(i++, o.getId_vale_maniobras());
        pp.setInt(i++, o.getId_estatus_viaje());
        pp.setString(i++, o.getObservaciones());
        pp.setInt(i++, o.getTiene_devoluciones());
        pp.setString(i++, o.getObservaciones_devoluciones());
        pp.setInt(i++, o.getTicket());
        pp.setInt(i++, o.getCajas_reportadas());
        pp.setInt(i++, o.getCajas_recibidas());
        pp.setInt(i++, o.getPiezas_reportadas());
        pp.setInt(i++, o.getPiezas_recibidas());
        pp.setInt(i++, o.getId_estatus_libinterno());
        pp.setInt(i++, o.getId_estatus_libexterno());
        pp.setInt(i++, o.getEstatus_liquidacion());
        pp.setDate(i++, (o.getFecha_mod() !=null ? new java.sql.Date(o.getFecha_mod().getTime()):null) );
        pp.setTime(i++, (o.getHora_mod() !=null ? new java.sql.Time(o.getHora_mod().getTime()):null) );
        pp.setInt(i++, o.getId_personal_mod());
        // The last placeholder belongs to the WHERE clause, so the key id_viaje_historico is bound
        // after all SET columns; the key itself is never changed by this statement.
        pp.setInt(i++, o.getId_viaje_historico());
        // Holds the full statement until the update succeeds, so a failing update is logged with
        // every bound value.
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // executeUpdate returns a non-negative count for an UPDATE, so on every successful run
        // lastQuery becomes the shorter statement listing only changed columns, or "" when nothing
        // differed from the stored row.
        if (key >= 0)
          lastQuery = this.getShortUpdate(original, o);
        // Returns the number of rows matched by the key, normally 1, or 0 if the row was deleted
        // between find and the update.
        return key;
      } catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }
    // -1 covers both a missing row and an SQLException during the update.
    return -1;
  }
  /**
  * Permite eliminar un objeto de tipo Bitacora_viajes_hist de la base de datos
  * @param o objeto Bitacora_viajes_hist a eliminar
  * @return regresa el número de filas eliminadas
  */
  @Override
  public int remove(Bitacora_viajes_hist o) {
    // remove uses only the id of the given object; the other fields are ignored.
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      // The only bound value is id_viaje_historico, the key of the row to delete.
      pp.setInt(i++, o.getId_viaje_historico());
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      int key = ps.executeUpdate();
      // Row count from the DELETE: 1 when the row existed, 0 when no row had that id.
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    // Reached only after an SQLException, so -1 means failure and not a missing row.
    return -1;
  }
  /**
  * Permite consultar un objeto de tipo Bitacora_viajes_hist en la base de datos
  * @param o objeto Bitacora_viajes_hist a consultar
  * @return regresa el objeto Bitacora_viajes_hist
  */
  @Override
  public Bitacora_viajes_hist find(Bitacora_viajes_hist o) {
    // Like remove, find reads only id_viaje_historico from the argument and builds a fresh object
    // from the stored row.
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      // Binds the primary key; a zero or unknown id simply yields no row.
      pp.setInt(i++, o.getId_viaje_historico());
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      // No matching row returns null, which edit treats as "nothing to update".
      if (!rs.next())
        return null;
      // The parameter is reassigned to the new object read from the row, so the caller's own
      // object is not modified.
      o = getEntityFromRS(rs);
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      // The statement is closed before the result set here; both are closed before the connection.
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    // Reached only after an SQLException; callers cannot tell this null apart from the not-found
    // null except through the log.
    return null;

  }
  /**
  * Permite consultar una lista de objetos de tipo ModelMap a partir de un filtro dinámico
  * @param cb objeto CriteriaBuilder necesario para agregar los filtros de la consulta
  * @param jb objetos Join necesarios para agregar JOIN de consultas
  * @return regresa null en caso de un error en la ejecución del query, de lo contrario regresa una lista de objetos ModelMap
  */
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    // Without a JoinBuilder there is no SELECT text, so an empty list is returned without opening
    // a connection or touching lastQuery.
    if (jb == null)
      return new ArrayList<ModelMap>();
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<ModelMap>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    // The SELECT text is the JoinBuilder's toString, so the join chain decides the tables, aliases
    // and selected columns.
    Connection conn = this.persistencia.connect(server);
    try {

      // Three cases build the SQL: no criteria uses the join text alone; criteria with values get
      // " WHERE " plus the prepared criteria; criteria without values have their text appended
      // directly, so that text must bring its own keywords.
      if (cb == null)
        ps = conn.prepareStatement(jb.toString());
      else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      else
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      // Criteria values are bound in list order, one per placeholder in getPreparedCriteria,
      // starting at position 1.
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          // An empty list binds nothing; a null list skips binding and takes the branch that
          // appends the criteria without " WHERE ".
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          // The logged text rebuilds the query with " WHERE " and the criteria values filled in
          // for the log.
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      } else
      lastQuery = jb.toString();

      // Rows are read one at a time; each row may hold columns of several joined tables under
      // their aliases.
      rs = ps.executeQuery();
      while (rs.next()) {
        // A fresh iterator over the join list is passed for each row, so each row restarts at the
        // first Join; index starts at 1 and is advanced by each DAO in the chain.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null)
          list.add(mm);
      }
      return list;
    } catch (Exception ex) {
      // This catch takes any Exception, since getMapFromRS can also throw the reflection
      // exceptions and the RuntimeException for a Join without a DAO class.
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    // null means the query or the mapping failed; an empty list means it ran but matched nothing.
    return null;

  }

  /**
  * Permite consultar una lista de objetos de tipo Bitacora_viajes_hist a partir de un filtro dinámico
  * @param cb objeto CriteriaBuilder necesario para agregar los filtros de la consulta
  * @return regresa null en caso de un error en la ejecución del query, de lo contrario regresa una lista de objetos Bitacora_viajes_hist
  */
  @Override
  public List<Bitacora_viajes_hist> findBy(CriteriaBuilder cb) {
    // Same three-way SQL building as the join variant, but on the plain table SELECT and returning
    // entities instead of ModelMaps.
    lastQuery = "";
    Bitacora_viajes_hist o = null;
    List<Bitacora_viajes_hist> list = new ArrayList<Bitacora_viajes_hist>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(server);
    try {

      // A null cb selects every row; findAll relies on this.
      if (cb == null)
        ps = conn.prepareStatement(FIND_BY_BASE);
      else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
      else
        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          // With criteria but no value list, the criteria text is appended as is and used as the
          // logged query.
          lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        }
      } else
      lastQuery = FIND_BY_BASE;

      // Each row is mapped by column name, so the column order of SELECT * does not matter here.
      rs = ps.executeQuery();
      while (rs.next()) {
        // getEntityFromRS returns null only for a null result set, so in practice every row is
        // added.
        o = getEntityFromRS(rs);
        if (o != null)
          list.add(o);
      }
      return list;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    // null on SQLException; an empty list means no row matched.
    return null;

  }
  /**
  * Permite consultar todos los objetos de tipo Bitacora_viajes_hist en la base de datos
  * @return regresa null en caso de un error en la ejecución del query, de lo contrario regresa una lista de objetos Bitacora_viajes_hist
  */
  @Override
  public List<Bitacora_viajes_hist> findAll() {
    // Passing null criteria makes findBy run the bare SELECT with no WHERE clause.
    return findBy(null);
  }
  /**
  * Permite contar el número de registros de tipo Bitacora_viajes_hist a partir de un filtro dinámico
  * @param cb objeto CriteriaBuilder necesario para agregar los filtros de la consulta
  * @param query objeto String necesario para realizar la consulta a la base de datos
  * @return regresa -1 en caso de un error, de lo contario regresa un entero con el resultado
  */
  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    // query is the SELECT prefix supplied by the caller; its first result column is read as the
    // count, so it must return a number in column 1.
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    // Stays 0 if the query returns no row at all.
    int rows = 0;
    Connection conn = this.persistencia.connect(server);
    try {
      // Same WHERE handling as findBy: " WHERE " is added only when the criteria carry a non-empty
      // value list.
      if (cb == null)
        ps = conn.prepareStatement(query);
      else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      else
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = query + cb.getPreparedCriteria();
        }
      } else
      lastQuery = query;

      rs = ps.executeQuery();
      // Only the first row's first column is read; for a grouped query that returns many rows,
      // only the first group's count is returned.
      if (rs.next())
        rows = rs.getInt(1);
      // A count of 0 is a valid result; only -1 signals an error.
      return rows;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    // Reached only after an SQLException.
    return -1;

  }

  /**
  * Permite contar el número de registros de tipo Bitacora_viajes_hist a partir de un filtro dinámico
  * @param cb objeto CriteriaBuilder necesario para agregar los filtros de la consulta
  * @return regresa -1 en caso de un error, de lo contario regresa un entero con el resultado
  */
  @Override
  public int getCount(CriteriaBuilder cb) {
    // Counts with the built-in COUNT(*) statement on this table, filtered by cb when it is not
    // null.
    return getCount(cb, GET_COUNT);
  }
  /**
  * Permite contar el número de registros de tipo Bitacora_viajes_hist en la base de datos
  * @return regresa -1 en caso de un error, de lo contario regresa un entero con el resultado
  */
  @Override
  public int getCount() {
    // Null criteria make getCount run COUNT(*) with no WHERE clause, counting every row of the
    // table.
    return getCount(null);
  }
  /**
  * Permite consultar la fecha y hora actual de la base de datos
  * @return regresa null en caso de un error, de lo contario regresa un Date con el resultado
  */
  @Override
  public java.util.Date getCurrentDate() {
    // The time comes from the database server, not the JVM, so it follows the server's clock and
    // time zone; this method neither resets nor sets lastQuery.
    final String GET_DATE = "SELECT CURRENT_TIMESTAMP";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(server);
    try {
      ps = conn.prepareStatement(GET_DATE);
      rs = ps.executeQuery();
      if (!rs.next())
        return null;
      // The Timestamp is returned as a java.util.Date, since Timestamp is a subclass of it.
      java.util.Date o = rs.getTimestamp(1);
      return o;
    } catch (SQLException ex) {
      // The fixed query text is logged, because lastQuery is not maintained by this method.
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, GET_DATE, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  /**
   * Maps the current row of rs to a new Bitacora_viajes_hist by column name; the cursor must
   * already be on a row, and the method does not advance it, so callers call next() first.
   */
  @Override
  public Bitacora_viajes_hist getEntityFromRS(ResultSet rs) throws SQLException {
    Bitacora_viajes_hist o = null;
    // Only a null result set yields null; a row with missing columns throws SQLException instead.
    if (rs != null) {
      o = new Bitacora_viajes_hist();
      // Numeric getters turn SQL NULL into 0 and 0.0, so a null numeric column cannot be told
      // apart from a stored zero once it is in the object.
      o.setId_viaje_historico(rs.getInt("id_viaje_historico"));
      o.setId_viaje(rs.getInt("id_viaje"));
      o.setIdentificador(rs.getString("identificador"));
      o.setId_esquema(rs.getInt("id_esquema"));
      o.setFecha_documentacion(rs.getTimestamp("fecha_documentacion"));
      o.setId_cliente_inhouse(rs.getInt("id_cliente_inhouse"));
      o.setId_unidad(rs.getInt("id_unidad"));
      o.setId_remolque(rs.getString("id_remolque"));
      o.setId_lugar_carga(rs.getInt("id_lugar_carga"));
      o.setId_ciudad_origen(rs.getInt("id_ciudad_origen"));
      o.setId_cliente_destino(rs.getInt("id_cliente_destino"));
      o.setId_ciudad_destino(rs.getInt("id_ciudad_destino"));
      o.setFecha_carga(rs.getDate("fecha_carga"));
      o.setHora_carga(rs.getTime("hora_carga"));
      o.setFecha_descarga(rs.getDate("fecha_descarga"));
      o.setHora_descarga(rs.getTime("hora_descarga"));
      o.setCla_talon(rs.getString("cla_talon"));
      o.setNo_guia(rs.getString("no_guia"));
      o.setSuma_flete(rs.getDouble("suma_flete"));
      o.setId_negociacion_casetas(rs.getInt("id_negociacion_casetas"));
      o.setMonto_casetas(rs.getDouble("monto_casetas"));
      o.setDistancia_kilometros(rs.getDouble("distancia_kilometros"));
      o.setCla_talon_maniobras(rs.getString("cla_talon_maniobras"));
      o.setId_vale_maniobras(rs.getString("id_vale_maniobras"));
      o.setId_estatus_viaje(rs.getInt("id_estatus_viaje"));
      o.setObservaciones(rs.getString("observaciones"));
      o.setTiene_devoluciones(rs.getInt("tiene_devoluciones"));
      o.setObservaciones_devoluciones(rs.getString("observaciones_devoluciones"));
      o.setTicket(rs.getInt("ticket"));
      o.setCajas_reportadas(rs.getInt("cajas_reportadas"));
      o.setCajas_recibidas(rs.getInt("cajas_recibidas"));
      o.setPiezas_reportadas(rs.getInt("piezas_reportadas"));
      o.setPiezas_recibidas(rs.getInt("piezas_recibidas"));
      o.setId_estatus_libinterno(rs.getInt("id_estatus_libinterno"));
      o.setId_estatus_libexterno(rs.getInt("id_estatus_libexterno"));
      o.setEstatus_liquidacion(rs.getInt("estatus_liquidacion"));
      o.setFecha_mod(rs.getDate("fecha_mod"));
      o.setHora_mod(rs.getTime("hora_mod"));
      o.setId_personal_mod(rs.getInt("id_personal_mod"));
      return o;
    }
    return null;
  }

  /**
   * Maps this table's columns of the current row, read as alias.column, then hands the row to the
   * DAO of the next Join in the iterator, and the chain's last DAO creates the ModelMap that every
   * level fills on the way back.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual ) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Bitacora_viajes_hist o = null;
    // A null result set or iterator returns null, which findBy skips.
    if (rs != null && join != null) {
      String alias = null;
      // On the first call actual is null and this DAO takes the first Join of the iterator as its
      // own; in nested calls the caller has already taken the Join and passes it in as actual.
      if ( actual != null ){
        alias = actual.getAlias();
      } else if ( join.hasNext() ) {
        Join j = join.next();
        alias = j.getAlias();
      }
      // Each column is read by its alias-qualified label, so the SELECT built by the JoinBuilder
      // must expose labels in the alias.column form.
      o = new Bitacora_viajes_hist();
      o.setId_viaje_historico(rs.getInt(alias + ".id_viaje_historico"));
      // index advances once per column of this table; the advanced value is handed to the next
      // DAO, for example from 1 to 1 plus the number of columns read here.
      index ++;
      o.setId_viaje(rs.getInt(alias + ".id_viaje"));
      index ++;
      o.setIdentificador(rs.getString(alias + ".identificador"));
      index ++;
      o.setId_esquema(rs.getInt(alias + ".id_esquema"));
      index ++;
      o.setFecha_documentacion(rs.getTimestamp(alias + ".fecha_documentacion"));
      index ++;
      o.setId_cliente_inhouse(rs.getInt(alias + ".id_cliente_inhouse"));
      index ++;
      o.setId_unidad(rs.getInt(alias + ".id_unidad"));
      index ++;
      o.setId_remolque(rs.getString(alias + ".id_remolque"));
      index ++;
      o.setId_lugar_carga(rs.getInt(alias + ".id_lugar_carga"));
      index ++;
      o.setId_ciudad_origen(rs.getInt(alias + ".id_ciudad_origen"));
      index ++;
      o.setId_cliente_destino(rs.getInt(alias + ".id_cliente_destino"));
      index ++;
      o.setId_ciudad_destino(rs.getInt(alias + ".id_ciudad_destino"));
      index ++;
      o.setFecha_carga(rs.getDate(alias + ".fecha_carga"));
      index ++;
      o.setHora_carga(rs.getTime(alias + ".hora_carga"));
      index ++;
      o.setFecha_descarga(rs.getDate(alias + ".fecha_descarga"));
      index ++;
      o.setHora_descarga(rs.getTime(alias + ".hora_descarga"));
      index ++;
      o.setCla_talon(rs.getString(alias + ".cla_talon"));
      index ++;
      o.setNo_guia(rs.getString(alias + ".no_guia"));
      index ++;
      o.setSuma_flete(rs.getDouble(alias + ".suma_flete"));
      index ++;
      o.setId_negociacion_casetas(rs.getInt(alias + ".id_negociacion_casetas"));
      index ++;
      o.setMonto_casetas(rs.getDouble(alias + ".monto_casetas"));
      index ++;
      o.setDistancia_kilometros(rs.getDouble(alias + ".distancia_kilometros"));
      index ++;
      o.setCla_talon_maniobras(rs.getString(alias + ".cla_talon_maniobras"));
      index ++;
      o.setId_vale_maniobras(rs.getString(alias + ".id_vale_maniobras"));
      index ++;
      o.setId_estatus_viaje(rs.getInt(alias + ".id_estatus_viaje"));
      index ++;
      o.setObservaciones(rs.getString(alias + ".observaciones"));
      index ++;
      o.setTiene_devoluciones(rs.getInt(alias + ".tiene_devoluciones"));
      index ++;
      o.setObservaciones_devoluciones(rs.getString(alias + ".observaciones_devoluciones"));
      index ++;
      o.setTicket(rs.getInt(alias + ".ticket"));
      index ++;
      o.setCajas_reportadas(rs.getInt(alias + ".cajas_reportadas"));
      index ++;
      o.setCajas_recibidas(rs.getInt(alias + ".cajas_recibidas"));
      index ++;
      o.setPiezas_reportadas(rs.getInt(alias + ".piezas_reportadas"));
      index ++;
      o.setPiezas_recibidas(rs.getInt(alias + ".piezas_recibidas"));
      index ++;
      o.setId_estatus_libinterno(rs.getInt(alias + ".id_estatus_libinterno"));
      index ++;
      o.setId_estatus_libexterno(rs.getInt(alias + ".id_estatus_libexterno"));
      index ++;
      o.setEstatus_liquidacion(rs.getInt(alias + ".estatus_liquidacion"));
      index ++;
      o.setFecha_mod(rs.getDate(alias + ".fecha_mod"));
      index ++;
      o.setHora_mod(rs.getTime(alias + ".hora_mod"));
      index ++;
      o.setId_personal_mod(rs.getInt(alias + ".id_personal_mod"));
      index ++;
      // The iterator is shared along the chain, so each DAO takes exactly one further Join; the
      // recursion ends when the iterator is used up.
      if ( join.hasNext() ){
        Join j = join.next();
        // A Join without a DAO class cannot be mapped, so the whole row fails with a
        // RuntimeException, caught by findBy and turned into a null list.
        if ( j.getDao() == null )
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        // The DAO for the next table is obtained from the Guice injector by class, so it gets its
        // own injected Persistencia and server name.
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        // The next DAO receives the same result set, the advanced index, the shared iterator and
        // its own Join as actual, so it reads its columns under that Join's alias.
        mc = dao.getMapFromRS(rs, index, join, j);
      }
      else {
        // Last table in the chain: creates the empty map that every DAO up the chain adds its
        // object to.
        mc = new ModelMap(new HashMap<String, Object>());
      }
      // Adds this table's object under its alias after the deeper levels have added theirs, so the
      // map ends with one entry per alias.
      mc.addModel(alias, o);
    }
    // A null rs or join leaves mc null; otherwise it is the map shared by the whole chain for this
    // row.
    return mc;
  }

  /**
   * Builds, for logging only, an UPDATE listing only the columns whose values differ between the
   * stored row and the new object, with values filled in; it does not execute anything.
   */
  private String getShortUpdate(Bitacora_viajes_hist before, Bitacora_viajes_hist after) throws SQLException {
    // Values of changed columns in SET order; the key is appended last for the WHERE placeholder.
    ArrayList<Object> lista = new ArrayList<Object>();
    // Starting text; it is compared again at the end to detect that no column was added.
    String temp = "UPDATE bitacorasinhouse.bitacora_viajes_hist SET ";
    // Primitive fields are compared with !=, so ints and doubles must match exactly; a doubled
    // amount that differs only in the last bit counts as changed.
    if (before.getId_viaje_historico()!=after.getId_viaje_historico()){
      temp += "id_viaje_historico = ?, ";
      lista.add(after.getId_viaje_historico());
    }
    if (before.getId_viaje()!=after.getId_viaje()){
      temp += "id_viaje = ?, ";
      lista.add(after.getId_viaje());
    }
    if (!before.getIdentificador().equals(after.getIdentificador())){
      temp += "identificador = ?, ";
      lista.add(after.getIdentificador());
    }
    if (before.getId_esquema()!=after.getId_esquema()){
      temp += "id_esquema = ?, ";
      lista.add(after.getId_esquema());
    }
    // Date fields need two branches: this one covers a non-null stored value that differs,
    // including a new value of null, since equals(null) is false.
    if (before.getFecha_documentacion() != null && !before.getFecha_documentacion().equals(after.getFecha_documentacion())){
      temp += "fecha_documentacion = ?, ";
      lista.add(after.getFecha_documentacion());
    }
    else if (before.getFecha_documentacion() != after.getFecha_documentacion() && (before.getFecha_documentacion() == null || after.getFecha_documentacion() == null )) {
      // Reached when exactly one side is null, in practice a null stored value and a non-null new
      // value; both null are equal by reference and skip both branches.
      temp += "fecha_documentacion = ?, ";
      lista.add(after.getFecha_documentacion());
    }
    if (before.getId_cliente_inhouse()!=after.getId_cliente_inhouse()){
      temp += "id_cliente_inhouse = ?, ";
      lista.add(after.getId_cliente_inhouse());
    }
    if (before.getId_unidad()!=after.getId_unidad()){
      temp += "id_unidad = ?, ";
      lista.add(after.getId_unidad());
    }
    if (!before.getId_remolque().equals(after.getId_remolque())){
      temp += "id_remolque = ?, ";
      lista.add(after.getId_remolque());
    }
    if (before.getId_lugar_carga()!=after.getId_lugar_carga()){
      temp += "id_lugar_carga = ?, ";
      lista.add(after.getId_lugar_carga());
    }
    if (before.getId_ciudad_origen()!=after.getId_ciudad_origen()){
      temp += "id_ciudad_origen = ?, ";
      lista.add(after.getId_ciudad_origen());
    }
    if (before.getId_cliente_destino()!=after.getId_cliente_destino()){
      temp += "id_cliente_destino = ?, ";
      lista.add(after.getId_cliente_destino());
    }
    if (before.getId_ciudad_destino()!=after.getId_ciudad_destino()){
      temp += "id_ciudad_destino = ?, ";
      lista.add(after.getId_ciudad_destino());
    }
    // Example: stored fecha_carga null and new value set, so the first test fails on null and the
    // else-if sees different references with one null, adding "fecha_carga = ?, ".
    if (before.getFecha_carga() != null && !before.getFecha_carga().equals(after.getFecha_carga())){
      temp += "fecha_carga = ?, ";
      lista.add(after.getFecha_carga());
    }
    else if (before.getFecha_carga() != after.getFecha_carga() && (before.getFecha_carga() == null || after.getFecha_carga() == null )) {
      temp += "fecha_carga = ?, ";
      lista.add(after.getFecha_carga());
    }
    if (before.getHora_carga() != null && !before.getHora_carga().equals(after.getHora_carga())){
      temp += "hora_carga = ?, ";
      lista.add(after.getHora_carga());
    }
    else if (before.getHora_carga() != after.getHora_carga() && (before.getHora_carga() == null || after.getHora_carga() == null )) {
      temp += "hora_carga = ?, ";
      lista.add(after.getHora_carga());
    }
    if (before.getFecha_descarga() != null && !before.getFecha_descarga().equals(after.getFecha_descarga())){
      temp += "fecha_descarga = ?, ";
      lista.add(after.getFecha_descarga());
    }
    else if (before.getFecha_descarga() != after.getFecha_descarga() && (before.getFecha_descarga() == null || after.getFecha_descarga() == null )) {
      temp += "fecha_descarga = ?, ";
      lista.add(after.getFecha_descarga());
    }
    if (before.getHora_descarga() != null && !before.getHora_descarga().equals(after.getHora_descarga())){
      temp += "hora_descarga = ?, ";
      lista.add(after.getHora_descarga());
    }
    else if (before.getHora_descarga() != after.getHora_descarga() && (before.getHora_descarga() == null || after.getHora_descarga() == null )) {
      temp += "hora_descarga = ?, ";
      lista.add(after.getHora_descarga());
    }
    if (!before.getCla_talon().equals(after.getCla_talon())){
      temp += "cla_talon = ?, ";
      lista.add(after.getCla_talon());
    }
    if (!before.getNo_guia().equals(after.getNo_guia())){
      temp += "no_guia = ?, ";
      lista.add(after.getNo_guia());
    }
    // Amounts and distances are doubles, compared exactly as stored.
    if (before.getSuma_flete()!=after.getSuma_flete()){
      temp += "suma_flete = ?, ";
      lista.add(after.getSuma_flete());
    }
    if (before.getId_negociacion_casetas()!=after.getId_negociacion_casetas()){
      temp += "id_negociacion_casetas = ?, ";
      lista.add(after.getId_negociacion_casetas());
    }
    if (before.getMonto_casetas()!=after.getMonto_casetas()){
      temp += "monto_casetas = ?, ";
      lista.add(after.getMonto_casetas());
    }
    if (before.getDistancia_kilometros()!=after.getDistancia_kilometros()){
      temp += "distancia_kilometros = ?, ";
      lista.add(after.getDistancia_kilometros());
    }
    if (!before.getCla_talon_maniobras().equals(after.getCla_talon_maniobras())){
      temp += "cla_talon_maniobras = ?, ";
      lista.add(after.getCla_talon_maniobras());
    }
    if (!before.getId_vale_maniobras().equals(after.getId_vale_maniobras())){
      temp += "id_vale_maniobras = ?, ";
      lista.add(after.getId_vale_maniobras());
    }
    if (before.getId_estatus_viaje()!=after.getId_estatus_viaje()){
      temp += "id_estatus_viaje = ?, ";
      lista.add(after.getId_estatus_viaje());
    }
    if (!before.getObservaciones().equals(after.getObservaciones())){
      temp += "observaciones = ?, ";
      lista.add(after.getObservaciones());
    }
    if (before.getTiene_devoluciones()!=after.getTiene_devoluciones()){
      temp += "tiene_devoluciones = ?, ";
      lista.add(after.getTiene_devoluciones());
    }
    if (!before.getObservaciones_devoluciones().equals(after.getObservaciones_devoluciones())){
      temp += "observaciones_devoluciones = ?, ";
      lista.add(after.getObservaciones_devoluciones());
    }
    if (before.getTicket()!=after.getTicket()){
      temp += "ticket = ?, ";
      lista.add(after.getTicket());
    }
    if (before.getCajas_reportadas()!=after.getCajas_reportadas()){
      temp += "cajas_reportadas = ?, ";
      lista.add(after.getCajas_reportadas());
    }
    if (before.getCajas_recibidas()!=after.getCajas_recibidas()){
      temp += "cajas_recibidas = ?, ";
      lista.add(after.getCajas_recibidas());
    }
    if (before.getPiezas_reportadas()!=after.getPiezas_reportadas()){
      temp += "piezas_reportadas = ?, ";
      lista.add(after.getPiezas_reportadas());
    }
    if (before.getPiezas_recibidas()!=after.getPiezas_recibidas()){
      temp += "piezas_recibidas = ?, ";
      lista.add(after.getPiezas_recibidas());
    }
    if (before.getId_estatus_libinterno()!=after.getId_estatus_libinterno()){
      temp += "id_estatus_libinterno = ?, ";
      lista.add(after.getId_estatus_libinterno());
    }
    if (before.getId_estatus_libexterno()!=after.getId_estatus_libexterno()){
      temp += "id_estatus_libexterno = ?, ";
      lista.add(after.getId_estatus_libexterno());
    }
    if (before.getEstatus_liquidacion()!=after.getEstatus_liquidacion()){
      temp += "estatus_liquidacion = ?, ";
      lista.add(after.getEstatus_liquidacion());
    }
    if (before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())){
      temp += "fecha_mod = ?, ";
      lista.add(after.getFecha_mod());
    }
    else if (before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null )) {
      temp += "fecha_mod = ?, ";
      lista.add(after.getFecha_mod());
    }
    if (before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod())){
      temp += "hora_mod = ?, ";
      lista.add(after.getHora_mod());
    }
    else if (before.getHora_mod() != after.getHora_mod() && (before.getHora_mod() == null || after.getHora_mod() == null )) {
      temp += "hora_mod = ?, ";
      lista.add(after.getHora_mod());
    }
    if (before.getId_personal_mod()!=after.getId_personal_mod()){
      temp += "id_personal_mod = ?, ";
      lista.add(after.getId_personal_mod());
    }
    // If nothing was appended the text still equals the starting prefix, and "" is returned
    // instead of an UPDATE with an empty SET.
    if (!temp.equals("UPDATE bitacorasinhouse.bitacora_viajes_hist SET ")) {
      // Strips the trailing ", " left by the last column, for example "SET ticket = ?, " becomes
      // "SET ticket = ?".
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE id_viaje_historico = ?";
      lista.add(after.getId_viaje_historico());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    // "" signals that no column changed; edit then leaves lastQuery empty after a successful
    // update.
    return "";
  }
  /**
   * Read by create to choose between INSERT and INSERT IGNORE; no other method depends on it.
   */
  public boolean isIGNORE() {
    return IGNORE;
  }
  /**
   * Affects every later create on this instance until changed again; the constructor starts it at
   * false.
   */
  public void setIGNORE(boolean IGNORE) {
    this.IGNORE = IGNORE;
  }
}
