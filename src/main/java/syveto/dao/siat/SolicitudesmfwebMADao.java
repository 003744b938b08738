/*
 * Reads and writes rows of one siat.solicitudesmfweb table, chosen per instance by the suffix
 * given to setTabla, and maps them to SolicitudesmfwebMA objects or, for joined queries, to
 * ModelMap entries. Each SQL template carries the #&tabla&# placeholder, which is swapped for that
 * suffix before the statement is prepared. Each operation opens its own connection from
 * persistencia for the injected server, binds parameters, stores the rendered SQL in lastQuery,
 * and closes the result set, statement and connection in finally. SQL failures are logged together
 * with lastQuery and come back as -1 or null instead of being thrown. edit calls find first, and
 * the joined findBy passes one shared ResultSet through getMapFromRS of one DAO per join.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.SolicitudesmfwebMA;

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
import java.util.Objects;
import java.util.logging.Level;

public class SolicitudesmfwebMADao implements GenericDao<SolicitudesmfwebMA> {
  
  /**
   * Source of connections; each method calls connect(server) itself and closes the connection
   * before returning, so no connection is held between calls.
   */
  protected Persistencia persistencia;
  protected String server;
  /**
   * Reset to "" at the start of most operations and then set to the SQL text with values filled
   * in, so it describes only the latest call on this instance; getCurrentDate leaves it unchanged.
   */
  protected String lastQuery = "";

  // Suffix of the table name, replaces the #&tabla&# placeholder in the queries
  protected String tabla;
  
  /**
   * Used by getCount(cb) and getCount(); a criteria clause, when present, is appended after it.
   */
  private static final String GET_COUNT      = "SELECT COUNT(*) FROM siat.solicitudesmfweb#&tabla&#";
  private static final String FIND_BY_BASE   = "SELECT * FROM siat.solicitudesmfweb#&tabla&#";
  private static final String FIND_BY_ID     = "SELECT * FROM siat.solicitudesmfweb#&tabla&# WHERE idsolicitudweb = ? AND idsolicitud = ? ";
  /**
   * The first column is given SQL null and the nine placeholders follow in the exact order create
   * binds them, so the bind order must change along with the table's column order.
   */
  private static final String INSERT         = "INSERT INTO siat.solicitudesmfweb#&tabla&# VALUES (null,?,?,?,?,?,?,?,?,?)";
  private static final String DELETE         = "DELETE FROM siat.solicitudesmfweb#&tabla&# WHERE idsolicitudweb = ? AND idsolicitud = ? ";
  /**
   * Eight SET values come first and the two key columns last; edit binds them in that order.
   */
  private static final String UPDATE         = "UPDATE siat.solicitudesmfweb#&tabla&# SET idtiposolicitud = ?, tienecita = ?, idpersonalatendio = ?, solucion = ?, idoficina = ?, fechaalta = ?, horaalta = ?, idordenservicio = ? WHERE idsolicitudweb = ? AND idsolicitud = ?";
  
  @Inject
  public SolicitudesmfwebMADao(Persistencia persistencia, @Named("Server205") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  public String getLastQuery() {
    return lastQuery;
  }
  
  /**
   * Any non-null value clears the tabla == null guard the other methods check. Null or empty
   * becomes the text NULL, so the table is siat.solicitudesmfwebNULL. Because tabla is passed as
   * the replacement to replaceFirst, a $ or backslash in it is read as a regex group reference
   * rather than literal text.
   */
  public void setTabla(String tabla) {
    if (tabla == null || tabla.equals("")) 
      this.tabla = "NULL"; 
    else 
      this.tabla = tabla;
  }
  
  @Override
  public long create(SolicitudesmfwebMA o) {
    if (tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null; 
    Connection conn = persistencia.connect(server);
    try {
      // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to return the new key.
      ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), Statement.RETURN_GENERATED_KEYS);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdsolicitud());
      pp.setInt(i++, o.getIdtiposolicitud());
      pp.setInt(i++, o.getTienecita());
      pp.setInt(i++, o.getIdpersonalatendio());
      pp.setString(i++, o.getSolucion());
      pp.setString(i++, o.getIdoficina());
      // java.util dates are turned into java.sql.Date and Time by their millisecond value; a null
      // stays null.
      pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
      pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
      pp.setInt(i++, o.getIdordenservicio());
      // lastQuery is filled before execution, so a failing statement is logged with its own
      // values.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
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
  public int edit(SolicitudesmfwebMA obj) {
    if (tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
    lastQuery = "";
    // find rewrites lastQuery, and the update below sets it again.
    SolicitudesmfwebMA original = this.find(obj);
    if (original != null)
    {
      SolicitudesmfwebMA o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setInt(i++, o.getIdtiposolicitud());
        pp.setInt(i++, o.getTienecita());
        pp.setInt(i++, o.getIdpersonalatendio());
        pp.setString(i++, o.getSolucion());
        pp.setString(i++, o.getIdoficina());
        pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
        pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
        pp.setInt(i++, o.getIdordenservicio());
        pp.setInt(i++, o.getIdsolicitudweb());
        pp.setInt(i++, o.getIdsolicitud());
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
        int key = ps.executeUpdate();
        // On success, the full statement is replaced by the changed-columns-only form, which is ""
        // when every column already matched the stored row.
        if ( key >= 0) lastQuery = getShortUpdate(original, o);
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
  public int remove(SolicitudesmfwebMA o) {
    if (tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdsolicitudweb());
      pp.setInt(i++, o.getIdsolicitud());
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
      int key = ps.executeUpdate();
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
  public SolicitudesmfwebMA find(SolicitudesmfwebMA o) {
    if (tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdsolicitudweb());
      pp.setInt(i++, o.getIdsolicitud());
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
      rs = ps.executeQuery();
      if (rs.next()) {
        o = getEntityFromRS(rs);
        return o;
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }
  
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    if (jb == null) return new ArrayList<>();
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      // The three branches prefix " WHERE " only when cb has bound values; with no values the
      // criteria text is appended to the SQL as it is.
      if (cb == null) ps = conn.prepareStatement(jb.toString());
      else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      else ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else lastQuery = jb.toString() + cb.getPreparedCriteria();
      } else lastQuery = jb.toString();
      rs = ps.executeQuery();
      while (rs.next()) {
        // A new iterator for each row makes mapping restart from the first join, so this DAO maps
        // the first alias and later joins go to their own DAOs.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) list.add(mm);
      }
      return list;
    } catch (Exception ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }
  
  @Override
  public List<SolicitudesmfwebMA> findBy(CriteriaBuilder cb) {
    if (tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
    lastQuery = "";
    SolicitudesmfwebMA o = null;
    List<SolicitudesmfwebMA> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null) ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
      else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
      else ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
      } else lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) ;
      rs = ps.executeQuery();
      while (rs.next()) {
        o = getEntityFromRS(rs);
        if (o != null) list.add(o);
      }
      return list;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }
  
  @Override
  public List<SolicitudesmfwebMA> findAll() {
    return this.findBy(null);
  }
  
  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    if (tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null) ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
      else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
      else ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
      } else lastQuery = query.replaceFirst("#&tabla&#", tabla);
      rs = ps.executeQuery();
      if (rs.next()) rows = rs.getInt(1);
      return rows;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return -1;
  }
  
  @Override
  public int getCount(CriteriaBuilder cb) {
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
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (rs.next()) {
        java.util.Date o = rs.getTimestamp(1);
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
  public SolicitudesmfwebMA getEntityFromRS(ResultSet rs) throws SQLException {
    SolicitudesmfwebMA o = null;
    if (rs == null) return null;
    o = new SolicitudesmfwebMA();
    
    o.setIdsolicitudweb(rs.getInt("idsolicitudweb"));
    o.setIdsolicitud(rs.getInt("idsolicitud"));
    o.setIdtiposolicitud(rs.getInt("idtiposolicitud"));
    o.setTienecita(rs.getInt("tienecita"));
    o.setIdpersonalatendio(rs.getInt("idpersonalatendio"));
    o.setSolucion(rs.getString("solucion"));
    o.setIdoficina(rs.getString("idoficina"));
    o.setFechaalta(rs.getDate("fechaalta"));
    o.setHoraalta(rs.getTime("horaalta"));
    o.setIdordenservicio(rs.getInt("idordenservicio"));
    return o;
  }

  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    SolicitudesmfwebMA o = null;
    if (rs == null || join == null) return null;
    String alias = null;
    if (actual != null) alias = actual.getAlias();
    else if (join.hasNext()) {
      Join j = join.next();
      alias = j.getAlias();
    }
    o = new SolicitudesmfwebMA();
    
    o.setIdsolicitudweb(rs.getInt(alias + ".idsolicitudweb"));
    index++;
    o.setIdsolicitud(rs.getInt(alias + ".idsolicitud"));
    index++;
    o.setIdtiposolicitud(rs.getInt(alias + ".idtiposolicitud"));
    index++;
    o.setTienecita(rs.getInt(alias + ".tienecita"));
    index++;
    o.setIdpersonalatendio(rs.getInt(alias + ".idpersonalatendio"));
    index++;
    o.setSolucion(rs.getString(alias + ".solucion"));
    index++;
    o.setIdoficina(rs.getString(alias + ".idoficina"));
    index++;
    o.setFechaalta(rs.getDate(alias + ".fechaalta"));
    index++;
    o.setHoraalta(rs.getTime(alias + ".horaalta"));
    index++;
    o.setIdordenservicio(rs.getInt(alias + ".idordenservicio"));
    index++;
    // Recursion: the next join's DAO is fetched from the Guice injector and continues with the
    // same ResultSet and iterator. The last DAO creates the ModelMap, and each level adds its own
    // model under its alias while the calls return. For example, with joins a then b, this reads
    // a.*, the second DAO reads b.* and creates the map, then a is added.
    if (join.hasNext()) {
      Join j = join.next();
      if (j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder." );
      GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
      mc = dao.getMapFromRS(rs, index, join, j);
    } else mc = new ModelMap(new HashMap<>());
    mc.addModel(alias, o);
    return mc;
  }

  // Builds an UPDATE with only the changed columns, used as the logged query
  private String getShortUpdate(SolicitudesmfwebMA before, SolicitudesmfwebMA after) throws SQLException {
    // lista collects the new values in the same order as the placeholders appended to temp.
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE siat.solicitudesmfweb" + tabla + " SET ";
    
    if (before.getIdsolicitudweb() != after.getIdsolicitudweb()) {
      temp += "idsolicitudweb = ?, ";
      lista.add(after.getIdsolicitudweb());
    }
    if (before.getIdsolicitud() != after.getIdsolicitud()) {
      temp += "idsolicitud = ?, ";
      lista.add(after.getIdsolicitud());
    }
    if (before.getIdtiposolicitud() != after.getIdtiposolicitud()) {
      temp += "idtiposolicitud = ?, ";
      lista.add(after.getIdtiposolicitud());
    }
    if (before.getTienecita() != after.getTienecita()) {
      temp += "tienecita = ?, ";
      lista.add(after.getTienecita());
    }
    if (before.getIdpersonalatendio() != after.getIdpersonalatendio()) {
      temp += "idpersonalatendio = ?, ";
      lista.add(after.getIdpersonalatendio());
    }
    if (!Objects.equals(before.getSolucion(), after.getSolucion())) {
      temp += "solucion = ?, ";
      lista.add(after.getSolucion());
    }
    if (!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
      temp += "idoficina = ?, ";
      lista.add(after.getIdoficina());
    }
    // The first branch covers a non-null old value that differs, including a new value of null.
    // The else-if covers an old null with a new non-null value, since that case would throw in
    // equals. Two nulls add nothing.
    if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
      temp += "fechaalta = ?, ";
      lista.add(after.getFechaalta());
    } else if (before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)) {
      temp += "fechaalta = ?, ";
      lista.add(after.getFechaalta());
    }
    // Same null handling as fechaalta, applied to horaalta.
    if (before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())) {
      temp += "horaalta = ?, ";
      lista.add(after.getHoraalta());
    } else if (before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)) {
      temp += "horaalta = ?, ";
      lista.add(after.getHoraalta());
    }
    if (before.getIdordenservicio() != after.getIdordenservicio()) {
      temp += "idordenservicio = ?, ";
      lista.add(after.getIdordenservicio());
    }

    // If temp still equals the bare prefix, nothing changed and "" is returned. Otherwise the last
    // ", " is cut and the two keys are bound in WHERE order. For example, if only solucion
    // changed, the result is UPDATE siat.solicitudesmfwebX SET solucion = ? WHERE idsolicitudweb =
    // ? AND idsolicitud = ? with three values filled in.
    if (!temp.equals("UPDATE siat.solicitudesmfweb" + tabla + " SET ")) {
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE idsolicitudweb = ? AND idsolicitud = ?";
      lista.add(after.getIdsolicitudweb());
      lista.add(after.getIdsolicitud());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    } else return "";
  }
}
