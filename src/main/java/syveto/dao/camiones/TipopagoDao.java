/*
 * Reads and writes rows of the camiones.tipopago table over JDBC, one Tipopago per row. Each
 * operation opens its own connection for the injected server name, binds parameters through
 * PreparedParams, records the rendered SQL in lastQuery and closes everything in finally. SQL
 * errors are logged and turned into -1 or null instead of being thrown. edit reads the stored row
 * with find before updating, then replaces lastQuery with an update text listing only the changed
 * columns. The join form of findBy builds one ModelMap per row by chaining getMapFromRS through
 * the DAOs named in the JoinBuilder, which are fetched from the injector.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Tipopago;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * lastQuery is per instance and overwritten by each call, so getLastQuery describes only the most
 * recent operation on this instance.
 */
public class TipopagoDao implements GenericDao<Tipopago> {

  protected Persistencia persistencia;
  /**
   * Passed to persistencia.connect by every operation, so all statements of this DAO target the
   * same server.
   */
  protected String server;
  /**
   * Most operations reset this to "" first, so an error raised before the SQL is rendered logs an
   * empty query.
   */
  protected String lastQuery = "";

  @Inject
  public TipopagoDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  public String getLastQuery() {
    return lastQuery;
  }

  /**
   * Default base for getCount(cb); criteria are appended to it the same way findBy appends them.
   */
  private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.tipopago";

  private static final String FIND_BY_BASE = "SELECT * FROM camiones.tipopago";

  // Queries
  private static final String FIND_BY_ID = "SELECT * FROM camiones.tipopago WHERE idTipoPago = ? ";

  private static final String FIND_BY_nombre = "SELECT * FROM camiones.tipopago WHERE nombre = ? ";

  /**
   * There is no column list, so create must bind in the table's own column order: idTipoPago,
   * nombre, referencia, fecha, idPersonal.
   */
  private static final String INSERT = "INSERT INTO camiones.tipopago VALUES (?,?,?,?,?)";

  private static final String DELETE = "DELETE FROM camiones.tipopago WHERE idTipoPago = ? ";

  /**
   * The key is the fifth placeholder and is not itself updated, so edit binds idTipoPago last.
   */
  private static final String UPDATE =
      "UPDATE camiones.tipopago SET nombre = ?, referencia = ?, fecha = ?, idPersonal = ? WHERE idTipoPago = ?";

