/*
 * Reads and writes rows of the camiones.gruposocios table as Gruposocios objects. Each public
 * operation opens its own connection through Persistencia for the injected server name, prepares a
 * statement, binds values in column order and records the rendered SQL in lastQuery before running
 * it. It closes all resources in finally. SQLExceptions are logged and turned into -1 or null
 * rather than thrown. edit reads the current row with find first, and after the update it replaces
 * lastQuery with a statement holding only the changed columns. The JoinBuilder variant of findBy
 * builds one ModelMap per row by chaining getMapFromRS through the DAOs named in each Join.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Gruposocios;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Each public query method resets lastQuery on this instance, so callers sharing one instance
 * across threads can see another call's SQL there.
 */
public class GruposociosDao implements GenericDao<Gruposocios>{

  protected Persistencia persistencia;
  /**
   * Server name handed to persistencia.connect on every call; it is injected under the name
   * "Server13".
   */
  protected String server;

  /** Variable para almacenar el ultimo query ejecutado */
  protected String lastQuery = "";
    
  /**
   * Base for getCount(cb); criteria text is appended to it, so it must stay free of a WHERE
   * clause.
   */
  private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.gruposocios";
  private static final String FIND_BY_BASE = "SELECT * FROM camiones.gruposocios";
  private static final String FIND_BY_ID = "SELECT * FROM camiones.gruposocios WHERE idgrupo = ? ";
  /**
   * Has no column list, so values go in table column order; create binds idgrupo, responsable,
   * idpersonal, fechaalta, horaalta, status in that order.
   */
  private static final String INSERT = "INSERT INTO camiones.gruposocios VALUES (?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM camiones.gruposocios WHERE idgrupo = ? ";
  /**
   * idgrupo is the last placeholder, which is why edit binds it after status.
   */
  private static final String UPDATE = "UPDATE camiones.gruposocios SET responsable = ?, idpersonal = ?, fechaalta = ?, horaalta = ?, status = ? WHERE idgrupo = ?";

  @Inject
  public GruposociosDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  public String getLastQuery() {
    return lastQuery;
  }

