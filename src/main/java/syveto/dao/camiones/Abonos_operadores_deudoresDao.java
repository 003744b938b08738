/*
 * Reads and writes rows of the camiones.abonos_operadores_deudores table through JDBC for the
 * entity class named after it. Each database method opens its own connection with
 * persistencia.connect(server), binds values into a PreparedStatement, and records the rendered
 * SQL in lastQuery before it runs. It then closes the result set, statement and connection in its
 * finally block. SQL errors are logged with that SQL text and reported to the caller as -1 or null
 * rather than thrown. The edit method reads the stored row through find first and afterwards
 * replaces lastQuery with a shorter UPDATE that lists only the changed columns. getMapFromRS
 * builds joined results by handing the same row on to the DAO of each following join.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Abonos_operadores_deudores;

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
 * Every call overwrites lastQuery on this instance, so getLastQuery reports the statement of the
 * most recent operation on this object only.
 */
public class Abonos_operadores_deudoresDao implements GenericDao<Abonos_operadores_deudores>
{
   /**
    * Source of connections. Every database method asks it for a fresh connection to the server
    * named below and closes that connection itself.
    */
   protected Persistencia persistencia;
   /**
    * Injected from the binding named "Server13" and passed unchanged to each connect call.
    */
   protected String server;
   protected String lastQuery="";
   private static final String GET_COUNT="SELECT COUNT(*) FROM camiones.abonos_operadores_deudores";
   private static final String FIND_BY_BASE="SELECT * FROM camiones.abonos_operadores_deudores";
   private static final String FIND_BY_ID="SELECT * FROM camiones.abonos_operadores_deudores WHERE idabono = ? ";
   /**
    * There is no column list, so the values bind by position in table column order. The leading
    * null lets the database assign idabono, and the six placeholders follow the order idoperador,
    * clavefolio, importe, fechamod, horamod, idpersonal.
    */
   private static final String INSERT="INSERT INTO camiones.abonos_operadores_deudores VALUES (null,?,?,?,?,?,?)";
   private static final String DELETE="DELETE FROM camiones.abonos_operadores_deudores WHERE idabono = ? ";
   /**
    * idabono is the seventh and last placeholder, so the edit method must bind it after the six
    * SET values.
    */
   private static final String UPDATE="UPDATE camiones.abonos_operadores_deudores SET idoperador = ?, clavefolio = ?, importe = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE idabono = ?";

   @Inject
   public Abonos_operadores_deudoresDao(Persistencia persistencia,@Named("Server13")String server)
   {
      this.persistencia=persistencia;
      this.server=server;
   }

   public String getLastQuery(){
      return this.lastQuery;
   }

   @Override
   public long create(Abonos_operadores_deudores o)
   {
      lastQuery="";
      PreparedStatement ps=null;
      ResultSet rs=null;
      Connection conn= persistencia.connect(server);

      try
      {
         ps=conn.prepareStatement(INSERT,PreparedStatement.RETURN_GENERATED_KEYS);

         PreparedParams pp=new PreparedParams(ps);
         int i=1;

         pp.setInt(i++, o.getIdoperador());
         pp.setString(i++, o.getClavefolio());
         pp.setDouble(i++, o.getImporte());
         // The stored millisecond value is rewrapped as a java.sql.Date, and the time below as a
         // java.sql.Time. A null field binds as null.
         pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
         pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
         pp.setInt(i++, o.getIdpersonal());

         // lastQuery is rendered before execution so that a failure logged in the catch block
         // shows the exact statement that failed.
         lastQuery= DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

         // key first holds the affected-row count. For example, a successful insert gives 1, and a
         // generated key of 57 then replaces it, so the method returns 57. If no key row comes
         // back, it returns 1.
         long key=ps.executeUpdate();
         rs=ps.getGeneratedKeys();
         if(rs.next())
         {
            key=rs.getLong(1);
         }

         return key;
      }
      catch (SQLException ex)
      {
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
         return -1;
      }
      finally
      {
         DBUtils.close(rs);
         DBUtils.close(ps);
         DBUtils.close(conn);
      }
   }

