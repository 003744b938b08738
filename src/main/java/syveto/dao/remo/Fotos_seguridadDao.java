/*
 * Reads and writes rows of the table remo.fotos_seguridad through JDBC, mapping each row to and
 * from a Fotos_seguridad model. Every public operation opens its own connection with
 * persistencia.connect(server), binds parameters through PreparedParams or setObject, stores the
 * expanded SQL in the shared lastQuery field, executes, and closes the result set, statement and
 * connection in finally. SQLExceptions are logged and turned into -1 or null rather than thrown.
 * edit calls find first and, after updating, replaces lastQuery with a statement listing only the
 * changed columns. getMapFromRS is one link of a chain across DAOs that fills one ModelMap per
 * joined row.
 */
package syveto.dao.remo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remo.Fotos_seguridad;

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
import java.util.logging.Level;

/**
 * Acceso a datos de la Tabla: remo.fotos_seguridad
 */

// Deriva de GenericDao
public class Fotos_seguridadDao implements GenericDao<Fotos_seguridad> {

  // Instancia de clase Persistencia
  protected Persistencia persistencia;
  // Nombre del DataSource
  protected String server;
  // Ultimo query ejecutado
  protected String lastQuery = "";

  /**
   * Base for getCount(cb); any criteria text is appended after it, so the first result column is
   * always the count.
   */
  private static final String GET_COUNT
      = "SELECT COUNT(*) FROM remo.fotos_seguridad";

  /**
   * Shared base of findBy(cb) and FIND_BY_ID; the column labels that getEntityFromRS reads must
   * exist in this SELECT *.
   */
  private static final String FIND_BY_BASE
      = "SELECT * FROM remo.fotos_seguridad";

  private static final String FIND_BY_ID
      = FIND_BY_BASE + " WHERE idfoto = ? ";

  /**
   * Values are positional, so they follow the table's column order: the first column gets null,
   * and create reads the key back through getGeneratedKeys. The six placeholders must stay in the
   * bind order used in create.
   */
  private static final String INSERT
      = "INSERT INTO remo.fotos_seguridad VALUES (null,?,?,?,?,?,?)";

  private static final String DELETE
      = "DELETE FROM remo.fotos_seguridad WHERE idfoto = ? ";

  /**
   * Seven placeholders with idfoto last, matching the bind order in edit; a change here needs the
   * same change there.
   */
  private static final String UPDATE
      = "UPDATE remo.fotos_seguridad SET idmovimiento = ?, consecutivo = ?, nombre_imagen = ?, tipo = ?, estatus = ?, ubicacion = ? WHERE idfoto = ?";

  // Constructor
  @Inject
  public Fotos_seguridadDao(Persistencia persistencia
      , @Named("Server13") String server) {
    // The data source name comes from the binding named "Server13" and is passed to connect on
    // every call.
    this.persistencia = persistencia;
    this.server = server;
  }

  public String getLastQuery() {
    return lastQuery;
  }

  /**
   * Crea un registro en la Tabla: remo.fotos_seguridad
   * @param o Instancia de Fotos_seguridad a insertar
   * @return Llave generada para el insert
   */
  @Override
  public long create(Fotos_seguridad o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
      final PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      //NO insertar idfoto
      pp.setInt(i++, o.getIdmovimiento());
      pp.setInt(i++, o.getConsecutivo());
      pp.setString(i++, o.getNombre_imagen());
      pp.setInt(i++, o.getTipo());
      pp.setInt(i++, o.getEstatus());
      pp.setString(i++, o.getUbicacion());
      // lastQuery is set before execution so that the log written in catch shows the statement
      // with its values.
      this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      // executeUpdate gives the affected row count, which stays the return value when the driver
      // yields no generated key, so the caller can get 1 instead of an id.
      long key = ps.executeUpdate();
      rs = ps.getGeneratedKeys();
      if (rs.next()) {
        key = rs.getLong(1);
      }
      return key;
    } catch (SQLException ex) {
      // After logging, control falls through to return -1 once finally has closed the resources.
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery
          , Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1;
  }

