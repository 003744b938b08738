/*
 * Reads and writes rows of the facturacionvus.pagos table over plain JDBC, using the four columns
 * idventa, idpago, fecha and hora together as the row key. Each public method opens its own
 * connection with persistencia.connect(server), binds parameters through PreparedParams and closes
 * the result set, statement and connection in a finally block. Before it executes, each method
 * stores the statement with its values filled in as lastQuery, so a failure can be logged with it.
 * SQL errors are logged and then returned as -1 or null instead of being thrown. edit loads the
 * stored row first so it can record only the changed columns, and the join variant of findBy hands
 * each row along a chain of DAOs that it gets from the injector.
 */
package syveto.dao.facturacionvus;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionvus.Pagos;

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
 * Methods share the lastQuery field, so an instance holds the text of whichever call ran last, and
 * a later call replaces it.
 */
public class PagosDao implements GenericDao<Pagos>{

  protected Persistencia persistencia;
  /**
   * Connection name passed to persistencia.connect on every call; the constructor injects it from
   * the binding named Server13.
   */
  protected String server;
  /**
   * Readable copy of the last statement with its values inlined, used for log output; most methods
   * reset it to the empty string on entry.
   */
  protected String lastQuery = "";
  private final static String GET_COUNT = "SELECT COUNT(*) FROM facturacionvus.pagos";
  private final static String FIND_BY_BASE = "SELECT * FROM facturacionvus.pagos";
  /**
   * Selects one payment by its full four-column key, binding the same values in the same order as
   * DELETE and the WHERE part of UPDATE.
   */
  private final static String FIND_BY_ID = FIND_BY_BASE + " WHERE idventa = ? AND idpago = ? AND fecha = ? AND hora = ? ";

  /**
   * Filters on idventa alone, so it can match several payments of one sale.
   */
  private final static String FIND_BY_ID_SEMINUEVOS = FIND_BY_BASE + " WHERE idventa = ?";
  /**
   * Has no column list, so the sixteen values in create must follow the table's own column order.
   */
  private final static String INSERT = "INSERT INTO facturacionvus.pagos VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  private final static String DELETE = "DELETE FROM facturacionvus.pagos WHERE idventa = ? AND idpago = ? AND fecha = ? AND hora = ? ";
  /**
   * Sets the twelve non-key columns and matches on the four key columns, so a payment's key cannot
   * be changed through this statement.
   */
  private final static String UPDATE = "UPDATE facturacionvus.pagos SET "
  + "pagocapital = ?, interesesordinarios = ?, interesesmoratorios = ?, totalpago = ?, saldoinsoluto = ?, idpersonal = ?, clasificacionexcedente = ?, "
  + "excedente = ?, enganche = ?, pagosventa = ?, fechamod = ?, reestructuracion = ? WHERE idventa = ? AND idpago = ? AND fecha = ? AND hora = ?";

  @Inject
  public PagosDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  public String getLastQuery() {
    return lastQuery;
  }

