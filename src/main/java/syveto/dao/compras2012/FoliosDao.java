/*
 * Reads and writes rows of the compras2012.folios table, keyed by tipofolio, as Folios objects.
 * Each query method opens its own connection to the injected server, runs one prepared statement
 * and closes the result set, statement and connection in finally. Failures are logged with the
 * rendered SQL and reported as -1 or null rather than thrown. lastQuery is instance state
 * overwritten by each query call, so concurrent calls on one instance share it. The JoinBuilder
 * form of findBy chains getMapFromRS through other DAOs taken from the injector, one per join.
 */
package syveto.dao.compras2012;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.compras2012.Folios;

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
import java.util.Objects;
import java.util.logging.Level;

public class FoliosDao implements GenericDao<Folios>
{
  protected Persistencia persistencia;
  protected String server;
  
  /**
   * Reset to "" by each CRUD and findBy/getCount call, then set to the SQL with parameters inlined
   * before execution, so a failure log shows what ran; getCurrentDate leaves it unchanged.
   */
  protected String lastQuery = "";
  private static final String GET_COUNT = "SELECT COUNT(*) FROM compras2012.folios";
  private static final String FIND_BY_BASE = "SELECT * FROM compras2012.folios";
  private static final String FIND_BY_ID = "SELECT * FROM compras2012.folios WHERE tipofolio = ? ";
  /**
   * Has no column list, so values bind by table column position; create must keep its binding
   * order in step with the table's columns.
   */
  private static final String INSERT = "INSERT INTO compras2012.folios VALUES (?,?,?,?)";
  private static final String DELETE = "DELETE FROM compras2012.folios WHERE tipofolio = ? ";
  /**
   * The key parameter comes last, so edit binds tipofolio fourth after the three SET values.
   */
  private static final String UPDATE = "UPDATE compras2012.folios SET idfolio = ?, clavefolio = ?, descripcion = ? WHERE tipofolio = ?";

  @Inject
  public FoliosDao(Persistencia persistencia, @Named("Server13") String server)
  {
    this.persistencia = persistencia;
    this.server = server;
  }
  
  public String getLastQuery()
  {
    return lastQuery;
  }

