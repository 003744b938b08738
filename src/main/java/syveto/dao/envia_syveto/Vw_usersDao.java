/*
 * Maps rows of the envia_syveto.vw_users view to Vw_users objects over JDBC: it inserts, updates,
 * counts and queries rows, building SQL from fixed strings plus, for the findBy and getCount
 * methods, a CriteriaBuilder's prepared criteria and value list. Each data call records an
 * expanded text of the SQL it ran in lastQuery, and getLastQuery returns that text until the next
 * call resets it. getEntityFromRS maps a plain row, while getMapFromRS reads alias-qualified
 * columns and passes the same ResultSet along a chain of injected DAOs to build a ModelMap for
 * joins. edit runs find first and, after a successful update, replaces lastQuery with the change
 * list from getShortUpdate.
 */
package syveto.dao.envia_syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.envia_syveto.Vw_users;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO over envia_syveto.vw_users. Every method opens its own connection on the injected server
 * and closes it before returning, and every method reports failure by returning -1 or null rather
 * than throwing.
 */
public class Vw_usersDao implements GenericDao<Vw_users> {

  /**
   * Source of connections; each method calls connect(server) once and closes what it gets in its
   * finally block.
   */
  protected Persistencia persistencia;
  protected String server;
  /**
   * Holds only the text of the most recent call on this instance; every data method except
   * getCurrentDate sets it to empty before doing anything else.
   */
  protected String lastQuery = "";
  /**
   * Chooses between INSERT and INSERT IGNORE in create; the constructor starts it false.
   */
  protected boolean IGNORE = false;
  private static final String GET_COUNT = "SELECT COUNT(*) FROM envia_syveto.vw_users";
  private static final String FIND_BY_BASE = "SELECT * FROM envia_syveto.vw_users";
  private static final String FIND_BY_ID = "SELECT * FROM envia_syveto.vw_users WHERE  ";
  /**
   * The eleven positional placeholders carry no column list, so they bind in the view's column
   * order, matching the eleven setters in create.
   */
  private static final String INSERT = "INSERT INTO envia_syveto.vw_users VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  private static final String INSERT_IGNORE = "INSERT IGNORE INTO envia_syveto.vw_users VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM envia_syveto.vw_users WHERE  ";
  /**
   * The eleven SET placeholders bind in this order, id_account first and estatus_token last,
   * matching the setters in edit.
   */
  private static final String UPDATE = "UPDATE envia_syveto.vw_users "
      + "SET id_account = ?, id_token = ?, idcliente = ?, idoficina = ?, nombrecliente = ?, "
      + "oficina = ?, aplicacion = ?, token_maestro = ?, token_access = ?, caducidad_token = ?, "
      + "estatus_token = ? "
      + "WHERE ";