   @Override
   public int edit(Abonos_operadores_deudores obj)
   {
      lastQuery="";
      // find looks the row up by obj's idabono and resets lastQuery to its own SELECT. A missing
      // row skips the update and falls through to return -1.
      Abonos_operadores_deudores original = this.find(obj);
      if(original!=null)
      {
         Abonos_operadores_deudores o=obj;

         PreparedStatement ps=null;
         ResultSet rs=null;
         Connection conn= persistencia.connect(server);

         try
         {
            ps=conn.prepareStatement(UPDATE);

            PreparedParams pp=new PreparedParams(ps);
            int i=1;

            pp.setInt(i++, o.getIdoperador());
            pp.setString(i++, o.getClavefolio());
            pp.setDouble(i++, o.getImporte());
            pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
            pp.setInt(i++, o.getIdpersonal());

            // Binds the key for the WHERE clause, which must come after the six SET parameters.
            pp.setInt(i++, o.getIdabono());

            lastQuery= DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

            int key=ps.executeUpdate();
            // executeUpdate returns a non-negative count whenever it succeeds, so after any
            // successful update lastQuery holds getShortUpdate's text. That text is an empty
            // string when no field changed.
            if (key >= 0)
            {
               lastQuery = getShortUpdate(original, o);
            }
            // Can be 0 if the row was deleted between the find call and this update.
            return key;
         }
         catch (SQLException ex)
         {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
         }
         finally
         {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
         }
      }
      return -1;
   }

