/*
 * Reads and writes rows of the camiones.incidencia_unidad table through plain JDBC, keyed by the
 * pair idincidencia and idoficina. Every method that queries opens its own connection from
 * persistencia for the injected server name, binds parameters through PreparedParams, and closes
 * the statement, result set and connection in a finally block. SQL errors are logged with the
 * rendered query and reported as -1 or null rather than thrown. The joined findBy walks a
 * JoinBuilder through getMapFromRS, handing each joined row part to the next DAO taken from the
 * injector. lastQuery is per-instance state that each create, edit, remove, find, findBy and
 * getCount call resets and refills, so getLastQuery only reflects the most recent of those calls
 * on this instance.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Incidencia_unidad;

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

public class Incidencia_unidadDao implements GenericDao<Incidencia_unidad> {

  /**
   * Supplies connections; every database method calls connect(server) once and closes what it gets
   * before returning.
   */
  protected Persistencia persistencia;
  /**
   * Connection name handed to persistencia.connect on every call.
   */
  protected String server;
  /**
   * SQL text with parameter values inlined, used for logging and read back through getLastQuery.
   * After a successful edit it holds the shortened UPDATE instead.
   */
  protected String lastQuery = "";

  /**
   * Guice builds this DAO; server is bound under the name "Server13".
   */
  @Inject
  public Incidencia_unidadDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  public String getLastQuery() {
    return lastQuery;
  }
  /**
   * Used as the base query by getCount(cb). A criteria string may be appended to it, with or
   * without " WHERE ".
   */
  private static final String GET_COUNT = "SELECT COUNT(*) FROM "
    + "camiones.incidencia_unidad";
  private static final String FIND_BY_BASE = "SELECT * FROM "
    + "camiones.incidencia_unidad";
  /**
   * Key order is idincidencia then idoficina. find and remove bind in that same order.
   */
  private static final String FIND_BY_ID = "SELECT * FROM "
    + "camiones.incidencia_unidad"
    + " WHERE idincidencia = ? AND idoficina = ? ";
  /**
   * Passes null for the first column and 15 placeholders that must follow the table's column
   * order; create binds them starting with idoficina and ending with ajustes.
   */
  private static final String INSERT = "INSERT INTO " + "camiones.incidencia_unidad"
    + " VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM "
    + "camiones.incidencia_unidad"
    + " WHERE idincidencia = ? AND idoficina = ? ";
  /**
   * 14 SET placeholders followed by the two key placeholders, 16 in all. The key columns are never
   * changed by this statement.
   */
  private static final String UPDATE = "UPDATE "
    + "camiones.incidencia_unidad"
    + " SET folioviaje = ?, idoficinaviaje = ?, idunidad = ?, idtipounidad = ?, idoperador = ?, observacion = ?, tipoincidencia = ?, estatus = ?, no_documento = ?, tipodocumento = ?, idpersonal = ?, fechahoramod = ?, valor = ?, ajustes = ? WHERE idincidencia = ? AND idoficina = ?";

  /**
   * Returns the generated key when the driver supplies one. Otherwise it returns the affected-row
   * count, and it returns -1 on SQLException. For example, one row inserted with generated key 57
   * yields 57; with no generated key it yields 1.
   */
  @Override
  public long create(Incidencia_unidad o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getIdoficina());
      pp.setString(i++, o.getFolioviaje());
      pp.setString(i++, o.getIdoficinaviaje());
      pp.setInt(i++, o.getIdunidad());
      pp.setInt(i++, o.getIdtipounidad());
      pp.setInt(i++, o.getIdoperador());
      pp.setString(i++, o.getObservacion());
      pp.setInt(i++, o.getTipoincidencia());
      pp.setInt(i++, o.getEstatus());
      pp.setString(i++, o.getNo_documento());
      pp.setInt(i++, o.getTipodocumento());
      pp.setInt(i++, o.getIdpersonal());
      // A null date is bound as SQL NULL rather than dereferenced.
      pp.setTimestamp(i++, o.getFechahoramod() != null ? new java.sql.Timestamp(
        o.getFechahoramod().getTime()) : null);
      pp.setString(i++, o.getValor());
      pp.setInt(i++, o.getAjustes());
      // Rendered before execution so that a failing statement still shows up in the log with its
      // values.
      lastQuery = (DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst()));
      // Starts as the row count and is replaced only if getGeneratedKeys yields a row.
      long key = ps.executeUpdate();
      rs = ps.getGeneratedKeys();
      if (rs.next()) {
        key = rs.getLong(1);
      }
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().
                           getStackTrace());
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  /**
   * Loads the stored row first with find, which also resets lastQuery. If no row matches the key,
   * or the lookup fails, it returns -1 without opening a second connection. On success it returns
   * the number of rows updated.
   */
  @Override
  public int edit(Incidencia_unidad obj) {
    lastQuery = "";
    // The stored copy is kept so getShortUpdate can list only the columns that differ from obj.
    Incidencia_unidad original = this.find(obj);
    if (original != null) {
      Incidencia_unidad o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        // Field values come from obj, and the WHERE clause uses obj's own idincidencia and
        // idoficina.
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setString(i++, o.getFolioviaje());
        pp.setString(i++, o.getIdoficinaviaje());
        pp.setInt(i++, o.getIdunidad());
        pp.setInt(i++, o.getIdtipounidad());
        pp.setInt(i++, o.getIdoperador());
        pp.setString(i++, o.getObservacion());
        pp.setInt(i++, o.getTipoincidencia());
        pp.setInt(i++, o.getEstatus());
        pp.setString(i++, o.getNo_documento());
        pp.setInt(i++, o.getTipodocumento());
        pp.setInt(i++, o.getIdpersonal());
        pp.setTimestamp(i++, o.getFechahoramod() != null ? new java.sql.Timestamp(
          o.getFechahoramod().getTime()) : null);
        pp.setString(i++, o.getValor());
        pp.setInt(i++, o.getAjustes());
        pp.setLong(i++, o.getIdincidencia());
        pp.setString(i++, o.getIdoficina());
        lastQuery = (DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst()));
        int key = ps.executeUpdate();
        // executeUpdate returns a count of zero or more, so even a zero-row update replaces
        // lastQuery with the short form. That form is "" when nothing differs.
        if (key >= 0) {
          lastQuery = getShortUpdate(original, o);
        }
        return key;
      } catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().
                             getStackTrace());
        return -1;
      } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }
    return -1;
  }

  /**
   * Deletes by composite key only; the other fields of o are ignored. Returns the rows deleted: 0
   * when no row matches and -1 on SQLException.
   */
  @Override
  public int remove(Incidencia_unidad o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setLong(i++, o.getIdincidencia());
      pp.setString(i++, o.getIdoficina());
      lastQuery = (DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst()));
      int key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().
                           getStackTrace());
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  /**
   * Only o's key fields are read. The result is a new instance built from the first matching row.
   * Null means either no row or a logged SQLException, and callers cannot tell the two apart.
   */
  @Override
  public Incidencia_unidad find(Incidencia_unidad o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setLong(i++, o.getIdincidencia());
      pp.setString(i++, o.getIdoficina());
      lastQuery = (DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst()));
      rs = ps.executeQuery();
      if (rs.next()) {
        o = getEntityFromRS(rs);
        return o;
      } else {
        return null;
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().
                           getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * Runs the SQL produced by jb.toString(), optionally followed by cb's criteria, and maps each
   * row into a ModelMap holding one model per join alias. A null jb gives an empty list without
   * touching the database. Any exception, including those from the join chain, is logged and gives
   * null.
   */
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    if (jb == null) {
      return new ArrayList<>();
    }
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    int i;
    try {
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      }
      i = 1;
      if (cb == null) {
        lastQuery = jb.toString();
      } else if (cb.getValuesList() == null) {
        lastQuery = jb.toString() + cb.getPreparedCriteria();
      } else {
        // Values are bound positionally in list order, so their order must match the ? marks in
        // getPreparedCriteria().
        for (Object value : cb.getValuesList()) {
          ps.setObject(i++, value);
        }
        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.
                                                         getPreparedCriteria(), cb.getValuesList());
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        // A fresh iterator per row makes every row start the join chain from the first Join, at
        // column index 1.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) {
          list.add(mm);
        }
      }
      return list;
    } catch (Exception ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().
                           getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * Same criteria composition as the joined findBy, but over FIND_BY_BASE, mapping unaliased
   * columns with getEntityFromRS. Returns null on SQLException.
   */
  @Override
  public List<Incidencia_unidad> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Incidencia_unidad o = null;
    List<Incidencia_unidad> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    int i;
    try {
      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else {
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
        }
      }
      i = 1;
      if (cb == null) {
        lastQuery = FIND_BY_BASE;
      } else if (cb.getValuesList() == null) {
        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
      } else {
        for (Object value : cb.getValuesList()) {
          ps.setObject(i++, value);
        }
        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.
                                                         getPreparedCriteria(), cb.getValuesList());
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
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().
                           getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * A null criteria selects every row with no WHERE clause.
   */
  @Override
  public List<Incidencia_unidad> findAll() {
    return findBy(null);
  }

  /**
   * query must be a SELECT whose first result column is the count. The method returns that value,
   * 0 when the query yields no row, and -1 on SQLException.
   */
  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int i, rows = 0;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(query);
      } else {
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(query + cb.getPreparedCriteria());
        }
      }
      i = 1;
      if (cb == null) {
        lastQuery = query;
      } else if (cb.getValuesList() == null) {
        lastQuery = query + cb.getPreparedCriteria();
      } else {
        for (Object value : cb.getValuesList()) {
          ps.setObject(i++, value);
        }
        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.
                                                         getPreparedCriteria(), cb.getValuesList());
      }
      rs = ps.executeQuery();
      if (rs.next()) {
        rows = rs.getInt(1);
        return rows;
      } else {
        return 0;
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().
                           getStackTrace());
      return -1;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * Counts rows of camiones.incidencia_unidad matching cb; with null cb, getCount counts all rows.
   */
  @Override
  public int getCount(CriteriaBuilder cb) {
    return getCount(cb, GET_COUNT);
  }

  @Override
  public int getCount() {
    return getCount(null);
  }

  /**
   * Asks the database for CURRENT_TIMESTAMP, so the time comes from the server clock, not the JVM.
   * Returns null on no row or error, and does not touch lastQuery.
   */
  @Override
  public Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Date o = null;
    Connection conn = persistencia.connect(server);
    String QUERY = "SELECT CURRENT_TIMESTAMP";
    try {
      ps = conn.prepareStatement(QUERY);
      rs = ps.executeQuery();
      if (rs.next()) {
        o = rs.getTimestamp(1);
        return o;
      } else {
        return o;
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, QUERY, Thread.currentThread().
                           getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * rs must already be positioned on a row; this method never calls next(). Columns are read by
   * bare name, so it suits the unaliased SELECT * queries. SQL NULL in the int and long columns
   * comes back as 0 from getInt and getLong.
   */
  @Override
  public Incidencia_unidad getEntityFromRS(ResultSet rs) throws SQLException {
    Incidencia_unidad o = null;
    if (rs != null) {
      o = new Incidencia_unidad();
      o.setIdincidencia(rs.getLong("idincidencia"));
      o.setIdoficina(rs.getString("idoficina"));
      o.setFolioviaje(rs.getString("folioviaje"));
      o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
      o.setIdunidad(rs.getInt("idunidad"));
      o.setIdtipounidad(rs.getInt("idtipounidad"));
      o.setIdoperador(rs.getInt("idoperador"));
      o.setObservacion(rs.getString("observacion"));
      o.setTipoincidencia(rs.getInt("tipoincidencia"));
      o.setEstatus(rs.getInt("estatus"));
      o.setNo_documento(rs.getString("no_documento"));
      o.setTipodocumento(rs.getInt("tipodocumento"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFechahoramod(rs.getTimestamp("fechahoramod"));
      o.setValor(rs.getString("valor"));
      o.setAjustes(rs.getInt("ajustes"));
      return o;
    }
    return null;
  }

  /**
   * Builds this table's model from columns prefixed with the join alias, then passes the rest of
   * the iterator to the next Join's DAO. Example: joins [iu, x] and actual null take iu, read
   * iu.idincidencia through iu.ajustes, then call x's DAO with index 17 and actual x; that call
   * returns the ModelMap, and this one adds its model under "iu". Returns null only when rs or
   * join is null.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws
    SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Incidencia_unidad o = null;
    if (rs != null && join != null) {
      String alias = null;
      // When called from a previous DAO in the chain, actual is the Join already taken from the
      // iterator, so it must not be consumed again.
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Incidencia_unidad();
      o.setIdincidencia(
        rs.getLong(alias + "."
          + "idincidencia"));
      // index counts the columns this table occupies: 16 increments, handed on to the next DAO,
      // though reads here go by alias name.
      index++;
      o.setIdoficina(rs.getString(alias + "." + "idoficina"));
      index++;
      o.setFolioviaje(rs.getString(alias + "." + "folioviaje"));
      index++;
      o.setIdoficinaviaje(rs.getString(alias + "." + "idoficinaviaje"));
      index++;
      o.setIdunidad(rs.getInt(alias + "." + "idunidad"));
      index++;
      o.setIdtipounidad(rs.getInt(alias + "." + "idtipounidad"));
      index++;
      o.setIdoperador(rs.getInt(alias + "." + "idoperador"));
      index++;
      o.setObservacion(rs.getString(alias + "." + "observacion"));
      index++;
      o.setTipoincidencia(rs.getInt(alias + "." + "tipoincidencia"));
      index++;
      o.setEstatus(rs.getInt(alias + "." + "estatus"));
      index++;
      o.setNo_documento(rs.getString(alias + "." + "no_documento"));
      index++;
      o.setTipodocumento(rs.getInt(alias + "." + "tipodocumento"));
      index++;
      o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
      index++;
      o.setFechahoramod(rs.getTimestamp(alias + "." + "fechahoramod"));
      index++;
      o.setValor(rs.getString(alias + "." + "valor"));
      index++;
      o.setAjustes(rs.getInt(alias + "." + "ajustes"));
      index++;
      if (join.hasNext()) {
        Join j = join.next();
        // Every Join after the current one must name a DAO class, or the whole findBy call fails
        // and returns null.
        if (j.getDao() == null) {
          throw new RuntimeException(
            "Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        // The next DAO is resolved through the Guice injector from the class stored in the Join.
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      } else {
        // Only the last DAO in the chain creates the map; each earlier one adds its model to it on
        // the way back.
        mc = new ModelMap(new HashMap<String, Object>());
      }
      mc.addModel(alias, o);
    }
    return mc;
  }

  // Builds the UPDATE text with only the changed columns, used as the logged query.
  private String getShortUpdate(Incidencia_unidad before, Incidencia_unidad after) throws
    SQLException {
    // Compares each field of the stored row with the edited one. Primitives are compared with !=
    // and text with before's equals, and each differing column is added with after's value.
    // Example: only estatus changes from 1 to 2, which gives "UPDATE camiones.incidencia_unidad
    // SET estatus = ? WHERE idincidencia = ? AND idoficina = ?" rendered with values 2 and the two
    // key values.
    java.util.ArrayList<Object> lista = new java.util.ArrayList<>();
    String temp = "UPDATE " + "camiones.incidencia_unidad" + " SET ";
    if (before.getIdincidencia() != after.getIdincidencia()) {
      temp += "idincidencia" + " = ?, ";
      lista.add(after.getIdincidencia());
    }
    if (!before.getIdoficina().equals(after.getIdoficina())) {
      temp += "idoficina" + " = ?, ";
      lista.add(after.getIdoficina());
    }
    if (!before.getFolioviaje().equals(after.getFolioviaje())) {
      temp += "folioviaje" + " = ?, ";
      lista.add(after.getFolioviaje());
    }
    if (!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
      temp += "idoficinaviaje" + " = ?, ";
      lista.add(after.getIdoficinaviaje());
    }
    if (before.getIdunidad() != after.getIdunidad()) {
      temp += "idunidad" + " = ?, ";
      lista.add(after.getIdunidad());
    }
    if (before.getIdtipounidad() != after.getIdtipounidad()) {
      temp += "idtipounidad" + " = ?, ";
      lista.add(after.getIdtipounidad());
    }
    if (before.getIdoperador() != after.getIdoperador()) {
      temp += "idoperador" + " = ?, ";
      lista.add(after.getIdoperador());
    }
    if (!before.getObservacion().equals(after.getObservacion())) {
      temp += "observacion" + " = ?, ";
      lista.add(after.getObservacion());
    }
    if (before.getTipoincidencia() != after.getTipoincidencia()) {
      temp += "tipoincidencia" + " = ?, ";
      lista.add(after.getTipoincidencia());
    }
    if (before.getEstatus() != after.getEstatus()) {
      temp += "estatus" + " = ?, ";
      lista.add(after.getEstatus());
    }
    if (!before.getNo_documento().equals(after.getNo_documento())) {
      temp += "no_documento" + " = ?, ";
      lista.add(after.getNo_documento());
    }
    if (before.getTipodocumento() != after.getTipodocumento()) {
      temp += "tipodocumento" + " = ?, ";
      lista.add(after.getTipodocumento());
    }
    if (before.getIdpersonal() != after.getIdpersonal()) {
      temp += "idpersonal" + " = ?, ";
      lista.add(after.getIdpersonal());
    }
    // The first branch covers a non-null before that differs, including an after of null. The else
    // branch covers a null before with a non-null after. Two nulls count as unchanged.
    if (before.getFechahoramod() != null && !before.getFechahoramod().equals(after.
                                                                             getFechahoramod())) {
      temp += "fechahoramod" + " = ?, ";
      lista.add(after.getFechahoramod());
    } else {
      if (before.getFechahoramod() != after.getFechahoramod() && (before.getFechahoramod() == null
        || after.getFechahoramod() == null)) {
        temp += "fechahoramod" + " = ?, ";
        lista.add(after.getFechahoramod());
      }
    }
    if (!before.getValor().equals(after.getValor())) {
      temp += "valor" + " = ?, ";
      lista.add(after.getValor());
    }
    if (before.getAjustes() != after.getAjustes()) {
      temp += "ajustes" + " = ?, ";
      lista.add(after.getAjustes());
    }
    // If no column was appended, the text still equals the bare prefix and the method returns "".
    if (!temp.equals("UPDATE " + "camiones.incidencia_unidad" + " SET ")) {
      // Drops the trailing ", " left by the last appended column.
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE idincidencia = ? AND idoficina = ?";
      // Key values are appended last so they line up with the two WHERE placeholders after all SET
      // values.
      lista.add(after.getIdincidencia());
      lista.add(after.getIdoficina());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }
}