  @Override
  public long create(Pagos o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(server);
    try{
      ps  = conn.prepareStatement(this.INSERT);
      PreparedParams pp = new PreparedParams(ps);      
      // The index increases after each bind, so the order of the setter calls below must match the
      // placeholder order in INSERT exactly.
      int i = 1;
      pp.setInt(i++, o.getIdventa());
      pp.setInt(i++, o.getIdpago());
      pp.setDouble(i++, o.getPagocapital());
      pp.setDouble(i++, o.getInteresesordinarios());
      pp.setDouble(i++, o.getInteresesmoratorios());
      pp.setDouble(i++, o.getTotalpago());
      pp.setDouble(i++, o.getSaldoinsoluto());
      pp.setInt(i++, o.getIdpersonal());
      // Keeps the epoch milliseconds of the java.util.Date, and a null fecha binds SQL NULL; hora
      // and fechamod are converted the same way.
      pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
      pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
      pp.setInt(i++, o.getClasificacionexcedente());
      pp.setDouble(i++, o.getExcedente());
      pp.setDouble(i++, o.getEnganche());
      pp.setDouble(i++, o.getPagosventa());
      pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
      pp.setInt(i++, o.getReestructuracion());
      // Recorded before execution so the catch block can log the exact statement that failed.
      this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      // executeUpdate gives the count of rows affected, so a successful insert returns 1 and no
      // generated key.
      long key = ps.executeUpdate();
      return key;
    }catch(SQLException ex){
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      // -1 cannot be a row count, so callers can tell failure apart from success.
      return -1;
    }finally{
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  @Override
  public int edit(Pagos obj) {
    this.lastQuery = "";
    // Looks up the stored row by obj's key. find also writes lastQuery, and the code below
    // replaces it. If no row exists, the method returns -1 without running the update, so -1 means
    // either "not found" or "SQL error".
    Pagos original = find(obj);
    if( original != null ){
      Pagos o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(server);
      try{
        ps  = conn.prepareStatement(this.UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setDouble(i++, o.getPagocapital());
        pp.setDouble(i++, o.getInteresesordinarios());
        pp.setDouble(i++, o.getInteresesmoratorios());
        pp.setDouble(i++, o.getTotalpago());
        pp.setDouble(i++, o.getSaldoinsoluto());
        pp.setInt(i++, o.getIdpersonal());
        pp.setInt(i++, o.getClasificacionexcedente());
        pp.setDouble(i++, o.getExcedente());
        pp.setDouble(i++, o.getEnganche());
        pp.setDouble(i++, o.getPagosventa());
        pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
        pp.setInt(i++, o.getReestructuracion());
        // These last four binds fill the WHERE placeholders, so the row is located by obj's key
        // values.
        pp.setInt(i++, o.getIdventa());
        pp.setInt(i++, o.getIdpago());
        pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
        pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
        this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // executeUpdate never returns a negative count, so after any successful run lastQuery
        // becomes the shorter diff statement. For example, if only totalpago went from 100.0 to
        // 120.0, it holds an UPDATE whose only SET column is totalpago; if nothing differs, it is
        // the empty string.
        if( key >= 0 ){
          this.lastQuery = getShortUpdate(original, o);
        }
        return key;
      }catch(SQLException ex){
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        return -1;
      }finally{
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }
    return -1;
  }

  @Override
  public int remove(Pagos o) {
    // Deletes by the full key and returns the number of rows removed, which is 0 when no row
    // matches.
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(server);
    try{
      ps  = conn.prepareStatement(this.DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdventa());
      pp.setInt(i++, o.getIdpago());
      // A null fecha or hora binds NULL, and since "= NULL" is never true in SQL, no row matches
      // and the method returns 0.
      pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
      pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
      this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      int key = ps.executeUpdate();
      return key;
    }catch(SQLException ex){
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }finally{
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  /**
   * Returns a new Pagos built from the first matching row. Reassigning o inside the method leaves
   * the caller's object unchanged.
   */
  @Override
  public Pagos find(Pagos o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(server);
    try{
      ps  = conn.prepareStatement(this.FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdventa());
      pp.setInt(i++, o.getIdpago());
      pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
      pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
      this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs  = ps.executeQuery();
      // Returns null both when no row matches and when the query throws, so a caller cannot tell
      // the two apart.
      if( !rs.next() ){
        return null;
      }
      o = getEntityFromRS(rs);
      return o;
    }catch(SQLException ex){
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }finally{
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * Returns the first row for the sale's idventa. The query has no ORDER BY, so which payment
   * comes back when a sale has several depends on the database.
   */
  public Pagos findseminuevos(Pagos o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(server);
    try{
      ps  = conn.prepareStatement(this.FIND_BY_ID_SEMINUEVOS);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdventa());
      this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID_SEMINUEVOS, pp.getParamLIst());
      rs  = ps.executeQuery();
      if( !rs.next() ){
        return null;
      }
      o = getEntityFromRS(rs);
      return o;
    }catch(SQLException ex){
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }finally{
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * Runs the SELECT text produced by the JoinBuilder and turns each row into a ModelMap of one
   * model per join alias. A null JoinBuilder gives an empty list, while an error gives null.
   */
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    if( jb == null ){
      return new ArrayList<ModelMap>();
    }
    this.lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(server);
    try{
      if( cb == null ){
        ps  = conn.prepareStatement(jb.toString());
      }else{
        // " WHERE " is added only when there are values to bind; otherwise the criteria text is
        // appended as it is and must carry its own leading separator.
        if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ){
          ps  = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        }else{
          ps  = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        }
      }
      int i = 1;
      if( cb != null ){
        if( cb.getValuesList() != null ){
          // Binds the criteria values by position from 1, in the order the list returns them, so
          // they must match the placeholder order in getPreparedCriteria.
          for(Object value: cb.getValuesList()){
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }else{
          this.lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      }else{
        this.lastQuery = jb.toString();
      }
      rs  = ps.executeQuery();
      while( rs.next() ){
        // A new iterator over the join list is taken for each row, so every row starts again at
        // the first join with column index 1.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if( mm != null ){
          list.add(mm);
        }
      }
      return list;
    }catch(Exception ex){
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }finally{
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * Builds the statement like the join variant but starts from SELECT * on pagos; a null
   * CriteriaBuilder selects every row.
   */
  @Override
  public List<Pagos> findBy(CriteriaBuilder cb) {
    this.lastQuery = "";
    Pagos o = null;
    List<Pagos> list = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(server);
    try{
      if( cb == null ){
        ps  = conn.prepareStatement(this.FIND_BY_BASE);
      }else{
        if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ){
          ps  = conn.prepareStatement(this.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
        }else{
          ps  = conn.prepareStatement(this.FIND_BY_BASE + cb.getPreparedCriteria());
        }
      }
      int i = 1;
      if( cb != null ){
        if( cb.getValuesList() != null ){
          for(Object value: cb.getValuesList()){
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }else{
          this.lastQuery = this.FIND_BY_BASE + cb.getPreparedCriteria();
        }
      }else{
        this.lastQuery = this.FIND_BY_BASE;
      }
      rs  = ps.executeQuery();
      while( rs.next() ){
        o = getEntityFromRS(rs);
        if( o != null ){
          list.add(o);
        }
      }
      // An empty list means nothing matched; null means the query failed.
      return list;
    }catch(SQLException ex){
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }finally{
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public List<Pagos> findAll() {
    // A null criteria makes findBy run FIND_BY_BASE with no filter.
    return findBy(null);
  }

  /**
   * Uses query as the base statement and adds criteria the same way findBy does. It reads column 1
   * of the first row, returns 0 if there is no row and -1 on SQL error.
   */
  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = this.persistencia.connect(server);
    try{
      if( cb == null ){
        ps  = conn.prepareStatement(query);
      }else{
        if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ){
          ps  = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
        }else{
          ps  = conn.prepareStatement(query + cb.getPreparedCriteria());
        }
      }
      int i = 1;
      if( cb != null ){
        if( cb.getValuesList() != null ){
          for(Object value: cb.getValuesList()){
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }else{
          this.lastQuery = query + cb.getPreparedCriteria();
        }
      }else{
        this.lastQuery = query;
      }
      rs  = ps.executeQuery();
      if( rs.next() ){
        rows = rs.getInt(1);
      }
      return rows;
    }catch(SQLException ex){
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }finally{
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public int getCount(CriteriaBuilder cb) {
    // Uses COUNT(*) over pagos as the base query.
    return getCount(cb, this.GET_COUNT);
  }

  @Override
  public int getCount() {
    return getCount(null);
  }

  /**
   * Asks the database for its clock, not the JVM's. The Timestamp returned is a subclass of
   * java.util.Date. This method leaves lastQuery untouched and logs the literal SQL instead.
   */
  @Override
  public java.util.Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(server);
    try{
      ps  = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs  = ps.executeQuery();
      if( !rs.next() ){
        return null;
      }
      java.util.Date o = rs.getTimestamp(1);
      return o;
    }catch(SQLException ex){
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
      return null;
    }finally{
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public Pagos getEntityFromRS(ResultSet rs) throws SQLException{
    Pagos o = null;
    if( rs != null ){
      o = new Pagos();
      o.setIdventa(rs.getInt("idventa"));
      o.setIdpago(rs.getInt("idpago"));
      o.setPagocapital(rs.getDouble("pagocapital"));
      o.setInteresesordinarios(rs.getDouble("interesesordinarios"));
      o.setInteresesmoratorios(rs.getDouble("interesesmoratorios"));
      o.setTotalpago(rs.getDouble("totalpago"));
      o.setSaldoinsoluto(rs.getDouble("saldoinsoluto"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFecha(rs.getDate("fecha"));
      o.setHora(rs.getTime("hora"));
      o.setClasificacionexcedente(rs.getInt("clasificacionexcedente"));
      o.setExcedente(rs.getDouble("excedente"));
      o.setEnganche(rs.getDouble("enganche"));
      o.setPagosventa(rs.getDouble("pagosventa"));
      o.setFechamod(rs.getDate("fechamod"));
      o.setReestructuracion(rs.getInt("reestructuracion"));
      return o;
    }
    return null;
  }
  
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, java.lang.InstantiationException, IllegalAccessException{
    ModelMap mc = null;
    Pagos o = null;
    if( rs != null && join != null ){
      String alias = null;
      if( actual != null ){
        alias = actual.getAlias();
      }else{
        if( join.hasNext() ){
          Join j = join.next();
          alias = j.getAlias();
        }
      }
      o = new Pagos();
      // Columns are read by label such as "p.idventa" for alias p; index is only counted up and
      // passed on, never used for a read here.
      o.setIdventa(rs.getInt(alias + ".idventa"));
      index++;
      o.setIdpago(rs.getInt(alias + ".idpago"));
      index++;
      o.setPagocapital(rs.getDouble(alias + ".pagocapital"));
      index++;
      o.setInteresesordinarios(rs.getDouble(alias + ".interesesordinarios"));
      index++;
      o.setInteresesmoratorios(rs.getDouble(alias + ".interesesmoratorios"));
      index++;
      o.setTotalpago(rs.getDouble(alias + ".totalpago"));
      index++;
      o.setSaldoinsoluto(rs.getDouble(alias + ".saldoinsoluto"));
      index++;
      o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
      index++;
      o.setFecha(rs.getDate(alias + ".fecha"));
      index++;
      o.setHora(rs.getTime(alias + ".hora"));
      index++;
      o.setClasificacionexcedente(rs.getInt(alias + ".clasificacionexcedente"));
      index++;
      o.setExcedente(rs.getDouble(alias + ".excedente"));
      index++;
      o.setEnganche(rs.getDouble(alias + ".enganche"));
      index++;
      o.setPagosventa(rs.getDouble(alias + ".pagosventa"));
      index++;
      o.setFechamod(rs.getDate(alias + ".fechamod"));
      index++;
      o.setReestructuracion(rs.getInt(alias + ".reestructuracion"));
      index++;
      if( join.hasNext() ){
        Join j = join.next();
        if( j.getDao() == null ){
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        // The Join supplies a DAO class and the injector creates it; that DAO continues with the
        // same iterator and the current join as its actual.
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      }else{
        mc = new ModelMap(new HashMap());
      }
      mc.addModel(alias, o);
    }
    return mc;
  }

  // Builds a readable UPDATE containing only the columns that changed
  private String getShortUpdate(Pagos before, Pagos after) throws SQLException{
    // Each value is appended to lista at the same time its placeholder is added to temp, so the
    // positions stay in step.
    ArrayList<Object> lista = new ArrayList();
    String temp = "UPDATE facturacionvus.pagos SET ";
    // Primitive fields are compared with != and doubles exactly. In edit, original was found by
    // the same key values as after, so the idventa and idpago branches do not fire there.
    if( before.getIdventa() != after.getIdventa() ){
      temp += "idventa = ?, ";
      lista.add(after.getIdventa());
    }
    if( before.getIdpago() != after.getIdpago() ){
      temp += "idpago = ?, ";
      lista.add(after.getIdpago());
    }
    if( before.getPagocapital() != after.getPagocapital() ){
      temp += "pagocapital = ?, ";
      lista.add(after.getPagocapital());
    }
    if( before.getInteresesordinarios() != after.getInteresesordinarios() ){
      temp += "interesesordinarios = ?, ";
      lista.add(after.getInteresesordinarios());
    }
    if( before.getInteresesmoratorios() != after.getInteresesmoratorios() ){
      temp += "interesesmoratorios = ?, ";
      lista.add(after.getInteresesmoratorios());
    }
    if( before.getTotalpago() != after.getTotalpago() ){
      temp += "totalpago = ?, ";
      lista.add(after.getTotalpago());
    }
    if( before.getSaldoinsoluto() != after.getSaldoinsoluto() ){
      temp += "saldoinsoluto = ?, ";
      lista.add(after.getSaldoinsoluto());
    }
    if( before.getIdpersonal() != after.getIdpersonal() ){
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    // The first branch covers a non-null old date that differs, including a new value of null. The
    // second branch covers an old null with a new non-null date, since != holds and one side is
    // null. Two nulls add nothing.
    if( before.getFecha() != null && !before.getFecha().equals(after.getFecha()) ){
      temp += "fecha = ?, ";
      lista.add(after.getFecha());
    }else if( before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null) ){
      temp += "fecha = ?, ";
      lista.add(after.getFecha());
    }
    if( before.getHora() != null && !before.getHora().equals(after.getHora()) ){
      temp += "hora = ?, ";
      lista.add(after.getHora());
    }else if( before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null) ){
      temp += "hora = ?, ";
      lista.add(after.getHora());
    }
    if( before.getClasificacionexcedente() != after.getClasificacionexcedente() ){
      temp += "clasificacionexcedente = ?, ";
      lista.add(after.getClasificacionexcedente());
    }
    if( before.getExcedente() != after.getExcedente() ){
      temp += "excedente = ?, ";
      lista.add(after.getExcedente());
    }
    if( before.getEnganche() != after.getEnganche() ){
      temp += "enganche = ?, ";
      lista.add(after.getEnganche());
    }
    if( before.getPagosventa() != after.getPagosventa() ){
      temp += "pagosventa = ?, ";
      lista.add(after.getPagosventa());
    }
    if( before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()) ){
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    }else if( before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null) ){
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    }
    if( before.getReestructuracion() != after.getReestructuracion() ){
      temp += "reestructuracion = ?, ";
      lista.add(after.getReestructuracion());
    }
    // If no column was added, the text still equals the prefix and the method returns the empty
    // string. Otherwise it trims the trailing ", " and adds a WHERE built from after's four key
    // values.
    if( !temp.equals("UPDATE facturacionvus.pagos SET ") ){
      temp = temp.substring(0, temp.length()-2);
      temp += " WHERE idventa = ? AND idpago = ? AND fecha = ? AND hora = ?";
      lista.add(after.getIdventa());
      lista.add(after.getIdpago());
      lista.add(after.getFecha());
      lista.add(after.getHora());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }

}
