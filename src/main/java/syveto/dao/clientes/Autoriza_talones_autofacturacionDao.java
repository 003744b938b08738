/*
 * Data access for the table clientes.autoriza_talones_autofacturacion, whose rows hold a talon key
 * (cla_talon), an idpersonal and a modification date and time. Each method opens its own
 * connection through persistencia for the injected server name, prepares its SQL, writes the
 * statement with its parameters filled in to lastQuery, runs it and closes everything in finally.
 * An SQLException is logged together with lastQuery and turned into a sentinel: -1 for writes and
 * counts, null for reads. edit calls find first and, after a successful update, replaces lastQuery
 * with a statement naming only the changed columns. For join queries, getMapFromRS walks the join
 * iterator and hands each row on to the DAO of each later join, so that one ModelMap per row
 * collects every table's model under its alias.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Autoriza_talones_autofacturacion;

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
 * lastQuery is per-instance state that every table-statement method overwrites, so getLastQuery
 * describes only the most recent such call on this instance.
 */
public class Autoriza_talones_autofacturacionDao implements GenericDao<Autoriza_talones_autofacturacion> {
  protected Persistencia persistencia;
  
  /**
   * Injected under the name "Server13"; passed to persistencia.connect on every call.
   */
  protected String server;
  
  /**
   * Holds the rendered text of the last statement, used in error logs and by getLastQuery; it is
   * reset to "" at the start of most calls, so a failure before rendering logs an empty query
   * instead of a stale one.
   */
  protected String lastQuery = "";
  
  private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.autoriza_talones_autofacturacion";
  
  private static final String FIND_BY_BASE = "SELECT * FROM clientes.autoriza_talones_autofacturacion";
  
  private static final String FIND_BY_ID = "SELECT * FROM clientes.autoriza_talones_autofacturacion WHERE cla_talon = ? ";
  
  private static final String INSERT = "INSERT INTO clientes.autoriza_talones_autofacturacion VALUES (?,?,?,?)";
  
  private static final String DELETE = "DELETE FROM clientes.autoriza_talones_autofacturacion WHERE cla_talon = ? ";
  
  private static final String UPDATE = "UPDATE clientes.autoriza_talones_autofacturacion SET idpersonal = ?, fechamod = ?, horamod = ? WHERE cla_talon = ?";
  
