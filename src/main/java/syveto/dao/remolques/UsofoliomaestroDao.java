/*
 * Reads and writes rows of the remolques.usofoliomaestro table, whose rows are identified by the
 * pair folio and accion. Each data-access method opens a connection for the injected server name
 * through persistencia, runs one prepared statement, and closes the result set, statement and
 * connection in finally. Before executing, most methods store the SQL with its values filled in
 * into the shared lastQuery field, and that text is logged on failure. Failures return -1 or null
 * rather than throwing. edit calls find first, and findBy with a JoinBuilder builds each row
 * through getMapFromRS, which hands the rest of the row to the DAO of the next join.
 */
package syveto.dao.remolques;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remolques.Usofoliomaestro;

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

/**
 * Callers can read back the statement of the most recent call on this instance through
 * getLastQuery, because every data-access method except getCurrentDate overwrites lastQuery.
 */
public class UsofoliomaestroDao implements GenericDao<Usofoliomaestro>{

   protected Persistencia persistencia;
   protected String server;
    /**
     * Reset to an empty string at the start of each call. After a successful edit it holds only
     * the changed columns, and it stays empty when nothing changed.
     */
    protected String lastQuery = "";
   
   
   private static final String GET_COUNT  = "SELECT COUNT(*) FROM remolques.usofoliomaestro";
   private static final String FIND_BY_BASE = "SELECT * FROM remolques.usofoliomaestro";
   private static final String FIND_BY_ID  = "SELECT * FROM remolques.usofoliomaestro WHERE folio = ? AND accion = ? ";
   /**
    * The VALUES list is positional, so the six placeholders must follow the table's column order:
    * folio, accion, idoficina, idpersonal, fecha, hora, the same order create binds them in.
    */
   private static final String INSERT   = "INSERT INTO remolques.usofoliomaestro VALUES (?,?,?,?,?,?)";
   private static final String DELETE = "DELETE FROM remolques.usofoliomaestro WHERE folio = ? AND accion = ? ";
   /**
    * The key columns come last, so edit binds the four data columns first and folio and accion
    * last.
    */
   private static final String UPDATE = "UPDATE remolques.usofoliomaestro SET idoficina = ?, idpersonal = ?, fecha = ?, hora = ? WHERE folio = ? AND accion = ?";
  
   
   /**
    * The named server string is only passed to persistencia.connect to choose which database each
    * call opens.
    */
   @Inject
   public UsofoliomaestroDao(Persistencia persistencia, @Named("Server13")String server) {
      this.persistencia = persistencia;
      this.server = server;
   }

    public String getLastQuery() {
        return lastQuery;
    }
 
