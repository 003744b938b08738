/*
 * Reads and writes rows of the camiones.destinoscircuito table, whose rows are addressed by the
 * pair idoficina and idciudad. Every query method opens its own connection through
 * persistencia.connect(server), binds values in column order, records the filled-in SQL in
 * lastQuery and closes the statement, result set and connection in finally. SQL errors are logged
 * together with lastQuery and reported as -1 or null instead of being thrown. edit calls find to
 * load the stored row first, then swaps lastQuery for an UPDATE listing only the changed columns.
 * The join variant of findBy passes each row through getMapFromRS, which hands off to the next
 * joined DAO obtained from the injector.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Destinoscircuito;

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

@SuppressWarnings({"unchecked", "rawtypes"})
public class DestinoscircuitoDao implements GenericDao<Destinoscircuito>{
   protected Persistencia persistencia;
   protected String server;
   // Text of the most recent statement, kept on the instance and read through getLastQuery; most
   // methods reset it to empty on entry, so it only describes the latest call on this object.
   protected String lastQuery  = "";
   private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.destinoscircuito";
   private static final String FIND_BY_BASE = "SELECT * FROM camiones.destinoscircuito";
   private static final String FIND_BY_ID = "SELECT * FROM camiones.destinoscircuito WHERE idoficina = ? AND idciudad = ? ";
   // The six placeholders depend on the table's column order, since no column list is given;
   // create binds idoficina, idciudad, estatus, idpersonal, fechamod, horamod in that order.
   private static final String INSERT = "INSERT INTO camiones.destinoscircuito VALUES (?,?,?,?,?,?)";
   private static final String DELETE = "DELETE FROM camiones.destinoscircuito WHERE idoficina = ? AND idciudad = ? ";
   // Only the four non-key columns are set, and the two key columns come last in the WHERE clause,
   // so edit binds them at positions 5 and 6.
   private static final String UPDATE = "UPDATE camiones.destinoscircuito SET estatus = ?, idpersonal = ?, fechamod = ?," +
" horamod = ? WHERE idoficina = ? AND idciudad = ?";

   // The "Server13" name picks which server string persistencia.connect receives for every query
   // in this class.
   @Inject
   public DestinoscircuitoDao(Persistencia persistencia, @Named("Server13") String server){
      this.persistencia = persistencia;
      this.server = server;
   }

   public String getLastQuery(){
      return lastQuery ;
   }
    
   @Override
   public long create(Destinoscircuito o) {
      lastQuery  = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {

      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
pp.setString(i++, o.getIdoficina());
pp.setInt(i++, o.getIdciudad());
pp.setInt(i++, o.getEstatus());
pp.setInt(i++, o.getIdpersonal());
// Dates and times are converted to their java.sql types, and a null field is bound as a null
// parameter.
pp.setDate(i++, ((o.getFechamod()!= null)? new java.sql.Date(o.getFechamod().getTime()) : null));
pp.setTime(i++,  ((o.getHoramod()!= null)? new java.sql.Time(o.getHoramod().getTime()) : null));
// The statement text is rendered before executing so that a failure log shows the values that were
// sent.
lastQuery  = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
         long key = ps.executeUpdate();
         
         return key;
      } catch (SQLException ex) {
          
          LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
         return -1;
      } finally {
         DBUtils.close(rs);
         DBUtils.close(ps);
         DBUtils.close(conn);
      }
   }   
   
   @Override
   public int edit(Destinoscircuito obj) {
      lastQuery  = "";
      // Looks up the stored row by the new object's keys; if none is found, or the lookup fails,
      // no UPDATE runs and -1 is returned.
      Destinoscircuito original = this.find(obj);
      if(original != null){
Destinoscircuito o = obj;
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try {

ps = conn.prepareStatement(UPDATE);
PreparedParams pp = new PreparedParams(ps);
int i = 1;
pp.setInt(i++, o.getEstatus());
pp.setInt(i++, o.getIdpersonal());
pp.setDate(i++, ((o.getFechamod()!= null)? new java.sql.Date(o.getFechamod().getTime()) : null));
pp.setTime(i++, ((o.getHoramod()!= null)? new java.sql.Time(o.getHoramod().getTime()) : null));
pp.setString(i++, o.getIdoficina());
pp.setInt(i++, o.getIdciudad());
lastQuery  = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
// key is the number of updated rows and can be 0 if the row disappeared after find.
int key = ps.executeUpdate();
   // executeUpdate never returns a negative count on success, so after any successful update
   // lastQuery becomes the short diff; it is the empty string when no column changed.
   if(key >= 0){
      lastQuery  = getShortUpdate(original, o);
   }
 
return key;
} catch (SQLException ex) {
    
    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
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
   public int remove(Destinoscircuito o) {
      lastQuery  = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {

      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
pp.setString(i++, o.getIdoficina());
pp.setInt(i++, o.getIdciudad());
lastQuery  = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
         int key = ps.executeUpdate();

         return key;
      } catch (SQLException ex) {
          
          LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
         return -1;
      } finally {
         DBUtils.close(rs);
         DBUtils.close(ps);
         DBUtils.close(conn);
      }
   }

   @Override
   public Destinoscircuito find(Destinoscircuito o) {
      lastQuery  = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {

      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
pp.setString(i++, o.getIdoficina());
pp.setInt(i++, o.getIdciudad());
lastQuery  = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
         rs = ps.executeQuery();

         // Only the first matching row is read; an empty result gives null, the same value the
         // error path returns.
         if(!rs.next()){
            return null;
         }
         // The caller's argument is not modified; a fresh entity built from the row is returned.
         o = getEntityFromRS(rs);
      
         return o;
      } catch (SQLException ex) {
          
          LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
         return null;
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   @Override
   public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
      // With no JoinBuilder there is nothing to select from, so an empty list comes back without
      // touching the database or lastQuery.
      if(jb == null){
         return new ArrayList<ModelMap>();
      }

      lastQuery  = "";
      ModelMap mm = null;
      List<ModelMap> list = new ArrayList<ModelMap>();
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
         if(cb == null){
            ps = conn.prepareStatement(jb.toString());
         }else{
            // " WHERE " is inserted only when the criteria carry bind values; otherwise the
            // criteria text is appended directly after the join SQL.
            if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
               ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }else{
               ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
         }
         
         int i = 1;
         if(cb != null){
            if(cb.getValuesList() != null){
               // Values are bound in list order starting at position 1, so they must match the
               // order of the ? marks in getPreparedCriteria.
               for (Object value : cb.getValuesList()) {
                  ps.setObject(i++, value);
               }
               lastQuery  = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }else{
               lastQuery  = jb.toString() + cb.getPreparedCriteria();
            }
         }else{
            lastQuery  = jb.toString();
         }
         rs = ps.executeQuery();
         while(rs.next()){
            // Each row gets a fresh iterator over the join list starting at index 1, so the first
            // join's alias always labels this table's columns.
            mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
            if(mm != null){
              list.add(mm);
            }
         }
         return list;
      } catch(Exception ex){
          
          LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
         return null;
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   @Override
   public List<Destinoscircuito> findBy(CriteriaBuilder cb) {
      lastQuery  = "";
      Destinoscircuito o = null;
      List<Destinoscircuito> list = new ArrayList<Destinoscircuito>();
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
         if(cb == null){
            ps = conn.prepareStatement(FIND_BY_BASE);
         }else{
            if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
               ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }else{
               ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
         }

         int i = 1;
         if(cb != null){
            if(cb.getValuesList() != null){
               for (Object value : cb.getValuesList()) {
                   ps.setObject(i++, value);
               }
               lastQuery  = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }else{
               lastQuery  = FIND_BY_BASE + cb.getPreparedCriteria();
            }
         }else{
            lastQuery  = FIND_BY_BASE;
         }

         rs = ps.executeQuery();
         while(rs.next()){
            o = getEntityFromRS(rs);
            if(o != null){
               list.add(o);
            }
         }
         return list;
      } catch(SQLException ex){
          
          LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
         return null;
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   @Override
   public List<Destinoscircuito> findAll() {
      // Null criteria make findBy run the bare SELECT * with no WHERE clause.
      return this.findBy(null);
   }

   @Override
   public int getCount(CriteriaBuilder cb, String query) {
      lastQuery  = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      int rows = 0;
      Connection conn = persistencia.connect(server);
      try {
         if(cb == null){
            ps = conn.prepareStatement(query);
         }else{
            if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
               ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else{
               ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
         }

         int i = 1;
         if(cb != null){
            if(cb.getValuesList() != null){
               for (Object value : cb.getValuesList()) {
                  ps.setObject(i++, value);
               }
               lastQuery  = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }else{
               lastQuery  = query + cb.getPreparedCriteria();
            }
         }else{
            lastQuery  = query;
         }
         rs = ps.executeQuery();
         if(rs.next()){
            rows = rs.getInt(1);
         }

         return rows;
      } catch(SQLException ex){
          
          LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
          return -1;
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   @Override
   public int getCount(CriteriaBuilder cb) {
      return this.getCount(cb, GET_COUNT);
   }

   @Override
   public int getCount() {
      return this.getCount(null);
   }

   @Override
   public java.util.Date getCurrentDate() {
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
         ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
         rs = ps.executeQuery();
         if(!rs.next()){
            return null;
         }

         // The Timestamp is returned as is, since java.sql.Timestamp is a subclass of
         // java.util.Date.
         java.util.Date o = rs.getTimestamp(1);
         return o;
      } catch(SQLException ex){
          
          LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP" , Thread.currentThread().getStackTrace());
         return null;
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   @Override
   public Destinoscircuito getEntityFromRS(ResultSet rs) throws SQLException {
      Destinoscircuito o = null;
      if(rs != null){

         o = new Destinoscircuito();
         o.setIdoficina(rs.getString("idoficina"));
         o.setIdciudad(rs.getInt("idciudad"));
         o.setEstatus(rs.getInt("estatus"));
         o.setIdpersonal(rs.getInt("idpersonal"));
         o.setFechamod(rs.getDate("fechamod"));
         o.setHoramod(rs.getTime("horamod"));
      }
      return o;
   }

   @Override
   public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
      ModelMap mc = null;
      Destinoscircuito o = null;
      if(rs != null && join != null){
         String alias = null;
         // When another DAO in the chain passes its Join as actual, that alias is used; at the
         // start of the chain the alias comes from the first element of the iterator.
         if(actual != null){
            alias = actual.getAlias();
         }else if(join.hasNext()){
            Join j = join.next();
            alias = j.getAlias();
         }
         o = new Destinoscircuito();
         // Columns are read by alias-qualified labels, so the JoinBuilder SQL must expose names
         // such as "d.idoficina" for alias d.
         o.setIdoficina(rs.getString(alias + ".idoficina"));
         // index counts the six columns consumed and is handed to the next DAO; the reads here use
         // labels, not index.
         index++;
         o.setIdciudad(rs.getInt(alias + ".idciudad"));
         index++;
         o.setEstatus(rs.getInt(alias + ".estatus"));
         index++;
         o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
         index++;
         o.setFechamod(rs.getDate(alias + ".fechamod"));
         index++;
         o.setHoramod(rs.getTime(alias + ".horamod"));
         index++;
         // Example with joins [d, o]: this call reads d's columns, gets o's DAO from the injector,
         // and that DAO reads o's columns and creates the map; d's entity is then added to that
         // same map, so one ModelMap holds every joined model.
         if(join.hasNext()){
            Join j = join.next();
            if(j.getDao() == null){
               // Every join after the first must name its DAO class, because the DAO is
               // instantiated from it to read that join's columns.
               throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
         }else{
            // The last DAO in the chain creates the empty map that the earlier DAOs fill as the
            // recursion unwinds.
            mc = new ModelMap(new HashMap<>());
         }
         mc.addModel(alias, o);
      }
      return mc;
   }

   // Builds an UPDATE, with values filled in, listing only the columns whose values differ between
   // the stored row and the new object; before.getIdoficina() must be non-null.
   private String getShortUpdate(Destinoscircuito before, Destinoscircuito after) throws SQLException{
      ArrayList<Object> lista = new ArrayList<Object>();
      String temp = "UPDATE camiones.destinoscircuito SET ";
      if(!before.getIdoficina().equals(after.getIdoficina())){
         temp += "idoficina = ?, ";
         lista.add(after.getIdoficina());
      }
      if(before.getIdciudad() != after.getIdciudad()){
         temp += "idciudad = ?, ";
         lista.add(after.getIdciudad());
      }
      if(before.getEstatus() != after.getEstatus()){
         temp += "estatus = ?, ";
         lista.add(after.getEstatus());
      }
      if(before.getIdpersonal() != after.getIdpersonal()){
         temp += "idpersonal = ?, ";
         lista.add(after.getIdpersonal());
      }
      // The first branch covers a non-null stored date that differs, including a new null; the
      // else-if covers a stored null with a new non-null value. When both are null, neither branch
      // adds the column.
      if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
         temp += "fechamod = ?, ";
         lista.add(after.getFechamod());
      }else if((before.getFechamod() != after.getFechamod()) && ((before.getFechamod() == null || after.getFechamod() == null))){
         temp += "fechamod = ?, ";
         lista.add(after.getFechamod());
      }
      if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
         temp += "horamod = ?, ";
         lista.add(after.getHoramod());
      }else if((before.getHoramod() != after.getHoramod()) && ((before.getHoramod() == null || after.getHoramod() == null))){
         temp += "horamod = ?, ";
         lista.add(after.getHoramod());
      }

      // If any column was added, the trailing ", " is cut off and the WHERE clause is bound to the
      // new object's keys; with no differences the result is "".
      if(!temp.equals("UPDATE camiones.destinoscircuito SET ")){
         temp = temp.substring(0, temp.length()-2);
         temp += " WHERE idoficina = ? AND idciudad = ?";
         lista.add(after.getIdoficina());
         lista.add(after.getIdciudad());
         return DBUtils.getQueryFromprepareStatement(temp, lista);
      }
      return "";

   }
   
}
