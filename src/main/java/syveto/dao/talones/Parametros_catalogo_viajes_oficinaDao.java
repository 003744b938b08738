/*
 * Data access object for the table talones.parametros_catalogo_viajes_oficina, whose rows have
 * three columns that together form the key used to find, delete and update a row. Each public
 * method opens its own connection from persistencia for the injected server name. It binds values
 * with PreparedParams or setObject, runs one statement, and closes the result set, statement and
 * connection in finally. Before running, most methods store the rendered SQL in lastQuery, so a
 * caller can read it afterwards and the catch blocks can log it. getEntityFromRS maps plain query
 * rows; getMapFromRS maps rows of join queries by handing off to the next join's DAO in a chain.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Parametros_catalogo_viajes_oficina;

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

/**
 * DAO para el objeto talones.parametros_catalogo_viajes_oficina.
 *
 */
public class Parametros_catalogo_viajes_oficinaDao implements GenericDao<Parametros_catalogo_viajes_oficina>{
   
   /**
    * Supplies a fresh Connection for each call through connect(server); nothing here keeps a
    * connection open between calls.
    */
   protected Persistencia persistencia;
   protected String server;
   /**
    * Rendered SQL of the latest call on this instance, reset to empty at the start of most
    * methods. Because it is shared instance state, concurrent calls on one DAO overwrite each
    * other's value.
    */
   protected String lastQuery = "";
   
   private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.parametros_catalogo_viajes_oficina";
   private static final String FIND_BY_BASE = "SELECT * FROM talones.parametros_catalogo_viajes_oficina";
   /**
    * Placeholders follow the key order idparametro, idcatalogo_viajes, idoficina; find, remove and
    * edit bind in that same order.
    */
   private static final String FIND_BY_ID = "SELECT * FROM talones.parametros_catalogo_viajes_oficina WHERE idparametro = ? AND idcatalogo_viajes = ? AND idoficina = ? ";
   /**
    * No column list is given, so the three values must match the table's column order: two ints,
    * then the idoficina string.
    */
   private static final String INSERT = "INSERT INTO talones.parametros_catalogo_viajes_oficina VALUES (?,?,?)";
   private static final String DELETE = "DELETE FROM talones.parametros_catalogo_viajes_oficina WHERE idparametro = ? AND idcatalogo_viajes = ? AND idoficina = ? ";
   private static final String UPDATE = "UPDATE talones.parametros_catalogo_viajes_oficina SET idparametro = idparametro WHERE idparametro = ? AND idcatalogo_viajes = ? AND idoficina = ?";

      
   @Inject
   public Parametros_catalogo_viajes_oficinaDao(Persistencia persistencia, @Named("Server23") String server){
      this.persistencia = persistencia;
      this.server = server;
   }
   
   public String getLastQuery(){
      return this.lastQuery;
   }

