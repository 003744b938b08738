/*
 * Reads and writes rows of the georeferencias.alertas table through JDBC and maps them to Alertas
 * objects or to join-based ModelMap results. Each database operation opens its own connection with
 * persistencia.connect(server), prepares one statement, and closes the result set, statement and
 * connection in its finally block. Most operations clear lastQuery first and then store the
 * statement text with its parameters filled in, so getLastQuery reports the most recent statement.
 * An edit overwrites that text with a shorter UPDATE naming only the changed columns. SQL errors
 * are logged and returned as -1 or null, while the two row-mapping methods throw their exceptions
 * to the caller.
 */
package syveto.dao.georeferencias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.georeferencias.Alertas;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * lastQuery is instance state that every call overwrites, so read it right after the call of
 * interest and before the next call on the same instance.
 */
public class AlertasDao implements GenericDao<Alertas> {
  protected Persistencia persistencia;
  protected String lastQuery = "";
  /**
   * Connection name handed to persistencia.connect on every call; it is injected from the binding
   * named "Server23".
   */
  protected String server;
  
  private static final String GET_COUNT = "SELECT COUNT(*) FROM georeferencias.alertas";
  private static final String FIND_BY_BASE = "SELECT * FROM georeferencias.alertas";
  private static final String FIND_BY_ID = "SELECT * FROM georeferencias.alertas WHERE idalerta = ? ";
  /**
   * The leading null leaves the key column for the database to fill, and create reads that key
   * back; the eight placeholders follow table column order.
   */
  private static final String INSERT = "INSERT INTO georeferencias.alertas VALUES (null,?,?,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM georeferencias.alertas WHERE idalerta = ? ";
  /**
   * The placeholder order here must match the setter order in edit, with idalerta bound last for
   * the WHERE clause.
   */
  private static final String UPDATE = "UPDATE georeferencias.alertas SET activo = ?, fechahoramod = ?, idpersonal = ?, idprioridadalerta = ?, idtipoalerta = ?, requiereatencion = ?, nombre = ?, tiempoactiva = ? WHERE idalerta = ?";

  @Inject
  public AlertasDao(Persistencia persistencia, @Named("Server23") String server){
    this.persistencia = persistencia;
    this.server = server;
  }
    
  public String getLastQuery() {
    return lastQuery;
  }
    
