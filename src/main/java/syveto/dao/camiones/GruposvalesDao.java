/*
 * Data access for the camiones.gruposvales table: it inserts, updates, deletes, finds by idgrupo,
 * filters, counts, and maps joined result rows, all through JDBC prepared statements. Each method
 * gets a new connection from persistencia for the injected server name, binds values through
 * PreparedParams or setObject, and closes its resources in finally. Every call that runs a
 * statement first stores the SQL, rendered with its values, in lastQuery, which is then passed to
 * the logger if the call fails. Failures are logged and returned as -1 or null, never thrown. edit
 * runs find first and then replaces lastQuery with an UPDATE that lists only the changed columns.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Gruposvales;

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
import java.util.logging.Level;

/**
 * GruposvalesDao Clase de acceso a datos del modelo camiones.gruposvales
 */
public class GruposvalesDao implements GenericDao<Gruposvales>{

  /**
   * Source of connections; every method calls connect(server) once and closes that connection in
   * its own finally block.
   */
  protected Persistencia persistencia;
  /**
   * Connection target name, bound under the name "Server13" and passed to every connect call.
   */
  protected String server;
  /**
   * Rendered SQL of the latest call; most methods reset it to "" first, so a call that fails early
   * does not leave the previous query here.
   */
  protected String lastQuery = "";

  /**
   * getCount(cb) appends the criteria to this text, the same way findBy does.
   */
  private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.gruposvales";
  private static final String FIND_BY_BASE = "SELECT * FROM camiones.gruposvales";
  private static final String FIND_BY_ID = "SELECT * FROM camiones.gruposvales WHERE idgrupo = ? ";
  /**
   * No column list is given, so the five setX calls in create must follow the table's column
   * order: idgrupo, nombre, idpersonal, fechamod, horamod.
   */
  private static final String INSERT = "INSERT INTO camiones.gruposvales VALUES (?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM camiones.gruposvales WHERE idgrupo = ? ";
  /**
   * idgrupo is the fifth placeholder, so edit binds it after the four SET values.
   */
  private static final String UPDATE = "UPDATE camiones.gruposvales SET nombre = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idgrupo = ?";

  @Inject
  public GruposvalesDao(Persistencia persistencia, @Named("Server13") String server){
    this.persistencia = persistencia;
    this.server = server;
  }

  public String getLastQuery(){
    return lastQuery;
  }

