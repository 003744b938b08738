/*
 * Data access for the table cfdinomina.tipoembalaje_sat, mapping its rows to Tipoembalaje_sat
 * objects. Each database method opens its own connection through Persistencia for the injected
 * server name and runs one prepared statement. Rows are turned into objects by getEntityFromRS, or
 * into ModelMap entries by getMapFromRS when joins are involved. Result set, statement and
 * connection are closed in finally blocks, and SQL failures are logged and reported as -1 or null
 * instead of thrown. Most calls first reset lastQuery and then fill it with the statement text and
 * its parameters inlined, so getLastQuery reflects the latest call on this instance.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Tipoembalaje_sat;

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
 * Implements GenericDao so that other DAOs can reach getMapFromRS through the interface while
 * building a chain of joined tables.
 */
public class Tipoembalaje_satDao implements GenericDao<Tipoembalaje_sat> {
  
	
	protected Persistencia persistencia;
  protected String server;
  /**
   * Holds the SQL text of the most recent statement with its parameter values inlined. It is also
   * passed to the logger when a statement fails, and after a successful edit it holds the
   * changed-columns-only UPDATE from getShortUpdate.
   */
  protected String lastQuery = "";
  /**
   * When true, create sends INSERT IGNORE instead of INSERT. The value stays in effect for every
   * later create call on this instance until setIGNORE changes it.
   */
  protected boolean IGNORE = false;
  
  private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.tipoembalaje_sat";
  private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.tipoembalaje_sat";
  private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.tipoembalaje_sat WHERE idtipoembalaje = ? ";
  /**
   * The VALUES list is positional, so the nine placeholders must follow the table's column order.
   * The leading null lets the database generate idtipoembalaje, which create then reads back as a
   * generated key.
   */
  private static final String INSERT = "INSERT INTO cfdinomina.tipoembalaje_sat VALUES (null,?,?,?,?,?,?,?,?,?)";
  private static final String INSERT_IGNORE = "INSERT IGNORE INTO cfdinomina.tipoembalaje_sat VALUES (null,?,?,?,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM cfdinomina.tipoembalaje_sat WHERE idtipoembalaje = ? ";
  /**
   * The nine SET columns are bound first and idtipoembalaje last, as the tenth parameter. edit
   * binds them in exactly this order.
   */
  private static final String UPDATE = "UPDATE cfdinomina.tipoembalaje_sat SET clavetipoembalaje = ?, descripcion = ?, inicio_vigencia = ?, fin_vigencia = ?, version_reg = ?, revision = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idtipoembalaje = ?";
  
  @Inject
  public Tipoembalaje_satDao(Persistencia persistencia, @Named("Server13") String server) {
      this.persistencia = persistencia;
      this.server = server;
    IGNORE = false;
  }

  public String getLastQuery() {
    return this.lastQuery;
  }
  
