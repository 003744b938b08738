/*
 * Reads and writes rows of the clientes.catalogo_aplicacion table over JDBC and maps them to
 * Catalogo_aplicacion objects, or into ModelMap results when rows come from joined queries. Each
 * public operation opens its own connection through Persistencia for the injected server name,
 * binds parameters, runs one statement and closes the result set, statement and connection in
 * finally. SQL errors are logged together with the last SQL text and are not rethrown, so callers
 * receive -1 or null instead. The lastQuery field is state shared by all calls on one instance:
 * most operations reset it and then store the SQL text with its values, so getLastQuery reports
 * only the latest call. edit first calls find to load the stored row, then uses getShortUpdate to
 * replace lastQuery with an update naming only the changed columns.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Catalogo_aplicacion;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements GenericDao for Catalogo_aplicacion; Guice builds instances and supplies the
 * Persistencia and the server name bound as Server13.
 */
public class Catalogo_aplicacionDao implements GenericDao<Catalogo_aplicacion>{
   
   
   protected Persistencia persistencia;
   protected String server;
   /**
    * SQL of the most recent statement, built by DBUtils from the statement and its bound values;
    * empty after construction and at the start of most operations, while getCurrentDate leaves it
    * untouched.
    */
   protected String lastQuery;
   
   private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.catalogo_aplicacion";
   private static final String FIND_BY_BASE = "SELECT * FROM clientes.catalogo_aplicacion";
   private static final String FIND_BY_ID = "SELECT * FROM clientes.catalogo_aplicacion WHERE idaplicacion = ? ";
   /**
    * The first column receives null and is left for the database to fill; create reads it back as
    * a generated key, and its eight binds must follow the table's column order.
    */
   private static final String INSERT = "INSERT INTO clientes.catalogo_aplicacion VALUES (null,?,?,?,?,?,?,?,?)";
   private static final String DELETE = "DELETE FROM clientes.catalogo_aplicacion WHERE idaplicacion = ? ";
   /**
    * Sets every non-key column even when unchanged; edit binds the nine values in exactly this
    * order, with idaplicacion last for the WHERE.
    */
   private static final String UPDATE = "UPDATE clientes.catalogo_aplicacion SET nombre = ?, estatus = ?, idpersonalalta = ?, idpersonalmod = ?, fechamod = ?, horamod = ?, fecha = ?, hora = ? WHERE idaplicacion = ?";

  
   @Inject
   public Catalogo_aplicacionDao(Persistencia persistencia, @Named("Server13")String server){
      this.lastQuery = "";
      this.persistencia = persistencia; 
      this.server = server;
   }   
   
   public String getLastQuery(){
     return lastQuery;
   }

