/*
 * Maps rows of the contasucursales.historico_temporadas_declientes table to
 * Historico_temporadas_declientes objects and back over JDBC, as one GenericDao implementation.
 * Every public database method opens its own connection through Persistencia for the injected
 * server name, runs one prepared statement, and closes the result set, statement and connection in
 * finally. Each of those calls stores the statement text with its values filled in, so
 * getLastQuery reports what the most recent call ran, and logged errors carry that text. The
 * write, find and count methods catch SQLException and return -1 or null instead of throwing. For
 * joined reads, getMapFromRS walks a shared Join iterator and hands the same ResultSet on to the
 * DAO of each following join.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Historico_temporadas_declientes;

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

public class Historico_temporadas_declientesDao
  implements GenericDao<Historico_temporadas_declientes> {
  /**
   * Supplies connections on demand; no connection is kept between calls.
   */
  protected Persistencia persistencia;
  /**
   * Name of the target passed to persistencia.connect on every call, fixed at construction.
   */
  protected String server;
  /**
   * Rewritten by every call that runs SQL here except getCurrentDate, so it only reflects the
   * latest such call made on this instance.
   */
  protected String lastQuery = "";

  /**
   * When true, create switches to INSERT IGNORE, which in MySQL syntax skips rows that would
   * violate a key instead of failing.
   */
  protected boolean IGNORE = false;
  private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.historico_temporadas_declientes";

  private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.historico_temporadas_declientes";

  private static final String FIND_BY_ID = "SELECT * FROM contasucursales.historico_temporadas_declientes WHERE idtemporada_his = ? ";

  private static final String INSERT = "INSERT INTO contasucursales.historico_temporadas_declientes VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";

  private static final String INSERT_IGNORE = "INSERT IGNORE INTO contasucursales.historico_temporadas_declientes VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";

  private static final String DELETE = "DELETE FROM contasucursales.historico_temporadas_declientes WHERE idtemporada_his = ? ";

  /**
   * Twelve placeholders: the eleven SET columns in entity order, then the key for the WHERE
   * clause.
   */
  private static final String UPDATE = "UPDATE contasucursales.historico_temporadas_declientes SET id_temporada = ?, idcliente = ?, idoficinacliente = ?, temporada_alta = ?, temporada_baja = ?, cantidad_minima = ?, cantidad_maxima = ?, estatus = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE idtemporada_his = ?";
  /**
   * Guice builds the DAO with the Persistencia binding and the String bound under that name;
   * IGNORE starts false.
   */
  @Inject
  public Historico_temporadas_declientesDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
    this.IGNORE = false;
  }

  public String getLastQuery() {
    return this.lastQuery;
  }

  /**
   * Returns the generated key of the new row, or the executeUpdate row count if no key row comes
   * back, or -1 when any SQLException occurs.
   */
  public long create(Historico_temporadas_declientes o) {
    this.lastQuery = "";
    long key = -1;

    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      if (isIGNORE()) {
        // The flag 1 is Statement.RETURN_GENERATED_KEYS, needed so getGeneratedKeys below can read
        // the key the database assigned for the leading null column.
        ps = conn.prepareStatement(
          "INSERT IGNORE INTO contasucursales.historico_temporadas_declientes VALUES (null,?,?,?,?,?,?,?,?,?,?,?)", 
          1);
      } else {
        ps = conn.prepareStatement(
          "INSERT INTO contasucursales.historico_temporadas_declientes VALUES (null,?,?,?,?,?,?,?,?,?,?,?)", 
          1);
      }

      PreparedParams pp = new PreparedParams(ps);
      // Parameter positions are 1-based; the eleven binds here must stay in the same order as the
      // table's columns after the key.
      int i = 1;

      pp.setInt(i++, o.getId_temporada());
      pp.setInt(i++, o.getIdcliente());
      pp.setString(i++, o.getIdoficinacliente());
      pp.setString(i++, o.getTemporada_alta());
      pp.setString(i++, o.getTemporada_baja());
      pp.setDouble(i++, o.getCantidad_minima());
      pp.setDouble(i++, o.getCantidad_maxima());
      pp.setInt(i++, o.getEstatus());
      // A null fechamod is passed through as null; otherwise its milliseconds become a
      // java.sql.Date for the driver.
      pp.setDate(i++, (o.getFechamod() != null) ? new Date(o
        .getFechamod().getTime()) : null);
      pp.setTime(i++, (o.getHoramod() != null) ? new Time(o
        .getHoramod().getTime()) : null);
      pp.setInt(i++, o.getIdpersonal());

      // Built after all binds because the logged text needs the filled parameter list from
      // PreparedParams.
      if (isIGNORE()) {
        this.lastQuery = DBUtils
          .getQueryFromprepareStatement(
          "INSERT IGNORE INTO contasucursales.historico_temporadas_declientes VALUES (null,?,?,?,?,?,?,?,?,?,?,?)", 
          pp.getParamLIst());
      } else {
        this.lastQuery = DBUtils
          .getQueryFromprepareStatement(
          "INSERT INTO contasucursales.historico_temporadas_declientes VALUES (null,?,?,?,?,?,?,?,?,?,?,?)", 
          pp.getParamLIst());
      }
      // The update count is kept as a fallback result, then replaced by the key if the
      // generated-keys result has a row.
      key = ps.executeUpdate();
      rs = ps.getGeneratedKeys();
      if (rs.next()) {
        key = rs.getLong(1);
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
        this.lastQuery, Thread.currentThread().getStackTrace());
      // Resets any partial result so the caller only ever sees -1 on failure.
      key = -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return key;
  }

  /**
   * Returns -1 without running an UPDATE when no row has the object's idtemporada_his; otherwise
   * returns the update count, or -1 on error.
   */
  public int edit(Historico_temporadas_declientes obj)
  {
    this.lastQuery = "";
    int key = -1;

    // find sets lastQuery to its SELECT, and its result is kept as the before image for
    // getShortUpdate.
    Historico_temporadas_declientes original = 
      find(obj);
    if (original != null)
    {
      Historico_temporadas_declientes o = obj;

      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try {
        ps = conn.prepareStatement(
          "UPDATE contasucursales.historico_temporadas_declientes SET id_temporada = ?, idcliente = ?, idoficinacliente = ?, temporada_alta = ?, temporada_baja = ?, cantidad_minima = ?, cantidad_maxima = ?, estatus = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE idtemporada_his = ?");

        PreparedParams pp = new PreparedParams(ps);
        int i = 1;

        pp.setInt(i++, o.getId_temporada());
        pp.setInt(i++, o.getIdcliente());
        pp.setString(i++, o.getIdoficinacliente());
        pp.setString(i++, o.getTemporada_alta());
        pp.setString(i++, o.getTemporada_baja());
        pp.setDouble(i++, o.getCantidad_minima());
        pp.setDouble(i++, o.getCantidad_maxima());
        pp.setInt(i++, o.getEstatus());
        pp.setDate(i++, (o.getFechamod() != null) ? new Date(o
          .getFechamod().getTime()) : null);
        pp.setTime(i++, (o.getHoramod() != null) ? new Time(o
          .getHoramod().getTime()) : null);
        pp.setInt(i++, o.getIdpersonal());
        // The key goes last because it fills the WHERE placeholder after the eleven SET values.
        pp.setInt(i++, o.getIdtemporada_his());

        this.lastQuery = DBUtils
          .getQueryFromprepareStatement(
          "UPDATE contasucursales.historico_temporadas_declientes SET id_temporada = ?, idcliente = ?, idoficinacliente = ?, temporada_alta = ?, temporada_baja = ?, cantidad_minima = ?, cantidad_maxima = ?, estatus = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE idtemporada_his = ?", 
          pp.getParamLIst());

        key = ps.executeUpdate();
        // On success lastQuery becomes a statement listing only the changed columns, or an empty
        // string when none differ, rather than the full UPDATE logged above.
        if (key >= 0) {
          this.lastQuery = getShortUpdate(original, o);
        }
      } catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
          this.lastQuery, Thread.currentThread().getStackTrace());
        key = -1;
      } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }
    return key;
  }

  /**
   * Only getIdtemporada_his of the argument is used; returns the number of rows deleted, 0 when no
   * row matches, -1 on error.
   */
  public int remove(Historico_temporadas_declientes o)
  {
    this.lastQuery = "";
    int key = -1;

    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      ps = conn.prepareStatement(
        "DELETE FROM contasucursales.historico_temporadas_declientes WHERE idtemporada_his = ? ");

      PreparedParams pp = new PreparedParams(ps);
      int i = 1;

      pp.setInt(i++, o.getIdtemporada_his());
      this.lastQuery = DBUtils
        .getQueryFromprepareStatement(
        "DELETE FROM contasucursales.historico_temporadas_declientes WHERE idtemporada_his = ? ", 
        pp.getParamLIst());

      key = ps.executeUpdate();
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
        this.lastQuery, Thread.currentThread().getStackTrace());
      key = -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return key;
  }

  /**
   * Looks up by the argument's idtemporada_his alone and returns a new object built from the row,
   * not the argument; null when no row matches or on error.
   */
  public Historico_temporadas_declientes find(Historico_temporadas_declientes o)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement(
        "SELECT * FROM contasucursales.historico_temporadas_declientes WHERE idtemporada_his = ? ");
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;

      pp.setInt(i++, o.getIdtemporada_his());
      this.lastQuery = DBUtils
        .getQueryFromprepareStatement(
        "SELECT * FROM contasucursales.historico_temporadas_declientes WHERE idtemporada_his = ? ", 
        pp.getParamLIst());
      rs = ps.executeQuery();
      if (rs.next()) {
        // At most one row is read; any further rows with the same id are ignored.
        o = getEntityFromRS(rs);
      }
      else {
        o = null;
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
        this.lastQuery, Thread.currentThread().getStackTrace());
      o = null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return o;
  }

  /**
   * jb.toString supplies the SELECT with its joins; a null JoinBuilder returns an empty list
   * without touching the database or lastQuery.
   */
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
  {
    if (jb == null) {
      return new ArrayList();
    }

    this.lastQuery = "";
    ModelMap mm = null;
    List list = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      // With no criteria the join query runs as is; with criteria but no values,
      // getPreparedCriteria is appended directly, so it must carry any keyword it needs; with
      // values, " WHERE " is inserted before it.
      if (cb == null)
        ps = conn.prepareStatement(jb.toString());
      else if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty()))
        ps = conn.prepareStatement(
          jb.toString() + cb.getPreparedCriteria());
      else {
        ps = conn.prepareStatement(
          jb.toString() + " WHERE " + 
          cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null)
        if (cb.getValuesList() != null) {
          // Values are bound in list order starting at position 1, so their order must match the
          // placeholders in getPreparedCriteria.
          for (Iterator valueIterator = cb.getValuesList().iterator(); valueIterator.hasNext(); ) { Object value = valueIterator.next();
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils
            .getQueryFromprepareStatement(
            jb.toString() + " WHERE " + 
            cb.getPreparedCriteria(), 
            cb.getValuesList());
        }
        else
        {
          this.lastQuery = (jb.toString() + cb.getPreparedCriteria());
        }
      else {
        this.lastQuery = jb.toString();
      }

      rs = ps.executeQuery();
      while (rs.next()) {
        // A fresh iterator per row restarts the join chain, so every row is mapped from the first
        // join onward; column index starts at 1.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), 
          null);
        if (mm != null)
          list.add(mm);
      }
    }
    catch (Exception ex)
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
        this.lastQuery, Thread.currentThread().getStackTrace());
      // null marks failure, while an empty list means the query ran and returned no rows.
      list = null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }

    return list;
  }

  /**
   * Same three-way query assembly as the join variant, but on the base table only, mapping each
   * row with getEntityFromRS.
   */
  public List<Historico_temporadas_declientes> findBy(CriteriaBuilder cb)
  {
    this.lastQuery = "";
    Historico_temporadas_declientes o = null;
    List<Historico_temporadas_declientes> list = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      if (cb == null)
        ps = conn.prepareStatement(
          "SELECT * FROM contasucursales.historico_temporadas_declientes");
      else if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty()))
        ps = conn.prepareStatement(
          "SELECT * FROM contasucursales.historico_temporadas_declientes" + 
          cb.getPreparedCriteria());
      else {
        ps = conn.prepareStatement(
          "SELECT * FROM contasucursales.historico_temporadas_declientes WHERE " + 
          cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null)
        if (cb.getValuesList() != null) {
          for (Iterator valueIterator = cb.getValuesList().iterator(); valueIterator.hasNext(); ) { Object value = valueIterator.next();
            ps.setObject(i++, value);
          }

          this.lastQuery = DBUtils
            .getQueryFromprepareStatement(
            "SELECT * FROM contasucursales.historico_temporadas_declientes WHERE " + 
            cb.getPreparedCriteria(), 
            cb.getValuesList());
        }
        else
        {
          this.lastQuery = ("SELECT * FROM contasucursales.historico_temporadas_declientes" + 
            cb.getPreparedCriteria());
        }
      else {
        this.lastQuery = "SELECT * FROM contasucursales.historico_temporadas_declientes";
      }

      rs = ps.executeQuery();
      while (rs.next()) {
        // getEntityFromRS only returns null for a null ResultSet, so here every row becomes an
        // entity.
        o = getEntityFromRS(rs);
        if (o != null)
          list.add(o);
      }
    }
    catch (SQLException ex)
    {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
        this.lastQuery, Thread.currentThread().getStackTrace());
      list = null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }

    return list;
  }

  /**
   * Null criteria selects the whole table; null is returned on error.
   */
  public List<Historico_temporadas_declientes> findAll() {
    return findBy(null);
  }

  /**
   * query must yield the count in its first column; criteria is appended to it the same way as in
   * findBy. Returns 0 when there is no result row and -1 on error.
   */
  public int getCount(CriteriaBuilder cb, String query) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = this.persistencia.connect(this.server);
    try {
      if (cb == null)
        ps = conn.prepareStatement(query);
      else if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty()))
        ps = conn.prepareStatement(
          query + cb.getPreparedCriteria());
      else {
        ps = conn.prepareStatement(query + " WHERE " + cb
          .getPreparedCriteria());
      }
      int i = 1;
      if (cb != null)
        if (cb.getValuesList() != null) {
          for (Iterator valueIterator = cb.getValuesList().iterator(); valueIterator.hasNext(); ) { Object value = valueIterator.next();
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils
            .getQueryFromprepareStatement(
            query + " WHERE " + cb
            .getPreparedCriteria(), 
            cb.getValuesList());
        }
        else {
          this.lastQuery = (query + cb.getPreparedCriteria());
        }
      else {
        this.lastQuery = query;
      }

      rs = ps.executeQuery();
      if (rs.next())
        rows = rs.getInt(1);
      else
        rows = 0;
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
        this.lastQuery, Thread.currentThread().getStackTrace());
      rows = -1;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }

    return rows;
  }

  /**
   * Counts rows of this table matching cb.
   */
  public int getCount(CriteriaBuilder cb) {
    return getCount(cb, 
      "SELECT COUNT(*) FROM contasucursales.historico_temporadas_declientes");
  }

  /**
   * Counts every row of the table.
   */
  public int getCount() {
    return getCount(null);
  }

  /**
   * Reads the clock of the database server, not the JVM; the Timestamp is returned as a
   * java.util.Date, and null on no row or error.
   */
  public java.util.Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    java.util.Date o = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (rs.next()) {
        o = rs.getTimestamp(1);
      }
      else
        o = null;
    }
    catch (SQLException ex) {
      // The fixed query text is logged directly because this method leaves lastQuery unchanged.
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
        "SELECT CURRENT_TIMESTAMP", Thread.currentThread()
        .getStackTrace());
      o = null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return o;
  }

  /**
   * Reads the current row by unqualified column names; getInt and getDouble yield 0 for SQL NULL,
   * while string, date and time fields stay null. Returns null only when rs is null.
   */
  public Historico_temporadas_declientes getEntityFromRS(ResultSet rs)
    throws SQLException
  {
    Historico_temporadas_declientes o = null;
    if (rs != null) {
      o = new Historico_temporadas_declientes();
      o.setIdtemporada_his(rs.getInt("idtemporada_his"));
      o.setId_temporada(rs.getInt("id_temporada"));
      o.setIdcliente(rs.getInt("idcliente"));
      o.setIdoficinacliente(rs.getString("idoficinacliente"));
      o.setTemporada_alta(rs.getString("temporada_alta"));
      o.setTemporada_baja(rs.getString("temporada_baja"));
      o.setCantidad_minima(rs.getDouble("cantidad_minima"));
      o.setCantidad_maxima(rs.getDouble("cantidad_maxima"));
      o.setEstatus(rs.getInt("estatus"));
      o.setFechamod(rs.getDate("fechamod"));
      o.setHoramod(rs.getTime("horamod"));
      o.setIdpersonal(rs.getInt("idpersonal"));
    }
    return o;
  }

  /**
   * Fills one entity from alias-qualified columns, then lets the next join's DAO fill its own; the
   * resulting ModelMap holds one model per alias. Returns null when rs or join is null.
   */
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
    throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Historico_temporadas_declientes o = null;

    if ((rs == null) || (join == null)) {
      return mc;
    }

    String alias = null;
    // actual is given when another DAO passes control here; on the first call it is null and the
    // first join is consumed to get this table's alias.
    if (actual != null)
      alias = actual.getAlias();
    else if (join.hasNext()) {
      Join j = join.next();
      alias = j.getAlias();
    }

    o = new Historico_temporadas_declientes();
    o.setIdtemporada_his(rs.getInt(alias + 
      ".idtemporada_his"));
    // index advances once per column, twelve in total, and the advanced value is passed to the
    // next DAO; columns themselves are read by name, not by index.
    index++;
    o.setId_temporada(rs.getInt(alias + 
      ".id_temporada"));
    index++;
    o.setIdcliente(rs.getInt(alias + ".idcliente"));
    index++;
    o.setIdoficinacliente(rs.getString(alias + 
      ".idoficinacliente"));
    index++;
    o.setTemporada_alta(rs.getString(alias + 
      ".temporada_alta"));
    index++;
    o.setTemporada_baja(rs.getString(alias + 
      ".temporada_baja"));
    index++;
    o.setCantidad_minima(rs.getDouble(alias + 
      ".cantidad_minima"));
    index++;
    o.setCantidad_maxima(rs.getDouble(alias + 
      ".cantidad_maxima"));
    index++;
    o.setEstatus(rs.getInt(alias + ".estatus"));
    index++;
    o.setFechamod(rs.getDate(alias + ".fechamod"));
    index++;
    o.setHoramod(rs.getTime(alias + ".horamod"));
    index++;
    o.setIdpersonal(rs.getInt(alias + 
      ".idpersonal"));
    index++;

    // Recursion through the join chain: with joins A and B, the first call consumes A and reads
    // A.*, then consumes B and calls B's DAO with index 13; B finds no next join, creates the
    // empty map and adds its model, and on return this DAO adds its model under A.
    if (join.hasNext()) {
      Join j = join.next();
      if (j.getDao() == null) {
        // Every Join after the first must name a DAO class so the injector can build it.
        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
      }
      GenericDao dao = 
        (GenericDao)InjectorContainer.getInject()
        .getInstance(j.getDao());
      mc = dao.getMapFromRS(rs, index, join, j);
    } else {
      // The last DAO in the chain creates the map; earlier ones only add to it.
      mc = new ModelMap(new HashMap<>());
    }
    mc.addModel(alias, o);
    return mc;
  }

  // Builds a logging query that contains only the columns that changed.
  private String getShortUpdate(Historico_temporadas_declientes before, Historico_temporadas_declientes after)
    throws SQLException
  {
    // Values are added in the same order as the placeholders appended to temp, so the logged text
    // lines up.
    ArrayList lista = new ArrayList();
    String temp = "UPDATE contasucursales.historico_temporadas_declientes SET ";

    // Since edit loads before by after's idtemporada_his, this pair normally matches and the key
    // column is left out of the SET list.
    if (before.getIdtemporada_his() != after
      .getIdtemporada_his()) {
      temp = temp + "idtemporada_his = ?, ";
      lista.add(Integer.valueOf(after.getIdtemporada_his()));
    }

    if (before.getId_temporada() != after.getId_temporada()) {
      temp = temp + "id_temporada = ?, ";
      lista.add(Integer.valueOf(after.getId_temporada()));
    }

    if (before.getIdcliente() != after.getIdcliente()) {
      temp = temp + "idcliente = ?, ";
      lista.add(Integer.valueOf(after.getIdcliente()));
    }

    // Objects.equals treats two nulls as equal and one null as a change, without risking a
    // NullPointerException.
    if (!Objects.equals(before.getIdoficinacliente(), after.getIdoficinacliente())) {
      temp = temp + "idoficinacliente = ?, ";
      lista.add(after.getIdoficinacliente());
    }

    if (!Objects.equals(before.getTemporada_alta(), after.getTemporada_alta())) {
      temp = temp + "temporada_alta = ?, ";
      lista.add(after.getTemporada_alta());
    }

    if (!Objects.equals(before.getTemporada_baja(), after.getTemporada_baja())) {
      temp = temp + "temporada_baja = ?, ";
      lista.add(after.getTemporada_baja());
    }

    // Doubles are compared exactly, so any difference in the stored value counts as a change.
    if (before.getCantidad_minima() != after
      .getCantidad_minima()) {
      temp = temp + "cantidad_minima = ?, ";
      lista.add(Double.valueOf(after.getCantidad_minima()));
    }

    if (before.getCantidad_maxima() != after
      .getCantidad_maxima()) {
      temp = temp + "cantidad_maxima = ?, ";
      lista.add(Double.valueOf(after.getCantidad_maxima()));
    }

    if (before.getEstatus() != after.getEstatus()) {
      temp = temp + "estatus = ?, ";
      lista.add(Integer.valueOf(after.getEstatus()));
    }

    // With before set, any unequal after, including null, is a change; otherwise the else branch
    // catches before null with after set. Example: before null and after set goes to the else
    // branch and logs fechamod; both null matches neither branch and logs nothing.
    if ((before.getFechamod() != null) && 
      (!before.getFechamod().equals(after.getFechamod()))) {
      temp = temp + "fechamod = ?, ";
      lista.add(after.getFechamod());
    }
    else if ((before.getFechamod() != after.getFechamod()) && 
      ((before
      .getFechamod() == null) || 
      (after
      .getFechamod() == null))) {
      temp = temp + "fechamod = ?, ";
      lista.add(after.getFechamod());
    }

    // Same null-aware comparison as fechamod, applied to horamod.
    if ((before.getHoramod() != null) && 
      (!before.getHoramod().equals(after.getHoramod()))) {
      temp = temp + "horamod = ?, ";
      lista.add(after.getHoramod());
    }
    else if ((before.getHoramod() != after.getHoramod()) && 
      ((before
      .getHoramod() == null) || 
      (after
      .getHoramod() == null))) {
      temp = temp + "horamod = ?, ";
      lista.add(after.getHoramod());
    }

    if (before.getIdpersonal() != after
      .getIdpersonal()) {
      temp = temp + "idpersonal = ?, ";
      lista.add(Integer.valueOf(after.getIdpersonal()));
    }

    // Something changed: the last ", " is cut off and the key is appended. Example: only estatus
    // going from 1 to 2 gives "... SET estatus = ? WHERE idtemporada_his = ?" filled with 2 and
    // the id.
    if (!temp.equals("UPDATE contasucursales.historico_temporadas_declientes SET ")) {
      temp = temp.substring(0, temp.length() - 2);
      temp = temp + " WHERE idtemporada_his = ?";
      lista.add(Integer.valueOf(after.getIdtemporada_his()));
      return DBUtils
        .getQueryFromprepareStatement(temp, lista);
    }

    // Nothing differs, so edit's lastQuery ends up empty.
    return "";
  }

  public boolean isIGNORE() {
    return this.IGNORE;
  }

  /**
   * Affects only later create calls on this same instance.
   */
  public void setIGNORE(boolean IGNORE) {
    this.IGNORE = IGNORE;
  }
}
