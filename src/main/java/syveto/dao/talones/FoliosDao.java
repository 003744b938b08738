/*
 * Reads and writes rows of the talones.folios table through plain JDBC, one connection per call
 * taken from persistencia for the configured server. Each public data method clears lastQuery,
 * binds parameters in column order, stores the rendered SQL in lastQuery before running it, and
 * closes the result set, statement and connection in finally. SQL errors are logged with that
 * text, and the method returns -1 for write and count calls or null for read calls. edit reads the
 * stored row through find first and, after a successful update, swaps lastQuery for a statement
 * that lists only the changed columns. The join variant of findBy builds each result row through
 * getMapFromRS, which passes the same row to other DAOs obtained from the injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Folios;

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
import java.util.logging.Level;

public class FoliosDao implements GenericDao<Folios> {
  protected Persistencia persistencia;
  protected String server;
  /**
   * Shared by every call on this instance and overwritten by each one, so getLastQuery reflects
   * only the most recent data call; getCurrentDate leaves it untouched.
   */
  protected String lastQuery = "";
  
  /**
   * Constructor para uso con Guice.
   * @param persistencia Fuente de conexiones a datasource.
   * @param server Identificador del datasource.
   */
  @Inject
  public FoliosDao(Persistencia persistencia, @Named("Server23") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  public String getLastQuery() {
    return lastQuery;
  }
  
  private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.folios";
  private static final String FIND_BY_BASE = "SELECT * FROM talones.folios";
  private static final String FIND_BY_ID = "SELECT * FROM talones.folios WHERE idfolio = ? ";
  /**
   * The leading null goes into the first column positionally, and the twelve placeholders follow
   * table column order, so the bind order in create must match the table layout exactly.
   */
  private static final String INSERT = "INSERT INTO talones.folios VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM talones.folios WHERE idfolio = ? ";
  /**
   * Twelve SET placeholders in the same order as INSERT, plus a thirteenth for idfolio in the
   * WHERE clause, which edit binds last.
   */
  private static final String UPDATE =
        "UPDATE talones.folios SET nofolio = ?, idoficina = ?, tipo = ?, serie = ?"
        + ", foliofinal = ?, idoficinareal = ?, noaprobacion = ?, anoaprobacion = ?"
        + ", no_certificado = ?, fecha_inicial_cert = ?, fecha_final_cert = ?, folioinicial = ? WHERE idfolio = ?";
  /** {@inheritDoc}  */
  @Override
  public long create(Folios o){
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {      
      ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getNofolio());
      pp.setString(i++, o.getIdoficina());
      pp.setInt(i++, o.getTipo());
      pp.setString(i++, o.getSerie());
      pp.setString(i++, o.getFoliofinal());
      pp.setString(i++, o.getIdoficinareal());
      pp.setInt(i++, o.getNoaprobacion());
      pp.setInt(i++, o.getAnoaprobacion());
      pp.setString(i++, o.getNo_certificado());
      // A null date is bound as SQL NULL; otherwise the milliseconds are copied into a Timestamp.
      pp.setTimestamp(i++, o.getFecha_inicial_cert() != null ? new Timestamp(o.getFecha_inicial_cert().getTime()) : null);
      pp.setTimestamp(i++, o.getFecha_final_cert() != null ? new Timestamp(o.getFecha_final_cert().getTime()) : null);
      pp.setString(i++, o.getFolioinicial());
      // Rendered before execution so the catch block can log the exact statement that failed.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      // key starts as the update count, 1 for a single inserted row, and is replaced only if the
      // driver returns a generated key row. With key 57 returned the method gives 57; with no keys
      // row it gives 1, a count rather than an id.
      long key = ps.executeUpdate();
      rs = ps.getGeneratedKeys();
      if (rs.next())
        key = rs.getLong(1);
      return key;
    }catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      // -1 marks failure; the finally block still closes the connection.
      return -1;
    }finally{
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }
   /** {@inheritDoc}  */
  @Override
  public int edit(Folios obj){
    lastQuery = "";
    // Only the idfolio of obj is used for the lookup. When find returns null, because the row is
    // missing or the lookup failed, edit returns -1 without running the UPDATE.
    Folios original = find(obj);
    if(original != null){
      Folios o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setString(i++, o.getNofolio());
        pp.setString(i++, o.getIdoficina());
        pp.setInt(i++, o.getTipo());
        pp.setString(i++, o.getSerie());
        pp.setString(i++, o.getFoliofinal());
        pp.setString(i++, o.getIdoficinareal());
        pp.setInt(i++, o.getNoaprobacion());
        pp.setInt(i++, o.getAnoaprobacion());
        pp.setString(i++, o.getNo_certificado());
        pp.setTimestamp(i++, o.getFecha_inicial_cert() != null ? new Timestamp(o.getFecha_inicial_cert().getTime()) : null);
        pp.setTimestamp(i++, o.getFecha_final_cert() != null ? new Timestamp(o.getFecha_final_cert().getTime()) : null);
        pp.setString(i++, o.getFolioinicial());
        pp.setInt(i++, o.getIdfolio());
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        // executeUpdate returns a non-negative count, so after any successful run lastQuery
        // becomes the diff-only text from getShortUpdate, or "" when no field differs. A count of
        // 0 is still returned as 0.
        int key = ps.executeUpdate();
        if (key >= 0)
          lastQuery = getShortUpdate(original, o);
        return key;
      }catch (SQLException ex) {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        return -1;
      }finally{
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }else
      return -1;
    
  }
  /** {@inheritDoc}  */
  @Override
  public int remove(Folios o){
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      // Only the id matters; the method returns the number of rows deleted, 0 when no row has that
      // id.
      pp.setInt(i++, o.getIdfolio());
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      int key = ps.executeUpdate();
      return key;
    }catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }finally{
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }
  /** {@inheritDoc}  */
  @Override
  public Folios find(Folios o){
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
          ps = conn.prepareStatement(FIND_BY_ID);
          PreparedParams pp = new PreparedParams(ps);
          int i = 1;
          pp.setInt(i++, o.getIdfolio());
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
          rs = ps.executeQuery();
          Folios entity;
          // Both a missing row and an SQL error yield null, so callers cannot tell them apart from
          // the return value; the logged message distinguishes them.
          if (rs.next())
              entity = getEntityFromRS(rs);
          else return null;
          return entity;
      }catch (SQLException ex) {
          LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
          return null;
      }finally{
          DBUtils.close(ps);
          DBUtils.close(rs);
          DBUtils.close(conn);
      }
  }
  /**{@inheritDoc}  */
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    // A null JoinBuilder yields an empty list before any connection is opened.
    if(jb == null)
      return new ArrayList<>();
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      if(cb == null)
        ps = conn.prepareStatement(jb.toString());
      else
        if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
          ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        else
          ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      int i = 1;
      if(cb != null){
        if(cb.getValuesList() != null){
          for(Object value : cb.getValuesList())
            ps.setObject(i++, value);
          // The logged text adds " WHERE " whenever the values list is non-null, including when it
          // is empty.
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }else
          lastQuery = jb.toString() + cb.getPreparedCriteria();
      }else
        lastQuery = jb.toString();
      rs = ps.executeQuery();
      while (rs.next()) {
        // For each row the join iterator is recreated, starting at column index 1 with no current
        // join, so the first join in the list supplies this DAO's alias.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if(mm != null)
          list.add(mm);
      }
    }catch (Exception ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }finally{
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return list;
  }
  /**{@inheritDoc}  */
  @Override
  public List<Folios> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Folios o = null;
    List<Folios> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      // A null criteria selects every row. Otherwise the WHERE handling follows the same rule as
      // the join variant above.
      if(cb == null)
        ps = conn.prepareStatement(FIND_BY_BASE);
      else
        if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
          ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
        else
          ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      int i = 1;
      if(cb != null){
        if(cb.getValuesList() != null){
          for(Object value : cb.getValuesList())
            ps.setObject(i++, value);
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }else
          lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
      }else
        lastQuery = FIND_BY_BASE;
      rs = ps.executeQuery();
      while (rs.next()) {
        o = getEntityFromRS(rs);
        if(o != null)
          list.add(o);
      }
    }catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      // null signals an error, while an empty list means no rows matched.
      return null;
    }finally{
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return list;
  }
  /**{@inheritDoc}  */
  @Override
  public List<Folios> findAll() {
    return findBy(null);
  }
    /**{@inheritDoc}  */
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
          ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
        else
          ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      int i = 1;
      if(cb != null){
        if(cb.getValuesList() != null){
          for(Object value : cb.getValuesList())
            ps.setObject(i++, value);
          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }else
          lastQuery = query + cb.getPreparedCriteria();
      }else
        lastQuery = query;
      
      rs = ps.executeQuery();
      if (rs.next())
        rows = rs.getInt(1);
      return rows;
    }catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }finally{
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }
    /**{@inheritDoc}  */
  @Override
  public int getCount(CriteriaBuilder cb) {
    return getCount(cb, GET_COUNT);
  }
    /**{@inheritDoc}  */
  @Override
  public int getCount(){
    return getCount(null);
  }

  @Override
  public Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      // Reads the database server's clock rather than the JVM clock, so timestamps match what the
      // database stores.
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      Date o;
      if (rs.next())
        o = rs.getTimestamp(1);
      else return null;
      return o;
    }catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
      return null;
    }finally{
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }
  /**{@inheritDoc}  */
  @Override
  public Folios getEntityFromRS(ResultSet rs) throws SQLException{
    // Reads the row the cursor currently points at, using unqualified column names, so the caller
    // must have advanced it with next. getInt gives 0 for SQL NULL integers.
    Folios o = null;
    if(rs != null){
      o = new Folios();
      o.setIdfolio(rs.getInt("idfolio"));
      o.setNofolio(rs.getString("nofolio"));
      o.setIdoficina(rs.getString("idoficina"));
      o.setTipo(rs.getInt("tipo"));
      o.setSerie(rs.getString("serie"));
      o.setFoliofinal(rs.getString("foliofinal"));
      o.setIdoficinareal(rs.getString("idoficinareal"));
      o.setNoaprobacion(rs.getInt("noaprobacion"));
      o.setAnoaprobacion(rs.getInt("anoaprobacion"));
      o.setNo_certificado(rs.getString("no_certificado"));
      o.setFecha_inicial_cert(rs.getTimestamp("fecha_inicial_cert"));
      o.setFecha_final_cert(rs.getTimestamp("fecha_final_cert"));
      o.setFolioinicial(rs.getString("folioinicial"));
      return o;
    }
    return null;
  }

  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Folios o = null;
    if(rs != null && join != null){
      String alias = null;
      // When called from another DAO, actual carries this table's join and alias. At the top
      // level, the first entry of the iterator supplies them. If the iterator is empty, alias
      // stays null and the column labels become "null.idfolio" and so on.
      if(actual != null)
        alias = actual.getAlias();
      else{
        if(join.hasNext()){
          Join j = join.next();
          alias = j.getAlias();
        }        
      }
      o = new Folios();
      // Columns are read by alias-qualified label. index rises by one per column, 13 in all, so a
      // call with index 1 passes 14 to the next DAO, though this method never reads by index.
      o.setIdfolio(rs.getInt(alias + ".idfolio"));
index++;
      o.setNofolio(rs.getString(alias + ".nofolio"));
index++;
      o.setIdoficina(rs.getString(alias + ".idoficina"));
index++;
      o.setTipo(rs.getInt(alias + ".tipo"));
index++;
      o.setSerie(rs.getString(alias + ".serie"));
index++;
      o.setFoliofinal(rs.getString(alias + ".foliofinal"));
index++;
      o.setIdoficinareal(rs.getString(alias + ".idoficinareal"));
index++;
      o.setNoaprobacion(rs.getInt(alias + ".noaprobacion"));
index++;
      o.setAnoaprobacion(rs.getInt(alias + ".anoaprobacion"));
index++;
      o.setNo_certificado(rs.getString(alias + ".no_certificado"));
index++;
      o.setFecha_inicial_cert(rs.getTimestamp(alias + ".fecha_inicial_cert"));
index++;
      o.setFecha_final_cert(rs.getTimestamp(alias + ".fecha_final_cert"));
index++;
      o.setFolioinicial(rs.getString(alias + ".folioinicial"));
index++;
      // Each join in the list is handled once, because the recursion keeps consuming the same
      // iterator. The next table's DAO is created by the injector from the class the join names.
      if(join.hasNext()){
        Join j = join.next();
        if(j.getDao() != null){
          GenericDao dao = (GenericDao) InjectorContainer.
                  getInject().
                  getInstance(j.getDao());
          mc = dao.getMapFromRS(rs, index, join, j);
        }else
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
      }else{
        // The deepest call creates the map. Each level adds its own model as the recursion
        // unwinds, so the final map holds one model per alias.
        mc = new ModelMap(new HashMap<>());
      }
      mc.addModel(alias, o);
    }
    return mc;
  }
  
  /**
   * Builds the display form of an UPDATE that sets only fields whose values differ between before
   * and after, and binds the values from after. String fields are compared with equals called on
   * before, so the stored row's string columns must be non-null here, or a NullPointerException
   * escapes edit.
   */
  private String getShortUpdate(Folios before, Folios after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.folios SET ";
        if(before.getIdfolio() != after.getIdfolio()) {
            temp += "idfolio = ?, ";
            lista.add(after.getIdfolio());
        }
        
    if (!before.getNofolio().equals(after.getNofolio())) {
          temp += "nofolio = ?, ";
          lista.add(after.getNofolio());
        }
    if (!before.getIdoficina().equals(after.getIdoficina())) {
          temp += "idoficina = ?, ";
          lista.add(after.getIdoficina());
        }
        if(before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
    if (!before.getSerie().equals(after.getSerie())) {
          temp += "serie = ?, ";
          lista.add(after.getSerie());
        }
    if (!before.getFoliofinal().equals(after.getFoliofinal())) {
          temp += "foliofinal = ?, ";
          lista.add(after.getFoliofinal());
        }
    if (!before.getIdoficinareal().equals(after.getIdoficinareal())) {
          temp += "idoficinareal = ?, ";
          lista.add(after.getIdoficinareal());
        }
        if(before.getNoaprobacion() != after.getNoaprobacion()) {
            temp += "noaprobacion = ?, ";
            lista.add(after.getNoaprobacion());
        }
        if(before.getAnoaprobacion() != after.getAnoaprobacion()) {
            temp += "anoaprobacion = ?, ";
            lista.add(after.getAnoaprobacion());
        }
    if (!before.getNo_certificado().equals(after.getNo_certificado())) {
          temp += "no_certificado = ?, ";
          lista.add(after.getNo_certificado());
        }
    // The first branch covers a stored date that changed or was cleared. The else-if covers a date
    // that was null and is now set, detected because the references differ and one of them is
    // null. When both dates are null, neither branch runs.
    if (before.getFecha_inicial_cert() != null && !before.getFecha_inicial_cert().equals(after.getFecha_inicial_cert())) {
          temp += "fecha_inicial_cert = ?, ";
          lista.add(after.getFecha_inicial_cert());
        } else if (before.getFecha_inicial_cert() != after.getFecha_inicial_cert()
            && (before.getFecha_inicial_cert() == null || after.getFecha_inicial_cert() == null) ) {
          temp += "fecha_inicial_cert = ?, ";
          lista.add(after.getFecha_inicial_cert());
        }
    if (before.getFecha_final_cert() != null && !before.getFecha_final_cert().equals(after.getFecha_final_cert())) {
          temp += "fecha_final_cert = ?, ";
          lista.add(after.getFecha_final_cert());
        } else if (before.getFecha_final_cert() != after.getFecha_final_cert()
            && (before.getFecha_final_cert() == null || after.getFecha_final_cert() == null) ) {
          temp += "fecha_final_cert = ?, ";
          lista.add(after.getFecha_final_cert());
        }
    if (!before.getFolioinicial().equals(after.getFolioinicial())) {
          temp += "folioinicial = ?, ";
          lista.add(after.getFolioinicial());
        }

    // Example: with only serie changed from "A" to "B" on id 7, the text ends with "serie = ?, ".
    // Cutting two characters removes the trailing comma and space, and after the WHERE clause the
    // bound list is ["B", 7]. With no differences the method returns "".
    if(!temp.equals("UPDATE talones.folios SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idfolio = ?";
            lista.add(after.getIdfolio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else
            return "";
  }
}
