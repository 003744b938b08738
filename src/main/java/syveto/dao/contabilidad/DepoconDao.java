/*
 * Reads and writes rows of the contabilidad.depocon table over JDBC and maps each row to and from
 * a Depocon with fourteen columns keyed by no_depo. Each public method opens its own connection
 * from persistencia for the injected server name, binds parameters in column order, runs one
 * statement, and closes the statement, result set and connection in a finally block. Most methods
 * clear lastQuery first and then store a readable form of the SQL they run, which callers read
 * through getLastQuery. For joined queries, row mapping passes from one DAO to the next through a
 * shared Join iterator. The query methods log SQL failures and return -1 or null instead of
 * throwing.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Depocon;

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

/**
 * lastQuery is an instance field that every call writes, so it holds the query of whichever call
 * on this instance ran last.
 */
public class DepoconDao implements GenericDao<Depocon> {

  protected Persistencia persistencia;
  /**
   * Server name passed to persistencia.connect on every call, injected under the name Server13.
   */
  protected String server;

  /**
   * Readable SQL of the most recent statement, built by DBUtils.getQueryFromprepareStatement from
   * the SQL text and the bound values.
   */
  protected String lastQuery = "";

  private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.depocon";
  /**
   * Base SELECT for findBy(cb); criteria text from the CriteriaBuilder is appended after it.
   */
  private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.depocon";
  private static final String FIND_BY_ID = "SELECT * FROM contabilidad.depocon WHERE no_depo = ? ";
  /**
   * No column list is given, so the fourteen values that create binds must follow the table's
   * column order, starting with no_depo and ending with tipounidad.
   */
  private static final String INSERT = "INSERT INTO contabilidad.depocon VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM contabilidad.depocon WHERE no_depo = ? ";
  /**
   * Sets thirteen columns and takes no_depo as the fourteenth parameter, which is why edit binds
   * no_depo last.
   */
  private static final String UPDATE = "UPDATE contabilidad.depocon SET fecha = ?, oficina = ?, hora1 = ?, jefe = ?, unidad = ?, operador = ?, idpersonal = ?, IdPoliza = ?, sum_tot = ?, no_guia = ?, tipo = ?, idinforme = ?, tipounidad = ? WHERE no_depo = ?";

  // Constructor con inyección de dependencias
  @Inject
  public DepoconDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  // Getter para retornar el último query
  public String getLastQuery() {
    return lastQuery;
  }

  @Override
  public long create(Depocon o) {

    // Cleared before connecting, so a failure in prepareStatement logs an empty query instead of
    // the previous call's.
    lastQuery = "";

    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {

      ps = conn.prepareStatement(DepoconDao.INSERT);

      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setLong(i++, o.getNo_depo());
      // Each java.util.Date field is converted to java.sql.Date or java.sql.Time; a null field is
      // passed through as null.
      pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
      pp.setString(i++, o.getOficina());
      pp.setTime(i++, (o.getHora1() != null) ? new java.sql.Time(o.getHora1().getTime()) : null);
      pp.setString(i++, o.getJefe());
      pp.setString(i++, o.getUnidad());
      pp.setInt(i++, o.getOperador());
      pp.setInt(i++, o.getIdpersonal());
      pp.setLong(i++, o.getIdPoliza());
      pp.setDouble(i++, o.getSum_tot());
      pp.setString(i++, o.getNo_guia());
      pp.setInt(i++, o.getTipo());
      pp.setInt(i++, o.getIdinforme());
      pp.setInt(i++, o.getTipounidad());

      lastQuery = DBUtils.getQueryFromprepareStatement(DepoconDao.INSERT, pp.getParamLIst());

      // executeUpdate returns the affected row count, so a successful single-row insert yields 1,
      // not a generated key.
      long key = ps.executeUpdate();

      return key;

    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      // -1 marks failure and cannot be confused with a row count.
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }

  }

