/*
 * Reads and writes rows of the bitacorasinhouse.personal_permiso_clientes table over JDBC, one row
 * mapping to one Personal_permiso_clientes. The methods that run SQL each open a connection
 * through persistencia for the injected server name, bind parameters through PreparedParams and
 * close the result set, statement and connection in finally. Most of them record the statement
 * with its values filled in as lastQuery, which is logged on failure. SQLExceptions are logged and
 * returned as -1 or null. The join variant of findBy passes one result set along a chain of DAOs,
 * each resolved through the injector, to build one ModelMap per row.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Personal_permiso_clientes;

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

public class Personal_permiso_clientesDao implements GenericDao<Personal_permiso_clientes>
{

   /**
    * Source of connections; every SQL-running method asks it for a fresh connection to server.
    */
   protected Persistencia persistencia;
   protected String server;
   /**
    * Most methods reset this to "" and then set it to the filled-in SQL before executing, so a
    * failure log shows the statement that failed; getLastQuery exposes it afterwards.
    */
   protected String lastQuery = "";
   /**
    * Chooses between INSERT and INSERT IGNORE in create; stays false until setIGNORE is called.
    */
   protected boolean IGNORE = false;

   private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.personal_permiso_clientes";

   private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.personal_permiso_clientes";

   private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.personal_permiso_clientes WHERE id_personal_permiso_cliente = ? ";


   /**
    * No column list, so the six placeholders must follow the table's column order after the id;
    * the leading null leaves the id to the database, which create reads back as a generated key.
    */
   private static final String INSERT = "INSERT INTO bitacorasinhouse.personal_permiso_clientes VALUES (null,?,?,?,?,?,?)";

   /**
    * MySQL's INSERT IGNORE skips a row that would violate a unique key instead of raising an
    * error, so create can succeed with no row written.
    */
   private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.personal_permiso_clientes VALUES (null,?,?,?,?,?,?)";

   private static final String DELETE = "DELETE FROM bitacorasinhouse.personal_permiso_clientes WHERE id_personal_permiso_cliente = ? ";

   /**
    * The seventh placeholder is the id in the WHERE clause, so edit binds the id last.
    */
   private static final String UPDATE = "UPDATE bitacorasinhouse.personal_permiso_clientes SET id_personal = ?, id_cliente_inhouse = ?, fecha_alta = ?, fecha_baja = ?, status = ?, id_personal_mod = ? WHERE id_personal_permiso_cliente = ?";

   @Inject
   public Personal_permiso_clientesDao(Persistencia persistencia, @Named("Server23") String server)
   {
      this.persistencia = persistencia;
      this.server = server;
      IGNORE = false;
   }

   public String getLastQuery() { return lastQuery; }

   /**
    * Returns the generated id, or the affected-row count if the driver returns no key row, or -1
    * on SQLException. Example: an insert given id 57 returns 57 rather than the count 1.
    */
   @Override
   public long create(Personal_permiso_clientes o)
   {
      lastQuery = "";

      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);

      try{

         if(isIGNORE())
            ps = conn.prepareStatement(INSERT_IGNORE,Statement.RETURN_GENERATED_KEYS);
         else
            ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);

         PreparedParams pp = new PreparedParams(ps);
         int i = 1;

         pp.setInt(i++,o.getId_personal());

         pp.setInt(i++,o.getId_cliente_inhouse());

         // A null date is bound as SQL NULL instead of being dereferenced; otherwise the
         // java.util.Date is converted through its epoch milliseconds.
         pp.setDate(i++, o.getFecha_alta()!= null ? new java.sql.Date(o.getFecha_alta().getTime()) : null );

         pp.setDate(i++, o.getFecha_baja()!= null ? new java.sql.Date(o.getFecha_baja().getTime()) : null );

         pp.setInt(i++,o.getStatus());

         pp.setInt(i++,o.getId_personal_mod());

         // Set before executeUpdate so that the catch block can log the exact insert that failed.
         if(isIGNORE())
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE,pp.getParamLIst());
         else
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());

         // key holds the row count at first and is replaced only when a generated key comes back.
         long key = ps.executeUpdate();
         rs = ps.getGeneratedKeys();
         if(rs.next())
            key = rs.getLong(1);

         return key;

      } catch (SQLException ex) {
         LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
         return -1;
      }finally {
         DBUtils.close(rs);
         DBUtils.close(ps);
         DBUtils.close(conn);
      }
   }

   /**
    * Loads the stored row first; if find returns null (no such id or a query error) nothing is
    * updated and -1 comes back. Otherwise every column is overwritten from obj and the number of
    * affected rows is returned.
    */
   @Override
   public int edit(Personal_permiso_clientes obj)
   {
      lastQuery = "";

      Personal_permiso_clientes original = find(obj);
      if(original != null)
      {
         Personal_permiso_clientes o = obj;

         PreparedStatement ps = null;
         ResultSet rs = null;
         Connection conn = persistencia.connect(server);
         try{

            ps = conn.prepareStatement(UPDATE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++,o.getId_personal());

            pp.setInt(i++,o.getId_cliente_inhouse());

            pp.setDate(i++, o.getFecha_alta()!= null ? new java.sql.Date(o.getFecha_alta().getTime()) : null );

            pp.setDate(i++, o.getFecha_baja()!= null ? new java.sql.Date(o.getFecha_baja().getTime()) : null );

            pp.setInt(i++,o.getStatus());

            pp.setInt(i++,o.getId_personal_mod());

            // Bound last to match the WHERE placeholder of UPDATE.
            pp.setInt(i++,o.getId_personal_permiso_cliente());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());

            int key = ps.executeUpdate();

            // An update count is zero or more, so after any successful execute lastQuery is
            // replaced by the diff against the stored row, which is "" when no column differs.
            if (key >= 0)
               lastQuery = getShortUpdate(original,o);

            return key;

         } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
         }finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
         }
      }
      return -1;
   }

   /**
    * Only the id of o is read; returns the number of rows deleted, 0 when the id does not exist,
    * -1 on SQLException.
    */
   @Override
   public int remove(Personal_permiso_clientes o)
   {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);

      try{
         ps = conn.prepareStatement(DELETE);

         PreparedParams pp = new PreparedParams(ps);
         int i = 1;

         pp.setInt(i++,o.getId_personal_permiso_cliente());

         lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());

         int key = ps.executeUpdate();

         return key;

      } catch (SQLException ex) {
         LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
         return -1;
      }finally {
         DBUtils.close(rs);
         DBUtils.close(ps);
         DBUtils.close(conn);
      }
   }

   /**
    * Only the id of o is read; on a hit a new entity built from the row is returned, not o. A
    * missing row and a query error both give null.
    */
   @Override
   public Personal_permiso_clientes find(Personal_permiso_clientes o)
   {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);

      try
      {
         ps = conn.prepareStatement(FIND_BY_ID);

         PreparedParams pp = new PreparedParams(ps);
         int i = 1;

         pp.setInt(i++,o.getId_personal_permiso_cliente());

         lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());

         rs = ps.executeQuery();
         if (rs.next())
         {
            o = getEntityFromRS(rs);
         }
         else
            return null;

      } catch (SQLException ex) {
         LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
         return null;
      }finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
      return o;
   }

   /**
    * A null JoinBuilder gives an empty list without querying. The join's SQL is the base; " WHERE
    * " is inserted only when the criteria has values, otherwise the criteria text is appended
    * as-is, so it must carry its own keyword and spacing.
    */
   @Override
   public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
   {
      if(jb == null)
         return new ArrayList<>();

      lastQuery = "";
      ModelMap mm = null;

      List<ModelMap> list = new ArrayList<>();
      PreparedStatement ps = null;
      ResultSet rs = null;

      Connection conn = persistencia.connect(server);

      try{

         if(cb == null)
            ps = conn.prepareStatement(jb.toString());
         else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
         else
            ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());

         int i = 1;
         if(cb == null){
            lastQuery = jb.toString();
         }
         else{
            if(cb.getValuesList() != null)
            {
               // Values are bound in list order, so they must match the order of the placeholders
               // in getPreparedCriteria.
               for(Object value : cb.getValuesList())
                  ps.setObject(i++,value);

               lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
            }
            else
               lastQuery = jb.toString()+cb.getPreparedCriteria();
         }

         rs = ps.executeQuery();
         while(rs.next()){
            // Each row starts at column index 1 with a fresh iterator over the join list, so the
            // first join's alias is used for this table's columns.
            mm = this.getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
            if(mm != null)
               list.add(mm);
         }

         return list;

      } catch (Exception ex) {
         LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
         return null;
      }finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   /**
    * Same query-building rule as the join variant, over SELECT * of this table; each row becomes
    * an entity via getEntityFromRS. Returns null on SQLException.
    */
   @Override
   public List<Personal_permiso_clientes> findBy(CriteriaBuilder cb)
   {
      lastQuery = "";
      Personal_permiso_clientes o = null;

      List<Personal_permiso_clientes> list = new ArrayList<>();
      PreparedStatement ps = null;
      ResultSet rs = null;

      Connection conn = persistencia.connect(server);

      try{

         if(cb == null)
            ps = conn.prepareStatement(FIND_BY_BASE);
         else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
         else
            ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());

         int i = 1;
         if(cb == null){
            lastQuery = FIND_BY_BASE;
         }else{
            if(cb.getValuesList() != null)
            {
               for(Object value : cb.getValuesList())
                  ps.setObject(i++,value);

               lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
            }else
               lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
         }

         rs = ps.executeQuery();
         while(rs.next()){
            o = getEntityFromRS(rs);
            if(o != null)
               list.add(o);
         }

         return list;

      } catch (SQLException ex) {
         LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
         return null;
      }finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   /**
    * A null criteria makes findBy run FIND_BY_BASE with no WHERE, returning every row.
    */
   @Override
   public List<Personal_permiso_clientes> findAll()
   {
      return findBy(null);
   }

   /**
    * query is the count statement that criteria are appended to. Returns the first column of the
    * first row, 0 if no row comes back, -1 on SQLException.
    */
   @Override
   public int getCount(CriteriaBuilder cb, String query)
   {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      int rows = 0;

      Connection conn = persistencia.connect(server);

      try{

         if(cb == null)
            ps = conn.prepareStatement(query);
         else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
         else
            ps = conn.prepareStatement(query+cb.getPreparedCriteria());

         int i = 1;
         if(cb == null){
            lastQuery = query;
         }
         else{
            if(cb.getValuesList() != null)
            {
               for(Object value : cb.getValuesList())
                  ps.setObject(i++,value);

               lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
            }
            else
               lastQuery = query+cb.getPreparedCriteria();
         }

         rs = ps.executeQuery();
         if(rs.next())
            rows = rs.getInt(1);

         return rows;

      } catch (SQLException ex) {
         LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
         return -1;
      }finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   /**
    * Counts rows of this table only, through GET_COUNT.
    */
   @Override
   public int getCount(CriteriaBuilder cb)
   {
      return getCount(cb,GET_COUNT);
   }

   @Override
   public int getCount()
   {
      return getCount(null);
   }

   /**
    * Reads the database server's clock, not the JVM's; lastQuery is left unchanged and null is
    * returned on error or an empty result.
    */
   @Override
   public java.util.Date getCurrentDate()
   {
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);

      try{
         ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
         rs = ps.executeQuery();
         if(!rs.next())
            return null;

         java.util.Date o = rs.getTimestamp(1);

         return o;
      } catch (SQLException ex) {
         LoggerUtils.printLog(getClass(),Level.SEVERE,ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
         return null;
      }finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }


   /**
    * Reads the current row by column name, so the caller must already have advanced rs with next.
    * Under JDBC, an SQL NULL in an int column reads as 0 and in a date column as null.
    */
   @Override
   public Personal_permiso_clientes getEntityFromRS(ResultSet rs) throws SQLException
   {
      Personal_permiso_clientes o = null;
      if(null != rs)
      {
         o = new Personal_permiso_clientes();

         o.setId_personal_permiso_cliente(rs.getInt("id_personal_permiso_cliente"));

         o.setId_personal(rs.getInt("id_personal"));

         o.setId_cliente_inhouse(rs.getInt("id_cliente_inhouse"));

         o.setFecha_alta(rs.getDate("fecha_alta"));

         o.setFecha_baja(rs.getDate("fecha_baja"));

         o.setStatus(rs.getInt("status"));

         o.setId_personal_mod(rs.getInt("id_personal_mod"));
      }
      else
         return null;


      return o;
   }

   /**
    * Fills this table's entity from columns labelled alias.column, then hands the same row to the
    * DAO of the next join. alias comes from actual when a previous DAO passed the join in, else
    * from the iterator. index advances by seven but only travels down the chain; columns are read
    * by label. Example: joins [p, c] called with actual null: p is taken as this alias, index goes
    * 1 to 8, then c's DAO is called with index 8 and actual c.
    */
   @Override
   public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
   {
      ModelMap mc = null;
      Personal_permiso_clientes o = null;

      if(null != rs && join != null)
      {
         String alias = null;
         if(actual != null)
            alias = actual.getAlias();
         else if(join.hasNext()){
            Join j = join.next();
            alias = j.getAlias();
         }

         o = new Personal_permiso_clientes();

         o.setId_personal_permiso_cliente(rs.getInt(alias+".id_personal_permiso_cliente"));index++;

         o.setId_personal(rs.getInt(alias+".id_personal"));index++;

         o.setId_cliente_inhouse(rs.getInt(alias+".id_cliente_inhouse"));index++;

         o.setFecha_alta(rs.getDate(alias+".fecha_alta"));index++;

         o.setFecha_baja(rs.getDate(alias+".fecha_baja"));index++;

         o.setStatus(rs.getInt(alias+".status"));index++;

         o.setId_personal_mod(rs.getInt(alias+".id_personal_mod"));index++;

         if(join.hasNext()){
            Join j = join.next();
            // A Join with no DAO class cannot be resolved through the injector, so building the
            // map stops here.
            if(j.getDao() == null)
               throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

            // The DAO instance comes from the Guice injector, so every join DAO class must be
            // bindable there.
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

            mc = dao.getMapFromRS(rs,index,join,j);

         }else
            mc = new ModelMap(new HashMap<String,Object>());

         // Runs after the recursive call returns, so models of later joins are added before this
         // one.
         mc.addModel(alias,o);
      }

      return mc;
   }


   // Builds an UPDATE with only the changed columns, kept as the last query
   private String getShortUpdate(Personal_permiso_clientes before, Personal_permiso_clientes after) throws SQLException
   {
      // Ints are compared with !=, and each date with a null-safe pair of tests, so only changed
      // columns enter the SET list with their new values. Example: only status going 1 to 0 gives
      // "UPDATE ... SET status = ? WHERE id_personal_permiso_cliente = ?" with values [0, id].
      ArrayList<Object> lista = new ArrayList<>();
      String temp = "UPDATE bitacorasinhouse.personal_permiso_clientes SET ";
      if(before.getId_personal_permiso_cliente() != after.getId_personal_permiso_cliente())
      {
         temp+="id_personal_permiso_cliente = ?, ";
         lista.add(after.getId_personal_permiso_cliente());
      }

      if(before.getId_personal() != after.getId_personal())
      {
         temp+="id_personal = ?, ";
         lista.add(after.getId_personal());
      }

      if(before.getId_cliente_inhouse() != after.getId_cliente_inhouse())
      {
         temp+="id_cliente_inhouse = ?, ";
         lista.add(after.getId_cliente_inhouse());
      }

      // Covers a non-null before that differs from after, including after being null.
      if(before.getFecha_alta() != null && !before.getFecha_alta().equals(after.getFecha_alta()))
      {
         temp+="fecha_alta = ?, ";
         lista.add(after.getFecha_alta());
      }
      else if(before.getFecha_alta() != after.getFecha_alta()
              && (before.getFecha_alta() == null || after.getFecha_alta() == null))
      {
         temp+="fecha_alta = ?, ";
         lista.add(after.getFecha_alta());
      }

      if(before.getFecha_baja() != null && !before.getFecha_baja().equals(after.getFecha_baja()))
      {
         temp+="fecha_baja = ?, ";
         lista.add(after.getFecha_baja());
      }
      else if(before.getFecha_baja() != after.getFecha_baja()
              && (before.getFecha_baja() == null || after.getFecha_baja() == null))
      {
         temp+="fecha_baja = ?, ";
         lista.add(after.getFecha_baja());
      }

      if(before.getStatus() != after.getStatus())
      {
         temp+="status = ?, ";
         lista.add(after.getStatus());
      }

      if(before.getId_personal_mod() != after.getId_personal_mod())
      {
         temp+="id_personal_mod = ?, ";
         lista.add(after.getId_personal_mod());
      }
      // Still equal to the bare prefix means no column changed, so "" is returned instead of an
      // empty SET.
      if(!temp.equals("UPDATE bitacorasinhouse.personal_permiso_clientes SET ")) {
         // Drops the trailing ", " left by the last appended column.
         temp = temp.substring(0, temp.length() - 2);
         temp += " WHERE id_personal_permiso_cliente = ?";

         // Added last so the id fills the WHERE placeholder after all SET values.
         lista.add(after.getId_personal_permiso_cliente());
         return DBUtils.getQueryFromprepareStatement(temp,lista);
      }
      return "";
   }

   public boolean isIGNORE(){
      return IGNORE;
   }

   /**
    * Affects every later create call on this instance until it is set again.
    */
   public void setIGNORE(boolean IGNORE){
      this.IGNORE = IGNORE;
   }

}
