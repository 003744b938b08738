/*
 * Maps rows of the rutaslogisticas.cortes_viajes_sucursal table to and from Cortes_viajes_sucursal
 * objects over JDBC. Every method that runs SQL opens its own connection through persistencia for
 * the injected server name, binds values in column order, and closes the result set, statement and
 * connection in a finally block. The SQL text with its values filled in is stored in lastQuery so
 * callers can read it through getLastQuery. SQL errors are logged with that text and reported as
 * -1 or null rather than thrown. The IGNORE flag switches create between a plain and an ignoring
 * insert, and getMapFromRS lets this DAO join a chain of DAOs that fill one ModelMap per joined
 * row.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Cortes_viajes_sucursal;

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
import java.util.Objects;
import java.util.logging.Level;

public class Cortes_viajes_sucursalDao implements GenericDao<Cortes_viajes_sucursal> {

  /**
   * Source of connections; connect(server) is called once per database call.
   */
  protected Persistencia persistencia;
  /**
   * Name passed to persistencia.connect, injected from the "Server23" binding.
   */
  protected String server;
  /**
   * Reset to empty at the start of create, edit, remove, find, findBy and getCount, so a failure
   * before binding leaves it blank; getCurrentDate does not touch it.
   */
  protected String lastQuery = "";
  
  /**
   * Per-instance switch read by create; once set it applies to every later create on this object
   * until it is cleared.
   */
  protected boolean IGNORE = false;

  private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.cortes_viajes_sucursal";
  private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.cortes_viajes_sucursal";
  private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.cortes_viajes_sucursal WHERE id = ? ";
  /**
   * Without a column list, the leading null lets the database assign id, and the nine placeholders
   * must follow the table's column order and the order of the setters in create.
   */
  private static final String INSERT = "INSERT INTO rutaslogisticas.cortes_viajes_sucursal VALUES (null,?,?,?,?,?,?,?,?,?)";
  private static final String INSERT_IGNORE = "INSERT IGNORE INTO rutaslogisticas.cortes_viajes_sucursal VALUES (null,?,?,?,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM rutaslogisticas.cortes_viajes_sucursal WHERE id = ? ";
  /**
   * The id placeholder is the tenth, so edit binds it after the nine data columns.
   */
  private static final String UPDATE = "UPDATE rutaslogisticas.cortes_viajes_sucursal SET id_oficina = ?, dia = ?, dia_fin = ?, orden = ?, estatus = ?, hora_inicio = ?, hora_fin = ?, id_personal = ?, fecha_mod = ? WHERE id = ?";

  @Inject
  public Cortes_viajes_sucursalDao(Persistencia persistencia, @Named("Server23") String server) {
    this.persistencia = persistencia;
    this.server = server;
    IGNORE = false;
  }

  /**
   * After a successful edit this holds the shorter update that lists only changed columns, or is
   * empty if no column changed.
   */
  public String getLastQuery() {
    return lastQuery;
  }

  @Override
  public long create(Cortes_viajes_sucursal o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      if(isIGNORE()){
        ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
      }
      else {
        ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
      }
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++ , o.getId_oficina());
      pp.setInt(i++ , o.getDia());
      pp.setInt(i++ , o.getDia_fin());
      pp.setInt(i++ , o.getOrden());
      pp.setInt(i++ , o.getEstatus());
      // java.util.Date values become java.sql.Time with the same milliseconds; a null getter
      // result is passed on as null.
      pp.setTime(i++ , o.getHora_inicio() != null ? new Time(o.getHora_inicio().getTime()) : null);
      pp.setTime(i++ , o.getHora_fin() != null ? new Time(o.getHora_fin().getTime()) : null);
      pp.setInt(i++ , o.getId_personal());
      pp.setTimestamp(i++ , o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null);
      
      // IGNORE is read again here so the logged text matches the statement that was prepared.
      if(isIGNORE()){
        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
      }
      else {
        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      }
      long key = ps.executeUpdate();
      rs = ps.getGeneratedKeys();
      if (rs.next()) {
        key = rs.getLong(1);
      }
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1;
  }

  @Override
  public int edit(Cortes_viajes_sucursal obj) {
    lastQuery = "";
    Cortes_viajes_sucursal original = find(obj);
    if(original != null){
      Cortes_viajes_sucursal o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setString(i++ , o.getId_oficina());
        pp.setInt(i++ , o.getDia());
        pp.setInt(i++ , o.getDia_fin());
        pp.setInt(i++ , o.getOrden());
        pp.setInt(i++ , o.getEstatus());
        pp.setTime(i++ , o.getHora_inicio() != null ? new Time(o.getHora_inicio().getTime()) : null);
        pp.setTime(i++ , o.getHora_fin() != null ? new Time(o.getHora_fin().getTime()) : null);
        pp.setInt(i++ , o.getId_personal());
        pp.setTimestamp(i++ , o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null);
        pp.setInt(i++ , o.getId());
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // A JDBC update count is never negative, so on success lastQuery is replaced with the diff
        // against the stored row. getShortUpdate's declared SQLException is caught by the handler
        // below.
        if(key >= 0){
          lastQuery = getShortUpdate(original, o);
        }
        return key;
      } catch (SQLException ex) {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }
    return -1;
  }

  @Override
  public int remove(Cortes_viajes_sucursal o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++ , o.getId());
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      int key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1;
  }

  @Override
  public Cortes_viajes_sucursal find(Cortes_viajes_sucursal o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++ , o.getId());
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if (rs.next()) {
        o = getEntityFromRS(rs);
        return o;
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace());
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
      // Values are bound in list order to placeholders 1..n.
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          // The logged text adds " WHERE " whenever the list is non-null, including an empty list,
          // while the prepared text adds it only for a non-empty list.
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = jb.toString();
      }
      rs = ps.executeQuery();

      while (rs.next()) {
        // Each row starts a new iterator from the first join with index 1, so the DAO chain builds
        // one ModelMap per row; null maps are skipped.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) {
          list.add(mm);
        }
      }
      return list;
    } catch (Exception ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  @Override
  public List<Cortes_viajes_sucursal> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Cortes_viajes_sucursal o = null;
    List<Cortes_viajes_sucursal> list = new ArrayList<>();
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
      return list;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  @Override
  public List<Cortes_viajes_sucursal> findAll() {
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
        rows = rs.getInt(1);
      }
      return rows;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace());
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
    // Null criteria counts every row of the table.
    return getCount(null);
  }

  @Override
  public Date getCurrentDate() {
    Date o;
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (rs.next()) {
        o = rs.getTimestamp(1);
        return o;
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  @Override
  public Cortes_viajes_sucursal getEntityFromRS(ResultSet rs) throws SQLException {

    Cortes_viajes_sucursal o = null;
    if (rs != null) {
      o = new Cortes_viajes_sucursal();
      o.setId(rs.getInt("id"));
      o.setId_oficina(rs.getString("id_oficina"));
      o.setDia(rs.getInt("dia"));
      o.setDia_fin(rs.getInt("dia_fin"));
      o.setOrden(rs.getInt("orden"));
      o.setEstatus(rs.getInt("estatus"));
      o.setHora_inicio(rs.getTime("hora_inicio"));
      o.setHora_fin(rs.getTime("hora_fin"));
      o.setId_personal(rs.getInt("id_personal"));
      o.setFecha_mod(rs.getTimestamp("fecha_mod"));
      return o;
    }
    return null;
  }

  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

    ModelMap mc = null;
    Cortes_viajes_sucursal o = null;
    if (rs != null && join != null) {
      String alias = null;
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Cortes_viajes_sucursal();
      o.setId( rs.getInt(alias + ".id"));
      // index goes up once per column, ten times here, so a call that starts at 1 passes 11 on;
      // the columns themselves are still read by label.
      index++;
      o.setId_oficina( rs.getString(alias + ".id_oficina"));
      index++;
      o.setDia( rs.getInt(alias + ".dia"));
      index++;
      o.setDia_fin( rs.getInt(alias + ".dia_fin"));
      index++;
      o.setOrden( rs.getInt(alias + ".orden"));
      index++;
      o.setEstatus( rs.getInt(alias + ".estatus"));
      index++;
      o.setHora_inicio( rs.getTime(alias + ".hora_inicio"));
      index++;
      o.setHora_fin( rs.getTime(alias + ".hora_fin"));
      index++;
      o.setId_personal( rs.getInt(alias + ".id_personal"));
      index++;
      o.setFecha_mod( rs.getTimestamp(alias + ".fecha_mod"));
      index++;
    
      if (join.hasNext()) {
        Join j = join.next();
        if(j.getDao() != null){
          // The next DAO is taken from the injector by the class stored in the Join, so that class
          // must be resolvable there.
          GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
          mc = dao.getMapFromRS(rs, index, join, j);
        }
        else {
          // In findBy this exception is caught and logged, and the whole query returns null.
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
      } else {
        mc = new ModelMap(new HashMap<String, Object>());
      }

      mc.addModel(alias, o);
    }
    return mc;
  }

  /**
   * Builds, for lastQuery only, an UPDATE that lists just the columns whose values differ, with
   * after's values; it is never executed. Primitives are compared with != and the String with
   * Objects.equals. For example, if only orden changed from 2 to 3 on id 9, the result is the SET
   * orden = ? WHERE id = ? text filled with 3 and 9.
   */
  private String getShortUpdate(Cortes_viajes_sucursal before, Cortes_viajes_sucursal after) throws SQLException{
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE rutaslogisticas.cortes_viajes_sucursal SET ";
    if(before.getId() != after.getId()){
      temp += "id = ?, ";
      lista.add(after.getId());
    }
    if(!Objects.equals(before.getId_oficina(), after.getId_oficina())){
      temp += "id_oficina = ?, ";
      lista.add(after.getId_oficina());
    }
    if(before.getDia() != after.getDia()){
      temp += "dia = ?, ";
      lista.add(after.getDia());
    }
    if(before.getDia_fin() != after.getDia_fin()){
      temp += "dia_fin = ?, ";
      lista.add(after.getDia_fin());
    }
    if(before.getOrden() != after.getOrden()){
      temp += "orden = ?, ";
      lista.add(after.getOrden());
    }
    if(before.getEstatus() != after.getEstatus()){
      temp += "estatus = ?, ";
      lista.add(after.getEstatus());
    }
    // The first branch handles a non-null before that differs by Date.equals, including an after
    // of null. The else branch handles a null before with a non-null after; two nulls add nothing.
    if(before.getHora_inicio() != null && !before.getHora_inicio().equals(after.getHora_inicio())){
      temp += "hora_inicio = ?, ";
      lista.add(after.getHora_inicio());
    }
    else if(before.getHora_inicio() != after.getHora_inicio() && (before.getHora_inicio() == null || after.getHora_inicio() == null)){
      temp += "hora_inicio = ?, ";
      lista.add(after.getHora_inicio());
    }
    if(before.getHora_fin() != null && !before.getHora_fin().equals(after.getHora_fin())){
      temp += "hora_fin = ?, ";
      lista.add(after.getHora_fin());
    }
    else if(before.getHora_fin() != after.getHora_fin() && (before.getHora_fin() == null || after.getHora_fin() == null)){
      temp += "hora_fin = ?, ";
      lista.add(after.getHora_fin());
    }
    if(before.getId_personal() != after.getId_personal()){
      temp += "id_personal = ?, ";
      lista.add(after.getId_personal());
    }
    if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())){
      temp += "fecha_mod = ?, ";
      lista.add(after.getFecha_mod());
    }
    else if(before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)){
      temp += "fecha_mod = ?, ";
      lista.add(after.getFecha_mod());
    }
    
    // An unchanged prefix means no column differed, so an empty string is returned.
    if(!temp.equals("UPDATE rutaslogisticas.cortes_viajes_sucursal SET ")){
      // Drops the trailing ", " left by the last column added.
      temp = temp.substring(0, temp.length()-2);
      temp += " WHERE id = ?";
      lista.add(after.getId());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }

  public boolean isIGNORE() {
    return IGNORE;
  }

  public void setIGNORE(boolean IGNORE) {
    this.IGNORE = IGNORE;
  }
}