   @Override
   public long create (Catalogo_aplicacion o){
      this.lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try {
         // RETURN_GENERATED_KEYS is required so that getGeneratedKeys below returns the new row's
         // id.
         ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         pp.setString(i++,o.getNombre());
         pp.setInt(i++,o.getEstatus());
         pp.setInt(i++,o.getIdpersonalalta());
         pp.setInt(i++,o.getIdpersonalmod());
         // java.util.Date values become java.sql.Date or Time through their epoch milliseconds; a
         // null field is bound as null.
         pp.setDate(i++,o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
         pp.setTime(i++,o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
         pp.setDate(i++,o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
         pp.setTime(i++,o.getHora() != null ? new Time(o.getHora().getTime()) : null);
         this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
         // key starts as the affected row count and is replaced by the generated key when the
         // driver returns one, so an insert that produced id 57 returns 57, otherwise the count
         // (normally 1).
         long key = ps.executeUpdate();
         rs = ps.getGeneratedKeys();
         if (rs.next()) {
           key = rs.getLong(1);
         }
         return key;
      } catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,this.lastQuery,Thread.currentThread().getStackTrace());
         // -1 marks failure; the exception is only logged.
         return -1;
      } finally {
         DBUtils.close(rs);
         DBUtils.close(ps);
         DBUtils.close(conn);
      }
   }

   @Override
   public int edit(Catalogo_aplicacion obj)  {
      this.lastQuery = "";
      // The stored row is loaded by id first; when none exists no UPDATE runs and -1 is returned,
      // and when one exists it serves as the before image for getShortUpdate.
      Catalogo_aplicacion original = find(obj);
      Catalogo_aplicacion o;
      if(original != null){
         o = obj;
         PreparedStatement ps = null;
         ResultSet rs = null;
         Connection conn = this.persistencia.connect(this.server);
         try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++,o.getNombre());
            pp.setInt(i++,o.getEstatus());
            pp.setInt(i++,o.getIdpersonalalta());
            pp.setInt(i++,o.getIdpersonalmod());
            pp.setDate(i++,o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++,o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setDate(i++,o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++,o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setInt(i++,o.getIdaplicacion());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            // Number of rows matched by the id, which is 0 if the row was deleted between find and
            // this update.
            int key = ps.executeUpdate();
            if(key >= 0)
               this.lastQuery = getShortUpdate(original, o); 
            return key;
         } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,this.lastQuery,Thread.currentThread().getStackTrace());
         } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
         }
      }
      return -1;
   }

   @Override
   public int remove(Catalogo_aplicacion o){
      this.lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try {
         ps = conn.prepareStatement(DELETE);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         // Only the id of o is used; the result is the number of rows deleted, 0 when the id does
         // not exist.
         pp.setInt(i++,o.getIdaplicacion());
         this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
         int key = ps.executeUpdate();
         return key;
      } catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,this.lastQuery,Thread.currentThread().getStackTrace());
      } finally {
         DBUtils.close(rs);
         DBUtils.close(ps);
         DBUtils.close(conn);
      }
      return -1;
   }
   
   @Override
   public Catalogo_aplicacion find(Catalogo_aplicacion o){
      this.lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try {
         ps = conn.prepareStatement(FIND_BY_ID);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         pp.setInt(i++,o.getIdaplicacion());
         this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
         rs = ps.executeQuery();
         if (rs.next()) {
            o = getEntityFromRS(rs);
            return o;
         }
      } catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,this.lastQuery,Thread.currentThread().getStackTrace());
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
      return null;
   }
   
   @Override
   public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
      if(jb == null)
         return new ArrayList<>();
      this.lastQuery = "";
      ModelMap mm = null;
      List<ModelMap> list = new ArrayList<>();
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try {
         if(cb == null)
            ps = conn.prepareStatement(jb.toString());
         else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            ps = conn.prepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria());
         else
            ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

         int i = 1;
         if(cb != null){
            if(cb.getValuesList() != null){
               for(Object value : cb.getValuesList())
                  ps.setObject(i++, value);
               
               this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
            }else
               this.lastQuery = jb.toString() + cb.getPreparedCriteria();
         }else
            this.lastQuery = jb.toString();
         rs = ps.executeQuery();
         while (rs.next()) {
            // A fresh iterator over the join list is passed for each row so the first join again
            // supplies this DAO's alias; the returned ModelMap holds one model per joined alias.
            mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
            if(mm != null)
               list.add(mm);
         }
         return list;
      } catch (Exception ex) {
         LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,this.lastQuery,Thread.currentThread().getStackTrace());
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
      // null signals an error, whereas a query that matches nothing returns an empty list.
      return null;
   }
      
   @Override
   public List<Catalogo_aplicacion> findBy(CriteriaBuilder cb){
      this.lastQuery = "";
      Catalogo_aplicacion o = null;
      List<Catalogo_aplicacion> list = new ArrayList<>();
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try {
         if(cb == null)
            ps = conn.prepareStatement(FIND_BY_BASE);
         else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria());
         else
            ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

         int i = 1;
         if(cb != null){
            if(cb.getValuesList() != null){
               for(Object value : cb.getValuesList())
                  ps.setObject(i++, value);
               
               this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
            }else
               this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
         }else
            this.lastQuery = FIND_BY_BASE;
         rs = ps.executeQuery();
         while (rs.next()) {
            o = getEntityFromRS(rs);
            if(o != null)
               list.add(o);
         }
         return list;
      } catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,this.lastQuery,Thread.currentThread().getStackTrace());
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
      return null;
   }
   
   @Override
   public List<Catalogo_aplicacion> findAll(){
      return this.findBy(null);
   }

   @Override
   public int getCount(CriteriaBuilder cb, String query){
      this.lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      int rows = 0;
      Connection conn = this.persistencia.connect(this.server);
      try {
         if(cb == null)
            ps = conn.prepareStatement(query);
         else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            ps = conn.prepareStatement(query + " WHERE "+cb.getPreparedCriteria());
         else
            ps = conn.prepareStatement(query + cb.getPreparedCriteria());

         int i = 1;
         if(cb != null){
            if(cb.getValuesList() != null){
               for(Object value : cb.getValuesList())
                  ps.setObject(i++, value);
               
               this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
            }else
               this.lastQuery = query + cb.getPreparedCriteria();
         }else
            this.lastQuery = query;
         rs = ps.executeQuery();
         if(rs.next())
            rows = rs.getInt(1);
         return rows;
      } catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,this.lastQuery,Thread.currentThread().getStackTrace());
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
      return -1;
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
      Connection conn = this.persistencia.connect(this.server);
      try {
         ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
         rs = ps.executeQuery();
         java.util.Date o;
         if(rs.next()){
            o = rs.getTimestamp(1);
            return o;
         }
   
      } catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
      return null;
   }
   
   @Override
   public Catalogo_aplicacion getEntityFromRS(ResultSet rs) throws SQLException{
      Catalogo_aplicacion o = null;
      if(rs != null){
         o = new Catalogo_aplicacion();
         o.setIdaplicacion(rs.getInt("idaplicacion"));
         o.setNombre(rs.getString("nombre"));
         o.setEstatus(rs.getInt("estatus"));
         o.setIdpersonalalta(rs.getInt("idpersonalalta"));
         o.setIdpersonalmod(rs.getInt("idpersonalmod"));
         o.setFechamod(rs.getDate("fechamod"));
         o.setHoramod(rs.getTime("horamod"));
         o.setFecha(rs.getDate("fecha"));
         o.setHora(rs.getTime("hora"));

         return o;
      }
      return null;
   }

   @Override
   public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
      ModelMap mc = null;
      Catalogo_aplicacion o = null;
      if(rs != null && join != null){
         String alias = null;
         if(actual != null)
            alias = actual.getAlias();
         else if(join.hasNext()){
            Join j = join.next();
            alias = j.getAlias();
         }
         // Componemos el objeto actual
         o = new Catalogo_aplicacion();
         o.setIdaplicacion(rs.getInt(alias+".idaplicacion"));
         // index advances once per column read, nine in all, so the next DAO receives the position
         // after this entity's columns.
         index++;
         o.setNombre(rs.getString(alias+".nombre"));
         index++;
         o.setEstatus(rs.getInt(alias+".estatus"));
         index++;
         o.setIdpersonalalta(rs.getInt(alias+".idpersonalalta"));
         index++;
         o.setIdpersonalmod(rs.getInt(alias+".idpersonalmod"));
         index++;
         o.setFechamod(rs.getDate(alias+".fechamod"));
         index++;
         o.setHoramod(rs.getTime(alias+".horamod"));
         index++;
         o.setFecha(rs.getDate(alias+".fecha"));
         index++;
         o.setHora(rs.getTime(alias+".hora"));
         index++;

         // Validamos si existe otro join
         if(join.hasNext()){
            Join j = join.next();
            // A join without a DAO class aborts mapping of the whole row; findBy catches this,
            // logs it and returns null.
            if(j.getDao() == null)
               throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            // The DAO for the next join is obtained from the Guice injector by class and fills the
            // ModelMap recursively.
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
         }else{
            // No hay mas join, debemos crear el objeto modelmap
            mc = new ModelMap(new HashMap<>());
         }
         mc.addModel(alias, o);
      }
      return mc;
   }
   
   /**
    *  Retorna una sentencia update con solo los campos que fueron modificados
    *  @param before El objeto como era antes de ser modificado
    *  @param after El objeto como quedo despues de ser modificado
    *  @return String Sentencia SQL de update
    */
   private String getShortUpdate(Catalogo_aplicacion before, Catalogo_aplicacion after) throws SQLException{
      // SET fragments go into temp and their values into lista in the same order, so each
      // placeholder matches its value by position.
      ArrayList<Object> lista = new ArrayList<>();
      String temp = "UPDATE clientes.catalogo_aplicacion SET ";
      // edit looked up before by after's id, so this comparison normally finds them equal and adds
      // nothing.
      if(before.getIdaplicacion() != after.getIdaplicacion()){
            temp = temp + "idaplicacion = ?, ";
            lista.add(after.getIdaplicacion());
      }
      if(!before.getNombre().equals(after.getNombre())){
            temp = temp + "nombre = ?, ";
            lista.add(after.getNombre());
      }
      if(before.getEstatus() != after.getEstatus()){
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
      }
      if(before.getIdpersonalalta() != after.getIdpersonalalta()){
            temp = temp + "idpersonalalta = ?, ";
            lista.add(after.getIdpersonalalta());
      }
      if(before.getIdpersonalmod() != after.getIdpersonalmod()){
            temp = temp + "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
      }
      // Nullable dates need two checks: the first catches a non-null before value that differs,
      // including after being null; the else branch catches before null with after set. When both
      // are null neither branch adds the column.
      if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
      }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
      }
      if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
      }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
      }
      if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp = temp + "fecha = ?, ";
            lista.add(after.getFecha());
      }else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp = temp + "fecha = ?, ";
            lista.add(after.getFecha());
      }
      if(before.getHora() != null && !before.getHora().equals(after.getHora())){
            temp = temp + "hora = ?, ";
            lista.add(after.getHora());
      }else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
            temp = temp + "hora = ?, ";
            lista.add(after.getHora());
      } 
      // Returning an empty string when no column changed leaves lastQuery empty after an edit that
      // altered nothing.
      if(temp.equals("UPDATE clientes.catalogo_aplicacion SET "))
         return "";
      // Removes the trailing ", " left by the last fragment.
      temp = temp.substring(0, temp.length() - 2);
      temp = temp + " WHERE idaplicacion = ?";
         // The id goes last to match the WHERE placeholder appended just above.
         lista.add(after.getIdaplicacion());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
   }   

}
