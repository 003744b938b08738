/*
 * Maps rows of the th.familias table (an integer idfamilia and a text nombre) to Familias objects
 * using plain JDBC. Each public operation gets its own connection from the injected Persistencia
 * for the configured server, prepares one statement, and closes the result set, statement and
 * connection in its finally block. SQL errors are logged together with the last query and returned
 * as -1 or null rather than thrown. Each data call first resets lastQuery and then stores the SQL
 * text with its parameters filled in. Joined reads chain getMapFromRS across the DAOs named in a
 * JoinBuilder.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Familias;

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

/**
 * DAO de la tabla familias del esquema th.
 */
public class FamiliasDao implements GenericDao<Familias> {

  /**
   * Source of connections; each operation calls connect(server) once and closes that connection
   * itself.
   */
  protected Persistencia persistencia;
  /**
   * Server name passed to connect, injected under the name "Server13".
   */
  protected String server;
  /**
   * Readable text of the most recent statement. All methods on one instance share it, so a later
   * call overwrites it.
   */
  protected String lastQuery = "";
  /**
   * Base statement to which getCount(cb) appends the criteria; the count is read from the first
   * column.
   */
  private static final String GET_COUNT = "SELECT COUNT(*) FROM th.familias";

  private static final String FIND_BY_BASE
          = "SELECT * FROM th.familias";

  private static final String FIND_BY_ID
          = "SELECT * FROM th.familias WHERE idfamilia = ? ";

  /**
   * The first value is null and only nombre is bound. create then reads the new idfamilia from the
   * generated keys.
   */
  private static final String INSERT
          = "INSERT INTO th.familias VALUES (null,?)";
  private static final String DELETE
          = "DELETE FROM th.familias WHERE idfamilia = ? ";
  private static final String UPDATE
          = "UPDATE th.familias SET nombre = ? WHERE idfamilia = ?";

