/*
 * Reads and writes rows of the siad.semaforosiat table over JDBC, mapping them to Semaforosiat
 * objects or, with joins, to ModelMap entries. Each public method opens its own connection from
 * persistencia for the injected server name, runs one prepared statement, stores the rendered SQL
 * in lastQuery and closes everything in finally. SQL errors are logged and turned into -1 or null
 * instead of being thrown. edit first calls find to load the stored row, then replaces lastQuery
 * with a statement listing only the changed columns. Joined reads chain getMapFromRS across DAOs
 * taken from the injector, each reading its own alias-prefixed columns.
 */
package syveto.dao.siad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siad.Semaforosiat;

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

/**
 * Clase de acceso a datos de la tabla semaforosiat
 */
public class SemaforosiatDao implements GenericDao<Semaforosiat>{

    /**
     * Source of connections; each method asks it for a new connection and closes that connection
     * itself before returning.
     */
    protected Persistencia persistencia;
    
    /**
     * Server name handed to persistencia.connect on every call, injected from the binding named
     * "Server13".
     */
    protected String server;
    
    /**
     * SQL text of the most recent statement with its parameters rendered in. Most methods reset it
     * to "" first, so a failure before rendering leaves it empty.
     */
    protected String lastQuery = "";
    
    //<editor-fold defaultstate="collapsed" desc="Queries">
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siad.semaforosiat",
            FIND_BY_BASE = "SELECT * FROM siad.semaforosiat",
            FIND_BY_ID = "SELECT * FROM siad.semaforosiat WHERE idsemaforosiat = ? ",
            INSERT = "INSERT INTO siad.semaforosiat VALUES (?,?,?,?,?)",
            DELETE = "DELETE FROM siad.semaforosiat WHERE idsemaforosiat = ? ",
            UPDATE = "UPDATE siad.semaforosiat SET estatus = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idsemaforosiat = ?";
    //</editor-fold>
    
    /**
   * Método que instancia un objeto SemaforosiatDao, debe ser inyectado en la clase que
   * lo requiera.
   * @param persistencia
   * @param server
   */
    @Inject
    public SemaforosiatDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
   * Retorna el Query del último método ejecutado
   * @return String
   */
    public String getLastQuery() {
        // getCurrentDate never touches this value, so after that call it still holds the previous
        // statement.
        return lastQuery;
    }

