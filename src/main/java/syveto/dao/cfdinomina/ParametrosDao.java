/*
 * Reads and writes rows of the cfdinomina.parametros table for the Parametros model, using
 * connections that Persistencia opens for the injected server name. Each public method opens its
 * own connection, binds values, runs one statement and closes the result set, statement and
 * connection in finally. Most methods first store a rendered copy of the SQL and its values in
 * lastQuery, which getLastQuery exposes and the error log receives; being instance state, it
 * reflects only the latest call. SQL errors are logged and turned into -1 or null instead of being
 * thrown, and the join variant of findBy builds ModelMaps by chaining getMapFromRS through each
 * join's DAO.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Parametros;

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

public class ParametrosDao implements GenericDao<Parametros> {

  /**
   * Source of connections; every call asks it for a fresh one with the server name.
   */
  protected Persistencia persistencia;
  /**
   * Injected under the name "Server13" and passed to every connect call.
   */
  protected String server;
  /**
   * create, edit, remove, find, findBy and getCount reset this to empty at their start, so a
   * failure before it is set logs an empty query.
   */
  protected String lastQuery = "";
  
  private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.parametros";
  private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.parametros";
  private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idparametro = ? ";
  /**
   * With no column list, the seven values follow the table's declared column order: the first is
   * left null, and create reads the generated key back; the bind order in create must match the
   * remaining six.
   */
  private static final String INSERT =
    "INSERT INTO cfdinomina.parametros VALUES (null,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM cfdinomina.parametros WHERE idparametro = ? ";
  /**
   * edit binds the six columns in this order and the id seventh, for the WHERE placeholder.
   */
  private static final String UPDATE = "UPDATE cfdinomina.parametros SET "
    + "nombre = ?, "
    + "descripcion = ?, "
    + "valor = ?, "
    + "idpersonal = ?, "
    + "fecha = ?, "
    + "hora = ? "
    + "WHERE idparametro = ?";

  @Inject
  public ParametrosDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  public String getLastQuery() {
    return lastQuery;
  }

  @Override
  public long create(Parametros o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      // Generated keys are requested so the new idparametro can be returned instead of a row
      // count.
      ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getNombre());
      pp.setString(i++, o.getDescripcion());
      pp.setString(i++, o.getValor());
      pp.setInt(i++, o.getIdpersonal());
      // The java.util.Date is carried over by its millisecond value; a null date is bound as null.
      pp.setDate(i++, o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);
      pp.setTime(i++, o.getHora()!=null?new java.sql.Time(o.getHora().getTime()):null);

      // Set before executing so a failing statement shows up in the log with its values.
      lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      // key starts as the affected-row count and is replaced by the generated key if the driver
      // returns one: one inserted row with key 57 yields 57, with no key returned yields 1.
      long key = ps.executeUpdate();
      rs = ps.getGeneratedKeys();
      if (rs.next()) {
        key = rs.getLong(1);
      }
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    // Reached only after an SQLException has been logged.
    return -1;
  }

  @Override
  public int edit(Parametros o) {
    lastQuery = "";
    // Loading the stored row first gives getShortUpdate something to compare with; an unknown id
    // returns -1 before any update is attempted.
    Parametros original = find(o);
    if (original == null) {
      return -1;
    }
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(UPDATE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getNombre());
      pp.setString(i++, o.getDescripcion());
      pp.setString(i++, o.getValor());
      pp.setInt(i++, o.getIdpersonal());
      pp.setDate(i++, o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);
      pp.setTime(i++, o.getHora()!=null?new java.sql.Time(o.getHora().getTime()):null);
      pp.setInt(i++, o.getIdparametro());

      lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
      int key = ps.executeUpdate();
      // After a successful update lastQuery is replaced by a statement naming only the changed
      // columns, or by an empty string when nothing differs.
      if(key >= 0){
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
    return -1;
  }

  @Override
  public int remove(Parametros o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdparametro());

      lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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

  @Override
  public Parametros find(Parametros o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdparametro());

      lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      // No matching row gives null, the same value an SQL error gives.
      if (!rs.next()) {
        return null;
      }
      // A new object from the row replaces the argument; the caller's instance is not filled in.
      o = this.getEntityFromRS(rs);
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

  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    // A null JoinBuilder returns an empty list without opening a connection.
    if(jb == null){
      return new ArrayList<>();
    }
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      // With no criteria the join text runs alone; criteria with values are added after " WHERE ";
      // criteria without values are appended as is, so their text must supply its own leading
      // keywords.
      if(cb == null){
        ps = conn.prepareStatement(jb.toString());
      }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      }else{
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      }
      int i = 1;
      if(cb != null){
        if (cb.getValuesList() != null) {
          // Values are bound in list order starting at placeholder 1, matching the order of
          // placeholders in the prepared criteria.
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      }else{
        lastQuery = jb.toString();
      }
      
      rs = ps.executeQuery();
      while (rs.next()) {
        // Each row gets a fresh iterator over the join list, so the first join's alias names this
        // table's columns and the chain restarts at index 1.
        mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if(mm != null){
          list.add(mm);
        }
      }
      return list;
    }catch(Exception ex){
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    // null signals an error, while a query with no rows returns an empty list.
    return null;
  }  
  
  @Override
  public List<Parametros> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Parametros o = null;
    List<Parametros> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      // Same three statement shapes as the join variant, built on the plain table select.
      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else if (cb != null && (cb.getValuesList() != null && !cb.getValuesList().isEmpty())) {
        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
      } else if (cb != null) {
        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria()); //sin datos
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = FIND_BY_BASE;
      }
      
      rs = ps.executeQuery();
      while (rs.next()) {
        // getEntityFromRS reads unqualified column names, which match the plain SELECT * result.
        o = this.getEntityFromRS(rs);
        if(o != null){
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

  @Override
  public List<Parametros> findAll() {
    // Null criteria take the first branch of findBy, selecting every row.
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
      } else if (cb != null && (cb.getValuesList() != null && !cb.getValuesList().isEmpty())) {
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      } else if (cb != null) {
        ps = conn.prepareStatement(query + cb.getPreparedCriteria()); //sin datos
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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

  @Override
  public int getCount(CriteriaBuilder cb) {
    // Counts over the parametros table with the given criteria.
    return this.getCount(cb, GET_COUNT);
  }

  @Override
  public int getCount() {
    return this.getCount(null);
  }

  @Override
  public java.util.Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    // Uses the database clock rather than the JVM clock; lastQuery is left untouched and the log
    // gets cmd instead.
    String cmd = "SELECT CURRENT_TIMESTAMP";
    try {
      ps = conn.prepareStatement(cmd);
      rs = ps.executeQuery();
      if (!rs.next()) {
        return null;
      }
      java.util.Date o = rs.getTimestamp(1);
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, cmd, Thread.currentThread().getStackTrace());
    } finally {
      
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
      
    }
    return null;
  }

  @Override
  public Parametros getEntityFromRS(ResultSet rs) throws SQLException {
    Parametros o = null;
    // A null result set yields null; by JDBC rules a SQL NULL in an int column becomes 0 here.
    if (rs != null) {
      o = new Parametros();
      o.setIdparametro(rs.getInt("idparametro"));
      o.setNombre(rs.getString("nombre"));
      o.setDescripcion(rs.getString("descripcion"));
      o.setValor(rs.getString("valor"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFecha(rs.getDate("fecha"));
      o.setHora(rs.getTime("hora"));
      return o;
    }
    return null;
  }

  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Parametros o = null;
    if(rs != null && join != null){
      String alias = null;
      if(actual != null){
        alias = actual.getAlias();
      }else{
        if(join.hasNext()){
          Join j = join.next();
          alias = j.getAlias();
        }
      }
      
      o = new Parametros();
      o.setIdparametro(rs.getInt(alias + ".idparametro"));
        index ++;
      o.setNombre(rs.getString(alias + ".nombre"));
        index ++;
      o.setDescripcion(rs.getString(alias + ".descripcion"));
        index ++;
      o.setValor(rs.getString(alias + ".valor"));
        index ++;
      o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
        index ++;
      o.setFecha(rs.getDate(alias + ".fecha"));
        index ++;
      o.setHora(rs.getTime(alias + ".hora"));
        index ++;
      
      if(join.hasNext()){
        Join j = join.next();
        // A join without a DAO class cannot continue the chain, so mapping stops with this
        // exception.
        if(j.getDao() == null){
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      }else{
        mc = new ModelMap(new HashMap<String, Object>());
      }
      mc.addModel(alias, o);
    }
    return mc;
  }
  
  /**
   * Builds a display-only UPDATE naming the columns whose values differ between the stored and new
   * row; it is rendered for lastQuery and never executed. If only valor changes from "5" to "6",
   * the text is "UPDATE cfdinomina.parametros SET valor = ? WHERE idparametro = ?", rendered with
   * "6" and the id.
   */
  private String getShortUpdate(Parametros before, Parametros after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE cfdinomina.parametros SET ";

    if (before.getIdparametro() != after.getIdparametro()) {
      temp += "idparametro = ?, ";
      lista.add(after.getIdparametro());
    }
    if (!before.getNombre().equals(after.getNombre())) {
      temp += "nombre = ?, ";
      lista.add(after.getNombre());
    }
    if (!before.getDescripcion().equals(after.getDescripcion())) {
      temp += "descripcion = ?, ";
      lista.add(after.getDescripcion());
    }
    if (!before.getValor().equals(after.getValor())) {
      temp += "valor = ?, ";
      lista.add(after.getValor());
    }
    if (before.getIdpersonal() != after.getIdpersonal()) {
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    // A non-null old date is compared with equals; the else branch catches the remaining case
    // where exactly one side is null, and two nulls count as unchanged.
    if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
      temp += "fecha = ?, ";
      lista.add(after.getFecha());
    } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
      temp += "fecha = ?, ";
      lista.add(after.getFecha());
    }
    if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
      temp += "hora = ?, ";
      lista.add(after.getHora());
    } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
      temp += "hora = ?, ";
      lista.add(after.getHora());
    }
    // Still equal to the bare prefix means no column changed; otherwise the trailing ", " is cut
    // before the WHERE clause is added.
    if(!temp.equals("UPDATE cfdinomina.parametros SET ")){
      temp = temp.substring(0, temp.length()-2);
      temp += " WHERE idparametro = ?";
      lista.add(after.getIdparametro());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }
  
}
