/*
 * Reads and writes rows of the personal.parametros_oficina table, keyed by idparametro and
 * idoficina with one valor column, as Parametros_oficina objects over JDBC. Each operation opens
 * its own connection for the injected server name, binds values in column order, and closes
 * statement, result set and connection in a finally block. Each call except getCurrentDate resets
 * lastQuery and then stores a rendered copy of the SQL it ran, so getLastQuery reports only the
 * most recent call on this instance. SQL failures are logged with that text and returned as -1 or
 * null. The join-aware findBy chains getMapFromRS through the DAO of each join to build one
 * ModelMap per row.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Parametros_oficina;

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

public class Parametros_oficinaDao implements GenericDao<Parametros_oficina> {

 /**
  * Source of connections; connect(server) is called once per operation, and each connection is
  * closed before the method returns.
  */
 protected Persistencia persistencia;
 protected String server;
 /**
  * Shared mutable state: it is overwritten by every call, so calls on one instance from several
  * threads mix their values.
  */
 protected String lastQuery = "";

 private final static String GET_COUNT = "SELECT COUNT(*) FROM personal.parametros_oficina";
 private final static String FIND_BY_BASE = "SELECT * FROM personal.parametros_oficina";
 private final static String FIND_BY_ID = "SELECT * FROM personal.parametros_oficina WHERE idparametro = ? AND idoficina = ? ";
 /**
  * Values bind positionally, so the order idparametro, idoficina, valor used by create and replace
  * must match the table's column order.
  */
 private final static String INSERT = "INSERT INTO personal.parametros_oficina VALUES (?,?,?)";
 /**
  * REPLACE INTO, where the database supports it, writes the row even when one with the same key
  * pair already exists.
  */
 private final static String REPLACE = "REPLACE INTO personal.parametros_oficina VALUES (?,?,?)";
 private final static String DELETE = "DELETE FROM personal.parametros_oficina WHERE idparametro = ? AND idoficina = ? ";
 /**
  * Only valor is updated; the key pair only selects the row, so edit cannot move a row to another
  * key.
  */
 private final static String UPDATE = "UPDATE personal.parametros_oficina SET valor = ? WHERE idparametro = ? AND idoficina = ?";

 /**
  * Guice supplies the server name bound as "Server13", which every method passes to
  * persistencia.connect.
  */
 @Inject
 public Parametros_oficinaDao(Persistencia persistencia, @Named("Server13") String server) {
  this.persistencia = persistencia;
  this.server = server;
 }

 public String getLastQuery() {
  return lastQuery; 
 }

 @Override
 public long create(Parametros_oficina o) {
  lastQuery = "";
  PreparedStatement ps = null;
  ResultSet rs = null;
  Connection conn = persistencia.connect(server);
  
  try {
   ps = conn.prepareStatement(INSERT);
   PreparedParams pp = new PreparedParams(ps);
   int i = 1;
   pp.setInt(i++, o.getIdparametro());
   pp.setString(i++, o.getIdoficina());
   pp.setString(i++, o.getValor());
   // The query is rendered before execution so that a failing statement is logged with its bound
   // values.
   lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
   long key = ps.executeUpdate();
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
    * Same binding and result as create, but the row count is whatever the driver reports for a
    * REPLACE.
    */
   public long replace(Parametros_oficina o) {
  lastQuery = "";
  PreparedStatement ps = null;
  ResultSet rs = null;
  Connection conn = persistencia.connect(server);
  
  try {
   ps = conn.prepareStatement(REPLACE);
   PreparedParams pp = new PreparedParams(ps);
   int i = 1;
   pp.setInt(i++, o.getIdparametro());
   pp.setString(i++, o.getIdoficina());
   pp.setString(i++, o.getValor());
   lastQuery = DBUtils.getQueryFromprepareStatement(REPLACE, pp.getParamLIst());
   long key = ps.executeUpdate();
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

 
 @Override
 public int edit(Parametros_oficina obj) {
  lastQuery = "";
  // Reads the current row first; this also overwrites lastQuery with the SELECT, and a missing row
  // ends the method with -1 without any UPDATE.
  Parametros_oficina original = find(obj);
  
  if (original != null) {
   Parametros_oficina o = obj;
   
   PreparedStatement ps = null;
   ResultSet rs = null;
   Connection conn = persistencia.connect(server);
      
   try {
    ps = conn.prepareStatement(UPDATE);
    PreparedParams pp = new PreparedParams(ps);
    int i = 1;
    pp.setString(i++, o.getValor());
    pp.setInt(i++, o.getIdparametro());
    pp.setString(i++, o.getIdoficina());
    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
    int key = ps.executeUpdate();
    
    // executeUpdate never returns a negative count, so after a successful update lastQuery always
    // becomes the short form listing only changed columns, or "" when nothing differed.
    if (key >= 0) {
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
  }
  return -1;
  
 }

 @Override
 public int remove(Parametros_oficina o) {
  lastQuery = "";
  PreparedStatement ps = null;
  ResultSet rs = null;
  Connection conn = persistencia.connect(server);
  
  try {
   ps = conn.prepareStatement(DELETE);
   PreparedParams pp = new PreparedParams(ps);
   int i = 1;
   pp.setInt(i++, o.getIdparametro());
   pp.setString(i++, o.getIdoficina());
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

 @Override
 public Parametros_oficina find(Parametros_oficina o) {
  lastQuery = "";
  PreparedStatement ps = null;
  ResultSet rs = null;
  Connection conn = persistencia.connect(server);
  
  try {
   ps = conn.prepareStatement(FIND_BY_ID);
   PreparedParams pp = new PreparedParams(ps);
   int i = 1;
   pp.setInt(i++, o.getIdparametro());
   pp.setString(i++, o.getIdoficina());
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

    
 @Override
 public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
  // Without a JoinBuilder there is nothing to select from, so an empty list is returned and
  // lastQuery keeps its previous value.
  if (jb == null) {
   return new ArrayList();
  }
  lastQuery = "";
  ModelMap mm = null;
  List<ModelMap> list = new ArrayList();
  PreparedStatement ps = null;
  ResultSet rs = null;
  Connection conn = persistencia.connect(server);
  
  try {
   if (cb == null) {
    ps = conn.prepareStatement(jb.toString());
   } else {
    // " WHERE " is added only when there are bound values; otherwise the criteria text is appended
    // directly, so any leading space or keyword must come from the criteria itself.
    if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
     ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
    } else {
     ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
    }
   }
      
   int i = 1;
   if (cb != null) {
    if (cb.getValuesList() != null) {
     for (Object value : cb.getValuesList()) {
      ps.setObject(i++, value);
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
    // Each row starts at column index 1 with a fresh iterator over the join list, so the first
    // join's alias is always the root model.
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
 
 @Override
 public List<Parametros_oficina> findBy(CriteriaBuilder cb) {
  lastQuery = "";
  Parametros_oficina o = null;
  List<Parametros_oficina> list = new ArrayList();
  PreparedStatement ps = null;
  ResultSet rs = null;
  Connection conn = persistencia.connect(server);
  
  try {
   if (cb == null) {
    ps = conn.prepareStatement(FIND_BY_BASE);
   } else {
    if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
     ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
    } else {
     ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
    }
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
   return null;
  } finally {
   DBUtils.close(ps);
   DBUtils.close(rs);
   DBUtils.close(conn);
  }
 }
 
 @Override
 public List<Parametros_oficina> findAll() {
  // A null criteria selects every row with the plain base query.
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
   if (cb == null) {
    ps = conn.prepareStatement(query);
   } else {
    if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
     ps = conn.prepareStatement(query + cb.getPreparedCriteria());
    } else {
     ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
    }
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
 public Date getCurrentDate() {
  PreparedStatement ps = null;
  ResultSet rs = null;
  Connection conn = persistencia.connect(server);
  
  try {
   ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
   rs = ps.executeQuery();
   if (!rs.next()) {
    return null;
   }
   Date o = rs.getTimestamp(1);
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
 
 
 @Override
 public Parametros_oficina getEntityFromRS(ResultSet rs) throws SQLException {
  Parametros_oficina o = null;
  if (rs != null) {
   o = new Parametros_oficina();
   o.setIdparametro(rs.getInt("idparametro"));
   o.setIdoficina(rs.getString("idoficina"));
   o.setValor(rs.getString("valor"));
   return o;
  }
  return null;
 }
 

 @Override
 public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
  ModelMap mc = null;
  Parametros_oficina o = null;
  
  if (rs != null && join != null) {
   String alias = null;
   // A recursive call passes in its own join, while the first call takes the root join from the
   // iterator.
   if (actual != null) {
    alias = actual.getAlias();
   } else {
    if (join.hasNext()) {
     Join j = join.next();
     alias = j.getAlias();
    }
   }
   o = new Parametros_oficina();
   // Columns are looked up by the label alias.column. index moves past the three columns of this
   // table before it is handed to the next DAO.
   o.setIdparametro(rs.getInt(alias + ".idparametro")); index++;
   o.setIdoficina(rs.getString(alias + ".idoficina")); index++;
   o.setValor(rs.getString(alias + ".valor")); index++;

   // With joins [p, o], the root call reads p.*, resolves o's DAO and calls it with o. That call
   // finds the iterator empty, creates the map, and adds o. The root then adds p, so models are
   // added from the last join back to the root.
   if (join.hasNext()) {
    Join j = join.next();
    if (j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
    mc = dao.getMapFromRS(rs, index, join, j);
   } else {
    mc = new ModelMap(new HashMap());
   }
   mc.addModel(alias, o);
  }
  return mc;
 }


 /**
  * Builds an UPDATE naming only the columns whose values differ. For example, valor changing from
  * "A" to "B" gives SET valor = ? WHERE idparametro = ? AND idoficina = ?, rendered with the new
  * values.
  */
 private String getShortUpdate(Parametros_oficina before, Parametros_oficina after) throws SQLException {
  ArrayList<Object> lista = new ArrayList();
  String temp = "UPDATE personal.parametros_oficina SET ";

  if (before.getIdparametro() != after.getIdparametro()) {
   temp += "idparametro = ?, ";
   lista.add(after.getIdparametro());
  }

  if (!before.getIdoficina().equals(after.getIdoficina())) {
   temp += "idoficina = ?, ";
   lista.add(after.getIdoficina());
  }

  if (!before.getValor().equals(after.getValor())) {
   temp += "valor = ?, ";
   lista.add(after.getValor());
  }


  
  if (!temp.equals("UPDATE personal.parametros_oficina SET ")) {
   // Drops the trailing ", " left by the last appended column before the WHERE clause is added.
   temp = temp.substring(0, temp.length() - 2);
   temp += " WHERE idparametro = ? AND idoficina = ?";
   // The key values come from the new object, in the same order as the WHERE placeholders.
   lista.add(after.getIdparametro());
   lista.add(after.getIdoficina());
   return DBUtils.getQueryFromprepareStatement(temp, lista);
  } else {
   return "";
  }
 }
}
