/*
 * Reads and writes rows of the contasucursales.abono table through JDBC, turning each row into an
 * Abono. Each method that runs SQL gets a fresh connection from the injected Persistencia for the
 * configured server, binds values through PreparedParams or setObject, and closes the statement,
 * result set and connection in finally. Each call stores the SQL it ran, with values filled in, in
 * lastQuery; edit then replaces it with an UPDATE listing only the columns that changed. The query
 * methods log a SQLException and return -1 or null instead of throwing. getMapFromRS walks the
 * joins of a JoinBuilder so that each joined DAO adds its own entity to one ModelMap.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Abono;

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

public class AbonoDao implements GenericDao<Abono>{
  protected Persistencia persistencia;
  /**
   * Server name, bound by Guice under the name "Server13"; it is passed to persistencia.connect on
   * every call.
   */
  protected String server;
  /**
   * Instance state rewritten at the start of most calls, so it only describes the most recent call
   * on this instance; getLastQuery exposes it.
   */
  protected String lastQuery = "";
  private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.abono";
  private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.abono";
  private static final String FIND_BY_ID = "SELECT * FROM contasucursales.abono WHERE idabono = ? ";
  /**
   * No column list is given, so the 13 placeholders follow the table's column order; create must
   * bind values in exactly that order.
   */
  private static final String INSERT = "INSERT INTO contasucursales.abono VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM contasucursales.abono WHERE idabono = ? ";
  /**
   * idabono is the last placeholder because it feeds the WHERE clause; edit binds it after the 12
   * SET values.
   */
  private static final String UPDATE = "UPDATE contasucursales.abono SET idoficina = ?, idcuenta = ?, idcliente = ?, idoficinacliente = ?, idpoliza = ?, idinforme = ?, tabla = ?, fecha_cap = ?, importe = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idabono = ?";

  /**
   * Guice builds this DAO, supplying the Persistencia and the string bound to "Server13".
   */
  @Inject
  public AbonoDao(Persistencia persistencia,@Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }
  public String getLastQuery(){ return lastQuery; }

  /**
   * Inserts the entity with its own idabono. Null dates and times are bound as SQL NULL. The
   * method returns executeUpdate's affected-row count, so a successful insert gives 1. A
   * SQLException gives -1.
   */
  public long create(Abono o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setLong(i++,o.getIdabono());
      pp.setString(i++,o.getIdoficina());
      pp.setString(i++,o.getIdcuenta());
      pp.setInt(i++,o.getIdcliente());
      pp.setString(i++,o.getIdoficinacliente());
      pp.setLong(i++,o.getIdpoliza());
      pp.setInt(i++,o.getIdinforme());
      pp.setString(i++,o.getTabla());
      pp.setDate(i++,o.getFecha_cap() != null ? new java.sql.Date(o.getFecha_cap().getTime()) : null);
      pp.setDouble(i++,o.getImporte());
      pp.setInt(i++,o.getIdpersonal());
      pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
      pp.setTime(i++,o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
      // Built before execution so the log in the catch block can show the failing statement with
      // its values.
      this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
      long key = ps.executeUpdate();
      return key;
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }
    finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  /**
   * Updates only when find locates a row with the same idabono. A missing row returns -1 without
   * touching the table. find opens and closes its own connection first, and then this method opens
   * a second one.
   */
  public int edit(Abono obj) {
    lastQuery = "";
    final Abono original;
    original = this.find(obj);
    if (original != null) {
      final Abono o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setString(i++,o.getIdoficina());
        pp.setString(i++,o.getIdcuenta());
        pp.setInt(i++,o.getIdcliente());
        pp.setString(i++,o.getIdoficinacliente());
        pp.setLong(i++,o.getIdpoliza());
        pp.setInt(i++,o.getIdinforme());
        pp.setString(i++,o.getTabla());
        pp.setDate(i++,o.getFecha_cap() != null ? new java.sql.Date(o.getFecha_cap().getTime()) : null);
        pp.setDouble(i++,o.getImporte());
        pp.setInt(i++,o.getIdpersonal());
        pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
        pp.setTime(i++,o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
        pp.setLong(i++,o.getIdabono());
        this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
        int key = ps.executeUpdate();
        // executeUpdate never returns a negative count, so after a successful update lastQuery
        // always holds the diff form. That form is empty when no column differs.
        if (key >= 0) {
          this.lastQuery = getShortUpdate(original,o);
        }
        return key;
      }
      catch (SQLException ex) {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        return -1;
      }
      finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }
    return -1;
  }

  /**
   * Deletes by idabono only; other fields of the argument are ignored. Returns the affected-row
   * count, which is 0 when no row matched, or -1 on error.
   */
  public int remove(Abono o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setLong(i++,o.getIdabono());
      this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
      int key = ps.executeUpdate();
      return key;
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }
    finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  /**
   * Returns a new Abono built from the stored row, not the argument. Returns null both when no row
   * has that idabono and when the query fails.
   */
  public Abono find(Abono o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setLong(i++,o.getIdabono());
      this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
      rs = ps.executeQuery();
      // idabono is the WHERE key, so only the first row is read.
      if (!rs.next()) {
        return null;
      }
      o = getEntityFromRS(rs);
      return o;
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * Runs the JoinBuilder's SELECT text, optionally filtered by the criteria, and returns one
   * ModelMap per row. A null jb returns an empty list. Any Exception, including failures raised
   * while building the map, returns null, so callers must treat null and an empty list
   * differently.
   */
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    if (jb == null) {
      return new ArrayList<>();
    }
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<ModelMap>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      }
      else {
        // " WHERE " is inserted only when there are bound values. Without values the criteria text
        // is appended as is, so it must carry its own leading keyword or spacing.
        if (cb.getValuesList() != null && ! cb.getValuesList().isEmpty())
          ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        else
          ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          // Placeholders are numbered in the order of getValuesList, which must match their order
          // in getPreparedCriteria.
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++,value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
          this.lastQuery = jb.toString() + cb.getPreparedCriteria();
      }
      else
        this.lastQuery = jb.toString();
      rs = ps.executeQuery();
      while (rs.next()) {
        // Each row gets a new iterator, so the join chain starts again from the first join with
        // column index 1.
        mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
        if (mm != null) {
          list.add(mm);
        }
      }
      return list;
    }
    catch (Exception ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * Same filtering rules as the join variant, but on SELECT * of the abono table, mapped by plain
   * column names. A SQLException returns null; no matching rows gives an empty list.
   */
  public List<Abono> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Abono o = null;
    List<Abono> list = new ArrayList<Abono>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      }
      else {
        if (cb.getValuesList() != null && ! cb.getValuesList().isEmpty())
          ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
        else
          ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++,value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
          this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
      }
      else
        this.lastQuery = FIND_BY_BASE;
      rs = ps.executeQuery();
      while (rs.next()) {
        o = getEntityFromRS(rs);
        if (o != null) {
          list.add(o);
        }
      }
      return list;
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * A null criteria runs FIND_BY_BASE with no filter, so this returns every row.
   */
  public List<Abono> findAll() {
    return findBy(null);
  }

  /**
   * Appends the criteria to the given count query by the same WHERE rules as findBy. It returns
   * the integer in the first column of the first row, 0 if there is no row, or -1 on a
   * SQLException.
   */
  public int getCount(CriteriaBuilder cb,String query) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(query);
      }
      else {
        if (cb.getValuesList() != null && ! cb.getValuesList().isEmpty())
          ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
        else
          ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
          this.lastQuery = query + cb.getPreparedCriteria();
      }
      else
        this.lastQuery = query;
      rs = ps.executeQuery();
      if (rs.next()) {
        rows = rs.getInt(1);
      }
      return rows;
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  public int getCount(CriteriaBuilder cb) {
    return getCount(cb,GET_COUNT);
  }

  public int getCount() {
    return getCount(null);
  }

  /**
   * Asks the database for CURRENT_TIMESTAMP, so the value is the server's clock, not the JVM's.
   * Returns null on error.
   */
  public java.util.Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (!rs.next()) {
        return null;
      }
      java.util.Date o = rs.getTimestamp(1);
      return o;
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
      return null;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * Maps the current row by unaliased column names; the caller must already have called next. For
   * SQL NULL, JDBC's getInt, getLong and getDouble return 0, so those fields become 0, while
   * dates, times and strings stay null.
   */
  public Abono getEntityFromRS(ResultSet rs) throws SQLException {
    Abono o = null;
    if (rs != null) {
      o = new Abono();
      o.setIdabono(rs.getLong("idabono"));
      o.setIdoficina(rs.getString("idoficina"));
      o.setIdcuenta(rs.getString("idcuenta"));
      o.setIdcliente(rs.getInt("idcliente"));
      o.setIdoficinacliente(rs.getString("idoficinacliente"));
      o.setIdpoliza(rs.getLong("idpoliza"));
      o.setIdinforme(rs.getInt("idinforme"));
      o.setTabla(rs.getString("tabla"));
      o.setFecha_cap(rs.getDate("fecha_cap"));
      o.setImporte(rs.getDouble("importe"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFechamod(rs.getDate("fechamod"));
      o.setHoramod(rs.getTime("horamod"));
      return o;
    }
    return null;
  }

  /**
   * Builds one level of a join chain. The alias comes from actual when a previous DAO passed it
   * in, otherwise from the next join on the iterator. Columns are read as "alias.column". index
   * counts the 13 columns here, so a call starting at 1 passes 14 on. If joins remain, the next
   * Join's DAO is fetched from the injector and continues the chain on the same row and iterator.
   * Only the last level creates the ModelMap, and each level adds its entity under its alias on
   * the way back. For joins a then b, the result maps b and a to their entities.
   */
  public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException,InstantiationException,IllegalAccessException {
    ModelMap mc = null;
    Abono o = null;
    if (rs != null && join != null) {
      String alias = null;
      if (actual != null) {
        alias = actual.getAlias();
      }
      else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }
      // When actual is null and the iterator is empty, alias stays null and the labels read are
      // "null.idabono" and so on.
      o = new Abono();
      o.setIdabono(rs.getLong(alias + "." + "idabono"));
      index++;
      o.setIdoficina(rs.getString(alias + "." + "idoficina"));
      index++;
      o.setIdcuenta(rs.getString(alias + "." + "idcuenta"));
      index++;
      o.setIdcliente(rs.getInt(alias + "." + "idcliente"));
      index++;
      o.setIdoficinacliente(rs.getString(alias + "." + "idoficinacliente"));
      index++;
      o.setIdpoliza(rs.getLong(alias + "." + "idpoliza"));
      index++;
      o.setIdinforme(rs.getInt(alias + "." + "idinforme"));
      index++;
      o.setTabla(rs.getString(alias + "." + "tabla"));
      index++;
      o.setFecha_cap(rs.getDate(alias + "." + "fecha_cap"));
      index++;
      o.setImporte(rs.getDouble(alias + "." + "importe"));
      index++;
      o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
      index++;
      o.setFechamod(rs.getDate(alias + "." + "fechamod"));
      index++;
      o.setHoramod(rs.getTime(alias + "." + "horamod"));
      index++;
      if (join.hasNext()) {
        Join j = join.next();
        // A join needs a DAO class for the injector to resolve, so a missing one stops the whole
        // mapping.
        if (j.getDao() == null) {
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs,index,join,j);
      }
      else {
        mc = new ModelMap(new HashMap<>());
      }
      mc.addModel(alias,o);
    }
    return mc;
  }

  /**
   * Builds the text of an UPDATE containing only the columns whose values differ between the
   * stored row and the new entity, with values filled in by DBUtils. For example, if only importe
   * changes from 100.0 to 150.0, it produces "UPDATE contasucursales.abono SET importe = ? WHERE
   * idabono = ?" with 150.0 and the id substituted. It returns "" when nothing differs. It is used
   * only for lastQuery, never executed.
   */
  private String getShortUpdate(Abono before,Abono after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE contasucursales.abono SET ";
    // before comes from find on the same idabono, so this branch does not add anything when called
    // from edit.
    if (before.getIdabono() != after.getIdabono()) {
      temp += "idabono = ?, ";
      lista.add(after.getIdabono());
    }
    if (!before.getIdoficina().equals(after.getIdoficina())) {
      temp += "idoficina = ?, ";
      lista.add(after.getIdoficina());
    }
    if (!before.getIdcuenta().equals(after.getIdcuenta())) {
      temp += "idcuenta = ?, ";
      lista.add(after.getIdcuenta());
    }
    if (before.getIdcliente() != after.getIdcliente()) {
      temp += "idcliente = ?, ";
      lista.add(after.getIdcliente());
    }
    if (!before.getIdoficinacliente().equals(after.getIdoficinacliente())) {
      temp += "idoficinacliente = ?, ";
      lista.add(after.getIdoficinacliente());
    }
    if (before.getIdpoliza() != after.getIdpoliza()) {
      temp += "idpoliza = ?, ";
      lista.add(after.getIdpoliza());
    }
    if (before.getIdinforme() != after.getIdinforme()) {
      temp += "idinforme = ?, ";
      lista.add(after.getIdinforme());
    }
    if (!before.getTabla().equals(after.getTabla())) {
      temp += "tabla = ?, ";
      lista.add(after.getTabla());
    }
    // A non-null old value is compared with equals. When the old value is null, the else condition
    // reduces to "new value is not null", so a change from null to a date is recorded and null to
    // null is not.
    if (before.getFecha_cap() != null) {
      if (!before.getFecha_cap().equals(after.getFecha_cap())) {
        temp += "fecha_cap = ?, ";
        lista.add(after.getFecha_cap());
      }
    }
    else if (before.getFecha_cap() != after.getFecha_cap() && (before.getFecha_cap() == null || after.getFecha_cap() == null)) {
      temp += "fecha_cap = ?, ";
      lista.add(after.getFecha_cap());
    }
    // Doubles are compared with !=, so any exact difference, however small, is recorded.
    if (before.getImporte() != after.getImporte()) {
      temp += "importe = ?, ";
      lista.add(after.getImporte());
    }
    if (before.getIdpersonal() != after.getIdpersonal()) {
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    if (before.getFechamod() != null) {
      if (!before.getFechamod().equals(after.getFechamod())) {
        temp += "fechamod = ?, ";
        lista.add(after.getFechamod());
      }
    }
    else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    }
    if (before.getHoramod() != null) {
      if (!before.getHoramod().equals(after.getHoramod())) {
        temp += "horamod = ?, ";
        lista.add(after.getHoramod());
      }
    }
    else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
      temp += "horamod = ?, ";
      lista.add(after.getHoramod());
    }
    // The text still equals the prefix only when no column changed. Otherwise the trailing ", "
    // from the last SET clause is cut off by removing two characters before the WHERE is added.
    if (!temp.equals("UPDATE contasucursales.abono SET ")) {
      temp = temp.substring(0,temp.length() - 2);
      temp += " WHERE idabono = ?";
      lista.add(after.getIdabono());
      return DBUtils.getQueryFromprepareStatement(temp,lista);
    }
    return "";
  }
}
