/*
 * Reads and writes rows of the talones.solicitudmaniobrasguias table through JDBC prepared
 * statements, keyed by the pair no_guia and idsolicitud. Every method opens its own connection
 * with persistencia.connect(server) and hands the statement, result set and connection to
 * DBUtils.close in a finally block. Before executing, each method stores the SQL with its
 * parameters filled in as lastQuery, so that a failure can be logged with the statement that
 * caused it. Failures are reported as -1 or null, not as exceptions. getMapFromRS can hand the
 * same row on to the DAO of the next join, which builds one model per table alias.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Solicitudmaniobrasguias;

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

public class SolicitudmaniobrasguiasDao implements GenericDao<Solicitudmaniobrasguias> {
  
  protected Persistencia persistencia;
  protected String server;
  /**
   * Set by nearly every method, usually cleared to "" on entry, and read back through
   * getLastQuery; after a successful edit it holds the shortened UPDATE built by getShortUpdate.
   */
  protected String lastQuery;

  public String getLastQuery() {
    return lastQuery;
  }
  
  /**
   * Guice supplies both arguments; the string bound under the name "Server23" is passed to
   * persistencia.connect on every call, so it chooses the database that each query runs against.
   */
  @Inject
  public SolicitudmaniobrasguiasDao(Persistencia persistencia, @Named("Server23") String server) {
    lastQuery = "";
    this.persistencia = persistencia;
    this.server = server;
  }
  
  private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.solicitudmaniobrasguias";
  private static final String FIND_BY_BASE = "SELECT * FROM talones.solicitudmaniobrasguias";
  /**
   * The key placeholders are bound in the order no_guia, then idsolicitud; DELETE and the WHERE
   * clause of UPDATE use the same order.
   */
  private static final String FIND_BY_ID = "SELECT * FROM talones.solicitudmaniobrasguias "
        + "WHERE no_guia = ? AND idsolicitud = ? ";
  /**
   * There is no column list, so the ten placeholders bind by the table's column order; create must
   * set them in exactly that order.
   */
  private static final String INSERT = "INSERT INTO talones.solicitudmaniobrasguias "
          + "VALUES (?,?,?,?,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM talones.solicitudmaniobrasguias "
          + "WHERE no_guia = ? AND idsolicitud = ? ";
  /**
   * The eight non-key columns come first and the two key columns last, which is the order edit
   * binds them in.
   */
  private static final String UPDATE = "UPDATE talones.solicitudmaniobrasguias " 
          + "SET cla_talon = ?, "
          + "totalguia = ?, "
          + "destinoguia = ?, "
          + "porman = ?, "
          + "importeman = ?, "
          + "fechamod = ?, "
          + "horamod = ?, "
          + "idpersonal = ? " 
          + "WHERE no_guia = ? AND idsolicitud = ?";
  
  @Override
  public long create(Solicitudmaniobrasguias o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      
      pp.setString(i++,     o.getNo_guia());
      pp.setLong(i++,       o.getIdsolicitud());
      pp.setString(i++,     o.getCla_talon());
      pp.setDouble(i++,     o.getTotalguia());
      pp.setString(i++,     o.getDestinoguia());
      pp.setDouble(i++,     o.getPorman());
      pp.setDouble(i++,     o.getImporteman());
      // The date and time fields are copied into java.sql.Date and java.sql.Time from their epoch
      // millis; a null field is bound as null and stored as SQL NULL.
      pp.setDate(i++,       o.getFechamod()   != null ? new Date(o.getFechamod().getTime()) : null);
      pp.setTime(i++,       o.getHoramod()    != null ? new Time(o.getHoramod().getTime()) : null);
      pp.setInt(i++,        o.getIdpersonal());
      
      // Set before executing, so the catch block logs the statement that failed.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      long key = ps.executeUpdate();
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
  public int edit(Solicitudmaniobrasguias obj) {
    lastQuery = "";
    // find looks up the stored row by obj's key and also overwrites lastQuery with its SELECT; the
    // result is kept as the "before" state for getShortUpdate.
    Solicitudmaniobrasguias original = find(obj);
    if (original != null) {
      Solicitudmaniobrasguias o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        
        pp.setString(i++,     o.getCla_talon());
        pp.setDouble(i++,     o.getTotalguia());
        pp.setString(i++,     o.getDestinoguia());
        pp.setDouble(i++,     o.getPorman());
        pp.setDouble(i++,     o.getImporteman());
        pp.setDate(i++,       o.getFechamod()   != null ? new Date(o.getFechamod().getTime()) : null);
        pp.setTime(i++,       o.getHoramod()    != null ? new Time(o.getHoramod().getTime()) : null);
        pp.setInt(i++,        o.getIdpersonal());

        // The key is bound last to match the WHERE clause, so it only selects the row and can
        // never be changed by this UPDATE.
        pp.setString(i++,     o.getNo_guia());
        pp.setLong(i++,       o.getIdsolicitud());
        
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // After a successful update, lastQuery is replaced by a statement that lists only the
        // changed columns; it becomes "" when no column differs.
        if (key >= 0) {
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
    } else {
      return -1;
    }
  }

  @Override
  public int remove(Solicitudmaniobrasguias o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getNo_guia());
      pp.setLong(i++, o.getIdsolicitud());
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
  public Solicitudmaniobrasguias find(Solicitudmaniobrasguias o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getNo_guia());
      pp.setLong(i++, o.getIdsolicitud());
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if (rs.next()) {
        o = getEntityFromRS(rs);
      } else {
        return null;
      }
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      // With bound values, the criteria text goes after " WHERE "; without values, the criteria
      // text is appended directly after the join SQL.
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
        // A fresh iterator is taken for every row, so the mapping of each row starts again from
        // the first join.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) {
          list.add(mm);
        }
      }
      return list;
    } catch (Exception ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public List<Solicitudmaniobrasguias> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Solicitudmaniobrasguias o = null;
    List<Solicitudmaniobrasguias> list = new ArrayList<>();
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
        o = getEntityFromRS(rs);
        if (o != null) {
          list.add(o);
        }
      }
      return list;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public List<Solicitudmaniobrasguias> findAll() {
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
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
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
      String sql = "SELECT CURRENT_TIMESTAMP";
      ps = conn.prepareStatement(sql);
      rs = ps.executeQuery();
      java.util.Date o;
      if (rs.next()) {
        o = rs.getTimestamp(1);
      } else {
        return null;
      }
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public Solicitudmaniobrasguias getEntityFromRS(ResultSet rs) throws SQLException {
    Solicitudmaniobrasguias o;
    if (rs != null) {
      o = new Solicitudmaniobrasguias();
      
      o.setNo_guia(                 rs.getString("no_guia"));
      o.setIdsolicitud(             rs.getLong("idsolicitud"));
      o.setCla_talon(               rs.getString("cla_talon"));
      o.setTotalguia(               rs.getDouble("totalguia"));
      o.setDestinoguia(             rs.getString("destinoguia"));
      o.setPorman(                  rs.getDouble("porman"));
      o.setImporteman(              rs.getDouble("importeman"));
      o.setFechamod(                rs.getDate("fechamod"));
      o.setHoramod(                 rs.getTime("horamod"));
      o.setIdpersonal(              rs.getInt("idpersonal"));
      
      return o;
    } else {
      return null;
    }
  }


  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException { 
    ModelMap mc = null;
    Solicitudmaniobrasguias o = null;
    if (rs != null && join != null) {
      String alias = null;
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Solicitudmaniobrasguias();
      
      o.setNo_guia(                 rs.getString(alias + ".no_guia"));
      // index goes up once per column read, ten in all, so a call that starts at 1 passes 11 to
      // the next DAO, even though columns here are read by name.
      index++;
      o.setIdsolicitud(             rs.getLong(alias + ".idsolicitud"));
      index++;
      o.setCla_talon(               rs.getString(alias + ".cla_talon"));
      index++;
      o.setTotalguia(               rs.getDouble(alias + ".totalguia"));
      index++;
      o.setDestinoguia(             rs.getString(alias + ".destinoguia"));
      index++;
      o.setPorman(                  rs.getDouble(alias + ".porman"));
      index++;
      o.setImporteman(              rs.getDouble(alias + ".importeman"));
      index++;
      o.setFechamod(                rs.getDate(alias + ".fechamod"));
      index++;
      o.setHoramod(                 rs.getTime(alias + ".horamod"));
      index++;
      o.setIdpersonal(              rs.getInt(alias + ".idpersonal"));
      index++;
      
      // When joins remain, the next join's DAO class is obtained from the injector and called
      // recursively. The deepest call creates the ModelMap, and each level adds its own model as
      // the calls return.
      if (join.hasNext()) {
        Join j = join.next();
        if (j.getDao() != null) {
          GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
          mc = dao.getMapFromRS(rs, index, join, j);
        } else {
          // A join without a DAO class cannot be mapped, so the whole row fails; findBy catches
          // this and returns null.
          throw new RuntimeException("Clase dao no puede ser nula al armar un " 
                  + "join, verificar JoinBuilder.");
        }
      } else {
        mc = new ModelMap(new HashMap<>());
      }
      mc.addModel(alias, o);
    }
    return mc;
  }
  
  /**
   * Builds, but never executes, an UPDATE that lists only the columns whose values differ, bound
   * with the after values and rendered with DBUtils for lastQuery. Strings are compared with
   * equals called on before's value, and numbers with !=.
   */
  private String getShortUpdate(Solicitudmaniobrasguias before, Solicitudmaniobrasguias after)
            throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE talones.solicitudmaniobrasguias SET ";
    // edit loads before with after's key, so these two key checks normally find no difference.
    if (!before.getNo_guia().equals(after.getNo_guia())) {
      temp += "no_guia = ?, ";
      lista.add(after.getNo_guia());
    }
    if (before.getIdsolicitud() != after.getIdsolicitud()) {
      temp += "idsolicitud = ?, ";
      lista.add(after.getIdsolicitud());
    }
    if (!before.getCla_talon().equals(after.getCla_talon())) {
      temp += "cla_talon = ?, ";
      lista.add(after.getCla_talon());
    }
    if (before.getTotalguia() != after.getTotalguia()) {
      temp += "totalguia = ?, ";
      lista.add(after.getTotalguia());
    }
    if (!before.getDestinoguia().equals(after.getDestinoguia())) {
      temp += "destinoguia = ?, ";
      lista.add(after.getDestinoguia());
    }
    if (before.getPorman() != after.getPorman()) {
      temp += "porman = ?, ";
      lista.add(after.getPorman());
    }
    if (before.getImporteman() != after.getImporteman()) {
      temp += "importeman = ?, ";
      lista.add(after.getImporteman());
    }
    // The first branch handles a non-null before value that differs. The else branch covers a
    // before value of null with a non-null after value, so a change between null and non-null is
    // still listed.
    if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    } else if (before.getFechamod() != after.getFechamod() && 
        (before.getFechamod() == null || after.getFechamod() == null)) {
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    }
    if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
      temp += "horamod = ?, ";
      lista.add(after.getHoramod());
    } else if (before.getHoramod() != after.getHoramod() && 
        (before.getHoramod() == null || after.getHoramod() == null)) {
      temp += "horamod = ?, ";
      lista.add(after.getHoramod());
    }
    if (before.getIdpersonal() != after.getIdpersonal()) {
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    
    // If the text still equals the bare prefix, nothing changed and "" is returned. Otherwise the
    // trailing ", " is cut off. For example, if only porman changes from 10.0 to 12.5, the result
    // is "... SET porman = ? WHERE no_guia = ? AND idsolicitud = ?" with 12.5 and the key bound.
    if (!temp.equals("UPDATE talones.solicitudmaniobrasguias SET ")) {
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE no_guia = ? AND idsolicitud = ?";
      lista.add(after.getNo_guia());
      lista.add(after.getIdsolicitud());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }
}
