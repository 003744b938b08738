/*
 * Maps rows of the sash.historico table to Historico objects and back over JDBC, with insert,
 * update, delete, lookup by id, criteria searches, counts and joined multi-table reads. Each call
 * opens its own connection from Persistencia for the configured server and closes the result set,
 * statement and connection in a finally block. Each method except getCurrentDate first clears
 * lastQuery and then stores the SQL it ran, with its parameter values filled in, so getLastQuery
 * reports the latest call on this instance. Failures are logged and reported through return values
 * (-1 or null) rather than thrown. Joined reads pass the same ResultSet along a chain of DAOs, and
 * each DAO reads its own aliased columns.
 */
package syveto.dao.sash;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sash.Historico;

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

/**
 * Implements GenericDao for Historico, so joined reads can reach it by its class through the
 * injector.
 */
public class HistoricoDao implements GenericDao<Historico> {
  
  protected Persistencia persistencia;
  protected String server;
  /**
   * Holds the SQL of the most recent call on this instance, so concurrent callers sharing one
   * instance overwrite each other's value.
   */
  protected String lastQuery = "";

  private static final String GET_COUNT = "SELECT COUNT(*) FROM sash.historico";
  private static final String FIND_BY_BASE = "SELECT * FROM sash.historico";
  private static final String FIND_BY_ID = "SELECT * FROM sash.historico WHERE idhistorico = ? ";
  /**
   * Passes null for the first column and asks for generated keys, so the id comes back from the
   * driver; the four placeholders follow the order create sets them in.
   */
  private static final String INSERT = "INSERT INTO sash.historico VALUES (null,?,?,?,?)";
  private static final String DELETE = "DELETE FROM sash.historico WHERE idhistorico = ? ";
  /**
   * edit binds the placeholders in this order and binds the id last; getShortUpdate also reuses
   * the text from WHERE onward.
   */
  private static final String UPDATE = "UPDATE sash.historico SET "
        + "idequipo = ?, "
        + "idpersonal = ?, "
        + "fechamod = ?, "
        + "horamod = ? WHERE idhistorico = ?";
  
  /**
   * Guice supplies the Persistencia and the server name bound as "Server13"; every call passes
   * that name to connect.
   */
  @Inject
  public HistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  public String getLastQuery() {
    return lastQuery;
  }