   @Override
   public int remove(Abonos_operadores_deudores o)
   {
      lastQuery="";
      PreparedStatement ps=null;
      ResultSet rs=null;
      Connection conn= persistencia.connect(server);

      try
      {
         ps=conn.prepareStatement(DELETE);

         PreparedParams pp=new PreparedParams(ps);
         int i=1;
         pp.setInt(i++, o.getIdabono());

         lastQuery= DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

         int key=ps.executeUpdate();
         return key;
      }
      catch(SQLException ex){
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex,this.lastQuery, Thread.currentThread().getStackTrace());
         return -1;
      }
      finally
      {
         DBUtils.close(rs);
         DBUtils.close(ps);
         DBUtils.close(conn);
      }
   }

   @Override
   public Abonos_operadores_deudores find(Abonos_operadores_deudores o)
   {
      lastQuery="";
      PreparedStatement ps=null;
      ResultSet rs=null;
      Connection conn= persistencia.connect(server);

      try
      {
         ps=conn.prepareStatement(FIND_BY_ID);

         PreparedParams pp=new PreparedParams(ps);
         int i=1;
         pp.setInt(i++, o.getIdabono());

         lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

         rs=ps.executeQuery();
         if(!rs.next())
         {
            return null;
         }
         o=getEntityFromRS(rs);
         return o;
      }
      catch(SQLException ex){
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex,this.lastQuery, Thread.currentThread().getStackTrace());
         return null;
      }
      finally
      {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   @Override
   public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
   {
      if(jb==null)
      {
         return new ArrayList<>();
      }

      this.lastQuery="";
      ModelMap mm=null;
      List<ModelMap> list=new ArrayList<>();

      PreparedStatement ps=null;
      ResultSet rs=null;
      Connection conn= persistencia.connect(server);

      try
      {
         if(cb==null)
         {
            ps=conn.prepareStatement(jb.toString());
         }
         else
         {
            // " WHERE " is inserted only when there are values to bind. Otherwise the criteria
            // text is appended directly, so it must carry its own spacing and keywords. For
            // example, values [5] with criteria "idoperador = ?" gives "<join sql> WHERE
            // idoperador = ?".
            if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
            {
               ps=conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
               ps=conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
         }
         int i=1;

         if(cb!=null)
         {
            if(cb.getValuesList()!=null)
            {
               for (Object value : cb.getValuesList())
               {
                  // Values bind in list order starting at parameter 1, so their order must match
                  // the placeholders in the criteria text.
                  ps.setObject(i++, value);
               }
               this.lastQuery= DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }
            else
            {
               this.lastQuery=jb.toString() + cb.getPreparedCriteria();
            }
         }
         else
         {
            this.lastQuery=jb.toString();
         }

         rs=ps.executeQuery();
         while(rs.next())
         {
            // Each row starts at column 1 with a fresh iterator over the join list, so the first
            // join's alias labels this DAO's entity.
            mm=getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
            if(mm!=null)
            {
               list.add(mm);
            }
         }
         return list;
      }
      catch(Exception ex)
      {
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
         return null;
      }
      finally
      {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   @Override
   public List<Abonos_operadores_deudores> findBy(CriteriaBuilder cb)
   {
      lastQuery="";
      Abonos_operadores_deudores o=null;
      List<Abonos_operadores_deudores> list=new ArrayList<>();

      PreparedStatement ps=null;
      ResultSet rs=null;
      Connection conn= persistencia.connect(server);

      try
      {
         if(cb==null)
         {
            ps=conn.prepareStatement(FIND_BY_BASE);
         }
         else
         {
            if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
            {
               ps=conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
               ps=conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
         }
         int i=1;

         if(cb!=null)
         {
            if(cb.getValuesList()!=null)
            {
               for (Object value : cb.getValuesList())
               {
                  ps.setObject(i++, value);
               }
               lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }
            else
            {
               lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
         }
         else
         {
            lastQuery = FIND_BY_BASE;
         }

         rs=ps.executeQuery();
         while(rs.next())
         {
            o=getEntityFromRS(rs);
            if(o!=null)
            {
               list.add(o);
            }
         }
         return list;

      }
      catch(SQLException ex){
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex,this.lastQuery, Thread.currentThread().getStackTrace());
         return null;
      }
      finally
      {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   @Override
   public List<Abonos_operadores_deudores> findAll()
   {
      // A null criteria selects every row with no WHERE clause.
      return findBy(null);
   }

   @Override
   public int getCount(CriteriaBuilder cb, String query)
   {
      lastQuery="";
      PreparedStatement ps=null;
      ResultSet rs=null;
      int rows=0;

      Connection conn= persistencia.connect(server);

      try
      {
         if(cb==null)
         {
            ps=conn.prepareStatement(query);
         }
         else
         {
            if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
            {
               ps=conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
               ps=conn.prepareStatement(query + cb.getPreparedCriteria());
            }
         }
         int i=1;

         if(cb!=null)
         {
            if(cb.getValuesList()!=null)
            {
               for (Object value : cb.getValuesList())
               {
                  ps.setObject(i++, value);
               }
               lastQuery= DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }
            else
            {
               lastQuery=query + cb.getPreparedCriteria();
            }
         }
         else
         {
            lastQuery=query;
         }

         rs=ps.executeQuery();
         if(rs.next())
         {
            rows=rs.getInt(1);
         }
         return rows;
      }
      catch (SQLException ex)
      {
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
         return -1;
      }
      finally
      {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   @Override
   public int getCount(CriteriaBuilder cb)
   {
      // Counts rows of this table only, using GET_COUNT as the base.
      return getCount(cb,GET_COUNT);
   }

   @Override
   public int getCount()
   {
      return getCount(null);
   }

   @Override
   public java.util.Date getCurrentDate()
   {
      PreparedStatement ps=null;
      ResultSet rs=null;

      Connection conn= persistencia.connect(server);

      try
      {
         ps=conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
         rs=ps.executeQuery();
         if(!rs.next())
         {
            return null;
         }
         java.util.Date o= rs.getTimestamp(1);
         return o;
      }
      catch (SQLException ex)
      {
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
         return null;
      }
      finally
      {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   @Override
   public Abonos_operadores_deudores getEntityFromRS(ResultSet rs) throws SQLException
   {
      Abonos_operadores_deudores o=null;

      if(rs!=null)
      {
         o=new Abonos_operadores_deudores();
         o.setIdabono(rs.getInt("idabono"));
         o.setIdoperador(rs.getInt("idoperador"));
         o.setClavefolio(rs.getString("clavefolio"));
         o.setImporte(rs.getDouble("importe"));
         o.setFechamod( rs.getDate("fechamod") );
         o.setHoramod( rs.getTime("horamod") );
         o.setIdpersonal(rs.getInt("idpersonal"));
         return o;
      }
      else
      {
         return null;
      }

   }

   @Override
   public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
   {
      ModelMap mc=null;
      Abonos_operadores_deudores o=null;

      if(rs!=null && join!=null)
      {
         String alias=null;
         // A caller in the join chain passes its Join as actual, so the alias comes from it. At
         // the head of the chain, actual is null and the first join on the iterator supplies the
         // alias.
         if(actual!=null)
         {
            alias=actual.getAlias();
         }
         else if(join.hasNext())
         {
            Join j=join.next();
            alias=j.getAlias();
         }
         o=new Abonos_operadores_deudores();

         o.setIdabono(rs.getInt(index++));
         o.setIdoperador(rs.getInt(index++));
         o.setClavefolio(rs.getString(index++));
         o.setImporte(rs.getDouble(index++));
         o.setFechamod( rs.getDate(index++) );
         o.setHoramod( rs.getTime(index++) );
         o.setIdpersonal(rs.getInt(index++));
         
         // When more joins remain, the next DAO is taken from the injector and continues reading
         // from the same row. The deepest call creates the ModelMap, and each level adds its own
         // model on the way back up.
         if(join.hasNext())
         {
            Join j=join.next();
            if(j.getDao()==null)
            {
               // Every join after the first needs a DAO class, because the injector cannot resolve
               // a null class.
               throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            GenericDao dao=(GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
            mc=dao.getMapFromRS(rs, index,join,j);
         }
         else
         {
            mc=new ModelMap(new HashMap<>());
         }
         
         // The model is stored under the alias. The alias stays null when neither actual nor the
         // iterator provided a join.
         mc.addModel(alias, o);
      }

      return mc;
   }

   private String getShortUpdate(Abonos_operadores_deudores before,Abonos_operadores_deudores after) throws SQLException
   {
      ArrayList<Object> lista = new ArrayList<>();
      String temp = "UPDATE camiones.abonos_operadores_deudores SET ";

      if(before.getIdabono() != after.getIdabono())
      {
         temp += "idabono = ?, ";
         lista.add(after.getIdabono());
      }
      if(before.getIdoperador() != after.getIdoperador())
      {
         temp += "idoperador = ?, ";
         lista.add(after.getIdoperador());
      }
      if(!before.getClavefolio().equals(after.getClavefolio()))
      {
         temp += "clavefolio = ?, ";
         lista.add(after.getClavefolio());
      }
      if(before.getImporte() != after.getImporte())
      {
         temp += "importe = ?, ";
         lista.add(after.getImporte());
      }
      // The first branch catches a non-null stored date that differs, including a new value of
      // null. The else branch catches a null stored date replaced by a non-null one. Two nulls
      // match neither branch.
      if( before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod()) )
      {
         temp += "fechamod = ?, ";
         lista.add(after.getFechamod());
      }
      else if( before.getFechamod() != after.getFechamod() && (before.getFechamod() ==null || after.getFechamod()==null) )
      {
         temp += "fechamod = ?, ";
         lista.add(after.getFechamod());
      }
      // Same two-branch null handling as fechamod, applied to the time field.
      if( before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod()) )
      {
         temp += "horamod = ?, ";
         lista.add(after.getHoramod());
      }
      else if( before.getHoramod() != after.getHoramod() && (before.getHoramod() ==null || after.getHoramod()==null) )
      {
         temp += "horamod = ?, ";
         lista.add(after.getHoramod());
      }
      if(before.getIdpersonal() != after.getIdpersonal())
      {
         temp += "idpersonal = ?, ";
         lista.add(after.getIdpersonal());
      }

      // An unchanged prefix means no column differed, so the method returns an empty string
      // instead of an UPDATE with no SET items.
      if(!temp.equals( "UPDATE camiones.abonos_operadores_deudores SET " ))
      {
         // Each appended column ends with ", ", so the last two characters are cut before the
         // WHERE clause is added. For example, "... SET importe = ?, " becomes "... SET importe =
         // ?".
         temp = temp.substring(0,temp.length() - 2);
         temp += " WHERE idabono = ?";
         lista.add(after.getIdabono());
         return DBUtils.getQueryFromprepareStatement(temp, lista);
      }
      return "";
   }

}