    /**
     * Returns the generated idtipoembalaje, and -1 on SQLException. If the driver reports no
     * generated key, it returns the affected-row count from executeUpdate instead. For example, an
     * INSERT IGNORE that skips its row gives 0.
     */
    public long create(Tipoembalaje_sat o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            long key;
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getClavetipoembalaje());
            pp.setString(i++, o.getDescripcion());
            // A java.util.Date becomes a java.sql.Date through its epoch milliseconds. A null
            // field is handed to PreparedParams as null.
            pp.setDate(i++, o.getInicio_vigencia() != null ? new java.sql.Date(o.getInicio_vigencia().getTime()) : null);
            pp.setDate(i++, o.getFin_vigencia() != null ? new java.sql.Date(o.getFin_vigencia().getTime()) : null);
            pp.setString(i++, o.getVersion_reg());
            pp.setString(i++, o.getRevision());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            
            // lastQuery is filled before execution so that the catch block logs the exact
            // statement that failed.
            if (isIGNORE()) {
                this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            }else{
              this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key first holds the row count and is replaced only when the generated-keys result
            // set has a row.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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
  
  /**
   * Looks up the stored row by obj's id with find, which also resets lastQuery. It returns -1 when
   * no row exists or on error, and the update count otherwise. The stored copy is needed
   * afterwards so that getShortUpdate can compare it with obj.
   */
  public int edit(Tipoembalaje_sat obj) {
    this.lastQuery = "";
    Tipoembalaje_sat original = find(obj);
    if (original != null) {
      Tipoembalaje_sat o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
       
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setString(i++, o.getClavetipoembalaje());
        pp.setString(i++, o.getDescripcion());
        pp.setDate(i++,  o.getInicio_vigencia() != null ? new java.sql.Date(o.getInicio_vigencia().getTime()) : null);
        pp.setDate(i++,  o.getFin_vigencia() != null ? new java.sql.Date(o.getFin_vigencia().getTime()) : null);
        pp.setString(i++, o.getVersion_reg());
        pp.setString(i++, o.getRevision());
        pp.setInt(i++, o.getIdpersonal());
        pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
        pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
        pp.setInt(i++, o.getIdtipoembalaje());
        this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // For an UPDATE, executeUpdate returns a non-negative row count, so this branch runs after
        // every successful execution, including one that matched 0 rows. lastQuery then becomes ""
        // when no field differs.
        if (key >= 0) {
          this.lastQuery = getShortUpdate(original, o);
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
    } else {
      return -1;
    }
  }
  
  /**
   * Deletes by idtipoembalaje only; the other fields of o are ignored. Returns the number of rows
   * deleted, which is 0 when the id is absent, or -1 on error.
   */
  public int remove(Tipoembalaje_sat o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdtipoembalaje());
      this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
  
  /**
   * Uses only o's idtipoembalaje. It returns a new object built from the first matching row, or
   * null when no row matches or on error. Reassigning the parameter leaves the caller's object
   * unchanged.
   */
  public Tipoembalaje_sat find(Tipoembalaje_sat o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdtipoembalaje());
      this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if (rs.next()) {
        o = getEntityFromRS(rs);
        return o;
      } else {
        return null;
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }
  
  /**
   * A null JoinBuilder returns an empty list without opening a connection. jb.toString() supplies
   * the SELECT with its joins. " WHERE " is inserted only when the criteria carry at least one
   * bound value; otherwise the criteria text is appended directly. Any exception, including those
   * from the reflective DAO lookup in getMapFromRS, returns null, which callers must tell apart
   * from an empty list.
   */
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    if (jb == null) {
      return new ArrayList<>();
    }
	  this.lastQuery = "";
	  ModelMap mm = null;
	  List<ModelMap> list = new ArrayList<>();
	  PreparedStatement ps = null;
	  ResultSet rs = null;
	  Connection conn = persistencia.connect(server);
	  try {
	    if (cb == null) {
	      ps = conn.prepareStatement(jb.toString());
	    } else {
	      if(cb.getValuesList() != null && cb.getValuesList().size() > 0) {
	        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
	      }else{
	        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
	      }
	    }
	    int i = 1;
	    if (cb != null) {
	      if(cb.getValuesList() != null) {
	        for(Object value: cb.getValuesList()) {
	          // Values are bound in list order, starting at parameter 1, so their order must match
	          // the placeholders in getPreparedCriteria.
	          ps.setObject(i++, value);
	        }
	        this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
	      }else{
	        this.lastQuery = jb.toString() + cb.getPreparedCriteria();
	      }
	    } else {
	      this.lastQuery = jb.toString();
	    }
	    
	    
	    rs = ps.executeQuery();
	    while (rs.next()) {
	      // Each row gets a fresh iterator over the join list, so the chain of aliases starts
	      // again from the first join.
	      mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
	      if (mm != null) {
		      list.add(mm);
		    }
	    }
	    return list;
	  } catch(Exception ex) {
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return null;
	  } finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	  }
  }
  
