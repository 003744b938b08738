/*
 * Reads and writes rows of the seminuevos.socios table over JDBC, turning them into Socios objects
 * or, for joined queries, into ModelMap entries. Each public method opens its own connection from
 * persistencia for the injected server, binds values through PreparedParams, and closes the result
 * set, statement and connection in finally. It stores the rendered SQL in lastQuery before running
 * it, so the log and getLastQuery show the last statement tried. SQLExceptions are logged and
 * turned into -1 or null, not thrown. edit calls find first and, when the update succeeds,
 * replaces lastQuery with a statement that names only the columns that changed.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Socios;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class SociosDao implements GenericDao<Socios> {
  
  /**
   * Source of connections; every method asks it for a new connection to server and closes that
   * connection before returning.
   */
  protected Persistencia persistencia;
  protected String server;
  /**
   * Reset to "" at the start of every method except getCurrentDate, then set to the statement with
   * its values filled in; after a failure it holds the statement that failed.
   */
  protected String lastQuery = "";
  
  
  //~--- Sentences -------------------------------------------------------------
  
  private static final String GET_COUNT =
    "SELECT COUNT(*) FROM seminuevos.socios";
  /**
   * FIND_BY_BASE is the prefix that findBy extends with criteria. FIND_BY_ID matches on both key
   * columns, while FIND_BY_IDPERSONAL matches on idpersonal alone; find picks the second when
   * idusuario is null.
   */
  private static final String FIND_BY_BASE =
    "SELECT * FROM seminuevos.socios",
    FIND_BY_ID =
      "SELECT * FROM seminuevos.socios WHERE idpersonal = ? AND idusuario = ? ",
    FIND_BY_IDPERSONAL =
      "SELECT * FROM seminuevos.socios WHERE idpersonal = ?";
  /**
   * No column list is given, so the twelve placeholders follow the table's own column order and
   * create must bind them in that same order.
   */
  private static final String INSERT =
    "INSERT INTO seminuevos.socios VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  private static final String DELETE =
    "DELETE FROM seminuevos.socios WHERE idpersonal = ? AND idusuario = ? ";
  /**
   * The ten data columns come first and the two key columns come last in WHERE, which is why edit
   * binds idpersonal and idusuario after usados.
   */
  private static final String UPDATE =
    "UPDATE seminuevos.socios SET nombre = ?, mutualidad = ?, cuenta = ?, accisr = ?, licencias = ?, pertrailer = ?, pertorton = ?, perrabon = ?, sinpermiso = ?, usados = ? WHERE idpersonal = ? AND idusuario = ?";
  
  @Inject
  public SociosDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }
  
  public String getLastQuery() {
    return lastQuery;
  }
  
  @Override
  public long create(Socios o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      // JDBC parameters start at 1; each i++ moves to the next placeholder in INSERT order.
      int i = 1;
      pp.setInt(i++, o.getIdpersonal());
      pp.setString(i++, o.getIdusuario());
      pp.setString(i++, o.getNombre());
      pp.setInt(i++, o.getMutualidad());
      pp.setInt(i++, o.getCuenta());
      pp.setInt(i++, o.getAccisr());
      pp.setInt(i++, o.getLicencias());
      pp.setInt(i++, o.getPertrailer());
      pp.setInt(i++, o.getPertorton());
      pp.setInt(i++, o.getPerrabon());
      pp.setInt(i++, o.getSinpermiso());
      pp.setInt(i++, o.getUsados());
      // Set before executing so that a failure logs the statement with its values.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp
        .getParamLIst());
      // executeUpdate returns the number of rows inserted, not a generated key, so a successful
      // insert returns 1 and a logged SQLException returns -1.
      long key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
        Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1;
  }
  
  @Override
  public int edit(Socios obj) {
    lastQuery = "";
    // The current row is needed as the "before" state for getShortUpdate; if find returns null (no
    // row, or a logged error), no update runs and -1 is returned.
    Socios original = this.find(obj);
    if (original != null) {
      Socios o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setString(i++, o.getNombre());
        pp.setInt(i++, o.getMutualidad());
        pp.setInt(i++, o.getCuenta());
        pp.setInt(i++, o.getAccisr());
        pp.setInt(i++, o.getLicencias());
        pp.setInt(i++, o.getPertrailer());
        pp.setInt(i++, o.getPertorton());
        pp.setInt(i++, o.getPerrabon());
        pp.setInt(i++, o.getSinpermiso());
        pp.setInt(i++, o.getUsados());
        pp.setInt(i++, o.getIdpersonal());
        pp.setString(i++, o.getIdusuario());
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp
          .getParamLIst());
        int key = ps.executeUpdate();
        // A successful executeUpdate never returns a negative count, so lastQuery is replaced
        // whenever no exception occurs, even when zero rows matched; if no field differs it
        // becomes "".
        if (key >= 0) //entonces no hay error
          lastQuery = this.getShortUpdate(original, o);
        return key;
      } catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
          Thread.currentThread().getStackTrace());
      } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }
    return -1;
  }
  
  @Override
  public int remove(Socios o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdpersonal());
      pp.setString(i++, o.getIdusuario());
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp
        .getParamLIst());
      int key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
        Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1;
  }
  
  @Override
  public Socios find(Socios o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      // The query depends on idusuario: with it the lookup is by both keys, without it only
      // idpersonal is bound. The same test decides how many values are bound below.
      ps = conn
        .prepareStatement(o.getIdusuario() != null ? FIND_BY_ID : FIND_BY_IDPERSONAL);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdpersonal());
      if (o.getIdusuario() != null)
        pp.setString(i++, o.getIdusuario());
      lastQuery = DBUtils.getQueryFromprepareStatement((o.getIdusuario() != null ? FIND_BY_ID : FIND_BY_IDPERSONAL), pp
        .getParamLIst());
      rs = ps.executeQuery();
      // Only the first row is mapped; when the lookup is by idpersonal alone and several rows
      // match, the query sets no order for choosing among them.
      if (!rs.next()) {
        return null;
      }
      // Reassigns the local parameter only, so the caller's object is left unchanged and a new
      // Socios is returned.
      o = getEntityFromRS(rs);
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
        Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }
  
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    // A null JoinBuilder returns an empty list at once, without opening a connection or resetting
    // lastQuery.
    if (jb == null)
      return new ArrayList<>();
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null)
        ps = conn.prepareStatement(jb.toString());
      else {
        // " WHERE " is added only when the criteria carries values; otherwise the criteria text is
        // appended as is, so it must bring its own leading space and keywords.
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
          ps = conn
            .prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        else
          ps = conn
            .prepareStatement(jb.toString() + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb == null)
        lastQuery = jb.toString();
      else {
        if (cb.getValuesList() != null) {
          // Values are bound in list order, so the list must line up with the placeholders in
          // getPreparedCriteria.
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(jb
            .toString() + " WHERE " + cb.getPreparedCriteria(), cb
              .getValuesList());
        } else
          lastQuery = jb.toString() + cb.getPreparedCriteria();
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        // Each row gets a fresh iterator over the join list starting at index 1, so every row
        // walks the whole join chain and yields one ModelMap.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null)
          list.add(mm);
      }
      return list;
    } catch (Exception ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
        Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }
  
  @Override
  public List<Socios> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Socios o = null;
    List<Socios> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null)
        ps = conn.prepareStatement(FIND_BY_BASE);
      else {
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
          ps = conn
            .prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
        else
          ps = conn
            .prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb == null)
        lastQuery = FIND_BY_BASE;
      else {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb
            .getPreparedCriteria(), cb.getValuesList());
        } else
          lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        o = getEntityFromRS(rs);
        if (o != null)
          list.add(o);
      }
      return list;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
        Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }
  
  //~--- get any row ---------------------------------------------------------
  
  @Override
  public List<Socios> findAll() {
    // A null criteria takes the branch that runs FIND_BY_BASE with no filter.
    return findBy(null);
  }
  
  //~--- get count rows ------------------------------------------------------
  
  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null)
        ps = conn.prepareStatement(query);
      else {
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
          ps = conn
            .prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
        else
          ps = conn
            .prepareStatement(query + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb == null)
        lastQuery = query;
      else {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb
            .getValuesList());
        } else
          lastQuery = query + cb.getPreparedCriteria();
      }
      rs = ps.executeQuery();
      if (rs.next()) {
        rows = rs.getInt(1);
      }
      return rows;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
        Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return -1;
  }
  
  @Override
  public int getCount(CriteriaBuilder cb) {
    // Counts with the fixed COUNT(*) statement, filtered by cb when cb is given.
    return getCount(cb, GET_COUNT);
  }
  
  @Override
  public int getCount() {
    return getCount(null);
  }
  
  //~--- get db current date -------------------------------------------------
  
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
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }
  
  //~--- mappers -------------------------------------------------------------
  
  @Override
  public Socios getEntityFromRS(ResultSet rs) throws SQLException {
    Socios o = null;
    if (rs != null) {
      o = new Socios();
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setIdusuario(rs.getString("idusuario"));
      o.setNombre(rs.getString("nombre"));
      o.setMutualidad(rs.getInt("mutualidad"));
      o.setCuenta(rs.getInt("cuenta"));
      o.setAccisr(rs.getInt("accisr"));
      o.setLicencias(rs.getInt("licencias"));
      o.setPertrailer(rs.getInt("pertrailer"));
      o.setPertorton(rs.getInt("pertorton"));
      o.setPerrabon(rs.getInt("perrabon"));
      o.setSinpermiso(rs.getInt("sinpermiso"));
      o.setUsados(rs.getInt("usados"));
    } else
      return null;
    return o;
  }
  
  /**
   * Maps one row of a joined query into a chain of models. The alias comes from actual when given;
   * otherwise the next join is taken from the iterator. If there is neither, alias stays null and
   * the labels become "null.idpersonal" and so on. index goes up once per column read, twelve in
   * all (1 becomes 13), and is passed to the next DAO; here it is only counted, since columns are
   * read by label.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
    Join actual) throws SQLException, InstantiationException,
      IllegalAccessException {
    ModelMap mc = null;
    Socios o = null;
    if (rs != null && join != null) {
      String alias = null;
      if (actual != null)
        alias = actual.getAlias();
      else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Socios();
      o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
      index++;
      o.setIdusuario(rs.getString(alias + ".idusuario"));
      index++;
      o.setNombre(rs.getString(alias + ".nombre"));
      index++;
      o.setMutualidad(rs.getInt(alias + ".mutualidad"));
      index++;
      o.setCuenta(rs.getInt(alias + ".cuenta"));
      index++;
      o.setAccisr(rs.getInt(alias + ".accisr"));
      index++;
      o.setLicencias(rs.getInt(alias + ".licencias"));
      index++;
      o.setPertrailer(rs.getInt(alias + ".pertrailer"));
      index++;
      o.setPertorton(rs.getInt(alias + ".pertorton"));
      index++;
      o.setPerrabon(rs.getInt(alias + ".perrabon"));
      index++;
      o.setSinpermiso(rs.getInt(alias + ".sinpermiso"));
      index++;
      o.setUsados(rs.getInt(alias + ".usados"));
      index++;
      // The next join is taken from the iterator here and passed as actual, so the next DAO uses
      // it for its alias without advancing the iterator again. The DAO class is resolved through
      // the injector, and its returned map receives this model. The last DAO in the chain starts
      // an empty ModelMap, so models are added from the end of the chain back to the start.
      if (join.hasNext()) {
        Join j = join.next();
        if (j.getDao() != null) {
          GenericDao dao = (GenericDao) InjectorContainer.getInject()
            .getInstance(j.getDao());
          mc = dao.getMapFromRS(rs, index, join, j);
        } else
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
      } else
        mc = new ModelMap(new HashMap<>());
      mc.addModel(alias, o);
    }
    return mc;
  }
  
  //~--- UPDTATE specific ----------------------------------------------------
  
  private String getShortUpdate(Socios before, Socios after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE seminuevos.socios SET ";
    if (before.getIdpersonal() != (after.getIdpersonal())) {
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    if (!before.getIdusuario().equals(after.getIdusuario())) {
      temp += "idusuario = ?, ";
      lista.add(after.getIdusuario());
    }
    if (!before.getNombre().equals(after.getNombre())) {
      temp += "nombre = ?, ";
      lista.add(after.getNombre());
    }
    if (before.getMutualidad() != (after.getMutualidad())) {
      temp += "mutualidad = ?, ";
      lista.add(after.getMutualidad());
    }
    if (before.getCuenta() != (after.getCuenta())) {
      temp += "cuenta = ?, ";
      lista.add(after.getCuenta());
    }
    if (before.getAccisr() != (after.getAccisr())) {
      temp += "accisr = ?, ";
      lista.add(after.getAccisr());
    }
    if (before.getLicencias() != (after.getLicencias())) {
      temp += "licencias = ?, ";
      lista.add(after.getLicencias());
    }
    if (before.getPertrailer() != (after.getPertrailer())) {
      temp += "pertrailer = ?, ";
      lista.add(after.getPertrailer());
    }
    if (before.getPertorton() != (after.getPertorton())) {
      temp += "pertorton = ?, ";
      lista.add(after.getPertorton());
    }
    if (before.getPerrabon() != (after.getPerrabon())) {
      temp += "perrabon = ?, ";
      lista.add(after.getPerrabon());
    }
    if (before.getSinpermiso() != (after.getSinpermiso())) {
      temp += "sinpermiso = ?, ";
      lista.add(after.getSinpermiso());
    }
    if (before.getUsados() != (after.getUsados())) {
      temp += "usados = ?, ";
      lista.add(after.getUsados());
    }
    if (!temp.equals("UPDATE seminuevos.socios SET ")) {
      // quitar la ultima coma ,
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE idpersonal = ? AND idusuario = ?";
      // The key values come from after, in the order of the WHERE placeholders.
      lista.add(after.getIdpersonal());
      lista.add(after.getIdusuario());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    // Returned when no column changed, so edit leaves lastQuery empty after such an update.
    return "";
  }
}
