/*
 * Reads and writes rows of the talones.taloneseliminados_virtual table, whose rows are identified
 * by the composite key cla_talon, fechamod and horamod. Each public method opens its own
 * connection to the injected server, binds its parameters through PreparedParams, runs a single
 * statement and closes the result set, statement and connection in finally. Failures are logged
 * together with the rendered SQL and turn into a sentinel return of -1 or null rather than an
 * exception. lastQuery is the one piece of shared state: every operation clears it and then fills
 * it with the SQL it ran, and edit replaces it with a statement covering only the changed columns.
 * getEntityFromRS maps flat rows, while getMapFromRS maps rows of a multi-table join by passing a
 * shared Join iterator along a chain of DAOs.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Taloneseliminados_virtual;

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
import java.util.logging.Level;

public class Taloneseliminados_virtualDao implements GenericDao<Taloneseliminados_virtual> {

    /**
     * Supplies connections; each method asks it for a fresh connection and closes that connection
     * before returning.
     */
    protected Persistencia persistencia;

    /**
     * Server name handed to persistencia.connect on every call, so all operations of one instance
     * go to the same database.
     */
    protected String server;

    /**
     * Readable form of the last SQL run, with parameter values filled in; it is empty while a call
     * is running, or when edit found nothing to change.
     */
    protected String lastQuery = "";

    @Inject
    public Taloneseliminados_virtualDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Shared by all calls on the instance, so the value reflects whichever operation finished
     * last.
     */
    public String getLastQuery() {
        return lastQuery;
    }

  private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.taloneseliminados_virtual";
  private static final String FIND_BY_BASE = "SELECT * FROM talones.taloneseliminados_virtual";
  /**
   * The three placeholders are bound in key order cla_talon, fechamod, horamod by find; remove and
   * edit bind the same three in the same order.
   */
  private static final String FIND_BY_ID = "SELECT * FROM talones.taloneseliminados_virtual WHERE cla_talon = ? AND fechamod = ? AND horamod = ? ";
  /**
   * With no column list, the 17 placeholders follow the table's own column order, so the binding
   * order in create must match that order exactly.
   */
  private static final String INSERT = "INSERT INTO talones.taloneseliminados_virtual VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM talones.taloneseliminados_virtual WHERE cla_talon = ? AND fechamod = ? AND horamod = ? ";
  /**
   * Fourteen SET placeholders come first and the three key placeholders last, matching the binding
   * order in edit.
   */
  private static final String UPDATE = "UPDATE talones.taloneseliminados_virtual SET fechadoc = ?, idoficinadoc = ?, destino = ?, ocurre = ?, suma_flete = ?, fleteajustado = ?, idautorizo = ?, observaciones = ?, no_guia = ?, tipoguia = ?, unidad = ?, idtipounidad = ?, oficinaguia = ?, idpersonal = ? WHERE cla_talon = ? AND fechamod = ? AND horamod = ?";

  @Override
  public long create(Taloneseliminados_virtual o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;

    Connection conn = persistencia.connect(server);

    try {

      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      // JDBC parameter positions start at 1, and each set call advances i, so moving or removing a
      // line shifts every later column.
      int i = 1;
        pp.setString(i++, o.getCla_talon());
          // java.util.Date values are narrowed to java.sql.Date here; a null date is passed
          // through as null instead of being dereferenced.
          pp.setDate(i++, o.getFechadoc() != null ? new java.sql.Date(o.getFechadoc().getTime()) : null);

        pp.setString(i++, o.getIdoficinadoc());
          pp.setInt(i++, o.getDestino());
          pp.setInt(i++, o.getOcurre());
        pp.setDouble(i++, o.getSuma_flete());
        pp.setDouble(i++, o.getFleteajustado());
          pp.setInt(i++, o.getIdautorizo());
      pp.setString(i++, o.getObservaciones());
        pp.setString(i++, o.getNo_guia());
          pp.setInt(i++, o.getTipoguia());
          pp.setInt(i++, o.getUnidad());
          pp.setInt(i++, o.getIdtipounidad());
        pp.setString(i++, o.getOficinaguia());
          pp.setInt(i++, o.getIdpersonal());
          pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
          // The time of day goes in as java.sql.Time, the last of the 17 values.
          pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

      // The SQL is rendered before it runs, so a failing insert is logged with the exact values
      // that were sent.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      long key = ps.executeUpdate();
      return key;

    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    // Only reached after the catch block, so -1 always means an SQLException occurred.
    return -1;
  }

  @Override
  public int edit(Taloneseliminados_virtual obj) {
    lastQuery = "";
    // The stored copy serves only as the before image that getShortUpdate compares against; the
    // update itself writes every non-key column from obj.
    Taloneseliminados_virtual original = find(obj);
    if (original != null) {
      Taloneseliminados_virtual o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;

      Connection conn = persistencia.connect(server);

      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
          pp.setDate(i++, o.getFechadoc() != null ? new java.sql.Date(o.getFechadoc().getTime()) : null);

        pp.setString(i++, o.getIdoficinadoc());
          pp.setInt(i++, o.getDestino());
          pp.setInt(i++, o.getOcurre());
        pp.setDouble(i++, o.getSuma_flete());
        pp.setDouble(i++, o.getFleteajustado());
          pp.setInt(i++, o.getIdautorizo());
      pp.setString(i++, o.getObservaciones());
        pp.setString(i++, o.getNo_guia());
          pp.setInt(i++, o.getTipoguia());
          pp.setInt(i++, o.getUnidad());
          pp.setInt(i++, o.getIdtipounidad());
        pp.setString(i++, o.getOficinaguia());
          pp.setInt(i++, o.getIdpersonal());
        // The key values come last because they fill the WHERE placeholders after the fourteen SET
        // values.
        pp.setString(i++, o.getCla_talon());
        pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
        pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // executeUpdate never returns a negative count, so after a successful update lastQuery
        // always becomes the diff form, which is empty when no column changed.
        if (key >= 0) {
          lastQuery = getShortUpdate(original, o);
        }
        return key;

      } catch (SQLException ex) {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }

    return -1;
  }

  @Override
  public int remove(Taloneseliminados_virtual o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;

    Connection conn = persistencia.connect(server);

    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
        pp.setString(i++, o.getCla_talon());
          pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
          pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      int key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1;
  }

  @Override
  public Taloneseliminados_virtual find(Taloneseliminados_virtual o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;

    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
        PreparedParams pp = new PreparedParams(ps);
    int i = 1;
        pp.setString(i++, o.getCla_talon());
          pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
          pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      // A missing row and a failed query both end in null, so callers cannot tell the two apart
      // from the return value.
      if (!rs.next()) {
        return null;
      }
      o = getEntityFromRS(rs);
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    if (jb == null) {
      // Without a join there is nothing to select, so the result is an empty list rather than
      // null.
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
        // The WHERE keyword is added only when there are values to bind; otherwise the prepared
        // criteria text is appended as is.
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        }
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          // Criteria values are bound positionally in list order, so they must match the order of
          // the placeholders in getPreparedCriteria.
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
        // Each row starts at position 1 with a new iterator, so the first join's alias maps this
        // table and the remaining joins are passed down the DAO chain.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        // A null map from the chain is skipped, so that row does not appear in the result.
        if (mm != null) {
          list.add(mm);
        }
      }
      return list;
    } catch (Exception ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    // Null here means failure, unlike the empty list returned when jb is null.
    return null;
  }
  @Override
  public List<Taloneseliminados_virtual> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Taloneseliminados_virtual o = null;
    List<Taloneseliminados_virtual> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;

    Connection conn = persistencia.connect(server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else {
        // Example: criteria with two values becomes the base query plus " WHERE " plus the
        // criteria text; criteria with no values gets its text appended without WHERE.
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
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  @Override
  public List<Taloneseliminados_virtual> findAll() {
    // A null criteria skips all filtering, so every row of the table is returned.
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

      // Without a row the count stays 0; -1 is returned only after a logged SQLException.
      if (rs.next()) {
        rows = rs.getInt(1);
      }
      return rows;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return -1;
  }

  @Override
  public int getCount(CriteriaBuilder cb) {
    // Counts rows of this table, optionally filtered by the criteria.
    return this.getCount(cb, GET_COUNT);
  }

  @Override
  public int getCount() {
    return this.getCount(null);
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
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  @Override
  public Taloneseliminados_virtual getEntityFromRS(ResultSet rs) throws SQLException {
    Taloneseliminados_virtual o = null;
    if (rs != null) {
      o = new Taloneseliminados_virtual();
      o.setCla_talon(rs.getString("cla_talon"));
      o.setFechadoc(rs.getDate("fechadoc"));
      o.setIdoficinadoc(rs.getString("idoficinadoc"));
      // getInt and getDouble return 0 for SQL NULL, so a NULL numeric column cannot be told apart
      // from a stored zero.
      o.setDestino(rs.getInt("destino"));
      o.setOcurre(rs.getInt("ocurre"));
      o.setSuma_flete(rs.getDouble("suma_flete"));
      o.setFleteajustado(rs.getDouble("fleteajustado"));
      o.setIdautorizo(rs.getInt("idautorizo"));
      o.setObservaciones(rs.getString("observaciones"));
      o.setNo_guia(rs.getString("no_guia"));
      o.setTipoguia(rs.getInt("tipoguia"));
      o.setUnidad(rs.getInt("unidad"));
      o.setIdtipounidad(rs.getInt("idtipounidad"));
      o.setOficinaguia(rs.getString("oficinaguia"));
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
    Taloneseliminados_virtual o = null;
    if (rs != null && join != null) {
      String alias = null;
      // When called from an earlier DAO, actual is that DAO's current Join; when called first, the
      // alias comes from the iterator's next element.
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Taloneseliminados_virtual();
      // Columns are read as alias-qualified names, so the join SQL must expose them under labels
      // such as alias.cla_talon.
      o.setCla_talon(rs.getString(alias + ".cla_talon"));
      // index only counts the 17 columns this table uses and is passed on to the next DAO; the
      // reads here do not use it.
      index++;
      o.setFechadoc(rs.getDate(alias + ".fechadoc"));
      index++;
      o.setIdoficinadoc(rs.getString(alias + ".idoficinadoc"));
      index++;
      o.setDestino(rs.getInt(alias + ".destino"));
      index++;
      o.setOcurre(rs.getInt(alias + ".ocurre"));
      index++;
      o.setSuma_flete(rs.getDouble(alias + ".suma_flete"));
      index++;
      o.setFleteajustado(rs.getDouble(alias + ".fleteajustado"));
      index++;
      o.setIdautorizo(rs.getInt(alias + ".idautorizo"));
      index++;
      o.setObservaciones(rs.getString(alias + ".observaciones"));
      index++;
      o.setNo_guia(rs.getString(alias + ".no_guia"));
      index++;
      o.setTipoguia(rs.getInt(alias + ".tipoguia"));
      index++;
      o.setUnidad(rs.getInt(alias + ".unidad"));
      index++;
      o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
      index++;
      o.setOficinaguia(rs.getString(alias + ".oficinaguia"));
      index++;
      o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
      index++;
      o.setFechamod(rs.getDate(alias + ".fechamod"));
      index++;
      o.setHoramod(rs.getTime(alias + ".horamod"));
      index++;
      // The iterator is shared, so each DAO in the chain takes the next Join and the recursion
      // ends when the joins run out.
      if (join.hasNext()) {
        Join j = join.next();
        if (j.getDao() == null) {
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        // The next DAO is looked up from the injector by the class stored in the Join, so that
        // class must be bound there.
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      } else {
        mc = new ModelMap(new HashMap<>());
      }
      // Models are added on the way back out of the recursion, so the map ends up holding one
      // entry per alias in the join.
      mc.addModel(alias, o);
    }
    return mc;
  }

  /**
   * Builds a readable UPDATE that lists only the columns whose values differ between the two
   * objects, and uses it only for lastQuery, not for execution.
   */
  private String getShortUpdate(Taloneseliminados_virtual before, Taloneseliminados_virtual after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE talones.taloneseliminados_virtual SET ";
        // String columns compare with equals on the before value, and primitive columns compare
        // with != directly.
        if (!before.getCla_talon().equals(after.getCla_talon())) {
          temp += "cla_talon = ?, ";
          lista.add(after.getCla_talon());
        }
        // For dates, the first test catches a non-null value that changed, including a change to
        // null; the second catches null turning into a value. Example: before null and after set
        // fails the first test and passes the second, so the column is listed; both null are the
        // same reference, so the column is skipped.
        if (before.getFechadoc() != null && !before.getFechadoc().equals(after.getFechadoc())) {
          temp += "fechadoc = ?, ";
          lista.add(after.getFechadoc());
        } else if (before.getFechadoc() != after.getFechadoc() && (before.getFechadoc() == null || after.getFechadoc() == null)) {
          temp += "fechadoc = ?, ";
          lista.add(after.getFechadoc());
        }
        if (!before.getIdoficinadoc().equals(after.getIdoficinadoc())) {
          temp += "idoficinadoc = ?, ";
          lista.add(after.getIdoficinadoc());
        }
        if (before.getDestino() != after.getDestino()) {
          temp += "destino = ?, ";
          lista.add(after.getDestino());
        }
        if (before.getOcurre() != after.getOcurre()) {
          temp += "ocurre = ?, ";
          lista.add(after.getOcurre());
        }
        // Doubles compare exactly, so any difference in the stored value, however small, lists the
        // column.
        if (before.getSuma_flete() != after.getSuma_flete()) {
          temp += "suma_flete = ?, ";
          lista.add(after.getSuma_flete());
        }
        if (before.getFleteajustado() != after.getFleteajustado()) {
          temp += "fleteajustado = ?, ";
          lista.add(after.getFleteajustado());
        }
        if (before.getIdautorizo() != after.getIdautorizo()) {
          temp += "idautorizo = ?, ";
          lista.add(after.getIdautorizo());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
          temp += "observaciones = ?, ";
          lista.add(after.getObservaciones());
        }
        if (!before.getNo_guia().equals(after.getNo_guia())) {
          temp += "no_guia = ?, ";
          lista.add(after.getNo_guia());
        }
        if (before.getTipoguia() != after.getTipoguia()) {
          temp += "tipoguia = ?, ";
          lista.add(after.getTipoguia());
        }
        if (before.getUnidad() != after.getUnidad()) {
          temp += "unidad = ?, ";
          lista.add(after.getUnidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
          temp += "idtipounidad = ?, ";
          lista.add(after.getIdtipounidad());
        }
        if (!before.getOficinaguia().equals(after.getOficinaguia())) {
          temp += "oficinaguia = ?, ";
          lista.add(after.getOficinaguia());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
          temp += "idpersonal = ?, ";
          lista.add(after.getIdpersonal());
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

    // Comparing against the bare prefix tells whether any column was added; when none was, the
    // result is the empty string.
    if (!temp.equals("UPDATE talones.taloneseliminados_virtual SET ")) {
      // Drops the trailing ", " left by the last SET clause. Example: only destino going from 3 to
      // 5 gives "... SET destino = ? WHERE cla_talon = ? AND fechamod = ? AND horamod = ?" with
      // the values 5 followed by the three key values of after.
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE cla_talon = ? AND fechamod = ? AND horamod = ?";
      lista.add(after.getCla_talon());
      lista.add(after.getFechamod());
      lista.add(after.getHoramod());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }

}
