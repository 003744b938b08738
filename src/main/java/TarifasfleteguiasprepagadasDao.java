/*
 * Maps rows of the talones.tarifasfleteguiasprepagadas table to and from model objects over JDBC.
 * Each row holds a record id, a kilos value and eight zone freight values. Every public database
 * method opens its own connection for the configured server, prepares one statement, and closes
 * the result set, statement and connection in a finally block, so no connection is kept between
 * calls. Query methods other than getCurrentDate first render their statement with bound values
 * into lastQuery; errors are logged with it and returned as -1 or null instead of being thrown.
 * edit reads the stored row through find before updating, and join queries build a ModelMap by
 * handing the result set along a chain of DAOs, one per join.
 */
import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Tarifasfleteguiasprepagadas;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class TarifasfleteguiasprepagadasDao 
 implements GenericDao<Tarifasfleteguiasprepagadas>{
  
  /**
   * Supplies connections; each method calls connect(server) once per call and closes the
   * connection itself.
   */
  protected Persistencia persistencia;
  /**
   * Name passed to persistencia.connect, injected from the binding named "Server23".
   */
  protected String server;
  /**
   * Rendered text of the latest statement with its values filled in, shared by all methods of the
   * instance. It is reset to empty at the start of each query method, so a failure logs only the
   * statement of the current call.
   */
  protected String lastQuery = "";
  
  private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.tarifasfleteguiasprepagadas";
  private static final String FIND_BY_BASE = "SELECT * FROM talones.tarifasfleteguiasprepagadas";
  private static final String FIND_BY_ID = "SELECT * FROM talones.tarifasfleteguiasprepagadas WHERE idregistro = ? ";
  /**
   * Leaves idregistro to the database, whose generated key create reads back. The nine
   * placeholders take kilos and fletezona1 to fletezona8, in the same order as the setDouble
   * calls.
   */
  private static final String INSERT = "INSERT INTO talones.tarifasfleteguiasprepagadas VALUES (null,?,?,?,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM talones.tarifasfleteguiasprepagadas WHERE idregistro = ? ";
  /**
   * Ten placeholders: the nine values, then idregistro for the WHERE clause, bound in that order
   * by edit.
   */
  private static final String UPDATE = "UPDATE talones.tarifasfleteguiasprepagadas SET kilos = ?, fletezona1 = ?, fletezona2 = ?, fletezona3 = ?, fletezona4 = ?, fletezona5 = ?, fletezona6 = ?, fletezona7 = ?, fletezona8 = ? WHERE idregistro = ?";

  
  /**
   * Built through Guice constructor injection.
   */
  @Inject
  public TarifasfleteguiasprepagadasDao(Persistencia persistencia, @Named("Server23") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  public String getLastQuery() {
    return lastQuery;
  }

  @Override
  public long create(Tarifasfleteguiasprepagadas o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      int i;
      ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
      PreparedParams pp = new PreparedParams(ps);
      i = 1;
      pp.setDouble(i++, o.getKilos());
      pp.setDouble(i++, o.getFletezona1());
      pp.setDouble(i++, o.getFletezona2());
      pp.setDouble(i++, o.getFletezona3());
      pp.setDouble(i++, o.getFletezona4());
      pp.setDouble(i++, o.getFletezona5());
      pp.setDouble(i++, o.getFletezona6());
      pp.setDouble(i++, o.getFletezona7());
      pp.setDouble(i++, o.getFletezona8());
      
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      // The row count (1 for one inserted row) is kept as the result only if getGeneratedKeys
      // yields no row.
      long key = ps.executeUpdate();
      rs = ps.getGeneratedKeys();
      if (rs.next()) {
        // For example, if the database assigns id 57, create returns 57 rather than 1.
        key = rs.getLong(1);
      }
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(),
              Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }
  
  @Override
  public int edit(Tarifasfleteguiasprepagadas obj) {
    lastQuery = "";
    
    // Looks up the stored row by idregistro alone; this copy is later compared with obj to find
    // the changed columns.
    Tarifasfleteguiasprepagadas original = find(obj);
    if (original != null) {
      Tarifasfleteguiasprepagadas o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        
        int i;
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        i = 1;
        pp.setDouble(i++, o.getKilos());
        pp.setDouble(i++, o.getFletezona1());
        pp.setDouble(i++, o.getFletezona2());
        pp.setDouble(i++, o.getFletezona3());
        pp.setDouble(i++, o.getFletezona4());
        pp.setDouble(i++, o.getFletezona5());
        pp.setDouble(i++, o.getFletezona6());
        pp.setDouble(i++, o.getFletezona7());
        pp.setDouble(i++, o.getFletezona8());
        pp.setInt(i++, o.getIdregistro());
        
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // After the update runs, lastQuery is replaced by a statement naming only the changed
        // columns. It becomes an empty string when no column differed.
        if (key >= 0) {
          lastQuery = getShortUpdate(original, o);
        }
        return key;
      } catch (SQLException ex) {
        LoggerUtils.printLog(getClass(),
                Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        return -1;
      } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }
    // Reached only when find returned null, either because no row matched or because the lookup
    // failed.
    return -1;
  }
  
  @Override
  public int remove(Tarifasfleteguiasprepagadas o) {
    lastQuery = "";
    
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      int i;
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      i = 1;
      pp.setInt(i++, o.getIdregistro());
      
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      int key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(),
              Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }
  
  @Override
  public Tarifasfleteguiasprepagadas find(Tarifasfleteguiasprepagadas o){
    lastQuery = "";
    
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      int i;
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      i = 1;
      pp.setInt(i++, o.getIdregistro());
      
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if(!rs.next()){
        return null;
      }
      o = getEntityFromRS(rs);
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE,ex,
              lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }
  
  @Override
  public List<Tarifasfleteguiasprepagadas> findBy(CriteriaBuilder cb){
    lastQuery = "";
    Tarifasfleteguiasprepagadas o = null;
    List<Tarifasfleteguiasprepagadas> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      int i;
      if(cb == null)
        ps = conn.prepareStatement(FIND_BY_BASE);
      else{
        if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
          ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
        else
          ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      }
      i = 1;
      
      if(cb != null){
        if(cb.getValuesList() != null){
          // Values are bound from position 1 in list order, so they must follow the order of the ?
          // marks in getPreparedCriteria.
          for(Object value : cb.getValuesList())
            ps.setObject(i++, value);
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else                
          lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();      
      }
      else
        lastQuery = FIND_BY_BASE;                  
      
      rs = ps.executeQuery();
      // Each row is read through getEntityFromRS, which returns null only for a null result set.
      while(rs.next()){
        o = getEntityFromRS(rs);
        if(o != null)
          list.add(o);
      }
      return list;
    } catch(SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
              Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }
  
  @Override
  public List<Tarifasfleteguiasprepagadas> findAll(){
    return findBy(null);
  }
  
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
    if (jb == null) {
      return new ArrayList<>();
    }
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      int i;
      if(cb == null)
        ps = conn.prepareStatement(jb.toString());
      else{
        if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
          ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        else
          ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      }
      i = 1;
      
      if(cb != null){
        if(cb.getValuesList() != null){
          for(Object value : cb.getValuesList())
            ps.setObject(i++, value);
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
          lastQuery = jb.toString() + cb.getPreparedCriteria();      
      }
      else
        lastQuery = jb.toString();      
      
      rs = ps.executeQuery();
      while(rs.next()){
        // Each row starts with a fresh iterator over the join list. Passing null as actual makes
        // getMapFromRS take the first join for this DAO's own alias.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if(mm != null){
          list.add(mm);
        }
      }
      return list;
    } catch(Exception ex){
      LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery,
              Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }
  
  @Override
  public int getCount(CriteriaBuilder cb, String query){
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = persistencia.connect(server);
    try {
      int i;
      if(cb == null)
        ps = conn.prepareStatement(query);
      else{
        if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
          ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
        else
          ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      }
      i = 1;
      
      if(cb != null){
        if(cb.getValuesList() != null){
          for(Object value : cb.getValuesList())
            ps.setObject(i++, value);
          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else               
          lastQuery = query + cb.getPreparedCriteria();            
      }
      else
        lastQuery = query;      
      
      rs = ps.executeQuery();
      if(rs.next())
        rows = rs.getInt(1);
      return rows;
    } catch(SQLException ex){
      LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery,
              Thread.currentThread().getStackTrace());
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
  
  @Override
  public Date getCurrentDate(){
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if(!rs.next()){
        return null;
      }
      Date o = rs.getTimestamp(1);
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(),
              Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }
  
  @Override
  public Tarifasfleteguiasprepagadas getEntityFromRS(ResultSet rs) throws SQLException {
    Tarifasfleteguiasprepagadas o = null;
    if (rs != null) {
      o = new Tarifasfleteguiasprepagadas();
      o.setIdregistro(rs.getInt("idregistro"));
      o.setKilos(rs.getDouble("kilos"));
      o.setFletezona1(rs.getDouble("fletezona1"));
      o.setFletezona2(rs.getDouble("fletezona2"));
      o.setFletezona3(rs.getDouble("fletezona3"));
      o.setFletezona4(rs.getDouble("fletezona4"));
      o.setFletezona5(rs.getDouble("fletezona5"));
      o.setFletezona6(rs.getDouble("fletezona6"));
      o.setFletezona7(rs.getDouble("fletezona7"));
      o.setFletezona8(rs.getDouble("fletezona8"));
      
      return o;
    }
    return null;
  }
  
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Tarifasfleteguiasprepagadas o = null;
    if (rs != null && join != null) {
      String alias = null;
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }
      
      
      o = new Tarifasfleteguiasprepagadas();
      o.setIdregistro(rs.getInt(alias + ".idregistro"));
      index++;
      o.setKilos(rs.getDouble(alias + ".kilos"));
      index++;
      o.setFletezona1(rs.getDouble(alias + ".fletezona1"));
      index++;
      o.setFletezona2(rs.getDouble(alias + ".fletezona2"));
      index++;
      o.setFletezona3(rs.getDouble(alias + ".fletezona3"));
      index++;
      o.setFletezona4(rs.getDouble(alias + ".fletezona4"));
      index++;
      o.setFletezona5(rs.getDouble(alias + ".fletezona5"));
      index++;
      o.setFletezona6(rs.getDouble(alias + ".fletezona6"));
      index++;
      o.setFletezona7(rs.getDouble(alias + ".fletezona7"));
      index++;
      o.setFletezona8(rs.getDouble(alias + ".fletezona8"));
      index++;
      
      
      
      if(join.hasNext()){
        Join j = join.next();
        // Every join after the current one must name a DAO class. Otherwise a RuntimeException is
        // thrown, which the join findBy catches and logs.
        if (j.getDao()== null) {
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs,index,join,j);
      }
      else{
        mc = new ModelMap(new HashMap<String, Object>());
      }
      // Models are added innermost first, because each level adds its model after its recursive
      // call has returned.
      mc.addModel(alias, o);
    }
    return mc;
  }
  
  private String getShortUpdate(Tarifasfleteguiasprepagadas before, Tarifasfleteguiasprepagadas after) throws SQLException {
    // Builds an UPDATE text listing only the columns whose values differ between before and after,
    // in table order, followed by the idregistro condition, and renders it with the new values.
    // Doubles are compared exactly with !=. For example, if only kilos changed from 10.0 to 12.5,
    // the result is "... SET kilos = ? WHERE idregistro = ?" filled with 12.5 and the id.
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE talones.tarifasfleteguiasprepagadas SET ";
    
    // When called from edit, before was found by after's idregistro, so this branch does not fire
    // there.
    if(before.getIdregistro() != after.getIdregistro()){
        temp += "idregistro = ?, ";
        lista.add(after.getIdregistro());
      
      }
    
    if(before.getKilos()!= after.getKilos()){
        temp += "kilos = ?, ";
        lista.add(after.getKilos());
      
      }
    
    if(before.getFletezona1()!= after.getFletezona1()){
        temp += "fletezona1 = ?, ";
        lista.add(after.getFletezona1());
      
      }
    
    if(before.getFletezona2()!= after.getFletezona2()){
        temp += "fletezona2 = ?, ";
        lista.add(after.getFletezona2());
      
      }
    
    if(before.getFletezona3()!= after.getFletezona3()){
        temp += "fletezona3 = ?, ";
        lista.add(after.getFletezona3());
      
      }
    
    if(before.getFletezona4()!= after.getFletezona4()){
        temp += "fletezona4 = ?, ";
        lista.add(after.getFletezona4());
      
      }
    
    if(before.getFletezona5()!= after.getFletezona5()){
        temp += "fletezona5 = ?, ";
        lista.add(after.getFletezona5());
      
      }
    
    if(before.getFletezona6()!= after.getFletezona6()){
        temp += "fletezona6 = ?, ";
        lista.add(after.getFletezona6());
      
      }
    
    if(before.getFletezona7()!= after.getFletezona7()){
        temp += "fletezona7 = ?, ";
        lista.add(after.getFletezona7());
      
      }
    
    if(before.getFletezona8()!= after.getFletezona8()){
        temp += "fletezona8 = ?, ";
        lista.add(after.getFletezona8());
      
      }
    // The text still equals the bare prefix only when no column changed; in that case an empty
    // string is returned.
    if(!temp.equals("UPDATE talones.tarifasfleteguiasprepagadas SET ")){
      // Drops the trailing ", " left by the last column appended.
      temp = temp.substring(0, temp.length()-2);
      temp += " WHERE idregistro = ?";
      lista.add(after.getIdregistro());
      return DBUtils.getQueryFromprepareStatement(temp,lista);
    }
    return "";
  }
}