    /**
  * Inserta un registro a la tabla semaforosiat
  * @param o Obj
  * @return long
  */
  @Override
    public long create(Semaforosiat o) {
    // Cleared first so that if prepareStatement fails, the logged and visible query is empty
    // rather than a stale one from an earlier call.
    this.lastQuery = "";    
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(this.server);
    
    try {
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
        
            // INSERT names no columns, so these five positions must follow the table's column
            // order; the id comes from the caller and is not generated here.
            pp.setInt(i++, o.getIdsemaforosiat());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Converts fecha through its millisecond value to java.sql.Date; a null fecha is bound
            // as SQL NULL.
            pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));        
            pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));        
      
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      // executeUpdate yields the affected row count, not a generated key, so a successful insert
      // returns 1.
      long key = ps.executeUpdate();       
      return key;
    } 
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      // -1 marks failure, distinct from any row count, which is never negative.
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

    /**
  * Actualiza un registro de la tabla semaforosiat
  * @param obj Obj
  * @return int
  */
  @Override
    public int edit(Semaforosiat obj) {
    lastQuery = "";
    // Loads the stored row by id first; it is needed both to refuse updating a missing row and to
    // build the short query afterwards.
    Semaforosiat original = find(obj);
    if(original != null) {
      Semaforosiat o = obj;    
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(this.server);
    
    try {
      ps = conn.prepareStatement(UPDATE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      
            // Binding order is the four SET values and then the id, matching the placeholders of
            // UPDATE.
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));        
            pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));        
            pp.setInt(i++, o.getIdsemaforosiat());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // Row counts are never negative, so after a successful update lastQuery is always
        // replaced. Example: stored estatus 1, new estatus 2, everything else equal gives only
        // "UPDATE siad.semaforosiat SET estatus = ? WHERE idsemaforosiat = ?" rendered with 2 and
        // the id.
        if (key >= 0)
          lastQuery = getShortUpdate(original, o);
        return key;
    } 
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    }
    // Reached when find returned null, either because no row has this id or because the lookup
    // itself failed.
    return -1;
  }

    /**
  * Elimina un registro de la tabla semaforosiat
  * @param o Obj
  * @return int
  */
  @Override
    public int remove(Semaforosiat o) {
    lastQuery = "";    
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(this.server);
    
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      
            // Only the id is used; the other fields of o play no part in the delete, and 0 is
            // returned when no row matches.
            pp.setInt(i++, o.getIdsemaforosiat());
      
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      int key = ps.executeUpdate();      
      return key;
    } 
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

    /**
  * Retorna un registro de la tabla semaforosiat
  * @param o Obj
  * @return T Semaforosiat
  */
  @Override
    public Semaforosiat find(Semaforosiat o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(this.server);
    
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
            // Only the id of o is read; the returned object is a new one built from the row, and o
            // itself is not modified.
            pp.setInt(i++, o.getIdsemaforosiat());
      
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();            
      
      // No matching row gives null, the same value as an SQL error, so callers cannot tell the two
      // apart.
      if(!rs.next())
        return null;
      
        o = getEntityFromRS(rs);
            
      return o;
    } 
    catch (SQLException ex) {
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
    // A null JoinBuilder returns an empty list before any connection is opened, and lastQuery
    // keeps its previous value.
    if(jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        
        try {
        //<editor-fold defaultstate="collapsed" desc="PreparedStatement">
        if(cb == null)
            ps = conn.prepareStatement(jb.toString());
        else if (cb.getValuesList() !=null && !cb.getValuesList().isEmpty())
            ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        else
            ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        
        // Criteria values are bound by position from 1 in list order. " WHERE " is added only when
        // that list has values; otherwise the criteria text is appended as is and has to begin
        // with its own separator.
        int i = 1;
      
        if(cb != null) {
        if (cb.getValuesList() != null) {       
          for(Object value : cb.getValuesList()) {
            ps.setObject(i++, value);      
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " 
            + cb.getPreparedCriteria(), cb.getValuesList());
              } else {
          lastQuery = jb.toString() + cb.getPreparedCriteria();
          } 
        } else {
          lastQuery = jb.toString();
        }
     
        //</editor-fold>
                
        rs = ps.executeQuery();
        while(rs.next()) {
            // A fresh iterator over the join list is passed for each row so the chain always
            // restarts at the first join; a null actual makes the first join's alias apply to this
            // table.
            mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);           
            if(mm != null)
                list.add(mm);
        }       
    return list;
        } catch (Exception ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        // Catches Exception, so the instantiation errors and the RuntimeException raised while
        // chaining joins also end here and yield null rather than an empty list.
        return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
  }
  
    /**
  * Retorna una lista de registros de la tabla semaforosiat
  * @param cb CriteriaBuilder
  * @return List
  */
    @Override
    public List<Semaforosiat> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Semaforosiat o = null;
    List<Semaforosiat> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(this.server);
    
    try {
      if(cb == null)
        ps = conn.prepareStatement(FIND_BY_BASE);
      else if (cb.getValuesList() !=null && !cb.getValuesList().isEmpty())
        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
      else
        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      
      // Same WHERE and binding rules as the joined findBy, applied to the plain SELECT over this
      // table.
      int i = 1;
      
      if(cb != null) {
        if (cb.getValuesList() != null) {       
          for(Object value : cb.getValuesList()) {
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
      
      // Each row is mapped by column name through getEntityFromRS; no rows gives an empty list,
      // while an SQL error gives null.
      while(rs.next()) {
        o = getEntityFromRS(rs);            
        if(o != null)
          list.add(o);
      }
      
      return list;
    } 
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

    /**
  * Retorna todos los registros de la tabla semaforosiat
  * @return List
  */
  @Override
    public List<Semaforosiat> findAll() {
    // A null CriteriaBuilder makes findBy run the plain SELECT with no WHERE and no parameters.
    return findBy(null);
  }

    /**
  * Retorna el número de registros de la tabla semaforosiat
  * @param cb CriteriaBuilder
  * @param query String
  * @return int
  */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
    // query is the base counting statement; criteria are appended and bound exactly as in findBy.
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = persistencia.connect(this.server);
    
    try {
      if(cb == null)
        ps = conn.prepareStatement(query);
      else if (cb.getValuesList() !=null && !cb.getValuesList().isEmpty())
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      else
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      
      int i = 1;
      
      if(cb != null) {
        if (cb.getValuesList() != null) {       
          for(Object value : cb.getValuesList()) {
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
      // The count is read from the first column of the single row; rows stays 0 if no row comes
      // back, and -1 is returned on SQL error.
      if(rs.next())
        rows = rs.getInt(1);
      return rows;
    } 
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

    /**
  * Retorna el número de registros de la tabla semaforosiat
  * @param cb CriteriaBuilder
  * @return int
  */
    @Override
    public int getCount(CriteriaBuilder cb) {
    // Uses the COUNT(*) over siad.semaforosiat as the base statement.
    return getCount(cb, GET_COUNT);
  }

    /**
  * Retorna el número de registros de la tabla semaforosiat
  * @return int
  */
  @Override
    public int getCount() {
    return getCount(null);
  }

    /**
  * Retorna la fecha del servidor de SQL
  * @return Date
  */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);

        try {
            // Asks the database for its own timestamp, so the value follows the database clock and
            // not the JVM's; the Timestamp returned is a java.util.Date subclass.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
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
  * Método que retorna un objeto de tipo semaforosiat a partir de un ResultSet
  * @param rs ResultSet
  * @return Semaforosiat
  * @throws SQLException
  */
    @Override
    public Semaforosiat getEntityFromRS(ResultSet rs) throws SQLException {
    // Reads the row the cursor is currently on, so the caller must already have called next().
    // Integer columns read as 0 when SQL NULL, dates and times as null.
    Semaforosiat o = null;        
    if(rs != null) {
      o = new Semaforosiat();
            
            o.setIdsemaforosiat(rs.getInt("idsemaforosiat"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
      
      return o;
    } else {
      return null;
    }
  }

    /**
  * Método que retorna un ModelMap a partir de un ResultSet
  * @param rs ResultSet
  * @param index int
  * @param join Iterator
  * @param actual Join
  * @return MC ModelMap
  * @throws SQLException
  * @throws InstantiationException
  * @throws IllegalAccessException
  */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
    throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Semaforosiat o = null;
    
    // With a null ResultSet or iterator the result is null, which the joined findBy skips.
    if(rs != null && join != null) {
      String alias = null;
      // actual is set when a previous DAO in the chain passes its join; on the top-level call the
      // first join is taken from the iterator and supplies this table's alias.
      if(actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
                Join j = join.next();
        alias = j.getAlias();
      }
            
      o = new Semaforosiat();
            // Columns are read by the label alias.column, so the join SQL must expose its columns
            // under those labels.
            o.setIdsemaforosiat(rs.getInt(alias + ".idsemaforosiat"));
            // index is only advanced once per column read and handed on; starting from 1, the next
            // DAO receives 6.
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
      
      // A remaining join names the DAO class for the next table; its instance comes from the
      // injector and continues the recursion on the same iterator. The innermost call creates an
      // empty ModelMap, and each level adds its own model on the way back, giving one model per
      // alias.
      if (join.hasNext()) {
        Join j = join.next();  
        if(j.getDao() == null)
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");            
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
  * Método que retorna un query para el preparedStatement en un update
  * @param before Semaforosiat
  * @param after Semaforosiat
  * @return String
  * @throws SQLException
  */
    private String getShortUpdate(Semaforosiat before, Semaforosiat after) throws SQLException {
        // Builds a statement with only the columns whose values differ between the stored and new
        // objects; it is only rendered into text for lastQuery and never executed.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siad.semaforosiat SET ";
    
        if(before.getIdsemaforosiat() != after.getIdsemaforosiat()) {
            temp += "idsemaforosiat = ?, ";
      lista.add(after.getIdsemaforosiat());
        }
        if(before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
      lista.add(after.getEstatus());
        }
        if(before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
        }
        // Together with the next branch this covers every difference: this one when before has a
        // date that is not equal to after's, the next one when before is null and after is not.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
      lista.add(after.getFecha());
        } else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
      lista.add(after.getFecha());
        }
        if(before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
      lista.add(after.getHora());
        } else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
      lista.add(after.getHora());
        }   
    
    // If any column was added, the trailing ", " is cut off with length - 2 and the WHERE on the
    // new id is appended; with no changes the result is "".
    if(!temp.equals("UPDATE siad.semaforosiat SET ")) {
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE idsemaforosiat = ?";
      lista.add(after.getIdsemaforosiat());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    } else {
      return "";
    }
    
  }   

    
}
