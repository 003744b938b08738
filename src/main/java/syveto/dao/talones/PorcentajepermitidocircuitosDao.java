/*
 * Reads and writes rows of the talones.porcentajepermitidocircuitos table through JDBC, mapping
 * each row to a Porcentajepermitidocircuitos with seven columns. Every public database operation
 * opens its own connection from Persistencia for the injected server name and closes statement,
 * result set and connection in finally. Each CRUD, find and count call first clears lastQuery and
 * then stores the rendered SQL, so the logger and getLastQuery show what ran. SQLExceptions are
 * logged and turned into -1 or null rather than thrown. For joined queries, getMapFromRS hands the
 * same result set from DAO to DAO, one per Join, to assemble a single ModelMap.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Porcentajepermitidocircuitos;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class PorcentajepermitidocircuitosDao implements GenericDao<Porcentajepermitidocircuitos> {

  /**
   * Source of connections; connect is called with server on every operation, so no connection is
   * held between calls.
   */
  protected Persistencia persistencia;
  protected String server;
  /**
   * Holds the SQL text of the latest operation on this instance; every CRUD, find and count call
   * overwrites it, and edit may replace it with a shorter change-only statement.
   */
  protected String lastQuery = "";

  private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.porcentajepermitidocircuitos";
  private final static String FIND_BY_BASE = "SELECT * FROM talones.porcentajepermitidocircuitos";
  private final static String FIND_BY_ID = "SELECT * FROM talones.porcentajepermitidocircuitos WHERE idporcentajepermitidocircuitos = ? ";
  /**
   * Relies on the table's column order being id, porcentaje, observaciones, estatus, idpersonal,
   * fecha, hora, because create binds the seven placeholders in exactly that order.
   */
  private final static String INSERT = "INSERT INTO talones.porcentajepermitidocircuitos VALUES (?,?,?,?,?,?,?)";
  private final static String DELETE = "DELETE FROM talones.porcentajepermitidocircuitos WHERE idporcentajepermitidocircuitos = ? ";
  /**
   * The id placeholder comes last so edit binds it seventh, after the six SET values.
   */
  private final static String UPDATE = "UPDATE talones.porcentajepermitidocircuitos SET porcentaje = ?, observaciones = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idporcentajepermitidocircuitos = ?";

  @Inject
  public PorcentajepermitidocircuitosDao(Persistencia persistencia, @Named("Server23") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  public String getLastQuery() {
    return lastQuery;
  }

  @Override
  public long create(Porcentajepermitidocircuitos o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;

      pp.setInt(i++, o.getIdporcentajepermitidocircuitos());
      pp.setDouble(i++, o.getPorcentaje());
      pp.setString(i++, o.getObservaciones());
      pp.setInt(i++, o.getEstatus());
      pp.setInt(i++, o.getIdpersonal());
      // Converts java.util.Date to java.sql.Date through its epoch milliseconds; a null date is
      // bound as null.
      pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
      pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);

      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      // executeUpdate returns the affected row count, so a successful insert yields 1; the id is
      // the one already set on the object, not a generated key.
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
  public int edit(Porcentajepermitidocircuitos obj) {
    lastQuery = "";
    // Looks the row up first, on a separate connection; if no row has this id, nothing is updated
    // and -1 is returned.
    Porcentajepermitidocircuitos original = find(obj);
    if (original != null) {
      Porcentajepermitidocircuitos o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setDouble(i++, o.getPorcentaje());
        pp.setString(i++, o.getObservaciones());
        pp.setInt(i++, o.getEstatus());
        pp.setInt(i++, o.getIdpersonal());
        pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
        pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
        pp.setInt(i++, o.getIdporcentajepermitidocircuitos());

        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();

        if (key >= 0) {
          // Replaces the full UPDATE text with one naming only the changed columns; if no field
          // differs it becomes an empty string.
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

  @Override
  public int remove(Porcentajepermitidocircuitos o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;

      // Only the id of the passed object matters; its other fields are ignored.
      pp.setInt(i++, o.getIdporcentajepermitidocircuitos());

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
  public Porcentajepermitidocircuitos find(Porcentajepermitidocircuitos o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;

      // The argument serves only as a carrier for the id; the returned object is a new one built
      // from the row.
      pp.setInt(i++, o.getIdporcentajepermitidocircuitos());

      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if (rs.next()) {
        o = getEntityFromRS(rs);
      } else {
        // No matching row yields null, the same value returned after a SQLException, so callers
        // cannot tell the two apart.
        return null;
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

  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    // A null JoinBuilder means there is no SELECT text to run, so an empty list is returned
    // without touching the database.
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
      // Three shapes: no criteria runs the join SQL alone; criteria without values is appended as
      // is, with no WHERE inserted; criteria with values gets " WHERE " before it.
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
          // Values are bound positionally from 1 in list order, so they must match the order of
          // the ? marks in getPreparedCriteria.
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
        // Each row gets a fresh iterator starting at the first join and index 1, so every row is
        // mapped through the whole join chain.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) {
          list.add(mm);
        }
      }
    } catch (Exception ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }

    return list;
  }

  @Override
  public List<Porcentajepermitidocircuitos> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Porcentajepermitidocircuitos o = null;
    List<Porcentajepermitidocircuitos> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      } else {
        // Same three query shapes as the join variant, but over the whole table with FIND_BY_BASE.
        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }

    return list;
  }

  @Override
  public List<Porcentajepermitidocircuitos> findAll() {
    // A null criteria selects every row with no WHERE clause.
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
          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = query + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = query;
      }

      rs = ps.executeQuery();
      // rows stays 0 when the query returns no row; -1 signals a SQLException.
      if (rs.next()) {
        rows = rs.getInt(1);
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }

    return rows;
  }

  @Override
  public int getCount(CriteriaBuilder cb) {
    // Counts over the whole table, filtered only by cb.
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
      // Asks the database for its clock, so the result follows the server's time and zone rather
      // than the JVM's.
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (rs.next()) {
        java.util.Date o = rs.getTimestamp(1);
        return o;
      } else {
        return null;
      }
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
  public Porcentajepermitidocircuitos getEntityFromRS(ResultSet rs) throws SQLException {
    Porcentajepermitidocircuitos o = null;
    if (rs != null) {
      o = new Porcentajepermitidocircuitos();
      o.setIdporcentajepermitidocircuitos(rs.getInt("idporcentajepermitidocircuitos"));
      o.setPorcentaje(rs.getDouble("porcentaje"));
      o.setObservaciones(rs.getString("observaciones"));
      o.setEstatus(rs.getInt("estatus"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFecha(rs.getDate("fecha"));
      o.setHora(rs.getTime("hora"));
    } else {
      return null;
    }

    return o;
  }

  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Porcentajepermitidocircuitos o = null;

    if (rs != null && join != null) {
      String alias = null;

      // A non-null actual means a previous DAO already took this join from the iterator; otherwise
      // this is the head of the chain and the first join supplies the alias.
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Porcentajepermitidocircuitos();
      o.setIdporcentajepermitidocircuitos(rs.getInt(alias + ".idporcentajepermitidocircuitos"));
      // index counts columns consumed, seven per table, though reads here go by name; starting at
      // 1, the next DAO receives 8.
      index++;
      o.setPorcentaje(rs.getDouble(alias + ".porcentaje"));
      index++;
      o.setObservaciones(rs.getString(alias + ".observaciones"));
      index++;
      o.setEstatus(rs.getInt(alias + ".estatus"));
      index++;
      o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
      index++;
      o.setFecha(rs.getDate(alias + ".fecha"));
      index++;
      o.setHora(rs.getTime(alias + ".hora"));
      index++;

      // the next join's DAO fills in the rest of the map
      if (join.hasNext()) {
        Join j = join.next();
        if (j.getDao() == null) {
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        // The next join's DAO class is resolved through the Guice injector, and it continues with
        // the same iterator, so the chain ends when the joins run out.
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      } else {
        // The last DAO in the chain creates the map, and each DAO adds its model on the way back,
        // so the map is filled from the final join toward the first.
        mc = new ModelMap(new HashMap<>());
      }

      mc.addModel(alias, o);
    }

    return mc;
  }

  // builds an UPDATE text with only the columns that changed
  private String getShortUpdate(Porcentajepermitidocircuitos before, Porcentajepermitidocircuitos after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();

    String temp = "UPDATE talones.porcentajepermitidocircuitos SET ";
    // Called from edit, before was fetched by after's id, so the ids match and this clause is
    // skipped there.
    if (before.getIdporcentajepermitidocircuitos() != after.getIdporcentajepermitidocircuitos()) {
      temp += "idporcentajepermitidocircuitos = ?, ";
      lista.add(after.getIdporcentajepermitidocircuitos());
    }
    if (before.getPorcentaje() != after.getPorcentaje()) {
      temp += "porcentaje = ?, ";
      lista.add(after.getPorcentaje());
    }
    // Objects.equals treats two null observaciones as unchanged and null versus text as changed.
    if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
      temp += "observaciones = ?, ";
      lista.add(after.getObservaciones());
    }
    if (before.getEstatus() != after.getEstatus()) {
      temp += "estatus = ?, ";
      lista.add(after.getEstatus());
    }
    if (before.getIdpersonal() != after.getIdpersonal()) {
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    // The first branch catches a set date that differs, including one cleared to null; the second
    // catches null becoming a date. Example: before null, after set gives null != set and before
    // null, so fecha is written; both null fails the != test and is skipped.
    if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
      temp += "fecha = ?, ";
      lista.add(after.getFecha());
    } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
      temp += "fecha = ?, ";
      lista.add(after.getFecha());
    }
    if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
      temp += "hora = ?, ";
      lista.add(after.getHora());
    } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
      temp += "hora = ?, ";
      lista.add(after.getHora());
    }

    if (!temp.equals("UPDATE talones.porcentajepermitidocircuitos SET ")) {
      // Drops the trailing ", " from the last column. Example: only porcentaje changing from 10.0
      // to 12.5 gives SET porcentaje = ? WHERE idporcentajepermitidocircuitos = ? with values 12.5
      // and the id.
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE idporcentajepermitidocircuitos = ?";
      lista.add(after.getIdporcentajepermitidocircuitos());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    // No column differs, so there is no statement to report.
    return "";
  }

}