  @Inject
  public FamiliasDao(Persistencia persistencia,
          @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  /**
   * Returns the SQL recorded by the latest call. After a successful edit this is the shortened
   * UPDATE built by getShortUpdate.
   */
  public String getLastQuery() {
    return lastQuery;
  }

  /**
   * Inserts nombre and returns the generated idfamilia. If the driver returns no key row, the
   * affected-row count from executeUpdate (for example 1) is returned instead. Returns -1 on
   * SQLException.
   */
  @Override
  public long create(Familias o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getNombre());
      // lastQuery is recorded before execution so that the log in the catch block shows the
      // statement that failed.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      long key = ps.executeUpdate();
      rs = ps.getGeneratedKeys();
      if (rs.next()) {
        key = rs.getLong(1);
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

  /**
   * Updates the row only if find locates it by idfamilia; otherwise it returns -1 without opening
   * a second connection. On success it returns the update count.
   */
  @Override
  public int edit(Familias obj) {
    lastQuery = "";
    // find uses and closes its own connection and sets lastQuery to its SELECT. The UPDATE text
    // below replaces that value.
    Familias original = find(obj);
    int key;
    if (original != null) {
      Familias o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setString(i++, o.getNombre());
        // idfamilia is bound last to match the placeholder order in UPDATE: nombre first, then the
        // WHERE key.
        pp.setInt(i++, o.getIdfamilia());
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        key = ps.executeUpdate();
        if (key >= 0) {
          // Replaces the full statement with one that lists only changed columns. For example,
          // renaming id 7 from "A" to "B" yields an UPDATE that sets only nombre, with 7 in the
          // WHERE clause. If nothing changed, lastQuery becomes "".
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
    } else {
      return -1;
    }
  }

  /**
   * Deletes by idfamilia alone and ignores nombre. Returns the number of rows deleted (0 when no
   * row matches), or -1 on SQLException.
   */
  @Override
  public int remove(Familias o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    int key;
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdfamilia());
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      key = ps.executeUpdate();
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
   * Looks up by the argument's idfamilia and returns a new Familias built from the first row.
   * Returns null when there is no match or an error occurs. The argument's fields are not changed,
   * because o is only reassigned locally.
   */
  @Override
  public Familias find(Familias o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdfamilia());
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
   * Runs the join SQL from jb, optionally narrowed by cb, and returns one ModelMap per row. It
   * returns an empty list when jb is null. It catches Exception because getMapFromRS can also
   * throw reflection exceptions, and returns null in that case.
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
      // There are three cases. With no criteria, the join SQL runs as is. With a null or empty
      // value list, the criteria text is appended directly, so it must carry its own keywords.
      // Otherwise the criteria is joined with " WHERE ".
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() == null) {
          lastQuery = jb.toString() + cb.getPreparedCriteria();
        } else {
          // Values are bound in list order, starting at placeholder 1, so they must match the
          // order of the ? marks in the criteria.
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
      } else {
        lastQuery = jb.toString();
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        // A fresh iterator is created for each row so that every row walks the join chain from the
        // first join.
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
   * Uses the same three-case criteria logic on SELECT * FROM th.familias and maps each row with
   * getEntityFromRS. Returns null on SQLException.
   */
  @Override
  public List<Familias> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Familias o;
    List<Familias> list = new ArrayList<>();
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
        if (cb.getValuesList() == null) {
          lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        } else {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
   * Passing null criteria selects every row of the table.
   */
  @Override
  public List<Familias> findAll() {
    return findBy(null);
  }

  /**
   * Runs the caller's count query, with the criteria appended as in findBy. Returns the first
   * column of the first row, 0 when no row comes back, and -1 on SQLException.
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
        if (cb.getValuesList() == null) {
          lastQuery = query + cb.getPreparedCriteria();
        } else {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
   * Counts the rows of th.familias that match cb.
   */
  @Override
  public int getCount(CriteriaBuilder cb) {
    return getCount(cb, GET_COUNT);
  }

  /**
   * Counts all rows, because null criteria adds no filter.
   */
  @Override
  public int getCount() {
    return getCount(null);
  }

  /**
   * Reads the current timestamp from the database rather than the JVM clock. Returns null when
   * there is no row or an error occurs, and leaves lastQuery untouched.
   */
  @Override
  public Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (!rs.next()) {
        return null;
      }
      Date my = rs.getTimestamp(1);
      return my;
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
   * Reads the columns by plain name from the current row, so the cursor must already be positioned
   * on a row. A null rs gives null.
   */
  @Override
  public Familias getEntityFromRS(ResultSet rs) throws SQLException {
    Familias o = null;
    if (rs != null) {
      o = new Familias();
      o.setIdfamilia(rs.getInt("idfamilia"));

      o.setNombre(rs.getString("nombre"));

      return o;
    }
    return null;
  }

  /**
   * Builds one link of a join chain. The alias comes from actual when another DAO calls in,
   * otherwise from the first Join taken from the iterator. Columns are read by alias, for example
   * "f.idfamilia" for alias "f". If joins remain, the next DAO fills the map recursively;
   * otherwise a new ModelMap is created. Each DAO adds its model under its own alias as the
   * recursion unwinds.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index,
          Iterator<Join> join, Join actual)
          throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Familias o = null;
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
      o = new Familias();
      o.setIdfamilia(rs.getInt(alias + ".idfamilia"));
      // index advances once per column read, but columns are read by label, so here the value is
      // only passed on to the next DAO.
      index++;

      o.setNombre(rs.getString(alias + ".nombre"));
      index++;

      if (join.hasNext()) {
        Join j = join.next();
        if (j.getDao() == null) {
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        // The next DAO is looked up by class in the injector, so that class must be resolvable
        // there. It shares the same result set and iterator.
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
   * Builds a readable UPDATE containing only the columns that differ between before and after. It
   * uses after's values and after's idfamilia in the WHERE clause.
   */
  private String getShortUpdate(Familias before, Familias after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE th.familias SET ";
    if (before.getIdfamilia() != after.getIdfamilia()) {
      temp += "idfamilia = ?, ";
      lista.add(after.getIdfamilia());
    }
    if (!(before.getNombre().equals(after.getNombre()))) {
      temp += "nombre = ?, ";
      lista.add(after.getNombre());
    }
    // If the text still equals the bare prefix, no column changed and "" is returned. Otherwise
    // the trailing ", " is cut off before the WHERE clause is added.
    if (!temp.equals("UPDATE th.familias SET ")) {
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE idfamilia = ?";
      lista.add(after.getIdfamilia());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }

}
