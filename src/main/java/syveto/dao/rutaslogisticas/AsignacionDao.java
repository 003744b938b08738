/*
 * Reads and writes rows of the rutaslogisticas.asignacion table as Asignacion objects over plain
 * JDBC. Each method that touches the database opens its own connection through
 * persistencia.connect(server), binds values through PreparedParams or setObject, stores a
 * printable form of the SQL in lastQuery, runs the statement and closes result set, statement and
 * connection in finally. A row is identified by a seven-column composite key, and find, remove and
 * edit bind those seven values in the same order. SQL errors are logged and turned into -1 or null
 * instead of being thrown. edit calls find first and afterwards swaps lastQuery for a text listing
 * only the changed columns, and the join variant of findBy chains into other DAOs through
 * getMapFromRS.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Asignacion;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class AsignacionDao implements GenericDao<Asignacion> {
  
  /**
   * Connection source; every query method asks it for a fresh connection rather than keeping one
   * open.
   */
  protected Persistencia persistencia;
  /**
   * Server name passed to persistencia.connect on each call, injected under the name shown in the
   * constructor.
   */
  protected String server;
  /**
   * Instance state that each call overwrites, so getLastQuery reflects only the most recent
   * operation run on this instance.
   */
  protected String lastQuery = "";
  
  @Inject
  public AsignacionDao(Persistencia persistencia, @Named( "Server23" ) String server){
    this.persistencia = persistencia;
    this.server = server;
  }
  
  public String getLastQuery() {
    return lastQuery;
  }
  
  @Override
  public long create(Asignacion o) {
    // Cleared first so that an exception thrown before the SQL is rendered is logged with an empty
    // query, not with the previous call's text.
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      // The key request is what makes getGeneratedKeys return anything after executeUpdate.
      ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
      PreparedParams pp = new PreparedParams(ps);
      // Parameter positions must follow the table's column order after the first column, because
      // INSERT has no column list; adding or moving a binding shifts every later one.
      int i = 1;
      pp.setInt(i++, o.getIdruta());
      pp.setString(i++, o.getSerie());
      pp.setString(i++, o.getIdoficina());
      pp.setInt(i++, o.getIdtipoviaje());
      // Temporal getters are converted to their java.sql types only when non-null; a null value is
      // handed to PreparedParams unchanged.
      pp.setDate(i++, o.getFecha_asignacion() != null ? new java.sql.Date(o.getFecha_asignacion().getTime()) : null);
      pp.setInt(i++, o.getConsecutivo());
      pp.setTime(i++, o.getHora_asignacion() != null ? new java.sql.Time(o.getHora_asignacion().getTime()) : null);
      pp.setTime(i++, o.getHora_salida() != null ? new java.sql.Time(o.getHora_salida().getTime()) : null);
      pp.setString(i++, o.getTipoviaje());
      pp.setInt(i++, o.getIdrutalogistica());
      pp.setInt(i++, o.getIdtipounidadrequerida());
      pp.setInt(i++, o.getIdunidadasignada());
      pp.setInt(i++, o.getIdtipounidadasignada());
      pp.setTimestamp(i++, o.getFechahora_reafirmacion() != null ? new java.sql.Timestamp(o.getFechahora_reafirmacion().getTime()) : null);
      pp.setInt(i++, o.getIdconfirmacion());
      pp.setTimestamp(i++, o.getFechahora_confirmacion() != null ? new java.sql.Timestamp(o.getFechahora_confirmacion().getTime()) : null);
      pp.setInt(i++, o.getIdestatus_viaje());
      pp.setString(i++, o.getComentarios());
      pp.setInt(i++, o.getIdincidencia());
      pp.setString(i++, o.getNombrecircuito());
      pp.setInt(i++, o.getIdestatus());
      pp.setInt(i++, o.getIdcliente());
      pp.setString(i++, o.getIdoficinacliente());
      pp.setString(i++, o.getIddestino());
      pp.setDouble(i++, o.getFlete());
      pp.setTimestamp(i++, o.getFechahora_requisicion() != null ? new java.sql.Timestamp(o.getFechahora_requisicion().getTime()) : null);
      pp.setInt(i++, o.getIdadicional());
      pp.setInt(i++, o.getQuimico());
      pp.setInt(i++, o.getSalida());

      // Rendered before execution so the log in the catch block shows the statement that failed
      // with its values filled in.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      
      // key first holds the update count (1 for a single inserted row) and is replaced by the
      // generated key when the driver returns one, so a driver without generated keys makes create
      // return 1 rather than an id.
      long key = ps.executeUpdate();
      rs = ps.getGeneratedKeys(); 
      if(rs.next())
        key = rs.getLong(1);
      return key;
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      // -1 is the failure signal; callers must check for it because no exception leaves this
      // method.
      return -1;
    }
    finally{
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }
  
  @Override
  public int edit(Asignacion obj) {
    lastQuery = "";
    // Loads the stored row by the composite key both to confirm it exists and to diff against it
    // later; find also overwrites lastQuery, which is why it is set again below.
    Asignacion original = find(obj);
    if(original != null){
      Asignacion o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        // Binding order follows UPDATE: the 23 SET columns first, then the seven key columns of
        // the WHERE clause, so the key fields can select a row but can never be changed by edit.
        int i = 1;
        pp.setTime(i++, o.getHora_asignacion() != null ? new java.sql.Time(o.getHora_asignacion().getTime()) : null);
        pp.setTime(i++, o.getHora_salida() != null ? new java.sql.Time(o.getHora_salida().getTime()) : null);
        pp.setString(i++, o.getTipoviaje());
        pp.setInt(i++, o.getIdrutalogistica());
        pp.setInt(i++, o.getIdtipounidadrequerida());
        pp.setInt(i++, o.getIdunidadasignada());
        pp.setInt(i++, o.getIdtipounidadasignada());
        pp.setTimestamp(i++, o.getFechahora_reafirmacion() != null ? new java.sql.Timestamp(o.getFechahora_reafirmacion().getTime()) : null);
        pp.setInt(i++, o.getIdconfirmacion());
        pp.setTimestamp(i++, o.getFechahora_confirmacion() != null ? new java.sql.Timestamp(o.getFechahora_confirmacion().getTime()) : null);
        pp.setInt(i++, o.getIdestatus_viaje());
        pp.setString(i++, o.getComentarios());
        pp.setInt(i++, o.getIdincidencia());
        pp.setString(i++, o.getNombrecircuito());
        pp.setInt(i++, o.getIdestatus());
        pp.setInt(i++, o.getIdcliente());
        pp.setString(i++, o.getIdoficinacliente());
        pp.setString(i++, o.getIddestino());
        pp.setDouble(i++, o.getFlete());
        pp.setTimestamp(i++, o.getFechahora_requisicion() != null ? new java.sql.Timestamp(o.getFechahora_requisicion().getTime()) : null);
        pp.setInt(i++, o.getIdadicional());
        pp.setInt(i++, o.getQuimico());
        pp.setInt(i++, o.getSalida());
        pp.setInt(i++, o.getIdasignacion());
        pp.setInt(i++, o.getIdruta());
        pp.setString(i++, o.getSerie());
        pp.setString(i++, o.getIdoficina());
        pp.setInt(i++, o.getIdtipoviaje());
        pp.setDate(i++, o.getFecha_asignacion() != null ? new java.sql.Date(o.getFecha_asignacion().getTime()) : null);
        pp.setInt(i++, o.getConsecutivo());

        // Full statement text kept while executing, so a failure logs the complete UPDATE with its
        // values.
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        
        int key = ps.executeUpdate();
        // executeUpdate returns a row count of zero or more, so on success lastQuery is replaced
        // by the changed-columns text, which is empty when nothing differed from the stored row.
        if(key >= 0)
          lastQuery = getShortUpdate(original, o);

        return key;
      }
      catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        return -1;
      }
      finally{
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }
    else
      return -1;
  }
  
  @Override
  public int remove(Asignacion o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      // Binds the seven key columns in the order of the DELETE placeholders; the result is the
      // number of rows deleted, 0 when nothing matched.
      int i = 1;
      pp.setInt(i++, o.getIdasignacion());
      pp.setInt(i++, o.getIdruta());
      pp.setString(i++, o.getSerie());
      pp.setString(i++, o.getIdoficina());
      pp.setInt(i++, o.getIdtipoviaje());
      pp.setDate(i++, o.getFecha_asignacion() != null ? new java.sql.Date(o.getFecha_asignacion().getTime()) : null);
      pp.setInt(i++, o.getConsecutivo());

      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      
      int key = ps.executeUpdate();
      return key;
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }
    finally{
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }
  
  @Override
  public Asignacion find(Asignacion o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      // The same seven-column key binding as remove and the same order as FIND_BY_ID.
      pp.setInt(i++, o.getIdasignacion());
      pp.setInt(i++, o.getIdruta());
      pp.setString(i++, o.getSerie());
      pp.setString(i++, o.getIdoficina());
      pp.setInt(i++, o.getIdtipoviaje());
      pp.setDate(i++, o.getFecha_asignacion() != null ? new java.sql.Date(o.getFecha_asignacion().getTime()) : null);
      pp.setInt(i++, o.getConsecutivo());

      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      
      rs = ps.executeQuery();
      // No matching row and an SQL error both end in null.
      if(!rs.next())
        return null;
      // Reassigns the local parameter only; the caller's object is left as it was and a newly
      // built Asignacion is returned.
      o = this.getEntityFromRS(rs);
      return o;
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }
    finally{
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }
  
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    // Without a JoinBuilder there is no SQL to run, so an empty list comes back, whereas an error
    // later returns null.
    if(jb == null)
      return new ArrayList<>();
    
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      // " WHERE " is added only when the criteria carry bound values, for example values [5] with
      // criteria "idruta = ?" give "<join sql> WHERE idruta = ?"; criteria with no values are
      // appended directly to the join SQL.
      if(cb == null)
        ps = conn.prepareStatement(jb.toString());
      else
        if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
          ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
        else
          ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
      int i = 1;
      if(cb != null){
        if(cb.getValuesList() != null){
          // Values are bound with setObject in list order, so the criteria text must contain one
          // placeholder per value in that same order.
          for(Object value : cb.getValuesList())
              ps.setObject(i++, value);
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
          lastQuery = jb.toString()+cb.getPreparedCriteria();
      }
      else
        lastQuery = jb.toString();
      
      rs = ps.executeQuery();
      while (rs.next()) {
        // Each row starts at index 1 with a new iterator over the join list, so the first join
        // supplies this DAO's alias and the rest of the chain fills the same ModelMap.
        mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if(mm != null){
          list.add(mm);
        }
      }
      return list;
    }
    catch (Exception ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }
    finally{
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }
  
  @Override
  public List<Asignacion> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Asignacion o = null;
    List<Asignacion> list = new ArrayList<>();
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
    try {
      // Same WHERE-assembly rule as the join variant, applied to a plain SELECT * on the table.
      if(cb == null)
        ps =  conn.prepareStatement(FIND_BY_BASE);
      else
        if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
          ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
        else
          ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
      int i = 1;
      if(cb != null){
        if(cb.getValuesList() != null){
          for(Object value : cb.getValuesList())
              ps.setObject(i++, value);
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
          lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
      }
      else
        lastQuery = FIND_BY_BASE;
      rs = ps.executeQuery();
      while (rs.next()) {
        // Columns are read by their unqualified names here, unlike getMapFromRS, which expects
        // alias-qualified labels.
        o = this.getEntityFromRS(rs);
        if(o != null)
          list.add(o);
      }
      return list;
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }
    finally{
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }
  
  @Override
  public List<Asignacion> findAll() {
    // A null criteria builder makes findBy run FIND_BY_BASE unchanged, returning every row.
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
      if(cb == null)
        ps = conn.prepareStatement(query);
      else
        if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
          ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
        else
          ps = conn.prepareStatement(query+cb.getPreparedCriteria());
      int i = 1;
      if(cb != null){
        if(cb.getValuesList() != null){
          for(Object value : cb.getValuesList())
              ps.setObject(i++, value);
          lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
          lastQuery = query+cb.getPreparedCriteria();
      }
      else
        lastQuery = query;
      rs = ps.executeQuery();
      // An empty result leaves rows at 0, while an SQL error returns -1.
      if(rs.next())
        rows = rs.getInt(1);
      return rows;
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }
    finally{
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }
  
  @Override
  public int getCount(CriteriaBuilder cb) {
    // Counts with the table's COUNT(*) statement plus any criteria.
    return getCount(cb, GET_COUNT);
  }
  
  @Override
  public int getCount() {
    // With null criteria the plain COUNT(*) runs, counting every row.
    return getCount(null); 
  }
  
  @Override
  public java.util.Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if(!rs.next())
        return null;
      java.util.Date o = rs.getTimestamp(1);
      return o;
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
      return null;
    }
    finally{
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public Asignacion getEntityFromRS(ResultSet rs) throws SQLException {
    Asignacion o = null;
    if(rs != null){
      o = new Asignacion();
      o.setIdasignacion(rs.getInt("idasignacion"));
      o.setIdruta(rs.getInt("idruta"));
      o.setSerie(rs.getString("serie"));
      o.setIdoficina(rs.getString("idoficina"));
      o.setIdtipoviaje(rs.getInt("idtipoviaje"));
      o.setFecha_asignacion(rs.getDate("fecha_asignacion"));
      o.setConsecutivo(rs.getInt("consecutivo"));
      o.setHora_asignacion(rs.getTime("hora_asignacion"));
      o.setHora_salida(rs.getTime("hora_salida"));
      o.setTipoviaje(rs.getString("tipoviaje"));
      o.setIdrutalogistica(rs.getInt("idrutalogistica"));
      o.setIdtipounidadrequerida(rs.getInt("idtipounidadrequerida"));
      o.setIdunidadasignada(rs.getInt("idunidadasignada"));
      o.setIdtipounidadasignada(rs.getInt("idtipounidadasignada"));
      o.setFechahora_reafirmacion(rs.getTimestamp("fechahora_reafirmacion"));
      o.setIdconfirmacion(rs.getInt("idconfirmacion"));
      o.setFechahora_confirmacion(rs.getTimestamp("fechahora_confirmacion"));
      o.setIdestatus_viaje(rs.getInt("idestatus_viaje"));
      o.setComentarios(rs.getString("comentarios"));
      o.setIdincidencia(rs.getInt("idincidencia"));
      o.setNombrecircuito(rs.getString("nombrecircuito"));
      o.setIdestatus(rs.getInt("idestatus"));
      o.setIdcliente(rs.getInt("idcliente"));
      o.setIdoficinacliente(rs.getString("idoficinacliente"));
      o.setIddestino(rs.getString("iddestino"));
      o.setFlete(rs.getDouble("flete"));
      o.setFechahora_requisicion(rs.getTimestamp("fechahora_requisicion"));
      o.setIdadicional(rs.getInt("idadicional"));
      o.setQuimico(rs.getInt("quimico"));
      o.setSalida(rs.getInt("salida"));
      return o;
    }
    else
      return null;
  }

  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Asignacion o = null;
    if(rs != null && join != null){
      String alias = null;
      // actual is set when another DAO called in from the chain; on the first call from findBy it
      // is null and the alias is taken from the iterator's next join instead.
      if(actual != null)
        alias = actual.getAlias();
      else
        if(join.hasNext()){
          Join j = join.next();
          alias = j.getAlias();
        }
      o = new Asignacion();
      o.setIdasignacion(rs.getInt(alias+".idasignacion"));
      // index counts the columns consumed so the next DAO can continue from there: starting at 1,
      // the 29 columns read below leave it at 30. The reads themselves use labels, not this index.
      index++;
      o.setIdruta(rs.getInt(alias+".idruta"));
      index++;
      o.setSerie(rs.getString(alias+".serie"));
      index++;
      o.setIdoficina(rs.getString(alias+".idoficina"));
      index++;
      o.setIdtipoviaje(rs.getInt(alias+".idtipoviaje"));
      index++;
      o.setFecha_asignacion(rs.getDate(alias+".fecha_asignacion"));
      index++;
      o.setConsecutivo(rs.getInt(alias+".consecutivo"));
      index++;
      o.setHora_asignacion(rs.getTime(alias+".hora_asignacion"));
      index++;
      o.setHora_salida(rs.getTime(alias+".hora_salida"));
      index++;
      o.setTipoviaje(rs.getString(alias+".tipoviaje"));
      index++;
      o.setIdrutalogistica(rs.getInt(alias+".idrutalogistica"));
      index++;
      o.setIdtipounidadrequerida(rs.getInt(alias+".idtipounidadrequerida"));
      index++;
      o.setIdunidadasignada(rs.getInt(alias+".idunidadasignada"));
      index++;
      o.setIdtipounidadasignada(rs.getInt(alias+".idtipounidadasignada"));
      index++;
      o.setFechahora_reafirmacion(rs.getTimestamp(alias+".fechahora_reafirmacion"));
      index++;
      o.setIdconfirmacion(rs.getInt(alias+".idconfirmacion"));
      index++;
      o.setFechahora_confirmacion(rs.getTimestamp(alias+".fechahora_confirmacion"));
      index++;
      o.setIdestatus_viaje(rs.getInt(alias+".idestatus_viaje"));
      index++;
      o.setComentarios(rs.getString(alias+".comentarios"));
      index++;
      o.setIdincidencia(rs.getInt(alias+".idincidencia"));
      index++;
      o.setNombrecircuito(rs.getString(alias+".nombrecircuito"));
      index++;
      o.setIdestatus(rs.getInt(alias+".idestatus"));
      index++;
      o.setIdcliente(rs.getInt(alias+".idcliente"));
      index++;
      o.setIdoficinacliente(rs.getString(alias+".idoficinacliente"));
      index++;
      o.setIddestino(rs.getString(alias+".iddestino"));
      index++;
      o.setFlete(rs.getDouble(alias+".flete"));
      index++;
      o.setFechahora_requisicion(rs.getTimestamp(alias+".fechahora_requisicion"));
      index++;
      o.setIdadicional(rs.getInt(alias+".idadicional"));
      index++;
      o.setQuimico(rs.getInt(alias+".quimico"));
      index++;
      o.setSalida(rs.getInt(alias+".salida"));
      index++;

      // Recursion continues while joins remain, and each step advances the shared iterator. The
      // last DAO in the chain creates the empty ModelMap, and every DAO adds its model on the way
      // back, so a single map per row ends up keyed by alias.
      if(join.hasNext()){
        Join j = join.next();
        
        // A join without a DAO class cannot be resolved through the injector, so building stops
        // with this exception.
        if(j.getDao() == null)
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        // The next DAO is obtained from the injector using the class recorded on the join, which
        // means it receives the same constructor injection as this one.
        GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      }
      else
        mc = new ModelMap(new HashMap<>());
      
      mc.addModel(alias, o);
    }
    return mc;
  }
  
  /**
   * Builds a printable UPDATE listing only the columns whose value differs between the stored row
   * and the new object. It is used only as the text for lastQuery after edit and is never
   * executed.
   */
  private String getShortUpdate(Asignacion before, Asignacion after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE rutaslogisticas.asignacion SET ";
    // Primitive fields are compared with != and strings with equals; each changed column adds "col
    // = ?, " to the SQL and its new value to lista, keeping text and values in the same order.
    if(before.getIdasignacion() != after.getIdasignacion()){
      temp += "idasignacion = ?, ";
      lista.add(after.getIdasignacion());
    }
    if(before.getIdruta() != after.getIdruta()){
      temp += "idruta = ?, ";
      lista.add(after.getIdruta());
    }
    if(!before.getSerie().equals(after.getSerie())){
      temp += "serie = ?, ";
      lista.add(after.getSerie());
    }
    if(!before.getIdoficina().equals(after.getIdoficina())){
      temp += "idoficina = ?, ";
      lista.add(after.getIdoficina());
    }
    if(before.getIdtipoviaje() != after.getIdtipoviaje()){
      temp += "idtipoviaje = ?, ";
      lista.add(after.getIdtipoviaje());
    }
    // Nullable dates use two checks. The first catches a non-null old value that differs, the
    // second catches a null on exactly one side. For example, an old null with a new 08:00 fails
    // the first test but passes the second, while two nulls are the same reference and are
    // skipped.
    if(before.getFecha_asignacion() != null && !before.getFecha_asignacion().equals(after.getFecha_asignacion())){
      temp += "fecha_asignacion = ?, ";
      lista.add(after.getFecha_asignacion());
    }
    else
      if(before.getFecha_asignacion() != after.getFecha_asignacion() && (before.getFecha_asignacion() == null || after.getFecha_asignacion() == null)){
        temp += "fecha_asignacion = ?, ";
        lista.add(after.getFecha_asignacion());
      }
    if(before.getConsecutivo() != after.getConsecutivo()){
      temp += "consecutivo = ?, ";
      lista.add(after.getConsecutivo());
    }
    if(before.getHora_asignacion() != null && !before.getHora_asignacion().equals(after.getHora_asignacion())){
      temp += "hora_asignacion = ?, ";
      lista.add(after.getHora_asignacion());
    }
    else
      if(before.getHora_asignacion() != after.getHora_asignacion() && (before.getHora_asignacion() == null || after.getHora_asignacion() == null)){
        temp += "hora_asignacion = ?, ";
        lista.add(after.getHora_asignacion());
      }
    if(before.getHora_salida() != null && !before.getHora_salida().equals(after.getHora_salida())){
      temp += "hora_salida = ?, ";
      lista.add(after.getHora_salida());
    }
    else
      if(before.getHora_salida() != after.getHora_salida() && (before.getHora_salida() == null || after.getHora_salida() == null)){
        temp += "hora_salida = ?, ";
        lista.add(after.getHora_salida());
      }
    if(!before.getTipoviaje().equals(after.getTipoviaje())){
      temp += "tipoviaje = ?, ";
      lista.add(after.getTipoviaje());
    }
    if(before.getIdrutalogistica() != after.getIdrutalogistica()){
      temp += "idrutalogistica = ?, ";
      lista.add(after.getIdrutalogistica());
    }
    if(before.getIdtipounidadrequerida() != after.getIdtipounidadrequerida()){
      temp += "idtipounidadrequerida = ?, ";
      lista.add(after.getIdtipounidadrequerida());
    }
    if(before.getIdunidadasignada() != after.getIdunidadasignada()){
      temp += "idunidadasignada = ?, ";
      lista.add(after.getIdunidadasignada());
    }
    if(before.getIdtipounidadasignada() != after.getIdtipounidadasignada()){
      temp += "idtipounidadasignada = ?, ";
      lista.add(after.getIdtipounidadasignada());
    }
    if(before.getFechahora_reafirmacion() != null && !before.getFechahora_reafirmacion().equals(after.getFechahora_reafirmacion())){
      temp += "fechahora_reafirmacion = ?, ";
      lista.add(after.getFechahora_reafirmacion());
    }
    else
      if(before.getFechahora_reafirmacion() != after.getFechahora_reafirmacion() && (before.getFechahora_reafirmacion() == null || after.getFechahora_reafirmacion() == null)){
        temp += "fechahora_reafirmacion = ?, ";
        lista.add(after.getFechahora_reafirmacion());
      }
    if(before.getIdconfirmacion() != after.getIdconfirmacion()){
      temp += "idconfirmacion = ?, ";
      lista.add(after.getIdconfirmacion());
    }
    if(before.getFechahora_confirmacion() != null && !before.getFechahora_confirmacion().equals(after.getFechahora_confirmacion())){
      temp += "fechahora_confirmacion = ?, ";
      lista.add(after.getFechahora_confirmacion());
    }
    else
      if(before.getFechahora_confirmacion() != after.getFechahora_confirmacion() && (before.getFechahora_confirmacion() == null || after.getFechahora_confirmacion() == null)){
        temp += "fechahora_confirmacion = ?, ";
        lista.add(after.getFechahora_confirmacion());
      }
    if(before.getIdestatus_viaje() != after.getIdestatus_viaje()){
      temp += "idestatus_viaje = ?, ";
      lista.add(after.getIdestatus_viaje());
    }
    if(!before.getComentarios().equals(after.getComentarios())){
      temp += "comentarios = ?, ";
      lista.add(after.getComentarios());
    }
    if(before.getIdincidencia() != after.getIdincidencia()){
      temp += "idincidencia = ?, ";
      lista.add(after.getIdincidencia());
    }
    if(!before.getNombrecircuito().equals(after.getNombrecircuito())){
      temp += "nombrecircuito = ?, ";
      lista.add(after.getNombrecircuito());
    }
    if(before.getIdestatus() != after.getIdestatus()){
      temp += "idestatus = ?, ";
      lista.add(after.getIdestatus());
    }
    if(before.getIdcliente() != after.getIdcliente()){
      temp += "idcliente = ?, ";
      lista.add(after.getIdcliente());
    }
    if(!before.getIdoficinacliente().equals(after.getIdoficinacliente())){
      temp += "idoficinacliente = ?, ";
      lista.add(after.getIdoficinacliente());
    }
    if(!before.getIddestino().equals(after.getIddestino())){
      temp += "iddestino = ?, ";
      lista.add(after.getIddestino());
    }
    // flete is a double compared with !=, so any difference in the stored value counts as a
    // change.
    if(before.getFlete() != after.getFlete()){
      temp += "flete = ?, ";
      lista.add(after.getFlete());
    }
    if(before.getFechahora_requisicion() != null && !before.getFechahora_requisicion().equals(after.getFechahora_requisicion())){
      temp += "fechahora_requisicion = ?, ";
      lista.add(after.getFechahora_requisicion());
    }
    else
      if(before.getFechahora_requisicion() != after.getFechahora_requisicion() && (before.getFechahora_requisicion() == null || after.getFechahora_requisicion() == null)){
        temp += "fechahora_requisicion = ?, ";
        lista.add(after.getFechahora_requisicion());
      }
    if(before.getIdadicional() != after.getIdadicional()){
      temp += "idadicional = ?, ";
      lista.add(after.getIdadicional());
    }
    if(before.getQuimico() != after.getQuimico()){
      temp += "quimico = ?, ";
      lista.add(after.getQuimico());
    }
    if(before.getSalida() != after.getSalida()){
      temp += "salida = ?, ";
      lista.add(after.getSalida());
    }
    // Comparing with the bare prefix detects whether any column was added. When one was, the
    // trailing ", " is cut off by the length-2 substring and the WHERE clause is filled with the
    // new object's seven key values.
    if(!temp.equals("UPDATE rutaslogisticas.asignacion SET ")){
      temp = temp.substring(0, temp.length()-2);
      temp += " WHERE idasignacion = ? AND idruta = ? AND serie = ? AND idoficina = ? AND idtipoviaje = ? AND fecha_asignacion = ? AND consecutivo = ?";
      lista.add(after.getIdasignacion());
      lista.add(after.getIdruta());
      lista.add(after.getSerie());
      lista.add(after.getIdoficina());
      lista.add(after.getIdtipoviaje());
      lista.add(after.getFecha_asignacion());
      lista.add(after.getConsecutivo());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    else
      return "";
  }
  
  /**
   * Callers append criteria with or without " WHERE " depending on whether the criteria carry
   * values.
   */
  private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.asignacion";
  
  private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.asignacion";

  /**
   * The seven-column composite key; find, remove and edit bind these parameters in exactly this
   * order.
   */
  private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.asignacion WHERE idasignacion = ? AND idruta = ? AND serie = ? AND idoficina = ? AND idtipoviaje = ? AND fecha_asignacion = ? AND consecutivo = ? ";

  /**
   * The first column is supplied as null and the rest bind in table order; create returns the key
   * reported by getGeneratedKeys for this insert.
   */
  private static final String INSERT = "INSERT INTO rutaslogisticas.asignacion VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

  private static final String DELETE = "DELETE FROM rutaslogisticas.asignacion WHERE idasignacion = ? AND idruta = ? AND serie = ? AND idoficina = ? AND idtipoviaje = ? AND fecha_asignacion = ? AND consecutivo = ? ";

  /**
   * Key columns appear only in the WHERE clause, so edit cannot move a row to a different key.
   */
  private static final String UPDATE = "UPDATE rutaslogisticas.asignacion SET hora_asignacion = ?, hora_salida = ?, tipoviaje = ?, idrutalogistica = ?, idtipounidadrequerida = ?, idunidadasignada = ?, idtipounidadasignada = ?, fechahora_reafirmacion = ?, idconfirmacion = ?, fechahora_confirmacion = ?, idestatus_viaje = ?, comentarios = ?, idincidencia = ?, nombrecircuito = ?, idestatus = ?, idcliente = ?, idoficinacliente = ?, iddestino = ?, flete = ?, fechahora_requisicion = ?, idadicional = ?, quimico = ?, salida = ? WHERE idasignacion = ? AND idruta = ? AND serie = ? AND idoficina = ? AND idtipoviaje = ? AND fecha_asignacion = ? AND consecutivo = ?";
  
}
