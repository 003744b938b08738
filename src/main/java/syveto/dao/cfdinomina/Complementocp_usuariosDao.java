/*
 * Reads and writes rows of the cfdinomina.complementocp_usuarios table, each identified by a
 * six-column key (idper_fac, cons_ccp, idempresa, idnomina_liq, tabla, idtipo) and carrying
 * usuario, contrasena, fecha and idoficina. Every public method opens its own connection through
 * Persistencia for the injected server name and closes the result set, statement and connection in
 * a finally block, so no connection is held between calls. Each call first clears lastQuery and
 * then stores the SQL text it ran, so getLastQuery reports only the latest call. Criteria and join
 * lookups build their SQL by appending CriteriaBuilder output, and getMapFromRS chains into other
 * DAOs to fill one ModelMap per joined row.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Complementocp_usuarios;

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

public class Complementocp_usuariosDao implements GenericDao<Complementocp_usuarios> {

  protected Persistencia persistencia;
  protected String server;
  /**
   * Text of the last statement built with its parameter values filled in; an empty string means
   * the last call reset it and failed before building any SQL.
   */
  protected String lastQuery = "";
  
  /**
   * Chooses between INSERT and INSERT IGNORE in create; under MySQL semantics the IGNORE form
   * skips a row that would break a key instead of raising an error.
   */
  protected boolean IGNORE = false;

  /**
   * The connection factory and the server name it connects to are supplied by Guice; the name is
   * bound under "Server13".
   */
  @Inject
  public Complementocp_usuariosDao(Persistencia persistencia, @Named(value = "Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
    this.IGNORE = false;
  }
  
  public String getLastQuery() {
  		return this.lastQuery;
  	}
  
  private final static String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.complementocp_usuarios";
  private final static String FIND_BY_BASE = "SELECT * FROM cfdinomina.complementocp_usuarios";
  /**
   * The six placeholders here, in DELETE and in UPDATE's WHERE clause follow the same key order,
   * which every binder below repeats.
   */
  private final static String FIND_BY_ID = "SELECT * FROM cfdinomina.complementocp_usuarios WHERE idper_fac = ? AND cons_ccp = ? AND idempresa = ? AND idnomina_liq = ? AND tabla = ? AND idtipo = ? ";
  /**
   * The values are positional with no column list, so the ten binds in create must follow the
   * table's column order.
   */
  private final static String INSERT = "INSERT INTO cfdinomina.complementocp_usuarios VALUES (?,?,?,?,?,?,?,?,?,?)";
  private final static String INSERT_IGNORE = "INSERT IGNORE INTO cfdinomina.complementocp_usuarios VALUES (?,?,?,?,?,?,?,?,?,?)";
  private final static String DELETE = "DELETE FROM cfdinomina.complementocp_usuarios WHERE idper_fac = ? AND cons_ccp = ? AND idempresa = ? AND idnomina_liq = ? AND tabla = ? AND idtipo = ? ";
  private final static String UPDATE = "UPDATE cfdinomina.complementocp_usuarios SET usuario = ?, contrasena = ?, fecha = ?, idoficina = ? WHERE idper_fac = ? AND cons_ccp = ? AND idempresa = ? AND idnomina_liq = ? AND tabla = ? AND idtipo = ?";


  /**
   * Returns the row count from executeUpdate, which is not a generated key, and returns -1 when
   * the insert throws.
   */
  @Override
  public long create(Complementocp_usuarios o) {
    lastQuery = ""; // Reset previous query for troubles
    PreparedStatement ps = null;
    ResultSet rs = null;

    Connection conn = this.persistencia.connect(this.server);
    try {
     if(this.isIGNORE()) {
        ps = conn.prepareStatement(INSERT_IGNORE);
      }else {
        ps = conn.prepareStatement(INSERT);
      }
      
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getIdper_fac());
      pp.setInt(i++, o.getCons_ccp());
      pp.setInt(i++, o.getIdempresa());
      pp.setInt(i++, o.getIdnomina_liq());
      pp.setString(i++, o.getTabla());
      pp.setInt(i++, o.getIdtipo());
      pp.setString(i++, o.getUsuario());
      pp.setString(i++, o.getContrasena());
      // fecha is converted from java.util.Date to a Timestamp to keep the time part; a null date
      // is bound as SQL NULL.
      pp.setTimestamp(i++, o.getFecha() != null ? new Timestamp(o.getFecha().getTime()) : null);
      pp.setString(i++, o.getIdoficina());
      
      if(this.isIGNORE()) {
        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
      }else {
        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      }
      long key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      // Log the statement without parameter values so the password is not written to the log
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.isIGNORE() ? INSERT_IGNORE : INSERT, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1;
  }

  /**
   * Loads the stored row first; when no row matches the key it returns -1 without running UPDATE.
   */
  @Override
  public int edit(Complementocp_usuarios obj) {
    lastQuery = ""; // Reset previous query for troubles
    Complementocp_usuarios original = find(obj); // Find original
    if (original != null) { // Propagate and edit all fields
      Complementocp_usuarios o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try {
        // Only the four non-key columns are set; the key fields of obj go to the WHERE clause, so
        // this method cannot move a row to a new key.
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setString(i++, o.getUsuario());
        pp.setString(i++, o.getContrasena());
        pp.setTimestamp(i++, o.getFecha() != null ? new Timestamp(o.getFecha().getTime()) : null);
        pp.setString(i++, o.getIdoficina());
        pp.setString(i++, o.getIdper_fac());
        pp.setInt(i++, o.getCons_ccp());
        pp.setInt(i++, o.getIdempresa());
        pp.setInt(i++, o.getIdnomina_liq());
        pp.setString(i++, o.getTabla());
        pp.setInt(i++, o.getIdtipo());
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // After a successful update, lastQuery is replaced by the shorter statement that lists
        // only the changed columns, or by "" when nothing differed from the stored row.
        if (key >= 0) {
          // Mandar a imprmir el update mas corto...
          lastQuery = getShortUpdate(original,o);
        }
        return key;
      } catch (SQLException ex) {
        // Log the statement without parameter values so the password is not written to the log
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, UPDATE, Thread.currentThread().getStackTrace());
      } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }
    return -1;
  }

  /**
   * Deletes by the full six-column key and returns the number of rows removed: 0 if none matched,
   * -1 on error.
   */
  @Override
  public int remove(Complementocp_usuarios o) {
    lastQuery = ""; // Reset previous query for troubles
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getIdper_fac());
      pp.setInt(i++, o.getCons_ccp());
      pp.setInt(i++, o.getIdempresa());
      pp.setInt(i++, o.getIdnomina_liq());
      pp.setString(i++, o.getTabla());
      pp.setInt(i++, o.getIdtipo());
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
   * Only the key getters of the argument are read; the result is a new object built from the first
   * matching row, or null when no row matches or the query fails.
   */
  @Override
  public Complementocp_usuarios find(Complementocp_usuarios o) {
    lastQuery = ""; // Reset previous query for troubles
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getIdper_fac());
      pp.setInt(i++, o.getCons_ccp());
      pp.setInt(i++, o.getIdempresa());
      pp.setInt(i++, o.getIdnomina_liq());
      pp.setString(i++, o.getTabla());
      pp.setInt(i++, o.getIdtipo());
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if (!rs.next()) {
        return null;
      }
      o = getEntityFromRS(rs);
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  /**
   * Returns an empty list without touching the database when no JoinBuilder is given, and returns
   * null when anything throws, including the runtime errors raised while chaining DAOs.
   */
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    if (jb == null) {
      return new ArrayList<ModelMap>();
    }
    lastQuery = ""; // Reset previous query for troubles
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<ModelMap>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else {
        // When the criteria carry values, " WHERE " is inserted before the prepared criteria;
        // otherwise the criteria text is appended as is, so it must bring its own leading space or
        // keyword.
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        }
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            // Parameters are bound in the order of getValuesList, which must match the order of
            // the placeholders in getPreparedCriteria.
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
              cb.getValuesList());
        } else {
          lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = jb.toString();
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        // Each row starts at column index 1 with a fresh iterator over the joins, so the first
        // join's alias always names the first model read.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) {
          list.add(mm);
        }
      }
      return list;
    } catch (Exception ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  /**
   * Same SQL assembly as the join variant but over FIND_BY_BASE, mapping each row by plain column
   * name with getEntityFromRS; returns null on SQLException.
   */
  @Override
  public List<Complementocp_usuarios> findBy(CriteriaBuilder cb) {
    lastQuery = ""; // Reset previous query for troubles
    Complementocp_usuarios o = null;
    List<Complementocp_usuarios> list = new ArrayList<Complementocp_usuarios>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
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
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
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
      return list;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  /**
   * A null criteria makes findBy run FIND_BY_BASE with no WHERE clause, so every row is loaded.
   */
  @Override
  public List<Complementocp_usuarios> findAll() {
    return findBy(null);
  }

  /**
   * The query text is the base statement, such as GET_COUNT, and the criteria are appended with
   * the same WHERE rule as findBy.
   */
  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    lastQuery = ""; // Reset previous query for troubles
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = this.persistencia.connect(this.server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(query);
      } else {
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
        }
        else {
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
      }
      else {
        lastQuery = query;
      }
      rs = ps.executeQuery();
      // Reads the first column of the first row; if the result is empty the count stays 0, while
      // -1 signals an SQL error.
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

  @Override
  public int getCount(CriteriaBuilder cb) {
    return getCount(cb, GET_COUNT);
  }

  @Override
  public int getCount() {
    return getCount(null);
  }
  
  /**
   * Asks the database for its own clock rather than the JVM's, so timestamps match the server;
   * returns null on error or an empty result.
   */
  @Override
  public Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (!rs.next()) {
        return null;
      }
      Date o = rs.getTimestamp(1);
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  /**
   * Columns are read by unqualified name, so this mapping fits SELECT * on this table; joined
   * results go through getMapFromRS instead.
   */
  @Override
  public Complementocp_usuarios getEntityFromRS(ResultSet rs) throws SQLException {
    Complementocp_usuarios o = null;
    if (rs != null) {
      o = new Complementocp_usuarios();
      o.setIdper_fac(rs.getString("idper_fac"));
      o.setCons_ccp(rs.getInt("cons_ccp"));
      o.setIdempresa(rs.getInt("idempresa"));
      o.setIdnomina_liq(rs.getInt("idnomina_liq"));
      o.setTabla(rs.getString("tabla"));
      o.setIdtipo(rs.getInt("idtipo"));
      o.setUsuario(rs.getString("usuario"));
      o.setContrasena(rs.getString("contrasena"));
      o.setFecha(rs.getTimestamp("fecha"));
      o.setIdoficina(rs.getString("idoficina"));
      return o;
    }
    return null;
  }

  /**
   * Builds one entity from columns qualified by a join alias and then hands the same result set
   * and iterator to the DAO of the next join, so each DAO in the chain adds its model to one
   * shared ModelMap.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
      throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Complementocp_usuarios o = null;
    if (rs != null && join != null) {
      String alias = null;
      // A caller further up the chain passes the Join it already took from the iterator; the first
      // call passes null and takes the first Join itself.
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Complementocp_usuarios();
      o.setIdper_fac(rs.getString(alias + ".idper_fac"));
      // index counts the ten columns this entity occupies, so a call starting at 1 hands 11 to the
      // next DAO; the reads themselves use alias-qualified names, not index.
      index += 1;
      o.setCons_ccp(rs.getInt(alias + ".cons_ccp"));
      index += 1;
      o.setIdempresa(rs.getInt(alias + ".idempresa"));
      index += 1;
      o.setIdnomina_liq(rs.getInt(alias + ".idnomina_liq"));
      index += 1;
      o.setTabla(rs.getString(alias + ".tabla"));
      index += 1;
      o.setIdtipo(rs.getInt(alias + ".idtipo"));
      index += 1;
      o.setUsuario(rs.getString(alias + ".usuario"));
      index += 1;
      o.setContrasena(rs.getString(alias + ".contrasena"));
      index += 1;
      o.setFecha(rs.getTimestamp(alias + ".fecha"));
      index += 1;
      o.setIdoficina(rs.getString(alias + ".idoficina"));
      index += 1;
      // The DAO class named by the next Join is fetched from the injector and called recursively;
      // the last DAO in the chain creates the empty ModelMap and the others add to it as the calls
      // return.
      if (join.hasNext()) {
        Join j = join.next();
        if (j.getDao() == null) {
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        GenericDao dao = (GenericDao<?>) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      } else {
        mc = new ModelMap(new HashMap<>());
      }
      // Models are stored under their alias, so two joins sharing an alias would make the later
      // one replace the earlier.
      mc.addModel(alias, o);
    }
    return mc;
  }

  /**
   * Metodo para saber que fue lo que se modifico por medio del update y asi
   * imprimirlo en los logs
   * 
   * @param before : Objeto antes de ser modificado
   * @param after : Objeto con los campos modificados
   * @return la consulta con solo los campos modificados, o cadena vacia si no hubo cambios
   * @throws SQLException Excepcion para posibles errores en la query
   */
  private String getShortUpdate(Complementocp_usuarios before, Complementocp_usuarios after) throws SQLException {
    // lista collects the bind values in placeholder order: first the changed columns, then the six
    // key values for the WHERE clause.
    ArrayList<Object> lista = new ArrayList<Object>();
    String temp = "UPDATE cfdinomina.complementocp_usuarios SET ";
    // String and key fields are compared with equals or != and each change adds "column = ?, "
    // with the new value; for example, a changed usuario alone gives "SET usuario = ?, ".
    if (!before.getIdper_fac().equals(after.getIdper_fac())) {
      temp += "idper_fac = ?, ";
      lista.add(after.getIdper_fac());
    }
    if (before.getCons_ccp() != after.getCons_ccp()) {
      temp += "cons_ccp = ?, ";
      lista.add(after.getCons_ccp());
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
    if (!before.getUsuario().equals(after.getUsuario())) {
      temp += "usuario = ?, ";
      lista.add(after.getUsuario());
    }
    if (!before.getContrasena().equals(after.getContrasena())) {
      temp += "contrasena = ?, ";
      lista.add(after.getContrasena());
    }
    // The first branch covers a non-null date that differs from the new one, including a new null.
    if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
      temp += "fecha = ?, ";
      lista.add(after.getFecha());
    }
    else if (before.getFecha() != after.getFecha()) {
      // Reached when the references differ but the first branch did not fire: a null old date with
      // a non-null new one is recorded, while two distinct but equal dates are skipped because
      // neither is null.
      if (before.getFecha() == null || after.getFecha() == null) {
        temp += "fecha = ?, ";
        lista.add(after.getFecha());
      }
    }
    if (!before.getIdoficina().equals(after.getIdoficina())) {
      temp += "idoficina = ?, ";
      lista.add(after.getIdoficina());
    }
    
    // If no field changed, temp still equals the bare prefix and the method returns "".
    if (!temp.equals("UPDATE cfdinomina.complementocp_usuarios SET ")) {
      // Strips the trailing ", " left by the last added column, turning "SET usuario = ?, " into
      // "SET usuario = ?" before the WHERE clause is added.
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE idper_fac = ? AND cons_ccp = ? AND idempresa = ? AND idnomina_liq = ? AND tabla = ? AND idtipo = ?";
      // The key values come from after, matching the key the UPDATE in edit used.
      lista.add(after.getIdper_fac());
      lista.add(after.getCons_ccp());
      lista.add(after.getIdempresa());
      lista.add(after.getIdnomina_liq());
      lista.add(after.getTabla());
      lista.add(after.getIdtipo());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }
  
  /**
   * Read by create both when picking the statement and when logging it.
   */
  public boolean isIGNORE() {
    return IGNORE;
  }

  public void setIGNORE(boolean iGNORE) {
    IGNORE = iGNORE;
  }
  
}
