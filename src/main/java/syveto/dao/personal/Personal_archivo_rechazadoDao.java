/*
 * Reads and writes rows of the personal.personal_archivo_rechazado table over JDBC, mapping each
 * row to a Personal_archivo_rechazado that holds a generated id plus four data columns. Every
 * operation opens its own connection from the injected Persistencia for the configured server,
 * binds values through PreparedParams or setObject, and closes the result set, statement and
 * connection in a finally block. Each call first resets lastQuery and then stores the statement
 * text with values filled in, so a caller can read it afterwards through getLastQuery. SQL errors
 * are logged together with that text and come back as -1 or null instead of being thrown. Joined
 * reads chain through other DAOs, which are obtained from the injector, to build one ModelMap per
 * row.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Personal_archivo_rechazado;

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
import java.util.logging.Level;

public class Personal_archivo_rechazadoDao implements GenericDao<Personal_archivo_rechazado> {
  protected Persistencia persistencia;
  protected String server;
  /**
   * Holds the last statement built, with parameters substituted, for logging and for getLastQuery.
   * It is empty after a reset, and also after an edit that changed no column.
   */
  protected String lastQuery = "";
  /**
   * Selects INSERT IGNORE instead of INSERT in create. The constructor sets it to false, so it
   * must be switched on explicitly before each batch that needs it.
   */
  protected boolean IGNORE = false;


  
  private static final String GET_COUNT = 
          "SELECT COUNT(*) FROM personal.personal_archivo_rechazado";

  private static final String FIND_BY_BASE = 
          "SELECT * FROM personal.personal_archivo_rechazado";  
  
  private static final String FIND_BY_ID = 
          "SELECT * FROM personal.personal_archivo_rechazado WHERE id_personal_archivo_rechazado = ? ";

  /**
   * The four placeholders are bound in the order id_personal_archivo, id_tipo_rechazo_documento,
   * fecha, hora, so this positional form depends on the table's column order. The null fills the
   * first column, whose generated value create reads back.
   */
  private static final String INSERT =  
          "INSERT INTO personal.personal_archivo_rechazado VALUES (null,?,?,?,?)";
  
  private static final String INSERT_IGNORE=
          "INSERT IGNORE INTO personal.personal_archivo_rechazado VALUES (null,?,?,?,?)";
        
  private static final String DELETE = 
          "DELETE FROM personal.personal_archivo_rechazado WHERE id_personal_archivo_rechazado = ? ";

  /**
   * Writes all four data columns whatever changed; the last placeholder is the row id.
   */
  private static final String UPDATE = 
          "UPDATE personal.personal_archivo_rechazado SET id_personal_archivo = ?, id_tipo_rechazo_documento = ?, fecha = ?, hora = ? WHERE id_personal_archivo_rechazado = ?";


  /**
   * The named server string is passed to persistencia.connect on every call, so it decides which
   * database each operation reaches.
   */
  @Inject
  public Personal_archivo_rechazadoDao(Persistencia persistencia, @Named("Server13") String server) {    
    this.persistencia = persistencia;
    this.server = server;
    IGNORE=false;
  }
 
  
  
  public String getLastQuery(){
    return lastQuery;
  }
  
  /**
   * Returns the generated key of the new row, or -1 if an SQLException occurs.
   */
  @Override
  public long create(Personal_archivo_rechazado o) {
    lastQuery = "";
    
    PreparedStatement ps = null;
    ResultSet rs = null;
    long key;
    Connection conn = persistencia.connect(server);
    
    try {
      if(isIGNORE())
        ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
      else
        ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
      
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getId_personal_archivo());
      pp.setInt(i++, o.getId_tipo_rechazo_documento());
      // Copies the milliseconds into a java.sql.Date so the driver gets a SQL type; a null date
      // stays null.
      pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
      pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);     
      // The text is built before execution, so a failure log shows the statement that was
      // attempted.
      if(isIGNORE())
        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
      else
        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

      // key first holds the affected-row count and is replaced only if the driver returns a key
      // row. If no key comes back, the count is returned, for example 0 when INSERT IGNORE skipped
      // a duplicate.
      key = ps.executeUpdate();
      rs = ps.getGeneratedKeys();
      if (rs.next()) {
        key = rs.getLong(1);
      }      
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }    
  }

  
  /**
   * Loads the stored row by id first; if none is found or the lookup fails, it returns -1 without
   * updating. On success it returns the affected-row count.
   */
  @Override
  public int edit(Personal_archivo_rechazado obj) {
    
    lastQuery = "";
    Personal_archivo_rechazado original=find(obj);
    if(original!=null){
      
      Personal_archivo_rechazado o=obj;
    
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
    
      try {
        ps = conn.prepareStatement(UPDATE);

        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setInt(i++, o.getId_personal_archivo());
        pp.setInt(i++, o.getId_tipo_rechazo_documento());
        pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
        pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
        pp.setInt(i++, o.getId_personal_archivo_rechazado());
        
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

        int key = ps.executeUpdate();

        // executeUpdate returns zero or more, so after every successful update lastQuery is
        // replaced by the shorter text listing only the changed columns.
        if(key>=0)
          lastQuery=getShortUpdate(original, o);

        return key;
      } catch (SQLException ex) {   
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
   * Deletes by id alone and ignores every other field of the argument; it returns 0 when no row
   * matched and -1 on error.
   */
  @Override
  public int remove(Personal_archivo_rechazado o) {
    lastQuery = "";
    
    PreparedStatement ps = null;
    ResultSet rs = null;
    int key;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getId_personal_archivo_rechazado());
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      key = ps.executeUpdate();

      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  
  /**
   * Only the id of the argument is used. The result is a new object built from the row, or null
   * when no row matches or the query fails.
   */
  @Override
  public Personal_archivo_rechazado find(Personal_archivo_rechazado o) {
    lastQuery = "";
    
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getId_personal_archivo_rechazado());
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

      rs = ps.executeQuery();      
      if(!rs.next())
        return null;
      
      // Reassigning the parameter leaves the caller's object unmodified.
      o = getEntityFromRS(rs);

      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }    
  }  

  
  /**
   * The SELECT and join clauses come from jb.toString(); a null jb yields an empty list without
   * connecting, while a failure yields null.
   */
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
    if(jb==null)
      return new ArrayList<>();    
    
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();

    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      // " WHERE " is inserted only when the criteria carry values. Otherwise the criteria text is
      // appended directly, so in that case it must begin with whatever separator it needs.
      if(cb == null)
        ps = conn.prepareStatement(jb.toString());
      else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
        ps = conn.prepareStatement(jb.toString()+" WHERE "+ cb.getPreparedCriteria());
      else         
        ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
      
      int i = 1;
      if (cb != null ) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = jb.toString()+cb.getPreparedCriteria();
        }
      } else {
        lastQuery = jb.toString();
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        // Each row restarts a fresh iterator over the join list, so the first join's DAO, this
        // one, reads its columns first.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if(mm != null)
          list.add(mm);
      }
      
      return list;
    } catch (Exception ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  
  @Override
  public List<Personal_archivo_rechazado> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    
    Personal_archivo_rechazado o = null;
    List<Personal_archivo_rechazado> list = new ArrayList<Personal_archivo_rechazado>();

    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      if(cb == null)
        ps = conn.prepareStatement(FIND_BY_BASE);
      else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
        ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+ cb.getPreparedCriteria());
      else         
        ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
      
      int i = 1;
      if (cb != null ) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
        }
      } else {
        lastQuery = FIND_BY_BASE;
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        o = getEntityFromRS(rs);
        if(o != null)
          list.add(o);
      }
      
      return list;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }    
  }

  /**
   * Passing null skips all criteria, so every row of the table is loaded.
   */
  @Override
  public List<Personal_archivo_rechazado> findAll() {
    return findBy(null);
  }

  /**
   * query is the base SELECT whose first column of the first row is taken as the count. The method
   * returns 0 when no row comes back and -1 on error.
   */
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
      else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
        ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
      else
        ps = conn.prepareStatement(query+cb.getPreparedCriteria());
      
      int i = 1;
      if (cb != null ) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery =  query+cb.getPreparedCriteria();
        }
      } else {
        lastQuery = query;
      }
      rs = ps.executeQuery();
      if (rs.next()) {
        rows = rs.getInt(1);
      }
      
      return rows;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }    
  }  

  /**
   * Counts rows of this table using the default COUNT(*) statement.
   */
  @Override
  public int getCount(CriteriaBuilder cb) {
    return getCount(cb, GET_COUNT);
  }

  @Override
  public int getCount() {
      return getCount(null);
  }

  /**
   * The timestamp comes from the database server, not the JVM clock. This method leaves lastQuery
   * unchanged and logs the fixed query text on error.
   */
  @Override
  public java.util.Date getCurrentDate(){
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
          String query="SELECT CURRENT_TIMESTAMP";
          ps = conn.prepareStatement(query);
          rs = ps.executeQuery();
          if (!rs.next()) {
              return null;
          }
          java.util.Date o = rs.getTimestamp(1);
          return o;
      } catch (SQLException ex) {
          LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
          return null;
      } finally {
          DBUtils.close(ps);
          DBUtils.close(rs);
          DBUtils.close(conn);
      }
  }

  /**
   * Reads the current row by column name, so the caller must already have advanced the cursor with
   * next(). It returns null only when rs is null.
   */
  @Override
  public Personal_archivo_rechazado getEntityFromRS(ResultSet rs) throws SQLException {
    Personal_archivo_rechazado o = null;

    if (rs != null) {
      o = new Personal_archivo_rechazado();    
      o.setId_personal_archivo_rechazado(rs.getInt("id_personal_archivo_rechazado"));
      o.setId_personal_archivo(rs.getInt("id_personal_archivo"));
      o.setId_tipo_rechazo_documento(rs.getInt("id_tipo_rechazo_documento"));
      o.setFecha(rs.getDate("fecha"));
      o.setHora(rs.getTime("hora"));
      
      return o;
    }

    return null;
  }
  
  /**
   * Each DAO in a join chain consumes one Join from the shared iterator and reads its five columns
   * as alias.column. The alias comes from actual when another DAO called this one, or from the
   * next join when this DAO starts the chain. For joins [a, b], this DAO reads a.*, b's DAO reads
   * b.*, finds the iterator empty, creates the map and adds b, and on return this DAO adds a.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
    ModelMap mc = null;
    Personal_archivo_rechazado o = null;
    if (rs != null && join != null) {
      String alias = null;
      if(actual != null)
        alias = actual.getAlias();
      else if(join.hasNext()){
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Personal_archivo_rechazado();
      o.setId_personal_archivo_rechazado(rs.getInt(alias+".id_personal_archivo_rechazado"));
      // index advances once per column read and is passed on unchanged; column lookup here is by
      // alias name, not by position.
      index++;
      o.setId_personal_archivo(rs.getInt(alias+".id_personal_archivo"));
      index++;
      o.setId_tipo_rechazo_documento(rs.getInt(alias+".id_tipo_rechazo_documento"));
      index++;
      o.setFecha(rs.getDate(alias+".fecha"));
      index++;
      o.setHora(rs.getTime(alias+".hora"));
      index++;
      
      // Delegate the rest of the row to the DAO of the next join, which builds the map
      GenericDao dao;
      if(join.hasNext()){
        Join j = join.next();
        if(j.getDao() == null)
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        // A new DAO instance is obtained from the injector for the class named in the join, and it
        // continues on the same iterator.
        dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      } else 
        mc = new ModelMap(new HashMap<>());
      mc.addModel(alias, o);
    }
    return mc;
  }
  
  /**
   * Builds text for lastQuery only and is never executed. Each column whose value differs between
   * before and after becomes "col = ?" with the new value. For example, if only fecha changed, it
   * returns the UPDATE setting fecha followed by WHERE on the id, with values [new fecha, id].
   */
  private String getShortUpdate(Personal_archivo_rechazado before, Personal_archivo_rechazado after) throws SQLException{
      ArrayList<Object> lista = new ArrayList<Object>();
      String temp = "UPDATE personal.personal_archivo_rechazado SET ";
      if(before.getId_personal_archivo_rechazado() != after.getId_personal_archivo_rechazado()){
        temp += "id_personal_archivo_rechazado = ?, ";
        lista.add(after.getId_personal_archivo_rechazado());
      }
      if(before.getId_personal_archivo() != after.getId_personal_archivo()){
        temp += "id_personal_archivo = ?, ";
        lista.add(after.getId_personal_archivo());
      }
      if(before.getId_tipo_rechazo_documento() != after.getId_tipo_rechazo_documento()){
        temp += "id_tipo_rechazo_documento = ?, ";
        lista.add(after.getId_tipo_rechazo_documento());
      }
      // equals handles the case where before is non-null. The else branch adds the column only
      // when before is null and after is not, because when both are null the references are equal.
      if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
        temp += "fecha = ?, ";
        lista.add(after.getFecha());
      }else{
        if(before.getFecha() != after.getFecha()){
          if(before.getFecha()==null || after.getFecha()==null){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
          }
        }
      }
      if(before.getHora() != null && !before.getHora().equals(after.getHora())){
        temp += "hora = ?, ";
        lista.add(after.getHora());
      }else{
        if(before.getHora() != after.getHora()){
          if(before.getHora()==null || after.getHora()==null){
            temp += "hora = ?, ";
            lista.add(after.getHora());
          }
        }
      }
      
      // Drops the trailing ", " left by the last column. When no column differs, it returns an
      // empty string instead of an UPDATE with no SET items.
      if(!temp.equals("UPDATE personal.personal_archivo_rechazado SET ")){
        temp = temp.substring(0,temp.length()-2);
        temp += " WHERE id_personal_archivo_rechazado = ?";
        lista.add(after.getId_personal_archivo_rechazado());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
      }else
        return "";     
  }

    /**
     * @return the IGNORE
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Cuando el las listas de parametros podriamos tener repeticiones de la llave primaria
     * se debera indicar que si IGNORE=true, entonces se puede ignorar el error providado por
     * las llaves primarias duplicadas, y solo inserte los registros correctos por excluyamos
     * los duplicados.
     * 
     * @param IGNORE the IGNORE to set
     */
    public void setIGNORE(boolean IGNORE) {
        // Only create reads this flag, and it stays set on the instance until changed.
        this.IGNORE = IGNORE;
    }
}
