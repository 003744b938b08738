/*
 * Reads and writes rows of the bancos.SolicituddepositoConfirmacion table, one row per request id
 * with a status and creation and modification date and time columns. Each public operation opens
 * its own connection from the injected Persistencia for the configured server name, runs one
 * statement, and maps rows through getEntityFromRS or getMapFromRS. It then closes the statement,
 * result set and connection in a finally block. Each call also overwrites lastQuery with the SQL
 * it ran, values inlined, which callers read afterwards through getLastQuery, so an instance
 * shared between threads can report another call's query. SQL errors in the public methods are
 * logged and returned as -1 or null rather than thrown.
 */
package syveto.dao.bancos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bancos.SolicituddepositoConfirmacion;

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

public class SolicituddepositoConfirmacionDao implements GenericDao<SolicituddepositoConfirmacion> {

  private static final String GET_COUNT = "SELECT COUNT(*) FROM bancos.SolicituddepositoConfirmacion";
  private static final String FIND_BY_BASE = "SELECT * FROM bancos.SolicituddepositoConfirmacion";
  private static final String FIND_BY_ID = "SELECT * FROM bancos.SolicituddepositoConfirmacion WHERE idSolicitud = ? ";
  private static final String INSERT = "INSERT INTO bancos.SolicituddepositoConfirmacion VALUES (?,?,?,?,?,?)";
  private static final String INSERT_IGNORE = "INSERT IGNORE INTO bancos.SolicituddepositoConfirmacion VALUES (?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM bancos.SolicituddepositoConfirmacion WHERE idSolicitud = ? ";
  /**
   * Placeholder order is estatus, the four date and time columns, then idSolicitud for the WHERE;
   * edit binds parameters in exactly this order.
   */
  private static final String UPDATE = "UPDATE bancos.SolicituddepositoConfirmacion SET estatus = ?, fechaalta = ?, horaalta = ?, fechamod = ?, horamod = ? WHERE idSolicitud = ?";

  protected Persistencia persistencia;
  protected String server;
  /**
   * Overwritten at the start of most calls; edit ends with the changed-columns summary here
   * instead of the full UPDATE.
   */
  protected String lastQuery = "";
  /**
   * Read only by create, where it picks INSERT IGNORE over INSERT; it stays in effect for every
   * later create until setIGNORE changes it.
   */
  protected boolean IGNORE = false;

