/*
 * Reads and writes rows of the th.eformatos table over JDBC, mapping each row to and from an
 * Eformatos object. Every public method opens its own connection to the configured server through
 * Persistencia, prepares one statement, and closes the result set, statement and connection in a
 * finally block. Before running, most methods store the rendered SQL in lastQuery, which the
 * logger receives when an SQLException is caught. Failures are returned as -1 or null rather than
 * thrown. edit relies on find to load the current row and on getShortUpdate to record only the
 * changed columns, and the join variant of findBy chains getMapFromRS calls across DAOs.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Eformatos;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class EformatosDao implements GenericDao<Eformatos> {
  protected Persistencia persistencia;

  /**
   * Server name passed to persistencia.connect on every call; it is set once by injection and
   * never changed.
   */
  protected String server;
  /**
   * Reset to "" at the start of each method except getCurrentDate, so after a failure it holds the
   * statement that failed, or "" if the failure came before rendering.
   */
  protected String lastQuery = "";

  /**
   * Default base query for getCount(cb); criteria are appended to it the same way findBy appends
   * them to FIND_BY_BASE.
   */
  private static final String GET_COUNT = "SELECT COUNT(*) FROM th.eformatos";
  private static final String FIND_BY_BASE = "SELECT * FROM th.eformatos";
  private static final String FIND_BY_ID = "SELECT * FROM th.eformatos WHERE ideformato = ? ";
  /**
   * The first value is null so the database assigns ideformato; the ten placeholders are bound in
   * create in the same column order as the table.
   */
  private static final String INSERT = "INSERT INTO th.eformatos VALUES (null,?,?,?,?,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM th.eformatos WHERE ideformato = ? ";
  /**
   * Eleven placeholders: the ten data columns in table order, then the key for the WHERE clause,
   * which edit binds last.
   */
  private static final String UPDATE = "UPDATE th.eformatos "
      + "SET idreclutamiento = ?, area = ?, titulo = ?, codigo = ?, emision = ?, version = ?, estatus = ?, modificadopor = ?, horamod = ?, fechamod = ? "
      + "WHERE ideformato = ?";

  /**
   * The server name comes from the injection binding named "Server13".
   */
  @Inject
  public EformatosDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  public String getLastQuery() {
    return lastQuery;
  }

  /**
   * Returns the generated key when the driver reports one, the executeUpdate row count when it
   * returns no key row, and -1 on SQLException.
   */
  @Override
  public long create(Eformatos o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    long key;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdreclutamiento());
      pp.setString(i++, o.getArea());
      pp.setString(i++, o.getTitulo());
      pp.setString(i++, o.getCodigo());
      pp.setString(i++, o.getEmision());
      pp.setString(i++, o.getVersion());
      pp.setInt(i++, o.getEstatus());
      pp.setInt(i++, o.getModificadopor());
      // java.sql.Time and java.sql.Date are built from the milliseconds of the stored values; a
      // missing value is passed on as null.
      pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
      pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
      // Rendered before execution so the log still shows the full statement if executeUpdate
      // throws.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      key = ps.executeUpdate();
      rs = ps.getGeneratedKeys();
      // The key read here replaces the row count held in key.
      if (rs.next()) {
        key = rs.getLong(1);
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      key = -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return key;
  }

  /**
   * Loads the stored row first and returns -1 without preparing the update when find yields null,
   * either because no row has that key or because the lookup failed.
   */
  @Override
  public int edit(Eformatos obj) {
    lastQuery = "";
    // find resets lastQuery itself, so the lookup's SQL is overwritten by the UPDATE rendered
    // below.
    Eformatos original = find(obj);
    int key;
    if (original != null) {
      Eformatos o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setInt(i++, o.getIdreclutamiento());
        pp.setString(i++, o.getArea());
        pp.setString(i++, o.getTitulo());
        pp.setString(i++, o.getCodigo());
        pp.setString(i++, o.getEmision());
        pp.setString(i++, o.getVersion());
        pp.setInt(i++, o.getEstatus());
        pp.setInt(i++, o.getModificadopor());
        pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
        pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
        pp.setInt(i++, o.getIdeformato());
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        key = ps.executeUpdate();
        if (key >= 0) {
          // Replaces the full UPDATE with one listing only the columns that differ from the row
          // loaded before the update, or "" when none differ.
          lastQuery = getShortUpdate(original, o);
        }
      } catch (SQLException ex) {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        key = -1;
      } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    } else {
      key = -1;
    }
    return key;
  }

  /**
   * Deletes by ideformato alone and returns the deleted row count, 0 when no row has that key, or
   * -1 on SQLException.
   */
  @Override
  public int remove(Eformatos o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int key;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdeformato());
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      key = ps.executeUpdate();
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      key = -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return key;
  }

  /**
   * Uses only ideformato from the argument and returns a new object built from the row, null when
   * no row matches or on SQLException.
   */
  @Override
  public Eformatos find(Eformatos o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdeformato());
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if (rs.next()) {
        o = getEntityFromRS(rs);
      } else {
        o = null;
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      o = null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return o;
  }

  /**
   * A null JoinBuilder returns an empty list without connecting; otherwise jb.toString() is the
   * base SELECT and each row becomes a ModelMap built through the join chain. Any exception,
   * including the reflection exceptions getMapFromRS may throw, is logged and yields null.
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
    int i;
    Connection conn = persistencia.connect(server);
    try {
      // Three cases: no criteria runs the base query alone; criteria with values add " WHERE "
      // before the prepared criteria; criteria with no values are appended directly without WHERE.
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      }
      i = 1;

      if (cb != null) {
        if (cb.getValuesList() != null) {
          // Values are bound from position 1 in list order, so their order must match the
          // placeholders produced by getPreparedCriteria.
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
      i = 1;
      while (rs.next()) {
        // A fresh iterator per row makes each row start at the first join; index starts at 1 for
        // every row.
        mm = getMapFromRS(rs, i, jb.getJoinList().iterator(), null);
        if (mm != null) {
          list.add(mm);
        }
      }
      return list;
    } catch (Exception ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * Same three ways of building the query as the join variant, but over FIND_BY_BASE with
   * unqualified column names mapped by getEntityFromRS; null on SQLException.
   */
  @Override
  public List<Eformatos> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Eformatos o;
    List<Eformatos> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    int i;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      }
      i = 1;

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
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      list = null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return list;
  }

  /**
   * Passing null criteria runs FIND_BY_BASE with no WHERE clause.
   */
  @Override
  public List<Eformatos> findAll() {
    return findBy(null);
  }

  /**
   * The caller's query is the base statement, and criteria are appended as in findBy; returns the
   * first column of the first row, 0 when no row comes back, or -1 on SQLException.
   */
  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    lastQuery = "";
    int i;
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
      i = 1;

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
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      rows = -1;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return rows;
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
   * Asks the database server for its current timestamp; lastQuery is left untouched and the
   * literal SQL is logged on failure.
   */
  @Override
  public java.util.Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    java.util.Date o;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (rs.next()) {
        o = rs.getTimestamp(1);
      } else {
        o = null;
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
      o = null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return o;
  }

  /**
   * Reads columns by plain names, so it fits queries without aliases such as FIND_BY_ID and
   * FIND_BY_BASE; per JDBC, getInt yields 0 for SQL NULL. A null result set gives null.
   */
  @Override
  public Eformatos getEntityFromRS(ResultSet rs) throws SQLException {
    Eformatos o;
    if (rs != null) {
      o = new Eformatos();
      o.setIdeformato(rs.getInt("ideformato"));
      o.setIdreclutamiento(rs.getInt("idreclutamiento"));
      o.setArea(rs.getString("area"));
      o.setTitulo(rs.getString("titulo"));
      o.setCodigo(rs.getString("codigo"));
      o.setEmision(rs.getString("emision"));
      o.setVersion(rs.getString("version"));
      o.setEstatus(rs.getInt("estatus"));
      o.setModificadopor(rs.getInt("modificadopor"));
      o.setHoramod(rs.getTime("horamod"));
      o.setFechamod(rs.getDate("fechamod"));
    } else {
      o = null;
    }
    return o;
  }

  /**
   * Builds this DAO's object from columns labelled with the join alias, then hands the remaining
   * joins to the next DAO, recursing until the iterator is exhausted. The last DAO in the chain
   * creates the ModelMap, and each level adds its own model as the calls return.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Eformatos o;
    if (rs != null && join != null) {
      String alias = null;
      // A DAO called from earlier in the chain receives its Join as actual; the first call has
      // none and takes the first Join from the iterator.
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Eformatos();
      o.setIdeformato(rs.getInt(alias + ".ideformato"));
      // index advances once per column read, eleven in all, so a call starting at 1 passes 12 to
      // the next DAO.
      index++;
      o.setIdreclutamiento(rs.getInt(alias + ".idreclutamiento"));
      index++;
      o.setArea(rs.getString(alias + ".area"));
      index++;
      o.setTitulo(rs.getString(alias + ".titulo"));
      index++;
      o.setCodigo(rs.getString(alias + ".codigo"));
      index++;
      o.setEmision(rs.getString(alias + ".emision"));
      index++;
      o.setVersion(rs.getString(alias + ".version"));
      index++;
      o.setEstatus(rs.getInt(alias + ".estatus"));
      index++;
      o.setModificadopor(rs.getInt(alias + ".modificadopor"));
      index++;
      o.setHoramod(rs.getTime(alias + ".horamod"));
      index++;
      o.setFechamod(rs.getDate(alias + ".fechamod"));
      index++;
      // The next DAO is obtained from the injector by the class held in the Join and continues
      // with the same iterator, so each Join is consumed only once.
      if (join.hasNext()) {
        Join j = join.next();
        if (j.getDao() == null) {
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      } else {
        // End of the chain: the map is created here and filled as the recursion unwinds.
        mc = new ModelMap(new HashMap<>());
      }
      // Adding after the recursive call returns means one map ends up holding every alias in the
      // chain.
      mc.addModel(alias, o);
    }
    return mc;
  }

  /**
   * Compares the stored row with the edited object and renders an UPDATE naming only the changed
   * columns. For example, if only area changes to "B", the result is the rendered form of "UPDATE
   * th.eformatos SET area = ? WHERE ideformato = ?" with "B" and the key.
   */
  private String getShortUpdate(Eformatos before, Eformatos after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE th.eformatos SET ";
    if (before.getIdeformato() != after.getIdeformato()) {
      temp += "ideformato = ?, ";
      lista.add(after.getIdeformato());
    }
    if (before.getIdreclutamiento() != after.getIdreclutamiento()) {
      temp += "idreclutamiento = ?, ";
      lista.add(after.getIdreclutamiento());
    }
    if (!before.getArea().equals(after.getArea())) {
      temp += "area = ?, ";
      lista.add(after.getArea());
    }
    if (!before.getTitulo().equals(after.getTitulo())) {
      temp += "titulo = ?, ";
      lista.add(after.getTitulo());
    }
    if (!before.getCodigo().equals(after.getCodigo())) {
      temp += "codigo = ?, ";
      lista.add(after.getCodigo());
    }
    if (!before.getEmision().equals(after.getEmision())) {
      temp += "emision = ?, ";
      lista.add(after.getEmision());
    }
    if (!before.getVersion().equals(after.getVersion())) {
      temp += "version = ?, ";
      lista.add(after.getVersion());
    }
    if (before.getEstatus() != after.getEstatus()) {
      temp += "estatus = ?, ";
      lista.add(after.getEstatus());
    }
    if (before.getModificadopor() != after.getModificadopor()) {
      temp += "modificadopor = ?, ";
      lista.add(after.getModificadopor());
    }
    // The first branch covers a non-null old value that differs, including a new null. The else-if
    // is reached with distinct references, and its inner test keeps only the old-null case, so
    // equal but separate instances are skipped.
    if ((before.getHoramod() != null) && !before.getHoramod().equals(after.getHoramod())) {
      temp += "horamod = ?, ";
      lista.add(after.getHoramod());
    } else if (before.getHoramod() != after.getHoramod()) {
      if (before.getHoramod() == null || after.getHoramod() == null) {
        temp += "horamod = ?, ";
        lista.add(after.getHoramod());
      }
    }
    if ((before.getFechamod() != null) && !before.getFechamod().equals(after.getFechamod())) {
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    } else if (before.getFechamod() != after.getFechamod()) {
      if (before.getFechamod() == null || after.getFechamod() == null) {
        temp += "fechamod = ?, ";
        lista.add(after.getFechamod());
      }
    }
    // Matching the bare prefix means no column changed, and "" is returned.
    if (!temp.equals("UPDATE th.eformatos SET ")) {
      // Drops the trailing ", " left by the last appended column.
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE ideformato = ?";
      lista.add(after.getIdeformato());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    } else {
      return "";
    }
  }

}