  @Inject
  public Autoriza_talones_autofacturacionDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }
  
  public String getLastQuery() {
    return this.lastQuery;
  }
  
  @Override
  public long create(Autoriza_talones_autofacturacion o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      // The VALUES list has no column names, so the four parameters bind by position and must
      // follow the table's column order: cla_talon, idpersonal, fechamod, horamod.
      ps = conn.prepareStatement("INSERT INTO clientes.autoriza_talones_autofacturacion VALUES (?,?,?,?)");
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getCla_talon());
      pp.setInt(i++, o.getIdpersonal());
      // The java.util.Date is rewrapped as java.sql.Date (and horamod as java.sql.Time) from its
      // millisecond value, and a null passes through as a null parameter.
      pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
      pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
      this.lastQuery = DBUtils.getQueryFromprepareStatement("INSERT INTO clientes.autoriza_talones_autofacturacion VALUES (?,?,?,?)", 
          pp.getParamLIst());
      // executeUpdate returns the affected row count, not a generated key, so a successful
      // single-row insert returns 1.
      long key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return -1L;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    } 
  }
  
  @Override
  public int edit(Autoriza_talones_autofacturacion obj) {
    this.lastQuery = "";
    // find looks the row up by cla_talon and overwrites lastQuery with its SELECT; if it returns
    // null (no such row or a failed query), no UPDATE runs and edit returns -1.
    Autoriza_talones_autofacturacion original = find(obj);
    if (original != null) {
      Autoriza_talones_autofacturacion o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try {
        // The three SET values are bound first and cla_talon last, so this statement can never
        // change the key itself.
        ps = conn.prepareStatement("UPDATE clientes.autoriza_talones_autofacturacion SET idpersonal = ?, fechamod = ?, horamod = ? WHERE cla_talon = ?");
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setInt(i++, o.getIdpersonal());
        pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
        pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
        pp.setString(i++, o.getCla_talon());
        this.lastQuery = DBUtils.getQueryFromprepareStatement("UPDATE clientes.autoriza_talones_autofacturacion SET idpersonal = ?, fechamod = ?, horamod = ? WHERE cla_talon = ?", 
            pp.getParamLIst());
        int key = ps.executeUpdate();
        // On success lastQuery becomes a statement naming only the columns that differ from the
        // stored row. For example, if only idpersonal went from 5 to 7, it becomes an UPDATE of
        // idpersonal = 7 for that cla_talon. If nothing differs, it becomes "".
        if (key >= 0)
          this.lastQuery = getShortUpdate(original, o); 
        return key;
      } catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
  public int remove(Autoriza_talones_autofacturacion o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement("DELETE FROM clientes.autoriza_talones_autofacturacion WHERE cla_talon = ? ");
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getCla_talon());
      this.lastQuery = DBUtils.getQueryFromprepareStatement("DELETE FROM clientes.autoriza_talones_autofacturacion WHERE cla_talon = ? ", 
          pp.getParamLIst());
      // The count of deleted rows is returned, so a key with no matching row gives 0 rather than
      // -1.
      int key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    } 
  }
  
  @Override
  public Autoriza_talones_autofacturacion find(Autoriza_talones_autofacturacion o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement("SELECT * FROM clientes.autoriza_talones_autofacturacion WHERE cla_talon = ? ");
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getCla_talon());
      this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM clientes.autoriza_talones_autofacturacion WHERE cla_talon = ? ", 
          pp.getParamLIst());
      rs = ps.executeQuery();
      // A missing row and a failed query both give null, so callers cannot tell the two apart from
      // the return value.
      if (!rs.next())
        return null; 
      // Only the first matching row is mapped.
      o = getEntityFromRS(rs);
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    } 
  }
  
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    // A null JoinBuilder gives an empty list without connecting and leaves lastQuery as it was.
    if (jb == null)
      return new ArrayList<>(); 
    this.lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      // There are three shapes of SQL: without criteria, the join text alone; with bound values,
      // the criteria after " WHERE "; with no values, the criteria text appended directly, so it
      // has to supply its own leading space and keyword.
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
          // Values bind to placeholders in list order, starting at index 1.
          for (Object value : cb.getValuesList())
            ps.setObject(i++, value); 
          this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), 
              cb.getValuesList());
        } else {
          this.lastQuery = jb.toString() + cb.getPreparedCriteria();
        } 
      } else {
        this.lastQuery = jb.toString();
      } 
      rs = ps.executeQuery();
      while (rs.next()) {
        // Each row gets a fresh iterator over the join list, so the first join's alias labels this
        // table's columns and the chain restarts for every row.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null)
          list.add(mm); 
      } 
      return list;
    } catch (Exception ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    } 
  }
  
  @Override
  public List<Autoriza_talones_autofacturacion> findBy(CriteriaBuilder cb) {
    this.lastQuery = "";
    Autoriza_talones_autofacturacion o = null;
    List<Autoriza_talones_autofacturacion> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      // The same three SQL shapes as in the join variant, built on the plain SELECT of this table.
      if (cb == null) {
        ps = conn.prepareStatement("SELECT * FROM clientes.autoriza_talones_autofacturacion");
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement("SELECT * FROM clientes.autoriza_talones_autofacturacion WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement("SELECT * FROM clientes.autoriza_talones_autofacturacion" + cb.getPreparedCriteria());
      } 
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList())
            ps.setObject(i++, value); 
          this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM clientes.autoriza_talones_autofacturacion WHERE " + cb.getPreparedCriteria(), 
              cb.getValuesList());
        } else {
          this.lastQuery = "SELECT * FROM clientes.autoriza_talones_autofacturacion" + cb.getPreparedCriteria();
        } 
      } else {
        this.lastQuery = "SELECT * FROM clientes.autoriza_talones_autofacturacion";
      } 
      rs = ps.executeQuery();
      while (rs.next()) {
        // Each row is mapped by column name through getEntityFromRS.
        o = getEntityFromRS(rs);
        if (o != null)
          list.add(o); 
      } 
      return list;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    } 
  }
  
  @Override
  public List<Autoriza_talones_autofacturacion> findAll() {
    // Null criteria take the plain SELECT branch, so every row is returned unfiltered.
    return findBy(null);
  }
  
  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = this.persistencia.connect(this.server);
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
          for (Object value : cb.getValuesList())
            ps.setObject(i++, value); 
          this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          this.lastQuery = query + cb.getPreparedCriteria();
        } 
      } else {
        this.lastQuery = query;
      } 
      rs = ps.executeQuery();
      // No result row leaves rows at 0; an SQLException returns -1.
      if (rs.next())
        rows = rs.getInt(1); 
      return rows;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    } 
  }
  
  @Override
  public int getCount(CriteriaBuilder cb) {
    // The default count query counts this table's rows, filtered by cb when it is given.
    return getCount(cb, "SELECT COUNT(*) FROM clientes.autoriza_talones_autofacturacion");
  }
  
  @Override
  public int getCount() {
    return getCount(null);
  }
  
  @Override
  public java.util.Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (!rs.next())
        return null; 
      java.util.Date o = rs.getTimestamp(1);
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
  public Autoriza_talones_autofacturacion getEntityFromRS(ResultSet rs) throws SQLException {
    Autoriza_talones_autofacturacion o = null;
    if (rs != null) {
      o = new Autoriza_talones_autofacturacion();
      o.setCla_talon(rs.getString("cla_talon"));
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
    Autoriza_talones_autofacturacion o = null;
    if (rs != null && join != null) {
      String alias = null;
      // When another DAO in the chain calls this one, actual carries the alias; on the first call
      // actual is null and the next join supplies it.
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      } 
      o = new Autoriza_talones_autofacturacion();
      // Columns are read by alias-qualified label, while index counts the four columns consumed.
      // For example, a call entered with index 1 passes 5 to the next DAO.
      o.setCla_talon(rs.getString(alias + ".cla_talon"));
      index++;
      o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
      index++;
      o.setFechamod(rs.getDate(alias + ".fechamod"));
      index++;
      o.setHoramod(rs.getTime(alias + ".horamod"));
      index++;
      // The next join's DAO class is resolved through the Guice injector and receives the same
      // iterator, so the joins are consumed in order down the chain. The innermost call creates
      // the ModelMap, and every level then adds its model under its alias.
      if (join.hasNext()) {
        Join j = join.next();
        if (j.getDao() == null)
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder."); 
        GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      } else {
        mc = new ModelMap(new HashMap<>());
      } 
      mc.addModel(alias, o);
    } 
    return mc;
  }
  
  /**
   * Compares the stored row with the edited one and renders an UPDATE listing only the columns
   * that differ, with the parameters filled in; before's cla_talon must not be null.
   */
  private String getShortUpdate(Autoriza_talones_autofacturacion before, Autoriza_talones_autofacturacion after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE clientes.autoriza_talones_autofacturacion SET ";
    if (!before.getCla_talon().equals(after.getCla_talon())) {
      temp = temp + "cla_talon = ?, ";
      lista.add(after.getCla_talon());
    } 
    // idpersonal is a primitive int here, compared by value.
    if (before.getIdpersonal() != after.getIdpersonal()) {
      temp = temp + "idpersonal = ?, ";
      lista.add(Integer.valueOf(after.getIdpersonal()));
    } 
    // The first branch catches a non-null value that changed, including a change to null, because
    // equals(null) is false. The second catches a change from null to a value. When both are null
    // the references are equal and the column is skipped.
    if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
      temp = temp + "fechamod = ?, ";
      lista.add(after.getFechamod());
    } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
      temp = temp + "fechamod = ?, ";
      lista.add(after.getFechamod());
    } 
    if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
      temp = temp + "horamod = ?, ";
      lista.add(after.getHoramod());
    } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
      temp = temp + "horamod = ?, ";
      lista.add(after.getHoramod());
    } 
    // Once a column has been appended, the trailing ", " (two characters) is cut and the key
    // clause is added, using after's cla_talon as its value.
    if (!temp.equals("UPDATE clientes.autoriza_talones_autofacturacion SET ")) {
      temp = temp.substring(0, temp.length() - 2);
      temp = temp + " WHERE cla_talon = ?";
      lista.add(after.getCla_talon());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    } 
    // An empty string means no column differed between the two rows.
    return "";
  }
}
