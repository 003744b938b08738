/*
 * Maps the sash.catalogo_equipo table to Catalogo_equipo objects over JDBC. It covers insert,
 * update, delete, lookup by id, criteria searches, counts and a joined search that returns
 * ModelMap rows. Every public database call opens its own connection through the injected
 * Persistencia for the configured server name. It closes the result set, statement and connection
 * in a finally block. SQL failures are logged through LoggerUtils and reported as -1 or null
 * instead of being thrown. Each statement-building call first clears lastQuery and then stores a
 * readable form of the statement it built, so getLastQuery reflects the latest such call on this
 * instance.
 */
package syveto.dao.sash;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sash.Catalogo_equipo;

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

public class Catalogo_equipoDao implements GenericDao<Catalogo_equipo> {

  protected Persistencia persistencia;
  /**
   * Name passed to persistencia.connect on every call; injected from the binding named Server13.
   */
  protected String server;
  /**
   * Readable text of the latest statement, with parameters filled in by DBUtils; reset to empty at
   * the start of each query or update call.
   */
  protected String lastQuery = "";
  
  private static final String GET_COUNT = "SELECT COUNT(*) FROM sash.catalogo_equipo";
  private static final String FIND_BY_BASE = "SELECT * FROM sash.catalogo_equipo";
  private static final String FIND_BY_ID = "SELECT * FROM sash.catalogo_equipo WHERE idcatalogo_equipo = ? ";
  /**
   * The leading null lets the database assign idcatalogo_equipo; the five placeholders take
   * nombre, estatus, idpersonal, fechamod and horamod in that order, matching the setter sequence
   * in create.
   */
  private static final String INSERT = "INSERT INTO sash.catalogo_equipo VALUES (null,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM sash.catalogo_equipo WHERE idcatalogo_equipo = ? ";
  /**
   * The id placeholder comes last, so edit binds it sixth, after the five SET values.
   */
  private static final String UPDATE = "UPDATE sash.catalogo_equipo SET nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcatalogo_equipo = ?";