  /**
   * Guice supplies the Persistencia and the string bound under the name Server13, which is passed
   * to connect on every call.
   */
  @Inject
  public SolicituddepositoConfirmacionDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
    IGNORE = false;
  }

  public String getLastQuery() {
    return this.lastQuery;
  }

  @Override
  public long create(SolicituddepositoConfirmacion o) {
    // Only the id and status come from o; the four date and time columns take the database's
    // CURRENT_DATE and CURRENT_TIME, so any dates set on o are not stored on insert.
    lastQuery = (IGNORE ? "INSERT IGNORE" : "INSERT") + " INTO bancos.`SolicituddepositoConfirmacion` (idSolicitud,estatus,fechaalta,horaalta,fechamod,horamod) VALUES (" + o.getIdsolicitud() + "," + o.getEstatus() + ",CURRENT_DATE,CURRENT_TIME,CURRENT_DATE,CURRENT_TIME)";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(lastQuery);
      // executeUpdate returns the affected row count, not a generated key; with MySQL's INSERT
      // IGNORE a duplicate id gives 0 instead of an SQLException.
      long key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      // -1 lets callers tell a failed statement from an insert that affected 0 rows.
      return -1L;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  @Override
  public int edit(SolicituddepositoConfirmacion obj) {
    lastQuery = "";
    // The current row is loaded first, both to confirm it exists and to keep a before-image for
    // getShortUpdate; if find returns null (no row or a query error) nothing is written, -1 is
    // returned and lastQuery keeps find's SELECT.
    SolicituddepositoConfirmacion original = this.find(obj);
    if (original != null) {
      SolicituddepositoConfirmacion o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(SolicituddepositoConfirmacionDao.UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setInt(i++, o.getEstatus());
        // Each java.util.Date is rewrapped by its millisecond value as java.sql.Date or
        // java.sql.Time; a null field is passed through to PreparedParams as null.
        pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
        pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
        pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
        pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
        // The id is bound last because it fills the WHERE placeholder, so this statement never
        // changes the id itself.
        pp.setLong(i++, o.getIdsolicitud());
        // Recorded before execution so that a failure logs the complete UPDATE with its values.
        lastQuery = DBUtils.getQueryFromprepareStatement(SolicituddepositoConfirmacionDao.UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        if (key >= 0) {
          // record only the columns that actually changed
          lastQuery = this.getShortUpdate(original, o);
        }
        // The row count from executeUpdate; -1 means either that no row existed or that an SQL
        // error occurred.
        return key;
      } catch (SQLException ex) {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
  public int remove(SolicituddepositoConfirmacion o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(SolicituddepositoConfirmacionDao.DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      // Only the id of o is read; its other fields play no part in the delete.
      pp.setLong(i++, o.getIdsolicitud());
      lastQuery = DBUtils.getQueryFromprepareStatement(SolicituddepositoConfirmacionDao.DELETE, pp.getParamLIst());
      int key = ps.executeUpdate();
      // 0 means no row had that id, which callers can tell apart from the -1 error result.
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  @Override
  public SolicituddepositoConfirmacion find(SolicituddepositoConfirmacion o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(SolicituddepositoConfirmacionDao.FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      // Only the probe's id is used; the found row comes back as a new object built by
      // getEntityFromRS.
      pp.setLong(i++, o.getIdsolicitud());
      lastQuery = DBUtils.getQueryFromprepareStatement(SolicituddepositoConfirmacionDao.FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      // Null is returned both when no row matches and when an SQLException occurs.
      if (!rs.next()) {
        return null;
      }
      o = this.getEntityFromRS(rs);
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    // Without a JoinBuilder there is no SELECT to run, so an empty list comes back without
    // touching the database.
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
      // WHERE is inserted only when the criteria carry values; otherwise the criteria text is
      // appended as is and must bring its own leading space or keyword. Example: values [5] with
      // criteria "estatus = ?" gives the join SELECT followed by " WHERE estatus = ?".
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
          // Values bind in list order to the placeholders, starting at index 1.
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
        // Each row starts at column index 1 with a fresh iterator over the joins, so the first
        // join supplies this table's alias and later joins are mapped by their own daos.
        mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) {
          list.add(mm);
        }
      }
      return list;
    } catch (Exception ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      // Any exception, including the RuntimeException for a join without a dao, is logged and
      // yields null rather than an empty list.
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public List<SolicituddepositoConfirmacion> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    SolicituddepositoConfirmacion o = null;
    List<SolicituddepositoConfirmacion> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      // Same WHERE rule as the join variant, applied to a plain SELECT * on this table.
      if (cb == null) {
        ps = conn.prepareStatement(SolicituddepositoConfirmacionDao.FIND_BY_BASE);
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(SolicituddepositoConfirmacionDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(SolicituddepositoConfirmacionDao.FIND_BY_BASE + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(SolicituddepositoConfirmacionDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = SolicituddepositoConfirmacionDao.FIND_BY_BASE + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = SolicituddepositoConfirmacionDao.FIND_BY_BASE;
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        o = this.getEntityFromRS(rs);
        if (o != null) {
          list.add(o);
        }
      }
      return list;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      // Null on an SQL error, as opposed to an empty list when no row matches.
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public List<SolicituddepositoConfirmacion> findAll() {
    // Null criteria select every row with no WHERE clause.
    return this.findBy(null);
  }

  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = persistencia.connect(server);
    try {
      // query is the base COUNT statement; the same criteria rules as findBy decide whether WHERE
      // is inserted.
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
          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = query + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = query;
      }
      rs = ps.executeQuery();
      // Reads the first column of the first row; if the query returns no row the result stays 0.
      if (rs.next()) {
        rows = rs.getInt(1);
      }
      return rows;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      // -1 signals an SQL error, distinct from a count of 0.
      return -1;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public int getCount(CriteriaBuilder cb) {
    return this.getCount(cb, SolicituddepositoConfirmacionDao.GET_COUNT);
  }

  @Override
  public int getCount() {
    return this.getCount(null);
  }

  @Override
  public java.util.Date getCurrentDate() {
    java.util.Date o = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      // The time comes from the database server, not the JVM, so it matches the clock that create
      // uses for its date and time columns.
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (!rs.next()) {
        return null;
      }
      // The Timestamp is returned as a java.util.Date and keeps the time of day.
      o = rs.getTimestamp(1);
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

  @Override
  public SolicituddepositoConfirmacion getEntityFromRS(ResultSet rs) throws SQLException {
    SolicituddepositoConfirmacion o = null;
    // Columns are read by unqualified name from the current row, so the caller must already have
    // advanced rs with next(); a null rs yields null.
    if (rs != null) {
      o = new SolicituddepositoConfirmacion();
      o.setIdsolicitud(rs.getLong("idsolicitud"));
      o.setEstatus(rs.getInt("estatus"));
      o.setFechaalta(rs.getDate("fechaalta"));
      o.setHoraalta(rs.getTime("horaalta"));
      o.setFechamod(rs.getDate("fechamod"));
      o.setHoramod(rs.getTime("horamod"));
      return o;
    }
    return null;
  }

  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    GenericDao dao;
    SolicituddepositoConfirmacion o = null;
    String alias;
    // On the first call actual is null and the next join taken from the iterator gives this
    // table's alias; when another dao calls in, it passes the join it already took as actual.
    if (rs != null && join != null) {
      Join j;
      alias = null;
      if (actual != null) {
        alias = actual.getAlias();
      } else {
        if (join.hasNext()) {
          j = join.next();
          alias = j.getAlias();
        }
      }
      o = new SolicituddepositoConfirmacion();
      // Columns are read by alias-qualified labels such as alias + ".estatus", so the join SQL
      // must expose them under those labels; index rises once per column (1 becomes 7) and is
      // handed on to the next dao.
      o.setIdsolicitud(rs.getLong(alias + ".idsolicitud"));
      index++;
      o.setEstatus(rs.getInt(alias + ".estatus"));
      index++;
      o.setFechaalta(rs.getDate(alias + ".fechaalta"));
      index++;
      o.setHoraalta(rs.getTime(alias + ".horaalta"));
      index++;
      o.setFechamod(rs.getDate(alias + ".fechamod"));
      index++;
      o.setHoramod(rs.getTime(alias + ".horamod"));
      index++;
      // delegate the next joined table to its own dao, which builds the map
      if (join.hasNext()) {
        j = join.next();
        if (j.getDao() == null) {
          // A join without a dao class cannot be mapped, so the walk stops with an unchecked
          // exception.
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        // The next dao comes from the Guice injector and recurses with the same iterator, so each
        // dao consumes one join.
        dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      } else {
        // The last table in the chain creates the shared map, and each dao on the way back adds
        // its own model under its alias.
        mc = new ModelMap(new HashMap<>());
      }
      mc.addModel(alias, o);
    }
    return mc;
  }

  /**
   * Builds a readable UPDATE, values inlined, listing only the columns that differ between before
   * and after, for lastQuery. id and status are compared with !=, dates with equals, and each
   * else-if catches a change from null to a value. Example: estatus 1 to 2 with the same dates
   * gives "UPDATE ... SET estatus = ? WHERE idsolicitud = ?" with values [2, id].
   */
  private String getShortUpdate(SolicituddepositoConfirmacion before, SolicituddepositoConfirmacion after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE bancos.SolicituddepositoConfirmacion SET ";
    if (before.getIdsolicitud() != after.getIdsolicitud()) {
      temp += "idsolicitud = ?, ";
      lista.add(after.getIdsolicitud());
    }
    if (before.getEstatus() != after.getEstatus()) {
      temp += "estatus = ?, ";
      lista.add(after.getEstatus());
    }
    if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
      temp += "fechaalta = ?, ";
      lista.add(after.getFechaalta());
    } else if (before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)) {
      temp += "fechaalta = ?, ";
      lista.add(after.getFechaalta());
    }
    if (before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())) {
      temp += "horaalta = ?, ";
      lista.add(after.getHoraalta());
    } else if (before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)) {
      temp += "horaalta = ?, ";
      lista.add(after.getHoraalta());
    }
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
    if (!temp.equals("UPDATE bancos.SolicituddepositoConfirmacion SET ")) {
      // Drops the trailing ", " left by the last column added before the WHERE is appended.
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE idsolicitud = ?";
      // The WHERE value is after's id.
      lista.add(after.getIdsolicitud());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    } else {
      // An empty string means no column changed.
      return "";
    }
  }

  public boolean isIGNORE() {
    return IGNORE;
  }

  /**
   * Affects only create, and stays set on this instance for all later inserts.
   */
  public void setIGNORE(boolean IGNORE) {
    this.IGNORE = IGNORE;
  }

}
