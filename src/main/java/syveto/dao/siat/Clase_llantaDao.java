/*
 * Reads and writes rows of the siat.clase_llanta table through JDBC, mapping each row to a
 * Clase_llanta with six columns. Every public operation opens its own connection from Persistencia
 * for the configured server, binds values through PreparedParams, and closes result set, statement
 * and connection in a finally block. Most operations also record the executed SQL with its values
 * inlined in lastQuery, which callers read afterwards through getLastQuery; the field is shared
 * mutable state, so concurrent use of one instance interleaves it. Database failures are logged
 * and reported as -1 or null rather than thrown, except from the two mapping methods. edit reads
 * the current row through find before updating, and multi-table queries chain getMapFromRS across
 * the DAOs named in a JoinBuilder.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Clase_llanta;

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

/**
 * Esta es la clase DAO para Clase_llanta
 */
public class Clase_llantaDao implements GenericDao<Clase_llanta> {

  /**
   * Source of connections; each operation calls connect(server) once and closes the connection
   * itself.
   */
  protected Persistencia persistencia;
  protected String server;
  /**
   * Text of the last statement with its values substituted by DBUtils; most operations reset it to
   * an empty string first, so a call that fails before building its statement leaves it empty.
   */
  protected String lastQuery = "";

  private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.clase_llanta";

  private static final String FIND_BY_BASE = "SELECT * FROM siat.clase_llanta";
  
  private static final String FIND_BY_ID = "SELECT * FROM siat.clase_llanta WHERE idclase_llanta = ? ";

  /**
   * Values are positional, so create binds them in the table's column order: id, nombre, estatus,
   * idpersonal, fechamod, horamod.
   */
  private static final String INSERT = "INSERT INTO siat.clase_llanta VALUES (?,?,?,?,?,?)";

  private static final String DELETE = "DELETE FROM siat.clase_llanta WHERE idclase_llanta = ? ";

  /**
   * The key is the sixth placeholder, after the five SET values, which is why edit binds the id
   * last.
   */
  private static final String UPDATE = "UPDATE siat.clase_llanta SET nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idclase_llanta = ?";