  @Override
  public int edit(Depocon obj) {

    lastQuery = "";
    // Loads the stored row by no_depo first, using its own connection. If no row exists, edit
    // returns -1 without running the UPDATE. The loaded row is later compared with obj to build
    // the short query.
    Depocon original = find(obj);
    if (original != null) {
      Depocon o = obj;

      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);

      try {

        ps = conn.prepareStatement(DepoconDao.UPDATE);

        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
        pp.setString(i++, o.getOficina());
        pp.setTime(i++, (o.getHora1() != null) ? new java.sql.Time(o.getHora1().getTime()) : null);
        pp.setString(i++, o.getJefe());
        pp.setString(i++, o.getUnidad());
        pp.setInt(i++, o.getOperador());
        pp.setInt(i++, o.getIdpersonal());
        pp.setLong(i++, o.getIdPoliza());
        pp.setDouble(i++, o.getSum_tot());
        pp.setString(i++, o.getNo_guia());
        pp.setInt(i++, o.getTipo());
        pp.setInt(i++, o.getIdinforme());
        pp.setInt(i++, o.getTipounidad());
        // no_depo is bound last to fill the WHERE placeholder of UPDATE.
        pp.setLong(i++, o.getNo_depo());

        lastQuery = DBUtils.getQueryFromprepareStatement(DepoconDao.UPDATE, pp.getParamLIst());

        int key = ps.executeUpdate();

        if (key >= 0) {
          // On success, lastQuery becomes a query that lists only the changed columns. For
          // example, if only oficina changed, it reads UPDATE contabilidad.depocon SET oficina = ?
          // WHERE no_depo = ? with the values filled in. If nothing changed, it becomes an empty
          // string.
          lastQuery = getShortUpdate(original, o);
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

    } else {
      // A missing row gives the same -1 as an SQL failure.
      return -1;
    }

  }

  @Override
  public int remove(Depocon o) {

    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {

      ps = conn.prepareStatement(DepoconDao.DELETE);

      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      // Only no_depo from o is used; the other fields do not affect which row is deleted.
      pp.setLong(i++, o.getNo_depo());

      lastQuery = DBUtils.getQueryFromprepareStatement(DepoconDao.DELETE, pp.getParamLIst());

      int key = ps.executeUpdate();

      // Returns 0 when no row has that no_depo.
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
  public Depocon find(Depocon o) {

    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {

      ps = conn.prepareStatement(DepoconDao.FIND_BY_ID);

      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      // Only the no_depo of the argument is read; the returned object is a new one built from the
      // row.
      pp.setLong(i++, o.getNo_depo());

      lastQuery = DBUtils.getQueryFromprepareStatement(DepoconDao.FIND_BY_ID, pp.getParamLIst());

      rs = ps.executeQuery();
      if (!rs.next()) {
        // A missing row returns null, the same as an SQL error.
        return null;
      }
      o = getEntityFromRS(rs);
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

    // A null join builder gives an empty list without touching lastQuery or opening a connection.
    if (jb == null) {
      return new ArrayList<ModelMap>();
    }
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        // WHERE is added only when the criteria carry at least one value. With null or empty
        // values, the criteria text is appended directly, with no keyword or space added.
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      }

      int i = 1;

      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            // Values are bound by their position in the list, so the list order must match the
            // placeholders in getPreparedCriteria.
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
        // Each row restarts mapping at index 1 with a fresh iterator over the join list. This DAO
        // reads its columns under the first join's alias, then hands the same iterator to the next
        // join's DAO.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
  public List<Depocon> findBy(CriteriaBuilder cb) {

    lastQuery = "";
    Depocon o = null;
    List<Depocon> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {

      if (cb == null) {
        // A null CriteriaBuilder selects every row, which is how findAll works.
        ps = conn.prepareStatement(DepoconDao.FIND_BY_BASE);
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(DepoconDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
      } else {
        // Criteria without values are appended without WHERE, as in the join variant.
        ps = conn.prepareStatement(DepoconDao.FIND_BY_BASE + cb.getPreparedCriteria());
      }

      int i = 1;

      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(DepoconDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = DepoconDao.FIND_BY_BASE + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = DepoconDao.FIND_BY_BASE;
      }

      rs = ps.executeQuery();
      while (rs.next()) {
        // Each row is mapped by column name through getEntityFromRS; null results are skipped.
        o = getEntityFromRS(rs);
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
  public List<Depocon> findAll() {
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
          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = query + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = query;
      }

      rs = ps.executeQuery();
      if (rs.next()) {
        // Reads the first column of the first row; if no row comes back, rows stays 0.
        rows = rs.getInt(1);
      }
      return rows;

    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      // -1 separates a failure from a real count of 0.
      return -1;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }

  }

  @Override
  public int getCount(CriteriaBuilder cb) {
    // Counts rows of contabilidad.depocon that match the criteria; null criteria count the whole
    // table.
    return getCount(cb, DepoconDao.GET_COUNT);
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
      // Asks the database for its current time, so the result follows the database server's clock,
      // not the JVM's.
      String SELECT_NOW = "SELECT CURRENT_TIMESTAMP";

      ps = conn.prepareStatement(SELECT_NOW);

      rs = ps.executeQuery();

      if (!rs.next()) {
        return null;
      }
      // java.sql.Timestamp extends java.util.Date, so it is returned without conversion.
      java.util.Date o = rs.getTimestamp(1);
      return o;

    } catch (SQLException ex) {
      // Logs the literal SQL because this method never sets lastQuery.
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public Depocon getEntityFromRS(ResultSet rs) throws SQLException {
    Depocon o = null;
    if (rs != null) {
      o = new Depocon();

      o.setNo_depo(rs.getLong("no_depo"));
      o.setFecha(rs.getDate("fecha"));
      o.setOficina(rs.getString("oficina"));
      o.setHora1(rs.getTime("hora1"));
      o.setJefe(rs.getString("jefe"));
      o.setUnidad(rs.getString("unidad"));
      o.setOperador(rs.getInt("operador"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setIdPoliza(rs.getLong("IdPoliza"));
      o.setSum_tot(rs.getDouble("sum_tot"));
      o.setNo_guia(rs.getString("no_guia"));
      o.setTipo(rs.getInt("tipo"));
      o.setIdinforme(rs.getInt("idinforme"));
      o.setTipounidad(rs.getInt("tipounidad"));

      return o;
    }
    return null;
  }

  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

    ModelMap mc = null;
    Depocon o = null;
    // A null result set or iterator returns null.
    if (rs != null && join != null) {
      String alias = null;

      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }

      o = new Depocon();
      o.setNo_depo(rs.getLong(alias + ".no_depo"));
      // index rises once per column and is not used to read values here. Starting at 1, it reaches
      // 15 after the fourteen columns and is passed on to the next DAO.
      index++;
      o.setFecha(rs.getDate(alias + ".fecha"));
      index++;
      o.setOficina(rs.getString(alias + ".oficina"));
      index++;
      o.setHora1(rs.getTime(alias + ".hora1"));
      index++;
      o.setJefe(rs.getString(alias + ".jefe"));
      index++;
      o.setUnidad(rs.getString(alias + ".unidad"));
      index++;
      o.setOperador(rs.getInt(alias + ".operador"));
      index++;
      o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
      index++;
      o.setIdPoliza(rs.getLong(alias + ".IdPoliza"));
      index++;
      o.setSum_tot(rs.getDouble(alias + ".sum_tot"));
      index++;
      o.setNo_guia(rs.getString(alias + ".no_guia"));
      index++;
      o.setTipo(rs.getInt(alias + ".tipo"));
      index++;
      o.setIdinforme(rs.getInt(alias + ".idinforme"));
      index++;
      o.setTipounidad(rs.getInt(alias + ".tipounidad"));
      index++;

      if (join.hasNext()) {
        Join j = join.next();
        if (j.getDao() == null) {
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        // The next join's DAO class is resolved through InjectorContainer, and the recursion
        // continues on the same iterator, so each DAO consumes one join.
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      } else {
        // The last DAO in the chain creates the empty map. Each level adds its model as the calls
        // return, so the map ends with one model per alias.
        mc = new ModelMap(new HashMap());
      }

      mc.addModel(alias, o);
    }

    return mc;
  }

  // Obtener query de la operación modificado
  private String getShortUpdate(Depocon before, Depocon after) throws SQLException {

    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE contabilidad.depocon SET ";

    if (before.getNo_depo() != after.getNo_depo()) {
      temp = temp + "no_depo = ?, ";
      lista.add(after.getNo_depo());
    }

    if (before.getFecha() != null) {
      // El valor anterior no es nulo
      if (!before.getFecha().equals(after.getFecha())) {
        temp = temp + "fecha = ?, ";
        lista.add(after.getFecha());
      }
    } else {
      // Alguno de los objetos es nulo
      if (before.getFecha() != after.getFecha()) {
        if (before.getFecha() == null || after.getFecha() == null) {
          temp = temp + "fecha = ?, ";
          lista.add(after.getFecha());
        }
      }
    }

    if (!Objects.equals(before.getOficina(), after.getOficina())) {
      temp = temp + "oficina = ?, ";
      lista.add(after.getOficina());
    }

    if (before.getHora1() != null) {
      // El valor anterior no es nulo
      if (!before.getHora1().equals(after.getHora1())) {
        temp = temp + "hora1 = ?, ";
        lista.add(after.getHora1());
      }
    } else {
      // Alguno de los objetos es nulo
      if (before.getHora1() != after.getHora1()) {
        if (before.getHora1() == null || after.getHora1() == null) {
          temp = temp + "hora1 = ?, ";
          lista.add(after.getHora1());
        }
      }
    }

    if (!Objects.equals(before.getJefe(), after.getJefe())) {
      temp = temp + "jefe = ?, ";
      lista.add(after.getJefe());
    }

    if (!Objects.equals(before.getUnidad(), after.getUnidad())) {
      temp = temp + "unidad = ?, ";
      lista.add(after.getUnidad());
    }

    if (before.getOperador() != after.getOperador()) {
      temp = temp + "operador = ?, ";
      lista.add(after.getOperador());
    }

    if (before.getIdpersonal() != after.getIdpersonal()) {
      temp = temp + "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }

    if (before.getIdPoliza() != after.getIdPoliza()) {
      temp = temp + "IdPoliza = ?, ";
      lista.add(after.getIdPoliza());
    }

    // This is an exact double comparison, so any difference in the stored value counts as a
    // change.
    if (before.getSum_tot() != after.getSum_tot()) {
      temp = temp + "sum_tot = ?, ";
      lista.add(after.getSum_tot());
    }

    if (!Objects.equals(before.getNo_guia(), after.getNo_guia())) {
      temp = temp + "no_guia = ?, ";
      lista.add(after.getNo_guia());
    }

    if (before.getTipo() != after.getTipo()) {
      temp = temp + "tipo = ?, ";
      lista.add(after.getTipo());
    }

    if (before.getIdinforme() != after.getIdinforme()) {
      temp = temp + "idinforme = ?, ";
      lista.add(after.getIdinforme());
    }

    if (before.getTipounidad() != after.getTipounidad()) {
      temp = temp + "tipounidad = ?, ";
      lista.add(after.getTipounidad());
    }

    if (!temp.equals(("UPDATE contabilidad.depocon SET "))) {
      // Removes the trailing ", " (two characters) and adds the key condition. For example, "SET
      // tipo = ?, " becomes "SET tipo = ? WHERE no_depo = ?" with the values [tipo, no_depo].
      temp = temp.substring(0, (temp.length() - 2));
      temp = temp + " WHERE no_depo = ?";
      lista.add(after.getNo_depo());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    } else {
      // No changed columns means no statement, so edit leaves lastQuery empty.
      return "";
    }
  }
}
