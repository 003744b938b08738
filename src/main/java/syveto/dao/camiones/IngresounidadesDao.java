/*
 * Maps rows of the camiones.ingresounidades table to Ingresounidades objects and back over plain
 * JDBC. Each database-calling method opens its own connection from the injected Persistencia for
 * the named server, binds parameters through PreparedParams, and closes result set, statement and
 * connection in finally. SQL failures are logged and turned into -1 or null instead of being
 * thrown. The query methods clear lastQuery and then fill it with the SQL text with values
 * inlined, so getLastQuery reports the most recent call on this instance. Single-table reads go
 * through getEntityFromRS, while join queries chain getMapFromRS across the DAOs named in a
 * JoinBuilder.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Ingresounidades;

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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * The SQL constants, the binding order in create and edit, and both row readers all follow the
 * same 14 data columns plus the idingresounidad key, so adding or reordering a column means
 * changing every one of them together.
 */
public class IngresounidadesDao implements GenericDao<Ingresounidades> {

  protected Persistencia persistencia;
  protected String server;
  /**
   * Shared mutable state: every query method overwrites it, so two calls on one instance from
   * different threads would leave only one of their statements here.
   */
  protected String lastQuery = "";

  private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.ingresounidades";
  private static final String FIND_BY_BASE = "SELECT * FROM camiones.ingresounidades";
  private static final String FIND_BY_ID = "SELECT * FROM camiones.ingresounidades WHERE idingresounidad = ? ";
  /**
   * The leading null fills the key column so the database assigns idingresounidad; the 14
   * placeholders are bound in create in exactly the table's column order.
   */
  private static final String INSERT = "INSERT INTO camiones.ingresounidades VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM camiones.ingresounidades WHERE idingresounidad = ? ";
  /**
   * The 14 SET placeholders are bound first and the key goes last as parameter 15, matching the
   * WHERE clause.
   */
  private static final String UPDATE = "UPDATE camiones.ingresounidades SET unidad = ?, noeconomico = ?, operador = ?, liquidacion = ?, taller = ?, trafico = ?, dormir = ?, idpersonal = ?, fechahora = ?, estatusunidad = ?, valeacorporativo = ?, valeacedis = ?, estatusvaleacorp = ?, estatusvaleaced = ? WHERE idingresounidad = ?";

  /**
   * Guice supplies both arguments; server is whatever string is bound under the name Server13, and
   * it is passed to connect on every call.
   */
  @Inject
  public IngresounidadesDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  public String getLastQuery() {
    return lastQuery;
  }