  /**
   * Guice supplies the server name bound under the "Server205" name.
   */
  @Inject
  public Clase_llantaDao(Persistencia persistencia, @Named("Server205") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  public String getLastQuery() {
    return lastQuery;
  }

  @Override
  public long create(Clase_llanta o) {
    lastQuery = "";

    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdclase_llanta());
      pp.setString(i++, o.getNombre());
      pp.setInt(i++, o.getEstatus());
      pp.setInt(i++, o.getIdpersonal());
      // Converts through epoch milliseconds so a java.util.Date becomes a java.sql.Date; a null
      // date is bound as null instead of being dereferenced.
      pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
      pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
      // Built before execution so the log written in the catch block shows the statement that
      // failed.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      long key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1L;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  @Override
  public int edit(Clase_llanta obj) {
    lastQuery = "";

    // Loads the stored row by id first; a null result ends the method with -1 before any update,
    // and a found row serves as the before-image for getShortUpdate. find opens and closes its own
    // connection and overwrites lastQuery, which is reassigned below.
    Clase_llanta original = find(obj);
    if (original != null) {
      Clase_llanta o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setString(i++, o.getNombre());
        pp.setInt(i++, o.getEstatus());
        pp.setInt(i++, o.getIdpersonal());
        pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
        pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
        pp.setInt(i++, o.getIdclase_llanta());
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // On success the full statement in lastQuery is replaced by a shorter one naming only the
        // changed columns; when nothing changed, lastQuery becomes an empty string.
        if (key >= 0) lastQuery = getShortUpdate(original, o);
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
  public int remove(Clase_llanta o) {
    lastQuery = "";

    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      // Only the id is used; the other fields of o have no effect on which row is deleted.
      pp.setInt(i++, o.getIdclase_llanta());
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

  @Override
  public Clase_llanta find(Clase_llanta o) {
    lastQuery = "";

    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdclase_llanta());
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      // No matching row yields null, which edit relies on to detect a missing record.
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

  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    // A null JoinBuilder yields an empty list without opening a connection or resetting lastQuery,
    // whereas a database or mapping failure yields null.
    if (jb == null) return new ArrayList<>();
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
        // With a null or empty values list the criteria text is appended directly with no WHERE
        // keyword; otherwise " WHERE " is inserted between the join query and the criteria.
        if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        }
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          // Values are bound in list order starting at index 1, so the placeholders in
          // getPreparedCriteria must appear in the same order as getValuesList.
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
        // A fresh iterator is taken for every row so the recursion in getMapFromRS walks the same
        // aliases each time.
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
  public List<Clase_llanta> findBy(CriteriaBuilder cb) {
    lastQuery = "";

    Clase_llanta o = null;
    List<Clase_llanta> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else {
        if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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

  @Override
  public List<Clase_llanta> findAll() {
    return findBy(null);
  }

  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    lastQuery = "";

    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    int rows = 0;
    try {
      if (cb == null) {
        ps = conn.prepareStatement(query);
      } else {
        if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(query + cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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

  @Override
  public int getCount(CriteriaBuilder cb) {
    // Counts over the whole table, narrowed by cb when it is not null.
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

  @Override
  public Clase_llanta getEntityFromRS(ResultSet rs) throws SQLException {
    Clase_llanta o = null;
    if (rs != null) {
      o = new Clase_llanta();
      o.setIdclase_llanta(rs.getInt("idclase_llanta"));
      o.setNombre(rs.getString("nombre"));
      o.setEstatus(rs.getInt("estatus"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFechamod(rs.getDate("fechamod"));
      o.setHoramod(rs.getTime("horamod"));
      return o;
    }
    return null;
  }

  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Clase_llanta o = null;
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
      o = new Clase_llanta();
      o.setIdclase_llanta(rs.getInt(alias + ".idclase_llanta"));
      // index advances once per column read, six in all; it is not used for reads here but is
      // handed to the next DAO, so a call starting at 1 passes 7.
      index++;
      o.setNombre(rs.getString(alias + ".nombre"));
      index++;
      o.setEstatus(rs.getInt(alias + ".estatus"));
      index++;
      o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
      index++;
      o.setFechamod(rs.getDate(alias + ".fechamod"));
      index++;
      o.setHoramod(rs.getTime(alias + ".horamod"));
      index++;

      // The next join names the DAO class for the following table; Guice creates it and it
      // continues on the same iterator, so each level consumes one join. The last level creates an
      // empty ModelMap, and each level adds its entity under its alias as the recursion unwinds,
      // leaving every joined entity in one map.
      if (join.hasNext()) {
        Join j = join.next();
        if (j.getDao() == null) {
          // A join without a DAO class cannot be mapped, so this stops the whole row rather than
          // returning a partial map.
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      } else {
        mc = new ModelMap(new HashMap<String, Object>());
      }
      mc.addModel(alias, o);
    }
    return mc;
  }

  /**
   * Builds a log string of an UPDATE naming only the fields that differ. Example: before nombre
   * "A", estatus 1; after nombre "B", estatus 1, id 5 gives "UPDATE siat.clase_llanta SET nombre =
   * ? WHERE idclase_llanta = ?" with B and 5 substituted by DBUtils.
   */
  private String getShortUpdate(Clase_llanta before, Clase_llanta after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE siat.clase_llanta SET ";
    if (before.getIdclase_llanta() != after.getIdclase_llanta()) {
      temp += "idclase_llanta = ?, ";
      lista.add(after.getIdclase_llanta());
    }
    if (!before.getNombre().equals(after.getNombre())) {
      temp += "nombre = ?, ";
      lista.add(after.getNombre());
    }
    if (before.getEstatus() != after.getEstatus()) {
      temp += "estatus = ?, ";
      lista.add(after.getEstatus());
    }
    if (before.getIdpersonal() != after.getIdpersonal()) {
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    // When before is non-null the values are compared with equals; the else branch covers a null
    // before, recording the column only when after is non-null, so both null counts as unchanged.
    if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    } else {
      if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
        temp += "fechamod = ?, ";
        lista.add(after.getFechamod());
      }
    }
    if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
      temp += "horamod = ?, ";
      lista.add(after.getHoramod());
    } else {
      if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
        temp += "horamod = ?, ";
        lista.add(after.getHoramod());
      }
    }

    if (!temp.equals("UPDATE siat.clase_llanta SET ")) {
      // Removes the trailing ", " left by the last appended column, then adds the WHERE clause
      // with the id as the final value.
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE idclase_llanta = ?";
      lista.add(after.getIdclase_llanta());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }

    // Returned when no field differs, which edit then stores as lastQuery.
    return "";
  }
  
}