  @Override
  public long create(Gruposocios o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdgrupo());
      pp.setInt(i++, o.getResponsable());
      pp.setInt(i++, o.getIdpersonal());
      // Copies the millisecond value into a java.sql.Date for JDBC binding; a null date is bound
      // as null.
      pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
      pp.setTime(i++, o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null);
      pp.setInt(i++, o.getStatus());
      // Set before execution so the catch block can log the SQL with its values.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      long key = ps.executeUpdate();
      return key;
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }
    finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  @Override
  public int edit(Gruposocios obj) {
  lastQuery = "";
    Gruposocios original = find(obj);
    if(original != null) {
      Gruposocios o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setInt(i++, o.getResponsable());
        pp.setInt(i++, o.getIdpersonal());
        pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
        pp.setTime(i++, o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null);
        pp.setInt(i++, o.getStatus());
        pp.setInt(i++, o.getIdgrupo());
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // On success lastQuery becomes the short form. Example: idgrupo 5 with only status changed
        // from 1 to 2 gives "UPDATE camiones.gruposocios SET status = ? WHERE idgrupo = ?"
        // rendered with 2 and 5. If no field differs, it becomes "".
        if (key >= 0) {
          lastQuery = getShortUpdate(original, o);
        }
        return key;
      }
      catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        return -1;
      }
      finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }
    else {
      return -1;
    }
  }

  @Override
  public int remove(Gruposocios o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdgrupo());
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      int key = ps.executeUpdate();
      return key;
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }
    finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  @Override
  public Gruposocios find(Gruposocios o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdgrupo());
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if (rs.next()) {
        o = getEntityFromRS(rs);
        return o;
      }
      else {
        return null;
      }
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }
    finally {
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

  lastQuery = "";
  ModelMap mm = null;
  List<ModelMap> list = new ArrayList<>();
  PreparedStatement ps = null;
  ResultSet rs = null;
  Connection conn = persistencia.connect(server);
  try {
    if (cb == null) {
      ps = conn.prepareStatement(jb.toString());
    }
    else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
      ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
    }
    else {
      ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
    }

    int i = 1;
    if (cb != null) {
      if (cb.getValuesList() != null) {
        for (Object value: cb.getValuesList()) {
          // Values are bound by position, so their list order must match the '?' order in
          // getPreparedCriteria.
          ps.setObject(i++, value);
        }
        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
      }
      else {
        lastQuery = jb.toString() + cb.getPreparedCriteria();
      }
    }
    else {
      lastQuery = jb.toString();
    }
    rs = ps.executeQuery();
    while (rs.next()) {
      // Each row starts at index 1 with a fresh iterator over the join list, so the chain always
      // begins at the first join. Rows that yield null are skipped.
      mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
      if(mm != null) {
        list.add(mm);
      }
    }
    return list;
  }
  catch(Exception ex) {
    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    return null;
  }
  finally {
    DBUtils.close(ps);
    DBUtils.close(rs);
    DBUtils.close(conn);
  }
}

  @Override
  public List<Gruposocios> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Gruposocios o = null;
    List<Gruposocios> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      }
      else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
      }
      else {
        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      }

      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for(Object value: cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else {
          lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        }
      }
      else {
        lastQuery = FIND_BY_BASE;
      }

      rs = ps.executeQuery();
      while (rs.next()) {
        o = getEntityFromRS(rs);
        if(o != null) {
          list.add(o);
        }
      }
      return list;
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public List<Gruposocios> findAll() {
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
      }
      else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      }
      else {
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      }

      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value: cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else {
          lastQuery = query + cb.getPreparedCriteria();
        }
      }
      else {
        lastQuery = query;
      }

      rs = ps.executeQuery();
      if (rs.next()) {
        rows = rs.getInt(1);
      }
      return rows;
    }
    catch(SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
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
  public java.util.Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (rs.next()) {
        java.util.Date o = rs.getTimestamp(1);
        return o;
      }
      else {
        return null;  
      }
    }
    catch(SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
      return null;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public Gruposocios getEntityFromRS(ResultSet rs) throws SQLException {
    Gruposocios o = null;
    if (rs != null) {
      o = new Gruposocios();
      o.setIdgrupo(rs.getInt("idgrupo"));
      o.setResponsable(rs.getInt("responsable"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFechaalta(rs.getDate("fechaalta"));
      o.setHoraalta(rs.getTime("horaalta"));
      o.setStatus(rs.getInt("status"));
      return o;
    }
    return null;
  }

  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
  ModelMap mc = null;
  Gruposocios o = null;
  if (rs != null) {
    if(join != null) {
      String alias = null;
      if(actual != null) {
       alias = actual.getAlias();
      }
      else if(join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }

      o = new Gruposocios();
      o.setIdgrupo(rs.getInt(alias + ".idgrupo"));
      index++;
      o.setResponsable(rs.getInt(alias + ".responsable"));
      index++;
      o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
      index++;
      o.setFechaalta(rs.getDate(alias + ".fechaalta"));
      index++;
      o.setHoraalta(rs.getTime(alias + ".horaalta"));
      index++;
      o.setStatus(rs.getInt(alias + ".status"));
      index++;

      if(join.hasNext()) {
        Join j = join.next();
        if(j.getDao() != null) {
          // Resolves the next table's DAO class through the Guice injector so that DAO maps its
          // own columns from the same row.
          GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
          mc = dao.getMapFromRS(rs, index, join, j);
        }
        else {
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
      }
      else {
        mc = new ModelMap(new HashMap<String, Object>());
      }
      mc.addModel(alias, o);
    }
  }
  return mc;
}

  /**
   * Builds an UPDATE listing only the fields where after differs from before, with idgrupo as the
   * WHERE value. Ints are compared with !=, and dates and times with equals when before is
   * non-null. In edit, idgrupo never differs, because original was found by that id.
   */
  private String getShortUpdate(Gruposocios before, Gruposocios after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE camiones.gruposocios SET ";
    if (before.getIdgrupo() != after.getIdgrupo()) {
    temp += "idgrupo = ?, ";
    lista.add(after.getIdgrupo());
  }
  if (before.getResponsable() != after.getResponsable()) {
    temp += "responsable = ?, ";
    lista.add(after.getResponsable());
  }
  if (before.getIdpersonal() != after.getIdpersonal()) {
    temp += "idpersonal = ?, ";
    lista.add(after.getIdpersonal());
  }
  if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
    temp += "fechaalta = ?, ";
    lista.add(after.getFechaalta());
  }
  else if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)) {
      temp += "fechaalta = ?, ";
    lista.add(after.getFechaalta());
  }
  if (before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())) {
    temp += "horaalta = ?, ";
    lista.add(after.getHoraalta());
  }
  else if(before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)) {
      temp += "horaalta = ?, ";
    lista.add(after.getHoraalta());
  }
  if (before.getStatus() != after.getStatus()) {
    temp += "status = ?, ";
    lista.add(after.getStatus());
  }

    // An unchanged prefix means no column differed, so "" is returned instead of a statement.
    if (!temp.equals("UPDATE camiones.gruposocios SET ")) {
      // Removes the trailing ", " left by the last SET clause added.
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE idgrupo = ?";
      lista.add(after.getIdgrupo());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }
}