  @Override
  public long create(Ingresounidades o) {

    lastQuery = "";

    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {

      // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to return the new id.
      ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

      PreparedParams pp = new PreparedParams(ps);

      int i = 1;
      pp.setInt(i++, o.getUnidad());
      pp.setString(i++, o.getNoeconomico());
      pp.setInt(i++, o.getOperador());
      pp.setInt(i++, o.getLiquidacion());
      pp.setInt(i++, o.getTaller());
      pp.setInt(i++, o.getTrafico());
      pp.setInt(i++, o.getDormir());
      pp.setInt(i++, o.getIdpersonal());
      // The java.util.Date is converted to a Timestamp so time of day is kept; a null date is
      // bound as SQL NULL.
      pp.setTimestamp(i++, o.getFechahora() != null ? new java.sql.Timestamp(o.getFechahora().getTime()) : null);
      pp.setInt(i++, o.getEstatusunidad());
      pp.setString(i++, o.getValeacorporativo());
      pp.setString(i++, o.getValeacedis());
      pp.setInt(i++, o.getEstatusvaleacorp());
      pp.setInt(i++, o.getEstatusvaleaced());

      // lastQuery is filled before executing so that the catch block logs the statement that
      // failed.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

      // key starts as the affected row count and is replaced by the generated id when the driver
      // returns one, so callers normally get the new idingresounidad; -1 signals an SQL error.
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

  @Override
  public int edit(Ingresounidades obj) {

    lastQuery = "";

    // The current row is loaded first; if it is missing or the lookup fails, no UPDATE runs and -1
    // is returned, and otherwise it is kept to compute the changed-columns log below.
    Ingresounidades original = find(obj);

    if (original != null) {

      Ingresounidades o = obj;

      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);

      try {

        ps = conn.prepareStatement(UPDATE);

        PreparedParams pp = new PreparedParams(ps);

        int i = 1;
        pp.setInt(i++, o.getUnidad());
        pp.setString(i++, o.getNoeconomico());
        pp.setInt(i++, o.getOperador());
        pp.setInt(i++, o.getLiquidacion());
        pp.setInt(i++, o.getTaller());
        pp.setInt(i++, o.getTrafico());
        pp.setInt(i++, o.getDormir());
        pp.setInt(i++, o.getIdpersonal());
        pp.setTimestamp(i++, o.getFechahora() != null ? new java.sql.Timestamp(o.getFechahora().getTime()) : null);
        pp.setInt(i++, o.getEstatusunidad());
        pp.setString(i++, o.getValeacorporativo());
        pp.setString(i++, o.getValeacedis());
        pp.setInt(i++, o.getEstatusvaleacorp());
        pp.setInt(i++, o.getEstatusvaleaced());

        pp.setLong(i++, o.getIdingresounidad());

        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

        int key = ps.executeUpdate();

        // After the update, lastQuery is replaced by the diff-only statement. For example, if only
        // unidad changed from 3 to 5, it becomes an UPDATE of unidad alone. If nothing differs, it
        // becomes an empty string.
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

    // Reached when find returned null, either because no row has this id or because the lookup
    // itself failed.
    return -1;
  }

  @Override
  public int remove(Ingresounidades o) {

    lastQuery = "";

    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {

      ps = conn.prepareStatement(DELETE);

      PreparedParams pp = new PreparedParams(ps);

      int i = 1;
      // Only the key is read from o; all other fields are ignored.
      pp.setLong(i++, o.getIdingresounidad());

      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

      int key = ps.executeUpdate();

      // Number of rows deleted, so 0 means no row had this id.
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

  @Override
  public Ingresounidades find(Ingresounidades o) {

    lastQuery = "";

    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {

      ps = conn.prepareStatement(FIND_BY_ID);

      PreparedParams pp = new PreparedParams(ps);

      int i = 1;
      pp.setLong(i++, o.getIdingresounidad());

      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

      rs = ps.executeQuery();

      // No match returns null, the same value returned on an SQL error, so callers cannot tell the
      // two apart.
      if (!rs.next()) {
        return null;
      }

      // The parameter is reassigned to a fresh object; the caller's instance is not filled in.
      o = getEntityFromRS(rs);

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

  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

    // With no JoinBuilder there is nothing to select from, so an empty list is returned without
    // opening a connection.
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

      // The SQL comes from jb.toString(). " WHERE " is inserted only when the criteria carry
      // values; otherwise the criteria text is appended directly.
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else {
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        }
      }

      // Values are bound to placeholders 1..n in list order, and lastQuery renders the same text
      // with them inlined.
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
                                                                + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = jb.toString();
      }

      rs = ps.executeQuery();
      while (rs.next()) {

        // A fresh iterator over the join list is made for every row so that the chain starts again
        // at the first join; the column counter starts at 1.
        mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

        if (mm != null) {
          list.add(mm);
        }
      }

      return list;

    } catch (Exception ex) {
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
  public List<Ingresounidades> findBy(CriteriaBuilder cb) {

    lastQuery = "";

    Ingresounidades o = null;
    List<Ingresounidades> list = new ArrayList<>();

    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {

      // Same query composition as the join variant, but based on a plain SELECT * of this table.
      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else {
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
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
                                                                + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = FIND_BY_BASE;
      }

      rs = ps.executeQuery();
      while (rs.next()) {

        // Rows are read by unqualified column names, which fits the single-table SELECT * used
        // here.
        o = getEntityFromRS(rs);

        if (o != null) {
          list.add(o);
        }
      }

      return list;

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
  public List<Ingresounidades> findAll() {
    // A null criteria selects every row with no WHERE clause.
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
          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
                                                                + cb.getPreparedCriteria(), cb.getValuesList());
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
    // Counts this table, filtered by cb when it is not null.
    return this.getCount(cb, GET_COUNT);
  }

  @Override
  public int getCount() {
    return this.getCount(null);
  }

  /**
   * Reads the database server's clock rather than the JVM's. lastQuery is left untouched, and a
   * failure is logged with the literal statement.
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

      Date o = rs.getTimestamp(1);

      return o;

    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                            Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * Reads only the row the cursor is on, so the caller must already have called next(). A null
   * result set gives null, and SQL NULL in an int column comes back as 0, per JDBC getInt.
   */
  @Override
  public Ingresounidades getEntityFromRS(ResultSet rs) throws SQLException {

    Ingresounidades o = null;

    if (rs != null) {

      o = new Ingresounidades();

      o.setIdingresounidad(rs.getLong("idingresounidad"));
      o.setUnidad(rs.getInt("unidad"));
      o.setNoeconomico(rs.getString("noeconomico"));
      o.setOperador(rs.getInt("operador"));
      o.setLiquidacion(rs.getInt("liquidacion"));
      o.setTaller(rs.getInt("taller"));
      o.setTrafico(rs.getInt("trafico"));
      o.setDormir(rs.getInt("dormir"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFechahora(rs.getTimestamp("fechahora"));
      o.setEstatusunidad(rs.getInt("estatusunidad"));
      o.setValeacorporativo(rs.getString("valeacorporativo"));
      o.setValeacedis(rs.getString("valeacedis"));
      o.setEstatusvaleacorp(rs.getInt("estatusvaleacorp"));
      o.setEstatusvaleaced(rs.getInt("estatusvaleaced"));
      return o;
    }

    return null;
  }

  /**
   * Builds one ModelMap per row by walking the join chain recursively. This DAO reads its own
   * columns and then hands the same row, the advanced index and the iterator to the next join's
   * DAO. The last DAO in the chain creates the map, and each level adds its model on the way back.
   * With joins [a, b], this call consumes a and then b; b's DAO reads b's columns and creates the
   * map; then this level adds a's model.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
    throws SQLException, InstantiationException, IllegalAccessException {

    ModelMap mc = null;
    Ingresounidades o = null;

    if (rs == null || join == null) {
      return mc;
    }

    // When called as a later link, the alias comes from the join passed in. As the first link, it
    // takes the next join from the iterator, which also advances the chain.
    String alias = null;
    if (actual != null) {
      alias = actual.getAlias();
    } else if (join.hasNext()) {
      Join j = join.next();
      alias = j.getAlias();
    }

    // Columns are read by alias-qualified label, such as a.unidad. index is advanced once per
    // column (15 times), so a chain started at 1 passes 16 to the next DAO.
    o = new Ingresounidades();
    o.setIdingresounidad(rs.getLong(alias + ".idingresounidad"));
    index++;
    o.setUnidad(rs.getInt(alias + ".unidad"));
    index++;
    o.setNoeconomico(rs.getString(alias + ".noeconomico"));
    index++;
    o.setOperador(rs.getInt(alias + ".operador"));
    index++;
    o.setLiquidacion(rs.getInt(alias + ".liquidacion"));
    index++;
    o.setTaller(rs.getInt(alias + ".taller"));
    index++;
    o.setTrafico(rs.getInt(alias + ".trafico"));
    index++;
    o.setDormir(rs.getInt(alias + ".dormir"));
    index++;
    o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
    index++;
    o.setFechahora(rs.getTimestamp(alias + ".fechahora"));
    index++;
    o.setEstatusunidad(rs.getInt(alias + ".estatusunidad"));
    index++;
    o.setValeacorporativo(rs.getString(alias + ".valeacorporativo"));
    index++;
    o.setValeacedis(rs.getString(alias + ".valeacedis"));
    index++;
    o.setEstatusvaleacorp(rs.getInt(alias + ".estatusvaleacorp"));
    index++;
    o.setEstatusvaleaced(rs.getInt(alias + ".estatusvaleaced"));
    index++;

    // A remaining join means another table's columns are in this row; its DAO class is resolved
    // through the injector and continues the recursion with the same iterator.
    if (join.hasNext()) {
      Join j = join.next();

      if (j.getDao() == null) {
        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
      }

      GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
      mc = dao.getMapFromRS(rs, index, join, j);
    } else {
      // End of the chain: the empty map that all earlier levels will add to.
      mc = new ModelMap(new HashMap<>());
    }

    // Each model is stored under its alias, so callers fetch it by the alias used in the
    // JoinBuilder.
    mc.addModel(alias, o);

    return mc;
  }

  // Builds an UPDATE with only the changed columns, used as the logged query.
  private String getShortUpdate(Ingresounidades before, Ingresounidades after)
    throws SQLException {

    // lista collects the new values in the order their placeholders are appended, for rendering at
    // the end.
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE camiones.ingresounidades SET ";

    // Numeric fields are compared with !=, strings with equals; a differing field adds "column =
    // ?, " and its new value.
    if (before.getIdingresounidad() != after.getIdingresounidad()) {
      temp += "idingresounidad = ?, ";
      lista.add(after.getIdingresounidad());
    }
    if (before.getUnidad() != after.getUnidad()) {
      temp += "unidad = ?, ";
      lista.add(after.getUnidad());
    }
    if (!before.getNoeconomico().equals(after.getNoeconomico())) {
      temp += "noeconomico = ?, ";
      lista.add(after.getNoeconomico());
    }
    if (before.getOperador() != after.getOperador()) {
      temp += "operador = ?, ";
      lista.add(after.getOperador());
    }
    if (before.getLiquidacion() != after.getLiquidacion()) {
      temp += "liquidacion = ?, ";
      lista.add(after.getLiquidacion());
    }
    if (before.getTaller() != after.getTaller()) {
      temp += "taller = ?, ";
      lista.add(after.getTaller());
    }
    if (before.getTrafico() != after.getTrafico()) {
      temp += "trafico = ?, ";
      lista.add(after.getTrafico());
    }
    if (before.getDormir() != after.getDormir()) {
      temp += "dormir = ?, ";
      lista.add(after.getDormir());
    }
    if (before.getIdpersonal() != after.getIdpersonal()) {
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    // Covers every date change. The first branch catches an old date that differs from the new
    // one, including a new null. The second catches a null old date with a non-null new one. Both
    // null counts as unchanged.
    if ((before.getFechahora() != null) && (!before.getFechahora().equals(after.getFechahora()))) {
      temp += "fechahora = ?, ";
      lista.add(after.getFechahora());
    } else if (((before.getFechahora() != after.getFechahora()))
                 && (before.getFechahora() == null || after.getFechahora() == null)) {
      temp += "fechahora = ?, ";
      lista.add(after.getFechahora());
    }
    if (before.getEstatusunidad() != after.getEstatusunidad()) {
      temp += "estatusunidad = ?, ";
      lista.add(after.getEstatusunidad());
    }
    if (!before.getValeacorporativo().equals(after.getValeacorporativo())) {
      temp += "valeacorporativo = ?, ";
      lista.add(after.getValeacorporativo());
    }
    if (!before.getValeacedis().equals(after.getValeacedis())) {
      temp += "valeacedis = ?, ";
      lista.add(after.getValeacedis());
    }
    if (before.getEstatusvaleacorp() != after.getEstatusvaleacorp()) {
      temp += "estatusvaleacorp = ?, ";
      lista.add(after.getEstatusvaleacorp());
    }
    if (before.getEstatusvaleaced() != after.getEstatusvaleaced()) {
      temp += "estatusvaleaced = ?, ";
      lista.add(after.getEstatusvaleaced());
    }

    // If no column was added, the text still equals the bare prefix and an empty string is
    // returned.
    if (!temp.equals("UPDATE camiones.ingresounidades SET ")) {
      // Drops the trailing ", " left by the last column, then appends the key condition and its
      // value as the final parameter.
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE idingresounidad = ?";
      lista.add(after.getIdingresounidad());
    } else {
      return "";
    }

    // Returns the statement with the collected values inlined, used only as the logged query and
    // never executed.
    return DBUtils.getQueryFromprepareStatement(temp, lista);
  }
}