  @Override
  public long create(Alertas alerta){
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    PreparedParams pp;
    Connection conn = persistencia.connect(server);
    try{
      ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
      pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, alerta.getActivo());
      // A null date is bound as SQL NULL; otherwise it becomes a Timestamp with the same
      // millisecond value.
      pp.setTimestamp(i++, alerta.getFechahoramod() != null ? new Timestamp(alerta.getFechahoramod().getTime()) : null);
      pp.setInt(i++, alerta.getIdpersonal());
      pp.setInt(i++, alerta.getIdprioridadalerta());
      pp.setInt(i++, alerta.getIdtipoalerta());
      pp.setInt(i++, alerta.getRequiereatencion());
      pp.setString(i++, alerta.getNombre());
      pp.setInt(i++, alerta.getTiempoactiva());
      // The text is rendered before execution so that a failing statement is still logged with its
      // values.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      // key starts as the row count (1 for a successful insert) and is replaced by the generated
      // key if one is returned; for example, a new row with id 57 makes create return 57.
      long key = ps.executeUpdate();
      rs = ps.getGeneratedKeys();
      if(rs.next())
        key = rs.getLong(1);
      return key;
    }catch (SQLException ex){
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }finally{
       DBUtils.close(rs);
       DBUtils.close(ps);
       DBUtils.close(conn);
    }
  }
  
  @Override
  public int edit(Alertas obj){
    lastQuery = "";
    // Loads the stored row first: a missing row makes edit return -1 without updating, and the
    // loaded copy is the baseline for getShortUpdate. find opens its own connection and resets
    // lastQuery itself.
    Alertas original = this.find(obj);
    if(original != null){
      Alertas alerta = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      PreparedParams pp;
      Connection conn = persistencia.connect(server);
      try{
        ps = conn.prepareStatement(UPDATE);
        pp = new PreparedParams(ps);
        
        int i = 1;
        pp.setInt(i++, alerta.getActivo());
        pp.setTimestamp(i++, alerta.getFechahoramod()!=null ? new Timestamp(alerta.getFechahoramod().getTime()) : null);
        pp.setInt(i++, alerta.getIdpersonal());
        pp.setInt(i++, alerta.getIdprioridadalerta());
        pp.setInt(i++, alerta.getIdtipoalerta());
        pp.setInt(i++, alerta.getRequiereatencion());
        pp.setString(i++, alerta.getNombre());
        pp.setInt(i++, alerta.getTiempoactiva());
        pp.setLong(i++, alerta.getIdalerta());
        
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // executeUpdate never returns a negative count, so after any successful execution (even
        // when no row matched) lastQuery becomes the short form.
        if(key >= 0)
          lastQuery = getShortUpdate(original, alerta);
        return key;
      }catch (SQLException ex){
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
  public int remove(Alertas alerta){
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    PreparedParams pp;
    Connection conn = persistencia.connect(server);
    try{
      ps = conn.prepareStatement(DELETE);
      pp = new PreparedParams(ps);
      int i = 1;
      pp.setLong(i++, alerta.getIdalerta());
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      int key = ps.executeUpdate();
      return key;
    }catch (SQLException ex){
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }finally{
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }
  
  @Override
  public Alertas find(Alertas alerta){ 
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      PreparedParams pp;
      Connection conn = persistencia.connect(server);
      try{
        ps = conn.prepareStatement(FIND_BY_ID);
        pp = new PreparedParams(ps);
        int i = 1;
        pp.setLong(i++, alerta.getIdalerta());
        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
        rs = ps.executeQuery();
        if (rs.next()){
          alerta = getEntityFromRS(rs);
          return alerta;
        }
        return null;
      }catch (SQLException ex){
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        return null;
      }finally{
          DBUtils.close(ps);
          DBUtils.close(rs);
          DBUtils.close(conn);
      }
  }
  
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    if(jb == null)
      return new ArrayList<>();
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    ModelMap mm = null;
    List<ModelMap> list =  new ArrayList<>();
    Connection conn = persistencia.connect(server);
    try{
      int i = 1;
      // " WHERE " is inserted only when the criteria carry bound values; with a null or empty
      // value list the prepared criteria text is appended as is.
      if(cb == null)
        ps = conn.prepareStatement(jb.toString());
      else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      else 
        ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
      if(cb != null){
        if(cb.getValuesList() != null){
          // Values are bound from position 1 in list order, so their number and order must match
          // the placeholders in the criteria.
          for(Object value : cb.getValuesList())
            ps.setObject(i++, value);
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }else{
          lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      }else{
        lastQuery = jb.toString();
      }
      rs = ps.executeQuery();
      while(rs.next()){
        // Each row starts a fresh iterator at the first join, with index 1, so every row is mapped
        // through the whole join chain.
        mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if(mm!=null)
          list.add(mm);
      }
      return list;
    }catch(Exception ex){
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }finally{
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  } 
  
  @Override
  public List<Alertas> findBy(CriteriaBuilder cb){
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Alertas alerta = null;
    List<Alertas> list =  new ArrayList<>();
    Connection conn = persistencia.connect(server);
    try{
      int i = 1;
      if(cb == null)
        ps = conn.prepareStatement(FIND_BY_BASE);
      else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
      else
        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      if(cb != null){
        if(cb.getValuesList() != null){
          for(Object value : cb.getValuesList())
            ps.setObject(i++, value);
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }else{
          lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        }
      }else{
        lastQuery = FIND_BY_BASE;
      }
      rs = ps.executeQuery();
      while(rs.next()){
        alerta = this.getEntityFromRS(rs);
        if(alerta != null)
          list.add(alerta);
      }
      return list;
    }catch(SQLException ex){
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      // null on error, as opposed to an empty list when nothing matches.
      return null;
    }finally{
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }
  
  @Override
  public List<Alertas> findAll(){
    return findBy(null);
  }
  
  @Override
  public int getCount(CriteriaBuilder cb, String query){
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = persistencia.connect(server);
    try{
      int i = 1;
      if(cb == null)
        ps = conn.prepareStatement(query);
      else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      else
        ps = conn.prepareStatement(query+ cb.getPreparedCriteria());
      
       if(cb != null){
        if(cb.getValuesList() != null){
          for(Object value : cb.getValuesList())
            ps.setObject(i++, value);
          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }else{
          lastQuery = query + cb.getPreparedCriteria();
        }
      }else{
        lastQuery = query;
      } 
      rs = ps.executeQuery();
      if(rs.next())
        rows = rs.getInt(1);
      return rows;
    }catch(SQLException ex){
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }finally{
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }
  
  @Override
  public int getCount(CriteriaBuilder cb){
    // Example: criteria "activo = ?" with values [1] runs SELECT COUNT(*) FROM
    // georeferencias.alertas WHERE activo = ? with 1 bound.
    return this.getCount(cb, GET_COUNT);
  }
  
  @Override
  public int getCount(){
    return this.getCount(null);
  }
  
  @Override
  public Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Date fecha;
    Connection conn = persistencia.connect(server);
    try{
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if(rs.next()){
        fecha = rs.getTimestamp(1);
        return fecha;
      }
      return null;
    }catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
      return null;
    }finally{
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }
  
  @Override
  public Alertas getEntityFromRS(ResultSet rs) throws SQLException{
    Alertas alerta = null;
    if(rs!=null){
      alerta = new Alertas();
      alerta.setIdalerta(rs.getLong("idalerta"));
      alerta.setActivo(rs.getInt("activo"));
      alerta.setFechahoramod(rs.getTimestamp("fechahoramod"));
      alerta.setIdpersonal(rs.getInt("idpersonal"));
      alerta.setIdprioridadalerta(rs.getInt("idprioridadalerta"));
      alerta.setIdtipoalerta(rs.getInt("idtipoalerta"));
      alerta.setRequiereatencion(rs.getInt("requiereatencion"));
      alerta.setNombre(rs.getString("nombre"));
      alerta.setTiempoactiva(rs.getInt("tiempoactiva"));
      return alerta;
    }
    return null; 
  }

  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Alertas alerta = null;
    if(rs != null && join != null){
      String alias = null;
      // When called from another DAO, actual is this table's join; at the top level the first join
      // taken from the iterator supplies the alias and is consumed.
      if(actual != null)
        alias = actual.getAlias();
      else{
        if(join.hasNext()){
          Join j = join.next();
          alias = j.getAlias();
        }
      }
      alerta = new Alertas();
      alerta.setIdalerta(rs.getLong(alias + ".idalerta"));
      // index advances once for each of the nine columns, so a call starting at 1 passes 10 to the
      // next DAO; the values here are read by label, not by index.
      index++;
      alerta.setActivo(rs.getInt(alias + ".activo"));
      index++;    
      alerta.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
      index++;    
      alerta.setIdpersonal(rs.getInt(alias + ".idpersonal"));
      index++;    
      alerta.setIdprioridadalerta(rs.getInt(alias + ".idprioridadalerta"));
      index++;    
      alerta.setIdtipoalerta(rs.getInt(alias + ".idtipoalerta"));
      index++;    
      alerta.setRequiereatencion(rs.getInt(alias + ".requiereatencion"));
      index++;    
      alerta.setNombre(rs.getString(alias + ".nombre"));
      index++;    
      alerta.setTiempoactiva(rs.getInt(alias + ".tiempoactiva"));
      index++;
      if(join.hasNext()){
        Join j = join.next();
        if(j.getDao() == null)
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        // The next DAO instance comes from the shared injector, so it receives that injector's
        // bindings, including its server name.
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      }else{
        mc = new ModelMap(new HashMap<>());
      }
      // Added after the recursive call returns, so the outer table's model joins the map that the
      // inner DAOs filled.
      mc.addModel(alias, alerta);
    }
    return mc; 
  }
 
  // Builds an UPDATE listing only the columns that changed, used as the logged query
  private String getShortUpdate(Alertas before, Alertas after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE georeferencias.alertas SET ";
    if (before.getIdalerta() != after.getIdalerta()) {
      temp += "idalerta = ?, ";
      lista.add(after.getIdalerta());
    }
    if (before.getActivo() != after.getActivo()) {
      temp += "activo = ?, ";
      lista.add(after.getActivo());
    }
    // The first branch covers a non-null old date that differs, including a new null. The second
    // covers an old null replaced by a value. Two nulls add nothing.
    if (before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod())) {
      temp += "fechahoramod = ?, ";
      lista.add(after.getFechahoramod());
    } else if (before.getFechahoramod() != after.getFechahoramod() && (before.getFechahoramod() == null || after.getFechahoramod() == null)) {
      temp += "fechahoramod = ?, ";
      lista.add(after.getFechahoramod());
    }
    if (before.getIdpersonal() != after.getIdpersonal()) {
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    if (before.getIdprioridadalerta() != after.getIdprioridadalerta()) {
      temp += "idprioridadalerta = ?, ";
      lista.add(after.getIdprioridadalerta());
    }
    if (before.getIdtipoalerta() != after.getIdtipoalerta()) {
      temp += "idtipoalerta = ?, ";
      lista.add(after.getIdtipoalerta());
    }
    if (before.getRequiereatencion() != after.getRequiereatencion()) {
      temp += "requiereatencion = ?, ";
      lista.add(after.getRequiereatencion());
    }
    // Objects.equals treats two null names as equal and a null against a value as a change.
    if (!Objects.equals(before.getNombre(), after.getNombre())) {
      temp += "nombre = ?, ";
      lista.add(after.getNombre());
    }
    if (before.getTiempoactiva() != after.getTiempoactiva()) {
      temp += "tiempoactiva = ?, ";
      lista.add(after.getTiempoactiva());
    }

    // If the text still equals the bare prefix, no field changed and "" is returned.
    if (!temp.equals("UPDATE georeferencias.alertas SET ")) {
      // Removes the trailing ", " left by the last column added.
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE idalerta = ?";
      // The id is appended last so that it lines up with the WHERE placeholder.
      lista.add(after.getIdalerta());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }
}
