/*
 * JDBC data access for rows of seminuevos.cotizaciones, keyed by numcotizacion. Each public method
 * opens its own connection through persistencia for the injected server name, binds parameters in
 * order, runs one statement and closes result set, statement and connection in finally. Before
 * executing, each method except getCurrentDate stores a readable copy of its SQL with values in
 * lastQuery, which getLastQuery exposes and the logger receives on SQLException. Failures are
 * logged and reported as -1 or null instead of being thrown. edit first reads the stored row with
 * find, and getMapFromRS hands the remaining joined columns to the DAO of the next Join.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Cotizaciones;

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

public class CotizacionesDao implements GenericDao<Cotizaciones> {

  /**
   * Source of connections; every method asks it for a fresh one and closes it before returning.
   */
  protected Persistencia persistencia;
  /**
   * Server name passed to persistencia.connect on every call, injected under the name "Server13".
   */
  protected String server;
  /**
   * Shared by every method of this instance, so each call overwrites what the previous one left;
   * reset to empty at the start of each operation.
   */
  protected String lastQuery = "";

  /**
   * Default counting query for getCount(cb); criteria text is appended after it.
   */
  private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.cotizaciones";
  /**
   * Base SELECT for findBy(cb); criteria are appended, with " WHERE " in between when there are
   * bound values.
   */
  private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.cotizaciones";
  private static final String FIND_BY_ID = "SELECT * FROM seminuevos.cotizaciones WHERE numcotizacion = ? ";
  /**
   * No column list, so the 26 placeholders follow the table's own column order, and the bindings
   * in create must keep that same order.
   */
  private static final String INSERT = "INSERT INTO seminuevos.cotizaciones VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM seminuevos.cotizaciones WHERE numcotizacion = ? ";
  /**
   * Only these six columns are written by edit; changes to any other field of the object are not
   * stored.
   */
  private static final String UPDATE = "UPDATE seminuevos.cotizaciones SET valorfacturacion = ?, ivaoperacion = ?, totaloperacion = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE numcotizacion = ?";

  /**
   * Guice supplies both arguments.
   */
  @Inject
  public CotizacionesDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  public String getLastQuery() {
    return lastQuery;
  }

  /**
   * Returns the affected row count from executeUpdate widened to long, so a successful insert
   * gives 1, not a generated key; -1 after a logged SQLException.
   */
  @Override
  public long create(Cotizaciones o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    // A new connection per call; it is released in finally whether the insert succeeds or not.
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      // Positional index shared by all bindings; each setter advances it, so reordering lines here
      // shifts every later column.
      int i = 1;
      pp.setString(i++, o.getNumcotizacion());
      // Converts the java.util.Date by its millisecond value; a null date is sent as SQL NULL.
      pp.setDate(i++, o.getFechacreacion() != null ? new java.sql.Date(o.getFechacreacion().getTime()) : null);
      pp.setInt(i++, o.getIdcliente());
      pp.setInt(i++, o.getIdtipounidad());
      pp.setInt(i++, o.getModelo());
      pp.setInt(i++, o.getCambiocolor());
      // An empty color name is stored as NULL, the same as a missing one.
      pp.setString(i++, (o.getNombrecolor() != null && !o.getNombrecolor().isEmpty()) ? o.getNombrecolor() : null);
      // Zero is sent as NULL and any other value as its text, e.g. 0.0 becomes NULL while 1500.5
      // becomes "1500.5"; the next optional numeric fields follow the same rule.
      pp.setString(i++, o.getCostocolor() != 0 ? String.valueOf(o.getCostocolor()) : null);
      pp.setString(i++, o.getColorincluyeiva() != 0 ? String.valueOf(o.getColorincluyeiva()) : null);
      pp.setString(i++, o.getIvacolor() != 0 ? String.valueOf(o.getIvacolor()) : null);
      pp.setString(i++, o.getColorfinanciado() != 0 ? String.valueOf(o.getColorfinanciado()) : null);
      pp.setInt(i++, o.getTipopago());
      pp.setDouble(i++, o.getCostounidad());
      pp.setDouble(i++, o.getCostoadecuaciones());
      pp.setDouble(i++, o.getIvadecuaciones());
      pp.setDouble(i++, o.getValorfacturacion());
      pp.setDouble(i++, o.getIvaoperacion());
      pp.setDouble(i++, o.getTotaloperacion());
      pp.setString(i++, o.getEnganche() != 0 ? String.valueOf(o.getEnganche()) : null);
      pp.setString(i++, o.getTotalafinanciar() != 0 ? String.valueOf(o.getTotalafinanciar()) : null);
      pp.setString(i++, o.getIdplazo() != 0 ? String.valueOf(o.getIdplazo()) : null);
      // Passed as is, so null stays null and an empty string is stored as empty, unlike
      // URLsolicitud below.
      pp.setString(i++, o.getURLcotizacion());
      pp.setString(i++, o.getURLsolicitud() == null || o.getURLsolicitud().isEmpty() ? null : String.valueOf(o.getURLsolicitud()));
      pp.setInt(i++, o.getIdpersonal());
      pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
      pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

      // Built before execution so a failing insert is logged with its values.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      long key = ps.executeUpdate();
      return key;
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    }
    finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    // Reached only when the try block ended in a logged SQLException.
    return -1;
  }

  @Override
  public int edit(Cotizaciones obj) {
    lastQuery = "";
    // find opens its own connection and overwrites lastQuery; it yields null when no row has this
    // numcotizacion, and then no update is run and -1 is returned.
    Cotizaciones original = this.find(obj);
    if (original != null) {
      Cotizaciones o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setDouble(i++, o.getValorfacturacion());
        pp.setDouble(i++, o.getIvaoperacion());
        pp.setDouble(i++, o.getTotaloperacion());
        pp.setInt(i++, o.getIdpersonal());
        pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
        pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
        // The key is bound last because it fills the WHERE placeholder after the six SET values.
        pp.setString(i++, o.getNumcotizacion());

        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // Si se ejecutó correctamente, se guarda un update solo con los campos que cambiaron
        if (key >= 0) {
          // Compares the stored row with the new object; e.g. if only totaloperacion went from
          // 100.0 to 116.0, lastQuery becomes an UPDATE setting just totaloperacion with the key
          // in WHERE. When nothing differs it becomes an empty string.
          lastQuery = this.getShortUpdate(original, o);
        }
        return key;
      }
      catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      }
      finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }
    return -1;
  }

  /**
   * Deletes by numcotizacion alone; returns the number of rows removed, 0 when none matched, -1
   * after a logged SQLException.
   */
  @Override
  public int remove(Cotizaciones o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getNumcotizacion());

      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      int key = ps.executeUpdate();
      return key;
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    }
    finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1;
  }

  /**
   * The argument only supplies numcotizacion; the result is a new object read from the database,
   * or null when no row matches or the query fails.
   */
  @Override
  public Cotizaciones find(Cotizaciones o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getNumcotizacion());

      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      // Only the first row is read; the key is expected to be unique.
      if (rs.next()) {
        o = this.getEntityFromRS(rs);
        return o;
      }
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  /**
   * Runs the SELECT produced by the JoinBuilder and turns each row into a ModelMap with one model
   * per join alias.
   */
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    // Without joins there is no SQL to run, so an empty list is returned without opening a
    // connection or touching lastQuery.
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
      if (cb == null) {   // No contiene criterio
        // jb.toString() supplies the whole SELECT ... FROM ... JOIN text.
        ps = conn.prepareStatement(jb.toString());
      }
      else { // Tiene criterio
        // " WHERE " is added only when there are values to bind.
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        }
        else {
          // Appended with no separator, so the criteria text must bring its own leading space and
          // keyword, such as an ORDER BY clause.
          ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        }
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          // Values are bound in list order starting at 1, so their order must match the
          // placeholders in getPreparedCriteria.
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else {
          lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      }
      else {
        lastQuery = jb.toString();
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        // A fresh iterator is taken per row because getMapFromRS consumes it as it walks the join
        // chain; column counting starts at 1.
        mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) {
          list.add(mm);
        }
      }
      return list;
    }
    catch (Exception ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    // Failure gives null while a missing JoinBuilder gives an empty list, so callers must handle
    // both.
    return null;
  }

  /**
   * Same flow as the join variant but over FIND_BY_BASE; e.g. criteria "idcliente = ?" with values
   * [42] runs "SELECT * FROM seminuevos.cotizaciones WHERE idcliente = ?" with 42 bound.
   */
  @Override
  public List<Cotizaciones> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Cotizaciones o = null;
    List<Cotizaciones> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null) {   // No contiene criterio
        ps = conn.prepareStatement(FIND_BY_BASE);
      }
      else {              // Tiene criterio
        // With a null or empty value list the criteria text is appended directly and must carry
        // its own spacing.
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
        }
        else {
          ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
        }
      }

      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }

          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else {
          lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        }
      }
      else {
        lastQuery = FIND_BY_BASE;
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        // getEntityFromRS only returns null for a null result set, so every row read here is
        // added.
        o = this.getEntityFromRS(rs);
        if (o != null) {
          list.add(o);
        }
      }

      return list;
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    // Reached only after a logged SQLException; an empty table gives an empty list instead.
    return null;
  }

  /**
   * A null criteria selects every row with FIND_BY_BASE and no WHERE.
   */
  @Override
  public List<Cotizaciones> findAll() {
    return this.findBy(null);
  }

  /**
   * The query is caller-supplied and its first column of the first row is taken as the count; no
   * row gives 0, a failure gives -1.
   */
  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null) { // No contiene criterio
        // Used verbatim, so it must already be a complete statement.
        ps = conn.prepareStatement(query);
      }
      else {              // Tiene criterio
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
        }
        else {
          ps = conn.prepareStatement(query + cb.getPreparedCriteria());
        }
      }

      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else {
          lastQuery = query + cb.getPreparedCriteria();
        }
      }
      else {
        lastQuery = query;
      }

      rs = ps.executeQuery();
      // Only the first row matters, as a COUNT query returns one row.
      if (rs.next()) {
        rows = rs.getInt(1);
      }

      return rows;
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return -1;
  }

  /**
   * Counts rows of the table matching the criteria, or all rows when cb is null.
   */
  @Override
  public int getCount(CriteriaBuilder cb) {
    return this.getCount(cb, GET_COUNT);
  }

  /**
   * Counts every row of the table.
   */
  @Override
  public int getCount() {
    return this.getCount(null);
  }

  /**
   * Returns the database server's clock, not the JVM's, as a Timestamp, or null on failure; it
   * neither resets nor sets lastQuery.
   */
  @Override
  public java.util.Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      // Traer la fecha del servidor
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (rs.next()) {
        // Timestamp extends java.util.Date, so it is returned without conversion.
        java.util.Date o = rs.getTimestamp(1);
        return o;
      }
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  /**
   * Reads the row the cursor is already on, by column name, so the caller must have called next()
   * first; SQL NULL in numeric columns comes back as 0 and in text or date columns as null.
   */
  @Override
  public Cotizaciones getEntityFromRS(ResultSet rs) throws SQLException {
    Cotizaciones o = null;
    // Only a null result set yields null.
    if (rs != null) {
      o = new Cotizaciones();
      o.setNumcotizacion(rs.getString("numcotizacion"));
      o.setFechacreacion(rs.getDate("fechacreacion"));
      o.setIdcliente(rs.getInt("idcliente"));
      o.setIdtipounidad(rs.getInt("idtipounidad"));
      o.setModelo(rs.getInt("modelo"));
      o.setCambiocolor(rs.getInt("cambiocolor"));
      o.setNombrecolor(rs.getString("nombrecolor"));
      o.setCostocolor(rs.getDouble("costocolor"));
      o.setColorincluyeiva(rs.getInt("colorincluyeiva"));
      o.setIvacolor(rs.getDouble("ivacolor"));
      o.setColorfinanciado(rs.getInt("colorfinanciado"));
      o.setTipopago(rs.getInt("tipopago"));
      o.setCostounidad(rs.getDouble("costounidad"));
      o.setCostoadecuaciones(rs.getDouble("costoadecuaciones"));
      o.setIvadecuaciones(rs.getDouble("ivadecuaciones"));
      o.setValorfacturacion(rs.getDouble("valorfacturacion"));
      o.setIvaoperacion(rs.getDouble("ivaoperacion"));
      o.setTotaloperacion(rs.getDouble("totaloperacion"));
      o.setEnganche(rs.getDouble("enganche"));
      o.setTotalafinanciar(rs.getDouble("totalafinanciar"));
      o.setIdplazo(rs.getInt("idplazo"));
      o.setURLcotizacion(rs.getString("URLcotizacion"));
      o.setURLsolicitud(rs.getString("URLsolicitud"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFechamod(rs.getDate("fechamod"));
      o.setHoramod(rs.getTime("horamod"));
      return o;
    }
    return null;
  }

  /**
   * Reads this table's columns labelled alias.column from the current row, then recurses into the
   * DAO of the next Join, so the returned map holds one model per alias in the chain.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
          throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Cotizaciones o = null;
    if (rs != null && join != null) {
      String alias = null;
      // A caller earlier in the chain passes the Join for this table; on the first call it is
      // taken from the iterator instead.
      if (actual != null) {
        alias = actual.getAlias();
      }
      else if (join.hasNext()) { // es el primero de la lista
        // Consuming this first Join keeps the iterator positioned at the next table for the
        // recursion below.
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Cotizaciones();
      o.setNumcotizacion(rs.getString(alias + ".numcotizacion"));
      // index counts the 26 columns consumed here, e.g. starting at 1 it reaches 27 before being
      // passed to the next DAO.
      index++;
      o.setFechacreacion(rs.getDate(alias + ".fechacreacion"));
      index++;
      o.setIdcliente(rs.getInt(alias + ".idcliente"));
      index++;
      o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
      index++;
      o.setModelo(rs.getInt(alias + ".modelo"));
      index++;
      o.setCambiocolor(rs.getInt(alias + ".cambiocolor"));
      index++;
      o.setNombrecolor(rs.getString(alias + ".nombrecolor"));
      index++;
      o.setCostocolor(rs.getDouble(alias + ".costocolor"));
      index++;
      o.setColorincluyeiva(rs.getInt(alias + ".colorincluyeiva"));
      index++;
      o.setIvacolor(rs.getDouble(alias + ".ivacolor"));
      index++;
      o.setColorfinanciado(rs.getInt(alias + ".colorfinanciado"));
      index++;
      o.setTipopago(rs.getInt(alias + ".tipopago"));
      index++;
      o.setCostounidad(rs.getDouble(alias + ".costounidad"));
      index++;
      o.setCostoadecuaciones(rs.getDouble(alias + ".costoadecuaciones"));
      index++;
      o.setIvadecuaciones(rs.getDouble(alias + ".ivadecuaciones"));
      index++;
      o.setValorfacturacion(rs.getDouble(alias + ".valorfacturacion"));
      index++;
      o.setIvaoperacion(rs.getDouble(alias + ".ivaoperacion"));
      index++;
      o.setTotaloperacion(rs.getDouble(alias + ".totaloperacion"));
      index++;
      o.setEnganche(rs.getDouble(alias + ".enganche"));
      index++;
      o.setTotalafinanciar(rs.getDouble(alias + ".totalafinanciar"));
      index++;
      o.setIdplazo(rs.getInt(alias + ".idplazo"));
      index++;
      o.setURLcotizacion(rs.getString(alias + ".URLcotizacion"));
      index++;
      o.setURLsolicitud(rs.getString(alias + ".URLsolicitud"));
      index++;
      o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
      index++;
      o.setFechamod(rs.getDate(alias + ".fechamod"));
      index++;
      o.setHoramod(rs.getTime(alias + ".horamod"));
      index++;

      // The same iterator is shared down the recursion, so each DAO advances it once and the chain
      // ends when it runs out.
      if (join.hasNext()) {
        Join j = join.next();

        if (j.getDao() == null) {
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }

        // The next table's DAO is obtained from the Guice injector by the class stored in the
        // Join.
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      }
      else {
        // The last DAO in the chain creates the map; each DAO then adds its own model while the
        // recursion unwinds.
        mc = new ModelMap(new HashMap<>());
      }

      // The model is stored under the alias used to read its columns.
      mc.addModel(alias, o);
    }

    return mc;
  }

  /**
   * Recibiendo como parametros el estado anterior y el siguiente del objeto, crea un update solo con los campos que cambiaron.
   **/
  private String getShortUpdate(Cotizaciones before, Cotizaciones after) throws SQLException {

    // Collects values in the same order as the placeholders appended to temp, ending with the key
    // for WHERE.
    ArrayList<Object> lista = new ArrayList<Object>();
    String temp = "UPDATE seminuevos.cotizaciones SET ";

    // Assumes the stored row has a non-null numcotizacion, since equals is called on it directly.
    if (!before.getNumcotizacion().equals(after.getNumcotizacion())) {
      temp += "numcotizacion = ?, ";
      lista.add(after.getNumcotizacion());
    }
    // The first branch covers a non-null old value that differs, including a new null; the else
    // branch covers an old null with a new value, while two nulls are equal references and add
    // nothing. The other date and URL fields follow the same pattern.
    if ((before.getFechacreacion() != null) && (!before.getFechacreacion().equals(after.getFechacreacion()))) {
      temp += "fechacreacion = ?, ";
      lista.add(after.getFechacreacion());

    }
    else if ((before.getFechacreacion() != after.getFechacreacion()) && (before.getFechacreacion() == null || after.getFechacreacion() == null)) {
      temp += "fechacreacion = ?, ";
      lista.add(after.getFechacreacion());
    }
    if (before.getIdcliente() != after.getIdcliente()) {
      temp += "idcliente = ?, ";
      lista.add(after.getIdcliente());
    }
    if (before.getIdtipounidad() != after.getIdtipounidad()) {
      temp += "idtipounidad = ?, ";
      lista.add(after.getIdtipounidad());
    }
    if (before.getModelo() != after.getModelo()) {
      temp += "modelo = ?, ";
      lista.add(after.getModelo());
    }
    if (before.getCambiocolor() != after.getCambiocolor()) {
      temp += "cambiocolor = ?, ";
      lista.add(after.getCambiocolor());
    }
    // Same null-aware comparison in one expression: old null changes only if the new value is
    // non-null.
    if (before.getNombrecolor() != null ? !before.getNombrecolor().equals(after.getNombrecolor()) : after.getNombrecolor() != null) {
      temp += "nombrecolor = ?, ";
      lista.add(after.getNombrecolor());
    }
    // Doubles are compared exactly, so any difference in the stored value counts as a change.
    if (before.getCostocolor() != after.getCostocolor()) {
      temp += "costocolor = ?, ";
      lista.add(after.getCostocolor());
    }
    if (before.getColorincluyeiva() != after.getColorincluyeiva()) {
      temp += "colorincluyeiva = ?, ";
      lista.add(after.getColorincluyeiva());
    }
    if (before.getIvacolor() != after.getIvacolor()) {
      temp += "ivacolor = ?, ";
      lista.add(after.getIvacolor());
    }
    if (before.getColorfinanciado() != after.getColorfinanciado()) {
      temp += "colorfinanciado = ?, ";
      lista.add(after.getColorfinanciado());
    }
    if (before.getTipopago() != after.getTipopago()) {
      temp += "tipopago = ?, ";
      lista.add(after.getTipopago());
    }
    if (before.getCostounidad() != after.getCostounidad()) {
      temp += "costounidad = ?, ";
      lista.add(after.getCostounidad());
    }
    if (before.getCostoadecuaciones() != after.getCostoadecuaciones()) {
      temp += "costoadecuaciones = ?, ";
      lista.add(after.getCostoadecuaciones());
    }
    if (before.getIvadecuaciones() != after.getIvadecuaciones()) {
      temp += "ivadecuaciones = ?, ";
      lista.add(after.getIvadecuaciones());
    }
    if (before.getValorfacturacion() != after.getValorfacturacion()) {
      temp += "valorfacturacion = ?, ";
      lista.add(after.getValorfacturacion());
    }
    if (before.getIvaoperacion() != after.getIvaoperacion()) {
      temp += "ivaoperacion = ?, ";
      lista.add(after.getIvaoperacion());
    }
    if (before.getTotaloperacion() != after.getTotaloperacion()) {
      temp += "totaloperacion = ?, ";
      lista.add(after.getTotaloperacion());
    }
    if (before.getEnganche() != after.getEnganche()) {
      temp += "enganche = ?, ";
      lista.add(after.getEnganche());
    }
    if (before.getTotalafinanciar() != after.getTotalafinanciar()) {
      temp += "totalafinanciar = ?, ";
      lista.add(after.getTotalafinanciar());
    }
    if (before.getIdplazo() != after.getIdplazo()) {
      temp += "idplazo = ?, ";
      lista.add(after.getIdplazo());
    }
    if ((before.getURLcotizacion() != null) && (!before.getURLcotizacion().equals(after.getURLcotizacion()))) {
      temp += "URLcotizacion = ?, ";
      lista.add(after.getURLcotizacion());

    }
    else if ((before.getURLcotizacion() != after.getURLcotizacion()) && (before.getURLcotizacion() == null || after.getURLcotizacion() == null)) {
      temp += "URLcotizacion = ?, ";
      lista.add(after.getURLcotizacion());
    }
    if ((before.getURLsolicitud() != null) && (!before.getURLsolicitud().equals(after.getURLsolicitud()))) {
      temp += "URLsolicitud = ?, ";
      lista.add(after.getURLsolicitud());

    }
    else if ((before.getURLsolicitud() != after.getURLsolicitud()) && (before.getURLsolicitud() == null || after.getURLsolicitud() == null)) {
      temp += "URLsolicitud = ?, ";
      lista.add(after.getURLsolicitud());
    }
    if (before.getIdpersonal() != after.getIdpersonal()) {
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    if ((before.getFechamod() != null) && (!before.getFechamod().equals(after.getFechamod()))) {
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());

    }
    else if ((before.getFechamod() != after.getFechamod()) && (before.getFechamod() == null || after.getFechamod() == null)) {
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    }
    if ((before.getHoramod() != null) && (!before.getHoramod().equals(after.getHoramod()))) {
      temp += "horamod = ?, ";
      lista.add(after.getHoramod());

    }
    else if ((before.getHoramod() != after.getHoramod()) && (before.getHoramod() == null || after.getHoramod() == null)) {
      temp += "horamod = ?, ";
      lista.add(after.getHoramod());
    }

    // Equality with the bare prefix means no field differed; e.g. changes to ivaoperacion and
    // idpersonal give "... SET ivaoperacion = ?, idpersonal = ? WHERE numcotizacion = ?" with
    // three values.
    if (!temp.equals("UPDATE seminuevos.cotizaciones SET ")) {
      // Removes the trailing ", " left by the last SET item.
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE numcotizacion = ?";
      lista.add(after.getNumcotizacion());

      // Only the text with values filled in is returned; nothing is executed here.
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    // An empty string means the old and new objects matched on every compared field.
    return "";
  }
}