  @Override
  public long create(Gruposvales o){
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdgrupo());
      pp.setString(i++, o.getNombre());
      pp.setInt(i++, o.getIdpersonal());
      // java.util.Date becomes java.sql.Date, and a null date is bound as SQL null.
      pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
      pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
      // Rendered before execution, so the log written when executeUpdate throws shows the
      // statement with its values.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      // executeUpdate returns the count of affected rows, not a generated key, so a one-row insert
      // gives 1.
      long key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      // -1 cannot be a row count, so callers can tell a failure from zero rows.
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  @Override
  public int edit(Gruposvales obj){
    lastQuery = "";
    // The current row is loaded first, which also overwrites lastQuery; if no row matches or find
    // fails, edit returns -1 without updating.
    Gruposvales original = find(obj);
    if (original != null){
      Gruposvales o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setString(i++, o.getNombre());
        pp.setInt(i++, o.getIdpersonal());
        pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
        pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
        // Binds the WHERE idgrupo placeholder last, matching UPDATE.
        pp.setInt(i++, o.getIdgrupo());
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // On success, including 0 rows, lastQuery becomes the short form; e.g. a change to nombre
        // alone gives "UPDATE camiones.gruposvales SET nombre = ? WHERE idgrupo = ?" rendered with
        // the new name and the id, and no changes gives "".
        if (key >= 0){
          lastQuery = getShortUpdate(original, o);
        }
        return key;
      } catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        return -1;
      } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }
    return -1;
  }

  @Override
  public int remove(Gruposvales o){
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      // Only idgrupo is read from the argument; its other fields play no part.
      pp.setInt(i++, o.getIdgrupo());
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      int key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  @Override
  public Gruposvales find(Gruposvales o){
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      // Only idgrupo is read; the result is a new object built from the row, and the caller's
      // object is left as it was.
      pp.setInt(i++, o.getIdgrupo());
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      // Only the first matching row is mapped.
      if (rs.next()){
        o = getEntityFromRS(rs);
        return o;
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    // null is returned both when no row matches and after a logged SQLException.
    return null;
  }

  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    // Without a join builder there is no SELECT text, so an empty list is returned without
    // connecting.
    if (jb == null) {
        return new ArrayList();
    }
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try
    {
        // Three shapes: no criteria runs the bare join; criteria with values gets " WHERE "
        // inserted; criteria with no values is appended as is, so its text must bring its own
        // separator.
        if (cb == null) {
            ps = conn.prepareStatement(jb.toString());
        } else if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
            ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        } else {
            ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        }
        int i = 1;
        if (cb != null) {
            if (cb.getValuesList() != null)
            {
                // Values are bound from position 1 in list order, so they must match the
                // placeholder order in getPreparedCriteria.
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }
            else
            {
                lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
        }
        else {
            lastQuery = jb.toString();
        }
        rs = ps.executeQuery();
        while (rs.next())
        {
            // A fresh iterator for each row makes the getMapFromRS chain start at the first join
            // every time.
            mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
            if (mm != null) {
                list.add(mm);
            }
        }
        return list;
    }
    catch (Exception ex)
    {
        // Catches Exception because getMapFromRS also throws instantiation and access exceptions;
        // null then signals failure, unlike an empty list for no matches.
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    }
    finally
    {
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
    }
    return null;
  }

  @Override
  public List<Gruposvales> findBy(CriteriaBuilder cb){
    lastQuery = "";
    Gruposvales o = null;
    List<Gruposvales> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null){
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
        // Rows are mapped by unqualified column names, which works here because the select covers
        // only this table.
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

  @Override
  public List<Gruposvales> findAll(){
    // With null criteria, findBy runs FIND_BY_BASE unchanged, so this returns every row, or null
    // on error.
    return findBy(null);
  }

  @Override
  public int getCount(CriteriaBuilder cb, String query){
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(query);
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null){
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
          // With no result row, rows stays 0; -1 is kept for errors.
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
  public int getCount(CriteriaBuilder cb){
    return getCount(cb, GET_COUNT);
  }

  @Override
  public int getCount(){
    return getCount(null);
  }

  @Override
  public java.util.Date getCurrentDate(){
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      // Reads the database server's clock, not the JVM's; lastQuery is left alone and the fixed
      // text is logged.
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (rs.next()) {
        // Timestamp extends java.util.Date, so it is returned without conversion.
        java.util.Date o = rs.getTimestamp(1);
        return o;
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  @Override
  public Gruposvales getEntityFromRS(ResultSet rs) throws SQLException {
      // The caller must have moved the cursor with next(); a null result set yields null.
      if (rs != null){
        Gruposvales o = new Gruposvales();
        o.setIdgrupo(rs.getInt("idgrupo"));
        o.setNombre(rs.getString("nombre"));
        o.setIdpersonal(rs.getInt("idpersonal"));
        o.setFechamod(rs.getDate("fechamod"));
        o.setHoramod(rs.getTime("horamod"));
        return o;
      }
      return null;
  }

  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Gruposvales o = null;
    if (rs != null && join != null)
    {
        String alias = null;
        // When called from another DAO, actual is the join that chose this DAO and gives the
        // alias; at the head of the chain, the first join is taken from the iterator.
        if (actual != null) {
            alias = actual.getAlias();
        } else if (join.hasNext()) {
            Join j = join.next();
            alias = j.getAlias();
        }
        o = new Gruposvales();

        // index grows by one per mapped column and is only passed on, so a chain started at 1
        // hands 6 to the next DAO.
        o.setIdgrupo(rs.getInt(alias + ".idgrupo"));index++;
        o.setNombre(rs.getString(alias + ".nombre"));index++;
        o.setIdpersonal(rs.getInt(alias + ".idpersonal"));index++;
        o.setFechamod(rs.getDate(alias + ".fechamod"));index++;
        o.setHoramod(rs.getTime(alias + ".horamod"));index++;
        // Each remaining join's DAO class is resolved through the injector and called recursively;
        // the last link creates the map, and each level adds its model as the calls return.
        if (join.hasNext())
        {
            Join j = join.next();
            if (j.getDao() == null) {
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        }
        else
        {
            // The last link in the chain creates the map that all earlier links fill.
            mc = new ModelMap(new HashMap());
        }
        // Models are keyed by alias, so each join in the builder needs its own alias or entries
        // overwrite one another.
        mc.addModel(alias, o);
    }
    return mc;
  }
  
  // Arma el texto del UPDATE solo con las columnas que cambiaron
  private String getShortUpdate(Gruposvales before, Gruposvales after) throws SQLException {
    ArrayList lista = new ArrayList();
    String temp = "UPDATE camiones.gruposvales SET ";

    // Integers are compared by value, so equal ids add no SET entry.
    if (before.getIdgrupo() != after.getIdgrupo()) {temp += "idgrupo = ?, "; lista.add(after.getIdgrupo());}
if (!before.getNombre().equals(after.getNombre())) {temp += "nombre = ?, "; lista.add(after.getNombre());}
if (before.getIdpersonal() != after.getIdpersonal()) {temp += "idpersonal = ?, "; lista.add(after.getIdpersonal());}
// The first branch covers a non-null old date that differs, including a new null; the else-if
// covers a null old date with a new value; two nulls count as unchanged.
if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
    temp += "fechamod = ?, "; lista.add(after.getFechamod());
} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
    temp += "fechamod = ?, "; lista.add(after.getFechamod());
}
// Same null-aware comparison as fechamod, applied to the time column.
if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
    temp += "horamod = ?, "; lista.add(after.getHoramod());
} else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
    temp += "horamod = ?, "; lista.add(after.getHoramod());
}
    // If any column was added, the trailing ", " (two characters) is cut before the WHERE;
    // otherwise "" means nothing changed.
    if (!temp.equals("UPDATE camiones.gruposvales SET ")) {
        temp = temp.substring(0, temp.length() - 2);
        temp = temp + " WHERE idgrupo = ?"; lista.add(after.getIdgrupo());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }
}
