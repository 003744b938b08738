/*
 * Provides JDBC access to the seminuevos.zonas table and maps its rows to Zonas objects. Each
 * public method opens its own connection from persistencia using the injected server name,
 * prepares and binds a statement, runs it, and closes the result set, statement and connection in
 * finally. The lastQuery field is shared across calls: nearly every method clears it, then fills
 * it with the rendered SQL so the error log can show it, and a successful edit replaces it with an
 * UPDATE that lists only the changed columns. Failures are logged rather than thrown, and surface
 * as -1 or null. edit and edit1 call find first, so they open two connections, one after the
 * other.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Zonas;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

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
 * Implements the generic DAO contract for Zonas. It is also the link used when a JoinBuilder chain
 * names this class for a join.
 */
public class ZonasDao implements GenericDao<Zonas>{
    
   protected Persistencia persistencia;
   /**
    * Server name passed to persistencia.connect on every call, so every method of one instance
    * talks to the same database.
    */
   protected String server;
   /**
    * Text of the statement from the most recent call on this instance. Every method except
    * getCurrentDate resets it to "" first, so it never carries over from a previous call.
    */
   protected String lastQuery = "";
   
   //@formatter:off
   private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.zonas";
   /**
    * Base query for findBy(cb). A WHERE clause or criteria text is appended to it at runtime.
    */
   private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.zonas";
   private static final String FIND_BY_ID = "SELECT * FROM seminuevos.zonas WHERE idzona = ? ";
   /**
    * Gives no column list, so the six placeholders must match the table's column order after
    * idzona: idpersonal, fechacreacion, nombre, estatus, fechamod, horamod. The leading null lets
    * the database assign idzona.
    */
   private static final String INSERT = "INSERT INTO seminuevos.zonas VALUES (null,?,?,?,?,?,?)";
   private static final String DELETE = "DELETE FROM seminuevos.zonas WHERE idzona = ? ";
   /**
    * Full update, used by edit when nombre is present. Neither update statement ever writes
    * fechacreacion.
    */
   private static final String UPDATE = "UPDATE seminuevos.zonas SET idpersonal = ?, nombre = ?, estatus = ?, fechamod = ?, horamod = ? WHERE idzona = ?";
   /**
    * Same update without nombre, used when the caller leaves nombre null, so the stored name is
    * left unchanged.
    */
   private static final String UPDATE1 = "UPDATE seminuevos.zonas SET idpersonal = ?, estatus = ?, fechamod = ?, horamod = ? WHERE idzona = ?";
   //@formatter:on
   
   @Inject
   public ZonasDao(Persistencia persistencia, @Named("Server13") String server){
      this.persistencia = persistencia;
      this.server = server;
   }//fin del constructor

   /**
    * After a successful edit this holds the diff-only UPDATE, or "" when no field differed from
    * the stored row.
    */
   public String getLastQuery(){ return this.lastQuery; }
   
   @Override
   public long create(Zonas o){
      this.lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      // Opened before the try, so the finally block can close it together with the statement and
      // result set.
      java.sql.Connection conn = persistencia.connect(this.server);
      try{
         // RETURN_GENERATED_KEYS makes getGeneratedKeys return the id that the database assigned
         // to the new row.
         ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
         PreparedParams pp = new PreparedParams(ps);
         int i=1;
         
         pp.setInt(i++, o.getIdpersonal());
         // Null dates are bound as SQL NULL. Non-null java.util.Date values are converted through
         // their epoch milliseconds.
         pp.setDate(i++, o.getFechacreacion() != null ? new java.sql.Date(o.getFechacreacion().getTime()) : null);
         pp.setString(i++, o.getNombre());
         pp.setInt(i++, o.getEstatus());
         pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
         pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
         // Rendered before execution, so the catch block logs the exact statement that failed.
         this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
         // key first holds the affected-row count and is then replaced by the generated id. For
         // example, a successful insert yields count 1 and then key 42 if the driver returns 42.
         // If no key row comes back, the method returns 1.
         long key = ps.executeUpdate();
         rs = ps.getGeneratedKeys();
         if(rs.next()){ key = rs.getLong(1); }
         return key;
      }catch(SQLException ex){
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
         return -1;
      }finally{
         DBUtils.close(rs);
         DBUtils.close(ps);
         DBUtils.close(conn);
      }
   }//fin del metodo create()
   
