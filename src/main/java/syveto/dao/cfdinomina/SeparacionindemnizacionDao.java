/*
 * Data access for the cfdinomina.separacionindemnizacion table, which maps each row to a
 * Separacionindemnizacion and back. Every public method opens its own connection from Persistencia
 * for the injected server name, runs one prepared statement, and closes the statement, result set
 * and connection in a finally block. Rows are matched on five columns: idper_fac, idempresa,
 * tabla, idtipo and idnomina_liq. Each method first resets lastQuery and then fills it with the
 * SQL text with its values filled in; that text is logged when an exception is caught. Read
 * methods report failure as null or -1 rather than throwing, and getMapFromRS walks a join chain
 * across other DAOs to build a ModelMap per row.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Separacionindemnizacion;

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

public class SeparacionindemnizacionDao implements GenericDao<Separacionindemnizacion> {
  /**
   * Supplies a new connection on every call; this class never keeps a connection between calls.
   */
  protected Persistencia persistencia;
  
  /**
   * Name handed to persistencia.connect on every call, so it selects the database that all
   * statements run against.
   */
  protected String server;
  
  /**
   * Shared by every method of one instance, so each call overwrites the text left by the one
   * before it. After edit it holds the short update built by getShortUpdate, or "" when nothing
   * changed.
   */
  protected String lastQuery = "";
  
  private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.separacionindemnizacion";
  
  private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.separacionindemnizacion";
  
  /**
   * The five placeholders are bound in the order idper_fac, idempresa, tabla, idtipo,
   * idnomina_liq; DELETE uses the same WHERE clause and order.
   */
  private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.separacionindemnizacion WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? ";
  
  /**
   * VALUES has no column list, so its ten values must be bound in the table's own column order.
   */
  private static final String INSERT = "INSERT INTO cfdinomina.separacionindemnizacion VALUES (?,?,?,?,?,?,?,?,?,?)";
  
  private static final String DELETE = "DELETE FROM cfdinomina.separacionindemnizacion WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? ";
  
  /**
   * The five value columns come first and the five match columns last, so parameter indexes 1 to 5
   * are values and 6 to 10 are the match.
   */
  private static final String UPDATE = "UPDATE cfdinomina.separacionindemnizacion SET totalpagado = ?, aniosservicio = ?, ultimosueldomensordinario = ?, ingresoacumulable = ?, ingresonoacumulable = ? WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ?";
  
  /**
   * Guice supplies the Persistencia and the string bound under the name "Server13".
   */
  @Inject
  public SeparacionindemnizacionDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }
  
  public String getLastQuery() {
    return this.lastQuery;
  }
  
  /**
   * Inserts one row and returns the row count from executeUpdate as a long, or -1 when an
   * SQLException is caught.
   */
  @Override
  public long create(Separacionindemnizacion o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement("INSERT INTO cfdinomina.separacionindemnizacion VALUES (?,?,?,?,?,?,?,?,?,?)");
      PreparedParams pp = new PreparedParams(ps);
      // The index runs from 1 to 10 and follows the column order expected by the positional VALUES
      // list.
      int i = 1;
      pp.setString(i++, o.getIdper_fac());
      pp.setInt(i++, o.getIdempresa());
      pp.setString(i++, o.getTabla());
      pp.setInt(i++, o.getIdtipo());
      pp.setInt(i++, o.getIdnomina_liq());
      pp.setDouble(i++, o.getTotalpagado());
      pp.setInt(i++, o.getAniosservicio());
      pp.setDouble(i++, o.getUltimosueldomensordinario());
      pp.setDouble(i++, o.getIngresoacumulable());
      pp.setDouble(i++, o.getIngresonoacumulable());
      // Rendered before execution so that a failed insert logs the statement that caused it.
      this.lastQuery = DBUtils.getQueryFromprepareStatement("INSERT INTO cfdinomina.separacionindemnizacion VALUES (?,?,?,?,?,?,?,?,?,?)", pp.getParamLIst());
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
  
  /**
   * Updates the five value columns of the row that matches obj's five match columns. Returns the
   * row count, or -1 when no such row is found, when find hits an error, or when the update
   * throws.
   */
  @Override
  public int edit(Separacionindemnizacion obj) {
    this.lastQuery = "";
    // find resets lastQuery and also gives the stored row that getShortUpdate compares against;
    // without a matching row no UPDATE is sent.
    Separacionindemnizacion original = find(obj);
    if (original != null) {
      Separacionindemnizacion o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try {
        ps = conn.prepareStatement("UPDATE cfdinomina.separacionindemnizacion SET totalpagado = ?, aniosservicio = ?, ultimosueldomensordinario = ?, ingresoacumulable = ?, ingresonoacumulable = ? WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ?");
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setDouble(i++, o.getTotalpagado());
        pp.setInt(i++, o.getAniosservicio());
        pp.setDouble(i++, o.getUltimosueldomensordinario());
        pp.setDouble(i++, o.getIngresoacumulable());
        pp.setDouble(i++, o.getIngresonoacumulable());
        pp.setString(i++, o.getIdper_fac());
        pp.setInt(i++, o.getIdempresa());
        pp.setString(i++, o.getTabla());
        pp.setInt(i++, o.getIdtipo());
        pp.setInt(i++, o.getIdnomina_liq());
        this.lastQuery = DBUtils.getQueryFromprepareStatement("UPDATE cfdinomina.separacionindemnizacion SET totalpagado = ?, aniosservicio = ?, ultimosueldomensordinario = ?, ingresoacumulable = ?, ingresonoacumulable = ? WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ?", pp.getParamLIst());
        int key = ps.executeUpdate();
        // executeUpdate reports a row count, including 0 when no row matched. In that case the
        // full statement text is replaced by a change-only version, which is "" if no field
        // differs from the stored row.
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
  
  /**
   * Deletes the row that matches o's five match columns. Returns the number of rows deleted, 0 if
   * none matched, or -1 on SQLException.
   */
  @Override
  public int remove(Separacionindemnizacion o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement("DELETE FROM cfdinomina.separacionindemnizacion WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? ");
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getIdper_fac());
      pp.setInt(i++, o.getIdempresa());
      pp.setString(i++, o.getTabla());
      pp.setInt(i++, o.getIdtipo());
      pp.setInt(i++, o.getIdnomina_liq());
      this.lastQuery = DBUtils.getQueryFromprepareStatement("DELETE FROM cfdinomina.separacionindemnizacion WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? ", pp.getParamLIst());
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
  
  /**
   * Looks up one row by o's five match columns. Returns a new object built from the first row, or
   * null both when no row matches and when an SQLException is caught; the argument itself is not
   * filled in.
   */
  @Override
  public Separacionindemnizacion find(Separacionindemnizacion o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement("SELECT * FROM cfdinomina.separacionindemnizacion WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? ");
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getIdper_fac());
      pp.setInt(i++, o.getIdempresa());
      pp.setString(i++, o.getTabla());
      pp.setInt(i++, o.getIdtipo());
      pp.setInt(i++, o.getIdnomina_liq());
      this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM cfdinomina.separacionindemnizacion WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? ", pp.getParamLIst());
      rs = ps.executeQuery();
      if (!rs.next())
        return null; 
      // getEntityFromRS reads the current row, so it has to come after rs.next() has returned
      // true.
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
  
  /**
   * Runs the SELECT text produced by the JoinBuilder and turns each result row into a ModelMap
   * keyed by join alias. Returns an empty list when jb is null and null when any exception is
   * caught, so callers can tell the two apart.
   */
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    if (jb == null)
      return new ArrayList<>(); 
    this.lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      int i = 1;
      // Three query shapes: no criteria runs the join text as is. A non-empty value list adds "
      // WHERE " before the prepared criteria. Otherwise the criteria text is appended with no
      // separator.
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      } 
      if (cb != null) {
        if (cb.getValuesList() != null) {
          // Values are bound with setObject in list order starting at index 1, so their order must
          // follow the ? marks in the criteria text.
          for (Object value : cb.getValuesList())
            ps.setObject(i++, value); 
          this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          this.lastQuery = jb.toString() + cb.getPreparedCriteria();
        } 
      } else {
        this.lastQuery = jb.toString();
      } 
      rs = ps.executeQuery();
      while (rs.next()) {
        // A fresh iterator is taken for each row because getMapFromRS consumes it while walking
        // the join chain.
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
  
  /**
   * Same three query shapes as the join version, but over the whole table, with each row mapped
   * through getEntityFromRS. Returns null when an SQLException is caught.
   */
  @Override
  public List<Separacionindemnizacion> findBy(CriteriaBuilder cb) {
    this.lastQuery = "";
    Separacionindemnizacion o = null;
    List<Separacionindemnizacion> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      int i = 1;
      if (cb == null) {
        ps = conn.prepareStatement("SELECT * FROM cfdinomina.separacionindemnizacion");
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement("SELECT * FROM cfdinomina.separacionindemnizacion WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement("SELECT * FROM cfdinomina.separacionindemnizacion" + cb.getPreparedCriteria());
      } 
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList())
            ps.setObject(i++, value); 
          this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM cfdinomina.separacionindemnizacion WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          this.lastQuery = "SELECT * FROM cfdinomina.separacionindemnizacion" + cb.getPreparedCriteria();
        } 
      } else {
        this.lastQuery = "SELECT * FROM cfdinomina.separacionindemnizacion";
      } 
      rs = ps.executeQuery();
      while (rs.next()) {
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
  
  /**
   * A null CriteriaBuilder takes the no-criteria branch, so this runs the bare SELECT of every
   * row.
   */
  @Override
  public List<Separacionindemnizacion> findAll() {
    return findBy(null);
  }
  
  /**
   * Runs a count query, optionally narrowed by cb in the same three ways as findBy, and reads
   * column 1 of the first row. Returns 0 when the query yields no row and -1 on SQLException.
   */
  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = this.persistencia.connect(this.server);
    try {
      int i = 1;
      if (cb == null) {
        ps = conn.prepareStatement(query);
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      } 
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
  
  /**
   * Counts rows of this table that match cb.
   */
  @Override
  public int getCount(CriteriaBuilder cb) {
    return getCount(cb, "SELECT COUNT(*) FROM cfdinomina.separacionindemnizacion");
  }
  
  @Override
  public int getCount() {
    return getCount(null);
  }
  
  /**
   * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database server rather
   * than the JVM clock. Returns the java.sql.Timestamp as a Date, or null on error or when no row
   * comes back.
   */
  @Override
  public Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (!rs.next())
        return null; 
      Date o = rs.getTimestamp(1);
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
  
  /**
   * Reads the current row by unqualified column names; the caller must already have moved the
   * cursor with next(). Returns null only when rs is null.
   */
  @Override
  public Separacionindemnizacion getEntityFromRS(ResultSet rs) throws SQLException {
    Separacionindemnizacion o = null;
    if (rs != null) {
      o = new Separacionindemnizacion();
      o.setIdper_fac(rs.getString("idper_fac"));
      o.setIdempresa(rs.getInt("idempresa"));
      o.setTabla(rs.getString("tabla"));
      o.setIdtipo(rs.getInt("idtipo"));
      o.setIdnomina_liq(rs.getInt("idnomina_liq"));
      o.setTotalpagado(rs.getDouble("totalpagado"));
      o.setAniosservicio(rs.getInt("aniosservicio"));
      o.setUltimosueldomensordinario(rs.getDouble("ultimosueldomensordinario"));
      o.setIngresoacumulable(rs.getDouble("ingresoacumulable"));
      o.setIngresonoacumulable(rs.getDouble("ingresonoacumulable"));
    } else {
      return null;
    } 
    return o;
  }
  
  /**
   * Reads this table's columns under a join alias and then hands the same row to the DAO of the
   * next join, so one ModelMap collects one model per alias. The alias comes from actual when a
   * caller passes one, otherwise from the next element of the iterator.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Separacionindemnizacion o = null;
    if (rs != null && join != null) {
      String alias = null;
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      } 
      // Columns are read by the labels "alias.column", so the join SQL must expose them under
      // those qualified names.
      o = new Separacionindemnizacion();
      o.setIdper_fac(rs.getString(alias + ".idper_fac"));
      // index goes up once per column read, ten in all, so a call that starts at 1 passes 11 to
      // the next DAO; the reads here go by label, not by index.
      index++;
      o.setIdempresa(rs.getInt(alias + ".idempresa"));
      index++;
      o.setTabla(rs.getString(alias + ".tabla"));
      index++;
      o.setIdtipo(rs.getInt(alias + ".idtipo"));
      index++;
      o.setIdnomina_liq(rs.getInt(alias + ".idnomina_liq"));
      index++;
      o.setTotalpagado(rs.getDouble(alias + ".totalpagado"));
      index++;
      o.setAniosservicio(rs.getInt(alias + ".aniosservicio"));
      index++;
      o.setUltimosueldomensordinario(rs.getDouble(alias + ".ultimosueldomensordinario"));
      index++;
      o.setIngresoacumulable(rs.getDouble(alias + ".ingresoacumulable"));
      index++;
      o.setIngresonoacumulable(rs.getDouble(alias + ".ingresonoacumulable"));
      index++;
      // Example with joins a then b: this call takes a and reads a.*, then takes b and calls b's
      // DAO with b as actual. That call finds no further join, creates the map and adds b, and on
      // return a is added, so the map is filled from the last join back to the first.
      if (join.hasNext()) {
        Join j = join.next();
        if (j.getDao() == null)
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder."); 
        // Raw GenericDao, so the next DAO may map any model type into the shared map.
        GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      } else {
        mc = new ModelMap(new HashMap<>());
      } 
      // Adding after the recursive call means this alias is added to the map that the rest of the
      // chain has already filled.
      mc.addModel(alias, o);
    } 
    return mc;
  }
  
  // Builds an UPDATE text containing only the columns that changed, or "" if none did.
  private String getShortUpdate(Separacionindemnizacion before, Separacionindemnizacion after) throws SQLException {
    // Holds the values for the ? marks in the order they are added: changed values first, then the
    // five match values for the WHERE clause.
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE cfdinomina.separacionindemnizacion SET ";
    // String fields are compared with equals and numeric ones with !=, so doubles must be exactly
    // equal to count as unchanged.
    if (!before.getIdper_fac().equals(after.getIdper_fac())) {
      temp = temp + "idper_fac = ?, ";
      lista.add(after.getIdper_fac());
    } 
    if (before.getIdempresa() != after.getIdempresa()) {
      temp = temp + "idempresa = ?, ";
      lista.add(Integer.valueOf(after.getIdempresa()));
    } 
    if (!before.getTabla().equals(after.getTabla())) {
      temp = temp + "tabla = ?, ";
      lista.add(after.getTabla());
    } 
    if (before.getIdtipo() != after.getIdtipo()) {
      temp = temp + "idtipo = ?, ";
      lista.add(Integer.valueOf(after.getIdtipo()));
    } 
    if (before.getIdnomina_liq() != after.getIdnomina_liq()) {
      temp = temp + "idnomina_liq = ?, ";
      lista.add(Integer.valueOf(after.getIdnomina_liq()));
    } 
    if (before.getTotalpagado() != after.getTotalpagado()) {
      temp = temp + "totalpagado = ?, ";
      lista.add(Double.valueOf(after.getTotalpagado()));
    } 
    if (before.getAniosservicio() != after.getAniosservicio()) {
      temp = temp + "aniosservicio = ?, ";
      lista.add(Integer.valueOf(after.getAniosservicio()));
    } 
    if (before.getUltimosueldomensordinario() != after.getUltimosueldomensordinario()) {
      temp = temp + "ultimosueldomensordinario = ?, ";
      lista.add(Double.valueOf(after.getUltimosueldomensordinario()));
    } 
    if (before.getIngresoacumulable() != after.getIngresoacumulable()) {
      temp = temp + "ingresoacumulable = ?, ";
      lista.add(Double.valueOf(after.getIngresoacumulable()));
    } 
    if (before.getIngresonoacumulable() != after.getIngresonoacumulable()) {
      temp = temp + "ingresonoacumulable = ?, ";
      lista.add(Double.valueOf(after.getIngresonoacumulable()));
    } 
    // The text still equals its starting prefix only when no field differed, and that case returns
    // "".
    if (!temp.equals("UPDATE cfdinomina.separacionindemnizacion SET ")) {
      // Removes the trailing ", " left by the last SET entry. Example: if only totalpagado went
      // from 100.0 to 120.0, this yields "SET totalpagado = ?" and the value list becomes [120.0]
      // followed by the five match values.
      temp = temp.substring(0, temp.length() - 2);
      temp = temp + " WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ?";
      // The WHERE values come from the new object; edit's earlier find has already matched these
      // same five values.
      lista.add(after.getIdper_fac());
      lista.add(Integer.valueOf(after.getIdempresa()));
      lista.add(after.getTabla());
      lista.add(Integer.valueOf(after.getIdtipo()));
      lista.add(Integer.valueOf(after.getIdnomina_liq()));
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    } 
    return "";
  }
}
