/*
 * Reads and writes rows of the table talones.comisiones_seg_cong_aux over JDBC and maps each row
 * to a Comisiones_seg_cong_aux with id, idoficina, mes, anio, total, idpersonal, fecha and hora.
 * Each public database method opens its own connection through persistencia.connect(server), runs
 * one statement and closes the result set, statement and connection in finally. Most methods first
 * clear lastQuery and then store a readable copy of the SQL with its values, which getLastQuery
 * exposes and which is logged when an SQLException is caught; caught errors turn into -1 or null
 * rather than propagating. edit calls find to load the stored row and then getShortUpdate to
 * record only the changed columns. The join form of findBy calls getMapFromRS, which chains
 * through other DAOs obtained from InjectorContainer.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Comisiones_seg_cong_aux;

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

public class Comisiones_seg_cong_auxDao implements GenericDao<Comisiones_seg_cong_aux>{
  /**
   * Supplies connections by server name; every call gets a new connection and closes it before
   * returning.
   */
  protected Persistencia persistencia;
  protected String server;
  /**
   * Holds the SQL of the most recent call on this instance, shared by all methods and overwritten
   * by each one that sets it.
   */
  protected String lastQuery="";
  private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.comisiones_seg_cong_aux";
  private static final String FIND_BY_BASE = "SELECT * FROM talones.comisiones_seg_cong_aux";
  private static final String FIND_BY_ID = "SELECT * FROM talones.comisiones_seg_cong_aux WHERE id = ? ";
  /**
   * The leading null fills the id column so the database assigns it; the seven placeholders follow
   * the remaining column order of the table.
   */
  private static final String INSERT = "INSERT INTO talones.comisiones_seg_cong_aux VALUES (null,?,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM talones.comisiones_seg_cong_aux WHERE id = ? ";
  /**
   * id is the eighth placeholder, bound after the seven data columns.
   */
  private static final String UPDATE = "UPDATE talones.comisiones_seg_cong_aux SET idoficina = ?, mes = ?, anio = ?, total = ?, idpersonal = ?, fecha = ?, hora = ? WHERE id = ?";

  /**
   * Built by Guice; server is the value of the binding named "Server23" and is passed to every
   * connect call.
   */
  @Inject
  public Comisiones_seg_cong_auxDao(Persistencia persistencia, @Named("Server23") String server){
    this.persistencia = persistencia;
    this.server = server;
  }

  public String getLastQuery(){
    return this.lastQuery;
  }

  /**
   * Binds the seven data fields in INSERT order and returns the generated id, the update count if
   * the driver returns no key, or -1 on an SQL error.
   */
  @Override
  public long create(Comisiones_seg_cong_aux o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getIdoficina());
      pp.setInt(i++, o.getMes());
      pp.setInt(i++, o.getAnio());
      pp.setDouble(i++, o.getTotal());
      pp.setInt(i++, o.getIdpersonal());
      // Converts java.util.Date to java.sql.Date while keeping null, so a missing fecha is written
      // as null.
      pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
      pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));
      // Set before execution so that a failure is logged with the statement that was attempted.
      this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      // key starts as the affected row count and is replaced by the generated id when one is
      // returned; an insert that receives id 57 returns 57, not 1.
      long key = ps.executeUpdate();
      rs = ps.getGeneratedKeys();
      if(rs.next())
        key = rs.getLong(1);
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

  /**
   * Looks up the stored row by obj's id first; when none exists it returns -1 without running the
   * UPDATE.
   */
  @Override
  public int edit(Comisiones_seg_cong_aux obj) {
    this.lastQuery = "";
    Comisiones_seg_cong_aux original = find(obj);
    if(original != null){
      Comisiones_seg_cong_aux o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setString(i++, o.getIdoficina());
        pp.setInt(i++, o.getMes());
        pp.setInt(i++, o.getAnio());
        pp.setDouble(i++, o.getTotal());
        pp.setInt(i++, o.getIdpersonal());
        pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
        pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));
        // Binds the id to the WHERE placeholder, so only the row with obj's id changes.
        pp.setInt(i++, o.getId());
        this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // Replaces the full statement text with one that lists only the columns that differ from
        // the stored row, or with "" when none differ.
        if(key >= 0)
          this.lastQuery = getShortUpdate(original, o);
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

  /**
   * Only the id of the argument is used; returns the rows deleted, 0 if the id is absent, or -1 on
   * error.
   */
  @Override
  public int remove(Comisiones_seg_cong_aux o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getId());
      this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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


  /**
   * Uses only the argument's id and returns a new object built from the row, so the caller's
   * object is not modified; null means no row or an error.
   */
  @Override
  public Comisiones_seg_cong_aux find(Comisiones_seg_cong_aux o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getId());
      this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if(!rs.next())
        return null;
      o = getEntityFromRS(rs);
      return o;
    } catch(SQLException ex){
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * Runs the JoinBuilder's SQL and maps each row into a ModelMap holding one model per join alias;
   * a null jb yields an empty list without touching the database.
   */
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
    if(jb == null)
      return new ArrayList<>();

    this.lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try{
      if(cb == null)
        ps = conn.prepareStatement(jb.toString());
      else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      else
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      // Criteria values are bound in list order to placeholders 1..n, so their order must match
      // the placeholders in getPreparedCriteria.
      int i = 1;
      if(cb != null){
        if(cb.getValuesList() != null){
          for(Object value : cb.getValuesList())
            ps.setObject(i++, value);
          this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }else
          this.lastQuery = jb.toString() + cb.getPreparedCriteria();
      } else
        this.lastQuery = jb.toString();
      rs = ps.executeQuery();
      while(rs.next()){
        // A fresh iterator per row makes every row's mapping start again from the first join.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if(mm != null)
          list.add(mm);
      }
      return list;
    }catch(Exception ex){
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * With no criteria the base SELECT runs unfiltered; criteria without values are appended as-is,
   * and criteria with values are joined with " WHERE ".
   */
  @Override
  public List<Comisiones_seg_cong_aux> findBy(CriteriaBuilder cb){
    this.lastQuery = "";
    Comisiones_seg_cong_aux o = null;
    List<Comisiones_seg_cong_aux> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try{
      if(cb == null)
        ps = conn.prepareStatement(FIND_BY_BASE);
      else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      else
        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
      int i = 1;
      if(cb != null){
        if(cb.getValuesList() != null){
          for(Object value : cb.getValuesList())
            ps.setObject(i++, value);
          this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }else
          this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
      } else
        this.lastQuery = FIND_BY_BASE;
      rs = ps.executeQuery();
      while(rs.next()){
        o = getEntityFromRS(rs);
        if(o != null)
          list.add(o);
      }
      return list;
    }catch(SQLException ex){
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * A null criteria makes findBy select every row of the table.
   */
  @Override
  public List<Comisiones_seg_cong_aux> findAll() {
    return findBy(null);
  }

  /**
   * query is the base statement, normally GET_COUNT, with criteria appended the same way as in
   * findBy; returns the first column of the first row, 0 if there is no row, or -1 on error.
   */
  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = persistencia.connect(server);
    try{
      if(cb == null)
        ps = conn.prepareStatement(query);
      else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      else
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      int i = 1;
      if(cb != null){
        if(cb.getValuesList() != null){
          for(Object value : cb.getValuesList())
            ps.setObject(i++, value);
          this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }else
          this.lastQuery = query + cb.getPreparedCriteria();
      } else
        this.lastQuery = query;
      rs = ps.executeQuery();
      if(rs.next())
        rows = rs.getInt(1);
      return rows;
    }catch(SQLException ex){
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

  /**
   * Asks the database for its own clock instead of the JVM's; the Timestamp is returned as a
   * java.util.Date, and lastQuery is left unchanged.
   */
  @Override
  public java.util.Date getCurrentDate(){
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try{
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      java.util.Date o;
      if(!rs.next())
        return null;
      o = rs.getTimestamp(1);
      return o;
    } catch(SQLException ex){
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * Reads the row at the cursor's current position by unqualified column names, so the caller must
   * already have called next; returns null only for a null ResultSet.
   */
  @Override
  public Comisiones_seg_cong_aux getEntityFromRS(ResultSet rs) throws SQLException{
    Comisiones_seg_cong_aux o = null;
    if(rs != null){
     o = new Comisiones_seg_cong_aux();
      o.setId(rs.getInt("id"));
      o.setIdoficina(rs.getString("idoficina"));
      o.setMes(rs.getInt("mes"));
      o.setAnio(rs.getInt("anio"));
      o.setTotal(rs.getDouble("total"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFecha(rs.getDate("fecha"));
      o.setHora(rs.getTime("hora"));
      return o;
    }
    return null;
  }

  /**
   * Fills one entity from columns qualified by the join alias, then hands the same row and
   * iterator to the DAO of the next join, so each DAO in the chain adds its own model under its
   * alias.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
    ModelMap mc = null;
    Comisiones_seg_cong_aux o = null;
    if(rs != null && join != null){
      String alias = null;
      // A non-null actual means this DAO was reached from another DAO in the chain; otherwise the
      // first join on the iterator supplies the alias.
      if(actual != null)
        alias = actual.getAlias();
      else{
        if(join.hasNext()){
          Join j = join.next();
          alias = j.getAlias();
        }
      }
     o = new Comisiones_seg_cong_aux();
       o.setId(rs.getInt(alias + ".id"));
      // index grows by one per column, eight in all, and the total goes to the next DAO; columns
      // are still read by name, so an index of 1 on entry is passed on as 9.
      index++;
      o.setIdoficina(rs.getString(alias + ".idoficina"));
      index++;
      o.setMes(rs.getInt(alias + ".mes"));
      index++;
      o.setAnio(rs.getInt(alias + ".anio"));
      index++;
      o.setTotal(rs.getDouble(alias + ".total"));
      index++;
      o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
      index++;
      o.setFecha(rs.getDate(alias + ".fecha"));
      index++;
      o.setHora(rs.getTime(alias + ".hora"));
      index++;
      if(join.hasNext()){
        Join j = join.next();
        // Every further join must name a DAO class, which the injector instantiates to map its
        // part of the row.
        if(j.getDao() == null)
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      } else
        mc = new ModelMap(new HashMap<>());
      // Added after the recursive call, so models of later joins are in the map before this one.
      mc.addModel(alias, o);
    }
    return mc;
  }


  /**
   * Builds SQL text for lastQuery only and never executes it, with one "column = ?" and its new
   * value for each field that differs between before and after.
   */
  private String getShortUpdate(Comisiones_seg_cong_aux before, Comisiones_seg_cong_aux after) throws SQLException{
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE talones.comisiones_seg_cong_aux SET ";
    
    if(before.getId()!= after.getId()){
      temp = temp + "id = ?, ";
      lista.add(after.getId());
    }
    if(!Objects.equals(before.getIdoficina(), after.getIdoficina())){
      temp = temp + "idoficina = ?, ";
      lista.add(after.getIdoficina());
    }
    if(before.getMes()!= after.getMes()){
      temp = temp + "mes = ?, ";
      lista.add(after.getMes());
    }
    if(before.getAnio()!= after.getAnio()){
      temp = temp + "anio = ?, ";
      lista.add(after.getAnio());
    }
    if(before.getTotal()!= after.getTotal()){
      temp = temp + "total = ?, ";
      lista.add(after.getTotal());
    }
    if(before.getIdpersonal()!= after.getIdpersonal()){
      temp = temp + "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    // The first branch catches a non-null fecha that changed or became null; the else-if catches
    // null becoming non-null, and two nulls count as equal.
    if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
      temp = temp + "fecha = ?, ";
      lista.add(after.getFecha());
    } else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
      temp = temp + "fecha = ?, ";
      lista.add(after.getFecha());
    }
    if(before.getHora() != null && !before.getHora().equals(after.getHora())){
      temp = temp + "hora = ?, ";
      lista.add(after.getHora());
    } else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
      temp = temp + "hora = ?, ";
      lista.add(after.getHora());
    }
    // With no differences the prefix is unchanged and "" is returned.
    if(!temp.equals("UPDATE talones.comisiones_seg_cong_aux SET ")){
      // Drops the trailing ", " before adding WHERE, so a change only to mes from 3 to 4 gives
      // "UPDATE talones.comisiones_seg_cong_aux SET mes = ? WHERE id = ?" with the values 4 and
      // the id.
      temp = temp.substring(0, temp.length()-2);
      temp = temp + " WHERE id = ?";
      lista.add(after.getId());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }
}
