/*
 * Maps rows of the camiones.faltantemotivos table to Faltantemotivos objects and back through
 * plain JDBC. Every public method opens its own connection from persistencia for the injected
 * server, runs one prepared statement, and closes the result set, statement and connection in
 * finally. Each method that builds a statement first stores its text with parameters filled in
 * into lastQuery, which the logger receives on SQLException. Failures are logged and turned into
 * -1 or null rather than thrown. Criteria-based reads share one rule: a WHERE keyword is added
 * only when the criteria carry bound values.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Faltantemotivos;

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

public class FaltantemotivosDao implements GenericDao<Faltantemotivos> {

  protected Persistencia persistencia;
  /**
   * Connection target handed to persistencia.connect on every call; set once by the injector.
   */
  protected String server;
  /**
   * Readable form of the most recent statement. It is shared by all methods of this instance, so
   * concurrent calls overwrite each other's text.
   */
  protected String lastQuery = "";
  
   @Inject
  public FaltantemotivosDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

    public String getLastQuery() {
      return lastQuery;
    }
    
    /**
     * Default prefix for getCount; criteria text is appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.faltantemotivos";
    
    
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.faltantemotivos";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.faltantemotivos WHERE idmotivo = ? ";
    
    /**
     * Positional insert, so the table's column order must be idmotivo then nombre.
     */
    private static final String INSERT = "INSERT INTO camiones.faltantemotivos VALUES (?,?)";
    private static final String DELETE = "DELETE FROM camiones.faltantemotivos WHERE idmotivo = ? ";
    private static final String UPDATE = "UPDATE camiones.faltantemotivos SET nombre = ? WHERE idmotivo = ?";
    
  /**
   * Returns the number of rows inserted as reported by executeUpdate, not a generated key, or -1
   * if the statement fails.
   */
  @Override
  public long create(Faltantemotivos o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdmotivo());
      pp.setString(i++, o.getNombre());
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      long key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1;
  }

  /**
   * Loads the stored row first so the log can show only the changed columns. A missing row yields
   * -1 with no UPDATE sent.
   */
  @Override
  public int edit(Faltantemotivos obj) {
    lastQuery = "";
    // find resets lastQuery itself, so the reset above only matters when find is skipped.
    Faltantemotivos original = find(obj);
    if (original != null) {
      PreparedStatement ps = null;
      ResultSet rs = null;
      Faltantemotivos o = obj;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setString(i++, o.getNombre());
        pp.setInt(i++, o.getIdmotivo());
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // executeUpdate never returns a negative count, so the full statement text is always
        // replaced by the shorter diff form on success.
        if (key >= 0){
          lastQuery =  getShortUpdate(original, o);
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
    return -1;
  }

  /**
   * Deletes by idmotivo only; the other fields of o are ignored. Returns the deleted row count, 0
   * if no row matched, or -1 on error.
   */
  @Override
  public int remove(Faltantemotivos o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdmotivo());
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      int key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1;
  }

  /**
   * Looks up by the idmotivo of o and returns a new object built from the row, or null when no row
   * matches or the query fails.
   */
  @Override
  public Faltantemotivos find(Faltantemotivos o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdmotivo());
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if (rs.next()) {
        o = getEntityFromRS(rs);
        return o;
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  /**
   * Runs the SQL produced by the join builder and turns each row into a ModelMap holding one model
   * per join alias. A null builder gives an empty list, and a failure gives null.
   */
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
      if (cb == null) {
        // With no criteria the join SQL runs unchanged.
        ps = conn.prepareStatement(jb.toString());
      } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
        // Criteria without bound values are appended as they are, so their text must supply its
        // own WHERE if it needs one.
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery =jb.toString() + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = jb.toString();
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        // A fresh iterator per row lets the chain of DAOs consume the joins from the first one
        // again, starting at column 1.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) {
          list.add(mm);
        }
      }
      return list;
    } catch (Exception ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  /**
   * Same criteria handling as the join variant but over FIND_BY_BASE, producing plain entities;
   * returns null on error.
   */
  @Override
  public List<Faltantemotivos> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Faltantemotivos o = null;
    List<Faltantemotivos> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
               ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      } else {
               ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
          }
        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
             lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        }
      } else {
           lastQuery = FIND_BY_BASE;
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
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  @Override
  public List<Faltantemotivos> findAll() {
    return findBy(null);
  }

  /**
   * Appends the criteria to query with the same WHERE rule and returns the first column of the
   * first row. An empty result gives 0, and an error gives -1.
   */
  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = persistencia.connect(server);
    try{
      if (cb == null) {
        ps = conn.prepareStatement(query);
      } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
            for (Object value : cb.getValuesList()) {
                ps.setObject(i++, value);
            }
          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = query + cb.getPreparedCriteria();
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
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return -1;
  }
  
  @Override
  public int getCount(CriteriaBuilder cb) {
    return getCount(cb, GET_COUNT);
  }
    
  @Override
  public int getCount() {
    return getCount(null);
  }

  /**
   * Asks the database for its own clock rather than the JVM's, so callers share the server's time;
   * null on failure.
   */
  @Override
  public Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (rs.next()) {
        Date o = rs.getTimestamp(1);
        return o;
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  /**
   * Reads unqualified column names, so it suits single-table queries; join results go through
   * getMapFromRS instead.
   */
  @Override
  public Faltantemotivos getEntityFromRS(ResultSet rs) throws SQLException {
    Faltantemotivos o = null;
    if (rs != null) {
      o = new Faltantemotivos();
      o.setIdmotivo(rs.getInt("idmotivo"));
      o.setNombre(rs.getString("nombre"));
      return o;
    }
    return null;
  }

  /**
   * Builds this table's model from alias-qualified columns, then hands the rest of the row to the
   * DAO of the next join. The maps come back up the chain, and each level adds its own model under
   * its alias.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Faltantemotivos o = null;
    if (rs != null && join != null) {
      String alias = null;
      // A caller in the chain passes the join it already consumed; the first call takes its alias
      // from the iterator.
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Faltantemotivos();
      // index moves past the two columns read here; the next DAO receives it but this class does
      // not read by index.
      o.setIdmotivo(rs.getInt(alias + ".idmotivo"));                          index++;
      o.setNombre(rs.getString(alias + ".nombre"));                               index++;

      if (join.hasNext()) {
        Join j = join.next();
        // No permitir joins sin dao
        if (j.getDao() == null) {
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        // The next DAO comes from the injector using the class named in the join and shares the
        // same iterator, so joins are consumed in builder order.
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
      } else {
        // The last DAO in the chain creates the map that every earlier level fills.
        mc = new ModelMap(new HashMap<>());
      }
      mc.addModel(alias, o);
    }
    return mc;
  }
  
  /**
   * Builds a log string with only the changed columns. For id 5 with nombre changed from A to B it
   * gives "UPDATE camiones.faltantemotivos SET nombre = ? WHERE idmotivo = ?" with values B and 5
   * filled in.
   */
  private String getShortUpdate(Faltantemotivos before, Faltantemotivos after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = UPDATE.substring(0, UPDATE.indexOf("SET")+3)+" ";
    
                
    if (before.getIdmotivo() != after.getIdmotivo()) {
      temp += "idmotivo = ?, ";
      lista.add(after.getIdmotivo());
    }
    if (!before.getNombre().equals(after.getNombre())){
      temp += "nombre = ?, ";
      lista.add(after.getNombre());
    }
    
    // If nothing differs the prefix is unchanged and the empty string is returned. Otherwise the
    // trailing comma and space are cut off and the original WHERE clause is added back.
    if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET")+3)+" ")) {
      temp = temp.substring(0, temp.length() - 2);
      temp += " " + UPDATE.substring(UPDATE.indexOf("WHERE"));
      // The WHERE parameter uses the new idmotivo, which matches the row that was just updated by
      // that id.
      lista.add(after.getIdmotivo());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }
  
}