  @Inject
  public Catalogo_equipoDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }
  
  public String getLastQuery() {
    return lastQuery;
  }
  
  /**
   * Returns the generated idcatalogo_equipo when the driver reports one. If it reports none, the
   * value left is the affected-row count from executeUpdate. A SQLException gives -1.
   */
  @Override
  public long create(Catalogo_equipo o) {
    
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
	Connection conn = persistencia.connect(server);
    try {
      
      ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
      PreparedParams pp = new PreparedParams(ps);

	    int i = 1;
	  
      pp.setString(i++, o.getNombre());
      pp.setInt(i++, o.getEstatus());
      pp.setInt(i++, o.getIdpersonal());
      // java.util dates become java.sql.Date and java.sql.Time through their epoch milliseconds; a
      // null field is bound as null instead of failing on getTime.
      pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
      pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
      // lastQuery is set before execution so that a failure inside executeUpdate is logged
      // together with the statement that caused it.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      long key = ps.executeUpdate();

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
   * Loads the stored row first; if none has this id, or the lookup fails, nothing is written and
   * -1 is returned. Otherwise it returns the updated-row count, or -1 on SQLException.
   */
  @Override
  public int edit(Catalogo_equipo obj) {
    
    lastQuery = "";
    // find writes its own SELECT into lastQuery; the UPDATE text below replaces it.
    Catalogo_equipo original = this.find(obj);

    if (original != null) {

      Catalogo_equipo o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
      try {

        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
	  
        pp.setString(i++, o.getNombre());
        pp.setInt(i++, o.getEstatus());
        pp.setInt(i++, o.getIdpersonal());
        pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
        pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
	pp.setInt(i++, o.getIdcatalogo_equipo());
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();

        if (key >= 0) {
          // Swaps the full UPDATE text for one naming only the changed columns. For example, if
          // only estatus went from 1 to 0, the text sets just estatus to 0 for this id. With no
          // changes it becomes empty.
          lastQuery = getShortUpdate(original, o);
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

    } else {
      return -1;
    }
  
  }
  
  /**
   * Deletes by idcatalogo_equipo alone; the other fields of o are not read. Returns rows deleted
   * (0 when the id is absent) or -1 on SQLException.
   */
  @Override
  public int remove(Catalogo_equipo o) {
    
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
	Connection conn = persistencia.connect(server);
    try {

      ps = conn.prepareStatement(DELETE);
      
      PreparedParams pp = new PreparedParams(ps);
	  int i = 1;

	  pp.setInt(i++, o.getIdcatalogo_equipo());
      
	  lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

      int key = ps.executeUpdate();
      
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
   * Only the argument's id is read. The result is a new object built from the row, or null both
   * when no row matches and when the query fails.
   */
  @Override
  public Catalogo_equipo find(Catalogo_equipo o) {
    
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
	Connection conn = persistencia.connect(server);
    try {

      ps = conn.prepareStatement(FIND_BY_ID);

      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
  
      pp.setInt(i++, o.getIdcatalogo_equipo());
	  lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if (!rs.next()) {
        return null;
      }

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
   * Runs the SELECT text produced by the JoinBuilder, optionally followed by criteria, and turns
   * each row into a ModelMap keyed by join alias. A null JoinBuilder returns an empty list without
   * touching the database. Any exception, including those from getMapFromRS, returns null.
   */
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    if (jb == null) {
      return new ArrayList<ModelMap>();
    }
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
	Connection conn = persistencia.connect(server);
    try {
      // With no bound values the criteria text is appended directly, with no WHERE added; with
      // values, WHERE is inserted before it.
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          // Values bind positionally from 1 in list order, so their order has to match the ?
          // placeholders in getPreparedCriteria.
          for (Object o : cb.getValuesList()) {
            ps.setObject(i++, o);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
            lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      } else {
          lastQuery = jb.toString();
      }

      rs = ps.executeQuery();

      while (rs.next()) {
        // A fresh iterator is taken for every row, so each row's chain of getMapFromRS calls walks
        // the joins from the first one.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) {
          list.add(mm);
        }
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
  
  /**
   * Uses the same three-way query assembly as the join variant, but over FIND_BY_BASE, mapping
   * rows to entities by plain column names. A null cb lists all rows; a SQLException gives null.
   */
  @Override
  public List<Catalogo_equipo> findBy(CriteriaBuilder cb) {
    
    lastQuery = "";
    Catalogo_equipo o = null;
    List<Catalogo_equipo> list = new ArrayList<Catalogo_equipo>();
    PreparedStatement ps = null;
    ResultSet rs = null;
	Connection conn = persistencia.connect(server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object obj : cb.getValuesList()) {
            ps.setObject(i++, obj);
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
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }
  
  @Override
  public List<Catalogo_equipo> findAll() {
    return findBy(null);
  }
  
  /**
   * Reads the first column of the first row as the count. Criteria are appended the same way as in
   * findBy. Returns 0 when no row comes back and -1 on SQLException.
   */
  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
	Connection conn = persistencia.connect(server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(query);
      } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(query + " WHERE "+cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object obj : cb.getValuesList()) {
            ps.setObject(i++, obj);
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
      return -1;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }
  
  /**
   * Counts rows of sash.catalogo_equipo matching cb; a null cb counts the whole table.
   */
  @Override
  public int getCount(CriteriaBuilder cb){
    return getCount(cb, GET_COUNT);
  }

  @Override
  public int getCount() {
      return getCount(null);
  }

  /**
   * The timestamp comes from the database server's clock, not the JVM's. It is null when no row
   * comes back or on error, and lastQuery is left untouched.
   */
  @Override
  public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {

			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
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
   * Reads only the current row, so the caller must already have positioned rs with next(). Columns
   * are looked up by unqualified name, which fits the single-table SELECTs in this class.
   */
  @Override
  public Catalogo_equipo getEntityFromRS(ResultSet rs) throws SQLException {
    Catalogo_equipo o = null;
    if (rs != null) {
      o = new Catalogo_equipo();
        o.setIdcatalogo_equipo(rs.getInt("idcatalogo_equipo"));
        o.setNombre(rs.getString("nombre"));
        o.setEstatus(rs.getInt("estatus"));
        o.setIdpersonal(rs.getInt("idpersonal"));
        o.setFechamod(rs.getDate("fechamod"));
        o.setHoramod(rs.getTime("horamod"));
        
      return o;
    } else {
      return null;
    }
  }

  /**
   * Builds one ModelMap for the current row by recursing through the join chain. This DAO reads
   * its six columns qualified by its alias, then passes the same ResultSet and iterator to the DAO
   * of the next Join. The innermost call creates the ModelMap, and each level adds its model to it
   * on the way back. When actual is null, as at the first level, the alias comes from the
   * iterator's first Join.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {  
    ModelMap mc = null;
    Catalogo_equipo o = null;
    if (rs != null && join != null) {

      String alias = null;
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }

      o = new Catalogo_equipo();
							o.setIdcatalogo_equipo(rs.getInt(alias+".idcatalogo_equipo"));
						// index counts the columns consumed, six here (1 becomes 7), and is passed
						// on to the next DAO; the reads themselves use alias-qualified names, not
						// index.
						index++;
							o.setNombre(rs.getString(alias+".nombre"));
						index++;
							o.setEstatus(rs.getInt(alias+".estatus"));
						index++;
							o.setIdpersonal(rs.getInt(alias+".idpersonal"));
						index++;
							o.setFechamod(rs.getDate(alias+".fechamod"));
						index++;
							o.setHoramod(rs.getTime(alias+".horamod"));
				index++;

      if (join.hasNext()) {

        Join j = join.next();
        if (j.getDao() == null)
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

        // The next DAO is fetched from the injector by the class its Join names, so every DAO in
        // the chain must be obtainable there.
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      } else {
        mc = new ModelMap(new HashMap<String,Object>());
      }
      
      // Runs after the recursive call returns, so every level adds its model to the same map.
      mc.addModel(alias, o);

    }
    return mc;
  }
  
  /**
   * Compares the stored row with the new values field by field. It builds an UPDATE listing only
   * the differing columns, with parameters in placeholder order and the id added last for the
   * WHERE. It returns an empty string when nothing differs. The result only feeds lastQuery and is
   * never executed.
   */
  private String getShortUpdate(Catalogo_equipo before, Catalogo_equipo after) throws SQLException{
    
    ArrayList<Object> lista = new ArrayList();
    String temp = "UPDATE sash.catalogo_equipo SET ";
    // The int fields compare with !=; nombre compares with equals on the stored value.
    if(before.getIdcatalogo_equipo() != after.getIdcatalogo_equipo()){
      temp +="idcatalogo_equipo = ?, ";
      lista.add(after.getIdcatalogo_equipo());
    }
    if (!before.getNombre().equals(after.getNombre())){
      temp +="nombre = ?, ";
      lista.add(after.getNombre());
    }
    if(before.getEstatus() != after.getEstatus()){
      temp +="estatus = ?, ";
      lista.add(after.getEstatus());
    }
    if(before.getIdpersonal() != after.getIdpersonal()){
      temp +="idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    // The first branch catches a non-null old date that differs, including a new null. The else
    // branch catches a null old date with a non-null new one. Both null means equal references,
    // which is skipped.
    if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
      temp +="fechamod = ?, ";
      lista.add(after.getFechamod());
    }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod()== null)){
      temp +="fechamod = ?, ";
      lista.add(after.getFechamod());
    }
    if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
      temp +="horamod = ?, ";
      lista.add(after.getHoramod());
    }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod()== null)){
      temp +="horamod = ?, ";
      lista.add(after.getHoramod());
    }
    if(temp.equals("UPDATE sash.catalogo_equipo SET ")){
      return "";
    }
    // Removes the trailing comma and space left by the last column appended.
    temp = temp.substring(0, temp.length() -2);
    temp +=" WHERE idcatalogo_equipo = ?";
    lista.add(after.getIdcatalogo_equipo());
    return DBUtils.getQueryFromprepareStatement(temp, lista);
  }
    
}
