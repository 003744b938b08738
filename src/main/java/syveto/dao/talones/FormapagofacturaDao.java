/*
 * Reads and writes rows of talones.formapagofactura, whose key is the pair cla_talon plus
 * idtipometodopago. Each public method opens its own connection from the injected Persistencia for
 * the configured server, runs one prepared statement, and closes the statement, result set and
 * connection in its finally block. Most methods first clear lastQuery and then store the SQL with
 * its values filled in, so getLastQuery reports the latest statement; after an update, edit
 * replaces that text with a shorter UPDATE listing only the changed columns. SQL errors are logged
 * and returned as -1 or null instead of being thrown. Plain queries map rows with getEntityFromRS,
 * while joined queries use getMapFromRS, which hands the same row on to the DAO of each later
 * join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Formapagofactura;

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

/**
 * Guice builds instances, supplying the Persistencia and the server name bound as Server23.
 */
public class FormapagofacturaDao implements GenericDao<Formapagofactura> {

  protected Persistencia persistencia;
  protected String server;

  /**
   * Text of the latest statement with its parameter values inlined by DBUtils; it is what the
   * logger receives when a statement fails, and each new call overwrites it.
   */
  protected String lastQuery ="";

  //SQL CONSTANTS
  private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.formapagofactura";
  /**
   * Has no WHERE clause, so the findBy methods can append criteria to it.
   */
  private static final String FIND_BY_BASE = "SELECT * FROM talones.formapagofactura";
  private static final String FIND_BY_ID = "SELECT * FROM talones.formapagofactura WHERE cla_talon = ? AND idtipometodopago = ? ";
  /**
   * Has no column list, so create must bind values in the table's own column order.
   */
  private static final String INSERT = "INSERT INTO talones.formapagofactura VALUES (?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM talones.formapagofactura WHERE cla_talon = ? AND idtipometodopago = ? ";
  /**
   * Key columns are only used in the WHERE clause, so edit binds the three data values first and
   * the two key values last.
   */
  private static final String UPDATE = "UPDATE talones.formapagofactura SET monto = ?, tipopago = ?, idbanco = ? WHERE cla_talon = ? AND idtipometodopago = ?";

  //CONSTRUCTOR
  @Inject
  public FormapagofacturaDao(Persistencia persistencia,@Named("Server23") String server) {
    this.persistencia = persistencia;
    this.server=server;
  }


  /**
   * Read this straight after the call of interest, because the next call on this instance resets
   * or overwrites it.
   */
  public String getLastQuery() {
    return lastQuery;
  }



