/*
 * Reads and writes rows of the table camiones.inventario_dobleoper and maps each row to an
 * Inventario_dobleoper with 23 fields. Each method that talks to the database opens its own
 * connection through persistencia using the injected server name. It binds values through
 * PreparedParams or setObject and closes the statement, result set and connection in finally.
 * Failures are logged together with lastQuery and returned as -1 or null instead of being thrown.
 * Filtered reads append a CriteriaBuilder's prepared text to a base SELECT or to a JoinBuilder's
 * query, and joined rows are assembled by chaining getMapFromRS through the DAO of each join.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Inventario_dobleoper;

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

public class Inventario_dobleoperDao implements GenericDao<Inventario_dobleoper> {

  /**
   * Source of connections; every database method asks it for a fresh connection to server and
   * closes that connection itself before returning.
   */
  protected Persistencia persistencia;
  /**
   * Name passed to persistencia.connect on every call, supplied by injection under the name given
   * in the constructor.
   */
  protected String server;
  /**
   * Readable form of the last SQL built, with its values filled in. Each database method resets
   * it, sets it before executing and passes it to the logger on failure. Callers read it through
   * getLastQuery right after a call, since the next call on the same instance overwrites it.
   */
  protected String lastQuery = "";

  private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.inventario_dobleoper";
  private static final String FIND_BY_BASE = "SELECT * FROM camiones.inventario_dobleoper";
  private static final String FIND_BY_ID = "SELECT * FROM camiones.inventario_dobleoper WHERE idinventario = ? ";
  /**
   * No column list is given, so the 23 placeholders must be bound in the table's own column order;
   * create binds idinventario first and clave last.
   */
  private static final String INSERT = "INSERT INTO camiones.inventario_dobleoper VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM camiones.inventario_dobleoper WHERE idinventario = ? ";
  /**
   * The 22 SET placeholders come first and the key is placeholder 23, so edit binds idinventario
   * last, unlike create.
   */
  private static final String UPDATE = "UPDATE camiones.inventario_dobleoper SET idviaje = ?, folioviaje = ?, idoficinaviaje = ?, idoperador = ?, noeconomico = ?, idtipounidad = ?, remanente_diesel = ?, importe_diesel = ?, importe_casetas = ?, idvale = ?, idliquidacion = ?, anioliquidacion = ?, idpersonal = ?, fechamod = ?, horamod = ?, observaciones = ?, dieselreserva = ?, importediseslreserva = ?, idvale_reserva = ?, idpreliq = ?, aniopreliq = ?, clave = ? WHERE idinventario = ?";

  @Inject
  public Inventario_dobleoperDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  public String getLastQuery() {
    return lastQuery;
  }

  /**
   * Inserts one row with all 23 fields, including the idinventario the caller already set. Returns
   * the row count reported by executeUpdate, or -1 when an SQLException is caught and logged.
   */
  @Override
  public long create(Inventario_dobleoper o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setLong(i++, o.getIdinventario());
      pp.setLong(i++, o.getIdviaje());
      pp.setString(i++, o.getFolioviaje());
      pp.setString(i++, o.getIdoficinaviaje());
      pp.setInt(i++, o.getIdoperador());
      pp.setString(i++, o.getNoeconomico());
      pp.setInt(i++, o.getIdtipounidad());
      pp.setDouble(i++, o.getRemanente_diesel());
      pp.setDouble(i++, o.getImporte_diesel());
      pp.setDouble(i++, o.getImporte_casetas());
      pp.setString(i++, o.getIdvale());
      pp.setInt(i++, o.getIdliquidacion());
      pp.setInt(i++, o.getAnioliquidacion());
      pp.setInt(i++, o.getIdpersonal());
      // Dates and times are passed as their millisecond value wrapped in java.sql.Date or
      // java.sql.Time; a null value is bound as null and not dereferenced.
      pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
      pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
      pp.setString(i++, o.getObservaciones());
      pp.setDouble(i++, o.getDieselreserva());
      pp.setDouble(i++, o.getImportediseslreserva());
      pp.setString(i++, o.getIdvale_reserva());
      pp.setInt(i++, o.getIdpreliq());
      pp.setInt(i++, o.getAniopreliq());
      pp.setString(i++, o.getClave());
      // Set before executing so that the log entry in the catch block shows the statement that
      // failed, with its values.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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

  /**
   * Returns -1 without touching the table when find returns null for obj's idinventario; otherwise
   * it returns the updated-row count, or -1 on failure. find runs first on its own connection and
   * overwrites lastQuery. The stored row it returns is kept as the baseline for getShortUpdate.
   */
  @Override
  public int edit(Inventario_dobleoper obj) {
    lastQuery = "";
    Inventario_dobleoper original = find(obj);
    if (original != null) {
      Inventario_dobleoper o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setLong(i++, o.getIdviaje());
        pp.setString(i++, o.getFolioviaje());
        pp.setString(i++, o.getIdoficinaviaje());
        pp.setInt(i++, o.getIdoperador());
        pp.setString(i++, o.getNoeconomico());
        pp.setInt(i++, o.getIdtipounidad());
        pp.setDouble(i++, o.getRemanente_diesel());
        pp.setDouble(i++, o.getImporte_diesel());
        pp.setDouble(i++, o.getImporte_casetas());
        pp.setString(i++, o.getIdvale());
        pp.setInt(i++, o.getIdliquidacion());
        pp.setInt(i++, o.getAnioliquidacion());
        pp.setInt(i++, o.getIdpersonal());
        pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
        pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
        pp.setString(i++, o.getObservaciones());
        pp.setDouble(i++, o.getDieselreserva());
        pp.setDouble(i++, o.getImportediseslreserva());
        pp.setString(i++, o.getIdvale_reserva());
        pp.setInt(i++, o.getIdpreliq());
        pp.setInt(i++, o.getAniopreliq());
        pp.setString(i++, o.getClave());
        pp.setLong(i++, o.getIdinventario());
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // After the statement runs, lastQuery is replaced by a shorter statement naming only the
        // columns that differ between the stored row and obj. It becomes an empty string when
        // nothing differs.
        if (key >= 0) {
          lastQuery = getShortUpdate(original, o);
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

  /**
   * Deletes by idinventario only and ignores the other fields of o. Returns the deleted-row count,
   * which is 0 when no row has that key, or -1 on a caught SQLException.
   */
  @Override
  public int remove(Inventario_dobleoper o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setLong(i++, o.getIdinventario());
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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

  /**
   * Looks up the row by o's idinventario alone. Returns a new object built from the first matching
   * row, or null when no row matches or an SQLException occurs. The argument itself is left
   * unchanged, because only the local reference is reassigned.
   */
  @Override
  public Inventario_dobleoper find(Inventario_dobleoper o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setLong(i++, o.getIdinventario());
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if (!rs.next()) {
        return null;
      }
      o = getEntityFromRS(rs);
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * Runs the JoinBuilder's query, filtered by cb when one is given, and turns each row into a
   * ModelMap holding one model per join alias. A null jb gives an empty list without connecting.
   * Any exception, including those thrown from the join chain, gives null.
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
    try {
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else {
        // WHERE is inserted only when cb has bound values; otherwise the criteria text is appended
        // directly after the query as it is.
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        }
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          // Values are bound by position in the order cb lists them, so that order must match the
          // order of the ? marks in getPreparedCriteria.
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = jb.toString();
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        // Each row gets a fresh iterator over the joins, with index 1 and no current join, so
        // getMapFromRS takes the first join's alias for this table.
        mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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

  /**
   * Applies the same building rules to FIND_BY_BASE. A null cb selects every row, and a null or
   * empty values list appends the criteria without WHERE. Returns the mapped rows, an empty list
   * when none match, or null on SQLException.
   */
  @Override
  public List<Inventario_dobleoper> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Inventario_dobleoper o = null;
    List<Inventario_dobleoper> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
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
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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

  /**
   * Passing null criteria runs FIND_BY_BASE with no filter.
   */
  @Override
  public List<Inventario_dobleoper> findAll() {
    return findBy(null);
  }

  /**
   * Appends cb to the given query with the same WHERE rule as findBy and returns column 1 of the
   * first row as an int. The result is 0 when the query yields no row and -1 on SQLException, so
   * the query must put its count in the first column.
   */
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
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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

  /**
   * Counts with GET_COUNT, so the result is COUNT(*) over the table as filtered by cb.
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
   * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database server's clock,
   * not the JVM's. The Timestamp is returned as a java.util.Date, or null when no row comes back
   * or on error.
   */
  @Override
  public java.util.Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (!rs.next()) {
        return null;
      }
      java.util.Date o = rs.getTimestamp(1);
      return o;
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
   * Maps the current row by plain column name, so the cursor must already be on a row. JDBC
   * getInt, getLong and getDouble return 0 for SQL NULL, so a null numeric column becomes 0 here,
   * while strings, dates and times stay null. Returns null only when rs is null.
   */
  @Override
  public Inventario_dobleoper getEntityFromRS(ResultSet rs) throws SQLException {
    Inventario_dobleoper o = null;
    if (rs != null) {
      o = new Inventario_dobleoper();
      o.setIdinventario(rs.getLong("idinventario"));
      o.setIdviaje(rs.getLong("idviaje"));
      o.setFolioviaje(rs.getString("folioviaje"));
      o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
      o.setIdoperador(rs.getInt("idoperador"));
      o.setNoeconomico(rs.getString("noeconomico"));
      o.setIdtipounidad(rs.getInt("idtipounidad"));
      o.setRemanente_diesel(rs.getDouble("remanente_diesel"));
      o.setImporte_diesel(rs.getDouble("importe_diesel"));
      o.setImporte_casetas(rs.getDouble("importe_casetas"));
      o.setIdvale(rs.getString("idvale"));
      o.setIdliquidacion(rs.getInt("idliquidacion"));
      o.setAnioliquidacion(rs.getInt("anioliquidacion"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFechamod(rs.getDate("fechamod"));
      o.setHoramod(rs.getTime("horamod"));
      o.setObservaciones(rs.getString("observaciones"));
      o.setDieselreserva(rs.getDouble("dieselreserva"));
      o.setImportediseslreserva(rs.getDouble("importediseslreserva"));
      o.setIdvale_reserva(rs.getString("idvale_reserva"));
      o.setIdpreliq(rs.getInt("idpreliq"));
      o.setAniopreliq(rs.getInt("aniopreliq"));
      o.setClave(rs.getString("clave"));
      return o;
    }
    return null;
  }

  /**
   * Builds the model for one join of a chain and hands the rest of the chain to the next join's
   * DAO. Column labels are qualified with the join's alias; alias "i", for example, reads
   * "i.idviaje", so the query must expose columns under those labels. The alias comes from actual
   * when it is given, and otherwise from the next join in the iterator, which is how the first
   * call from findBy claims the first join.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Inventario_dobleoper o = null;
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
      o = new Inventario_dobleoper();
      o.setIdinventario(rs.getLong(alias + ".idinventario"));
      // index is not used for reading here. It advances once per column, 23 times in all, so a
      // call that starts at 1 passes 24 on to the next DAO.
      index++;
      o.setIdviaje(rs.getLong(alias + ".idviaje"));
      index++;
      o.setFolioviaje(rs.getString(alias + ".folioviaje"));
      index++;
      o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
      index++;
      o.setIdoperador(rs.getInt(alias + ".idoperador"));
      index++;
      o.setNoeconomico(rs.getString(alias + ".noeconomico"));
      index++;
      o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
      index++;
      o.setRemanente_diesel(rs.getDouble(alias + ".remanente_diesel"));
      index++;
      o.setImporte_diesel(rs.getDouble(alias + ".importe_diesel"));
      index++;
      o.setImporte_casetas(rs.getDouble(alias + ".importe_casetas"));
      index++;
      o.setIdvale(rs.getString(alias + ".idvale"));
      index++;
      o.setIdliquidacion(rs.getInt(alias + ".idliquidacion"));
      index++;
      o.setAnioliquidacion(rs.getInt(alias + ".anioliquidacion"));
      index++;
      o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
      index++;
      o.setFechamod(rs.getDate(alias + ".fechamod"));
      index++;
      o.setHoramod(rs.getTime(alias + ".horamod"));
      index++;
      o.setObservaciones(rs.getString(alias + ".observaciones"));
      index++;
      o.setDieselreserva(rs.getDouble(alias + ".dieselreserva"));
      index++;
      o.setImportediseslreserva(rs.getDouble(alias + ".importediseslreserva"));
      index++;
      o.setIdvale_reserva(rs.getString(alias + ".idvale_reserva"));
      index++;
      o.setIdpreliq(rs.getInt(alias + ".idpreliq"));
      index++;
      o.setAniopreliq(rs.getInt(alias + ".aniopreliq"));
      index++;
      o.setClave(rs.getString(alias + ".clave"));
      index++;
      // When joins remain, the next join's DAO class is obtained through the injector and called
      // with the same iterator and that join as actual, so this DAO consumes one join and passes
      // the rest on. The last call in the chain creates the ModelMap, and each level adds its own
      // model under its alias on the way back. A join without a DAO class ends the row with a
      // RuntimeException.
      if (join.hasNext()) {
        Join j = join.next();
        if (j.getDao() != null) {
          GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
          mc = dao.getMapFromRS(rs, index, join, j);
        } else {
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
      } else {
        mc = new ModelMap(new HashMap<String, Object>());
      }
      mc.addModel(alias, o);
    }
    return mc;
  }

  /**
   * Builds an UPDATE listing only the columns whose values differ between before and after, bound
   * to after's values, and renders it through DBUtils for logging. Whole numbers and doubles are
   * compared with !=, strings with equals called on before's value. For example, if only idviaje
   * changes from 5 to 7, the result is rendered from SET idviaje = ? WHERE idinventario = ? with
   * the values 7 and the key.
   */
  private String getShortUpdate(Inventario_dobleoper before, Inventario_dobleoper after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<Object>();
    String temp = "UPDATE camiones.inventario_dobleoper SET ";
    if (before.getIdinventario() != after.getIdinventario()) {
      temp += "idinventario = ?, ";
      lista.add(after.getIdinventario());
    }
    if (before.getIdviaje() != after.getIdviaje()) {
      temp += "idviaje = ?, ";
      lista.add(after.getIdviaje());
    }
    if (!before.getFolioviaje().equals(after.getFolioviaje())) {
      temp += "folioviaje = ?, ";
      lista.add(after.getFolioviaje());
    }
    if (!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
      temp += "idoficinaviaje = ?, ";
      lista.add(after.getIdoficinaviaje());
    }
    if (before.getIdoperador() != after.getIdoperador()) {
      temp += "idoperador = ?, ";
      lista.add(after.getIdoperador());
    }
    if (!before.getNoeconomico().equals(after.getNoeconomico())) {
      temp += "noeconomico = ?, ";
      lista.add(after.getNoeconomico());
    }
    if (before.getIdtipounidad() != after.getIdtipounidad()) {
      temp += "idtipounidad = ?, ";
      lista.add(after.getIdtipounidad());
    }
    if (before.getRemanente_diesel() != after.getRemanente_diesel()) {
      temp += "remanente_diesel = ?, ";
      lista.add(after.getRemanente_diesel());
    }
    if (before.getImporte_diesel() != after.getImporte_diesel()) {
      temp += "importe_diesel = ?, ";
      lista.add(after.getImporte_diesel());
    }
    if (before.getImporte_casetas() != after.getImporte_casetas()) {
      temp += "importe_casetas = ?, ";
      lista.add(after.getImporte_casetas());
    }
    if (!before.getIdvale().equals(after.getIdvale())) {
      temp += "idvale = ?, ";
      lista.add(after.getIdvale());
    }
    if (before.getIdliquidacion() != after.getIdliquidacion()) {
      temp += "idliquidacion = ?, ";
      lista.add(after.getIdliquidacion());
    }
    if (before.getAnioliquidacion() != after.getAnioliquidacion()) {
      temp += "anioliquidacion = ?, ";
      lista.add(after.getAnioliquidacion());
    }
    if (before.getIdpersonal() != after.getIdpersonal()) {
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    // Dates use equals when before's value is set; the else branch covers the remaining case,
    // where before is null and after is not. Two nulls are the same reference and add no column.
    if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    }
    // Same null handling as fechamod, applied to horamod.
    if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
      temp += "horamod = ?, ";
      lista.add(after.getHoramod());
    } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
      temp += "horamod = ?, ";
      lista.add(after.getHoramod());
    }
    if (!before.getObservaciones().equals(after.getObservaciones())) {
      temp += "observaciones = ?, ";
      lista.add(after.getObservaciones());
    }
    if (before.getDieselreserva() != after.getDieselreserva()) {
      temp += "dieselreserva = ?, ";
      lista.add(after.getDieselreserva());
    }
    if (before.getImportediseslreserva() != after.getImportediseslreserva()) {
      temp += "importediseslreserva = ?, ";
      lista.add(after.getImportediseslreserva());
    }
    if (!before.getIdvale_reserva().equals(after.getIdvale_reserva())) {
      temp += "idvale_reserva = ?, ";
      lista.add(after.getIdvale_reserva());
    }
    if (before.getIdpreliq() != after.getIdpreliq()) {
      temp += "idpreliq = ?, ";
      lista.add(after.getIdpreliq());
    }
    if (before.getAniopreliq() != after.getAniopreliq()) {
      temp += "aniopreliq = ?, ";
      lista.add(after.getAniopreliq());
    }
    if (!before.getClave().equals(after.getClave())) {
      temp += "clave = ?, ";
      lista.add(after.getClave());
    }
    // A statement still equal to the bare prefix means no column changed, so an empty string is
    // returned. Otherwise the trailing ", " is cut off, and after's key is added as the last value
    // to match the WHERE marker.
    if (!temp.equals("UPDATE camiones.inventario_dobleoper SET ")) {
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE idinventario = ?";
      lista.add(after.getIdinventario());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }

}
