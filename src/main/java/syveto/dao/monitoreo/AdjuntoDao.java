/*
 * Reads and writes rows of the monitoreo.adjunto table and maps each row to an Adjunto with nine
 * columns, or back from one. Each method that runs SQL opens its own connection through
 * persistencia for the configured server name. It runs one prepared statement, then closes the
 * statement, result set and connection in a finally block. The SQL-running methods other than
 * getCurrentDate store a rendered copy of their statement in lastQuery before executing it; the
 * error log reuses that copy and getLastQuery exposes it afterwards. Failures are logged and
 * turned into sentinel returns: -1 for counts and writes, null for lookups and lists. The
 * join-aware findBy walks a chain of DAOs through getMapFromRS, so one result row can fill several
 * models.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Adjunto;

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

public class AdjuntoDao implements GenericDao<Adjunto> {

  /**
   * Supplies a new connection for the name held in server on every call; each method closes the
   * connection it opened.
   */
  protected Persistencia persistencia;
  protected String server;
  /**
   * Holds the rendered text of the statement this instance built most recently, with bound values
   * substituted. Most calls reset it to empty first, so after a failure it holds what was being
   * run. It belongs to the instance, so it reflects whichever call last set it.
   */
  protected String lastQuery ="";
  
  private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.adjunto";
  
   private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.adjunto";
  
  private static final String FIND_BY_ID = "SELECT * FROM monitoreo.adjunto WHERE adjunto = ?";

  /**
   * The statement names no columns, so the nine placeholders must follow the table's own column
   * order; create binds them in the same order as the UPDATE's SET list.
   */
  private static final String INSERT = "INSERT INTO monitoreo.adjunto VALUES (?,?,?,?,?,?,?,?,?)";

  private static final String DELETE = "DELETE FROM monitoreo.adjunto WHERE adjunto = ?";

  /**
   * Ten placeholders: the nine new values in the same order as INSERT, then the key of the row to
   * change.
   */
  private static final String UPDATE = "UPDATE monitoreo.adjunto SET idsiniestro_unidad = ?, nombre = ?, size = ?, adjunto = ?, ruta = ?, estatus = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE adjunto = ?";

  /**
   * Guice supplies the server name bound under the name "Server13".
   */
  @Inject
  public AdjuntoDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  public String getLastQuery() {
    return lastQuery;
  }

    /**
     * Binds the nine fields in table order and returns the row count reported by executeUpdate (1
     * for one inserted row), not a generated key; -1 means an SQLException was logged.
     */
    @Override
  public long create(Adjunto o) {    lastQuery ="";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
  pp.setInt(i++, o.getIdsiniestro_unidad());
  pp.setString(i++, o.getNombre());
  pp.setDouble(i++, o.getSize());
  pp.setInt(i++, o.getAdjunto());
  pp.setString(i++, o.getRuta());
  pp.setInt(i++, o.getEstatus());
  // The java.util dates are converted to java.sql.Date and java.sql.Time through their epoch
  // milliseconds, and a null getter value is bound as SQL null.
  pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
  pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
  pp.setInt(i++, o.getIdpersonal());
       // Rendered before executing, so the log in the catch block shows the statement that failed.
       lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
   long key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
     LoggerUtils.printLog(
          getClass(),
          Level.SEVERE,
          ex,
          lastQuery,
          Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }

  }

    /**
     * Looks the row up first by obj's adjunto and returns -1 without touching the table when it is
     * absent or the lookup fails. find opens and closes its own connection before this one opens,
     * and it resets lastQuery.
     */
    @Override
  public int edit(Adjunto obj) {    lastQuery ="";
    Adjunto original = find(obj);
    if (original != null) {
      Adjunto o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
  pp.setInt(i++, o.getIdsiniestro_unidad());
  pp.setString(i++, o.getNombre());
  pp.setDouble(i++, o.getSize());
  pp.setInt(i++, o.getAdjunto());
  pp.setString(i++, o.getRuta());
  pp.setInt(i++, o.getEstatus());
  pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
  pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
  pp.setInt(i++, o.getIdpersonal());
  // The WHERE key is the adjunto read back by find, so it is the row that the lookup matched.
  pp.setInt(i++, original.getAdjunto());
         lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
    int key = ps.executeUpdate();
        if (key >= 0) {
          // On success lastQuery holds the short form from getShortUpdate instead of the full
          // ten-parameter statement. It becomes an empty string when no field differs from the
          // stored row.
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
        return -1;
      } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    } else {
      return -1;
    }
  }

    /**
     * Deletes by adjunto only and returns the number of rows removed: 0 when no row has that key,
     * -1 after a logged SQLException.
     */
    @Override
  public int remove(Adjunto o) {    lastQuery ="";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getAdjunto());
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
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

    /**
     * Only o's adjunto is used. It returns a new Adjunto built from the first matching row, or
     * null when nothing matches or an SQLException occurs; reassigning the parameter leaves the
     * caller's object unchanged.
     */
    @Override
  public Adjunto find(Adjunto o) {
    lastQuery ="";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getAdjunto());
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      // next() must come first because getEntityFromRS reads the current row without moving the
      // cursor.
      if (!rs.next()) {
        return null;
      }
      o = getEntityFromRS(rs);
      return o;
    } catch (SQLException ex) {
  LoggerUtils.printLog(
          getClass(),
          Level.SEVERE,
          ex,
          lastQuery,
          Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

    /**
     * Builds SQL from the JoinBuilder text plus optional criteria and maps each row into a
     * ModelMap holding one model per join alias. A null jb gives an empty list. Any exception,
     * including reflection failures from the join chain, is logged and gives null.
     */
    @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {    
      if(jb ==null){
            return new  ArrayList<>();
      }  
      lastQuery ="";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      // There are three cases. With no criteria, the join text is used alone. With a non-empty
      // values list, criteria are joined with " WHERE ". With a null or empty values list, the
      // criteria text is appended as is, with no separator.
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      }
      int i = 1;      
      if (cb != null) {        
            if(cb.getValuesList() != null){
            // Values are bound by position from 1 in list order, so their count and order must
            // match the ? marks in getPreparedCriteria.
            for (Object value : cb.getValuesList()) {
                ps.setObject(i++, value);
            }
            lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList()); 
             }else{
                lastQuery =jb.toString()+  cb.getPreparedCriteria();
            }
       }else{
           lastQuery =jb.toString();
       }
            
      rs = ps.executeQuery();
      
      while (rs.next()) {

        // A fresh iterator for each row restarts the join chain: the first join's alias is taken
        // for this table and later joins go to their own DAOs, starting from column index 1.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

    /**
     * Same criteria handling as the join version but over FIND_BY_BASE, with each row mapped by
     * plain column names; no match gives an empty list and an SQLException gives null.
     */
    @Override
  public List<Adjunto> findBy(CriteriaBuilder cb) {
      lastQuery ="";
    Adjunto o = null;
    List<Adjunto> list = new ArrayList<>();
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
            if(cb.getValuesList() != null){
            for (Object value : cb.getValuesList()) {
                ps.setObject(i++, value);
            }
             lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList()); 
             }else{
                lastQuery =FIND_BY_BASE+  cb.getPreparedCriteria();
            }
       }else{
           lastQuery =FIND_BY_BASE;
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
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

    /**
     * Null criteria leaves FIND_BY_BASE without a filter, so every row is returned.
     */
    @Override
  public List<Adjunto> findAll() {
    return findBy(null);
  }

    /**
     * query is the base text and must select the count in its first column; criteria are appended
     * as in findBy. Returns that count, 0 if no row comes back, -1 after a logged SQLException.
     */
    @Override
  public int getCount(CriteriaBuilder cb, String query) {
      lastQuery ="";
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
            if(cb.getValuesList() != null){
            for (Object value : cb.getValuesList()) {
                ps.setObject(i++, value);
            }
             lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList()); 
             }else{
                lastQuery =query+  cb.getPreparedCriteria();
            }
       }else{
           lastQuery =query;
       }
      rs = ps.executeQuery();
      // Only the first column of the first row is read.
      if (rs.next()) {        rows = rs.getInt(1);
      }
      return rows;
    } catch (SQLException ex) {
    LoggerUtils.printLog(
          getClass(),
          Level.SEVERE,
          ex,
          lastQuery,
          Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

    /**
     * Counts the rows of monitoreo.adjunto matching cb; a null cb counts all of them.
     */
    @Override
  public int getCount(CriteriaBuilder cb) {
    return getCount(cb, GET_COUNT);
  }

    @Override
  public int getCount() {
    return getCount(null);
  }

    /**
     * Takes the time from the database server's clock, not the JVM's. The Timestamp is returned as
     * a java.util.Date, its superclass, or null when no row comes back or on error. lastQuery is
     * left untouched and the literal query is logged.
     */
    @Override
  public java.util.Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    String query = "SELECT CURRENT_TIMESTAMP";
    try {
      ps = conn.prepareStatement(query);
      rs = ps.executeQuery();
      if (!rs.next()) {
        return null;
      }
      java.util.Date o = rs.getTimestamp(1);
      return o;
    } catch (SQLException ex) {   LoggerUtils.printLog(
          getClass(),
          Level.SEVERE,
          ex,
         query,
          Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

    /**
     * Reads the current row by plain column names, so the caller must position the cursor. SQL
     * NULL gives 0 for the numeric columns and null for the date and time; a null rs gives null.
     */
    @Override
  public Adjunto getEntityFromRS(ResultSet rs) throws SQLException {
    Adjunto o = null;
    if (rs != null) {
      o = new Adjunto();
  o.setIdsiniestro_unidad(rs.getInt("idsiniestro_unidad"));
  o.setNombre(rs.getString("nombre"));
  o.setSize(rs.getDouble("size"));
  o.setAdjunto(rs.getInt("adjunto"));
  o.setRuta(rs.getString("ruta"));
  o.setEstatus(rs.getInt("estatus"));
  o.setFechamod(rs.getDate("fechamod"));
  o.setHoramod(rs.getTime("horamod"));
  o.setIdpersonal(rs.getInt("idpersonal"));
      return o;
    } else {
      return null;
    }
  }

    /**
     * Maps one joined row recursively. The alias comes from actual when a previous DAO passed its
     * join in; otherwise the first join is taken from the iterator. If a join remains after the
     * columns are read, its DAO is obtained from the injector and called with the same shared
     * iterator, so joins are consumed in JoinBuilder order. The innermost call creates the
     * ModelMap and each level adds its model as the calls return. Null rs or join gives null.
     */
    @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Adjunto o = null;
    if (rs != null && join != null) {
      String alias = null;      
      if (actual != null) {    
        alias = actual.getAlias();
      } else if (join.hasNext()) {        
        Join j = join.next();        
        alias = j.getAlias();
      }
      o = new Adjunto();
  o.setIdsiniestro_unidad(rs.getInt(alias + ".idsiniestro_unidad"));
  // index counts the columns consumed, nine per table, and is handed to the next DAO; here columns
  // are found by name, so it is only advanced. Starting at 1, the next DAO receives 10.
  index++;
  o.setNombre(rs.getString(alias + ".nombre"));
  index++;
  o.setSize(rs.getDouble(alias + ".size"));
  index++;
  o.setAdjunto(rs.getInt(alias + ".adjunto"));
  index++;
  o.setRuta(rs.getString(alias + ".ruta"));
  index++;
  o.setEstatus(rs.getInt(alias + ".estatus"));
  index++;
  o.setFechamod(rs.getDate(alias + ".fechamod"));
  index++;
  o.setHoramod(rs.getTime(alias + ".horamod"));
  index++;
  o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
  index++;      
      if (join.hasNext()) {            
        Join j = join.next();        
        // A join with no DAO class cannot be mapped; the RuntimeException propagates to findBy,
        // which logs it and returns null.
        if (j.getDao() == null) {
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());      
        mc = dao.getMapFromRS(rs, index, join, j);
      } else {
        mc = new ModelMap(new HashMap<>());
      }      
      // Added after the recursive call so the nested map already exists; the model is keyed by
      // this table's alias.
      mc.addModel(alias, o);
    }
    return mc;
  }


   /**
    * This builds an UPDATE text listing only the changed columns, with values taken from after. It
    * is used only for lastQuery and is never executed. For example, if only nombre and estatus
    * change, the result is "UPDATE monitoreo.adjunto SET nombre = ?, estatus = ? WHERE
    * adjunto = ?" rendered with the new values.
    */
   private String getShortUpdate(Adjunto before, Adjunto after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE monitoreo.adjunto SET ";
    // Each differing field appends "column = ?, " and adds its new value, keeping placeholders and
    // list entries in the same order.
    if (before.getIdsiniestro_unidad() != after.getIdsiniestro_unidad()) {
      temp += "idsiniestro_unidad = ?, ";
      lista.add(after.getIdsiniestro_unidad());
    }
    if (!before.getNombre().equals(after.getNombre())) {
      temp += "nombre = ?, ";
      lista.add(after.getNombre());
    }
    if (before.getSize() != after.getSize()) {
      temp += "size = ?, ";
      lista.add(after.getSize());
    }
    if (before.getAdjunto() != after.getAdjunto()) {
      temp += "adjunto = ?, ";
      lista.add(after.getAdjunto());
    }
    if (!before.getRuta().equals(after.getRuta())) {
      temp += "ruta = ?, ";
      lista.add(after.getRuta());
    }
    if (before.getEstatus() != after.getEstatus()) {
      temp += "estatus = ?, ";
      lista.add(after.getEstatus());
    }
    // When before has a date, dates are compared by value with equals. The else branch catches
    // before null with after set: before null and after set adds the column, while both null adds
    // nothing.
    if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    }
    if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
      temp += "horamod = ?, ";
      lista.add(after.getHoramod());
    } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
      temp += "horamod = ?, ";
      lista.add(after.getHoramod());
    }
    if (before.getIdpersonal() != after.getIdpersonal()) {
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    // An unchanged prefix means nothing differed, so an empty string is returned. Otherwise the
    // trailing ", " (two characters) is cut before WHERE is added, and the key value goes last to
    // match its placeholder.
    if (!temp.equals("UPDATE monitoreo.adjunto SET ")) {
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE adjunto = ?";
      lista.add(after.getAdjunto());
      return DBUtils.getQueryFromprepareStatement(temp, lista);

    } else {
      return "";
    }
  }
}