  @Override
  public long create(Folios o)
  {
    lastQuery = "";    
    PreparedStatement ps = null;
    ResultSet rs = null;    
    Connection conn = persistencia.connect(server);
    try {      
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      
      pp.setInt(i++, o.getTipofolio());
      pp.setInt(i++, o.getIdfolio());
      pp.setString(i++, o.getClavefolio());
      pp.setString(i++, o.getDescripcion());
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      // executeUpdate yields the affected row count (1 for one inserted row), not a generated key;
      // -1 means an SQLException was logged.
      long key = ps.executeUpdate();
      return key;
    }
    catch(SQLException ex){
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }
    finally{
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  @Override
  public int edit(Folios obj)
  {
    lastQuery = "";
    // Loads the stored row by tipofolio first; when none matches or the lookup fails, edit returns
    // -1 without running the UPDATE.
    Folios original = find(obj);
    if(original != null){
      Folios o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try{
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setInt(i++, o.getIdfolio());
        pp.setString(i++, o.getClavefolio());
        pp.setString(i++, o.getDescripcion());
        pp.setInt(i++, o.getTipofolio());
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // After a successful update, lastQuery is replaced by a shorter statement naming only the
        // columns that changed, or "" when none did.
        if(key >= 0){
          lastQuery = getShortUpdate(original, o);
        }
        return key;
      }
      catch(SQLException ex){
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        return -1;
      }
      finally{
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }
    return -1;
  }

  @Override
  public int remove(Folios o)
  {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;    
    Connection conn = persistencia.connect(server);
    try{
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      // Deletes by tipofolio alone and returns the number of rows removed, 0 when nothing matched.
      pp.setInt(i++, o.getTipofolio());      
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      int key = ps.executeUpdate();
      return key;
    }
    catch(SQLException ex){
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }
    finally{
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  @Override
  public Folios find(Folios o)
  {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try{
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getTipofolio());
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if(rs.next()){
        // The result is a new object built from the row, not the argument; null is returned both
        // for no match and for an SQL error.
        o = this.getEntityFromRS(rs);
      }
      else{
        return null;
      }
      return o;
    }
    catch(SQLException ex){
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }
    finally{
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }
  
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
  {
    // A null JoinBuilder yields an empty list without touching the database or lastQuery.
    if(jb == null){
      return new ArrayList<>();
    }
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<ModelMap>();
    PreparedStatement ps = null;
    ResultSet rs = null;    
    Connection conn = persistencia.connect(server);
    try{
      // " WHERE " is inserted only when the criteria carry bound values; otherwise the criteria
      // text is appended as is, so it must supply its own spacing and keywords.
      if(cb == null){
        ps = conn.prepareStatement(jb.toString());
      }
      else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      }
      else{
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      }
      int i = 1;
      if(cb != null){
        if(cb.getValuesList() != null){
          for(Object value: cb.getValuesList()){
            // Values bind positionally from 1 in list order, so the list must match the
            // placeholders in getPreparedCriteria.
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else{
          lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      }
      else{
        lastQuery = jb.toString();
      }
      rs = ps.executeQuery();      
      while(rs.next()){
        // Each row starts a fresh iterator over the joins with index 1 and no current join, so the
        // first join's alias names this table's columns.
        mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if(mm != null){
          list.add(mm);
        }
      }
      return list;
    }
    catch(Exception ex){
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }
    finally{
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }
  
  @Override
  public List<Folios> findBy(CriteriaBuilder cb)
  {
    lastQuery = "";
    Folios o = null;
    List<Folios> list = new ArrayList<Folios>();
    PreparedStatement ps = null;
    ResultSet rs = null;    
    Connection conn = persistencia.connect(server);
    try{
      if(cb == null){
        // A null criteria selects every row of the table unfiltered.
        ps = conn.prepareStatement(FIND_BY_BASE);
      }
      else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
      }
      else{
        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      }
      int i = 1;
      if(cb != null){        
        if(cb.getValuesList() != null){
          for(Object value: cb.getValuesList()){
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else{          
          lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        }
      }
      else{
        lastQuery = FIND_BY_BASE;
      }
      rs = ps.executeQuery();
      while(rs.next()){
        o = this.getEntityFromRS(rs);
        if(o != null){
          list.add(o);
        }
      }
      // Returns an empty list when no rows match and null only after an SQLException.
      return list;
    }
    catch(SQLException ex){
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }
    finally{
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }
  
  @Override
  public List<Folios> findAll()
  {    
    // Passing null takes the unfiltered branch of findBy, returning the whole table.
    return findBy(null);
  }
  
  @Override
  public int getCount(CriteriaBuilder cb, String query)
  {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = persistencia.connect(server);
    try{
      if(cb == null){
        ps = conn.prepareStatement(query);
      }
      else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      }
      else{
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      }
      int i = 1;
      if(cb != null){
        if(cb.getValuesList() != null){
          for(Object value: cb.getValuesList()){
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else{
          lastQuery = query + cb.getPreparedCriteria();
        }
      }
      else{
        lastQuery = query;
      }      
      rs = ps.executeQuery();
      if(rs.next()){
        rows = rs.getInt(1);
      }
      return rows;
    }
    catch(SQLException ex){
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }
    finally{
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);      
    }
  }

  @Override
  public int getCount(CriteriaBuilder cb)
  {
    // Counts rows of compras2012.folios matching the criteria; a null criteria counts all rows.
    return getCount(cb, GET_COUNT);
  }

  @Override
  public int getCount()
  {
    return getCount(null);
  }

  @Override
  public Date getCurrentDate()
  {
    PreparedStatement ps = null;
    ResultSet rs = null;    
    Connection conn = persistencia.connect(server);
    try{
        // Reads the database server's clock, not the JVM's.
        ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
        rs = ps.executeQuery();
        if(rs.next())
            return rs.getTimestamp(1);
        else
            return null;
    }
    catch(SQLException ex){
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        return null;
    }
    finally{
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
    }
  }
  
  @Override
  public Folios getEntityFromRS(ResultSet rs) throws SQLException
  {
    Folios o = null;
    if(rs != null){
      o = new Folios();

      o.setTipofolio(rs.getInt("tipofolio"));
      o.setIdfolio(rs.getInt("idfolio"));
      o.setClavefolio(rs.getString("clavefolio"));
      o.setDescripcion(rs.getString("descripcion"));
      return o;
    }
    return null;
  }
  
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
  {
    ModelMap mc = null;
    Folios o = null;
    if(rs != null && join != null){
      String alias = null;
      if(actual != null){
        alias = actual.getAlias();
      }
      else if(join.hasNext()){
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Folios();

      o.setTipofolio(rs.getInt(alias + ".tipofolio"));
      index++;
      o.setIdfolio(rs.getInt(alias + ".idfolio"));
      index++;
      o.setClavefolio(rs.getString(alias + ".clavefolio"));
      index++;
      o.setDescripcion(rs.getString(alias + ".descripcion"));
      index++;
      if(join.hasNext()){
        Join j = join.next();
        if(j.getDao() == null){
          // Thrown unchecked, so in findBy with joins it is caught, logged and turned into a null
          // result.
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      }
      else{
        mc = new ModelMap(new HashMap());
      }
      mc.addModel(alias, o);
    }
    return mc;
  }
  
  /**
   * Builds a loggable UPDATE listing only differing fields: ints compared with !=, strings with
   * Objects.equals, so null to null counts as unchanged. Example: clavefolio "A" to "B" alone
   * gives "UPDATE compras2012.folios SET clavefolio = ? WHERE tipofolio = ?" rendered with ["B",
   * tipofolio].
   */
  private String getShortUpdate(Folios before, Folios after) throws SQLException{
    ArrayList<Object> lista = new ArrayList<Object>();
    String temp = "UPDATE compras2012.folios SET ";
    
    if(before.getTipofolio() != after.getTipofolio()){
      temp += "tipofolio = ?, ";
      lista.add(after.getTipofolio());
    }
    if(before.getIdfolio() != after.getIdfolio()){
      temp += "idfolio = ?, ";
      lista.add(after.getIdfolio());
    }
    if(!Objects.equals(before.getClavefolio(), after.getClavefolio())){
      temp += "clavefolio = ?, ";
      lista.add(after.getClavefolio());
    }
    if(!Objects.equals(before.getDescripcion(), after.getDescripcion())){
      temp += "descripcion = ?, ";
      lista.add(after.getDescripcion());
    }
    if(!temp.equals("UPDATE compras2012.folios SET ")){
      // Drops the trailing ", " left by the last SET clause before appending the key condition.
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE tipofolio = ?";
      lista.add(after.getTipofolio());
      return com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }
}