  /**
   * Returns the generated id, or -1 if the insert throws; if the driver returns no key row, the
   * affected-row count from executeUpdate is returned instead.
   */
  @Override
  public long create(Historico o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    long key =-1;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
      PreparedParams pp = new PreparedParams(ps);
      int i=1;
      pp.setInt(i++, o.getIdequipo());
      pp.setInt(i++, o.getIdpersonal());
      // Null dates and times are bound as SQL null; others are converted from their millisecond
      // value into java.sql types.
      pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
      pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
      // The query text is recorded before executing, so a failure logs the statement that was
      // attempted.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      key = ps.executeUpdate();
      rs = ps.getGeneratedKeys();
      if(rs.next()){
        key = rs.getLong(1);
      }   
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      key =-1;
    } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
    }
    return key;
  }

  /**
   * Reloads the stored row first, which fails fast with -1 when the id does not exist and gives
   * the "before" image for getShortUpdate.
   */
  @Override
  public int edit(Historico obj) {
    lastQuery = "";
    // find overwrites lastQuery with its SELECT; the assignments below replace it again.
    Historico original = find(obj);
    if(original!=null){
      Historico o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      int key=-1;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i=1;
        pp.setInt(i++, o.getIdequipo());
        pp.setInt(i++, o.getIdpersonal());
        pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
        pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
        pp.setInt(i++, o.getIdhistorico());
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        key = ps.executeUpdate();
        // After a successful update the logged text becomes only the changed columns; it is an
        // empty string when no column differed.
        if(key>=0){
          lastQuery = getShortUpdate(original, o);
        }
      } catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        key =-1;
      } finally {
          DBUtils.close(rs);
          DBUtils.close(ps);
          DBUtils.close(conn);
      }
      return key;
    }
    return -1;
  }

  /**
   * Deletes by id only and returns the affected-row count: 0 when no row matched, -1 on
   * SQLException.
   */
  @Override
  public int remove(Historico o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int key=-1;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i=1;
      pp.setInt(i++, o.getIdhistorico());
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      key = ps.executeUpdate();
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      key =-1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return key;
  }

  /**
   * Returns a fresh Historico built from the stored row; the argument supplies only the id, and
   * the result is null both when no row matches and when the query fails.
   */
  @Override
  public Historico find(Historico o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i=1;
      pp.setInt(i++, o.getIdhistorico());
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if(!rs.next()){
        return null;
      }
      o = getEntityFromRS(rs);
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return o;
  }

  /**
   * Runs the join SQL produced by jb, filtered by cb, and returns one ModelMap per row holding
   * every joined model under its alias; returns an empty list without touching the database when
   * jb is null.
   */
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    if(jb==null){
      return new ArrayList<>();
    }
    lastQuery = "";
    syveto.core.ModelMap mm = null;
    List<syveto.core.ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      if(cb == null){
        ps = conn.prepareStatement(jb.toString());
      }else{
        // " WHERE " is inserted only when there are values to bind; otherwise the criteria text is
        // appended as it is.
        if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
          ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
        }else{
          ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
        }
      }
      int i=1;
      if(cb != null){
        if(cb.getValuesList()!=null){
          // Values bind positionally in list order, so they must match the order of ? markers in
          // getPreparedCriteria.
          for (Iterator it = cb.getValuesList().iterator(); it.hasNext();) {
            Object value = it.next();
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
        }else{
          lastQuery = jb.toString()+cb.getPreparedCriteria();
        }
      }else{
        lastQuery = jb.toString();
      }
      rs = ps.executeQuery();
      while(rs.next()){
        // Each row starts the join chain at index 1 with a new iterator, so the first join's alias
        // names this table's columns.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if(mm!=null){
          list.add(mm);
        }
      }
    } catch (Exception ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return list;
  }

  /**
   * Same filtering rules as the join variant but over SELECT * on this table alone; null cb
   * returns every row, and an SQLException yields null instead of a list.
   */
  @Override
  public List<Historico> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Historico o = null;
    List<Historico> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      if(cb == null){
        ps = conn.prepareStatement(FIND_BY_BASE);
      }else{
        if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
          ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
        }else{
          ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
        }
      }
      int i=1;
      if(cb != null){
        if(cb.getValuesList()!=null){
          for (Iterator it = cb.getValuesList().iterator(); it.hasNext();) {
            Object value = it.next();
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
        }else{
          lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
        }
      }else{
        lastQuery = FIND_BY_BASE;
      }
      rs = ps.executeQuery();
      while(rs.next()){
        o = getEntityFromRS(rs);
        if(o!=null){
          list.add(o);
        }
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return list;
  }

  /**
   * Passing null skips all criteria, so every row of the table is loaded.
   */
  @Override
  public List<Historico> findAll() {
    return findBy(null);
  }

  /**
   * Appends cb's criteria to the given count query and returns the first column of the first row:
   * 0 if no row comes back, -1 on SQLException.
   */
  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    lastQuery = "";
    int rows=0;
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      if(cb == null){
        ps = conn.prepareStatement(query);
      }else{
        if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
          ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
        }else{
          ps = conn.prepareStatement(query+cb.getPreparedCriteria());
        }
      }
      int i=1;
      if(cb != null){
        if(cb.getValuesList()!=null){
          for (Iterator it = cb.getValuesList().iterator(); it.hasNext();) {
            Object value = it.next();
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
        }else{
          lastQuery = query+cb.getPreparedCriteria();
        }
      }else{
        lastQuery = query;
      }
      rs = ps.executeQuery();
      if(rs.next()){
        rows = rs.getInt(1);
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return rows;
  }

  /**
   * Counts rows of sash.historico matching cb.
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
   * Asks the database for its clock rather than the JVM's; it returns null on failure or an empty
   * result and leaves lastQuery unchanged.
   */
  @Override
  public java.util.Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if(!rs.next()){
        return null;
      }
      java.util.Date o = rs.getTimestamp(1);
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * Reads columns by unqualified name, so it suits single-table queries; a non-null ResultSet
   * always yields a new object.
   */
  @Override
  public Historico getEntityFromRS(ResultSet rs) throws SQLException {
    Historico o = null;
    if(rs!=null){
      o = new Historico();
      o.setIdhistorico(rs.getInt("idhistorico"));
      o.setIdequipo(rs.getInt("idequipo"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFechamod(rs.getDate("fechamod"));
      o.setHoramod(rs.getTime("horamod"));
      return o;
    }
    return null;
  }

  /**
   * Recursive step of a joined read: this DAO builds its Historico from alias-qualified columns,
   * then hands the same row and iterator to the DAO of the next join; the last DAO creates the
   * empty ModelMap, and each level adds its model to it while returning. Returns null if rs or
   * join is null.
   */
  @Override
  public syveto.core.ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    syveto.core.ModelMap mc = null;
    Historico o = null;
    if(rs!=null){
      if(join!=null){
        String alias = null;
        // On a recursive call the caller has already consumed the Join for this table; only the
        // first call pulls it from the iterator itself.
        if(actual!=null){
          alias = actual.getAlias();
        }else {
          if(join.hasNext()){
            Join j = join.next();
            alias =j.getAlias();
          }
        }
        o =new Historico();
        o.setIdhistorico(rs.getInt(alias+".idhistorico"));
        // index advances once per column read (five here), so a call made with index 1 passes 6 to
        // the next DAO.
        index++;
        o.setIdequipo(rs.getInt(alias+".idequipo"));
        index++;
        o.setIdpersonal(rs.getInt(alias+".idpersonal"));
        index++;
        o.setFechamod(rs.getDate(alias+".fechamod"));
        index++;
        o.setHoramod(rs.getTime(alias+".horamod"));
        index++;
        if(join.hasNext()){
          Join j = join.next();
          if(j.getDao()!=null){
            // The next DAO is resolved by class from the Guice injector, so every DAO named in a
            // JoinBuilder must be injectable.
            GenericDao dao = ((GenericDao)InjectorContainer.getInject().getInstance(j.getDao()));
            mc  = dao.getMapFromRS(rs, index, join, j);
          }else{
            throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
          }
        }else{
          HashMap<String,Object> item = new HashMap<>();
          mc = new ModelMap(item);
        }
        // Models are added after the recursion returns, so the table at the deepest join is added
        // first.
        mc.addModel(alias, o);
      }
    }
    return mc;
  }

  // Builds an UPDATE statement with only the columns that changed, used as the logged query
  private String getShortUpdate(Historico before, Historico after) throws SQLException{
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE sash.historico SET ";
    // Yields "WHERE idhistorico = ?", so the short statement keeps the same key condition as the
    // full UPDATE.
    String condicion = UPDATE.substring(UPDATE.indexOf("WHERE"), UPDATE.length());

    if(before.getIdhistorico() != after.getIdhistorico()){
      temp += "idhistorico = ?, ";
      lista.add(after.getIdhistorico());
    }
    if(before.getIdequipo() != after.getIdequipo()){
      temp += "idequipo = ?, ";
      lista.add(after.getIdequipo());
    }
    if(before.getIdpersonal() != after.getIdpersonal()){
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    // The first branch covers a non-null old date that differs, including a new null; the else-if
    // covers a null old date with a non-null new one, for example null to a set date, which
    // equals() could not test.
    if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    }else if(before.getFechamod()!= after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    }
    if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
      temp += "horamod = ?, ";
      lista.add(after.getHoramod());
    }else if(before.getHoramod()!= after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
      temp += "horamod = ?, ";
      lista.add(after.getHoramod());
    }
    // Example: only idequipo changed from 3 to 5, so temp is "...SET idequipo = ?, "; dropping the
    // last two characters and appending the condition gives "UPDATE sash.historico SET idequipo =
    // ? WHERE idhistorico = ?" with values [5, id].
    if(!temp.equals("UPDATE sash.historico SET ")){
      temp = temp.substring(0, temp.length()-2);
      temp += " "+condicion;
      lista.add(after.getIdhistorico());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }else{
      return "";
    }
  }

}
