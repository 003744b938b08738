/*
 * Maps rows of talones.bahiaszonas to Bahiaszonas objects and back through JDBC, taking a
 * connection from the injected Persistencia on each call. Most methods open a connection for the
 * configured server and prepare either a fixed statement or one built from a CriteriaBuilder or
 * JoinBuilder. They record the SQL with its bound values in lastQuery, run it, and close the
 * result set, statement and connection in finally. Database errors are logged together with
 * lastQuery and returned as -1 or null instead of being thrown. edit first reads the stored row
 * through find, so that lastQuery can end as a short UPDATE naming only the changed columns.
 * getMapFromRS walks a join iterator and hands each later join to that join's own DAO.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Bahiaszonas;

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

public class BahiaszonasDao implements GenericDao<Bahiaszonas>{
  /**
   * Source of a new connection for every call; methods close the connection they obtain in their
   * finally block.
   */
  protected Persistencia persistencia;
  /**
   * Server name passed to persistencia.connect on each call, injected from the binding named
   * Server13.
   */
  protected String server;
  /**
   * Per-instance state: most calls reset it to empty and then overwrite it, so it only describes
   * the most recent such call on this instance.
   */
  protected String lastQuery = "";
  
  private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.bahiaszonas";
  private final static String FIND_BY_BASE = "SELECT * FROM talones.bahiaszonas";
  private final static String FIND_BY_ID = "SELECT * FROM talones.bahiaszonas WHERE idbahiazona = ? ";
  /**
   * No column list is given, so the seven values bound in create (idbahiazona, idbahia, idzona,
   * estatus_bahiazona, idpersonal, fechamod, horamod) must follow the table's column order.
   */
  private final static String INSERT = "INSERT INTO talones.bahiaszonas VALUES (?,?,?,?,?,?,?)";
  private final static String DELETE = "DELETE FROM talones.bahiaszonas WHERE idbahiazona = ? ";
  /**
   * The key is the last placeholder, so edit binds idbahiazona seventh, after the six SET values.
   */
  private final static String UPDATE = "UPDATE talones.bahiaszonas SET idbahia = ?, idzona = ?, estatus_bahiazona = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idbahiazona = ?";


  @Inject
  public BahiaszonasDao (Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia  = persistencia;
    this.server = server;
  }
  
  /**
   * Returns the SQL text with values filled in, as recorded by the latest call that sets it;
   * getCurrentDate does not set it.
   */
  public String getLastQuery() {
    return lastQuery;
  }

  @Override
  public long create(Bahiaszonas o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);

      int i = 1;
      pp.setInt(i++, o.getIdbahiazona());
      pp.setInt(i++, o.getIdbahia());
      pp.setInt(i++, o.getIdzona());
      pp.setInt(i++, o.getEstatus_bahiazona());
      pp.setInt(i++, o.getIdpersonal());
      // A null fechamod is passed as null; otherwise the java.util.Date's millisecond value is
      // wrapped in a java.sql.Date.
      pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
      pp.setString(i++, o.getHoramod());

      // Built before execution so the catch block can log the exact statement that failed.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      long key = ps.executeUpdate();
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

  @Override
  public int edit(Bahiaszonas obj) {
    lastQuery = "";
    //Optenemos el objeto Original de la BD para luego comparar con los datos nuevos y generar un log corto.
    Bahiaszonas original = find(obj);
    // If no row has this idbahiazona, or the lookup failed, nothing is updated and -1 is returned.
    if (original != null) {
      Bahiaszonas o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = null;
      conn = persistencia.connect(server);

      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);

        int i = 1;
        pp.setInt(i++, o.getIdbahia());
        pp.setInt(i++, o.getIdzona());
        pp.setInt(i++, o.getEstatus_bahiazona());
        pp.setInt(i++, o.getIdpersonal());
        pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
        pp.setString(i++, o.getHoramod());
        pp.setInt(i++, o.getIdbahiazona());

        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // executeUpdate returns a count of zero or more whenever it does not throw, so any
        // completed update replaces lastQuery with the column diff. That diff is an empty string
        // when no field changed.
        if (key >= 0) {
          lastQuery = getShortUpdate(original, o);
        }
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
   * Builds an UPDATE that lists only the columns whose values differ between before and after,
   * queuing each new value in lista. Example: if only idzona changes from 3 to 5 and the key is
   * 12, the template becomes "UPDATE talones.bahiaszonas SET idzona = ? WHERE idbahiazona = ?"
   * with the values 5 and 12, which DBUtils then renders into text. Returns "" when no column
   * differs.
   */
  private String getShortUpdate(Bahiaszonas before, Bahiaszonas after) throws SQLException
  {
    ArrayList<Object> lista = new ArrayList<Object>();
    String temp = "UPDATE talones.bahiaszonas SET ";
    
    // In edit the original comes from find(obj), so both objects carry the same key and this
    // branch does not fire there.
    if (before.getIdbahiazona() != after.getIdbahiazona()) {
      temp += "idbahiazona = ?, ";
      lista.add(after.getIdbahiazona());
    }
    
    if (before.getIdbahia() != after.getIdbahia()) {
      temp += "idbahia = ?, ";
      lista.add(after.getIdbahia());
    }
    
    if (before.getIdzona() != after.getIdzona()) {
      temp += "idzona = ?, ";
      lista.add(after.getIdzona());
    }
    
    if (before.getEstatus_bahiazona() != after.getEstatus_bahiazona()) {
      temp += "estatus_bahiazona = ?, ";
      lista.add(after.getEstatus_bahiazona());
    }
    
    if (before.getIdpersonal() != after.getIdpersonal()) {
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    
    // A null-aware comparison. The first branch covers a stored date that differs from the new
    // one, including a new null. The second covers a stored null replaced by a date. When both are
    // null, neither branch adds the column.
    if ((before.getFechamod() != null) && (!before.getFechamod().equals(after.getFechamod()))) {
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    } else if ((before.getFechamod() != after.getFechamod()) && 
      ((before.getFechamod() == null) || (after.getFechamod() == null))) {
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    }
    
    if (!before.getHoramod().equals(after.getHoramod())) {
      temp += "horamod = ?, ";
      lista.add(after.getHoramod());
    }
    
    // Still equal to the bare prefix means no column was appended.
    if (!temp.equals("UPDATE talones.bahiaszonas SET ")) {
      // Removes the trailing ", " left by the last appended column.
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE idbahiazona = ?";
      lista.add(after.getIdbahiazona());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  } 
  

  @Override
  public int remove(Bahiaszonas o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);

      int i = 1;
      pp.setInt(i++, o.getIdbahiazona());

      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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

  @Override
  public Bahiaszonas find(Bahiaszonas o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);

      int i = 1;
      pp.setInt(i++, o.getIdbahiazona());

      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if (rs.next()) {
        o = getEntityFromRS(rs);
      } else {
        return null;
      }
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }


  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    if (jb == null){
      return new ArrayList<ModelMap>();
    }
    
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<ModelMap>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {
      if (cb == null) { // significa que trae todos los datos.
        ps = conn.prepareStatement(jb.toString());
      } else {
        // WHERE is added only when cb has values to bind. Otherwise the criteria text is appended
        // directly, so it must begin with its own separator.
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(jb.toString() +cb.getPreparedCriteria());
        }
      }

      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          // Values are bound in list order starting at 1, matching the ? placeholders in
          // getPreparedCriteria.
          for(Object value : cb.getValuesList()){
            ps.setObject(i++,value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), 
                                                                       cb.getValuesList());
        } else {
          lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = jb.toString() ;
      }

      rs = ps.executeQuery();
      while (rs.next()) {
        // A fresh iterator for each row restarts the walk at the first join, whose alias qualifies
        // this DAO's columns.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) {
          list.add(mm);
        }
      }
      return list;
    } catch (Exception ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);  
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }


  @Override
  public List<Bahiaszonas> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Bahiaszonas o = null;
    List<Bahiaszonas> list = new ArrayList<Bahiaszonas>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {
      if (cb == null) { // significa que trae todos los datos.
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else {
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(FIND_BY_BASE +cb.getPreparedCriteria());
        }
      }

      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for(Object value : cb.getValuesList()){
            ps.setObject(i++,value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), 
                                                                       cb.getValuesList());
        } else {
          lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = FIND_BY_BASE ;
      }

      rs = ps.executeQuery();
      while (rs.next()) {
        o = getEntityFromRS(rs);
        if (o != null) {
          list.add(o);
        }
      }
      return list;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }


  @Override
  public List<Bahiaszonas> findAll() {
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
      if (cb == null) { // significa que trae todos los datos.
        ps = conn.prepareStatement(query);
      } else {
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(query +cb.getPreparedCriteria());
        }
      }

      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for(Object value : cb.getValuesList()){
            ps.setObject(i++,value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), 
                                                                       cb.getValuesList());
        } else {
          lastQuery = query + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = query ;
      }

      rs = ps.executeQuery();
      if (rs.next()) {
        rows = rs.getInt(1);
      }
      return rows;
    } catch (SQLException ex) {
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

  @Override
  public java.util.Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      
      rs = ps.executeQuery();
      if (rs.next()) {
        java.util.Date o = rs.getTimestamp(1);
        return o;
      } else {
        return null;
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public Bahiaszonas getEntityFromRS(ResultSet rs) throws SQLException {
    Bahiaszonas o = null;

    if (rs != null) {
      o = new Bahiaszonas();
      o.setIdbahiazona(rs.getInt("idbahiazona"));
      o.setIdbahia(rs.getInt("idbahia"));
      o.setIdzona(rs.getInt("idzona"));
      o.setEstatus_bahiazona(rs.getInt("estatus_bahiazona"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFechamod(rs.getDate("fechamod"));
      o.setHoramod(rs.getString("horamod"));

      return o;
    } else {
      return null;
    }
  }

  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
                                                            throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Bahiaszonas o = null;

    if ((rs == null) || (join == null)) {
      return null;
    }

    String alias = null;
    if (actual != null) { // tiene datos en join.
      alias = actual.getAlias();
    } else {
      if (join.hasNext()) { // puede tener un join interno.
        Join j = join.next();
        alias = j.getAlias();
      }
    }
    o = new Bahiaszonas();
    
    o.setIdbahiazona(rs.getInt(alias + ".idbahiazona"));
    // index counts the columns consumed and is passed on to the next DAO in the join chain.
    index++;

    o.setIdbahia(rs.getInt(alias + ".idbahia"));
    index++;
    
    o.setIdzona(rs.getInt(alias + ".idzona"));
    index++;
    
    o.setEstatus_bahiazona(rs.getInt(alias + ".estatus_bahiazona"));
    index++;
    
    o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
    index++;
    
    o.setFechamod(rs.getDate(alias + ".fechamod"));
    index++;
    
    o.setHoramod(rs.getString(alias + ".horamod"));
    index++;
    
    if (join.hasNext()) {
      Join j = join.next();
      if (j.getDao() != null){ 
        // The next join names a DAO class; the injector builds that instance, which then reads its
        // own columns under its own alias.
        GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      } else {
        // A join without a DAO class aborts mapping of the row; the join variant of findBy catches
        // this and returns null.
        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
      }
    } else {
      // End of the chain: this map receives every preceding level's object as the calls return.
      mc = new ModelMap(new HashMap<String, Object>());
    }
    mc.addModel(alias, o);
    return mc;
  }
}
