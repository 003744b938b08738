/*
 * Maps rows of the cfdinomina.cfdirelacionados table to Cfdirelacionados objects and back through
 * JDBC, behind the GenericDao operations for insert, update, delete, key lookup, criteria search,
 * counting and join mapping. Each public operation opens its own connection from the injected
 * Persistencia for the configured server, binds parameters through PreparedParams or setObject,
 * and closes result set, statement and connection in finally. Rows are identified by six columns
 * (idper_fac, idempresa, idnomina_liq, tabla, idtipo, idcfdirelacionado), and updates change only
 * idtiporelacion. Query methods reset and then fill lastQuery with a readable form of their SQL
 * for logging. Failures in the query methods are logged and reported as -1 or null rather than
 * thrown.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Cfdirelacionados;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class CfdirelacionadosDao implements GenericDao<Cfdirelacionados> {

  /**
   * Source of connections; each operation asks it for a fresh connection to server and closes that
   * connection before returning.
   */
  protected Persistencia persistencia;
  /**
   * Name passed to persistencia.connect, supplied by the named injection binding in the
   * constructor.
   */
  protected String server;
  /**
   * Readable SQL of the most recent operation with its parameters filled in, used in error logs
   * and exposed by getLastQuery; it is per instance, so with concurrent calls on one DAO it holds
   * whichever call wrote last.
   */
  protected String lastQuery = "";
  /**
   * Base statements: the criteria methods append either " WHERE " plus the prepared criteria, or
   * the criteria text alone, to GET_COUNT and FIND_BY_BASE.
   */
  private final static String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.cfdirelacionados";
  private final static String FIND_BY_BASE = "SELECT * FROM cfdinomina.cfdirelacionados";
  /**
   * The six key columns are bound in this order by find and remove, and by edit after the new
   * idtiporelacion.
   */
  private final static String FIND_BY_ID = "SELECT * FROM cfdinomina.cfdirelacionados WHERE idper_fac = ? AND idempresa = ? AND idnomina_liq = ? AND tabla = ? AND idtipo = ? AND idcfdirelacionado = ? ";
  /**
   * Positional values follow the table's column order; the sixth position is SQL null, so only six
   * placeholders are bound by create.
   */
  private final static String INSERT = "INSERT INTO cfdinomina.cfdirelacionados VALUES (?,?,?,?,?,null,?)";
  private final static String DELETE = "DELETE FROM cfdinomina.cfdirelacionados WHERE idper_fac = ? AND idempresa = ? AND idnomina_liq = ? AND tabla = ? AND idtipo = ? AND idcfdirelacionado = ? ";
  /**
   * Only idtiporelacion is set; the six key columns select the row.
   */
  private final static String UPDATE = "UPDATE cfdinomina.cfdirelacionados SET idtiporelacion = ? WHERE idper_fac = ? AND idempresa = ? AND idnomina_liq = ? AND tabla = ? AND idtipo = ? AND idcfdirelacionado = ?";

  @Inject
  public CfdirelacionadosDao(Persistencia persistencia,
      @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  public String getLastQuery() {
    return lastQuery;
  }

  /**
   * Inserts the object's five key values and idtiporelacion; its idcfdirelacionado is not sent.
   * Returns the first generated key when the driver reports one, otherwise the update count (1 for
   * one inserted row), and -1 on SQLException.
   */
  @Override
  public long create(Cfdirelacionados o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT,
          PreparedStatement.RETURN_GENERATED_KEYS);

      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getIdper_fac());
      pp.setInt(i++, o.getIdempresa());
      pp.setInt(i++, o.getIdnomina_liq());
      pp.setString(i++, o.getTabla());
      pp.setInt(i++, o.getIdtipo());
      pp.setInt(i++, o.getIdtiporelacion());

      // Rendered before executing so the log in the catch block can show the failing statement.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,
          pp.getParamLIst());

      // Holds the row count as a fallback in case getGeneratedKeys yields no row.
      long key = ps.executeUpdate();

      rs = ps.getGeneratedKeys();
      if (rs.next()) {
        key = rs.getLong(1);
      }
      return key;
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

  /**
   * Loads the stored row by key first; if none exists or the lookup fails it returns -1 without
   * writing. Otherwise it writes obj's idtiporelacion and returns the update count, or -1 on
   * SQLException.
   */
  @Override
  public int edit(Cfdirelacionados obj) {
    lastQuery = "";
    // find resets and sets lastQuery too; that value is replaced below.
    Cfdirelacionados original = find(obj);
    if (original != null) {
      Cfdirelacionados o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setInt(i++, o.getIdtiporelacion());
        pp.setString(i++, o.getIdper_fac());
        pp.setInt(i++, o.getIdempresa());
        pp.setInt(i++, o.getIdnomina_liq());
        pp.setString(i++, o.getTabla());
        pp.setInt(i++, o.getIdtipo());
        pp.setInt(i++, o.getIdcfdirelacionado());

        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,
            pp.getParamLIst());

        int key = ps.executeUpdate();
        // For any count of zero or more, lastQuery becomes getShortUpdate's diff: idtiporelacion
        // going from 1 to 2 gives an UPDATE setting only idtiporelacion = 2, and an unchanged row
        // leaves lastQuery empty.
        if (key >= 0) {
          lastQuery = getShortUpdate(original, o);
        }
        return key;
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
    return -1;
  }

  @Override
  public int remove(Cfdirelacionados o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getIdper_fac());
      pp.setInt(i++, o.getIdempresa());
      pp.setInt(i++, o.getIdnomina_liq());
      pp.setString(i++, o.getTabla());
      pp.setInt(i++, o.getIdtipo());
      pp.setInt(i++, o.getIdcfdirelacionado());

      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,
          pp.getParamLIst());

      int key = ps.executeUpdate();
      return key;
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

  /**
   * Looks up by the full key read from o and returns a new object built from the first matching
   * row; o itself is not modified. Null means either no row or an SQLException.
   */
  @Override
  public Cfdirelacionados find(Cfdirelacionados o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getIdper_fac());
      pp.setInt(i++, o.getIdempresa());
      pp.setInt(i++, o.getIdnomina_liq());
      pp.setString(i++, o.getTabla());
      pp.setInt(i++, o.getIdtipo());
      pp.setInt(i++, o.getIdcfdirelacionado());

      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
          pp.getParamLIst());

      rs = ps.executeQuery();
      if (rs.next()) {
        o = getEntityFromRS(rs);
      } else {
        return null;
      }
      return o;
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

  /**
   * Runs the join statement built by jb, optionally filtered by cb, and turns each row into a
   * ModelMap by walking jb's join list. A null jb gives an empty list; any exception, including
   * the reflection ones declared by getMapFromRS, yields null.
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
      // Three shapes: no criteria; criteria with bound values, joined with " WHERE "; criteria
      // without values, appended with no separator added.
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(jb.toString() + " WHERE "
            + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          // Values are bound in list order, so they must match the order of the placeholders in
          // getPreparedCriteria.
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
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
        // A fresh iterator is taken per row because getMapFromRS consumes it while recursing
        // through the joins.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) {
          list.add(mm);
        }
      }

    } catch (Exception ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
          Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return list;
  }

  /**
   * Same three query shapes as the join variant, over FIND_BY_BASE, with rows mapped by column
   * name; returns an empty list when nothing matches and null on SQLException.
   */
  @Override
  public List<Cfdirelacionados> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Cfdirelacionados o = null;
    List<Cfdirelacionados> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(
            FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn
            .prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(
              FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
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
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
          Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return list;
  }

  @Override
  public List<Cfdirelacionados> findAll() {
    // Null criteria makes findBy issue FIND_BY_BASE unfiltered.
    return findBy(null);
  }

  /**
   * Builds query plus criteria in the same three ways and reads the first column of the first row
   * as int; returns 0 if no row comes back and -1 on SQLException.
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
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(
            query + " WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(
              query + " WHERE " + cb.getPreparedCriteria(),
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
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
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
    // Counts matching rows of the table through GET_COUNT.
    return getCount(cb, GET_COUNT);
  }

  @Override
  public int getCount() {
    return getCount(null);
  }

  /**
   * Reads CURRENT_TIMESTAMP from the database, so the time comes from the server clock rather than
   * the JVM; returns a java.sql.Timestamp typed as Date, or null on failure or no row. lastQuery
   * is left as it was.
   */
  @Override
  public Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (rs.next()) {
        Date o = rs.getTimestamp(1);
        return o;
      } else {
        return null;
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
          "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * Maps the current row of rs by unqualified column name; the caller must already have moved rs
   * onto a row with next(). A null rs gives null.
   */
  @Override
  public Cfdirelacionados getEntityFromRS(ResultSet rs) throws SQLException {
    Cfdirelacionados o = null;
    if (rs != null) {
      o = new Cfdirelacionados();
      o.setIdper_fac(rs.getString("idper_fac"));
      o.setIdempresa(rs.getInt("idempresa"));
      o.setIdnomina_liq(rs.getInt("idnomina_liq"));
      o.setTabla(rs.getString("tabla"));
      o.setIdtipo(rs.getInt("idtipo"));
      o.setIdcfdirelacionado(rs.getInt("idcfdirelacionado"));
      o.setIdtiporelacion(rs.getInt("idtiporelacion"));
      return o;
    } else {
      return null;
    }
  }

  /**
   * Maps one row of a join result. The alias comes from actual when another DAO calls in,
   * otherwise from the first Join in the iterator, and columns are read as alias.column. If joins
   * remain, the next Join's DAO class is obtained from the injector and continues on the same row
   * and iterator; this model is then added under alias to the ModelMap it returns. The last DAO in
   * the chain creates the empty ModelMap. A null rs or join gives null.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index,
      Iterator<Join> join, Join actual) throws SQLException,
      InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Cfdirelacionados o = null;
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
      o = new Cfdirelacionados();
      o.setIdper_fac(rs.getString(alias + ".idper_fac"));
      // index advances once per column read, so it grows by seven here (1 becomes 8) before being
      // handed to the next DAO; the reads themselves use column labels, not index.
      ++index;
      o.setIdempresa(rs.getInt(alias + ".idempresa"));
      ++index;
      o.setIdnomina_liq(rs.getInt(alias + ".idnomina_liq"));
      ++index;
      o.setTabla(rs.getString(alias + ".tabla"));
      ++index;
      o.setIdtipo(rs.getInt(alias + ".idtipo"));
      ++index;
      o.setIdcfdirelacionado(rs.getInt(alias + ".idcfdirelacionado"));
      ++index;
      o.setIdtiporelacion(rs.getInt(alias + ".idtiporelacion"));
      ++index;
      if (join.hasNext()) {
        Join j = join.next();
        // A Join without a DAO class cannot be mapped, so mapping stops with an unchecked
        // exception, which findBy catches and turns into a null result.
        if (j.getDao() == null) {
          throw new RuntimeException(
              "Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        GenericDao dao = (GenericDao) InjectorContainer.getInject()
            .getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      } else {
        mc = new ModelMap(new HashMap());
      }
      mc.addModel(alias, o);
    }
    return mc;
  }

  /**
   * Builds a log-only UPDATE that lists just the columns whose values differ between before and
   * after, using after's values, followed by after's six-column key. Returns an empty string when
   * nothing differs.
   */
  private String getShortUpdate(Cfdirelacionados before,Cfdirelacionados after)
      throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE cfdinomina.cfdirelacionados SET ";
    if (!before.getIdper_fac().equals(after.getIdper_fac())) {
      temp += "idper_fac = ?, ";
      lista.add(after.getIdper_fac());
    }
    if (before.getIdempresa() != after.getIdempresa()) {
      temp += "idempresa = ?, ";
      lista.add(after.getIdempresa());
    }
    if (before.getIdnomina_liq() != after.getIdnomina_liq()) {
      temp += "idnomina_liq = ?, ";
      lista.add(after.getIdnomina_liq());
    }
    if (!before.getTabla().equals(after.getTabla())) {
      temp += "tabla = ?, ";
      lista.add(after.getTabla());
    }
    if (before.getIdtipo() != after.getIdtipo()) {
      temp += "idtipo = ?, ";
      lista.add(after.getIdtipo());
    }
    if (before.getIdcfdirelacionado() != after.getIdcfdirelacionado()) {
      temp += "idcfdirelacionado = ?, ";
      lista.add(after.getIdcfdirelacionado());
    }
    if (before.getIdtiporelacion() != after.getIdtiporelacion()) {
      temp += "idtiporelacion = ?, ";
      lista.add(after.getIdtiporelacion());
    }
    // No SET clause was added, so there is nothing to log.
    if (temp.equals("UPDATE cfdinomina.cfdirelacionados SET ")) {
      return "";
    }
    // Drops the trailing ", " left by the last clause, so "idtiporelacion = ?, " becomes
    // "idtiporelacion = ?".
    temp = temp.substring(0, temp.length() - 2);
    temp += " WHERE idper_fac = ? AND idempresa = ? AND idnomina_liq = ? AND tabla = ? AND idtipo = ? AND idcfdirelacionado = ?";
    // Key values go after the SET values so the list order matches the placeholders from left to
    // right.
    lista.add(after.getIdper_fac());
    lista.add(after.getIdempresa());
    lista.add(after.getIdnomina_liq());
    lista.add(after.getTabla());
    lista.add(after.getIdtipo());
    lista.add(after.getIdcfdirelacionado());
    return DBUtils.getQueryFromprepareStatement(temp, lista);
  }

}