  /**
   * Returns the affected-row count from executeUpdate, so a successful insert gives 1 rather than
   * a key. idTipoPago is supplied by the caller, and -1 means an SQLException.
   */
  @Override
  public long create(Tipopago o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;

      pp.setInt(i++, o.getIdTipoPago());
      pp.setString(i++, o.getNombre());
      pp.setInt(i++, o.getReferencia());
      // The java.util.Date is copied to java.sql.Date through its epoch milliseconds, and null is
      // handed to pp.setDate unchanged.
      pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
      pp.setInt(i++, o.getIdPersonal());

      // Rendered before execution so that the catch block logs the statement that failed.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      long key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
          Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  /**
   * If no row has this id, it returns -1 and lastQuery keeps the SELECT that find ran.
   */
  @Override
  public int edit(Tipopago obj) {
    lastQuery = "";
    Tipopago o = obj;
    // find opens and closes its own connection, so the read and the update run on separate
    // connections with no transaction spanning both.
    Tipopago original = this.find(obj);
    if (original != null) {
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;

        pp.setString(i++, o.getNombre());

        pp.setInt(i++, o.getReferencia());

        pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);

        pp.setInt(i++, o.getIdPersonal());

        pp.setInt(i++, o.getIdTipoPago());

        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // A successful executeUpdate gives 0 or more, so lastQuery is replaced by the
        // changed-columns form. For example, if only nombre goes from "A" to "B", it becomes the
        // UPDATE with SET nombre = ? and WHERE idTipoPago = ? filled in. It becomes "" when
        // nothing differs.
        if (key >= 0) {
          lastQuery = getShortUpdate(original, o);
        }
        return key;
      } catch (SQLException ex) {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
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

  /**
   * Deletes by idTipoPago alone. Returns 0 when no row matched and -1 on SQLException.
   */
  @Override
  public int remove(Tipopago o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;

      pp.setInt(i++, o.getIdTipoPago());

      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      int key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
          Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  /**
   * If several rows share the name, only the first one returned is mapped. Null covers both no
   * match and an error.
   */
  public Tipopago findBynombre(String nombre) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_nombre);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;

      pp.setString(i++, nombre);

      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_nombre, pp.getParamLIst());
      rs = ps.executeQuery();
      if (!rs.next())
        return null;
      Tipopago o = this.getEntityFromRS(rs);
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
          Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * Only the argument's idTipoPago is read. The result is a new object built from the row, and the
   * caller's instance is not modified.
   */
  @Override
  public Tipopago find(Tipopago o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;

      pp.setInt(i++, o.getIdTipoPago());

      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if (!rs.next())
        return null;
      o = this.getEntityFromRS(rs);
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
          Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * A null JoinBuilder yields an empty list, while any failure yields null. Exception is caught
   * broadly because getMapFromRS can throw reflection exceptions and a RuntimeException.
   */
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    if (jb == null)
      return new ArrayList<>();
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
        // WHERE is inserted only when there are bound values. Criteria without values are appended
        // directly, so they need their own leading space and keyword.
        if ((cb.getValuesList() != null) && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        }
      }

      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(
              jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = jb.toString();
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        // A fresh iterator is taken for each row so that every row walks the join chain from its
        // first join.
        mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null)
          list.add(mm);
      }
      return list;
    } catch (Exception ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
          Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public List<Tipopago> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Tipopago o = null;
    List<Tipopago> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else {
        if ((cb.getValuesList() != null) && !cb.getValuesList().isEmpty()) {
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
          lastQuery = DBUtils.getQueryFromprepareStatement(
              FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = FIND_BY_BASE;
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        o = this.getEntityFromRS(rs);
        if (o != null)
          list.add(o);
      }
      return list;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
          Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public List<Tipopago> findAll() {
    // With null criteria the plain FIND_BY_BASE select runs, returning every row, or null on
    // error.
    return findBy(null);
  }

  /**
   * query is the base SELECT that criteria are appended to. The result is the first column of the
   * first row, 0 if no row comes back, and -1 on SQLException.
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
      } else {
        if ((cb.getValuesList() != null) && !cb.getValuesList().isEmpty()) {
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
          lastQuery = DBUtils
              .getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = query + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = query;
      }
      rs = ps.executeQuery();
      if (rs.next())
        rows = rs.getInt(1);
      return rows;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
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
    return this.getCount(cb, GET_COUNT);
  }

  @Override
  public int getCount() {
    return this.getCount(null);
  }

  /**
   * Reads the database clock rather than the JVM clock, and leaves lastQuery untouched.
   */
  @Override
  public java.util.Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (!rs.next())
        return null;
      java.util.Date o = rs.getTimestamp(1);
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
          Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * Reads the current row by unqualified column labels, so the caller must already have advanced
   * rs. SQL NULL in the int columns becomes 0, as JDBC getInt returns.
   */
  @Override
  public Tipopago getEntityFromRS(ResultSet rs) throws SQLException {
    Tipopago o = null;
    if (rs != null) {
      o = new Tipopago();
      o.setIdTipoPago(rs.getInt("idTipoPago"));
      o.setNombre(rs.getString("nombre"));
      o.setReferencia(rs.getInt("referencia"));
      o.setFecha(rs.getDate("fecha"));
      o.setIdPersonal(rs.getInt("idPersonal"));
      return o;
    }
    return null;
  }

  /**
   * Recursive step of a join: the alias comes from actual or, on the first call, from the next
   * join in the iterator. Columns are read as alias.column, and the remaining joins are handed to
   * the next DAO with the same iterator, so each DAO consumes one join. For joins [t, p], this
   * level reads t.*, the next reads p.* and creates the map, and t is added on return.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
      throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Tipopago o = null;
    if ((rs != null) && (join != null)) {
      String alias = null;
      if (actual != null) {
        alias = actual.getAlias();
      } else {
        if (join.hasNext()) {
          Join j = join.next();
          alias = j.getAlias();
        }
      }
      o = new Tipopago();

      o.setIdTipoPago(rs.getInt(alias + ".idTipoPago"));
      // index advances once per column and is passed on, but the columns here are read by label,
      // so it does not select them.
      index++;

      o.setNombre(rs.getString(alias + ".nombre"));
      index++;

      o.setReferencia(rs.getInt(alias + ".referencia"));
      index++;

      o.setFecha(rs.getDate(alias + ".fecha"));
      index++;

      o.setIdPersonal(rs.getInt(alias + ".idPersonal"));
      index++;

      if (join.hasNext()) {
        Join j = join.next();
        if (j.getDao() == null) {
          // Every join after the first must name a DAO class, because that class is resolved
          // through the injector to continue the chain.
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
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
   * Builds, for logging only, an UPDATE naming just the columns whose values differ between before
   * and after. It renders the result with the values through DBUtils and is never executed.
   */
  private String getShortUpdate(Tipopago before, Tipopago after) throws SQLException {

    ArrayList<Object> lista = new ArrayList<Object>();
    String temp = "UPDATE camiones.tipopago SET ";
    if (before.getIdTipoPago() != after.getIdTipoPago()) {
      temp += "idTipoPago = ?, ";
      lista.add(after.getIdTipoPago());
    }
    if (!before.getNombre().equals(after.getNombre())) {
      temp += "nombre = ?, ";
      lista.add(after.getNombre());
    }
    if (before.getReferencia() != after.getReferencia()) {
      temp += "referencia = ?, ";
      lista.add(after.getReferencia());
    }
    // The first branch covers a stored date that differs, including a new null. The second covers
    // only a stored null with a new date. When both are null, fecha is treated as unchanged.
    if ((before.getFecha() != null) && !before.getFecha().equals(after.getFecha())) {
      temp += "fecha = ?, ";
      lista.add(after.getFecha());
    } else if ((before.getFecha() != after.getFecha()) && ((before.getFecha() == null) || (after.getFecha() == null))) {
      temp += "fecha = ?, ";
      lista.add(after.getFecha());
    }
    if (before.getIdPersonal() != after.getIdPersonal()) {
      temp += "idPersonal = ?, ";
      lista.add(after.getIdPersonal());
    }
    // Matching the bare prefix means no column differed. Otherwise the trailing ", " is cut off
    // with length - 2 before the WHERE clause is added.
    if (!temp.equals("UPDATE camiones.tipopago SET ")) {
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE idTipoPago = ?";
      lista.add(after.getIdTipoPago());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    } else {
      return "";
    }
  }

}
