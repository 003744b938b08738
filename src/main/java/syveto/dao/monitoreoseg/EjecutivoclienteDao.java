/*
 * Reads and writes the monitoreoseg.ejecutivocliente table, whose rows are pairs of idusuario and
 * idcliente longs that together serve as the lookup key. Every public operation opens its own
 * connection through persistencia for the injected server name, binds values through a
 * PreparedStatement, and closes result set, statement and connection in finally. Before executing,
 * most methods record the SQL with its bound values in lastQuery, so getLastQuery reports the last
 * statement attempted on this instance. Failures are logged with that text and reported as -1 or
 * null rather than thrown. Rows become entities through getEntityFromRS, or ModelMaps through
 * getMapFromRS when a JoinBuilder chains several DAOs.
 */
package syveto.dao.monitoreoseg;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreoseg.Ejecutivocliente;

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

public class EjecutivoclienteDao implements GenericDao<Ejecutivocliente> {
    
    protected Persistencia persistencia;
    protected String server;

    
    /**
     * Shared by every method on this instance and reset to empty at the start of most operations;
     * getCurrentDate leaves it untouched, so after that call it still shows the previous
     * statement.
     */
    protected String lastQuery = "";

  /**
   * Ends without a WHERE clause because getCount appends the criteria after it.
   */
  private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreoseg.ejecutivocliente";
  private static final String FIND_BY_BASE = "SELECT * FROM monitoreoseg.ejecutivocliente";
  /**
   * Binds idusuario first and idcliente second, the same order that find, remove and edit use.
   */
  private static final String FIND_BY_ID = "SELECT * FROM monitoreoseg.ejecutivocliente WHERE idusuario = ? AND idcliente = ? ";
  /**
   * With no column list, the two values land in the table's first and second columns, which must
   * be idusuario then idcliente.
   */
  private static final String INSERT = "INSERT INTO monitoreoseg.ejecutivocliente VALUES (?,?)";
  private static final String DELETE = "DELETE FROM monitoreoseg.ejecutivocliente WHERE idusuario = ? AND idcliente = ? ";
  private static final String UPDATE = "UPDATE monitoreoseg.ejecutivocliente SET idusuario = idusuario WHERE idusuario = ? AND idcliente = ?";

    @Inject
    public EjecutivoclienteDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
  @Override
  public long create(Ejecutivocliente o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setLong(i++, o.getIdusuario());
      pp.setLong(i++, o.getIdcliente());
      // Built before execution so the log in the catch block shows the exact statement that
      // failed.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      long key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  @Override
  public int edit(Ejecutivocliente obj) {
    this.lastQuery = "";
    Ejecutivocliente original = this.find(obj);
    if (original == null) {
      return -1;
    }
    Ejecutivocliente o = obj;
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(UPDATE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setLong(i++, o.getIdusuario());
      pp.setLong(i++, o.getIdcliente());
      lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
      int key = ps.executeUpdate();
      // On success lastQuery is replaced by getShortUpdate's text, which lists only the fields
      // that differ between original and obj, or is empty when none differ.
      if (key >= 0) {
      this.lastQuery = this.getShortUpdate(original, o);
      }
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  @Override
  public int remove(Ejecutivocliente o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setLong(i++, o.getIdusuario());
      pp.setLong(i++, o.getIdcliente());
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      int key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  @Override
  public Ejecutivocliente find(Ejecutivocliente o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setLong(i++, o.getIdusuario());
      pp.setLong(i++, o.getIdcliente());
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if (!rs.next()) {
        return null;
      }
      o = this.getEntityFromRS(rs);
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    if (jb == null) {
      return new ArrayList<>();
    }
    this.lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          // Values are bound by position from 1 in list order, so they must match the ?
          // placeholders of getPreparedCriteria one for one.
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          this.lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      } else {
        this.lastQuery = jb.toString();
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        // A fresh iterator for each row lets every row walk the whole join chain again, starting
        // with this DAO as the head.
        mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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

  @Override
  public List<Ejecutivocliente> findBy(CriteriaBuilder cb) {
    this.lastQuery = "";
    Ejecutivocliente o = null;
    List<Ejecutivocliente> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        }
      } else {
        this.lastQuery = FIND_BY_BASE;
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        o = this.getEntityFromRS(rs);
        if (o != null) {
          list.add(o);
        }
      }
      return list;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public List<Ejecutivocliente> findAll() {
    // A null criteria selects every row with FIND_BY_BASE and no WHERE.
    return this.findBy(null);
  }

  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    this.lastQuery = "";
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
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          this.lastQuery = query + cb.getPreparedCriteria();
        }
      } else {
        this.lastQuery = query;
      }
      rs = ps.executeQuery();
      if (rs.next()) {
        rows = rs.getInt(1);
      }
      return rows;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
      Date o = rs.getTimestamp(1);
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public Ejecutivocliente getEntityFromRS(ResultSet rs) throws SQLException {
    Ejecutivocliente o = null;
    if (rs != null) {
      o = new Ejecutivocliente();
          o.setIdusuario(rs.getLong("idusuario"));
          o.setIdcliente(rs.getLong("idcliente"));
          return o;
    } else {
      return null;
    }
  }

  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Ejecutivocliente o = null;
    if (rs != null && join != null) {
      String alias = null;
      // When another DAO in the chain calls in, actual is the Join it already took from the
      // iterator for this DAO; otherwise this DAO is the head and takes the first Join itself.
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Ejecutivocliente();
          o.setIdusuario(rs.getLong(alias+".idusuario"));
          // index counts columns read, two per ejecutivocliente, and is passed down the chain;
          // columns here are read by alias-qualified name rather than by index.
          index ++;
          o.setIdcliente(rs.getLong(alias+".idcliente"));
          index ++;
      if (join.hasNext()) {
        Join j = join.next();
        // Each Join after the head must name a DAO class so the injector can build the instance
        // that reads its columns.
        if (j.getDao() == null) {
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      } else {
        mc = new ModelMap(new HashMap<>());
      }
      // Models are added as the recursion returns, so the last DAO creates the map and each
      // earlier one adds its entity under its own alias.
      mc.addModel(alias, o);
    }
    return mc;
  }

  /**
   * Builds the logged text for edit with only the changed fields. For example, before (1, 2) and
   * after (1, 5) give SET idcliente = ? WHERE idusuario = ? AND idcliente = ? with values 5, 1, 5.
   * When nothing differs it returns empty text.
   */
  private String getShortUpdate(Ejecutivocliente before, Ejecutivocliente after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE monitoreoseg.ejecutivocliente SET ";
    if (before.getIdusuario() != after.getIdusuario()) {
      temp += "idusuario = ?, ";
      lista.add(after.getIdusuario());
    }
    if (before.getIdcliente() != after.getIdcliente()) {
      temp += "idcliente = ?, ";
      lista.add(after.getIdcliente());
    }
    if (!temp.equals("UPDATE monitoreoseg.ejecutivocliente SET ")) {
      // Drops the trailing comma and space left by the last SET entry.
      temp = temp.substring(0, temp.length() -2);
      temp += " WHERE idusuario = ? AND idcliente = ?";
    // The WHERE values come from after and are bound after the SET values, in placeholder order.
    lista.add(after.getIdusuario());
    lista.add(after.getIdcliente());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }
}