  /**
   * Same criteria handling as the join variant, applied to a plain SELECT of this table. A null
   * CriteriaBuilder lists every row. Rows are mapped by getEntityFromRS, and on SQLException the
   * method returns null.
   */
  public List<Tipoembalaje_sat> findBy(CriteriaBuilder cb) {
    this.lastQuery = "";
    Tipoembalaje_sat o = null;
    List<Tipoembalaje_sat> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else {
        if(cb.getValuesList() != null && cb.getValuesList().size() > 0) {
          ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
        }else{
          ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
        }
      }
      int i = 1;
      if (cb != null) {
        if(cb.getValuesList() != null) {
          for(Object value: cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }else{
          this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        }
      } else {
        this.lastQuery = FIND_BY_BASE;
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
  
  /**
   * Delegates with null criteria, so it runs FIND_BY_BASE unfiltered.
   */
  public List<Tipoembalaje_sat> findAll() {
    return this.findBy(null);
  }
  
  /**
   * query is a base COUNT statement to which the criteria are appended as in findBy. It returns
   * the first column of the first row, 0 if the result has no row, or -1 on error.
   */
  public int getCount(CriteriaBuilder cb, String query) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(query);
      } else {
        if(cb.getValuesList() != null && cb.getValuesList().size() > 0) {
          ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
        }else{
          ps = conn.prepareStatement(query + cb.getPreparedCriteria());
        }
      }
      int i = 1;
      if (cb != null) {
        if(cb.getValuesList() != null) {
          for(Object value: cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }else{
          this.lastQuery = query + cb.getPreparedCriteria();
        }
      } else {
        this.lastQuery = query;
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
  
  public int getCount(CriteriaBuilder cb) {
    return getCount(cb, GET_COUNT);
  }
  
  public int getCount() {
    return getCount(null);
  }
  
  /**
   * Reads the time from the database server rather than the JVM clock. It leaves lastQuery
   * untouched and returns the Timestamp as a java.util.Date, or null on error.
   */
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
  
  /**
   * Reads the current row by plain column names, so the caller must already have moved the cursor
   * with next(). A null ResultSet yields null. By JDBC rules, getInt returns 0 for SQL NULL, so a
   * null idpersonal arrives as 0.
   */
  public Tipoembalaje_sat getEntityFromRS(ResultSet rs) throws SQLException {
    Tipoembalaje_sat o = null;
    if (rs != null) {
      o = new Tipoembalaje_sat();
      o.setIdtipoembalaje(rs.getInt("idtipoembalaje"));
      o.setClavetipoembalaje(rs.getString("clavetipoembalaje"));
      o.setDescripcion(rs.getString("descripcion"));
      o.setInicio_vigencia(rs.getDate("inicio_vigencia"));
      o.setFin_vigencia(rs.getDate("fin_vigencia"));
      o.setVersion_reg(rs.getString("version_reg"));
      o.setRevision(rs.getString("revision"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFechamod(rs.getDate("fechamod"));
      o.setHoramod(rs.getTime("horamod"));
      return o;
    } else {
      return null;
    }
  }
  
  /**
   * Maps one table of a joined row and recurses through the shared join iterator. For example,
   * called from findBy with index 1 and actual null, it takes the first join's alias, reads its
   * ten alias-qualified columns and ends with index 11. If another join follows, that join's DAO
   * continues with index 11 and that join as actual. Columns are read by label, so index only
   * counts the columns consumed.
   */
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Tipoembalaje_sat o = null;
    if (rs != null && join != null) {
      String alias = null;
      // A caller earlier in the chain passes the Join it just took from the iterator; only the
      // first call takes its alias from the iterator itself.
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Tipoembalaje_sat();
      o.setIdtipoembalaje(rs.getInt(alias + ".idtipoembalaje"));
      index++;
      o.setClavetipoembalaje(rs.getString(alias + ".clavetipoembalaje"));
      index++;
      o.setDescripcion(rs.getString(alias + ".descripcion"));
      index++;
      o.setInicio_vigencia(rs.getDate(alias + ".inicio_vigencia"));
      index++;
      o.setFin_vigencia(rs.getDate(alias + ".fin_vigencia"));
      index++;
      o.setVersion_reg(rs.getString(alias + ".version_reg"));
      index++;
      o.setRevision(rs.getString(alias + ".revision"));
      index++;
      o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
      index++;
      o.setFechamod(rs.getDate(alias + ".fechamod"));
      index++;
      o.setHoramod(rs.getTime(alias + ".horamod"));
      index++;
      if (join.hasNext()) {
        Join j = join.next();
        if(j.getDao() != null) {
          // The next DAO is built by the injector from the class stored on the Join. It receives
          // the same iterator, so each level consumes exactly one join.
          GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
          mc = dao.getMapFromRS(rs, index, join, j);
        }else{
          // This RuntimeException is caught by findBy's catch of Exception, so a join without a
          // DAO makes the whole query return null.
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
      } else {
        // The last table in the chain creates the map. As the recursion unwinds, each earlier
        // level adds its model under its own alias.
        mc = new ModelMap(new HashMap<>());
      }
      mc.addModel(alias, o);
    }
    return mc;
  }
  
  /**
   * Builds, for lastQuery only, an UPDATE that lists just the columns whose values differ between
   * the stored row and the edited object. It is never executed. ints are compared with != and
   * strings with equals on the stored value.
   */
  private String getShortUpdate(Tipoembalaje_sat before, Tipoembalaje_sat after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE cfdinomina.tipoembalaje_sat SET ";
    if (before.getIdtipoembalaje() != after.getIdtipoembalaje()) {
      temp += "idtipoembalaje = ?, ";
      lista.add(after.getIdtipoembalaje());
    }
    if (!before.getClavetipoembalaje().equals(after.getClavetipoembalaje())) {
      temp += "clavetipoembalaje = ?, ";
      lista.add(after.getClavetipoembalaje());
    }
    if (!before.getDescripcion().equals(after.getDescripcion())) {
      temp += "descripcion = ?, ";
      lista.add(after.getDescripcion());
    }
    // Nullable dates need two tests. The first handles a non-null stored value that differs from
    // the new one, including a new null. The second catches a stored null against a non-null new
    // value. When both are null the references are equal, so the column is left out.
    if (before.getInicio_vigencia() != null  && !before.getInicio_vigencia().equals(after.getInicio_vigencia())) {
      temp += "inicio_vigencia = ?, ";
      lista.add(after.getInicio_vigencia());
    }else if (before.getInicio_vigencia() != after.getInicio_vigencia() && (before.getInicio_vigencia() == null || after.getInicio_vigencia() == null)) {
      temp += "inicio_vigencia = ?, ";
      lista.add(after.getInicio_vigencia());
    }
    if (before.getFin_vigencia() != null && !before.getFin_vigencia().equals(after.getFin_vigencia())) {
      temp += "fin_vigencia = ?, ";
      lista.add(after.getFin_vigencia());
    }else if (before.getFin_vigencia() != after.getFin_vigencia() && (before.getFin_vigencia() == null || after.getFin_vigencia() == null)) {
      temp += "fin_vigencia = ?, ";
      lista.add(after.getFin_vigencia());
    }
    if (!before.getVersion_reg().equals(after.getVersion_reg())) {
      temp += "version_reg = ?, ";
      lista.add(after.getVersion_reg());
    }
    if (!before.getRevision().equals(after.getRevision())) {
      temp += "revision = ?, ";
      lista.add(after.getRevision());
    }
    if (before.getIdpersonal() != after.getIdpersonal()) {
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    }else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    }
    if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
      temp += "horamod = ?, ";
      lista.add(after.getHoramod());
    }else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
      temp += "horamod = ?, ";
      lista.add(after.getHoramod());
    }
    // If no column was added, "" is returned. Otherwise the trailing ", " (two characters) is cut
    // off and the id condition is added. For example, a change to descripcion alone gives "UPDATE
    // cfdinomina.tipoembalaje_sat SET descripcion = ? WHERE idtipoembalaje = ?" with two values to
    // inline.
    if (!temp.equals("UPDATE cfdinomina.tipoembalaje_sat SET ")) {
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE idtipoembalaje = ?";
      lista.add(after.getIdtipoembalaje());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    } else {
      return "";
    }
  }
  
  public boolean isIGNORE() {
    return IGNORE;
  }
  
  /**
   * Changes which INSERT statement create uses; it affects only calls made after it.
   */
  public void setIGNORE(boolean IGNORE) {
    this.IGNORE = IGNORE;
  }
}