  /**
   * Actualiza un registro de la tabla: remo.fotos_seguridad
   * @param obj Instancia de Fotos_seguridad a actualizar
   * @return Cantidad de registros afectados
   */
  @Override
  public int edit(Fotos_seguridad obj) {
    lastQuery = "";
    // The stored row is loaded first; if it does not exist, or find fails and returns null,
    // nothing is updated and -1 is returned. find also overwrites lastQuery, which is set again
    // below.
    Fotos_seguridad original = this.find(obj);
    if (original != null) {
      final Fotos_seguridad o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE);
        final PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setInt(i++, o.getIdmovimiento());
        pp.setInt(i++, o.getConsecutivo());
        pp.setString(i++, o.getNombre_imagen());
        pp.setInt(i++, o.getTipo());
        pp.setInt(i++, o.getEstatus());
        pp.setString(i++, o.getUbicacion());
        pp.setInt(i++, o.getIdfoto());
        this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        final int key = ps.executeUpdate();
        // Row counts are never negative, so after every successful execution lastQuery becomes the
        // diff from getShortUpdate, which is the empty string when no column changed.
        if (key >= 0) {
          this.lastQuery = getShortUpdate(original, o);
        }
        return key;
      } catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery
            , Thread.currentThread().getStackTrace());
      } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }
    return -1;
  }

  /**
   * Elimina un registro de la tabla: remo.fotos_seguridad
   * @param o Instancia de Fotos_seguridad a eliminarr
   * @return Cantidad de registros afectados
   */
  @Override
  public int remove(Fotos_seguridad o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    final Connection conn = this.persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      final PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      // Only idfoto of the argument is used; the other fields have no effect on which row is
      // deleted.
      pp.setInt(i++, o.getIdfoto());
      this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      final int key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery
          , Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1;
  }

  /**
   * Obtiene una instancia con los campos de un id o llave
   * @param o Instancia creada con los campos id o llave
   * @return Instancia de Fotos_seguridad
   */
  @Override
  public Fotos_seguridad find(Fotos_seguridad o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    final Connection conn = this.persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      final PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      // Only idfoto of the argument is read; on a hit the method returns a new instance built from
      // the row, not the argument.
      pp.setInt(i++, o.getIdfoto());
      this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if (rs.next()) {
        o = getEntityFromRS(rs);
      } else {
        // Returning inside try still runs finally, so the resources are closed on a miss too.
        return null;
      }
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery
          , Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  /**
   * Obtiene un listado de Fotos_seguridad
   * @param cb Instancia de CriteriaBuilder
   * @param jb Instancia de JoinBuilder
   * @return Listado de Fotos_seguridad
   */
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    // A null JoinBuilder returns an empty list without opening a connection.
    if (jb == null) {
      return new ArrayList<>();
    }
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
        
    PreparedStatement ps = null;
    ResultSet rs = null;
    final Connection conn = this.persistencia.connect(server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else {
        // WHERE is added only when there are values to bind; otherwise the criteria text is
        // appended as is and must carry its own spacing and keywords. Example: values [5] with
        // criteria "idmovimiento = ?" gives "<join select> WHERE idmovimiento = ?".
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        }
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (final Object value : cb.getValuesList()) {
            // Values are bound in list order from index 1, so their order must match the
            // placeholders in getPreparedCriteria.
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.
              getPreparedCriteria(), cb.getValuesList());
        } else {
          this.lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      } else {
        this.lastQuery = jb.toString();
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        // Each row gets a fresh iterator over the joins, so the first Join supplies this table's
        // alias and the rest drive the chain of DAOs.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) {
          list.add(mm);
        }
      }
      return list;
    } catch (Exception ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery
          , Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  /**
   * Obtiene un listado de Fotos_seguridad de la misma tabla
   * @param cb Instancia de CriteriaBuilder
   * @return Listado de Fotos_seguridad
   */
  @Override
  public List<Fotos_seguridad> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Fotos_seguridad o = null;
    List<Fotos_seguridad> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    final Connection conn = this.persistencia.connect(server);
    try {
      if (cb == null) {
        // No criteria means every row of the table.
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else {
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
        }
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (final Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.
              getPreparedCriteria(), cb.getValuesList());
        } else {
          this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        }
      } else {
        this.lastQuery = FIND_BY_BASE;
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        o = getEntityFromRS(rs);
        if (o != null) {
          list.add(o);
        }
      }
      return list;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery
          , Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  @Override
  public List<Fotos_seguridad> findAll() {
    // The null argument selects the one-argument findBy, so this runs the unfiltered FIND_BY_BASE
    // and returns null on a database error.
    return findBy(null);
  }

  /**
   * Obtiene la cantidad de Fotos_seguridad que cumplen con un determinado criterio
   * @param cb Instancia de CriteriaBuilder
   * @param query String con el query a utilizar
   * @return Cantidad de Fotos_seguridad
   */
  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    // Stays 0 if the count query returns no row.
    int rows = 0;
    final Connection conn = this.persistencia.connect(server);
    try {
      if (cb == null) {
        // The query text is used exactly as given; only its first column of the first row is read
        // as the count.
        ps = conn.prepareStatement(query);
      } else {
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(query + cb.getPreparedCriteria());
        }
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (final Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.
              getPreparedCriteria(), cb.getValuesList());
        } else {
          this.lastQuery = query + cb.getPreparedCriteria();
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
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery
          , Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return -1;
  }

  @Override
  public int getCount(CriteriaBuilder cb) {
    // Counts this table with the optional criteria appended as in findBy.
    return getCount(cb, GET_COUNT);
  }

  @Override
  public int getCount() {
    // Null criteria counts every row in the table.
    return getCount(null);
  }

  @Override
  public Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    final Connection conn = this.persistencia.connect(server);
    try {
      // The timestamp comes from the database server's clock, not the JVM's; the returned
      // Timestamp is a subclass of Date.
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      Date o = null;
      if (rs.next()) {
        o = rs.getTimestamp(1);
      } else {
        return null;
      }
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  /**
   * Obtiene una instancia de Fotos_seguridad a partir de un ResultSet
   * @param rs ResultSet ya ejecutado
   * @return Instancia Fotos_seguridad
   */
  @Override
  public Fotos_seguridad getEntityFromRS(ResultSet rs) throws SQLException {
    // Columns are read by label from the row the caller has already moved to; this method never
    // advances the cursor.
    Fotos_seguridad o = null;
    if (rs != null) {
      o = new Fotos_seguridad();
      o.setIdfoto(rs.getInt("idfoto"));
      o.setIdmovimiento(rs.getInt("idmovimiento"));
      o.setConsecutivo(rs.getInt("consecutivo"));
      o.setNombre_imagen(rs.getString("nombre_imagen"));
      o.setTipo(rs.getInt("tipo"));
      o.setEstatus(rs.getInt("estatus"));
      o.setUbicacion(rs.getString("ubicacion"));
    } else {
      return null;
    }
    return o;
  }

  /**
   * Obtiene una instancia de ModelMap a partir de un ResultSet, para el uso de
   * Joins
   * @param rs ResultSet que ya fue ejecutado
   * @param index Numero de columna en base a la cual se va a leer
   * @param join Iterador con una lista de Join
   * @param actual Instancia del Join en curso
   * @return ModelMap con los objetos instanciados
   * @throws SQLException
   * @throws InstantiationException
   * @throws IllegalAccessException
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs
      , int index
      , Iterator<Join> join
      , Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Fotos_seguridad o = null;
    // With a null result set or iterator it returns null, and findBy skips null maps.
    if (rs != null && join != null) {
      String alias = null;
      // A caller further up the chain passes the Join it already took from the iterator; at the
      // head of the chain this method takes the next Join itself.
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        final Join j = join.next();
        alias = j.getAlias();
      }
      o = new Fotos_seguridad();
      // Labels are qualified with the alias: with alias "f" this reads "f.idfoto".
      o.setIdfoto(rs.getInt(alias + ".idfoto"));
      // index goes up once for each of the seven columns and is passed on to the next DAO; this
      // method itself reads by label, not by index.
      index++;
      o.setIdmovimiento(rs.getInt(alias + ".idmovimiento"));
      index++;
      o.setConsecutivo(rs.getInt(alias + ".consecutivo"));
      index++;
      o.setNombre_imagen(rs.getString(alias + ".nombre_imagen"));
      index++;
      o.setTipo(rs.getInt(alias + ".tipo"));
      index++;
      o.setEstatus(rs.getInt(alias + ".estatus"));
      index++;
      o.setUbicacion(rs.getString(alias + ".ubicacion"));
      index++;
      // The next Join's DAO class is resolved through the injector, and that DAO continues on the
      // same iterator, so joins are consumed in list order and the map is built by the last DAO in
      // the chain.
      if (join.hasNext()) {
        final Join j = join.next();
        if (j.getDao() == null) {
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      } else {
        // The last table in the chain creates the map; each DAO then adds its own model under its
        // alias as the calls return.
        mc = new ModelMap(new HashMap<>());
      }
      mc.addModel(alias, o);
    }
    return mc;
  }

  /**
   * Builds the expanded text of an UPDATE that sets only the columns that differ between before
   * and after, for lastQuery. Example: before estatus 1, after estatus 2, idfoto 7 gives "UPDATE
   * remo.fotos_seguridad SET estatus = ? WHERE idfoto = ?" with values [2, 7]. Strings are
   * compared with equals and numbers with !=.
   */
  private String getShortUpdate(Fotos_seguridad before, Fotos_seguridad after) throws SQLException {

    final ArrayList<Object> lista = new ArrayList<>();

    String temp
        = "UPDATE remo.fotos_seguridad SET ";

    if (before.getIdfoto() != after.getIdfoto()) {
      temp += "idfoto = ?, ";
      lista.add(after.getIdfoto());
    }
    if (before.getIdmovimiento() != after.getIdmovimiento()) {
      temp += "idmovimiento = ?, ";
      lista.add(after.getIdmovimiento());
    }
    if (before.getConsecutivo() != after.getConsecutivo()) {
      temp += "consecutivo = ?, ";
      lista.add(after.getConsecutivo());
    }
    if (!before.getNombre_imagen().equals(after.getNombre_imagen())) {
      temp += "nombre_imagen = ?, ";
      lista.add(after.getNombre_imagen());
    }
    if (before.getTipo() != after.getTipo()) {
      temp += "tipo = ?, ";
      lista.add(after.getTipo());
    }
    if (before.getEstatus() != after.getEstatus()) {
      temp += "estatus = ?, ";
      lista.add(after.getEstatus());
    }
    if (!before.getUbicacion().equals(after.getUbicacion())) {
      temp += "ubicacion = ?, ";
      lista.add(after.getUbicacion());
    }

    // If the text still equals the bare prefix, no column changed and the empty string is
    // returned.
    if (!temp.equals("UPDATE remo.fotos_seguridad SET ")) {
      // Drops the trailing ", " left by the last column that was added.
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE idfoto = ?";
      lista.add(after.getIdfoto());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }

}
