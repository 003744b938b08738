/*
 * Reads and writes rows of the table personal.parametrosvales through JDBC prepared statements,
 * mapping each row to a Parametrosvales model or, for join queries, to a ModelMap keyed by table
 * alias. Each public method opens its own connection for the injected server name and closes it in
 * a finally block; on SQLException it logs and returns -1 or null instead of throwing. Most
 * methods first reset lastQuery and then fill it with the statement text and its bound values, so
 * getLastQuery reports the statement of the most recent call. edit calls find first and, after the
 * update, replaces lastQuery with a statement listing only the changed columns.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Parametrosvales;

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

public class ParametrosvalesDao implements GenericDao<Parametrosvales> {

  protected Persistencia persistencia;
  protected String server;
  /**
   * Shared by every call on this instance and overwritten by each one, so it must be read right
   * after the call of interest.
   */
  protected String lastQuery = "";
  private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.parametrosvales";
  private static final String FIND_BY_BASE = "SELECT * FROM personal.parametrosvales";
  private static final String FIND_BY_ID = "SELECT * FROM personal.parametrosvales "
          + "WHERE idparametro = ? ";
  /**
   * No column list is given, so the table's column order must match the binding order in create:
   * idparametro, nombre, idpersonal, fecha, hora.
   */
  private static final String INSERT = "INSERT INTO personal.parametrosvales "
          + "VALUES (?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM personal.parametrosvales "
          + "WHERE idparametro = ? ";
  /**
   * The key is the fifth and last placeholder, so edit binds idparametro after the four data
   * columns and never changes the key itself.
   */
  private static final String UPDATE = "UPDATE personal.parametrosvales "
          + "SET nombre = ?, idpersonal = ?, fecha = ?, hora = ? "
          + "WHERE idparametro = ?";

  @Inject
  public ParametrosvalesDao(Persistencia persistencia, @Named("Server13") String server) {
    // The server string is passed to persistencia.connect by every query method.
    this.persistencia = persistencia;
    this.server = server;
  }

  public String getLastQuery() {
    return lastQuery;
  }

  @Override
  public long create(Parametrosvales o) {

    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {

      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdparametro());
      pp.setString(i++, o.getNombre());
      pp.setInt(i++, o.getIdpersonal());
      // Converts java.util.Date to java.sql.Date through epoch milliseconds; a null fecha is
      // passed on as null rather than converted.
      pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
      pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
      // Built before execution so that a failing statement is logged with its values.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      // executeUpdate returns the affected-row count, not a generated key, so a successful insert
      // yields the number of rows written and a failure yields -1.
      long key = ps.executeUpdate();

      return key;

    } catch (SQLException ex) {

      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;

    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }

  }

  @Override
  public int edit(Parametrosvales obj) {

    lastQuery = "";
    // Loads the stored row by idparametro; if none exists, edit returns -1 without running the
    // update. The stored copy is also the "before" side of getShortUpdate.
    Parametrosvales original = this.find(obj);

    if (original != null) {
      Parametrosvales o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);

      try {

        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setString(i++, o.getNombre());
        pp.setInt(i++, o.getIdpersonal());
        pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
        pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
        pp.setInt(i++, o.getIdparametro());
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();

        // executeUpdate never returns a negative count, so this holds whenever no exception
        // occurred, even when zero rows matched. For example, if only nombre changed from "A" to
        // "B", lastQuery becomes the nombre-only UPDATE with "B" and the id filled in.
        if (key >= 0) {
          lastQuery = this.getShortUpdate(original, o);
        }
        return key;

      } catch (SQLException ex) {

        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        return -1;

      } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }
    return -1;
  }

  @Override
  public int remove(Parametrosvales o) {

    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {

      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdparametro());
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      // Zero means no row had this idparametro.
      int key = ps.executeUpdate();

      return key;

    } catch (SQLException ex) {

      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;

    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }

  }

  @Override
  public Parametrosvales find(Parametrosvales o) {

    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {

      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      // Only idparametro is read from the argument; the returned object is a fresh one built from
      // the row, not the argument.
      pp.setInt(i++, o.getIdparametro());
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();

      // Only the first matching row is used; no row gives null, the same result as a database
      // error.
      if (rs.next()) {
        o = getEntityFromRS(rs);
        return o;
      }
      return null;

    } catch (SQLException ex) {

      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;

    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    // A null join builder gives an empty list; null is returned only when an exception is caught.
    if (jb == null) {
      return new ArrayList<>();
    }
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {
      // With no criteria the join SQL runs as is; with bound values " WHERE " is inserted;
      // otherwise the criteria text is appended with no separator, so it must carry its own
      // leading space and keyword.
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          // Values are bound from index 1 in list order, so they must follow the order of the
          // placeholders in the criteria text.
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()
                  + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = jb.toString();
      }
      rs = ps.executeQuery();

      while (rs.next()) {
        // A fresh iterator and a null current join make getMapFromRS take the first join's alias,
        // restarting the chain for every row.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) {
          list.add(mm);
        }
      }
      return list;

    } catch (Exception ex) {

      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;

    } finally {

      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public List<Parametrosvales> findBy(CriteriaBuilder cb) {

    lastQuery = "";
    Parametrosvales o = null;
    List<Parametrosvales> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {

      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE
                  + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = FIND_BY_BASE;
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

      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;

    } finally {

      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public List<Parametrosvales> findAll() {

    // Null criteria runs the bare SELECT * with no WHERE clause.
    return findBy(null);
  }

  @Override
  public int getCount(CriteriaBuilder cb, String query) {

    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = persistencia.connect(server);

    try {

      if (cb == null) {
        ps = conn.prepareStatement(query);
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(query
                  + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = query + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = query;
      }
      rs = ps.executeQuery();

      if (rs.next()) {
        rows = rs.getInt(1);
      }
      return rows;

    } catch (SQLException ex) {

      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;

    } finally {

      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);

    }
  }

  @Override
  public int getCount(CriteriaBuilder cb) {
    // Uses the table-wide COUNT(*) as the base query.
    return getCount(cb, GET_COUNT);
  }

  @Override
  public int getCount() {
    return getCount(null);
  }

  @Override
  public java.util.Date getCurrentDate() {

    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {

      // Asks the database clock, not the JVM; this method leaves lastQuery untouched and logs the
      // literal SQL instead.
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();

      if (rs.next()) {
        // Timestamp extends java.util.Date, so it is returned without conversion.
        java.util.Date o = rs.getTimestamp(1);
        return o;
      }
      return null;

    } catch (SQLException ex) {

      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
      return null;

    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }

  }

  /**
   * Genera una instancia de la clase Parametrosvales.
   *
   * @param rs - Datos de ejecución de base de datos en cuestión
   * @return Una instancia de la clase Parametrosvales
   * @throws SQLException
   */
  @Override
  public Parametrosvales getEntityFromRS(ResultSet rs) throws SQLException {
    Parametrosvales o = null;
    if (rs != null) {
      o = new Parametrosvales();

      // Columns are read by name, so their order in SELECT * does not matter; getInt yields 0 for
      // an SQL NULL.
      o.setIdparametro(rs.getInt("idparametro"));
      o.setNombre(rs.getString("nombre"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFecha(rs.getDate("fecha"));
      o.setHora(rs.getTime("hora"));

      return o;
    }
    return null;
  }

  /**
   * Genera ModelMap basado en la información de la consulta a la base de datos.
   *
   * @param rs
   * @param index
   * @param join
   * @param actual
   * @return
   * @throws SQLException
   * @throws InstantiationException
   * @throws IllegalAccessException
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

    ModelMap mc = null;
    Parametrosvales o = null;
    // The alias comes from actual when a previous DAO passed its join along, otherwise from the
    // next join in the iterator. Columns are read as alias.column, so the join SQL must label them
    // that way.
    if (rs != null && join != null) {

      String alias = null;
      if (actual != null) {
        alias = actual.getAlias();
      } else {
        if (join.hasNext()) {
          Join j = join.next();
          alias = j.getAlias();
        }
      }

      o = new Parametrosvales();

      o.setIdparametro(rs.getInt(alias + ".idparametro"));
      // index advances once per column read and is handed to the next DAO, though this method
      // itself reads by label.
      index++;
      o.setNombre(rs.getString(alias + ".nombre"));
      index++;
      o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
      index++;
      o.setFecha(rs.getDate(alias + ".fecha"));
      index++;
      o.setHora(rs.getTime(alias + ".hora"));
      index++;

      // The next join's DAO, fetched from the injector, fills its own model and returns the map;
      // the last DAO in the chain creates the map. For joins [p, q], the call for p hands off to
      // q, q creates the map and adds its model, then p adds its own on return.
      if (join.hasNext()) {

        Join j = join.next();
        if (j.getDao() == null) {
          // This unchecked exception is caught by the join findBy, which logs it and returns null.
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      } else {
        mc = new ModelMap(new HashMap<>());
      }
      mc.addModel(alias, o);
    }
    return mc;
  }

  /**
   * Builds a logging form of the UPDATE that lists only the columns whose values differ between
   * the stored and the new object.
   */
  private String getShortUpdate(Parametrosvales before, Parametrosvales after) throws SQLException {

    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE personal.parametrosvales SET ";
    // persistente.idparametro si hubo cambio en este
    if (before.getIdparametro() != after.getIdparametro()) {
      temp += "idparametro = ?, ";
      lista.add(after.getIdparametro());
    }
    // persistente.nombre si hubo cambio en este
    if (!before.getNombre().equals(after.getNombre())) {
      temp += "nombre = ?, ";
      lista.add(after.getNombre());
    }
    // persistente.idpersonal si hubo cambio en este
    if (before.getIdpersonal() != after.getIdpersonal()) {
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    // persistente.fecha si hubo cambio en este
    if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
      temp += "fecha = ?, ";
      lista.add(after.getFecha());
    } else {
      if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
        temp += "fecha = ?, ";
        lista.add(after.getFecha());
      }
    }
    // persistente.hora si hubo cambio en este
    if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
      temp += "hora = ?, ";
      lista.add(after.getHora());
    } else {
      if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
        temp += "hora = ?, ";
        lista.add(after.getHora());
      }
    }
    // If no column changed, "" is returned, so lastQuery is empty after an edit that changed
    // nothing.
    if (!temp.equals("UPDATE personal.parametrosvales SET ")) {
      // Drops the trailing ", " left by the last listed column.
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE idparametro = ?";
      // The WHERE value is the new object's id, which matched the stored row because find looked
      // it up by that id.
      lista.add(after.getIdparametro());

      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }
}
