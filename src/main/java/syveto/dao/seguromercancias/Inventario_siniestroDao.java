/*
 * Reads and writes rows of the seguromercancias.inventario_siniestro table through JDBC, using the
 * composite key folioregistrosiniestro plus cla_talon. The query methods each get their own
 * connection from Persistencia for the injected server name and bind values through PreparedParams
 * or setObject. Most of them store the SQL, with its values filled in, in lastQuery before running
 * it, and they close result set, statement and connection in finally. On an SQLException they log
 * that text and return -1 or null rather than throwing. edit calls find first and then replaces
 * lastQuery with an UPDATE naming only the changed columns; the join variant of findBy hands each
 * row's later columns to the next DAO in a JoinBuilder chain.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Inventario_siniestro;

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

public class Inventario_siniestroDao implements GenericDao<Inventario_siniestro> {

  /**
   * persistencia supplies a fresh connection on each call and server is the name given to connect.
   * lastQuery is one field on the instance, so each call overwrites the text left by the one
   * before.
   */
  protected Persistencia persistencia;
  protected String server;
  protected String lastQuery = "";
  
  private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.inventario_siniestro";

  private static final String FIND_BY_BASE =
          "SELECT * FROM seguromercancias.inventario_siniestro";

  /**
   * A row is identified by both key columns together, and find, remove and UPDATE all bind folio
   * first, then cla_talon.
   */
  private static final String FIND_BY_ID =
          "SELECT * FROM seguromercancias.inventario_siniestro WHERE folioregistrosiniestro = ? AND cla_talon = ?";

  /**
   * No column list is given, so the seven values in create must be bound in the table's own column
   * order: folio, cla_talon, estatus, observaciones, idpersonal, fechamod, horamod.
   */
  private static final String INSERT = "INSERT INTO "
          + "seguromercancias.inventario_siniestro VALUES (?,?,?,?,?,?,?)";

  private static final String DELETE
          = "DELETE FROM seguromercancias.inventario_siniestro WHERE folioregistrosiniestro = ? AND cla_talon = ?";

  /**
   * Nine placeholders: the seven column values, then the two key values of the row already stored,
   * which edit takes from the row find returned.
   */
  private static final String UPDATE
          = "UPDATE seguromercancias.inventario_siniestro SET "
          + "folioregistrosiniestro = ?, cla_talon = ?, estatus = ?, "
          + "observaciones = ?, idpersonal = ?, fechamod = ?, horamod = ? "
          + "WHERE folioregistrosiniestro = ? AND cla_talon = ?";

  /**
   * Guice builds this DAO and binds server from the name annotated below.
   */
  @Inject
  public Inventario_siniestroDao(Persistencia persistencia,
          @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  /**
   * After a successful edit this holds the short UPDATE from getShortUpdate, or "" when no column
   * differed.
   */
  public String getLastQuery() {
    return lastQuery;
  }

  @Override
  public long create(Inventario_siniestro inventario) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    long rows;
    int paramIndex;
    PreparedParams pp;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT);
      pp = new PreparedParams(ps);
      paramIndex = 1;
      pp.setString(paramIndex++, inventario.getFolioregistrosiniestro());
      pp.setString(paramIndex++, inventario.getCla_talon());
      pp.setInt(paramIndex++, inventario.getEstatus());
      pp.setString(paramIndex++, inventario.getObservaciones());
      pp.setInt(paramIndex++, inventario.getIdpersonal());
      // java.util.Date and time values are converted to their java.sql types by copying the
      // millisecond value; a null date or time is passed on as null.
      pp.setDate(paramIndex++, inventario.getFechamod() != null
              ? new java.sql.Date(inventario.getFechamod().getTime())
              : null);
      pp.setTime(paramIndex++, inventario.getHoramod() != null
              ? new java.sql.Time(inventario.getHoramod().getTime())
              : null);
      // Built before execution so that a failing insert still logs the full statement.
      lastQuery =
              DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      rows = ps.executeUpdate();
      return rows;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
              Thread.currentThread().getStackTrace());
      return -1L;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  @Override
  public int edit(Inventario_siniestro obj) {
    lastQuery = "";
    int rows;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int paramIndex;
    PreparedParams pp;
    // With no stored row, this returns -1 without opening a connection for the update.
    Inventario_siniestro original = find(obj);
    if (original != null) {
      Inventario_siniestro inventario = obj;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE);
        pp = new PreparedParams(ps);
        paramIndex = 1;
        pp.setString(paramIndex++, inventario.getFolioregistrosiniestro());
        pp.setString(paramIndex++, inventario.getCla_talon());
        pp.setInt(paramIndex++, inventario.getEstatus());
        pp.setString(paramIndex++, inventario.getObservaciones());
        pp.setInt(paramIndex++, inventario.getIdpersonal());
        pp.setDate(paramIndex++,
                inventario.getFechamod() != null ? new java.sql.Date(
                        inventario.getFechamod().getTime()) : null);
        pp.setTime(paramIndex++,
                inventario.getHoramod() != null ? new java.sql.Time(
                        inventario.getHoramod().getTime()) : null);
        // The WHERE key comes from the row read back by find, matched on obj's own key.
        pp.setString(paramIndex++, original.getFolioregistrosiniestro());
        pp.setString(paramIndex++, original.getCla_talon());
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,
                pp.getParamLIst());
        rows = ps.executeUpdate();
        // executeUpdate never returns a negative count, so every successful update swaps the
        // logged text for the shorter form.
        if (rows >= 0) {
          lastQuery = getShortUpdate(original, inventario);
        }
        return rows;
      } catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                Thread.currentThread().getStackTrace());
        rows = -1;
      } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    } else {
      rows = -1;
    }
    return rows;
  }

  @Override
  public int remove(Inventario_siniestro inventario) {
    lastQuery = "";
    int rows;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int paramIndex;
    PreparedParams pp;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      pp = new PreparedParams(ps);
      paramIndex = 1;
      pp.setString(paramIndex++, inventario.getFolioregistrosiniestro());
      pp.setString(paramIndex++, inventario.getCla_talon());
      lastQuery =
              DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      rows = ps.executeUpdate();
      return rows;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
              Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  @Override
  public Inventario_siniestro find(Inventario_siniestro inventario) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int paramIndex;
    PreparedParams pp;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      pp = new PreparedParams(ps);
      paramIndex = 1;
      pp.setString(paramIndex++, inventario.getFolioregistrosiniestro());
      pp.setString(paramIndex++, inventario.getCla_talon());
      lastQuery =
              DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
                      pp.getParamLIst());
      rs = ps.executeQuery();
      if (rs.next()) {
        inventario = getEntityFromRS(rs);
        return inventario;
      } else {
        return null;
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
              Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    if(jb == null) return new ArrayList<>();
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    int paramIndex;
    Connection conn = persistencia.connect(server);
    try {
      // Three SQL shapes: no criteria runs the join text alone; criteria without values are
      // appended as they are, with no WHERE; criteria with values get " WHERE " inserted before
      // them.
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(
                jb.toString() + " WHERE " + cb.getPreparedCriteria());
      }
      paramIndex = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(paramIndex++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(
                  jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                  cb.getValuesList());
        } else {
          lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = jb.toString();
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        // Each row starts at column 1 with a fresh iterator over the join list, so the first Join
        // always names this table's alias.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) {
          list.add(mm);
        }
      }
      return list;
    } catch (Exception ex) {
      LoggerUtils.printLog(
              getClass(), Level.SEVERE, ex, lastQuery,
              Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public List<Inventario_siniestro> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Inventario_siniestro inventario = null;
    List<Inventario_siniestro> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    int paramIndex;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "
                + cb.getPreparedCriteria());
      }
      paramIndex = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(paramIndex++, value);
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
        inventario = getEntityFromRS(rs);
        if (inventario != null) {
          list.add(inventario);
        }
      }
      return list;
    } catch (SQLException ex) {
      LoggerUtils.printLog(
              getClass(), Level.SEVERE, ex, lastQuery,
              Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public List<Inventario_siniestro> findAll() {
    // A null builder takes the first branch below, selecting every row with no filter.
    return findBy(null);
  }

  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    int paramIndex;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(query);
      } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      }
      paramIndex = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(paramIndex++, value);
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
      // Reads the first column of the first row. It stays 0 if no row comes back, and becomes -1
      // on an SQLException.
      if (rs.next()) {
        rows = rs.getInt(1);
      }
      return rows;
    } catch (SQLException ex) {
      LoggerUtils.printLog(
              getClass(), Level.SEVERE, ex, lastQuery,
              Thread.currentThread().getStackTrace());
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

  @Override
  public java.util.Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (rs.next()) {
        java.util.Date currentDate = rs.getTimestamp(1);
        return currentDate;
      } else {
        return null;
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(
              getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
              Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public Inventario_siniestro getEntityFromRS(ResultSet rs) throws SQLException {
    Inventario_siniestro inventario = null;
    if (rs != null) {
      inventario = new Inventario_siniestro();
      inventario.setFolioregistrosiniestro(rs.getString("folioregistrosiniestro"));
      inventario.setCla_talon(rs.getString("cla_talon"));
      inventario.setEstatus(rs.getInt("estatus"));
      inventario.setObservaciones(rs.getString("observaciones"));
      inventario.setIdpersonal(rs.getInt("idpersonal"));
      inventario.setFechamod(rs.getDate("fechamod"));
      inventario.setHoramod(rs.getTime("horamod"));
    }
    return inventario;
  }

  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap map = null;
    Inventario_siniestro inventario = null;
    if(rs != null && join != null){
      String alias = null;
      // When called from another DAO, actual is the Join that chose this one. On the first call,
      // the next Join in the iterator is used up to supply this table's alias, and the alias stays
      // null if the iterator is empty.
      if(actual != null){
        alias = actual.getAlias();
      }else{
        if(join.hasNext()){
          Join j = join.next();
          alias = j.getAlias();
        }
      }
      inventario = new Inventario_siniestro();
      inventario.setFolioregistrosiniestro(rs.getString(index++));
      inventario.setCla_talon(rs.getString(index++));
      inventario.setEstatus(rs.getInt(index++));
      inventario.setObservaciones(rs.getString(index++));
      inventario.setIdpersonal(rs.getInt(index++));
      inventario.setFechamod(rs.getDate(index++));
      inventario.setHoramod(rs.getTime(index++));
      // The same iterator and the advanced index are passed along, and the next DAO class is
      // resolved through the injector. The last DAO in the chain creates the empty ModelMap, and
      // each level adds its model as the calls return.
      if(join.hasNext()){
        Join j = join.next();
        if(j.getDao() == null)
          throw new RuntimeException("Clase dao no puede ser nula al armar"
                  + " un join, verificar JoinBuilder.");
        GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
        map = dao.getMapFromRS(rs, index, join, j);
      }else{
        map = new ModelMap(new HashMap<>());
      }
      map.addModel(alias, inventario);
    }
    return map;
  }

  /**
   * Builds UPDATE text naming only the columns that differ. Changing just estatus from 1 to 2
   * gives "UPDATE seguromercancias.inventario_siniestro SET estatus = ? WHERE folioregistrosiniestro
   * = ? AND cla_talon = ?" with 2 and the stored key filled in.
   * String fields are compared by calling equals on the value from before.
   */
  private String getShortUpdate(final Inventario_siniestro before,
          final Inventario_siniestro after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE seguromercancias.inventario_siniestro SET ";
    if (!before.getFolioregistrosiniestro().equals(after.getFolioregistrosiniestro())) {
      temp += "folioregistrosiniestro = ?, ";
      lista.add(after.getFolioregistrosiniestro());
    }
    if (!before.getCla_talon().equals(after.getCla_talon())) {
      temp += "cla_talon = ?, ";
      lista.add(after.getCla_talon());
    }
    if (before.getEstatus() != after.getEstatus()) {
      temp += "estatus = ?, ";
      lista.add(after.getEstatus());
    }
    if (!before.getObservaciones().equals(after.getObservaciones())) {
      temp += "observaciones = ?, ";
      lista.add(after.getObservaciones());
    }
    if (before.getIdpersonal() != after.getIdpersonal()) {
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    // Dates use a second branch because equals cannot be called on a null. That branch catches the
    // case where exactly one side is null, so before null and after set still counts as a change,
    // while both null does not.
    if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    } else if (before.getFechamod() != after.getFechamod() && ((before.getFechamod() == null || after.getFechamod() == null))) {
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    }
    if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
      temp += "horamod = ?, ";
      lista.add(after.getHoramod());
    } else if (before.getHoramod() != after.getHoramod() && ((before.getHoramod() == null || after.getHoramod() == null))) {
      temp += "horamod = ?, ";
      lista.add(after.getHoramod());
    }
    // The text still equal to the bare prefix means no column differed, and then "" is returned.
    if (!temp.equals("UPDATE seguromercancias.inventario_siniestro SET ")) {
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE folioregistrosiniestro = ? AND cla_talon = ?";
      lista.add(before.getFolioregistrosiniestro());
      lista.add(before.getCla_talon());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }
}
