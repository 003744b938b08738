/*
 * Reads and writes rows of the clientes.cobrocitahistorico table over JDBC. Every data method gets
 * its own connection from persistencia for the injected server name, binds values through
 * PreparedParams or setObject, stores a readable form of the statement with its values in
 * lastQuery, runs it, and closes the result set, statement and connection in finally. A
 * SQLException is logged together with lastQuery and turned into a sentinel return: -1 for writes
 * and counts, null for lookups and lists. edit reads the stored row first so that getShortUpdate
 * can replace lastQuery with an UPDATE listing only the changed columns. getMapFromRS walks a Join
 * iterator across other DAOs to build one ModelMap per row of a joined query.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Cobrocitahistorico;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class CobrocitahistoricoDao implements GenericDao<Cobrocitahistorico> {

  protected Persistencia persistencia;

  protected String server;

  /**
   * Instance state shared by all calls: each data method first resets it to empty and then
   * overwrites it, so it only describes the most recent call on this instance; getCurrentDate
   * leaves it as it was.
   */
  protected String lastQuery = "";

  private static final String GET_COUNT =
      "SELECT COUNT(*) FROM clientes.cobrocitahistorico";

  private static final String FIND_BY_BASE =
      "SELECT * FROM clientes.cobrocitahistorico";

  private static final String FIND_BY_ID =
      "SELECT * FROM clientes.cobrocitahistorico WHERE idhistorico = ? ";

  /**
   * The leading null fills the key column so the database assigns idhistorico; the eight
   * placeholders follow the table's column order and match the order of the setters in create.
   */
  private static final String INSERT =
      "INSERT INTO clientes.cobrocitahistorico VALUES (null,?,?,?,?,?,?,?,?)";

  private static final String DELETE =
      "DELETE FROM clientes.cobrocitahistorico WHERE idhistorico = ? ";

  private static final String UPDATE =
      "UPDATE clientes.cobrocitahistorico SET idclientecobro = ?, idoficinacobro = ?, horaini = ?, horafin = ?, importe = ?, idpersonal = ?, fechamod = ?, estatus = ? WHERE idhistorico = ?";

  /**
   * Added between the base SQL and the criteria only when the criteria carries bound values;
   * otherwise the criteria text is appended directly.
   */
  private static final String WHERE_QUERY = " WHERE ";

  private static final String CURRENT_TIMESTAMP = "SELECT CURRENT_TIMESTAMP";

  /**
   * The server name comes from the Guice binding named Server13 and is passed to
   * persistencia.connect on every call.
   */
  @Inject
  public CobrocitahistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  public String getLastQuery() {
    return lastQuery;
  }

  @Override
  public long create(Cobrocitahistorico o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdclientecobro());
      pp.setString(i++, o.getIdoficinacobro());
      // A non-null Date is turned into java.sql.Time from its epoch milliseconds; a null value is
      // bound as null.
      pp.setTime(i++, (o.getHoraini() != null ? new Time(o.getHoraini().getTime()) : null));
      pp.setTime(i++, (o.getHorafin() != null ? new Time(o.getHorafin().getTime()) : null));
      pp.setDouble(i++, o.getImporte());
      pp.setInt(i++, o.getIdpersonal());
      pp.setTimestamp(i++, (o.getFechamod() != null ? new Timestamp(o.getFechamod().getTime()) : null));
      pp.setInt(i++, o.getEstatus());
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

      // key first holds the affected row count, for example 1. It is replaced by the generated key
      // only when the driver returns a key row; otherwise that count is what create returns.
      long key = ps.executeUpdate();
      rs = ps.getGeneratedKeys();
      if (rs.next()) {
        key = rs.getLong(1);
      }
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(
          getClass(),
          Level.SEVERE,
          ex,
          lastQuery,
          Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1;
  }

  @Override
  public int edit(Cobrocitahistorico obj) {
    lastQuery = "";
    Cobrocitahistorico original = find(obj);
    if (original != null) {
      Cobrocitahistorico o = obj;

      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE);


        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setInt(i++, o.getIdclientecobro());
        pp.setString(i++, o.getIdoficinacobro());
        pp.setTime(i++, (o.getHoraini() != null ? new Time(o.getHoraini().getTime()) : null));
        pp.setTime(i++, (o.getHorafin() != null ? new Time(o.getHorafin().getTime()) : null));
        pp.setDouble(i++, o.getImporte());
        pp.setInt(i++, o.getIdpersonal());
        pp.setTimestamp(i++, (o.getFechamod() != null ? new Timestamp(o.getFechamod().getTime()) : null));
        pp.setInt(i++, o.getEstatus());
        // The ninth placeholder is the WHERE clause, so idhistorico has to be bound last.
        pp.setLong(i++, o.getIdhistorico());
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

        int key = ps.executeUpdate();
        // For this statement executeUpdate returns a count of zero or more, so after any run that
        // does not throw, lastQuery becomes the changed-columns form. That form is an empty string
        // when no column differs from the stored row.
        if (key >= 0) {
          lastQuery = getShortUpdate(original, o);
        }
        return key;
      } catch (SQLException ex) {
        LoggerUtils.printLog(
            getClass(),
            Level.SEVERE,
            ex,
            lastQuery,
            Thread.currentThread().getStackTrace());
      } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }
    return -1;
  }

  @Override
  public int remove(Cobrocitahistorico o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);

      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setLong(i++, o.getIdhistorico());
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

      int key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(
          getClass(),
          Level.SEVERE,
          ex,
          lastQuery,
          Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1;
  }

  @Override
  public Cobrocitahistorico find(Cobrocitahistorico o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {

      ps = conn.prepareStatement(FIND_BY_ID);

      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setLong(i++, o.getIdhistorico());
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

      rs = ps.executeQuery();
      if (rs.next()) {
        o = getEntityFromRS(rs);
        return o;
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(
          getClass(),
          Level.SEVERE,
          ex,
          lastQuery,
          Thread.currentThread().getStackTrace());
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
      return new ArrayList<>();
    }
    lastQuery = "";
    Iterator<Join> join;
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else {
        // When the criteria has values, WHERE is inserted before its prepared text. When it has
        // none, the text is appended as is, which lets it carry clauses that need no WHERE.
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(
              jb.toString() + WHERE_QUERY + cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(
              jb.toString() + cb.getPreparedCriteria());
        }
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          // Values are bound by position in list order, so they must match the order of the ?
          // marks in getPreparedCriteria.
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + WHERE_QUERY + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = jb.toString();
      }

      rs = ps.executeQuery();
      while (rs.next()) {
        // A fresh iterator is needed for each row because getMapFromRS consumes the joins as it
        // chains from DAO to DAO.
        join = jb.getJoinList().iterator();
        mm = getMapFromRS(rs, 1, join, null);
        if (mm != null) {
          list.add(mm);
        }
      }
      return list;
    } catch (Exception ex) {
      LoggerUtils.printLog(
          getClass(),
          Level.SEVERE,
          ex,
          lastQuery,
          Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  @Override
  public List<Cobrocitahistorico> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Cobrocitahistorico o = null;
    List<Cobrocitahistorico> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {

      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else {
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(FIND_BY_BASE + WHERE_QUERY + cb.getPreparedCriteria());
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
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + WHERE_QUERY + cb.getPreparedCriteria(), cb.getValuesList());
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
      LoggerUtils.printLog(
          getClass(),
          Level.SEVERE,
          ex,
          lastQuery,
          Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  @Override
  public List<Cobrocitahistorico> findAll() {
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
      } else {
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(query + WHERE_QUERY + cb.getPreparedCriteria());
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
          lastQuery = DBUtils.getQueryFromprepareStatement(query + WHERE_QUERY + cb.getPreparedCriteria(), cb.getValuesList());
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
      LoggerUtils.printLog(
          getClass(),
          Level.SEVERE,
          ex,
          lastQuery,
          Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return -1;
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
  public Date getCurrentDate() {
    Date o = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {

      ps = conn.prepareStatement(CURRENT_TIMESTAMP);
      rs = ps.executeQuery();
      if (rs.next()) {
        o = rs.getTimestamp(1);
        return o;
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(
          getClass(),
          Level.SEVERE,
          ex,
          CURRENT_TIMESTAMP,
          Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  @Override
  public Cobrocitahistorico getEntityFromRS(ResultSet rs) throws SQLException {
    Cobrocitahistorico o = null;
    if (rs != null) {
      o = new Cobrocitahistorico();
      o.setIdhistorico(rs.getLong("idhistorico"));
      o.setIdclientecobro(rs.getInt("idclientecobro"));
      o.setIdoficinacobro(rs.getString("idoficinacobro"));
      o.setHoraini((rs.getTime("horaini")));
      o.setHorafin((rs.getTime("horafin")));
      o.setImporte(rs.getDouble("importe"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFechamod((rs.getTimestamp("fechamod")));
      o.setEstatus(rs.getInt("estatus"));
      return o;
    }
    return null;
  }
  
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Cobrocitahistorico o = null;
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

      o = new Cobrocitahistorico();
      o.setIdhistorico(rs.getLong(alias + ".idhistorico"));
      index++;
      o.setIdclientecobro(rs.getInt(alias + ".idclientecobro"));
      index++;
      o.setIdoficinacobro(rs.getString(alias + ".idoficinacobro"));
      index++;
      o.setHoraini(rs.getTime(alias + ".horaini"));
      index++;
      o.setHorafin(rs.getTime(alias + ".horafin"));
      index++;
      o.setImporte(rs.getDouble(alias + ".importe"));
      index++;
      o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
      index++;
      o.setFechamod(rs.getTimestamp(alias + ".fechamod"));
      index++;
      o.setEstatus(rs.getInt(alias + ".estatus"));
      index++;

      // If more joins remain, the next Join's DAO is created through Guice and called with the
      // same iterator and that Join. The map comes back from the end of the chain, and this entity
      // is added under its alias afterwards, so the last join creates the empty ModelMap and the
      // first alias is added last.
      if (join.hasNext()) {
        Join j = join.next();
        if (j.getDao() == null) {
          // This unchecked exception is not caught here; in findBy with a JoinBuilder it reaches
          // the Exception handler, which logs it and returns null.
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        } else {
          GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
          mc = dao.getMapFromRS(rs, index, join, j);
        }
      } else {
        mc = new ModelMap(new HashMap<>());
      }
      mc.addModel(alias, o);
    }
    return mc;
  }

  /**
   * Builds a text form of an UPDATE that names only the columns whose values differ between the
   * stored row and the new object. It is used for logging only and is never run. Primitives are
   * compared with != and the string with equals, so the stored idoficinacobro must not be null.
   */
  private String getShortUpdate(Cobrocitahistorico before, Cobrocitahistorico after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE clientes.cobrocitahistorico SET ";
    if (before.getIdhistorico() != after.getIdhistorico()) {
      temp += "idhistorico = ?, ";
      lista.add(after.getIdhistorico());
    }
    if (before.getIdclientecobro() != after.getIdclientecobro()) {
      temp += "idclientecobro = ?, ";
      lista.add(after.getIdclientecobro());
    }
    if (!before.getIdoficinacobro().equals(after.getIdoficinacobro())) {
      temp += "idoficinacobro = ?, ";
      lista.add(after.getIdoficinacobro());
    }
    // The time and date columns may be null. The first branch catches a non-null stored value that
    // differs, including a new null. The else branch catches a stored null against a non-null new
    // value. When both are null the references are equal and the column is skipped.
    if (before.getHoraini() != null && !before.getHoraini().equals(after.getHoraini())) {
      temp += "horaini = ?, ";
      lista.add(after.getHoraini());
    } else {
      if (before.getHoraini() != after.getHoraini()) {
        if (before.getHoraini() == null || after.getHoraini() == null) {
          temp += "horaini = ?, ";
          lista.add(after.getHoraini());
        }
      }
    }
    if (before.getHorafin() != null && !before.getHorafin().equals(after.getHorafin())) {
      temp += "horafin = ?, ";
      lista.add(after.getHorafin());
    } else {
      if (before.getHorafin() != after.getHorafin()) {
        if (before.getHorafin() == null || after.getHorafin() == null) {
          temp += "horafin = ?, ";
          lista.add(after.getHorafin());
        }
      }
    }
    // importe is a double compared with !=, so any difference in the stored binary value counts as
    // a change.
    if (before.getImporte() != after.getImporte()) {
      temp += "importe = ?, ";
      lista.add(after.getImporte());
    }
    if (before.getIdpersonal() != after.getIdpersonal()) {
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    } else {
      if (before.getFechamod() != after.getFechamod()) {
        if (before.getFechamod() == null || after.getFechamod() == null) {
          temp += "fechamod = ?, ";
          lista.add(after.getFechamod());
        }
      }
    }
    if (before.getEstatus() != after.getEstatus()) {
      temp += "estatus = ?, ";
      lista.add(after.getEstatus());
    }
    // If no column was appended, the text still equals the prefix and an empty string is returned.
    // Otherwise the trailing comma and space (two characters) are cut and the id is added as the
    // last value. For example, if only estatus changes from 1 to 2 on id 7, the text is SET
    // estatus = ? WHERE idhistorico = ? with the values 2 and 7.
    if (!temp.equals("UPDATE clientes.cobrocitahistorico SET ")) {
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE idhistorico = ?";
      lista.add(after.getIdhistorico());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }
}