   /**
    * Inserts one row from the three fields of o and returns the affected row count from
    * executeUpdate, not a generated key. On SQLException it logs the statement and returns -1.
    */
   @Override
   public long create( Parametros_catalogo_viajes_oficina o) {
      lastQuery = "";
      PreparedStatement ps = null; ResultSet rs = null;  PreparedParams pp;
      Connection conn = persistencia.connect(server);
      try {
         ps = conn.prepareStatement(INSERT);   
         pp = new PreparedParams(ps);
         int i =1; 
         pp.setInt(i++,   o.getIdparametro());
         pp.setInt(i++,   o.getIdcatalogo_viajes());
         pp.setString(i++,   o.getIdoficina());

         // The text is rendered before execution so the catch block can log the exact statement
         // that failed.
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
    * Updates only if find locates a row with obj's three key values; otherwise it returns -1
    * without opening a second connection. On success, lastQuery is replaced by the diff text from
    * getShortUpdate.
    */
   @Override
   public int edit(Parametros_catalogo_viajes_oficina obj){
      lastQuery = "";
      // find opens and closes its own connection and resets lastQuery before this method opens the
      // update connection.
      Parametros_catalogo_viajes_oficina original = this.find(obj);      
      if ( original != null )  {
         Parametros_catalogo_viajes_oficina o = obj;
         PreparedStatement ps = null; ResultSet rs = null; PreparedParams pp;
         Connection conn = persistencia.connect(server);
         try {
            ps = conn.prepareStatement(UPDATE);           
            pp = new PreparedParams(ps);
            int i =1; 
            pp.setInt(i++,   o.getIdparametro());
            pp.setInt(i++,   o.getIdcatalogo_viajes());
            pp.setString(i++,   o.getIdoficina());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();       
            // Once the update runs without an exception, the logged form changes from the full
            // statement to the shorter text listing only changed columns, which is empty when
            // nothing differs.
            if(key >= 0)
               lastQuery = this.getShortUpdate(original, o );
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
      // A missing row and a failed lookup both end here, because find returns null in both cases.
      return -1;
   }
  
   /**
    * Deletes by the three key fields and returns the deleted row count: 0 when no row matches, -1
    * on SQLException.
    */
   @Override
   public int remove(Parametros_catalogo_viajes_oficina o) {
      lastQuery = "";
      PreparedStatement ps = null; ResultSet rs = null; PreparedParams pp;
      Connection conn = persistencia.connect(server);
      try {
         ps = conn.prepareStatement(DELETE);  
         pp = new PreparedParams(ps);
         int i =1; 
         pp.setInt(i++,   o.getIdparametro());
         pp.setInt(i++,   o.getIdcatalogo_viajes());
         pp.setString(i++,   o.getIdoficina());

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
    * Looks up one row by the key fields of o and returns a new object built from it. It returns
    * null both when no row matches and on SQLException, so callers cannot tell the two apart. The
    * caller's object is never modified.
    */
   @Override
   public Parametros_catalogo_viajes_oficina find(Parametros_catalogo_viajes_oficina o) {
      lastQuery = "";
      PreparedStatement ps = null; ResultSet rs = null; PreparedParams pp;
      Connection conn = persistencia.connect(server);
      try {
         ps = conn.prepareStatement(FIND_BY_ID); 
         pp = new PreparedParams(ps);
         int i =1; 
         pp.setInt(i++,   o.getIdparametro());
         pp.setInt(i++,   o.getIdcatalogo_viajes());
         pp.setString(i++,   o.getIdoficina());

         lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
         rs = ps.executeQuery();
         if (!rs.next())
            return null;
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
    * Runs the join SQL from jb.toString(), with criteria appended. " WHERE " is inserted only when
    * the value list is non-empty; otherwise getPreparedCriteria is appended as is. Example: values
    * [5] with criteria "p.idparametro = ?" gives "<join sql> WHERE p.idparametro = ?" with 5 bound
    * at position 1. A null jb returns an empty list without connecting, and any exception returns
    * null.
    */
   @Override
   public List<ModelMap>  findBy( CriteriaBuilder cb, JoinBuilder jb){
      if(jb == null)
         return new ArrayList<>();
      lastQuery = "";
      ModelMap mm = null;
      List<ModelMap> list = new ArrayList<>();
      PreparedStatement ps = null; ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
         if ( cb == null)
            ps = conn.prepareStatement(jb.toString());
         else if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
            ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
         else
            ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
         int i = 1;
         if ( cb != null ){
            if ( cb.getValuesList()  != null ) {
               // Values are bound in list order, so their order must match the ? marks in
               // getPreparedCriteria.
               for ( Object value : cb.getValuesList() ) {
                  ps.setObject(i++, value);
               }
               lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
            } else
               lastQuery = jb.toString()+cb.getPreparedCriteria();
         } else 
            lastQuery = jb.toString();
         
         rs = ps.executeQuery();
         while (rs.next()){
            // Each row gets a fresh iterator because getMapFromRS consumes it as it walks the join
            // chain.
            mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
            if ( mm != null)
               list.add (mm);
         }
         return list;
      }catch(Exception ex){
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         return null;
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   /**
    * Same criteria rules as the join variant, applied to FIND_BY_BASE, with rows mapped by
    * getEntityFromRS. It returns an empty list when nothing matches and null on SQLException.
    */
   @Override
   public List<Parametros_catalogo_viajes_oficina>  findBy( CriteriaBuilder cb){
      lastQuery = "";
      Parametros_catalogo_viajes_oficina o = null;
      List<Parametros_catalogo_viajes_oficina> list = new ArrayList<>();
      PreparedStatement ps = null; ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
         if ( cb == null)
            ps = conn.prepareStatement(FIND_BY_BASE);
         else if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
            ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
         else
            ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
         int i = 1;
         if ( cb != null ){
            if ( cb.getValuesList()  != null ) {
               for ( Object value : cb.getValuesList() ) {
                  ps.setObject(i++, value);
               }
               lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
            } else
               lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
         } else 
            lastQuery = FIND_BY_BASE;
         
         rs = ps.executeQuery();
         while (rs.next()){
            o = getEntityFromRS(rs);
            if (o != null)
               list.add (o);
         }
         return list;
      }catch(SQLException ex){
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         return null;
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   /**
    * With a null builder, findBy runs FIND_BY_BASE unfiltered, returning every row.
    */
   @Override
   public List<Parametros_catalogo_viajes_oficina> findAll(){
      return this.findBy(null);   
   }   

   /**
    * Counts using query as the base statement, with criteria appended by the same rules as findBy.
    * It returns the first column of the first row, 0 if no row comes back, and -1 on SQLException.
    */
   @Override
   public int getCount(CriteriaBuilder cb, String query){
      lastQuery = "";
      PreparedStatement ps = null; ResultSet rs = null;
      int rows = 0;
      Connection conn = persistencia.connect(server);
      try {
         if ( cb == null)
            ps = conn.prepareStatement(query);
         else if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
            ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
         else
            ps = conn.prepareStatement(query+cb.getPreparedCriteria());
         int i = 1;
         if ( cb != null ){
            if ( cb.getValuesList()  != null ) {
               for ( Object value : cb.getValuesList() ) {
                  ps.setObject(i++, value);
               }
               lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
            } else
               lastQuery = query+cb.getPreparedCriteria();
         } else 
            lastQuery = query;
         
         rs = ps.executeQuery();
         if (rs.next()){
            rows = rs.getInt(1);
         }
         return rows;
      }catch(SQLException ex){
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         return -1;
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }
   
   /**
    * Counts over this table using GET_COUNT.
    */
   @Override
   public int getCount(CriteriaBuilder cb){
      return this.getCount(cb, GET_COUNT);
   }
   
   @Override
   public int getCount( ){       
      return this.getCount(null);
   }   
      
   /**
    * Reads the clock of the database server, not the JVM. The returned Timestamp is a Date
    * subclass. Unlike the other methods, lastQuery is left untouched, and null is returned on
    * failure.
    */
   @Override
   public Date getCurrentDate(){
      PreparedStatement ps = null; ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      String sql = "SELECT CURRENT_TIMESTAMP";      
      try {
         ps = conn.prepareStatement(sql);            
         rs = ps.executeQuery();
         if (!rs.next())
            return null;
         Date o = rs.getTimestamp(1);
         return o;                
      } catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, sql, Thread.currentThread().getStackTrace());
         return null;
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }
   
   /**
    * Reads unqualified column names from the row the cursor is already on; the caller must have
    * called rs.next().
    */
   @Override
   public Parametros_catalogo_viajes_oficina getEntityFromRS(ResultSet rs) throws SQLException{
      Parametros_catalogo_viajes_oficina o = null;
      if( rs != null){
         o = new Parametros_catalogo_viajes_oficina();
         o.setIdparametro(rs.getInt("idparametro"));
         o.setIdcatalogo_viajes(rs.getInt("idcatalogo_viajes"));
         o.setIdoficina(rs.getString("idoficina"));

         return o;
      }
      return null;
   }

   /**
    * Builds one link of a join chain. The alias comes from actual when a previous DAO passed it
    * in, otherwise from the first Join in the iterator. Columns are read as alias plus column
    * name. If more joins remain, the next Join's DAO is obtained from the injector and called with
    * the same iterator, and this model is added to the map it returns. Example: joins [p, c] reads
    * p's columns, then c's DAO reads its columns and creates the map, and p is added last. A null
    * rs or join yields null, which findBy skips.
    */
   @Override
   public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
           throws SQLException, InstantiationException, IllegalAccessException{
      ModelMap mc = null;
      Parametros_catalogo_viajes_oficina o = null;
    
      if(rs != null && join != null ){
         String alias = null;
         if ( actual != null )
            alias = actual.getAlias();
         else if (join.hasNext()){
            Join j = join.next();
            alias = j.getAlias();
         }
         o = new Parametros_catalogo_viajes_oficina();
         o.setIdparametro(rs.getInt(alias+".idparametro"));
         // index counts the columns this DAO consumed (three) and is passed to the next DAO; the
         // reads here use names, not positions.
         index ++;
         o.setIdcatalogo_viajes(rs.getInt(alias+".idcatalogo_viajes"));
         index ++;
         o.setIdoficina(rs.getString(alias+".idoficina"));
         index ++;

         // El siguiente join lo arma su propio DAO, que devuelve el mapa acumulado
         if ( join.hasNext() ){      
            Join j = join.next();
            if ( j.getDao() != null){
               // The Join holds a DAO class rather than an instance, so it is resolved through the
               // Guice injector each time.
               GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao() );
               mc = dao.getMapFromRS(rs, index, join, j);
            } else 
               throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
         } else 
            mc = new ModelMap(new HashMap<>());

         // The map is filled from the last join back to the first, because each DAO adds its model
         // only after the recursive call returns.
         mc.addModel(alias, o);
      }
      return mc;
   }
   
   /**
    * Builds a rendered UPDATE text for logging that lists only the columns whose values differ
    * between before and after. The ints are compared with != and idoficina with equals. Example:
    * idcatalogo_viajes going from 3 to 4 gives "SET idcatalogo_viajes = ?", with parameters [4]
    * followed by after's three key values. It returns "" when no field changed.
    */
   private String getShortUpdate (Parametros_catalogo_viajes_oficina before, Parametros_catalogo_viajes_oficina after) throws SQLException{
      ArrayList<Object>lista = new ArrayList<>();
      String temp = "UPDATE talones.parametros_catalogo_viajes_oficina SET ";      
            
      if ( before.getIdparametro() != after.getIdparametro() ){
         temp += "idparametro = ?, ";
         lista.add(after.getIdparametro());
      }
      if ( before.getIdcatalogo_viajes() != after.getIdcatalogo_viajes() ){
         temp += "idcatalogo_viajes = ?, ";
         lista.add(after.getIdcatalogo_viajes());
      }
      if ( ! before.getIdoficina().equals(after.getIdoficina()) ){
         temp += "idoficina = ?, ";
         lista.add(after.getIdoficina());
      }
      // Comparing against the bare prefix detects that no column was added.
      if( !temp.equals("UPDATE talones.parametros_catalogo_viajes_oficina SET ") ){
         // Drops the trailing ", " left by the last added assignment.
         temp = temp.substring(0, temp.length()- 2);      
         temp += " WHERE idparametro = ? AND idcatalogo_viajes = ? AND idoficina = ?";
         lista.add(after.getIdparametro());
         lista.add(after.getIdcatalogo_viajes());
         lista.add(after.getIdoficina());
         return DBUtils.getQueryFromprepareStatement(temp, lista);
      }
      return "";
   }
}