  /**
   * Guice supplies the connection source and the server name bound under "Server13".
   */
  @Inject
  public Vw_usersDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
    this.IGNORE = false;
  }

  public String getLastQuery() {
    return lastQuery;
  }

  /**
   * Returns the update count from executeUpdate, which is the number of rows affected and not a
   * generated key, or -1 after a logged SQLException.
   */
  @Override
  public long create(Vw_users o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      if (isIGNORE()) {
        ps = conn.prepareStatement(INSERT_IGNORE);
      } else {
        ps = conn.prepareStatement(INSERT);
      }
      // PreparedParams binds each value on ps and also keeps it, so getParamLIst can render the
      // statement text for lastQuery.
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getId_account());
      pp.setInt(i++, o.getId_token());
      pp.setInt(i++, o.getIdcliente());
      pp.setString(i++, o.getIdoficina());
      pp.setString(i++, o.getNombrecliente());
      pp.setString(i++, o.getOficina());
      pp.setString(i++, o.getAplicacion());
      pp.setString(i++, o.getToken_maestro());
      pp.setString(i++, o.getToken_access());
      // A Date is converted by its milliseconds, so getTime() of 1000 becomes a Timestamp of the
      // same instant; a null Date binds SQL NULL.
      pp.setTimestamp(i++, o.getCaducidad_token() != null ? new Timestamp(o.getCaducidad_token().getTime()) : null);
      pp.setString(i++, o.getEstatus_token());

      // The text is rendered before execution, so a failed insert is logged together with the
      // statement that caused it.
      if (isIGNORE()) {
        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
      } else {
        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      }
      long key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1l;
  }

  /**
   * Loads the current row through find, which opens and closes its own connection; if find returns
   * null, edit returns -1 without opening a second connection.
   */
  @Override
  public int edit(Vw_users obj) {
    lastQuery = "";
    Vw_users original = find(obj);
    if (original != null) {
      Vw_users o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setInt(i++, o.getId_account());
        pp.setInt(i++, o.getId_token());
        pp.setInt(i++, o.getIdcliente());
        pp.setString(i++, o.getIdoficina());
        pp.setString(i++, o.getNombrecliente());
        pp.setString(i++, o.getOficina());
        pp.setString(i++, o.getAplicacion());
        pp.setString(i++, o.getToken_maestro());
        pp.setString(i++, o.getToken_access());
        pp.setTimestamp(i++, o.getCaducidad_token() != null ? new Timestamp(o.getCaducidad_token().getTime()) : null);
        pp.setString(i++, o.getEstatus_token());

        // The full statement is recorded first, so a failing update is logged with every bound
        // value.
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // executeUpdate returns a non-negative count when it completes, including 0, so any
        // finished update replaces lastQuery with the short form, which is "" when nothing
        // changed.
        if (key >= 0) {
          lastQuery = getShortUpdate(original, o);
        }
        return key;
      } catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }
    return -1;
  }

  /**
   * No parameters are bound before executing DELETE; the result is the affected row count, or -1
   * after a logged failure.
   */
  @Override
  public int remove(Vw_users o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      int key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1;
  }

  /**
   * The argument only serves as a holder for the result; only the first row is mapped, any later
   * rows are ignored, and no row gives null.
   */
  @Override
  public Vw_users find(Vw_users o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if (rs.next()) {
        o = getEntityFromRS(rs);
      } else {
        o = null;
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return o;
  }

  /**
   * A null JoinBuilder returns an empty list with no database call, while a failure returns null,
   * so callers can tell the two apart.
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
      // Three cases: no criteria runs the join SQL as is; criteria without values are appended
      // directly; criteria with values get " WHERE " inserted before them.
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      }
      // Placeholders are numbered from 1 in the same order as the criteria's value list.
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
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
        // A fresh iterator is taken for each row because getMapFromRS consumes join entries as it
        // walks the chain.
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

  /**
   * For criteria "idcliente = ?" with values [7], this runs "SELECT * FROM envia_syveto.vw_users
   * WHERE idcliente = ?" with 7 bound to placeholder 1, then maps each row through
   * getEntityFromRS.
   */
  @Override
  public List<Vw_users> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Vw_users o = null;
    List<Vw_users> list = new ArrayList<>();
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

  /**
   * Null criteria makes findBy run FIND_BY_BASE with no filter.
   */
  @Override
  public List<Vw_users> findAll() {
    return findBy(null);
  }

  /**
   * The caller's query supplies the base SQL; the first column of the first row is returned, 0
   * when no row comes back and -1 after a logged SQLException.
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
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return -1;
  }

  /**
   * Counts vw_users rows matching the criteria by using GET_COUNT as the base query.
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
   * Reads the clock of the database server rather than the JVM's; it leaves lastQuery untouched
   * and returns null when no row comes back or the query fails.
   */
  @Override
  public Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Date o = null;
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
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return o;
  }

  /**
   * Reads the row under the cursor by unqualified column names and does not move the cursor; the
   * result is null only when rs is null. Under JDBC, getInt returns 0 for SQL NULL.
   */
  @Override
  public Vw_users getEntityFromRS(ResultSet rs) throws SQLException {
    Vw_users o = null;
    if (rs != null) {
      o = new Vw_users();
      o.setId_account(rs.getInt("id_account"));
      o.setId_token(rs.getInt("id_token"));
      o.setIdcliente(rs.getInt("idcliente"));
      o.setIdoficina(rs.getString("idoficina"));
      o.setNombrecliente(rs.getString("nombrecliente"));
      o.setOficina(rs.getString("oficina"));
      o.setAplicacion(rs.getString("aplicacion"));
      o.setToken_maestro(rs.getString("token_maestro"));
      o.setToken_access(rs.getString("token_access"));
      o.setCaducidad_token(rs.getTimestamp("caducidad_token"));
      o.setEstatus_token(rs.getString("estatus_token"));

    }
    return o;
  }

  /**
   * The alias comes from actual when another DAO in the chain is calling, or from the first Join
   * taken from the iterator. index rises once per column, eleven in all, so a call made with index
   * 1 passes 12 to the next DAO. The last DAO in the chain creates the ModelMap, and each level
   * adds its own model on the way back, so the map holds one model per alias.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Vw_users o = null;
    if (rs != null && join != null) {
      String alias = null;
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Vw_users();
      o.setId_account(rs.getInt(alias + ".id_account"));
      index++;
      o.setId_token(rs.getInt(alias + ".id_token"));
      index++;
      o.setIdcliente(rs.getInt(alias + ".idcliente"));
      index++;
      o.setIdoficina(rs.getString(alias + ".idoficina"));
      index++;
      o.setNombrecliente(rs.getString(alias + ".nombrecliente"));
      index++;
      o.setOficina(rs.getString(alias + ".oficina"));
      index++;
      o.setAplicacion(rs.getString(alias + ".aplicacion"));
      index++;
      o.setToken_maestro(rs.getString(alias + ".token_maestro"));
      index++;
      o.setToken_access(rs.getString(alias + ".token_access"));
      index++;
      o.setCaducidad_token(rs.getTimestamp(alias + ".caducidad_token"));
      index++;
      o.setEstatus_token(rs.getString(alias + ".estatus_token"));
      index++;

      if (join.hasNext()) {
        Join j = join.next();
        // A Join without a DAO class stops mapping the whole row; findBy with a JoinBuilder
        // catches the exception and returns null.
        if (j.getDao() == null) {
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        // The next DAO is resolved from the injector by class and continues with the same iterator
        // and ResultSet.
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
   * Builds an UPDATE naming only the columns that differ and binding after's values, then renders
   * it as text for lastQuery; it is never executed. Because equals is called on before's String
   * values, those values must be non-null. Example: if only oficina changes from "A" to "B", the
   * statement sets only oficina, with "B" as its value.
   */
  private String getShortUpdate(Vw_users before, Vw_users after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE envia_syveto.vw_users SET ";

    if (before.getId_account() != after.getId_account()) {
      temp = temp + "id_account = ?, ";
      lista.add(after.getId_account());
    }

    if (before.getId_token() != after.getId_token()) {
      temp = temp + "id_token = ?, ";
      lista.add(after.getId_token());
    }

    if (before.getIdcliente() != after.getIdcliente()) {
      temp = temp + "idcliente = ?, ";
      lista.add(after.getIdcliente());
    }

    if (!before.getIdoficina().equals(after.getIdoficina())) {
      temp = temp + "idoficina = ?, ";
      lista.add(after.getIdoficina());
    }

    if (!before.getNombrecliente().equals(after.getNombrecliente())) {
      temp = temp + "nombrecliente = ?, ";
      lista.add(after.getNombrecliente());
    }

    if (!before.getOficina().equals(after.getOficina())) {
      temp = temp + "oficina = ?, ";
      lista.add(after.getOficina());
    }

    if (!before.getAplicacion().equals(after.getAplicacion())) {
      temp = temp + "aplicacion = ?, ";
      lista.add(after.getAplicacion());
    }

    if (!before.getToken_maestro().equals(after.getToken_maestro())) {
      temp = temp + "token_maestro = ?, ";
      lista.add(after.getToken_maestro());
    }

    if (!before.getToken_access().equals(after.getToken_access())) {
      temp = temp + "token_access = ?, ";
      lista.add(after.getToken_access());
    }

    // Dates are compared without failing on null: the first branch covers a non-null before that
    // differs, including an after of null; the second covers a null before with a non-null after;
    // two nulls record no change.
    if (before.getCaducidad_token() != null && !before.getCaducidad_token().equals(after.getCaducidad_token())) {
      temp = temp + "caducidad_token = ?, ";
      lista.add(after.getCaducidad_token());
    } else if (before.getCaducidad_token() != after.getCaducidad_token() && (before.getCaducidad_token() == null || after.getCaducidad_token() == null)) {
      temp = temp + "caducidad_token = ?, ";
      lista.add(after.getCaducidad_token());
    }

    if (!before.getEstatus_token().equals(after.getEstatus_token())) {
      temp = temp + "estatus_token = ?, ";
      lista.add(after.getEstatus_token());
    }

    // If the text still equals the bare prefix, no column changed and "" is returned; otherwise
    // the trailing ", " is cut off before " WHERE " is appended.
    if (!temp.equals("UPDATE envia_syveto.vw_users SET ")) {
      temp = temp.substring(0, temp.length() - 2);
      temp = temp + " WHERE ";
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    } else {
      return "";
    }
  }

  public boolean isIGNORE() {
    return IGNORE;
  }

  /**
   * The setting applies to every later create call on this instance until it is changed again.
   */
  public void setIGNORE(boolean IGNORE) {
    this.IGNORE = IGNORE;
  }
}
