/*
 * Reads and writes rows of the seguromercancias.responsablestrasladointerno table over JDBC, keyed
 * by the composite idpersonal, idoficina and idsolicitudtraslado. Each database method opens its
 * own connection from Persistencia for the injected server name, binds values through
 * PreparedParams and closes the result set, statement and connection in finally. Most methods
 * first reset lastQuery, then store the SQL text with its values filled in, so getLastQuery
 * reflects the most recent call. Errors are logged and returned as -1 or null instead of thrown.
 * edit calls find before updating, and the join-aware findBy hands each row to getMapFromRS, which
 * can chain into other DAOs.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Responsablestrasladointerno;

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

public class ResponsablestrasladointernoDao implements GenericDao<Responsablestrasladointerno> {

  /**
   * Connection source; every method asks it for a fresh connection and closes that connection
   * before returning.
   */
  protected Persistencia persistencia;
  /**
   * Name handed to persistencia.connect on every call; it is injected from the "Server13" binding.
   */
  protected String server;
  /**
   * Shared, mutable text of the last statement; each call overwrites it, so read it right after
   * the call it belongs to.
   */
  protected String lastQuery = "";

  private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.responsablestrasladointerno";
  private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.responsablestrasladointerno";
  private static final String FIND_BY_ID
          = "SELECT * FROM seguromercancias.responsablestrasladointerno WHERE idpersonal = ? AND idoficina = ? AND idsolicitudtraslado = ? ";
  /**
   * There is no column list, so the eight values in create must be bound in the table's own column
   * order.
   */
  private static final String INSERT = "INSERT INTO seguromercancias.responsablestrasladointerno VALUES (?,?,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM seguromercancias.responsablestrasladointerno WHERE idpersonal = ? AND idoficina = ? AND idsolicitudtraslado = ? ";
  /**
   * The three key columns appear only in the WHERE clause, so edit can change the other five
   * columns but never the key.
   */
  private static final String UPDATE
          = "UPDATE seguromercancias.responsablestrasladointerno SET cla_talon = ?, idmotivo = ?, estatus = ?, fecha = ?, hora = ? WHERE idpersonal = ? AND idoficina = ? AND idsolicitudtraslado = ?";

  
  /**
   * Built by Guice, which supplies the Persistencia instance and the server name.
   */
  @Inject
  public ResponsablestrasladointernoDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }


  public String getLastQuery() {
    return lastQuery;
  }


  /**
   * Returns the update count from executeUpdate, normally 1 for a row inserted; it is not a
   * generated key. Returns -1 when a SQLException occurs.
   */
  @Override
  public long create(Responsablestrasladointerno o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;

      pp.setInt(i++, o.getIdpersonal());
      pp.setString(i++, o.getIdoficina());
      pp.setInt(i++, o.getIdsolicitudtraslado());
      pp.setString(i++, o.getCla_talon());
      pp.setInt(i++, o.getIdmotivo());
      pp.setInt(i++, o.getEstatus());
      // Converts the entity date into java.sql.Date for binding, and passes null through so the
      // column is stored as SQL NULL.
      pp.setDate(i++, (o.getFecha() != null ? new Date(o.getFecha().getTime()) : null));
      pp.setTime(i++, (o.getHora() != null ? new Time(o.getHora().getTime()) : null));

      // lastQuery is set before execution so that the log written in the catch block shows the
      // failing statement with its values.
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
   * Loads the stored row by obj's key first. If find returns null, because no row exists or the
   * lookup failed, no UPDATE runs and -1 comes back. Otherwise it returns the update count, or -1
   * on a SQLException.
   */
  @Override
  public int edit(Responsablestrasladointerno obj) {
    lastQuery = "";
    Responsablestrasladointerno original = this.find(obj);
    if (original != null) {
      Responsablestrasladointerno o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;

        pp.setString(i++, o.getCla_talon());
        pp.setInt(i++, o.getIdmotivo());
        pp.setInt(i++, o.getEstatus());
        pp.setDate(i++, (o.getFecha() != null ? new Date(o.getFecha().getTime()) : null));
        pp.setTime(i++, (o.getHora() != null ? new Time(o.getHora().getTime()) : null));
        pp.setInt(i++, o.getIdpersonal());
        pp.setString(i++, o.getIdoficina());
        pp.setInt(i++, o.getIdsolicitudtraslado());

        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // executeUpdate never returns a negative count, so this runs whenever the statement
        // succeeds, even when it updates 0 rows. It replaces the full statement with a record of
        // the changed columns only, or "" if none changed.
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
   * Deletes by the composite key alone and returns the number of rows removed: 0 if nothing
   * matched, -1 on a SQLException.
   */
  @Override
  public int remove(Responsablestrasladointerno o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;

      pp.setInt(i++, o.getIdpersonal());
      pp.setString(i++, o.getIdoficina());
      pp.setInt(i++, o.getIdsolicitudtraslado());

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
   * Reads only the three key fields of o. It returns a new entity built from the row, or null when
   * no row matches or the query fails, so the two cases can't be told apart. The caller's object
   * is never filled in.
   */
  @Override
  public Responsablestrasladointerno find(Responsablestrasladointerno o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;

      pp.setInt(i++, o.getIdpersonal());
      pp.setString(i++, o.getIdoficina());
      pp.setInt(i++, o.getIdsolicitudtraslado());

      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if (rs.next()) {
        o = getEntityFromRS(rs);
      } else {
        o = null;
      }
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
   * Runs the SQL produced by the JoinBuilder, optionally filtered by cb, and maps each row into a
   * ModelMap of joined models. A null jb gives an empty list with no database call.
   */
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    if (jb == null) {
      return new ArrayList<>();
    }
    lastQuery = "";
    ModelMap mm;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {

      // Three cases: no criteria runs the join SQL as is. Criteria without values are appended
      // directly, so their text must bring its own keyword. Criteria with values get " WHERE " in
      // front, e.g. "estatus = ?" with [1] becomes "<join sql> WHERE estatus = ?" with 1 bound at
      // index 1.
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      }

      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          // Values are bound in list order from index 1, so they must match the order of the ?
          // marks in the prepared criteria.
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                  cb.getValuesList());
        } else {
          lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = jb.toString();
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        // Each row gets a fresh iterator over the join list and starts at column index 1. The
        // first join's alias labels this table's columns.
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

  /**
   * Same criteria handling as the join version, but on SELECT * of this table alone, returning
   * entities. An empty table gives an empty list; a SQL error gives null.
   */
  @Override
  public List<Responsablestrasladointerno> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Responsablestrasladointerno o;
    List<Responsablestrasladointerno> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {

      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
      }

      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                  cb.getValuesList());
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
   * A null criteria selects every row of the table.
   */
  @Override
  public List<Responsablestrasladointerno> findAll() {
    return findBy(null);
  }

  /**
   * query must be a SELECT whose first column is the count. Returns 0 if the query yields no row
   * and -1 on a SQLException. Criteria are added exactly as in findBy.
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
      } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      }

      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
                  cb.getValuesList());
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
    return getCount(cb, GET_COUNT);
  }

  @Override
  public int getCount() {
    return getCount(null);
  }

  /**
   * Asks the database for CURRENT_TIMESTAMP, so the value follows the server clock, not the JVM
   * clock. The Timestamp comes back as java.util.Date. lastQuery is left untouched.
   */
  @Override
  public java.util.Date getCurrentDate() {
    java.util.Date date = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (rs.next()) {
        date = rs.getTimestamp(1);
      }
      return date;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
              Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

 
  /**
   * Maps the row the cursor is on, by unqualified column names; the caller must already have
   * called next. Per JDBC, SQL NULL in an int column comes back as 0. A null ResultSet gives null.
   */
  @Override
  public Responsablestrasladointerno getEntityFromRS(ResultSet rs) throws SQLException {
    Responsablestrasladointerno o = null;
    if (rs != null) {

      o = new Responsablestrasladointerno();
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setIdoficina(rs.getString("idoficina"));
      o.setIdsolicitudtraslado(rs.getInt("idsolicitudtraslado"));
      o.setCla_talon(rs.getString("cla_talon"));
      o.setIdmotivo(rs.getInt("idmotivo"));
      o.setEstatus(rs.getInt("estatus"));
      o.setFecha(rs.getDate("fecha"));
      o.setHora(rs.getTime("hora"));

      return o;
    }
    return null;
  }

 
  /**
   * Builds the row's ModelMap from the end of the join chain backwards. With joins [a, b], this
   * DAO reads a.* columns, then b's DAO reads b.*, creates the empty map and adds its model. On
   * return this DAO adds its own entity under a. The result is null if rs or join is null.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
          throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Responsablestrasladointerno o = null;
    if (rs != null && join != null) {
      String alias = null;
      // actual is set when a previous DAO in the chain passes its join along. Otherwise this DAO
      // is first in the chain and takes the first join from the iterator.
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }

      o = new Responsablestrasladointerno();
      o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
      // Columns are read by label, so index is only counted up by eight and passed to the next
      // DAO. It is not used to read here.
      index++;
      o.setIdoficina(rs.getString(alias + ".idoficina"));
      index++;
      o.setIdsolicitudtraslado(rs.getInt(alias + ".idsolicitudtraslado"));
      index++;
      o.setCla_talon(rs.getString(alias + ".cla_talon"));
      index++;
      o.setIdmotivo(rs.getInt(alias + ".idmotivo"));
      index++;
      o.setEstatus(rs.getInt(alias + ".estatus"));
      index++;
      o.setFecha(rs.getDate(alias + ".fecha"));
      index++;
      o.setHora(rs.getTime(alias + ".hora"));
      index++;
      if (join.hasNext()) {
        Join j = join.next();
        // Each later join must name a DAO class, because that class is looked up through the
        // injector to map its own columns.
        if (j.getDao() == null) {
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }

        // The same ResultSet and iterator are shared, so each DAO in the chain consumes the next
        // join in order.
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
   * Builds an UPDATE text that lists only the columns whose values differ between before and
   * after. Values and key are taken from after. It is used only as the logged lastQuery and never
   * executed. Example: if only estatus goes from 1 to 2, the result is "... SET estatus = 2 WHERE
   * ..." with the key values filled in.
   */
  private String getShortUpdate(Responsablestrasladointerno before, Responsablestrasladointerno after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE seguromercancias.responsablestrasladointerno SET ";
    if (before.getIdpersonal() != (after.getIdpersonal())) {
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    if (!before.getIdoficina().equals(after.getIdoficina())) {
      temp += "idoficina = ?, ";
      lista.add(after.getIdoficina());
    }
    if (before.getIdsolicitudtraslado() != (after.getIdsolicitudtraslado())) {
      temp += "idsolicitudtraslado = ?, ";
      lista.add(after.getIdsolicitudtraslado());
    }
    if (!Objects.equals(before.getCla_talon(), after.getCla_talon())) {
      temp += "cla_talon = ?, ";
      lista.add(after.getCla_talon());
    }
    if (before.getIdmotivo() != (after.getIdmotivo())) {
      temp += "idmotivo = ?, ";
      lista.add(after.getIdmotivo());
    }
    if (before.getEstatus() != (after.getEstatus())) {
      temp += "estatus = ?, ";
      lista.add(after.getEstatus());
    }
    // The first branch catches before non-null and different, including after being null. The
    // else-if catches before null with after non-null. When both are null, nothing is added.
    if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
      temp += "fecha = ?, ";
      lista.add(after.getFecha());
    } else if (before.getFecha() != after.getFecha()
            && (before.getFecha() == null || after.getFecha() == null)) {
      temp += "fecha = ?, ";
      lista.add(after.getFecha());
    }
    // Same null-aware comparison as fecha, applied to hora.
    if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
      temp += "hora = ?, ";
      lista.add(after.getHora());
    } else if (before.getHora() != after.getHora()
            && (before.getHora() == null || after.getHora() == null)) {
      temp += "hora = ?, ";
      lista.add(after.getHora());
    }
    // If at least one column was added, the trailing ", " (two characters) is cut before the key
    // clause. With no changes the result is the empty string.
    if (!temp.equals("UPDATE seguromercancias.responsablestrasladointerno SET ")) {
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE idpersonal = ? AND idoficina = ? AND idsolicitudtraslado = ?";

      lista.add(after.getIdpersonal());
      lista.add(after.getIdoficina());
      lista.add(after.getIdsolicitudtraslado());

      return DBUtils.getQueryFromprepareStatement(temp, lista);
    } else {
      return "";
    }
  }
}
