/*
 * Reads and writes rows of the siat.refaccionactividad table, whose rows are identified by the
 * pair idactividad and idrefaccion. Each method opens its own connection through persistencia for
 * the injected server name, binds parameters through PreparedParams or setObject, records the
 * rendered SQL in lastQuery before executing, and closes everything in finally. Failures are
 * logged and reported as -1 or null instead of being thrown. edit calls find first, then after the
 * UPDATE swaps lastQuery for a statement naming only the changed columns. getMapFromRS walks a
 * Join iterator, handing off to other DAOs from the injector to build one ModelMap per joined row.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Refaccionactividad;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class RefaccionactividadDao implements GenericDao<Refaccionactividad> { 
 protected Persistencia persistencia; 
 protected String server; 
 /**
  * Holds the rendered SQL of the most recent statement on this instance, so getLastQuery reports
  * only the latest call; most methods reset it to "" first, while getCurrentDate leaves it
  * untouched.
  */
 protected String lastQuery = "";
 private final static String GET_COUNT = "SELECT COUNT(*) FROM siat.refaccionactividad";
 private final static String FIND_BY_BASE = "SELECT * FROM siat.refaccionactividad";
 private final static String FIND_BY_ID = "SELECT * FROM siat.refaccionactividad WHERE idactividad = ? AND idrefaccion = ? ";
 /**
  * The VALUES list is positional, so the binding order in create must match the table's column
  * order: idactividad, idrefaccion, cantidad, fecha, hora, idpersonal.
  */
 private final static String INSERT = "INSERT INTO siat.refaccionactividad VALUES (?,?,?,?,?,?)";
 private final static String DELETE = "DELETE FROM siat.refaccionactividad WHERE idactividad = ? AND idrefaccion = ? ";
 private final static String UPDATE = "UPDATE siat.refaccionactividad SET cantidad = ?, fecha = ?, hora = ?, idpersonal = ? WHERE idactividad = ? AND idrefaccion = ?";
 
 @Inject
 public RefaccionactividadDao(Persistencia persistencia, @Named ("Server205") String server) { 
  this.persistencia = persistencia; 
  this.server = server; 
 } 
 
 public String getLastQuery(){ 
  return lastQuery;
 }

 /**
  * Returns the affected row count from executeUpdate, normally 1, rather than a generated key, and
  * returns -1 on SQLException.
  */
 @Override
 public long create(Refaccionactividad o) {
  lastQuery = "";
  PreparedStatement ps = null;
  ResultSet rs = null;
  Connection conn = persistencia.connect(server);
  try {
   ps = conn.prepareStatement(INSERT);
   PreparedParams pp = new PreparedParams(ps);
   int i = 1;
   pp.setInt(i ++, o.getIdactividad());
pp.setInt(i ++, o.getIdrefaccion());
pp.setDouble(i ++, o.getCantidad());
// Copies the java.util.Date into a java.sql.Date through its millisecond value; a null date is
// bound as SQL NULL.
pp.setDate(i ++, (o.getFecha() != null)?new java.sql.Date(o.getFecha().getTime()):null);
pp.setTime(i ++, (o.getHora() != null)?new java.sql.Time(o.getHora().getTime()):null);
pp.setInt(i ++, o.getIdpersonal());

   // lastQuery is set before execution so that the log entry in the catch block shows the
   // statement that failed.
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

	/**
	 * Updates the four data columns of the row matching the argument's key and returns the row
	 * count, or -1 when no such row exists or the update fails. find overwrites lastQuery, so on a
	 * missing row lastQuery holds the lookup query.
	 */
	@Override
	 public int edit(Refaccionactividad obj) { 
	  lastQuery = "";
	  Refaccionactividad original = find(obj);
	  if (original != null) {
	   Refaccionactividad o = obj;
	   PreparedStatement ps = null;
	   ResultSet rs = null;
	   Connection conn = persistencia.connect(server);
	   try { 
	       ps = conn.prepareStatement(UPDATE);
	       PreparedParams pp = new PreparedParams(ps);
	       int i = 1;
	       pp.setDouble(i ++, o.getCantidad());
pp.setDate(i ++, (o.getFecha() != null)?new java.sql.Date(o.getFecha().getTime()):null);
pp.setTime(i ++, (o.getHora() != null)?new java.sql.Time(o.getHora().getTime()):null);
pp.setInt(i ++, o.getIdpersonal());
pp.setInt(i ++, o.getIdactividad());
pp.setInt(i ++, o.getIdrefaccion());

	       lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
	       int key = ps.executeUpdate();
	       // Replaces the full UPDATE text with the short form. Because original was found by the
	       // same two key values, only cantidad, fecha, hora or idpersonal can appear in it. If
	       // nothing changed, lastQuery ends up as "".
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

 @Override
 public int remove(Refaccionactividad o) {
  lastQuery = "";
  PreparedStatement ps = null;
  ResultSet rs = null;
  Connection conn = persistencia.connect(server);
  try {
   ps = conn.prepareStatement(DELETE);
   PreparedParams pp = new PreparedParams(ps);
   int i = 1;
   pp.setInt(i ++, o.getIdactividad());
pp.setInt(i ++, o.getIdrefaccion());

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
 public Refaccionactividad find(Refaccionactividad o) {
  lastQuery = "";
  PreparedStatement ps = null;
  ResultSet rs = null;
  Connection conn = persistencia.connect(server);
  try {
   ps = conn.prepareStatement(FIND_BY_ID);
   PreparedParams pp = new PreparedParams(ps);
   int i = 1;
   pp.setInt(i ++, o.getIdactividad());
pp.setInt(i ++, o.getIdrefaccion());

   lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
   rs = ps.executeQuery();
   if (!rs.next()) {
    return null;
   }
   o = getEntityFromRS(rs);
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
  if (jb == null) return new ArrayList<>();
  lastQuery = "";
  ModelMap mm = null;
  List<ModelMap> list = new ArrayList<>();
  PreparedStatement ps = null;
  ResultSet rs = null;
  Connection conn = persistencia.connect(server);
  try {
   if (cb == null) {
    ps = conn.prepareStatement(jb.toString());
   } else {
    // " WHERE " is inserted only when there are bound values; otherwise the criteria text is
    // appended directly to the base query.
    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
     ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
    } else {
     ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
    }
   }
   int i = 1;
   if (cb != null) { 
    if (cb.getValuesList() != null) {
     for (Object value : cb.getValuesList()) {
      ps.setObject(i ++, value);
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
   // Each row gets a fresh iterator over jb's joins, because getMapFromRS consumes the iterator
   // while descending through the join chain.
   mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
   if (mm != null) {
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

 @Override
 public List<Refaccionactividad> findBy(CriteriaBuilder cb) {
  lastQuery = "";
  Refaccionactividad o = null;
  List<Refaccionactividad> list = new ArrayList<>();
  PreparedStatement ps = null;
  ResultSet rs = null;
  Connection conn = persistencia.connect(server);
  try {
   if (cb == null) {
    ps = conn.prepareStatement(FIND_BY_BASE);
   } else {
    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
     ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
    } else {
     ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
    }
   }
   int i = 1;
   if (cb != null) {
    if (cb.getValuesList() != null) {
     for (Object value : cb.getValuesList()) {
      ps.setObject(i ++, value);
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

 @Override
 public List<Refaccionactividad> findAll() { 
  // Passing null makes findBy run FIND_BY_BASE with no criteria.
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
    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
     ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
    } else {
     ps = conn.prepareStatement(query + cb.getPreparedCriteria());
    }
   }
   int i = 1;
   if (cb != null) {
    if (cb.getValuesList() != null) {
     for (Object value : cb.getValuesList()) {
      ps.setObject(i ++, value);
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
        if (!rs.next()) {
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

@Override
public Refaccionactividad getEntityFromRS(ResultSet rs) throws SQLException {
  Refaccionactividad o = null;
  if (rs != null) {
   o = new Refaccionactividad();
   o.setIdactividad(rs.getInt("idactividad"));
o.setIdrefaccion(rs.getInt("idrefaccion"));
o.setCantidad(rs.getDouble("cantidad"));
o.setFecha(rs.getDate("fecha"));
o.setHora(rs.getTime("hora"));
o.setIdpersonal(rs.getInt("idpersonal"));
   return o; 
  }
 return null;
}

@Override
public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
 ModelMap mc = null;
 Refaccionactividad o = null;
 if (rs != null && join != null) {
  String alias = null;
  if (actual != null) {
   alias = actual.getAlias();
  } else if (join.hasNext()) {
   Join j = join.next();
   alias = j.getAlias();
  }
  o = new Refaccionactividad();
  o.setIdactividad(rs.getInt(alias + ".idactividad"));
index++;
o.setIdrefaccion(rs.getInt(alias + ".idrefaccion"));
index++;
o.setCantidad(rs.getDouble(alias + ".cantidad"));
index++;
o.setFecha(rs.getDate(alias + ".fecha"));
index++;
o.setHora(rs.getTime(alias + ".hora"));
index++;
o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
index++;  /* ----------------- EMBEDDED MODELS ----------------- */
  if (join.hasNext()) { 
     Join j = join.next(); 
   
   // A join without a DAO class cannot be expanded, so assembly stops with a RuntimeException.
   if (j.getDao() == null) {
    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
   }
   GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
   mc = dao.getMapFromRS(rs, index, join, j);
  } else {
   mc = new ModelMap(new HashMap<>());
  }
  mc.addModel(alias, o);
 }
 return mc;
}
/**
 * Builds a readable UPDATE that lists only the columns whose values differ between before and
 * after, each followed by ", ", and renders it with the new values and the key. For example, if
 * only cantidad changes from 2.0 to 3.5, the result is the rendered form of "UPDATE
 * siat.refaccionactividad SET cantidad = ? WHERE idactividad = ? AND idrefaccion = ?" with 3.5 and
 * the two ids.
 */
private String getShortUpdate(Refaccionactividad before, Refaccionactividad after) throws SQLException {
  ArrayList<Object> lista = new ArrayList<Object>();
  String temp = "UPDATE siat.refaccionactividad SET ";
  if (before.getIdactividad() != after.getIdactividad()) {
   temp += "idactividad = ?, ";
   lista.add(after.getIdactividad());
   }
if (before.getIdrefaccion() != after.getIdrefaccion()) {
   temp += "idrefaccion = ?, ";
   lista.add(after.getIdrefaccion());
   }
if (before.getCantidad() != after.getCantidad()) {
   temp += "cantidad = ?, ";
   lista.add(after.getCantidad());
   }
// The first branch catches a non-null old date that differs, including one cleared to null. The
// second branch catches null before with a value after, where calling equals on before would
// throw.
if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
   temp += "fecha = ?, ";
   lista.add(after.getFecha());
   } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
temp += "fecha = ?, ";
lista.add(after.getFecha());
}
if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
   temp += "hora = ?, ";
   lista.add(after.getHora());
   } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
temp += "hora = ?, ";
lista.add(after.getHora());
}
if (before.getIdpersonal() != after.getIdpersonal()) {
   temp += "idpersonal = ?, ";
   lista.add(after.getIdpersonal());
   } if (!temp.equals("UPDATE siat.refaccionactividad SET ")) {
   temp = temp.substring(0, temp.length() - 2);
   temp += " WHERE idactividad = ? AND idrefaccion = ?";
   lista.add(after.getIdactividad());
lista.add(after.getIdrefaccion());
  return DBUtils.getQueryFromprepareStatement(temp, lista);
 }
 return ""; 
}
}