   @Override
   public long create(Usofoliomaestro o){
       lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getAccion());
            pp.setInt(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdpersonal());
            // A null fecha or hora is bound as SQL null. Non-null values are converted through
            // their millisecond value into the java.sql types.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            // lastQuery is built before executing, so a failing insert is logged with the exact
            // values that were bound.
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
   @Override
   public int edit(Usofoliomaestro obj){
       lastQuery = "";
        // Loads the stored row by folio and accion. If no row matches, or the lookup fails, no
        // update runs and -1 is returned, with lastQuery still holding the lookup statement.
        Usofoliomaestro original = find(obj);
       if (original != null) {
           Usofoliomaestro o = obj;
           
           PreparedStatement ps = null;
           ResultSet rs = null;
           Connection conn = persistencia.connect(server);
           try {
               ps = conn.prepareStatement(UPDATE);
               PreparedParams pp = new PreparedParams(ps);
               int i = 1;
               pp.setInt(i++, o.getIdoficina());
               pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
               pp.setString(i++, o.getFolio());
               pp.setInt(i++, o.getAccion());  
               
               lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
               int key = ps.executeUpdate();
               // After a successful update, the full statement in lastQuery is replaced by one
               // naming only the columns that differ from the stored row. For example, if only
               // idoficina goes from 3 to 5, it becomes an UPDATE setting just idoficina to 5 for
               // that folio and accion.
               if(key >= 0){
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
   public int remove(Usofoliomaestro o){
       lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getAccion());  
            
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
   public Usofoliomaestro find(Usofoliomaestro o){
       lastQuery = "";
       
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
         ps = conn.prepareStatement(FIND_BY_ID);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getAccion());  
         lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
         rs = ps.executeQuery();
         if (rs.next()) {
            o = getEntityFromRS(rs);
            return o;
         } else {
            return null;
         }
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
   public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
       // Without a JoinBuilder there is nothing to select, so an empty list is returned without
       // opening a connection.
       if(jb == null){
           return new ArrayList<>();
       }
       lastQuery = "";
       
      ModelMap mm = null;
      List<ModelMap> list = new ArrayList<>();
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
         if ( cb == null ) {
              ps = conn.prepareStatement(jb.toString());
          } else {
              // WHERE is inserted only when the criteria carry bound values. Otherwise the
              // criteria text is appended directly after the join SQL.
              if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ){
                ps = conn.prepareStatement(jb.toString() +" WHERE "+cb.getPreparedCriteria());
              } else {
                ps = conn.prepareStatement(jb.toString() +cb.getPreparedCriteria()); 
              }
          }
          int i = 1;
          
          if ( cb != null ) {
              if (cb.getValuesList() != null) {
                  // Values are bound in list order, which must match the order of the placeholders
                  // in the prepared criteria.
                  for (Object value : cb.getValuesList()) {
                      ps.setObject(i++, value);
                  }  
                  lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() +" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
              } else {
                  lastQuery = jb.toString() +cb.getPreparedCriteria();
              }
          } else {
              lastQuery = jb.toString();
          }
                        
         rs = ps.executeQuery();
         while (rs.next()) {
            // A fresh iterator is passed for every row, so each row walks the join list again from
            // its first join.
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
   public List<Usofoliomaestro> findBy(CriteriaBuilder cb){
       lastQuery = "";
       
      Usofoliomaestro o = null;
      List<Usofoliomaestro> list = new ArrayList<>();
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
         if ( cb == null ) {
              ps = conn.prepareStatement(FIND_BY_BASE);
          } else {
              if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ){
                ps = conn.prepareStatement(FIND_BY_BASE +" WHERE "+cb.getPreparedCriteria());
              } else {
                ps = conn.prepareStatement(FIND_BY_BASE +cb.getPreparedCriteria()); 
              }
          }
          int i = 1;
          
          if ( cb != null ) {
              if (cb.getValuesList() != null) {
                  for (Object value : cb.getValuesList()) {
                      ps.setObject(i++, value);
                  }   
                  lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE +" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
              } else {
                  lastQuery = FIND_BY_BASE +cb.getPreparedCriteria();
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
   public List<Usofoliomaestro> findAll(){
      return findBy( null );
   }
   @Override
   public int getCount(CriteriaBuilder cb, String query){
       lastQuery = "";
       
      PreparedStatement ps = null;
      ResultSet rs = null;
      int rows = 0;
      Connection conn = persistencia.connect(server);
      try {
         if ( cb == null ) {
              ps = conn.prepareStatement(query);
          } else {
              if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ){
                ps = conn.prepareStatement(query +" WHERE "+cb.getPreparedCriteria());
              } else {
                ps = conn.prepareStatement(query +cb.getPreparedCriteria()); 
              }
          }
          int i = 1;
          
          if ( cb != null ) {
              if (cb.getValuesList() != null) {
                  for (Object value : cb.getValuesList()) {
                      ps.setObject(i++, value);
                  }   
                  lastQuery = DBUtils.getQueryFromprepareStatement(query +" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
              } else {
                  lastQuery = query +cb.getPreparedCriteria();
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
   public int getCount(CriteriaBuilder cb){
       return getCount(cb, GET_COUNT);
   }
   @Override
   public int getCount(){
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
               return rs.getTimestamp(1);   
            } else {
               return null;
            }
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
  public Usofoliomaestro getEntityFromRS(ResultSet rs) throws SQLException{
     Usofoliomaestro o = null;
     if (rs != null) {
        o = new  Usofoliomaestro();
        
            o.setFolio(rs.getString("folio"));
            o.setAccion(rs.getInt("accion"));
            o.setIdoficina(rs.getInt("idoficina"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            
            return o;
     }
     return null;
  }
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
      ModelMap mc = null;
      Usofoliomaestro o = null;
      if (rs != null && join != null) {
            String alias = null;
            // When another DAO calls this one, actual is the join already taken for it. Only the
            // first DAO in the chain takes its own join from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new  Usofoliomaestro();
            
            o.setFolio(rs.getString(alias+".folio"));index++;
            o.setAccion(rs.getInt(alias+".accion"));index++;
            o.setIdoficina(rs.getInt(alias+".idoficina"));index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));index++;
            o.setFecha(rs.getDate(alias+".fecha"));index++;
            o.setHora(rs.getTime(alias+".hora"));index++;
            
            // The iterator is shared across the whole chain, so each DAO consumes exactly one
            // join. The last DAO in the chain creates the ModelMap that all the earlier ones add
            // their entities to.
            if (join.hasNext()){
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the join is resolved through the injector, so it gets its
                // own injected dependencies.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String,Object >());
            }  
            mc.addModel(alias, o);
        }
      return mc;
  }  
  
  /**
   * Compares the stored row with the edited one field by field. The SET clause lists only the
   * columns whose values changed, and the WHERE clause uses the edited object's key.
   */
  private String getShortUpdate(Usofoliomaestro before, Usofoliomaestro after) throws SQLException {
       ArrayList<Object> lista = new ArrayList<>();
       String temp = "UPDATE remolques.usofoliomaestro SET ";
       
           if (!before.getFolio().equals(after.getFolio())) {
                temp += "folio = ?, ";
                lista.add(after.getFolio());
           }
           if (before.getAccion() != after.getAccion()) {
                temp += "accion = ?, ";
                lista.add(after.getAccion());
           }
if (before.getIdoficina() != after.getIdoficina()) {
    temp += "idoficina = ?, ";
    lista.add(after.getIdoficina());
}
if (before.getIdpersonal() != after.getIdpersonal()) {
    temp += "idpersonal = ?, ";
    lista.add(after.getIdpersonal());
}
// When the stored fecha is non-null, equals decides. When it is null, the column counts as changed
// only if the new fecha is non-null, so null to null is skipped and null to a date is included.
if (before.getFecha() != null ?!before.getFecha().equals(after.getFecha()):before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {

    temp += "fecha = ?, ";
    lista.add(after.getFecha());
}
// Applies the same null-aware comparison as fecha, here for hora.
if (before.getHora() != null ?!before.getHora().equals(after.getHora()):before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {

    temp += "hora = ?, ";
    lista.add(after.getHora());
} 
       // If the statement text never grew beyond its prefix, no column differed, and an empty
       // string is returned instead of an incomplete UPDATE.
       if(!temp.equals("UPDATE remolques.usofoliomaestro SET ")){
        // Drops the trailing ", " left after the last changed column before the WHERE clause is
        // appended.
        temp = temp.substring(0,temp.length()-2);  
        temp += " WHERE folio = ? AND accion = ?";
            lista.add(after.getFolio()); 
            lista.add(after.getAccion()); 
        return DBUtils.getQueryFromprepareStatement(temp, lista);
   }else{
   return "";
   }

 }
 
      
}
