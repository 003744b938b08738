/*
 * Gives JDBC access to the talones.catalogo_concepto table for Catalogo_concepto records: insert,
 * update, delete, lookup by idconcepto, filtered lists, row counts and the database clock. Each
 * public method opens its own connection from Persistencia for the injected server name. It binds
 * parameters through PreparedParams or setObject, and closes result set, statement and connection
 * in a finally block. SQL errors are logged with the rendered statement and turned into -1 or null
 * rather than thrown. Most methods reset lastQuery and then store the statement text with its
 * values filled in. getMapFromRS builds ModelMap rows for joined queries by passing one Join
 * iterator along a chain of DAOs.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Catalogo_concepto;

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

public class Catalogo_conceptoDao implements GenericDao<Catalogo_concepto> {

  /**
   * Supplies a new Connection for every call; server is the name passed to it, injected under
   * "Server23".
   */
  protected Persistencia persistencia;
  protected String server;
  /**
   * Readable SQL of the latest statement with values filled in, used in error logs and returned by
   * getLastQuery; empty after a reset or when no statement was built.
   */
  protected String lastQuery = "";

  /**
   * Default base for getCount; criteria text from a CriteriaBuilder is appended after it.
   */
  private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.catalogo_concepto";
  // nombre de columnas
  private static final String FIND_BY_BASE = "SELECT "
      + "*"
      + " FROM talones.catalogo_concepto";
  
  private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idconcepto = ? ";

  /**
   * No column list is given, so the six placeholders are filled by position, and create must bind
   * them in the table's own column order.
   */
  private static final String INSERT =  "INSERT INTO talones.catalogo_concepto VALUES (?,?,?,?,?,?)";

  private static final String DELETE =  "DELETE FROM talones.catalogo_concepto WHERE idconcepto = ? ";

  /**
   * The key is the sixth and last placeholder, which is why edit binds idconcepto after estatus.
   */
  private static final String UPDATE = "UPDATE talones.catalogo_concepto SET "+
  					  "nombre = ?, "+
  					  "idpersonal = ?, "+
  					  "fechamod = ?, "+
  					  "horamod = ?, "+
  					  "estatus = ? WHERE idconcepto = ?";


  @Inject
  public Catalogo_conceptoDao(Persistencia persistencia, @Named("Server23") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  public String getLastQuery(){
    return lastQuery;
  }

  @Override
  public long create(Catalogo_concepto o) {
    lastQuery="";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;
    conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      int i =1;
      pp.setInt(i++, o.getIdconcepto());
      pp.setString(i++, o.getNombre());
      pp.setInt(i++, o.getIdpersonal());
      // Dates and times are converted through epoch milliseconds into java.sql.Date and
      // java.sql.Time, and null is passed through as SQL NULL.
      pp.setDate(i++, o.getFechamod() != null? new java.sql.Date( o.getFechamod().getTime() ): null);
      pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
      pp.setInt(i++, o.getEstatus());
      
      // Set before executing so that a failure is logged with the exact statement that failed.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      long key = ps.executeUpdate();
      return  key;
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace());
    }
    finally{
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1;
  }

  @Override
  public int edit(Catalogo_concepto obj) {
    lastQuery="";
    // A missing row and a failed lookup both give null here, so edit returns -1 without writing;
    // the loaded original is also needed later to list the changed columns.
    Catalogo_concepto original = find(obj);
    int key;
    if( original != null) {
      Catalogo_concepto o =  obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = null;
      conn = persistencia.connect(server);
      try {
	ps = conn.prepareStatement(UPDATE);
	PreparedParams pp = new PreparedParams(ps);
	int i =1;
	pp.setString(i++, o.getNombre());
	pp.setInt(i++, o.getIdpersonal());
	pp.setDate(i++, o.getFechamod() != null? new java.sql.Date( o.getFechamod().getTime() ): null);
	pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
	pp.setInt(i++, o.getEstatus());
	pp.setInt(i++, o.getIdconcepto());
	
	lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
	// Affected row count; 0 if the row vanished between find and this update.
	key = ps.executeUpdate();
	// On success, lastQuery is replaced by the shorter UPDATE from getShortUpdate, e.g. only
	// nombre changed gives "UPDATE talones.catalogo_concepto SET nombre = ? WHERE idconcepto = ?"
	// with values filled, or "" when nothing changed.
	if(key>=0) {
	  lastQuery = getShortUpdate(original, o);
        }
      }
      catch (SQLException ex) {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace());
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
    return key;
  }

  @Override
  public int remove(Catalogo_concepto o) {
    lastQuery="";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;
    conn = persistencia.connect(server);
    // parametros de los prepare statement
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i =1;
      pp.setInt(i++, o.getIdconcepto());
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      int key = ps.executeUpdate();
      return  key;
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    }
    finally{
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1;
  }

  @Override
  public Catalogo_concepto find(Catalogo_concepto o) {
    lastQuery="";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;
    conn = persistencia.connect(server);
    // parametros de los prepare statement
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i =1;
      pp.setInt(i++, o.getIdconcepto());
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if(rs.next())
        o = getEntityFromRS(rs);
      else
        return null;
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return o;
  }

  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
  	    if(jb==null)
  	      return new ArrayList<ModelMap>();
	    lastQuery="";
	    ModelMap mm = null;
	    List<ModelMap> list = new ArrayList<ModelMap>();
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
	    try {
	      /*/SI ES NULO RECOGE TODOS LOS DATOS
		 and con where aplicando los parametros del criteria_Builder y con and
		 y si esta vacio no agrega el WHERE anterior*/
	      if( cb== null)
	        ps = conn.prepareStatement(jb.toString());
	      else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
	        ps = conn.prepareStatement(jb.toString() + " WHERE "+ cb.getPreparedCriteria());
	      else
	        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
	      
	      int i=1;
	      if(cb != null) {
	        if(cb.getValuesList()!=null) {
	          for (Object value : cb.getValuesList()) {
	            ps.setObject(i++, value);
	          }
	          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
	        }
	        else
	          lastQuery = jb.toString()+ cb.getPreparedCriteria();
	      }
	      else
	          lastQuery = jb.toString();
	      rs = ps.executeQuery();
	      while(rs.next()){
	        // A fresh iterator is taken for every row so the join chain restarts at its first
	        // Join, with the column index starting at 1.
	        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
	        if(mm!=null)
	        list.add(mm);
	      }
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
	    return list;
  }



  @Override
  public List< Catalogo_concepto> findBy(CriteriaBuilder cb) {
    lastQuery="";
    Catalogo_concepto o = null;
    List<Catalogo_concepto> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      /*/SI ES NULO RECOGE TODOS LOS DATOS
        and con where aplicando los parametros del criteria_Builder y con and
        y si esta vacio no agrega el WHERE anterior*/
      if( cb== null)
        ps = conn.prepareStatement(FIND_BY_BASE);
      else
        if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
          ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE "+ cb.getPreparedCriteria());
       else
          ps = conn.prepareStatement(FIND_BY_BASE+ cb.getPreparedCriteria());
      
      int i=1;
      if(cb != null) {
        if(cb.getValuesList()!=null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+ " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
          lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
      }
      else
        lastQuery = FIND_BY_BASE;
      rs = ps.executeQuery();
      while(rs.next()){
        o = getEntityFromRS(rs);
        if(o!=null)
        list.add(o);
      }
    }
    catch(SQLException ex){
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }
    finally{
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return list;
  }

  @Override
  public List<Catalogo_concepto> findAll() {
    // Null criteria runs FIND_BY_BASE without a filter.
    return findBy(null);
  }

  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    lastQuery="";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = persistencia.connect(server);
    try {
      /*/SI ES NULO RECOGE TODOS LOS DATOS
            and con where aplicando los parametros del criteria_Builder y con and
            y si esta vacio no agrega el WHERE anterior*/
      if( cb== null)
        ps = conn.prepareStatement(query);
      else
        if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
          ps = conn.prepareStatement(query+ " WHERE "+ cb.getPreparedCriteria());
       else
          ps = conn.prepareStatement(query+ cb.getPreparedCriteria());
      
      int i=1;
      if(cb != null) {
        if(cb.getValuesList()!=null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(query+ " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
          lastQuery = query + cb.getPreparedCriteria();
      }
      else
        lastQuery = query;
      rs = ps.executeQuery();
      if(rs.next())
        rows = rs.getInt(1);
    }
    catch(SQLException ex){
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return rows;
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
  public java.util.Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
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
  public Catalogo_concepto getEntityFromRS(ResultSet rs) throws SQLException {
    Catalogo_concepto o = null;
    if (rs != null) {
      o = new Catalogo_concepto();
      o.setIdconcepto(rs.getInt("idconcepto"));
      o.setNombre(rs.getString("nombre"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFechamod(rs.getDate("fechamod"));
      o.setHoramod(rs.getTime("horamod"));
      o.setEstatus(rs.getInt("estatus"));
    }
    else
      return null;
    return o;
  }

  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Catalogo_concepto o = null;
    if(rs != null && join!=null) {
      String alias = null;
      if(actual!=null)
        // si el padre no es un null quiere decir que su Join ya se inicializo y solo va a sacar su alias
        alias = actual.getAlias();
      else
        // si el padre es un null va a extraer el valor del join actual, lo hace desde afuera
        // por que al ser un Hijo/Child solo va a conocer al Padre para inicializar su objeto nada mas
        // pues si inicializa su Join se inicializa asi solo e ignora a su padre
        if(join.hasNext()) {
          Join j = join.next();
          alias = j.getAlias();
        }
  
      o= new Catalogo_concepto();
      o.setIdconcepto(rs.getInt(alias+".idconcepto"));
      int i = ++index;
      o.setNombre(rs.getString(alias+".nombre"));
      i = ++index;
      o.setIdpersonal(rs.getInt(alias+".idpersonal"));
      i = ++index;
      o.setFechamod(rs.getDate(alias+".fechamod"));
      i = ++index;
      o.setHoramod(rs.getTime(alias+".horamod"));
      i = ++index;
      o.setEstatus(rs.getInt(alias+".estatus"));
      i = ++index;
  
      
      // If more Joins remain, the DAO named by the next Join is obtained from the injector and
      // continues with the same iterator, so every Join is used once per row.
      if(join.hasNext()){
     		Join j = join.next();
     		// A Join without a DAO class cannot be mapped, so the row is aborted with a
     		// RuntimeException.
     		if(j.getDao()==null)
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
     		GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
     		mc = dao.getMapFromRS(rs, i, join, j );
      }
  	  else
  	    mc = new ModelMap(new HashMap<String, Object>());  
      // Added after the recursive call returns, so the entity of the deepest join is stored first;
      // each alias gives one key in the map.
      mc.addModel(alias, o);
      
    }
    else
      return null;
    return mc;
  }

  /**
   * Renders an UPDATE naming only the fields that differ between before and after, used as the log
   * text after edit; returns "" when no field differs.
   */
  private String getShortUpdate(Catalogo_concepto before, Catalogo_concepto after) throws SQLException{
    ArrayList<Object> lista = new ArrayList<Object>();
    String temp = "UPDATE talones.catalogo_concepto SET ";
    /*Compara si se actualizo algun valor en el registro y si es asi
      prepara el statement con los valores respectivos a actualizar */
    
    if( before.getIdconcepto() != after.getIdconcepto()){
      temp +="idconcepto = ?, ";
      lista.add(after.getIdconcepto());
    }
    if( !before.getNombre().equals(after.getNombre())){
      temp +="nombre = ?, ";
      lista.add(after.getNombre());
    }
    if( before.getIdpersonal() != after.getIdpersonal()){
      temp +="idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    // The first branch covers before non-null and unequal, including after null. The else branch
    // adds the column only when exactly one side is null. Example: before null and after set makes
    // the first test false, the references differ and before is null, so fechamod is added.
    if( before.getFechamod()!= null && !before.getFechamod().equals(after.getFechamod())){
      temp +="fechamod = ?, ";
      lista.add(after.getFechamod());
    }
    else{
      if(before.getFechamod() != after.getFechamod()){
        if(before.getFechamod()==null||after.getFechamod()==null){
          temp +="fechamod = ?, ";
          lista.add(after.getFechamod());
        }
      }
    }
    
    // Same null-aware comparison as fechamod.
    if( before.getHoramod()!= null && !before.getHoramod().equals(after.getHoramod())){
      temp +="horamod = ?, ";
      lista.add(after.getHoramod());
    }
    else{
      if(before.getHoramod() != after.getHoramod()){
        if(before.getHoramod()==null||after.getHoramod()==null){
          temp +="horamod = ?, ";
          lista.add(after.getHoramod());
        }
      }
    }
    if( before.getEstatus() != after.getEstatus()){
      temp +="estatus = ?, ";
      lista.add(after.getEstatus());
    }
    
    // An unchanged prefix means no column differed, and no statement is produced.
    if(!temp.equals( "UPDATE talones.catalogo_concepto SET " )){
      // Drops the trailing ", " of the last fragment, e.g. "SET nombre = ?, " becomes "SET nombre
      // = ?".
      temp = temp.substring(0, temp.length() - 2);
      temp+= " WHERE idconcepto = ?";
      // Appended last to match the WHERE placeholder that follows the SET values.
      lista.add(after.getIdconcepto());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }
}