   @Override
   public int edit(Zonas obj){
      this.lastQuery = "";
      // Loads the stored row by idzona. If the row is missing or the lookup failed, the method
      // returns -1 without running any UPDATE. This snapshot is also the "before" side of the diff
      // written to lastQuery.
      Zonas original = this.find(obj);
      if(original != null){
         Zonas o = obj;
         PreparedStatement ps = null;
         ResultSet rs = null;
         java.sql.Connection conn = persistencia.connect(this.server);
         try{
            // For example, an object with nombre "Norte" uses UPDATE with six parameters. An
            // object with nombre null uses UPDATE1 with five parameters and leaves the column as
            // it is.
            if(o.getNombre() != null){
               ps = conn.prepareStatement(UPDATE);
               PreparedParams pp = new PreparedParams(ps);
               int i=1;
               
               pp.setInt(i++, o.getIdpersonal());
               pp.setString(i++, o.getNombre());
               pp.setInt(i++, o.getEstatus());
               pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
               pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
               pp.setInt(i++, o.getIdzona());
               this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            }else{
               ps = conn.prepareStatement(UPDATE1);
               PreparedParams pp = new PreparedParams(ps);
               int i = 1;
               
               pp.setInt(i++, o.getIdpersonal());
               pp.setInt(i++, o.getEstatus());
               pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
               pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
               pp.setInt(i++, o.getIdzona());
               this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE1, pp.getParamLIst());
            }
            int key = ps.executeUpdate();
            // executeUpdate returns a non-negative row count, so after any completed update
            // lastQuery is replaced by the diff. This happens even when the count is 0 because no
            // row matched.
            if(key >= 0){ this.lastQuery = this.getShortUpdate(original, o); }
            return key;
         }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
         }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
         }
      }//fin del if original != null
      return -1;
   }//fin del metodo edit()

   /**
    * Always uses UPDATE1, whatever nombre holds, so the stored name is never changed. Like edit,
    * it needs the row to exist first.
    */
   public int edit1(Zonas obj){
      this.lastQuery = "";
      Zonas original = this.find(obj);
      if(original != null){
         Zonas o = obj;
         PreparedStatement ps = null;
         ResultSet rs = null;
         java.sql.Connection conn = persistencia.connect(this.server);
         try{
            ps = conn.prepareStatement(UPDATE1);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEstatus());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdzona());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE1, pp.getParamLIst());
            int key = ps.executeUpdate();
            if(key >= 0){ this.lastQuery = this.getShortUpdate(original, o); }
            return key;
         }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
         }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
         }
      }//fin del if original != null
      return -1;
   }//fin del metodo edit1()

   @Override
   public int remove(Zonas o){
      this.lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      java.sql.Connection conn = persistencia.connect(this.server);
      try{
         ps = conn.prepareStatement(DELETE);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         
         pp.setInt(i++, o.getIdzona());
         this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
         int key = ps.executeUpdate();
         return key;
      }catch(SQLException ex){
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
         return -1;
      }finally{
         DBUtils.close(rs);
         DBUtils.close(ps);
         DBUtils.close(conn);
      }
   }//fin del metodo remove()

   @Override
   public Zonas find(Zonas o){
      this.lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      java.sql.Connection conn = persistencia.connect(this.server);
      try{
         ps = conn.prepareStatement(FIND_BY_ID);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         
         pp.setInt(i++, o.getIdzona());
         this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
         rs = ps.executeQuery();
         // The cursor must be advanced before getEntityFromRS reads any column.
         if(!rs.next()){ return null; }
         o = this.getEntityFromRS(rs);
         return o;
      }catch(SQLException ex){
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
         return null;
      }finally{
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }//fin del metodo find(1)

   @Override
   public java.util.List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
      if(jb == null){ return new ArrayList<>(); }
      this.lastQuery = "";
      ModelMap mm = null;
      List<ModelMap> list = new ArrayList<>();
      PreparedStatement ps = null;
      ResultSet rs = null;
      java.sql.Connection conn = persistencia.connect(this.server);
      try{
         // jb.toString() supplies the SELECT with its joins. WHERE is inserted only when the
         // criteria carry a non-empty value list; otherwise the criteria text is appended as it
         // is.
         if(cb == null){ ps = conn.prepareStatement(jb.toString()); }
         else{
            if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
               ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }else{ ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria()); }
         }
         int i = 1;
         if(cb != null){
            if(cb.getValuesList() != null){
               // Values are bound by position, starting at 1, in the order of the value list. They
               // must line up with the placeholders in getPreparedCriteria.
               for(Object value : cb.getValuesList()){ ps.setObject(i++, value); }
               this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }else{ this.lastQuery = jb.toString() + cb.getPreparedCriteria(); }
         }else{ this.lastQuery = jb.toString(); }
         rs = ps.executeQuery();
         while(rs.next()){
           // Each row starts the chain with index 1, a fresh iterator over the join list and no
           // current join. The first join therefore supplies this table's alias, and later joins
           // hand the same row to their DAOs.
           mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(),null); 
            if(mm != null){ list.add(mm); }
         }
         return list;
      }catch(Exception ex){
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
         return null;
      }finally{
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }//fin del metodo findBy(2)
   
   @Override
   public List<Zonas> findBy(CriteriaBuilder cb){
      this.lastQuery = "";
      Zonas o = null;
      List<Zonas> list = new ArrayList<>();
      PreparedStatement ps = null;
      ResultSet rs = null;
      java.sql.Connection conn = persistencia.connect(this.server);
      try{
         if(cb == null){ ps = conn.prepareStatement(FIND_BY_BASE); }
         else{
            if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
               ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }else{ ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria()); }
         }
         int i = 1;
         if(cb != null){
            if(cb.getValuesList() != null){
               for(Object value : cb.getValuesList()){ ps.setObject(i++, value); }
               this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }else{ this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria(); }
         }else{ this.lastQuery = FIND_BY_BASE; }
         rs = ps.executeQuery();
         while(rs.next()){
            o = this.getEntityFromRS(rs);
            if(o != null){ list.add(o); }
         }
         return list;
      }catch(SQLException ex){
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
         return null;
      }finally{
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }//fin del metodo findBy(1)

   @Override
   public List<Zonas> findAll(){ return this.findBy(null); }

   @Override
   public int getCount(CriteriaBuilder cb, String query){
      this.lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      int rows = 0;
      java.sql.Connection conn = persistencia.connect(this.server);
      try{
         if(cb == null){ ps = conn.prepareStatement(query); }
         else{
            if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
               ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else{ ps = conn.prepareStatement(query + cb.getPreparedCriteria()); }
         }
         int i = 1;
         if(cb != null){
            if(cb.getValuesList() != null){
               for(Object value : cb.getValuesList()){ ps.setObject(i++, value); }
               this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }else{ this.lastQuery = query + cb.getPreparedCriteria(); }
         }else{ this.lastQuery = query; }
         rs = ps.executeQuery();
         if(rs.next()){ rows = rs.getInt(1); }
         return rows;
      }catch(SQLException ex){
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
         return -1;
      }finally{
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }//fin del metodo getCount(2)

   @Override
   public int getCount(CriteriaBuilder cb){ return this.getCount(cb, GET_COUNT); }

   @Override
   public int getCount(){ return this.getCount(null); }

   @Override
   public java.util.Date getCurrentDate(){
      PreparedStatement ps = null;
      ResultSet rs = null;
      java.sql.Connection conn = persistencia.connect(this.server);
      try{
         ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
         rs = ps.executeQuery();
         if(!rs.next()){ return null; }
         java.util.Date o = rs.getTimestamp(1);
         return o;
      }catch(SQLException ex){
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
         return null;
      }finally{
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   @Override
   public Zonas getEntityFromRS(ResultSet rs) throws SQLException{
      Zonas o = null;
      if(rs != null){
         o = new Zonas();
         
         o.setIdzona(rs.getInt("idzona"));
         o.setIdpersonal(rs.getInt("idpersonal"));
         o.setFechacreacion(rs.getDate("fechacreacion"));
         o.setNombre(rs.getString("nombre"));
         o.setEstatus(rs.getInt("estatus"));
         o.setFechamod(rs.getDate("fechamod"));
         o.setHoramod(rs.getTime("horamod"));
         return o;
      }
      return null;
   }

   @Override
   public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
      ModelMap mc = null;
      Zonas o = null;
      if(rs != null && join != null){
         String alias = null;
         if(actual != null){
            alias = actual.getAlias();
         }else{
            if(join.hasNext()){
               Join j = join.next();
               alias = j.getAlias();
            }
         }
         o = new Zonas();
         
         o.setIdzona(rs.getInt(alias + ".idzona"));
         index++;
         o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
         index++;
         o.setFechacreacion(rs.getDate(alias + ".fechacreacion"));
         index++;
         o.setNombre(rs.getString(alias + ".nombre"));
         index++;
         o.setEstatus(rs.getInt(alias + ".estatus"));
         index++;
         o.setFechamod(rs.getDate(alias + ".fechamod"));
         index++;
         o.setHoramod(rs.getTime(alias + ".horamod"));
         index++;
         // If another join remains, its DAO is taken from the injector and called with the same
         // row, iterator and updated index, so each DAO consumes one join. The last link creates
         // the ModelMap, and each level adds its own model under its alias as the calls return.
         if(join.hasNext()){
            Join j = join.next();
            if(j.getDao() == null){
               throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            // The join stores a class, not an instance, so the DAO is built by the injector for
            // every row it maps.
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
         }else{
            mc = new ModelMap(new HashMap<>());
         }
         mc.addModel(alias, o);
      }
      return mc;
   }//fin del metodo getMapFromRS()

   /**
    * Compares the stored row with the edited object and renders an UPDATE that lists only the
    * changed columns, for lastQuery. It is never executed. Integer fields are compared with !=.
    */
   private String getShortUpdate(Zonas before, Zonas after)throws SQLException{
      ArrayList<Object> lista = new ArrayList<>();
      String temp = "UPDATE seminuevos.zonas SET ";
      
      if(before.getIdzona() != after.getIdzona()){ temp += "idzona = ?, "; lista.add(after.getIdzona()); }
      if(before.getIdpersonal() != after.getIdpersonal()){ temp += "idpersonal = ?, "; lista.add(after.getIdpersonal()); }
      // The equals branch handles a non-null "before" value. The else-if catches a null value on
      // one side only; for example, a null stored fechacreacion with a set new one is included.
      // When both are null, the column is skipped.
      if(before.getFechacreacion() != null && !before.getFechacreacion().equals(after.getFechacreacion())){ temp += "fechacreacion = ?, "; lista.add(after.getFechacreacion()); }
      else if(before.getFechacreacion() != after.getFechacreacion() && (before.getFechacreacion() == null || after.getFechacreacion() == null)){ temp += "fechacreacion = ?, "; lista.add(after.getFechacreacion()); }
      if(!before.getNombre().equals(after.getNombre())){ temp += "nombre = ?, "; lista.add(after.getNombre()); }
      if(before.getEstatus() != after.getEstatus()){ temp += "estatus = ?, "; lista.add(after.getEstatus()); }
      if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){ temp += "fechamod = ?, "; lista.add(after.getFechamod()); }
      else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){ temp += "fechamod = ?, "; lista.add(after.getFechamod()); }
      if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){ temp += "horamod = ?, "; lista.add(after.getHoramod()); }
      else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){ temp += "horamod = ?, "; lista.add(after.getHoramod()); }
      
      // Unchanged text means no column differed, so the method returns "". Otherwise it cuts the
      // trailing ", " and adds the key: for example, "SET estatus = ?, " becomes "SET estatus = ?
      // WHERE idzona = ?" with the values [estatus, idzona].
      if(!temp.equals("UPDATE seminuevos.zonas SET ")){
         temp = temp.substring(0, temp.length() - 2);
         temp += " WHERE idzona = ?"; lista.add(after.getIdzona());
         return DBUtils.getQueryFromprepareStatement(temp, lista);
      }
      return "";
   }//fin del metodo getShortUpdate()
   
}//fin de la clase