  /**
   * executeUpdate returns an affected-row count, not a generated key, so a successful single-row
   * insert yields 1 and an SQL error yields -1.
   */
  @Override
  public long create(Formapagofactura o) {
    this.lastQuery ="";
    PreparedStatement ps = null;
    ResultSet rs =null;
    Connection conn = this.persistencia.connect(server);
    try{
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      int i=1;
      pp.setString(i++, o.getCla_talon());
      pp.setInt(i++, o.getIdtipometodopago());
      pp.setDouble(i++, o.getMonto());
      pp.setInt(i++, o.getTipopago());
      pp.setInt(i++, o.getIdbanco());
      // Recorded before execution so that a failing insert is logged with its actual values.
      this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

      long key = ps.executeUpdate();
      return key;
    }catch(SQLException ex){
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }finally{
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }


  /**
   * Returns the affected-row count, or -1 when the key is not found or the update fails.
   */
  @Override
  public int edit(Formapagofactura obj) {
    this.lastQuery ="";
    // The current row is needed both to reject unknown keys and as the before image for
    // getShortUpdate; find also overwrites lastQuery with its own SELECT.
    Formapagofactura original = this.find(obj);
    if (original != null) {
      Formapagofactura o = obj;
      PreparedStatement ps = null;
      ResultSet rs =null;
      Connection conn = this.persistencia.connect(server);
      try{
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i=1;
        pp.setDouble(i++, o.getMonto());
        pp.setInt(i++, o.getTipopago());
        pp.setInt(i++, o.getIdbanco());
        pp.setString(i++, o.getCla_talon());
        pp.setInt(i++, o.getIdtipometodopago());
        this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

        int key = ps.executeUpdate();
        // On success lastQuery becomes the change-only UPDATE; for example, if only monto goes
        // from 100.0 to 150.0, it records SET monto = 150.0 with the key, and if nothing changed
        // it becomes an empty string.
        if(key >=0)
          this.lastQuery = getShortUpdate(original, o);
        return key;
      }catch(SQLException ex){
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        return -1;
      }finally{
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }else
        return -1;
  }


  
  /**
   * Returns the number of rows deleted, which is 0 when no row has that key, or -1 on an SQL
   * error.
   */
  @Override
  public int remove(Formapagofactura o) {
    this.lastQuery ="";
    PreparedStatement ps = null;
    ResultSet rs =null;
    Connection conn = this.persistencia.connect(server);
    try{
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i=1;
      pp.setString(i++, o.getCla_talon());
      pp.setInt(i++, o.getIdtipometodopago());
      this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

      int key = ps.executeUpdate();
      return key;
    }catch(SQLException ex){
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }finally{
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }


  @Override
  public Formapagofactura find(Formapagofactura o) {
    this.lastQuery ="";
    PreparedStatement ps = null;
    ResultSet rs =null;
    Connection conn = this.persistencia.connect(server);
    try{
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i=1;
      pp.setString(i++, o.getCla_talon());
      pp.setInt(i++, o.getIdtipometodopago());
      this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

      rs = ps.executeQuery();
      // Both a missing row and an SQL error give null, so callers cannot tell them apart from the
      // return value.
      if(!rs.next()){
        return null;
      }
      // Only the first matching row is mapped.
      o = getEntityFromRS(rs);
      return o;
    }catch(SQLException ex){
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
    // A null JoinBuilder returns before lastQuery is cleared, so the previous statement text stays
    // in place.
    if(jb == null)
      return new ArrayList<>();
    this.lastQuery ="";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs =null;
    Connection conn = persistencia.connect(server);
    try{
      // A null builder runs the join SQL as is, a builder without values has its criteria appended
      // with no WHERE inserted, and a builder with values gets " WHERE " before its criteria.
      if(cb==null){
        ps = conn.prepareStatement(jb.toString());
      }else if(cb.getValuesList()==null||cb.getValuesList().isEmpty())
        ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
      else
        ps = conn.prepareStatement(jb.toString()+" WHERE " +cb.getPreparedCriteria());
      int i=1;
      if(cb!=null){
        if(cb.getValuesList()!=null){
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
        }else{
          this.lastQuery = jb.toString()+cb.getPreparedCriteria();
        }
      }else{
        this.lastQuery = jb.toString();
      }

      rs = ps.executeQuery();
  
      while(rs.next()){
        // Each row restarts from a fresh iterator over the join list and column index 1, so the
        // same chain of DAOs reads every row.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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


  /**
   * Returns an empty list when nothing matches and null on an SQL error.
   */
  @Override
  public List<Formapagofactura> findBy(CriteriaBuilder cb) {
    this.lastQuery ="";
    Formapagofactura o = null;
    List<Formapagofactura> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs =null;
    Connection conn = persistencia.connect(server);
    try{
      if(cb==null){
        ps = conn.prepareStatement(FIND_BY_BASE);
      }else if(cb.getValuesList()==null||cb.getValuesList().isEmpty())
        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      else
        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria());
      int i=1;
      if(cb!=null){
        if(cb.getValuesList()!=null){
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
        }else{
          this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        }
      }else{
        this.lastQuery = FIND_BY_BASE;
      }

      rs = ps.executeQuery();

      while(rs.next()){
        o = getEntityFromRS(rs);
        if(o!=null)
          list.add(o);
      }
      return list;
    }catch(SQLException ex){
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }finally{
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public List<Formapagofactura> findAll() {
    // Null criteria make findBy run the bare SELECT over the whole table.
    return this.findBy(null);
  }


  /**
   * The caller supplies the count query; the first column of the first row is returned, 0 if there
   * is no row, and -1 on an SQL error.
   */
  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    this.lastQuery ="";
    PreparedStatement ps = null;
    ResultSet rs =null;
    int rows = 0;
    Connection conn = persistencia.connect(server);
    try{
      if(cb==null){
        ps = conn.prepareStatement(query);
      }else if(cb.getValuesList()==null||cb.getValuesList().isEmpty())
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      else
        ps = conn.prepareStatement(query + " WHERE " +cb.getPreparedCriteria());
      int i=1;
      if(cb!=null){
        if(cb.getValuesList()!=null){
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
        }else{
          this.lastQuery = query + cb.getPreparedCriteria();
        }
      }else{
        this.lastQuery = query;
      }
      rs = ps.executeQuery();
      
      if(rs.next())
        rows =rs.getInt(1);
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
  public int getCount(CriteriaBuilder cb) {
    return this.getCount(cb, GET_COUNT);
  }



  @Override
  public int getCount() {
    return this.getCount(null);
  }



  /**
   * Asks the database for its timestamp rather than reading the JVM clock, and neither clears nor
   * sets lastQuery.
   */
  @Override
  public Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs =null;
    Connection conn = this.persistencia.connect(server);
    try{
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if(!rs.next()){
        return null;
      }
      Date o = rs.getTimestamp(1);
      return o;
    }catch(SQLException ex){
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
      return null;
    }finally{
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * The caller must already have moved the cursor onto a row; under JDBC, SQL NULL in the numeric
   * columns comes back as 0.
   */
  @Override
  public Formapagofactura getEntityFromRS(ResultSet rs) throws SQLException {
    Formapagofactura o = null;
    if (rs != null) {
      o = new Formapagofactura();
      o.setCla_talon(rs.getString("cla_talon"));
      o.setIdtipometodopago(rs.getInt("idtipometodopago"));
      o.setMonto(rs.getDouble("monto"));
      o.setTipopago(rs.getInt("tipopago"));
      o.setIdbanco(rs.getInt("idbanco"));
      return o;
    }
    return null;
  }


  @Override
  @SuppressWarnings({ "rawtypes", "unchecked" })
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Formapagofactura o = null;
    if (rs != null && join!=null) {
      String alias = null;
      if(actual!=null){
        alias = actual.getAlias();
      }else{
        if(join.hasNext()){
          Join j = join.next();
          alias = j.getAlias();
        }
      }
      o = new Formapagofactura();
      o.setCla_talon(rs.getString(alias+".cla_talon"));
      // index goes up by one for each of the five columns read and is passed on so that the next
      // DAO receives the updated position.
      index++;
      o.setIdtipometodopago(rs.getInt(alias+".idtipometodopago"));
      index++;
      o.setMonto(rs.getDouble(alias+".monto"));
      index++;
      o.setTipopago(rs.getInt(alias+".tipopago"));
      index++;
      o.setIdbanco(rs.getInt(alias+".idbanco"));
      index++;
      // With joins [F, X], this call takes F, then asks Guice for X's DAO class and passes it the
      // same iterator and row; its own model is then added under F's alias to the map that comes
      // back.
      if(join.hasNext()){
        Join j = join.next();
        // A join without a DAO class stops the whole mapping with a RuntimeException.
        if(j.getDao()==null)
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        GenericDao dao =(GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      }else{
        // The last DAO in the chain creates the map that earlier DAOs add their models to as the
        // calls return.
        mc = new ModelMap(new HashMap<>());
      }
      mc.addModel(alias, o);
    }
    return mc;
  }


  /**
   * Compares each column with equals or != and adds a SET item only for those that differ. The
   * trailing ", " is removed and the key values of after are bound in the WHERE clause. Returns an
   * empty string when no column differs, and otherwise the statement with its values inlined by
   * DBUtils.
   */
  private String getShortUpdate(Formapagofactura before, Formapagofactura after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.formapagofactura SET ";
		if(!before.getCla_talon().equals(after.getCla_talon())){
			temp+= "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		if(before.getIdtipometodopago() != after.getIdtipometodopago()){
			temp+= "idtipometodopago = ?, ";
			lista.add(after.getIdtipometodopago());
		}
		if(before.getMonto() != after.getMonto()){
			temp+= "monto = ?, ";
			lista.add(after.getMonto());
		}
		if(before.getTipopago() != after.getTipopago()){
			temp+= "tipopago = ?, ";
			lista.add(after.getTipopago());
		}
		if(before.getIdbanco() != after.getIdbanco()){
			temp+= "idbanco = ?, ";
			lista.add(after.getIdbanco());
		}
		if(!temp.equals("UPDATE talones.formapagofactura SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp+= " WHERE cla_talon = ? AND idtipometodopago = ?";
			lista.add(after.getCla_talon());
			lista.add(after.getIdtipometodopago());
		}else{
			return "";
		}
		return DBUtils.getQueryFromprepareStatement(temp, lista);
	}

}
